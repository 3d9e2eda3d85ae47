package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's own entries, kept in the content table under the kind "panel", in the order they
 * were first stored.
 */
public class PanelDataStore {

    private static final String KIND = "panel";
    private final DataFormatRegistry formatter = new DataFormatRegistry();

    private static ContentDao dao() {
        return ProviderRegistry.getDatabaseModule().getContentDao();
    }

    private PanelData read(String text) {
        PanelData data = new PanelData();
        data.copyFrom(formatter.parse(text));
        return data;
    }

    public List<PanelData> getAll(Context context) {
        List<PanelData> entries = new ArrayList<PanelData>();
        for (String text : dao().load(KIND, false)) {
            entries.add(read(text));
        }
        return entries;
    }

    /**
     * The entry of that id in the row: the row itself or one of its folder's children, or null.
     */
    private static PanelData entryIn(PanelData row, String id) {
        if (id.equals(row.getId())) {
            return row;
        }
        for (PanelData child : row.getChildren()) {
            if (id.equals(child.getId())) {
                return child;
            }
        }
        return null;
    }

    /**
     * The entry with that id, top-level or inside its folder, or null.
     */
    public Object find(Context context, String id) {
        for (PanelData row : getAll(context)) {
            PanelData entry = entryIn(row, id);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Marks the entry read in the row where it is kept: its own, or its folder's.
     */
    public void markRead(Context context, String id) {
        for (PanelData row : getAll(context)) {
            PanelData entry = entryIn(row, id);
            if (entry != null) {
                entry.put("read", "1");
                dao().save(KIND, row.getId(), formatter.format(row));
                return;
            }
        }
    }
}

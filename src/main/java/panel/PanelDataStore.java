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
     * The entry with that id, or null.
     */
    public Object find(Context context, String id) {
        String text = dao().find(KIND, id);
        return text == null ? null : read(text);
    }

    public void markRead(Context context, String id) {
        PanelData data = (PanelData) find(context, id);
        data.put("read", "1");
        dao().save(KIND, id, formatter.format(data));
    }
}

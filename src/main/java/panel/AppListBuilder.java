/*
 * Lazily created singleton that turns PanelData into panel entries. For each element it picks
 * FolderPanelItem or BusinessPanelItem, then fills the entry with its data, id and package name.
 */
package panel;

import android.content.Context;

import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.component.provider.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the panel's entries from its PanelData.
 */
public final class AppListBuilder {

    private static AppListBuilder instance;

    private AppListBuilder() {
    }

    public static AppListBuilder getInstance() {
        if (instance == null) {
            instance = new AppListBuilder();
        }
        return instance;
    }

    /**
     * An entry for each data, in order; with folders set, data with children becomes a folder.
     */
    public List<PanelItem> build(List data, boolean folders) {
        Context context = ProviderRegistry.getContext();
        List<PanelItem> items = new ArrayList<PanelItem>();
        // Each element must be a PanelData, or the cast throws ClassCastException; an empty list
        // gives an empty result.
        for (Object entry : data) {
            PanelData panelData = (PanelData) entry;
            // With folders true, data with two children becomes a FolderPanelItem and data with
            // none a BusinessPanelItem. With folders false, && skips getChildren and every entry
            // is a BusinessPanelItem.
            BusinessPanelItem item = folders && !panelData.getChildren().isEmpty()
                    ? new FolderPanelItem(context) : new BusinessPanelItem(context);
            item.setPanelData(panelData);
            item.updateData(panelData.getId(), panelData.getPackageName());
            items.add(item);
        }
        return items;
    }
}

/*
 * Shows the entries a RecentTaskSource supplies. Each notifyDataSetChanged reloads them and passes
 * the folder holder to every folder entry again, so folders in a reloaded list also receive it.
 * After release the source is detached and notifications stop reloading.
 */
package com.selrorix.ui.panel.adapter;

import android.content.Context;

import panel.FolderPanelItem;
import panel.PanelItem;
import panel.PanelItemHolder;
import panel.RecentTaskSource;

/**
 * The apps page's grid: the entries its source gives, read again on each change; its folders are
 * handed the holder they open in.
 */
public class PanelAppAdapter extends PanelItemAdapter {

    private RecentTaskSource source;
    private PanelItemHolder folderControl;

    public PanelAppAdapter(Context context, RecentTaskSource source) {
        super(source.getItems());
        this.source = source;
    }

    public void setFolderControl(PanelItemHolder folderControl) {
        this.folderControl = folderControl;
        // Folders already in the list get the holder at once, and ones loaded later get it in
        // notifyDataSetChanged.
        handOnFolderControl();
    }

    private void handOnFolderControl() {
        for (PanelItem item : items) {
            if (item instanceof FolderPanelItem) {
                ((FolderPanelItem) item).setPanelView(folderControl);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // source is null after release, so the list that release emptied stays empty instead of
        // being refilled.
        if (source != null) {
            items = source.getItems();
            handOnFolderControl();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void release() {
        // Folders are released here, while items still holds them, before the base class swaps in
        // an empty list.
        for (PanelItem item : items) {
            if (item instanceof FolderPanelItem) {
                ((FolderPanelItem) item).release();
            }
        }
        source = null;
        super.release();
    }
}

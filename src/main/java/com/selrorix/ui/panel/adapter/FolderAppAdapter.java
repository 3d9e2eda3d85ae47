package com.selrorix.ui.panel.adapter;

import android.content.Context;

import java.util.List;

/**
 * A folder's entries, in its list.
 */
public class FolderAppAdapter extends PanelItemAdapter {

    public FolderAppAdapter(Context context, List items) {
        super(items);
    }
}

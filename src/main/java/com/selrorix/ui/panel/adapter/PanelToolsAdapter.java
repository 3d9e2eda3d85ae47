package com.selrorix.ui.panel.adapter;

import java.util.List;

import panel.PanelItem;

/**
 * The panel's tools row, in the order of its list.
 */
public class PanelToolsAdapter extends PanelItemAdapter {

    public PanelToolsAdapter(List<PanelItem> tools) {
        super(tools);
    }
}

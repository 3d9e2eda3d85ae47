/*
 * Backs an AdapterView with a list of PanelItem, using each position as its id. Cell views come
 * from PanelViewFactory, which is passed the recycled convertView.
 */
package com.selrorix.ui.panel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import panel.PanelItem;
import panel.PanelViewFactory;

/**
 * A grid of panel entries, each cell made by PanelViewFactory.
 */
public class PanelItemAdapter extends BaseAdapter {

    protected List<PanelItem> items;

    public PanelItemAdapter(List<PanelItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return PanelViewFactory.getView(parent.getContext(), items.get(position), convertView, position);
    }

    /**
     * Empties the grid.
     */
    public void release() {
        // A new empty list rather than clear(), so the list the adapter was given is left
        // untouched.
        items = new ArrayList<PanelItem>();
        // Calls the base notification directly, skipping a subclass override such as the one that
        // reloads from a source.
        super.notifyDataSetChanged();
    }
}

package com.selrorix.ui.panel.view;

/**
 * Takes the colour the panel asks for behind it.
 */
public interface BackgroundColorListener {

    void onPanelColorChanged(int color);
}

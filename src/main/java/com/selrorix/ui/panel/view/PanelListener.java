package com.selrorix.ui.panel.view;

/**
 * Told when the panel starts to open (a press on its handle) and when it has closed.
 */
public interface PanelListener {

    void onOpenPanel();

    void onClosePanel();
}

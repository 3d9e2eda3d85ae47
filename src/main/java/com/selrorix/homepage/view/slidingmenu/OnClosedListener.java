package com.selrorix.homepage.view.slidingmenu;

/**
 * Told when the sliding menu has closed.
 */
public interface OnClosedListener {

    void onMenuClosed();
}

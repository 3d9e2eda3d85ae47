package com.selrorix.homepage.view.slidingmenu;

/**
 * Told when the sliding menu has opened.
 */
public interface OnOpenedListener {

    void onOpened();
}

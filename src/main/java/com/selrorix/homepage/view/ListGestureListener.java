/*
 * Logs each fling's velocities through the watched list's logger.
 */
package com.selrorix.homepage.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches a VListView's gestures without taking them: flings are logged.
 */
final class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final VListView list;

    ListGestureListener(VListView list) {
        this.list = list;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        list.logger.debug("fling {} {}", velocityX, velocityY);
        // Returning false tells the GestureDetector that the fling was not consumed.
        return false;
    }
}

/*
 * A ListView that also passes every touch event to a GestureDetector wired to ListGestureListener,
 * while ordinary list scrolling and clicks still go through ListView.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import panel.Logger;
import panel.LoggerFactory;

public class VListView extends ListView {
    Logger logger = null;

    private GestureDetector gestureDetector;

    public VListView(Context context) {
        this(context, null);
    }

    public VListView(Context context, AttributeSet attrs) {
        // Defaults to the platform list style, so the view keeps standard ListView styling when
        // inflated without one.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public VListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(this.getContext(), new ListGestureListener(this));
        logger = LoggerFactory.getLogger(VListView.class);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the return value always comes from ListView, so the
        // detector sees each touch but never decides whether it is consumed.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}

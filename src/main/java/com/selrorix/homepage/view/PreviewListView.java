/*
 * A ViewPager whose paging can be switched off: while canScroll is false, touch events are left
 * unhandled and scrollTo calls are ignored, so the current page stays where it is until
 * setCanScroll(true) is called again.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import panel.Logger;
import panel.LoggerFactory;

public class PreviewListView extends ViewPager {
    private static Logger logger = LoggerFactory.getLogger(PreviewListView.class);

    private boolean canScroll = true;

    public PreviewListView(Context context) {
        super(context);
    }

    public PreviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCanScroll(boolean isCanScroll) {
        logger.info("setCanScroll isCanScroll:{}", isCanScroll);
        this.canScroll = isCanScroll;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false (the value of canScroll here) means the pager neither handles nor drags
        // with this gesture.
        if (!canScroll) {
            return canScroll;
        }
        return super.onTouchEvent(event);
    }

    public void scrollTo(int x, int y) {
        logger.info("scrollTo isCanScroll:{}", canScroll);
        // ViewPager positions its pages through scrollTo, so skipping the call keeps the visible
        // page in place while paging is disabled.
        if (canScroll) {
            super.scrollTo(x, y);
        }
    }
}

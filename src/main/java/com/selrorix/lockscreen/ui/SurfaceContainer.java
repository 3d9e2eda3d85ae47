package com.selrorix.lockscreen.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the lock screen's wallpaper surface; the control panel hides it while it covers it.
 */
public class SurfaceContainer extends FrameLayout {

    /**
     * As long as the panel's folder list takes to fade out.
     */
    private static final long DELAY = 250;

    public SurfaceContainer(Context context) {
        super(context);
    }

    /**
     * Sets the visibility once the delay has passed.
     */
    public void setVisibilityDelayed(final int visibility) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        }, DELAY);
    }
}

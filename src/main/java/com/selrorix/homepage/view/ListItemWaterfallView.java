package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wallpaper's cell in a waterfall list.
 */
public class ListItemWaterfallView extends View {

    public ListItemWaterfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

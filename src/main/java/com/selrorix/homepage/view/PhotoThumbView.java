/*
 * A ThumbView with only the inflation constructor; it adds no behaviour.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A designer's photo.
 */
public class PhotoThumbView extends ThumbView {

    public PhotoThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

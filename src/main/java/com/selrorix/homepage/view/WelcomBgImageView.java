package com.selrorix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The splash's picture, filling the screen, which slowly grows once started.
 */
public class WelcomBgImageView extends ImageView {

    public WelcomBgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void start() {
        ScaleAnimation grow = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(2000);
        grow.setFillAfter(true);
        startAnimation(grow);
    }

    /**
     * Stops and lets go of the picture, which its owner then recycles.
     */
    public void release() {
        clearAnimation();
        setImageDrawable(null);
    }
}

package com.fenrovel.component.provider.impl;

import android.graphics.Bitmap;

/**
 * A picture asked for when it is needed; the same bitmap while it has not changed.
 */
public interface BitmapSource {

    Bitmap getBitmap();
}

/*
 * Receives a finished thumbnail with its path, bitmap and requested size.
 */
package com.selrorix.homepage.list;

import android.graphics.Bitmap;

public interface LoadListener
{
        public void loadFinish(String path, Bitmap bitmap, int width,
                        int height);
}

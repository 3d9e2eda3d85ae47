/*
 * A stand-in for the native renderer's drawing surface, which is not part of this build: a plain
 * SurfaceView.
 */
package com.selrorix.wallpaper.render.engine;

import android.content.Context;
import android.view.SurfaceView;

public class SelrorixSurfaceView extends SurfaceView {

    public SelrorixSurfaceView(Context context) {
        super(context);
    }
}

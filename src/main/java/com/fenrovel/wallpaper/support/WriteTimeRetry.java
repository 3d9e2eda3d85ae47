/*
 * Carries a context and a retry count into a later call of WallpaperStateWriter.writeTimeRetry,
 * made when the runnable runs.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;

final class WriteTimeRetry implements Runnable {

    private final Context context;
    private final int retries;

    WriteTimeRetry(Context context, int retries) {
        this.context = context;
        this.retries = retries;
    }

    @Override
    public void run() {
        WallpaperStateWriter.writeTimeRetry(context, retries);
    }
}

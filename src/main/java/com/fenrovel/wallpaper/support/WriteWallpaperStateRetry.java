/*
 * Carries the retry count into WallpaperStateWriter.writeWallpaperStateRetry, which is called when
 * the runnable runs.
 */
package com.fenrovel.wallpaper.support;

final class WriteWallpaperStateRetry implements Runnable {

    private final int retrys;

    WriteWallpaperStateRetry(int retrys) {
        this.retrys = retrys;
    }

    @Override
    public void run() {
        WallpaperStateWriter.writeWallpaperStateRetry(retrys);
    }
}

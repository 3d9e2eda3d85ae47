/*
 * A runnable that calls WallpaperStateWriter.writeRunState again when it runs.
 */
package com.fenrovel.wallpaper.support;

final class WriteRunStateRetry implements Runnable {

    @Override
    public void run() {
        WallpaperStateWriter.writeRunState();
    }
}

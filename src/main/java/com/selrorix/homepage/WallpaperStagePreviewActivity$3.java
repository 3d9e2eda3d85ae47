/*
 * Timer task that finishes the preview activity; returnToHome schedules it one second after
 * starting the home page.
 */
package com.selrorix.homepage;

import java.util.TimerTask;

final class WallpaperStagePreviewActivity$3 extends TimerTask {

    final WallpaperStagePreviewActivity activity;

    WallpaperStagePreviewActivity$3(WallpaperStagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}

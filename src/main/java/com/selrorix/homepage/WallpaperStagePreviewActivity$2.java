/*
 * Callback for the back-key dialog. Dismissal reveals the bottom layout, button 1 returns home and
 * sets the wallpaper, and button 4 finishes the activity.
 */
package com.selrorix.homepage;

import android.view.View;

import com.fenrovel.component.provider.impl.ProgressCallback;

final class WallpaperStagePreviewActivity$2 implements ProgressCallback{


    final WallpaperStagePreviewActivity activity;

    WallpaperStagePreviewActivity$2(WallpaperStagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        try {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            activity.logger.warn("", ex);
        }
    }

    @Override
    public final void onButtonClick(int which) {
        // The values match the buttons given text in onKeyDown: 1 for set and 4 for quit. Any
        // other value does nothing.
        switch (which) {
        case 1:
            activity.returnToHome();
            activity.setWallpaper();
            break;
        case 4:
            activity.finish();
            break;
        }
    }
}

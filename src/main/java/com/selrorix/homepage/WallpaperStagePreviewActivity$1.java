/*
 * Callback for the dialog shown on each resume of WallpaperStagePreviewActivity. Dismissing it
 * reveals the bottom layout. Button 1 goes home and then sets the wallpaper, and any other value
 * is ignored.
 */
package com.selrorix.homepage;

import android.view.View;

import com.fenrovel.component.provider.impl.ProgressCallback;

final class WallpaperStagePreviewActivity$1 implements ProgressCallback {

    final WallpaperStagePreviewActivity activity;

    WallpaperStagePreviewActivity$1(WallpaperStagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // bottomLayout is nulled in onDestroy, so a late dismissal lands in the catch and is only
        // logged.
        try {
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            activity.logger.warn("", ex);
        }
    }

    @Override
    public final void onButtonClick(int which) {
        switch (which) {
        case 1:
            activity.returnToHome();
            activity.setWallpaper();
            break;
        }
        
    }
}

/*
 * Click handler for the Set button of ShowSetWallpaperActivity. It reads the current paper id and
 * hands it to a ShowSetWallpaperActivity$3 setter. It then points the lock screen provider at the
 * same id and may start the wallpaper service and show the chooser. Finally it records that a
 * wallpaper was set, stores the isshowdialog preference and closes the activity.
 */
package com.selrorix.homepage;

import android.view.View;

import com.fenrovel.component.perference.PreferenceManager;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.WallpaperSetter;
import com.fenrovel.planting.utils.SystemUtils;
import com.fenrovel.util.function.Function;

final class ShowSetWallpaperActivity$1 implements View.OnClickListener {

    final ShowSetWallpaperActivity activity;

    ShowSetWallpaperActivity$1(final ShowSetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = ProviderRegistry.getPaperProvider().getPaperId();
        activity.logger.debug("[gotoSetWallpaper()] [paperID:{}]", Integer.valueOf(id));
        WallpaperSetter wallpaperSetter = new ShowSetWallpaperActivity$3(activity);
        wallpaperSetter.setPaper(String.valueOf(id), true);
        ProviderRegistry.getLockScreenProvider().resetPaper();
        // id + "" yields the same decimal string as String.valueOf(id) above, so the setter and
        // the lock screen provider get the same key.
        ProviderRegistry.getLockScreenProvider().selectPaper(id + "", false);
        // The chooser appears only when lock_screen_version is off and isWallpaperActive reports
        // false. The service start is also skipped when the lock screen provider is enabled.
        if (!Function.lock_screen_version.isEnable() && !SystemUtils.isWallpaperActive(activity)) {
            if (!ProviderRegistry.getLockScreenProvider().isEnable()) {
                SystemUtils.startWallpaperService(ProviderRegistry.getContext());
            }
            wallpaperSetter.showWallpaperChooser();
        }
        ProviderRegistry.getStatusProvider().setWallpaperSet(true);
        PreferenceManager.getInstance().putBoolean("isshowdialog", true);
        activity.finish();
    }
}

/*
 * Wallpaper setter for the Set button. When the lock screen provider is enabled, applyPaper only
 * passes the key to WallpaperSetting.setNextTheme. Otherwise it falls through to
 * BaseWallpaperSetter's applyPaper.
 */
package com.selrorix.homepage;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.BaseWallpaperSetter;

final class ShowSetWallpaperActivity$3 extends BaseWallpaperSetter {

    final ShowSetWallpaperActivity activity;

    ShowSetWallpaperActivity$3(ShowSetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void applyPaper(String key, boolean flag) {
        if (ProviderRegistry.getLockScreenProvider().isEnable())
            WallpaperSetting.setNextTheme(key);
        else
            super.applyPaper(key, flag);
      
    }

}

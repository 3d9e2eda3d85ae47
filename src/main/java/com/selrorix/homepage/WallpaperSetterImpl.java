package com.selrorix.homepage;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.BaseWallpaperSetter;

/**
 * The first-run preview's setter, with the set button's rule: while the lock screen is on, the
 * paper is only kept as the next theme.
 */
final class WallpaperSetterImpl extends BaseWallpaperSetter {

    WallpaperSetterImpl(WallpaperStagePreviewActivity activity) {
    }

    @Override
    public void applyPaper(String key, boolean flag) {
        if (ProviderRegistry.getLockScreenProvider().isEnable()) {
            WallpaperSetting.setNextTheme(key);
        } else {
            super.applyPaper(key, flag);
        }
    }
}

package com.selrorix;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.WallpaperSetter;
import com.fenrovel.livewallpaper.LiveWallpaperService;
import com.fenrovel.planting.utils.ActivityUtils;
import com.fenrovel.util.function.WallpaperSetting;

/**
 * Sets a wallpaper through applyPaper, which subclasses may route elsewhere: by default the live
 * wallpaper switches to it and it is kept as the wallpaper set.
 */
public class BaseWallpaperSetter implements WallpaperSetter {

    @Override
    public final void setPaper(String key, boolean flag) {
        applyPaper(key, flag);
    }

    /**
     * flag forces the switch even when the paper is already the live wallpaper's.
     */
    public void applyPaper(String key, boolean flag) {
        ProviderRegistry.getEngineProvider().switchWallpaper(key, flag, false);
        ProviderRegistry.getEngineProvider().setCurrentPaperId(key);
        WallpaperSetting.setNextTheme(key);
    }

    @Override
    public void showWallpaperChooser() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(ProviderRegistry.getContext(), LiveWallpaperService.class));
        ActivityUtils.startActivity(intent);
    }
}

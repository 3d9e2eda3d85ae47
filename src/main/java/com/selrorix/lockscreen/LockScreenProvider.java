package com.selrorix.lockscreen;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.wallpaper.support.WallpaperStateWriter;

/**
 * The module provider registered as the lockscreen module.
 */
public class LockScreenProvider extends AbstractModuleProvider {

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.lockscreen;
    }

    /**
     * Switches the lock screen module on or off.
     */
    public void refreshModuleStatus(boolean enable) {
        moduleName().setEnable(enable);
    }

    /**
     * Writes the wallpaper state file for its readers.
     */
    public void notifyWallpaperChanged() {
        WallpaperStateWriter.writeWallpaperState();
    }
}

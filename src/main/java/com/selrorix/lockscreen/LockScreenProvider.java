package com.selrorix.lockscreen;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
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
     * Drops the paper the lock screen previews, so that it shows the paper set.
     */
    public void resetPaper() {
        ProviderRegistry.getEngineProvider().setCurrentPreviewId(null);
    }

    /**
     * Shows the paper on the lock screen's surface, as a preview or as the paper set; the paper
     * already shown is not loaded again.
     */
    public void selectPaper(String id, boolean preview) {
        RenderEngineProvider engine = ProviderRegistry.getEngineProvider();
        engine.switchWallpaper(id, false, preview);
        if (preview) {
            engine.setCurrentPreviewId(id);
        } else {
            engine.setCurrentPaperId(id);
        }
    }

    /**
     * Writes the wallpaper state file for its readers.
     */
    public void notifyWallpaperChanged() {
        WallpaperStateWriter.writeWallpaperState();
    }
}

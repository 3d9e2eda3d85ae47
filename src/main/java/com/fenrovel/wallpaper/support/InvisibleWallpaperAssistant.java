/*
 * Applies a wallpaper by id through the engine provider, as the concrete assistant that the
 * parent's scan calls through applyWallpaper. A preview only records the preview id. A real set
 * switches the engine and records the current id, then runs the parent's post-set hooks. It also
 * refreshes the lock screen when that module is enabled, logs an analytics event and stores the id
 * as the next theme.
 */
package com.fenrovel.wallpaper.support;

import com.fenrovel.component.perference.ModulePreferences;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.WallpaperSetting;

import panel.Logger;
import panel.LoggerFactory;

class InvisibleWallpaperAssistant extends WallpaperFileAssistant {

    InvisibleWallpaperAssistant() {
        // The parent constructor leaves the scan path unset, and start() scans that path, so it
        // has to be filled here.
        initScanPath();
    }

    @Override
    protected final void applyWallpaper(String paperid, boolean preview) {
        if (paperid != null) {
            Logger log = LoggerFactory.getLogger(InvisibleWallpaperAssistant.class);
            log.info("[setWallpaper(..)] [paperid:{}] [preview:{}]", paperid, preview);

            String currentId = WallpaperSetting.getWallpaper();
            log.debug("currentId = {}", currentId);
            if (currentId != null && currentId.equals(paperid)) {
                log.info(
                        "[setWallpaper(..)] [currentPaperId:{}] [targetId:{}] [current paper is already shown,no need to set again!]",
                        currentId, paperid);

            }

            log.info("InvisibleWallpaperAssistant,setCurrentPreviewId:" + paperid);
            // Nothing here returns early for an id that is already shown; the branch below runs
            // either way.
            if (preview) {
                ProviderRegistry.getEngineProvider().setCurrentPreviewId(paperid);
            } else {
                ProviderRegistry.getEngineProvider().switchWallpaper(paperid, true, false);
                ProviderRegistry.getEngineProvider().setCurrentPaperId(paperid);
                onWallpaperSet();
                if (ModulePreferences.getInstance().isEnabled(MODULE_NAME.lockscreen, false)) {
                    log.debug("server has sent lockscreen on, so we set lockscreen on");
                    ProviderRegistry.getLockScreenProvider().refreshModuleStatus(true);
                }

                IUaMap map = UaTracker.creatUaMap().append("id", paperid);
                UaTracker.log(UaEvent.simple_wallpaper_set, map);
            }
            // Only a real set, never a preview, records the id as the next theme.
            if (!preview) {
                WallpaperSetting.setNextTheme(paperid);
            }
        }
    }

    @Override
    public String toString() {
        return "InvisibleWallpaperAssistant";
    }


}

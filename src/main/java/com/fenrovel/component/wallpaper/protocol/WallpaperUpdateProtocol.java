package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.component.provider.impl.IProtocol;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;

/**
 * Asks the server whether the wallpaper that is set has a newer version than the one on the
 * device; the server answers with the version it has.
 */
public class WallpaperUpdateProtocol extends AbstractSimpleProtocol implements IProtocol {

    public WallpaperUpdateProtocol() {
        String wallpaperId = WallpaperSetting.getWallpaper();
        Wallpaper source = WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
        put("wallpaper_id", wallpaperId);
        put("version", source == null ? null : source.getVersion());
    }

    @Override
    public AbstractSimpleProtocol getRequest() {
        return this;
    }
}

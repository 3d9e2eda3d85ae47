package com.fenrovel.component.wallpaper.sprint;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IProtocolListener;
import com.fenrovel.util.function.WallpaperXmlParser;

import panel.StringUtils;

/**
 * Reads the server's answers to wallpaper update checks: an answer with another version than the
 * wallpaper's own is kept as the wallpaper's "wallpaper_update" document.
 */
public class SprintWallpaperUpdateProtocol implements IProtocolListener {

    @Override
    public String getRequestName() {
        return "wallpaperupdateprotocol";
    }

    @Override
    public void onAnswer(DataMap answer) {
        String wallpaperId = answer.getString("wallpaper_id");
        String version = answer.getString("version");
        Wallpaper source = WallpaperXmlParser.getWallpaperSourceData(wallpaperId);
        if (source != null && !StringUtils.isEmpty(version) && !version.equals(source.getVersion())) {
            ProviderRegistry.getDataProvider().put("wallpaper_update", wallpaperId, answer);
        }
    }
}

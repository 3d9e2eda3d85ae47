package com.fenrovel.component.wallpaper.sprint;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.component.provider.impl.IProtocolListener;
import com.fenrovel.util.function.WallpaperXmlParser;

import panel.StringUtils;

/**
 * Reads the server's answers to wallpaper update checks: an answer with a newer version than the
 * wallpaper's kept source gives that source the new version, so the paper's page offers Update.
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
        if (source != null && StringUtils.parseInt(version, -1) > StringUtils.parseInt(source.getVersion(), -1)) {
            source.setVersion(version);
            WallpaperXmlParser.saveWallpaperSourceData(source, null);
        }
    }
}

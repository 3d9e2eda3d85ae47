/*
 * Checks the stored daily wallpaper list and, when it is empty, asks the daily loader for it. The
 * callback only logs the outcome.
 */
package com.fenrovel.planting.utils;

import android.database.Cursor;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Gives the home page its first content: the newest daily wallpapers, asked for while none are
 * kept.
 */
public final class HomeInitializer {

    private static final Logger log = LoggerFactory.getLogger(HomeInitializer.class);

    private HomeInitializer() {
    }

    public static void init() {
        Cursor daily = ProviderRegistry.getDatabaseModule().getDailyWallpaperDao().getWallpaperListCursor();
        // A null cursor counts as empty, so the load is also asked for when the query gives no
        // cursor at all.
        boolean empty = daily == null || daily.getCount() == 0;
        // The cursor is needed only for its count, so it is closed before the load is started.
        if (daily != null) {
            daily.close();
        }
        if (empty) {
            ProviderRegistry.getWallpaperModule().getDailyLoader().load(0, 0, new IProtocolCallBack() {
                @Override
                public void handleError(ProtocolErrorPackage error) {
                    log.warn("daily list: {}", error);
                }

                @Override
                public void handleSimpleData(DataMap data) {
                    log.info("daily list loaded");
                }
            });
        }
    }
}

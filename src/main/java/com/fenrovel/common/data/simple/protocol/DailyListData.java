package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.DailyWallpaper;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the daily wallpapers dated before a day (yyyyMMdd; 0 for the newest); the
 * answer brings them.
 */
public class DailyListData extends AbstractSimpleProtocol {

    public void setType(int type) {
        put("type", type);
    }

    public void setDay(int day) {
        put("day", day);
    }

    public List<DailyWallpaper> getItems() {
        return getChildren("daily", DailyWallpaper.class);
    }
}

package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the wallpapers it recommends, newer than the refresh time; the answer brings the next refresh time.
 */
public class RecommendRequest extends AbstractSimpleProtocol {

    public String getRefreshTime() {
        return getString("refresh_time");
    }

    public void setRefreshTime(String refreshTime) {
        put("refresh_time", refreshTime);
    }

    public List<Wallpaper> getItems() {
        return getChildren("recommend", Wallpaper.class);
    }
}

package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.FlashContentData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for flash content newer than the refresh time; the answer brings the next refresh time.
 */
public class FlashContentRequest extends AbstractSimpleProtocol {

    public String getRefreshTime() {
        return getString("refresh_time");
    }

    public void setRefreshTime(String refreshTime) {
        put("refresh_time", refreshTime);
    }

    public List<FlashContentData> getItems() {
        return getChildren("flash", FlashContentData.class);
    }
}

package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.CashSlideData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for cash slides newer than the refresh time; the answer brings the next refresh time.
 */
public class CashSlideRequest extends AbstractSimpleProtocol {

    public String getRefreshTime() {
        return getString("refresh_time");
    }

    public void setRefreshTime(String refreshTime) {
        put("refresh_time", refreshTime);
    }

    public List<CashSlideData> getItems() {
        return getChildren("cash_slide", CashSlideData.class);
    }
}

package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * One line of a notification.
 */
public class NotificationItem extends DataMap {

    public String getValue() {
        return getString("value");
    }
}

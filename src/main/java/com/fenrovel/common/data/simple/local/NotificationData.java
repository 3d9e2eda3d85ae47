package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A notification shown to the user.
 */
public class NotificationData extends DataMap {
}

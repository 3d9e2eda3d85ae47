package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A push message: its type names the kind of content that changed on the server.
 */
public class PushMessage extends DataMap {

    public String getType() {
        return getString("type");
    }

    public void setType(String type) {
        put("type", type);
    }
}

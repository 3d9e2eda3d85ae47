package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.PushMessage;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the push messages newer than the refresh time; the answer brings the next refresh time.
 */
public class PushMessageRequest extends AbstractSimpleProtocol {

    public String getRefreshTime() {
        return getString("refresh_time");
    }

    public void setRefreshTime(String refreshTime) {
        put("refresh_time", refreshTime);
    }

    public List<PushMessage> getMessages() {
        return getChildren("push_message", PushMessage.class);
    }
}

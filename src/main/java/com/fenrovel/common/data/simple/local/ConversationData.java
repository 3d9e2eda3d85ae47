package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A private conversation between the user and another user.
 */
public class ConversationData extends DataMap {

    public String getUnreadCount() {
        return getString("unread_count");
    }

    public void setUnreadCount(String unreadCount) {
        put("unread_count", unreadCount);
    }

    public String getLastMessage() {
        return getString("last_message");
    }

    public void setLastMessage(String lastMessage) {
        put("last_message", lastMessage);
    }

    public ConversationMember getSender() {
        return getChild("sender", ConversationMember.class);
    }

    public ConversationMember getReceiver() {
        return getChild("receiver", ConversationMember.class);
    }
}

/*
 * Reads a conversation map: the unread count and last message as text, and the sender and receiver
 * as ConversationMember children.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A private conversation between the user and another user.
 */
public class ConversationData extends DataMap {

    public String getUnreadCount() {
        return getString("unread_count");
    }

    public String getLastMessage() {
        return getString("last_message");
    }

    /**
     * An absent side is created empty and stored under its key.
     */
    public ConversationMember getSender() {
        return getChild("sender", ConversationMember.class);
    }

    public ConversationMember getReceiver() {
        return getChild("receiver", ConversationMember.class);
    }
}

/*
 * A request with no parameters of its own; once the answer is read in, getConversationList returns
 * the entries under the conversation key as ConversationData.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.ConversationData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

/**
 * Asks the server for the user's private conversations.
 */
public class PrivateMessageProtocol extends AbstractSimpleProtocol {

    public List<ConversationData> getConversationList() {
        return getChildren("conversation", ConversationData.class);
    }
}

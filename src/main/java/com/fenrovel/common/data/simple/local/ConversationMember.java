/*
 * Reads one side's user id and nickname as text, and its avatar as a file child that is created
 * empty when absent.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

import panel.TaskFileData;

/**
 * One side of a private conversation.
 */
public class ConversationMember extends DataMap {

    public String getUserId() {
        return getString("user_id");
    }

    public String getNickName() {
        return getString("nick_name");
    }

    public TaskFileData getAvatar() {
        return getChild("avatar", TaskFileData.class);
    }
}

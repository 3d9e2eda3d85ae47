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

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getNickName() {
        return getString("nick_name");
    }

    public void setNickName(String nickName) {
        put("nick_name", nickName);
    }

    public TaskFileData getAvatar() {
        return getChild("avatar", TaskFileData.class);
    }
}

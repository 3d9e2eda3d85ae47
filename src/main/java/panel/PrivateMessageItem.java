package panel;

import com.fenrovel.common.data.simple.DataMap;

/**
 * A private conversation as the user sees it: the other user, the last message and how many are
 * unread.
 */
public class PrivateMessageItem extends DataMap {

    public PrivateMessageItem(String userId, String lastMessage, String nickName, TaskFileData avatar, String unreadCount) {
        put("user_id", userId).put("last_message", lastMessage).put("nick_name", nickName).put("avatar", avatar)
                .put("unread_count", unreadCount);
    }

    public String getUserId() {
        return getString("user_id");
    }

    public String getLastMessage() {
        return getString("last_message");
    }

    public String getNickName() {
        return getString("nick_name");
    }

    public TaskFileData getAvatar() {
        return getChild("avatar", TaskFileData.class);
    }

    public String getUnreadCount() {
        return getString("unread_count");
    }
}

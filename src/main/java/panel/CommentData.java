package panel;

import com.fenrovel.common.data.simple.DataMap;

/**
 * One comment on a wallpaper, as the server sends it.
 */
public class CommentData extends DataMap {

    public String getId() {
        return getString("id");
    }

    public String getNickName() {
        return getString("nick_name");
    }

    public String getContent() {
        return getString("content");
    }
}

package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;

import java.util.List;

import panel.CommentData;
import panel.StringUtils;

/**
 * Asks the server for the comments after the last id: those the user received, or those on a
 * wallpaper.
 */
public class CommentRequest extends AbstractSimpleProtocol {

    public void setLastId(String lastId) {
        put("last_id", lastId);
    }

    /**
     * Asks for the comments on that wallpaper only, at most count of them.
     */
    public void setWallpaper(String wallpaperId, int count) {
        put("wallpaper_id", wallpaperId);
        put("count", count);
    }

    public String getType() {
        return getString("type");
    }

    public void setType(String type) {
        put("type", type);
    }

    public String getLatestId() {
        return getString("latest_id");
    }

    public void setLatestId(String latestId) {
        put("latest_id", latestId);
    }

    public List<CommentData> getComments() {
        return getChildren("comment", CommentData.class);
    }

    /**
     * Takes the highest id of the comments received as the latest id; none leaves it unset.
     */
    public void fetch() {
        for (DataMap comment : getComments()) {
            long id = StringUtils.parseLong(comment.getString("id"), 0L);
            if (getLatestId() == null || id > StringUtils.parseLong(getLatestId(), 0L)) {
                setLatestId(String.valueOf(id));
            }
        }
    }
}

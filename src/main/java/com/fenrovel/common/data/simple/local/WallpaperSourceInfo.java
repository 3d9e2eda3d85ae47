/*
 * Gives typed access to a wallpaper source's entries in the underlying DataMap. Each getter and
 * setter reads or writes one fixed snake_case key, such as pay_type or comment_count. Counts are
 * kept as strings, so callers must parse them. The thumbnail is a nested child map, read as
 * TaskFileData.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

import panel.TaskFileData;

/**
 * What the server tells of a wallpaper's source: state, counts and thumbnail.
 */
public class WallpaperSourceInfo extends DataMap {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getState() {
        return getString("state");
    }

    public void setState(String state) {
        put("state", state);
    }

    /**
     * Pay type and the download and like counts are written here but have no typed getter; read
     * them with getString and their key.
     */
    public void setPayType(String payType) {
        put("pay_type", payType);
    }

    public void setDownloadCount(String downloadCount) {
        put("download_count", downloadCount);
    }

    public void setLikeCount(String likeCount) {
        put("like_count", likeCount);
    }

    public String getCommentCount() {
        return getString("comment_count");
    }

    public void setCommentCount(String commentCount) {
        put("comment_count", commentCount);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        put("content", content);
    }

    /**
     * Reads the nested map under the thumbnail key as a TaskFileData; there is no setter, so it is
     * filled by whatever puts that key into the map.
     */
    public TaskFileData getThumbnail() {
        return getChild("thumbnail", TaskFileData.class);
    }
}

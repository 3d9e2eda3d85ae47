package com.fenrovel.component.perference;

/**
 * The id of the newest comment the user has been told of.
 */
public final class CommentPreference {

    private static CommentPreference instance;

    private CommentPreference() {
    }

    public static CommentPreference getInstance() {
        if (instance == null) {
            instance = new CommentPreference();
        }
        return instance;
    }

    /**
     * "0" until a comment has been read.
     */
    public String getLastReadId() {
        return PreferenceManager.getInstance().getString("comment_last_read_id", "0");
    }

    public void setLastReadId(String id) {
        PreferenceManager.getInstance().putString("comment_last_read_id", id);
    }
}

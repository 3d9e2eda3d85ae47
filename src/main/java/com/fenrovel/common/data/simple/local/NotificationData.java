/*
 * Adds notification fields to a synced content item. Type, status, link, tag, title and body are
 * read and written as text. The show and read flags are only written by this class. The
 * notification's lines are NotificationItem children kept under "item".
 */
package com.fenrovel.common.data.simple.local;

import java.util.List;

/**
 * A notification shown to the user: from the server, or made by a sync.
 */
public class NotificationData extends AbstractContentData {

    public String getType() {
        return getString("type");
    }

    public void setType(String type) {
        put("type", type);
    }

    public String getStatus() {
        return getString("status");
    }

    public void setStatus(String status) {
        put("status", status);
    }

    public String getUrl() {
        return getString("url");
    }

    public void setUrl(String url) {
        put("url", url);
    }

    public String getTag() {
        return getString("tag");
    }

    public void setTag(String tag) {
        put("tag", tag);
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        put("content", content);
    }

    public void setShowFlag(String showFlag) {
        put("show_flag", showFlag);
    }

    public void setReadFlag(String readFlag) {
        put("read_flag", readFlag);
    }

    /**
     * Each call builds a new list from what is stored and stores that list, so items added to the
     * returned list are kept until the next call replaces it. A single child map becomes a
     * one-item list.
     */
    public List<NotificationItem> getItems() {
        return getChildren("item", NotificationItem.class);
    }
}

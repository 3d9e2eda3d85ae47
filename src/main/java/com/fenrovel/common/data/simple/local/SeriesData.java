package com.fenrovel.common.data.simple.local;

import java.util.List;

import panel.TaskFileData;

/**
 * An entry of the series list: a series, a group of series, or content that a group child takes.
 */
public class SeriesData extends AbstractContentData {

    public String getSeriesId() {
        return getString("series_id");
    }

    public String getGroup() {
        return getString("group");
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        put("content", content);
    }

    public TaskFileData getFile() {
        return getChild("file", TaskFileData.class);
    }

    public List<SeriesData> getChildren() {
        return getChildren("child", SeriesData.class);
    }

    public boolean isGroup() {
        return "1".equals(getGroup()) || "true".equals(getGroup());
    }
}

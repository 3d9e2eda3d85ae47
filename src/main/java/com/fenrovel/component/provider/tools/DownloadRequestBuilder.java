/*
 * Collects the settings of one download request through chained with* calls and plain setters, and
 * exposes them through getters. Silent starts false and notify starts true. The header object is
 * either supplied through withHeaders or built on first request by getOrCreateHeaders from the
 * name and URL set so far. Once it exists, that same object is returned on every later call.
 */
package com.fenrovel.component.provider.tools;

import com.fenrovel.component.provider.impl.DownloadCallback;
import com.fenrovel.planting.utils.EnumUtil;

import panel.TaskFileData;

public final class DownloadRequestBuilder {
    private String name;
    private String url;
    private EnumUtil.DownloadType type;
    private EnumUtil.DownloadPriority priority;
    private boolean silent;
    private boolean notify;
    private DownloadCallback callback;
    private TaskFileData headers;
    private String savePath;
    private String tag;
    private DownloadTaskInfo task;

    /**
     * Only silent and notify get defaults here; every other field starts null until it is set.
     */
    public DownloadRequestBuilder() {
        this.silent = false;
        this.notify = true;
    }

    public final DownloadRequestBuilder withName(final String name) {
        this.name = name;
        return this;
    }

    public final DownloadRequestBuilder withUrl(final String url) {
        this.url = url;
        return this;
    }

    public final DownloadRequestBuilder withType(final EnumUtil.DownloadType type) {
        this.type = type;
        return this;
    }

    public final DownloadRequestBuilder withPriority(final EnumUtil.DownloadPriority priority) {
        this.priority = priority;
        return this;
    }

    @Deprecated
    public final DownloadRequestBuilder withCallback(final DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public final DownloadRequestBuilder withHeaders(final TaskFileData headers) {
        this.headers = headers;
        return this;
    }

    public final DownloadTaskInfo getTask() {
        return task;
    }

    /**
     * setTask, setNotify and setSavePath return void, so unlike the with* methods they cannot be
     * chained.
     */
    public final void setTask(final DownloadTaskInfo task) {
        this.task = task;
    }

    public final void setNotify(final boolean notify) {
        this.notify = notify;
    }

    public final boolean isNotify() {
        return notify;
    }

    /**
     * Creates the header object once and caches it, copying name and url at that moment, so a
     * later withName or withUrl does not reach it; headers given through withHeaders are returned
     * untouched. For example, withName("a"), then getOrCreateHeaders(), then withName("b") leaves
     * the headers named "a".
     */
    public final TaskFileData getOrCreateHeaders() {
        if (this.headers != null) {
            return this.headers;
        } else {
            this.headers = new TaskFileData();
            headers.setName(name);
            headers.setUrl(url);
            return headers;
        }
    }

    public final String getSavePath() {
        return savePath;
    }

    public final void setSavePath(final String savePath) {
        this.savePath = savePath;
    }

    public final String getTag() {
        return tag;
    }

    public final DownloadRequestBuilder withTag(final String tag) {
        this.tag = tag;
        return this;
    }

    public final EnumUtil.DownloadType getType() {
        return type;
    }

    public final EnumUtil.DownloadPriority getPriority() {
        return priority;
    }
}

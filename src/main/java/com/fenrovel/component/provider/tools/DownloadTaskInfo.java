/*
 * Download-task view of a LocalWallpaperData record that keeps its own copy of the record's string
 * fields and overrides the matching accessors to read and write those copies. fromRecord builds
 * one from a record by copying fields one at a time. It starts the error code at "-1" and the
 * retry count at "0", and copies header, file and parameter data into containers the new object
 * already owns. The retry count also marks completion: isComplete is true only when it equals
 * "100". The id is not shadowed, so it stays in the inherited state.
 */
package com.fenrovel.component.provider.tools;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;

import panel.TaskFileData;

public final class DownloadTaskInfo extends LocalWallpaperData {
    /**
     * These private copies are read and written only by this class's own accessors, so the
     * overridden getters never consult the inherited record state.
     */
    private String packageName;
    private String title;
    private String moduleName;
    private String versionName;
    private String description;
    private String status;
    private String category;
    private String priority;
    private String sourceUrl;
    private String localPath;
    private String fileName;
    private String signature;
    private String tag;
    private String versionCode;
    private String errorCode;
    private String errorMessage;
    private String checksum;
    private String state;
    private String extra;
    /**
     * Held as a string; fromRecord starts it at "0", and isComplete treats the value "100" as
     * finished.
     */
    private String retryCount;
    /**
     * Final, so the header container is never replaced; fromRecord fills it through copyFrom
     * instead of assigning a new one.
     */
    private final TaskFileData headers = new TaskFileData();
    private String contentType;
    private String timestamp;
    private String owner;
    /**
     * Unlike headers, this container can be swapped through setParams, so a reference taken
     * earlier from getParams may stop reflecting the task's parameters.
     */
    private TaskFileData params = new TaskFileData();

    /**
     * Copies field by field through the source's getters; moduleName, signature and errorMessage
     * are not copied and stay null on the new task. A null argument throws NullPointerException at
     * the first getter call.
     */
    public static DownloadTaskInfo fromRecord(LocalWallpaperData data) {
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.setId(data.getId());
        taskInfo.setPackageName(data.getPackageName());
        // The error code and retry count are not taken from the source: every converted task
        // starts with error code "-1" and retry count "0", so isComplete is false right after
        // conversion.
        taskInfo.setErrorCode("-1");

        taskInfo.setVersionName(data.getVersionName());
        taskInfo.setDescription(data.getDescription());
        taskInfo.setCategory(data.getCategory());
        taskInfo.setPriority(data.getPriority());
        taskInfo.setOwner(data.getOwner());
        taskInfo.setStatus(data.getStatus());
        taskInfo.setFileName(data.getFileName());
        taskInfo.setLocalPath(data.getLocalPath());
        taskInfo.setExtra(data.getExtra());
        taskInfo.setContentType(data.getContentType());
        taskInfo.setRetryCount("0");
        taskInfo.setState(data.getState());
        taskInfo.setTitle(data.getTitle());
        taskInfo.setTimestamp(data.getTimestamp());
        taskInfo.setSourceUrl(data.getSourceUrl());
        taskInfo.setTag(data.getTag());
        taskInfo.setVersionCode(data.getVersionCode());
        taskInfo.setChecksum(data.getChecksum());
        // Headers, file data and params are filled through copyFrom into containers the new task
        // already owns, while properties are handed over with setProperties.
        taskInfo.getHeaders().copyFrom(data.getHeaders());
        taskInfo.getFileData().copyFrom(data.getFileData());
        taskInfo.getParams().copyFrom(data.getParams());
        taskInfo.setProperties(data.getProperties());
        return taskInfo;
    }

    /**
     * The id of the wallpaper this task downloads, which is the task's id.
     */
    public final String getWallpaperId() {
        return getId();
    }

    /**
     * The version of the wallpaper the task downloads: its version name.
     */
    @Override
    public final String getVersion() {
        // Returns versionName, so getVersion and getVersionName give the same value; versionCode
        // is separate and comes from getVersionCode.
        return versionName;
    }

    /**
     * Whether the download has finished (retry count "100").
     */
    public final boolean isComplete() {
        // Comparing from the literal side keeps a null retry count from throwing; null simply
        // counts as not complete.
        return "100".equals(retryCount);
    }

    @Override
    public final String getVersionCode() {
        return versionCode;
    }

    @Override
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final String getStatus() {
        return status;
    }

    @Override
    public final void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public final String getContentType() {
        return contentType;
    }

    @Override
    public final String getCategory() {
        return category;
    }

    @Override
    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public final void setRetryCount(String retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public final String getLocalPath() {
        return localPath;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the final container itself, so callers that modify it modify this task's headers.
     */
    @Override
    public final TaskFileData getHeaders() {
        return headers;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    public final String getModuleName() {
        return moduleName;
    }

    public final String getRetryCount() {
        return retryCount;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setParams(TaskFileData params) {
        this.params = params;
    }

    @Override
    public final String getSignature() {
        return signature;
    }

    @Override
    public final void setState(String state) {
        this.state = state;
    }

    @Override
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public final void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public final void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public final String getState() {
        return state;
    }

    @Override
    public final void setPriority(String priority) {
        this.priority = priority;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final String getVersionName() {
        return versionName;
    }

    @Override
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public final String getExtra() {
        return extra;
    }

    @Override
    public final void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public final TaskFileData getParams() {
        return params;
    }

    @Override
    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public final String getOwner() {
        return owner;
    }

    @Override
    public final void setStatus(String status) {
        this.status = status;
    }

    @Override
    public final String getPriority() {
        return priority;
    }

    @Override
    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public final String getTimestamp() {
        return timestamp;
    }

    @Override
    public final void setCategory(String category) {
        this.category = category;
    }

    @Override
    public final String getChecksum() {
        return checksum;
    }

    @Override
    public final String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public final void setSignature(String signature) {
        this.signature = signature;
    }

}

/*
 * Gives typed access to a wallpaper or download record kept in a DataMap. Each property is stored
 * as text under a fixed key, and a setter given null removes that key through DataMap.put. File
 * properties are TaskFileData children. A getter returns the stored child, converting a plain map
 * into TaskFileData on first access, or creates and stores an empty one. Reading a file getter
 * therefore adds that key to what is later written. If the key holds a list, only the list's first
 * element is kept and stored back.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

import panel.TaskFileData;

/**
 * A wallpaper or download record kept on the device.
 */
public class LocalWallpaperData extends DataMap {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getType() {
        return getString("type");
    }

    public void setType(String type) {
        put("type", type);
    }

    public String getHash() {
        return getString("hash");
    }

    public void setHash(String hash) {
        put("hash", hash);
    }

    /**
     * Reads the "name" value; this is separate from the element name set through setElementName.
     */
    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getReady() {
        return getString("ready");
    }

    public void setReady(String ready) {
        put("ready", ready);
    }

    public String getEnabled() {
        return getString("enabled");
    }

    public void setEnabled(String enabled) {
        put("enabled", enabled);
    }

    /**
     * The size is stored under "file_size", while getSizeText reads a different key,
     * "total_length".
     */
    public void setFileSize(String fileSize) {
        put("file_size", fileSize);
    }

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        put("version", version);
    }

    public String getCategory() {
        return getString("category");
    }

    public void setCategory(String category) {
        put("category", category);
    }

    public String getExtraInfo() {
        return getString("extra_info");
    }

    public void setExtraInfo(String extraInfo) {
        put("extra_info", extraInfo);
    }

    public String getExtraData() {
        return getString("extra_data");
    }

    public void setExtraData(String extraData) {
        put("extra_data", extraData);
    }

    public String getInMyList() {
        return getString("in_my_list");
    }

    public void setInMyList(String inMyList) {
        put("in_my_list", inMyList);
    }

    public void setAddTime(String addTime) {
        put("add_time", addTime);
    }

    public String getFavorite() {
        return getString("favorite");
    }

    public String getHidden() {
        return getString("hidden");
    }

    public void setHidden(String hidden) {
        put("hidden", hidden);
    }

    public String getSourcePath() {
        return getString("source_path");
    }

    /**
     * Returned as the stored text, or null when absent; no parsing happens here.
     */
    public String getLikeNum() {
        return getString("like_num");
    }

    /**
     * "1" while the user likes the wallpaper.
     */
    public String getLikeStatus() {
        // Shares the "like" key with setLikeStatus, so the two read and write the same value.
        return getString("like");
    }

    public void setLikeStatus(String like) {
        put("like", like);
    }

    public String getCommentCount() {
        return getString("comment_count");
    }

    public String getColor() {
        return getString("color");
    }

    /**
     * The size of the wallpaper's files in bytes, as text.
     */
    public String getSizeText() {
        return getString("total_length");
    }

    /**
     * The user id of the wallpaper's designer.
     */
    public String getAuthorId() {
        // Reads "user_id", while setAuthor writes a separate "author" key, so the two do not
        // mirror each other.
        return getString("user_id");
    }

    public String getPackageName() {
        return getString("package_name");
    }

    public void setPackageName(String packageName) {
        put("package_name", packageName);
    }

    public String getTitle() {
        return getString("title");
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public String getVersionName() {
        return getString("version_name");
    }

    public void setVersionName(String versionName) {
        put("version_name", versionName);
    }

    public String getDescription() {
        return getString("description");
    }

    public void setDescription(String description) {
        put("description", description);
    }

    public String getStatus() {
        return getString("status");
    }

    public void setStatus(String status) {
        put("status", status);
    }

    /**
     * "1" while the copy a resource package brought is in use, "0" once it is not.
     */
    public void setPinned(String pinned) {
        put("pinned", pinned);
    }

    public String getPriority() {
        return getString("priority");
    }

    public void setPriority(String priority) {
        put("priority", priority);
    }

    public String getSourceUrl() {
        return getString("source_url");
    }

    public void setSourceUrl(String sourceUrl) {
        put("source_url", sourceUrl);
    }

    public String getLocalPath() {
        return getString("local_path");
    }

    public void setLocalPath(String localPath) {
        put("local_path", localPath);
    }

    public String getFileName() {
        return getString("file_name");
    }

    public void setFileName(String fileName) {
        put("file_name", fileName);
    }

    public String getSignature() {
        return getString("signature");
    }

    public void setSignature(String signature) {
        put("signature", signature);
    }

    public String getTag() {
        return getString("tag");
    }

    public void setTag(String tag) {
        put("tag", tag);
    }

    /**
     * "version_code", "version" and "version_name" are three independent keys, and none is derived
     * from another.
     */
    public String getVersionCode() {
        return getString("version_code");
    }

    public void setVersionCode(String versionCode) {
        put("version_code", versionCode);
    }

    /**
     * "state" and "status" are separate keys, and this class does not link them.
     */
    public String getState() {
        return getString("state");
    }

    public void setState(String state) {
        put("state", state);
    }

    /**
     * "extra", "extra_info" and "extra_data" are three separate keys that hold unrelated text.
     */
    public String getExtra() {
        return getString("extra");
    }

    public void setExtra(String extra) {
        put("extra", extra);
    }

    public String getContentType() {
        return getString("content_type");
    }

    public void setContentType(String contentType) {
        put("content_type", contentType);
    }

    public String getTimestamp() {
        return getString("timestamp");
    }

    public void setTimestamp(String timestamp) {
        put("timestamp", timestamp);
    }

    public String getOwner() {
        return getString("owner");
    }

    public void setOwner(String owner) {
        put("owner", owner);
    }

    public String getChecksum() {
        return getString("checksum");
    }

    public void setChecksum(String checksum) {
        put("checksum", checksum);
    }

    public TaskFileData getThumbnail() {
        return getChild("thumbnail", TaskFileData.class);
    }

    public TaskFileData getBackground() {
        return getChild("background", TaskFileData.class);
    }

    public TaskFileData getPreview() {
        return getChild("preview", TaskFileData.class);
    }

    public TaskFileData getZipFile() {
        return getChild("zip_file", TaskFileData.class);
    }

    public TaskFileData getHeaders() {
        return getChild("headers", TaskFileData.class);
    }

    public TaskFileData getFileData() {
        return getChild("file_data", TaskFileData.class);
    }

    /**
     * The file a download of this record writes: its zip file.
     */
    public TaskFileData getParams() {
        // Returns the same stored object as getZipFile, so a change made through either one is
        // seen by both.
        return getZipFile();
    }

    /**
     * Any DataMap already stored is returned as it is, without conversion to another class. An
     * absent one is created empty and stored.
     */
    public DataMap getProperties() {
        return getChild("properties", DataMap.class);
    }

    /**
     * The map is stored as given, not copied, so later changes to it show up in this record.
     */
    public void setProperties(DataMap properties) {
        put("properties", properties);
    }

    public void setAuthor(String author) {
        put("author", author);
    }

    public void setSource(String source) {
        put("source", source);
    }

}

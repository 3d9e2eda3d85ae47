/*
 * Wraps the source document of one wallpaper. DataMap registers this class under the root name
 * "wallpaper", so DataMap.create with that name builds this class, and it is written back under
 * that element name. Text fields go through getString and put. Files, source information and slide
 * settings are typed children created empty on first read. Resources form a list that getResources
 * rebuilds and stores on each call. The id and deleted flag come from AbstractContentData.
 */
package com.fenrovel.common.data.simple.local;

import java.util.List;

import panel.TaskFileData;

/**
 * A wallpaper's source document: its files, resources and source information.
 */
public class Wallpaper extends AbstractContentData {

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

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        put("version", version);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getCategory() {
        return getString("category");
    }

    public void setCategory(String category) {
        put("category", category);
    }

    public String getEnabled() {
        return getString("enabled");
    }

    public void setEnabled(String enabled) {
        put("enabled", enabled);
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

    public TaskFileData getPreview() {
        return getChild("preview", TaskFileData.class);
    }

    public TaskFileData getBackground() {
        return getChild("background", TaskFileData.class);
    }

    public TaskFileData getZipFile() {
        return getChild("zip_file", TaskFileData.class);
    }

    /**
     * The plugins the wallpaper needs, by name and path; absent ones are empty.
     */
    public TaskFileData getPluginOne() {
        return getChild("plugin_one", TaskFileData.class);
    }

    /**
     * Read the same way as plugin one: an absent plugin gives an empty TaskFileData, which is also
     * stored.
     */
    public TaskFileData getPluginTwo() {
        return getChild("plugin_two", TaskFileData.class);
    }

    public WallpaperSourceInfo getSourceInfo() {
        return getChild("source_info", WallpaperSourceInfo.class);
    }

    /**
     * The returned list is the one stored under "resource", so adding to it changes the document.
     * A later call replaces it with a new list.
     */
    public List<ResourceItem> getResources() {
        return getChildren("resource", ResourceItem.class);
    }

    /**
     * Whether the server offers newer versions of this wallpaper ("1").
     */
    public boolean isSupportUpdate() {
        // Only the exact text "1" counts; "true" or null gives false.
        return "1".equals(getString("support_update"));
    }

    public void addResource(ResourceItem resource) {
        // This works because getResources stores the list it returns before the add.
        getResources().add(resource);
    }

    public String getAuthor() {
        return getString("author");
    }

    public String getDescription() {
        return getString("description");
    }

    /**
     * "1" when the wallpaper brings its own lock screen.
     */
    public String getCustomLockscreen() {
        return getString("custom_lockscreen");
    }

    public String getWallpaperType() {
        return getString("wallpaper_type");
    }

    /**
     * Whether the wallpaper scrolls is read from the returned SlideConfig's value. An absent
     * config is created empty, so its value is null.
     */
    public SlideConfig getSlideConfig() {
        return getChild("slide_config", SlideConfig.class);
    }
}

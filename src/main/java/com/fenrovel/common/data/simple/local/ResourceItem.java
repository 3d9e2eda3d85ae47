/*
 * Gives typed access to one resource entry inside a wallpaper or flash content document. Scalar
 * fields are read and written as text under fixed keys, and a setter given null removes the key.
 * Layout values such as width, height, position, scale, rotation, layer and z-order are not parsed
 * here. The image, thumbnail, local, remote and script files are TaskFileData children that a
 * getter creates and stores empty when absent. The extras child is flattened into a separate map
 * of text.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

import java.util.LinkedHashMap;
import java.util.Map;

import panel.TaskFileData;

/**
 * One resource of a wallpaper (background, prop, app), with its files.
 */
public class ResourceItem extends DataMap {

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

    public String getEnabled() {
        return getString("enabled");
    }

    public void setEnabled(String enabled) {
        put("enabled", enabled);
    }

    public String getWidth() {
        return getString("width");
    }

    public String getHeight() {
        return getString("height");
    }

    public String getCovered() {
        return getString("covered");
    }

    /**
     * Reads "iscale", a key separate from the "scale" used by getScale and setScale.
     */
    public String getIscale() {
        return getString("iscale");
    }

    public String getScreen() {
        return getString("screen");
    }

    public String getLayer() {
        return getString("layer");
    }

    public void setLayer(String layer) {
        put("layer", layer);
    }

    public String getInteract() {
        return getString("interact");
    }

    public String getAppPackage() {
        return getString("app_package");
    }

    public String getAppUrl() {
        return getString("app_url");
    }

    public String getSubId() {
        return getString("sub_id");
    }

    public String getLimit() {
        return getString("limit");
    }

    public String getTags() {
        return getString("tags");
    }

    /**
     * Flags such as active, installed and editable are plain text, and this class does not
     * interpret their values.
     */
    public String getActive() {
        return getString("active");
    }

    public void setActive(String active) {
        put("active", active);
    }

    public String getInstalled() {
        return getString("installed");
    }

    public String getPath() {
        return getString("path");
    }

    public void setPath(String path) {
        put("path", path);
    }

    public String getSize() {
        return getString("size");
    }

    public void setSize(String size) {
        put("size", size);
    }

    public String getProgress() {
        return getString("progress");
    }

    public void setProgress(String progress) {
        put("progress", progress);
    }

    public String getVersion() {
        return getString("version");
    }

    public void setVersion(String version) {
        put("version", version);
    }

    /**
     * Order, index and level are written here, but no getter in this class reads them back.
     */
    public void setOrder(String order) {
        put("order", order);
    }

    public String getPriority() {
        return getString("priority");
    }

    public void setPriority(String priority) {
        put("priority", priority);
    }

    public String getHidden() {
        return getString("hidden");
    }

    public void setHidden(String hidden) {
        put("hidden", hidden);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    /**
     * For a key that holds a list, reading a file child keeps only the list's first element and
     * stores it back under the key.
     */
    public TaskFileData getImage() {
        return getChild("image", TaskFileData.class);
    }

    public TaskFileData getThumbnail() {
        return getChild("thumbnail", TaskFileData.class);
    }

    public TaskFileData getLocalFile() {
        return getChild("local_file", TaskFileData.class);
    }

    public TaskFileData getRemoteFile() {
        return getChild("remote_file", TaskFileData.class);
    }

    public String getTag() {
        return getString("tag");
    }

    public void setTag(String tag) {
        put("tag", tag);
    }

    public String getRotation() {
        return getString("rotation");
    }

    /**
     * Writes "sub_path", which is separate from the "path" used by getPath and setPath.
     */
    public void setSubPath(String subPath) {
        put("sub_path", subPath);
    }

    public String getFrameId() {
        return getString("frame_id");
    }

    public void setFrameId(String frameId) {
        put("frame_id", frameId);
    }

    public String getScale() {
        return getString("scale");
    }

    public void setScale(String scale) {
        put("scale", scale);
    }

    public String getPosX() {
        return getString("pos_x");
    }

    public String getPosY() {
        return getString("pos_y");
    }

    public String getZorder() {
        return getString("zorder");
    }

    public void setZorder(String zorder) {
        put("zorder", zorder);
    }

    public String getEditable() {
        return getString("editable");
    }

    public String getKey() {
        return getString("key");
    }

    public String getShowType() {
        return getString("show_type");
    }

    public void setShowType(String showType) {
        put("show_type", showType);
    }

    public void setIndex(String index) {
        put("index", index);
    }

    public void setLevel(String level) {
        put("level", level);
    }

    public TaskFileData getScriptFile() {
        return getChild("script_file", TaskFileData.class);
    }

    /**
     * The item's extra values, text by name, read from its "extras" child.
     */
    public Map getExtras() {
        // A fresh map is returned on each call, so changes made to it are not written back to this
        // item.
        Map<String, String> extras = new LinkedHashMap<String, String>();
        // An absent extras child is created empty and stored. This gives an empty result and adds
        // the key to the item.
        DataMap data = getChild("extras", DataMap.class);
        for (String key : data.keySet()) {
            // getString yields null for any value that is not text, so a nested map or list
            // appears with a null value. For extras {a: "1", b: <map>}, the result is {a=1,
            // b=null}.
            extras.put(key, data.getString(key));
        }
        // Entries keep the extras child's key order, because both maps are linked hash maps.
        return extras;
    }
}

/*
 * Typed view over a category tag's DataMap entries: every accessor reads or writes one fixed key
 * as a string. This includes flag-like values such as show, recommend and has_child, and
 * number-like ones such as sequence and level. Nothing here converts or checks them, so parent_tag
 * and has_child hold whatever text was put in. Two thumbnails, plain and horizontal, are nested
 * child maps read as TaskFileData.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

import panel.TaskFileData;

/**
 * A wallpaper category tag.
 */
public class WallpaperTagData extends DataMap {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getTag() {
        return getString("tag");
    }

    public void setTag(String tag) {
        put("tag", tag);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getShow() {
        return getString("show");
    }

    public void setShow(String show) {
        put("show", show);
    }

    /**
     * Sequence is a string, so ordering tags by it as text puts "10" before "9"; parse it as a
     * number before sorting.
     */
    public String getSequence() {
        return getString("sequence");
    }

    public void setSequence(String sequence) {
        put("sequence", sequence);
    }

    public String getTypes() {
        return getString("types");
    }

    public void setTypes(String types) {
        put("types", types);
    }

    public String getRecommend() {
        return getString("recommend");
    }

    public void setRecommend(String recommend) {
        put("recommend", recommend);
    }

    public String getLike() {
        return getString("like");
    }

    public void setLike(String like) {
        put("like", like);
    }

    public String getLevel() {
        return getString("level");
    }

    public void setLevel(String level) {
        put("level", level);
    }

    public String getParentTag() {
        return getString("parent_tag");
    }

    public void setParentTag(String parentTag) {
        put("parent_tag", parentTag);
    }

    /**
     * No boolean conversion is done; callers compare the raw text themselves.
     */
    public String getHasChild() {
        return getString("has_child");
    }

    public void setHasChild(String hasChild) {
        put("has_child", hasChild);
    }

    public TaskFileData getThumbnail() {
        return getChild("thumbnail", TaskFileData.class);
    }

    /**
     * Read from horizontal_thumbnail, a key separate from thumbnail; nothing here derives one from
     * the other.
     */
    public TaskFileData getHorizontalThumbnail() {
        return getChild("horizontal_thumbnail", TaskFileData.class);
    }
}

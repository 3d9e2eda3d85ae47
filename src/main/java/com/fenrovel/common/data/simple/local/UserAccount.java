/*
 * Gives typed access to a community user held in a DataMap. Profile fields, counters and flags are
 * each stored as text under one key, so the follow, fan, works and liked counts are not parsed
 * here. A setter given null removes the key. The portrait and background images are TaskFileData
 * children that their getters convert or create and then store back.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.DataMap;

import panel.TaskFileData;

/**
 * A user of the wallpaper community: designers and the accounts the user follows.
 */
public class UserAccount extends DataMap {

    public String getId() {
        return getString("id");
    }

    public void setId(String id) {
        put("id", id);
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public String getNickname() {
        return getString("nickname");
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getGender() {
        return getString("gender");
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    public String getIntroduce() {
        return getString("introduce");
    }

    public void setIntroduce(String introduce) {
        put("introduce", introduce);
    }

    public String getCreateTime() {
        return getString("create_time");
    }

    public void setCreateTime(String createTime) {
        put("create_time", createTime);
    }

    /**
     * Counts are whatever text the map holds, or null when absent. A caller doing arithmetic must
     * parse the text and handle both cases.
     */
    public String getFollowNum() {
        return getString("follow_num");
    }

    public void setFollowNum(String followNum) {
        put("follow_num", followNum);
    }

    public String getFansNum() {
        return getString("fans_num");
    }

    public void setFansNum(String fansNum) {
        put("fans_num", fansNum);
    }

    /**
     * Returns the raw flag text; this class defines no test of which values mean followed.
     */
    public String getFollowed() {
        return getString("followed");
    }

    public void setFollowed(String followed) {
        put("followed", followed);
    }

    public String getWorksNum() {
        return getString("works_num");
    }

    public void setWorksNum(String worksNum) {
        put("works_num", worksNum);
    }

    public String getLikedNum() {
        return getString("liked_num");
    }

    public void setLikedNum(String likedNum) {
        put("liked_num", likedNum);
    }

    public String getRole() {
        return getString("role");
    }

    public void setRole(String role) {
        put("role", role);
    }

    public String getEnable() {
        return getString("enable");
    }

    public void setEnable(String enable) {
        put("enable", enable);
    }

    /**
     * The sequence is kept as text, so ordering by it as a string can differ from ordering by it
     * as a number. For example, "10" sorts before "9" as text.
     */
    public String getSequence() {
        return getString("sequence");
    }

    public void setSequence(String sequence) {
        put("sequence", sequence);
    }

    /**
     * Calling this on an account without a portrait stores an empty one, which then appears when
     * the map is written.
     */
    public TaskFileData getPortrait() {
        return getChild("portrait", TaskFileData.class);
    }

    public TaskFileData getBackground() {
        return getChild("background", TaskFileData.class);
    }
}

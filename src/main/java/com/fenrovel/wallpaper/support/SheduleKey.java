package com.fenrovel.wallpaper.support;

/**
 * Names a package send whose interval the "schedules" config sets.
 */
public final class SheduleKey {

    private final String key;

    public SheduleKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

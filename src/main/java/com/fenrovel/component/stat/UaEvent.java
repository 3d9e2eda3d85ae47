package com.fenrovel.component.stat;

/**
 * Usage events the app logs.
 */
public enum UaEvent {
    push_get_new_flashprops, get_notification,
    simple_wallpaper_set
}

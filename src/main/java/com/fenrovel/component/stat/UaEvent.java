package com.fenrovel.component.stat;

/**
 * Usage events the app logs.
 */
public enum UaEvent {
    push_get_new_flashprops, get_notification, apk_download_end, apk_download_install,
    simple_wallpaper_set, transition_slide, transition_click_head, transition_click_wallpaper, transition_click_like
}

/*
 * Names the events UaTracker.log records; it stores each constant's name() as both the event key
 * and the value map's element name, so renaming a constant changes the stored data.
 */
package com.fenrovel.component.stat;

/**
 * Usage events the app logs.
 */
public enum UaEvent {
    push_get_new_flashprops, get_notification, apk_download_end, apk_download_install,
    panel_open, panel_swiping_app, panel_swiping_notice, panel_click_app, panel_click_notice, panel_click_setting,
    panel_folder_business_click, panel_icon_business_click, panel_open_apply, panel_icon_business_click_failed,
    panel_icon_personalApp_click, panel_icon_tool_click,
    open_selrorix_application, tags_list_show, frist_preview_page,
    simple_wallpaper_set, transition_slide, transition_click_head, transition_click_wallpaper, transition_click_like,
    share
}

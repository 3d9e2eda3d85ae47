/*
 * The application switches these flags in onCreate. It disables its list first and then enables,
 * so a flag in both lists ends up on.
 */
package com.fenrovel.util.function;

/**
 * Feature switches. All are off until the application switches them on.
 */
public enum Function {
    home_edit_btn, shortcut, static_wallpaper, usa_test_url, product_walkcount, show_cashslide, stage_push_convenience,
    selrorix_homekey, dev_statistic, error, log, wallpaper_list_id_show, render_show_status, curl_selrorix_store,
    engine_default_unlock_prop, wallpaper_update, panel_inform, lock_screen_version, push_flash_props, setting_in_panel,
    sdk;

    /**
     * Volatile, so a switch made on one thread is seen by reads on other threads.
     */
    private volatile boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

/*
 * Maps every layout resource name to the integer ID that Android calls such as
 * LayoutInflater.inflate and Activity.setContentView take, so code names a layout through a
 * checked constant rather than a string. Each value has the form 0x7f03xxxx: the top byte 0x7f
 * marks the app's own package, the next byte 0x03 is the type slot layouts hold here, and the low
 * 16 bits are the entry index. The 226 entries fill indexes 0x0000 through 0x00e1 with no gaps,
 * and the index rises by one with each field in declaration order.
 */
package com.selrorix.zte.wallpaper;

/**
 * Every field is a static final int set from a literal, so it is a compile-time constant that
 * javac copies into each class that reads it; a changed value reaches those callers only once they
 * are recompiled. Each value must equal the ID of the same layout in the packaged resource table,
 * otherwise inflating it loads a different layout or throws Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Field names follow the layout file names without their extension, so a layout file and its
     * field must be renamed together or every reference to the old name stops compiling. This
     * first entry takes index 0, and with no gaps the fifth field, control_panel, takes 4, giving
     * 0x7f030004.
     */
    public static final int activity_plugin = 0x7f030000;
    public static final int alert_layout_indeterminate = 0x7f030001;
    public static final int alert_layout_lib = 0x7f030002;
    public static final int auto_refresh_setting = 0x7f030003;
    /**
     * The ten fields from control_panel to control_panel_tool_item share a name prefix and sit at
     * indexes 0x04 through 0x0d; the prefix is only naming, so no ID can be computed from another,
     * and each layout is reached only through its own constant.
     */
    public static final int control_panel = 0x7f030004;
    public static final int control_panel_alimama_item = 0x7f030005;
    public static final int control_panel_apps = 0x7f030006;
    public static final int control_panel_content = 0x7f030007;
    public static final int control_panel_default_item = 0x7f030008;
    public static final int control_panel_edit = 0x7f030009;
    public static final int control_panel_inform_item = 0x7f03000a;
    public static final int control_panel_informs = 0x7f03000b;
    public static final int control_panel_shop_item = 0x7f03000c;
    public static final int control_panel_tool_item = 0x7f03000d;
    public static final int download_notification = 0x7f03000e;
    public static final int download_notification_ticket_icon = 0x7f03000f;
    public static final int edittextlayout = 0x7f030010;
    public static final int exception_page_lib = 0x7f030011;
    public static final int float_window_big = 0x7f030012;
    public static final int inc_app_botton_item = 0x7f030013;
    public static final int inc_app_camera_item = 0x7f030014;
    public static final int inc_app_grid = 0x7f030015;
    public static final int inc_app_item = 0x7f030016;
    public static final int inc_app_list = 0x7f030017;
    /**
     * Each attention button layout is followed by its _small counterpart at the next index, for
     * example add at 0x18 and add_small at 0x19, then cancel at 0x1a and 0x1b and change at 0x1c
     * and 0x1d; they are distinct resources, so the compact form is chosen by passing the _small
     * constant.
     */
    public static final int inc_button_add_attention = 0x7f030018;
    public static final int inc_button_add_attention_small = 0x7f030019;
    public static final int inc_button_cancel_attention = 0x7f03001a;
    public static final int inc_button_cancel_attention_small = 0x7f03001b;
    public static final int inc_button_change_attention = 0x7f03001c;
    public static final int inc_button_change_attention_small = 0x7f03001d;
    public static final int inc_button_comment_list = 0x7f03001e;
    public static final int inc_button_mail_list = 0x7f03001f;
    public static final int inc_button_write_mail = 0x7f030020;
    public static final int inc_comment_bar = 0x7f030021;
    public static final int inc_designer_fans_list_item = 0x7f030022;
    public static final int inc_designer_info = 0x7f030023;
    public static final int inc_detail = 0x7f030024;
    public static final int inc_detail_bottom_view = 0x7f030025;
    public static final int inc_detail_comment_action = 0x7f030026;
    public static final int inc_detail_comment_item = 0x7f030027;
    public static final int inc_detail_desc_item = 0x7f030028;
    public static final int inc_detail_designer_item = 0x7f030029;
    public static final int inc_detail_more_comment = 0x7f03002a;
    public static final int inc_detail_page = 0x7f03002b;
    public static final int inc_detail_preview_item = 0x7f03002c;
    public static final int inc_discover_designer_item = 0x7f03002d;
    public static final int inc_discover_designer_item_bottom = 0x7f03002e;
    public static final int inc_download_app_group = 0x7f03002f;
    public static final int inc_download_center_item = 0x7f030030;
    public static final int inc_download_wallpaper_progress = 0x7f030031;
    public static final int inc_feedback_item = 0x7f030032;
    public static final int inc_feedback_official = 0x7f030033;
    public static final int inc_feedback_user = 0x7f030034;
    public static final int inc_folder_list = 0x7f030035;
    public static final int inc_have_not_task = 0x7f030036;
    public static final int inc_home_footer = 0x7f030037;
    public static final int inc_home_header = 0x7f030038;
    public static final int inc_item = 0x7f030039;
    /**
     * inc_liked_wallpaper_item at 0x3a and its _debug twin at 0x3b are two independent layouts,
     * and the same pairing recurs for inc_mywallpaper at 0x3d and 0x3e and for inc_waterfall_item
     * at 0x4f and 0x50; nothing in this class selects between them, so the choice rests with
     * whichever code passes the ID.
     */
    public static final int inc_liked_wallpaper_item = 0x7f03003a;
    public static final int inc_liked_wallpaper_item_debug = 0x7f03003b;
    public static final int inc_mainpage_title = 0x7f03003c;
    public static final int inc_mywallpaper = 0x7f03003d;
    public static final int inc_mywallpaper_debug = 0x7f03003e;
    public static final int inc_personal_page_header = 0x7f03003f;
    public static final int inc_personal_page_tab = 0x7f030040;
    public static final int inc_preview_item = 0x7f030041;
    public static final int inc_preview_page = 0x7f030042;
    public static final int inc_preview_progressbar = 0x7f030043;
    public static final int inc_progressbar = 0x7f030044;
    public static final int inc_query_updating = 0x7f030045;
    public static final int inc_second_category_item = 0x7f030046;
    public static final int inc_set_lock = 0x7f030047;
    public static final int inc_setting_download_delete = 0x7f030048;
    public static final int inc_setting_remove_app_item = 0x7f030049;
    public static final int inc_title_button = 0x7f03004a;
    /**
     * Worked decoding: 0x7f03004b splits into package byte 0x7f, type byte 0x03 and entry 0x004b,
     * which is 75, making this the 76th layout in the list.
     */
    public static final int inc_selrorix_store = 0x7f03004b;
    public static final int inc_wallpaper_info = 0x7f03004c;
    public static final int inc_wallpaper_select_item = 0x7f03004d;
    public static final int inc_wallpaper_update_interval_list_item = 0x7f03004e;
    public static final int inc_waterfall_item = 0x7f03004f;
    public static final int inc_waterfall_item_debug = 0x7f030050;
    public static final int inc_waterfall_paper_info = 0x7f030051;
    public static final int inc_welcome_bottom_logo = 0x7f030052;
    public static final int integral_home = 0x7f030053;
    /**
     * The 81 layout_ fields, indexes 0x54 through 0xa4, form the largest prefixed run; any of them
     * sits at 0x54 plus its offset in the run, so layout_category, fifth in the run, is 0x54 + 4 =
     * 0x58.
     */
    public static final int layout_about_selrorix_fragment = 0x7f030054;
    public static final int layout_advice_feedback_fragment = 0x7f030055;
    public static final int layout_cashslide_app_detail = 0x7f030056;
    public static final int layout_cashslide_fragment = 0x7f030057;
    public static final int layout_category = 0x7f030058;
    public static final int layout_category_operation_item = 0x7f030059;
    public static final int layout_category_regular_item = 0x7f03005a;
    public static final int layout_change_user_nickname_fragment = 0x7f03005b;
    public static final int layout_change_user_password_fragment = 0x7f03005c;
    public static final int layout_change_user_sex_fragment = 0x7f03005d;
    public static final int layout_change_user_signature_fragment = 0x7f03005e;
    public static final int layout_clip_photo = 0x7f03005f;
    public static final int layout_comment_list_item = 0x7f030060;
    public static final int layout_copyright_activity = 0x7f030061;
    public static final int layout_copyright_fragment = 0x7f030062;
    public static final int layout_custom_dialog = 0x7f030063;
    public static final int layout_custom_dialog_imageview = 0x7f030064;
    public static final int layout_custom_dialog_item = 0x7f030065;
    public static final int layout_custom_dialog_listview = 0x7f030066;
    public static final int layout_daily_date = 0x7f030067;
    public static final int layout_daily_footer = 0x7f030068;
    public static final int layout_daily_header = 0x7f030069;
    public static final int layout_daily_item = 0x7f03006a;
    public static final int layout_daily_wallpaper = 0x7f03006b;
    public static final int layout_designer_fans_list = 0x7f03006c;
    public static final int layout_dialog_main = 0x7f03006d;
    public static final int layout_discover_designer = 0x7f03006e;
    public static final int layout_download_center = 0x7f03006f;
    public static final int layout_download_center_app_item = 0x7f030070;
    public static final int layout_download_center_inner_wallpaper_fragment = 0x7f030071;
    public static final int layout_first_use = 0x7f030072;
    public static final int layout_follow_designer = 0x7f030073;
    public static final int layout_home = 0x7f030074;
    public static final int layout_home_key_guide = 0x7f030075;
    public static final int layout_include_time = 0x7f030076;
    public static final int layout_item = 0x7f030077;
    public static final int layout_login_fragment = 0x7f030078;
    public static final int layout_market_item = 0x7f030079;
    public static final int layout_market_list = 0x7f03007a;
    public static final int layout_more_setting_fragment = 0x7f03007b;
    public static final int layout_my_comment_list_item = 0x7f03007c;
    public static final int layout_mywallpaper_item = 0x7f03007d;
    public static final int layout_number_keyboard = 0x7f03007e;
    public static final int layout_operation_item = 0x7f03007f;
    public static final int layout_original_setting_fragment = 0x7f030080;
    public static final int layout_password_number_login_fragment = 0x7f030081;
    public static final int layout_password_pattern_login_fragment = 0x7f030082;
    public static final int layout_password_setting_fragment = 0x7f030083;
    public static final int layout_personal_page_fragment = 0x7f030084;
    public static final int layout_personal_setting_fragment = 0x7f030085;
    public static final int layout_preview = 0x7f030086;
    public static final int layout_private_message = 0x7f030087;
    public static final int layout_private_message_detail = 0x7f030088;
    public static final int layout_private_message_detail_item = 0x7f030089;
    public static final int layout_private_message_item = 0x7f03008a;
    public static final int layout_received_comment_list_item = 0x7f03008b;
    public static final int layout_register_by_phone_number_fragment = 0x7f03008c;
    public static final int layout_register_finished_fragment = 0x7f03008d;
    public static final int layout_register_fragment = 0x7f03008e;
    public static final int layout_reset_password_fragment = 0x7f03008f;
    /**
     * The reset-password steps run consecutively from 0x90 to 0x95: step1 once, step2 and step3
     * each in an email and a phone form, and step4 only in a phone form, with no email form of
     * step4 in this class.
     */
    public static final int layout_reset_password_step1_fragment = 0x7f030090;
    public static final int layout_reset_password_step2_for_email_fragment = 0x7f030091;
    public static final int layout_reset_password_step2_for_phone_fragment = 0x7f030092;
    public static final int layout_reset_password_step3_for_email_fragment = 0x7f030093;
    public static final int layout_reset_password_step3_for_phone_fragment = 0x7f030094;
    public static final int layout_reset_password_step4_for_phone_fragment = 0x7f030095;
    public static final int layout_second_category_fragment = 0x7f030096;
    public static final int layout_setting_fragment = 0x7f030097;
    public static final int layout_setting_remove_app_fragment = 0x7f030098;
    public static final int layout_share_wallpaper_activity = 0x7f030099;
    public static final int layout_show_set_wallpaper = 0x7f03009a;
    public static final int layout_slidemenu = 0x7f03009b;
    public static final int layout_tiltebar_spinner_item = 0x7f03009c;
    public static final int layout_unlock_sound_setting_fragment = 0x7f03009d;
    public static final int layout_user_comment = 0x7f03009e;
    public static final int layout_wallpaper_list = 0x7f03009f;
    public static final int layout_wallpaper_set_preview_activity = 0x7f0300a0;
    public static final int layout_wallpaper_set_preview_fragment = 0x7f0300a1;
    public static final int layout_wallpaper_stage_preview_activity = 0x7f0300a2;
    public static final int layout_wallpaper_update_setting_fragment = 0x7f0300a3;
    public static final int layout_welcome_activity = 0x7f0300a4;
    public static final int like_toast = 0x7f0300a5;
    /**
     * loading_dialog here is 0x7f0300a6, while the style class has a field of the same name at
     * 0x7f0a0008; the type byte keeps the two resources apart, so the constants are not
     * interchangeable even though both are plain ints.
     */
    public static final int loading_dialog = 0x7f0300a6;
    public static final int lock_container = 0x7f0300a7;
    public static final int password_container = 0x7f0300a8;
    public static final int password_pattern_layout = 0x7f0300a9;
    public static final int password_view = 0x7f0300aa;
    public static final int progress_layout_lib = 0x7f0300ab;
    public static final int set_wallpaper_toast_for_button = 0x7f0300ac;
    /**
     * The 40 fields from here through 0x7f0300d4 share one name prefix and take consecutive
     * indexes 0xad to 0xd4, that is 173 to 212.
     */
    public static final int taobao_common_download_notification = 0x7f0300ad;
    public static final int taobao_xp_ca_item = 0x7f0300ae;
    public static final int taobao_xp_ca_item_more = 0x7f0300af;
    public static final int taobao_xp_ca_template_grid = 0x7f0300b0;
    public static final int taobao_xp_ca_template_item_grid = 0x7f0300b1;
    public static final int taobao_xp_cm_download_detail = 0x7f0300b2;
    public static final int taobao_xp_cm_download_dialog = 0x7f0300b3;
    public static final int taobao_xp_cm_screenshot = 0x7f0300b4;
    public static final int taobao_xp_cm_suppose = 0x7f0300b5;
    public static final int taobao_xp_cm_webview = 0x7f0300b6;
    public static final int taobao_xp_feed_horizontalstrip = 0x7f0300b7;
    public static final int taobao_xp_feed_style_pager = 0x7f0300b8;
    public static final int taobao_xp_feed_style_pager_smallimg_app = 0x7f0300b9;
    public static final int taobao_xp_feed_style_pager_smallimg_item = 0x7f0300ba;
    public static final int taobao_xp_feed_style_simple = 0x7f0300bb;
    public static final int taobao_xp_hl_action_back = 0x7f0300bc;
    public static final int taobao_xp_hl_actionbar = 0x7f0300bd;
    public static final int taobao_xp_hl_actionbar_title = 0x7f0300be;
    public static final int taobao_xp_hl_actionbar_view_item = 0x7f0300bf;
    public static final int taobao_xp_hl_body_default = 0x7f0300c0;
    public static final int taobao_xp_hl_body_tb = 0x7f0300c1;
    public static final int taobao_xp_hl_city_item = 0x7f0300c2;
    public static final int taobao_xp_hl_ew_main = 0x7f0300c3;
    public static final int taobao_xp_hl_ptf_header_horizontal = 0x7f0300c4;
    public static final int taobao_xp_hl_ptf_header_vertical = 0x7f0300c5;
    public static final int taobao_xp_hl_tbwall_fragment = 0x7f0300c6;
    public static final int taobao_xp_hl_tbwall_search = 0x7f0300c7;
    public static final int taobao_xp_hl_template_grid_app = 0x7f0300c8;
    public static final int taobao_xp_hl_template_grid_waterflow = 0x7f0300c9;
    public static final int taobao_xp_hl_template_item_banner_app = 0x7f0300ca;
    public static final int taobao_xp_hl_template_item_gaigai = 0x7f0300cb;
    public static final int taobao_xp_hl_template_item_grid = 0x7f0300cc;
    public static final int taobao_xp_hl_template_item_tuan = 0x7f0300cd;
    public static final int taobao_xp_hl_template_item_tuan_app = 0x7f0300ce;
    public static final int taobao_xp_hl_template_item_waterfall = 0x7f0300cf;
    public static final int taobao_xp_hl_template_list = 0x7f0300d0;
    public static final int taobao_xp_hl_template_tb_list = 0x7f0300d1;
    public static final int taobao_xp_hl_title_tb = 0x7f0300d2;
    public static final int taobao_xp_lm = 0x7f0300d3;
    public static final int taobao_xp_lm_item = 0x7f0300d4;
    public static final int task_list_item = 0x7f0300d5;
    public static final int toast_layout_lib = 0x7f0300d6;
    public static final int user_comment_spinner_style = 0x7f0300d7;
    public static final int view_preview_btn = 0x7f0300d8;
    public static final int view_preview_commention = 0x7f0300d9;
    public static final int view_preview_info = 0x7f0300da;
    public static final int view_preview_intro = 0x7f0300db;
    public static final int view_preview_item = 0x7f0300dc;
    public static final int view_preview_load = 0x7f0300dd;
    public static final int view_title_preview_btn = 0x7f0300de;
    /**
     * This entry takes 0xdf, one past view_title_preview_btn at 0xde, because the index follows
     * field position in this list.
     */
    public static final int selrorix_quarter_notification = 0x7f0300df;
    public static final int web_ad_layout = 0x7f0300e0;
    /**
     * Last entry: 0xe1 is 225, so indexes 0 through 225 account for all 226 fields.
     */
    public static final int wrapper_container = 0x7f0300e1;
}

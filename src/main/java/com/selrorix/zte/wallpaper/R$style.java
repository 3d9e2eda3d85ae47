/*
 * Maps each style and theme name to the integer ID that Android accepts wherever a style resource
 * is expected, such as Context.setTheme. Values take the form 0x7f0axxxx, with 0x0a the type slot
 * styles hold here, and the 38 entries fill indexes 0x0000 to 0x0025 with no gaps.
 */
package com.selrorix.zte.wallpaper;

public final class R$style {
    /**
     * Values do not follow field order: AppBaseTheme is 0x22 and AppTheme 0x24, while 0x23 between
     * them belongs to LargeTextSize, so neighbouring fields can hold distant IDs.
     */
    public static final int AppBaseTheme = 0x7f0a0022;
    public static final int AppListDialog = 0x7f0a0003;
    public static final int AppTheme = 0x7f0a0024;
    public static final int CustomCheckboxTheme = 0x7f0a0005;
    public static final int CustomDialog = 0x7f0a0004;
    public static final int CustomTabPageIndicator_Text = 0x7f0a001c;
    public static final int DefaltTabIndicator = 0x7f0a001a;
    public static final int DefaultStyledIndicators = 0x7f0a0018;
    public static final int DialogStyle = 0x7f0a0025;
    public static final int LargeTextSize = 0x7f0a0023;
    public static final int ProgressBar_Notification = 0x7f0a0002;
    public static final int RebootDialog_Theme = 0x7f0a0001;
    public static final int ShaowedText = 0x7f0a0021;
    public static final int ShareSelrorixWallpaper = 0x7f0a000d;
    public static final int TaobaoStyledIndicators = 0x7f0a0019;
    public static final int TaobaoTabIndicator = 0x7f0a001b;
    public static final int TextAppearance_TabPageIndicator = 0x7f0a001f;
    public static final int UmengActionBarItem = 0x7f0a0017;
    public static final int UmengActionbarDefault = 0x7f0a0016;
    public static final int WhiteTextWithShadow = 0x7f0a000c;
    public static final int WhiteTextWithShadowWithPressed = 0x7f0a000b;
    public static final int Widget = 0x7f0a001d;
    public static final int WidgetDownloadCenterProgressBarHorizontal = 0x7f0a000a;
    /**
     * A dot in a style's resource name becomes an underscore in its field, so
     * Widget_IconPageIndicator stands for a style named Widget.IconPageIndicator, which under
     * Android's naming rule inherits from Widget unless it names another parent.
     */
    public static final int Widget_IconPageIndicator = 0x7f0a0020;
    public static final int Widget_TabPageIndicator = 0x7f0a001e;
    public static final int dialogWindowAnim = 0x7f0a0009;
    public static final int loading_dialog = 0x7f0a0008;
    public static final int normal = 0x7f0a0006;
    public static final int preload = 0x7f0a0000;
    public static final int taobao_xp_cloud_dialog_animation = 0x7f0a0014;
    public static final int taobao_xp_dialog_animations = 0x7f0a0010;
    public static final int taobao_xp_dialog_download = 0x7f0a000e;
    public static final int taobao_xp_dialog_download_window = 0x7f0a000f;
    public static final int taobao_xp_suppose_cell_image = 0x7f0a0011;
    public static final int taobao_xp_suppose_cell_text = 0x7f0a0012;
    public static final int taobao_xp_welcome_dialog_animation = 0x7f0a0013;
    public static final int taobao_xp_welcome_dialog_style = 0x7f0a0015;
    public static final int v_progress_dialog_bar_style = 0x7f0a0007;
}

/*
 * Holds Android resource identifiers for integer values. Each field is a lookup key to pass to
 * Resources.getInteger, not the integer value itself, and the numbers must match the packaged
 * resource table.
 */
package com.lanbera.gdm.gradesdontmatter;

public final class R$integer {

    private R$integer() {
    }

    /**
     * 2131361792 is 0x7F0A0000, so the type byte is 0x0A. The 19 fields rise by one each, in
     * sorted name order, up to 2131361810.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int default_animation_timeout = 2131361798;
    public static final int design_snackbar_text_max_lines = 2131361799;
    public static final int design_tab_indicator_anim_duration_ms = 2131361800;
    public static final int exo_media_button_opacity_percentage_disabled = 2131361801;
    public static final int exo_media_button_opacity_percentage_enabled = 2131361802;
    public static final int google_play_services_version = 2131361803;
    public static final int hide_password_duration = 2131361804;
    public static final int mtrl_btn_anim_delay_ms = 2131361805;
    public static final int mtrl_btn_anim_duration_ms = 2131361806;
    public static final int mtrl_chip_anim_duration = 2131361807;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361808;
    public static final int show_password_duration = 2131361809;
    /**
     * This is the last field, 2131361810. A field such as a duration or a count keeps its real
     * value in the resource table, and only a lookup returns it.
     */
    public static final int status_bar_notification_info_maxnum = 2131361810;
}

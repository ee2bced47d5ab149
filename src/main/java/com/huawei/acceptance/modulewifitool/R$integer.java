/*
 * Holds int identifiers for integer resources as public static final constants. The 75 values run
 * without a gap from 2131361792 to 2131361866, rising by one per line. Each field is only an
 * identifier for an integer resource, not the integer itself. A name ending in duration, ms or
 * maxlength therefore holds a large identifier, not a time or a length.
 */
package com.huawei.acceptance.modulewifitool;

/**
 * Final with a private constructor, so it is only a holder of static fields and is never
 * instantiated or extended.
 */
public final class R$integer {
    /**
     * Lowest value in the class. Being a compile-time constant, it is copied into any class that
     * reads it when that class is compiled, so a change here reaches callers only after they are
     * compiled again.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    /**
     * The conmmand_ names are spelled this way and must be referenced as written.
     * conmmand_maxlength is 2131361800, an identifier and not a character limit, so using it
     * directly as a length would allow about two billion characters.
     */
    public static final int conmmand_default_1 = 2131361798;
    public static final int conmmand_default_2 = 2131361799;
    public static final int conmmand_maxlength = 2131361800;
    public static final int conmmand_subnetmask_maxlength = 2131361801;
    public static final int design_snackbar_text_max_lines = 2131361802;
    public static final int design_tab_indicator_anim_duration_ms = 2131361803;
    public static final int edittext_maxlength = 2131361804;
    /**
     * hide_password_duration is 2131361805 and show_password_duration near the end is 2131361863.
     * Both are identifiers, not milliseconds, so the actual duration has to be looked up through
     * the value.
     */
    public static final int hide_password_duration = 2131361805;
    /**
     * m3_badge_max_number is the identifier 2131361806. Comparing a badge count against it
     * directly would treat that identifier as the limit.
     */
    public static final int m3_badge_max_number = 2131361806;
    public static final int m3_btn_anim_delay_ms = 2131361807;
    public static final int m3_btn_anim_duration_ms = 2131361808;
    public static final int m3_card_anim_delay_ms = 2131361809;
    public static final int m3_card_anim_duration_ms = 2131361810;
    public static final int m3_chip_anim_duration = 2131361811;
    /**
     * The m3_sys_motion_duration fields take twelve consecutive values, from 2131361812 for
     * extra_long1 to 2131361827 for short4. Their order follows the names, not the lengths they
     * refer to.
     */
    public static final int m3_sys_motion_duration_extra_long1 = 2131361812;
    public static final int m3_sys_motion_duration_extra_long2 = 2131361813;
    public static final int m3_sys_motion_duration_extra_long3 = 2131361814;
    public static final int m3_sys_motion_duration_extra_long4 = 2131361815;
    public static final int m3_sys_motion_duration_long1 = 2131361816;
    public static final int m3_sys_motion_duration_long2 = 2131361817;
    public static final int m3_sys_motion_duration_long3 = 2131361818;
    public static final int m3_sys_motion_duration_long4 = 2131361819;
    public static final int m3_sys_motion_duration_medium1 = 2131361820;
    public static final int m3_sys_motion_duration_medium2 = 2131361821;
    public static final int m3_sys_motion_duration_medium3 = 2131361822;
    public static final int m3_sys_motion_duration_medium4 = 2131361823;
    public static final int m3_sys_motion_duration_short1 = 2131361824;
    public static final int m3_sys_motion_duration_short2 = 2131361825;
    public static final int m3_sys_motion_duration_short3 = 2131361826;
    public static final int m3_sys_motion_duration_short4 = 2131361827;
    public static final int m3_sys_motion_path = 2131361828;
    public static final int m3_sys_shape_corner_extra_large_corner_family = 2131361829;
    public static final int m3_sys_shape_corner_extra_small_corner_family = 2131361830;
    public static final int m3_sys_shape_corner_full_corner_family = 2131361831;
    public static final int m3_sys_shape_corner_large_corner_family = 2131361832;
    public static final int m3_sys_shape_corner_medium_corner_family = 2131361833;
    public static final int m3_sys_shape_corner_small_corner_family = 2131361834;
    /**
     * The material_motion_ fields run from 2131361835 to 2131361841 and the mtrl_ fields follow
     * from 2131361842. None of them shares a value with an m3_ field.
     */
    public static final int material_motion_duration_long_1 = 2131361835;
    public static final int material_motion_duration_long_2 = 2131361836;
    public static final int material_motion_duration_medium_1 = 2131361837;
    public static final int material_motion_duration_medium_2 = 2131361838;
    public static final int material_motion_duration_short_1 = 2131361839;
    public static final int material_motion_duration_short_2 = 2131361840;
    public static final int material_motion_path = 2131361841;
    public static final int mtrl_badge_max_character_count = 2131361842;
    public static final int mtrl_btn_anim_delay_ms = 2131361843;
    public static final int mtrl_btn_anim_duration_ms = 2131361844;
    public static final int mtrl_calendar_header_orientation = 2131361845;
    public static final int mtrl_calendar_selection_text_lines = 2131361846;
    public static final int mtrl_calendar_year_selector_span = 2131361847;
    public static final int mtrl_card_anim_delay_ms = 2131361848;
    public static final int mtrl_card_anim_duration_ms = 2131361849;
    public static final int mtrl_chip_anim_duration = 2131361850;
    public static final int mtrl_switch_thumb_motion_duration = 2131361851;
    public static final int mtrl_switch_thumb_post_morphing_duration = 2131361852;
    public static final int mtrl_switch_thumb_pre_morphing_duration = 2131361853;
    public static final int mtrl_switch_thumb_pressed_duration = 2131361854;
    public static final int mtrl_switch_thumb_viewport_center_coordinate = 2131361855;
    public static final int mtrl_switch_thumb_viewport_size = 2131361856;
    public static final int mtrl_switch_track_viewport_height = 2131361857;
    public static final int mtrl_switch_track_viewport_width = 2131361858;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361859;
    /**
     * The gone, invisible and visible fields are identifiers 2131361860, 2131361861 and
     * 2131361862, not visibility values themselves. The visibility flag they refer to must be
     * looked up before use.
     */
    public static final int mtrl_view_gone = 2131361860;
    public static final int mtrl_view_invisible = 2131361861;
    public static final int mtrl_view_visible = 2131361862;
    public static final int show_password_duration = 2131361863;
    public static final int slide_time = 2131361864;
    public static final int sms_verify_code_maxlength = 2131361865;
    /**
     * Highest value, 2131361866, which is 2131361792 plus 74, consistent with 75 fields each one
     * higher than the last.
     */
    public static final int status_bar_notification_info_maxnum = 2131361866;

    /**
     * Private and empty, so the class cannot be instantiated. Its fields are read as
     * R$integer.name.
     */
    private R$integer() {
    }
}

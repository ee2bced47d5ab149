/*
 * Holds the drawable entries as int constants. It is by far the largest of these holders, covering
 * values from 2131230762 to 2131232123. The values rise strictly in declaration order, but the
 * numbering has many gaps between groups, so a value serves only as the identity of its name. The
 * class reads and writes none of its fields at runtime, and callers copy the constants into their
 * own code when they are compiled.
 */
package com.huawei.netlive.arinsight.common;

/**
 * Every field is static final with a literal value, so nothing here changes after compilation and
 * there is no instance state to manage.
 */
public final class R$drawable
{
    /**
     * The first run covers 79 consecutive values, from 2131230762 through 2131230840 at
     * abc_vector_test, and within it each field is the one above plus 1.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230762;

    public static final int abc_action_bar_item_background_material = 2131230763;

    public static final int abc_btn_borderless_material = 2131230764;

    public static final int abc_btn_check_material = 2131230765;

    public static final int abc_btn_check_material_anim = 2131230766;

    /**
     * Frame suffixes in names do not map to value offsets. abc_btn_check_to_on_mtrl_000 is
     * 2131230767 and _015 is 2131230768, one apart rather than 15, so a frame number cannot be
     * turned into a field value by arithmetic.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

    public static final int abc_btn_colored_material = 2131230769;

    public static final int abc_btn_default_mtrl_shape = 2131230770;

    public static final int abc_btn_radio_material = 2131230771;

    public static final int abc_btn_radio_material_anim = 2131230772;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230773;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230774;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

    public static final int abc_cab_background_internal_bg = 2131230777;

    public static final int abc_cab_background_top_material = 2131230778;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230779;

    public static final int abc_control_background_material = 2131230780;

    public static final int abc_dialog_material_background = 2131230781;

    public static final int abc_edit_text_material = 2131230782;

    public static final int abc_ic_ab_back_material = 2131230783;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230784;

    public static final int abc_ic_clear_material = 2131230785;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230786;

    public static final int abc_ic_go_search_api_material = 2131230787;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230789;

    public static final int abc_ic_menu_overflow_material = 2131230790;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230792;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230793;

    public static final int abc_ic_search_api_material = 2131230794;

    public static final int abc_ic_voice_search_api_material = 2131230795;

    public static final int abc_item_background_holo_dark = 2131230796;

    public static final int abc_item_background_holo_light = 2131230797;

    public static final int abc_list_divider_material = 2131230798;

    public static final int abc_list_divider_mtrl_alpha = 2131230799;

    public static final int abc_list_focused_holo = 2131230800;

    public static final int abc_list_longpressed_holo = 2131230801;

    public static final int abc_list_pressed_holo_dark = 2131230802;

    public static final int abc_list_pressed_holo_light = 2131230803;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230804;

    public static final int abc_list_selector_background_transition_holo_light = 2131230805;

    public static final int abc_list_selector_disabled_holo_dark = 2131230806;

    public static final int abc_list_selector_disabled_holo_light = 2131230807;

    public static final int abc_list_selector_holo_dark = 2131230808;

    public static final int abc_list_selector_holo_light = 2131230809;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

    public static final int abc_popup_background_mtrl_mult = 2131230811;

    public static final int abc_ratingbar_indicator_material = 2131230812;

    public static final int abc_ratingbar_material = 2131230813;

    public static final int abc_ratingbar_small_material = 2131230814;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230815;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230818;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230819;

    public static final int abc_seekbar_thumb_material = 2131230820;

    public static final int abc_seekbar_tick_mark_material = 2131230821;

    public static final int abc_seekbar_track_material = 2131230822;

    public static final int abc_spinner_mtrl_am_alpha = 2131230823;

    public static final int abc_spinner_textfield_background_material = 2131230824;

    public static final int abc_star_black_48dp = 2131230825;

    public static final int abc_star_half_black_48dp = 2131230826;

    public static final int abc_switch_thumb_material = 2131230827;

    public static final int abc_switch_track_mtrl_alpha = 2131230828;

    public static final int abc_tab_indicator_material = 2131230829;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230830;

    public static final int abc_text_cursor_material = 2131230831;

    public static final int abc_text_select_handle_left_mtrl = 2131230832;

    public static final int abc_text_select_handle_middle_mtrl = 2131230833;

    public static final int abc_text_select_handle_right_mtrl = 2131230834;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230835;

    public static final int abc_textfield_default_mtrl_alpha = 2131230836;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230837;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230838;

    public static final int abc_textfield_search_material = 2131230839;

    public static final int abc_vector_test = 2131230840;

    /**
     * The value jumps here from 2131230840 to 2131230969, a gap of 129. Anything that walked a
     * contiguous range from the first field would stop short of this pair.
     */
    public static final int avd_hide_password = 2131230969;

    public static final int avd_show_password = 2131230970;

    /**
     * Another jump, from 2131230970 to 2131231099. The eight checkbox and radio fields that follow
     * take 2131231099 to 2131231106 without gaps.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231099;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231100;

    public static final int btn_checkbox_unchecked_mtrl = 2131231101;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231102;

    public static final int btn_radio_off_mtrl = 2131231103;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231104;

    public static final int btn_radio_on_mtrl = 2131231105;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231106;

    /**
     * The common_ group begins at 2131231179 and runs consecutively to common_button_save_graffiti
     * at 2131231195. It then skips 2131231196 and 2131231198, so its values do not form one
     * unbroken block.
     */
    public static final int common_back_bg = 2131231179;

    public static final int common_bg_preview_button_choose = 2131231180;

    public static final int common_bg_preview_edit_gray = 2131231181;

    public static final int common_bg_preview_f5 = 2131231182;

    public static final int common_bg_white = 2131231183;

    public static final int common_blue_progressbar = 2131231184;

    /**
     * Each colour has a plain field followed by a _choose field exactly one higher, for example
     * black at 2131231185 and black_choose at 2131231186. This holds for all five colours here,
     * but only because of declaration order, not because of any rule in the class.
     */
    public static final int common_btn_preview_color_black = 2131231185;

    public static final int common_btn_preview_color_black_choose = 2131231186;

    public static final int common_btn_preview_color_green = 2131231187;

    public static final int common_btn_preview_color_green_choose = 2131231188;

    public static final int common_btn_preview_color_purple = 2131231189;

    public static final int common_btn_preview_color_purple_choose = 2131231190;

    public static final int common_btn_preview_color_red = 2131231191;

    public static final int common_btn_preview_color_red_choose = 2131231192;

    public static final int common_btn_preview_color_yellow = 2131231193;

    public static final int common_btn_preview_color_yellow_choose = 2131231194;

    public static final int common_button_save_graffiti = 2131231195;

    public static final int common_dialog_bg = 2131231197;

    public static final int common_download_white_bg = 2131231199;

    /**
     * The graffiti tool fields mostly come in plain and _choose pairs one apart, such as arrowhead
     * at 2131231200 and 2131231201. Stepping by 2 from one tool to the next fails at cancel, whose
     * extra _disable field takes 2131231204 and pushes circular to 2131231205. Zoom has no _choose
     * field at all.
     */
    public static final int common_graffiti_arrowhead = 2131231200;

    public static final int common_graffiti_arrowhead_choose = 2131231201;

    public static final int common_graffiti_cancel = 2131231202;

    public static final int common_graffiti_cancel_choose = 2131231203;

    public static final int common_graffiti_cancel_disable = 2131231204;

    public static final int common_graffiti_circular = 2131231205;

    public static final int common_graffiti_circular_choose = 2131231206;

    public static final int common_graffiti_line = 2131231207;

    public static final int common_graffiti_line_choose = 2131231208;

    public static final int common_graffiti_rect = 2131231209;

    public static final int common_graffiti_rect_choose = 2131231210;

    public static final int common_graffiti_text = 2131231211;

    public static final int common_graffiti_text_choose = 2131231212;

    public static final int common_graffiti_zoom = 2131231213;

    public static final int common_icon_delete = 2131231214;

    /**
     * common_icon_delete at 2131231214 ends the previous run. 2131231215 is skipped, and numbering
     * resumes here at 2131231216.
     */
    public static final int common_loading_blue = 2131231216;

    public static final int common_mark_text_hint = 2131231217;

    public static final int common_new_dialog_bg = 2131231218;

    public static final int common_select_preview_cancel_self = 2131231219;

    /**
     * common_water_logo stands at 2131231222, after a skip of two values from
     * common_select_preview_cancel_self at 2131231219.
     */
    public static final int common_water_logo = 2131231222;

    /**
     * The design_ fields occupy 2131231243 to 2131231247 consecutively.
     */
    public static final int design_fab_background = 2131231243;

    public static final int design_ic_visibility = 2131231244;

    public static final int design_ic_visibility_off = 2131231245;

    public static final int design_password_eye = 2131231246;

    public static final int design_snackbar_background = 2131231247;

    /**
     * The ic_ fields are scattered: 2131231404, then the six call icons at 2131231415 to
     * 2131231420, then 2131231423, 2131231424 and 2131231450. Even a single prefix does not map to
     * one contiguous block.
     */
    public static final int ic_arrow_back_black_24 = 2131231404;

    /**
     * Each call icon is followed by a _low field one higher. For example, ic_call_answer is
     * 2131231415 and ic_call_answer_low is 2131231416, and the same holds for answer_video and
     * decline.
     */
    public static final int ic_call_answer = 2131231415;

    public static final int ic_call_answer_low = 2131231416;

    public static final int ic_call_answer_video = 2131231417;

    public static final int ic_call_answer_video_low = 2131231418;

    public static final int ic_call_decline = 2131231419;

    public static final int ic_call_decline_low = 2131231420;

    public static final int ic_clear_black_24 = 2131231423;

    public static final int ic_clock_black_24dp = 2131231424;

    public static final int ic_keyboard_black_24dp = 2131231450;

    /**
     * The ic_m3_ and ic_mtrl_ entries form two short runs, 2131231458 to 2131231460 and 2131231465
     * to 2131231468, with ic_search_black_24 alone at 2131231497.
     */
    public static final int ic_m3_chip_check = 2131231458;

    public static final int ic_m3_chip_checked_circle = 2131231459;

    public static final int ic_m3_chip_close = 2131231460;

    public static final int ic_mtrl_checked_circle = 2131231465;

    public static final int ic_mtrl_chip_checked_black = 2131231466;

    public static final int ic_mtrl_chip_checked_circle = 2131231467;

    public static final int ic_mtrl_chip_close_circle = 2131231468;

    public static final int ic_search_black_24 = 2131231497;

    /**
     * indeterminate_static at 2131231572 is isolated, with a gap of 75 below it and 95 above.
     */
    public static final int indeterminate_static = 2131231572;

    /**
     * The m3_ drawables run from 2131231667 to 2131231677 without gaps. After a skip, the
     * material_ group follows at 2131231686 to 2131231695.
     */
    public static final int m3_avd_hide_password = 2131231667;

    public static final int m3_avd_show_password = 2131231668;

    public static final int m3_bottom_sheet_drag_handle = 2131231669;

    public static final int m3_password_eye = 2131231670;

    public static final int m3_popupmenu_background_overlay = 2131231671;

    public static final int m3_radiobutton_ripple = 2131231672;

    public static final int m3_selection_control_ripple = 2131231673;

    public static final int m3_tabs_background = 2131231674;

    public static final int m3_tabs_line_indicator = 2131231675;

    public static final int m3_tabs_rounded_line_indicator = 2131231676;

    public static final int m3_tabs_transparent_background = 2131231677;

    public static final int material_cursor_drawable = 2131231686;

    public static final int material_ic_calendar_black_24dp = 2131231687;

    public static final int material_ic_clear_black_24dp = 2131231688;

    public static final int material_ic_edit_black_24dp = 2131231689;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231690;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231691;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231692;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231693;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231694;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231695;

    /**
     * The mtrl_ group is the longest unbroken block after the first, with 37 values from
     * 2131231720 to 2131231756. navigation_empty_icon continues it at 2131231757.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231720;

    public static final int mtrl_checkbox_button = 2131231721;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231722;

    public static final int mtrl_checkbox_button_icon = 2131231723;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231724;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231725;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231726;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231727;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231728;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231729;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231730;

    public static final int mtrl_dialog_background = 2131231731;

    public static final int mtrl_dropdown_arrow = 2131231732;

    public static final int mtrl_ic_arrow_drop_down = 2131231733;

    public static final int mtrl_ic_arrow_drop_up = 2131231734;

    public static final int mtrl_ic_cancel = 2131231735;

    public static final int mtrl_ic_check_mark = 2131231736;

    public static final int mtrl_ic_checkbox_checked = 2131231737;

    public static final int mtrl_ic_checkbox_unchecked = 2131231738;

    public static final int mtrl_ic_error = 2131231739;

    public static final int mtrl_ic_indeterminate = 2131231740;

    public static final int mtrl_navigation_bar_item_background = 2131231741;

    public static final int mtrl_popupmenu_background = 2131231742;

    public static final int mtrl_popupmenu_background_overlay = 2131231743;

    /**
     * The ten switch thumb states take 2131231744 to 2131231753 in declaration order.
     * pressed_checked and checked_pressed are separate fields with different values, so the two
     * names are not interchangeable.
     */
    public static final int mtrl_switch_thumb = 2131231744;

    public static final int mtrl_switch_thumb_checked = 2131231745;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231746;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231747;

    public static final int mtrl_switch_thumb_pressed = 2131231748;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231749;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231750;

    public static final int mtrl_switch_thumb_unchecked = 2131231751;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231752;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231753;

    public static final int mtrl_switch_track = 2131231754;

    public static final int mtrl_switch_track_decoration = 2131231755;

    public static final int mtrl_tabs_default_indicator = 2131231756;

    public static final int navigation_empty_icon = 2131231757;

    /**
     * The notification_ and notify_ fields fill 2131231775 to 2131231787 consecutively, 13 values
     * in all.
     */
    public static final int notification_action_background = 2131231775;

    public static final int notification_bg = 2131231776;

    public static final int notification_bg_low = 2131231777;

    public static final int notification_bg_low_normal = 2131231778;

    public static final int notification_bg_low_pressed = 2131231779;

    public static final int notification_bg_normal = 2131231780;

    public static final int notification_bg_normal_pressed = 2131231781;

    public static final int notification_icon_background = 2131231782;

    public static final int notification_oversize_large_icon_bg = 2131231783;

    public static final int notification_template_icon_bg = 2131231784;

    public static final int notification_template_icon_low_bg = 2131231785;

    public static final int notification_tile_bg = 2131231786;

    public static final int notify_panel_notification_icon_bg = 2131231787;

    /**
     * test_level_drawable at 2131232094 follows a gap of 307 values and is not adjacent to any
     * other field.
     */
    public static final int test_level_drawable = 2131232094;

    /**
     * The two tooltip frames close the table at 2131232122 and 2131232123, the highest values
     * among these holders.
     */
    public static final int tooltip_frame_dark = 2131232122;

    public static final int tooltip_frame_light = 2131232123;

    /**
     * The constructor is private and empty so no instance can be made, and every use goes through
     * the static fields.
     */
    private R$drawable()
    {
    }
}

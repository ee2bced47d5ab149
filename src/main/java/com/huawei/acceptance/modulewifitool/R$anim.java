/*
 * Holds int identifiers for animation resources, one public static final constant per name, so
 * code can refer to an animation by number. The values rise by one down the list from 2130771968
 * to 2130772033. The only exception is that 2130772010 and 2130772011 belong to no constant here.
 * The class exists only for its static fields.
 */
package com.huawei.acceptance.modulewifitool;

/**
 * Final, with only static fields, so nothing is gained by extending it and it carries no
 * per-object state.
 */
public final class R$anim {
    /**
     * Lowest value in the class. These fields are compile-time constants, so Java copies each
     * value into any class that reads it when that class is compiled. A changed value therefore
     * reaches callers only once they are compiled again.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * The names after the abc_ prefixed group carry on the same count: abc_tooltip_exit is
     * 2130771979 and this one is 2130771980, one higher.
     */
    public static final int actionsheet_dialog_in = 2130771980;
    public static final int actionsheet_dialog_out = 2130771981;
    public static final int animation = 2130771982;
    public static final int animation_exit = 2130771983;
    /**
     * Each value is a constant expression, so it may be used as a case label in a switch over an
     * animation identifier. Two fields with the same value would stop such a switch from
     * compiling, and no two fields here share one.
     */
    public static final int arroadtest_anim_hand = 2130771984;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771985;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771986;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771987;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771989;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771990;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771992;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771993;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771995;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771996;
    public static final int design_bottom_sheet_slide_in = 2130771997;
    public static final int design_bottom_sheet_slide_out = 2130771998;
    public static final int design_snackbar_in = 2130771999;
    public static final int design_snackbar_out = 2130772000;
    public static final int dialog_enter_anim = 2130772001;
    public static final int dialog_exit_anim = 2130772002;
    public static final int fragment_fast_out_extra_slow_in = 2130772003;
    public static final int fragment_slide_in_from_left = 2130772004;
    public static final int fragment_slide_in_from_right = 2130772005;
    public static final int fragment_slide_out_from_left = 2130772006;
    public static final int fragment_slide_out_from_right = 2130772007;
    public static final int imageview_reversed_rotate = 2130772008;
    public static final int imageview_rotate = 2130772009;
    /**
     * The count jumps here from imageview_rotate at 2130772009 straight to 2130772012. Code must
     * not reach one identifier by adding an offset to another across this point.
     */
    public static final int linear_indeterminate_line1_head_interpolator = 2130772012;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130772013;
    public static final int linear_indeterminate_line2_head_interpolator = 2130772014;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130772015;
    public static final int loading_anim = 2130772016;
    public static final int loading_animation = 2130772017;
    /**
     * The m3_ and mtrl_ prefixed names pair up on slide in and slide out, but each has its own
     * value: m3_bottom_sheet_slide_in is 2130772018 and mtrl_bottom_sheet_slide_in is 2130772026.
     * Swapping one for the other selects a different entry.
     */
    public static final int m3_bottom_sheet_slide_in = 2130772018;
    public static final int m3_bottom_sheet_slide_out = 2130772019;
    public static final int m3_motion_fade_enter = 2130772020;
    public static final int m3_motion_fade_exit = 2130772021;
    public static final int m3_side_sheet_enter_from_left = 2130772022;
    public static final int m3_side_sheet_enter_from_right = 2130772023;
    public static final int m3_side_sheet_exit_to_left = 2130772024;
    public static final int m3_side_sheet_exit_to_right = 2130772025;
    public static final int mtrl_bottom_sheet_slide_in = 2130772026;
    public static final int mtrl_bottom_sheet_slide_out = 2130772027;
    public static final int mtrl_card_lowers_interpolator = 2130772028;
    public static final int pop_enter = 2130772029;
    public static final int popwindow_in = 2130772030;
    public static final int popwindow_out = 2130772031;
    public static final int push_buttom_in = 2130772032;
    /**
     * Highest value in the class. The 64 fields span 2130771968 to 2130772033, which is 66
     * numbers, and the two unused ones are the pair skipped before the linear_indeterminate names.
     */
    public static final int push_up_out = 2130772033;

    /**
     * Private and empty, so no instance can be built. The fields are read as R$anim.name, with no
     * object needed.
     */
    private R$anim() {
    }
}

/*
 * Holds named int constants for animation entries, so other code can refer to an entry by name
 * rather than by a literal number. The class has no state and no behaviour. It only groups the
 * values under one name, as the sibling holders in this package do for other categories.
 */
package com.huawei.netlive.arinsight.common;

/**
 * The class is final and its constructor is private, so it is used only through its static fields.
 * The values rise strictly in declaration order, so no two fields share a number.
 */
public final class R$anim
{
    /**
     * Each field is static final with a literal initializer, so Java treats it as a constant
     * variable. Its value is copied into every class that reads it at compile time, and it can
     * serve as a switch case label. A changed value therefore reaches callers only after they are
     * recompiled.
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
     * The numbering skips here, from 2130771979 for abc_tooltip_exit to 2130771985. An entry
     * cannot be reached by adding an offset to an earlier one across such a gap.
     */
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

    /**
     * More gaps follow: 2130772000 jumps to 2130772003 here, and 2130772003 jumps to 2130772012 on
     * the next field. Only runs such as the four linear_indeterminate entries are numbered one
     * after another.
     */
    public static final int fragment_fast_out_extra_slow_in = 2130772003;

    public static final int linear_indeterminate_line1_head_interpolator = 2130772012;

    public static final int linear_indeterminate_line1_tail_interpolator = 2130772013;

    public static final int linear_indeterminate_line2_head_interpolator = 2130772014;

    public static final int linear_indeterminate_line2_tail_interpolator = 2130772015;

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

    /**
     * The constructor is private and empty, so nothing outside the class can create an instance.
     */
    private R$anim()
    {
    }
}

/*
 * Holds a flat table of named int constants, one per drawable name, for code elsewhere to use
 * instead of literal numbers. The class has no methods and no mutable state. Every field is public
 * static final, the private constructor prevents instances, and the final modifier prevents
 * subclasses. All fields except the last two are set inline from int literals, so they are
 * compile-time constants that javac copies into every class that names them. The last two are
 * blank finals set in the static initializer, so they are read from this class at run time, after
 * it is initialized.
 */
package com.huawei.acceptance.libscan;

/**
 * A final class whose only constructor is private, so it cannot be instantiated or extended. The
 * only way to use it is through its static fields. The '$' in the name is a legal Java identifier
 * character, so source code must spell the name exactly as declared.
 */
public final class R$drawable {

    /**
     * Constant variables like this one are inlined: a caller's class file holds 2131230843 itself,
     * not a reference to this field. Changing this value therefore has no effect on
     * already-compiled callers until they are recompiled. Because it is a constant expression, it
     * can also appear as a case label in a switch.
     */
    public static final int ac650 = 2131230843;

    /**
     * The value 2131230844 is exactly one above ac650. Fields are declared mostly in name order,
     * and most values rise with that order, so neighbouring names usually hold neighbouring
     * values.
     */
    public static final int accept_switch_button_new_selector = 2131230844;

    /**
     * The two fields with suffixes _12 and _24 hold consecutive values, 2131230850 and 2131230851.
     * The next field, add, follows at 2131230852.
     */
    public static final int ad9430dn_12 = 2131230850;

    public static final int ad9430dn_24 = 2131230851;

    public static final int add = 2131230852;

    /**
     * The two amu_bubble_ fields are consecutive: mask is 2131230867 and shadow is 2131230868. Any
     * lookup that relies on that adjacency depends on both names keeping their relative sort
     * position.
     */
    public static final int amu_bubble_mask = 2131230867;

    public static final int amu_bubble_shadow = 2131230868;

    /**
     * The ap-prefixed fields rise with declaration order, from 2131230876 here to 2131230898 for
     * ap8130dn. Within each name group the step is one; for example, ap2050dn, ap2050dn_e and
     * ap2050dn_s are 2131230877, 2131230878 and 2131230879.
     */
    public static final int ap2010dn = 2131230876;

    public static final int ap2050dn = 2131230877;

    public static final int ap2050dn_e = 2131230878;

    public static final int ap2050dn_s = 2131230879;

    public static final int ap4050dn = 2131230884;

    public static final int ap4050dn_e = 2131230885;

    public static final int ap4050dn_hd = 2131230886;

    public static final int ap4051dn = 2131230887;

    public static final int ap4151dn = 2131230888;

    public static final int ap430e = 2131230889;

    public static final int ap5030dn_agn = 2131230890;

    public static final int ap6050dn = 2131230891;

    public static final int ap6150dn = 2131230892;

    public static final int ap7050de = 2131230893;

    public static final int ap7050dn_e = 2131230894;

    public static final int ap8030dn = 2131230895;

    public static final int ap8050dn = 2131230896;

    public static final int ap8050dn_s = 2131230897;

    public static final int ap8130dn = 2131230898;

    /**
     * These two ap_ fields take 2131230900 and 2131230901, directly above the ap-model run that
     * ends at 2131230898.
     */
    public static final int ap_check_bg = 2131230900;

    public static final int ap_device_manager_item_backlground = 2131230901;

    /**
     * The arroadtest_ group has fifty fields, from this one down to arroadtest_white_dot. Their
     * values form one unbroken run, 2131230906 through 2131230955, each one above the previous
     * declaration. As a check: 2131230955 minus 2131230906 is 49, which matches fifty entries
     * stepping by one.
     */
    public static final int arroadtest_anchor_point = 2131230906;

    public static final int arroadtest_back_icon = 2131230907;

    public static final int arroadtest_bg_black = 2131230908;

    public static final int arroadtest_bg_black_white_stroke = 2131230909;

    public static final int arroadtest_bg_blue_white = 2131230910;

    public static final int arroadtest_bg_blue_white_stroke = 2131230911;

    public static final int arroadtest_bg_btn_survey_black = 2131230912;

    public static final int arroadtest_bg_btn_survey_blue = 2131230913;

    public static final int arroadtest_bg_btn_survey_grey = 2131230914;

    public static final int arroadtest_bg_btn_survey_white = 2131230915;

    public static final int arroadtest_bg_change_img = 2131230916;

    public static final int arroadtest_bg_record_tip = 2131230917;

    public static final int arroadtest_bg_rect_black_trans = 2131230918;

    public static final int arroadtest_bg_rect_round_white = 2131230919;

    public static final int arroadtest_bg_rect_top_round_blue = 2131230920;

    public static final int arroadtest_bg_rect_top_round_white = 2131230921;

    public static final int arroadtest_bg_rect_top_round_white_transparent = 2131230922;

    public static final int arroadtest_bg_round_white = 2131230923;

    public static final int arroadtest_bg_slam_fail = 2131230924;

    public static final int arroadtest_btn_gradual_color = 2131230925;

    public static final int arroadtest_cancel_blue = 2131230926;

    public static final int arroadtest_checkbox_false = 2131230927;

    public static final int arroadtest_download_white_bg = 2131230928;

    public static final int arroadtest_end = 2131230929;

    public static final int arroadtest_float = 2131230930;

    public static final int arroadtest_hits_gradual_color_bg = 2131230931;

    public static final int arroadtest_ic_arrow_back = 2131230932;

    public static final int arroadtest_ic_navbar_signal = 2131230933;

    public static final int arroadtest_icon_launcher = 2131230934;

    public static final int arroadtest_image_add_bg = 2131230935;

    public static final int arroadtest_left_arrow = 2131230936;

    public static final int arroadtest_loading_blue = 2131230937;

    public static final int arroadtest_locate_add = 2131230938;

    public static final int arroadtest_locate_add_tip = 2131230939;

    public static final int arroadtest_locate_ok_blue = 2131230940;

    public static final int arroadtest_locate_ok_white = 2131230941;

    public static final int arroadtest_login_head = 2131230942;

    public static final int arroadtest_login_lock = 2131230943;

    public static final int arroadtest_login_show_psw_false = 2131230944;

    public static final int arroadtest_record_tip = 2131230945;

    public static final int arroadtest_record_tip_en = 2131230946;

    public static final int arroadtest_right_arrow = 2131230947;

    public static final int arroadtest_selector_blue_white = 2131230948;

    public static final int arroadtest_selector_blue_white_color = 2131230949;

    public static final int arroadtest_selector_survey = 2131230950;

    public static final int arroadtest_settings_24 = 2131230951;

    public static final int arroadtest_slow_shake = 2131230952;

    public static final int arroadtest_start = 2131230953;

    public static final int arroadtest_water_logo = 2131230954;

    public static final int arroadtest_white_dot = 2131230955;

    /**
     * ashoverlap, at 2131230958, is the last value in the rising a-prefixed sequence before the
     * order breaks on the next field.
     */
    public static final int ashoverlap = 2131230958;

    /**
     * This field breaks the rising order. At 2131230762 it is the smallest value in the class,
     * below ac650's 2131230843. It sits one below abc_action_bar_item_background_material
     * (2131230763), which starts the trailing abc_ run, so together they form a contiguous range
     * from 2131230762 to 2131230840.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230762;

    /**
     * The three aul_common_ fields run 2131230960 to 2131230962. The next value, 2131230964 for
     * the aum_vmos_ group, resumes the rising order after the out-of-place abc_ field above.
     */
    public static final int aul_common_bt_experience_click_bg = 2131230960;

    public static final int aul_common_bt_experience_click_color = 2131230961;

    public static final int aul_common_indeterminate_drawable = 2131230962;

    /**
     * The five aum_vmos_ fields are consecutive, from 2131230964 to 2131230968. The two avd_
     * fields that follow continue the run at 2131230969 and 2131230970.
     */
    public static final int aum_vmos_bg_btn_shape_blue = 2131230964;

    public static final int aum_vmos_bg_btn_shape_gray = 2131230965;

    public static final int aum_vmos_bg_edit_white = 2131230966;

    public static final int aum_vmos_common_dialog_background = 2131230967;

    public static final int aum_vmos_linearlayout_dialog = 2131230968;

    public static final int avd_hide_password = 2131230969;

    public static final int avd_show_password = 2131230970;

    public static final int back_ic = 2131230971;

    public static final int background = 2131230972;

    public static final int base_about = 2131230974;

    public static final int base_login_messdialog_line = 2131230975;

    /**
     * baseline_check_box_24, its outline_blank variant and baseline_close hold 2131230978,
     * 2131230979 and 2131230980 in that order.
     */
    public static final int baseline_check_box_24 = 2131230978;

    public static final int baseline_check_box_outline_blank_24 = 2131230979;

    public static final int baseline_close = 2131230980;

    /**
     * The five bg_alert fields are consecutive, from 2131230982 (bottom) through 2131230986
     * (alertview), following the alphabetical order of their suffixes.
     */
    public static final int bg_alertbutton_bottom = 2131230982;

    public static final int bg_alertbutton_left = 2131230983;

    public static final int bg_alertbutton_none = 2131230984;

    public static final int bg_alertbutton_right = 2131230985;

    public static final int bg_alertview_alert = 2131230986;

    public static final int bg_blue_round = 2131230988;

    /**
     * The four bg_btn_left_/right_ fields run 2131230990 to 2131230993, so each blue variant is
     * one below its white partner on the same side.
     */
    public static final int bg_btn_left_blue = 2131230990;

    public static final int bg_btn_left_white = 2131230991;

    public static final int bg_btn_right_blue = 2131230992;

    public static final int bg_btn_right_white = 2131230993;

    /**
     * bg_btn_shape_blue is 2131230994. The value one higher, 2131230995, does not belong to a
     * field in this main block; it belongs to bg_btn_shape_blue_15, which is assigned in the
     * static initializer. That is why bg_btn_shape_blue_5 below takes 2131230996.
     */
    public static final int bg_btn_shape_blue = 2131230994;

    public static final int bg_btn_shape_blue_5 = 2131230996;

    public static final int bg_btn_shape_blue_button = 2131230997;

    /**
     * bg_btn_shape_gray is 2131230998. Its sibling bg_btn_shape_gray_15 gets 2131230999 from the
     * static initializer, and bg_button follows at 2131231001.
     */
    public static final int bg_btn_shape_gray = 2131230998;

    public static final int bg_button = 2131231001;

    public static final int bg_dialog_shape = 2131231006;

    public static final int bg_edit_white = 2131231011;

    public static final int bg_gray_round = 2131231017;

    public static final int bg_item_common = 2131231023;

    public static final int bg_return = 2131231032;

    public static final int bg_round_blue = 2131231033;

    public static final int bg_round_blue_half_up = 2131231034;

    public static final int bg_round_color_e8f2fd = 2131231036;

    public static final int bg_round_color_grey = 2131231037;

    public static final int bg_round_color_grey_dark = 2131231038;

    public static final int bg_round_color_greywhite = 2131231039;

    public static final int bg_round_edit_view = 2131231041;

    public static final int bg_round_gray = 2131231042;

    public static final int bg_round_gray_8 = 2131231043;

    public static final int bg_round_light_blue = 2131231046;

    public static final int bg_round_line_grey_color_white = 2131231049;

    public static final int bg_round_optim_descy = 2131231050;

    public static final int bg_round_radius_8 = 2131231051;

    public static final int bg_round_radius_lightblue_8 = 2131231052;

    public static final int bg_round_red_half_up = 2131231053;

    public static final int bg_round_small_green = 2131231054;

    /**
     * The white round variants climb in name order: the plain one is 2131231055, half_down
     * 2131231056, half_up 2131231057 and half_up_radius_twenty 2131231058. The radius_twenty pair
     * comes next at 2131231063 and 2131231064.
     */
    public static final int bg_round_white = 2131231055;

    public static final int bg_round_white_half_down = 2131231056;

    public static final int bg_round_white_half_up = 2131231057;

    public static final int bg_round_white_half_up_radius_twenty = 2131231058;

    public static final int bg_round_white_radius_twenty = 2131231063;

    public static final int bg_round_white_radius_twenty_5 = 2131231064;

    public static final int bg_scroll_bar = 2131231066;

    public static final int bg_shadow = 2131231069;

    public static final int bg_top_radius = 2131231080;

    /**
     * The nine bssid_err_ fields carry zero-padded suffixes, so their name order matches their
     * numeric order. Each value is 2131231086 plus the suffix: _01 is 2131231087 and _09 is
     * 2131231095.
     */
    public static final int bssid_err_01 = 2131231087;

    public static final int bssid_err_02 = 2131231088;

    public static final int bssid_err_03 = 2131231089;

    public static final int bssid_err_04 = 2131231090;

    public static final int bssid_err_05 = 2131231091;

    public static final int bssid_err_06 = 2131231092;

    public static final int bssid_err_07 = 2131231093;

    public static final int bssid_err_08 = 2131231094;

    public static final int bssid_err_09 = 2131231095;

    /**
     * bssid_error_anim is 2131231096, one past bssid_err_09. Its name sorts after all nine
     * numbered entries.
     */
    public static final int bssid_error_anim = 2131231096;

    public static final int bt_experience_click_bg = 2131231097;

    public static final int bt_experience_click_color = 2131231098;

    /**
     * The four checkbox fields and the four radio fields here alternate between a state and a
     * transition, taking 2131231099 through 2131231106 in declaration order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231099;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231100;

    public static final int btn_checkbox_unchecked_mtrl = 2131231101;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231102;

    public static final int btn_radio_off_mtrl = 2131231103;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231104;

    public static final int btn_radio_on_mtrl = 2131231105;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231106;

    public static final int btn_shape_lightblue = 2131231108;

    public static final int btn_shape_white = 2131231109;

    public static final int button_default = 2131231111;

    public static final int button_style_radius15 = 2131231119;

    public static final int check_button = 2131231131;

    public static final int checkbox_disabled = 2131231133;

    public static final int checkbox_selected = 2131231134;

    public static final int checkbox_unselected = 2131231136;

    public static final int circle_blue = 2131231144;

    public static final int circle_icon_blue = 2131231150;

    public static final int color_cursor = 2131231177;

    public static final int common_back_bg = 2131231179;

    public static final int common_bg_preview_button_choose = 2131231180;

    public static final int common_bg_preview_edit_gray = 2131231181;

    public static final int common_bg_preview_f5 = 2131231182;

    public static final int common_bg_white = 2131231183;

    public static final int common_blue_progressbar = 2131231184;

    /**
     * Each preview colour pairs a base field with a _choose field exactly one higher. For example,
     * black is 2131231185 with 2131231186, and yellow is 2131231193 with 2131231194. Five colours
     * give ten consecutive values, ending before common_button_save_graffiti at 2131231195.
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

    public static final int common_dialog_background = 2131231196;

    public static final int common_dialog_bg = 2131231197;

    public static final int common_download_white_bg = 2131231199;

    /**
     * The common_graffiti_ fields are fourteen consecutive values, 2131231200 through 2131231213.
     * Most shapes are a base plus _choose at base + 1. The cancel entry breaks the pairing by
     * adding _disable at 2131231204, which shifts circular to 2131231205.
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

    public static final int common_loading_blue = 2131231216;

    public static final int common_mark_text_hint = 2131231217;

    public static final int common_new_dialog_bg = 2131231218;

    public static final int common_select_preview_cancel_self = 2131231219;

    public static final int common_switch_button_selector = 2131231220;

    public static final int common_water_logo = 2131231222;

    /**
     * Each connect_guide_ number has a plain field and an _en field, with the _en one following
     * it: three is 2131231223 and three_en is 2131231224; two is 2131231225 and two_en is
     * 2131231226. Because of alphabetical ordering, "three" comes before "two".
     */
    public static final int connect_guide_three = 2131231223;

    public static final int connect_guide_three_en = 2131231224;

    public static final int connect_guide_two = 2131231225;

    public static final int connect_guide_two_en = 2131231226;

    public static final int corner_bg_blue = 2131231227;

    public static final int corner_bg_white_stroke = 2131231228;

    public static final int current = 2131231232;

    public static final int delete = 2131231239;

    public static final int design_fab_background = 2131231243;

    public static final int design_ic_visibility = 2131231244;

    public static final int design_ic_visibility_off = 2131231245;

    public static final int design_password_eye = 2131231246;

    public static final int design_snackbar_background = 2131231247;

    public static final int diagnos_success = 2131231278;

    public static final int dialog_bocop_loaing_bg = 2131231281;

    public static final int dialog_prompt_layout = 2131231282;

    public static final int disabled_tips_button = 2131231285;

    public static final int drawable = 2131231290;

    public static final int edit = 2131231291;

    public static final int edit_tip = 2131231303;

    public static final int editbg = 2131231304;

    public static final int end = 2131231306;

    public static final int error_gray_icon = 2131231309;

    public static final int flow_button_selector = 2131231315;

    /**
     * The three fre_ fields are consecutive, at 2131231316, 2131231317 and 2131231318. Their name
     * order (24g, 5g, 6g) is alphabetical, and here it happens to match the numeric order of the
     * suffixes.
     */
    public static final int fre_24g = 2131231316;

    public static final int fre_5g = 2131231317;

    public static final int fre_6g = 2131231318;

    public static final int grey_bg = 2131231319;

    public static final int guide_delete_dark = 2131231321;

    public static final int guide_delete_light = 2131231322;

    /**
     * The guide_ groups each have four fields in consecutive runs: three_1 to three_4 are
     * 2131231327 to 2131231330, three_en_ is 2131231331 to 2131231334, two_ is 2131231335 to
     * 2131231338, and two_en_ is 2131231339 to 2131231342. Within a group, suffix n maps to the
     * group's first value plus n minus 1.
     */
    public static final int guide_three_1 = 2131231327;

    public static final int guide_three_2 = 2131231328;

    public static final int guide_three_3 = 2131231329;

    public static final int guide_three_4 = 2131231330;

    public static final int guide_three_en_1 = 2131231331;

    public static final int guide_three_en_2 = 2131231332;

    public static final int guide_three_en_3 = 2131231333;

    public static final int guide_three_en_4 = 2131231334;

    public static final int guide_two_1 = 2131231335;

    public static final int guide_two_2 = 2131231336;

    public static final int guide_two_3 = 2131231337;

    public static final int guide_two_4 = 2131231338;

    public static final int guide_two_en_1 = 2131231339;

    public static final int guide_two_en_2 = 2131231340;

    public static final int guide_two_en_3 = 2131231341;

    public static final int guide_two_en_4 = 2131231342;

    public static final int hide_track_button = 2131231346;

    public static final int history_delete = 2131231349;

    /**
     * The eighteen numbered fields starting here have suffixes without zero padding, so their
     * values follow text order, not numeric order. _1 is 2131231365, _10 is 2131231366, and _18 is
     * 2131231374, while _2 is 2131231375 and _9 is 2131231382. Adding an offset to the _1 value
     * therefore does not reach the entry with the next suffix.
     */
    public static final int huawei_1 = 2131231365;

    public static final int huawei_10 = 2131231366;

    public static final int huawei_11 = 2131231367;

    public static final int huawei_12 = 2131231368;

    public static final int huawei_13 = 2131231369;

    public static final int huawei_14 = 2131231370;

    public static final int huawei_15 = 2131231371;

    public static final int huawei_16 = 2131231372;

    public static final int huawei_17 = 2131231373;

    public static final int huawei_18 = 2131231374;

    public static final int huawei_2 = 2131231375;

    public static final int huawei_3 = 2131231376;

    public static final int huawei_4 = 2131231377;

    public static final int huawei_5 = 2131231378;

    public static final int huawei_6 = 2131231379;

    public static final int huawei_7 = 2131231380;

    public static final int huawei_8 = 2131231381;

    public static final int huawei_9 = 2131231382;

    /**
     * The two fields ending in _animation take 2131231383 and 2131231384, directly after the _9
     * entry at 2131231382, because their names sort after every numbered entry.
     */
    public static final int huawei_animation = 2131231383;

    public static final int huawei_animation_6 = 2131231384;

    /**
     * The six hw_icon_ fields are consecutive, from 2131231385 to 2131231390. Each dark/light pair
     * is ordered dark first, matching the alphabetical order of those words.
     */
    public static final int hw_icon_logo_dark = 2131231385;

    public static final int hw_icon_logo_dark_noborder = 2131231386;

    public static final int hw_icon_logo_light = 2131231387;

    public static final int hw_icon_logo_light_noborder = 2131231388;

    public static final int hw_icon_navinfo_logo_dark = 2131231389;

    public static final int hw_icon_navinfo_logo_light = 2131231390;

    public static final int iamge_replace = 2131231391;

    public static final int ic_arrow_back_black_24 = 2131231404;

    public static final int ic_back = 2131231407;

    /**
     * The six ic_call_ fields occupy 2131231415 through 2131231420. Within each group, the _low
     * variant is one above its base: answer is 2131231415 and answer_low is 2131231416.
     */
    public static final int ic_call_answer = 2131231415;

    public static final int ic_call_answer_low = 2131231416;

    public static final int ic_call_answer_video = 2131231417;

    public static final int ic_call_answer_video_low = 2131231418;

    public static final int ic_call_decline = 2131231419;

    public static final int ic_call_decline_low = 2131231420;

    public static final int ic_clear_black_24 = 2131231423;

    public static final int ic_clock_black_24dp = 2131231424;

    public static final int ic_close = 2131231425;

    public static final int ic_keyboard_black_24dp = 2131231450;

    public static final int ic_loading = 2131231453;

    public static final int ic_m3_chip_check = 2131231458;

    public static final int ic_m3_chip_checked_circle = 2131231459;

    public static final int ic_m3_chip_close = 2131231460;

    public static final int ic_menu_textcolors_selector = 2131231462;

    public static final int ic_mtrl_checked_circle = 2131231465;

    public static final int ic_mtrl_chip_checked_black = 2131231466;

    public static final int ic_mtrl_chip_checked_circle = 2131231467;

    public static final int ic_mtrl_chip_close_circle = 2131231468;

    public static final int ic_open = 2131231478;

    public static final int ic_photo = 2131231480;

    public static final int ic_public_arrow_up_0 = 2131231483;

    public static final int ic_public_arrow_up_dark_0 = 2131231484;

    public static final int ic_refresh = 2131231488;

    public static final int ic_return_black = 2131231493;

    public static final int ic_search_black_24 = 2131231497;

    public static final int ic_video = 2131231518;

    public static final int icon_next_dark = 2131231540;

    public static final int icon_next_light = 2131231541;

    public static final int icon_ok = 2131231542;

    public static final int imgv_net_warning_bg = 2131231570;

    public static final int indeterminate_static = 2131231572;

    public static final int input_sn_mac = 2131231574;

    public static final int item_shap = 2131231576;

    public static final int layout_btn_send = 2131231584;

    public static final int layout_btn_send_unclick = 2131231585;

    public static final int layout_selectall_unpressed = 2131231588;

    public static final int leaderap_background = 2131231594;

    public static final int leaderap_pwd_background = 2131231595;

    public static final int lib_use_local_dialog_bg = 2131231597;

    public static final int linearlayout_bottom_dialog = 2131231608;

    public static final int linearlayout_dialog = 2131231609;

    /**
     * The nineteen loading_ fields have unpadded suffixes, so value order is text order. loading_1
     * is 2131231614, loading_10 to loading_19 are 2131231615 to 2131231624, and loading_2 to
     * loading_9 are 2131231625 to 2131231632. For example, loading_1 + 1 equals loading_10, not
     * loading_2.
     */
    public static final int loading_1 = 2131231614;

    public static final int loading_10 = 2131231615;

    public static final int loading_11 = 2131231616;

    public static final int loading_12 = 2131231617;

    public static final int loading_13 = 2131231618;

    public static final int loading_14 = 2131231619;

    public static final int loading_15 = 2131231620;

    public static final int loading_16 = 2131231621;

    public static final int loading_17 = 2131231622;

    public static final int loading_18 = 2131231623;

    public static final int loading_19 = 2131231624;

    public static final int loading_2 = 2131231625;

    public static final int loading_3 = 2131231626;

    public static final int loading_4 = 2131231627;

    public static final int loading_5 = 2131231628;

    public static final int loading_6 = 2131231629;

    public static final int loading_7 = 2131231630;

    public static final int loading_8 = 2131231631;

    public static final int loading_9 = 2131231632;

    /**
     * loading_anin is 2131231633, one past loading_9, so it closes the numbered run. The loading_
     * fields below it resume at 2131231654.
     */
    public static final int loading_anin = 2131231633;

    public static final int loading_leader_result = 2131231654;

    public static final int loading_point = 2131231655;

    public static final int loading_small = 2131231656;

    /**
     * The eleven m3_ fields are a consecutive run from 2131231667 to 2131231677. They follow
     * alphabetical order: avd, bottom_sheet, password, popupmenu, radiobutton, selection, then
     * tabs.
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

    public static final int maps_blue_dot = 2131231683;

    public static final int marker_unreg = 2131231684;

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

    public static final int mtrl_bottomsheet_drag_handle = 2131231720;

    /**
     * The mtrl_checkbox_button fields run 2131231721 to 2131231730 in name order. Each _icon_
     * transition variant is one above its predecessor, ending with unchecked_checked at
     * 2131231730.
     */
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
     * The ten mtrl_switch_thumb fields are consecutive, from 2131231744 to 2131231753. The two
     * mtrl_switch_track fields follow directly at 2131231754 and 2131231755.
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

    public static final int new_login_user_arrow_down = 2131231759;

    public static final int new_login_user_arrow_right = 2131231760;

    /**
     * The thirteen notification-related fields, ending with notify_panel_notification_icon_bg,
     * form one run from 2131231775 to 2131231787. 2131231787 minus 2131231775 is 12, matching
     * thirteen entries.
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

    public static final int offline_ap_real = 2131231791;

    public static final int operate_tip = 2131231794;

    public static final int operate_tip_en = 2131231795;

    public static final int operation_success = 2131231796;

    public static final int overal_offlineswitch = 2131231805;

    public static final int overal_onlineswitch = 2131231806;

    public static final int overlap_ap = 2131231807;

    public static final int point_gray = 2131231848;

    public static final int pointer_icon = 2131231851;

    public static final int pop_shape = 2131231854;

    public static final int popup_background = 2131231855;

    public static final int problem_offlineswitch = 2131231858;

    public static final int problem_onlineswitch = 2131231859;

    public static final int problem_real = 2131231860;

    public static final int problem_wlan = 2131231861;

    /**
     * problen_wlanswitch keeps its spelling as declared. It takes 2131231862, directly after
     * problem_wlan at 2131231861, because "problen" sorts after "problem".
     */
    public static final int problen_wlanswitch = 2131231862;

    public static final int progress_shape_blue = 2131231867;

    public static final int progressbar_small = 2131231870;

    public static final int r230d = 2131231874;

    public static final int r240d = 2131231875;

    public static final int r250d = 2131231876;

    public static final int radio_button = 2131231877;

    public static final int real_ap = 2131231884;

    public static final int rember_button_selector = 2131231890;

    public static final int roaming = 2131231899;

    public static final int round_transparent = 2131231905;

    public static final int round_transparent_dark = 2131231906;

    public static final int round_view_blue = 2131231907;

    public static final int round_view_green = 2131231908;

    /**
     * The thirty-six s5720_ fields are one unbroken run, 2131231916 through 2131231951, in name
     * order. The longer suffix variants (such as _acl or _ac1) sit directly after their shorter
     * base, since a longer string with the same prefix sorts later.
     */
    public static final int s5720_12tp_li_ac = 2131231916;

    public static final int s5720_12tp_pwr_li_ac = 2131231917;

    public static final int s5720_16x_pwh_li_ac = 2131231918;

    public static final int s5720_28p_li_ac = 2131231919;

    public static final int s5720_28p_pwr_li_ac = 2131231920;

    public static final int s5720_28p_si_ac = 2131231921;

    public static final int s5720_28tp_li_ac = 2131231922;

    public static final int s5720_28tp_pwr_li_ac = 2131231923;

    public static final int s5720_28tp_pwr_li_acl = 2131231924;

    public static final int s5720_28x_li_24s_ac = 2131231925;

    public static final int s5720_28x_li_24s_dc = 2131231926;

    public static final int s5720_28x_li_ac = 2131231927;

    public static final int s5720_28x_li_dc = 2131231928;

    public static final int s5720_28x_pwh_li_ac = 2131231929;

    public static final int s5720_28x_pwr_li_ac = 2131231930;

    public static final int s5720_28x_pwr_si_ac = 2131231931;

    public static final int s5720_28x_pwr_si_dc = 2131231932;

    public static final int s5720_28x_si_24s_ac = 2131231933;

    public static final int s5720_28x_si_24s_dc = 2131231934;

    public static final int s5720_28x_si_ac = 2131231935;

    public static final int s5720_28x_si_dc = 2131231936;

    public static final int s5720_32c_hi_24s_ac = 2131231937;

    public static final int s5720_52p_li_ac = 2131231938;

    public static final int s5720_52p_pwr_li_ac = 2131231939;

    public static final int s5720_52p_si_ac = 2131231940;

    public static final int s5720_52x_li_ac = 2131231941;

    public static final int s5720_52x_li_dc = 2131231942;

    public static final int s5720_52x_pwr_li_ac = 2131231943;

    public static final int s5720_52x_pwr_si_ac = 2131231944;

    public static final int s5720_52x_pwr_si_acf = 2131231945;

    public static final int s5720_52x_pwr_si_dc = 2131231946;

    public static final int s5720_52x_si_ac = 2131231947;

    public static final int s5720_52x_si_dc = 2131231948;

    public static final int s5720_56c_hi_ac = 2131231949;

    public static final int s5720_56c_pwr_hi_ac = 2131231950;

    public static final int s5720_56c_pwr_hi_ac1 = 2131231951;

    /**
     * The eighteen s5720s_ fields run from 2131231953 to 2131231970. They are followed by the
     * s628/s652 group at 2131231971 to 2131231978 and the s6720 groups at 2131231979 to
     * 2131231986.
     */
    public static final int s5720s_12tp_li_ac = 2131231953;

    public static final int s5720s_12tp_pwr_li_ac = 2131231954;

    public static final int s5720s_28p_li_ac = 2131231955;

    public static final int s5720s_28p_pwr_li_ac = 2131231956;

    public static final int s5720s_28p_si_ac = 2131231957;

    public static final int s5720s_28tp_pwr_li_acl = 2131231958;

    public static final int s5720s_28x_li_24s_ac = 2131231959;

    public static final int s5720s_28x_li_ac = 2131231960;

    public static final int s5720s_28x_pwr_li_ac = 2131231961;

    public static final int s5720s_28x_si_ac = 2131231962;

    public static final int s5720s_28x_si_dc = 2131231963;

    public static final int s5720s_52p_li_ac = 2131231964;

    public static final int s5720s_52p_pwr_li_ac = 2131231965;

    public static final int s5720s_52p_si_ac = 2131231966;

    public static final int s5720s_52x_li_ac = 2131231967;

    public static final int s5720s_52x_pwr_li_ac = 2131231968;

    public static final int s5720s_52x_si_ac = 2131231969;

    public static final int s5720s_52x_si_dc = 2131231970;

    public static final int s628_e = 2131231971;

    public static final int s628_pwr_e = 2131231972;

    public static final int s628x_e = 2131231973;

    public static final int s628x_pwr_e = 2131231974;

    public static final int s652_e = 2131231975;

    public static final int s652_pwr_e = 2131231976;

    public static final int s652x_e = 2131231977;

    public static final int s652x_pwr_e = 2131231978;

    public static final int s6720_30c_ei_24s_ac = 2131231979;

    public static final int s6720_30c_ei_24s_dc = 2131231980;

    public static final int s6720_32c_pwh_si_ac = 2131231981;

    public static final int s6720_54c_ei_48s_ac = 2131231982;

    public static final int s6720_54c_ei_48s_dc = 2131231983;

    public static final int s6720s_26q_ei_24s = 2131231984;

    public static final int s6720s_26q_ei_24s_ac = 2131231985;

    public static final int s6720s_26q_ei_24s_dc = 2131231986;

    public static final int saomiao_shape = 2131231987;

    public static final int scan_light = 2131231988;

    /**
     * The nineteen scankit_ fields are consecutive, from 2131231990 to 2131232008. The flashlight
     * layer and plain variants alternate off then on, each on value being one above its off
     * partner.
     */
    public static final int scankit_appbar_pressed_selected = 2131231990;

    public static final int scankit_appbar_pressed_shape = 2131231991;

    public static final int scankit_back = 2131231992;

    public static final int scankit_dialog_bg = 2131231993;

    public static final int scankit_flash_selected_selector2 = 2131231994;

    public static final int scankit_flash_selector = 2131231995;

    public static final int scankit_flashlight_layer_off = 2131231996;

    public static final int scankit_flashlight_layer_on = 2131231997;

    public static final int scankit_flashlight_off = 2131231998;

    public static final int scankit_flashlight_on = 2131231999;

    public static final int scankit_hivision_light = 2131232000;

    public static final int scankit_ic_back = 2131232001;

    public static final int scankit_ic_back_mirroring = 2131232002;

    public static final int scankit_ic_light_off = 2131232003;

    public static final int scankit_ic_light_on = 2131232004;

    public static final int scankit_ic_photo = 2131232005;

    public static final int scankit_photo = 2131232006;

    public static final int scankit_scan_light = 2131232007;

    public static final int scankit_scan_tail = 2131232008;

    public static final int seek_bar_bg = 2131232019;

    public static final int seek_bar_thumb = 2131232020;

    public static final int segment_item = 2131232023;

    public static final int select_bule_icon = 2131232024;

    public static final int select_green_icon = 2131232025;

    public static final int shadow = 2131232034;

    public static final int shape_copyright_dialog_dark = 2131232037;

    public static final int shape_copyright_dialog_light = 2131232038;

    public static final int shape_indoor = 2131232041;

    public static final int shape_indoor_dark = 2131232042;

    public static final int shrink_expand = 2131232047;

    public static final int slow = 2131232053;

    public static final int speedtest_background = 2131232059;

    public static final int start = 2131232066;

    public static final int switch_offline = 2131232073;

    public static final int switch_online = 2131232075;

    public static final int switch_wlan = 2131232076;

    public static final int tab_ap_cal_item_blue = 2131232077;

    public static final int tab_ap_cal_item_white = 2131232078;

    public static final int tab_me_login = 2131232085;

    public static final int tab_me_more = 2131232086;

    public static final int test_level_drawable = 2131232094;

    public static final int textcursor = 2131232100;

    public static final int tips_button = 2131232109;

    public static final int toast_shape = 2131232115;

    public static final int tooltip_frame_dark = 2131232122;

    public static final int tooltip_frame_light = 2131232123;

    public static final int unregister_repeat = 2131232159;

    public static final int unregisterap = 2131232160;

    public static final int unregisterrepeatswitch = 2131232163;

    public static final int unregisterswitch = 2131232164;

    /**
     * The up_ suffixes are zero-padded, so text order matches numeric order, and each value is
     * 2131232166 plus the suffix. As a check, up_17 is 2131232183 and up_49 is 2131232215.
     */
    public static final int up_00 = 2131232166;

    public static final int up_01 = 2131232167;

    public static final int up_02 = 2131232168;

    public static final int up_03 = 2131232169;

    public static final int up_04 = 2131232170;

    public static final int up_05 = 2131232171;

    public static final int up_06 = 2131232172;

    public static final int up_07 = 2131232173;

    public static final int up_08 = 2131232174;

    public static final int up_09 = 2131232175;

    public static final int up_10 = 2131232176;

    public static final int up_11 = 2131232177;

    public static final int up_12 = 2131232178;

    public static final int up_13 = 2131232179;

    public static final int up_14 = 2131232180;

    public static final int up_15 = 2131232181;

    public static final int up_16 = 2131232182;

    public static final int up_17 = 2131232183;

    public static final int up_18 = 2131232184;

    public static final int up_19 = 2131232185;

    public static final int up_20 = 2131232186;

    public static final int up_21 = 2131232187;

    public static final int up_22 = 2131232188;

    public static final int up_23 = 2131232189;

    public static final int up_24 = 2131232190;

    public static final int up_25 = 2131232191;

    public static final int up_26 = 2131232192;

    public static final int up_27 = 2131232193;

    public static final int up_28 = 2131232194;

    public static final int up_29 = 2131232195;

    public static final int up_30 = 2131232196;

    public static final int up_31 = 2131232197;

    public static final int up_32 = 2131232198;

    public static final int up_33 = 2131232199;

    public static final int up_34 = 2131232200;

    public static final int up_35 = 2131232201;

    public static final int up_36 = 2131232202;

    public static final int up_37 = 2131232203;

    public static final int up_38 = 2131232204;

    public static final int up_39 = 2131232205;

    public static final int up_40 = 2131232206;

    public static final int up_41 = 2131232207;

    public static final int up_42 = 2131232208;

    public static final int up_43 = 2131232209;

    public static final int up_44 = 2131232210;

    public static final int up_45 = 2131232211;

    public static final int up_46 = 2131232212;

    public static final int up_47 = 2131232213;

    public static final int up_48 = 2131232214;

    public static final int up_49 = 2131232215;

    /**
     * up_anim is 2131232216, one past up_49. It sorts after all fifty numbered entries because a
     * letter sorts after a digit.
     */
    public static final int up_anim = 2131232216;

    public static final int update_bottom = 2131232217;

    public static final int use_local_bg = 2131232221;

    public static final int wifi6 = 2131232233;

    public static final int wifi7 = 2131232234;

    public static final int wifi_progressbar_small = 2131232240;

    public static final int wifitest_background = 2131232250;

    /**
     * wlan_default_device_type (2131232251) and wlan_net_imgv_todetail_bg (2131232252) hold the
     * two largest values in the class. The full span from the smallest value (2131230762) to
     * 2131232252 is 1490.
     */
    public static final int wlan_default_device_type = 2131232251;

    public static final int wlan_net_imgv_todetail_bg = 2131232252;

    /**
     * This trailing abc_ block breaks the name order of the rest of the class. Its seventy-eight
     * fields hold consecutive values from 2131230763 to 2131230840, and together with
     * abc_ab_share_pack_mtrl_alpha at 2131230762 they fill the lowest range of values in the
     * class.
     */
    public static final int abc_action_bar_item_background_material = 2131230763;

    public static final int abc_btn_borderless_material = 2131230764;

    public static final int abc_btn_check_material = 2131230765;

    public static final int abc_btn_check_material_anim = 2131230766;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

    public static final int abc_btn_colored_material = 2131230769;

    public static final int abc_btn_default_mtrl_shape = 2131230770;

    public static final int abc_btn_radio_material = 2131230771;

    public static final int abc_btn_radio_material_anim = 2131230772;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230773;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230774;

    /**
     * The two switch frame fields hold 2131230775 and 2131230776. Their suffixes 00001 and 00012
     * are zero-padded, so name order and value order agree.
     */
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

    /**
     * abc_vector_test, at 2131230840, closes the trailing run. It sits three below ac650
     * (2131230843), the first field declared in the class.
     */
    public static final int abc_vector_test = 2131230840;

    /**
     * A blank final with no initializer, assigned only in the static block below. It is therefore
     * not a constant variable: javac does not inline it, it cannot be used as a switch case label,
     * and each read fetches the field from this class at run time, initializing the class first if
     * needed.
     */
    public static final int bg_btn_shape_blue_15;

    /**
     * Like the field above, this is a blank final, so callers read it at run time instead of
     * embedding a literal. Its value is fixed by the static initializer, not here.
     */
    public static final int bg_btn_shape_gray_15;

    static {
        // Runs once, during class initialization. A blank static final must be definitely assigned
        // here exactly once, so removing either assignment, or adding a second one, is a
        // compile-time error. The value 2131230995 sits between bg_btn_shape_blue (2131230994) and
        // bg_btn_shape_blue_5 (2131230996).
        bg_btn_shape_blue_15 = 2131230995;
        // 2131230999 falls between bg_btn_shape_gray (2131230998) and bg_button (2131231001). This
        // places the gray _15 variant next to its base field, just as the blue one is.
        bg_btn_shape_gray_15 = 2131230999;
    }

    /**
     * The private, empty constructor keeps other classes from creating instances. Together with
     * the final class modifier, it leaves the static fields as the only members anyone can use.
     */
    private R$drawable() {
    }
}

/*
 * Declares one public static final int per drawable name inside a final class whose only
 * constructor is private, so the class is never instantiated and acts purely as a namespace of
 * constant values. In the Android resource scheme that an R$drawable class follows, each value is
 * the ID of one drawable resource. Names appear in character-code order, and the values rise with
 * them from 2131230762 up to 2131232255, leaving gaps where no constant in this class takes the
 * integer in between. There is no shared mutable state and no required order of calls.
 */
package com.huawei.acceptance.moduleoperation;

/**
 * Every member is static. Being final, the class cannot be extended, and its private constructor
 * stops instances from being made. Each field has a constant initializer, so javac copies the
 * value into any class that reads it; a class compiled against an older copy of this file keeps
 * the number it saw then until it is recompiled.
 */
public final class R$drawable {

    /**
     * This is the smallest value in the class. Each later constant is larger than the one declared
     * above it, so moving down the listing and moving up in value always agree, right to the last
     * entry.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230762;

    /**
     * The value is exactly one above the entry before it (2131230762 + 1 = 2131230763) because no
     * name in this class sorts between the two. That adjacency comes from the listing, not from
     * any rule the code enforces.
     */
    public static final int abc_action_bar_item_background_material = 2131230763;

    public static final int abc_btn_borderless_material = 2131230764;

    /**
     * The next entry adds _anim to this name and takes 2131230766, one above this 2131230765. A
     * name that is a prefix of another sorts first, so each base name precedes its suffixed forms
     * throughout the class.
     */
    public static final int abc_btn_check_material = 2131230765;

    public static final int abc_btn_check_material_anim = 2131230766;

    /**
     * The trailing 000 here and the 015 on the next entry are only characters of the names. The
     * values 2131230767 and 2131230768 are adjacent, so the suffix gives no offset to compute
     * with.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

    public static final int abc_btn_colored_material = 2131230769;

    public static final int abc_btn_default_mtrl_shape = 2131230770;

    /**
     * The radio button set here, 2131230771 to 2131230774, follows the same pattern as the check
     * set above it: base, _anim, then the two frame-suffixed names, each one above the last.
     */
    public static final int abc_btn_radio_material = 2131230771;

    public static final int abc_btn_radio_material_anim = 2131230772;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230773;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230774;

    /**
     * This entry and the _00012 one below it hold 2131230775 and 2131230776. Their suffixes differ
     * by eleven as text, but their values differ by one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

    /**
     * The three abc_cab_ entries occupy 2131230777, 2131230778 and 2131230779 in that order.
     * internal_bg sorts before top_material because 'i' precedes 't'.
     */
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

    /**
     * The dark and light holo entries take 2131230796 and 2131230797. Nothing in the class links
     * the pair except their adjacency, so a theme choice between them has to name each constant.
     */
    public static final int abc_item_background_holo_dark = 2131230796;

    public static final int abc_item_background_holo_light = 2131230797;

    public static final int abc_list_divider_material = 2131230798;

    public static final int abc_list_divider_mtrl_alpha = 2131230799;

    public static final int abc_list_focused_holo = 2131230800;

    public static final int abc_list_longpressed_holo = 2131230801;

    public static final int abc_list_pressed_holo_dark = 2131230802;

    public static final int abc_list_pressed_holo_light = 2131230803;

    /**
     * Here the transition pair repeats the dark-then-light order at 2131230804 and 2131230805,
     * since 'd' sorts before 'l' at the differing character.
     */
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

    /**
     * The three scrubber control entries run 2131230815, 2131230816, 2131230817. The _000 and _005
     * endings on the last two are text, not the gap between them.
     */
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

    /**
     * The full-star and half-star entries are 2131230825 and 2131230826. "abc_star_b" sorts before
     * "abc_star_h", which places the full star first.
     */
    public static final int abc_star_black_48dp = 2131230825;

    public static final int abc_star_half_black_48dp = 2131230826;

    public static final int abc_switch_thumb_material = 2131230827;

    public static final int abc_switch_track_mtrl_alpha = 2131230828;

    public static final int abc_tab_indicator_material = 2131230829;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230830;

    public static final int abc_text_cursor_material = 2131230831;

    /**
     * The left, middle and right handle entries hold 2131230832, 2131230833 and 2131230834. That
     * the alphabetical order matches their on-screen order is a coincidence of spelling, not
     * something the values encode.
     */
    public static final int abc_text_select_handle_left_mtrl = 2131230832;

    public static final int abc_text_select_handle_middle_mtrl = 2131230833;

    public static final int abc_text_select_handle_right_mtrl = 2131230834;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230835;

    public static final int abc_textfield_default_mtrl_alpha = 2131230836;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230837;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230838;

    public static final int abc_textfield_search_material = 2131230839;

    /**
     * This entry is 2131230840 and about_campus_icon below is 2131230842. No constant here holds
     * 2131230841, so the values are not one dense range and stepping from name to name by adding 1
     * can land on nothing.
     */
    public static final int abc_vector_test = 2131230840;

    /**
     * about_campus_icon follows abc_vector_test because at the third character 'o' sorts after
     * 'c'. It takes the next used value, 2131230842.
     */
    public static final int about_campus_icon = 2131230842;

    public static final int ac650 = 2131230843;

    /**
     * This entry (2131230844) sorts before acceptance_fail_icon (2131230846) because '_' has a
     * lower character code than 'a'. The value 2131230845 between them belongs to no constant in
     * this class.
     */
    public static final int accept_switch_button_new_selector = 2131230844;

    public static final int acceptance_fail_icon = 2131230846;

    /**
     * acceptance_success_icon is 2131230848, two above the fail icon's 2131230846. The two icons
     * are neighbours in the listing but not in value, with 2131230847 unused here.
     */
    public static final int acceptance_success_icon = 2131230848;

    public static final int access_device_bg = 2131230849;

    /**
     * This entry and the one below, differing only in the digits after the underscore, take
     * 2131230850 and 2131230851. "_12" sorts before "_24" because '1' precedes '2'.
     */
    public static final int ad9430dn_12 = 2131230850;

    public static final int ad9430dn_24 = 2131230851;

    /**
     * add follows the entry above because 'd' sorts after '9'. Its value, 2131230852, is the next
     * integer after 2131230851.
     */
    public static final int add = 2131230852;

    /**
     * A block of fourteen entries starts here and runs with no gaps from 2131230853 to 2131230866:
     * 2131230866 - 2131230853 + 1 = 14 constants for fourteen names.
     */
    public static final int airengine3562_10 = 2131230853;

    /**
     * A name ending in "sw" directly follows its base form, as with 2131230853 and 2131230854
     * here, because the base name is a prefix of it.
     */
    public static final int airengine3562_10sw = 2131230854;

    public static final int airengine5562_17w = 2131230855;

    public static final int airengine5762_10sw = 2131230856;

    public static final int airengine5762_12 = 2131230857;

    public static final int airengine5762_12sw = 2131230858;

    public static final int airengine5762_13w = 2131230859;

    public static final int airengine5762_15hw = 2131230860;

    /**
     * The "s" variants start here at 2131230861, after every plain-underscore entry of this block,
     * which ends at 2131230860. 's' sorts after '_'.
     */
    public static final int airengine5762s_11 = 2131230861;

    public static final int airengine5762s_11sw = 2131230862;

    public static final int airengine5762s_12 = 2131230863;

    public static final int airengine5762s_12sw = 2131230864;

    public static final int airengine5762s_13w = 2131230865;

    public static final int airengine8761_x1 = 2131230866;

    /**
     * The two amu_bubble_ entries are 2131230867 and 2131230868. The next value in use is
     * 2131230872, so 2131230869 to 2131230871 have no constant here.
     */
    public static final int amu_bubble_mask = 2131230867;

    public static final int amu_bubble_shadow = 2131230868;

    /**
     * This entry opens the ap block at 2131230872, four above the last amu_bubble_ value. It is
     * the first of a run that stays gap-free until ap_switch_end at 2131230905.
     */
    public static final int ap161 = 2131230872;

    public static final int ap162 = 2131230873;

    public static final int ap163 = 2131230874;

    public static final int ap165 = 2131230875;

    /**
     * This entry comes after the three-digit group because its third character, '2', sorts after
     * '1'. Its value is 2131230876, one above 2131230875.
     */
    public static final int ap2010dn = 2131230876;

    public static final int ap2050dn = 2131230877;

    /**
     * The _e and _s forms of the same base hold 2131230878 and 2131230879, right after the base's
     * 2131230877. Each suffix gets its own constant and nothing relates them arithmetically.
     */
    public static final int ap2050dn_e = 2131230878;

    public static final int ap2050dn_s = 2131230879;

    public static final int ap263 = 2131230880;

    public static final int ap362 = 2131230881;

    public static final int ap363 = 2131230882;

    public static final int ap365 = 2131230883;

    /**
     * The base and its _e and _hd forms occupy 2131230884, 2131230885 and 2131230886. "_e" sorts
     * before "_hd" because 'e' precedes 'h'.
     */
    public static final int ap4050dn = 2131230884;

    public static final int ap4050dn_e = 2131230885;

    public static final int ap4050dn_hd = 2131230886;

    public static final int ap4051dn = 2131230887;

    public static final int ap4151dn = 2131230888;

    /**
     * This entry (2131230889) follows the one above (2131230888) because names compare character
     * by character. At the fourth character '3' sorts after '1', even though the digit runs would
     * order the other way if read as whole numbers.
     */
    public static final int ap430e = 2131230889;

    public static final int ap5030dn_agn = 2131230890;

    public static final int ap6050dn = 2131230891;

    public static final int ap6150dn = 2131230892;

    /**
     * These two entries differ at the sixth character, 'e' against 'n', so the "de" form takes
     * 2131230893 and the "dn_e" form 2131230894.
     */
    public static final int ap7050de = 2131230893;

    public static final int ap7050dn_e = 2131230894;

    public static final int ap8030dn = 2131230895;

    public static final int ap8050dn = 2131230896;

    public static final int ap8050dn_s = 2131230897;

    public static final int ap8130dn = 2131230898;

    /**
     * ap_arrow_bollow comes after ap8130dn because '_' sorts after every digit in character order.
     * Its value 2131230899 is one above ap8130dn's 2131230898.
     */
    public static final int ap_arrow_bollow = 2131230899;

    public static final int ap_check_bg = 2131230900;

    /**
     * This name is used here exactly as spelled. Any reference to it must use the same spelling to
     * compile, and its value is 2131230901.
     */
    public static final int ap_device_manager_item_backlground = 2131230901;

    public static final int ap_flag = 2131230902;

    public static final int ap_logo = 2131230903;

    public static final int ap_off = 2131230904;

    /**
     * ap_switch_end is the last ap_ entry, at 2131230905. The arroadtest_ run begins at the very
     * next value.
     */
    public static final int ap_switch_end = 2131230905;

    /**
     * The arroadtest_ entries run here from 2131230906 to arroadtest_white_dot at 2131230955 with
     * no gaps: fifty names for fifty consecutive values.
     */
    public static final int arroadtest_anchor_point = 2131230906;

    public static final int arroadtest_back_icon = 2131230907;

    public static final int arroadtest_bg_black = 2131230908;

    /**
     * bg_black is 2131230908, and bg_black_white_stroke, which extends it, is 2131230909. As
     * elsewhere, the shorter name takes the lower value.
     */
    public static final int arroadtest_bg_black_white_stroke = 2131230909;

    public static final int arroadtest_bg_blue_white = 2131230910;

    public static final int arroadtest_bg_blue_white_stroke = 2131230911;

    /**
     * The four btn_survey_ colours take 2131230912 to 2131230915 in the order black, blue, grey,
     * white. This is alphabetical order, not an order of states.
     */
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

    /**
     * The _en form below holds 2131230946, directly after this base's 2131230945. The class offers
     * both as separate constants, and any locale-based choice between them happens in the code
     * that reads them.
     */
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

    /**
     * This entry is the last of the fifty arroadtest_ constants, at 2131230955, which is
     * 2131230906 + 49.
     */
    public static final int arroadtest_white_dot = 2131230955;

    /**
     * arrow_down is 2131230956 and arrow_up is 2131230957. 'd' sorts before 'u', so down precedes
     * up.
     */
    public static final int arrow_down = 2131230956;

    public static final int arrow_up = 2131230957;

    /**
     * ashoverlap holds 2131230958. The next entry starts at 2131230960, leaving 2131230959 without
     * a constant here.
     */
    public static final int ashoverlap = 2131230958;

    public static final int aul_common_bt_experience_click_bg = 2131230960;

    public static final int aul_common_bt_experience_click_color = 2131230961;

    public static final int aul_common_indeterminate_drawable = 2131230962;

    /**
     * The aum_vmos_ group starts at 2131230964 after a one-value gap at 2131230963 and runs
     * without gaps through 2131230968.
     */
    public static final int aum_vmos_bg_btn_shape_blue = 2131230964;

    public static final int aum_vmos_bg_btn_shape_gray = 2131230965;

    public static final int aum_vmos_bg_edit_white = 2131230966;

    public static final int aum_vmos_common_dialog_background = 2131230967;

    public static final int aum_vmos_linearlayout_dialog = 2131230968;

    /**
     * avd_hide_password and avd_show_password are 2131230969 and 2131230970. 'h' sorts before 's'.
     */
    public static final int avd_hide_password = 2131230969;

    public static final int avd_show_password = 2131230970;

    public static final int back_ic = 2131230971;

    public static final int background = 2131230972;

    /**
     * base_about is 2131230974. 2131230973 sits unused between it and background at 2131230972.
     */
    public static final int base_about = 2131230974;

    public static final int base_login_messdialog_line = 2131230975;

    /**
     * The baseline_ entries start at 2131230978. The two values 2131230976 and 2131230977 before
     * them have no constant here.
     */
    public static final int baseline_check_box_24 = 2131230978;

    public static final int baseline_check_box_outline_blank_24 = 2131230979;

    public static final int baseline_close = 2131230980;

    public static final int bg_alertbutton_bottom = 2131230982;

    public static final int bg_alertbutton_left = 2131230983;

    public static final int bg_alertbutton_none = 2131230984;

    public static final int bg_alertbutton_right = 2131230985;

    public static final int bg_alertview_alert = 2131230986;

    public static final int bg_blue_round = 2131230988;

    public static final int bg_btn_left_blue = 2131230990;

    public static final int bg_btn_left_white = 2131230991;

    public static final int bg_btn_right_blue = 2131230992;

    public static final int bg_btn_right_white = 2131230993;

    public static final int bg_btn_shape_blue = 2131230994;

    /**
     * bg_btn_shape_blue_15 (2131230995) precedes bg_btn_shape_blue_5 (2131230996) because '1'
     * sorts before '5'. The numbers in these names are characters, and the values do not track
     * them.
     */
    public static final int bg_btn_shape_blue_15 = 2131230995;

    public static final int bg_btn_shape_blue_5 = 2131230996;

    /**
     * The _button form follows the _5 form because a letter sorts after a digit. It takes
     * 2131230997.
     */
    public static final int bg_btn_shape_blue_button = 2131230997;

    public static final int bg_btn_shape_gray = 2131230998;

    public static final int bg_btn_shape_gray_15 = 2131230999;

    /**
     * bg_button is 2131231001, two above bg_btn_shape_gray_15's 2131230999. "bg_bt" sorts before
     * "bg_bu", and 2131231000 has no constant here.
     */
    public static final int bg_button = 2131231001;

    public static final int bg_connect_guide = 2131231002;

    public static final int bg_connect_guide_radius = 2131231003;

    /**
     * bg_dialog_shape is 2131231006. After bg_connect_guide_radius at 2131231003, the values
     * 2131231004 and 2131231005 are unused here.
     */
    public static final int bg_dialog_shape = 2131231006;

    /**
     * bg_edit_white is 2131231011, five above 2131231006. Four values, 2131231007 to 2131231010,
     * lie between them without a constant in this class.
     */
    public static final int bg_edit_white = 2131231011;

    public static final int bg_gray_round = 2131231017;

    public static final int bg_item_common = 2131231023;

    /**
     * bg_leader_monitor is 2131231024 and bg_return below is 2131231032. Seven values, 2131231025
     * to 2131231031, go unused here.
     */
    public static final int bg_leader_monitor = 2131231024;

    public static final int bg_return = 2131231032;

    /**
     * The bg_round_ family starts here at 2131231033 and ends at bg_round_white_radius_twenty_5 at
     * 2131231064, with gaps inside it.
     */
    public static final int bg_round_blue = 2131231033;

    public static final int bg_round_blue_half_up = 2131231034;

    public static final int bg_round_blue_line_blue = 2131231035;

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

    public static final int bg_round_white = 2131231055;

    public static final int bg_round_white_half_down = 2131231056;

    public static final int bg_round_white_half_up = 2131231057;

    public static final int bg_round_white_half_up_radius_twenty = 2131231058;

    /**
     * This entry is 2131231063, five above the previous bg_round_white_half_up_radius_twenty at
     * 2131231058. No constant here holds 2131231059 to 2131231062.
     */
    public static final int bg_round_white_radius_twenty = 2131231063;

    /**
     * Appending _5 gives the next value, 2131231064, because the name before is a prefix of this
     * one.
     */
    public static final int bg_round_white_radius_twenty_5 = 2131231064;

    public static final int bg_scroll_bar = 2131231066;

    public static final int bg_select_button = 2131231068;

    public static final int bg_shadow = 2131231069;

    public static final int bg_shadow_tip = 2131231070;

    public static final int bg_shape_arrow = 2131231071;

    public static final int bg_shape_monitor = 2131231073;

    public static final int bg_shape_monitor_user = 2131231074;

    public static final int bg_text = 2131231077;

    public static final int bg_top_radius = 2131231080;

    /**
     * blink is 2131231085. bg_top_radius sits at 2131231080, so 2131231081 to 2131231084 have no
     * constant here.
     */
    public static final int blink = 2131231085;

    public static final int box = 2131231086;

    /**
     * bssid_err_01 to bssid_err_09 take 2131231087 to 2131231095. Their two-digit suffixes keep
     * string order equal to numeric order, so in these values bssid_err_0N is 2131231086 + N for N
     * from 1 to 9. For example, N = 4 gives 2131231090.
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
     * bssid_error_anim (2131231096) follows bssid_err_09 because at the tenth character '_' sorts
     * before 'o'.
     */
    public static final int bssid_error_anim = 2131231096;

    public static final int bt_experience_click_bg = 2131231097;

    public static final int bt_experience_click_color = 2131231098;

    /**
     * The btn_checkbox_ and btn_radio_ entries fill 2131231099 to 2131231106, eight names for
     * eight values. Each static form is followed by its animation form in alphabetical order.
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
     * btn_shape_lightblue is 2131231108, one past the gap at 2131231107 that follows the last
     * btn_radio_ entry.
     */
    public static final int btn_shape_lightblue = 2131231108;

    public static final int btn_shape_white = 2131231109;

    public static final int button_back = 2131231110;

    public static final int button_default = 2131231111;

    /**
     * button_press is 2131231115. button_default is 2131231111, so 2131231112 to 2131231114 are
     * unused here.
     */
    public static final int button_press = 2131231115;

    public static final int button_style_diagnose = 2131231117;

    public static final int button_style_ping = 2131231118;

    public static final int button_style_radius15 = 2131231119;

    /**
     * button_style_temp is 2131231121 and button_style_temp2 is 2131231122. 2131231120, between
     * radius15 and temp, has no constant.
     */
    public static final int button_style_temp = 2131231121;

    public static final int button_style_temp2 = 2131231122;

    public static final int button_style_wifisetting_confirm = 2131231123;

    public static final int cable_check = 2131231124;

    public static final int cable_check_unstart = 2131231125;

    public static final int card_bottom = 2131231126;

    public static final int card_top = 2131231127;

    public static final int change_router_pwd_bg = 2131231129;

    /**
     * check is 2131231130 and check_button is 2131231131. The bare word sorts first as a prefix.
     */
    public static final int check = 2131231130;

    public static final int check_button = 2131231131;

    /**
     * checkbox_disabled, checkbox_selected and checkbox_unselected take 2131231133, 2131231134 and
     * 2131231136. 2131231135 sits between the last two with no constant.
     */
    public static final int checkbox_disabled = 2131231133;

    public static final int checkbox_selected = 2131231134;

    public static final int checkbox_unselected = 2131231136;

    /**
     * circle_blue is 2131231144, eight above checkbox_unselected's 2131231136. The seven values
     * 2131231137 to 2131231143 are not used here.
     */
    public static final int circle_blue = 2131231144;

    public static final int circle_icon_blue = 2131231150;

    public static final int circle_roam_bg = 2131231153;

    public static final int circle_shape_blue = 2131231156;

    /**
     * The base, _dark_gray and _gray forms hold 2131231157, 2131231158 and 2131231159. "_d" sorts
     * before "_g".
     */
    public static final int circle_shape_button = 2131231157;

    public static final int circle_shape_button_dark_gray = 2131231158;

    public static final int circle_shape_button_gray = 2131231159;

    public static final int circle_shape_connect = 2131231160;

    public static final int circle_shape_green = 2131231161;

    public static final int circle_shape_grey = 2131231162;

    public static final int circle_shape_new = 2131231163;

    public static final int circle_shape_room = 2131231166;

    public static final int circle_shape_room_gray = 2131231167;

    /**
     * The update_blue and update_yellow circle shapes take 2131231168 and 2131231169. The colour
     * words decide only their order.
     */
    public static final int circle_shape_update_blue = 2131231168;

    public static final int circle_shape_update_yellow = 2131231169;

    public static final int circle_word_blue_bg = 2131231172;

    public static final int circle_word_gray_bg = 2131231173;

    public static final int clock = 2131231174;

    public static final int cloud_device = 2131231175;

    /**
     * color_cursor is 2131231177, with 2131231176 unused between it and cloud_device at
     * 2131231175.
     */
    public static final int color_cursor = 2131231177;

    public static final int common_back_bg = 2131231179;

    public static final int common_bg_preview_button_choose = 2131231180;

    public static final int common_bg_preview_edit_gray = 2131231181;

    public static final int common_bg_preview_f5 = 2131231182;

    public static final int common_bg_white = 2131231183;

    public static final int common_blue_progressbar = 2131231184;

    /**
     * Each common_btn_preview_color_ name is followed directly by its _choose form. The five pairs
     * fill 2131231185 to 2131231194 exactly: ten values for ten constants, in the colour order
     * black, green, purple, red, yellow.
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

    /**
     * common_download_white_bg is 2131231199. The value just before it, 2131231198, has no
     * constant, because common_dialog_bg sits at 2131231197.
     */
    public static final int common_download_white_bg = 2131231199;

    public static final int common_graffiti_arrowhead = 2131231200;

    public static final int common_graffiti_arrowhead_choose = 2131231201;

    /**
     * The cancel entry has three forms here, base, _choose and _disable, at 2131231202, 2131231203
     * and 2131231204. The other graffiti tools have only the base and _choose forms.
     */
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

    /**
     * common_water_logo is 2131231222. The preceding common_switch_button_selector is 2131231220,
     * so 2131231221 is unused.
     */
    public static final int common_water_logo = 2131231222;

    /**
     * The connect_guide_ entries run three, three_en, two, two_en at 2131231223 to 2131231226.
     * "three" sorts before "two" because 'h' precedes 'w'.
     */
    public static final int connect_guide_three = 2131231223;

    public static final int connect_guide_three_en = 2131231224;

    public static final int connect_guide_two = 2131231225;

    public static final int connect_guide_two_en = 2131231226;

    public static final int corner_bg_blue = 2131231227;

    public static final int corner_bg_white_stroke = 2131231228;

    public static final int create_ssid_btn_bg = 2131231230;

    public static final int create_type = 2131231231;

    public static final int current = 2131231232;

    public static final int dash_line = 2131231234;

    public static final int dashed_line = 2131231235;

    /**
     * default_factory is 2131231236 and delete below is 2131231239. Two values, 2131231237 and
     * 2131231238, sit between them with no constant.
     */
    public static final int default_factory = 2131231236;

    public static final int delete = 2131231239;

    public static final int delete_ssid_shape = 2131231240;

    public static final int deliver_bg = 2131231241;

    public static final int deliver_ok_bg = 2131231242;

    /**
     * The five design_ entries take 2131231243 to 2131231247 without gaps.
     */
    public static final int design_fab_background = 2131231243;

    public static final int design_ic_visibility = 2131231244;

    public static final int design_ic_visibility_off = 2131231245;

    public static final int design_password_eye = 2131231246;

    public static final int design_snackbar_background = 2131231247;

    /**
     * device_connected is 2131231251. The next constant, device_manage_bg, is 2131231263, so the
     * eleven values 2131231252 to 2131231262 have no constant here.
     */
    public static final int device_connected = 2131231251;

    public static final int device_manage_bg = 2131231263;

    public static final int device_not_connected = 2131231264;

    public static final int device_replace = 2131231265;

    /**
     * diagnos_bg is 2131231277, twelve above device_replace's 2131231265. It starts a run of three
     * diagnos entries ending at 2131231279.
     */
    public static final int diagnos_bg = 2131231277;

    public static final int diagnos_success = 2131231278;

    public static final int diagnosis_tip = 2131231279;

    public static final int dialog_background = 2131231280;

    public static final int dialog_bocop_loaing_bg = 2131231281;

    public static final int dialog_prompt_layout = 2131231282;

    public static final int dialog_radius = 2131231283;

    /**
     * disabled_tips_button is 2131231285. dialog_radius sits at 2131231283, so 2131231284 has no
     * constant here.
     */
    public static final int disabled_tips_button = 2131231285;

    public static final int down = 2131231286;

    public static final int drawable = 2131231290;

    public static final int edit = 2131231291;

    public static final int edit_cursor_color = 2131231293;

    public static final int edit_focus_shape = 2131231294;

    /**
     * The edit_ip_ entries take 2131231295 to 2131231299, alternating between select and shape
     * names in alphabetical order.
     */
    public static final int edit_ip_error_select = 2131231295;

    public static final int edit_ip_focus_error_shape = 2131231296;

    public static final int edit_ip_focus_normal_shape = 2131231297;

    public static final int edit_ip_normal_select = 2131231298;

    public static final int edit_ip_normal_shape = 2131231299;

    public static final int edit_name = 2131231300;

    public static final int edit_normal_shape = 2131231301;

    public static final int edit_select = 2131231302;

    public static final int edit_tip = 2131231303;

    public static final int editbg = 2131231304;

    /**
     * end is 2131231306, with 2131231305 unused after editbg's 2131231304.
     */
    public static final int end = 2131231306;

    public static final int error_gray_icon = 2131231309;

    public static final int extra_mode = 2131231310;

    public static final int flash_anim = 2131231311;

    public static final int flash_blue = 2131231312;

    public static final int flash_orange = 2131231313;

    public static final int floor = 2131231314;

    public static final int flow_button_selector = 2131231315;

    /**
     * fre_24g, fre_5g and fre_6g are 2131231316, 2131231317 and 2131231318. fre_24g comes first
     * because '2' sorts before '5', not because of any numeric reading of the names.
     */
    public static final int fre_24g = 2131231316;

    public static final int fre_5g = 2131231317;

    public static final int fre_6g = 2131231318;

    public static final int grey_bg = 2131231319;

    public static final int group_icon = 2131231320;

    public static final int guide_delete_dark = 2131231321;

    public static final int guide_delete_light = 2131231322;

    /**
     * The _cn and _en pairs here take 2131231323 to 2131231326: know_cn, know_en, switch_floor_cn,
     * switch_floor_en.
     */
    public static final int guide_know_cn = 2131231323;

    public static final int guide_know_en = 2131231324;

    public static final int guide_switch_floor_cn = 2131231325;

    public static final int guide_switch_floor_en = 2131231326;

    /**
     * The four guide_ sets below each hold four values. guide_three_N is 2131231326 + N,
     * guide_three_en_N is 2131231330 + N, guide_two_N is 2131231334 + N and guide_two_en_N is
     * 2131231338 + N. For example, guide_two_3 is 2131231334 + 3 = 2131231337.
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

    public static final int hand_show = 2131231343;

    public static final int help = 2131231344;

    public static final int hide_ssid_tip_bg = 2131231345;

    public static final int hide_track_button = 2131231346;

    /**
     * history_delete is 2131231349. The next constant is 2131231364, leaving the fourteen values
     * 2131231350 to 2131231363 without a constant.
     */
    public static final int history_delete = 2131231349;

    public static final int house_type_map = 2131231364;

    /**
     * The numbered set starting here is in string order, so the suffixes run 1, 10 through 18,
     * then 2 through 9. The _1 value is 2131231365 and the _10 value is 2131231366, while _2 is
     * 2131231375. Adding 1 to the _1 value therefore gives the _10 constant, not the _2 one.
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

    /**
     * This _2 entry is 2131231375, ten above the _1 entry's 2131231365, because the nine entries
     * _10 to _18 lie between them.
     */
    public static final int huawei_2 = 2131231375;

    public static final int huawei_3 = 2131231376;

    public static final int huawei_4 = 2131231377;

    public static final int huawei_5 = 2131231378;

    public static final int huawei_6 = 2131231379;

    public static final int huawei_7 = 2131231380;

    public static final int huawei_8 = 2131231381;

    /**
     * The _9 entry closes the numbered set at 2131231382. The two animation names that follow take
     * 2131231383 and 2131231384, since a letter sorts after '9'.
     */
    public static final int huawei_9 = 2131231382;

    public static final int huawei_animation = 2131231383;

    public static final int huawei_animation_6 = 2131231384;

    public static final int hw_icon_logo_dark = 2131231385;

    public static final int hw_icon_logo_dark_noborder = 2131231386;

    public static final int hw_icon_logo_light = 2131231387;

    public static final int hw_icon_logo_light_noborder = 2131231388;

    public static final int hw_icon_navinfo_logo_dark = 2131231389;

    public static final int hw_icon_navinfo_logo_light = 2131231390;

    /**
     * iamge_replace is 2131231391, spelled exactly as shown. The following ic_ap is 2131231401, so
     * nine values, 2131231392 to 2131231400, are unused here.
     */
    public static final int iamge_replace = 2131231391;

    public static final int ic_ap = 2131231401;

    public static final int ic_ap_offline = 2131231402;

    public static final int ic_apmanagement = 2131231403;

    public static final int ic_arrow_back_black_24 = 2131231404;

    public static final int ic_arrow_down = 2131231405;

    public static final int ic_arrow_right = 2131231406;

    public static final int ic_back = 2131231407;

    /**
     * ic_bluetooth is 2131231411. After ic_back at 2131231407, the values 2131231408 to 2131231410
     * have no constant.
     */
    public static final int ic_bluetooth = 2131231411;

    public static final int ic_bottom = 2131231414;

    /**
     * Each ic_call_ icon is followed by its _low form. The six entries fill 2131231415 to
     * 2131231420: answer, answer_low, answer_video, answer_video_low, decline, decline_low.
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

    public static final int ic_complete = 2131231427;

    public static final int ic_configuration = 2131231428;

    public static final int ic_connected = 2131231429;

    public static final int ic_contact = 2131231430;

    public static final int ic_delete = 2131231431;

    public static final int ic_delete_blue = 2131231432;

    public static final int ic_diagnose = 2131231434;

    public static final int ic_downstream = 2131231437;

    public static final int ic_edit_black = 2131231438;

    public static final int ic_fast_roam = 2131231440;

    public static final int ic_flash_off = 2131231441;

    public static final int ic_flash_on = 2131231442;

    public static final int ic_flashlight_black = 2131231443;

    public static final int ic_health = 2131231445;

    public static final int ic_indicator_off = 2131231446;

    public static final int ic_indicator_on = 2131231447;

    public static final int ic_indicator_switch = 2131231448;

    public static final int ic_indicator_timed = 2131231449;

    public static final int ic_keyboard_black_24dp = 2131231450;

    public static final int ic_loading = 2131231453;

    public static final int ic_lock = 2131231454;

    public static final int ic_log = 2131231455;

    public static final int ic_logmanage = 2131231456;

    /**
     * The three ic_m3_chip_ entries, 2131231458 to 2131231460, come before ic_mainap because '3'
     * sorts before 'a'.
     */
    public static final int ic_m3_chip_check = 2131231458;

    public static final int ic_m3_chip_checked_circle = 2131231459;

    public static final int ic_m3_chip_close = 2131231460;

    public static final int ic_mainap = 2131231461;

    public static final int ic_menu_textcolors_selector = 2131231462;

    public static final int ic_modify_pwd = 2131231463;

    public static final int ic_moshi = 2131231464;

    public static final int ic_mtrl_checked_circle = 2131231465;

    public static final int ic_mtrl_chip_checked_black = 2131231466;

    public static final int ic_mtrl_chip_checked_circle = 2131231467;

    public static final int ic_mtrl_chip_close_circle = 2131231468;

    public static final int ic_net = 2131231469;

    public static final int ic_network = 2131231470;

    public static final int ic_network_assistants = 2131231471;

    /**
     * ic_ok is 2131231475. ic_network_assistants is 2131231471, so 2131231472 to 2131231474 are
     * unused.
     */
    public static final int ic_ok = 2131231475;

    public static final int ic_oneclick_restoration = 2131231476;

    public static final int ic_oneclickrestart = 2131231477;

    public static final int ic_open = 2131231478;

    public static final int ic_optimize = 2131231479;

    public static final int ic_photo = 2131231480;

    /**
     * The _0 endings on this entry and the next are plain text. The two values are 2131231483 and
     * 2131231484.
     */
    public static final int ic_public_arrow_up_0 = 2131231483;

    public static final int ic_public_arrow_up_dark_0 = 2131231484;

    /**
     * ic_refresh is 2131231488, four above 2131231484. Three values are skipped here.
     */
    public static final int ic_refresh = 2131231488;

    public static final int ic_restart = 2131231489;

    public static final int ic_restart_grey = 2131231490;

    public static final int ic_restoration = 2131231491;

    public static final int ic_restoration_grey = 2131231492;

    public static final int ic_return_black = 2131231493;

    public static final int ic_scan_big = 2131231494;

    public static final int ic_search_black_24 = 2131231497;

    public static final int ic_service = 2131231498;

    public static final int ic_shengji = 2131231500;

    public static final int ic_signal = 2131231502;

    public static final int ic_speed = 2131231504;

    public static final int ic_ssid = 2131231505;

    public static final int ic_submit = 2131231508;

    public static final int ic_terminal_empty = 2131231509;

    public static final int ic_tiaoyou = 2131231510;

    public static final int ic_top = 2131231512;

    public static final int ic_update = 2131231514;

    public static final int ic_update_ap = 2131231515;

    public static final int ic_upstream = 2131231517;

    public static final int ic_video = 2131231518;

    public static final int ic_wifi = 2131231519;

    public static final int ic_wifimanagement = 2131231520;

    public static final int ic_zhenduan = 2131231521;

    /**
     * icon_arrow is 2131231524. ic_zhenduan is 2131231521, so 2131231522 and 2131231523 have no
     * constant.
     */
    public static final int icon_arrow = 2131231524;

    public static final int icon_diagonse_urgent = 2131231528;

    public static final int icon_equipment_acceptance = 2131231530;

    public static final int icon_floor = 2131231532;

    public static final int icon_guest_wifi = 2131231533;

    public static final int icon_hand = 2131231534;

    public static final int icon_hand_un = 2131231535;

    public static final int icon_info_collection = 2131231536;

    public static final int icon_managessid = 2131231537;

    public static final int icon_next_dark = 2131231540;

    public static final int icon_next_light = 2131231541;

    public static final int icon_ok = 2131231542;

    public static final int icon_other_bg = 2131231543;

    public static final int icon_outdoor = 2131231544;

    public static final int icon_scancode = 2131231546;

    public static final int icon_scanreplace = 2131231547;

    public static final int icon_scene = 2131231548;

    public static final int icon_up = 2131231550;

    public static final int img_apcard = 2131231551;

    public static final int img_health = 2131231553;

    public static final int img_internet = 2131231554;

    public static final int img_internet_false = 2131231555;

    public static final int img_leaderap = 2131231556;

    public static final int img_network = 2131231557;

    public static final int img_network_fail = 2131231558;

    public static final int img_network_success = 2131231559;

    /**
     * img_signal_medium, img_signal_strong and img_signal_weak are 2131231561, 2131231562 and
     * 2131231563. Being alphabetical, the values do not rank signal levels: strong sits between
     * medium and weak.
     */
    public static final int img_signal_medium = 2131231561;

    public static final int img_signal_strong = 2131231562;

    public static final int img_signal_weak = 2131231563;

    public static final int img_speedtest = 2131231564;

    public static final int img_switch = 2131231565;

    public static final int img_unnormal = 2131231567;

    public static final int img_wifitest = 2131231568;

    public static final int img_wrong = 2131231569;

    public static final int imgv_net_warning_bg = 2131231570;

    public static final int indeterminate_static = 2131231572;

    public static final int indicator = 2131231573;

    public static final int input_sn_mac = 2131231574;

    public static final int item_shap = 2131231576;

    /**
     * The label_ entries take 2131231577 to 2131231583. Each named label precedes its _bg form,
     * except label_custom_bg, which has no base entry here.
     */
    public static final int label_cell = 2131231577;

    public static final int label_cell_bg = 2131231578;

    public static final int label_company = 2131231579;

    public static final int label_company_bg = 2131231580;

    public static final int label_custom_bg = 2131231581;

    public static final int label_store = 2131231582;

    public static final int label_store_bg = 2131231583;

    public static final int layout_btn_send = 2131231584;

    public static final int layout_btn_send_unclick = 2131231585;

    public static final int layout_radiuscorners = 2131231586;

    public static final int layout_selectall_pressed = 2131231587;

    public static final int layout_selectall_unpressed = 2131231588;

    public static final int leader_ap_guid = 2131231589;

    public static final int leader_ap_progressbar_small = 2131231590;

    /**
     * The leader_ap_switch_ entries are btn, off, on at 2131231591, 2131231592, 2131231593. "off"
     * sorts before "on" because 'f' precedes 'n'.
     */
    public static final int leader_ap_switch_btn = 2131231591;

    public static final int leader_ap_switch_off = 2131231592;

    public static final int leader_ap_switch_on = 2131231593;

    public static final int leaderap_background = 2131231594;

    public static final int leaderap_pwd_background = 2131231595;

    public static final int led_off = 2131231596;

    public static final int lib_use_local_dialog_bg = 2131231597;

    public static final int liebiao_selected = 2131231603;

    public static final int liebiao_unselect = 2131231604;

    public static final int lighted_mode_opt = 2131231605;

    public static final int lightless_mode_opt = 2131231606;

    public static final int linearlayout_bottom_dialog = 2131231608;

    public static final int linearlayout_dialog = 2131231609;

    public static final int list_item_bg = 2131231610;

    public static final int loaded = 2131231612;

    /**
     * loading is 2131231613, and loading_1 follows at 2131231614 because the bare name is a prefix
     * of it.
     */
    public static final int loading = 2131231613;

    /**
     * loading_1 is 2131231614 but loading_2 is 2131231625, eleven higher, because loading_10
     * through loading_19 sort between them. A frame loop that adds a frame number to loading_1
     * lands on loading_10 (2131231615) for the second frame.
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

    /**
     * loading_9 is 2131231632, the last plain loading frame. It is followed by loading_anin at
     * 2131231633 because 'a' sorts after '9'.
     */
    public static final int loading_9 = 2131231632;

    public static final int loading_anin = 2131231633;

    /**
     * loading_big_1 is 2131231634 and loading_big_2 is 2131231645. This is the same
     * one-then-ten-through-nineteen ordering as the plain frames, so the eleven-value jump repeats
     * here.
     */
    public static final int loading_big_1 = 2131231634;

    public static final int loading_big_10 = 2131231635;

    public static final int loading_big_11 = 2131231636;

    public static final int loading_big_12 = 2131231637;

    public static final int loading_big_13 = 2131231638;

    public static final int loading_big_14 = 2131231639;

    public static final int loading_big_15 = 2131231640;

    public static final int loading_big_16 = 2131231641;

    public static final int loading_big_17 = 2131231642;

    public static final int loading_big_18 = 2131231643;

    public static final int loading_big_19 = 2131231644;

    public static final int loading_big_2 = 2131231645;

    public static final int loading_big_3 = 2131231646;

    public static final int loading_big_4 = 2131231647;

    public static final int loading_big_5 = 2131231648;

    public static final int loading_big_6 = 2131231649;

    public static final int loading_big_7 = 2131231650;

    public static final int loading_big_8 = 2131231651;

    public static final int loading_big_9 = 2131231652;

    /**
     * loading_icon is 2131231653, right after loading_big_9's 2131231652.
     */
    public static final int loading_icon = 2131231653;

    public static final int loading_leader_result = 2131231654;

    public static final int loading_point = 2131231655;

    public static final int loading_small = 2131231656;

    public static final int local_device = 2131231657;

    public static final int local_item_shap = 2131231658;

    public static final int local_left_shape = 2131231659;

    public static final int local_left_shape2 = 2131231660;

    public static final int local_right_shape = 2131231661;

    public static final int local_right_shape2 = 2131231662;

    /**
     * login_edit is 2131231665. local_right_shape2 is 2131231662, so 2131231663 and 2131231664
     * have no constant here.
     */
    public static final int login_edit = 2131231665;

    /**
     * The eleven m3_ entries take 2131231667 to 2131231677 without gaps. They sort before
     * mandatory because '3' precedes 'a'.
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

    /**
     * mandatory is 2131231679. 2131231678, after the last m3_ value, belongs to no constant here.
     */
    public static final int mandatory = 2131231679;

    public static final int map_search = 2131231682;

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

    /**
     * mode_detail_lighted and mode_detail_lightless are 2131231696 and 2131231697. "lighte" sorts
     * before "lightl".
     */
    public static final int mode_detail_lighted = 2131231696;

    public static final int mode_detail_lightless = 2131231697;

    /**
     * monitor_scrollview_shape is 2131231701. The three values 2131231698 to 2131231700 are unused
     * here.
     */
    public static final int monitor_scrollview_shape = 2131231701;

    public static final int monitor_tab_data = 2131231703;

    public static final int monitor_tab_data_unselected = 2131231704;

    /**
     * monitor_title_background is 2131231712. monitor_tab_data_unselected is 2131231704, so
     * 2131231705 to 2131231711 have no constant.
     */
    public static final int monitor_title_background = 2131231712;

    public static final int monitor_title_search_bg = 2131231713;

    public static final int monitor_title_search_magnifier = 2131231714;

    public static final int more = 2131231716;

    public static final int more_group_bg = 2131231717;

    public static final int more_icon = 2131231718;

    public static final int msg_toast_normal = 2131231719;

    /**
     * The eleven mtrl_checkbox_button entries fill 2131231721 to 2131231731 after the drag handle
     * at 2131231720. The state names are ordered as text, so the transition names do not pair up
     * by position.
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
     * The ten mtrl_switch_thumb entries run from 2131231744 to 2131231753. Pressed and checked
     * combinations appear wherever the alphabet places them.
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

    public static final int new_createsite_back = 2131231758;

    public static final int new_login_user_arrow_down = 2131231759;

    public static final int new_login_user_arrow_right = 2131231760;

    /**
     * new_tenanthome_createsite is 2131231763, skipping 2131231761 and 2131231762 after
     * new_login_user_arrow_right.
     */
    public static final int new_tenanthome_createsite = 2131231763;

    public static final int new_title_back = 2131231764;

    public static final int next = 2131231766;

    public static final int next_ic = 2131231767;

    public static final int no_blink = 2131231768;

    public static final int nodevice = 2131231769;

    /**
     * nor_no_data is 2131231772. nodevice is 2131231769, so two values are unused between them.
     */
    public static final int nor_no_data = 2131231772;

    public static final int notcomplete = 2131231773;

    public static final int notice_icon_orange = 2131231774;

    /**
     * The thirteen notification and notify entries occupy 2131231775 to 2131231787 contiguously.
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

    public static final int office_waitingbar_indicator = 2131231788;

    public static final int office_waitingbar_indicator_sel = 2131231789;

    /**
     * offline, offline_ap_real and online are 2131231790, 2131231791 and 2131231792. "offline"
     * sorts before "online" because 'f' precedes 'n'.
     */
    public static final int offline = 2131231790;

    public static final int offline_ap_real = 2131231791;

    public static final int online = 2131231792;

    public static final int open_diagnose = 2131231793;

    public static final int operate_tip = 2131231794;

    public static final int operate_tip_en = 2131231795;

    public static final int operation_success = 2131231796;

    /**
     * optim_1 to optim_4 hold 2131231797 to 2131231800, so optim_N is 2131231796 + N here.
     * optimization follows at 2131231801 because '_' sorts before 'i'.
     */
    public static final int optim_1 = 2131231797;

    public static final int optim_2 = 2131231798;

    public static final int optim_3 = 2131231799;

    public static final int optim_4 = 2131231800;

    public static final int optimization = 2131231801;

    public static final int outdoor_gray = 2131231803;

    public static final int overal_offlineswitch = 2131231805;

    public static final int overal_onlineswitch = 2131231806;

    public static final int overlap_ap = 2131231807;

    public static final int overlap_purple = 2131231808;

    /**
     * ping_check is 2131231819. overlap_purple is 2131231808, so the ten values 2131231809 to
     * 2131231818 have no constant in this class.
     */
    public static final int ping_check = 2131231819;

    public static final int ping_check_unstart = 2131231820;

    /**
     * plan_abnormal is 2131231845, twenty-five above ping_check_unstart's 2131231820. This leaves
     * 2131231821 to 2131231844 without a constant.
     */
    public static final int plan_abnormal = 2131231845;

    public static final int point_gray = 2131231848;

    public static final int point_red = 2131231849;

    public static final int pointer_icon = 2131231851;

    public static final int pop_shape = 2131231854;

    public static final int popup_background = 2131231855;

    public static final int port_desc = 2131231856;

    public static final int power_on_img = 2131231857;

    public static final int problem_offlineswitch = 2131231858;

    public static final int problem_onlineswitch = 2131231859;

    public static final int problem_real = 2131231860;

    public static final int problem_wlan = 2131231861;

    public static final int problen_wlanswitch = 2131231862;

    public static final int progress_shape_blue = 2131231867;

    public static final int progressbar_small = 2131231870;

    public static final int quickly_deploy_step_gray = 2131231872;

    public static final int quickly_deploy_step_green = 2131231873;

    /**
     * These three entries take 2131231874 to 2131231876 in the order their middle digits sort.
     */
    public static final int r230d = 2131231874;

    public static final int r240d = 2131231875;

    public static final int r250d = 2131231876;

    public static final int radio_button = 2131231877;

    public static final int radio_check = 2131231879;

    public static final int radio_uncheck = 2131231880;

    public static final int radiobutton = 2131231881;

    /**
     * real_ap is 2131231884. radiobutton is 2131231881, so two values are skipped.
     */
    public static final int real_ap = 2131231884;

    public static final int red_point = 2131231888;

    public static final int rember_button_selector = 2131231890;

    public static final int remember_click = 2131231891;

    public static final int remember_pass = 2131231892;

    public static final int remember_unclick = 2131231893;

    public static final int reset = 2131231894;

    public static final int roam_tip = 2131231898;

    public static final int roaming = 2131231899;

    public static final int room_out = 2131231900;

    public static final int round_button_shape = 2131231901;

    public static final int round_roam_blue_bg = 2131231902;

    public static final int round_roam_info_bg = 2131231903;

    public static final int round_transparent = 2131231905;

    public static final int round_transparent_dark = 2131231906;

    public static final int round_view_blue = 2131231907;

    public static final int round_view_green = 2131231908;

    /**
     * route_check, route_check_unstart, rssi_check and rssi_check_unstart are 2131231909 to
     * 2131231912. Each check name comes right before its _unstart form.
     */
    public static final int route_check = 2131231909;

    public static final int route_check_unstart = 2131231910;

    public static final int rssi_check = 2131231911;

    public static final int rssi_check_unstart = 2131231912;

    /**
     * rssi_middle, rssi_stronge and rssi_weak are 2131231913 to 2131231915, in alphabetical order
     * rather than by strength.
     */
    public static final int rssi_middle = 2131231913;

    public static final int rssi_stronge = 2131231914;

    public static final int rssi_weak = 2131231915;

    /**
     * A block of thirty-six entries starts here and runs with no gaps from 2131231916 to
     * 2131231951: 2131231951 - 2131231916 + 1 = 36.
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
     * The "s" variant block begins here at 2131231953, after one unused value, 2131231952. It
     * holds eighteen entries ending at 2131231970.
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

    /**
     * This entry starts a block at 2131231971 that directly follows the previous block's last
     * value.
     */
    public static final int s628_e = 2131231971;

    public static final int s628_pwr_e = 2131231972;

    public static final int s628x_e = 2131231973;

    public static final int s628x_pwr_e = 2131231974;

    public static final int s652_e = 2131231975;

    public static final int s652_pwr_e = 2131231976;

    public static final int s652x_e = 2131231977;

    public static final int s652x_pwr_e = 2131231978;

    /**
     * This entry begins a new block at 2131231979. It sorts after the block above because its
     * second digit, '7', follows '5'.
     */
    public static final int s6720_30c_ei_24s_ac = 2131231979;

    public static final int s6720_30c_ei_24s_dc = 2131231980;

    public static final int s6720_32c_pwh_si_ac = 2131231981;

    public static final int s6720_54c_ei_48s_ac = 2131231982;

    public static final int s6720_54c_ei_48s_dc = 2131231983;

    /**
     * The bare name here and its _ac and _dc forms take 2131231984, 2131231985 and 2131231986, one
     * apart each, because the bare name sorts just before its suffixed forms.
     */
    public static final int s6720s_26q_ei_24s = 2131231984;
    public static final int s6720s_26q_ei_24s_ac = 2131231985;
    public static final int s6720s_26q_ei_24s_dc = 2131231986;

    /**
     * saomiao_shape is 2131231987. It follows the block above because a letter sorts after a
     * digit.
     */
    public static final int saomiao_shape = 2131231987;

    public static final int scan_light = 2131231988;

    public static final int scan_new = 2131231989;

    /**
     * The nineteen entries starting here run from 2131231990 to 2131232008 without gaps. Each
     * follows the previous by one.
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

    /**
     * search_edittext_shape is 2131232010, with 2131232009 unused after 2131232008.
     */
    public static final int search_edittext_shape = 2131232010;

    public static final int search_ic = 2131232011;

    public static final int search_icon = 2131232012;

    public static final int search_infact_seclet = 2131232013;

    public static final int search_infact_unseclet = 2131232014;

    public static final int search_target_seclet = 2131232015;

    public static final int search_target_unseclet = 2131232016;

    /**
     * second and second_lines are 2131232017 and 2131232018. third and third_lines further down
     * follow the same pattern at 2131232101 and 2131232102.
     */
    public static final int second = 2131232017;

    public static final int second_lines = 2131232018;

    public static final int seek_bar_bg = 2131232019;

    public static final int seek_bar_thumb = 2131232020;

    public static final int segment_item = 2131232023;

    public static final int select_bule_icon = 2131232024;

    public static final int select_green_icon = 2131232025;

    public static final int select_icon = 2131232026;

    public static final int selectall_selector = 2131232028;

    /**
     * shadow is 2131232034. selectall_selector is 2131232028, so five values, 2131232029 to
     * 2131232033, are unused.
     */
    public static final int shadow = 2131232034;

    public static final int shape_copyright_dialog_dark = 2131232037;

    public static final int shape_copyright_dialog_light = 2131232038;

    public static final int shape_indoor = 2131232041;

    public static final int shape_indoor_dark = 2131232042;

    public static final int shrink_expand = 2131232047;

    public static final int signal_bg = 2131232049;

    public static final int signal_mode_bg = 2131232050;

    public static final int single_ap = 2131232051;

    public static final int sleep_mode = 2131232052;

    public static final int slow = 2131232053;

    public static final int small_red_dot = 2131232054;

    /**
     * speedtest_background is 2131232059. The four values 2131232055 to 2131232058 before it have
     * no constant here.
     */
    public static final int speedtest_background = 2131232059;

    public static final int ssid_cancel_bg = 2131232061;

    public static final int ssid_list_button = 2131232063;

    public static final int sta_background = 2131232064;

    public static final int stand_mode = 2131232065;

    public static final int start = 2131232066;

    public static final int station_flag = 2131232067;

    public static final int success_icon = 2131232068;

    public static final int switch_button_selector = 2131232069;

    /**
     * switch_off, switch_offline, switch_on, switch_online and switch_wlan run 2131232072 to
     * 2131232076. Each state word is followed by its longer form.
     */
    public static final int switch_off = 2131232072;

    public static final int switch_offline = 2131232073;

    public static final int switch_on = 2131232074;

    public static final int switch_online = 2131232075;

    public static final int switch_wlan = 2131232076;

    public static final int tab_ap_cal_item_blue = 2131232077;

    public static final int tab_ap_cal_item_white = 2131232078;

    /**
     * tab_me_login is 2131232085. tab_ap_cal_item_white is 2131232078, so 2131232079 to 2131232084
     * are unused.
     */
    public static final int tab_me_login = 2131232085;

    public static final int tab_me_more = 2131232086;

    /**
     * terminal_flag is 2131232091, four above tab_me_more's 2131232086.
     */
    public static final int terminal_flag = 2131232091;

    /**
     * test1, test2 and test_level_drawable are 2131232092 to 2131232094. The digits sort before
     * '_'.
     */
    public static final int test1 = 2131232092;

    public static final int test2 = 2131232093;

    public static final int test_level_drawable = 2131232094;

    public static final int textcursor = 2131232100;

    public static final int third = 2131232101;

    public static final int third_lines = 2131232102;

    /**
     * tip1 to tip5 hold 2131232104 to 2131232108, so tipN is 2131232103 + N in these values.
     * tips_button follows at 2131232109.
     */
    public static final int tip1 = 2131232104;

    public static final int tip2 = 2131232105;

    public static final int tip3 = 2131232106;

    public static final int tip4 = 2131232107;

    public static final int tip5 = 2131232108;

    public static final int tips_button = 2131232109;

    public static final int toast_shape = 2131232115;

    /**
     * tooltip_frame_dark and tooltip_frame_light are 2131232122 and 2131232123, dark before light
     * as in the other pairs.
     */
    public static final int tooltip_frame_dark = 2131232122;

    public static final int tooltip_frame_light = 2131232123;

    /**
     * This entry is 2131232157. The previous constant is 2131232123, so thirty-three values,
     * 2131232124 to 2131232156, have no constant in this class.
     */
    public static final int u890 = 2131232157;

    public static final int uncheck = 2131232158;

    public static final int unregister_repeat = 2131232159;

    public static final int unregisterap = 2131232160;

    public static final int unregistere = 2131232161;

    public static final int unregistere2 = 2131232162;

    public static final int unregisterrepeatswitch = 2131232163;

    public static final int unregisterswitch = 2131232164;

    public static final int unsatiactory = 2131232165;

    /**
     * up_00 to up_49 are zero-padded, so their string order equals their numeric order. In these
     * values up_N is 2131232166 + N for N from 0 to 49. For example, up_25 is 2131232191 and up_49
     * is 2131232215.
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
     * up_anim is 2131232216, right after up_49, because 'a' sorts after '4'.
     */
    public static final int up_anim = 2131232216;

    /**
     * update_bottom is 2131232217. It comes after the up_ names because '_' sorts before 'd'.
     */
    public static final int update_bottom = 2131232217;

    public static final int update_flag = 2131232218;

    public static final int use_local_bg = 2131232221;

    /**
     * version_check is 2131232224. use_local_bg is 2131232221, so two values are unused between
     * them.
     */
    public static final int version_check = 2131232224;

    public static final int version_check_unstart = 2131232225;

    /**
     * The wifi entries start at 2131232233, seven above version_check_unstart's 2131232225. Digits
     * sort before '_', so the digit-suffixed names come first.
     */
    public static final int wifi6 = 2131232233;

    public static final int wifi7 = 2131232234;

    public static final int wifi_2s = 2131232235;

    public static final int wifi_4s = 2131232236;

    public static final int wifi_bad = 2131232237;

    /**
     * wifi_progressbar_small is 2131232240. wifi_bad is 2131232237, so 2131232238 and 2131232239
     * have no constant.
     */
    public static final int wifi_progressbar_small = 2131232240;

    /**
     * wifi_signal_1 to wifi_signal_5 hold 2131232241 to 2131232245, so wifi_signal_N is 2131232240
     * + N here. wifi_signal_icon follows at 2131232246.
     */
    public static final int wifi_signal_1 = 2131232241;

    public static final int wifi_signal_2 = 2131232242;

    public static final int wifi_signal_3 = 2131232243;

    public static final int wifi_signal_4 = 2131232244;

    public static final int wifi_signal_5 = 2131232245;

    public static final int wifi_signal_icon = 2131232246;

    public static final int wifi_strong = 2131232247;

    public static final int wifi_weak = 2131232248;

    /**
     * wifil_1s is 2131232249. It follows wifi_weak because at the fifth character 'l' sorts after
     * '_'.
     */
    public static final int wifil_1s = 2131232249;

    public static final int wifitest_background = 2131232250;

    public static final int wlan_default_device_type = 2131232251;

    public static final int wlan_net_imgv_todetail_bg = 2131232252;

    public static final int word_blue_bg = 2131232253;

    /**
     * This is the largest value, 2131232255, with 2131232254 unused before it. Across the span
     * from 2131230762 to here, 1,494 integers, the class declares about 1,100 constants; the rest
     * are gaps.
     */
    public static final int word_grey_bg = 2131232255;

    /**
     * This empty private constructor is the only constructor in the class. No code outside the
     * class can create an instance, and nothing inside it does.
     */
    private R$drawable() {}
}

/*
 * Holds 1268 named int constants for color entries in one class, each a public static final int
 * with a literal value. The class has no methods. Nothing is computed at run time. Because every
 * field is a compile-time constant, the Java compiler copies the value into each caller's class
 * file instead of reading this field. Callers therefore see a changed value only after they are
 * recompiled. The same property lets any of these names serve as a case label in a switch
 * statement. The values climb in step with the names down the list, so no two fields share a
 * value.
 */
package com.huawei.libcommon;

/**
 * R file  color.
 *
 */
public final class R$color {
    /**
     * DARK holds the smallest value in the class, 2131099648. Names that start with an uppercase
     * letter come before all lowercase ones in this list, so DARK and GRAY sit ahead of abc_ even
     * though they would follow it case-insensitively. DARK is a separate constant from
     * aul_common_DARK (2131099727), so the two names cannot be swapped without changing the value
     * a caller receives.
     */
    public static final int DARK = 2131099648;

    /**
     * Java identifiers are case-sensitive, so GRAY (2131099649), gray (2131100245), grey
     * (2131100254) and aul_common_GRAY (2131099728) are four distinct constants with four distinct
     * values. A caller that switches spelling or case switches to a different number.
     */
    public static final int GRAY = 2131099649;

    /**
     * The values are not a dense count. GRAY is 2131099649 and this field is 2131099652, so two
     * values are skipped between them. Code must not find a neighbouring name by adding or
     * subtracting one from a value.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;

    public static final int abc_background_cache_hint_selector_material_light = 2131099653;

    public static final int abc_btn_colored_borderless_text_material = 2131099654;

    public static final int abc_btn_colored_text_material = 2131099655;

    public static final int abc_color_highlight_material = 2131099656;

    public static final int abc_decor_view_status_guard = 2131099657;

    public static final int abc_decor_view_status_guard_light = 2131099658;

    public static final int abc_hint_foreground_material_dark = 2131099659;

    public static final int abc_hint_foreground_material_light = 2131099660;

    public static final int abc_primary_text_disable_only_material_dark = 2131099661;

    public static final int abc_primary_text_disable_only_material_light = 2131099662;

    public static final int abc_primary_text_material_dark = 2131099663;

    public static final int abc_primary_text_material_light = 2131099664;

    public static final int abc_search_url_text = 2131099665;

    public static final int abc_search_url_text_normal = 2131099666;

    public static final int abc_search_url_text_pressed = 2131099667;

    public static final int abc_search_url_text_selected = 2131099668;

    public static final int abc_secondary_text_material_dark = 2131099669;

    public static final int abc_secondary_text_material_light = 2131099670;

    public static final int abc_tint_btn_checkable = 2131099671;

    public static final int abc_tint_default = 2131099672;

    public static final int abc_tint_edittext = 2131099673;

    public static final int abc_tint_seek_thumb = 2131099674;

    public static final int abc_tint_spinner = 2131099675;

    public static final int abc_tint_switch_track = 2131099676;

    /**
     * The list skips values again here. accent_material_light is 2131099678 and
     * androidx_core_ripple_material_light is 2131099682, a jump of four. A value found by
     * arithmetic on this field would match no constant in the class.
     */
    public static final int accent_material_dark = 2131099677;

    public static final int accent_material_light = 2131099678;

    public static final int androidx_core_ripple_material_light = 2131099682;

    public static final int androidx_core_secondary_text_default_material_light = 2131099683;

    /**
     * The ap_ constants also skip values: 2131099687, then 2131099690, 2131099691 and 2131099694.
     * Only the listed literals are valid entries; the numbers between them belong to no name here.
     */
    public static final int ap_cal_hover_background = 2131099687;

    public static final int ap_device_item_bg = 2131099690;

    public static final int ap_gray = 2131099691;

    public static final int ap_word1 = 2131099694;

    /**
     * The arroadtest_ group runs from 2131099700 here to 2131099726 for
     * arroadtest_white_title_color. Mixed-case names such as arroadtest_black_E0 and
     * arroadtest_colorAccent keep their exact case, and referring to them with any other case does
     * not compile.
     */
    public static final int arroadtest_back_black = 2131099700;

    public static final int arroadtest_black = 2131099701;

    public static final int arroadtest_black_E0 = 2131099702;

    /**
     * Names are ordered as raw character sequences, so arroadtest_blue_1a (2131099703) comes
     * before arroadtest_colorAccent (2131099704). Digits sort ahead of letters, and "b" sorts
     * ahead of "c".
     */
    public static final int arroadtest_blue_1a = 2131099703;

    public static final int arroadtest_colorAccent = 2131099704;

    public static final int arroadtest_color_input_background = 2131099705;

    public static final int arroadtest_color_primary_60 = 2131099706;

    public static final int arroadtest_dark_blue = 2131099707;

    public static final int arroadtest_divide_line = 2131099708;

    public static final int arroadtest_divide_line_2 = 2131099709;

    public static final int arroadtest_gray = 2131099710;

    public static final int arroadtest_gray_99000000 = 2131099711;

    public static final int arroadtest_map_north = 2131099712;

    public static final int arroadtest_my_info_blue = 2131099713;

    public static final int arroadtest_my_info_grey = 2131099714;

    public static final int arroadtest_purple_200 = 2131099715;

    public static final int arroadtest_purple_700 = 2131099716;

    public static final int arroadtest_red = 2131099717;

    public static final int arroadtest_selector_blue_white_color = 2131099718;

    public static final int arroadtest_teal_200 = 2131099719;

    public static final int arroadtest_teal_700 = 2131099720;

    public static final int arroadtest_transparent = 2131099721;

    public static final int arroadtest_white = 2131099722;

    /**
     * arroadtest_white_Transparent (2131099723) comes before arroadtest_white_ffffff (2131099724)
     * because uppercase "T" sorts ahead of lowercase "f". An ordering that ignored case would
     * reverse these two names.
     */
    public static final int arroadtest_white_Transparent = 2131099723;

    public static final int arroadtest_white_ffffff = 2131099724;

    public static final int arroadtest_white_gray = 2131099725;

    public static final int arroadtest_white_title_color = 2131099726;

    /**
     * The aul_common_ group starts here at 2131099727 and ends with aul_common_zqred at
     * 2131100064. Inside the group, uppercase-initial suffixes such as DARK, GRAY, GREEN and
     * Gainsboro come before the lowercase ones, for the same reason DARK leads the whole class.
     */
    public static final int aul_common_DARK = 2131099727;

    public static final int aul_common_GRAY = 2131099728;

    public static final int aul_common_GREEN = 2131099729;

    /**
     * aul_common_Gainsboro (2131099730) and aul_common_gainsboro (2131099863) differ only in the
     * case of one letter. They are separate constants 133 values apart, so changing the capital
     * alone changes the value a caller gets.
     */
    public static final int aul_common_Gainsboro = 2131099730;

    /**
     * aul_common_LightSkyBlue is 2131099731 and aul_common_lightskyblue is 2131099901. They differ
     * only in case and are 170 values apart, so code using one cannot stand in for the other.
     */
    public static final int aul_common_LightSkyBlue = 2131099731;

    /**
     * aul_common_WIHTE (2131099732) is not aul_common_white (2131100052), and neither is
     * aul_common_WIHTE's spelling interchangeable with it. Use the name exactly as written,
     * because the two return different numbers.
     */
    public static final int aul_common_WIHTE = 2131099732;

    public static final int aul_common_actionsheet_blue = 2131099733;

    public static final int aul_common_actionsheet_gray = 2131099734;

    public static final int aul_common_actionsheet_red = 2131099735;

    public static final int aul_common_alertdialog_line = 2131099736;

    public static final int aul_common_aliceblue = 2131099737;

    public static final int aul_common_antiquewhite = 2131099738;

    public static final int aul_common_ap_blue = 2131099739;

    public static final int aul_common_ap_border = 2131099740;

    public static final int aul_common_ap_childitem = 2131099741;

    public static final int aul_common_ap_gray = 2131099742;

    public static final int aul_common_ap_item = 2131099743;

    public static final int aul_common_ap_top = 2131099744;

    public static final int aul_common_ap_word1 = 2131099745;

    public static final int aul_common_ap_word2 = 2131099746;

    public static final int aul_common_ap_word3 = 2131099747;

    public static final int aul_common_aqua = 2131099748;

    public static final int aul_common_aquamarine = 2131099749;

    public static final int aul_common_azure = 2131099750;

    public static final int aul_common_background = 2131099751;

    public static final int aul_common_beige = 2131099752;

    public static final int aul_common_bgColor_alert_button_press = 2131099753;

    public static final int aul_common_bgColor_alertview_alert = 2131099754;

    public static final int aul_common_bgColor_divier = 2131099755;

    public static final int aul_common_bg_blue = 2131099756;

    public static final int aul_common_bg_manager_port = 2131099757;

    public static final int aul_common_bg_manager_scancode = 2131099758;

    public static final int aul_common_bg_manager_scanreplace = 2131099759;

    public static final int aul_common_bg_manager_scene = 2131099760;

    public static final int aul_common_bg_manager_ssid = 2131099761;

    public static final int aul_common_bg_manager_view = 2131099762;

    public static final int aul_common_bg_manager_yanshou = 2131099763;

    public static final int aul_common_bisque = 2131099764;

    /**
     * aul_common_black (2131099765) is one of several black-named constants in the class. Others
     * include black (2131100089), arroadtest_black (2131099701) and word_black (2131101114). Each
     * has its own value.
     */
    public static final int aul_common_black = 2131099765;

    public static final int aul_common_blanchedalmond = 2131099766;

    public static final int aul_common_blue = 2131099767;

    public static final int aul_common_blue_100 = 2131099768;

    public static final int aul_common_blue_200 = 2131099769;

    public static final int aul_common_blue_300 = 2131099770;

    public static final int aul_common_blue_400 = 2131099771;

    public static final int aul_common_blue_50 = 2131099772;

    public static final int aul_common_blue_500 = 2131099773;

    public static final int aul_common_blue_600 = 2131099774;

    public static final int aul_common_blue_700 = 2131099775;

    public static final int aul_common_blue_800 = 2131099776;

    public static final int aul_common_blue_900 = 2131099777;

    public static final int aul_common_blue_A100 = 2131099778;

    public static final int aul_common_blue_A200 = 2131099779;

    public static final int aul_common_blue_A400 = 2131099780;

    public static final int aul_common_blue_A700 = 2131099781;

    public static final int aul_common_blue_text = 2131099782;

    public static final int aul_common_blueviolet = 2131099783;

    public static final int aul_common_bottom_velocimeter = 2131099784;

    public static final int aul_common_brown = 2131099785;

    public static final int aul_common_btn_color = 2131099786;

    public static final int aul_common_btn_press_color = 2131099787;

    public static final int aul_common_btn_pressed_color = 2131099788;

    public static final int aul_common_burlywood = 2131099789;

    public static final int aul_common_button_background_blue = 2131099790;

    public static final int aul_common_button_background_gray = 2131099791;

    public static final int aul_common_button_background_light_blue = 2131099792;

    public static final int aul_common_button_normal = 2131099793;

    public static final int aul_common_button_setting_press = 2131099794;

    public static final int aul_common_cadetblue = 2131099795;

    public static final int aul_common_channel = 2131099796;

    public static final int aul_common_channel_number = 2131099797;

    public static final int aul_common_chart_green = 2131099798;

    public static final int aul_common_chartreuse = 2131099799;

    public static final int aul_common_childitem = 2131099800;

    public static final int aul_common_chocolate = 2131099801;

    public static final int aul_common_circle_green = 2131099802;

    public static final int aul_common_circle_orange = 2131099803;

    public static final int aul_common_circle_red = 2131099804;

    public static final int aul_common_color_white = 2131099805;

    public static final int aul_common_common_dialog_button_text_color = 2131099806;

    public static final int aul_common_connected = 2131099807;

    public static final int aul_common_connected_background = 2131099808;

    public static final int aul_common_coral = 2131099809;

    public static final int aul_common_cornflowerblue = 2131099810;

    public static final int aul_common_cornsilk = 2131099811;

    public static final int aul_common_count_blue = 2131099812;

    public static final int aul_common_count_blue_color = 2131099813;

    public static final int aul_common_count_green = 2131099814;

    public static final int aul_common_count_green_color = 2131099815;

    public static final int aul_common_count_yellow_color = 2131099816;

    public static final int aul_common_crimson = 2131099817;

    public static final int aul_common_cyan = 2131099818;

    public static final int aul_common_darkblue = 2131099819;

    public static final int aul_common_darkcyan = 2131099820;

    public static final int aul_common_darkgoldenrod = 2131099821;

    /**
     * aul_common_darkgray (2131099822) and aul_common_darkgrey (2131099825) differ by one letter
     * and are three values apart. The same pattern holds for aul_common_dimgray/dimgrey,
     * lightgray/lightgrey and slategray/slategrey. A spelling change is therefore a value change.
     */
    public static final int aul_common_darkgray = 2131099822;

    public static final int aul_common_darkgray_searchview = 2131099823;

    public static final int aul_common_darkgreen = 2131099824;

    public static final int aul_common_darkgrey = 2131099825;

    public static final int aul_common_darkkhaki = 2131099826;

    public static final int aul_common_darkmagenta = 2131099827;

    public static final int aul_common_darkolivegreen = 2131099828;

    public static final int aul_common_darkorange = 2131099829;

    public static final int aul_common_darkorchid = 2131099830;

    public static final int aul_common_darkred = 2131099831;

    public static final int aul_common_darksalmon = 2131099832;

    public static final int aul_common_darkseagreen = 2131099833;

    public static final int aul_common_darkslateblue = 2131099834;

    public static final int aul_common_darkslategray = 2131099835;

    public static final int aul_common_darkslategrey = 2131099836;

    public static final int aul_common_darkturquoise = 2131099837;

    public static final int aul_common_darkviolet = 2131099838;

    public static final int aul_common_deeppink = 2131099839;

    public static final int aul_common_deepskyblue = 2131099840;

    public static final int aul_common_defaults_text_color_white = 2131099841;

    public static final int aul_common_device_detail_bg = 2131099842;

    public static final int aul_common_device_manager_content = 2131099843;

    public static final int aul_common_device_replace_view = 2131099844;

    public static final int aul_common_dialog_button_bg_color = 2131099845;

    public static final int aul_common_digital_number = 2131099846;

    public static final int aul_common_dimgray = 2131099847;

    public static final int aul_common_dimgrey = 2131099848;

    public static final int aul_common_distance = 2131099849;

    public static final int aul_common_divide_line_bg = 2131099850;

    public static final int aul_common_divide_text_bg = 2131099851;

    public static final int aul_common_divider_color = 2131099852;

    public static final int aul_common_divider_list = 2131099853;

    public static final int aul_common_dodgerblue = 2131099854;

    public static final int aul_common_error_color = 2131099855;

    public static final int aul_common_external_progress = 2131099856;

    public static final int aul_common_finder_mask = 2131099857;

    public static final int aul_common_firebrick = 2131099858;

    public static final int aul_common_floralwhite = 2131099859;

    public static final int aul_common_forestgreen = 2131099860;

    public static final int aul_common_frame_mask_color = 2131099861;

    public static final int aul_common_fuchsia = 2131099862;

    public static final int aul_common_gainsboro = 2131099863;

    public static final int aul_common_ghostwhite = 2131099864;

    public static final int aul_common_gold = 2131099865;

    public static final int aul_common_goldenrod = 2131099866;

    /**
     * aul_common_gray (2131099867) and aul_common_grey (2131099872) are distinct from the
     * uppercase aul_common_GRAY (2131099728) near the top of this group. That makes three values
     * for what reads as one word.
     */
    public static final int aul_common_gray = 2131099867;

    public static final int aul_common_gray_bcak = 2131099868;

    public static final int aul_common_gray_guide = 2131099869;

    public static final int aul_common_green = 2131099870;

    public static final int aul_common_greenyellow = 2131099871;

    public static final int aul_common_grey = 2131099872;

    public static final int aul_common_head_blue = 2131099873;

    public static final int aul_common_header_btn = 2131099874;

    public static final int aul_common_holo_blue_bright = 2131099875;

    public static final int aul_common_holo_red_light = 2131099876;

    public static final int aul_common_honeydew = 2131099877;

    public static final int aul_common_hotpink = 2131099878;

    public static final int aul_common_icons_color = 2131099879;

    public static final int aul_common_import_listview_background = 2131099880;

    public static final int aul_common_indianred = 2131099881;

    public static final int aul_common_indigo = 2131099882;

    public static final int aul_common_inside_progress = 2131099883;

    public static final int aul_common_internal_velocimeter = 2131099884;

    public static final int aul_common_item_color = 2131099885;

    public static final int aul_common_ivory = 2131099886;

    public static final int aul_common_khaki = 2131099887;

    public static final int aul_common_lavender = 2131099888;

    public static final int aul_common_lavenderblush = 2131099889;

    public static final int aul_common_lawngreen = 2131099890;

    public static final int aul_common_lemonchiffon = 2131099891;

    public static final int aul_common_lightblue = 2131099892;

    public static final int aul_common_lightcoral = 2131099893;

    public static final int aul_common_lightcyan = 2131099894;

    public static final int aul_common_lightgoldenrodyellow = 2131099895;

    public static final int aul_common_lightgray = 2131099896;

    public static final int aul_common_lightgreen = 2131099897;

    public static final int aul_common_lightgrey = 2131099898;

    public static final int aul_common_lightpink = 2131099899;

    public static final int aul_common_lightseagreen = 2131099900;

    public static final int aul_common_lightskyblue = 2131099901;

    public static final int aul_common_lightslategray = 2131099902;

    public static final int aul_common_lightslategrey = 2131099903;

    public static final int aul_common_lightsteelblue = 2131099904;

    public static final int aul_common_lightyellow = 2131099905;

    public static final int aul_common_lime = 2131099906;

    public static final int aul_common_limegreen = 2131099907;

    public static final int aul_common_linen = 2131099908;

    public static final int aul_common_list_item_bg_normal = 2131099909;

    public static final int aul_common_list_item_bg_select = 2131099910;

    public static final int aul_common_list_item_green = 2131099911;

    public static final int aul_common_list_item_orange = 2131099912;

    public static final int aul_common_list_item_red = 2131099913;

    public static final int aul_common_list_title_bg = 2131099914;

    public static final int aul_common_local_item_gray = 2131099915;

    public static final int aul_common_local_title_blue = 2131099916;

    public static final int aul_common_local_title_blue2 = 2131099917;

    public static final int aul_common_local_view = 2131099918;

    public static final int aul_common_login_blue_white = 2131099919;

    public static final int aul_common_login_view = 2131099920;

    /**
     * Names such as aul_common_mBackground_blue contain uppercase letters after a lowercase start.
     * They sort by raw character code, so mBackground_ (2131099921) sits before mDividerLine_
     * (2131099925) and mFont_ (2131099927), and all three precede aul_common_magenta (2131099935).
     */
    public static final int aul_common_mBackground_blue = 2131099921;

    public static final int aul_common_mBackground_grayWhite1 = 2131099922;

    public static final int aul_common_mBackground_grayWhite2 = 2131099923;

    public static final int aul_common_mBackground_grayWhite3 = 2131099924;

    public static final int aul_common_mDividerLine_horizontal = 2131099925;

    public static final int aul_common_mDividerLine_vertical = 2131099926;

    public static final int aul_common_mFont_default = 2131099927;

    public static final int aul_common_mFont_level1 = 2131099928;

    public static final int aul_common_mFont_level2 = 2131099929;

    public static final int aul_common_mFont_level3 = 2131099930;

    public static final int aul_common_mFont_level4 = 2131099931;

    public static final int aul_common_mFont_level5 = 2131099932;

    public static final int aul_common_mFont_press = 2131099933;

    public static final int aul_common_mFont_special = 2131099934;

    public static final int aul_common_magenta = 2131099935;

    public static final int aul_common_maroon = 2131099936;

    public static final int aul_common_mblue = 2131099937;

    public static final int aul_common_mdeepgray = 2131099938;

    public static final int aul_common_mediumaquamarine = 2131099939;

    public static final int aul_common_mediumblue = 2131099940;

    public static final int aul_common_mediumorchid = 2131099941;

    public static final int aul_common_mediumpurple = 2131099942;

    public static final int aul_common_mediumseagreen = 2131099943;

    public static final int aul_common_mediumslateblue = 2131099944;

    public static final int aul_common_mediumspringgreen = 2131099945;

    public static final int aul_common_mediumturquoise = 2131099946;

    public static final int aul_common_mediumvioletred = 2131099947;

    public static final int aul_common_menu_slidemenu = 2131099948;

    public static final int aul_common_menu_slidemenu1 = 2131099949;

    /**
     * aul_common_mgainsboro (2131099950) is separate from aul_common_gainsboro (2131099863),
     * aul_common_Gainsboro (2131099730) and mgainsboro (2131100901) outside this group. That gives
     * four constants on the same root with four values.
     */
    public static final int aul_common_mgainsboro = 2131099950;

    public static final int aul_common_mgray = 2131099951;

    public static final int aul_common_mgraymore = 2131099952;

    public static final int aul_common_midnightblue = 2131099953;

    public static final int aul_common_mintcream = 2131099954;

    public static final int aul_common_mistyrose = 2131099955;

    public static final int aul_common_mjet_black_shadow = 2131099956;

    public static final int aul_common_mjet_forestgreen = 2131099957;

    public static final int aul_common_mjet_possible_result_points = 2131099958;

    public static final int aul_common_mjet_result_view = 2131099959;

    public static final int aul_common_mjet_viewfinder_laser = 2131099960;

    public static final int aul_common_mjet_viewfinder_mask = 2131099961;

    public static final int aul_common_moccasin = 2131099962;

    public static final int aul_common_myred = 2131099963;

    public static final int aul_common_navajowhite = 2131099964;

    public static final int aul_common_navi_text = 2131099965;

    public static final int aul_common_navi_text_h = 2131099966;

    public static final int aul_common_navy = 2131099967;

    public static final int aul_common_needle = 2131099968;

    public static final int aul_common_new_button_bg_color = 2131099969;

    public static final int aul_common_oldlace = 2131099970;

    public static final int aul_common_olive = 2131099971;

    public static final int aul_common_olivedrab = 2131099972;

    public static final int aul_common_onkey_gray = 2131099973;

    public static final int aul_common_orange = 2131099974;

    public static final int aul_common_orangered = 2131099975;

    public static final int aul_common_orchid = 2131099976;

    public static final int aul_common_palegoldenrod = 2131099977;

    public static final int aul_common_palegreen = 2131099978;

    public static final int aul_common_paleturquoise = 2131099979;

    public static final int aul_common_palevioletred = 2131099980;

    public static final int aul_common_papayawhip = 2131099981;

    public static final int aul_common_peachpuff = 2131099982;

    public static final int aul_common_peru = 2131099983;

    public static final int aul_common_pickdialog_title_background_gray = 2131099984;

    public static final int aul_common_pink = 2131099985;

    public static final int aul_common_plum = 2131099986;

    public static final int aul_common_possible_result_points = 2131099987;

    public static final int aul_common_powderblue = 2131099988;

    public static final int aul_common_preview_mask_color = 2131099989;

    public static final int aul_common_progress_green = 2131099990;

    public static final int aul_common_project_background_solid_color = 2131099991;

    public static final int aul_common_purple = 2131099992;

    public static final int aul_common_quick_gray = 2131099993;

    public static final int aul_common_quick_green = 2131099994;

    public static final int aul_common_red = 2131099995;

    public static final int aul_common_result_view = 2131099996;

    public static final int aul_common_rf_item_gray = 2131099997;

    public static final int aul_common_ring_gray = 2131099998;

    public static final int aul_common_ring_green = 2131099999;

    /**
     * Value 2131100000 falls in the middle of the aul_common_ group and is not a boundary of any
     * kind. The ordering only follows the names; round numbers carry no extra rule.
     */
    public static final int aul_common_ring_purple = 2131100000;

    public static final int aul_common_rosybrown = 2131100001;

    public static final int aul_common_royalblue = 2131100002;

    public static final int aul_common_saddlebrown = 2131100003;

    public static final int aul_common_salmon = 2131100004;

    public static final int aul_common_sandybrown = 2131100005;

    public static final int aul_common_scan_button_bg = 2131100006;

    public static final int aul_common_seaShell = 2131100007;

    public static final int aul_common_seagreen = 2131100008;

    public static final int aul_common_search_bg = 2131100009;

    public static final int aul_common_search_txt_color = 2131100010;

    public static final int aul_common_security = 2131100011;

    public static final int aul_common_select = 2131100012;

    public static final int aul_common_sienna = 2131100013;

    public static final int aul_common_silver = 2131100014;

    public static final int aul_common_skyblue = 2131100015;

    public static final int aul_common_slateblue = 2131100016;

    public static final int aul_common_slategray = 2131100017;

    public static final int aul_common_slategrey = 2131100018;

    public static final int aul_common_snow = 2131100019;

    public static final int aul_common_springgreen = 2131100020;

    public static final int aul_common_steelblue = 2131100021;

    public static final int aul_common_style1 = 2131100022;

    public static final int aul_common_style2 = 2131100023;

    public static final int aul_common_success_color = 2131100024;

    public static final int aul_common_surround_fragment_bg = 2131100025;

    public static final int aul_common_surround_title_color = 2131100026;

    public static final int aul_common_tan = 2131100027;

    public static final int aul_common_teal = 2131100028;

    public static final int aul_common_textColor_alert_button_others = 2131100029;

    public static final int aul_common_textColor_alert_title = 2131100030;

    public static final int aul_common_thistle = 2131100031;

    public static final int aul_common_title_background_gray = 2131100032;

    public static final int aul_common_title_color_blue = 2131100033;

    public static final int aul_common_tomato = 2131100034;

    public static final int aul_common_toolcolor = 2131100035;

    public static final int aul_common_trans = 2131100036;

    public static final int aul_common_translucent_background = 2131100037;

    public static final int aul_common_transparent = 2131100038;

    public static final int aul_common_turquoise = 2131100039;

    public static final int aul_common_u = 2131100040;

    public static final int aul_common_unclick_color = 2131100041;

    public static final int aul_common_user_text_gray = 2131100042;

    public static final int aul_common_user_textcolor = 2131100043;

    public static final int aul_common_view_color = 2131100044;

    public static final int aul_common_viewfinder_frame = 2131100045;

    public static final int aul_common_viewfinder_laser = 2131100046;

    public static final int aul_common_viewfinder_mask = 2131100047;

    public static final int aul_common_violet = 2131100048;

    public static final int aul_common_vp_blue = 2131100049;

    public static final int aul_common_warning_color = 2131100050;

    public static final int aul_common_wheat = 2131100051;

    /**
     * aul_common_white is 2131100052. It is not the same as the top-level white (2131101106),
     * common_white (2131100168), arroadtest_white (2131099722) or bright_white (2131100112). A
     * caller must pick the exact name it needs.
     */
    public static final int aul_common_white = 2131100052;

    public static final int aul_common_whitesmoke = 2131100053;

    public static final int aul_common_word_black = 2131100054;

    public static final int aul_common_word_black_19 = 2131100055;

    public static final int aul_common_word_blue = 2131100056;

    public static final int aul_common_word_gray = 2131100057;

    public static final int aul_common_word_lightblack = 2131100058;

    public static final int aul_common_word_tableblack = 2131100059;

    public static final int aul_common_word_white = 2131100060;

    public static final int aul_common_yellow = 2131100061;

    public static final int aul_common_yellow1 = 2131100062;

    /**
     * aul_common_zqgreen (2131100063) and aul_common_zqred (2131100064) close the aul_common_
     * group. The next constant, background_floating_material_dark, starts at 2131100068, which
     * leaves three values unused in between.
     */
    public static final int aul_common_zqgreen = 2131100063;

    public static final int aul_common_zqred = 2131100064;

    public static final int background_floating_material_dark = 2131100068;

    public static final int background_floating_material_light = 2131100069;

    public static final int background_material_dark = 2131100070;

    public static final int background_material_light = 2131100071;

    public static final int base_tab_bg = 2131100073;

    public static final int bgColor_alert_button_press = 2131100074;

    public static final int bgColor_alertview_alert = 2131100075;

    public static final int bgColor_divier = 2131100076;

    public static final int bg_grey = 2131100079;

    public static final int bg_line_light_gray = 2131100081;

    public static final int bg_main_green = 2131100082;

    public static final int bg_main_yellow = 2131100083;

    public static final int bg_progress = 2131100088;

    /**
     * black (2131100089) and blue (2131100090) follow bg_progress (2131100088) with no gap.
     * Adjacent values here are a fact of the current list, not a rule a caller may rely on.
     */
    public static final int black = 2131100089;

    public static final int blue = 2131100090;

    public static final int bright_foreground_disabled_material_dark = 2131100106;

    public static final int bright_foreground_disabled_material_light = 2131100107;

    public static final int bright_foreground_inverse_material_dark = 2131100108;

    public static final int bright_foreground_inverse_material_light = 2131100109;

    public static final int bright_foreground_material_dark = 2131100110;

    public static final int bright_foreground_material_light = 2131100111;

    public static final int bright_white = 2131100112;

    public static final int btn_not_use = 2131100114;

    public static final int button_background_blue = 2131100115;

    public static final int button_material_dark = 2131100119;

    public static final int button_material_light = 2131100120;

    public static final int call_notification_answer_color = 2131100127;

    public static final int call_notification_decline_color = 2131100128;

    public static final int cardview_dark_background = 2131100131;

    public static final int cardview_light_background = 2131100132;

    public static final int cardview_shadow_end_color = 2131100133;

    public static final int cardview_shadow_start_color = 2131100134;

    public static final int circlr_load_base_color = 2131100143;

    /**
     * colorAccent (2131100145), colorPrimary and colorPrimaryDark come before color_flow_selector
     * (2131100149) because uppercase letters have lower character codes than the underscore. That
     * is why the mixed-case names sort ahead of the underscore-joined one.
     */
    public static final int colorAccent = 2131100145;

    public static final int colorPrimary = 2131100146;

    public static final int colorPrimaryDark = 2131100147;

    public static final int color_flow_selector = 2131100149;

    public static final int common_bg_hint_black = 2131100154;

    public static final int common_color_explain = 2131100155;

    public static final int common_deep_blue = 2131100156;

    public static final int common_dialog_button_text_color = 2131100157;

    public static final int common_edit_photo_color_black = 2131100158;

    public static final int common_edit_photo_color_green = 2131100159;

    public static final int common_edit_photo_color_purple = 2131100160;

    public static final int common_edit_photo_color_red = 2131100161;

    public static final int common_edit_photo_color_yellow = 2131100162;

    public static final int common_green = 2131100163;

    public static final int common_red = 2131100164;

    public static final int common_stroke_blue = 2131100165;

    public static final int common_text_color = 2131100166;

    public static final int common_tip_color = 2131100167;

    public static final int common_white = 2131100168;

    /**
     * defaultColor (2131100176) stands between common_white (2131100168) and
     * design_bottom_navigation_shadow_color (2131100178). Seven values are skipped before it and
     * one after it.
     */
    public static final int defaultColor = 2131100176;

    public static final int design_bottom_navigation_shadow_color = 2131100178;

    public static final int design_box_stroke_color = 2131100179;

    public static final int design_dark_default_color_background = 2131100180;

    public static final int design_dark_default_color_error = 2131100181;

    public static final int design_dark_default_color_on_background = 2131100182;

    public static final int design_dark_default_color_on_error = 2131100183;

    public static final int design_dark_default_color_on_primary = 2131100184;

    public static final int design_dark_default_color_on_secondary = 2131100185;

    public static final int design_dark_default_color_on_surface = 2131100186;

    public static final int design_dark_default_color_primary = 2131100187;

    public static final int design_dark_default_color_primary_dark = 2131100188;

    public static final int design_dark_default_color_primary_variant = 2131100189;

    public static final int design_dark_default_color_secondary = 2131100190;

    public static final int design_dark_default_color_secondary_variant = 2131100191;

    public static final int design_dark_default_color_surface = 2131100192;

    public static final int design_default_color_background = 2131100193;

    public static final int design_default_color_error = 2131100194;

    public static final int design_default_color_on_background = 2131100195;

    public static final int design_default_color_on_error = 2131100196;

    public static final int design_default_color_on_primary = 2131100197;

    public static final int design_default_color_on_secondary = 2131100198;

    public static final int design_default_color_on_surface = 2131100199;

    public static final int design_default_color_primary = 2131100200;

    public static final int design_default_color_primary_dark = 2131100201;

    public static final int design_default_color_primary_variant = 2131100202;

    public static final int design_default_color_secondary = 2131100203;

    public static final int design_default_color_secondary_variant = 2131100204;

    public static final int design_default_color_surface = 2131100205;

    public static final int design_error = 2131100206;

    public static final int design_fab_shadow_end_color = 2131100207;

    public static final int design_fab_shadow_mid_color = 2131100208;

    public static final int design_fab_shadow_start_color = 2131100209;

    public static final int design_fab_stroke_end_inner_color = 2131100210;

    public static final int design_fab_stroke_end_outer_color = 2131100211;

    public static final int design_fab_stroke_top_inner_color = 2131100212;

    public static final int design_fab_stroke_top_outer_color = 2131100213;

    public static final int design_icon_tint = 2131100214;

    public static final int design_snackbar_background_color = 2131100215;

    public static final int device_detail_bottom = 2131100217;

    public static final int dialog_divider_color = 2131100220;

    public static final int dim_foreground_disabled_material_dark = 2131100221;

    public static final int dim_foreground_disabled_material_light = 2131100222;

    public static final int dim_foreground_material_dark = 2131100223;

    public static final int dim_foreground_material_light = 2131100224;

    public static final int divide_line_bg = 2131100225;

    public static final int email_underline_color = 2131100233;

    /**
     * emui_color_gray_1, emui_color_gray_10 and emui_color_gray_7 run 2131100234, 2131100235 and
     * 2131100236. The suffixes compare as text, so "10" sorts before "7". The numbers in these
     * names do not predict value order.
     */
    public static final int emui_color_gray_1 = 2131100234;

    public static final int emui_color_gray_10 = 2131100235;

    public static final int emui_color_gray_7 = 2131100236;

    public static final int error_color_material_dark = 2131100238;

    public static final int error_color_material_light = 2131100239;

    public static final int font_purple = 2131100241;

    public static final int foreground_material_dark = 2131100242;

    public static final int foreground_material_light = 2131100243;

    public static final int gray = 2131100245;

    public static final int gray_eeeeee = 2131100249;

    public static final int grey = 2131100254;

    public static final int highlighted_text_material_dark = 2131100258;

    public static final int highlighted_text_material_light = 2131100259;

    public static final int hint_color_dialog = 2131100260;

    public static final int leaderAp_background = 2131100275;

    public static final int leader_ap_optional_color = 2131100276;

    public static final int lightgray = 2131100277;

    public static final int list_item_bg_select = 2131100281;

    public static final int list_item_deep_green = 2131100283;

    public static final int list_item_gray = 2131100284;

    public static final int list_item_orange = 2131100286;

    public static final int list_item_red = 2131100287;

    public static final int local_title_blue2 = 2131100289;

    /**
     * The m3_ group begins here at 2131100294 and runs to m3_tonal_button_ripple_color_selector at
     * 2131100728. Within it, the value order follows the names as text, which matters for the
     * numbered palette entries below.
     */
    public static final int m3_appbar_overlay_color = 2131100294;

    public static final int m3_assist_chip_icon_tint_color = 2131100295;

    public static final int m3_assist_chip_stroke_color = 2131100296;

    public static final int m3_bottom_sheet_drag_handle_color = 2131100297;

    public static final int m3_button_background_color_selector = 2131100298;

    public static final int m3_button_foreground_color_selector = 2131100299;

    public static final int m3_button_outline_color_selector = 2131100300;

    public static final int m3_button_ripple_color = 2131100301;

    public static final int m3_button_ripple_color_selector = 2131100302;

    public static final int m3_calendar_item_disabled_text = 2131100303;

    public static final int m3_calendar_item_stroke_color = 2131100304;

    public static final int m3_card_foreground_color = 2131100305;

    public static final int m3_card_ripple_color = 2131100306;

    public static final int m3_card_stroke_color = 2131100307;

    public static final int m3_checkbox_button_icon_tint = 2131100308;

    public static final int m3_checkbox_button_tint = 2131100309;

    public static final int m3_chip_assist_text_color = 2131100310;

    public static final int m3_chip_background_color = 2131100311;

    public static final int m3_chip_ripple_color = 2131100312;

    public static final int m3_chip_stroke_color = 2131100313;

    public static final int m3_chip_text_color = 2131100314;

    public static final int m3_dark_default_color_primary_text = 2131100315;

    public static final int m3_dark_default_color_secondary_text = 2131100316;

    public static final int m3_dark_highlighted_text = 2131100317;

    public static final int m3_dark_hint_foreground = 2131100318;

    public static final int m3_dark_primary_text_disable_only = 2131100319;

    public static final int m3_default_color_primary_text = 2131100320;

    public static final int m3_default_color_secondary_text = 2131100321;

    public static final int m3_dynamic_dark_default_color_primary_text = 2131100322;

    public static final int m3_dynamic_dark_default_color_secondary_text = 2131100323;

    public static final int m3_dynamic_dark_highlighted_text = 2131100324;

    public static final int m3_dynamic_dark_hint_foreground = 2131100325;

    public static final int m3_dynamic_dark_primary_text_disable_only = 2131100326;

    public static final int m3_dynamic_default_color_primary_text = 2131100327;

    public static final int m3_dynamic_default_color_secondary_text = 2131100328;

    public static final int m3_dynamic_highlighted_text = 2131100329;

    public static final int m3_dynamic_hint_foreground = 2131100330;

    public static final int m3_dynamic_primary_text_disable_only = 2131100331;

    public static final int m3_efab_ripple_color_selector = 2131100332;

    public static final int m3_elevated_chip_background_color = 2131100333;

    public static final int m3_fab_efab_background_color_selector = 2131100334;

    public static final int m3_fab_efab_foreground_color_selector = 2131100335;

    public static final int m3_fab_ripple_color_selector = 2131100336;

    public static final int m3_filled_icon_button_container_color_selector = 2131100337;

    public static final int m3_highlighted_text = 2131100338;

    public static final int m3_hint_foreground = 2131100339;

    public static final int m3_icon_button_icon_color_selector = 2131100340;

    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100341;

    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100342;

    public static final int m3_navigation_bar_ripple_color_selector = 2131100343;

    public static final int m3_navigation_item_background_color = 2131100344;

    public static final int m3_navigation_item_icon_tint = 2131100345;

    public static final int m3_navigation_item_ripple_color = 2131100346;

    public static final int m3_navigation_item_text_color = 2131100347;

    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 2131100348;

    public static final int m3_navigation_rail_item_with_indicator_label_tint = 2131100349;

    public static final int m3_navigation_rail_ripple_color_selector = 2131100350;

    public static final int m3_popupmenu_overlay_color = 2131100351;

    public static final int m3_primary_text_disable_only = 2131100352;

    public static final int m3_radiobutton_button_tint = 2131100353;

    public static final int m3_radiobutton_ripple_tint = 2131100354;

    public static final int m3_ref_palette_black = 2131100355;

    /**
     * The suffixes in the palette names compare as text, not as numbers. neutral0 is 2131100356,
     * neutral10 is 2131100357 and neutral100 is 2131100358, all before neutral12 (2131100359).
     * Looping from a numeric suffix to a value does not work.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 2131100356;

    public static final int m3_ref_palette_dynamic_neutral10 = 2131100357;

    public static final int m3_ref_palette_dynamic_neutral100 = 2131100358;

    public static final int m3_ref_palette_dynamic_neutral12 = 2131100359;

    public static final int m3_ref_palette_dynamic_neutral17 = 2131100360;

    public static final int m3_ref_palette_dynamic_neutral20 = 2131100361;

    public static final int m3_ref_palette_dynamic_neutral22 = 2131100362;

    public static final int m3_ref_palette_dynamic_neutral24 = 2131100363;

    public static final int m3_ref_palette_dynamic_neutral30 = 2131100364;

    /**
     * m3_ref_palette_dynamic_neutral4 (2131100365) follows neutral30 (2131100364) and precedes
     * neutral40 (2131100366). This is because the text "4" sorts after "30" and before "40". It is
     * one more case where the suffix digits and the value order disagree.
     */
    public static final int m3_ref_palette_dynamic_neutral4 = 2131100365;

    public static final int m3_ref_palette_dynamic_neutral40 = 2131100366;

    public static final int m3_ref_palette_dynamic_neutral50 = 2131100367;

    public static final int m3_ref_palette_dynamic_neutral6 = 2131100368;

    public static final int m3_ref_palette_dynamic_neutral60 = 2131100369;

    public static final int m3_ref_palette_dynamic_neutral70 = 2131100370;

    public static final int m3_ref_palette_dynamic_neutral80 = 2131100371;

    public static final int m3_ref_palette_dynamic_neutral87 = 2131100372;

    public static final int m3_ref_palette_dynamic_neutral90 = 2131100373;

    public static final int m3_ref_palette_dynamic_neutral92 = 2131100374;

    public static final int m3_ref_palette_dynamic_neutral94 = 2131100375;

    public static final int m3_ref_palette_dynamic_neutral95 = 2131100376;

    public static final int m3_ref_palette_dynamic_neutral96 = 2131100377;

    public static final int m3_ref_palette_dynamic_neutral98 = 2131100378;

    public static final int m3_ref_palette_dynamic_neutral99 = 2131100379;

    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100380;

    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100381;

    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100382;

    public static final int m3_ref_palette_dynamic_neutral_variant12 = 2131100383;

    public static final int m3_ref_palette_dynamic_neutral_variant17 = 2131100384;

    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100385;

    public static final int m3_ref_palette_dynamic_neutral_variant22 = 2131100386;

    public static final int m3_ref_palette_dynamic_neutral_variant24 = 2131100387;

    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100388;

    public static final int m3_ref_palette_dynamic_neutral_variant4 = 2131100389;

    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100390;

    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100391;

    public static final int m3_ref_palette_dynamic_neutral_variant6 = 2131100392;

    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100393;

    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100394;

    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100395;

    public static final int m3_ref_palette_dynamic_neutral_variant87 = 2131100396;

    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100397;

    public static final int m3_ref_palette_dynamic_neutral_variant92 = 2131100398;

    public static final int m3_ref_palette_dynamic_neutral_variant94 = 2131100399;

    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100400;

    public static final int m3_ref_palette_dynamic_neutral_variant96 = 2131100401;

    public static final int m3_ref_palette_dynamic_neutral_variant98 = 2131100402;

    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100403;

    public static final int m3_ref_palette_dynamic_primary0 = 2131100404;

    public static final int m3_ref_palette_dynamic_primary10 = 2131100405;

    public static final int m3_ref_palette_dynamic_primary100 = 2131100406;

    public static final int m3_ref_palette_dynamic_primary20 = 2131100407;

    public static final int m3_ref_palette_dynamic_primary30 = 2131100408;

    public static final int m3_ref_palette_dynamic_primary40 = 2131100409;

    public static final int m3_ref_palette_dynamic_primary50 = 2131100410;

    public static final int m3_ref_palette_dynamic_primary60 = 2131100411;

    public static final int m3_ref_palette_dynamic_primary70 = 2131100412;

    public static final int m3_ref_palette_dynamic_primary80 = 2131100413;

    public static final int m3_ref_palette_dynamic_primary90 = 2131100414;

    public static final int m3_ref_palette_dynamic_primary95 = 2131100415;

    public static final int m3_ref_palette_dynamic_primary99 = 2131100416;

    public static final int m3_ref_palette_dynamic_secondary0 = 2131100417;

    public static final int m3_ref_palette_dynamic_secondary10 = 2131100418;

    public static final int m3_ref_palette_dynamic_secondary100 = 2131100419;

    public static final int m3_ref_palette_dynamic_secondary20 = 2131100420;

    public static final int m3_ref_palette_dynamic_secondary30 = 2131100421;

    public static final int m3_ref_palette_dynamic_secondary40 = 2131100422;

    public static final int m3_ref_palette_dynamic_secondary50 = 2131100423;

    public static final int m3_ref_palette_dynamic_secondary60 = 2131100424;

    public static final int m3_ref_palette_dynamic_secondary70 = 2131100425;

    public static final int m3_ref_palette_dynamic_secondary80 = 2131100426;

    public static final int m3_ref_palette_dynamic_secondary90 = 2131100427;

    public static final int m3_ref_palette_dynamic_secondary95 = 2131100428;

    public static final int m3_ref_palette_dynamic_secondary99 = 2131100429;

    public static final int m3_ref_palette_dynamic_tertiary0 = 2131100430;

    public static final int m3_ref_palette_dynamic_tertiary10 = 2131100431;

    public static final int m3_ref_palette_dynamic_tertiary100 = 2131100432;

    public static final int m3_ref_palette_dynamic_tertiary20 = 2131100433;

    public static final int m3_ref_palette_dynamic_tertiary30 = 2131100434;

    public static final int m3_ref_palette_dynamic_tertiary40 = 2131100435;

    public static final int m3_ref_palette_dynamic_tertiary50 = 2131100436;

    public static final int m3_ref_palette_dynamic_tertiary60 = 2131100437;

    public static final int m3_ref_palette_dynamic_tertiary70 = 2131100438;

    public static final int m3_ref_palette_dynamic_tertiary80 = 2131100439;

    public static final int m3_ref_palette_dynamic_tertiary90 = 2131100440;

    public static final int m3_ref_palette_dynamic_tertiary95 = 2131100441;

    public static final int m3_ref_palette_dynamic_tertiary99 = 2131100442;

    public static final int m3_ref_palette_error0 = 2131100443;

    public static final int m3_ref_palette_error10 = 2131100444;

    public static final int m3_ref_palette_error100 = 2131100445;

    public static final int m3_ref_palette_error20 = 2131100446;

    public static final int m3_ref_palette_error30 = 2131100447;

    public static final int m3_ref_palette_error40 = 2131100448;

    public static final int m3_ref_palette_error50 = 2131100449;

    public static final int m3_ref_palette_error60 = 2131100450;

    public static final int m3_ref_palette_error70 = 2131100451;

    public static final int m3_ref_palette_error80 = 2131100452;

    public static final int m3_ref_palette_error90 = 2131100453;

    public static final int m3_ref_palette_error95 = 2131100454;

    public static final int m3_ref_palette_error99 = 2131100455;

    public static final int m3_ref_palette_neutral0 = 2131100456;

    public static final int m3_ref_palette_neutral10 = 2131100457;

    public static final int m3_ref_palette_neutral100 = 2131100458;

    public static final int m3_ref_palette_neutral12 = 2131100459;

    public static final int m3_ref_palette_neutral17 = 2131100460;

    public static final int m3_ref_palette_neutral20 = 2131100461;

    public static final int m3_ref_palette_neutral22 = 2131100462;

    public static final int m3_ref_palette_neutral24 = 2131100463;

    public static final int m3_ref_palette_neutral30 = 2131100464;

    public static final int m3_ref_palette_neutral4 = 2131100465;

    public static final int m3_ref_palette_neutral40 = 2131100466;

    public static final int m3_ref_palette_neutral50 = 2131100467;

    public static final int m3_ref_palette_neutral6 = 2131100468;

    public static final int m3_ref_palette_neutral60 = 2131100469;

    public static final int m3_ref_palette_neutral70 = 2131100470;

    public static final int m3_ref_palette_neutral80 = 2131100471;

    public static final int m3_ref_palette_neutral87 = 2131100472;

    public static final int m3_ref_palette_neutral90 = 2131100473;

    public static final int m3_ref_palette_neutral92 = 2131100474;

    public static final int m3_ref_palette_neutral94 = 2131100475;

    public static final int m3_ref_palette_neutral95 = 2131100476;

    public static final int m3_ref_palette_neutral96 = 2131100477;

    public static final int m3_ref_palette_neutral98 = 2131100478;

    public static final int m3_ref_palette_neutral99 = 2131100479;

    public static final int m3_ref_palette_neutral_variant0 = 2131100480;

    public static final int m3_ref_palette_neutral_variant10 = 2131100481;

    public static final int m3_ref_palette_neutral_variant100 = 2131100482;

    public static final int m3_ref_palette_neutral_variant20 = 2131100483;

    public static final int m3_ref_palette_neutral_variant30 = 2131100484;

    public static final int m3_ref_palette_neutral_variant40 = 2131100485;

    public static final int m3_ref_palette_neutral_variant50 = 2131100486;

    public static final int m3_ref_palette_neutral_variant60 = 2131100487;

    public static final int m3_ref_palette_neutral_variant70 = 2131100488;

    public static final int m3_ref_palette_neutral_variant80 = 2131100489;

    public static final int m3_ref_palette_neutral_variant90 = 2131100490;

    public static final int m3_ref_palette_neutral_variant95 = 2131100491;

    public static final int m3_ref_palette_neutral_variant99 = 2131100492;

    /**
     * The primary palette entries run 0, 10, 100, 20, 30 and on to 99, with values 2131100493 up
     * to 2131100505. The step-by-one run holds only inside this block. The secondary palette picks
     * up directly at 2131100506.
     */
    public static final int m3_ref_palette_primary0 = 2131100493;

    public static final int m3_ref_palette_primary10 = 2131100494;

    public static final int m3_ref_palette_primary100 = 2131100495;

    public static final int m3_ref_palette_primary20 = 2131100496;

    public static final int m3_ref_palette_primary30 = 2131100497;

    public static final int m3_ref_palette_primary40 = 2131100498;

    public static final int m3_ref_palette_primary50 = 2131100499;

    public static final int m3_ref_palette_primary60 = 2131100500;

    public static final int m3_ref_palette_primary70 = 2131100501;

    public static final int m3_ref_palette_primary80 = 2131100502;

    public static final int m3_ref_palette_primary90 = 2131100503;

    public static final int m3_ref_palette_primary95 = 2131100504;

    public static final int m3_ref_palette_primary99 = 2131100505;

    public static final int m3_ref_palette_secondary0 = 2131100506;

    public static final int m3_ref_palette_secondary10 = 2131100507;

    public static final int m3_ref_palette_secondary100 = 2131100508;

    public static final int m3_ref_palette_secondary20 = 2131100509;

    public static final int m3_ref_palette_secondary30 = 2131100510;

    public static final int m3_ref_palette_secondary40 = 2131100511;

    public static final int m3_ref_palette_secondary50 = 2131100512;

    public static final int m3_ref_palette_secondary60 = 2131100513;

    public static final int m3_ref_palette_secondary70 = 2131100514;

    public static final int m3_ref_palette_secondary80 = 2131100515;

    public static final int m3_ref_palette_secondary90 = 2131100516;

    public static final int m3_ref_palette_secondary95 = 2131100517;

    public static final int m3_ref_palette_secondary99 = 2131100518;

    public static final int m3_ref_palette_tertiary0 = 2131100519;

    public static final int m3_ref_palette_tertiary10 = 2131100520;

    public static final int m3_ref_palette_tertiary100 = 2131100521;

    public static final int m3_ref_palette_tertiary20 = 2131100522;

    public static final int m3_ref_palette_tertiary30 = 2131100523;

    public static final int m3_ref_palette_tertiary40 = 2131100524;

    public static final int m3_ref_palette_tertiary50 = 2131100525;

    public static final int m3_ref_palette_tertiary60 = 2131100526;

    public static final int m3_ref_palette_tertiary70 = 2131100527;

    public static final int m3_ref_palette_tertiary80 = 2131100528;

    public static final int m3_ref_palette_tertiary90 = 2131100529;

    public static final int m3_ref_palette_tertiary95 = 2131100530;

    public static final int m3_ref_palette_tertiary99 = 2131100531;

    /**
     * m3_ref_palette_white (2131100532) follows all the tertiary palette entries because "w" sorts
     * after "t". m3_ref_palette_black (2131100355) likewise leads the palette block.
     */
    public static final int m3_ref_palette_white = 2131100532;

    public static final int m3_selection_control_ripple_color_selector = 2131100533;

    public static final int m3_simple_item_ripple_color = 2131100534;

    public static final int m3_slider_active_track_color = 2131100535;

    public static final int m3_slider_active_track_color_legacy = 2131100536;

    public static final int m3_slider_halo_color_legacy = 2131100537;

    public static final int m3_slider_inactive_track_color = 2131100538;

    public static final int m3_slider_inactive_track_color_legacy = 2131100539;

    public static final int m3_slider_thumb_color = 2131100540;

    public static final int m3_slider_thumb_color_legacy = 2131100541;

    public static final int m3_switch_thumb_tint = 2131100542;

    public static final int m3_switch_track_tint = 2131100543;

    public static final int m3_sys_color_dark_background = 2131100544;

    public static final int m3_sys_color_dark_error = 2131100545;

    public static final int m3_sys_color_dark_error_container = 2131100546;

    public static final int m3_sys_color_dark_inverse_on_surface = 2131100547;

    public static final int m3_sys_color_dark_inverse_primary = 2131100548;

    public static final int m3_sys_color_dark_inverse_surface = 2131100549;

    public static final int m3_sys_color_dark_on_background = 2131100550;

    public static final int m3_sys_color_dark_on_error = 2131100551;

    public static final int m3_sys_color_dark_on_error_container = 2131100552;

    public static final int m3_sys_color_dark_on_primary = 2131100553;

    public static final int m3_sys_color_dark_on_primary_container = 2131100554;

    public static final int m3_sys_color_dark_on_secondary = 2131100555;

    public static final int m3_sys_color_dark_on_secondary_container = 2131100556;

    public static final int m3_sys_color_dark_on_surface = 2131100557;

    public static final int m3_sys_color_dark_on_surface_variant = 2131100558;

    public static final int m3_sys_color_dark_on_tertiary = 2131100559;

    public static final int m3_sys_color_dark_on_tertiary_container = 2131100560;

    public static final int m3_sys_color_dark_outline = 2131100561;

    public static final int m3_sys_color_dark_outline_variant = 2131100562;

    public static final int m3_sys_color_dark_primary = 2131100563;

    public static final int m3_sys_color_dark_primary_container = 2131100564;

    public static final int m3_sys_color_dark_secondary = 2131100565;

    public static final int m3_sys_color_dark_secondary_container = 2131100566;

    public static final int m3_sys_color_dark_surface = 2131100567;

    public static final int m3_sys_color_dark_surface_bright = 2131100568;

    public static final int m3_sys_color_dark_surface_container = 2131100569;

    public static final int m3_sys_color_dark_surface_container_high = 2131100570;

    public static final int m3_sys_color_dark_surface_container_highest = 2131100571;

    public static final int m3_sys_color_dark_surface_container_low = 2131100572;

    public static final int m3_sys_color_dark_surface_container_lowest = 2131100573;

    public static final int m3_sys_color_dark_surface_dim = 2131100574;

    public static final int m3_sys_color_dark_surface_variant = 2131100575;

    public static final int m3_sys_color_dark_tertiary = 2131100576;

    public static final int m3_sys_color_dark_tertiary_container = 2131100577;

    public static final int m3_sys_color_dynamic_dark_background = 2131100578;

    public static final int m3_sys_color_dynamic_dark_error = 2131100579;

    public static final int m3_sys_color_dynamic_dark_error_container = 2131100580;

    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100581;

    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100582;

    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100583;

    public static final int m3_sys_color_dynamic_dark_on_background = 2131100584;

    public static final int m3_sys_color_dynamic_dark_on_error = 2131100585;

    public static final int m3_sys_color_dynamic_dark_on_error_container = 2131100586;

    public static final int m3_sys_color_dynamic_dark_on_primary = 2131100587;

    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100588;

    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100589;

    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100590;

    public static final int m3_sys_color_dynamic_dark_on_surface = 2131100591;

    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100592;

    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100593;

    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100594;

    public static final int m3_sys_color_dynamic_dark_outline = 2131100595;

    public static final int m3_sys_color_dynamic_dark_outline_variant = 2131100596;

    public static final int m3_sys_color_dynamic_dark_primary = 2131100597;

    public static final int m3_sys_color_dynamic_dark_primary_container = 2131100598;

    public static final int m3_sys_color_dynamic_dark_secondary = 2131100599;

    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100600;

    public static final int m3_sys_color_dynamic_dark_surface = 2131100601;

    public static final int m3_sys_color_dynamic_dark_surface_bright = 2131100602;

    public static final int m3_sys_color_dynamic_dark_surface_container = 2131100603;

    public static final int m3_sys_color_dynamic_dark_surface_container_high = 2131100604;

    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 2131100605;

    public static final int m3_sys_color_dynamic_dark_surface_container_low = 2131100606;

    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 2131100607;

    public static final int m3_sys_color_dynamic_dark_surface_dim = 2131100608;

    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100609;

    public static final int m3_sys_color_dynamic_dark_tertiary = 2131100610;

    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100611;

    public static final int m3_sys_color_dynamic_light_background = 2131100612;

    public static final int m3_sys_color_dynamic_light_error = 2131100613;

    public static final int m3_sys_color_dynamic_light_error_container = 2131100614;

    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100615;

    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100616;

    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100617;

    public static final int m3_sys_color_dynamic_light_on_background = 2131100618;

    public static final int m3_sys_color_dynamic_light_on_error = 2131100619;

    public static final int m3_sys_color_dynamic_light_on_error_container = 2131100620;

    public static final int m3_sys_color_dynamic_light_on_primary = 2131100621;

    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100622;

    public static final int m3_sys_color_dynamic_light_on_secondary = 2131100623;

    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100624;

    public static final int m3_sys_color_dynamic_light_on_surface = 2131100625;

    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100626;

    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100627;

    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100628;

    public static final int m3_sys_color_dynamic_light_outline = 2131100629;

    public static final int m3_sys_color_dynamic_light_outline_variant = 2131100630;

    public static final int m3_sys_color_dynamic_light_primary = 2131100631;

    public static final int m3_sys_color_dynamic_light_primary_container = 2131100632;

    public static final int m3_sys_color_dynamic_light_secondary = 2131100633;

    public static final int m3_sys_color_dynamic_light_secondary_container = 2131100634;

    public static final int m3_sys_color_dynamic_light_surface = 2131100635;

    public static final int m3_sys_color_dynamic_light_surface_bright = 2131100636;

    public static final int m3_sys_color_dynamic_light_surface_container = 2131100637;

    public static final int m3_sys_color_dynamic_light_surface_container_high = 2131100638;

    public static final int m3_sys_color_dynamic_light_surface_container_highest = 2131100639;

    public static final int m3_sys_color_dynamic_light_surface_container_low = 2131100640;

    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 2131100641;

    public static final int m3_sys_color_dynamic_light_surface_dim = 2131100642;

    public static final int m3_sys_color_dynamic_light_surface_variant = 2131100643;

    public static final int m3_sys_color_dynamic_light_tertiary = 2131100644;

    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100645;

    public static final int m3_sys_color_dynamic_on_primary_fixed = 2131100646;

    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 2131100647;

    public static final int m3_sys_color_dynamic_on_secondary_fixed = 2131100648;

    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131100649;

    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 2131100650;

    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131100651;

    public static final int m3_sys_color_dynamic_primary_fixed = 2131100652;

    public static final int m3_sys_color_dynamic_primary_fixed_dim = 2131100653;

    public static final int m3_sys_color_dynamic_secondary_fixed = 2131100654;

    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 2131100655;

    public static final int m3_sys_color_dynamic_tertiary_fixed = 2131100656;

    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 2131100657;

    public static final int m3_sys_color_light_background = 2131100658;

    public static final int m3_sys_color_light_error = 2131100659;

    public static final int m3_sys_color_light_error_container = 2131100660;

    public static final int m3_sys_color_light_inverse_on_surface = 2131100661;

    public static final int m3_sys_color_light_inverse_primary = 2131100662;

    public static final int m3_sys_color_light_inverse_surface = 2131100663;

    public static final int m3_sys_color_light_on_background = 2131100664;

    public static final int m3_sys_color_light_on_error = 2131100665;

    public static final int m3_sys_color_light_on_error_container = 2131100666;

    public static final int m3_sys_color_light_on_primary = 2131100667;

    public static final int m3_sys_color_light_on_primary_container = 2131100668;

    public static final int m3_sys_color_light_on_secondary = 2131100669;

    public static final int m3_sys_color_light_on_secondary_container = 2131100670;

    public static final int m3_sys_color_light_on_surface = 2131100671;

    public static final int m3_sys_color_light_on_surface_variant = 2131100672;

    public static final int m3_sys_color_light_on_tertiary = 2131100673;

    public static final int m3_sys_color_light_on_tertiary_container = 2131100674;

    public static final int m3_sys_color_light_outline = 2131100675;

    public static final int m3_sys_color_light_outline_variant = 2131100676;

    public static final int m3_sys_color_light_primary = 2131100677;

    public static final int m3_sys_color_light_primary_container = 2131100678;

    public static final int m3_sys_color_light_secondary = 2131100679;

    public static final int m3_sys_color_light_secondary_container = 2131100680;

    public static final int m3_sys_color_light_surface = 2131100681;

    public static final int m3_sys_color_light_surface_bright = 2131100682;

    public static final int m3_sys_color_light_surface_container = 2131100683;

    public static final int m3_sys_color_light_surface_container_high = 2131100684;

    public static final int m3_sys_color_light_surface_container_highest = 2131100685;

    public static final int m3_sys_color_light_surface_container_low = 2131100686;

    public static final int m3_sys_color_light_surface_container_lowest = 2131100687;

    public static final int m3_sys_color_light_surface_dim = 2131100688;

    public static final int m3_sys_color_light_surface_variant = 2131100689;

    public static final int m3_sys_color_light_tertiary = 2131100690;

    public static final int m3_sys_color_light_tertiary_container = 2131100691;

    public static final int m3_sys_color_on_primary_fixed = 2131100692;

    public static final int m3_sys_color_on_primary_fixed_variant = 2131100693;

    public static final int m3_sys_color_on_secondary_fixed = 2131100694;

    public static final int m3_sys_color_on_secondary_fixed_variant = 2131100695;

    public static final int m3_sys_color_on_tertiary_fixed = 2131100696;

    public static final int m3_sys_color_on_tertiary_fixed_variant = 2131100697;

    public static final int m3_sys_color_primary_fixed = 2131100698;

    public static final int m3_sys_color_primary_fixed_dim = 2131100699;

    public static final int m3_sys_color_secondary_fixed = 2131100700;

    public static final int m3_sys_color_secondary_fixed_dim = 2131100701;

    public static final int m3_sys_color_tertiary_fixed = 2131100702;

    public static final int m3_sys_color_tertiary_fixed_dim = 2131100703;

    public static final int m3_tabs_icon_color = 2131100704;

    public static final int m3_tabs_icon_color_secondary = 2131100705;

    public static final int m3_tabs_ripple_color = 2131100706;

    public static final int m3_tabs_ripple_color_secondary = 2131100707;

    public static final int m3_tabs_text_color = 2131100708;

    public static final int m3_tabs_text_color_secondary = 2131100709;

    public static final int m3_text_button_background_color_selector = 2131100710;

    public static final int m3_text_button_foreground_color_selector = 2131100711;

    public static final int m3_text_button_ripple_color_selector = 2131100712;

    public static final int m3_textfield_filled_background_color = 2131100713;

    public static final int m3_textfield_indicator_text_color = 2131100714;

    public static final int m3_textfield_input_text_color = 2131100715;

    public static final int m3_textfield_label_color = 2131100716;

    public static final int m3_textfield_stroke_color = 2131100717;

    public static final int m3_timepicker_button_background_color = 2131100718;

    public static final int m3_timepicker_button_ripple_color = 2131100719;

    public static final int m3_timepicker_button_text_color = 2131100720;

    public static final int m3_timepicker_clock_text_color = 2131100721;

    public static final int m3_timepicker_display_background_color = 2131100722;

    public static final int m3_timepicker_display_ripple_color = 2131100723;

    public static final int m3_timepicker_display_text_color = 2131100724;

    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100725;

    public static final int m3_timepicker_secondary_text_button_text_color = 2131100726;

    public static final int m3_timepicker_time_input_stroke_color = 2131100727;

    public static final int m3_tonal_button_ripple_color_selector = 2131100728;

    /**
     * mBackground_font_blue (2131100730) sits between the m3_ entries and material_ entries
     * because "3" sorts before "B", which sorts before "a". Value 2131100729 is skipped just
     * before it.
     */
    public static final int mBackground_font_blue = 2131100730;

    public static final int material_blue_grey_800 = 2131100736;

    public static final int material_blue_grey_900 = 2131100737;

    public static final int material_blue_grey_950 = 2131100738;

    public static final int material_cursor_color = 2131100739;

    public static final int material_deep_teal_200 = 2131100740;

    public static final int material_deep_teal_500 = 2131100741;

    public static final int material_divider_color = 2131100742;

    public static final int material_dynamic_color_dark_error = 2131100743;

    public static final int material_dynamic_color_dark_error_container = 2131100744;

    public static final int material_dynamic_color_dark_on_error = 2131100745;

    public static final int material_dynamic_color_dark_on_error_container = 2131100746;

    public static final int material_dynamic_color_light_error = 2131100747;

    public static final int material_dynamic_color_light_error_container = 2131100748;

    public static final int material_dynamic_color_light_on_error = 2131100749;

    public static final int material_dynamic_color_light_on_error_container = 2131100750;

    public static final int material_dynamic_neutral0 = 2131100751;

    public static final int material_dynamic_neutral10 = 2131100752;

    public static final int material_dynamic_neutral100 = 2131100753;

    public static final int material_dynamic_neutral20 = 2131100754;

    public static final int material_dynamic_neutral30 = 2131100755;

    public static final int material_dynamic_neutral40 = 2131100756;

    public static final int material_dynamic_neutral50 = 2131100757;

    public static final int material_dynamic_neutral60 = 2131100758;

    public static final int material_dynamic_neutral70 = 2131100759;

    public static final int material_dynamic_neutral80 = 2131100760;

    public static final int material_dynamic_neutral90 = 2131100761;

    public static final int material_dynamic_neutral95 = 2131100762;

    public static final int material_dynamic_neutral99 = 2131100763;

    public static final int material_dynamic_neutral_variant0 = 2131100764;

    public static final int material_dynamic_neutral_variant10 = 2131100765;

    public static final int material_dynamic_neutral_variant100 = 2131100766;

    public static final int material_dynamic_neutral_variant20 = 2131100767;

    public static final int material_dynamic_neutral_variant30 = 2131100768;

    public static final int material_dynamic_neutral_variant40 = 2131100769;

    public static final int material_dynamic_neutral_variant50 = 2131100770;

    public static final int material_dynamic_neutral_variant60 = 2131100771;

    public static final int material_dynamic_neutral_variant70 = 2131100772;

    public static final int material_dynamic_neutral_variant80 = 2131100773;

    public static final int material_dynamic_neutral_variant90 = 2131100774;

    public static final int material_dynamic_neutral_variant95 = 2131100775;

    public static final int material_dynamic_neutral_variant99 = 2131100776;

    public static final int material_dynamic_primary0 = 2131100777;

    public static final int material_dynamic_primary10 = 2131100778;

    public static final int material_dynamic_primary100 = 2131100779;

    public static final int material_dynamic_primary20 = 2131100780;

    public static final int material_dynamic_primary30 = 2131100781;

    public static final int material_dynamic_primary40 = 2131100782;

    public static final int material_dynamic_primary50 = 2131100783;

    public static final int material_dynamic_primary60 = 2131100784;

    public static final int material_dynamic_primary70 = 2131100785;

    public static final int material_dynamic_primary80 = 2131100786;

    public static final int material_dynamic_primary90 = 2131100787;

    public static final int material_dynamic_primary95 = 2131100788;

    public static final int material_dynamic_primary99 = 2131100789;

    public static final int material_dynamic_secondary0 = 2131100790;

    public static final int material_dynamic_secondary10 = 2131100791;

    public static final int material_dynamic_secondary100 = 2131100792;

    public static final int material_dynamic_secondary20 = 2131100793;

    public static final int material_dynamic_secondary30 = 2131100794;

    public static final int material_dynamic_secondary40 = 2131100795;

    public static final int material_dynamic_secondary50 = 2131100796;

    public static final int material_dynamic_secondary60 = 2131100797;

    public static final int material_dynamic_secondary70 = 2131100798;

    public static final int material_dynamic_secondary80 = 2131100799;

    public static final int material_dynamic_secondary90 = 2131100800;

    public static final int material_dynamic_secondary95 = 2131100801;

    public static final int material_dynamic_secondary99 = 2131100802;

    public static final int material_dynamic_tertiary0 = 2131100803;

    public static final int material_dynamic_tertiary10 = 2131100804;

    public static final int material_dynamic_tertiary100 = 2131100805;

    public static final int material_dynamic_tertiary20 = 2131100806;

    public static final int material_dynamic_tertiary30 = 2131100807;

    public static final int material_dynamic_tertiary40 = 2131100808;

    public static final int material_dynamic_tertiary50 = 2131100809;

    public static final int material_dynamic_tertiary60 = 2131100810;

    public static final int material_dynamic_tertiary70 = 2131100811;

    public static final int material_dynamic_tertiary80 = 2131100812;

    public static final int material_dynamic_tertiary90 = 2131100813;

    public static final int material_dynamic_tertiary95 = 2131100814;

    public static final int material_dynamic_tertiary99 = 2131100815;

    public static final int material_grey_100 = 2131100816;

    public static final int material_grey_300 = 2131100817;

    public static final int material_grey_50 = 2131100818;

    public static final int material_grey_600 = 2131100819;

    public static final int material_grey_800 = 2131100820;

    public static final int material_grey_850 = 2131100821;

    public static final int material_grey_900 = 2131100822;

    public static final int material_harmonized_color_error = 2131100823;

    public static final int material_harmonized_color_error_container = 2131100824;

    public static final int material_harmonized_color_on_error = 2131100825;

    public static final int material_harmonized_color_on_error_container = 2131100826;

    /**
     * material_on_background_disabled, material_on_primary_disabled and
     * material_on_surface_disabled have consecutive values 2131100827, 2131100830 and 2131100833
     * with two emphasis entries after each. The three-apart spacing comes only from that naming
     * pattern, not from any rule in the class.
     */
    public static final int material_on_background_disabled = 2131100827;

    public static final int material_on_background_emphasis_high_type = 2131100828;

    public static final int material_on_background_emphasis_medium = 2131100829;

    public static final int material_on_primary_disabled = 2131100830;

    public static final int material_on_primary_emphasis_high_type = 2131100831;

    public static final int material_on_primary_emphasis_medium = 2131100832;

    public static final int material_on_surface_disabled = 2131100833;

    public static final int material_on_surface_emphasis_high_type = 2131100834;

    public static final int material_on_surface_emphasis_medium = 2131100835;

    public static final int material_on_surface_stroke = 2131100836;

    /**
     * material_personalized__highlighted_text has a double underscore and sorts ahead of
     * material_personalized_color_background (2131100839) because "_" sorts before "c". The double
     * underscore must be kept when referring to it.
     */
    public static final int material_personalized__highlighted_text = 2131100837;

    public static final int material_personalized__highlighted_text_inverse = 2131100838;

    public static final int material_personalized_color_background = 2131100839;

    public static final int material_personalized_color_control_activated = 2131100840;

    public static final int material_personalized_color_control_highlight = 2131100841;

    public static final int material_personalized_color_control_normal = 2131100842;

    public static final int material_personalized_color_error = 2131100843;

    public static final int material_personalized_color_error_container = 2131100844;

    public static final int material_personalized_color_on_background = 2131100845;

    public static final int material_personalized_color_on_error = 2131100846;

    public static final int material_personalized_color_on_error_container = 2131100847;

    public static final int material_personalized_color_on_primary = 2131100848;

    public static final int material_personalized_color_on_primary_container = 2131100849;

    public static final int material_personalized_color_on_secondary = 2131100850;

    public static final int material_personalized_color_on_secondary_container = 2131100851;

    public static final int material_personalized_color_on_surface = 2131100852;

    public static final int material_personalized_color_on_surface_inverse = 2131100853;

    public static final int material_personalized_color_on_surface_variant = 2131100854;

    public static final int material_personalized_color_on_tertiary = 2131100855;

    public static final int material_personalized_color_on_tertiary_container = 2131100856;

    public static final int material_personalized_color_outline = 2131100857;

    public static final int material_personalized_color_outline_variant = 2131100858;

    public static final int material_personalized_color_primary = 2131100859;

    public static final int material_personalized_color_primary_container = 2131100860;

    public static final int material_personalized_color_primary_inverse = 2131100861;

    public static final int material_personalized_color_primary_text = 2131100862;

    public static final int material_personalized_color_primary_text_inverse = 2131100863;

    public static final int material_personalized_color_secondary = 2131100864;

    public static final int material_personalized_color_secondary_container = 2131100865;

    public static final int material_personalized_color_secondary_text = 2131100866;

    public static final int material_personalized_color_secondary_text_inverse = 2131100867;

    public static final int material_personalized_color_surface = 2131100868;

    public static final int material_personalized_color_surface_bright = 2131100869;

    public static final int material_personalized_color_surface_container = 2131100870;

    public static final int material_personalized_color_surface_container_high = 2131100871;

    public static final int material_personalized_color_surface_container_highest = 2131100872;

    public static final int material_personalized_color_surface_container_low = 2131100873;

    public static final int material_personalized_color_surface_container_lowest = 2131100874;

    public static final int material_personalized_color_surface_dim = 2131100875;

    public static final int material_personalized_color_surface_inverse = 2131100876;

    public static final int material_personalized_color_surface_variant = 2131100877;

    public static final int material_personalized_color_tertiary = 2131100878;

    public static final int material_personalized_color_tertiary_container = 2131100879;

    public static final int material_personalized_color_text_hint_foreground_inverse = 2131100880;

    public static final int material_personalized_color_text_primary_inverse = 2131100881;

    public static final int material_personalized_color_text_primary_inverse_disable_only = 2131100882;

    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131100883;

    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131100884;

    public static final int material_personalized_hint_foreground = 2131100885;

    public static final int material_personalized_hint_foreground_inverse = 2131100886;

    public static final int material_personalized_primary_inverse_text_disable_only = 2131100887;

    public static final int material_personalized_primary_text_disable_only = 2131100888;

    public static final int material_slider_active_tick_marks_color = 2131100889;

    public static final int material_slider_active_track_color = 2131100890;

    public static final int material_slider_halo_color = 2131100891;

    public static final int material_slider_inactive_tick_marks_color = 2131100892;

    public static final int material_slider_inactive_track_color = 2131100893;

    public static final int material_slider_thumb_color = 2131100894;

    public static final int material_timepicker_button_background = 2131100895;

    public static final int material_timepicker_button_stroke = 2131100896;

    public static final int material_timepicker_clock_text_color = 2131100897;

    public static final int material_timepicker_clockface = 2131100898;

    public static final int material_timepicker_modebutton_tint = 2131100899;

    /**
     * mgainsboro (2131100901) and mgray (2131100902) are separate from aul_common_mgainsboro
     * (2131099950) and aul_common_mgray (2131099951). The shared suffix does not link the values.
     */
    public static final int mgainsboro = 2131100901;

    public static final int mgray = 2131100902;

    /**
     * mtrl_btn_bg_color_selector starts at 2131100911, so 2131100903 through 2131100910 belong to
     * no name in this class.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100911;

    public static final int mtrl_btn_ripple_color = 2131100912;

    public static final int mtrl_btn_stroke_color_selector = 2131100913;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100914;

    public static final int mtrl_btn_text_btn_ripple_color = 2131100915;

    public static final int mtrl_btn_text_color_disabled = 2131100916;

    public static final int mtrl_btn_text_color_selector = 2131100917;

    public static final int mtrl_btn_transparent_bg_color = 2131100918;

    public static final int mtrl_calendar_item_stroke_color = 2131100919;

    public static final int mtrl_calendar_selected_range = 2131100920;

    public static final int mtrl_card_view_foreground = 2131100921;

    public static final int mtrl_card_view_ripple = 2131100922;

    public static final int mtrl_chip_background_color = 2131100923;

    public static final int mtrl_chip_close_icon_tint = 2131100924;

    public static final int mtrl_chip_surface_color = 2131100925;

    public static final int mtrl_chip_text_color = 2131100926;

    public static final int mtrl_choice_chip_background_color = 2131100927;

    public static final int mtrl_choice_chip_ripple_color = 2131100928;

    public static final int mtrl_choice_chip_text_color = 2131100929;

    public static final int mtrl_error = 2131100930;

    public static final int mtrl_fab_bg_color_selector = 2131100931;

    public static final int mtrl_fab_icon_text_color_selector = 2131100932;

    public static final int mtrl_fab_ripple_color = 2131100933;

    public static final int mtrl_filled_background_color = 2131100934;

    public static final int mtrl_filled_icon_tint = 2131100935;

    public static final int mtrl_filled_stroke_color = 2131100936;

    public static final int mtrl_indicator_text_color = 2131100937;

    public static final int mtrl_navigation_bar_colored_item_tint = 2131100938;

    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100939;

    public static final int mtrl_navigation_bar_item_tint = 2131100940;

    public static final int mtrl_navigation_bar_ripple_color = 2131100941;

    public static final int mtrl_navigation_item_background_color = 2131100942;

    public static final int mtrl_navigation_item_icon_tint = 2131100943;

    public static final int mtrl_navigation_item_text_color = 2131100944;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100945;

    public static final int mtrl_on_surface_ripple_color = 2131100946;

    public static final int mtrl_outlined_icon_tint = 2131100947;

    public static final int mtrl_outlined_stroke_color = 2131100948;

    public static final int mtrl_popupmenu_overlay_color = 2131100949;

    public static final int mtrl_scrim_color = 2131100950;

    public static final int mtrl_switch_thumb_icon_tint = 2131100951;

    public static final int mtrl_switch_thumb_tint = 2131100952;

    public static final int mtrl_switch_track_decoration_tint = 2131100953;

    public static final int mtrl_switch_track_tint = 2131100954;

    public static final int mtrl_tabs_colored_ripple_color = 2131100955;

    public static final int mtrl_tabs_icon_color_selector = 2131100956;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131100957;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131100958;

    public static final int mtrl_tabs_ripple_color = 2131100959;

    public static final int mtrl_text_btn_text_color_selector = 2131100960;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100961;

    public static final int mtrl_textinput_disabled_color = 2131100962;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131100963;

    public static final int mtrl_textinput_focused_box_stroke_color = 2131100964;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100965;

    public static final int new_access_word_gray = 2131100968;

    public static final int new_background_color = 2131100969;

    public static final int new_base_tab_checked_txt = 2131100970;

    public static final int new_base_tab_general_txt = 2131100971;

    public static final int new_base_tab_general_txt_unchecked = 2131100972;

    public static final int new_button_bg_color = 2131100973;

    /**
     * new_wireless_day is 2131100979 while new_button_bg_color is 2131100973. Five values are
     * unused between them, and notification_action_color_filter resumes at 2131100981.
     */
    public static final int new_wireless_day = 2131100979;

    public static final int notification_action_color_filter = 2131100981;

    public static final int notification_icon_bg_color = 2131100982;

    /**
     * The online_user_ constants run 2131100983 through 2131100989 in name order. online_user_avg
     * comes first and online_user_offline comes after online_user_office because "i" sorts before
     * "l".
     */
    public static final int online_user_avg = 2131100983;

    public static final int online_user_blue = 2131100984;

    public static final int online_user_current = 2131100985;

    public static final int online_user_malfunction = 2131100986;

    public static final int online_user_max = 2131100987;

    public static final int online_user_office = 2131100988;

    public static final int online_user_offline = 2131100989;

    public static final int orchid = 2131100990;

    public static final int primary_dark_material_dark = 2131100996;

    public static final int primary_dark_material_light = 2131100997;

    public static final int primary_material_dark = 2131100998;

    public static final int primary_material_light = 2131100999;

    public static final int primary_text_default_material_dark = 2131101000;

    public static final int primary_text_default_material_light = 2131101001;

    public static final int primary_text_disabled_material_dark = 2131101002;

    public static final int primary_text_disabled_material_light = 2131101003;

    public static final int quick_gray = 2131101005;

    /**
     * The rectangle_stroke_ constants are consecutive at 2131101010 through 2131101014. Their
     * order is alphabetical by suffix (error, offline, online, unregister, warning), not any
     * ranking of states.
     */
    public static final int rectangle_stroke_error = 2131101010;

    public static final int rectangle_stroke_offline = 2131101011;

    public static final int rectangle_stroke_online = 2131101012;

    public static final int rectangle_stroke_unregister = 2131101013;

    public static final int rectangle_stroke_warning = 2131101014;

    public static final int regist_line = 2131101016;

    public static final int ring_green = 2131101022;

    public static final int ripple_material_dark = 2131101023;

    public static final int ripple_material_light = 2131101024;

    public static final int roam_green = 2131101025;

    public static final int roam_red = 2131101026;

    /**
     * roam_yellow is 2131101028 while roam_red is 2131101026. The single unused value between them
     * shows the gaps can be as small as one.
     */
    public static final int roam_yellow = 2131101028;

    public static final int scale_cheek_black = 2131101029;

    public static final int scale_cheek_white = 2131101030;

    /**
     * The scankit_ block starts at 2131101034, four past scale_cheek_white (2131101030), and then
     * runs unbroken to scankit_viewfinder_translant at 2131101041.
     */
    public static final int scankit_mask = 2131101034;

    public static final int scankit_viewfinder_corner = 2131101035;

    public static final int scankit_viewfinder_frame = 2131101036;

    public static final int scankit_viewfinder_lasers = 2131101037;

    public static final int scankit_viewfinder_mask = 2131101038;

    public static final int scankit_viewfinder_result_point_color = 2131101039;

    public static final int scankit_viewfinder_text_color = 2131101040;

    public static final int scankit_viewfinder_translant = 2131101041;

    public static final int secondary_text_default_material_dark = 2131101046;

    public static final int secondary_text_default_material_light = 2131101047;

    public static final int secondary_text_disabled_material_dark = 2131101048;

    public static final int secondary_text_disabled_material_light = 2131101049;

    public static final int select_btn_border_color = 2131101055;

    /**
     * speedTest_background (2131101060) and speed_test_bg (2131101061) are different constants
     * despite the similar names. The uppercase "T" sorts ahead of "_", which puts speedTest_
     * first.
     */
    public static final int speedTest_background = 2131101060;

    public static final int speed_test_bg = 2131101061;

    public static final int status_alarm_txt_color = 2131101064;

    public static final int status_fail_color = 2131101065;

    public static final int status_fail_txt_color = 2131101066;

    public static final int status_success_color = 2131101067;

    public static final int status_success_txt_color = 2131101068;

    public static final int status_success_txt_color_blue = 2131101069;

    public static final int switch_thumb_disabled_material_dark = 2131101074;

    public static final int switch_thumb_disabled_material_light = 2131101075;

    public static final int switch_thumb_material_dark = 2131101076;

    public static final int switch_thumb_material_light = 2131101077;

    public static final int switch_thumb_normal_material_dark = 2131101078;

    public static final int switch_thumb_normal_material_light = 2131101079;

    /**
     * textColor_alert_button_cancel (2131101080) and its siblings sort before text_light_gray
     * (2131101084) because "C" has a lower code than "_". textColor_alert_title (2131101083) is
     * also distinct from aul_common_textColor_alert_title (2131100030).
     */
    public static final int textColor_alert_button_cancel = 2131101080;

    public static final int textColor_alert_button_destructive = 2131101081;

    public static final int textColor_alert_button_others = 2131101082;

    public static final int textColor_alert_title = 2131101083;

    public static final int text_light_gray = 2131101084;

    public static final int tool_background = 2131101090;

    public static final int tooltip_background_dark = 2131101091;

    public static final int tooltip_background_light = 2131101092;

    public static final int transparent = 2131101094;

    public static final int transparent_blue = 2131101095;

    public static final int txt_color_dialog = 2131101097;

    public static final int use_background = 2131101099;

    public static final int view_color = 2131101103;

    /**
     * white is 2131101106. aul_common_white, common_white, arroadtest_white, bright_white and
     * word_white (2131101127) are all other constants with other values.
     */
    public static final int white = 2131101106;

    public static final int wifiTest_background = 2131101108;

    public static final int wireless_grey = 2131101113;

    public static final int word_black = 2131101114;

    public static final int word_black_time = 2131101116;

    public static final int word_blue = 2131101117;

    public static final int word_gray = 2131101122;

    public static final int word_lightblack = 2131101125;

    /**
     * word_white holds the largest value, 2131101127. The span from DARK is 2131101127 minus
     * 2131099648 = 1479, which covers 1480 possible values for 1268 names, so 212 values are
     * unused. The largest value sits 16382520 below Integer.MAX_VALUE (2147483647), so every value
     * is a positive int.
     */
    public static final int word_white = 2131101127;

    /**
     * The private empty constructor stops code outside this class from creating an instance. That
     * is fine because every member is static and is reached as R$color.name. The final modifier on
     * the class separately blocks subclassing.
     */
    private R$color() {
    }
}

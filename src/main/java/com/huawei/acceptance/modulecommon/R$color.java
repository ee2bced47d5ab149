/*
 * Holds named int constants, each marked @ColorRes, that identify color resources for code in this
 * package and for any code that imports this class. Nothing here reads, computes or changes a
 * color. A caller passes one of these ids to a resolver such as ContextCompat.getColor or
 * Resources.getColorStateList, and that resolver looks the resource up for the current
 * configuration and returns the real color. There is no mutable state and no call order to keep,
 * because the class cannot be instantiated and every member is a static final int literal. Many
 * names mean nearly the same thing, so the id a caller picks decides which resource gets resolved.
 */
package com.huawei.acceptance.modulecommon;

import androidx.annotation.ColorRes;

/**
 * Declared final and given only a private constructor, so it is a namespace for constants and
 * nothing else. Code reaches each member statically, for example R$color.white. Each field is a
 * static final int set from a literal, which makes it a compile-time constant in Java. A class
 * compiled against one of these names stores the number itself, such as 2131101106 for white,
 * instead of reading this field when it runs. If a value here changes, every class that uses it
 * must be recompiled, or it keeps the old number. Being constants, the fields can also serve as
 * case labels in a switch.
 */
public final class R$color {

    /**
     * DARK and GRAY are plain top-level names, and other prefixed fields in the class reuse those
     * words. Java names are case-sensitive, so DARK (2131099648), aul_common_DARK (2131099727) and
     * the lowercase fields gray (2131100245) and grey (2131100254) are four separate ids.
     * Resolving any one of them returns only the color stored under that exact name. Code that
     * needs a given shade has to name the exact field it wants.
     */
    @ColorRes
    public static final int DARK = 2131099648;

    @ColorRes
    public static final int GRAY = 2131099649;

    /**
     * The abc_ fields come in dark and light pairs with separate ids, for example
     * abc_background_cache_hint_selector_material_dark 2131099652 and _light 2131099653. The pairs
     * are not linked in code, so the caller picks the variant by name. The two values here differ
     * by one, but that is true only of these numbers. Adding 1 to a dark id to reach its light
     * partner is not a rule the class keeps, so refer to each variant by its name.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 2131099652;

    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 2131099653;

    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 2131099654;

    @ColorRes
    public static final int abc_btn_colored_text_material = 2131099655;

    @ColorRes
    public static final int abc_color_highlight_material = 2131099656;

    @ColorRes
    public static final int abc_decor_view_status_guard = 2131099657;

    @ColorRes
    public static final int abc_decor_view_status_guard_light = 2131099658;

    @ColorRes
    public static final int abc_hint_foreground_material_dark = 2131099659;

    @ColorRes
    public static final int abc_hint_foreground_material_light = 2131099660;

    /**
     * The disable_only and plain primary_text entries are separate ids even inside one theme:
     * abc_primary_text_disable_only_material_dark is 2131099661, while
     * abc_primary_text_material_dark is 2131099663. A widget that looks up one never gets the
     * other by accident, so make sure the name matches the state handling the caller expects.
     */
    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 2131099661;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 2131099662;

    @ColorRes
    public static final int abc_primary_text_material_dark = 2131099663;

    @ColorRes
    public static final int abc_primary_text_material_light = 2131099664;

    /**
     * The four abc_search_url_text entries share a stem but have four ids, 2131099665 to
     * 2131099668. Only the id passed to the resolver is looked up; the suffixed ones (_normal,
     * _pressed, _selected) are not picked up by themselves when the plain one is resolved.
     */
    @ColorRes
    public static final int abc_search_url_text = 2131099665;

    @ColorRes
    public static final int abc_search_url_text_normal = 2131099666;

    @ColorRes
    public static final int abc_search_url_text_pressed = 2131099667;

    @ColorRes
    public static final int abc_search_url_text_selected = 2131099668;

    @ColorRes
    public static final int abc_secondary_text_material_dark = 2131099669;

    @ColorRes
    public static final int abc_secondary_text_material_light = 2131099670;

    @ColorRes
    public static final int abc_tint_btn_checkable = 2131099671;

    @ColorRes
    public static final int abc_tint_default = 2131099672;

    @ColorRes
    public static final int abc_tint_edittext = 2131099673;

    @ColorRes
    public static final int abc_tint_seek_thumb = 2131099674;

    @ColorRes
    public static final int abc_tint_spinner = 2131099675;

    @ColorRes
    public static final int abc_tint_switch_track = 2131099676;

    @ColorRes
    public static final int accent_material_dark = 2131099677;

    @ColorRes
    public static final int accent_material_light = 2131099678;

    /**
     * Two androidx_core_ entries sit apart from the abc_ block and use their own ids, 2131099682
     * and 2131099683. Resolve them by name like any other field here.
     */
    @ColorRes
    public static final int androidx_core_ripple_material_light = 2131099682;

    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light = 2131099683;

    /**
     * The short ap_ names are separate from the aul_common_ap_ names further down. ap_gray is
     * 2131099691 while aul_common_ap_gray is 2131099742, and ap_word1 is 2131099694 while
     * aul_common_ap_word1 is 2131099745. A screen switched from one naming set to the other will
     * resolve a different resource, even though the names read alike.
     */
    @ColorRes
    public static final int ap_cal_hover_background = 2131099687;

    @ColorRes
    public static final int ap_device_item_bg = 2131099690;

    @ColorRes
    public static final int ap_gray = 2131099691;

    @ColorRes
    public static final int ap_word1 = 2131099694;

    /**
     * The arroadtest_ entries make up their own set. Several of them overlap in meaning with
     * top-level fields: arroadtest_white is 2131099722 and white is 2131101106,
     * arroadtest_transparent is 2131099721 and transparent is 2131101094, arroadtest_colorAccent
     * is 2131099704 and colorAccent is 2131100145. Each is a separate resource, and changing one
     * does not touch the other.
     */
    @ColorRes
    public static final int arroadtest_back_black = 2131099700;

    @ColorRes
    public static final int arroadtest_black = 2131099701;

    @ColorRes
    public static final int arroadtest_black_E0 = 2131099702;

    @ColorRes
    public static final int arroadtest_blue_1a = 2131099703;

    @ColorRes
    public static final int arroadtest_colorAccent = 2131099704;

    @ColorRes
    public static final int arroadtest_color_input_background = 2131099705;

    @ColorRes
    public static final int arroadtest_color_primary_60 = 2131099706;

    @ColorRes
    public static final int arroadtest_dark_blue = 2131099707;

    @ColorRes
    public static final int arroadtest_divide_line = 2131099708;

    @ColorRes
    public static final int arroadtest_divide_line_2 = 2131099709;

    @ColorRes
    public static final int arroadtest_gray = 2131099710;

    @ColorRes
    public static final int arroadtest_gray_99000000 = 2131099711;

    @ColorRes
    public static final int arroadtest_map_north = 2131099712;

    @ColorRes
    public static final int arroadtest_my_info_blue = 2131099713;

    @ColorRes
    public static final int arroadtest_my_info_grey = 2131099714;

    @ColorRes
    public static final int arroadtest_purple_200 = 2131099715;

    @ColorRes
    public static final int arroadtest_purple_700 = 2131099716;

    @ColorRes
    public static final int arroadtest_red = 2131099717;

    @ColorRes
    public static final int arroadtest_selector_blue_white_color = 2131099718;

    @ColorRes
    public static final int arroadtest_teal_200 = 2131099719;

    @ColorRes
    public static final int arroadtest_teal_700 = 2131099720;

    @ColorRes
    public static final int arroadtest_transparent = 2131099721;

    /**
     * Four arroadtest white variants sit next to each other with ids 2131099722 to 2131099725,
     * followed by arroadtest_white_title_color at 2131099726. Every suffix is its own resource, so
     * a caller reads exactly the variant it names and never falls back to the plain white.
     */
    @ColorRes
    public static final int arroadtest_white = 2131099722;

    @ColorRes
    public static final int arroadtest_white_Transparent = 2131099723;

    @ColorRes
    public static final int arroadtest_white_ffffff = 2131099724;

    @ColorRes
    public static final int arroadtest_white_gray = 2131099725;

    @ColorRes
    public static final int arroadtest_white_title_color = 2131099726;

    /**
     * The aul_common_ block is the largest set in the class. Its order puts uppercase names first:
     * DARK, GRAY, GREEN, Gainsboro, LightSkyBlue and WIHTE come before actionsheet. Since Java
     * names are case-sensitive, aul_common_GRAY (2131099728) and aul_common_gray (2131099867) are
     * two separate ids. The same holds for aul_common_Gainsboro (2131099730) and
     * aul_common_gainsboro (2131099863), and for aul_common_LightSkyBlue and
     * aul_common_lightskyblue.
     */
    @ColorRes
    public static final int aul_common_DARK = 2131099727;

    @ColorRes
    public static final int aul_common_GRAY = 2131099728;

    @ColorRes
    public static final int aul_common_GREEN = 2131099729;

    @ColorRes
    public static final int aul_common_Gainsboro = 2131099730;

    @ColorRes
    public static final int aul_common_LightSkyBlue = 2131099731;

    @ColorRes
    public static final int aul_common_WIHTE = 2131099732;

    /**
     * The three actionsheet ids, 2131099733 to 2131099735, are separate resources with a blue, a
     * gray and a red name. A caller that styles sheet buttons picks one of the three by name; none
     * is chosen for it by the button state.
     */
    @ColorRes
    public static final int aul_common_actionsheet_blue = 2131099733;

    @ColorRes
    public static final int aul_common_actionsheet_gray = 2131099734;

    @ColorRes
    public static final int aul_common_actionsheet_red = 2131099735;

    /**
     * Divider-like names come up in several places, each with its own id.
     * aul_common_alertdialog_line is 2131099736, aul_common_bgColor_divier is 2131099755,
     * aul_common_divider_color is 2131099852 and aul_common_divider_list is 2131099853. Swapping
     * one name for another in a layout changes which resource is looked up.
     */
    @ColorRes
    public static final int aul_common_alertdialog_line = 2131099736;

    @ColorRes
    public static final int aul_common_aliceblue = 2131099737;

    @ColorRes
    public static final int aul_common_antiquewhite = 2131099738;

    /**
     * The aul_common_ap_ set keeps its own ids apart from the top-level ap_ fields.
     * aul_common_ap_word1, _word2 and _word3 run 2131099745, 2131099746, 2131099747. They are kept
     * in name order, not in any order of use.
     */
    @ColorRes
    public static final int aul_common_ap_blue = 2131099739;

    @ColorRes
    public static final int aul_common_ap_border = 2131099740;

    @ColorRes
    public static final int aul_common_ap_childitem = 2131099741;

    @ColorRes
    public static final int aul_common_ap_gray = 2131099742;

    @ColorRes
    public static final int aul_common_ap_item = 2131099743;

    @ColorRes
    public static final int aul_common_ap_top = 2131099744;

    @ColorRes
    public static final int aul_common_ap_word1 = 2131099745;

    @ColorRes
    public static final int aul_common_ap_word2 = 2131099746;

    @ColorRes
    public static final int aul_common_ap_word3 = 2131099747;

    @ColorRes
    public static final int aul_common_aqua = 2131099748;

    @ColorRes
    public static final int aul_common_aquamarine = 2131099749;

    @ColorRes
    public static final int aul_common_azure = 2131099750;

    @ColorRes
    public static final int aul_common_background = 2131099751;

    @ColorRes
    public static final int aul_common_beige = 2131099752;

    /**
     * These bgColor names come back at top level with other ids.
     * aul_common_bgColor_alert_button_press is 2131099753, while bgColor_alert_button_press is
     * 2131100074. Likewise aul_common_bgColor_alertview_alert is 2131099754 and
     * bgColor_alertview_alert is 2131100075. An alert view that resolves one name never sees the
     * other.
     */
    @ColorRes
    public static final int aul_common_bgColor_alert_button_press = 2131099753;

    @ColorRes
    public static final int aul_common_bgColor_alertview_alert = 2131099754;

    @ColorRes
    public static final int aul_common_bgColor_divier = 2131099755;

    @ColorRes
    public static final int aul_common_bg_blue = 2131099756;

    /**
     * The seven aul_common_bg_manager_ ids, 2131099757 to 2131099763, are separate resources that
     * differ only in suffix. Each view that uses them reads just the one it names.
     */
    @ColorRes
    public static final int aul_common_bg_manager_port = 2131099757;

    @ColorRes
    public static final int aul_common_bg_manager_scancode = 2131099758;

    @ColorRes
    public static final int aul_common_bg_manager_scanreplace = 2131099759;

    @ColorRes
    public static final int aul_common_bg_manager_scene = 2131099760;

    @ColorRes
    public static final int aul_common_bg_manager_ssid = 2131099761;

    @ColorRes
    public static final int aul_common_bg_manager_view = 2131099762;

    @ColorRes
    public static final int aul_common_bg_manager_yanshou = 2131099763;

    @ColorRes
    public static final int aul_common_bisque = 2131099764;

    @ColorRes
    public static final int aul_common_black = 2131099765;

    @ColorRes
    public static final int aul_common_blanchedalmond = 2131099766;

    /**
     * In the blue scale the numeric suffixes are ordered as text, not as numbers. So
     * aul_common_blue_50 (2131099772) comes after blue_400 (2131099771) and before blue_500
     * (2131099773), and the A100 to A700 accents follow blue_900. Look up a shade by its name,
     * never by its position or by id arithmetic: the next id after blue_400 is blue_50, not
     * blue_500.
     */
    @ColorRes
    public static final int aul_common_blue = 2131099767;

    @ColorRes
    public static final int aul_common_blue_100 = 2131099768;

    @ColorRes
    public static final int aul_common_blue_200 = 2131099769;

    @ColorRes
    public static final int aul_common_blue_300 = 2131099770;

    @ColorRes
    public static final int aul_common_blue_400 = 2131099771;

    @ColorRes
    public static final int aul_common_blue_50 = 2131099772;

    @ColorRes
    public static final int aul_common_blue_500 = 2131099773;

    @ColorRes
    public static final int aul_common_blue_600 = 2131099774;

    @ColorRes
    public static final int aul_common_blue_700 = 2131099775;

    @ColorRes
    public static final int aul_common_blue_800 = 2131099776;

    @ColorRes
    public static final int aul_common_blue_900 = 2131099777;

    @ColorRes
    public static final int aul_common_blue_A100 = 2131099778;

    @ColorRes
    public static final int aul_common_blue_A200 = 2131099779;

    @ColorRes
    public static final int aul_common_blue_A400 = 2131099780;

    @ColorRes
    public static final int aul_common_blue_A700 = 2131099781;

    @ColorRes
    public static final int aul_common_blue_text = 2131099782;

    @ColorRes
    public static final int aul_common_blueviolet = 2131099783;

    @ColorRes
    public static final int aul_common_bottom_velocimeter = 2131099784;

    @ColorRes
    public static final int aul_common_brown = 2131099785;

    /**
     * Two button-state names differ by just a few letters and have their own ids:
     * aul_common_btn_press_color is 2131099787 and aul_common_btn_pressed_color is 2131099788. A
     * selector or caller that uses one does not pick up a change made to the other.
     */
    @ColorRes
    public static final int aul_common_btn_color = 2131099786;

    @ColorRes
    public static final int aul_common_btn_press_color = 2131099787;

    @ColorRes
    public static final int aul_common_btn_pressed_color = 2131099788;

    @ColorRes
    public static final int aul_common_burlywood = 2131099789;

    /**
     * Three button background names, blue, gray and light_blue, take ids 2131099790 to 2131099792.
     * A top-level button_background_blue (2131100115) also exists as a separate resource.
     */
    @ColorRes
    public static final int aul_common_button_background_blue = 2131099790;

    @ColorRes
    public static final int aul_common_button_background_gray = 2131099791;

    @ColorRes
    public static final int aul_common_button_background_light_blue = 2131099792;

    @ColorRes
    public static final int aul_common_button_normal = 2131099793;

    @ColorRes
    public static final int aul_common_button_setting_press = 2131099794;

    @ColorRes
    public static final int aul_common_cadetblue = 2131099795;

    @ColorRes
    public static final int aul_common_channel = 2131099796;

    /**
     * aul_common_channel (2131099796) and aul_common_channel_number (2131099797) are two separate
     * ids. Text that shows a channel label and text that shows its number can point at different
     * resources.
     */
    @ColorRes
    public static final int aul_common_channel_number = 2131099797;

    @ColorRes
    public static final int aul_common_chart_green = 2131099798;

    @ColorRes
    public static final int aul_common_chartreuse = 2131099799;

    @ColorRes
    public static final int aul_common_childitem = 2131099800;

    @ColorRes
    public static final int aul_common_chocolate = 2131099801;

    /**
     * The circle, count, list_item and ring groups all have green and red or orange members with
     * their own ids. aul_common_circle_green is 2131099802, aul_common_count_green is 2131099814,
     * aul_common_list_item_green is 2131099911 and aul_common_ring_green is 2131099999. A status
     * drawn in one widget family does not share its color resource with another family unless both
     * name the same field.
     */
    @ColorRes
    public static final int aul_common_circle_green = 2131099802;

    @ColorRes
    public static final int aul_common_circle_orange = 2131099803;

    @ColorRes
    public static final int aul_common_circle_red = 2131099804;

    /**
     * White appears under many names, each its own resource. aul_common_WIHTE is 2131099732,
     * aul_common_color_white 2131099805, aul_common_white 2131100052 and aul_common_word_white
     * 2131100060. At top level there are also bright_white 2131100112, common_white 2131100168,
     * white 2131101106 and word_white 2131101127. Editing the value behind one of them changes
     * only the views that resolve that exact id.
     */
    @ColorRes
    public static final int aul_common_color_white = 2131099805;

    /**
     * aul_common_common_dialog_button_text_color (2131099806) repeats the word common and has a
     * top-level twin, common_dialog_button_text_color (2131100157). The two are separate
     * resources, so check which one a dialog layout points at before changing either.
     */
    @ColorRes
    public static final int aul_common_common_dialog_button_text_color = 2131099806;

    @ColorRes
    public static final int aul_common_connected = 2131099807;

    @ColorRes
    public static final int aul_common_connected_background = 2131099808;

    @ColorRes
    public static final int aul_common_coral = 2131099809;

    @ColorRes
    public static final int aul_common_cornflowerblue = 2131099810;

    @ColorRes
    public static final int aul_common_cornsilk = 2131099811;

    /**
     * The count_ group mixes forms with and without a _color suffix: aul_common_count_blue is
     * 2131099812 and aul_common_count_blue_color is 2131099813. Yellow exists only with the suffix
     * (2131099816). Code that builds on this group has to use the exact names listed, because a
     * yellow entry without the suffix is not declared.
     */
    @ColorRes
    public static final int aul_common_count_blue = 2131099812;

    @ColorRes
    public static final int aul_common_count_blue_color = 2131099813;

    @ColorRes
    public static final int aul_common_count_green = 2131099814;

    @ColorRes
    public static final int aul_common_count_green_color = 2131099815;

    @ColorRes
    public static final int aul_common_count_yellow_color = 2131099816;

    @ColorRes
    public static final int aul_common_crimson = 2131099817;

    @ColorRes
    public static final int aul_common_cyan = 2131099818;

    @ColorRes
    public static final int aul_common_darkblue = 2131099819;

    @ColorRes
    public static final int aul_common_darkcyan = 2131099820;

    @ColorRes
    public static final int aul_common_darkgoldenrod = 2131099821;

    /**
     * aul_common_darkgray (2131099822) and aul_common_darkgrey (2131099825) are two separate ids
     * with a gray-named variant for the search view in between. The dimgray/dimgrey,
     * lightgray/lightgrey and slategray/slategrey pairs follow the same pattern. Code that
     * compares ids treats each spelling as a different resource, whatever colors they hold.
     */
    @ColorRes
    public static final int aul_common_darkgray = 2131099822;

    @ColorRes
    public static final int aul_common_darkgray_searchview = 2131099823;

    @ColorRes
    public static final int aul_common_darkgreen = 2131099824;

    @ColorRes
    public static final int aul_common_darkgrey = 2131099825;

    @ColorRes
    public static final int aul_common_darkkhaki = 2131099826;

    @ColorRes
    public static final int aul_common_darkmagenta = 2131099827;

    @ColorRes
    public static final int aul_common_darkolivegreen = 2131099828;

    @ColorRes
    public static final int aul_common_darkorange = 2131099829;

    @ColorRes
    public static final int aul_common_darkorchid = 2131099830;

    @ColorRes
    public static final int aul_common_darkred = 2131099831;

    @ColorRes
    public static final int aul_common_darksalmon = 2131099832;

    @ColorRes
    public static final int aul_common_darkseagreen = 2131099833;

    @ColorRes
    public static final int aul_common_darkslateblue = 2131099834;

    @ColorRes
    public static final int aul_common_darkslategray = 2131099835;

    @ColorRes
    public static final int aul_common_darkslategrey = 2131099836;

    @ColorRes
    public static final int aul_common_darkturquoise = 2131099837;

    @ColorRes
    public static final int aul_common_darkviolet = 2131099838;

    @ColorRes
    public static final int aul_common_deeppink = 2131099839;

    @ColorRes
    public static final int aul_common_deepskyblue = 2131099840;

    @ColorRes
    public static final int aul_common_defaults_text_color_white = 2131099841;

    @ColorRes
    public static final int aul_common_device_detail_bg = 2131099842;

    @ColorRes
    public static final int aul_common_device_manager_content = 2131099843;

    @ColorRes
    public static final int aul_common_device_replace_view = 2131099844;

    @ColorRes
    public static final int aul_common_dialog_button_bg_color = 2131099845;

    @ColorRes
    public static final int aul_common_digital_number = 2131099846;

    @ColorRes
    public static final int aul_common_dimgray = 2131099847;

    @ColorRes
    public static final int aul_common_dimgrey = 2131099848;

    @ColorRes
    public static final int aul_common_distance = 2131099849;

    @ColorRes
    public static final int aul_common_divide_line_bg = 2131099850;

    @ColorRes
    public static final int aul_common_divide_text_bg = 2131099851;

    @ColorRes
    public static final int aul_common_divider_color = 2131099852;

    @ColorRes
    public static final int aul_common_divider_list = 2131099853;

    @ColorRes
    public static final int aul_common_dodgerblue = 2131099854;

    /**
     * The state-style ids are spread across several sets. aul_common_error_color is 2131099855,
     * aul_common_success_color 2131100024 and aul_common_warning_color 2131100050. At top level
     * there are status_fail_color 2131101065 and status_success_color 2131101067. The material
     * library's design_error is 2131100206 and mtrl_error is 2131100930. Each name resolves only
     * its own resource.
     */
    @ColorRes
    public static final int aul_common_error_color = 2131099855;

    @ColorRes
    public static final int aul_common_external_progress = 2131099856;

    @ColorRes
    public static final int aul_common_finder_mask = 2131099857;

    @ColorRes
    public static final int aul_common_firebrick = 2131099858;

    @ColorRes
    public static final int aul_common_floralwhite = 2131099859;

    @ColorRes
    public static final int aul_common_forestgreen = 2131099860;

    /**
     * Mask-like names are also split across sets: aul_common_finder_mask 2131099857,
     * aul_common_frame_mask_color 2131099861, aul_common_preview_mask_color 2131099989,
     * aul_common_viewfinder_mask 2131100047 and scankit_mask 2131101034. A scanning screen shows
     * only the mask whose id it resolves.
     */
    @ColorRes
    public static final int aul_common_frame_mask_color = 2131099861;

    @ColorRes
    public static final int aul_common_fuchsia = 2131099862;

    @ColorRes
    public static final int aul_common_gainsboro = 2131099863;

    @ColorRes
    public static final int aul_common_ghostwhite = 2131099864;

    @ColorRes
    public static final int aul_common_gold = 2131099865;

    @ColorRes
    public static final int aul_common_goldenrod = 2131099866;

    /**
     * Besides the uppercase aul_common_GRAY, this block has aul_common_gray (2131099867),
     * aul_common_gray_bcak, aul_common_gray_guide and aul_common_grey (2131099872), plus top-level
     * gray (2131100245) and grey (2131100254). Use the names exactly as spelled: each one is a
     * separate resource.
     */
    @ColorRes
    public static final int aul_common_gray = 2131099867;

    @ColorRes
    public static final int aul_common_gray_bcak = 2131099868;

    @ColorRes
    public static final int aul_common_gray_guide = 2131099869;

    @ColorRes
    public static final int aul_common_green = 2131099870;

    @ColorRes
    public static final int aul_common_greenyellow = 2131099871;

    @ColorRes
    public static final int aul_common_grey = 2131099872;

    @ColorRes
    public static final int aul_common_head_blue = 2131099873;

    @ColorRes
    public static final int aul_common_header_btn = 2131099874;

    @ColorRes
    public static final int aul_common_holo_blue_bright = 2131099875;

    @ColorRes
    public static final int aul_common_holo_red_light = 2131099876;

    @ColorRes
    public static final int aul_common_honeydew = 2131099877;

    @ColorRes
    public static final int aul_common_hotpink = 2131099878;

    @ColorRes
    public static final int aul_common_icons_color = 2131099879;

    @ColorRes
    public static final int aul_common_import_listview_background = 2131099880;

    @ColorRes
    public static final int aul_common_indianred = 2131099881;

    @ColorRes
    public static final int aul_common_indigo = 2131099882;

    @ColorRes
    public static final int aul_common_inside_progress = 2131099883;

    @ColorRes
    public static final int aul_common_internal_velocimeter = 2131099884;

    @ColorRes
    public static final int aul_common_item_color = 2131099885;

    @ColorRes
    public static final int aul_common_ivory = 2131099886;

    @ColorRes
    public static final int aul_common_khaki = 2131099887;

    @ColorRes
    public static final int aul_common_lavender = 2131099888;

    @ColorRes
    public static final int aul_common_lavenderblush = 2131099889;

    @ColorRes
    public static final int aul_common_lawngreen = 2131099890;

    @ColorRes
    public static final int aul_common_lemonchiffon = 2131099891;

    @ColorRes
    public static final int aul_common_lightblue = 2131099892;

    @ColorRes
    public static final int aul_common_lightcoral = 2131099893;

    @ColorRes
    public static final int aul_common_lightcyan = 2131099894;

    @ColorRes
    public static final int aul_common_lightgoldenrodyellow = 2131099895;

    @ColorRes
    public static final int aul_common_lightgray = 2131099896;

    @ColorRes
    public static final int aul_common_lightgreen = 2131099897;

    @ColorRes
    public static final int aul_common_lightgrey = 2131099898;

    @ColorRes
    public static final int aul_common_lightpink = 2131099899;

    @ColorRes
    public static final int aul_common_lightseagreen = 2131099900;

    @ColorRes
    public static final int aul_common_lightskyblue = 2131099901;

    @ColorRes
    public static final int aul_common_lightslategray = 2131099902;

    @ColorRes
    public static final int aul_common_lightslategrey = 2131099903;

    @ColorRes
    public static final int aul_common_lightsteelblue = 2131099904;

    @ColorRes
    public static final int aul_common_lightyellow = 2131099905;

    @ColorRes
    public static final int aul_common_lime = 2131099906;

    @ColorRes
    public static final int aul_common_limegreen = 2131099907;

    @ColorRes
    public static final int aul_common_linen = 2131099908;

    /**
     * The list item ids here have top-level twins with other values.
     * aul_common_list_item_bg_select is 2131099910 and list_item_bg_select is 2131100281;
     * aul_common_list_item_orange is 2131099912 and list_item_orange is 2131100286;
     * aul_common_list_item_red is 2131099913 and list_item_red is 2131100287. An adapter moved
     * between the two sets changes which resources it reads.
     */
    @ColorRes
    public static final int aul_common_list_item_bg_normal = 2131099909;

    @ColorRes
    public static final int aul_common_list_item_bg_select = 2131099910;

    @ColorRes
    public static final int aul_common_list_item_green = 2131099911;

    @ColorRes
    public static final int aul_common_list_item_orange = 2131099912;

    @ColorRes
    public static final int aul_common_list_item_red = 2131099913;

    @ColorRes
    public static final int aul_common_list_title_bg = 2131099914;

    @ColorRes
    public static final int aul_common_local_item_gray = 2131099915;

    /**
     * aul_common_local_title_blue (2131099916) and aul_common_local_title_blue2 (2131099917) are
     * two resources. local_title_blue2 also exists at top level with id 2131100289.
     */
    @ColorRes
    public static final int aul_common_local_title_blue = 2131099916;

    @ColorRes
    public static final int aul_common_local_title_blue2 = 2131099917;

    @ColorRes
    public static final int aul_common_local_view = 2131099918;

    @ColorRes
    public static final int aul_common_login_blue_white = 2131099919;

    @ColorRes
    public static final int aul_common_login_view = 2131099920;

    /**
     * The ordering puts the uppercase letter in mBackground and mDividerLine ahead of lowercase
     * letters. That is why aul_common_mBackground_blue (2131099921) and the mFont entries come
     * before aul_common_magenta (2131099935). The top-level mBackground_font_blue (2131100730) is
     * a separate resource from all of them.
     */
    @ColorRes
    public static final int aul_common_mBackground_blue = 2131099921;

    @ColorRes
    public static final int aul_common_mBackground_grayWhite1 = 2131099922;

    @ColorRes
    public static final int aul_common_mBackground_grayWhite2 = 2131099923;

    @ColorRes
    public static final int aul_common_mBackground_grayWhite3 = 2131099924;

    @ColorRes
    public static final int aul_common_mDividerLine_horizontal = 2131099925;

    @ColorRes
    public static final int aul_common_mDividerLine_vertical = 2131099926;

    /**
     * Font colors come in levels 1 to 5 together with default, press and special, ids 2131099927
     * to 2131099934. A level is chosen only by name; no code here maps a number to a level, so a
     * caller with a numeric level has to pick the field itself.
     */
    @ColorRes
    public static final int aul_common_mFont_default = 2131099927;

    @ColorRes
    public static final int aul_common_mFont_level1 = 2131099928;

    @ColorRes
    public static final int aul_common_mFont_level2 = 2131099929;

    @ColorRes
    public static final int aul_common_mFont_level3 = 2131099930;

    @ColorRes
    public static final int aul_common_mFont_level4 = 2131099931;

    @ColorRes
    public static final int aul_common_mFont_level5 = 2131099932;

    @ColorRes
    public static final int aul_common_mFont_press = 2131099933;

    @ColorRes
    public static final int aul_common_mFont_special = 2131099934;

    @ColorRes
    public static final int aul_common_magenta = 2131099935;

    @ColorRes
    public static final int aul_common_maroon = 2131099936;

    @ColorRes
    public static final int aul_common_mblue = 2131099937;

    @ColorRes
    public static final int aul_common_mdeepgray = 2131099938;

    @ColorRes
    public static final int aul_common_mediumaquamarine = 2131099939;

    @ColorRes
    public static final int aul_common_mediumblue = 2131099940;

    @ColorRes
    public static final int aul_common_mediumorchid = 2131099941;

    @ColorRes
    public static final int aul_common_mediumpurple = 2131099942;

    @ColorRes
    public static final int aul_common_mediumseagreen = 2131099943;

    @ColorRes
    public static final int aul_common_mediumslateblue = 2131099944;

    @ColorRes
    public static final int aul_common_mediumspringgreen = 2131099945;

    @ColorRes
    public static final int aul_common_mediumturquoise = 2131099946;

    @ColorRes
    public static final int aul_common_mediumvioletred = 2131099947;

    @ColorRes
    public static final int aul_common_menu_slidemenu = 2131099948;

    @ColorRes
    public static final int aul_common_menu_slidemenu1 = 2131099949;

    /**
     * aul_common_mgainsboro (2131099950) and aul_common_mgray (2131099951) have top-level twins
     * mgainsboro (2131100901) and mgray (2131100902), which use other ids. The two forms resolve
     * separate resources.
     */
    @ColorRes
    public static final int aul_common_mgainsboro = 2131099950;

    @ColorRes
    public static final int aul_common_mgray = 2131099951;

    @ColorRes
    public static final int aul_common_mgraymore = 2131099952;

    @ColorRes
    public static final int aul_common_midnightblue = 2131099953;

    @ColorRes
    public static final int aul_common_mintcream = 2131099954;

    @ColorRes
    public static final int aul_common_mistyrose = 2131099955;

    /**
     * There are two parallel sets of scanner-style names inside aul_common_, one with mjet_ and
     * one without. aul_common_mjet_viewfinder_laser is 2131099960 and aul_common_viewfinder_laser
     * is 2131100046; aul_common_mjet_possible_result_points is 2131099958 and
     * aul_common_possible_result_points is 2131099987. scankit_viewfinder_lasers (2131101037) is a
     * third, separate id. Changing one set leaves the others untouched.
     */
    @ColorRes
    public static final int aul_common_mjet_black_shadow = 2131099956;

    @ColorRes
    public static final int aul_common_mjet_forestgreen = 2131099957;

    @ColorRes
    public static final int aul_common_mjet_possible_result_points = 2131099958;

    @ColorRes
    public static final int aul_common_mjet_result_view = 2131099959;

    @ColorRes
    public static final int aul_common_mjet_viewfinder_laser = 2131099960;

    @ColorRes
    public static final int aul_common_mjet_viewfinder_mask = 2131099961;

    @ColorRes
    public static final int aul_common_moccasin = 2131099962;

    @ColorRes
    public static final int aul_common_myred = 2131099963;

    @ColorRes
    public static final int aul_common_navajowhite = 2131099964;

    /**
     * aul_common_navi_text (2131099965) and aul_common_navi_text_h (2131099966) are two ids. A
     * view that switches between them has to choose which one to resolve itself; nothing here
     * links them.
     */
    @ColorRes
    public static final int aul_common_navi_text = 2131099965;

    @ColorRes
    public static final int aul_common_navi_text_h = 2131099966;

    @ColorRes
    public static final int aul_common_navy = 2131099967;

    @ColorRes
    public static final int aul_common_needle = 2131099968;

    /**
     * aul_common_new_button_bg_color (2131099969) and the top-level new_button_bg_color
     * (2131100973) are two separate resources. Check which one a layout or style points at before
     * changing either.
     */
    @ColorRes
    public static final int aul_common_new_button_bg_color = 2131099969;

    @ColorRes
    public static final int aul_common_oldlace = 2131099970;

    @ColorRes
    public static final int aul_common_olive = 2131099971;

    @ColorRes
    public static final int aul_common_olivedrab = 2131099972;

    @ColorRes
    public static final int aul_common_onkey_gray = 2131099973;

    @ColorRes
    public static final int aul_common_orange = 2131099974;

    @ColorRes
    public static final int aul_common_orangered = 2131099975;

    @ColorRes
    public static final int aul_common_orchid = 2131099976;

    @ColorRes
    public static final int aul_common_palegoldenrod = 2131099977;

    @ColorRes
    public static final int aul_common_palegreen = 2131099978;

    @ColorRes
    public static final int aul_common_paleturquoise = 2131099979;

    @ColorRes
    public static final int aul_common_palevioletred = 2131099980;

    @ColorRes
    public static final int aul_common_papayawhip = 2131099981;

    @ColorRes
    public static final int aul_common_peachpuff = 2131099982;

    @ColorRes
    public static final int aul_common_peru = 2131099983;

    @ColorRes
    public static final int aul_common_pickdialog_title_background_gray = 2131099984;

    @ColorRes
    public static final int aul_common_pink = 2131099985;

    @ColorRes
    public static final int aul_common_plum = 2131099986;

    @ColorRes
    public static final int aul_common_possible_result_points = 2131099987;

    @ColorRes
    public static final int aul_common_powderblue = 2131099988;

    @ColorRes
    public static final int aul_common_preview_mask_color = 2131099989;

    @ColorRes
    public static final int aul_common_progress_green = 2131099990;

    @ColorRes
    public static final int aul_common_project_background_solid_color = 2131099991;

    @ColorRes
    public static final int aul_common_purple = 2131099992;

    /**
     * aul_common_quick_gray is 2131099993 and the top-level quick_gray is 2131101005. They are
     * separate resources despite the shared suffix.
     */
    @ColorRes
    public static final int aul_common_quick_gray = 2131099993;

    @ColorRes
    public static final int aul_common_quick_green = 2131099994;

    @ColorRes
    public static final int aul_common_red = 2131099995;

    @ColorRes
    public static final int aul_common_result_view = 2131099996;

    @ColorRes
    public static final int aul_common_rf_item_gray = 2131099997;

    /**
     * The three ring ids, gray, green and purple (2131099998 to 2131100000), are separate
     * resources. The top-level ring_green (2131101022) is yet another resource and does not follow
     * changes made to aul_common_ring_green.
     */
    @ColorRes
    public static final int aul_common_ring_gray = 2131099998;

    @ColorRes
    public static final int aul_common_ring_green = 2131099999;

    @ColorRes
    public static final int aul_common_ring_purple = 2131100000;

    @ColorRes
    public static final int aul_common_rosybrown = 2131100001;

    @ColorRes
    public static final int aul_common_royalblue = 2131100002;

    @ColorRes
    public static final int aul_common_saddlebrown = 2131100003;

    @ColorRes
    public static final int aul_common_salmon = 2131100004;

    @ColorRes
    public static final int aul_common_sandybrown = 2131100005;

    @ColorRes
    public static final int aul_common_scan_button_bg = 2131100006;

    @ColorRes
    public static final int aul_common_seaShell = 2131100007;

    @ColorRes
    public static final int aul_common_seagreen = 2131100008;

    @ColorRes
    public static final int aul_common_search_bg = 2131100009;

    @ColorRes
    public static final int aul_common_search_txt_color = 2131100010;

    @ColorRes
    public static final int aul_common_security = 2131100011;

    @ColorRes
    public static final int aul_common_select = 2131100012;

    @ColorRes
    public static final int aul_common_sienna = 2131100013;

    @ColorRes
    public static final int aul_common_silver = 2131100014;

    @ColorRes
    public static final int aul_common_skyblue = 2131100015;

    @ColorRes
    public static final int aul_common_slateblue = 2131100016;

    @ColorRes
    public static final int aul_common_slategray = 2131100017;

    @ColorRes
    public static final int aul_common_slategrey = 2131100018;

    @ColorRes
    public static final int aul_common_snow = 2131100019;

    @ColorRes
    public static final int aul_common_springgreen = 2131100020;

    @ColorRes
    public static final int aul_common_steelblue = 2131100021;

    @ColorRes
    public static final int aul_common_style1 = 2131100022;

    @ColorRes
    public static final int aul_common_style2 = 2131100023;

    @ColorRes
    public static final int aul_common_success_color = 2131100024;

    @ColorRes
    public static final int aul_common_surround_fragment_bg = 2131100025;

    @ColorRes
    public static final int aul_common_surround_title_color = 2131100026;

    @ColorRes
    public static final int aul_common_tan = 2131100027;

    @ColorRes
    public static final int aul_common_teal = 2131100028;

    /**
     * These alert text ids have top-level twins. aul_common_textColor_alert_button_others is
     * 2131100029 and textColor_alert_button_others is 2131101082; aul_common_textColor_alert_title
     * is 2131100030 and textColor_alert_title is 2131101083. The top-level set also has cancel and
     * destructive entries, which this prefixed set does not declare.
     */
    @ColorRes
    public static final int aul_common_textColor_alert_button_others = 2131100029;

    @ColorRes
    public static final int aul_common_textColor_alert_title = 2131100030;

    @ColorRes
    public static final int aul_common_thistle = 2131100031;

    @ColorRes
    public static final int aul_common_title_background_gray = 2131100032;

    @ColorRes
    public static final int aul_common_title_color_blue = 2131100033;

    @ColorRes
    public static final int aul_common_tomato = 2131100034;

    @ColorRes
    public static final int aul_common_toolcolor = 2131100035;

    /**
     * Three similar aul_common_ names, trans (2131100036), translucent_background (2131100037) and
     * transparent (2131100038), are separate ids. Top-level transparent (2131101094) and
     * arroadtest_transparent (2131099721) add two more. Each resource holds whatever is stored
     * under its own name.
     */
    @ColorRes
    public static final int aul_common_trans = 2131100036;

    @ColorRes
    public static final int aul_common_translucent_background = 2131100037;

    @ColorRes
    public static final int aul_common_transparent = 2131100038;

    @ColorRes
    public static final int aul_common_turquoise = 2131100039;

    @ColorRes
    public static final int aul_common_u = 2131100040;

    @ColorRes
    public static final int aul_common_unclick_color = 2131100041;

    @ColorRes
    public static final int aul_common_user_text_gray = 2131100042;

    @ColorRes
    public static final int aul_common_user_textcolor = 2131100043;

    @ColorRes
    public static final int aul_common_view_color = 2131100044;

    /**
     * The viewfinder frame, laser and mask ids here (2131100045 to 2131100047) are separate from
     * the scankit_viewfinder_ ids further down, 2131101035 to 2131101041. A scanner view shows
     * only the colors it resolves by these exact names.
     */
    @ColorRes
    public static final int aul_common_viewfinder_frame = 2131100045;

    @ColorRes
    public static final int aul_common_viewfinder_laser = 2131100046;

    @ColorRes
    public static final int aul_common_viewfinder_mask = 2131100047;

    @ColorRes
    public static final int aul_common_violet = 2131100048;

    @ColorRes
    public static final int aul_common_vp_blue = 2131100049;

    @ColorRes
    public static final int aul_common_warning_color = 2131100050;

    @ColorRes
    public static final int aul_common_wheat = 2131100051;

    @ColorRes
    public static final int aul_common_white = 2131100052;

    @ColorRes
    public static final int aul_common_whitesmoke = 2131100053;

    /**
     * The aul_common_word_ ids have top-level word_ twins with other values. aul_common_word_black
     * is 2131100054 and word_black is 2131101114; aul_common_word_blue is 2131100056 and word_blue
     * is 2131101117; aul_common_word_gray is 2131100057 and word_gray is 2131101122. Only the
     * prefixed set has word_black_19 and word_tableblack.
     */
    @ColorRes
    public static final int aul_common_word_black = 2131100054;

    @ColorRes
    public static final int aul_common_word_black_19 = 2131100055;

    @ColorRes
    public static final int aul_common_word_blue = 2131100056;

    @ColorRes
    public static final int aul_common_word_gray = 2131100057;

    @ColorRes
    public static final int aul_common_word_lightblack = 2131100058;

    @ColorRes
    public static final int aul_common_word_tableblack = 2131100059;

    @ColorRes
    public static final int aul_common_word_white = 2131100060;

    /**
     * aul_common_yellow (2131100061) and aul_common_yellow1 (2131100062) are two separate
     * resources. The digit is part of the name and does not select a shade from a scale.
     */
    @ColorRes
    public static final int aul_common_yellow = 2131100061;

    @ColorRes
    public static final int aul_common_yellow1 = 2131100062;

    @ColorRes
    public static final int aul_common_zqgreen = 2131100063;

    @ColorRes
    public static final int aul_common_zqred = 2131100064;

    /**
     * These dark and light background pairs, and the bright_foreground, dim_foreground and
     * foreground groups below, give each theme variant its own id. background_material_dark is
     * 2131100070 and background_material_light is 2131100071. Resolving one never returns the
     * other; the caller picks the variant by name.
     */
    @ColorRes
    public static final int background_floating_material_dark = 2131100068;

    @ColorRes
    public static final int background_floating_material_light = 2131100069;

    @ColorRes
    public static final int background_material_dark = 2131100070;

    @ColorRes
    public static final int background_material_light = 2131100071;

    @ColorRes
    public static final int base_tab_bg = 2131100073;

    /**
     * The unprefixed alert and divider ids duplicate names from the aul_common_ set but use their
     * own numbers. bgColor_alert_button_press is 2131100074 here, against 2131099753 for
     * aul_common_bgColor_alert_button_press. Changing one does not change the other.
     */
    @ColorRes
    public static final int bgColor_alert_button_press = 2131100074;

    @ColorRes
    public static final int bgColor_alertview_alert = 2131100075;

    @ColorRes
    public static final int bgColor_divier = 2131100076;

    @ColorRes
    public static final int bg_grey = 2131100079;

    @ColorRes
    public static final int bg_line_light_gray = 2131100081;

    /**
     * bg_main_green (2131100082) and bg_main_yellow (2131100083) are separate resources. A view
     * that switches between them has to resolve the other id itself.
     */
    @ColorRes
    public static final int bg_main_green = 2131100082;

    @ColorRes
    public static final int bg_main_yellow = 2131100083;

    @ColorRes
    public static final int bg_progress = 2131100088;

    @ColorRes
    public static final int black = 2131100089;

    @ColorRes
    public static final int blue = 2131100090;

    /**
     * Each disabled, inverse and plain bright_foreground entry has its own id per theme, running
     * 2131100106 to 2131100111. A caller has to name both the state and the theme it wants,
     * because no lookup here combines them.
     */
    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 2131100106;

    @ColorRes
    public static final int bright_foreground_disabled_material_light = 2131100107;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 2131100108;

    @ColorRes
    public static final int bright_foreground_inverse_material_light = 2131100109;

    @ColorRes
    public static final int bright_foreground_material_dark = 2131100110;

    @ColorRes
    public static final int bright_foreground_material_light = 2131100111;

    @ColorRes
    public static final int bright_white = 2131100112;

    @ColorRes
    public static final int btn_not_use = 2131100114;

    @ColorRes
    public static final int button_background_blue = 2131100115;

    @ColorRes
    public static final int button_material_dark = 2131100119;

    @ColorRes
    public static final int button_material_light = 2131100120;

    @ColorRes
    public static final int call_notification_answer_color = 2131100127;

    @ColorRes
    public static final int call_notification_decline_color = 2131100128;

    /**
     * The two cardview_shadow ids are ordered by name, so the end color (2131100133) comes before
     * the start color (2131100134). Rely on the name, not the order.
     */
    @ColorRes
    public static final int cardview_dark_background = 2131100131;

    @ColorRes
    public static final int cardview_light_background = 2131100132;

    @ColorRes
    public static final int cardview_shadow_end_color = 2131100133;

    @ColorRes
    public static final int cardview_shadow_start_color = 2131100134;

    @ColorRes
    public static final int circlr_load_base_color = 2131100143;

    /**
     * colorAccent, colorPrimary and colorPrimaryDark have ids 2131100145 to 2131100147. They are
     * separate from arroadtest_colorAccent (2131099704) and from the theme colors in the design_
     * and m3_ groups.
     */
    @ColorRes
    public static final int colorAccent = 2131100145;

    @ColorRes
    public static final int colorPrimary = 2131100146;

    @ColorRes
    public static final int colorPrimaryDark = 2131100147;

    @ColorRes
    public static final int color_flow_selector = 2131100149;

    /**
     * The common_ set mixes app colors with a group of common_edit_photo_color_ entries, black,
     * green, purple, red and yellow, ids 2131100158 to 2131100162. A palette built from them has
     * to list the five names itself, because nothing here gathers them into an array.
     */
    @ColorRes
    public static final int common_bg_hint_black = 2131100154;

    @ColorRes
    public static final int common_color_explain = 2131100155;

    @ColorRes
    public static final int common_deep_blue = 2131100156;

    @ColorRes
    public static final int common_dialog_button_text_color = 2131100157;

    @ColorRes
    public static final int common_edit_photo_color_black = 2131100158;

    @ColorRes
    public static final int common_edit_photo_color_green = 2131100159;

    @ColorRes
    public static final int common_edit_photo_color_purple = 2131100160;

    @ColorRes
    public static final int common_edit_photo_color_red = 2131100161;

    @ColorRes
    public static final int common_edit_photo_color_yellow = 2131100162;

    @ColorRes
    public static final int common_green = 2131100163;

    @ColorRes
    public static final int common_red = 2131100164;

    @ColorRes
    public static final int common_stroke_blue = 2131100165;

    /**
     * common_text_color (2131100166) and common_tip_color (2131100167) are separate resources,
     * next to common_white (2131100168). Pick the one that matches the role of the text.
     */
    @ColorRes
    public static final int common_text_color = 2131100166;

    @ColorRes
    public static final int common_tip_color = 2131100167;

    @ColorRes
    public static final int common_white = 2131100168;

    @ColorRes
    public static final int defaultColor = 2131100176;

    /**
     * The design_ theme colors come in a dark set and a default set with separate ids.
     * design_dark_default_color_primary is 2131100187 and design_default_color_primary is
     * 2131100200. The caller, or the theme that refers to them, decides which set applies; nothing
     * here switches between them.
     */
    @ColorRes
    public static final int design_bottom_navigation_shadow_color = 2131100178;

    @ColorRes
    public static final int design_box_stroke_color = 2131100179;

    @ColorRes
    public static final int design_dark_default_color_background = 2131100180;

    @ColorRes
    public static final int design_dark_default_color_error = 2131100181;

    @ColorRes
    public static final int design_dark_default_color_on_background = 2131100182;

    @ColorRes
    public static final int design_dark_default_color_on_error = 2131100183;

    @ColorRes
    public static final int design_dark_default_color_on_primary = 2131100184;

    @ColorRes
    public static final int design_dark_default_color_on_secondary = 2131100185;

    @ColorRes
    public static final int design_dark_default_color_on_surface = 2131100186;

    @ColorRes
    public static final int design_dark_default_color_primary = 2131100187;

    @ColorRes
    public static final int design_dark_default_color_primary_dark = 2131100188;

    @ColorRes
    public static final int design_dark_default_color_primary_variant = 2131100189;

    @ColorRes
    public static final int design_dark_default_color_secondary = 2131100190;

    @ColorRes
    public static final int design_dark_default_color_secondary_variant = 2131100191;

    @ColorRes
    public static final int design_dark_default_color_surface = 2131100192;

    @ColorRes
    public static final int design_default_color_background = 2131100193;

    @ColorRes
    public static final int design_default_color_error = 2131100194;

    @ColorRes
    public static final int design_default_color_on_background = 2131100195;

    @ColorRes
    public static final int design_default_color_on_error = 2131100196;

    @ColorRes
    public static final int design_default_color_on_primary = 2131100197;

    @ColorRes
    public static final int design_default_color_on_secondary = 2131100198;

    @ColorRes
    public static final int design_default_color_on_surface = 2131100199;

    @ColorRes
    public static final int design_default_color_primary = 2131100200;

    @ColorRes
    public static final int design_default_color_primary_dark = 2131100201;

    @ColorRes
    public static final int design_default_color_primary_variant = 2131100202;

    @ColorRes
    public static final int design_default_color_secondary = 2131100203;

    @ColorRes
    public static final int design_default_color_secondary_variant = 2131100204;

    @ColorRes
    public static final int design_default_color_surface = 2131100205;

    @ColorRes
    public static final int design_error = 2131100206;

    /**
     * The floating action button shadow and stroke ids are ordered by name, so end, mid and start
     * come out as 2131100207, 2131100208 and 2131100209. The stroke entries follow as end_inner,
     * end_outer, top_inner and top_outer.
     */
    @ColorRes
    public static final int design_fab_shadow_end_color = 2131100207;

    @ColorRes
    public static final int design_fab_shadow_mid_color = 2131100208;

    @ColorRes
    public static final int design_fab_shadow_start_color = 2131100209;

    @ColorRes
    public static final int design_fab_stroke_end_inner_color = 2131100210;

    @ColorRes
    public static final int design_fab_stroke_end_outer_color = 2131100211;

    @ColorRes
    public static final int design_fab_stroke_top_inner_color = 2131100212;

    @ColorRes
    public static final int design_fab_stroke_top_outer_color = 2131100213;

    @ColorRes
    public static final int design_icon_tint = 2131100214;

    @ColorRes
    public static final int design_snackbar_background_color = 2131100215;

    @ColorRes
    public static final int device_detail_bottom = 2131100217;

    @ColorRes
    public static final int dialog_divider_color = 2131100220;

    @ColorRes
    public static final int dim_foreground_disabled_material_dark = 2131100221;

    @ColorRes
    public static final int dim_foreground_disabled_material_light = 2131100222;

    @ColorRes
    public static final int dim_foreground_material_dark = 2131100223;

    @ColorRes
    public static final int dim_foreground_material_light = 2131100224;

    @ColorRes
    public static final int divide_line_bg = 2131100225;

    @ColorRes
    public static final int email_underline_color = 2131100233;

    /**
     * The three emui_color_gray_ ids are ordered as text, so gray_1 is 2131100234, gray_10 is
     * 2131100235 and gray_7 is 2131100236. Choose a gray by its name, never by its position or by
     * adding to an id.
     */
    @ColorRes
    public static final int emui_color_gray_1 = 2131100234;

    @ColorRes
    public static final int emui_color_gray_10 = 2131100235;

    @ColorRes
    public static final int emui_color_gray_7 = 2131100236;

    @ColorRes
    public static final int error_color_material_dark = 2131100238;

    @ColorRes
    public static final int error_color_material_light = 2131100239;

    @ColorRes
    public static final int font_purple = 2131100241;

    @ColorRes
    public static final int foreground_material_dark = 2131100242;

    @ColorRes
    public static final int foreground_material_light = 2131100243;

    @ColorRes
    public static final int gray = 2131100245;

    @ColorRes
    public static final int gray_eeeeee = 2131100249;

    @ColorRes
    public static final int grey = 2131100254;

    @ColorRes
    public static final int highlighted_text_material_dark = 2131100258;

    @ColorRes
    public static final int highlighted_text_material_light = 2131100259;

    @ColorRes
    public static final int hint_color_dialog = 2131100260;

    /**
     * leaderAp_background (2131100275) and leader_ap_optional_color (2131100276) are two separate
     * resources despite the similar stems.
     */
    @ColorRes
    public static final int leaderAp_background = 2131100275;

    @ColorRes
    public static final int leader_ap_optional_color = 2131100276;

    @ColorRes
    public static final int lightgray = 2131100277;

    @ColorRes
    public static final int list_item_bg_select = 2131100281;

    /**
     * The unprefixed list_item_ set has deep_green, gray, orange and red, but no green or select
     * entry to match the aul_common_ set; list_item_bg_select stands apart at 2131100281. Code
     * moved between the two sets has to be checked against the names this set actually declares.
     */
    @ColorRes
    public static final int list_item_deep_green = 2131100283;

    @ColorRes
    public static final int list_item_gray = 2131100284;

    @ColorRes
    public static final int list_item_orange = 2131100286;

    @ColorRes
    public static final int list_item_red = 2131100287;

    @ColorRes
    public static final int local_title_blue2 = 2131100289;

    /**
     * The m3_ component ids are split per widget, for example button, card, chip, navigation,
     * slider, tabs, textfield and timepicker. Each widget resolves its own id, so changing
     * m3_button_ripple_color (2131100301) does not change m3_card_ripple_color (2131100306).
     */
    @ColorRes
    public static final int m3_appbar_overlay_color = 2131100294;

    @ColorRes
    public static final int m3_assist_chip_icon_tint_color = 2131100295;

    @ColorRes
    public static final int m3_assist_chip_stroke_color = 2131100296;

    @ColorRes
    public static final int m3_bottom_sheet_drag_handle_color = 2131100297;

    @ColorRes
    public static final int m3_button_background_color_selector = 2131100298;

    @ColorRes
    public static final int m3_button_foreground_color_selector = 2131100299;

    @ColorRes
    public static final int m3_button_outline_color_selector = 2131100300;

    @ColorRes
    public static final int m3_button_ripple_color = 2131100301;

    @ColorRes
    public static final int m3_button_ripple_color_selector = 2131100302;

    @ColorRes
    public static final int m3_calendar_item_disabled_text = 2131100303;

    @ColorRes
    public static final int m3_calendar_item_stroke_color = 2131100304;

    @ColorRes
    public static final int m3_card_foreground_color = 2131100305;

    @ColorRes
    public static final int m3_card_ripple_color = 2131100306;

    @ColorRes
    public static final int m3_card_stroke_color = 2131100307;

    @ColorRes
    public static final int m3_checkbox_button_icon_tint = 2131100308;

    @ColorRes
    public static final int m3_checkbox_button_tint = 2131100309;

    @ColorRes
    public static final int m3_chip_assist_text_color = 2131100310;

    @ColorRes
    public static final int m3_chip_background_color = 2131100311;

    @ColorRes
    public static final int m3_chip_ripple_color = 2131100312;

    @ColorRes
    public static final int m3_chip_stroke_color = 2131100313;

    @ColorRes
    public static final int m3_chip_text_color = 2131100314;

    /**
     * The m3_ text colors come in static and dynamic forms with separate ids.
     * m3_default_color_primary_text is 2131100320 and m3_dynamic_default_color_primary_text is
     * 2131100327. A caller that needs one form has to name it; nothing here chooses between them.
     */
    @ColorRes
    public static final int m3_dark_default_color_primary_text = 2131100315;

    @ColorRes
    public static final int m3_dark_default_color_secondary_text = 2131100316;

    @ColorRes
    public static final int m3_dark_highlighted_text = 2131100317;

    @ColorRes
    public static final int m3_dark_hint_foreground = 2131100318;

    @ColorRes
    public static final int m3_dark_primary_text_disable_only = 2131100319;

    @ColorRes
    public static final int m3_default_color_primary_text = 2131100320;

    @ColorRes
    public static final int m3_default_color_secondary_text = 2131100321;

    @ColorRes
    public static final int m3_dynamic_dark_default_color_primary_text = 2131100322;

    @ColorRes
    public static final int m3_dynamic_dark_default_color_secondary_text = 2131100323;

    @ColorRes
    public static final int m3_dynamic_dark_highlighted_text = 2131100324;

    @ColorRes
    public static final int m3_dynamic_dark_hint_foreground = 2131100325;

    @ColorRes
    public static final int m3_dynamic_dark_primary_text_disable_only = 2131100326;

    @ColorRes
    public static final int m3_dynamic_default_color_primary_text = 2131100327;

    @ColorRes
    public static final int m3_dynamic_default_color_secondary_text = 2131100328;

    @ColorRes
    public static final int m3_dynamic_highlighted_text = 2131100329;

    @ColorRes
    public static final int m3_dynamic_hint_foreground = 2131100330;

    @ColorRes
    public static final int m3_dynamic_primary_text_disable_only = 2131100331;

    @ColorRes
    public static final int m3_efab_ripple_color_selector = 2131100332;

    @ColorRes
    public static final int m3_elevated_chip_background_color = 2131100333;

    @ColorRes
    public static final int m3_fab_efab_background_color_selector = 2131100334;

    @ColorRes
    public static final int m3_fab_efab_foreground_color_selector = 2131100335;

    @ColorRes
    public static final int m3_fab_ripple_color_selector = 2131100336;

    @ColorRes
    public static final int m3_filled_icon_button_container_color_selector = 2131100337;

    @ColorRes
    public static final int m3_highlighted_text = 2131100338;

    @ColorRes
    public static final int m3_hint_foreground = 2131100339;

    @ColorRes
    public static final int m3_icon_button_icon_color_selector = 2131100340;

    @ColorRes
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100341;

    @ColorRes
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100342;

    @ColorRes
    public static final int m3_navigation_bar_ripple_color_selector = 2131100343;

    @ColorRes
    public static final int m3_navigation_item_background_color = 2131100344;

    @ColorRes
    public static final int m3_navigation_item_icon_tint = 2131100345;

    @ColorRes
    public static final int m3_navigation_item_ripple_color = 2131100346;

    @ColorRes
    public static final int m3_navigation_item_text_color = 2131100347;

    @ColorRes
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 2131100348;

    @ColorRes
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 2131100349;

    @ColorRes
    public static final int m3_navigation_rail_ripple_color_selector = 2131100350;

    @ColorRes
    public static final int m3_popupmenu_overlay_color = 2131100351;

    @ColorRes
    public static final int m3_primary_text_disable_only = 2131100352;

    @ColorRes
    public static final int m3_radiobutton_button_tint = 2131100353;

    @ColorRes
    public static final int m3_radiobutton_ripple_tint = 2131100354;

    /**
     * The palette tone numbers are ordered as text, not by value. m3_ref_palette_dynamic_neutral10
     * is 2131100357, neutral100 is 2131100358 and neutral12 is 2131100359. So the id after tone 10
     * belongs to tone 100, not to the next lighter tone. Choose tones by name only; neighbouring
     * ids are not neighbouring tones.
     */
    @ColorRes
    public static final int m3_ref_palette_black = 2131100355;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral0 = 2131100356;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral10 = 2131100357;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral100 = 2131100358;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral12 = 2131100359;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral17 = 2131100360;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral20 = 2131100361;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral22 = 2131100362;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral24 = 2131100363;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral30 = 2131100364;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral4 = 2131100365;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral40 = 2131100366;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral50 = 2131100367;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral6 = 2131100368;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral60 = 2131100369;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral70 = 2131100370;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral80 = 2131100371;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral87 = 2131100372;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral90 = 2131100373;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral92 = 2131100374;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral94 = 2131100375;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral95 = 2131100376;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral96 = 2131100377;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral98 = 2131100378;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral99 = 2131100379;

    /**
     * The dynamic neutral_variant tones run through the same textual order: variant10, variant100,
     * variant12, with ids 2131100381, 2131100382 and 2131100383. Like the neutral tones above,
     * they are not in numeric order.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100380;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100381;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100382;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant12 = 2131100383;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant17 = 2131100384;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100385;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant22 = 2131100386;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant24 = 2131100387;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100388;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant4 = 2131100389;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100390;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100391;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant6 = 2131100392;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100393;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100394;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100395;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant87 = 2131100396;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100397;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant92 = 2131100398;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant94 = 2131100399;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100400;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant96 = 2131100401;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant98 = 2131100402;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100403;

    /**
     * The dynamic primary, secondary and tertiary palettes each carry thirteen tones, from 0 to
     * 99, in textual order. Each palette is a separate run of ids: primary0 is 2131100404,
     * secondary0 is 2131100417 and tertiary0 is 2131100430.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_primary0 = 2131100404;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary10 = 2131100405;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary100 = 2131100406;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary20 = 2131100407;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary30 = 2131100408;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary40 = 2131100409;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary50 = 2131100410;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary60 = 2131100411;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary70 = 2131100412;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary80 = 2131100413;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary90 = 2131100414;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary95 = 2131100415;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary99 = 2131100416;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary0 = 2131100417;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary10 = 2131100418;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary100 = 2131100419;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary20 = 2131100420;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary30 = 2131100421;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary40 = 2131100422;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary50 = 2131100423;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary60 = 2131100424;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary70 = 2131100425;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary80 = 2131100426;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary90 = 2131100427;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary95 = 2131100428;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary99 = 2131100429;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary0 = 2131100430;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary10 = 2131100431;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary100 = 2131100432;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary20 = 2131100433;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary30 = 2131100434;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary40 = 2131100435;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary50 = 2131100436;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary60 = 2131100437;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary70 = 2131100438;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary80 = 2131100439;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary90 = 2131100440;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary95 = 2131100441;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary99 = 2131100442;

    /**
     * From here the m3_ref_palette_ entries have no dynamic in their names. They are separate ids
     * from the dynamic palettes above: m3_ref_palette_neutral0 is 2131100456, while
     * m3_ref_palette_dynamic_neutral0 is 2131100356.
     */
    @ColorRes
    public static final int m3_ref_palette_error0 = 2131100443;

    @ColorRes
    public static final int m3_ref_palette_error10 = 2131100444;

    @ColorRes
    public static final int m3_ref_palette_error100 = 2131100445;

    @ColorRes
    public static final int m3_ref_palette_error20 = 2131100446;

    @ColorRes
    public static final int m3_ref_palette_error30 = 2131100447;

    @ColorRes
    public static final int m3_ref_palette_error40 = 2131100448;

    @ColorRes
    public static final int m3_ref_palette_error50 = 2131100449;

    @ColorRes
    public static final int m3_ref_palette_error60 = 2131100450;

    @ColorRes
    public static final int m3_ref_palette_error70 = 2131100451;

    @ColorRes
    public static final int m3_ref_palette_error80 = 2131100452;

    @ColorRes
    public static final int m3_ref_palette_error90 = 2131100453;

    @ColorRes
    public static final int m3_ref_palette_error95 = 2131100454;

    @ColorRes
    public static final int m3_ref_palette_error99 = 2131100455;

    @ColorRes
    public static final int m3_ref_palette_neutral0 = 2131100456;

    @ColorRes
    public static final int m3_ref_palette_neutral10 = 2131100457;

    @ColorRes
    public static final int m3_ref_palette_neutral100 = 2131100458;

    @ColorRes
    public static final int m3_ref_palette_neutral12 = 2131100459;

    @ColorRes
    public static final int m3_ref_palette_neutral17 = 2131100460;

    @ColorRes
    public static final int m3_ref_palette_neutral20 = 2131100461;

    @ColorRes
    public static final int m3_ref_palette_neutral22 = 2131100462;

    @ColorRes
    public static final int m3_ref_palette_neutral24 = 2131100463;

    @ColorRes
    public static final int m3_ref_palette_neutral30 = 2131100464;

    @ColorRes
    public static final int m3_ref_palette_neutral4 = 2131100465;

    @ColorRes
    public static final int m3_ref_palette_neutral40 = 2131100466;

    @ColorRes
    public static final int m3_ref_palette_neutral50 = 2131100467;

    @ColorRes
    public static final int m3_ref_palette_neutral6 = 2131100468;

    @ColorRes
    public static final int m3_ref_palette_neutral60 = 2131100469;

    @ColorRes
    public static final int m3_ref_palette_neutral70 = 2131100470;

    @ColorRes
    public static final int m3_ref_palette_neutral80 = 2131100471;

    @ColorRes
    public static final int m3_ref_palette_neutral87 = 2131100472;

    @ColorRes
    public static final int m3_ref_palette_neutral90 = 2131100473;

    @ColorRes
    public static final int m3_ref_palette_neutral92 = 2131100474;

    @ColorRes
    public static final int m3_ref_palette_neutral94 = 2131100475;

    @ColorRes
    public static final int m3_ref_palette_neutral95 = 2131100476;

    @ColorRes
    public static final int m3_ref_palette_neutral96 = 2131100477;

    @ColorRes
    public static final int m3_ref_palette_neutral98 = 2131100478;

    @ColorRes
    public static final int m3_ref_palette_neutral99 = 2131100479;

    /**
     * The non-dynamic neutral_variant palette has fewer tones than the dynamic one above: no 12,
     * 17, 22, 24, 4, 6, 87, 92, 94, 96 or 98 entries. Code that reads tones from both palettes has
     * to use only the names each one declares.
     */
    @ColorRes
    public static final int m3_ref_palette_neutral_variant0 = 2131100480;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant10 = 2131100481;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant100 = 2131100482;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant20 = 2131100483;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant30 = 2131100484;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant40 = 2131100485;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant50 = 2131100486;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant60 = 2131100487;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant70 = 2131100488;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant80 = 2131100489;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant90 = 2131100490;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant95 = 2131100491;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant99 = 2131100492;

    @ColorRes
    public static final int m3_ref_palette_primary0 = 2131100493;

    @ColorRes
    public static final int m3_ref_palette_primary10 = 2131100494;

    @ColorRes
    public static final int m3_ref_palette_primary100 = 2131100495;

    @ColorRes
    public static final int m3_ref_palette_primary20 = 2131100496;

    @ColorRes
    public static final int m3_ref_palette_primary30 = 2131100497;

    @ColorRes
    public static final int m3_ref_palette_primary40 = 2131100498;

    @ColorRes
    public static final int m3_ref_palette_primary50 = 2131100499;

    @ColorRes
    public static final int m3_ref_palette_primary60 = 2131100500;

    @ColorRes
    public static final int m3_ref_palette_primary70 = 2131100501;

    @ColorRes
    public static final int m3_ref_palette_primary80 = 2131100502;

    @ColorRes
    public static final int m3_ref_palette_primary90 = 2131100503;

    @ColorRes
    public static final int m3_ref_palette_primary95 = 2131100504;

    @ColorRes
    public static final int m3_ref_palette_primary99 = 2131100505;

    @ColorRes
    public static final int m3_ref_palette_secondary0 = 2131100506;

    @ColorRes
    public static final int m3_ref_palette_secondary10 = 2131100507;

    @ColorRes
    public static final int m3_ref_palette_secondary100 = 2131100508;

    @ColorRes
    public static final int m3_ref_palette_secondary20 = 2131100509;

    @ColorRes
    public static final int m3_ref_palette_secondary30 = 2131100510;

    @ColorRes
    public static final int m3_ref_palette_secondary40 = 2131100511;

    @ColorRes
    public static final int m3_ref_palette_secondary50 = 2131100512;

    @ColorRes
    public static final int m3_ref_palette_secondary60 = 2131100513;

    @ColorRes
    public static final int m3_ref_palette_secondary70 = 2131100514;

    @ColorRes
    public static final int m3_ref_palette_secondary80 = 2131100515;

    @ColorRes
    public static final int m3_ref_palette_secondary90 = 2131100516;

    @ColorRes
    public static final int m3_ref_palette_secondary95 = 2131100517;

    @ColorRes
    public static final int m3_ref_palette_secondary99 = 2131100518;

    @ColorRes
    public static final int m3_ref_palette_tertiary0 = 2131100519;

    @ColorRes
    public static final int m3_ref_palette_tertiary10 = 2131100520;

    @ColorRes
    public static final int m3_ref_palette_tertiary100 = 2131100521;

    @ColorRes
    public static final int m3_ref_palette_tertiary20 = 2131100522;

    @ColorRes
    public static final int m3_ref_palette_tertiary30 = 2131100523;

    @ColorRes
    public static final int m3_ref_palette_tertiary40 = 2131100524;

    @ColorRes
    public static final int m3_ref_palette_tertiary50 = 2131100525;

    @ColorRes
    public static final int m3_ref_palette_tertiary60 = 2131100526;

    @ColorRes
    public static final int m3_ref_palette_tertiary70 = 2131100527;

    @ColorRes
    public static final int m3_ref_palette_tertiary80 = 2131100528;

    @ColorRes
    public static final int m3_ref_palette_tertiary90 = 2131100529;

    @ColorRes
    public static final int m3_ref_palette_tertiary95 = 2131100530;

    @ColorRes
    public static final int m3_ref_palette_tertiary99 = 2131100531;

    /**
     * m3_ref_palette_black (2131100355) and m3_ref_palette_white (2131100532) sit at the two ends
     * of the palette block. They are separate from every white and black name defined for the app.
     */
    @ColorRes
    public static final int m3_ref_palette_white = 2131100532;

    @ColorRes
    public static final int m3_selection_control_ripple_color_selector = 2131100533;

    @ColorRes
    public static final int m3_simple_item_ripple_color = 2131100534;

    /**
     * Several slider colors have a _legacy twin. m3_slider_active_track_color is 2131100535 and
     * m3_slider_active_track_color_legacy is 2131100536. Both stay available, and the caller
     * chooses which one to resolve.
     */
    @ColorRes
    public static final int m3_slider_active_track_color = 2131100535;

    @ColorRes
    public static final int m3_slider_active_track_color_legacy = 2131100536;

    @ColorRes
    public static final int m3_slider_halo_color_legacy = 2131100537;

    @ColorRes
    public static final int m3_slider_inactive_track_color = 2131100538;

    @ColorRes
    public static final int m3_slider_inactive_track_color_legacy = 2131100539;

    @ColorRes
    public static final int m3_slider_thumb_color = 2131100540;

    @ColorRes
    public static final int m3_slider_thumb_color_legacy = 2131100541;

    @ColorRes
    public static final int m3_switch_thumb_tint = 2131100542;

    @ColorRes
    public static final int m3_switch_track_tint = 2131100543;

    /**
     * The m3_sys_color_ roles come in four sets with separate ids: dark, dynamic_dark,
     * dynamic_light and light. For the primary role these are 2131100563, 2131100597, 2131100631
     * and 2131100677. A role is resolved from whichever set the caller or theme names.
     */
    @ColorRes
    public static final int m3_sys_color_dark_background = 2131100544;

    @ColorRes
    public static final int m3_sys_color_dark_error = 2131100545;

    @ColorRes
    public static final int m3_sys_color_dark_error_container = 2131100546;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_on_surface = 2131100547;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_primary = 2131100548;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_surface = 2131100549;

    @ColorRes
    public static final int m3_sys_color_dark_on_background = 2131100550;

    @ColorRes
    public static final int m3_sys_color_dark_on_error = 2131100551;

    @ColorRes
    public static final int m3_sys_color_dark_on_error_container = 2131100552;

    @ColorRes
    public static final int m3_sys_color_dark_on_primary = 2131100553;

    @ColorRes
    public static final int m3_sys_color_dark_on_primary_container = 2131100554;

    @ColorRes
    public static final int m3_sys_color_dark_on_secondary = 2131100555;

    @ColorRes
    public static final int m3_sys_color_dark_on_secondary_container = 2131100556;

    @ColorRes
    public static final int m3_sys_color_dark_on_surface = 2131100557;

    @ColorRes
    public static final int m3_sys_color_dark_on_surface_variant = 2131100558;

    @ColorRes
    public static final int m3_sys_color_dark_on_tertiary = 2131100559;

    @ColorRes
    public static final int m3_sys_color_dark_on_tertiary_container = 2131100560;

    @ColorRes
    public static final int m3_sys_color_dark_outline = 2131100561;

    @ColorRes
    public static final int m3_sys_color_dark_outline_variant = 2131100562;

    @ColorRes
    public static final int m3_sys_color_dark_primary = 2131100563;

    @ColorRes
    public static final int m3_sys_color_dark_primary_container = 2131100564;

    @ColorRes
    public static final int m3_sys_color_dark_secondary = 2131100565;

    @ColorRes
    public static final int m3_sys_color_dark_secondary_container = 2131100566;

    @ColorRes
    public static final int m3_sys_color_dark_surface = 2131100567;

    @ColorRes
    public static final int m3_sys_color_dark_surface_bright = 2131100568;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container = 2131100569;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_high = 2131100570;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_highest = 2131100571;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_low = 2131100572;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_lowest = 2131100573;

    @ColorRes
    public static final int m3_sys_color_dark_surface_dim = 2131100574;

    @ColorRes
    public static final int m3_sys_color_dark_surface_variant = 2131100575;

    @ColorRes
    public static final int m3_sys_color_dark_tertiary = 2131100576;

    @ColorRes
    public static final int m3_sys_color_dark_tertiary_container = 2131100577;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_background = 2131100578;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_error = 2131100579;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_error_container = 2131100580;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100581;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100582;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100583;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_background = 2131100584;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_error = 2131100585;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_error_container = 2131100586;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_primary = 2131100587;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100588;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100589;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100590;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_surface = 2131100591;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100592;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100593;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100594;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_outline = 2131100595;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_outline_variant = 2131100596;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_primary = 2131100597;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_primary_container = 2131100598;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_secondary = 2131100599;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100600;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface = 2131100601;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_bright = 2131100602;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container = 2131100603;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_high = 2131100604;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 2131100605;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_low = 2131100606;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 2131100607;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_dim = 2131100608;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100609;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_tertiary = 2131100610;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100611;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_background = 2131100612;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_error = 2131100613;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_error_container = 2131100614;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100615;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100616;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100617;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_background = 2131100618;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_error = 2131100619;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_error_container = 2131100620;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_primary = 2131100621;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100622;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_secondary = 2131100623;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100624;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_surface = 2131100625;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100626;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100627;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100628;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_outline = 2131100629;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_outline_variant = 2131100630;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_primary = 2131100631;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_primary_container = 2131100632;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_secondary = 2131100633;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_secondary_container = 2131100634;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface = 2131100635;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_bright = 2131100636;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container = 2131100637;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_high = 2131100638;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 2131100639;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_low = 2131100640;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 2131100641;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_dim = 2131100642;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_variant = 2131100643;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_tertiary = 2131100644;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100645;

    /**
     * The fixed role ids exist in a dynamic set and a plain set.
     * m3_sys_color_dynamic_primary_fixed is 2131100652 and m3_sys_color_primary_fixed is
     * 2131100698. Each fixed color has a _dim partner with its own id.
     */
    @ColorRes
    public static final int m3_sys_color_dynamic_on_primary_fixed = 2131100646;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 2131100647;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 2131100648;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131100649;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 2131100650;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131100651;

    @ColorRes
    public static final int m3_sys_color_dynamic_primary_fixed = 2131100652;

    @ColorRes
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 2131100653;

    @ColorRes
    public static final int m3_sys_color_dynamic_secondary_fixed = 2131100654;

    @ColorRes
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 2131100655;

    @ColorRes
    public static final int m3_sys_color_dynamic_tertiary_fixed = 2131100656;

    @ColorRes
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 2131100657;

    @ColorRes
    public static final int m3_sys_color_light_background = 2131100658;

    @ColorRes
    public static final int m3_sys_color_light_error = 2131100659;

    @ColorRes
    public static final int m3_sys_color_light_error_container = 2131100660;

    @ColorRes
    public static final int m3_sys_color_light_inverse_on_surface = 2131100661;

    @ColorRes
    public static final int m3_sys_color_light_inverse_primary = 2131100662;

    @ColorRes
    public static final int m3_sys_color_light_inverse_surface = 2131100663;

    @ColorRes
    public static final int m3_sys_color_light_on_background = 2131100664;

    @ColorRes
    public static final int m3_sys_color_light_on_error = 2131100665;

    @ColorRes
    public static final int m3_sys_color_light_on_error_container = 2131100666;

    @ColorRes
    public static final int m3_sys_color_light_on_primary = 2131100667;

    @ColorRes
    public static final int m3_sys_color_light_on_primary_container = 2131100668;

    @ColorRes
    public static final int m3_sys_color_light_on_secondary = 2131100669;

    @ColorRes
    public static final int m3_sys_color_light_on_secondary_container = 2131100670;

    @ColorRes
    public static final int m3_sys_color_light_on_surface = 2131100671;

    @ColorRes
    public static final int m3_sys_color_light_on_surface_variant = 2131100672;

    @ColorRes
    public static final int m3_sys_color_light_on_tertiary = 2131100673;

    @ColorRes
    public static final int m3_sys_color_light_on_tertiary_container = 2131100674;

    @ColorRes
    public static final int m3_sys_color_light_outline = 2131100675;

    @ColorRes
    public static final int m3_sys_color_light_outline_variant = 2131100676;

    @ColorRes
    public static final int m3_sys_color_light_primary = 2131100677;

    @ColorRes
    public static final int m3_sys_color_light_primary_container = 2131100678;

    @ColorRes
    public static final int m3_sys_color_light_secondary = 2131100679;

    @ColorRes
    public static final int m3_sys_color_light_secondary_container = 2131100680;

    @ColorRes
    public static final int m3_sys_color_light_surface = 2131100681;

    @ColorRes
    public static final int m3_sys_color_light_surface_bright = 2131100682;

    @ColorRes
    public static final int m3_sys_color_light_surface_container = 2131100683;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_high = 2131100684;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_highest = 2131100685;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_low = 2131100686;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_lowest = 2131100687;

    @ColorRes
    public static final int m3_sys_color_light_surface_dim = 2131100688;

    @ColorRes
    public static final int m3_sys_color_light_surface_variant = 2131100689;

    @ColorRes
    public static final int m3_sys_color_light_tertiary = 2131100690;

    @ColorRes
    public static final int m3_sys_color_light_tertiary_container = 2131100691;

    @ColorRes
    public static final int m3_sys_color_on_primary_fixed = 2131100692;

    @ColorRes
    public static final int m3_sys_color_on_primary_fixed_variant = 2131100693;

    @ColorRes
    public static final int m3_sys_color_on_secondary_fixed = 2131100694;

    @ColorRes
    public static final int m3_sys_color_on_secondary_fixed_variant = 2131100695;

    @ColorRes
    public static final int m3_sys_color_on_tertiary_fixed = 2131100696;

    @ColorRes
    public static final int m3_sys_color_on_tertiary_fixed_variant = 2131100697;

    @ColorRes
    public static final int m3_sys_color_primary_fixed = 2131100698;

    @ColorRes
    public static final int m3_sys_color_primary_fixed_dim = 2131100699;

    @ColorRes
    public static final int m3_sys_color_secondary_fixed = 2131100700;

    @ColorRes
    public static final int m3_sys_color_secondary_fixed_dim = 2131100701;

    @ColorRes
    public static final int m3_sys_color_tertiary_fixed = 2131100702;

    @ColorRes
    public static final int m3_sys_color_tertiary_fixed_dim = 2131100703;

    /**
     * The tab, text button and timepicker ids split primary and secondary forms into separate
     * resources. m3_tabs_text_color is 2131100708 and m3_tabs_text_color_secondary is 2131100709.
     */
    @ColorRes
    public static final int m3_tabs_icon_color = 2131100704;

    @ColorRes
    public static final int m3_tabs_icon_color_secondary = 2131100705;

    @ColorRes
    public static final int m3_tabs_ripple_color = 2131100706;

    @ColorRes
    public static final int m3_tabs_ripple_color_secondary = 2131100707;

    @ColorRes
    public static final int m3_tabs_text_color = 2131100708;

    @ColorRes
    public static final int m3_tabs_text_color_secondary = 2131100709;

    @ColorRes
    public static final int m3_text_button_background_color_selector = 2131100710;

    @ColorRes
    public static final int m3_text_button_foreground_color_selector = 2131100711;

    @ColorRes
    public static final int m3_text_button_ripple_color_selector = 2131100712;

    @ColorRes
    public static final int m3_textfield_filled_background_color = 2131100713;

    @ColorRes
    public static final int m3_textfield_indicator_text_color = 2131100714;

    @ColorRes
    public static final int m3_textfield_input_text_color = 2131100715;

    @ColorRes
    public static final int m3_textfield_label_color = 2131100716;

    @ColorRes
    public static final int m3_textfield_stroke_color = 2131100717;

    @ColorRes
    public static final int m3_timepicker_button_background_color = 2131100718;

    @ColorRes
    public static final int m3_timepicker_button_ripple_color = 2131100719;

    @ColorRes
    public static final int m3_timepicker_button_text_color = 2131100720;

    @ColorRes
    public static final int m3_timepicker_clock_text_color = 2131100721;

    @ColorRes
    public static final int m3_timepicker_display_background_color = 2131100722;

    @ColorRes
    public static final int m3_timepicker_display_ripple_color = 2131100723;

    @ColorRes
    public static final int m3_timepicker_display_text_color = 2131100724;

    @ColorRes
    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100725;

    @ColorRes
    public static final int m3_timepicker_secondary_text_button_text_color = 2131100726;

    @ColorRes
    public static final int m3_timepicker_time_input_stroke_color = 2131100727;

    @ColorRes
    public static final int m3_tonal_button_ripple_color_selector = 2131100728;

    @ColorRes
    public static final int mBackground_font_blue = 2131100730;

    /**
     * The material_ group holds fixed shades, dynamic palettes, harmonized error colors and
     * personalized role colors. material_dynamic_neutral0 (2131100751) is a separate id from
     * m3_ref_palette_dynamic_neutral0 (2131100356), although the names are alike.
     */
    @ColorRes
    public static final int material_blue_grey_800 = 2131100736;

    @ColorRes
    public static final int material_blue_grey_900 = 2131100737;

    @ColorRes
    public static final int material_blue_grey_950 = 2131100738;

    @ColorRes
    public static final int material_cursor_color = 2131100739;

    @ColorRes
    public static final int material_deep_teal_200 = 2131100740;

    @ColorRes
    public static final int material_deep_teal_500 = 2131100741;

    @ColorRes
    public static final int material_divider_color = 2131100742;

    /**
     * The dynamic error set splits into dark and light halves with their own ids.
     * material_dynamic_color_dark_error is 2131100743 and material_dynamic_color_light_error is
     * 2131100747.
     */
    @ColorRes
    public static final int material_dynamic_color_dark_error = 2131100743;

    @ColorRes
    public static final int material_dynamic_color_dark_error_container = 2131100744;

    @ColorRes
    public static final int material_dynamic_color_dark_on_error = 2131100745;

    @ColorRes
    public static final int material_dynamic_color_dark_on_error_container = 2131100746;

    @ColorRes
    public static final int material_dynamic_color_light_error = 2131100747;

    @ColorRes
    public static final int material_dynamic_color_light_error_container = 2131100748;

    @ColorRes
    public static final int material_dynamic_color_light_on_error = 2131100749;

    @ColorRes
    public static final int material_dynamic_color_light_on_error_container = 2131100750;

    @ColorRes
    public static final int material_dynamic_neutral0 = 2131100751;

    @ColorRes
    public static final int material_dynamic_neutral10 = 2131100752;

    @ColorRes
    public static final int material_dynamic_neutral100 = 2131100753;

    @ColorRes
    public static final int material_dynamic_neutral20 = 2131100754;

    @ColorRes
    public static final int material_dynamic_neutral30 = 2131100755;

    @ColorRes
    public static final int material_dynamic_neutral40 = 2131100756;

    @ColorRes
    public static final int material_dynamic_neutral50 = 2131100757;

    @ColorRes
    public static final int material_dynamic_neutral60 = 2131100758;

    @ColorRes
    public static final int material_dynamic_neutral70 = 2131100759;

    @ColorRes
    public static final int material_dynamic_neutral80 = 2131100760;

    @ColorRes
    public static final int material_dynamic_neutral90 = 2131100761;

    @ColorRes
    public static final int material_dynamic_neutral95 = 2131100762;

    @ColorRes
    public static final int material_dynamic_neutral99 = 2131100763;

    @ColorRes
    public static final int material_dynamic_neutral_variant0 = 2131100764;

    @ColorRes
    public static final int material_dynamic_neutral_variant10 = 2131100765;

    @ColorRes
    public static final int material_dynamic_neutral_variant100 = 2131100766;

    @ColorRes
    public static final int material_dynamic_neutral_variant20 = 2131100767;

    @ColorRes
    public static final int material_dynamic_neutral_variant30 = 2131100768;

    @ColorRes
    public static final int material_dynamic_neutral_variant40 = 2131100769;

    @ColorRes
    public static final int material_dynamic_neutral_variant50 = 2131100770;

    @ColorRes
    public static final int material_dynamic_neutral_variant60 = 2131100771;

    @ColorRes
    public static final int material_dynamic_neutral_variant70 = 2131100772;

    @ColorRes
    public static final int material_dynamic_neutral_variant80 = 2131100773;

    @ColorRes
    public static final int material_dynamic_neutral_variant90 = 2131100774;

    @ColorRes
    public static final int material_dynamic_neutral_variant95 = 2131100775;

    @ColorRes
    public static final int material_dynamic_neutral_variant99 = 2131100776;

    @ColorRes
    public static final int material_dynamic_primary0 = 2131100777;

    @ColorRes
    public static final int material_dynamic_primary10 = 2131100778;

    @ColorRes
    public static final int material_dynamic_primary100 = 2131100779;

    @ColorRes
    public static final int material_dynamic_primary20 = 2131100780;

    @ColorRes
    public static final int material_dynamic_primary30 = 2131100781;

    @ColorRes
    public static final int material_dynamic_primary40 = 2131100782;

    @ColorRes
    public static final int material_dynamic_primary50 = 2131100783;

    @ColorRes
    public static final int material_dynamic_primary60 = 2131100784;

    @ColorRes
    public static final int material_dynamic_primary70 = 2131100785;

    @ColorRes
    public static final int material_dynamic_primary80 = 2131100786;

    @ColorRes
    public static final int material_dynamic_primary90 = 2131100787;

    @ColorRes
    public static final int material_dynamic_primary95 = 2131100788;

    @ColorRes
    public static final int material_dynamic_primary99 = 2131100789;

    @ColorRes
    public static final int material_dynamic_secondary0 = 2131100790;

    @ColorRes
    public static final int material_dynamic_secondary10 = 2131100791;

    @ColorRes
    public static final int material_dynamic_secondary100 = 2131100792;

    @ColorRes
    public static final int material_dynamic_secondary20 = 2131100793;

    @ColorRes
    public static final int material_dynamic_secondary30 = 2131100794;

    @ColorRes
    public static final int material_dynamic_secondary40 = 2131100795;

    @ColorRes
    public static final int material_dynamic_secondary50 = 2131100796;

    @ColorRes
    public static final int material_dynamic_secondary60 = 2131100797;

    @ColorRes
    public static final int material_dynamic_secondary70 = 2131100798;

    @ColorRes
    public static final int material_dynamic_secondary80 = 2131100799;

    @ColorRes
    public static final int material_dynamic_secondary90 = 2131100800;

    @ColorRes
    public static final int material_dynamic_secondary95 = 2131100801;

    @ColorRes
    public static final int material_dynamic_secondary99 = 2131100802;

    @ColorRes
    public static final int material_dynamic_tertiary0 = 2131100803;

    @ColorRes
    public static final int material_dynamic_tertiary10 = 2131100804;

    @ColorRes
    public static final int material_dynamic_tertiary100 = 2131100805;

    @ColorRes
    public static final int material_dynamic_tertiary20 = 2131100806;

    @ColorRes
    public static final int material_dynamic_tertiary30 = 2131100807;

    @ColorRes
    public static final int material_dynamic_tertiary40 = 2131100808;

    @ColorRes
    public static final int material_dynamic_tertiary50 = 2131100809;

    @ColorRes
    public static final int material_dynamic_tertiary60 = 2131100810;

    @ColorRes
    public static final int material_dynamic_tertiary70 = 2131100811;

    @ColorRes
    public static final int material_dynamic_tertiary80 = 2131100812;

    @ColorRes
    public static final int material_dynamic_tertiary90 = 2131100813;

    @ColorRes
    public static final int material_dynamic_tertiary95 = 2131100814;

    @ColorRes
    public static final int material_dynamic_tertiary99 = 2131100815;

    /**
     * The material_grey_ shades are ordered as text, so material_grey_50 (2131100818) sits between
     * grey_300 (2131100817) and grey_600 (2131100819). Choose shades by name.
     */
    @ColorRes
    public static final int material_grey_100 = 2131100816;

    @ColorRes
    public static final int material_grey_300 = 2131100817;

    @ColorRes
    public static final int material_grey_50 = 2131100818;

    @ColorRes
    public static final int material_grey_600 = 2131100819;

    @ColorRes
    public static final int material_grey_800 = 2131100820;

    @ColorRes
    public static final int material_grey_850 = 2131100821;

    @ColorRes
    public static final int material_grey_900 = 2131100822;

    @ColorRes
    public static final int material_harmonized_color_error = 2131100823;

    @ColorRes
    public static final int material_harmonized_color_error_container = 2131100824;

    @ColorRes
    public static final int material_harmonized_color_on_error = 2131100825;

    @ColorRes
    public static final int material_harmonized_color_on_error_container = 2131100826;

    /**
     * The on_background, on_primary and on_surface groups each have a disabled, a high-emphasis
     * and a medium-emphasis id. on_surface also has a stroke entry, which the other two groups do
     * not declare.
     */
    @ColorRes
    public static final int material_on_background_disabled = 2131100827;

    @ColorRes
    public static final int material_on_background_emphasis_high_type = 2131100828;

    @ColorRes
    public static final int material_on_background_emphasis_medium = 2131100829;

    @ColorRes
    public static final int material_on_primary_disabled = 2131100830;

    @ColorRes
    public static final int material_on_primary_emphasis_high_type = 2131100831;

    @ColorRes
    public static final int material_on_primary_emphasis_medium = 2131100832;

    @ColorRes
    public static final int material_on_surface_disabled = 2131100833;

    @ColorRes
    public static final int material_on_surface_emphasis_high_type = 2131100834;

    @ColorRes
    public static final int material_on_surface_emphasis_medium = 2131100835;

    @ColorRes
    public static final int material_on_surface_stroke = 2131100836;

    /**
     * The personalized entries are one id per role, with inverse and container forms listed as
     * separate names. material_personalized_color_primary is 2131100859 and
     * material_personalized_color_primary_inverse is 2131100861. No code here picks the inverse
     * form for the caller.
     */
    @ColorRes
    public static final int material_personalized__highlighted_text = 2131100837;

    @ColorRes
    public static final int material_personalized__highlighted_text_inverse = 2131100838;

    @ColorRes
    public static final int material_personalized_color_background = 2131100839;

    @ColorRes
    public static final int material_personalized_color_control_activated = 2131100840;

    @ColorRes
    public static final int material_personalized_color_control_highlight = 2131100841;

    @ColorRes
    public static final int material_personalized_color_control_normal = 2131100842;

    @ColorRes
    public static final int material_personalized_color_error = 2131100843;

    @ColorRes
    public static final int material_personalized_color_error_container = 2131100844;

    @ColorRes
    public static final int material_personalized_color_on_background = 2131100845;

    @ColorRes
    public static final int material_personalized_color_on_error = 2131100846;

    @ColorRes
    public static final int material_personalized_color_on_error_container = 2131100847;

    @ColorRes
    public static final int material_personalized_color_on_primary = 2131100848;

    @ColorRes
    public static final int material_personalized_color_on_primary_container = 2131100849;

    @ColorRes
    public static final int material_personalized_color_on_secondary = 2131100850;

    @ColorRes
    public static final int material_personalized_color_on_secondary_container = 2131100851;

    @ColorRes
    public static final int material_personalized_color_on_surface = 2131100852;

    @ColorRes
    public static final int material_personalized_color_on_surface_inverse = 2131100853;

    @ColorRes
    public static final int material_personalized_color_on_surface_variant = 2131100854;

    @ColorRes
    public static final int material_personalized_color_on_tertiary = 2131100855;

    @ColorRes
    public static final int material_personalized_color_on_tertiary_container = 2131100856;

    @ColorRes
    public static final int material_personalized_color_outline = 2131100857;

    @ColorRes
    public static final int material_personalized_color_outline_variant = 2131100858;

    @ColorRes
    public static final int material_personalized_color_primary = 2131100859;

    @ColorRes
    public static final int material_personalized_color_primary_container = 2131100860;

    @ColorRes
    public static final int material_personalized_color_primary_inverse = 2131100861;

    @ColorRes
    public static final int material_personalized_color_primary_text = 2131100862;

    @ColorRes
    public static final int material_personalized_color_primary_text_inverse = 2131100863;

    @ColorRes
    public static final int material_personalized_color_secondary = 2131100864;

    @ColorRes
    public static final int material_personalized_color_secondary_container = 2131100865;

    @ColorRes
    public static final int material_personalized_color_secondary_text = 2131100866;

    @ColorRes
    public static final int material_personalized_color_secondary_text_inverse = 2131100867;

    @ColorRes
    public static final int material_personalized_color_surface = 2131100868;

    @ColorRes
    public static final int material_personalized_color_surface_bright = 2131100869;

    @ColorRes
    public static final int material_personalized_color_surface_container = 2131100870;

    @ColorRes
    public static final int material_personalized_color_surface_container_high = 2131100871;

    @ColorRes
    public static final int material_personalized_color_surface_container_highest = 2131100872;

    @ColorRes
    public static final int material_personalized_color_surface_container_low = 2131100873;

    @ColorRes
    public static final int material_personalized_color_surface_container_lowest = 2131100874;

    @ColorRes
    public static final int material_personalized_color_surface_dim = 2131100875;

    @ColorRes
    public static final int material_personalized_color_surface_inverse = 2131100876;

    @ColorRes
    public static final int material_personalized_color_surface_variant = 2131100877;

    @ColorRes
    public static final int material_personalized_color_tertiary = 2131100878;

    @ColorRes
    public static final int material_personalized_color_tertiary_container = 2131100879;

    @ColorRes
    public static final int material_personalized_color_text_hint_foreground_inverse = 2131100880;

    @ColorRes
    public static final int material_personalized_color_text_primary_inverse = 2131100881;

    @ColorRes
    public static final int material_personalized_color_text_primary_inverse_disable_only = 2131100882;

    @ColorRes
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131100883;

    @ColorRes
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131100884;

    @ColorRes
    public static final int material_personalized_hint_foreground = 2131100885;

    @ColorRes
    public static final int material_personalized_hint_foreground_inverse = 2131100886;

    @ColorRes
    public static final int material_personalized_primary_inverse_text_disable_only = 2131100887;

    @ColorRes
    public static final int material_personalized_primary_text_disable_only = 2131100888;

    /**
     * The slider and timepicker ids in the material_ group are separate from the m3_ slider and
     * timepicker ids above. material_slider_thumb_color is 2131100894 and m3_slider_thumb_color is
     * 2131100540.
     */
    @ColorRes
    public static final int material_slider_active_tick_marks_color = 2131100889;

    @ColorRes
    public static final int material_slider_active_track_color = 2131100890;

    @ColorRes
    public static final int material_slider_halo_color = 2131100891;

    @ColorRes
    public static final int material_slider_inactive_tick_marks_color = 2131100892;

    @ColorRes
    public static final int material_slider_inactive_track_color = 2131100893;

    @ColorRes
    public static final int material_slider_thumb_color = 2131100894;

    @ColorRes
    public static final int material_timepicker_button_background = 2131100895;

    @ColorRes
    public static final int material_timepicker_button_stroke = 2131100896;

    @ColorRes
    public static final int material_timepicker_clock_text_color = 2131100897;

    @ColorRes
    public static final int material_timepicker_clockface = 2131100898;

    @ColorRes
    public static final int material_timepicker_modebutton_tint = 2131100899;

    @ColorRes
    public static final int mgainsboro = 2131100901;

    @ColorRes
    public static final int mgray = 2131100902;

    /**
     * The mtrl_ component ids follow the same split per widget as the m3_ ones, but they are
     * separate resources. mtrl_btn_ripple_color is 2131100912 and m3_button_ripple_color is
     * 2131100301.
     */
    @ColorRes
    public static final int mtrl_btn_bg_color_selector = 2131100911;

    @ColorRes
    public static final int mtrl_btn_ripple_color = 2131100912;

    @ColorRes
    public static final int mtrl_btn_stroke_color_selector = 2131100913;

    @ColorRes
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100914;

    @ColorRes
    public static final int mtrl_btn_text_btn_ripple_color = 2131100915;

    @ColorRes
    public static final int mtrl_btn_text_color_disabled = 2131100916;

    @ColorRes
    public static final int mtrl_btn_text_color_selector = 2131100917;

    @ColorRes
    public static final int mtrl_btn_transparent_bg_color = 2131100918;

    @ColorRes
    public static final int mtrl_calendar_item_stroke_color = 2131100919;

    @ColorRes
    public static final int mtrl_calendar_selected_range = 2131100920;

    @ColorRes
    public static final int mtrl_card_view_foreground = 2131100921;

    @ColorRes
    public static final int mtrl_card_view_ripple = 2131100922;

    @ColorRes
    public static final int mtrl_chip_background_color = 2131100923;

    @ColorRes
    public static final int mtrl_chip_close_icon_tint = 2131100924;

    @ColorRes
    public static final int mtrl_chip_surface_color = 2131100925;

    @ColorRes
    public static final int mtrl_chip_text_color = 2131100926;

    @ColorRes
    public static final int mtrl_choice_chip_background_color = 2131100927;

    @ColorRes
    public static final int mtrl_choice_chip_ripple_color = 2131100928;

    @ColorRes
    public static final int mtrl_choice_chip_text_color = 2131100929;

    @ColorRes
    public static final int mtrl_error = 2131100930;

    @ColorRes
    public static final int mtrl_fab_bg_color_selector = 2131100931;

    @ColorRes
    public static final int mtrl_fab_icon_text_color_selector = 2131100932;

    @ColorRes
    public static final int mtrl_fab_ripple_color = 2131100933;

    @ColorRes
    public static final int mtrl_filled_background_color = 2131100934;

    @ColorRes
    public static final int mtrl_filled_icon_tint = 2131100935;

    @ColorRes
    public static final int mtrl_filled_stroke_color = 2131100936;

    @ColorRes
    public static final int mtrl_indicator_text_color = 2131100937;

    @ColorRes
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100938;

    @ColorRes
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100939;

    @ColorRes
    public static final int mtrl_navigation_bar_item_tint = 2131100940;

    @ColorRes
    public static final int mtrl_navigation_bar_ripple_color = 2131100941;

    @ColorRes
    public static final int mtrl_navigation_item_background_color = 2131100942;

    @ColorRes
    public static final int mtrl_navigation_item_icon_tint = 2131100943;

    @ColorRes
    public static final int mtrl_navigation_item_text_color = 2131100944;

    @ColorRes
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100945;

    @ColorRes
    public static final int mtrl_on_surface_ripple_color = 2131100946;

    @ColorRes
    public static final int mtrl_outlined_icon_tint = 2131100947;

    @ColorRes
    public static final int mtrl_outlined_stroke_color = 2131100948;

    @ColorRes
    public static final int mtrl_popupmenu_overlay_color = 2131100949;

    @ColorRes
    public static final int mtrl_scrim_color = 2131100950;

    @ColorRes
    public static final int mtrl_switch_thumb_icon_tint = 2131100951;

    @ColorRes
    public static final int mtrl_switch_thumb_tint = 2131100952;

    @ColorRes
    public static final int mtrl_switch_track_decoration_tint = 2131100953;

    @ColorRes
    public static final int mtrl_switch_track_tint = 2131100954;

    @ColorRes
    public static final int mtrl_tabs_colored_ripple_color = 2131100955;

    @ColorRes
    public static final int mtrl_tabs_icon_color_selector = 2131100956;

    @ColorRes
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100957;

    @ColorRes
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100958;

    @ColorRes
    public static final int mtrl_tabs_ripple_color = 2131100959;

    @ColorRes
    public static final int mtrl_text_btn_text_color_selector = 2131100960;

    /**
     * The text input box stroke colors take one id per state: default, focused and hovered at
     * 2131100961, 2131100964 and 2131100965, with disabled and filled background in between. The
     * field that shows them decides which state's id to resolve.
     */
    @ColorRes
    public static final int mtrl_textinput_default_box_stroke_color = 2131100961;

    @ColorRes
    public static final int mtrl_textinput_disabled_color = 2131100962;

    @ColorRes
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100963;

    @ColorRes
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100964;

    @ColorRes
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100965;

    /**
     * The new_ set has its own tab text ids: checked, general and general_unchecked, 2131100970 to
     * 2131100972. Each state is a separate name, and the caller picks one per state.
     */
    @ColorRes
    public static final int new_access_word_gray = 2131100968;

    @ColorRes
    public static final int new_background_color = 2131100969;

    @ColorRes
    public static final int new_base_tab_checked_txt = 2131100970;

    @ColorRes
    public static final int new_base_tab_general_txt = 2131100971;

    @ColorRes
    public static final int new_base_tab_general_txt_unchecked = 2131100972;

    @ColorRes
    public static final int new_button_bg_color = 2131100973;

    @ColorRes
    public static final int new_wireless_day = 2131100979;

    @ColorRes
    public static final int notification_action_color_filter = 2131100981;

    @ColorRes
    public static final int notification_icon_bg_color = 2131100982;

    /**
     * The online_user_ ids, 2131100983 to 2131100989, are separate resources with one name per
     * category. A chart that gives categories different colors has to resolve each name on its
     * own.
     */
    @ColorRes
    public static final int online_user_avg = 2131100983;

    @ColorRes
    public static final int online_user_blue = 2131100984;

    @ColorRes
    public static final int online_user_current = 2131100985;

    @ColorRes
    public static final int online_user_malfunction = 2131100986;

    @ColorRes
    public static final int online_user_max = 2131100987;

    @ColorRes
    public static final int online_user_office = 2131100988;

    @ColorRes
    public static final int online_user_offline = 2131100989;

    @ColorRes
    public static final int orchid = 2131100990;

    /**
     * These are the primary material and text material dark/light pairs, each with its own id, for
     * example primary_material_dark 2131100998 and primary_material_light 2131100999. The caller
     * picks the theme variant by name.
     */
    @ColorRes
    public static final int primary_dark_material_dark = 2131100996;

    @ColorRes
    public static final int primary_dark_material_light = 2131100997;

    @ColorRes
    public static final int primary_material_dark = 2131100998;

    @ColorRes
    public static final int primary_material_light = 2131100999;

    @ColorRes
    public static final int primary_text_default_material_dark = 2131101000;

    @ColorRes
    public static final int primary_text_default_material_light = 2131101001;

    @ColorRes
    public static final int primary_text_disabled_material_dark = 2131101002;

    @ColorRes
    public static final int primary_text_disabled_material_light = 2131101003;

    @ColorRes
    public static final int quick_gray = 2131101005;

    /**
     * The rectangle_stroke_ ids cover error, offline, online, unregister and warning, 2131101010
     * to 2131101014. Going from a device state to one of these ids is up to the caller; no mapping
     * is declared here.
     */
    @ColorRes
    public static final int rectangle_stroke_error = 2131101010;

    @ColorRes
    public static final int rectangle_stroke_offline = 2131101011;

    @ColorRes
    public static final int rectangle_stroke_online = 2131101012;

    @ColorRes
    public static final int rectangle_stroke_unregister = 2131101013;

    @ColorRes
    public static final int rectangle_stroke_warning = 2131101014;

    @ColorRes
    public static final int regist_line = 2131101016;

    @ColorRes
    public static final int ring_green = 2131101022;

    @ColorRes
    public static final int ripple_material_dark = 2131101023;

    @ColorRes
    public static final int ripple_material_light = 2131101024;

    /**
     * roam_green (2131101025), roam_red (2131101026) and roam_yellow (2131101028) are three
     * separate resources. Code that shows a level with them has to choose the id itself.
     */
    @ColorRes
    public static final int roam_green = 2131101025;

    @ColorRes
    public static final int roam_red = 2131101026;

    @ColorRes
    public static final int roam_yellow = 2131101028;

    @ColorRes
    public static final int scale_cheek_black = 2131101029;

    @ColorRes
    public static final int scale_cheek_white = 2131101030;

    /**
     * The scankit_ ids are a separate set from the aul_common_ and aul_common_mjet_ viewfinder
     * names. scankit_viewfinder_mask is 2131101038, against 2131100047 and 2131099961. A scanner
     * view uses only the set whose names it resolves.
     */
    @ColorRes
    public static final int scankit_mask = 2131101034;

    @ColorRes
    public static final int scankit_viewfinder_corner = 2131101035;

    @ColorRes
    public static final int scankit_viewfinder_frame = 2131101036;

    @ColorRes
    public static final int scankit_viewfinder_lasers = 2131101037;

    @ColorRes
    public static final int scankit_viewfinder_mask = 2131101038;

    @ColorRes
    public static final int scankit_viewfinder_result_point_color = 2131101039;

    @ColorRes
    public static final int scankit_viewfinder_text_color = 2131101040;

    @ColorRes
    public static final int scankit_viewfinder_translant = 2131101041;

    @ColorRes
    public static final int secondary_text_default_material_dark = 2131101046;

    @ColorRes
    public static final int secondary_text_default_material_light = 2131101047;

    @ColorRes
    public static final int secondary_text_disabled_material_dark = 2131101048;

    @ColorRes
    public static final int secondary_text_disabled_material_light = 2131101049;

    /**
     * select_btn_border_color and the two speed test backgrounds are separate resources.
     * speedTest_background is 2131101060 and speed_test_bg is 2131101061, though they differ only
     * in how the name is written.
     */
    @ColorRes
    public static final int select_btn_border_color = 2131101055;

    @ColorRes
    public static final int speedTest_background = 2131101060;

    @ColorRes
    public static final int speed_test_bg = 2131101061;

    /**
     * The status_ text colors have one id per outcome: alarm, fail and success, with a blue
     * success variant at 2131101069. status_success_color (2131101067) and
     * status_success_txt_color (2131101068) are separate, so text and indicator can use different
     * resources.
     */
    @ColorRes
    public static final int status_alarm_txt_color = 2131101064;

    @ColorRes
    public static final int status_fail_color = 2131101065;

    @ColorRes
    public static final int status_fail_txt_color = 2131101066;

    @ColorRes
    public static final int status_success_color = 2131101067;

    @ColorRes
    public static final int status_success_txt_color = 2131101068;

    @ColorRes
    public static final int status_success_txt_color_blue = 2131101069;

    /**
     * The switch thumb ids separate disabled, normal and plain forms for each theme, 2131101074 to
     * 2131101079. The caller names the exact state and theme it needs.
     */
    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 2131101074;

    @ColorRes
    public static final int switch_thumb_disabled_material_light = 2131101075;

    @ColorRes
    public static final int switch_thumb_material_dark = 2131101076;

    @ColorRes
    public static final int switch_thumb_material_light = 2131101077;

    @ColorRes
    public static final int switch_thumb_normal_material_dark = 2131101078;

    @ColorRes
    public static final int switch_thumb_normal_material_light = 2131101079;

    /**
     * The top-level alert text set has cancel, destructive, others and title ids, 2131101080 to
     * 2131101083. The aul_common_ alert set above has only others and title, so code moving
     * between the sets must not expect cancel or destructive under the prefix.
     */
    @ColorRes
    public static final int textColor_alert_button_cancel = 2131101080;

    @ColorRes
    public static final int textColor_alert_button_destructive = 2131101081;

    @ColorRes
    public static final int textColor_alert_button_others = 2131101082;

    @ColorRes
    public static final int textColor_alert_title = 2131101083;

    @ColorRes
    public static final int text_light_gray = 2131101084;

    @ColorRes
    public static final int tool_background = 2131101090;

    /**
     * tooltip_background_dark (2131101091) and tooltip_background_light (2131101092) are separate
     * resources, and the caller picks one by name.
     */
    @ColorRes
    public static final int tooltip_background_dark = 2131101091;

    @ColorRes
    public static final int tooltip_background_light = 2131101092;

    /**
     * transparent (2131101094) and transparent_blue (2131101095) are separate ids. Neither one is
     * the same resource as aul_common_transparent or arroadtest_transparent.
     */
    @ColorRes
    public static final int transparent = 2131101094;

    @ColorRes
    public static final int transparent_blue = 2131101095;

    @ColorRes
    public static final int txt_color_dialog = 2131101097;

    @ColorRes
    public static final int use_background = 2131101099;

    @ColorRes
    public static final int view_color = 2131101103;

    /**
     * The top-level white (2131101106) is the highest of the many white ids listed here. Like the
     * others, it is a resource id and must go through a resolver, not be used as a color value.
     */
    @ColorRes
    public static final int white = 2131101106;

    @ColorRes
    public static final int wifiTest_background = 2131101108;

    @ColorRes
    public static final int wireless_grey = 2131101113;

    /**
     * The top-level word_ set ends the class; word_white at 2131101127 is its largest value. All
     * values fit below Integer.MAX_VALUE, 2147483647, by 16382520 at that last one, so each
     * literal is a valid positive int.
     */
    @ColorRes
    public static final int word_black = 2131101114;

    @ColorRes
    public static final int word_black_time = 2131101116;

    @ColorRes
    public static final int word_blue = 2131101117;

    @ColorRes
    public static final int word_gray = 2131101122;

    @ColorRes
    public static final int word_lightblack = 2131101125;

    @ColorRes
    public static final int word_white = 2131101127;

    /**
     * The private, empty constructor means no code outside this class can create an instance.
     * Every member is a static constant, so an instance would have no use.
     */
    private R$color() {
    }
}

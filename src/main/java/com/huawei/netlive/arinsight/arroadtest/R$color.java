/*
 * Supplies 813 named int constants from a single holder that has no behaviour beyond static
 * initialization. Each value is distinct, and read in declaration order the values strictly
 * ascend, because the names are sorted by character code and the numbers rise in that same order.
 * All but two fields carry their value in the declaration and so are compile-time constants.
 * arroadtest_black and arroadtest_white_gray are blank finals given their values in the static
 * initializer. Every field is static final, so callers share no mutable state, and the only timing
 * concern is that those two fields are set when the class initializes.
 */
package com.huawei.netlive.arinsight.arroadtest;

/**
 * Declared final with only a private constructor, so it can neither be subclassed nor
 * instantiated, and every member is reached statically, as in R$color.common_red. Every field is
 * an int between 0x7f060004 and 0x7f0605a4 inclusive, so all values are positive. The values form
 * contiguous runs separated by unused numbers. Stepping from one field's value by one therefore
 * reaches the next field only inside a run, and nothing in the class derives one value from
 * another.
 */
public final class R$color {
    /**
     * First contiguous run: the 27 fields from here through accent_material_light take 0x7f060004
     * to 0x7f06001e with no gap, one number per field (0x1e minus 0x04 is 26, plus one). Where two
     * names differ only by a trailing _dark or _light, the _dark name sorts first because 'd'
     * precedes 'l', so its value is one lower, as with this pair at 0x7f060004 and 0x7f060005.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060006;
    public static final int abc_btn_colored_text_material = 0x7f060007;
    public static final int abc_color_highlight_material = 0x7f060008;
    public static final int abc_decor_view_status_guard = 0x7f060009;
    public static final int abc_decor_view_status_guard_light = 0x7f06000a;
    public static final int abc_hint_foreground_material_dark = 0x7f06000b;
    public static final int abc_hint_foreground_material_light = 0x7f06000c;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;
    public static final int abc_primary_text_material_dark = 0x7f06000f;
    public static final int abc_primary_text_material_light = 0x7f060010;
    /**
     * A name that is a prefix of another sorts ahead of it, so abc_search_url_text (0x7f060011)
     * precedes its _normal, _pressed and _selected variants at 0x7f060012 to 0x7f060014, which
     * then follow the letters n, p, s. To keep the ascending order, a new variant name would need
     * a value that fits between its neighbours.
     */
    public static final int abc_search_url_text = 0x7f060011;
    public static final int abc_search_url_text_normal = 0x7f060012;
    public static final int abc_search_url_text_pressed = 0x7f060013;
    public static final int abc_search_url_text_selected = 0x7f060014;
    public static final int abc_secondary_text_material_dark = 0x7f060015;
    public static final int abc_secondary_text_material_light = 0x7f060016;
    public static final int abc_tint_btn_checkable = 0x7f060017;
    public static final int abc_tint_default = 0x7f060018;
    public static final int abc_tint_edittext = 0x7f060019;
    public static final int abc_tint_seek_thumb = 0x7f06001a;
    public static final int abc_tint_spinner = 0x7f06001b;
    public static final int abc_tint_switch_track = 0x7f06001c;
    public static final int accent_material_dark = 0x7f06001d;
    public static final int accent_material_light = 0x7f06001e;
    /**
     * A gap opens here: accent_material_light holds 0x7f06001e and this field holds 0x7f060022, so
     * 0x7f06001f, 0x7f060020 and 0x7f060021 belong to no field in this class. Code that walks
     * values by increment must not assume every number in a range names a field.
     */
    public static final int androidx_core_ripple_material_light = 0x7f060022;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060023;
    /**
     * The arroadtest fields occupy 27 consecutive numbers from 0x7f060034 to 0x7f06004e, but only
     * once the two values set in the static initializer are counted. arroadtest_black fills
     * 0x7f060035 and arroadtest_white_gray fills 0x7f06004d. The declarations alone show two holes
     * that are in fact taken.
     */
    public static final int arroadtest_back_black = 0x7f060034;
    /**
     * Blank final with no initializer; the static initializer supplies 0x7f060035, which slots
     * between arroadtest_back_black (0x7f060034) and arroadtest_black_E0 (0x7f060036). It is not a
     * constant variable in the Java sense, which has three effects. Other classes read it at run
     * time instead of copying the number in. That read triggers initialization of R$color. The
     * field cannot appear as a case label in a switch statement.
     */
    public static final int arroadtest_black;
    /**
     * Sorts one step after arroadtest_black because that name is its prefix, and before
     * arroadtest_blue_1a because 'a' in black precedes 'u' in blue.
     */
    public static final int arroadtest_black_E0 = 0x7f060036;
    public static final int arroadtest_blue_1a = 0x7f060037;
    /**
     * arroadtest_colorAccent (0x7f060038) sorts ahead of arroadtest_color_input_background
     * (0x7f060039) because the order is by character code, where uppercase 'A' (65) comes before
     * '_' (95). This is not dictionary order, so a new mixed-case name must be placed by code
     * point to keep the values ascending.
     */
    public static final int arroadtest_colorAccent = 0x7f060038;
    public static final int arroadtest_color_input_background = 0x7f060039;
    public static final int arroadtest_color_primary_60 = 0x7f06003a;
    public static final int arroadtest_dark_blue = 0x7f06003b;
    public static final int arroadtest_divide_line = 0x7f06003c;
    public static final int arroadtest_divide_line_2 = 0x7f06003d;
    public static final int arroadtest_gray = 0x7f06003e;
    public static final int arroadtest_gray_99000000 = 0x7f06003f;
    public static final int arroadtest_map_north = 0x7f060040;
    public static final int arroadtest_my_info_blue = 0x7f060041;
    public static final int arroadtest_my_info_grey = 0x7f060042;
    public static final int arroadtest_purple_200 = 0x7f060043;
    public static final int arroadtest_purple_700 = 0x7f060044;
    public static final int arroadtest_red = 0x7f060045;
    public static final int arroadtest_selector_blue_white_color = 0x7f060046;
    public static final int arroadtest_teal_200 = 0x7f060047;
    public static final int arroadtest_teal_700 = 0x7f060048;
    public static final int arroadtest_transparent = 0x7f060049;
    public static final int arroadtest_white = 0x7f06004a;
    /**
     * Uppercase sorts first again: arroadtest_white_Transparent (0x7f06004b) precedes
     * arroadtest_white_ffffff (0x7f06004c) because 'T' (84) is below 'f' (102).
     * arroadtest_white_gray (0x7f06004d) follows because 'g' is above 'f'. The bare
     * arroadtest_white (0x7f06004a) precedes all three because it is their common prefix.
     */
    public static final int arroadtest_white_Transparent = 0x7f06004b;
    public static final int arroadtest_white_ffffff = 0x7f06004c;
    /**
     * Second blank final, assigned 0x7f06004d in the static initializer; that is the one number
     * missing between arroadtest_white_ffffff (0x7f06004c) and arroadtest_white_title_color
     * (0x7f06004e). It has the same run-time read and switch-label limits as arroadtest_black. The
     * JVM completes the static initializer before any read from another class returns.
     */
    public static final int arroadtest_white_gray;
    public static final int arroadtest_white_title_color = 0x7f06004e;
    /**
     * Large jump: the previous field ends at 0x7f06004e and this one starts at 0x7f0601a4, leaving
     * 341 numbers unused by this class (0x1a3 minus 0x4f is 340, plus one). The four background_*
     * fields that follow are contiguous from 0x7f0601a4 to 0x7f0601a7, each _dark value one below
     * its _light partner.
     */
    public static final int background_floating_material_dark = 0x7f0601a4;
    public static final int background_floating_material_light = 0x7f0601a5;
    public static final int background_material_dark = 0x7f0601a6;
    public static final int background_material_light = 0x7f0601a7;
    /**
     * Six contiguous values, 0x7f0601ca to 0x7f0601cf, after 34 unused numbers following
     * 0x7f0601a7. Within the run, bright_foreground_disabled sorts ahead of
     * bright_foreground_inverse, which sorts ahead of the bare bright_foreground_material pair,
     * because 'd' and 'i' both precede 'm'.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f0601ca;
    public static final int bright_foreground_disabled_material_light = 0x7f0601cb;
    public static final int bright_foreground_inverse_material_dark = 0x7f0601cc;
    public static final int bright_foreground_inverse_material_light = 0x7f0601cd;
    public static final int bright_foreground_material_dark = 0x7f0601ce;
    public static final int bright_foreground_material_light = 0x7f0601cf;
    /**
     * Another short pair, 0x7f0601d7 and 0x7f0601d8, separated from the bright_foreground run by
     * seven unused numbers, 0x7f0601d0 through 0x7f0601d6.
     */
    public static final int button_material_dark = 0x7f0601d7;
    public static final int button_material_light = 0x7f0601d8;
    public static final int call_notification_answer_color = 0x7f0601df;
    public static final int call_notification_decline_color = 0x7f0601e0;
    /**
     * Four contiguous values from 0x7f0601e3 to 0x7f0601e6; the two numbers before them,
     * 0x7f0601e1 and 0x7f0601e2, are unused here. The shadow pair sorts end before start because
     * 'e' precedes 's', so cardview_shadow_end_color has the lower value.
     */
    public static final int cardview_dark_background = 0x7f0601e3;
    public static final int cardview_light_background = 0x7f0601e4;
    public static final int cardview_shadow_end_color = 0x7f0601e5;
    public static final int cardview_shadow_start_color = 0x7f0601e6;
    /**
     * The common_* names span 0x7f0601fa to 0x7f060208 but are not contiguous. 0x7f0601fd (between
     * common_deep_blue and common_edit_photo_color_black) and 0x7f060203 (between
     * common_edit_photo_color_yellow and common_red) name no field here. That gives 13 fields
     * across 15 numbers, so a name's position in this list and its offset from 0x7f0601fa drift
     * apart after each gap. For example, common_red, the ninth name (index 8), sits at offset 10.
     */
    public static final int common_bg_hint_black = 0x7f0601fa;
    public static final int common_color_explain = 0x7f0601fb;
    public static final int common_deep_blue = 0x7f0601fc;
    public static final int common_edit_photo_color_black = 0x7f0601fe;
    public static final int common_edit_photo_color_green = 0x7f0601ff;
    public static final int common_edit_photo_color_purple = 0x7f060200;
    public static final int common_edit_photo_color_red = 0x7f060201;
    public static final int common_edit_photo_color_yellow = 0x7f060202;
    public static final int common_red = 0x7f060204;
    public static final int common_stroke_blue = 0x7f060205;
    public static final int common_text_color = 0x7f060206;
    public static final int common_tip_color = 0x7f060207;
    public static final int common_white = 0x7f060208;
    /**
     * Thirty-eight fields, from here to design_snackbar_background_color, fill 0x7f060212 through
     * 0x7f060237 without a gap (0x237 minus 0x212 is 37, plus one). The first two names precede
     * the design_dark_default set because 'b' sorts before 'd'.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060212;
    public static final int design_box_stroke_color = 0x7f060213;
    /**
     * The 13 design_dark_default_color_* fields (0x7f060214 to 0x7f060220) and the 13
     * design_default_color_* fields (0x7f060221 to 0x7f06022d) list the same suffixes in the same
     * order. A suffix therefore has the same offset in both sets: _primary is 7 past the start, at
     * 0x7f06021b and 0x7f060228. The dark set comes first because 'a' in dark precedes 'e' in
     * default.
     */
    public static final int design_dark_default_color_background = 0x7f060214;
    public static final int design_dark_default_color_error = 0x7f060215;
    public static final int design_dark_default_color_on_background = 0x7f060216;
    public static final int design_dark_default_color_on_error = 0x7f060217;
    public static final int design_dark_default_color_on_primary = 0x7f060218;
    public static final int design_dark_default_color_on_secondary = 0x7f060219;
    public static final int design_dark_default_color_on_surface = 0x7f06021a;
    public static final int design_dark_default_color_primary = 0x7f06021b;
    public static final int design_dark_default_color_primary_dark = 0x7f06021c;
    public static final int design_dark_default_color_primary_variant = 0x7f06021d;
    public static final int design_dark_default_color_secondary = 0x7f06021e;
    public static final int design_dark_default_color_secondary_variant = 0x7f06021f;
    public static final int design_dark_default_color_surface = 0x7f060220;
    public static final int design_default_color_background = 0x7f060221;
    public static final int design_default_color_error = 0x7f060222;
    public static final int design_default_color_on_background = 0x7f060223;
    public static final int design_default_color_on_error = 0x7f060224;
    public static final int design_default_color_on_primary = 0x7f060225;
    public static final int design_default_color_on_secondary = 0x7f060226;
    public static final int design_default_color_on_surface = 0x7f060227;
    public static final int design_default_color_primary = 0x7f060228;
    public static final int design_default_color_primary_dark = 0x7f060229;
    public static final int design_default_color_primary_variant = 0x7f06022a;
    public static final int design_default_color_secondary = 0x7f06022b;
    public static final int design_default_color_secondary_variant = 0x7f06022c;
    public static final int design_default_color_surface = 0x7f06022d;
    /**
     * design_error follows the design_default set because 'e' follows 'd'. The seven design_fab_*
     * fields after it run from 0x7f06022f to 0x7f060235, with the shadow names ahead of the stroke
     * names because 'h' is below 't'.
     */
    public static final int design_error = 0x7f06022e;
    public static final int design_fab_shadow_end_color = 0x7f06022f;
    public static final int design_fab_shadow_mid_color = 0x7f060230;
    public static final int design_fab_shadow_start_color = 0x7f060231;
    public static final int design_fab_stroke_end_inner_color = 0x7f060232;
    public static final int design_fab_stroke_end_outer_color = 0x7f060233;
    public static final int design_fab_stroke_top_inner_color = 0x7f060234;
    public static final int design_fab_stroke_top_outer_color = 0x7f060235;
    public static final int design_icon_tint = 0x7f060236;
    public static final int design_snackbar_background_color = 0x7f060237;
    /**
     * Four values, 0x7f06023d to 0x7f060240, after five unused numbers (0x7f060238 to 0x7f06023c).
     * The disabled variants come before the plain dim_foreground_material pair because 'd'
     * precedes 'm'.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f06023d;
    public static final int dim_foreground_disabled_material_light = 0x7f06023e;
    public static final int dim_foreground_material_dark = 0x7f06023f;
    public static final int dim_foreground_material_light = 0x7f060240;
    /**
     * From here to highlighted_text_material_light the fields come in _dark/_light pairs starting
     * at 0x7f06024e, 0x7f060252 and 0x7f060262. Each pair is two consecutive numbers with the
     * _dark value lower, and the numbers between pairs, such as 0x7f060250 and 0x7f060251, belong
     * to no field.
     */
    public static final int error_color_material_dark = 0x7f06024e;
    public static final int error_color_material_light = 0x7f06024f;
    public static final int foreground_material_dark = 0x7f060252;
    public static final int foreground_material_light = 0x7f060253;
    public static final int highlighted_text_material_dark = 0x7f060262;
    public static final int highlighted_text_material_light = 0x7f060263;
    /**
     * Start of the longest unbroken run: 435 fields, from here through
     * m3_tonal_button_ripple_color_selector, take every number from 0x7f060286 to 0x7f060438
     * (0x438 minus 0x286 is 434, plus one). Inside this stretch a value can be checked by counting
     * declarations. For example, m3_button_background_color_selector comes four declarations later
     * and holds 0x7f06028a, four above 0x7f060286.
     */
    public static final int m3_appbar_overlay_color = 0x7f060286;
    public static final int m3_assist_chip_icon_tint_color = 0x7f060287;
    public static final int m3_assist_chip_stroke_color = 0x7f060288;
    public static final int m3_bottom_sheet_drag_handle_color = 0x7f060289;
    public static final int m3_button_background_color_selector = 0x7f06028a;
    public static final int m3_button_foreground_color_selector = 0x7f06028b;
    public static final int m3_button_outline_color_selector = 0x7f06028c;
    public static final int m3_button_ripple_color = 0x7f06028d;
    public static final int m3_button_ripple_color_selector = 0x7f06028e;
    public static final int m3_calendar_item_disabled_text = 0x7f06028f;
    public static final int m3_calendar_item_stroke_color = 0x7f060290;
    public static final int m3_card_foreground_color = 0x7f060291;
    public static final int m3_card_ripple_color = 0x7f060292;
    public static final int m3_card_stroke_color = 0x7f060293;
    public static final int m3_checkbox_button_icon_tint = 0x7f060294;
    public static final int m3_checkbox_button_tint = 0x7f060295;
    public static final int m3_chip_assist_text_color = 0x7f060296;
    public static final int m3_chip_background_color = 0x7f060297;
    public static final int m3_chip_ripple_color = 0x7f060298;
    public static final int m3_chip_stroke_color = 0x7f060299;
    public static final int m3_chip_text_color = 0x7f06029a;
    /**
     * m3_dark_* sorts ahead of m3_default_* because 'a' is below 'e'. The five dark text fields
     * (0x7f06029b to 0x7f06029f) therefore precede the two default ones (0x7f0602a0 and
     * 0x7f0602a1).
     */
    public static final int m3_dark_default_color_primary_text = 0x7f06029b;
    public static final int m3_dark_default_color_secondary_text = 0x7f06029c;
    public static final int m3_dark_highlighted_text = 0x7f06029d;
    public static final int m3_dark_hint_foreground = 0x7f06029e;
    public static final int m3_dark_primary_text_disable_only = 0x7f06029f;
    public static final int m3_default_color_primary_text = 0x7f0602a0;
    public static final int m3_default_color_secondary_text = 0x7f0602a1;
    /**
     * m3_dynamic_* names follow m3_default_* because 'y' sorts after 'e'. Each of the seven
     * m3_dark_* and m3_default_* text fields has an m3_dynamic_* counterpart exactly seven higher,
     * e.g. m3_dark_hint_foreground 0x7f06029e and m3_dynamic_dark_hint_foreground 0x7f0602a5. The
     * unprefixed m3_highlighted_text, m3_hint_foreground and m3_primary_text_disable_only sort
     * later, under 'h' and 'p', so that fixed distance does not apply to them.
     */
    public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0602a2;
    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0602a3;
    public static final int m3_dynamic_dark_highlighted_text = 0x7f0602a4;
    public static final int m3_dynamic_dark_hint_foreground = 0x7f0602a5;
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f0602a6;
    public static final int m3_dynamic_default_color_primary_text = 0x7f0602a7;
    public static final int m3_dynamic_default_color_secondary_text = 0x7f0602a8;
    public static final int m3_dynamic_highlighted_text = 0x7f0602a9;
    public static final int m3_dynamic_hint_foreground = 0x7f0602aa;
    public static final int m3_dynamic_primary_text_disable_only = 0x7f0602ab;
    public static final int m3_efab_ripple_color_selector = 0x7f0602ac;
    public static final int m3_elevated_chip_background_color = 0x7f0602ad;
    public static final int m3_fab_efab_background_color_selector = 0x7f0602ae;
    public static final int m3_fab_efab_foreground_color_selector = 0x7f0602af;
    public static final int m3_fab_ripple_color_selector = 0x7f0602b0;
    public static final int m3_filled_icon_button_container_color_selector = 0x7f0602b1;
    public static final int m3_highlighted_text = 0x7f0602b2;
    public static final int m3_hint_foreground = 0x7f0602b3;
    public static final int m3_icon_button_icon_color_selector = 0x7f0602b4;
    /**
     * The navigation_bar names precede navigation_item, which precede navigation_rail, because 'b'
     * is below 'i' and 'i' is below 'r'. Together these ten fields run from 0x7f0602b5 to
     * 0x7f0602be.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0602b5;
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0602b6;
    public static final int m3_navigation_bar_ripple_color_selector = 0x7f0602b7;
    public static final int m3_navigation_item_background_color = 0x7f0602b8;
    public static final int m3_navigation_item_icon_tint = 0x7f0602b9;
    public static final int m3_navigation_item_ripple_color = 0x7f0602ba;
    public static final int m3_navigation_item_text_color = 0x7f0602bb;
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f0602bc;
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7f0602bd;
    public static final int m3_navigation_rail_ripple_color_selector = 0x7f0602be;
    public static final int m3_popupmenu_overlay_color = 0x7f0602bf;
    public static final int m3_primary_text_disable_only = 0x7f0602c0;
    public static final int m3_radiobutton_button_tint = 0x7f0602c1;
    public static final int m3_radiobutton_ripple_tint = 0x7f0602c2;
    /**
     * m3_ref_palette_black sorts ahead of every m3_ref_palette_dynamic_* name because 'b' is below
     * 'd'. m3_ref_palette_white (0x7f060374) closes the palette names because 'w' is above every
     * other letter that follows m3_ref_palette_ here. Between them lie 176 palette fields,
     * 0x7f0602c4 through 0x7f060373.
     */
    public static final int m3_ref_palette_black = 0x7f0602c3;
    /**
     * Tone suffixes sort as text, not as numbers. neutral10 is 0x7f0602c5, neutral100 is
     * 0x7f0602c6 and neutral12 is 0x7f0602c7, and neutral4 (0x7f0602cd) lands after neutral30
     * (0x7f0602cc) because '4' follows '3'. A tone's value therefore cannot be found from its
     * numeric position. The 24 dynamic neutral fields occupy 0x7f0602c4 to 0x7f0602db in this text
     * order.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 0x7f0602c4;
    public static final int m3_ref_palette_dynamic_neutral10 = 0x7f0602c5;
    public static final int m3_ref_palette_dynamic_neutral100 = 0x7f0602c6;
    public static final int m3_ref_palette_dynamic_neutral12 = 0x7f0602c7;
    public static final int m3_ref_palette_dynamic_neutral17 = 0x7f0602c8;
    public static final int m3_ref_palette_dynamic_neutral20 = 0x7f0602c9;
    public static final int m3_ref_palette_dynamic_neutral22 = 0x7f0602ca;
    public static final int m3_ref_palette_dynamic_neutral24 = 0x7f0602cb;
    public static final int m3_ref_palette_dynamic_neutral30 = 0x7f0602cc;
    public static final int m3_ref_palette_dynamic_neutral4 = 0x7f0602cd;
    public static final int m3_ref_palette_dynamic_neutral40 = 0x7f0602ce;
    public static final int m3_ref_palette_dynamic_neutral50 = 0x7f0602cf;
    public static final int m3_ref_palette_dynamic_neutral6 = 0x7f0602d0;
    public static final int m3_ref_palette_dynamic_neutral60 = 0x7f0602d1;
    public static final int m3_ref_palette_dynamic_neutral70 = 0x7f0602d2;
    public static final int m3_ref_palette_dynamic_neutral80 = 0x7f0602d3;
    public static final int m3_ref_palette_dynamic_neutral87 = 0x7f0602d4;
    public static final int m3_ref_palette_dynamic_neutral90 = 0x7f0602d5;
    public static final int m3_ref_palette_dynamic_neutral92 = 0x7f0602d6;
    public static final int m3_ref_palette_dynamic_neutral94 = 0x7f0602d7;
    public static final int m3_ref_palette_dynamic_neutral95 = 0x7f0602d8;
    public static final int m3_ref_palette_dynamic_neutral96 = 0x7f0602d9;
    public static final int m3_ref_palette_dynamic_neutral98 = 0x7f0602da;
    public static final int m3_ref_palette_dynamic_neutral99 = 0x7f0602db;
    /**
     * neutral_variant names come after neutral99 because '_' (95) is above '9' (57). The 24
     * dynamic neutral_variant fields carry the same tone suffixes as the dynamic neutral ones, in
     * the same order, so each sits 24 above its neutral partner. For example, dynamic_neutral50 is
     * 0x7f0602cf and dynamic_neutral_variant50 is 0x7f0602e7.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f0602dc;
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f0602dd;
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f0602de;
    public static final int m3_ref_palette_dynamic_neutral_variant12 = 0x7f0602df;
    public static final int m3_ref_palette_dynamic_neutral_variant17 = 0x7f0602e0;
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f0602e1;
    public static final int m3_ref_palette_dynamic_neutral_variant22 = 0x7f0602e2;
    public static final int m3_ref_palette_dynamic_neutral_variant24 = 0x7f0602e3;
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f0602e4;
    public static final int m3_ref_palette_dynamic_neutral_variant4 = 0x7f0602e5;
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f0602e6;
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f0602e7;
    public static final int m3_ref_palette_dynamic_neutral_variant6 = 0x7f0602e8;
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f0602e9;
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f0602ea;
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f0602eb;
    public static final int m3_ref_palette_dynamic_neutral_variant87 = 0x7f0602ec;
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f0602ed;
    public static final int m3_ref_palette_dynamic_neutral_variant92 = 0x7f0602ee;
    public static final int m3_ref_palette_dynamic_neutral_variant94 = 0x7f0602ef;
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f0602f0;
    public static final int m3_ref_palette_dynamic_neutral_variant96 = 0x7f0602f1;
    public static final int m3_ref_palette_dynamic_neutral_variant98 = 0x7f0602f2;
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f0602f3;
    /**
     * The dynamic primary, secondary and tertiary families have 13 fields each, with tones 0, 10,
     * 100, 20, 30, 40, 50, 60, 70, 80, 90, 95 and 99. That is fewer than the 24 neutral tones, so
     * offsets do not carry over from the neutral families. Among these three the stride is exactly
     * 13: dynamic_primary40 is 0x7f0602f9, dynamic_secondary40 is 0x7f060306 and
     * dynamic_tertiary40 is 0x7f060313.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 0x7f0602f4;
    public static final int m3_ref_palette_dynamic_primary10 = 0x7f0602f5;
    public static final int m3_ref_palette_dynamic_primary100 = 0x7f0602f6;
    public static final int m3_ref_palette_dynamic_primary20 = 0x7f0602f7;
    public static final int m3_ref_palette_dynamic_primary30 = 0x7f0602f8;
    public static final int m3_ref_palette_dynamic_primary40 = 0x7f0602f9;
    public static final int m3_ref_palette_dynamic_primary50 = 0x7f0602fa;
    public static final int m3_ref_palette_dynamic_primary60 = 0x7f0602fb;
    public static final int m3_ref_palette_dynamic_primary70 = 0x7f0602fc;
    public static final int m3_ref_palette_dynamic_primary80 = 0x7f0602fd;
    public static final int m3_ref_palette_dynamic_primary90 = 0x7f0602fe;
    public static final int m3_ref_palette_dynamic_primary95 = 0x7f0602ff;
    public static final int m3_ref_palette_dynamic_primary99 = 0x7f060300;
    public static final int m3_ref_palette_dynamic_secondary0 = 0x7f060301;
    public static final int m3_ref_palette_dynamic_secondary10 = 0x7f060302;
    public static final int m3_ref_palette_dynamic_secondary100 = 0x7f060303;
    public static final int m3_ref_palette_dynamic_secondary20 = 0x7f060304;
    public static final int m3_ref_palette_dynamic_secondary30 = 0x7f060305;
    public static final int m3_ref_palette_dynamic_secondary40 = 0x7f060306;
    public static final int m3_ref_palette_dynamic_secondary50 = 0x7f060307;
    public static final int m3_ref_palette_dynamic_secondary60 = 0x7f060308;
    public static final int m3_ref_palette_dynamic_secondary70 = 0x7f060309;
    public static final int m3_ref_palette_dynamic_secondary80 = 0x7f06030a;
    public static final int m3_ref_palette_dynamic_secondary90 = 0x7f06030b;
    public static final int m3_ref_palette_dynamic_secondary95 = 0x7f06030c;
    public static final int m3_ref_palette_dynamic_secondary99 = 0x7f06030d;
    public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f06030e;
    public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f06030f;
    public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f060310;
    public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f060311;
    public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f060312;
    public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f060313;
    public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f060314;
    public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f060315;
    public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f060316;
    public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f060317;
    public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f060318;
    public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f060319;
    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f06031a;
    /**
     * The 13 m3_ref_palette_error* fields, 0x7f06031b to 0x7f060327, use the same 13 tone suffixes
     * as the dynamic primary family. They follow every m3_ref_palette_dynamic_* name because 'e'
     * is above 'd'.
     */
    public static final int m3_ref_palette_error0 = 0x7f06031b;
    public static final int m3_ref_palette_error10 = 0x7f06031c;
    public static final int m3_ref_palette_error100 = 0x7f06031d;
    public static final int m3_ref_palette_error20 = 0x7f06031e;
    public static final int m3_ref_palette_error30 = 0x7f06031f;
    public static final int m3_ref_palette_error40 = 0x7f060320;
    public static final int m3_ref_palette_error50 = 0x7f060321;
    public static final int m3_ref_palette_error60 = 0x7f060322;
    public static final int m3_ref_palette_error70 = 0x7f060323;
    public static final int m3_ref_palette_error80 = 0x7f060324;
    public static final int m3_ref_palette_error90 = 0x7f060325;
    public static final int m3_ref_palette_error95 = 0x7f060326;
    public static final int m3_ref_palette_error99 = 0x7f060327;
    /**
     * The fixed neutral set repeats the 24 tone suffixes of the dynamic neutral set, in the same
     * text order, from 0x7f060328 to 0x7f06033f. neutral10 here is 0x7f060329 against 0x7f0602c5
     * for its dynamic counterpart, a distance of 100 that holds for all 24 pairs.
     */
    public static final int m3_ref_palette_neutral0 = 0x7f060328;
    public static final int m3_ref_palette_neutral10 = 0x7f060329;
    public static final int m3_ref_palette_neutral100 = 0x7f06032a;
    public static final int m3_ref_palette_neutral12 = 0x7f06032b;
    public static final int m3_ref_palette_neutral17 = 0x7f06032c;
    public static final int m3_ref_palette_neutral20 = 0x7f06032d;
    public static final int m3_ref_palette_neutral22 = 0x7f06032e;
    public static final int m3_ref_palette_neutral24 = 0x7f06032f;
    public static final int m3_ref_palette_neutral30 = 0x7f060330;
    public static final int m3_ref_palette_neutral4 = 0x7f060331;
    public static final int m3_ref_palette_neutral40 = 0x7f060332;
    public static final int m3_ref_palette_neutral50 = 0x7f060333;
    public static final int m3_ref_palette_neutral6 = 0x7f060334;
    public static final int m3_ref_palette_neutral60 = 0x7f060335;
    public static final int m3_ref_palette_neutral70 = 0x7f060336;
    public static final int m3_ref_palette_neutral80 = 0x7f060337;
    public static final int m3_ref_palette_neutral87 = 0x7f060338;
    public static final int m3_ref_palette_neutral90 = 0x7f060339;
    public static final int m3_ref_palette_neutral92 = 0x7f06033a;
    public static final int m3_ref_palette_neutral94 = 0x7f06033b;
    public static final int m3_ref_palette_neutral95 = 0x7f06033c;
    public static final int m3_ref_palette_neutral96 = 0x7f06033d;
    public static final int m3_ref_palette_neutral98 = 0x7f06033e;
    public static final int m3_ref_palette_neutral99 = 0x7f06033f;
    /**
     * Unlike its dynamic counterpart, the fixed neutral_variant set has only 13 fields, 0x7f060340
     * to 0x7f06034c, using the 13-tone list. There is no neutral_variant12 or neutral_variant4
     * here, so the constant distance seen for neutral does not extend to neutral_variant.
     */
    public static final int m3_ref_palette_neutral_variant0 = 0x7f060340;
    public static final int m3_ref_palette_neutral_variant10 = 0x7f060341;
    public static final int m3_ref_palette_neutral_variant100 = 0x7f060342;
    public static final int m3_ref_palette_neutral_variant20 = 0x7f060343;
    public static final int m3_ref_palette_neutral_variant30 = 0x7f060344;
    public static final int m3_ref_palette_neutral_variant40 = 0x7f060345;
    public static final int m3_ref_palette_neutral_variant50 = 0x7f060346;
    public static final int m3_ref_palette_neutral_variant60 = 0x7f060347;
    public static final int m3_ref_palette_neutral_variant70 = 0x7f060348;
    public static final int m3_ref_palette_neutral_variant80 = 0x7f060349;
    public static final int m3_ref_palette_neutral_variant90 = 0x7f06034a;
    public static final int m3_ref_palette_neutral_variant95 = 0x7f06034b;
    public static final int m3_ref_palette_neutral_variant99 = 0x7f06034c;
    /**
     * The fixed primary, secondary and tertiary sets again have 13 fields each, starting at
     * 0x7f06034d, 0x7f06035a and 0x7f060367. Each fixed field is 89 above its dynamic counterpart,
     * e.g. primary40 at 0x7f060352 against 0x7f0602f9.
     */
    public static final int m3_ref_palette_primary0 = 0x7f06034d;
    public static final int m3_ref_palette_primary10 = 0x7f06034e;
    public static final int m3_ref_palette_primary100 = 0x7f06034f;
    public static final int m3_ref_palette_primary20 = 0x7f060350;
    public static final int m3_ref_palette_primary30 = 0x7f060351;
    public static final int m3_ref_palette_primary40 = 0x7f060352;
    public static final int m3_ref_palette_primary50 = 0x7f060353;
    public static final int m3_ref_palette_primary60 = 0x7f060354;
    public static final int m3_ref_palette_primary70 = 0x7f060355;
    public static final int m3_ref_palette_primary80 = 0x7f060356;
    public static final int m3_ref_palette_primary90 = 0x7f060357;
    public static final int m3_ref_palette_primary95 = 0x7f060358;
    public static final int m3_ref_palette_primary99 = 0x7f060359;
    public static final int m3_ref_palette_secondary0 = 0x7f06035a;
    public static final int m3_ref_palette_secondary10 = 0x7f06035b;
    public static final int m3_ref_palette_secondary100 = 0x7f06035c;
    public static final int m3_ref_palette_secondary20 = 0x7f06035d;
    public static final int m3_ref_palette_secondary30 = 0x7f06035e;
    public static final int m3_ref_palette_secondary40 = 0x7f06035f;
    public static final int m3_ref_palette_secondary50 = 0x7f060360;
    public static final int m3_ref_palette_secondary60 = 0x7f060361;
    public static final int m3_ref_palette_secondary70 = 0x7f060362;
    public static final int m3_ref_palette_secondary80 = 0x7f060363;
    public static final int m3_ref_palette_secondary90 = 0x7f060364;
    public static final int m3_ref_palette_secondary95 = 0x7f060365;
    public static final int m3_ref_palette_secondary99 = 0x7f060366;
    public static final int m3_ref_palette_tertiary0 = 0x7f060367;
    public static final int m3_ref_palette_tertiary10 = 0x7f060368;
    public static final int m3_ref_palette_tertiary100 = 0x7f060369;
    public static final int m3_ref_palette_tertiary20 = 0x7f06036a;
    public static final int m3_ref_palette_tertiary30 = 0x7f06036b;
    public static final int m3_ref_palette_tertiary40 = 0x7f06036c;
    public static final int m3_ref_palette_tertiary50 = 0x7f06036d;
    public static final int m3_ref_palette_tertiary60 = 0x7f06036e;
    public static final int m3_ref_palette_tertiary70 = 0x7f06036f;
    public static final int m3_ref_palette_tertiary80 = 0x7f060370;
    public static final int m3_ref_palette_tertiary90 = 0x7f060371;
    public static final int m3_ref_palette_tertiary95 = 0x7f060372;
    public static final int m3_ref_palette_tertiary99 = 0x7f060373;
    public static final int m3_ref_palette_white = 0x7f060374;
    public static final int m3_selection_control_ripple_color_selector = 0x7f060375;
    public static final int m3_simple_item_ripple_color = 0x7f060376;
    public static final int m3_slider_active_track_color = 0x7f060377;
    public static final int m3_slider_active_track_color_legacy = 0x7f060378;
    public static final int m3_slider_halo_color_legacy = 0x7f060379;
    public static final int m3_slider_inactive_track_color = 0x7f06037a;
    public static final int m3_slider_inactive_track_color_legacy = 0x7f06037b;
    public static final int m3_slider_thumb_color = 0x7f06037c;
    public static final int m3_slider_thumb_color_legacy = 0x7f06037d;
    public static final int m3_switch_thumb_tint = 0x7f06037e;
    public static final int m3_switch_track_tint = 0x7f06037f;
    /**
     * Four sets of 34 fields share one suffix order: dark_* from 0x7f060380, dynamic_dark_* from
     * 0x7f0603a2, dynamic_light_* from 0x7f0603c4 and light_* from 0x7f0603f2. A suffix therefore
     * has the same offset in each set. For example, _primary is 19 past the start, giving
     * 0x7f060393, 0x7f0603b5, 0x7f0603d7 and 0x7f060405. The dynamic sets sit between dark and
     * light because 'dy' sorts after 'da' and before 'l'.
     */
    public static final int m3_sys_color_dark_background = 0x7f060380;
    public static final int m3_sys_color_dark_error = 0x7f060381;
    public static final int m3_sys_color_dark_error_container = 0x7f060382;
    public static final int m3_sys_color_dark_inverse_on_surface = 0x7f060383;
    public static final int m3_sys_color_dark_inverse_primary = 0x7f060384;
    public static final int m3_sys_color_dark_inverse_surface = 0x7f060385;
    public static final int m3_sys_color_dark_on_background = 0x7f060386;
    public static final int m3_sys_color_dark_on_error = 0x7f060387;
    public static final int m3_sys_color_dark_on_error_container = 0x7f060388;
    public static final int m3_sys_color_dark_on_primary = 0x7f060389;
    public static final int m3_sys_color_dark_on_primary_container = 0x7f06038a;
    public static final int m3_sys_color_dark_on_secondary = 0x7f06038b;
    public static final int m3_sys_color_dark_on_secondary_container = 0x7f06038c;
    public static final int m3_sys_color_dark_on_surface = 0x7f06038d;
    public static final int m3_sys_color_dark_on_surface_variant = 0x7f06038e;
    public static final int m3_sys_color_dark_on_tertiary = 0x7f06038f;
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7f060390;
    public static final int m3_sys_color_dark_outline = 0x7f060391;
    public static final int m3_sys_color_dark_outline_variant = 0x7f060392;
    public static final int m3_sys_color_dark_primary = 0x7f060393;
    public static final int m3_sys_color_dark_primary_container = 0x7f060394;
    public static final int m3_sys_color_dark_secondary = 0x7f060395;
    public static final int m3_sys_color_dark_secondary_container = 0x7f060396;
    public static final int m3_sys_color_dark_surface = 0x7f060397;
    /**
     * The surface names follow prefix-then-letter order: surface (0x7f060397), then bright,
     * container, container_high, container_highest, container_low and container_lowest, then
     * surface_dim (0x7f06039e). _high precedes _low because 'h' is below 'l', and each bare name
     * precedes its longer extension.
     */
    public static final int m3_sys_color_dark_surface_bright = 0x7f060398;
    public static final int m3_sys_color_dark_surface_container = 0x7f060399;
    public static final int m3_sys_color_dark_surface_container_high = 0x7f06039a;
    public static final int m3_sys_color_dark_surface_container_highest = 0x7f06039b;
    public static final int m3_sys_color_dark_surface_container_low = 0x7f06039c;
    public static final int m3_sys_color_dark_surface_container_lowest = 0x7f06039d;
    public static final int m3_sys_color_dark_surface_dim = 0x7f06039e;
    public static final int m3_sys_color_dark_surface_variant = 0x7f06039f;
    public static final int m3_sys_color_dark_tertiary = 0x7f0603a0;
    public static final int m3_sys_color_dark_tertiary_container = 0x7f0603a1;
    public static final int m3_sys_color_dynamic_dark_background = 0x7f0603a2;
    public static final int m3_sys_color_dynamic_dark_error = 0x7f0603a3;
    public static final int m3_sys_color_dynamic_dark_error_container = 0x7f0603a4;
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0603a5;
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0603a6;
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0603a7;
    public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0603a8;
    public static final int m3_sys_color_dynamic_dark_on_error = 0x7f0603a9;
    public static final int m3_sys_color_dynamic_dark_on_error_container = 0x7f0603aa;
    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0603ab;
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0603ac;
    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0603ad;
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0603ae;
    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0603af;
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0603b0;
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0603b1;
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0603b2;
    public static final int m3_sys_color_dynamic_dark_outline = 0x7f0603b3;
    public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7f0603b4;
    public static final int m3_sys_color_dynamic_dark_primary = 0x7f0603b5;
    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0603b6;
    public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0603b7;
    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0603b8;
    public static final int m3_sys_color_dynamic_dark_surface = 0x7f0603b9;
    public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7f0603ba;
    public static final int m3_sys_color_dynamic_dark_surface_container = 0x7f0603bb;
    public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7f0603bc;
    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f0603bd;
    public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7f0603be;
    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f0603bf;
    public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7f0603c0;
    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f0603c1;
    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f0603c2;
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0603c3;
    public static final int m3_sys_color_dynamic_light_background = 0x7f0603c4;
    public static final int m3_sys_color_dynamic_light_error = 0x7f0603c5;
    public static final int m3_sys_color_dynamic_light_error_container = 0x7f0603c6;
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0603c7;
    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f0603c8;
    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f0603c9;
    public static final int m3_sys_color_dynamic_light_on_background = 0x7f0603ca;
    public static final int m3_sys_color_dynamic_light_on_error = 0x7f0603cb;
    public static final int m3_sys_color_dynamic_light_on_error_container = 0x7f0603cc;
    public static final int m3_sys_color_dynamic_light_on_primary = 0x7f0603cd;
    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f0603ce;
    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f0603cf;
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f0603d0;
    public static final int m3_sys_color_dynamic_light_on_surface = 0x7f0603d1;
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f0603d2;
    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f0603d3;
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f0603d4;
    public static final int m3_sys_color_dynamic_light_outline = 0x7f0603d5;
    public static final int m3_sys_color_dynamic_light_outline_variant = 0x7f0603d6;
    public static final int m3_sys_color_dynamic_light_primary = 0x7f0603d7;
    public static final int m3_sys_color_dynamic_light_primary_container = 0x7f0603d8;
    public static final int m3_sys_color_dynamic_light_secondary = 0x7f0603d9;
    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f0603da;
    public static final int m3_sys_color_dynamic_light_surface = 0x7f0603db;
    public static final int m3_sys_color_dynamic_light_surface_bright = 0x7f0603dc;
    public static final int m3_sys_color_dynamic_light_surface_container = 0x7f0603dd;
    public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7f0603de;
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7f0603df;
    public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7f0603e0;
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f0603e1;
    public static final int m3_sys_color_dynamic_light_surface_dim = 0x7f0603e2;
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f0603e3;
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7f0603e4;
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f0603e5;
    /**
     * The 12 m3_sys_color_dynamic_*_fixed fields (0x7f0603e6 to 0x7f0603f1) sort after
     * dynamic_light_* because 'o', 'p', 's' and 't' all follow 'l'. Their non-dynamic counterparts
     * come after the light set, at 0x7f060414 to 0x7f06041f, each exactly 46 above its dynamic
     * partner. For example, dynamic_primary_fixed is 0x7f0603ec and primary_fixed is 0x7f06041a.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7f0603e6;
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f0603e7;
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7f0603e8;
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f0603e9;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f0603ea;
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f0603eb;
    public static final int m3_sys_color_dynamic_primary_fixed = 0x7f0603ec;
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7f0603ed;
    public static final int m3_sys_color_dynamic_secondary_fixed = 0x7f0603ee;
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f0603ef;
    public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7f0603f0;
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f0603f1;
    public static final int m3_sys_color_light_background = 0x7f0603f2;
    public static final int m3_sys_color_light_error = 0x7f0603f3;
    public static final int m3_sys_color_light_error_container = 0x7f0603f4;
    public static final int m3_sys_color_light_inverse_on_surface = 0x7f0603f5;
    public static final int m3_sys_color_light_inverse_primary = 0x7f0603f6;
    public static final int m3_sys_color_light_inverse_surface = 0x7f0603f7;
    public static final int m3_sys_color_light_on_background = 0x7f0603f8;
    public static final int m3_sys_color_light_on_error = 0x7f0603f9;
    public static final int m3_sys_color_light_on_error_container = 0x7f0603fa;
    public static final int m3_sys_color_light_on_primary = 0x7f0603fb;
    public static final int m3_sys_color_light_on_primary_container = 0x7f0603fc;
    public static final int m3_sys_color_light_on_secondary = 0x7f0603fd;
    public static final int m3_sys_color_light_on_secondary_container = 0x7f0603fe;
    public static final int m3_sys_color_light_on_surface = 0x7f0603ff;
    public static final int m3_sys_color_light_on_surface_variant = 0x7f060400;
    public static final int m3_sys_color_light_on_tertiary = 0x7f060401;
    public static final int m3_sys_color_light_on_tertiary_container = 0x7f060402;
    public static final int m3_sys_color_light_outline = 0x7f060403;
    public static final int m3_sys_color_light_outline_variant = 0x7f060404;
    public static final int m3_sys_color_light_primary = 0x7f060405;
    public static final int m3_sys_color_light_primary_container = 0x7f060406;
    public static final int m3_sys_color_light_secondary = 0x7f060407;
    public static final int m3_sys_color_light_secondary_container = 0x7f060408;
    public static final int m3_sys_color_light_surface = 0x7f060409;
    public static final int m3_sys_color_light_surface_bright = 0x7f06040a;
    public static final int m3_sys_color_light_surface_container = 0x7f06040b;
    public static final int m3_sys_color_light_surface_container_high = 0x7f06040c;
    public static final int m3_sys_color_light_surface_container_highest = 0x7f06040d;
    public static final int m3_sys_color_light_surface_container_low = 0x7f06040e;
    public static final int m3_sys_color_light_surface_container_lowest = 0x7f06040f;
    public static final int m3_sys_color_light_surface_dim = 0x7f060410;
    public static final int m3_sys_color_light_surface_variant = 0x7f060411;
    public static final int m3_sys_color_light_tertiary = 0x7f060412;
    public static final int m3_sys_color_light_tertiary_container = 0x7f060413;
    public static final int m3_sys_color_on_primary_fixed = 0x7f060414;
    public static final int m3_sys_color_on_primary_fixed_variant = 0x7f060415;
    public static final int m3_sys_color_on_secondary_fixed = 0x7f060416;
    public static final int m3_sys_color_on_secondary_fixed_variant = 0x7f060417;
    public static final int m3_sys_color_on_tertiary_fixed = 0x7f060418;
    public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7f060419;
    public static final int m3_sys_color_primary_fixed = 0x7f06041a;
    public static final int m3_sys_color_primary_fixed_dim = 0x7f06041b;
    public static final int m3_sys_color_secondary_fixed = 0x7f06041c;
    public static final int m3_sys_color_secondary_fixed_dim = 0x7f06041d;
    public static final int m3_sys_color_tertiary_fixed = 0x7f06041e;
    public static final int m3_sys_color_tertiary_fixed_dim = 0x7f06041f;
    /**
     * Each _secondary name sorts immediately after its base name because the base is its prefix.
     * The three tabs pairs therefore alternate base and secondary: icon at 0x7f060420 and
     * 0x7f060421, ripple at 0x7f060422 and 0x7f060423, text at 0x7f060424 and 0x7f060425.
     */
    public static final int m3_tabs_icon_color = 0x7f060420;
    public static final int m3_tabs_icon_color_secondary = 0x7f060421;
    public static final int m3_tabs_ripple_color = 0x7f060422;
    public static final int m3_tabs_ripple_color_secondary = 0x7f060423;
    public static final int m3_tabs_text_color = 0x7f060424;
    public static final int m3_tabs_text_color_secondary = 0x7f060425;
    public static final int m3_text_button_background_color_selector = 0x7f060426;
    public static final int m3_text_button_foreground_color_selector = 0x7f060427;
    public static final int m3_text_button_ripple_color_selector = 0x7f060428;
    public static final int m3_textfield_filled_background_color = 0x7f060429;
    public static final int m3_textfield_indicator_text_color = 0x7f06042a;
    public static final int m3_textfield_input_text_color = 0x7f06042b;
    public static final int m3_textfield_label_color = 0x7f06042c;
    public static final int m3_textfield_stroke_color = 0x7f06042d;
    public static final int m3_timepicker_button_background_color = 0x7f06042e;
    public static final int m3_timepicker_button_ripple_color = 0x7f06042f;
    public static final int m3_timepicker_button_text_color = 0x7f060430;
    public static final int m3_timepicker_clock_text_color = 0x7f060431;
    public static final int m3_timepicker_display_background_color = 0x7f060432;
    public static final int m3_timepicker_display_ripple_color = 0x7f060433;
    public static final int m3_timepicker_display_text_color = 0x7f060434;
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f060435;
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7f060436;
    public static final int m3_timepicker_time_input_stroke_color = 0x7f060437;
    /**
     * Last field of the unbroken run that began at m3_appbar_overlay_color. The seven numbers
     * 0x7f060439 to 0x7f06043f after it name no field here, and the material_* fields resume at
     * 0x7f060440.
     */
    public static final int m3_tonal_button_ripple_color_selector = 0x7f060438;
    /**
     * The material_* run is 164 fields with no gap, 0x7f060440 through
     * material_timepicker_modebutton_tint at 0x7f0604e3 (0xe3 minus 0x40 is 163, plus one).
     */
    public static final int material_blue_grey_800 = 0x7f060440;
    public static final int material_blue_grey_900 = 0x7f060441;
    public static final int material_blue_grey_950 = 0x7f060442;
    public static final int material_cursor_color = 0x7f060443;
    public static final int material_deep_teal_200 = 0x7f060444;
    public static final int material_deep_teal_500 = 0x7f060445;
    public static final int material_divider_color = 0x7f060446;
    /**
     * Eight fields, 0x7f060447 to 0x7f06044e. The four _dark_ names come first and the four
     * _light_ names follow in the same suffix order, so each light field is exactly four above its
     * dark counterpart. For example, material_dynamic_color_dark_error is 0x7f060447 and
     * material_dynamic_color_light_error is 0x7f06044b.
     */
    public static final int material_dynamic_color_dark_error = 0x7f060447;
    public static final int material_dynamic_color_dark_error_container = 0x7f060448;
    public static final int material_dynamic_color_dark_on_error = 0x7f060449;
    public static final int material_dynamic_color_dark_on_error_container = 0x7f06044a;
    public static final int material_dynamic_color_light_error = 0x7f06044b;
    public static final int material_dynamic_color_light_error_container = 0x7f06044c;
    public static final int material_dynamic_color_light_on_error = 0x7f06044d;
    public static final int material_dynamic_color_light_on_error_container = 0x7f06044e;
    /**
     * Five material_dynamic_* families of 13 fields each, using the 13-tone list, lie end to end
     * from 0x7f06044f to 0x7f06048f. Each family therefore starts 13 after the previous one:
     * neutral at 0x7f06044f, neutral_variant at 0x7f06045c, primary at 0x7f060469, secondary at
     * 0x7f060476 and tertiary at 0x7f060483.
     */
    public static final int material_dynamic_neutral0 = 0x7f06044f;
    public static final int material_dynamic_neutral10 = 0x7f060450;
    public static final int material_dynamic_neutral100 = 0x7f060451;
    public static final int material_dynamic_neutral20 = 0x7f060452;
    public static final int material_dynamic_neutral30 = 0x7f060453;
    public static final int material_dynamic_neutral40 = 0x7f060454;
    public static final int material_dynamic_neutral50 = 0x7f060455;
    public static final int material_dynamic_neutral60 = 0x7f060456;
    public static final int material_dynamic_neutral70 = 0x7f060457;
    public static final int material_dynamic_neutral80 = 0x7f060458;
    public static final int material_dynamic_neutral90 = 0x7f060459;
    public static final int material_dynamic_neutral95 = 0x7f06045a;
    public static final int material_dynamic_neutral99 = 0x7f06045b;
    public static final int material_dynamic_neutral_variant0 = 0x7f06045c;
    public static final int material_dynamic_neutral_variant10 = 0x7f06045d;
    public static final int material_dynamic_neutral_variant100 = 0x7f06045e;
    public static final int material_dynamic_neutral_variant20 = 0x7f06045f;
    public static final int material_dynamic_neutral_variant30 = 0x7f060460;
    public static final int material_dynamic_neutral_variant40 = 0x7f060461;
    public static final int material_dynamic_neutral_variant50 = 0x7f060462;
    public static final int material_dynamic_neutral_variant60 = 0x7f060463;
    public static final int material_dynamic_neutral_variant70 = 0x7f060464;
    public static final int material_dynamic_neutral_variant80 = 0x7f060465;
    public static final int material_dynamic_neutral_variant90 = 0x7f060466;
    public static final int material_dynamic_neutral_variant95 = 0x7f060467;
    public static final int material_dynamic_neutral_variant99 = 0x7f060468;
    public static final int material_dynamic_primary0 = 0x7f060469;
    public static final int material_dynamic_primary10 = 0x7f06046a;
    public static final int material_dynamic_primary100 = 0x7f06046b;
    public static final int material_dynamic_primary20 = 0x7f06046c;
    public static final int material_dynamic_primary30 = 0x7f06046d;
    public static final int material_dynamic_primary40 = 0x7f06046e;
    public static final int material_dynamic_primary50 = 0x7f06046f;
    public static final int material_dynamic_primary60 = 0x7f060470;
    public static final int material_dynamic_primary70 = 0x7f060471;
    public static final int material_dynamic_primary80 = 0x7f060472;
    public static final int material_dynamic_primary90 = 0x7f060473;
    public static final int material_dynamic_primary95 = 0x7f060474;
    public static final int material_dynamic_primary99 = 0x7f060475;
    public static final int material_dynamic_secondary0 = 0x7f060476;
    public static final int material_dynamic_secondary10 = 0x7f060477;
    public static final int material_dynamic_secondary100 = 0x7f060478;
    public static final int material_dynamic_secondary20 = 0x7f060479;
    public static final int material_dynamic_secondary30 = 0x7f06047a;
    public static final int material_dynamic_secondary40 = 0x7f06047b;
    public static final int material_dynamic_secondary50 = 0x7f06047c;
    public static final int material_dynamic_secondary60 = 0x7f06047d;
    public static final int material_dynamic_secondary70 = 0x7f06047e;
    public static final int material_dynamic_secondary80 = 0x7f06047f;
    public static final int material_dynamic_secondary90 = 0x7f060480;
    public static final int material_dynamic_secondary95 = 0x7f060481;
    public static final int material_dynamic_secondary99 = 0x7f060482;
    public static final int material_dynamic_tertiary0 = 0x7f060483;
    public static final int material_dynamic_tertiary10 = 0x7f060484;
    public static final int material_dynamic_tertiary100 = 0x7f060485;
    public static final int material_dynamic_tertiary20 = 0x7f060486;
    public static final int material_dynamic_tertiary30 = 0x7f060487;
    public static final int material_dynamic_tertiary40 = 0x7f060488;
    public static final int material_dynamic_tertiary50 = 0x7f060489;
    public static final int material_dynamic_tertiary60 = 0x7f06048a;
    public static final int material_dynamic_tertiary70 = 0x7f06048b;
    public static final int material_dynamic_tertiary80 = 0x7f06048c;
    public static final int material_dynamic_tertiary90 = 0x7f06048d;
    public static final int material_dynamic_tertiary95 = 0x7f06048e;
    public static final int material_dynamic_tertiary99 = 0x7f06048f;
    /**
     * material_grey names sort as text, so material_grey_50 (0x7f060492) lands after
     * material_grey_300 (0x7f060491) and before material_grey_600, because '5' lies between '3'
     * and '6'. A value for a new grey tone must follow that text order, not the numeric one.
     */
    public static final int material_grey_100 = 0x7f060490;
    public static final int material_grey_300 = 0x7f060491;
    public static final int material_grey_50 = 0x7f060492;
    public static final int material_grey_600 = 0x7f060493;
    public static final int material_grey_800 = 0x7f060494;
    public static final int material_grey_850 = 0x7f060495;
    public static final int material_grey_900 = 0x7f060496;
    public static final int material_harmonized_color_error = 0x7f060497;
    public static final int material_harmonized_color_error_container = 0x7f060498;
    public static final int material_harmonized_color_on_error = 0x7f060499;
    public static final int material_harmonized_color_on_error_container = 0x7f06049a;
    /**
     * Three groups of three, for background, primary and surface, each ordered disabled,
     * emphasis_high_type, emphasis_medium, because 'd' precedes 'e' and 'h' precedes 'm'. The
     * groups start at 0x7f06049b, 0x7f06049e and 0x7f0604a1, three apart.
     * material_on_surface_stroke (0x7f0604a4) closes the surface group because 's' follows 'e'.
     */
    public static final int material_on_background_disabled = 0x7f06049b;
    public static final int material_on_background_emphasis_high_type = 0x7f06049c;
    public static final int material_on_background_emphasis_medium = 0x7f06049d;
    public static final int material_on_primary_disabled = 0x7f06049e;
    public static final int material_on_primary_emphasis_high_type = 0x7f06049f;
    public static final int material_on_primary_emphasis_medium = 0x7f0604a0;
    public static final int material_on_surface_disabled = 0x7f0604a1;
    public static final int material_on_surface_emphasis_high_type = 0x7f0604a2;
    public static final int material_on_surface_emphasis_medium = 0x7f0604a3;
    public static final int material_on_surface_stroke = 0x7f0604a4;
    /**
     * With its double underscore, this name sorts before material_personalized_color_background
     * because '_' (95) is below 'c' (99). Its value 0x7f0604a5 and its _inverse partner 0x7f0604a6
     * therefore precede the color_* names, which start at 0x7f0604a7.
     */
    public static final int material_personalized__highlighted_text = 0x7f0604a5;
    public static final int material_personalized__highlighted_text_inverse = 0x7f0604a6;
    /**
     * The 46 material_personalized_color_* fields run from 0x7f0604a7 to 0x7f0604d4 (0xd4 minus
     * 0xa7 is 45, plus one). The five text_* names come last, at 0x7f0604d0 to 0x7f0604d4, because
     * 'x' in text follows 'r' in tertiary.
     */
    public static final int material_personalized_color_background = 0x7f0604a7;
    public static final int material_personalized_color_control_activated = 0x7f0604a8;
    public static final int material_personalized_color_control_highlight = 0x7f0604a9;
    public static final int material_personalized_color_control_normal = 0x7f0604aa;
    public static final int material_personalized_color_error = 0x7f0604ab;
    public static final int material_personalized_color_error_container = 0x7f0604ac;
    public static final int material_personalized_color_on_background = 0x7f0604ad;
    public static final int material_personalized_color_on_error = 0x7f0604ae;
    public static final int material_personalized_color_on_error_container = 0x7f0604af;
    public static final int material_personalized_color_on_primary = 0x7f0604b0;
    public static final int material_personalized_color_on_primary_container = 0x7f0604b1;
    public static final int material_personalized_color_on_secondary = 0x7f0604b2;
    public static final int material_personalized_color_on_secondary_container = 0x7f0604b3;
    public static final int material_personalized_color_on_surface = 0x7f0604b4;
    public static final int material_personalized_color_on_surface_inverse = 0x7f0604b5;
    public static final int material_personalized_color_on_surface_variant = 0x7f0604b6;
    public static final int material_personalized_color_on_tertiary = 0x7f0604b7;
    public static final int material_personalized_color_on_tertiary_container = 0x7f0604b8;
    public static final int material_personalized_color_outline = 0x7f0604b9;
    public static final int material_personalized_color_outline_variant = 0x7f0604ba;
    public static final int material_personalized_color_primary = 0x7f0604bb;
    public static final int material_personalized_color_primary_container = 0x7f0604bc;
    public static final int material_personalized_color_primary_inverse = 0x7f0604bd;
    public static final int material_personalized_color_primary_text = 0x7f0604be;
    public static final int material_personalized_color_primary_text_inverse = 0x7f0604bf;
    public static final int material_personalized_color_secondary = 0x7f0604c0;
    public static final int material_personalized_color_secondary_container = 0x7f0604c1;
    public static final int material_personalized_color_secondary_text = 0x7f0604c2;
    public static final int material_personalized_color_secondary_text_inverse = 0x7f0604c3;
    public static final int material_personalized_color_surface = 0x7f0604c4;
    public static final int material_personalized_color_surface_bright = 0x7f0604c5;
    public static final int material_personalized_color_surface_container = 0x7f0604c6;
    public static final int material_personalized_color_surface_container_high = 0x7f0604c7;
    public static final int material_personalized_color_surface_container_highest = 0x7f0604c8;
    public static final int material_personalized_color_surface_container_low = 0x7f0604c9;
    public static final int material_personalized_color_surface_container_lowest = 0x7f0604ca;
    public static final int material_personalized_color_surface_dim = 0x7f0604cb;
    public static final int material_personalized_color_surface_inverse = 0x7f0604cc;
    public static final int material_personalized_color_surface_variant = 0x7f0604cd;
    public static final int material_personalized_color_tertiary = 0x7f0604ce;
    public static final int material_personalized_color_tertiary_container = 0x7f0604cf;
    public static final int material_personalized_color_text_hint_foreground_inverse = 0x7f0604d0;
    public static final int material_personalized_color_text_primary_inverse = 0x7f0604d1;
    public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7f0604d2;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f0604d3;
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f0604d4;
    /**
     * Four fields, 0x7f0604d5 to 0x7f0604d8, placed after all color_* names because 'h' and 'p'
     * follow 'c'. Each inverse form sits directly after its base name, which is its prefix.
     */
    public static final int material_personalized_hint_foreground = 0x7f0604d5;
    public static final int material_personalized_hint_foreground_inverse = 0x7f0604d6;
    public static final int material_personalized_primary_inverse_text_disable_only = 0x7f0604d7;
    public static final int material_personalized_primary_text_disable_only = 0x7f0604d8;
    public static final int material_slider_active_tick_marks_color = 0x7f0604d9;
    public static final int material_slider_active_track_color = 0x7f0604da;
    public static final int material_slider_halo_color = 0x7f0604db;
    public static final int material_slider_inactive_tick_marks_color = 0x7f0604dc;
    public static final int material_slider_inactive_track_color = 0x7f0604dd;
    public static final int material_slider_thumb_color = 0x7f0604de;
    public static final int material_timepicker_button_background = 0x7f0604df;
    public static final int material_timepicker_button_stroke = 0x7f0604e0;
    public static final int material_timepicker_clock_text_color = 0x7f0604e1;
    public static final int material_timepicker_clockface = 0x7f0604e2;
    public static final int material_timepicker_modebutton_tint = 0x7f0604e3;
    /**
     * After material_timepicker_modebutton_tint at 0x7f0604e3, the eleven numbers 0x7f0604e4 to
     * 0x7f0604ee are unused here. The mtrl_* run then fills 0x7f0604ef to 0x7f060525 without a
     * gap, 55 fields ending at mtrl_textinput_hovered_box_stroke_color.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7f0604ef;
    public static final int mtrl_btn_ripple_color = 0x7f0604f0;
    public static final int mtrl_btn_stroke_color_selector = 0x7f0604f1;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0604f2;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0604f3;
    public static final int mtrl_btn_text_color_disabled = 0x7f0604f4;
    public static final int mtrl_btn_text_color_selector = 0x7f0604f5;
    public static final int mtrl_btn_transparent_bg_color = 0x7f0604f6;
    public static final int mtrl_calendar_item_stroke_color = 0x7f0604f7;
    public static final int mtrl_calendar_selected_range = 0x7f0604f8;
    public static final int mtrl_card_view_foreground = 0x7f0604f9;
    public static final int mtrl_card_view_ripple = 0x7f0604fa;
    public static final int mtrl_chip_background_color = 0x7f0604fb;
    public static final int mtrl_chip_close_icon_tint = 0x7f0604fc;
    public static final int mtrl_chip_surface_color = 0x7f0604fd;
    public static final int mtrl_chip_text_color = 0x7f0604fe;
    public static final int mtrl_choice_chip_background_color = 0x7f0604ff;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060500;
    public static final int mtrl_choice_chip_text_color = 0x7f060501;
    public static final int mtrl_error = 0x7f060502;
    public static final int mtrl_fab_bg_color_selector = 0x7f060503;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060504;
    public static final int mtrl_fab_ripple_color = 0x7f060505;
    public static final int mtrl_filled_background_color = 0x7f060506;
    public static final int mtrl_filled_icon_tint = 0x7f060507;
    public static final int mtrl_filled_stroke_color = 0x7f060508;
    public static final int mtrl_indicator_text_color = 0x7f060509;
    /**
     * Colored variants sort before plain ones: mtrl_navigation_bar_colored_item_tint (0x7f06050a)
     * comes ahead of mtrl_navigation_bar_item_tint (0x7f06050c) because 'c' is below 'i'.
     */
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06050a;
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f06050b;
    public static final int mtrl_navigation_bar_item_tint = 0x7f06050c;
    public static final int mtrl_navigation_bar_ripple_color = 0x7f06050d;
    public static final int mtrl_navigation_item_background_color = 0x7f06050e;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06050f;
    public static final int mtrl_navigation_item_text_color = 0x7f060510;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060511;
    public static final int mtrl_on_surface_ripple_color = 0x7f060512;
    public static final int mtrl_outlined_icon_tint = 0x7f060513;
    public static final int mtrl_outlined_stroke_color = 0x7f060514;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060515;
    public static final int mtrl_scrim_color = 0x7f060516;
    public static final int mtrl_switch_thumb_icon_tint = 0x7f060517;
    public static final int mtrl_switch_thumb_tint = 0x7f060518;
    public static final int mtrl_switch_track_decoration_tint = 0x7f060519;
    public static final int mtrl_switch_track_tint = 0x7f06051a;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f06051b;
    public static final int mtrl_tabs_icon_color_selector = 0x7f06051c;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06051d;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06051e;
    public static final int mtrl_tabs_ripple_color = 0x7f06051f;
    public static final int mtrl_text_btn_text_color_selector = 0x7f060520;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060521;
    public static final int mtrl_textinput_disabled_color = 0x7f060522;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060523;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060524;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060525;
    /**
     * A gap of 15 unused numbers, 0x7f060526 to 0x7f060534, separates the mtrl_* run from this
     * pair at 0x7f060535 and 0x7f060536.
     */
    public static final int notification_action_color_filter = 0x7f060535;
    public static final int notification_icon_bg_color = 0x7f060536;
    /**
     * Eight contiguous values, 0x7f060544 to 0x7f06054b, after 14 unused numbers from 0x7f060537.
     * primary_dark_material_* sorts before primary_material_* because 'd' precedes 'm', and
     * primary_text_* follows because 't' is above 'm'.
     */
    public static final int primary_dark_material_dark = 0x7f060544;
    public static final int primary_dark_material_light = 0x7f060545;
    public static final int primary_material_dark = 0x7f060546;
    public static final int primary_material_light = 0x7f060547;
    public static final int primary_text_default_material_dark = 0x7f060548;
    public static final int primary_text_default_material_light = 0x7f060549;
    public static final int primary_text_disabled_material_dark = 0x7f06054a;
    public static final int primary_text_disabled_material_light = 0x7f06054b;
    /**
     * The ripple pair at 0x7f06055f and 0x7f060560 comes after 19 unused numbers (0x7f06054c to
     * 0x7f06055e). The secondary_text_* fields that follow start at 0x7f060576, after 21 more.
     */
    public static final int ripple_material_dark = 0x7f06055f;
    public static final int ripple_material_light = 0x7f060560;
    public static final int secondary_text_default_material_dark = 0x7f060576;
    public static final int secondary_text_default_material_light = 0x7f060577;
    public static final int secondary_text_disabled_material_dark = 0x7f060578;
    public static final int secondary_text_disabled_material_light = 0x7f060579;
    /**
     * Six contiguous values, 0x7f060592 to 0x7f060597, each _dark one below its _light partner.
     * switch_thumb_disabled sorts first, then switch_thumb_material, then switch_thumb_normal,
     * following 'd' < 'm' < 'n'.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f060592;
    public static final int switch_thumb_disabled_material_light = 0x7f060593;
    public static final int switch_thumb_material_dark = 0x7f060594;
    public static final int switch_thumb_material_light = 0x7f060595;
    public static final int switch_thumb_normal_material_dark = 0x7f060596;
    public static final int switch_thumb_normal_material_light = 0x7f060597;
    /**
     * The last pair holds the two highest values in the class, 0x7f0605a3 and 0x7f0605a4, reached
     * after eleven unused numbers from 0x7f060598 to 0x7f0605a2.
     */
    public static final int tooltip_background_dark = 0x7f0605a3;
    public static final int tooltip_background_light = 0x7f0605a4;

    static {
        // Runs once, when R$color is initialized, and gives the two blank finals their values.
        // Each must be assigned exactly once here or compilation fails. The value keeps the
        // class-wide ascending order: 0x7f060035 falls between 0x7f060034 and 0x7f060036.
        arroadtest_black = 0x7f060035;
        // 0x7f06004d fills the single slot between arroadtest_white_ffffff (0x7f06004c) and
        // arroadtest_white_title_color (0x7f06004e). The order of the two assignments does not
        // matter, because neither reads the other and no other field depends on them.
        arroadtest_white_gray = 0x7f06004d;
    }

    /**
     * Declaring this empty private constructor stops Java from adding a default constructor, so no
     * instance can be created outside the class.
     */
    private R$color() {
    }
}

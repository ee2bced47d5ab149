/*
 * Maps 786 color resource names to the integer IDs that the Android resource system uses to look
 * those colors up; the table holds int constants and nothing else. A caller passes a field such as
 * common_white to a lookup like Resources.getColor or ContextCompat.getColor, and that lookup
 * returns the ARGB value for the current configuration. The constant itself holds no color. Every
 * value has the form 0x7F06XXXX: the top byte is the package, the next byte is the type shared by
 * every entry here, and the low 16 bits are the entry index. There is no state, no method and no
 * required call order; the table is only read.
 */
package com.huawei.netlive.arinsight.common;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every use is a static field read such as R$color.common_red. Each field is
 * static final with a constant initializer, so javac copies its value into any class that reads
 * it. A changed number here reaches a caller only when that caller is recompiled against the new
 * table, and a stale caller keeps resolving the old ID.
 */
public final class R$color {
    /**
     * Entry 0x0004 is the lowest index in the table, and the IDs rise field by field down to
     * 0x7F0605A4 on the last line. Worked split of this value: 0x7F060004 gives package 0x7F, type
     * 0x06 and entry 0x0004, which is 4. Resolving an int that the resource table does not hold
     * makes Resources.getColor throw Resources.NotFoundException, so pass these named fields
     * rather than numbers built by hand.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7F060004; // color:abc_background_cache_hint_selector_material_dark
    /**
     * A dark variant and its light variant sit next to each other and differ by one in the ID,
     * here 0x7F060004 and 0x7F060005. The table does not pick between them: the caller decides
     * which constant to resolve, and swapping the two changes only which stored value the lookup
     * returns.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7F060005; // color:abc_background_cache_hint_selector_material_light
    public static final int abc_btn_colored_borderless_text_material = 0x7F060006; // color:abc_btn_colored_borderless_text_material
    public static final int abc_btn_colored_text_material = 0x7F060007; // color:abc_btn_colored_text_material
    /**
     * The values are compile-time constants and strictly increasing, so no two fields share a
     * number. They can therefore serve as case labels in one switch without a duplicate-label
     * error, for example mapping abc_color_highlight_material (0x7F060008) and
     * abc_decor_view_status_guard (0x7F060009) to different branches.
     */
    public static final int abc_color_highlight_material = 0x7F060008; // color:abc_color_highlight_material
    public static final int abc_decor_view_status_guard = 0x7F060009; // color:abc_decor_view_status_guard
    public static final int abc_decor_view_status_guard_light = 0x7F06000A; // color:abc_decor_view_status_guard_light
    /**
     * The hint_foreground pair keeps the dark-then-light order used by every pair in this prefix:
     * dark at 0x7F06000B, light at 0x7F06000C. Code that flips between the two by name must keep
     * both constants in step; the table offers no lookup from one to the other.
     */
    public static final int abc_hint_foreground_material_dark = 0x7F06000B; // color:abc_hint_foreground_material_dark
    public static final int abc_hint_foreground_material_light = 0x7F06000C; // color:abc_hint_foreground_material_light
    /**
     * The two disable_only entries (0x0D, 0x0E) and the two plain primary_text entries (0x0F,
     * 0x10) are four separate IDs. Resolving one never yields another, so a view that needs both
     * the plain and the disable_only form must resolve each field on its own.
     */
    public static final int abc_primary_text_disable_only_material_dark = 0x7F06000D; // color:abc_primary_text_disable_only_material_dark
    public static final int abc_primary_text_disable_only_material_light = 0x7F06000E; // color:abc_primary_text_disable_only_material_light
    public static final int abc_primary_text_material_dark = 0x7F06000F; // color:abc_primary_text_material_dark
    public static final int abc_primary_text_material_light = 0x7F060010; // color:abc_primary_text_material_light
    /**
     * The base search-url entry at 0x11 and its _normal, _pressed and _selected siblings at 0x12
     * to 0x14 are four independent entries. Resolving the base field returns only what that one
     * entry defines, whatever its siblings hold.
     */
    public static final int abc_search_url_text = 0x7F060011; // color:abc_search_url_text
    public static final int abc_search_url_text_normal = 0x7F060012; // color:abc_search_url_text_normal
    public static final int abc_search_url_text_pressed = 0x7F060013; // color:abc_search_url_text_pressed
    public static final int abc_search_url_text_selected = 0x7F060014; // color:abc_search_url_text_selected
    public static final int abc_secondary_text_material_dark = 0x7F060015; // color:abc_secondary_text_material_dark
    public static final int abc_secondary_text_material_light = 0x7F060016; // color:abc_secondary_text_material_light
    /**
     * The six tint entries run without a break from 0x7F060017 to 0x7F06001C, one per field in
     * name order: btn_checkable, default, edittext, seek_thumb, spinner, switch_track. Inserting a
     * new name into this run in the table would shift the indices of the names after it.
     */
    public static final int abc_tint_btn_checkable = 0x7F060017; // color:abc_tint_btn_checkable
    public static final int abc_tint_default = 0x7F060018; // color:abc_tint_default
    public static final int abc_tint_edittext = 0x7F060019; // color:abc_tint_edittext
    public static final int abc_tint_seek_thumb = 0x7F06001A; // color:abc_tint_seek_thumb
    public static final int abc_tint_spinner = 0x7F06001B; // color:abc_tint_spinner
    public static final int abc_tint_switch_track = 0x7F06001C; // color:abc_tint_switch_track
    /**
     * The accent pair (0x1D dark, 0x1E light) closes the first unbroken run, which has 27 fields
     * on indices 0x04 through 0x1E. After it the numbering jumps.
     */
    public static final int accent_material_dark = 0x7F06001D; // color:accent_material_dark
    public static final int accent_material_light = 0x7F06001E; // color:accent_material_light
    /**
     * The index jumps from 0x1E to 0x22, so adding one to the previous field's value does not give
     * the next ID. Code must use the named constant; arithmetic on neighbours would produce
     * 0x7F06001F, a value that no field here holds.
     */
    public static final int androidx_core_ripple_material_light = 0x7F060022; // color:androidx_core_ripple_material_light
    public static final int androidx_core_secondary_text_default_material_light = 0x7F060023; // color:androidx_core_secondary_text_default_material_light
    /**
     * The index jumps again, from 0x0023 on the line above to 0x01A4, which is 1*256 + 10*16 + 4 =
     * 420. Indices 0x24 through 0x1A3 belong to no field here, so a loop that walks IDs between
     * two fields would hit values outside this table.
     */
    public static final int background_floating_material_dark = 0x7F0601A4; // color:background_floating_material_dark
    public static final int background_floating_material_light = 0x7F0601A5; // color:background_floating_material_light
    public static final int background_material_dark = 0x7F0601A6; // color:background_material_dark
    public static final int background_material_light = 0x7F0601A7; // color:background_material_light
    /**
     * The three bright_foreground pairs fill 0x1CA to 0x1CF with the same dark-then-light order.
     * Because names are sorted character by character, _disabled_ comes before _inverse_, and both
     * come before the plain bright_foreground_material pair.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7F0601CA; // color:bright_foreground_disabled_material_dark
    public static final int bright_foreground_disabled_material_light = 0x7F0601CB; // color:bright_foreground_disabled_material_light
    public static final int bright_foreground_inverse_material_dark = 0x7F0601CC; // color:bright_foreground_inverse_material_dark
    public static final int bright_foreground_inverse_material_light = 0x7F0601CD; // color:bright_foreground_inverse_material_light
    public static final int bright_foreground_material_dark = 0x7F0601CE; // color:bright_foreground_material_dark
    public static final int bright_foreground_material_light = 0x7F0601CF; // color:bright_foreground_material_light
    /**
     * The button_material pair starts at 0x1D7; the gap after 0x1CF means the indices 0x1D0 to
     * 0x1D6 are not reachable through this table.
     */
    public static final int button_material_dark = 0x7F0601D7; // color:button_material_dark
    public static final int button_material_light = 0x7F0601D8; // color:button_material_light
    /**
     * The answer and decline entries at 0x1DF and 0x1E0 are plain separate IDs. Code that shows
     * one colour for accept and another for reject must resolve each field; the table does not
     * link them.
     */
    public static final int call_notification_answer_color = 0x7F0601DF; // color:call_notification_answer_color
    public static final int call_notification_decline_color = 0x7F0601E0; // color:call_notification_decline_color
    /**
     * The four cardview entries occupy 0x1E3 to 0x1E6 without a gap. The two background entries
     * come first and the shadow end/start pair follows, with end before start because of character
     * ordering rather than any order of use.
     */
    public static final int cardview_dark_background = 0x7F0601E3; // color:cardview_dark_background
    public static final int cardview_light_background = 0x7F0601E4; // color:cardview_light_background
    public static final int cardview_shadow_end_color = 0x7F0601E5; // color:cardview_shadow_end_color
    public static final int cardview_shadow_start_color = 0x7F0601E6; // color:cardview_shadow_start_color
    /**
     * The common_ entries span 0x1FA to 0x208, fifteen indices holding thirteen fields, because
     * 0x1FD and 0x203 are skipped. IDs in the 0x7F package space are assigned per build, so a
     * stored copy of one of these ints, for example in saved settings, names the same colour only
     * while the table keeps that number; storing the field name is the stable choice.
     */
    public static final int common_bg_hint_black = 0x7F0601FA; // color:common_bg_hint_black
    public static final int common_color_explain = 0x7F0601FB; // color:common_color_explain
    public static final int common_deep_blue = 0x7F0601FC; // color:common_deep_blue
    /**
     * The five edit-photo entries run from 0x1FE to 0x202 in alphabetical order: black, green,
     * purple, red, yellow. The class has no array or list of them, so a picker offering these
     * colours must name each constant itself, and its order follows the caller's list, not these
     * IDs.
     */
    public static final int common_edit_photo_color_black = 0x7F0601FE; // color:common_edit_photo_color_black
    public static final int common_edit_photo_color_green = 0x7F0601FF; // color:common_edit_photo_color_green
    public static final int common_edit_photo_color_purple = 0x7F060200; // color:common_edit_photo_color_purple
    public static final int common_edit_photo_color_red = 0x7F060201; // color:common_edit_photo_color_red
    public static final int common_edit_photo_color_yellow = 0x7F060202; // color:common_edit_photo_color_yellow
    /**
     * common_red at 0x204 sits after 0x202 with 0x203 unused by this table. Any code that counts
     * the edit-photo colours by ID range would stop at 0x202 and must not run on into this field.
     */
    public static final int common_red = 0x7F060204; // color:common_red
    public static final int common_stroke_blue = 0x7F060205; // color:common_stroke_blue
    public static final int common_text_color = 0x7F060206; // color:common_text_color
    public static final int common_tip_color = 0x7F060207; // color:common_tip_color
    /**
     * This field is an ID, not a colour. Passing it straight to a method that wants an ARGB int
     * would read 0x7F060208 as alpha 0x7F, red 0x06, green 0x02 and blue 0x08, a near-black
     * half-transparent paint, so resolve it through the resources first and pass the returned
     * value.
     */
    public static final int common_white = 0x7F060208; // color:common_white
    /**
     * The design_ entries run from 0x212 to 0x237 without a break: shadow and stroke first, then
     * two parallel default-colour blocks, then the error, fab, icon and snackbar entries.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7F060212; // color:design_bottom_navigation_shadow_color
    public static final int design_box_stroke_color = 0x7F060213; // color:design_box_stroke_color
    /**
     * The dark default block has thirteen fields, 0x214 to 0x220, and the light default block
     * below has the same thirteen suffixes at 0x221 to 0x22D. Worked pair:
     * design_dark_default_color_primary is 0x21B and design_default_color_primary is 0x228, a
     * difference of 0xD, which is 13. That offset holds only inside these two blocks, so use the
     * named fields rather than adding 13.
     */
    public static final int design_dark_default_color_background = 0x7F060214; // color:design_dark_default_color_background
    public static final int design_dark_default_color_error = 0x7F060215; // color:design_dark_default_color_error
    public static final int design_dark_default_color_on_background = 0x7F060216; // color:design_dark_default_color_on_background
    public static final int design_dark_default_color_on_error = 0x7F060217; // color:design_dark_default_color_on_error
    public static final int design_dark_default_color_on_primary = 0x7F060218; // color:design_dark_default_color_on_primary
    public static final int design_dark_default_color_on_secondary = 0x7F060219; // color:design_dark_default_color_on_secondary
    public static final int design_dark_default_color_on_surface = 0x7F06021A; // color:design_dark_default_color_on_surface
    public static final int design_dark_default_color_primary = 0x7F06021B; // color:design_dark_default_color_primary
    public static final int design_dark_default_color_primary_dark = 0x7F06021C; // color:design_dark_default_color_primary_dark
    public static final int design_dark_default_color_primary_variant = 0x7F06021D; // color:design_dark_default_color_primary_variant
    public static final int design_dark_default_color_secondary = 0x7F06021E; // color:design_dark_default_color_secondary
    public static final int design_dark_default_color_secondary_variant = 0x7F06021F; // color:design_dark_default_color_secondary_variant
    public static final int design_dark_default_color_surface = 0x7F060220; // color:design_dark_default_color_surface
    /**
     * The light default block starts here at 0x221, exactly where the dark block ends plus one.
     * Its suffix order repeats the dark block's suffix order: background, error, on_background,
     * on_error, on_primary, on_secondary, on_surface, primary, primary_dark, primary_variant,
     * secondary, secondary_variant, surface.
     */
    public static final int design_default_color_background = 0x7F060221; // color:design_default_color_background
    public static final int design_default_color_error = 0x7F060222; // color:design_default_color_error
    public static final int design_default_color_on_background = 0x7F060223; // color:design_default_color_on_background
    public static final int design_default_color_on_error = 0x7F060224; // color:design_default_color_on_error
    public static final int design_default_color_on_primary = 0x7F060225; // color:design_default_color_on_primary
    public static final int design_default_color_on_secondary = 0x7F060226; // color:design_default_color_on_secondary
    public static final int design_default_color_on_surface = 0x7F060227; // color:design_default_color_on_surface
    public static final int design_default_color_primary = 0x7F060228; // color:design_default_color_primary
    public static final int design_default_color_primary_dark = 0x7F060229; // color:design_default_color_primary_dark
    public static final int design_default_color_primary_variant = 0x7F06022A; // color:design_default_color_primary_variant
    public static final int design_default_color_secondary = 0x7F06022B; // color:design_default_color_secondary
    public static final int design_default_color_secondary_variant = 0x7F06022C; // color:design_default_color_secondary_variant
    public static final int design_default_color_surface = 0x7F06022D; // color:design_default_color_surface
    /**
     * design_error at 0x22E sits between the default blocks and the fab entries. It is a separate
     * ID from both design_default_color_error (0x222) and design_dark_default_color_error (0x215),
     * so resolving it does not depend on which default block a caller uses.
     */
    public static final int design_error = 0x7F06022E; // color:design_error
    /**
     * The seven fab entries fill 0x22F to 0x235. Each shadow stop (end, mid, start) and each
     * stroke stop (end_inner, end_outer, top_inner, top_outer) has its own ID; a gradient built
     * from them must resolve every stop separately.
     */
    public static final int design_fab_shadow_end_color = 0x7F06022F; // color:design_fab_shadow_end_color
    public static final int design_fab_shadow_mid_color = 0x7F060230; // color:design_fab_shadow_mid_color
    public static final int design_fab_shadow_start_color = 0x7F060231; // color:design_fab_shadow_start_color
    public static final int design_fab_stroke_end_inner_color = 0x7F060232; // color:design_fab_stroke_end_inner_color
    public static final int design_fab_stroke_end_outer_color = 0x7F060233; // color:design_fab_stroke_end_outer_color
    public static final int design_fab_stroke_top_inner_color = 0x7F060234; // color:design_fab_stroke_top_inner_color
    public static final int design_fab_stroke_top_outer_color = 0x7F060235; // color:design_fab_stroke_top_outer_color
    public static final int design_icon_tint = 0x7F060236; // color:design_icon_tint
    public static final int design_snackbar_background_color = 0x7F060237; // color:design_snackbar_background_color
    /**
     * The dim_foreground pairs at 0x23D to 0x240 follow a gap after 0x237. As with the
     * bright_foreground group, the _disabled_ pair comes first because of character ordering.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7F06023D; // color:dim_foreground_disabled_material_dark
    public static final int dim_foreground_disabled_material_light = 0x7F06023E; // color:dim_foreground_disabled_material_light
    public static final int dim_foreground_material_dark = 0x7F06023F; // color:dim_foreground_material_dark
    public static final int dim_foreground_material_light = 0x7F060240; // color:dim_foreground_material_light
    /**
     * The error_color pair (0x24E, 0x24F), the foreground pair (0x252, 0x253) and the
     * highlighted_text pair (0x262, 0x263) are each separated by skipped indices, so the
     * dark-light pairing is the only regular pattern here, not the spacing between pairs.
     */
    public static final int error_color_material_dark = 0x7F06024E; // color:error_color_material_dark
    public static final int error_color_material_light = 0x7F06024F; // color:error_color_material_light
    public static final int foreground_material_dark = 0x7F060252; // color:foreground_material_dark
    public static final int foreground_material_light = 0x7F060253; // color:foreground_material_light
    public static final int highlighted_text_material_dark = 0x7F060262; // color:highlighted_text_material_dark
    public static final int highlighted_text_material_light = 0x7F060263; // color:highlighted_text_material_light
    /**
     * The m3_ entries run from 0x286 to 0x438 on the m3_tonal line, 435 fields with no gap,
     * including the appbar, button, chip, navigation, slider, tab and timepicker entries, the
     * reference palettes and the system colours.
     */
    public static final int m3_appbar_overlay_color = 0x7F060286; // color:m3_appbar_overlay_color
    public static final int m3_assist_chip_icon_tint_color = 0x7F060287; // color:m3_assist_chip_icon_tint_color
    public static final int m3_assist_chip_stroke_color = 0x7F060288; // color:m3_assist_chip_stroke_color
    public static final int m3_bottom_sheet_drag_handle_color = 0x7F060289; // color:m3_bottom_sheet_drag_handle_color
    /**
     * The button selector entries at 0x28A to 0x28E include both m3_button_ripple_color and
     * m3_button_ripple_color_selector. These are two different IDs, 0x28D and 0x28E; choosing one
     * over the other resolves a different entry.
     */
    public static final int m3_button_background_color_selector = 0x7F06028A; // color:m3_button_background_color_selector
    public static final int m3_button_foreground_color_selector = 0x7F06028B; // color:m3_button_foreground_color_selector
    public static final int m3_button_outline_color_selector = 0x7F06028C; // color:m3_button_outline_color_selector
    public static final int m3_button_ripple_color = 0x7F06028D; // color:m3_button_ripple_color
    public static final int m3_button_ripple_color_selector = 0x7F06028E; // color:m3_button_ripple_color_selector
    public static final int m3_calendar_item_disabled_text = 0x7F06028F; // color:m3_calendar_item_disabled_text
    public static final int m3_calendar_item_stroke_color = 0x7F060290; // color:m3_calendar_item_stroke_color
    public static final int m3_card_foreground_color = 0x7F060291; // color:m3_card_foreground_color
    public static final int m3_card_ripple_color = 0x7F060292; // color:m3_card_ripple_color
    public static final int m3_card_stroke_color = 0x7F060293; // color:m3_card_stroke_color
    public static final int m3_checkbox_button_icon_tint = 0x7F060294; // color:m3_checkbox_button_icon_tint
    public static final int m3_checkbox_button_tint = 0x7F060295; // color:m3_checkbox_button_tint
    public static final int m3_chip_assist_text_color = 0x7F060296; // color:m3_chip_assist_text_color
    public static final int m3_chip_background_color = 0x7F060297; // color:m3_chip_background_color
    public static final int m3_chip_ripple_color = 0x7F060298; // color:m3_chip_ripple_color
    public static final int m3_chip_stroke_color = 0x7F060299; // color:m3_chip_stroke_color
    public static final int m3_chip_text_color = 0x7F06029A; // color:m3_chip_text_color
    /**
     * Text colours appear in five families with parallel suffixes: m3_dark_default/m3_dark (0x29B
     * to 0x29F), m3_default (0x2A0, 0x2A1), m3_dynamic_dark (0x2A2 to 0x2A6), m3_dynamic (0x2A7 to
     * 0x2AB), and the loose m3_highlighted_text, m3_hint_foreground and
     * m3_primary_text_disable_only further down. Each is its own entry.
     */
    public static final int m3_dark_default_color_primary_text = 0x7F06029B; // color:m3_dark_default_color_primary_text
    public static final int m3_dark_default_color_secondary_text = 0x7F06029C; // color:m3_dark_default_color_secondary_text
    public static final int m3_dark_highlighted_text = 0x7F06029D; // color:m3_dark_highlighted_text
    public static final int m3_dark_hint_foreground = 0x7F06029E; // color:m3_dark_hint_foreground
    public static final int m3_dark_primary_text_disable_only = 0x7F06029F; // color:m3_dark_primary_text_disable_only
    public static final int m3_default_color_primary_text = 0x7F0602A0; // color:m3_default_color_primary_text
    public static final int m3_default_color_secondary_text = 0x7F0602A1; // color:m3_default_color_secondary_text
    /**
     * The dynamic dark text entries sit seven indices after the plain dark ones:
     * m3_dark_default_color_primary_text is 0x29B and m3_dynamic_dark_default_color_primary_text
     * is 0x2A2. The seven comes from the five m3_dark fields plus the two m3_default fields in
     * between, not from any rule in the table.
     */
    public static final int m3_dynamic_dark_default_color_primary_text = 0x7F0602A2; // color:m3_dynamic_dark_default_color_primary_text
    public static final int m3_dynamic_dark_default_color_secondary_text = 0x7F0602A3; // color:m3_dynamic_dark_default_color_secondary_text
    public static final int m3_dynamic_dark_highlighted_text = 0x7F0602A4; // color:m3_dynamic_dark_highlighted_text
    public static final int m3_dynamic_dark_hint_foreground = 0x7F0602A5; // color:m3_dynamic_dark_hint_foreground
    public static final int m3_dynamic_dark_primary_text_disable_only = 0x7F0602A6; // color:m3_dynamic_dark_primary_text_disable_only
    public static final int m3_dynamic_default_color_primary_text = 0x7F0602A7; // color:m3_dynamic_default_color_primary_text
    public static final int m3_dynamic_default_color_secondary_text = 0x7F0602A8; // color:m3_dynamic_default_color_secondary_text
    public static final int m3_dynamic_highlighted_text = 0x7F0602A9; // color:m3_dynamic_highlighted_text
    public static final int m3_dynamic_hint_foreground = 0x7F0602AA; // color:m3_dynamic_hint_foreground
    public static final int m3_dynamic_primary_text_disable_only = 0x7F0602AB; // color:m3_dynamic_primary_text_disable_only
    public static final int m3_efab_ripple_color_selector = 0x7F0602AC; // color:m3_efab_ripple_color_selector
    public static final int m3_elevated_chip_background_color = 0x7F0602AD; // color:m3_elevated_chip_background_color
    public static final int m3_fab_efab_background_color_selector = 0x7F0602AE; // color:m3_fab_efab_background_color_selector
    public static final int m3_fab_efab_foreground_color_selector = 0x7F0602AF; // color:m3_fab_efab_foreground_color_selector
    public static final int m3_fab_ripple_color_selector = 0x7F0602B0; // color:m3_fab_ripple_color_selector
    public static final int m3_filled_icon_button_container_color_selector = 0x7F0602B1; // color:m3_filled_icon_button_container_color_selector
    /**
     * m3_highlighted_text, m3_hint_foreground and m3_primary_text_disable_only fall at 0x2B2,
     * 0x2B3 and 0x2C0, apart from the m3_dark and m3_dynamic forms, because character order places
     * them after the m3_fab and m3_filled names and, for the last one, after m3_popupmenu.
     */
    public static final int m3_highlighted_text = 0x7F0602B2; // color:m3_highlighted_text
    public static final int m3_hint_foreground = 0x7F0602B3; // color:m3_hint_foreground
    public static final int m3_icon_button_icon_color_selector = 0x7F0602B4; // color:m3_icon_button_icon_color_selector
    /**
     * The navigation bar entries at 0x2B5 to 0x2B7 and the navigation rail entries at 0x2BC to
     * 0x2BE have matching suffixes but different IDs. The item entries at 0x2B8 to 0x2BB sit
     * between them, so a bar ID plus a fixed offset does not reach the rail twin.
     */
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7F0602B5; // color:m3_navigation_bar_item_with_indicator_icon_tint
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7F0602B6; // color:m3_navigation_bar_item_with_indicator_label_tint
    public static final int m3_navigation_bar_ripple_color_selector = 0x7F0602B7; // color:m3_navigation_bar_ripple_color_selector
    public static final int m3_navigation_item_background_color = 0x7F0602B8; // color:m3_navigation_item_background_color
    public static final int m3_navigation_item_icon_tint = 0x7F0602B9; // color:m3_navigation_item_icon_tint
    public static final int m3_navigation_item_ripple_color = 0x7F0602BA; // color:m3_navigation_item_ripple_color
    public static final int m3_navigation_item_text_color = 0x7F0602BB; // color:m3_navigation_item_text_color
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 0x7F0602BC; // color:m3_navigation_rail_item_with_indicator_icon_tint
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 0x7F0602BD; // color:m3_navigation_rail_item_with_indicator_label_tint
    public static final int m3_navigation_rail_ripple_color_selector = 0x7F0602BE; // color:m3_navigation_rail_ripple_color_selector
    public static final int m3_popupmenu_overlay_color = 0x7F0602BF; // color:m3_popupmenu_overlay_color
    public static final int m3_primary_text_disable_only = 0x7F0602C0; // color:m3_primary_text_disable_only
    public static final int m3_radiobutton_button_tint = 0x7F0602C1; // color:m3_radiobutton_button_tint
    public static final int m3_radiobutton_ripple_tint = 0x7F0602C2; // color:m3_radiobutton_ripple_tint
    /**
     * m3_ref_palette_black (0x2C3) and m3_ref_palette_white (0x374) bracket every reference
     * palette tone. Character order puts black before every m3_ref_palette_dynamic_ name and white
     * after every tertiary tone.
     */
    public static final int m3_ref_palette_black = 0x7F0602C3; // color:m3_ref_palette_black
    /**
     * The dynamic neutral tones are sorted as text, not as numbers: 0, 10, 100, 12, 17, 20, 22,
     * 24, 30, 4, 40 and so on. Worked case: neutral30 is 0x2CC, neutral4 is 0x2CD and neutral40 is
     * 0x2CE, so a higher tone number does not mean a higher ID.
     */
    public static final int m3_ref_palette_dynamic_neutral0 = 0x7F0602C4; // color:m3_ref_palette_dynamic_neutral0
    public static final int m3_ref_palette_dynamic_neutral10 = 0x7F0602C5; // color:m3_ref_palette_dynamic_neutral10
    public static final int m3_ref_palette_dynamic_neutral100 = 0x7F0602C6; // color:m3_ref_palette_dynamic_neutral100
    public static final int m3_ref_palette_dynamic_neutral12 = 0x7F0602C7; // color:m3_ref_palette_dynamic_neutral12
    public static final int m3_ref_palette_dynamic_neutral17 = 0x7F0602C8; // color:m3_ref_palette_dynamic_neutral17
    public static final int m3_ref_palette_dynamic_neutral20 = 0x7F0602C9; // color:m3_ref_palette_dynamic_neutral20
    public static final int m3_ref_palette_dynamic_neutral22 = 0x7F0602CA; // color:m3_ref_palette_dynamic_neutral22
    public static final int m3_ref_palette_dynamic_neutral24 = 0x7F0602CB; // color:m3_ref_palette_dynamic_neutral24
    public static final int m3_ref_palette_dynamic_neutral30 = 0x7F0602CC; // color:m3_ref_palette_dynamic_neutral30
    /**
     * Tone 4 sits between tones 30 and 40 for the reason traced above. The same placement recurs
     * for tone 6, which falls between 50 (0x2CF) and 60 (0x2D1) at 0x2D0.
     */
    public static final int m3_ref_palette_dynamic_neutral4 = 0x7F0602CD; // color:m3_ref_palette_dynamic_neutral4
    public static final int m3_ref_palette_dynamic_neutral40 = 0x7F0602CE; // color:m3_ref_palette_dynamic_neutral40
    public static final int m3_ref_palette_dynamic_neutral50 = 0x7F0602CF; // color:m3_ref_palette_dynamic_neutral50
    public static final int m3_ref_palette_dynamic_neutral6 = 0x7F0602D0; // color:m3_ref_palette_dynamic_neutral6
    public static final int m3_ref_palette_dynamic_neutral60 = 0x7F0602D1; // color:m3_ref_palette_dynamic_neutral60
    public static final int m3_ref_palette_dynamic_neutral70 = 0x7F0602D2; // color:m3_ref_palette_dynamic_neutral70
    public static final int m3_ref_palette_dynamic_neutral80 = 0x7F0602D3; // color:m3_ref_palette_dynamic_neutral80
    public static final int m3_ref_palette_dynamic_neutral87 = 0x7F0602D4; // color:m3_ref_palette_dynamic_neutral87
    public static final int m3_ref_palette_dynamic_neutral90 = 0x7F0602D5; // color:m3_ref_palette_dynamic_neutral90
    public static final int m3_ref_palette_dynamic_neutral92 = 0x7F0602D6; // color:m3_ref_palette_dynamic_neutral92
    public static final int m3_ref_palette_dynamic_neutral94 = 0x7F0602D7; // color:m3_ref_palette_dynamic_neutral94
    public static final int m3_ref_palette_dynamic_neutral95 = 0x7F0602D8; // color:m3_ref_palette_dynamic_neutral95
    public static final int m3_ref_palette_dynamic_neutral96 = 0x7F0602D9; // color:m3_ref_palette_dynamic_neutral96
    public static final int m3_ref_palette_dynamic_neutral98 = 0x7F0602DA; // color:m3_ref_palette_dynamic_neutral98
    public static final int m3_ref_palette_dynamic_neutral99 = 0x7F0602DB; // color:m3_ref_palette_dynamic_neutral99
    /**
     * The dynamic neutral_variant family has the same 24 tone suffixes as the dynamic neutral
     * family above, and each tone is exactly 24 indices later. Worked case: dynamic_neutral40 is
     * 0x2CE and dynamic_neutral_variant40 is 0x2E6, and 0x2E6 - 0x2CE = 0x18 = 24.
     */
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7F0602DC; // color:m3_ref_palette_dynamic_neutral_variant0
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7F0602DD; // color:m3_ref_palette_dynamic_neutral_variant10
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7F0602DE; // color:m3_ref_palette_dynamic_neutral_variant100
    public static final int m3_ref_palette_dynamic_neutral_variant12 = 0x7F0602DF; // color:m3_ref_palette_dynamic_neutral_variant12
    public static final int m3_ref_palette_dynamic_neutral_variant17 = 0x7F0602E0; // color:m3_ref_palette_dynamic_neutral_variant17
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7F0602E1; // color:m3_ref_palette_dynamic_neutral_variant20
    public static final int m3_ref_palette_dynamic_neutral_variant22 = 0x7F0602E2; // color:m3_ref_palette_dynamic_neutral_variant22
    public static final int m3_ref_palette_dynamic_neutral_variant24 = 0x7F0602E3; // color:m3_ref_palette_dynamic_neutral_variant24
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7F0602E4; // color:m3_ref_palette_dynamic_neutral_variant30
    public static final int m3_ref_palette_dynamic_neutral_variant4 = 0x7F0602E5; // color:m3_ref_palette_dynamic_neutral_variant4
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7F0602E6; // color:m3_ref_palette_dynamic_neutral_variant40
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7F0602E7; // color:m3_ref_palette_dynamic_neutral_variant50
    public static final int m3_ref_palette_dynamic_neutral_variant6 = 0x7F0602E8; // color:m3_ref_palette_dynamic_neutral_variant6
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7F0602E9; // color:m3_ref_palette_dynamic_neutral_variant60
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7F0602EA; // color:m3_ref_palette_dynamic_neutral_variant70
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7F0602EB; // color:m3_ref_palette_dynamic_neutral_variant80
    public static final int m3_ref_palette_dynamic_neutral_variant87 = 0x7F0602EC; // color:m3_ref_palette_dynamic_neutral_variant87
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7F0602ED; // color:m3_ref_palette_dynamic_neutral_variant90
    public static final int m3_ref_palette_dynamic_neutral_variant92 = 0x7F0602EE; // color:m3_ref_palette_dynamic_neutral_variant92
    public static final int m3_ref_palette_dynamic_neutral_variant94 = 0x7F0602EF; // color:m3_ref_palette_dynamic_neutral_variant94
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7F0602F0; // color:m3_ref_palette_dynamic_neutral_variant95
    public static final int m3_ref_palette_dynamic_neutral_variant96 = 0x7F0602F1; // color:m3_ref_palette_dynamic_neutral_variant96
    public static final int m3_ref_palette_dynamic_neutral_variant98 = 0x7F0602F2; // color:m3_ref_palette_dynamic_neutral_variant98
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7F0602F3; // color:m3_ref_palette_dynamic_neutral_variant99
    /**
     * The dynamic primary, secondary and tertiary families each have thirteen tones: 0, 10, 100,
     * 20, 30, 40, 50, 60, 70, 80, 90, 95, 99. The intermediate neutral tones such as 12 or 87 do
     * not exist for them, so a name built by swapping neutral for primary can name a field that is
     * not in the table.
     */
    public static final int m3_ref_palette_dynamic_primary0 = 0x7F0602F4; // color:m3_ref_palette_dynamic_primary0
    public static final int m3_ref_palette_dynamic_primary10 = 0x7F0602F5; // color:m3_ref_palette_dynamic_primary10
    public static final int m3_ref_palette_dynamic_primary100 = 0x7F0602F6; // color:m3_ref_palette_dynamic_primary100
    public static final int m3_ref_palette_dynamic_primary20 = 0x7F0602F7; // color:m3_ref_palette_dynamic_primary20
    public static final int m3_ref_palette_dynamic_primary30 = 0x7F0602F8; // color:m3_ref_palette_dynamic_primary30
    public static final int m3_ref_palette_dynamic_primary40 = 0x7F0602F9; // color:m3_ref_palette_dynamic_primary40
    public static final int m3_ref_palette_dynamic_primary50 = 0x7F0602FA; // color:m3_ref_palette_dynamic_primary50
    public static final int m3_ref_palette_dynamic_primary60 = 0x7F0602FB; // color:m3_ref_palette_dynamic_primary60
    public static final int m3_ref_palette_dynamic_primary70 = 0x7F0602FC; // color:m3_ref_palette_dynamic_primary70
    public static final int m3_ref_palette_dynamic_primary80 = 0x7F0602FD; // color:m3_ref_palette_dynamic_primary80
    public static final int m3_ref_palette_dynamic_primary90 = 0x7F0602FE; // color:m3_ref_palette_dynamic_primary90
    public static final int m3_ref_palette_dynamic_primary95 = 0x7F0602FF; // color:m3_ref_palette_dynamic_primary95
    public static final int m3_ref_palette_dynamic_primary99 = 0x7F060300; // color:m3_ref_palette_dynamic_primary99
    /**
     * The dynamic secondary family begins at 0x301, thirteen after dynamic primary0 at 0x2F4. Its
     * tone order matches the primary family entry for entry.
     */
    public static final int m3_ref_palette_dynamic_secondary0 = 0x7F060301; // color:m3_ref_palette_dynamic_secondary0
    public static final int m3_ref_palette_dynamic_secondary10 = 0x7F060302; // color:m3_ref_palette_dynamic_secondary10
    public static final int m3_ref_palette_dynamic_secondary100 = 0x7F060303; // color:m3_ref_palette_dynamic_secondary100
    public static final int m3_ref_palette_dynamic_secondary20 = 0x7F060304; // color:m3_ref_palette_dynamic_secondary20
    public static final int m3_ref_palette_dynamic_secondary30 = 0x7F060305; // color:m3_ref_palette_dynamic_secondary30
    public static final int m3_ref_palette_dynamic_secondary40 = 0x7F060306; // color:m3_ref_palette_dynamic_secondary40
    public static final int m3_ref_palette_dynamic_secondary50 = 0x7F060307; // color:m3_ref_palette_dynamic_secondary50
    public static final int m3_ref_palette_dynamic_secondary60 = 0x7F060308; // color:m3_ref_palette_dynamic_secondary60
    public static final int m3_ref_palette_dynamic_secondary70 = 0x7F060309; // color:m3_ref_palette_dynamic_secondary70
    public static final int m3_ref_palette_dynamic_secondary80 = 0x7F06030A; // color:m3_ref_palette_dynamic_secondary80
    public static final int m3_ref_palette_dynamic_secondary90 = 0x7F06030B; // color:m3_ref_palette_dynamic_secondary90
    public static final int m3_ref_palette_dynamic_secondary95 = 0x7F06030C; // color:m3_ref_palette_dynamic_secondary95
    public static final int m3_ref_palette_dynamic_secondary99 = 0x7F06030D; // color:m3_ref_palette_dynamic_secondary99
    /**
     * Dynamic tertiary starts at 0x30E, another thirteen on. Tone 99 at 0x31A is the last dynamic
     * reference entry; the next field begins the error family.
     */
    public static final int m3_ref_palette_dynamic_tertiary0 = 0x7F06030E; // color:m3_ref_palette_dynamic_tertiary0
    public static final int m3_ref_palette_dynamic_tertiary10 = 0x7F06030F; // color:m3_ref_palette_dynamic_tertiary10
    public static final int m3_ref_palette_dynamic_tertiary100 = 0x7F060310; // color:m3_ref_palette_dynamic_tertiary100
    public static final int m3_ref_palette_dynamic_tertiary20 = 0x7F060311; // color:m3_ref_palette_dynamic_tertiary20
    public static final int m3_ref_palette_dynamic_tertiary30 = 0x7F060312; // color:m3_ref_palette_dynamic_tertiary30
    public static final int m3_ref_palette_dynamic_tertiary40 = 0x7F060313; // color:m3_ref_palette_dynamic_tertiary40
    public static final int m3_ref_palette_dynamic_tertiary50 = 0x7F060314; // color:m3_ref_palette_dynamic_tertiary50
    public static final int m3_ref_palette_dynamic_tertiary60 = 0x7F060315; // color:m3_ref_palette_dynamic_tertiary60
    public static final int m3_ref_palette_dynamic_tertiary70 = 0x7F060316; // color:m3_ref_palette_dynamic_tertiary70
    public static final int m3_ref_palette_dynamic_tertiary80 = 0x7F060317; // color:m3_ref_palette_dynamic_tertiary80
    public static final int m3_ref_palette_dynamic_tertiary90 = 0x7F060318; // color:m3_ref_palette_dynamic_tertiary90
    public static final int m3_ref_palette_dynamic_tertiary95 = 0x7F060319; // color:m3_ref_palette_dynamic_tertiary95
    public static final int m3_ref_palette_dynamic_tertiary99 = 0x7F06031A; // color:m3_ref_palette_dynamic_tertiary99
    /**
     * The error reference family exists only in the non-dynamic form: there is no
     * m3_ref_palette_dynamic_error field. Code that picks a dynamic or plain palette by prefix
     * must treat error separately, with thirteen tones from 0x31B to 0x327.
     */
    public static final int m3_ref_palette_error0 = 0x7F06031B; // color:m3_ref_palette_error0
    public static final int m3_ref_palette_error10 = 0x7F06031C; // color:m3_ref_palette_error10
    public static final int m3_ref_palette_error100 = 0x7F06031D; // color:m3_ref_palette_error100
    public static final int m3_ref_palette_error20 = 0x7F06031E; // color:m3_ref_palette_error20
    public static final int m3_ref_palette_error30 = 0x7F06031F; // color:m3_ref_palette_error30
    public static final int m3_ref_palette_error40 = 0x7F060320; // color:m3_ref_palette_error40
    public static final int m3_ref_palette_error50 = 0x7F060321; // color:m3_ref_palette_error50
    public static final int m3_ref_palette_error60 = 0x7F060322; // color:m3_ref_palette_error60
    public static final int m3_ref_palette_error70 = 0x7F060323; // color:m3_ref_palette_error70
    public static final int m3_ref_palette_error80 = 0x7F060324; // color:m3_ref_palette_error80
    public static final int m3_ref_palette_error90 = 0x7F060325; // color:m3_ref_palette_error90
    public static final int m3_ref_palette_error95 = 0x7F060326; // color:m3_ref_palette_error95
    public static final int m3_ref_palette_error99 = 0x7F060327; // color:m3_ref_palette_error99
    /**
     * The plain neutral family repeats the 24 tone suffixes of the dynamic neutral family, in the
     * same text order, from 0x328 to 0x33F.
     */
    public static final int m3_ref_palette_neutral0 = 0x7F060328; // color:m3_ref_palette_neutral0
    public static final int m3_ref_palette_neutral10 = 0x7F060329; // color:m3_ref_palette_neutral10
    public static final int m3_ref_palette_neutral100 = 0x7F06032A; // color:m3_ref_palette_neutral100
    public static final int m3_ref_palette_neutral12 = 0x7F06032B; // color:m3_ref_palette_neutral12
    public static final int m3_ref_palette_neutral17 = 0x7F06032C; // color:m3_ref_palette_neutral17
    public static final int m3_ref_palette_neutral20 = 0x7F06032D; // color:m3_ref_palette_neutral20
    public static final int m3_ref_palette_neutral22 = 0x7F06032E; // color:m3_ref_palette_neutral22
    public static final int m3_ref_palette_neutral24 = 0x7F06032F; // color:m3_ref_palette_neutral24
    public static final int m3_ref_palette_neutral30 = 0x7F060330; // color:m3_ref_palette_neutral30
    public static final int m3_ref_palette_neutral4 = 0x7F060331; // color:m3_ref_palette_neutral4
    public static final int m3_ref_palette_neutral40 = 0x7F060332; // color:m3_ref_palette_neutral40
    public static final int m3_ref_palette_neutral50 = 0x7F060333; // color:m3_ref_palette_neutral50
    public static final int m3_ref_palette_neutral6 = 0x7F060334; // color:m3_ref_palette_neutral6
    public static final int m3_ref_palette_neutral60 = 0x7F060335; // color:m3_ref_palette_neutral60
    public static final int m3_ref_palette_neutral70 = 0x7F060336; // color:m3_ref_palette_neutral70
    public static final int m3_ref_palette_neutral80 = 0x7F060337; // color:m3_ref_palette_neutral80
    public static final int m3_ref_palette_neutral87 = 0x7F060338; // color:m3_ref_palette_neutral87
    public static final int m3_ref_palette_neutral90 = 0x7F060339; // color:m3_ref_palette_neutral90
    public static final int m3_ref_palette_neutral92 = 0x7F06033A; // color:m3_ref_palette_neutral92
    public static final int m3_ref_palette_neutral94 = 0x7F06033B; // color:m3_ref_palette_neutral94
    public static final int m3_ref_palette_neutral95 = 0x7F06033C; // color:m3_ref_palette_neutral95
    public static final int m3_ref_palette_neutral96 = 0x7F06033D; // color:m3_ref_palette_neutral96
    public static final int m3_ref_palette_neutral98 = 0x7F06033E; // color:m3_ref_palette_neutral98
    public static final int m3_ref_palette_neutral99 = 0x7F06033F; // color:m3_ref_palette_neutral99
    /**
     * The plain neutral_variant family has only thirteen tones, while the dynamic neutral_variant
     * family has 24. Worked case: m3_ref_palette_dynamic_neutral_variant12 exists at 0x2DF, but no
     * m3_ref_palette_neutral_variant12 field exists, so code mapping between the two families by
     * name must check each tone.
     */
    public static final int m3_ref_palette_neutral_variant0 = 0x7F060340; // color:m3_ref_palette_neutral_variant0
    public static final int m3_ref_palette_neutral_variant10 = 0x7F060341; // color:m3_ref_palette_neutral_variant10
    public static final int m3_ref_palette_neutral_variant100 = 0x7F060342; // color:m3_ref_palette_neutral_variant100
    public static final int m3_ref_palette_neutral_variant20 = 0x7F060343; // color:m3_ref_palette_neutral_variant20
    public static final int m3_ref_palette_neutral_variant30 = 0x7F060344; // color:m3_ref_palette_neutral_variant30
    public static final int m3_ref_palette_neutral_variant40 = 0x7F060345; // color:m3_ref_palette_neutral_variant40
    public static final int m3_ref_palette_neutral_variant50 = 0x7F060346; // color:m3_ref_palette_neutral_variant50
    public static final int m3_ref_palette_neutral_variant60 = 0x7F060347; // color:m3_ref_palette_neutral_variant60
    public static final int m3_ref_palette_neutral_variant70 = 0x7F060348; // color:m3_ref_palette_neutral_variant70
    public static final int m3_ref_palette_neutral_variant80 = 0x7F060349; // color:m3_ref_palette_neutral_variant80
    public static final int m3_ref_palette_neutral_variant90 = 0x7F06034A; // color:m3_ref_palette_neutral_variant90
    public static final int m3_ref_palette_neutral_variant95 = 0x7F06034B; // color:m3_ref_palette_neutral_variant95
    public static final int m3_ref_palette_neutral_variant99 = 0x7F06034C; // color:m3_ref_palette_neutral_variant99
    /**
     * Plain primary, secondary and tertiary each carry the same thirteen tones as their dynamic
     * counterparts, at 0x34D, 0x35A and 0x367. They are separate IDs from the dynamic ones;
     * resolving m3_ref_palette_primary40 (0x352) never returns the entry for
     * m3_ref_palette_dynamic_primary40 (0x2F9).
     */
    public static final int m3_ref_palette_primary0 = 0x7F06034D; // color:m3_ref_palette_primary0
    public static final int m3_ref_palette_primary10 = 0x7F06034E; // color:m3_ref_palette_primary10
    public static final int m3_ref_palette_primary100 = 0x7F06034F; // color:m3_ref_palette_primary100
    public static final int m3_ref_palette_primary20 = 0x7F060350; // color:m3_ref_palette_primary20
    public static final int m3_ref_palette_primary30 = 0x7F060351; // color:m3_ref_palette_primary30
    public static final int m3_ref_palette_primary40 = 0x7F060352; // color:m3_ref_palette_primary40
    public static final int m3_ref_palette_primary50 = 0x7F060353; // color:m3_ref_palette_primary50
    public static final int m3_ref_palette_primary60 = 0x7F060354; // color:m3_ref_palette_primary60
    public static final int m3_ref_palette_primary70 = 0x7F060355; // color:m3_ref_palette_primary70
    public static final int m3_ref_palette_primary80 = 0x7F060356; // color:m3_ref_palette_primary80
    public static final int m3_ref_palette_primary90 = 0x7F060357; // color:m3_ref_palette_primary90
    public static final int m3_ref_palette_primary95 = 0x7F060358; // color:m3_ref_palette_primary95
    public static final int m3_ref_palette_primary99 = 0x7F060359; // color:m3_ref_palette_primary99
    public static final int m3_ref_palette_secondary0 = 0x7F06035A; // color:m3_ref_palette_secondary0
    public static final int m3_ref_palette_secondary10 = 0x7F06035B; // color:m3_ref_palette_secondary10
    public static final int m3_ref_palette_secondary100 = 0x7F06035C; // color:m3_ref_palette_secondary100
    public static final int m3_ref_palette_secondary20 = 0x7F06035D; // color:m3_ref_palette_secondary20
    public static final int m3_ref_palette_secondary30 = 0x7F06035E; // color:m3_ref_palette_secondary30
    public static final int m3_ref_palette_secondary40 = 0x7F06035F; // color:m3_ref_palette_secondary40
    public static final int m3_ref_palette_secondary50 = 0x7F060360; // color:m3_ref_palette_secondary50
    public static final int m3_ref_palette_secondary60 = 0x7F060361; // color:m3_ref_palette_secondary60
    public static final int m3_ref_palette_secondary70 = 0x7F060362; // color:m3_ref_palette_secondary70
    public static final int m3_ref_palette_secondary80 = 0x7F060363; // color:m3_ref_palette_secondary80
    public static final int m3_ref_palette_secondary90 = 0x7F060364; // color:m3_ref_palette_secondary90
    public static final int m3_ref_palette_secondary95 = 0x7F060365; // color:m3_ref_palette_secondary95
    public static final int m3_ref_palette_secondary99 = 0x7F060366; // color:m3_ref_palette_secondary99
    public static final int m3_ref_palette_tertiary0 = 0x7F060367; // color:m3_ref_palette_tertiary0
    public static final int m3_ref_palette_tertiary10 = 0x7F060368; // color:m3_ref_palette_tertiary10
    public static final int m3_ref_palette_tertiary100 = 0x7F060369; // color:m3_ref_palette_tertiary100
    public static final int m3_ref_palette_tertiary20 = 0x7F06036A; // color:m3_ref_palette_tertiary20
    public static final int m3_ref_palette_tertiary30 = 0x7F06036B; // color:m3_ref_palette_tertiary30
    public static final int m3_ref_palette_tertiary40 = 0x7F06036C; // color:m3_ref_palette_tertiary40
    public static final int m3_ref_palette_tertiary50 = 0x7F06036D; // color:m3_ref_palette_tertiary50
    public static final int m3_ref_palette_tertiary60 = 0x7F06036E; // color:m3_ref_palette_tertiary60
    public static final int m3_ref_palette_tertiary70 = 0x7F06036F; // color:m3_ref_palette_tertiary70
    public static final int m3_ref_palette_tertiary80 = 0x7F060370; // color:m3_ref_palette_tertiary80
    public static final int m3_ref_palette_tertiary90 = 0x7F060371; // color:m3_ref_palette_tertiary90
    public static final int m3_ref_palette_tertiary95 = 0x7F060372; // color:m3_ref_palette_tertiary95
    public static final int m3_ref_palette_tertiary99 = 0x7F060373; // color:m3_ref_palette_tertiary99
    public static final int m3_ref_palette_white = 0x7F060374; // color:m3_ref_palette_white
    /**
     * The selection control, simple item, slider and switch entries fill 0x375 to 0x37F. The
     * slider has both current and _legacy forms: active track 0x377 and 0x378, inactive track
     * 0x37A and 0x37B, thumb 0x37C and 0x37D. The halo appears only as _legacy at 0x379.
     */
    public static final int m3_selection_control_ripple_color_selector = 0x7F060375; // color:m3_selection_control_ripple_color_selector
    public static final int m3_simple_item_ripple_color = 0x7F060376; // color:m3_simple_item_ripple_color
    public static final int m3_slider_active_track_color = 0x7F060377; // color:m3_slider_active_track_color
    public static final int m3_slider_active_track_color_legacy = 0x7F060378; // color:m3_slider_active_track_color_legacy
    public static final int m3_slider_halo_color_legacy = 0x7F060379; // color:m3_slider_halo_color_legacy
    public static final int m3_slider_inactive_track_color = 0x7F06037A; // color:m3_slider_inactive_track_color
    public static final int m3_slider_inactive_track_color_legacy = 0x7F06037B; // color:m3_slider_inactive_track_color_legacy
    public static final int m3_slider_thumb_color = 0x7F06037C; // color:m3_slider_thumb_color
    public static final int m3_slider_thumb_color_legacy = 0x7F06037D; // color:m3_slider_thumb_color_legacy
    public static final int m3_switch_thumb_tint = 0x7F06037E; // color:m3_switch_thumb_tint
    public static final int m3_switch_track_tint = 0x7F06037F; // color:m3_switch_track_tint
    /**
     * The m3_sys_color_dark family has 34 fields on the unbroken range 0x380 to 0x3A1. The
     * dynamic_dark and dynamic_light families that follow carry the same 34 suffixes in the same
     * order, so each suffix has one ID per family.
     */
    public static final int m3_sys_color_dark_background = 0x7F060380; // color:m3_sys_color_dark_background
    public static final int m3_sys_color_dark_error = 0x7F060381; // color:m3_sys_color_dark_error
    public static final int m3_sys_color_dark_error_container = 0x7F060382; // color:m3_sys_color_dark_error_container
    public static final int m3_sys_color_dark_inverse_on_surface = 0x7F060383; // color:m3_sys_color_dark_inverse_on_surface
    public static final int m3_sys_color_dark_inverse_primary = 0x7F060384; // color:m3_sys_color_dark_inverse_primary
    public static final int m3_sys_color_dark_inverse_surface = 0x7F060385; // color:m3_sys_color_dark_inverse_surface
    public static final int m3_sys_color_dark_on_background = 0x7F060386; // color:m3_sys_color_dark_on_background
    public static final int m3_sys_color_dark_on_error = 0x7F060387; // color:m3_sys_color_dark_on_error
    public static final int m3_sys_color_dark_on_error_container = 0x7F060388; // color:m3_sys_color_dark_on_error_container
    public static final int m3_sys_color_dark_on_primary = 0x7F060389; // color:m3_sys_color_dark_on_primary
    public static final int m3_sys_color_dark_on_primary_container = 0x7F06038A; // color:m3_sys_color_dark_on_primary_container
    public static final int m3_sys_color_dark_on_secondary = 0x7F06038B; // color:m3_sys_color_dark_on_secondary
    public static final int m3_sys_color_dark_on_secondary_container = 0x7F06038C; // color:m3_sys_color_dark_on_secondary_container
    public static final int m3_sys_color_dark_on_surface = 0x7F06038D; // color:m3_sys_color_dark_on_surface
    public static final int m3_sys_color_dark_on_surface_variant = 0x7F06038E; // color:m3_sys_color_dark_on_surface_variant
    public static final int m3_sys_color_dark_on_tertiary = 0x7F06038F; // color:m3_sys_color_dark_on_tertiary
    public static final int m3_sys_color_dark_on_tertiary_container = 0x7F060390; // color:m3_sys_color_dark_on_tertiary_container
    public static final int m3_sys_color_dark_outline = 0x7F060391; // color:m3_sys_color_dark_outline
    public static final int m3_sys_color_dark_outline_variant = 0x7F060392; // color:m3_sys_color_dark_outline_variant
    /**
     * m3_sys_color_dark_primary is 0x393, and its dynamic twin m3_sys_color_dynamic_dark_primary
     * below is 0x3B5, a difference of 0x22, which is 34, the size of one family. That offset is
     * not general: see the light families further down.
     */
    public static final int m3_sys_color_dark_primary = 0x7F060393; // color:m3_sys_color_dark_primary
    public static final int m3_sys_color_dark_primary_container = 0x7F060394; // color:m3_sys_color_dark_primary_container
    public static final int m3_sys_color_dark_secondary = 0x7F060395; // color:m3_sys_color_dark_secondary
    public static final int m3_sys_color_dark_secondary_container = 0x7F060396; // color:m3_sys_color_dark_secondary_container
    public static final int m3_sys_color_dark_surface = 0x7F060397; // color:m3_sys_color_dark_surface
    public static final int m3_sys_color_dark_surface_bright = 0x7F060398; // color:m3_sys_color_dark_surface_bright
    public static final int m3_sys_color_dark_surface_container = 0x7F060399; // color:m3_sys_color_dark_surface_container
    public static final int m3_sys_color_dark_surface_container_high = 0x7F06039A; // color:m3_sys_color_dark_surface_container_high
    public static final int m3_sys_color_dark_surface_container_highest = 0x7F06039B; // color:m3_sys_color_dark_surface_container_highest
    public static final int m3_sys_color_dark_surface_container_low = 0x7F06039C; // color:m3_sys_color_dark_surface_container_low
    public static final int m3_sys_color_dark_surface_container_lowest = 0x7F06039D; // color:m3_sys_color_dark_surface_container_lowest
    public static final int m3_sys_color_dark_surface_dim = 0x7F06039E; // color:m3_sys_color_dark_surface_dim
    public static final int m3_sys_color_dark_surface_variant = 0x7F06039F; // color:m3_sys_color_dark_surface_variant
    public static final int m3_sys_color_dark_tertiary = 0x7F0603A0; // color:m3_sys_color_dark_tertiary
    public static final int m3_sys_color_dark_tertiary_container = 0x7F0603A1; // color:m3_sys_color_dark_tertiary_container
    /**
     * The dynamic dark family runs from 0x3A2 to 0x3C3, starting right where the plain dark family
     * ends plus one.
     */
    public static final int m3_sys_color_dynamic_dark_background = 0x7F0603A2; // color:m3_sys_color_dynamic_dark_background
    public static final int m3_sys_color_dynamic_dark_error = 0x7F0603A3; // color:m3_sys_color_dynamic_dark_error
    public static final int m3_sys_color_dynamic_dark_error_container = 0x7F0603A4; // color:m3_sys_color_dynamic_dark_error_container
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7F0603A5; // color:m3_sys_color_dynamic_dark_inverse_on_surface
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7F0603A6; // color:m3_sys_color_dynamic_dark_inverse_primary
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7F0603A7; // color:m3_sys_color_dynamic_dark_inverse_surface
    public static final int m3_sys_color_dynamic_dark_on_background = 0x7F0603A8; // color:m3_sys_color_dynamic_dark_on_background
    public static final int m3_sys_color_dynamic_dark_on_error = 0x7F0603A9; // color:m3_sys_color_dynamic_dark_on_error
    public static final int m3_sys_color_dynamic_dark_on_error_container = 0x7F0603AA; // color:m3_sys_color_dynamic_dark_on_error_container
    public static final int m3_sys_color_dynamic_dark_on_primary = 0x7F0603AB; // color:m3_sys_color_dynamic_dark_on_primary
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7F0603AC; // color:m3_sys_color_dynamic_dark_on_primary_container
    public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7F0603AD; // color:m3_sys_color_dynamic_dark_on_secondary
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7F0603AE; // color:m3_sys_color_dynamic_dark_on_secondary_container
    public static final int m3_sys_color_dynamic_dark_on_surface = 0x7F0603AF; // color:m3_sys_color_dynamic_dark_on_surface
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7F0603B0; // color:m3_sys_color_dynamic_dark_on_surface_variant
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7F0603B1; // color:m3_sys_color_dynamic_dark_on_tertiary
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7F0603B2; // color:m3_sys_color_dynamic_dark_on_tertiary_container
    public static final int m3_sys_color_dynamic_dark_outline = 0x7F0603B3; // color:m3_sys_color_dynamic_dark_outline
    public static final int m3_sys_color_dynamic_dark_outline_variant = 0x7F0603B4; // color:m3_sys_color_dynamic_dark_outline_variant
    public static final int m3_sys_color_dynamic_dark_primary = 0x7F0603B5; // color:m3_sys_color_dynamic_dark_primary
    public static final int m3_sys_color_dynamic_dark_primary_container = 0x7F0603B6; // color:m3_sys_color_dynamic_dark_primary_container
    public static final int m3_sys_color_dynamic_dark_secondary = 0x7F0603B7; // color:m3_sys_color_dynamic_dark_secondary
    public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7F0603B8; // color:m3_sys_color_dynamic_dark_secondary_container
    public static final int m3_sys_color_dynamic_dark_surface = 0x7F0603B9; // color:m3_sys_color_dynamic_dark_surface
    public static final int m3_sys_color_dynamic_dark_surface_bright = 0x7F0603BA; // color:m3_sys_color_dynamic_dark_surface_bright
    public static final int m3_sys_color_dynamic_dark_surface_container = 0x7F0603BB; // color:m3_sys_color_dynamic_dark_surface_container
    public static final int m3_sys_color_dynamic_dark_surface_container_high = 0x7F0603BC; // color:m3_sys_color_dynamic_dark_surface_container_high
    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 0x7F0603BD; // color:m3_sys_color_dynamic_dark_surface_container_highest
    public static final int m3_sys_color_dynamic_dark_surface_container_low = 0x7F0603BE; // color:m3_sys_color_dynamic_dark_surface_container_low
    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7F0603BF; // color:m3_sys_color_dynamic_dark_surface_container_lowest
    public static final int m3_sys_color_dynamic_dark_surface_dim = 0x7F0603C0; // color:m3_sys_color_dynamic_dark_surface_dim
    public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7F0603C1; // color:m3_sys_color_dynamic_dark_surface_variant
    public static final int m3_sys_color_dynamic_dark_tertiary = 0x7F0603C2; // color:m3_sys_color_dynamic_dark_tertiary
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7F0603C3; // color:m3_sys_color_dynamic_dark_tertiary_container
    /**
     * The dynamic light family runs from 0x3C4 to 0x3E5. Its suffix list matches the two dark
     * families, including the surface_container low, high, highest and lowest entries and
     * surface_bright and surface_dim.
     */
    public static final int m3_sys_color_dynamic_light_background = 0x7F0603C4; // color:m3_sys_color_dynamic_light_background
    public static final int m3_sys_color_dynamic_light_error = 0x7F0603C5; // color:m3_sys_color_dynamic_light_error
    public static final int m3_sys_color_dynamic_light_error_container = 0x7F0603C6; // color:m3_sys_color_dynamic_light_error_container
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7F0603C7; // color:m3_sys_color_dynamic_light_inverse_on_surface
    public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7F0603C8; // color:m3_sys_color_dynamic_light_inverse_primary
    public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7F0603C9; // color:m3_sys_color_dynamic_light_inverse_surface
    public static final int m3_sys_color_dynamic_light_on_background = 0x7F0603CA; // color:m3_sys_color_dynamic_light_on_background
    public static final int m3_sys_color_dynamic_light_on_error = 0x7F0603CB; // color:m3_sys_color_dynamic_light_on_error
    public static final int m3_sys_color_dynamic_light_on_error_container = 0x7F0603CC; // color:m3_sys_color_dynamic_light_on_error_container
    public static final int m3_sys_color_dynamic_light_on_primary = 0x7F0603CD; // color:m3_sys_color_dynamic_light_on_primary
    public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7F0603CE; // color:m3_sys_color_dynamic_light_on_primary_container
    public static final int m3_sys_color_dynamic_light_on_secondary = 0x7F0603CF; // color:m3_sys_color_dynamic_light_on_secondary
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7F0603D0; // color:m3_sys_color_dynamic_light_on_secondary_container
    public static final int m3_sys_color_dynamic_light_on_surface = 0x7F0603D1; // color:m3_sys_color_dynamic_light_on_surface
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7F0603D2; // color:m3_sys_color_dynamic_light_on_surface_variant
    public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7F0603D3; // color:m3_sys_color_dynamic_light_on_tertiary
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7F0603D4; // color:m3_sys_color_dynamic_light_on_tertiary_container
    public static final int m3_sys_color_dynamic_light_outline = 0x7F0603D5; // color:m3_sys_color_dynamic_light_outline
    public static final int m3_sys_color_dynamic_light_outline_variant = 0x7F0603D6; // color:m3_sys_color_dynamic_light_outline_variant
    public static final int m3_sys_color_dynamic_light_primary = 0x7F0603D7; // color:m3_sys_color_dynamic_light_primary
    public static final int m3_sys_color_dynamic_light_primary_container = 0x7F0603D8; // color:m3_sys_color_dynamic_light_primary_container
    public static final int m3_sys_color_dynamic_light_secondary = 0x7F0603D9; // color:m3_sys_color_dynamic_light_secondary
    public static final int m3_sys_color_dynamic_light_secondary_container = 0x7F0603DA; // color:m3_sys_color_dynamic_light_secondary_container
    public static final int m3_sys_color_dynamic_light_surface = 0x7F0603DB; // color:m3_sys_color_dynamic_light_surface
    public static final int m3_sys_color_dynamic_light_surface_bright = 0x7F0603DC; // color:m3_sys_color_dynamic_light_surface_bright
    public static final int m3_sys_color_dynamic_light_surface_container = 0x7F0603DD; // color:m3_sys_color_dynamic_light_surface_container
    public static final int m3_sys_color_dynamic_light_surface_container_high = 0x7F0603DE; // color:m3_sys_color_dynamic_light_surface_container_high
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 0x7F0603DF; // color:m3_sys_color_dynamic_light_surface_container_highest
    public static final int m3_sys_color_dynamic_light_surface_container_low = 0x7F0603E0; // color:m3_sys_color_dynamic_light_surface_container_low
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 0x7F0603E1; // color:m3_sys_color_dynamic_light_surface_container_lowest
    public static final int m3_sys_color_dynamic_light_surface_dim = 0x7F0603E2; // color:m3_sys_color_dynamic_light_surface_dim
    public static final int m3_sys_color_dynamic_light_surface_variant = 0x7F0603E3; // color:m3_sys_color_dynamic_light_surface_variant
    public static final int m3_sys_color_dynamic_light_tertiary = 0x7F0603E4; // color:m3_sys_color_dynamic_light_tertiary
    public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7F0603E5; // color:m3_sys_color_dynamic_light_tertiary_container
    /**
     * Twelve dynamic fixed entries at 0x3E6 to 0x3F1 carry no dark or light in their names, so one
     * ID serves whichever mode the caller is in. They sit between the dynamic light family and the
     * plain light family because of character order.
     */
    public static final int m3_sys_color_dynamic_on_primary_fixed = 0x7F0603E6; // color:m3_sys_color_dynamic_on_primary_fixed
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7F0603E7; // color:m3_sys_color_dynamic_on_primary_fixed_variant
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 0x7F0603E8; // color:m3_sys_color_dynamic_on_secondary_fixed
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7F0603E9; // color:m3_sys_color_dynamic_on_secondary_fixed_variant
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 0x7F0603EA; // color:m3_sys_color_dynamic_on_tertiary_fixed
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7F0603EB; // color:m3_sys_color_dynamic_on_tertiary_fixed_variant
    public static final int m3_sys_color_dynamic_primary_fixed = 0x7F0603EC; // color:m3_sys_color_dynamic_primary_fixed
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 0x7F0603ED; // color:m3_sys_color_dynamic_primary_fixed_dim
    public static final int m3_sys_color_dynamic_secondary_fixed = 0x7F0603EE; // color:m3_sys_color_dynamic_secondary_fixed
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 0x7F0603EF; // color:m3_sys_color_dynamic_secondary_fixed_dim
    public static final int m3_sys_color_dynamic_tertiary_fixed = 0x7F0603F0; // color:m3_sys_color_dynamic_tertiary_fixed
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7F0603F1; // color:m3_sys_color_dynamic_tertiary_fixed_dim
    /**
     * The plain light family starts at 0x3F2 and does not follow its dynamic twin by 34. Worked
     * case: m3_sys_color_dynamic_light_primary is 0x3D7 and m3_sys_color_light_primary is 0x405, a
     * difference of 0x2E, which is 46, because the twelve fixed entries sit between them (34 + 12
     * = 46).
     */
    public static final int m3_sys_color_light_background = 0x7F0603F2; // color:m3_sys_color_light_background
    public static final int m3_sys_color_light_error = 0x7F0603F3; // color:m3_sys_color_light_error
    public static final int m3_sys_color_light_error_container = 0x7F0603F4; // color:m3_sys_color_light_error_container
    public static final int m3_sys_color_light_inverse_on_surface = 0x7F0603F5; // color:m3_sys_color_light_inverse_on_surface
    public static final int m3_sys_color_light_inverse_primary = 0x7F0603F6; // color:m3_sys_color_light_inverse_primary
    public static final int m3_sys_color_light_inverse_surface = 0x7F0603F7; // color:m3_sys_color_light_inverse_surface
    public static final int m3_sys_color_light_on_background = 0x7F0603F8; // color:m3_sys_color_light_on_background
    public static final int m3_sys_color_light_on_error = 0x7F0603F9; // color:m3_sys_color_light_on_error
    public static final int m3_sys_color_light_on_error_container = 0x7F0603FA; // color:m3_sys_color_light_on_error_container
    public static final int m3_sys_color_light_on_primary = 0x7F0603FB; // color:m3_sys_color_light_on_primary
    public static final int m3_sys_color_light_on_primary_container = 0x7F0603FC; // color:m3_sys_color_light_on_primary_container
    public static final int m3_sys_color_light_on_secondary = 0x7F0603FD; // color:m3_sys_color_light_on_secondary
    public static final int m3_sys_color_light_on_secondary_container = 0x7F0603FE; // color:m3_sys_color_light_on_secondary_container
    public static final int m3_sys_color_light_on_surface = 0x7F0603FF; // color:m3_sys_color_light_on_surface
    public static final int m3_sys_color_light_on_surface_variant = 0x7F060400; // color:m3_sys_color_light_on_surface_variant
    public static final int m3_sys_color_light_on_tertiary = 0x7F060401; // color:m3_sys_color_light_on_tertiary
    public static final int m3_sys_color_light_on_tertiary_container = 0x7F060402; // color:m3_sys_color_light_on_tertiary_container
    public static final int m3_sys_color_light_outline = 0x7F060403; // color:m3_sys_color_light_outline
    public static final int m3_sys_color_light_outline_variant = 0x7F060404; // color:m3_sys_color_light_outline_variant
    public static final int m3_sys_color_light_primary = 0x7F060405; // color:m3_sys_color_light_primary
    public static final int m3_sys_color_light_primary_container = 0x7F060406; // color:m3_sys_color_light_primary_container
    public static final int m3_sys_color_light_secondary = 0x7F060407; // color:m3_sys_color_light_secondary
    public static final int m3_sys_color_light_secondary_container = 0x7F060408; // color:m3_sys_color_light_secondary_container
    public static final int m3_sys_color_light_surface = 0x7F060409; // color:m3_sys_color_light_surface
    public static final int m3_sys_color_light_surface_bright = 0x7F06040A; // color:m3_sys_color_light_surface_bright
    public static final int m3_sys_color_light_surface_container = 0x7F06040B; // color:m3_sys_color_light_surface_container
    public static final int m3_sys_color_light_surface_container_high = 0x7F06040C; // color:m3_sys_color_light_surface_container_high
    public static final int m3_sys_color_light_surface_container_highest = 0x7F06040D; // color:m3_sys_color_light_surface_container_highest
    public static final int m3_sys_color_light_surface_container_low = 0x7F06040E; // color:m3_sys_color_light_surface_container_low
    public static final int m3_sys_color_light_surface_container_lowest = 0x7F06040F; // color:m3_sys_color_light_surface_container_lowest
    public static final int m3_sys_color_light_surface_dim = 0x7F060410; // color:m3_sys_color_light_surface_dim
    public static final int m3_sys_color_light_surface_variant = 0x7F060411; // color:m3_sys_color_light_surface_variant
    public static final int m3_sys_color_light_tertiary = 0x7F060412; // color:m3_sys_color_light_tertiary
    public static final int m3_sys_color_light_tertiary_container = 0x7F060413; // color:m3_sys_color_light_tertiary_container
    /**
     * The plain fixed entries at 0x414 to 0x41F mirror the twelve dynamic fixed suffixes. Worked
     * case: m3_sys_color_dynamic_primary_fixed is 0x3EC and m3_sys_color_primary_fixed is 0x41A, a
     * difference of 0x2E, which is 46, the same gap as for the light families.
     */
    public static final int m3_sys_color_on_primary_fixed = 0x7F060414; // color:m3_sys_color_on_primary_fixed
    public static final int m3_sys_color_on_primary_fixed_variant = 0x7F060415; // color:m3_sys_color_on_primary_fixed_variant
    public static final int m3_sys_color_on_secondary_fixed = 0x7F060416; // color:m3_sys_color_on_secondary_fixed
    public static final int m3_sys_color_on_secondary_fixed_variant = 0x7F060417; // color:m3_sys_color_on_secondary_fixed_variant
    public static final int m3_sys_color_on_tertiary_fixed = 0x7F060418; // color:m3_sys_color_on_tertiary_fixed
    public static final int m3_sys_color_on_tertiary_fixed_variant = 0x7F060419; // color:m3_sys_color_on_tertiary_fixed_variant
    public static final int m3_sys_color_primary_fixed = 0x7F06041A; // color:m3_sys_color_primary_fixed
    public static final int m3_sys_color_primary_fixed_dim = 0x7F06041B; // color:m3_sys_color_primary_fixed_dim
    public static final int m3_sys_color_secondary_fixed = 0x7F06041C; // color:m3_sys_color_secondary_fixed
    public static final int m3_sys_color_secondary_fixed_dim = 0x7F06041D; // color:m3_sys_color_secondary_fixed_dim
    public static final int m3_sys_color_tertiary_fixed = 0x7F06041E; // color:m3_sys_color_tertiary_fixed
    public static final int m3_sys_color_tertiary_fixed_dim = 0x7F06041F; // color:m3_sys_color_tertiary_fixed_dim
    /**
     * The tabs entries pair a plain and a _secondary form for icon colour, ripple colour and text
     * colour, at 0x420 to 0x425, with each plain form one index ahead of its _secondary form.
     */
    public static final int m3_tabs_icon_color = 0x7F060420; // color:m3_tabs_icon_color
    public static final int m3_tabs_icon_color_secondary = 0x7F060421; // color:m3_tabs_icon_color_secondary
    public static final int m3_tabs_ripple_color = 0x7F060422; // color:m3_tabs_ripple_color
    public static final int m3_tabs_ripple_color_secondary = 0x7F060423; // color:m3_tabs_ripple_color_secondary
    public static final int m3_tabs_text_color = 0x7F060424; // color:m3_tabs_text_color
    public static final int m3_tabs_text_color_secondary = 0x7F060425; // color:m3_tabs_text_color_secondary
    /**
     * The text button, textfield and timepicker entries close the m3_ range.
     * m3_timepicker_button_ripple_color (0x42F) and m3_timepicker_display_ripple_color (0x433)
     * have different IDs though they share the ripple suffix.
     */
    public static final int m3_text_button_background_color_selector = 0x7F060426; // color:m3_text_button_background_color_selector
    public static final int m3_text_button_foreground_color_selector = 0x7F060427; // color:m3_text_button_foreground_color_selector
    public static final int m3_text_button_ripple_color_selector = 0x7F060428; // color:m3_text_button_ripple_color_selector
    public static final int m3_textfield_filled_background_color = 0x7F060429; // color:m3_textfield_filled_background_color
    public static final int m3_textfield_indicator_text_color = 0x7F06042A; // color:m3_textfield_indicator_text_color
    public static final int m3_textfield_input_text_color = 0x7F06042B; // color:m3_textfield_input_text_color
    public static final int m3_textfield_label_color = 0x7F06042C; // color:m3_textfield_label_color
    public static final int m3_textfield_stroke_color = 0x7F06042D; // color:m3_textfield_stroke_color
    public static final int m3_timepicker_button_background_color = 0x7F06042E; // color:m3_timepicker_button_background_color
    public static final int m3_timepicker_button_ripple_color = 0x7F06042F; // color:m3_timepicker_button_ripple_color
    public static final int m3_timepicker_button_text_color = 0x7F060430; // color:m3_timepicker_button_text_color
    public static final int m3_timepicker_clock_text_color = 0x7F060431; // color:m3_timepicker_clock_text_color
    public static final int m3_timepicker_display_background_color = 0x7F060432; // color:m3_timepicker_display_background_color
    public static final int m3_timepicker_display_ripple_color = 0x7F060433; // color:m3_timepicker_display_ripple_color
    public static final int m3_timepicker_display_text_color = 0x7F060434; // color:m3_timepicker_display_text_color
    public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7F060435; // color:m3_timepicker_secondary_text_button_ripple_color
    public static final int m3_timepicker_secondary_text_button_text_color = 0x7F060436; // color:m3_timepicker_secondary_text_button_text_color
    public static final int m3_timepicker_time_input_stroke_color = 0x7F060437; // color:m3_timepicker_time_input_stroke_color
    /**
     * m3_tonal_button_ripple_color_selector is 0x438, the last m3_ entry. The next field jumps to
     * 0x440, so indices 0x439 to 0x43F belong to no field here.
     */
    public static final int m3_tonal_button_ripple_color_selector = 0x7F060438; // color:m3_tonal_button_ripple_color_selector
    /**
     * The material_ entries run from 0x440 to 0x4E3 without a gap. The three blue_grey shades and
     * the two deep_teal shades are separate IDs, with material_cursor_color sorted between them by
     * character order.
     */
    public static final int material_blue_grey_800 = 0x7F060440; // color:material_blue_grey_800
    public static final int material_blue_grey_900 = 0x7F060441; // color:material_blue_grey_900
    public static final int material_blue_grey_950 = 0x7F060442; // color:material_blue_grey_950
    public static final int material_cursor_color = 0x7F060443; // color:material_cursor_color
    public static final int material_deep_teal_200 = 0x7F060444; // color:material_deep_teal_200
    public static final int material_deep_teal_500 = 0x7F060445; // color:material_deep_teal_500
    public static final int material_divider_color = 0x7F060446; // color:material_divider_color
    /**
     * The eight material_dynamic_color entries hold the error, error_container, on_error and
     * on_error_container suffixes twice, dark at 0x447 to 0x44A and light at 0x44B to 0x44E, a
     * fixed distance of 4 between twins.
     */
    public static final int material_dynamic_color_dark_error = 0x7F060447; // color:material_dynamic_color_dark_error
    public static final int material_dynamic_color_dark_error_container = 0x7F060448; // color:material_dynamic_color_dark_error_container
    public static final int material_dynamic_color_dark_on_error = 0x7F060449; // color:material_dynamic_color_dark_on_error
    public static final int material_dynamic_color_dark_on_error_container = 0x7F06044A; // color:material_dynamic_color_dark_on_error_container
    public static final int material_dynamic_color_light_error = 0x7F06044B; // color:material_dynamic_color_light_error
    public static final int material_dynamic_color_light_error_container = 0x7F06044C; // color:material_dynamic_color_light_error_container
    public static final int material_dynamic_color_light_on_error = 0x7F06044D; // color:material_dynamic_color_light_on_error
    public static final int material_dynamic_color_light_on_error_container = 0x7F06044E; // color:material_dynamic_color_light_on_error_container
    /**
     * The material_dynamic_neutral family has thirteen tones, while m3_ref_palette_dynamic_neutral
     * has 24. Worked case: m3_ref_palette_dynamic_neutral12 exists at 0x2C7, but no
     * material_dynamic_neutral12 field exists here, so a name-based switch between the two
     * prefixes must check each tone.
     */
    public static final int material_dynamic_neutral0 = 0x7F06044F; // color:material_dynamic_neutral0
    public static final int material_dynamic_neutral10 = 0x7F060450; // color:material_dynamic_neutral10
    public static final int material_dynamic_neutral100 = 0x7F060451; // color:material_dynamic_neutral100
    public static final int material_dynamic_neutral20 = 0x7F060452; // color:material_dynamic_neutral20
    public static final int material_dynamic_neutral30 = 0x7F060453; // color:material_dynamic_neutral30
    public static final int material_dynamic_neutral40 = 0x7F060454; // color:material_dynamic_neutral40
    public static final int material_dynamic_neutral50 = 0x7F060455; // color:material_dynamic_neutral50
    public static final int material_dynamic_neutral60 = 0x7F060456; // color:material_dynamic_neutral60
    public static final int material_dynamic_neutral70 = 0x7F060457; // color:material_dynamic_neutral70
    public static final int material_dynamic_neutral80 = 0x7F060458; // color:material_dynamic_neutral80
    public static final int material_dynamic_neutral90 = 0x7F060459; // color:material_dynamic_neutral90
    public static final int material_dynamic_neutral95 = 0x7F06045A; // color:material_dynamic_neutral95
    public static final int material_dynamic_neutral99 = 0x7F06045B; // color:material_dynamic_neutral99
    /**
     * The material_dynamic neutral_variant, primary, secondary and tertiary families each have
     * thirteen tones and follow one another at steps of 13: 0x45C, 0x469, 0x476, 0x483.
     */
    public static final int material_dynamic_neutral_variant0 = 0x7F06045C; // color:material_dynamic_neutral_variant0
    public static final int material_dynamic_neutral_variant10 = 0x7F06045D; // color:material_dynamic_neutral_variant10
    public static final int material_dynamic_neutral_variant100 = 0x7F06045E; // color:material_dynamic_neutral_variant100
    public static final int material_dynamic_neutral_variant20 = 0x7F06045F; // color:material_dynamic_neutral_variant20
    public static final int material_dynamic_neutral_variant30 = 0x7F060460; // color:material_dynamic_neutral_variant30
    public static final int material_dynamic_neutral_variant40 = 0x7F060461; // color:material_dynamic_neutral_variant40
    public static final int material_dynamic_neutral_variant50 = 0x7F060462; // color:material_dynamic_neutral_variant50
    public static final int material_dynamic_neutral_variant60 = 0x7F060463; // color:material_dynamic_neutral_variant60
    public static final int material_dynamic_neutral_variant70 = 0x7F060464; // color:material_dynamic_neutral_variant70
    public static final int material_dynamic_neutral_variant80 = 0x7F060465; // color:material_dynamic_neutral_variant80
    public static final int material_dynamic_neutral_variant90 = 0x7F060466; // color:material_dynamic_neutral_variant90
    public static final int material_dynamic_neutral_variant95 = 0x7F060467; // color:material_dynamic_neutral_variant95
    public static final int material_dynamic_neutral_variant99 = 0x7F060468; // color:material_dynamic_neutral_variant99
    public static final int material_dynamic_primary0 = 0x7F060469; // color:material_dynamic_primary0
    public static final int material_dynamic_primary10 = 0x7F06046A; // color:material_dynamic_primary10
    public static final int material_dynamic_primary100 = 0x7F06046B; // color:material_dynamic_primary100
    public static final int material_dynamic_primary20 = 0x7F06046C; // color:material_dynamic_primary20
    public static final int material_dynamic_primary30 = 0x7F06046D; // color:material_dynamic_primary30
    public static final int material_dynamic_primary40 = 0x7F06046E; // color:material_dynamic_primary40
    public static final int material_dynamic_primary50 = 0x7F06046F; // color:material_dynamic_primary50
    public static final int material_dynamic_primary60 = 0x7F060470; // color:material_dynamic_primary60
    public static final int material_dynamic_primary70 = 0x7F060471; // color:material_dynamic_primary70
    public static final int material_dynamic_primary80 = 0x7F060472; // color:material_dynamic_primary80
    public static final int material_dynamic_primary90 = 0x7F060473; // color:material_dynamic_primary90
    public static final int material_dynamic_primary95 = 0x7F060474; // color:material_dynamic_primary95
    public static final int material_dynamic_primary99 = 0x7F060475; // color:material_dynamic_primary99
    public static final int material_dynamic_secondary0 = 0x7F060476; // color:material_dynamic_secondary0
    public static final int material_dynamic_secondary10 = 0x7F060477; // color:material_dynamic_secondary10
    public static final int material_dynamic_secondary100 = 0x7F060478; // color:material_dynamic_secondary100
    public static final int material_dynamic_secondary20 = 0x7F060479; // color:material_dynamic_secondary20
    public static final int material_dynamic_secondary30 = 0x7F06047A; // color:material_dynamic_secondary30
    public static final int material_dynamic_secondary40 = 0x7F06047B; // color:material_dynamic_secondary40
    public static final int material_dynamic_secondary50 = 0x7F06047C; // color:material_dynamic_secondary50
    public static final int material_dynamic_secondary60 = 0x7F06047D; // color:material_dynamic_secondary60
    public static final int material_dynamic_secondary70 = 0x7F06047E; // color:material_dynamic_secondary70
    public static final int material_dynamic_secondary80 = 0x7F06047F; // color:material_dynamic_secondary80
    public static final int material_dynamic_secondary90 = 0x7F060480; // color:material_dynamic_secondary90
    public static final int material_dynamic_secondary95 = 0x7F060481; // color:material_dynamic_secondary95
    public static final int material_dynamic_secondary99 = 0x7F060482; // color:material_dynamic_secondary99
    public static final int material_dynamic_tertiary0 = 0x7F060483; // color:material_dynamic_tertiary0
    public static final int material_dynamic_tertiary10 = 0x7F060484; // color:material_dynamic_tertiary10
    public static final int material_dynamic_tertiary100 = 0x7F060485; // color:material_dynamic_tertiary100
    public static final int material_dynamic_tertiary20 = 0x7F060486; // color:material_dynamic_tertiary20
    public static final int material_dynamic_tertiary30 = 0x7F060487; // color:material_dynamic_tertiary30
    public static final int material_dynamic_tertiary40 = 0x7F060488; // color:material_dynamic_tertiary40
    public static final int material_dynamic_tertiary50 = 0x7F060489; // color:material_dynamic_tertiary50
    public static final int material_dynamic_tertiary60 = 0x7F06048A; // color:material_dynamic_tertiary60
    public static final int material_dynamic_tertiary70 = 0x7F06048B; // color:material_dynamic_tertiary70
    public static final int material_dynamic_tertiary80 = 0x7F06048C; // color:material_dynamic_tertiary80
    public static final int material_dynamic_tertiary90 = 0x7F06048D; // color:material_dynamic_tertiary90
    public static final int material_dynamic_tertiary95 = 0x7F06048E; // color:material_dynamic_tertiary95
    public static final int material_dynamic_tertiary99 = 0x7F06048F; // color:material_dynamic_tertiary99
    /**
     * The grey shades follow text order: 100 (0x490), 300 (0x491), 50 (0x492), 600 (0x493), 800,
     * 850, 900. A loop that wants them lightest to darkest by shade number must reorder them; the
     * IDs do not give that order.
     */
    public static final int material_grey_100 = 0x7F060490; // color:material_grey_100
    public static final int material_grey_300 = 0x7F060491; // color:material_grey_300
    public static final int material_grey_50 = 0x7F060492; // color:material_grey_50
    public static final int material_grey_600 = 0x7F060493; // color:material_grey_600
    public static final int material_grey_800 = 0x7F060494; // color:material_grey_800
    public static final int material_grey_850 = 0x7F060495; // color:material_grey_850
    public static final int material_grey_900 = 0x7F060496; // color:material_grey_900
    /**
     * The four harmonized error entries at 0x497 to 0x49A repeat the suffixes of the
     * material_dynamic_color error entries under their own IDs.
     */
    public static final int material_harmonized_color_error = 0x7F060497; // color:material_harmonized_color_error
    public static final int material_harmonized_color_error_container = 0x7F060498; // color:material_harmonized_color_error_container
    public static final int material_harmonized_color_on_error = 0x7F060499; // color:material_harmonized_color_on_error
    public static final int material_harmonized_color_on_error_container = 0x7F06049A; // color:material_harmonized_color_on_error_container
    /**
     * The on_background, on_primary and on_surface groups each have disabled, emphasis_high_type
     * and emphasis_medium fields, at 0x49B, 0x49E and 0x4A1 onwards. on_surface adds a fourth,
     * stroke, at 0x4A4.
     */
    public static final int material_on_background_disabled = 0x7F06049B; // color:material_on_background_disabled
    public static final int material_on_background_emphasis_high_type = 0x7F06049C; // color:material_on_background_emphasis_high_type
    public static final int material_on_background_emphasis_medium = 0x7F06049D; // color:material_on_background_emphasis_medium
    public static final int material_on_primary_disabled = 0x7F06049E; // color:material_on_primary_disabled
    public static final int material_on_primary_emphasis_high_type = 0x7F06049F; // color:material_on_primary_emphasis_high_type
    public static final int material_on_primary_emphasis_medium = 0x7F0604A0; // color:material_on_primary_emphasis_medium
    public static final int material_on_surface_disabled = 0x7F0604A1; // color:material_on_surface_disabled
    public static final int material_on_surface_emphasis_high_type = 0x7F0604A2; // color:material_on_surface_emphasis_high_type
    public static final int material_on_surface_emphasis_medium = 0x7F0604A3; // color:material_on_surface_emphasis_medium
    public static final int material_on_surface_stroke = 0x7F0604A4; // color:material_on_surface_stroke
    /**
     * This name has a double underscore before highlighted_text, and so does its _inverse twin at
     * 0x4A6. Any reference must copy the name exactly; with a single underscore the name matches
     * no field and the code does not compile.
     */
    public static final int material_personalized__highlighted_text = 0x7F0604A5; // color:material_personalized__highlighted_text
    public static final int material_personalized__highlighted_text_inverse = 0x7F0604A6; // color:material_personalized__highlighted_text_inverse
    /**
     * The material_personalized_color_ entries run from 0x4A7 to 0x4D4, and the four
     * material_personalized_ names that follow end at 0x4D8. Worked span: 0x4D8 - 0x4A5 + 1 = 52
     * fields counting the two double-underscore ones.
     */
    public static final int material_personalized_color_background = 0x7F0604A7; // color:material_personalized_color_background
    public static final int material_personalized_color_control_activated = 0x7F0604A8; // color:material_personalized_color_control_activated
    public static final int material_personalized_color_control_highlight = 0x7F0604A9; // color:material_personalized_color_control_highlight
    public static final int material_personalized_color_control_normal = 0x7F0604AA; // color:material_personalized_color_control_normal
    public static final int material_personalized_color_error = 0x7F0604AB; // color:material_personalized_color_error
    public static final int material_personalized_color_error_container = 0x7F0604AC; // color:material_personalized_color_error_container
    public static final int material_personalized_color_on_background = 0x7F0604AD; // color:material_personalized_color_on_background
    public static final int material_personalized_color_on_error = 0x7F0604AE; // color:material_personalized_color_on_error
    public static final int material_personalized_color_on_error_container = 0x7F0604AF; // color:material_personalized_color_on_error_container
    public static final int material_personalized_color_on_primary = 0x7F0604B0; // color:material_personalized_color_on_primary
    public static final int material_personalized_color_on_primary_container = 0x7F0604B1; // color:material_personalized_color_on_primary_container
    public static final int material_personalized_color_on_secondary = 0x7F0604B2; // color:material_personalized_color_on_secondary
    public static final int material_personalized_color_on_secondary_container = 0x7F0604B3; // color:material_personalized_color_on_secondary_container
    public static final int material_personalized_color_on_surface = 0x7F0604B4; // color:material_personalized_color_on_surface
    public static final int material_personalized_color_on_surface_inverse = 0x7F0604B5; // color:material_personalized_color_on_surface_inverse
    public static final int material_personalized_color_on_surface_variant = 0x7F0604B6; // color:material_personalized_color_on_surface_variant
    public static final int material_personalized_color_on_tertiary = 0x7F0604B7; // color:material_personalized_color_on_tertiary
    public static final int material_personalized_color_on_tertiary_container = 0x7F0604B8; // color:material_personalized_color_on_tertiary_container
    public static final int material_personalized_color_outline = 0x7F0604B9; // color:material_personalized_color_outline
    public static final int material_personalized_color_outline_variant = 0x7F0604BA; // color:material_personalized_color_outline_variant
    /**
     * The primary entries here include _primary (0x4BB), _primary_container (0x4BC),
     * _primary_inverse (0x4BD), _primary_text (0x4BE) and _primary_text_inverse (0x4BF). Each is
     * its own entry, so resolving the container never gives the plain colour.
     */
    public static final int material_personalized_color_primary = 0x7F0604BB; // color:material_personalized_color_primary
    public static final int material_personalized_color_primary_container = 0x7F0604BC; // color:material_personalized_color_primary_container
    public static final int material_personalized_color_primary_inverse = 0x7F0604BD; // color:material_personalized_color_primary_inverse
    public static final int material_personalized_color_primary_text = 0x7F0604BE; // color:material_personalized_color_primary_text
    public static final int material_personalized_color_primary_text_inverse = 0x7F0604BF; // color:material_personalized_color_primary_text_inverse
    public static final int material_personalized_color_secondary = 0x7F0604C0; // color:material_personalized_color_secondary
    public static final int material_personalized_color_secondary_container = 0x7F0604C1; // color:material_personalized_color_secondary_container
    public static final int material_personalized_color_secondary_text = 0x7F0604C2; // color:material_personalized_color_secondary_text
    public static final int material_personalized_color_secondary_text_inverse = 0x7F0604C3; // color:material_personalized_color_secondary_text_inverse
    public static final int material_personalized_color_surface = 0x7F0604C4; // color:material_personalized_color_surface
    public static final int material_personalized_color_surface_bright = 0x7F0604C5; // color:material_personalized_color_surface_bright
    public static final int material_personalized_color_surface_container = 0x7F0604C6; // color:material_personalized_color_surface_container
    public static final int material_personalized_color_surface_container_high = 0x7F0604C7; // color:material_personalized_color_surface_container_high
    public static final int material_personalized_color_surface_container_highest = 0x7F0604C8; // color:material_personalized_color_surface_container_highest
    public static final int material_personalized_color_surface_container_low = 0x7F0604C9; // color:material_personalized_color_surface_container_low
    public static final int material_personalized_color_surface_container_lowest = 0x7F0604CA; // color:material_personalized_color_surface_container_lowest
    public static final int material_personalized_color_surface_dim = 0x7F0604CB; // color:material_personalized_color_surface_dim
    public static final int material_personalized_color_surface_inverse = 0x7F0604CC; // color:material_personalized_color_surface_inverse
    public static final int material_personalized_color_surface_variant = 0x7F0604CD; // color:material_personalized_color_surface_variant
    public static final int material_personalized_color_tertiary = 0x7F0604CE; // color:material_personalized_color_tertiary
    public static final int material_personalized_color_tertiary_container = 0x7F0604CF; // color:material_personalized_color_tertiary_container
    /**
     * These five text_ entries (0x4D0 to 0x4D4) sort after tertiary_container because text follows
     * tertiary in character order, not because they belong with it.
     */
    public static final int material_personalized_color_text_hint_foreground_inverse = 0x7F0604D0; // color:material_personalized_color_text_hint_foreground_inverse
    public static final int material_personalized_color_text_primary_inverse = 0x7F0604D1; // color:material_personalized_color_text_primary_inverse
    public static final int material_personalized_color_text_primary_inverse_disable_only = 0x7F0604D2; // color:material_personalized_color_text_primary_inverse_disable_only
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7F0604D3; // color:material_personalized_color_text_secondary_and_tertiary_inverse
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7F0604D4; // color:material_personalized_color_text_secondary_and_tertiary_inverse_disabled
    public static final int material_personalized_hint_foreground = 0x7F0604D5; // color:material_personalized_hint_foreground
    public static final int material_personalized_hint_foreground_inverse = 0x7F0604D6; // color:material_personalized_hint_foreground_inverse
    public static final int material_personalized_primary_inverse_text_disable_only = 0x7F0604D7; // color:material_personalized_primary_inverse_text_disable_only
    public static final int material_personalized_primary_text_disable_only = 0x7F0604D8; // color:material_personalized_primary_text_disable_only
    /**
     * The slider tick, track, halo and thumb entries at 0x4D9 to 0x4DE are separate from the
     * m3_slider entries at 0x377 to 0x37D. Resolving one family never yields the other.
     */
    public static final int material_slider_active_tick_marks_color = 0x7F0604D9; // color:material_slider_active_tick_marks_color
    public static final int material_slider_active_track_color = 0x7F0604DA; // color:material_slider_active_track_color
    public static final int material_slider_halo_color = 0x7F0604DB; // color:material_slider_halo_color
    public static final int material_slider_inactive_tick_marks_color = 0x7F0604DC; // color:material_slider_inactive_tick_marks_color
    public static final int material_slider_inactive_track_color = 0x7F0604DD; // color:material_slider_inactive_track_color
    public static final int material_slider_thumb_color = 0x7F0604DE; // color:material_slider_thumb_color
    /**
     * The five material_timepicker entries at 0x4DF to 0x4E3 end the material_ range. The next
     * field jumps to 0x4EF, so 0x4E4 to 0x4EE belong to no field here.
     */
    public static final int material_timepicker_button_background = 0x7F0604DF; // color:material_timepicker_button_background
    public static final int material_timepicker_button_stroke = 0x7F0604E0; // color:material_timepicker_button_stroke
    public static final int material_timepicker_clock_text_color = 0x7F0604E1; // color:material_timepicker_clock_text_color
    public static final int material_timepicker_clockface = 0x7F0604E2; // color:material_timepicker_clockface
    public static final int material_timepicker_modebutton_tint = 0x7F0604E3; // color:material_timepicker_modebutton_tint
    /**
     * The mtrl_ entries run from 0x4EF to 0x525 without a gap: button, calendar, card, chip, fab,
     * filled, navigation, outlined, switch, tabs, text and textinput.
     */
    public static final int mtrl_btn_bg_color_selector = 0x7F0604EF; // color:mtrl_btn_bg_color_selector
    public static final int mtrl_btn_ripple_color = 0x7F0604F0; // color:mtrl_btn_ripple_color
    public static final int mtrl_btn_stroke_color_selector = 0x7F0604F1; // color:mtrl_btn_stroke_color_selector
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7F0604F2; // color:mtrl_btn_text_btn_bg_color_selector
    public static final int mtrl_btn_text_btn_ripple_color = 0x7F0604F3; // color:mtrl_btn_text_btn_ripple_color
    public static final int mtrl_btn_text_color_disabled = 0x7F0604F4; // color:mtrl_btn_text_color_disabled
    public static final int mtrl_btn_text_color_selector = 0x7F0604F5; // color:mtrl_btn_text_color_selector
    public static final int mtrl_btn_transparent_bg_color = 0x7F0604F6; // color:mtrl_btn_transparent_bg_color
    public static final int mtrl_calendar_item_stroke_color = 0x7F0604F7; // color:mtrl_calendar_item_stroke_color
    public static final int mtrl_calendar_selected_range = 0x7F0604F8; // color:mtrl_calendar_selected_range
    public static final int mtrl_card_view_foreground = 0x7F0604F9; // color:mtrl_card_view_foreground
    public static final int mtrl_card_view_ripple = 0x7F0604FA; // color:mtrl_card_view_ripple
    public static final int mtrl_chip_background_color = 0x7F0604FB; // color:mtrl_chip_background_color
    public static final int mtrl_chip_close_icon_tint = 0x7F0604FC; // color:mtrl_chip_close_icon_tint
    public static final int mtrl_chip_surface_color = 0x7F0604FD; // color:mtrl_chip_surface_color
    public static final int mtrl_chip_text_color = 0x7F0604FE; // color:mtrl_chip_text_color
    /**
     * The choice chip background, ripple and text entries at 0x4FF to 0x501 are separate from the
     * plain chip entries at 0x4FB to 0x4FE. Picking the chip variant means picking the matching
     * constants, since the table links none of them.
     */
    public static final int mtrl_choice_chip_background_color = 0x7F0604FF; // color:mtrl_choice_chip_background_color
    public static final int mtrl_choice_chip_ripple_color = 0x7F060500; // color:mtrl_choice_chip_ripple_color
    public static final int mtrl_choice_chip_text_color = 0x7F060501; // color:mtrl_choice_chip_text_color
    public static final int mtrl_error = 0x7F060502; // color:mtrl_error
    public static final int mtrl_fab_bg_color_selector = 0x7F060503; // color:mtrl_fab_bg_color_selector
    public static final int mtrl_fab_icon_text_color_selector = 0x7F060504; // color:mtrl_fab_icon_text_color_selector
    public static final int mtrl_fab_ripple_color = 0x7F060505; // color:mtrl_fab_ripple_color
    public static final int mtrl_filled_background_color = 0x7F060506; // color:mtrl_filled_background_color
    public static final int mtrl_filled_icon_tint = 0x7F060507; // color:mtrl_filled_icon_tint
    public static final int mtrl_filled_stroke_color = 0x7F060508; // color:mtrl_filled_stroke_color
    public static final int mtrl_indicator_text_color = 0x7F060509; // color:mtrl_indicator_text_color
    /**
     * The navigation bar has colored and plain forms: colored item tint 0x50A and colored ripple
     * 0x50B, then plain item tint 0x50C and plain ripple 0x50D. Each plain form is two indices
     * after its colored twin only because of this local order.
     */
    public static final int mtrl_navigation_bar_colored_item_tint = 0x7F06050A; // color:mtrl_navigation_bar_colored_item_tint
    public static final int mtrl_navigation_bar_colored_ripple_color = 0x7F06050B; // color:mtrl_navigation_bar_colored_ripple_color
    public static final int mtrl_navigation_bar_item_tint = 0x7F06050C; // color:mtrl_navigation_bar_item_tint
    public static final int mtrl_navigation_bar_ripple_color = 0x7F06050D; // color:mtrl_navigation_bar_ripple_color
    public static final int mtrl_navigation_item_background_color = 0x7F06050E; // color:mtrl_navigation_item_background_color
    public static final int mtrl_navigation_item_icon_tint = 0x7F06050F; // color:mtrl_navigation_item_icon_tint
    public static final int mtrl_navigation_item_text_color = 0x7F060510; // color:mtrl_navigation_item_text_color
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7F060511; // color:mtrl_on_primary_text_btn_text_color_selector
    public static final int mtrl_on_surface_ripple_color = 0x7F060512; // color:mtrl_on_surface_ripple_color
    public static final int mtrl_outlined_icon_tint = 0x7F060513; // color:mtrl_outlined_icon_tint
    public static final int mtrl_outlined_stroke_color = 0x7F060514; // color:mtrl_outlined_stroke_color
    public static final int mtrl_popupmenu_overlay_color = 0x7F060515; // color:mtrl_popupmenu_overlay_color
    public static final int mtrl_scrim_color = 0x7F060516; // color:mtrl_scrim_color
    /**
     * The four mtrl_switch entries cover thumb icon tint, thumb tint, track decoration tint and
     * track tint at 0x517 to 0x51A. They are different IDs from m3_switch_thumb_tint (0x37E) and
     * m3_switch_track_tint (0x37F).
     */
    public static final int mtrl_switch_thumb_icon_tint = 0x7F060517; // color:mtrl_switch_thumb_icon_tint
    public static final int mtrl_switch_thumb_tint = 0x7F060518; // color:mtrl_switch_thumb_tint
    public static final int mtrl_switch_track_decoration_tint = 0x7F060519; // color:mtrl_switch_track_decoration_tint
    public static final int mtrl_switch_track_tint = 0x7F06051A; // color:mtrl_switch_track_tint
    public static final int mtrl_tabs_colored_ripple_color = 0x7F06051B; // color:mtrl_tabs_colored_ripple_color
    /**
     * Tab icon colour has plain and _colored selector forms, 0x51C and 0x51D. The _legacy text
     * selector at 0x51E is the only legacy tab entry.
     */
    public static final int mtrl_tabs_icon_color_selector = 0x7F06051C; // color:mtrl_tabs_icon_color_selector
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7F06051D; // color:mtrl_tabs_icon_color_selector_colored
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7F06051E; // color:mtrl_tabs_legacy_text_color_selector
    public static final int mtrl_tabs_ripple_color = 0x7F06051F; // color:mtrl_tabs_ripple_color
    public static final int mtrl_text_btn_text_color_selector = 0x7F060520; // color:mtrl_text_btn_text_color_selector
    /**
     * The five textinput entries cover default stroke, disabled, filled background, focused stroke
     * and hovered stroke at 0x521 to 0x525. The focused and hovered strokes have their own IDs, so
     * resolving the default stroke does not reach them.
     */
    public static final int mtrl_textinput_default_box_stroke_color = 0x7F060521; // color:mtrl_textinput_default_box_stroke_color
    public static final int mtrl_textinput_disabled_color = 0x7F060522; // color:mtrl_textinput_disabled_color
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7F060523; // color:mtrl_textinput_filled_box_default_background_color
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7F060524; // color:mtrl_textinput_focused_box_stroke_color
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7F060525; // color:mtrl_textinput_hovered_box_stroke_color
    /**
     * The two notification entries at 0x535 and 0x536 follow a gap after 0x525, and the primary
     * entries resume at 0x544 after another gap.
     */
    public static final int notification_action_color_filter = 0x7F060535; // color:notification_action_color_filter
    public static final int notification_icon_bg_color = 0x7F060536; // color:notification_icon_bg_color
    /**
     * The four primary pairs fill 0x544 to 0x54B in dark-then-light order: primary_dark_material,
     * primary_material, primary_text_default_material and primary_text_disabled_material.
     */
    public static final int primary_dark_material_dark = 0x7F060544; // color:primary_dark_material_dark
    public static final int primary_dark_material_light = 0x7F060545; // color:primary_dark_material_light
    public static final int primary_material_dark = 0x7F060546; // color:primary_material_dark
    public static final int primary_material_light = 0x7F060547; // color:primary_material_light
    public static final int primary_text_default_material_dark = 0x7F060548; // color:primary_text_default_material_dark
    public static final int primary_text_default_material_light = 0x7F060549; // color:primary_text_default_material_light
    public static final int primary_text_disabled_material_dark = 0x7F06054A; // color:primary_text_disabled_material_dark
    public static final int primary_text_disabled_material_light = 0x7F06054B; // color:primary_text_disabled_material_light
    /**
     * The ripple pair at 0x55F and 0x560 and the secondary text pairs at 0x576 to 0x579 are each
     * separated by skipped indices, so only the dark-light pairing within a pair is regular.
     */
    public static final int ripple_material_dark = 0x7F06055F; // color:ripple_material_dark
    public static final int ripple_material_light = 0x7F060560; // color:ripple_material_light
    public static final int secondary_text_default_material_dark = 0x7F060576; // color:secondary_text_default_material_dark
    public static final int secondary_text_default_material_light = 0x7F060577; // color:secondary_text_default_material_light
    public static final int secondary_text_disabled_material_dark = 0x7F060578; // color:secondary_text_disabled_material_dark
    public static final int secondary_text_disabled_material_light = 0x7F060579; // color:secondary_text_disabled_material_light
    /**
     * The switch thumb pairs fill 0x592 to 0x597 in the order disabled, plain, normal, each as
     * dark then light, because character order puts _disabled_ before _material and _normal_.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7F060592; // color:switch_thumb_disabled_material_dark
    public static final int switch_thumb_disabled_material_light = 0x7F060593; // color:switch_thumb_disabled_material_light
    public static final int switch_thumb_material_dark = 0x7F060594; // color:switch_thumb_material_dark
    public static final int switch_thumb_material_light = 0x7F060595; // color:switch_thumb_material_light
    public static final int switch_thumb_normal_material_dark = 0x7F060596; // color:switch_thumb_normal_material_dark
    public static final int switch_thumb_normal_material_light = 0x7F060597; // color:switch_thumb_normal_material_light
    /**
     * The tooltip pair holds the two highest IDs, 0x7F0605A3 and 0x7F0605A4. The last entry index,
     * 0x05A4, is 5*256 + 10*16 + 4 = 1444, so the 786 fields are spread over indices 4 to 1444
     * with gaps between groups.
     */
    public static final int tooltip_background_dark = 0x7F0605A3; // color:tooltip_background_dark
    public static final int tooltip_background_light = 0x7F0605A4; // color:tooltip_background_light

    /**
     * The private constructor is the only constructor and is never called inside the class, so no
     * instance can exist and every field is reached through the class name.
     */
    private R$color() {}
}

/*
 * Holds named int identifiers for drawable resources as public static final fields of a final
 * class that cannot be instantiated and has no methods, so callers only read a field and pass the
 * int on. Most fields get their value in the declaration and are compile-time constants. A smaller
 * set is declared without a value and assigned in the static initializer at the end. Every value
 * shares the upper half 0x7f08. Taken together, declarations and static assignments rise strictly
 * in the same order as the field names sort by character code. After class initialization every
 * field is fixed, so there is no mutable state.
 */
package com.huawei.libcommon;

/**
 * Resource reference of package com.huawei.libcommon
 */
public final class R$drawable {

	/**
	 * Being private and the only constructor, it stops any other class from creating an instance,
	 * so the fields can only be reached statically as R$drawable.name. The semicolon after the
	 * empty body is an empty member declaration and has no effect.
	 */
	private R$drawable() {};

	/**
	 * A constant variable: static final with a constant initializer, so javac copies 0x7f08002a
	 * into each class that reads it, and an edit here reaches those callers only once they are
	 * recompiled. The same holds for every field below that has a value in its declaration. All
	 * values have 0x7f as the top byte, which is below 0x80, so each is a positive int and plain
	 * comparisons need no sign handling.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002a;

	public static final int abc_action_bar_item_background_material = 0x7f08002b;

	public static final int abc_btn_borderless_material = 0x7f08002c;

	public static final int abc_btn_check_material = 0x7f08002d;

	public static final int abc_btn_check_material_anim = 0x7f08002e;

	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08002f;

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080030;

	public static final int abc_btn_colored_material = 0x7f080031;

	public static final int abc_btn_default_mtrl_shape = 0x7f080032;

	public static final int abc_btn_radio_material = 0x7f080033;

	public static final int abc_btn_radio_material_anim = 0x7f080034;

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080035;

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080036;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080037;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080038;

	public static final int abc_cab_background_internal_bg = 0x7f080039;

	public static final int abc_cab_background_top_material = 0x7f08003a;

	public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003b;

	public static final int abc_control_background_material = 0x7f08003c;

	public static final int abc_dialog_material_background = 0x7f08003d;

	public static final int abc_edit_text_material = 0x7f08003e;

	public static final int abc_ic_ab_back_material = 0x7f08003f;

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080040;

	public static final int abc_ic_clear_material = 0x7f080041;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080042;

	public static final int abc_ic_go_search_api_material = 0x7f080043;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080044;

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080045;

	public static final int abc_ic_menu_overflow_material = 0x7f080046;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080047;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080048;

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080049;

	public static final int abc_ic_search_api_material = 0x7f08004a;

	public static final int abc_ic_voice_search_api_material = 0x7f08004b;

	public static final int abc_item_background_holo_dark = 0x7f08004c;

	public static final int abc_item_background_holo_light = 0x7f08004d;

	public static final int abc_list_divider_material = 0x7f08004e;

	public static final int abc_list_divider_mtrl_alpha = 0x7f08004f;

	public static final int abc_list_focused_holo = 0x7f080050;

	public static final int abc_list_longpressed_holo = 0x7f080051;

	public static final int abc_list_pressed_holo_dark = 0x7f080052;

	public static final int abc_list_pressed_holo_light = 0x7f080053;

	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080054;

	public static final int abc_list_selector_background_transition_holo_light = 0x7f080055;

	public static final int abc_list_selector_disabled_holo_dark = 0x7f080056;

	public static final int abc_list_selector_disabled_holo_light = 0x7f080057;

	public static final int abc_list_selector_holo_dark = 0x7f080058;

	public static final int abc_list_selector_holo_light = 0x7f080059;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005a;

	public static final int abc_popup_background_mtrl_mult = 0x7f08005b;

	public static final int abc_ratingbar_indicator_material = 0x7f08005c;

	public static final int abc_ratingbar_material = 0x7f08005d;

	public static final int abc_ratingbar_small_material = 0x7f08005e;

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08005f;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080062;

	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080063;

	public static final int abc_seekbar_thumb_material = 0x7f080064;

	public static final int abc_seekbar_tick_mark_material = 0x7f080065;

	public static final int abc_seekbar_track_material = 0x7f080066;

	public static final int abc_spinner_mtrl_am_alpha = 0x7f080067;

	public static final int abc_spinner_textfield_background_material = 0x7f080068;

	public static final int abc_star_black_48dp = 0x7f080069;

	public static final int abc_star_half_black_48dp = 0x7f08006a;

	public static final int abc_switch_thumb_material = 0x7f08006b;

	public static final int abc_switch_track_mtrl_alpha = 0x7f08006c;

	public static final int abc_tab_indicator_material = 0x7f08006d;

	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006e;

	public static final int abc_text_cursor_material = 0x7f08006f;

	public static final int abc_text_select_handle_left_mtrl = 0x7f080070;

	public static final int abc_text_select_handle_middle_mtrl = 0x7f080071;

	public static final int abc_text_select_handle_right_mtrl = 0x7f080072;

	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080073;

	public static final int abc_textfield_default_mtrl_alpha = 0x7f080074;

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080076;

	public static final int abc_textfield_search_material = 0x7f080077;

	/**
	 * Values are not contiguous across the whole class: this entry is 0x7f080078 while the next
	 * field declared receives 0x7f08007b in the static block, a step of 3. An id can be derived
	 * from a neighbour by adding an offset only within a run whose values have been checked.
	 */
	public static final int abc_vector_test = 0x7f080078;

	/**
	 * Declared without an initializer, so its value 0x7f08007b comes from the static block at the
	 * end. Unlike its neighbours it is not a constant expression, so it cannot serve as a switch
	 * case label or an annotation element value. Reading it makes the class initialize first,
	 * which runs the whole static block once.
	 */
	public static final int ac650;

	public static final int accept_switch_button_new_selector = 0x7f08007c;

	/**
	 * Both fields of this pair are blank finals, set to 0x7f080082 and 0x7f080083 below. Java's
	 * definite-assignment rules require each such field to be assigned exactly once in the static
	 * block, so deleting its assignment line while keeping this declaration fails compilation.
	 */
	public static final int ad9430dn_12;

	public static final int ad9430dn_24;

	public static final int add = 0x7f080084;

	public static final int amu_bubble_mask = 0x7f080093;

	public static final int amu_bubble_shadow = 0x7f080094;

	/**
	 * A constant (0x7f08009c), while the fields that follow with the same stem are blank finals
	 * given 0x7f08009d onward in the static block. The two kinds interleave freely, yet the values
	 * still rise with name order.
	 */
	public static final int ap2010dn = 0x7f08009c;

	public static final int ap2050dn;

	public static final int ap2050dn_e;

	public static final int ap2050dn_s;

	public static final int ap4050dn;

	public static final int ap4050dn_e;

	public static final int ap4050dn_hd;

	public static final int ap4051dn;

	public static final int ap4151dn;

	/**
	 * A constant that sits between blank finals: its 0x7f0800a9 lies above the 0x7f0800a8 given to
	 * the field before it and below the 0x7f0800aa given to the one after. Names compare character
	 * by character, so at the fourth character a 3 places this name after a name that has 1 there,
	 * whatever the digits that follow.
	 */
	public static final int ap430e = 0x7f0800a9;

	public static final int ap5030dn_agn;

	public static final int ap6050dn;

	public static final int ap6150dn;

	public static final int ap7050de;

	public static final int ap7050dn_e;

	public static final int ap8030dn;

	public static final int ap8050dn;

	public static final int ap8050dn_s;

	public static final int ap8130dn;

	/**
	 * An underscore sorts after every digit by character code, so this name and the next follow
	 * all the digit-suffixed names above. Accordingly its 0x7f0800b4 exceeds the 0x7f0800b2 of the
	 * last of them.
	 */
	public static final int ap_check_bg = 0x7f0800b4;

	public static final int ap_device_manager_item_backlground = 0x7f0800b5;

	public static final int arroadtest_anchor_point = 0x7f0800ba;

	public static final int arroadtest_back_icon = 0x7f0800bb;

	public static final int arroadtest_bg_black = 0x7f0800bc;

	public static final int arroadtest_bg_black_white_stroke = 0x7f0800bd;

	public static final int arroadtest_bg_blue_white = 0x7f0800be;

	public static final int arroadtest_bg_blue_white_stroke = 0x7f0800bf;

	public static final int arroadtest_bg_btn_survey_black = 0x7f0800c0;

	public static final int arroadtest_bg_btn_survey_blue = 0x7f0800c1;

	public static final int arroadtest_bg_btn_survey_grey = 0x7f0800c2;

	public static final int arroadtest_bg_btn_survey_white = 0x7f0800c3;

	public static final int arroadtest_bg_change_img = 0x7f0800c4;

	public static final int arroadtest_bg_record_tip = 0x7f0800c5;

	public static final int arroadtest_bg_rect_black_trans = 0x7f0800c6;

	public static final int arroadtest_bg_rect_round_white = 0x7f0800c7;

	public static final int arroadtest_bg_rect_top_round_blue = 0x7f0800c8;

	public static final int arroadtest_bg_rect_top_round_white = 0x7f0800c9;

	public static final int arroadtest_bg_rect_top_round_white_transparent = 0x7f0800ca;

	public static final int arroadtest_bg_round_white = 0x7f0800cb;

	public static final int arroadtest_bg_slam_fail = 0x7f0800cc;

	public static final int arroadtest_btn_gradual_color = 0x7f0800cd;

	public static final int arroadtest_cancel_blue = 0x7f0800ce;

	public static final int arroadtest_checkbox_false = 0x7f0800cf;

	public static final int arroadtest_download_white_bg = 0x7f0800d0;

	public static final int arroadtest_end = 0x7f0800d1;

	public static final int arroadtest_float = 0x7f0800d2;

	public static final int arroadtest_hits_gradual_color_bg = 0x7f0800d3;

	public static final int arroadtest_ic_arrow_back = 0x7f0800d4;

	public static final int arroadtest_ic_navbar_signal = 0x7f0800d5;

	public static final int arroadtest_icon_launcher = 0x7f0800d6;

	public static final int arroadtest_image_add_bg = 0x7f0800d7;

	public static final int arroadtest_left_arrow = 0x7f0800d8;

	public static final int arroadtest_loading_blue = 0x7f0800d9;

	public static final int arroadtest_locate_add = 0x7f0800da;

	public static final int arroadtest_locate_add_tip = 0x7f0800db;

	public static final int arroadtest_locate_ok_blue = 0x7f0800dc;

	public static final int arroadtest_locate_ok_white = 0x7f0800dd;

	public static final int arroadtest_login_head = 0x7f0800de;

	public static final int arroadtest_login_lock = 0x7f0800df;

	public static final int arroadtest_login_show_psw_false = 0x7f0800e0;

	/**
	 * This name and its _en form below are adjacent (0x7f0800e1 and 0x7f0800e2) only because no
	 * other name sorts between them. The guide entries further down show that a base entry and its
	 * _en form can be several ids apart.
	 */
	public static final int arroadtest_record_tip = 0x7f0800e1;

	public static final int arroadtest_record_tip_en = 0x7f0800e2;

	public static final int arroadtest_right_arrow = 0x7f0800e3;

	public static final int arroadtest_selector_blue_white = 0x7f0800e4;

	public static final int arroadtest_selector_blue_white_color = 0x7f0800e5;

	public static final int arroadtest_selector_survey = 0x7f0800e6;

	public static final int arroadtest_settings_24 = 0x7f0800e7;

	public static final int arroadtest_slow_shake = 0x7f0800e8;

	public static final int arroadtest_start = 0x7f0800e9;

	public static final int arroadtest_water_logo = 0x7f0800ea;

	public static final int arroadtest_white_dot = 0x7f0800eb;

	public static final int ashoverlap = 0x7f0800ee;

	public static final int aul_common_bt_experience_click_bg = 0x7f0800f0;

	public static final int aul_common_bt_experience_click_color = 0x7f0800f1;

	public static final int aul_common_indeterminate_drawable = 0x7f0800f2;

	public static final int aum_vmos_bg_btn_shape_blue = 0x7f0800f4;

	public static final int aum_vmos_bg_btn_shape_gray = 0x7f0800f5;

	public static final int aum_vmos_bg_edit_white = 0x7f0800f6;

	public static final int aum_vmos_common_dialog_background = 0x7f0800f7;

	public static final int aum_vmos_linearlayout_dialog = 0x7f0800f8;

	/**
	 * The hide and show pair are adjacent, 0x7f0800f9 and 0x7f0800fa, because h sorts before s and
	 * nothing else shares the stem.
	 */
	public static final int avd_hide_password = 0x7f0800f9;

	public static final int avd_show_password = 0x7f0800fa;

	public static final int back_ic = 0x7f0800fb;

	public static final int background = 0x7f0800fc;

	public static final int base_about = 0x7f0800fe;

	public static final int baseline_check_box_24 = 0x7f080102;

	public static final int baseline_check_box_outline_blank_24 = 0x7f080103;

	public static final int baseline_close = 0x7f080104;

	public static final int bg_alertbutton_bottom = 0x7f080106;

	public static final int bg_alertbutton_left = 0x7f080107;

	public static final int bg_alertbutton_none = 0x7f080108;

	public static final int bg_alertbutton_right = 0x7f080109;

	public static final int bg_alertview_alert = 0x7f08010a;

	public static final int bg_blue_round = 0x7f08010c;

	public static final int bg_btn_left_blue = 0x7f08010e;

	public static final int bg_btn_left_white = 0x7f08010f;

	public static final int bg_btn_right_blue = 0x7f080110;

	public static final int bg_btn_right_white = 0x7f080111;

	public static final int bg_btn_shape_blue = 0x7f080112;

	public static final int bg_btn_shape_blue_15 = 0x7f080113;

	public static final int bg_btn_shape_blue_5 = 0x7f080114;

	public static final int bg_btn_shape_blue_button = 0x7f080115;

	public static final int bg_btn_shape_gray = 0x7f080116;

	public static final int bg_btn_shape_gray_15 = 0x7f080117;

	public static final int bg_button = 0x7f080119;

	public static final int bg_dialog_shape = 0x7f08011e;

	public static final int bg_edit_white = 0x7f080123;

	public static final int bg_gray_round = 0x7f080129;

	public static final int bg_item_common = 0x7f08012f;

	public static final int bg_return = 0x7f080138;

	public static final int bg_round_blue = 0x7f080139;

	public static final int bg_round_blue_half_up = 0x7f08013a;

	public static final int bg_round_color_e8f2fd = 0x7f08013c;

	public static final int bg_round_color_grey = 0x7f08013d;

	public static final int bg_round_color_grey_dark = 0x7f08013e;

	public static final int bg_round_color_greywhite = 0x7f08013f;

	public static final int bg_round_edit_view = 0x7f080141;

	public static final int bg_round_gray = 0x7f080142;

	public static final int bg_round_gray_8 = 0x7f080143;

	public static final int bg_round_light_blue = 0x7f080146;

	public static final int bg_round_line_grey_color_white = 0x7f080149;

	public static final int bg_round_optim_descy = 0x7f08014a;

	public static final int bg_round_radius_8 = 0x7f08014b;

	public static final int bg_round_radius_lightblue_8 = 0x7f08014c;

	public static final int bg_round_red_half_up = 0x7f08014d;

	public static final int bg_round_small_green = 0x7f08014e;

	public static final int bg_round_white = 0x7f08014f;

	public static final int bg_round_white_half_down = 0x7f080150;

	public static final int bg_round_white_half_up = 0x7f080151;

	public static final int bg_round_white_half_up_radius_twenty = 0x7f080152;

	public static final int bg_round_white_radius_twenty = 0x7f080157;

	public static final int bg_round_white_radius_twenty_5 = 0x7f080158;

	public static final int bg_scroll_bar = 0x7f08015a;

	public static final int bg_shadow = 0x7f08015d;

	public static final int bg_top_radius = 0x7f080168;

	/**
	 * The nine numbered entries from here are contiguous because the zero-padded suffix sorts like
	 * its number: 01 is 0x7f08016f and 09 is 0x7f080177. So entry n equals the 01 value plus n
	 * minus 1 for n from 1 to 9, e.g. 05 is 0x7f08016f + 4 = 0x7f080173.
	 */
	public static final int bssid_err_01 = 0x7f08016f;

	public static final int bssid_err_02 = 0x7f080170;

	public static final int bssid_err_03 = 0x7f080171;

	public static final int bssid_err_04 = 0x7f080172;

	public static final int bssid_err_05 = 0x7f080173;

	public static final int bssid_err_06 = 0x7f080174;

	public static final int bssid_err_07 = 0x7f080175;

	public static final int bssid_err_08 = 0x7f080176;

	public static final int bssid_err_09 = 0x7f080177;

	/**
	 * Follows entry 09 directly (0x7f080178 after 0x7f080177), since o sorts after underscore. A
	 * loop that computes the 01 value plus n minus 1 would return this entry at n equal to 10, so
	 * such a loop must stop at 9.
	 */
	public static final int bssid_error_anim = 0x7f080178;

	public static final int btn_checkbox_checked_mtrl = 0x7f08017b;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08017c;

	public static final int btn_checkbox_unchecked_mtrl = 0x7f08017d;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017e;

	public static final int btn_radio_off_mtrl = 0x7f08017f;

	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080180;

	public static final int btn_radio_on_mtrl = 0x7f080181;

	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080182;

	public static final int btn_shape_lightblue = 0x7f080184;

	public static final int btn_shape_white = 0x7f080185;

	public static final int button_default = 0x7f080187;

	public static final int button_style_radius15 = 0x7f08018f;

	public static final int check_button = 0x7f08019b;

	public static final int checkbox_disabled = 0x7f08019d;

	public static final int checkbox_selected = 0x7f08019e;

	public static final int checkbox_unselected = 0x7f0801a0;

	public static final int circle_blue = 0x7f0801a8;

	public static final int circle_icon_blue = 0x7f0801ae;

	public static final int color_cursor = 0x7f0801c9;

	public static final int common_back_bg = 0x7f0801cb;

	public static final int common_bg_preview_button_choose = 0x7f0801cc;

	public static final int common_bg_preview_edit_gray = 0x7f0801cd;

	public static final int common_bg_preview_f5 = 0x7f0801ce;

	public static final int common_bg_white = 0x7f0801cf;

	public static final int common_blue_progressbar = 0x7f0801d0;

	public static final int common_btn_preview_color_black = 0x7f0801d1;

	public static final int common_btn_preview_color_black_choose = 0x7f0801d2;

	public static final int common_btn_preview_color_green = 0x7f0801d3;

	public static final int common_btn_preview_color_green_choose = 0x7f0801d4;

	public static final int common_btn_preview_color_purple = 0x7f0801d5;

	public static final int common_btn_preview_color_purple_choose = 0x7f0801d6;

	public static final int common_btn_preview_color_red = 0x7f0801d7;

	public static final int common_btn_preview_color_red_choose = 0x7f0801d8;

	public static final int common_btn_preview_color_yellow = 0x7f0801d9;

	public static final int common_btn_preview_color_yellow_choose = 0x7f0801da;

	public static final int common_button_save_graffiti = 0x7f0801db;

	public static final int common_dialog_background = 0x7f0801dc;

	public static final int common_dialog_bg = 0x7f0801dd;

	public static final int common_download_white_bg = 0x7f0801df;

	public static final int common_graffiti_arrowhead = 0x7f0801e0;

	public static final int common_graffiti_arrowhead_choose = 0x7f0801e1;

	public static final int common_graffiti_cancel = 0x7f0801e2;

	public static final int common_graffiti_cancel_choose = 0x7f0801e3;

	public static final int common_graffiti_cancel_disable = 0x7f0801e4;

	public static final int common_graffiti_circular = 0x7f0801e5;

	public static final int common_graffiti_circular_choose = 0x7f0801e6;

	public static final int common_graffiti_line = 0x7f0801e7;

	public static final int common_graffiti_line_choose = 0x7f0801e8;

	public static final int common_graffiti_rect = 0x7f0801e9;

	public static final int common_graffiti_rect_choose = 0x7f0801ea;

	public static final int common_graffiti_text = 0x7f0801eb;

	public static final int common_graffiti_text_choose = 0x7f0801ec;

	public static final int common_graffiti_zoom = 0x7f0801ed;

	public static final int common_icon_delete = 0x7f0801ee;

	public static final int common_loading_blue = 0x7f0801f0;

	public static final int common_mark_text_hint = 0x7f0801f1;

	public static final int common_new_dialog_bg = 0x7f0801f2;

	public static final int common_select_preview_cancel_self = 0x7f0801f3;

	public static final int common_switch_button_selector = 0x7f0801f4;

	public static final int common_water_logo = 0x7f0801f6;

	/**
	 * Each base name and its _en form are adjacent here (0x7f0801f7 and 0x7f0801f8). The three
	 * entries come before the two entries because names sort by their letters, not by the number
	 * the word names.
	 */
	public static final int connect_guide_three = 0x7f0801f7;

	public static final int connect_guide_three_en = 0x7f0801f8;

	public static final int connect_guide_two = 0x7f0801f9;

	public static final int connect_guide_two_en = 0x7f0801fa;

	public static final int corner_bg_blue = 0x7f0801fb;

	public static final int corner_bg_white_stroke = 0x7f0801fc;

	public static final int current = 0x7f080200;

	public static final int delete = 0x7f080207;

	public static final int design_fab_background = 0x7f08020b;

	public static final int design_ic_visibility = 0x7f08020c;

	public static final int design_ic_visibility_off = 0x7f08020d;

	public static final int design_password_eye = 0x7f08020e;

	public static final int design_snackbar_background = 0x7f08020f;

	public static final int diagnos_success = 0x7f08022e;

	public static final int dialog_bocop_loaing_bg = 0x7f080231;

	public static final int dialog_prompt_layout = 0x7f080232;

	public static final int disabled_tips_button = 0x7f080235;

	public static final int drawable = 0x7f08023a;

	public static final int edit = 0x7f08023b;

	public static final int edit_tip = 0x7f080247;

	public static final int editbg = 0x7f080248;

	public static final int end = 0x7f08024a;

	public static final int error_gray_icon = 0x7f08024d;

	public static final int flow_button_selector = 0x7f080253;

	/**
	 * The three band entries run 0x7f080254 to 0x7f080256. Character order happens to match
	 * numeric order here only because the first digits 2, 5 and 6 already rise.
	 */
	public static final int fre_24g = 0x7f080254;

	public static final int fre_5g = 0x7f080255;

	public static final int fre_6g = 0x7f080256;

	public static final int grey_bg = 0x7f080257;

	public static final int guide_delete_dark = 0x7f080259;

	public static final int guide_delete_light = 0x7f08025a;

	/**
	 * The four numbered entries of each guide group are contiguous, 0x7f08025f to 0x7f080262 here,
	 * since single-digit suffixes 1 to 4 sort in numeric order. The step to the matching _en entry
	 * is not one: _en_1 below is 0x7f080263, four above this one, because the other three numbered
	 * entries sort in between.
	 */
	public static final int guide_three_1 = 0x7f08025f;

	public static final int guide_three_2 = 0x7f080260;

	public static final int guide_three_3 = 0x7f080261;

	public static final int guide_three_4 = 0x7f080262;

	public static final int guide_three_en_1 = 0x7f080263;

	public static final int guide_three_en_2 = 0x7f080264;

	public static final int guide_three_en_3 = 0x7f080265;

	public static final int guide_three_en_4 = 0x7f080266;

	/**
	 * This group follows the three group because h sorts before w. Its entries run 0x7f080267 to
	 * 0x7f08026a and its _en forms 0x7f08026b to 0x7f08026e, again four apart.
	 */
	public static final int guide_two_1 = 0x7f080267;

	public static final int guide_two_2 = 0x7f080268;

	public static final int guide_two_3 = 0x7f080269;

	public static final int guide_two_4 = 0x7f08026a;

	public static final int guide_two_en_1 = 0x7f08026b;

	public static final int guide_two_en_2 = 0x7f08026c;

	public static final int guide_two_en_3 = 0x7f08026d;

	public static final int guide_two_en_4 = 0x7f08026e;

	public static final int hide_track_button = 0x7f080272;

	public static final int history_delete = 0x7f080275;

	/**
	 * Single- and double-digit suffixes sort by character here: _1 is 0x7f080285, _10 through _18
	 * follow at 0x7f080286 to 0x7f08028e, and _2 arrives only at 0x7f08028f. Adding n minus 1 to
	 * the _1 value therefore gives the wrong entry from n equal to 2 on, since 2 would give _10.
	 * Each entry has to be taken by its field.
	 */
	public static final int huawei_1 = 0x7f080285;

	public static final int huawei_10 = 0x7f080286;

	public static final int huawei_11 = 0x7f080287;

	public static final int huawei_12 = 0x7f080288;

	public static final int huawei_13 = 0x7f080289;

	public static final int huawei_14 = 0x7f08028a;

	public static final int huawei_15 = 0x7f08028b;

	public static final int huawei_16 = 0x7f08028c;

	public static final int huawei_17 = 0x7f08028d;

	public static final int huawei_18 = 0x7f08028e;

	public static final int huawei_2 = 0x7f08028f;

	public static final int huawei_3 = 0x7f080290;

	public static final int huawei_4 = 0x7f080291;

	public static final int huawei_5 = 0x7f080292;

	public static final int huawei_6 = 0x7f080293;

	public static final int huawei_7 = 0x7f080294;

	public static final int huawei_8 = 0x7f080295;

	public static final int huawei_9 = 0x7f080296;

	/**
	 * Directly follows the last numbered entry, 0x7f080297 after 0x7f080296 for _9, because a
	 * sorts after every digit. A loop running past _9 by offset would land here.
	 */
	public static final int huawei_animation = 0x7f080297;

	public static final int huawei_animation_6 = 0x7f080298;

	public static final int hw_icon_logo_dark = 0x7f080299;

	public static final int hw_icon_logo_dark_noborder = 0x7f08029a;

	public static final int hw_icon_logo_light = 0x7f08029b;

	public static final int hw_icon_logo_light_noborder = 0x7f08029c;

	public static final int hw_icon_navinfo_logo_dark = 0x7f08029d;

	public static final int hw_icon_navinfo_logo_light = 0x7f08029e;

	public static final int ic_arrow_back_black_24 = 0x7f0802ac;

	public static final int ic_call_answer = 0x7f0802b7;

	public static final int ic_call_answer_low = 0x7f0802b8;

	public static final int ic_call_answer_video = 0x7f0802b9;

	public static final int ic_call_answer_video_low = 0x7f0802ba;

	public static final int ic_call_decline = 0x7f0802bb;

	public static final int ic_call_decline_low = 0x7f0802bc;

	public static final int ic_clear_black_24 = 0x7f0802bf;

	public static final int ic_clock_black_24dp = 0x7f0802c0;

	public static final int ic_keyboard_black_24dp = 0x7f0802da;

	public static final int ic_loading = 0x7f0802dd;

	public static final int ic_m3_chip_check = 0x7f0802e2;

	public static final int ic_m3_chip_checked_circle = 0x7f0802e3;

	public static final int ic_m3_chip_close = 0x7f0802e4;

	public static final int ic_menu_textcolors_selector = 0x7f0802e6;

	public static final int ic_mtrl_checked_circle = 0x7f0802e9;

	public static final int ic_mtrl_chip_checked_black = 0x7f0802ea;

	public static final int ic_mtrl_chip_checked_circle = 0x7f0802eb;

	public static final int ic_mtrl_chip_close_circle = 0x7f0802ec;

	/**
	 * A base entry and its _dark form are adjacent here (0x7f0802fb and 0x7f0802fc) because no
	 * other name sorts between them.
	 */
	public static final int ic_public_arrow_up_0 = 0x7f0802fb;

	public static final int ic_public_arrow_up_dark_0 = 0x7f0802fc;

	/**
	 * Blank final set to 0x7f080300 in the static block, fitting between the 0x7f0802fc above and
	 * the 0x7f080305 below. As a non-constant it is read through the field at run time rather than
	 * copied into callers, so a changed value here reaches callers without recompiling them.
	 */
	public static final int ic_refresh;

	public static final int ic_return_black = 0x7f080305;

	public static final int ic_search_black_24 = 0x7f080309;

	public static final int ic_video = 0x7f08031e;

	public static final int icon_next_dark = 0x7f080334;

	public static final int icon_next_light = 0x7f080335;

	public static final int icon_ok = 0x7f080336;

	public static final int imgv_net_warning_bg = 0x7f080352;

	public static final int indeterminate_static = 0x7f080354;

	public static final int layout_btn_send = 0x7f080360;

	public static final int layout_btn_send_unclick = 0x7f080361;

	public static final int layout_selectall_unpressed = 0x7f080364;

	public static final int leaderap_background = 0x7f08036a;

	public static final int leaderap_pwd_background = 0x7f08036b;

	public static final int lib_use_local_dialog_bg = 0x7f08036d;

	public static final int linearlayout_dialog = 0x7f080379;

	/**
	 * Same character ordering as the numbered group above: _1 is 0x7f08037e, _10 to _19 take
	 * 0x7f08037f to 0x7f080388, and _2 to _9 follow at 0x7f080389 to 0x7f080390. For frame 2,
	 * adding one to _1 yields 0x7f08037f, which is _10, so frames must be listed by field name,
	 * not derived by offset.
	 */
	public static final int loading_1 = 0x7f08037e;

	public static final int loading_10 = 0x7f08037f;

	public static final int loading_11 = 0x7f080380;

	public static final int loading_12 = 0x7f080381;

	public static final int loading_13 = 0x7f080382;

	public static final int loading_14 = 0x7f080383;

	public static final int loading_15 = 0x7f080384;

	public static final int loading_16 = 0x7f080385;

	public static final int loading_17 = 0x7f080386;

	public static final int loading_18 = 0x7f080387;

	public static final int loading_19 = 0x7f080388;

	public static final int loading_2 = 0x7f080389;

	public static final int loading_3 = 0x7f08038a;

	public static final int loading_4 = 0x7f08038b;

	public static final int loading_5 = 0x7f08038c;

	public static final int loading_6 = 0x7f08038d;

	public static final int loading_7 = 0x7f08038e;

	public static final int loading_8 = 0x7f08038f;

	public static final int loading_9 = 0x7f080390;

	/**
	 * Blank final assigned 0x7f080391, one above the 0x7f080390 of _9, since a sorts after digits.
	 * Only this entry of the group is not a constant, so it alone cannot be a switch case label.
	 */
	public static final int loading_anin;

	public static final int loading_leader_result = 0x7f0803a6;

	public static final int loading_point = 0x7f0803a7;

	public static final int loading_small = 0x7f0803a8;

	public static final int m3_avd_hide_password = 0x7f0803b3;

	public static final int m3_avd_show_password = 0x7f0803b4;

	public static final int m3_bottom_sheet_drag_handle = 0x7f0803b5;

	public static final int m3_password_eye = 0x7f0803b6;

	public static final int m3_popupmenu_background_overlay = 0x7f0803b7;

	public static final int m3_radiobutton_ripple = 0x7f0803b8;

	public static final int m3_selection_control_ripple = 0x7f0803b9;

	public static final int m3_tabs_background = 0x7f0803ba;

	public static final int m3_tabs_line_indicator = 0x7f0803bb;

	public static final int m3_tabs_rounded_line_indicator = 0x7f0803bc;

	public static final int m3_tabs_transparent_background = 0x7f0803bd;

	public static final int maps_blue_dot = 0x7f0803c3;

	public static final int marker_unreg = 0x7f0803c4;

	public static final int material_cursor_drawable = 0x7f0803c6;

	public static final int material_ic_calendar_black_24dp = 0x7f0803c7;

	public static final int material_ic_clear_black_24dp = 0x7f0803c8;

	public static final int material_ic_edit_black_24dp = 0x7f0803c9;

	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803ca;

	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803cb;

	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803cc;

	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803cd;

	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803ce;

	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803cf;

	public static final int mtrl_bottomsheet_drag_handle = 0x7f0803e8;

	public static final int mtrl_checkbox_button = 0x7f0803e9;

	public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0803ea;

	public static final int mtrl_checkbox_button_icon = 0x7f0803eb;

	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0803ec;

	public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0803ed;

	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0803ee;

	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0803ef;

	public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0803f0;

	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0803f1;

	public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0803f2;

	public static final int mtrl_dialog_background = 0x7f0803f3;

	public static final int mtrl_dropdown_arrow = 0x7f0803f4;

	public static final int mtrl_ic_arrow_drop_down = 0x7f0803f5;

	public static final int mtrl_ic_arrow_drop_up = 0x7f0803f6;

	public static final int mtrl_ic_cancel = 0x7f0803f7;

	public static final int mtrl_ic_check_mark = 0x7f0803f8;

	public static final int mtrl_ic_checkbox_checked = 0x7f0803f9;

	public static final int mtrl_ic_checkbox_unchecked = 0x7f0803fa;

	public static final int mtrl_ic_error = 0x7f0803fb;

	public static final int mtrl_ic_indeterminate = 0x7f0803fc;

	public static final int mtrl_navigation_bar_item_background = 0x7f0803fd;

	public static final int mtrl_popupmenu_background = 0x7f0803fe;

	public static final int mtrl_popupmenu_background_overlay = 0x7f0803ff;

	/**
	 * The ten switch thumb entries run 0x7f080400 to 0x7f080409. Names with two state words are
	 * ordered by the first word and then the second, so the checked forms come before every
	 * pressed form.
	 */
	public static final int mtrl_switch_thumb = 0x7f080400;

	public static final int mtrl_switch_thumb_checked = 0x7f080401;

	public static final int mtrl_switch_thumb_checked_pressed = 0x7f080402;

	public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080403;

	public static final int mtrl_switch_thumb_pressed = 0x7f080404;

	public static final int mtrl_switch_thumb_pressed_checked = 0x7f080405;

	public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080406;

	public static final int mtrl_switch_thumb_unchecked = 0x7f080407;

	public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080408;

	public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080409;

	public static final int mtrl_switch_track = 0x7f08040a;

	public static final int mtrl_switch_track_decoration = 0x7f08040b;

	public static final int mtrl_tabs_default_indicator = 0x7f08040c;

	public static final int navigation_empty_icon = 0x7f08040d;

	public static final int new_login_user_arrow_down = 0x7f08040f;

	public static final int new_login_user_arrow_right = 0x7f080410;

	public static final int notification_action_background = 0x7f08041f;

	public static final int notification_bg = 0x7f080420;

	public static final int notification_bg_low = 0x7f080421;

	public static final int notification_bg_low_normal = 0x7f080422;

	public static final int notification_bg_low_pressed = 0x7f080423;

	public static final int notification_bg_normal = 0x7f080424;

	public static final int notification_bg_normal_pressed = 0x7f080425;

	public static final int notification_icon_background = 0x7f080426;

	public static final int notification_oversize_large_icon_bg = 0x7f080427;

	public static final int notification_template_icon_bg = 0x7f080428;

	public static final int notification_template_icon_low_bg = 0x7f080429;

	public static final int notification_tile_bg = 0x7f08042a;

	public static final int notify_panel_notification_icon_bg = 0x7f08042b;

	public static final int offline_ap_real = 0x7f08042f;

	/**
	 * Base and _en entries are adjacent again, 0x7f080432 and 0x7f080433, because nothing else
	 * sorts between them.
	 */
	public static final int operate_tip = 0x7f080432;

	public static final int operate_tip_en = 0x7f080433;

	public static final int operation_success = 0x7f080434;

	public static final int overal_offlineswitch = 0x7f08043d;

	public static final int overal_onlineswitch = 0x7f08043e;

	public static final int overlap_ap = 0x7f08043f;

	public static final int point_gray = 0x7f080468;

	public static final int pointer_icon = 0x7f08046b;

	public static final int pop_shape = 0x7f08046e;

	/**
	 * Blank final set to 0x7f08046f, one above the constant declared just before it. Mixing
	 * constant and static-block fields leaves the rising order intact.
	 */
	public static final int popup_background;

	public static final int problem_offlineswitch = 0x7f080472;

	public static final int problem_onlineswitch = 0x7f080473;

	public static final int problem_real = 0x7f080474;

	public static final int problem_wlan = 0x7f080475;

	public static final int problen_wlanswitch = 0x7f080476;

	public static final int progress_shape_blue = 0x7f08047b;

	public static final int progressbar_small = 0x7f08047e;

	/**
	 * First of three blank finals given 0x7f080482 to 0x7f080484. The constant that follows is
	 * 0x7f080485, so static-block values and declaration values form one continuous run here.
	 */
	public static final int r230d;

	public static final int r240d;

	public static final int r250d;

	public static final int radio_button = 0x7f080485;

	public static final int real_ap = 0x7f08048c;

	public static final int rember_button_selector = 0x7f080492;

	public static final int roaming = 0x7f08049b;

	public static final int round_transparent = 0x7f0804a1;

	public static final int round_transparent_dark = 0x7f0804a2;

	public static final int round_view_blue = 0x7f0804a3;

	public static final int round_view_green = 0x7f0804a4;

	/**
	 * Starts the longest run of blank finals, given 0x7f0804ac up to 0x7f0804f2 across the groups
	 * that follow. None is a constant expression, so a switch statement cannot branch on any of
	 * them by case label, and all of them depend on the static block having run.
	 */
	public static final int s5720_12tp_li_ac;

	public static final int s5720_12tp_pwr_li_ac;

	public static final int s5720_16x_pwh_li_ac;

	public static final int s5720_28p_li_ac;

	public static final int s5720_28p_pwr_li_ac;

	public static final int s5720_28p_si_ac;

	public static final int s5720_28tp_li_ac;

	public static final int s5720_28tp_pwr_li_ac;

	public static final int s5720_28tp_pwr_li_acl;

	public static final int s5720_28x_li_24s_ac;

	public static final int s5720_28x_li_24s_dc;

	public static final int s5720_28x_li_ac;

	public static final int s5720_28x_li_dc;

	public static final int s5720_28x_pwh_li_ac;

	public static final int s5720_28x_pwr_li_ac;

	public static final int s5720_28x_pwr_si_ac;

	public static final int s5720_28x_pwr_si_dc;

	public static final int s5720_28x_si_24s_ac;

	public static final int s5720_28x_si_24s_dc;

	public static final int s5720_28x_si_ac;

	public static final int s5720_28x_si_dc;

	public static final int s5720_32c_hi_24s_ac;

	public static final int s5720_52p_li_ac;

	public static final int s5720_52p_pwr_li_ac;

	public static final int s5720_52p_si_ac;

	public static final int s5720_52x_li_ac;

	public static final int s5720_52x_li_dc;

	public static final int s5720_52x_pwr_li_ac;

	public static final int s5720_52x_pwr_si_ac;

	public static final int s5720_52x_pwr_si_acf;

	public static final int s5720_52x_pwr_si_dc;

	public static final int s5720_52x_si_ac;

	public static final int s5720_52x_si_dc;

	public static final int s5720_56c_hi_ac;

	public static final int s5720_56c_pwr_hi_ac;

	public static final int s5720_56c_pwr_hi_ac1;

	/**
	 * This suffixed group starts at 0x7f0804d1, two above the 0x7f0804cf of the last entry before
	 * it, leaving the one gap in this run. An underscore sorts before s, which is why the
	 * unsuffixed group comes first.
	 */
	public static final int s5720s_12tp_li_ac;

	public static final int s5720s_12tp_pwr_li_ac;

	public static final int s5720s_28p_li_ac;

	public static final int s5720s_28p_pwr_li_ac;

	public static final int s5720s_28p_si_ac;

	public static final int s5720s_28tp_pwr_li_acl;

	public static final int s5720s_28x_li_24s_ac;

	public static final int s5720s_28x_li_ac;

	public static final int s5720s_28x_pwr_li_ac;

	public static final int s5720s_28x_si_ac;

	public static final int s5720s_28x_si_dc;

	public static final int s5720s_52p_li_ac;

	public static final int s5720s_52p_pwr_li_ac;

	public static final int s5720s_52p_si_ac;

	public static final int s5720s_52x_li_ac;

	public static final int s5720s_52x_pwr_li_ac;

	public static final int s5720s_52x_si_ac;

	public static final int s5720s_52x_si_dc;

	/**
	 * Within the next eight entries a name with an underscore sorts before the same stem with x,
	 * so 0x7f0804e3 and 0x7f0804e4 come before the x forms at 0x7f0804e5 and 0x7f0804e6.
	 */
	public static final int s628_e;

	public static final int s628_pwr_e;

	public static final int s628x_e;

	public static final int s628x_pwr_e;

	public static final int s652_e;

	public static final int s652_pwr_e;

	public static final int s652x_e;

	public static final int s652x_pwr_e;

	public static final int s6720_30c_ei_24s_ac;

	public static final int s6720_30c_ei_24s_dc;

	public static final int s6720_32c_pwh_si_ac;

	public static final int s6720_54c_ei_48s_ac;

	public static final int s6720_54c_ei_48s_dc;

	/**
	 * Three entries share this stem. The bare one (0x7f0804f0) sorts before its _ac and _dc forms
	 * (0x7f0804f1 and 0x7f0804f2) because a name that is a prefix of another sorts first.
	 */
	public static final int s6720s_26q_ei_24s;

	public static final int s6720s_26q_ei_24s_ac;

	public static final int s6720s_26q_ei_24s_dc;

	/**
	 * Constants resume here at 0x7f0804f6, after the static-block run ends at 0x7f0804f2. Values
	 * between them belong to no field of this class.
	 */
	public static final int scankit_appbar_pressed_selected = 0x7f0804f6;

	public static final int scankit_appbar_pressed_shape = 0x7f0804f7;

	public static final int scankit_back = 0x7f0804f8;

	public static final int scankit_dialog_bg = 0x7f0804f9;

	public static final int scankit_flash_selected_selector2 = 0x7f0804fa;

	public static final int scankit_flash_selector = 0x7f0804fb;

	public static final int scankit_flashlight_layer_off = 0x7f0804fc;

	public static final int scankit_flashlight_layer_on = 0x7f0804fd;

	public static final int scankit_flashlight_off = 0x7f0804fe;

	public static final int scankit_flashlight_on = 0x7f0804ff;

	public static final int scankit_hivision_light = 0x7f080500;

	public static final int scankit_ic_back = 0x7f080501;

	public static final int scankit_ic_back_mirroring = 0x7f080502;

	public static final int scankit_ic_light_off = 0x7f080503;

	public static final int scankit_ic_light_on = 0x7f080504;

	public static final int scankit_ic_photo = 0x7f080505;

	public static final int scankit_photo = 0x7f080506;

	public static final int scankit_scan_light = 0x7f080507;

	public static final int scankit_scan_tail = 0x7f080508;

	public static final int seek_bar_bg = 0x7f080513;

	public static final int seek_bar_thumb = 0x7f080514;

	public static final int segment_item = 0x7f080517;

	public static final int select_bule_icon = 0x7f080518;

	public static final int select_green_icon = 0x7f080519;

	/**
	 * Dark and light forms of one name are adjacent, 0x7f080525 and 0x7f080526, because d sorts
	 * before l. The indoor pair below follows the same rule with 0x7f080529 and 0x7f08052a.
	 */
	public static final int shape_copyright_dialog_dark = 0x7f080525;

	public static final int shape_copyright_dialog_light = 0x7f080526;

	public static final int shape_indoor = 0x7f080529;

	public static final int shape_indoor_dark = 0x7f08052a;

	public static final int shrink_expand = 0x7f08052f;

	public static final int slow = 0x7f080535;

	public static final int speedtest_background = 0x7f08053b;

	public static final int start = 0x7f080542;

	/**
	 * Offline and online entries are 0x7f080549 and 0x7f08054b, so the ids are not one apart even
	 * though no field of this class lies between them.
	 */
	public static final int switch_offline = 0x7f080549;

	public static final int switch_online = 0x7f08054b;

	public static final int switch_wlan = 0x7f08054c;

	public static final int tab_ap_cal_item_blue = 0x7f08054d;

	public static final int tab_ap_cal_item_white = 0x7f08054e;

	public static final int tab_me_login = 0x7f080555;

	public static final int tab_me_more = 0x7f080556;

	public static final int test_level_drawable = 0x7f08055e;

	public static final int tips_button = 0x7f08056d;

	public static final int toast_shape = 0x7f080573;

	public static final int tooltip_frame_dark = 0x7f08057a;

	public static final int tooltip_frame_light = 0x7f08057b;

	public static final int unregister_repeat = 0x7f08059f;

	public static final int unregisterap = 0x7f0805a0;

	public static final int unregisterrepeatswitch = 0x7f0805a3;

	public static final int unregisterswitch = 0x7f0805a4;

	/**
	 * The fifty two-digit entries from here are contiguous because zero padding makes character
	 * order match numeric order. So entry nn is 0x7f0805a6 plus nn: 10 gives 0x7f0805b0, and 49
	 * gives 0x7f0805a6 + 0x31 = 0x7f0805d7.
	 */
	public static final int up_00 = 0x7f0805a6;

	public static final int up_01 = 0x7f0805a7;

	public static final int up_02 = 0x7f0805a8;

	public static final int up_03 = 0x7f0805a9;

	public static final int up_04 = 0x7f0805aa;

	public static final int up_05 = 0x7f0805ab;

	public static final int up_06 = 0x7f0805ac;

	public static final int up_07 = 0x7f0805ad;

	public static final int up_08 = 0x7f0805ae;

	public static final int up_09 = 0x7f0805af;

	public static final int up_10 = 0x7f0805b0;

	public static final int up_11 = 0x7f0805b1;

	public static final int up_12 = 0x7f0805b2;

	public static final int up_13 = 0x7f0805b3;

	public static final int up_14 = 0x7f0805b4;

	public static final int up_15 = 0x7f0805b5;

	public static final int up_16 = 0x7f0805b6;

	public static final int up_17 = 0x7f0805b7;

	public static final int up_18 = 0x7f0805b8;

	public static final int up_19 = 0x7f0805b9;

	public static final int up_20 = 0x7f0805ba;

	public static final int up_21 = 0x7f0805bb;

	public static final int up_22 = 0x7f0805bc;

	public static final int up_23 = 0x7f0805bd;

	public static final int up_24 = 0x7f0805be;

	public static final int up_25 = 0x7f0805bf;

	public static final int up_26 = 0x7f0805c0;

	public static final int up_27 = 0x7f0805c1;

	public static final int up_28 = 0x7f0805c2;

	public static final int up_29 = 0x7f0805c3;

	public static final int up_30 = 0x7f0805c4;

	public static final int up_31 = 0x7f0805c5;

	public static final int up_32 = 0x7f0805c6;

	public static final int up_33 = 0x7f0805c7;

	public static final int up_34 = 0x7f0805c8;

	public static final int up_35 = 0x7f0805c9;

	public static final int up_36 = 0x7f0805ca;

	public static final int up_37 = 0x7f0805cb;

	public static final int up_38 = 0x7f0805cc;

	public static final int up_39 = 0x7f0805cd;

	public static final int up_40 = 0x7f0805ce;

	public static final int up_41 = 0x7f0805cf;

	public static final int up_42 = 0x7f0805d0;

	public static final int up_43 = 0x7f0805d1;

	public static final int up_44 = 0x7f0805d2;

	public static final int up_45 = 0x7f0805d3;

	public static final int up_46 = 0x7f0805d4;

	public static final int up_47 = 0x7f0805d5;

	public static final int up_48 = 0x7f0805d6;

	public static final int up_49 = 0x7f0805d7;

	/**
	 * Takes 0x7f0805d8, right after the 49 entry, because a sorts after digits. An offset loop
	 * from the 00 entry must stop at 49, since 0x7f0805a6 + 50 returns this entry instead of a
	 * frame.
	 */
	public static final int up_anim = 0x7f0805d8;

	public static final int update_bottom = 0x7f0805d9;

	public static final int use_local_bg = 0x7f0805dd;

	/**
	 * The two entries are adjacent, 0x7f0805e9 and 0x7f0805ea, as 6 sorts before 7 and nothing
	 * else shares the stem.
	 */
	public static final int wifi6 = 0x7f0805e9;

	public static final int wifi7 = 0x7f0805ea;

	public static final int wifi_progressbar_small = 0x7f0805f0;

	public static final int wifitest_background = 0x7f0805fa;

	public static final int wlan_default_device_type = 0x7f0805fb;

	/**
	 * Highest value in the class, 0x7f0805fc. The lowest is 0x7f08002a at the first field, so
	 * every id here lies between them and none is zero.
	 */
	public static final int wlan_net_imgv_todetail_bg = 0x7f0805fc;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Each statement runs once, in this order, during class initialization. The JVM performs
		// that under a lock before any thread can read these fields, so every reader sees the
		// assigned value. Reading a constant field above does not start this block, while reading
		// any field assigned here does.
		ac650 = 0x7f08007b;
		ad9430dn_12 = 0x7f080082;
		ad9430dn_24 = 0x7f080083;
		ap2050dn = 0x7f08009d;
		ap2050dn_e = 0x7f08009e;
		ap2050dn_s = 0x7f08009f;
		ap4050dn = 0x7f0800a4;
		ap4050dn_e = 0x7f0800a5;
		ap4050dn_hd = 0x7f0800a6;
		ap4051dn = 0x7f0800a7;
		ap4151dn = 0x7f0800a8;
		ap5030dn_agn = 0x7f0800aa;
		ap6050dn = 0x7f0800ab;
		ap6150dn = 0x7f0800ac;
		ap7050de = 0x7f0800ad;
		ap7050dn_e = 0x7f0800ae;
		ap8030dn = 0x7f0800af;
		ap8050dn = 0x7f0800b0;
		ap8050dn_s = 0x7f0800b1;
		ap8130dn = 0x7f0800b2;
		// The assignments keep the declarations' ascending order: the first run ends at
		// 0x7f0800b2, and the values resume here at 0x7f080300, in step with the field's place in
		// the name order.
		ic_refresh = 0x7f080300;
		loading_anin = 0x7f080391;
		popup_background = 0x7f08046f;
		r230d = 0x7f080482;
		r240d = 0x7f080483;
		r250d = 0x7f080484;
		// From here to the end the values form one rising sequence from 0x7f0804ac to 0x7f0804f2,
		// with 0x7f0804d0 the only value skipped.
		s5720_12tp_li_ac = 0x7f0804ac;
		s5720_12tp_pwr_li_ac = 0x7f0804ad;
		s5720_16x_pwh_li_ac = 0x7f0804ae;
		s5720_28p_li_ac = 0x7f0804af;
		s5720_28p_pwr_li_ac = 0x7f0804b0;
		s5720_28p_si_ac = 0x7f0804b1;
		s5720_28tp_li_ac = 0x7f0804b2;
		s5720_28tp_pwr_li_ac = 0x7f0804b3;
		s5720_28tp_pwr_li_acl = 0x7f0804b4;
		s5720_28x_li_24s_ac = 0x7f0804b5;
		s5720_28x_li_24s_dc = 0x7f0804b6;
		s5720_28x_li_ac = 0x7f0804b7;
		s5720_28x_li_dc = 0x7f0804b8;
		s5720_28x_pwh_li_ac = 0x7f0804b9;
		s5720_28x_pwr_li_ac = 0x7f0804ba;
		s5720_28x_pwr_si_ac = 0x7f0804bb;
		s5720_28x_pwr_si_dc = 0x7f0804bc;
		s5720_28x_si_24s_ac = 0x7f0804bd;
		s5720_28x_si_24s_dc = 0x7f0804be;
		s5720_28x_si_ac = 0x7f0804bf;
		s5720_28x_si_dc = 0x7f0804c0;
		s5720_32c_hi_24s_ac = 0x7f0804c1;
		s5720_52p_li_ac = 0x7f0804c2;
		s5720_52p_pwr_li_ac = 0x7f0804c3;
		s5720_52p_si_ac = 0x7f0804c4;
		s5720_52x_li_ac = 0x7f0804c5;
		s5720_52x_li_dc = 0x7f0804c6;
		s5720_52x_pwr_li_ac = 0x7f0804c7;
		s5720_52x_pwr_si_ac = 0x7f0804c8;
		s5720_52x_pwr_si_acf = 0x7f0804c9;
		s5720_52x_pwr_si_dc = 0x7f0804ca;
		s5720_52x_si_ac = 0x7f0804cb;
		s5720_52x_si_dc = 0x7f0804cc;
		s5720_56c_hi_ac = 0x7f0804cd;
		s5720_56c_pwr_hi_ac = 0x7f0804ce;
		s5720_56c_pwr_hi_ac1 = 0x7f0804cf;
		s5720s_12tp_li_ac = 0x7f0804d1;
		s5720s_12tp_pwr_li_ac = 0x7f0804d2;
		s5720s_28p_li_ac = 0x7f0804d3;
		s5720s_28p_pwr_li_ac = 0x7f0804d4;
		s5720s_28p_si_ac = 0x7f0804d5;
		s5720s_28tp_pwr_li_acl = 0x7f0804d6;
		s5720s_28x_li_24s_ac = 0x7f0804d7;
		s5720s_28x_li_ac = 0x7f0804d8;
		s5720s_28x_pwr_li_ac = 0x7f0804d9;
		s5720s_28x_si_ac = 0x7f0804da;
		s5720s_28x_si_dc = 0x7f0804db;
		s5720s_52p_li_ac = 0x7f0804dc;
		s5720s_52p_pwr_li_ac = 0x7f0804dd;
		s5720s_52p_si_ac = 0x7f0804de;
		s5720s_52x_li_ac = 0x7f0804df;
		s5720s_52x_pwr_li_ac = 0x7f0804e0;
		s5720s_52x_si_ac = 0x7f0804e1;
		s5720s_52x_si_dc = 0x7f0804e2;
		s628_e = 0x7f0804e3;
		s628_pwr_e = 0x7f0804e4;
		s628x_e = 0x7f0804e5;
		s628x_pwr_e = 0x7f0804e6;
		s652_e = 0x7f0804e7;
		s652_pwr_e = 0x7f0804e8;
		s652x_e = 0x7f0804e9;
		s652x_pwr_e = 0x7f0804ea;
		s6720_30c_ei_24s_ac = 0x7f0804eb;
		s6720_30c_ei_24s_dc = 0x7f0804ec;
		s6720_32c_pwh_si_ac = 0x7f0804ed;
		s6720_54c_ei_48s_ac = 0x7f0804ee;
		s6720_54c_ei_48s_dc = 0x7f0804ef;
		s6720s_26q_ei_24s = 0x7f0804f0;
		s6720s_26q_ei_24s_ac = 0x7f0804f1;
		// Last assignment. A new blank final added to the declarations needs its own line in this
		// block. Assigning a field twice, or outside a static initializer, is rejected by the
		// compiler because the fields are static final.
		s6720s_26q_ei_24s_dc = 0x7f0804f2;
	}
}

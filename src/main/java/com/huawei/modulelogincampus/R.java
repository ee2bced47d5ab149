package com.huawei.modulelogincampus;

public final class R {
    /**
     * Resource ids of the drawables
     *
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * drawable abc_ab_share_pack_mtrl_alpha
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230762;

        /**
         * drawable abc_action_bar_item_background_material
         */
        public static final int abc_action_bar_item_background_material = 2131230763;

        /**
         * drawable abc_btn_borderless_material
         */
        public static final int abc_btn_borderless_material = 2131230764;

        /**
         * drawable abc_btn_check_material
         */
        public static final int abc_btn_check_material = 2131230765;

        /**
         * drawable abc_btn_check_material_anim
         */
        public static final int abc_btn_check_material_anim = 2131230766;

        /**
         * drawable abc_btn_check_to_on_mtrl_000
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

        /**
         * drawable abc_btn_check_to_on_mtrl_015
         */
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

        /**
         * drawable abc_btn_colored_material
         */
        public static final int abc_btn_colored_material = 2131230769;

        /**
         * drawable abc_btn_default_mtrl_shape
         */
        public static final int abc_btn_default_mtrl_shape = 2131230770;

        /**
         * drawable abc_btn_radio_material
         */
        public static final int abc_btn_radio_material = 2131230771;

        /**
         * drawable abc_btn_radio_material_anim
         */
        public static final int abc_btn_radio_material_anim = 2131230772;

        /**
         * drawable abc_btn_radio_to_on_mtrl_000
         */
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230773;

        /**
         * drawable abc_btn_radio_to_on_mtrl_015
         */
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230774;

        /**
         * drawable abc_btn_switch_to_on_mtrl_00001
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

        /**
         * drawable abc_btn_switch_to_on_mtrl_00012
         */
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

        /**
         * drawable abc_cab_background_internal_bg
         */
        public static final int abc_cab_background_internal_bg = 2131230777;

        /**
         * drawable abc_cab_background_top_material
         */
        public static final int abc_cab_background_top_material = 2131230778;

        /**
         * drawable abc_cab_background_top_mtrl_alpha
         */
        public static final int abc_cab_background_top_mtrl_alpha = 2131230779;

        /**
         * drawable abc_control_background_material
         */
        public static final int abc_control_background_material = 2131230780;

        /**
         * drawable abc_dialog_material_background
         */
        public static final int abc_dialog_material_background = 2131230781;

        /**
         * drawable abc_edit_text_material
         */
        public static final int abc_edit_text_material = 2131230782;

        /**
         * drawable abc_ic_ab_back_material
         */
        public static final int abc_ic_ab_back_material = 2131230783;

        /**
         * drawable abc_ic_arrow_drop_right_black_24dp
         */
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230784;

        /**
         * drawable abc_ic_clear_material
         */
        public static final int abc_ic_clear_material = 2131230785;

        /**
         * drawable abc_ic_commit_search_api_mtrl_alpha
         */
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230786;

        /**
         * drawable abc_ic_go_search_api_material
         */
        public static final int abc_ic_go_search_api_material = 2131230787;

        /**
         * drawable abc_ic_menu_copy_mtrl_am_alpha
         */
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;

        /**
         * drawable abc_ic_menu_cut_mtrl_alpha
         */
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230789;

        /**
         * drawable abc_ic_menu_overflow_material
         */
        public static final int abc_ic_menu_overflow_material = 2131230790;

        /**
         * drawable abc_ic_menu_paste_mtrl_am_alpha
         */
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;

        /**
         * drawable abc_ic_menu_selectall_mtrl_alpha
         */
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230792;

        /**
         * drawable abc_ic_menu_share_mtrl_alpha
         */
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230793;

        /**
         * drawable abc_ic_search_api_material
         */
        public static final int abc_ic_search_api_material = 2131230794;

        /**
         * drawable abc_ic_voice_search_api_material
         */
        public static final int abc_ic_voice_search_api_material = 2131230795;

        /**
         * drawable abc_item_background_holo_dark
         */
        public static final int abc_item_background_holo_dark = 2131230796;

        /**
         * drawable abc_item_background_holo_light
         */
        public static final int abc_item_background_holo_light = 2131230797;

        /**
         * drawable abc_list_divider_material
         */
        public static final int abc_list_divider_material = 2131230798;

        /**
         * drawable abc_list_divider_mtrl_alpha
         */
        public static final int abc_list_divider_mtrl_alpha = 2131230799;

        /**
         * drawable abc_list_focused_holo
         */
        public static final int abc_list_focused_holo = 2131230800;

        /**
         * drawable abc_list_longpressed_holo
         */
        public static final int abc_list_longpressed_holo = 2131230801;

        /**
         * drawable abc_list_pressed_holo_dark
         */
        public static final int abc_list_pressed_holo_dark = 2131230802;

        /**
         * drawable abc_list_pressed_holo_light
         */
        public static final int abc_list_pressed_holo_light = 2131230803;

        /**
         * drawable abc_list_selector_background_transition_holo_dark
         */
        public static final int abc_list_selector_background_transition_holo_dark = 2131230804;

        /**
         * drawable abc_list_selector_background_transition_holo_light
         */
        public static final int abc_list_selector_background_transition_holo_light = 2131230805;

        /**
         * drawable abc_list_selector_disabled_holo_dark
         */
        public static final int abc_list_selector_disabled_holo_dark = 2131230806;

        /**
         * drawable abc_list_selector_disabled_holo_light
         */
        public static final int abc_list_selector_disabled_holo_light = 2131230807;

        /**
         * drawable abc_list_selector_holo_dark
         */
        public static final int abc_list_selector_holo_dark = 2131230808;

        /**
         * drawable abc_list_selector_holo_light
         */
        public static final int abc_list_selector_holo_light = 2131230809;

        /**
         * drawable abc_menu_hardkey_panel_mtrl_mult
         */
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

        /**
         * drawable abc_popup_background_mtrl_mult
         */
        public static final int abc_popup_background_mtrl_mult = 2131230811;

        /**
         * drawable abc_ratingbar_indicator_material
         */
        public static final int abc_ratingbar_indicator_material = 2131230812;

        /**
         * drawable abc_ratingbar_material
         */
        public static final int abc_ratingbar_material = 2131230813;

        /**
         * drawable abc_ratingbar_small_material
         */
        public static final int abc_ratingbar_small_material = 2131230814;

        /**
         * drawable abc_scrubber_control_off_mtrl_alpha
         */
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230815;

        /**
         * drawable abc_scrubber_control_to_pressed_mtrl_000
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

        /**
         * drawable abc_scrubber_control_to_pressed_mtrl_005
         */
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

        /**
         * drawable abc_scrubber_primary_mtrl_alpha
         */
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230818;

        /**
         * drawable abc_scrubber_track_mtrl_alpha
         */
        public static final int abc_scrubber_track_mtrl_alpha = 2131230819;

        /**
         * drawable abc_seekbar_thumb_material
         */
        public static final int abc_seekbar_thumb_material = 2131230820;

        /**
         * drawable abc_seekbar_tick_mark_material
         */
        public static final int abc_seekbar_tick_mark_material = 2131230821;

        /**
         * drawable abc_seekbar_track_material
         */
        public static final int abc_seekbar_track_material = 2131230822;

        /**
         * drawable abc_spinner_mtrl_am_alpha
         */
        public static final int abc_spinner_mtrl_am_alpha = 2131230823;

        /**
         * drawable abc_spinner_textfield_background_material
         */
        public static final int abc_spinner_textfield_background_material = 2131230824;

        /**
         * drawable abc_star_black_48dp
         */
        public static final int abc_star_black_48dp = 2131230825;

        /**
         * drawable abc_star_half_black_48dp
         */
        public static final int abc_star_half_black_48dp = 2131230826;

        /**
         * drawable abc_switch_thumb_material
         */
        public static final int abc_switch_thumb_material = 2131230827;

        /**
         * drawable abc_switch_track_mtrl_alpha
         */
        public static final int abc_switch_track_mtrl_alpha = 2131230828;

        /**
         * drawable abc_tab_indicator_material
         */
        public static final int abc_tab_indicator_material = 2131230829;

        /**
         * drawable abc_tab_indicator_mtrl_alpha
         */
        public static final int abc_tab_indicator_mtrl_alpha = 2131230830;

        /**
         * drawable abc_text_cursor_material
         */
        public static final int abc_text_cursor_material = 2131230831;

        /**
         * drawable abc_text_select_handle_left_mtrl
         */
        public static final int abc_text_select_handle_left_mtrl = 2131230832;

        /**
         * drawable abc_text_select_handle_middle_mtrl
         */
        public static final int abc_text_select_handle_middle_mtrl = 2131230833;

        /**
         * drawable abc_text_select_handle_right_mtrl
         */
        public static final int abc_text_select_handle_right_mtrl = 2131230834;

        /**
         * drawable abc_textfield_activated_mtrl_alpha
         */
        public static final int abc_textfield_activated_mtrl_alpha = 2131230835;

        /**
         * drawable abc_textfield_default_mtrl_alpha
         */
        public static final int abc_textfield_default_mtrl_alpha = 2131230836;

        /**
         * drawable abc_textfield_search_activated_mtrl_alpha
         */
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230837;

        /**
         * drawable abc_textfield_search_default_mtrl_alpha
         */
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230838;

        /**
         * drawable abc_textfield_search_material
         */
        public static final int abc_textfield_search_material = 2131230839;

        /**
         * drawable abc_vector_test
         */
        public static final int abc_vector_test = 2131230840;

        /**
         * drawable ac650
         */
        public static final int ac650 = 2131230843;

        /**
         * drawable accept_switch_button_new_selector
         */
        public static final int accept_switch_button_new_selector = 2131230844;

        /**
         * drawable ad9430dn_12
         */
        public static final int ad9430dn_12 = 2131230850;

        /**
         * drawable ad9430dn_24
         */
        public static final int ad9430dn_24 = 2131230851;

        /**
         * drawable add
         */
        public static final int add = 2131230852;

        /**
         * drawable amu_bubble_mask
         */
        public static final int amu_bubble_mask = 2131230867;

        /**
         * drawable amu_bubble_shadow
         */
        public static final int amu_bubble_shadow = 2131230868;

        /**
         * drawable ap2010dn
         */
        public static final int ap2010dn = 2131230876;

        /**
         * drawable ap2050dn
         */
        public static final int ap2050dn = 2131230877;

        /**
         * drawable ap2050dn_e
         */
        public static final int ap2050dn_e = 2131230878;

        /**
         * drawable ap2050dn_s
         */
        public static final int ap2050dn_s = 2131230879;

        /**
         * drawable ap4050dn
         */
        public static final int ap4050dn = 2131230884;

        /**
         * drawable ap4050dn_e
         */
        public static final int ap4050dn_e = 2131230885;

        /**
         * drawable ap4050dn_hd
         */
        public static final int ap4050dn_hd = 2131230886;

        /**
         * drawable ap4051dn
         */
        public static final int ap4051dn = 2131230887;

        /**
         * drawable ap4151dn
         */
        public static final int ap4151dn = 2131230888;

        /**
         * drawable ap430e
         */
        public static final int ap430e = 2131230889;

        /**
         * drawable ap5030dn_agn
         */
        public static final int ap5030dn_agn = 2131230890;

        /**
         * drawable ap6050dn
         */
        public static final int ap6050dn = 2131230891;

        /**
         * drawable ap6150dn
         */
        public static final int ap6150dn = 2131230892;

        /**
         * drawable ap7050de
         */
        public static final int ap7050de = 2131230893;

        /**
         * drawable ap7050dn_e
         */
        public static final int ap7050dn_e = 2131230894;

        /**
         * drawable ap8030dn
         */
        public static final int ap8030dn = 2131230895;

        /**
         * drawable ap8050dn
         */
        public static final int ap8050dn = 2131230896;

        /**
         * drawable ap8050dn_s
         */
        public static final int ap8050dn_s = 2131230897;

        /**
         * drawable ap8130dn
         */
        public static final int ap8130dn = 2131230898;

        /**
         * drawable ap_check_bg
         */
        public static final int ap_check_bg = 2131230900;

        /**
         * drawable ap_device_manager_item_backlground
         */
        public static final int ap_device_manager_item_backlground = 2131230901;

        /**
         * drawable arroadtest_anchor_point
         */
        public static final int arroadtest_anchor_point = 2131230906;

        /**
         * drawable arroadtest_back_icon
         */
        public static final int arroadtest_back_icon = 2131230907;

        /**
         * drawable arroadtest_bg_black
         */
        public static final int arroadtest_bg_black = 2131230908;

        /**
         * drawable arroadtest_bg_black_white_stroke
         */
        public static final int arroadtest_bg_black_white_stroke = 2131230909;

        /**
         * drawable arroadtest_bg_blue_white
         */
        public static final int arroadtest_bg_blue_white = 2131230910;

        /**
         * drawable arroadtest_bg_blue_white_stroke
         */
        public static final int arroadtest_bg_blue_white_stroke = 2131230911;

        /**
         * drawable arroadtest_bg_btn_survey_black
         */
        public static final int arroadtest_bg_btn_survey_black = 2131230912;

        /**
         * drawable arroadtest_bg_btn_survey_blue
         */
        public static final int arroadtest_bg_btn_survey_blue = 2131230913;

        /**
         * drawable arroadtest_bg_btn_survey_grey
         */
        public static final int arroadtest_bg_btn_survey_grey = 2131230914;

        /**
         * drawable arroadtest_bg_btn_survey_white
         */
        public static final int arroadtest_bg_btn_survey_white = 2131230915;

        /**
         * drawable arroadtest_bg_change_img
         */
        public static final int arroadtest_bg_change_img = 2131230916;

        /**
         * drawable arroadtest_bg_record_tip
         */
        public static final int arroadtest_bg_record_tip = 2131230917;

        /**
         * drawable arroadtest_bg_rect_black_trans
         */
        public static final int arroadtest_bg_rect_black_trans = 2131230918;

        /**
         * drawable arroadtest_bg_rect_round_white
         */
        public static final int arroadtest_bg_rect_round_white = 2131230919;

        /**
         * drawable arroadtest_bg_rect_top_round_blue
         */
        public static final int arroadtest_bg_rect_top_round_blue = 2131230920;

        /**
         * drawable arroadtest_bg_rect_top_round_white
         */
        public static final int arroadtest_bg_rect_top_round_white = 2131230921;

        /**
         * drawable arroadtest_bg_rect_top_round_white_transparent
         */
        public static final int arroadtest_bg_rect_top_round_white_transparent = 2131230922;

        /**
         * drawable arroadtest_bg_round_white
         */
        public static final int arroadtest_bg_round_white = 2131230923;

        /**
         * drawable arroadtest_bg_slam_fail
         */
        public static final int arroadtest_bg_slam_fail = 2131230924;

        /**
         * drawable arroadtest_btn_gradual_color
         */
        public static final int arroadtest_btn_gradual_color = 2131230925;

        /**
         * drawable arroadtest_cancel_blue
         */
        public static final int arroadtest_cancel_blue = 2131230926;

        /**
         * drawable arroadtest_checkbox_false
         */
        public static final int arroadtest_checkbox_false = 2131230927;

        /**
         * drawable arroadtest_download_white_bg
         */
        public static final int arroadtest_download_white_bg = 2131230928;

        /**
         * drawable arroadtest_end
         */
        public static final int arroadtest_end = 2131230929;

        /**
         * drawable arroadtest_float
         */
        public static final int arroadtest_float = 2131230930;

        /**
         * drawable arroadtest_hits_gradual_color_bg
         */
        public static final int arroadtest_hits_gradual_color_bg = 2131230931;

        /**
         * drawable arroadtest_ic_arrow_back
         */
        public static final int arroadtest_ic_arrow_back = 2131230932;

        /**
         * drawable arroadtest_ic_navbar_signal
         */
        public static final int arroadtest_ic_navbar_signal = 2131230933;

        /**
         * drawable arroadtest_icon_launcher
         */
        public static final int arroadtest_icon_launcher = 2131230934;

        /**
         * drawable arroadtest_image_add_bg
         */
        public static final int arroadtest_image_add_bg = 2131230935;

        /**
         * drawable arroadtest_left_arrow
         */
        public static final int arroadtest_left_arrow = 2131230936;

        /**
         * drawable arroadtest_loading_blue
         */
        public static final int arroadtest_loading_blue = 2131230937;

        /**
         * drawable arroadtest_locate_add
         */
        public static final int arroadtest_locate_add = 2131230938;

        /**
         * drawable arroadtest_locate_add_tip
         */
        public static final int arroadtest_locate_add_tip = 2131230939;

        /**
         * drawable arroadtest_locate_ok_blue
         */
        public static final int arroadtest_locate_ok_blue = 2131230940;

        /**
         * drawable arroadtest_locate_ok_white
         */
        public static final int arroadtest_locate_ok_white = 2131230941;

        /**
         * drawable arroadtest_login_head
         */
        public static final int arroadtest_login_head = 2131230942;

        /**
         * drawable arroadtest_login_lock
         */
        public static final int arroadtest_login_lock = 2131230943;

        /**
         * drawable arroadtest_login_show_psw_false
         */
        public static final int arroadtest_login_show_psw_false = 2131230944;

        /**
         * drawable arroadtest_record_tip
         */
        public static final int arroadtest_record_tip = 2131230945;

        /**
         * drawable arroadtest_record_tip_en
         */
        public static final int arroadtest_record_tip_en = 2131230946;

        /**
         * drawable arroadtest_right_arrow
         */
        public static final int arroadtest_right_arrow = 2131230947;

        /**
         * drawable arroadtest_selector_blue_white
         */
        public static final int arroadtest_selector_blue_white = 2131230948;

        /**
         * drawable arroadtest_selector_blue_white_color
         */
        public static final int arroadtest_selector_blue_white_color = 2131230949;

        /**
         * drawable arroadtest_selector_survey
         */
        public static final int arroadtest_selector_survey = 2131230950;

        /**
         * drawable arroadtest_settings_24
         */
        public static final int arroadtest_settings_24 = 2131230951;

        /**
         * drawable arroadtest_slow_shake
         */
        public static final int arroadtest_slow_shake = 2131230952;

        /**
         * drawable arroadtest_start
         */
        public static final int arroadtest_start = 2131230953;

        /**
         * drawable arroadtest_water_logo
         */
        public static final int arroadtest_water_logo = 2131230954;

        /**
         * drawable arroadtest_white_dot
         */
        public static final int arroadtest_white_dot = 2131230955;

        /**
         * drawable ashoverlap
         */
        public static final int ashoverlap = 2131230958;

        /**
         * drawable aul_common_bt_experience_click_bg
         */
        public static final int aul_common_bt_experience_click_bg = 2131230960;

        /**
         * drawable aul_common_bt_experience_click_color
         */
        public static final int aul_common_bt_experience_click_color = 2131230961;

        /**
         * drawable aul_common_indeterminate_drawable
         */
        public static final int aul_common_indeterminate_drawable = 2131230962;

        /**
         * drawable aum_vmos_bg_btn_shape_blue
         */
        public static final int aum_vmos_bg_btn_shape_blue = 2131230964;

        /**
         * drawable aum_vmos_bg_btn_shape_gray
         */
        public static final int aum_vmos_bg_btn_shape_gray = 2131230965;

        /**
         * drawable aum_vmos_bg_edit_white
         */
        public static final int aum_vmos_bg_edit_white = 2131230966;

        /**
         * drawable aum_vmos_common_dialog_background
         */
        public static final int aum_vmos_common_dialog_background = 2131230967;

        /**
         * drawable aum_vmos_linearlayout_dialog
         */
        public static final int aum_vmos_linearlayout_dialog = 2131230968;

        /**
         * drawable avd_hide_password
         */
        public static final int avd_hide_password = 2131230969;

        /**
         * drawable avd_show_password
         */
        public static final int avd_show_password = 2131230970;

        /**
         * drawable back_ic
         */
        public static final int back_ic = 2131230971;

        /**
         * drawable background
         */
        public static final int background = 2131230972;

        /**
         * drawable base_about
         */
        public static final int base_about = 2131230974;

        /**
         * drawable baseline_check_box_24
         */
        public static final int baseline_check_box_24 = 2131230978;

        /**
         * drawable baseline_check_box_outline_blank_24
         */
        public static final int baseline_check_box_outline_blank_24 = 2131230979;

        /**
         * drawable baseline_close
         */
        public static final int baseline_close = 2131230980;

        /**
         * drawable bg_alertbutton_bottom
         */
        public static final int bg_alertbutton_bottom = 2131230982;

        /**
         * drawable bg_alertbutton_left
         */
        public static final int bg_alertbutton_left = 2131230983;

        /**
         * drawable bg_alertbutton_none
         */
        public static final int bg_alertbutton_none = 2131230984;

        /**
         * drawable bg_alertbutton_right
         */
        public static final int bg_alertbutton_right = 2131230985;

        /**
         * drawable bg_alertview_alert
         */
        public static final int bg_alertview_alert = 2131230986;

        /**
         * drawable bg_blue_round
         */
        public static final int bg_blue_round = 2131230988;

        /**
         * drawable bg_btn_left_blue
         */
        public static final int bg_btn_left_blue = 2131230990;

        /**
         * drawable bg_btn_left_white
         */
        public static final int bg_btn_left_white = 2131230991;

        /**
         * drawable bg_btn_right_blue
         */
        public static final int bg_btn_right_blue = 2131230992;

        /**
         * drawable bg_btn_right_white
         */
        public static final int bg_btn_right_white = 2131230993;

        /**
         * drawable bg_btn_shape_blue
         */
        public static final int bg_btn_shape_blue = 2131230994;

        /**
         * drawable bg_btn_shape_blue_15
         */
        public static final int bg_btn_shape_blue_15 = 2131230995;

        /**
         * drawable bg_btn_shape_blue_5
         */
        public static final int bg_btn_shape_blue_5 = 2131230996;

        /**
         * drawable bg_btn_shape_blue_button
         */
        public static final int bg_btn_shape_blue_button = 2131230997;

        /**
         * drawable bg_btn_shape_gray
         */
        public static final int bg_btn_shape_gray = 2131230998;

        /**
         * drawable bg_btn_shape_gray_15
         */
        public static final int bg_btn_shape_gray_15 = 2131230999;

        /**
         * drawable bg_button
         */
        public static final int bg_button = 2131231001;

        /**
         * drawable bg_dialog_shape
         */
        public static final int bg_dialog_shape = 2131231006;

        /**
         * drawable bg_edit_white
         */
        public static final int bg_edit_white = 2131231011;

        /**
         * drawable bg_gray_round
         */
        public static final int bg_gray_round = 2131231017;

        /**
         * drawable bg_item_common
         */
        public static final int bg_item_common = 2131231023;

        /**
         * drawable bg_return
         */
        public static final int bg_return = 2131231032;

        /**
         * drawable bg_round_blue
         */
        public static final int bg_round_blue = 2131231033;

        /**
         * drawable bg_round_blue_half_up
         */
        public static final int bg_round_blue_half_up = 2131231034;

        /**
         * drawable bg_round_color_e8f2fd
         */
        public static final int bg_round_color_e8f2fd = 2131231036;

        /**
         * drawable bg_round_color_grey
         */
        public static final int bg_round_color_grey = 2131231037;

        /**
         * drawable bg_round_color_grey_dark
         */
        public static final int bg_round_color_grey_dark = 2131231038;

        /**
         * drawable bg_round_color_greywhite
         */
        public static final int bg_round_color_greywhite = 2131231039;

        /**
         * drawable bg_round_edit_view
         */
        public static final int bg_round_edit_view = 2131231041;

        /**
         * drawable bg_round_gray
         */
        public static final int bg_round_gray = 2131231042;

        /**
         * drawable bg_round_gray_8
         */
        public static final int bg_round_gray_8 = 2131231043;

        /**
         * drawable bg_round_light_blue
         */
        public static final int bg_round_light_blue = 2131231046;

        /**
         * drawable bg_round_line_grey_color_white
         */
        public static final int bg_round_line_grey_color_white = 2131231049;

        /**
         * drawable bg_round_optim_descy
         */
        public static final int bg_round_optim_descy = 2131231050;

        /**
         * drawable bg_round_radius_8
         */
        public static final int bg_round_radius_8 = 2131231051;

        /**
         * drawable bg_round_radius_lightblue_8
         */
        public static final int bg_round_radius_lightblue_8 = 2131231052;

        /**
         * drawable bg_round_red_half_up
         */
        public static final int bg_round_red_half_up = 2131231053;

        /**
         * drawable bg_round_small_green
         */
        public static final int bg_round_small_green = 2131231054;

        /**
         * drawable bg_round_white
         */
        public static final int bg_round_white = 2131231055;

        /**
         * drawable bg_round_white_half_down
         */
        public static final int bg_round_white_half_down = 2131231056;

        /**
         * drawable bg_round_white_half_up
         */
        public static final int bg_round_white_half_up = 2131231057;

        /**
         * drawable bg_round_white_half_up_radius_twenty
         */
        public static final int bg_round_white_half_up_radius_twenty = 2131231058;

        /**
         * drawable bg_round_white_radius_twenty
         */
        public static final int bg_round_white_radius_twenty = 2131231063;

        /**
         * drawable bg_round_white_radius_twenty_5
         */
        public static final int bg_round_white_radius_twenty_5 = 2131231064;

        /**
         * drawable bg_scroll_bar
         */
        public static final int bg_scroll_bar = 2131231066;

        /**
         * drawable bg_shadow
         */
        public static final int bg_shadow = 2131231069;

        /**
         * drawable bg_top_radius
         */
        public static final int bg_top_radius = 2131231080;

        /**
         * drawable bssid_err_01
         */
        public static final int bssid_err_01 = 2131231087;

        /**
         * drawable bssid_err_02
         */
        public static final int bssid_err_02 = 2131231088;

        /**
         * drawable bssid_err_03
         */
        public static final int bssid_err_03 = 2131231089;

        /**
         * drawable bssid_err_04
         */
        public static final int bssid_err_04 = 2131231090;

        /**
         * drawable bssid_err_05
         */
        public static final int bssid_err_05 = 2131231091;

        /**
         * drawable bssid_err_06
         */
        public static final int bssid_err_06 = 2131231092;

        /**
         * drawable bssid_err_07
         */
        public static final int bssid_err_07 = 2131231093;

        /**
         * drawable bssid_err_08
         */
        public static final int bssid_err_08 = 2131231094;

        /**
         * drawable bssid_err_09
         */
        public static final int bssid_err_09 = 2131231095;

        /**
         * drawable bssid_error_anim
         */
        public static final int bssid_error_anim = 2131231096;

        /**
         * drawable btn_checkbox_checked_mtrl
         */
        public static final int btn_checkbox_checked_mtrl = 2131231099;

        /**
         * drawable btn_checkbox_checked_to_unchecked_mtrl_animation
         */
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231100;

        /**
         * drawable btn_checkbox_unchecked_mtrl
         */
        public static final int btn_checkbox_unchecked_mtrl = 2131231101;

        /**
         * drawable btn_checkbox_unchecked_to_checked_mtrl_animation
         */
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231102;

        /**
         * drawable btn_radio_off_mtrl
         */
        public static final int btn_radio_off_mtrl = 2131231103;

        /**
         * drawable btn_radio_off_to_on_mtrl_animation
         */
        public static final int btn_radio_off_to_on_mtrl_animation = 2131231104;

        /**
         * drawable btn_radio_on_mtrl
         */
        public static final int btn_radio_on_mtrl = 2131231105;

        /**
         * drawable btn_radio_on_to_off_mtrl_animation
         */
        public static final int btn_radio_on_to_off_mtrl_animation = 2131231106;

        /**
         * drawable btn_shape_lightblue
         */
        public static final int btn_shape_lightblue = 2131231108;

        /**
         * drawable btn_shape_white
         */
        public static final int btn_shape_white = 2131231109;

        /**
         * drawable button_default
         */
        public static final int button_default = 2131231111;

        /**
         * drawable button_style_radius15
         */
        public static final int button_style_radius15 = 2131231119;

        /**
         * drawable check_button
         */
        public static final int check_button = 2131231131;

        /**
         * drawable checkbox_disabled
         */
        public static final int checkbox_disabled = 2131231133;

        /**
         * drawable checkbox_selected
         */
        public static final int checkbox_selected = 2131231134;

        /**
         * drawable checkbox_unselected
         */
        public static final int checkbox_unselected = 2131231136;

        /**
         * drawable circle_blue
         */
        public static final int circle_blue = 2131231144;

        /**
         * drawable circle_icon_blue
         */
        public static final int circle_icon_blue = 2131231150;

        /**
         * drawable color_cursor
         */
        public static final int color_cursor = 2131231177;

        /**
         * drawable common_back_bg
         */
        public static final int common_back_bg = 2131231179;

        /**
         * drawable common_bg_preview_button_choose
         */
        public static final int common_bg_preview_button_choose = 2131231180;

        /**
         * drawable common_bg_preview_edit_gray
         */
        public static final int common_bg_preview_edit_gray = 2131231181;

        /**
         * drawable common_bg_preview_f5
         */
        public static final int common_bg_preview_f5 = 2131231182;

        /**
         * drawable common_bg_white
         */
        public static final int common_bg_white = 2131231183;

        /**
         * drawable common_blue_progressbar
         */
        public static final int common_blue_progressbar = 2131231184;

        /**
         * drawable common_btn_preview_color_black
         */
        public static final int common_btn_preview_color_black = 2131231185;

        /**
         * drawable common_btn_preview_color_black_choose
         */
        public static final int common_btn_preview_color_black_choose = 2131231186;

        /**
         * drawable common_btn_preview_color_green
         */
        public static final int common_btn_preview_color_green = 2131231187;

        /**
         * drawable common_btn_preview_color_green_choose
         */
        public static final int common_btn_preview_color_green_choose = 2131231188;

        /**
         * drawable common_btn_preview_color_purple
         */
        public static final int common_btn_preview_color_purple = 2131231189;

        /**
         * drawable common_btn_preview_color_purple_choose
         */
        public static final int common_btn_preview_color_purple_choose = 2131231190;

        /**
         * drawable common_btn_preview_color_red
         */
        public static final int common_btn_preview_color_red = 2131231191;

        /**
         * drawable common_btn_preview_color_red_choose
         */
        public static final int common_btn_preview_color_red_choose = 2131231192;

        /**
         * drawable common_btn_preview_color_yellow
         */
        public static final int common_btn_preview_color_yellow = 2131231193;

        /**
         * drawable common_btn_preview_color_yellow_choose
         */
        public static final int common_btn_preview_color_yellow_choose = 2131231194;

        /**
         * drawable common_button_save_graffiti
         */
        public static final int common_button_save_graffiti = 2131231195;

        /**
         * drawable common_dialog_background
         */
        public static final int common_dialog_background = 2131231196;

        /**
         * drawable common_dialog_bg
         */
        public static final int common_dialog_bg = 2131231197;

        /**
         * drawable common_download_white_bg
         */
        public static final int common_download_white_bg = 2131231199;

        /**
         * drawable common_graffiti_arrowhead
         */
        public static final int common_graffiti_arrowhead = 2131231200;

        /**
         * drawable common_graffiti_arrowhead_choose
         */
        public static final int common_graffiti_arrowhead_choose = 2131231201;

        /**
         * drawable common_graffiti_cancel
         */
        public static final int common_graffiti_cancel = 2131231202;

        /**
         * drawable common_graffiti_cancel_choose
         */
        public static final int common_graffiti_cancel_choose = 2131231203;

        /**
         * drawable common_graffiti_cancel_disable
         */
        public static final int common_graffiti_cancel_disable = 2131231204;

        /**
         * drawable common_graffiti_circular
         */
        public static final int common_graffiti_circular = 2131231205;

        /**
         * drawable common_graffiti_circular_choose
         */
        public static final int common_graffiti_circular_choose = 2131231206;

        /**
         * drawable common_graffiti_line
         */
        public static final int common_graffiti_line = 2131231207;

        /**
         * drawable common_graffiti_line_choose
         */
        public static final int common_graffiti_line_choose = 2131231208;

        /**
         * drawable common_graffiti_rect
         */
        public static final int common_graffiti_rect = 2131231209;

        /**
         * drawable common_graffiti_rect_choose
         */
        public static final int common_graffiti_rect_choose = 2131231210;

        /**
         * drawable common_graffiti_text
         */
        public static final int common_graffiti_text = 2131231211;

        /**
         * drawable common_graffiti_text_choose
         */
        public static final int common_graffiti_text_choose = 2131231212;

        /**
         * drawable common_graffiti_zoom
         */
        public static final int common_graffiti_zoom = 2131231213;

        /**
         * drawable common_icon_delete
         */
        public static final int common_icon_delete = 2131231214;

        /**
         * drawable common_loading_blue
         */
        public static final int common_loading_blue = 2131231216;

        /**
         * drawable common_mark_text_hint
         */
        public static final int common_mark_text_hint = 2131231217;

        /**
         * drawable common_new_dialog_bg
         */
        public static final int common_new_dialog_bg = 2131231218;

        /**
         * drawable common_select_preview_cancel_self
         */
        public static final int common_select_preview_cancel_self = 2131231219;

        /**
         * drawable common_switch_button_selector
         */
        public static final int common_switch_button_selector = 2131231220;

        /**
         * drawable common_water_logo
         */
        public static final int common_water_logo = 2131231222;

        /**
         * drawable connect_guide_three
         */
        public static final int connect_guide_three = 2131231223;

        /**
         * drawable connect_guide_three_en
         */
        public static final int connect_guide_three_en = 2131231224;

        /**
         * drawable connect_guide_two
         */
        public static final int connect_guide_two = 2131231225;

        /**
         * drawable connect_guide_two_en
         */
        public static final int connect_guide_two_en = 2131231226;

        /**
         * drawable corner_bg_blue
         */
        public static final int corner_bg_blue = 2131231227;

        /**
         * drawable corner_bg_white_stroke
         */
        public static final int corner_bg_white_stroke = 2131231228;

        /**
         * drawable create_type
         */
        public static final int create_type = 2131231231;

        /**
         * drawable current
         */
        public static final int current = 2131231232;

        /**
         * drawable delete
         */
        public static final int delete = 2131231239;

        /**
         * drawable design_fab_background
         */
        public static final int design_fab_background = 2131231243;

        /**
         * drawable design_ic_visibility
         */
        public static final int design_ic_visibility = 2131231244;

        /**
         * drawable design_ic_visibility_off
         */
        public static final int design_ic_visibility_off = 2131231245;

        /**
         * drawable design_password_eye
         */
        public static final int design_password_eye = 2131231246;

        /**
         * drawable design_snackbar_background
         */
        public static final int design_snackbar_background = 2131231247;

        /**
         * drawable diagnos_success
         */
        public static final int diagnos_success = 2131231278;

        /**
         * drawable dialog_bocop_loaing_bg
         */
        public static final int dialog_bocop_loaing_bg = 2131231281;

        /**
         * drawable dialog_prompt_layout
         */
        public static final int dialog_prompt_layout = 2131231282;

        /**
         * drawable disabled_tips_button
         */
        public static final int disabled_tips_button = 2131231285;

        /**
         * drawable drawable
         */
        public static final int drawable = 2131231290;

        /**
         * drawable edit
         */
        public static final int edit = 2131231291;

        /**
         * drawable edit_tip
         */
        public static final int edit_tip = 2131231303;

        /**
         * drawable editbg
         */
        public static final int editbg = 2131231304;

        /**
         * drawable end
         */
        public static final int end = 2131231306;

        /**
         * drawable error_gray_icon
         */
        public static final int error_gray_icon = 2131231309;

        /**
         * drawable flow_button_selector
         */
        public static final int flow_button_selector = 2131231315;

        /**
         * drawable fre_24g
         */
        public static final int fre_24g = 2131231316;

        /**
         * drawable fre_5g
         */
        public static final int fre_5g = 2131231317;

        /**
         * drawable fre_6g
         */
        public static final int fre_6g = 2131231318;

        /**
         * drawable grey_bg
         */
        public static final int grey_bg = 2131231319;

        /**
         * drawable guide_delete_dark
         */
        public static final int guide_delete_dark = 2131231321;

        /**
         * drawable guide_delete_light
         */
        public static final int guide_delete_light = 2131231322;

        /**
         * drawable guide_three_1
         */
        public static final int guide_three_1 = 2131231327;

        /**
         * drawable guide_three_2
         */
        public static final int guide_three_2 = 2131231328;

        /**
         * drawable guide_three_3
         */
        public static final int guide_three_3 = 2131231329;

        /**
         * drawable guide_three_4
         */
        public static final int guide_three_4 = 2131231330;

        /**
         * drawable guide_three_en_1
         */
        public static final int guide_three_en_1 = 2131231331;

        /**
         * drawable guide_three_en_2
         */
        public static final int guide_three_en_2 = 2131231332;

        /**
         * drawable guide_three_en_3
         */
        public static final int guide_three_en_3 = 2131231333;

        /**
         * drawable guide_three_en_4
         */
        public static final int guide_three_en_4 = 2131231334;

        /**
         * drawable guide_two_1
         */
        public static final int guide_two_1 = 2131231335;

        /**
         * drawable guide_two_2
         */
        public static final int guide_two_2 = 2131231336;

        /**
         * drawable guide_two_3
         */
        public static final int guide_two_3 = 2131231337;

        /**
         * drawable guide_two_4
         */
        public static final int guide_two_4 = 2131231338;

        /**
         * drawable guide_two_en_1
         */
        public static final int guide_two_en_1 = 2131231339;

        /**
         * drawable guide_two_en_2
         */
        public static final int guide_two_en_2 = 2131231340;

        /**
         * drawable guide_two_en_3
         */
        public static final int guide_two_en_3 = 2131231341;

        /**
         * drawable guide_two_en_4
         */
        public static final int guide_two_en_4 = 2131231342;

        /**
         * drawable hide_track_button
         */
        public static final int hide_track_button = 2131231346;

        /**
         * drawable history_delete
         */
        public static final int history_delete = 2131231349;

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

        public static final int huawei_animation = 2131231383;

        public static final int huawei_animation_6 = 2131231384;

        /**
         * drawable hw_icon_logo_dark
         */
        public static final int hw_icon_logo_dark = 2131231385;

        /**
         * drawable hw_icon_logo_dark_noborder
         */
        public static final int hw_icon_logo_dark_noborder = 2131231386;

        /**
         * drawable hw_icon_logo_light
         */
        public static final int hw_icon_logo_light = 2131231387;

        /**
         * drawable hw_icon_logo_light_noborder
         */
        public static final int hw_icon_logo_light_noborder = 2131231388;

        /**
         * drawable hw_icon_navinfo_logo_dark
         */
        public static final int hw_icon_navinfo_logo_dark = 2131231389;

        /**
         * drawable hw_icon_navinfo_logo_light
         */
        public static final int hw_icon_navinfo_logo_light = 2131231390;

        /**
         * drawable ic_arrow_back_black_24
         */
        public static final int ic_arrow_back_black_24 = 2131231404;

        /**
         * drawable ic_call_answer
         */
        public static final int ic_call_answer = 2131231415;

        /**
         * drawable ic_call_answer_low
         */
        public static final int ic_call_answer_low = 2131231416;

        /**
         * drawable ic_call_answer_video
         */
        public static final int ic_call_answer_video = 2131231417;

        /**
         * drawable ic_call_answer_video_low
         */
        public static final int ic_call_answer_video_low = 2131231418;

        /**
         * drawable ic_call_decline
         */
        public static final int ic_call_decline = 2131231419;

        /**
         * drawable ic_call_decline_low
         */
        public static final int ic_call_decline_low = 2131231420;

        /**
         * drawable ic_clear_black_24
         */
        public static final int ic_clear_black_24 = 2131231423;

        /**
         * drawable ic_clock_black_24dp
         */
        public static final int ic_clock_black_24dp = 2131231424;

        /**
         * drawable ic_keyboard_black_24dp
         */
        public static final int ic_keyboard_black_24dp = 2131231450;

        /**
         * drawable ic_loading
         */
        public static final int ic_loading = 2131231453;

        /**
         * drawable ic_m3_chip_check
         */
        public static final int ic_m3_chip_check = 2131231458;

        /**
         * drawable ic_m3_chip_checked_circle
         */
        public static final int ic_m3_chip_checked_circle = 2131231459;

        /**
         * drawable ic_m3_chip_close
         */
        public static final int ic_m3_chip_close = 2131231460;

        /**
         * drawable ic_menu_textcolors_selector
         */
        public static final int ic_menu_textcolors_selector = 2131231462;

        /**
         * drawable ic_mtrl_checked_circle
         */
        public static final int ic_mtrl_checked_circle = 2131231465;

        /**
         * drawable ic_mtrl_chip_checked_black
         */
        public static final int ic_mtrl_chip_checked_black = 2131231466;

        /**
         * drawable ic_mtrl_chip_checked_circle
         */
        public static final int ic_mtrl_chip_checked_circle = 2131231467;

        /**
         * drawable ic_mtrl_chip_close_circle
         */
        public static final int ic_mtrl_chip_close_circle = 2131231468;

        /**
         * drawable ic_public_arrow_up_0
         */
        public static final int ic_public_arrow_up_0 = 2131231483;

        /**
         * drawable ic_public_arrow_up_dark_0
         */
        public static final int ic_public_arrow_up_dark_0 = 2131231484;

        /**
         * drawable ic_refresh
         */
        public static final int ic_refresh = 2131231488;

        /**
         * drawable ic_return_black
         */
        public static final int ic_return_black = 2131231493;

        /**
         * drawable ic_search_black_24
         */
        public static final int ic_search_black_24 = 2131231497;

        /**
         * drawable ic_video
         */
        public static final int ic_video = 2131231518;

        /**
         * drawable icon_next_dark
         */
        public static final int icon_next_dark = 2131231540;

        /**
         * drawable icon_next_light
         */
        public static final int icon_next_light = 2131231541;

        /**
         * drawable icon_ok
         */
        public static final int icon_ok = 2131231542;

        /**
         * drawable imgv_net_warning_bg
         */
        public static final int imgv_net_warning_bg = 2131231570;

        /**
         * drawable indeterminate_static
         */
        public static final int indeterminate_static = 2131231572;

        /**
         * drawable layout_btn_send
         */
        public static final int layout_btn_send = 2131231584;

        /**
         * drawable layout_btn_send_unclick
         */
        public static final int layout_btn_send_unclick = 2131231585;

        /**
         * drawable layout_selectall_unpressed
         */
        public static final int layout_selectall_unpressed = 2131231588;

        /**
         * drawable leaderap_background
         */
        public static final int leaderap_background = 2131231594;

        /**
         * drawable leaderap_pwd_background
         */
        public static final int leaderap_pwd_background = 2131231595;

        /**
         * drawable lib_use_local_dialog_bg
         */
        public static final int lib_use_local_dialog_bg = 2131231597;

        /**
         * drawable linearlayout_dialog
         */
        public static final int linearlayout_dialog = 2131231609;

        /**
         * drawable loading_1
         */
        public static final int loading_1 = 2131231614;

        /**
         * drawable loading_10
         */
        public static final int loading_10 = 2131231615;

        /**
         * drawable loading_11
         */
        public static final int loading_11 = 2131231616;

        /**
         * drawable loading_12
         */
        public static final int loading_12 = 2131231617;

        /**
         * drawable loading_13
         */
        public static final int loading_13 = 2131231618;

        /**
         * drawable loading_14
         */
        public static final int loading_14 = 2131231619;

        /**
         * drawable loading_15
         */
        public static final int loading_15 = 2131231620;

        /**
         * drawable loading_16
         */
        public static final int loading_16 = 2131231621;

        /**
         * drawable loading_17
         */
        public static final int loading_17 = 2131231622;

        /**
         * drawable loading_18
         */
        public static final int loading_18 = 2131231623;

        /**
         * drawable loading_19
         */
        public static final int loading_19 = 2131231624;

        /**
         * drawable loading_2
         */
        public static final int loading_2 = 2131231625;

        /**
         * drawable loading_3
         */
        public static final int loading_3 = 2131231626;

        /**
         * drawable loading_4
         */
        public static final int loading_4 = 2131231627;

        /**
         * drawable loading_5
         */
        public static final int loading_5 = 2131231628;

        /**
         * drawable loading_6
         */
        public static final int loading_6 = 2131231629;

        /**
         * drawable loading_7
         */
        public static final int loading_7 = 2131231630;

        /**
         * drawable loading_8
         */
        public static final int loading_8 = 2131231631;

        /**
         * drawable loading_9
         */
        public static final int loading_9 = 2131231632;

        /**
         * drawable loading_anin
         */
        public static final int loading_anin = 2131231633;

        /**
         * drawable loading_leader_result
         */
        public static final int loading_leader_result = 2131231654;

        /**
         * drawable loading_point
         */
        public static final int loading_point = 2131231655;

        /**
         * drawable loading_small
         */
        public static final int loading_small = 2131231656;

        /**
         * drawable m3_avd_hide_password
         */
        public static final int m3_avd_hide_password = 2131231667;

        /**
         * drawable m3_avd_show_password
         */
        public static final int m3_avd_show_password = 2131231668;

        /**
         * drawable m3_bottom_sheet_drag_handle
         */
        public static final int m3_bottom_sheet_drag_handle = 2131231669;

        /**
         * drawable m3_password_eye
         */
        public static final int m3_password_eye = 2131231670;

        /**
         * drawable m3_popupmenu_background_overlay
         */
        public static final int m3_popupmenu_background_overlay = 2131231671;

        /**
         * drawable m3_radiobutton_ripple
         */
        public static final int m3_radiobutton_ripple = 2131231672;

        /**
         * drawable m3_selection_control_ripple
         */
        public static final int m3_selection_control_ripple = 2131231673;

        /**
         * drawable m3_tabs_background
         */
        public static final int m3_tabs_background = 2131231674;

        /**
         * drawable m3_tabs_line_indicator
         */
        public static final int m3_tabs_line_indicator = 2131231675;

        /**
         * drawable m3_tabs_rounded_line_indicator
         */
        public static final int m3_tabs_rounded_line_indicator = 2131231676;

        /**
         * drawable m3_tabs_transparent_background
         */
        public static final int m3_tabs_transparent_background = 2131231677;

        /**
         * drawable mandatory
         */
        public static final int mandatory = 2131231679;

        /**
         * drawable maps_blue_dot
         */
        public static final int maps_blue_dot = 2131231683;

        /**
         * drawable marker_unreg
         */
        public static final int marker_unreg = 2131231684;

        /**
         * drawable material_cursor_drawable
         */
        public static final int material_cursor_drawable = 2131231686;

        /**
         * drawable material_ic_calendar_black_24dp
         */
        public static final int material_ic_calendar_black_24dp = 2131231687;

        /**
         * drawable material_ic_clear_black_24dp
         */
        public static final int material_ic_clear_black_24dp = 2131231688;

        /**
         * drawable material_ic_edit_black_24dp
         */
        public static final int material_ic_edit_black_24dp = 2131231689;

        /**
         * drawable material_ic_keyboard_arrow_left_black_24dp
         */
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231690;

        /**
         * drawable material_ic_keyboard_arrow_next_black_24dp
         */
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231691;

        /**
         * drawable material_ic_keyboard_arrow_previous_black_24dp
         */
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231692;

        /**
         * drawable material_ic_keyboard_arrow_right_black_24dp
         */
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231693;

        /**
         * drawable material_ic_menu_arrow_down_black_24dp
         */
        public static final int material_ic_menu_arrow_down_black_24dp = 2131231694;

        /**
         * drawable material_ic_menu_arrow_up_black_24dp
         */
        public static final int material_ic_menu_arrow_up_black_24dp = 2131231695;

        /**
         * drawable monitor_tab_data
         */
        public static final int monitor_tab_data = 2131231703;

        /**
         * drawable monitor_tab_data_unselected
         */
        public static final int monitor_tab_data_unselected = 2131231704;

        /**
         * drawable monitor_title_background
         */
        public static final int monitor_title_background = 2131231712;

        /**
         * drawable monitor_title_search_bg
         */
        public static final int monitor_title_search_bg = 2131231713;

        /**
         * drawable monitor_title_search_magnifier
         */
        public static final int monitor_title_search_magnifier = 2131231714;

        /**
         * drawable mtrl_bottomsheet_drag_handle
         */
        public static final int mtrl_bottomsheet_drag_handle = 2131231720;

        /**
         * drawable mtrl_checkbox_button
         */
        public static final int mtrl_checkbox_button = 2131231721;

        /**
         * drawable mtrl_checkbox_button_checked_unchecked
         */
        public static final int mtrl_checkbox_button_checked_unchecked = 2131231722;

        /**
         * drawable mtrl_checkbox_button_icon
         */
        public static final int mtrl_checkbox_button_icon = 2131231723;

        /**
         * drawable mtrl_checkbox_button_icon_checked_indeterminate
         */
        public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231724;

        /**
         * drawable mtrl_checkbox_button_icon_checked_unchecked
         */
        public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231725;

        /**
         * drawable mtrl_checkbox_button_icon_indeterminate_checked
         */
        public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231726;

        /**
         * drawable mtrl_checkbox_button_icon_indeterminate_unchecked
         */
        public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231727;

        /**
         * drawable mtrl_checkbox_button_icon_unchecked_checked
         */
        public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231728;

        /**
         * drawable mtrl_checkbox_button_icon_unchecked_indeterminate
         */
        public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231729;

        /**
         * drawable mtrl_checkbox_button_unchecked_checked
         */
        public static final int mtrl_checkbox_button_unchecked_checked = 2131231730;

        /**
         * drawable mtrl_dialog_background
         */
        public static final int mtrl_dialog_background = 2131231731;

        /**
         * drawable mtrl_dropdown_arrow
         */
        public static final int mtrl_dropdown_arrow = 2131231732;

        /**
         * drawable mtrl_ic_arrow_drop_down
         */
        public static final int mtrl_ic_arrow_drop_down = 2131231733;

        /**
         * drawable mtrl_ic_arrow_drop_up
         */
        public static final int mtrl_ic_arrow_drop_up = 2131231734;

        /**
         * drawable mtrl_ic_cancel
         */
        public static final int mtrl_ic_cancel = 2131231735;

        /**
         * drawable mtrl_ic_check_mark
         */
        public static final int mtrl_ic_check_mark = 2131231736;

        /**
         * drawable mtrl_ic_checkbox_checked
         */
        public static final int mtrl_ic_checkbox_checked = 2131231737;

        /**
         * drawable mtrl_ic_checkbox_unchecked
         */
        public static final int mtrl_ic_checkbox_unchecked = 2131231738;

        /**
         * drawable mtrl_ic_error
         */
        public static final int mtrl_ic_error = 2131231739;

        /**
         * drawable mtrl_ic_indeterminate
         */
        public static final int mtrl_ic_indeterminate = 2131231740;

        /**
         * drawable mtrl_navigation_bar_item_background
         */
        public static final int mtrl_navigation_bar_item_background = 2131231741;

        /**
         * drawable mtrl_popupmenu_background
         */
        public static final int mtrl_popupmenu_background = 2131231742;

        /**
         * drawable mtrl_popupmenu_background_overlay
         */
        public static final int mtrl_popupmenu_background_overlay = 2131231743;

        /**
         * drawable mtrl_switch_thumb
         */
        public static final int mtrl_switch_thumb = 2131231744;

        /**
         * drawable mtrl_switch_thumb_checked
         */
        public static final int mtrl_switch_thumb_checked = 2131231745;

        /**
         * drawable mtrl_switch_thumb_checked_pressed
         */
        public static final int mtrl_switch_thumb_checked_pressed = 2131231746;

        /**
         * drawable mtrl_switch_thumb_checked_unchecked
         */
        public static final int mtrl_switch_thumb_checked_unchecked = 2131231747;

        /**
         * drawable mtrl_switch_thumb_pressed
         */
        public static final int mtrl_switch_thumb_pressed = 2131231748;

        /**
         * drawable mtrl_switch_thumb_pressed_checked
         */
        public static final int mtrl_switch_thumb_pressed_checked = 2131231749;

        /**
         * drawable mtrl_switch_thumb_pressed_unchecked
         */
        public static final int mtrl_switch_thumb_pressed_unchecked = 2131231750;

        /**
         * drawable mtrl_switch_thumb_unchecked
         */
        public static final int mtrl_switch_thumb_unchecked = 2131231751;

        /**
         * drawable mtrl_switch_thumb_unchecked_checked
         */
        public static final int mtrl_switch_thumb_unchecked_checked = 2131231752;

        /**
         * drawable mtrl_switch_thumb_unchecked_pressed
         */
        public static final int mtrl_switch_thumb_unchecked_pressed = 2131231753;

        /**
         * drawable mtrl_switch_track
         */
        public static final int mtrl_switch_track = 2131231754;

        /**
         * drawable mtrl_switch_track_decoration
         */
        public static final int mtrl_switch_track_decoration = 2131231755;

        /**
         * drawable mtrl_tabs_default_indicator
         */
        public static final int mtrl_tabs_default_indicator = 2131231756;

        /**
         * drawable navigation_empty_icon
         */
        public static final int navigation_empty_icon = 2131231757;

        /**
         * drawable new_login_user_arrow_down
         */
        public static final int new_login_user_arrow_down = 2131231759;

        /**
         * drawable new_login_user_arrow_right
         */
        public static final int new_login_user_arrow_right = 2131231760;

        /**
         * drawable new_title_back
         */
        public static final int new_title_back = 2131231764;

        /**
         * drawable notification_action_background
         */
        public static final int notification_action_background = 2131231775;

        /**
         * drawable notification_bg
         */
        public static final int notification_bg = 2131231776;

        /**
         * drawable notification_bg_low
         */
        public static final int notification_bg_low = 2131231777;

        /**
         * drawable notification_bg_low_normal
         */
        public static final int notification_bg_low_normal = 2131231778;

        /**
         * drawable notification_bg_low_pressed
         */
        public static final int notification_bg_low_pressed = 2131231779;

        /**
         * drawable notification_bg_normal
         */
        public static final int notification_bg_normal = 2131231780;

        /**
         * drawable notification_bg_normal_pressed
         */
        public static final int notification_bg_normal_pressed = 2131231781;

        /**
         * drawable notification_icon_background
         */
        public static final int notification_icon_background = 2131231782;

        /**
         * drawable notification_oversize_large_icon_bg
         */
        public static final int notification_oversize_large_icon_bg = 2131231783;

        /**
         * drawable notification_template_icon_bg
         */
        public static final int notification_template_icon_bg = 2131231784;

        /**
         * drawable notification_template_icon_low_bg
         */
        public static final int notification_template_icon_low_bg = 2131231785;

        /**
         * drawable notification_tile_bg
         */
        public static final int notification_tile_bg = 2131231786;

        /**
         * drawable notify_panel_notification_icon_bg
         */
        public static final int notify_panel_notification_icon_bg = 2131231787;

        /**
         * drawable offline_ap_real
         */
        public static final int offline_ap_real = 2131231791;

        /**
         * drawable operate_tip
         */
        public static final int operate_tip = 2131231794;

        /**
         * drawable operate_tip_en
         */
        public static final int operate_tip_en = 2131231795;

        /**
         * drawable operation_success
         */
        public static final int operation_success = 2131231796;

        /**
         * drawable overal_offlineswitch
         */
        public static final int overal_offlineswitch = 2131231805;

        /**
         * drawable overal_onlineswitch
         */
        public static final int overal_onlineswitch = 2131231806;

        /**
         * drawable overlap_ap
         */
        public static final int overlap_ap = 2131231807;

        /**
         * drawable point_gray
         */
        public static final int point_gray = 2131231848;

        /**
         * drawable pointer_icon
         */
        public static final int pointer_icon = 2131231851;

        /**
         * drawable pop_shape
         */
        public static final int pop_shape = 2131231854;

        /**
         * drawable popup_background
         */
        public static final int popup_background = 2131231855;

        /**
         * drawable problem_offlineswitch
         */
        public static final int problem_offlineswitch = 2131231858;

        /**
         * drawable problem_onlineswitch
         */
        public static final int problem_onlineswitch = 2131231859;

        /**
         * drawable problem_real
         */
        public static final int problem_real = 2131231860;

        /**
         * drawable problem_wlan
         */
        public static final int problem_wlan = 2131231861;

        /**
         * drawable problen_wlanswitch
         */
        public static final int problen_wlanswitch = 2131231862;

        /**
         * drawable progress_shape_blue
         */
        public static final int progress_shape_blue = 2131231867;

        /**
         * drawable progressbar_small
         */
        public static final int progressbar_small = 2131231870;

        /**
         * drawable r230d
         */
        public static final int r230d = 2131231874;

        /**
         * drawable r240d
         */
        public static final int r240d = 2131231875;

        /**
         * drawable r250d
         */
        public static final int r250d = 2131231876;

        /**
         * drawable radio_button
         */
        public static final int radio_button = 2131231877;

        /**
         * drawable real_ap
         */
        public static final int real_ap = 2131231884;

        /**
         * drawable rember_button_selector
         */
        public static final int rember_button_selector = 2131231890;

        /**
         * drawable roaming
         */
        public static final int roaming = 2131231899;

        /**
         * drawable round_transparent
         */
        public static final int round_transparent = 2131231905;

        /**
         * drawable round_transparent_dark
         */
        public static final int round_transparent_dark = 2131231906;

        /**
         * drawable round_view_blue
         */
        public static final int round_view_blue = 2131231907;

        /**
         * drawable round_view_green
         */
        public static final int round_view_green = 2131231908;

        /**
         * drawable s5720_12tp_li_ac
         */
        public static final int s5720_12tp_li_ac = 2131231916;

        /**
         * drawable s5720_12tp_pwr_li_ac
         */
        public static final int s5720_12tp_pwr_li_ac = 2131231917;

        /**
         * drawable s5720_16x_pwh_li_ac
         */
        public static final int s5720_16x_pwh_li_ac = 2131231918;

        /**
         * drawable s5720_28p_li_ac
         */
        public static final int s5720_28p_li_ac = 2131231919;

        /**
         * drawable s5720_28p_pwr_li_ac
         */
        public static final int s5720_28p_pwr_li_ac = 2131231920;

        /**
         * drawable s5720_28p_si_ac
         */
        public static final int s5720_28p_si_ac = 2131231921;

        /**
         * drawable s5720_28tp_li_ac
         */
        public static final int s5720_28tp_li_ac = 2131231922;

        /**
         * drawable s5720_28tp_pwr_li_ac
         */
        public static final int s5720_28tp_pwr_li_ac = 2131231923;

        /**
         * drawable s5720_28tp_pwr_li_acl
         */
        public static final int s5720_28tp_pwr_li_acl = 2131231924;

        /**
         * drawable s5720_28x_li_24s_ac
         */
        public static final int s5720_28x_li_24s_ac = 2131231925;

        /**
         * drawable s5720_28x_li_24s_dc
         */
        public static final int s5720_28x_li_24s_dc = 2131231926;

        /**
         * drawable s5720_28x_li_ac
         */
        public static final int s5720_28x_li_ac = 2131231927;

        /**
         * drawable s5720_28x_li_dc
         */
        public static final int s5720_28x_li_dc = 2131231928;

        /**
         * drawable s5720_28x_pwh_li_ac
         */
        public static final int s5720_28x_pwh_li_ac = 2131231929;

        /**
         * drawable s5720_28x_pwr_li_ac
         */
        public static final int s5720_28x_pwr_li_ac = 2131231930;

        /**
         * drawable s5720_28x_pwr_si_ac
         */
        public static final int s5720_28x_pwr_si_ac = 2131231931;

        /**
         * drawable s5720_28x_pwr_si_dc
         */
        public static final int s5720_28x_pwr_si_dc = 2131231932;

        /**
         * drawable s5720_28x_si_24s_ac
         */
        public static final int s5720_28x_si_24s_ac = 2131231933;

        /**
         * drawable s5720_28x_si_24s_dc
         */
        public static final int s5720_28x_si_24s_dc = 2131231934;

        /**
         * drawable s5720_28x_si_ac
         */
        public static final int s5720_28x_si_ac = 2131231935;

        /**
         * drawable s5720_28x_si_dc
         */
        public static final int s5720_28x_si_dc = 2131231936;

        /**
         * drawable s5720_32c_hi_24s_ac
         */
        public static final int s5720_32c_hi_24s_ac = 2131231937;

        /**
         * drawable s5720_52p_li_ac
         */
        public static final int s5720_52p_li_ac = 2131231938;

        /**
         * drawable s5720_52p_pwr_li_ac
         */
        public static final int s5720_52p_pwr_li_ac = 2131231939;

        /**
         * drawable s5720_52p_si_ac
         */
        public static final int s5720_52p_si_ac = 2131231940;

        /**
         * drawable s5720_52x_li_ac
         */
        public static final int s5720_52x_li_ac = 2131231941;

        /**
         * drawable s5720_52x_li_dc
         */
        public static final int s5720_52x_li_dc = 2131231942;

        /**
         * drawable s5720_52x_pwr_li_ac
         */
        public static final int s5720_52x_pwr_li_ac = 2131231943;

        /**
         * drawable s5720_52x_pwr_si_ac
         */
        public static final int s5720_52x_pwr_si_ac = 2131231944;

        /**
         * drawable s5720_52x_pwr_si_acf
         */
        public static final int s5720_52x_pwr_si_acf = 2131231945;

        /**
         * drawable s5720_52x_pwr_si_dc
         */
        public static final int s5720_52x_pwr_si_dc = 2131231946;

        /**
         * drawable s5720_52x_si_ac
         */
        public static final int s5720_52x_si_ac = 2131231947;

        /**
         * drawable s5720_52x_si_dc
         */
        public static final int s5720_52x_si_dc = 2131231948;

        /**
         * drawable s5720_56c_hi_ac
         */
        public static final int s5720_56c_hi_ac = 2131231949;

        /**
         * drawable s5720_56c_pwr_hi_ac
         */
        public static final int s5720_56c_pwr_hi_ac = 2131231950;

        /**
         * drawable s5720_56c_pwr_hi_ac1
         */
        public static final int s5720_56c_pwr_hi_ac1 = 2131231951;

        /**
         * drawable s5720s_12tp_li_ac
         */
        public static final int s5720s_12tp_li_ac = 2131231953;

        /**
         * drawable s5720s_12tp_pwr_li_ac
         */
        public static final int s5720s_12tp_pwr_li_ac = 2131231954;

        /**
         * drawable s5720s_28p_li_ac
         */
        public static final int s5720s_28p_li_ac = 2131231955;

        /**
         * drawable s5720s_28p_pwr_li_ac
         */
        public static final int s5720s_28p_pwr_li_ac = 2131231956;

        /**
         * drawable s5720s_28p_si_ac
         */
        public static final int s5720s_28p_si_ac = 2131231957;

        /**
         * drawable s5720s_28tp_pwr_li_acl
         */
        public static final int s5720s_28tp_pwr_li_acl = 2131231958;

        /**
         * drawable s5720s_28x_li_24s_ac
         */
        public static final int s5720s_28x_li_24s_ac = 2131231959;

        /**
         * drawable s5720s_28x_li_ac
         */
        public static final int s5720s_28x_li_ac = 2131231960;

        /**
         * drawable s5720s_28x_pwr_li_ac
         */
        public static final int s5720s_28x_pwr_li_ac = 2131231961;

        /**
         * drawable s5720s_28x_si_ac
         */
        public static final int s5720s_28x_si_ac = 2131231962;

        /**
         * drawable s5720s_28x_si_dc
         */
        public static final int s5720s_28x_si_dc = 2131231963;

        /**
         * drawable s5720s_52p_li_ac
         */
        public static final int s5720s_52p_li_ac = 2131231964;

        /**
         * drawable s5720s_52p_pwr_li_ac
         */
        public static final int s5720s_52p_pwr_li_ac = 2131231965;

        /**
         * drawable s5720s_52p_si_ac
         */
        public static final int s5720s_52p_si_ac = 2131231966;

        /**
         * drawable s5720s_52x_li_ac
         */
        public static final int s5720s_52x_li_ac = 2131231967;

        /**
         * drawable s5720s_52x_pwr_li_ac
         */
        public static final int s5720s_52x_pwr_li_ac = 2131231968;

        /**
         * drawable s5720s_52x_si_ac
         */
        public static final int s5720s_52x_si_ac = 2131231969;

        /**
         * drawable s5720s_52x_si_dc
         */
        public static final int s5720s_52x_si_dc = 2131231970;

        /**
         * drawable s628_e
         */
        public static final int s628_e = 2131231971;

        /**
         * drawable s628_pwr_e
         */
        public static final int s628_pwr_e = 2131231972;

        /**
         * drawable s628x_e
         */
        public static final int s628x_e = 2131231973;

        /**
         * drawable s628x_pwr_e
         */
        public static final int s628x_pwr_e = 2131231974;

        /**
         * drawable s652_e
         */
        public static final int s652_e = 2131231975;

        /**
         * drawable s652_pwr_e
         */
        public static final int s652_pwr_e = 2131231976;

        /**
         * drawable s652x_e
         */
        public static final int s652x_e = 2131231977;

        /**
         * drawable s652x_pwr_e
         */
        public static final int s652x_pwr_e = 2131231978;

        /**
         * drawable s6720_30c_ei_24s_ac
         */
        public static final int s6720_30c_ei_24s_ac = 2131231979;

        /**
         * drawable s6720_30c_ei_24s_dc
         */
        public static final int s6720_30c_ei_24s_dc = 2131231980;

        /**
         * drawable s6720_32c_pwh_si_ac
         */
        public static final int s6720_32c_pwh_si_ac = 2131231981;

        /**
         * drawable s6720_54c_ei_48s_ac
         */
        public static final int s6720_54c_ei_48s_ac = 2131231982;

        /**
         * drawable s6720_54c_ei_48s_dc
         */
        public static final int s6720_54c_ei_48s_dc = 2131231983;

        /**
         * drawable s6720s_26q_ei_24s
         */
        public static final int s6720s_26q_ei_24s = 2131231984;

        /**
         * drawable s6720s_26q_ei_24s_ac
         */
        public static final int s6720s_26q_ei_24s_ac = 2131231985;

        /**
         * drawable s6720s_26q_ei_24s_dc
         */
        public static final int s6720s_26q_ei_24s_dc = 2131231986;

        /**
         * drawable scankit_appbar_pressed_selected
         */
        public static final int scankit_appbar_pressed_selected = 2131231990;

        /**
         * drawable scankit_appbar_pressed_shape
         */
        public static final int scankit_appbar_pressed_shape = 2131231991;

        /**
         * drawable scankit_back
         */
        public static final int scankit_back = 2131231992;

        /**
         * drawable scankit_dialog_bg
         */
        public static final int scankit_dialog_bg = 2131231993;

        /**
         * drawable scankit_flash_selected_selector2
         */
        public static final int scankit_flash_selected_selector2 = 2131231994;

        /**
         * drawable scankit_flash_selector
         */
        public static final int scankit_flash_selector = 2131231995;

        /**
         * drawable scankit_flashlight_layer_off
         */
        public static final int scankit_flashlight_layer_off = 2131231996;

        /**
         * drawable scankit_flashlight_layer_on
         */
        public static final int scankit_flashlight_layer_on = 2131231997;

        /**
         * drawable scankit_flashlight_off
         */
        public static final int scankit_flashlight_off = 2131231998;

        /**
         * drawable scankit_flashlight_on
         */
        public static final int scankit_flashlight_on = 2131231999;

        /**
         * drawable scankit_hivision_light
         */
        public static final int scankit_hivision_light = 2131232000;

        /**
         * drawable scankit_ic_back
         */
        public static final int scankit_ic_back = 2131232001;

        /**
         * drawable scankit_ic_back_mirroring
         */
        public static final int scankit_ic_back_mirroring = 2131232002;

        /**
         * drawable scankit_ic_light_off
         */
        public static final int scankit_ic_light_off = 2131232003;

        /**
         * drawable scankit_ic_light_on
         */
        public static final int scankit_ic_light_on = 2131232004;

        /**
         * drawable scankit_ic_photo
         */
        public static final int scankit_ic_photo = 2131232005;

        /**
         * drawable scankit_photo
         */
        public static final int scankit_photo = 2131232006;

        /**
         * drawable scankit_scan_light
         */
        public static final int scankit_scan_light = 2131232007;

        /**
         * drawable scankit_scan_tail
         */
        public static final int scankit_scan_tail = 2131232008;

        /**
         * drawable seek_bar_bg
         */
        public static final int seek_bar_bg = 2131232019;

        /**
         * drawable seek_bar_thumb
         */
        public static final int seek_bar_thumb = 2131232020;

        /**
         * drawable segment_item
         */
        public static final int segment_item = 2131232023;

        /**
         * drawable select_bule_icon
         */
        public static final int select_bule_icon = 2131232024;

        /**
         * drawable select_green_icon
         */
        public static final int select_green_icon = 2131232025;

        /**
         * drawable shape_copyright_dialog_dark
         */
        public static final int shape_copyright_dialog_dark = 2131232037;

        /**
         * drawable shape_copyright_dialog_light
         */
        public static final int shape_copyright_dialog_light = 2131232038;

        /**
         * drawable shape_indoor
         */
        public static final int shape_indoor = 2131232041;

        /**
         * drawable shape_indoor_dark
         */
        public static final int shape_indoor_dark = 2131232042;

        /**
         * drawable shrink_expand
         */
        public static final int shrink_expand = 2131232047;

        /**
         * drawable slow
         */
        public static final int slow = 2131232053;

        /**
         * drawable speedtest_background
         */
        public static final int speedtest_background = 2131232059;

        /**
         * drawable start
         */
        public static final int start = 2131232066;

        /**
         * drawable switch_offline
         */
        public static final int switch_offline = 2131232073;

        /**
         * drawable switch_online
         */
        public static final int switch_online = 2131232075;

        /**
         * drawable switch_wlan
         */
        public static final int switch_wlan = 2131232076;

        /**
         * drawable tab_ap_cal_item_blue
         */
        public static final int tab_ap_cal_item_blue = 2131232077;

        /**
         * drawable tab_ap_cal_item_white
         */
        public static final int tab_ap_cal_item_white = 2131232078;

        /**
         * drawable tab_me_login
         */
        public static final int tab_me_login = 2131232085;

        /**
         * drawable tab_me_more
         */
        public static final int tab_me_more = 2131232086;

        /**
         * drawable test_level_drawable
         */
        public static final int test_level_drawable = 2131232094;

        /**
         * drawable tips_button
         */
        public static final int tips_button = 2131232109;

        /**
         * drawable toast_shape
         */
        public static final int toast_shape = 2131232115;

        /**
         * drawable tooltip_frame_dark
         */
        public static final int tooltip_frame_dark = 2131232122;

        /**
         * drawable tooltip_frame_light
         */
        public static final int tooltip_frame_light = 2131232123;

        /**
         * drawable unregister_repeat
         */
        public static final int unregister_repeat = 2131232159;

        /**
         * drawable unregisterap
         */
        public static final int unregisterap = 2131232160;

        /**
         * drawable unregisterrepeatswitch
         */
        public static final int unregisterrepeatswitch = 2131232163;

        /**
         * drawable unregisterswitch
         */
        public static final int unregisterswitch = 2131232164;

        /**
         * drawable up_00
         */
        public static final int up_00 = 2131232166;

        /**
         * drawable up_01
         */
        public static final int up_01 = 2131232167;

        /**
         * drawable up_02
         */
        public static final int up_02 = 2131232168;

        /**
         * drawable up_03
         */
        public static final int up_03 = 2131232169;

        /**
         * drawable up_04
         */
        public static final int up_04 = 2131232170;

        /**
         * drawable up_05
         */
        public static final int up_05 = 2131232171;

        /**
         * drawable up_06
         */
        public static final int up_06 = 2131232172;

        /**
         * drawable up_07
         */
        public static final int up_07 = 2131232173;

        /**
         * drawable up_08
         */
        public static final int up_08 = 2131232174;

        /**
         * drawable up_09
         */
        public static final int up_09 = 2131232175;

        /**
         * drawable up_10
         */
        public static final int up_10 = 2131232176;

        /**
         * drawable up_11
         */
        public static final int up_11 = 2131232177;

        /**
         * drawable up_12
         */
        public static final int up_12 = 2131232178;

        /**
         * drawable up_13
         */
        public static final int up_13 = 2131232179;

        /**
         * drawable up_14
         */
        public static final int up_14 = 2131232180;

        /**
         * drawable up_15
         */
        public static final int up_15 = 2131232181;

        /**
         * drawable up_16
         */
        public static final int up_16 = 2131232182;

        /**
         * drawable up_17
         */
        public static final int up_17 = 2131232183;

        /**
         * drawable up_18
         */
        public static final int up_18 = 2131232184;

        /**
         * drawable up_19
         */
        public static final int up_19 = 2131232185;

        /**
         * drawable up_20
         */
        public static final int up_20 = 2131232186;

        /**
         * drawable up_21
         */
        public static final int up_21 = 2131232187;

        /**
         * drawable up_22
         */
        public static final int up_22 = 2131232188;

        /**
         * drawable up_23
         */
        public static final int up_23 = 2131232189;

        /**
         * drawable up_24
         */
        public static final int up_24 = 2131232190;

        /**
         * drawable up_25
         */
        public static final int up_25 = 2131232191;

        /**
         * drawable up_26
         */
        public static final int up_26 = 2131232192;

        /**
         * drawable up_27
         */
        public static final int up_27 = 2131232193;

        /**
         * drawable up_28
         */
        public static final int up_28 = 2131232194;

        /**
         * drawable up_29
         */
        public static final int up_29 = 2131232195;

        /**
         * drawable up_30
         */
        public static final int up_30 = 2131232196;

        /**
         * drawable up_31
         */
        public static final int up_31 = 2131232197;

        /**
         * drawable up_32
         */
        public static final int up_32 = 2131232198;

        /**
         * drawable up_33
         */
        public static final int up_33 = 2131232199;

        /**
         * drawable up_34
         */
        public static final int up_34 = 2131232200;

        /**
         * drawable up_35
         */
        public static final int up_35 = 2131232201;

        /**
         * drawable up_36
         */
        public static final int up_36 = 2131232202;

        /**
         * drawable up_37
         */
        public static final int up_37 = 2131232203;

        /**
         * drawable up_38
         */
        public static final int up_38 = 2131232204;

        /**
         * drawable up_39
         */
        public static final int up_39 = 2131232205;

        /**
         * drawable up_40
         */
        public static final int up_40 = 2131232206;

        /**
         * drawable up_41
         */
        public static final int up_41 = 2131232207;

        /**
         * drawable up_42
         */
        public static final int up_42 = 2131232208;

        /**
         * drawable up_43
         */
        public static final int up_43 = 2131232209;

        /**
         * drawable up_44
         */
        public static final int up_44 = 2131232210;

        /**
         * drawable up_45
         */
        public static final int up_45 = 2131232211;

        /**
         * drawable up_46
         */
        public static final int up_46 = 2131232212;

        /**
         * drawable up_47
         */
        public static final int up_47 = 2131232213;

        /**
         * drawable up_48
         */
        public static final int up_48 = 2131232214;

        /**
         * drawable up_49
         */
        public static final int up_49 = 2131232215;

        /**
         * drawable up_anim
         */
        public static final int up_anim = 2131232216;

        /**
         * drawable update_bottom
         */
        public static final int update_bottom = 2131232217;

        /**
         * drawable use_local_bg
         */
        public static final int use_local_bg = 2131232221;

        /**
         * drawable wifi6
         */
        public static final int wifi6 = 2131232233;

        /**
         * drawable wifi7
         */
        public static final int wifi7 = 2131232234;

        /**
         * drawable wifi_progressbar_small
         */
        public static final int wifi_progressbar_small = 2131232240;

        /**
         * drawable wifitest_background
         */
        public static final int wifitest_background = 2131232250;

        /**
         * drawable wlan_default_device_type
         */
        public static final int wlan_default_device_type = 2131232251;

        /**
         * drawable wlan_net_imgv_todetail_bg
         */
        public static final int wlan_net_imgv_todetail_bg = 2131232252;

    }
}

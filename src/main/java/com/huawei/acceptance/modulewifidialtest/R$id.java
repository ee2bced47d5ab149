package com.huawei.acceptance.modulewifidialtest;

/**
  * Generated resource-identifier class. It holds integer constants for view identifiers.
  */
public final class R$id {

        /** Value: 0x7f090653 */
        public static final int ll_signal_strength = 0x7f090653;

        /** Value: 0x7f090654 */
        public static final int ll_sn = 0x7f090654;

        /** Value: 0x7f090655 */
        public static final int ll_sn_mac = 0x7f090655;

        /** Value: 0x7f090656 */
        public static final int ll_sn_related = 0x7f090656;

        /** Value: 0x7f090657 */
        public static final int ll_space = 0x7f090657;

        /** Value: 0x7f090658 */
        public static final int ll_speed = 0x7f090658;

        /** Value: 0x7f090659 */
        public static final int ll_ssid = 0x7f090659;

        /** Value: 0x7f09065a */
        public static final int ll_ssid_result = 0x7f09065a;

        /** Value: 0x7f09065b */
        public static final int ll_standard = 0x7f09065b;

        /** Value: 0x7f09065c */
        public static final int ll_standard_values = 0x7f09065c;

        /** Value: 0x7f09065d */
        public static final int ll_start = 0x7f09065d;

        /** Value: 0x7f09065e */
        public static final int ll_staticIpAddr = 0x7f09065e;

        /** Value: 0x7f09065f */
        public static final int ll_station_type = 0x7f09065f;

        /** Value: 0x7f090660 */
        public static final int ll_station_typee = 0x7f090660;

        /** Value: 0x7f090661 */
        public static final int ll_steams_bandwidth = 0x7f090661;

        /** Value: 0x7f090662 */
        public static final int ll_steams_ss = 0x7f090662;

        /** Value: 0x7f090663 */
        public static final int ll_streams = 0x7f090663;

        /** Value: 0x7f090664 */
        public static final int ll_suggestion = 0x7f090664;

        /** Value: 0x7f090665 */
        public static final int ll_summary = 0x7f090665;

        /** Value: 0x7f090667 */
        public static final int ll_take_photo = 0x7f090667;

        /** Value: 0x7f090668 */
        public static final int ll_target_bandwith = 0x7f090668;

        /** Value: 0x7f090669 */
        public static final int ll_tcp_result = 0x7f090669;

        /** Value: 0x7f09066a */
        public static final int ll_termainal = 0x7f09066a;

        /** Value: 0x7f09066b */
        public static final int ll_termainal_ap = 0x7f09066b;

        /** Value: 0x7f09066c */
        public static final int ll_test_duration = 0x7f09066c;

        /** Value: 0x7f09066d */
        public static final int ll_test_interval = 0x7f09066d;

        /** Value: 0x7f09066e */
        public static final int ll_test_timeing = 0x7f09066e;

        /** Value: 0x7f09066f */
        public static final int ll_testing_time = 0x7f09066f;

        /** Value: 0x7f090670 */
        public static final int ll_time = 0x7f090670;

        /** Value: 0x7f090671 */
        public static final int ll_time_excute = 0x7f090671;

        /** Value: 0x7f090672 */
        public static final int ll_time_interval = 0x7f090672;

        /** Value: 0x7f090673 */
        public static final int ll_title = 0x7f090673;

        /** Value: 0x7f090674 */
        public static final int ll_top = 0x7f090674;

        /** Value: 0x7f090675 */
        public static final int ll_tracert = 0x7f090675;

        /** Value: 0x7f090676 */
        public static final int ll_type = 0x7f090676;

        /** Value: 0x7f090677 */
        public static final int ll_up_down_rate = 0x7f090677;

        /** Value: 0x7f090678 */
        public static final int ll_update_device_new = 0x7f090678;

        /** Value: 0x7f09067a */
        public static final int ll_upload = 0x7f09067a;

        /** Value: 0x7f09067b */
        public static final int ll_upload_result = 0x7f09067b;

        /** Value: 0x7f09067c */
        public static final int ll_upload_speed = 0x7f09067c;

        /** Value: 0x7f09067e */
        public static final int ll_use_local_check_box = 0x7f09067e;

        /** Value: 0x7f09067f */
        public static final int ll_userinfo = 0x7f09067f;

        /** Value: 0x7f090681 */
        public static final int ll_vmos = 0x7f090681;

        /** Value: 0x7f090682 */
        public static final int ll_web_connect = 0x7f090682;

        /** Value: 0x7f090683 */
        public static final int ll_web_continuity = 0x7f090683;

        /** Value: 0x7f090684 */
        public static final int ll_webpage_address = 0x7f090684;

        /** Value: 0x7f090685 */
        public static final int ll_webpage_address_another = 0x7f090685;

        /** Value: 0x7f090686 */
        public static final int ll_webpage_address_other = 0x7f090686;

        /** Value: 0x7f090687 */
        public static final int ll_wifi_body = 0x7f090687;

        /** Value: 0x7f090688 */
        public static final int ll_wifi_choose_device = 0x7f090688;

        /** Value: 0x7f090689 */
        public static final int ll_wifi_info = 0x7f090689;

        /** Value: 0x7f09068a */
        public static final int ll_wifi_interfere = 0x7f09068a;

        /** Value: 0x7f09068b */
        public static final int ll_wifi_monitor_setting = 0x7f09068b;

        /** Value: 0x7f09068c */
        public static final int ll_wifi_test_score = 0x7f09068c;

        /** Value: 0x7f09068f */
        public static final int lnly_wlan_monitor_todetail = 0x7f09068f;

        /** Value: 0x7f090690 */
        public static final int loadFull = 0x7f090690;

        /** Value: 0x7f090691 */
        public static final int load_more_iv = 0x7f090691;

        /** Value: 0x7f090692 */
        public static final int load_text = 0x7f090692;

        /** Value: 0x7f090693 */
        public static final int loading = 0x7f090693;

        /** Value: 0x7f090694 */
        public static final int location = 0x7f090694;

        /** Value: 0x7f090696 */
        public static final int lock_iv = 0x7f090696;

        /** Value: 0x7f090697 */
        public static final int logApList = 0x7f090697;

        /** Value: 0x7f090698 */
        public static final int logListView = 0x7f090698;

        /** Value: 0x7f090699 */
        public static final int logRecycleView = 0x7f090699;

        /** Value: 0x7f09069a */
        public static final int log_detail = 0x7f09069a;

        /** Value: 0x7f09069b */
        public static final int log_size = 0x7f09069b;

        /** Value: 0x7f09069c */
        public static final int log_time = 0x7f09069c;

        /** Value: 0x7f09069e */
        public static final int login_root_layout = 0x7f09069e;

        /** Value: 0x7f0906a2 */
        public static final int logo_iv = 0x7f0906a2;

        /** Value: 0x7f0906a3 */
        public static final int logview_ap_name = 0x7f0906a3;

        /** Value: 0x7f0906a4 */
        public static final int loss_package = 0x7f0906a4;

        /** Value: 0x7f0906a5 */
        public static final int loss_package_count = 0x7f0906a5;

        /** Value: 0x7f0906a6 */
        public static final int loss_package_rate = 0x7f0906a6;

        /** Value: 0x7f0906a7 */
        public static final int loss_package_text = 0x7f0906a7;

        /** Value: 0x7f0906a8 */
        public static final int lsw_num = 0x7f0906a8;

        /** Value: 0x7f0906a9 */
        public static final int ltitle = 0x7f0906a9;

        /** Value: 0x7f0906aa */
        public static final int lv = 0x7f0906aa;

        /** Value: 0x7f0906ab */
        public static final int lv_devices = 0x7f0906ab;

        /** Value: 0x7f0906ac */
        public static final int lv_history = 0x7f0906ac;

        /** Value: 0x7f0906ad */
        public static final int lv_history_fname = 0x7f0906ad;

        /** Value: 0x7f0906ae */
        public static final int lv_history_lasta = 0x7f0906ae;

        /** Value: 0x7f0906af */
        public static final int lv_history_lastb = 0x7f0906af;

        /** Value: 0x7f0906b0 */
        public static final int lv_history_lastc = 0x7f0906b0;

        /** Value: 0x7f0906b1 */
        public static final int lv_history_lastd = 0x7f0906b1;

        /** Value: 0x7f0906b2 */
        public static final int lv_history_laste = 0x7f0906b2;

        /** Value: 0x7f0906b3 */
        public static final int lv_history_lastf = 0x7f0906b3;

        /** Value: 0x7f0906b4 */
        public static final int lv_history_name = 0x7f0906b4;

        /** Value: 0x7f0906b5 */
        public static final int lv_history_rate = 0x7f0906b5;

        /** Value: 0x7f0906b6 */
        public static final int lv_history_time = 0x7f0906b6;

        /** Value: 0x7f0906b7 */
        public static final int lv_ip_record = 0x7f0906b7;

        /** Value: 0x7f0906b8 */
        public static final int lv_logcat = 0x7f0906b8;

        /** Value: 0x7f0906b9 */
        public static final int lv_roam_time_list = 0x7f0906b9;

        /** Value: 0x7f0906ba */
        public static final int lv_ssid = 0x7f0906ba;

        /** Value: 0x7f0906bd */
        public static final int lv_staOnlinelist = 0x7f0906bd;

        /** Value: 0x7f0906be */
        public static final int lv_test_record = 0x7f0906be;

        /** Value: 0x7f0906bf */
        public static final int lv_user_detail = 0x7f0906bf;

        /** Value: 0x7f0906c0 */
        public static final int m3_side_sheet = 0x7f0906c0;

        /** Value: 0x7f0906c1 */
        public static final int mViewPager = 0x7f0906c1;

        /** Value: 0x7f0906c2 */
        public static final int mac_address = 0x7f0906c2;

        /** Value: 0x7f0906c3 */
        public static final int mac_relativeLayout = 0x7f0906c3;

        /** Value: 0x7f0906c4 */
        public static final int main_scene_layout = 0x7f0906c4;

        /** Value: 0x7f0906c5 */
        public static final int manual_configuration = 0x7f0906c5;

        /** Value: 0x7f0906c6 */
        public static final int manual_opt = 0x7f0906c6;

        /** Value: 0x7f0906c7 */
        public static final int map = 0x7f0906c7;

        /** Value: 0x7f0906c8 */
        public static final int markerview_tv = 0x7f0906c8;

        /** Value: 0x7f0906c9 */
        public static final int marquee = 0x7f0906c9;

        /** Value: 0x7f0906ca */
        public static final int masked = 0x7f0906ca;

        /** Value: 0x7f0906cb */
        public static final int master = 0x7f0906cb;

        /** Value: 0x7f0906cc */
        public static final int match_constraint = 0x7f0906cc;

        /** Value: 0x7f0906cd */
        public static final int match_parent = 0x7f0906cd;

        /** Value: 0x7f0906ce */
        public static final int mater = 0x7f0906ce;

        /** Value: 0x7f0906cf */
        public static final int material_clock_display = 0x7f0906cf;

        /** Value: 0x7f0906d0 */
        public static final int material_clock_display_and_toggle = 0x7f0906d0;

        /** Value: 0x7f0906d1 */
        public static final int material_clock_face = 0x7f0906d1;

        /** Value: 0x7f0906d2 */
        public static final int material_clock_hand = 0x7f0906d2;

        /** Value: 0x7f0906d3 */
        public static final int material_clock_level = 0x7f0906d3;

        /** Value: 0x7f0906d4 */
        public static final int material_clock_period_am_button = 0x7f0906d4;

        /** Value: 0x7f0906d5 */
        public static final int material_clock_period_pm_button = 0x7f0906d5;

        /** Value: 0x7f0906d6 */
        public static final int material_clock_period_toggle = 0x7f0906d6;

        /** Value: 0x7f0906d7 */
        public static final int material_hour_text_input = 0x7f0906d7;

        /** Value: 0x7f0906d8 */
        public static final int material_hour_tv = 0x7f0906d8;

        /** Value: 0x7f0906d9 */
        public static final int material_label = 0x7f0906d9;

        /** Value: 0x7f0906da */
        public static final int material_minute_text_input = 0x7f0906da;

        /** Value: 0x7f0906db */
        public static final int material_minute_tv = 0x7f0906db;

        /** Value: 0x7f0906dc */
        public static final int material_textinput_timepicker = 0x7f0906dc;

        /** Value: 0x7f0906dd */
        public static final int material_timepicker_cancel_button = 0x7f0906dd;

        /** Value: 0x7f0906de */
        public static final int material_timepicker_container = 0x7f0906de;

        /** Value: 0x7f0906df */
        public static final int material_timepicker_mode_button = 0x7f0906df;

        /** Value: 0x7f0906e0 */
        public static final int material_timepicker_ok_button = 0x7f0906e0;

        /** Value: 0x7f0906e1 */
        public static final int material_timepicker_view = 0x7f0906e1;

        /** Value: 0x7f0906e2 */
        public static final int material_value_index = 0x7f0906e2;

        /** Value: 0x7f0906e3 */
        public static final int matrix = 0x7f0906e3;

        /** Value: 0x7f0906e4 */
        public static final int max_download = 0x7f0906e4;

        /** Value: 0x7f0906e5 */
        public static final int max_upload = 0x7f0906e5;

        /** Value: 0x7f0906e6 */
        public static final int mb_layout2 = 0x7f0906e6;

        /** Value: 0x7f0906e7 */
        public static final int memery_useage = 0x7f0906e7;

        /** Value: 0x7f0906e8 */
        public static final int message = 0x7f0906e8;

        /** Value: 0x7f0906e9 */
        public static final int message_view = 0x7f0906e9;

        /** Value: 0x7f0906ea */
        public static final int messages = 0x7f0906ea;

        /** Value: 0x7f0906eb */
        public static final int middle = 0x7f0906eb;

        /** Value: 0x7f0906ec */
        public static final int mimo = 0x7f0906ec;

        /** Value: 0x7f0906ed */
        public static final int mini = 0x7f0906ed;

        /** Value: 0x7f0906ee */
        public static final int mjet_barcode_auto_focus = 0x7f0906ee;

        /** Value: 0x7f0906ef */
        public static final int mjet_barcode_decode = 0x7f0906ef;

        /** Value: 0x7f0906f0 */
        public static final int mjet_barcode_decode_failed = 0x7f0906f0;

        /** Value: 0x7f0906f1 */
        public static final int mjet_barcode_decode_succeeded = 0x7f0906f1;

        /** Value: 0x7f0906f2 */
        public static final int mjet_barcode_encode_failed = 0x7f0906f2;

        /** Value: 0x7f0906f3 */
        public static final int mjet_barcode_encode_succeeded = 0x7f0906f3;

        /** Value: 0x7f0906f4 */
        public static final int mjet_barcode_launch_product_query = 0x7f0906f4;

        /** Value: 0x7f0906f5 */
        public static final int mjet_barcode_quit = 0x7f0906f5;

        /** Value: 0x7f0906f6 */
        public static final int mjet_barcode_restart_preview = 0x7f0906f6;

        /** Value: 0x7f0906f7 */
        public static final int mjet_barcode_return_scan_result = 0x7f0906f7;

        /** Value: 0x7f0906f8 */
        public static final int mode_group = 0x7f0906f8;

        /** Value: 0x7f0906fa */
        public static final int model_desc = 0x7f0906fa;

        /** Value: 0x7f0906fb */
        public static final int model_type = 0x7f0906fb;

        /** Value: 0x7f0906fc */
        public static final int monday = 0x7f0906fc;

        /** Value: 0x7f0906fd */
        public static final int month_grid = 0x7f0906fd;

        /** Value: 0x7f0906fe */
        public static final int month_navigation_bar = 0x7f0906fe;

        /** Value: 0x7f0906ff */
        public static final int month_navigation_fragment_toggle = 0x7f0906ff;

        /** Value: 0x7f090700 */
        public static final int month_navigation_next = 0x7f090700;

        /** Value: 0x7f090701 */
        public static final int month_navigation_previous = 0x7f090701;

        /** Value: 0x7f090702 */
        public static final int month_title = 0x7f090702;

        /** Value: 0x7f090703 */
        public static final int more = 0x7f090703;

        /** Value: 0x7f090704 */
        public static final int more_second = 0x7f090704;

        /** Value: 0x7f090705 */
        public static final int more_third = 0x7f090705;

        /** Value: 0x7f090706 */
        public static final int motion_base = 0x7f090706;

        /** Value: 0x7f090707 */
        public static final int move_all_button = 0x7f090707;

        /** Value: 0x7f090708 */
        public static final int move_cancel = 0x7f090708;

        /** Value: 0x7f090709 */
        public static final int move_confirm = 0x7f090709;

        /** Value: 0x7f09070a */
        public static final int msg_tv = 0x7f09070a;

        /** Value: 0x7f09070b */
        public static final int mtrl_anchor_parent = 0x7f09070b;

        /** Value: 0x7f09070c */
        public static final int mtrl_calendar_day_selector_frame = 0x7f09070c;

        /** Value: 0x7f09070d */
        public static final int mtrl_calendar_days_of_week = 0x7f09070d;

        /** Value: 0x7f09070e */
        public static final int mtrl_calendar_frame = 0x7f09070e;

        /** Value: 0x7f09070f */
        public static final int mtrl_calendar_main_pane = 0x7f09070f;

        /** Value: 0x7f090710 */
        public static final int mtrl_calendar_months = 0x7f090710;

        /** Value: 0x7f090711 */
        public static final int mtrl_calendar_selection_frame = 0x7f090711;

        /** Value: 0x7f090712 */
        public static final int mtrl_calendar_text_input_frame = 0x7f090712;

        /** Value: 0x7f090713 */
        public static final int mtrl_calendar_year_selector_frame = 0x7f090713;

        /** Value: 0x7f090714 */
        public static final int mtrl_card_checked_layer_id = 0x7f090714;

        /** Value: 0x7f090715 */
        public static final int mtrl_child_content_container = 0x7f090715;

        /** Value: 0x7f090716 */
        public static final int mtrl_internal_children_alpha_tag = 0x7f090716;

        /** Value: 0x7f090717 */
        public static final int mtrl_motion_snapshot_view = 0x7f090717;

        /** Value: 0x7f090718 */
        public static final int mtrl_picker_fullscreen = 0x7f090718;

        /** Value: 0x7f090719 */
        public static final int mtrl_picker_header = 0x7f090719;

        /** Value: 0x7f09071a */
        public static final int mtrl_picker_header_selection_text = 0x7f09071a;

        /** Value: 0x7f09071b */
        public static final int mtrl_picker_header_title_and_selection = 0x7f09071b;

        /** Value: 0x7f09071c */
        public static final int mtrl_picker_header_toggle = 0x7f09071c;

        /** Value: 0x7f09071d */
        public static final int mtrl_picker_text_input_date = 0x7f09071d;

        /** Value: 0x7f09071e */
        public static final int mtrl_picker_text_input_range_end = 0x7f09071e;

        /** Value: 0x7f09071f */
        public static final int mtrl_picker_text_input_range_start = 0x7f09071f;

        /** Value: 0x7f090720 */
        public static final int mtrl_picker_title_text = 0x7f090720;

        /** Value: 0x7f090721 */
        public static final int mtrl_view_tag_bottom_padding = 0x7f090721;

        /** Value: 0x7f090722 */
        public static final int multiply = 0x7f090722;

        /** Value: 0x7f090723 */
        public static final int my_bar = 0x7f090723;

        /** Value: 0x7f090724 */
        public static final int name = 0x7f090724;

        /** Value: 0x7f090725 */
        public static final int name_ListView = 0x7f090725;

        /** Value: 0x7f090726 */
        public static final int name_alert_contains_chinese_text = 0x7f090726;

        /** Value: 0x7f090727 */
        public static final int name_alert_duplicate = 0x7f090727;

        /** Value: 0x7f090728 */
        public static final int name_alert_length_text = 0x7f090728;

        /** Value: 0x7f090729 */
        public static final int name_tv = 0x7f090729;

        /** Value: 0x7f09072a */
        public static final int name_view = 0x7f09072a;

        /** Value: 0x7f09072b */
        public static final int navigation_bar = 0x7f09072b;

        /** Value: 0x7f09072c */
        public static final int navigation_bar_item_active_indicator_view = 0x7f09072c;

        /** Value: 0x7f09072d */
        public static final int navigation_bar_item_icon_container = 0x7f09072d;

        /** Value: 0x7f09072e */
        public static final int navigation_bar_item_icon_view = 0x7f09072e;

        /** Value: 0x7f09072f */
        public static final int navigation_bar_item_labels_group = 0x7f09072f;

        /** Value: 0x7f090730 */
        public static final int navigation_bar_item_large_label_view = 0x7f090730;

        /** Value: 0x7f090731 */
        public static final int navigation_bar_item_small_label_view = 0x7f090731;

        /** Value: 0x7f090732 */
        public static final int navigation_header_container = 0x7f090732;

        /** Value: 0x7f090733 */
        public static final int neighbor_recycle_view = 0x7f090733;

        /** Value: 0x7f090734 */
        public static final int net_detail = 0x7f090734;

        /** Value: 0x7f090735 */
        public static final int net_error_trip = 0x7f090735;

        /** Value: 0x7f090736 */
        public static final int net_errot_trip_text = 0x7f090736;

        /** Value: 0x7f090737 */
        public static final int netspeed_solution = 0x7f090737;

        /** Value: 0x7f090738 */
        public static final int netspeed_tips = 0x7f090738;

        /** Value: 0x7f090739 */
        public static final int network_delay_solution = 0x7f090739;

        /** Value: 0x7f09073a */
        public static final int network_delay_tips = 0x7f09073a;

        /** Value: 0x7f09073b */
        public static final int network_done = 0x7f09073b;

        /** Value: 0x7f09073c */
        public static final int network_list_item = 0x7f09073c;

        /** Value: 0x7f09073d */
        public static final int network_list_item_mode_value = 0x7f09073d;

        /** Value: 0x7f09073e */
        public static final int network_list_item_ssid_name = 0x7f09073e;

        /** Value: 0x7f09073f */
        public static final int network_security_solution = 0x7f09073f;

        /** Value: 0x7f090740 */
        public static final int network_select = 0x7f090740;

        /** Value: 0x7f090742 */
        public static final int neverCompleteToEnd = 0x7f090742;

        /** Value: 0x7f090743 */
        public static final int neverCompleteToStart = 0x7f090743;

        /** Value: 0x7f090744 */
        public static final int new_configure_create_button = 0x7f090744;

        /** Value: 0x7f090745 */
        public static final int new_conmmand_button = 0x7f090745;

        /** Value: 0x7f090746 */
        public static final int new_pwd = 0x7f090746;

        /** Value: 0x7f090747 */
        public static final int new_settinglayout = 0x7f090747;

        /** Value: 0x7f090748 */
        public static final int noData = 0x7f090748;

        /** Value: 0x7f09074a */
        public static final int noState = 0x7f09074a;

        /** Value: 0x7f09074b */
        public static final int no_correction_angle_button = 0x7f09074b;

        /** Value: 0x7f09074c */
        public static final int no_result = 0x7f09074c;

        /** Value: 0x7f09074d */
        public static final int nodata = 0x7f09074d;

        /** Value: 0x7f09074e */
        public static final int nohistory_pic = 0x7f09074e;

        /** Value: 0x7f09074f */
        public static final int none = 0x7f09074f;

        /** Value: 0x7f090750 */
        public static final int normal = 0x7f090750;

        /** Value: 0x7f090751 */
        public static final int normalcheck_layout = 0x7f090751;

        /** Value: 0x7f090752 */
        public static final int north = 0x7f090752;

        /** Value: 0x7f090753 */
        public static final int notPromptCheck = 0x7f090753;

        /** Value: 0x7f090754 */
        public static final int notification_background = 0x7f090754;

        /** Value: 0x7f090755 */
        public static final int notification_main_column = 0x7f090755;

        /** Value: 0x7f090756 */
        public static final int notification_main_column_container = 0x7f090756;

        /** Value: 0x7f090757 */
        public static final int number_button = 0x7f090757;

        /** Value: 0x7f090758 */
        public static final int number_edit = 0x7f090758;

        /** Value: 0x7f090759 */
        public static final int number_edit_min = 0x7f090759;

        /** Value: 0x7f09075a */
        public static final int number_edit_s = 0x7f09075a;

        /** Value: 0x7f09075b */
        public static final int number_linear = 0x7f09075b;

        /** Value: 0x7f09075c */
        public static final int number_tip_cancle = 0x7f09075c;

        /** Value: 0x7f09075d */
        public static final int number_tip_confirm = 0x7f09075d;

        /** Value: 0x7f09075e */
        public static final int numone = 0x7f09075e;

        /** Value: 0x7f09075f */
        public static final int numtwo = 0x7f09075f;

        /** Value: 0x7f090760 */
        public static final int numzero = 0x7f090760;

        /** Value: 0x7f090762 */
        public static final int off = 0x7f090762;

        /** Value: 0x7f090763 */
        public static final int on = 0x7f090763;

        /** Value: 0x7f090767 */
        public static final int online_way_layout = 0x7f090767;

        /** Value: 0x7f090768 */
        public static final int open_light = 0x7f090768;

        /** Value: 0x7f090769 */
        public static final int open_name_2 = 0x7f090769;

        /** Value: 0x7f09076a */
        public static final int open_name_3 = 0x7f09076a;

        /** Value: 0x7f09076b */
        public static final int open_name_4 = 0x7f09076b;

        /** Value: 0x7f09076c */
        public static final int open_name_5 = 0x7f09076c;

        /** Value: 0x7f09076d */
        public static final int open_search_bar_text_view = 0x7f09076d;

        /** Value: 0x7f09076e */
        public static final int open_search_view_background = 0x7f09076e;

        /** Value: 0x7f09076f */
        public static final int open_search_view_clear_button = 0x7f09076f;

        /** Value: 0x7f090770 */
        public static final int open_search_view_content_container = 0x7f090770;

        /** Value: 0x7f090771 */
        public static final int open_search_view_divider = 0x7f090771;

        /** Value: 0x7f090772 */
        public static final int open_search_view_dummy_toolbar = 0x7f090772;

        /** Value: 0x7f090773 */
        public static final int open_search_view_edit_text = 0x7f090773;

        /** Value: 0x7f090774 */
        public static final int open_search_view_header_container = 0x7f090774;

        /** Value: 0x7f090775 */
        public static final int open_search_view_root = 0x7f090775;

        /** Value: 0x7f090776 */
        public static final int open_search_view_scrim = 0x7f090776;

        /** Value: 0x7f090777 */
        public static final int open_search_view_search_prefix = 0x7f090777;

        /** Value: 0x7f090778 */
        public static final int open_search_view_status_bar_spacer = 0x7f090778;

        /** Value: 0x7f090779 */
        public static final int open_search_view_toolbar = 0x7f090779;

        /** Value: 0x7f09077a */
        public static final int open_search_view_toolbar_container = 0x7f09077a;

        /** Value: 0x7f09077b */
        public static final int open_time = 0x7f09077b;

        /** Value: 0x7f09077c */
        public static final int operateImage = 0x7f09077c;

        /** Value: 0x7f09077d */
        public static final int opti_title = 0x7f09077d;

        /** Value: 0x7f09077e */
        public static final int optimi_btn = 0x7f09077e;

        /** Value: 0x7f09077f */
        public static final int other_ap_type = 0x7f09077f;

        /** Value: 0x7f090780 */
        public static final int other_mode = 0x7f090780;

        /** Value: 0x7f090781 */
        public static final int other_mode_content = 0x7f090781;

        /** Value: 0x7f090782 */
        public static final int other_mode_content_desc = 0x7f090782;

        /** Value: 0x7f090783 */
        public static final int other_mode_title = 0x7f090783;

        /** Value: 0x7f090784 */
        public static final int other_text = 0x7f090784;

        /** Value: 0x7f090785 */
        public static final int outline = 0x7f090785;

        /** Value: 0x7f090786 */
        public static final int outward = 0x7f090786;

        /** Value: 0x7f090787 */
        public static final int over_number = 0x7f090787;

        /** Value: 0x7f090788 */
        public static final int overshoot = 0x7f090788;

        /** Value: 0x7f090789 */
        public static final int packed = 0x7f090789;

        /** Value: 0x7f09078a */
        public static final int parallax = 0x7f09078a;

        /** Value: 0x7f09078b */
        public static final int parent = 0x7f09078b;

        /** Value: 0x7f09078c */
        public static final int parentPanel = 0x7f09078c;

        /** Value: 0x7f09078d */
        public static final int parentRelative = 0x7f09078d;

        /** Value: 0x7f09078e */
        public static final int parent_matrix = 0x7f09078e;

        /** Value: 0x7f09078f */
        public static final int password = 0x7f09078f;

        /** Value: 0x7f090790 */
        public static final int password_alert = 0x7f090790;

        /** Value: 0x7f090791 */
        public static final int password_alert_contains_chinese_text = 0x7f090791;

        /** Value: 0x7f090792 */
        public static final int password_alert_least_type_text = 0x7f090792;

        /** Value: 0x7f090793 */
        public static final int password_alert_length_text = 0x7f090793;

        /** Value: 0x7f090794 */
        public static final int password_contains_tip = 0x7f090794;

        /** Value: 0x7f090795 */
        public static final int password_input_alert = 0x7f090795;

        /** Value: 0x7f090796 */
        public static final int password_length_tip = 0x7f090796;

        /** Value: 0x7f090797 */
        public static final int password_tip = 0x7f090797;

        /** Value: 0x7f090798 */
        public static final int password_toggle = 0x7f090798;

        /** Value: 0x7f090799 */
        public static final int password_type_tip = 0x7f090799;

        /** Value: 0x7f09079a */
        public static final int path = 0x7f09079a;

        /** Value: 0x7f09079b */
        public static final int pathContent = 0x7f09079b;

        /** Value: 0x7f09079c */
        public static final int pathRelative = 0x7f09079c;

        /** Value: 0x7f09079d */
        public static final int pattern_spinner = 0x7f09079d;

        /** Value: 0x7f09079f */
        public static final int pb_progress_bar = 0x7f09079f;

        /** Value: 0x7f0907a0 */
        public static final int pb_rotate = 0x7f0907a0;

        /** Value: 0x7f0907a2 */
        public static final int percent = 0x7f0907a2;

        /** Value: 0x7f0907a3 */
        public static final int photo_layout = 0x7f0907a3;

        /** Value: 0x7f0907a4 */
        public static final int pic_contains = 0x7f0907a4;

        /** Value: 0x7f0907a5 */
        public static final int picture_share = 0x7f0907a5;

        /** Value: 0x7f0907a6 */
        public static final int pin = 0x7f0907a6;

        /** Value: 0x7f0907a7 */
        public static final int ping_address_tv = 0x7f0907a7;

        /** Value: 0x7f0907a8 */
        public static final int ping_bar_chart = 0x7f0907a8;

        /** Value: 0x7f0907a9 */
        public static final int ping_dash = 0x7f0907a9;

        /** Value: 0x7f0907aa */
        public static final int ping_desc = 0x7f0907aa;

        /** Value: 0x7f0907ab */
        public static final int ping_detail = 0x7f0907ab;

        /** Value: 0x7f0907ac */
        public static final int ping_detail_layout = 0x7f0907ac;

        /** Value: 0x7f0907ad */
        public static final int ping_first_view = 0x7f0907ad;

        /** Value: 0x7f0907ae */
        public static final int ping_interval_text = 0x7f0907ae;

        /** Value: 0x7f0907af */
        public static final int ping_ip = 0x7f0907af;

        /** Value: 0x7f0907b0 */
        public static final int ping_listview = 0x7f0907b0;

        /** Value: 0x7f0907b1 */
        public static final int ping_para_text = 0x7f0907b1;

        /** Value: 0x7f0907b2 */
        public static final int ping_result = 0x7f0907b2;

        /** Value: 0x7f0907b3 */
        public static final int ping_size_text = 0x7f0907b3;

        /** Value: 0x7f0907b4 */
        public static final int ping_status_btn = 0x7f0907b4;

        /** Value: 0x7f0907b5 */
        public static final int ping_suggest = 0x7f0907b5;

        /** Value: 0x7f0907b6 */
        public static final int ping_text = 0x7f0907b6;

        /** Value: 0x7f0907b7 */
        public static final int ping_times_text = 0x7f0907b7;

        /** Value: 0x7f0907b8 */
        public static final int ping_timneout = 0x7f0907b8;

        /** Value: 0x7f0907b9 */
        public static final int ping_web_address = 0x7f0907b9;

        /** Value: 0x7f0907ba */
        public static final int ping_web_address_tv = 0x7f0907ba;

        /** Value: 0x7f0907bc */
        public static final int point_show = 0x7f0907bc;

        /** Value: 0x7f0907bd */
        public static final int policy_button = 0x7f0907bd;

        /** Value: 0x7f0907be */
        public static final int policy_cancel = 0x7f0907be;

        /** Value: 0x7f0907bf */
        public static final int policy_confirm = 0x7f0907bf;

        /** Value: 0x7f0907c0 */
        public static final int policy_container = 0x7f0907c0;

        /** Value: 0x7f0907c1 */
        public static final int policy_scorll = 0x7f0907c1;

        /** Value: 0x7f0907c2 */
        public static final int policy_text = 0x7f0907c2;

        /** Value: 0x7f0907c3 */
        public static final int pop_check_iv = 0x7f0907c3;

        /** Value: 0x7f0907c4 */
        public static final int pop_layout = 0x7f0907c4;

        /** Value: 0x7f0907c5 */
        public static final int pop_under_line = 0x7f0907c5;

        /** Value: 0x7f0907c6 */
        public static final int pop_win = 0x7f0907c6;

        /** Value: 0x7f0907c7 */
        public static final int poppe = 0x7f0907c7;

        /** Value: 0x7f0907c8 */
        public static final int position = 0x7f0907c8;

        /** Value: 0x7f0907ca */
        public static final int postLayout = 0x7f0907ca;

        /** Value: 0x7f0907cb */
        public static final int power_title = 0x7f0907cb;

        /** Value: 0x7f0907cc */
        public static final int pppoe_input_layout = 0x7f0907cc;

        /** Value: 0x7f0907cd */
        public static final int pppoe_overall = 0x7f0907cd;

        /** Value: 0x7f0907ce */
        public static final int pppoe_password = 0x7f0907ce;

        /** Value: 0x7f0907cf */
        public static final int pppoe_password_alert = 0x7f0907cf;

        /** Value: 0x7f0907d0 */
        public static final int pppoe_password_alert_text = 0x7f0907d0;

        /** Value: 0x7f0907d1 */
        public static final int pppoe_status = 0x7f0907d1;

        /** Value: 0x7f0907d2 */
        public static final int pppoe_status_alert = 0x7f0907d2;

        /** Value: 0x7f0907d3 */
        public static final int pppoe_username_alert = 0x7f0907d3;

        /** Value: 0x7f0907d4 */
        public static final int pppoe_username_alert_text = 0x7f0907d4;

        /** Value: 0x7f0907d5 */
        public static final int pre_rssi = 0x7f0907d5;

        /** Value: 0x7f0907d6 */
        public static final int pressed = 0x7f0907d6;

        /** Value: 0x7f0907d7 */
        public static final int preview_view = 0x7f0907d7;

        /** Value: 0x7f0907d8 */
        public static final int private_policy_text = 0x7f0907d8;

        /** Value: 0x7f0907d9 */
        public static final int problem = 0x7f0907d9;

        /** Value: 0x7f0907da */
        public static final int problem_num = 0x7f0907da;

        /** Value: 0x7f0907db */
        public static final int progress = 0x7f0907db;

        /** Value: 0x7f0907dc */
        public static final int progressBar = 0x7f0907dc;

        /** Value: 0x7f0907dd */
        public static final int progressBar1 = 0x7f0907dd;

        /** Value: 0x7f0907de */
        public static final int progress_bar = 0x7f0907de;

        /** Value: 0x7f0907df */
        public static final int progress_circular = 0x7f0907df;

        /** Value: 0x7f0907e0 */
        public static final int progress_horizontal = 0x7f0907e0;

        /** Value: 0x7f0907e1 */
        public static final int progress_layout = 0x7f0907e1;

        /** Value: 0x7f0907e2 */
        public static final int progress_tv = 0x7f0907e2;

        /** Value: 0x7f0907e3 */
        public static final int progressbar = 0x7f0907e3;

        /** Value: 0x7f0907e4 */
        public static final int proimg = 0x7f0907e4;

        /** Value: 0x7f0907e5 */
        public static final int projectTitle = 0x7f0907e5;

        /** Value: 0x7f0907e7 */
        public static final int projectname = 0x7f0907e7;

        /** Value: 0x7f0907e8 */
        public static final int prompt_confirm = 0x7f0907e8;

        /** Value: 0x7f0907ed */
        public static final int pushPatch = 0x7f0907ed;

        /** Value: 0x7f0907ee */
        public static final int pushVer = 0x7f0907ee;

        /** Value: 0x7f0907ef */
        public static final int pwd_layout = 0x7f0907ef;

        /** Value: 0x7f0907f0 */
        public static final int pwd_status_change = 0x7f0907f0;

        /** Value: 0x7f0907f1 */
        public static final int pwd_status_change_5g = 0x7f0907f1;

        /** Value: 0x7f0907f2 */
        public static final int pwd_status_change_6g = 0x7f0907f2;

        /** Value: 0x7f0907f7 */
        public static final int quit = 0x7f0907f7;

        /** Value: 0x7f0907f8 */
        public static final int radio = 0x7f0907f8;

        /** Value: 0x7f0907f9 */
        public static final int radio_scene = 0x7f0907f9;

        /** Value: 0x7f0907fa */
        public static final int radiogroup = 0x7f0907fa;

        /** Value: 0x7f0907fb */
        public static final int radius = 0x7f0907fb;

        /** Value: 0x7f0907fc */
        public static final int radius_power = 0x7f0907fc;

        /** Value: 0x7f0907fd */
        public static final int radius_title = 0x7f0907fd;

        /** Value: 0x7f0907ff */
        public static final int rb_ap_device = 0x7f0907ff;

        /** Value: 0x7f090800 */
        public static final int rb_bluetooth_conn = 0x7f090800;

        /** Value: 0x7f090801 */
        public static final int rb_device_manually_input = 0x7f090801;

        /** Value: 0x7f090802 */
        public static final int rb_device_scan = 0x7f090802;

        /** Value: 0x7f090803 */
        public static final int rb_device_use_ssid = 0x7f090803;

        /** Value: 0x7f090804 */
        public static final int rb_flash_ap = 0x7f090804;

        /** Value: 0x7f090805 */
        public static final int rb_internet = 0x7f090805;

        /** Value: 0x7f090806 */
        public static final int rb_intranal = 0x7f090806;

        /** Value: 0x7f090807 */
        public static final int rb_mode_cloud = 0x7f090807;

        /** Value: 0x7f090808 */
        public static final int rb_mode_fat = 0x7f090808;

        /** Value: 0x7f090809 */
        public static final int rb_mode_fit = 0x7f090809;

        /** Value: 0x7f09080a */
        public static final int rb_pn_sn = 0x7f09080a;

        /** Value: 0x7f09080b */
        public static final int rb_profile_mode = 0x7f09080b;

        /** Value: 0x7f09080c */
        public static final int rb_quick_acceptance = 0x7f09080c;

        /** Value: 0x7f09080d */
        public static final int rb_sn = 0x7f09080d;

        /** Value: 0x7f09080e */
        public static final int rb_terminal = 0x7f09080e;

        /** Value: 0x7f09080f */
        public static final int rb_tmplate_rtu = 0x7f09080f;

        /** Value: 0x7f090810 */
        public static final int rb_tmplate_wac = 0x7f090810;

        /** Value: 0x7f090811 */
        public static final int rb_tmplate_wac_rtu = 0x7f090811;

        /** Value: 0x7f090812 */
        public static final int rb_traditional_mode = 0x7f090812;

        /** Value: 0x7f090813 */
        public static final int rb_unlit_ap = 0x7f090813;

        /** Value: 0x7f090814 */
        public static final int rb_wholenet_acceptance = 0x7f090814;

        /** Value: 0x7f090815 */
        public static final int rb_wifiport_conn = 0x7f090815;

        /** Value: 0x7f090816 */
        public static final int re_check = 0x7f090816;

        /** Value: 0x7f090817 */
        public static final int re_check_btn = 0x7f090817;

        /** Value: 0x7f090818 */
        public static final int re_photo = 0x7f090818;

        /** Value: 0x7f090819 */
        public static final int real_layout = 0x7f090819;

        /** Value: 0x7f09081a */
        public static final int real_number = 0x7f09081a;

        /** Value: 0x7f09081c */
        public static final int recheck_layout = 0x7f09081c;

        /** Value: 0x7f09081d */
        public static final int recommandImg = 0x7f09081d;

        /** Value: 0x7f09081e */
        public static final int recommandtv = 0x7f09081e;

        /** Value: 0x7f09081f */
        public static final int recommend = 0x7f09081f;

        /** Value: 0x7f090820 */
        public static final int recommend_chart = 0x7f090820;

        /** Value: 0x7f090822 */
        public static final int rectangles = 0x7f090822;

        /** Value: 0x7f090823 */
        public static final int recycle_view = 0x7f090823;

        /** Value: 0x7f090824 */
        public static final int recyclerView = 0x7f090824;

        /** Value: 0x7f090825 */
        public static final int recycler_ap = 0x7f090825;

        /** Value: 0x7f090826 */
        public static final int recyclerview = 0x7f090826;

        /** Value: 0x7f090827 */
        public static final int recycleview = 0x7f090827;

        /** Value: 0x7f090828 */
        public static final int refresh_tip = 0x7f090828;

        /** Value: 0x7f090829 */
        public static final int refreshing = 0x7f090829;

        /** Value: 0x7f09082a */
        public static final int relative_layout = 0x7f09082a;

        /** Value: 0x7f09082b */
        public static final int rely_wlan_monitor_apdetail_title = 0x7f09082b;

        /** Value: 0x7f09082d */
        public static final int renderView = 0x7f09082d;

        /** Value: 0x7f09082e */
        public static final int repeat_layout = 0x7f09082e;

        /** Value: 0x7f09082f */
        public static final int replace_back = 0x7f09082f;

        /** Value: 0x7f090830 */
        public static final int replace_light = 0x7f090830;

        /** Value: 0x7f090831 */
        public static final int report_drawn = 0x7f090831;

        /** Value: 0x7f090832 */
        public static final int reset = 0x7f090832;

        /** Value: 0x7f090833 */
        public static final int reset_icon = 0x7f090833;

        /** Value: 0x7f090834 */
        public static final int restart_preview = 0x7f090834;

        /** Value: 0x7f090835 */
        public static final int result = 0x7f090835;

        /** Value: 0x7f090837 */
        public static final int result_listView = 0x7f090837;

        /** Value: 0x7f090840 */
        public static final int return_scan_result = 0x7f090840;

        /** Value: 0x7f090841 */
        public static final int reverseSawtooth = 0x7f090841;

        /** Value: 0x7f090842 */
        public static final int rf_view = 0x7f090842;

        /** Value: 0x7f090843 */
        public static final int rg_internet_intranal = 0x7f090843;

        /** Value: 0x7f090844 */
        public static final int rg_nav_content = 0x7f090844;

        /** Value: 0x7f090845 */
        public static final int rg_whole_quick = 0x7f090845;

        /** Value: 0x7f090846 */
        public static final int right = 0x7f090846;

        /** Value: 0x7f090847 */
        public static final int rightToLeft = 0x7f090847;

        /** Value: 0x7f090848 */
        public static final int rightVertical = 0x7f090848;

        /** Value: 0x7f090849 */
        public static final int right_hostory = 0x7f090849;

        /** Value: 0x7f09084a */
        public static final int right_icon = 0x7f09084a;

        /** Value: 0x7f09084b */
        public static final int right_icon_sec = 0x7f09084b;

        /** Value: 0x7f09084c */
        public static final int right_mask = 0x7f09084c;

        /** Value: 0x7f09084d */
        public static final int right_side = 0x7f09084d;

        /** Value: 0x7f09084e */
        public static final int right_text = 0x7f09084e;

        /** Value: 0x7f09084f */
        public static final int right_text_placeholder = 0x7f09084f;

        /** Value: 0x7f090852 */
        public static final int rl_acceptance = 0x7f090852;

}

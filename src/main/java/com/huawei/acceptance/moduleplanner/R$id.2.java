/*
 * Holds a flat table of public static final int identifiers. There are no methods, instances or
 * mutable state, so callers only read values and no call order matters. Each field given a literal
 * is a compile-time constant, so Java copies its value into every class that reads it, and a
 * changed value reaches those classes only after they are recompiled. In this listing the
 * initialized values rise strictly as the names go in ASCII order (digits, then uppercase, then
 * underscore, then lowercase), so no two initialized fields share a value.
 */
package com.huawei.acceptance.moduleplanner;

// View resource identifiers.
public final class R$id {
  /**
   * Smallest value in the listing, 0x7f0907e2; every later initialized field is larger, up to
   * 0x7f0909cf on the last field. Because the field is a constant variable, it can serve as a
   * switch case label, and distinct values keep such labels from clashing.
   */
  public static final int progress_tv = 0x7f0907e2;

  /**
   * Exactly one above progress_tv (0x7f0907e2 + 1 = 0x7f0907e3), yet an unrelated constant. Names
   * differing only by an underscore or suffix still select different values, so code must use the
   * exact spelling the matching resource was declared with.
   */
  public static final int progressbar = 0x7f0907e3;

  public static final int proimg = 0x7f0907e4;

  public static final int projectTitle = 0x7f0907e5;

  public static final int project_view = 0x7f0907e6;

  public static final int projectname = 0x7f0907e7;

  public static final int prompt_confirm = 0x7f0907e8;

  public static final int prompt_title;

  public static final int prompt_total_title;

  public static final int pushPatch = 0x7f0907ed;

  public static final int pushVer = 0x7f0907ee;

  public static final int pwd_layout = 0x7f0907ef;

  public static final int pwd_status_change = 0x7f0907f0;

  public static final int pwd_status_change_5g = 0x7f0907f1;

  public static final int pwd_status_change_6g = 0x7f0907f2;

  public static final int questionnaire_title;

  public static final int quit = 0x7f0907f7;

  public static final int radio = 0x7f0907f8;

  public static final int radio_scene = 0x7f0907f9;

  public static final int radiogroup = 0x7f0907fa;

  public static final int radius = 0x7f0907fb;

  public static final int radius_power = 0x7f0907fc;

  public static final int radius_title = 0x7f0907fd;

  /**
   * Starts an unbroken run of 23 rb_ constants, 0x7f0907ff through 0x7f090815 (0x815 − 0x7ff =
   * 0x16 = 22, plus one for the first). An inclusive test from rb_ap_device to rb_wifiport_conn
   * therefore matches exactly these fields and no other field in this listing.
   */
  public static final int rb_ap_device = 0x7f0907ff;

  public static final int rb_bluetooth_conn = 0x7f090800;

  public static final int rb_device_manually_input = 0x7f090801;

  public static final int rb_device_scan = 0x7f090802;

  public static final int rb_device_use_ssid = 0x7f090803;

  public static final int rb_flash_ap = 0x7f090804;

  public static final int rb_internet = 0x7f090805;

  public static final int rb_intranal = 0x7f090806;

  public static final int rb_mode_cloud = 0x7f090807;

  public static final int rb_mode_fat = 0x7f090808;

  public static final int rb_mode_fit = 0x7f090809;

  public static final int rb_pn_sn = 0x7f09080a;

  public static final int rb_profile_mode = 0x7f09080b;

  public static final int rb_quick_acceptance = 0x7f09080c;

  public static final int rb_sn = 0x7f09080d;

  public static final int rb_terminal = 0x7f09080e;

  /**
   * rb_tmplate_rtu (0x7f09080f), rb_tmplate_wac (0x7f090810) and rb_tmplate_wac_rtu (0x7f090811)
   * are three separate values. The combined name is its own constant, not something computed from
   * the other two, so a check for one never matches the others.
   */
  public static final int rb_tmplate_rtu = 0x7f09080f;

  public static final int rb_tmplate_wac = 0x7f090810;

  public static final int rb_tmplate_wac_rtu = 0x7f090811;

  public static final int rb_traditional_mode = 0x7f090812;

  public static final int rb_unlit_ap = 0x7f090813;

  public static final int rb_wholenet_acceptance = 0x7f090814;

  public static final int rb_wifiport_conn = 0x7f090815;

  /**
   * re_check (0x7f090816), re_check_btn (0x7f090817) and recheck_btn (0x7f09081b) are three
   * distinct constants despite near-identical names. Swapping one for another compiles without
   * error but compares against a different number.
   */
  public static final int re_check = 0x7f090816;

  public static final int re_check_btn = 0x7f090817;

  public static final int re_photo = 0x7f090818;

  public static final int real_layout = 0x7f090819;

  public static final int real_number = 0x7f09081a;

  public static final int recheck_btn = 0x7f09081b;

  public static final int recheck_layout = 0x7f09081c;

  public static final int recommandImg = 0x7f09081d;

  public static final int recommandtv = 0x7f09081e;

  public static final int recommend = 0x7f09081f;

  public static final int recommend_chart = 0x7f090820;

  public static final int rectangles = 0x7f090822;

  public static final int recycle_view = 0x7f090823;

  /**
   * recyclerView (0x7f090824), recycler_ap (0x7f090825), recyclerview (0x7f090826), recycleview
   * (0x7f090827) and recycle_view (0x7f090823) are all different values. Java identifiers are
   * case-sensitive, so recyclerView and recyclerview are two unrelated fields two apart.
   */
  public static final int recyclerView = 0x7f090824;

  public static final int recycler_ap = 0x7f090825;

  public static final int recyclerview = 0x7f090826;

  public static final int recycleview = 0x7f090827;

  public static final int refresh_tip = 0x7f090828;

  public static final int refreshing = 0x7f090829;

  public static final int relative_layout = 0x7f09082a;

  public static final int rely_wlan_monitor_apdetail_title = 0x7f09082b;

  public static final int remark_count = 0x7f09082c;

  public static final int renderView = 0x7f09082d;

  public static final int repeat_layout = 0x7f09082e;

  public static final int replace_back = 0x7f09082f;

  public static final int replace_light = 0x7f090830;

  public static final int report_drawn = 0x7f090831;

  public static final int reset = 0x7f090832;

  public static final int reset_icon = 0x7f090833;

  /**
   * restart_preview here is 0x7f090834, while scankit_restart_preview is 0x7f090905. A switch with
   * a case for one of them does not catch the other, so code that may receive either value needs
   * both labels.
   */
  public static final int restart_preview = 0x7f090834;

  /**
   * Begins ten consecutive result constants, 0x7f090835 through 0x7f09083e, ending at
   * result_show_score_txt. result_listView sorts before result_no_pass because uppercase 'V' comes
   * after lowercase 'i' is never compared; the names first differ at 'l' versus 'n'.
   */
  public static final int result = 0x7f090835;

  public static final int result_finish_btn = 0x7f090836;

  public static final int result_listView = 0x7f090837;

  public static final int result_no_pass = 0x7f090838;

  public static final int result_not_involved = 0x7f090839;

  public static final int result_pass_total = 0x7f09083a;

  public static final int result_pass_txt = 0x7f09083b;

  public static final int result_show_result = 0x7f09083c;

  public static final int result_show_score = 0x7f09083d;

  public static final int result_show_score_txt = 0x7f09083e;

  public static final int retest_view = 0x7f09083f;

  /**
   * return_scan_result (0x7f090840) and scankit_return_scan_result (0x7f090906) share a suffix but
   * not a value. The same holds for quit (0x7f0907f7) and scankit_quit (0x7f090904).
   */
  public static final int return_scan_result = 0x7f090840;

  public static final int reverseSawtooth = 0x7f090841;

  public static final int rf_view = 0x7f090842;

  public static final int rg_internet_intranal = 0x7f090843;

  public static final int rg_nav_content = 0x7f090844;

  public static final int rg_whole_quick = 0x7f090845;

  public static final int right = 0x7f090846;

  public static final int rightToLeft = 0x7f090847;

  public static final int rightVertical = 0x7f090848;

  public static final int right_hostory = 0x7f090849;

  public static final int right_icon = 0x7f09084a;

  public static final int right_icon_sec = 0x7f09084b;

  public static final int right_mask = 0x7f09084c;

  public static final int right_side = 0x7f09084d;

  public static final int right_text = 0x7f09084e;

  public static final int right_text_placeholder = 0x7f09084f;

  /**
   * Opens the longest name group, rl_. Every rl_ field with a value lies between 0x7f090852 here
   * and 0x7f0908ba on rl_wifi_interference, and no initialized field with another prefix has a
   * value inside that span.
   */
  public static final int rl_acceptance = 0x7f090852;

  public static final int rl_add_view = 0x7f090853;

  public static final int rl_address = 0x7f090854;

  public static final int rl_address_info = 0x7f090855;

  public static final int rl_adjacent = 0x7f090856;

  public static final int rl_adjacent_interference = 0x7f090857;

  /**
   * rl_after_roam (0x7f090858) and rl_roam_after (0x7f09088c) differ only in word order yet are
   * 0x34 = 52 apart, because ASCII ordering places "after" well before "roam". The same split
   * applies to rl_before_roam and rl_roam_before.
   */
  public static final int rl_after_roam = 0x7f090858;

  public static final int rl_after_ssid = 0x7f090859;

  public static final int rl_after_ssid_change = 0x7f09085a;

  public static final int rl_ap_name = 0x7f09085b;

  public static final int rl_ap_relate = 0x7f09085c;

  public static final int rl_arp_fraud = 0x7f09085d;

  public static final int rl_base_info = 0x7f09085e;

  /**
   * rl_before_roam is 0x7f09085f, while rl_roam_before, further down, is 0x7f09088f. Code handling
   * both must test each value.
   */
  public static final int rl_before_roam = 0x7f09085f;

  public static final int rl_before_ssid = 0x7f090860;

  public static final int rl_before_ssid_change = 0x7f090861;

  public static final int rl_ble_target_mac = 0x7f090862;

  public static final int rl_blocked = 0x7f090863;

  public static final int rl_channel = 0x7f090864;

  public static final int rl_channel_analysis = 0x7f090865;

  public static final int rl_choose_address;

  public static final int rl_cmos = 0x7f090868;

  public static final int rl_code_start = 0x7f090869;

  public static final int rl_connect_wifi = 0x7f09086a;

  public static final int rl_delete = 0x7f09086c;

  public static final int rl_dns_hijacking = 0x7f09086d;

  public static final int rl_drive_average = 0x7f09086e;

  public static final int rl_drive_history = 0x7f09086f;

  public static final int rl_drive_init_background = 0x7f090870;

  public static final int rl_drive_real_time = 0x7f090871;

  public static final int rl_encryption = 0x7f090872;

  public static final int rl_find_ap = 0x7f090874;

  public static final int rl_fishing_wifi = 0x7f090875;

  public static final int rl_gateway = 0x7f090876;

  public static final int rl_home_page = 0x7f090877;

  public static final int rl_init_wholenet = 0x7f090878;

  public static final int rl_internet = 0x7f090879;

  public static final int rl_internet_test_time = 0x7f09087a;

  public static final int rl_ipop_ssid = 0x7f09087b;

  public static final int rl_left = 0x7f09087c;

  public static final int rl_more = 0x7f09087e;

  public static final int rl_mul_point_test = 0x7f09087f;

  public static final int rl_nav = 0x7f090880;

  public static final int rl_network_security = 0x7f090881;

  public static final int rl_network_speed = 0x7f090882;

  public static final int rl_no_history = 0x7f090883;

  public static final int rl_no_project = 0x7f090884;

  public static final int rl_packet_size = 0x7f090885;

  public static final int rl_pic = 0x7f090886;

  public static final int rl_ping = 0x7f090887;

  public static final int rl_ping_time = 0x7f090888;

  public static final int rl_point_mode_toggle = 0x7f090889;

  public static final int rl_progress = 0x7f09088a;

  public static final int rl_queue = 0x7f09088b;

  public static final int rl_roam_after = 0x7f09088c;

  public static final int rl_roam_average = 0x7f09088d;

  public static final int rl_roam_background = 0x7f09088e;

  public static final int rl_roam_before = 0x7f09088f;

  public static final int rl_roam_detail = 0x7f090890;

  public static final int rl_roam_history = 0x7f090891;

  public static final int rl_roam_init_background = 0x7f090892;

  public static final int rl_roam_init_bssid = 0x7f090893;

  public static final int rl_roam_init_ssid = 0x7f090894;

  public static final int rl_roam_real_time = 0x7f090895;

  public static final int rl_roam_switch_packet_loss = 0x7f090896;

  public static final int rl_roam_time = 0x7f090897;

  public static final int rl_roam_time_consume = 0x7f090898;

  public static final int rl_roam_time_ssid_change = 0x7f090899;

  public static final int rl_roam_title_date = 0x7f09089a;

  public static final int rl_root = 0x7f09089b;

  public static final int rl_safety = 0x7f09089c;

  public static final int rl_same = 0x7f09089d;

  public static final int rl_same_interference = 0x7f09089e;

  public static final int rl_search_bluetooth = 0x7f09089f;

  public static final int rl_search_terminal = 0x7f0908a0;

  public static final int rl_search_wholenet = 0x7f0908a1;

  public static final int rl_see_interference = 0x7f0908a2;

  public static final int rl_select_all = 0x7f0908a3;

  public static final int rl_set_build;

  public static final int rl_signal = 0x7f0908a7;

  public static final int rl_speed = 0x7f0908a8;

  public static final int rl_speed_test = 0x7f0908a9;

  public static final int rl_ssid_bssid = 0x7f0908aa;

  public static final int rl_ssid_change = 0x7f0908ab;

  public static final int rl_start_speed_test = 0x7f0908ac;

  public static final int rl_station_connect = 0x7f0908ad;

  public static final int rl_tips = 0x7f0908ae;

  public static final int rl_title = 0x7f0908af;

  public static final int rl_top = 0x7f0908b1;

  public static final int rl_upload = 0x7f0908b2;

  public static final int rl_vel = 0x7f0908b3;

  public static final int rl_vmos = 0x7f0908b5;

  public static final int rl_walking_test = 0x7f0908b6;

  public static final int rl_web_connect = 0x7f0908b7;

  public static final int rl_webpage_exper = 0x7f0908b8;

  public static final int rl_wifi_interference = 0x7f0908ba;

  /**
   * roamResult (0x7f0908bb) comes right after the last rl_ field and before roam_abnormal_num
   * (0x7f0908bc), because uppercase 'R' sorts ahead of '_' in ASCII.
   */
  public static final int roamResult = 0x7f0908bb;

  public static final int roam_abnormal_num = 0x7f0908bc;

  public static final int roam_count = 0x7f0908bd;

  public static final int roam_index = 0x7f0908be;

  public static final int roam_info = 0x7f0908bf;

  public static final int roam_loss_num_mess = 0x7f0908c0;

  public static final int roam_lost1 = 0x7f0908c1;

  public static final int roam_lost2 = 0x7f0908c2;

  public static final int roam_number_tv_mess = 0x7f0908c3;

  public static final int roam_param_info = 0x7f0908c4;

  public static final int roam_ssid = 0x7f0908c5;

  public static final int roam_ssid_str = 0x7f0908c6;

  public static final int roam_statistics1 = 0x7f0908c7;

  public static final int roam_switch_disconnect = 0x7f0908c8;

  public static final int roam_time = 0x7f0908c9;

  public static final int roam_time_tip_tv_mess = 0x7f0908ca;

  public static final int roam_time_tv_mess = 0x7f0908cb;

  public static final int roam_times = 0x7f0908cc;

  public static final int roam_tv3 = 0x7f0908cd;

  public static final int roam_tv_lossnum_mess = 0x7f0908ce;

  /**
   * roamingInfo (0x7f0908cf) follows roam_tv_lossnum_mess (0x7f0908ce), because after the shared
   * "roam" the letter 'i' sorts above '_'. That ordering also places roamresult_sunmmary one
   * higher still.
   */
  public static final int roamingInfo = 0x7f0908cf;

  public static final int roamingTipsContent = 0x7f0908d0;

  public static final int roamresult_sunmmary = 0x7f0908d1;

  public static final int room_name = 0x7f0908d2;

  public static final int room_scene_listview = 0x7f0908d3;

  public static final int rounded = 0x7f0908d4;

  public static final int route_ap_type = 0x7f0908d5;

  public static final int router_pwd_checkbox = 0x7f0908d6;

  public static final int row_index_key = 0x7f0908d7;

  /**
   * Starts eleven consecutive rssi constants, 0x7f0908d8 through rssi_unit at 0x7f0908e2. rssi_6g
   * comes second because the digit '6' sorts ahead of every lowercase letter.
   */
  public static final int rssi = 0x7f0908d8;

  public static final int rssi_6g = 0x7f0908d9;

  public static final int rssi_desc = 0x7f0908da;

  public static final int rssi_max_txt = 0x7f0908db;

  public static final int rssi_progress = 0x7f0908dc;

  public static final int rssi_standard_explain = 0x7f0908dd;

  public static final int rssi_standard_text = 0x7f0908de;

  public static final int rssi_suggest = 0x7f0908df;

  /**
   * rssi_text (0x7f0908e0) and rssi_txt (0x7f0908e1) are neighbouring but separate values. A
   * lookup written with one name never yields the element registered under the other.
   */
  public static final int rssi_text = 0x7f0908e0;

  public static final int rssi_txt = 0x7f0908e1;

  public static final int rssi_unit = 0x7f0908e2;

  public static final int rtt_roam_time_title = 0x7f0908e3;

  public static final int ru_num = 0x7f0908e4;

  public static final int run_status = 0x7f0908e5;

  public static final int rx_rate = 0x7f0908e6;

  public static final int safeWebView = 0x7f0908e7;

  public static final int satellite = 0x7f0908e8;

  public static final int saturday = 0x7f0908e9;

  public static final int savePositionDirection = 0x7f0908ea;

  public static final int save_non_transition_alpha = 0x7f0908eb;

  public static final int save_overlay_view = 0x7f0908ec;

  public static final int sawtooth = 0x7f0908ed;

  public static final int scale = 0x7f0908ee;

  public static final int scan = 0x7f0908ef;

  public static final int scan_brief = 0x7f0908f0;

  public static final int scan_button = 0x7f0908f1;

  public static final int scan_frame_layout = 0x7f0908f2;

  public static final int scan_iv = 0x7f0908f3;

  public static final int scan_layout = 0x7f0908f4;

  public static final int scan_listview = 0x7f0908f5;

  public static final int scan_operation = 0x7f0908f6;

  public static final int scan_parent_view = 0x7f0908f7;

  public static final int scan_text = 0x7f0908f8;

  public static final int scan_tip = 0x7f0908f9;

  public static final int scan_tip_img = 0x7f0908fa;

  public static final int scan_tip_line = 0x7f0908fb;

  public static final int scan_title = 0x7f0908fc;

  public static final int scan_title_landscape = 0x7f0908fd;

  /**
   * Begins eleven consecutive scankit constants, 0x7f0908fe through 0x7f090908. An inclusive range
   * test from scankit_back_img_in_land to scankit_title_scan_land covers all of them and nothing
   * else here.
   */
  public static final int scankit_back_img_in_land = 0x7f0908fe;

  public static final int scankit_decode = 0x7f0908ff;

  public static final int scankit_decode_failed = 0x7f090900;

  public static final int scankit_decode_succeeded = 0x7f090901;

  public static final int scankit_img_btn_in_land = 0x7f090902;

  public static final int scankit_launch_product_query = 0x7f090903;

  public static final int scankit_quit = 0x7f090904;

  public static final int scankit_restart_preview = 0x7f090905;

  public static final int scankit_return_scan_result = 0x7f090906;

  public static final int scankit_title_frame = 0x7f090907;

  public static final int scankit_title_scan_land = 0x7f090908;

  public static final int scene_view = 0x7f090909;

  public static final int score_iv = 0x7f09090a;

  public static final int score_tv = 0x7f09090b;

  public static final int screen = 0x7f09090c;

  public static final int scroll = 0x7f09090d;

  public static final int scrollIndicatorDown = 0x7f09090e;

  public static final int scrollIndicatorUp = 0x7f09090f;

  /**
   * scrollView (0x7f090910), scroll_view (0x7f090912) and scrollview (0x7f090914) are three
   * different constants, with scroll_and_result_include and scrollable between them. Choosing
   * among them depends only on the exact declared name.
   */
  public static final int scrollView = 0x7f090910;

  public static final int scroll_and_result_include = 0x7f090911;

  public static final int scroll_view = 0x7f090912;

  public static final int scrollable = 0x7f090913;

  public static final int scrollview = 0x7f090914;

  /**
   * Starts eighteen consecutive search constants, 0x7f090915 through search_voice_btn at
   * 0x7f090926. search_keyWord keeps its mixed case; a lowercase spelling would be a different
   * identifier and would not compile against this listing.
   */
  public static final int search = 0x7f090915;

  public static final int search_badge = 0x7f090916;

  public static final int search_bar = 0x7f090917;

  public static final int search_book_contents_failed = 0x7f090918;

  public static final int search_book_contents_succeeded = 0x7f090919;

  public static final int search_button = 0x7f09091a;

  public static final int search_clear = 0x7f09091b;

  public static final int search_close_btn = 0x7f09091c;

  public static final int search_edit_frame = 0x7f09091d;

  public static final int search_equipment_name = 0x7f09091e;

  public static final int search_equipment_tenant_name = 0x7f09091f;

  public static final int search_go_btn = 0x7f090920;

  public static final int search_keyWord = 0x7f090921;

  public static final int search_mag_icon = 0x7f090922;

  public static final int search_plate = 0x7f090923;

  public static final int search_src_text = 0x7f090924;

  public static final int search_view_background = 0x7f090925;

  public static final int search_voice_btn = 0x7f090926;

  /**
   * The four searchap_chart constants, 0x7f090927 through 0x7f09092a, directly follow the search
   * run, because 'a' after "search" sorts above '_'.
   */
  public static final int searchap_chart_adjacentfrequency = 0x7f090927;

  public static final int searchap_chart_connect = 0x7f090928;

  public static final int searchap_chart_rssi = 0x7f090929;

  public static final int searchap_chart_samefrequency = 0x7f09092a;

  public static final int second_view = 0x7f09092b;

  public static final int securityInfo = 0x7f09092c;

  public static final int see_detail_btn = 0x7f09092d;

  public static final int see_more = 0x7f09092e;

  public static final int seeinter_img = 0x7f09092f;

  public static final int seeinter_word = 0x7f090930;

  public static final int seeinterference_chart = 0x7f090931;

  public static final int seeinterference_more = 0x7f090932;

  public static final int seeinterference_ssid1 = 0x7f090933;

  public static final int seeinterference_ssid2 = 0x7f090934;

  public static final int seek_ap;

  public static final int seek_bar = 0x7f090936;

  public static final int seek_bar_content = 0x7f090937;

  public static final int seek_obstacle;

  /**
   * select_all (0x7f090939), selectall (0x7f090940) and rl_select_all (0x7f0908a3) are three
   * unrelated values. A handler that should react to any of them needs a separate comparison for
   * each.
   */
  public static final int select_all = 0x7f090939;

  public static final int select_dialog_listview = 0x7f09093a;

  public static final int select_image = 0x7f09093b;

  public static final int select_name_search = 0x7f09093c;

  public static final int select_site = 0x7f09093d;

  public static final int select_site_pattern = 0x7f09093e;

  public static final int select_tile = 0x7f09093f;

  public static final int selectall = 0x7f090940;

  public static final int selected = 0x7f090941;

  public static final int selected_mode = 0x7f090942;

  public static final int selected_mode_content = 0x7f090943;

  public static final int selected_mode_content_desc = 0x7f090944;

  public static final int selected_mode_title = 0x7f090945;

  public static final int selection_type = 0x7f090946;

  public static final int self_custom = 0x7f090947;

  public static final int self_mark = 0x7f090948;

  public static final int sensitivity_abnormal_group = 0x7f090949;

  public static final int sensitivity_abnormal_layout = 0x7f09094a;

  public static final int sensitivity_ll_view = 0x7f09094b;

  public static final int serch_icon = 0x7f09094c;

  public static final int seting_imageview = 0x7f09094d;

  public static final int setting_button = 0x7f09094e;

  public static final int setting_scroll_view = 0x7f09094f;

  public static final int shape_layout = 0x7f090950;

  public static final int share_history = 0x7f090951;

  /**
   * sharedValueSet (0x7f090952) and sharedValueUnset (0x7f090953) are adjacent by ASCII order
   * alone. Their values carry no relationship beyond being distinct.
   */
  public static final int sharedValueSet = 0x7f090952;

  public static final int sharedValueUnset = 0x7f090953;

  public static final int shortcut = 0x7f090954;

  public static final int show_lines = 0x7f090958;

  public static final int show_pwd = 0x7f090959;

  public static final int showrecommand = 0x7f09095a;

  public static final int signal_6g;

  public static final int signal_quality_layout = 0x7f09095c;

  public static final int signal_quality_switch = 0x7f09095d;

  public static final int signal_strength_solution = 0x7f09095e;

  public static final int signal_strength_tips = 0x7f09095f;

  public static final int signal_tv = 0x7f090960;

  public static final int simulation;

  public static final int sin = 0x7f090962;

  public static final int singleacceptance_skip = 0x7f090963;

  public static final int six_weaken_content;

  public static final int six_weaken_title = 0x7f090965;

  public static final int sixth_view = 0x7f090966;

  public static final int skipped = 0x7f090968;

  public static final int slide = 0x7f090969;

  /**
   * snText1 (0x7f09096a) sorts ahead of snackbar_action (0x7f09096b), because uppercase 'T' comes
   * before lowercase 'a' in ASCII even though 't' would follow 'a' without case.
   */
  public static final int snText1 = 0x7f09096a;

  public static final int snackbar_action = 0x7f09096b;

  public static final int snackbar_text = 0x7f09096c;

  public static final int south = 0x7f09096f;

  public static final int space_view = 0x7f090970;

  public static final int spacer = 0x7f090971;

  public static final int special_effects_controller_view_tag = 0x7f090972;

  public static final int speed = 0x7f090973;

  /**
   * Begins fourteen consecutive speed_diagnosis constants, 0x7f090974 through
   * speed_diagnosis_title at 0x7f090981. An inclusive range test between these two ends matches
   * only this group.
   */
  public static final int speed_diagnosis_bandwidth = 0x7f090974;

  public static final int speed_diagnosis_channel_utilization = 0x7f090975;

  public static final int speed_diagnosis_customer_service_text = 0x7f090976;

  public static final int speed_diagnosis_eirp = 0x7f090977;

  public static final int speed_diagnosis_interference_ratio = 0x7f090978;

  public static final int speed_diagnosis_layout = 0x7f090979;

  public static final int speed_diagnosis_link_speed = 0x7f09097a;

  public static final int speed_diagnosis_quick_repair = 0x7f09097b;

  public static final int speed_diagnosis_rssi = 0x7f09097c;

  public static final int speed_diagnosis_spectrum = 0x7f09097d;

  public static final int speed_diagnosis_suggest = 0x7f09097e;

  public static final int speed_diagnosis_suggest_text = 0x7f09097f;

  public static final int speed_diagnosis_switch = 0x7f090980;

  public static final int speed_diagnosis_title = 0x7f090981;

  public static final int speed_layout_delay = 0x7f090982;

  public static final int speed_layout_up_rate = 0x7f090983;

  public static final int speed_progress_bar = 0x7f090984;

  public static final int speed_result_fast = 0x7f090985;

  public static final int speed_result_normal = 0x7f090986;

  public static final int speed_result_slow = 0x7f090987;

  public static final int speed_test_help = 0x7f090988;

  public static final int speed_test_history = 0x7f090989;

  public static final int speed_test_iv_address = 0x7f09098a;

  public static final int speed_test_rl_address = 0x7f09098b;

  public static final int speed_test_tv_address = 0x7f09098c;

  public static final int speed_testing_dowmload_time = 0x7f09098d;

  public static final int speed_testing_time_delay = 0x7f09098e;

  public static final int speed_testing_upload_time = 0x7f09098f;

  public static final int speed_txt_down_rate = 0x7f090990;

  public static final int spinner_layout = 0x7f090991;

  public static final int spinner_layout_content = 0x7f090992;

  public static final int spline = 0x7f090993;

  public static final int split = 0x7f090994;

  public static final int split_action_bar = 0x7f090995;

  public static final int sponsor_view = 0x7f090996;

  public static final int spread = 0x7f090997;

  public static final int spread_inside = 0x7f090998;

  public static final int spring = 0x7f090999;

  public static final int square = 0x7f09099a;

  public static final int src_atop = 0x7f09099b;

  public static final int src_in = 0x7f09099c;

  public static final int src_over = 0x7f09099d;

  public static final int ssid;

  public static final int ssid1 = 0x7f09099f;

  public static final int ssid2 = 0x7f0909a0;

  public static final int ssid_edit = 0x7f0909a1;

  public static final int ssid_listview = 0x7f0909a2;

  public static final int ssid_ll = 0x7f0909a3;

  /**
   * ssid_text (0x7f0909a4) and ssid_txt (0x7f0909a5) are separate neighbouring values, like the
   * rssi_text and rssi_txt pair. The maintainer must match the spelling used where each was
   * declared.
   */
  public static final int ssid_text = 0x7f0909a4;

  public static final int ssid_txt = 0x7f0909a5;

  public static final int sta_img = 0x7f0909a6;

  public static final int sta_mac = 0x7f0909a7;

  public static final int sta_recycle = 0x7f0909a8;

  public static final int sta_relative = 0x7f0909a9;

  public static final int sta_signal_img = 0x7f0909aa;

  public static final int stability_btn_confirm = 0x7f0909ab;

  public static final int standard = 0x7f0909ac;

  /**
   * Shows the ordering rule: start (0x7f0909ad) is followed by startHorizontal, startInfo,
   * startToEnd and startVertical, and only then by start_check (0x7f0909b2), since uppercase
   * letters sort before '_'.
   */
  public static final int start = 0x7f0909ad;

  public static final int startHorizontal = 0x7f0909ae;

  public static final int startInfo = 0x7f0909af;

  public static final int startToEnd = 0x7f0909b0;

  public static final int startVertical = 0x7f0909b1;

  public static final int start_check = 0x7f0909b2;

  public static final int start_ping = 0x7f0909b3;

  public static final int start_time = 0x7f0909b4;

  public static final int start_time_text = 0x7f0909b5;

  public static final int staticLayout = 0x7f0909b6;

  public static final int staticPostLayout = 0x7f0909b7;

  public static final int station_connect_tips = 0x7f0909b8;

  /**
   * Starts eight consecutive status constants, 0x7f0909b9 through status_steady_on_text at
   * 0x7f0909c0, where each text or image name follows its shorter base name.
   */
  public static final int status_fast_blink = 0x7f0909b9;

  public static final int status_fast_blink_img = 0x7f0909ba;

  public static final int status_slow_blink = 0x7f0909bb;

  public static final int status_slow_blink_img = 0x7f0909bc;

  public static final int status_steady = 0x7f0909bd;

  public static final int status_steady_img = 0x7f0909be;

  public static final int status_steady_off_text = 0x7f0909bf;

  public static final int status_steady_on_text = 0x7f0909c0;

  public static final int step_view = 0x7f0909c1;

  public static final int stop = 0x7f0909c2;

  public static final int stop_button;

  public static final int stop_test = 0x7f0909c4;

  public static final int strength_title = 0x7f0909c5;

  public static final int stretch = 0x7f0909c6;

  public static final int strut = 0x7f0909c7;

  public static final int sub_layout = 0x7f0909c8;

  public static final int sub_title = 0x7f0909c9;

  public static final int submenuarrow = 0x7f0909ca;

  public static final int submit_area = 0x7f0909cb;

  public static final int success_confirg = 0x7f0909cc;

  public static final int suggestion = 0x7f0909cd;

  public static final int sunday = 0x7f0909ce;

  /**
   * Largest value in the listing, 0x7f0909cf. Every other initialized field here is smaller, which
   * keeps the ascending order unbroken through the end of the class.
   */
  public static final int super_easy_refresh_head_progress_bar = 0x7f0909cf;
}

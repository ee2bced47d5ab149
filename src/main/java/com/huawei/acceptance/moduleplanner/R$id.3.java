/*
 * Provides one int constant per name, read by field name so that layout or view lookups and
 * comparisons can refer to a fixed number. Each field is public static final and set from a
 * literal, so javac treats it as a compile-time constant and copies the number into every class
 * that uses it; a class compiled earlier keeps the old number until it is rebuilt. No two fields
 * share a value, so any of them can serve as a separate case label in one switch. The values
 * increase down the listing, but some numbers are skipped between neighbours.
 */
package com.huawei.acceptance.moduleplanner;

/**
 * The class is final and holds only static constants, so there is nothing to subclass and no
 * per-instance state; callers read each value through the class name, as in R$id.tv_log.
 */
public final class R$id {
  /**
   * Smallest value in this listing, 2131299246; the next field, tv_living_room, is 2131299247, one
   * higher, and every field below is larger than the one above it.
   */
  public static final int tv_light_switch = 2131299246;
  
  public static final int tv_living_room = 2131299247;
  
  public static final int tv_location = 2131299248;
  
  public static final int tv_log = 2131299249;
  
  public static final int tv_log_fail = 2131299250;
  
  public static final int tv_log_label = 2131299251;
  
  public static final int tv_log_name = 2131299252;
  
  public static final int tv_log_not_done = 2131299253;
  
  public static final int tv_log_success = 2131299254;
  
  /**
   * tv_losePkgRate, tv_lose_rate and tv_pkg_loss_rate share words but hold 2131299255, 2131299256
   * and 2131299328, so using one in place of another still compiles and quietly refers to a
   * different id.
   */
  public static final int tv_losePkgRate = 2131299255;
  
  public static final int tv_lose_rate = 2131299256;
  
  public static final int tv_lose_rate_name = 2131299257;
  
  public static final int tv_lost = 2131299258;
  
  public static final int tv_mac = 2131299259;
  
  public static final int tv_mac_label = 2131299260;
  
  public static final int tv_mac_tips = 2131299261;
  
  public static final int tv_mac_wrong_input = 2131299262;
  
  public static final int tv_main_flag = 2131299263;
  
  public static final int tv_manned_acceptance = 2131299264;
  
  public static final int tv_mask = 2131299265;
  
  public static final int tv_master_bedroom = 2131299266;
  
  public static final int tv_max = 2131299267;
  
  public static final int tv_message = 2131299268;
  
  public static final int tv_min = 2131299269;
  
  public static final int tv_model = 2131299270;
  
  public static final int tv_model_label = 2131299271;
  
  public static final int tv_modify = 2131299272;
  
  public static final int tv_modify_date = 2131299273;
  
  public static final int tv_modify_pwd = 2131299274;
  
  public static final int tv_more = 2131299275;
  
  public static final int tv_more_dealt = 2131299276;
  
  public static final int tv_mul_point_test_title = 2131299277;
  
  public static final int tv_name = 2131299278;
  
  /**
   * tv_name, tv_name1 and tv_name2 run 2131299278, 2131299279, 2131299280; the digit belongs to
   * the name and nothing here derives one of these values from another.
   */
  public static final int tv_name1 = 2131299279;
  
  public static final int tv_name2 = 2131299280;
  
  public static final int tv_name_lable = 2131299281;
  
  public static final int tv_negotiation_speed = 2131299282;
  
  public static final int tv_neighborhood_drought = 2131299283;
  
  public static final int tv_net_setting = 2131299284;
  
  public static final int tv_network_safety = 2131299285;
  
  public static final int tv_network_security_title = 2131299286;
  
  public static final int tv_no_history = 2131299287;
  
  public static final int tv_nodata = 2131299288;
  
  public static final int tv_normal = 2131299289;
  
  public static final int tv_not_support_bluetooth = 2131299290;
  
  public static final int tv_num = 2131299291;
  
  public static final int tv_obstacle_name = 2131299292;
  
  public static final int tv_obstacle_unit = 2131299293;
  
  public static final int tv_obstacle_value = 2131299294;
  
  public static final int tv_offline = 2131299295;
  
  public static final int tv_offline_count = 2131299296;
  
  public static final int tv_ok = 2131299297;
  
  public static final int tv_online_status = 2131299298;
  
  /**
   * Value jumps by two, from 2131299298 on tv_online_status to 2131299300, so an id must never be
   * computed by adding an offset to a neighbour's value.
   */
  public static final int tv_option = 2131299300;
  
  public static final int tv_other_time = 2131299301;
  
  public static final int tv_password = 2131299302;
  
  public static final int tv_paste = 2131299303;
  
  public static final int tv_ping = 2131299304;
  
  /**
   * tv_ping_add, tv_ping_add_another, tv_ping_add_other and tv_ping_address hold 2131299305 to
   * 2131299308, four separate values, so an equality check on one never matches the others.
   */
  public static final int tv_ping_add = 2131299305;
  
  public static final int tv_ping_add_another = 2131299306;
  
  public static final int tv_ping_add_other = 2131299307;
  
  public static final int tv_ping_address = 2131299308;
  
  public static final int tv_ping_delay_time = 2131299309;
  
  public static final int tv_ping_delay_time_another = 2131299310;
  
  public static final int tv_ping_delay_time_other = 2131299311;
  
  public static final int tv_ping_fail = 2131299312;
  
  public static final int tv_ping_not_done = 2131299313;
  
  public static final int tv_ping_num = 2131299314;
  
  public static final int tv_ping_package_size = 2131299315;
  
  public static final int tv_ping_result = 2131299316;
  
  public static final int tv_ping_result_another = 2131299317;
  
  public static final int tv_ping_result_other = 2131299318;
  
  public static final int tv_ping_success = 2131299319;
  
  public static final int tv_ping_test = 2131299320;
  
  public static final int tv_ping_time_title = 2131299321;
  
  public static final int tv_ping_title = 2131299322;
  
  public static final int tv_ping_unit = 2131299323;
  
  public static final int tv_ping_website = 2131299324;
  
  /**
   * tv_ping_website1 to tv_ping_website3 happen to be consecutive, 2131299325 to 2131299327.
   * Because numbers are skipped elsewhere in the listing, looping by adding 1 is not a rule that
   * holds across this class.
   */
  public static final int tv_ping_website1 = 2131299325;
  
  public static final int tv_ping_website2 = 2131299326;
  
  public static final int tv_ping_website3 = 2131299327;
  
  public static final int tv_pkg_loss_rate = 2131299328;
  
  public static final int tv_pkg_loss_rate_name = 2131299329;
  
  public static final int tv_pn = 2131299330;
  
  public static final int tv_point = 2131299331;
  
  public static final int tv_point_mode = 2131299332;
  
  public static final int tv_pppoe_step = 2131299333;
  
  public static final int tv_progress = 2131299334;
  
  public static final int tv_progress_msg = 2131299335;
  
  public static final int tv_project_delivery = 2131299336;
  
  public static final int tv_protocal_type = 2131299337;
  
  public static final int tv_protocal_type_info = 2131299338;
  
  public static final int tv_queue = 2131299339;
  
  public static final int tv_quick = 2131299340;
  
  public static final int tv_radio_fre_brand = 2131299341;
  
  public static final int tv_radio_fre_brand_title = 2131299342;
  
  public static final int tv_radio_fre_channel = 2131299343;
  
  public static final int tv_radio_fre_channel_title = 2131299344;
  
  public static final int tv_radio_fre_power = 2131299345;
  
  public static final int tv_radio_fre_power_title = 2131299346;
  
  public static final int tv_radio_fre_type = 2131299347;
  
  public static final int tv_radio_fre_type_title = 2131299348;
  
  public static final int tv_receive = 2131299349;
  
  public static final int tv_recommend_channel_score = 2131299350;
  
  public static final int tv_recommend_sensitivity = 2131299351;
  
  public static final int tv_recommended_ch_default = 2131299352;
  
  public static final int tv_refresh = 2131299353;
  
  public static final int tv_relate_time = 2131299354;
  
  public static final int tv_relate_time_recommended = 2131299355;
  
  public static final int tv_relogin_ok = 2131299356;
  
  public static final int tv_repeat_time = 2131299357;
  
  /**
   * tv_repeat_time2 is 2131299358, one above tv_repeat_time, and is a separate constant whose
   * value does not depend on it.
   */
  public static final int tv_repeat_time2 = 2131299358;
  
  public static final int tv_restart_test = 2131299359;
  
  public static final int tv_result = 2131299360;
  
  public static final int tv_roam_after_bssid = 2131299361;
  
  public static final int tv_roam_after_ch = 2131299362;
  
  public static final int tv_roam_after_dbm = 2131299363;
  
  public static final int tv_roam_average = 2131299364;
  
  public static final int tv_roam_before_bssid = 2131299365;
  
  public static final int tv_roam_before_ch = 2131299366;
  
  public static final int tv_roam_before_dbm = 2131299367;
  
  public static final int tv_roam_consume_time = 2131299368;
  
  public static final int tv_roam_count = 2131299369;
  
  public static final int tv_roam_count_name = 2131299370;
  
  public static final int tv_roam_date = 2131299371;
  
  public static final int tv_roam_drop_line = 2131299372;
  
  public static final int tv_roam_end_bssid = 2131299373;
  
  public static final int tv_roam_end_bssid_date = 2131299374;
  
  public static final int tv_roam_end_bssid_time = 2131299375;
  
  public static final int tv_roam_end_bssid_title = 2131299376;
  
  public static final int tv_roam_history = 2131299377;
  
  public static final int tv_roam_init_bssid = 2131299378;
  
  public static final int tv_roam_init_bssid_title = 2131299379;
  
  public static final int tv_roam_init_ssid = 2131299380;
  
  public static final int tv_roam_init_ssid_title = 2131299381;
  
  public static final int tv_roam_init_title = 2131299382;
  
  public static final int tv_roam_negotiation_rate = 2131299383;
  
  public static final int tv_roam_negotiation_rate_unit = 2131299384;
  
  public static final int tv_roam_packet_loss = 2131299385;
  
  public static final int tv_roam_ping = 2131299386;
  
  public static final int tv_roam_ping_title = 2131299387;
  
  public static final int tv_roam_ping_unit = 2131299388;
  
  public static final int tv_roam_real_time = 2131299389;
  
  public static final int tv_roam_selected_point_time = 2131299390;
  
  public static final int tv_roam_selected_point_title = 2131299391;
  
  public static final int tv_roam_signal_intensity = 2131299392;
  
  public static final int tv_roam_signal_intensity_unit = 2131299393;
  
  public static final int tv_roam_ssid = 2131299394;
  
  public static final int tv_roam_start_bssid = 2131299395;
  
  public static final int tv_roam_start_bssid_date = 2131299396;
  
  public static final int tv_roam_start_bssid_time = 2131299397;
  
  public static final int tv_roam_start_bssid_title = 2131299398;
  
  public static final int tv_roam_switch_packet_loss = 2131299399;
  
  public static final int tv_roam_switch_packet_loss_title = 2131299400;
  
  public static final int tv_roam_time = 2131299401;
  
  public static final int tv_roam_time_consume = 2131299402;
  
  public static final int tv_roam_time_consume_title = 2131299403;
  
  public static final int tv_roam_time_ssid_change = 2131299404;
  
  public static final int tv_roam_time_title = 2131299405;
  
  public static final int tv_roam_time_title_ssid_change = 2131299406;
  
  public static final int tv_roam_times = 2131299407;
  
  public static final int tv_roaming_test = 2131299408;
  
  public static final int tv_room = 2131299409;
  
  public static final int tv_root_toast = 2131299410;
  
  public static final int tv_route_compare = 2131299411;
  
  public static final int tv_route_compare_recommended = 2131299412;
  
  public static final int tv_rssi = 2131299413;
  
  public static final int tv_safety_message = 2131299414;
  
  public static final int tv_safety_title = 2131299415;
  
  public static final int tv_same_interference_result = 2131299416;
  
  public static final int tv_same_max = 2131299417;
  
  public static final int tv_same_max_recommended = 2131299418;
  
  public static final int tv_same_num = 2131299419;
  
  public static final int tv_same_num_recommended = 2131299420;
  
  public static final int tv_same_time = 2131299421;
  
  public static final int tv_same_title = 2131299422;
  
  public static final int tv_save = 2131299423;
  
  public static final int tv_scan = 2131299424;
  
  public static final int tv_scan_brief = 2131299425;
  
  public static final int tv_scan_time = 2131299426;
  
  public static final int tv_scenes_title = 2131299427;
  
  public static final int tv_score = 2131299428;
  
  public static final int tv_search_ap_title = 2131299429;
  
  public static final int tv_second = 2131299430;
  
  public static final int tv_second_rssi = 2131299431;
  
  public static final int tv_second_rssi_value = 2131299432;
  
  public static final int tv_second_title = 2131299433;
  
  public static final int tv_see_interference_title = 2131299434;
  
  public static final int tv_selected = 2131299435;
  
  public static final int tv_send = 2131299436;
  
  public static final int tv_send_config = 2131299437;
  
  public static final int tv_server = 2131299438;
  
  public static final int tv_server_address = 2131299439;
  
  public static final int tv_server_ip = 2131299440;
  
  public static final int tv_server_port = 2131299441;
  
  public static final int tv_server_title = 2131299442;
  
  public static final int tv_set_bssid = 2131299443;
  
  public static final int tv_set_ssid = 2131299444;
  
  public static final int tv_settings_not_open = 2131299445;
  
  /**
   * Skips one number: tv_settings_not_open is 2131299445 and this field is 2131299447, so the
   * number in between matches no field of this class.
   */
  public static final int tv_show = 2131299447;
  
  public static final int tv_show_pic = 2131299448;
  
  public static final int tv_show_tip = 2131299449;
  
  public static final int tv_show_username = 2131299450;
  
  public static final int tv_signal_avg = 2131299451;
  
  public static final int tv_signal_num = 2131299452;
  
  public static final int tv_signal_recommend = 2131299453;
  
  public static final int tv_signal_result = 2131299454;
  
  public static final int tv_signal_strength = 2131299455;
  
  public static final int tv_signal_title = 2131299456;
  
  public static final int tv_single_line = 2131299457;
  
  public static final int tv_single_strength = 2131299458;
  
  public static final int tv_slash = 2131299459;
  
  public static final int tv_slow = 2131299460;
  
  public static final int tv_sn = 2131299461;
  
  public static final int tv_sn_label = 2131299462;
  
  public static final int tv_solution = 2131299463;
  
  public static final int tv_solution_title = 2131299464;
  
  public static final int tv_speed_num = 2131299465;
  
  public static final int tv_speed_stability_ave = 2131299466;
  
  public static final int tv_speed_stability_max = 2131299467;
  
  public static final int tv_speed_stability_min = 2131299468;
  
  public static final int tv_speed_test_title = 2131299469;
  
  public static final int tv_speed_title = 2131299470;
  
  public static final int tv_speed_unit = 2131299471;
  
  public static final int tv_ssid = 2131299472;
  
  public static final int tv_ssid_change = 2131299473;
  
  public static final int tv_ssid_name = 2131299474;
  
  public static final int tv_ssid_result = 2131299475;
  
  public static final int tv_ssid_title = 2131299476;
  
  public static final int tv_start = 2131299477;
  
  public static final int tv_start_align = 2131299478;
  
  public static final int tv_start_button = 2131299479;
  
  public static final int tv_start_test = 2131299480;
  
  public static final int tv_state = 2131299481;
  
  public static final int tv_stationCount = 2131299482;
  
  public static final int tv_stationCount_lable = 2131299483;
  
  public static final int tv_station_connect_title = 2131299484;
  
  public static final int tv_station_lable = 2131299485;
  
  public static final int tv_station_type = 2131299486;
  
  public static final int tv_status = 2131299487;
  
  public static final int tv_status_button = 2131299488;
  
  public static final int tv_streams = 2131299489;
  
  public static final int tv_streams_info = 2131299490;
  
  public static final int tv_strength_stability_ave = 2131299491;
  
  public static final int tv_strength_stability_max = 2131299492;
  
  public static final int tv_strength_stability_min = 2131299493;
  
  public static final int tv_sub_description = 2131299494;
  
  public static final int tv_suggest = 2131299495;
  
  public static final int tv_summary = 2131299496;
  
  public static final int tv_tab = 2131299497;
  
  public static final int tv_take_photo = 2131299498;
  
  public static final int tv_target_bandwith = 2131299499;
  
  public static final int tv_target_bandwith_info = 2131299500;
  
  public static final int tv_target_mode = 2131299501;
  
  public static final int tv_target_ssid = 2131299502;
  
  public static final int tv_target_ssid_mac = 2131299503;
  
  public static final int tv_tell = 2131299504;
  
  public static final int tv_terminal_num = 2131299505;
  
  public static final int tv_test = 2131299506;
  
  public static final int tv_test_again = 2131299507;
  
  public static final int tv_test_bad = 2131299508;
  
  public static final int tv_test_button = 2131299509;
  
  public static final int tv_test_duration = 2131299510;
  
  public static final int tv_test_duration_info = 2131299511;
  
  public static final int tv_test_good = 2131299512;
  
  public static final int tv_test_interval = 2131299513;
  
  public static final int tv_test_interval_info = 2131299514;
  
  public static final int tv_test_name = 2131299515;
  
  public static final int tv_test_normal = 2131299516;
  
  public static final int tv_test_score = 2131299517;
  
  public static final int tv_test_sp = 2131299518;
  
  public static final int tv_test_sp_twelve = 2131299519;
  
  public static final int tv_test_time = 2131299520;
  
  public static final int tv_test_time_title = 2131299521;
  
  /**
   * The names tv_test_time, tv_test_timeing, tv_testing_time and tv_testting_time hold 2131299520,
   * 2131299522, 2131299528 and 2131299530; each is its own constant, so the exact spelling chosen
   * in calling code decides which value it gets.
   */
  public static final int tv_test_timeing = 2131299522;
  
  public static final int tv_test_tip = 2131299523;
  
  public static final int tv_testing_bssid = 2131299524;
  
  public static final int tv_testing_download_info = 2131299525;
  
  public static final int tv_testing_ip = 2131299526;
  
  public static final int tv_testing_ssid = 2131299527;
  
  public static final int tv_testing_time = 2131299528;
  
  public static final int tv_testing_upload_info = 2131299529;
  
  /**
   * tv_testting_time differs from tv_testing_time above by one letter, and the values also differ,
   * 2131299530 against 2131299528. A single-letter slip still compiles and picks the other id.
   */
  public static final int tv_testting_time = 2131299530;
  
  public static final int tv_third = 2131299531;
  
  public static final int tv_third_title = 2131299532;
  
  public static final int tv_threshold = 2131299533;
  
  public static final int tv_time = 2131299534;
  
  public static final int tv_time_begin = 2131299535;
  
  public static final int tv_time_begin2 = 2131299536;
  
  public static final int tv_time_detail = 2131299537;
  
  public static final int tv_time_end = 2131299538;
  
  public static final int tv_time_end2 = 2131299539;
  
  public static final int tv_time_excute = 2131299540;
  
  public static final int tv_tip = 2131299541;
  
  public static final int tv_tip_message = 2131299542;
  
  public static final int tv_tip_title = 2131299543;
  
  public static final int tv_tips = 2131299544;
  
  public static final int tv_title = 2131299545;
  
  public static final int tv_title_bar_back = 2131299546;
  
  public static final int tv_title_message = 2131299547;
  
  public static final int tv_title_message1 = 2131299548;
  
  public static final int tv_toast_message = 2131299549;
  
  public static final int tv_top = 2131299550;
  
  public static final int tv_total_connect_time = 2131299551;
  
  public static final int tv_total_connect_time_another = 2131299552;
  
  public static final int tv_total_connect_time_other = 2131299553;
  
  public static final int tv_tracert_ip = 2131299554;
  
  public static final int tv_tracert_ssid = 2131299555;
  
  public static final int tv_tracert_test = 2131299556;
  
  public static final int tv_tracert_time = 2131299557;
  
  public static final int tv_type = 2131299558;
  
  public static final int tv_unit = 2131299559;
  
  public static final int tv_unmanned_acceptance = 2131299560;
  
  public static final int tv_unmanned_threshold = 2131299561;
  
  public static final int tv_up_lost_count = 2131299562;
  
  public static final int tv_up_lost_rate = 2131299563;
  
  public static final int tv_up_num = 2131299564;
  
  /**
   * Another skipped number: tv_up_num is 2131299564 and this field is 2131299566.
   */
  public static final int tv_update_progress_detail = 2131299566;
  
  public static final int tv_upload = 2131299567;
  
  public static final int tv_upload_pic = 2131299568;
  
  public static final int tv_upload_rate = 2131299569;
  
  public static final int tv_upload_result = 2131299570;
  
  public static final int tv_upload_result_recommended = 2131299571;
  
  public static final int tv_upload_unit = 2131299572;
  
  public static final int tv_use = 2131299573;
  
  public static final int tv_username = 2131299574;
  
  public static final int tv_version = 2131299575;
  
  public static final int tv_version_label = 2131299576;
  
  /**
   * tv_version_label is 2131299576 and tv_vertical is 2131299578; the skipped number is not
   * assigned to any field here.
   */
  public static final int tv_vertical = 2131299578;
  
  public static final int tv_vmos = 2131299579;
  
  public static final int tv_vmos_result = 2131299580;
  
  public static final int tv_walking_test_title = 2131299581;
  
  public static final int tv_web_connect_result = 2131299582;
  
  public static final int tv_web_continuity = 2131299583;
  
  public static final int tv_web_site = 2131299584;
  
  public static final int tv_webpage_address = 2131299585;
  
  public static final int tv_webpage_address_another = 2131299586;
  
  public static final int tv_webpage_address_other = 2131299587;
  
  public static final int tv_webpage_exper_title = 2131299588;
  
  public static final int tv_website = 2131299589;
  
  public static final int tv_website_another = 2131299590;
  
  public static final int tv_website_other = 2131299591;
  
  public static final int tv_websize = 2131299592;
  
  public static final int tv_websize1 = 2131299593;
  
  public static final int tv_websize2 = 2131299594;
  
  public static final int tv_websize3 = 2131299595;
  
  public static final int tv_week = 2131299596;
  
  public static final int tv_whether = 2131299597;
  
  /**
   * tv_whetr2 is 2131299598, the value right after tv_whether at 2131299597; the two names share a
   * prefix but are separate constants.
   */
  public static final int tv_whetr2 = 2131299598;
  
  public static final int tv_wifi = 2131299599;
  
  /**
   * Skips from tv_wifi at 2131299599 to 2131299601, so the listing is not a contiguous run.
   */
  public static final int tv_wifi_interere_title = 2131299601;
  
  public static final int tv_wifi_interference_result = 2131299602;
  
  public static final int tv_wifi_password_label = 2131299603;
  
  public static final int tv_wifi_password_reg_label = 2131299604;
  
  public static final int tv_wifi_score = 2131299605;
  
  public static final int tv_wlan_name = 2131299606;
  
  public static final int tv_wlan_planner = 2131299607;
  
  public static final int two_weaken_content = 2131299608;
  
  public static final int two_weaken_title = 2131299609;
  
  public static final int tx_access_device = 2131299610;
  
  public static final int tx_ap_manage = 2131299611;
  
  public static final int tx_rate = 2131299612;
  
  /**
   * txt and txt1 to txt6 form a consecutive block, 2131299613 to 2131299619.
   */
  public static final int txt = 2131299613;
  
  public static final int txt1 = 2131299614;
  
  public static final int txt2 = 2131299615;
  
  public static final int txt3 = 2131299616;
  
  public static final int txt4 = 2131299617;
  
  public static final int txt5 = 2131299618;
  
  public static final int txt6 = 2131299619;
  
  /**
   * The camelCase txt names, from txtConfig to txtUpdateTip, come before the txt_ names because
   * uppercase letters have lower character codes than the underscore. That ordering is why
   * txtUpdateTip at 2131299651 sits just before txt_apInfo at 2131299652.
   */
  public static final int txtConfig = 2131299620;
  
  public static final int txtConfigTitle = 2131299621;
  
  public static final int txtConflict = 2131299622;
  
  public static final int txtConflictTestDetail = 2131299623;
  
  public static final int txtConflictTitle = 2131299624;
  
  public static final int txtCount = 2131299625;
  
  public static final int txtEmptyTip = 2131299626;
  
  public static final int txtEncryptMode = 2131299627;
  
  public static final int txtFinishTip = 2131299628;
  
  public static final int txtKnow = 2131299629;
  
  public static final int txtLeaderFlag = 2131299630;
  
  public static final int txtLoading2 = 2131299631;
  
  public static final int txtMode = 2131299632;
  
  public static final int txtNetConnectMode = 2131299633;
  
  public static final int txtNetTestDetail = 2131299634;
  
  public static final int txtNetTestResult = 2131299635;
  
  public static final int txtNetTestTitle = 2131299636;
  
  public static final int txtNetTitle = 2131299637;
  
  public static final int txtOpenTime = 2131299638;
  
  /**
   * txtPing1, txtPing2 and txtPing4 are 2131299639, 2131299640 and 2131299641; txtPing4 takes the
   * value right after txtPing2, so a digit in a name says nothing about the value's offset.
   */
  public static final int txtPing1 = 2131299639;
  
  public static final int txtPing2 = 2131299640;
  
  public static final int txtPing4 = 2131299641;
  
  public static final int txtPingAddress = 2131299642;
  
  public static final int txtPrivacy = 2131299643;
  
  public static final int txtRadios = 2131299644;
  
  public static final int txtSeeDetail = 2131299645;
  
  public static final int txtStandard = 2131299646;
  
  public static final int txtTip = 2131299647;
  
  /**
   * A gap of three: txtTip is 2131299647 and txtUpdateFailTip is 2131299650, so two numbers
   * between them match no field.
   */
  public static final int txtUpdateFailTip = 2131299650;
  
  public static final int txtUpdateTip = 2131299651;
  
  public static final int txt_apInfo = 2131299652;
  
  public static final int txt_ap_name = 2131299653;
  
  public static final int txt_band = 2131299654;
  
  public static final int txt_calculate = 2131299655;
  
  public static final int txt_cancel = 2131299656;
  
  public static final int txt_color = 2131299657;
  
  public static final int txt_confirm = 2131299658;
  
  public static final int txt_connect_rate = 2131299659;
  
  public static final int txt_cu = 2131299660;
  
  public static final int txt_device_interference_rate = 2131299661;
  
  public static final int txt_downRate_tip = 2131299662;
  
  public static final int txt_down_rate = 2131299663;
  
  public static final int txt_edit_fitting = 2131299664;
  
  public static final int txt_export = 2131299665;
  
  public static final int txt_extranet = 2131299666;
  
  public static final int txt_fit = 2131299667;
  
  public static final int txt_ht = 2131299668;
  
  public static final int txt_img = 2131299669;
  
  public static final int txt_left = 2131299670;
  
  public static final int txt_location_ding = 2131299671;
  
  public static final int txt_message = 2131299672;
  
  /**
   * txt_message is 2131299672 and txt_mode is 2131299674; the skipped value belongs to no constant
   * in this class.
   */
  public static final int txt_mode = 2131299674;
  
  public static final int txt_name = 2131299675;
  
  public static final int txt_num = 2131299676;
  
  public static final int txt_overlap_location = 2131299677;
  
  public static final int txt_post_roaming_bssid = 2131299678;
  
  public static final int txt_pre_roaming_bssid = 2131299679;
  
  public static final int txt_rdInfo = 2131299680;
  
  /**
   * Skips two numbers, from txt_rdInfo at 2131299680 to 2131299683.
   */
  public static final int txt_rea_location_ding = 2131299683;
  
  public static final int txt_result = 2131299684;
  
  public static final int txt_right = 2131299685;
  
  public static final int txt_roaming_lost = 2131299686;
  
  public static final int txt_roaming_time = 2131299687;
  
  public static final int txt_room_scene_tip = 2131299688;
  
  public static final int txt_save_fitting_map = 2131299689;
  
  public static final int txt_search = 2131299690;
  
  public static final int txt_stop_record = 2131299691;
  
  public static final int txt_switch_fitting_map = 2131299692;
  
  public static final int txt_throughput = 2131299693;
  
  public static final int txt_tip = 2131299694;
  
  public static final int txt_title = 2131299695;
  
  /**
   * Follows txt_title at 2131299695 with a gap of one; type is 2131299697.
   */
  public static final int type = 2131299697;
  
  public static final int un_read_ap_layout = 2131299698;
  
  /**
   * Largest value, 2131299699. Every field lies between tv_light_switch and this one, but the
   * range has unassigned numbers, so an id inside the range is not necessarily one of these
   * constants.
   */
  public static final int unchecked = 2131299699;
}

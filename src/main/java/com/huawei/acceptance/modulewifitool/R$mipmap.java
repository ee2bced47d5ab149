/*
 * Maps each mipmap image resource of this Android module to the int identifier that Android
 * resource APIs accept in place of the image itself. Each image has one public static final int
 * field, and the class has no methods, state or call order. The values rise strictly in
 * declaration order, and declaration order is the text order of the names. Because of that,
 * whether one ID can be computed from another depends on where runs of consecutive values fall,
 * and the comments below mark those runs.
 */
package com.huawei.acceptance.modulewifitool;

/**
 * The class is final and its only constructor is private, so it is neither extended nor
 * instantiated and is read only through its static fields. Every field is a compile-time constant,
 * so a class that reads one copies the number into its own bytecode when it is compiled. Changing
 * a value here has no effect on callers that are already compiled until they are rebuilt. The same
 * property lets these fields serve as case labels in a switch.
 */
public final class R$mipmap {
    /**
     * IDs are not contiguous. For example, about is 2131623936 and accept_switch_off is
     * 2131623938, and 2131623937 belongs to no field here. Adding an offset to one ID to reach
     * another gives a correct result only inside the consecutive runs noted further down.
     */
    public static final int about = 2131623936;
    public static final int accept_switch_off = 2131623938;
    public static final int accept_switch_on = 2131623939;
    public static final int acceptance_success_icon = 2131623940;
    public static final int add_delete = 2131623942;
    public static final int add_share = 2131623943;
    public static final int add_site_btn = 2131623944;
    public static final int add_upload = 2131623945;
    /**
     * The ai_N_en and ai_N_zh pairs run without a break from 2131623946 to 2131623955, with en
     * always one below zh. So for N from 2 to 6, ai_N_zh equals ai_N_en + 1 and ai_(N+1)_en equals
     * ai_N_en + 2. For example, ai_4_en is 2131623946 + 4 = 2131623950.
     */
    public static final int ai_2_en = 2131623946;
    public static final int ai_2_zh = 2131623947;
    public static final int ai_3_en = 2131623948;
    public static final int ai_3_zh = 2131623949;
    public static final int ai_4_en = 2131623950;
    public static final int ai_4_zh = 2131623951;
    public static final int ai_5_en = 2131623952;
    public static final int ai_5_zh = 2131623953;
    public static final int ai_6_en = 2131623954;
    public static final int ai_6_zh = 2131623955;
    public static final int alading_login_btn_bg = 2131623956;
    public static final int alading_login_code = 2131623957;
    public static final int alading_login_eye = 2131623958;
    public static final int alading_login_eye_open = 2131623959;
    public static final int alading_login_logo = 2131623960;
    public static final int alading_login_name = 2131623961;
    public static final int alading_login_pwd = 2131623962;
    public static final int alading_login_website = 2131623963;
    public static final int ap_card = 2131623964;
    public static final int ap_check_bg = 2131623965;
    public static final int ap_deselect_wifi = 2131623966;
    public static final int ap_info_level_bg = 2131623967;
    public static final int ap_selected_wifi = 2131623968;
    public static final int apcal_backicon = 2131623969;
    public static final int apcal_delete = 2131623970;
    public static final int apcal_right_arrow = 2131623971;
    public static final int apcal_switch_close = 2131623972;
    public static final int apcal_switch_open = 2131623973;
    public static final int apcal_title = 2131623974;
    /**
     * There is a gap of four from apcal_title (2131623974) to ashoverlap (2131623978). This is
     * another place where stepping by one from a known ID does not reach the next declared field.
     */
    public static final int ashoverlap = 2131623978;
    public static final int aul_common_base_login_messdialog_line = 2131623979;
    public static final int aul_common_btn_experience_bg = 2131623980;
    public static final int aul_common_btn_experience_bg_click = 2131623981;
    public static final int aul_common_indicate_rotate = 2131623982;
    public static final int aul_common_indicator_arrow = 2131623983;
    public static final int aul_common_notcomplete = 2131623984;
    public static final int aul_common_search_clear_pressed = 2131623985;
    public static final int aul_common_textcursor = 2131623986;
    public static final int aum_vmos_roam_tip = 2131623987;
    public static final int aum_vmos_title_bar_background = 2131623988;
    public static final int back_btn = 2131623989;
    /**
     * The values jump from bg (2131623990) to bg_choose_user (2131623995), so even entries that
     * sit next to each other in name order can be several IDs apart.
     */
    public static final int bg = 2131623990;
    public static final int bg_choose_user = 2131623995;
    public static final int blue_frame = 2131623999;
    public static final int btn_experience_bg = 2131624000;
    public static final int btn_experience_bg_click = 2131624001;
    public static final int cancel_acceptance = 2131624004;
    public static final int cancel_bg = 2131624005;
    public static final int change_map_new = 2131624006;
    public static final int channel_analysis_icon = 2131624007;
    public static final int check_icon = 2131624008;
    public static final int close = 2131624009;
    public static final int closeicon = 2131624010;
    public static final int cloud = 2131624011;
    /**
     * The twenty common_plane_ entries are zero-padded, so their text order matches their numeric
     * order and their values are consecutive from 2131624043 to 2131624062. As a result,
     * common_plane_00000 + n gives common_plane_000nn for n from 0 to 19. A step of 20 lands on
     * common_progress (2131624063), not on another plane entry.
     */
    public static final int common_plane_00000 = 2131624043;
    public static final int common_plane_00001 = 2131624044;
    public static final int common_plane_00002 = 2131624045;
    public static final int common_plane_00003 = 2131624046;
    public static final int common_plane_00004 = 2131624047;
    public static final int common_plane_00005 = 2131624048;
    public static final int common_plane_00006 = 2131624049;
    public static final int common_plane_00007 = 2131624050;
    public static final int common_plane_00008 = 2131624051;
    public static final int common_plane_00009 = 2131624052;
    public static final int common_plane_00010 = 2131624053;
    public static final int common_plane_00011 = 2131624054;
    public static final int common_plane_00012 = 2131624055;
    public static final int common_plane_00013 = 2131624056;
    public static final int common_plane_00014 = 2131624057;
    public static final int common_plane_00015 = 2131624058;
    public static final int common_plane_00016 = 2131624059;
    public static final int common_plane_00017 = 2131624060;
    public static final int common_plane_00018 = 2131624061;
    public static final int common_plane_00019 = 2131624062;
    /**
     * common_progress and common_progress_2 are adjacent IDs (2131624063 and 2131624064) and come
     * straight after the last common_plane_ value.
     */
    public static final int common_progress = 2131624063;
    public static final int common_progress_2 = 2131624064;
    public static final int compare = 2131624065;
    public static final int confirm_acceptance = 2131624066;
    public static final int confirm_bg = 2131624067;
    public static final int connect_fail_white = 2131624068;
    public static final int create_site_type_default = 2131624069;
    public static final int create_site_type_enable = 2131624070;
    public static final int data_top5_device = 2131624073;
    public static final int data_top5_ssid = 2131624074;
    public static final int delete_btn = 2131624075;
    public static final int deleteicon = 2131624076;
    public static final int diagnosis_bg = 2131624078;
    public static final int divider = 2131624080;
    public static final int dot_select = 2131624082;
    public static final int dot_unselect = 2131624083;
    public static final int down_arrow = 2131624085;
    public static final int down_newpic = 2131624086;
    public static final int drive_goto_bottom = 2131624087;
    public static final int drive_test_result_avg = 2131624088;
    public static final int drive_test_result_jitter = 2131624089;
    public static final int drive_test_result_less_than = 2131624090;
    public static final int drive_test_result_max = 2131624091;
    public static final int drive_test_result_min = 2131624092;
    public static final int drive_test_result_more_than = 2131624093;
    public static final int edit_underline = 2131624094;
    public static final int error_gray_icon = 2131624096;
    public static final int essential_information_icon = 2131624097;
    public static final int excle = 2131624098;
    public static final int failed_icon = 2131624100;
    public static final int feedback_delete = 2131624101;
    public static final int feedback_insert = 2131624102;
    public static final int file_icon = 2131624103;
    public static final int find_ap_down_pic = 2131624104;
    public static final int find_ap_up_pic = 2131624105;
    public static final int forget_select = 2131624106;
    public static final int forget_select_disable = 2131624107;
    /**
     * The frame_ entries sort by their names as text, not as numbers. So frame_0 is 2131624108,
     * frame_1 is 2131624109, frame_10 is 2131624110 and frame_2 is 2131624120. Computing frame_0 +
     * 2 therefore yields frame_10, not frame_2. Code that wants frame n of the thirty entries
     * (2131624108 through 2131624137) has to list them explicitly rather than add n to frame_0.
     */
    public static final int frame_0 = 2131624108;
    public static final int frame_1 = 2131624109;
    public static final int frame_10 = 2131624110;
    public static final int frame_11 = 2131624111;
    public static final int frame_12 = 2131624112;
    public static final int frame_13 = 2131624113;
    public static final int frame_14 = 2131624114;
    public static final int frame_15 = 2131624115;
    public static final int frame_16 = 2131624116;
    public static final int frame_17 = 2131624117;
    public static final int frame_18 = 2131624118;
    public static final int frame_19 = 2131624119;
    public static final int frame_2 = 2131624120;
    public static final int frame_20 = 2131624121;
    public static final int frame_21 = 2131624122;
    public static final int frame_22 = 2131624123;
    public static final int frame_23 = 2131624124;
    public static final int frame_24 = 2131624125;
    public static final int frame_25 = 2131624126;
    public static final int frame_26 = 2131624127;
    public static final int frame_27 = 2131624128;
    public static final int frame_28 = 2131624129;
    public static final int frame_29 = 2131624130;
    public static final int frame_3 = 2131624131;
    public static final int frame_4 = 2131624132;
    public static final int frame_5 = 2131624133;
    public static final int frame_6 = 2131624134;
    public static final int frame_7 = 2131624135;
    public static final int frame_8 = 2131624136;
    public static final int frame_9 = 2131624137;
    /**
     * The freband_ entries follow text order as well: 160mhz is 2131624138, 20mhz is 2131624139,
     * 40mhz is 2131624140 and 80mhz is 2131624141. Sorting these IDs numerically therefore puts
     * the 160 entry before the 20 entry instead of ordering them by width.
     */
    public static final int freband_160mhz = 2131624138;
    public static final int freband_20mhz = 2131624139;
    public static final int freband_40mhz = 2131624140;
    public static final int freband_80mhz = 2131624141;
    public static final int g5 = 2131624142;
    public static final int group_icon_white = 2131624143;
    public static final int help = 2131624150;
    public static final int history_newucd = 2131624151;
    public static final int home = 2131624152;
    public static final int home_separator = 2131624166;
    public static final int ic_add_black = 2131624168;
    public static final int ic_add_grey = 2131624169;
    public static final int ic_add_volume = 2131624170;
    public static final int ic_ap_update_timer = 2131624173;
    public static final int ic_back_gray = 2131624177;
    public static final int ic_bluetoothconnection = 2131624178;
    public static final int ic_close_volume = 2131624181;
    public static final int ic_down = 2131624182;
    public static final int ic_launcher = 2131624184;
    public static final int ic_launcher_round = 2131624185;
    public static final int ic_planner_roam = 2131624190;
    public static final int ic_reduce_black = 2131624193;
    public static final int ic_reduce_grey = 2131624194;
    public static final int ic_start = 2131624204;
    public static final int ic_start_blue = 2131624205;
    public static final int ic_tool_hone = 2131624207;
    public static final int ic_tool_shop = 2131624208;
    public static final int ic_up = 2131624209;
    public static final int ic_wificonnection = 2131624210;
    public static final int icon_add = 2131624211;
    public static final int icon_address_delete = 2131624212;
    public static final int icon_address_edit = 2131624213;
    public static final int icon_address_histroy = 2131624214;
    public static final int icon_bottom = 2131624215;
    public static final int icon_con_n = 2131624216;
    public static final int icon_exp_n = 2131624217;
    public static final int icon_history = 2131624218;
    public static final int icon_location = 2131624219;
    public static final int icon_mine = 2131624220;
    public static final int icon_scenes_add = 2131624221;
    public static final int icon_scenes_airport = 2131624222;
    public static final int icon_scenes_custom = 2131624223;
    public static final int icon_scenes_education = 2131624224;
    public static final int icon_scenes_exhibition = 2131624225;
    public static final int icon_scenes_high_desity = 2131624226;
    public static final int icon_scenes_hotel = 2131624227;
    public static final int icon_scenes_mall = 2131624228;
    public static final int icon_scenes_medical = 2131624229;
    public static final int icon_scenes_office = 2131624230;
    public static final int icon_scenes_rail = 2131624231;
    public static final int icon_scenes_shop_floor = 2131624232;
    public static final int icon_scenes_waerhouse = 2131624233;
    public static final int icon_top = 2131624234;
    public static final int img_speedtest_big = 2131624236;
    public static final int img_speedtest_en = 2131624237;
    public static final int img_wifitest_big = 2131624238;
    public static final int img_wifitest_en = 2131624239;
    public static final int import_project = 2131624240;
    public static final int innernet_close = 2131624241;
    public static final int input = 2131624242;
    public static final int input_bg = 2131624243;
    public static final int input_pic_name = 2131624244;
    public static final int internet_back2 = 2131624246;
    public static final int internet_detail_back = 2131624247;
    public static final int internet_detail_back2 = 2131624248;
    public static final int internet_detail_title = 2131624249;
    public static final int intranal_setting = 2131624250;
    public static final int ipop_reconnect = 2131624251;
    public static final int item_bg = 2131624252;
    public static final int item_bg_new = 2131624253;
    /**
     * The kv_N_en and kv_N_zh pairs follow the same pattern as the ai_ pairs, running from
     * 2131624256 to 2131624265. For N from 2 to 6, kv_N_zh equals kv_N_en + 1.
     */
    public static final int kv_2_en = 2131624256;
    public static final int kv_2_zh = 2131624257;
    public static final int kv_3_en = 2131624258;
    public static final int kv_3_zh = 2131624259;
    public static final int kv_4_en = 2131624260;
    public static final int kv_4_zh = 2131624261;
    public static final int kv_5_en = 2131624262;
    public static final int kv_5_zh = 2131624263;
    public static final int kv_6_en = 2131624264;
    public static final int kv_6_zh = 2131624265;
    public static final int line_icon = 2131624268;
    public static final int loading_bg = 2131624269;
    public static final int loading_icon = 2131624270;
    public static final int local_device_bg = 2131624271;
    public static final int login_bt = 2131624274;
    /**
     * The sixty-four logo_ entries form one unbroken run from 2131624276 to 2131624339, in text
     * order. logo_other sits in that order at 2131624317 rather than at the end, so it is not the
     * run's upper bound.
     */
    public static final int logo_360 = 2131624276;
    public static final int logo_adslr = 2131624277;
    public static final int logo_apple = 2131624278;
    public static final int logo_aruba = 2131624279;
    public static final int logo_asus = 2131624280;
    public static final int logo_autelan = 2131624281;
    public static final int logo_bhuwifi = 2131624282;
    public static final int logo_blink = 2131624283;
    public static final int logo_cisco = 2131624284;
    public static final int logo_coolpad = 2131624285;
    public static final int logo_dahua = 2131624286;
    public static final int logo_dcn = 2131624287;
    public static final int logo_digitalchina = 2131624288;
    public static final int logo_dlink = 2131624289;
    public static final int logo_dunchong = 2131624290;
    public static final int logo_fastcom = 2131624291;
    public static final int logo_gbcom = 2131624292;
    public static final int logo_gionee = 2131624293;
    public static final int logo_h3c = 2131624294;
    public static final int logo_hikvision = 2131624295;
    public static final int logo_hiwifi = 2131624296;
    public static final int logo_htc = 2131624297;
    public static final int logo_huawei = 2131624298;
    public static final int logo_ikuai = 2131624299;
    public static final int logo_intel = 2131624300;
    public static final int logo_ipcom = 2131624301;
    public static final int logo_jcg = 2131624302;
    public static final int logo_lemobile = 2131624303;
    public static final int logo_lenovo = 2131624304;
    public static final int logo_lg = 2131624305;
    public static final int logo_liteon = 2131624306;
    public static final int logo_meizu = 2131624307;
    public static final int logo_mercury = 2131624308;
    public static final int logo_motorola = 2131624309;
    public static final int logo_netgear = 2131624310;
    public static final int logo_nintendo = 2131624311;
    public static final int logo_nokia = 2131624312;
    public static final int logo_nubia = 2131624313;
    public static final int logo_nuera = 2131624314;
    public static final int logo_oneplus = 2131624315;
    public static final int logo_oppo = 2131624316;
    public static final int logo_other = 2131624317;
    public static final int logo_phicomm = 2131624318;
    public static final int logo_prime = 2131624319;
    public static final int logo_ruckus = 2131624320;
    public static final int logo_ruijie = 2131624321;
    public static final int logo_samsung = 2131624322;
    public static final int logo_smartisan = 2131624323;
    public static final int logo_sony = 2131624324;
    public static final int logo_startnet = 2131624325;
    public static final int logo_sundray = 2131624326;
    public static final int logo_tenda = 2131624327;
    public static final int logo_totolink = 2131624328;
    public static final int logo_tplink = 2131624329;
    public static final int logo_ubiquiti = 2131624330;
    public static final int logo_utt = 2131624331;
    public static final int logo_vivo = 2131624332;
    public static final int logo_wavlink = 2131624333;
    public static final int logo_wayos = 2131624334;
    public static final int logo_wiwide = 2131624335;
    public static final int logo_xiaomi = 2131624336;
    public static final int logo_zion = 2131624337;
    public static final int logo_zte = 2131624338;
    public static final int logo_zuk = 2131624339;
    public static final int lost_bag = 2131624340;
    public static final int map_search = 2131624341;
    public static final int map_search_gray = 2131624342;
    public static final int marker_start_icon = 2131624344;
    public static final int menu_add = 2131624345;
    public static final int menu_del = 2131624346;
    public static final int messageicon = 2131624347;
    public static final int more = 2131624348;
    public static final int more_gray = 2131624349;
    public static final int more_icon = 2131624350;
    public static final int more_icon_new = 2131624351;
    public static final int more_white = 2131624352;
    public static final int my_tool_box = 2131624353;
    public static final int net_blue = 2131624354;
    public static final int net_gray = 2131624355;
    public static final int net_safe = 2131624356;
    public static final int net_speed = 2131624357;
    public static final int network_delay_icon = 2131624358;
    public static final int network_security_icon = 2131624359;
    public static final int new_homepage_guide = 2131624360;
    public static final int new_location = 2131624370;
    public static final int new_login_user_arrow_down = 2131624371;
    public static final int new_login_user_arrow_right = 2131624372;
    public static final int new_select_photo = 2131624373;
    public static final int new_take_photo = 2131624374;
    public static final int new_wifi = 2131624375;
    public static final int nohistory_src = 2131624378;
    public static final int notcomplete = 2131624379;
    public static final int officeother = 2131624380;
    public static final int offline_ap_real = 2131624381;
    public static final int oneline_tip = 2131624382;
    public static final int open_detail = 2131624384;
    /**
     * The open_name_N pairs run from 2131624385 to 2131624392 for N from 2 to 5 only; there is no
     * open_name_6 pair, unlike the ai_ and kv_ series. Within each pair, zh equals en + 1.
     */
    public static final int open_name_2_en = 2131624385;
    public static final int open_name_2_zh = 2131624386;
    public static final int open_name_3_en = 2131624387;
    public static final int open_name_3_zh = 2131624388;
    public static final int open_name_4_en = 2131624389;
    public static final int open_name_4_zh = 2131624390;
    public static final int open_name_5_en = 2131624391;
    public static final int open_name_5_zh = 2131624392;
    public static final int overal_offlineswitch = 2131624393;
    public static final int overal_onlineswitch = 2131624394;
    public static final int overlap_ap = 2131624395;
    public static final int pic_background = 2131624398;
    public static final int ping_change_view = 2131624413;
    public static final int planner_project = 2131624414;
    public static final int planner_uninstall_blue = 2131624415;
    public static final int poi_marker_1 = 2131624421;
    public static final int point4 = 2131624422;
    public static final int point_back = 2131624423;
    public static final int pop_arrow_down = 2131624424;
    public static final int pop_check_pic = 2131624425;
    public static final int pretest_icon = 2131624426;
    public static final int problem_diagnosis_icon = 2131624427;
    public static final int problem_offlineswitch = 2131624428;
    public static final int problem_onlineswitch = 2131624429;
    public static final int problem_real = 2131624430;
    public static final int problem_wlan = 2131624431;
    public static final int problen_wlanswitch = 2131624432;
    public static final int project_icon = 2131624434;
    public static final int pull_to_refresh_arrow = 2131624436;
    public static final int qiehuan = 2131624437;
    public static final int qiehuan_dianji = 2131624438;
    public static final int qualified_icon = 2131624439;
    public static final int quick_operation = 2131624440;
    public static final int radio_selected = 2131624441;
    public static final int radio_unselected = 2131624442;
    /**
     * rate_1 has no rate_2 or higher here, so any code that builds a rate level into an ID can
     * rely only on this single value.
     */
    public static final int rate_1 = 2131624443;
    public static final int real_ap = 2131624444;
    public static final int register_email = 2131624449;
    public static final int register_lock = 2131624450;
    public static final int register_msp = 2131624451;
    public static final int register_phone = 2131624452;
    public static final int rember_select = 2131624453;
    public static final int remember_click = 2131624454;
    public static final int remember_unclick = 2131624455;
    public static final int right_arrow = 2131624456;
    public static final int right_row = 2131624458;
    public static final int roam_end_time = 2131624460;
    public static final int roam_location_icon = 2131624461;
    public static final int roam_process = 2131624462;
    public static final int roam_start_time = 2131624463;
    public static final int roam_tip = 2131624464;
    public static final int roating_icon = 2131624465;
    public static final int root_bg = 2131624466;
    public static final int round_bg = 2131624467;
    public static final int round_icon = 2131624468;
    public static final int row_down = 2131624469;
    public static final int row_up = 2131624470;
    public static final int scan_input = 2131624471;
    public static final int scan_legend = 2131624472;
    public static final int scan_light = 2131624473;
    public static final int scan_mac_tip = 2131624474;
    public static final int scan_num_edit = 2131624475;
    public static final int scan_zoom_in = 2131624476;
    public static final int scan_zoom_out = 2131624477;
    public static final int scankit_back_mirroring = 2131624478;
    public static final int scankit_ic_photo = 2131624479;
    public static final int search_clear_pressed = 2131624481;
    public static final int search_view_background = 2131624482;
    public static final int search_view_delete = 2131624483;
    public static final int search_view_search = 2131624484;
    public static final int search_white_icon = 2131624485;
    public static final int see_inter_point = 2131624486;
    public static final int seeinterprompt = 2131624487;
    public static final int select_all_icon = 2131624488;
    public static final int select_bule_icon = 2131624489;
    public static final int select_green_icon = 2131624490;
    public static final int select_off_btn = 2131624491;
    public static final int select_off_btn_new = 2131624492;
    public static final int select_on_btn = 2131624493;
    public static final int select_on_btn_new = 2131624494;
    public static final int select_on_btn_new2 = 2131624495;
    public static final int setting_newucd = 2131624496;
    public static final int settings_bg = 2131624497;
    public static final int setup_icon = 2131624498;
    public static final int share = 2131624499;
    public static final int share_apk = 2131624500;
    public static final int show_pic = 2131624501;
    public static final int signal_bg = 2131624502;
    public static final int signal_intensity_icon = 2131624503;
    public static final int signal_strength_selected = 2131624504;
    public static final int signal_strength_unselected = 2131624505;
    public static final int sort_icon = 2131624508;
    public static final int speed_bar_fast = 2131624509;
    public static final int speed_bar_normal = 2131624510;
    public static final int speed_bar_slow = 2131624511;
    public static final int speed_bg = 2131624512;
    public static final int speed_location = 2131624513;
    public static final int speed_select = 2131624514;
    public static final int speed_title_back = 2131624515;
    public static final int speed_unselect = 2131624516;
    public static final int speed_wifi = 2131624517;
    /**
     * speedbar_1 to speedbar_3 are consecutive (2131624518 to 2131624520), and the two grey
     * variants follow directly at 2131624521 and 2131624522. Because there is no speedbar_gray1,
     * the grey entries do not line up one for one with the numbered ones.
     */
    public static final int speedbar_1 = 2131624518;
    public static final int speedbar_2 = 2131624519;
    public static final int speedbar_3 = 2131624520;
    public static final int speedbar_gray2 = 2131624521;
    public static final int speedbar_gray3 = 2131624522;
    public static final int ssid_config_bridge = 2131624523;
    public static final int ssid_config_nat = 2131624524;
    public static final int stablitytest_title_setting = 2131624525;
    public static final int suggestion_close = 2131624526;
    public static final int suggestion_show = 2131624527;
    public static final int summary_arrow = 2131624528;
    /**
     * Text order interleaves the two switch pairs: switch_off_new 2131624529, switch_offline
     * 2131624530, switch_on_new 2131624531, switch_online 2131624532. As a result, the on and off
     * images of one pair are two apart, not adjacent.
     */
    public static final int switch_off_new = 2131624529;
    public static final int switch_offline = 2131624530;
    public static final int switch_on_new = 2131624531;
    public static final int switch_online = 2131624532;
    public static final int switch_wlan = 2131624533;
    public static final int sys_delete = 2131624534;
    public static final int take_photo = 2131624547;
    public static final int terminal_association_icon = 2131624548;
    public static final int test_failed = 2131624549;
    public static final int test_success = 2131624550;
    public static final int tips_icon = 2131624557;
    public static final int title_back = 2131624558;
    public static final int title_bar_background = 2131624559;
    public static final int title_bg = 2131624560;
    public static final int title_delete_icon = 2131624561;
    public static final int toast_image = 2131624562;
    /**
     * The forty-four tool_ entries run without a break from 2131624563 to 2131624606 in text
     * order. Adding a new tool_ image whose name falls inside this range would shift the numbers
     * of every later entry, which is one reason callers must be rebuilt, as noted on the class.
     */
    public static final int tool_acceptance = 2131624563;
    public static final int tool_antenna_alignment = 2131624564;
    public static final int tool_antennas_direct = 2131624565;
    public static final int tool_ap_calculation = 2131624566;
    public static final int tool_ap_cover_radius = 2131624567;
    public static final int tool_apmode_switch = 2131624568;
    public static final int tool_auto = 2131624569;
    public static final int tool_auto_circle = 2131624570;
    public static final int tool_background = 2131624571;
    public static final int tool_ble_manager = 2131624572;
    public static final int tool_boce = 2131624573;
    public static final int tool_csi_sensing = 2131624574;
    public static final int tool_diagnosis = 2131624575;
    public static final int tool_drivetest = 2131624576;
    public static final int tool_findap = 2131624577;
    public static final int tool_game_speed_test = 2131624578;
    public static final int tool_hardware_quallty_inspection = 2131624579;
    public static final int tool_high_speed_test = 2131624580;
    public static final int tool_home_engineering_survey = 2131624581;
    public static final int tool_home_planner = 2131624582;
    public static final int tool_intranal_speedtest = 2131624583;
    public static final int tool_ipop_manager = 2131624584;
    public static final int tool_licensen = 2131624585;
    public static final int tool_market = 2131624586;
    public static final int tool_multil_test = 2131624587;
    public static final int tool_network_acceptance = 2131624588;
    public static final int tool_network_config = 2131624589;
    public static final int tool_offline_diagnosis = 2131624590;
    public static final int tool_ping = 2131624591;
    public static final int tool_quick_start = 2131624592;
    public static final int tool_roam = 2131624593;
    public static final int tool_scan = 2131624594;
    public static final int tool_scan_entry = 2131624595;
    public static final int tool_scan_replace = 2131624596;
    public static final int tool_search_terminal = 2131624597;
    public static final int tool_seeinterference = 2131624598;
    public static final int tool_speedtest = 2131624599;
    public static final int tool_stability_test = 2131624600;
    public static final int tool_timing_test = 2131624601;
    public static final int tool_tracert = 2131624602;
    public static final int tool_vmos = 2131624603;
    public static final int tool_wanplanner_start = 2131624604;
    public static final int tool_wifi_status = 2131624605;
    public static final int tool_wiki = 2131624606;
    public static final int trend_click_icon = 2131624607;
    public static final int trend_icon = 2131624608;
    public static final int unregister_repeat = 2131624609;
    public static final int unregisterap = 2131624610;
    public static final int unregisterrepeatswitch = 2131624611;
    public static final int unregisterswitch = 2131624612;
    public static final int up_arrow = 2131624613;
    public static final int up_newpic = 2131624614;
    public static final int update_bottom = 2131624615;
    public static final int update_findnew = 2131624616;
    public static final int update_new = 2131624617;
    public static final int warn_select = 2131624619;
    public static final int waste_time = 2131624620;
    public static final int webpage_physical_examination_icon = 2131624621;
    public static final int wholenet_bg = 2131624624;
    public static final int wifi_2s = 2131624625;
    public static final int wifi_4s = 2131624626;
    public static final int wifi_interfere_icon = 2131624627;
    public static final int wifi_monitor_excellent = 2131624628;
    public static final int wifi_monitor_fail = 2131624629;
    public static final int wifi_monitor_good = 2131624630;
    public static final int wifi_monitor_poor = 2131624631;
    public static final int wifi_signal = 2131624632;
    public static final int wifi_status_lock_highlight = 2131624633;
    public static final int wifi_status_lock_normal = 2131624634;
    public static final int wifi_status_trend_highlight = 2131624635;
    public static final int wifi_status_trend_normal = 2131624636;
    public static final int wifi_test_result_bad = 2131624637;
    public static final int wifi_test_result_excellent = 2131624638;
    public static final int wifi_test_result_good = 2131624639;
    public static final int wifil_1s = 2131624640;
    /**
     * The six wifimonitor_tool_ entries are consecutive (2131624641 to 2131624646) and each has a
     * tool_ namesake, but there is no fixed offset between the two. wifimonitor_tool_drivetest
     * minus tool_drivetest is 65, while wifimonitor_tool_multil_test minus tool_multil_test is 56,
     * so mapping one set onto the other needs an explicit table.
     */
    public static final int wifimonitor_tool_drivetest = 2131624641;
    public static final int wifimonitor_tool_findap = 2131624642;
    public static final int wifimonitor_tool_multil_test = 2131624643;
    public static final int wifimonitor_tool_search_terminal = 2131624644;
    public static final int wifimonitor_tool_seeinterference = 2131624645;
    public static final int wifimonitor_tool_speedtest = 2131624646;
    /**
     * zan holds the highest value, 2131624650. Every field lies between 2131623936 and this value,
     * so all are positive, nonzero and below Integer.MAX_VALUE (2147483647). A value of 0
     * therefore never matches any field here.
     */
    public static final int zan = 2131624650;

    /**
     * Being the only constructor and private, this keeps the class a pure holder of constants. No
     * code shown creates an instance, and reflection is the only way one could be made.
     */
    private R$mipmap() {
    }
}

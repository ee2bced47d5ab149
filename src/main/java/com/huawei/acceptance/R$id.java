/*
 * Gives each view and layout name a fixed int value through public static final fields that
 * callers read directly; nothing here holds mutable state, runs code or needs a call order. Every
 * initializer is an int literal, so each field is a compile-time constant that javac copies into
 * the classes naming it. A changed value here takes effect there only after those classes are
 * recompiled. Values rise by one per declaration, in name order, except at the step from listView
 * to scankit_restart_preview. So within either run a neighbour's value can be checked from its
 * position.
 */
package com.huawei.acceptance;

// Generated resource-id class: integer identifier constants for views and layouts.
public final class R$id {
    /**
     * In decimal this value is 2131297202: 0x7f0903b2 is 0x7f090000 (2131296256) plus 0x3b2 (946).
     * Logs and debuggers often print ids in decimal, so that form is the one to search for. Being
     * the lowest value declared here, it starts the first run of consecutive values.
     */
    public static final int image_user_pwd = 0x7f0903b2;
    public static final int image_view = 0x7f0903b3;
    public static final int image_zoom_in = 0x7f0903b4;
    public static final int image_zoom_out = 0x7f0903b5;
    /**
     * The order is by character code, not by dictionary: "image_" sorts before "images" because
     * '_' (0x5f) is below 's' (0x73). So imagesTitleBlockLayout gets 0x7f0903b6, one above
     * image_zoom_out, and imageview follows at 0x7f0903b7.
     */
    public static final int imagesTitleBlockLayout = 0x7f0903b6;
    public static final int imageview = 0x7f0903b7;
    public static final int img = 0x7f0903b8;
    /**
     * Uppercase letters sort before '_' and lowercase letters after it, so the imgX names here
     * fall between img and img_acceptance. For example imgUpdate is 0x7f0903c4 and img_acceptance
     * is 0x7f0903c5, though a case-insensitive sort would swap other entries around them.
     */
    public static final int imgConfigLoading = 0x7f0903b9;
    public static final int imgConflictLoading = 0x7f0903ba;
    public static final int imgEdit = 0x7f0903bb;
    public static final int imgLeft = 0x7f0903bc;
    public static final int imgMore = 0x7f0903bd;
    public static final int imgNetLoading = 0x7f0903be;
    public static final int imgRename = 0x7f0903bf;
    public static final int imgRight = 0x7f0903c0;
    public static final int imgSelect = 0x7f0903c1;
    public static final int imgTime = 0x7f0903c2;
    public static final int imgType = 0x7f0903c3;
    public static final int imgUpdate = 0x7f0903c4;
    /**
     * Because these are compile-time constants, they can serve as case labels in a switch over an
     * id. Two labels in one switch with the same value fail to compile. Within this class that
     * cannot happen, since the values strictly increase line by line.
     */
    public static final int img_acceptance = 0x7f0903c5;
    public static final int img_back = 0x7f0903c6;
    public static final int img_btn = 0x7f0903c7;
    public static final int img_delete = 0x7f0903c8;
    public static final int img_discovery = 0x7f0903c9;
    public static final int img_drive_item = 0x7f0903ca;
    public static final int img_engineer_surver = 0x7f0903cb;
    public static final int img_mode_switch = 0x7f0903cc;
    public static final int img_personal_info_list = 0x7f0903cd;
    public static final int img_ping = 0x7f0903ce;
    public static final int img_privacy = 0x7f0903cf;
    public static final int img_right = 0x7f0903d0;
    public static final int img_setting = 0x7f0903d1;
    public static final int img_type_1 = 0x7f0903d2;
    public static final int img_type_2 = 0x7f0903d3;
    public static final int img_user_agreement = 0x7f0903d4;
    public static final int img_view = 0x7f0903d5;
    public static final int img_wlan_planner = 0x7f0903d6;
    /**
     * img_ sorts before imgv_ because '_' (0x5f) is below 'v' (0x76). So the five imgv_bottomMenu_
     * constants take 0x7f0903d7 through 0x7f0903db straight after img_wlan_planner at 0x7f0903d6.
     */
    public static final int imgv_bottomMenu_home = 0x7f0903d7;
    public static final int imgv_bottomMenu_insight = 0x7f0903d8;
    public static final int imgv_bottomMenu_me = 0x7f0903d9;
    public static final int imgv_bottomMenu_site = 0x7f0903da;
    public static final int imgv_bottomMenu_tool = 0x7f0903db;
    public static final int immediateStop = 0x7f0903dc;
    public static final int import_btn = 0x7f0903dd;
    public static final int import_picture_relative = 0x7f0903de;
    public static final int importance_point = 0x7f0903df;
    public static final int importance_txt = 0x7f0903e0;
    public static final int included = 0x7f0903e1;
    public static final int indeterminate = 0x7f0903e2;
    public static final int indicator_status_layout = 0x7f0903e3;
    public static final int indicator_tip_layout = 0x7f0903e4;
    public static final int indicator_tip_text = 0x7f0903e5;
    public static final int info = 0x7f0903e6;
    public static final int input_layout = 0x7f0903e7;
    public static final int insert = 0x7f0903e8;
    public static final int inspection_result_total_title = 0x7f0903e9;
    public static final int inspection_title = 0x7f0903ea;
    public static final int intellig_dialog = 0x7f0903eb;
    public static final int interfere24_desc = 0x7f0903ec;
    public static final int interfere5_desc = 0x7f0903ed;
    public static final int interference_chart = 0x7f0903ee;
    public static final int internet_interval_layout = 0x7f0903ef;
    public static final int interval_spinner = 0x7f0903f0;
    public static final int interval_tip = 0x7f0903f1;
    public static final int invisible = 0x7f0903f2;
    public static final int inward = 0x7f0903f3;
    public static final int ip_address = 0x7f0903f4;
    public static final int iperf_titlebar = 0x7f0903f5;
    public static final int iperf_web = 0x7f0903f6;
    public static final int ipppoe_user = 0x7f0903f7;
    /**
     * A digit sorts before '_', so is245 (0x7f0903f8) comes before is_connect (0x7f0903f9). The
     * name is used as it stands.
     */
    public static final int is245 = 0x7f0903f8;
    public static final int is_connect = 0x7f0903f9;
    public static final int is_remeber = 0x7f0903fa;
    public static final int iscomplete = 0x7f0903fb;
    public static final int isfreband = 0x7f0903fc;
    public static final int italic = 0x7f0903fd;
    public static final int item = 0x7f0903fe;
    public static final int item_container = 0x7f0903ff;
    /**
     * The step from 0x7f0903ff (item_container) to 0x7f090400 is still +1. Only the hex digits
     * roll over, so a search for neighbouring ids must not assume the upper digits stay the same.
     */
    public static final int item_name = 0x7f090400;
    public static final int item_select = 0x7f090401;
    public static final int item_text = 0x7f090402;
    public static final int item_touch_helper_previous_elevation = 0x7f090403;
    public static final int item_txt_gv = 0x7f090404;
    /**
     * An uppercase letter sorts before '_', so ivCancel, ivFlash and ivScan (0x7f090405 to
     * 0x7f090407) come before iv_aboutus_icon at 0x7f090408. They are separate constants from any
     * lowercase iv_ name.
     */
    public static final int ivCancel = 0x7f090405;
    public static final int ivFlash = 0x7f090406;
    public static final int ivScan = 0x7f090407;
    public static final int iv_aboutus_icon = 0x7f090408;
    public static final int iv_aboutus_more = 0x7f090409;
    public static final int iv_add = 0x7f09040a;
    public static final int iv_address = 0x7f09040b;
    public static final int iv_adjacent_interference_icon = 0x7f09040c;
    public static final int iv_adjacent_line = 0x7f09040d;
    public static final int iv_ap = 0x7f09040e;
    public static final int iv_apType_img = 0x7f09040f;
    public static final int iv_ap_relate_icon = 0x7f090410;
    public static final int iv_arp_fraud_icon = 0x7f090411;
    public static final int iv_arrow = 0x7f090412;
    public static final int iv_back = 0x7f090413;
    public static final int iv_base_info_title_icon = 0x7f090414;
    public static final int iv_ble_choose_device = 0x7f090415;
    public static final int iv_change_map = 0x7f090416;
    public static final int iv_channel_analysis_icon = 0x7f090417;
    public static final int iv_checked = 0x7f090418;
    public static final int iv_choose_device = 0x7f090419;
    public static final int iv_choose_server = 0x7f09041a;
    public static final int iv_clear = 0x7f09041b;
    public static final int iv_close_tips = 0x7f09041c;
    public static final int iv_cloud = 0x7f09041d;
    public static final int iv_color = 0x7f09041e;
    public static final int iv_contactus_icon = 0x7f09041f;
    public static final int iv_contactus_more = 0x7f090420;
    public static final int iv_customconmmand = 0x7f090421;
    public static final int iv_delete = 0x7f090422;
    public static final int iv_diagnosis_title_icon = 0x7f090423;
    public static final int iv_dns_hijacking_icon = 0x7f090424;
    public static final int iv_domain = 0x7f090425;
    /**
     * iv_dot1 through iv_dot5 are five consecutive values, 0x7f090426 to 0x7f09042a. Code that
     * steps through them by adding 1 to iv_dot1 depends on this adjacency, which holds only as
     * long as no name is inserted between them and the class is rebuilt.
     */
    public static final int iv_dot1 = 0x7f090426;
    public static final int iv_dot2 = 0x7f090427;
    public static final int iv_dot3 = 0x7f090428;
    public static final int iv_dot4 = 0x7f090429;
    public static final int iv_dot5 = 0x7f09042a;
    public static final int iv_dotThree = 0x7f09042b;
    public static final int iv_dotTwo = 0x7f09042c;
    public static final int iv_edit_name = 0x7f09042d;
    public static final int iv_encryption_icon = 0x7f09042e;
    public static final int iv_excel_icon = 0x7f09042f;
    public static final int iv_eye = 0x7f090430;
    public static final int iv_feedback_icon = 0x7f090431;
    public static final int iv_feedback_more = 0x7f090432;
    public static final int iv_file = 0x7f090433;
    public static final int iv_first = 0x7f090434;
    public static final int iv_first1 = 0x7f090435;
    public static final int iv_fishing_wifi_icon = 0x7f090436;
    public static final int iv_goto_bottom = 0x7f090437;
    public static final int iv_hand = 0x7f090438;
    public static final int iv_head_icon = 0x7f090439;
    public static final int iv_help = 0x7f09043a;
    public static final int iv_history = 0x7f09043b;
    public static final int iv_icon = 0x7f09043c;
    public static final int iv_internet_icon = 0x7f09043d;
    public static final int iv_invalidTip = 0x7f09043e;
    public static final int iv_left = 0x7f09043f;
    public static final int iv_leftImage = 0x7f090440;
    public static final int iv_loading = 0x7f090441;
    public static final int iv_message = 0x7f090442;
    public static final int iv_more = 0x7f090443;
    public static final int iv_mul_point_test_icon = 0x7f090444;
    public static final int iv_nav_indicator = 0x7f090445;
    public static final int iv_network_security_icon = 0x7f090446;
    public static final int iv_next = 0x7f090447;
    public static final int iv_no = 0x7f090448;
    public static final int iv_normal = 0x7f090449;
    public static final int iv_obstacle_color = 0x7f09044a;
    public static final int iv_open = 0x7f09044b;
    public static final int iv_pager = 0x7f09044c;
    public static final int iv_password = 0x7f09044d;
    public static final int iv_petal_logo = 0x7f09044e;
    public static final int iv_pic = 0x7f09044f;
    public static final int iv_ping_icon = 0x7f090450;
    public static final int iv_ping_time = 0x7f090451;
    public static final int iv_placeholder1 = 0x7f090452;
    public static final int iv_placeholder2 = 0x7f090453;
    public static final int iv_placeholder3 = 0x7f090454;
    public static final int iv_point = 0x7f090455;
    public static final int iv_point_four = 0x7f090456;
    public static final int iv_point_one = 0x7f090457;
    public static final int iv_point_three = 0x7f090458;
    public static final int iv_point_two = 0x7f090459;
    public static final int iv_progress = 0x7f09045a;
    public static final int iv_progress_2 = 0x7f09045b;
    public static final int iv_progress_ring = 0x7f09045c;
    public static final int iv_quick = 0x7f09045d;
    public static final int iv_radio_fre = 0x7f09045e;
    public static final int iv_right = 0x7f09045f;
    public static final int iv_right_arrow = 0x7f090460;
    public static final int iv_roating = 0x7f090461;
    public static final int iv_safety_title_icon = 0x7f090462;
    public static final int iv_same_interference_icon = 0x7f090463;
    public static final int iv_same_line = 0x7f090464;
    public static final int iv_scan_light = 0x7f090465;
    public static final int iv_scan_mac = 0x7f090466;
    public static final int iv_scan_sn = 0x7f090467;
    public static final int iv_scan_sn_mac = 0x7f090468;
    public static final int iv_scenes = 0x7f090469;
    public static final int iv_search_ap_icon = 0x7f09046a;
    public static final int iv_search_terminal_icon = 0x7f09046b;
    public static final int iv_second = 0x7f09046c;
    public static final int iv_see_interference_icon = 0x7f09046d;
    public static final int iv_selected = 0x7f09046e;
    public static final int iv_setting_icon = 0x7f09046f;
    public static final int iv_setting_more_2 = 0x7f090470;
    public static final int iv_setting_title = 0x7f090471;
    public static final int iv_settings = 0x7f090472;
    public static final int iv_share = 0x7f090473;
    public static final int iv_share_icon = 0x7f090474;
    public static final int iv_share_more = 0x7f090475;
    public static final int iv_show_barchart = 0x7f090476;
    public static final int iv_show_trend = 0x7f090477;
    public static final int iv_signal_icon = 0x7f090478;
    public static final int iv_signal_line = 0x7f090479;
    public static final int iv_signal_title_icon = 0x7f09047a;
    public static final int iv_slow = 0x7f09047b;
    public static final int iv_smart_question = 0x7f09047c;
    public static final int iv_speed_icon = 0x7f09047d;
    public static final int iv_speed_line = 0x7f09047e;
    public static final int iv_speed_test_icon = 0x7f09047f;
    public static final int iv_speed_title_icon = 0x7f090480;
    public static final int iv_start = 0x7f090481;
    public static final int iv_start_selected = 0x7f090482;
    public static final int iv_station_connect_icon = 0x7f090483;
    public static final int iv_status = 0x7f090484;
    public static final int iv_switch_close = 0x7f090485;
    public static final int iv_tcp_result = 0x7f090486;
    public static final int iv_test_setting = 0x7f090487;
    public static final int iv_third = 0x7f090488;
    public static final int iv_tips = 0x7f090489;
    public static final int iv_title = 0x7f09048a;
    public static final int iv_title_icon = 0x7f09048b;
    public static final int iv_traceroute = 0x7f09048c;
    public static final int iv_user_detail = 0x7f09048d;
    public static final int iv_username = 0x7f09048e;
    public static final int iv_version_update_icon = 0x7f09048f;
    public static final int iv_version_update_more = 0x7f090490;
    public static final int iv_virture = 0x7f090491;
    public static final int iv_vmos_icon = 0x7f090492;
    public static final int iv_walking_test_icon = 0x7f090493;
    public static final int iv_web_connect_icon = 0x7f090494;
    public static final int iv_webpage_exper_icon = 0x7f090495;
    public static final int iv_wifi = 0x7f090496;
    public static final int iv_wifi_interfere_icon = 0x7f090497;
    public static final int iv_wifi_interference_icon = 0x7f090498;
    public static final int iv_yes = 0x7f090499;
    public static final int iv_zoom_in = 0x7f09049a;
    public static final int iv_zoom_out = 0x7f09049b;
    /**
     * iv_ sorts before ivi because '_' is below 'i', so iviv (0x7f09049c) follows iv_zoom_out
     * (0x7f09049b). The odd name is kept as it stands.
     */
    public static final int iviv = 0x7f09049c;
    public static final int jumpToEnd = 0x7f09049d;
    public static final int jumpToStart = 0x7f09049e;
    public static final int konw_tv = 0x7f09049f;
    /**
     * The kv_ constants run from kv_2 at 0x7f0904a0 to kv_6 at 0x7f0904a4. No kv_1 is declared
     * here, so index arithmetic based on a kv_1 would need its own value.
     */
    public static final int kv_2 = 0x7f0904a0;
    public static final int kv_3 = 0x7f0904a1;
    public static final int kv_4 = 0x7f0904a2;
    public static final int kv_5 = 0x7f0904a3;
    public static final int kv_6 = 0x7f0904a4;
    public static final int label = 0x7f0904a5;
    public static final int label_all = 0x7f0904a6;
    public static final int label_customize_alert = 0x7f0904a7;
    public static final int label_input_customize_alert = 0x7f0904a8;
    public static final int label_title = 0x7f0904a9;
    public static final int labeled = 0x7f0904aa;
    public static final int lastUpdate = 0x7f0904ab;
    public static final int lasts_time = 0x7f0904ac;
    public static final int launch_product_query = 0x7f0904ad;
    public static final int layer = 0x7f0904ae;
    public static final int layout = 0x7f0904af;
    /**
     * Numbered layout names sort as strings, not as numbers. layout1 (0x7f0904b0) is followed by
     * layout10 through layout19 (0x7f0904b1 to 0x7f0904ba), then layout2 at 0x7f0904bb. So layoutN
     * + 1 is not layout(N+1).
     */
    public static final int layout1 = 0x7f0904b0;
    public static final int layout10 = 0x7f0904b1;
    public static final int layout11 = 0x7f0904b2;
    public static final int layout12 = 0x7f0904b3;
    public static final int layout13 = 0x7f0904b4;
    public static final int layout14 = 0x7f0904b5;
    public static final int layout15 = 0x7f0904b6;
    public static final int layout16 = 0x7f0904b7;
    public static final int layout17 = 0x7f0904b8;
    public static final int layout18 = 0x7f0904b9;
    public static final int layout19 = 0x7f0904ba;
    public static final int layout2 = 0x7f0904bb;
    public static final int layout20 = 0x7f0904bc;
    public static final int layout3 = 0x7f0904bd;
    public static final int layout4 = 0x7f0904be;
    public static final int layout5 = 0x7f0904bf;
    /**
     * layout9 (0x7f0904c0) directly follows layout5 (0x7f0904bf), because layout6, layout7 and
     * layout8 are not declared here. The next value, 0x7f0904c1, goes to layoutAP, since a digit
     * sorts before an uppercase letter.
     */
    public static final int layout9 = 0x7f0904c0;
    /**
     * The layoutX names in camel case come before every layout_ name, because uppercase letters
     * sort below '_'. For example layoutWifi is 0x7f0904ea and layout_Encryption is 0x7f0904eb.
     */
    public static final int layoutAP = 0x7f0904c1;
    public static final int layoutBSSID = 0x7f0904c2;
    public static final int layoutBarType = 0x7f0904c3;
    public static final int layoutBle = 0x7f0904c4;
    public static final int layoutConfig = 0x7f0904c5;
    public static final int layoutConflict = 0x7f0904c6;
    public static final int layoutConflictTestDetail = 0x7f0904c7;
    public static final int layoutCurrentConfigDetail = 0x7f0904c8;
    public static final int layoutDHCP = 0x7f0904c9;
    public static final int layoutDownDetail = 0x7f0904ca;
    public static final int layoutDownLimit = 0x7f0904cb;
    public static final int layoutGatewayDHCP = 0x7f0904cc;
    public static final int layoutHide = 0x7f0904cd;
    public static final int layoutIperf = 0x7f0904ce;
    public static final int layoutLeaderAP = 0x7f0904cf;
    public static final int layoutLoading = 0x7f0904d0;
    public static final int layoutName = 0x7f0904d1;
    public static final int layoutNameTip = 0x7f0904d2;
    public static final int layoutNet = 0x7f0904d3;
    public static final int layoutNetTestDetail = 0x7f0904d4;
    public static final int layoutOpenTime = 0x7f0904d5;
    public static final int layoutPingSetting = 0x7f0904d6;
    public static final int layoutProgress = 0x7f0904d7;
    public static final int layoutPsk = 0x7f0904d8;
    public static final int layoutPwd = 0x7f0904d9;
    public static final int layoutPwdTip = 0x7f0904da;
    public static final int layoutQrType = 0x7f0904db;
    public static final int layoutRefresh = 0x7f0904dc;
    public static final int layoutRight = 0x7f0904dd;
    public static final int layoutRoam = 0x7f0904de;
    public static final int layoutSSIDLimitView = 0x7f0904df;
    public static final int layoutTab = 0x7f0904e0;
    public static final int layoutTabAll = 0x7f0904e1;
    public static final int layoutTerminalLimitView = 0x7f0904e2;
    public static final int layoutTip = 0x7f0904e3;
    public static final int layoutTitle = 0x7f0904e4;
    public static final int layoutToggle_join = 0x7f0904e5;
    public static final int layoutUpDetail = 0x7f0904e6;
    public static final int layoutUpLimit = 0x7f0904e7;
    public static final int layoutUpdate = 0x7f0904e8;
    public static final int layoutUpdating = 0x7f0904e9;
    public static final int layoutWifi = 0x7f0904ea;
    /**
     * Here '_' is followed by an uppercase letter. layout_Encryption and layout_LosePkgRate come
     * before layout_ac because 'E' and 'L' sort below 'a'.
     */
    public static final int layout_Encryption = 0x7f0904eb;
    public static final int layout_LosePkgRate = 0x7f0904ec;
    public static final int layout_ac = 0x7f0904ed;
    public static final int layout_acceptance_result = 0x7f0904ee;
    public static final int layout_adjust_result = 0x7f0904ef;
    public static final int layout_align = 0x7f0904f0;
    public static final int layout_ap = 0x7f0904f1;
    public static final int layout_ap_version = 0x7f0904f2;
    public static final int layout_ar = 0x7f0904f3;
    public static final int layout_arp = 0x7f0904f4;
    public static final int layout_barchart = 0x7f0904f5;
    public static final int layout_base_info = 0x7f0904f6;
    public static final int layout_bottom = 0x7f0904f7;
    public static final int layout_cable_detection = 0x7f0904f8;
    public static final int layout_check_version = 0x7f0904f9;
    public static final int layout_choose_device = 0x7f0904fa;
    public static final int layout_choose_way = 0x7f0904fb;
    public static final int layout_click = 0x7f0904fc;
    public static final int layout_cloud = 0x7f0904fd;
    public static final int layout_config_ip = 0x7f0904fe;
    public static final int layout_config_ssid = 0x7f0904ff;
    /**
     * Another hex rollover: layout_config_ssid is 0x7f0904ff and layout_confirm is 0x7f090500,
     * still one apart.
     */
    public static final int layout_confirm = 0x7f090500;
    public static final int layout_connect = 0x7f090501;
    public static final int layout_container = 0x7f090502;
    public static final int layout_detail = 0x7f090503;
    public static final int layout_device = 0x7f090504;
    public static final int layout_disconnect = 0x7f090505;
    public static final int layout_disconnect_reason = 0x7f090506;
    public static final int layout_disconnect_reason_detail = 0x7f090507;
    public static final int layout_distributed_extranet = 0x7f090508;
    public static final int layout_dns = 0x7f090509;
    public static final int layout_doc = 0x7f09050a;
    public static final int layout_downRate = 0x7f09050b;
    public static final int layout_edit = 0x7f09050c;
    public static final int layout_fishing = 0x7f09050d;
    public static final int layout_fix_testing_tip = 0x7f09050e;
    public static final int layout_fixtip = 0x7f09050f;
    public static final int layout_fw = 0x7f090510;
    public static final int layout_gigabit_optical_module = 0x7f090511;
    public static final int layout_have_read = 0x7f090512;
    public static final int layout_input = 0x7f090513;
    public static final int layout_input_sn = 0x7f090514;
    public static final int layout_ip = 0x7f090515;
    public static final int layout_jitter = 0x7f090516;
    public static final int layout_list = 0x7f090517;
    public static final int layout_log = 0x7f090518;
    public static final int layout_log_detail = 0x7f090519;
    public static final int layout_logo = 0x7f09051a;
    public static final int layout_long_test = 0x7f09051b;
    public static final int layout_net_connect = 0x7f09051c;
    public static final int layout_next = 0x7f09051d;
    public static final int layout_no_device = 0x7f09051e;
    public static final int layout_over = 0x7f09051f;
    public static final int layout_personal_info_list = 0x7f090520;
    public static final int layout_ping = 0x7f090521;
    public static final int layout_ping_detail = 0x7f090522;
    public static final int layout_pkg_loss_rate = 0x7f090523;
    public static final int layout_power = 0x7f090524;
    public static final int layout_pppoe = 0x7f090525;
    public static final int layout_privacy = 0x7f090526;
    public static final int layout_project_scene_ac = 0x7f090527;
    public static final int layout_project_scene_ar = 0x7f090528;
    public static final int layout_project_scene_distributed = 0x7f090529;
    public static final int layout_project_scene_fw = 0x7f09052a;
    public static final int layout_project_scene_switch = 0x7f09052b;
    public static final int layout_prompt = 0x7f09052c;
    public static final int layout_radius = 0x7f09052d;
    public static final int layout_rate = 0x7f09052e;
    public static final int layout_recommend_channel_score = 0x7f09052f;
    public static final int layout_remember = 0x7f090530;
    public static final int layout_room = 0x7f090531;
    public static final int layout_route_state = 0x7f090532;
    public static final int layout_share = 0x7f090533;
    public static final int layout_sn_mac = 0x7f090534;
    public static final int layout_solution = 0x7f090535;
    public static final int layout_speed_diagnosis = 0x7f090536;
    public static final int layout_sta_rssi = 0x7f090537;
    public static final int layout_strength = 0x7f090538;
    public static final int layout_switch = 0x7f090539;
    public static final int layout_switch_tip = 0x7f09053a;
    /**
     * layout_tab (0x7f09053b) and layoutTab (0x7f0904e0) are distinct fields with distinct values.
     * The same holds for layout_tab_all and layoutTabAll. Swapping one spelling for the other in a
     * lookup finds a different view id.
     */
    public static final int layout_tab = 0x7f09053b;
    public static final int layout_tab_all = 0x7f09053c;
    public static final int layout_ten_ge_boards = 0x7f09053d;
    public static final int layout_ten_ge_optical_module = 0x7f09053e;
    public static final int layout_terminal = 0x7f09053f;
    public static final int layout_test = 0x7f090540;
    public static final int layout_test_name = 0x7f090541;
    public static final int layout_test_space = 0x7f090542;
    public static final int layout_tip = 0x7f090543;
    public static final int layout_upRate = 0x7f090544;
    public static final int layout_up_down_rate = 0x7f090545;
    public static final int layout_up_rate = 0x7f090546;
    public static final int layout_update_time = 0x7f090547;
    public static final int layout_url = 0x7f090548;
    public static final int layout_user_agreement = 0x7f090549;
    public static final int layout_user_diagnosis = 0x7f09054a;
    public static final int layout_version_detail = 0x7f09054b;
    public static final int layout_video = 0x7f09054c;
    public static final int layout_wifi = 0x7f09054d;
    public static final int layout_wifi_password = 0x7f09054e;
    /**
     * From here the lead/leader names take 0x7f09054f onward. The values still rise by one in
     * character-code order.
     */
    public static final int lead_ap_config = 0x7f09054f;
    public static final int lead_ap_monitor_title = 0x7f090550;
    public static final int leader_ap_5gFirst = 0x7f090551;
    public static final int leader_ap_autoOptiSwitch = 0x7f090552;
    public static final int leader_ap_key = 0x7f090553;
    public static final int leader_ap_manager_more_recycler = 0x7f090554;
    public static final int leader_ap_manager_recycler = 0x7f090555;
    public static final int leader_ap_name_2g = 0x7f090556;
    public static final int leader_ap_pwd_status_change = 0x7f090557;
    public static final int leader_ap_tip = 0x7f090558;
    public static final int leader_ap_title = 0x7f090559;
    public static final int leader_ap_wifi_5g = 0x7f09055a;
    public static final int leader_ap_wifi_6g = 0x7f09055b;
    public static final int leader_ap_wifi_checkbox_2g = 0x7f09055c;
    public static final int leader_ap_wifi_checkbox_5g = 0x7f09055d;
    public static final int leader_ap_wifi_checkbox_6g = 0x7f09055e;
    public static final int leader_ap_wifi_modify_confirm = 0x7f09055f;
    public static final int ledLine = 0x7f090560;
    public static final int left = 0x7f090561;
    public static final int leftToRight = 0x7f090562;
    public static final int leftVertical = 0x7f090563;
    public static final int left_mask = 0x7f090564;
    public static final int left_text = 0x7f090565;
    public static final int left_text_placeholder = 0x7f090566;
    public static final int left_vertical = 0x7f090567;
    public static final int legacy = 0x7f090568;
    public static final int lepus_base_loading_dialog_progressbar = 0x7f090569;
    public static final int letterListTextView = 0x7f09056a;
    public static final int letterTextView = 0x7f09056b;
    public static final int light_view = 0x7f09056c;
    public static final int limitTip = 0x7f09056d;
    public static final int limit_speed_view = 0x7f09056e;
    public static final int line = 0x7f09056f;
    public static final int line1 = 0x7f090570;
    public static final int line3 = 0x7f090571;
    public static final int line_manned_acceptance = 0x7f090572;
    public static final int line_recommend = 0x7f090573;
    public static final int line_unmanned_acceptance = 0x7f090574;
    public static final int linear = 0x7f090575;
    public static final int linearLayout1 = 0x7f090576;
    public static final int linearmap = 0x7f090577;
    public static final int link_speed_text = 0x7f090578;
    public static final int listMode = 0x7f090579;
    /**
     * listView, at 0x7f09057a (decimal 2131297658), ends the first run. From image_user_pwd at
     * 0x3b2 (946) to 0x57a (1402) there are 457 values, matching the 457 declarations from
     * image_user_pwd through listView.
     */
    public static final int listView = 0x7f09057a;
    /**
     * The value jumps here from 0x7f09057a to 0x7f090905, a difference of 0x38b (907). From this
     * field on the +1 steps resume, so this constant cannot be derived from listView by counting
     * lines.
     */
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
    public static final int scrollView = 0x7f090910;
    public static final int scroll_and_result_include = 0x7f090911;
    /**
     * scroll_view (0x7f090912), scrollView (0x7f090910) and scrollview (0x7f090914) differ only in
     * case and underscores, but they are separate constants with separate values. The view each
     * one finds depends on the exact spelling.
     */
    public static final int scroll_view = 0x7f090912;
    public static final int scrollable = 0x7f090913;
    public static final int scrollview = 0x7f090914;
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
    public static final int seek_ap = 0x7f090935;
    public static final int seek_bar = 0x7f090936;
    public static final int seek_bar_content = 0x7f090937;
    public static final int seek_obstacle = 0x7f090938;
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
     * sharedValueSet and sharedValueUnset are consecutive values, 0x7f090952 and 0x7f090953, in
     * the same int range as every other id here.
     */
    public static final int sharedValueSet = 0x7f090952;
    public static final int sharedValueUnset = 0x7f090953;
    public static final int shortcut = 0x7f090954;
    public static final int showCustom = 0x7f090955;
    public static final int showHome = 0x7f090956;
    public static final int showTitle = 0x7f090957;
    public static final int show_lines = 0x7f090958;
    public static final int show_pwd = 0x7f090959;
    public static final int showrecommand = 0x7f09095a;
    public static final int signal_6g = 0x7f09095b;
    public static final int signal_quality_layout = 0x7f09095c;
    public static final int signal_quality_switch = 0x7f09095d;
    public static final int signal_strength_solution = 0x7f09095e;
    public static final int signal_strength_tips = 0x7f09095f;
    public static final int signal_tv = 0x7f090960;
    public static final int simulation = 0x7f090961;
    public static final int sin = 0x7f090962;
    public static final int singleacceptance_skip = 0x7f090963;
    public static final int six_weaken_content = 0x7f090964;
    public static final int six_weaken_title = 0x7f090965;
    public static final int sixth_view = 0x7f090966;
    public static final int skipCollapsed = 0x7f090967;
    public static final int skipped = 0x7f090968;
    public static final int slide = 0x7f090969;
    public static final int snText1 = 0x7f09096a;
    public static final int snackbar_action = 0x7f09096b;
    public static final int snackbar_text = 0x7f09096c;
    public static final int snap = 0x7f09096d;
    public static final int snapMargins = 0x7f09096e;
    public static final int south = 0x7f09096f;
    public static final int space_view = 0x7f090970;
    public static final int spacer = 0x7f090971;
    public static final int special_effects_controller_view_tag = 0x7f090972;
    public static final int speed = 0x7f090973;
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
    /**
     * ssid, ssid1 and ssid2 take 0x7f09099e to 0x7f0909a0. The shorter name sorts first, as with
     * the other numbered names.
     */
    public static final int ssid = 0x7f09099e;
    public static final int ssid1 = 0x7f09099f;
    public static final int ssid2 = 0x7f0909a0;
    public static final int ssid_edit = 0x7f0909a1;
    public static final int ssid_listview = 0x7f0909a2;
    public static final int ssid_ll = 0x7f0909a3;
    public static final int ssid_text = 0x7f0909a4;
    public static final int ssid_txt = 0x7f0909a5;
    public static final int sta_img = 0x7f0909a6;
    public static final int sta_mac = 0x7f0909a7;
    public static final int sta_recycle = 0x7f0909a8;
    public static final int sta_relative = 0x7f0909a9;
    public static final int sta_signal_img = 0x7f0909aa;
    public static final int stability_btn_confirm = 0x7f0909ab;
    public static final int standard = 0x7f0909ac;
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
    public static final int stop_button = 0x7f0909c3;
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
    public static final int super_easy_refresh_head_progress_bar = 0x7f0909cf;
    public static final int super_easy_refresh_text_view = 0x7f0909d0;
    public static final int supportScrollUp = 0x7f0909d1;
    public static final int surfaceView = 0x7f0909d2;
    public static final int survey_code = 0x7f0909d3;
    public static final int survey_description = 0x7f0909d4;
    public static final int survey_index = 0x7f0909d5;
    public static final int survey_item = 0x7f0909d6;
    public static final int survey_next_btn = 0x7f0909d7;
    public static final int survey_pre_btn = 0x7f0909d8;
    public static final int survey_result_pass = 0x7f0909d9;
    public static final int survey_result_point_txt = 0x7f0909da;
    public static final int survey_result_score = 0x7f0909db;
    public static final int survey_result_title = 0x7f0909dc;
    public static final int survey_title = 0x7f0909dd;
    public static final int survey_total_size = 0x7f0909de;
    public static final int survey_type = 0x7f0909df;
    public static final int sv_detail_result = 0x7f0909e0;
    public static final int sv_entrance = 0x7f0909e1;
    public static final int sv_index = 0x7f0909e2;
    public static final int sv_monitor = 0x7f0909e3;
    public static final int switch_ac_extranet = 0x7f0909e4;
    public static final int switch_box = 0x7f0909e5;
    public static final int switch_check_conclusion = 0x7f0909e6;
    public static final int switch_check_point = 0x7f0909e7;
    public static final int switch_disconnect = 0x7f0909e8;
    public static final int switch_disconnect_count = 0x7f0909e9;
    public static final int switch_enter_btn = 0x7f0909ea;
    public static final int switch_fw = 0x7f0909eb;
    public static final int switch_listview = 0x7f0909ec;
    public static final int switch_loss_package = 0x7f0909ed;
    public static final int switch_loss_package_count = 0x7f0909ee;
    public static final int switch_mode_title = 0x7f0909ef;
    public static final int switch_time = 0x7f0909f0;
    public static final int switch_tip1 = 0x7f0909f1;
    public static final int switch_tip2 = 0x7f0909f2;
    public static final int switch_tip3 = 0x7f0909f3;
    public static final int sync_all_ll = 0x7f0909f4;
    public static final int tab = 0x7f0909f5;
    public static final int tabLayout = 0x7f0909f6;
    public static final int tabLayoutFirstTitle = 0x7f0909f7;
    public static final int tabMode = 0x7f0909f8;
    public static final int tab_layout = 0x7f0909f9;
    public static final int tab_layout_first_title = 0x7f0909fa;
    public static final int tab_viewpager = 0x7f0909fb;
    /**
     * The tag_ constants here run from 0x7f0909fc to 0x7f090a08. They are plain int fields like
     * the rest, and their values are fixed only when callers are compiled against this class.
     */
    public static final int tag_accessibility_actions = 0x7f0909fc;
    public static final int tag_accessibility_clickable_spans = 0x7f0909fd;
    public static final int tag_accessibility_heading = 0x7f0909fe;
    public static final int tag_accessibility_pane_title = 0x7f0909ff;
    /**
     * The hex digits roll over again, from 0x7f0909ff (tag_accessibility_pane_title) to
     * 0x7f090a00, while the step stays +1.
     */
    public static final int tag_on_apply_window_listener = 0x7f090a00;
    public static final int tag_on_receive_content_listener = 0x7f090a01;
    public static final int tag_on_receive_content_mime_types = 0x7f090a02;
    public static final int tag_screen_reader_focusable = 0x7f090a03;
    public static final int tag_state_description = 0x7f090a04;
    public static final int tag_transition_group = 0x7f090a05;
    public static final int tag_unhandled_key_event_manager = 0x7f090a06;
    public static final int tag_unhandled_key_listeners = 0x7f090a07;
    public static final int tag_window_insets_animation_callback = 0x7f090a08;
    public static final int tb_allowAccess = 0x7f090a09;
    public static final int tb_gateway = 0x7f090a0a;
    public static final int tb_join_settings = 0x7f090a0b;
    public static final int tb_led_switch = 0x7f090a0c;
    public static final int tb_ping = 0x7f090a0d;
    public static final int tb_point_mode_settings = 0x7f090a0e;
    public static final int tb_save = 0x7f090a0f;
    public static final int tb_select = 0x7f090a10;
    public static final int tb_set_whole_build = 0x7f090a11;
    public static final int tb_speed = 0x7f090a12;
    public static final int tb_switch_ar = 0x7f090a13;
    public static final int tb_upload = 0x7f090a14;
    public static final int tempValue = 0x7f090a15;
    public static final int temperature_suggest = 0x7f090a16;
    public static final int tenent_score_green = 0x7f090a17;
    public static final int tenent_score_orange = 0x7f090a18;
    public static final int tenent_score_red = 0x7f090a19;
    public static final int terminal_detail = 0x7f090a1a;
    public static final int terminal_list_item = 0x7f090a1b;
    public static final int terrain = 0x7f090a1c;
    public static final int test_guide = 0x7f090a1d;
    public static final int test_result_iv = 0x7f090a1e;
    public static final int test_result_ll = 0x7f090a1f;
    public static final int test_result_tv = 0x7f090a20;
    public static final int test_scroll_ll = 0x7f090a21;
    public static final int test_scroll_tv = 0x7f090a22;
    public static final int test_sp_tv = 0x7f090a23;
    public static final int test_space_layout = 0x7f090a24;
    public static final int test_time = 0x7f090a25;
    public static final int text = 0x7f090a26;
    public static final int text1 = 0x7f090a27;
    public static final int text2 = 0x7f090a28;
    public static final int textEnd = 0x7f090a29;
    public static final int textSpacerNoButtons = 0x7f090a2a;
    public static final int textSpacerNoTitle = 0x7f090a2b;
    public static final int textStart = 0x7f090a2c;
    public static final int textTop = 0x7f090a2d;
    /**
     * textView1 and textView2 are followed by textView4 (0x7f090a30), because textView3 is not
     * declared here. Code that adds offsets to textView1 would reach the wrong field.
     */
    public static final int textView1 = 0x7f090a2e;
    public static final int textView2 = 0x7f090a2f;
    public static final int textView4 = 0x7f090a30;
    public static final int textView5 = 0x7f090a31;
    public static final int textView6 = 0x7f090a32;
    public static final int textView7 = 0x7f090a33;
    public static final int textView8 = 0x7f090a34;
    public static final int textWatcher = 0x7f090a35;
    public static final int text_Loading = 0x7f090a36;
    public static final int text_ap = 0x7f090a37;
    public static final int text_beginLoading = 0x7f090a38;
    public static final int text_center_2 = 0x7f090a39;
    public static final int text_center_ap_3 = 0x7f090a3a;
    public static final int text_center_ap_4 = 0x7f090a3b;
    public static final int text_endLoading = 0x7f090a3c;
    public static final int text_input_end_icon = 0x7f090a3d;
    public static final int text_input_error_icon = 0x7f090a3e;
    public static final int text_input_start_icon = 0x7f090a3f;
    public static final int text_line_lv = 0x7f090a40;
    public static final int text_view = 0x7f090a41;
    public static final int textclock = 0x7f090a42;
    public static final int textinput_counter = 0x7f090a43;
    public static final int textinput_error = 0x7f090a44;
    public static final int textinput_helper_text = 0x7f090a45;
    public static final int textinput_placeholder = 0x7f090a46;
    public static final int textinput_prefix_text = 0x7f090a47;
    public static final int textinput_suffix_text = 0x7f090a48;
    public static final int textview = 0x7f090a49;
    public static final int textview_apitem_main = 0x7f090a4a;
    public static final int textview_apitem_secondary = 0x7f090a4b;
    public static final int thickness_content = 0x7f090a4c;
    public static final int thickness_title = 0x7f090a4d;
    public static final int throughput = 0x7f090a4e;
    public static final int thursday = 0x7f090a4f;
    public static final int time = 0x7f090a50;
    public static final int timePicker = 0x7f090a51;
    public static final int time_line_bottom = 0x7f090a52;
    public static final int time_line_node = 0x7f090a53;
    public static final int time_line_top = 0x7f090a54;
    public static final int time_picker = 0x7f090a55;
    public static final int time_picker_cancel = 0x7f090a56;
    public static final int time_picker_confirm = 0x7f090a57;
    public static final int time_show = 0x7f090a58;
    public static final int time_view = 0x7f090a59;
    public static final int timepicker = 0x7f090a5a;
    public static final int tip = 0x7f090a5b;
    public static final int tipIcon = 0x7f090a5c;
    public static final int tipImage = 0x7f090a5d;
    public static final int tipInfo = 0x7f090a5e;
    public static final int tipTextView = 0x7f090a5f;
    public static final int tipTitle = 0x7f090a60;
    public static final int tips = 0x7f090a61;
    public static final int tips_content = 0x7f090a62;
    public static final int title = 0x7f090a63;
    public static final int titleBar = 0x7f090a64;
    public static final int titleDividerNoCustom = 0x7f090a65;
    public static final int title_back = 0x7f090a66;
    /**
     * title_bar (0x7f090a67), titleBar (0x7f090a64) and titlebar (0x7f090a78) are three distinct
     * ids. Their positions follow the character-code order: 'B' < '_' < 'b'.
     */
    public static final int title_bar = 0x7f090a67;
    public static final int title_bar_back = 0x7f090a68;
    public static final int title_bar_imgequigment = 0x7f090a69;
    public static final int title_bar_layout = 0x7f090a6a;
    public static final int title_bar_layout1 = 0x7f090a6b;
    public static final int title_bar_minortitle = 0x7f090a6c;
    public static final int title_bar_smalltitle = 0x7f090a6d;
    public static final int title_layout = 0x7f090a6e;
    public static final int title_light = 0x7f090a6f;
    public static final int title_radius = 0x7f090a70;
    public static final int title_right_img = 0x7f090a71;
    public static final int title_right_txt = 0x7f090a72;
    public static final int title_scan = 0x7f090a73;
    public static final int title_template = 0x7f090a74;
    public static final int title_tv = 0x7f090a75;
    public static final int title_txt = 0x7f090a76;
    public static final int title_view = 0x7f090a77;
    public static final int titlebar = 0x7f090a78;
    public static final int titlebar_more = 0x7f090a79;
    public static final int titlebar_search_btn = 0x7f090a7a;
    public static final int titlebar_txt_title = 0x7f090a7b;
    public static final int toast_textview = 0x7f090a7c;
    public static final int toggle = 0x7f090a7d;
    public static final int toolkit_layout = 0x7f090a7e;
    public static final int top = 0x7f090a7f;
    public static final int topPanel = 0x7f090a80;
    public static final int top_btn = 0x7f090a81;
    public static final int top_button_list = 0x7f090a82;
    public static final int top_layout = 0x7f090a83;
    public static final int top_mask = 0x7f090a84;
    public static final int touchView = 0x7f090a85;
    public static final int touch_outside = 0x7f090a86;
    public static final int traceroute_address = 0x7f090a87;
    public static final int traceroute_view_layout = 0x7f090a88;
    public static final int trackContent = 0x7f090a89;
    public static final int trackView = 0x7f090a8a;
    public static final int trackViewButton = 0x7f090a8b;
    public static final int transitionToEnd = 0x7f090a8c;
    public static final int transitionToStart = 0x7f090a8d;
    public static final int transition_clip = 0x7f090a8e;
    public static final int transition_current_scene = 0x7f090a8f;
    public static final int transition_image_transform = 0x7f090a90;
    public static final int transition_layout_save = 0x7f090a91;
    public static final int transition_pause_alpha = 0x7f090a92;
    public static final int transition_position = 0x7f090a93;
    public static final int transition_scene_layoutid_cache = 0x7f090a94;
    public static final int transition_transform = 0x7f090a95;
    public static final int trend_chart_view = 0x7f090a96;
    public static final int trend_iv = 0x7f090a97;
    public static final int triangle = 0x7f090a98;
    public static final int tuesday = 0x7f090a99;
    /**
     * The tv names in camel case, such as tvAnimHits at 0x7f090a9a, come before the tv_ names.
     * tvVersion is 0x7f090aab and tv_Encryption is 0x7f090aac.
     */
    public static final int tvAnimHits = 0x7f090a9a;
    public static final int tvConfigFail = 0x7f090a9b;
    public static final int tvConfigNotDone = 0x7f090a9c;
    public static final int tvConfigSuccess = 0x7f090a9d;
    public static final int tvConflictFail = 0x7f090a9e;
    public static final int tvConflictNotDone = 0x7f090a9f;
    public static final int tvConflictSuccess = 0x7f090aa0;
    public static final int tvMapPetal = 0x7f090aa1;
    public static final int tvMapStatement = 0x7f090aa2;
    public static final int tvModeRes = 0x7f090aa3;
    public static final int tvNetFail = 0x7f090aa4;
    public static final int tvNetNotDone = 0x7f090aa5;
    public static final int tvNetSuccess = 0x7f090aa6;
    public static final int tvOperation = 0x7f090aa7;
    public static final int tvTime = 0x7f090aa8;
    public static final int tvTitle = 0x7f090aa9;
    public static final int tvUpdateStatus = 0x7f090aaa;
    public static final int tvVersion = 0x7f090aab;
    public static final int tv_Encryption = 0x7f090aac;
    public static final int tv_Encryption_title = 0x7f090aad;
    /**
     * tv_Online and tv_Online_count come right after the tv_Encryption pair and before
     * tv_aboutus_title, because 'O' is below 'a'.
     */
    public static final int tv_Online = 0x7f090aae;
    public static final int tv_Online_count = 0x7f090aaf;
    public static final int tv_aboutus_title = 0x7f090ab0;
    public static final int tv_acceptance = 0x7f090ab1;
    public static final int tv_acceptance_result = 0x7f090ab2;
    public static final int tv_access_number = 0x7f090ab3;
    public static final int tv_address = 0x7f090ab4;
    public static final int tv_adj_num = 0x7f090ab5;
    public static final int tv_adjacent_interference_result = 0x7f090ab6;
    public static final int tv_adjacent_num = 0x7f090ab7;
    public static final int tv_adjacent_title = 0x7f090ab8;
    public static final int tv_adjust = 0x7f090ab9;
    public static final int tv_adjustance_max = 0x7f090aba;
    public static final int tv_adjustance_max_recommended = 0x7f090abb;
    public static final int tv_adjustance_num = 0x7f090abc;
    public static final int tv_adjustance_num_recommended = 0x7f090abd;
    public static final int tv_after_roam = 0x7f090abe;
    /**
     * Suffixed pairs such as tv_after_roam and tv_after_roam1 get adjacent values, 0x7f090abe and
     * 0x7f090abf. The unsuffixed name comes first because it is a prefix of the other.
     */
    public static final int tv_after_roam1 = 0x7f090abf;
    public static final int tv_after_roam_ch = 0x7f090ac0;
    public static final int tv_after_roam_ch1 = 0x7f090ac1;
    public static final int tv_after_roam_dbm = 0x7f090ac2;
    public static final int tv_after_roam_dbm1 = 0x7f090ac3;
    public static final int tv_after_roam_title = 0x7f090ac4;
    public static final int tv_after_ssid_change = 0x7f090ac5;
    public static final int tv_after_ssid_change_info = 0x7f090ac6;
    public static final int tv_alert = 0x7f090ac7;
    public static final int tv_apCount = 0x7f090ac8;
    public static final int tv_apCount_lable = 0x7f090ac9;
    public static final int tv_ap_address1 = 0x7f090aca;
    public static final int tv_ap_address2 = 0x7f090acb;
    public static final int tv_ap_fre_brand = 0x7f090acc;
    public static final int tv_ap_fre_brand_title = 0x7f090acd;
    public static final int tv_ap_high = 0x7f090ace;
    public static final int tv_ap_high_title = 0x7f090acf;
    public static final int tv_ap_info = 0x7f090ad0;
    /**
     * tv_ap_info_tip, at 0x7f090ad1 (decimal 2131299025), is the highest value declared here. The
     * second run, from 0x905 (2309) to 0xad1 (2769), holds 461 values, matching the 461
     * declarations from scankit_restart_preview through this field.
     */
    public static final int tv_ap_info_tip = 0x7f090ad1;
}

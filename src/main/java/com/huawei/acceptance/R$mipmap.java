/*
 * Holds a fixed table of integer identifiers, one public static final int per named image, in a
 * holder class that cannot be instantiated. Nothing here reads, combines or changes the values;
 * other code uses them only by naming a field, and because each field is a constant expression,
 * Java copies the literal number into every class that refers to it. Every value shares the high
 * bits 0x7f0e, and the low 16 bits advance as the field names advance in sorted order. There is no
 * shared state and no required call order, since the only method is a private constructor.
 */
package com.huawei.acceptance;

/**
 * Declared final and given only static constant fields, so the class serves purely as a namespace
 * for the numbers and cannot be subclassed. Its name contains a dollar sign and is used as it
 * stands; any code that refers to it must spell the name exactly, because it is a top-level class
 * here and not a nested one.
 */
public final class R$mipmap {
    /**
     * Private, so no instance can ever be created from outside the class; the fields are read
     * statically and an instance would hold nothing anyway.
     */
    private R$mipmap() {
    }

    /**
     * Declared first but numbered out of sequence: its low bits 0x00f8 fall between
     * ic_enter_orange (0x00f7) and ic_launcher_round (0x00f9), which is exactly where the name
     * sorts. Source order in this class carries no meaning. Only the number matters, so moving
     * this line elsewhere changes nothing, but changing its value would break every caller that
     * relies on the number.
     */
    public static final int ic_launcher = 0x7f0e00f8;
    /**
     * Starts the run of low bits at 0x0000, the smallest value in the table. From here the names
     * follow byte order, in which digits sort before the underscore and the underscore sorts
     * before lowercase letters. That ordering explains every placement below that looks odd at
     * first sight.
     */
    public static final int about = 0x7f0e0000;
    public static final int about_campus_icon = 0x7f0e0001;
    public static final int accept_switch_off = 0x7f0e0002;
    public static final int accept_switch_on = 0x7f0e0003;
    public static final int acceptance_success_icon = 0x7f0e0004;
    public static final int add = 0x7f0e0005;
    public static final int add_delete = 0x7f0e0006;
    public static final int add_share = 0x7f0e0007;
    public static final int add_site_btn = 0x7f0e0008;
    public static final int add_upload = 0x7f0e0009;
    /**
     * The _en and _zh names form pairs, and within each pair the _en value is one below the _zh
     * value because 'e' sorts before 'z'. For example, ai_2_en is 0x...0a and ai_2_zh is 0x...0b,
     * and each following pair is two higher, so ai_6_zh ends at 0x...13. Code that picks the
     * language variant by adding one to the _en id would work for this block only while the pair
     * stays adjacent.
     */
    public static final int ai_2_en = 0x7f0e000a;
    public static final int ai_2_zh = 0x7f0e000b;
    public static final int ai_3_en = 0x7f0e000c;
    public static final int ai_3_zh = 0x7f0e000d;
    public static final int ai_4_en = 0x7f0e000e;
    public static final int ai_4_zh = 0x7f0e000f;
    public static final int ai_5_en = 0x7f0e0010;
    public static final int ai_5_zh = 0x7f0e0011;
    public static final int ai_6_en = 0x7f0e0012;
    public static final int ai_6_zh = 0x7f0e0013;
    /**
     * This block is contiguous from 0x...14 to 0x...1b, eight names that share one prefix. Being
     * contiguous does not make them a group in any way the code enforces. Each is an independent
     * constant.
     */
    public static final int alading_login_btn_bg = 0x7f0e0014;
    public static final int alading_login_code = 0x7f0e0015;
    public static final int alading_login_eye = 0x7f0e0016;
    public static final int alading_login_eye_open = 0x7f0e0017;
    public static final int alading_login_logo = 0x7f0e0018;
    public static final int alading_login_name = 0x7f0e0019;
    public static final int alading_login_pwd = 0x7f0e001a;
    public static final int alading_login_website = 0x7f0e001b;
    /**
     * The five ap_ names come before the apcal_ names because '_' sorts below 'c'. So
     * ap_selected_wifi (0x...20) is immediately followed by apcal_backicon (0x...21), even though
     * the two prefixes read as unrelated.
     */
    public static final int ap_card = 0x7f0e001c;
    public static final int ap_check_bg = 0x7f0e001d;
    public static final int ap_deselect_wifi = 0x7f0e001e;
    public static final int ap_info_level_bg = 0x7f0e001f;
    public static final int ap_selected_wifi = 0x7f0e0020;
    public static final int apcal_backicon = 0x7f0e0021;
    public static final int apcal_delete = 0x7f0e0022;
    public static final int apcal_right_arrow = 0x7f0e0023;
    public static final int apcal_switch_close = 0x7f0e0024;
    public static final int apcal_switch_open = 0x7f0e0025;
    public static final int apcal_title = 0x7f0e0026;
    public static final int arrow_down = 0x7f0e0027;
    public static final int arrow_up = 0x7f0e0028;
    public static final int arrows = 0x7f0e0029;
    public static final int ashoverlap = 0x7f0e002a;
    /**
     * These aul_common_ names sit between ashoverlap and the aum_ names purely because of sorting;
     * their ids run from 0x...2b to 0x...32. They are separate from the later btn_experience_bg
     * and search_clear_pressed fields with similar suffixes, which carry different values.
     */
    public static final int aul_common_base_login_messdialog_line = 0x7f0e002b;
    public static final int aul_common_btn_experience_bg = 0x7f0e002c;
    public static final int aul_common_btn_experience_bg_click = 0x7f0e002d;
    public static final int aul_common_indicate_rotate = 0x7f0e002e;
    public static final int aul_common_indicator_arrow = 0x7f0e002f;
    public static final int aul_common_notcomplete = 0x7f0e0030;
    public static final int aul_common_search_clear_pressed = 0x7f0e0031;
    public static final int aul_common_textcursor = 0x7f0e0032;
    public static final int aum_vmos_roam_tip = 0x7f0e0033;
    public static final int aum_vmos_title_bar_background = 0x7f0e0034;
    public static final int back_btn = 0x7f0e0035;
    /**
     * The sort puts bg (0x...36) first, then the digit suffixes bg01 to bg03 (0x...37 to 0x...39),
     * and only then bg_base (0x...3a), since digits sort below '_'. Anyone looking up a bg_
     * variant by position rather than by name would land on a numbered one.
     */
    public static final int bg = 0x7f0e0036;
    public static final int bg01 = 0x7f0e0037;
    public static final int bg02 = 0x7f0e0038;
    public static final int bg03 = 0x7f0e0039;
    public static final int bg_base = 0x7f0e003a;
    public static final int bg_choose_user = 0x7f0e003b;
    public static final int bg_me = 0x7f0e003c;
    public static final int bg_right_top_tip = 0x7f0e003d;
    public static final int bg_user = 0x7f0e003e;
    public static final int blue_frame = 0x7f0e003f;
    public static final int btn_experience_bg = 0x7f0e0040;
    public static final int btn_experience_bg_click = 0x7f0e0041;
    public static final int button_ch_fixed_test = 0x7f0e0042;
    public static final int button_en_fixed_test = 0x7f0e0043;
    public static final int cancel_acceptance = 0x7f0e0044;
    public static final int cancel_bg = 0x7f0e0045;
    public static final int change_map_new = 0x7f0e0046;
    public static final int channel_analysis_icon = 0x7f0e0047;
    public static final int check_icon = 0x7f0e0048;
    public static final int close = 0x7f0e0049;
    public static final int closeicon = 0x7f0e004a;
    public static final int cloud = 0x7f0e004b;
    /**
     * Each colour appears as a plain entry followed by its _wifi6 entry one higher. For example,
     * cloud_ap_black is 0x...4c and cloud_ap_black_wifi6 is 0x...4d, and the next colour starts
     * two later (blue at 0x...4e). The colours run black, blue, green, red, yellow, which is
     * alphabetical order, not any ranking.
     */
    public static final int cloud_ap_black = 0x7f0e004c;
    public static final int cloud_ap_black_wifi6 = 0x7f0e004d;
    public static final int cloud_ap_blue = 0x7f0e004e;
    public static final int cloud_ap_blue_wifi6 = 0x7f0e004f;
    public static final int cloud_ap_green = 0x7f0e0050;
    public static final int cloud_ap_green_wifi6 = 0x7f0e0051;
    public static final int cloud_ap_red = 0x7f0e0052;
    public static final int cloud_ap_red_wifi6 = 0x7f0e0053;
    public static final int cloud_ap_yellow = 0x7f0e0054;
    public static final int cloud_ap_yellow_wifi6 = 0x7f0e0055;
    public static final int cloud_campus_icon = 0x7f0e0056;
    /**
     * Each colour here has four entries in the fixed order base, _mark, _wifi6, _wifi6_mark, so
     * the four ids are base+0 to base+3. The colour bases are four apart. Tracing it: black is
     * 0x...57, blue 0x...5b, green 0x...5f, red 0x...63 and yellow 0x...67, with yellow_wifi6_mark
     * ending at 0x...6a. The stride holds only because every colour has all four variants.
     */
    public static final int cloud_ru_black = 0x7f0e0057;
    public static final int cloud_ru_black_mark = 0x7f0e0058;
    public static final int cloud_ru_black_wifi6 = 0x7f0e0059;
    public static final int cloud_ru_black_wifi6_mark = 0x7f0e005a;
    public static final int cloud_ru_blue = 0x7f0e005b;
    public static final int cloud_ru_blue_mark = 0x7f0e005c;
    public static final int cloud_ru_blue_wifi6 = 0x7f0e005d;
    public static final int cloud_ru_blue_wifi6_mark = 0x7f0e005e;
    public static final int cloud_ru_green = 0x7f0e005f;
    public static final int cloud_ru_green_mark = 0x7f0e0060;
    public static final int cloud_ru_green_wifi6 = 0x7f0e0061;
    public static final int cloud_ru_green_wifi6_mark = 0x7f0e0062;
    public static final int cloud_ru_red = 0x7f0e0063;
    public static final int cloud_ru_red_mark = 0x7f0e0064;
    public static final int cloud_ru_red_wifi6 = 0x7f0e0065;
    public static final int cloud_ru_red_wifi6_mark = 0x7f0e0066;
    public static final int cloud_ru_yellow = 0x7f0e0067;
    public static final int cloud_ru_yellow_mark = 0x7f0e0068;
    public static final int cloud_ru_yellow_wifi6 = 0x7f0e0069;
    public static final int cloud_ru_yellow_wifi6_mark = 0x7f0e006a;
    /**
     * The five-digit zero padding keeps these twenty names in numeric order, so common_plane_n
     * equals 0x7f0e006b plus n. Worked through: common_plane_00019 is 0x6b + 19 = 0x7e, which
     * matches its field. Stepping from the first id is therefore consistent across 00000 to 00019,
     * and the step would go past the end at n = 20, which is common_progress.
     */
    public static final int common_plane_00000 = 0x7f0e006b;
    public static final int common_plane_00001 = 0x7f0e006c;
    public static final int common_plane_00002 = 0x7f0e006d;
    public static final int common_plane_00003 = 0x7f0e006e;
    public static final int common_plane_00004 = 0x7f0e006f;
    public static final int common_plane_00005 = 0x7f0e0070;
    public static final int common_plane_00006 = 0x7f0e0071;
    public static final int common_plane_00007 = 0x7f0e0072;
    public static final int common_plane_00008 = 0x7f0e0073;
    public static final int common_plane_00009 = 0x7f0e0074;
    public static final int common_plane_00010 = 0x7f0e0075;
    public static final int common_plane_00011 = 0x7f0e0076;
    public static final int common_plane_00012 = 0x7f0e0077;
    public static final int common_plane_00013 = 0x7f0e0078;
    public static final int common_plane_00014 = 0x7f0e0079;
    public static final int common_plane_00015 = 0x7f0e007a;
    public static final int common_plane_00016 = 0x7f0e007b;
    public static final int common_plane_00017 = 0x7f0e007c;
    public static final int common_plane_00018 = 0x7f0e007d;
    public static final int common_plane_00019 = 0x7f0e007e;
    /**
     * This comes right after the last common_plane frame and would be reached by indexing one past
     * 00019. Any loop over the plane frames must stop at twenty entries.
     */
    public static final int common_progress = 0x7f0e007f;
    public static final int common_progress_2 = 0x7f0e0080;
    public static final int compare = 0x7f0e0081;
    public static final int confirm_acceptance = 0x7f0e0082;
    public static final int confirm_bg = 0x7f0e0083;
    public static final int connect_fail_white = 0x7f0e0084;
    public static final int create_site_type_default = 0x7f0e0085;
    public static final int create_site_type_enable = 0x7f0e0086;
    public static final int customer_service = 0x7f0e0087;
    public static final int cut = 0x7f0e0088;
    public static final int data_top5_device = 0x7f0e0089;
    public static final int data_top5_ssid = 0x7f0e008a;
    public static final int delete_btn = 0x7f0e008b;
    public static final int deleteicon = 0x7f0e008c;
    public static final int device_edit = 0x7f0e008d;
    public static final int diagnosis_bg = 0x7f0e008e;
    public static final int dial_button = 0x7f0e008f;
    public static final int divider = 0x7f0e0090;
    public static final int domain_img = 0x7f0e0091;
    public static final int dot_select = 0x7f0e0092;
    public static final int dot_unselect = 0x7f0e0093;
    public static final int dottedline = 0x7f0e0094;
    public static final int down_arrow = 0x7f0e0095;
    public static final int down_newpic = 0x7f0e0096;
    public static final int drive_goto_bottom = 0x7f0e0097;
    public static final int drive_test_result_avg = 0x7f0e0098;
    public static final int drive_test_result_jitter = 0x7f0e0099;
    public static final int drive_test_result_less_than = 0x7f0e009a;
    public static final int drive_test_result_max = 0x7f0e009b;
    public static final int drive_test_result_min = 0x7f0e009c;
    public static final int drive_test_result_more_than = 0x7f0e009d;
    public static final int edit_underline = 0x7f0e009e;
    public static final int email_binding_warning = 0x7f0e009f;
    public static final int error_gray_icon = 0x7f0e00a0;
    public static final int essential_information_icon = 0x7f0e00a1;
    public static final int excle = 0x7f0e00a2;
    public static final int express_click_refresh = 0x7f0e00a3;
    public static final int failed_icon = 0x7f0e00a4;
    public static final int feedback_delete = 0x7f0e00a5;
    public static final int feedback_insert = 0x7f0e00a6;
    public static final int file_icon = 0x7f0e00a7;
    public static final int find_ap_down_pic = 0x7f0e00a8;
    public static final int find_ap_up_pic = 0x7f0e00a9;
    public static final int forget_select = 0x7f0e00aa;
    public static final int forget_select_disable = 0x7f0e00ab;
    /**
     * Unlike common_plane_, these names are not zero-padded, so they sort as text: frame_0,
     * frame_1, frame_10 through frame_19, then frame_2, frame_20 through frame_29, then frame_3
     * through frame_9. The number in the name therefore does not give the id offset. frame_0 is
     * 0x...ac and frame_0 + 2 gives 0x...ae, which is frame_10, not frame_2 (that is 0x...b8).
     * Ordered access needs an explicit list of these fields.
     */
    public static final int frame_0 = 0x7f0e00ac;
    public static final int frame_1 = 0x7f0e00ad;
    public static final int frame_10 = 0x7f0e00ae;
    public static final int frame_11 = 0x7f0e00af;
    public static final int frame_12 = 0x7f0e00b0;
    public static final int frame_13 = 0x7f0e00b1;
    public static final int frame_14 = 0x7f0e00b2;
    public static final int frame_15 = 0x7f0e00b3;
    public static final int frame_16 = 0x7f0e00b4;
    public static final int frame_17 = 0x7f0e00b5;
    public static final int frame_18 = 0x7f0e00b6;
    public static final int frame_19 = 0x7f0e00b7;
    public static final int frame_2 = 0x7f0e00b8;
    public static final int frame_20 = 0x7f0e00b9;
    public static final int frame_21 = 0x7f0e00ba;
    public static final int frame_22 = 0x7f0e00bb;
    public static final int frame_23 = 0x7f0e00bc;
    public static final int frame_24 = 0x7f0e00bd;
    public static final int frame_25 = 0x7f0e00be;
    public static final int frame_26 = 0x7f0e00bf;
    public static final int frame_27 = 0x7f0e00c0;
    public static final int frame_28 = 0x7f0e00c1;
    public static final int frame_29 = 0x7f0e00c2;
    public static final int frame_3 = 0x7f0e00c3;
    public static final int frame_4 = 0x7f0e00c4;
    public static final int frame_5 = 0x7f0e00c5;
    public static final int frame_6 = 0x7f0e00c6;
    public static final int frame_7 = 0x7f0e00c7;
    public static final int frame_8 = 0x7f0e00c8;
    public static final int frame_9 = 0x7f0e00c9;
    /**
     * Text sorting puts freband_160mhz (0x...ca) before freband_20mhz (0x...cb), because '1' sorts
     * before '2'. The ids do not rise with bandwidth, so they cannot be compared to order the
     * bands.
     */
    public static final int freband_160mhz = 0x7f0e00ca;
    public static final int freband_20mhz = 0x7f0e00cb;
    public static final int freband_40mhz = 0x7f0e00cc;
    public static final int freband_80mhz = 0x7f0e00cd;
    public static final int g5 = 0x7f0e00ce;
    public static final int group_icon_white = 0x7f0e00cf;
    /**
     * Each page's plain name is followed by its _en name one higher. For example, guide_pages1 is
     * 0x...d0 and guide_pages1_en is 0x...d1, and the next page starts at 0x...d2. The same
     * plain-then-_en step appears in home_new_banner and home_new_banner_en.
     */
    public static final int guide_pages1 = 0x7f0e00d0;
    public static final int guide_pages1_en = 0x7f0e00d1;
    public static final int guide_pages2 = 0x7f0e00d2;
    public static final int guide_pages2_en = 0x7f0e00d3;
    public static final int guide_pages3 = 0x7f0e00d4;
    public static final int guide_pages3_en = 0x7f0e00d5;
    public static final int help = 0x7f0e00d6;
    public static final int history_newucd = 0x7f0e00d7;
    public static final int home = 0x7f0e00d8;
    public static final int home_engineering_survey = 0x7f0e00d9;
    public static final int home_message = 0x7f0e00da;
    public static final int home_network_detection = 0x7f0e00db;
    public static final int home_new_banner = 0x7f0e00dc;
    public static final int home_new_banner_en = 0x7f0e00dd;
    public static final int home_new_history_record = 0x7f0e00de;
    public static final int home_new_homepage_selected = 0x7f0e00df;
    public static final int home_new_mine_selected = 0x7f0e00e0;
    public static final int home_new_search_box = 0x7f0e00e1;
    public static final int home_people = 0x7f0e00e2;
    public static final int home_product_family_portrait = 0x7f0e00e3;
    public static final int home_prompt = 0x7f0e00e4;
    public static final int home_search = 0x7f0e00e5;
    public static final int home_separator = 0x7f0e00e6;
    public static final int i_know_bg = 0x7f0e00e7;
    /**
     * The ic_ names run from 0x...e8 up to ic_wificonnection at 0x0112. Many come in _normal and
     * _select pairs one apart, because "normal" sorts before "select". For example, ic_rssi_normal
     * is 0x0106 and ic_rssi_select is 0x0107.
     */
    public static final int ic_add_black = 0x7f0e00e8;
    public static final int ic_add_grey = 0x7f0e00e9;
    public static final int ic_add_volume = 0x7f0e00ea;
    public static final int ic_ap_normal = 0x7f0e00eb;
    public static final int ic_ap_select = 0x7f0e00ec;
    public static final int ic_ap_update_timer = 0x7f0e00ed;
    public static final int ic_app_normal = 0x7f0e00ee;
    public static final int ic_app_select = 0x7f0e00ef;
    public static final int ic_ar_test = 0x7f0e00f0;
    public static final int ic_back_gray = 0x7f0e00f1;
    public static final int ic_bluetoothconnection = 0x7f0e00f2;
    public static final int ic_ch_normal = 0x7f0e00f3;
    public static final int ic_ch_select = 0x7f0e00f4;
    public static final int ic_close_volume = 0x7f0e00f5;
    public static final int ic_down = 0x7f0e00f6;
    public static final int ic_enter_orange = 0x7f0e00f7;
    /**
     * One above ic_launcher (0x00f8), since ic_launcher is a prefix of this name and a shorter
     * prefix sorts first. The two launcher ids are adjacent in value although the fields are far
     * apart in source.
     */
    public static final int ic_launcher_round = 0x7f0e00f9;
    public static final int ic_obstacle_normal = 0x7f0e00fa;
    public static final int ic_obstacle_select = 0x7f0e00fb;
    public static final int ic_phy_normal = 0x7f0e00fc;
    public static final int ic_phy_select = 0x7f0e00fd;
    public static final int ic_planner_roam = 0x7f0e00fe;
    public static final int ic_play_big = 0x7f0e00ff;
    public static final int ic_play_small = 0x7f0e0100;
    public static final int ic_reduce_black = 0x7f0e0101;
    public static final int ic_reduce_grey = 0x7f0e0102;
    public static final int ic_refuse = 0x7f0e0103;
    public static final int ic_rotation_normal = 0x7f0e0104;
    public static final int ic_rotation_select = 0x7f0e0105;
    public static final int ic_rssi_normal = 0x7f0e0106;
    public static final int ic_rssi_select = 0x7f0e0107;
    public static final int ic_sinr_normal = 0x7f0e0108;
    public static final int ic_sinr_select = 0x7f0e0109;
    public static final int ic_snr_normal = 0x7f0e010a;
    public static final int ic_snr_select = 0x7f0e010b;
    public static final int ic_start = 0x7f0e010c;
    public static final int ic_start_blue = 0x7f0e010d;
    public static final int ic_success = 0x7f0e010e;
    public static final int ic_tool_hone = 0x7f0e010f;
    public static final int ic_tool_shop = 0x7f0e0110;
    public static final int ic_up = 0x7f0e0111;
    public static final int ic_wificonnection = 0x7f0e0112;
    /**
     * The icon_ block follows the whole ic_ block because "ic_" sorts before "ico" ('_' below
     * 'o'). So icon_add at 0x0113 directly follows ic_wificonnection at 0x0112, even though the
     * prefixes look closely related.
     */
    public static final int icon_add = 0x7f0e0113;
    public static final int icon_address_delete = 0x7f0e0114;
    public static final int icon_address_edit = 0x7f0e0115;
    public static final int icon_address_histroy = 0x7f0e0116;
    public static final int icon_bottom = 0x7f0e0117;
    public static final int icon_con_n = 0x7f0e0118;
    public static final int icon_exp_n = 0x7f0e0119;
    public static final int icon_history = 0x7f0e011a;
    public static final int icon_location = 0x7f0e011b;
    public static final int icon_mine = 0x7f0e011c;
    public static final int icon_scenes_add = 0x7f0e011d;
    /**
     * The scene names are sorted alphabetically after icon_scenes_add, from airport at 0x011e to
     * the entry at 0x0129. The spellings are kept exactly as declared, since callers must match
     * them character for character.
     */
    public static final int icon_scenes_airport = 0x7f0e011e;
    public static final int icon_scenes_custom = 0x7f0e011f;
    public static final int icon_scenes_education = 0x7f0e0120;
    public static final int icon_scenes_exhibition = 0x7f0e0121;
    public static final int icon_scenes_high_desity = 0x7f0e0122;
    public static final int icon_scenes_hotel = 0x7f0e0123;
    public static final int icon_scenes_mall = 0x7f0e0124;
    public static final int icon_scenes_medical = 0x7f0e0125;
    public static final int icon_scenes_office = 0x7f0e0126;
    public static final int icon_scenes_rail = 0x7f0e0127;
    public static final int icon_scenes_shop_floor = 0x7f0e0128;
    public static final int icon_scenes_waerhouse = 0x7f0e0129;
    public static final int icon_top = 0x7f0e012a;
    public static final int img_newcustomer = 0x7f0e012b;
    public static final int img_speedtest_big = 0x7f0e012c;
    public static final int img_speedtest_en = 0x7f0e012d;
    public static final int img_wifitest_big = 0x7f0e012e;
    public static final int img_wifitest_en = 0x7f0e012f;
    public static final int import_project = 0x7f0e0130;
    public static final int innernet_close = 0x7f0e0131;
    public static final int input = 0x7f0e0132;
    public static final int input_bg = 0x7f0e0133;
    public static final int input_pic_name = 0x7f0e0134;
    public static final int inspection_rect = 0x7f0e0135;
    public static final int internet_back2 = 0x7f0e0136;
    public static final int internet_detail_back = 0x7f0e0137;
    public static final int internet_detail_back2 = 0x7f0e0138;
    public static final int internet_detail_title = 0x7f0e0139;
    public static final int intranal_setting = 0x7f0e013a;
    public static final int ipop_reconnect = 0x7f0e013b;
    public static final int item_bg = 0x7f0e013c;
    public static final int item_bg_new = 0x7f0e013d;
    public static final int iv_more = 0x7f0e013e;
    public static final int iv_up = 0x7f0e013f;
    /**
     * Same _en/_zh pairing as the ai_ block, shifted to this range. kv_2_en is 0x0140 and kv_2_zh
     * is 0x0141, through kv_6_zh at 0x0149, so the language pick for level n is 0x0140 + 2*(n-2)
     * plus 0 for _en or 1 for _zh.
     */
    public static final int kv_2_en = 0x7f0e0140;
    public static final int kv_2_zh = 0x7f0e0141;
    public static final int kv_3_en = 0x7f0e0142;
    public static final int kv_3_zh = 0x7f0e0143;
    public static final int kv_4_en = 0x7f0e0144;
    public static final int kv_4_zh = 0x7f0e0145;
    public static final int kv_5_en = 0x7f0e0146;
    public static final int kv_5_zh = 0x7f0e0147;
    public static final int kv_6_en = 0x7f0e0148;
    public static final int kv_6_zh = 0x7f0e0149;
    public static final int left_blue = 0x7f0e014a;
    public static final int left_white = 0x7f0e014b;
    public static final int line_icon = 0x7f0e014c;
    public static final int loading_bg = 0x7f0e014d;
    public static final int loading_icon = 0x7f0e014e;
    public static final int local_device_bg = 0x7f0e014f;
    public static final int login_background = 0x7f0e0150;
    public static final int login_background2 = 0x7f0e0151;
    public static final int login_bt = 0x7f0e0152;
    /**
     * The bare logo (0x0153) precedes logo_360 (0x0154), because a shorter prefix sorts first and
     * a digit sorts before a letter. The logo_ block that follows runs up to 0x0193, one name per
     * brand.
     */
    public static final int logo = 0x7f0e0153;
    public static final int logo_360 = 0x7f0e0154;
    public static final int logo_adslr = 0x7f0e0155;
    public static final int logo_apple = 0x7f0e0156;
    public static final int logo_aruba = 0x7f0e0157;
    public static final int logo_asus = 0x7f0e0158;
    public static final int logo_autelan = 0x7f0e0159;
    public static final int logo_bhuwifi = 0x7f0e015a;
    public static final int logo_blink = 0x7f0e015b;
    public static final int logo_cisco = 0x7f0e015c;
    public static final int logo_coolpad = 0x7f0e015d;
    public static final int logo_dahua = 0x7f0e015e;
    public static final int logo_dcn = 0x7f0e015f;
    public static final int logo_digitalchina = 0x7f0e0160;
    public static final int logo_dlink = 0x7f0e0161;
    public static final int logo_dunchong = 0x7f0e0162;
    public static final int logo_fastcom = 0x7f0e0163;
    public static final int logo_gbcom = 0x7f0e0164;
    public static final int logo_gionee = 0x7f0e0165;
    public static final int logo_h3c = 0x7f0e0166;
    public static final int logo_hikvision = 0x7f0e0167;
    public static final int logo_hiwifi = 0x7f0e0168;
    public static final int logo_htc = 0x7f0e0169;
    public static final int logo_huawei = 0x7f0e016a;
    public static final int logo_ikuai = 0x7f0e016b;
    public static final int logo_intel = 0x7f0e016c;
    public static final int logo_ipcom = 0x7f0e016d;
    public static final int logo_jcg = 0x7f0e016e;
    public static final int logo_lemobile = 0x7f0e016f;
    public static final int logo_lenovo = 0x7f0e0170;
    public static final int logo_lg = 0x7f0e0171;
    public static final int logo_liteon = 0x7f0e0172;
    public static final int logo_meizu = 0x7f0e0173;
    public static final int logo_mercury = 0x7f0e0174;
    public static final int logo_motorola = 0x7f0e0175;
    public static final int logo_netgear = 0x7f0e0176;
    public static final int logo_nintendo = 0x7f0e0177;
    public static final int logo_nokia = 0x7f0e0178;
    public static final int logo_nubia = 0x7f0e0179;
    public static final int logo_nuera = 0x7f0e017a;
    public static final int logo_oneplus = 0x7f0e017b;
    public static final int logo_oppo = 0x7f0e017c;
    /**
     * logo_other is placed by its spelling (0x017d), between the brands that sort around it, not
     * at the end of the block. A caller that treats the last logo id as the fallback would get
     * logo_zuk instead.
     */
    public static final int logo_other = 0x7f0e017d;
    public static final int logo_phicomm = 0x7f0e017e;
    public static final int logo_prime = 0x7f0e017f;
    public static final int logo_ruckus = 0x7f0e0180;
    public static final int logo_ruijie = 0x7f0e0181;
    public static final int logo_samsung = 0x7f0e0182;
    public static final int logo_smartisan = 0x7f0e0183;
    public static final int logo_sony = 0x7f0e0184;
    public static final int logo_startnet = 0x7f0e0185;
    public static final int logo_sundray = 0x7f0e0186;
    public static final int logo_tenda = 0x7f0e0187;
    public static final int logo_totolink = 0x7f0e0188;
    public static final int logo_tplink = 0x7f0e0189;
    public static final int logo_ubiquiti = 0x7f0e018a;
    public static final int logo_utt = 0x7f0e018b;
    public static final int logo_vivo = 0x7f0e018c;
    public static final int logo_wavlink = 0x7f0e018d;
    public static final int logo_wayos = 0x7f0e018e;
    public static final int logo_wiwide = 0x7f0e018f;
    public static final int logo_xiaomi = 0x7f0e0190;
    public static final int logo_zion = 0x7f0e0191;
    public static final int logo_zte = 0x7f0e0192;
    public static final int logo_zuk = 0x7f0e0193;
    /**
     * This name closes the logo_ run. Its id 0x0194 is the first one past logo_zuk's 0x0193, which
     * gives the upper bound for any range check over the logo_ block.
     */
    public static final int lost_bag = 0x7f0e0194;
    public static final int map_search = 0x7f0e0195;
    public static final int map_search_gray = 0x7f0e0196;
    public static final int marker_end_icon = 0x7f0e0197;
    public static final int marker_start_icon = 0x7f0e0198;
    public static final int menu_add = 0x7f0e0199;
    public static final int menu_del = 0x7f0e019a;
    public static final int messageicon = 0x7f0e019b;
    public static final int more = 0x7f0e019c;
    public static final int more_gray = 0x7f0e019d;
    public static final int more_icon = 0x7f0e019e;
    public static final int more_icon_new = 0x7f0e019f;
    public static final int more_white = 0x7f0e01a0;
    public static final int my_tool_box = 0x7f0e01a1;
    public static final int net_blue = 0x7f0e01a2;
    public static final int net_gray = 0x7f0e01a3;
    public static final int net_safe = 0x7f0e01a4;
    public static final int net_speed = 0x7f0e01a5;
    public static final int network_delay_icon = 0x7f0e01a6;
    public static final int network_security_icon = 0x7f0e01a7;
    /**
     * These tab names come in base/_selected pairs one apart: guide 0x01a8 and 0x01a9, site 0x01aa
     * and 0x01ab, and so on through wiki 0x01b0 and 0x01b1. The pairing holds only because every
     * base name has exactly one _selected partner.
     */
    public static final int new_homepage_guide = 0x7f0e01a8;
    public static final int new_homepage_guide_selected = 0x7f0e01a9;
    public static final int new_homepage_site = 0x7f0e01aa;
    public static final int new_homepage_site_selected = 0x7f0e01ab;
    public static final int new_homepage_tool = 0x7f0e01ac;
    public static final int new_homepage_tool_selected = 0x7f0e01ad;
    public static final int new_homepage_user = 0x7f0e01ae;
    public static final int new_homepage_user_selected = 0x7f0e01af;
    public static final int new_homepage_wiki = 0x7f0e01b0;
    public static final int new_homepage_wiki_selected = 0x7f0e01b1;
    public static final int new_location = 0x7f0e01b2;
    public static final int new_login_user_arrow_down = 0x7f0e01b3;
    public static final int new_login_user_arrow_right = 0x7f0e01b4;
    public static final int new_select_photo = 0x7f0e01b5;
    public static final int new_take_photo = 0x7f0e01b6;
    public static final int new_wifi = 0x7f0e01b7;
    public static final int next_pre_bg = 0x7f0e01b8;
    public static final int next_pre_gray = 0x7f0e01b9;
    public static final int nohistory_src = 0x7f0e01ba;
    public static final int notcomplete = 0x7f0e01bb;
    public static final int officeother = 0x7f0e01bc;
    public static final int offline_ap_real = 0x7f0e01bd;
    public static final int oneline_tip = 0x7f0e01be;
    public static final int open = 0x7f0e01bf;
    public static final int open_detail = 0x7f0e01c0;
    /**
     * Same _en/_zh pairing as ai_ and kv_, but it stops at 5. open_name_2_en is 0x01c1 and
     * open_name_5_zh ends at 0x01c8, so a level-6 lookup built by analogy with ai_6 and kv_6 has
     * no matching field here.
     */
    public static final int open_name_2_en = 0x7f0e01c1;
    public static final int open_name_2_zh = 0x7f0e01c2;
    public static final int open_name_3_en = 0x7f0e01c3;
    public static final int open_name_3_zh = 0x7f0e01c4;
    public static final int open_name_4_en = 0x7f0e01c5;
    public static final int open_name_4_zh = 0x7f0e01c6;
    public static final int open_name_5_en = 0x7f0e01c7;
    public static final int open_name_5_zh = 0x7f0e01c8;
    public static final int overal_offlineswitch = 0x7f0e01c9;
    public static final int overal_onlineswitch = 0x7f0e01ca;
    public static final int overlap_ap = 0x7f0e01cb;
    public static final int pass_bg = 0x7f0e01cc;
    public static final int password_img = 0x7f0e01cd;
    public static final int pic_background = 0x7f0e01ce;
    /**
     * "pic_db_" sorts before "pic_dbm" because '_' sorts below 'm', so the four pic_db_ entries
     * (0x01cf to 0x01d2) come before every pic_dbm_ entry. Each base name is followed by its _hen
     * variant one higher. For example, pic_dbm_china is 0x01d3 and pic_dbm_china_hen is 0x01d4.
     */
    public static final int pic_db_china = 0x7f0e01cf;
    public static final int pic_db_china_hen = 0x7f0e01d0;
    public static final int pic_db_english = 0x7f0e01d1;
    public static final int pic_db_english_hen = 0x7f0e01d2;
    public static final int pic_dbm_china = 0x7f0e01d3;
    public static final int pic_dbm_china_hen = 0x7f0e01d4;
    public static final int pic_dbm_english = 0x7f0e01d5;
    public static final int pic_dbm_english_hen = 0x7f0e01d6;
    public static final int pic_dbm_outdoor_china = 0x7f0e01d7;
    public static final int pic_dbm_outdoor_china_hen = 0x7f0e01d8;
    public static final int pic_dbm_outdoor_english = 0x7f0e01d9;
    public static final int pic_dbm_outdoor_english_hen = 0x7f0e01da;
    public static final int pic_phy_china = 0x7f0e01db;
    public static final int pic_phy_china_hen = 0x7f0e01dc;
    public static final int ping_change_view = 0x7f0e01dd;
    public static final int planner_project = 0x7f0e01de;
    public static final int planner_uninstall_blue = 0x7f0e01df;
    /**
     * The unsuffixed planner_wifi7 (0x01e0) comes first, followed by _2 to _5 (0x01e1 to 0x01e4).
     * Counting from 1 with the bare name as the first item, item k is 0x01e0 + (k - 1).
     */
    public static final int planner_wifi7 = 0x7f0e01e0;
    public static final int planner_wifi7_2 = 0x7f0e01e1;
    public static final int planner_wifi7_3 = 0x7f0e01e2;
    public static final int planner_wifi7_4 = 0x7f0e01e3;
    public static final int planner_wifi7_5 = 0x7f0e01e4;
    public static final int poi_marker_1 = 0x7f0e01e5;
    public static final int point4 = 0x7f0e01e6;
    public static final int point_back = 0x7f0e01e7;
    public static final int pop_arrow_down = 0x7f0e01e8;
    public static final int pop_check_pic = 0x7f0e01e9;
    public static final int pretest_icon = 0x7f0e01ea;
    public static final int problem_diagnosis_icon = 0x7f0e01eb;
    public static final int problem_offlineswitch = 0x7f0e01ec;
    public static final int problem_onlineswitch = 0x7f0e01ed;
    public static final int problem_real = 0x7f0e01ee;
    public static final int problem_wlan = 0x7f0e01ef;
    public static final int problen_wlanswitch = 0x7f0e01f0;
    public static final int products_more = 0x7f0e01f1;
    public static final int project_icon = 0x7f0e01f2;
    public static final int prompt = 0x7f0e01f3;
    public static final int pull_to_refresh_arrow = 0x7f0e01f4;
    public static final int qiehuan = 0x7f0e01f5;
    public static final int qiehuan_dianji = 0x7f0e01f6;
    public static final int qualified_icon = 0x7f0e01f7;
    public static final int quick_operation = 0x7f0e01f8;
    public static final int radio_selected = 0x7f0e01f9;
    public static final int radio_unselected = 0x7f0e01fa;
    /**
     * A single numbered entry with no siblings. It does not start a run, so no rate_2 follows it.
     */
    public static final int rate_1 = 0x7f0e01fb;
    public static final int real_ap = 0x7f0e01fc;
    public static final int red_line = 0x7f0e01fd;
    public static final int red_new = 0x7f0e01fe;
    public static final int refuse = 0x7f0e01ff;
    public static final int refuse_big = 0x7f0e0200;
    public static final int register_email = 0x7f0e0201;
    public static final int register_lock = 0x7f0e0202;
    public static final int register_msp = 0x7f0e0203;
    public static final int register_phone = 0x7f0e0204;
    public static final int rember_select = 0x7f0e0205;
    public static final int remember_click = 0x7f0e0206;
    public static final int remember_unclick = 0x7f0e0207;
    public static final int right_arrow = 0x7f0e0208;
    public static final int right_blue = 0x7f0e0209;
    public static final int right_row = 0x7f0e020a;
    public static final int right_white = 0x7f0e020b;
    public static final int roam_end_time = 0x7f0e020c;
    public static final int roam_location_icon = 0x7f0e020d;
    public static final int roam_process = 0x7f0e020e;
    public static final int roam_start_time = 0x7f0e020f;
    public static final int roam_tip = 0x7f0e0210;
    public static final int roating_icon = 0x7f0e0211;
    public static final int root_bg = 0x7f0e0212;
    public static final int round_bg = 0x7f0e0213;
    public static final int round_icon = 0x7f0e0214;
    public static final int row_down = 0x7f0e0215;
    public static final int row_up = 0x7f0e0216;
    public static final int scan_input = 0x7f0e0217;
    public static final int scan_legend = 0x7f0e0218;
    public static final int scan_light = 0x7f0e0219;
    public static final int scan_mac_tip = 0x7f0e021a;
    public static final int scan_num_edit = 0x7f0e021b;
    public static final int scan_zoom_in = 0x7f0e021c;
    public static final int scan_zoom_out = 0x7f0e021d;
    public static final int scankit_back_mirroring = 0x7f0e021e;
    public static final int scankit_ic_photo = 0x7f0e021f;
    public static final int score_bg = 0x7f0e0220;
    public static final int search_clear_pressed = 0x7f0e0221;
    public static final int search_view_background = 0x7f0e0222;
    public static final int search_view_delete = 0x7f0e0223;
    public static final int search_view_search = 0x7f0e0224;
    public static final int search_white_icon = 0x7f0e0225;
    public static final int see_inter_point = 0x7f0e0226;
    public static final int seeinterprompt = 0x7f0e0227;
    public static final int select_all_icon = 0x7f0e0228;
    public static final int select_bule_icon = 0x7f0e0229;
    public static final int select_green_icon = 0x7f0e022a;
    /**
     * The off entries sort before the on entries, and longer suffixes follow their prefixes.
     * select_on_btn is 0x022d, _new is 0x022e and _new2 is 0x022f, so "new2" is the next id after
     * "new" and not a separate block.
     */
    public static final int select_off_btn = 0x7f0e022b;
    public static final int select_off_btn_new = 0x7f0e022c;
    public static final int select_on_btn = 0x7f0e022d;
    public static final int select_on_btn_new = 0x7f0e022e;
    public static final int select_on_btn_new2 = 0x7f0e022f;
    public static final int setting_newucd = 0x7f0e0230;
    public static final int settings_bg = 0x7f0e0231;
    public static final int setup_icon = 0x7f0e0232;
    public static final int share = 0x7f0e0233;
    public static final int share_apk = 0x7f0e0234;
    public static final int show_pic = 0x7f0e0235;
    public static final int signal_bg = 0x7f0e0236;
    public static final int signal_intensity_icon = 0x7f0e0237;
    public static final int signal_strength_selected = 0x7f0e0238;
    public static final int signal_strength_unselected = 0x7f0e0239;
    public static final int single_arrow = 0x7f0e023a;
    public static final int single_location_icon_new = 0x7f0e023b;
    public static final int sort_icon = 0x7f0e023c;
    /**
     * The speed_ names run to speed_wifi (0x0245) before speedbar_1 (0x0246), because '_' sorts
     * below 'b'. Treat the two prefixes as separate runs.
     */
    public static final int speed_bar_fast = 0x7f0e023d;
    public static final int speed_bar_normal = 0x7f0e023e;
    public static final int speed_bar_slow = 0x7f0e023f;
    public static final int speed_bg = 0x7f0e0240;
    public static final int speed_location = 0x7f0e0241;
    public static final int speed_select = 0x7f0e0242;
    public static final int speed_title_back = 0x7f0e0243;
    public static final int speed_unselect = 0x7f0e0244;
    public static final int speed_wifi = 0x7f0e0245;
    /**
     * The numbered bars are consecutive from 0x0246 to 0x0248, followed by speedbar_gray2 and
     * speedbar_gray3, since digits sort before letters. There is no gray1, so a gray variant of
     * step n is speedbar_1's id plus n + 1 only for n of 2 or 3.
     */
    public static final int speedbar_1 = 0x7f0e0246;
    public static final int speedbar_2 = 0x7f0e0247;
    public static final int speedbar_3 = 0x7f0e0248;
    public static final int speedbar_gray2 = 0x7f0e0249;
    public static final int speedbar_gray3 = 0x7f0e024a;
    public static final int ssid_config_bridge = 0x7f0e024b;
    public static final int ssid_config_nat = 0x7f0e024c;
    public static final int stablitytest_title_setting = 0x7f0e024d;
    public static final int suggestion_close = 0x7f0e024e;
    public static final int suggestion_show = 0x7f0e024f;
    public static final int summary_arrow = 0x7f0e0250;
    public static final int switch_off_new = 0x7f0e0251;
    public static final int switch_offline = 0x7f0e0252;
    public static final int switch_on_new = 0x7f0e0253;
    public static final int switch_online = 0x7f0e0254;
    public static final int switch_wlan = 0x7f0e0255;
    public static final int sys_delete = 0x7f0e0256;
    public static final int tab_me_about_us = 0x7f0e0257;
    public static final int tab_me_contact_us = 0x7f0e0258;
    public static final int tab_me_head_photo = 0x7f0e0259;
    public static final int tab_me_login_left_background = 0x7f0e025a;
    public static final int tab_me_login_right_background = 0x7f0e025b;
    public static final int tab_me_more = 0x7f0e025c;
    public static final int tab_me_opinion = 0x7f0e025d;
    public static final int tab_me_people = 0x7f0e025e;
    public static final int tab_me_set = 0x7f0e025f;
    public static final int tab_me_share = 0x7f0e0260;
    public static final int tab_me_version_update = 0x7f0e0261;
    public static final int tab_me_wifi_icon = 0x7f0e0262;
    public static final int take_photo = 0x7f0e0263;
    public static final int terminal_association_icon = 0x7f0e0264;
    public static final int test_failed = 0x7f0e0265;
    public static final int test_success = 0x7f0e0266;
    public static final int throttle_tip = 0x7f0e0267;
    public static final int throttle_tip_enable = 0x7f0e0268;
    public static final int time_icon_black = 0x7f0e0269;
    public static final int time_line_current = 0x7f0e026a;
    public static final int time_line_previous = 0x7f0e026b;
    public static final int timeicon = 0x7f0e026c;
    public static final int tips_icon = 0x7f0e026d;
    public static final int title_back = 0x7f0e026e;
    public static final int title_bar_background = 0x7f0e026f;
    public static final int title_bg = 0x7f0e0270;
    public static final int title_delete_icon = 0x7f0e0271;
    public static final int toast_image = 0x7f0e0272;
    /**
     * The tool_ block spans 0x0273 to 0x029e, sorted by spelling, so its ids say nothing about how
     * the tools are ordered on screen. Names such as tool_quallty and tool_licensen must be
     * referenced exactly as written.
     */
    public static final int tool_acceptance = 0x7f0e0273;
    public static final int tool_antenna_alignment = 0x7f0e0274;
    public static final int tool_antennas_direct = 0x7f0e0275;
    public static final int tool_ap_calculation = 0x7f0e0276;
    public static final int tool_ap_cover_radius = 0x7f0e0277;
    public static final int tool_apmode_switch = 0x7f0e0278;
    public static final int tool_auto = 0x7f0e0279;
    public static final int tool_auto_circle = 0x7f0e027a;
    public static final int tool_background = 0x7f0e027b;
    public static final int tool_ble_manager = 0x7f0e027c;
    public static final int tool_boce = 0x7f0e027d;
    public static final int tool_csi_sensing = 0x7f0e027e;
    public static final int tool_diagnosis = 0x7f0e027f;
    public static final int tool_drivetest = 0x7f0e0280;
    public static final int tool_findap = 0x7f0e0281;
    public static final int tool_game_speed_test = 0x7f0e0282;
    public static final int tool_hardware_quallty_inspection = 0x7f0e0283;
    public static final int tool_high_speed_test = 0x7f0e0284;
    public static final int tool_home_engineering_survey = 0x7f0e0285;
    public static final int tool_home_planner = 0x7f0e0286;
    public static final int tool_intranal_speedtest = 0x7f0e0287;
    public static final int tool_ipop_manager = 0x7f0e0288;
    public static final int tool_licensen = 0x7f0e0289;
    public static final int tool_market = 0x7f0e028a;
    public static final int tool_multil_test = 0x7f0e028b;
    public static final int tool_network_acceptance = 0x7f0e028c;
    public static final int tool_network_config = 0x7f0e028d;
    public static final int tool_offline_diagnosis = 0x7f0e028e;
    public static final int tool_ping = 0x7f0e028f;
    public static final int tool_quick_start = 0x7f0e0290;
    public static final int tool_roam = 0x7f0e0291;
    public static final int tool_scan = 0x7f0e0292;
    public static final int tool_scan_entry = 0x7f0e0293;
    public static final int tool_scan_replace = 0x7f0e0294;
    public static final int tool_search_terminal = 0x7f0e0295;
    public static final int tool_seeinterference = 0x7f0e0296;
    public static final int tool_speedtest = 0x7f0e0297;
    public static final int tool_stability_test = 0x7f0e0298;
    public static final int tool_timing_test = 0x7f0e0299;
    public static final int tool_tracert = 0x7f0e029a;
    public static final int tool_vmos = 0x7f0e029b;
    public static final int tool_wanplanner_start = 0x7f0e029c;
    public static final int tool_wifi_status = 0x7f0e029d;
    public static final int tool_wiki = 0x7f0e029e;
    public static final int trend_click_icon = 0x7f0e029f;
    public static final int trend_icon = 0x7f0e02a0;
    public static final int unregister_repeat = 0x7f0e02a1;
    public static final int unregisterap = 0x7f0e02a2;
    public static final int unregisterrepeatswitch = 0x7f0e02a3;
    public static final int unregisterswitch = 0x7f0e02a4;
    public static final int up_arrow = 0x7f0e02a5;
    public static final int up_newpic = 0x7f0e02a6;
    public static final int update_bottom = 0x7f0e02a7;
    public static final int update_findnew = 0x7f0e02a8;
    public static final int update_new = 0x7f0e02a9;
    public static final int username_img = 0x7f0e02aa;
    public static final int warn_select = 0x7f0e02ab;
    public static final int waste_time = 0x7f0e02ac;
    public static final int webpage_physical_examination_icon = 0x7f0e02ad;
    public static final int welcome_logo = 0x7f0e02ae;
    public static final int welcome_shading = 0x7f0e02af;
    public static final int wholenet_bg = 0x7f0e02b0;
    /**
     * Digits sort before letters, so wifi_2s (0x02b1) and wifi_4s (0x02b2) come before
     * wifi_interfere_icon. The related wifil_1s sorts after the whole wifi_ run because 'l' sorts
     * above '_'.
     */
    public static final int wifi_2s = 0x7f0e02b1;
    public static final int wifi_4s = 0x7f0e02b2;
    public static final int wifi_interfere_icon = 0x7f0e02b3;
    public static final int wifi_monitor_excellent = 0x7f0e02b4;
    public static final int wifi_monitor_fail = 0x7f0e02b5;
    public static final int wifi_monitor_good = 0x7f0e02b6;
    public static final int wifi_monitor_poor = 0x7f0e02b7;
    public static final int wifi_signal = 0x7f0e02b8;
    public static final int wifi_status_lock_highlight = 0x7f0e02b9;
    public static final int wifi_status_lock_normal = 0x7f0e02ba;
    public static final int wifi_status_trend_highlight = 0x7f0e02bb;
    public static final int wifi_status_trend_normal = 0x7f0e02bc;
    public static final int wifi_test_result_bad = 0x7f0e02bd;
    public static final int wifi_test_result_excellent = 0x7f0e02be;
    public static final int wifi_test_result_good = 0x7f0e02bf;
    /**
     * This sits at 0x02c0, after wifi_test_result_good (0x02bf) and not beside wifi_2s and
     * wifi_4s. Code that assumes the 1s, 2s and 4s entries are adjacent ids would be wrong.
     */
    public static final int wifil_1s = 0x7f0e02c0;
    /**
     * Six wifimonitor_tool_ names, 0x02c1 to 0x02c6, kept separate from the tool_ block with
     * matching suffixes. For example, tool_findap and wifimonitor_tool_findap are distinct ids
     * (0x0281 and 0x02c2), and using one in place of the other compiles without error.
     */
    public static final int wifimonitor_tool_drivetest = 0x7f0e02c1;
    public static final int wifimonitor_tool_findap = 0x7f0e02c2;
    public static final int wifimonitor_tool_multil_test = 0x7f0e02c3;
    public static final int wifimonitor_tool_search_terminal = 0x7f0e02c4;
    public static final int wifimonitor_tool_seeinterference = 0x7f0e02c5;
    public static final int wifimonitor_tool_speedtest = 0x7f0e02c6;
    public static final int wlan_planner_building = 0x7f0e02c7;
    public static final int wlan_planner_setting = 0x7f0e02c8;
    public static final int wlan_planner_tips = 0x7f0e02c9;
    /**
     * Ends the table at 0x7f0e02ca, the furthest point of the sequence across these 715 fields.
     * Java does not reject two fields that share a value, so a repeated number would compile and
     * make two names indistinguishable at run time. Because callers hold copies of these
     * constants, a changed value here takes effect only in classes that are compiled again.
     */
    public static final int zan = 0x7f0e02ca;

}

/*
 * Holds int identifiers for array resources, one public static final constant per name, for code
 * that picks a list of entries by number. There are 199 values between 2130903040 and 2130903239,
 * each one higher than the line above. The single exception is 2130903062, which belongs to no
 * field. Several names appear both with and without a wlan_ prefix, and each copy has its own
 * distinct value.
 */
package com.huawei.acceptance.modulewifitool;

/**
 * Only static fields and a private constructor, so the class is used by name and never as an
 * object.
 */
public final class R$array {
    /**
     * Lowest value in the class. As a compile-time constant it is copied into every class that
     * reads it when that class is compiled, so changing it here does not update callers that are
     * not compiled again.
     */
    public static final int ac_choose = 2130903040;
    public static final int all_portal = 2130903041;
    public static final int ap_choose = 2130903042;
    public static final int arroadtest_audio_channels = 2130903043;
    public static final int arroadtest_iframeintervals = 2130903044;
    public static final int arroadtest_orientations = 2130903045;
    public static final int arroadtest_video_bitrates = 2130903046;
    public static final int arroadtest_video_framerates = 2130903047;
    public static final int arroadtest_video_resolutions = 2130903048;
    public static final int bandwidth_choose = 2130903049;
    public static final int class_actype = 2130903050;
    public static final int class_ap_wave1_c = 2130903051;
    public static final int class_ap_wave1_uc = 2130903052;
    public static final int class_ap_wave2_c = 2130903053;
    public static final int class_ap_wave2_uc = 2130903054;
    public static final int class_aptype2 = 2130903055;
    public static final int class_aptype3 = 2130903056;
    public static final int class_boundwitch = 2130903057;
    public static final int class_portal = 2130903058;
    public static final int class_protoltype = 2130903059;
    public static final int class_switchtype = 2130903060;
    /**
     * compareItem is written in camel case, unlike its neighbours. Java names are case-sensitive,
     * so a reference must match it exactly, as written here.
     */
    public static final int compareItem = 2130903061;
    /**
     * The count skips from compareItem at 2130903061 to 2130903063 here. Code must not reach this
     * value by adding one to the field before it.
     */
    public static final int cycles = 2130903063;
    public static final int drive_item_name = 2130903064;
    public static final int drive_setting_show_select = 2130903065;
    public static final int drive_setting_show_select_title = 2130903066;
    public static final int drive_setting_show_select_toast = 2130903067;
    public static final int drive_title = 2130903068;
    public static final int env_choose = 2130903069;
    /**
     * The hd_ group runs from 2130903070 to 2130903082 with no gap, so its thirteen fields take
     * thirteen consecutive numbers.
     */
    public static final int hd_actype = 2130903070;
    public static final int hd_aptype1 = 2130903071;
    public static final int hd_aptype2 = 2130903072;
    public static final int hd_aptype3 = 2130903073;
    public static final int hd_aptype4 = 2130903074;
    public static final int hd_aptype5 = 2130903075;
    public static final int hd_boundwitch = 2130903076;
    public static final int hd_envirement = 2130903077;
    public static final int hd_portal = 2130903078;
    public static final int hd_protoltype = 2130903079;
    public static final int hd_protoltype1 = 2130903080;
    public static final int hd_protoltype2 = 2130903081;
    public static final int hd_switchtype = 2130903082;
    public static final int hours = 2130903083;
    /**
     * The ht_ group follows straight on: hd_switchtype ends at 2130903082 and this is 2130903084,
     * with hours at 2130903083 between them.
     */
    public static final int ht_actype = 2130903084;
    public static final int ht_adtype = 2130903085;
    public static final int ht_aptype1 = 2130903086;
    public static final int ht_aptype2 = 2130903087;
    public static final int ht_aptype3 = 2130903088;
    public static final int ht_aptype41 = 2130903089;
    public static final int ht_aptype42 = 2130903090;
    public static final int ht_boundwitch = 2130903091;
    public static final int ht_portal = 2130903092;
    public static final int ht_protoltype1 = 2130903093;
    public static final int ht_switchtype = 2130903094;
    public static final int huawei_module_network_services = 2130903095;
    public static final int languages = 2130903096;
    public static final int left_arr_1 = 2130903097;
    public static final int left_arr_2 = 2130903098;
    public static final int locate_choose = 2130903099;
    /**
     * The mb_ group covers 2130903100 to 2130903106. The wlan_mb_ fields further down use
     * different numbers, so the two groups are not interchangeable.
     */
    public static final int mb_actype = 2130903100;
    public static final int mb_aptype1 = 2130903101;
    public static final int mb_aptype2 = 2130903102;
    public static final int mb_aptype3 = 2130903103;
    public static final int mb_boundwitch = 2130903104;
    public static final int mb_protoltype = 2130903105;
    public static final int mb_switchtype = 2130903106;
    public static final int minutes = 2130903107;
    /**
     * The _c and _uc endings mark separate fields with adjacent values: mobile_ap_wave1_c is
     * 2130903109 and mobile_ap_wave1_uc is 2130903110. Picking the wrong suffix selects a
     * neighbouring entry rather than failing.
     */
    public static final int mobile_ap_11n = 2130903108;
    public static final int mobile_ap_wave1_c = 2130903109;
    public static final int mobile_ap_wave1_uc = 2130903110;
    public static final int mobile_ap_wave2_c = 2130903111;
    public static final int mobile_ap_wave2_uc = 2130903112;
    public static final int net_test_title = 2130903113;
    public static final int portal_choose = 2130903114;
    public static final int protocol_choose = 2130903115;
    public static final int radius_scene = 2130903116;
    public static final int roam_title = 2130903117;
    public static final int role_list = 2130903118;
    public static final int role_string_list = 2130903119;
    /**
     * scenario_List has an upper-case L, which must be kept in references because Java names are
     * case-sensitive. The wlan_scenario_List field keeps the same spelling.
     */
    public static final int scenario_List = 2130903120;
    public static final int scene_choose = 2130903121;
    public static final int site_mode = 2130903122;
    public static final int speed_test_title = 2130903123;
    public static final int switch_choose = 2130903124;
    public static final int test_time = 2130903125;
    public static final int web_site = 2130903126;
    /**
     * The wlan_ prefixed fields start here at 2130903127 and run on without a gap to
     * wlan_wmdc_boundwitch at 2130903226. That is one hundred fields in a row.
     */
    public static final int wlan_ac_choose = 2130903127;
    public static final int wlan_all_portal = 2130903128;
    public static final int wlan_ap_choose = 2130903129;
    public static final int wlan_bandwidth_choose = 2130903130;
    public static final int wlan_boundwitch_wifi6 = 2130903131;
    public static final int wlan_boundwitch_wifi6_ht40 = 2130903132;
    public static final int wlan_boundwitch_wifi6_ht80 = 2130903133;
    /**
     * Same base name as class_actype, but the values differ: class_actype is 2130903050 and this
     * is 2130903134. Code must choose the prefixed or unprefixed field on purpose, because each
     * selects its own array.
     */
    public static final int wlan_class_actype = 2130903134;
    public static final int wlan_class_ap_ax_c = 2130903135;
    public static final int wlan_class_ap_ax_uc = 2130903136;
    public static final int wlan_class_ap_wave1_c = 2130903137;
    public static final int wlan_class_ap_wave1_uc = 2130903138;
    public static final int wlan_class_ap_wave2_c = 2130903139;
    public static final int wlan_class_ap_wave2_uc = 2130903140;
    public static final int wlan_class_aptype2 = 2130903141;
    public static final int wlan_class_aptype3 = 2130903142;
    public static final int wlan_class_boundwitch = 2130903143;
    public static final int wlan_class_portal = 2130903144;
    public static final int wlan_class_protoltype = 2130903145;
    public static final int wlan_class_switchtype = 2130903146;
    public static final int wlan_drive_item_name = 2130903147;
    public static final int wlan_drive_setting_show_select = 2130903148;
    public static final int wlan_drive_title = 2130903149;
    public static final int wlan_env_choose = 2130903150;
    public static final int wlan_hd_actype = 2130903151;
    /**
     * Unlike the unprefixed hd_ group, this one has no aptype1. Its numbered aptype names have
     * paired _uc fields, running up to aptype9: wlan_hd_aptype2 is 2130903152 and
     * wlan_hd_aptype2_uc is 2130903153.
     */
    public static final int wlan_hd_aptype2 = 2130903152;
    public static final int wlan_hd_aptype2_uc = 2130903153;
    public static final int wlan_hd_aptype3 = 2130903154;
    public static final int wlan_hd_aptype3_uc = 2130903155;
    public static final int wlan_hd_aptype4 = 2130903156;
    public static final int wlan_hd_aptype4_uc = 2130903157;
    public static final int wlan_hd_aptype5 = 2130903158;
    public static final int wlan_hd_aptype5_uc = 2130903159;
    public static final int wlan_hd_aptype6_c = 2130903160;
    public static final int wlan_hd_aptype6_uc = 2130903161;
    public static final int wlan_hd_aptype7_c = 2130903162;
    public static final int wlan_hd_aptype7_uc = 2130903163;
    public static final int wlan_hd_aptype8_c = 2130903164;
    public static final int wlan_hd_aptype8_uc = 2130903165;
    public static final int wlan_hd_aptype9_c = 2130903166;
    public static final int wlan_hd_aptype9_uc = 2130903167;
    public static final int wlan_hd_boundwitch = 2130903168;
    public static final int wlan_hd_envirement = 2130903169;
    public static final int wlan_hd_portal = 2130903170;
    public static final int wlan_hd_protoltype = 2130903171;
    public static final int wlan_hd_protoltype1 = 2130903172;
    public static final int wlan_hd_switchtype = 2130903173;
    public static final int wlan_ht = 2130903174;
    public static final int wlan_ht_actype = 2130903175;
    /**
     * The wifi5 and wifi6 variants are separate fields, 2130903176 and 2130903177. The plain
     * ht_adtype at 2130903085 is a third, unrelated value.
     */
    public static final int wlan_ht_adtype_wifi5 = 2130903176;
    public static final int wlan_ht_adtype_wifi6 = 2130903177;
    public static final int wlan_ht_aptype3 = 2130903178;
    public static final int wlan_ht_aptype3_uc = 2130903179;
    public static final int wlan_ht_aptype41 = 2130903180;
    public static final int wlan_ht_aptype42 = 2130903181;
    public static final int wlan_ht_aptype42_uc = 2130903182;
    public static final int wlan_ht_aptype6_c = 2130903183;
    public static final int wlan_ht_aptype6_uc = 2130903184;
    public static final int wlan_ht_aptype7_c = 2130903185;
    public static final int wlan_ht_aptype7_uc = 2130903186;
    public static final int wlan_ht_boundwitch = 2130903187;
    public static final int wlan_ht_choose = 2130903188;
    public static final int wlan_ht_portal = 2130903189;
    public static final int wlan_ht_protoltype1 = 2130903190;
    public static final int wlan_ht_switchtype = 2130903191;
    public static final int wlan_left_arr_1 = 2130903192;
    public static final int wlan_left_arr_2 = 2130903193;
    public static final int wlan_left_arr_ax = 2130903194;
    public static final int wlan_left_arr_ax_2 = 2130903195;
    public static final int wlan_locate_choose = 2130903196;
    public static final int wlan_mb_actype = 2130903197;
    public static final int wlan_mb_aptype2 = 2130903198;
    public static final int wlan_mb_aptype3 = 2130903199;
    public static final int wlan_mb_boundwitch = 2130903200;
    public static final int wlan_mb_protoltype = 2130903201;
    public static final int wlan_mb_switchtype = 2130903202;
    public static final int wlan_mobile_ap_ax_c = 2130903203;
    public static final int wlan_mobile_ap_ax_uc = 2130903204;
    public static final int wlan_mobile_ap_wave2_c = 2130903205;
    public static final int wlan_mobile_ap_wave2_uc = 2130903206;
    public static final int wlan_portal_choose = 2130903207;
    public static final int wlan_protocol_choose = 2130903208;
    public static final int wlan_scenario_List = 2130903209;
    public static final int wlan_scene_choose = 2130903210;
    public static final int wlan_switch_choose = 2130903211;
    /**
     * The wlan_wlct_ group spans 2130903212 to 2130903225. It mirrors the unprefixed wlct_ group
     * lower down, which uses 2130903227 to 2130903238.
     */
    public static final int wlan_wlct_actype = 2130903212;
    public static final int wlan_wlct_ap_ax_c = 2130903213;
    public static final int wlan_wlct_ap_ax_uc = 2130903214;
    public static final int wlan_wlct_ap_wave1_c = 2130903215;
    public static final int wlan_wlct_ap_wave1_uc = 2130903216;
    public static final int wlan_wlct_ap_wave2_c = 2130903217;
    public static final int wlan_wlct_ap_wave2_uc = 2130903218;
    public static final int wlan_wlct_aptype = 2130903219;
    public static final int wlan_wlct_aptype1 = 2130903220;
    public static final int wlan_wlct_boundwitch = 2130903221;
    public static final int wlan_wlct_location = 2130903222;
    public static final int wlan_wlct_portal = 2130903223;
    public static final int wlan_wlct_protoltype = 2130903224;
    public static final int wlan_wlct_switchtype = 2130903225;
    public static final int wlan_wmdc_boundwitch = 2130903226;
    /**
     * The unprefixed wlct_ names come after all the wlan_ ones, so this field is 2130903227, the
     * value after wlan_wmdc_boundwitch at 2130903226.
     */
    public static final int wlct_actype = 2130903227;
    public static final int wlct_ap_wave1_c = 2130903228;
    public static final int wlct_ap_wave1_uc = 2130903229;
    public static final int wlct_ap_wave2_c = 2130903230;
    public static final int wlct_ap_wave2_uc = 2130903231;
    public static final int wlct_aptype = 2130903232;
    public static final int wlct_aptype1 = 2130903233;
    public static final int wlct_boundwitch = 2130903234;
    public static final int wlct_location = 2130903235;
    public static final int wlct_portal = 2130903236;
    public static final int wlct_protoltype = 2130903237;
    public static final int wlct_switchtype = 2130903238;
    /**
     * Highest value, 2130903239. The range from 2130903040 holds 200 numbers, and 199 are used
     * because of the one gap after compareItem.
     */
    public static final int wmdc_boundwitch = 2130903239;

    /**
     * Private and empty so no instance can be created. Callers read the fields statically.
     */
    private R$array() {
    }
}

/*
 * Holds one named int id per mipmap resource, so other code can name each image by a constant
 * instead of a raw number. The class keeps no state and does no work at run time. Every member is
 * a public static final int set from a hex literal, and the private constructor stops anyone from
 * creating an instance. Names are listed in string order and their values rise in that same order,
 * with gaps between some neighbours. Every value shares the upper half 0x7f0e.
 */
package com.huawei.acceptance.modulestation;

/**
 * The class is final and has only static members, so nothing can subclass it and callers read each
 * field as R$mipmap.name.
 */
public final class R$mipmap {
    /**
     * Each field is a static final int set from a literal, so Java treats it as a constant
     * expression and copies the value into every class that reads it. A changed value reaches
     * those classes only after they are rebuilt as well.
     */
    public static final int accept_switch_off=0x7f0e0002;
    public static final int accept_switch_on=0x7f0e0003;
    /**
     * The values are not contiguous: accept_switch_on is 0x7f0e0003, but this entry jumps to
     * 0x7f0e0008. The gap between two neighbouring names can't be assumed to be one.
     */
    public static final int add_site_btn=0x7f0e0008;
    public static final int alading_login_btn_bg=0x7f0e0014;
    public static final int alading_login_code=0x7f0e0015;
    public static final int alading_login_eye=0x7f0e0016;
    public static final int alading_login_eye_open=0x7f0e0017;
    public static final int alading_login_logo=0x7f0e0018;
    public static final int alading_login_name=0x7f0e0019;
    public static final int alading_login_pwd=0x7f0e001a;
    public static final int alading_login_website=0x7f0e001b;
    public static final int ap_check_bg=0x7f0e001d;
    public static final int ashoverlap=0x7f0e002a;
    public static final int aul_common_base_login_messdialog_line=0x7f0e002b;
    public static final int aul_common_btn_experience_bg=0x7f0e002c;
    public static final int aul_common_btn_experience_bg_click=0x7f0e002d;
    public static final int aul_common_indicate_rotate=0x7f0e002e;
    public static final int aul_common_indicator_arrow=0x7f0e002f;
    public static final int aul_common_notcomplete=0x7f0e0030;
    public static final int aul_common_search_clear_pressed=0x7f0e0031;
    public static final int aul_common_textcursor=0x7f0e0032;
    public static final int aum_vmos_title_bar_background=0x7f0e0034;
    public static final int back_btn=0x7f0e0035;
    public static final int bg=0x7f0e0036;
    public static final int bg_choose_user=0x7f0e003b;
    public static final int btn_experience_bg=0x7f0e0040;
    public static final int btn_experience_bg_click=0x7f0e0041;
    public static final int close=0x7f0e0049;
    public static final int cloud=0x7f0e004b;
    /**
     * These twenty ids are consecutive, and their zero-padded suffixes sort the same way as
     * numbers. So each value equals common_plane_00000 plus its suffix: 0x7f0e006b plus 19 gives
     * 0x7f0e007e, the value of common_plane_00019.
     */
    public static final int common_plane_00000=0x7f0e006b;
    public static final int common_plane_00001=0x7f0e006c;
    public static final int common_plane_00002=0x7f0e006d;
    public static final int common_plane_00003=0x7f0e006e;
    public static final int common_plane_00004=0x7f0e006f;
    public static final int common_plane_00005=0x7f0e0070;
    public static final int common_plane_00006=0x7f0e0071;
    public static final int common_plane_00007=0x7f0e0072;
    public static final int common_plane_00008=0x7f0e0073;
    public static final int common_plane_00009=0x7f0e0074;
    public static final int common_plane_00010=0x7f0e0075;
    public static final int common_plane_00011=0x7f0e0076;
    public static final int common_plane_00012=0x7f0e0077;
    public static final int common_plane_00013=0x7f0e0078;
    public static final int common_plane_00014=0x7f0e0079;
    public static final int common_plane_00015=0x7f0e007a;
    public static final int common_plane_00016=0x7f0e007b;
    public static final int common_plane_00017=0x7f0e007c;
    public static final int common_plane_00018=0x7f0e007d;
    public static final int common_plane_00019=0x7f0e007e;
    public static final int create_site_type_default=0x7f0e0085;
    public static final int create_site_type_enable=0x7f0e0086;
    public static final int data_top5_device=0x7f0e0089;
    public static final int data_top5_ssid=0x7f0e008a;
    public static final int delete_btn=0x7f0e008b;
    public static final int device_edit=0x7f0e008d;
    public static final int dot_select=0x7f0e0092;
    public static final int dot_unselect=0x7f0e0093;
    public static final int dottedline=0x7f0e0094;
    public static final int edit_underline=0x7f0e009e;
    public static final int error_gray_icon=0x7f0e00a0;
    public static final int feedback_delete=0x7f0e00a5;
    public static final int feedback_insert=0x7f0e00a6;
    public static final int forget_select=0x7f0e00aa;
    public static final int forget_select_disable=0x7f0e00ab;
    /**
     * Unlike the plane run, these suffixes are not padded, so the names sort as strings (frame_0,
     * frame_1, frame_10 … frame_19, frame_2) and the values follow that string order. frame_0 is
     * 0x7f0e00ac, frame_1 is 0x7f0e00ad and frame_10 is 0x7f0e00ae. So frame_0 plus 2 lands on
     * frame_10, not frame_2.
     */
    public static final int frame_0=0x7f0e00ac;
    public static final int frame_1=0x7f0e00ad;
    public static final int frame_10=0x7f0e00ae;
    public static final int frame_11=0x7f0e00af;
    public static final int frame_12=0x7f0e00b0;
    public static final int frame_13=0x7f0e00b1;
    public static final int frame_14=0x7f0e00b2;
    public static final int frame_15=0x7f0e00b3;
    public static final int frame_16=0x7f0e00b4;
    public static final int frame_17=0x7f0e00b5;
    public static final int frame_18=0x7f0e00b6;
    public static final int frame_19=0x7f0e00b7;
    /**
     * frame_2 comes after frame_19 and sits twelve above frame_0 (0x7f0e00b8 minus 0x7f0e00ac),
     * which shows the string order at work.
     */
    public static final int frame_2=0x7f0e00b8;
    public static final int frame_20=0x7f0e00b9;
    public static final int frame_21=0x7f0e00ba;
    public static final int frame_22=0x7f0e00bb;
    public static final int frame_23=0x7f0e00bc;
    public static final int frame_24=0x7f0e00bd;
    public static final int frame_25=0x7f0e00be;
    public static final int frame_26=0x7f0e00bf;
    public static final int frame_27=0x7f0e00c0;
    public static final int frame_28=0x7f0e00c1;
    public static final int frame_29=0x7f0e00c2;
    public static final int frame_3=0x7f0e00c3;
    public static final int frame_4=0x7f0e00c4;
    public static final int frame_5=0x7f0e00c5;
    public static final int frame_6=0x7f0e00c6;
    public static final int frame_7=0x7f0e00c7;
    public static final int frame_8=0x7f0e00c8;
    /**
     * The run ends here at 0x7f0e00c9, thirty ids from frame_0. A sequence in frame-number order
     * has to be built by name, because walking the values in order gives 0, 1, 10–19, 2, 20–29,
     * 3–9.
     */
    public static final int frame_9=0x7f0e00c9;
    /**
     * After the frame run the values jump from 0x7f0e00c9 to 0x7f0e00e6, another gap that rules
     * out counting from an earlier id.
     */
    public static final int home_separator=0x7f0e00e6;
    public static final int ic_add_black=0x7f0e00e8;
    public static final int ic_add_grey=0x7f0e00e9;
    public static final int ic_ap_update_timer=0x7f0e00ed;
    public static final int ic_back_gray=0x7f0e00f1;
    public static final int ic_down=0x7f0e00f6;
    public static final int ic_launcher=0x7f0e00f8;
    public static final int ic_launcher_round=0x7f0e00f9;
    public static final int ic_reduce_black=0x7f0e0101;
    public static final int ic_reduce_grey=0x7f0e0102;
    public static final int ic_start_blue=0x7f0e010d;
    public static final int ic_up=0x7f0e0111;
    public static final int icon_location=0x7f0e011b;
    public static final int img_newcustomer=0x7f0e012b;
    public static final int iv_more=0x7f0e013e;
    public static final int iv_up=0x7f0e013f;
    public static final int line_icon=0x7f0e014c;
    public static final int loading_icon=0x7f0e014e;
    public static final int local_device_bg=0x7f0e014f;
    public static final int map_search=0x7f0e0195;
    public static final int menu_add=0x7f0e0199;
    public static final int menu_del=0x7f0e019a;
    public static final int more_gray=0x7f0e019d;
    public static final int more_icon=0x7f0e019e;
    public static final int new_login_user_arrow_down=0x7f0e01b3;
    public static final int new_login_user_arrow_right=0x7f0e01b4;
    public static final int nohistory_src=0x7f0e01ba;
    public static final int notcomplete=0x7f0e01bb;
    public static final int offline_ap_real=0x7f0e01bd;
    public static final int open=0x7f0e01bf;
    public static final int open_detail=0x7f0e01c0;
    public static final int overal_offlineswitch=0x7f0e01c9;
    public static final int overal_onlineswitch=0x7f0e01ca;
    public static final int overlap_ap=0x7f0e01cb;
    public static final int problem_offlineswitch=0x7f0e01ec;
    public static final int problem_onlineswitch=0x7f0e01ed;
    public static final int problem_real=0x7f0e01ee;
    public static final int problem_wlan=0x7f0e01ef;
    public static final int problen_wlanswitch=0x7f0e01f0;
    public static final int radio_selected=0x7f0e01f9;
    public static final int radio_unselected=0x7f0e01fa;
    public static final int real_ap=0x7f0e01fc;
    public static final int red_line=0x7f0e01fd;
    public static final int register_email=0x7f0e0201;
    public static final int register_lock=0x7f0e0202;
    public static final int register_msp=0x7f0e0203;
    public static final int register_phone=0x7f0e0204;
    public static final int rember_select=0x7f0e0205;
    public static final int remember_click=0x7f0e0206;
    public static final int remember_unclick=0x7f0e0207;
    public static final int row_down=0x7f0e0215;
    public static final int row_up=0x7f0e0216;
    public static final int scan_input=0x7f0e0217;
    public static final int scan_legend=0x7f0e0218;
    public static final int scan_light=0x7f0e0219;
    public static final int scan_mac_tip=0x7f0e021a;
    public static final int scan_num_edit=0x7f0e021b;
    public static final int scan_zoom_in=0x7f0e021c;
    public static final int scan_zoom_out=0x7f0e021d;
    public static final int scankit_back_mirroring=0x7f0e021e;
    public static final int scankit_ic_photo=0x7f0e021f;
    public static final int search_view_background=0x7f0e0222;
    public static final int search_view_delete=0x7f0e0223;
    public static final int search_view_search=0x7f0e0224;
    public static final int select_bule_icon=0x7f0e0229;
    public static final int select_green_icon=0x7f0e022a;
    public static final int ssid_config_bridge=0x7f0e024b;
    public static final int ssid_config_nat=0x7f0e024c;
    /**
     * The on and off states are separate ids whose values follow name order, not state.
     * switch_off_new is 0x7f0e0251 and switch_on_new is 0x7f0e0253, with switch_offline between
     * them, so one state's id can't be found by adding one to the other's.
     */
    public static final int switch_off_new=0x7f0e0251;
    public static final int switch_offline=0x7f0e0252;
    public static final int switch_on_new=0x7f0e0253;
    public static final int switch_online=0x7f0e0254;
    public static final int switch_wlan=0x7f0e0255;
    public static final int time_icon_black=0x7f0e0269;
    public static final int timeicon=0x7f0e026c;
    public static final int title_bar_background=0x7f0e026f;
    public static final int title_delete_icon=0x7f0e0271;
    public static final int tool_auto=0x7f0e0279;
    public static final int tool_auto_circle=0x7f0e027a;
    public static final int tool_csi_sensing=0x7f0e027e;
    public static final int tool_diagnosis=0x7f0e027f;
    public static final int tool_market=0x7f0e028a;
    public static final int tool_wiki=0x7f0e029e;
    public static final int unregister_repeat=0x7f0e02a1;
    public static final int unregisterap=0x7f0e02a2;
    public static final int unregisterrepeatswitch=0x7f0e02a3;
    public static final int unregisterswitch=0x7f0e02a4;
    public static final int update_findnew=0x7f0e02a8;
    public static final int update_new=0x7f0e02a9;
    public static final int warn_select=0x7f0e02ab;
    /**
     * These three are independent ids placed in alphabetical order (bad, excellent, good) at
     * 0x7f0e02bd to 0x7f0e02bf, not in ranked order. A result level therefore can't be turned into
     * an id by adding an offset to wifi_test_result_bad.
     */
    public static final int wifi_test_result_bad=0x7f0e02bd;
    public static final int wifi_test_result_excellent=0x7f0e02be;
    public static final int wifi_test_result_good=0x7f0e02bf;
    /**
     * This private constructor is the only constructor, so no instance can be made outside the
     * class and the fields are always reached through the class name.
     */
    private R$mipmap() {}
}

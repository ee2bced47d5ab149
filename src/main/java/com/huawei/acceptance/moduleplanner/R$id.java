/*
 * Declares named integer identifiers for views as public static final fields; there are no
 * methods, no shared state and no call order, and other code reads the values by field name. The
 * initialized values rise strictly in the ASCII order of the field names: uppercase names first,
 * then names starting with an underscore, then lowercase names. Every initialized value shares the
 * high half 0x7f09, and some low values are skipped along the way.
 */
package com.huawei.acceptance.moduleplanner;

/**
 * Generated resource identifier class declaring view identifier constants.
 */
public final class R$id{

	/**
	 * Each initialized field here is a compile-time constant variable, so javac copies its value
	 * into every class that reads it. Changing a number in this class therefore has no effect on
	 * already compiled readers until they are recompiled as well. The top byte 0x7f leaves the
	 * sign bit clear, so every such value is a positive int.
	 */
	public static final int AP=0x7f090001;

	public static final int AR=0x7f090002;

	/**
	 * Uppercase letters sort below lowercase ones in ASCII, which is why the capitalised names
	 * hold the smallest values: AP is 0x7f090001, AR is 0x7f090002 and BOTTOM_END is 0x7f090003.
	 */
	public static final int BOTTOM_END=0x7f090003;

	public static final int BOTTOM_START=0x7f090004;

	/**
	 * The sequence skips a value here: BOTTOM_START is 0x7f090004 and FILL is 0x7f090006, and no
	 * initialized field holds 0x7f090005. A value cannot be recomputed from a field's position in
	 * the list.
	 */
	public static final int FILL=0x7f090006;

	/**
	 * FILL at 0x7f090006 and FW at 0x7f090008 skip 0x7f090007 in the same way.
	 */
	public static final int FW=0x7f090008;

	public static final int IvCopyRight=0x7f090009;

	public static final int LSW=0x7f09000a;

	/**
	 * Names are compared character by character, so this one falls between LSW and NO_DEBUG
	 * because of its leading 'M', even though the rest of it is lowercase. LSW is 0x7f09000a, so
	 * 0x7f09000b is skipped here as well.
	 */
	public static final int Myhandwriteview=0x7f09000c;

	public static final int NO_DEBUG=0x7f09000d;

	/**
	 * NO_DEBUG is 0x7f09000d and SHOW_ALL is 0x7f09000f, leaving 0x7f09000e unassigned among the
	 * initialized fields.
	 */
	public static final int SHOW_ALL=0x7f09000f;

	public static final int SHOW_PATH=0x7f090010;

	public static final int SHOW_PROGRESS=0x7f090011;

	public static final int STROKE=0x7f090012;

	/**
	 * STROKE is 0x7f090012 and TOP_END is 0x7f090014, so the low values still step unevenly even
	 * within the uppercase block.
	 */
	public static final int TOP_END=0x7f090014;

	public static final int TOP_START=0x7f090015;

	/**
	 * Underscore-prefixed names sit between the uppercase and lowercase blocks because '_' (0x5F)
	 * falls between 'Z' (0x5A) and 'a' (0x61). TOP_START at 0x7f090015 is followed directly by
	 * 0x7f090016 here.
	 */
	public static final int __arcore_cancelButton=0x7f090016;

	public static final int __arcore_continueButton=0x7f090017;

	public static final int __arcore_messageText=0x7f090018;

	/**
	 * The lowercase block begins at 0x7f090019 and runs to the end of the class, after the three
	 * underscore-prefixed fields took 0x7f090016 to 0x7f090018.
	 */
	public static final int about_version_code=0x7f090019;

	public static final int ac_listview=0x7f09001a;

	public static final int accelerate=0x7f09001b;

	public static final int acceptance_projectl_list=0x7f09001c;

	public static final int acceptance_tv=0x7f09001d;

	/**
	 * acceptancereport_progress, acceptancereport_wv, acceptancereport_wv2 and
	 * acceptancereport_wv3 take the consecutive values 0x7f09001e to 0x7f090021. An unsuffixed
	 * name sorts before its numbered variants because a shorter prefix precedes longer strings.
	 */
	public static final int acceptancereport_progress=0x7f09001e;

	public static final int acceptancereport_wv=0x7f09001f;

	public static final int acceptancereport_wv2=0x7f090020;

	public static final int acceptancereport_wv3=0x7f090021;

	public static final int access_deivce=0x7f090022;

	public static final int accessibility_action_clickable_span=0x7f090023;

	/**
	 * The numeric suffixes of this run are ordered as text, not as numbers: _0 is 0x7f090024, _1
	 * is 0x7f090025, _10 is 0x7f090026, and _2 only comes at 0x7f090030. Code that needs the
	 * identifier for index n must therefore look it up by name or from a table, not by adding n to
	 * this value.
	 */
	public static final int accessibility_custom_action_0=0x7f090024;

	public static final int accessibility_custom_action_1=0x7f090025;

	public static final int accessibility_custom_action_10=0x7f090026;

	public static final int accessibility_custom_action_11=0x7f090027;

	public static final int accessibility_custom_action_12=0x7f090028;

	public static final int accessibility_custom_action_13=0x7f090029;

	public static final int accessibility_custom_action_14=0x7f09002a;

	public static final int accessibility_custom_action_15=0x7f09002b;

	public static final int accessibility_custom_action_16=0x7f09002c;

	public static final int accessibility_custom_action_17=0x7f09002d;

	public static final int accessibility_custom_action_18=0x7f09002e;

	public static final int accessibility_custom_action_19=0x7f09002f;

	/**
	 * This is a worked example of the text ordering. After _1 come _10 through _19 at 0x7f090026
	 * to 0x7f09002f, so _2 lands at 0x7f090030, twelve above _0 rather than two.
	 */
	public static final int accessibility_custom_action_2=0x7f090030;

	public static final int accessibility_custom_action_20=0x7f090031;

	public static final int accessibility_custom_action_21=0x7f090032;

	public static final int accessibility_custom_action_22=0x7f090033;

	public static final int accessibility_custom_action_23=0x7f090034;

	public static final int accessibility_custom_action_24=0x7f090035;

	public static final int accessibility_custom_action_25=0x7f090036;

	public static final int accessibility_custom_action_26=0x7f090037;

	public static final int accessibility_custom_action_27=0x7f090038;

	public static final int accessibility_custom_action_28=0x7f090039;

	public static final int accessibility_custom_action_29=0x7f09003a;

	/**
	 * _20 to _29 fill 0x7f090031 to 0x7f09003a, which pushes _3 to 0x7f09003b. It is then followed
	 * by _30 and _31.
	 */
	public static final int accessibility_custom_action_3=0x7f09003b;

	public static final int accessibility_custom_action_30=0x7f09003c;

	public static final int accessibility_custom_action_31=0x7f09003d;

	public static final int accessibility_custom_action_4=0x7f09003e;

	public static final int accessibility_custom_action_5=0x7f09003f;

	public static final int accessibility_custom_action_6=0x7f090040;

	public static final int accessibility_custom_action_7=0x7f090041;

	public static final int accessibility_custom_action_8=0x7f090042;

	/**
	 * From _4 onward the single-digit suffixes are consecutive, because no two-digit suffix here
	 * starts with 4 to 9: _4 is 0x7f09003e and _9 is 0x7f090043. That closes a run of 32
	 * constants.
	 */
	public static final int accessibility_custom_action_9=0x7f090043;

	/**
	 * actionDown, actionDownUp and actionUp (0x7f090044 to 0x7f090046) come before action_bar at
	 * 0x7f090047, because 'D' and 'U' sort below '_'.
	 */
	public static final int actionDown=0x7f090044;

	public static final int actionDownUp=0x7f090045;

	public static final int actionUp=0x7f090046;

	public static final int action_bar=0x7f090047;

	public static final int action_bar_activity_content=0x7f090048;

	public static final int action_bar_container=0x7f090049;

	public static final int action_bar_root=0x7f09004a;

	public static final int action_bar_spinner=0x7f09004b;

	public static final int action_bar_subtitle=0x7f09004c;

	public static final int action_bar_title=0x7f09004d;

	public static final int action_container=0x7f09004e;

	public static final int action_context_bar=0x7f09004f;

	public static final int action_divider=0x7f090050;

	public static final int action_image=0x7f090051;

	public static final int action_menu_divider=0x7f090052;

	public static final int action_menu_presenter=0x7f090053;

	public static final int action_mode_bar=0x7f090054;

	public static final int action_mode_bar_stub=0x7f090055;

	public static final int action_mode_close_button=0x7f090056;

	public static final int action_text=0x7f090057;

	/**
	 * actions sorts after every action_ name because 's' is above '_'. That puts it at 0x7f090058,
	 * after action_text.
	 */
	public static final int actions=0x7f090058;

	public static final int activity_chooser_view_content=0x7f090059;

	public static final int ad_num=0x7f09005a;

	public static final int add=0x7f09005b;

	public static final int add_ac=0x7f09005c;

	public static final int add_ap=0x7f09005d;

	public static final int add_delete=0x7f09005e;

	public static final int add_device=0x7f09005f;

	public static final int add_share=0x7f090060;

	public static final int add_switch=0x7f090061;

	public static final int add_time=0x7f090062;

	public static final int add_upload=0x7f090063;

	public static final int address=0x7f090064;

	public static final int addview=0x7f090065;

	public static final int admin_pwd_status_change=0x7f090066;

	public static final int after_roam_tv_mess=0x7f090067;

	public static final int after_roam_tv_mess1=0x7f090068;

	public static final int after_tip_tv_mess=0x7f090069;

	/**
	 * ai_2 through ai_6 take the consecutive values 0x7f09006a to 0x7f09006e, and here numeric and
	 * text order agree since every suffix is a single digit.
	 */
	public static final int ai_2=0x7f09006a;

	public static final int ai_3=0x7f09006b;

	public static final int ai_4=0x7f09006c;

	public static final int ai_5=0x7f09006d;

	public static final int ai_6=0x7f09006e;

	public static final int albumIv=0x7f09006f;

	public static final int albumLayout=0x7f090070;

	public static final int alert=0x7f090071;

	public static final int alertTitle=0x7f090072;

	public static final int alert_infomation=0x7f090073;

	public static final int ali_avg=0x7f090074;

	public static final int ali_lost=0x7f090075;

	public static final int ali_max=0x7f090076;

	public static final int ali_min=0x7f090077;

	public static final int ali_receive=0x7f090078;

	public static final int ali_send=0x7f090079;

	public static final int align_chart=0x7f09007a;

	public static final int aligned=0x7f09007b;

	/**
	 * aligned is 0x7f09007b and allStates is 0x7f09007d, so no initialized field holds 0x7f09007c.
	 * Likewise allssid_content (0x7f090080) and amu_text (0x7f090082) skip 0x7f090081.
	 */
	public static final int allStates=0x7f09007d;

	public static final int allssid=0x7f09007e;

	public static final int allssid_close=0x7f09007f;

	public static final int allssid_content=0x7f090080;

	public static final int amu_text=0x7f090082;

	public static final int an_mo=0x7f090083;

	public static final int animateToEnd=0x7f090084;

	public static final int animateToStart=0x7f090085;

	public static final int ant_ping_result=0x7f090086;

	public static final int antenna_style=0x7f090087;

	public static final int antenna_style_two=0x7f090088;

	public static final int antenna_visible=0x7f090089;

	public static final int antennatype=0x7f09008a;

	public static final int antiClockwise=0x7f09008b;

	public static final int anticipate=0x7f09008c;

	public static final int ap_img=0x7f09008d;

	public static final int ap_info=0x7f09008e;

	/**
	 * ap_list_view and ap_listview are separate constants with different values, 0x7f09008f and
	 * 0x7f090090, so one cannot stand in for the other.
	 */
	public static final int ap_list_view=0x7f09008f;

	public static final int ap_listview=0x7f090090;

	public static final int ap_mac=0x7f090091;

	public static final int ap_manager=0x7f090092;

	public static final int ap_mo=0x7f090093;

	public static final int ap_name=0x7f090094;

	public static final int ap_name_desc=0x7f090095;

	public static final int ap_notrepaet_reason=0x7f090096;

	public static final int ap_num=0x7f090097;

	public static final int ap_recycle=0x7f090098;

	public static final int ap_select_recycler=0x7f090099;

	public static final int ap_setting=0x7f09009a;

	public static final int ap_ssid=0x7f09009b;

	public static final int ap_status=0x7f09009c;

	public static final int ap_status_word=0x7f09009d;

	public static final int ap_style=0x7f09009e;

	public static final int ap_style_two=0x7f09009f;

	public static final int ap_text=0x7f0900a0;

	public static final int ap_type=0x7f0900a1;

	public static final int ap_type_group=0x7f0900a2;

	public static final int ap_type_img=0x7f0900a3;

	public static final int ap_visible=0x7f0900a4;

	public static final int apsn=0x7f0900a5;

	public static final int aptype=0x7f0900a6;

	public static final int ar_listview=0x7f0900a7;

	public static final int arc=0x7f0900a8;

	public static final int arrow=0x7f0900a9;

	public static final int asConfigured=0x7f0900aa;

	public static final int async=0x7f0900ab;

	public static final int auth_error_pwd_tip=0x7f0900ac;

	public static final int auto=0x7f0900ad;

	public static final int autoComplete=0x7f0900ae;

	public static final int autoCompleteToEnd=0x7f0900af;

	public static final int autoCompleteToStart=0x7f0900b0;

	public static final int auto_desc_layout=0x7f0900b1;

	public static final int auto_focus=0x7f0900b2;

	public static final int auto_img=0x7f0900b3;

	public static final int avg_linkspeed=0x7f0900b4;

	public static final int avg_ping=0x7f0900b5;

	public static final int avg_rssi=0x7f0900b6;

	/**
	 * backIv precedes back_btn because 'I' (0x49) sorts below '_'. The case of a letter, not the
	 * word it starts, decides where a name falls.
	 */
	public static final int backIv=0x7f0900b7;

	public static final int back_btn=0x7f0900b8;

	public static final int back_img_in=0x7f0900b9;

	public static final int back_layout=0x7f0900ba;

	public static final int back_layout_landscape=0x7f0900bb;

	public static final int ban_txt=0x7f0900bc;

	public static final int band=0x7f0900bd;

	public static final int bar=0x7f0900be;

	public static final int barchartview=0x7f0900bf;

	/**
	 * barchartview is 0x7f0900bf and base_error_background_ly is 0x7f0900c1, skipping 0x7f0900c0.
	 */
	public static final int base_error_background_ly=0x7f0900c1;

	public static final int base_nodata_background_image=0x7f0900c2;

	public static final int base_nodata_background_ly=0x7f0900c3;

	public static final int base_nodata_background_text=0x7f0900c4;

	public static final int baseline=0x7f0900c5;

	public static final int bchannel_txt=0x7f0900c6;

	public static final int before_roam_tv_mess=0x7f0900c7;

	public static final int before_roam_tv_mess1=0x7f0900c8;

	public static final int before_tip_tv_mess=0x7f0900c9;

	/**
	 * before_tip_tv_mess is 0x7f0900c9 and bestChoice is 0x7f0900cc. The next field, bis245, jumps
	 * again to 0x7f0900d1, so several low values in this stretch are held by no initialized field.
	 */
	public static final int bestChoice=0x7f0900cc;

	public static final int bis245=0x7f0900d1;

	public static final int ble_serial_port=0x7f0900d2;

	public static final int blink=0x7f0900d3;

	public static final int blocking=0x7f0900d4;

	public static final int body=0x7f0900d5;

	public static final int boq_calc=0x7f0900d6;

	public static final int bottom=0x7f0900d8;

	public static final int bottomLayout=0x7f0900d9;

	public static final int bottomPoint=0x7f0900da;

	public static final int bottom_layout=0x7f0900db;

	public static final int bottom_mask=0x7f0900dc;

	public static final int bottom_operate_layout=0x7f0900dd;

	/**
	 * bounce is 0x7f0900de and broadband_dialup is 0x7f0900e2, a jump of four that leaves
	 * 0x7f0900df to 0x7f0900e1 unassigned here.
	 */
	public static final int bounce=0x7f0900de;

	public static final int broadband_dialup=0x7f0900e2;

	public static final int brslevel=0x7f0900e3;

	public static final int brssi_txt=0x7f0900e4;

	public static final int bssid=0x7f0900e5;

	public static final int bssid_txt=0x7f0900e6;

	public static final int bssid_txt_count=0x7f0900e7;

	/**
	 * btArrowheadLine through btRect (0x7f0900e8 to 0x7f0900ed) precede bt_allowAccess because
	 * uppercase letters sort below '_'. Further on, every btn name follows bt_udp because 'n'
	 * sorts above '_'.
	 */
	public static final int btArrowheadLine=0x7f0900e8;

	public static final int btCancel=0x7f0900e9;

	public static final int btCircle=0x7f0900ea;

	public static final int btEdit=0x7f0900eb;

	public static final int btLine=0x7f0900ec;

	public static final int btRect=0x7f0900ed;

	public static final int bt_allowAccess=0x7f0900ee;

	public static final int bt_client=0x7f0900ef;

	/**
	 * bt_client is 0x7f0900ef and bt_ipstart is 0x7f0900f1, skipping 0x7f0900f0.
	 */
	public static final int bt_ipstart=0x7f0900f1;

	public static final int bt_server=0x7f0900f2;

	public static final int bt_tcp=0x7f0900f3;

	public static final int bt_traceroutestart=0x7f0900f4;

	public static final int bt_udp=0x7f0900f5;

	public static final int btnConfirm=0x7f0900f6;

	/**
	 * btn_5G0, btn_5G1 and btn_5G2 are consecutive (0x7f0900f7 to 0x7f0900f9). They are followed
	 * by btn_5g_ru at 0x7f0900fa because uppercase 'G' sorts before lowercase 'g'.
	 */
	public static final int btn_5G0=0x7f0900f7;

	public static final int btn_5G1=0x7f0900f8;

	public static final int btn_5G2=0x7f0900f9;

	public static final int btn_5g_ru=0x7f0900fa;

	public static final int btn_5g_sic=0x7f0900fb;

	public static final int btn_application=0x7f0900fc;

	public static final int btn_ar_scene=0x7f0900fd;

	public static final int btn_back=0x7f0900fe;

	public static final int btn_cancel=0x7f0900ff;

	public static final int btn_carrier=0x7f090100;

	public static final int btn_close=0x7f090101;

	public static final int btn_confirm=0x7f090102;

	public static final int btn_connect=0x7f090103;

	public static final int btn_dhcp=0x7f090104;

	public static final int btn_ebg=0x7f090105;

	public static final int btn_enter=0x7f090106;

	public static final int btn_fw_25g=0x7f090107;

	public static final int btn_fw_50g=0x7f090108;

	public static final int btn_high=0x7f090109;

	public static final int btn_low=0x7f09010a;

	public static final int btn_next_ignore=0x7f09010b;

	public static final int btn_next_scan=0x7f09010c;

	public static final int btn_not_save=0x7f09010d;

	public static final int btn_obstacle_test=0x7f09010e;

	public static final int btn_ok=0x7f09010f;

	public static final int btn_pass=0x7f090110;

	public static final int btn_pppoeDialog=0x7f090111;

	public static final int btn_re_photo=0x7f090112;

	public static final int btn_save=0x7f090113;

	public static final int btn_scan=0x7f090114;

	public static final int btn_scan_again=0x7f090115;

	public static final int btn_scan_compelte=0x7f090116;

	public static final int btn_scan_ignore=0x7f090117;

	public static final int btn_scan_real=0x7f090118;

	public static final int btn_show_obstacle=0x7f090119;

	public static final int btn_staticIpAddress=0x7f09011a;

	public static final int btn_sure=0x7f09011b;

	public static final int btn_switch_cancel=0x7f09011c;

	public static final int btn_switch_connect=0x7f09011d;

	public static final int btn_test=0x7f09011e;

	public static final int btn_write=0x7f09011f;

	public static final int buttom_line=0x7f090120;

	public static final int buttom_view=0x7f090121;

	public static final int buttonPanel=0x7f090122;

	public static final int button_search=0x7f090123;

	public static final int button_search_two=0x7f090124;

	public static final int cable_detection_layout=0x7f090125;

	public static final int cable_detection_switch=0x7f090126;

	public static final int cable_recycle=0x7f090127;

	public static final int cable_suggest=0x7f090128;

	/**
	 * cable_suggest is 0x7f090128 and calibrate_history is 0x7f09012a, skipping 0x7f090129.
	 */
	public static final int calibrate_history=0x7f09012a;

	public static final int calibration_list=0x7f09012b;

	public static final int callMeasure=0x7f09012c;

	public static final int cancel;

	/**
	 * cancel_btn, cancel_button, cancel_layout and cancle each hold their own value, 0x7f09012f to
	 * 0x7f090132. None of them aliases another, so one cannot replace another in a lookup.
	 */
	public static final int cancel_btn=0x7f09012f;

	public static final int cancel_button=0x7f090130;

	public static final int cancel_layout=0x7f090131;

	public static final int cancle=0x7f090132;

	public static final int card_camera=0x7f090133;

	public static final int card_location=0x7f090134;

	public static final int card_storage=0x7f090135;

	public static final int carryVelocity=0x7f090136;

	public static final int cb_ap_relate=0x7f090137;

	public static final int cb_compatibility_performance=0x7f090138;

	public static final int cb_endless=0x7f090139;

	public static final int cb_have_read=0x7f09013a;

	public static final int cb_history_select_all=0x7f09013b;

	public static final int cb_interior_test=0x7f09013c;

	public static final int cb_intranet_test=0x7f09013d;

	public static final int cb_neighborhood_drought=0x7f09013e;

	public static final int cb_network_safety=0x7f09013f;

	public static final int cb_ping=0x7f090140;

	public static final int cb_prompt;

	public static final int cb_remember=0x7f090142;

	public static final int cb_same_time=0x7f090143;

	public static final int cb_select_all=0x7f090144;

	public static final int cb_signal_strength=0x7f090145;

	public static final int cb_sync_all=0x7f090146;

	public static final int cb_sync_all_text=0x7f090147;

	public static final int cb_tcp=0x7f090148;

	public static final int cb_udp=0x7f090149;

	public static final int cb_vmos=0x7f09014a;

	public static final int cb_web_continuity=0x7f09014b;

	public static final int cb_wifi_body=0x7f09014c;

	/**
	 * center, centerCrop and centerInside run from 0x7f09014d to 0x7f09014f, and ch_everyday then
	 * resumes at 0x7f090152.
	 */
	public static final int center=0x7f09014d;

	public static final int centerCrop=0x7f09014e;

	public static final int centerInside=0x7f09014f;

	/**
	 * The ch_ day constants follow alphabetical order, not weekday order: ch_friday is 0x7f090153,
	 * ch_monday is 0x7f090154 and ch_sunday is 0x7f090158. Stepping from a base value would visit
	 * the days out of calendar order.
	 */
	public static final int ch_everyday=0x7f090152;

	public static final int ch_friday=0x7f090153;

	public static final int ch_monday=0x7f090154;

	public static final int ch_saturday=0x7f090155;

	public static final int ch_self_custom=0x7f090156;

	public static final int ch_setting;

	public static final int ch_sunday=0x7f090158;

	public static final int ch_thursday=0x7f090159;

	public static final int ch_tuesday=0x7f09015a;

	public static final int ch_wednesday=0x7f09015b;

	public static final int ch_weekenday=0x7f09015c;

	public static final int ch_workday=0x7f09015d;

	/**
	 * chain is 0x7f09015e and chain2 is 0x7f09015f, while change_config jumps to 0x7f090161.
	 */
	public static final int chain=0x7f09015e;

	public static final int chain2=0x7f09015f;

	public static final int change_config=0x7f090161;

	public static final int change_power=0x7f090162;

	public static final int channel=0x7f090163;

	public static final int channel_5g=0x7f090164;

	public static final int channel_analysis_solution=0x7f090165;

	public static final int chart_rssi_ll=0x7f090166;

	public static final int chart_ssid=0x7f090167;

	public static final int chart_view=0x7f090168;

	public static final int chartview=0x7f090169;

	public static final int check=0x7f09016a;

	public static final int checkBox=0x7f09016b;

	public static final int check_all=0x7f09016c;

	public static final int check_ap=0x7f09016d;

	public static final int check_box=0x7f09016e;

	public static final int check_descprition=0x7f09016f;

	public static final int check_layout=0x7f090170;

	public static final int check_method;

	public static final int check_progress;

	public static final int check_result=0x7f090173;

	public static final int check_result_1;

	public static final int check_result_2;

	public static final int check_result_3;

	public static final int check_status_btn=0x7f090177;

	public static final int check_success_desc=0x7f090178;

	public static final int check_tips;

	public static final int check_tips_icon=0x7f09017a;

	public static final int check_title=0x7f09017b;

	public static final int check_type=0x7f09017c;

	public static final int check_view=0x7f09017d;

	public static final int check_wifi=0x7f09017e;

	/**
	 * checkbox differs from checkBox (0x7f09016b) only in letter case, yet it has its own value,
	 * 0x7f09017f. Java field names are case-sensitive, so both coexist.
	 */
	public static final int checkbox=0x7f09017f;

	public static final int checkboxDHCP=0x7f090180;

	public static final int checkboxGatewayDHCP=0x7f090181;

	public static final int checkbox_rember=0x7f090182;

	public static final int checkbox_tcpudp=0x7f090183;

	public static final int checked=0x7f090184;

	public static final int chronometer=0x7f090185;

	public static final int circle_center=0x7f090186;

	public static final int circle_progress_bar=0x7f090187;

	public static final int city_province;

	/**
	 * clRecord at 0x7f090189 precedes cl_business_test because 'R' sorts below '_'.
	 */
	public static final int clRecord=0x7f090189;

	public static final int cl_business_test=0x7f09018a;

	public static final int cl_change_img=0x7f09018b;

	public static final int cl_manufacturer_customization=0x7f09018c;

	public static final int cl_net_setting=0x7f09018d;

	public static final int cl_open_config=0x7f09018e;

	public static final int cl_project_delivery=0x7f09018f;

	public static final int cl_scenes_test=0x7f090190;

	public static final int cl_wifi_cover=0x7f090191;

	public static final int clear_layout=0x7f090192;

	public static final int clear_text=0x7f090193;

	/**
	 * clear_text is 0x7f090193 and clockwise is 0x7f090196, leaving 0x7f090194 and 0x7f090195
	 * unassigned among the initialized fields.
	 */
	public static final int clockwise=0x7f090196;

	public static final int closeTips=0x7f090197;

	public static final int close_time=0x7f090198;

	public static final int closest=0x7f090199;

	/**
	 * The five color_ constants run consecutively from 0x7f09019b to 0x7f09019f, in alphabetical
	 * order of their suffixes.
	 */
	public static final int color_black=0x7f09019b;

	public static final int color_green=0x7f09019c;

	public static final int color_purple=0x7f09019d;

	public static final int color_red=0x7f09019e;

	public static final int color_yellow=0x7f09019f;

	public static final int compare_detail=0x7f0901a0;

	public static final int compare_detail_title=0x7f0901a1;

	public static final int compare_item=0x7f0901a2;

	public static final int compare_spinner=0x7f0901a3;

	public static final int compare_view=0x7f0901a4;

	public static final int compass=0x7f0901a5;

	public static final int compress=0x7f0901a6;

	public static final int conf_delete=0x7f0901a7;

	public static final int config_detail=0x7f0901a8;

	public static final int config_et_test_space=0x7f0901a9;

	public static final int config_item_name=0x7f0901ab;

	public static final int config_item_value=0x7f0901ac;

	public static final int config_layout_ip=0x7f0901ad;

	public static final int config_layout_item=0x7f0901ae;

	public static final int config_layout_ping_address=0x7f0901af;

	public static final int config_layout_show=0x7f0901b0;

	public static final int config_layout_ssid=0x7f0901b1;

	public static final int config_network=0x7f0901b2;

	public static final int config_ssid=0x7f0901b3;

	/**
	 * config_ssid is 0x7f0901b3 and confim_btn is 0x7f0901b5, skipping 0x7f0901b4.
	 */
	public static final int confim_btn=0x7f0901b5;

	public static final int confirm;

	public static final int confirm_button=0x7f0901b7;

	public static final int confirm_finish=0x7f0901b8;

	public static final int conflictDetail=0x7f0901b9;

	public static final int conmmand_edittext=0x7f0901ba;

	public static final int conmmand_list=0x7f0901bb;

	public static final int conmmand_name=0x7f0901bc;

	public static final int connect=0x7f0901bd;

	public static final int connect_ap=0x7f0901be;

	public static final int connect_btn=0x7f0901bf;

	public static final int connect_type=0x7f0901c0;

	public static final int constraint=0x7f0901c1;

	public static final int container=0x7f0901c2;

	public static final int content=0x7f0901c3;

	public static final int contentPanel=0x7f0901c4;

	public static final int content_view;

	public static final int contiguous=0x7f0901c6;

	public static final int continuousVelocity=0x7f0901c7;

	public static final int coordinator=0x7f0901c8;

	public static final int copyright_dialog_cancel=0x7f0901c9;

	public static final int copyright_dialog_legal=0x7f0901ca;

	public static final int copyright_dialog_petal_maps=0x7f0901cb;

	public static final int copyright_layout=0x7f0901cc;

	public static final int correction_angle=0x7f0901cd;

	public static final int correction_angle_button=0x7f0901ce;

	public static final int cos=0x7f0901cf;

	/**
	 * count_bssid, count_bssid1 and count_bssid2 are consecutive at 0x7f0901d0 to 0x7f0901d2, with
	 * the unsuffixed name first.
	 */
	public static final int count_bssid=0x7f0901d0;

	public static final int count_bssid1=0x7f0901d1;

	public static final int count_bssid2=0x7f0901d2;

	public static final int count_edit=0x7f0901d3;

	public static final int countdown;

	public static final int counterclockwise=0x7f0901d5;

	public static final int countryTextView=0x7f0901d6;

	public static final int country_list=0x7f0901d7;

	public static final int cover_abnormal_group=0x7f0901d8;

	public static final int cover_abnormal_layout=0x7f0901d9;

	public static final int cover_ll_view=0x7f0901da;

	public static final int cpu_temperature=0x7f0901db;

	public static final int cpu_useage=0x7f0901dc;

	public static final int cradle=0x7f0901dd;

	public static final int curPatch=0x7f0901de;

	public static final int curVer=0x7f0901df;

	public static final int cur_flag=0x7f0901e0;

	public static final int cur_rssi=0x7f0901e1;

	public static final int currentState=0x7f0901e2;

	public static final int current_ap_version=0x7f0901e3;

	public static final int custom=0x7f0901e4;

	public static final int customPanel=0x7f0901e5;

	public static final int cut=0x7f0901e7;

	public static final int cycle_edit=0x7f0901e8;

	public static final int cycle_spinner=0x7f0901e9;

	public static final int cycle_text=0x7f0901ea;

	/**
	 * datePicker (0x7f0901ec) and date_picker (0x7f0901ed) are distinct constants that differ only
	 * in spelling style. cycle_text at 0x7f0901ea leaves 0x7f0901eb between them.
	 */
	public static final int datePicker=0x7f0901ec;

	public static final int date_picker=0x7f0901ed;

	public static final int date_picker_actions=0x7f0901ee;

	public static final int decelerate=0x7f0901ef;

	public static final int decelerateAndComplete=0x7f0901f0;

	/**
	 * decode, decode_failed and decode_succeeded take the consecutive values 0x7f0901f1 to
	 * 0x7f0901f3.
	 */
	public static final int decode=0x7f0901f1;

	public static final int decode_failed=0x7f0901f2;

	public static final int decode_succeeded=0x7f0901f3;

	public static final int decor_content_parent=0x7f0901f4;

	public static final int default_activity_button=0x7f0901f5;

	public static final int default_ap=0x7f0901f6;

	public static final int default_factory=0x7f0901f7;

	public static final int delay_bar_chart=0x7f0901f8;

	public static final int delay_line_chart=0x7f0901f9;

	public static final int delete=0x7f0901fa;

	public static final int delete_btn=0x7f0901fb;

	public static final int delete_img=0x7f0901fc;

	public static final int deltaRelative=0x7f0901fd;

	/**
	 * deltaRelative is 0x7f0901fd and deploy_forbidden is 0x7f0901ff, skipping 0x7f0901fe.
	 * deploy_obstacle at 0x7f090200 is the highest initialized value, and its low half passing
	 * 0x01ff shows that the values are not confined to a single byte.
	 */
	public static final int deploy_forbidden=0x7f0901ff;

	public static final int deploy_obstacle=0x7f090200;

}

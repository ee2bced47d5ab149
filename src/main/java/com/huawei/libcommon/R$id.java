/*
 * Holds a table of named int identifiers, one public static final constant per name, with no
 * methods and no instance state. Each value is a compile-time constant, so any class that reads
 * one has the number copied into its own bytecode when it is compiled, and nothing here is
 * consulted at run time. A changed value only reaches callers after they are recompiled too. No
 * two constants share a value, but their declaration order does not always follow their numeric
 * order.
 */
package com.huawei.libcommon;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated; it
 * exists only as a namespace for the constants. Java is case-sensitive, so names that differ only
 * in case, such as FILL and fill, are separate constants with different values.
 */
public final class R$id {
    /**
     * The names in upper case or with a leading capital come first. Their values are the smallest
     * in the table, for example BOTTOM_END = 2131296259 against accelerate = 2131296283 further
     * down. Each one is a constant expression, so it can serve as a case label in a switch over an
     * int identifier.
     */
    public static final int BOTTOM_END = 2131296259;
    public static final int BOTTOM_START = 2131296260;
    /**
     * A different constant from fill below: FILL is 2131296262 and fill is 2131297038. Code that
     * passes one where the other is expected compiles without complaint and silently matches
     * nothing, so keep the exact spelling and case.
     */
    public static final int FILL = 2131296262;
    public static final int IvCopyRight = 2131296265;
    public static final int Myhandwriteview = 2131296268;
    public static final int NO_DEBUG = 2131296269;
    public static final int SHOW_ALL = 2131296271;
    public static final int SHOW_PATH = 2131296272;
    public static final int SHOW_PROGRESS = 2131296273;
    /**
     * STROKE has no lower-case counterpart in this table. A lookup written as stroke would not
     * compile, so it fails early, unlike the FILL and fill pair.
     */
    public static final int STROKE = 2131296274;
    public static final int TOP_END = 2131296276;
    public static final int TOP_START = 2131296277;
    /**
     * Names starting with two underscores come after the upper-case names and before the
     * lower-case ones, because the underscore falls between those two ranges in character order.
     * Their values continue the rising sequence, from 2131296278 to 2131296280.
     */
    public static final int __arcore_cancelButton = 2131296278;
    public static final int __arcore_continueButton = 2131296279;
    public static final int __arcore_messageText = 2131296280;
    public static final int accelerate = 2131296283;
    public static final int accessibility_action_clickable_span = 2131296291;
    /**
     * The 32 constants from _0 to _31 are declared in string order (0, 1, 10 to 19, 2, 20 to 29,
     * 3, 30, 31, 4 to 9), and their values rise in that same order. The numeric suffix is
     * therefore not an offset from _0. Worked example: _0 is 2131296292, but _0 + 2 gives
     * 2131296294, which is _10; _2 is really 2131296304. Code that turns an index into one of
     * these identifiers must look each constant up by name or through an explicit table, never by
     * arithmetic.
     */
    public static final int accessibility_custom_action_0 = 2131296292;
    public static final int accessibility_custom_action_1 = 2131296293;
    public static final int accessibility_custom_action_10 = 2131296294;
    public static final int accessibility_custom_action_11 = 2131296295;
    public static final int accessibility_custom_action_12 = 2131296296;
    public static final int accessibility_custom_action_13 = 2131296297;
    public static final int accessibility_custom_action_14 = 2131296298;
    public static final int accessibility_custom_action_15 = 2131296299;
    public static final int accessibility_custom_action_16 = 2131296300;
    public static final int accessibility_custom_action_17 = 2131296301;
    public static final int accessibility_custom_action_18 = 2131296302;
    public static final int accessibility_custom_action_19 = 2131296303;
    /**
     * accessibility_custom_action_2 (2131296304) sits after _19 (2131296303) and before _20
     * (2131296305). The sort is by characters, not by number.
     */
    public static final int accessibility_custom_action_2 = 2131296304;
    public static final int accessibility_custom_action_20 = 2131296305;
    public static final int accessibility_custom_action_21 = 2131296306;
    public static final int accessibility_custom_action_22 = 2131296307;
    public static final int accessibility_custom_action_23 = 2131296308;
    public static final int accessibility_custom_action_24 = 2131296309;
    public static final int accessibility_custom_action_25 = 2131296310;
    public static final int accessibility_custom_action_26 = 2131296311;
    public static final int accessibility_custom_action_27 = 2131296312;
    public static final int accessibility_custom_action_28 = 2131296313;
    public static final int accessibility_custom_action_29 = 2131296314;
    public static final int accessibility_custom_action_3 = 2131296315;
    public static final int accessibility_custom_action_30 = 2131296316;
    public static final int accessibility_custom_action_31 = 2131296317;
    public static final int accessibility_custom_action_4 = 2131296318;
    public static final int accessibility_custom_action_5 = 2131296319;
    public static final int accessibility_custom_action_6 = 2131296320;
    public static final int accessibility_custom_action_7 = 2131296321;
    public static final int accessibility_custom_action_8 = 2131296322;
    public static final int accessibility_custom_action_9 = 2131296323;
    /**
     * actionDown, actionDownUp and actionUp are three independent constants (2131296324,
     * 2131296325, 2131296326). Their consecutive values do not link them in any way the code
     * enforces.
     */
    public static final int actionDown = 2131296324;
    public static final int actionDownUp = 2131296325;
    public static final int actionUp = 2131296326;
    public static final int action_bar = 2131296327;
    public static final int action_bar_activity_content = 2131296328;
    public static final int action_bar_container = 2131296329;
    public static final int action_bar_root = 2131296330;
    public static final int action_bar_spinner = 2131296331;
    public static final int action_bar_subtitle = 2131296332;
    public static final int action_bar_title = 2131296333;
    public static final int action_container = 2131296334;
    public static final int action_context_bar = 2131296335;
    public static final int action_divider = 2131296336;
    public static final int action_image = 2131296337;
    public static final int action_menu_divider = 2131296338;
    public static final int action_menu_presenter = 2131296339;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296341;
    public static final int action_mode_close_button = 2131296342;
    public static final int action_text = 2131296343;
    public static final int actions = 2131296344;
    public static final int activity_chooser_view_content = 2131296345;
    public static final int add = 2131296347;
    public static final int alertTitle = 2131296370;
    public static final int aligned = 2131296379;
    public static final int allStates = 2131296381;
    public static final int amu_text = 2131296386;
    public static final int animateToEnd = 2131296388;
    public static final int animateToStart = 2131296389;
    public static final int antiClockwise = 2131296395;
    public static final int anticipate = 2131296396;
    public static final int arc = 2131296424;
    public static final int asConfigured = 2131296426;
    public static final int async = 2131296427;
    public static final int auth_error_pwd_tip = 2131296428;
    public static final int auto = 2131296429;
    public static final int autoComplete = 2131296430;
    public static final int autoCompleteToEnd = 2131296431;
    public static final int autoCompleteToStart = 2131296432;
    public static final int auto_focus = 2131296434;
    public static final int auto_img = 2131296435;
    public static final int back_btn = 2131296440;
    public static final int back_img_in = 2131296441;
    public static final int back_layout = 2131296442;
    public static final int back_layout_landscape = 2131296443;
    public static final int bar = 2131296446;
    public static final int base_error_background_ly = 2131296449;
    public static final int base_nodata_background_image = 2131296450;
    public static final int base_nodata_background_ly = 2131296451;
    public static final int base_nodata_background_text = 2131296452;
    public static final int baseline = 2131296453;
    public static final int bestChoice = 2131296460;
    public static final int blocking = 2131296468;
    public static final int body = 2131296469;
    public static final int bottom = 2131296472;
    public static final int bounce = 2131296478;
    public static final int btArrowheadLine = 2131296488;
    public static final int btCancel = 2131296489;
    public static final int btCircle = 2131296490;
    public static final int btEdit = 2131296491;
    public static final int btLine = 2131296492;
    public static final int btRect = 2131296493;
    public static final int btn_back = 2131296510;
    public static final int btn_cancel = 2131296511;
    public static final int btn_confirm = 2131296514;
    public static final int btn_connect = 2131296515;
    public static final int btn_enter = 2131296518;
    public static final int btn_not_save = 2131296525;
    public static final int btn_ok = 2131296527;
    public static final int btn_re_photo = 2131296530;
    public static final int btn_save = 2131296531;
    public static final int btn_sure = 2131296539;
    public static final int btn_switch_cancel = 2131296540;
    public static final int btn_switch_connect = 2131296541;
    public static final int buttonPanel = 2131296546;
    public static final int callMeasure = 2131296556;
    /**
     * cancel, cancel_button, cancel_layout, btn_cancel, btCancel, ivCancel, tv_cancel and
     * dialog_btn_cancel are all separate identifiers with distinct values. Code that looks up one
     * of them does not find an element tagged with another, so pick the exact name the matching
     * element carries.
     */
    public static final int cancel = 2131296558;
    public static final int cancel_button = 2131296560;
    public static final int cancel_layout = 2131296561;
    public static final int card_camera = 2131296563;
    public static final int card_location = 2131296564;
    public static final int card_storage = 2131296565;
    public static final int carryVelocity = 2131296566;
    public static final int cb_prompt = 2131296577;
    public static final int center = 2131296589;
    public static final int centerCrop = 2131296590;
    public static final int centerInside = 2131296591;
    public static final int chain = 2131296606;
    public static final int chain2 = 2131296607;
    public static final int checkbox = 2131296639;
    public static final int checked = 2131296644;
    public static final int chronometer = 2131296645;
    public static final int circle_center = 2131296646;
    public static final int clRecord = 2131296649;
    public static final int cl_change_img = 2131296651;
    public static final int clear_layout = 2131296658;
    public static final int clear_text = 2131296659;
    public static final int clockwise = 2131296662;
    public static final int closeTips = 2131296663;
    public static final int closest = 2131296665;
    /**
     * The color_ group (2131296667 to 2131296671) and the edit_photo_color_ group further down
     * (2131296909 to 2131296913) use the same five colour words. They are still distinct values,
     * so a comparison against one group never matches the other.
     */
    public static final int color_black = 2131296667;
    public static final int color_green = 2131296668;
    public static final int color_purple = 2131296669;
    public static final int color_red = 2131296670;
    public static final int color_yellow = 2131296671;
    public static final int compass = 2131296677;
    public static final int compress = 2131296678;
    public static final int confirm = 2131296694;
    public static final int confirm_button = 2131296695;
    public static final int connect = 2131296701;
    public static final int constraint = 2131296705;
    public static final int container = 2131296706;
    public static final int content = 2131296707;
    public static final int contentPanel = 2131296708;
    public static final int contiguous = 2131296710;
    public static final int continuousVelocity = 2131296711;
    public static final int coordinator = 2131296712;
    public static final int copyright_dialog_cancel = 2131296713;
    public static final int copyright_dialog_legal = 2131296714;
    public static final int copyright_dialog_petal_maps = 2131296715;
    public static final int copyright_layout = 2131296716;
    public static final int correction_angle = 2131296717;
    public static final int correction_angle_button = 2131296718;
    public static final int cos = 2131296719;
    public static final int counterclockwise = 2131296725;
    public static final int cradle = 2131296733;
    public static final int currentState = 2131296738;
    public static final int custom = 2131296740;
    public static final int customPanel = 2131296741;
    public static final int cut = 2131296743;
    public static final int date_picker_actions = 2131296750;
    public static final int decelerate = 2131296751;
    public static final int decelerateAndComplete = 2131296752;
    public static final int decor_content_parent = 2131296756;
    public static final int default_activity_button = 2131296757;
    public static final int delete = 2131296762;
    public static final int delete_img = 2131296764;
    public static final int deltaRelative = 2131296765;
    public static final int design_bottom_sheet = 2131296775;
    public static final int design_menu_item_action_area = 2131296776;
    public static final int design_menu_item_action_area_stub = 2131296777;
    public static final int design_menu_item_text = 2131296778;
    public static final int design_navigation_view = 2131296779;
    public static final int detailText = 2131296781;
    public static final int devicename_edt = 2131296802;
    public static final int dialog_btn_cancel = 2131296805;
    public static final int dialog_btn_ok = 2131296806;
    public static final int dialog_button = 2131296807;
    public static final int dialog_image = 2131296809;
    public static final int dialog_list = 2131296810;
    public static final int dialog_prompt_esnError = 2131296814;
    public static final int dialog_sure_btn = 2131296815;
    /**
     * dialog_tilte (2131296816) and dialog_title (2131296817) are two separate constants whose
     * values differ by one. Each must be used exactly as spelled, because swapping them compiles
     * but refers to the other identifier.
     */
    public static final int dialog_tilte = 2131296816;
    public static final int dialog_title = 2131296817;
    public static final int dialog_txt_msg = 2131296818;
    public static final int dialog_txt_title = 2131296819;
    public static final int dialog_view = 2131296820;
    public static final int disjoint = 2131296834;
    public static final int divide_line = 2131296837;
    public static final int divider = 2131296838;
    public static final int done = 2131296840;
    public static final int dragAnticlockwise = 2131296846;
    public static final int dragClockwise = 2131296847;
    public static final int dragDown = 2131296848;
    public static final int dragEnd = 2131296849;
    public static final int dragLeft = 2131296850;
    public static final int dragRight = 2131296851;
    public static final int dragStart = 2131296852;
    public static final int dragUp = 2131296853;
    public static final int dropdown_menu = 2131296888;
    public static final int easeIn = 2131296889;
    public static final int easeInOut = 2131296890;
    public static final int easeOut = 2131296891;
    public static final int east = 2131296892;
    public static final int edge = 2131296900;
    public static final int editLayout = 2131296902;
    public static final int editTips = 2131296903;
    public static final int edit_admin = 2131296904;
    public static final int edit_layout = 2131296906;
    public static final int edit_password = 2131296908;
    public static final int edit_photo_color_black = 2131296909;
    public static final int edit_photo_color_green = 2131296910;
    public static final int edit_photo_color_purple = 2131296911;
    public static final int edit_photo_color_red = 2131296912;
    public static final int edit_photo_color_yellow = 2131296913;
    public static final int edit_pwd = 2131296914;
    public static final int edit_query = 2131296915;
    public static final int edit_text = 2131296916;
    public static final int edit_text_id = 2131296917;
    public static final int edtName = 2131296924;
    public static final int edtPsk = 2131296927;
    public static final int edtPskConfirm = 2131296928;
    public static final int edtUsername = 2131296929;
    public static final int elastic = 2131296943;
    public static final int embed = 2131296944;
    public static final int enable_service_text = 2131296946;
    public static final int end = 2131296949;
    public static final int endToStart = 2131296950;
    public static final int error_pwd_tip = 2131296957;
    public static final int escape = 2131296959;
    public static final int etAmount = 2131296960;
    public static final int etInput = 2131296961;
    public static final int etInput_delete = 2131296962;
    public static final int et_confirm_pwd = 2131296970;
    public static final int et_content = 2131296971;
    public static final int et_login_password = 2131296984;
    public static final int et_login_username = 2131296985;
    public static final int et_new_pwd = 2131296987;
    public static final int et_pn = 2131296996;
    public static final int et_sn = 2131297004;
    public static final int expand_activities_button = 2131297021;
    public static final int expanded_menu = 2131297023;
    public static final int fade = 2131297035;
    /**
     * Lower-case fill is 2131297038, far from FILL's 2131296262. A switch can use both as case
     * labels because the values differ; a duplicate value would be a compile error there.
     */
    public static final int fill = 2131297038;
    public static final int filled = 2131297041;
    public static final int firstTip = 2131297042;
    public static final int fitCenter = 2131297043;
    public static final int fitEnd = 2131297044;
    public static final int fitStart = 2131297045;
    public static final int fitXY = 2131297047;
    public static final int fixed = 2131297051;
    public static final int flash_light_layout = 2131297063;
    public static final int flash_light_ll = 2131297064;
    public static final int flash_light_text = 2131297065;
    public static final int flip = 2131297066;
    public static final int floating = 2131297067;
    public static final int floor_name = 2131297069;
    public static final int floordetail_button_relative = 2131297072;
    public static final int flow_layout = 2131297073;
    public static final int forever = 2131297074;
    public static final int fragment_container_view_tag = 2131297076;
    public static final int frost = 2131297083;
    public static final int fullscreen_header = 2131297085;
    public static final int gallery_Layout = 2131297088;
    public static final int gallery_Layout_landscape = 2131297089;
    public static final int ghost_view = 2131297106;
    public static final int ghost_view_holder = 2131297107;
    public static final int gles = 2131297108;
    public static final int gone = 2131297109;
    public static final int goto_setting = 2131297110;
    public static final int graffiti_line = 2131297111;
    public static final int grid = 2131297114;
    public static final int group_divider = 2131297119;
    public static final int guide = 2131297123;
    public static final int guide_icon = 2131297124;
    public static final int header_title = 2131297131;
    public static final int hide_ime_id = 2131297132;
    public static final int holder = 2131297136;
    public static final int home = 2131297138;
    public static final int honorRequest = 2131297152;
    public static final int horizontal_only = 2131297153;
    public static final int hybrid = 2131297156;
    public static final int icon = 2131297160;
    public static final int icon_group = 2131297164;
    public static final int icon_img = 2131297165;
    public static final int icon_update = 2131297166;
    public static final int idaas_login_container = 2131297167;
    public static final int idaas_login_webview = 2131297168;
    public static final int ignore = 2131297171;
    public static final int ignoreRequest = 2131297172;
    public static final int image = 2131297173;
    public static final int image_decrease = 2131297187;
    public static final int image_increase = 2131297191;
    public static final int img = 2131297208;
    public static final int img_btn = 2131297223;
    public static final int immediateStop = 2131297244;
    public static final int import_picture_relative = 2131297246;
    public static final int included = 2131297249;
    public static final int indeterminate = 2131297250;
    public static final int info = 2131297254;
    public static final int insert = 2131297256;
    public static final int invisible = 2131297266;
    public static final int inward = 2131297267;
    public static final int italic = 2131297277;
    public static final int item_container = 2131297279;
    public static final int item_text = 2131297282;
    public static final int item_touch_helper_previous_elevation = 2131297283;
    public static final int ivCancel = 2131297285;
    public static final int ivFlash = 2131297286;
    public static final int ivScan = 2131297287;
    public static final int iv_arrow = 2131297298;
    public static final int iv_back = 2131297299;
    public static final int iv_first = 2131297332;
    public static final int iv_first1 = 2131297333;
    public static final int iv_hand = 2131297336;
    public static final int iv_icon = 2131297340;
    public static final int iv_left = 2131297343;
    public static final int iv_petal_logo = 2131297358;
    public static final int iv_placeholder1 = 2131297362;
    public static final int iv_placeholder2 = 2131297363;
    public static final int iv_placeholder3 = 2131297364;
    public static final int iv_right = 2131297375;
    public static final int iv_second = 2131297388;
    public static final int iv_third = 2131297416;
    public static final int iviv = 2131297436;
    public static final int jumpToEnd = 2131297437;
    public static final int jumpToStart = 2131297438;
    public static final int konw_tv = 2131297439;
    public static final int labeled = 2131297450;
    public static final int layout = 2131297455;
    public static final int layoutName = 2131297489;
    public static final int layoutNameTip = 2131297490;
    public static final int layoutPsk = 2131297496;
    public static final int layoutPwdTip = 2131297498;
    public static final int layoutTab = 2131297504;
    public static final int layoutTip = 2131297507;
    public static final int layout_confirm = 2131297536;
    public static final int layout_container = 2131297538;
    public static final int layout_prompt = 2131297580;
    public static final int layout_tab = 2131297595;
    public static final int leader_ap_pwd_status_change = 2131297623;
    public static final int left = 2131297633;
    public static final int leftToRight = 2131297634;
    public static final int left_text = 2131297637;
    public static final int left_text_placeholder = 2131297638;
    public static final int legacy = 2131297640;
    public static final int lepus_base_loading_dialog_progressbar = 2131297641;
    public static final int light_view = 2131297644;
    public static final int line = 2131297647;
    /**
     * line, line1 and line3 are independent constants (2131297647, 2131297648, 2131297649). Their
     * values are consecutive only because the names sort next to each other.
     */
    public static final int line1 = 2131297648;
    public static final int line3 = 2131297649;
    public static final int linear = 2131297653;
    public static final int listMode = 2131297657;
    public static final int list_item = 2131297664;
    public static final int listview_foot = 2131297669;
    public static final int llAnimGuide = 2131297671;
    public static final int llRecordTip = 2131297672;
    public static final int ll_btn = 2131297715;
    public static final int ll_edit_username = 2131297762;
    public static final int ll_paint = 2131297818;
    public static final int ll_show_username = 2131297872;
    public static final int ll_sn_related = 2131297878;
    public static final int ll_top = 2131297908;
    public static final int ll_use_local_check_box = 2131297918;
    public static final int lnly_wlan_monitor_todetail = 2131297935;
    public static final int load_text = 2131297938;
    public static final int location = 2131297940;
    public static final int m3_side_sheet = 2131297984;
    public static final int markerview_tv = 2131297992;
    public static final int marquee = 2131297993;
    public static final int masked = 2131297994;
    public static final int match_constraint = 2131297996;
    public static final int match_parent = 2131297997;
    /**
     * The material_clock_ through material_value_index constants form one unbroken run of values,
     * 2131297999 to 2131298018, in name order. Adding a name inside the run would need new numbers
     * that do not collide with the neighbouring values.
     */
    public static final int material_clock_display = 2131297999;
    public static final int material_clock_display_and_toggle = 2131298000;
    public static final int material_clock_face = 2131298001;
    public static final int material_clock_hand = 2131298002;
    public static final int material_clock_level = 2131298003;
    public static final int material_clock_period_am_button = 2131298004;
    public static final int material_clock_period_pm_button = 2131298005;
    public static final int material_clock_period_toggle = 2131298006;
    public static final int material_hour_text_input = 2131298007;
    public static final int material_hour_tv = 2131298008;
    public static final int material_label = 2131298009;
    public static final int material_minute_text_input = 2131298010;
    public static final int material_minute_tv = 2131298011;
    public static final int material_textinput_timepicker = 2131298012;
    public static final int material_timepicker_cancel_button = 2131298013;
    public static final int material_timepicker_container = 2131298014;
    public static final int material_timepicker_mode_button = 2131298015;
    public static final int material_timepicker_ok_button = 2131298016;
    public static final int material_timepicker_view = 2131298017;
    public static final int material_value_index = 2131298018;
    public static final int matrix = 2131298019;
    public static final int message = 2131298024;
    public static final int middle = 2131298027;
    public static final int mini = 2131298029;
    public static final int mode_group = 2131298040;
    public static final int month_grid = 2131298045;
    public static final int month_navigation_bar = 2131298046;
    public static final int month_navigation_fragment_toggle = 2131298047;
    public static final int month_navigation_next = 2131298048;
    public static final int month_navigation_previous = 2131298049;
    public static final int month_title = 2131298050;
    public static final int motion_base = 2131298054;
    public static final int move_all_button = 2131298055;
    /**
     * The mtrl_ prefixed constants run from 2131298059 to 2131298081 in name order. Like every
     * field here they are only numbers, so nothing in this class checks that an element with the
     * id really exists.
     */
    public static final int mtrl_anchor_parent = 2131298059;
    public static final int mtrl_calendar_day_selector_frame = 2131298060;
    public static final int mtrl_calendar_days_of_week = 2131298061;
    public static final int mtrl_calendar_frame = 2131298062;
    public static final int mtrl_calendar_main_pane = 2131298063;
    public static final int mtrl_calendar_months = 2131298064;
    public static final int mtrl_calendar_selection_frame = 2131298065;
    public static final int mtrl_calendar_text_input_frame = 2131298066;
    public static final int mtrl_calendar_year_selector_frame = 2131298067;
    public static final int mtrl_card_checked_layer_id = 2131298068;
    public static final int mtrl_child_content_container = 2131298069;
    public static final int mtrl_internal_children_alpha_tag = 2131298070;
    public static final int mtrl_motion_snapshot_view = 2131298071;
    public static final int mtrl_picker_fullscreen = 2131298072;
    public static final int mtrl_picker_header = 2131298073;
    public static final int mtrl_picker_header_selection_text = 2131298074;
    public static final int mtrl_picker_header_title_and_selection = 2131298075;
    public static final int mtrl_picker_header_toggle = 2131298076;
    public static final int mtrl_picker_text_input_date = 2131298077;
    public static final int mtrl_picker_text_input_range_end = 2131298078;
    public static final int mtrl_picker_text_input_range_start = 2131298079;
    public static final int mtrl_picker_title_text = 2131298080;
    public static final int mtrl_view_tag_bottom_padding = 2131298081;
    public static final int multiply = 2131298082;
    public static final int name_tv = 2131298089;
    public static final int navigation_bar_item_active_indicator_view = 2131298092;
    public static final int navigation_bar_item_icon_container = 2131298093;
    public static final int navigation_bar_item_icon_view = 2131298094;
    public static final int navigation_bar_item_labels_group = 2131298095;
    public static final int navigation_bar_item_large_label_view = 2131298096;
    public static final int navigation_bar_item_small_label_view = 2131298097;
    public static final int navigation_header_container = 2131298098;
    public static final int net_error_trip = 2131298101;
    public static final int net_errot_trip_text = 2131298102;
    public static final int neverCompleteToEnd = 2131298114;
    public static final int neverCompleteToStart = 2131298115;
    public static final int new_settinglayout = 2131298119;
    public static final int noState = 2131298122;
    public static final int no_correction_angle_button = 2131298123;
    public static final int none = 2131298127;
    public static final int normal = 2131298128;
    public static final int north = 2131298130;
    public static final int notPromptCheck = 2131298131;
    public static final int notification_background = 2131298132;
    public static final int notification_main_column = 2131298133;
    public static final int notification_main_column_container = 2131298134;
    public static final int off = 2131298146;
    public static final int on = 2131298147;
    /**
     * The fourteen open_search_view_ constants hold consecutive values from 2131298158 to
     * 2131298171. Code comparing an id against a range of these values would depend on that
     * adjacency, which the compiler does not guarantee.
     */
    public static final int open_search_bar_text_view = 2131298157;
    public static final int open_search_view_background = 2131298158;
    public static final int open_search_view_clear_button = 2131298159;
    public static final int open_search_view_content_container = 2131298160;
    public static final int open_search_view_divider = 2131298161;
    public static final int open_search_view_dummy_toolbar = 2131298162;
    public static final int open_search_view_edit_text = 2131298163;
    public static final int open_search_view_header_container = 2131298164;
    public static final int open_search_view_root = 2131298165;
    public static final int open_search_view_scrim = 2131298166;
    public static final int open_search_view_search_prefix = 2131298167;
    public static final int open_search_view_status_bar_spacer = 2131298168;
    public static final int open_search_view_toolbar = 2131298169;
    public static final int open_search_view_toolbar_container = 2131298170;
    public static final int operateImage = 2131298172;
    public static final int outline = 2131298181;
    public static final int outward = 2131298182;
    public static final int overshoot = 2131298184;
    public static final int packed = 2131298185;
    public static final int parallax = 2131298186;
    public static final int parent = 2131298187;
    public static final int parentPanel = 2131298188;
    public static final int parentRelative = 2131298189;
    public static final int parent_matrix = 2131298190;
    public static final int password_alert_contains_chinese_text = 2131298193;
    public static final int password_alert_least_type_text = 2131298194;
    public static final int password_alert_length_text = 2131298195;
    public static final int password_toggle = 2131298200;
    public static final int path = 2131298202;
    public static final int pathContent = 2131298203;
    public static final int pathRelative = 2131298204;
    public static final int pb_progress_bar = 2131298207;
    public static final int pb_rotate = 2131298208;
    public static final int percent = 2131298210;
    public static final int pin = 2131298214;
    public static final int policy_button = 2131298237;
    public static final int policy_cancel = 2131298238;
    public static final int policy_confirm = 2131298239;
    public static final int policy_container = 2131298240;
    public static final int policy_scorll = 2131298241;
    public static final int policy_text = 2131298242;
    public static final int pop_win = 2131298246;
    public static final int position = 2131298248;
    public static final int postLayout = 2131298250;
    public static final int pressed = 2131298262;
    public static final int private_policy_text = 2131298264;
    public static final int problem = 2131298265;
    public static final int progress = 2131298267;
    public static final int progress_circular = 2131298271;
    public static final int progress_horizontal = 2131298272;
    public static final int progress_layout = 2131298273;
    public static final int progress_tv = 2131298274;
    public static final int prompt_confirm = 2131298280;
    public static final int radio = 2131298296;
    public static final int rb_pn_sn = 2131298314;
    public static final int rb_sn = 2131298317;
    public static final int re_photo = 2131298328;
    public static final int rectangles = 2131298338;
    public static final int renderView = 2131298349;
    public static final int report_drawn = 2131298353;
    public static final int reset = 2131298354;
    public static final int reset_icon = 2131298355;
    public static final int reverseSawtooth = 2131298369;
    public static final int right = 2131298374;
    public static final int rightToLeft = 2131298375;
    public static final int right_icon = 2131298378;
    public static final int right_icon_sec = 2131298379;
    public static final int right_side = 2131298381;
    public static final int right_text = 2131298382;
    public static final int right_text_placeholder = 2131298383;
    public static final int rl_left = 2131298428;
    public static final int rl_title = 2131298479;
    public static final int roamingInfo = 2131298511;
    public static final int roamingTipsContent = 2131298512;
    public static final int rounded = 2131298516;
    public static final int row_index_key = 2131298519;
    public static final int safeWebView = 2131298535;
    public static final int satellite = 2131298536;
    public static final int savePositionDirection = 2131298538;
    public static final int save_non_transition_alpha = 2131298539;
    public static final int save_overlay_view = 2131298540;
    public static final int sawtooth = 2131298541;
    public static final int scale = 2131298542;
    public static final int scan_parent_view = 2131298551;
    public static final int scan_title = 2131298556;
    public static final int scan_title_landscape = 2131298557;
    /**
     * The scankit_ constants run from 2131298558 to 2131298568. Some, such as
     * scankit_decode_succeeded and scankit_quit, are named like actions rather than elements, but
     * they are plain ints like the rest and carry no behaviour.
     */
    public static final int scankit_back_img_in_land = 2131298558;
    public static final int scankit_decode = 2131298559;
    public static final int scankit_decode_failed = 2131298560;
    public static final int scankit_decode_succeeded = 2131298561;
    public static final int scankit_img_btn_in_land = 2131298562;
    public static final int scankit_launch_product_query = 2131298563;
    public static final int scankit_quit = 2131298564;
    public static final int scankit_restart_preview = 2131298565;
    public static final int scankit_return_scan_result = 2131298566;
    public static final int scankit_title_frame = 2131298567;
    public static final int scankit_title_scan_land = 2131298568;
    public static final int scene_view = 2131298569;
    public static final int screen = 2131298572;
    public static final int scrollIndicatorDown = 2131298574;
    public static final int scrollIndicatorUp = 2131298575;
    public static final int scrollView = 2131298576;
    public static final int scrollable = 2131298579;
    public static final int search = 2131298581;
    public static final int search_badge = 2131298582;
    public static final int search_bar = 2131298583;
    public static final int search_button = 2131298586;
    public static final int search_clear = 2131298587;
    public static final int search_close_btn = 2131298588;
    public static final int search_edit_frame = 2131298589;
    public static final int search_go_btn = 2131298592;
    public static final int search_keyWord = 2131298593;
    public static final int search_mag_icon = 2131298594;
    public static final int search_plate = 2131298595;
    public static final int search_src_text = 2131298596;
    public static final int search_view_background = 2131298597;
    public static final int search_voice_btn = 2131298598;
    public static final int seek_bar = 2131298614;
    public static final int seek_bar_content = 2131298615;
    public static final int select_dialog_listview = 2131298618;
    public static final int selected = 2131298625;
    public static final int selection_type = 2131298630;
    public static final int setting_button = 2131298638;
    public static final int shape_layout = 2131298640;
    public static final int sharedValueSet = 2131298642;
    public static final int sharedValueUnset = 2131298643;
    public static final int shortcut = 2131298644;
    public static final int sin = 2131298658;
    public static final int skipped = 2131298664;
    public static final int slide = 2131298665;
    public static final int snackbar_action = 2131298667;
    public static final int snackbar_text = 2131298668;
    public static final int south = 2131298671;
    public static final int spacer = 2131298673;
    public static final int special_effects_controller_view_tag = 2131298674;
    public static final int spline = 2131298707;
    public static final int split_action_bar = 2131298709;
    public static final int spread = 2131298711;
    public static final int spread_inside = 2131298712;
    public static final int spring = 2131298713;
    public static final int square = 2131298714;
    public static final int src_atop = 2131298715;
    public static final int src_in = 2131298716;
    public static final int src_over = 2131298717;
    public static final int standard = 2131298732;
    public static final int start = 2131298733;
    public static final int startHorizontal = 2131298734;
    public static final int startInfo = 2131298735;
    public static final int startToEnd = 2131298736;
    public static final int startVertical = 2131298737;
    public static final int staticLayout = 2131298742;
    public static final int staticPostLayout = 2131298743;
    public static final int stop = 2131298754;
    public static final int stretch = 2131298758;
    public static final int submenuarrow = 2131298762;
    public static final int submit_area = 2131298763;
    public static final int super_easy_refresh_head_progress_bar = 2131298767;
    public static final int super_easy_refresh_text_view = 2131298768;
    public static final int surfaceView = 2131298770;
    public static final int tab = 2131298805;
    public static final int tabMode = 2131298808;
    /**
     * The tag_ constants (2131298812 to 2131298824) are ordinary int values like every other
     * field. Because each is distinct from all the others, code can use them as keys for separate
     * pieces of data on the same object without the entries overwriting each other.
     */
    public static final int tag_accessibility_actions = 2131298812;
    public static final int tag_accessibility_clickable_spans = 2131298813;
    public static final int tag_accessibility_heading = 2131298814;
    public static final int tag_accessibility_pane_title = 2131298815;
    public static final int tag_on_apply_window_listener = 2131298816;
    public static final int tag_on_receive_content_listener = 2131298817;
    public static final int tag_on_receive_content_mime_types = 2131298818;
    public static final int tag_screen_reader_focusable = 2131298819;
    public static final int tag_state_description = 2131298820;
    public static final int tag_transition_group = 2131298821;
    public static final int tag_unhandled_key_event_manager = 2131298822;
    public static final int tag_unhandled_key_listeners = 2131298823;
    public static final int tag_window_insets_animation_callback = 2131298824;
    public static final int tempValue = 2131298837;
    public static final int terrain = 2131298844;
    public static final int text = 2131298854;
    public static final int text1 = 2131298855;
    public static final int text2 = 2131298856;
    public static final int textSpacerNoButtons = 2131298858;
    public static final int textSpacerNoTitle = 2131298859;
    public static final int text_Loading = 2131298870;
    public static final int text_beginLoading = 2131298872;
    public static final int text_endLoading = 2131298876;
    public static final int text_input_end_icon = 2131298877;
    public static final int text_input_error_icon = 2131298878;
    public static final int text_input_start_icon = 2131298879;
    public static final int textinput_counter = 2131298883;
    public static final int textinput_error = 2131298884;
    public static final int textinput_helper_text = 2131298885;
    public static final int textinput_placeholder = 2131298886;
    public static final int textinput_prefix_text = 2131298887;
    public static final int textinput_suffix_text = 2131298888;
    public static final int time = 2131298896;
    public static final int tipIcon = 2131298908;
    public static final int tipImage = 2131298909;
    public static final int tipInfo = 2131298910;
    public static final int tipTextView = 2131298911;
    public static final int tipTitle = 2131298912;
    public static final int tips = 2131298913;
    public static final int title = 2131298915;
    public static final int titleBar = 2131298916;
    public static final int titleDividerNoCustom = 2131298917;
    public static final int title_scan = 2131298931;
    public static final int title_template = 2131298932;
    public static final int title_txt = 2131298934;
    public static final int toast_textview = 2131298940;
    public static final int top = 2131298943;
    public static final int topPanel = 2131298944;
    public static final int top_button_list = 2131298946;
    public static final int touchView = 2131298949;
    public static final int touch_outside = 2131298950;
    public static final int trackContent = 2131298953;
    public static final int trackView = 2131298954;
    public static final int trackViewButton = 2131298955;
    public static final int transition_clip = 2131298958;
    public static final int transition_current_scene = 2131298959;
    public static final int transition_image_transform = 2131298960;
    public static final int transition_layout_save = 2131298961;
    public static final int transition_pause_alpha = 2131298962;
    public static final int transition_position = 2131298963;
    public static final int transition_scene_layoutid_cache = 2131298964;
    public static final int transition_transform = 2131298965;
    public static final int triangle = 2131298968;
    public static final int tvAnimHits = 2131298970;
    public static final int tvMapPetal = 2131298977;
    public static final int tvMapStatement = 2131298978;
    public static final int tvTitle = 2131298985;
    public static final int tv_alert = 2131299015;
    public static final int tv_back_placeholder = 2131299057;
    public static final int tv_cancel = 2131299083;
    public static final int tv_choose_item = 2131299096;
    public static final int tv_confirm = 2131299108;
    public static final int tv_delete = 2131299128;
    public static final int tv_edit_login_cancel = 2131299177;
    public static final int tv_edit_login_confirm = 2131299178;
    public static final int tv_end_hint = 2131299181;
    public static final int tv_item_cate_child_name = 2131299234;
    public static final int tv_modify = 2131299272;
    public static final int tv_pn = 2131299330;
    public static final int tv_relogin_ok = 2131299356;
    public static final int tv_show = 2131299447;
    public static final int tv_sn = 2131299461;
    public static final int tv_state = 2131299481;
    public static final int tv_time = 2131299534;
    public static final int tv_tip = 2131299541;
    public static final int tv_title = 2131299545;
    public static final int tv_title_message = 2131299547;
    public static final int txtFinishTip = 2131299628;
    public static final int txtKnow = 2131299629;
    public static final int txtTip = 2131299647;
    /**
     * txt_title is 2131299695, larger than the next eight constants (txt_edit_fitting at
     * 2131299664 up to txt_switch_fitting_map at 2131299692). Declaration order here therefore
     * does not match value order, and code must not treat the fields as a sorted list of ascending
     * numbers.
     */
    public static final int txt_title = 2131299695;
    /**
     * From here the txt_ constants return to rising order: 2131299664, 2131299669, 2131299670 and
     * so on, up to txt_switch_fitting_map at 2131299692.
     */
    public static final int txt_edit_fitting = 2131299664;
    public static final int txt_img = 2131299669;
    public static final int txt_left = 2131299670;
    public static final int txt_message = 2131299672;
    public static final int txt_num = 2131299676;
    public static final int txt_right = 2131299685;
    public static final int txt_save_fitting_map = 2131299689;
    public static final int txt_switch_fitting_map = 2131299692;
    public static final int unchecked = 2131299699;
    public static final int uniform = 2131299701;
    public static final int unlabeled = 2131299702;
    public static final int up = 2131299703;
    public static final int update_cancel = 2131299707;
    public static final int update_headlayout = 2131299708;
    public static final int update_ok = 2131299709;
    public static final int use_local_check_box = 2131299716;
    public static final int use_local_text = 2131299717;
    public static final int value = 2131299726;
    public static final int versiontv = 2131299736;
    public static final int vertical_line = 2131299737;
    public static final int vertical_only = 2131299738;
    public static final int view_content = 2131299746;
    public static final int view_divider = 2131299750;
    public static final int view_iv_bssid_error = 2131299756;
    public static final int view_offset_helper = 2131299767;
    public static final int view_transition = 2131299781;
    public static final int view_tree_lifecycle_owner = 2131299782;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131299783;
    public static final int view_tree_saved_state_registry_owner = 2131299784;
    public static final int view_tree_view_model_store_owner = 2131299785;
    public static final int view_tv_bssid = 2131299786;
    public static final int viewfinderView = 2131299792;
    public static final int visible = 2131299799;
    public static final int visible_removing_fragment_view_tag = 2131299800;
    public static final int webView1 = 2131299803;
    public static final int webview = 2131299808;
    public static final int west = 2131299812;
    public static final int window_tips = 2131299853;
    public static final int with_icon = 2131299855;
    public static final int withinBounds = 2131299856;
    public static final int wrap = 2131299867;
    public static final int wrap_content = 2131299868;
    public static final int wrap_content_constrained = 2131299869;
    public static final int wv_hours = 2131299870;
    public static final int wv_minutes = 2131299871;
    public static final int x_left = 2131299877;
    public static final int x_right = 2131299878;
    /**
     * zoom_in (2131299881) and zoom_out (2131299882) are the last constants and hold the largest
     * values in the table.
     */
    public static final int zoom_in = 2131299881;
    public static final int zoom_out = 2131299882;

    /**
     * Being private, the constructor blocks instantiation from outside the class, and the class
     * itself never calls it. Every field is static, so an instance would hold nothing anyway.
     */
    private R$id() {
    }
}

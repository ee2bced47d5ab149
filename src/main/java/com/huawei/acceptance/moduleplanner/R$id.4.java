/*
 * Maps each name to a distinct int value that other code reads through public static final fields.
 * Most values from 2131296284 up to 2131299691 are left blank at declaration and assigned in the
 * static initializer, while most from 2131299700 up to 2131299893 are written inline. Both groups
 * share one number sequence: taken in declaration order, every value is larger than the one
 * before, so blank and inline fields interleave. The class holds no state beyond these fields, and
 * no method needs to be called before reading them.
 */
package com.huawei.acceptance.moduleplanner;

/**
 * Being final with only a private constructor, the class can neither be subclassed nor
 * instantiated, so all use goes through static field reads. Field order follows the names'
 * character-code order, so uppercase letters and digits sort before underscores and lowercase
 * letters, which explains placements such as viewfinderView before viewfinder_view and layout20
 * before layout5.
 */
public final class R$id {
    /**
     * A blank static final like this one must be assigned exactly once in the static initializer,
     * or the class will not compile. Such fields are not constant variables, so a switch case
     * label cannot use them and readers fetch the value at run time.
     */
    public static final int acceptance_projectl_list;
    public static final int ad_num;
    public static final int ap_info;
    public static final int ap_num;
    public static final int ap_setting;
    public static final int bssid;
    public static final int btn_cancel;
    public static final int btn_confirm;
    public static final int btn_obstacle_test;
    public static final int btn_scan_again;
    public static final int btn_scan_compelte;
    public static final int btn_show_obstacle;
    public static final int btn_sure;
    public static final int cancel;
    public static final int cb_prompt;
    public static final int ch_setting;
    public static final int check_method;
    public static final int check_progress;
    public static final int check_result_1;
    public static final int check_result_2;
    public static final int check_result_3;
    public static final int check_tips;
    public static final int city_province;
    public static final int confirm;
    public static final int content_view;
    public static final int countdown;
    public static final int device_map;
    public static final int dialog_list;
    public static final int edit_text;
    public static final int epv_choose_address;
    public static final int et_ap_mac;
    public static final int et_ap_name;
    public static final int et_ap_remark;
    public static final int et_ap_sn;
    public static final int et_find_project;
    /**
     * The values in this stretch are not contiguous: exit_view holds 2131297019 while edit_text
     * just before it holds 2131296916. Neighbouring names therefore say nothing about the gap
     * between their numbers, and code must not compute one field's value from another's.
     */
    public static final int exit_view;
    public static final int five_weaken_content;
    public static final int fl_change_floor;
    public static final int fl_rotating;
    public static final int generatebtn;
    public static final int grid_view;
    public static final int huawei_map_view;
    public static final int i_know_btn;
    public static final int ic_iknow;
    public static final int image_add_ap;
    public static final int image_add_obstacle;
    public static final int image_cut_ap;
    public static final int image_cut_obstacle;
    public static final int img;
    public static final int img_acceptance;
    public static final int img_back;
    public static final int img_engineer_surver;
    public static final int img_setting;
    public static final int img_wlan_planner;
    public static final int importance_point;
    public static final int inspection_result_total_title;
    public static final int inspection_title;
    public static final int iv_choose_server;
    public static final int iv_close_tips;
    public static final int iv_first;
    public static final int iv_obstacle_color;
    public static final int iv_radio_fre;
    public static final int iv_scan_light;
    public static final int iv_selected;
    public static final int iv_virture;
    public static final int iv_zoom_in;
    public static final int iv_zoom_out;
    /**
     * The layout fields follow string order, not numeric order of their suffixes. Traced through
     * the assignments, layout11 is 2131297458 and layout13 is 2131297460, so 2131297459 goes
     * unused. layout19 is 2131297466 and layout20 is 2131297468, skipping 2131297467, and then
     * layout5 and layout9 take 2131297471 and 2131297472.
     */
    public static final int layout1;
    public static final int layout10;
    public static final int layout11;
    public static final int layout13;
    public static final int layout14;
    public static final int layout15;
    public static final int layout16;
    public static final int layout17;
    public static final int layout18;
    public static final int layout19;
    public static final int layout20;
    /**
     * layout5 and layout9 come after layout20 because the character 5 sorts after 2. Their static
     * initializer values, 2131297471 and 2131297472, continue the rising sequence rather than
     * sitting below layout10's 2131297457.
     */
    public static final int layout5;
    public static final int layout9;
    public static final int layout_ar;
    public static final int layout_base_info;
    public static final int layout_bottom;
    public static final int layout_confirm;
    public static final int layout_fix_testing_tip;
    public static final int layout_fixtip;
    public static final int layout_long_test;
    public static final int layout_prompt;
    public static final int link_speed_text;
    public static final int ll_add_view;
    public static final int ll_ap_info;
    public static final int ll_no_project;
    public static final int ll_radio_frequency;
    public static final int ll_radio_frequency_detail;
    public static final int ll_title;
    public static final int ll_upload;
    public static final int lsw_num;
    public static final int obstacle_setting;
    public static final int pb_progress;
    /**
     * positionDirectionView mixes cases, yet the ordering still holds: its value 2131298249 falls
     * between pb_progress at 2131298206 and progress_layout at 2131298273, because the comparison
     * that fixes the order stops at the second letter pair, o against r.
     */
    public static final int positionDirectionView;
    public static final int progress_layout;
    public static final int project_view;
    public static final int projectname;
    public static final int prompt_title;
    public static final int prompt_total_title;
    public static final int questionnaire_title;
    public static final int recheck_btn;
    public static final int remark_count;
    public static final int result_finish_btn;
    public static final int result_no_pass;
    public static final int result_not_involved;
    public static final int result_pass_total;
    public static final int result_show_result;
    public static final int result_show_score;
    public static final int retest_view;
    public static final int rl_choose_address;
    public static final int rl_progress;
    public static final int rl_queue;
    public static final int rl_set_build;
    public static final int rssi;
    public static final int rssi_6g;
    public static final int ru_num;
    public static final int scan_button;
    public static final int scan_tip;
    public static final int scan_tip_img;
    public static final int scan_tip_line;
    public static final int seek_ap;
    public static final int seek_obstacle;
    public static final int signal_6g;
    public static final int simulation;
    public static final int six_weaken_content;
    public static final int ssid;
    public static final int stop_button;
    public static final int survey_code;
    public static final int survey_description;
    public static final int survey_index;
    public static final int survey_item;
    public static final int survey_next_btn;
    public static final int survey_pre_btn;
    /**
     * survey_result_pass receives 2131298777 and survey_result_score 2131298779, so 2131298778 is
     * skipped here, while the survey fields on either side run in steps of one. Adding a field
     * with a value in that skipped slot would keep the ascending order intact.
     */
    public static final int survey_result_pass;
    public static final int survey_result_score;
    public static final int survey_result_title;
    public static final int survey_title;
    public static final int survey_total_size;
    public static final int survey_type;
    public static final int switch_check_conclusion;
    public static final int switch_check_point;
    public static final int switch_enter_btn;
    public static final int tab_layout;
    public static final int tab_viewpager;
    public static final int tb_set_whole_build;
    /**
     * tempValue and trackView carry uppercase letters, which sort before lowercase. In these two
     * pairs the names already differ at an earlier lowercase letter, te against th and tr against
     * tv, so they still fall between thickness and tv fields in value order.
     */
    public static final int tempValue;
    public static final int thickness_content;
    public static final int thickness_title;
    public static final int title_bar;
    public static final int trackView;
    public static final int tv_acceptance;
    public static final int tv_ap_fre_brand;
    public static final int tv_ap_high;
    public static final int tv_ap_ip;
    public static final int tv_ap_set_type;
    public static final int tv_ap_type;
    public static final int tv_cancel;
    public static final int tv_cancel_queue;
    public static final int tv_choose_pic;
    public static final int tv_choose_server;
    public static final int tv_confirm;
    public static final int tv_engineer_surver;
    public static final int tv_first_rssi;
    public static final int tv_first_rssi_value;
    public static final int tv_fre_title;
    public static final int tv_mac;
    public static final int tv_obstacle_name;
    public static final int tv_obstacle_value;
    public static final int tv_ok;
    public static final int tv_progress;
    public static final int tv_queue;
    public static final int tv_radio_fre_brand;
    public static final int tv_radio_fre_channel;
    public static final int tv_radio_fre_power;
    public static final int tv_radio_fre_type;
    public static final int tv_second_rssi;
    public static final int tv_second_rssi_value;
    public static final int tv_server;
    public static final int tv_sn;
    public static final int tv_ssid_name;
    public static final int tv_take_photo;
    public static final int tv_tips;
    public static final int tv_title;
    public static final int tv_upload;
    public static final int tv_wlan_planner;
    public static final int two_weaken_content;
    public static final int txt;
    /**
     * txt_apInfo holds 2131299652, the largest jump in the txt fields, since txt just above holds
     * 2131299613. Lines below it move through 2131299679 to 2131299691 for the roaming and
     * stop_record fields.
     */
    public static final int txt_apInfo;
    public static final int txt_post_roaming_bssid;
    public static final int txt_pre_roaming_bssid;
    public static final int txt_rdInfo;
    public static final int txt_roaming_lost;
    public static final int txt_roaming_time;
    public static final int txt_stop_record;
    /**
     * From here most fields carry an inline literal and are therefore constant variables. The Java
     * compiler copies a constant variable's value into each class that reads it, so editing the
     * literal here leaves already-compiled readers holding the old number until they are rebuilt.
     * Unlike the blank fields above, these may also serve as switch case labels.
     */
    public static final int undeploy_ap_num = 2131299700;
    public static final int uniform = 2131299701;
    public static final int unlabeled = 2131299702;
    public static final int up = 2131299703;
    /**
     * updat_time is blank and gets 2131299704 in the static initializer, the slot between up at
     * 2131299703 and updateCancel at 2131299705. The blank and inline fields draw from one
     * sequence, so any new literal must avoid values assigned in the static block as well as those
     * written here.
     */
    public static final int updat_time;
    /**
     * updateCancel, updateNow and update_cancel sit in this order because C and N sort before the
     * underscore. Their values 2131299705, 2131299706 and 2131299707 follow that order.
     */
    public static final int updateCancel = 2131299705;
    public static final int updateNow = 2131299706;
    public static final int update_cancel = 2131299707;
    public static final int update_headlayout = 2131299708;
    public static final int update_ok = 2131299709;
    public static final int update_time = 2131299710;
    public static final int upload_speed_text = 2131299711;
    public static final int upload_speed_unit = 2131299712;
    public static final int upload_success_layout = 2131299713;
    /**
     * upload_title is blank and set to 2131299714, one above upload_success_layout. The next
     * field, use_local_check_box, holds 2131299716, so 2131299715 does not appear anywhere in the
     * class.
     */
    public static final int upload_title;
    public static final int use_local_check_box = 2131299716;
    public static final int use_local_text = 2131299717;
    public static final int user_diagnosis_switch = 2131299718;
    public static final int user_diagnosis_text = 2131299719;
    public static final int user_name = 2131299720;
    public static final int user_online_layout = 2131299721;
    public static final int user_online_suggest = 2131299722;
    public static final int user_online_suggest_detail = 2131299723;
    public static final int username_alert = 2131299724;
    public static final int username_input_alert = 2131299725;
    public static final int value = 2131299726;
    public static final int vch_title_bar = 2131299727;
    /**
     * velocimeter is 2131299728 and version_check_layout is 2131299730, so the sequence skips
     * 2131299729 at this point. The fields before and after each advance by one.
     */
    public static final int velocimeter = 2131299728;
    public static final int version_check_layout = 2131299730;
    public static final int version_check_switch = 2131299731;
    public static final int version_desc = 2131299732;
    public static final int version_detail = 2131299733;
    public static final int version_suggest = 2131299734;
    public static final int version_update = 2131299735;
    public static final int versiontv = 2131299736;
    public static final int vertical_line = 2131299737;
    public static final int vertical_only = 2131299738;
    public static final int videoContrainerLayout = 2131299739;
    /**
     * view takes 2131299741 after videoContrainerLayout at 2131299739, skipping 2131299740. The
     * blank view_ap_info_title that follows fills 2131299742 from the static initializer, between
     * view and view_ap_relate at 2131299743.
     */
    public static final int view = 2131299741;
    public static final int view_ap_info_title;
    public static final int view_ap_relate = 2131299743;
    public static final int view_ap_tv = 2131299744;
    public static final int view_compatibility_performance = 2131299745;
    public static final int view_content = 2131299746;
    public static final int view_dash = 2131299747;
    public static final int view_delay = 2131299748;
    public static final int view_delete = 2131299749;
    /**
     * view_divider is blank and receives 2131299750 in the static block, the value between
     * view_delete at 2131299749 and view_download at 2131299751. Likewise
     * view_radio_frequency_title below is set to 2131299772, between view_pkg_loss_rate and
     * view_same_time.
     */
    public static final int view_divider;
    public static final int view_download = 2131299751;
    public static final int view_empty = 2131299752;
    public static final int view_history_option = 2131299753;
    public static final int view_interior_test = 2131299754;
    public static final int view_intranet_test = 2131299755;
    public static final int view_iv_bssid_error = 2131299756;
    public static final int view_line = 2131299757;
    public static final int view_line_division = 2131299758;
    public static final int view_line_one = 2131299759;
    public static final int view_line_time = 2131299760;
    public static final int view_lost = 2131299761;
    public static final int view_mac = 2131299762;
    public static final int view_nav = 2131299763;
    public static final int view_neighborhood_drought = 2131299764;
    public static final int view_network_safety = 2131299765;
    public static final int view_null = 2131299766;
    public static final int view_offset_helper = 2131299767;
    public static final int view_one = 2131299768;
    public static final int view_option = 2131299769;
    public static final int view_ping = 2131299770;
    public static final int view_pkg_loss_rate = 2131299771;
    public static final int view_radio_frequency_title;
    public static final int view_same_time = 2131299773;
    public static final int view_signal_strength = 2131299774;
    public static final int view_sp = 2131299775;
    public static final int view_target_bandwidth = 2131299776;
    public static final int view_test_name = 2131299777;
    public static final int view_three = 2131299778;
    public static final int view_tile_line = 2131299779;
    public static final int view_title = 2131299780;
    public static final int view_transition = 2131299781;
    public static final int view_tree_lifecycle_owner = 2131299782;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131299783;
    public static final int view_tree_saved_state_registry_owner = 2131299784;
    public static final int view_tree_view_model_store_owner = 2131299785;
    public static final int view_tv_bssid = 2131299786;
    public static final int view_two = 2131299787;
    public static final int view_update_progress = 2131299788;
    public static final int view_upload = 2131299789;
    public static final int view_vmos = 2131299790;
    public static final int view_web_continuity = 2131299791;
    /**
     * viewfinderView at 2131299792 precedes viewfinder_view at 2131299793: the names first differ
     * at uppercase V against underscore, and V has the lower character code.
     */
    public static final int viewfinderView = 2131299792;
    public static final int viewfinder_view = 2131299793;
    public static final int viewpager = 2131299794;
    public static final int viewssid = 2131299795;
    public static final int viscous_abnormal_group = 2131299796;
    public static final int viscous_abnormal_layout = 2131299797;
    public static final int viscous_ll_view = 2131299798;
    public static final int visible = 2131299799;
    public static final int visible_removing_fragment_view_tag = 2131299800;
    public static final int waring = 2131299801;
    public static final int warning = 2131299802;
    public static final int webView1 = 2131299803;
    public static final int web_view = 2131299804;
    public static final int website_exe_solution = 2131299805;
    public static final int website_exe_tips = 2131299806;
    public static final int website_tv = 2131299807;
    public static final int webview = 2131299808;
    public static final int webview_choose = 2131299809;
    public static final int wednesday = 2131299810;
    public static final int weekenday = 2131299811;
    public static final int west = 2131299812;
    public static final int whole_net_setting_title_bar = 2131299813;
    /**
     * whole_net_wifi_setting_title_bar is blank; the static initializer gives it 2131299814, one
     * above whole_net_setting_title_bar's 2131299813 and one below wifi at 2131299815.
     */
    public static final int whole_net_wifi_setting_title_bar;
    public static final int wifi = 2131299815;
    public static final int wifi_check_box = 2131299816;
    public static final int wifi_config_ssid_alert = 2131299817;
    public static final int wifi_config_ssid_pwd_alert = 2131299818;
    public static final int wifi_config_user_password_alert = 2131299819;
    public static final int wifi_config_username_alert = 2131299820;
    public static final int wifi_config_wrong_inputssid_alert = 2131299821;
    public static final int wifi_config_wrong_inputssid_pwd_alert = 2131299822;
    public static final int wifi_config_wrong_user_password_alert = 2131299823;
    public static final int wifi_config_wrong_username_alert = 2131299824;
    public static final int wifi_history_export = 2131299825;
    public static final int wifi_info = 2131299826;
    public static final int wifi_interfer_solution = 2131299827;
    public static final int wifi_interfer_tips = 2131299828;
    public static final int wifi_logo_iv = 2131299829;
    public static final int wifi_name = 2131299830;
    public static final int wifi_name_5g = 2131299831;
    public static final int wifi_name_6g = 2131299832;
    public static final int wifi_name_layout = 2131299833;
    public static final int wifi_password = 2131299834;
    public static final int wifi_password_5g = 2131299835;
    public static final int wifi_password_6g = 2131299836;
    public static final int wifi_pwd_alert = 2131299837;
    public static final int wifi_pwd_alert_5g = 2131299838;
    public static final int wifi_pwd_alert_6g = 2131299839;
    public static final int wifi_setting_first5g = 2131299840;
    public static final int wifi_signal = 2131299841;
    public static final int wifi_ssid_alert = 2131299842;
    public static final int wifi_ssid_alert_5g = 2131299843;
    public static final int wifi_ssid_alert_6g = 2131299844;
    public static final int wifi_tip = 2131299845;
    public static final int wifi_title = 2131299846;
    public static final int wifi_wrong_input_alert = 2131299847;
    public static final int wifi_wrong_input_alert_5g = 2131299848;
    public static final int wifi_wrong_input_alert_6g = 2131299849;
    public static final int wifi_wrong_inputssid_alert = 2131299850;
    public static final int wifi_wrong_inputssid_alert_5g = 2131299851;
    public static final int wifi_wrong_inputssid_alert_6g = 2131299852;
    public static final int window_tips = 2131299853;
    /**
     * with_icon holds 2131299855 although window_tips before it holds 2131299853, so 2131299854 is
     * skipped. withinBounds at 2131299856 follows with_icon because underscore sorts before
     * lowercase i.
     */
    public static final int with_icon = 2131299855;
    public static final int withinBounds = 2131299856;
    /**
     * These three blank fields take 2131299857 to 2131299859 in the static initializer, filling
     * the run between withinBounds at 2131299856 and wlan_layout at 2131299860 with no gaps.
     */
    public static final int wlan_check_conclusion;
    public static final int wlan_check_point;
    public static final int wlan_enter_btn;
    public static final int wlan_layout = 2131299860;
    public static final int wlan_more = 2131299861;
    public static final int wlan_scancode_capture = 2131299862;
    public static final int wlan_start_code = 2131299863;
    public static final int wlan_title = 2131299864;
    public static final int work_module = 2131299865;
    public static final int workday = 2131299866;
    public static final int wrap = 2131299867;
    public static final int wrap_content = 2131299868;
    public static final int wrap_content_constrained = 2131299869;
    public static final int wv_hours = 2131299870;
    public static final int wv_minutes = 2131299871;
    /**
     * The four blank wv fields from wv_monitor_test to wv_province get 2131299872 to 2131299875 in
     * the static block, continuing straight on from wv_minutes at 2131299871 and leading into
     * wv_web_view at 2131299876.
     */
    public static final int wv_monitor_test;
    public static final int wv_monitor_test2;
    public static final int wv_monitor_test3;
    public static final int wv_province;
    public static final int wv_web_view = 2131299876;
    public static final int x_left = 2131299877;
    public static final int x_right = 2131299878;
    public static final int zan_tv = 2131299879;
    public static final int zoom = 2131299880;
    public static final int zoom_in = 2131299881;
    public static final int zoom_out = 2131299882;
    public static final int zxing_decode = 2131299883;
    public static final int zxing_decode_failed = 2131299884;
    public static final int zxing_decode_succeeded = 2131299885;
    public static final int zxing_deploy_layout = 2131299886;
    public static final int zxing_launch_product_query = 2131299887;
    public static final int zxing_quit = 2131299888;
    public static final int zxing_restart_preview = 2131299889;
    public static final int zxing_return_scan_result = 2131299890;
    public static final int zxing_scan_light = 2131299891;
    public static final int zxing_scan_new = 2131299892;
    /**
     * This is the last field and carries the largest value in the class, 2131299893. A value added
     * after it in name order must also be larger, or the ascending order would break.
     */
    public static final int zxing_scan_old = 2131299893;

    /**
     * Declaring the only constructor private, with an empty body, stops other classes from
     * creating instances. Nothing in the class depends on an instance.
     */
    private R$id() {
    }

    static {
        // The static initializer runs once, when the class is first initialized, and assigns every
        // blank field in the same order as the declarations. Because these fields are read at run
        // time rather than copied into callers, a value changed here reaches readers without
        // recompiling them. A field omitted here, or assigned twice, fails compilation.
        acceptance_projectl_list = 2131296284;
        ad_num = 2131296346;
        ap_info = 2131296398;
        ap_num = 2131296407;
        ap_setting = 2131296410;
        bssid = 2131296485;
        btn_cancel = 2131296511;
        btn_confirm = 2131296514;
        btn_obstacle_test = 2131296526;
        btn_scan_again = 2131296533;
        btn_scan_compelte = 2131296534;
        btn_show_obstacle = 2131296537;
        btn_sure = 2131296539;
        cancel = 2131296558;
        cb_prompt = 2131296577;
        ch_setting = 2131296599;
        check_method = 2131296625;
        check_progress = 2131296626;
        check_result_1 = 2131296628;
        check_result_2 = 2131296629;
        check_result_3 = 2131296630;
        check_tips = 2131296633;
        city_province = 2131296648;
        confirm = 2131296694;
        content_view = 2131296709;
        countdown = 2131296724;
        device_map = 2131296791;
        dialog_list = 2131296810;
        edit_text = 2131296916;
        epv_choose_address = 2131296955;
        et_ap_mac = 2131296965;
        et_ap_name = 2131296966;
        et_ap_remark = 2131296967;
        et_ap_sn = 2131296968;
        et_find_project = 2131296973;
        exit_view = 2131297019;
        five_weaken_content = 2131297049;
        fl_change_floor = 2131297054;
        fl_rotating = 2131297059;
        generatebtn = 2131297103;
        grid_view = 2131297117;
        huawei_map_view = 2131297154;
        i_know_btn = 2131297158;
        ic_iknow = 2131297159;
        image_add_ap = 2131297176;
        image_add_obstacle = 2131297177;
        image_cut_ap = 2131297185;
        image_cut_obstacle = 2131297186;
        img = 2131297208;
        img_acceptance = 2131297221;
        img_back = 2131297222;
        img_engineer_surver = 2131297227;
        img_setting = 2131297233;
        img_wlan_planner = 2131297238;
        importance_point = 2131297247;
        inspection_result_total_title = 2131297257;
        inspection_title = 2131297258;
        iv_choose_server = 2131297306;
        iv_close_tips = 2131297308;
        iv_first = 2131297332;
        iv_obstacle_color = 2131297354;
        iv_radio_fre = 2131297374;
        iv_scan_light = 2131297381;
        iv_selected = 2131297390;
        iv_virture = 2131297425;
        iv_zoom_in = 2131297434;
        iv_zoom_out = 2131297435;
        layout1 = 2131297456;
        layout10 = 2131297457;
        layout11 = 2131297458;
        layout13 = 2131297460;
        layout14 = 2131297461;
        layout15 = 2131297462;
        layout16 = 2131297463;
        layout17 = 2131297464;
        layout18 = 2131297465;
        layout19 = 2131297466;
        // layout20 is assigned before layout5 and layout9, matching their declaration order. Its
        // value, 2131297468, is larger than layout19's 2131297466 and smaller than layout5's
        // 2131297471.
        layout20 = 2131297468;
        layout5 = 2131297471;
        layout9 = 2131297472;
        layout_ar = 2131297523;
        layout_base_info = 2131297526;
        layout_bottom = 2131297527;
        layout_confirm = 2131297536;
        layout_fix_testing_tip = 2131297550;
        layout_fixtip = 2131297551;
        layout_long_test = 2131297563;
        layout_prompt = 2131297580;
        link_speed_text = 2131297656;
        ll_add_view = 2131297673;
        ll_ap_info = 2131297683;
        ll_no_project = 2131297814;
        ll_radio_frequency = 2131297834;
        ll_radio_frequency_detail = 2131297835;
        ll_title = 2131297907;
        ll_upload = 2131297914;
        lsw_num = 2131297960;
        obstacle_setting = 2131298145;
        pb_progress = 2131298206;
        positionDirectionView = 2131298249;
        progress_layout = 2131298273;
        project_view = 2131298278;
        projectname = 2131298279;
        prompt_title = 2131298281;
        prompt_total_title = 2131298282;
        questionnaire_title = 2131298294;
        recheck_btn = 2131298331;
        remark_count = 2131298348;
        result_finish_btn = 2131298358;
        result_no_pass = 2131298360;
        result_not_involved = 2131298361;
        result_pass_total = 2131298362;
        result_show_result = 2131298364;
        result_show_score = 2131298365;
        retest_view = 2131298367;
        rl_choose_address = 2131298406;
        rl_progress = 2131298442;
        rl_queue = 2131298443;
        rl_set_build = 2131298468;
        rssi = 2131298520;
        rssi_6g = 2131298521;
        ru_num = 2131298532;
        scan_button = 2131298545;
        scan_tip = 2131298553;
        scan_tip_img = 2131298554;
        scan_tip_line = 2131298555;
        seek_ap = 2131298613;
        seek_obstacle = 2131298616;
        signal_6g = 2131298651;
        simulation = 2131298657;
        six_weaken_content = 2131298660;
        ssid = 2131298718;
        stop_button = 2131298755;
        survey_code = 2131298771;
        survey_description = 2131298772;
        survey_index = 2131298773;
        survey_item = 2131298774;
        survey_next_btn = 2131298775;
        survey_pre_btn = 2131298776;
        survey_result_pass = 2131298777;
        survey_result_score = 2131298779;
        survey_result_title = 2131298780;
        survey_title = 2131298781;
        survey_total_size = 2131298782;
        survey_type = 2131298783;
        switch_check_conclusion = 2131298790;
        switch_check_point = 2131298791;
        switch_enter_btn = 2131298794;
        tab_layout = 2131298809;
        tab_viewpager = 2131298811;
        tb_set_whole_build = 2131298833;
        tempValue = 2131298837;
        thickness_content = 2131298892;
        thickness_title = 2131298893;
        title_bar = 2131298919;
        trackView = 2131298954;
        tv_acceptance = 2131298993;
        tv_ap_fre_brand = 2131299020;
        tv_ap_high = 2131299022;
        tv_ap_ip = 2131299026;
        tv_ap_set_type = 2131299038;
        tv_ap_type = 2131299041;
        tv_cancel = 2131299083;
        tv_cancel_queue = 2131299084;
        tv_choose_pic = 2131299097;
        tv_choose_server = 2131299098;
        tv_confirm = 2131299108;
        tv_engineer_surver = 2131299182;
        tv_first_rssi = 2131299194;
        tv_first_rssi_value = 2131299195;
        tv_fre_title = 2131299203;
        tv_mac = 2131299259;
        tv_obstacle_name = 2131299292;
        tv_obstacle_value = 2131299294;
        tv_ok = 2131299297;
        tv_progress = 2131299334;
        tv_queue = 2131299339;
        tv_radio_fre_brand = 2131299341;
        tv_radio_fre_channel = 2131299343;
        tv_radio_fre_power = 2131299345;
        tv_radio_fre_type = 2131299347;
        tv_second_rssi = 2131299431;
        tv_second_rssi_value = 2131299432;
        tv_server = 2131299438;
        tv_sn = 2131299461;
        tv_ssid_name = 2131299474;
        tv_take_photo = 2131299498;
        tv_tips = 2131299544;
        tv_title = 2131299545;
        tv_upload = 2131299567;
        tv_wlan_planner = 2131299607;
        two_weaken_content = 2131299608;
        txt = 2131299613;
        txt_apInfo = 2131299652;
        txt_post_roaming_bssid = 2131299679;
        txt_pre_roaming_bssid = 2131299680;
        txt_rdInfo = 2131299682;
        txt_roaming_lost = 2131299686;
        txt_roaming_time = 2131299687;
        txt_stop_record = 2131299691;
        // updat_time's assignment breaks the run of consecutive static initializer values:
        // txt_stop_record just before is 2131299691 and this is 2131299704, because the values in
        // between belong to inline fields such as undeploy_ap_num and up.
        updat_time = 2131299704;
        upload_title = 2131299714;
        view_ap_info_title = 2131299742;
        view_divider = 2131299750;
        view_radio_frequency_title = 2131299772;
        whole_net_wifi_setting_title_bar = 2131299814;
        wlan_check_conclusion = 2131299857;
        wlan_check_point = 2131299858;
        wlan_enter_btn = 2131299859;
        wv_monitor_test = 2131299872;
        wv_monitor_test2 = 2131299873;
        wv_monitor_test3 = 2131299874;
        // wv_province's 2131299875 is the largest value set in the static block. Inline fields
        // from wv_web_view at 2131299876 to zxing_scan_old hold every value above it.
        wv_province = 2131299875;
    }
}

/*
 * Preference keys and default values for the Wi-Fi monitoring settings of a high-speed road test,
 * plus the two scene codes.
 */
package com.huawei.acceptance.contants;

public class ConstantsWifiMonitor {
    public static final int HIGH_SPEED_SCAN_TIME_DEFAULT = 2;
    public static final String HIGH_ROAD_TEST_POS_TITLE = "high_road_test_title";
    public static final String HIGH_ROAD_AP_INTO_NAME = "high_road_ap_info_name";
    /**
     * The key is stored as location_type, without the high_road_ prefix its siblings carry, so
     * lookups must use this exact key.
     */
    public static final String HIGH_ROAD_AP_LOCATION_TYPE = "location_type";
    public static final String HIGH_ROAD_TRAFFIC_SERVER = "high_road_traffic_server";
    /**
     * TERMINAL_TITLE and AGREEMENT_TITLE hold keys that end in _type, not _title.
     */
    public static final String HIGH_ROAD_TRAFFIC_TERMINAL_TITLE = "high_road_traffic_terminal_type";
    public static final String HIGH_ROAD_TRAFFIC_AGREEMENT_TITLE = "high_road_traffic_agreement_type";
    public static final String HIGH_ROAD_TRAFFIC_SPEED = "high_road_traffic_speed";
    public static final String HIGH_ROAD_TRAFFIC_LONG_TIME = "high_road_traffic_long_time";
    public static final String HIGH_ROAD_TRAFFIC_SPACE_TIME = "high_road_traffic_space_time";
    public static final String HIGH_ROAD_SIGNAL_TITLE = "high_road_signal_scan";
    public static final String HIGH_ROAD_SCAN_TIME = "high_road_scan_time";
    public static final String SCENES_SELECT_TITLE = "scenes_select_title";
    /**
     * The scene codes 0 and 1 tell the office scene apart from the high-speed scene.
     */
    public static final int WIFI_MONITOR_OFFICE_SCENE = 0;
    public static final int WIFI_MONITOR_HIGH_SPEED_SCENE = 1;
}

/*
 * Thresholds, preference keys and message codes for a drive test that checks signal, ping, web
 * connection, download and upload.
 */
package com.huawei.acceptance.contants;

public class ConstantsDrive {
    /**
     * The check types run 0 for ping, 1 for web connect, 2 for download and 3 for upload.
     */
    public static final int CHECK_TYPE_DOWNLOAD = 2;
    public static final int CHECK_TYPE_PING = 0;
    public static final int CHECK_TYPE_UPLOAD = 3;
    public static final int CHECK_TYPE_WEB_CONNECT = 1;
    public static final boolean DEFAULT_SPEED = true;
    /**
     * DRIVE_MOS_MIN_BASE is the only double among these bases; all the others are int.
     */
    public static final int DRIVE_CONNECT_MAX_BASE = 2000;
    public static final int DRIVE_DOWNLOAD_MIN_BASE = 2;
    public static final double DRIVE_MOS_MIN_BASE = 100.0d;
    public static final int DRIVE_NOISE_RATIO_MIN_BASE = 25;
    public static final int DRIVE_PING_MAX_BASE = 100;
    public static final int DRIVE_REC_LOST_MAX_BASE = 1;
    public static final int DRIVE_RESEND_MAX_BASE = 15;
    public static final int DRIVE_RSSI_MIN_BASE = -67;
    public static final int DRIVE_SEND_LOST_MAX_BASE = 1;
    public static final String DRIVE_TEST_SET = "drive_test_set";
    public static final String DRIVE_TEST_SET_TYPE = "drive_test_set_type";
    /**
     * Keys for two display choices that default to 0 and 1, so the two choices start on different
     * values.
     */
    public static final String DRIVE_TEST_SHOW_1 = "drive_test_show_1";
    public static final String DRIVE_TEST_SHOW_2 = "drive_test_show_2";
    public static final int DRIVE_TEST_SHOW_DEFAULT_1 = 0;
    public static final int DRIVE_TEST_SHOW_DEFAULT_2 = 1;
    public static final int DRIVE_TEST_TYPE = 2;
    public static final int DRIVE_UPLOAD_MIN_BASE = 2;
    /**
     * The message codes fill 101 to 108 with no repeats, so each one can be told apart when it is
     * dispatched.
     */
    public static final int GET_NEW = 108;
    public static final int GET_ROAM = 106;
    public static final int GET_TIME = 107;
    public static final int REFRESH_DATA_MESSAGE = 103;
    public static final int REFRESH_EXPERIENCE_MESSAGE = 105;
    public static final int REFRESH_PING_MESSAGE = 102;
    public static final int REFRESH_SIGNAL_MESSAGE = 101;
    public static final int REFRESH_WEBCONNECT_MESSAGE = 104;
}

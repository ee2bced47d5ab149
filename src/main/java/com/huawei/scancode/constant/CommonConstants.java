/*
 * Holds shared constants and has no behaviour. They cover small integers, status codes 0 to 4,
 * result and error code strings, query parameter names, URL punctuation, size units and activity
 * result codes. STATUS_ABNORMAL, STATUS_OFFLINE and STATUS_UNREGISTER are defined through TWO,
 * THREE and FOUR, so changing those integers changes the statuses too.
 */
package com.huawei.scancode.constant;

public class CommonConstants {

    /**
     * The public constructor only calls Object's constructor; every member is static.
     */
    public CommonConstants() {
        super();
    }

    /** int值为1 */
    public static final int ONE = 1;

    /** int值为2 */
    public static final int TWO = 2;

    /** int值为3 */
    public static final int THREE = 3;

    /** int值为4 */
    public static final int FOUR = 4;

    /** int值为6 */
    public static final int SIX = 6;

    /** int值为8 */
    public static final int EIGHT = 8;

    public static final int TEN = 10;

    public static final int TWELVE = 12;

    public static final String PERCENT = "%";

    /** 正常状态 */
    public static final int STATUS_NORMAL = 0;

    /** 有提示的状态 */
    public static final int STATUS_TIPS = 1;

    /** 异常状态 */
    public static final int STATUS_ABNORMAL = TWO;

    /** 脱机 状态 */
    public static final int STATUS_OFFLINE = THREE;

    /** 未注册状态 */
    public static final int STATUS_UNREGISTER = FOUR;

    public static final String COMMA = ",";

    public static final String LEFT_SQUARE = "[";

    public static final String RIGHT_SQUARE = "]";

    /**
     * SUCCESS_MARK and SUCCESS_CODE hold the same string, so a comparison against either one
     * matches the same value.
     */
    public static final String SUCCESS_MARK = "0";

    public static final String SUCCESS_CODE = "0";

    /** 用户登录超时标志 */
    public static final String LOGIN_TIMEOUT_MARK = "0035010003";

    public static final String DESC = "-";

    public static final String ASCE = "+";

    /**
     * Error codes are kept as strings and compared as text, so their leading zeros are part of the
     * value.
     */
    public static final String ERROR_NOT_EXIST = "0303000004";

    public static final String ERROR_LOG = "0303040102";

    public static final String ERROR_LAT = "0303040103";

    public static final String ERROR_TYPE = "0301000014";

    public static final String ERROR_SCAN = "0303050028";

    public static final String GB = "GB";

    public static final String KB = "KB";

    public static final String MB = "MB";

    public static final String TENANT = "2";

    public static final String LANG = "lang";

    public static final String PAGESIZE = "pageSize";

    public static final String PAGEINDEX = "pageIndex";

    public static final String GROUPTYPE = "groupType";

    public static final String TENANTID = "tenantId";

    public static final String NAME = "name";

    public static final String DESCRIPTION = "description";

    public static final String ADDRESS = "address";

    public static final String STATUS = "status";

    public static final String LATITUDE = "latitude";

    public static final String LONGITUDE = "longitude";

    public static final String QUESTION_MARK = "?";

    /**
     * AND and EQU are declared as char, unlike the String separators. Adding two of them with +
     * gives the sum of their code values, not joined text.
     */
    public static final char  AND = '&';

    public static final char  EQU = '=';

    public static final String COLON = ":";

    public static final String DEVICEGROUPID = "deviceGroupId";

    public static final String TAG = "tag";

    public static final String MSP = "1";

    public static final String TRUE = "true";

    public static final String GROUPID = "groupid";

    public static final String GROUP = "group";

    public static final String APPLICATION_JSON = "application/json";

    public static final String SPRIT = "/";

    public static final int NO_DATA_NUM = 1;

    public static final int NO_DATA_NUM_TITLE = 2;

    public static final String KEYWORD = "keyWord";

    public static final String DEVICEMAINTAIN = "devicemaintain";

    public static final String SORT = "sort";

    public static final String NEWDEVICEDETAIL = "newDeviceDetail";

    public static final String PREDEVICEDETAIL = "preDeviceDetail";

    public static final String LOCATIONDEVICEDETAIL = "locationDeviceDetail";

    public static final String TERMINAL_DETAIL = "terminalDetail";

    public static final String NEWDEVICEESNSTR = "newDeviceESNStr";

    /**
     * The three result codes 100, 200 and 300 are distinct, so a single receiver can tell the
     * outcomes apart.
     */
    public static final int DEVICE_REPLACE_RESULT_CODE = 100;

    public static final int DEVICE_MAINTENANCE_RESULT_CODE = 200;

    public static final int DEVICE_REPLACE_FAIL_CODE = 300;

    /**
     * -1 is never a valid zero-based index, so it can mark the absence of a position.
     */
    public static final int INVALID_POSITION = -1;

}

/*
 * Collects app-wide static final values: numeric flags, result and status codes, Intent extra and
 * SharedPreferences key strings, broadcast action names, text fragments, error messages, file
 * system paths and network defaults. Members that are compile-time constants (primitives, and
 * strings set from literals) are copied into each class that reads them, so a changed value takes
 * effect only after those classes are recompiled. SDCARDPATH, TARGETPATH and the two null-valued
 * members are real field reads instead. The first such read runs the class initializer, which
 * calls Environment.getExternalStorageDirectory().
 */
package com.huawei.operation.util.zxing.common;

import android.os.Environment;

/**
 * 〈一句话功能简述〉存放所有用到的常量
 */
public class Constants
{
    
    /**
     * FLAG_ONE through FLAG_ENIGHT hold the integers 1 to 8 in order, each equal to the number in
     * its name.
     */
    public static final int FLAG_ONE = 1;
    
    public static final int FLAG_TWO = 2;
    
    public static final int FLAG_THREE = 3;
    
    public static final int FLAG_FOUR = 4;
    
    public static final int FLAG_FIVE = 5;
    
    public static final int FLAG_SIX = 6;
    
    public static final int FLAG_SEVEN = 7;
    
    public static final int FLAG_ENIGHT = 8;
    
    /**
     * SCREEN_ONE to SCREEN_SIX are text pieces that all occur in typical ping output. Examples are
     * the header "PING host (ip) 56(84) bytes of data." and the reply "64 bytes from host:
     * icmp_seq=1 ttl=117 time=20.3 ms", where the text between "time=" and "ms" is "20.3".
     */
    public static final String SCREEN_ONE = "from";
    
    public static final String SCREEN_TWO = "data.";
    
    public static final String SCREEN_THREE = "time=";
    
    public static final String SCREEN_FOUR = "ms";
    
    public static final String SCREEN_FIVE = "ttl=";
    
    public static final String SCREEN_SIX = ":";
    
    /**
     * The three SEARCH_FLAG_ values 0, 1 and 2 are distinct, so a single int can select among them
     * in a switch.
     */
    public static final int SEARCH_FLAG_SCAN_DEPLOYMENT = 0;
    
    public static final int SEARCH_FLAG_SSID_MANGEMENT = 1;
    
    public static final int SEARCH_FLAG_REPLACE_MAP = 2;
    
    public static final String INTENTFIVE = "5";
    
    /**
     * LOCATION_TYPE_ values run from 0 to 2, with 0 under the NO name.
     */
    public static final int LOCATION_TYPE_NO = 0;
    
    public static final int LOCATION_TYPE_AMAP = 1;
    
    public static final int LOCATION_TYPE_GOOGLE = 2;
    
    /**
     * SELECT_MAP and SELECT_LANGUAGE are key names; a value stored under one is found again only
     * by reading with the identical string.
     */
    public static final String SELECT_MAP = "map_key";
    
    public static final long DEPLY = 10;
    
    public static final String SELECT_LANGUAGE = "language";

    /****************************************************************
     * 正  则  常  量
     ****************************************************************/
    
    public static final String PROJECT_NAME_REGULAR = "-[0-9]{1,}";
    
    /** ＼n**/
    public static final String NEWLINE = "\n";
    
    /**换行**/
    public static final String NEWLINE2 = "\r\n";
    
    /**空格**/
    public static final String SPACE = " ";
    
    /**省略号**/
    public static final String ELIDE = "...";
    
    /**TAB**/
    public static final String WRAP = "\t";
    
    /**登录名**/
    public static final String LOGIN_USERNAME = "username";
    
    public static final int LIST_INIT_LENGTH = 16;
    
    /**
     * ZERO to THREE are one-character digit strings, not numbers. Integer.parseInt(TWO) gives 2,
     * and comparing them with another String needs equals.
     */
    public static final String ZERO = "0";
    
    public static final String ONE = "1";

    public static final String TWO = "2";

    public static final String THREE = "3";
    
    public static final String EDIT_NULL = "";
    
    public static final int SURFACE_LEFT = 50;
    
    public static final String SWITCH_TYPE = "LSW";
    
    /**
     * Unit suffix with no leading space; for example, 100 + MBPS concatenates to "100Mbps".
     */
    public static final String MBPS = "Mbps";
    
    /**
     * SPECTRUM_24G is 1 and SPECTRUM_5G is 2; neither uses 0.
     */
    public static final int SPECTRUM_24G = 1;
    
    public static final int SPECTRUM_5G = 2;
    
    /** N/A**/
    public static final String NONE = "N/A";
    
    /**
     * Four fixed tenant name literals with no lookup behind them.
     */
    public static final String TENANT_ONE = "Demo Cafe";
    
    public static final String TENANT_TWO = "Demo Store";
    
    public static final String TENANT_THREE = "Demo Hotel";
    
    public static final String TENANT_FOUR = "Demo Company";
    
    /**
     * SINGLEACCEPT_SETTING_ values start at -1 for the INPUT name and go up to 2 for WEB.
     */
    public static final int SINGLEACCEPT_SETTING_INPUT = -1;
    
    public static final int SINGLEACCEPT_SETTING_BAIDU = 0;
    
    public static final int SINGLEACCEPT_SETTING_PING = 1;
    
    public static final int SINGLEACCEPT_SETTING_GOOGLE = 1;
    
    public static final int SINGLEACCEPT_SETTING_WEB = 2;
    
    /**sharepference文件名称**/
    public static final String FILE_NAME = "share_data";
    
    public static final String PREMISSION = "com.huawei.opertion.permission";
    
    public static final String AGREE_GET_PERSIOM_FLAG = "GET+PERSION";
    
    /** 默认**/
    public static final String PROPER_DEFAULT = "default";
    
    /**
     * Same text as LOGIN_USERNAME, so both names address the same entry when used as keys in one
     * store.
     */
    public static final String PROPER_USER_NAME = "username";

    public static final String PROPER_MANAGE = "manage";

    public static final String PROPER_ONLINE = "online";
    
    /**
     * MSFLAG, MBFLAG and BNFLAG are the numeric strings "1", "3" and "12". As text they sort "1" <
     * "12" < "3", so use Integer.parseInt where numeric order matters.
     */
    public static final String MSFLAG = "1";
    
    public static final String MBFLAG = "3";
    
    public static final String BNFLAG = "12";
    
    public static final String WLANSURVEY = "Wlansurvey";
    
    public static final String INTENT_SSID = "ssid";
    
    public static final String INTENT_FLOOR_ID = "floorid";
    
    /**
     * A charset name accepted by Charset.forName and String.getBytes(String). Every Java platform
     * must support UTF-8, so getBytes with this name does not throw UnsupportedEncodingException.
     */
    public static final String DEFAULT_CODING = "UTF-8";
    
    public static final String SERVERSTATS = "serverstats";
    
    public static final String INTENT_PING = "ping";
    
    public static final String INTENT_PING_SPACE = "pingspace";
    
    public static final String INTENT_PACKAGE_SIZE = "packagesize";
    
    public static final String ORIGINAL_WIFI_NAME = "originalwifi";
    
    public static final String EXTRA_SECOND_SCAN = "extra_second_scan";
    
    /**
     * SHAREDPREFERENCE_FILE, SHAREDPREFERENCE_FILE_RE and FILE_NAME are three different file
     * names, so getSharedPreferences with each opens a separate store.
     */
    public static final String SHAREDPREFERENCE_FILE = "sharedpreference_file";
    
    public static final String SD = "SD";
    
    public static final String FAT = "fat";
    
    public static final String NTFS = "ntfs";
    
    public static final String FUSE = "fuse";
    
    public static final String MOUNT = "mount";
    
    public static final String FIRST_LAUNCHER_APP = "first_launcher_app";
    
    public static final String SHAREDPREFERENCE_FILE_RE = "sharedpreference_file_re";
    
    public static final String MODIFY_SUCCESS = "";
    
    /**
     * Text in the 8-4-4-4-12 hexadecimal UUID layout, so UUID.fromString accepts it.
     */
    public static final String GROUP_ID = "c9229e89-6a17-413e-a101-fd8892f8de70";
    
    public static final String GROUP_NAME = "apptest";
    
    public static final String FLASHTIME = "flashtime";
    
    /**
     * INTENT_TO_DIAGNOSE and INTENT_TO_OPEN are the consecutive code strings "1002" and "1003".
     */
    public static final String INTENT_TO_DIAGNOSE = "1002";
    
    public static final String INTENT_TO_OPEN = "1003";
    
    /**
     * Same text as the platform's ConnectivityManager.CONNECTIVITY_ACTION, so an IntentFilter with
     * it matches that system broadcast wherever the platform still delivers it to the receiver.
     */
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    
    /**
     * Differs from ANDROID_NET_CHANGE_ACTION only by the leading "ta.". Intent action matching is
     * exact, so a filter for one never matches the other.
     */
    public static final String TA_ANDROID_NET_CHANGE_ACTION = "ta.android.net.conn.CONNECTIVITY_CHANGE";
    
    public static final String BAIDU_PING = "www.baidu.com";
    
    public static final String GOOGLE_PING = "www.google.com";
    
    public static final String ACTION = "android.com.huawei.operation.util.loginutil.TimeQueryBroadcastReceiver";
    
    public static final String ACTION_TIME_QUERY = "TimeQueryReceiver";
    
    public static final String ACTION_SERVICE_STATE = "ActionServiceState";
    
    /**
     * Algorithm name for SecretKeySpec. AES keys must be 16, 24 or 32 bytes; other lengths fail
     * with InvalidKeyException when the Cipher is initialized.
     */
    public static final String AES = "AES";
    
    /**
     * Transformation string for Cipher.getInstance. CBC needs a 16-byte IV, which must be given as
     * an IvParameterSpec to decrypt. PKCS5Padding always adds 1 to 16 bytes, so 20 plaintext bytes
     * become 32 ciphertext bytes and 32 become 48.
     */
    public static final String AESCBC = "AES/CBC/PKCS5Padding";
    
    public static final String MANAGEDSSID = "hw_manage";
    
    /**
     * The three error codes are held as strings so their leading zeros survive; parsing
     * "0035010002" to an int would give 35010002.
     */
    public static final String DELETE_OR_FORCE_LOGOUT_ERRORCODE = "0035010002";
    
    public static final String NO_QUIATY_ERRCODE = "0035011000";
    
    public static final String REMOTE_FALSE_CODE = "00350100122";
    
    /**
     * LOGIN_TURN is a key name, and LOGIN_TURN_DEPLOY (1) and LOGIN_TURN_SCAN (2) are the two
     * distinct values defined beside it.
     */
    public static final String LOGIN_TURN = "loginturn";
    
    public static final int LOGIN_TURN_DEPLOY = 1;
    
    public static final int LOGIN_TURN_SCAN = 2;
    
    public static final int DELETE_OR_FORCE_LOGOUT_TYPE = 1;
    
    /**
     * Level names are lowercase, and equals is case-sensitive, so "INFO" does not equal
     * LOG_LEVE_INFO.
     */
    public static final String LOG_LEVE_INFO = "info";
    
    public static final String LOG_LEVE_DEBUG = "debug";
    
    public static final String LOG_LEVE_ERROR = "error";
    
    public static final String LOG_LEVE_WARM = "warm";
    
    public static final String DB_CONSTRUCT_FAULT = "construct_fault";
    
    public static final String DB_INSERT_FAULT = "insert_fault";
    
    public static final String DB_DELETE_FAULT = "delete_fault";
    
    public static final String DB_QUERY_FAULT = "query_fault";
    
    public static final String LOGIN_RESULT_AP_TYPE = "login_ap_type";
    
    /**
     * A null initializer means this field and DEFAULTPORT are not compile-time constants. Each
     * read happens at run time and can trigger class initialization. Concatenating either one
     * yields the text "null", so "host:" + DEFAULTHOSTNAME gives "host:null".
     */
    public static final String DEFAULTHOSTNAME = null;
    
    public static final String DEFAULTPORT = null;
    
    /**
     * BIN_PTH and XBIN_PTH are absolute paths to an su executable in two different system binary
     * folders, so testing one path does not cover the other.
     */
    public static final String BIN_PTH = "/system/bin/su";
    
    public static final String XBIN_PTH = "/system/xbin/su";
    
    public static final String STR_CONFIG_FILE = "#";
    
    /**
     * A RandomAccessFile mode meaning read-write, with every update to the file's content written
     * synchronously to storage while metadata may lag. Any mode other than "r", "rw", "rws" or
     * "rwd" throws IllegalArgumentException.
     */
    public static final String STR_MAKEFILE_MODE = "rwd";
    
    /**一键接入确认**/
    public static final int ISSUREDFAIL = 1;
    
    /**
     * Together with ISSUREDFAIL (1), the values are 1, 2 and 3; success is 2, between the two
     * failure values, not 0.
     */
    public static final int ISSUREDFAILS = 3;
    
    public static final int ISSUREDSUCCESS = 2;
    
    /**
     * CODE_SUCCESS is 0 while HTTPOK is 1, so a success check must use the constant of the same
     * set as the value being tested.
     */
    public static final int CODE_SUCCESS = 0;
    
    public static final int CODE_SERVERERROR = 1;
    
    public static final int HTTPOK = 1;
    
    public static final int SWITCH_NO_ESN = 101;
    
    public static final int SWITCH_HAVE_ESN = 102;    //AP有ESN信息
    
    public static final int CHOOSE_ID_REAL = 101;    //勾选ID是真实的
    
    /**
     * Upper-case two-letter region codes in the form Locale.getCountry() returns; for example,
     * Locale.CHINA gives "CN".
     */
    public static final String CN = "CN";
    
    public static final String TW = "TW";
    
    /**
     * Computed once during class initialization and then fixed for the process, so a later change
     * of the external storage location is not seen here.
     */
    public static final String SDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    /**
     * Must stay below SDCARDPATH, because static fields are set in source order. The qualified
     * Constants.SDCARDPATH would still compile if this line moved above it, but it would read null
     * and give a path starting "null/". For example, a root of /storage/emulated/0 gives
     * /storage/emulated/0 followed by the fixed subfolder.
     */
    public static final String TARGETPATH = Constants.SDCARDPATH + "/Huawei";
    
    /**
     * Line feed then carriage return, the reverse of NEWLINE2, so it does not match a CRLF pair;
     * "a\r\nb".contains(NEWLINE3) is false.
     */
    public static final String NEWLINE3 = "\n\r";;
    
    public static final int BUFFER = 2048;
    
    /**
     * CONNECT_FAIL and ERROR_CONNECT hold different texts for the connect step, so code matching a
     * message must use the same constant that produced it.
     */
    public static final String CONNECT_FAIL = "ftp connect failed";
    
    public static final String LOGIN_FAIL = "ftp login failed";
    
    public static final String SET_STATICIP_ERROR = "set static ip error";
    
    public static final String ERROR_CONNECT = "connect ftp failed";
    
    public static final String ERROR_CLOSE = "close ftp failed";
    
    public static final String ERROR_UPLOAD = "ftp upload failed";
    
    public static final String ERROR_DOWNLOAD = "ftp download failed";
    
    /**
     * Same text as SCREEN_SIX; both yield ":".
     */
    public static final String COLON = ":";
    
    public static final String SINGLEACCEPT_STOP = "stop";
    
    public static final String SINGLEACCEPT_FINISH = "finish";
    
    public static final String EMAIL_FEED_BACK_ADDRESS = "mailto:feedback@support.example";
    
    /**
     * APSTATUS_ values run from 0 to 4 with no gaps, so each can index a five-element array.
     */
    public static final int APSTATUS_ONLINE = 0;
    
    public static final int APSTATUS_TIP = 1;
    
    public static final int APSTATUS_OBTRACT = 2;
    
    public static final int APSTATUS_OFFLINE= 3;
    
    public static final int APSTATUS_UNREGISTOR = 4;
    
    /** 把BSSID记录下来 **/
    public static final String CHOOSESSID_MAC = "choosessid_mac";
    
    public static final String ROAM_BSSID = "roam_bssid";
    
    public static final String DIAGNOSETOWIFI = "diagnosetowifi";
    
    /**
     * The login source codes here are the strings "1" to "6", each used once, and
     * CHOOSESSID_TO_LOGIN has the same text as INTENTFIVE.
     */
    public static final String RELOGIN_TO_LOGIN = "2";
    
    public static final String CHOOSESSID_TO_LOGIN = "5";
    
    public static final String DIAGNOSE_TO_LOGIN = "4";
    
    public static final String CONNECTSSID_TO_LOGIN = "3";
    
    public static final String ENTERINFOMATION_TO_CONNECTSSID = "1";
    
    public static final String OPEN_TO_LOGIN = "6";
    
    public static final String WEB_START = "http://";
    
    public static final String LOGOUTSTATUS = "loginstatus";
    
    public static final String OPEN_LOGIN_USERINFO = "open_login_userinfo";
    
    /**
     * Same text as INTENT_SSID, so both names address one extra.
     */
    public static final String OPEN_CONNECT_SSID = "ssid";
    
    /**
     * SCAN_DATA_MATRIX_MODE, SCAN_MODE, SCAN_PRODUCT_MODE, SCAN_ONE_D_MODE, SCAN_QR_CODE_MODE,
     * SCAN_FORMATE and SCAN_ACTION carry the same texts as the ZXing Barcode Scanner intent action
     * and extras. An Intent built from them therefore uses that protocol's names.
     */
    public static final String SCAN_DATA_MATRIX_MODE = "DATA_MATRIX_MODE";

    public static final int SCAN_DEPLOY_SUCCESS = 5;
    
    public static final int DEVICENAME_INPUT = -1;
    
    public static final String SCAN_MODE = "SCAN_MODE";
    
    public static final String SCAN_PRODUCT_MODE = "PRODUCT_MODE";
    
    public static final String SCAN_ONE_D_MODE = "ONE_D_MODE";
    
    public static final String SCAN_QR_CODE_MODE = "QR_CODE_MODE";
    
    public static final String SCAN_FLAG = "scan";
    
    public static final String SCAN_FORMATE = "SCAN_FORMATS";
    
    /**
     * The SCAN_ request codes are 1 to 4, 6 to 10, 12 and 13, all distinct. The value 5 belongs to
     * SCAN_DEPLOY_SUCCESS, and no SCAN_ name here uses 11.
     */
    public static final int SCAN_INTENT_DEPLOY = 1;
    
    public static final int SCAN_SSID_MOVE = 13;
    
    public static final int SCAN_INTENT_REPLACE = 2;
    public static final int SCAN_SECOND_REPLACE = 3;
    public static final int SCAN_SECOND_DEPLOY = 4;
    public static final int SCAN_REPLACE_MOVE = 12;
    public static final int SCAN_OLDDEVICE_SN = 6;
    public static final int SCAN_OLDDEVICE_MAC = 7;
    public static final int SCAN_NEWDEVICE_SN = 8;
    public static final int SCAN_NEWDEVICE_MAC = 9;
    public static final int SCAN_ENFORMATION_SN= 10;
    
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
    
    /**
     * Same text as DEVICE_ESN, so both names read and write the same extra.
     */
    public static final String SCAN_ESN = "deviceesn";
    
    public static final String DEVICE_ESN = "deviceesn";
    
    public static final String LOGIN_DEVICE_TOKEN = "logindevicetoken";
    
    public static final String LOGIN_SESSION = "loginsession";
    
    public static final String LOGIN_SESSION_VALUE = "sessionvalue";
    
    public static final String LOGIN_CLOUDINFO = "login_cloudinfo";
    
    public static final String WIFINAME = "wifiname";
    
    /**
     * A check that is inclusive at both ends with WIFIPASS_MIN (8) and WIFIPASS_MAX (16) accepts
     * nine lengths, 8 through 16.
     */
    public static final int WIFIPASS_MAX = 16;
    
    public static final int WIFIPASS_MIN = 8;
    
    /**
     * Same text as INTENT_TO_LOGIN.
     */
    public static final String LOGIN_DEVICE_SUCCESS = "login";
    
    public static final String LOGIN_DEVICE = "logindevice";
    
    public static final String DEVICE_DATA = "data";
    
    public static final String DEVICE_USERNAME = "deviceusername";
    
    public static final String OPEN_USERINFO = "open_userinfo";
    public static final String LOGIN_SUCCESS = "0";   
    public static final String LOGIN_FIRST = "2";
    /**
     * Holds one double-quote character, so SINGLE_QUOTES + "lab" + SINGLE_QUOTES gives lab wrapped
     * in double quotes.
     */
    public static final String SINGLE_QUOTES = "\"";
    public static final String SINGLEACCEPTANCE_SETTING = "singleacceptancesetting";
    public static final String SINGLEACCEPT_CHOOSESSID_INFO = "singleaccept_choosessid_info";
    public static final int SINGLEACCEPT_CHOOSESSID_ENCRYPT = 10;
    public static final int CASE_ZERO = 0;
    public static final int CASE_ONE = 1;  
    /**
     * Connection types as strings: DHCPGOONLINE "1", PPPOEGOONLINE "2", STATICIPGOONLINE "3".
     */
    public static final String STATICIPGOONLINE = "3";
    public static final String DHCPGOONLINE = "1";
    public static final String PPPOEGOONLINE = "2";
    public static final String STR_SLASH = "/";
    
    /**IP规划的范围**/
    public static final String INFOMASK = "255.255.255.0";
    public static final String GETWAY = "169.254.2.1";
    /**
     * DNS1 and DNS2 are the two addresses of Google Public DNS.
     */
    public static final String DNS1 = "8.8.8.8";
    public static final String DNS2 = "8.8.4.4";
    public static final String TCP = "1200";
    public static final int AUTOCONFIGURE = 2;
    public static final int INPUTCONFIGURE = 1;
    public static final int CHECK_BSSID=0;
    /**
     * INSTALL_FAULT_ values run from 0 to 4 with no gaps.
     */
    public static final int INSTALL_FAULT_ZERO = 0;

    public static final int INSTALL_FAULT_ONE = 1;

    public static final int INSTALL_FAULT_TWO = 2;

    public static final int INSTALL_FAULT_THREE = 3;

    public static final int INSTALL_FAULT_FOUR = 4;
    public static final int LOGIN_USER_CENTER = 3;
    
    public static final String AP_GROUPTYPE = "AP";
    
    public static final String AP_MODE = "mode";
    
    public static final String BAN_ID = "banID";
    
    /**
     * Mode values are strings, so they compare with equals; "1".equals(AP_MODE_CLOUD) is true.
     */
    public static final String AP_MODE_CLOUD = "1";
    
    public static final String AP_MODE_FIT = "2";
    
    public static final String AP_TYPE = "aptype";
    
    /**
     * AP_TYPE_ values are lowercase, and equals is case-sensitive, so AP_TYPE_AP ("ap") does not
     * equal AP_GROUPTYPE ("AP").
     */
    public static final String AP_TYPE_AD = "ad";
    
    public static final String AP_TYPE_AP = "ap";
    
    public static final String AP_TYPE_RU = "ru";
    
    public static final String RU_MAC_VALUE = "rumac";
    
    /**租户类型**/
    public static final String TENANTTYPE_MSP = "1";   //多运营商模式
    
    public static final String TENANTTYPE_NORMAL = "2"; //统一租户模式
    
    public static final String WHEELVIEW_ADDTEXT_BAN = "ban";
    
    public static final String WHEELVIEW_ADDTEXT_FLOOR = "floor";
    
    public static final String FLOOR_ID = "floorId";
    
    public static final String TWO_TYPE_EQUALS = "sametype";
    
    public static final String ROAM_COUNT = "--";
    
    public static final String CHOOSE_SSID = "choosessid";
    
    public static final String CHOOSE_SSID_CENTER = "center";
    
    public static final String CHOOSE_SSID_DIAGNOSE = "diagnose";
    
    public static final String INPUTSSID = "inputssid";
    
    public static final String CHOOSE_MSPEQUIPMENT_GROUP = "choose_mspequipment_group";
    
    public static final String CHOOSE_MSPEQUIPMENT_ID = "choose_mspequipment_id";
    
    public static final String CHOOSE_MSPEQUIPMENT_TENANT_NAME = "choose_mspequipment_tenant_name";
    
    public static final int  ACCEPTANCESCENE_DEFAULT = 0;
    
    public static final String USERNAME_ERROR = "1008";
    
    public static final String INTENT_FROM_LOGIN = "intent_login";
    
    public static final String INTENT_LOGIN_SUCCESS = "ok";
    
    public static final String INTENT_TO_LOGIN = "login";
    
    /**
     * Hexadecimal 0x01 is the int 1, the same value CASE_ONE holds.
     */
    public static final int CHOOSE_SSID_ROAM_TYPE = 0x01;
    
    /**
     * A single capital letter; "3" + FLOOR gives "3F".
     */
    public static final String FLOOR = "F";
    
    public static final String INSTALL_FLAG = "installflag";
    
}

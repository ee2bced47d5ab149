/*
 * Maps each shared-storage key to a typed getter and setter on the iDesk VPN API's group storage.
 * Every item lives under the group named by HW_SSO_GROUP. setGroupByEnv may rename that group
 * after MDM initialisation. Each accessor fetches the API from the application context on every
 * call and reads the group name at call time. clear resets every known key and updates the shared
 * timestamp.
 */
package com.huawei.hae.lark.mdm;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.idesk.sdk.IDeskService;

/*
 * mdm 共享存储区管理类
 */
public class MDMShareStorageUtils {
    /**
     * Not final because setGroupByEnv prepends the environment to it. Calls made before that
     * rename use the unprefixed group.
     */
    private static String HW_SSO_GROUP = "HW_SSO_GROUP";

    /**
     * Each item key equals its constant's name and is never reassigned. Only the group name varies
     * by environment.
     */
    private static String HW_DEVICE_ID = "HW_DEVICE_ID";

    private static String HW_W3_ACCOUNT = "HW_W3_ACCOUNT";

    private static String HW_W3_MDM_PASSWORD = "HW_W3_MDM_PASSWORD";

    private static String HW_W3_RSA_MCLOUD_PASSWORD = "HW_W3_RSA_MCLOUD_PASSWORD";

    private static String HW_W3_RSA_MJET_PASSWORD = "HW_W3_RSA_MJET_PASSWORD";

    private static String HW_W3_MDM_MCLOUD_PASSWORD_SYN = "HW_W3_MDM_MCLOUD_PASSWORD_SYN";

    private static String HW_W3_MDM_MJET_PASSWORD_SYN = "HW_W3_MDM_MJET_PASSWORD_SYN";

    private static String HW_AD_MDM_PASSWORD = "HW_AD_MDM_PASSWORD";

    private static String HW_LAST_WRITE_APP = "HW_LAST_WRITE_APP";

    private MDMShareStorageUtils() {

    }

    private static final String ENVIRONMENT_PRO = "pro";

    public static void setGroupByEnv() {
        String environment = AppUtils.getRuntimeEnvironment();
        // An empty environment or "pro" in any case keeps the base group. For environment "test"
        // the group becomes "test_HW_SSO_GROUP". Each call prepends again, so it must run once;
        // isInitMdmSuccess calls it inside its locked first-time block.
        if (!TextUtils.isEmpty(environment) && !ENVIRONMENT_PRO.equalsIgnoreCase(environment)) {
            HW_SSO_GROUP = environment + "_" + HW_SSO_GROUP;
            MLog.p("Login", "ssoGroupId = " + HW_SSO_GROUP);
        }
    }

    public static void setHW_W3_ACCOUNT(String value) {
        // The value is written as given, and clear uses "" to blank an entry.
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_ACCOUNT, value);
    }

    /**
     * Returns whatever the shared storage holds. ArmStorage treats null and empty alike through
     * isNotEmpty checks.
     */
    public static String getHW_W3_ACCOUNT() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_W3_ACCOUNT);
    }

    public static void setHW_W3_MDM_PASSWORD(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_MDM_PASSWORD, value);
    }

    public static String getHW_W3_MDM_PASSWORD() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_W3_MDM_PASSWORD);
    }

    public static void setHW_W3_RSA_MJET_PASSWORD(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_RSA_MJET_PASSWORD, value);
    }

    public static void setHW_W3_RSA_MCLOUD_PASSWORD(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_RSA_MCLOUD_PASSWORD, value);
    }

    public static String getHW_W3_RSA_MCLOUD_PASSWORD() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_W3_RSA_MCLOUD_PASSWORD);
    }

    public static void setHW_DEVICE_ID(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_DEVICE_ID, value);
    }

    public static String getHW_DEVICE_ID() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_DEVICE_ID);
    }

    public static void setHW_W3_MDM_MCLOUD_PASSWORD_SYN(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_MDM_MCLOUD_PASSWORD_SYN, value);
    }

    public static void setHW_W3_MDM_MJET_PASSWORD_SYN(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_W3_MDM_MJET_PASSWORD_SYN, value);
    }

    /**
     * ArmStorage.getLogin compares this with "1" to choose between the RSA and plain password
     * entries.
     */
    public static String getHW_W3_MDM_MCLOUD_PASSWORD_SYN() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_W3_MDM_MCLOUD_PASSWORD_SYN);
    }

    public static void setHW_AD_MDM_PASSWORD(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_AD_MDM_PASSWORD, value);
    }

    public static String getHW_AD_MDM_PASSWORD() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_AD_MDM_PASSWORD);
    }

    public static void setHW_LAST_WRITE_APP(String value) {
        IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_SetGroupItem(HW_SSO_GROUP, HW_LAST_WRITE_APP, value);
    }

    public static String getHW_LAST_WRITE_APP() {
        return IDeskService.iDeskVpnApi(AppUtils.getContext()).iDesk_shareStorage_GetGroupItem(HW_SSO_GROUP, HW_LAST_WRITE_APP);
    }

    /**
     * True only when both the account and the RSA password are non-empty; TextUtils.isEmpty counts
     * null as empty.
     */
    public static boolean hasUsernameAndRsaPwd() {
        return !TextUtils.isEmpty(getHW_W3_ACCOUNT()) &&
                !TextUtils.isEmpty(getHW_W3_RSA_MCLOUD_PASSWORD());
    }

    /**
     * Does nothing unless MDM initialisation succeeds, and that check may block on the first call.
     */
    public static void clear(long timestamp) {
        if (MDMUtils.isInitMdmSuccess()) {
            MLog.p("Login", "MDMShareStorageUtils.clear");
            // Entries are blanked with empty strings, not removed.
            setHW_W3_ACCOUNT("");
            setHW_W3_MDM_PASSWORD("");
            setHW_AD_MDM_PASSWORD("");
            setHW_W3_RSA_MCLOUD_PASSWORD("");
            // The SYN flag returns to "0", so the next getLogin takes the plain-password path and
            // finds both passwords empty.
            setHW_W3_MDM_MCLOUD_PASSWORD_SYN("0");

            setHW_W3_RSA_MJET_PASSWORD("");
            setHW_W3_MDM_MJET_PASSWORD_SYN("0");

            // The device id is blanked along with the credentials.
            setHW_DEVICE_ID("");

            // Marks this app as the last writer of the group.
            setHW_LAST_WRITE_APP(AppUtils.getAppName());
            // Writes the same timestamp that ArmStorage.clear gives the local area, so both sides
            // agree afterwards.
            MDMUtils.saveMDMUpdateTimeToShareArea(timestamp);
        }
    }
}

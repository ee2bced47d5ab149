/*
 * Keeps the signed-in user's local login data in PxSharedPreferences and builds the common request
 * headers for login calls. The default-group user is cached in currentUser: getUser fills it
 * lazily from the "userInfo" key or the legacy "User" key, saveUser sets it and stores it
 * encrypted, and the clear overloads reset it. Most values have an ungrouped and a group-scoped
 * form, and reads of the account and the password marker fall back to a legacy or shared location
 * when the main one is empty.
 */
package com.huawei.cbg.phoenix.login.cache;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.cache.PxMetaData;
import com.huawei.cbg.phoenix.cache.PxSharedPreferences;
import com.huawei.cbg.phoenix.encrypt.aes.PhxAegisAesGcm;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.util.PhxSdkVersionUtils;
import com.huawei.cbg.phoenix.util.PxDeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginHelper {
    private static final String TAG = "phx:login:LoginHelper";
    /**
     * 使用RSA加密的当前用户账号的本地PIN码
     */
    public static final String LOCAL_AREA_RSA_PSD_NEW = "localArea";

    private LoginHelper() {
    }

    /**
     * In-memory copy of the default-group user, shared by getUser, saveUser and every clear
     * overload; null means the next getUser reparses it from storage.
     */
    private static User currentUser;

    /**
     * Blanks the account and user info and removes both password keys, but leaves the timestamp,
     * suid and login code in place.
     */
    public static void clear() {
        PhX.log().i(TAG, "StorageUtils.clear");

        saveLocalAreaAccount("");
        clearLocalAreaRsaPassword();
        saveUserInfo("");
        currentUser = null;
    }

    /**
     * 清除本地信息并保存PIN码时间戳
     * @param localAreaTimestamp PIN码时间戳
     */
    public static void clear(Long localAreaTimestamp) {
        // The timestamp is written after clear() and must not be null, since it is unboxed for
        // saveLocalAreaTimestamp.
        clear();
        saveLocalAreaTimestamp(localAreaTimestamp);
    }
    /**
     * Group-scoped counterpart of clear(); it also nulls the shared currentUser, so the next
     * getUser() rereads default storage.
     */
    public static void clear(String group) {
        PhX.log().i(TAG, "StorageUtils.clear");

        saveLocalAreaAccount("", group);
        clearLocalAreaRsaPassword(group);
        saveUserInfo("", group);
        currentUser = null;
    }

    /**
     * Removes the legacy "localAreaRsaPassword" key as well, since hasHistoryPwdData still reads
     * it as a fallback.
     */
    public static void clearLocalAreaRsaPassword() {
        PxSharedPreferences.remove(LOCAL_AREA_RSA_PSD_NEW);
        PxSharedPreferences.remove("localAreaRsaPassword");
    }

    public static void clearLocalAreaRsaPassword(String group) {
        PxSharedPreferences.remove(LOCAL_AREA_RSA_PSD_NEW, group);
        PxSharedPreferences.remove("localAreaRsaPassword", group);
    }

    public static void clearSuid() {
        PxSharedPreferences.remove("suid");
    }

    /**
     * Rebuilt on every call from live device state, so network type and version reflect the moment
     * of the call; compared with getDefaultHeadersForToken it adds networkType, nFlag, mflag and
     * mCloudSdkVersion but no uuid.
     */
    public static HashMap<String, String> getDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        headers.put("deviceName", PxDeviceInfo.getDeviceName());
        headers.put("nFlag", "1");
        headers.put("mflag", "0");
        headers.put("networkType", PxNetworkUtils.getNetworkType(PhX.getApplicationContext()));
        headers.put("osTarget", "0");
        getHeaderOfAppName(headers);
        headers.put("buildCode", PxDeviceInfo.getVersionCode(PhX.getApplicationContext()));
        headers.put("appVersion", PxDeviceInfo.getVersionName(PhX.getApplicationContext()));
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("mCloudSdkVersion", PhxSdkVersionUtils.getPhxCoreVersion());

        return headers;
    }

    /**
     * used for sign in/refresh user token api
     */
    public static Map<String, String> getDefaultHeadersForToken() {
        // Of the two header sets, only this one sends the device id as "uuid".
        Map<String, String> headers = new HashMap<>();

        headers.put("uuid", PxDeviceInfo.getDeviceId());
        headers.put("deviceName", PxDeviceInfo.getDeviceName());
        getHeaderOfAppName(headers);
        headers.put("buildCode", PxDeviceInfo.getVersionCode(PhX.getApplicationContext()));
        headers.put("appVersion", PxDeviceInfo.getVersionName(PhX.getApplicationContext()));
        headers.put("osTarget", "0");
        headers.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));

        return headers;
    }

    // Adds the URL-encoded app name header only when a name is available
    private static void getHeaderOfAppName(Map<String, String> headers) {
        // The "appAlias" meta-data value wins over PxDeviceInfo.getAppName; when both are empty
        // the appName header is left out.
        String appName = PxMetaData.getMetaDataString("appAlias");
        if (TextUtils.isEmpty(appName)) {
            appName = PxDeviceInfo.getAppName(PhX.getApplicationContext(), false);
        }

        if (!TextUtils.isEmpty(appName)) {
            try {
                // Form-URL-encoded as UTF-8, so "My App" becomes "My+App" and non-ASCII characters
                // become percent escapes; UTF-8 is always supported, so the catch only logs.
                headers.put("appName", URLEncoder.encode(appName, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                PhX.log().d(TAG, e.getMessage());
            }
        }
    }

    /**
     * Falls back to the "localAreaAccount" entry of the "LarkBundle" group when the ungrouped
     * value is empty, returning "" if both are empty.
     */
    public static String getLocalAreaAccount() {
        String account = (String) PxSharedPreferences.get("localAreaAccount", "");
        if (TextUtils.isEmpty(account)) {
            account = (String) PxSharedPreferences.get("LarkBundle", "localAreaAccount", "");
        }

        return account;
    }

    public static String getLocalAreaAccount(String group) {
        String account = (String) PxSharedPreferences.get(group, "localAreaAccount", "");
        if (TextUtils.isEmpty(account)) {
            account = (String) PxSharedPreferences.get("LarkBundle", "localAreaAccount", "");
        }

        return account;
    }

    public static long getLocalAreaTimestamp() {
        // Returns 0 when no timestamp was saved; a stored value must be a Long or the cast fails.
        return (Long) PxSharedPreferences.get("localAreaTimestamp", Long.valueOf(0L));
    }

    /**
     * 获取SUID
     *
     * @return 用户Suid
     */
    public static String getSuid() {
        return (String) PxSharedPreferences.get("suid", "");
    }

    /**
     * Synchronized so the first caller parses storage into currentUser and later callers get the
     * cached user; returns null when neither key parses to a user.
     */
    public synchronized static User getUser() {
        if (currentUser == null) {
            parseJsonUser((String) PxSharedPreferences.get("userInfo", ""));
            if (currentUser == null) {
                parseJsonUser((String) PxSharedPreferences.get("User", ""));
            }
        }

        return currentUser;
    }

    public static String getUserInfo() {
        String userInfo = null;
        // Returns null rather than "" when there is no user, unlike the group overload, which
        // returns the stored text as is.
        User user = getUser();
        if (user != null) {
            userInfo = PhX.gson().toJson(getUser());
        }

        return userInfo;
    }

    /**
     * 获取用户信息
     *
     * @return 获取用户信息
     */
    public static String getUserInfo(String group) {
        return (String) PxSharedPreferences.get(group, "userInfo", "");
    }

    public static boolean hasHistoryPwdData(){
        // The legacy key is read only when the current key is empty; either non-empty value counts
        // as saved password data.
        String localArea = (String) PxSharedPreferences.get(LoginHelper.LOCAL_AREA_RSA_PSD_NEW, "");
        String localAreaRsaPassword = TextUtils.isEmpty(localArea)
                ? (String) PxSharedPreferences.get("localAreaRsaPassword","")
                : localArea;

        return !TextUtils.isEmpty(localAreaRsaPassword);
    }

    public static boolean hasHistoryPwdData(String group){
        String localArea = (String) PxSharedPreferences.get(group, LoginHelper.LOCAL_AREA_RSA_PSD_NEW, "");
        String localAreaRsaPassword = TextUtils.isEmpty(localArea)
                ? (String) PxSharedPreferences.get(group, "localAreaRsaPassword","")
                : localArea;

        return !TextUtils.isEmpty(localAreaRsaPassword);
    }

    private static void parseJsonUser(String json) {
        // Empty JSON leaves currentUser unchanged. Plain JSON is tried first so both plain and
        // encrypted values load; if the decrypted text also fails to parse, that
        // JsonSyntaxException reaches the caller.
        if (!TextUtils.isEmpty(json)) {
            try {
                currentUser = new Gson().fromJson(json, User.class);
            } catch (JsonSyntaxException e) {
                // 无法直接解析时按加密数据解密后再解析
                String decryptJson = PhxAegisAesGcm.decrypt(json);
                currentUser = new Gson().fromJson(decryptJson, User.class);
            }
        }
    }

    public static void saveLocalAreaAccount(String localAreaAccount) {
        PxSharedPreferences.put("localAreaAccount", localAreaAccount);
    }

    public static void saveLocalAreaAccount(String localAreaAccount, String group) {
        PxSharedPreferences.put(group, "localAreaAccount", localAreaAccount);
    }

    /**
     * PIN码时间戳
     */
    public static void saveLocalAreaTimestamp(long timestamp) {
        PxSharedPreferences.put("localAreaTimestamp", Long.valueOf(timestamp));
    }

    public static void saveLoginCode(int loginCode) {
        PxSharedPreferences.put("loginCode", Integer.valueOf(loginCode));
    }

    public static void saveSuid(String suid) {
        PxSharedPreferences.put("suid", suid);
    }

    public static void saveUser(User user) {
        currentUser = user;
        // Stored encrypted through saveUserInfo(String). parseJsonUser accepts both forms.
        saveUserInfo(PhX.gson().toJson(user));
    }

    /**
     * 存储用户信息
     *
     * @param userInfo 用户信息
     */
    public static void saveUserInfo(String userInfo) {
        // Encrypted with PhxAegisAesGcm before storing, which parseJsonUser reverses through its
        // decrypt fallback.
        PxSharedPreferences.put("userInfo", PhxAegisAesGcm.encrypt(userInfo));
    }

    public static void saveUserInfo(String userInfo, String group) {
        // The group variant stores the text exactly as given, without encryption.
        PxSharedPreferences.put(group, "userInfo", userInfo);
    }
}

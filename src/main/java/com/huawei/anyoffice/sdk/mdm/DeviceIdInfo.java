/*
 * Works out a device identifier, caches it and returns it to SDK callers. getDeviceId first reads
 * the cached value from the "DeviceId" shared preferences. If that value is missing or matches one
 * of the placeholder constants, it calls saveFirstGotDeviceId up to three times and then reads the
 * preferences again. saveFirstGotDeviceId gets a fresh identifier from getSysDevieId and writes it
 * only when it differs from INVALID_DEVICEID. getSysDevieId tries the telephony device id, then
 * the ro.serialno system property, then the Wi-Fi MAC address, then ANDROID_ID, and finally a
 * random UUID.
 */
package com.huawei.anyoffice.sdk.mdm;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.MWifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceIdInfo {
    /**
     * Null character string
     */
    private static final String EMPTY_STR = "";

    /**
     * Separator removed from MAC addresses
     */
    private static final String NONEED_SYMBOL = ":";

    /**
     * Separator removed from UUIDs
     */
    private static final String UUID_NONEED_SYMBOL = "-";

    /**
     * Invalid DeviceId
     */
    private static final String INVALID_DEVICEID_ANDROIDID = "9774d56d682e549c";
    /**
     * Compared by exact equality, both on the telephony id and on the cached value in getDeviceId.
     */
    private static final String INVALID_DEVICEID_IMEI = "111111111111111";
    private static final String INVALID_DEVICEID_SERIALNO = "0123456789ABCDEF";
    /**
     * Any candidate made up only of this character is rejected, because its length equals its
     * count from getMatchLetterNum.
     */
    private static final char INVALID_DEVICEID_LETTER = '0';

    /**
     * log tag
     */
    private static final String TAG = "SDK_DeviceInfo";

    /**
     * Invalid deviceId returned by invoking interface
     */
    private static final String INVALID_DEVICEID = "...";

    /**
     * Get deviceId by different approaches: IMEI, serial number, WiFi MAC,
     * android_id and finally a random UUID
     */
    private String getSysDevieId(Context context) {
        // Each source below is tried only if the previous one produced null, a placeholder, or a
        // string made only of '0'. The first acceptable value is returned unchanged.
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without phone-state permission this throws SecurityException, which is caught so
            // that deviceId stays null and the serial-number path runs.
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.e(TAG, "getSysDevieId(),java.lang.SecurityException");
        }
        // Accepts, for example, "a0b0" (length 4 > two zeros). Rejects "000" (3 > 3 fails) and the
        // empty string (0 > 0 fails).
        if (deviceId != null
                && deviceId.length() > getMatchLetterNum(deviceId,
                        INVALID_DEVICEID_LETTER)
                && !deviceId.equals(INVALID_DEVICEID_IMEI)) {
            Log.i("DeviceIdInfo", "getSysDevieId() get deviceId OK!");
        } else {
            deviceId = null;
            // The body always ends at the break below, so it runs exactly once.
            do {
                Class[] stringClass2 = { String.class, String.class };
                Class clazz = null;
                try {
                    // SystemProperties is reached through reflection. The second argument is the
                    // default returned when ro.serialno is unset, so an unset property yields
                    // INVALID_DEVICEID rather than null.
                    clazz = Class.forName("android.os.SystemProperties");
                    Method method1 = clazz.getMethod("get", stringClass2);
                    Object[] para = { "ro.serialno", INVALID_DEVICEID };
                    deviceId = (String) method1.invoke(clazz, para);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG,
                            "getSysDevieId(),java.lang.IllegalArgumentException");
                } catch (ClassNotFoundException e) {
                    Log.e(TAG,
                            "getSysDevieId(),java.lang.ClassNotFoundException");
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "getSysDevieId(),java.lang.NoSuchMethodException");
                } catch (IllegalAccessException e) {
                    Log.e(TAG,
                            "getSysDevieId(),java.lang.IllegalAccessException");
                } catch (InvocationTargetException e) {
                    Log.e(TAG,
                            "getSysDevieId(),java.lang.InvocationTargetException");
                }

                // Any failed reflection step leaves deviceId null, which is rejected here together
                // with both serial-number placeholders and all-'0' values.
                if ((deviceId == null)
                        || deviceId.equals(INVALID_DEVICEID)
                        || deviceId.equals(INVALID_DEVICEID_SERIALNO)
                        || deviceId.length() <= getMatchLetterNum(deviceId,
                                INVALID_DEVICEID_LETTER)) {
                    try {
                        clazz = Class.forName("android.os.SystemProperties");
                        // Second read of ro.serialno, with the method looked up by name and
                        // parameter types. Its result is checked with the same rules.
                        Method method2 = clazz.getMethod("get", stringClass2);
                        Object[] para2 = { "ro.serialno", INVALID_DEVICEID, };
                        deviceId = (String) method2.invoke(clazz, para2);

                    } catch (IllegalArgumentException e) {
                        Log.e(TAG,
                                "getSysDevieId(),java.lang.IllegalArgumentException");
                    } catch (ClassNotFoundException e) {
                        Log.e(TAG,
                                "getSysDevieId(),java.lang.ClassNotFoundException");
                    } catch (NoSuchMethodException e) {
                        Log.e(TAG, "getSysDevieId(),java.lang.NoSuchMethodException");
                    } catch (IllegalAccessException e) {
                        Log.e(TAG,
                                "getSysDevieId(),java.lang.IllegalAccessException");
                    } catch (InvocationTargetException e) {
                        Log.e(TAG,
                                "getSysDevieId(),java.lang.InvocationTargetException");
                    }

                    if (deviceId == null
                            || deviceId.equals(INVALID_DEVICEID)
                            || deviceId.equals(INVALID_DEVICEID_SERIALNO)
                            || deviceId.length() <= getMatchLetterNum(deviceId,
                                    INVALID_DEVICEID_LETTER)) {
                        // The MAC address is only checked against null, INVALID_DEVICEID and
                        // all-'0'. The serial-number placeholder is not part of this check.
                        MWifiManager mwifiManager = new MWifiManager(context);
                        deviceId = mwifiManager.getMacAddress();
                        // Stripping the colons makes the all-'0' test count only digits. For
                        // example, "00:00:00:00:00:00" becomes twelve zeros and is rejected.
                        deviceId = formatMacAddress(deviceId);
                        if ((deviceId == null)
                                || deviceId.equals(INVALID_DEVICEID)
                                || deviceId.length() <= getMatchLetterNum(
                                        deviceId, INVALID_DEVICEID_LETTER)) {
                            // ANDROID_ID is accepted only when it is non-null, differs from
                            // INVALID_DEVICEID_ANDROIDID and is not all '0'.
                            deviceId = Settings.Secure.getString(
                                    context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            if (deviceId != null
                                    && !deviceId.equals(INVALID_DEVICEID_ANDROIDID)&&
                                    deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                                Log.i(TAG, "getSysDevieId(),get android_id");
                            } else {
                                // A random UUID has 36 characters. Removing the four dashes leaves
                                // 32 hex digits.
                                deviceId = String.valueOf(UUID.randomUUID());
                                deviceId = deviceId.replace(UUID_NONEED_SYMBOL,
                                        EMPTY_STR);
                                if (deviceId.length() > getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                                    Log.i(TAG, "getSysDevieId(),get uuid");
                                } else {
                                    // Only when the UUID is all '0' does the method return the
                                    // sentinel, which saveFirstGotDeviceId then refuses to store.
                                    deviceId = INVALID_DEVICEID;
                                    Log.i(TAG, "getSysDevieId(),end!");
                                }

                            }
                        } else {
                            Log.i(TAG, "getSysDevieId(),get WifiMac");
                        }
                    } else {
                        Log.i(TAG, "getSysDevieId(),serialno2 is not Unknown!");
                    }
                } else {
                    Log.i(TAG, "getSysDevieId(), serialno is not unknown!");
                }
                break;
            } while (true);
        }
        return deviceId;

    }

    /**
     * Get specific character number in give string
     *
     * @param devcieId the string to search
     * @param dest the character to count
     * @return the number of occurrences of the character in the string
     */
    private int getMatchLetterNum(String devcieId, char dest) {
        // A null input counts as zero, so every caller's length comparison must handle null before
        // calling length().
        int count = 0;
        if (devcieId != null) {

            char[] chars = devcieId.toCharArray();

            for (int i = 0; i < chars.length; i++) {
                char curLetter = chars[i];
                if (dest == curLetter) {

                    count++;
                }

            }
        }
        return count;
    }

    /**
     * Format MAC address
     */
    private String formatMacAddress(String macStr) {
        // Null, empty and INVALID_DEVICEID inputs all become null, which the MAC check in
        // getSysDevieId rejects.
        if (macStr == null || macStr.equals("")
                || macStr.equals(INVALID_DEVICEID)) {
            macStr = null;
        } else {
            if (macStr.contains(NONEED_SYMBOL)) {
                try {
                    // For example, "aa:bb:cc" splits into three parts that are joined back as
                    // "aabbcc". Trailing empty parts are dropped by split.
                    String[] macStrs = macStr.split(NONEED_SYMBOL);
                    String tmpStr = macStrs[0];
                    for (int i = 1; i < macStrs.length; i++) {
                        if (macStrs[i] != null) {
                            tmpStr += macStrs[i];
                        }

                    }

                    macStr = tmpStr;
                } catch (IndexOutOfBoundsException e) {
                    macStr = null;
                    Log.i(TAG, "formatMacAddress() IndexOutOfBoundsException");
                }

            }
        }

        return macStr;
    }

    /**
     * deviceId needs to be stored
     */
    private boolean saveFirstGotDeviceId(Context context) {

        boolean saveResult = false;

        // Every branch of getSysDevieId ends with a non-null string, so equals can be called here.
        String deviceId = getSysDevieId(context);
        if(!deviceId.equals(INVALID_DEVICEID)){
            SharedPreferences devicePreferences = context.getSharedPreferences(
                    "DeviceId", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEdit = devicePreferences.edit();
            // The whole "DeviceId" preference file is cleared before the single key is written, so
            // any other keys in it are removed.
            mEdit.clear();
            mEdit.putString("DeviceId", deviceId);
            Log.i("DeviceIdInfo", "saveFirstGotDeviceId");
            // commit writes synchronously and returns true only when the write succeeded, which is
            // what ends the retry loop in getDeviceId.
            saveResult = mEdit.commit();
        }else {
            Log.e("DeviceIdInfo", "saveFirstGotDeviceId() can not get deviceId cause deviceId is null or deviceId is ...");
        }
        return saveResult;
    }

    public static String getDeviceId(){

        // When the SDK has no application context, the method logs an error and returns null.
        Context context = SDKContext.getInstance().getAppContext();
        String deviceId=null;
        if (context == null) {
            Log.e("SDK_DeviceInfo", "SDK is not initialized!");
        } else {

            DeviceIdInfo deviceIdinfo = new DeviceIdInfo();
            SharedPreferences nSharedPreferences = context
                    .getSharedPreferences("DeviceId", Context.MODE_PRIVATE);

            // A missing key yields INVALID_DEVICEID, which the check below treats as "not cached
            // yet".
            deviceId = nSharedPreferences.getString("DeviceId",
                    INVALID_DEVICEID);
            // A cached value is regenerated if it is a placeholder or all '0'. Here == gives the
            // same result as the <= used elsewhere, because the count never exceeds the length.
            if (deviceId == null
                    || deviceId.equals(INVALID_DEVICEID)
                    || deviceId.equals(INVALID_DEVICEID_IMEI)
                    || deviceId.equals(INVALID_DEVICEID_SERIALNO)
                    || deviceId.equals(INVALID_DEVICEID_ANDROIDID)
                    || deviceId.length() == deviceIdinfo.getMatchLetterNum(deviceId, INVALID_DEVICEID_LETTER)) {
                // Up to three attempts. A later attempt can store a different identifier, because
                // each attempt calls getSysDevieId again and its UUID fallback is random.
                for (int i = 0; i < 3; i++) {
                    if (deviceIdinfo.saveFirstGotDeviceId(context)) {
                        break;
                    }
                }
                // The result is re-read from storage rather than taken from getSysDevieId. If
                // every save failed, this returns whatever the file holds, or INVALID_DEVICEID
                // when the key is absent.
                deviceId = nSharedPreferences.getString("DeviceId",
                        INVALID_DEVICEID);
            }
            // getString returns null only if null was stored, and this maps that case back to the
            // sentinel.
            if(deviceId==null){
                deviceId=INVALID_DEVICEID;
            }
        }
        return deviceId;
    }
}

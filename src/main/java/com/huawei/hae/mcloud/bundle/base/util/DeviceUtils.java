/*
 * Computes one device identifier per instance from Build.SERIAL, ANDROID_ID and the telephony
 * device id, giving the serial first preference. The constructor tries once, and getDeviceId tries
 * again while the id is still empty. Both log failures instead of passing them on, which can leave
 * the id null.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.UUID;

/**
 * 设备ID
 */
class DeviceUtils {

	/**
	 * A telephony id equal to either of these, or to 0, is replaced with a random UUID before the
	 * id is chosen.
	 */
	private static final String EMULATOR_DEVICE_ID_15 = "000000000000000";
	private static final String EMULATOR_DEVICE_ID_14 = "00000000000000";

	private static final String TAG = "DeviceHelp";

	private static final String UNKNOWN = "unknown";

	private String mDeviceId;

	public DeviceUtils() {
		try {
			setDeviceAttributes();
		} catch (Exception e) {
			MLog.w(TAG, "", e);
		}
	}

	public synchronized String getDeviceId() {
		if (TextUtils.isEmpty(mDeviceId)) {
			try {
				setDeviceAttributes();
			} catch (Exception e) {
				MLog.w(TAG, "", e);
			}
		}
		return mDeviceId;
	}

	/**
	 * 获得设备序列号, 个别设备无法获取 获得设备的 DeviceId（手机的 IMEI）
	 */
	private void setDeviceAttributes() {
		String serialID = Build.SERIAL;
		String androidID = Settings.Secure.getString(AppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			// This throws when the telephony service is missing or access is denied; mDeviceId
			// then keeps its previous value.
			String DevId = ((TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (EMULATOR_DEVICE_ID_15.equals(DevId) || "0".equals(DevId) || EMULATOR_DEVICE_ID_14.equals(DevId)) {
				DevId = getUUID();
				MLog.p(TAG, "It is a emulator, set the DeviceId to : " + DevId);
			}
			mDeviceId = getDeviceId(DevId, androidID, serialID);
		} catch (Exception e) {
			MLog.w(TAG, "", e);
		}
	}

	private String getDeviceId(String DevId, String androidId, String serial) {
		String deviceId = null;
		// The serial is used whenever it is present and not unknown. Otherwise a digits-only
		// telephony id is used, then ANDROID_ID, then a random UUID. An emulator id already
		// swapped for a UUID fails the digits check, so ANDROID_ID is used in that case.
		if (TextUtils.isEmpty(serial) || UNKNOWN.equals(serial)) {
			if (!TextUtils.isEmpty(DevId) && DevId.matches("^[0-9]+$")) {
				// 结果为数字
				deviceId = DevId;
			} else if (!TextUtils.isEmpty(androidId)) {
				deviceId = androidId;
			} else {
				deviceId = getUUID();
			}
		} else {
			deviceId = serial;
		}
		
		return deviceId;
	}

	private String getUUID() {
		return UUID.randomUUID().toString();
	}

}

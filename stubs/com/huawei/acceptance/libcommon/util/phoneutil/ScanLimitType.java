// BRIDGE for com.huawei.acceptance.libcommon.util.phoneutil.ScanLimitType (libcommon part): the
// values unnamed/DeviceInfoUtil returns. Delete this file when libcommon brings the real one in.
package com.huawei.acceptance.libcommon.util.phoneutil;

/**
 * Whether the system throttles Wi-Fi scans, and whether the user can turn that off.
 */
public enum ScanLimitType {
    NO_LIMIT, LIMIT_CAN_CLOSE, LIMIT
}

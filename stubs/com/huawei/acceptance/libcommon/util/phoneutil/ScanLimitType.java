// BRIDGE (status part, J10): libcommon's util.phoneutil.ScanLimitType, not yet written there; the
// values unnamed/DeviceInfoUtil returns. Delete when libcommon builds its own.
package com.huawei.acceptance.libcommon.util.phoneutil;

/**
 * How the system throttles Wi-Fi scans: not at all, in a way the user can switch off, or always.
 */
public enum ScanLimitType {
    NO_LIMIT,
    LIMIT_CAN_CLOSE,
    LIMIT
}

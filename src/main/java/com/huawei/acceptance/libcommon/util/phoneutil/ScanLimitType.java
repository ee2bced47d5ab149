package com.huawei.acceptance.libcommon.util.phoneutil;

/**
 * Whether the phone throttles Wi-Fi scans: not at all, yes, or yes with a developer option to
 * turn it off.
 */
public enum ScanLimitType {
    NO_LIMIT,
    LIMIT,
    LIMIT_CAN_CLOSE
}

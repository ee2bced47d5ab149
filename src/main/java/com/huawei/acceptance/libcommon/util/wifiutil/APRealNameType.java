package com.huawei.acceptance.libcommon.util.wifiutil;

/**
 * Whether an AP's broadcast name can be shown: it can, it cannot, or it can once the AP turns the
 * broadcast on.
 */
public enum APRealNameType {
    CAN,
    CAN_NOT,
    CAN_NEED_OPEN
}

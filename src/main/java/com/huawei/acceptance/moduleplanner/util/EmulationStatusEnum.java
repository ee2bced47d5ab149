/*
 * Status values for an emulation run: not started, ongoing, success, failure.
 */
package com.huawei.acceptance.moduleplanner.util;

public enum EmulationStatusEnum {
    NOT_START,
    ONGOING,
    SUCCESS,
    FAIL,
    // 未选中AP
    NO_AP,
}

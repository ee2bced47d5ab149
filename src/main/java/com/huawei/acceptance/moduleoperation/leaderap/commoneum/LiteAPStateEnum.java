/*
 * Lists the run states a Lite AP can report, each tied to a fixed integer code from 0 to 13 in
 * declaration order.
 */
package com.huawei.acceptance.moduleoperation.leaderap.commoneum;

/**
 * @Description Lite AP状态
 */
public enum LiteAPStateEnum {
    IDLE(0),
    COUNTRY_CODE_MISMATCH(1),
    TYPE_NOT_MATCH(2),
    VERSION_MISMATCH(3),
    FAULT(4),
    CONFIG(5),
    CONFIG_FAILED(6),
    DOWNLOAD(7),
    STANDBY(8),
    NORMAL(9),
    COMMITTING(10),
    COMMITTING_FAILED(11),
    NAME_CONFLICT(12),
    READY_CONFIG(13)
    ;

    /**
     * Integer form of the state, distinct for each constant.
     */
    private final int code;

    LiteAPStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

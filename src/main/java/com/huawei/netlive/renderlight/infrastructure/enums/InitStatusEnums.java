/*
 * Maps engine initialization outcomes to integer codes: 0 for success, 10001 for an update
 * request, 10002 for an error.
 */
package com.huawei.netlive.renderlight.infrastructure.enums;

/**
 * 引擎初始化错误码
 *
 */
public enum InitStatusEnums {

    /**
     * 请求引擎错误
     */
    REQ_CODE_REEOR(10002),

    /**
     * 请求引擎升级
     */
    REQ_CODE_UPDATE(10001),

    /**
     * 请求引擎成功标识
     */
    RES_CODE_SUCCESS(0);

    /**
     * 为code赋值
     */
    int code;

    /**
     * 构造器填默认值
     * 
     * @param code
     */
    InitStatusEnums(final int code) {
        this.code = code;
    }

    /**
     * Returns the stored number, not the ordinal.
     */
    public int getCode() {
        return this.code;
    }

}

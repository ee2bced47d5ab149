/*
 * The three lifecycle stages of a mark parameter: created, updated and finished.
 */
package com.huawei.netlive.renderlight.domain.mark.entity.base;

public class MarkParam {
    public static enum Status {
        CREATE,
        UPDATE,
        FINISH;
    }
}

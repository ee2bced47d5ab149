/*
 * Two drawing states of a mark: still being drawn, or finished.
 */
package com.huawei.netlive.renderlight.domain.mark.entity.armark;

public class MarkInfo {
    public static enum MarkStatus {
        DRAW,
        FINISH;
    }
}

/*
 * Marks the stage of a single diagnosis item: ready, in progress, or finished.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public enum DiagnosisState {
    /**
     * 准备进行诊断
     */
    READY,
    /**
     * 正在诊断
     */
    DOING,
    /**
     * 诊断结束
     */
    DONE;
}

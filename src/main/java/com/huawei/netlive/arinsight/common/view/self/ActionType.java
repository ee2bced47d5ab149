package com.huawei.netlive.arinsight.common.view.self;

/**
 * 绘图类型
 *
 */
public enum ActionType {
    /**
     * 画笔
     */
    PATH,

    /**
     * 画矩形
     */
    RECT,

    /**
     * 画圆
     */
    CIRCLE,

    /**
     * 输入文字
     */
    TEXT,

    /**
     * 画箭头
     */
    ARROWHEADLINE
}

package com.huawei.netlive.renderlight.infrastructure.enums;

/**
 * 打点类型
 *
 */
public enum MarkType {
    // 带点图片
    IMAGE,
    // 手绘类型
    STROKE,
    // 椭圆类型
    OVAL,
    // 矩形类型
    RECT,
    // 箭头类型
    ARROW,
    // 资源 模型类型的打点
    OBJECT,
    // 文字类型的打点
    TEXT
}

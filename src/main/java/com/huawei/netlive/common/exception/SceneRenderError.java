/*
 * Error catalog pairing each scene-render failure with a numeric code, grouped by leading digit:
 * 1xxxx plane hit, 2xxxx QR code, 3xxxx render nodes, 4xxxx model, picture and video. getCode
 * exposes the number, and declaration order does not follow code order, for example 40011 sits
 * between 40001 and 40002.
 */
package com.huawei.netlive.common.exception;

/**
 * 场景渲染错误信息
 *
 */
public enum SceneRenderError {
    /**
     * 点击平面错误
     */
    HIT_PLANE_ERROR(10001),

    /**
     * 定格识别错误
     */
    QRCODE_RECGNIZE_ERROR(20001),

    /**
     * 定格定位错误
     */
    QRCODE_LOCATE_ERROR(20002),

    /**
     * 定格屏幕信息错误
     */
    QRCODE_SCREEN_ERROR(20003),

    /**
     * 渲染
     */
    RENDER_ERROR(30001),

    /**
     * camera节点
     */
    CAMERA_NODE_ERROR(30002),

    /**
     * light节点
     */
    LIGHT_NODE_ERROR(30003),

    /**
     * 场景节点
     */
    SCENE_ERROR(30004),

    /**
     * 模型解析错误
     */
    MODEL_PARSE_ERROR(40001),

    /**
     * 模型路径不存在
     */
    MODEL_FILE_PATH_ERROR(40011),

    /**
     * 模型文件解析错误
     */
    MODEL_FILE_PARSE_ERROR(40002),

    /**
     * 模型文件不存在
     */
    MODEL_FILE_NOT_FOUND_ERROR(40003),

    /**
     * 模型路径非法
     */
    MODEL_PATH_INVALID(40010),

    /**
     * 模型类型不匹配
     */
    MODEL_TYPE_NOT_MATCH(40004),

    /**
     * 图片类型不匹配
     */
    PICTURE_TYPE_NOT_MATCH(40005),

    /**
     * 视频类型不匹配
     */
    VIDEO_TYPE_NOT_MATCH(40006),

    /**
     * 视频不存在
     */
    VIDEO_NOT_EXISTS(40007),

    /**
     * 视频播放中
     */
    VIDEO_PLAYING(40009);

    /**
     * The field is package-private, so code in this package can read it without getCode.
     */
    int code;

    SceneRenderError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

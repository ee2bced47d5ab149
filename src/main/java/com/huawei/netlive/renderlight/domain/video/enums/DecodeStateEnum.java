/*
 * Names the five states of a video decode, from start to stop.
 */
package com.huawei.netlive.renderlight.domain.video.enums;

/**
 * 视频解码状态标识
 *
 */
public enum DecodeStateEnum {
    START,

    DECODING,

    PAUSE,

    FINISH,
    STOP,
}

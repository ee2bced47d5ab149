/*
 * Holds ids for array resources under type byte 0x03, naming arroadtest option lists such as video
 * bitrates and resolutions; the entry indexes here start at 3.
 */
package com.huawei.netlive.arinsight.arroadtest;

public final class R$array {
    public static final int arroadtest_audio_channels = 0x7f030003;
    public static final int arroadtest_iframeintervals = 0x7f030004;
    public static final int arroadtest_orientations = 0x7f030005;
    public static final int arroadtest_video_bitrates = 0x7f030006;
    public static final int arroadtest_video_framerates = 0x7f030007;
    public static final int arroadtest_video_resolutions = 0x7f030008;

    private R$array() { }
}

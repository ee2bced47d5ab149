/*
 * Feeds the second 6G block to BandChannelEnum: INDEX gives band position 5 and CHANNEL gives
 * channels 33 to 61, four apart, which are read through the package-private channelList field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G2 {
    // 6G 第二部分
    INDEX(5),
    START_CHANNEL(33),
    END_CHANNEL(61),
    CHANNEL(Arrays.asList(33, 37, 41, 45, 49, 53, 57, 61));

    int val;
    /**
     * Only the list constructor sets this, so it stays null on INDEX, START_CHANNEL and
     * END_CHANNEL.
     */
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G2(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G2(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public int getVal() {
        return val;
    }
}

/*
 * Feeds the first 6G block to BandChannelEnum: INDEX gives band position 4 and CHANNEL gives
 * channels 1 to 29, four apart, which are read through the package-private channelList field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G1 {
    // 6G 第一部分
    INDEX(4),
    START_CHANNEL(1),
    END_CHANNEL(29),
    CHANNEL(Arrays.asList(1, 5, 9, 13, 17, 21, 25, 29));

    /**
     * Only the int constructor sets this, so it stays 0 on CHANNEL.
     */
    int val;
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G1(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G1(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public int getVal() {
        return val;
    }
}

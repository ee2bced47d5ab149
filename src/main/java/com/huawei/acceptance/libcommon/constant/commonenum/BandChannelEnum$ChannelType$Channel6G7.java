/*
 * Feeds the seventh 6G block to BandChannelEnum: INDEX gives band position 10 and CHANNEL gives
 * eleven channels 193 to 233, four apart, which are read through the package-private channelList
 * field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G7 {
    // 6G 第七部分
    INDEX(10),
    START_CHANNEL(193),
    END_CHANNEL(233),
    CHANNEL(Arrays.asList(193, 197, 201, 205, 209, 213, 217, 221, 225, 229, 233));

    /**
     * Only the int constructor sets this, so it stays 0 on CHANNEL.
     */
    int val;
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G7(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G7(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public int getVal() {
        return val;
    }
}

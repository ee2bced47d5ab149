/*
 * Feeds the sixth 6G block to BandChannelEnum: INDEX gives band position 9 and CHANNEL gives
 * channels 161 to 189, four apart, which are read through the package-private channelList field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G6 {
    // 6G 第六部分
    INDEX(9),
    START_CHANNEL(161),
    END_CHANNEL(189),
    CHANNEL(Arrays.asList(161, 165, 169, 173, 177, 181, 185, 189));

    int val;
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G6(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G6(List<Integer> channelList) {
        this.channelList = channelList;
    }

    /**
     * CHANNEL returns 0 here, so only INDEX's value is useful through this getter.
     */
    public int getVal() {
        return val;
    }
}

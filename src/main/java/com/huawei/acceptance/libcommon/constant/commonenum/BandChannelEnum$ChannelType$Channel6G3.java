/*
 * Feeds the third 6G block to BandChannelEnum: INDEX gives band position 6 and CHANNEL gives
 * channels 65 to 93, four apart, which are read through the package-private channelList field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G3 {
    // 6G 第三部分
    INDEX(6),
    START_CHANNEL(65),
    END_CHANNEL(93),
    CHANNEL(Arrays.asList(65, 69, 73, 77, 81, 85, 89, 93));

    int val;
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G3(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G3(List<Integer> channelList) {
        this.channelList = channelList;
    }

    /**
     * CHANNEL returns 0 here, so only INDEX's value is useful through this getter.
     */
    public int getVal() {
        return val;
    }
}

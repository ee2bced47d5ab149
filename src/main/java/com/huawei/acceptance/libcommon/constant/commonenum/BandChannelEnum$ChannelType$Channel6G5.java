/*
 * Feeds the fifth 6G block to BandChannelEnum: INDEX gives band position 8 and CHANNEL gives
 * channels 129 to 157, four apart, which are read through the package-private channelList field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G5 {
    // 6G 第五部分
    INDEX(8),
    START_CHANNEL(129),
    END_CHANNEL(157),
    CHANNEL(Arrays.asList(129, 133, 137, 141, 145, 149, 153, 157));

    int val;
    /**
     * Only the list constructor sets this, so it stays null on the int-valued constants.
     */
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G5(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G5(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public int getVal() {
        return val;
    }
}

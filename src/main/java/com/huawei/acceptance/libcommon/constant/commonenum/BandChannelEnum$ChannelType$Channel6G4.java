/*
 * Feeds the fourth 6G block to BandChannelEnum: INDEX gives band position 7 and CHANNEL gives
 * channels 97 to 125, four apart, which are read through the package-private channelList field.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum$ChannelType$Channel6G4 {
    // 6G 第四部分
    INDEX(7),
    START_CHANNEL(97),
    END_CHANNEL(125),
    CHANNEL(Arrays.asList(97, 101, 105, 109, 113, 117, 121, 125));

    /**
     * Only the int constructor sets this, so it stays 0 on CHANNEL.
     */
    int val;
    List<Integer> channelList;

    BandChannelEnum$ChannelType$Channel6G4(int val) {
        this.val = val;
    }

    BandChannelEnum$ChannelType$Channel6G4(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public int getVal() {
        return val;
    }
}

/*
 * Maps band positions to fixed channel lists: 0 for 2.4G, 1 to 3 for three 5G blocks, and 4 to 10
 * for seven 6G blocks taken from the Channel6G enums. Each static helper scans values() in
 * declaration order and stops at the first match, either by position or by channel. A helper then
 * returns the matching list or appends it to the caller's list.
 */
package com.huawei.acceptance.libcommon.constant.commonenum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 频段和信道
 */
public enum BandChannelEnum {
    // 2.4G
    CHANNEL_24G(0, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)),
    // 5G 第一部分
    CHANNEL_5G_FIRST(1, Arrays.asList(36, 40, 44, 48, 52, 56, 60, 64)),
    // 5G 第二部分
    CHANNEL_5G_SECOND(2, Arrays.asList(100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140, 144)),
    // 5G 第三部分
    CHANNEL_5G_THIRD(3, Arrays.asList(149, 153, 157, 161, 165)),
    // 6G 第一部分
    CHANNEL_6G_1(BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G1.CHANNEL.channelList),
    // 6G 第二部分
    CHANNEL_6G_2(BandChannelEnum$ChannelType$Channel6G2.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G2.CHANNEL.channelList),
    // 6G 第三部分
    CHANNEL_6G_3(BandChannelEnum$ChannelType$Channel6G3.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G3.CHANNEL.channelList),
    // 6G 第四部分
    CHANNEL_6G_4(BandChannelEnum$ChannelType$Channel6G4.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G4.CHANNEL.channelList),
    // 6G 第五部分
    CHANNEL_6G_5(BandChannelEnum$ChannelType$Channel6G5.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G5.CHANNEL.channelList),
    // 6G 第六部分
    CHANNEL_6G_6(BandChannelEnum$ChannelType$Channel6G6.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G6.CHANNEL.channelList),
    // 6G 第七部分
    CHANNEL_6G_7(BandChannelEnum$ChannelType$Channel6G7.INDEX.getVal(),
            BandChannelEnum$ChannelType$Channel6G7.CHANNEL.channelList);

    /**
     * Band position; values of 4 and above, compared against Channel6G1's INDEX, mark the 6G
     * blocks in getChannelList.
     */
    private final int channelPort;
    /**
     * Built by Arrays.asList, so the list is fixed-size, and the getter hands out this same
     * instance.
     */
    private final List<Integer> channelList;

    BandChannelEnum(int channelPort, List<Integer> channelList) {
        this.channelPort = channelPort;
        this.channelList = channelList;
    }

    /**
     * 根据信道数在频段中的位置查找信道
     *
     * @param channelPort 频段
     * @param index       信道列表中的下标
     * @return 信道
     */
    public static Integer getChannelByIndex(int channelPort, int index) {
        // Ports are unique, so at most one block matches; for example, (1, 2) returns 44, while
        // (3, 5) fails the size check because that block has five channels and falls through to
        // -1. Only the upper bound is checked, so a negative index reaches get and throws.
        for (BandChannelEnum bandChannel : BandChannelEnum.values()) {
            if (bandChannel.getChannelPort() == channelPort) {
                List<Integer> bandChannelList = bandChannel.getChannelList();
                if (index < bandChannelList.size()) {
                    return bandChannelList.get(index);
                }
            }
        }
        return -1;
    }


    /**
     * 根据信道所在频段处理已有信道列表
     *
     * @param channel          信道数
     * @param existedChannelList 已有信道列表
     */
    public static void handleChannelCountListByChannel(int channel, List<Integer> existedChannelList) {
        // Matches on the first-to-last range, not on membership, so the lists must stay ascending;
        // 38 picks the first 5G block (36..64). Order decides overlaps: 36 hits that 5G block
        // before the second 6G block (33..61), and 5 hits 2.4G before the first 6G block.
        for (BandChannelEnum bandChannel : BandChannelEnum.values()) {
            List<Integer> currentBandChannelList = bandChannel.getChannelList();
            if (channel >= currentBandChannelList.get(0) &&
                    channel <= currentBandChannelList.get(currentBandChannelList.size() - 1)) {
                // Appends the whole block, so repeated calls add duplicates; the target must be
                // mutable, and a channel outside every range leaves it unchanged.
                existedChannelList.addAll(bandChannel.getChannelList());
                return;
            }
        }
    }

    /**
     * 根据频段处理已有信道列表
     *
     * @param channelPort          频段
     * @param existedChannelList 已有信道列表
     */
    public static void handleChannelCountListByPort(int channelPort, List<Integer> existedChannelList) {
        for (BandChannelEnum bandChannel : BandChannelEnum.values()) {
            if (bandChannel.getChannelPort() == channelPort) {
                existedChannelList.addAll(bandChannel.getChannelList());
                return;
            }
        }
    }

    /**
     * Division 1 always yields the 2.4G list; 2 searches ports below 4 by exact membership, so 6
     * returns 2.4G and 157 returns the third 5G block; 3 searches the 6G blocks, so 157 returns
     * the fifth. Any other case gives a new empty list.
     */
    public static List<Integer> getChannelList(int channel, int channelDivision) {
        List<Integer> channelCountListTemp = new ArrayList<>();
        for (BandChannelEnum bandChannel : BandChannelEnum.values()) {
            List<Integer> channelList = bandChannel.getChannelList();
            // 保证对应频段只需要对应的信道个数
            if (bandChannel.getChannelPort() == 0 && channelDivision == 1) {
                return bandChannel.getChannelList();
            }

            // 如果是5G低频段
            if (bandChannel.getChannelPort() < BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal()
                    && channelDivision == 2) {
                if (channelList.contains(channel)) {
                    return bandChannel.getChannelList();
                }
            }

            // 如果是6G频段
            if (bandChannel.getChannelPort() >= BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal()
                    && channelDivision == 3) {
                if (channelList.contains(channel)) {
                    return bandChannel.getChannelList();
                }
            }
        }
        return channelCountListTemp;
    }

    public int getChannelPort() {
        return channelPort;
    }

    public List<Integer> getChannelList() {
        return channelList;
    }
}

package com.huawei.netlive.arinsight.arroadtest.infrastructure.constant;

/**
 * RoamingMetricEnum
 *
 */
public enum RoamingMetricEnum {
    /**
     * 掉线点
     */
    SIGNAL_END,

    /**
     * 起始点
     */
    SIGNAL_STARTS,

    /**
     * 时间指标
     */
    TIME,

    /**
     * 丢包率
     */
    LOST_PACKETS,

    /**
     * 下线次数
     */
    OFFLINE_TIMES,

    /**
     * 信道编号 发生变化的第一条数据
     */
    CHANNEL_STARTS,

    /**
     * 信道编号 发生变化的最后一条数据
     */
    CHANNEL_END,

    /**
     * ap发生变化的第一条数据
     */
    AP_FIRST,

    /**
     * ap发生变化的最后一条数据
     */
    AP_LAST
}

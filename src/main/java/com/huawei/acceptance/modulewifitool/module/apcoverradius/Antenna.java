/*
 * Plain data holder for one built-in antenna of an AP, exposing its frequency, gain, id and name
 * as strings through read-only getters, with no setters present.
 */
package com.huawei.acceptance.modulewifitool.module.apcoverradius;

/**
 * Ap 关联的内置天线数据
 */
public class Antenna {

    /**
     * 天线对应的频率
     */
    private String frequency;

    /**
     * 天线对应的增益
     */
    private String gain;

    /**
     * 天线 id
     */
    private String id;

    /**
     * 天线名称
     */
    private String name;

    public String getFrequency() {
        return frequency;
    }

    public String getGain() {
        return gain;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}

/*
 * Holds one AP's health readings: its identity, CPU and memory usage rates, and a
 * temperature-abnormal flag, in a plain mutable bean filled through setters. A new instance has
 * zero rates, null strings and the flag false until the setters run.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class APHealthBean {
    /**
     * ap id
     */
    private int idIndex;
    /**
     * ap 类型
     */
    private String apType;
    /**
     * ap MAC地址
     */
    private String apMac;
    /**
     * cpu使用率
     */
    private int cpuUseRate;
    /**
     * 内存使用率
     */
    private int memoryUseRate;
    /**
     * 是否存在温度异常
     */
    private boolean temperatureAbnormal;

    public String getApMac() {
        return apMac;
    }

    public String getApType() {
        return apType;
    }

    /**
     * Rates are plain ints with no range check, so whatever the setter received is returned
     * unchanged.
     */
    public int getCpuUseRate() {
        return cpuUseRate;
    }

    public int getIdIndex() {
        return idIndex;
    }

    public int getMemoryUseRate() {
        return memoryUseRate;
    }

    /**
     * Returns the same field as isTemperatureAbnormal, so either accessor can be used and both
     * always agree.
     */
    public boolean getTemperatureAbnormal() {
        return temperatureAbnormal;
    }

    public boolean isTemperatureAbnormal() {
        return temperatureAbnormal;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setCpuUseRate(int cpuUseRate) {
        this.cpuUseRate = cpuUseRate;
    }

    public void setIdIndex(int idIndex) {
        this.idIndex = idIndex;
    }

    public void setMemoryUseRate(int memoryUseRate) {
        this.memoryUseRate = memoryUseRate;
    }

    public void setTemperatureAbnormal(boolean temperatureAbnormal) {
        this.temperatureAbnormal = temperatureAbnormal;
    }
}

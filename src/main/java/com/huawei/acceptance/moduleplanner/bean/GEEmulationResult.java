/*
 * Holds simulation results as seven strings of signal points, one for each color band from red to
 * grey.
 */
package com.huawei.acceptance.moduleplanner.bean;

/**
 * 仿真结果
 */
public class GEEmulationResult {
    /**
     * 红色区域信号点
     */
    private String redPoints = null;

    /**
     * 橙色区域信号点
     */
    private String orangePoints = null;

    /**
     * 黄色区域信号点
     */
    private String yellowPoints = null;

    /**
     * 绿色区域信号点
     */
    private String greenPoints = null;

    /**
     * 蓝色区域信号点
     */
    private String bluePoints = null;

    /**
     * 靛色区域信号点
     */
    private String indigoPoints = null;

    /**
     * 灰色区域信号点
     */
    private String greyPoints = null;

    /**
     * Only getters exist and every field starts null, so a getter returns null unless the field
     * was filled by something outside these methods. Callers should check for null before parsing.
     */
    public String getBluePoints() {
        return bluePoints;
    }

    public String getGreenPoints() {
        return greenPoints;
    }

    public String getGreyPoints() {
        return greyPoints;
    }

    public String getIndigoPoints() {
        return indigoPoints;
    }

    public String getOrangePoints() {
        return orangePoints;
    }

    public String getRedPoints() {
        return redPoints;
    }

    public String getYellowPoints() {
        return yellowPoints;
    }
}

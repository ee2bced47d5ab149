/*
 * A plain holder for one application's name, traffic share, traffic amount and unit, with no logic
 * beyond its getters and setters. percent and traffic read as 0.0 until they are set.
 */
package com.huawei.acceptance.modulestation.bean;

/**
 * 应用终端bean
 *
 */
public class ApplicationTerminal {

    // 应用名称
    private String name;

    // 百分比
    private double percent;

    // 流量
    private double traffic;

    // 单位
    private String unit;

    public String getName() {
        return name;
    }

    public double getPercent() {
        return percent;
    }

    public double getTraffic() {
        return traffic;
    }

    public String getUnit() {
        return unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setTraffic(double traffic) {
        this.traffic = traffic;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}

/*
 * Records the type and speed of a port on an AP identified by MAC and type, as a mutable bean.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

public class APPortSpeedBean {
    /**
     * ap类型
     */
    private String apType;
    /**
     * 端口类型
     */
    private String portType;
    /**
     * 端口速率
     */
    private int speed;
    /**
     * ap mac地址
     */
    private String mac;

    public APPortSpeedBean() {
    }

    /**
     * Fills only the identifying MAC and AP type; portType stays null and speed stays 0 until
     * their setters run, so a bean read before that reports zero speed.
     */
    public APPortSpeedBean(String mac, String apType) {
        this.mac = mac;
        this.apType = apType;
    }

    public String getApType() {
        return apType;
    }

    public String getMac() {
        return mac;
    }

    public String getPortType() {
        return portType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}

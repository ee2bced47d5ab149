/*
 * Gathers one Excel row of a drive or roaming test by reference: a number, time and address, the
 * EndInfoBean, APInfoBean and ConnInfoBean, a ping value, a MainTestBean and a SignalTestMetrics.
 * Setters store the given objects as they are, so one EndInfoBean can serve many rows and later
 * changes to it show in all of them.
 */
package com.huawei.acceptance.module.drivetest.bean;

import unnamed.SignalTestMetrics;

/**
 * One row of a drive or roaming test Excel sheet: its number, time, place, the phone, the AP, the connection and the measured values.
 */
public class ExcelDataBean {
    private int number;

    private String time;

    private String address;

    private EndInfoBean endInfo;

    private APInfoBean apInfo;

    private ConnInfoBean connInfo;

    /**
     * Defaults to 0.0, whereas the ping in MainTestBean starts at -1 to mark an unmeasured value;
     * the two are set separately.
     */
    private double pingValue;

    /**
     * Object fields stay null until set, so readers of this bean get null for any part never
     * filled in.
     */
    private MainTestBean mainBean;

    private SignalTestMetrics secondBean;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public EndInfoBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(EndInfoBean endInfo) {
        this.endInfo = endInfo;
    }

    public APInfoBean getApInfo() {
        return apInfo;
    }

    public void setApInfo(APInfoBean apInfo) {
        this.apInfo = apInfo;
    }

    public ConnInfoBean getConnInfo() {
        return connInfo;
    }

    public void setConnInfo(ConnInfoBean connInfo) {
        this.connInfo = connInfo;
    }

    public double getPingValue() {
        return pingValue;
    }

    public void setPingValue(double pingValue) {
        this.pingValue = pingValue;
    }

    public MainTestBean getMainBean() {
        return mainBean;
    }

    public void setMainBean(MainTestBean mainBean) {
        this.mainBean = mainBean;
    }

    public SignalTestMetrics getSecondBean() {
        return secondBean;
    }

    public void setSecondBean(SignalTestMetrics secondBean) {
        this.secondBean = secondBean;
    }
}

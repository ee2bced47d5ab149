/*
 * Holds five strings about the test phone; one instance can be shared by many ExcelDataBean rows
 * of a run and, being Serializable, can be passed in serialized form.
 */
package com.huawei.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * The phone that runs a drive or roaming test: model, MAC, maker, Android version and operator,
 * written to the test's Excel sheet.
 */
public class EndInfoBean implements Serializable {
    /**
     * Fixed at 1L, so adding or removing a field still lets older serialized forms load, with
     * missing fields left null.
     */
    private static final long serialVersionUID = 1L;

    private String type;

    private String mac;

    private String manufact;

    private String androidversion;

    private String oprateName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getManufact() {
        return manufact;
    }

    public void setManufact(String manufact) {
        this.manufact = manufact;
    }

    public String getAndroidversion() {
        return androidversion;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }

    public String getOprateName() {
        return oprateName;
    }

    public void setOprateName(String oprateName) {
        this.oprateName = oprateName;
    }
}

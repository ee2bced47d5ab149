/*
 * Describes one entry in a package's device list as a serializable bean of an id, a name, counts,
 * prices, remarks, an XML string and a support array, set and read through plain accessors.
 * Instances sit in the innermost list of PackageStoreInfo. Nothing here validates or derives
 * values, so minNum and maxMum, or price, onePrice and threePrice, hold whatever they were given.
 */
package com.huawei.acceptance.modulestation.bean;

import java.io.Serializable;

/**
 * Every field is an int, a String or a String array, all of which Java serialization can write.
 */
public class PackageDevicesBean implements Serializable {
    private int id;

    private int maxMum;

    private int minNum;

    private String name;

    private int onePrice;

    private int price;

    private String remark;

    private int settingNum;

    /**
     * getSupport and setSupport hand over the array reference itself, so changing its elements
     * after either call also changes this bean.
     */
    private String[] support;

    private int threePrice;

    private String xmlStr;

    private int yearNum;

    public int getId() {
        return id;
    }

    public int getMaxMum() {
        return maxMum;
    }

    public int getMinNum() {
        return minNum;
    }

    public String getName() {
        return name;
    }

    public int getOnePrice() {
        return onePrice;
    }

    public int getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public int getSettingNum() {
        return settingNum;
    }

    public String[] getSupport() {
        return support;
    }

    public int getThreePrice() {
        return threePrice;
    }

    public String getXmlStr() {
        return xmlStr;
    }

    public int getYearNum() {
        return yearNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxMum(int maxMum) {
        this.maxMum = maxMum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnePrice(int onePrice) {
        this.onePrice = onePrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSettingNum(int settingNum) {
        this.settingNum = settingNum;
    }

    public void setSupport(String[] support) {
        this.support = support;
    }

    public void setThreePrice(int threePrice) {
        this.threePrice = threePrice;
    }

    public void setXmlStr(String xmlStr) {
        this.xmlStr = xmlStr;
    }

    public void setYearNum(int yearNum) {
        this.yearNum = yearNum;
    }
}

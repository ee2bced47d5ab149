/*
 * Mutable holder for one roaming-test row that is exported to a spreadsheet: sequence number,
 * time, location, address, ping value, and AP and connection details. It does no validation, and
 * each field keeps its Java default (0, 0.0 or null) until its setter is called.
 */
package com.huawei.acceptance.module.roam.roamnew.excel;

import com.huawei.acceptance.module.drivetest.bean.APInfoBean;
import com.huawei.acceptance.module.drivetest.bean.ConnInfoBean;
import com.huawei.acceptance.module.drivetest.bean.EndInfoBean;

/**
 * 
 *  描述：要导出到Excel表的java对象类 
 */

public class RoamExcelDataBean {

    // 第几条数据
    private int number;

    // 时间
    private String time;

    // 位置
    private EndInfoBean endInfo;

    // 地址
    private String address;

    // ping值
    private double pingValue;

    // 漫游内容
    private APInfoBean apInfo;

    // 漫游连接速率
    private ConnInfoBean connInfo;

    public int getNumber() {
        return number;
    }

    /**
     * Any int is accepted; ordering or uniqueness of row numbers is up to the caller.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    /**
     * Stored as a double, so fractional delays are kept as given.
     */
    public void setPingValue(double pingValue) {
        this.pingValue = pingValue;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}

/*
 * Holds one ping target's upload result: its URL, a success flag, and delay and loss as doubles.
 * toString prints all four fields for logging.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

/**
 * 最后统计上传的ping信息
 *
 */
public class PingUploadData {
    private String pingUrl;
    private boolean success;
    /**
     * Delay and loss are doubles defaulting to 0.0, while PingSingleResult keeps pingAvg and
     * pingLost as Strings. Any conversion between them happens outside this class.
     */
    private double pingDelay;
    private double pingLost;

    public String getPingUrl() {
        return pingUrl;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getPingDelay() {
        return pingDelay;
    }

    public void setPingDelay(double  pingDelay) {
        this.pingDelay = pingDelay;
    }

    public double getPingLost() {
        return pingLost;
    }

    public void setPingLost(double  pingLost) {
        this.pingLost = pingLost;
    }

    @Override
    public String toString() {
        return "PingUploadData{" +
                "pingUrl='" + pingUrl + '\'' +
                ", success=" + success +
                ", pingDelay=" + pingDelay +
                ", pingLost=" + pingLost +
                '}';
    }
}

/*
 * Plain value holder for one throughput test: a success flag plus average upload, download and
 * delay figures, each set and read through a matching getter and setter pair. No units or ranges
 * are enforced here.
 */
package com.huawei.acceptance.module.wlanplanner.bean;

public class DownloadResult {
    private boolean success;

    private double avgUpload;

    private double avgDownload;

    private double avgDelay;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getAvgUpload() {
        return avgUpload;
    }

    public void setAvgUpload(double avgUpload) {
        this.avgUpload = avgUpload;
    }

    public double getAvgDownload() {
        return avgDownload;
    }

    public void setAvgDownload(double avgDownload) {
        this.avgDownload = avgDownload;
    }

    public double getAvgDelay() {
        return avgDelay;
    }

    public void setAvgDelay(double avgDelay) {
        this.avgDelay = avgDelay;
    }

}

package com.huawei.acceptance.moduleoperation.opening.bean;

/**
 * A log file on the AP: name, size in bytes and date.
 */
public class LogBean {
    private String fileName;

    private long size;

    private String date;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

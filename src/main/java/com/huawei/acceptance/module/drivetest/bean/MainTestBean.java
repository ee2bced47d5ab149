package com.huawei.acceptance.module.drivetest.bean;

/**
 * The main measurement of one drive test sample: ping and connect time (ms), upload and download rate; -1 when not measured.
 */
public class MainTestBean {
    private int ping = -1;

    private int connect = -1;

    private double upload = -1;

    private double download = -1;

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public double getUpload() {
        return upload;
    }

    public void setUpload(double upload) {
        this.upload = upload;
    }

    public double getDownload() {
        return download;
    }

    public void setDownload(double download) {
        this.download = download;
    }
}

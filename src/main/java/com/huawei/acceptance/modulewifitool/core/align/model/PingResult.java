package com.huawei.acceptance.modulewifitool.core.align.model;

/**
 * The AP's answer to a ping of the peer AP: status 0 a reply, 1 the peer is unknown, 2 no reply;
 * the rate in half Mbit/s steps, the delay in microseconds and the peer's RSSI.
 */
public class PingResult {
    private byte status;

    private byte packetType;

    private int rate;

    private int delay;

    private int rssi;

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}

package com.huawei.acceptance.moduleu.wifimonitor.ui;

/**
 * Summed received power of one channel, in mW, and its value rescaled for the chart.
 */
public class ChannelPower {
    private int channel;

    private double power;

    private double interPower;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getInterPower() {
        return interPower;
    }

    public void setInterPower(double interPower) {
        this.interPower = interPower;
    }
}

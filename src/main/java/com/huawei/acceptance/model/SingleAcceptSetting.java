package com.huawei.acceptance.model;

/**
 * How a ping of an older test runs: how many echo requests, their size and the address.
 */
public class SingleAcceptSetting {
    private int number;

    private int size;

    private String pingAddress;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPingAddress() {
        return pingAddress;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }
}

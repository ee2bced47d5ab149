package com.huawei.acceptance.modulewifitool.logic.boq.model;

/**
 * The inputs of an open space's AP count: area (m2), rooms, terminals, the bandwidth each
 * terminal needs (as the picker shows it, e.g. "4Mbps"), "double" for dual-band APs, the AP model,
 * the Wi-Fi 6 channel width (e.g. "HT40") and the protocol.
 */
public class CalcParams {
    private String area;

    private String room;

    private String terminal;

    private String bandwidth;

    private String productLine;

    private String apType;

    private String htType;

    private String protocol;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getHtType() {
        return htType;
    }

    public void setHtType(String htType) {
        this.htType = htType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}

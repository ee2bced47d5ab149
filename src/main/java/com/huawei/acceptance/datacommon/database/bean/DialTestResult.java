/*
 * ORMLite entity holding one set of measurements for a test address. It records Wi-Fi link details
 * (channel, bandwidth, RSSI, BSSID, link rate), ping, and internet, intranet and file-download
 * rates. It also keeps game loss and delay, vmos, and connection times. Each row points to its
 * DialTestAddressTitle through address_id, which is auto-refreshed; that address in turn
 * auto-refreshes its project, so reading one result can trigger two further queries. As a
 * Serializable, it carries the linked address and project along when written.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DialTestResult")
public class DialTestResult implements Serializable {
    /**
     * Assigned by the database on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * Stores the address row's id, so the address must already be created and hold its generated
     * id; an unsaved address would be written as 0.
     */
    @DatabaseField(columnName = "address_id", foreign = true, foreignAutoRefresh = true)
    private DialTestAddressTitle addressId;

    /**
     * Channel and bandwidth are kept as strings, while rssi and linkRate are ints.
     */
    @DatabaseField(columnName = "channel")
    private String channel;

    @DatabaseField(columnName = "bandwidth")
    private String bandwidth;

    @DatabaseField(columnName = "rssi")
    private int rssi;

    @DatabaseField(columnName = "bssid")
    private String bssid;

    /**
     * Ping, the rates, the game figures and vmos are doubles, so fractional values survive. This
     * class fixes no unit for any of them.
     */
    @DatabaseField(columnName = "ping")
    private double ping;

    @DatabaseField(columnName = "link_rate")
    private int linkRate;

    @DatabaseField(columnName = "internet_upstream_rate")
    private double internetUpstreamRate;

    @DatabaseField(columnName = "internet_downstream_rate")
    private double internetDownstreamRate;

    @DatabaseField(columnName = "intranet_upstream_rate")
    private double intranetUpstreamRate;

    @DatabaseField(columnName = "intranet_downstream_rate")
    private double intranetDownstreamRate;

    @DatabaseField(columnName = "file_downstream_rate")
    private double fileDownstreamRate;

    @DatabaseField(columnName = "game_up_loss")
    private double gameUpLoss;

    @DatabaseField(columnName = "game_down_loss")
    private double gameDownLoss;

    @DatabaseField(columnName = "game_delay")
    private double gameDelay;

    @DatabaseField(columnName = "vmos")
    private double vmos;

    /**
     * Both timing columns are whole ints, unlike ping and gameDelay, which are doubles.
     */
    @DatabaseField(columnName = "web_connect_total_time")
    private int webConnectTotalTime;

    @DatabaseField(columnName = "association_time")
    private int associationTime;

    /**
     * Stored as text, so sorting by this column orders by string rather than by time unless the
     * written format sorts the same way.
     */
    @DatabaseField(columnName = "test_time")
    private String testTime;

    public DialTestAddressTitle getAddressId() {
        return addressId;
    }

    public int getAssociationTime() {
        return associationTime;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    public double getFileDownstreamRate() {
        return fileDownstreamRate;
    }

    public double getGameDelay() {
        return gameDelay;
    }

    public double getGameDownLoss() {
        return gameDownLoss;
    }

    public double getGameUpLoss() {
        return gameUpLoss;
    }

    public int getId() {
        return id;
    }

    public double getInternetDownstreamRate() {
        return internetDownstreamRate;
    }

    public double getInternetUpstreamRate() {
        return internetUpstreamRate;
    }

    public double getIntranetDownstreamRate() {
        return intranetDownstreamRate;
    }

    public double getIntranetUpstreamRate() {
        return intranetUpstreamRate;
    }

    public int getLinkRate() {
        return linkRate;
    }

    public double getPing() {
        return ping;
    }

    public int getRssi() {
        return rssi;
    }

    public String getTestTime() {
        return testTime;
    }

    public double getVmos() {
        return vmos;
    }

    public int getWebConnectTotalTime() {
        return webConnectTotalTime;
    }

    public void setAddressId(DialTestAddressTitle addressId) {
        this.addressId = addressId;
    }

    public void setAssociationTime(int associationTime) {
        this.associationTime = associationTime;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFileDownstreamRate(double fileDownstreamRate) {
        this.fileDownstreamRate = fileDownstreamRate;
    }

    public void setGameDelay(double gameDelay) {
        this.gameDelay = gameDelay;
    }

    public void setGameDownLoss(double gameDownLoss) {
        this.gameDownLoss = gameDownLoss;
    }

    public void setGameUpLoss(double gameUpLoss) {
        this.gameUpLoss = gameUpLoss;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInternetDownstreamRate(double internetDownstreamRate) {
        this.internetDownstreamRate = internetDownstreamRate;
    }

    public void setInternetUpstreamRate(double internetUpstreamRate) {
        this.internetUpstreamRate = internetUpstreamRate;
    }

    public void setIntranetDownstreamRate(double intranetDownstreamRate) {
        this.intranetDownstreamRate = intranetDownstreamRate;
    }

    public void setIntranetUpstreamRate(double intranetUpstreamRate) {
        this.intranetUpstreamRate = intranetUpstreamRate;
    }

    public void setLinkRate(int linkRate) {
        this.linkRate = linkRate;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setVmos(double vmos) {
        this.vmos = vmos;
    }

    public void setWebConnectTotalTime(int webConnectTotalTime) {
        this.webConnectTotalTime = webConnectTotalTime;
    }

    /**
     * Omits gameUpLoss, gameDownLoss, gameDelay and testTime. Two results that differ only in
     * those fields therefore print identically. addressId prints through its own toString, which
     * also includes the project.
     */
    @Override
    public String toString() {
        return "DialTestResult{" +
                "id=" + id +
                ", addressId=" + addressId +
                ", channel='" + channel + '\'' +
                ", bandwidth='" + bandwidth + '\'' +
                ", rssi=" + rssi +
                ", bssid='" + bssid + '\'' +
                ", ping=" + ping +
                ", linkRate=" + linkRate +
                ", internetUpstreamRate=" + internetUpstreamRate +
                ", internetDownstreamRate=" + internetDownstreamRate +
                ", intranetUpstreamRate=" + intranetUpstreamRate +
                ", intranetDownstreamRate=" + intranetDownstreamRate +
                ", fileDownstreamRate=" + fileDownstreamRate +
                ", vmos=" + vmos +
                ", webConnectTotalTime=" + webConnectTotalTime +
                ", associationTime=" + associationTime +
                '}';
    }
}

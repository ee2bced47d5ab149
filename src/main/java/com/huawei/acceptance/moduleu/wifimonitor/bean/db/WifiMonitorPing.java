/*
 * Maps one row of the WifiMonitorPing table through ORMLite, holding two ping results for a
 * WifiMonitorTitle: one for the gateway side and one for the ping side. Each side has a success
 * flag, an Add string, average, loss, min and max values stored as strings, and int scores for
 * latency and loss. Because the measured values are strings while the scores are ints, callers
 * must parse the strings before comparing or computing with them. The accessors apply no checks,
 * so keeping the two sides consistent falls to the code that fills this object.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * PING实体.
 */
@DatabaseTable(tableName = "WifiMonitorPing")
public class WifiMonitorPing implements Serializable {

    /** 相关 ID. */
    @DatabaseField(columnName = "id", canBeNull = true, generatedId = true)
    private int id;
    /**
     * gatewaySuccess and pingSuccess are not-null primitives defaulting to false, so a side that
     * was never set reads back as failed.
     */
    @DatabaseField(columnName = "gatewaySuccess", canBeNull = false)
    private boolean gatewaySuccess;
    /**
     * gatewayAdd and pingAdd are nullable strings and stay null unless set.
     */
    @DatabaseField(columnName = "gatewayAdd", canBeNull = true)
    private String gatewayAdd;
    /**
     * Averages, loss averages, mins and maxes are strings, so numeric ordering needs parsing
     * first: as text, "10" sorts before "9". A null column gives a null string.
     */
    @DatabaseField(columnName = "gatewayAvg", canBeNull = true)
    private String gatewayAvg;
    /**
     * The Scroe spelling is in both the column names and the accessor names, so renaming it
     * changes the schema columns as well as every caller.
     */
    @DatabaseField(columnName = "gatewayScroe", canBeNull = true)
    private int gatewayScroe;
    @DatabaseField(columnName = "gatewayLostScroe", canBeNull = true)
    private int gatewayLostScroe;
    @DatabaseField(columnName = "pingSuccess", canBeNull = false)
    private boolean pingSuccess;
    @DatabaseField(columnName = "pingAdd", canBeNull = true)
    private String pingAdd;
    @DatabaseField(columnName = "pingAvg", canBeNull = true)
    private String pingAvg;
    @DatabaseField(columnName = "pingScroe", canBeNull = true)
    private int pingScroe;
    /**
     * pingLostAvg is the string loss value for the ping side and pairs with the int pingLostScroe
     * below.
     */
    @DatabaseField(columnName = "pingLostAvg", canBeNull = true)
    private String pingLostAvg;
    @DatabaseField(columnName = "pingLostScroe", canBeNull = true)
    private int pingLostScroe;
    /**
     * Only the title's id is stored in title_id; a queried row holds an id-only WifiMonitorTitle
     * until refreshed.
     */
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;
    /**
     * pingMax and pingMin belong to the ping side only; the gateway side's extremes use the
     * pingGateway prefix further down.
     */
    @DatabaseField(columnName = "pingMax", canBeNull = true)
    private String pingMax;
    @DatabaseField(columnName = "pingMin", canBeNull = true)
    private String pingMin;
    /**
     * gatewayLostAvg is declared apart from the other gateway fields but pairs with
     * gatewayLostScroe.
     */
    @DatabaseField(columnName = "gatewayLostAvg", canBeNull = true)
    private String gatewayLostAvg;
    /**
     * The gateway min and max use the pingGateway prefix, not gateway, so look up both columns and
     * accessors by these names.
     */
    @DatabaseField(columnName = "pingGatewayMin", canBeNull = true)
    private String pingGatewayMin;
    @DatabaseField(columnName = "pingGatewayMax", canBeNull = true)
    private String pingGatewayMax;

    public String getPingGatewayMin() {
        return pingGatewayMin;
    }

    public void setPingGatewayMin(String pingGatewayMin) {
        this.pingGatewayMin = pingGatewayMin;
    }

    public String getPingGatewayMax() {
        return pingGatewayMax;
    }

    public void setPingGatewayMax(String pingGatewayMax) {
        this.pingGatewayMax = pingGatewayMax;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isGatewaySuccess() {
        return gatewaySuccess;
    }

    public void setGatewaySuccess(boolean gatewaySuccess) {
        this.gatewaySuccess = gatewaySuccess;
    }

    public String getGatewayAdd() {
        return gatewayAdd;
    }

    public void setGatewayAdd(String gatewayAdd) {
        this.gatewayAdd = gatewayAdd;
    }

    public String getGatewayAvg() {
        return gatewayAvg;
    }

    public void setGatewayAvg(String gatewayAvg) {
        this.gatewayAvg = gatewayAvg;
    }

    public int getGatewayScroe() {
        return gatewayScroe;
    }

    public void setGatewayScroe(int gatewayScroe) {
        this.gatewayScroe = gatewayScroe;
    }

    public int getGatewayLostScroe() {
        return gatewayLostScroe;
    }

    public void setGatewayLostScroe(int gatewayLostScroe) {
        this.gatewayLostScroe = gatewayLostScroe;
    }

    public boolean isPingSuccess() {
        return pingSuccess;
    }

    public void setPingSuccess(boolean pingSuccess) {
        this.pingSuccess = pingSuccess;
    }

    public String getPingAdd() {
        return pingAdd;
    }

    public void setPingAdd(String pingAdd) {
        this.pingAdd = pingAdd;
    }

    public String getPingAvg() {
        return pingAvg;
    }

    public void setPingAvg(String pingAvg) {
        this.pingAvg = pingAvg;
    }

    public int getPingScroe() {
        return pingScroe;
    }

    public void setPingScroe(int pingScroe) {
        this.pingScroe = pingScroe;
    }

    public String getPingLostAvg() {
        return pingLostAvg;
    }

    public void setPingLostAvg(String pingLostAvg) {
        this.pingLostAvg = pingLostAvg;
    }

    public int getPingLostScroe() {
        return pingLostScroe;
    }

    public void setPingLostScroe(int pingLostScroe) {
        this.pingLostScroe = pingLostScroe;
    }

    public String getPingMin() {
        return pingMin;
    }

    public void setPingMin(String pingMin) {
        this.pingMin = pingMin;
    }

    public String getPingMax() {
        return pingMax;
    }

    public void setPingMax(String pingMax) {
        this.pingMax = pingMax;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public String getGatewayLostAvg() {
        return gatewayLostAvg;
    }

    public void setGatewayLostAvg(String gatewayLostAvg) {
        this.gatewayLostAvg = gatewayLostAvg;
    }
}

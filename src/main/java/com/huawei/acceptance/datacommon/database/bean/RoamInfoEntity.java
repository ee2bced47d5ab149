/*
 * Records one access-point step of a roaming test in the roam_info table. A row holds the previous
 * and current AP (BSSID, signal, channel, band, name), the switch time, packet loss and
 * disconnects both for this switch and in total, a timestamp, a duration, and the id of the
 * roam_data row it belongs to. Two constructors fill it from ApInfo and RoamingParams values: one
 * records only the current AP, and one records a switch from one AP to another. Apart from those
 * constructors, the class has only plain accessors.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.ApInfo;
import unnamed.RoamingParams;

@DatabaseTable(tableName = "roam_info")
public class RoamInfoEntity {
    /**
     * Own generated key, distinct from roamDataId, which holds the parent roam_data row's id.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "pre_bssid")
    private String preBssid;

    @DatabaseField(columnName = "pre_rssi")
    private int preRssi;

    @DatabaseField(columnName = "pre_channel")
    private int preChannel;

    @DatabaseField(columnName = "pre_freband")
    private int preFreBand;

    @DatabaseField(columnName = "pre_ap_name")
    private String preAPName;

    @DatabaseField(columnName = "cur_bssid")
    private String curBssid;

    @DatabaseField(columnName = "cur_rssi")
    private int curRssi;

    @DatabaseField(columnName = "cur_channel")
    private int curChannel;

    @DatabaseField(columnName = "cur_freband")
    private int curFreBand;

    @DatabaseField(columnName = "cur_ap_name")
    private String curAPName;

    @DatabaseField(columnName = "switch_time")
    private long switchTime;

    @DatabaseField(columnName = "loss_package")
    private int lossPackage;

    @DatabaseField(columnName = "total_loss_package")
    private int totalLossPackage;

    @DatabaseField(columnName = "disconnect")
    private int disconnect;

    @DatabaseField(columnName = "total_disconnect")
    private int totalDisconnect;

    @DatabaseField(columnName = "time")
    private long time;

    @DatabaseField(columnName = "lasts_time")
    private long lastsTime;

    /**
     * Plain int column, not a foreign field. Loading a row never fetches the parent
     * RoamDataEntity, and the value is whatever id the constructor or setter was given.
     */
    @DatabaseField(columnName = "roam_data_id")
    private int roamDataId;

    /**
     * No-argument constructor that ORMLite uses when building objects from rows.
     */
    public RoamInfoEntity() {}

    /**
     * Fills only the current-AP fields and the running totals. All pre fields stay null or 0, as
     * do switchTime, lossPackage, disconnect, time and lastsTime. For example, an AP with rssi -55
     * and a result reporting 3 lost packets give curRssi -55, totalLossPackage 3 and lossPackage
     * 0. apInfo and result must be non-null, since their getters are called directly.
     */
    public RoamInfoEntity(int id, ApInfo apInfo, RoamingParams result) {
        this.roamDataId = id;
        this.curBssid = apInfo.getBssid();
        this.curRssi = apInfo.getRssi();
        this.curChannel =  apInfo.getChannel();
        this.curFreBand =  apInfo.getFreBand();
        this.curAPName =  apInfo.getApName();
        this.totalLossPackage = result.getLossPackage();
        this.totalDisconnect = result.getDisconnect();
    }

    /**
     * Copies both APs and all switch figures. lossPackage and disconnect take the per-switch
     * values from result, while totalLossPackage and totalDisconnect take its overall counters.
     * time comes from the argument rather than from result, and lastsTime comes from
     * result.getLastsTime(). All three object arguments must be non-null.
     */
    public RoamInfoEntity(int id, ApInfo preAP,
            ApInfo curAP, RoamingParams result, long time) {
        this.roamDataId = id;
        this.preBssid = preAP.getBssid();
        this.preRssi = preAP.getRssi();
        this.preChannel =  preAP.getChannel();
        this.preFreBand =  preAP.getFreBand();
        this.preAPName =  preAP.getApName();
        this.curBssid = curAP.getBssid();
        this.curRssi = curAP.getRssi();
        this.curChannel =  curAP.getChannel();
        this.curFreBand =  curAP.getFreBand();
        this.curAPName =  curAP.getApName();
        this.switchTime = result.getSwitchTime();
        this.lossPackage = result.getSwitchLossPackage();
        this.totalLossPackage = result.getLossPackage();
        this.disconnect = result.getSwitchDisconnect();
        this.totalDisconnect = result.getDisconnect();
        this.time = time;
        this.lastsTime = result.getLastsTime();
    }

    public String getCurAPName() {
        return curAPName;
    }

    public String getCurBssid() {
        return curBssid;
    }

    public int getCurChannel() {
        return curChannel;
    }

    public int getCurFreBand() {
        return curFreBand;
    }

    public int getCurRssi() {
        return curRssi;
    }

    public int getDisconnect() {
        return disconnect;
    }

    public int getId() {
        return id;
    }
    
    public long getLastsTime() {
        return lastsTime;
    }

    public int getLossPackage() {
        return lossPackage;
    }

    public String getPreAPName() {
        return preAPName;
    }

    public String getPreBssid() {
        return preBssid;
    }

    public int getPreChannel() {
        return preChannel;
    }

    public int getPreFreBand() {
        return preFreBand;
    }

    public int getPreRssi() {
        return preRssi;
    }

    public int getRoamDataId() {
        return roamDataId;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public long getTime() {
        return time;
    }

    public int getTotalDisconnect() {
        return totalDisconnect;
    }

    public int getTotalLossPackage() {
        return totalLossPackage;
    }

    public void setCurAPName(String curAPName) {
        this.curAPName = curAPName;
    }

    public void setCurBssid(String curBssid) {
        this.curBssid = curBssid;
    }

    public void setCurChannel(int curChannel) {
        this.curChannel = curChannel;
    }

    public void setCurFreBand(int curFreBand) {
        this.curFreBand = curFreBand;
    }

    public void setCurRssi(int curRssi) {
        this.curRssi = curRssi;
    }

    public void setDisconnect(int disconnect) {
        this.disconnect = disconnect;
    }

    public void setId(int id) {
        this.id = id;
    }
    
    public void setLastsTime(long lastsTime) {
        this.lastsTime = lastsTime;
    }

    public void setLossPackage(int lossPackage) {
        this.lossPackage = lossPackage;
    }

    public void setPreAPName(String preAPName) {
        this.preAPName = preAPName;
    }

    public void setPreBssid(String preBssid) {
        this.preBssid = preBssid;
    }

    public void setPreChannel(int preChannel) {
        this.preChannel = preChannel;
    }

    public void setPreFreBand(int preFreBand) {
        this.preFreBand = preFreBand;
    }

    public void setPreRssi(int preRssi) {
        this.preRssi = preRssi;
    }

    public void setRoamDataId(int roamDataId) {
        this.roamDataId = roamDataId;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalDisconnect(int totalDisconnect) {
        this.totalDisconnect = totalDisconnect;
    }

    public void setTotalLossPackage(int totalLossPackage) {
        this.totalLossPackage = totalLossPackage;
    }

}

/*
 * Holds the measured values for one roam event. Most of them come as pairs of before and after
 * fields such as bssid, net generation, route and radio, alongside loss counters, timings, date
 * strings, an address and an EndInfoBean. It is a plain bean with no ORMLite annotations, so
 * nothing here maps it to a table; callers fill it through the setters and read it back through
 * the getters.
 */
package com.huawei.acceptance.module.roam.roamnew.databean;

import com.huawei.acceptance.module.drivetest.bean.EndInfoBean;

public class RoamRecordInfo1 {
    private String ssid;
    /**
     * Each field ending in "Befor" has a matching field ending in "After", and the two should be
     * read as a pair.
     */
    private String bssidBefor;
    private String netGenerationBefor;
    private String netGenerationAfter;
    private String routeBefor;
    private String routeAfter;
    private String bssidAfter;
    /**
     * The radio values are ints here, while RoamViewInfo keeps a single radio value as a String.
     */
    private int radioBefor;
    private int radioAfter;
    /**
     * There are two loss counters, one tagged Befor and one tagged During, and no After
     * counterpart.
     */
    private int lossBagBefor;
    private int lossBagDuring;
    /**
     * Both timings are long values; nothing in this class converts them, so their unit is whatever
     * the caller stores.
     */
    private long diffTime;
    private long switchTime;
    /**
     * Unlike in the database entities, this id is not generated; it holds whatever value the
     * caller sets.
     */
    private int id;
    private String address;
    /**
     * The setter stores the given object by reference, without copying it.
     */
    private EndInfoBean endInfo;

    public int getRadioBefor() {
        return radioBefor;
    }

    public void setRadioBefor(int radioBefor) {
        this.radioBefor = radioBefor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBssidBefor() {
        return bssidBefor;
    }

    public void setBssidBefor(String bssidBefor) {
        this.bssidBefor = bssidBefor;
    }

    public String getNetGenerationBefor() {
        return netGenerationBefor;
    }

    public void setNetGenerationBefor(String netGenerationBefor) {
        this.netGenerationBefor = netGenerationBefor;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfter;
    }

    public void setNetGenerationAfter(String netGenerationAfter) {
        this.netGenerationAfter = netGenerationAfter;
    }

    public String getRouteBefor() {
        return routeBefor;
    }

    public void setRouteBefor(String routeBefor) {
        this.routeBefor = routeBefor;
    }


    public int getRadioAfter() {
        return radioAfter;
    }

    public void setRadioAfter(int radioAfter) {
        this.radioAfter = radioAfter;
    }

    /**
     * roamTime is a String here and is declared further down, whereas RoamViewInfo stores roamTime
     * as a long.
     */
    public String getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(String roamTime) {
        this.roamTime = roamTime;
    }


    public int getLossBagBefor() {
        return lossBagBefor;
    }

    public void setLossBagBefor(int lossBagBefor) {
        this.lossBagBefor = lossBagBefor;
    }


    public int getLossBagDuring() {
        return lossBagDuring;
    }

    public void setLossBagDuring(int lossBagDuring) {
        this.lossBagDuring = lossBagDuring;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in a class body.
     */
    private String roamTime;

    public String getRouteAfter() {
        return routeAfter;
    }

    public void setRouteAfter(String routeAfter) {
        this.routeAfter = routeAfter;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    /**
     * The roam date and the point time are kept as separate strings, so this class does no parsing
     * or validation of them.
     */
    private String roamDate;
    private String roamPointTime;
    /**
     * oldCH and newCH form another before/after pair stored as strings.
     */
    private String oldCH;
    private String newCH;

    public String getRoamDate() {
        return roamDate;
    }

    public void setRoamDate(String roamDate) {
        this.roamDate = roamDate;
    }

    public String getRoamPointTime() {
        return roamPointTime;
    }

    public void setRoamPointTime(String roamPointTime) {
        this.roamPointTime = roamPointTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns null until setEndInfo has been called.
     */
    public EndInfoBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(EndInfoBean endInfo) {
        this.endInfo = endInfo;
    }

    public String getOldCH() {
        return oldCH;
    }

    public void setOldCH(String oldCH) {
        this.oldCH = oldCH;
    }

    public String getNewCH() {
        return newCH;
    }

    public void setNewCH(String newCH) {
        this.newCH = newCH;
    }
}

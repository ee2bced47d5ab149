/*
 * Holds one row of the SettingItem table: fourteen int columns keyed by type, so there is one row
 * per type value. Every column uses useGetSet, so ORMLite reads and writes values through the
 * getter and setter pairs below rather than through the fields directly, which makes the accessors
 * part of the table mapping. Callers set type before saving because it is the caller-supplied
 * primary key, then set the other values and persist the object through a DAO.
 */
package com.huawei.acceptance.datacommon.database.bean.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SettingItem")
public class SettingItem {
    /**
     * type is the primary key and is not generated, so the caller chooses it; a second create with
     * an existing type collides with that row instead of adding a new one, and an unset value
     * saves as key 0.
     */
    @DatabaseField(id = true, canBeNull = true, columnName = "type", useGetSet = true)
    private int type;
    /**
     * The meaning of each int value is left to the code that reads it; nothing here limits its
     * range.
     */
    @DatabaseField(canBeNull = true, columnName = "wifiBody", useGetSet = true)
    private int wifiBody;
    @DatabaseField(canBeNull = true, columnName = "ping", useGetSet = true)
    private int ping;
    @DatabaseField(canBeNull = true, columnName = "signalStrength", useGetSet = true)
    private int signalStrength;
    @DatabaseField(canBeNull = true, columnName = "sameTime", useGetSet = true)
    private int sameTime;
    @DatabaseField(canBeNull = true, columnName = "neighborhoodDrought", useGetSet = true)
    private int neighborhoodDrought;
    @DatabaseField(canBeNull = true, columnName = "compatibilityPerformance", useGetSet = true)
    private int compatibilityPerformance;
    @DatabaseField(canBeNull = true, columnName = "webContinuity", useGetSet = true)
    private int webContinuity;
    @DatabaseField(canBeNull = true, columnName = "apRelate", useGetSet = true)
    private int apRelate;
    @DatabaseField(canBeNull = true, columnName = "networkSafety", useGetSet = true)
    private int networkSafety;
    @DatabaseField(canBeNull = true, columnName = "vmos", useGetSet = true)
    private int vmos;
    @DatabaseField(canBeNull = true, columnName = "intranetTest", useGetSet = true)
    private int intranetTest;
    @DatabaseField(canBeNull = true, columnName = "interiorTest", useGetSet = true)
    private int interiorTest;
    @DatabaseField(canBeNull = true, columnName = "fileDownloadTest", useGetSet = true)
    private int fileDownloadTest;

    /**
     * With useGetSet, ORMLite finds this method by prefixing get to the capitalised field name, so
     * renaming an accessor without its field breaks the mapping of that column.
     */
    public int getApRelate() {
        return apRelate;
    }

    public int getCompatibilityPerformance() {
        return compatibilityPerformance;
    }

    public int getFileDownloadTest() {
        return fileDownloadTest;
    }

    public int getInteriorTest() {
        return interiorTest;
    }

    public int getIntranetTest() {
        return intranetTest;
    }

    public int getNeighborhoodDrought() {
        return neighborhoodDrought;
    }

    public int getNetworkSafety() {
        return networkSafety;
    }

    public int getPing() {
        return ping;
    }

    public int getSameTime() {
        return sameTime;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getType() {
        return type;
    }

    public int getVmos() {
        return vmos;
    }

    public int getWebContinuity() {
        return webContinuity;
    }

    public int getWifiBody() {
        return wifiBody;
    }

    /**
     * ORMLite calls these setters when it builds an object from a query row, so any logic added
     * here runs on every load.
     */
    public void setApRelate(int apRelate) {
        this.apRelate = apRelate;
    }

    public void setCompatibilityPerformance(int compatibilityPerformance) {
        this.compatibilityPerformance = compatibilityPerformance;
    }

    public void setFileDownloadTest(int fileDownloadTest) {
        this.fileDownloadTest = fileDownloadTest;
    }

    /**
     * The parameter name differs from the field, but only the method name matters for the
     * useGetSet lookup.
     */
    public void setInteriorTest(int interiorTime) {
        this.interiorTest = interiorTime;
    }

    public void setIntranetTest(int intranetTest) {
        this.intranetTest = intranetTest;
    }

    public void setNeighborhoodDrought(int neighborhoodDrought) {
        this.neighborhoodDrought = neighborhoodDrought;
    }

    public void setNetworkSafety(int networkSafety) {
        this.networkSafety = networkSafety;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public void setSameTime(int sameTime) {
        this.sameTime = sameTime;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVmos(int vmos) {
        this.vmos = vmos;
    }

    public void setWebContinuity(int webContinuity) {
        this.webContinuity = webContinuity;
    }

    public void setWifiBody(int wifiBody) {
        this.wifiBody = wifiBody;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in declaration order; a new column must be added here by hand
        // to appear in this text.
        return "SettingItem{" + "type=" + type + ", wifiBody=" + wifiBody + ", ping=" + ping
            + ", signalStrength=" + signalStrength + ", sameTime=" + sameTime
            + ", neighborhoodDrought=" + neighborhoodDrought + ", compatibilityPerformance="
            + compatibilityPerformance + ", webContinuity=" + webContinuity + ", apRelate="
            + apRelate + ", networkSafety=" + networkSafety + ", vmos=" + vmos + ", intranetTest="
            + intranetTest + ", interiorTest=" + interiorTest + ", fileDownloadTest="
            + fileDownloadTest + '}';
    }
}

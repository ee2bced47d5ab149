/*
 * ORMLite entity for the DialSettingItem table, holding one integer per test kind (ping, vmos,
 * file download, game and others), keyed by type. Every column sets useGetSet, so ORMLite reads
 * and writes values through the getters and setters rather than the fields; renaming or removing
 * an accessor breaks persistence for that column. Because type is the primary key, two items with
 * the same type map to the same row.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "DialSettingItem")
public class DialSettingItem {
    /**
     * id = true makes type a caller-assigned key rather than a generated one. As a primitive int
     * it cannot hold null, so an item whose type was never set saves with type 0.
     */
    @DatabaseField(canBeNull = true, id = true, columnName = "type", useGetSet = true)
    private int type;

    /**
     * This and the columns below are plain ints whose meaning is left to the code that reads and
     * writes them. Each one defaults to 0 when never set.
     */
    @DatabaseField(canBeNull = true, columnName = "ping", useGetSet = true)
    private int ping;

    @DatabaseField(canBeNull = true, columnName = "vmos", useGetSet = true)
    private int vmos;

    @DatabaseField(canBeNull = true, columnName = "sameTime", useGetSet = true)
    private int sameTime;

    @DatabaseField(canBeNull = true, columnName = "intranetTest", useGetSet = true)
    private int intranetTest;

    @DatabaseField(canBeNull = true, columnName = "fileDownloadTest", useGetSet = true)
    private int fileDownloadTest;

    @DatabaseField(canBeNull = true, columnName = "webContinuity", useGetSet = true)
    private int webContinuity;

    @DatabaseField(canBeNull = true, columnName = "neighborhoodDrought", useGetSet = true)
    private int neighborhoodDrought;

    @DatabaseField(canBeNull = true, columnName = "apRelate", useGetSet = true)
    private int apRelate;

    @DatabaseField(canBeNull = true, columnName = "gameTest", useGetSet = true)
    private int gameTest;

    @DatabaseField(canBeNull = true, columnName = "compatibilityPerformance", useGetSet = true)
    private int compatibilityPerformance;

    @DatabaseField(canBeNull = true, columnName = "signalStrength", useGetSet = true)
    private int signalStrength;

    /**
     * With useGetSet on every column, each getter below is also the path ORMLite uses to read that
     * column's value when saving.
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

    public int getGameTest() {
        return gameTest;
    }

    public int getIntranetTest() {
        return intranetTest;
    }

    public int getNeighborhoodDrought() {
        return neighborhoodDrought;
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

    /**
     * Likewise, ORMLite calls each setter below to fill a column's value when loading a row.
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

    public void setGameTest(int gameTest) {
        this.gameTest = gameTest;
    }

    public void setIntranetTest(int intranetTest) {
        this.intranetTest = intranetTest;
    }

    public void setNeighborhoodDrought(int neighborhoodDrought) {
        this.neighborhoodDrought = neighborhoodDrought;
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

    /**
     * ORMLite updates a row by its id, so changing type on a loaded item makes a later update
     * target the row with the new type instead of the original one.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVmos(int vmos) {
        this.vmos = vmos;
    }

    public void setWebContinuity(int webContinuity) {
        this.webContinuity = webContinuity;
    }
}

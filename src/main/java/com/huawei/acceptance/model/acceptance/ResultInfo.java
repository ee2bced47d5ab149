/*
 * Plain data holder for one roaming entry: the AP name, and the BSSID, network generation, route
 * and radio before and after the roam, plus the roam time, loss count, roam flag, ping details,
 * roam count and a background colour for the list row. It only stores values; no field is derived
 * from another.
 */
package com.huawei.acceptance.model.acceptance;

public class ResultInfo {
    private String apName;

    private String bssidBefore;

    private String netGenerationBefore;

    private String bssidAfter;

    private String netGenerationAfter;

    private String radioBefore;

    private String radioAfter;

    /**
     * 漫游耗时
     */
    private long roamTime;

    /**
     * Stored as int, while roamTime is a long; keep the setter types in step if one of them
     * changes.
     */
    private int lossTime;

    /**
     * 是否漫游
     */
    private boolean mIsRoam;

    /**
     * The ping details (TTL, time, byte count, address) are kept as strings, so any numeric
     * comparison needs parsing by the caller.
     */
    private String pingTtl;

    private String pingTime;

    private String pingByte;

    private String pingAddress;

    private int roamCount;

    /**
     * 记录漫游信息条目背景颜色，便于view处理，默认为透明色
     */
    private int showBackgroundColor;


    public int getRoamCount() {
        return roamCount;
    }

    public void setRoamCount(int roamCount) {
        this.roamCount = roamCount;
    }

    public String getPingAddress() {
        return pingAddress;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public String getPingByte() {
        return pingByte;
    }

    public void setPingByte(String pingByte) {
        this.pingByte = pingByte;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public String getPingTtl() {
        return pingTtl;
    }

    public void setPingTtl(String pingTtl) {
        this.pingTtl = pingTtl;
    }


    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public String getBssidBefore() {
        return bssidBefore;
    }

    public void setBssidBefore(String bssidBefore) {
        this.bssidBefore = bssidBefore;
    }

    public String getNetGenerationBefore() {
        return netGenerationBefore;
    }

    public void setNetGenerationBefore(String netGenerationBefore) {
        this.netGenerationBefore = netGenerationBefore;
    }

    public String getRouteBefore() {
        return routeBefore;
    }

    public void setRouteBefore(String routeBefore) {
        this.routeBefore = routeBefore;
    }

    public String getRadioBefore() {
        return radioBefore;
    }

    public void setRadioBefore(String radioBefore) {
        this.radioBefore = radioBefore;
    }

    public String getBssidAfter() {
        return bssidAfter;
    }

    public void setBssidAfter(String bssidAfter) {
        this.bssidAfter = bssidAfter;
    }

    public String getNetGenerationAfter() {
        return netGenerationAfter;
    }

    public void setNetGenerationAfter(String netGenerationAfter) {
        this.netGenerationAfter = netGenerationAfter;
    }

    public String getRouteAfter() {
        return routeAfter;
    }

    public void setRouteAfter(String routeAfter) {
        this.routeAfter = routeAfter;
    }

    public String getRadioAfter() {
        return radioAfter;
    }

    public void setRadioAfter(String radioAfter) {
        this.radioAfter = radioAfter;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public int getLossTime() {
        return lossTime;
    }

    public void setLossTime(int lossTime) {
        this.lossTime = lossTime;
    }

    /**
     * The accessors are named isRoam/setRoam while the field is mIsRoam, so bean-style tools see a
     * property called "roam".
     */
    public boolean isRoam() {
        return mIsRoam;
    }

    public void setRoam(boolean roam) {
        mIsRoam = roam;
    }

    /**
     * Declared after the methods, but Java field order does not matter; getRouteBefore and
     * setRouteBefore above read and write these fields.
     */
    private String routeBefore;

    private String routeAfter;

    /**
     * The default value 0 equals Color.TRANSPARENT on Android; any other ARGB int set here is
     * returned as is.
     */
    public int getShowBackgroundColor() {
        return showBackgroundColor;
    }

    public void setShowBackgroundColor(int showBackgroundColor) {
        this.showBackgroundColor = showBackgroundColor;
    }
}

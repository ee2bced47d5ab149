/*
 * A mutable holder for a set of long timing values and two boolean flags, with no logic of its
 * own. Callers set and read each value through plain accessors, and toString renders most of the
 * fields on one line. No method derives one value from another, so any totals or differences must
 * be computed by whoever fills the object.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

public class ApRelateParam {
    private long firstAssociating = 0L;
    private boolean isReconnexion = false;
    private long totalTime = 0L;
    private boolean isSuccess = true;
    private long scanTiming = 0L;
    private long endTiming = 0L;
    private long disconnectTime = 0L;
    /**
     * Durations from here down start at -1, while firstAssociating, totalTime and the timing
     * fields above start at 0. This keeps an unset duration apart from a measured zero, so a
     * caller summing or comparing these values must allow for -1.
     */
    private long scanTime = -1L;
    /**
     * The field keeps the spelling asociateTime, which is also its label in toString, while its
     * accessors are named getAssociateTime and setAssociateTime.
     */
    private long asociateTime = -1L;
    private long authenTime = -1L;
    private long keyTime = -1L;
    private long dhcpTime = -1L;
    private long otherTime = -1L;
    private long roamingTime = -1L;
    private long reconnectTime = -1L;
    /**
     * Unlike the durations above, this starts at 0, so an unset value reads as 0 rather than -1.
     */
    private long dhcpStartTime = 0;

    public long getFirstAssociating() {
        return firstAssociating;
    }

    public void setFirstAssociating(long firstAssociating) {
        this.firstAssociating = firstAssociating;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getEndTiming() {
        return endTiming;
    }

    public void setEndTiming(long endTiming) {
        this.endTiming = endTiming;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getAssociateTime() {
        return asociateTime;
    }

    public void setAssociateTime(long associateTime) {
        this.asociateTime = associateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public long getKeyTime() {
        return keyTime;
    }

    public void setKeyTime(long keyTime) {
        this.keyTime = keyTime;
    }

    public long getDhcpTime() {
        return dhcpTime;
    }

    public void setDhcpTime(long dhcpTime) {
        this.dhcpTime = dhcpTime;
    }

    public long getOtherTime() {
        return otherTime;
    }

    public void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    @Override
    public String toString() {
        return "ApRelateParam{" + "totalTime=" + totalTime + ", firstAssociating=" + firstAssociating + ", isSuccess="
            + isSuccess + ", scanTiming=" + scanTiming + ", endTiming=" + endTiming + ", disconnectTime="
            + disconnectTime + ", scanTime=" + scanTime + ", asociateTime=" + asociateTime + ", authenTime="
            + authenTime + ", getKeyTime=" + keyTime + ", dhcpTime=" + dhcpTime + ", otherTime=" + otherTime + '}';
    }

    public void setReconnectTime(long reconnectTime) {
        this.reconnectTime = reconnectTime;
    }

    public long getRoamingTime() {
        return roamingTime;
    }

    public void setRoamingTime(long roamingTime) {
        this.roamingTime = roamingTime;
    }

    public long getDhcpStartTime() {
        return dhcpStartTime;
    }

    public void setDhcpStartTime(long dhcpStartTime) {
        this.dhcpStartTime = dhcpStartTime;
    }
}

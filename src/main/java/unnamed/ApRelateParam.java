/*
 * Mutable holder for the timings of one access-point connection attempt: overall and elapsed
 * times, markers such as the first association, and per-phase durations for scan, association,
 * authentication, key exchange, DHCP, portal and roaming. Callers fill it through setters and read
 * selected values back through getters. Several fields are only set, or only read by toString,
 * within this class.
 */
package unnamed;

public class ApRelateParam {
    private long totalTime = 0;

    private long firstAssociating = 0;

    private boolean associatedOnce = false;

    /**
     * No setter in this class changes this flag, so toString always prints isSuccess=true.
     */
    private boolean isSuccess = true;

    private long scanTiming = 0;

    private long endTiming = 0;

    private long disconnectTime = 0;

    /**
     * Per-phase durations start at -1, unlike the counters and timestamps above, so an unset phase
     * can be told apart from one that took zero.
     */
    private long scanTime = -1;


    private long associateTime = -1;

    private long authenTime = -1;

    private long keyTime = -1;

    private long dhcpTime = -1;

    private long otherTime = -1;
    // 认证
    private long portalTime = -1;
    // 漫游切换时间
    private long roamTime = -1;

    private long elapsedTime = 0;

    public long getAssociateTime() {
        return associateTime;
    }

    public long getAuthenTime() {
        return authenTime;
    }

    public long getDhcpTime() {
        return dhcpTime;
    }

    public long getEndTiming() {
        return endTiming;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getFirstAssociating() {
        return firstAssociating;
    }

    public long getKeyTime() {
        return keyTime;
    }

    public long getPortalTime() {
        return portalTime;
    }

    public long getOtherTime() {
        return otherTime;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setAssociateTime(long asociateTime) {
        this.associateTime = asociateTime;
    }

    public void setAuthenTime(long authenTime) {
        this.authenTime = authenTime;
    }

    public void setDhcpTime(long dhcpTime) {
        this.dhcpTime = dhcpTime;
    }

    public void setEndTiming(long endTiming) {
        this.endTiming = endTiming;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setFirstAssociating(long firstAssociating) {
        this.firstAssociating = firstAssociating;
    }

    public void setKeyTime(long keyTime) {
        this.keyTime = keyTime;
    }

    public void setPortalTime(long portalTime) {
        this.portalTime = portalTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    @Override
    public String toString() {
        // Labels are printed as written, for example asociateTime for associateTime and getKeyTime
        // for keyTime, so anything parsing this text must match them; associatedOnce, portalTime,
        // roamTime and elapsedTime are not included.
        return "ApRelateParam{" + "totalTime=" + totalTime + ", " + "firstAssociating=" + firstAssociating + ", "
            + "isSuccess=" + isSuccess + ", " + "scanTiming=" + scanTiming + ", " + "endTiming=" + endTiming + ", "
            + "disconnectTime=" + disconnectTime + ", " + "scanTime=" + scanTime + ", "
            + "asociateTime=" + associateTime + ", " + "authenTime=" + authenTime + ", " + "getKeyTime=" + keyTime
            + ", " + "dhcpTime=" + dhcpTime + ", " + "otherTime=" + otherTime + "}";
    }
}

package unnamed;

/**
 * What the roam message dialog shows of one roam: both APs, the lost pings and the switch time.
 */
public class RoamInfo {
    private String beforeRoamName;

    private String beforeBssid;

    private String beforeChannel;

    private int beforeRssi;

    private String afterRoamName;

    private String afterBssid;

    private String afterChannel;

    private int afterRssi;

    private int lossCount;

    private long roamTime;

    public String getBeforeRoamName() {
        return beforeRoamName;
    }

    public void setBeforeRoamName(String beforeRoamName) {
        this.beforeRoamName = beforeRoamName;
    }

    public String getBeforeBssid() {
        return beforeBssid;
    }

    public void setBeforeBssid(String beforeBssid) {
        this.beforeBssid = beforeBssid;
    }

    public String getBeforeChannel() {
        return beforeChannel;
    }

    public void setBeforeChannel(String beforeChannel) {
        this.beforeChannel = beforeChannel;
    }

    public int getBeforeRssi() {
        return beforeRssi;
    }

    public void setBeforeRssi(int beforeRssi) {
        this.beforeRssi = beforeRssi;
    }

    public String getAfterRoamName() {
        return afterRoamName;
    }

    public void setAfterRoamName(String afterRoamName) {
        this.afterRoamName = afterRoamName;
    }

    public String getAfterBssid() {
        return afterBssid;
    }

    public void setAfterBssid(String afterBssid) {
        this.afterBssid = afterBssid;
    }

    public String getAfterChannel() {
        return afterChannel;
    }

    public void setAfterChannel(String afterChannel) {
        this.afterChannel = afterChannel;
    }

    public int getAfterRssi() {
        return afterRssi;
    }

    public void setAfterRssi(int afterRssi) {
        this.afterRssi = afterRssi;
    }

    public int getLossCount() {
        return lossCount;
    }

    public void setLossCount(int lossCount) {
        this.lossCount = lossCount;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }
}

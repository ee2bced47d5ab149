/*
 * Carries the details of one roam between two access points in mutable fields that callers fill
 * through setters; nothing is checked or derived, so each value, null included, is kept exactly as
 * given.
 */
package unnamed;

/**
 * What the roam message dialog shows of one roam: both APs, the lost pings and the switch time.
 * The roam test screen also keeps the pings lost before the roam, the roam's date and position,
 * the ping tick at which it happened, the band of each AP and the device that tested.
 */
public class RoamInfo {
    /**
     * Fields named before describe the AP the device left and fields named after describe the AP
     * it joined, each with its name, BSSID, channel and signal.
     */
    private String beforeRoamName;

    private String beforeBssid;

    /**
     * Channels are kept as text while RSSI values are ints, so no parsing happens here.
     */
    private String beforeChannel;

    private int beforeRssi;

    private String afterRoamName;

    private String afterBssid;

    private String afterChannel;

    private int afterRssi;

    /**
     * Pings lost across the roam itself; pings lost earlier are kept apart in lossBefore, and this
     * class never sums the two.
     */
    private int lossCount;

    /**
     * Held as a long and returned unchanged; the class gives it no unit and converts nothing.
     */
    private long roamTime;

    private int lossBefore;

    /**
     * Both roam dates are strings, stored in whatever format the caller built.
     */
    private String roamDate;

    private String roamDateAfter;

    private int roamPointIndex;

    /**
     * Text rather than a number, so the caller formats the roam count before storing it.
     */
    private String roamCountText;

    private String ssid;

    private String netGenerationBefore;

    private String netGenerationAfter;

    private String note;

    private ReportInfo report;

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

    /**
     * No range check, so any int, a negative one too, is stored as given.
     */
    public void setLossCount(int lossCount) {
        this.lossCount = lossCount;
    }

    public long getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(long roamTime) {
        this.roamTime = roamTime;
    }

    public int getLossBefore() {
        return lossBefore;
    }

    public void setLossBefore(int lossBefore) {
        this.lossBefore = lossBefore;
    }

    public String getRoamDate() {
        return roamDate;
    }

    public void setRoamDate(String roamDate) {
        this.roamDate = roamDate;
    }

    public void setRoamDateAfter(String roamDateAfter) {
        this.roamDateAfter = roamDateAfter;
    }

    public int getRoamPointIndex() {
        return roamPointIndex;
    }

    public void setRoamPointIndex(int roamPointIndex) {
        this.roamPointIndex = roamPointIndex;
    }

    public String getRoamCountText() {
        return roamCountText;
    }

    public void setRoamCountText(String roamCountText) {
        this.roamCountText = roamCountText;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getNetGenerationBefore() {
        return netGenerationBefore;
    }

    public void setNetGenerationBefore(String netGenerationBefore) {
        this.netGenerationBefore = netGenerationBefore;
    }

    public void setNetGenerationAfter(String netGenerationAfter) {
        this.netGenerationAfter = netGenerationAfter;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Stores the caller's ReportInfo reference, not a copy, so later changes to that object show
     * through this holder.
     */
    public void setReport(ReportInfo report) {
        this.report = report;
    }
}

/*
 * Holds one station connected to a leader AP as plain fields. Each parser fills it through
 * whichever setter name it uses, and the screens read it back through their own getter names.
 * Aliases share one field, so the last setter called wins: setRate("a") followed by setSpeed("b")
 * leaves wirelessRate at "b".
 */
package unnamed;

import java.math.BigInteger;

/**
 * A terminal (station) connected to a leader AP, as read from the AP's replies and shown in the
 * device lists. Several setters and getters are other names of one value: the parsers of the
 * different AP kinds use different names.
 */
public class StationInfo {
    private String username;
    private String ip;
    private String mac;
    private String ssid;
    private String apName;
    /**
     * A boxed Integer, so getApId returns null until setApId is called.
     */
    private Integer apId;
    private String band;
    private String htMode;
    private String rfMode;
    private String signalStrength;
    private String wirelessRate;
    private String connectRate;
    private String channelUtilRate;
    private String interferenceRate;
    private int txRate;
    private int rxRate;
    /**
     * A BigInteger, so getUptime returns null until setOnlineTime is called.
     */
    private BigInteger onlineTime;
    private boolean currentDevice;
    private boolean blacklisted;
    private boolean antennaAlignShown;
    private boolean expanded;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * An alias of setUsername that differs only in the capital N; both write username.
     */
    public void setUserName(String username) {
        this.username = username;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns mac unchanged, as getMac and getRawMac also do; the three getters never differ.
     */
    public String getStaMac() {
        return mac;
    }

    public String getRawMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStaMac(String mac) {
        this.mac = mac;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getApName() {
        return apName;
    }

    /**
     * Shown as the AP the station is connected to.
     */
    public String getDetail() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public Integer getApId() {
        return apId;
    }

    /**
     * Takes an int that is boxed into the Integer field.
     */
    public void setApId(int apId) {
        this.apId = apId;
    }

    public String getBand() {
        return band;
    }

    /**
     * Returns band, the same value as getBand, whether it was set through setBand or setAssocBand.
     */
    public String getConnectType() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setAssocBand(String band) {
        this.band = band;
    }

    /**
     * Reads htMode, which only setHtMode writes; there is no separate bandwidth field.
     */
    public String getBandwidth() {
        return htMode;
    }

    public void setHtMode(String htMode) {
        this.htMode = htMode;
    }

    /**
     * Reads rfMode, which only setRfMode writes.
     */
    public String getWifiStandard() {
        return rfMode;
    }

    public void setRfMode(String rfMode) {
        this.rfMode = rfMode;
    }

    public String getRssiLevel() {
        return signalStrength;
    }

    /**
     * Returns the same string as getRssiLevel.
     */
    public String getSignalLevel() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    /**
     * An alias of setSignalStrength. The value is stored as the given string and is not converted
     * to a number.
     */
    public void setRssi(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    /**
     * The wireless tx/rx rate of the station.
     */
    public String getThroughput() {
        return wirelessRate;
    }

    public void setWirelessRate(String rate) {
        this.wirelessRate = rate;
    }

    /**
     * setWirelessRate, setRate and setSpeed all write wirelessRate, which getThroughput returns.
     */
    public void setRate(String rate) {
        this.wirelessRate = rate;
    }

    public void setSpeed(String rate) {
        this.wirelessRate = rate;
    }

    public String getConnectRate() {
        return connectRate;
    }

    public void setConnectRate(String connectRate) {
        this.connectRate = connectRate;
    }

    /**
     * An alias of setConnectRate.
     */
    public void setConnectSpeed(String connectRate) {
        this.connectRate = connectRate;
    }

    /**
     * Returns channelUtilRate, which is written by setChannelUtilRate or setChannelUtilization.
     */
    public String getCuRate() {
        return channelUtilRate;
    }

    public void setChannelUtilRate(String rate) {
        this.channelUtilRate = rate;
    }

    public void setChannelUtilization(String rate) {
        this.channelUtilRate = rate;
    }

    public String getInterferenceRate() {
        return interferenceRate;
    }

    public void setInterferenceRate(String rate) {
        this.interferenceRate = rate;
    }

    /**
     * An alias of setInterferenceRate.
     */
    public void setChannelInterfRate(String rate) {
        this.interferenceRate = rate;
    }

    public void setTxRate(int txRate) {
        this.txRate = txRate;
    }

    public void setRxRate(int rxRate) {
        this.rxRate = rxRate;
    }

    public BigInteger getUptime() {
        return onlineTime;
    }

    public void setOnlineTime(BigInteger onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * The phone running the app cannot put itself on the blacklist.
     */
    public boolean isBlockPrevented() {
        return currentDevice;
    }

    public void setCurrentDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * An alias of setCurrentDevice; both feed isBlockPrevented.
     */
    public void setSameDevice(boolean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public boolean isBlacklisted() {
        return blacklisted;
    }

    public boolean isAntennaAlignShown() {
        return antennaAlignShown;
    }

    /**
     * False until setExpanded is called.
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

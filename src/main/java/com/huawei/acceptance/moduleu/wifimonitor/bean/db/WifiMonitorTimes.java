/*
 * Stores the configuration for Wi-Fi monitor tests as one row of the ORMLite table
 * WifiMonitorTimes. Per-item time values sit beside up to three web and ping target addresses,
 * ping packet size, VMOS test settings and the internet test time. The rest is a set of four-level
 * threshold groups named Zero, Good, Excellent and Full for each measured item. Every accessor is
 * a plain read or write with no validation. Both JSON hooks pass data through untouched, so the
 * JSON form matches the field values.
 */
package com.huawei.acceptance.moduleu.wifimonitor.bean.db;

import com.huawei.acceptance.util.json.JsonConvertible;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorTimes")
public class WifiMonitorTimes implements JsonConvertible, Serializable {
    
    /**
     * ORMLite generates this key on create and writes it back into this field.
     */
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    
    /**
     * There are five per-item time ints, whose names match flags in WifiMonitorChecked. Nothing in
     * this class ties the two types together.
     */
    @DatabaseField(canBeNull = true, columnName = "signalTime")
    private int signalTime;
    
    @DatabaseField(canBeNull = true, columnName = "pingTime")
    private int pingTime;
    
    @DatabaseField(canBeNull = true, columnName = "internetTime")
    private int internetTime;
    
    @DatabaseField(canBeNull = true, columnName = "webConnectTime")
    private int webConnectTime;
    
    @DatabaseField(canBeNull = true, columnName = "apRelateTime")
    private int apRelateTime;
    
    @DatabaseField
    private String webAddress;

    @DatabaseField
    private String webAddressOther;

    @DatabaseField
    private String webAddressAnother;

    /**
     * These are three ping target slots in the same Address, Other, Another pattern. They are
     * stored independently, so clearing one leaves the others as they were.
     */
    @DatabaseField
    private String pingAddress;

    @DatabaseField
    private String pingAddressOther;

    @DatabaseField
    private String pingAddressAnother;

    /**
     * These are the four ping-loss levels, Zero, Good, Excellent and Full. The class stores
     * whatever is set and checks no ordering between them, so a grader reading them cannot rely on
     * Zero < Good < Excellent < Full.
     */
    @DatabaseField
    private int pingLostZero;

    @DatabaseField
    private int pingLostGood;

    @DatabaseField
    private int pingLostExcellent;

    @DatabaseField
    private int pingLostFull;

    /**
     * The ping-delay levels follow the same four-name pattern as ping loss, as plain ints with no
     * range or order check.
     */
    @DatabaseField
    private int pingDelayZero;

    @DatabaseField
    private int pingDelayGood;

    @DatabaseField
    private int pingDelayExcellent;

    @DatabaseField
    private int pingDelayFull;

    /**
     * The ping size is stored as given, and a new instance holds 0 until it is set.
     */
    @DatabaseField
    private int pingSize;

    /**
     * No constants for type are defined in this class, and a new instance holds 0.
     */
    @DatabaseField
    private int type;

    /**
     * The VMOS levels are floats, unlike the ping levels, so fractional levels keep their value.
     * For example, 3.5 is stored as 3.5, where an int column would need the caller to round.
     */
    @DatabaseField
    private float vmosTestZero;

    @DatabaseField
    private float vmosTestGood;

    @DatabaseField
    private float vmosTestExcellent;

    @DatabaseField
    private float vmosTestFull;

    /**
     * A single URL string, kept separately from vmosTestUrlPosition below.
     */
    @DatabaseField
    private String vmosTestUrl;

    /**
     * Duration and repeat count are independent ints with no unit or lower bound enforced here, so
     * 0 or negative values are saved as given.
     */
    @DatabaseField
    private int vmosTestDuration;

    @DatabaseField
    private int vmosTestTimes;

    /**
     * Nothing keeps this position in step with vmosTestUrl, so changing one leaves the other
     * unchanged.
     */
    @DatabaseField
    private int vmosTestUrlPosition;

    /**
     * The web-connect levels follow the same Zero, Good, Excellent and Full pattern, as ints.
     */
    @DatabaseField
    private int webConnectZero;

    @DatabaseField
    private int webConnectGood;

    @DatabaseField
    private int webConnectExcellent;

    @DatabaseField
    private int webConnectFull;

    /**
     * The AP-relate levels use the same four names, as ints, with no order check.
     */
    @DatabaseField
    private int apRelateZero;

    @DatabaseField
    private int apRelateGood;

    @DatabaseField
    private int apRelateExcellent;

    @DatabaseField
    private int apRelateFull;

    /**
     * The internet upload levels are floats, so values such as 1.5 survive without rounding.
     */
    @DatabaseField
    private float internetUploadZero;

    @DatabaseField
    private float internetUploadGood;

    @DatabaseField
    private float internetUploadExcellent;

    @DatabaseField
    private float internetUploadFull;

    /**
     * The download levels mirror the upload group and are stored as separate float columns.
     */
    @DatabaseField
    private float internetDownloadZero;

    @DatabaseField
    private float internetDownloadGood;

    @DatabaseField
    private float internetDownloadExcellent;

    @DatabaseField
    private float internetDownloadFull;

    /**
     * This is a separate column from internetTime above, and the two are read and written
     * independently.
     */
    @DatabaseField
    private int internetTestTime;

    /**
     * The adjacent-frequency group pairs a count with four int levels, and the count is not
     * checked against the levels.
     */
    @DatabaseField
    private int adjacentFrequencyCount;

    @DatabaseField
    private int adjacentFrequencyZero;

    @DatabaseField
    private int adjacentFrequencyGood;

    @DatabaseField
    private int adjacentFrequencyExcellent;

    @DatabaseField
    private int adjacentFrequencyFull;

    /**
     * The same-frequency group has the same shape as the adjacent-frequency group: a count plus
     * four int levels.
     */
    @DatabaseField
    private int sameFrequencyCount;

    @DatabaseField
    private int sameFrequencyZero;

    @DatabaseField
    private int sameFrequencyGood;

    @DatabaseField
    private int sameFrequencyExcellent;

    @DatabaseField
    private int sameFrequencyFull;

    /**
     * The signal-strength levels are ints stored exactly as set, so negative values pass through
     * unchanged.
     */
    @DatabaseField
    private int signalStrengthZero;

    @DatabaseField
    private int signalStrengthGood;

    @DatabaseField
    private int signalStrengthExcellent;

    @DatabaseField
    private int signalStrengthFull;

    /**
     * The accessors are ordered differently from the fields. Each one only copies a value, so
     * unordered or out-of-range levels reach the database as they are.
     */
    public int getVmosTestUrlPosition() {
        return vmosTestUrlPosition;
    }

    public void setVmosTestUrlPosition(int vmosTestUrlPosition) {
        this.vmosTestUrlPosition = vmosTestUrlPosition;
    }

    public int getVmosTestTimes() {
        return vmosTestTimes;
    }

    public void setVmosTestTimes(int vmosTestTimes) {
        this.vmosTestTimes = vmosTestTimes;
    }

    public int getVmosTestDuration() {
        return vmosTestDuration;
    }

    public void setVmosTestDuration(int vmosTestDuration) {
        this.vmosTestDuration = vmosTestDuration;
    }

    public String getVmosTestUrl() {
        return vmosTestUrl;
    }

    public void setVmosTestUrl(String vmosTestUrl) {
        this.vmosTestUrl = vmosTestUrl;
    }

    public float getVmosTestFull() {
        return vmosTestFull;
    }

    public void setVmosTestFull(float vmosTestFull) {
        this.vmosTestFull = vmosTestFull;
    }

    public float getVmosTestExcellent() {
        return vmosTestExcellent;
    }

    public void setVmosTestExcellent(float vmosTestExcellent) {
        this.vmosTestExcellent = vmosTestExcellent;
    }

    public float getVmosTestGood() {
        return vmosTestGood;
    }

    public void setVmosTestGood(float vmosTestGood) {
        this.vmosTestGood = vmosTestGood;
    }

    public float getVmosTestZero() {
        return vmosTestZero;
    }

    public void setVmosTestZero(float vmosTestZero) {
        this.vmosTestZero = vmosTestZero;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPingSize() {
        return pingSize;
    }

    public void setPingSize(int pingSize) {
        this.pingSize = pingSize;
    }

    public int getPingDelayFull() {
        return pingDelayFull;
    }

    public void setPingDelayFull(int pingDelayFull) {
        this.pingDelayFull = pingDelayFull;
    }

    /**
     * A plain read with no validation, like its neighbouring accessors.
     */
    public int getPingDelayExcellent() {
        
        return pingDelayExcellent;
    }
    
    public void setPingDelayExcellent(int pingDelayExcellent) {
        this.pingDelayExcellent = pingDelayExcellent;
    }
    
    public int getPingDelayGood() {
        return pingDelayGood;
    }
    
    public void setPingDelayGood(int pingDelayGood) {
        this.pingDelayGood = pingDelayGood;
    }
    
    public int getPingDelayZero() {
        return pingDelayZero;
    }
    
    public void setPingDelayZero(int pingDelayZero) {
        this.pingDelayZero = pingDelayZero;
    }
    
    public int getPingLostFull() {
        return pingLostFull;
    }
    
    public void setPingLostFull(int pingLostFull) {
        this.pingLostFull = pingLostFull;
    }
    
    public int getPingLostExcellent() {
        return pingLostExcellent;
    }
    
    public void setPingLostExcellent(int pingLostExcellent) {
        this.pingLostExcellent = pingLostExcellent;
    }
    
    public int getPingLostGood() {
        return pingLostGood;
    }
    
    public void setPingLostGood(int pingLostGood) {
        this.pingLostGood = pingLostGood;
    }
    
    public int getPingLostZero() {
        return pingLostZero;
    }
    
    public void setPingLostZero(int pingLostZero) {
        this.pingLostZero = pingLostZero;
    }
    
    public int getSignalStrengthFull() {
        return signalStrengthFull;
    }
    
    public void setSignalStrengthFull(int signalStrengthFull) {
        this.signalStrengthFull = signalStrengthFull;
    }
    
    public int getSignalStrengthExcellent() {
        return signalStrengthExcellent;
    }
    
    public void setSignalStrengthExcellent(int signalStrengthExcellent) {
        this.signalStrengthExcellent = signalStrengthExcellent;
    }
    
    public int getSignalStrengthGood() {
        return signalStrengthGood;
    }
    
    public void setSignalStrengthGood(int signalStrengthGood) {
        this.signalStrengthGood = signalStrengthGood;
    }
    
    public int getSignalStrengthZero() {
        return signalStrengthZero;
    }
    
    public void setSignalStrengthZero(int signalStrengthZero) {
        this.signalStrengthZero = signalStrengthZero;
    }
    
    /**
     * Returns the stored count, which is 0 on a new instance.
     */
    public int getSameFrequencyCount() {
        return sameFrequencyCount;
    }
    
    public void setSameFrequencyCount(int sameFrequencyCount) {
        this.sameFrequencyCount = sameFrequencyCount;
    }
    
    public int getSameFrequencyFull() {
        return sameFrequencyFull;
    }
    
    public void setSameFrequencyFull(int sameFrequencyFull) {
        this.sameFrequencyFull = sameFrequencyFull;
    }
    
    public int getSameFrequencyExcellent() {
        return sameFrequencyExcellent;
    }
    
    public void setSameFrequencyExcellent(int sameFrequencyExcellent) {
        this.sameFrequencyExcellent = sameFrequencyExcellent;
    }
    
    public int getSameFrequencyGood() {
        return sameFrequencyGood;
    }
    
    public void setSameFrequencyGood(int sameFrequencyGood) {
        this.sameFrequencyGood = sameFrequencyGood;
    }
    
    public int getSameFrequencyZero() {
        return sameFrequencyZero;
    }
    
    public void setSameFrequencyZero(int sameFrequencyZero) {
        this.sameFrequencyZero = sameFrequencyZero;
    }
    
    public int getAdjacentFrequencyCount() {
        return adjacentFrequencyCount;
    }
    
    public void setAdjacentFrequencyCount(int adjacentFrequencyCount) {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }
    
    public int getAdjacentFrequencyFull() {
        return adjacentFrequencyFull;
    }
    
    public void setAdjacentFrequencyFull(int adjacentFrequencyFull) {
        this.adjacentFrequencyFull = adjacentFrequencyFull;
    }
    
    public int getAdjacentFrequencyExcellent() {
        return adjacentFrequencyExcellent;
    }
    
    public void setAdjacentFrequencyExcellent(int adjacentFrequencyExcellent) {
        this.adjacentFrequencyExcellent = adjacentFrequencyExcellent;
    }
    
    public int getAdjacentFrequencyGood() {
        return adjacentFrequencyGood;
    }
    
    public void setAdjacentFrequencyGood(int adjacentFrequencyGood) {
        this.adjacentFrequencyGood = adjacentFrequencyGood;
    }
    
    public int getAdjacentFrequencyZero() {
        return adjacentFrequencyZero;
    }
    
    public void setAdjacentFrequencyZero(int adjacentFrequencyZero) {
        this.adjacentFrequencyZero = adjacentFrequencyZero;
    }
    
    /**
     * Returns internetTestTime, which is not internetTime.
     */
    public int getInternetTestTime() {
        return internetTestTime;
    }
    
    public void setInternetTestTime(int internetTestTime) {
        this.internetTestTime = internetTestTime;
    }
    
    public float getInternetUploadFull() {
        return internetUploadFull;
    }
    
    public void setInternetUploadFull(float internetUploadFull) {
        this.internetUploadFull = internetUploadFull;
    }
    
    public float getInternetUploadExcellent() {
        return internetUploadExcellent;
    }
    
    public void setInternetUploadExcellent(float internetUploadExcellent) {
        this.internetUploadExcellent = internetUploadExcellent;
    }
    
    public float getInternetUploadGood() {
        return internetUploadGood;
    }
    
    public void setInternetUploadGood(float internetUploadGood) {
        this.internetUploadGood = internetUploadGood;
    }
    
    public float getInternetUploadZero() {
        return internetUploadZero;
    }
    
    public void setInternetUploadZero(float internetUploadZero) {
        this.internetUploadZero = internetUploadZero;
    }
    
    public float getInternetDownloadFull() {
        return internetDownloadFull;
    }
    
    public void setInternetDownloadFull(float internetDownloadFull) {
        this.internetDownloadFull = internetDownloadFull;
    }
    
    public float getInternetDownloadExcellent() {
        return internetDownloadExcellent;
    }
    
    public void setInternetDownloadExcellent(float internetDownloadExcellent) {
        this.internetDownloadExcellent = internetDownloadExcellent;
    }
    
    public float getInternetDownloadGood() {
        return internetDownloadGood;
    }
    
    public void setInternetDownloadGood(float internetDownloadGood) {
        this.internetDownloadGood = internetDownloadGood;
    }
    
    public float getInternetDownloadZero() {
        return internetDownloadZero;
    }
    
    public void setInternetDownloadZero(float internetDownloadZero) {
        this.internetDownloadZero = internetDownloadZero;
    }
    
    public int getWebConnectFull() {
        return webConnectFull;
    }
    
    public void setWebConnectFull(int webConnectFull) {
        this.webConnectFull = webConnectFull;
    }
    
    public int getWebConnectExcellent() {
        return webConnectExcellent;
    }
    
    public void setWebConnectExcellent(int webConnectExcellent) {
        this.webConnectExcellent = webConnectExcellent;
    }
    
    public int getWebConnectGood() {
        return webConnectGood;
    }
    
    public void setWebConnectGood(int webConnectGood) {
        this.webConnectGood = webConnectGood;
    }
    
    public int getWebConnectZero() {
        return webConnectZero;
    }
    
    public void setWebConnectZero(int webConnectZero) {
        this.webConnectZero = webConnectZero;
    }
    
    public int getApRelateFull() {
        return apRelateFull;
    }
    
    public void setApRelateFull(int apRelateFull) {
        this.apRelateFull = apRelateFull;
    }
    
    public int getApRelateExcellent() {
        return apRelateExcellent;
    }
    
    public void setApRelateExcellent(int apRelateExcellent) {
        this.apRelateExcellent = apRelateExcellent;
    }
    
    public int getApRelateGood() {
        return apRelateGood;
    }
    
    public void setApRelateGood(int apRelateGood) {
        this.apRelateGood = apRelateGood;
    }
    
    public int getApRelateZero() {
        return apRelateZero;
    }
    
    public void setApRelateZero(int apRelateZero) {
        this.apRelateZero = apRelateZero;
    }
    
    /**
     * The second and third ping targets may be null, because no default is assigned here.
     */
    public String getPingAddressOther() {
        return pingAddressOther;
    }

    public void setPingAddressOther(String pingAddressOther) {
        this.pingAddressOther = pingAddressOther;
    }

    public String getPingAddressAnother() {
        return pingAddressAnother;
    }

    public void setPingAddressAnother(String pingAddressAnother) {
        this.pingAddressAnother = pingAddressAnother;
    }

    public String getPingAddress() {
        return pingAddress;
    }
    
    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }
    
    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public String getWebAddressOther() {
        return webAddressOther;
    }

    public void setWebAddressOther(String webAddressOther) {
        this.webAddressOther = webAddressOther;
    }

    public String getWebAddressAnother() {
        return webAddressAnother;
    }

    public void setWebAddressAnother(String webAddressAnother) {
        this.webAddressAnother = webAddressAnother;
    }

    /**
     * This returns 0 for an instance that has not yet been created through ORMLite, because the
     * generated id is only written back on create.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The time getters return the stored ints, which are 0 until they are set.
     */
    public int getSignalTime() {
        return signalTime;
    }
    
    public void setSignalTime(int signalTime) {
        this.signalTime = signalTime;
    }
    
    public int getPingTime() {
        return pingTime;
    }
    
    public void setPingTime(int pingTime) {
        this.pingTime = pingTime;
    }
    
    public int getInternetTime() {
        return internetTime;
    }
    
    public void setInternetTime(int internetTime) {
        this.internetTime = internetTime;
    }
    
    public int getWebConnectTime() {
        return webConnectTime;
    }
    
    public void setWebConnectTime(int webConnectTime) {
        this.webConnectTime = webConnectTime;
    }
    
    public int getApRelateTime() {
        return apRelateTime;
    }
    
    public void setApRelateTime(int apRelateTime) {
        this.apRelateTime = apRelateTime;
    }
    
    /**
     * No field needs rewriting, so this hook returns the object it receives unchanged.
     */
    @Override
    public JSONObject convertJSON(JSONObject json) {
        return json;
    }
    
    @Override
    public JSONObject restoreJSON(JSONObject json, int version) {
        return json;
    }

    /**
     * This is the fixed name for this type, built from the table name plus .txt.
     */
    @Override
    public String fileName() {
        return "WifiMonitorTimes.txt";
    }
}

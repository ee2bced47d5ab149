/*
 * Stores one set of WiFi monitoring test settings as an ORMLite row in table WifiMonitorTimes,
 * with a plain getter and setter for each column. The columns fall into test groups: ping, AP
 * association, signal strength, same-frequency and adjacent-frequency counts, web connect,
 * internet, intranet and VMOS. Most groups pair a time, count or duration value with four
 * thresholds suffixed Full, Zero, Excellent and Good. No method here checks or relates these
 * values. Callers read and write them directly, ORMLite persists them by column name, and
 * WifiMonitorTitle links to one such row through its times_id foreign column.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorTimes")
public class WifiMonitorTimes implements Serializable
{
    /**
     * ORMLite assigns this id when the row is created. It is the value that WifiMonitorTitle
     * stores in its times_id column to point at this row. As a primitive int it can never be null,
     * so canBeNull has no effect here.
     */
    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;

    /**
     * Plain int tag stored in column type. Nothing in this class reads or interprets its values.
     */
    @DatabaseField
    private int type;

    /**
     * The explicit column name equals the field name, so this behaves like the bare fields. An
     * unset primitive int is stored as 0, not null.
     */
    @DatabaseField(canBeNull = true, columnName = "pingTime")
    private int pingTime;

    @DatabaseField
    private int pingSize;

    /**
     * Start of the four ping delay thresholds. Full and Zero come first here, and Excellent and
     * Good follow after the Full loss threshold, but the four belong together. All four are ints.
     */
    @DatabaseField
    private int pingDelayFull;

    @DatabaseField
    private int pingDelayZero;

    /**
     * Loss thresholds are floats while delay thresholds are ints, so a loss value such as 0.5
     * keeps its fraction but a delay of 0.5 could not be stored.
     */
    @DatabaseField
    private float pingLostFull;

    @DatabaseField
    private int pingDelayExcellent;

    @DatabaseField
    private int pingDelayGood;

    @DatabaseField
    private float pingLostExcellent;

    @DatabaseField
    private float pingLostGood;

    @DatabaseField
    private float pingLostZero;

    /**
     * Up to three ping target strings. Each column is nullable by ORMLite default, and no format
     * or emptiness check is made before saving.
     */
    @DatabaseField
    private String pingAddress;

    @DatabaseField
    private String pingAddressOther;

    @DatabaseField
    private String pingAddressAnother;

    /**
     * AP association group: one time value plus four int thresholds, stored in the same Full,
     * Zero, Excellent, Good order as the other int groups.
     */
    @DatabaseField(canBeNull = true, columnName = "apRelateTime")
    private int apRelateTime;

    @DatabaseField
    private int apRelateFull;

    @DatabaseField
    private int apRelateZero;

    @DatabaseField
    private int apRelateExcellent;

    @DatabaseField
    private int apRelateGood;

    /**
     * Signal strength group: a time value and four int thresholds, laid out like the AP
     * association group.
     */
    @DatabaseField(canBeNull = true, columnName = "signalTime")
    private int signalTime;

    @DatabaseField
    private int signalStrengthFull;

    @DatabaseField
    private int signalStrengthZero;

    @DatabaseField
    private int signalStrengthExcellent;

    @DatabaseField
    private int signalStrengthGood;

    /**
     * Same-frequency group uses a count rather than a time as its lead value, followed by four int
     * thresholds. The adjacent-frequency group below repeats this exact layout.
     */
    @DatabaseField
    private int sameFrequencyCount;

    @DatabaseField
    private int sameFrequencyFull;

    @DatabaseField
    private int sameFrequencyZero;

    @DatabaseField
    private int sameFrequencyExcellent;

    @DatabaseField
    private int sameFrequencyGood;

    @DatabaseField
    private int adjacentFrequencyCount;

    @DatabaseField
    private int adjacentFrequencyFull;

    @DatabaseField
    private int adjacentFrequencyZero;

    @DatabaseField
    private int adjacentFrequencyExcellent;

    @DatabaseField
    private int adjacentFrequencyGood;

    /**
     * Web connect group: a time value, four int thresholds, then three nullable target address
     * strings, mirroring the ping group's three addresses.
     */
    @DatabaseField(canBeNull = true, columnName = "webConnectTime")
    private int webConnectTime;

    @DatabaseField
    private int webConnectFull;

    @DatabaseField
    private int webConnectZero;

    @DatabaseField
    private int webConnectExcellent;

    @DatabaseField
    private int webConnectGood;

    @DatabaseField
    private String webAddress;

    @DatabaseField
    private String webAddressOther;

    @DatabaseField
    private String webAddressAnother;

    /**
     * The internet group has two separate ints, internetTime and internetTestTime, both stored.
     * Nothing in this class ties one to the other.
     */
    @DatabaseField(canBeNull = true, columnName = "internetTime")
    private int internetTime;

    @DatabaseField
    private int internetTestTime;

    /**
     * Eight float internet thresholds, split into download and upload sets of Full, Zero,
     * Excellent and Good. Full and Zero for both directions come first, then Excellent and Good
     * per direction.
     */
    @DatabaseField
    private float internetDownloadFull;

    @DatabaseField
    private float internetUploadFull;

    @DatabaseField
    private float internetDownloadZero;

    @DatabaseField
    private float internetUploadZero;

    @DatabaseField
    private float internetDownloadExcellent;

    @DatabaseField
    private float internetDownloadGood;

    @DatabaseField
    private float internetUploadExcellent;

    @DatabaseField
    private float internetUploadGood;

    /**
     * 内网测试
     */

    @DatabaseField
    private String intranetTestUrl;

    /**
     * Intranet test parameters stored as ints next to the URL above. No range check exists, so
     * zero or negative values are saved as given.
     */
    @DatabaseField
    private int intranetTestDuration;

    @DatabaseField
    private int intranetTestBandwidth;

    @DatabaseField
    private int intranetTestInterval;

    /**
     * Eight float intranet thresholds, in the same order and split as the internet thresholds
     * above.
     */
    @DatabaseField
    private float intranetDownloadFull;

    @DatabaseField
    private float intranetUploadFull;

    @DatabaseField
    private float intranetDownloadZero;

    @DatabaseField
    private float intranetUploadZero;

    @DatabaseField
    private float intranetDownloadExcellent;

    @DatabaseField
    private float intranetDownloadGood;

    @DatabaseField
    private float intranetUploadExcellent;

    @DatabaseField
    private float intranetUploadGood;

    /**
     * VMOS
     */
    
    @DatabaseField
    private String vmosTestUrl;
    /**
     * VMOS run settings: a repeat count and a duration, both plain ints with no range check.
     */
    @DatabaseField
    private int vmosTestTimes;
    @DatabaseField
    private int vmosTestDuration;
    /**
     * Four float VMOS thresholds, the same Full, Zero, Excellent, Good set as the other groups.
     */
    @DatabaseField
    private float vmosTestFull;
    @DatabaseField
    private float vmosTestZero;
    @DatabaseField
    private float vmosTestExcellent;
    @DatabaseField
    private float vmosTestGood;
    /**
     * Int position stored beside vmosTestUrl. Nothing in this class uses it to pick from, or check
     * it against, that URL.
     */
    @DatabaseField
    private int vmosTestUrlPosition;

    /**
     * The initializer gives each new object 5. A row read from the database replaces it with the
     * stored value. The column is named internet_interval, unlike the field, so raw queries must
     * use the underscored name.
     */
    @DatabaseField(canBeNull = true, columnName = "internet_interval")
    private int internetInterval = 5;

    /**
     * Every getter and setter from here on only reads or assigns its field, with no validation.
     * Any value, including negatives or null strings, is accepted and later persisted as is.
     */
    public int getAdjacentFrequencyCount()
    {
        return adjacentFrequencyCount;
    }

    public int getAdjacentFrequencyExcellent()
    {
        return adjacentFrequencyExcellent;
    }

    public int getAdjacentFrequencyFull()
    {
        return adjacentFrequencyFull;
    }

    public int getAdjacentFrequencyGood()
    {
        return adjacentFrequencyGood;
    }

    public int getAdjacentFrequencyZero()
    {
        return adjacentFrequencyZero;
    }

    public int getApRelateExcellent()
    {
        return apRelateExcellent;
    }

    public int getApRelateFull()
    {
        return apRelateFull;
    }

    public int getApRelateGood()
    {
        return apRelateGood;
    }

    public int getApRelateTime()
    {
        return apRelateTime;
    }

    public int getApRelateZero()
    {
        return apRelateZero;
    }

    /**
     * Returns 0 for an object not yet created in the database, and the ORMLite-generated id
     * afterwards.
     */
    public int getId()
    {
        return id;
    }

    public float getInternetDownloadExcellent()
    {
        return internetDownloadExcellent;
    }

    public float getInternetDownloadFull()
    {
        return internetDownloadFull;
    }

    public float getInternetDownloadGood()
    {
        return internetDownloadGood;
    }

    public float getInternetDownloadZero()
    {
        return internetDownloadZero;
    }

    public int getInternetTestTime()
    {
        return internetTestTime;
    }

    public int getInternetTime()
    {
        return internetTime;
    }

    public float getInternetUploadExcellent()
    {
        return internetUploadExcellent;
    }

    public float getInternetUploadFull()
    {
        return internetUploadFull;
    }

    public float getInternetUploadGood()
    {
        return internetUploadGood;
    }

    public float getInternetUploadZero()
    {
        return internetUploadZero;
    }

    public float getIntranetDownloadExcellent()
    {
        return intranetDownloadExcellent;
    }

    public float getIntranetDownloadFull()
    {
        return intranetDownloadFull;
    }

    public float getIntranetDownloadGood()
    {
        return intranetDownloadGood;
    }

    public float getIntranetDownloadZero()
    {
        return intranetDownloadZero;
    }

    public int getIntranetTestBandwidth()
    {
        return intranetTestBandwidth;
    }

    public int getIntranetTestDuration()
    {
        return intranetTestDuration;
    }

    public int getIntranetTestInterval()
    {
        return intranetTestInterval;
    }

    public String getIntranetTestUrl()
    {
        return intranetTestUrl;
    }

    public float getIntranetUploadExcellent()
    {
        return intranetUploadExcellent;
    }

    public float getIntranetUploadFull()
    {
        return intranetUploadFull;
    }

    public float getIntranetUploadGood()
    {
        return intranetUploadGood;
    }

    public float getIntranetUploadZero()
    {
        return intranetUploadZero;
    }

    public String getPingAddress()
    {
        return pingAddress;
    }

    public String getPingAddressAnother()
    {
        return pingAddressAnother;
    }

    public String getPingAddressOther()
    {
        return pingAddressOther;
    }

    public int getPingDelayExcellent()
    {
        return pingDelayExcellent;
    }

    public int getPingDelayFull()
    {
        return pingDelayFull;
    }

    public int getPingDelayGood()
    {
        return pingDelayGood;
    }

    public int getPingDelayZero()
    {
        return pingDelayZero;
    }

    public float getPingLostExcellent()
    {
        return pingLostExcellent;
    }

    public float getPingLostFull()
    {
        return pingLostFull;
    }

    public float getPingLostGood()
    {
        return pingLostGood;
    }

    public float getPingLostZero()
    {
        return pingLostZero;
    }

    public int getPingSize()
    {
        return pingSize;
    }

    public int getPingTime()
    {
        return pingTime;
    }

    public int getSameFrequencyCount()
    {
        return sameFrequencyCount;
    }

    public int getSameFrequencyExcellent()
    {
        return sameFrequencyExcellent;
    }

    public int getSameFrequencyFull()
    {
        return sameFrequencyFull;
    }

    public int getSameFrequencyGood()
    {
        return sameFrequencyGood;
    }

    public int getSameFrequencyZero()
    {
        return sameFrequencyZero;
    }

    public int getSignalStrengthExcellent()
    {
        return signalStrengthExcellent;
    }

    public int getSignalStrengthFull()
    {
        return signalStrengthFull;
    }

    public int getSignalStrengthGood()
    {
        return signalStrengthGood;
    }

    public int getSignalStrengthZero()
    {
        return signalStrengthZero;
    }

    public int getSignalTime()
    {
        return signalTime;
    }

    public int getType()
    {
        return type;
    }

    public void setAdjacentFrequencyCount(int adjacentFrequencyCount)
    {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }

    public void setAdjacentFrequencyExcellent(int adjacentFrequencyExcellent)
    {
        this.adjacentFrequencyExcellent = adjacentFrequencyExcellent;
    }

    public void setAdjacentFrequencyFull(int adjacentFrequencyFull)
    {
        this.adjacentFrequencyFull = adjacentFrequencyFull;
    }

    public void setAdjacentFrequencyGood(int adjacentFrequencyGood)
    {
        this.adjacentFrequencyGood = adjacentFrequencyGood;
    }

    public void setAdjacentFrequencyZero(int adjacentFrequencyZero)
    {
        this.adjacentFrequencyZero = adjacentFrequencyZero;
    }

    public void setApRelateExcellent(int apRelateExcellent)
    {
        this.apRelateExcellent = apRelateExcellent;
    }

    public void setApRelateFull(int apRelateFull)
    {
        this.apRelateFull = apRelateFull;
    }

    public void setApRelateGood(int apRelateGood)
    {
        this.apRelateGood = apRelateGood;
    }

    public void setApRelateTime(int apRelateTime)
    {
        this.apRelateTime = apRelateTime;
    }

    public void setApRelateZero(int apRelateZero)
    {
        this.apRelateZero = apRelateZero;
    }

    /**
     * ORMLite locates the row by this id on update and delete, so the id must match a stored row's
     * id for those calls to affect it.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public void setInternetDownloadExcellent(float internetDownloadExcellent)
    {
        this.internetDownloadExcellent = internetDownloadExcellent;
    }

    public void setInternetDownloadFull(float internetDownloadFull)
    {
        this.internetDownloadFull = internetDownloadFull;
    }

    public void setInternetDownloadGood(float internetDownloadGood)
    {
        this.internetDownloadGood = internetDownloadGood;
    }

    public void setInternetDownloadZero(float internetDownloadZero)
    {
        this.internetDownloadZero = internetDownloadZero;
    }

    public void setInternetTestTime(int internetTestTime)
    {
        this.internetTestTime = internetTestTime;
    }

    public void setInternetTime(int internetTime)
    {
        this.internetTime = internetTime;
    }

    public void setInternetUploadExcellent(float internetUploadExcellent)
    {
        this.internetUploadExcellent = internetUploadExcellent;
    }

    public void setInternetUploadFull(float internetUploadFull)
    {
        this.internetUploadFull = internetUploadFull;
    }

    public void setInternetUploadGood(float internetUploadGood)
    {
        this.internetUploadGood = internetUploadGood;
    }

    public void setInternetUploadZero(float internetUploadZero)
    {
        this.internetUploadZero = internetUploadZero;
    }

    public void setIntranetDownloadExcellent(float intranetDownloadExcellent)
    {
        this.intranetDownloadExcellent = intranetDownloadExcellent;
    }

    public void setIntranetDownloadFull(float intranetDownloadFull)
    {
        this.intranetDownloadFull = intranetDownloadFull;
    }

    public void setIntranetDownloadGood(float intranetDownloadGood)
    {
        this.intranetDownloadGood = intranetDownloadGood;
    }

    public void setIntranetDownloadZero(float intranetDownloadZero)
    {
        this.intranetDownloadZero = intranetDownloadZero;
    }

    public void setIntranetTestBandwidth(int intranetTestBandwidth)
    {
        this.intranetTestBandwidth = intranetTestBandwidth;
    }

    public void setIntranetTestDuration(int intranetTestDuration)
    {
        this.intranetTestDuration = intranetTestDuration;
    }

    public void setIntranetTestInterval(int intranetTestInterval)
    {
        this.intranetTestInterval = intranetTestInterval;
    }

    public void setIntranetTestUrl(String intranetTestUrl)
    {
        this.intranetTestUrl = intranetTestUrl;
    }

    public void setIntranetUploadExcellent(float intranetUploadExcellent)
    {
        this.intranetUploadExcellent = intranetUploadExcellent;
    }

    public void setIntranetUploadFull(float intranetUploadFull)
    {
        this.intranetUploadFull = intranetUploadFull;
    }

    public void setIntranetUploadGood(float intranetUploadGood)
    {
        this.intranetUploadGood = intranetUploadGood;
    }

    public void setIntranetUploadZero(float intranetUploadZero)
    {
        this.intranetUploadZero = intranetUploadZero;
    }

    public void setPingAddress(String pingAddress)
    {
        this.pingAddress = pingAddress;
    }

    public void setPingAddressAnother(String pingAddressAnother)
    {
        this.pingAddressAnother = pingAddressAnother;
    }

    public void setPingAddressOther(String pingAddressOther)
    {
        this.pingAddressOther = pingAddressOther;
    }

    public void setPingDelayExcellent(int pingDelayExcellent)
    {
        this.pingDelayExcellent = pingDelayExcellent;
    }

    public void setPingDelayFull(int pingDelayFull)
    {
        this.pingDelayFull = pingDelayFull;
    }

    public void setPingDelayGood(int pingDelayGood)
    {
        this.pingDelayGood = pingDelayGood;
    }

    public void setPingDelayZero(int pingDelayZero)
    {
        this.pingDelayZero = pingDelayZero;
    }

    public void setPingLostExcellent(float pingLostExcellent)
    {
        this.pingLostExcellent = pingLostExcellent;
    }

    public void setPingLostFull(float pingLostFull)
    {
        this.pingLostFull = pingLostFull;
    }

    public void setPingLostGood(float pingLostGood)
    {
        this.pingLostGood = pingLostGood;
    }

    public void setPingLostZero(float pingLostZero)
    {
        this.pingLostZero = pingLostZero;
    }

    public void setPingSize(int pingSize)
    {
        this.pingSize = pingSize;
    }

    public void setPingTime(int pingTime)
    {
        this.pingTime = pingTime;
    }

    public void setSameFrequencyCount(int sameFrequencyCount)
    {
        this.sameFrequencyCount = sameFrequencyCount;
    }

    public void setSameFrequencyExcellent(int sameFrequencyExcellent)
    {
        this.sameFrequencyExcellent = sameFrequencyExcellent;
    }

    public void setSameFrequencyFull(int sameFrequencyFull)
    {
        this.sameFrequencyFull = sameFrequencyFull;
    }

    public void setSameFrequencyGood(int sameFrequencyGood)
    {
        this.sameFrequencyGood = sameFrequencyGood;
    }

    public void setSameFrequencyZero(int sameFrequencyZero)
    {
        this.sameFrequencyZero = sameFrequencyZero;
    }

    public void setSignalStrengthExcellent(int signalStrengthExcellent)
    {
        this.signalStrengthExcellent = signalStrengthExcellent;
    }

    public void setSignalStrengthFull(int signalStrengthFull)
    {
        this.signalStrengthFull = signalStrengthFull;
    }

    public void setSignalStrengthGood(int signalStrengthGood)
    {
        this.signalStrengthGood = signalStrengthGood;
    }

    public void setSignalStrengthZero(int signalStrengthZero)
    {
        this.signalStrengthZero = signalStrengthZero;
    }

    public void setSignalTime(int signalTime)
    {
        this.signalTime = signalTime;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getWebConnectExcellent()
    {
        return webConnectExcellent;
    }

    public int getWebConnectFull()
    {
        return webConnectFull;
    }

    public int getWebConnectGood()
    {
        return webConnectGood;
    }

    public int getWebConnectTime()
    {
        return webConnectTime;
    }

    public int getWebConnectZero()
    {
        return webConnectZero;
    }

    public String getWebAddress()
    {
        return webAddress;
    }

    public String getWebAddressAnother()
    {
        return webAddressAnother;
    }

    public String getWebAddressOther()
    {
        return webAddressOther;
    }

    public void setWebConnectExcellent(int webConnectExcellent)
    {
        this.webConnectExcellent = webConnectExcellent;
    }

    public void setWebConnectFull(int webConnectFull)
    {
        this.webConnectFull = webConnectFull;
    }

    public void setWebConnectGood(int webConnectGood)
    {
        this.webConnectGood = webConnectGood;
    }

    public void setWebConnectTime(int webConnectTime)
    {
        this.webConnectTime = webConnectTime;
    }

    public void setWebConnectZero(int webConnectZero)
    {
        this.webConnectZero = webConnectZero;
    }

    public void setWebAddress(String webAddress)
    {
        this.webAddress = webAddress;
    }

    public void setWebAddressAnother(String webAddressAnother)
    {
        this.webAddressAnother = webAddressAnother;
    }

    public void setWebAddressOther(String webAddressOther)
    {
        this.webAddressOther = webAddressOther;
    }

    public String getVmosTestUrl()
    {
        return vmosTestUrl;
    }

    public void setVmosTestUrl(String vmosTestUrl)
    {
        this.vmosTestUrl = vmosTestUrl;
    }

    public int getVmosTestTimes()
    {
        return vmosTestTimes;
    }

    public void setVmosTestTimes(int vmosTestTimes)
    {
        this.vmosTestTimes = vmosTestTimes;
    }

    public int getVmosTestDuration()
    {
        return vmosTestDuration;
    }

    public void setVmosTestDuration(int vmosTestDuration)
    {
        this.vmosTestDuration = vmosTestDuration;
    }

    public float getVmosTestFull()
    {
        return vmosTestFull;
    }

    public void setVmosTestFull(float vmosTestFull)
    {
        this.vmosTestFull = vmosTestFull;
    }

    public float getVmosTestZero()
    {
        return vmosTestZero;
    }

    public void setVmosTestZero(float vmosTestZero)
    {
        this.vmosTestZero = vmosTestZero;
    }

    public float getVmosTestExcellent()
    {
        return vmosTestExcellent;
    }

    public void setVmosTestExcellent(float vmosTestExcellent)
    {
        this.vmosTestExcellent = vmosTestExcellent;
    }

    public float getVmosTestGood()
    {
        return vmosTestGood;
    }

    public void setVmosTestGood(float vmosTestGood)
    {
        this.vmosTestGood = vmosTestGood;
    }

    /**
     * Returns 5 for an object that was never loaded or set, because of the field initializer.
     */
    public int getInternetInterval()
    {
        return internetInterval;
    }

    public void setInternetInterval(int internetInterval)
    {
        this.internetInterval = internetInterval;
    }

    public int getVmosTestUrlPosition()
    {
        return vmosTestUrlPosition;
    }

    public void setVmosTestUrlPosition(int vmosTestUrlPosition)
    {
        this.vmosTestUrlPosition = vmosTestUrlPosition;
    }

    /**
     * Returns the passed object unchanged, and the body itself cannot throw. Unlike
     * WifiMonitorTitle.convertJSON it removes no keys, and a null argument comes back as null.
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException
    {
        return jsonObject;
    }

    /**
     * Also returns its input as is. The authorid argument is not read.
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int authorid) throws JSONException
    {
        return jsonObject;
    }

    /**
     * Constant name, the same for every instance: the table name with a .txt suffix.
     */
    public String fileName()
    {
        return "WifiMonitorTimes.txt";
    }
}

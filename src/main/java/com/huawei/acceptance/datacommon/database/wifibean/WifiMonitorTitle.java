/*
 * Persists a monitoring result header as an ORMLite row in table WifiMonitorTitle. It links an
 * address, time, score and type to one WifiMonitorChecked row and one WifiMonitorTimes row through
 * foreign-key columns. convertJSON strips those two linked objects from a JSON form.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "WifiMonitorTitle")
public class WifiMonitorTitle  implements Serializable
{
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;

    /**
     * The address and time columns are non-nullable, so both must be set before saving; ORMLite
     * rejects null in these columns on insert.
     */
    @DatabaseField(canBeNull = false, columnName = "address")
    private String address;

    @DatabaseField(canBeNull = true, columnName = "score")
    private int score;

    @DatabaseField(canBeNull = false, columnName = "time")
    private String time;

    @DatabaseField(canBeNull = false, columnName = "titleType")
    private int titleType;

    /**
     * Only the linked row's id goes into checked_id. foreignAutoRefresh makes ORMLite load the
     * full linked object whenever this title is read, and times_id below works the same way.
     */
    @DatabaseField(columnName = "checked_id", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorChecked wifiMonitorChecked;

    @DatabaseField(columnName = "times_id", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTimes wifiMonitorTimes;

    private String country;

    public String getAddress()
    {
        return address;
    }

    public String getCountry()
    {
        return country;
    }

    public int getId()
    {
        return id;
    }

    public int getScore()
    {
        return score;
    }

    public String getTime()
    {
        return time;
    }

    public int getTitleType()
    {
        return titleType;
    }

    public WifiMonitorChecked getWifiMonitorChecked()
    {
        return wifiMonitorChecked;
    }

    public WifiMonitorTimes getWifiMonitorTimes()
    {
        return wifiMonitorTimes;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setTitleType(int titleType)
    {
        this.titleType = titleType;
    }

    public void setWifiMonitorChecked(WifiMonitorChecked wifiMonitorChecked)
    {
        this.wifiMonitorChecked = wifiMonitorChecked;
    }

    public void setWifiMonitorTimes(WifiMonitorTimes wifiMonitorTimes)
    {
        this.wifiMonitorTimes = wifiMonitorTimes;
    }

    /**
     * Removes both nested-object keys in place on the given JSONObject and returns that same
     * object. remove ignores a key that is absent.
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException
    {
        jsonObject.remove("wifiMonitorChecked");
        jsonObject.remove("wifiMonitorTimes");
        return jsonObject;
    }

    public JSONObject restoreJSON(JSONObject jsonObject, int authorid) throws JSONException
    {
        return jsonObject;
    }

    public String fileName()
    {
        return "WifiMonitorTitle.txt";
    }
}

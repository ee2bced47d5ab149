/*
 * Maps one row of the RoamInfoMark table through ORMLite and takes part in JSON export through
 * JsonConvertible. Each row records a roam between two BSSIDs, with band, channel and signal
 * values before and after, a roam duration and an occurrence string, and an optional link to a
 * MarkerTitle row. Fields are filled by the setters, or by ORMLite when a row is loaded.
 * convertJSON and restoreJSON pass the markerTitle link to JsonFieldHelper under fixed key and id
 * names. fileName gives one fixed name for the exported records.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.bean;

import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.util.json.JsonConvertible;
import com.huawei.wlanapp.util.fileutil.JsonFieldHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "RoamInfoMark")
public class RoamInfoMark implements JsonConvertible, Serializable {
    /**
     * The database assigns this value when ORMLite creates the row, so a new object can leave it
     * at 0. setId lets a caller set it directly, and no getter is declared.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;
    @DatabaseField(columnName = "markIndex", canBeNull = false)
    private int markIndex;
    @DatabaseField(columnName = "index", canBeNull = false)
    private int index;
    /**
     * This is the only nullable text column. The other String columns are declared canBeNull =
     * false, so the table ORMLite defines makes them NOT NULL, and writing a row with any of them
     * null is refused by the database.
     */
    @DatabaseField(columnName = "ssid", canBeNull = true)
    private String ssid;
    @DatabaseField(columnName = "beforeBssid", canBeNull = false)
    private String beforeBssid;
    @DatabaseField(columnName = "afterBssid", canBeNull = false)
    private String afterBssid;
    /**
     * The column name and accessors keep the spelling beforFreBand. Queries or JSON that refer to
     * the column by name must use exactly that spelling.
     */
    @DatabaseField(columnName = "beforFreBand", canBeNull = false)
    private String beforFreBand;
    @DatabaseField(columnName = "afterFreBand", canBeNull = false)
    private String afterFreBand;
    @DatabaseField(columnName = "beforeChannel", canBeNull = false)
    private int beforeChannel;
    @DatabaseField(columnName = "afterChannel", canBeNull = false)
    private int afterChannel;
    @DatabaseField(columnName = "beforeSignal", canBeNull = false)
    private int beforeSignal;
    @DatabaseField(columnName = "afterSignal", canBeNull = false)
    private int afterSignal;
    @DatabaseField(columnName = "roamTime", canBeNull = false)
    private int roamTime;
    @DatabaseField(columnName = "occurTime", canBeNull = false)
    private String occurTime;
    /**
     * As a foreign field, ORMLite stores only the referenced MarkerTitle's id in the title_id
     * column. A loaded row holds a MarkerTitle with just its id filled in unless it is refreshed,
     * and null leaves the row without a title.
     */
    @DatabaseField(columnName = "title_id", foreign = true, canBeNull = true)
    private MarkerTitle markerTitle;

    public int getMarkIndex() {
        return markIndex;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBeforeBssid() {
        return beforeBssid;
    }

    public void setBeforeBssid(String beforeBssid) {
        this.beforeBssid = beforeBssid;
    }

    public String getAfterBssid() {
        return afterBssid;
    }

    public void setAfterBssid(String afterBssid) {
        this.afterBssid = afterBssid;
    }

    public String getBeforFreBand() {
        return beforFreBand;
    }

    public void setBeforFreBand(String beforFreBand) {
        this.beforFreBand = beforFreBand;
    }

    public String getAfterFreBand() {
        return afterFreBand;
    }

    public void setAfterFreBand(String afterFreBand) {
        this.afterFreBand = afterFreBand;
    }

    public int getBeforeChannel() {
        return beforeChannel;
    }

    public void setBeforeChannel(int beforeChannel) {
        this.beforeChannel = beforeChannel;
    }

    public int getAfterChannel() {
        return afterChannel;
    }

    public void setAfterChannel(int afterChannel) {
        this.afterChannel = afterChannel;
    }

    public int getBeforeSignal() {
        return beforeSignal;
    }

    public void setBeforeSignal(int beforeSignal) {
        this.beforeSignal = beforeSignal;
    }

    public int getAfterSignal() {
        return afterSignal;
    }

    public void setAfterSignal(int afterSignal) {
        this.afterSignal = afterSignal;
    }

    public int getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(int roamTime) {
        this.roamTime = roamTime;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle markerTitle) {
        this.markerTitle = markerTitle;
    }

    @Override
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JsonFieldHelper.convertForeignKey(jsonObject, "markerTitle", "markerTitle",
            "id");
        return jsonObject;
    }

    @Override
    public JSONObject restoreJSON(JSONObject jsonObject, int i)
        throws JSONException {
        JsonFieldHelper.restoreForeignKey(jsonObject, "markerTitle", "markerTitle",
            "id");
        return jsonObject;
    }

    @Override
    public String fileName() {
        return "RoamInfoMark.txt";
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Stores one roaming event tied to a marker in the RoamInfoMark table. A row holds the test round,
 * the BSSID, signal, channel and band before and after the roam, the marker index, when the roam
 * happened, the roam time and an optional SSID. Each row may reference a MarkerTitle through
 * title_id. For export and import, convertJSON and restoreJSON reshape only the markerTitle entry,
 * and fileName supplies a constant name.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "RoamInfoMark")
public class RoamInfoMark implements Serializable {

    /**
     * id
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;

    /**
     * 测试第几次
     */
    @DatabaseField(columnName = "index", canBeNull = false)
    private int index;

    /**
     * 漫游前的BSSID
     */
    @DatabaseField(columnName = "beforeBssid", canBeNull = false)
    private String beforeBssid;

    /**
     * 漫游后的BSSID
     */
    @DatabaseField(columnName = "afterBssid", canBeNull = false)
    private String afterBssid;

    /**
     * 漫游前的信号强度
     */
    @DatabaseField(columnName = "beforeSignal", canBeNull = false)
    private int beforeSignal;

    /**
     * 漫游后的信号强度
     */
    @DatabaseField(columnName = "afterSignal", canBeNull = false)
    private int afterSignal;

    /**
     * 漫游前的信道
     */
    @DatabaseField(columnName = "beforeChannel", canBeNull = false)
    private int beforeChannel;

    /**
     * 漫游后的信道
     */
    @DatabaseField(columnName = "afterChannel", canBeNull = false)
    private int afterChannel;

    /**
     * 漫游前的频段
     */
    @DatabaseField(columnName = "beforFreBand", canBeNull = false)
    private String beforFreBand;

    /**
     * 漫游后的频段
     */
    @DatabaseField(columnName = "afterFreBand", canBeNull = false)
    private String afterFreBand;

    /**
     * 标记点的索引
     */
    @DatabaseField(columnName = "markIndex", canBeNull = false)
    private int markIndex;

    /**
     * 发生的时刻
     */
    @DatabaseField(columnName = "occurTime", canBeNull = false)
    private String occurTime;

    /**
     * 漫游时间
     */
    @DatabaseField(columnName = "roamTime", canBeNull = false)
    private int roamTime;

    /**
     * Foreign link without foreignAutoRefresh. When a mark is loaded, ORMLite fills markerTitle
     * with an object carrying only its id, and the other MarkerTitle fields stay empty until that
     * title is refreshed or queried separately. A null value is allowed.
     */
    @DatabaseField(columnName = "title_id", foreign = true, canBeNull = true)
    private MarkerTitle markerTitle;

    /**
     * ssid。
     */
    @DatabaseField(columnName = "ssid", canBeNull = true)
    private String ssid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    /**
     * Frequency band is kept as text here, while RoamInfoEntity stores bands as int, so the two
     * cannot be used interchangeably without conversion.
     */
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

    public int getMarkIndex() {
        return markIndex;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    /**
     * Occurrence time is text, so any sorting by it depends on its string format.
     */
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

    public int getRoamTime() {
        return roamTime;
    }

    public void setRoamTime(int roamTime) {
        this.roamTime = roamTime;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Returns the same constant for every instance.
     */
    public String fileName() {
        return "RoamInfoMark.txt";
    }

    /**
     * Only the markerTitle entry is passed to JsonFieldUtils.convertField, keyed on the title's
     * id. Every other key is left as it was, and the same JSONObject is returned.
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        JsonFieldUtils.convertField(jsonObject, "markerTitle", "markerTitle", "id");
        return jsonObject;
    }

    /**
     * Mirror of convertJSON for markerTitle, again editing and returning the given object rather
     * than a copy.
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int version) throws JSONException {
        JsonFieldUtils.restoreField(jsonObject, "markerTitle", "markerTitle", "id");
        return jsonObject;
    }
}

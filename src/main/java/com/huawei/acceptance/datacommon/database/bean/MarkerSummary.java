/*
 * Holds a marker summary for ORMLite: pass rate and finish time as strings, a pass count, a point
 * value and a link to a MarkerTitle. Like MarkerLast, it offers a constant file name and JSON
 * hooks, but these handle only the markerTitle key.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

public class MarkerSummary implements Serializable {

    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;
    /**
     * Has no auto-refresh, so only the MarkerTitle id is filled in when a row is loaded.
     */
    @DatabaseField(canBeNull = true, foreign = true, columnName = "title_id")
    private MarkerTitle markerTitle;
    /**
     * passRate and finishTime are stored as text, unlike the long finishTime in MarkerLast.
     */
    @DatabaseField(canBeNull = true, columnName = "passRate")
    private String passRate;
    @DatabaseField(canBeNull = true, columnName = "passNum")
    private int passNum;
    @DatabaseField(canBeNull = true, columnName = "finishTime")
    private String finishTime;
    @DatabaseField(canBeNull = true, columnName = "point")
    private int point;

    public int getId() {
        return id;
    }

    public void setId(int mId) {
        this.id = mId;
    }

    public MarkerTitle getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(MarkerTitle mMarkerTitle) {
        this.markerTitle = mMarkerTitle;
    }

    public String getPassRate() {
        return passRate;
    }

    public void setPassRate(String mPassRate) {
        this.passRate = mPassRate;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int mPassNum) {
        this.passNum = mPassNum;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String mFinishTime) {
        this.finishTime = mFinishTime;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    private static final String FILE_NAME = "MarkerSummary.txt";
    /**
     * 文件名
     *
     * @return 文件名
     */
    public String fileName() {
        return FILE_NAME;
    }

    /**
     * 对象转JSON
     *
     * @param jsonObject JSON对象
     */
    public JSONObject convertJSON(JSONObject jsonObject) throws JSONException {
        // Changes jsonObject in place through the helper and returns the same instance.
        JsonFieldUtils.convertField(jsonObject, "markerTitle", "markerTitle", "id");
        return jsonObject;
    }

    /**
     * JSON转对象
     *
     * @param jsonObject JSON对象
     * @param mVersionCode 版本号
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int mVersionCode) throws JSONException {
        // mVersionCode is ignored; only the markerTitle key is restored, and the same object is
        // returned.
        JsonFieldUtils.restoreField(jsonObject, "markerTitle", "markerTitle", "id");
        return jsonObject;
    }
}

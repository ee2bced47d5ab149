/*
 * Maps the MarkerLast table through ORMLite. Each row is one marker with its score, status, start
 * and finish times, index and x/y coordinates, linked to a MarkerTitle and a WifiMonitorTitle.
 * Besides accessors, it offers a fixed file name and two JSON hooks. Both hooks pass the given
 * object to JsonFieldUtils for the markerTitle and wifiMonitorTitle keys, with "id" as the last
 * argument, and return that same object. Because the class is Serializable, default Java
 * serialization also writes both referenced title objects, which must themselves be serializable.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "MarkerLast")
public class MarkerLast implements Serializable {

    @DatabaseField(generatedId = true, canBeNull = true, columnName = "id")
    private int id;
    /**
     * A plain foreign field: a loaded row carries only the MarkerTitle id until it is refreshed.
     */
    @DatabaseField(foreign = true, canBeNull = true, columnName = "title_id")
    private MarkerTitle markerTitle;
    @DatabaseField(canBeNull = false, columnName = "score")
    private int score;
    @DatabaseField(canBeNull = false, columnName = "status")
    private int status;
    @DatabaseField(canBeNull = false, columnName = "finishTime")
    private long finishTime;
    @DatabaseField(canBeNull = false, columnName = "startTime")
    private long startTime;
    @DatabaseField(canBeNull = false, columnName = "index")
    private int index;
    @DatabaseField(canBeNull = false, columnName = "pointX")
    private float pointX;
    @DatabaseField(canBeNull = false, columnName = "pointY")
    private float pointY;
    /**
     * foreignAutoRefresh makes ORMLite query the whole WifiMonitorTitle each time a MarkerLast is
     * loaded, unlike markerTitle above.
     */
    @DatabaseField(columnName = "wifiMonitorTitle", foreign = true, foreignAutoRefresh = true)
    private WifiMonitorTitle wifiMonitorTitle;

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

    public int getScore() {
        return score;
    }

    public void setScore(int mScore) {
        this.score = mScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int mStatus) {
        this.status = mStatus;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long mFinishTime) {
        this.finishTime = mFinishTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long mStartTime) {
        this.startTime = mStartTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int mIndex) {
        this.index = mIndex;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float mPointX) {
        this.pointX = mPointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float mPointY) {
        this.pointY = mPointY;
    }

    /**
     * Shared by all instances, and fileName returns it whatever the bean holds.
     */
    private static final String FILE_NAME = "MarkerLast.txt";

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
        // jsonObject is modified in place and also returned, so callers can use either reference.
        JsonFieldUtils.convertField(jsonObject, "markerTitle", "markerTitle", "id");
        JsonFieldUtils.convertField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    /**
     * JSON转对象
     *
     * @param jsonObject JSON对象
     * @param mVersionCode 版本号
     */
    public JSONObject restoreJSON(JSONObject jsonObject, int mVersionCode) throws JSONException {
        // mVersionCode is not read, so the same two keys are restored for every version.
        JsonFieldUtils.restoreField(jsonObject, "markerTitle", "markerTitle", "id");
        JsonFieldUtils.restoreField(jsonObject, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return jsonObject;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(
            WifiMonitorTitle mWifiMonitorTitle) {
        this.wifiMonitorTitle = mWifiMonitorTitle;
    }
}

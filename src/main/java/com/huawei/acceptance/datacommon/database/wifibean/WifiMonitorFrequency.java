/*
 * Stores one channel-interference evaluation per row of the WifiMonitorFrequency table, linked to
 * a WifiMonitorTitle by title_id and classified by saveType. convertJSON and restoreJSON each pass
 * the wifiMonitorTitle field and the key id to JsonFieldUtils, then return the same object they
 * received. fileName returns the fixed name WifiMonitorFrequency.txt. WifiMonitorFrequencySignal
 * rows point back to these rows through their own foreign key.
 */
package com.huawei.acceptance.datacommon.database.wifibean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldUtils;

@DatabaseTable(tableName = "WifiMonitorFrequency")
public class WifiMonitorFrequency implements Serializable {
    /**
     * These static accessors expose the saveType codes, so callers can compare getSaveType()
     * against ADJUEST_FREQUENCY (2) or SAME_FREQUENCY (1).
     */
    public static int getAdjuestFrequency() {
		return ADJUEST_FREQUENCY;
	}

	public static int getSameFrequency() {
		return SAME_FREQUENCY;
	}

	public String fileName() {
        return "WifiMonitorFrequency.txt";
    }

    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true)
    private int id;
    @DatabaseField(columnName = "title_id", canBeNull = true, foreign = true)
    private WifiMonitorTitle wifiMonitorTitle;
    /**
     * The table declares -1 as this column's default, but the Java field itself starts at 0 until
     * it is set.
     */
    @DatabaseField(columnName = "recommendChScore", defaultValue = "-1")
    private int recommendChScore;// 最佳信道评级
    @DatabaseField(columnName = "maxScore", canBeNull = true)
    private int maxScore;// 最强信号
    @DatabaseField(columnName = "max", canBeNull = true)
    private int max;// 最大信道或者最小信道
    @DatabaseField(columnName = "score", canBeNull = true)
    private int score;// 最佳信道
    @DatabaseField(columnName = "num", canBeNull = true)
    private int num;// AP数量
    @DatabaseField(columnName = "success",canBeNull = false)
    private boolean success;

	/**
	 * This NOT NULL column holds SAME_FREQUENCY (1) or ADJUEST_FREQUENCY (2). setSaveType stores
	 * any int without checking, so a row whose type was never set saves 0, which matches neither
	 * constant.
	 */
	@DatabaseField(columnName = "saveType", canBeNull = false)
    private int saveType;//1 为同频干扰 2 为邻频干扰



	public static final int SAME_FREQUENCY = 1;

	public static final int ADJUEST_FREQUENCY = 2;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public WifiMonitorTitle getWifiMonitorTitle() {
        return wifiMonitorTitle;
    }

    public void setWifiMonitorTitle(WifiMonitorTitle wifiMonitorTitle) {
        this.wifiMonitorTitle = wifiMonitorTitle;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Works on the caller's object in place and returns that same reference, so the argument and
     * the result are one object.
     */
    public JSONObject convertJSON(JSONObject object) throws JSONException {
        JsonFieldUtils.convertField(object, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return object;
    }

    /**
     * Uses the same field and key names as convertJSON, so the two calls must be changed together.
     */
    public JSONObject restoreJSON(JSONObject object, int i) throws JSONException {
        JsonFieldUtils.restoreField(object, "wifiMonitorTitle", "wifiMonitorTitle", "id");
        return object;
    }

    public int getRecommendChScore() {
        return recommendChScore;
    }

    public void setRecommendChScore(int recommendChScore) {
        this.recommendChScore = recommendChScore;
    }

	public int getSaveType() {
		return saveType;
	}

	public void setSaveType(int saveType) {
		this.saveType = saveType;
	}
}

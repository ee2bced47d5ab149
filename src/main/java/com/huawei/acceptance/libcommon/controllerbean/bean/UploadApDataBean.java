/*
 * Holds one AP's placement and identity details and turns them into request bodies for the shared
 * HTTP request base type. getStringEntity builds a JSON object with every field plus fixed
 * defaults, while getHttpEntity builds a UTF-8 form body with only a subset of the fields and two
 * null-valued status pairs. The X and Y picture coordinates are rounded to one decimal place when
 * they are set, so both bodies carry the rounded values. getConditionUrl returns null, so this
 * request adds no condition part.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报AP数据
 */

public class UploadApDataBean extends BaseHttpRequest {
    /**
     * Shared logger that both body builders use for error messages.
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * esn值
     */
    private String apEsn;

    /**
     * 备注
     */
    private String apRemark;

    /**
     * ap显示名称
     */
    private String apName;

    /**
     * 图片位置 - X坐标
     */
    private double apRealX;

    /**
     * 图片位置 - y坐标
     */
    private double apRealY;

    /**
     * 添加ap唯一标识
     */
    private String planPointId;

    /**
     * 上报原因
     */
    private int reason;

    /**
     * 带内管理
     */
    private String manageVlan;

    /**
     * 上下联
     */
    private boolean trunk;

    /**
     * 楼层ID
     */
    private String floorId;

    /**
     * 经度
     */
    private double gisLon;

    /**
     * 纬度
     */
    private double gisLat;

    /**
     * mac地址
     */
    private String mac;

    public String getApEsn() {
        return apEsn;
    }

    public String getApName() {
        return apName;
    }

    /**
     * Returns the value as rounded by setApRealX, not the raw input; for example, after
     * setApRealX(3.14) this returns 3.1.
     */
    public double getApRealX() {
        return apRealX;
    }

    public double getApRealY() {
        return apRealY;
    }

    public String getApRemark() {
        return apRemark;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    public String getFloorId() {
        return floorId;
    }

    public double getGisLat() {
        return gisLat;
    }

    public double getGisLon() {
        return gisLon;
    }

    /**
     * Builds a form body of nine pairs in a fixed order: planPointId, apEsn, apRemark, apStatus,
     * apRealX, apRealY, reason, mac, apDeployStatus. apName, manageVlan, trunk, floorId and the
     * GIS coordinates are not sent this way, and doubles go through String.valueOf, so 12.3 is
     * sent as "12.3".
     */
    @Override
    public HttpEntity getHttpEntity() {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(16);

            // PLAN_POINT_ID
            nvps.add(new BasicNameValuePair("planPointId", planPointId));

            // esn地址
            nvps.add(new BasicNameValuePair("apEsn", apEsn));

            // 备注
            nvps.add(new BasicNameValuePair("apRemark", apRemark));

            // ap状态
            nvps.add(new BasicNameValuePair("apStatus", null));

            // 图片位置 - X坐标
            nvps.add(new BasicNameValuePair("apRealX", String.valueOf(apRealX)));

            // 图片位置 - y坐标
            nvps.add(new BasicNameValuePair("apRealY", String.valueOf(apRealY)));

            // 上报原因
            nvps.add(new BasicNameValuePair("reason", String.valueOf(reason)));

            // mac地址
            nvps.add(new BasicNameValuePair("mac", mac));

            // ap部署状态
            nvps.add(new BasicNameValuePair("apDeployStatus", null));

            // The UTF-8 charset constructor declares UnsupportedEncodingException, which is an
            // IOException; if it is raised, the error is logged and null is returned, so callers
            // must handle a null entity.
            return new UrlEncodedFormEntity(nvps, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
            return null;
        }
    }

    public String getMac() {
        return mac;
    }

    public String getManageVlan() {
        return manageVlan;
    }

    public String getPlanPointId() {
        return planPointId;
    }

    public int getReason() {
        return reason;
    }

    /**
     * Builds the JSON body from all thirteen fields, plus deviceId as an empty string and apStatus
     * and apDeployStatus as 0. A null string field makes org.json drop that key rather than write
     * null. A JSONException, such as one from a NaN or infinite coordinate, is logged, and the
     * partly filled object is still returned without the failing key or any key after it.
     */
    @Override
    public String getStringEntity() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("apEsn", apEsn);
            jsonObj.put("apName", apName);
            jsonObj.put("apRealX", apRealX);
            jsonObj.put("apRealY", apRealY);
            jsonObj.put("reason", reason);
            jsonObj.put("manageVlan", manageVlan);
            jsonObj.put("floorId", floorId);
            jsonObj.put("planPointId", planPointId);
            jsonObj.put("trunk", trunk);
            jsonObj.put("apRemark", apRemark);
            jsonObj.put("gisLon", gisLon);
            jsonObj.put("gisLat", gisLat);
            jsonObj.put("mac", mac);
            jsonObj.put("deviceId", "");
            jsonObj.put("apStatus", 0);
            jsonObj.put("apDeployStatus", 0);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        // Logged on every call, whether or not a JSONException occurred.
        LOGGER.log("error", "uploadApDataBean  finish------- ");
        return jsonObj.toString();
    }

    public boolean isTrunk() {
        return trunk;
    }

    public void setApEsn(String apEsn) {
        this.apEsn = apEsn;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    /**
     * Rounds half up to one decimal through a BigDecimal built from the exact binary value of the
     * double: 3.14 becomes 3.1 and 2.25 becomes 2.3, but 0.15 is stored just below 0.15 in binary
     * and so becomes 0.1. NaN or infinity makes the BigDecimal constructor throw
     * NumberFormatException, and the field keeps its old value.
     */
    public void setApRealX(double apRealX) {
        BigDecimal bigDecimal = new BigDecimal(apRealX);
        this.apRealX = bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Applies the same one-decimal half-up rounding as setApRealX to the Y coordinate.
     */
    public void setApRealY(double apRealY) {
        BigDecimal bigDecimal = new BigDecimal(apRealY);
        this.apRealY = bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public void setApRemark(String apRemark) {
        this.apRemark = apRemark;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setGisLat(double gisLat) {
        this.gisLat = gisLat;
    }

    public void setGisLon(double gisLon) {
        this.gisLon = gisLon;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManageVlan(String manageVlan) {
        this.manageVlan = manageVlan;
    }

    public void setPlanPointId(String planPointId) {
        this.planPointId = planPointId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    @Override
    public String toString() {
        return "UploadApDataBean{" + "apEsn='" + apEsn + '\'' + ", apRemark='" + apRemark + '\'' + ", apName='" + apName
            + '\'' + ", apRealX=" + apRealX + ", apRealY=" + apRealY + ", planPointId='" + planPointId + '\''
            + ", reason=" + reason + ", manageVlan='" + manageVlan + '\'' + ", trunk=" + trunk + ", floorId='" + floorId
            + '\'' + ", gisLon=" + gisLon + ", gisLat=" + gisLat + ", mac='" + mac + '\'' + '}';
    }
}

/*
 * Carries a floor id and a device type as request parameters, and holds the list of AP beans a
 * caller stores after a reply. The form entity sends floorNumber, floorId and floorName, with the
 * two names empty, but not deviceType, while the JSON string sends all four keys. pointList is
 * never read by either builder.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApStatusByFloorIdBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String floorId;

    private String deviceType;

    private List<ApStatusBean> pointList;

    public String getDeviceType() {
        return deviceType;
    }

    public String getFloorId() {
        return floorId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        StringEntity se = null;
        try {
            // 16 is only an initial capacity, and three pairs are added.
            List<NameValuePair> params = new ArrayList<>(16);
            params.add(new BasicNameValuePair("floorNumber", ""));
            params.add(new BasicNameValuePair("floorId", floorId));
            params.add(new BasicNameValuePair("floorName", ""));
            // UrlEncodedFormEntity throws UnsupportedEncodingException, an IOException, on an
            // unknown charset; in that case the error is logged and null is returned.
            se = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return se;
    }

    public List<ApStatusBean> getPointList() {
        return pointList;
    }

    @Override
    public String getStringEntity() {
        JSONObject object = new JSONObject();
        try {
            // org.json drops a key whose value is null, so an unset floorId or deviceType is left
            // out of the JSON rather than sent as null.
            object.put("floorId", floorId);
            object.put("deviceType", deviceType);
            object.put("floorNumber", "");
            object.put("floorName", "");
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return object.toString();
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setPointList(List<ApStatusBean> pointList) {
        this.pointList = pointList;
    }

    @Override
    public String getConditionUrl() {
        return null;
    }
}

/*
 * Describes a device-status query for one device group and turns it into a request body, either as
 * a JSON string or as a URL-encoded form. Both encodings take only deviceGroupId from this bean;
 * deviceType is always sent as "AP" and the building and floor fields as empty strings. The two
 * point lists and the deviceType field are plain holders that neither body builder reads, so
 * setting them does not change what is sent.
 */
package com.huawei.acceptance.libcommon.controllerbean;

import com.huawei.acceptance.libcommon.controllerbean.bean.DeviceStatusPlanPointBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.DeviceStatusRealPointBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatusBean extends BaseHttpRequest {

    private static final AppLogger LOGGER = AppLogger.getInstance();

    private List<DeviceStatusRealPointBean> realPointList;

    private List<DeviceStatusPlanPointBean> planPointList;

    private String deviceGroupId;

    private String deviceType;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Getter method for property <tt>planPointList</tt>.
     *
     * @return property value of planPointList
     */
    public List<DeviceStatusPlanPointBean> getPlanPointList() {
        return planPointList;
    }

    /**
     * Getter method for property <tt>realPointList</tt>.
     *
     * @return property value of realPointList
     */
    public List<DeviceStatusRealPointBean> getRealPointList() {
        return realPointList;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPlanPointList(List<DeviceStatusPlanPointBean> planPointList) {
        this.planPointList = planPointList;
    }

    public void setRealPointList(List<DeviceStatusRealPointBean> realPointList) {
        this.realPointList = realPointList;
    }


    @Override
    public String getConditionUrl() {
        // Always null: none of this bean's fields are turned into a URL condition.
        return null;
    }

    @Override
    public String getStringEntity() {
        JSONObject object = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so a null deviceGroupId leaves
            // that key out of the JSON instead of writing null.
            object.put("deviceGroupId", deviceGroupId);
            object.put("deviceType", "AP");
            object.put("floorId", "");
            object.put("buildingId", "");
            object.put("buildingName", "");
            object.put("floorNumber", "");
            object.put("floorName", "");
        } catch (JSONException e) {
            // On failure the object holds only the keys put before the error, and that partial
            // JSON is still returned.
            LOGGER.log("error", "getStringEntity error");
        }
        return object.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // A capacity of 16 leaves room for the seven pairs added below.
            List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>(16);
            pairs.add(new BasicNameValuePair("deviceType", "AP"));
            pairs.add(new BasicNameValuePair("deviceGroupId", this.deviceGroupId));
            pairs.add(new BasicNameValuePair("buildingName", ""));
            pairs.add(new BasicNameValuePair("buildingId", ""));
            pairs.add(new BasicNameValuePair("floorNumber", ""));
            pairs.add(new BasicNameValuePair("floorId", ""));
            pairs.add(new BasicNameValuePair("floorName", ""));
            // Pairs are form-encoded as UTF-8 in the order they were added, starting with
            // deviceType=AP and then deviceGroupId.
            return new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
        } catch (IOException e) {
            // The form entity constructor can throw UnsupportedEncodingException, which is an
            // IOException; on that path this logs and returns null, so callers get no entity.
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }
}

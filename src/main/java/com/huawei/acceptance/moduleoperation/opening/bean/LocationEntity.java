/*
 * Builds a request for the devices on one floor on top of BaseHttpRequest: getConditionUrl
 * supplies the query string and getHttpEntity the JSON body. The group, building, floor and
 * device-list fields feed both, so they must be set before either is read.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntity extends BaseHttpRequest {

    private static final int DEVICES_PAGE_SIZE = 200000;

    private String deviceGroupId;

    private String buildingId;

    private String floorId;

    private int pageIndex;

    private int pageSize;

    private List<String> deviceIdList;

    public String getBuildingId() {
        return buildingId;
    }

    /**
     * For floorId "f1" and pageIndex 1 this gives "?floorId=f1&pageIndex=1&pageSize=200000"; the
     * page size in the query is always 200000, and floorId is inserted without URL-encoding.
     */
    @Override
    public String getConditionUrl() {
        return "?" + "floorId=" +
                floorId + "&pageIndex=" +
                pageIndex + "&pageSize=200000";
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    public String getFloorId() {
        return floorId;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // With org.json, putting a null value removes the key, so an unset deviceGroupId,
        // buildingId or floorId is left out of the body; the buildingName, floorNumber and
        // floorName keys are always sent as empty strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceGroupId", deviceGroupId);
            jsonObject.put("buildingId", buildingId);
            jsonObject.put("buildingName", "");
            jsonObject.put("floorId", floorId);
            jsonObject.put("floorNumber", "");
            jsonObject.put("floorName", "");
            if (deviceIdList != null) {
                // Copies the ids into a JSON array at this moment; with a null list the key is
                // omitted.
                jsonObject.put("deviceIdList", new JSONArray(deviceIdList));
            }
            StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
            entity.setContentType("application/json");
            return entity;
        } catch (UnsupportedCharsetException e) {
            AppLogger.getInstance().error("getHttpEntity", "Exception");
        } catch (JSONException e) {
            AppLogger.getInstance().error("getHttpEntity", "error  ");
        }
        return null;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceIdList(List<String> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getStringEntity() {
        return "";
    }
}

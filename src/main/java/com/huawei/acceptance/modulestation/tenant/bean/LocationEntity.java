/*
 * Builds request data keyed by floor. getConditionUrl supplies the floor id and paging as a query
 * string, and getHttpEntity sends the group, building, floor and optional device ids as a UTF-8
 * JSON body. It implements RequestEntity directly instead of extending BaseHttpRequest, and
 * getStringEntity returns an empty string.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import unnamed.LogUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntity implements RequestEntity {

    /**
     * A fixed page size written into every query string in place of the pageSize field.
     */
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
     * Uses floorId and pageIndex as stored, without encoding or a +1 shift: floorId "f1" with
     * pageIndex 0 yields "?floorId=f1&pageIndex=0&pageSize=200000". An unset floorId appears as
     * "null".
     */
    @Override
    public String getConditionUrl() {
        return new StringBuffer("?").append("floorId").append("=").append(floorId).append("&").append("pageIndex")
                .append("=").append(pageIndex).append("&").append("pageSize").append("=").append
                        (DEVICES_PAGE_SIZE).toString();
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

    /**
     * The building name, floor number and floor name keys are always sent as empty strings.
     * deviceIdList is added only when it is non-null, as a JSONArray built from the list. Either
     * caught exception is logged and leads to a null return.
     */
    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceGroupId", deviceGroupId);
            jsonObject.put("buildingId", buildingId);
            jsonObject.put("buildingName", "");
            jsonObject.put("floorId", floorId);
            jsonObject.put("floorNumber", "");
            jsonObject.put("floorName", "");
            if (deviceIdList != null) {
                jsonObject.put("deviceIdList", new JSONArray(deviceIdList));
            }
            StringEntity s = new StringEntity(jsonObject.toString(), "UTF-8");
            s.setContentType("application/json");
            httpEntity = s;
        } catch (UnsupportedCharsetException e) {
            LogUtil.error("getHttpEntity", "Exception");
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity", "error  ");
        }
        return httpEntity;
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

    /**
     * Returns an empty string, so this request has no string body; its data goes through the URL
     * and getHttpEntity.
     */
    @Override public String getStringEntity() {
        return "";
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

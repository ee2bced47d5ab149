/*
 * Holds paging, filter and sort values for a device list query and serialises them to a JSON
 * string in getStringEntity. The page index, page size and sort setter override members of
 * BaseHttpRequest. The items list is static, so every instance shares it, and it is not part of
 * the JSON. The condition URL and HttpEntity are null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInformationBean extends BaseHttpRequest {

    private static final AppLogger LOGGER = AppLogger.getInstance();

    private int pageIndex;

    private int pageSize;

    private String neType;

    private String deviceType;

    private String siteId;

    private String sort;

    /**
     * Static, so setItems replaces the one list that every instance and caller sees through
     * getItems.
     */
    private static List<OrderItem> items;

    private String name;

    private String mac;

    public static List<OrderItem> getItems() {
        return items;
    }

    public static void setItems(List<OrderItem> items) {
        DeviceInformationBean.items = items;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getNeType() {
        return neType;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public String getSiteId() {
        return siteId;
    }

    @Override
    public String getStringEntity() {
        JSONObject postData = new JSONObject();
        String value = "";
        try {
            postData.put("pageIndex", pageIndex);
            postData.put("pageSize", pageSize);
            // JSONObject.put removes the key when the value is null, so unset string filters are
            // left out rather than sent as null. The two ints are always present: for example,
            // pageIndex 1, pageSize 20 and only siteId set give three keys.
            postData.put("neType", neType);
            postData.put("deviceType", deviceType);
            postData.put("siteId", getSiteId());
            postData.put("sort", sort);
            postData.put("name", name);
            postData.put("mac", mac);
            // Serialising inside the try means a JSONException leaves value as "", and the caller
            // receives that empty string after the error is logged.
            value = postData.toString();
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return value;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @Override
    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Lists the same fields as the JSON body, in readable form; the static items list is left out.
     */
    @Override
    public String toString() {
        return "DeviceInformationBean{" + "pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", neType='" + neType
            + '\'' + ", deviceType='" + deviceType + '\'' + ", siteId='" + siteId + '\'' + ", sort='" + sort + '\''
            + ", name='" + name + '\'' + ", mac='" + mac + '\'' + '}';
    }

    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

}

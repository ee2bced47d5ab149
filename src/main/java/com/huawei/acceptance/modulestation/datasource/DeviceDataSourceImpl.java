/*
 * Fetches device lists from the controller in two ways. queryDevices posts the query bean to the
 * mobile endpoint and lets HttpRequestUtil map the reply straight into a BaseResult of
 * DeviceDetailBean. queryApList sends a GET to the campus v3 endpoint as raw text, and read builds
 * the result by hand from it. read takes errcode, errmsg, totalRecords and the data array, and
 * parseDevice copies each array element into a bean. A null reply or malformed JSON gives errcode
 * "-1" with the remote-server flag false.
 */
package com.huawei.acceptance.modulestation.datasource;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.ApBeanV3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the controller's device lists. The mobile API writes a device as DeviceDetailBean does;
 * the campus API as a JSON object with id, name, esn, type (model), status (0 normal, 1 alarm,
 * 2 fault, 3 offline, 4 unregistered), ip, mac, version, the site it belongs to (siteId,
 * siteName) and its load figures.
 */
public class DeviceDataSourceImpl implements DeviceDataSource {
    static final String DEVICES_URL = "/controller/cloud/v2/mobile/devicemanager/devices";

    static final String AP_LIST_URL = "/controller/campus/v3/devices";

    @Override
    public BaseResult<DeviceDetailBean> queryDevices(ApBean query) {
        return HttpRequestUtil.requestResult(RestType.POST, DEVICES_URL, query, BaseResult.class, DeviceDetailBean.class);
    }

    /**
     * The APs of a site that the v3 query (site id, name, paging in the URL) asks for.
     */
    public BaseResult<DeviceDetailBean> queryApList(ApBeanV3 query) {
        return read(HttpRequestUtil.requestForString(RestType.GET, AP_LIST_URL, query));
    }

    /**
     * A null answer means the controller gave no reply; the result then carries only errcode "-1"
     * and remoteServerStats false, and no data list is set.
     */
    private BaseResult<DeviceDetailBean> read(String answer) {
        BaseResult<DeviceDetailBean> result = new BaseResult<>();
        if (answer == null) {
            result.setErrcode("-1");
            result.setRemoteServerStats(false);
            return result;
        }
        try {
            JSONObject json = new JSONObject(answer);
            // optString and optInt give "" and 0 for missing keys, so a reply lacking errmsg or
            // totalRecords still parses; errcode is kept exactly as the controller wrote it.
            result.setErrcode(json.optString("errcode"));
            result.setErrmsg(json.optString("errmsg"));
            result.setTotalRecords(json.optInt("totalRecords"));
            List<DeviceDetailBean> devices = new ArrayList<>();
            // A missing or non-array data key gives null here, so the loop is skipped and the
            // result gets an empty list. With three objects in data, there are three beans in the
            // same order. An element that is not an object makes getJSONObject throw, and the
            // whole reply then counts as failed.
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                DeviceDetailBean device = new DeviceDetailBean();
                parseDevice(device, data.getJSONObject(i));
                devices.add(device);
            }
            result.setData(devices);
        } catch (JSONException e) {
            // Any beans already parsed are discarded, because setData was not reached.
            result.setErrcode("-1");
            result.setRemoteServerStats(false);
        }
        return result;
    }

    /**
     * Copies a device of the controller's answer into the bean.
     */
    public void parseDevice(DeviceDetailBean device, JSONObject json) {
        // Every field uses opt getters, so a missing key becomes "" or 0 instead of an exception.
        device.setDeviceId(json.optString("id"));
        device.setDeviceName(json.optString("name"));
        device.setEsn(json.optString("esn"));
        // type fills both type and deviceModel; likewise deviceCategory fills both category and
        // neType.
        device.setType(json.optString("type"));
        device.setDeviceModel(json.optString("type"));
        device.setDeviceCategory(json.optString("deviceCategory"));
        device.setNeType(json.optString("deviceCategory"));
        // A missing status reads as 0, which the status codes above count as normal.
        device.setStatus(json.optInt("status"));
        device.setIp(json.optString("ip"));
        device.setMac(json.optString("mac"));
        device.setVersion(json.optString("version"));
        device.setDeviceGroupId(json.optString("siteId"));
        device.setDeviceGroupName(json.optString("siteName"));
        device.setUserNum(json.optLong("userNum"));
        // userNum is stored twice, as a number and as text; for example, 12 gives 12 and "12".
        device.setTerminalNumbers(String.valueOf(json.optLong("userNum")));
        device.setCpuRatio(json.optString("cpuRatio"));
        device.setMemoryRatio(json.optString("memoryRatio"));
        device.setStartupTime(json.optString("startupTime"));
        device.setRunTime(json.optString("runTime"));
        device.setRegisterTime(json.optString("registerTime"));
        device.setDescription(json.optString("description"));
        // Missing coordinates default to 0, and the double is narrowed to float.
        device.setGisLon((float) json.optDouble("gisLon", 0));
        device.setGisLat((float) json.optDouble("gisLat", 0));
    }
}

/*
 * Holds one AP's status and statistics through plain getters and setters, and also serves as the
 * AP list query. getConditionUrl() builds the query string from the tenant, group and name.
 * getHttpEntity() builds a JSON body from the group, tenant, mode, status, sort field, paging and
 * tag value. Before that body is sent, restoreArrays turns string values that hold whole JSON
 * array text into real arrays. The final text is kept in mypostData, so toString() shows the last
 * body built. getStringEntity() returns an empty string, so the body comes only from
 * getHttpEntity().
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.controllerbean.device.OrderItem;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ap bean
 *
 */
public class ApBean extends BaseHttpRequest {

    private String name; // 设备名称

    private String status; // 设备状态
    private String flowValue;
    private String esn;    // esn
    private String type;  // 型号
    private String version;   // 版本号
    private String ip;    // ip地址
    private String startupTime;  // 启动时间
    private String runTime;  // 运行时长
    private String deviceGroupId;  // ap类别ID
    private String deviceGroupName;  // ap类别名称
    private String gisLon;  // 经度
    private String gisLat;  // 维度
    private String building;
    private String floor;
    private String terminalNumbers;
    private String cpuRatio;
    private String memoryRatio;
    private String userNum;
    private String totalFlow;
    private String assSuccessRatio;
    private String offlineRatio;
    private String userStatisticOf2g; // 2.4G
    private String userStatisticOf5g; // 5.0G

    private String sort; // 排序

    private String tenantId; // 租户Id

    private int deviceNum;  // 设备总数

    private int faultDeviceNum; // 故障数量

    private int offlineDeviceNum; // 断站数量

    private int promptDeviceNum; // 提示设备数量

    private int normalDeviceNum; // 正常设备数量

    private int unRegisterDeviceNum; // 待注册设备数量

    private String querymode; // 查询模式

    private String sortField; // 排序字段

    private List<OrderItem> items; // 多字段排序使用

    private String tagValue;

    private boolean desc = true; // 多字段排序使用

    /**
     * Stays null until getHttpEntity() first gets past building the JSON text. Each later call
     * that gets that far overwrites it.
     */
    private String mypostData;   // 最近一次生成的请求体

    public String getAssSuccessRatio() {
        return assSuccessRatio;
    }

    /**
     * Scans each top-level key once, and nested objects are not visited. names() gives null for an
     * empty object, which is why the method returns early. A string is replaced only when all of
     * these hold: it starts with '[' and ends with ']', it parses as a JSONArray, and the array's
     * compact form equals the text with all whitespace removed. For example, "[1, 2]" strips to
     * "[1,2]", which matches, so it becomes an array. "[a]" parses leniently but prints as ["a"],
     * which differs, so the plain string stays.
     */
    private static void restoreArrays(JSONObject json) throws JSONException {
        JSONArray names = json.names();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            String key = names.getString(i);
            Object value = json.get(key);
            if (value instanceof String) {
                String text = (String) value;
                if (text.startsWith("[") && text.endsWith("]")) {
                    try {
                        JSONArray array = new JSONArray(text);
                        // Whitespace is stripped only from the original text. So an array whose
                        // elements contain spaces, such as ["a b"], never matches and stays a
                        // string.
                        if (array.toString().equals(text.replaceAll("\\s", ""))) {
                            json.put(key, array);
                        }
                    } catch (JSONException e) {
                        // not array text, keep the plain string
                    }
                }
            }
        }
    }

    /**
     * Always starts with '?', so with no tenant and no group the result is just "?". tenantId,
     * deviceGroupId and name each pass through encodeString before they are appended.
     */
    @Override
    public String getConditionUrl() {
        StringBuilder prefix = new StringBuilder();
        prefix.append('?');

        // tenantId不为空
        if (!StringUtil.isEmpty(tenantId)) {
            prefix.append("tenantId");
            prefix.append('=');
            prefix.append(encodeString(tenantId));
        }

        // tenantId不为空并且deviceGroupId不为空
        if (!StringUtil.isEmpty(tenantId) && !StringUtil.isEmpty(deviceGroupId)) {
            prefix.append('&');
            prefix.append("deviceGroupId");
            prefix.append('=');
            prefix.append(encodeString(deviceGroupId));
        }

        // tenantId为空并且deviceGroupId不为空
        if (StringUtil.isEmpty(tenantId) && !StringUtil.isEmpty(deviceGroupId)) {
            prefix.append('&');
            prefix.append("deviceGroupId");
            prefix.append('=');
            prefix.append(encodeString(deviceGroupId));
        }

        // tenantId为空并且deviceGroupId不为空并且name不为空
        if (StringUtil.isEmpty(tenantId) && !StringUtil.isEmpty(deviceGroupId) && !StringUtil.isEmpty(name)) {
            prefix.append('&');
            prefix.append("name");
            prefix.append('=');
            prefix.append(encodeString(name));
        }

        return prefix.toString();
    }

    public String getCpuRatio() {
        return cpuRatio;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public int getDeviceNum() {
        return deviceNum;
    }


    public String getEsn() {
        return esn;
    }

    public int getFaultDeviceNum() {
        return faultDeviceNum;
    }

    public String getFloor() {
        return floor;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public String getGisLon() {
        return gisLon;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Keys are added in a fixed order, but only some are guarded. deviceGroupId is skipped
        // when null, and tenantId and mode are skipped when null or empty. The other values are
        // put without checks, and org.json drops a key put with null, so an unset keyword, status,
        // sort field or tag value is simply absent. A JSONException or charset failure is logged
        // and null is returned.
        JSONObject json = new JSONObject();

        try {
            if (deviceGroupId != null) {
                json.put("deviceGroupId", deviceGroupId);
            }
            if (tenantId != null && !tenantId.equals("")) {
                json.put("tenantId", tenantId);
            }
            if (querymode != null && !querymode.equals("")) {
                json.put("mode", querymode);
                // In a mode query the group ID is sent a second time. With mode "m" and group
                // "g1", the body holds both "deviceGroupId":"g1" and "groupId":"g1".
                if (deviceGroupId != null) {
                    json.put("groupId", deviceGroupId);
                }
            }

            json.put("keyWord", getKeyword());
            // The language is fixed and cannot be changed through this bean.
            json.put("lang", "zh_CN");
            json.put("status", getStatus());
            json.put("sortField", getSortField());
            // Paging comes from the inherited getPageIndex() and getPageSize(), which ApBean does
            // not override, unlike getSort().
            json.put("pageIndex", getPageIndex());
            json.put("pageSize", getPageSize());
            json.put("tagValue", getTagValue());
            // Turns a string value holding array text back into a real JSON array. Example: status
            // "[1,2]" serializes as "status":"[1,2]" and becomes "status":[1,2]. Only string values
            // that are whole JSON arrays are changed.
            restoreArrays(json);
            // The text is recorded before the entity is created. So mypostData holds the body
            // after array restoration, even if creating the entity then fails.
            mypostData = json.toString();
            StringEntity entity = new StringEntity(mypostData, "UTF-8");
            // Marks the body as JSON. The charset given to the constructor sets how the bytes are
            // encoded.
            entity.setContentType("application/json");
            return entity;
        } catch (UnsupportedCharsetException | JSONException e) {
            AppLogger.getInstance().error("ApBean getHttpEntity", "getHttpEntity error");
            return null;
        }
    }

    public String getIp() {
        return ip;
    }

    public final List<OrderItem> getItems() {
        return items;
    }

    public String getMemoryRatio() {
        return memoryRatio;
    }

    public String getName() {
        return name;
    }

    public int getNormalDeviceNum() {
        return normalDeviceNum;
    }

    public int getOfflineDeviceNum() {
        return offlineDeviceNum;
    }

    public String getOfflineRatio() {
        return offlineRatio;
    }

    public int getPromptDeviceNum() {
        return promptDeviceNum;
    }

    /**
     * Sent as mode only when non-empty. A non-empty mode also makes the body repeat deviceGroupId
     * as groupId.
     */
    public String getQuerymode() {
        return querymode;
    }

    public String getRunTime() {
        return runTime;
    }

    /**
     * Overrides the base class accessor, so the sort value is read from the field declared here.
     */
    @Override
    public String getSort() {
        return sort;
    }

    public String getSortField() {
        return sortField;
    }

    public String getStartupTime() {
        return startupTime;
    }

    /**
     * Always empty, because the request body is produced only by getHttpEntity().
     */
    @Override
    public String getStringEntity() {
        return "";
    }

    /**
     * May hold a single value or JSON array text. In both cases getHttpEntity() puts it under the
     * status key.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Also passes through restoreArrays, so array text here is sent as a JSON array as well.
     */
    public String getTagValue() {
        return tagValue;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTerminalNumbers() {
        return terminalNumbers;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public String getType() {
        return type;
    }

    public int getUnRegisterDeviceNum() {
        return unRegisterDeviceNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUserStatisticOf2g() {
        return userStatisticOf2g;
    }

    public String getUserStatisticOf5g() {
        return userStatisticOf5g;
    }

    public String getVersion() {
        return version;
    }

    public final boolean isDesc() {
        return desc;
    }

    public void setAssSuccessRatio(String assSuccessRatio) {
        this.assSuccessRatio = assSuccessRatio;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCpuRatio(String cpuRatio) {
        this.cpuRatio = cpuRatio;
    }

    public final void setDesc(boolean desc) {
        this.desc = desc;
    }

    /**
     * The body includes this value whenever it is not null, even if it is empty. The query string
     * instead tests it with StringUtil.isEmpty.
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setFaultDeviceNum(int faultDeviceNum) {
        this.faultDeviceNum = faultDeviceNum;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFlowValue(String flowValue) {
        this.flowValue = flowValue;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public final void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public void setMemoryRatio(String memoryRatio) {
        this.memoryRatio = memoryRatio;
    }

    /**
     * Used only in the query string, and only when no tenant is set. It is not part of the JSON
     * body.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setNormalDeviceNum(int normalDeviceNum) {
        this.normalDeviceNum = normalDeviceNum;
    }

    public void setOfflineDeviceNum(int offlineDeviceNum) {
        this.offlineDeviceNum = offlineDeviceNum;
    }

    public void setOfflineRatio(String offlineRatio) {
        this.offlineRatio = offlineRatio;
    }

    public void setPromptDeviceNum(int promptDeviceNum) {
        this.promptDeviceNum = promptDeviceNum;
    }

    public void setQuerymode(String querymode) {
        this.querymode = querymode;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    /**
     * Paired with getSort(), so both the read and the write use the field declared here.
     */
    @Override
    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    /**
     * Setting a tenant changes the query string: name is then left out of it.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTerminalNumbers(String terminalNumbers) {
        this.terminalNumbers = terminalNumbers;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnRegisterDeviceNum(int unRegisterDeviceNum) {
        this.unRegisterDeviceNum = unRegisterDeviceNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserStatisticOf2g(String userStatisticOf2g) {
        this.userStatisticOf2g = userStatisticOf2g;
    }

    public void setUserStatisticOf5g(String userStatisticOf5g) {
        this.userStatisticOf5g = userStatisticOf5g;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Lists nearly every field, including mypostData, so the output also shows the last request
     * body built. sortField and tagValue are not included.
     */
    @Override
    public String toString() {
        return "ApBean{" +
                "name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", flowValue='" + flowValue + '\'' +
                ", esn='" + esn + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", ip='" + ip + '\'' +
                ", startupTime='" + startupTime + '\'' +
                ", runTime='" + runTime + '\'' +
                ", deviceGroupId='" + deviceGroupId + '\'' +
                ", deviceGroupName='" + deviceGroupName + '\'' +
                ", gisLon='" + gisLon + '\'' +
                ", gisLat='" + gisLat + '\'' +
                ", building='" + building + '\'' +
                ", floor='" + floor + '\'' +
                ", terminalNumbers='" + terminalNumbers + '\'' +
                ", cpuRatio='" + cpuRatio + '\'' +
                ", memoryRatio='" + memoryRatio + '\'' +
                ", userNum='" + userNum + '\'' +
                ", totalFlow='" + totalFlow + '\'' +
                ", assSuccessRatio='" + assSuccessRatio + '\'' +
                ", offlineRatio='" + offlineRatio + '\'' +
                ", userStatisticOf2g='" + userStatisticOf2g + '\'' +
                ", userStatisticOf5g='" + userStatisticOf5g + '\'' +
                ", sort='" + sort + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", deviceNum=" + deviceNum +
                ", faultDeviceNum=" + faultDeviceNum +
                ", offlineDeviceNum=" + offlineDeviceNum +
                ", promptDeviceNum=" + promptDeviceNum +
                ", normalDeviceNum=" + normalDeviceNum +
                ", unRegisterDeviceNum=" + unRegisterDeviceNum +
                ", querymode='" + querymode + '\'' +
                ", items=" + items +
                ", desc=" + desc +
                ", mypostData='" + mypostData + '\'' +
                '}';
    }
}

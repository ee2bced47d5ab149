/*
 * Holds a device record (identity, model, site, tenant, timestamps, tags and roles), filled
 * through the setters, and getStringEntity turns most of it into a flat JSON object with org.json.
 * Keys match the field names, except that the tages array is sent as tags. startupTime,
 * patchVersion, systemIp and the List tags are stored and returned but are not written to the
 * JSON.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制器通信请求数据：设备信息
 */
public class DeviceResponseInformationBean extends BaseHttpRequest
{
    private static final AppLogger LOGGER = AppLogger.getInstance();
    
    private String createTime;
    
    private String description;
    
    private String deviceModel;
    
    private String deviceType;
    
    private String esn;
    
    private String id;
    
    private String ip;
    
    private String mac;
    
    private String modifyTime;
    
    private String name;
    
    private String neType;
    
    private String patchVersion;
    
    private String registerTime;
    
    private String resourceId;
    
    /**
     * Converted with JsonUtils.toJsonArray and sent under the key role.
     */
    private String[] role;
    
    private String siteId;
    
    private String siteName;
    
    private String startupTime;
    
    /**
     * Boxed, so an unset status stays null and leaves the status key out of the JSON.
     */
    private Integer status;
    
    private String systemIp;
    
    /**
     * The array form that getStringEntity sends under the key tags.
     */
    private String[] tages;
    
    /**
     * getStringEntity reads only the tages array, so values set here do not reach the JSON.
     */
    private List<String> tags;
    
    private String tenantId;
    
    private String tenantName;
    
    private String vendor;
    
    private String version;
    
    public String getCreateTime() {
        return createTime;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getDeviceModel() {
        return deviceModel;
    }
    
    public String getDeviceType() {
        return deviceType;
    }
    
    public String getEsn() {
        return esn;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    public String getId() {
        return id;
    }
    
    public String getIp() {
        return ip;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
    public String getMac() {
        return mac;
    }
    
    public String getModifyTime() {
        return modifyTime;
    }
    
    public String getName() {
        return name;
    }
    
    public String getNeType() {
        return neType;
    }
    
    public String getPatchVersion() {
        return patchVersion;
    }
    
    public String getRegisterTime() {
        return registerTime;
    }
    
    public String getResourceId() {
        return resourceId;
    }
    
    /**
     * Returns the stored array itself, so a caller's changes to its elements show up in the next
     * getStringEntity.
     */
    public String[] getRole() {
        return role;
    }
    
    public String getSiteId() {
        return siteId;
    }
    
    public String getSiteName() {
        return siteName;
    }
    
    public String getStartupTime() {
        return startupTime;
    }
    
    public Integer getStatus() {
        return status;
    }
    
    /**
     * netconf协议在发送请求时，获取设备响应信息的数据
     *
     * @return String
     */
    @Override
    public String getStringEntity()
    {
        // org.json removes a key whose value is null, so a field that was never set is absent from
        // the output rather than written as null.
        JSONObject body = new JSONObject();
        String stringEntity = "";
        try {
            body.put("id", id);
            body.put("name", name);
            body.put("esn", esn);
            body.put("deviceModel", deviceModel);
            body.put("deviceType", deviceType);
            body.put("status", status);
            body.put("siteId", getSiteId());
            body.put("mac", mac);
            body.put("ip", ip);
            body.put("neType", neType);
            body.put("version", version);
            body.put("vendor", vendor);
            body.put("description", description);
            body.put("siteId", siteId);
            body.put("tenantId", tenantId);
            body.put("tenantName", tenantName);
            body.put("siteName", siteName);
            body.put("createTime", createTime);
            body.put("registerTime", registerTime);
            body.put("modifyTime", modifyTime);
            // The null check keeps the tags key out when no array was set; otherwise the array is
            // converted to a JSON array first.
            body.put("tags", tages == null ? null : JsonUtils.toJsonArray(tages));
            body.put("role", JsonUtils.toJsonArray(role));
            body.put("resourceId", resourceId);
            stringEntity = body.toString();
            
        } catch (JSONException je) {
            // A JSONException from any put drops the partly built object, and the method returns
            // an empty string.
            LOGGER.log("error", "getStringEntity error : je");
            stringEntity = "";
        }
        LOGGER.log("error", "getStringEntity finish!");
        return stringEntity;
    }
    
    public String getSystemIp() {
        return systemIp;
    }
    
    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getTages() {
        return tages;
    }
    
    public List<String> getTags() {
        return tags;
    }
    
    public String getTenantId() {
        return tenantId;
    }
    
    public String getTenantName() {
        return tenantName;
    }
    
    public String getVendor() {
        return vendor;
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public void setEsn(String esn) {
        this.esn = esn;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setIp(String ip) {
        this.ip = ip;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setNeType(String neType) {
        this.neType = neType;
    }
    
    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }
    
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
    
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
    
    public void setRole(String[] role) {
        this.role = role;
    }
    
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
    
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
    
    public void setStartupTime(String startupTime) {
        this.startupTime = startupTime;
    }
    
    public void setStatus(Integer status) {
        this.status = status;
    }
    
    public void setSystemIp(String systemIp) {
        this.systemIp = systemIp;
    }
    
    public void setTages(String[] tages) {
        this.tages = tages;
    }
    
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
    
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
    
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
    
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
}

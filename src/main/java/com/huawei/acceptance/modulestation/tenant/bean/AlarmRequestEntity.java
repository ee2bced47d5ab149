/*
 * Builds a paged alarm query aimed at one tenant, device group or device, chosen by type.
 * getConditionUrl turns the selected id into a URL path plus query items. getHttpEntity puts the
 * same id and the paging values into a UTF-8 JSON body. Set type and the matching id first,
 * because each method reads them when it is called.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.BaseApplication;
import unnamed.NetworkUtil;
import unnamed.LogUtil;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmRequestEntity extends BaseHttpRequest {

    private String tenantId;

    private String groupId;

    private String deviceEsn;

    // 0 租户 1分组 2设备
    private int type;

    /**
     * The path comes from type: 0 gives "tenant/<id>", 1 gives "deviceGroup/<id>" and 2 gives
     * "device/<id>", each id passed through encodeString and followed by "?". Any other type
     * matches no case, so the string stays "/" before the query items are added.
     */
    @Override
    public String getConditionUrl() {
        StringBuilder url = new StringBuilder("/");
        switch (getType()) {
            case 0:
                url.append("tenant/").append(
                        BaseHttpRequest.encodeString(String.valueOf(tenantId)));
                url.append(new StringBuffer("?"));
                break;
            case 1:
                url.append("deviceGroup/").append(
                        BaseHttpRequest.encodeString(String.valueOf(groupId)));
                url.append(new StringBuffer("?"));
                break;
            case 2:
                url.append("device/").append(
                        BaseHttpRequest.encodeString(String
                        .valueOf(deviceEsn)));
                url.append(new StringBuffer("?"));
                break;
        }
        // The query index is one more than the stored value, so a stored pageIndex of 0 is sent
        // here as "pageIndex=1", while getHttpEntity sends the stored value unchanged.
        setItem(url, "pageIndex", String.valueOf(getPageIndex() + 1));
        setItem(url, "pageSize", String.valueOf(getPageSize()));
        setItem(url, "lang", NetworkUtil.getLoginEnv(
                BaseApplication.getInstance().getApplicationContext()));
        return url.toString();
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * If a JSONException or UnsupportedCharsetException is thrown, it is logged and null is
     * returned, so callers must handle a null entity. The language value here comes from the base
     * context, not the application context.
     */
    @Override
    public HttpEntity getHttpEntity() {
        JSONObject jsonObject = new JSONObject();
        HttpEntity httpEntity = null;
        try {
            switch (getType()) {
                case 0:
                    // String.valueOf on a null id yields the text "null", so an unset id is sent
                    // as that string rather than left out.
                    jsonObject.put("id", String.valueOf(tenantId));
                    break;
                case 1:
                    jsonObject.put("id", String.valueOf(groupId));
                    break;
                case 2:
                    jsonObject.put("id", String.valueOf(deviceEsn));
                    break;
                // A type outside 0 to 2 leaves the body with no "id" key.
                default:
                    break;
            }
            jsonObject.put("pageIndex", String.valueOf(getPageIndex()));
            jsonObject.put("pageSize", String.valueOf(getPageSize()));
            // A null sort becomes an empty string so the key is always present.
            jsonObject.put("sort", getSort() == null ? "" : getSort());
            jsonObject.put("keyword", "");
            jsonObject.put("lang", NetworkUtil.getLoginEnv(
                    BaseApplication.getInstance().getBaseContext()));
            StringEntity s = new StringEntity(jsonObject.toString(),
                    "UTF-8");
            s.setContentType("application/json");
            httpEntity = s;
        } catch (JSONException e) {
            LogUtil.error("getHttpEntity",
                    " getHttpEntity error ");
        } catch (UnsupportedCharsetException e) {
            LogUtil.error("getHttpEntity", " exception ");
        }
        return httpEntity;
    }

    /**
     * Unlike getConditionUrl, this query holds only the page size.
     */
    @Override
    public String getStringEntity() {
        StringBuilder s = new StringBuilder("?");
        setItem(s, "pageSize", String.valueOf(getPageSize()));
        return s.toString();
    }

    public String getTenantId() {
        return tenantId;
    }

    public int getType() {
        return type;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(int type) {
        this.type = type;
    }
}

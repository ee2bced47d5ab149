/*
 * Requests a page of device groups for one tenant. All parameters go into the query string built
 * by getConditionUrl; the body is "" and the form entity has no fields. The data list holds
 * DeviceBean entries that callers set and read; no method here uses it.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class DeviceGroupBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();


    private List<DeviceBean> data;

    private String tenantId;

    public List<DeviceBean> getData() {
        return data;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setData(List<DeviceBean> data) {
        this.data = data;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public String getStringEntity() {

        return "";
    }

    @Override
    public String getConditionUrl() {
        // Paging, sort and keyword come from inherited getters. Example: tenant "t1", page 1, size
        // 20, sort "name" and keyword "ap" give
        // "?tenantId=t1&pageIndex=1&pageSize=20&sort=name&keyword=ap". Values are joined as is,
        // and a null value prints as "null".
        return "?tenantId=" + tenantId + "&pageIndex=" + getPageIndex()
                + "&pageSize=" + getPageSize() + "&sort=" + getSort()
                + "&keyword=" + getKeyword();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Empty UTF-8 form; null is returned only if this constructor throws.
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>(16);

            return new UrlEncodedFormEntity(basicNameValuePairs, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

}

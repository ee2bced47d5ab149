/*
 * Asks for the tag list of one device group by passing the group id in the query string. The body
 * is "" and the form entity has no fields. tagList stores DeviceGroupTag objects through plain
 * accessors and is not used when building the request.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取设备组的标签列表
 */
public class DeviceGroupTagListBean extends BaseHttpRequest {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String deviceGroupId;

    private List<DeviceGroupTag> tagList;

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    @Override
    public String getConditionUrl() {
        // Example: id "g7" gives "?deviceGroupId=g7". The id is concatenated as is, and an unset
        // id yields "?deviceGroupId=null".
        return "?deviceGroupId=" + deviceGroupId;
    }

    @Override
    public String getStringEntity() {

        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // Built with UTF-8; the catch covers UnsupportedEncodingException, after which null is
            // returned.
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>(16);

            return new UrlEncodedFormEntity(basicNameValuePairs, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    public List<DeviceGroupTag> getTagList() {
        return tagList;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setTagList(List<DeviceGroupTag> tagList) {
        this.tagList = tagList;
    }
}

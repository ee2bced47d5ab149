/*
 * Request bean for a controller call whose form body is always empty and whose query string is a
 * fresh millisecond timestamp. The seven string fields sit alongside it behind plain accessors.
 * The instance getHttpEntity passes the class logger to the static builder, which URL-encodes an
 * empty parameter list, and getStringEntity supplies no string body.
 */
package com.huawei.acceptance.libcommon.controllerbean.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class ControllerVersionBean extends BaseHttpRequest {

    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String softwareId;
    private String version;
    private String webSite;
    private String copyRight;
    private String email;
    private String phone;
    private String date;

    public String getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(String softwareId) {
        this.softwareId = softwareId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Delegates to the static overload with the class logger, so both paths yield the same
        // empty UTF-8 form entity.
        return getHttpEntity(LOGGER);
    }

    @Override
    public String getStringEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        // Yields "_=" followed by the current epoch milliseconds as a 13-digit number, so calls
        // made in different milliseconds get different query strings.
        return "_=" + new Date().getTime();
    }

    /**
     * The parameter named LOGGER shadows the static field, so an encoding error is logged to
     * whichever logger the caller passes in.
     */
    public static HttpEntity getHttpEntity(AppLogger LOGGER) {
        HttpEntity httpEntity = null;
        try {
            List<NameValuePair> params = new ArrayList<>(16);
            // With no pairs the entity has zero-length content and the type
            // application/x-www-form-urlencoded; charset=UTF-8. An UnsupportedEncodingException,
            // which is an IOException, is logged and leaves httpEntity null.
            httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (IOException e) {
            LOGGER.error("error", "getHttpEntity error");
        }
        return httpEntity;
    }
}

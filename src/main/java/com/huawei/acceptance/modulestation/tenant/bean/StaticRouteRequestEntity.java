/*
 * Builds two JSON views of one static route. getConditionUrl includes the route id together with
 * the destination, mask, next hop, priority and description. getStringEntity builds the same
 * object without the id. getHttpEntity returns null, and callers fill every field through setters
 * first.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticRouteRequestEntity implements RequestEntity {
    private String id;

    private String destinationIp;

    private String mask;

    private String nextAddress;

    private String priority;

    private String description;

    /**
     * One logger per instance; both JSON builders use it to log a JSONException.
     */
    private final AppLogger LOGGER = AppLogger.getInstance();

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }

    @Override
    public String getConditionUrl() {
        // This is the only builder that includes id, and it is otherwise identical to
        // getStringEntity.
        JSONObject subObject = new JSONObject();
        try {
            subObject.put("id", id);
            subObject.put("destinationIp", destinationIp);
            subObject.put("mask", mask);
            subObject.put("nextAddress", nextAddress);
            subObject.put("priority", priority);
            subObject.put("description", description);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return subObject.toString();
    }

    public String getDescription() {
        return description;
    }

    public String getDestinationIp() {
        return destinationIp;
    }

    public String getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public String getNextAddress() {
        return nextAddress;
    }

    public String getPriority() {
        return priority;
    }

    @Override
    public String getStringEntity() {
        // Uses the same five route keys as getConditionUrl but leaves out id.
        JSONObject subObject = new JSONObject();
        try {
            subObject.put("destinationIp", destinationIp);
            subObject.put("mask", mask);
            subObject.put("nextAddress", nextAddress);
            subObject.put("priority", priority);
            subObject.put("description", description);
        } catch (JSONException e) {
            LOGGER.log("error", "getStringEntity error");
        }
        return subObject.toString();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setNextAddress(String nextAddress) {
        this.nextAddress = nextAddress;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}

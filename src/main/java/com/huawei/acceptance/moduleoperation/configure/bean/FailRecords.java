package com.huawei.acceptance.moduleoperation.configure.bean;

/**
 * One SSID that a delete request could not remove: its id and the controller's reason.
 */
public class FailRecords {
    private String id;

    private String errmsg;

    public String getId() {
        return id;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

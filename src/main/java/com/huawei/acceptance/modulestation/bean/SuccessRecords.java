package com.huawei.acceptance.modulestation.bean;

/**
 * A device that an old-version controller deleted: its id.
 */
public class SuccessRecords {
    private String id;

    public String getId() {
        return id;
    }
}

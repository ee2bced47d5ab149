/*
 * Mutable id/name pair for an AC type. toString returns only the name, which stays null until
 * setACTypeName is called.
 */
package com.huawei.boqcal.entity;

public class ACType {
    private int ACTypeId;
    private String ACTypeName;

    public int getACTypeId() {
        return ACTypeId;
    }

    public void setACTypeId(int aCTypeId) {
        ACTypeId = aCTypeId;
    }

    public String getACTypeName() {
        return ACTypeName;
    }

    public void setACTypeName(String aCTypeName) {
        ACTypeName = aCTypeName;
    }

    @Override
    public String toString() {
        return ACTypeName;
    }
}

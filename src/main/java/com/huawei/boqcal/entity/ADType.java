/*
 * Mutable id/name pair for an AD type. toString returns only the name, which stays null until
 * setADTypeName is called.
 */
package com.huawei.boqcal.entity;

public class ADType {
    private int ADTypeId;
    private String ADTypeName;

    public int getADTypeId() {
        return ADTypeId;
    }

    public void setADTypeId(int aDTypeId) {
        ADTypeId = aDTypeId;
    }

    public String getADTypeName() {
        return ADTypeName;
    }

    public void setADTypeName(String aDTypeName) {
        ADTypeName = aDTypeName;
    }

    @Override
    public String toString() {
        return ADTypeName;
    }
}

/*
 * Mutable id/name pair for an AP type. toString returns only the name, which stays null until
 * setAPTypeName is called.
 */
package com.huawei.boqcal.entity;

public class APType {
    private int APTypeId;
    private String APTypeName;

    public int getAPTypeId() {
        return APTypeId;
    }

    public void setAPTypeId(int aPTypeId) {
        APTypeId = aPTypeId;
    }

    public String getAPTypeName() {
        return APTypeName;
    }

    public void setAPTypeName(String aPTypeName) {
        APTypeName = aPTypeName;
    }

    @Override
    public String toString() {
        return APTypeName;
    }
}

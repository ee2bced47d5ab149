/*
 * Mutable id/name pair for a portal type. toString returns only the name, which stays null until
 * setPortalTypeName is called.
 */
package com.huawei.boqcal.entity;

public class PortalType {
    private int PortalTypeId;
    private String PortalTypeName;

    public int getPortalTypeId() {
        return PortalTypeId;
    }

    public void setPortalTypeId(int portalTypeId) {
        PortalTypeId = portalTypeId;
    }

    public String getPortalTypeName() {
        return PortalTypeName;
    }

    public void setPortalTypeName(String portalTypeName) {
        PortalTypeName = portalTypeName;
    }

    @Override
    public String toString() {
        return PortalTypeName;
    }

}

package com.huawei.acceptance.modulestation.tenant.bean;

/**
 * A building of a site: its id and name.
 */
public class BuildingBean {
    private String buildingId;

    private String buildingName;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }
}

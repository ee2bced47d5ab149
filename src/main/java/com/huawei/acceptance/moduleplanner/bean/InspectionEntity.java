/*
 * Bundles answered inspection items with a project id and a boolean flag for submission.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.util.List;

/**
 * 巡检问卷提交实体类
 */
public class InspectionEntity {
    private List<InspectionPostAnswerBean> items;

    private String projectId;

    private boolean isWlan;

    public List<InspectionPostAnswerBean> getItems() {
        return items;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * The flag's getter is isWlanValue and its setter is setWlan, so the two names do not pair as
     * isWlan and setWlan.
     */
    public boolean isWlanValue() {
        return isWlan;
    }

    public void setItems(List<InspectionPostAnswerBean> items) {
        this.items = items;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setWlan(boolean wlan) {
        isWlan = wlan;
    }
}

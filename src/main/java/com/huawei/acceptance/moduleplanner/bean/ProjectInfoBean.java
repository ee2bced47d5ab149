/*
 * Summarizes one project: its id, name, creation and update times, thumbnail, and ad, ap, ru and
 * switch counts. Every field is a String with a plain getter and setter.
 */
package com.huawei.acceptance.moduleplanner.bean;

public class ProjectInfoBean {
    /**
     * The counts are stored as strings, so callers needing numbers must parse them and handle null
     * or non-numeric text themselves. ProjectDeviceNumBean holds similar counts as ints.
     */
    private String adCount;
    private String apCount;
    /**
     * No date format is checked for created or updated; whatever string the setter receives is
     * kept as it is.
     */
    private String created; //创建时间
    private String projectId; //项目ID
    private String projectName; //项目名称
    private String ruCount;
    private String switchCount; //交换机数量
    private String thumbnail;
    private String updated; //更新时间

    public String getAdCount() {
        return adCount;
    }

    public String getApCount() {
        return apCount;
    }

    public String getCreated() {
        return created;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRuCount() {
        return ruCount;
    }

    public String getSwitchCount() {
        return switchCount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUpdated() {
        return updated;
    }

    public void setAdCount(String adCount) {
        this.adCount = adCount;
    }

    public void setApCount(String apCount) {
        this.apCount = apCount;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRuCount(String ruCount) {
        this.ruCount = ruCount;
    }

    public void setSwitchCount(String switchCount) {
        this.switchCount = switchCount;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}

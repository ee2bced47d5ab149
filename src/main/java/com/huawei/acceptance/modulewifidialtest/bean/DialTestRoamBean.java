/*
 * Holds one roaming record as plain fields: two int counts, a date and an SSID kept as Strings, an
 * int titleId and a selected flag. Every field has a matching getter and setter with no checks.
 */
package com.huawei.acceptance.modulewifidialtest.bean;

public class DialTestRoamBean {
    private int lostCount;
    private int roamCount;
    private String date;
    private String ssid;
    private int titleId;
    /**
     * Defaults to false, so a new record starts unselected until setSelected(true) is called.
     */
    private boolean selected;

    public int getLostCount() {
        return lostCount;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }

    public int getRoamCount() {
        return roamCount;
    }

    public void setRoamCount(int roamCount) {
        this.roamCount = roamCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Progress record for one entry: a progress value, an open flag, and start and end times. All four
 * are boxed types, so any of them can be null.
 */
package com.huawei.acceptance.libcommon.bean;

/**
 * 一键优化进度实体类
 */
public class AutomaticSiteBean {
    private Integer siteProgress;

    private Boolean isOpen;

    private Long siteStartTime;

    private Long siteEndTime;

    public Boolean getOpen() {
        return isOpen;
    }

    public Long getSiteEndTime() {
        // A null end time reads as the current clock in milliseconds, so end minus start gives the
        // time so far. For example, start 1000 with the clock at 5000 gives 4000. toString still
        // prints the stored null.
        return siteEndTime == null ? System.currentTimeMillis() : siteEndTime;
    }

    public Integer getSiteProgress() {
        return siteProgress;
    }

    public Long getSiteStartTime() {
        return siteStartTime;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public void setSiteEndTime(Long siteEndTime) {
        this.siteEndTime = siteEndTime;
    }

    public void setSiteProgress(Integer siteProgress) {
        this.siteProgress = siteProgress;
    }

    public void setSiteStartTime(Long siteStartTime) {
        this.siteStartTime = siteStartTime;
    }

    @Override
    public String toString() {
        return "AutomaticSiteBean{" +
                "siteProgress:'" + siteProgress + '\'' +
                ", isOpen:'" + isOpen + '\'' +
                ", siteStartTime:'" + siteStartTime + '\'' +
                ", siteEndTime:'" + siteEndTime + '\'' +
                '}';
    }
}

/*
 * Holds the last update dates for banner and express content, filled by JSON parsing of the
 * update-time response and passed to OperationCallback.getUpdateTime.
 */
package com.huawei.acceptance.home.banner;

/**
 * 首页更新时间类
 */
public class HomeUpdateTimeBean {
    /**
     * Kept as the string from the JSON; no date parsing happens here.
     */
    private String bannerLastUpdateDate;
    private String expressLastUpdateDate;

    public String getBannerLastUpdateDate() {
        return bannerLastUpdateDate;
    }

    public void setBannerLastUpdateDate(String bannerLastUpdateDate) {
        this.bannerLastUpdateDate = bannerLastUpdateDate;
    }

    public String getExpressLastUpdateDate() {
        return expressLastUpdateDate;
    }

    public void setExpressLastUpdateDate(String expressLastUpdateDate) {
        this.expressLastUpdateDate = expressLastUpdateDate;
    }
}

/*
 * Holds optimisation state: a login flag, an open count and a map from string keys to
 * AutomaticSiteBean progress entries. The map is null until set, and the flag and count default to
 * false and 0.
 */
package com.huawei.acceptance.libcommon.bean;

import java.util.Map;

/**
 * 一键优化整体实体类
 */
public class AutomaticBean {
    private boolean login;

    private int openCount;

    private Map<String, AutomaticSiteBean> siteProgress;

    public int getOpenCount() {
        return openCount;
    }

    public Map<String, AutomaticSiteBean> getSiteProgress() {
        return siteProgress;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setSiteProgress(Map<String, AutomaticSiteBean> siteProgress) {
        this.siteProgress = siteProgress;
    }
}

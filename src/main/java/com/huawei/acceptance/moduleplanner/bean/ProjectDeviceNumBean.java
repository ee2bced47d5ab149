/*
 * Holds four integer counts named ap, ad, sw and ru for one project id. ProjectInfoBean keeps
 * comparable counts as strings, so this bean is the one to use when the numbers feed arithmetic.
 */
package com.huawei.acceptance.moduleplanner.bean;

public class ProjectDeviceNumBean {
    private int ap;
    private int ad;
    private int sw;
    private String projectId;
    private int ru;

    public int getAd() {
        return ad;
    }

    public int getAp() {
        return ap;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getRu() {
        return ru;
    }

    public int getSw() {
        return sw;
    }

    public void setAd(int ad) {
        this.ad = ad;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRu(int ru) {
        this.ru = ru;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }
}

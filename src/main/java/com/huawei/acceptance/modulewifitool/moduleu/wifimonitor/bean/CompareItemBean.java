package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean;

import java.util.ArrayList;

import unnamed.CompareResult;

/**
 * One compared item (one row of the compare view): a title and one CompareResult cell per report.
 */
public class CompareItemBean extends ArrayList<CompareResult> {
    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

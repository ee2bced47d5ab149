package com.huawei.acceptance.moduleu.wlanplanner.service;

import com.huawei.acceptance.moduleplanner.bean.ProjectInfoBean;

import java.util.List;

/**
 * The planner's reply to a project list request: one page of the user's projects, under "data".
 */
public class Getproject {
    private List<ProjectInfoBean> data;

    public List<ProjectInfoBean> getData() {
        return data;
    }
}

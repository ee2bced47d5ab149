package com.huawei.acceptance.moduleu.wlanplanner.service;

import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;

import java.util.List;

/**
 * The planner's reply to an AP list request of a floor: the floor's planned APs, under "data".
 */
public class GetApinfoRes {
    private List<ApInfoBean> data;

    public List<ApInfoBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GetApinfoRes{data=" + data + "}";
    }
}

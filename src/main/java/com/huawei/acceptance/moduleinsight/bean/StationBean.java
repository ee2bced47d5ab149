package com.huawei.acceptance.moduleinsight.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the stations (sites) the data analysis can be narrowed to.
 */
public class StationBean {
    private List<StationListBean> data = new ArrayList<>();

    public List<StationListBean> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    /**
     * One station: its id and name.
     */
    public static class StationListBean {
        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

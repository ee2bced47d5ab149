/*
 * Represents one selectable time option for display, a label and a selected flag, and turns a list
 * of labels into option beans.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import java.util.ArrayList;
import java.util.List;

public class TimeSelecterBean {
    /**
     * 用于显示的时间
     */
    private String time;
    /**
     * 是否选中
     */
    private boolean select;

    public TimeSelecterBean() {
    }

    /**
     * TimeSelecterBean 构造函数
     *
     * @param time  展示的字符串
     * @param select 是否选中
     */
    public TimeSelecterBean(String time, boolean select) {
        this.time = time;
        this.select = select;
    }

    /**
     * 获取展示的列表
     *
     * @param times time
     * @param checkedTime checkedTime
     * @return List<TimeSelecterBean>
     */
    public static List<TimeSelecterBean> getDataList(List<String> times, String checkedTime) {
        // Marks each label selected when it equals checkedTime, so no match leaves every entry
        // unselected and duplicate labels are all selected. For times 1h and 2h with checkedTime
        // 2h, the flags are false then true. checkedTime must not be null, because equals is
        // called on it.
        List<TimeSelecterBean> beanList = new ArrayList<>(times.size());
        boolean select;
        for (String time : times) {
            select = (checkedTime.equals(time));
            beanList.add(new TimeSelecterBean(time, select));
        }
        return beanList;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Pairs one stored ping history record with a checked flag, so a list of history entries can track
 * which ones the user has ticked; the flag starts false until setSelected is called.
 */
package com.huawei.acceptance.moduleu.pingandtracert.bean;

import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;

/**
 * 类PingSelectBean.java的实现描述：用于历史记录的选择
 *
 *
 */
public class PingSelectBean {
    /**
     * 历史记录数据
     */
    private PingNewHistory history;

    /**
     * 是否勾选
     */
    private boolean selected;


    public PingNewHistory getHistory() {
        return history;
    }

    public void setHistory(PingNewHistory history) {
        this.history = history;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

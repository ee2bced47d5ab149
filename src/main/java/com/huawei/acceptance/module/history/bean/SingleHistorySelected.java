package com.huawei.acceptance.module.history.bean;

import com.huawei.acceptance.model.history.SingleHistoryTitle;

/**
 * A single-point test record in the history list: the record, its name (its time) and whether it
 * is ticked.
 */
public class SingleHistorySelected {
    private boolean selected;

    private String fileName;

    private SingleHistoryTitle title;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public SingleHistoryTitle getTitle() {
        return title;
    }

    public void setTitle(SingleHistoryTitle title) {
        this.title = title;
    }
}

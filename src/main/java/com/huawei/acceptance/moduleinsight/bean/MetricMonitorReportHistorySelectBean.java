package com.huawei.acceptance.moduleinsight.bean;

/**
 * An exported report in the history list, and whether it is ticked for deletion.
 */
public class MetricMonitorReportHistorySelectBean {
    private String path;

    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

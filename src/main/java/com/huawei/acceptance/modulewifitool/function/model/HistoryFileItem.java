package com.huawei.acceptance.modulewifitool.function.model;

/**
 * A report file of a history list: its path and name, and whether it is ticked.
 */
public class HistoryFileItem {
    private String filePath;

    private String fileName;

    private boolean selected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

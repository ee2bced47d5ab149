package com.huawei.acceptance.home.model;

/**
 * A saved product checklist (a CSV file) in the history, and whether it is ticked while editing.
 */
public class ChecklistFile {
    private String name;

    private String path;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

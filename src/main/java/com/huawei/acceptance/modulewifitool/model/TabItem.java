package com.huawei.acceptance.modulewifitool.model;

/**
 * A tab of a tab strip, by its title.
 */
public class TabItem {
    private final String title;

    public TabItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

package com.huawei.acceptance.modulewifitool.function.dialtest.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of a running dial test: its number (from 1), a text after it (the round's time
 * once measured) and the items of the round.
 */
public class DialResultGroup {
    private final int index;

    private String suffix;

    private final List<DialResultItem> details = new ArrayList<>();

    public DialResultGroup(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public List<DialResultItem> getDetails() {
        return details;
    }
}

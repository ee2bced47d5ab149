package com.huawei.acceptance.view.accept;

/**
 * What a line chart shows: whether its values are whole numbers, and which test item it is (its
 * linear type: 1 web page load, 2 signal strength, 3 ping delay, 4 AP association, 5-7 intranet
 * upload, download and delay, 8-10 internet upload, download and delay), which picks the scoring
 * rule that colours the chart's average, maximum and minimum.
 */
public class BindDate {
    private final boolean isInt;

    private final int linearType;

    public BindDate(boolean isInt, int linearType) {
        this.isInt = isInt;
        this.linearType = linearType;
    }

    public boolean getInt() {
        return isInt;
    }

    public int getLinearType() {
        return linearType;
    }
}

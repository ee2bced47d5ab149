package com.huawei.acceptance.view.accept;

/**
 * The colours of a line chart's maximum, minimum and average, from their scores.
 */
class NumeriColorDate {
    private final int maxColor;

    private final int minColor;

    private final int avgColor;

    NumeriColorDate(int maxColor, int minColor, int avgColor) {
        this.maxColor = maxColor;
        this.minColor = minColor;
        this.avgColor = avgColor;
    }

    int getMaxColor() {
        return maxColor;
    }

    int getMinColor() {
        return minColor;
    }

    int getAvgColor() {
        return avgColor;
    }
}

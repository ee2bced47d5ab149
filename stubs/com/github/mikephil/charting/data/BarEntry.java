/*
 * Stand-in replacing MPAndroidChart's BarEntry (com.github.mikephil.charting.data), which no
 * registry here serves: one bar, at x with height y.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}

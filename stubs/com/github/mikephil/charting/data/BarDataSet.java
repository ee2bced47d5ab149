/*
 * Stand-in replacing MPAndroidChart's BarDataSet (com.github.mikephil.charting.data), which no
 * registry here serves: the entries of one series of bars.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}

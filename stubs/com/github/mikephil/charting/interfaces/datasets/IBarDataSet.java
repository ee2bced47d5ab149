/*
 * Stand-in replacing MPAndroidChart's IBarDataSet (com.github.mikephil.charting.interfaces.datasets),
 * which no registry here serves: the type of a bar chart's data sets.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}

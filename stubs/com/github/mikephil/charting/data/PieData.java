/*
 * Stand-in replacing MPAndroidChart's PieData (com.github.mikephil.charting.data), which no
 * registry here serves: the one data set of a pie chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    /**
     * A pie highlight's x is the index of the slice.
     */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        return entryAt(getDataSetByIndex(highlight.getDataSetIndex()), highlight.getX());
    }

    static Entry entryAt(DataSet<?> set, float index) {
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex((int) index);
    }
}

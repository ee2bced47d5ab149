/*
 * Stand-in replacing MPAndroidChart's IDataSet (com.github.mikephil.charting.interfaces.datasets),
 * which no registry here serves: what charts and callers read from any data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * All entries whose x equals the given value, in the set's order.
     */
    List<T> getEntriesForXValue(float xValue);

    void addEntry(T entry);

    /**
     * Recomputes the minimum and maximum x and y from the entries.
     */
    void calcMinMax();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    void setValueFormatter(IValueFormatter formatter);

    void setValueTextColor(int color);

    void setValueTextSize(float sizeDp);
}

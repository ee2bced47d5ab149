/*
 * Stand-in replacing MPAndroidChart's OnChartValueSelectedListener
 * (com.github.mikephil.charting.listener), which no registry here serves: told when a tap or a call
 * selects an entry or clears the selection.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry, Highlight highlight);

    void onNothingSelected();
}

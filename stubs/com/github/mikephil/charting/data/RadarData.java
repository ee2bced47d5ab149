/*
 * Stand-in replacing MPAndroidChart's RadarData (com.github.mikephil.charting.data), which no
 * registry here serves: the polygons of a radar chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(RadarDataSet... dataSets) {
        super(dataSets);
    }

    /**
     * A radar highlight's x is the index of the spoke.
     */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        return PieData.entryAt(getDataSetByIndex(highlight.getDataSetIndex()), highlight.getX());
    }
}

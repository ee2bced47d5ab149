/*
 * Stand-in replacing MPAndroidChart's RadarDataSet (com.github.mikephil.charting.data), which no
 * registry here serves: one polygon of a radar chart, entry i on spoke i.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> {
    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }
}

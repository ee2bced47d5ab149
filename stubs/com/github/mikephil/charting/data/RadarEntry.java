/*
 * Stand-in replacing MPAndroidChart's RadarEntry (com.github.mikephil.charting.data), which no
 * registry here serves: the value on one spoke of a radar chart (the spoke is the entry's index).
 */
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}

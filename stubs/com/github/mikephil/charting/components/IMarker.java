/*
 * Stand-in replacing MPAndroidChart's IMarker (com.github.mikephil.charting.components), which no
 * registry here serves: what a chart shows at a highlighted entry.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    /**
     * Where the marker's top left corner goes, relative to the highlighted point.
     */
    MPPointF getOffset();

    /**
     * Called before drawing with the highlighted entry.
     */
    void refreshContent(Entry entry, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}

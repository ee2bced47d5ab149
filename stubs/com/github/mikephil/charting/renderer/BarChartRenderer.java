/*
 * Stand-in replacing MPAndroidChart's BarChartRenderer (com.github.mikephil.charting.renderer), which
 * no registry here serves: draws each bar entry from 0 to its value in its set's colour, with the
 * highlight and value labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartRenderer extends DataRenderer {
    protected final BarChart mChart;

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The bar's rectangle in pixels, from 0 to the entry's value.
     */
    protected RectF getBarRect(IBarDataSet set, Entry entry) {
        float half = mChart.getBarData().getBarWidth() / 2f;
        float y = entry.getY() * mAnimator.getPhaseY();
        Transformer transformer = mChart.getTransformer(set.getAxisDependency());
        return new RectF(transformer.pixelX(entry.getX() - half), transformer.pixelY(Math.max(y, 0f)),
            transformer.pixelX(entry.getX() + half), transformer.pixelY(Math.min(y, 0f)));
    }

    private int drawnCount(IBarDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
    }

    @Override
    public void drawData(Canvas canvas) {
        for (IBarDataSet set : mChart.getBarData().getDataSets()) {
            for (int i = 0; i < drawnCount(set); i++) {
                mRenderPaint.setColor(((BarDataSet) set).getColor(i));
                canvas.drawRect(getBarRect(set, set.getEntryForIndex(i)), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        BarData data = mChart.getBarData();
        // Values hide once the entry count reaches the max visible count at any zoom;
        // MPAndroidChart compares with that count times the horizontal scale.
        if (data.getEntryCount() >= mChart.getMaxVisibleCount()) {
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = (BarDataSet) sets.get(i);
            float pad = Utils.convertDpToPixel(4f);
            float inside = set.getValueTextSize() + pad;
            for (int j = 0; set.isDrawValuesEnabled() && j < drawnCount(set); j++) {
                Entry entry = set.getEntryForIndex(j);
                RectF bar = getBarRect(set, entry);
                // Negative bars get their label by the top, at the zero line, too; MPAndroidChart
                // puts it by the bottom of a negative bar.
                drawValue(canvas, set, i, entry, bar.centerX(),
                    mChart.isDrawValueAboveBarEnabled() ? bar.top - pad : bar.top + inside);
            }
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
    }

    /**
     * Covers each highlighted bar with its set's highlight colour, half transparent.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight highlight : highlights) {
            IBarDataSet set = mChart.getBarData().getDataSetByIndex(highlight.getDataSetIndex());
            Entry entry = mChart.getBarData().getEntryForHighlight(highlight);
            if (entry == null || !set.isHighlightEnabled()) {
                continue;
            }
            RectF bar = getBarRect(set, entry);
            highlight.setDraw(bar.centerX(), bar.top);
            int color = ((BarDataSet) set).getHighLightColor();
            // Alpha is fixed at 120, where MPAndroidChart uses the set's highlight alpha, 120 by
            // default.
            mHighlightPaint.setColor(Color.argb(120, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawRect(bar, mHighlightPaint);
        }
    }
}

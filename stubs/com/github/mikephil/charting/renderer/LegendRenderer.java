/*
 * Stand-in replacing MPAndroidChart's LegendRenderer (com.github.mikephil.charting.renderer), which
 * no registry here serves: collects the legend's labels and colours from the data and draws them in
 * a row at the bottom of the chart.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer {
    private final ViewPortHandler mViewPortHandler;
    private final Legend mLegend;
    private final List<String> mLabels = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
    }

    /**
     * One item per labelled data set in its colour; for a pie, one per labelled slice.
     */
    public void computeLegend(ChartData<?> data) {
        mLabels.clear();
        mColors.clear();
        if (data == null) {
            return;
        }
        for (IDataSet<?> set : data.getDataSets()) {
            if (set instanceof PieDataSet) {
                PieDataSet pie = (PieDataSet) set;
                for (int i = 0; i < pie.getEntryCount(); i++) {
                    add(pie.getEntryForIndex(i).getLabel(), pie.getColor(i));
                }
            } else {
                // Only the set's one colour makes an item; MPAndroidChart adds a form per colour
                // for a set with several, labelling only the last.
                add(set.getLabel(), ((DataSet<?>) set).getColor());
            }
        }
    }

    private void add(String label, int color) {
        if (label != null && !label.isEmpty()) {
            mLabels.add(label);
            mColors.add(color);
        }
    }

    private Paint labelPaint() {
        mLabelPaint.setColor(mLegend.getTextColor());
        mLabelPaint.setTextSize(mLegend.getTextSize());
        return mLabelPaint;
    }

    /**
     * The height the legend takes at the bottom; 0 when it is off or has no items.
     */
    public float getNeededHeight() {
        return mLegend.isEnabled() && !mLabels.isEmpty()
            ? Math.max(Utils.textHeight(labelPaint()), mLegend.getFormSize()) + Utils.convertDpToPixel(6f) : 0f;
    }

    public void renderLegend(Canvas canvas) {
        float height = getNeededHeight();
        if (height == 0f) {
            return;
        }
        Paint paint = labelPaint();
        float formSize = mLegend.getFormSize();
        float formGap = Utils.convertDpToPixel(4f);
        float itemGap = Utils.convertDpToPixel(8f);
        float total = 0f;
        for (String label : mLabels) {
            total += formSize + formGap + paint.measureText(label) + itemGap;
        }
        float x;
        if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = mViewPortHandler.contentLeft();
        } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (mViewPortHandler.getChartWidth() - total + itemGap) / 2f;
        } else {
            x = mViewPortHandler.contentRight() - total + itemGap;
        }
        // The legend is always one unwrapped row at the bottom; MPAndroidChart's vertical
        // alignment, orientation and word wrapping have no effect here.
        float y = mViewPortHandler.getChartHeight() - height / 2f;
        float baseline = y + Utils.textHeight(paint) / 2f - paint.getFontMetrics().descent;
        for (int i = 0; i < mLabels.size(); i++) {
            mFormPaint.setColor(mColors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, y, formSize / 2f, mFormPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mFormPaint.setStrokeWidth(mLegend.getFormLineWidth());
                canvas.drawLine(x, y, x + formSize, y, mFormPaint);
            } else {
                canvas.drawRect(x, y - formSize / 2f, x + formSize, y + formSize / 2f, mFormPaint);
            }
            x += formSize + formGap;
            canvas.drawText(mLabels.get(i), x, baseline, paint);
            x += paint.measureText(mLabels.get(i)) + itemGap;
        }
    }
}

package com.huawei.acceptance.modulestation.common.chart;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.demo.ChartStyler;

import java.util.List;

/**
 * The one-line charts of a site (network rate, online users over time).
 */
public final class LineChartUtil {
    private LineChartUtil() {
    }

    /**
     * Draws the chart with its look: rates from 0, time below.
     */
    public static void render(LineChart chart, Context context) {
        ChartStyler.styleLineChart(context, chart, 1);
    }

    /**
     * The points (x the index of their time in timestamps, or the time itself) as one line, the
     * times as the labels below.
     */
    public static void setData(LineChart chart, List<Entry> entries, List<Long> timestamps, Context context) {
        LineDataSet line = ChartStyler.createDataSet(context.getResources().getColor(R.color.online_user_current));
        line.setValues(entries);
        chart.setData(new LineData(line));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                long time = timestamps != null && index >= 0 && index < timestamps.size() ? timestamps.get(index) : (long) value;
                return ChartStyler.formatDate(time, "HH:mm");
            }
        });
        chart.invalidate();
    }

    /**
     * Fills the area under the lines; a colour drawable gives the fill its colour.
     */
    public static void setFillDrawable(Drawable drawable, LineChart chart) {
        if (chart.getData() == null) {
            return;
        }
        for (ILineDataSet set : chart.getData().getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            line.setDrawFilled(true);
            if (drawable instanceof ColorDrawable) {
                line.setFillColor(((ColorDrawable) drawable).getColor());
            }
        }
        chart.invalidate();
    }

    public static void showEmpty(LineChart chart, Context context) {
        chart.clear();
        chart.setNoDataText(context.getString(R.string.mp_no_data));
        chart.invalidate();
    }
}

/*
 * Sets up and fills MPAndroidChart bar charts. The public overloads turn array arguments into
 * lists and all end in the private setData, which builds one data set from the entries and
 * colours, hides the description, legend and right axis, pins the left axis at 0 and labels the x
 * axis from the label list. showEmpty clears a chart and shows the no-data text instead.
 */
package com.huawei.acceptance.modulestation.common.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.acceptance.modulestation.R;

import java.util.Arrays;
import java.util.List;

/**
 * The bar charts of the site screens (device status, online users by hour, traffic by day): one
 * bar per entry, each in its colour, labelled below.
 */
public final class BarChartUtil {
    private BarChartUtil() {
    }

    public static void setData(BarChart chart, List<BarEntry> entries, List<Integer> colors, List<String> labels) {
        setData(chart, entries, colors, labels, false);
    }

    public static void setData(BarChart chart, List<BarEntry> entries, Integer[] colors, String[] labels) {
        setData(chart, entries, Arrays.asList(colors), Arrays.asList(labels), false);
    }

    /**
     * With drawValues each bar shows its value above it.
     */
    public static void setData(BarChart chart, List<BarEntry> entries, Integer[] colors, String[] labels,
        boolean drawValues) {
        setData(chart, entries, Arrays.asList(colors), Arrays.asList(labels), drawValues);
    }

    private static void setData(BarChart chart, List<BarEntry> entries, List<Integer> colors, List<String> labels,
        boolean drawValues) {
        // Colours go to the bars in order, and the library cycles them when there are fewer
        // colours than entries.
        BarDataSet bars = new BarDataSet(entries, "");
        bars.setColors(colors);
        bars.setDrawValues(drawValues);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Bars rise from 0 even when every value is large, so their heights can be compared
        // directly.
        chart.getAxisLeft().setAxisMinimum(0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label is found by rounding the x value to the nearest index, so x 2.0 shows
                // the third label; an x outside the list, such as -1 or the list size, shows no
                // label.
                int index = Math.round(value);
                return index >= 0 && index < labels.size() ? labels.get(index) : "";
            }
        });
        chart.setData(new BarData(bars));
        chart.invalidate();
    }

    public static void showEmpty(BarChart chart, Context context) {
        // Clearing removes the data, so the chart draws the no-data text that is set next.
        chart.clear();
        chart.setNoDataText(context.getString(R.string.mp_no_data));
        chart.invalidate();
    }
}

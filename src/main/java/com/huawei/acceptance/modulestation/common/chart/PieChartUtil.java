package com.huawei.acceptance.modulestation.common.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.huawei.acceptance.modulestation.R;

import java.util.List;

/**
 * The share charts of a site (online users by band).
 */
public final class PieChartUtil {
    private PieChartUtil() {
    }

    /**
     * The look: a ring without description, legend or slice labels.
     */
    public static void render(PieChart chart, Context context) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDrawEntryLabels(false);
        chart.setHoleRadius(60f);
        chart.setNoDataText(context.getString(R.string.mp_no_data));
        chart.invalidate();
    }

    /**
     * The slices in the colours, the text in the middle.
     */
    public static void setData(PieChart chart, List<PieEntry> entries, List<Integer> colors, String centerText) {
        PieDataSet slices = new PieDataSet(entries, "");
        slices.setColors(colors);
        slices.setDrawValues(false);
        chart.setData(new PieData(slices));
        chart.setCenterText(centerText);
        chart.setDrawCenterText(true);
        chart.invalidate();
    }
}

/*
 * Chart marker for a multi-series line chart: when a point is highlighted it shows that point's
 * date and time and, for each data set in the chart, the rounded y value at the same x. Those
 * values fill the caller's format string in data-set order, so the format needs one placeholder
 * per set.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;

import java.util.List;
import java.util.Locale;

public class MolitorLineChartMarkView extends MarkerView {

    private final String format;
    private TextView timeText;
    private TextView valueText;
    private LineChart lineChart;
    private Context context;

    public MolitorLineChartMarkView(Context context, LineChart lineChart, String format) {
        super(context, R.layout.layout_linechart_markerview);
        this.format = format;
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.valueText = (TextView) findViewById(R.id.tv_value);
        this.context = context;
        this.lineChart = lineChart;
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String date = ChartStyler.formatDate((long) e.getX(), "MM-dd");
        String time = ChartStyler.formatDate((long) e.getX(), "HH:mm");
        timeText.setText(ResourceUtil.getString(R.string.chart_markerview_time, context) + date + " " + time);

        // With no chart or no line data, only the time line is updated and the base refresh is
        // skipped.
        if (lineChart == null || lineChart.getLineData() == null) {
            return;
        }
        ChartData lineData = lineChart.getLineData();
        int size = lineData.getDataSetCount();
        String[] text = new String[size];
        // Each set is asked for entries at the highlighted x. A set with none there yields an
        // empty string; otherwise its first entry's y is rounded, so 12.6 becomes "13".
        for (int i = 0; i < text.length; i++) {
            ILineDataSet data = (ILineDataSet) lineData.getDataSetByIndex(i);
            List<Entry> entryList = data.getEntriesForXValue(e.getX());
            text[i] = CollectionUtils2.isEmpty(entryList) ? "" : "" + Math.round(entryList.get(0).getY());
        }

        // The array is passed as varargs: with format "%s / %s" and values "13" and "3", the text
        // reads "13 / 3". Locale.ENGLISH keeps digits independent of the device language.
        valueText.setText(String.format(Locale.ENGLISH, format, text));

        super.refreshContent(e, highlight);
    }
}

/*
 * Chart marker that shows the highlighted point's date and time and its rounded value, labelled by
 * chartType. When the chart holds exactly two data sets, that value line is replaced by two
 * labelled lines, one per set, read at the same x: 2.4G and 5G user numbers, or upstream and
 * downstream rates. Every path ends in the base refreshContent, so the marker is laid out after
 * its text is set.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;

import java.util.List;

public class TFLineChartMarkView extends MarkerView {
    private TextView timeText;
    private TextView valueText;
    private Context context;
    /**
     * 0 selects the user-count labels; any other value selects the rate labels.
     */
    private int chartType;
    private LineChart lineChart;

    public TFLineChartMarkView(Context context, int chartType, LineChart lineChart) {
        super(context, R.layout.layout_linechart_markerview);
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.valueText = (TextView) findViewById(R.id.tv_value);
        this.context = context;
        this.chartType = chartType;
        this.lineChart = lineChart;
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally over the point and places it directly above it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String date = ChartStyler.formatDate((long) e.getX(), "MM-dd");
        String time = ChartStyler.formatDate((long) e.getX(), "HH:mm");
        String controllerNetworkRate = ResourceUtil.getString(R.string.controller_network_rate, context);
        String chartUserNumber = ResourceUtil.getString(R.string.chart_user_number, context);
        timeText.setText(ResourceUtil.getString(R.string.chart_markerview_time, context) + date + " " + time);
        // Fallback text kept when the chart does not hold exactly two sets. For example, a point
        // with y 41.7 shows the user-number label followed by 42.
        String value = chartType == 0 ? chartUserNumber : controllerNetworkRate;
        valueText.setText(value + Math.round(e.getY()));

        // Only a two-set chart gets the split view; with one or three sets the single value set
        // above stays.
        if (lineChart != null && lineChart.getLineData() != null
                && lineChart.getLineData().getDataSetCount() == 2) {
            List<Entry> entrus = lineChart.getLineData().getDataSetByIndex(0)
                    .getEntriesForXValue(e.getX());
            List<Entry> entruls = lineChart.getLineData().getDataSetByIndex(1)
                    .getEntriesForXValue(e.getX());
            // If either set has no point at this x, the single-value text stays and
            // the marker is laid out with it.
            if (CollectionUtils2.isEmpty(entrus) || CollectionUtils2.isEmpty(entruls)) {
                super.refreshContent(e, highlight);
                return;
            }

            // Rounded y of each set's first entry at this x. For example, 4.4 and 7.6 give 4 and
            // 8, shown on separate lines joined by the platform line separator.
            int first = Math.round(entrus.get(0).getY());
            int second = Math.round(entruls.get(0).getY());
            String firstStr = chartType == 0 ? ResourceUtil.getString(R.string.chart_24g_user_number, context)
                    : ResourceUtil.getString(R.string.chart_traffic_upstream_rate, context);
            String secondStr = chartType == 0 ? ResourceUtil.getString(R.string.chart_5g_user_number, context)
                    : ResourceUtil.getString(R.string.chart_traffic_downstream_rate, context);
            String concatText = firstStr + first + System.getProperty("line.separator")
                    + secondStr + second;
            valueText.setText(concatText);
        }

        super.refreshContent(e, highlight);
    }
}

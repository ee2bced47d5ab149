/*
 * Compound view that inflates a layout holding a line chart, a legend and four stat texts, and
 * draws two series on one chart. setData either builds two styled data sets through createDataSet
 * or refills the ones the chart already holds. It then writes each series' maximum and average
 * into the texts through setMaxValue and setAverageValue. Both helpers read the DecimalFormat
 * stored by setFormat, so it has to be set before setData for the texts to use it. setTipFormat
 * attaches a marker that needs the context and chart bound by initView.
 */
package com.huawei.acceptance.modulestation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.demo.MolitorLineChartMarkView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class MonitorLineChart extends LinearLayout {

    private Context context;
    private String tipFormat;
    private View legendView;
    private LineChart lineChart;
    private TextView maxText24G;
    private TextView maxText5G;
    private TextView averageText5G;
    private TextView averageText24G;
    /**
     * The two series currently shown, reassigned on every successful setData whether freshly
     * created or taken back from the chart's data.
     */
    private LineDataSet firstDataSet;
    private LineDataSet secondDataSet;
    /**
     * Null means the texts fall back to DensityUtils.format with the pattern "0.##".
     */
    private DecimalFormat format;

    /**
     * Binds the child views after inflating into this layout; the legend starts hidden, and only
     * setData with two non-empty lists shows it.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.site_chart_line, this);
        lineChart = (LineChart) findViewById(R.id.chartTerminal);
        legendView = findViewById(R.id.chart_legend);
        maxText24G = (TextView) findViewById(R.id.txt24GMax);
        maxText5G = (TextView) findViewById(R.id.txt5GMax);
        averageText5G = (TextView) findViewById(R.id.txt5GAverage);
        averageText24G = (TextView) findViewById(R.id.txt24GAverage);
        legendView.setVisibility(View.INVISIBLE);
        ChartStyler.styleLineChart(context, lineChart, Color.WHITE);
    }

    /**
     * A format set through setFormat takes precedence over DensityUtils.format. It only
     * applies to text written by later setData calls.
     */
    private void setMaxValue(LineDataSet dataSet, TextView textView) {
        StringBuilder builder = new StringBuilder();
        builder.append(DensityUtils.format(dataSet.getYMax(), "0.##"));
        if (format != null) {
            textView.setText(format.format(dataSet.getYMax()));
        } else {
            textView.setText(builder.toString());
        }
    }

    public DecimalFormat getFormat() {
        return format;
    }

    public void setFormat(DecimalFormat format) {
        this.format = format;
    }

    public String getTipFormat() {
        return tipFormat;
    }

    /**
     * Each call builds a new marker from the given pattern and replaces the chart's current one;
     * the stored tipFormat is only kept for the getter.
     */
    public void setTipFormat(String tipFormat) {
        this.tipFormat = tipFormat;
        MolitorLineChartMarkView marker = new MolitorLineChartMarkView(context, lineChart, tipFormat);
        marker.setChartView(lineChart);
        lineChart.setMarker(marker);
    }

    public void setTitle(String title) {
        TextView text = (TextView) findViewById(R.id.title);
        text.setText(title);
    }

    /**
     * Skips initView, so no child views are bound and setData returns at its null check.
     */
    public MonitorLineChart(Context context) {
        super(context);
    }

    public MonitorLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MonitorLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The first list feeds the series whose stats go to the 24G texts, and the second list feeds
     * the 5G texts.
     */
    public void setData(List<Entry> entriesFirst, List<Entry> entriesSecond) {
        if (lineChart == null) {
            return;
        }

        // Both lists must be non-empty; if either is null or empty, the whole chart is cleared,
        // the legend hidden and the no-data text shown, even when the other list has points.
        if (CollectionUtils.isEmpty(entriesFirst) || CollectionUtils.isEmpty(entriesSecond)) {
            lineChart.setData(null);
            legendView.setVisibility(View.INVISIBLE);
            lineChart.setNoDataText(ResourceUtil.getString(R.string.mp_no_data, context));
            lineChart.invalidate();
            return;
        }

        // A fresh pair of data sets is built when the chart has no data or fewer than two sets;
        // otherwise the existing sets keep their styling and only their values are swapped.
        if (lineChart.getData() == null || lineChart.getData().getDataSetCount() <= 1) {
            firstDataSet = createDataSet(Color.parseColor("#6395f9"));
            secondDataSet = createDataSet(Color.parseColor("#FF3DCBA5"));
            firstDataSet.setValues(entriesFirst);
            secondDataSet.setValues(entriesSecond);

            List<ILineDataSet> chartLineData = new ArrayList<>();
            chartLineData.add(firstDataSet);
            chartLineData.add(secondDataSet);

            LineData data = new LineData(chartLineData);
            lineChart.setData(data);
        } else {
            firstDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            firstDataSet.setValues(entriesFirst);
            secondDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            secondDataSet.setValues(entriesSecond);
            // The first call recomputes the data's bounds from the new values, and the second lets
            // the chart recompute its axes from them.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        }

        legendView.setVisibility(View.VISIBLE);
        ChartData chartData = lineChart.getLineData();
        // Index 0 holds the first list and index 1 the second, as built or refilled above.
        if (chartData != null && chartData.getDataSetCount() > 1) {
            LineDataSet frequency24 = (LineDataSet) chartData.getDataSetByIndex(0);
            LineDataSet frequency5 = (LineDataSet) chartData.getDataSetByIndex(1);
            setMaxValue(frequency24, maxText24G);
            setMaxValue(frequency5, maxText5G);
            setAverageValue(frequency24, averageText24G);
            setAverageValue(frequency5, averageText5G);
        }

        // X values lose their fraction through the long cast, e.g. 12.9 becomes "12"; a new
        // formatter replaces the old one on each call.
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (long) value + "";
            }
        });
        // Recalculates and redraws the chart for both the create and the refill path.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Leaves the text unchanged when the set is empty, since dividing by a zero count is not
     * possible; e.g. Y values 2, 4 and 9 sum to 15 and give 5 over three entries.
     */
    private void setAverageValue(LineDataSet dataSet, TextView textView) {
        int entryCount = dataSet.getEntryCount();
        if (entryCount == 0) {
            return;
        }
        float sum = 0;
        for (int i = 0; i < entryCount; i++) {
            sum += dataSet.getEntryForIndex(i).getY();
        }
        if (format != null) {
            textView.setText(format.format(sum / entryCount));
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(DensityUtils.format(sum / entryCount, "0.##"));
            textView.setText(builder.toString());
        }
    }

    public void setMarkTexts(String mark1, String mark2) {
        TextView text1 = (TextView) findViewById(R.id.txtMark1);
        text1.setText(mark1);
        TextView text2 = (TextView) findViewById(R.id.txtMark2);
        text2.setText(mark2);
    }

    /**
     * Every series is drawn as a smoothed horizontal bezier filled under the line, without point
     * circles or value labels, and shows a highlight line in the lightgray resource colour when
     * tapped.
     */
    private LineDataSet createDataSet(int color) {
        // Starts with no entries; setData fills it through setValues.
        LineDataSet set = new LineDataSet(null, "");
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setColor(color);
        set.setLineWidth(2f);
        set.setFillColor(Color.parseColor("#ffffff"));
        set.setDrawFilled(true);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setHighLightColor(getResources().getColor(R.color.lightgray));
        set.setHighlightEnabled(true);
        return set;
    }
}

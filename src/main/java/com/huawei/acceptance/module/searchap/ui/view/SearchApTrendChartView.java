/*
 * Wraps an MPAndroidChart line chart that plots a live trend, either signal strength or speed as
 * chosen by dataType, one point per addEntry call. The constructor inflates the layout and sets up
 * the axes for that type. Each addEntry appends a point to a single data set, keeps the TrendData
 * in list so the x-axis formatter can label points with their time, and scrolls so the latest five
 * points are visible. Callers show the no-data text through showNodata; it is hidden again
 * whenever a point is accepted.
 */
package com.huawei.acceptance.module.searchap.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.huawei.acceptance.R;
import com.huawei.acceptance.model.TrendData;
import unnamed.MathUtils;

import java.util.ArrayList;
import java.util.List;
import com.huawei.acceptance.libcommon.commview.chartview.ChartMarkerView;

public class SearchApTrendChartView {
    /**
     * Upper bound for speed values; larger speeds are clamped to it, matching the speed axis
     * maximum of 200.
     */
    public static final int MAX_SPEED = 200;
    private final Context context;
    /**
     * 1 selects the RSSI setup (axis from -100 to 0) and 2 the speed setup (axis from 0 to 200,
     * with clamping and -1 filtering); other values leave the axis range and description unset.
     */
    private final int dataType;
    private LineChart chart;
    private View view;
    private TextView nodataTxt;
    /**
     * Holds every accepted point in the order added; its index matches the chart's x index, which
     * MyXValueFormatter relies on to find each label.
     */
    private List<TrendData> list = new ArrayList<>(16);

    public SearchApTrendChartView(Context context,
                                  int dataType) {
        this.context = context;
        this.dataType = dataType;
        view = LayoutInflater.from(context).inflate(com.huawei.acceptance.R.layout.layout_chart, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        chart = (LineChart) view.findViewById(R.id.chartview);
        view.findViewById(R.id.grid_ll).setVisibility(View.GONE);
        nodataTxt = (TextView) view.findViewById(R.id.frequency_nodata);
        initChart();
    }

    /**
     * 增加点
     */
    public void addEntry(TrendData newTrendData) {
        if (newTrendData == null) {
            return;
        }
        // For speed, a value of -1 is dropped before the chart or the no-data text is touched.
        if (dataType == 2 && newTrendData.getValue() == -1) {
            return;
        }
        hideNodata();
        // Clamping changes the caller's TrendData object itself, so the caller also sees the
        // capped value.
        if (dataType == 2 && newTrendData.getValue() > MAX_SPEED) {
            newTrendData.setValue(MAX_SPEED);
        }
        list.add(newTrendData);
        LineData lineData = chart.getData();
        if (lineData == null) {
            lineData = new LineData();
            chart.setData(lineData);
        }

        // Only data set 0 is used; it is created on the first point, so the chart starts empty.
        LineDataSet set = lineData.getDataSetByIndex(0);
        if (set == null) {
            set = createLineDataSet();
            lineData.addDataSet(set);
        }

        // One x value per point; its text is replaced by the formatter. The entry's x index is the
        // set's count before adding, so points get 0, 1, 2 and so on, in step with list.
        lineData.addXValue(lineData.getXValCount() + "");
        Entry entry = new Entry(newTrendData.getValue(), set.getEntryCount());
        lineData.addEntry(entry, 0);

        // 设置默认放大5个点，能看到旧的数据
        chart.setVisibleXRangeMaximum(5);
        chart.notifyDataSetChanged();
        // notifyDataSetChanged must run first so the chart knows the new range; the view then
        // starts five points back, e.g. after 8 points it starts at x 3 and shows the last five.
        chart.moveViewToX(lineData.getXValCount() - 5);

    }

    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.rgb(51, 204, 51));
        set.setLineWidth(2f);
        set.setCircleSize(5f);
        set.setCircleColor(Color.rgb(51, 204, 51));
        set.setCircleColorHole(Color.rgb(51, 204, 51));
        set.setHighLightColor(Color.RED);
        set.setDrawValues(false);
        return set;
    }

    private void initChart() {
        chart.setTouchEnabled(true);
        // enable dragging
        chart.setDragEnabled(true);
        // disable scaling
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.WHITE);
        // 设置值说明视图
        chart.setMarkerView(new ChartMarkerView(context, R.layout.layout_search_ap_markerview));
        // 设置显示值的数量
        chart.setMaxVisibleValueCount(10000);
        // 设置最多可见5个点
        chart.setVisibleXRangeMaximum(5f);

        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(Utils.convertDpToPixel(20f));
        chart.setPaint(p, 7);

        // RSSI charts turn horizontal scaling back on, overriding the disabled scaling above for
        // the x axis only.
        if (dataType == 1) {
            chart.setDescription(context.getResources().getString(R.string.acceptance_searchap_chart_rssi));
            chart.setScaleXEnabled(true);
        } else if (dataType == 2) {
            chart.setDescription(context.getResources().getString(R.string.acceptance_searchap_chart_speed));
        }

        Legend l = chart.getLegend();
        // 不显示图例
        l.setEnabled(false);
        XAxis xl = chart.getXAxis();
        xl.setValueFormatter(new MyXValueFormatter());
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new MyYValueFormatter());
        // Turning off start-at-zero lets the negative RSSI range set below take effect.
        leftAxis.setStartAtZero(false);

        if (dataType == 1) {
            leftAxis.setAxisMaxValue(0f);
            leftAxis.setAxisMinValue(-100f);
            leftAxis.setLabelCount(6, true);
        } else if (dataType == 2) {
            leftAxis.setAxisMaxValue(200f);
            leftAxis.setAxisMinValue(0f);
            leftAxis.setLabelCount(10, true);
        }

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    public void addLimitLine(LimitLine line) {
        if (line != null) {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.addLimitLine(line);
        }
    }

    public void showNodata(int id) {
        nodataTxt.setText(id);
        nodataTxt.setVisibility(View.VISIBLE);
    }

    public void hideNodata() {
        nodataTxt.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    private final class MyXValueFormatter implements XAxisValueFormatter {
        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            // The label is the stored point's time, so list must hold one item per x value.
            return list.get(index).getTime();
        }
    }

    private final class MyYValueFormatter implements YAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Values are rounded to int; ticks at -100 and 90 get no label.
            int valueNow = MathUtils.floatToInt(value);
            if (valueNow == -100 || valueNow == 90) {
                return "";
            }
            return String.valueOf(valueNow);
        }
    }

}

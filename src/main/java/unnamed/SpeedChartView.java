/*
 * Shows delay measurements as a line chart built from an inflated layout. The constructor styles
 * the chart and seeds it with three empty series, in index order game delay, gateway time and ping
 * delay. appendPoint, updateWithTwoPoints and updateWithThreePoints add one point per series, at x
 * equal to that series' current entry count. Before that, updateAxisMax raises the left axis when
 * a value exceeds the largest seen. reset empties the chart and restores the 0 to 50 axis.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedChartInfo;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SpeedChartView {

    private final Context context;

    /**
     * Fetched from rootView, so it lives with the inflated layout; every method draws on it.
     */
    private final LineChart chart;

    private final View rootView;

    /**
     * Largest delay seen so far, starting at 50. After the first raise it no longer equals the
     * drawn axis maximum, which updateAxisMax derives from it.
     */
    private int axisMax = 50;

    public SpeedChartView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_speed_game, null);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent in both
        // directions.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        chart = rootView.findViewById(R.id.trend_chart_view);
        // Styling comes before initData, so the three series are added to an already configured
        // chart.
        configureChart();
        initData(chart);
    }

    private void setupLimitLine() {
        // Marks a fixed 150 on the left axis with the delay KPI label; updateAxisMax rescales the
        // axis but never moves this line.
        LimitLine limitLine = new LimitLine(150.0f, context.getString(R.string.game_speed_test_kpi_delay_time));
        limitLine.setLineColor(Color.rgb(218, 165, 32));
        limitLine.setTextColor(Color.rgb(218, 165, 32));
        // Dash length follows the x-axis line width, with 5-unit gaps and no phase offset.
        limitLine.enableDashedLine(chart.getXAxis().getAxisLineWidth(), 5.0f, 0.0f);
        limitLine.setLineWidth(6.0f);
        limitLine.setTextSize(12.0f);
        chart.getAxisLeft().addLimitLine(limitLine);
    }

    private void initData(LineChart chart) {
        // Replaces any data the chart had with three empty series; indexes 0, 1 and 2 match
        // createDataSet's cases.
        LineData lineData = new LineData();
        lineData.addDataSet(createDataSet(0));
        lineData.addDataSet(createDataSet(1));
        lineData.addDataSet(createDataSet(2));
        chart.setData(lineData);
    }

    /**
     * Maps an index to a labelled, coloured series: 0 is game delay, 1 is gateway time, and any
     * other value is ping delay. Every series uses the left axis, hides circles and values, and
     * draws as a cubic Bezier curve with intensity 0.2.
     */
    private LineDataSet createDataSet(int dataSetIndex) {
        LineDataSet lineDataSet;
        if (dataSetIndex == 0) {
            lineDataSet = new LineDataSet(null, context.getString(R.string.game_speed_test_game_delay_time));
            lineDataSet.setCircleColor(-65536);
            lineDataSet.setColor(-65536);
        } else if (dataSetIndex == 1) {
            lineDataSet = new LineDataSet(null, context.getString(R.string.game_speed_test_gateway_time));
            lineDataSet.setColor(ResourceUtil.getColor(R.color.orchid));
            lineDataSet.setCircleColor(ResourceUtil.getColor(R.color.orchid));
        } else {
            lineDataSet = new LineDataSet(null, context.getString(R.string.game_speed_test_ping_delay_time));
            lineDataSet.setColor(ResourceUtil.getColor(R.color.word_darkblue));
            lineDataSet.setCircleColor(ResourceUtil.getColor(R.color.word_darkblue));
        }

        chart.getAxisRight().getAxisDependency();
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setLineWidth(1.0f);
        lineDataSet.setCircleSize(5.0f);
        lineDataSet.setHighLightColor(0);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCubicIntensity(0.2f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return lineDataSet;
    }

    /**
     * Hides X labels and grid and sets zero side padding, so points reach both edges. The left
     * axis runs from 0 to axisMax with exactly five evenly spaced labels. The right axis is
     * disabled, so only one scale shows.
     */
    private void configureAxes() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceMax(0.0f);
        xAxis.setSpaceMin(0.0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setAxisMinValue(0.0f);
        axisLeft.setAxisMaxValue(axisMax);
        axisLeft.setLabelCount(5, true);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setGridColor(ResourceUtil.getColor(R.color.DARK));
        chart.getAxisRight().setEnabled(false);
    }

    private void configureChart() {
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        // Order matters: setScaleEnabled(false) turns off scaling on both axes, and the next call
        // turns X back on, leaving only horizontal zoom.
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(true);
        chart.setGridBackgroundColor(-1);
        Paint textPaint = new Paint();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(20.0f));
        chart.setPaint(textPaint, 7);
        // An empty description text keeps the chart's description label blank.
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormSize(15.0f);
        legend.setFormLineWidth(1.0f);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        configureAxes();
        setupLimitLine();
    }

    // Raises the left axis maximum when a value exceeds the current one, capped at 500
    private void updateAxisMax(int value) {
        // Values at or below the largest seen leave the axis alone, so the axis only grows until
        // reset.
        if (value <= axisMax) {
            return;
        }
        axisMax = value;
        // Example: value 90 gives step 30 and an axis maximum of 4 * 30 + 20 = 140. Integer
        // division makes 91 give 140 too. Value 600 gives 820, which is capped to 500.
        int step = value / 3;
        // The stored maximum is cleared before min and max are set again, and five labels are
        // forced as in configureAxes.
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().setAxisMinValue(0.0f);
        chart.getAxisLeft().setAxisMaxValue(Math.min((4 * step) + 20, 500));
        chart.getAxisLeft().setLabelCount(5, true);
    }

    /**
     * Needs at least two items, so null, empty or single-item lists change nothing. Every item can
     * raise the axis, but only the first two are plotted: item 0 to the game series and item 1 to
     * the gateway series.
     */
    public void updateWithTwoPoints(List<GameSpeedChartInfo> chartInfos) {
        if (CollectionUtils.isEmpty(chartInfos) || chartInfos.size() < 2) {
            return;
        }
        for (GameSpeedChartInfo chartInfo : chartInfos) {
            updateAxisMax(chartInfo.getUnitDelayTime());
        }
        // The chart's current data is captured here, before setData(lineData2) swaps in two fresh
        // series. The captured data, not lineData2, receives the new points and is set back at the
        // end.
        LineData lineData = chart.getData() != null ? chart.getData() : new LineData();
        LineData lineData2 = new LineData();
        lineData2.addDataSet(createDataSet(0));
        lineData2.addDataSet(createDataSet(1));
        chart.setData(lineData2);
        LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
        // A missing series is created on demand, e.g. after reset leaves the chart with zero
        // series.
        if (dataSet == null) {
            dataSet = createDataSet(0);
            lineData.addDataSet(dataSet);
        }
        LineDataSet dataSet2 = (LineDataSet) lineData.getDataSetByIndex(1);
        if (dataSet2 == null) {
            dataSet2 = createDataSet(1);
            lineData.addDataSet(dataSet2);
        }

        // x is the series' entry count, so a series holding 3 points gets its next point at x = 3.
        lineData.addEntry(new Entry(dataSet.getEntryCount(), chartInfos.get(0).getUnitDelayTime()), 0);
        lineData.addEntry(new Entry(dataSet2.getEntryCount(), chartInfos.get(1).getUnitDelayTime()), 1);
        chart.setData(lineData);
        // Recomputes the data bounds, then the chart's axes and layout, then requests a redraw.
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Adds one point to the game series only; a null item is ignored.
     */
    public void appendPoint(GameSpeedChartInfo chartInfo) {
        if (chartInfo == null) {
            return;
        }
        updateAxisMax(chartInfo.getUnitDelayTime());
        LineData lineData = chart.getData() != null ? chart.getData() : new LineData();
        LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
        if (dataSet == null) {
            dataSet = createDataSet(0);
            lineData.addDataSet(dataSet);
        }

        lineData.addEntry(new Entry(dataSet.getEntryCount(), chartInfo.getUnitDelayTime()), 0);
        chart.setData(lineData);
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    public void updateWithThreePoints(List<GameSpeedChartInfo> chartInfos) {
        // Lists with fewer than three items, including null and empty ones, fall back to the
        // two-point path, which itself ignores fewer than two.
        if (CollectionUtils.isEmpty(chartInfos) || chartInfos.size() < 3) {
            updateWithTwoPoints(chartInfos);
            return;
        }
        for (GameSpeedChartInfo chartInfo : chartInfos) {
            updateAxisMax(chartInfo.getUnitDelayTime());
        }
        LineData lineData = chart.getData() != null ? chart.getData() : new LineData();
        // As in the two-point path, the current data is captured first. initData then swaps in
        // three empty series, and the captured data is what receives the points and is set back.
        initData(chart);
        LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(0);
        if (dataSet == null) {
            dataSet = createDataSet(0);
            lineData.addDataSet(dataSet);
        }
        LineDataSet dataSet2 = (LineDataSet) lineData.getDataSetByIndex(1);
        if (dataSet2 == null) {
            dataSet2 = createDataSet(1);
            lineData.addDataSet(dataSet2);
        }
        // Series 2 can be absent, e.g. when reset was followed by the two-point path, which
        // creates only series 0 and 1.
        LineDataSet dataSet3 = (LineDataSet) lineData.getDataSetByIndex(2);
        if (dataSet3 == null) {
            dataSet3 = createDataSet(2);
            lineData.addDataSet(dataSet3);
        }

        // Item i goes to set i: game, gateway, ping.
        lineData.addEntry(new Entry(dataSet.getEntryCount(), chartInfos.get(0).getUnitDelayTime()), 0);
        lineData.addEntry(new Entry(dataSet2.getEntryCount(), chartInfos.get(1).getUnitDelayTime()), 1);
        // Items past index 2 only affect the axis maximum.
        lineData.addEntry(new Entry(dataSet3.getEntryCount(), chartInfos.get(2).getUnitDelayTime()), 2);
        chart.setData(lineData);
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Leaves the chart with a data object holding zero series and resets axisMax and the left axis
     * to 0 to 50. The next update or append recreates the series it needs.
     */
    public void reset() {
        if (chart == null) {
            return;
        }
        chart.clear();
        chart.setData(new LineData());
        axisMax = 50;
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().setAxisMinValue(0.0f);
        chart.getAxisLeft().setAxisMaxValue(axisMax);
        chart.getAxisLeft().setLabelCount(5, true);
        chart.invalidate();
    }

    /**
     * Returns the inflated layout holding the chart, to be added to a parent view.
     */
    public View getRootView() {
        return rootView;
    }
}

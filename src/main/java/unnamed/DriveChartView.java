/*
 * Plots a list of DriveShowBean results as three curves on an MPAndroidChart line chart, and
 * mirrors them on a second trend chart that has touch disabled; showTrend picks which of the two
 * is visible. Each chart has a left Y axis fixed from -1000 to 2200, and each series is mapped
 * into its own band on it. The mapping uses bounds and step sizes held in fields
 * (firstMax/firstRange, leftMin/leftMax/leftRange, rightMin/rightMax/rightRange), and
 * AxisFormatter reads the same fields to turn tick positions back into data labels. setResults and
 * setTrendResults replace the stored data with a non-empty list and recompute every bound from it.
 * addResult appends a single result, widens the bounds when its values fall outside them, and adds
 * the point to both charts. Reference lines for topValue, midValue and bottomValue are drawn on
 * the main chart's axis, a marker view reads the stored results, and the index it selects is
 * forwarded to the PointIndexCallback given to the constructor.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveHistoryDetailTitleActivity;
import com.huawei.acceptance.modulewifitool.module.drivertest.view.CombinedChartMarkerViewRoot;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements PointIndexCallback so the marker view can report a selected point to this object,
 * which getPointIndex passes on.
 */
public class DriveChartView implements PointIndexCallback {

    private final Context context;

    // 0: ping, 2: download, 3: upload, 4: gateway
    private int chartType;

    /**
     * Mode of the second series (getFirstView): 0 seeds midValue at 100 and pads the upper bound
     * by 100; 1 and 2 cap the upper bound at 0 and allow a negative lower bound; 2 also suppresses
     * the middle reference line.
     */
    private int lineMode;

    /**
     * Mode of the third series (getSecondView): 1 seeds its bounds and bottomValue at -65; 1 and 2
     * allow a negative lower bound and cap the upper bound at 0; 2 suppresses the bottom reference
     * line.
     */
    private int rightMode;

    /**
     * Stored results in arrival order; markerView is given this same list, and index i here is x
     * position i on the charts.
     */
    private List<DriveShowBean> results = new ArrayList<>(
            16);

    /**
     * Parallel to results: getOther of each result, with negatives clamped to 0 only on the
     * addResult path.
     */
    private List<Double> firstValues = new ArrayList<>(16);

    /**
     * Parallel to results: getFirstView of each result, plotted between 0 and 1000 on the axis.
     */
    private List<Double> secondValues = new ArrayList<>(
            16);

    /**
     * Parallel to results: getSecondView of each result, plotted between -1000 and -200 on the
     * axis.
     */
    private List<Double> thirdValues = new ArrayList<>(
            16);

    /**
     * One flag per result from updateChangeFlags, true where the note changes; only the bulk
     * setters fill it, and addResult does not extend it.
     */
    private List<Boolean> changeFlags = new ArrayList<>(
            16);

    /**
     * Upper bound of the first series' band; Double.MIN_VALUE is the smallest positive double and
     * is replaced in initRanges for chart types 0, 2, 3 and 4.
     */
    private double firstMax = Double.MIN_VALUE;

    /**
     * Value of the top reference line, set only in initRanges: 100 for types 0 and 4, 2 for types
     * 2 and 3.
     */
    private double topValue;

    /**
     * Value of the middle reference line: 100 when lineMode is 0, otherwise it stays 0.
     */
    private double midValue;

    /**
     * Value of the bottom reference line: -65 when rightMode is 1, otherwise it stays 0.
     */
    private double bottomValue;

    /**
     * Bounds of the second series: leftMin maps to axis 0, and leftMin plus 5 times leftRange maps
     * to axis 1000.
     */
    private double leftMax = Double.MIN_VALUE;

    private double leftMin = Double.MAX_VALUE;

    /**
     * Bounds of the third series: rightMin maps to axis -1000, and rightMin plus 4 times
     * rightRange maps to axis -200.
     */
    private double rightMax = Double.MIN_VALUE;

    private double rightMin = Double.MAX_VALUE;

    /**
     * Data units per 200 axis units in the first band, ceil(firstMax / 5), so the five steps from
     * 1200 to 2200 cover 0 up to at least firstMax; 0 means not yet computed.
     */
    private int firstRange = 0;

    /**
     * Data units per 200 axis units in the middle band, ceil((leftMax - leftMin) / 5).
     */
    private int leftRange = 0;

    /**
     * Data units per 200 axis units in the lower band, ceil((rightMax - rightMin) / 4), because
     * that band has four steps.
     */
    private int rightRange = 0;

    private View rootView;

    private LineChart chart;

    /**
     * Second chart holding the same points, sized so the whole series stays in view; touch is
     * disabled on it.
     */
    private LineChart trendChart;

    /**
     * Marker on the main chart; it receives the results list and reports taps back through
     * getPointIndex.
     */
    private CombinedChartMarkerViewRoot markerView = null;

    /**
     * Current reference lines, kept so updateLimitLines can remove each one from the axis before
     * adding its replacement.
     */
    private LimitLine maxLimitLine;

    private LimitLine midLimitLine;

    private LimitLine minLimitLine;

    /**
     * True only when the hosting activity reports old history; it swaps the left legend text for a
     * fixed string.
     */
    private boolean oldHistory = false;

    // 选中的点
    private PointIndexCallback pointListener = null;

    /**
     * chartType, leftLineType and rightLineType are never reassigned after this; they decide the
     * initial bounds, the legend texts and which reference lines are drawn.
     */
    public DriveChartView(Context context, int chartType, int leftLineType, int rightLineType,
                          PointIndexCallback pointListener) {
        this.context = context;
        // Only an activity of this type can mark the data as old history; any other context keeps
        // the default legend text.
        if (context instanceof DriveHistoryDetailTitleActivity) {
            oldHistory = ((DriveHistoryDetailTitleActivity) context).isOldHistory();
        } else {
            oldHistory = false;
        }
        this.chartType = chartType;
        lineMode = leftLineType;
        rightMode = rightLineType;
        // Inflated with a null parent, so no layout params come from a parent, and the next line
        // sets match-parent explicitly.
        rootView = LayoutInflater.from(context).inflate(R.layout.drive_char_view, null);
        rootView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chart = (LineChart) rootView.findViewById(R.id.chart_view);

        trendChart = (LineChart) rootView.findViewById(R.id.trend_chart_view);
        // Seeds bounds and steps from the modes so labels and reference lines have usable values
        // before any data arrives.
        initRanges();
        initLeftChart();
        initTrendChart();
        this.pointListener = pointListener;
    }

    // The Y axis is split into bands: third values below 0, second values from 0 to 1000,
    // first values from 1200 upward.
    private double toLeftScale(double value) {
        // Returns 0 while leftRange is 0; otherwise leftMin maps to 0 and each leftRange adds 200,
        // e.g. with leftMin 0 and leftRange 21 the value 100 lands at about 952.4.
        if (MathUtils.compareDouble(0, leftRange) == 0) {
            return 0;
        }
        return (value - leftMin) * 200 / leftRange;
    }

    /**
     * Maps rightMin to -1000, adding 200 per rightRange, e.g. with rightMin -69 and rightRange 3
     * the value -65 lands at 4 * 200 / 3 - 1000, about -733.3; returns 0 while rightRange is 0.
     */
    private double toRightScale(double value) {
        if (MathUtils.compareDouble(0, rightRange) == 0) {
            return 0;
        }
        if (MathUtils.compareDouble(0, rightRange) == 1000) {
            return 0;
        }
        return (value - rightMin) * 200 / rightRange - 1000;
    }

    /**
     * Maps 0 to 1200 plus 200 per firstRange, e.g. with firstRange 40 the value 100 lands at 1700;
     * returns 0 while firstRange is 0.
     */
    private double toFirstScale(double value) {
        if (firstRange == 0) {
            return 0;
        }
        return value * 200 / firstRange + 1200;
    }

    /**
     * Clears stored data and recomputes bounds from the modes, but leaves both charts' LineData
     * and reference lines as they are.
     */
    public void reset() {
        results.clear();
        firstValues.clear();
        secondValues.clear();
        thirdValues.clear();
        changeFlags.clear();

        firstRange = 0;
        leftRange = 0;
        rightRange = 0;

        initRanges();

    }

    /**
     * Seeds bounds from chartType and the two modes, pads them, then derives the steps, e.g.
     * chartType 0, lineMode 0, rightMode 1 give firstMax 200, firstRange 40; leftMax 105, leftMin
     * 0, leftRange 21; rightMax -60, rightMin -69, rightRange ceil(9 / 4) = 3.
     */
    private void initRanges() {
        if (chartType == 0 || chartType == 4) {
            firstMax = 100;
            topValue = 100;
        } else if (chartType == 2) {
            firstMax = 2;
            topValue = 2;
        } else if (chartType == 3) {
            firstMax = 2;
            topValue = 2;
        }
        // Download and upload get 5 of padding above the top value, the other types 100.
        if (chartType == 2 || chartType == 3) {
            firstMax += 5;
        } else {
            firstMax += 100;
        }
        // Only lineMode 0 seeds the second series here; in other modes leftMax keeps its current
        // value before the padding and cap, which from the constructor is Double.MIN_VALUE.
        if (lineMode == 0) {
            leftMax = 100;
            leftMin = 100;
            midValue = 100;
        }
        leftMax += 5;
        // The lower bound of the second series restarts at 0 here in every mode.
        leftMin = 0;
        if (rightMode == 1) {
            rightMax = -65;
            rightMin = -65;
            bottomValue = -65;
        }
        rightMax += 5;
        rightMin -= 4;
        // For modes 1 and 2 the upper bound is never above 0.
        if ((lineMode == 1 || lineMode == 2) && leftMax > 0) {
            leftMax = 0;
        }
        // Outside modes 1 and 2 the third series never gets a negative lower bound.
        if (rightMin < 0 && rightMode != 1 && rightMode != 2) {
            rightMin = 0;
        }
        if ((rightMode == 1 || rightMode == 2) && rightMax > 0) {
            rightMax = 0;
        }
        // Steps are rounded up to whole numbers so the five or four steps of a band reach at least
        // its upper bound.
        firstRange = MathUtils.ceilToInt(MathUtils.divide2(firstMax, 5));
        leftRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(leftMax, leftMin), 5));
        rightRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(rightMax, rightMin), 4));
    }

    /**
     * Configures the main chart: tap highlighting feeds the marker, dragging is on while pinch
     * scaling is off, and the left axis spans all three bands.
     */
    private void initLeftChart() {
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setNoDataText(context.getString(R.string.acceptance_drive_start_test));
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setGridBackgroundColor(Color.TRANSPARENT);
        // The marker gets chartType and this object, and reports selected points back through
        // getPointIndex.
        markerView = new CombinedChartMarkerViewRoot(context, R.layout.layout_markerview, chartType, this);
        markerView.setChartView(chart);
        chart.setMarker(markerView);

        chart.setScaleXEnabled(true);

        chart.setDescription(null);
        chart.setHighlightPerTapEnabled(true);
        chart.setHighlightPerDragEnabled(false);

        // 图例
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(11f);
        l.setTextColor(Color.BLACK);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(
                (value, axis) -> formatXLabel(value, axis));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setValueFormatter(new AxisFormatter());
        leftAxis.setStartAtZero(false);
        // Fixed extent covering the lower band (-1000 to -200), the middle band (0 to 1000) and
        // the first band (1200 to 2200); data changes only the ranges, never this extent.
        leftAxis.setAxisMaxValue(2200);
        leftAxis.setAxisMinValue(-1000);
        leftAxis.setDrawAxisLine(false);
        // 17 forced labels over 3200 units give one label every 200, one per band step, so
        // AxisFormatter can turn each tick back into a data value.
        leftAxis.setLabelCount(17, true);
        YAxis rightAxis = chart.getAxisRight();
        // Every data set depends on the left axis, so the right axis is hidden.
        rightAxis.setEnabled(false);
    }

    /**
     * Uses the same axis mapping as the main chart, but touch is off and the right axis stays
     * enabled with transparent, tiny labels.
     */
    private void initTrendChart() {
        trendChart.setTouchEnabled(false);
        Description description = new Description();
        description.setText("");
        trendChart.setDescription(description);
        trendChart.setNoDataText(context.getString(R.string.acceptance_drive_start_test));
        trendChart.setDragEnabled(true);
        trendChart.setScaleEnabled(false);
        trendChart.setGridBackgroundColor(Color.TRANSPARENT);

        trendChart.setScaleXEnabled(true);

        trendChart.setDescription(null);
        trendChart.setHighlightPerTapEnabled(true);
        trendChart.setHighlightPerDragEnabled(false);
        // 图例
        Legend l = trendChart.getLegend();
        l.setTextSize(11f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextColor(Color.BLACK);
        XAxis xAxis = trendChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(
                (value, axis) -> formatTrendXLabel(value, axis));
        // 左侧Y轴
        YAxis leftAxis = trendChart.getAxisLeft();
        leftAxis.setValueFormatter(new AxisFormatter());
        leftAxis.enableGridDashedLine(10f, 25f, 0f);
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinValue(-1000);
        leftAxis.setAxisMaxValue(2200);
        leftAxis.setLabelCount(17, true);

        YAxis rightAxis = trendChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setAxisLineWidth(0);
        rightAxis.setTextSize(5);
        trendChart.setExtraRightOffset(0);
    }

    /**
     * True when any current extreme lies outside the bounds: first max above firstMax, second min
     * or max outside leftMin to leftMax, or third min or max outside rightMin to rightMax.
     */
    private boolean outOfRange(double second, double secondMax, double third, double first, double thirdMax) {
        return (first > this.firstMax) ||
                (second < leftMin) ||
                (secondMax > leftMax) ||
                (third < rightMin) ||
                (thirdMax > rightMax);
    }

    /**
     * X values are point indexes; both charts format them through
     * NetworkStrings.floatToNonNegativeString.
     */
    private static String formatXLabel(float value, AxisBase axis) {
        return NetworkStrings.floatToNonNegativeString(value);
    }

    private static String formatTrendXLabel(float value, AxisBase axis) {
        return NetworkStrings.floatToNonNegativeString(value);
    }

    /**
     * 添加参考线
     */

    public void addLimit(LimitLine line) {
        if (line != null) {
            LimitLine ll = line;
            chart.getAxisLeft().addLimitLine(ll);
        }
    }

    private void removeLimit(LimitLine line) {
        if (line != null) {
            chart.getAxisLeft().removeLimitLine(line);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 添加数据
     */
    private void addPoint(double ping, double rssi, double rate) {
        // Creates the chart data on the first point if setResults has not run yet.
        LineData data = chart.getData();
        if (data == null) {
            data = new LineData();
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9f);
            chart.setData(data);
        }
        // Sets are looked up by position, so index 0 must be the first series, 1 the second and 2
        // the third, the order setResults also uses; if any is missing, all three are created and
        // appended.
        LineDataSet pingDataSet = (LineDataSet) data.getDataSetByIndex(0);
        LineDataSet rssiDataSet = (LineDataSet) data.getDataSetByIndex(1);
        LineDataSet rateDataSet = (LineDataSet) data.getDataSetByIndex(2);
        if (rssiDataSet == null || rateDataSet == null || pingDataSet == null) {
            pingDataSet = createDataSet(null, 0);
            rssiDataSet = createDataSet(null, 1);
            rateDataSet = createDataSet(null, 2);
            data.addDataSet(pingDataSet);
            data.addDataSet(rssiDataSet);
            data.addDataSet(rateDataSet);
        }
        // x is the rate set's entry count, read before each add, and since rate gets its entry
        // last all three entries share it. Each y uses the current ranges, or the raw value while
        // a range is 0, and earlier points keep the y they got under older ranges.
        double pValue = firstRange != 0 ? ping * 200 / firstRange + 1200 : ping;
        data.addEntry(new Entry(rateDataSet.getEntryCount(), MathUtils.toFloat(pValue)), 0);
        double rssiValue = leftRange != 0 ? (rssi - leftMin) * 200 / leftRange : rssi;
        data.addEntry(new Entry(rateDataSet.getEntryCount(), MathUtils.toFloat(rssiValue)), 1);
        double rateValue = rightRange != 0 ? (rate - rightMin) * 200 / rightRange - 1000 : rate;
        data.addEntry(new Entry(rateDataSet.getEntryCount(), MathUtils.toFloat(rateValue)), 2);

        // Lines are drawn only while one is null; with lineMode or rightMode 2 that line is never
        // created, so all lines are rebuilt on every point.
        if (maxLimitLine == null || midLimitLine == null || minLimitLine == null) {
            updateLimitLines();
        }
        chart.notifyDataSetChanged();
    }

    /**
     * 存储新的数据
     */
    private void storeResults(List<DriveShowBean> results) {
        // Copies the items into the field's own list and hands that list to the marker.
        this.results.clear();
        this.results.addAll(results);
        if (markerView != null) {
            markerView.setResultBean(this.results);
        }
        // changeFlags is emptied here and refilled by updateChangeFlags, which callers run next;
        // unlike addResult, negative getOther values are kept.
        secondValues.clear();
        firstValues.clear();
        thirdValues.clear();
        changeFlags.clear();
        for (DriveShowBean result : this.results) {
            firstValues.add(result.getOther());
            secondValues.add(result.getFirstView());
            thirdValues.add(result.getSecondView());
        }
    }

    /**
     * Mirrors addPoint for the trend chart with the same scaling and x rule and trend styling;
     * reference lines still go to the main chart.
     */
    private void addTrendPoint(double rssi, double rate, double ping) {
        LineData data = trendChart.getData();
        if (data == null) {
            data = new LineData();
            data.setValueTextSize(9f);
            data.setValueTextColor(Color.BLACK);
            trendChart.setData(data);
        }
        LineDataSet pingDataSet = (LineDataSet) data.getDataSetByIndex(0);
        LineDataSet rssiDataSet = (LineDataSet) data.getDataSetByIndex(1);
        LineDataSet rateDataSet = (LineDataSet) data.getDataSetByIndex(2);

        if (rssiDataSet == null || rateDataSet == null || pingDataSet == null) {
            pingDataSet = createTrendDataSet(null, 0);
            rssiDataSet = createTrendDataSet(null, 1);
            rateDataSet = createTrendDataSet(null, 2);
            data.addDataSet(pingDataSet);
            data.addDataSet(rssiDataSet);
            data.addDataSet(rateDataSet);
        }
        double pValue = firstRange != 0 ? ping * 200 / firstRange + 1200 : ping;
        if (rateDataSet == null) {
            return;
        }
        data.addEntry(new Entry(rateDataSet.getEntryCount(), MathUtils.toFloat(pValue)), 0);
        double rssiValue = leftRange != 0 ? (rssi - leftMin) * 200 / leftRange : rssi;
        data.addEntry(new Entry(rateDataSet.getEntryCount(), MathUtils.toFloat(rssiValue)), 1);
        double rateValue = rightRange != 0 ? (rate - rightMin) * 200 / rightRange - 1000 : rate;
        data.addEntry(new Entry(rateDataSet.getEntryCount(), MathUtils.toFloat(rateValue)), 2);

        if (maxLimitLine == null || midLimitLine == null || minLimitLine == null) {
            updateLimitLines();
        }
        trendChart.notifyDataSetChanged();
    }

    /**
     * Adds the latest result to the trend chart; addResult has already stored it, so
     * updateFirstMax sees it and only the trend entries are added here.
     */
    private void updateTrend(DriveShowBean data) {
        double first = data.getOther();
        // Negative first values plot as 0, as in addResult.
        if (MathUtils.compareDouble(first, 0) < 0) {
            first = 0d;
        }
        double second = data.getFirstView();
        double third = data.getSecondView();
        if (markerView != null) {
            markerView.setResultBean(results);
        }
        updateFirstMax();
        addTrendPoint(second, third, first);
        // MPAndroidChart counts entries across all sets, so this visible range is at least the
        // number of x positions and the whole series fits.
        trendChart.setMaxVisibleValueCount(10000);
        trendChart.setVisibleXRangeMaximum(trendChart.getData().getEntryCount());
        trendChart.moveViewToX(trendChart.getData().getEntryCount() - 10);
    }

    /**
     * Rebuilds the reference lines from topValue, midValue and bottomValue using the current
     * ranges; each old line is removed first so the axis keeps one of each.
     */
    private void updateLimitLines() {
        double topLabel = toFirstScale(topValue);
        String tt = String.valueOf(topValue);


        // Ping and gateway types show the top value as an integer, e.g. 100.0 becomes 100; other
        // types keep the decimal text.
        if (chartType == 0 || chartType == 4) {
            tt = String.valueOf(MathUtils.truncateToInt(topValue));
        }
        // 顶线
        if (maxLimitLine != null) {
            removeLimit(maxLimitLine);
        }
        maxLimitLine = LimitLineFactory.create(MathUtils.toFloat(topLabel), tt,
                ResourceUtil.getColor(R.color.new_button_bg_color),
                LimitLine.LimitLabelPosition.RIGHT_TOP);
        addLimit(maxLimitLine);
        // 中线
        if (lineMode != 2) {
            double midLabel = toLeftScale(midValue);
            // lineMode 0 keeps the decimal text, e.g. 100.0, while other modes truncate to an
            // integer.
            String mt = lineMode == 0 ? String.valueOf(midValue)
                    : String.valueOf(MathUtils.truncateToInt(midValue));
            if (midLimitLine != null) {
                removeLimit(midLimitLine);
            }
            midLimitLine = LimitLineFactory.create(MathUtils.toFloat(midLabel), mt,
                    ResourceUtil.getColor(R.color.new_button_bg_color),
                    LimitLine.LimitLabelPosition.RIGHT_TOP);
            addLimit(midLimitLine);
        }
        // 底线
        if (rightMode != 2) {
            // e.g. -65 with rightMin -69 and rightRange 3 sits at about -733.3 and is labelled
            // -65.
            double bottomLabel = toRightScale(bottomValue);
            String bt = rightMode == 0 ? String.valueOf(bottomValue)
                    : String.valueOf(MathUtils.truncateToInt(bottomValue));
            if (minLimitLine != null) {
                removeLimit(minLimitLine);
            }
            minLimitLine = LimitLineFactory.create(MathUtils.toFloat(bottomLabel), bt,
                    ResourceUtil.getColor(R.color.new_button_bg_color),
                    LimitLine.LimitLabelPosition.RIGHT_TOP);
            addLimit(minLimitLine);
        }
    }

    /**
     * Compares the extremes of all stored values with the bounds and widens them if any is
     * exceeded; the lists must be non-empty, as Collections.min and max throw
     * NoSuchElementException on empty lists.
     */
    private void updateFirstMax() {
        double second = Collections.min(secondValues);
        double secondMax = Collections.max(secondValues);
        double third = Collections.min(thirdValues);
        double first = Collections.max(firstValues);
        double thirdMax = Collections.max(thirdValues);
        if (outOfRange(second, secondMax, third, first, thirdMax)) {
            // 首先判断第一项
            if (first > this.firstMax) {
                // The new bound is the maximum plus 5 for download and upload, or plus 100
                // otherwise, e.g. a ping max of 250 gives 350 and then a firstRange of 70.
                this.firstMax = first + (chartType == 2
                        || chartType == 3
                        ? 5 : 100);
            }
            // Recomputes all three steps even when only one bound moved.
            expandRanges(second, secondMax, third, thirdMax);
        }
    }

    /**
     * Inverts the band mappings to label each tick with a data value truncated to int; ticks fall
     * every 200 units from -1000, one per band step.
     */
    private final class AxisFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String d = "";
            // Lower band, e.g. -600 with rightMin -69 and rightRange 3 gives -69 + 3 * 2 = -63.
            if (value < 0) {
                d = String.valueOf(MathUtils.toInt(MathUtils.toFloat(rightMin + rightRange * Math.abs((value + 1000) / 200))));
            } else if (value > 1000) {
                d = String.valueOf(
                        MathUtils.toInt(MathUtils.toFloat(MathUtils.ceilToInt(firstRange * Math.abs((value - 1200) / 200)))));
            } else {
                // Middle band, e.g. 400 with leftMin 0 and leftRange 21 gives 42.
                d = String.valueOf(MathUtils.toInt(MathUtils.toFloat((leftMin + leftRange * Math.abs(value / 200)))));
            }
            return d;
        }
    }

    /**
     * Builds a main-chart set for index 0 (first), 1 (second), 2 (third) or 3 (change markers),
     * drawn as cubic curves with circles on the left axis.
     */
    private LineDataSet createDataSet(List<Entry> entryList, int index) {
        String[] legend = context.getResources().getStringArray(R.array.drive_setting_show_select);
        String rateText = context.getResources().getString(R.string.acceptance_roam_negotiation_rate);
        String leftText = "";
        String rightText = "";
        // The left label is set when i reaches lineMode, and the loop stops at rightMode, so if
        // rightMode is below lineMode the left label stays empty, and if they are equal the right
        // label does.
        for (int i = 0; i < legend.length; i++) {
            if (i == lineMode) {
                // The left label ignores legend[i]: it is the fixed gateway text for old history
                // and the negotiation-rate string otherwise.
                leftText = oldHistory ? "Ping Gateway(ms)" : rateText;
            } else if (i == rightMode) {
                rightText = legend[i];
                break;
            }
        }
        LineDataSet dataSet = createStyledDataSet(entryList, index, rightText, leftText);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setLineWidth(1f);
        dataSet.setCircleSize(5f);
        dataSet.setHighLightColor(Color.TRANSPARENT);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return dataSet;
    }

    /**
     * Uses the same labels as createDataSet but hides circles, except on the change-marker set at
     * index 3, which returns early to keep them.
     */
    private LineDataSet createTrendDataSet(List<Entry> entryList, int index) {
        String[] legend = context.getResources().getStringArray(R.array.drive_setting_show_select);
        String rateText = context.getResources().getString(R.string.acceptance_roam_negotiation_rate);
        String leftText = "";
        String rightText = "";
        for (int i = 0; i < legend.length; i++) {
            if (i == lineMode) {
                leftText = oldHistory ? "Ping Gateway(ms)" : rateText;
            } else if (i == rightMode) {
                rightText = legend[i];
                break;
            }
        }
        LineDataSet set1 = null;
        if (index == 1) {
            set1 = new LineDataSet(entryList, leftText);
            set1.setColor(Color.parseColor("#ff8c00"));
        } else if (index == 2) {
            set1 = new LineDataSet(entryList, rightText);
            set1.setColor(Color.parseColor("#ff6347"));
        } else if (index == 0) {
            // createTypeDataSet returns null for chart types other than 0, 2, 3 and 4; the null
            // check below then skips styling and null is returned.
            set1 = createTypeDataSet(entryList);
        } else if (index == 3) {
            set1 = new LineDataSet(entryList, "");
            set1.setColor(Color.parseColor("#FAFAFA"));
            set1.setCircleColor(Color.parseColor("#FF1493"));
            set1.setCircleSize(5f);
            set1.setDrawValues(false);
            return set1;
        } else {
            set1 = new LineDataSet(null, "");
            set1.setColor(Color.rgb(51, 204, 51));
        }
        if (set1 != null) {
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setCubicIntensity(0.2f);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        }
        return set1;
    }

    /**
     * Picks the first series' legend text and colour from chartType, and returns null for any
     * other type.
     */
    private LineDataSet createTypeDataSet(List<Entry> entryList) {
        LineDataSet firstDataSet = null;
        if (chartType == 0) {
            firstDataSet = new LineDataSet(entryList,
                    context.getResources().getString(R.string.acceptance_main_ping_test_title));
        } else if (chartType == 2) {
            firstDataSet = new LineDataSet(entryList,
                    context.getResources().getString(R.string.acceptance_drive_download));
        } else if (chartType == 3) {
            firstDataSet = new LineDataSet(entryList,
                    context.getResources().getString(R.string.acceptance_drive_upload));
        } else if (chartType == 4) {
            firstDataSet = new LineDataSet(entryList,
                    context.getResources().getString(R.string.acceptance_gateway));
        }
        if (firstDataSet != null) {
            firstDataSet.setColor(Color.parseColor("#4682B4"));
        }
        return firstDataSet;
    }

    /**
     * Unlike createTypeDataSet, index 0 here falls back to the gateway label for chart types other
     * than 0, 2 and 3, so this never returns null.
     */
    private LineDataSet createStyledDataSet(List<Entry> entryList, int index, String rightText, String leftText) {
        LineDataSet dataSet = null;
        if (index == 1 || index == 2) {
            dataSet = new LineDataSet(entryList, index == 1 ? leftText : rightText);
            dataSet.setColor(Color.parseColor(index == 1 ? "#ff8c00" : "#ff6347"));
            dataSet.setCircleColor(Color.parseColor(index == 1 ? "#ff8c00" : "#ff6347"));
        } else if (index == 3) {
            dataSet = new LineDataSet(entryList, "");
            dataSet.setColor(Color.parseColor("#FAFAFA"));
            dataSet.setCircleColor(Color.parseColor("#FF1493"));
            // Index 3 holds one entry per flagged note change, placed at the first series' height.
            dataSet.setDrawHorizontalHighlightIndicator(true);
        } else if (index == 0) {
            if (chartType == 0) {
                dataSet = new LineDataSet(entryList,
                        context.getResources().getString(R.string.acceptance_main_ping_test_title));
            } else if (chartType == 2) {
                dataSet = new LineDataSet(entryList,
                        context.getResources().getString(R.string.acceptance_drive_download));
            } else if (chartType == 3) {
                dataSet = new LineDataSet(entryList,
                        context.getResources().getString(R.string.acceptance_drive_upload));
            } else {
                dataSet = new LineDataSet(entryList, context.getResources().getString(R.string.acceptance_gateway));
            }
            dataSet.setColor(Color.parseColor("#4682B4"));
            dataSet.setCircleColor(Color.parseColor("#4682B4"));
        } else {
            dataSet = new LineDataSet(null, "");
            dataSet.setColor(Color.rgb(51, 204, 51));
            dataSet.setCircleColor(Color.rgb(51, 204, 51));
        }
        return dataSet;
    }

    /**
     * Replaces the stored results and recomputes every bound from their extremes; if
     * CollectionUtils2 reports the list empty, it returns before changing anything and setResults
     * redraws the previous data.
     */
    private void applyResults(List<DriveShowBean> results) {
        if (CollectionUtils2.isEmpty(results)) {
            return;
        }

        storeResults(results);

        updateChangeFlags();

        double leftMaxTmp = Collections.max(secondValues);
        double leftMinTmp = Collections.min(secondValues);
        double firstMaxTmp = Collections.max(firstValues);
        double rightMinTmp = Collections.min(thirdValues);
        double rightMaxTmp = Collections.max(thirdValues);

        // e.g. download with a max of 12.3 gives firstMax 17.3 and firstRange ceil(3.46) = 4, so
        // the band tops out at 20.
        firstMax = firstMaxTmp + (chartType == 2
                || chartType == 3 ? 5 : 100);
        firstRange = MathUtils.ceilToInt(MathUtils.divide2(firstMax, 5));


        // lineMode 0 pads the top by 100, modes 1 and 2 by 5 capped at 0, other modes by 5; the
        // bottom is min minus 5, floored at 0 except in modes 1 and 2.
        leftMax = leftMaxTmp + 5;
        if ((lineMode == 1 || lineMode == 2) && leftMax > 0) {
            leftMax = 0;
        } else if (lineMode == 0) {
            leftMax = leftMaxTmp + 100;
        }


        leftMin = leftMinTmp - 5;
        if (leftMin < 0 && lineMode != 1 && lineMode != 2) {
            leftMin = 0;
        }

        leftRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(leftMax, leftMin), 5));

        // The third series is padded by 4 on both sides, e.g. rightMode 1 with values -70 to -50
        // gives -74 to -46 and rightRange 7, so -74 maps to -1000 and -46 to -200.
        rightMin = rightMinTmp - 4;
        if (rightMin < 0 && rightMode != 1 && rightMode != 2) {
            rightMin = 0;
        }

        rightMax = rightMaxTmp + 4;
        if ((rightMode == 1 || rightMode == 2) && rightMax > 0) {
            rightMax = 0;
        }
        rightRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(rightMax, rightMin), 4));

    }

    /**
     * Flags each result whose note differs from the last flagged note, starting from the first
     * result's note; N/A never flags and never becomes the reference. E.g. notes A, A, N/A, B, B
     * give false, false, false, true, false; every note must be non-null.
     */
    private void updateChangeFlags() {
        String old = results.get(0).getNote();
        for (DriveShowBean info : results) {
            boolean pChangeFinal = true;
            if (info.getNote().equals("N/A") || info.getNote().equals(old)) {
                pChangeFinal = false;
            } else {
                old = info.getNote();
            }
            changeFlags.add(pChangeFinal);
        }
    }

    /**
     * Rebuilds the main chart from a full list: bounds first, then one entry per result at x =
     * index in each band, plus a marker entry at the first series' height wherever a change is
     * flagged.
     */
    public void setResults(List<DriveShowBean> results) {
        applyResults(results);

        List<Entry> pingEntries = new ArrayList<>();
        List<Entry> rssiEntries = new ArrayList<>();
        List<Entry> rateEntries = new ArrayList<>();
        List<Entry> pChangeEntries = new ArrayList<>();
        for (int index = 0; index < this.results.size(); index++) {
            // A zero step puts the point at 0 here, whereas addPoint uses the raw value.
            double firstValue = firstRange == 0 ? 0 : firstValues.get(index) * 200 / firstRange + 1200;
            pingEntries.add(new Entry(index, MathUtils.toFloat(firstValue)));

            double secondValue = leftRange == 0 ? 0 : (secondValues.get(index) - leftMin) * 200 / leftRange;
            rssiEntries.add(new Entry(index, MathUtils.toFloat(secondValue)));

            double thirdValue = rightRange == 0 ? 0 : (thirdValues.get(index) - rightMin) * 200 / rightRange - 1000;
            rateEntries.add(new Entry(index, MathUtils.toFloat(thirdValue)));
            if (changeFlags.get(index)) {
                pChangeEntries.add(new Entry(index, MathUtils.toFloat(firstValue)));
            }

        }
        LineDataSet rateDataSet = createDataSet(rateEntries, 2);
        LineDataSet rssiDataSet = createDataSet(rssiEntries, 1);
        LineDataSet pingDataSet = createDataSet(pingEntries, 0);
        LineDataSet pChangeDataSet = createDataSet(pChangeEntries, 3);

        ArrayList<ILineDataSet> sets = new ArrayList<>();

        // Added as first, second, third, markers, whatever the creation order above, because
        // addPoint later reads sets by position.
        sets.add(pingDataSet);
        sets.add(rssiDataSet);
        sets.add(rateDataSet);
        sets.add(pChangeDataSet);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.addAll(sets);

        LineData data = new LineData(lineDataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setValueFormatter(new AxisFormatter());
        // Lines are drawn only if one is missing, so the bounds recomputed above do not move lines
        // that already exist.
        if (maxLimitLine == null || midLimitLine == null || minLimitLine == null) {
            updateLimitLines();
        }
        chart.removeAllViews();
        chart.setData(data);
        chart.setMaxVisibleValueCount(20);
        // At most 10 x positions show; the left edge is requested at the entry count, counted
        // across all four sets, minus 10, which is at least n - 10 for n results.
        chart.setVisibleXRangeMaximum(10);
        chart.moveViewToX(chart.getData().getEntryCount() - 10);
    }

    /**
     * Same rebuild as setResults, but for the trend chart, and it redraws the reference lines
     * every time on the main chart's axis.
     */
    public void setTrendResults(List<DriveShowBean> results) {
        applyTrendResults(results);

        List<Entry> pingEntries = new ArrayList<>();
        List<Entry> rssiEntries = new ArrayList<>();
        List<Entry> rateEntries = new ArrayList<>();
        List<Entry> pChangeEntries = new ArrayList<>();
        for (int index = 0; index < this.results.size(); index++) {
            double firstValue = firstRange == 0 ? 0 : firstValues.get(index) * 200 / firstRange + 1200;
            pingEntries.add(new Entry(index, MathUtils.toFloat(firstValue)));

            double secondValue = leftRange == 0 ? 0 : (secondValues.get(index) - leftMin) * 200 / leftRange;
            rssiEntries.add(new Entry(index, MathUtils.toFloat(secondValue)));

            double thirdValue = rightRange == 0 ? 0 : (thirdValues.get(index) - rightMin) * 200 / rightRange - 1000;
            rateEntries.add(new Entry(index, MathUtils.toFloat(thirdValue)));

            if (changeFlags.get(index)) {
                pChangeEntries.add(new Entry(index, MathUtils.toFloat(firstValue)));
            }

        }
        LineDataSet pingDataSet = createTrendDataSet(pingEntries, 0);
        LineDataSet rssiDataSet = createTrendDataSet(rssiEntries, 1);
        LineDataSet rateDataSet = createTrendDataSet(rateEntries, 2);
        LineDataSet pChangeDataSet = createTrendDataSet(pChangeEntries, 3);

        ArrayList<ILineDataSet> sets = new ArrayList<>();

        sets.add(pingDataSet);
        sets.add(rssiDataSet);
        sets.add(rateDataSet);
        sets.add(pChangeDataSet);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.addAll(sets);

        LineData data = new LineData(lineDataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);

        YAxis leftAxis = trendChart.getAxisLeft();

        leftAxis.setValueFormatter(new AxisFormatter());
        // Unconditional, unlike setResults, so the lines follow the freshly computed bounds.
        updateLimitLines();

        trendChart.removeAllViews();
        trendChart.setData(data);
        trendChart.setMaxVisibleValueCount(10000);
        trendChart.setVisibleXRangeMaximum(trendChart.getData().getEntryCount());
        trendChart.moveViewToX(trendChart.getData().getEntryCount() - 10);
    }

    /**
     * Computes the same bounds as applyResults in a different order; for the same input both leave
     * identical fields.
     */
    private void applyTrendResults(List<DriveShowBean> results) {
        if (CollectionUtils2.isEmpty(results)) {
            return;
        }

        storeResults(results);

        updateChangeFlags();

        double firstMaxTmp = Collections.max(firstValues);
        firstMax = firstMaxTmp + (chartType == 2
                || chartType == 3 ? 5 : 100);
        firstRange = MathUtils.ceilToInt(MathUtils.divide2(firstMax, 5));

        double leftMaxTmp = Collections.max(secondValues);
        leftMax = leftMaxTmp + 5;
        if ((lineMode == 1 || lineMode == 2) && leftMax > 0) {
            leftMax = 0;
        } else if (lineMode == 0) {
            leftMax = leftMaxTmp + 100;
        }
        double leftMinTmp = Collections.min(secondValues);
        leftMin = leftMinTmp - 5;
        if (leftMin < 0 && lineMode != 1 && lineMode != 2) {
            leftMin = 0;
        }
        leftRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(leftMax, leftMin), 5));

        double rightMinTmp = Collections.min(thirdValues);
        rightMin = rightMinTmp - 4;
        if (rightMin < 0 && rightMode != 1 && rightMode != 2) {
            rightMin = 0;
        }
        double rightMaxTmp = Collections.max(thirdValues);
        rightMax = rightMaxTmp + 4;
        if ((rightMode == 1 || rightMode == 2) && rightMax > 0) {
            rightMax = 0;
        }
        rightRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(rightMax, rightMin), 4));
    }

    /**
     * Grows bounds only in the direction that was exceeded, then recomputes all steps; the caller
     * must set firstMax first. E.g. lineMode 0, leftMax 105 and a new second max of 130 give
     * leftMax 230, leftMin 0, leftRange 46.
     */
    private void expandRanges(double second, double secondMax, double third, double thirdMax) {
        firstRange = MathUtils.ceilToInt(MathUtils.divide2(this.firstMax, 5));

        if (secondMax > leftMax) {
            leftMax = secondMax + (lineMode == 0 ? 100 : 5);

            if ((lineMode == 2 || lineMode == 1) && leftMax > 0) {
                leftMax = 0;
            }
        }
        // Lower bounds only move down, to 5 below the new minimum, floored at 0 outside modes 1
        // and 2.
        if (second < leftMin) {
            leftMin = second - 5;
            if (leftMin < 0 && lineMode != 1 && lineMode != 2) {
                leftMin = 0;
            }
        }
        leftRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(leftMax, leftMin), 5));
        if (third < rightMin) {
            rightMin = third - 4;
            if (rightMin < 0 && rightMode != 1 && rightMode != 2) {
                rightMin = 0;
            }
        }
        if (thirdMax > rightMax) {
            rightMax = thirdMax + 4;
            if ((rightMode == 1 || rightMode == 2) && rightMax > 0) {
                rightMax = 0;
            }
        }
        rightRange = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(rightMax, rightMin), 4));
    }

    /**
     * Only one chart is visible at a time; GONE also frees the hidden chart's layout space.
     */
    public void showTrend(boolean trend) {
        if (trend) {
            trendChart.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        } else {
            trendChart.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPointIndex(int index) {
        // Forwards the marker's selected index to the listener from the constructor; if that
        // listener is null, this throws NullPointerException.
        pointListener.getPointIndex(index);
    }

    /**
     * Appends one result, widens bounds, then adds the point to the main chart and to the trend
     * chart; earlier points are not rescaled and keep the positions computed under the bounds in
     * force when they were added.
     */
    public void addResult(DriveShowBean result) {
        results.add(result);
        double latest = result.getOther();
        if (MathUtils.compareDouble(latest, 0) < 0) {
            latest = 0d;
        }
        firstValues.add(latest);
        double leftLatest = result.getFirstView();
        secondValues.add(leftLatest);
        double rightLatest = result.getSecondView();
        thirdValues.add(rightLatest);
        if (markerView != null) {
            markerView.setResultBean(results);
        }
        // Bounds are widened before the point is scaled, so the new point is placed with ranges
        // that already include it.
        updateFirstMax();
        addPoint(latest, leftLatest, rightLatest);
        // At most 10 x positions show on the main chart, with the left edge requested at the total
        // entry count minus 10.
        chart.setMaxVisibleValueCount(20);
        chart.setVisibleXRangeMaximum(10);
        chart.moveViewToX(chart.getData().getEntryCount() - 10);
        updateTrend(result);
    }

    public double getAverageFirst() {
        double first = 0d;
        double sum = 0d;
        int count = 0;
        for (int i = 0; i < results.size(); i++) {
            DriveShowBean pingInfo = results.get(i);
            // Counts getOther only when it is above the fixed threshold and getEnabled is false;
            // returns 0.0 when no result qualifies.
            if (MathUtils.compareDouble(pingInfo.getOther(), 0.47348484) > 0 && !pingInfo.getEnabled()) {
                sum += pingInfo.getOther();
                count++;
            }
        }
        if (count != 0) {
            first = sum / count;
        }
        // US symbols give the '.' separator that Double.parseDouble expects; DecimalFormat rounds
        // half-even, so 12.25 becomes 12.2.
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        first = Double.parseDouble(df.format(first));
        return first;
    }

    /**
     * Plain mean of getFirstView over all results, rounded to one decimal; 0.0 when there are no
     * results.
     */
    public double getAverageSecond() {
        double second = 0d;
        double sum = 0d;
        for (int i = 0; i < results.size(); i++) {
            sum += results.get(i).getFirstView();
        }
        if (!results.isEmpty()) {
            second = sum / results.size();
        }
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        second = Double.parseDouble(df.format(second));
        return second;
    }

    /**
     * Plain mean of getSecondView over all results, rounded the same way; 0.0 when there are no
     * results.
     */
    public double getAverageThird() {
        double third = 0d;
        double sum = 0d;
        for (int i = 0; i < results.size(); i++) {
            sum += results.get(i).getSecondView();
        }
        if (!results.isEmpty()) {
            third = sum / results.size();
        }
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        third = Double.parseDouble(df.format(third));
        return third;
    }
}

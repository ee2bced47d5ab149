/*
 * Drives two line charts from one shared history of ping and RSSI samples. chartView scrolls a
 * 10-unit X window and carries a tap marker, while trendChartView shows the whole history with
 * touch turned off. Both charts share a left axis fixed at -1000..1000, with ping scaled into the
 * upper half and RSSI into the lower half through the shared fields pingMin, pingRight, rssiMin
 * and rssiLeft; ValueLabelFormatter reverses that mapping for axis labels. setRecords, through
 * loadRecords, rebuilds both charts from a full list, while addRecord appends one sample,
 * extending the trend chart through updateRanges and then either appending to or rescaling the
 * detail chart.
 */
package unnamed;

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
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.chart.CombinedMarkerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DriveTestChartView implements ChartIndexHelper {
    /**
     * Bounds of the current scale; initData in the constructor overwrites pingMin and rssiMax, and
     * the others are replaced once records push past them.
     */
    private double rssiMax = Double.MIN_VALUE;
    private double pingMax = Double.MIN_VALUE;
    private double pingMin = Double.MAX_VALUE;
    private double rssiMin = Double.MAX_VALUE;
    /**
     * Parallel lists: index i of historyRecords, pingList and rssiMaxList describes the same
     * record, and i is also that record's X value on both charts, so every method that changes one
     * list changes all three.
     */
    private List<HistoryRecordChartInfo> historyRecords = new ArrayList(16);
    private List<Double> pingList = new ArrayList(16);
    private List<Double> rssiMaxList = new ArrayList(16);
    /**
     * Value of one 200-unit label step: pingRight ms above pingMin, or rssiLeft dB above rssiMin;
     * 0 means no scale has been computed yet, and the mapping code checks for it before dividing.
     */
    private int pingRight = 0;
    private int rssiLeft = 0;
    private Context context;
    private LineChart chartView;
    private LineChart trendChartView;
    /**
     * Marker for chartView; it is given this object as its ChartIndexHelper and receives
     * historyRecords whenever they change.
     */
    private CombinedMarkerView mv = null;
    private ChartIndexHelper listener = null;
    private View rootView;

    /**
     * Inflates the layout with match-parent size (-1) in both directions and configures both
     * charts before listener is stored, so listener is still null while the init methods run.
     */
    public DriveTestChartView(Context context, ChartIndexHelper listener) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.char_view_drivetest, null);
        this.rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.chartView = (LineChart) this.rootView.findViewById(R.id.chart_view);
        this.trendChartView = (LineChart) this.rootView.findViewById(R.id.trend_chart_view);
        initData();
        initChartView();
        initLineChartView();
        this.listener = listener;
    }

    /**
     * 设置趋势图X轴是否显示
     *
     * @param b 为true时显示X轴，为false时不显示
     */
    public void setTrendXAxisEnabled(boolean b) {
        this.trendChartView.getXAxis().setEnabled(b);
    }

    /**
     * 是否显示趋图的方法
     *
     * @param icon 显示状态
     */
    public void toggleChartVisibility(boolean icon) {
        // After this call exactly one chart is visible: true shows the trend chart and hides the
        // detail chart, false does the reverse.
        this.trendChartView.setVisibility(icon ? View.VISIBLE : View.GONE);
        this.chartView.setVisibility(icon ? View.GONE : View.VISIBLE);
    }

    public View getTrendView() {
        return this.trendChartView;
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Seeds the starting scale, so a first record with ping below 100 or RSSI above -65 triggers a
     * rescale; clearAll calls it again after its own reset.
     */
    private void initData() {
        this.pingMin = 100.0;
        this.rssiMax = -65.0;
    }

    /**
     * 初始化趋图展示
     */
    private void initChartView() {
        Description description = new Description();
        description.setText("");
        this.chartView.setDescription(description);
        this.chartView.setNoDataText(this.context.getResources().getString(R.string.acceptance_please_click_start));
        this.chartView.setTouchEnabled(true);
        this.chartView.setDragEnabled(true);
        this.chartView.setScaleEnabled(false);
        this.chartView.setGridBackgroundColor(0);

        // The marker is attached to chartView only; the trend chart never gets one.
        this.mv = new CombinedMarkerView(this.context, R.layout.roam_markerview, this);
        this.mv.setChartView(this.chartView);
        this.chartView.setMarker(this.mv);
        this.chartView.setHighlightPerDragEnabled(false);
        // setScaleEnabled(false) above turns off zoom on both axes, and this call turns horizontal
        // zoom back on, so the order of the two calls matters.
        this.chartView.setScaleXEnabled(true);

        Legend legend = this.chartView.getLegend();
        legend.setTextColor(Color.BLACK);
        legend.setTextSize(11.0F);
        legend.setForm(Legend.LegendForm.CIRCLE);

        XAxis xAxis = this.chartView.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1.0F);
        xAxis.setValueFormatter((value, axis) -> formatPingXLabel(value, axis));

        YAxis leftAxis = this.chartView.getAxisLeft();
        leftAxis.enableGridDashedLine(10.0F, 25.0F, 0.0F);
        leftAxis.setValueFormatter(new DriveTestChartView.ValueLabelFormatter());
        leftAxis.setStartAtZero(false);
        // A fixed range of -1000..1000 with 11 forced labels puts a label every 200 units; the 200
        // factor in the point mapping and in ValueLabelFormatter depends on this spacing. Axis
        // values at or above 0 belong to ping and values below 0 belong to RSSI.
        leftAxis.setAxisMaxValue(1000.0F);
        leftAxis.setAxisMinValue(-1000.0F);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(11, true);
        // Only the left axis is used; setLineDataSet binds every detail series to it.
        this.chartView.getAxisRight().setEnabled(false);
    }

    private static String formatPingXLabel(float value, AxisBase axis) {
        return NetworkStrings.floatToNonNegativeString(value);
    }

    /**
     * Turns an axis position back into a reading by inverting the plotting formula, reading the
     * scale fields at draw time so labels follow each rescale. Example: with rssiMin -74 and
     * rssiLeft 5, the label at -400 is 5 * 600 / 200 - 74 = -59; with pingMin 0 and pingRight 24,
     * the label at 600 is 24 * 3 + 0 = 72.
     */
    private final class ValueLabelFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (value < 0.0F) {
                return String.valueOf(MathUtils.floatToInt(MathUtils.toFloat(
                        DriveTestChartView.this.rssiLeft * Math.abs((value - -1000.0F) / 200.0F) + DriveTestChartView.this.rssiMin)));
            }
            return String.valueOf(MathUtils.floatToInt(MathUtils.toFloat(
                    DriveTestChartView.this.pingRight * Math.abs((value - 0.0F) / 200.0F) + DriveTestChartView.this.pingMin)));
        }
    }

    /**
     * Configures trendChartView like chartView, but touch is off and no marker is set; the right
     * axis stays enabled but is drawn with transparent text and no lines.
     */
    private void initLineChartView() {
        Description description = new Description();
        description.setText("");
        this.trendChartView.setDescription(description);
        this.trendChartView.setNoDataText(this.context.getResources().getString(R.string.acceptance_please_click_start));
        this.trendChartView.setTouchEnabled(false);
        this.trendChartView.setDragEnabled(true);
        this.trendChartView.setScaleEnabled(false);
        this.trendChartView.setGridBackgroundColor(0);
        this.trendChartView.setScaleXEnabled(true);
        this.trendChartView.setHighlightPerDragEnabled(false);

        Legend legend = this.trendChartView.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(11.0F);
        legend.setTextColor(Color.BLACK);

        XAxis xAxis = this.trendChartView.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1.0F);
        xAxis.setValueFormatter((value, axis) -> formatTrendXLabel(value, axis));

        YAxis leftYAxis = this.trendChartView.getAxisLeft();
        leftYAxis.enableGridDashedLine(10.0F, 25.0F, 0.0F);
        leftYAxis.setValueFormatter(new DriveTestChartView.ValueLabelFormatter());
        leftYAxis.setStartAtZero(false);
        leftYAxis.setAxisMaxValue(1000.0F);
        leftYAxis.setAxisMinValue(-1000.0F);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setLabelCount(11, true);

        YAxis rightYAxis = this.trendChartView.getAxisRight();
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setTextColor(Color.TRANSPARENT);
        rightYAxis.setAxisLineWidth(0);
        rightYAxis.setTextSize(5.0F);
        this.trendChartView.setExtraRightOffset(0.0F);
    }

    /**
     * Non-negative positions are labelled with their floored value printed as a double, so 3.7
     * shows as "3.0"; positions that floatToInt maps below zero get an empty label.
     */
    private static String formatTrendXLabel(float value, AxisBase axis) {
        if (MathUtils.floatToInt(value) >= 0) {
            return String.valueOf(Math.floor((double) value));
        }
        return "";
    }


    /**
     * 显示趋图的方法
     *
     * @param dataSets 绘制趋图的数据
     */
    public void showTrend(List<ILineDataSet> dataSets) {
        // Replaces the trend data and sets the visible X range to the data's entry count, so the
        // whole history fits without scrolling; the label formatter is attached again each time.
        LineData set = new LineData(dataSets);
        set.setValueTextColor(Color.BLACK);
        set.setValueTextSize(9.0F);
        this.trendChartView.getAxisLeft().setValueFormatter(new DriveTestChartView.ValueLabelFormatter());
        this.trendChartView.removeAllViews();
        this.trendChartView.setData(set);
        this.trendChartView.setMaxVisibleValueCount(20);
        this.trendChartView.setVisibleXRangeMaximum((float) this.trendChartView.getData().getEntryCount());
    }

    /**
     * 显示其他图的方法
     *
     * @param data 绘制其他图的数据
     */
    public void showPing(List<LineDataSet> data) {
        List<ILineDataSet> datas = new ArrayList<>();
        datas.addAll(data);
        LineData set = new LineData(datas);
        set.setValueTextColor(Color.BLACK);
        set.setValueTextSize(9.0F);
        this.chartView.getAxisLeft().setValueFormatter(new DriveTestChartView.ValueLabelFormatter());
        this.chartView.removeAllViews();
        this.chartView.setData(set);
        this.chartView.setMaxVisibleValueCount(20);
        // Shows at most 10 X units and scrolls toward the end so the newest points are in view,
        // while older points stay reachable by dragging.
        this.chartView.setVisibleXRangeMaximum(10.0F);
        this.chartView.moveViewToX((float) this.chartView.getData().getEntryCount() - 10.0F);
    }

    /**
     * 更新滑动时缩放倍数和起点的方法
     *
     * @param result    当前打点数据
     * @param pingMin   时延最小值
     * @param pingMax   时延最大值
     * @param rssiMin   信号强度最小值
     * @param rssiMaxin 信号强度最大值
     */
    private void replotGraph(HistoryRecordChartInfo result, double pingMin, double pingMax, double rssiMin, double rssiMaxin) {
        // Widens the stored scale when a list extreme falls outside it, then rebuilds the whole
        // detail chart. Example: a list maximum of 70 over a stored pingMax of 50 gives pingMax
        // 120 and pingRight from 120 / 5.
        double pingTempMax = pingMax;
        if (pingTempMax > this.pingMax) {
            pingTempMax += 50.0;
            this.pingMax = pingTempMax;
            this.pingRight = MathUtils.ceilToInt(MathUtils.divide2(pingTempMax, 5.0));
        }

        if (pingMin < this.pingMin) {
            // The ping floor drops to 0, not to the new minimum, so pingRight is recomputed from
            // pingMax alone.
            this.pingMin = 0.0;
            this.pingRight = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(this.pingMax, 0.0), 5.0));
        }

        double rssiTempMin = this.rssiMin;
        if (rssiMin < this.rssiMin) {
            // RSSI bounds get 4 dB of padding beyond the new extreme; rssiMax gets the same below.
            rssiTempMin = rssiMin - 4;
            this.rssiMin = rssiTempMin;
        }

        if (rssiMaxin > this.rssiMax) {
            this.rssiMax = rssiMaxin + 4;
        }

        if (rssiMin < this.rssiMin || rssiMaxin > this.rssiMax) {
            this.rssiLeft = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(this.rssiMax, rssiTempMin), 4.0));
        }

        // Every point is plotted again, because the positions already drawn were computed with the
        // previous scale.
        List<LineDataSet> dataSetsPingRssi0 = this.setChartData(result.getPing(), result.getRssi());
        List<ILineDataSet> datas = new ArrayList();
        datas.addAll(dataSetsPingRssi0);
        LineData set = new LineData(datas);
        set.setValueTextSize(9.0F);
        set.setValueTextColor(Color.BLACK);
        this.chartView.getAxisLeft().setValueFormatter(new DriveTestChartView.ValueLabelFormatter());
        this.chartView.removeAllViews();
        this.chartView.setData(set);
    }

    /**
     * 打点计算方法
     *
     * @param ping 时延值
     * @param rssi 信号强度值
     * @return 经过处理的绘图数据
     */
    private List<LineDataSet> setChartData(double ping, double rssi) {
        // Maps each stored sample to chart space: ping to 200 * (ping - pingMin) / pingRight and
        // RSSI to 200 * (rssi - rssiMin) / rssiLeft - 1000, with the list index as X. The ping and
        // rssi arguments are used only while the matching step is 0.
        List<LineDataSet> lineDatas = new ArrayList(16);
        List<Entry> ping0 = new ArrayList(16);
        List<Entry> rssi0 = new ArrayList(16);
        double showPing = ping;
        double showRssi = rssi;

        for (int i = 0; i < this.pingList.size(); ++i) {
            if (this.pingRight != 0) {
                showPing = this.pingList.get(i) - this.pingMin;
                showPing = (double) 200.0F * showPing / (double) this.pingRight;
            }

            ping0.add(new Entry((float) i, MathUtils.toFloat(showPing)));
            if (this.rssiLeft != 0) {
                showRssi = this.rssiMaxList.get(i) - this.rssiMin;
                showRssi = (double) 200.0F * showRssi / (double) this.rssiLeft - (double) 1000.0F;
            }

            rssi0.add(new Entry((float) i, MathUtils.toFloat(showRssi)));
        }

        LineDataSet dataSetPing = this.setLineDataSet(ping0, 1);
        LineDataSet dataSetRssi0 = this.setLineDataSet(rssi0, 2);
        lineDatas.add(dataSetPing);
        lineDatas.add(dataSetRssi0);
        return lineDatas;
    }

    /**
     * 设置ChartView属性的方法
     *
     * @param set 设置LineDataSet的属性
     * @param i   来标识PING/RSSI
     * @return 带有LineDataSet属性的LineDataSet对象
     */
    private LineDataSet setLineDataSet(List<Entry> set, int i) {
        // Styles a detail series: bound to the left axis, circles on points, values hidden, cubic
        // curves and a red highlight.
        LineDataSet lineDataSet = this.getLineDataSet(set, i);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setLineWidth(1.0F);
        lineDataSet.setCircleSize(5.0F);
        lineDataSet.setHighLightColor(Color.RED);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return lineDataSet;
    }

    /**
     * Trend series differ from detail series in drawing no circles and using cubic intensity 0.2.
     */
    private LineDataSet setTrendLineDataSet(List<Entry> set, int i) {
        LineDataSet lineDataSet = this.getLineDataSet(set, i);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setCubicIntensity(0.2F);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return lineDataSet;
    }

    private LineDataSet getLineDataSet(List<Entry> set, int i) {

        LineDataSet lineDataSet;
        // Type 1 selects the ping series; any other value gives RSSI, which is why callers pass 1
        // and 2.
        if (i == 1) {
            lineDataSet = new LineDataSet(set, "PING(ms)");
            lineDataSet.setColor(Color.parseColor("#ff8c00"));
            lineDataSet.setCircleColor(Color.parseColor("#ff8c00"));
        } else {
            lineDataSet = new LineDataSet(set, "RSSI(dBm)");
            lineDataSet.setColor(Color.parseColor("#ff6347"));
            lineDataSet.setCircleColor(Color.parseColor("#ff6347"));
        }
        return lineDataSet;
    }

    /**
     * 添加打点的方法
     */
    public void addRecord(HistoryRecordChartInfo result) {
        // The three lists are appended together so their indices stay aligned; updateRanges and
        // the Collections.min and max calls below need them non-empty.
        this.historyRecords.add(result);
        double pingTemp = result.getPing();
        this.pingList.add(Double.valueOf(pingTemp));
        double rssiTemp = result.getRssi();
        this.rssiMaxList.add(Double.valueOf(rssiTemp));

        // updateRanges runs first and compares against the stored bounds before replotGraph
        // changes them; it writes only pingRight and rssiLeft and leaves the bounds to
        // replotGraph.
        this.updateRanges(result);
        if (null != this.mv) {
            this.mv.setResultBean(this.historyRecords);
        }

        double pingListMin = Collections.min(this.pingList);
        double pingLastTmp = Collections.max(this.pingList);
        double rssiListMin = Collections.min(this.rssiMaxList);
        double rssiListMax = Collections.max(this.rssiMaxList);
        // A sample outside the stored bounds forces a full rescale; otherwise the point is
        // appended using the current scale.
        if (pingListMin < this.pingMin || pingLastTmp > this.pingMax || rssiListMin < this.rssiMin || rssiListMax > this.rssiMax) {
            this.replotGraph(result, pingListMin, pingLastTmp, rssiListMin, rssiListMax);
        } else {
            LineData data = this.chartView.getData();
            ILineDataSet set0;
            ILineDataSet set1;
            // On first use this creates the data object and both series, with ping at index 0 and
            // RSSI at index 1.
            if (data == null) {
                data = new LineData();
                data.setValueTextSize(9.0F);
                data.setValueTextColor(Color.BLACK);
                this.chartView.setData(data);
            }

            set0 = data.getDataSetByIndex(0);
            set1 = data.getDataSetByIndex(1);
            if (set0 == null || set1 == null) {
                set0 = this.setLineDataSet((List) null, 1);
                set1 = this.setLineDataSet((List) null, 2);
                data.addDataSet(set0);
                data.addDataSet(set1);
            }

            double rightResult = pingTemp;
            if (this.pingRight != 0) {
                rightResult = pingTemp - this.pingMin;
                rightResult = (double) 200.0F * rightResult / (double) this.pingRight;
            }

            // Both entries take X from set1's count, read before the RSSI point is added, so the
            // ping and RSSI points of one record share the same X.
            data.addEntry(new Entry((float) set1.getEntryCount(), MathUtils.toFloat(rightResult)), 0);
            double showRssi = rssiTemp;
            if (this.rssiLeft != 0) {
                showRssi = rssiTemp - this.rssiMin;
                showRssi = (double) 200.0F * showRssi / (double) this.rssiLeft - (double) 1000.0F;
            }

            data.addEntry(new Entry((float) set1.getEntryCount(), MathUtils.toFloat(showRssi)), 1);
            this.chartView.notifyDataSetChanged();
        }

        // Keeps a 10-unit window and scrolls to its end after each append.
        this.chartView.setMaxVisibleValueCount(20);
        this.chartView.setVisibleXRangeMaximum(10.0F);
        this.chartView.moveViewToX((float) this.chartView.getData().getEntryCount() - 10.0F);
    }

    /**
     * Passes the index straight on to the listener given to the constructor.
     */
    @Override
    public void getPointIndex(int index) {
        this.listener.getPointIndex(index);
    }

    /**
     * 设置打点的方法
     *
     * @param result 信号强度和时延的集合
     */
    public void setRecords(List<HistoryRecordChartInfo> result) {
        // loadRecords runs first: it rebuilds the lists, the scale and the trend chart, and it
        // resets all state for an empty list, so the steps below only redo that work for the
        // detail chart.
        this.loadRecords(result);
        this.historyRecords.clear();
        this.historyRecords.addAll(result);
        if (null != this.mv) {
            this.mv.setResultBean(this.historyRecords);
        }

        int size = this.historyRecords.size();
        this.pingList.clear();
        this.rssiMaxList.clear();

        for (int i = 0; i < size; ++i) {
            this.rssiMaxList.add(Double.valueOf(this.historyRecords.get(i).getRssi()));
            this.pingList.add(Double.valueOf(this.historyRecords.get(i).getPing()));
        }

        // Uses the same scale rules as loadRecords: 50 ms headroom, ping anchored at 0, and 4 dB
        // RSSI padding. An empty history leaves chartView empty.
        if (size == 0) {
            this.chartView.clear();
            return;
        }
        // Example: pings [30, 70] give pingMax 120 and pingMin 0; RSSI values [-70, -60] give
        // rssiMin -74 and rssiMax -56, and rssiLeft comes from 18 / 4.
        this.pingMax = Collections.max(this.pingList) + 50;
        this.pingMin = 0.0;
        this.pingRight = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(this.pingMax, 0.0), 5.0));
        this.rssiMin = Collections.min(this.rssiMaxList) - 4;
        this.rssiMax = Collections.max(this.rssiMaxList) + 4;
        this.rssiLeft = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(this.rssiMax, this.rssiMin), 4.0));
        List<Entry> ping0 = new ArrayList(16);
        List<Entry> rssi0 = new ArrayList(16);

        // Example: with pingRight 24, a ping of 70 plots at 200 * 70 / 24 ≈ 583; with rssiMin -74
        // and rssiLeft 5, an RSSI of -60 plots at 200 * 14 / 5 - 1000 = -440.
        for (int i = 0; i < size; ++i) {
            double pingTmp = 0.0;
            if (this.pingRight != 0) {
                pingTmp = this.pingList.get(i) - this.pingMin;
                pingTmp = (double) 200.0F * pingTmp / (double) this.pingRight;
            }

            ping0.add(new Entry((float) i, MathUtils.toFloat(pingTmp)));
            double rssiTmp = 0.0;
            if (this.rssiLeft != 0) {
                rssiTmp = this.rssiMaxList.get(i) - this.rssiMin;
                rssiTmp = (double) 200.0F * rssiTmp / (double) this.rssiLeft - (double) 1000.0F;
            }

            rssi0.add(new Entry((float) i, MathUtils.toFloat(rssiTmp)));
        }

        LineDataSet dataSetPing = this.setLineDataSet(ping0, 1);
        LineDataSet dataSetRssi = this.setLineDataSet(rssi0, 2);
        List<LineDataSet> dataSets = new ArrayList(16);
        dataSets.add(dataSetPing);
        dataSets.add(dataSetRssi);
        // showPing sets the data and scrolls chartView to its newest points.
        this.showPing(dataSets);
    }

    /**
     * 添加限制线的方法
     *
     * @param llXAxis 限制线
     */
    public void addLimitLine2(LimitLine llXAxis) {
        // The same LimitLine goes on both charts' left axes, so its position is in the -1000..1000
        // plotting units, not in ms or dBm; null is ignored.
        if (llXAxis != null) {
            this.chartView.getAxisLeft().addLimitLine(llXAxis);
            this.trendChartView.getAxisLeft().addLimitLine(llXAxis);
        }

    }

    /**
     * 更新滑动时缩放倍数和起点的方法
     */

    public void updateRanges(HistoryRecordChartInfo result) {
        double pingValue = result.getPing();
        double mbpsValue = result.getRssi();
        // All four extremes come from the whole lists, which must be non-empty, and are compared
        // against the stored bounds; this method never writes those bounds, so addRecord's later
        // replotGraph call stores them.
        double pingListMin = Collections.min(this.pingList);
        double pingLastTmp = Collections.max(this.pingList);
        double rssiListMin = Collections.min(this.rssiMaxList);
        double rssiListMax = Collections.max(this.rssiMaxList);
        if (pingListMin < this.pingMin || rssiListMin < this.rssiMin || pingLastTmp > this.pingMax || rssiListMax > this.rssiMax) {
            double pingTempMax = this.pingMax;
            double pingTempMin = this.pingMin;
            double rssiTmpMin = this.rssiMin;
            double rssiTmpMax = this.rssiMax;
            // The maximum is checked first, so a new minimum in the same call computes pingRight
            // from the widened maximum. Example: a list maximum of 200 over a stored pingMax of
            // 120 gives pingTempMax 250 and pingRight from 250 / 5.
            if (pingLastTmp > this.pingMax) {
                pingTempMax = pingLastTmp + 50.0;
                this.pingRight = MathUtils.ceilToInt(MathUtils.divide2(pingTempMax, 5.0));
            }

            if (pingListMin < this.pingMin) {
                this.pingRight = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(pingTempMax, 0.0), 5.0));
                pingTempMin = 0.0;
            }

            // Each RSSI branch recomputes rssiLeft from both temporaries, so when both bounds
            // move, the second branch's value covers both and is the one kept; each side gets 4 dB
            // of padding.
            if (rssiListMin < this.rssiMin) {
                rssiTmpMin = rssiListMin - 4.0;
                this.rssiLeft = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(rssiTmpMax, rssiTmpMin), 4.0));
            }

            if (rssiListMax > this.rssiMax) {
                rssiTmpMax = rssiListMax + 4.0;
                this.rssiLeft = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(rssiTmpMax, rssiTmpMin), 4.0));
            }

            ArrayList<Entry> ping0 = new ArrayList(16);
            ArrayList<Entry> rssi0 = new ArrayList(16);
            // The whole trend series is rebuilt with the pending minimums, because the points
            // already drawn used the old scale.
            this.fillEntries(pingTempMin, rssiTmpMin, ping0, rssi0);
            this.replaceTrendData(ping0, rssi0);
        } else {
            this.appendTrendPoint(pingValue, mbpsValue);
        }

        // Shows every trend point at once and scrolls to the last X; getData is non-null here
        // because both branches set data.
        this.trendChartView.setMaxVisibleValueCount(20);
        this.trendChartView.setVisibleXRangeMaximum((float) this.trendChartView.getData().getEntryCount());
        this.trendChartView.moveViewToX((float) this.trendChartView.getData().getEntryCount());
    }

    /**
     * Rebuilds the lists and the scale from a full list and redraws only the trend chart;
     * chartView is left to setRecords.
     */
    public void loadRecords(List<HistoryRecordChartInfo> result) {
        this.historyRecords.clear();
        this.historyRecords.addAll(result);

        int size = this.historyRecords.size();
        this.pingList.clear();
        this.rssiMaxList.clear();

        double showPing;
        for (int i = 0; i < size; ++i) {
            showPing = this.historyRecords.get(i).getPing();
            this.pingList.add(showPing);
            showPing = this.historyRecords.get(i).getRssi();
            this.rssiMaxList.add(showPing);
        }

        // An empty history resets the scale and clears the trend chart, since Collections.max
        // needs at least one value.
        if (size == 0) {
            this.clearAll();
            this.trendChartView.clear();
            return;
        }
        double pingLastTmp = Collections.max(this.pingList);
        double rssiListMin = Collections.min(this.rssiMaxList);
        double rssiListMax = Collections.max(this.rssiMaxList);
        // Ping gets 50 ms of headroom above its maximum and a floor of 0, so if pingRight is 24, a
        // ping of 120 plots at exactly 200 * 120 / 24 = 1000.
        this.pingMax = pingLastTmp + (double) 50.0F;
        this.pingMin = 0.0;
        this.pingRight = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(this.pingMax, 0.0), 5.0));
        this.rssiMin = rssiListMin - (double) 4.0F;
        this.rssiMax = rssiListMax + (double) 4.0F;
        // RSSI gets 4 dB of padding on each side and its span is divided by 4; with a span of 18
        // and rssiLeft 5, rssiMax plots at 200 * 18 / 5 - 1000 = -280, below the ping half.
        this.rssiLeft = MathUtils.ceilToInt(MathUtils.divide2(MathUtils.subtract2(this.rssiMax, this.rssiMin), 4.0));
        List<Entry> ping0 = new ArrayList(16);
        List<Entry> rssi0 = new ArrayList(16);

        for (int i = 0; i < size; ++i) {
            double pingTmp = 0.0;
            if (this.pingRight != 0) {
                pingTmp = this.pingList.get(i) - this.pingMin;
                pingTmp = (double) 200.0F * pingTmp / (double) this.pingRight;
            }

            ping0.add(new Entry(i, MathUtils.toFloat(pingTmp)));
            double rssiTmp = 0.0;
            if (this.rssiLeft != 0) {
                rssiTmp = this.rssiMaxList.get(i) - this.rssiMin;
                rssiTmp = (double) 200.0F * rssiTmp / (double) this.rssiLeft - (double) 1000.0F;
            }

            rssi0.add(new Entry(i, MathUtils.toFloat(rssiTmp)));
        }

        LineDataSet dataSetPing = this.setTrendLineDataSet(ping0, 1);
        LineDataSet dataSetRssi = this.setTrendLineDataSet(rssi0, 2);
        List<LineDataSet> dataSets = new ArrayList(16);
        dataSets.add(dataSetPing);
        dataSets.add(dataSetRssi);
        List<ILineDataSet> datas = new ArrayList();
        datas.addAll(dataSets);
        this.showTrend(datas);
    }

    /**
     * 清除数据的方法
     */

    public void clearAll() {
        // Empties the lists and resets the scale without touching either chart's data; initData
        // then sets pingMin 100 and rssiMax -65, overriding the rssiMax reset below.
        this.historyRecords.clear();
        this.pingList.clear();
        this.rssiMaxList.clear();
        this.pingMax = Integer.MIN_VALUE;
        this.rssiMax = Integer.MIN_VALUE;
        this.rssiMin = Integer.MAX_VALUE;
        this.pingRight = 0;
        this.rssiLeft = 0;
        this.initData();
    }

    /**
     * Adds one scaled sample to the trend chart with the current scale, creating the data object
     * and both series on first use; as in addRecord, both points take X from the RSSI series'
     * count before it grows.
     */
    public void appendTrendPoint(double pingValue, double rssiValue) {
        LineData data = this.trendChartView.getData();
        if (data == null) {
            data = new LineData();
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(9.0F);
            this.trendChartView.setData(data);
        }

        ILineDataSet set0 = data.getDataSetByIndex(0);
        ILineDataSet set1 = data.getDataSetByIndex(1);
        if (set0 == null || set1 == null) {
            set0 = this.setTrendLineDataSet((List) null, 1);
            set1 = this.setTrendLineDataSet((List) null, 2);
            data.addDataSet(set0);
            data.addDataSet(set1);
        }

        double showPing = pingValue;
        if (this.pingRight != 0) {
            showPing = pingValue - this.pingMin;
            showPing = (double) 200.0F * showPing / (double) this.pingRight;
        }

        data.addEntry(new Entry((float) set1.getEntryCount(), MathUtils.toFloat(showPing)), 0);
        double showRssi = rssiValue - this.rssiMin;
        showRssi = (double) 200.0F * showRssi / (double) this.rssiLeft - (double) 1000.0F;
        data.addEntry(new Entry((float) set1.getEntryCount(), MathUtils.toFloat(showRssi)), 1);
        this.trendChartView.notifyDataSetChanged();
    }

    /**
     * Swaps in two freshly styled trend series built from the given entries, dropping whatever the
     * trend chart showed before; the label formatter is attached again so labels use the updated
     * scale.
     */
    public void replaceTrendData(List<Entry> ping0, List<Entry> rssi0) {
        LineDataSet dataSetPing = this.setTrendLineDataSet(ping0, 1);
        LineDataSet dataSetRssi0 = this.setTrendLineDataSet(rssi0, 2);
        List<LineDataSet> lineDatas = new ArrayList(16);
        lineDatas.add(dataSetPing);
        lineDatas.add(dataSetRssi0);
        List<ILineDataSet> datas = new ArrayList();
        datas.addAll(lineDatas);
        LineData set = new LineData(datas);
        set.setValueTextColor(Color.BLACK);
        set.setValueTextSize(9.0F);
        this.trendChartView.getAxisLeft().setValueFormatter(new DriveTestChartView.ValueLabelFormatter());
        this.trendChartView.removeAllViews();
        this.trendChartView.setData(set);
    }

    /**
     * Maps every stored sample into the given lists using the pending minimums passed in, because
     * updateRanges has not stored its new bounds; pingRight and rssiLeft are read from the fields,
     * which updateRanges has already updated.
     */
    private void fillEntries(double pingTempMin, double rssiTmpMin, List<Entry> ping0, List<Entry> rssi0) {
        int size = this.pingList.size();
        double showPing = 0.0;
        double showRssi = 0.0;

        for (int i = 0; i < size; ++i) {
            if (this.pingRight != 0) {
                showPing = (double) 200.0F * (this.pingList.get(i) - pingTempMin) / (double) this.pingRight;
            }

            ping0.add(new Entry((float) i, MathUtils.toFloat(showPing)));
            if (this.rssiLeft != 0) {
                showRssi = (double) 200.0F * (this.rssiMaxList.get(i) - rssiTmpMin) / (double) this.rssiLeft - (double) 1000.0F;
            }

            rssi0.add(new Entry((float) i, MathUtils.toFloat(showRssi)));
        }
    }
}

/*
 * Shows one saved game speed test as a text report and a bar chart of delays. onCreate builds the
 * views and an empty chart, then reads the title passed by the history list. showResult looks up
 * the stored result and chart points for that title. The report rates delay and packet loss
 * against fixed thresholds, combines the two ratings into good, common or bad, and lists the raw
 * counts. updateChart replaces the chart data and rescales the Y axis from the largest delay.
 */
package com.huawei.acceptance.moduleu.gamespeed.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.gamespeed.GameSpeedChartInfoDao;
import com.huawei.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedChartInfo;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTestResult;
import com.huawei.acceptance.moduleu.gamespeed.adapter.GameSpeedTitle;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.number.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <游戏加速历史记录详细界面>
 */
public class GameSpeedHistoryDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    private GameSpeedTitle title;

    private GameSpeedTestResultDao resultDao; // 数据库查询对象

    private GameSpeedChartInfoDao chartInfoDao;

    private TextView detailsView;

    private BarChart chart;

    private YAxis leftAxis;

    private XAxis xAxis;

    /**
     * Dashed reference line drawn on the left axis and labelled with the delay KPI text.
     */
    private LimitLine limitLine;

    private Legend legend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_speed_history_detail);

        resultDao = new GameSpeedTestResultDao(this);
        chartInfoDao = new GameSpeedChartInfoDao(this);

        initViews();

        // The title must be read before showResult, because both DAO queries are keyed by it.
        readTitle();

        showResult();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.game_history_detail_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_game_speed_test), this);

        detailsView = (TextView) findViewById(R.id.details);
        detailsView.setMovementMethod(ScrollingMovementMethod.getInstance());

        chart = (BarChart) findViewById(R.id.delay_bar_chart);

        setupChart();
    }

    private void showResult() {
        // Flags that move from 0 to 1 only when their metric is parsed and passes its threshold.
        int isDelayGood = 0;
        int isPacketLossRateGood = 0;
        /* 上行丢包率阈值 */
        double standardValue = 0.5;
        /* 下行丢包率阈值 */
        double downStandardValue = 0.9;

        // With no stored result the text stays empty, but the chart is still filled from the chart
        // table.
        GameSpeedTestResult result = queryResult();
        if (result != null) {

            // The stored test time is multiplied by 60 and shown with an s suffix; for example, 2
            // becomes 120s.
            appendText(getResources().getString(R.string.game_speed_test_auto)
                    + result.getTestTime() * 60 + "s" + "\n");

            appendText(getResources().getString(R.string.game_speed_test_result_upstream_info) + "\n");
            appendText(getResources().getString(R.string.game_speed_test_result_downstream_info) + "\n");

            // The weaker verdicts are the defaults; each is replaced only when its value parses
            // and passes.
            String delayResult = getResources().getString(R.string.game_speed_slightly_delayed);
            String packetLossRateResult = getResources().getString(R.string.game_speed_slightly_larger_packet_loss_rate);

            appendText("\n");
            appendText(getResources().getString(R.string.game_speed_test_conclusion));

            // Delay is stored as text, and only the part before the first "ms" is parsed. For
            // example, "45ms" gives 45, which is under 90 and counts as good. Text without "ms"
            // keeps the default verdict.
            if (result.getDelay().contains("ms")) {
                int delay = MathUtil.toInt(result.getDelay().split("ms")[0]);
                Log.e("GameSpeddActivity", "delayValue----" + delay);
                if (delay < 90) {
                    isDelayGood = 1;
                    delayResult = getResources().getString(R.string.game_speed_delay_ultra_small);
                }
            }

            // Both loss strings must contain %. The number before % is compared with its
            // threshold, and both comparisons must return -1 for the loss to count as good.
            if (result.getUpstreamLoss().contains("%") && result.getDownstreamLoss().contains("%")) {
                double upRate = MathUtil.toDouble(result.getUpstreamLoss().split("%")[0]);
                double downRate = MathUtil.toDouble(result.getDownstreamLoss().split("%")[0]);
                if (MathUtil.compare(upRate, standardValue) == -1 && MathUtil.compare(downRate, downStandardValue) == -1) {
                    isPacketLossRateGood = 1;
                    packetLossRateResult = getResources().getString(R.string.game_speed_minimum_packet_loss_rate);
                }
            }

            String conclusionTitle;
            String conclusionContent;
            // Both ratings good gives the good verdict, neither good gives bad, and exactly one
            // good gives common.
            if (isDelayGood != 0 && isPacketLossRateGood != 0) {
                conclusionTitle = getResources().getString(R.string.game_speed_good);
                conclusionContent = getResources().getString(R.string.game_speed_good_description);
            } else if (isDelayGood == 0 && isPacketLossRateGood == 0) {
                conclusionTitle = getResources().getString(R.string.game_speed_bad);
                conclusionContent = getResources().getString(R.string.game_speed_bad_description);
            } else {
                conclusionTitle = getResources().getString(R.string.game_speed_common);
                conclusionContent = getResources().getString(R.string.game_speed_common_description);
            }
            appendText(conclusionTitle + "\n");
            appendText(delayResult + "\n");
            appendText(packetLossRateResult + "\n");
            appendText(conclusionContent + "\n");

            appendText(getResources().getString(R.string.game_speed_test_result_delay_time) +
                    result.getDelay() + getResources().getString(R.string.game_speed_test_kpi_delay_upstream) + "\n");

            appendText(getResources().getString(R.string.game_speed_test_result_upstream_count) +
                    result.getUpstreamCount() + "\n");
            appendText(getResources().getString(R.string.game_speed_test_result_upstream_failure_count) +
                    result.getUpstreamFailureCount() + "\n");
            appendText(getResources().getString(R.string.game_speed_test_result_upstream_loss) +
                    result.getUpstreamLoss() + getResources().getString(R.string.game_speed_test_kpi_loss_upstream) + "\n");
            // The downstream reference count is the test time times 900; for example, 2 gives
            // 1800.
            appendText(getResources().getString(R.string.game_speed_test_result_downstream_consult_count) +
                    result.getTestTime() * 900 + "\n");
            appendText(getResources().getString(R.string.game_speed_test_result_downstream_count) +
                    result.getDownstreamCount() + "\n");
            appendText(getResources().getString(R.string.game_speed_test_result_downstream_loss) +
                    result.getDownstreamLoss() + getResources().getString(R.string.game_speed_test_kpi_loss_downstream) + "\n");
        }

        // Runs whether or not a result was found.
        updateChart(queryChartInfo());
    }

    // 读取title
    private void readTitle() {
        // The history list stores the title under this key as a Serializable extra.
        title = (GameSpeedTitle) getIntent().getSerializableExtra("GameSpeedResult");
        if (title == null) {
            ToastUtil.getInstance().showToast(getApplicationContext(),
                    getString(R.string.acceptance_wifi_monitor_data_error));
            finish();
        }
    }

    // 查询结果
    private GameSpeedTestResult queryResult() {
        return resultDao.queryByTitle(title);
    }

    // 查询图表数据
    private List<GameSpeedChartInfo> queryChartInfo() {
        return chartInfoDao.queryByTitle(title);
    }

    // 初始化柱状图
    private void setupChart() {
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawBorders(false);
        chart.setDrawValueAboveBar(false);
        // Zoom and touch are turned off, so the chart is display only.
        chart.setPinchZoom(false);
        chart.setTouchEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        // The starting Y range is 0 to 600 with 5 evenly spaced labels; updateChart replaces it
        // when data arrives.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisMaxValue(600f);
        leftAxis.setLabelCount(5, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(getResources().getColor(R.color.DARK));

        YAxis rightAxis;
        rightAxis = chart.getAxisRight();
        // Only the left axis is used, so the right axis is hidden.
        rightAxis.setEnabled(false);


        // The limit line sits at 80 on the left axis, and its dash length is taken from the X axis
        // line width.
        limitLine = new LimitLine(80f, getResources().getString(R.string.game_speed_test_kpi_delay_time));
        limitLine.setLineColor(Color.rgb(218, 165, 32));
        limitLine.setTextColor(Color.rgb(218, 165, 32));
        limitLine.enableDashedLine(xAxis.getAxisLineWidth(), 5.0f, 0f);
        limitLine.setLineWidth(6f);
        limitLine.setTextSize(12f);
        leftAxis.addLimitLine(limitLine);

        legend = chart.getLegend();
        legend.setEnabled(false);

        // An empty value list gives the chart an empty data set until updateChart runs.
        List<Integer> values = new ArrayList<>();

        fillChart(chart, values);

        // An empty description and empty no-data text keep the chart blank before data is loaded.
        chart.setDescription("");
        chart.setNoDataText("");
        chart.animateX(2000);
    }

    // 填充图表
    private void fillChart(BarChart chart, List<Integer> values) {
        int size = values.size();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each value becomes a bar whose x index is its position in the list.
            entries.add(new BarEntry(values.get(i), i));
        }

        // Data is attached only when the chart has none yet; existing data is left as it is.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            Log.e("ly", "init chart with not empty");
        } else {
            BarDataSet dataSet = new BarDataSet(entries, null);
            BarData data = new BarData();
            data.addDataSet(dataSet);
            chart.setData(data);
        }
    }

    // 根据传入的图表数据刷新柱状图
    private void updateChart(List<GameSpeedChartInfo> infos) {
        // An empty list leaves the chart as setupChart left it, with the 0 to 600 axis.
        if (infos.isEmpty()) {
            Log.e("ly", "empty Chart Info");
        } else {
            List<Integer> values = new ArrayList<>();
            for (GameSpeedChartInfo info : infos) {
                values.add(info.getDelay());
            }

            // 根据最大延时值设置Y轴合适的最大刻度
            int maxDelay = Collections.max(values);
            // Above 80, the axis top is (max / 3) * 4 using integer division; for example, a max
            // of 250 gives 83 * 4 = 332. At 80 or below the top is fixed at 90, so the 80 limit
            // line stays inside the range.
            if (maxDelay > 80) {
                int maxValue = maxDelay / 3;
                leftAxis.resetAxisMaxValue();
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisMaxValue(maxValue * 4);
                leftAxis.setLabelCount(5, true);
            } else {
                leftAxis.resetAxisMaxValue();
                leftAxis.setAxisMinValue(0f);
                leftAxis.setAxisMaxValue(90f);
                leftAxis.setLabelCount(5, true);
            }

            // 数据与XY轴关系
            ArrayList<String> xVals = new ArrayList<>();

            int size = values.size();
            for (int i = 0; i < size; i++) {
                xVals.add("" + i);
            }

            ArrayList<BarEntry> yVal_a = new ArrayList<>();

            size = values.size();
            for (int i = 0; i < size; i++) {
                yVal_a.add(new BarEntry(values.get(i), i));
            }

            // 初始化每个数据节点
            BarDataSet dataSet_a = new BarDataSet(yVal_a, "");
            styleDataSet(dataSet_a);

            // Built from the x labels and the styled set, this replaces the data attached in
            // setupChart.
            BarData data = new BarData(xVals, dataSet_a);

            chart.removeAllViews();

            // 给图表控件加载数据
            chart.setData(data);

            xAxis.setDrawLabels(false);
            // Allowing as many visible x values as there are bars shows every bar at once; moving
            // to the last index then scrolls to the end.
            chart.setVisibleXRangeMaximum(chart.getData().getXValCount());
            chart.notifyDataSetChanged();
            chart.moveViewToX(data.getXValCount() - 1);
        }

    }

    // 设定柱状的样式
    private BarDataSet styleDataSet(BarDataSet dataSet) {
        // Bars are drawn without value labels, against the left axis, in one color; the same set
        // is returned.
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(getResources()
                .getColor(R.color.LightSkyBlue));
        return dataSet;
    }

    /**
     * All report text goes into one scrolling TextView, in call order.
     */
    private void appendText(String text) {
        detailsView.append(text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Only the title text uses this listener; tapping it goes back.
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

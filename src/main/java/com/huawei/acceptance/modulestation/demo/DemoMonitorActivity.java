/*
 * Shows a monitoring dashboard filled entirely with fixed sample values, plus buttons to add a
 * site and to open the site list. The day, week and month tabs set period and traffic totals.
 * loadPeriodData then writes the summary texts, swaps in that period's twelve-point arrays and
 * calls updateCharts. updateCharts turns the arrays into entries on a shared timestamp axis, and
 * bindChart feeds them to the terminal and rate line charts. The "site_type" preference read in
 * onCreate only changes the device-status bar values.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleinsight.bean.OverallRateRankBean;
import com.huawei.acceptance.moduleinsight.canvas.RadarChart;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.common.chart.BarChartUtil;
import com.huawei.acceptance.modulestation.tenant.map.NumImageView;

import java.util.ArrayList;
import java.util.List;

public class DemoMonitorActivity extends BaseActivity {

    private TextView dayText;

    private TextView weekText;

    private TextView monthText;

    private TextView totalTrafficText;

    private TextView downTrafficText;

    private TextView upTrafficText;

    private NumImageView warnImage;

    private Context activityContext;

    private PreferenceHelper preferences;

    private int siteType;

    private TextView moreButton;

    /**
     * Twelve points per series. updateCharts reads indexes 0 to 11, so every load*Data method must
     * supply at least 12 values for each array.
     */
    private int[] userCounts = new int[12];

    private int[] peakCounts = new int[12];

    private double[] rateUpValues = new double[12];

    private double[] rateDownValues = new double[12];

    /**
     * Seconds between neighbouring x values: 3600 for day, 43200 for week and 172800 for month.
     */
    private long stepSeconds = 1 * 60 * 60;

    /**
     * "day", "week" or "month". loadPeriodData sends any value other than day or week to the month
     * branch.
     */
    private String period = "day";

    private LineChart terminalChart;

    /**
     * These point at the data sets of whichever chart bindChart handled last, which after
     * updateCharts is rateChart.
     */
    private LineDataSet primarySet;

    private LineDataSet secondarySet;

    private LineChart rateChart;

    private TextView max5GText;

    private TextView max24GText;

    private TextView avg5GText;

    private TextView avg24GText;

    private TextView rateUpAvgText;

    private TextView rateDownAvgText;

    private TextView rateUpMaxText;

    private TextView rateDownMaxText;

    /**
     * initWifiChart and initRateChart find the text views that loadPeriodData writes, so both must
     * run before the final loadPeriodData call, or those fields would still be null.
     */
    private void initView() {
        View back_ll = findViewById(R.id.iv_back);
        back_ll.setVisibility(View.VISIBLE);
        back_ll.setOnClickListener(view -> finish());
        findViewById(R.id.rf_view).setEnabled(false);
        // Passes type 3, so DemoCreateSiteActivity saves a "new" site and then returns to
        // ChooseDemoActivity.
        findViewById(R.id.add_site).setOnClickListener(v -> {
            Intent intent = new Intent(activityContext, DemoCreateSiteActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        });
        TextView title = findViewById(R.id.tv_campusinsight_title);
        warnImage = findViewById(R.id.site_warn_information);
        warnImage.setVisibility(View.INVISIBLE);
        Bitmap bitmap = BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.demo_nub);
        warnImage.setImageBitmap(bitmap);
        warnImage.setOnClickListener(this);
        title.setText(getString(com.huawei.acceptance.moduleinsight.R.string.metric_monitor_global));
        title.setOnClickListener(this);

        dayText = findViewById(R.id.txtDay);
        weekText = findViewById(R.id.txtWeek);
        monthText = findViewById(R.id.txtMonth);
        weekText.setOnClickListener(this);
        dayText.setOnClickListener(this);
        monthText.setOnClickListener(this);

        totalTrafficText = findViewById(R.id.txtTraficTotal);
        downTrafficText = findViewById(R.id.txtTraficDown);
        upTrafficText = findViewById(R.id.txtTraficUp);
        moreButton = findViewById(R.id.more_button);
        moreButton.setVisibility(View.INVISIBLE);

        initRadarChart();
        initStatusChart();
        // These day-period traffic totals match the day tab selected below, and the day branch of
        // onClick repeats them.
        totalTrafficText.setText("1.3GB");
        downTrafficText.setText("1.1GB");
        upTrafficText.setText("0.2GB");
        initWifiChart();
        initRateChart();
        period = "day";
        loadPeriodData();
    }

    /**
     * Builds one curve style shared by every series: a smoothed line with a white fill under it,
     * no point markers or value labels, and a light-gray highlight.
     */
    private LineDataSet createLineDataSet(int color) {
        LineDataSet lineDataSet = new LineDataSet(null, "");
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setFillColor(Color.parseColor("#ffffff"));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.lightgray));
        lineDataSet.setHighlightEnabled(true);
        return lineDataSet;
    }

    private void loadDayData() {
        userCounts = new int[]{0, 0, 1, 2, 1, 1, 1, 2, 0, 0, 2, 2};
        peakCounts = new int[]{3, 2, 3, 1, 4, 0, 0, 4, 1, 2, 1, 3};
        rateUpValues = new double[]{20.89, 10.89, 21.59, 18.73, 16.54, 30.11, 15.89, 16.71, 60.37, 14.34, 20.48, 11.64};
        rateDownValues = new double[]{315.34, 224.68, 243.98, 197.69, 344.65, 439.75, 301.45, 224.87, 199.51, 179.75, 365.34, 239.87};
        // Twelve hourly points, so the first and last x values are 11 × 3600 = 39600 seconds
        // apart.
        stepSeconds = 1 * 60 * 60;
    }

    /**
     * The summary texts are fixed per period, but each maximum equals the largest value of the
     * matching array. For the day period, max 2.4G of 2 is the top of userCounts, max 5G of 4 is
     * the top of peakCounts, and 60.37 and 439.75 are the tops of the up and down rate arrays.
     */
    private void loadPeriodData() {
        if (period.equals("week")) {
            max24GText.setText("2");
            avg24GText.setText("1");
            max5GText.setText("5");
            avg5GText.setText("2");

            rateUpAvgText.setText("20.38");
            rateDownAvgText.setText("173.19");
            rateUpMaxText.setText("63.95");
            rateDownMaxText.setText("439.75");
            loadWeekData();
        } else if (period.equals("day")) {
            max24GText.setText("2");
            avg24GText.setText("1");
            max5GText.setText("4");
            avg5GText.setText("2");

            rateUpAvgText.setText("21.13");
            rateDownAvgText.setText("279.74");
            rateUpMaxText.setText("60.37");
            rateDownMaxText.setText("439.75");
            loadDayData();
        } else {
            max24GText.setText("3");
            avg24GText.setText("1");
            max5GText.setText("5");
            avg5GText.setText("2");

            rateUpAvgText.setText("20.54");
            rateDownAvgText.setText("368.22");
            rateUpMaxText.setText("87.81");
            rateDownMaxText.setText("557.67");
            loadMonthData();
        }
        // Runs after the load call so the charts use the arrays and step of the newly chosen
        // period.
        updateCharts();
    }

    private void loadMonthData() {
        userCounts = new int[]{3, 1, 0, 0, 2, 1, 1, 0, 1, 2, 0, 1};
        peakCounts = new int[]{2, 2, 5, 1, 2, 0, 4, 3, 0, 1, 2, 2};
        rateUpValues = new double[]{10.34, 40.1, 20.19, 8.21, 87.81, 1.36, 5.23, 18.91, 12.64, 20.12, 18.69, 3.64};
        rateDownValues = new double[]{214.26, 367.81, 260.89, 350.21, 295.13, 346.89, 420.2, 368.22, 470.81, 557.67, 369.45, 295.86};
        // Twelve points two days apart span 22 days from the first x value to the last.
        stepSeconds = 2 * 24 * 60 * 60;
    }

    /**
     * Inflates the rate layout into chart_netrate, filling the parent in both directions (-1).
     * ChartStyler gets 1 here and 0 for the terminal chart.
     */
    private void initRateChart() {
        LinearLayout chartLayout = findViewById(R.id.chart_netrate);
        View chartView = getLayoutInflater().inflate(R.layout.site_chart_netrate, null);
        View LegendLayout = chartView.findViewById(R.id.chart_legend_netRate);
        LegendLayout.setVisibility(View.VISIBLE);

        rateUpAvgText = chartView.findViewById(R.id.txtRateUpAverage);
        rateDownAvgText = chartView.findViewById(R.id.txtRateDownAverage);
        rateUpMaxText = chartView.findViewById(R.id.txtRateUpMax);
        rateDownMaxText = chartView.findViewById(R.id.txtRateDownMax);

        rateChart = chartView.findViewById(R.id.chartRate);
        ChartStyler.styleLineChart(activityContext, rateChart, 1);
        chartLayout.addView(chartView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void initRadarChart() {
        RadarChart radarChart = findViewById(R.id.radarchart_monitor);
        ChartStyler.styleRadarChart(radarChart);
        OverallRateRankBean.ValuesBean valuesBean = new OverallRateRankBean.ValuesBean();
        valuesBean.setSuccessCon(81.43f);
        valuesBean.setTimeCon(1012f);
        valuesBean.setRoaming(91.24f);
        valuesBean.setCoverage(70.15f);
        valuesBean.setCapacity(67.34f);
        valuesBean.setThroughput(79.17f);
        valuesBean.setDevice(79.36f);
        // The score in the radar centre is written straight onto the renderer rather than derived
        // from valuesBean.
        radarChart.radarRenderer.centerText = "82";
        ChartStyler.setRadarValues(activityContext, radarChart, valuesBean);
    }

    private void initStatusChart() {
        BarChart statusChart = (BarChart) findViewById(R.id.site_site_status);
        String[] statusText = {
                ResourceUtil.getString(R.string.general_device_normal,
                        activityContext),
                ResourceUtil.getString(R.string.general_device_alarm,
                        activityContext),
                ResourceUtil.getString(R.string.general_device_offline,
                        activityContext),
                ResourceUtil.getString(R.string.general_device_unregister,
                        activityContext)
        };
        Integer[] statusColors = {
                Color.parseColor("#FF3DCBA5"),
                Color.parseColor("#fd8733"),
                Color.parseColor("#a9a9a9"),
                Color.parseColor("#7d81e5")
        };

        List<BarEntry> entries = new ArrayList<>(16);
        // A siteType of 1 shows one normal device; any other value shows 3 normal, 0 alarm, 1
        // offline and 1 unregistered. The colours follow the same order as statusText.
        if (siteType == 1) {
            entries.add(new BarEntry(0, 1));
            entries.add(new BarEntry(1, 0));
            entries.add(new BarEntry(2, 0));
            entries.add(new BarEntry(3, 0));
        } else {
            entries.add(new BarEntry(0, 3));
            entries.add(new BarEntry(1, 0));
            entries.add(new BarEntry(2, 1));
            entries.add(new BarEntry(3, 1));
        }

        // True only when the normal-status label reads "Normal", ignoring case;
        // BarChartUtil.setData receives it unchanged for both bar charts.
        boolean isNormal = statusText[0].equalsIgnoreCase("Normal");
        BarChartUtil.setData(statusChart, entries, statusColors, statusText, isNormal);

        // The interface chart always shows a single normal entry, whatever siteType is.
        BarChart interfaceChart = (BarChart) findViewById(R.id.chartStation);
        List<BarEntry> interfaceEntries = new ArrayList<>(16);
        interfaceEntries.add(new BarEntry(0, 1));
        interfaceEntries.add(new BarEntry(1, 0));
        interfaceEntries.add(new BarEntry(2, 0));
        interfaceEntries.add(new BarEntry(3, 0));
        BarChartUtil.setData(interfaceChart, interfaceEntries, statusColors, statusText, isNormal);
    }

    /**
     * Returns all three tabs to gray text on white so that only the tab highlighted afterwards
     * stands out.
     */
    private void resetTabColors() {
        dayText.setTextColor(Color.parseColor("#212121"));
        weekText.setTextColor(Color.parseColor("#212121"));
        monthText.setTextColor(Color.parseColor("#212121"));
        dayText.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_white));
        weekText.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_white));
        monthText.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_white));
    }

    private void initWifiChart() {
        LinearLayout chartLayout = findViewById(R.id.chart_wifiuser);
        View chartView = getLayoutInflater().inflate(R.layout.site_chart_wifiuser, null);
        View legendLayout = chartView.findViewById(R.id.chart_legend);
        legendLayout.setVisibility(View.VISIBLE);
        avg24GText = chartView.findViewById(R.id.txt24GAverage);
        avg5GText = chartView.findViewById(R.id.txt5GAverage);
        max24GText = chartView.findViewById(R.id.txt24GMax);
        max5GText = chartView.findViewById(R.id.txt5GMax);

        terminalChart = chartView.findViewById(R.id.chartTerminal);
        ChartStyler.styleLineChart(activityContext, terminalChart, 0);
        chartLayout.addView(chartView, new ViewGroup.LayoutParams(-1, -1));
    }

    private void loadWeekData() {
        userCounts = new int[]{2, 0, 2, 1, 1, 0, 1, 1, 1, 0, 2, 1};
        peakCounts = new int[]{5, 1, 1, 1, 3, 0, 4, 2, 2, 3, 1, 1};
        rateUpValues = new double[]{18.54, 63.95, 19.26, 20.11, 11.38, 16.87, 15.42, 21.58, 9.89, 10.67, 24.39, 15.32};
        rateDownValues = new double[]{150.16, 150.87, 439.75, 186.98, 198.163, 146.3, 114.16, 120.62, 172.81, 135.6, 143.21, 159.64};
        // Twelve points half a day apart span 5.5 days.
        stepSeconds = 12 * 60 * 60;
    }

    private void updateCharts() {
        List<Entry> userValues = new ArrayList<>();
        List<Entry> peakValues = new ArrayList<>();
        // These local lists shadow the array fields of the same names, which is why the loop reads
        // the arrays through DemoMonitorActivity.this.
        List<Entry> rateUpValues = new ArrayList<>();
        List<Entry> rateDownValues = new ArrayList<>();
        long timestamp = 1576644000L;
        int count = 12;
        // All four series share each x value. With the day step, the points sit at 1576644000,
        // 1576647600, 1576651200 and so on up to 1576683600.
        for (int i = 0; i < count; i++) {
            float x = timestamp;
            userValues.add(new Entry(x, userCounts[i]));
            peakValues.add(new Entry(x, peakCounts[i]));
            rateUpValues.add(new Entry(x, DensityUtils.toFloat(DemoMonitorActivity.this.rateUpValues[i])));
            rateDownValues.add(new Entry(x, DensityUtils.toFloat(DemoMonitorActivity.this.rateDownValues[i])));
            timestamp = timestamp + stepSeconds;
        }
        // userCounts and peakCounts go to the terminal chart, and the up and down rates go to the
        // rate chart.
        bindChart(userValues, peakValues, terminalChart);
        bindChart(rateUpValues, rateDownValues, rateChart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_monitorview_demo);
        // activityContext and siteType must be set before initView, which uses both for intents,
        // resources and the status bars.
        activityContext = this;
        preferences = PreferenceHelper.getInstance(this);
        siteType = preferences.getInt("site_type",
                0);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int vId = view.getId();
        // Each tab resets all three tab styles, highlights itself, sets that period's traffic
        // totals and then reloads the charts through loadPeriodData.
        if (vId == R.id.txtDay) {
            period = "day";
            resetTabColors();
            dayText.setTextColor(getResources().getColor(R.color.white));
            dayText.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));
            totalTrafficText.setText("1.3GB");
            downTrafficText.setText("1.1GB");
            upTrafficText.setText("0.2GB");
            loadPeriodData();
        } else if (vId == R.id.txtWeek) {
            period = "week";
            resetTabColors();
            weekText.setTextColor(getResources().getColor(R.color.white));
            weekText.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));
            totalTrafficText.setText("5.9GB");
            downTrafficText.setText("5GB");
            upTrafficText.setText("0.9GB");
            loadPeriodData();
        } else if (vId == R.id.txtMonth) {
            period = "month";
            resetTabColors();
            monthText.setTextColor(getResources().getColor(R.color.white));
            monthText.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));
            totalTrafficText.setText("24.5GB");
            downTrafficText.setText("20.9GB");
            upTrafficText.setText("3.6GB");
            loadPeriodData();
        } else if (vId == R.id.tv_campusinsight_title) {
            startActivity(new Intent(activityContext, DemoSiteListActivity.class));
        }
    }

    /**
     * If the chart is null it does nothing. If either list is null or empty it clears the chart
     * and shows the no-data text. Otherwise it either updates the existing two data sets or
     * creates them, then redraws.
     */
    private void bindChart(List<Entry> entries1, List<Entry> entries2, LineChart chart) {
        if (chart == null) {
            return;
        }
        if (entries1 == null || entries1.isEmpty() || entries2 == null || entries2.isEmpty()) {
            chart.setData(null);
            chart.setNoDataText(getString(R.string.mp_no_data));
            chart.invalidate();
            return;
        }
        // A chart that already holds two or more data sets keeps its styling and only gets new
        // values. The first bind reaches the else branch and creates a blue primary and a green
        // secondary set.
        if ((chart.getData() != null) && (chart.getData().getDataSetCount() > 1)) {
            primarySet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            primarySet.setValues(entries1);
            secondarySet = (LineDataSet) chart.getData().getDataSetByIndex(1);
            secondarySet.setValues(entries2);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            primarySet = createLineDataSet(Color.parseColor("#6395f9"));
            secondarySet = createLineDataSet(Color.parseColor("#FF3DCBA5"));
            primarySet.setValues(entries1);
            secondarySet.setValues(entries2);
            ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
            iLineDataSets.add(primarySet);
            iLineDataSets.add(secondarySet);
            chart.setData(new LineData(iLineDataSets));
        }
        // Axis labels show the raw x value as a whole number, for example 1576647600.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (long) value;
            }
        });
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}

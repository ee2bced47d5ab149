/*
 * Shows the results of one finished stability test. The "date" extra from the launching intent
 * selects a history record, and that record's stored data points are plotted on a chart. Link
 * speed and signal strength are each summarised as a floor-rounded minimum, a floor-rounded
 * maximum and a one-decimal average. The record is loaded first in onCreate, and view setup and
 * statistics are skipped when no record matches. Clicks toggle the tip text and switch the chart
 * between its normal and trend display.
 */
package com.huawei.acceptance.module.stabilitytest;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.roam.roamnew.callback.IndexCallback;
import com.huawei.acceptance.module.stabilitytest.data.StabilityDataPoint;
import com.huawei.acceptance.module.stabilitytest.data.StabilityHistoryLoader;
import com.huawei.acceptance.module.stabilitytest.data.StabilityHistoryRecord;
import com.huawei.acceptance.module.stabilitytest.data.StabilityHistoryStore;
import com.huawei.acceptance.module.stabilitytest.view.StabilityChartView;
import com.huawei.wlanapp.util.common.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StabilityHistoryShowActivity extends BaseActivity implements View.OnClickListener, IndexCallback {
    private TextView tipsText;
    private RelativeLayout tipsLayout;
    private ImageView trendButton;
    private ImageView tipsIcon;
    private TextView speedMinView;
    private TextView speedMaxView;
    private TextView speedAveView;
    private TextView strengthMinView;
    private TextView strengthMaxView;
    private TextView strengthAveView;
    private StabilityChartView chartView;
    private LinearLayout addViewContainer;
    /**
     * Starts as an empty list and is replaced by whatever the history store returns for the
     * record, which may be null.
     */
    private List<StabilityDataPoint> samples = new ArrayList<>();
    /**
     * Mirrors whether the chart is in trend mode. Only the trend button's click handler flips it.
     */
    private boolean trendShown = false;
    private Context context;
    private StabilityHistoryRecord record;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_history_show);
        context = this;
        loadRecord();
        // When the record is null, loadRecord has already shown a toast and started backing out.
        // Returning here keeps initViews and showStatistics from running without a record.
        if (record == null) {
            return;
        }
        initViews();
        showStatistics();
    }

    private void loadRecord() {
        // The date string is the same value the test screen stored on the record when the run
        // began, so it serves as the lookup key for findByDate.
        date = getIntent().getExtras().getString("date");
        Log.e("dana", "getExtra: " + date);
        StabilityHistoryLoader recordLoader = new StabilityHistoryLoader(context);
        record = recordLoader.findByDate(date);
        Log.e("StabilityHistoryShowAct", "getExtra: " + record);
        // No record exists for this date, so the user sees the record-deleted message and the
        // screen leaves through the base class's back handling.
        if (record == null) {
            ToastUtil.getInstance().showToast(context, R.string.acceptance_record_delete);
            super.onBackPressed();
        }
    }

    private void initViews() {
        ((TitleBar) findViewById(R.id.ll_title)).setTitleClickListener(context.getResources().getString(R.string.test_results), this);
        speedAveView = (TextView) findViewById(R.id.tv_speed_stability_ave);
        speedMaxView = (TextView) findViewById(R.id.tv_speed_stability_max);
        speedMinView = (TextView) findViewById(R.id.tv_speed_stability_min);
        strengthAveView = (TextView) findViewById(R.id.tv_strength_stability_ave);
        strengthMinView = (TextView) findViewById(R.id.tv_strength_stability_min);
        strengthMaxView = (TextView) findViewById(R.id.tv_strength_stability_max);
        addViewContainer = (LinearLayout) findViewById(R.id.ll_add_view);
        tipsLayout = (RelativeLayout) findViewById(R.id.rl_tips);
        trendButton = (ImageView) findViewById(R.id.iv_show_trend);
        tipsIcon = (ImageView) findViewById(R.id.iv_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        trendButton.setOnClickListener(this);
        tipsIcon.setOnClickListener(this);
        // The chart is built only once. The container is emptied before the chart's view is added,
        // so the chart is its only child.
        if (chartView == null) {
            chartView = new StabilityChartView(context, 1 );
            addViewContainer.removeAllViews();
            addViewContainer.addView(chartView.getView());
        }
    }

    private void showStatistics() {
        StabilityHistoryStore historyStore = new StabilityHistoryStore(context);
        samples = historyStore.findByRecord(record);
        // A null result from the store leaves the statistic views with their layout defaults and
        // the chart unset.
        if (samples == null) {
            return;
        }
        Log.e("StabilityHistoryShowAct", "init: " + samples.size() + "\n" + samples);
        List<Double> speeds = new ArrayList<>();
        List<Double> strengths = new ArrayList<>();
        // The chart receives the full list before any statistics are computed, so an empty list is
        // still passed to it.
        updateChart(samples);
        for (int i = 0; i < samples.size(); i++) {
            speeds.add((samples.get(i).getSpeed()));
            strengths.add(samples.get(i).getStrength());
        }
        // This guard is needed because Collections.min and max throw on an empty collection, and
        // average would divide by zero.
        if (speeds.isEmpty()) {
            return;
        }
        // Math.floor rounds toward negative infinity before the cast. For example, a speed of 65.9
        // shows "65" and a strength of -61.5 shows "-62".
        speedMinView.setText("" + (int) Math.floor(Collections.min(speeds)));
        speedMaxView.setText("" + (int) Math.floor(Collections.max(speeds)));
        speedAveView.setText(average(speeds));
        strengthMinView.setText("" + (int) Math.floor(Collections.min(strengths)));
        strengthMaxView.setText("" + (int) Math.floor(Collections.max(strengths)));
        strengthAveView.setText(average(strengths));
    }

    /**
     * Sums the values, divides by the count and formats with one decimal place. For example, 72,
     * 65 and 66 give 203 / 3 = 67.666…, which shows as "67.7". Callers here pass only non-empty
     * lists.
     */
    public String average(List<Double> nums) {
        double total = 0;
        for (int i = 0; i < nums.size(); i++) {
            total += nums.get(i);
        }
        double ave = total / nums.size();
        DecimalFormat dmf = new DecimalFormat("0.0");
        String aveString = dmf.format(ave);
        return aveString;
    }

    /**
     * The body is empty, so index selections have no effect on this screen.
     */
    @Override
    public void onIndexSelected(int position) {

    }

    private void updateChart(List<StabilityDataPoint> minuteList) {
        chartView.setData(minuteList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                onBackPressed();
                break;
            case R.id.iv_tips:
                // The tip icon toggles the tip text between VISIBLE and GONE. GONE also releases
                // the text's layout space.
                if (tipsText.getVisibility() == View.VISIBLE) {
                    tipsText.setVisibility(View.GONE);
                } else {
                    tipsText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_show_trend:
                // Trend mode hides the tips area with INVISIBLE, which keeps its space, and swaps
                // the button icon. A second tap restores the normal chart, the tips and the icon.
                if (!trendShown) {
                    chartView.showTrend(true);
                    tipsLayout.setVisibility(View.INVISIBLE);
                    trendButton.setImageResource(R.mipmap.trend_click_icon);
                    trendShown = true;
                } else {
                    chartView.showTrend(false);
                    tipsLayout.setVisibility(View.VISIBLE);
                    trendButton.setImageResource(R.mipmap.trend_icon);
                    trendShown = false;
                }
                break;
        }
    }
}

/*
 * Shows the saved result of one stability run, identified by the "date" extra that holds the
 * record's time string. onCreate looks the record up first and backs out with a toast when it no
 * longer exists. Only then are the views bound and the stored samples for that record loaded. The
 * samples feed the trend chart and the minimum, maximum and average labels for link speed and
 * signal strength. The trend icon switches the chart between its two display modes and hides the
 * tips panel while the trend is shown, and the tips icon toggles the tip text.
 */
package com.huawei.acceptance.modulewifitool.module.stabilitytest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChartIndexHelper;
import unnamed.RecordTitleInfoDao;
import unnamed.SpeedRecordDao;
import unnamed.ToastUtil2;
import unnamed.TrendChartView;

public class StabilityHistoryShowActivity extends BaseActivity implements View.OnClickListener,
        ChartIndexHelper {
    private Context context;

    private TextView speedMinText;

    private TextView tipsText;

    private TextView speedMaxText;

    private TextView speedAveText;

    private TextView strengthAveText;

    private TextView strengthMaxText;

    private TextView strengthMinText;

    private LinearLayout chartContainer;

    private RelativeLayout tipsLayout;

    private RecordTitleInfo recordInfo;

    /**
     * Samples of the shown record, replaced by the database result in init.
     */
    private List<SpeedAndStrengthInfo> speedList = new ArrayList<>();

    /**
     * True while the chart is in trend mode; flipped on each trend icon click.
     */
    private boolean trendShown = false;

    private ImageView tipsIcon;

    private ImageView trendIcon;

    private TrendChartView trendChart;

    private String recordDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stability_history_show);
        context = this;
        loadRecord();
        // loadRecord has already shown the toast and called onBackPressed, so skipping view setup
        // avoids querying samples with a null record.
        if (recordInfo == null) {
            return;
        }
        initView();
        init();
    }

    private void loadRecord() {
        recordDate = this.getIntent().getStringExtra("date");
        RecordTitleInfoDao recordTitleInfoDbUtils = new RecordTitleInfoDao(context);
        // A null result means no record matches the date, for example because it was deleted.
        recordInfo = recordTitleInfoDbUtils.queryRecordTitleByDate(recordDate);
        if (recordInfo == null) {
            ToastUtil2.getInstance().showToast(context, R.string.acceptance_record_delete);
            super.onBackPressed();
        }
    }

    /**
     * Tapping a chart point has no effect on this screen.
     */
    @Override
    public void getPointIndex(int position) {
    }

    private void updateChart(List<SpeedAndStrengthInfo> speedAndStrengthInfos) {
        trendChart.setDataList(speedAndStrengthInfos);
    }

    private void init() {
        SpeedRecordDao speedRecordDao = new SpeedRecordDao(context);
        speedList = speedRecordDao.queryByRecordTitle(recordInfo);
        // A null or empty result leaves every label at its layout value. The guard also keeps
        // Collections.min and max from being called on an empty list, which would throw.
        if (speedList != null && !speedList.isEmpty()) {
            List<Double> speedValue = new ArrayList<>();
            List<Double> strengthValue = new ArrayList<>();
            updateChart(speedList);
            for (int i = 0; i < speedList.size(); i++) {
                speedValue.add(speedList.get(i).getSpeedValue());
                strengthValue.add(speedList.get(i).getStrengthValue());
            }
            // Extremes are floored before display, so 72.6 shows as 72 and a strength of -55.4
            // shows as -56, because floor rounds toward negative infinity.
            speedMinText.setText(Integer.toString((int) Math.floor(Collections.min(speedValue))));
            speedMaxText.setText(Integer.toString((int) Math.floor(Collections.max(speedValue))));
            speedAveText.setText(getListAverageDate(speedValue));
            strengthMinText.setText(Integer.toString((int) Math.floor(Collections.min(strengthValue))));
            strengthMaxText.setText(Integer.toString((int) Math.floor(Collections.max(strengthValue))));
            strengthAveText.setText(getListAverageDate(strengthValue));
        }
    }

    private void initView() {
        ((TitleBar) findViewById(R.id.ll_title)).setTitleWithBack(context.getResources().getString(R.string.test_results), this);
        speedAveText = (TextView) findViewById(R.id.tv_speed_stability_ave);
        speedMaxText = (TextView) findViewById(R.id.tv_speed_stability_max);
        speedMinText = (TextView) findViewById(R.id.tv_speed_stability_min);

        strengthAveText = (TextView) findViewById(R.id.tv_strength_stability_ave);
        strengthMinText = (TextView) findViewById(R.id.tv_strength_stability_min);
        strengthMaxText = (TextView) findViewById(R.id.tv_strength_stability_max);

        chartContainer = (LinearLayout) findViewById(R.id.ll_add_view);
        tipsLayout = (RelativeLayout) findViewById(R.id.rl_tips);
        trendIcon = (ImageView) findViewById(R.id.iv_show_trend);
        tipsIcon = (ImageView) findViewById(R.id.iv_tips);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        trendIcon.setOnClickListener(this);
        tipsIcon.setOnClickListener(this);

        // The chart is built once per activity; clearing the container first keeps it holding only
        // this chart's view.
        if (trendChart == null) {
            trendChart = new TrendChartView(context, 1);
            chartContainer.removeAllViews();
            chartContainer.addView(trendChart.getView());
        }
    }

    /**
     * Sums the values and divides by their count, formatting with one decimal. For 72, 65 and 71
     * the total of 208 over 3 gives 69.333, shown as 69.3, and an empty list gives 0.0.
     */
    public String getListAverageDate(List<Double> list) {
        int all = list.size();
        double total = 0;
        for (int i = 0; i < all; i++) {
            total += list.get(i);
        }
        return new DecimalFormat("0.0").format((all > 0 ? total / all : 0));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_tips) {
            if (tipsText.getVisibility() == View.VISIBLE) {
                tipsText.setVisibility(View.GONE);
            } else {
                tipsText.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_show_trend) {
            // Entering trend mode hides the tips panel and swaps the icon; the else branch
            // restores both.
            if (!trendShown) {
                trendChart.showTrend(true);
                tipsLayout.setVisibility(View.INVISIBLE);
                trendIcon.setImageResource(R.mipmap.trend_click_icon);
                trendShown = true;
            } else {
                trendChart.showTrend(false);
                tipsLayout.setVisibility(View.VISIBLE);
                trendIcon.setImageResource(R.mipmap.trend_icon);
                trendShown = false;
            }
        }
    }
}

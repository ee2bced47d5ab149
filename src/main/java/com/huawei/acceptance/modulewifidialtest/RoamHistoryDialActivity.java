/*
 * Shows the stored result of one roam dial test, chosen by the integer "TitleId" intent extra.
 * onCreate runs loadTitle, initView, init and refreshStatistics in that order. The title is loaded
 * first and the views and chart container are bound next. Then init queries the roam records and
 * chart points, fills the summary and timeline, and hands the points to the chart. The roamCharts
 * list is shared by showChart, refreshStatistics and getPointIndex, so a point index reported by
 * the chart maps straight to an entry of that list. Clicks switch the summary labels, recompute
 * the averages and toggle the trend chart.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamChart;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamInfo;
import com.huawei.acceptance.datacommon.database.bean.DialTestRoamTitle;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.tools.BeanConverter;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.modulewifidialtest.adapter.RoamTimeLineAdapter;
import com.huawei.acceptance.modulewifidialtest.view.ScrollRecycleView;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamChartLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamInfoLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestRoamTitleLoader;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamTitleNewActivity;

import unnamed.ChartIndexHelper;
import unnamed.DriveTestChartView;
import unnamed.WifiDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RoamHistoryDialActivity extends BaseActivity implements View.OnClickListener, ChartIndexHelper {

    /**
     * Set to this activity in onCreate before any loader or view helper is created; every database
     * loader here is built from it.
     */
    private Context context;

    private TextView roamCountView;

    private TextView roamLost1View;

    private TextView roamLost2View;

    private ScrollRecycleView recyclerView;

    /**
     * Id of the roam title from the "TitleId" extra, 0 when the extra is absent; init and the
     * iv_first click query the title again with it.
     */
    private int titleId;

    private RoamTimeLineAdapter timeLineAdapter;

    /**
     * Roam records for the timeline and summary; init replaces it with the loader result, and
     * appendPlaceholderRoam may add one entry to its end.
     */
    private List<DialTestRoamInfo> roamInfos = new ArrayList<>(16);

    /**
     * Chart points in display order; showChart replaces it, and getPointIndex and
     * refreshStatistics read it by index. It starts empty, so refreshStatistics can run before any
     * chart data exists.
     */
    private List<DialTestRoamChart> roamCharts = new ArrayList<>(16);

    private TextView negotiationRateView;

    private TextView pingView;

    private TextView signalIntensityView;

    private TextView selectedPointTimeView;

    private ImageView showTrendIcon;

    /**
     * Tracks whether the trend chart is visible; the iv_show_trend click flips it together with
     * the chart and the icon image.
     */
    private boolean trendShown = false;

    private LinearLayout addViewContainer;

    private LinearLayout summaryLayout;

    /**
     * Title loaded by loadTitle; init uses this field for the record query and for the summary's
     * extra packet loss count.
     */
    private DialTestRoamTitle roamTitle;

    /**
     * Created once in initView and placed as the only child of addViewContainer; it reports point
     * selections back through getPointIndex.
     */
    private DriveTestChartView chartHelper;

    private TextView packetLossView;

    private TextView pingTitleView;

    /**
     * Fills the roam count and packet loss views from the roam records.
     *
     * @param roamInfos     roam records
     * @param roamCountView view for the roam count
     * @param roamLost1View view for the total packet loss
     * @param roamLost2View view for the packet loss during roaming, may be null
     * @param roamTitle     roam test title
     */
    public static void fillSummary(List<DialTestRoamInfo> roamInfos, TextView roamCountView, TextView roamLost1View,
                                   TextView roamLost2View, DialTestRoamTitle roamTitle) {
        int totalPacketLossBefore = 0;
        int totalPacketLossDuring = 0;
        int successCount = 0;
        final int infoCount = roamInfos.size();
        // With no records the views keep their current text.
        if (infoCount == 0) {
            return;
        }
        for (DialTestRoamInfo dialTestRoamInfo : roamInfos) {
            String rssiAfter = dialTestRoamInfo.getRssiAfter();
            String rssiBefor = dialTestRoamInfo.getRssiBefor();
            // A record with neither RSSI string set adds only its loss-before value and counts
            // toward successCount; every other record adds both its loss-before and loss-during
            // values.
            if (NetworkStrings.isNullOrEmpty(rssiAfter) && NetworkStrings.isNullOrEmpty(rssiBefor)) {
                successCount++;
                if (dialTestRoamInfo.getLossBefor() != 0) {
                    totalPacketLossBefore += dialTestRoamInfo.getLossBefor();
                }
                continue;
            }
            totalPacketLossBefore += dialTestRoamInfo.getLossBefor();
            totalPacketLossDuring += dialTestRoamInfo.getLossDuring();
        }
        // Worked example: records (no RSSI, lossBefor 2), (RSSI set, lossBefor 1, lossDuring 3)
        // and (RSSI set, lossBefor 0, lossDuring 4) give 3 before and 7 during; with a title
        // packet loss count of 5 the view shows 15.
        roamLost1View.setText(String.valueOf(totalPacketLossBefore + totalPacketLossDuring
                + roamTitle.getPacketLossCount()));

        if (roamLost2View != null) {
            roamLost2View.setText(String.valueOf(totalPacketLossDuring));
        }

        // This is the number of records with at least one RSSI string set, 2 in the example above.
        int roamFailCount = infoCount - successCount;
        roamCountView.setText(String.valueOf(roamFailCount));
    }

    private void showChart(List<DialTestRoamChart> roamCharts) {
        // Two labelled limit lines, at -1000 and at 0, are added before the records are set.
        chartHelper.addLimitLine2(createLimitLine(-1000, "RSSI(dBm)", Color.parseColor(
                "#ff6347"), LimitLine.LimitLabelPosition.RIGHT_TOP));
        chartHelper.addLimitLine2(createLimitLine(0, "Ping(ms)", Color.parseColor(
                "#ff8c00"), LimitLine.LimitLabelPosition.RIGHT_TOP));
        // The field keeps the same list the chart is drawn from, so the indices later passed to
        // getPointIndex line up with it.
        this.roamCharts = roamCharts;
        List<HistoryRecordChartInfo> chartInfoList = new ArrayList<>();
        for (DialTestRoamChart roamChart : roamCharts) {
            // Each point is copied into the chart's record type with BeanConverter, keeping the
            // same order.
            chartInfoList.add(BeanConverter.convert(roamChart, HistoryRecordChartInfo.class));
        }
        chartHelper.setRecords(chartInfoList);
    }

    private void init() {
        DialTestRoamInfoLoader roamInfoLoader = new DialTestRoamInfoLoader(context);
        DialTestRoamTitleLoader titleLoader = new DialTestRoamTitleLoader(context);
        DialTestRoamTitle roamTitle = titleLoader.queryById(titleId);
        // If the title row is gone, init stops here: the timeline gets no adapter and roamInfos
        // keeps its earlier value.
        if (roamTitle == null) {
            return;
        }
        roamInfos = roamInfoLoader.queryByTitle(this.roamTitle);
        timeLineAdapter = new RoamTimeLineAdapter(this, roamInfos);
        // Vertical scrolling is turned off in the layout manager, so the timeline does not scroll
        // on its own inside its ScrollRecycleView.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(timeLineAdapter);

        if (this.roamInfos == null) {
            return;
        }
        // The summary is filled before the placeholder is appended, so the placeholder is counted
        // in neither the roam count nor the loss totals.
        fillSummary(this.roamInfos, roamCountView, roamLost1View, roamLost2View, this.roamTitle);

        // add a placeholder roam entry after the last one
        appendPlaceholderRoam();

        // The title is read again here for its packet loss rate and as the key for the chart point
        // query.
        DialTestRoamTitle title = titleLoader.queryById(titleId);
        if (title == null) {
            return;
        }
        packetLossView.setText(title.getPacketLossRate());
        DialTestRoamChartLoader dialTestRoamChartLoader = new DialTestRoamChartLoader(context);
        List<DialTestRoamChart> chartInfos = dialTestRoamChartLoader.queryByTitle(title);
        // Without chart points the trend chart is not shown, trendShown stays false and roamCharts
        // keeps its earlier empty list.
        if (chartInfos == null || chartInfos.isEmpty()) {
            return;
        }
        showChart(chartInfos);
        // With chart data the trend chart starts visible, and the flag and icon are set to match,
        // so the first icon click hides it.
        trendShown = true;
        chartHelper.toggleChartVisibility(true);
        showTrendIcon.setImageResource(R.mipmap.trend_click_icon);
        // Asks the timeline to redraw after the placeholder step and chart setup.
        timeLineAdapter.notifyDataSetChanged();
    }

    private void initView() {
        TitleBar barView = findViewById(R.id.ll_title);
        barView.setBack(view -> finish());
        barView.setTitle(context.getResources().getString(
                R.string.acceptance_roam_result));
        roamCountView = findViewById(R.id.roam_count);
        roamLost1View = findViewById(R.id.roam_lost1);
        roamLost2View = findViewById(R.id.roam_lost2);
        recyclerView = findViewById(R.id.dial_roam_rcy);
        addViewContainer = findViewById(R.id.ll_add_view);
        // The chart view is built only once; the container is emptied first so that it holds just
        // the chart's root view.
        if (chartHelper == null) {
            chartHelper = new DriveTestChartView(context, this);
            addViewContainer.removeAllViews();
            addViewContainer.addView(chartHelper.getRootView());
        }

        negotiationRateView = findViewById(R.id.tv_roam_negotiation_rate);
        pingView = findViewById(R.id.tv_roam_ping);
        signalIntensityView = findViewById(R.id.tv_roam_signal_intensity);
        selectedPointTimeView = findViewById(R.id.tv_roam_selected_point_time);
        summaryLayout = findViewById(R.id.roamresult_sunmmary);
        showTrendIcon = findViewById(R.id.iv_show_trend);
        showTrendIcon.setOnClickListener(this);
        packetLossView = findViewById(R.id.tv_roam_packet_loss);
        pingTitleView = findViewById(R.id.tv_roam_ping_title);
    }

    private void loadTitle() {
        Intent intent = getIntent();
        // A missing extra gives 0.
        titleId = intent.getIntExtra("TitleId", 0);
        DialTestRoamTitleLoader roamTitleLoader = new DialTestRoamTitleLoader(
                context);
        roamTitle = roamTitleLoader.queryById(titleId);
        // When the record no longer exists, a toast tells the user it was deleted and back
        // navigation is started.
        if (roamTitle == null) {
            ToastUtil2.getInstance().showToast(context, R.string.acceptance_record_delete);
            super.onBackPressed();
        }
    }

    /**
     * Recomputes the average speed, ping and RSSI over all chart points and writes them into the
     * summary views.
     */
    private void refreshStatistics() {
        double pingSum = 0.00;
        double rssiSum = 0.00;
        int successPing = 0;
        int valueSpeed = 0;
        int speedCount = 0;
        int validRssiCount = 0;
        // Every chart point is counted. With no points, speedCount stays 0 and the views keep their
        // text.
        for (int i = 0; i < roamCharts.size(); i++) {
            // getSpeed must hold an integer string; Integer.parseInt throws NumberFormatException
            // otherwise.
            valueSpeed += Integer.parseInt(roamCharts.get(i).getSpeed());

            // for ping show
            double thisPing = roamCharts.get(i).getPing();
            // Only points for which DensityUtils.compare(ping, 1000) returns -1 enter the ping
            // average; the others are skipped there but still count for speed.
            if (DensityUtils.compare(thisPing, 1000) == -1) {
                pingSum += thisPing;
                successPing++;
            }

            // for rssi show
            if (WifiDisplayUtils.isValidRssi(roamCharts.get(i).getRssi())) {
                rssiSum += roamCharts.get(i).getRssi();
                validRssiCount++;
            }

            speedCount++;
        }

        if (speedCount <= 0) {
            return;
        }

        // Integer division truncates: speeds 100 and 151 give 251 / 2 = 125.
        int speed = valueSpeed / speedCount;

        // for ping show
        if (successPing > 0) {
            double ping = DensityUtils.divide(pingSum, successPing, 1);
            pingView.setText(String.valueOf(ping));
        } else {
            // When no point qualified, the ping view shows the text >1000 instead of an average.
            pingView.setText(">1000");
        }

        // for rssi show
        int rssi = -127;
        if (validRssiCount > 0){
            rssi = DensityUtils.round(rssiSum / validRssiCount);
        }

        negotiationRateView.setText(String.valueOf(speed));
        signalIntensityView.setText(String.valueOf(rssi));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // tv_title goes back; iv_first only rechecks that the title still exists and shows a toast
        // if it does not.
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_first) {
            DialTestRoamTitleLoader titleLoader = new DialTestRoamTitleLoader(context);
            DialTestRoamTitle title = titleLoader.queryById(titleId);
            if (title == null) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_record_delete));
            }
        } else if (viewId == R.id.iv_second) {
            startActivity(new Intent(this, RoamTitleNewActivity.class));
        } else if (viewId == R.id.rl_roam_history) {
            // The history and average tabs swap the ping label and the packet loss visibility;
            // only the average tab recomputes the statistics.
            packetLossView.setVisibility(View.GONE);
            pingTitleView.setText(getResources().getText(R.string.acceptance_roam_ping));
        } else if (viewId == R.id.rl_roam_average) {
            packetLossView.setVisibility(View.VISIBLE);
            pingTitleView.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
            refreshStatistics();
        } else if (viewId == R.id.iv_show_trend) {
            // Statistics are recomputed on every toggle, before the chart visibility, the icon and
            // trendShown are flipped together.
            refreshStatistics();
            if (trendShown) {
                chartHelper.toggleChartVisibility(false);
                showTrendIcon.setImageResource(R.mipmap.trend_icon);
                trendShown = false;
            } else {
                chartHelper.toggleChartVisibility(true);
                showTrendIcon.setImageResource(R.mipmap.trend_click_icon);
                trendShown = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_dial_history);
        // The application context is handed to SingleApplication before any loader runs.
        SingleApplication.getInstance().setContext(getApplicationContext());
        context = this;
        // Order matters: loadTitle sets the roamTitle field that init queries with, and initView
        // binds the views that init and refreshStatistics write into.
        loadTitle();
        initView();
        init();
        refreshStatistics();
    }

    /**
     * Builds a limit line at the given value with the given color and text size 10; when
     * NetworkStrings.isNullOrEmpty matches the description, the line gets no label, position or
     * text color.
     */
    private LimitLine createLimitLine(float value, String description, int LimitColor,
                                      LimitLine.LimitLabelPosition labelPosition) {
        LimitLine limitLine = new LimitLine(value);
        limitLine.setLineColor(LimitColor);
        limitLine.setTextSize(10.0f);
        if (NetworkStrings.isNullOrEmpty(description)){
            return limitLine;
        }
        limitLine.setLabelPosition(labelPosition);
        limitLine.setLabel(description);
        limitLine.setTextColor(LimitColor);
        return limitLine;
    }

    @Override
    public void getPointIndex(int pointIndex) {
        // The chart passes the index of the selected point, which is used directly on roamCharts,
        // so it must lie within that list.
        DialTestRoamChart roamChart = roamCharts.get(pointIndex);
        // Speed is shown as the stored string, while refreshStatistics parses it.
        negotiationRateView.setText(roamChart.getSpeed());
        double ping = roamChart.getPing();
        int pingValid = DensityUtils.compare(ping, 1000);
        // A compare result of -1 shows the ping value, 0 or 1 shows >1000, and any other result
        // clears the view.
        if (pingValid == -1) {
            pingView.setText(String.valueOf(ping));
        } else if (pingValid == 0 || pingValid == 1) {
            pingView.setText(">1000");
        } else {
            pingView.setText("");
        }
        signalIntensityView.setText(String.valueOf(DensityUtils.round(roamChart.getRssi())));
        selectedPointTimeView.setText(roamChart.getDate());
    }

    /**
     * Appends one extra timeline entry after the last record, but only when that record has both
     * RSSI strings set. The new entry has empty RSSI strings, the last record's date and SSID, and
     * a BSSID taken from the last record's after-roam BSSID.
     */
    private void appendPlaceholderRoam() {
        if (this.roamInfos == null || this.roamInfos.isEmpty()) {
            return;
        }
        int roamInfoNum = this.roamInfos.size();
        DialTestRoamInfo lastInfo = this.roamInfos.get(roamInfoNum - 1);
        if (!(NetworkStrings.isNotEmpty(lastInfo.getRssiBefor()) && NetworkStrings.isNotEmpty(lastInfo.getRssiAfter()))) {
            return;
        }
        DialTestRoamInfo zeroInfo = new DialTestRoamInfo();
        zeroInfo.setRssiAfter("");
        zeroInfo.setRssiBefor("");
        zeroInfo.setRoamDate(lastInfo.getRoamDate());
        zeroInfo.setSsid(lastInfo.getSsid());
        zeroInfo.setBssid(lastInfo.getBssidAfter());
        this.roamInfos.add(zeroInfo);
    }
}

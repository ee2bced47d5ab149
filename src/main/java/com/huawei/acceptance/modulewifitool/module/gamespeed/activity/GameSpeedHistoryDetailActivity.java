/*
 * Shows one stored game speed test. onCreate builds the two data stores, binds the title bar, the
 * scrolling text area and the chart, reads the serialized GameSpeedTitle extra, and then fills the
 * screen once through initView. Chart points for that title are split into three lists by type,
 * and the stored test result decides the layout. A result with a frame-freezing value, or no
 * result at all, gets the high-delay text and three-series chart points; any other result gets the
 * full upstream and downstream text and a single series. Both text paths append a good, common or
 * bad verdict parsed from the delay, loss or freezing strings.
 */
package com.huawei.acceptance.modulewifitool.module.gamespeed.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedChartInfo;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import com.huawei.acceptance.database.gamespeed.GameSpeedTestResultDao;
import unnamed.GameSpeedReporter;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.SpeedChartView;
import unnamed.ToastUtil2;

public class GameSpeedHistoryDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Expected downstream packets per unit of test time (20 * 5 * 3 = 300); showFullResult
     * multiplies it by getTestTime, so a test time of 2 reports 600.
     */
    public static final int DEFAULT_TOTAL_DOWN_PACKET_COUNT = 20 * 5 * 3;
    private GameSpeedTitle gameSpeedTitle;
    private GameSpeedTestResultDao testResultStore;
    private GameSpeedReporter chartInfoStore;
    private TextView detailsView;
    private SpeedChartView delayChartView;
    /**
     * Chart points grouped by getType in loadChartInfos: type 1, type 2, and every other type in
     * this list. The lists are only ever appended to, so loading twice would duplicate the points.
     */
    private List<GameSpeedChartInfo> otherChartInfos = new ArrayList<>();
    private List<GameSpeedChartInfo> typeTwoChartInfos = new ArrayList<>();
    private List<GameSpeedChartInfo> typeOneChartInfos = new ArrayList<>();

    private void loadChartInfos() {
        List<GameSpeedChartInfo> chartInfos = chartInfoStore.queryChartInfos(gameSpeedTitle);
        // CollectionUtils.isEmpty covers both null and an empty list; either leaves all three
        // lists empty, and the chart stays blank.
        if (CollectionUtils.isEmpty(chartInfos)) {
            return;
        }
        for (GameSpeedChartInfo info : chartInfos) {
            if (info.getType() == 1) {
                typeOneChartInfos.add(info);
            } else if (info.getType() == 2) {
                typeTwoChartInfos.add(info);
            } else {
                otherChartInfos.add(info);
            }
        }
    }

    private void readTitleFromIntent() {
        // A missing extra gives null. The toast is shown and finish() is requested, but onCreate
        // still goes on to initView, so the later steps must tolerate a null title.
        gameSpeedTitle = (GameSpeedTitle) getIntent().getSerializableExtra("GameSpeedResult");
        if (gameSpeedTitle == null) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_wifi_monitor_data_error));
            finish();
        }
    }

    private GameSpeedTestResult queryTestResult() {
        // Guards against the null title left by readTitleFromIntent; a null result sends initView
        // down the high-delay branch, where showHighDelayResult prints nothing.
        return gameSpeedTitle != null ? testResultStore.queryByTitle(gameSpeedTitle) : null;
    }

    private void bindViews() {
        TitleBar titleBar = findViewById(R.id.game_history_detail_title);
        // Passing this as the listener routes the title bar's back action to onClick.
        titleBar.setTitleWithBack(getString(R.string.acceptance_game_speed_test), this);
        // detailsView is assigned here, so bindViews must run before any appendText; onCreate
        // calls it before initView.
        detailsView = findViewById(R.id.details);
        // Lets the details TextView scroll through the text appended to it.
        detailsView.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout delayChartContainer = findViewById(R.id.delay_bar_chart);
        // The chart is created in code, and its root view is added to the placeholder layout.
        delayChartView = new SpeedChartView(this);
        delayChartContainer.addView(delayChartView.getRootView());
    }

    private void appendText(String text) {
        detailsView.append(text);
    }

    private void showFullResult(GameSpeedTestResult testResult) {
        if (testResult == null) {
            return;
        }
        appendText(getString(R.string.game_speed_test_auto)
                + (testResult.getTestTime() * 60) + "s" + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_upstream_info) + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_downstream_info) + System.lineSeparator());
        appendText(System.lineSeparator());
        // The conclusion label is followed on the same line by the verdict from
        // appendOverallConclusion, which ends the line.
        appendText(getString(R.string.game_speed_test_conclusion));
        appendOverallConclusion(testResult);
        appendText(getString(R.string.game_speed_test_result_delay_time) + testResult.getDelayTime()
                + getString(R.string.game_speed_test_kpi_delay_upstream) + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_upstream_count)
                + testResult.getUpstreamCount() + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_upstream_failure_count)
                + testResult.getUpstreamLossCount() + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_upstream_loss) + testResult.getUpstreamLossRate()
                + getString(R.string.game_speed_test_kpi_loss_upstream) + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_downstream_consult_count)
                + (testResult.getTestTime() * DEFAULT_TOTAL_DOWN_PACKET_COUNT) + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_downstream_count)
                + testResult.getDownstreamSendCount() + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_downstream_loss) + testResult.getDownstreamLossRate()
                + getString(R.string.game_speed_test_kpi_loss_downstream) + System.lineSeparator());
    }

    private void initView() {
        loadChartInfos();
        GameSpeedTestResult testResult = queryTestResult();
        // A non-null frame-freezing value marks a high-delay record. A missing record also lands
        // here, where only the chart loop can draw anything.
        if (testResult == null || testResult.getFrameFreezing() != null) {
            showHighDelayResult(testResult);
            // Each entry of otherChartInfos is paired by index with typeOneChartInfos and, when
            // present, typeTwoChartInfos, so those lists are read at i and need at least as many
            // entries as otherChartInfos.
            for (int i = 0; i < otherChartInfos.size(); i++) {
                List<GameSpeedChartInfo> chartInfos = new ArrayList<>();
                chartInfos.add(otherChartInfos.get(i));
                chartInfos.add(typeOneChartInfos.get(i));
                if (CollectionUtils.isNotEmpty(typeTwoChartInfos)) {
                    chartInfos.add(typeTwoChartInfos.get(i));
                }
                delayChartView.updateWithThreePoints(chartInfos);
            }
        } else {
            showFullResult(testResult);
            // Full-result records chart only the other-type series, one point at a time.
            for (GameSpeedChartInfo info : otherChartInfos) {
                delayChartView.appendPoint(info);
            }
        }
    }

    private void showHighDelayResult(GameSpeedTestResult testResult) {
        if (testResult == null) {
            return;
        }
        appendText(getString(R.string.game_speed_test_auto)
                + (testResult.getTestTime() * 20) + "s" + "  ");
        appendText(getString(R.string.game_speed_test_result_upstream_info) + System.lineSeparator());
        appendText(System.lineSeparator());
        appendText(getString(R.string.game_speed_test_conclusion));
        appendFrameFreezingConclusion(testResult);
        appendText(getString(R.string.game_speed_test_result_high_delay)
                + testResult.getFrameFreezing() + getString(R.string.game_speed_test_kpi_high_delay)
                + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_upstream_count)
                + testResult.getUpstreamCount() + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_upstream_loss) + testResult.getUpstreamLossRate()
                + System.lineSeparator());
        // Ping delay is optional and is left out when null; gateway delay and delay time are
        // always printed.
        if (testResult.getGamePingDelay() != null) {
            appendText(getString(R.string.game_speed_test_result_ping_delay_time)
                    + testResult.getGamePingDelay() + System.lineSeparator());
        }
        appendText(getString(R.string.game_speed_test_result_gateway_delay_time)
                + testResult.getGatewayDelay() + System.lineSeparator());
        appendText(getString(R.string.game_speed_test_result_delay_time) + testResult.getDelayTime()
                + getString(R.string.game_speed_test_kpi_delay_upstream) + System.lineSeparator());
    }

    private void appendOverallConclusion(GameSpeedTestResult testResult) {
        boolean isDelayGood = false;
        boolean isLossRateGood = false;
        // Delay counts as good only when its text contains "ms" and the piece splitPart returns at
        // index 0 parses as an int below 150; for example, "120ms" gives 120, which is good. A
        // text without the unit leaves the flag false.
        if (NetworkUtil.emptyIfNull(testResult.getDelayTime()).contains("ms")) {
            isDelayGood =
                    MathUtils.stringToInt(NetworkStrings.splitPart(testResult.getDelayTime(), "ms", 0)) < 150;
        }
        // Loss counts as good only if both loss texts contain "%" and compareDouble returns -1 for
        // upstream against 0.5 and for downstream against 0.9.
        if (NetworkUtil.emptyIfNull(testResult.getUpstreamLossRate()).contains("%")
                && NetworkUtil.emptyIfNull(testResult.getDownstreamLossRate()).contains("%")) {
            double upstreamLossRate =
                    MathUtils.stringToDouble(NetworkStrings.splitPart(testResult.getUpstreamLossRate(), "%", 0));
            double downstreamLossRate =
                    MathUtils.stringToDouble(NetworkStrings.splitPart(testResult.getDownstreamLossRate(), "%", 0));
            isLossRateGood = (MathUtils.compareDouble(upstreamLossRate, 0.5) == -1)
                    && (MathUtils.compareDouble(downstreamLossRate, 0.9) == -1);
        }

        // Both flags good gives the good verdict, both not good gives bad, and exactly one good
        // gives common; for example, "200ms" with good loss rates gives common.
        String conclusion = isDelayGood && isLossRateGood
                ? getResources().getString(R.string.game_speed_good)
                : !isDelayGood && !isLossRateGood
                        ? getResources().getString(R.string.game_speed_bad)
                        : getResources().getString(R.string.game_speed_common);

        appendText(conclusion + System.lineSeparator());
    }

    private void appendFrameFreezingConclusion(GameSpeedTestResult testResult) {
        if (testResult == null) {
            return;
        }
        // A freezing text without "%", including null through emptyIfNull, leaves the rate at 0.0
        // and so yields the good verdict.
        double frameFreezingRate = 0.0d;
        if (NetworkUtil.emptyIfNull(testResult.getFrameFreezing()).contains("%")) {
            frameFreezingRate =
                    MathUtils.stringToDouble(NetworkStrings.splitPart(testResult.getFrameFreezing(), "%", 0));
        }

        String conclusion;
        // Up to 0.5 is good, above 1 is bad, and anything between is common; "0.8%" parses to 0.8
        // and gives common.
        if (frameFreezingRate <= 0.5) {
            conclusion = getString(R.string.game_speed_good);
        } else if (frameFreezingRate > 1) {
            conclusion = getString(R.string.game_speed_bad);
        } else {
            conclusion = getString(R.string.game_speed_common);
        }

        appendText(conclusion + System.lineSeparator());
    }

    @Override
    public void onClick(View view) {
        // Only the title view's id triggers back navigation; other clicks are ignored.
        if (view.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed_history_detail);
        // The stores are built before initView runs last, so it can query them with the title
        // already read.
        testResultStore = new GameSpeedTestResultDao(this);
        chartInfoStore = new GameSpeedReporter(this);
        bindViews();
        readTitleFromIntent();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the detailed results of one acceptance test point. onCreate reads a Marker from the JSON
 * string in the "marker" intent extra and opens a SettingsStore. initViews then fills one section
 * per test: ping, signal, same and adjacent channel, internet, internal network, AP association,
 * web and encryption. A section appears only when its settings flag is on, and gets a result icon,
 * colored score text and, with enough samples, line or Wi-Fi charts. getAdvice, getTotalScore and
 * the two fail-info builders format the shared text, and mClickListener later opens or closes each
 * section's detail or failure panel, tracked by the per-section showing flags.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.RoundProgressBar;
import com.huawei.acceptance.util.DefaultValuesUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.commonutil.JsonUtil;
import com.huawei.acceptance.util.fileutil.TestResultBean;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.view.accept.BindDate;
import com.huawei.acceptance.view.accept.LinechartView;
import com.huawei.acceptance.view.accept.WifiChartDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.SettingsStore;

/**
 * Activity that draws a single Marker. Every view is looked up once in initViews, and the marker
 * is not reassigned after onCreate, so mClickListener reads the same results that drew the screen.
 */
public class AcceptanceDetailActivity extends BaseActivity {

    /** 左上角back */
    private TextView back;

    /**
     * Test results for this point, deserialized in onCreate. initViews reads it in every enabled
     * section, so it must be set before initViews runs whenever any section flag is on.
     */
    private Marker marker;

    /** 标题 */
    private TextView titleTv;

    private RelativeLayout pingLayout;
    /** ping测试图表 */
    private LinearLayout pingChart;
    /**
     * pingScore is both the ping summary and the tap target for the ping section. pingDetailTv
     * holds the formatted total score, and pingFail holds the failure message shown in place of
     * the details.
     */
    private TextView pingDetailTv, pingScore, pingFail;
    /** 丢包率 */
    private RoundProgressBar packageLostBar;
    /** ping详细信息布局 */
    private LinearLayout pingDetailLayout;

    /**
     * Container of the signal section, made visible only when the signal_strength flag is on.
     */
    private RelativeLayout signalLayout;
    /** 信号强度详细信息布局 */
    private LinearLayout signalDetailLayout;
    /** 信号强度详细结果 */
    private TextView signalDetail, signalScoreTv, signalFail;
    /** 信号强度图表 */
    private LinearLayout signalChart;

    /**
     * Container of the same-channel section; the whole row is the tap target.
     */
    private RelativeLayout sameFreqLayout;
    /** 同频测试结果 */
    private TextView sameFreqTv, sameFreqScoreTv;
    /** 同频测试详细信息布局 */
    private LinearLayout sameFreqDetailLayout;
    private TextView sameSeeDetail;
    private TextView sameFail;
    private LinearLayout sameFreqChart;

    /**
     * Container of the adjacent-channel section; the whole row is the tap target.
     */
    private RelativeLayout adjFreqLayout;
    /** 邻频测试结果 */
    private TextView adjFreqTv, tvAdjFreqFail, adjFreqScoreTv;
    /** 邻频测试详细信息布局 */
    private LinearLayout adjFreqDetailLayout;
    private TextView adjSeeDetail;
    private LinearLayout adjFreqChart;

    /**
     * Container of the internet section; internetTv is looked up only when the test succeeded.
     */
    private RelativeLayout internetLayout;
    private TextView internetTv;
    /** 网络性能测试结果 */
    private LinearLayout internetChart;
    private LinearLayout internetDetailLayout;
    private TextView internetSeeDetail;
    private TextView internetScoreTv, tvInternetFail, tvIntentadviceTxt;
    /** 网络性能上传 */
    private TextView internetUpScore;
    /** 网络性能下载 */
    private TextView internetDownScore;

    /**
     * Container of the internal network section; innerTv is looked up only when the test
     * succeeded.
     */
    private RelativeLayout innerLayout;
    private TextView innerTv;
    /** 内网性能测试结果 */
    private LinearLayout innerChart;
    private LinearLayout innerDetailLayout;
    private TextView innerSeeDetail;
    private TextView innerScoreTv, tvInnerFail, tvInneradviceTxt;
    /** 内网性能上传 */
    private TextView innerUpScore;
    /** 内网性能下载 */
    private TextView innerDownScore;

    /**
     * Container of the AP association section; apTv is looked up only when the test succeeded.
     */
    private RelativeLayout apLayout;
    /** ap关联情况测试结果 */
    private TextView apTv, apScoreTv, tvApRelateFail;
    private LinearLayout apChart;
    private LinearLayout apDetailLayout;

    /**
     * Container of the web section; webTv is looked up only when the test succeeded.
     */
    private RelativeLayout webLayout;
    private LinearLayout webChart;
    private LinearLayout webDetailLayout;
    /** 网页连通性测试结果 */
    private TextView webTv, webScoreTv, tvWebFail;

    /**
     * Container of the encryption section, which has no numeric score, only a safe or not-safe
     * verdict.
     */
    private RelativeLayout encrptLayout;
    /** 加密方式 */
    private TextView encrptTv, encrptSafe, tvEncrptFail;
    private LinearLayout encrptDetail;

    /**
     * Settings store named acceptance_share_pre. It supplies the on/off flag of every section, the
     * min/max limits handed to the line charts and the AP counts handed to the Wi-Fi charts.
     */
    private SettingsStore spUtil;

    /** 所有详细页面是否是展开的 */
    private boolean pingShowing, webShowing, apShowing, innerShowing, internetShowing, sameFreqShowing, adjFreqShowing, signalShowing, encrptShowing;

    /**
     * Order matters: the settings store and the marker must exist before initViews, which reads
     * both. When the intent carries no extras, marker stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_detail);
        spUtil = new SettingsStore(this, "acceptance_share_pre");
        if (getIntent() != null && getIntent().getExtras() != null) {
            marker = JsonUtil.jsonToObject(getIntent().getExtras().getString("marker"), Marker.class);
        }

        initViews();
    }

    private void initViews() {
        // The same-channel panel starts closed; the other showing flags keep their default of
        // false.
        sameFreqShowing = false;
        titleTv = (TextView) findViewById(R.id.tv_title);
        innerSeeDetail = (TextView) findViewById(R.id.innerSeeDetail);
        // All four see-detail labels start with a down arrow, and mClickListener swaps in an up
        // arrow when the matching section opens.
        innerSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        internetSeeDetail = (TextView) findViewById(R.id.internetSeeDetail);
        sameSeeDetail = (TextView) findViewById(R.id.sameSeeDetail);
        adjSeeDetail = (TextView) findViewById(R.id.adjSeeDetail);
        internetSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        sameSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        adjSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        if (getIntent() != null) {
            // The point number from the intent is substituted into the title format; it defaults
            // to 0 when the extra is absent.
            titleTv.setText(String.format(getString(R.string.acceptance_detail_title), getIntent().getIntExtra("number", 0)));
        }
        back = (TextView) findViewById(R.id.tv_title_bar_back);
        // Back only finishes the activity; no result is set for the caller.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Ping section, shown unless ping_check is false. Its icon and color follow the rule most
        // sections share: a failed test gets the warning icon and red; 85 or more gets the green
        // success face; 70 to 84 gets the yellow middle icon; anything lower gets the red fail
        // face. Example: a score of 72 fails the first test, passes 72 >= 70 and lands in the
        // yellow branch.
        if (spUtil.getBoolean("ping_check", true)) {
            pingLayout = (RelativeLayout) findViewById(R.id.ping_layout);
            pingLayout.setVisibility(View.VISIBLE);
            pingChart = (LinearLayout) findViewById(R.id.layout_chart);
            pingScore = (TextView) findViewById(R.id.ping_score);
            // In this section only the score text, not the whole row, is clickable.
            pingScore.setOnClickListener(mClickListener);
            pingDetailLayout = (LinearLayout) findViewById(R.id.ping_detail_layout);
            pingFail = (TextView) findViewById(R.id.ping_fail_tv);
            pingDetailTv = (TextView) findViewById(R.id.ping_detail_tv);
            ImageView imgPingResult = (ImageView) findViewById(R.id.img_ping_result);
            int score = marker.getPingScore();
            int color;
            if (!marker.ismPingSuccess()) {
                color = getResources().getColor(R.color.red);
                imgPingResult.setBackgroundResource(R.mipmap.warning);
            } else if (score >= 85) {
                color = getResources().getColor(R.color.green_accept);
                imgPingResult.setBackgroundResource(R.mipmap.face_success);
            } else if (score < 85 && score >= 70) {
                color = getResources().getColor(R.color.yellow1);
                imgPingResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
            } else {
                color = getResources().getColor(R.color.red);
                imgPingResult.setBackgroundResource(R.mipmap.face_fail);
            }
            // getAdvice maps the same score to a short verdict and a color. It runs even for a
            // failed test, but its result is only used on the success path.
            TestResultBean resultBean = getAdvice(score);
            String advice;
            if (marker.ismPingSuccess()) {
                pingScore.setTextColor(color);
                // The average goes into BigDecimal through its string form and is rounded half up
                // to whole milliseconds. For example, 12.5 becomes 13 and 12.4 becomes 12.
                BigDecimal pingAverage = new BigDecimal("" + marker.getPingAvg());
                BigDecimal roundedPingAverage = pingAverage.setScale(0, BigDecimal.ROUND_HALF_UP);
                // The summary is the rounded average plus "ms, ", an extra space, the loss percent
                // plus "% ", and then the verdict. For example, 13 and 2 give "13ms,  2% "
                // followed by the verdict.
                pingScore.setText(roundedPingAverage + "ms, " + " " + marker.getPingLost() + "% " + resultBean.getAdvice());
                // This call replaces the section color set two lines up, so the summary ends in
                // getAdvice's color, not the resource color used for the icon and ring.
                pingScore.setTextColor(resultBean.getTestColor());
                advice = "";
                // The suggestion under the total score appears only below 60. A score of 60 to 69
                // is styled red but gets no suggestion.
                if (marker.getPingScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_ping);
                }
                pingDetailTv.setText(getTotalScore(MathUtils.roundToInt(marker.getPingScore()), advice));
                // The chart limits are the user-set delay bounds, passed in order [min, max]. The
                // min defaults to 0 and the max to 4000.
                List<Float> limits = new ArrayList<Float>(2);
                limits.add(MathUtils.intToFloat(spUtil.getInt("ping_check_delay_min", 0)));
                limits.add(MathUtils.intToFloat(spUtil.getInt("ping_check_delay_max", 4000)));
                List<String> xValues;
                List<Entry> yValues;
                List<String> pingTimeList = marker.getPingTimeList();
                int length = pingTimeList.size();
                // A chart is drawn only with more than five samples; with five or fewer, the chart
                // container stays empty.
                if (length > 5) {
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    Entry tempEntry;
                    for (int i = 0; i < length; i++) {
                        // X labels are 1-based sample numbers while the Entry index is 0-based, so
                        // the first sample is labeled 1 at index 0.
                        xValues.add("" + (i + 1));
                        // Each ping time is stored as text and must parse as a float;
                        // Float.parseFloat throws on anything else. The value then passes through
                        // MathUtils.floatToInt before becoming the Entry value.
                        tempEntry = new Entry(MathUtils.floatToInt(Float.parseFloat(pingTimeList.get(i))), i);
                        yValues.add(tempEntry);
                    }
                    BindDate intentPingdate = new BindDate(true, 3);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limits, intentPingdate);
                    linechartView.setTitle(getResources().getString(R.string.acceptance_ac_delay_time));
                    linechartView.setYTitle(getResources().getString(R.string.acceptance_ac_delay_time_lengend));
                    // The chart's average label is the same ping average that the summary showed
                    // rounded.
                    linechartView.setAvr(marker.getPingAvg());
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The chart fills the ping container in both directions.
                    pingChart.addView(linechartView.getView(), mLayoutParams);
                }
                // The loss ring uses the section color for both its ring and its center text.
                packageLostBar = (RoundProgressBar) findViewById(R.id.package_lost);
                packageLostBar.setRoundProgressColor(color);// 设置进度圆环的颜色
                packageLostBar.setTextColor(color);// 设置字体主颜色
                packageLostBar.setShowText(true);// 设置是否显示中间的进度
                // An empty loss string draws a full ring at 100.
                if (TextUtils.isEmpty(marker.getPingLost())) {
                    packageLostBar.setProgress(100);
                } else {
                    // If the loss text is not a number, the error is logged and the ring falls
                    // back to 0.
                    double progress = 0d;
                    try {
                        progress = Double.parseDouble(marker.getPingLost());
                    } catch (NumberFormatException e) {
                        FileLogger.getInstance().log("error", "NumberFormatException");
                    }
                    // The parsed percentage is narrowed through MathUtils.toLong and longToInt
                    // before it becomes the ring progress.
                    packageLostBar.setProgress(MathUtils.longToInt(MathUtils.toLong(progress)));
                }
            } else {
                // On failure the score becomes "!". pingFail gets the failure message with the
                // ping suggestion, which the listener reveals instead of the detail layout.
                pingScore.setTextColor(color);
                pingScore.setText(String.valueOf('!'));
                pingFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_ping)));
            }
        }

        // Signal section, shown unless signal_strength is false. It uses the same icon bands as
        // ping, and signalScoreTv is the tap target.
        if (spUtil.getBoolean("signal_strength", true)) {
            signalLayout = (RelativeLayout) findViewById(R.id.signal_layout);
            signalLayout.setVisibility(View.VISIBLE);
            signalScoreTv = (TextView) findViewById(R.id.signal_score);
            signalDetailLayout = (LinearLayout) findViewById(R.id.signal_detail_layout);
            ImageView imgSignalResult = (ImageView) findViewById(R.id.img_signal_result);
            int score = marker.getSignalScore();
            int color;
            if (!marker.ismSignalSuccess()) {
                color = getResources().getColor(R.color.red);
                imgSignalResult.setBackgroundResource(R.mipmap.warning);
            } else if (score >= 85) {
                color = getResources().getColor(R.color.green_accept);
                imgSignalResult.setBackgroundResource(R.mipmap.face_success);
            } else if (score >= 70) {
                color = getResources().getColor(R.color.yellow1);
                imgSignalResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
            } else {
                color = getResources().getColor(R.color.red);
                imgSignalResult.setBackgroundResource(R.mipmap.face_fail);
            }
            // getAdvice supplies the verdict word and the final text color of the summary on the
            // success path.
            TestResultBean resultBean = getAdvice(score);
            signalScoreTv.setOnClickListener(mClickListener);
            signalDetail = (TextView) findViewById(R.id.signal_detail_tv);
            signalFail = (TextView) findViewById(R.id.signal_fail_tv);
            // The section color is applied first, then replaced by getAdvice's color on success or
            // by red on failure.
            signalScoreTv.setTextColor(color);
            int avg;
            String advice;
            if (marker.ismSignalSuccess()) {
                avg = marker.getAvgSignal();
                // An average below -110 dBm shows the no-signal string instead of a value and also
                // suppresses the chart below. -110 itself still counts as a reading and is
                // printed, for example "-110dBm " plus the verdict.
                if (avg < -110) {
                    signalScoreTv.setText(getString(R.string.acceptance_non));
                } else {
                    signalScoreTv.setText(marker.getAvgSignal() + "dBm " + resultBean.getAdvice());
                }
                signalScoreTv.setTextColor(resultBean.getTestColor());
                advice = "";
                // As with ping, the signal suggestion is added only for scores below 60.
                if (marker.getSignalScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_signal);
                }
                signalDetail.setText(getTotalScore(MathUtils.roundToInt(marker.getSignalScore()), advice));
                List<Integer> signalList = marker.getmSignalList();
                int length = signalList.size();
                // The chart needs more than five samples and an average of at least -110. Limits
                // default to -90 and -20 dBm, passed as [min, max].
                if (length > 5 && avg >= -110) {
                    List<Float> limits = new ArrayList<Float>(2);
                    limits.add(MathUtils.intToFloat(spUtil.getInt("signal_strength_min", -90)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("signal_strength_max", -20)));
                    List<String> xValues = new ArrayList<String>(length);
                    List<Entry> yValues = new ArrayList<Entry>(length);
                    Entry tempEntry;
                    for (int i = 0; i < length; i++) {
                        // Signal samples are integers, used directly as Entry values at index i.
                        tempEntry = new Entry(signalList.get(i), i);
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry);
                    }
                    BindDate date = new BindDate(true, 2);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limits, date);
                    linechartView.setTitle(getResources().getString(R.string.acceptance_ac_db));
                    linechartView.setYTitle(getResources().getString(R.string.acceptance_ac_dblengend));
                    // The chart's average label is the integer average turned into a string.
                    linechartView.setAvr(marker.getAvgSignal() + "");
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // The chart container is looked up only here, so it is found only when a chart
                    // is actually drawn.
                    signalChart = (LinearLayout) findViewById(R.id.signal_chart);
                    signalChart.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // A failed signal test shows a red "!" and puts the signal suggestion into
                // signalFail.
                signalScoreTv.setTextColor(getResources().getColor(R.color.red));
                signalScoreTv.setText(String.valueOf('!'));
                signalFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_signal)));
            }
        }

        // Same-channel section. The icon follows the shared bands, but no section color is kept;
        // the score text uses getAdvice's color.
        if (spUtil.getBoolean("same_frequency", true)) {
            sameFreqLayout = (RelativeLayout) findViewById(R.id.same_freq_layout);
            sameFreqLayout.setVisibility(View.VISIBLE);
            sameFreqChart = (LinearLayout) findViewById(R.id.same_freq_chart);
            sameFreqDetailLayout = (LinearLayout) findViewById(R.id.same_freq_detail_layout);
            sameFail = (TextView) findViewById(R.id.same_fail_tv);
            sameFreqScoreTv = (TextView) findViewById(R.id.same_freq_score);
            sameFreqLayout.setOnClickListener(mClickListener);
            ImageView imgSameResult = (ImageView) findViewById(R.id.img_same_result);
            // The score is read before the success check because the icon, total score and color
            // below all use it, even for a failed test.
            int score = marker.getSameFreqScore();
            if (!marker.isSameTestSuccess()) {
                imgSameResult.setBackgroundResource(R.mipmap.warning);
            } else if (score >= 85) {
                imgSameResult.setBackgroundResource(R.mipmap.face_success);
            } else if (score < 85 && score >= 70) {
                imgSameResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
            } else {
                imgSameResult.setBackgroundResource(R.mipmap.face_fail);
            }
            sameFreqTv = (TextView) findViewById(R.id.same_freq_tv);
            TestResultBean resultBean = getAdvice(score);
            String advice;
            advice = "";
            // Unlike most sections, the total score and any suggestion are filled in even when the
            // test failed.
            if (marker.getSameFreqScore() < 60) {
                advice = getString(R.string.acceptance_export_suggest_frequency);
            }
            sameFreqTv.setText(getTotalScore(MathUtils.roundToInt(marker.getSameFreqScore()), advice));
            sameFreqScoreTv.setTextColor(resultBean.getTestColor());
            if (marker.isSameTestSuccess()) {
                // An average of exactly -90 dBm shows the no-data string; any other value is
                // printed with its verdict.
                if (marker.getAvgSameRssi() == -90) {
                    sameFreqScoreTv.setText(getResources().getString(R.string.acceptance_non));
                } else {
                    sameFreqScoreTv.setText(marker.getAvgSameRssi() + "dBm " + resultBean.getAdvice());
                }
                List<Signal> signals = marker.getmSameFrequencyList();
                // The Wi-Fi chart needs at least two signals. The null check guards a missing
                // list, and size above 1 already implies the list is not empty.
                if (signals != null && !signals.isEmpty() && signals.size() > 1) {
                    // The number of APs for the chart comes from same_frequency_ap_num, default 5,
                    // and is handed to WifiChartDetail.
                    int testTime = spUtil.getInt("same_frequency_ap_num", 5);
                    WifiChartDetail wifiChartDetail = new WifiChartDetail(this, signals, testTime);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    sameFreqChart.addView(wifiChartDetail.getView(), mLayoutParams);
                }
            } else {
                // On failure the score text turns red and becomes "!", and sameFail gets the
                // frequency suggestion, which the listener shows instead of the detail layout.
                sameFreqScoreTv.setTextColor(getResources().getColor(R.color.red));
                sameFreqScoreTv.setText(String.valueOf('!'));
                sameFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_frequency)));
            }

            // The score text is hidden in every case, so neither the RSSI text nor the "!" set
            // above is ever seen. Its color is reset to getAdvice's color whether or not the test
            // failed.
            sameFreqScoreTv.setVisibility(View.GONE);
            sameFreqScoreTv.setTextColor(resultBean.getTestColor());
        }

        // Adjacent-channel section. Unlike same-channel, the icon bands, total score and chart are
        // built only when the test succeeded; on failure only the warning, "!" and failure text
        // are set.
        if (spUtil.getBoolean("adjacent_frequency", true)) {
            adjFreqLayout = (RelativeLayout) findViewById(R.id.adj_freq_layout);
            adjFreqLayout.setVisibility(View.VISIBLE);
            adjFreqLayout.setOnClickListener(mClickListener);
            adjFreqDetailLayout = (LinearLayout) findViewById(R.id.adj_freq_detail_layout);
            adjFreqScoreTv = (TextView) findViewById(R.id.adj_freq_score);
            adjFreqChart = (LinearLayout) findViewById(R.id.adj_freq_chart);
            tvAdjFreqFail = (TextView) findViewById(R.id.tv_adj_freq_fail);
            ImageView imgAdjResult = (ImageView) findViewById(R.id.img_adj_result);
            if (marker.isAdjacentTestSuccess()) {
                int score = marker.getAdjFreqScore();
                int color;
                // The section color follows the shared bands: 85 or more green_accept, 70 to 84
                // yellow1, otherwise red.
                if (score >= 85) {
                    color = getResources().getColor(R.color.green_accept);
                    imgAdjResult.setBackgroundResource(R.mipmap.face_success);
                } else if (score < 85 && score >= 70) {
                    color = getResources().getColor(R.color.yellow1);
                    imgAdjResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
                } else {
                    color = getResources().getColor(R.color.red);
                    imgAdjResult.setBackgroundResource(R.mipmap.face_fail);
                }
                adjFreqTv = (TextView) findViewById(R.id.adj_freq_tv);
                String advice = "";
                TestResultBean resultBean = getAdvice(score);
                // The frequency suggestion is added below 60, the same string the same-channel
                // section uses.
                if (marker.getAdjFreqScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_frequency);
                }
                adjFreqTv.setText(getTotalScore(MathUtils.roundToInt(marker.getAdjFreqScore()), advice));
                // The section color is applied and then the score text is hidden at once, as in
                // the same-channel section.
                adjFreqScoreTv.setTextColor(color);
                adjFreqScoreTv.setVisibility(View.GONE);
                // Exactly -90 dBm means no data here too.
                if (marker.getAvgAdjacentRssi() == -90) {
                    adjFreqScoreTv.setText(getResources().getString(R.string.acceptance_non));
                } else {
                    adjFreqScoreTv.setText(marker.getAvgAdjacentRssi() + "dBm " + resultBean.getAdvice());
                }
                List<Signal> signals = marker.getmAdjacentFrequencyList();
                // At least two adjacent signals are needed; the AP count comes from
                // adjacent_frequency_ap_num, default 5.
                if (signals != null && !signals.isEmpty() && signals.size() > 1) {
                    int testTime = spUtil.getInt("adjacent_frequency_ap_num", 5);
                    WifiChartDetail wifiChartDetail = new WifiChartDetail(this, signals, testTime);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    adjFreqChart.addView(wifiChartDetail.getView(), mLayoutParams);
                }
            } else {
                // The failure path sets the warning icon, a red "!" and the frequency suggestion
                // in tvAdjFreqFail.
                imgAdjResult.setBackgroundResource(R.mipmap.warning);
                adjFreqScoreTv.setTextColor(getResources().getColor(R.color.red));
                adjFreqScoreTv.setText(String.valueOf('!'));
                tvAdjFreqFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_frequency)));
                // initViews runs once from onCreate before any tap, so adjFreqShowing is still
                // false here and the failure text starts hidden until the row is tapped.
                if (adjFreqShowing) {
                    tvAdjFreqFail.setVisibility(View.VISIBLE);
                } else {
                    tvAdjFreqFail.setVisibility(View.GONE);
                }
            }
        }

        // Internet section. The detail layout starts hidden. The overall icon follows
        // getInternetScore, while upload, download and delay each get their own color from their
        // sub-scores.
        if (spUtil.getBoolean("internet_performance", true)) {
            internetLayout = (RelativeLayout) findViewById(R.id.internet_layout);
            internetLayout.setVisibility(View.VISIBLE);
            internetLayout.setOnClickListener(mClickListener);
            internetChart = (LinearLayout) findViewById(R.id.internet_chart);
            internetDetailLayout = (LinearLayout) findViewById(R.id.internet_detail_layout);
            internetDetailLayout.setVisibility(View.GONE);
            internetScoreTv = (TextView) findViewById(R.id.internet_score);
            tvIntentadviceTxt = (TextView) findViewById(R.id.internet_advice);
            internetUpScore = (TextView) findViewById(R.id.internet_up_score);
            internetDownScore = (TextView) findViewById(R.id.internet_down_score);
            tvInternetFail = (TextView) findViewById(R.id.tv_internet_fail);
            ImageView imgInternetResult = (ImageView) findViewById(R.id.img_internet_result);
            // The red arrows set here for a failed test are replaced by the sub-score blocks
            // below, which run in every case. On failure the arrow texts are then hidden anyway.
            if (!marker.isInternetSuccess()) {
                imgInternetResult.setBackgroundResource(R.mipmap.warning);
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_up, 0, 0, 0);
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_down, 0, 0, 0);
            } else if (marker.getInternetScore() >= 85) {
                imgInternetResult.setBackgroundResource(R.mipmap.face_success);
            } else if (marker.getInternetScore() >= 70) {
                imgInternetResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
            } else {
                imgInternetResult.setBackgroundResource(R.mipmap.face_fail);
            }
            // Upload arrow and color: 85 or more gets up1 and green, 70 to 84 gets middle_up and
            // yellow1, anything lower gets red_up and red. Example: a sub-score of 69 gets red.
            if (marker.getIntentUpScore() >= 85) {
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.up1, 0, 0, 0);
                internetUpScore.setTextColor(ResourceUtil.getColor(R.color.green, AcceptanceDetailActivity.this));
            } else if (marker.getIntentUpScore() >= 70) {
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.middle_up, 0, 0, 0);
                internetUpScore.setTextColor(ResourceUtil.getColor(R.color.yellow1, AcceptanceDetailActivity.this));
            } else {
                internetUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_up, 0, 0, 0);
                internetUpScore.setTextColor(ResourceUtil.getColor(R.color.red, AcceptanceDetailActivity.this));
            }
            // Download uses the same bands with the down icons.
            if (marker.getIntentDownScore() >= 85) {
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.down1, 0, 0, 0);
                internetDownScore.setTextColor(ResourceUtil.getColor(R.color.green, AcceptanceDetailActivity.this));
            } else if (marker.getIntentDownScore() >= 70) {
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.middle_down, 0, 0, 0);
                internetDownScore.setTextColor(ResourceUtil.getColor(R.color.yellow1, AcceptanceDetailActivity.this));
            } else {
                internetDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_down, 0, 0, 0);
                internetDownScore.setTextColor(ResourceUtil.getColor(R.color.red, AcceptanceDetailActivity.this));
            }
            // The delay text color follows the delay sub-score; delay gets a color but no icon.
            if (marker.getIntentDelayTimeScore() >= 85) {
                internetScoreTv.setTextColor(ResourceUtil.getColor(R.color.green, AcceptanceDetailActivity.this));
            } else if (marker.getIntentDelayTimeScore() >= 70) {
                internetScoreTv.setTextColor(ResourceUtil.getColor(R.color.yellow1, AcceptanceDetailActivity.this));
            } else {
                internetScoreTv.setTextColor(ResourceUtil.getColor(R.color.red, AcceptanceDetailActivity.this));
            }
            // On failure, the upload and download texts are hidden and the delay text is forced to
            // red "!", overriding the color chosen just above.
            if (!marker.isInternetSuccess()) {
                internetUpScore.setVisibility(View.GONE);
                internetDownScore.setVisibility(View.GONE);
                internetScoreTv.setTextColor(getResources().getColor(R.color.red));
                internetScoreTv.setText(String.valueOf('!'));
                String failString;
                // A server-mode run gets its own failure message; otherwise the generic internet
                // suggestion is used.
                if (marker.isInternetServerModel()) {
                    failString = getString(R.string.acceptance_internet_fail_taost_servermodel);
                } else {
                    failString = getString(R.string.acceptance_export_suggest_internet);
                }
                tvInternetFail.setText(getCheckFailInfo(failString));
                // Still false here, since initViews runs before any tap, so the failure text
                // starts hidden.
                if (internetShowing) {
                    tvInternetFail.setVisibility(View.VISIBLE);
                } else {
                    tvInternetFail.setVisibility(View.GONE);
                }
            } else {
                // The verdict for the overall score is shown in its own advice view, in
                // getAdvice's color.
                TestResultBean resultBean = getAdvice(marker.getInternetScore());
                tvIntentadviceTxt.setTextColor(resultBean.getTestColor());
                tvIntentadviceTxt.setText(resultBean.getAdvice());
                // Speeds are formatted with pattern "0.00" plus Mbps, and the delay with "0" plus
                // ms.
                internetUpScore.setText(MathUtils.formatNumber(marker.getAvgInternetUploadSpeed(), "0.00") + "Mbps");
                internetDownScore.setText(MathUtils.formatNumber(marker.getAvgInternetDownloadSpeed(), "0.00") + "Mbps");
                internetScoreTv.setText(MathUtils.formatNumber(marker.getAvgInternetDelayTime(), "0") + "ms");
                // The total score view is looked up only on the success path.
                internetTv = (TextView) findViewById(R.id.internet_tv);
                String advice = "";
                if (marker.getInternetScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_internet);
                }
                internetTv.setTextColor(resultBean.getTestColor());
                // The total score line takes getAdvice's color and carries the suggestion when the
                // overall score is below 60.
                internetTv.setText(getTotalScore(MathUtils.roundToInt(marker.getInternetScore()), advice));
                List<Float> limits;
                List<String> xValues;
                List<Entry> yValues;
                // The variable signalList holds upload speeds here and download speeds further
                // down.
                List<Double> signalList = marker.getInternetUploadSpeedList();
                int length = signalList.size();
                // All three charts depend on the upload list having at least two samples. The
                // download and delay charts are built from their own lists inside this block,
                // whatever their sizes.
                if (length >= 2) {
                    limits = new ArrayList<Float>(2);
                    // Upload limits come from internet_performance_up_min and up_max, both default
                    // 0.
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internet_performance_up_min", 0)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internet_performance_up_max", 0)));
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    Entry tempEntry;
                    for (int i = 0; i < length; i++) {
                        // Each Double speed is converted with MathUtils.toFloat and placed at
                        // index i.
                        tempEntry = new Entry(MathUtils.toFloat(signalList.get(i)), i);
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry);
                    }
                    BindDate intentUpdate = new BindDate(false, 8);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limits, intentUpdate);
                    linechartView.setTitle(getResources().getString(R.string.acceptance_speedss));
                    linechartView.setYTitle(getResources().getString(R.string.acceptance_ac_net_up2));
                    linechartView.setAvr(marker.getAvgInternetUploadSpeed() + "");
                    linechartView.setYvalueMate(true);
                    // The same layout params object is reused for the download and delay charts
                    // that follow.
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    internetChart.addView(linechartView.getView(), mLayoutParams);

                    // Each chart gets a new limits list, read from the download keys here and the
                    // delay keys below, all defaulting to 0.
                    limits = new ArrayList<Float>(2);
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internet_performance_down_min", 0)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internet_performance_down_max", 0)));
                    signalList = marker.getInternetDownloadSpeedList();
                    length = signalList.size();
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    for (int i = 0; i < length; i++) {
                        tempEntry = new Entry(MathUtils.toFloat(signalList.get(i)), i);
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry);
                    }
                    BindDate intentDowndate = new BindDate(false, 9);
                    // The download chart gets a Y title and an average but no setTitle call.
                    LinechartView linechartView1 = new LinechartView(this, xValues, yValues, limits, intentDowndate);
                    linechartView1.setYTitle(getResources().getString(R.string.acceptance_ac_net_down2));
                    linechartView1.setAvr(marker.getAvgInternetDownloadSpeed() + "");
                    linechartView1.setYvalueMate(true);
                    internetChart.addView(linechartView1.getView(), mLayoutParams);
                    limits = new ArrayList<Float>(2);
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internet_performance_delay_min", 0)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internet_performance_delay_max", 0)));
                    // Delay samples are Longs, which Entry takes as float values.
                    List<Long> signalList2 = marker.getInternetDelayTimeList();
                    length = signalList2.size();
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    Entry tempEntry2;
                    for (int i = 0; i < length; i++) {
                        tempEntry2 = new Entry(signalList2.get(i), i);
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry2);
                    }
                    BindDate intentPingdate = new BindDate(false, 10);
                    LinechartView linechartView2 = new LinechartView(this, xValues, yValues, limits, intentPingdate);
                    // The delay chart reuses the ping delay title and legend strings.
                    linechartView2.setTitle(getResources().getString(R.string.acceptance_ac_delay_time));
                    linechartView2.setYTitle(getResources().getString(R.string.acceptance_ac_delay_time_lengend));
                    linechartView2.setAvr(marker.getAvgInternetDelayTime() + "");
                    internetChart.addView(linechartView2.getView(), mLayoutParams);
                }
            }
        }

        // Internal network section. Unlike the others it defaults to off, so it appears only when
        // internal_network_performance is stored as true.
        if (spUtil.getBoolean("internal_network_performance", false)) {
            innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
            innerLayout.setVisibility(View.VISIBLE);
            innerLayout.setOnClickListener(mClickListener);
            innerChart = (LinearLayout) findViewById(R.id.inner_chart);
            innerDetailLayout = (LinearLayout) findViewById(R.id.inner_detail_layout);
            innerDetailLayout.setVisibility(View.GONE);
            innerScoreTv = (TextView) findViewById(R.id.inner_score);
            tvInneradviceTxt = (TextView) findViewById(R.id.inner_advice);
            tvInnerFail = (TextView) findViewById(R.id.tv_inner_fail);
            innerUpScore = (TextView) findViewById(R.id.inner_up_score);
            innerDownScore = (TextView) findViewById(R.id.inner_down_score);
            ImageView imgInnerResult = (ImageView) findViewById(R.id.img_inner_result);
            // On failure the up and down texts are hidden here; on success they are made visible
            // again below.
            if (!marker.isInnerSuccess()) {
                imgInnerResult.setBackgroundResource(R.mipmap.warning);
                innerUpScore.setVisibility(View.GONE);
                innerDownScore.setVisibility(View.GONE);
            } else if (marker.getInnerScore() >= 85) {
                imgInnerResult.setBackgroundResource(R.mipmap.face_success);
            } else if (marker.getInnerScore() >= 70) {
                imgInnerResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
            } else {
                imgInnerResult.setBackgroundResource(R.mipmap.face_fail);
            }

            // Upload arrow and color use the same bands as the internet section: 85 or more green,
            // 70 to 84 yellow1, otherwise red.
            if (marker.getInnerUpScore() >= 85) {
                innerUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.up1, 0, 0, 0);
                innerUpScore.setTextColor(ResourceUtil.getColor(R.color.green, AcceptanceDetailActivity.this));
            } else if (marker.getInnerUpScore() >= 70) {
                innerUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.middle_up, 0, 0, 0);
                innerUpScore.setTextColor(ResourceUtil.getColor(R.color.yellow1, AcceptanceDetailActivity.this));
            } else {
                innerUpScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_up, 0, 0, 0);
                innerUpScore.setTextColor(ResourceUtil.getColor(R.color.red, AcceptanceDetailActivity.this));
            }

            // Download uses the same bands with the down icons.
            if (marker.getInnerDownScore() >= 85) {
                innerDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.down1, 0, 0, 0);
                innerDownScore.setTextColor(ResourceUtil.getColor(R.color.green, AcceptanceDetailActivity.this));
            } else if (marker.getInnerDownScore() >= 70) {
                innerDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.middle_down, 0, 0, 0);
                innerDownScore.setTextColor(ResourceUtil.getColor(R.color.yellow1, AcceptanceDetailActivity.this));
            } else {
                innerDownScore.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.red_down, 0, 0, 0);
                innerDownScore.setTextColor(ResourceUtil.getColor(R.color.red, AcceptanceDetailActivity.this));
            }

            // The delay text color follows the delay sub-score.
            if (marker.getInnerDelayTimeScore() >= 85) {
                innerScoreTv.setTextColor(ResourceUtil.getColor(R.color.green, AcceptanceDetailActivity.this));
            } else if (marker.getInnerDelayTimeScore() >= 70) {
                innerScoreTv.setTextColor(ResourceUtil.getColor(R.color.yellow1, AcceptanceDetailActivity.this));
            } else {
                innerScoreTv.setTextColor(ResourceUtil.getColor(R.color.red, AcceptanceDetailActivity.this));
            }

            // Failure forces the delay text to red "!" and loads the internal network suggestion
            // into tvInnerFail.
            if (!marker.isInnerSuccess()) {
                innerScoreTv.setTextColor(getResources().getColor(R.color.red));
                innerScoreTv.setText(String.valueOf('!'));
                tvInnerFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_innernet)));
                // Still false at this point, so the failure text starts hidden until the row is
                // tapped.
                if (innerShowing) {
                    tvInnerFail.setVisibility(View.VISIBLE);
                } else {
                    tvInnerFail.setVisibility(View.GONE);
                }
            } else {
                TestResultBean resultBean = getAdvice(marker.getInnerScore());
                tvInneradviceTxt.setText(resultBean.getAdvice());
                tvInneradviceTxt.setTextColor(resultBean.getTestColor());
                innerUpScore.setVisibility(View.VISIBLE);
                innerDownScore.setVisibility(View.VISIBLE);
                // These values keep a trailing space after the unit, unlike the internet section.
                innerUpScore.setText(MathUtils.formatNumber(marker.getAvgInnerUploadSpeed(), "0.00") + "Mbps ");
                innerDownScore.setText(MathUtils.formatNumber(marker.getAvgInnerDownloadSpeed(), "0.00") + "Mbps ");
                innerScoreTv.setText(MathUtils.formatNumber(marker.getAvgInnerDelayTime(), "0") + "ms ");

                innerTv = (TextView) findViewById(R.id.inner_tv);
                String advice;
                advice = "";
                // The internal network suggestion is added only below 60.
                if (marker.getInnerScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_innernet);
                }
                innerTv.setText(getTotalScore(MathUtils.roundToInt(marker.getInnerScore()), advice));
                List<Float> limits;
                List<String> xValues;
                List<Entry> yValues;
                List<Double> signalList = marker.getInnerUploadSpeedList();
                int length = signalList.size();
                // As in the internet section, all three charts depend on the upload list alone
                // having at least two samples.
                if (length >= 2) {
                    limits = new ArrayList<Float>(2);
                    // Upload limits come from internal_performance_up_min and up_max, both default
                    // 0.
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internal_performance_up_min", 0)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internal_performance_up_max", 0)));
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    Entry tempEntry;
                    for (int i = 0; i < length; i++) {
                        // Each speed goes through its string form into Float.valueOf; the third
                        // Entry argument is an empty data string.
                        tempEntry = new Entry(Float.valueOf("" + signalList.get(i)), i, "");
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry);
                    }
                    BindDate bindDateUp = new BindDate(false, 5);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limits, bindDateUp);
                    linechartView.setTitle(getResources().getString(R.string.acceptance_speedss));
                    linechartView.setYTitle(getResources().getString(R.string.acceptance_ac_net_up2));
                    // The average labels here are preformatted with "0.00", unlike the internet
                    // charts, which use the raw value.
                    linechartView.setAvr(MathUtils.formatNumber(marker.getAvgInnerUploadSpeed(), "0.00"));
                    linechartView.setYvalueMate(true);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    innerChart.addView(linechartView.getView(), mLayoutParams);
                    // New download limits from internal_performance_down_min and down_max, default
                    // 0.
                    limits = new ArrayList<Float>(2);
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internal_performance_down_min", 0)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internal_performance_down_max", 0)));
                    signalList = marker.getInnerDownloadSpeedList();
                    length = signalList.size();
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    for (int i = 0; i < length; i++) {
                        tempEntry = new Entry(Float.valueOf("" + signalList.get(i)), i, "");
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry);
                    }
                    BindDate innerDowndate = new BindDate(false, 6);
                    LinechartView linechartView1 = new LinechartView(this, xValues, yValues, limits, innerDowndate);
                    // The download chart gets an explicit empty title.
                    linechartView1.setTitle("");
                    linechartView1.setYTitle(getResources().getString(R.string.acceptance_ac_net_down2));
                    linechartView1.setAvr(MathUtils.formatNumber(marker.getAvgInnerDownloadSpeed(), "0.00"));
                    linechartView1.setYvalueMate(true);
                    innerChart.addView(linechartView1.getView(), mLayoutParams);
                    limits = new ArrayList<Float>(2);
                    // Delay limits come from internal_performance_delay_min and delay_max, default
                    // 0.
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internal_performance_delay_min", 0)));
                    limits.add(MathUtils.intToFloat(spUtil.getInt("internal_performance_delay_max", 0)));
                    List<Long> signalList2 = marker.getInnerDelayTimeList();
                    length = signalList2.size();
                    xValues = new ArrayList<String>(length);
                    yValues = new ArrayList<Entry>(length);
                    Entry tempEntry2;
                    for (int i = 0; i < length; i++) {
                        tempEntry2 = new Entry(signalList2.get(i), i);
                        xValues.add("" + (i + 1));
                        yValues.add(tempEntry2);
                    }
                    BindDate innerPing = new BindDate(true, 7);
                    LinechartView linechartView2 = new LinechartView(this, xValues, yValues, limits, innerPing);
                    // The internal delay chart is titled and labeled as jitter rather than delay.
                    linechartView2.setTitle(getResources().getString(R.string.acceptance_jitter));
                    linechartView2.setYTitle(getResources().getString(R.string.acceptance_jitter_lengend));
                    linechartView2.setAvr(marker.getAvgInnerDelayTime() + "");
                    innerChart.addView(linechartView2.getView(), mLayoutParams);
                }
            }
        }

        // AP association section. The whole row is the tap target, and the arrow is drawn on the
        // score text.
        if (spUtil.getBoolean("ap_association", true)) {
            apLayout = (RelativeLayout) findViewById(R.id.ap_layout);
            apLayout.setOnClickListener(mClickListener);
            apLayout.setVisibility(View.VISIBLE);
            apDetailLayout = (LinearLayout) findViewById(R.id.ap_detail_layout);
            apScoreTv = (TextView) findViewById(R.id.ap_score);
            apChart = (LinearLayout) findViewById(R.id.ap_chart);
            tvApRelateFail = (TextView) findViewById(R.id.tv_ap_relate_fail);
            ImageView imgApResult = (ImageView) findViewById(R.id.img_ap_result);
            // A failed test shows the warning icon, a red "!" and the AP connection suggestion,
            // with no chart.
            if (!marker.isApTestSuccess()) {
                imgApResult.setBackgroundResource(R.mipmap.warning);
                apScoreTv.setTextColor(getResources().getColor(R.color.red));
                apScoreTv.setText(String.valueOf('!'));
                tvApRelateFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_apconnect)));

                // apShowing is still false here, so the failure text starts hidden.
                if (apShowing) {
                    tvApRelateFail.setVisibility(View.VISIBLE);
                } else {
                    tvApRelateFail.setVisibility(View.GONE);
                }
            } else {
                int score = marker.getApScore();
                int color;
                // The section color follows the shared bands and colors the summary text.
                if (score >= 85) {
                    color = getResources().getColor(R.color.green_accept);
                    imgApResult.setBackgroundResource(R.mipmap.face_success);
                } else if (score < 85 && score >= 70) {
                    color = getResources().getColor(R.color.yellow1);
                    imgApResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
                } else {
                    color = getResources().getColor(R.color.red);
                    imgApResult.setBackgroundResource(R.mipmap.face_fail);
                }
                apTv = (TextView) findViewById(R.id.ap_tv);
                String advice = "";
                TestResultBean resultBean = getAdvice(score);
                if (marker.getApScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_apconnect);
                }
                apScoreTv.setTextColor(color);
                // The summary is the average connect time in whole ms, then the verdict, in the
                // section color rather than getAdvice's.
                apScoreTv.setText(MathUtils.formatNumber(marker.getAvgApConnectTime(), "0") + "ms " + resultBean.getAdvice());
                apTv.setText(getTotalScore(MathUtils.roundToInt(marker.getApScore()), advice));

                List<String> xValues;
                List<Entry> yValues;
                List<Float> limits = new ArrayList<Float>(2);
                // Limits come from ap_association_min and ap_association_max, default 0 and 10000.
                limits.add(MathUtils.intToFloat(spUtil.getInt("ap_association_min", 0)));
                limits.add(MathUtils.intToFloat(spUtil.getInt("ap_association_max", 10000)));
                // The map must hold keys 1 through n with no gaps. The loop reads get(i) for i
                // from 1 to the map size, and a missing key would give null, which cannot be
                // unboxed into an Entry value.
                Map<Integer, Long> timeMap = marker.getApConnectTimeMap();
                int length1 = timeMap.keySet().size();
                // A chart is drawn only when more than five connection attempts are recorded.
                if (length1 > 5) {
                    xValues = new ArrayList<String>(length1);
                    yValues = new ArrayList<Entry>(length1);
                    Entry tempEntry;
                    for (int i = 1; i <= length1; i++) {
                        // Key i becomes label i and chart index i - 1, so key 1 sits at index 0.
                        tempEntry = new Entry(timeMap.get(i), i - 1);
                        xValues.add("" + i);
                        yValues.add(tempEntry);
                    }
                    BindDate date = new BindDate(true, 4);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limits, date);
                    linechartView.setTitle(getResources().getString(R.string.acceptance_acceptancereport_relatedtime3));
                    linechartView.setYTitle(getResources().getString(R.string.acceptance_ac_time_lengend));
                    linechartView.setAvr(marker.getAvgApConnectTime() + "");
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    apChart.addView(linechartView.getView(), mLayoutParams);
                }
            }
        }

        // Web section. The tested URL is read first because both the failure text and the success
        // label show it in parentheses.
        if (spUtil.getBoolean("web_connectivity", true)) {
            webLayout = (RelativeLayout) findViewById(R.id.web_layout);
            webLayout.setOnClickListener(mClickListener);
            webLayout.setVisibility(View.VISIBLE);
            webDetailLayout = (LinearLayout) findViewById(R.id.web_detail_layout);
            webScoreTv = (TextView) findViewById(R.id.web_score);
            webChart = (LinearLayout) findViewById(R.id.web_chart);
            tvWebFail = (TextView) findViewById(R.id.tv_web_fail);
            ImageView imgWebResult = (ImageView) findViewById(R.id.img_web_result);
            // The URL defaults to DefaultValuesUtils.defaultWebSite when none is stored under
            // web_connectivity_url.
            String webUrl = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(AcceptanceDetailActivity.this));
            if (!marker.ismConnectNetSuccess()) {
                imgWebResult.setBackgroundResource(R.mipmap.warning);
                webScoreTv.setTextColor(getResources().getColor(R.color.red));
                webScoreTv.setText(String.valueOf('!'));
                // The URL is passed wrapped in parentheses; getCheckWebFailInfo relies on its
                // closing parenthesis to split the font sizes.
                SpannableString text = getCheckWebFailInfo(getString(R.string.acceptance_export_suggest_webtest), "(" + webUrl + ")");
                tvWebFail.setText(text);
                // webShowing is still false here, so the failure text starts hidden.
                if (webShowing) {
                    tvWebFail.setVisibility(View.VISIBLE);
                } else {
                    tvWebFail.setVisibility(View.GONE);
                }
            } else {
                int score = marker.getWebScore();
                int color;
                // The section color follows the shared bands and colors the summary.
                if (score >= 85) {
                    color = getResources().getColor(R.color.green_accept);
                    imgWebResult.setBackgroundResource(R.mipmap.face_success);
                } else if (score < 85 && score >= 70) {
                    color = getResources().getColor(R.color.yellow1);
                    imgWebResult.setBackgroundResource(R.mipmap.acceptance_middle_icon);
                } else {
                    color = getResources().getColor(R.color.red);
                    imgWebResult.setBackgroundResource(R.mipmap.face_fail);
                }
                TestResultBean resultBean = getAdvice(score);
                webScoreTv.setTextColor(color);
                // The summary is the average page load time in whole ms followed by the verdict.
                webScoreTv.setText(MathUtils.formatNumber(marker.getAvgWebConnectTime(), "0") + "ms " + resultBean.getAdvice());
                webTv = (TextView) findViewById(R.id.web_tv);
                String advice = "";
                // The web test suggestion is added only below 60.
                if (marker.getWebScore() < 60) {
                    advice = getString(R.string.acceptance_export_suggest_webtest);
                }
                webTv.setText(getTotalScore(MathUtils.roundToInt(marker.getWebScore()), advice));
                TextView webSite = (TextView) findViewById(R.id.web_site);
                // On success the URL is shown in its own label, in the same parenthesized form.
                webSite.setText("(" + webUrl + ")");
                List<String> xValues;
                List<Entry> yValues;
                List<Float> limits = new ArrayList<Float>(2);
                limits.add(MathUtils.intToFloat(spUtil.getInt("web_connectivity_min", 0)));
                // Limits come from web_connectivity_min and web_connectivity_max, default 0 and
                // 15000.
                limits.add(MathUtils.intToFloat(spUtil.getInt("web_connectivity_max", 15000)));
                Map<Integer, Long> timeMap = marker.getWebUseTimeMap();
                int length1 = timeMap.keySet().size();
                // More than five entries are needed, and the keys must run 1 through n, as in the
                // AP section.
                if (length1 > 5) {
                    xValues = new ArrayList<String>(length1);
                    yValues = new ArrayList<Entry>(length1);
                    Entry tempEntry;
                    for (int i = 1; i <= length1; i++) {
                        tempEntry = new Entry(timeMap.get(i), i - 1);
                        xValues.add("" + i);
                        yValues.add(tempEntry);
                    }
                    BindDate date = new BindDate(true, 1);
                    LinechartView linechartView = new LinechartView(this, xValues, yValues, limits, date);
                    linechartView.setTitle(getResources().getString(R.string.acceptance_ac_load_time));
                    linechartView.setYTitle(getResources().getString(R.string.acceptance_ac_time_lengend));
                    // The average label is formatted with "0.00", while the summary above uses
                    // whole ms.
                    linechartView.setAvr(MathUtils.formatNumber(marker.getAvgWebConnectTime(), "0.00"));
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    webChart.addView(linechartView.getView(), mLayoutParams);
                }
            }
        }

        // Encryption section. Failure here means the marker has no capabilities string; there is
        // no numeric score.
        if (spUtil.getBoolean("network_encryption", true)) {
            encrptLayout = (RelativeLayout) findViewById(R.id.encrpt_layout);
            encrptLayout.setVisibility(View.VISIBLE);
            encrptLayout.setOnClickListener(mClickListener);
            encrptTv = (TextView) findViewById(R.id.encrpt_score);
            encrptDetail = (LinearLayout) findViewById(R.id.encrpt_detail_layout);
            encrptSafe = (TextView) findViewById(R.id.encrpt_safe);
            tvEncrptFail = (TextView) findViewById(R.id.tv_encrpt_fail);
            ImageView imgEncryptResult = (ImageView) findViewById(R.id.img_encrypt_result);
            if (NetworkStrings.isNullOrEmpty(marker.getCapabilities())) {
                imgEncryptResult.setBackgroundResource(R.mipmap.warning);
                encrptTv.setTextColor(getResources().getColor(R.color.red));
                encrptTv.setText(String.valueOf('!'));
                // wifiType 0 picks the open-network suggestion; any other value picks the
                // network-safety suggestion.
                if (marker.getWifiType() == 0) {
                    tvEncrptFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_open_wifi)));
                } else {
                    tvEncrptFail.setText(getCheckFailInfo(getString(R.string.acceptance_export_suggest_netsafe)));
                }
                // encrptShowing is still false at this point, so the failure text starts hidden.
                if (encrptShowing) {
                    tvEncrptFail.setVisibility(View.VISIBLE);
                } else {
                    tvEncrptFail.setVisibility(View.GONE);
                }
            } else {
                // The raw capabilities string is shown as the detail line.
                encrptSafe.setText(marker.getCapabilities());
                // wifiType 1 shows the not-safe and not-encrypted strings in red with the fail
                // face. Every other value shows the safe and encrypted strings in ring_green with
                // the success face.
                if (marker.getWifiType() == 1) {
                    encrptSafe.setTextColor(getResources().getColor(R.color.red));
                    encrptTv.setTextColor(getResources().getColor(R.color.red));
                    imgEncryptResult.setBackgroundResource(R.mipmap.face_fail);
                    encrptTv.setText(getResources().getString(R.string.acceptance_ac_not_safe) + " - " + getResources().getString(R.string.acceptance_ac_hasnot_encrypt));
                } else {
                    encrptTv.setTextColor(getResources().getColor(R.color.ring_green));
                    encrptSafe.setTextColor(getResources().getColor(R.color.ring_green));
                    imgEncryptResult.setBackgroundResource(R.mipmap.face_success);
                    encrptTv.setText(getResources().getString(R.string.acceptance_ac_safe) + " - " + getResources().getString(R.string.acceptance_ac_hasencrypt));
                }
            }
        }
    }

    /**
     * Builds a failure message from the acceptance_fail format with the advice substituted. The
     * first N characters, where N is the length of acceptance_fail_tip1, form the heading at 32 px
     * in check_fail_text_color; the rest is 30 px in word_gray. The formatted text must be at
     * least N characters long, or setSpan throws.
     */
    private SpannableString getCheckFailInfo(String advice) {
        SpannableString scoreSpannableString = new SpannableString(String.format(getString(R.string.acceptance_fail), advice));
        int length = scoreSpannableString.length();
        // N counts characters of the separate tip string, so the heading spans come out right only
        // while acceptance_fail begins with that same text.
        int lenthTip = getString(R.string.acceptance_fail_tip1).length();
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(32), 0, lenthTip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(30), lenthTip, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.check_fail_text_color)), 0, lenthTip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)), lenthTip, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpannableString;
    }

    /**
     * Same scheme as getCheckFailInfo, but it formats acceptance_web_fail with the URL first and
     * the advice second, and uses three size bands. The tip is 32 px, the text from the tip to the
     * first ')' is 28 px, and the text from that ')' to the end is 30 px.
     */
    private SpannableString getCheckWebFailInfo(String advice, String url) {
        SpannableString scoreSpannableString = new SpannableString(String.format(getString(R.string.acceptance_web_fail), url, advice));
        int length = scoreSpannableString.length();
        // The first ')' in the whole text is used, so it must come after the tip. If there is
        // none, indexOf returns -1 and the 28 px span cannot be set.
        int endIndex = scoreSpannableString.toString().indexOf(')');
        int lenthTip = getString(R.string.acceptance_fail_tip1).length();
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(32), 0, lenthTip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(28), lenthTip, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive, so the ')' itself falls in the 30 px band, not the 28 px one.
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(30), endIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.check_fail_text_color)), 0, lenthTip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors do not follow the three size bands: everything after the tip is word_gray.
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)), lenthTip, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpannableString;
    }

    /**
     * Builds the total score text: the digits, the score suffix string and, when advice is given,
     * a newline string plus the advice. The digits get 32 px and a band color: 85 or more
     * ring_green, 70 to 84 yellow1, otherwise red. Example: 55 with advice gives red 32 px digits
     * at 0 to 2, the suffix at normal size, then the newline and advice at 32 px.
     */
    private SpannableString getTotalScore(int score, String advice) {
        // Span ends depend on the number of digits: 100 gives 3, 7 gives 1.
        int scoreLength = String.valueOf(score).length();
        int color;
        if (score >= 85) {
            color = getResources().getColor(R.color.ring_green);
        } else if (score >= 70) {
            color = getResources().getColor(R.color.yellow1);
        } else {
            color = getResources().getColor(R.color.red);
        }
        SpannableString scoreSpannableString;
        // With no advice, only the digits are styled; the suffix keeps the view's own size and
        // color.
        if (TextUtils.isEmpty(advice)) {
            scoreSpannableString = new SpannableString(score + getResources().getString(R.string.acceptance_ac_score));
            scoreSpannableString.length();
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(32), 0, scoreLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(color), 0, scoreLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            scoreSpannableString = new SpannableString(score + getResources().getString(R.string.acceptance_ac_score) + getResources().getString(R.string.acceptance_newline) + advice);
            // The suffix length sets where the second 32 px band starts.
            int pointLength = getResources().getString(R.string.acceptance_ac_score).length();
            int length = scoreSpannableString.length();
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(32), 0, scoreLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This band starts after the digits and the suffix, so it covers the newline string
            // and the advice.
            scoreSpannableString.setSpan(new AbsoluteSizeSpan(32), scoreLength + pointLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreSpannableString.setSpan(new ForegroundColorSpan(color), 0, scoreLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With advice, all text after the digits, suffix included, is word_lightblack.
            scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_lightblack)), scoreLength, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return scoreSpannableString;
    }

    /**
     * Maps a score to a verdict string and a text color, using the same 85 and 70 cut points as
     * the icons. The high and low bands use the framework's Color.GREEN and Color.RED instead of
     * the app's color resources, so they are not the same colors as the icons. Example: 84 returns
     * the middle verdict in yellow1.
     */
    private TestResultBean getAdvice(int score) {
        String advice;
        int testColor;
        if (score >= 85) {
            advice = getResources().getString(R.string.acceptance_score_100_90);
            testColor = Color.GREEN;
        } else if (score < 85 && score >= 70) {
            advice = getResources().getString(R.string.acceptance_score_89_80);
            testColor = getResources().getColor(R.color.yellow1);
        } else {
            advice = getResources().getString(R.string.acceptance_score_79_0);
            testColor = Color.RED;
        }
        return new TestResultBean(advice, testColor);
    }

    /**
     * Shared by every section. As a field initializer it exists before onCreate runs, so initViews
     * can attach it. It is attached only inside enabled sections, so each branch touches only
     * views that its own section looked up.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each branch first hides both the detail view and the failure view, then flips its
            // flag. When opening, it shows the detail for a successful test and the failure text
            // otherwise, so the two are never visible together.
            int id = v.getId();
            if (id == R.id.ping_score) {
                pingDetailLayout.setVisibility(View.GONE);
                pingFail.setVisibility(View.GONE);
                if (pingShowing) {
                    pingShowing = false;
                    // Closing restores the down arrow. Ping, signal, AP, web and encryption draw
                    // the arrow on their score text; same-channel, adjacent, internet and internal
                    // network draw it on their see-detail labels.
                    pingScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    pingShowing = true;
                    // The check reads the same success flag initViews used, so the panel shown
                    // matches the content that was filled in.
                    if (marker.ismPingSuccess()) {
                        pingDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        pingFail.setVisibility(View.VISIBLE);
                    }
                    pingScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                }
            } else if (id == R.id.signal_score) {
                signalDetailLayout.setVisibility(View.GONE);
                signalFail.setVisibility(View.GONE);
                if (signalShowing) {
                    signalShowing = false;
                    signalScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    signalShowing = true;
                    // Signal opens its detail layout only after a successful test; a failed test
                    // opens signalFail instead.
                    if (marker.ismSignalSuccess()) {
                        signalDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        signalFail.setVisibility(View.VISIBLE);
                    }
                    signalScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                }
            } else if (id == R.id.same_freq_layout) {
                // Same-channel is reached through its whole row, since the listener is set on the
                // layout, not on the score text.
                sameFreqDetailLayout.setVisibility(View.GONE);
                sameFail.setVisibility(View.GONE);
                if (sameFreqShowing) {
                    sameFreqShowing = false;
                    sameSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    sameFreqShowing = true;
                    if (marker.isSameTestSuccess()) {
                        sameFreqDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        sameFail.setVisibility(View.VISIBLE);
                    }
                    sameSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                }
            } else if (id == R.id.adj_freq_layout) {
                adjFreqDetailLayout.setVisibility(View.GONE);
                tvAdjFreqFail.setVisibility(View.GONE);
                if (adjFreqShowing) {
                    adjFreqShowing = false;
                    adjSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    adjFreqShowing = true;
                    adjSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    // For a failed adjacent test, the failure text filled in by initViews is
                    // revealed; otherwise the chart and score layout are.
                    if ( marker.isAdjacentTestSuccess()) {
                        adjFreqDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvAdjFreqFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.internet_layout) {
                internetDetailLayout.setVisibility(View.GONE);
                tvInternetFail.setVisibility(View.GONE);
                if (internetShowing) {
                    internetShowing = false;
                    internetSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    internetShowing = true;
                    // Internet opens its detail layout only on success; otherwise it reveals the
                    // server-mode or generic failure text chosen in initViews.
                    if (marker.isInternetSuccess()) {
                        internetDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvInternetFail.setVisibility(View.VISIBLE);
                    }
                    internetSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                }
            } else if (id == R.id.inner_layout) {
                innerDetailLayout.setVisibility(View.GONE);
                tvInnerFail.setVisibility(View.GONE);
                if (innerShowing) {
                    innerShowing = false;
                    innerSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    innerShowing = true;
                    innerSeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    // The internal network panel follows the same rule on isInnerSuccess.
                    if (marker.isInnerSuccess()) {
                        innerDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvInnerFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.ap_layout) {
                apDetailLayout.setVisibility(View.GONE);
                tvApRelateFail.setVisibility(View.GONE);
                if (apShowing) {
                    apShowing = false;
                    apScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    apShowing = true;
                    apScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    // AP shows its chart layout on success, otherwise the failure text.
                    if (marker.isApTestSuccess()) {
                        apDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvApRelateFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.web_layout) {
                webDetailLayout.setVisibility(View.GONE);
                tvWebFail.setVisibility(View.GONE);
                if (webShowing) {
                    webShowing = false;
                    webScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    webShowing = true;
                    webScoreTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    // Web shows its detail on success, otherwise the failure text that includes
                    // the URL.
                    if (marker.ismConnectNetSuccess()) {
                        webDetailLayout.setVisibility(View.VISIBLE);
                    } else {
                        tvWebFail.setVisibility(View.VISIBLE);
                    }
                }
            } else if (id == R.id.encrpt_layout) {
                encrptDetail.setVisibility(View.GONE);
                tvEncrptFail.setVisibility(View.GONE);
                if (encrptShowing) {
                    encrptShowing = false;
                    encrptTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
                } else {
                    encrptShowing = true;
                    encrptTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
                    // Success for encryption means a non-empty capabilities string, matching the
                    // test in initViews.
                    if (!NetworkStrings.isNullOrEmpty(marker.getCapabilities())) {
                        encrptDetail.setVisibility(View.VISIBLE);
                    } else {
                        tvEncrptFail.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

}

/*
 * Builds a read-only, shareable report view for one stored acceptance test run. The constructor
 * inflates the report layout and loads the run's saved settings through SettingDao, and it fills
 * the sections only when those settings exist. Most test sections follow the same path: an initX
 * method reads that section's type code from the SingleHistoryTitle and hides the section for 0,
 * uses the detail container for 1 and the failure container for any other value. A matching showX
 * method then loads the section's rows from its DAO, averages them, scores them through ScoreUtil
 * and writes text, colors, icons and charts. getAdvice and handleScoreView share three score bands
 * (85 and up, 70 to 84, below 70), and callers take the result from getAcceptView or render a
 * LinearLayout with getLinearLayoutBitmap.
 */
package com.huawei.acceptance.module.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.ApRelateDao;
import com.huawei.acceptance.database.history.InterNetDao;
import com.huawei.acceptance.database.history.PingDao;
import com.huawei.acceptance.database.history.SameAdjacentDao;
import com.huawei.acceptance.database.history.SettingDao;
import com.huawei.acceptance.database.history.StrengthDao;
import com.huawei.acceptance.database.history.WebConnectDao;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.model.history.StrengthHistory;
import com.huawei.acceptance.model.history.WebConnectHistory;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.fileutil.ScoreUtil;
import com.huawei.acceptance.util.fileutil.TestResultBean;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.DateUtils;
import com.huawei.acceptance.view.accept.BindDate;
import com.huawei.acceptance.view.accept.LinechartView;
import com.huawei.acceptance.view.accept.ProgressView;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.RoundProgressBar;
import com.huawei.acceptance.view.accept.WifiChartDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * InflateParams is the lint check raised by inflating with a null parent, which initViews does for
 * the report root.
 */
@SuppressLint({"InflateParams","UseSparseArrays"})
public class SingleHistorytShareView {


    // Created in the constructor and used there once, to load settingHistory for this run.
    private SettingDao settingDao;

    // Used for layout inflation, string and color lookup, every DAO constructor and the window
    // service in getLinearLayoutBitmap.
    private Context mContext;

    // Root of the inflated report. Every findViewById in this class runs against it, and
    // getAcceptView hands this same instance to callers.
    private View mView;

    // Like the other mLayoutDetail_ fields, this is assigned only by its initX method when the
    // section type is nonzero: the detail container for type 1, otherwise the failure container.
    // The show method then adds charts into it or passes it to showErrorView, which looks up
    // txt_fail inside it.
    private LinearLayout mLayoutDetail_ping;

    // Unlike the other detail fields, this one has no failure alternative; initEncrypt assigns
    // layout_detail_netsafe for any nonzero type.
    private LinearLayout mLayoutDetail_encrypt;

    private LinearLayout mLayoutDetail_ApRelate;

    private LinearLayout mLayoutDetail_web;

    private LinearLayout mLayoutDetail_adject;

    private LinearLayout mLayoutDetail_same;

    // showInter adds up to three charts here (upload, download, delay), so the container holds
    // them stacked in the order they are added.
    private LinearLayout mLayoutDetail_intent;

    private LinearLayout mLayoutDetail_inner;

    private LinearLayout mLayoutDetail_strength;

    // Resolved once in initViews and reused for the top score band and for green text in the
    // no-interference and encrypted cases.
    private int mGreenColor;

    // Resolved once in initViews for the lowest band; showInter uses Color.RED instead of this
    // value for its per-metric colors.
    private int mRedColor;

    // The export_ fields are the outer section containers. Each is hidden when its test type is 0,
    // and also when the test reports success but the DAO returns no rows.
    private LinearLayout export_same;

    private LinearLayout export_adject;

    private LinearLayout export_inter;

    private LinearLayout export_inner;

    private LinearLayout export_strength;

    private LinearLayout export_ping;

    private LinearLayout export_ApRelate;

    private LinearLayout export_web;

    private LinearLayout export_encrypt;

    private LinearLayout acceptancereport_ll;

    // Receives the run's stored total score in init, not a value recomputed from the section
    // scores below.
    private ProgressView progressView;

    // Its text is chosen by showComments from the same total score given to progressView.
    private TextView comments;

    private TextView acceptancereport_ssid;

    private TextView acceptancereport_bssid;

    private TextView acceptanceTime;

    // This and the following score fields hold each section's computed score, written by the
    // matching show method. The failure branch sets the field to 0, and a hidden section leaves it
    // at its default of 0.
    private int strengthScore;

    private int adjectScore;

    private int sameScore;

    private int interScore;

    private int innerScore;

    private int webScore;

    // Filled from ScoreUtil.handleWbeSiteLoadScore applied to the average association time, the
    // same scoring call the web section uses.
    private int relateSocre;

    /**
     * 验收历史title
     */
    private SingleHistoryTitle historyTitle;

    /**
     * 当前基本设置的历史记录
     */
    private SettingsHistory settingHistory;

    // Views are looked up before the settings query so that every field used by init already
    // points at a view when init runs.
    public SingleHistorytShareView(Context context, SingleHistoryTitle historyTitle) {
        this.mContext = context;
        this.historyTitle = historyTitle;
        initViews();
        settingDao = new SettingDao(mContext);
        // The query is keyed by the history title; a null result skips init entirely, so the
        // caller gets the inflated layout with none of its sections filled or hidden.
        settingHistory = settingDao.querySettingListById(historyTitle);
        // Every show method reads limits or the URL from settingHistory without a null check, so
        // this guard is the precondition that keeps those reads valid.
        if (settingHistory != null) {
            init();
        }

    }


    // Renders the given layout into a new bitmap for sharing. The width comes from the layout's
    // own measurement, while the height is the full display height whatever the content needs.
    public Bitmap getLinearLayoutBitmap(LinearLayout linearLayout) {

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Only the height is used below; the bitmap width comes from the layout's measurement
        // instead.
        int outMetricsWidth = manager.getDefaultDisplay().getWidth();
        int outMetricsHeight = manager.getDefaultDisplay().getHeight();
        // A measure spec of 0 means UNSPECIFIED with size 0, so the layout reports the width its
        // content wants rather than a width forced by a parent.
        linearLayout.measure(0, 0);
        // ARGB_8888 uses four bytes per pixel, so a 1080-pixel-wide layout on a 1920-pixel-high
        // display allocates 1080 × 1920 × 4 = 8,294,400 bytes.
        Bitmap polymerizeBitmap = Bitmap.createBitmap(linearLayout.getMeasuredWidth(),
                outMetricsHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(polymerizeBitmap);
        // Fills the bitmap white before drawing, so areas the layout leaves transparent come out
        // white in the shared image rather than transparent.
        canvas.drawColor(Color.WHITE);
        linearLayout.draw(canvas);
        return polymerizeBitmap;
    }

    // Returns the same view on every call. It is filled only when the constructor found saved
    // settings.
    public View getAcceptView() {
        return mView;
    }

    /**
     * 初始化布局
     *
     */
    private void initViews() {
        // Both colors are read before any section is filled, because every score-band decision
        // reuses them.
        mGreenColor = ResourceUtil.getColor(R.color.green_accept, mContext);
        mRedColor = ResourceUtil.getColor(R.color.red, mContext);
        // With a null parent, the root element's layout attributes from the XML are not turned
        // into layout params; the view is meant to be attached or drawn by the caller.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_single_history_share, null);

        // This and the following lookups only bind the header views (time, SSID, BSSID, total
        // score and comment) that initStatus and init fill.
        acceptancereport_ll = (LinearLayout) mView.findViewById(R.id.acceptancereport_ll);

        acceptanceTime = (TextView) mView.findViewById(R.id.acceptancereport_time);

        acceptancereport_ssid = (TextView) mView.findViewById(R.id.acceptancereport_ssid);

        acceptancereport_bssid = (TextView) mView.findViewById(R.id.acceptancereport_bssid);

        progressView = (ProgressView) mView.findViewById(R.id.acceptance_history_progress);
        comments = (TextView) mView.findViewById(R.id.acceptance_history_comments);

        // 问题点
        export_ping = (LinearLayout) mView.findViewById(R.id.acceptancereport_ping);

        // The export_ section containers looked up here are the views that the initX methods and
        // the empty-data branches set to GONE.
        export_strength = (LinearLayout) mView.findViewById(R.id.acceptancereport_signal);

        export_same = (LinearLayout) mView.findViewById(R.id.acceptancereport_samefrequency);

        export_adject = (LinearLayout) mView.findViewById(R.id.acceptancereport_adjacentfrequency);

        export_inter = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_out);

        export_inner = (LinearLayout) mView.findViewById(R.id.acceptancereport_net_in);

        export_web = (LinearLayout) mView.findViewById(R.id.acceptancereport_webpage);

        export_ApRelate = (LinearLayout) mView.findViewById(R.id.acceptancereport_relatedtime);

        export_encrypt = (LinearLayout) mView.findViewById(R.id.acceptancereport_encrypt);

    }

    // Fills the header first and then each section. Sections do not depend on one another; each
    // reads only historyTitle, settingHistory and its own DAO.
    private void init() {

        initStatus();
        initPing();
        initStrength();
        initSame();
        initAdject();
        initInter();
        initInner();
        initWeb();
        initApRelate();
        initEncrypt();

        // The total score shown comes from the stored title, so it is not affected by the
        // per-section scores computed above.
        progressView.setScore(historyTitle.getTotalScore());
        showComments(historyTitle.getTotalScore());

    }

    /**
     * 基本信息
     *
     */
    private void initStatus() {

        // The stored time is in milliseconds and is shown with a four-digit year, a dotted date
        // and a 24-hour clock with seconds.
        acceptanceTime.setText(DateUtils.formatMillis(historyTitle.getTime(), "yyyy.MM.dd HH:mm:ss"));
        acceptancereport_ssid.setText(historyTitle.getSsid());
        acceptancereport_bssid.setText(historyTitle.getBssid());
    }

    // Picks one of three summary strings from the total score: 85 or more gives the top text, 70
    // to 84 the middle text, and anything lower, including negative values, the bottom text. For
    // example, 84 falls in the middle band and 69 in the bottom one.
    private void showComments(int score) {
        if (score >= 85) {
            comments.setText(mContext.getResources().getString(R.string.acceptance_total_90));
        } else if (score >= 70 && score < 85) {
            comments.setText(mContext.getResources().getString(R.string.acceptance_total_60_90));
        } else {
            comments.setText(mContext.getResources().getString(R.string.acceptance_total_60));
        }
    }

    /**
     * Ping分析
     *
     */
    private void initPing() {
        // Type 0 means the ping test was not part of this run, so the whole section is hidden and
        // no DAO query is made.
        if (historyTitle.getPingTpye() == 0) {
            export_ping.setVisibility(View.GONE);
        } else {
            export_ping.setVisibility(View.VISIBLE);
            // Type 1 selects the detail container; any other nonzero value selects the failure
            // container, which showPingLayout fills through showErrorView.
            if (historyTitle.getPingTpye() == 1) {
                mLayoutDetail_ping = (LinearLayout) mView.findViewById(R.id.layout_detail_ping);
            } else {
                mLayoutDetail_ping = (LinearLayout) mView.findViewById(R.id.layout_pingfailure);
            }

            // The chosen container is made visible before showPingLayout runs, because that method
            // adds charts or failure text into it.
            mLayoutDetail_ping.setVisibility(View.VISIBLE);
            showPingLayout();
        }
    }

    /**
     * 信号强度
     *
     */
    private void initStrength() {
        // Follows the same three-way type rule as initPing: 0 hides the section, 1 uses the detail
        // container and any other value the failure container.
        if (historyTitle.getStrengthTpye() == 0) {
            export_strength.setVisibility(View.GONE);
        } else {
            export_strength.setVisibility(View.VISIBLE);
            if (historyTitle.getStrengthTpye() == 1) {
                mLayoutDetail_strength = (LinearLayout) mView
                        .findViewById(R.id.layout_strength_detail);
            } else {
                mLayoutDetail_strength = (LinearLayout) mView.findViewById(R.id.layout_signalfailure);
            }
            // For type 1, showStrengthLayout adds its chart directly into this container.
            mLayoutDetail_strength.setVisibility(View.VISIBLE);
            showStrengthLayout();
        }
    }

    /**
     * 同频
     *
     */
    private void initSame() {
        // Same type rule; the detail container later receives the WifiChartDetail view built from
        // the scanned signals.
        if (historyTitle.getSameTpye() == 0) {
            export_same.setVisibility(View.GONE);
        } else {
            export_same.setVisibility(View.VISIBLE);
            if (historyTitle.getSameTpye() == 1) {
                mLayoutDetail_same = (LinearLayout) mView
                        .findViewById(R.id.layout_detail_samefrequency);
            } else {
                mLayoutDetail_same = (LinearLayout) mView.findViewById(R.id.layout_frequency_same_failure);
            }
            mLayoutDetail_same.setVisibility(View.VISIBLE);
            showSameLayout();
        }
    }

    /**
     * 邻频
     *
     */
    private void initAdject() {
        // Same type rule as the same-channel section; the detail container receives the
        // adjacent-channel signal chart.
        if (historyTitle.getAdjacentTpye() == 0) {
            export_adject.setVisibility(View.GONE);
        } else {
            export_adject.setVisibility(View.VISIBLE);
            if (historyTitle.getAdjacentTpye() == 1) {
                mLayoutDetail_adject = (LinearLayout) mView
                        .findViewById(R.id.layout_detail_adjancentfrequency);
            } else {
                mLayoutDetail_adject = (LinearLayout) mView.findViewById(R.id.layout_frequency_adjfailure);
            }
            mLayoutDetail_adject.setVisibility(View.VISIBLE);
            showAdjacent();
        }

    }

    /**
     * 外网
     *
     */
    private void initInter() {
        // Same type rule; for type 1, showInter adds up to three charts into the container chosen
        // here.
        if (historyTitle.getInterTpye() == 0) {
            export_inter.setVisibility(View.GONE);
        } else {
            export_inter.setVisibility(View.VISIBLE);
            if (historyTitle.getInterTpye() == 1) {
                mLayoutDetail_intent = (LinearLayout) mView.findViewById(R.id.layout_detail_outnet);
            } else {
                mLayoutDetail_intent = (LinearLayout) mView.findViewById(R.id.layout_internetfailure);
            }
            mLayoutDetail_intent.setVisibility(View.VISIBLE);
            showInter();
        }

    }

    /**
     * 内网
     *
     */
    private void initInner() {
        // Same type rule as the external network section, with internal-network views and
        // containers.
        if (historyTitle.getInnerTpye() == 0) {
            export_inner.setVisibility(View.GONE);
        } else {
            export_inner.setVisibility(View.VISIBLE);
            if (historyTitle.getInnerTpye() == 1) {
                mLayoutDetail_inner = (LinearLayout) mView.findViewById(R.id.layout_detail_innernet);
            } else {
                mLayoutDetail_inner = (LinearLayout) mView.findViewById(R.id.layout_innernetfailure);
            }
            mLayoutDetail_inner.setVisibility(View.VISIBLE);
            showInner();
        }
    }

    /**
     * 网页
     *
     */
    private void initWeb() {
        // Same type rule; for a failed web test, showWeb still shows the configured URL through
        // showWebErrorView.
        if (historyTitle.getWebConnectTpye() == 0) {
            export_web.setVisibility(View.GONE);
        } else {
            export_web.setVisibility(View.VISIBLE);
            if (historyTitle.getWebConnectTpye() == 1) {
                mLayoutDetail_web = (LinearLayout) mView.findViewById(R.id.layout_webtest_detail);
            } else {
                mLayoutDetail_web = (LinearLayout) mView.findViewById(R.id.layout_webfailure);
            }
            mLayoutDetail_web.setVisibility(View.VISIBLE);
            showWeb();
        }
    }

    /**
     * 关联时间
     *
     */
    private void initApRelate() {
        // Same type rule; type 1 selects the association-time chart container.
        if (historyTitle.getApRelateTpye() == 0) {
            export_ApRelate.setVisibility(View.GONE);
        } else {
            export_ApRelate.setVisibility(View.VISIBLE);
            if (historyTitle.getApRelateTpye() == 1) {
                mLayoutDetail_ApRelate = (LinearLayout) mView
                        .findViewById(R.id.layout_connetct_chart);
            } else {
                mLayoutDetail_ApRelate = (LinearLayout) mView.findViewById(R.id.layout_apconnectfailure);
            }
            mLayoutDetail_ApRelate.setVisibility(View.VISIBLE);
            showApRelate();
        }
    }

    /**
     * 网络安全
     *
     */
    private void initEncrypt() {
        // Any nonzero type shows the same detail container; showEncrypt then decides between the
        // encrypted and unencrypted display from the type value.
        if (historyTitle.getEncryptionTpye() == 0) {
            export_encrypt.setVisibility(View.GONE);
        } else {
            export_encrypt.setVisibility(View.VISIBLE);
            mLayoutDetail_encrypt = (LinearLayout) mView.findViewById(R.id.layout_detail_netsafe);
            mLayoutDetail_encrypt.setVisibility(View.VISIBLE);
            showEncrypt();
        }

    }

    /**
     * Ping更新页面信息
     *
     */
    private void showPingLayout() {
        // 数据
        ImageView mPingImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_ping);
        // The four views are looked up before branching because both the success path and
        // showErrorView write to the icon and the advice text.
        TextView mPingTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping);
        // 丢包率
        TextView mListText = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_lost);
        // 建议
        TextView mPingTotalAdvice = (TextView) mView.findViewById(R.id.acceptancereport_tv_ping_totalscore);
        // Re-checks the type because initPing also calls this method for failure types, which end
        // in the error branch below.
        if (historyTitle.getPingTpye() == 1) {
            PingDao pingDao = new PingDao(mContext);
            List<PingHistory> pingList = pingDao.getListByTitle(historyTitle);
            // A successful test with no stored rows hides the whole section instead of showing an
            // empty chart.
            if (pingList != null && pingList.size() > 0) {
                TestResultBean resultbean;
                // The configured minimum and maximum become the two limit values passed to the
                // chart.
                int min = settingHistory.getPingMin();
                int max = settingHistory.getPingMax();

                List<Float> limits = new ArrayList<>(16);
                ViewGroup.LayoutParams mLayoutParams;
                BindDate date;

                LinearLayout mLayoutPingChart = (LinearLayout) mView.findViewById(R.id.layout_chart_ping);
                View scoreView = mView.findViewById(R.id.layout_score_ping);
                RoundProgressBar roundProgressBar = (RoundProgressBar) mView.findViewById(R.id.roundProgressBar);

                String mAvgPing;
                // 丢包率
                int pingLostScore = 0;

                // The loop both sums the delays for the average and copies them into the list that
                // the chart plots.
                int pingSize = pingList.size();
                List<Integer> allPingList = new ArrayList<>(16);
                int pingDelay = 0;
                for (int i = 0; i < pingSize; i++) {
                    pingDelay += pingList.get(i).getPingDelay();
                    allPingList.add(pingList.get(i).getPingDelay());
                }
                // Integer division truncates: delays of 20, 31 and 40 ms sum to 91, so the average
                // used for scoring is 30.
                int pingAvg = pingDelay / pingSize;
                int mScorePing = ScoreUtil.handlePingDelayScore(pingAvg);
                // The loss score comes from the loss percentage stored on the title, not from the
                // per-ping rows.
                pingLostScore = ScoreUtil.handlePingLostScore(historyTitle.getPingLost());
                TestResultBean pingLostBean = getAdvice(pingLostScore);
                resultbean = getAdvice(mScorePing);
                // The section score is the integer mean of the delay and loss scores: 90 and 75
                // give 165 / 2 = 82, which falls in the 70 to 84 band.
                handleScoreView((mScorePing + pingLostScore) / 2, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_ping), mPingImg);
                // Limits are added as minimum first and then maximum, the same order every other
                // chart call uses.
                limits.add(MathUtils.intToFloat(min));
                limits.add(MathUtils.intToFloat(max));
                date = new BindDate(true, 3);
                LinechartView linechartView = getViewChart(allPingList,
                        mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limits, date);

                // The chart is attached only when LinechartView reports it should be shown, so the
                // section can end up without a chart.
                if (linechartView.isNeedShow()) {
                    // -1 is MATCH_PARENT, so the chart fills the chart container in both
                    // directions.
                    mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                    mLayoutPingChart.addView(linechartView.getView(), mLayoutParams);
                }

                // The ring shows the loss percentage directly, for example 5 for 5 percent,
                // colored by the loss score's band.
                int progress = historyTitle.getPingLost();
                roundProgressBar.setProgress(progress);// 设置进度
                roundProgressBar.setCricleColor(ResourceUtil.getColor(R.color.lightgray, mContext));
                roundProgressBar.setRoundProgressColor(pingLostBean.getTestColor());
                roundProgressBar.setTextColor(pingLostBean.getTestColor());
                roundProgressBar.invalidate();
                // The average is shown as whole milliseconds followed by a comma, for example
                // "30ms,".
                mAvgPing = pingAvg + "ms,";
                mPingTxt.setTextColor(resultbean.getTestColor());
                // 丢包率
                mListText.setText(String.valueOf(historyTitle.getPingLost()) + "%,");
                mListText.setTextColor(pingLostBean.getTestColor());
                // 总建议
                TestResultBean totalBean = getAdvice((pingLostScore + mScorePing) / 2);
                mPingTotalAdvice.setText(totalBean.getAdvice());
                mPingTotalAdvice.setTextColor(totalBean.getTestColor());

                mPingTxt.setText(mAvgPing);
            } else {
                // The ping section is hidden when the DAO returns null or an empty list for a test
                // marked as completed.
                export_ping.setVisibility(View.GONE);
            }
        } else {
            // The error view writes the failure text into mLayoutDetail_ping, which initPing set
            // to the failure container for these types.
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorView(mPingImg, mPingTotalAdvice, mLayoutDetail_ping, failString);
        }
    }

    /**
     * 信号强度更新页面信息
     *
     */
    private void showStrengthLayout() {

        // Both views are looked up before branching because the success path and showErrorView
        // write to them.
        ImageView mStrengthImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_signal);
        TextView mStrengthTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_signal);
        if (historyTitle.getStrengthTpye() == 1) {
            StrengthDao strengthDao = new StrengthDao(mContext);
            List<StrengthHistory> strengthList = strengthDao.getListByTitle(historyTitle);
            // An empty or null row list hides the section instead of scoring it.
            if (strengthList != null && strengthList.size() > 0) {
                TestResultBean resultBean;

                String mAvgSignal;
                int showSize;
                int allSsize;

                View scoreView = mView.findViewById(R.id.layout_score_signal);
                showSize = strengthList.size();
                allSsize = 0;
                List<Integer> allStrengthInt = new ArrayList<>(16);
                // Each stored strength value is both summed and kept in order for the chart.
                for (int i = 0; i < showSize; i++) {
                    allSsize += strengthList.get(i).getStrength();
                    allStrengthInt.add(strengthList.get(i).getStrength());
                }
                // Integer division truncates toward zero, so for -60 and -71 dBm the sum -131
                // gives an average of -65, not -66.
                int signa = allSsize / showSize;
                // The score is kept in strengthScore, and the same value picks the icon, band and
                // advice shown next.
                strengthScore = ScoreUtil.handleSingStrenScore(signa);

                resultBean = getAdvice(strengthScore);
                handleScoreView(strengthScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_signal), mStrengthImg);
                // The text has the form average, dBm unit, comma, advice, for example -65 followed
                // by the unit string and the band advice.
                mAvgSignal = signa + mContext.getResources().getString(R.string.acceptance_rf_dBm)
                        + "," + resultBean.getAdvice();
                mStrengthTxt.setTextColor(resultBean.getTestColor());
                mStrengthTxt.setText(mAvgSignal);

                List<Float> limits = new ArrayList<>(16);
                ViewGroup.LayoutParams mLayoutParams;
                BindDate date;

                // The strength limits come from the saved settings, in the same min-then-max order
                // as the other charts.
                limits.add(MathUtils.intToFloat(settingHistory.getStrengthMin()));
                limits.add(MathUtils.intToFloat(settingHistory.getStrengthMax()));
                date = new BindDate(true, 2);
                LinechartView linechartView = getViewChart(allStrengthInt,
                        mContext.getString(R.string.acceptance_ac_db),
                        mContext.getString(R.string.acceptance_ac_dblengend), limits, date);
                // Unlike ping, the strength chart goes straight into the detail container rather
                // than a dedicated chart layout.
                mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                if (linechartView.isNeedShow()) {
                    mLayoutDetail_strength.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // An empty result for a test marked as successful hides the whole section.
                export_strength.setVisibility(View.GONE);
            }
        } else {
            // A failed test stores a score of 0 before showing the failure view.
            strengthScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorView(mStrengthImg, mStrengthTxt, mLayoutDetail_strength, failString);
        }
    }

    /**
     * 同频更新页面信息
     *
     */
    private void showSameLayout() {

        ImageView mSameImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_samefrequency);
        TextView mSameTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_samefrequency);
        // This detail text is written only by the failure branch, which puts the failure label in
        // it.
        TextView txtSameDetail = (TextView) mView.findViewById(R.id.txtSameDetail);
        if (historyTitle.getSameTpye() == 1) {
            View scoreView = mView.findViewById(R.id.layout_score_samefrequency);
            SameAdjacentDao sameDao = new SameAdjacentDao(mContext);
            // The second argument selects the list kind; 0 here reads the same-channel rows and
            // showAdjacent passes 1 for adjacent ones.
            List<SameAdjacentHistory> sameHistory = sameDao.getListByTitle(historyTitle, 0);
            if (sameHistory != null && !sameHistory.isEmpty()) {
                TestResultBean result;
                int count = 0;
                // -90 is the average used when no row comes from another network, for example when
                // every scanned row carries the test's own BSSID.
                int sameSignal = -90;
                int allSsize = 0;
                int showSize;
                String mAvgSameFrequency;
                List<Signal> signalList = new ArrayList<>(16);

                showSize = sameHistory.size();
                for (int i = 0; i < showSize; i++) {
                    // Only rows from networks other than the tested one count toward the
                    // interference average, but every row, including the tested network's own, is
                    // added to the chart list.
                    if (!sameHistory.get(i).getBssid().equals(historyTitle.getBssid())) {
                        count++;// 统计有多少个非本网络
                        allSsize += sameHistory.get(i).getRssi();
                    }
                    // Each stored row is copied into a Signal with its BSSID, channel, RSSI,
                    // spectrum and SSID, the form WifiChartDetail takes.
                    Signal signal = new Signal();
                    signal.setBssid(sameHistory.get(i).getBssid());
                    signal.setChannel(sameHistory.get(i).getChannel());
                    signal.setRssi(sameHistory.get(i).getRssi());
                    signal.setSpectrum(sameHistory.get(i).getSpectrum());
                    signal.setSsid(sameHistory.get(i).getSsid());
                    signalList.add(signal);
                }
                // Guards the division: with two foreign rows at -60 and -70 dBm the average is
                // -130 / 2 = -65, and with none the -90 default is kept.
                if (count != 0) {
                    sameSignal = allSsize / count;
                }
                // The score is kept in sameScore and then drives both the advice text and
                // handleScoreView.
                int sameFrequencyScore = ScoreUtil.handleSameFrequery(sameSignal);
                sameScore = sameFrequencyScore;
                result = getAdvice(sameFrequencyScore);
                mAvgSameFrequency = sameSignal + mContext.getResources().getString(R.string.acceptance_rf_dBm)
                        + "," + result.getAdvice();
                mSameTxt.setTextColor(result.getTestColor());
                mSameTxt.setText(mAvgSameFrequency);
                handleScoreView(sameScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mSameImg);

                // The chart receives the configured same-channel count from the settings alongside
                // the full signal list.
                WifiChartDetail wifiChartView = new WifiChartDetail(mContext,
                        signalList, settingHistory.getSameFrequencyNum());// 详细数据

                ViewGroup.LayoutParams mLayoutParams;

                mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                mLayoutDetail_same.addView(wifiChartView.getView(), mLayoutParams);
            } else {

                // No stored rows means no same-channel interference was found, so this path shows
                // a success icon, green text and a fixed score of 100.
                mSameImg.setImageResource(R.mipmap.face_success);
                mSameTxt.setTextColor(mGreenColor);
                mSameTxt.setText(mContext.getResources().getString(R.string.acceptance_non));
                // A score of 100 lands in the top band, so handleScoreView sets the success icon
                // again and never shows the suggestion.
                handleScoreView(100, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mSameImg);
            }
        } else {
            // A failed scan stores 0 and fills the failure container, putting the failure label in
            // the detail text view.
            sameScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorView(mSameImg, txtSameDetail, mLayoutDetail_same, failString);
        }
    }

    /**
     * 邻频更新页面信息
     *
     */
    private void showAdjacent() {
        ImageView mAdjacentImg = (ImageView) mView
                .findViewById(R.id.acceptancereport_complete_adjacentfrequency);
        TextView mAdjacentTxt = (TextView) mView
                .findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        // Written only by the failure branch, mirroring txtSameDetail in the same-channel section.
        TextView txtAdjDetail = (TextView) mView.findViewById(R.id.txtAdjDetail);
        if (historyTitle.getAdjacentTpye() == 1) {
            View scoreView = mView.findViewById(R.id.layout_score_adjfrequency);
            SameAdjacentDao adjacentDao = new SameAdjacentDao(mContext);
            // List kind 1 reads the adjacent-channel rows from the same DAO used for same-channel
            // data.
            List<SameAdjacentHistory> adjacentHistory = adjacentDao.getListByTitle(historyTitle, 1);
            if (adjacentHistory != null && !adjacentHistory.isEmpty()) {
                TestResultBean result;
                int count = 0;
                // As with same-channel data, -90 stays as the average when every row belongs to
                // the tested BSSID.
                int adjSignal = -90;
                int allSize = 0;
                int showSize;
                String mAvgAdjacentFrequency;
                List<Signal> signalList = new ArrayList<>(16);
                showSize = adjacentHistory.size();
                for (int i = 0; i < showSize; i++) {
                    // Only foreign networks count toward the average, while all rows go into the
                    // chart list.
                    if (!adjacentHistory.get(i).getBssid().equals(historyTitle.getBssid())) {
                        count++;// 统计有多少个非本网络
                        allSize += adjacentHistory.get(i).getRssi();
                    }
                    Signal signal = new Signal();
                    signal.setBssid(adjacentHistory.get(i).getBssid());
                    signal.setChannel(adjacentHistory.get(i).getChannel());
                    signal.setRssi(adjacentHistory.get(i).getRssi());
                    signal.setSpectrum(adjacentHistory.get(i).getSpectrum());
                    signal.setSsid(adjacentHistory.get(i).getSsid());
                    signalList.add(signal);
                }
                // Without this guard a scan that found only the tested network would divide by
                // zero.
                if (count != 0) {
                    adjSignal = allSize / count;
                }
                // Adjacent interference is scored by its own ScoreUtil function, separate from the
                // same-channel one.
                int adjacentFrequencyScore = ScoreUtil.handleAduacentFrequery(adjSignal);
                adjectScore = adjacentFrequencyScore;
                result = getAdvice(adjacentFrequencyScore);
                mAvgAdjacentFrequency = adjSignal + mContext.getResources().getString(R.string.acceptance_rf_dBm) + ","
                        + result.getAdvice();
                mAdjacentTxt.setTextColor(result.getTestColor());
                mAdjacentTxt.setText(mAvgAdjacentFrequency);
                handleScoreView(adjectScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentImg);

                // The chart is sized by the configured adjacent-channel count from the saved
                // settings.
                WifiChartDetail wifiChartView = new WifiChartDetail(mContext,
                        signalList, settingHistory.getAdjacentFrequencyNum());// 详细数据
                ViewGroup.LayoutParams mLayoutParams;

                mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                mLayoutDetail_adject.addView(wifiChartView.getView(), mLayoutParams);
            } else {

                // No rows means no adjacent-channel interference, shown as success with a score of
                // 100.
                mAdjacentImg.setImageResource(R.mipmap.face_success);
                mAdjacentTxt.setTextColor(mGreenColor);
                mAdjacentTxt.setText(mContext.getResources().getString(R.string.acceptance_non));
                handleScoreView(100, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentImg);
            }

        } else {
            // The score is reset to 0 and the failure container gets the failure text.
            adjectScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorView(mAdjacentImg, txtAdjDetail, mLayoutDetail_adject, failString);
        }
    }

    /**
     * 外网更新页面信息
     *
     */
    private void showInter() {
        // These views cover the external network summary: the section icon, the see-detail text
        // used by the failure path and the advice text.
        ImageView mInterImg = (ImageView) mView.findViewById(R.id.img_net_out);
        TextView mSeeDetail = (TextView) mView.findViewById(R.id.txt_see_detail_internet);
        TextView mInterTxt = (TextView) mView.findViewById(R.id.txt_adviceIntent);

        // The arrow icons and the speed and delay texts below are colored per metric, separately
        // from the overall section score.
        ImageView imgIntennetUp = (ImageView) mView.findViewById(R.id.intennetresult_up);

        ImageView imgIntennetLoad = (ImageView) mView.findViewById(R.id.intennetresult_load);

        TextView txtInterUp = (TextView) mView.findViewById(R.id.txt_intennetresult);

        TextView txtInterDown = (TextView) mView.findViewById(R.id.txt_intennetresult2);

        TextView delayInter = (TextView) mView.findViewById(R.id.txt_delayresult2);

        // The external test stores three series under the same title. The second argument 0
        // selects the external network and the third selects upload (0), download (1) or delay
        // (2); showInner passes 1 as the second argument.
        if (historyTitle.getInterTpye() == 1) {
            InterNetDao interDao = new InterNetDao(mContext);
            List<InterNetHistory> interUpHistory = interDao.getListByTitle(historyTitle, 0, 0);
            List<InterNetHistory> interDownHistory = interDao.getListByTitle(historyTitle, 0, 1);
            List<InterNetHistory> interPingHistory = interDao.getListByTitle(historyTitle, 0, 2);
            // All three series must be non-null and non-empty; if any one is missing, the whole
            // section is hidden.
            if (interUpHistory != null && interDownHistory != null && interPingHistory != null) {
                if (interUpHistory.size() > 0 && interDownHistory.size() > 0
                        && interPingHistory.size() > 0) {
                    final List<Double> interUpList;
                    final List<Double> interDownList;
                    final List<Integer> interPingList;
                    List<Float> limitsUp;
                    List<Float> limitsDown;
                    List<Float> limitsDelay;
                    BindDate intentUpdate;
                    BindDate intentDowndate;
                    BindDate intentPingdate;


                    View scoreView = mView.findViewById(R.id.layout_score_net_out);
                    ViewGroup.LayoutParams mLayoutParams;
                    mLayoutParams = new ViewGroup.LayoutParams(-1, -1);

                    double allIntentUp;

                    // The upload results are summed for the average and kept in order for the
                    // chart.
                    interUpList = new ArrayList<>(16);
                    int vSize = interUpHistory.size();
                    allIntentUp = 0;
                    for (int i = 0; i < vSize; i++) {
                        allIntentUp += interUpHistory.get(i).getResult();
                        interUpList.add(interUpHistory.get(i).getResult());
                    }
                    // The sum is divided by the count through MathUtils.divideWithScale with 2 as
                    // its last argument, and the result is shown as text below.
                    double intentUpAvg = MathUtils.divideWithScale(allIntentUp,
                            MathUtils.intToDouble(vSize), 2);
                    limitsUp = new ArrayList<>(16);
                    limitsUp.add(MathUtils.intToFloat(settingHistory.getInterUpMin()));
                    limitsUp.add(MathUtils.intToFloat(settingHistory.getInterUpMax()));
                    intentUpdate = new BindDate(false,8);
                    LinechartView chartviewUp = getViewChart(interUpList,
                            mContext.getString(R.string.acceptance_ac_net_up),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsUp,
                            intentUpdate);// 上传图
                    // Both speed charts call setYvalueMate(true); the delay chart does not.
                    chartviewUp.setYvalueMate(true);
                    // A chart is attached only when there are at least two samples, so a single
                    // measurement shows the averages without a chart.
                    if (vSize >= 2) {
                        mLayoutDetail_intent.addView(chartviewUp.getView(), mLayoutParams);
                    }

                    double allIntentDown;

                    interDownList = new ArrayList<>(16);
                    // vSize is reused for each series, so each chart's two-sample check uses that
                    // series' own length.
                    vSize = interDownHistory.size();
                    allIntentDown = 0;
                    for (int i = 0; i < vSize; i++) {
                        allIntentDown += interDownHistory.get(i).getResult();
                        interDownList.add(interDownHistory.get(i).getResult());
                    }
                    double intentDownloadAvg = MathUtils.divideWithScale(allIntentDown,
                            MathUtils.intToDouble(vSize), 2);
                    limitsDown = new ArrayList<>(16);
                    limitsDown.add(MathUtils.intToFloat(settingHistory.getInterDownMin()));
                    limitsDown.add(MathUtils.intToFloat(settingHistory.getInterDownMax()));
                    intentDowndate = new BindDate(false,9);
                    LinechartView chartviewDown = getViewChart(interDownList,
                            mContext.getString(R.string.acceptance_ac_net_down),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsDown,
                            intentDowndate);// 下载图
                    chartviewDown.setYvalueMate(true);
                    if (vSize >= 2) {
                        mLayoutDetail_intent.addView(chartviewDown.getView(), mLayoutParams);
                    }

                    int intentDelayAllInt;
                    int intentDelayAvgInt;

                    interPingList = new ArrayList<>(16);
                    vSize = interPingHistory.size();
                    intentDelayAllInt = 0;
                    for (int i = 0; i < vSize; i++) {
                        // Each delay result is converted to float and then to int through
                        // MathUtils before summing, so both the plotted values and the average are
                        // whole numbers.
                        intentDelayAllInt += MathUtils.floatToInt(MathUtils.toFloat(interPingHistory.get(i)
                                        .getResult()));
                        interPingList.add(MathUtils.floatToInt(MathUtils.toFloat(interPingHistory
                                .get(i).getResult())));
                    }
                    // Integer division truncates: delays of 10, 15 and 21 ms sum to 46, giving an
                    // average of 15.
                    intentDelayAvgInt = intentDelayAllInt / vSize;
                    limitsDelay = new ArrayList<>(16);
                    limitsDelay.add(MathUtils.intToFloat(settingHistory.getInterPingMin()));
                    limitsDelay.add(MathUtils.intToFloat(settingHistory.getInterPingMax()));
                    // The delay chart is built the same way as the ping chart, with the external
                    // delay limits from the settings.
                    intentPingdate = new BindDate(true,10);
                    LinechartView linechartViewDelay = getViewChart(interPingList,
                            mContext.getString(R.string.acceptance_ac_delay_time),
                            mContext.getString(R.string.acceptance_ac_delay_time_lengend),
                            limitsDelay, intentPingdate);
                    if (vSize >= 2) {
                        mLayoutDetail_intent.addView(linechartViewDelay.getView(), mLayoutParams);
                    }

                    // Each metric is scored separately against its own external-network scale
                    // before the three are combined.
                    int upscore = ScoreUtil.handleIntentUpLoad(intentUpAvg);
                    int downscore = ScoreUtil.handleIntentDownLoad(intentDownloadAvg);
                    int pingscore = ScoreUtil.handleIntentDelayScore(intentDelayAvgInt);
                    // The three scores are summed and divided as ints, so 90, 80 and 60 give 230 /
                    // 3 = 76, in the 70 to 84 band.
                    interScore = MathUtils.truncateToInt((upscore + downscore + pingscore) / 3);
                    TestResultBean resultBean = getAdvice(interScore);
                    // Each metric uses the same 85 and 70 thresholds as the overall bands: green
                    // arrow and text, a middle arrow with yellow1 text, or a red arrow with
                    // Color.RED text.
                    if (upscore >= 85) {
                        imgIntennetUp.setImageResource(R.mipmap.up1);
                        txtInterUp.setTextColor(mGreenColor);
                    } else if (upscore >= 70) {
                        imgIntennetUp.setImageResource(R.mipmap.middle_up);
                        txtInterUp.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                    } else {
                        imgIntennetUp.setImageResource(R.mipmap.red_up);
                        txtInterUp.setTextColor(Color.RED);
                    }
                    if (downscore >= 85) {
                        imgIntennetLoad.setImageResource(R.mipmap.down1);
                        txtInterDown.setTextColor(mGreenColor);
                    } else if (downscore >= 70) {
                        imgIntennetLoad.setImageResource(R.mipmap.middle_down);
                        txtInterDown.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                    } else {
                        imgIntennetLoad.setImageResource(R.mipmap.red_down);
                        txtInterDown.setTextColor(Color.RED);
                    }
                    if (pingscore >= 85) {
                        delayInter.setTextColor(mGreenColor);
                    } else if (pingscore >= 70) {
                        delayInter.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                    } else {
                        delayInter.setTextColor(Color.RED);
                    }
                    // handleScoreView below writes this same txt_score view again with its own
                    // band color and text, so its values are the ones that remain.
                    TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
                    txtScore.setTextColor(resultBean.getTestColor());
                    txtScore.setText(interScore + mContext.getString(R.string.acceptance_ac_score));
                    // Passes the combined external score, so the section icon reflects the mean of
                    // the three metrics rather than any single one.
                    handleScoreView(interScore, scoreView,
                            mContext.getString(R.string.acceptance_export_suggest_internet),
                            mInterImg);
                    // Double concatenation uses Java's default formatting, so 12.5 shows as
                    // "12.5Mbps" and 12 as "12.0Mbps".
                    txtInterUp.setText(intentUpAvg + "Mbps");
                    txtInterDown.setText(intentDownloadAvg + "Mbps");

                    // The delay average is already an int, so formatting with the "0" pattern
                    // gives whole milliseconds, for example "15ms".
                    delayInter.setText(MathUtils.formatNumber(
                            MathUtils.intToDouble(intentDelayAvgInt), "0")
                            + "ms");
                    mInterTxt.setTextColor(resultBean.getTestColor());
                    mInterTxt.setText(resultBean.getAdvice());
                } else {
                    // Reached when every series exists but at least one is empty; the whole
                    // section is hidden.
                    export_inter.setVisibility(View.GONE);
                }
            } else {
                export_inter.setVisibility(View.GONE);
            }


        } else {
            // A failed external test stores 0 and fills the failure container, writing the failure
            // label into the see-detail text.
            interScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorView(mInterImg, mSeeDetail, mLayoutDetail_intent, failString);
        }
    }

    /**
     * 内网更新页面信息
     *
     */
    private void showInner() {
        ImageView mInnerImg = (ImageView) mView.findViewById(R.id.img_net_in);
        TextView mSeeDetail = (TextView) mView.findViewById(R.id.txt_see_detail_innernet);
        TextView mInnerTxt = (TextView) mView.findViewById(R.id.txt_inner_advice);

        ImageView imgInnerUp = (ImageView) mView.findViewById(R.id.intranet_up);

        ImageView imgInnerDown = (ImageView) mView.findViewById(R.id.intranet_load);

        TextView txtInnerUp = (TextView) mView.findViewById(R.id.txt_net_in);

        TextView txtInnerDown = (TextView) mView.findViewById(R.id.txt_net_s);

        TextView delayInner = (TextView) mView.findViewById(R.id.txt_inner_pingdelay);

        // The inner section mirrors showInter step by step, reading internal-network series and
        // using the internal ScoreUtil functions.
        if (historyTitle.getInnerTpye() == 1) {
            InterNetDao interDao = new InterNetDao(mContext);
            // A second argument of 1 selects internal-network rows; the third again selects
            // upload, download or delay.
            List<InterNetHistory> innerUpHistory = interDao.getListByTitle(historyTitle, 1, 0);
            List<InterNetHistory> innerDownHistory = interDao.getListByTitle(historyTitle, 1, 1);
            List<InterNetHistory> innerPingHistory = interDao.getListByTitle(historyTitle, 1, 2);
            if (innerUpHistory != null && innerDownHistory != null && innerPingHistory != null) {
                if (innerUpHistory.size() > 0 && innerDownHistory.size() > 0
                        && innerPingHistory.size() > 0) {
                    List<Double> innerUpList;
                    List<Double> innerDownList;
                    List<Integer> innerPingList;
                    List<Float> limitsUp;
                    List<Float> limitsDown;
                    List<Float> limitsDelay;
                    BindDate innerUpDate;
                    BindDate innerDowndate;
                    BindDate innerPing;

                    View scoreView = mView.findViewById(R.id.layout_score_net_in);
                    ViewGroup.LayoutParams mLayoutParams;
                    mLayoutParams = new ViewGroup.LayoutParams(-1, -1);

                    double allInnerUp;
                    int vSize;

                    innerUpList = new ArrayList<>(16);
                    vSize = innerUpHistory.size();
                    allInnerUp = 0;
                    for (int i = 0; i < vSize; i++) {
                        allInnerUp += innerUpHistory.get(i).getResult();
                        innerUpList.add(innerUpHistory.get(i).getResult());
                    }
                    double innerUpAvg = MathUtils.divideWithScale(allInnerUp,
                            MathUtils.intToDouble(vSize), 2);
                    limitsUp = new ArrayList<>(16);
                    limitsUp.add(MathUtils.intToFloat(settingHistory.getInnerUpMin()));
                    limitsUp.add(MathUtils.intToFloat(settingHistory.getInnerUpMax()));
                    innerUpDate = new BindDate(false,5);
                    LinechartView chartviewUp = getViewChart(innerUpList,
                            mContext.getString(R.string.acceptance_ac_net_up),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsUp,
                            innerUpDate);// 上传图
                    // Speed charts call setYvalueMate(true), the same as in the external section.
                    chartviewUp.setYvalueMate(true);
                    // As in showInter, a chart needs at least two samples before it is attached.
                    if (vSize >= 2) {
                        mLayoutDetail_inner.addView(chartviewUp.getView(), mLayoutParams);
                    }

                    double allInnerDown;

                    innerDownList = new ArrayList<>(16);
                    vSize = innerDownHistory.size();
                    allInnerDown = 0;
                    for (int i = 0; i < vSize; i++) {
                        allInnerDown += innerDownHistory.get(i).getResult();
                        innerDownList.add(innerDownHistory.get(i).getResult());
                    }

                    double innerDownloadAvg = MathUtils.divideWithScale(allInnerDown,
                            MathUtils.intToDouble(vSize), 2);
                    limitsDown = new ArrayList<>(16);
                    limitsDown.add(MathUtils.intToFloat(settingHistory.getInnerDownMin()));
                    limitsDown.add(MathUtils.intToFloat(settingHistory.getInnerDownMax()));
                    innerDowndate = new BindDate(false,6);
                    LinechartView chartviewDown = getViewChart(innerDownList,
                            mContext.getString(R.string.acceptance_ac_net_down),
                            mContext.getString(R.string.acceptance_ac_net_speed), limitsDown,
                            innerDowndate);// 下载图
                    chartviewDown.setYvalueMate(true);
                    if (vSize >= 2) {
                        mLayoutDetail_inner.addView(chartviewDown.getView(), mLayoutParams);
                    }

                    int innerDelayAllInt;
                    int innerDelayAvgInt;

                    innerPingList = new ArrayList<>(16);
                    vSize = innerPingHistory.size();
                    innerDelayAllInt = 0;
                    for (int i = 0; i < vSize; i++) {
                        innerDelayAllInt += MathUtils.floatToInt(MathUtils.toFloat(innerPingHistory.get(i)
                                        .getResult()));
                        innerPingList.add(MathUtils.floatToInt(MathUtils.toFloat(innerPingHistory
                                .get(i).getResult())));
                    }
                    // The truncating int average here feeds both handleInnerDelayScore and the
                    // delay text below.
                    innerDelayAvgInt = innerDelayAllInt / vSize;
                    limitsDelay = new ArrayList<>(16);
                    limitsDelay.add(MathUtils.intToFloat(settingHistory.getInnerPingMin()));
                    limitsDelay.add(MathUtils.intToFloat(settingHistory.getInnerPingMax()));
                    innerPing = new BindDate(true,7);

                    LinechartView linechartViewDelay = getViewChart(innerPingList,
                            mContext.getString(R.string.acceptance_ac_delay_time),
                            mContext.getString(R.string.acceptance_ac_delay_time_lengend),
                            limitsDelay, innerPing);

                    if (vSize >= 2) {
                        mLayoutDetail_inner.addView(linechartViewDelay.getView(), mLayoutParams);
                    }

                    // Internal results are scored with separate ScoreUtil functions, so the same
                    // speed can score differently here than in the external section.
                    int upscore = ScoreUtil.handleInnnerUpLoad(innerUpAvg);
                    int downscore = ScoreUtil.handleInnerDownLoad(innerDownloadAvg);
                    int pingscore = ScoreUtil.handleInnerDelayScore(innerDelayAvgInt);
                    // The integer mean of the three metric scores: 100, 85 and 40 give 225 / 3 =
                    // 75.
                    innerScore = MathUtils.truncateToInt((upscore + downscore + pingscore) / 3);
                    TestResultBean resultBean = getAdvice(innerScore);
                    if (upscore >= 85) {
                        imgInnerUp.setImageResource(R.mipmap.up1);
                        txtInnerUp.setTextColor(mGreenColor);
                    } else if (upscore >= 70) {
                        imgInnerUp.setImageResource(R.mipmap.middle_up);
                        txtInnerUp.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                    } else {
                        imgInnerUp.setImageResource(R.mipmap.red_up);
                        // The lowest band here uses the mRedColor resource, not Color.RED as in
                        // showInter.
                        txtInnerUp.setTextColor(mRedColor);
                    }
                    if (downscore >= 85) {
                        imgInnerDown.setImageResource(R.mipmap.down1);
                        txtInnerDown.setTextColor(mGreenColor);
                    } else if (downscore >= 70) {
                        imgInnerDown.setImageResource(R.mipmap.middle_down);
                        txtInnerDown.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                    } else {
                        imgInnerDown.setImageResource(R.mipmap.red_down);
                        txtInnerDown.setTextColor(mRedColor);
                    }
                    if (pingscore >= 85) {
                        delayInner.setTextColor(mGreenColor);
                    } else if (pingscore >= 70) {
                        // The middle delay band uses Color.YELLOW, while the speed texts in the
                        // middle band use the yellow1 resource.
                        delayInner.setTextColor(Color.YELLOW);
                    } else {
                        delayInner.setTextColor(mRedColor);
                    }
                    // This text is overwritten by the handleScoreView call right after it.
                    TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
                    txtScore.setTextColor(resultBean.getTestColor());
                    txtScore.setText(innerScore + mContext.getString(R.string.acceptance_ac_score));
                    handleScoreView(innerScore, scoreView,
                            mContext.getString(R.string.acceptance_export_suggest_innernet),
                            mInnerImg);

                    // Shown with Java's default double formatting plus a "Mbps" suffix, for
                    // example "48.75Mbps".
                    txtInnerUp.setText(innerUpAvg + "Mbps");
                    txtInnerDown.setText(innerDownloadAvg + "Mbps");
                    delayInner.setText(MathUtils.formatNumber(
                            MathUtils.intToDouble(innerDelayAvgInt), "0")
                            + "ms");
                    mInnerTxt.setTextColor(resultBean.getTestColor());
                    mInnerTxt.setText(resultBean.getAdvice());
                } else {
                    // Hidden when any of the three internal series is empty.
                    export_inner.setVisibility(View.GONE);
                }
            } else {
                export_inner.setVisibility(View.GONE);
            }


        } else {
            // A failed internal test stores 0 and fills the failure container.
            innerScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorView(mInnerImg, mSeeDetail, mLayoutDetail_inner, failString);
        }
    }

    /**
     * 网页更新页面信息
     *
     */
    private void showWeb() {
        ImageView mWebImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_webpage);
        TextView mWebTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_webpage);
        // The URL is read before branching because both the success path and the failure view show
        // it in parentheses.
        String webUrl = settingHistory.getWebSiteUrl();
        if (historyTitle.getWebConnectTpye() == 1) {
            WebConnectDao webDao = new WebConnectDao(mContext);
            List<WebConnectHistory> webList = webDao.getListByTitle(historyTitle);
            if (webList != null && webList.size() > 0) {
                // The connect times are longs, so the running sum is a long as well.
                int vSize;
                View scoreView;
                long allSsize;
                TestResultBean resultBean;
                List<Float> limits;
                ViewGroup.LayoutParams mLayoutParams;
                BindDate date;

                scoreView = mView.findViewById(R.id.layout_score_webtest);
                vSize = webList.size();
                allSsize = 0;
                List<Long> allSsizeList = new ArrayList<>(16);
                // Each connect time is added to the sum and to the list the chart plots.
                for (int i = 0; i < vSize; i++) {
                    allSsize += webList.get(i).getConnectTime();
                    allSsizeList.add(webList.get(i).getConnectTime());
                }
                // The long average truncates before conversion to int: 100 and 101 ms give 201 / 2
                // = 100 as the scoring input.
                webScore = ScoreUtil.handleWbeSiteLoadScore(MathUtils.longToInt
                        ((allSsize / vSize)));
                handleScoreView(webScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_webtest), mWebImg);

                limits = new ArrayList<>(16);
                // The web limits come from the saved settings and are passed as minimum and then
                // maximum.
                limits.add(MathUtils.intToFloat(settingHistory.getWebConnectMin()));
                limits.add(MathUtils.intToFloat(settingHistory.getWebConnectMax()));
                date = new BindDate(true,1);
                LinechartView linechartView = getViewChart(allSsizeList,
                        mContext.getString(R.string.acceptance_ac_load_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);


                // The URL label sits inside the score view and is made visible only on this
                // success path.
                TextView txtUrl = (TextView) scoreView.findViewById(R.id.txt_url);
                txtUrl.setVisibility(View.VISIBLE);
                txtUrl.setText("(" + webUrl + ")");
                resultBean = getAdvice(webScore);
                mWebTxt.setTextColor(resultBean.getTestColor());
                
                // The displayed average is parsed back from the chart's average string rather than
                // taken from the long sum, so for 100 and 101 ms the score uses 100 while the
                // chart average is 100.5.
                double showAvg = Double.valueOf(linechartView.getAvr());
                // The text is the average formatted with the "0" pattern, the millisecond unit, a
                // space and the band advice.
                mWebTxt.setText(MathUtils.formatNumber(Double.valueOf(showAvg), "0") + mContext.getString(R.string.acceptance_ac_ms) + " " + resultBean.getAdvice());

                mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                // The chart is attached only when LinechartView reports it should be shown.
                if (linechartView.isNeedShow()) {
                    mLayoutDetail_web.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // A successful web test with no stored rows hides the section.
                export_web.setVisibility(View.GONE);
            }
        } else {
            webScore = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_webtest);
            // The web failure view also shows the configured URL inside the failure container.
            showWebErrorView(mWebImg, mWebTxt, mLayoutDetail_web, failString, webUrl);
        }
    }

    /**
     * 关联时间更新页面信息
     *
     */
    private void showApRelate() {

        ImageView mApImg = (ImageView) mView.findViewById(R.id.acceptancereport_complete_relatedtime);
        TextView mApTxt = (TextView) mView.findViewById(R.id.acceptancereport_tv_relatedtime);
        // Same structure as showWeb, with AP association times from ApRelateDao.
        if (historyTitle.getApRelateTpye() == 1) {
            ApRelateDao apDao = new ApRelateDao(mContext);
            List<ApRelateHistory> apList = apDao.getListByTitle(historyTitle);
            if (apList != null && apList.size() > 0) {
                int vSize;
                View scoreView;
                long allSsize;
                List<Float> limits;
                TestResultBean resultBean;
                ViewGroup.LayoutParams mLayoutParams;
                BindDate date;

                scoreView = mView.findViewById(R.id.layout_score_connect);
                vSize = apList.size();
                allSsize = 0;
                // Each association time is summed as a long and kept for the chart.
                List<Long> allSsizeList = new ArrayList<>(16);
                for (int i = 0; i < vSize; i++) {
                    allSsize += apList.get(i).getRelateTime();
                    allSsizeList.add(apList.get(i).getRelateTime());
                }
                // Long division truncates, for example 250, 300 and 301 ms give 851 / 3 = 283.
                long avg = (allSsize / vSize);
                // The average goes through longToInt and the same ScoreUtil scoring function the
                // web section uses.
                relateSocre = ScoreUtil.handleWbeSiteLoadScore(MathUtils.longToInt(avg));
                handleScoreView(relateSocre, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_apconnect), mApImg);

                limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(settingHistory.getApRelateMin()));
                limits.add(MathUtils.intToFloat(settingHistory.getApRelateMax()));
                // The association-time limits from the settings go to this chart in min-then-max
                // order.
                date = new BindDate(true,4);
                LinechartView linechartView = getViewChart(allSsizeList,
                        mContext.getString(R.string.acceptance_ac_connect_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);


                resultBean = getAdvice(relateSocre);
                mApTxt.setTextColor(resultBean.getTestColor());
                
                // As in showWeb, the text takes its average from the chart's average string, not
                // from the truncated value used for scoring.
                double showAvg = Double.valueOf(linechartView.getAvr());
                // Unlike the web text, a comma rather than a space separates the time from the
                // advice.
                mApTxt.setText(   MathUtils.formatNumber(Double.valueOf(showAvg), "0")  + mContext.getString(R.string.acceptance_ac_ms)+","
                      + resultBean.getAdvice());

                mLayoutParams = new ViewGroup.LayoutParams(-1, -1);
                // The association chart is added only when the chart says it should be shown.
                if (linechartView.isNeedShow()) {
                    mLayoutDetail_ApRelate.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // No stored rows for a completed association test hides the section.
                export_ApRelate.setVisibility(View.GONE);
            }
        } else {
            // The failed case stores 0 and uses the plain error view without a URL.
            relateSocre = 0;
            String failString = mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorView(mApImg, mApTxt, mLayoutDetail_ApRelate, failString);
        }

    }

    /**
     * 安全更新界面信息
     *
     */
    private void showEncrypt() {
        ImageView mEncryptImg = (ImageView) mView.findViewById(R.id.img_net_save);
        TextView mEncryptTxt = (TextView) mView.findViewById(R.id.txt_encrypt);
        // With no stored encryption description the section is hidden, even though initEncrypt had
        // already made it visible for a nonzero type.
        if (NetworkStrings.isNullOrEmpty(historyTitle.getEncryption())) {
            export_encrypt.setVisibility(View.GONE);
        } else {
            // Type 1 means encrypted and gets the success icon, green text and the safe label; any
            // other nonzero type gets the fail icon, red text and the not-safe label.
            if (historyTitle.getEncryptionTpye() == 1) {
                mEncryptImg.setImageResource(R.mipmap.face_success);
                mEncryptTxt.setTextColor(mGreenColor);
                mEncryptTxt.setText(mContext.getResources().getString(
                        R.string.acceptance_ac_safe)
                        + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasencrypt));

            } else {
                mEncryptImg.setImageResource(R.mipmap.face_fail);
                mEncryptTxt.setTextColor(mRedColor);
                mEncryptTxt.setText(mContext.getResources().getString(
                        R.string.acceptance_ac_not_safe)
                        + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasnot_encrypt));
            }
            // The stored encryption description is shown as it stands, whichever branch was taken
            // above.
            TextView txtEncryptIssafe = (TextView) mView.findViewById(R.id.txt_encrypt_issafe);
            txtEncryptIssafe.setText(historyTitle.getEncryption());
        }

    }

    /**
     * 返回展示图
     *
     * @param list 数据源
     * @param title 图名
     * @param yTitle y轴标题
     * @param limits 上下限
     * @param bindate 图表类型
     * @return 图形控件
     */
    private <T> LinechartView getViewChart(final List<T> list, final String title, final String yTitle,
            final List<Float> limits, final BindDate bindate) {
        // Builds one line chart from any list whose elements print as numbers. X labels are
        // 1-based sample numbers, and the chart's average is set from the parsed values.
        LinechartView linechartView = null;
        try {
            // Labels run from "1" to the list size, so three samples are labelled "1", "2" and
            // "3".
            ArrayList<String> xTempValues = new ArrayList<>(16);// x轴端数值
            ArrayList<Entry> yTempValues = new ArrayList<>(16);// y轴数据
            float total = 0;
            int sizeList = list.size();
            for (int i = 0; i < sizeList; i++) {
                xTempValues.add("" + (i + 1));
                // Each element is turned into a string and parsed as a float, which accepts the
                // Integer, Long and Double lists the callers pass: 30 becomes 30.0, 1500 becomes
                // 1500.0 and 12.5 becomes 12.5. The entry's x index is i and its attached data is
                // an empty string.
                Entry tempEntry = new Entry(Float.valueOf("" + list.get(i)), i, "");
                yTempValues.add(tempEntry);
                // 统计总数用于计算平均数
                total += Float.valueOf("" + list.get(i));
            }
            // The chart is created only after every value has parsed, so when a
            // NumberFormatException is thrown the method logs and returns null.
            linechartView = new LinechartView(mContext, xTempValues, yTempValues, limits, bindate);
            linechartView.setTitle(title);// 设置标题
            // The x-axis point count is the list size, matching the number of labels and entries
            // built above.
            linechartView.setSize(sizeList);// 设置x轴点数
            linechartView.setYTitle(yTitle);// 设置y轴标题
            // An empty list gets "0.0" as its average, which avoids dividing by a size of zero.
            if (list.isEmpty()) {
                linechartView.setAvr("0.0");
            } else {
                // The float total and the count go to MathUtils.divide2, and its result is stored
                // as a string that showWeb and showApRelate parse back with Double.valueOf.
                linechartView.setAvr(String.valueOf(MathUtils.divide2(total, sizeList))); // 计算返回均值
            }
        } catch (NumberFormatException e) {
            FileLogger.getInstance().log("debug", "getViewChartError");
        }
        return linechartView;
    }

    /**
     * 处理评分区域
     *
     * @param score 分数
     */
    private void handleScoreView(final int score, final View scoreView, final String suggest,
            final ImageView testImg) {
        // Uses the same thresholds as getAdvice and showComments, so a section's icon and its
        // advice always fall in the same band.
        int color;
        if (score >= 85) {
            testImg.setImageResource(R.mipmap.face_success);
            color = mGreenColor;
        } else if (score < 85 && score >= 70) {
            testImg.setImageResource(R.mipmap.acceptance_middle_icon);
            // The middle band reads yellow1 through Resources.getColor directly, while getAdvice
            // reads the same resource through ResourceUtil.
            color = mContext.getResources().getColor(R.color.yellow1);
        } else {
            testImg.setImageResource(R.mipmap.face_fail);
            color = mRedColor;
        }
        TextView txtScore = (TextView) scoreView.findViewById(R.id.txt_score);
        TextView txtScoreDetail = (TextView) scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color);
        // The score is written as an integer followed by the localized score unit, for example 82
        // with the unit string.
        txtScore.setText(MathUtils.truncateToInt(score)
                + mContext.getResources().getString(R.string.acceptance_ac_score));
        // The suggestion is made visible only for scores below 60, so 60 to 69 gets the red band
        // but no suggestion text; for higher scores the detail view keeps the visibility set in
        // the layout.
        if (score < 60) {

            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        // The icon is made visible last, after the resource for its band has been set.
        testImg.setVisibility(View.VISIBLE);
    }

    /**
     * 获取结果建议
     *
     * @param score 分数
     * @return 测试结果
     */
    private TestResultBean getAdvice(final int score) {
        // Maps a score to advice text and color using the same three bands: 85 and up, 70 to 84,
        // and everything below 70.
        String advice;
        int testColor;
        if (score >= 85) {
            advice = mContext.getResources().getString(R.string.acceptance_score_100_90);
            testColor = mGreenColor;
        } else if (score < 85 && score >= 70) {
            advice = mContext.getResources().getString(R.string.acceptance_score_89_80);
            testColor = ResourceUtil.getColor(R.color.yellow1, mContext);
        } else {
            advice = mContext.getResources().getString(R.string.acceptance_score_79_0);
            testColor = mRedColor;
        }
        // The returned bean pairs the advice with its color, and callers apply both to their own
        // text views.
        return new TestResultBean(advice, testColor);
    }

    /**
     * 显示错误评分区域
     */
    private void showErrorView(final ImageView testImg, final TextView txtItem,
            final View layoutFailure, final String failString) {
        // The failure icon is forced visible, because on the success path the icon only becomes
        // visible through handleScoreView.
        testImg.setImageResource(R.mipmap.face_fail);
        testImg.setVisibility(View.VISIBLE);
        // txt_fail is looked up inside the given failure container, so that container must come
        // from the initX method's failure branch.
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        // The item text gets the generic failure label in red, and the section-specific message
        // goes into txt_fail.
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
    }

    /**
     * 显示网页错误评分区域
     */
    private void showWebErrorView(final ImageView testImg, final TextView txtItem,
            final View layoutFailure, final String failString, final String url) {
        // Repeats the steps of showErrorView and then adds the URL label inside the failure
        // container.
        testImg.setImageResource(R.mipmap.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);

        // The URL appears in parentheses, matching the format on the web success path.
        TextView txtUrl = (TextView) layoutFailure.findViewById(R.id.txt_small_title);
        txtUrl.setVisibility(View.VISIBLE);
        txtUrl.setText("(" + url + ")");

    }
}

/*
 * Builds the report view for one stored acceptance test run and fills it from the local history
 * database. The constructor inflates the layout, wires the section headers to this listener and
 * loads the run's settings record. Only when that record exists does init() run each per-item init
 * method. Each one reads the item's type flag from the history title (0 hides the item, 1 is
 * success, any other value is failure), picks the matching detail container and calls a show
 * method. The show method queries a DAO, averages the samples, scores them with ScoreUtil, colors
 * icons and text through getAdvice and handleScoreView, and adds charts built by getViewChart.
 * Header clicks later toggle the detail containers chosen during init, and the overall score shown
 * comes from the title record rather than from the item scores computed here.
 */
package com.huawei.acceptance.module.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Serves as the single click listener for all nine section header rows and tells them apart by
 * view id in onClick. The lint suppression covers the null-parent inflate in initViews.
 */
@SuppressLint({"InflateParams", "UseSparseArrays"}) public class SingleHistorytView implements View.OnClickListener {
    // Expanded state of each section's detail container. All start false, so the first tap on a
    // header expands it and the next tap collapses it again.
    private boolean showPingDetail = false;
    private boolean showStrengthDetail = false;
    private boolean showSameDetail = false;
    private boolean showAdjectDetail = false;
    private boolean showInterDetail = false;
    private boolean showInnerDetail = false;
    private boolean showWebDetail = false;
    private boolean showApRelateDetail = false;
    private boolean showEncryptDetail = false;

    // Clickable header rows, one per test item, whose ids onClick compares against.
    private RelativeLayout pingTitle;
    private RelativeLayout strengthTitle;
    private RelativeLayout sameTitle;
    private RelativeLayout adjectTitle;
    private RelativeLayout interTitle;
    private RelativeLayout innerTitle;
    private RelativeLayout webTitle;
    private RelativeLayout apRelateTitle;
    private RelativeLayout encryptTitle;

    // Arrow icons in the headers, switched between the up and down images when a section expands
    // or collapses.
    private ImageView ivPingOpen;
    private ImageView ivStrengthOpen;
    private ImageView ivSameOpen;
    private ImageView ivAdjectOpen;
    private ImageView ivInterOpen;
    private ImageView ivInnerOpen;
    private ImageView ivWebOpen;
    private ImageView ivApRelateOpen;
    private ImageView ivEncryptOpen;

    // Whole-section containers, set to GONE when the item was not tested or has no stored samples.
    // The ping section uses acceptancereportPing for the same job.
    private LinearLayout exportStrength;
    private LinearLayout exportSame;
    private LinearLayout exportAdject;
    private LinearLayout exportInter;
    private LinearLayout exportInner;
    private LinearLayout exportWeb;
    private LinearLayout exportApRelate;
    private LinearLayout exportEncrypt;

    // Detail containers assigned in the init methods to either the success layout or the failure
    // layout, depending on the item's type flag. Each stays null for an item whose type flag is 0.
    private LinearLayout mLayoutPingDetail;
    private LinearLayout mLayoutStrengthDetail;
    private LinearLayout mLayoutSameDetail;
    private LinearLayout mLayoutAdjectDetail;
    private LinearLayout mLayoutInterDetail;
    private LinearLayout mLayoutInnerDetail;
    private LinearLayout mLayoutWebDetail;
    private LinearLayout mLayoutApRelateDetail;
    private LinearLayout mLayoutEncryptDetail;

    // Whole ping section container, hidden when ping was not tested or returned no samples.
    private LinearLayout acceptancereportPing;
    private Context mContext;
    private View mView;
    // Overall score copied from the title record in init and read by showComments, so it must be
    // set before that call.
    private int totalScore;
    // Combined scores for the intranet and internet sections, each the integer mean of three
    // sub-scores, or 0 after a failed run.
    private int innerScore;
    private int interScore;

    private TextView acceptanceTimeTxt;
    private TextView relatedSsidTxt;
    private TextView acceptancereportBssidTxt;
    private TextView commentsTxt;
    private ProgressView progressView;

    // Title record of the run being shown. It supplies time, SSID, BSSID, per-item type flags,
    // ping loss, encryption text and total score, and it is also the key passed to every DAO
    // query.
    private SingleHistoryTitle historyTitle;
    // Settings saved with the run. Their min/max values become the limits lists handed to the
    // charts, and the web test URL and the neighbour-count values come from here too.
    private SettingsHistory settingHistory;
    private SettingDao settingDao;

    // Per-item scores set by the show methods and reset to 0 when an item's type flag marks a
    // failure.
    private int strengthScore;
    private int sameScore;
    private int adjectScore;
    private int webScore;
    private int relateSocre;

    // Green and red colors resolved once in initViews and reused for every good or bad band.
    private int mGreenColor;
    private int mRedColor;

    // The order matters: initViews must come first, because init and every show method write into
    // the views and colors it looks up. When no settings record is found, the view keeps its
    // layout defaults and onClick ignores taps.
    public SingleHistorytView(Context context, SingleHistoryTitle historyTitle) {
        this.mContext = context;
        this.historyTitle = historyTitle;
        initViews();
        settingDao = new SettingDao(mContext);
        settingHistory = settingDao.querySettingListById(historyTitle);
        if (settingHistory != null) {
            init();
        }
    }

    // Returns the inflated root for the caller to attach. It exists even when no settings record
    // was found and the report was left unfilled.
    public View getAcceptView() {
        return mView;
    }

    // Looks up every header, arrow and section container once and registers this object on each
    // header row. The detail containers are not looked up here, because which one applies depends
    // on the run's type flags.
    private void initViews() {
        mGreenColor = ResourceUtil.getColor(R.color.green_accept, mContext);
        mRedColor = ResourceUtil.getColor(R.color.red, mContext);
        // Inflated with a null parent, so the XML root's layout parameters are not applied here.
        // The caller decides them when it attaches the view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_single_history, null);

        acceptanceTimeTxt = (TextView)mView.findViewById(R.id.acceptancereport_time);
        relatedSsidTxt = (TextView)mView.findViewById(R.id.acceptancereport_ssid);
        acceptancereportBssidTxt = (TextView)mView.findViewById(R.id.acceptancereport_bssid);
        progressView = (ProgressView)mView.findViewById(R.id.acceptance_history_progress);
        commentsTxt = (TextView)mView.findViewById(R.id.acceptance_history_comments);
        acceptancereportPing = (LinearLayout)mView.findViewById(R.id.acceptancereport_ping);
        pingTitle = (RelativeLayout)mView.findViewById(R.id.rl_ping);
        pingTitle.setOnClickListener(this);
        ivPingOpen = (ImageView)mView.findViewById(R.id.iv_ping_open);
        exportStrength = (LinearLayout)mView.findViewById(R.id.acceptancereport_signal);
        strengthTitle = (RelativeLayout)mView.findViewById(R.id.rl_signal);
        strengthTitle.setOnClickListener(this);
        ivStrengthOpen = (ImageView)mView.findViewById(R.id.iv_singnal_open);
        exportSame = (LinearLayout)mView.findViewById(R.id.acceptancereport_samefrequency);
        sameTitle = (RelativeLayout)mView.findViewById(R.id.rl_same_fre);
        sameTitle.setOnClickListener(this);
        ivSameOpen = (ImageView)mView.findViewById(R.id.iv_samefrequency_open);
        exportAdject = (LinearLayout)mView.findViewById(R.id.acceptancereport_adjacentfrequency);
        adjectTitle = (RelativeLayout)mView.findViewById(R.id.rl_adjacent_fre);
        adjectTitle.setOnClickListener(this);
        ivAdjectOpen = (ImageView)mView.findViewById(R.id.iv_adjacentfrequency_open);
        exportInter = (LinearLayout)mView.findViewById(R.id.acceptancereport_net_out);
        interTitle = (RelativeLayout)mView.findViewById(R.id.rl_net_out);
        interTitle.setOnClickListener(this);
        ivInterOpen = (ImageView)mView.findViewById(R.id.iv_net_out_open);
        exportInner = (LinearLayout)mView.findViewById(R.id.acceptancereport_net_in);
        innerTitle = (RelativeLayout)mView.findViewById(R.id.rl_net_in);
        innerTitle.setOnClickListener(this);
        ivInnerOpen = (ImageView)mView.findViewById(R.id.iv_net_in_open);
        exportWeb = (LinearLayout)mView.findViewById(R.id.acceptancereport_webpage);
        webTitle = (RelativeLayout)mView.findViewById(R.id.rl_webpage);
        webTitle.setOnClickListener(this);
        ivWebOpen = (ImageView)mView.findViewById(R.id.iv_web_page_open);
        exportApRelate = (LinearLayout)mView.findViewById(R.id.acceptancereport_relatedtime);
        apRelateTitle = (RelativeLayout)mView.findViewById(R.id.rl_relate);
        apRelateTitle.setOnClickListener(this);
        ivApRelateOpen = (ImageView)mView.findViewById(R.id.iv_relatedtime_open);
        exportEncrypt = (LinearLayout)mView.findViewById(R.id.acceptancereport_encrypt);
        encryptTitle = (RelativeLayout)mView.findViewById(R.id.rl_encrypt);
        encryptTitle.setOnClickListener(this);
        ivEncryptOpen = (ImageView)mView.findViewById(R.id.iv_net_save_open);
    }

    // Fills every section in a fixed order, then the overall score ring and the comment.
    // showComments has to come after the totalScore assignment, because it branches on that field.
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
        totalScore = historyTitle.getTotalScore();
        progressView.setScore(totalScore);
        showComments();
    }

    private void initStatus() {
        // Formats the stored epoch milliseconds with a 24-hour year.month.day hour:minute:second
        // pattern.
        acceptanceTimeTxt.setText(DateUtils.formatMillis(historyTitle.getTime(), "yyyy.MM.dd HH:mm:ss"));
        relatedSsidTxt.setText(historyTitle.getSsid());
        acceptancereportBssidTxt.setText(historyTitle.getBssid());
    }

    // Picks one of three summary strings by overall score: 85 and up, 70 to 84, below 70. For
    // example, a score of 84 takes the middle string and a score of 69 takes the last.
    private void showComments() {
        if (totalScore >= 85) {
            commentsTxt.setText(
                mContext.getResources().getString(R.string.acceptance_total_90));
        } else if (totalScore >= 70 && totalScore < 85) {
            commentsTxt
                .setText(mContext.getResources().getString(R.string.acceptance_total_60_90));
        } else {
            commentsTxt.setText(mContext.getResources().getString(R.string.acceptance_total_60));
        }
    }

    // A ping type flag of 1 uses the detail layout, and any other non-zero value uses the failure
    // layout. showPingLayout then fills whichever one was chosen.
    private void initPing() {
        if (historyTitle.getPingTpye() == 0) {//判断项目是否参测
            acceptancereportPing.setVisibility(View.GONE);
        } else {
            acceptancereportPing.setVisibility(View.VISIBLE);
            if (historyTitle.getPingTpye() == 1) {//判断是否成功
                mLayoutPingDetail = (LinearLayout)mView.findViewById(R.id.layout_detail_ping);
            } else {
                mLayoutPingDetail = (LinearLayout)mView.findViewById(R.id.layout_pingfailure);
            }
            showPingLayout();
        }
    }

    // Chooses the signal strength detail or failure container from the strength type flag before
    // showStrengthLayout fills it.
    private void initStrength() {
        if (historyTitle.getStrengthTpye() == 0) {      //判断项目是否参测
            exportStrength.setVisibility(View.GONE);
        } else {
            exportStrength.setVisibility(View.VISIBLE);
            if (historyTitle.getStrengthTpye() == 1) {      //判断是否成功
                mLayoutStrengthDetail = (LinearLayout)mView.findViewById(R.id.layout_strength_detail);
            } else {
                mLayoutStrengthDetail = (LinearLayout)mView.findViewById(R.id.layout_signalfailure);
            }
            showStrengthLayout();
        }
    }

    // Chooses the co-channel detail or failure container from the same-frequency type flag before
    // showSameLayout fills it.
    private void initSame() {
        if (historyTitle.getSameTpye() == 0) {      //判断项目是否参测
            exportSame.setVisibility(View.GONE);
        } else {
            exportSame.setVisibility(View.VISIBLE);
            if (historyTitle.getSameTpye() == 1) {        //判断是否成功
                mLayoutSameDetail = (LinearLayout)mView.findViewById(R.id.layout_detail_samefrequency);
            } else {
                mLayoutSameDetail = (LinearLayout)mView.findViewById(R.id.layout_frequency_same_failure);
            }
            showSameLayout();
        }
    }

    // Chooses the adjacent-channel detail or failure container from the adjacent type flag, then
    // calls showAdjacent.
    private void initAdject() {
        if (historyTitle.getAdjacentTpye() == 0) {  //判断项目是否参测
            exportAdject.setVisibility(View.GONE);
        } else {
            exportAdject.setVisibility(View.VISIBLE);
            if (historyTitle.getAdjacentTpye() == 1) {    //判断是否成功
                mLayoutAdjectDetail = (LinearLayout)mView
                    .findViewById(R.id.layout_detail_adjancentfrequency);
            } else {
                mLayoutAdjectDetail = (LinearLayout)mView.findViewById(R.id.layout_frequency_adjfailure);
            }
            showAdjacent();
        }
    }

    // Chooses the internet detail or failure container from the internet type flag before
    // showInter fills it.
    private void initInter() {
        if (historyTitle.getInterTpye() == 0) {                        //判断项目是否参测
            exportInter.setVisibility(View.GONE);
        } else {
            exportInter.setVisibility(View.VISIBLE);
            if (historyTitle.getInterTpye() == 1) {                   //判断是否成功
                mLayoutInterDetail = (LinearLayout)mView.findViewById(R.id.layout_detail_outnet);
            } else {
                mLayoutInterDetail = (LinearLayout)mView.findViewById(R.id.layout_internetfailure);
            }
            showInter();
        }
    }

    // Chooses the intranet detail or failure container from the inner type flag before showInner
    // fills it.
    private void initInner() {
        if (historyTitle.getInnerTpye() == 0) {            //判断项目是否参测
            exportInner.setVisibility(View.GONE);
        } else {
            exportInner.setVisibility(View.VISIBLE);
            if (historyTitle.getInnerTpye() == 1) {       //判断是否成功
                mLayoutInnerDetail = (LinearLayout)mView.findViewById(R.id.layout_detail_innernet);
            } else {
                mLayoutInnerDetail = (LinearLayout)mView.findViewById(R.id.layout_innernetfailure);
            }
            showInner();
        }
    }

    // Chooses the web-load detail or failure container from the web type flag before showWeb fills
    // it.
    private void initWeb() {
        if (historyTitle.getWebConnectTpye() == 0) {            //判断项目是否参测
            exportWeb.setVisibility(View.GONE);
        } else {
            exportWeb.setVisibility(View.VISIBLE);
            if (historyTitle.getWebConnectTpye() == 1) {       //判断是否成功
                mLayoutWebDetail = (LinearLayout)mView.findViewById(R.id.layout_webtest_detail);
            } else {
                mLayoutWebDetail = (LinearLayout)mView.findViewById(R.id.layout_webfailure);
            }
            showWeb();
        }
    }

    // Chooses the AP association chart container or failure container from the AP relate type flag
    // before showApRelate fills it.
    private void initApRelate() {
        if (historyTitle.getApRelateTpye() == 0) {            //判断项目是否参测
            exportApRelate.setVisibility(View.GONE);
        } else {
            exportApRelate.setVisibility(View.VISIBLE);
            if (historyTitle.getApRelateTpye() == 1) {       //判断是否成功
                mLayoutApRelateDetail = (LinearLayout)mView.findViewById(R.id.layout_connetct_chart);
            } else {
                mLayoutApRelateDetail =
                    (LinearLayout)mView.findViewById(R.id.layout_apconnectfailure);
            }
            showApRelate();
        }
    }

    // Unlike the other items, encryption has a single detail container for every non-zero flag.
    // showEncrypt decides between the safe and unsafe texts.
    private void initEncrypt() {
        if (historyTitle.getEncryptionTpye() == 0) {            //判断项目是否参测
            exportEncrypt.setVisibility(View.GONE);
        } else {
            exportEncrypt.setVisibility(View.VISIBLE);
            mLayoutEncryptDetail = (LinearLayout)mView.findViewById(R.id.layout_detail_netsafe);
            showEncrypt();
        }
    }

    // On success, loads the ping samples, shows the average delay and the loss percentage, scores
    // both, and draws a delay chart. A success flag with no stored samples hides the whole ping
    // section. Any other flag shows the failure view.
    private void showPingLayout() {
        //Complete表示是否完成，Advice表示平均Ping时延
        ImageView mPingImg = (ImageView)mView.findViewById(R.id.acceptancereport_complete_ping);
        TextView mPingTxt = (TextView)mView.findViewById(R.id.acceptancereport_tv_ping);
        TextView mPingListText = (TextView)mView.findViewById(R.id.acceptancereport_tv_ping_lost);
        TextView mPingTotalAdvice = (TextView)mView.findViewById(R.id.acceptancereport_tv_ping_totalscore);

        if (historyTitle.getPingTpye() == 1) {
            PingDao pingDao = new PingDao(mContext);
            List<PingHistory> pingList = pingDao.getListByTitle(historyTitle);
            if (pingList != null && pingList.size() > 0) {
                // The settings' ping min and max become the two-element limits list for the delay
                // chart, min first and max second.
                int min = settingHistory.getPingMin();
                int max = settingHistory.getPingMax();
                LinearLayout mLayoutPingChart =
                    (LinearLayout)mView.findViewById(R.id.layout_chart_ping);
                View scoreView = mView.findViewById(R.id.layout_score_ping);
                RoundProgressBar roundProgressBar =
                    (RoundProgressBar)mView.findViewById(R.id.roundProgressBar);
                // Sums the delays as int while also collecting each delay for the chart, so both
                // come from one pass.
                int allPingDelay = 0;
                int size = pingList.size();
                List<Integer> pingDelayList = new ArrayList<>(16);
                for (int i = 0; i < size; i++) {
                    allPingDelay = allPingDelay + pingList.get(i).getPingDelay();
                    pingDelayList.add(pingList.get(i).getPingDelay());
                }
                //对ping的均值向下取整
                int pingAvg = allPingDelay / size;
                //显示ping的评分和ping失败率的评分
                int avgScore = ScoreUtil.handlePingDelayScore(pingAvg);
                // The stored loss value is scored on its own. Its advice bean sets the color of
                // the loss ring and the loss text.
                int pingLostScore = ScoreUtil.handlePingLostScore(historyTitle.getPingLost());
                TestResultBean pingLostBean = getAdvice(pingLostScore);
                // ping的平均时延的评分
                TestResultBean resultbean = getAdvice(avgScore);
                // The score box shows the integer mean of the delay and loss scores. For example,
                // 90 and 75 give 165 / 2 = 82, which lands in the yellow band.
                handleScoreView((avgScore + pingLostScore) / 2, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_ping), mPingImg);

                List<Float> limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(min));
                limits.add(MathUtils.intToFloat(max));
                BindDate date = new BindDate(true, 3);
                LinechartView linechartView = getViewChart(pingDelayList,
                    mContext.getString(R.string.acceptance_ac_delay_time),
                    mContext.getString(R.string.acceptance_ac_delay_time_lengend), limits, date);
                // The chart is added only when LinechartView reports it should be shown. It goes
                // into the dedicated ping chart container, not straight into the detail layout.
                if (linechartView.isNeedShow()) {
                    ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutPingChart.addView(linechartView.getView(), mLayoutParams);
                }
                // ping失败率的显示
                int progress = historyTitle.getPingLost();
                roundProgressBar.setProgress(progress);
                // The ring's background circle is light gray. The progress arc and its text take
                // the loss band color.
                roundProgressBar.setCricleColor(ResourceUtil.getColor(R.color.lightgray, mContext));
                roundProgressBar.setRoundProgressColor(pingLostBean.getTestColor());
                roundProgressBar.setTextColor(pingLostBean.getTestColor());
                roundProgressBar.invalidate();
                // ping的建议
                String mAvgPing = pingAvg + "ms,";
                mPingTxt.setTextColor(resultbean.getTestColor());
                mPingListText.setText(String.valueOf(historyTitle.getPingLost()) + "%,");
                mPingListText.setTextColor(pingLostBean.getTestColor());
                // Built from the same combined score as the score box, so the advice text and the
                // box color always fall in the same band.
                TestResultBean totalBean = getAdvice((pingLostScore + avgScore) / 2);
                mPingTotalAdvice.setText(totalBean.getAdvice());
                mPingTotalAdvice.setTextColor(totalBean.getTestColor());
                mPingTxt.setText(mAvgPing);
            } else {
                // A success flag with no samples hides the section instead of showing an empty
                // chart.
                acceptancereportPing.setVisibility(View.GONE);
            }
        } else {
            // The failure path puts the ping suggestion into the failure layout and marks the
            // delay advice text as failed.
            String failString = mContext.getString(R.string.acceptance_export_suggest_ping);
            showErrorView(mPingImg, mPingTotalAdvice, mLayoutPingDetail, failString);
        }
    }

    // On success, averages the stored signal strengths, scores the average and plots every sample.
    // An empty result hides the section, and a failure flag shows the error view.
    private void showStrengthLayout() {
        ImageView mStrengthImg =
            (ImageView)mView.findViewById(R.id.acceptancereport_complete_signal);
        TextView mStrengthTxt = (TextView)mView.findViewById(R.id.acceptancereport_tv_signal);
        if (historyTitle.getStrengthTpye() == 1) {
            StrengthDao strengthDao = new StrengthDao(mContext);
            List<StrengthHistory> strengthList = strengthDao.getListByTitle(historyTitle);
            if (strengthList != null && strengthList.size() > 0) {
                View scoreView = mView.findViewById(R.id.layout_score_signal);
                int size = strengthList.size();
                int allStrength = 0;
                List<Integer> strengthListInt = new ArrayList<>(16);
                for (int i = 0; i < size; i++) {
                    allStrength = allStrength + strengthList.get(i).getStrength();
                    strengthListInt.add(strengthList.get(i).getStrength());
                }
                //计算强度的平均值
                int avg = allStrength / size;
                //对平均值进行评分
                strengthScore = ScoreUtil.handleSingStrenScore(avg);
                //给出建议
                TestResultBean resultBean = getAdvice(strengthScore);
                handleScoreView(strengthScore, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_signal), mStrengthImg);

                mStrengthTxt.setTextColor(resultBean.getTestColor());
                // Shows the average, then the dBm unit string, a comma and the advice, all in the
                // band color.
                mStrengthTxt.setText(avg + mContext.getResources().getString(
                    R.string.acceptance_rf_dBm) + "," + resultBean.getAdvice());

                //列表显示折线图
                List<Float> limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(settingHistory.getStrengthMin()));
                limits.add(MathUtils.intToFloat(settingHistory.getStrengthMax()));
                // This chart goes straight into the strength detail container, after the score box
                // has already been filled.
                BindDate date = new BindDate(true, 2);
                LinechartView linechartView =
                    getViewChart(strengthListInt, mContext.getString(R.string.acceptance_ac_db),
                        mContext.getString(R.string.acceptance_ac_dblengend), limits, date);
                ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutStrengthDetail.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                exportStrength.setVisibility(View.GONE);
            }
        } else {
            // A failed strength run leaves a score of 0 alongside the failure view.
            strengthScore = 0;
            String failString =
                mContext.getString(R.string.acceptance_export_suggest_signal);
            showErrorView(mStrengthImg, mStrengthTxt, mLayoutStrengthDetail, failString);
        }
    }

    // Shows co-channel interference: it averages the RSSI of neighbours heard on the tested
    // channel and charts every entry. The DAO is queried with 0 here, while the adjacent section
    // uses 1.
    private void showSameLayout() {
        ImageView mSameImg =
            (ImageView)mView.findViewById(R.id.acceptancereport_complete_samefrequency);
        TextView mSameTxt = (TextView)mView.findViewById(R.id.acceptancereport_tv_samefrequency);
        TextView txtSameDetail = (TextView)mView.findViewById(R.id.txtSameDetail);
        if (historyTitle.getSameTpye() == 1) {
            View scoreView = mView.findViewById(R.id.layout_score_samefrequency);
            SameAdjacentDao sameDao = new SameAdjacentDao(mContext);
            List<SameAdjacentHistory> sameHistory = sameDao.getListByTitle(historyTitle, 0);
            if (sameHistory != null && !sameHistory.isEmpty()) {
                int size = sameHistory.size();
                int allRssi = 0;
                List<Signal> signalList = new ArrayList<>(16);
                int num = 0;
                // Every entry, the tested AP included, goes into the chart list. Only entries
                // whose BSSID differs from the tested BSSID count toward the average. For example,
                // own -40 with others -70 and -80 gives num 2 and an average of -150 / 2 = -75.
                for (int i = 0; i < size; i++) {
                    if (!sameHistory.get(i).getBssid().equals(historyTitle.getBssid())) {
                        num++;
                        allRssi += sameHistory.get(i).getRssi();
                    }
                    Signal normalValue = new Signal();
                    normalValue.setBssid(sameHistory.get(i).getBssid());
                    normalValue.setChannel(sameHistory.get(i).getChannel());
                    normalValue.setRssi(sameHistory.get(i).getRssi());
                    normalValue.setSpectrum(sameHistory.get(i).getSpectrum());
                    normalValue.setSsid(sameHistory.get(i).getSsid());
                    signalList.add(normalValue);
                }

                int avgRssi;
                //没有其他BSSID的信号时，信号强度默认为-90
                if (num == 0) {
                    avgRssi = -90;
                } else {
                    avgRssi = allRssi / num;
                }
                //对同频干扰的平均值进行评分
                sameScore = ScoreUtil.handleSameFrequery(
                    MathUtils.truncateToInt(Double.valueOf(avgRssi)));
                //给出建议
                TestResultBean result = getAdvice(sameScore);
                String mAvgSameFrequency = avgRssi + mContext.getResources().getString(
                    R.string.acceptance_rf_dBm) + "," + result.getAdvice();
                mSameTxt.setTextColor(result.getTestColor());
                mSameTxt.setText(mAvgSameFrequency);
                handleScoreView(sameScore, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_frequency), mSameImg);
                // The chart receives every signal together with the settings' same-frequency count
                // value.
                WifiChartDetail wifiChart =
                    new WifiChartDetail(mContext, signalList, settingHistory.getSameFrequencyNum());
                ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutSameDetail.addView(wifiChart.getView(), mLayoutParams);
            } else {
                // With no stored entries, the item is shown as a pass: success face, green "none"
                // text and a score box of 100.
                mSameImg.setImageResource(R.mipmap.face_success);
                mSameTxt.setTextColor(mGreenColor);
                mSameTxt.setText(mContext.getResources().getString(R.string.acceptance_non));
                handleScoreView(100, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_frequency), mSameImg);
            }
        } else {
            // On failure, the error text goes to the detail text view, not to the average text
            // used on success.
            sameScore = 0;
            String failString =
                mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorView(mSameImg, txtSameDetail, mLayoutSameDetail, failString);
        }
    }

    // Mirrors showSameLayout for adjacent channels. It queries the DAO with 1, scores with the
    // adjacent-channel method and passes the adjacent count value to the chart.
    private void showAdjacent() {
        ImageView mAdjacentImg =
            (ImageView)mView.findViewById(R.id.acceptancereport_complete_adjacentfrequency);
        TextView mAdjacentTxt =
            (TextView)mView.findViewById(R.id.acceptancereport_tv_adjacentfrequency);
        TextView txtAdjDetail = (TextView)mView.findViewById(R.id.txtAdjDetail);
        if (historyTitle.getAdjacentTpye() == 1) {
            View scoreView = mView.findViewById(R.id.layout_score_adjfrequency);
            SameAdjacentDao adjacentDao = new SameAdjacentDao(mContext);
            List<SameAdjacentHistory> adjacentHistory =
                adjacentDao.getListByTitle(historyTitle, 1);
            if (adjacentHistory != null && !adjacentHistory.isEmpty()) {
                int size = adjacentHistory.size();
                int allRssi = 0;
                List<Signal> signalList = new ArrayList<>(16);
                int num = 0;
                // As in the co-channel section, the tested BSSID is charted but left out of the
                // average. When it is the only entry, the average falls back to -90.
                for (int i = 0; i < size; i++) {
                    if (!adjacentHistory.get(i).getBssid().equals(historyTitle.getBssid())) {
                        num++;
                        allRssi += adjacentHistory.get(i).getRssi();
                    }
                    Signal normalValue = new Signal();
                    normalValue.setBssid(adjacentHistory.get(i).getBssid());
                    normalValue.setChannel(adjacentHistory.get(i).getChannel());
                    normalValue.setRssi(adjacentHistory.get(i).getRssi());
                    normalValue.setSpectrum(adjacentHistory.get(i).getSpectrum());
                    normalValue.setSsid(adjacentHistory.get(i).getSsid());
                    signalList.add(normalValue);
                }

                int avgRssi;
                if (num == 0) {
                    avgRssi = -90;
                } else {
                    avgRssi = allRssi / num;
                }

                //对邻道干扰的RSSI进行评分
                adjectScore = ScoreUtil
                    .handleAduacentFrequery(MathUtils.truncateToInt(Double.valueOf(avgRssi)));
                TestResultBean result = getAdvice(adjectScore);
                String mAvgAdjacentFrequency = avgRssi + mContext.getResources().getString(
                    R.string.acceptance_rf_dBm) + "," + result.getAdvice();
                mAdjacentTxt.setTextColor(result.getTestColor());
                mAdjacentTxt.setText(mAvgAdjacentFrequency);
                handleScoreView(adjectScore, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentImg);
                WifiChartDetail wifiChart = new WifiChartDetail(mContext, signalList,
                    settingHistory.getAdjacentFrequencyNum());
                ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutAdjectDetail.addView(wifiChart.getView(), mLayoutParams);
            } else {
                // No adjacent entries means a pass shown with the "none" text and a score box of
                // 100.
                mAdjacentImg.setImageResource(R.mipmap.face_success);
                mAdjacentTxt.setTextColor(mGreenColor);
                mAdjacentTxt.setText(mContext.getResources().getString(R.string.acceptance_non));
                handleScoreView(100, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_frequency), mAdjacentImg);
            }
        } else {
            // A failed adjacent run leaves a score of 0 before the error view is shown.
            adjectScore = 0;
            String failString =
                mContext.getString(R.string.acceptance_export_suggest_frequency);
            showErrorView(mAdjacentImg, txtAdjDetail, mLayoutAdjectDetail,
                failString);
        }
    }

    // Shows internet throughput and latency. It issues three DAO queries with first argument 0 and
    // second argument 0, 1 and 2, which this method treats as upload, download and ping. All three
    // lists must be non-empty, or the whole section is hidden.
    private void showInter() {
        ImageView mInterImg = (ImageView)mView.findViewById(R.id.img_net_out);
        TextView mSeeDetail = (TextView)mView.findViewById(R.id.txt_see_detail_internet);
        TextView mInterTxt = (TextView)mView.findViewById(R.id.txt_adviceIntent);
        ImageView imgIntennetUp = (ImageView)mView.findViewById(R.id.intennetresult_up);
        ImageView imgIntennetLoad = (ImageView)mView.findViewById(R.id.intennetresult_load);
        TextView txtInterUp = (TextView)mView.findViewById(R.id.txt_intennetresult);
        TextView txtInterDown = (TextView)mView.findViewById(R.id.txt_intennetresult2);
        TextView delayInter = (TextView)mView.findViewById(R.id.txt_delayresult2);
        if (historyTitle.getInterTpye() == 1) {
            InterNetDao interDao = new InterNetDao(mContext);
            List<InterNetHistory> interUpHistory =
                interDao.getListByTitle(historyTitle, 0, 0);
            List<InterNetHistory> interDownHistory =
                interDao.getListByTitle(historyTitle, 0, 1);
            List<InterNetHistory> interPingHistory =
                interDao.getListByTitle(historyTitle, 0, 2);
            if (interUpHistory != null && interDownHistory != null && interPingHistory != null
                && interUpHistory.size() > 0 && interDownHistory.size() > 0
                && interPingHistory.size() > 0) {
                View scoreView = mView.findViewById(R.id.layout_score_net_out);
                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                //IntentNet,Up
                List<Double> interUpList = new ArrayList<>(16);
                // Collects the upload rates as doubles for the chart and sums them for the mean.
                int upSize = interUpHistory.size();
                double allUp = 0;
                for (int i = 0; i < upSize; i++) {
                    allUp = allUp + interUpHistory.get(i).getResult();
                    interUpList.add(interUpHistory.get(i).getResult());
                }
                //计算上传速率的平均值，保留两位小数
                double upAvg =
                        MathUtils.divideWithScale(allUp, MathUtils.intToDouble(upSize).doubleValue(), 2);

                List<Float> limitsUp = new ArrayList<>(16);
                limitsUp.add(MathUtils.intToFloat(settingHistory.getInterUpMin()));
                limitsUp.add(MathUtils.intToFloat(settingHistory.getInterUpMax()));

                BindDate intentUpdate = new BindDate(false, 8);
                LinechartView chartviewUp = getViewChart(interUpList,
                        mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsUp,
                        intentUpdate);
                chartviewUp.setYvalueMate(true);
                // Each internet chart is added only when its series has at least two samples. This
                // uses the sample count, not isNeedShow.
                if (upSize >= 2) {
                    mLayoutInterDetail.addView(chartviewUp.getView(), mLayoutParams);
                }

                //IntentNet,Down
                List<Double> interDownList = new ArrayList<>(16);
                // Download follows the same steps as upload, with its own limits from the
                // settings.
                int downSize = interDownHistory.size();
                double allDown = 0;
                for (int i = 0; i < downSize; i++) {
                    allDown = allDown + interDownHistory.get(i).getResult();
                    interDownList.add(interDownHistory.get(i).getResult());
                }
                double downAvg =
                        MathUtils.divideWithScale(allDown, MathUtils.intToDouble(downSize).doubleValue(), 2);

                List<Float> limitsDown = new ArrayList<>(16);
                limitsDown.add(MathUtils.intToFloat(settingHistory.getInterDownMin()));
                limitsDown.add(MathUtils.intToFloat(settingHistory.getInterDownMax()));

                BindDate intentDowndate = new BindDate(false, 9);
                LinechartView chartviewDown = getViewChart(interDownList,
                        mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsDown,
                        intentDowndate);
                chartviewDown.setYvalueMate(true);
                if (downSize >= 2) {
                    mLayoutInterDetail.addView(chartviewDown.getView(), mLayoutParams);
                }

                //IntentNet,Ping
                List<Integer> interPingList = new ArrayList<>(16);
                int pingSize = interPingHistory.size();
                int allPing = 0;
                // Each ping result is turned into a float and then an int before it is summed, so
                // the chart and the average both use the converted whole values.
                for (int i = 0; i < pingSize; i++) {
                    allPing +=
                            MathUtils.floatToInt(MathUtils.toFloat(interPingHistory.get(i).getResult()));
                    interPingList.add(MathUtils.floatToInt(
                            MathUtils.toFloat(interPingHistory.get(i).getResult())));
                }
                //计算平均ping的时延
                int pingAvg = allPing / pingSize;

                List<Float> limitsDelay = new ArrayList<>(16);
                limitsDelay.add(MathUtils.intToFloat(settingHistory.getInterPingMin()));
                limitsDelay.add(MathUtils.intToFloat(settingHistory.getInterPingMax()));

                BindDate intentPingdate = new BindDate(true, 10);
                LinechartView linechartViewDelay = getViewChart(interPingList,
                        mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limitsDelay,
                        intentPingdate);
                if (pingSize >= 2) {
                    mLayoutInterDetail.addView(linechartViewDelay.getView(), mLayoutParams);
                }

                //Ping,上传，下载评分
                int upscore = ScoreUtil.handleIntentUpLoad(upAvg);
                int downscore = ScoreUtil.handleIntentDownLoad(downAvg);
                int pingscore = ScoreUtil.handleIntentDelayScore(pingAvg);

                // The sum is divided as ints before truncation. For example, 90 + 80 + 60 = 230,
                // and 230 / 3 gives 76.
                interScore = MathUtils.truncateToInt((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(interScore);
                //上传数据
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

                //下载速度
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
                //Ping值
                if (pingscore >= 85) {
                    delayInter.setTextColor(mGreenColor);
                } else if (pingscore >= 70) {
                    delayInter.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                } else {
                    delayInter.setTextColor(Color.RED);
                }
                //总评分和评价
                TextView txtScore = (TextView)scoreView.findViewById(R.id.txt_score);
                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(interScore + mContext.getString(R.string.acceptance_ac_score));
                handleScoreView(interScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_internet),
                        mInterImg);

                //九宫图显示上传，下载，Ping值
                txtInterUp.setText(upAvg + "Mbps");
                txtInterDown.setText(downAvg + "Mbps");
                delayInter.setText(MathUtils.formatNumber(MathUtils.intToDouble(pingAvg), "0") + "ms");
                mInterTxt.setTextColor(resultBean.getTestColor());
                mInterTxt.setText(resultBean.getAdvice());
            } else {
                exportInter.setVisibility(View.GONE);
            }
        } else {
            // A failed internet run leaves a score of 0, and the error text goes to the see-detail
            // text view.
            interScore = 0;
            String failString =
                mContext.getString(R.string.acceptance_export_suggest_internet);
            showErrorView(mInterImg, mSeeDetail, mLayoutInterDetail, failString);
        }
    }

    // Mirrors showInter for the intranet. It queries with first argument 1 and uses the inner
    // ScoreUtil methods and the inner limits from the settings.
    private void showInner() {
        ImageView mInnerImg = (ImageView)mView.findViewById(R.id.img_net_in);
        TextView mSeeDetail = (TextView)mView.findViewById(R.id.txt_see_detail_innernet);
        TextView mInnerTxt = (TextView)mView.findViewById(R.id.txt_inner_advice);
        ImageView imgInnerUp = (ImageView)mView.findViewById(R.id.intranet_up);
        ImageView imgInnerDown = (ImageView)mView.findViewById(R.id.intranet_load);
        TextView txtInnerUp = (TextView)mView.findViewById(R.id.txt_net_in);
        TextView txtInnerDown = (TextView)mView.findViewById(R.id.txt_net_s);
        TextView delayInner = (TextView)mView.findViewById(R.id.txt_inner_pingdelay);
        if (historyTitle.getInnerTpye() == 1) {
            InterNetDao interDao = new InterNetDao(mContext);
            List<InterNetHistory> innerUpHistory =
                interDao.getListByTitle(historyTitle, 1, 0);
            List<InterNetHistory> innerDownHistory =
                interDao.getListByTitle(historyTitle, 1, 1);
            List<InterNetHistory> innerPingHistory =
                interDao.getListByTitle(historyTitle, 1, 2);
            if (innerUpHistory != null && innerDownHistory != null && innerPingHistory != null
                && innerUpHistory.size() > 0 && innerDownHistory.size() > 0
                && innerPingHistory.size() > 0) {
                View scoreView = mView.findViewById(R.id.layout_score_net_in);
                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                //innerNet Up
                List<Double> innerUpList = new ArrayList<>(16);
                int upSize = innerUpHistory.size();
                double allUp = 0;
                for (int i = 0; i < upSize; i++) {
                    // Upload rates are summed here and collected for the chart in the same pass.
                    allUp += innerUpHistory.get(i).getResult();
                    innerUpList.add(innerUpHistory.get(i).getResult());
                }
                //计算上传速率的平均值，保留两位小数
                double upAvg =
                        MathUtils.divideWithScale(allUp, MathUtils.intToDouble(upSize).doubleValue(), 2);

                List<Float> limitsUp = new ArrayList<>(16);
                limitsUp.add(MathUtils.intToFloat(settingHistory.getInnerUpMin()));
                limitsUp.add(MathUtils.intToFloat(settingHistory.getInnerUpMax()));

                BindDate innerUpDate = new BindDate(false, 5);
                LinechartView chartviewUp = getViewChart(innerUpList,
                        mContext.getString(R.string.acceptance_ac_net_up),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsUp,
                        innerUpDate);
                chartviewUp.setYvalueMate(true);
                // As in the internet section, each intranet chart is added only when its series
                // has at least two samples.
                if (upSize >= 2) {
                    mLayoutInnerDetail.addView(chartviewUp.getView(), mLayoutParams);
                }

                //innerNet Down
                List<Double> innerDownList = new ArrayList<>(16);
                int downSize = innerDownHistory.size();
                double allDown = 0;
                for (int i = 0; i < downSize; i++) {
                    allDown += innerDownHistory.get(i).getResult();
                    innerDownList.add(innerDownHistory.get(i).getResult());
                }
                double downAvg =
                        MathUtils.divideWithScale(allDown, MathUtils.intToDouble(downSize).doubleValue(), 2);

                List<Float> limitsDown = new ArrayList<>(16);
                limitsDown.add(MathUtils.intToFloat(settingHistory.getInnerDownMin()));
                limitsDown.add(MathUtils.intToFloat(settingHistory.getInnerDownMax()));
                BindDate innerDowndate = new BindDate(false, 6);
                LinechartView chartviewDown = getViewChart(innerDownList,
                        mContext.getString(R.string.acceptance_ac_net_down),
                        mContext.getString(R.string.acceptance_ac_net_speed), limitsDown,
                        innerDowndate);
                chartviewDown.setYvalueMate(true);
                if (downSize >= 2) {
                    mLayoutInnerDetail.addView(chartviewDown.getView(), mLayoutParams);
                }

                //innerNet Ping
                List<Integer> innerPingList = new ArrayList<>(16);
                int pingSize = innerPingHistory.size();
                int allping = 0;
                for (int i = 0; i < pingSize; i++) {
                    allping +=
                            MathUtils.floatToInt(MathUtils.toFloat(innerPingHistory.get(i).getResult()));
                    innerPingList.add(MathUtils.floatToInt(
                            MathUtils.toFloat(innerPingHistory.get(i).getResult())));
                }
                //计算平均ping的时延
                int pingAvg = allping / pingSize;

                List<Float> limitsDelay = new ArrayList<>(16);
                limitsDelay.add(MathUtils.intToFloat(settingHistory.getInnerPingMin()));
                limitsDelay.add(MathUtils.intToFloat(settingHistory.getInnerPingMax()));
                BindDate innerPing = new BindDate(true, 7);
                LinechartView linechartViewDelay = getViewChart(innerPingList,
                        mContext.getString(R.string.acceptance_ac_delay_time),
                        mContext.getString(R.string.acceptance_ac_delay_time_lengend), limitsDelay,
                        innerPing);
                if (pingSize >= 2) {
                    mLayoutInnerDetail.addView(linechartViewDelay.getView(), mLayoutParams);
                }

                //内网上传，下载，Ping时延的评分
                int upscore = ScoreUtil.handleInnnerUpLoad(upAvg);
                int downscore = ScoreUtil.handleInnerDownLoad(downAvg);
                int pingscore = ScoreUtil.handleInnerDelayScore(pingAvg);

                // Integer mean of the three sub-scores. For example, 85 + 85 + 70 = 240, and 240 /
                // 3 gives 80.
                innerScore = MathUtils.truncateToInt((upscore + downscore + pingscore) / 3);
                TestResultBean resultBean = getAdvice(innerScore);

                //上传数据
                if (upscore >= 85) {
                    imgInnerUp.setImageResource(R.mipmap.up1);
                    txtInnerUp.setTextColor(mGreenColor);
                } else if (upscore >= 70) {
                    imgInnerUp.setImageResource(R.mipmap.middle_up);
                    txtInnerUp.setTextColor(ResourceUtil.getColor(R.color.yellow1, mContext));
                } else {
                    imgInnerUp.setImageResource(R.mipmap.red_up);
                    txtInnerUp.setTextColor(mRedColor);
                }

                //下载速度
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
                //Ping值
                if (pingscore >= 85) {
                    delayInner.setTextColor(mGreenColor);
                } else if (pingscore >= 70) {
                    delayInner.setTextColor(Color.YELLOW);
                } else {
                    delayInner.setTextColor(mRedColor);
                }

                //总评分和评价
                TextView txtScore = (TextView)scoreView.findViewById(R.id.txt_score);
                txtScore.setTextColor(resultBean.getTestColor());
                txtScore.setText(innerScore + mContext.getString(R.string.acceptance_ac_score));
                handleScoreView(innerScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_innernet),
                        mInnerImg);

                //九宫图显示上传，下载，Ping值
                txtInnerUp.setText(upAvg + "Mbps");
                txtInnerDown.setText(downAvg + "Mbps");
                delayInner.setText(MathUtils.formatNumber(MathUtils.intToDouble(pingAvg), "0") + "ms");
                mInnerTxt.setTextColor(resultBean.getTestColor());
                mInnerTxt.setText(resultBean.getAdvice());
            } else {
                // Any empty or null intranet series hides the whole intranet section.
                exportInner.setVisibility(View.GONE);
            }
        } else {
            // A failed intranet run leaves a score of 0 before the error view is shown.
            innerScore = 0;
            String failString =
                mContext.getString(R.string.acceptance_export_suggest_innernet);
            showErrorView(mInnerImg, mSeeDetail, mLayoutInnerDetail, failString);
        }
    }

    // Shows page load times for the configured site. The URL is read before the branch, because
    // both the success view and the failure view print it in parentheses.
    private void showWeb() {
        ImageView mWebImg = (ImageView)mView.findViewById(R.id.acceptancereport_complete_webpage);
        TextView mWebTxt = (TextView)mView.findViewById(R.id.acceptancereport_tv_webpage);
        String webUrl = settingHistory.getWebSiteUrl();
        if (historyTitle.getWebConnectTpye() == 1) {              //判断是否成功
            WebConnectDao webDao = new WebConnectDao(mContext);
            List<WebConnectHistory> webList = webDao.getListByTitle(historyTitle);
            if (webList != null && webList.size() > 0) {
                View scoreView = mView.findViewById(R.id.layout_score_webtest);
                int size = webList.size();
                // Load times are summed as long, so large millisecond totals do not overflow an
                // int during the sum.
                long allTime = 0;
                List<Long> timeList = new ArrayList<>(16);
                for (int i = 0; i < size; i++) {
                    allTime = allTime + webList.get(i).getConnectTime();
                    timeList.add(webList.get(i).getConnectTime());
                }

                // The score uses the long average truncated by integer division. For example, 100
                // and 101 give 201 / 2 = 100.
                webScore = ScoreUtil
                        .handleWbeSiteLoadScore(MathUtils.longToInt(allTime / size));
                handleScoreView(webScore, scoreView,
                        mContext.getString(R.string.acceptance_export_suggest_webtest), mWebImg);
                List<Float> limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(settingHistory.getWebConnectMin()));
                limits.add(MathUtils.intToFloat(settingHistory.getWebConnectMax()));

                BindDate date = new BindDate(true, 1);
                LinechartView linechartView =
                        getViewChart(timeList, mContext.getString(R.string.acceptance_ac_load_time),
                                mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                // The URL label lives inside the score box and is hidden by default, so it is made
                // visible here.
                TextView txtUrl = (TextView)scoreView.findViewById(R.id.txt_url);
                txtUrl.setVisibility(View.VISIBLE);
                txtUrl.setText("(" + webUrl + ")");

                TestResultBean resultBean = getAdvice(webScore);
                mWebTxt.setTextColor(resultBean.getTestColor());
                // The displayed average comes from the chart's float-based average, not from the
                // truncated long average used for scoring. The two can differ in the fractional
                // part before formatting.
                double showAvg = Double.valueOf(linechartView.getAvr());
                mWebTxt.setText(
                        MathUtils.formatNumber(Double.valueOf(showAvg), "0") + mContext.getString(R.string.acceptance_ac_ms)
                                + " "
                                + resultBean.getAdvice());
                ViewGroup.LayoutParams mLayoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutWebDetail.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // A success flag with no stored load times hides the web section.
                exportWeb.setVisibility(View.GONE);
            }

        } else {
            // The failure path resets the score to 0 and uses the web variant of the error view,
            // which also prints the URL.
            webScore = 0;
            String failString =
                    mContext.getString(R.string.acceptance_export_suggest_webtest);
            showWebErrorView(mWebImg, mWebTxt, mLayoutWebDetail, failString, webUrl);
        }
    }

    // Shows AP association times: it averages them, scores them and plots them. It follows the
    // same steps as the web section, with its own limits and texts.
    private void showApRelate() {
        ImageView mApImg = (ImageView)mView
            .findViewById(R.id.acceptancereport_complete_relatedtime);
        TextView mApTxt = (TextView)mView.findViewById(R.id.acceptancereport_tv_relatedtime);
        if (historyTitle.getApRelateTpye() == 1) {
            ApRelateDao apDao = new ApRelateDao(mContext);
            List<ApRelateHistory> apList = apDao.getListByTitle(historyTitle);
            if (apList != null && apList.size() > 0) {
                View scoreView = mView.findViewById(R.id.layout_score_connect);
                int size = apList.size();
                long allTime = 0;
                List<Long> timeList = new ArrayList<>(16);
                for (int i = 0; i < size; i++) {
                    allTime = allTime + apList.get(i).getRelateTime();
                    timeList.add(apList.get(i).getRelateTime());
                }
                // Long division truncates. For example, times 300, 301 and 302 give 903 / 3 = 301.
                long avg = allTime / (long)size;
                //hanle the ap connect time
                relateSocre = ScoreUtil
                    .handleWbeSiteLoadScore(MathUtils.longToInt(avg));
                handleScoreView(relateSocre, scoreView,
                    mContext.getString(R.string.acceptance_export_suggest_apconnect), mApImg);
                List<Float> limits = new ArrayList<>(16);
                limits.add(MathUtils.intToFloat(settingHistory.getApRelateMin()));
                limits.add(MathUtils.intToFloat(settingHistory.getApRelateMax()));

                BindDate date = new BindDate(true, 4);
                LinechartView linechartView =
                    getViewChart(timeList, mContext.getString(R.string.acceptance_ac_connect_time),
                        mContext.getString(R.string.acceptance_ac_time_lengend), limits, date);
                TestResultBean resultBean = getAdvice(relateSocre);
                mApTxt.setTextColor(resultBean.getTestColor());
                // As in the web section, the text shows the chart's own average, formatted with
                // pattern "0", followed by the ms unit, a comma and the advice.
                double showAvg = Double.valueOf(linechartView.getAvr());
                mApTxt.setText(MathUtils.formatNumber(Double.valueOf(showAvg), "0")
                    + mContext.getString(R.string.acceptance_ac_ms) + "," + resultBean.getAdvice());
                ViewGroup.LayoutParams mLayoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (linechartView.isNeedShow()) {
                    mLayoutApRelateDetail.addView(linechartView.getView(), mLayoutParams);
                }
            } else {
                // A success flag with no stored times hides the AP section.
                exportApRelate.setVisibility(View.GONE);
            }

        } else {
            // A failed AP association run leaves a score of 0 before the error view is shown.
            relateSocre = 0;
            String failString =
                mContext.getString(R.string.acceptance_export_suggest_apconnect);
            showErrorView(mApImg, mApTxt, mLayoutApRelateDetail, failString);
        }
    }

    // Shows whether the network was encrypted. An empty encryption string hides the section even
    // though its type flag was non-zero.
    private void showEncrypt() {
        ImageView mEncryptImg = (ImageView)mView.findViewById(R.id.img_net_save);
        TextView mEncryptTxt = (TextView)mView.findViewById(R.id.txt_encrypt);
        if (NetworkStrings.isNullOrEmpty(historyTitle.getEncryption())) {
            exportEncrypt.setVisibility(View.GONE);
        } else {
            // A flag of 1 shows the safe, encrypted text in green. Any other non-zero flag shows
            // the not-safe text in red.
            if (historyTitle.getEncryptionTpye() == 1) {
                mEncryptImg.setImageResource(R.mipmap.face_success);
                mEncryptTxt.setTextColor(mGreenColor);
                mEncryptTxt.setText(
                    mContext.getResources().getString(R.string.acceptance_ac_safe) + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasencrypt));
            } else {
                mEncryptImg.setImageResource(R.mipmap.face_fail);
                mEncryptTxt.setTextColor(mRedColor);
                mEncryptTxt.setText(
                    mContext.getResources().getString(R.string.acceptance_ac_not_safe) + " - "
                        + mContext.getResources().getString(R.string.acceptance_ac_hasnot_encrypt));
            }
            // The raw encryption string from the title record is shown under the verdict in both
            // cases.
            TextView txtEncryptIssafe = (TextView)mView.findViewById(R.id.txt_encrypt_issafe);
            txtEncryptIssafe.setText(historyTitle.getEncryption());
        }
    }

    // Builds a line chart from any list whose elements print as numbers. Each element is turned
    // into a string and parsed with Float.valueOf, so Integer, Long and Double lists all work. X
    // labels run "1" to "n". The average is stored on the chart as a string and read back by the
    // web and AP sections.
    private <T> LinechartView getViewChart(List<T> list, String title, String yTitle,
        List<Float> limits, BindDate bindate) {

        LinechartView linechartView = null;
        float total = 0;
        try {
            ArrayList<String> xTempValues = new ArrayList<>(16);
            ArrayList<Entry> yTempValues = new ArrayList<>(16);
            int sizeList = list.size();
            for (int i = 0; i < sizeList; i++) {
                xTempValues.add("" + (i + 1));
                // Each point's y value is the parsed element and its x index is the element's
                // position. The same parsed value is added to the float total.
                Entry tempEntry = new Entry(Float.valueOf("" + list.get(i)), i, "");
                yTempValues.add(tempEntry);
                total += Float.valueOf("" + list.get(i));

            }
            // The chart is built only after every element has parsed. If one fails, the exception
            // is logged and the method returns null, because the chart was never constructed.
            linechartView = new LinechartView(mContext, xTempValues, yTempValues, limits,
                bindate);

            linechartView.setTitle(title);
            linechartView.setSize(sizeList);
            linechartView.setYTitle(yTitle);
            // An empty list gets the average "0.0" instead of being divided by a size of zero.
            if (list.isEmpty()) {
                linechartView.setAvr("0.0");
            } else {
                linechartView.setAvr(String.valueOf(MathUtils.divide2(total, sizeList)));
            }

        } catch (NumberFormatException e) {
            FileLogger.getInstance().log("debug", "getViewChartError");
        }

        return linechartView;
    }
    
    // Colors the item's score box and icon by band: 85 and up shows the success face in green, 70
    // to 84 the middle icon in yellow, below 70 the fail face in red.
    private void handleScoreView(int score, View scoreView, String suggest,
        ImageView testImg) {
        int color;
        // 重新设置对钩或叉叉图标，设置评分框颜色，设置总评分
        if (score >= 85) {
            testImg.setImageResource(R.mipmap.face_success);
            color = mGreenColor;
        } else if (score < 85 && score >= 70) {
            testImg.setImageResource(R.mipmap.acceptance_middle_icon);
            color = mContext.getResources().getColor(R.color.yellow1);
        } else {
            testImg.setImageResource(R.mipmap.face_fail);
            color = mRedColor;
        }
        TextView txtScore = (TextView)scoreView.findViewById(R.id.txt_score);
        TextView txtScoreDetail = (TextView)scoreView.findViewById(R.id.txt_score_detail);
        txtScore.setTextColor(color);
        // The score is already an int, so the truncation leaves it unchanged. The score is
        // followed by the score-unit string.
        txtScore.setText(
            MathUtils.truncateToInt(score) + mContext.getResources().getString(
                R.string.acceptance_ac_score));
        // The suggestion text appears only below 60. A score of 65 gets the red fail face but no
        // suggestion, and the detail view keeps its layout default.
        if (score < 60) {
            txtScoreDetail.setVisibility(View.VISIBLE);
            txtScoreDetail.setText(suggest);
        }
        testImg.setVisibility(View.VISIBLE);
    }
    
    // Maps a score to an advice string and a color, using the same 85 and 70 cut-offs as
    // handleScoreView. A result of 70 therefore reads as good with yellow, and 69 reads as poor
    // with red.
    private TestResultBean getAdvice(int score) {
        String advice;
        int testColor;
        if (score >= 85) {//测试结果优秀
            advice = mContext.getResources().getString(R.string.acceptance_score_100_90);
            testColor = mGreenColor;
        } else if (score < 85 && score >= 70) {//测试结果良好
            advice = mContext.getResources().getString(R.string.acceptance_score_89_80);
            testColor = ResourceUtil.getColor(R.color.yellow1, mContext);
        } else {//测试结果差
            advice = mContext.getResources().getString(R.string.acceptance_score_79_0);
            testColor = mRedColor;
        }
        return new TestResultBean(advice, testColor);
    }
    
    // Shared failure rendering. The fail face is made visible, the failure container's txt_fail
    // view receives the item's suggestion, and the given item text is set to the generic failure
    // string in red.
    private void showErrorView(ImageView testImg, TextView txtItem, View layoutFailure,
        String failString) {
        testImg.setImageResource(R.mipmap.face_fail);
        testImg.setVisibility(View.VISIBLE);
        // layoutFailure must be the failure container chosen in the init method, since only that
        // layout holds the txt_fail view looked up here.
        TextView txtFail = (TextView)layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
    }

    // Same as showErrorView, but it also reveals the failure layout's small title and shows the
    // tested URL in parentheses.
    private void showWebErrorView(ImageView testImg, TextView txtItem, View layoutFailure,
            String failString, String url) {
        testImg.setImageResource(R.mipmap.face_fail);
        testImg.setVisibility(View.VISIBLE);
        TextView txtFail = (TextView) layoutFailure.findViewById(R.id.txt_fail);
        txtFail.setText(failString);
        String failItemString = mContext.getString(R.string.acceptance_ac_failure);
        txtItem.setTextColor(mRedColor);
        txtItem.setText(failItemString);
        TextView txtUrl = (TextView) layoutFailure.findViewById(R.id.txt_small_title);
        txtUrl.setVisibility(View.VISIBLE);
        txtUrl.setText("(" + url + ")");
    }

    // Expands or collapses the detail container of the header that was tapped. It returns at once
    // when no settings record was loaded, because then init never ran and no detail container was
    // chosen.
    @Override
    public void onClick(View v) {
        if (settingHistory == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_ping) {
            // The flag is flipped first. The new value then decides the arrow image and the
            // container's visibility, so the icon and the container stay in step.
            showPingDetail = !showPingDetail;
            if (showPingDetail) {
                ivPingOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutPingDetail.setVisibility(View.VISIBLE);
            } else {
                ivPingOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutPingDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_signal) {
            // Each header below repeats this pattern with its own flag, arrow and detail
            // container.
            showStrengthDetail = !showStrengthDetail;
            if (showStrengthDetail) {
                ivStrengthOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutStrengthDetail.setVisibility(View.VISIBLE);
            } else {
                ivStrengthOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutStrengthDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_same_fre) {
            showSameDetail = !showSameDetail;
            if (showSameDetail) {
                ivSameOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutSameDetail.setVisibility(View.VISIBLE);
            } else {
                ivSameOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutSameDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_adjacent_fre) {
            showAdjectDetail = !showAdjectDetail;
            if (showAdjectDetail) {
                ivAdjectOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutAdjectDetail.setVisibility(View.VISIBLE);
            } else {
                ivAdjectOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutAdjectDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_net_out) {
            showInterDetail = !showInterDetail;
            if (showInterDetail) {
                ivInterOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutInterDetail.setVisibility(View.VISIBLE);
            } else {
                ivInterOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutInterDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_net_in) {
            showInnerDetail = !showInnerDetail;
            if (showInnerDetail) {
                ivInnerOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutInnerDetail.setVisibility(View.VISIBLE);
            } else {
                ivInnerOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutInnerDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_webpage) {
            showWebDetail = !showWebDetail;
            if (showWebDetail) {
                ivWebOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutWebDetail.setVisibility(View.VISIBLE);
            } else {
                ivWebOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutWebDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_relate) {
            showApRelateDetail = !showApRelateDetail;
            if (showApRelateDetail) {
                ivApRelateOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutApRelateDetail.setVisibility(View.VISIBLE);
            } else {
                ivApRelateOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutApRelateDetail.setVisibility(View.GONE);
            }
        } else if (id == R.id.rl_encrypt) {
            showEncryptDetail = !showEncryptDetail;
            if (showEncryptDetail) {
                ivEncryptOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_up, mContext));
                mLayoutEncryptDetail.setVisibility(View.VISIBLE);
            } else {
                ivEncryptOpen.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.arrow_down, mContext));
                mLayoutEncryptDetail.setVisibility(View.GONE);
            }
        }
    }
}

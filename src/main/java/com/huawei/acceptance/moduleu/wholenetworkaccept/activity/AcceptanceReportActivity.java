/*
 * Builds a scored acceptance report from the checkpoint markers that SessionManager holds, then
 * shows the scores over a floor-plan picture. onCreate runs initData, computeGoodRate and
 * initViews in that order. initData reads the intent extras and averages each enabled test over
 * all markers into a signal score, a website score and a total score. computeGoodRate derives the
 * pass share of the markers, and initViews renders the scores, the suggestions, the verdict and a
 * ReportDrawView. The suggestionsExpanded flag keeps the collapsible suggestion panel in step, and
 * the continue button forwards the same extras to NewWholeNetAcceptanceActivity.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.view.ReportDrawView;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.text.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 验收报告界面
 */
public class AcceptanceReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 顶部标题栏
     */
    private TitleBar titleBar;

    /**
     * 点赞的评论
     */
    private TextView zanText;

    /**
     * 信号质量评分
     */
    private TextView signalText;

    /**
     * 上网质量评分
     */
    private TextView websiteText;

    /**
     * 总评分
     */
    private TextView scoreText;

    /**
     * 收缩评分建议
     */
    private ImageView expandImage;

    /**
     * 验收时间
     */
    private TextView acceptanceTimeView;

    /**
     * 建议栏布局
     */
    private LinearLayout bottomLayout;

    /**
     * 是否包含同频检测
     */
    private boolean hasSameFrequency;

    /**
     * 是否包含邻频检测
     */
    private boolean hasAdjacentFrequency;

    /**
     * 是否包含信号质量检测
     */
    private boolean hasSignal;

    /**
     * 是否包含网站质量检测
     */
    private boolean hasWebsite;

    /**
     * 是否包含业务质量检测
     */
    private boolean hasService;

    /**
     * 是否包含上网速率检测
     */
    private boolean hasRate;

    /**
     * 是否包含声音评分检测
     */
    private boolean hasVmos;

    /**
     * 互联网质量监测  速度是否展示
     */
    private boolean hasInternetSpeed;

    /**
     * 信号质量评分
     */
    private double signalScore;

    /**
     * 上网质量评分
     */
    private double websiteScore;

    /**
     * 合格率
     */
    private String goodRate;

    /**
     * 合格率View
     */
    private TextView goodRateText;

    /**
     * 分组id
     */
    private String groupId;

    /**
     * 验收总结布局
     */
    private LinearLayout deviceMapLayout;

    /**
     * 建议栏是否展开
     */
    private boolean suggestionsExpanded = true;

    /**
     * 上个页面传来的图片地址
     */
    private String picUrl;

    /**
     * 备用图片地址
     */
    private String secondPicUrl;

    /**
     * 验收时间
     */
    private String acceptanceTime;

    /**
     * 图片名称，作为标题
     */
    private String picName;

    /**
     * checkpoint点 包含点评信息
     */
    private List<Marker> markers;

    /**
     * 实际加载的图片地址
     */
    private String loadedPicUrl;

    /**
     * 标记标题
     */
    private MarkerTitle markerTitle;

    /**
     * 继续验收按钮
     */
    private TextView continueView;

    /**
     * 同频评分求和，之后为平均值
     */
    private double sameFrequencyTotal;

    /**
     *  邻频评分求和，之后为平均值
     */
    private double adjacentFrequencyTotal;

    /**
     * 同频与邻频的评分
     */
    private double frequencyAverage;

    /**
     * 信号强度评分求和，之后为平均值
     */
    private double signalTotal;

    /**
     * 网速评分求和
     */
    private double internetSpeedTotal;

    /**
     * 网站质量求和
     */
    private double websiteSum;

    /**
     * 网站质量求和
     */
    private double websiteCount;

    /**
     * 上网质量 业务服务可用性
     */
    private double serviceSum;

    /**
     * 上网质量 上网速率
     */
    private double rateTotal;

    /**
     * 上网质量 声音评分
     */
    private double vmosSum;

    /**
     * 网站质量平均分
     */
    private double internetScore;

    /**
     * 显示水平面
     */
    private ReportDrawView reportDrawView;

    /**
     * 验收结论控件
     */
    private TextView statusTextView;

    /**
     * 加载动画
     */
    private LoadingDialog loadingDialog;

    /**
     * 验收结论
     */
    private String statusText;


    /**
     * 总评分
     */
    private int totalScore;

    /**
     * 声音质量评分
     */
    private int networkScore;

    /**
     * sp保存工具
     */
    private SharedPreferencesUtil preferences;

    /**
     * initData must run first because computeGoodRate reads markers and initViews reads every
     * score and flag that initData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholenet_report);
        preferences = SharedPreferencesUtil.getInstance(this);
        initData();
        computeGoodRate();
        initViews();
    }

    /**
     * Stores in goodRate the percentage of markers whose status equals 2, as text ending in "%".
     */
    private void computeGoodRate() {
        // An empty list gives "N/A", so the division below never runs with a zero total.
        if (markers.isEmpty()) {
            goodRate = "N/A";
        } else {
            // Float counters make goodNum / totalNum a fractional division rather than integer
            // division, which would give 0 for any partial pass.
            float totalNum = markers.size();
            float goodNum = 0.0f;
            for (int i = 0; i < totalNum; i++) {
                if (markers.get(i).getStatus() == 2) {
                    goodNum++;
                }
            }
            // For example, 3 of 4 markers with status 2 gives 0.75 * 100 = 75, which
            // MathUtil.roundFloat rounds before "%" is appended.
            goodRate = String.valueOf(MathUtil.roundFloat(Float.valueOf((goodNum / totalNum) * 100)
                .floatValue())) + "%";
        }
    }

    /**
     * Reapplies the panel state from suggestionsExpanded, so the icon and visibility match the
     * flag that onClick last set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据展开状态恢复建议栏
        if (suggestionsExpanded) {
            expandImage.setImageResource(R.mipmap.suggestion_show);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            expandImage.setImageResource(R.mipmap.suggestion_close);
            bottomLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化界面
     */
    private void initViews() {

        // The dialog is only shown by the continue click; back can cancel it, but a touch outside
        // cannot.
        loadingDialog = new LoadingDialog(AcceptanceReportActivity.this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        acceptanceTimeView = (TextView)findViewById(R.id.acceptance_tv);
        acceptanceTimeView.setText(String.format(getString(R.string.acceptance_time), acceptanceTime));

        // 信号质量
        signalText = (TextView)findViewById(R.id.signal_tv);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitle(picName, this);
        // Any one of the four signal-side tests, read from the first marker's test items, is
        // enough to show a score; otherwise the "none" text replaces it.
        if (hasSignal || hasSameFrequency || hasAdjacentFrequency || hasInternetSpeed) {
            setScoreText(signalScore, signalText);
        } else {
            signalText.setText(ResourceUtil.getString(R.string.acceptance_non, this));
        }

        // 网站质量
        websiteText = (TextView)findViewById(R.id.website_tv);
        // Same rule for the website side, using the website, service, rate and vMOS flags.
        if (hasWebsite || hasService || hasRate || hasVmos) {
            setScoreText(websiteScore, websiteText);
        } else {
            websiteText.setText(ResourceUtil.getString(R.string.acceptance_non, this));
        }

        // 评分建议
        zanText = (TextView)findViewById(R.id.zan_tv);
        // Suggestion text gathered here is appended after the praise text further down.
        StringBuilder commentBuilder = new StringBuilder();
        // Suggestions are only added below a total of 80. The totals compared here hold per-marker
        // averages once initData has divided them.
        if (totalScore < 80) {
            // Signal advice needs the signal test enabled and an average signal score below 60.
            if (hasSignal && signalTotal < 60) {
                commentBuilder.append(ResourceUtil.getString(R.string.acceptance_export_suggest_signal, this));
            }
            // Each frequency check counts only when its test was enabled; a disabled test leaves
            // its total at 0, which would otherwise always fall below 60.
            boolean sameFrequencyDifference =
                hasSameFrequency && sameFrequencyTotal < 60;
            boolean adjacentFrequencyDifference =
                hasAdjacentFrequency && adjacentFrequencyTotal < 60;
            // One title format is filled with a label for both, same or adjacent frequency, and
            // the shared frequency advice follows it.
            if (sameFrequencyDifference || adjacentFrequencyDifference) {
                if (sameFrequencyDifference && adjacentFrequencyDifference) {
                    commentBuilder.append(String.format(
                        ResourceUtil.getString(R.string.acceptance_same_adjacent_suggest_title, this),
                        ResourceUtil.getString(R.string.acceptance_same_adjacent_suggest_with_same, this)));
                } else if (sameFrequencyDifference) {
                    commentBuilder.append(String.format(
                        ResourceUtil.getString(R.string.acceptance_same_adjacent_suggest_title, this),
                        ResourceUtil.getString(R.string.acceptance_acceptancereport_samefrequency, this)));
                } else {
                    commentBuilder.append(String.format(
                        ResourceUtil.getString(R.string.acceptance_same_adjacent_suggest_title, this),
                        ResourceUtil.getString(R.string.acceptance_acceptancereport_adjacentfrequency, this)));
                }
                commentBuilder.append(ResourceUtil.getString(R.string.acceptance_export_suggest_frequency, this));
            }
            // The "internet_performance" preference defaults to true when unset. internetScore is
            // the mean of the access and delay scores over all markers.
            if (preferences.getBoolean("internet_performance", true)
                    && internetScore < 60) {
                commentBuilder.append(ResourceUtil.getString(R.string.acceptance_internet_suggest_title, this))
                        .append(ResourceUtil.getString(R.string.acceptance_export_suggest_internet, this));
            }
        }

        // 总评分
        scoreText = (TextView)findViewById(R.id.score_tv);
        // Concatenating with "" turns the int into text for setText.
        scoreText.setText(totalScore + "");
        // These praise bands (85 and 70) differ from the verdict bands in setStatusText. Only
        // scores of 85 and above get the icon; the other branches clear any left drawable.
        if (totalScore >= 85) {
            zanText.setText(getString(R.string.acceptance_total_90));
            zanText.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.zan, 0, 0, 0);
        } else if (totalScore >= 70 && totalScore < 85){
            zanText.setText(getString(R.string.acceptance_total_60_90));
            zanText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            zanText.setText(getString(R.string.acceptance_total_60));
            zanText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The suggestions go after the praise sentence in the same TextView.
        zanText.append(commentBuilder);

        //  验收结论
        setStatusText(totalScore);
        // statusText was filled by setStatusText just before, so this line must stay after that
        // call.
        statusTextView = (TextView)findViewById(R.id.tv_status);
        statusTextView.setText(statusText);

        // 合格点
        goodRateText = (TextView)findViewById(R.id.tv_good_rate);
        goodRateText.setText(goodRate);
        deviceMapLayout = (LinearLayout)findViewById(R.id.device_map);
        // expandImage and bottomLayout are first assigned here. onClick and onActivityResult use
        // them, so they depend on initViews having run.
        expandImage = (ImageView)findViewById(R.id.expand_iv);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        continueView = (TextView)findViewById(R.id.tv_continue);

        expandImage.setOnClickListener(this);
        continueView.setOnClickListener(this);
        // Both picture extras must be non-null here, since File's constructor throws
        // NullPointerException for a null path.
        File file = new File(picUrl);
        File secondFile = new File(secondPicUrl);
        // The toast is only a notice; decoding still goes ahead below using secondPicUrl.
        if (!file.exists() && !secondFile.exists()) {
            ToastUtil.getInstance().showToast(this, getString(R.string.acceptance_file_not_exist));
        }
        // This background stream is handed to ReportDrawView and closed at the end of this method,
        // once the view has been built and added.
        InputStream is = getResources().openRawResource(R.mipmap.wholenet_bg);

        reportDrawView = new ReportDrawView(this, markers, is, markerTitle);
        // The screen width and height in pixels are passed to decodeBitmap as its size arguments.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        Bitmap projectBitmap;
        // The primary picture wins when it exists. loadedPicUrl records which path was actually
        // used so the continue click can forward it.
        if (file.exists()) {
            projectBitmap = BitmapCreator.getInstance().decodeBitmap(picUrl, screenWidth, screenHeight);
            reportDrawView.setProjectBitmap(projectBitmap);
            reportDrawView.setProjectBitmapUrl(picUrl);
            loadedPicUrl = picUrl;
        } else {
            projectBitmap = BitmapCreator.getInstance().decodeBitmap(secondPicUrl, screenWidth, screenHeight);
            reportDrawView.setProjectBitmap(projectBitmap);
            reportDrawView.setProjectBitmapUrl(secondPicUrl);
            loadedPicUrl = secondPicUrl;
        }
        // onStart sets the same flag again, so drawing is re-enabled each time the activity
        // becomes visible.
        reportDrawView.setStartDraw(true);
        deviceMapLayout.addView(reportDrawView);
        // Close failures are only logged; the view has already been added by this point.
        try {
            is.close();
        } catch (IOException e) {
            LogUtil.getInstance().log("debug", "AcceptanceReportActivity", "IOException");
        }
    }

    /**
     * 获取数据
     */
    private void initData() {
        // Markers come from the SessionManager singleton, not from the intent. Only the paths,
        // names, time, group and MarkerTitle travel as extras.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            picUrl = getIntent().getStringExtra("picUrl");
            secondPicUrl = getIntent().getStringExtra("picUrl2");

            acceptanceTime = getIntent().getStringExtra("acceptance_time");
            picName = getIntent().getStringExtra("picName");
            markerTitle = (MarkerTitle)getIntent().getSerializableExtra("markerTitle");
            markers = SessionManager.getInstance().getMarkers();
            Log.e("devlog", "picUrl more primary === " + picUrl);
            Log.e("devlog", "picName more primary === " + picName);
        }

        // Which tests ran is taken from the first marker alone and then applied to every marker.
        // For each enabled test, every marker must carry a non-null result of that type, or the
        // loop below dereferences null.
        if (!markers.isEmpty() && markers.get(0) != null && markers.get(0).getWifiMonitorResult()
            != null && markers.get(0).getWifiMonitorResult().getTestItems() != null) {
            hasSignal = markers.get(0).getWifiMonitorResult().getTestItems().isSignalChecked();
            hasSameFrequency = markers.get(0).getWifiMonitorResult().getTestItems().isSameFrequencyChecked();
            hasAdjacentFrequency = markers.get(0).getWifiMonitorResult().getTestItems().isAdjacentFrequencyChecked();
            hasWebsite = markers.get(0).getWifiMonitorResult().getTestItems().isWebsiteChecked();
            hasService = markers.get(0).getWifiMonitorResult().getTestItems().isServiceChecked();
            hasInternetSpeed = markers.get(0).getWifiMonitorResult().getTestItems().isInternetSpeedChecked();
            hasRate = markers.get(0).getWifiMonitorResult().getTestItems().isRateChecked();
            hasVmos = markers.get(0).getWifiMonitorResult().getTestItems().isVmosChecked();

            if (!markers.isEmpty()) {
                int markerSize = markers.size();
                for (int i = 0; i < markerSize; i++) {
                    Marker marker = markers.get(i);
                    if (hasVmos) {
                        // vMOS values are summed raw; they are averaged to two decimals and
                        // converted by ScoreUtil.calculateVmosScore further down.
                        vmosSum += marker.getWifiMonitorResult().getVmosResult().getvMOS();
                    }
                    if (hasSignal) {
                        signalTotal += marker.getWifiMonitorResult().getSignalResult().getScore();
                    }
                    if (hasSameFrequency) {
                        sameFrequencyTotal += marker.getWifiMonitorResult().getSameFrequencyResult().getScore();
                    }
                    if (hasAdjacentFrequency) {
                        adjacentFrequencyTotal += marker.getWifiMonitorResult().getAdjacentFrequencyResult().getScore();
                    }
                    if (hasInternetSpeed) {
                        internetSpeedTotal += marker.getWifiMonitorResult().getInternetSpeedResult().getScore();
                    }
                    if (hasWebsite) {
                        // websiteSum collects access scores and websiteCount collects delay
                        // scores; the two are averaged together into internetScore.
                        websiteSum += marker.getWifiMonitorResult().getWebsiteResult().getAccessScore();
                        websiteCount += marker.getWifiMonitorResult().getWebsiteResult().getDelayScore();
                    }
                    if (hasService) {
                        serviceSum += marker.getWifiMonitorResult().getServiceResult().getScore();
                    }
                    // Each marker contributes the mean of its upload and download scores; for
                    // example, upload 80 and download 70 adds 75.
                    if (hasRate) {
                        rateTotal += MathUtil.divide(marker.getWifiMonitorResult().getRateResult().getUploadScore()
                            + marker.getWifiMonitorResult().getRateResult().getDownloadScore(), 2, 0);
                    }
                }
                // The number of enabled signal-side items from ScoreUtil is the divisor for
                // signalScore and an input to the total score.
                int signalScoreCount = ScoreUtil.countSignalItems(hasSignal, hasSameFrequency,
                    hasAdjacentFrequency, hasInternetSpeed);
                if (markerSize > 0 && signalScoreCount > 0) {
                    // These fields are overwritten with per-marker averages, which are what the
                    // suggestion checks in initViews compare against 60.
                    signalTotal = MathUtil.divide(signalTotal, markerSize, 0);
                    sameFrequencyTotal = MathUtil.divide(sameFrequencyTotal, markerSize, 0);
                    adjacentFrequencyTotal = MathUtil.divide(adjacentFrequencyTotal, markerSize, 0);
                    internetSpeedTotal = MathUtil.divide(internetSpeedTotal, markerSize, 0);
                    // With both tests, this is their mean: same 70 and adjacent 50 give 60. With
                    // one test, the other average is 0, so the sum equals the enabled one. With
                    // neither, the sum is 0.
                    if (hasSameFrequency && hasAdjacentFrequency) {
                        frequencyAverage = MathUtil.divide(sameFrequencyTotal + adjacentFrequencyTotal,
                                2, 0);
                    } else {
                        frequencyAverage = sameFrequencyTotal + adjacentFrequencyTotal;
                    }
                    // For example, signal 80, frequency 60, no speed test and a count of 2 give
                    // (80 + 60 + 0) / 2 = 70.
                    signalScore = MathUtil.divide(signalTotal + frequencyAverage + internetSpeedTotal,
                            signalScoreCount, 0);
                } else {
                    // With no markers or no counted items, the score stays 0 and the averages
                    // above are not computed.
                    signalScore = 0;
                }
                // 网站质量评分
                int websiteScoreCount = 0;
                // websiteScoreCount ends between 0 and 4. Together with signalScoreCount, it feeds
                // ScoreUtil.calculateTotalScore below.
                if (hasWebsite) {
                    websiteScoreCount++;
                }
                if (hasService) {
                    websiteScoreCount++;
                }
                if (hasRate) {
                    websiteScoreCount++;
                }
                if (hasVmos) {
                    websiteScoreCount++;
                }
                if (markerSize > 0 && websiteScoreCount > 0) {
                    // This runs whenever any website-side test is enabled, even without vMOS, in
                    // which case vmosSum is 0. markerTitle must be non-null here.
                    networkScore = ScoreUtil.calculateVmosScore(markerTitle.getVmosStandard(),
                        MathUtil.divide(vmosSum, markerSize, 2));
                    // The access and delay sums share one divisor of twice the marker count. For
                    // example, two markers with access 90 and delay 70 each give (180 + 140) / 4 =
                    // 80.
                    internetScore = MathUtil.divide(websiteSum + websiteCount, markerSize * 2, 0);
                    serviceSum = MathUtil.divide(serviceSum, markerSize, 0);
                    rateTotal = MathUtil.divide(rateTotal, markerSize, 0);
                    // The four parts are summed, so a disabled part must contribute 0 to keep the
                    // mean over the enabled ones.
                    websiteScore = MathUtil.divide(networkScore + internetScore + serviceSum
                        + rateTotal, websiteScoreCount, 0);
                    // Clamped so a negative result is never shown or passed into the total score.
                    if (websiteScore < 0) {
                        websiteScore = 0;
                    }
                } else {
                    // totalScore is still computed afterwards, with websiteScore at 0. If the
                    // block above is skipped entirely, totalScore keeps its default of 0.
                    websiteScore = 0;
                }

                // 总评分
                totalScore = ScoreUtil.calculateTotalScore(websiteScoreCount, websiteScore, signalScoreCount,
                    signalScore);
            }
        }
    }

    /**
     * 设置评价
     * @param score
     * 评分
     * @param textView
     * 评分控件
     */
    private void setScoreText(double score, TextView textView) {
        // The colour comes from the score rounded to an int, while the text uses
        // MathUtil.formatScore on the unrounded value.
        textView.setTextColor(getScoreColor(MathUtil.roundToInt(score)));
        textView.setText(String.valueOf(MathUtil.formatScore(score)));
    }

    /**
     * 设置验收结论
     * @param score
     * 分数
     */
    private void setStatusText(int score) {
        // Bands are checked from the bottom up: 39 gives difference, 59 poor, 79 general, 89 good
        // and 90 or more excellent.
        statusText = null;
        if (score < 40) {
            statusText = ResourceUtil.getString(R.string.acceptance_difference, this);
        } else if (score < 60) {
            statusText = ResourceUtil.getString(R.string.acceptance_Poor, this);
        } else if (score < 80) {
            statusText = ResourceUtil.getString(R.string.acceptance_general, this);
        } else if (score < 90) {
            statusText = ResourceUtil.getString(R.string.acceptance_good, this);
        } else {
            statusText = ResourceUtil.getString(R.string.acceptance_excellent, this);
        }
    }

    /**
     * 得到评价颜色
     * @param score 分数
     * @return 分数对应的颜色
     */
    @SuppressWarnings("deprecation")
    private int getScoreColor(int score) {
        // Colour bands use the same 40/60/80/90 cut points as setStatusText, checked from the top
        // down.
        if (score >= 90) {
            return getResources().getColor(R.color.ring_green);
        } else if (score >= 80) {
            return getResources().getColor(R.color.score_80_90);
        } else if (score >= 60) {
            return getResources().getColor(R.color.score_60_80);
        } else if (score >= 40) {
            return getResources().getColor(R.color.score_40_60);
        } else {
            return getResources().getColor(R.color.check_fail_text_color);
        }
    }

    /**
     * 回收bitmap
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reportDrawView is assigned in initViews, so this assumes onCreate finished. The dialog
        // is dismissed only when showing, so it does not outlive the activity window.
        reportDrawView.recycle();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 开始绘图
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables drawing whenever the activity returns to the foreground.
        reportDrawView.setStartDraw(true);
    }

    /**
     * 按钮与评分建议栏的点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each click flips suggestionsExpanded and sets the matching icon and visibility, which
        // onActivityResult later restores.
        if (id == R.id.expand_iv) {
            // 建议栏展开/收起
            if (suggestionsExpanded) {
                expandImage.setImageResource(R.mipmap.suggestion_close);
                bottomLayout.setVisibility(View.GONE);
                suggestionsExpanded = false;
            } else {
                expandImage.setImageResource(R.mipmap.suggestion_show);
                bottomLayout.setVisibility(View.VISIBLE);
                suggestionsExpanded = true;
            }
        } else if (id == R.id.tv_continue) {
            // 继续验收，跳转
            loadingDialog.show();
            // The dialog is shown before the worker thread builds the intent. startActivity and
            // finish then run back on the UI thread through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(AcceptanceReportActivity.this,
                            NewWholeNetAcceptanceActivity.class);
                    intent.putExtra("isContinue", true);
                    Log.e("devlog", "picUrl primary == " + picUrl);
                    Log.e("devlog", "picUrl picName == " + picName);

                    // An empty loadedPicUrl falls back to the picUrl extra; otherwise the picture
                    // that was actually decoded is forwarded.
                    if (StringUtil.isEmpty(loadedPicUrl)) {
                        intent.putExtra("picUrl", picUrl);
                    } else {
                        intent.putExtra("picUrl", loadedPicUrl);
                    }
                    // The same group, name, time and MarkerTitle extras that initData read are
                    // passed on, along with isContinue set to true.
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("picName", picName);
                    intent.putExtra("acceptance_time", acceptanceTime);
                    intent.putExtra("markerTitle", markerTitle);
                    // finish runs right after startActivity, so this report is removed from the
                    // back stack.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }).start();
        } else if (id == R.id.tv_title) {
            // 标题按钮，点击回退，
            finish();
        }
    }
}

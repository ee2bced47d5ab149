/*
 * Builds and shows a Wi-Fi acceptance report screen from the measured points held in the
 * MarkerState singleton, plus picture paths, names and a MarkerTitle passed as intent extras.
 * onCreate runs four steps in a fixed order. computeResults reads the extras, takes the enabled
 * test items from the first marker, sums each item over all markers, and averages the sums into a
 * signal-side score and a website-side score that are blended into totalScore. computeGoodRate
 * then derives a percentage, and initView writes these figures into the layout. Last,
 * initReportView draws the markers over the project picture inside the device map layout.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.ReportDrawView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.LoadingDialog2;
import unnamed.MarkerState;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.WifiScoreCalculator;

public class AcceptanceReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the serialized MarkerTitle; the same key is written back when the survey is
     * continued.
     */
    public static final String MARKER_TITLE = "markerTitle";

    private String acceptanceTime;
    private TextView acceptanceTimeView;
    private TextView goodRateView;
    private String goodRate;
    private List<Marker> markers;
    private LoadingDialog2 loadingDialog;
    /**
     * Whether the bottom suggestion layout is open; onClick flips it and onActivityResult
     * reapplies it.
     */
    private boolean expanded = true;
    private ImageView expandImage;
    private LinearLayout bottomLayout;
    private String picUrl;
    private TextView continueView;
    private TextView websiteView;
    private TextView zanView;
    private String groupId;
    private String picUrl2;
    private TextView signalView;
    private TitleBar titleBar;
    private TextView scoreView;
    private String picName;
    private LinearLayout deviceMapLayout;
    private ReportDrawView reportView;
    private TextView statusView;
    private String statusText;
    private int totalScore;
    private double signalScore;
    private double frequencyScore;
    private double websiteScore;
    private double internetScore;
    /**
     * The per-item fields from here to vmosSum first hold running totals over all markers;
     * computeAverages and computeTotalScore then overwrite several of them in place with
     * per-marker averages.
     */
    private double signalSum;
    private double sameFreSum;
    private double adjustFreSum;
    private double safetySum;
    private double downloadSum;
    private double uploadSum;
    private double pingSum;
    private double webConnectSum;
    private double vmosSum;
    private int timesScore;
    private MarkerTitle markerTitle;
    /**
     * Path of the picture that was actually loaded, first or fallback, so that continuing the
     * survey reopens the same image.
     */
    private String resolvedPicUrl;

    /**
     * Enabled test items, copied from the first marker's checked settings and applied to every
     * marker.
     */
    private boolean signalChecked;
    private boolean sameFreChecked;
    private boolean adjustFreChecked;
    private boolean safetyChecked;
    private boolean internetChecked;
    private boolean webConnectChecked;
    private boolean pingChecked;
    private boolean vmosChecked;

    /**
     * Turns the signal, same-frequency, adjacent-frequency and safety totals into per-marker
     * averages (scale 0), then divides their combined value by computingItemCount. Example: with 2
     * markers, same-frequency 140 averages to 70 and adjacent-frequency 180 to 90, which gives a
     * frequency score of 80 when both are checked; signal 80 and safety 110 give 270, and a
     * divisor of 3 gives 90. With no markers or no items, the signal score is 0.
     */
    private void computeAverages(int markerCount, int computingItemCount) {
        if (markerCount > 0 && computingItemCount > 0) {
            this.sameFreSum = MathUtils.divideWithScale(this.sameFreSum, markerCount, 0);
            this.signalSum = MathUtils.divideWithScale(this.signalSum, markerCount, 0);
            this.safetySum = MathUtils.divideWithScale(this.safetySum, markerCount, 0);
            this.adjustFreSum = MathUtils.divideWithScale(this.adjustFreSum, markerCount, 0);
            // Both frequency checks count as a single item, so their sum is averaged
            if (this.sameFreChecked && this.adjustFreChecked) {
                this.frequencyScore = MathUtils.divideWithScale(this.sameFreSum + this.adjustFreSum, 2.0,
                        0);
            } else {
                // Only one of the two frequency items can be checked here, and an unchecked item's
                // total was never added to, so this yields the checked item's average, or 0.
                this.frequencyScore = this.sameFreSum + this.adjustFreSum;
            }
            this.signalScore = MathUtils.divideWithScale(
                    this.signalSum + this.frequencyScore + this.safetySum, computingItemCount, 0);
        } else {
            this.signalScore = 0.0;
        }
    }

    /**
     * Adds one marker's scores to the totals, for checked items only. Because of this, the monitor
     * result of every marker must carry data for each item that the first marker enabled.
     */
    private void accumulateMarker(Marker marker) {
        if (this.vmosChecked) {
            this.vmosSum += marker.getWifiMonitorResult().getVmosHistoryInfoTitle().getvMOS();
        }
        if (this.signalChecked) {
            this.signalSum += marker.getWifiMonitorResult().getSignal().getScore();
        }
        if (this.sameFreChecked) {
            this.sameFreSum += marker.getWifiMonitorResult().getSameFrequency().getScore();
        }
        if (this.adjustFreChecked) {
            this.adjustFreSum += marker.getWifiMonitorResult().getAdjustanceFrequency().getScore();
        }
        if (this.safetyChecked) {
            this.safetySum += marker.getWifiMonitorResult().getSafety().getScore();
        }
        if (this.internetChecked) {
            // Download and upload are summed separately; computeTotalScore later divides their
            // combined total by twice the marker count.
            this.downloadSum += marker.getWifiMonitorResult().getInternet().getDownloadScore();
            this.uploadSum += marker.getWifiMonitorResult().getInternet().getUploadScore();
        }
        if (this.webConnectChecked) {
            this.webConnectSum += marker.getWifiMonitorResult().getWebConnect().getScore();
        }
        if (this.pingChecked) {
            // The four ping sub-scores are averaged per marker (scale 0) before being added. For
            // example, 80, 90, 100 and 90 add 90 to pingSum.
            double pingResult = MathUtils.divideWithScale(
                    marker.getWifiMonitorResult().getPing().getGatewayScroe() +
                            marker.getWifiMonitorResult().getPing().getPingScroe() +
                            marker.getWifiMonitorResult().getPing().getGatewayLostScroe() +
                            marker.getWifiMonitorResult().getPing().getPingLostScroe(),
                    4.0, 0);
            this.pingSum += pingResult;
        }
    }

    /**
     * Maps a 0–100 score to a colour band: 90 and above, 80–89, 60–79, 40–59, and below 40. For
     * example, 85 gets score_80_90.
     */
    private int scoreColor( int score) {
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
     * Picks the status wording using the same bands as scoreColor, so a score of 59 reads Poor and
     * a score of 60 reads general.
     */
    private void updateStatus( int score) {
        this.statusText = null;
        if (score < 40) {
            this.statusText = ResourceUtil.getString(R.string.acceptance_difference, this);
        } else if (score < 60) {
            this.statusText = ResourceUtil.getString(R.string.acceptance_Poor, this);
        } else if (score < 80) {
            this.statusText = ResourceUtil.getString(R.string.acceptance_general, this);
        } else if (score < 90) {
            this.statusText = ResourceUtil.getString(R.string.acceptance_good, this);
        } else {
            this.statusText = ResourceUtil.getString(R.string.acceptance_excellent, this);
        }
    }

    /**
     * Only the picture, name, time and MarkerTitle data come from the intent; the marker list is
     * shared through the MarkerState singleton, not passed as an extra.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            this.groupId = getIntent().getStringExtra("groupId");
            this.picUrl = getIntent().getStringExtra("picUrl");
            this.picUrl2 = getIntent().getStringExtra("picUrl2");
            this.acceptanceTime = getIntent().getStringExtra("acceptance_time");
            this.picName = getIntent().getStringExtra("picName");
            this.markerTitle = (MarkerTitle) getIntent().getSerializableExtra(MARKER_TITLE);
            this.markers = MarkerState.getInstance().getMarkers();
        }
    }

    /**
     * Fills every score field used by initView. When there are no markers, or the first one lacks
     * its checked settings, it returns early: all flags stay false and totalScore stays 0, so both
     * sub-scores show the "non" text.
     */
    private void computeResults() {
        getIntentData();
        if (this.markers.isEmpty()) {
            return;
        }
        if (this.markers.get(0) == null || this.markers.get(0).getWifiMonitorResult() == null || this.markers.get(0).getWifiMonitorResult().getChecked() == null) {
            return;
        }
        this.signalChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isSignal();
        this.sameFreChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isSameFre();
        this.adjustFreChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isAdjustFre();
        this.internetChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isInternet();
        this.webConnectChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isWebConnect();
        this.safetyChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isSafety();
        this.pingChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isPing();
        this.vmosChecked = this.markers.get(0).getWifiMonitorResult().getChecked().isVmos();
        if (!this.markers.isEmpty()) {
            int markerCount = this.markers.size();
            for (int i = 0; i < markerCount; i++) {
                accumulateMarker(this.markers.get(i));
            }
            // The signal-side item count goes to computeAverages, and, together with the
            // website-side count below, both counts are passed on to blendScore.
            int computingCount1 = WifiScoreCalculator.countFlags(this.signalChecked, this.sameFreChecked, this.adjustFreChecked, this.safetyChecked);
            computeAverages(markerCount, computingCount1);
            // Counts the website-side items (ping, internet, vMOS, web connect) that are averaged
            // by computeTotalScore.
            int computingItemCount2 = 0;
            if (this.pingChecked) {
                computingItemCount2++;
            }
            if (this.internetChecked) {
                computingItemCount2++;
            }
            if (this.vmosChecked) {
                computingItemCount2++;
            }
            if (this.webConnectChecked) {
                computingItemCount2++;
            }
            if (computingItemCount2 > 0 && markerCount > 0) {
                computeTotalScore(markerCount, computingItemCount2);
            } else {
                this.websiteScore = 0.0;
            }
            this.totalScore = WifiScoreCalculator.blendScore(computingItemCount2, this.websiteScore,
                    computingCount1, this.signalScore);
        }
    }

    /**
     * Percentage of markers whose status equals 2, shown with a percent sign. For example, 3 of 4
     * markers gives 3/4*100 = 75 and the text "75%". An empty list shows "N/A". This must run
     * after computeResults, which loads the markers.
     */
    private void computeGoodRate() {
        if (this.markers.isEmpty()) {
            this.goodRate = "N/A";
        } else {
            int markerCount = this.markers.size();
            float successCount = 0;
            for (int i = 0; i < markerCount; i++) {
                if (this.markers.get(i).getStatus() == 2) {
                    successCount++;
                }
            }
            this.goodRate = String.valueOf(markerCount > 0 ?
                    MathUtils.floatToInt(successCount / markerCount * 100) : 0) + "%";
        }
    }

    private void initView() {
        // The dialog cannot be dismissed by touching outside it, but the back key can still cancel
        // it.
        this.loadingDialog = new LoadingDialog2(AcceptanceReportActivity.this, null, R.style.dialog);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setCancelable(true);

        this.websiteView = findViewById(R.id.website_tv);
        // A sub-score is shown only when at least one of its items was enabled; otherwise the
        // "non" text is shown in its place.
        if (this.internetChecked || this.webConnectChecked || this.pingChecked || this.vmosChecked) {
            setScoreText(this.websiteScore, this.websiteView);
        } else {
            this.websiteView.setText(ResourceUtil.getString(R.string.acceptance_non, this));
        }
        this.zanView = findViewById(R.id.zan_tv);
        this.acceptanceTimeView = findViewById(R.id.acceptance_tv);
        // The time is formatted with an English locale, so the numbers are the same whatever the
        // device language.
        this.acceptanceTimeView.setText(String.format(Locale.ENGLISH,
                getString(R.string.acceptance_time), this.acceptanceTime));
        this.signalView = findViewById(R.id.signal_tv);

        this.titleBar = findViewById(R.id.ll_title);
        this.titleBar.setTitleWithBack(this.picName,this);

        if (this.signalChecked || this.sameFreChecked || this.adjustFreChecked || this.safetyChecked) {
            setScoreText(this.signalScore, this.signalView);
        } else {
            this.signalView.setText(ResourceUtil.getString(R.string.acceptance_non, this));
        }
        this.scoreView = findViewById(R.id.score_tv);
        this.scoreView.setText(this.totalScore + "");
        // The praise text uses its own thresholds of 85 and 70, separate from the status bands,
        // and only the top tier shows the icon.
        if (this.totalScore >= 85) {
            this.zanView.setText(getString(R.string.acceptance_total_90));
            this.zanView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan, 0, 0, 0);
        } else if (this.totalScore >= 70) {
            this.zanView.setText(getString(R.string.acceptance_total_60_90));
            this.zanView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            this.zanView.setText(getString(R.string.acceptance_total_60));
            this.zanView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        updateStatus(this.totalScore);
        this.statusView = findViewById(R.id.tv_status);
        this.statusView.setText(this.statusText);
        this.goodRateView = findViewById(R.id.tv_good_rate);
        this.goodRateView.setText(this.goodRate);
        // deviceMapLayout is looked up here, so initReportView must run after this method.
        this.deviceMapLayout = findViewById(R.id.device_map);
        this.expandImage = findViewById(R.id.expand_iv);
        this.bottomLayout = findViewById(R.id.bottom_layout);
        this.continueView = findViewById(R.id.tv_continue);
        this.expandImage.setOnClickListener(this);
        this.continueView.setOnClickListener(this);
    }

    /**
     * Checks the two picture paths and shows a toast if the first is empty, or if both are set and
     * both files are missing. It then scales whichever picture exists to the screen size and adds
     * a ReportDrawView showing the markers on it.
     */
    private void initReportView() {
        this.picUrl = FileUtils2.validatePath(this.picUrl);
        this.picUrl2 = FileUtils2.validatePath(this.picUrl2);
        if (TextUtils.isEmpty(this.picUrl)) {
            ToastUtil2.getInstance().showToast(AcceptanceReportActivity.this, getString(R.string.acceptance_file_not_exist));
        }
        File file = null;
        File file2 = null;
        if (this.picUrl != null) {
            file = new File(this.picUrl);
        }
        if (this.picUrl2 != null) {
            file2 = new File(this.picUrl2);
        }
        if ((file != null && !file.exists()) && (file2 != null && !file2.exists())) {
            ToastUtil2.getInstance().showToast(AcceptanceReportActivity.this, getString(R.string.acceptance_file_not_exist));
        }
        // The background stream is closed only after the view has been built and attached; if
        // closing fails, the error is just logged.
        InputStream bgRawResource = getResources().openRawResource(R.mipmap.wholenet_bg);
        this.reportView = new ReportDrawView(this, this.markers, bgRawResource, this.markerTitle);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        Bitmap bitmap;
        // Prefer the first picture; fall back to the second one when it is missing
        if (file != null && file.exists()) {
            bitmap = ImageUtils.getInstance().getFitBitmap(this.picUrl, screenWidth, screenHeight);
            this.reportView.setProjectBitmap(bitmap);
            this.resolvedPicUrl = this.picUrl;
        } else {
            bitmap = ImageUtils.getInstance().getFitBitmap(this.picUrl2, screenWidth, screenHeight);
            this.reportView.setProjectBitmap(bitmap);
            this.resolvedPicUrl = this.picUrl2;
        }
        this.reportView.setStartDraw(true);
        this.deviceMapLayout.addView(this.reportView);
        try {
            bgRawResource.close();
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "initViewPart error!");
        }
    }

    /**
     * The colour is chosen from the truncated score, while the text uses MathUtils.toInt.
     */
    private void setScoreText( double score,  TextView textView) {
        int colorScore = MathUtils.truncateToInt(score);
        textView.setTextColor(scoreColor(colorScore));
        textView.setText(String.valueOf(MathUtils.toInt(score)));
    }

    /**
     * Averages the website-side totals per marker. The vMOS average is kept to 2 decimals and
     * turned into a score from the MarkerTitle's monitor times, so markerTitle must be present.
     * Internet combines download and upload: for example, with 2 markers, totals of 160 and 120
     * give 280/4 = 70. The four parts are summed and divided by computingItemCount, and the result
     * is clamped to be no less than 0.
     */
    private void computeTotalScore( int markerCount, int computingItemCount) {
        WifiMonitorTimes wifiMonitorTimes = this.markerTitle.getWifiMonitorTimes();
        this.timesScore = WifiScoreCalculator.scoreVmosFromRecord(wifiMonitorTimes,
                MathUtils.divideWithScale(this.vmosSum, markerCount, 2));
        this.pingSum = MathUtils.divideWithScale(this.pingSum, markerCount, 0);
        this.webConnectSum = MathUtils.divideWithScale(this.webConnectSum, markerCount, 0);
        this.internetScore = MathUtils.divideWithScale(this.downloadSum + this.uploadSum, markerCount * 2,
                0);
        this.websiteScore = MathUtils.divideWithScale(
                this.timesScore + this.internetScore + this.webConnectSum + this.pingSum, computingItemCount,
                0);
        this.websiteScore = this.websiteScore < 0 ? 0f : this.websiteScore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // Reapplies the current expand state to the icon and the bottom layout when returning from
        // another activity.
        if (this.expanded) {
            this.expandImage.setImageResource(R.mipmap.suggestion_show);
            this.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.expandImage.setImageResource(R.mipmap.suggestion_close);
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick( View v) {
        int id = v.getId();
        if (id == R.id.expand_iv) {
            if (this.expanded) {
                this.expandImage.setImageResource(R.mipmap.suggestion_close);
                this.bottomLayout.setVisibility(View.GONE);
                this.expanded = false;
            } else {
                this.expandImage.setImageResource(R.mipmap.suggestion_show);
                this.bottomLayout.setVisibility(View.VISIBLE);
                this.expanded = true;
            }
        } else if (id == R.id.tv_continue) {
            loadingDialog.show();
            Intent intent = new Intent(AcceptanceReportActivity.this,
                    NewWholeNetAcceptanceActivity.class);
            intent.putExtra("isContinue", true);
            // If no picture was resolved, the validated first path is passed instead.
            if (NetworkStrings.isNullOrEmpty(this.resolvedPicUrl)) {
                intent.putExtra("picUrl", this.picUrl);
            } else {
                intent.putExtra("picUrl", this.resolvedPicUrl);
            }
            intent.putExtra("groupId", this.groupId);
            intent.putExtra("picName", this.picName);
            intent.putExtra("acceptance_time", this.acceptanceTime);
            // The MarkerTitle extra is added only when one exists, under the same key value as
            // MARKER_TITLE.
            if (this.markerTitle != null) {
                intent.putExtra("markerTitle", this.markerTitle);
            }
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_title) {
            finish();
        }
    }


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholenet_report);

        // Order matters: scores and markers must exist before the views are filled, and the layout
        // must be found before the report view is added to it.
        computeResults();

        computeGoodRate();

        initView();

        initReportView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps held by the drawing view, and dismisses the loading dialog if
        // continuing left it showing.
        this.reportView.recycleBitmaps();
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drawing is switched back on each time the screen becomes visible; this relies on
        // onCreate having already created reportView.
        this.reportView.setStartDraw(true);

    }
}

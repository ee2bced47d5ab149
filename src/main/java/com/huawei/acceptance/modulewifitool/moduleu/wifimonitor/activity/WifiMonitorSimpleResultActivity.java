/*
 * Shows a short summary of a stored Wi-Fi monitor result and lets the user share it as an image,
 * open its details or history, or start a new test. onCreate reads a WifiMonitorResult from the
 * intent and binds the views. initView then fills up to three cards (speed, signal, safety),
 * hiding each card whose checks were all off in WifiMonitorChecked. Each compute method averages
 * the enabled sub-scores, and a bind method maps the result to a colour and phrases using the 85
 * and 70 thresholds. Sharing has three steps: the card is drawn into a bitmap on the main thread,
 * the bitmap is saved on a new thread, and messageHandler posts shareImage back to the main
 * thread. shareImagePath carries the result between these steps, and a progress dialog is shown
 * across the whole span.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.Date;

import unnamed.BitmapFileSaver;
import unnamed.DateUtils;
import unnamed.FileUtils2;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultCardView;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;

/**
 * Implements Handler.Callback only so messageHandler can be built with this; handleMessage
 * consumes no messages, so the handler is used just for posting runnables.
 */
public class WifiMonitorSimpleResultActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Set to this in onCreate and used as the Context for toasts, strings and sharing, so it is
     * null until onCreate runs.
     */
    private Context context;
    private Handler messageHandler;

    private TitleBar titleBar;
    private TextView ssidView;
    private MarqueeTextView addressView;
    private TextView testButton;

    private RelativeLayout speedLayout;
    private RelativeLayout signalLayout;
    private RelativeLayout safetyLayout;

    private TextView detailResultView;
    private TextView moreDealtView;


    /**
     * Null when the intent carried no result under the "WifiMonitorResult" key; initView and the
     * detail-result click both check for this.
     */
    private WifiMonitorResult monitorResult;
    private RelativeLayout scrollResultLayout;
    private TextView testScrollText;
    /**
     * Carries the saved image path from the save thread to shareImage; captureAndSave clears it
     * first, so it stays empty when saveBitmap returns false and shareImage then shows the failure
     * toast.
     */
    private String shareImagePath = "";
    /**
     * screenWidth and measureValue are scratch values of captureAndSave: the width first comes
     * from the display and then from the laid-out view, and measureValue holds a MeasureSpec and
     * later a height.
     */
    private int screenWidth;
    private int measureValue;

    /**
     * Created on the first share request and reused for every later one.
     */
    private ProgressDialog progressDialog;


    /**
     * Does nothing when no dialog was created yet or it is already hidden, so both shareImage and
     * onDestroy can call it.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must run after setContentView and before initView, which reads the view fields set here; the
     * title bar, the test button and both text links route their clicks to onClick.
     */
    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_wifi_monitor_title), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);

        ssidView = findViewById(R.id.tv_ssid);
        addressView = findViewById(R.id.tv_address);
        testButton = findViewById(R.id.tv_test_button);
        testButton.setOnClickListener(this);


        detailResultView = findViewById(R.id.tv_detail_result);
        moreDealtView = findViewById(R.id.tv_more_dealt);
        detailResultView.setOnClickListener(this);
        moreDealtView.setOnClickListener(this);

        signalLayout = findViewById(R.id.rl_signal);
        speedLayout = findViewById(R.id.rl_speed);
        safetyLayout = findViewById(R.id.rl_safety);


        scrollResultLayout = findViewById(R.id.scroll_and_result_include);

        // The score text sits inside the included scroll layout, so it is looked up on that layout
        // rather than on the activity.
        testScrollText = scrollResultLayout.findViewById(R.id.test_scroll_tv);
    }

    private void loadResultFromIntent() {
        // getSerializableExtra returns null when the extra is absent and the cast accepts null, so
        // a missing extra leaves monitorResult null instead of throwing.
        monitorResult = (WifiMonitorResult) getIntent().getSerializableExtra("WifiMonitorResult");

    }

    /**
     * Turns the summed frequency scores into a phrase by their integer mean, and returns the bad
     * phrase for a count of zero instead of dividing by it. Example: same-channel 80 and
     * adjacent-channel 60 give 140 / 2 = 70, the good phrase; 85 or more is excellent and 69 or
     * less is bad.
     */
    private String getSignalText(int score, int signalFreCount) {
        if (signalFreCount == 0) {
            return getString(R.string.acceptance_wifi_monitor_signal_bad_2);
        }
        int signalTrust = score / signalFreCount;
        if (signalTrust >= 85) {
            return getString(R.string.acceptance_wifi_monitor_signal_excellent_2);
        } else if (signalTrust >= 70) {
            return getString(R.string.acceptance_wifi_monitor_signal_good_2);
        } else {
            return getString(R.string.acceptance_wifi_monitor_signal_bad_2);
        }
    }


    /**
     * Returns early when no result was passed, leaving every card as laid out; otherwise each card
     * is filled when at least one of its checks was enabled, and hidden when none was.
     */
    private void initView() {
        if (monitorResult == null) {
            return;
        }

        // Concatenating with the empty string turns the int score into text; passing the int
        // straight to setText would treat it as a string resource id.
        testScrollText.setText("" + monitorResult.getTitle().getScore());
        ssidView.setText(monitorResult.getInfoBean().getSsid());
        String currAddress = monitorResult.getTitle().getAddress();
        // A null or empty address falls back to the location-failure string.
        if (TextUtils.isEmpty(currAddress)) {
            currAddress = getString(R.string.acceptance_drive_lcoal_fail);
        }
        addressView.setText(currAddress);
        WifiMonitorChecked checked = monitorResult.getChecked();
        if (checked.isPing() || checked.isInternet() || checked.isWebConnect()
            || checked.isApRelate() || checked.isVmos()) {
            computeSpeedScores(checked);
        } else {
            speedLayout.setVisibility(View.GONE);
        }

        if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
            computeSignalScores(checked);
        } else {
            signalLayout.setVisibility(View.GONE);
        }

        if (checked.isSafety()) {
            bindSafetyCard();
        } else {
            safetyLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the signal card's headline from two parts: a phrase for the raw signal score when
     * that check ran, and a getSignalText phrase for the frequency checks that ran. A comma joins
     * the parts only when both are present. signalFreCount counts the enabled frequency checks so
     * that their score sum is averaged over the right number.
     */
    private StringBuffer buildSignalSummary(WifiMonitorChecked checked, int signalScore, int samFreScoreTrust, int adjustFreScoreTrust) {
        StringBuffer signalBuffer = new StringBuffer();
        if (checked.isSignal()) {
            if (signalScore >= 85) {
                signalBuffer.append(getString(R.string.acceptance_wifi_monitor_signal_excellent_1));
            } else if (signalScore >= 70) {
                signalBuffer.append(getString(R.string.acceptance_wifi_monitor_signal_good_1));
            } else {
                signalBuffer.append(getString(R.string.acceptance_wifi_monitor_signal_bad_1));
            }
        }
        int signalFreCount = 0;
        if (checked.isSameFre()) {
            signalFreCount += 1;
        }
        if (checked.isAdjustFre()) {
            signalFreCount += 1;
        }

        if (checked.isSameFre() || checked.isAdjustFre()) {
            if (!TextUtils.isEmpty(signalBuffer.toString())) {
                signalBuffer.append(',');
            }
            signalBuffer.append(getSignalText(samFreScoreTrust + adjustFreScoreTrust, signalFreCount));

        }
        return signalBuffer;
    }

    /**
     * Runs on the main thread through messageHandler and closes the dialog before either sharing
     * or reporting failure, so the dialog is closed whether or not the save worked.
     */
    private void shareImage() {
        // A save that ends after the screen is gone shares nothing.
        if (isDestroyed()) {
            return;
        }
        dismissProgress();
        if (TextUtils.isEmpty(shareImagePath)) {
            ToastUtil2.getInstance().showToast(context, context.getString(R.string.acceptance_single_test_picture_fail));
            return;
        }
        String title = context.getString(R.string.acceptance_wifi_monitor_detial_result_share_title);
        String sms = context.getString(R.string.acceptance_wifi_monitor_detial_result_share_text);
        ShareHelper2.getInstance().share(context, shareImagePath, title, sms);
    }

    /**
     * Runs on the worker thread started by captureAndSave; shareImagePath is set only after a
     * successful save, but the post is made either way so shareImage runs after success and
     * failure alike.
     */
    private void saveImageThenShare(Bitmap bitmap, String imagePath) {
        if (BitmapFileSaver.saveBitmap(bitmap, imagePath)) {
            shareImagePath = imagePath;
        }
        messageHandler.post(() -> shareImage());
    }

    /**
     * Builds a fresh result card view that is not part of the screen's layout, so it has to be
     * measured, laid out and drawn by hand. Its width is fixed to the display width and its height
     * is left free, so the measured height is whatever the content needs. That height is then used
     * for layout and for the bitmap. Drawing stays on the main thread, and only the file write
     * moves to a new thread.
     */
    private void captureAndSave(String imagePath) {
        // Cleared before each capture so that, if this save fails, a path from an earlier share is
        // not shared again.
        shareImagePath = "";
        View rootView = new ResultCardView(context, monitorResult).build();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获得手机的宽度
        screenWidth = dm.widthPixels;
        // 高度不受限制地测量
        measureValue = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), measureValue);

        int h = rootView.getMeasuredHeight();
        // 设置大小和位置
        measureValue = h;
        rootView = BitmapFileSaver.layoutView(rootView, screenWidth, measureValue);
        // 获得它的宽度
        screenWidth = rootView.getMeasuredWidth();

        // 获得它的高度
        measureValue = rootView.getMeasuredHeight();

        Bitmap bitmap = BitmapFileSaver.viewToBitmap(rootView, screenWidth, measureValue);
        // The lambda captures only bitmap and imagePath, so the worker thread touches no views.
        new Thread(() -> saveImageThenShare(bitmap, imagePath)).start();
    }

    /**
     * Cancelling the dialog by touch or back only hides it; the save thread keeps running and
     * shareImage still shares the image when the save finishes.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            String msg = getResources().getString(R.string.acceptance_creating_image);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(msg);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * A score of 85 or above is shown as safe in green, anything lower as not safe in the failure
     * colour. Each issue flag equal to exactly 1 appends its summary and its advice after the tips
     * header; any other value counts as no issue.
     */
    private void bindSafetyCard() {
        if (monitorResult == null) {
            return;
        }
        int safeColor;
        String safeText;
        WifiMonitorSafety safety = monitorResult.getSafety();
        if (safety.getScore() >= 85) {
            safeText = getString(R.string.acceptance_ac_safe);
            safeColor = ResourceUtil.getColor(R.color.green_accept);
        } else {
            safeText = getString(R.string.acceptance_ac_not_safe);
            safeColor = ResourceUtil.getColor(R.color.check_fail_text_color);
        }
        StringBuffer summary = new StringBuffer();
        StringBuffer suggest = new StringBuffer();
        ((TextView) safetyLayout.findViewById(R.id.tv_title)).setText(getString(R.string.acceptance_wifi_monitor_safety_test_title));
        ((ImageView) safetyLayout.findViewById(R.id.iv_title_icon)).setImageResource(R.mipmap.net_safe);
        TextView safetyScoreTextView = safetyLayout.findViewById(R.id.tv_score);
        safetyScoreTextView.setTextColor(safeColor);
        safetyScoreTextView.setText(safeText);
        TextView safetySummaryTextView = safetyLayout.findViewById(R.id.tv_summary);
        TextView safetySuggestTextView = safetyLayout.findViewById(R.id.tv_suggest);
        suggest.append(getString(R.string.acceptance_wifi_monitor_safety_tips));
        if (safety.getIsDns() == 1) {
            summary.append(getString(R.string.acceptance_wifi_monitor_safety_dns_summary));
            suggest.append(getString(R.string.acceptance_wifi_monitor_safety_dns_suggest));
        }
        if (safety.getIsFishingWiFi() == 1) {
            summary.append(getString(R.string.acceptance_wifi_monitor_safety_fish_summary));
            suggest.append(getString(R.string.acceptance_wifi_monitor_safety_fish_suggest));
        }
        // When no issue was found, the generic summary is used and the advice is rebuilt from
        // scratch, which drops the tips header appended above.
        if (summary.toString().equals("")) {
            summary.append(getString(R.string.acceptance_wifi_monitor_safety_summary));
            suggest = new StringBuffer();
            suggest.append(getString(R.string.acceptance_wifi_monitor_safety_suggest));
        }
        safetySummaryTextView.setText(summary.toString());
        safetySuggestTextView.setText(suggest.toString());
    }

    /**
     * Averages in two stages: the enabled frequency checks are first averaged into one value,
     * which then counts as a single part next to the raw signal score. Example: same-channel 80
     * and adjacent-channel 60 give 70; with signal 90 the total count is 2, so the card score is
     * (70 + 90) / 2 = 80. Integer division truncates at each stage.
     */
    private void computeSignalScores(WifiMonitorChecked checked) {
        if (monitorResult == null) {
            return;
        }
        int finallySignalTrust = 0;
        int totalFreCount = 0;
        int samFreScoreTrust = 0;
        int adjustFreScoreTrust = 0;

        if (checked.isAdjustFre() || checked.isSameFre()) {
            int freCount = 0;
            if (checked.isAdjustFre()) {
                freCount++;
                adjustFreScoreTrust = monitorResult.getAdjustanceFrequency().getScore();
            }
            if (checked.isSameFre()) {
                freCount++;
                samFreScoreTrust = monitorResult.getSameFrequency().getScore();
            }
            // Inside this branch freCount is at least 1, so the division is never by zero.
            if (freCount > 0) {
                finallySignalTrust = (samFreScoreTrust + adjustFreScoreTrust) / freCount;
                totalFreCount += 1;
            }
        }

        int signalScoreTrust = 0;
        if (checked.isSignal()) {
            totalFreCount += 1;
            signalScoreTrust = monitorResult.getSignal().getScore();
        }

        if (totalFreCount != 0) {
            finallySignalTrust = (finallySignalTrust + signalScoreTrust) / totalFreCount;
        }

        // The card colour comes from the combined score, while the headline is built from the
        // separate signal and frequency scores.
        bindSignalCard(finallySignalTrust, buildSignalSummary(checked, signalScoreTrust, samFreScoreTrust, adjustFreScoreTrust));
    }

    /**
     * Colour thresholds are 85 and above for green, 70 to 84 for yellow and below 70 for the
     * failure colour; only the phrases are printed, not the number.
     */
    private void bindSignalCard(int signalScoreTrust, StringBuffer signalBuffer) {
        int signalResultColor;
        if (signalScoreTrust >= 85) {
            signalResultColor = ResourceUtil.getColor(R.color.green_accept);
        } else if (signalScoreTrust >= 70) {
            signalResultColor = ResourceUtil.getColor(R.color.yellow1);
        } else {
            signalResultColor = ResourceUtil.getColor(R.color.check_fail_text_color);
        }
        ((TextView) signalLayout.findViewById(R.id.tv_title)).setText(getString(R.string.acceptance_wifi_monitor_signal_test_title));
        ((ImageView) signalLayout.findViewById(R.id.iv_title_icon)).setImageResource(R.mipmap.wifi_signal);
        TextView tvSignalScore = signalLayout.findViewById(R.id.tv_score);
        tvSignalScore.setTextColor(signalResultColor);
        tvSignalScore.setText(signalBuffer.toString());

        ((TextView) signalLayout.findViewById(R.id.tv_summary)).setText(getString(R.string.acceptance_wifi_monitor_signal_summary));
        ((TextView) signalLayout.findViewById(R.id.tv_suggest)).setText(getString(R.string.acceptance_wifi_monitor_signal_suggest));
    }

    /**
     * Internet and ping each contribute the mean of two sub-scores. The speed phrase averages
     * internet, ping and web over speedScoreCount, while the card score also includes apRelate
     * over totalScoreCount. Example: internet 90 and 80 give 85, ping 70 and 50 give 60, and web
     * gives 75, so the speed average is 220 / 3 = 73. Adding apRelate 90 makes the card score 310
     * / 4 = 77.
     */
    private void computeSpeedScores(WifiMonitorChecked checked) {
        if (monitorResult == null) {
            return;
        }
        int totalScoreCount = 0;
        int speedScoreCount = 0;
        int speedScoreTrust = 0;
        if (checked.isInternet()) {
            totalScoreCount += 1;
            speedScoreCount += 1;
            int download = monitorResult.getInternet().getDownloadScore();
            int upload = monitorResult.getInternet().getUploadScore();
            speedScoreTrust = (download + upload) / 2;
        }
        int pingScoreTrust = 0;
        if (checked.isPing()) {
            totalScoreCount += 1;
            speedScoreCount += 1;
            int gatewayScore = monitorResult.getPing().getGatewayScroe();
            int gatewayLostScore = monitorResult.getPing().getGatewayLostScroe();
            pingScoreTrust = (gatewayScore + gatewayLostScore) / 2;
        }
        int httpScoreTrust = 0;
        if (checked.isWebConnect()) {
            totalScoreCount += 1;
            speedScoreCount += 1;
            httpScoreTrust = monitorResult.getWebConnect().getScore();
        }

        int speedScoreAverage = 0;
        // With no speed parts enabled the average stays 0, which bindSpeedCard maps to the bad
        // phrase.
        if (speedScoreCount != 0) {
            speedScoreAverage = (speedScoreTrust + pingScoreTrust + httpScoreTrust) / speedScoreCount;
        }

        int apRelateScoreTrust = 0;
        if (checked.isApRelate()) {
            totalScoreCount += 1;
            apRelateScoreTrust = monitorResult.getApRelate().getScore();
        }

        int finallySpeedScoreTrust = 0;
        if (totalScoreCount != 0) {
            finallySpeedScoreTrust = (speedScoreTrust + pingScoreTrust + httpScoreTrust + apRelateScoreTrust) / totalScoreCount;
        }
        bindSpeedCard(finallySpeedScoreTrust, checked, speedScoreAverage, apRelateScoreTrust);
    }

    /**
     * Uses the same colour thresholds as the signal card on the combined score; the headline joins
     * a speed phrase from speedScoreAverage and an apRelate phrase, with a comma only when both
     * appear.
     */
    private void bindSpeedCard(int finallySpeedScoreTrust, WifiMonitorChecked checked,
                               int speedScoreAverage, int apRelateScoreTrust) {
        int speedResultColor;
        if (finallySpeedScoreTrust >= 85) {
            speedResultColor = ResourceUtil.getColor(R.color.green_accept);
        } else if (finallySpeedScoreTrust >= 70) {
            speedResultColor = ResourceUtil.getColor(R.color.yellow1);
        } else {
            speedResultColor = ResourceUtil.getColor(R.color.check_fail_text_color);
        }

        StringBuffer buffer = new StringBuffer();
        if (checked.isPing() || checked.isInternet() || checked.isWebConnect() || checked.isVmos()) {
            if (speedScoreAverage >= 85) {
                buffer.append(getString(R.string.acceptance_wifi_monitor_speed_excellent_1));
            } else if (speedScoreAverage >= 70) {
                buffer.append(getString(R.string.acceptance_wifi_monitor_speed_good_1));
            } else {
                buffer.append(getString(R.string.acceptance_wifi_monitor_speed_bad_1));
            }
        }
        if (checked.isApRelate()) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(',');
            }
            if (apRelateScoreTrust >= 85) {
                buffer.append(getString(R.string.acceptance_wifi_monitor_speed_excellent_2));
            } else if (apRelateScoreTrust >= 70) {
                buffer.append(getString(R.string.acceptance_wifi_monitor_speed_good_2));
            } else {
                buffer.append(getString(R.string.acceptance_wifi_monitor_speed_bad_2));
            }
        }
        ((TextView) speedLayout.findViewById(R.id.tv_title)).setText(getString(R.string.acceptance_wifi_monitor_speed_test_title));
        ((ImageView) speedLayout.findViewById(R.id.iv_title_icon)).setImageResource(R.mipmap.net_speed);
        TextView tvSpeedScore = speedLayout.findViewById(R.id.tv_score);
        tvSpeedScore.setTextColor(speedResultColor);
        tvSpeedScore.setText(buffer.toString());
        ((TextView) speedLayout.findViewById(R.id.tv_summary)).setText(getString(R.string.acceptance_wifi_monitor_speed_summary));
        ((TextView) speedLayout.findViewById(R.id.tv_suggest)).setText(getString(R.string.acceptance_wifi_monitor_speed_suggest));
    }


    /**
     * Returns false for every message, since messageHandler is only used to run posted runnables.
     */
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.iv_first) {
            // The dialog is shown before capture starts. It is dismissed from shareImage, after
            // the save attempt, or when the screen is destroyed.
            showProgress();
            // The name joins the Wifimonitor subdirectory, the screen title, a time stamp in the
            // HH-mm-ss(yyyyMMdd) pattern, "@" and the app name, and ends in .png; the stamp has
            // one-second resolution.
            Date date = new Date();
            String timeInfo = DateUtils.formatDate(date, "HH-mm-ss(yyyyMMdd)");
            String fileName = FileUtils2.getSubDirectoryPath("Wifimonitor") + context.getString(R.string.acceptance_wifi_monitor_title)
                + "_" + timeInfo + "@" + context.getString(R.string.acceptance_app_name)
                + ".png";
            captureAndSave(fileName);
        } else if (i == R.id.iv_second) {
            Intent intent = new Intent(WifiMonitorSimpleResultActivity.this, WifiMonitorHistoryListActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing history screen in
            // the task instead of stacking another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (i == R.id.tv_detail_result) {
            // Nothing opens when no result was loaded.
            if (monitorResult != null) {
                Intent intent = new Intent(WifiMonitorSimpleResultActivity.this, WifiMonitorNewDetailResultActivity.class);
                intent.putExtra("WifiMonitorResult", monitorResult);
                startActivity(intent);
            }
        } else if (i == R.id.tv_test_button) {
            // A new test needs a Wi-Fi connection; without one, only a toast is shown.
            if (!NetworkUtil.isWifiConnected(context)) {
                ToastUtil2.getInstance().showToast(context, R.string.acceptance_unconnect_wifi);
                return;
            }
            Intent intent = new Intent(WifiMonitorSimpleResultActivity.this, WifiMonitorTestActivity.class);
            intent.putExtra("isFirstInFlag", false);
            startActivity(intent);
            // This summary is finished so that the new test screen replaces it instead of stacking
            // on top of it.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: context and messageHandler must exist before any click, the result
        // is loaded before initView reads it, and bindViews sets the view fields that initView
        // uses. The Handler is created on the main thread, so it uses that thread's looper, which
        // is where shareImage has to run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_simple_result_activity);
        this.context = this;
        messageHandler = new Handler(this);

        loadResultFromIntent();
        bindViews();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing because a save has not finished yet.
        dismissProgress();
        if (messageHandler != null) {
            // Drops any shareImage runnable still queued; one that a save posts later finds the
            // activity destroyed and returns.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }
}

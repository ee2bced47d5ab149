/*
 * Shows a summary of one Wi-Fi monitor run. onCreate reads a serialized WifiMonitorResult and a
 * default flag from the launching intent, finds the views, then fills up to three cards (signal,
 * speed, safety), hiding each card whose tests were not checked. Card scores are truncated integer
 * averages of the checked sub-test scores, banded at 85 and 70 into a green, yellow or fail colour
 * and a matching phrase. The share icon renders a separate ResultShareView to a PNG on worker
 * threads behind a progress dialog and then opens a share sheet. The other clicks open history,
 * details, home or a new test.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.share.ShareHelper;
import com.huawei.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.view.ResultShareView;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.image.BitmapUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.time.DateUtil;

import java.util.Date;

public class WifiMonitorSimpleResultActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private TitleBar titleBar;
    
    private TextView ssidText;
    private MarqueeTextView addressText;
    private TextView testButton;
    private RelativeLayout signalLayout;
    private RelativeLayout speedLayout;
    private RelativeLayout safetyLayout;
    
    private TextView detailResultButton;
    
    private TextView moreDealtButton;
    
    private Context context;
    
    /**
     * Built on the main thread with this activity as callback; all work reaches it through post,
     * so every posted runnable runs on the UI thread.
     */
    private Handler handler;
    
    /**
     * May be null when the extra is absent, in which case bindResult fills nothing and every card
     * keeps its layout defaults.
     */
    private WifiMonitorResult result;
    
    /**
     * Shared between the main-thread measure pass and the render thread in saveScreenshot; it
     * briefly holds a MeasureSpec before being overwritten with the measured pixel height.
     */
    private int height;
    
    private int width;
    
    private ProgressDialog progressDialog;
    
    private RelativeLayout scrollResultLayout;
    
    private TextView scrollText;
    
    /**
     * Not used for display; it is handed unchanged to WifiMonitorTestActivity when the user starts
     * another test.
     */
    private boolean isDefault;
    
    /**
     * Volatile so the polling loop in saveScreenshot sees the render thread clear it.
     */
    private volatile boolean imageInProgress = false;
    
    /**
     * Stays empty unless a bitmap is saved; onClick treats an empty path as a failed capture.
     */
    private volatile String imagePath = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_simple_result_activity);
        
        this.context = this;
        
        this.handler = new Handler(this);
        
        // Order matters: the intent data and the view references must both exist before bindResult
        // writes into the views.
        readIntentExtras();
        
        initViews();
        
        bindResult();
        
    }
    
    private void readIntentExtras() {
        result = (WifiMonitorResult) getIntent().getSerializableExtra("WifiMonitorResult");
        isDefault = getIntent().getBooleanExtra("IsDefault", false);
    }
    
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        
        titleBar.setTitleClickListener(getString(R.string.acceptance_wifi_monitor_title), this);
        
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
        
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        
        ssidText = (TextView) findViewById(R.id.tv_ssid);
        addressText = (MarqueeTextView) findViewById(R.id.tv_address);
        testButton = (TextView) findViewById(R.id.tv_test_button);
        testButton.setOnClickListener(this);
        
        detailResultButton = (TextView) findViewById(R.id.tv_detail_result);
        
        moreDealtButton = (TextView) findViewById(R.id.tv_more_dealt);
        
        detailResultButton.setOnClickListener(this);
        moreDealtButton.setOnClickListener(this);
        
        signalLayout = (RelativeLayout) findViewById(R.id.rl_signal);
        speedLayout = (RelativeLayout) findViewById(R.id.rl_speed);
        safetyLayout = (RelativeLayout) findViewById(R.id.rl_safety);
        
        scrollResultLayout = (RelativeLayout) findViewById(R.id.scroll_and_result_include);
        scrollText = (TextView) scrollResultLayout.findViewById(R.id.test_scroll_tv);
    }
    
    private void bindResult() {
        if (result != null) {
            // Concatenating with an empty string turns any value into text, so a null scroll text
            // would show as the word null.
            scrollText.setText(result.getBaseInfo().getScrollText() + "");
            ssidText.setText(result.getWifiInfo().getSsid());
            
            String location = result.getBaseInfo().getAddress();
            // A null or empty address is replaced by the localisation-failed string so the marquee
            // is never blank.
            location = TextUtils.isEmpty(location) ? getString(R.string.acceptance_drive_lcoal_fail) : location;
            
            addressText.setText(location);
            
            WifiMonitorChecked checked = result.getChecked();
            // The speed card is bound when any of its five tests ran; otherwise GONE removes it
            // from the layout so later cards move up.
            if (checked.isPingChecked() || checked.isInternetChecked() || checked.isDefineChecked()
                || checked.isPacketChecked() || checked.isVideoChecked()) {
                bindSpeedCard(checked);
            } else {
                speedLayout.setVisibility(View.GONE);
            }
            
            // The signal card has three possible tests; safety below has only one.
            if (checked.isSignalChecked() || checked.isSignalOverChecked() || checked.isCallPairingChecked()) {
                bindSignalCard(checked);
            } else {
                signalLayout.setVisibility(View.GONE);
            }
            
            if (checked.isSafetyChecked()) {
                bindSafetyCard();
            } else {
                safetyLayout.setVisibility(View.GONE);
            }
        }
    }
    
    private void bindSignalCard(WifiMonitorChecked checked) {
        int signalScore = 0;
        
        int callPairingScore = 0;
        
        int signalOverScore = 0;
        
        int avgScore = 0;
        
        int subCount = 0;
        
        int totalScore = 0;
        
        int count = 0;
        
        // Call pairing and signal over are first averaged together, and that average then counts
        // as one part next to the plain signal score.
        if (checked.isCallPairingChecked() || checked.isSignalOverChecked()) {
            if (checked.isCallPairingChecked()) {
                subCount++;
                callPairingScore = result.getCallPairingResult().getScore();
            }
            if (checked.isSignalOverChecked()) {
                subCount++;
                signalOverScore = result.getSignalOverResult().getScore();
            }
            
            // subCount is 1 or 2 here because at least one flag is set. Example: pairing 80 and
            // signal over 90 give (80 + 90) / 2 = 85.
            avgScore = (callPairingScore + signalOverScore) / subCount;
            
            // The averaged sub tests count as a single part of the total
            count = 1;
        }
        
        if (checked.isSignalChecked()) {
            count++;
            signalScore = result.getSignalResult().getSignalScore();
        }
        
        // Example: avgScore 85 with count 1, then signal 70 raises count to 2 and gives (85 + 70)
        // / 2 = 77 after truncation, which falls in the yellow band.
        if (count != 0) {
            totalScore = (avgScore + signalScore) / count;
        }
        
        int textColor;
        
        // Bands used by every card: 85 and above green, 70 to 84 yellow, below 70 the fail colour.
        if (totalScore >= 85) {
            textColor = ResourceUtil.getColor(R.color.green_accept);
        } else if (totalScore >= 70 && totalScore < 85) {
            textColor = ResourceUtil.getColor(R.color.yellow1);
        } else {
            textColor = ResourceUtil.getColor(R.color.check_fail_text_color);
        }
        
        StringBuffer totalScoreStr = new StringBuffer();
        
        // The first phrase is chosen from the raw signal score, not from totalScore, so the phrase
        // and the colour are picked independently.
        if (checked.isSignalChecked()) {
            if (signalScore >= 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_signal_excellent_1));
            } else if (signalScore >= 70 && signalScore < 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_signal_good_1));
            } else {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_signal_bad_1));
            }
        }
        
        // Counts the same two tests as subCount, and is only used when at least one of them is
        // checked, so the division below cannot be by zero.
        int surroundSubCount = 0;
        
        if (checked.isSignalOverChecked()) {
            surroundSubCount++;
        }
        if (checked.isCallPairingChecked()) {
            surroundSubCount++;
        }
        
        if (checked.isSignalOverChecked() || checked.isCallPairingChecked()) {
            // A comma separates the two phrases only when a signal phrase was written first.
            if (!TextUtils.isEmpty(totalScoreStr.toString())) {
                totalScoreStr.append(',');
            }
            
            int finalAvgScore = (signalOverScore + callPairingScore) / surroundSubCount;
            if (finalAvgScore >= 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_signal_excellent_2));
            } else if (finalAvgScore >= 70 && finalAvgScore < 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_signal_good_2));
            } else {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_signal_bad_2));
            }
        }
        
        ((TextView) signalLayout.findViewById(R.id.tv_title))
            .setText(getString(R.string.acceptance_wifi_monitor_signal_test_title));
        
        ((ImageView) signalLayout.findViewById(R.id.iv_title_icon)).setImageResource(R.mipmap.wifi_signal);
        
        TextView scoreText = (TextView) signalLayout.findViewById(R.id.tv_score);
        
        scoreText.setTextColor(textColor);
        scoreText.setText(totalScoreStr.toString());
        
        ((TextView) signalLayout.findViewById(R.id.tv_summary))
            .setText(getString(R.string.acceptance_wifi_monitor_signal_summary));
        
        ((TextView) signalLayout.findViewById(R.id.tv_suggest))
            .setText(getString(R.string.acceptance_wifi_monitor_signal_suggest));
    }
    
    private void bindSpeedCard(WifiMonitorChecked checked) {
        int videoScore = 0;
        
        int internetScore = 0;
        
        int pingScore = 0;
        
        int defineScore = 0;
        
        int packetScore = 0;
        
        int avgScore = 0;
        
        int totalScore = 0;
        
        int speedSubCount = 0;
        
        int vmosSubCount = 0;
        
        // Video, internet, ping and define each increase both counters; packet, further down,
        // increases only speedSubCount.
        if (checked.isVideoChecked()) {
            speedSubCount++;
            vmosSubCount++;
            
            // The video result carries a vMOS value, which ScoreUtil converts to the same score
            // scale as the other tests.
            videoScore = ScoreUtil.getVmosScore(result.getVideoResult().getvMOS());
            
        }
        
        if (checked.isInternetChecked()) {
            speedSubCount++;
            vmosSubCount++;
            
            // Download and upload scores are averaged with truncation: 80 and 71 give 75.
            internetScore = (result.getInternetResult().getDownloadScore()
                + result.getInternetResult().getUploadScore()) / 2;
        }
        
        if (checked.isPingChecked()) {
            speedSubCount++;
            vmosSubCount++;
            
            pingScore = result.getPingResult().getPingScore();
        }
        
        if (checked.isDefineChecked()) {
            speedSubCount++;
            vmosSubCount++;
            
            defineScore = result.getDefineResult().getScore();
        }
        
        if (checked.isPacketChecked()) {
            speedSubCount++;
            packetScore = result.getPacketResult().getPacketScore();
        }
        
        // Average of all speed tests except the packet test
        if (vmosSubCount != 0) {
            // Example: video 90 and internet 75 give avgScore (90 + 75) / 2 = 82, which drives the
            // first phrase.
            avgScore = (videoScore + internetScore + pingScore + defineScore) / vmosSubCount;
        }
        
        if (speedSubCount != 0) {
            // Unchecked tests contribute 0 to the sum but not to the divisor. Continuing the
            // example with packet 60: (90 + 75 + 60) / 3 = 75, so the colour is yellow.
            totalScore = (videoScore + pingScore + internetScore + defineScore + packetScore) / speedSubCount;
        }
        
        int textColor;
        
        if (totalScore >= 85) {
            textColor = ResourceUtil.getColor(R.color.green_accept);
        } else if (totalScore >= 70 && totalScore < 85) {
            textColor = ResourceUtil.getColor(R.color.yellow1);
        } else {
            textColor = ResourceUtil.getColor(R.color.check_fail_text_color);
        }
        
        StringBuffer totalScoreStr = new StringBuffer();
        
        // Same condition as vmosSubCount being non-zero, so avgScore here is always a real
        // average.
        if (checked.isPingChecked() || checked.isInternetChecked() || checked.isDefineChecked()
            || checked.isVideoChecked()) {
            if (avgScore >= 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_speed_excellent_1));
            } else if (avgScore >= 70 && avgScore < 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_speed_good_1));
            } else {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_speed_bad_1));
            }
        }
        
        // Continuing the example, packet 60 appends a comma and the bad phrase after the good
        // speed phrase.
        if (checked.isPacketChecked()) {
            if (!TextUtils.isEmpty(totalScoreStr.toString())) {
                totalScoreStr.append(',');
            }
            if (packetScore >= 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_speed_excellent_2));
            } else if (packetScore >= 70 && packetScore < 85) {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_speed_good_2));
            } else {
                totalScoreStr.append(getString(R.string.acceptance_wifi_monitor_speed_bad_2));
            }
        }
        
        ((TextView) speedLayout.findViewById(R.id.tv_title)).setText(getString(R.string.acceptance_wifi_monitor_speed_test_title));
        ((ImageView) speedLayout.findViewById(R.id.iv_title_icon)).setImageResource(R.mipmap.net_speed);
        
        TextView scoreText = (TextView) speedLayout.findViewById(R.id.tv_score);
        
        scoreText.setTextColor(textColor);
        scoreText.setText(totalScoreStr.toString());
        
        ((TextView) speedLayout.findViewById(R.id.tv_summary)).setText(getString(R.string.acceptance_wifi_monitor_speed_summary));
        
        ((TextView) speedLayout.findViewById(R.id.tv_suggest)).setText(getString(R.string.acceptance_wifi_monitor_speed_suggest));
    }
    
    private void bindSafetyCard() {
        // Only one number decides this card: 85 or more shows the safe text in green, anything
        // lower shows the not-safe text in the fail colour.
        int capabilitiesResult = result.getSafetyResult().getCapabilitiesResult();
        Log.e("lq", "getCapabilitiesResult --- " + capabilitiesResult);
        int textColor;
        // The icon stays the same whatever the outcome; only the colour and text change.
        int iconResId = R.mipmap.net_safe;
        String safeDetail;
        
        if (capabilitiesResult >= 85) {
            textColor = ResourceUtil.getColor(R.color.green_accept);
            safeDetail = this.getString(R.string.acceptance_ac_safe);
        } else {
            textColor = ResourceUtil.getColor(R.color.check_fail_text_color);
            safeDetail = this.getString(R.string.acceptance_ac_not_safe);
        }
        
        ((TextView) safetyLayout.findViewById(R.id.tv_title))
            .setText(getString(R.string.acceptance_wifi_monitor_safety_test_title));
        
        ((ImageView) safetyLayout.findViewById(R.id.iv_title_icon)).setImageResource(iconResId);
        
        TextView scoreText = (TextView) safetyLayout.findViewById(R.id.tv_score);
        
        scoreText.setTextColor(textColor);
        scoreText.setText(safeDetail);
        
        ((TextView) safetyLayout.findViewById(R.id.tv_summary))
            .setText(getString(R.string.acceptance_wifi_monitor_safety_summary));
        
        ((TextView) safetyLayout.findViewById(R.id.tv_suggest))
            .setText(getString(R.string.acceptance_wifi_monitor_safety_suggest));
    }
    
    private void showProgress() {
        // Created once and reused on later shares; the message is set only at creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            // The user can dismiss it, but that does not stop the worker, which still shares or
            // shows the failure toast when it finishes.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    
    private void hideProgress() {
        // Safe to call before any dialog exists or after the user dismissed it; both cases are
        // no-ops.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    public void onClick(View view) {
        // One listener serves the title bar texts and icons and the three buttons, so the branches
        // dispatch on view id.
        int id = view.getId();
        
        if (id == R.id.tv_title) {
            onBackPressed();
            
        } else if (id == R.id.iv_first) {
            
            // The capture runs on a plain thread because saveScreenshot blocks its caller until
            // the image is written.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The time stamp gives one file name per second, so repeated shares within the
                    // same second target the same file.
                    String timeStr = DateUtil.format(new Date(), "HH-mm-ss(yyyyMMdd)");
                    
                    final String path = saveScreenshot(FileUtil.getRootPath()
                        + context.getString(R.string.acceptance_wifi_monitor_title) + "_" + timeStr + "@"
                        + context.getString(R.string.acceptance_app_name) + ".png");
                    
                    // The outcome goes back to the UI thread for the dialog, the toast and the
                    // share sheet.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            
                            if (TextUtils.isEmpty(path)) {
                                ToastUtil.getInstance().showToast(context, context.getString(R.string.acceptance_single_test_picture_fail));
                            } else {
                                String title =
                                    context.getString(R.string.acceptance_wifi_monitor_detial_result_share_title);
                                String text = context.getString(R.string.acceptance_wifi_monitor_detial_result_share_text);
                                ShareHelper.getInstance().shareImage(context, path, title, text);
                            }
                        }
                    });
                    
                }
            }).start();
            
            // Shown after the worker starts, yet still before it ends: hideProgress is posted to
            // the main-thread handler, which cannot run it until this click handler returns.
            showProgress();
        } else if (id == R.id.iv_second) {
            Intent intent = new Intent(this, WifiMonitorHistoryListActivity.class);
            
            // CLEAR_TOP makes an existing history screen in the task come to the front, removing
            // activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.tv_detail_result) {
            Intent intent = new Intent(this, WifiMonitorNewDetailResultActivity.class);
            // Passes the same result object on so the detail screen can show the full breakdown.
            intent.putExtra("WifiMonitorResult", result);
            startActivity(intent);
        } else if (id == R.id.tv_more_dealt) {
            Intent intent = new Intent(this, WifiMonitorHomeActivity.class);
            startActivity(intent);
            // finish removes this summary, so Back from the home screen does not return here.
            finish();
        } else if (id == R.id.tv_test_button) {
            Intent intent = new Intent(this, WifiMonitorTestActivity.class);
            intent.putExtra("IsDefault", isDefault);
            startActivity(intent);
            // The new test starts with the same default flag this screen received.
            finish();
        }
        
    }
    
    /**
     * Renders and saves the share image, returning the saved path or an empty string. Must be
     * called off the handler's thread: it waits for a runnable posted to that thread, which could
     * never run while the same thread spins in the loop below.
     */
    private String saveScreenshot(final String path) {
        imageInProgress = true;
        // Reset before posting so a path from an earlier share cannot be returned for this one.
        imagePath = "";
        
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The share view is inflated and measured on the UI thread via the handler before
                // rendering moves to another thread.
                final View shareView = new ResultShareView(context, result).build();
                
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                
                width = dm.widthPixels;
                // An UNSPECIFIED height spec lets the view take its natural height; that spec
                // value is kept in height only until the measured height replaces it.
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // The width is fixed to the screen width, so the image height follows from
                // wrapping the content at that width.
                shareView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = shareView.getMeasuredHeight();
                
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // BitmapUtil lays out and draws the view on a second worker thread, so the
                        // UI thread is free again while the bitmap is built and written.
                        View layoutView = BitmapUtil.layoutView(shareView, width, height);
                        
                        width = layoutView.getMeasuredWidth();
                        height = layoutView.getMeasuredHeight();
                        
                        Bitmap bitmap = BitmapUtil.createBitmap(layoutView, width, height);
                        
                        Log.e("lq", "bitmap.getHeight() --- " + bitmap.getWidth() + "    " + bitmap.getWidth());
                        
                        // The path is published only when the save reports success, leaving it
                        // empty otherwise.
                        if (BitmapUtil.saveBitmap(bitmap, path)) {
                            imagePath = path;
                        }
                        
                        // Cleared after the save attempt, whether it succeeded or not, which
                        // releases the polling caller.
                        imageInProgress = false;
                    }
                }).start();
            }
        });
        
        // Block the calling thread until the image has been rendered and saved
        try {
            // The lock is local and never notified, so wait(10) simply pauses for about 10 ms
            // between checks of the volatile flag.
            Object lock = new Object();
            while (imageInProgress) {
                synchronized (lock) {
                    lock.wait(10);
                }
            }
        } catch (InterruptedException e) {
            // On interruption the loop stops early and the method returns whatever imagePath
            // holds, which may still be empty.
            LogUtil.getInstance().log("error", "WifiMonitorSimpleResultActivity", "Interrupted");
        }
        
        return imagePath;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // The handler is only used for post, so there are no messages to handle and false lets
        // default handling proceed.
        return false;
    }
}

/*
 * Collects the settings for a VMOS video test (Wi-Fi SSID, test title, run count, per-run time and
 * video source) and launches VmosTestActivity with them as intent extras. onCreate builds the
 * views and restores the last used quality, URL, count and time from PreferenceHelper. It then
 * reads the current SSID and registers a broadcast receiver, and onResume refreshes the title
 * timestamp and the SSID. The Start button runs validateInput, which copies the field texts into
 * testTitle, testCount, testTime and customUrl, and only then startTest, which reads those fields
 * together with videoQuality. Wi-Fi broadcasts hand SSID polling to a single background thread,
 * which posts the SSID it finds back to the UI thread through handler.
 */
package com.huawei.acceptance.modulevmos;

import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CheckEditText;
import com.huawei.acceptance.libcommon.commview.CustomVideoSourceDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.PingAddressDialog;
import unnamed.ToastUtil2;
import com.huawei.acceptance.model.vmos.VmosTestActivity;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * VMOS测试配置页面
 */
public class VmosTestConfigActivity extends BaseActivity implements View.OnClickListener,
        CustomVideoSourceDialog.SourceListener {
    /**
     * Created anew on every showVideoPopup call. onConfirm dismisses it, and the custom-source
     * dialog that calls onConfirm is only opened from inside this popup, so it is set by then.
     */
    private PopupWindow videoPopup = null;

    private TextView ssidView;


    private MarqueeTextView titleView;

    private CheckEditText countEdit;

    private CheckEditText timeEdit;

    private TextView videoSourceView;

    private ImageView videoSourceIcon;

    private Context context;

    /**
     * Suffix of the default title, in the form HH-mm-ss(yyyyMMdd). It is reset in initView and on
     * each onResume, and the rename dialog falls back to it when the new title is empty.
     */
    private String dateStamp;

    // 0-2K 1-1080P 2-720P 3-480P 4-自定义
    private int videoQuality = 1;

    /**
     * testTitle, testCount and testTime are filled only by validateInput and read by startTest, so
     * they hold the trimmed texts from the latest Start click.
     */
    private String testTitle;

    private String testCount;

    private String testTime;

    private PreferenceHelper settings;

    /**
     * Text of videoSourceView at the last validation. startTest uses it as the stream URL only
     * when videoQuality is 4; for presets it holds the preset label and is ignored.
     */
    private String customUrl;

    /**
     * Non-null exactly while the receiver is registered. Both registerWifiReceiver and
     * unregisterWifiReceiver use it as their guard, so pollExecutor is created and shut down
     * together with it.
     */
    private WifiStateReceiver wifiReceiver = null;

    private ExecutorService pollExecutor = null;

    /**
     * Written by updateSsid on the main thread and by WifiPollTask on the poll thread, then read
     * inside the runnable that postSsid posts.
     */
    private String ssid;

    /**
     * Created in initHandler during onCreate, on the main thread, so runnables that postSsid posts
     * from the poll thread run on the UI thread.
     */
    private Handler handler = null;

    /**
     * Must run after context is set in onCreate. It assigns settings, which restoreSettings and
     * startTest use, and routes the start, SSID, source and title clicks to onClick.
     */
    private void initView() {
        settings = PreferenceHelper.getInstance(context);
        TextView tvStart = findViewById(R.id.vmos_start_btn);
        ssidView = (TextView) findViewById(R.id.tv_vmos_ssid_choose);
        // 添加了个默认值
        videoSourceView = (TextView) findViewById(R.id.tv_video_source);
        // Placeholder only: restoreSettings, called right after initView, overwrites it with the
        // saved source, or with the 1080P label when nothing is saved.
        videoSourceView.setText(getResources().getString(R.string.vmos_default_video_source_480p));

        titleView = findViewById(R.id.et_vmos_test_title);
        titleView.setOnClickListener(this);

        dateStamp = TimeUtils.format(new Date(), "HH-mm-ss(yyyyMMdd)");
        titleView.setText(ResourceUtil.getString(R.string.vmos_xls_name, context) + "_" + dateStamp);

        videoSourceIcon = findViewById(R.id.img_video_source);
        countEdit = findViewById(R.id.tv_vmos_test_count);
        timeEdit = findViewById(R.id.tv_vmos_test_time);

        // The 10 and 90 in the hint match addRangeValidator below and the checks in validateInput; change
        // them together.
        timeEdit.setHint(String.format(ResourceUtil.getString(R.string.tool_vmos_test_time_input, this),
                10, 90));

        // The count must be at least 1, with no upper bound at this point; validateInput
        // additionally rejects values above Integer.MAX_VALUE.
        countEdit.addRangeValidator(1.0, Double.MAX_VALUE);
        timeEdit.addRangeValidator(10.0, 90.0);
        // On losing focus, the count is normalised through Integer.parseInt, so "007" becomes "7".
        // Text that does not parse as an int stays as typed.
        countEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                return;
            }
            String countText = countEdit.getText() == null ? null : countEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(countText)) {
                try {
                    countEdit.setText(String.valueOf(Integer.parseInt(countText)));
                } catch (NumberFormatException e) {
                    // Values beyond the int range are kept as entered.
                }
            }
        });
        // Same normalisation for the time field, e.g. "030" becomes "30".
        timeEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                return;
            }
            String timeText = timeEdit.getText() == null ? null : timeEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(timeText)) {
                timeEdit.setText(String.valueOf(Integer.parseInt(timeText)));
            }
        });
        tvStart.setOnClickListener(this);
        ssidView.setOnClickListener(this);
        videoSourceView.setOnClickListener(this);

        // 标题栏修饰
        TitleBar titleBar = findViewById(R.id.avc_title_bar);
        // 返回
        titleBar.setBack(v -> finish());
        // The second title icon opens the list of stored results.
        titleBar.setSecondIcon(R.mipmap.history_newucd, v -> {
            Intent intent = new Intent(VmosTestConfigActivity.this, VmosTestHistoryActivity.class);
            VmosTestConfigActivity.this.startActivity(intent);
        });
        // Opens a bundled help page in WebviewActivity, the Chinese page when the language check
        // passes and the English page otherwise; "type" carries the page heading.
        titleBar.setFirstIcon(R.mipmap.help, v -> {
            Intent intent = new Intent(VmosTestConfigActivity.this, WebviewActivity.class);
            if (AccountFeatureChecker.getInstance().isChineseLanguage(VmosTestConfigActivity.this)) {
                intent.putExtra("extra", "file:///android_asset/vmos_tip_cn.htm");
            } else {
                intent.putExtra("extra", "file:///android_asset/vmos_tip_en.htm");
            }
            intent.putExtra("type", getString(R.string.acceptance_help_instruction));
            startActivity(intent);
        });
        titleBar.setTitle(context.getString(R.string.vmos_setting));

        LoadingDialog dialog = new LoadingDialog(this, null, R.style.dialog);
        // 点击dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        // dialog 不可取消
        dialog.setCancelable(false);
        // Consuming the first Back press (repeat count 0) by returning true keeps the dialog open;
        // other keys return false and get default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                // 按返回键不触发关闭键盘和Loading
                return true;
            }
            return false;
        });
    }

    /**
     * Called by CustomVideoSourceDialog with the entered URL. Code 4 makes startTest take the URL
     * from the source view text, which validateInput copies into customUrl.
     */
    @Override
    public void onConfirm(String customVideoUrl) {
        videoSourceView.setText(customVideoUrl);
        videoQuality = 4;
        videoPopup.dismiss();
    }

    @Override
    public void cancel() {
        // 没有业务逻辑
    }

    /**
     * 显示选择视频源的窗口
     */
    private void showVideoPopup() {
        // Each preset button shows its label and sets its videoQuality code (480P to 3, 720P to 2,
        // 1080P to 1, 2K to 0) before it closes the popup. The custom button opens
        // CustomVideoSourceDialog with this activity as listener, and that dialog's onConfirm sets
        // code 4.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vmos_video_choose, null);
        // 使用定义的view加载我布局中的按钮
        TextView btn_480p = view.findViewById(R.id.txtPing_480p);
        TextView btn_720p = view.findViewById(R.id.txtPing_720p);
        TextView btn_1080p = view.findViewById(R.id.txtPing_1080p);
        TextView btn_2k = view.findViewById(R.id.txtPing_2k);
        // 自定义弹窗view
        TextView btn_customized = view.findViewById(R.id.txtPing_customized);
        // 显示有按钮的弹窗
        videoPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoPopup.setTouchable(true);
        videoPopup.setFocusable(true);
        videoPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup can dismiss it.
        videoPopup.setBackgroundDrawable(new BitmapDrawable());
        videoPopup.showAsDropDown(videoSourceIcon);

        // 静态提供地址
        btn_480p.setOnClickListener(v -> {
            videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_480p, this));
            videoQuality = 3;
            videoPopup.dismiss();
        });
        btn_720p.setOnClickListener(v -> {
            videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_720p, this));
            videoQuality = 2;
            videoPopup.dismiss();
        });
        btn_1080p.setOnClickListener(v -> {
            videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_1080p, this));
            videoQuality = 1;
            videoPopup.dismiss();
        });
        btn_2k.setOnClickListener(v -> {
            videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_2k, this));
            videoQuality = 0;
            videoPopup.dismiss();
        });
        // 自定义地址
        btn_customized.setOnClickListener(v -> {
            CustomVideoSourceDialog dialog = new CustomVideoSourceDialog(VmosTestConfigActivity.this,
                    VmosTestConfigActivity.this);
            dialog.show();
        });
    }

    /**
     * Must run before registerWifiReceiver, because a poll may call postSsid as soon as the first
     * broadcast arrives.
     */
    private void initHandler() {
        if (null == handler) {
            handler = new Handler();
        }
    }

    /**
     * 校验用户输入的信息
     *
     * @return 所有信息是否有效 true-有效，false-无效
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, showing a toast: SSID, then
        // the custom URL (only for code 4), then count, then time. The count is rejected when it
        // is empty, exactly "0", or above Integer.MAX_VALUE, e.g. "3000000000". Time must parse as
        // an int from 10 to 90: "5" fails the minimum check and "95" the maximum check.
        customUrl = videoSourceView.getText().toString();
        String ssidStr = ssidView.getText().toString().trim();
        testTitle = titleView.getText().toString().trim();
        testCount = countEdit.getText().toString().trim();
        testTime = timeEdit.getText().toString().trim();
        //ssidStr时选择wifi名称时输入的参数
        if (NetworkStrings.isNullOrEmpty(ssidStr)) {
            ToastUtil2.getInstance().showToast(this, R.string.acceptance_roam_ssid_null);
            return false;
        } else if (4 == videoQuality && NetworkStrings.isNullOrEmpty(customUrl)) {
            ToastUtil2.getInstance().showToast(this, R.string.input_video_source);
            return false;
        } else if (NetworkStrings.isNullOrEmpty(testCount) || "0".equals(testCount)
                || Double.parseDouble(testCount) > Integer.MAX_VALUE) {
            ToastUtil2.getInstance().showToast(this, R.string.tool_vmos_test_count_input);
            return false;
        } else if (NetworkStrings.isNullOrEmpty(testTime) || "0".equals(testTime)) {
            ToastUtil2.getInstance().showToast(this,
                    String.format(ResourceUtil.getString(R.string.tool_vmos_test_time_input, this), 10, 90));
            return false;
        } else if (!NetworkStrings.isNullOrEmpty(testTime) && Integer.parseInt(testTime) < 10) {
            ToastUtil2.getInstance().showToast(this,
                    String.format(ResourceUtil.getString(R.string.vmos_test_time_input_min, this), 10));
            return false;
        } else if (!NetworkStrings.isNullOrEmpty(testTime) && Integer.parseInt(testTime) > 90) {
            ToastUtil2.getInstance().showToast(this,
                    String.format(ResourceUtil.getString(R.string.vmos_test_time_input_max, this), 90));
            return false;
        }
        return true;
    }

    /**
     * Listens for RSSI, Wi-Fi state and connectivity broadcasts, and the permission argument
     * limits delivery to senders holding that permission. The single-thread executor runs the
     * submitted WifiPollTask instances one after another.
     */
    private void registerWifiReceiver() {
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
            pollExecutor = Executors.newSingleThreadExecutor();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(wifiReceiver, intentFilter, "com.huawei.opertion.permission", null);
        }
    }

    /**
     * Opens the current title for editing. An empty result restores the default name with the
     * current dateStamp instead of leaving the title blank.
     */
    private void showDialog() {
        PingAddressDialog renameDialog = new PingAddressDialog(context,
                ResourceUtil.getString(R.string.acceptance_roam_test_name, context), titleView.getText().toString());

        renameDialog.setActionListener(new PingAddressDialog.ActionListener() {
            @Override
            public void onConfirm(String newTitle) {
                if (newTitle.isEmpty()) {
                    titleView.setText(ResourceUtil.getString(R.string.vmos_xls_name, context) + "_" + dateStamp);
                } else {
                    titleView.setText(newTitle);
                }
                renameDialog.dismiss();
            }

            @Override
            public void cancel() {
                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    /**
     * Maps videoQuality to the stream URL (0 to 3 are presets, 4 is the custom text) and returns
     * without launching for any other code. Duration, width, height and bitrate are fixed values
     * sent along with the title, count and time strings. The quality, URL, count and time are
     * saved under the keys restoreSettings reads, so the next visit starts from this setup.
     */
    private void startTest() {
        Intent intent = new Intent(this, VmosTestActivity.class);
        int duration = 100;
        int width = 1920;
        int height = 1080;
        int bitrate = 3000;

        String url;
        switch (videoQuality) {
            case 0:
                url = "http://203.0.113.10/food2K.flv";
                break;
            case 1:
                url = "http://203.0.113.10/worldcup1080.flv";
                break;
            case 2:
                url = "http://203.0.113.10/720P.flv";
                break;
            case 3:
                url = "http://203.0.113.10/480P.flv";
                break;
            case 4:
                url = customUrl;
                break;
            default:
                return;
        }
        intent.putExtra("video_url", url);
        intent.putExtra("video_duration", duration);
        intent.putExtra("video_width", width);
        intent.putExtra("video_height", height);
        intent.putExtra("video_bitrate", bitrate);
        intent.putExtra("video_test_title", testTitle);
        intent.putExtra("video_test_count", testCount);
        intent.putExtra("video_test_time", testTime);

        settings.putInt("vmos_test_config_video_quatity", videoQuality);
        settings.putString("vmos_test_config_video_url", url);
        settings.putString("vmos_test_config_count", testCount);
        settings.putString("vmos_test_config_time", testTime);

        startActivity(intent);

    }

    /**
     * With nothing saved, the defaults are quality 1 (1080P), count "1" and time "30". For quality
     * 4, the saved URL itself is shown as the source text, so validateInput reads it back as
     * customUrl. A saved code outside 0 to 4 matches no case and leaves both the view and
     * videoQuality as they were.
     */
    private void restoreSettings() {
        int quality = settings.getInt("vmos_test_config_video_quatity",
                1);
        String videoUrl = settings.getString(
                "vmos_test_config_video_url", "http://203.0.113.10/worldcup1080.flv");
        switch (quality) {
            case 0:
                videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_2k, this));
                videoQuality = 0;
                break;
            case 1:
                videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_1080p, this));
                videoQuality = 1;
                break;
            case 2:
                videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_720p, this));
                videoQuality = 2;
                break;

            case 3:
                videoSourceView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_480p, this));
                videoQuality = 3;
                break;
            case 4:
                videoSourceView.setText(videoUrl);
                videoQuality = 4;
                break;
        }

        countEdit.setText(settings.getString("vmos_test_config_count", String.valueOf(1)));
        timeEdit.setText(settings.getString("vmos_test_config_time", String.valueOf(30)));
    }

    /**
     * 获取当前连接 Wi-Fi 名称
     */
    private void updateSsid() {
        // Runs on the calling thread and changes the view only while the Wi-Fi network is
        // connected or connecting; otherwise the previous text stays. WifiUtil.removeQuotes is
        // applied because getSSID returns the name wrapped in quotes.
        WifiInfo wifiInfo;
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wm.getConnectionInfo();
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfoL = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean flag = wifiInfoL.isConnectedOrConnecting();
        if (flag && wifiInfo != null) {
            ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            ssidView.setText(ssid);
        }
    }

    /**
     * Called from the poll thread. The view update is deferred to handler so it runs on the UI
     * thread, and it reads ssid at the moment the runnable runs.
     */
    private void postSsid() {
        handler.post(() -> ssidView.setText(ssid));
    }

    /**
     * 关闭监听实例
     */
    private void unregisterWifiReceiver() {
        // shutdownNow interrupts a running WifiPollTask, whose loop checks the interrupt flag and
        // then ends.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
            pollExecutor.shutdownNow();
            pollExecutor = null;
        }
    }

    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RSSI_CHANGED and CONNECTIVITY_CHANGE intents carry no EXTRA_WIFI_STATE, so they read
            // as -1 and start a poll just like WIFI_STATE_ENABLED. Only WIFI_STATE_DISABLED clears
            // the SSID. Each qualifying broadcast submits a new WifiPollTask to pollExecutor.
            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                // onReceive runs on the main thread, so it can change ssidView directly.
                ssidView.setText("");
            } else if (wifistate == WifiManager.WIFI_STATE_ENABLED || wifistate == -1) {
                pollExecutor.submit(new WifiPollTask());
            }
        }
    }

    /**
     * Loops until it reads a non-empty SSID while Wi-Fi is connected or connecting, or until its
     * thread is interrupted. On success it stores ssid and calls postSsid once.
     */
    private final class WifiPollTask implements Runnable {
        @Override
        public void run() {
            boolean flag = true;
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            while (flag && !Thread.currentThread().isInterrupted()) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                ConnectivityManager cm = (ConnectivityManager) VmosTestConfigActivity.this
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfoL = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean wifiConnecting = wifiInfoL.isConnectedOrConnecting();
                if (wifiConnecting && wifiInfo != null) {
                    ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
                    if (!TextUtils.isEmpty(ssid)) {
                        flag = false;
                        postSsid();
                    }
                }
            }
        }
    }

    /**
     * Request code 3001 with RESULT_OK carries the chosen SSID under the "SSID" key. The view's
     * compound drawables are cleared before the text is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择 SSID 后返回的结果
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            // 获取返回的 SSID
            String result = extras.getString("SSID");
            ssidView.setCompoundDrawables(null, null, null, null);
            ssidView.setText(result);
        }
    }

    /**
     * Start only launches after validateInput succeeds, since startTest reads the fields that
     * validateInput fills. Tapping the SSID opens the Wi-Fi settings, and the new SSID then
     * arrives through onResume or the receiver.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vmos_start_btn) {
            if (validateInput()) {
                startTest();
            }
        } else if (id == R.id.my_tv_title) {
            super.onBackPressed();
            finish();
        } else if (id == R.id.tv_vmos_ssid_choose) {
            NetworkUtil.openWifiSettings(VmosTestConfigActivity.this);
        } else if (id == R.id.tv_video_source) {
            showVideoPopup();
        } else if (id == R.id.et_vmos_test_title) {
            showDialog();
        }
    }

    /**
     * The order matters. context is set before initView, which reads it, and initView runs before
     * restoreSettings, which uses settings and the views. initHandler runs before
     * registerWifiReceiver so that postSsid has a handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_config);
        this.context = this;
        initView();
        restoreSettings();
        initHandler();
        updateSsid();
        registerWifiReceiver();
    }

    /**
     * Unregisters the receiver and stops the poll thread, pairing with the registration in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterWifiReceiver();
    }

    /**
     * A fresh timestamp replaces the title on every resume, which also replaces any title renamed
     * before the screen was left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dateStamp = TimeUtils.format(new Date(), "HH-mm-ss(yyyyMMdd)");
        titleView.setText(ResourceUtil.getString(R.string.vmos_xls_name, context) + "_" + dateStamp);
        updateSsid();
    }
}

/*
 * Collects the settings for a video playback quality test (video source, Wi-Fi SSID, title, run
 * count and per-run time) and starts VmosTestActivity with them. onCreate builds the views,
 * restores the last saved choices from shared preferences, and shows the SSID of the current Wi-Fi
 * connection. The chooseVideo code is the shared state: setSPData, the quality popup and the
 * custom-source callback set it, and saveDataAndStartActivity maps it to a URL before saving every
 * value for the next visit. While the page is resumed, a broadcast receiver and one worker thread
 * keep the SSID label in step with Wi-Fi changes. The start button goes on only after
 * isParamsNoEmpty accepts every field.
 */
package com.huawei.acceptance.model.vmos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.WebviewActivity;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.module.roam.roamnew.dialog.PingInputDialog;
import com.huawei.acceptance.module.roam.roamnew.callback.PointSelectCallback;
import com.huawei.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.acceptance.moduleu.wifimonitor.view.SceneNameDialog;
import com.huawei.wlanapp.commview.CheckEditText;
import com.huawei.wlanapp.util.common.ApConnectionUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.text.StringUtil;
import com.huawei.wlanapp.util.time.DateUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频播放质量评估，测试数据配置页
 *
 */
public class VmosTestConfigActivity extends BaseActivity implements View.OnClickListener, PointSelectCallback {
    private static final String SSID = "SSID";
    /**
     * Lower and upper bounds for the per-run test time; the hint, the range validator and
     * isParamsNoEmpty all use this pair, so changing one changes every check.
     */
    private static final int MIN_TEST_TIME = 10;
    private static final int MAX_TEST_TIME = 90;
    private PopupWindow mPopupWindow = null;
    private TextView videoSourceTextView;
    private ImageView videoSourceImageView;
    private MarqueeTextView vmosTestTitleEditText;
    private CheckEditText vmosTestCountTextView;
    private CheckEditText vmosTestTimeTextView;
    private String mSelectedSsid;
    /**
     * Video quality code: 0 is 4K, 1 is 2K, 2 is 1080p, 3 is 720p, 4 is 480p and 5 is a custom
     * source. The start value 2 matches the default read in setSPData.
     */
    private int chooseVideo = 2;

    /**
     * 视频源，SSID
     */
    private String mVideoSource;
    /**
     * Like the fields below it, this holds a snapshot that isParamsNoEmpty fills from the views
     * and saveDataAndStartActivity then reads.
     */
    private String mSSID;

    private String vmosTestTitle;
    private String vmosTestCount;
    private String vmosTestTime;
    /**
     * 开始测试按钮
     */
    private TextView startView;
    private TextView chooseSsidTextView;
    private SharedPreferencesUtil spUtil;
    private Context context;
    /**
     * The receiver and ssidExecutor are created and released together; a null receiver means no
     * listening is active.
     */
    private WifiChangeBroadcastReceiver receiver = null;
    private ExecutorService ssidExecutor = null;
    private Handler mHandler = null;
    /**
     * Written by the GetSSID worker thread and read by the runnable it posts to the main thread.
     */
    private String ssid;
    private TitleBar titleBar;
    private LoadingDialog loadingDialog;
    /**
     * Timestamp taken once in initView, so restoring the default title after an empty rename keeps
     * the same time.
     */
    private String timeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_config);
        context = this;
        // initView must run first: it sets spUtil and finds the views that setSPData writes into.
        initView();
        setSPData();
        // The Handler is created here on the main thread, so GetSSID can post label updates that
        // run on the UI thread.
        initHandler();
        showSSID();
    }

    private void setSPData() {
        // This local shadows the field. A stored code outside 1 to 5, such as 0, falls to the
        // default branch, which leaves the field at 2 and the label at the text set in initView.
        int chooseVideo = spUtil.getInt("vmos_test_config_video_quatity", 2);
        // The custom URL is shown only for code 5; its fallback is the same URL that
        // saveDataAndStartActivity uses for code 2.
        String customUrl = spUtil.getString("vmos_test_config_video_url", "http://203.0.113.10:33333/app/worldcup1080.flv");

        switch (chooseVideo) {
            case 1:
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_2k, this));
                this.chooseVideo = 1;
                break;
            case 2:
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_1080p, this));
                this.chooseVideo = 2;
                break;
            case 3:
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_720p, this));
                this.chooseVideo = 3;
                break;
            case 4:
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_480p, this));
                this.chooseVideo = 4;
                break;
            case 5:
                videoSourceTextView.setText(customUrl);
                this.chooseVideo = 5;
                break;
            default:
        }

        // Defaults are one run and a time of 30 when nothing has been saved yet.
        vmosTestCountTextView.setText(spUtil.getString("vmos_test_config_count", String.valueOf(1)));
        vmosTestTimeTextView.setText(spUtil.getString("vmos_test_config_time", String.valueOf(30)));

    }

    private void initView() {
        spUtil = SharedPreferencesUtil.getInstance(context);
        startView = (TextView) findViewById(R.id.vmos_start_btn);
        chooseSsidTextView = (TextView) findViewById(R.id.tv_vmos_ssid_choose);
        videoSourceTextView = (TextView) findViewById(R.id.tv_video_source);
        videoSourceTextView.setText(getResources().getString(R.string.vmos_default_video_source_480p));
        vmosTestTitleEditText = (MarqueeTextView) findViewById(R.id.et_vmos_test_title);
        vmosTestTitleEditText.setOnClickListener(this);
        // Pattern gives hour-minute-second followed by the date in parentheses, appended to the
        // default test title.
        timeStr = DateUtil.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        vmosTestTitleEditText.setText(ResourceUtil.getString(R.string.vmos_xls_name, context) + timeStr);

        videoSourceImageView = (ImageView) findViewById(R.id.img_video_source);
        vmosTestCountTextView = (CheckEditText) findViewById(R.id.tv_vmos_test_count);

        vmosTestTimeTextView = (CheckEditText) findViewById(R.id.tv_vmos_test_time);
        vmosTestTimeTextView.setHint(String.format(ResourceUtil.getString(R.string.tool_vmos_test_time_input, this), MIN_TEST_TIME, MAX_TEST_TIME));

        // Count must be at least 1 with no practical upper bound; time must lie between
        // MIN_TEST_TIME and MAX_TEST_TIME.
        vmosTestCountTextView.createRangeValidator(1D, Double.MAX_VALUE);
        vmosTestTimeTextView.createRangeValidator(MIN_TEST_TIME, MAX_TEST_TIME);

        // 输入框失去焦点时，去除开头的0
        vmosTestCountTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String countStr = vmosTestCountTextView.getText() == null ? null : vmosTestCountTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(countStr)) {
                        try {
                            // Parsing drops leading zeros, so "007" becomes "7".
                            vmosTestCountTextView.setText(String.valueOf(Integer.parseInt(countStr)));
                        } catch (NumberFormatException e) {
                            // Values beyond the int range are kept as entered.
                        }
                    }
                }
            }
        });
        vmosTestTimeTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String timeStr = vmosTestTimeTextView.getText() == null ? null : vmosTestTimeTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(timeStr)) {
                        // Same normalisation for the time field, so "030" becomes "30".
                        vmosTestTimeTextView.setText(String.valueOf(Integer.parseInt(timeStr)));
                    }
                }
            }
        });

        startView.setOnClickListener(this);
        chooseSsidTextView.setOnClickListener(this);
        videoSourceTextView.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        // The activity itself is passed as the listener, so these title bar clicks arrive in
        // onClick below.
        titleBar.setTitleClickListener(context.getString(R.string.vmos_setting), this);
        titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        titleBar.setFirstIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VmosTestConfigActivity.this, WebviewActivity.class);
                // The help page opened in WebviewActivity is picked by UI language, with Chinese
                // or English asset pages.
                if (LanguageUtil.getInstance().isChineseLanguage(VmosTestConfigActivity.this)) {
                    intent.putExtra("extra", "file:///android_asset/vmos_tip_cn.htm");
                } else {
                    intent.putExtra("extra", "file:///android_asset/vmos_tip_en.htm");
                }
                intent.putExtra("type", getString(R.string.acceptance_help_instruction));
                startActivity(intent);
            }
        });
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        // The loading dialog cannot be closed by an outside touch or by cancelling.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The first Back press is consumed so it does not reach the dialog; repeat events
                // fall through and return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {

                    return true;
                }
                return false;
            }
        });

    }

    private void initHandler() {
        // Guarded so the Handler is only created once even if this is called again.
        if (null == mHandler) {
            mHandler = new Handler();
        }
    }

    private void showSSID() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMgr.getConnectionInfo();
        ConnectivityManager con = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The label is filled only when Wi-Fi is connected or connecting and connection info is
        // present; otherwise it keeps its layout text.
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        if (wifi && null != info) {
            String ssidStr = info.getSSID();
            // getSSID usually wraps the name in double quotes, and the value passed on is the
            // result of removeQuotes.
            ssid = WifiUtil.removeQuotes(ssidStr);
            chooseSsidTextView.setText(ssid);
        }
    }

    private void register() {
        // The null check means repeated onResume calls do not register a second receiver or create
        // a second executor.
        if (null == receiver) {
            receiver = new WifiChangeBroadcastReceiver();
            ssidExecutor = Executors.newSingleThreadExecutor();
            IntentFilter filter = new IntentFilter();
            // RSSI and connectivity broadcasts carry no Wi-Fi state extra, so the receiver reads
            // -1 for them and starts an SSID lookup.
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // With a broadcast permission given, only senders holding that permission are
            // delivered; the null handler means onReceive runs on the main thread.
            registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
        }
    }

    private void unRegister() {
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
            // shutdownNow interrupts a running GetSSID, whose loop checks the interrupt flag and
            // stops.
            ssidExecutor.shutdownNow();
            ssidExecutor = null;
        }

    }

    private void configEditePing() {
        // Builds the quality menu as a new popup each time; each option sets the label and
        // chooseVideo, then dismisses.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vmos_video_choose, null);
        TextView txtPing_480p = (TextView) view.findViewById(R.id.txtPing_480p);
        TextView txtPing_720p = (TextView) view.findViewById(R.id.txtPing_720p);
        TextView txtPing_1080p = (TextView) view.findViewById(R.id.txtPing_1080p);
        TextView txtPing_2k = (TextView) view.findViewById(R.id.txtPing_2k);
        TextView txtPing_4k = (TextView) view.findViewById(R.id.txtPing_4k);
        TextView txtPing_customized = (TextView) view.findViewById(R.id.txtPing_customized);

        // mPopupWindow always refers to the most recently shown popup, which confirm dismisses
        // later.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable can close the popup on touches
        // outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(videoSourceImageView);

        txtPing_480p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_480p, VmosTestConfigActivity.this));
                chooseVideo = 4;
                mPopupWindow.dismiss();
            }
        });

        txtPing_720p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_720p, VmosTestConfigActivity.this));
                chooseVideo = 3;
                mPopupWindow.dismiss();
            }
        });

        txtPing_1080p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_1080p, VmosTestConfigActivity.this));
                chooseVideo = 2;
                mPopupWindow.dismiss();
            }
        });

        txtPing_2k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_2k, VmosTestConfigActivity.this));
                chooseVideo = 1;
                mPopupWindow.dismiss();
            }
        });

        txtPing_4k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoSourceTextView.setText(ResourceUtil.getString(R.string.vmos_default_video_source_4k, VmosTestConfigActivity.this));
                chooseVideo = 0;
                mPopupWindow.dismiss();
            }
        });

        //隐藏4K选项
        txtPing_4k.setVisibility(View.GONE);

        txtPing_customized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reports back through confirm or cancel, since this activity is its
                // PointSelectCallback.
                PingInputDialog pingInputDialog = new PingInputDialog(VmosTestConfigActivity.this, VmosTestConfigActivity.this);
                pingInputDialog.show();
            }
        });
    }

    /**
     * 判断必填项是否为空
     */
    private boolean isParamsNoEmpty() {
        // All fields are read into the member snapshots first, then checked in order, and only the
        // first failure shows a toast. For example, time "5" passes the empty and "0" checks and
        // then fails the minimum check.
        boolean isNoEmpty = false;
        mVideoSource = videoSourceTextView.getText().toString();
        mSSID = chooseSsidTextView.getText().toString().trim();

        vmosTestTitle = vmosTestTitleEditText.getText().toString().trim();
        vmosTestCount = vmosTestCountTextView.getText().toString().trim();
        vmosTestTime = vmosTestTimeTextView.getText().toString().trim();

        if (StringUtil.isEmpty(mSSID)) {
            ToastUtil.getInstance().show(this, R.string.acceptance_roam_ssid_null);
        } else if (chooseVideo == 5 && StringUtil.isEmpty(mVideoSource)) {
            ToastUtil.getInstance().show(this, R.string.input_video_source);
        } else if (StringUtil.isEmpty(vmosTestCount) || "0".equals(vmosTestCount)
                || Double.parseDouble(vmosTestCount) > Integer.MAX_VALUE) {
            ToastUtil.getInstance().show(this, R.string.tool_vmos_test_count_input);
        } else if (StringUtil.isEmpty(vmosTestTime) || "0".equals(vmosTestTime)) {
            ToastUtil.getInstance().show(this, String.format(ResourceUtil.getString(R.string.tool_vmos_test_time_input, this), MIN_TEST_TIME, MAX_TEST_TIME));
        } else if (StringUtil.isEmpty(vmosTestTime) || Integer.parseInt(vmosTestTime) < MIN_TEST_TIME) {
            ToastUtil.getInstance().show(this, String.format(ResourceUtil.getString(R.string.vmos_test_time_input_min, this), MIN_TEST_TIME));
        } else if (StringUtil.isEmpty(vmosTestTime) || Integer.parseInt(vmosTestTime) > MAX_TEST_TIME) {
            ToastUtil.getInstance().show(this, String.format(ResourceUtil.getString(R.string.vmos_test_time_input_max, this), MAX_TEST_TIME));
        } else {
            isNoEmpty = true;
        }
        return isNoEmpty;
    }

    private void saveDataAndStartActivity() {
        // Maps chooseVideo to a URL; an unknown code returns before anything is saved or started.
        Intent intent = new Intent(this, VmosTestActivity.class);
        String videoUrl;
        switch (chooseVideo) {
            case 0:
                videoUrl = "http://203.0.113.20:33333/apk/fengjing4K.webm";
                break;
            case 1:
                videoUrl = "http://203.0.113.10:33333/app/food2K.flv";
                break;
            case 2:
                videoUrl = "http://203.0.113.10:33333/app/worldcup1080.flv";
                break;
            case 3:
                videoUrl = "http://203.0.113.10:33333/app/720P.flv";
                break;
            case 4:
                videoUrl = "http://203.0.113.10:33333/app/480P.flv";
                break;
            case 5:
                videoUrl = mVideoSource;
                break;
            default:
                return;
        }
        intent.putExtra("video_url", videoUrl);
        // Duration, size and bitrate are fixed values sent the same way for every source.
        intent.putExtra("video_duration", 100);
        intent.putExtra("video_width", 1920);
        intent.putExtra("video_height", 1080);
        intent.putExtra("video_bitrate", 3000);

        intent.putExtra("video_test_title", vmosTestTitle);
        // Count and time are passed as the trimmed strings checked in isParamsNoEmpty.
        intent.putExtra("video_test_count", vmosTestCount);
        intent.putExtra("video_test_time", vmosTestTime);

        // Settings are saved only when a test starts. For fixed choices the fixed URL is stored
        // too, but setSPData shows the stored URL only for code 5.
        spUtil.saveInt("vmos_test_config_video_quatity", chooseVideo);
        spUtil.saveString("vmos_test_config_video_url", videoUrl);
        spUtil.saveString("vmos_test_config_count", vmosTestCount);
        spUtil.saveString("vmos_test_config_time", vmosTestTime);
        startActivity(intent);
    }

    @Override
    public void confirm(String messages) {
        // Called from PingInputDialog with the entered source; it becomes the label text and
        // selects code 5.
        videoSourceTextView.setText(messages);
        chooseVideo = 5;
        // Closes the quality popup from which the custom dialog was opened.
        mPopupWindow.dismiss();
    }

    @Override
    public void cancel() {

    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_WIFI_STATE exists only on Wi-Fi state broadcasts; -1 marks the other actions,
            // which also trigger a lookup.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                // When Wi-Fi is off, the SSID label is cleared at once.
                chooseSsidTextView.setText("");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                // Lookups queue on the single thread and run one after another.
                ssidExecutor.submit(new GetSSID());
            }
        }
    }

    private final class GetSSID implements Runnable {
        @Override
        public void run() {
            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean isGetSSID = true;
            // Polls the connection until a non-empty SSID appears or the executor is shut down.
            while (isGetSSID && !Thread.currentThread().isInterrupted()) {
                WifiInfo info = wifiMgr.getConnectionInfo();
                ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (wifi && null != info) {
                    String ssidStr = info.getSSID();
                    ssid = WifiUtil.removeQuotes(ssidStr);
                    if (!TextUtils.isEmpty(ssid)) {
                        // The view is updated through mHandler because this loop runs off the main
                        // thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                chooseSsidTextView.setText(ssid);
                            }
                        });
                        // Ends the loop once an SSID has been shown.
                        isGetSSID = false;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts here and stops in onPause, so the label is tracked only while the page
        // is in the foreground.
        register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegister();
    }

    /**
     * 按钮单击事件的监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id for every view that registered this activity as its listener.
        int viewId = v.getId();
        if (viewId == R.id.vmos_start_btn) {
            if (isParamsNoEmpty()) {
                saveDataAndStartActivity();
            }
        } else if (viewId == R.id.tv_title) {
            // The title text acts as a back control and closes this page.
            super.onBackPressed();
            this.finish();
        } else if (viewId == R.id.tv_vmos_ssid_choose) {
            ApConnectionUtil.showApList(this);
        } else if (viewId == R.id.tv_video_source) {
            configEditePing();
        } else if (viewId == R.id.iv_second) {
            startActivity(new Intent(this, VmosTestHistoryActivity.class));
        } else if (viewId == R.id.et_vmos_test_title) {
            new SceneNameDialog(context, new SceneNameDialog.SceneNameListener() {
                @Override
                public void sure(String editContent) {
                    // An empty name restores the default title with the original timestamp from
                    // initView.
                    if (editContent.isEmpty()) {
                        vmosTestTitleEditText.setText(ResourceUtil.getString(R.string.vmos_xls_name, context) + timeStr);
                    } else {
                        vmosTestTitleEditText.setText(editContent);
                    }
                }

                @Override
                public void cancel() {
                }
            }, ResourceUtil.getString(R.string.acceptance_roam_test_name, context), vmosTestTitleEditText.getText().toString()).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3001 with RESULT_OK delivers the chosen SSID under the "SSID" extra; the
        // label's compound drawables are cleared before the name is shown.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            mSelectedSsid = bundle.getString(SSID);
            chooseSsidTextView.setCompoundDrawables(null, null, null, null);
            chooseSsidTextView.setText(mSelectedSsid);
        }
    }
}

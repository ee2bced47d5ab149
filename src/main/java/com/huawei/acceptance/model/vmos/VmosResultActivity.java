/*
 * Shows the outcome of a video quality test that arrives as a serialized result in the launching
 * Intent, and can also upload that result. onCreate creates the handler, binds the views in
 * findView, copies each value from the result into fields in getIntentValue, then renders them
 * with setValue, which also picks a tip text by score band. When the upload flag is set, the
 * upload runs as a chain of callbacks: Wi‑Fi info first, then an address lookup, then an HTTP
 * post. The first title icon starts a worker thread. The result layout is drawn to a PNG on the UI
 * thread while the worker polls a volatile flag, then the file is shared or a failure toast is
 * shown.
 */
package com.huawei.acceptance.model.vmos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.commview.WebviewActivity;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.util.UploadManager;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.LanguageUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import unnamed.MathUtils;
import com.huawei.boqcal.utils.StringUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.AddressFetcher;
import unnamed.AppSettings;
import unnamed.BitmapFileSaver;
import unnamed.FileUtils2;
import unnamed.ShareHelper2;
import unnamed.WifiInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VmosResultActivity extends BaseActivity implements Handler.Callback
        , View.OnClickListener {
    /**
     * Display targets bound in findView, each paired with the value field of matching name below;
     * setValue fills them once, so later changes to the fields are not shown.
     */
    private TextView vmosValue;
    private TextView sQualityValue;
    private TextView sLoadingValue;
    private TextView sStallingValue;
    private TextView initialBufferingDurationValue;
    private TextView stallingRatioValue;
    private TextView totalPlayDurationValue;
    private TextView dlSpeedForPlayValue;
    private TextView dlSpeedForPlayUserPerceptValue;
    private TextView dlspeedfortotalprocessfromcreateValue;
    private TextView dlspeedfortotalprocessfromcreateuserperceptValue;
    private TextView peekDlSpeedValue;
    private TextView initPeekDLSpeedValue;
    private TextView pingNumBytesVideoServerAvgRTTValue;
    private TextView firstReachableHopAvgRttValue;
    private TextView imeiValue;
    private TextView uemodelValue;
    private TextView networkTypeValue;
    private TextView plmnValue;
    private TextView networkOperatorNameValue;
    private TextView lacValue;
    private TextView ssidValue;
    private TextView bssidValue;
    private TextView rssiValue;
    private TextView channelValue;
    private TextView channelWidthValue;
    private TextView linkSpeedValue;
    private TextView videoQuatityValue;
    /**
     * The three tip views show a text picked by score band rather than a number; see
     * setTipStalling and its two siblings.
     */
    private TextView tipStalling;
    private TextView tipLoading;
    private TextView tipQuality;

    /**
     * Created in onCreate, so it posts to the UI thread; handleMessage handles nothing, so it is
     * used only through post().
     */
    private Handler handler;
    /**
     * Scores start at -1. If getIntentValue does not run they render as "-1.0" and fall into the
     * lowest tip band.
     */
    private double vmos = -1;
    private double sloading = -1;
    private double squality = -1;
    private double sstalling = -1;

    private int initialBufferingDuration = 0;
    private double stallingRatio = 0;
    private long totalPlayDuration = 0;
    private int dlSpeedForPlay = 0;
    private int dlSpeedForPlayUserPercept = 0;
    private int dlspeedfortotalprocessfromcreate = 0;
    private int dlspeedfortotalprocessfromcreateuserpercept = 0;

    /**
     * Kept in kbps as received and divided by 1000 only for display.
     */
    private double peekDlSpeed = 0.0;
    private double initPeekDLSpeed = 0.0;
    private int pingNumBytesVideoServerAvgRTT = 0;
    private int firstReachableHopAvgRtt = 0;
    //imei
    private String imei;
    private String uemodel;
    private String networkType;
    private String plmn;
    private String networkOperatorName;
    private String lac;

    private String ssid;
    private String bssid;
    private int rssi;
    private int channel;
    private String channelWidth;
    private int linkSpeed;
    private String videoQuatity;

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Scratch values used during the capture in saveTempPicture; height briefly holds a
     * MeasureSpec before it holds a pixel height.
     */
    private int width;
    private int height;
    /**
     * Handshake between the worker thread and the UI thread. Volatile lets the polling thread see
     * the UI thread's writes without locking.
     */
    private volatile boolean tempFlag = false;
    private volatile String tempPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmos_result);
        handler = new Handler(this);
        // Views must be bound before setValue writes to them, and getIntentValue must fill the
        // fields first, so this order is required.
        findView();
        if (getIntent() != null) {
            getIntentValue();
        }
        setValue();
    }

    private void setValue() {
        // Doubles are shown as Java prints them, e.g. a score of 3.5 appears as "3.5".
        vmosValue.setText(String.valueOf(vmos));
        sQualityValue.setText(String.valueOf(squality));
        sLoadingValue.setText(String.valueOf(sloading));
        sStallingValue.setText(String.valueOf(sstalling));
        setTipStalling(sstalling);
        setTipLoading(sloading);
        setTipQuality(squality);
        initialBufferingDurationValue.setText(String.valueOf(initialBufferingDuration));
        stallingRatioValue.setText(String.valueOf(stallingRatio));
        totalPlayDurationValue.setText(String.valueOf(totalPlayDuration));
        // Speeds go through kbps2mbps, so 2000 kbps is shown as 2.0.
        dlSpeedForPlayValue.setText(String.valueOf(kbps2mbps(dlSpeedForPlay)));
        dlSpeedForPlayUserPerceptValue.setText(String.valueOf(kbps2mbps(dlSpeedForPlayUserPercept)));
        dlspeedfortotalprocessfromcreateValue.setText(String.valueOf(kbps2mbps(dlspeedfortotalprocessfromcreate)));
        dlspeedfortotalprocessfromcreateuserperceptValue.setText(String.valueOf(kbps2mbps(dlspeedfortotalprocessfromcreateuserpercept)));
        peekDlSpeedValue.setText(String.valueOf(kbps2mbps(peekDlSpeed)));
        initPeekDLSpeedValue.setText(String.valueOf(kbps2mbps(initPeekDLSpeed)));
        pingNumBytesVideoServerAvgRTTValue.setText(String.valueOf(pingNumBytesVideoServerAvgRTT));
        firstReachableHopAvgRttValue.setText(String.valueOf(firstReachableHopAvgRtt));
        imeiValue.setText(imei);
        uemodelValue.setText(uemodel);
        networkTypeValue.setText(networkType);
        plmnValue.setText(plmn);
        networkOperatorNameValue.setText(networkOperatorName);
        lacValue.setText(lac);

        ssidValue.setText(ssid);
        bssidValue.setText(bssid);
        channelValue.setText(String.valueOf(channel));
        channelWidthValue.setText(channelWidth);
        rssiValue.setText(String.valueOf(rssi));
        linkSpeedValue.setText(String.valueOf(linkSpeed));
        videoQuatityValue.setText(videoQuatity);
    }

    /**
     * Two bands with the boundary on the upper side: 2.9 gets the bad text, 3.0 gets the excellent
     * text.
     */
    private void setTipQuality(double squality) {
        if (squality < 3.0) {
            tipQuality.setText(ResourceUtil.getString(R.string.vmos_tip_quality_bad, this));
        } else {
            tipQuality.setText(ResourceUtil.getString(R.string.vmos_tip_quality_excellent, this));
        }
    }

    private void setTipLoading(double sloading) {
        if (sloading < 3.0) {
            tipLoading.setText(ResourceUtil.getString(R.string.vmos_tip_loading_bad, this));
        } else {
            tipLoading.setText(ResourceUtil.getString(R.string.vmos_tip_loading_excellent, this));
        }
    }

    /**
     * Three bands: below 3.0 bad, from 3.0 up to but not including 4.0 good, 4.0 and above
     * excellent; e.g. 3.5 gets the good text and 4.0 the excellent one.
     */
    private void setTipStalling(double sstalling) {
        if (sstalling < 3.0) {
            tipStalling.setText(ResourceUtil.getString(R.string.vmos_tip_stalling_bad, this));
        } else if (sstalling < 4.0) {
            tipStalling.setText(ResourceUtil.getString(R.string.vmos_tip_stalling_good, this));
        } else {
            tipStalling.setText(ResourceUtil.getString(R.string.vmos_tip_stalling_excellent, this));
        }
    }

    /**
     * Reads the "video_test_result" extra and casts it to VmosBasicTestResult, then copies it
     * field by field into this activity.
     */
    private void getIntentValue() {
        VmosBasicTestResult vmosBasicTestResult = (VmosBasicTestResult) getIntent()
                .getSerializableExtra("video_test_result");

        // Upload is requested before the fields are copied. It works on the same result object and
        // finishes later through callbacks, so it does not hold up the display.
        if (getIntent().getBooleanExtra("video_test_result_need_upload", false)) {
            uploadData2Server(vmosBasicTestResult);
        }

        vmos = vmosBasicTestResult.getvMOS();
        sloading = vmosBasicTestResult.getsLoading();
        squality =
                vmosBasicTestResult.getsQuality();
        sstalling = vmosBasicTestResult.getsStalling();

        initialBufferingDuration = vmosBasicTestResult.getInitialBufferingDuration();
        stallingRatio = vmosBasicTestResult.getStallingRatio();
        totalPlayDuration = vmosBasicTestResult.getTotalPlayDuration();
        dlSpeedForPlay = vmosBasicTestResult.getDlSpeedForPlay();
        dlSpeedForPlayUserPercept = vmosBasicTestResult.getDlSpeedForPlayUserPercept();
        dlspeedfortotalprocessfromcreate = vmosBasicTestResult.getDLSpeedForTotalProcessFromCreate();
        dlspeedfortotalprocessfromcreateuserpercept = vmosBasicTestResult.getDLSpeedForTotalProcessFromCreateUserPercept();
        peekDlSpeed = vmosBasicTestResult.getPeekDlSpeed();
        initPeekDLSpeed = vmosBasicTestResult.getInitPeekDLSpeed();
        pingNumBytesVideoServerAvgRTT = vmosBasicTestResult.getPingNumBytesVideoServerAvgRTT();
        firstReachableHopAvgRtt = vmosBasicTestResult.getFirstReachableHopAvgRtt();

        imei = vmosBasicTestResult.getIMEI();
        uemodel = vmosBasicTestResult.getUEModel();
        networkType = vmosBasicTestResult.getNetworkType();
        plmn = vmosBasicTestResult.getPLMN();
        networkOperatorName = vmosBasicTestResult.getNetworkOperatorName();
        lac = vmosBasicTestResult.getLAC();

        ssid = vmosBasicTestResult.getSsid();
        bssid = vmosBasicTestResult.getBssid();
        rssi = vmosBasicTestResult.getRssi();
        channel = vmosBasicTestResult.getChannel();
        channelWidth = vmosBasicTestResult.getChannelWidth();
        linkSpeed = vmosBasicTestResult.getLinkSpeed();
        videoQuatity = vmosBasicTestResult.getVideoQuality();
    }

    /**
     * Fills an UploadManager with the current time, device id, model and brand, and the test data.
     * The remaining fields are added inside the nested callbacks, so the post only happens after
     * both the Wi‑Fi info and the address have been delivered.
     */
    private void uploadData2Server(final VmosBasicTestResult vmosBasicTestResult) {
        final UploadManager uploadManager = new UploadManager(VmosResultActivity.this);
        uploadManager.putVmosData("time", getcurrentTime());
        uploadManager.setVmosDeviceInfo(AppSettings.getInstance().getDeviceId(), Build.MODEL, Build.BRAND);
        uploadManager.setVmosTestData(vmosBasicTestResult);
        WifiInfoHelper wifiInfoFetcher = new WifiInfoHelper();
        wifiInfoFetcher.requestWifiInfo(VmosResultActivity.this, new WifiInfoHelper.WifiInfoCallback() {
            @Override
            public void onWifiInfo(WifiInfoBean wifiInfoBean) {
                uploadManager.putVmosData("apVendor", wifiInfoBean.getFactory());
                uploadManager.putVmosData("phoneModel", wifiInfoBean.getModel());
                final int bandwidth = wifiInfoBean.getBandWidth();
                // A bandwidth of 0 is sent as "Fail"; any other value gets a unit suffix, e.g. 40
                // becomes "40MHz".
                uploadManager.putVmosData("bandwidth", bandwidth == 0 ? "Fail" : bandwidth + "MHz");
                AddressFetcher.getInstance().fetch(VmosResultActivity.this,
                        new AddressFetcher.AddressListener() {
                            @Override
                            public void onAddress(String address, String province, String unused) {
                                uploadManager.putVmosData("province", province);
                                SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(
                                        VmosResultActivity.this);
                                // The target URL can be overridden through this preference key;
                                // the literal is used only when the key is unset.
                                String uploadUrl = spUtil.getString(
                                        "data_vmos_upload_server_url",
                                        "http://upload.example/api/eservicegateway/operationservice/vmosDataService");
                                // The outcome is only logged; the user gets no feedback on upload
                                // success or failure.
                                uploadManager.uploadVmosData(uploadUrl, new HttpCallback() {
                                    @Override
                                    public void success(String resultInfo) {
                                        Log.e("VmosTestActivity", "onSuccess: " + resultInfo);
                                    }

                                    @Override
                                    public void fail(String failInfo) {
                                        Log.e("VmosTestActivity", "onFail: " + failInfo);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Formats the wall-clock time with the device's default time zone and locale in the pattern
     * shown.
     */
    private String getcurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
    }

    /**
     * Besides binding views, this stores the activity as context for later toast and share calls,
     * and registers this activity as the click listener for the title text and the first icon,
     * which onClick handles.
     */
    private void findView() {
        context = this;
        TitleBar ll_title = (TitleBar) findViewById(R.id.ll_title);
        ll_title.setTitleWithBack(ResourceUtil.getString(R.string.vmos_test_result_title, this), VmosResultActivity.this);
        ll_title.setFirstIcon(R.mipmap.more_icon, VmosResultActivity.this);
        // The help icon opens a bundled HTML page in the web view screen, choosing the Chinese or
        // English page from the current language.
        ll_title.setSecondIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VmosResultActivity.this, WebviewActivity.class);
                if (LanguageUtil.getInstance().isChinese(VmosResultActivity.this)) {
                    intent.putExtra("extra", "file:///android_asset/vmos_tip_cn.htm");
                } else {
                    intent.putExtra("extra", "file:///android_asset/vmos_tip_en.htm");
                }
                intent.putExtra("type", getString(R.string.acceptance_help_instruction));
                startActivity(intent);
            }
        });
        tipStalling = (TextView) findViewById(R.id.vmos_result_s_stalling);
        tipLoading = (TextView) findViewById(R.id.vmos_result_s_loading);
        tipQuality = (TextView) findViewById(R.id.vmos_result_s_quality);

        vmosValue = (TextView) findViewById(R.id.vmos_value_vmos);
        sQualityValue = (TextView) findViewById(R.id.vmos_tv_sq);
        sLoadingValue = (TextView) findViewById(R.id.vmos_tv_sl);
        sStallingValue = (TextView) findViewById(R.id.vmos_tv_ss);
        initialBufferingDurationValue = (TextView) findViewById(R.id.tv_init_buffer_duration);
        stallingRatioValue = (TextView) findViewById(R.id.tv_stall_ration);
        totalPlayDurationValue = (TextView) findViewById(R.id.tv_total_paly_duration);
        dlSpeedForPlayValue = (TextView) findViewById(R.id.tv_dl_speed_forpaly);
        dlSpeedForPlayUserPerceptValue = (TextView) findViewById(R.id.tv_dl_speed_paly_userpercept);
        dlspeedfortotalprocessfromcreateValue = (TextView) findViewById(R.id.tv_dl_speed_total_process);
        dlspeedfortotalprocessfromcreateuserperceptValue = (TextView) findViewById(R.id.tv_dl_speed_total_process_userpercept);
        peekDlSpeedValue = (TextView) findViewById(R.id.tv_peek_dl_speed);
        initPeekDLSpeedValue = (TextView) findViewById(R.id.tv_init_peek_dl_speed);
        pingNumBytesVideoServerAvgRTTValue = (TextView) findViewById(R.id.tv_video_server_avgrtt);
        firstReachableHopAvgRttValue = (TextView) findViewById(R.id.tv_first_reachable_hop_avgrtt);
        imeiValue = (TextView) findViewById(R.id.tv_imei);
        uemodelValue = (TextView) findViewById(R.id.tv_ue_model);
        networkTypeValue = (TextView) findViewById(R.id.tv_network_type);
        plmnValue = (TextView) findViewById(R.id.tv_plmn);
        networkOperatorNameValue = (TextView) findViewById(R.id.tv_network_operatorname);
        lacValue = (TextView) findViewById(R.id.tv_lac);
        ssidValue = (TextView) findViewById(R.id.tv_ssid);
        bssidValue = (TextView) findViewById(R.id.tv_bssid);
        rssiValue = (TextView) findViewById(R.id.tv_rssi);
        channelValue = (TextView) findViewById(R.id.tv_channel);
        channelWidthValue = (TextView) findViewById(R.id.tv_channel_width);
        linkSpeedValue = (TextView) findViewById(R.id.tv_link_speed);
        videoQuatityValue = (TextView) findViewById(R.id.tv_video_quatity);

    }

    /**
     * Returns false for every message; the handler exists only to run posted Runnables.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive from the title bar listeners set in findView. The title closes the screen;
        // the first icon captures and shares the result.
        switch (v.getId()) {
            case R.id.tv_title:
                super.onBackPressed();
                finish();
                break;
            case R.id.iv_first:
                // A worker thread is needed because saveTempPicture blocks while polling for the
                // UI thread. Called on the UI thread, the posted drawing task could never run and
                // the loop would never end.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The name is built as root path, result name, "_", time as
                        // HH-mm-ss(yyyyMMdd), "@", app name, then ".png".
                        String date = TimeUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
                        StringBuilder filename = new StringBuilder();
                        filename.append(FileUtils2.getExternalRootPath());
                        filename.append(ResourceUtil.getString(R.string.vmos_xls_file_name, VmosResultActivity.this));
                        filename.append("_").append(date).append("@").append(ResourceUtil.getString(R.string.acceptance_app_name, VmosResultActivity.this))
                                .append(".png");
                        final String picPath = saveTempPicture(filename.toString());
                        // Dialog, toast and share all touch the UI, so the result is posted back
                        // to the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // An empty path means the bitmap was not saved or the wait was
                                // interrupted.
                                if (StringUtil.isEmpty(picPath)) {
                                    ToastUtil.getInstance().showToast(context, ResourceUtil.getString(R.string.acceptance_single_test_picture_fail, VmosResultActivity.this));
                                } else {
                                    ShareHelper2.getInstance().share(context, picPath, ResourceUtil.getString(R.string.vmos_result_share_title, VmosResultActivity.this), ResourceUtil.getString(R.string.vmos_share_email_text, VmosResultActivity.this));
                                }
                            }
                        });
                    }
                }).start();
                // The dialog is shown after the thread starts. This is still in time, because the
                // dismissal is posted and cannot run before this click handler returns.
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Blocks the calling thread until the UI thread has drawn and saved the view, then returns the
     * path, or an empty string if saving did not succeed. It must not be called on the UI thread.
     */
    private String saveTempPicture(final String path) {
        // Set before posting so the wait loop below cannot see a stale false and return before the
        // drawing task runs.
        tempFlag = true;
        tempPath = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.sl_show_vmos_test);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The current measured size and state are saved so the on-screen view can be
                // restored after it is measured for capture.
                int h = view.getMeasuredHeightAndState();
                int w = view.getMeasuredWidthAndState();
                width = dm.widthPixels;
                // Measuring at the exact screen width with an unspecified height yields the full
                // content height, so the picture includes the parts scrolled off screen.
                height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
                height = view.getMeasuredHeight();
                View laidOutView = BitmapFileSaver.layoutView(view, width, height);
                // Sizes are read again from the laid-out view because layoutView may change them,
                // and the bitmap must match that layout.
                width = laidOutView.getMeasuredWidth();
                height = laidOutView.getMeasuredHeight();
                Bitmap bitmap = BitmapFileSaver.createBitmap(laidOutView, width, height);
                // Restores the old measurement and asks for a new layout pass so the visible
                // screen returns to its normal size.
                view.measure(w, h);
                view.requestLayout();
                Log.e("lq", "bitmap.getHeight() -- " + bitmap.getWidth() + "    " + bitmap.getWidth());
                if (BitmapFileSaver.saveBitmap(bitmap, path)) {
                    // tempPath is written only on success and before the flag is cleared, so the
                    // waiting thread reads a final value.
                    tempPath = path;
                }
                // Clearing the flag last is what releases the waiting thread; if anything above
                // throws, this line is never reached.
                tempFlag = false;
            }
        });
        // wait until the UI thread has rendered and saved the picture
        try {
            // Polls every 10 ms instead of using a lock or latch; the loop ends only when the UI
            // task clears the flag.
            while (tempFlag) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            LogUtil.getInstance().log("error", "VmosResultActivity", "InterruptedException");
        }
        return tempPath;
    }

    private double kbps2mbps(double kbps) {
        // Divides by 1000 and keeps two decimal places, giving Mbps from kbps.
        return MathUtils.divideWithScale(kbps, 1000.0, 2);
    }

    private void showDialog() {
        // Created once and reused on later captures; show is skipped while it is already visible.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            progressDialog.setCanceledOnTouchOutside(true);
            // The user can cancel the dialog, but this does not stop the worker thread, which
            // still shares or toasts when it finishes.
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    private void dismissDialog() {
        // Safe to call when no dialog was ever created or it was already cancelled by the user.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

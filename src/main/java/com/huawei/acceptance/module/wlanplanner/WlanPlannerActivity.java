/*
 * Fetches a floor-plan image and its access point list from a cloud service, draws them in a
 * ProjectView, and runs up to three WLAN tests (internet performance, ping, signal) one after
 * another. onCreate reads the test switches, shows a loading dialog and starts the map request. A
 * good map reply starts the AP-info request, and that reply draws the view. The tests run on one
 * single-thread executor, and each result arrives as a message in WlanAcceptHandler, which starts
 * the next test in the order internet, ping, signal. GpsService callbacks and a 20-second timeout
 * decide whether the internet test runs or the chain skips to ping.
 */
package com.huawei.acceptance.module.wlanplanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.model.singletest.InternetServer;
import unnamed.LoadingDialog;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetManager;
import com.huawei.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.acceptance.module.wlanplanner.bean.DownloadResult;
import com.huawei.acceptance.moduleu.wlanplanner.service.GetApinfoRes;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.acceptance.module.wlanplanner.view.WlanSettingActivity;
import com.huawei.acceptance.util.DefaultValuesUtils;
import unnamed.ToastUtil;
import com.huawei.acceptance.util.commonutil.WlanAcceptanceUtils;
import unnamed.FileLogger;
import unnamed.JsonUtils;
import unnamed.ServiceUrls;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.FormRequestClient;
import com.huawei.acceptance.view.accept.QueryDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import unnamed.SettingsStore;

public class WlanPlannerActivity extends BaseActivity implements View.OnClickListener, DialogCallbackImp, GpsService.Callback {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRefresh;
    private Button confirmButton;
    /**
     * Message id that startLocation posts with a 20 000 ms delay. When it arrives, handleMessage
     * calls onLocationGetError, so a missing GPS fix ends in the ping test.
     */
    private static final int FINISH_GET_LOCATION = 1022;
    private GpsService gpsService = null;
    private InternetServer mCurrentServer = null;

    private ViewGroup mMapLinear;

    //创建单个线程池
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Gets one DownloadResult for each internet-performance run in internetFinish, and is cleared
     * each time a run is started from the confirm button.
     */
    private List<DownloadResult> downloadList = new ArrayList<>(16);

    private SettingsStore spUtil;
    /**
     * The three test switches are reloaded by isTestExecute, with true as the default. They decide
     * which steps startTest, executePing and executeSignal actually run.
     */
    private boolean ping;
    private boolean signaleStrength;
    private boolean internetPerformance;
    private Context mContext;
    private FormRequestClient manager;

    private String serviceUrl;
    /**
     * Both paths are appended to serviceUrl. The map reply carries the base64 image text in its
     * getCountryName field.
     */
    private static final String MAP_URL = "/controller/campus/v2/cloud/queryNodeById";
    private static final String APINFO_URL = "/controller/campus/v2/cloud/queryApInfoInitListBySubImgId";
    private LoadingDialog loadingDialog;
    /**
     * Holds the decoded image bytes from the map request. setDrawView reads them together with
     * aplist, which the AP-info request fills.
     */
    private byte[] picMap;
    private List<ApInfoBean> aplist;
    private ProjectView deviceConfigView;

    private InternetTestRunnable internetTestRunnable;
    private SignalThread signalThread;
    private PingThread pingThread;


    /**
     * Flips on every confirm click. While it is false, the next click starts a run.
     */
    private boolean isFinishTest = false;

    private WlanAcceptHandler mWlanAcceptHandler;
    private WlanAcceptanceUtils mWlanAcceptanceUtils;
    /**
     * Set once location handling is settled (fix, error, timeout or "no location" setting). It
     * stops a second fix or timeout from acting again, and it gates the internet test when a
     * server message (124) arrives.
     */
    private boolean isLocateFinish;
    private ExtraNetManager netManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlanplanner);
        initView();
        init();
        isTestExecute();
        loadingDialog.show();
        getMapThread();
        mWlanAcceptHandler = new WlanAcceptHandler();
        mWlanAcceptanceUtils = new WlanAcceptanceUtils(this, mWlanAcceptHandler);
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        mMapLinear = (ViewGroup) findViewById(R.id.map_container);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        tvTitle.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.VISIBLE);
        tvRefresh.setText(getString(R.string.acceptance_setting));
        tvRefresh.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    /**
     * Opens the bundled server.crt for the request client. If the asset cannot be opened, the
     * error is logged and getInstance receives a null stream.
     */
    private void init() {
        mContext = this;
        InputStream inputString = null;

        try {
            inputString = getAssets().open("server.crt");
        } catch (IOException e) {
            FileLogger.getInstance().log("error",
                    "IOException");
        }
        manager = FormRequestClient.getInstance(this, inputString);
        serviceUrl = ServiceUrls.getApiRequestUrl(this);
        loadingDialog = new LoadingDialog(this, "loading",
                R.style.dialog);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button starts or stops tests. The settings entry opens
        // WlanSettingActivity, and onStart reloads the switches when the user returns.
        switch (id) {
            case R.id.btn_confirm:
                if (isFinishTest) {
                    stopTest();
                } else {
                    // Earlier results are dropped only when a new run starts, not when one stops.
                    downloadList.clear();
                    startTest();
                }
                // Flipped after acting, so that start and stop alternate on each click.
                isFinishTest = !isFinishTest;
                break;
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_refresh:
                Intent intent = new Intent(WlanPlannerActivity.this, WlanSettingActivity.class);
                WlanPlannerActivity.this.startActivity(intent);

            default:
                break;
        }
    }

    /**
     * 开始测试，需要依次执行测试，开启线程执行测试
     */
    private void startTest() {
        if (internetPerformance) {
            //判断是否使用定位
            isNeedLoca();

        } else if (ping) {
            executePing();
        } else if (signaleStrength) {
            executeSignal();
        }
    }

    private void stopTest() {

    }

    //判断是否使用定位
    private void isNeedLoca() {
        // Behaviour depends on the "lacation_action" setting. With 1 and a server holding a
        // non-empty URL list, the internet test is submitted at once. With 0 or 1 otherwise,
        // message 1053 shows a QueryDialog whose callback is setString. With any other value, for
        // example 2, the chain skips straight to ping.
        if (internetPerformance) {
            int type = spUtil.getInt("lacation_action", 0);
            if ((type == 1) && (mCurrentServer != null) && (mCurrentServer.getUrlList() != null) && (!mCurrentServer.getUrlList().isEmpty())) {
                internetTestRunnable = new InternetTestRunnable();
                executorService.submit(internetTestRunnable);

            } else if (type == 0 || type == 1) {
                mWlanAcceptHandler.sendEmptyMessage(1053);        //给用户提示
            } else {
                executePing();
            }
        }
    }

    /**
     * 执行Ping测试
     */
    private void executePing() {
        // When ping is off, control falls through to the signal step, so the chain still reaches
        // its end.
        if (ping) {
            pingThread = new PingThread();
            executorService.submit(pingThread);
        } else {
            executeSignal();
        }
    }

    private void executeSignal() {
        // Last step of the chain. Its completion message 50 starts nothing further.
        if (signaleStrength) {
            signalThread = new SignalThread();
            executorService.submit(signalThread);
        }
    }


    /**
     * byteTOInputStream2 gives null for null or empty bytes. removeAllViews keeps repeated calls
     * from onStart from stacking several maps in the container.
     */
    private void setDrawView() {
        InputStream picStream = byteTOInputStream2(picMap);
        deviceConfigView = new ProjectView(this);
        deviceConfigView.setBaseBitmap(BitmapFactory.decodeStream(picStream));
        deviceConfigView.setApInfoList(aplist);
        mMapLinear.removeAllViews();
        mMapLinear.addView(deviceConfigView);
    }

    /**
     * Returns the text between the first "base64," marker and any second one. For example,
     * "data:image/png;base64,AAA" gives "AAA". Input without the marker has no element [1] and
     * throws.
     */
    private String splitStr(String picStr) {
        String temp = "base64,";
        return picStr.split(temp)[1];
    }

    /**
     * Posts the map query on a throwaway single-thread pool. A parsable reply with non-null
     * getCountryName is decoded and leads to the AP request. Any other outcome dismisses the
     * loading dialog and shows a failure toast.
     */
    private void getMapThread() {
        final HashMap<String, String> titleMap = new HashMap<>();
        titleMap.put("userName", "demo_user");
        titleMap.put("subImgId", "00320eacfbec693927fa81cb4e3896270dde9323");
        titleMap.put("userId", "00000000-0000-0000-0000-000000000000");

        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap, serviceUrl + MAP_URL, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GetmapRes getmapRes = JsonUtils.fromJson(result, GetmapRes.class);
                        if (getmapRes == null || getmapRes.getCountryName() == null) {
                            loadingDialog.dismiss();
                            ToastUtil.getInstance().showText(WlanPlannerActivity.this, "请求失败");
                        } else {
                            // picMap is set before the AP request starts because that request's
                            // success path calls setDrawView, which reads it.
                            picMap = decode(splitStr(getmapRes.getCountryName()));
                            getApInfoThread();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.getInstance().showText(WlanPlannerActivity.this, "请求失败");
                    }
                });
            }
        });
        // shutdown does not cancel the task already submitted. It lets that task finish and then
        // releases the thread.
        pool.shutdown();
    }

    /**
     * Sends the same parameters to the AP-info endpoint. On success it stores aplist and draws,
     * and on every outcome it dismisses the loading dialog.
     */
    private void getApInfoThread() {
        final HashMap<String, String> titleMap = new HashMap<>();
        titleMap.put("userName", "demo_user");
        titleMap.put("subImgId", "00320eacfbec693927fa81cb4e3896270dde9323");
        titleMap.put("userId", "00000000-0000-0000-0000-000000000000");

        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap, serviceUrl + APINFO_URL, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GetApinfoRes getApinfoRes = JsonUtils.fromJson(result, GetApinfoRes.class);
                        if (getApinfoRes == null || getApinfoRes.getData() == null) {
                            loadingDialog.dismiss();
                            ToastUtil.getInstance().showText(WlanPlannerActivity.this, "请求失败");
                        } else {
                            aplist = getApinfoRes.getData();
                            setDrawView();
                            loadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFail(String result) {
                        loadingDialog.dismiss();
                        ToastUtil.getInstance().showText(WlanPlannerActivity.this, "请求失败");
                    }
                });
            }
        });
        pool.shutdown();
    }

    /**
     * Uses Android Base64 with DEFAULT flags. Badly formed input makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static byte[] decode(String bytes) {
        return Base64.decode(bytes, Base64.DEFAULT);

    }

    public static InputStream byteTOInputStream2(byte[] in) {
        return in == null || in.length == 0 ? null : new ByteArrayInputStream(in);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (aplist != null) {
            setDrawView();
        }
        isTestExecute();
    }

    @Override
    protected void onDestroy() {
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        executorService.shutdownNow();
        super.onDestroy();
    }


    /**
     * Builds spUtil again on each call. All three tests default to enabled.
     */
    private void isTestExecute() {
        spUtil = new SettingsStore(this, "acceptance_share_pre");
        ping = spUtil.getBoolean("ping_check_wlan", true);
        signaleStrength = spUtil.getBoolean("signal_strength_wlan", true);
        internetPerformance = spUtil.getBoolean("internet_performance_wlan", true);
    }

    /**
     * Reads the repeat count, which defaults to 1, and runs ExtraNetManager against
     * mCurrentServer. The handler expects message 1 to carry the InternetPerformanceTest.
     */
    private class InternetTestRunnable implements Runnable {
        @Override
        public void run() {
            int time = spUtil.getInt("internet_performance_time_wlan", 1);
            netManager = new ExtraNetManager();
            netManager.extraNetTest(mCurrentServer, time, mWlanAcceptHandler);
        }
    }

    /**
     * Runs the signal test for the saved time, which defaults to 3.
     */
    private class SignalThread implements Runnable {

        @Override
        public void run() {
            int testTime = spUtil.getInt("signal_strength_time_wlan", 3);
            mWlanAcceptanceUtils.signalTest(testTime);
        }
    }

    /**
     * Defaults are 5 pings of size 32 to DefaultValuesUtils' default site. Results come back as
     * message 40.
     */
    private class PingThread implements Runnable {

        @Override
        public void run() {
            int pingNum = spUtil.getInt("ping_check_time_wlan", 5);
            int pingPackage = spUtil.getInt("ping_check_size_wlan", 32);
            String pingServer = spUtil.getString("ping_check_website_wlan", DefaultValuesUtils.defaultWebSite(WlanPlannerActivity.this));

            mWlanAcceptanceUtils.pingTest(pingNum, pingPackage, 1, pingServer);
        }
    }

    @SuppressLint("HandlerLeak")
    private class WlanAcceptHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && !executorService.isShutdown()) {
                int flag = msg.what;

                if (flag == 40) {
                    PingTestResult result = (PingTestResult) msg.obj;
                    pingFinish(result);
                }
                if (flag == 50) {
                    SignalTestResult result = (SignalTestResult) msg.obj;
                    signalFinish(result);
                }
                if (flag == 1053) {
                    QueryDialog dialog = new QueryDialog(WlanPlannerActivity.this, WlanPlannerActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();
                }
                if (flag == 124) {
                    mCurrentServer = (InternetServer) msg.obj;
                    // Without a settled location the server is only stored, and nothing is
                    // submitted.
                    if (isLocateFinish) {
                        internetTestRunnable = new InternetTestRunnable();
                        executorService.submit(internetTestRunnable);
                    }
                }
                // The message ids are all different, so the separate if blocks and this else-if
                // match at most one branch for each message.
                if (flag == 1) {
                    InternetPerformanceTest result = (InternetPerformanceTest) msg.obj;
                    internetFinish(result);
                } else if (flag == FINISH_GET_LOCATION) {
                    onLocationGetError();
                }
            }
        }
    }

    /**
     * The ping result is not stored. Ping completion only moves the chain on to signal.
     */
    private void pingFinish(PingTestResult result) {
        executeSignal();
    }

    private void signalFinish(SignalTestResult result) {
        result.getAvgSignal();
    }

    /**
     * A null or failed result records an unsuccessful entry. A success copies the three averages.
     * Either way the ping step follows, so an internet failure never stops the chain.
     */
    private void internetFinish(InternetPerformanceTest result) {
        DownloadResult downResult = new DownloadResult();
        if (result == null) {
            downResult.setSuccess(false);
            downloadList.add(downResult);
            executePing();
        } else {
            boolean isSuccess = result.isSuccess();
            if (isSuccess) {
                downResult.setSuccess(true);
                double avgUpload = result.getAvgUploadSpeed();
                double avgDownload = result.getAvgDownloadSpeed();
                double avgDelay = result.getAvgDelayTime();
                downResult.setAvgUpload(avgUpload);
                downResult.setAvgDownload(avgDownload);
                downResult.setAvgDelay(avgDelay);
            } else {
                downResult.setSuccess(false);
            }
            downloadList.add(downResult);
            executePing();

        }
    }

    /**
     * Removing any earlier timeout first keeps an old FINISH_GET_LOCATION from ending this attempt
     * early.
     */
    private void startLocation() {
        mWlanAcceptHandler.removeMessages(FINISH_GET_LOCATION);
        mWlanAcceptHandler.sendEmptyMessageDelayed(FINISH_GET_LOCATION, 20 * 1000);
        gpsService = new GpsService(mContext, this);
        gpsService.startGps();
    }

    @Override
    public void setString(String s) {
        int type = new SettingsStore(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre").getInt("lacation_action", 0);
        if (type == 0) {
            isLocateFinish = true;    //定位完成

        } else {
            isLocateFinish = false;
            startLocation();
        }
    }

    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        if (!isLocateFinish) {
            isLocateFinish = true;
            if (gpsService != null) {
                gpsService.stopLocation();
                gpsService.getServiceList(latitude, longitude, mWlanAcceptHandler);
            }
        }
    }

    @Override
    public void onLocationGetError() {
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        if (!isLocateFinish) {
            isLocateFinish = true;
            executePing();
        }
    }

}

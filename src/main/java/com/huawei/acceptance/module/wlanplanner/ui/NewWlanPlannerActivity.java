/*
 * Loads a project's buildings and floors from a server, draws one floor's map image with its
 * access points, and runs a repeating signal and internet test. onCreate reads the project id and
 * starts the chain. getProjectThread fetches the buildings, getFloorInfoThread fetches each
 * building's floors, downloadFinish picks the first floor, getMapThread fetches its image,
 * getApInfoThread fetches its access points, and setDrawView draws them. In parallel, a GPS fix
 * leads to a test server reported through handleMessage. The confirm button then starts a loop
 * where message 1004 runs a round and message 50 stores its signal and schedules the next round.
 * UI fields and counters are shared between network callbacks and the main-thread handler.
 */
package com.huawei.acceptance.module.wlanplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.module.exportpdfreport.dialog.FloorSelectDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.BulidingInfoBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfoBean;
import com.huawei.acceptance.module.wlanplanner.GetBuilding;
import com.huawei.acceptance.module.wlanplanner.GetFloor;
import com.huawei.acceptance.module.wlanplanner.bean.EveryTestResult;
import com.huawei.acceptance.module.wlanplanner.manager.GetServerService;
import com.huawei.acceptance.module.wlanplanner.manager.SignalTestManager;
import com.huawei.acceptance.module.wlanplanner.manager.WlanPlannerManager;
import com.huawei.acceptance.moduleu.wlanplanner.service.GetApinfoRes;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.acceptance.moduleplanner.view.ProjectView;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import unnamed.ToastUtil;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.MathUtils;
import unnamed.JsonUtils;
import unnamed.ServiceUrls;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.FormRequestClient;
import unnamed.NetworkStrings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import unnamed.NetworkStrings;
import unnamed.SettingsStore;

/**
 * Serves as click listener, GPS callback and Handler callback, so all test-state messages arrive
 * in handleMessage.
 */
public class NewWlanPlannerActivity extends BaseActivity implements View.OnClickListener ,GpsService.Callback,
    Handler.Callback{

    private TextView tvBack;

    private TextView tvTitle;

    private TextView tvRefresh;

    private TextView mBanName;

    private TextView mFloorName;

    private ViewGroup mMapLinear;

    private ProjectView deviceConfigView;

    private Context mContext;

    // 点击确认想测试
    private Button confirmButton;

    // 信号测试管理
    private SignalTestManager signalManager;

    // SettingsStore
    private SettingsStore spUtil;

    // handler
    private Handler handler;

    /**
     * HTTP client built in init from the bundled certificate; every request method posts through
     * it, so init must run before any of them.
     */
    private FormRequestClient manager = null;

    /**
     * Base API address; each request appends its own endpoint path to it.
     */
    private String serviceUrl;

    /**
     * Decoded bytes of the current floor's map image, or null when the server gave no image, in
     * which case setDrawView draws a placeholder.
     */
    private byte[] picMap;

    private LoadingDialog loadingDialog = null;

    /**
     * One entry per building whose floor list loaded, appended as floor replies arrive; entry 0
     * supplies the default building and floor.
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<>(16);

    /**
     * Count of building floor requests that have answered, whether they succeeded or failed; when
     * it reaches downSize, downloadFinish runs.
     */
    private int currentNum = 0;

    private List<BulidingInfoBean> bulidinglist = new ArrayList<>(16);

    /**
     * Number of buildings in the project reply, so the number of floor replies to wait for.
     */
    private int downSize = 0;

    private String projectId;

    /**
     * Floor list from the most recent floor reply; it is copied into a BuildFloorBean at once, so
     * only buildFloorList keeps each building's floors.
     */
    private List<FloorInfoBean> floorlist = null;

    // 动态存入AP信息
    private List<ApInfoBean> aplist = new ArrayList<>(16);

    /**
     * Chooses what the confirm button does: when true the click stops the test, otherwise it
     * starts one; startTest flips it only once a server is ready.
     */
    private boolean isFinishTest = false;

    // WlanPlanner测试管理
    private WlanPlannerManager wlanManager = null;

    /**
     * Id of the floor whose map and access points are loaded; set by downloadFinish or by a pick
     * in the floor dialog.
     */
    private String floorId;

    /**
     * Setting read in getServer; when false no location lookup starts, so canTestInterNet stays 0.
     */
    private boolean internetPerformance = false;

    //canTestInterNet
    private int canTestInterNet = 0;

    // GpsService
    private GpsService gpsService;

    /**
     * Pause between test rounds in seconds, from the interval setting; multiplied by 1000 when the
     * next round is scheduled.
     */
    private int gapTime = 0;

    /**
     * Result of the last startSetList call; saveResult reads ping and throughput only when this is
     * true.
     */
    private boolean wlanManagerRet = false;



    /**
     * Order matters: the handler and views must exist before the requests and GPS lookup start,
     * since their callbacks use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlanplanner);
        mContext = this;
        // Test interval, signal test time and the internet-test switch are all read from this
        // named preference store.
        spUtil = new SettingsStore(this,"acceptance_share_pre");
        gapTime = spUtil.getInt("interval_value", 0);
        handler = new Handler(this);
        initView();
        init();
        // The project's floors and the first floor's map load at once, as in WlanPlanActivity;
        // nothing else started them.
        getData();
        getProjectThread();
        getServer();

    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRefresh = (TextView)findViewById(R.id.tv_refresh);
        confirmButton = (Button)findViewById(R.id.btn_confirm);
        tvBack.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tvTitle.setVisibility(View.GONE);
        tvRefresh.setText(getString(R.string.acceptance_setting));
        mBanName = (TextView)findViewById(R.id.ban_txt);
        mFloorName = (TextView)findViewById(R.id.floor_txt);
        mMapLinear = (ViewGroup) findViewById(R.id.map_container);
        RelativeLayout floorPickLayout = (RelativeLayout)findViewById(R.id.floor_choose_deploy);
        floorPickLayout.setOnClickListener(this);
    }


    private void init() {
        // If the certificate asset cannot be opened the error is logged and the stream stays null,
        // and the client is still built with it.
        InputStream inputString = null;
        try {

            inputString = getAssets().open("server.crt");
        } catch (IOException e) {
            FileLogger.getInstance().log("error","IOException");
        }
        manager = FormRequestClient.getInstance(this,inputString);
        serviceUrl = ServiceUrls.getApiRequestUrl(this);
        loadingDialog = new LoadingDialog(this,"loading", R.style.dialog);
        // A cancelable dialog lets the user back out while requests are still pending.
        loadingDialog.setCancelable(true);
    }

    private void getData() {
        // The launching intent must carry extras; getExtras returns null otherwise and this line
        // throws.
        projectId = getIntent().getExtras().getString("ProjectID");
    }

    /**
     * Resets the building list and reply counter before a new load, so counts from an earlier load
     * cannot trigger downloadFinish early.
     */
    private void getProjectThread() {
        loadingDialog.show();
        buildFloorList.clear();
        currentNum = 0;
        final HashMap<String, String> titleMap = new HashMap<String, String>();
        titleMap.put("userName", "demo_user");
        titleMap.put("projectId", projectId);

        // Each request gets its own single-thread executor; shutdown only stops new tasks, so the
        // submitted post still runs to completion.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap,
                    serviceUrl + "/controller/campus/v2/cloud/list/floorProjectById", new HttpCallback() {

                    @Override
                    public void onSuccess(String result) {
                        GetBuilding getbuildingRes = null;
                        getbuildingRes = JsonUtils.fromJson(result,GetBuilding.class);
                        // A missing or unparsable reply closes the dialog with nothing drawn; an
                        // empty building list also closes it, since no floor reply would ever
                        // reach downSize.
                        if(null != getbuildingRes && null != getbuildingRes.getPrjFloorList()) {
                            bulidinglist = getbuildingRes.getPrjFloorList();
                            downSize = bulidinglist.size();
                            // Starts one floor request per building; for three buildings, three
                            // requests run at once and the third reply to arrive triggers
                            // downloadFinish.
                            for(int i = 0; i < downSize; i++) {
                                getFloorInfoThread(bulidinglist.get(i));
                            }
                            if(downSize == 0) {
                                loadingDialog.dismiss();
                            }
                        }else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        executorService.shutdown();


    }

    /**
     * The building's id is sent under the projectId key of the floor-list endpoint.
     */
    private void getFloorInfoThread(final BulidingInfoBean bean) {
        String bulidingId = bean.getId();

        final HashMap<String, String> titleFloor = new HashMap<String, String>();
        titleFloor.put("userName", "demo_user");
        titleFloor.put("projectId", bulidingId);

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleFloor,
                    serviceUrl + "/controller/campus/v2/cloud/list/floorChildById", new HttpCallback() {

                    @Override
                    public void onSuccess(String result) {
                        GetFloor getFloorRes = null;
                        getFloorRes = JsonUtils.fromJson(result,GetFloor.class);
                        // A building whose reply does not parse is skipped, but still counted
                        // below so the wait for the rest can end.
                        if(null != getFloorRes && null != getFloorRes.getPrjFloorList()) {
                            floorlist = getFloorRes.getPrjFloorList();
                            BuildFloorBean buildFloor = new BuildFloorBean();
                                                        buildFloor.setNodes(bean, floorlist);
                            buildFloorList.add(buildFloor);
                        }
                        currentNum++;
                        if(currentNum == downSize) {
                            // 全部下载完毕
                            downloadFinish();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        // Failures count toward downSize too; otherwise one failed building would
                        // keep downloadFinish from ever running.
                        currentNum++;
                        if(currentNum == downSize) {
                            // 全部下载完毕
                            downloadFinish();
                        }
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        executorService.shutdown();
    }

    /**
     * Runs once all buildings answered; it shows the first floor of the first listed building and
     * loads its map.
     */
    private void downloadFinish() {
        // With no buildings or no floors in the first one, there is nothing to show, so it only
        // closes the dialog.
        if (buildFloorList.isEmpty() || buildFloorList.get(0).getFloorList().isEmpty()) {
            loadingDialog.dismiss();
            return;
        }
        mBanName.setText(buildFloorList.get(0).getBuild().getBuildingName());
        mFloorName.setText(buildFloorList.get(0).getFloorList().get(0).getFloorName());
        floorId = buildFloorList.get(0).getFloorList().get(0).getFloorId();
        getMapThread();
    }

    /**
     * Loads the image for the current floorId; it is also called again when a different floor is
     * picked.
     */
    private void getMapThread() {
        loadingDialog.show();
        final HashMap<String, String> titleMap = new HashMap<String, String>();
        titleMap.put("userName", "demo_user");
        titleMap.put("subImgId", floorId);
        titleMap.put("userId", "USER_ID_PLACEHOLDER");

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap,
                    serviceUrl + "/controller/campus/v2/cloud/queryNodeById", new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GetmapRes getmapRes = null;
                        getmapRes = JsonUtils.fromJson(result, GetmapRes.class);
                        String picBase64 = null;
                        // The image comes back as text from getCountryName; splitStr keeps only
                        // the part after the base64 marker.
                        if(null != getmapRes && null != getmapRes.getCountryName()) {
                            picBase64 = splitStr(getmapRes.getCountryName());
                        }
                        if(null != picBase64) {


                            // Access points are requested only after the image decoded, so both
                            // are ready when the view is built.
                            picMap = Base64.decode(picBase64, Base64.DEFAULT);
                            getApInfoThread();

                        }else {
                            // No image: the map and access points are cleared and the placeholder
                            // is drawn at once.
                            picMap = null;
                            aplist = new ArrayList<>(16);
                            loadingDialog.dismiss();
                            setDrawView();
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        executorService.shutdown();


    }

    /**
     * Requests the access points of the current floorId; every outcome ends by redrawing and
     * closing the dialog.
     */
    private void getApInfoThread() {
        final HashMap<String, String> titleMap = new HashMap<String, String>();
        titleMap.put("userName", "demo_user");
        titleMap.put("subImgId", floorId);
        titleMap.put("userId", "USER_ID_PLACEHOLDER");

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                manager.post(titleMap,
                    serviceUrl + "/controller/campus/v2/cloud/queryApInfoInitListBySubImgId",
                    new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        GetApinfoRes getApinfoRes = null;
                        getApinfoRes = JsonUtils.fromJson(result, GetApinfoRes.class);
                        if(null != getApinfoRes && null != getApinfoRes.getData()) {

                            aplist = getApinfoRes.getData();
                            setDrawView();
                        }
                        setDrawView();
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onFail(String result) {
                        // On failure the map is drawn with whatever aplist currently holds.
                        setDrawView();
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        executorService.shutdown();


    }

    /**
     * Builds a fresh ProjectView each call and replaces the container's contents with it, so only
     * one map view is shown at a time.
     */
    private void setDrawView() {
        InputStream picStream;
        if(null == picMap) {
            mMapLinear.removeAllViews();
            // Without map bytes, a bundled image resource serves as the base bitmap.
            picStream = this.getResources().openRawResource(R.mipmap.more_icon_new);

        }else {
            picStream = BitmapUtils.byteTOInputStream2(picMap);
        }

        deviceConfigView = new ProjectView(this);
        deviceConfigView.setBaseBitmap(BitmapFactory.decodeStream(picStream));
        // The stream is closed right after decoding, once the bitmap no longer needs it.
        FileUtils2.closeQuietly(picStream);
        deviceConfigView.setApInfoList(aplist);
        mMapLinear.removeAllViews();
        mMapLinear.addView(deviceConfigView);

    }


    /**
     * Returns the text after the first "base64," marker, for example "data:image/png;base64,QUJD"
     * gives "QUJD"; text with no marker, or nothing after it, gives null.
     */
    private String splitStr(String picStr) {
        String temp = "base64,";

        String[] picArr = picStr.split(temp);
        // split drops trailing empty pieces, so a marker at the very end also leaves one piece and
        // returns null.
        if (picArr != null && picArr.length < 2) {
            return null;
        } else {
            return picArr[1];
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.tv_title_bar_back) {
            finish();
        } else if (viewId == R.id.tv_refresh) {
            Intent intent = new Intent(this,NewWlanSettingActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.floor_choose_deploy) {
            // 选择楼层
            FloorSelectDialog floorDialog = new FloorSelectDialog(this, buildFloorList, floorId, null);
            floorDialog.showDialog();
            floorDialog.setFloorSelectListener(new IFloorSelectListener(){

                @Override
                public void selectFloor(String banId, String floor, String floorId, String floorType) {
                    mMapLinear.removeAllViews();
                    mBanName.setText(banId);
                    mFloorName.setText(floor);
                    NewWlanPlannerActivity.this.floorId = floorId;
                    // 开始绘图
                    mMapLinear.removeAllViews();
                    getMapThread();
                }

                @Override
                public void setDismiss() {

                }
            });
        } else if (viewId == R.id.btn_confirm) {
            // The same button starts and stops the test, chosen by isFinishTest.
            if (isFinishTest) {
                stopTest();
            } else {
                startTest();
                ToastUtil.getInstance().showText(mContext, "开始获取服务器地址");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running test and the GPS lookup, then drops pending messages so no scheduled
        // round fires after the activity is gone.
        if (isFinishTest) {
            stopTest();
        }
        if (gpsService != null) {
            gpsService.stopLocation();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Removing pending 1004 messages ends the loop, since each round is only scheduled by the
     * previous one's signal result.
     */
    private void stopTest() {
        confirmButton.setText("查看结果");
        wlanManager.stopThread();
        signalManager.stopTest();
        handler.removeMessages(1004);
    }

    /**
     * A round is scheduled only once a server is known; with canTestInterNet still 0 or -1 the
     * user just gets a toast.
     */
    private void startTest() {
        signalManager = new SignalTestManager();
        if(canTestInterNet == 0) {
            ToastUtil.getInstance().showText(mContext, "正在获取服务器，请稍后再试");
        }else if(canTestInterNet == -1) {
            ToastUtil.getInstance().showText(mContext, "服务器获取失败，无法进行互联网测试");
        }else if(canTestInterNet == 1) {

            // The first round starts three seconds after the click; later rounds are spaced by
            // gapTime.
            handler.sendEmptyMessageDelayed(1004,3000);
            confirmButton.setText("结束测试");
            isFinishTest = isFinishTest ? false : true;
        }

    }

    /**
     * The internet-test switch defaults to true, so the location lookup runs unless the user
     * turned it off.
     */
    private void getServer() {
        internetPerformance = spUtil.getBoolean("internet_performance_wlan", true);
        if(internetPerformance) {
            startLocation();
        }else {
            return;
        }
    }

    private void startLocation() {
        gpsService = new GpsService(mContext,this);
        gpsService.startGps();
    }
    @Override
    public void onLocationGetSuccess(double latitude,double longitude) {
        if (gpsService != null) {
            gpsService.stopLocation();
            gpsService.getServiceList(latitude,longitude,handler);
        }
    }

    @Override
    public void onLocationGetError() {
        // A location failure is reported as message 300, so it follows the same path as a failed
        // server lookup.
        handler.sendEmptyMessage(300);
    }

    /**
     * Runs on the main thread, since the handler was created in onCreate; it drives both server
     * lookup and the test loop.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int type = msg.what;
        switch (type) {

            // The chosen server from the location lookup is handed to GetServerService, which
            // answers with message 1003.
            case 124:
                // 获取服务器地址，然后进行测试
                InternetServer currentServer = (InternetServer)msg.obj;
                GetServerService service = new GetServerService();
                service.getServer(currentServer,handler);
                break;

            case 1003:
                // An empty server address is treated like a failure and sent on as 300.
                String needServer = msg.obj.toString();
                if(NetworkStrings.isNullOrEmpty(needServer)) {
                    handler.sendEmptyMessage(300);
                }else {
                    // The manager for the internet tests is created only here, so rounds before
                    // this show the init-failure toast.
                    wlanManager = new WlanPlannerManager(mContext,needServer);
                    canTestInterNet = 1;
                    ToastUtil.getInstance().showText(mContext, "获取服务器地址成功，开始测试");
                }
                break;

            case 300:
                canTestInterNet = -1;
                ToastUtil.getInstance().showText(mContext, "服务器获取失败，不能进行互联网测试");
                break;

            case 50:
                // A signal result ends a round; it is stored and the next round is scheduled, for
                // example gapTime 5 gives a delay of 5000 ms.
                int signal = MathUtils.stringToInt(msg.obj.toString());
                saveResult(signal);
                handler.sendEmptyMessageDelayed(1004,gapTime*1000);
                break;

            case 1004:
                testStart();
                break;
            default:
                break;
        }

        // Returning false also lets the Handler's own handleMessage see each message.
        return false;
    }

    /**
     * Starts the signal test in the background and, when a server manager exists, starts its
     * internet measurements for this round.
     */
    private void testStart() {

        executeSignal();
        if(null == wlanManager) {
            ToastUtil.getInstance().showText(mContext, "初始化服务失败，无法进行互联网测试");
        }else {
            wlanManagerRet = wlanManager.startSetList();
            if(!wlanManagerRet) {
                ToastUtil.getInstance().showText(mContext, "初始化服务失败，无法进行互联网测试");
            }

        }

    }
    /***
     * 开始执行信号测试部分 信号测试属于耗时操作，需要在子线程中进行
     */
    private void executeSignal() {
        // The signal test blocks, so it runs on its own thread and reports back through the
        // handler as message 50.
        new Thread(new Runnable() {

            public void run() {
                // 开始测试
                int testTime = spUtil.getInt("signal_strength_time_wlan",3);
                signalManager.signalTest(NewWlanPlannerActivity.this, testTime, handler);
            }
        }).start();
    }

    /**
     * Builds one round's result from the signal value and, when the internet measurements started,
     * their ping, download and upload values.
     */
    private void saveResult(int signal) {

        EveryTestResult result = new EveryTestResult();
        // -100 and 500 are both stored as 500.
        if(signal == -100 || signal == 500) {
            result.setSignal(500);
        }else {
            result.setSignal(signal);
        }

        // The measurements are read only when startSetList succeeded this round.
        if(null != wlanManager && wlanManagerRet) {
            long ping = wlanManager.stopGetPingList();
            result.setPing(ping);
            double download = wlanManager.stopGetDownList();
            result.setDownload(download);
            double upload = wlanManager.stopGetUploadList();
            result.setUpload(upload);
        }
    }

}

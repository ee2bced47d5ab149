/*
 * Runs an external-network speed test (ping, then download, then upload) against a chosen server,
 * shows the results and saves each run as a history record. Once the fragment's activity is
 * created, it sets up the handler and views and, if the stored "server_model_info" flag is set,
 * asks for location consent. A background thread then finds a server through GpsServiceUtil, whose
 * callbacks are posted back to mHandler. Starting a test builds an ExternalNetworkManager around
 * mHandler, and handleMessage chains each stage: ping result 1, then download result 388, then a
 * delayed 2053 that starts the upload, then upload result 288. buttonType and the global
 * DataManager test flag are shared state that showButton keeps in step.
 */
package com.huawei.acceptance.module.speed.fragment;

import unnamed.NetworkUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.module.history.SpeedTestTitle;
import com.huawei.acceptance.modulewifitool.module.host.activity.ChooseServerActivity;
import com.huawei.acceptance.module.speed.newmanager.ExternalNetworkManager;
import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.LoadingDialog;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.util.location.GpsServiceUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.view.accept.QueryDialog;
import com.huawei.hms.location.LocationCallback;
import unnamed.SettingsStore;

/**
 * Serves as its own click listener and as the Handler.Callback for mHandler, so every stage result
 * is processed in handleMessage on the thread that created the handler.
 */
public class ExternalNetFragment extends Fragment implements View.OnClickListener, Handler.Callback
{


    /**
     * 按钮状态：开始检测
     */
    private static final int START_CHECK = 1;

    /**
     * 按钮状态：检测中
     */
    private static final int CHECKING = 2;
    /**
     * 开始重新启动检测
     */
    private static final int RESTART_CHECK = 3;

    /**
     * 选择ssid Activity 结果码
     */
    private static final int RESULT_SSID = 1001;

    /**
     * 选择服务器Activity 结果码
     */
    private static final int RESULT_SERVER = 1002;

    private static final int RESULT_SETTING = 1003;
    private View rootView;
    private TextView tvOneKeyTest;
    private WifiInfo infos;
    private WifiManager mWifiManager;
    private String ssid;
    private String hisSsid;
    private TextView tvSsid;
    private TextView tvServer;
    private LinearLayout llChooseServer;
    private LinearLayout llChooseSsid;
    private ImageView ivSpeedTestSettings;
    private NewVelocimeterView velocimeter;
    private TextView tvPing;
    private TextView tvDownload;
    private TextView tvUpload;
    /**
     * Placeholder text shown for any metric that has no result yet.
     */
    private String defaultValue;
    private ImageView ivIntranetTestHistory;
    /**
     * Server label last shown, which saveHistory stores as the server URL; it becomes empty after
     * a failed location.
     */
    private String serverAdd;

    /**
     * Non-null only while a test is in progress; handleMessage drops result messages when it is
     * null, so clearing it in stopCheck discards late results.
     */
    private ExternalNetworkManager manager;
    private ProgressDialog mProgressDialog;
    private GpsServiceUtil gpsService;
    private Handler mHandler = null;
    private boolean netIsError = true;
    private SettingsStore spUtil;
    /**
     * Mirrors the state last passed to showButton; the initial 1 equals START_CHECK.
     */
    private int buttonType = 1;
    private boolean canRestartCheck = true;
    private LoadingDialog progressDialog;
    /**
     * A value of -1 marks a stage that produced no result; the three fields are reset before each
     * test, so a failed stage is saved as -1.
     */
    private long delay = -1;
    private Double upRate = -1.0;
    private Double downRate = -1.0;
    /**
     * Upper-cased BSSID snapshot taken when the test starts, written to history.
     */
    private String bbSsid;
    private String bssid;
    /**
     * Derived from the "lacation_action" setting: 0 means location is refused.
     */
    private boolean isAllowLocaltion = false;
    /**
     * Stays null until location or the chooser supplies a server; a test cannot start without it.
     */
    private ServerModel serverModel = null;
    /**
     * Makes chooseServer launch the chooser only once until onResume clears the flag.
     */
    private boolean canNewActivity = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_external_network, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending messages such as the delayed 2053 upload start, so nothing runs against
        // destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before the location thread or any test posts to it.
        mHandler = new Handler(this);

        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This store holds the "server_model_info" flag and the "lacation_action" consent value.
        spUtil= new SettingsStore(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre");

        defaultValue=getResources().getString(R.string.acceptance_speed_default_text);
        // initView must run first, because init writes to the views it looks up.
        initView();
        init();
        if(getActivity()!=null){
            // The location flow starts only when the stored flag is set; otherwise the user gets a
            // toast and serverModel stays null.
            boolean serverFlag=spUtil.getBoolean("server_model_info",false);
            if(!serverFlag){
                ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_net_server_model_not_finish_toast));
            }else{
                checkLocalType();
            }
        }

    }

    private void initView() {
        tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_one_key_test);
        tvOneKeyTest.setOnClickListener(this);
        ivSpeedTestSettings= (ImageView) rootView.findViewById(R.id.iv_speed_test_settings);
        ivSpeedTestSettings.setOnClickListener(this);
        llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
        llChooseSsid.setOnClickListener(this);
        llChooseServer = (LinearLayout) rootView.findViewById(R.id.ll_choose_server);
        llChooseServer.setOnClickListener(this);
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvServer = (TextView) rootView.findViewById(R.id.tv_server);

        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);
        ivIntranetTestHistory = (ImageView)rootView.findViewById(R.id.intranet_nethistory);
        ivIntranetTestHistory.setOnClickListener(this);

    }

    //按键背景动画的开关，开
    public void showAnim() {
        if (tvOneKeyTest!=null) {
            tvOneKeyTest.setBackgroundResource(R.drawable.speed_button_anin);
            // The cast relies on speed_button_anin being an animation drawable.
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            anim.start();
        }
    }

    //按键背景动画的开关，关
    public void stopAnim() {
        if (tvOneKeyTest!=null) {
            // Reads back the drawable that showAnim installed and stops it only if it is running.
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
        }
    }

    private void init() {
        // START_CHECK also clears the global DataManager test flag.
        showButton(START_CHECK);
        showDefaultSpeed();
        showSSID();
    }


    /**
     * Passing true shows placeholders and leaves the stored results untouched.
     */
    private void showDefaultSpeed() {
        showPing(-1, true);
        showDown(-1, true);
        showUp(-1, true);
    }

    /**
     * With boo true, shows the placeholder in the out_circle_bg colour; with false, shows the
     * value in green and records it as delay for history. The activity check is there because the
     * colour lookup needs a context.
     */
    private void showPing(long ping, boolean boo) {
        if(getActivity()!=null) {
            int num = ResourceUtil.getColor(R.color.out_circle_bg,getActivity());
            if (boo) {
                tvPing.setText(defaultValue);
            } else {
                num = ResourceUtil.getColor(R.color.green_accept,getActivity());
                tvPing.setText(String.valueOf(ping));
                delay = ping;
            }
            tvPing.setTextColor(num);
        }
    }

    private void showDown(double down, boolean boo) {
        if(getActivity()!=null) {
            int num = ResourceUtil.getColor(R.color.out_circle_bg,getActivity());
            if (boo) {
                tvDownload.setText(defaultValue);
            } else {
                num = ResourceUtil.getColor(R.color.green_accept,getActivity());
                // Keeps two decimal places, so the displayed value and the saved downRate are the
                // same rounded number.
                down = MathUtils.divideWithScale(down, 1.0, 2);
                tvDownload.setText(String.valueOf(down));
                downRate = down;
            }
            tvDownload.setTextColor(num);
        }
    }

    private void showUp(double up, boolean boo) {
        if(getActivity()!=null) {
            int num = ResourceUtil.getColor(R.color.out_circle_bg,getActivity());
            if (boo) {
                tvUpload.setText(defaultValue);
            } else {
                num = ResourceUtil.getColor(R.color.green_accept,getActivity());
                // Same two-decimal rounding as the download value, so the display and upRate
                // match.
                up = MathUtils.divideWithScale(up, 1.0, 2);
                tvUpload.setText(String.valueOf(up));
                upRate = up;
            }
            tvUpload.setTextColor(num);
        }
    }

    /**
     * Returns true when Wi-Fi is connected or connecting with WifiInfo available, or when mobile
     * data is connected. As a side effect it sets ssid and bssid, which callers read right
     * afterwards.
     */
    private boolean checkNet() {
        boolean execut = false;
        if(getActivity()!=null) {
            infos = mWifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The mobile lookup below is null-checked because devices without a mobile radio
            // return null for that type.
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            boolean internet = false;
            if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            }
            // Wi-Fi counts only when WifiInfo is available. Without Wi-Fi, a connected mobile
            // network is labelled "4G" and has no bssid.
            if ((wifi && infos != null) || internet) {
                if (wifi) {
                    ssid = WifiUtil.removeQuotes(infos.getSSID());
                    bssid = WifiUtil.removeQuotes(infos.getBSSID());
                } else {
                    ssid = "4G";
                    bssid = "";
                }
                execut = true;
            }
        }
        return execut;
    }

    /**
     * If no network is found, ssid is cleared so a stale name is not recorded.
     */
    private void showSSID() {
        if (checkNet()) {
            tvSsid.setText(ssid);
        } else {
            ssid = "";
            tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
        }
    }

    /**
     * serverAdd always follows the label, including the empty string set after a location error.
     */
    private void showServer(String name) {
        tvServer.setText(name);
        serverAdd=name;
    }

    @Override
    public void onClick(View view) {
        if(getActivity()!=null) {
            int id = view.getId();
            if (id == R.id.ll_choose_server) {
                if (buttonType==CHECKING){
                    ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_speet_clickable_false_toast));
                }else if (!checkNet()) {
                    ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_speed_net_error_toast));
                } else if(serverModel==null){
                    if(isAllowLocaltion){
                        // Passing false means the GPS callback's latitude and longitude open the
                        // chooser, instead of a server being picked automatically.
                        startLocation(false);
                    }else{
                        QueryDialog dialog= new QueryDialog(getActivity(), new DialogCallbackImp() {
                            @Override
                            public void setString(String confirm) {
                                // The setting is read again after the dialog closes; 0 means
                                // refused and any other value allows location.
                                int newType= spUtil.getInt("lacation_action",0);
                                if(newType==0){
                                    isAllowLocaltion=false;
                                }else{
                                    isAllowLocaltion=true;
                                }
                                if(isAllowLocaltion){
                                    startLocation(false);
                                }else{
                                    errorLocation();
                                }
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else{
                    chooseServer(serverModel.getLatitude(),serverModel.getLongitude());
                }
            } else if (id == R.id.tv_one_key_test) {
                // The test flag is global and only showButton(CHECKING) sets it. If this fragment
                // is checking, the button stops the test; otherwise the flag comes from another
                // test, and the user gets a toast.
                if(DataManager.getInstance().isTest()){
                    if(buttonType==CHECKING){
                        stopCheck();
                    } else{
                        ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_speet_now_toast));
                    }
                }else{
                    if (buttonType==RESTART_CHECK){
                        // Clears the previous run's numbers before a new attempt.
                        showDefaultSpeed();
                    }
                    if (!checkNet()) {
                        ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_speed_net_error_toast));
                    } else if(serverModel==null){
                        ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_speed_internet_server_error_toast));
                    } else {
                        // Resets the results so stages that never finish are saved as -1.
                        delay = -1;
                        upRate = -1.0;
                        downRate = -1.0;
                        // The SSID is snapshotted at start, so a Wi-Fi change during the test does
                        // not alter the saved record. An empty bssid is recorded as is.
                        hisSsid = ssid;
                        bbSsid = NetworkStrings.isNullOrEmpty(bssid) ? bssid : bssid.toUpperCase();
                        startSpeedTest();
                    }

                }
            } else if (id == R.id.intranet_nethistory) {
                Intent intent = new Intent(getActivity(),SpeedTestTitle.class);
                intent.putExtra("markValue","0");
                startActivity(intent);
            } else if (id == R.id.ll_choose_ssid) {
                if (buttonType==CHECKING){
                    ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_speet_clickable_false_toast));
                }else{
                    chooseSSID();
                }
            }
        }
    }

    private void chooseSSID() {
        if(getActivity()!=null) {
            // Changing the network is left to the system Wi-Fi settings screen.
            NetworkUtil.openWifiSettings(getActivity());
        }
    }

    /**
     * Stops the manager and nulls it so handleMessage ignores its remaining results. Message 5
     * then resets the gauge on the handler thread. No history is saved for a stopped run.
     */
    private void stopCheck() {
        canRestartCheck = false;
        if (manager != null) {
            manager.stopCheck();
            manager = null;
        }
        showButton(RESTART_CHECK);
        mHandler.sendEmptyMessage(5);
    }

    private void startSpeedTest() {
        // A new manager is made for each run and is given mHandler to report its stages.
        manager = new ExternalNetworkManager(getActivity(), mHandler);
        showButton(CHECKING);

        if (mHandler != null && manager!=null) {
            // Ping runs first; its result arrives as message 1, which also dismisses this loading
            // dialog.
            manager.pingDelay(serverModel,velocimeter);
            progressDialog = new LoadingDialog(getActivity(), getResources().getString(R.string.acceptance_ping_test_toast), R.style.dialog);
            progressDialog.show();
        }
    }

    /**
     * Values 0 and 1 ask for consent each time through the dialog; any other value counts as
     * standing permission. Passing true asks GpsServiceUtil to pick a server.
     */
    private void checkLocalType(){
        int type=spUtil.getInt("lacation_action",0);
        if(type==0||type==1){
            isAllowLocaltion=false;
            QueryDialog dialog= new QueryDialog(getActivity(), new DialogCallbackImp() {
                @Override
                public void setString(String confirm) {
                    int newType= spUtil.getInt("lacation_action",0);
                    if(newType==0){
                        isAllowLocaltion=false;
                    }else{
                        isAllowLocaltion=true;
                    }
                    if(isAllowLocaltion){
                        startLocation(true);
                    }else{
                        errorLocation();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else{
            isAllowLocaltion=true;
            startLocation(true);
        }
    }

    /**
     * With isGetServerModel true, the success callback supplies serverModel; with false, the
     * latitude/longitude callback opens the chooser. Success and error are posted to mHandler so
     * the UI work runs on the handler thread.
     */
    private void startLocation(final boolean isGetServerModel) {
        if(getActivity()!=null) {
            gpsService = new GpsServiceUtil(getActivity());
            netIsError = false;
            // The progress dialog is shown before the thread starts; a successful location, an
            // error, or chooseServer dismisses it.
            this.showDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    gpsService.startGps(isGetServerModel,new GpsServiceUtil.LocationCallback() {
                        @Override
                        public void onLocationGetSuccess(ServerModel server) {
                            // Assigned on the callback's thread before the UI update is posted.
                            serverModel=server;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    successLocation();
                                }
                            });
                        }

                        @Override
                        public void onLocationGetError() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorLocation();
                                }
                            });
                        }

                        @Override
                        public void onLocationGetLatLon(double lat, double lon) {
                            if(!isGetServerModel){
                                // Called directly from the callback thread, which is why
                                // chooseServer is synchronized.
                                chooseServer(lat,lon);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Clears the server label and serverAdd but leaves serverModel as it was.
     */
    private void errorLocation() {
        this.dismissDialog();
        netIsError = true;
        if(getActivity()!=null){
            ToastUtil.getInstance().showText(getActivity(),getResources().getString(R.string.acceptance_net_error_toast));
            this.showServer("");
        }

    }

    private void successLocation() {
        this.dismissDialog();
        // The sponsor name becomes the server label and the value saved with history.
        showServer(serverModel.getSponsor());

    }

    /**
     * Creates the dialog once and reuses it; the isShowing check keeps repeated calls from showing
     * it twice.
     */
    private void showDialog() {
        if(getActivity()!=null) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
                mProgressDialog.setCanceledOnTouchOutside(true);
                mProgressDialog.setCancelable(true);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Synchronized because both a click and the GPS callback thread can reach it. canNewActivity
     * lets only the first caller start the chooser; for example, two latitude/longitude callbacks
     * before onResume launch one activity.
     */
    private  synchronized void chooseServer(double lat,double lon) {
        this.dismissDialog();
        if(getActivity()!=null&&!canNewActivity){
            canNewActivity=true;
            Intent intent = new Intent(getActivity(), ChooseServerActivity.class);
            Bundle bunlde = new Bundle();
            bunlde.putDouble("latitude",lat);
            bunlde.putDouble("longitude", lon);
            intent.putExtras(bunlde);
            startActivityForResult(intent, RESULT_SERVER);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the chooser re-enables chooseServer for the next selection.
        canNewActivity=false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with a non-null "CurrentServer" replaces serverModel; a cancelled
        // chooser keeps the previous server.
        if (requestCode == RESULT_SERVER && resultCode == Activity.RESULT_OK) {
            ServerModel test = data.getExtras().getParcelable("CurrentServer");
            if (test != null) {
                    serverModel = test;
                    showServer(test.getSponsor());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The ping loading dialog is dismissed whatever the result.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mHandler != null&&manager!=null) {
                    // The object is a Long ping time; a negative value means the ping failed, and
                    // showFailDialog then saves a record with -1 results.
                    long delay = (Long) msg.obj;
                    if (delay < 0) {
                        showFailDialog();
                    }else {
                        showPing(delay, false);
                        if(getActivity()!=null){
                            // The download starts only after a successful ping.
                            manager.downloadCheck(serverModel,velocimeter);
                        }
                    }
                }
                break;
            case 5:
                // Sent by stopCheck to zero the gauge.
                velocimeter.setValue(0,false);
                velocimeter.invalidate();
                canRestartCheck = true;
                break;
            // History is saved once per finished run. On success with the activity attached, the
            // case falls through to saveHistory. On success while detached, it breaks and nothing
            // is saved. On failure while attached, showFailDialog saves and the case breaks. On
            // failure while detached, showFailDialog skips saving and saveHistory runs here.
            case 288:
                if (mHandler == null || manager == null) {
                    break;
                }
                String up = msg.obj.toString();
                // The text "NaN" parses to NaN, which fails the >= 0 test and takes the failure
                // branch.
                double metre = Double.parseDouble(up);
                if (metre>= 0) {
                    showUp(metre, false);
                    showButton(RESTART_CHECK);
                    velocimeter.setValue(0,false);
                    velocimeter.invalidate();
                    if(getActivity()==null){
                        break;
                    }
                }else if(Double.isNaN(metre)||metre<0){
                    showFailDialog();
                    if(getActivity()!=null){
                        break;
                    }
                }
                saveHistory();
                break;
            case 388:
                if (mHandler != null&&manager!=null) {
                    String down = msg.obj.toString();
                    try {
                        double metre2 = Double.parseDouble(down);
                        // NaN also fails this comparison, so it is reported as a failure.
                        if (metre2 >= 0) {
                            showDown(metre2, false);
                            // 下载完成后延时开始上传测试
                            mHandler.sendEmptyMessageDelayed(2053, 2000);
                            velocimeter.setValue(0,false);
                            velocimeter.invalidate();
                        } else if(Double.isNaN(metre2)||metre2<0){
                            showFailDialog();
                        }
                    }catch (NumberFormatException e){
                        showFailDialog();
                        FileLogger.getInstance().log("info","NumberFormatException");
                    }
                }
                break;
            case 2053:
                // The test may have been stopped during the two-second delay, which leaves manager
                // null and skips the upload.
                if(manager!=null){
                    manager.uploadCheck(serverModel,velocimeter);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Builds the record from the values snapshotted at start (hisSsid, bbSsid) and the latest
     * results; stages that did not finish keep -1. Type 0 marks this external test.
     */
    private void saveHistory() {
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory detail = new TesttingHistory();
        long time=System.currentTimeMillis();
        detail.setType(0);
        detail.setTime(time);
        detail.setSsid(hisSsid);
        detail.setBssid(bbSsid);
        detail.setDelay(delay);
        detail.setDownload(downRate);
        detail.setUpdateload(upRate);
        detail.setSeverUrl(serverAdd);
        speedDao.add(detail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the fragment dies mid-test, the manager is stopped and the global flag is cleared
        // here, because showButton will not run again.
        if(buttonType==CHECKING){
            if(manager!=null){
                manager.stopCheck();
                manager=null;
            }
            DataManager.getInstance().setTest(false);
        }
        // Nulling the handler makes wifiChange and startSpeedTest skip their handler work from now
        // on.
        mHandler=null;
        if(gpsService!=null){
            gpsService.stopLocation();
            gpsService=null;
        }
    }

    /**
     * May be called from any thread; the label update is posted to mHandler. Only the label
     * changes: the recorded SSID still comes from checkNet when a test starts.
     */
    public void wifiChange(final String ssid) {
        if (mHandler!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkStrings.isNullOrEmpty(ssid)){
                        tvSsid.setText(WifiUtil.removeQuotes(ssid));
                    }else{
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Resets the button and gauge and shows an alert whose OK button only closes it. The failed
     * run is saved only while the activity is attached.
     */
    private void showFailDialog() {
        showButton(RESTART_CHECK);
        velocimeter.setValue(0,false);
        velocimeter.invalidate();
        if(getActivity()!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.acceptance_speed_fail_title))
                    .setMessage(getResources().getString(R.string.acceptance_speed_fail_message))
                    .setPositiveButton(getResources().getString(R.string.acceptance_speed_fail_config), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
            saveHistory();
        }
    }

    /**
     * Keeps buttonType and the global DataManager test flag in step; only CHECKING sets the flag
     * true, and onClick relies on both.
     */
    private void showButton(int type){
        buttonType=type;
        switch(type){
            case START_CHECK:
                tvOneKeyTest.setText(getResources().getString(R.string.acceptance_speed_test_start));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            case CHECKING:
                tvOneKeyTest.setText(getResources().getString(R.string.acceptance_stop_test));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(true);
                break;
            case RESTART_CHECK:
                tvOneKeyTest.setText(getResources().getString(R.string.acceptance_speed_test_restart));
                tvOneKeyTest.setClickable(true);
                DataManager.getInstance().setTest(false);
                break;
            default:
                break;
        }
    }
}

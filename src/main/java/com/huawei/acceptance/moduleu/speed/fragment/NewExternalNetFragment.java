/*
 * Runs an external-network speed test and records its result. It reads the current Wi-Fi or mobile
 * connection and locates the device to get a test server, either chosen automatically from GPS or
 * picked in ChooseServerActivity. It then runs ping, download and upload in turn through
 * ExternalNetworkManager. The manager is given this fragment's Handler, and handleMessage chains
 * the steps: code 1 (ping) starts the download, 388 (download) schedules 2053, 2053 starts the
 * upload, and 288 (upload) saves history. Measurements, the chosen serverModel and the SSID/BSSID
 * snapshot are fields shared between the click handlers, the location callbacks and the message
 * handler; DataManager's test flag marks a run in progress.
 */
package com.huawei.acceptance.moduleu.speed.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.ServerModel;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.acceptance.module.host.activity.ChooseServerActivity;
import com.huawei.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.moduleu.speed.newmanager.ExternalNetworkManager;
import com.huawei.acceptance.moduleu.speed.view.NewVelocimeterView;
import com.huawei.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.acceptance.util.commomdialog.CommonProgressDialog;
import com.huawei.acceptance.util.location.GpsServiceUtil;
import com.huawei.acceptance.view.accept.QueryDialog;
import com.huawei.wlanapp.util.commonutil.CommonUtil;
import com.huawei.wlanapp.util.commonutil.EasyToast;
import com.huawei.wlanapp.util.commonutil.GetRes;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.huawei.wlanapp.util.mathutil.MathUtils;
import com.huawei.wlanapp.util.stringutil.StringUtils;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

/**
 * 外网测速
 */
public class NewExternalNetFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    /**
     * Request code for ChooseServerActivity; onActivityResult only accepts results carrying this
     * code.
     */
    private final static int RESULT_SERVER = 1002;
    private TextView tvOneKeyTest;
    private LinearLayout llChooseServer;
    private LinearLayout llChooseSsid;
    private TextView tvSsid;
    private TextView tvServer;
    private View rootView;
    private Handler mHandler = null;
    private ExternalNetworkManager manager;
    private WifiManager mWifiManager;
    /**
     * Placeholder text shown in the ping, download and upload fields before a measurement exists.
     */
    private String defaultValue;
    private String ssid;
    private String bssid;
    private WifiInfo infos;
    private NewVelocimeterView velocimeter;
    /**
     * Measurements of the current run; -1 means the step was not reached, and that value is what
     * saveHistory stores for a failed or unfinished step.
     */
    private long delay = -1;
    private Double upRate = -1.0;
    private Double downRate = -1.0;
    private TextView tvPing;
    private TextView tvDownload;
    private TextView tvUpload;
    private TextView tvLocation;
    /**
     * Whether location may be used; set from the "lacation_action" preference, where 0 means not
     * allowed.
     */
    private boolean isAllowLocaltion = false;
    private GpsServiceUtil gpsService;
    private ProgressDialog mProgressDialog;
    /**
     * Test server; null until location succeeds or a server is picked, and starting a test is
     * refused while it is null.
     */
    private ServerModel serverModel = null;
    /**
     * Server label shown on screen, which saveHistory also stores as the record's server value;
     * errorLocation sets it to an empty string.
     */
    private String serverAdd;
    private LinearLayout llSpeed;
    /**
     * SSID and upper-cased BSSID captured when a test starts, so the saved record reflects the
     * network at start even if the connection changes mid-test.
     */
    private String hisSsid, bbSsid;
    private SharedPreferencesUtil spUtil;
    private CommonProgressDialog progressDialog;
    /**
     * Guard so ChooseServerActivity is launched once per resume; set in chooseServer and cleared
     * in onResume.
     */
    private boolean canNewActivity = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in rootView because initView looks up every widget from it after the activity is
        // created.
        rootView = inflater.inflate(R.layout.new_fragment_external_network, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending posts and messages, including a delayed 2053 upload trigger, so none
        // reaches views that no longer exist.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before checkLocalType runs, because startLocation and the speed
        // test post their results through it.
        mHandler = new Handler(this);
        mWifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        spUtil = SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext(),
                "acceptance_share_pre");
        defaultValue = getResources().getString(
                R.string.acceptance_speed_default_text);
        // Views are bound before init and checkLocalType, since both write to the text views.
        initView();
        init();
        if (getActivity() != null) {
            checkLocalType();
        }
    }

    private void initView() {
        //开始测试
        tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_start_test);
        tvOneKeyTest.setOnClickListener(this);

        //选择SSID
        llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
        llChooseSsid.setOnClickListener(this);

        //选择服务器
        llChooseServer = (LinearLayout) rootView.findViewById(R.id.ll_choose_server);
        llChooseServer.setOnClickListener(this);

        //显示选择的SSID
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);

        //显示选择的服务器
        tvServer = (TextView) rootView.findViewById(R.id.tv_server);

        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);

        //测试数据显示布局
        llSpeed = (LinearLayout) rootView.findViewById(R.id.ll_speed);

        //时延
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);

        //下载
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);

        //上传
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);

        //定位选择的城市
        tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
    }

    private void init() {
        showDefaultSpeed();
        showSSID();
    }

    /**
     * 未进行测试时，界面显示默认信息
     */
    private void showDefaultSpeed() {
        showPing(-1, true);
        showDown(-1, true);
        showUp(-1, true);
    }

    /**
     * 显示时延
     */
    private void showPing(long pingTime, boolean isInitShow) {
        // Each show method writes only while attached; with isInitShow true it shows the
        // placeholder and leaves the stored measurement untouched.
        if (getActivity() != null) {
            if (isInitShow) {
                tvPing.setText(defaultValue);
            } else {
                tvPing.setText(String.valueOf(pingTime));
                // Storing the value here is what lets saveHistory record it later.
                delay = pingTime;
            }
        }
    }

    /**
     * 显示下载
     */
    private void showDown(double downValue, boolean isInitShow) {
        if (getActivity() != null) {
            if (isInitShow) {
                tvDownload.setText(defaultValue);
            } else {
                // Dividing by 1.0 with scale 2 keeps the value but limits it to two decimal places
                // before it is shown and stored.
                double downRate = MathUtils.divide(downValue, 1.0, 2);
                tvDownload.setText(String.valueOf(downRate));
                this.downRate = downRate;
            }
        }
    }

    /**
     * 显示上传
     */
    private void showUp(double upValue, boolean isInitShow) {
        if (getActivity() != null) {
            if (isInitShow) {
                tvUpload.setText(defaultValue);
            } else {
                // Same two-decimal handling as the download value.
                double upRate = MathUtils.divide(upValue, 1.0, 2);
                tvUpload.setText(String.valueOf(upRate));
                this.upRate = upRate;
            }
        }
    }

    /**
     * 网络是否为可用状态
     */
    private boolean checkNet() {
        // Despite its name, this flag becomes true when a network is usable, so the method returns
        // true on success.
        boolean isNetError = false;
        if (getActivity() != null) {
            // The connection info is refreshed on every call, so ssid and bssid follow the current
            // network each time a button is clicked.
            infos = mWifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) getActivity()
                    .getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnectedOrConnecting();
            boolean mobile = false;
            // Mobile network info can be null on devices without mobile data, so it is only read
            // when present.
            if (con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobile = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        .isConnected();
            }
            // Wi-Fi counts only with connection info available. With mobile data alone the label
            // becomes "4G" and bssid is empty.
            if ((wifi && infos != null) || mobile) {
                if (wifi) {
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                    bssid = WifiUtil.initWifiName(infos.getBSSID());
                } else {
                    ssid = "4G";
                    bssid = "";
                }
                isNetError = true;
            }
        }
        return isNetError;
    }

    /**
     * 显示ssid
     */
    private void showSSID() {
        if (checkNet()) {
            tvSsid.setText(ssid);
        } else {
            // Clearing ssid means a test started with no network would record an empty SSID.
            ssid = "";
            tvSsid.setText(getResources().getString(
                    R.string.acceptance_main_ssid_default));
        }
    }

    /**
     * 显示服务器地址
     */
    private void showServer(String serverSponsor) {
        tvServer.setText(serverSponsor);
        // The label is kept in serverAdd because saveHistory writes it as the record's server
        // value.
        serverAdd = serverSponsor;
    }

    @Override
    public void onClick(View view) {
        if (getActivity() != null) {
            switch (view.getId()) {
                //选择服务器
                case R.id.ll_choose_server:
                    // Changing the server is blocked while a test runs; the flag is cleared in
                    // saveHistory.
                    if (DataManager.getInstance().isTest()) {
                        EasyToast.getInstence().showShort(getActivity(),
                                GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                    } else if (!checkNet()) {
                        EasyToast.getInstence().showShort(getActivity(),
                                getResources().getString(R.string.acceptance_speed_net_error_toast));
                    } else {
                        // With no server yet, location is used: startLocation(false) opens
                        // ChooseServerActivity from the latitude/longitude callback instead of
                        // taking a server automatically.
                        if (serverModel == null) {
                            Log.e("lq", "33  isAllowLocaltion --- " + isAllowLocaltion);
                            if (isAllowLocaltion) {
                                startLocation(false);
                            } else {
                                // The dialog's callback re-reads "lacation_action" after the user
                                // answers: 0 means denied and shows the error, any other value
                                // starts location. It cannot be cancelled, so the user must
                                // answer.
                                QueryDialog dialog = new QueryDialog(getActivity(), new DialogCallbackImp() {
                                    @Override
                                    public void setString(String str) {
                                        int newType = spUtil.getInt("lacation_action", 0);
                                        if (newType == 0) {
                                            isAllowLocaltion = false;
                                        } else {
                                            isAllowLocaltion = true;
                                        }
                                        if (isAllowLocaltion) {
                                            startLocation(false);
                                        } else {
                                            errorLocation();
                                        }
                                    }
                                });
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        } else {
                            // Once a server exists, its coordinates are used to open the chooser
                            // without locating again.
                            chooseServer(serverModel.getLatitude(), serverModel.getLongitude());
                        }
                    }

                    break;
                //选择SSID
                case R.id.ll_choose_ssid:
                    if (DataManager.getInstance().isTest()) {
                        EasyToast.getInstence().showShort(getActivity(),
                                GetRes.getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        chooseSSID();
                    }
                    break;
                //开始测速
                case R.id.tv_start_test:
                    if (!checkNet()) {
                        EasyToast.getInstence().showShort(getActivity(),
                                getResources().getString(R.string.acceptance_speed_net_error_toast));
                    } else if (serverModel == null) {
                        EasyToast.getInstence().showShort(getActivity(), getResources().getString(
                                R.string.acceptance_speed_internet_server_error_toast));
                    } else {
                        // Measurements are reset to -1 so values from an earlier run can never end
                        // up in this run's record.
                        delay = -1;
                        upRate = (double) -1;
                        downRate = (double) -1;
                        hisSsid = ssid;
                        // An empty BSSID (the mobile-data case) is kept as is; otherwise it is
                        // upper-cased, e.g. "aa:bb" becomes "AA:BB".
                        bbSsid = StringUtils.isEmpty(bssid) ? bssid : bssid.toUpperCase();
                        startSpeedTest();
                    }
                    break;
                default:
            }
        }
    }

    private void startSpeedTest() {
        llSpeed.setVisibility(View.VISIBLE);
        tvOneKeyTest.setVisibility(View.GONE);
        // Setting the test flag here blocks server and SSID selection until saveHistory clears it.
        DataManager.getInstance().setTest(true);
        // A new manager is created for each run; handleMessage uses it for the download and upload
        // steps.
        manager = new ExternalNetworkManager(getActivity(), mHandler);
        if (mHandler != null && manager != null) {
            // Only the ping is started here; download and upload follow from handleMessage. The
            // progress dialog stays up until message 1 arrives.
            manager.pingDelay(serverModel.getUrl(), velocimeter);
            progressDialog = new CommonProgressDialog(getActivity(),
                    GetRes.getString(R.string.acceptance_ping_test_toast));
            progressDialog.show();
        }
    }

    /**
     * 权限和GPS打开判断
     */
    private void checkLocalType() {
        // Values 0 and 1 ask the user through a dialog; any other stored value is treated as
        // permission already given.
        int type = spUtil.getInt("lacation_action", 0);
        Log.e("lq", "111 type --- " + type);
        if (type == 0 || type == 1) {
            isAllowLocaltion = false;
            QueryDialog dialog = new QueryDialog(getActivity(), new DialogCallbackImp() {
                @Override
                public void setString(String str) {
                    int newType = spUtil.getInt("lacation_action", 0);
                    Log.e("lq", "11  newType --- " + newType);
                    if (newType == 0) {
                        isAllowLocaltion = false;
                    } else {
                        isAllowLocaltion = true;
                    }
                    // "server_model_info" false means server data is not ready, so only a toast is
                    // shown and no location is started.
                    boolean serverFlag = spUtil.getBoolean("server_model_info", false);
                    if (!serverFlag) {
                        EasyToast.getInstence().showShort(getActivity(),
                                GetRes.getString(R.string.acceptance_net_server_model_not_finish_toast));
                    } else {
                        if (isAllowLocaltion) {
                            // true asks the GPS helper to deliver a ServerModel, which
                            // successLocation then shows as the selected server.
                            startLocation(true);
                        } else {
                            errorLocation();
                        }
                        Log.e("lq", "11  isAllowLocaltion --- " + isAllowLocaltion);
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            isAllowLocaltion = true;
            boolean serverFlag = spUtil.getBoolean("server_model_info", false);
            if (!serverFlag) {
                EasyToast.getInstence().showShort(getActivity(),
                        GetRes.getString(R.string.acceptance_net_server_model_not_finish_toast));
            } else {
                startLocation(true);
                Log.e("lq", "22  isAllowLocaltion --- " + isAllowLocaltion);
            }
        }
    }

    private void startLocation(final boolean isGetServerModel) {
        if (getActivity() != null) {
            // A new GpsServiceUtil is created on each call and kept so onDestroy can stop it.
            gpsService = new GpsServiceUtil(getActivity());
            showDialog();
            // Address lookup and GPS are started off the main thread; every UI change from their
            // callbacks is posted back through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    //获取地址
                    AddressManager.getInstance().startLocal(getActivity(),
                            new AddressManager.AddressCallBack() {
                                @Override
                                public void sendAddressCallBack(String address) {
                                    // mHandler is null after onDestroy, so late address results
                                    // are dropped instead of touching views.
                                    if (mHandler != null) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvLocation.setText(address);
                                            }
                                        });
                                    }
                                }
                            });

                    //获取经纬度
                    gpsService.startGps(isGetServerModel, new GpsServiceUtil.LocationCallback() {

                        @Override
                        public void onLocationGetSuccess(ServerModel model) {
                            // The server is stored in the callback before successLocation runs on
                            // the main thread and reads it.
                            serverModel = model;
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
                        public void onLocationGetLatLon(double latitude,
                                                        double longitude) {
                            // Only in manual mode (isGetServerModel false) do raw coordinates open
                            // the server chooser; in automatic mode they are ignored.
                            if (!isGetServerModel) {
                                chooseServer(latitude, longitude);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Dismisses the location dialog and clears the server label, but leaves any earlier
     * serverModel in place.
     */
    private void errorLocation() {
        dismissDialog();
        if (getActivity() != null) {
            EasyToast.getInstence().showShort(getActivity(), GetRes.getString(R.string.acceptance_net_error_toast));
            showServer("");
        }
    }

    /**
     * Requires serverModel to be set, which the success callback does before posting here.
     */
    private void successLocation() {
        dismissDialog();
        showServer(serverModel.getSponsor());
    }

    private void showDialog() {
        if (getActivity() != null) {
            // One dialog is created lazily and reused for later location attempts; it is
            // cancellable, so the user can close it early.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage(getResources().
                        getString(R.string.acceptance_location_toast));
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

    private void chooseSSID() {
        if (getActivity() != null) {
            // CommonUtil.setNetworkMethod is given the activity; the SSID label is then refreshed
            // through wifiChange and on the next checkNet.
            CommonUtil.setNetworkMethod(getActivity());
        }
    }


    /**
     * May be reached both from the click handler and from the location callback; synchronized
     * together with canNewActivity, only the first call per resume opens the chooser. The
     * parameter named list carries the longitude.
     */
    private synchronized void chooseServer(double lat, double list) {
        dismissDialog();
        if (getActivity() != null && !canNewActivity) {
            canNewActivity = true;
            Intent intent = new Intent(getActivity(), ChooseServerActivity.class);
            Bundle bunlde = new Bundle();
            bunlde.putDouble("latitude", lat);
            bunlde.putDouble("longitude", list);
            intent.putExtras(bunlde);
            // The picked server comes back in onActivityResult under RESULT_SERVER.
            startActivityForResult(intent, RESULT_SERVER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the chooser resumes the fragment, which re-enables opening it.
        canNewActivity = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SERVER && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the intent is read directly, and the "CurrentServer" extra replaces the
            // current server only when present.
            ServerModel model = data.getExtras().getParcelable("CurrentServer");
            if (model != null) {
                serverModel = model;
                showServer(model.getSponsor());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always returns false, so the Handler's own handleMessage also runs after this callback.
        switch (msg.what) {
            //测延时
            case 1:
                // Ping result: the ping progress dialog is closed first, whatever the outcome.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (mHandler != null && manager != null) {
                    // msg.obj is unboxed as a long; a negative delay means the ping failed and
                    // ends the run through showFailDialog.
                    long data = (long) msg.obj;
                    if (data < 0) {
                        showFailDialog();
                    } else {
                        showPing(data, false);
                        if (getActivity() != null) {
                            // A successful ping chains straight into the download on the same
                            // server.
                            manager.downloadCheck(serverModel.getUrl(), velocimeter);
                        }
                    }
                }
                break;
            //下载
            case 388:
                if (mHandler != null && manager != null) {
                    String download = msg.obj.toString();
                    try {
                        // Download must be strictly positive; 0, a negative value or unparsable
                        // text all end the run as a failure.
                        double downloadValue = Double.parseDouble(download);
                        if (downloadValue > 0) {
                            showDown(downloadValue, false);
                            // The upload starts 2000 ms later through message 2053, after the
                            // gauge has been reset to 0.
                            mHandler.sendEmptyMessageDelayed(2053, 2000);
                            velocimeter.setValue(0, false);
                            velocimeter.invalidate();
                        } else {
                            showFailDialog();
                        }
                    } catch (NumberFormatException e) {
                        showFailDialog();
                        AcceptanceLogger.getInstence().log("info",
                                "ExternalNetworkFragment", "NumberFormatException");
                    }
                }
                break;
            case 2053:
                if (manager != null) {
                    // Delayed trigger for the upload step, sent by the download branch above.
                    manager.uploadCheck(serverModel.getUrl(), velocimeter);
                }
                break;
            case 288:
                String upload = msg.obj.toString();
                double uploadValue = Double.parseDouble(upload);
                // Unlike download, an upload of exactly 0 is accepted. The text "NaN" parses to
                // NaN, fails this test and is caught by the isNaN check below, so it counts as a
                // failure.
                if (uploadValue >= 0) {
                    showUp(uploadValue, false);
                    velocimeter.setValue(0, false);
                    velocimeter.invalidate();
                    // If the fragment is no longer attached, it returns before saving, so no
                    // record is written for this run.
                    if (getActivity() == null) {
                        return false;
                    }
                } else if (Double.isNaN(uploadValue) || uploadValue < 0) {
                    // showFailDialog already saves the history
                    showFailDialog();
                    return false;
                }
                saveHistory();
                break;

            // Resets the gauge to zero without changing any measurement.
            case 5:
                velocimeter.setValue(0, false);
                velocimeter.invalidate();
                break;
            default:
                break;
        }
        return false;
    }

    private void saveHistory() {
        // Clearing the flag ends the test and re-enables server and SSID selection.
        DataManager.getInstance().setTest(false);
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance()
                .getApplicationContext());
        TesttingHistory detail = new TesttingHistory();
        long ti = System.currentTimeMillis();
        // Type 0 marks this record as an external-network test; steps that were not reached keep
        // -1 in delay, download or upload.
        detail.setType(0);
        detail.setTime(ti);
        detail.setSsid(hisSsid);
        detail.setBssid(bbSsid);
        detail.setDelay(delay);
        detail.setDownload(downRate);
        detail.setUpdateload(upRate);
        detail.setSeverUrl(serverAdd);
        speedDao.add(detail);
        // The cast requires the host to be SpeedTestActivity and the fragment to be attached,
        // since gotoDetail is called on it below.
        SpeedTestActivity speedTestActivity = (SpeedTestActivity) getActivity();
        // init refreshes the SSID and shows placeholders; the measurement fields keep their values
        // because the placeholder path does not reset them.
        init();
        velocimeter.setValue(0, false);
        velocimeter.invalidate();
        llSpeed.setVisibility(View.GONE);
        tvOneKeyTest.setVisibility(View.VISIBLE);
        speedTestActivity.gotoDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the handler makes later address callbacks and wifiChange skip their UI updates.
        mHandler = null;
        if (gpsService != null) {
            // Stops location updates that may still be running from startLocation.
            gpsService.stopLocation();
            gpsService = null;
        }
    }

    /**
     * 当网络变化时，显示ssid
     */
    public void wifiChange(final String currentSSID) {
        // Only the label changes here; the ssid field is refreshed by checkNet on the next click.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty SSID shows the default "no SSID" text instead of an empty label.
                    if (!StringUtils.isEmpty(currentSSID)) {
                        tvSsid.setText(WifiUtil.initWifiName(currentSSID));
                    } else {
                        tvSsid.setText(getResources().
                                getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * 测速失败提示
     */
    private void showFailDialog() {
        // The gauge is reset even when detached; the dialog and the save run only while attached.
        velocimeter.setValue(0, false);
        velocimeter.invalidate();
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(GetRes.getString(R.string.acceptance_speed_fail_title))
                    .setMessage(GetRes.getString(R.string.acceptance_speed_fail_message))
                    .setPositiveButton(GetRes.getString(R.string.acceptance_speed_fail_config),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // Saving here ends the run and records any steps measured before the failure, with -1
            // for the rest.
            saveHistory();
        }
    }
}

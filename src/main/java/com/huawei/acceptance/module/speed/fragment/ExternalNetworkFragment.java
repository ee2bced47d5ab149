/*
 * Runs an external network speed test in a fragment. The device is located, the server list is
 * read from a local database and sorted by distance, and the nearest servers (at most eight)
 * become the test set. Ping, download and upload then run one after another through a single
 * Handler. NewExternalNetManager posts each phase's result to it, and this class starts the next
 * phase or ends the run with a saved history record. Each run is bound to one manager instance and
 * the buttonType state, and results are ignored once stopCheck clears the manager. onCreateView
 * must run before onActivityCreated, which creates the Handler that every later step posts
 * through.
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
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datamanger.DataManager;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.module.history.SpeedTestTitle;
import com.huawei.acceptance.modulewifitool.module.host.activity.ChooseServerActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.host.manager.GpsService;
import com.huawei.acceptance.module.speed.dialog.OpenSettingDialog;
import com.huawei.acceptance.module.speed.manager.ExternalNetService;
import com.huawei.acceptance.module.speed.manager.NewExternalNetManager;
import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.LoadingDialog;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.view.accept.QueryDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import unnamed.SettingsStore;

/**
 * Also receives location results from GpsService, the confirm from OpenSettingDialog, and the
 * setString callback from the QueryDialog that startLocation shows.
 */
public class ExternalNetworkFragment extends Fragment implements Handler.Callback, GpsService.Callback,
        OpenSettingDialog.OnConfirmInterFace, DialogCallbackImp {
    private View rootView;

    private ImageView ivSpeedTestSettings;

    private LinearLayout llChooseSsid;

    private TextView tvSsid;

    private LinearLayout llChooseServer;

    private TextView tvServer;

    private NewVelocimeterView velocimeter;

    private TextView tvPing;

    private TextView tvDownload;

    private TextView tvUpload;

    private TextView tvOneKeyTest;

    private ImageView ivIntranetTestHistory;

    private LoadingDialog progressDialog;

    /**
     * The servers a test runs against: the first eight (or fewer) entries of array, refilled by
     * message 124 and by getResultArrayList.
     */
    private List<ServerModel> currentServer = new ArrayList<ServerModel>(8);

    private Handler mHandler = null;

    private GpsService gpsService;

    private ProgressDialog mProgressDialog;

    /**
     * Every candidate server, sorted nearest first. It is replaced on a worker thread by
     * getArrayList, and chooseServer passes it to the server chooser.
     */
    private List<ServerModel> array =
            new ArrayList<ServerModel>(16);

    /**
     * Set false when a location request starts and true when message 123 ends it, so a location
     * that arrives after the timeout is ignored by onLocationGetSuccess.
     */
    private boolean netIsError = true;

    private double mLatitude = 0;

    private double mLongitude = 0;

    private WifiManager mWifiManager;

    private WifiInfo infos;

    private NewExternalNetManager manager;

    private final static int START_CHECK = 1;

    private final static int CHECKING = 2;

    private final static int RESTART_CHECK = 3;

    /**
     * Button state shared by the click handler and the message handler. showButton sets it
     * together with the DataManager test flag, which is true only in CHECKING.
     */
    private int buttonType = START_CHECK;

    private static final int RESULT_SSID = 1001;

    private static final int RESULT_SERVER = 1002;

    private static final int RESULT_SETTING = 1003;

    /**
     * Set when the user taps the server row, so the chooser opens once the server list arrives in
     * message 124. It is cleared only in onActivityCreated.
     */
    private boolean gotoChooseServer = false;

    /**
     * Cleared in stopCheck and set again by message 5, once the manager reports that the stop has
     * finished.
     */
    private boolean canRestartCheck = true;

    /**
     * Network name and upper-cased BSSID captured when a run starts, so the history record names
     * the network the test began on, even if the label changes during the run.
     */
    private String hisSsid;

    private String bbSsid;

    /**
     * -1 means the phase was not measured. The value is reset before each run, so a run that fails
     * part way saves -1 for the phases it never reached.
     */
    private long delay = -1;

    private Double upRate = -1.0;

    private Double downRate = -1.0;

    /**
     * The sponsor text last shown for the server, saved as the server field of the history record.
     * It is empty after a location failure.
     */
    private String serverAdd;

    private OpenSettingDialog openSettingDialog;

    private String bssid;

    private String defaultValue;

    /**
     * Posted from onActivityCreated when the stored server_model_info flag is false. It only shows
     * a toast and skips location.
     */
    private static final int SERVER_MODEL_INFO_NOT_FINISH = 110;

    /**
     * Sorts ascending by distance. NaN compares equal to everything.
     */
    private static final class SortByDistance implements Comparator<ServerModel> {
        @Override
        public int compare(ServerModel lhs, ServerModel rhs) {
            return lhs.getDistance() > rhs.getDistance() ? 1 : (lhs.getDistance() < rhs.getDistance() ? -1 : 0);
        }
    }

    /**
     * Settings and SSID are blocked by the shared DataManager test flag, while the server row is
     * blocked by buttonType being CHECKING. showButton keeps the two in step for this fragment.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getActivity() == null) {
                return;
            }

            switch (view.getId()) {
                case R.id.iv_speed_test_settings:
                    // setting
                    if (DataManager.getInstance().isTest()) {
                        ToastUtil.getInstance().showText(
                                getActivity(),
                                getResources().getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        gotoSetting();
                    }
                    break;
                case R.id.ll_choose_ssid:
                    // wifi list
                    if (DataManager.getInstance().isTest()) {
                        ToastUtil.getInstance().showText(
                                getActivity(),
                                getResources().getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        chooseSSID();
                    }
                    break;
                case R.id.ll_choose_server:
                    if (buttonType == CHECKING) {
                        ToastUtil.getInstance().showText(
                                getActivity(),
                                getResources().getString(R.string.acceptance_speet_clickable_false_toast));
                    } else {
                        if (!checkNet()) {
                            ToastUtil.getInstance().showText(
                                    getActivity(),
                                    getResources().getString(R.string.acceptance_speed_net_error_toast));
                        } else {
                            // Location and the server list load run asynchronously. Message 124 is
                            // handled later on this same thread, so setting the flag after this
                            // call still happens before the chooser check.
                            startLocation(true);
                            gotoChooseServer = true;
                        }
                    }
                    break;
                case R.id.tv_one_key_test:
                    // During a run the main button works as a stop button. If the shared flag says
                    // a test is running but this fragment is not in CHECKING, the press only shows
                    // a toast.
                    if (DataManager.getInstance().isTest()) {
                        if (buttonType == CHECKING) {
                            stopCheck();
                        } else {
                            ToastUtil.getInstance().showText(
                                    getActivity(),
                                    getResources().getString(R.string.acceptance_speet_now_toast));
                        }
                    } else {
                        // After a finished or failed run, the displayed values go back to the
                        // placeholder before checkNet refreshes ssid and bssid for the new run.
                        if (buttonType == RESTART_CHECK) {
                            showDefaultSpeed();
                        }
                        if (checkNet()) {
                            if (currentServer.isEmpty()) {
                                ToastUtil.getInstance().showText(
                                        getActivity(),
                                        getResources().getString(R.string.acceptance_speed_internet_server_error_toast));
                            } else {
                                delay = -1;
                                upRate = -1.0;
                                downRate = -1.0;
                                // checkNet has just run, so ssid is the current network: the Wi-Fi
                                // name, or "4G" on mobile data.
                                hisSsid = ssid;
                                // On mobile data checkNet leaves the BSSID empty, and it is
                                // recorded empty.
                                bbSsid = NetworkStrings.isNullOrEmpty(bssid) ? bssid : bssid.toUpperCase();
                                startSpeedTest();
                            }
                        } else {
                            ToastUtil.getInstance().showText(
                                    getActivity(),
                                    getResources().getString(R.string.acceptance_speed_net_error_toast));
                        }
                    }
                    break;
                case R.id.intranet_nethistory:
                    // Opens the speed test history screen.
                    Intent intent = new Intent(getActivity(), SpeedTestTitle.class);
                    intent.putExtra("markValue", "0");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The inflated view is kept in rootView, which initView reads later in onActivityCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_external_network, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending test, timeout and location messages so they cannot update views that are
        // gone. mHandler itself stays set until onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Handler must exist before init and startLocation, because location timeouts and
        // every test phase post through it. initView must precede init, which writes to the views.
        mHandler = new Handler(this);
        mWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        defaultValue = getResources().getString(R.string.acceptance_speed_default_text);
        initView();
        init();
        if (null != getActivity()) {
            gotoChooseServer = false;
            //刷新服务器列表
            boolean serverFlag = new SettingsStore(getActivity(),
                    "acceptance_share_pre").getBoolean("server_model_info", false);
            // If the server information is not ready, only a toast is shown and location is not
            // started. Otherwise the location-mode prompt or the location starts.
            if (!serverFlag) {
                mHandler.sendEmptyMessage(SERVER_MODEL_INFO_NOT_FINISH);
            } else {
                startLocation(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        tvOneKeyTest = (TextView) rootView.findViewById(R.id.tv_one_key_test);
        tvOneKeyTest.setOnClickListener(click);
        ivSpeedTestSettings = (ImageView) rootView.findViewById(R.id.iv_speed_test_settings);
        ivSpeedTestSettings.setOnClickListener(click);
        llChooseSsid = (LinearLayout) rootView.findViewById(R.id.ll_choose_ssid);
        llChooseSsid.setOnClickListener(click);
        llChooseServer = (LinearLayout) rootView.findViewById(R.id.ll_choose_server);
        llChooseServer.setOnClickListener(click);
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvServer = (TextView) rootView.findViewById(R.id.tv_server);
        velocimeter = (NewVelocimeterView) rootView.findViewById(R.id.velocimeter);
        tvPing = (TextView) rootView.findViewById(R.id.tv_ping);
        tvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        tvUpload = (TextView) rootView.findViewById(R.id.tv_upload);
        ivIntranetTestHistory = (ImageView) rootView.findViewById(R.id.intranet_nethistory);
        ivIntranetTestHistory.setOnClickListener(click);
    }

    /**
     * Swaps the button background for the animated drawable and starts it. stopAnim expects this
     * background to be in place.
     */
    public void showAnim() {
        if (null != tvOneKeyTest) {
            tvOneKeyTest.setBackgroundResource(R.drawable.speed_button_anin);
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            anim.start();
        }

    }

    public void stopAnim() {
        if (null != tvOneKeyTest) {
            // Casts the current background to AnimationDrawable, so it relies on showAnim having
            // set it.
            AnimationDrawable anim = (AnimationDrawable) tvOneKeyTest.getBackground();
            if (anim.isRunning()) {
                anim.stop();
            }
        }
    }

    private void init() {
        // Shows the start button with the test flag cleared, blank values and the current network
        // name.
        showButton(START_CHECK);
        showDefaultSpeed();
        showSSID();
    }

    private void showDefaultSpeed() {
        showPing(-1, true);
        showDown(-1, true);
        showUp(-1, true);
    }

    /**
     * 展示时延
     */
    @SuppressWarnings("deprecation")
    private void showPing(long ping, boolean isDefault) {
        // A default call shows the placeholder in the neutral colour. A measured ping is shown in
        // green and stored in delay for saveHistory, for example showPing(35, false) shows "35"
        // and sets delay to 35.
        if (null != getActivity()) {
            int color = ResourceUtil.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvPing.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                tvPing.setText(String.valueOf(ping));
                delay = ping;
            }
            tvPing.setTextColor(color);
        }
    }

    /**
     * 展示下载速度
     */
    @SuppressWarnings("deprecation")
    private void showDown(double download, boolean isDefault) {
        // The value from MathUtils.divideWithScale with divisor 1.0 and scale 2 is both shown and
        // stored in downRate, so the saved history matches the screen.
        if (null != getActivity()) {
            int color = ResourceUtil.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvDownload.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                double divide = MathUtils.divideWithScale(download, 1.0, 2);
                tvDownload.setText(String.valueOf(divide));
                downRate = divide;
            }
            tvDownload.setTextColor(color);
        }
    }

    /**
     * 展示上传速度
     */
    @SuppressWarnings("deprecation")
    private void showUp(double upload, boolean isDefault) {
        // Same as showDown, but for the upload value and upRate.
        if (null != getActivity()) {
            int color = ResourceUtil.getColor(R.color.out_circle_bg, getActivity());
            if (isDefault) {
                tvUpload.setText(defaultValue);
            } else {
                color = ResourceUtil.getColor(R.color.green_accept, getActivity());
                double divide = MathUtils.divideWithScale(upload, 1.0, 2);
                tvUpload.setText(String.valueOf(divide));
                upRate = divide;
            }
            tvUpload.setTextColor(color);
        }
    }

    /**
     * Written by checkNet, cleared by showSSID when there is no network, and copied into hisSsid
     * when a run starts.
     */
    private String ssid;

    /**
     * Reports Wi-Fi (connected or connecting, with connection info) or connected mobile data, and
     * Wi-Fi takes precedence when both hold. On success ssid and bssid are overwritten. When
     * nothing is connected they keep their previous values.
     */
    private boolean checkNet() {
        boolean isConnected = false;
        if (null != getActivity()) {
            infos = mWifiManager.getConnectionInfo();
            ConnectivityManager con = (ConnectivityManager) getActivity().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            boolean internet = false;
            // Mobile network info is checked for null before use, since devices without mobile
            // data may not report it.
            if(con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null){
                internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            }
            isConnected = (wifi && null != infos) || internet;
            if (isConnected) {
                if (wifi) {
                    ssid = WifiUtil.removeQuotes(infos.getSSID());
                    bssid = WifiUtil.removeQuotes(infos.getBSSID());
                } else {
                    ssid = "4G";
                    bssid = "";
				}
                
            }
        }
        return isConnected;
    }

    /**
     * Also refreshes the ssid field through checkNet, or clears it to empty when there is no
     * connection.
     */
    private void showSSID() {
        if (checkNet()) {
            tvSsid.setText(ssid);
        } else {
            ssid = "";
            tvSsid.setText(getResources().getString(
                    R.string.acceptance_main_ssid_default));
        }

    }

    private void showServer(String sponsor) {
        tvServer.setText(sponsor);
        serverAdd = sponsor;
    }

    /**
     * Only the manager of the current run is asked to stop. Its callback posts message 5, which
     * resets the gauge and canRestartCheck.
     */
    private void stopCheck() {
        canRestartCheck = false;
        if (manager != null) {
            manager.stopCheck(new ExternalNetService.StopNetCheck() {

                @Override
                public void isStopFinish(boolean isFinish) {
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(5);
                    }
                }
            });
            // Clearing the manager makes cases 1, 388, 2053 and 288 ignore any later results from
            // the stopped run, since each checks manager first.
            manager = null;
        }
        // Results the stopped run has already queued are dropped, so a restart does not take
        // them as its own.
        mHandler.removeMessages(1);
        // Same as for message 1: results of the stopped run already queued are dropped.
        mHandler.removeMessages(388);
        mHandler.removeMessages(2053);
        mHandler.removeMessages(288);
        showButton(RESTART_CHECK);
    }

    /**
     * Each run gets a fresh manager bound to mHandler. CHECKING is shown before the ping starts,
     * and the loading dialog opened here is closed when message 1 arrives.
     */
    private void startSpeedTest() {
        manager = new NewExternalNetManager(getActivity(), mHandler);
        showButton(CHECKING);
        if (mHandler != null && manager != null) {
            manager.pingDelay(currentServer, velocimeter);
            progressDialog =
                    new LoadingDialog(getActivity(), getResources().getString(R.string.acceptance_ping_test_toast), R.style.dialog);
            progressDialog.show();
        }
    }

    private void dismissOpenDialog() {
        if (null != openSettingDialog && openSettingDialog.isShowing()) {
            openSettingDialog.dismiss();
        }
    }

    // 定位
    private void startLocation(boolean showDialog) {
        // The stored location mode decides the flow. With showDialog, modes 0 and 1 show the
        // QueryDialog and stop here, and any other mode starts location at once. setString calls
        // back with showDialog false, where mode 0 stops and mode 1 goes on, for example mode 1
        // gives dialog, then setString, then GPS.
        int type = new SettingsStore(SingleApplication.getInstance().getApplicationContext(),
                "acceptance_share_pre").getInt("lacation_action", 0);
        if (showDialog) {
            if (type == 0 || type == 1) {
                QueryDialog dialog = new QueryDialog(getActivity(), ExternalNetworkFragment.this);
                // The dialog cannot be dismissed with back, so the flow continues only through its
                // callback.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        } else {
            if (type == 0) {
                return;
            }
        }

        if (null != getActivity()) {
            gpsService = new GpsService(getActivity(), this);
            gpsService.startGps();
            // Clearing netIsError lets onLocationGetSuccess accept the result until message 123
            // sets it again.
            netIsError = false;
            showDialog();
            // Message 123, posted 20 seconds later, is the location timeout. A successful fix
            // removes it before it fires.
            if (mHandler != null) {
                // location timeout
                mHandler.sendEmptyMessageDelayed(123, 20000L);
            }
        }
    }

    /**
     * One ProgressDialog is reused. onLocationGetSuccess later changes its text to the server list
     * message while the list loads.
     */
    private void showDialog() {
        if (null != getActivity()) {
            if (null == mProgressDialog) {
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
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void gotoSetting() {
        if (null != getActivity()) {
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivityForResult(intent, RESULT_SETTING);
        }
    }

    /**
     * Opens the system Wi-Fi settings rather than a result screen. The label updates through
     * wifiChange.
     */
    private void chooseSSID() {
        if (null != getActivity()) {
            NetworkUtil.openWifiSettings(getActivity());
        }
    }

    /**
     * Set once the server chooser is launched and cleared in onResume, so repeated triggers before
     * returning open only one chooser.
     */
    private boolean canNewActivity = false;

    private synchronized void chooseServer() {
        if (null != getActivity() && !canNewActivity) {
            canNewActivity = true;
            Intent intent = new Intent(getActivity(), ChooseServerActivity.class);
            Bundle bunlde = new Bundle();
            // The cast expects array to be an ArrayList.
            bunlde.putParcelableArrayList("ArrayList", (ArrayList<? extends Parcelable>) array);
            intent.putExtras(bunlde);
            startActivityForResult(intent, RESULT_SERVER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canNewActivity = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_SSID && resultCode == Activity.RESULT_OK) {
            ssid = data.getExtras().getString("SSID");
            tvSsid.setText(ssid);
        } else if (requestCode == RESULT_SERVER && resultCode == Activity.RESULT_OK) {
            ServerModel server = (ServerModel) data.getExtras().getParcelable("CurrentServer");
            if (server != null) {
                // The chosen server's coordinates are passed to setDistance for every server, so
                // the list is re-sorted by closeness to that point and the test set is rebuilt
                // from it.
                getResultArrayList(server.getLatitude(), server.getLongitude());
                showServer(server.getSponsor());
            }
        }
    }

    /**
     * Updates every distance, sorts ascending, and keeps at most eight. For example, 20 servers
     * give the first 8 and 5 servers give all 5.
     */
    private void getResultArrayList(double latitude, double longitude) {
        int length = array.size();
        for (int i = 0; i < length; i++) {
            ServerModel model = array.get(i);
            model.setDistance(latitude,longitude);
        }
        Collections.sort(array, new SortByDistance());
        currentServer.clear();
        if (array.size() > 8) {
            for (int i = 0; i < 8; i++) {
                currentServer.add(array.get(i));
            }
        } else {
            currentServer.addAll(array);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 123:
                // location timeout or failure
                mHandler.removeMessages(123);
                // Removing 123 matters when a location error arrives first, because the pending
                // 20-second timeout would otherwise fire a second time.
                dismissDialog();
                netIsError = true;
                if (null != gpsService) {
                    gpsService.stopLocation();
                    gpsService = null;
                }
                if (null != getActivity()) {
                    ToastUtil.getInstance().showText(getActivity(),
                            getResources().getString(R.string.acceptance_net_error_toast));
                    showServer("");
                }
                break;
            case 124:
                // server list loaded
                dismissDialog();
                // Also sent when the list came back null, which is why array is checked before
                // use. In that case the dialog closes and nothing else changes.
                if (null != gpsService) {
                    gpsService.stopLocation();
                    gpsService = null;
                }
                if (null != array && !array.isEmpty()) {
                    currentServer.clear();
                    if (array.size() > 8) {
                        for (int i = 0; i < 8; i++) {
                            currentServer.add(array.get(i));
                        }
                    } else {
                        currentServer.addAll(array);
                    }
                    // The nearest server is shown by default. If the user had tapped the server
                    // row, the chooser opens now, guarded by canNewActivity.
                    showServer(currentServer.get(0).getSponsor());
                    if (gotoChooseServer) {
                        chooseServer();
                    }
                }
                break;
            case 1:
                // ping finished, start download
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // msg.obj must be a Long. A negative delay fails the run. Otherwise the ping is
                // stored through showPing, and the download starts on the same server set.
                if (mHandler != null && manager != null) {
                    long delay = (Long) msg.obj;
                    if (delay < 0) {
                        showFailDialog();
                    } else {
                        showPing(delay, false);
                        manager.downloadCheck(currentServer, velocimeter);
                    }
                }
                break;
            case 388:
                // download result
                if (mHandler != null && manager != null) {
                    // The result arrives as text and is parsed here.
                    String op_download = msg.obj.toString();
                    try {
                        double download = Double.parseDouble(op_download);
                        // A positive download is shown, the gauge is reset, and the upload starts
                        // 2 seconds later through message 2053. Zero, NaN and negative values, as
                        // well as unparsable text, fail the run.
                        if (download > 0) {
                            showDown(download, false);
                            mHandler.sendEmptyMessageDelayed(2053, 2000L);
                            velocimeter.setValue(0f, false);
                            velocimeter.invalidate();
                        } else {
                            showFailDialog();
                        }
                    } catch (NumberFormatException e) {
                        showFailDialog();
                        FileLogger.getInstance().log("info", "NumberFormatException");
                    }

                }
                break;
            case 2053:
                // start upload
                if (manager != null) {
                    // Skipped when stopCheck cleared the manager during the 2-second wait.
                    manager.uploadCheck(currentServer, velocimeter);
                }
                break;
            case 288:
                // upload result
                if (manager == null) {
                    break;
                }
                // Unlike download, zero is accepted. "0" completes the run with 0 shown, while
                // "NaN" or a negative value goes to showFailDialog, which saves history itself.
                String op_upload = msg.obj.toString();
                double upload;
                try {
                    upload = Double.parseDouble(op_upload);
                } catch (NumberFormatException e) {
                    showFailDialog();
                    FileLogger.getInstance().log("info", "NumberFormatException");
                    break;
                }
                if (upload >= 0) {
                    showUp(upload, false);
                    showButton(RESTART_CHECK);
                    velocimeter.setValue(0f, false);
                    velocimeter.invalidate();
                    // A detached fragment breaks out here, so saveHistory is skipped for that run.
                    if (null == getActivity()) {
                        break;
                    }
                    ToastUtil.getInstance().showText(getActivity(),
                                    getResources().getString(R.string.acceptance_speed_finish_toast));
                } else if (Double.isNaN(upload) || upload < 0) {
                    showFailDialog();
                    break;
                }
                saveHistory();
                break;
            case 5:
                // test stopped
                velocimeter.setValue(0f, false);
                velocimeter.invalidate();
                canRestartCheck = true;
                break;
            case SERVER_MODEL_INFO_NOT_FINISH:
                if (null != getActivity()) {
                    ToastUtil.getInstance().showText(getActivity(),
                            getResources().getString(R.string.acceptance_net_server_model_not_finish_toast));
                }
                break;
            default:
                break;
        }
        // Returning false lets Handler.handleMessage run as well, and a plain Handler's does
        // nothing.
        return false;
    }

    /**
     * Saves one type 0 record with the network captured at the run's start and the stored results,
     * -1 for phases not reached. For example, ping 30 then a failed download saves delay 30,
     * download -1 and upload -1.
     */
    private void saveHistory() {
        SpeedDao speedDao = new SpeedDao(SingleApplication.getInstance().getApplicationContext());
        TesttingHistory detail = new TesttingHistory();
        long testingTime = System.currentTimeMillis();
        detail.setType(0);
        detail.setTime(testingTime);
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
        // Clearing the handler makes the worker thread, the stop callback, the location callbacks
        // and wifiChange skip their posts once the fragment is gone.
        mHandler = null;
        if (null != gpsService) {
            gpsService.stopLocation();
            gpsService = null;
        }
    }

    /**
     * May be called from any thread, since the label change is posted to mHandler. Only the label
     * changes, and the ssid field is refreshed by checkNet when the next run starts.
     */
    public void wifiChange(final String ssid) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    if (!NetworkStrings.isNullOrEmpty(ssid)) {
                        tvSsid.setText(WifiUtil.removeQuotes(ssid));
                    } else {
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Ends a run as failed: restart button, gauge at zero, an alert whose button only closes it,
     * and a history record. The alert and the record are skipped when the fragment is detached.
     */
    private void showFailDialog() {
        showButton(RESTART_CHECK);
        velocimeter.setValue(0f, false);
        velocimeter.invalidate();
        if (null != getActivity()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.acceptance_speed_fail_title)).setMessage(
                    getResources().getString(R.string.acceptance_speed_fail_message))
                    .setPositiveButton(getResources().getString(R.string.acceptance_speed_fail_config),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {

                                }
                            });
            AlertDialog dialog = builder.create();
            dialog.show();
            saveHistory();
        }
    }


    @Override
    public void onLocationGetSuccess(double latitude, double longitude) {
        // Ignored once message 123 has set netIsError, or after onDestroy. The list query runs off
        // the main thread, and getArrayList reports back with message 124.
        if (!netIsError && mHandler != null) {
            mHandler.removeMessages(123);
            if (null != gpsService) {
                gpsService.stopLocation();
            }
            mLatitude = latitude;
            mLongitude = longitude;
            mProgressDialog.setMessage(getResources().getString(R.string.acceptance_loading_internet_server_list));
            Executors.newSingleThreadExecutor().submit(new Runnable() {

                @Override
                public void run() {
                    getArrayList(mLatitude, mLongitude);
                }
            });
        }
    }

    @Override
    public void onLocationGetError() {
        // Message 123 does the rest of the cleanup and the user feedback.
        if (null != gpsService) {
            gpsService.stopLocation();
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(123);
        }
    }

    /**
     * Runs on a worker thread. Nearby servers come first, and fewer than eight widen the query. An
     * empty result falls back to all servers. Message 124 is sent even when array stays null.
     */
    private void getArrayList(double latitude, double longitude) {
        if (mHandler != null) {
            if (null == getActivity()) {
                mHandler.sendEmptyMessage(123);
            } else {
                ServerModelInfoDB serverDB = new ServerModelInfoDB(getActivity());
                array = serverDB.queryByLocation(latitude, longitude);
                if (null == array || array.isEmpty() || array.size() < 8) {
                    array = serverDB.queryMoreByLocation(latitude, longitude);
                }

                if (null == array || array.isEmpty()) {
                    array = serverDB.queryAll();
                }

                if (null != array) {
                    int length = array.size();
                    for (int i = 0; i < length; i++) {
                        ServerModel model = array.get(i);
                        // Distances use the mLatitude and mLongitude fields, which
                        // onLocationGetSuccess set to the same values it passes in.
                        model.setDistance(mLatitude,mLongitude);
                    }
                    Collections.sort(array, new SortByDistance());
                }
                mHandler.sendEmptyMessage(124);
            }
        }
    }


    @Override
    public void doConfirm() {
        startSpeedTest();
        dismissOpenDialog();
    }

    /**
     * The DataManager test flag is true only for CHECKING. Other screens that read it see a test
     * in progress only between startSpeedTest and the end or stop of the run.
     */
    private void showButton(int type) {
        buttonType = type;
        switch (type) {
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

    @Override
    public void setString(String s) {
        startLocation(false);
    }
}

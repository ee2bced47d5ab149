/*
 * Runs a ping, download and upload speed test against a user-entered internal HTTP server while
 * the device is on Wi-Fi, drawing progress on a circular dial and saving each finished or failed
 * run as a history record. A start tap checks the connection and the IP and port fields, builds
 * serverUrl and hands this fragment's Handler to a new SpeedTester; handleMessage then reacts to
 * each stage code, and each stage's result starts the next, ending in saveResultAndShowDetail. The
 * testing flag and MarkerState together mark a run in progress, locking the server fields and the
 * SSID chooser. A one-second timer keeps the SSID label current, a local broadcast can restart a
 * run, and a Wi-Fi change receiver ends a run when Wi-Fi drops.
 */
package com.huawei.acceptance.modulewifitool.module.speed.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.modulewifitool.module.view.CustomCircleProgressBar;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.EditTextWatcher;
import unnamed.FileLogger;
import unnamed.Defaults;
import unnamed.NetworkUtil;
import unnamed.DimensionUtil;
import unnamed.NetworkStrings;
import unnamed.NetworkStrings;
import unnamed.ConfirmCancelListener;
import unnamed.SpeedTester;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.FailDialog;
import unnamed.MarkerState;
import unnamed.ConfirmDialog2;
import unnamed.MathUtils;
import unnamed.TesttingHistoryDao;
import unnamed.DensityUtil;
import unnamed.ThreadUtils;
import unnamed.TextChangeListener;

/**
 * The fragment is its own click listener for the start button and the SSID and server rows, the
 * callback of its own Handler, and the target of both EditTextWatchers.
 */
public class NewInternalNetFragment extends Fragment implements View.OnClickListener, Handler.Callback,
        TextChangeListener {
    private View rootView;

    /**
     * Created in onActivityCreated with this fragment as callback and set to null in onDestroy;
     * the null checks in the result handlers and tickTimer rely on that to ignore late work.
     */
    private Handler handler = null;

    private TextView startButton;

    private Context context;

    private WifiManager wifiManager;

    /**
     * Measured values use -1 to mean "not measured"; they are written into the history record as
     * they stand, so a run that fails after ping stores -1 for download and upload.
     */
    private long delay = -1;

    private Double upload = -1.0;

    private Double download = -1.0;

    private SettingsStore speedPrefs;

    /**
     * Placeholder text shown in the ping, download and upload labels while no value is shown.
     */
    private String defaultText;

    private String serverIp;

    /**
     * Built on each start tap and reused unchanged by the retest broadcast, which does not re-read
     * the IP and port fields.
     */
    private String serverUrl = "";

    private String ssid;

    private String bssid;

    /**
     * Upper-case BSSID kept for the history record; saveResultAndShowDetail writes "N/A" when it
     * is null or empty.
     */
    private String upperBssid;

    /**
     * Both flags are kept current by onTextChange; an empty field counts as valid, so the start
     * tap checks for an empty IP separately.
     */
    private boolean ipValid = true;

    private boolean portValid = true;

    private LocalBroadcastManager localBroadcastManager = null;

    private WifiChangeBroadcastReceiver wifiChangeReceiver;

    /**
     * True from startSpeedTest until the run is saved, stopped or lost; showFailDialog does
     * nothing while it is false.
     */
    private boolean testing = false;

    /**
     * Handles the "retestInternal" local broadcast by starting a new run with the last serverUrl,
     * after the same Wi-Fi check as a start tap but without the field checks.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("retestInternal".equals(new SafeIntent(intent).getAction())){
                FileLogger.getInstance().log("debug","retest");
                if (!checkWifiConnected()){
                    ToastUtil2.getInstance().showToast(NewInternalNetFragment.this.getActivity(),NewInternalNetFragment.this.getResources().getString(R.string.acceptance_speed_net_error_toast));
                    return;
                }
                // resetResults only changes the labels, so the stored values are set back to -1
                // here explicitly.
                NewInternalNetFragment.this.delay = -1;
                NewInternalNetFragment.this.download = -1.0;
                NewInternalNetFragment.this.upload = -1.0;
                NewInternalNetFragment.this.testSsid = NewInternalNetFragment.this.ssid;
                if (!NetworkStrings.isNullOrEmpty(NewInternalNetFragment.this.bssid)) {
                    NewInternalNetFragment.this.upperBssid = NewInternalNetFragment.this.bssid.toUpperCase(Locale.ENGLISH);
                }
                resetResults();
                NewInternalNetFragment.this.speedometer.reset();
                startSpeedTest();
            }
        }
    };

    /**
     * Single-thread timer that drives tickTimer once per second; replaced by each startTimer call
     * and shut down in onDestroy.
     */
    private ScheduledThreadPoolExecutor timerExecutor;

    /**
     * Loaded from preferences in initViews and kept when the port field is left empty on a start
     * tap.
     */
    private int serverPort;

    private EditText serverIpEdit;

    private EditText serverPortEdit;

    private CustomCircleProgressBar speedometer;

    private TextView ssidText;

    private SpeedTester speedTester;

    private ConfirmDialog2 stopDialog;

    private TextView pingText;

    private TextView downloadText;

    private TextView uploadText;

    private LinearLayout ssidLayout;

    private LinearLayout serverLayout;

    private WifiInfo wifiInfo;

    /**
     * SSID captured when a run starts, so the history record names the network the run began on
     * even though ssid is rewritten every second by updateSsidText.
     */
    private String testSsid;

    /**
     * Refreshes wifiInfo, ssid and bssid as a side effect and returns true only when Wi-Fi is
     * connected or connecting, connection info is present and mobile data is not connected.
     */
    private boolean checkWifiConnected() {
        if (getActivity() == null) {
            return false;
        }
        this.wifiInfo = this.wifiManager.getConnectionInfo();
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                "connectivity");
        // Network type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE.
        boolean wifiConnected = cm.getNetworkInfo(1).isConnectedOrConnecting();
        boolean mobileConnected = false;
        if (cm.getNetworkInfo(0) != null) {
            mobileConnected = cm.getNetworkInfo(0).isConnected();
        }
        // A live mobile connection makes the check fail, so a test is refused when traffic could
        // leave over mobile data instead of the Wi-Fi link.
        if ((!wifiConnected) || (this.wifiInfo == null) || (mobileConnected)) {
            return false;
        }
        this.ssid = WifiUtil.removeQuotes(this.wifiInfo.getSSID());
        this.bssid = WifiUtil.removeQuotes(this.wifiInfo.getBSSID());
        return true;
    }

    private void openWifiChooser() {
        if (getActivity() == null) {
            return;
        }
        NetworkUtil.openWifiSettings(getActivity());
    }

    /**
     * The checks run in order: Wi-Fi, empty IP, then the IP and port validity flags; only after
     * all pass is the tap treated as start or stop, so the stop confirmation is reached only while
     * Wi-Fi is still up and the fields are valid.
     */
    private void onStartTestClicked() {
        if (!checkWifiConnected()) {
            ToastUtil2.getInstance().showToast(getActivity(),getResources().getString(R.string.acceptance_speed_net_error_toast));
            return;
        }
        if (serverIpEdit.getText().toString().length() == 0) {
            Toast.makeText(this.context,
                    ResourceUtil.getString(R.string.acceptance_start_interior_ip_error,this.context), Toast.LENGTH_SHORT).show();
            return;
        }
        if ((!this.ipValid) || (!this.portValid)) {
            ToastUtil2.getInstance().showToast(getActivity(),
                    ResourceUtil.getString(R.string.acceptance_start_interior_error, this.context));
            return;
        }
        if (serverIpEdit.getText().toString().length() > 0) {
            this.serverIp = serverIpEdit.getText().toString();
            this.speedPrefs.putString("speedtest_server_ip",this.serverIp );
        }
        // With the port field empty, serverPort keeps its earlier value, initially the stored port
        // or 80.
        if (serverPortEdit.getText().toString().length() > 0) {
            this.serverPort = MathUtils.stringToInt(serverPortEdit.getText().toString());
            this.speedPrefs.putInt("speedtest_server_port",this.serverPort );
        }

        this.serverUrl = ("http://" + this.serverIp + ":" + this.serverPort);
        if (!NetworkStrings.isNullOrEmpty(this.bssid)) {
            this.upperBssid = this.bssid.toUpperCase(Locale.ENGLISH);
        }


        // A tap while a run is in progress asks for confirmation to stop instead of restarting.
        if (!this.testing) {
            this.testSsid = this.ssid;
            this.delay = -1L;
            this.download = -1.0;
            this.upload = -1.0;
            resetResults();
            this.speedometer.reset();
            startSpeedTest();
        } else {
            showStopConfirm();
        }
    }

    /**
     * Parses the download result string; a positive value is shown and stored, and the upload
     * stage is scheduled through message 2053; zero, a negative value, NaN or text that cannot be
     * parsed ends the run through showFailDialog.
     */
    private void handleDownloadResult(Message msg) {
        if ((this.handler == null)
                || (this.speedTester == null)) {
            return;
        }
        String dowmoadStr = msg.obj.toString();
        try {
            double downloadResult = Double.parseDouble(dowmoadStr);
            if (downloadResult > 0.0D) {
                setDownloadResult(downloadResult, false);
                // The upload stage starts 2000 ms later by way of a message, so handleMessage case
                // 2053 runs on the Handler's thread and skips the upload if speedTester was
                // cleared meanwhile.
                this.handler.sendEmptyMessageDelayed(2053, 2000L);
            } else {
                if (Double.isNaN(downloadResult) || downloadResult <= 0.0D) {
                    showFailDialog();
                }
            }
        } catch (NumberFormatException e) {
            showFailDialog();
            FileLogger.getInstance().log("info","dealDownloadResult error");
        }
        ThreadUtils.sleep(500);
    }

    /**
     * A negative ping ends the run; otherwise the ping is shown and stored and the download stage
     * starts against the same serverUrl.
     */
    private void handlePingResult(Message msg) {
        if ((this.handler == null)
                || (this.speedTester == null)) {
            return;
        }
        long pingResult = ((Long) msg.obj).longValue();
        if (pingResult < 0L) {
            showFailDialog();
            startButton.setText(ResourceUtil.getString(R.string.acceptance_start_speed_test,this.getActivity()));
            // showFailDialog may already have cleared these through saveResultAndShowDetail; they
            // are set here as well so the button and lock come back even when it returned early.
            testing = false;
            MarkerState.getInstance().setEnabled(false);
        } else {
            setPingResult(pingResult, false);
            if (getActivity() == null) {
                return;
            }
            speedometer.setDuringTimeLong(15000);
            speedTester.startDownload(this.serverUrl, speedometer,"internal");
        }
    }

    /**
     * Clears the result labels and restarts the one-second SSID refresh with no initial delay.
     */
    private void startTimer() {
        resetResults();
        // Shutting down the previous executor keeps only one timer ticking when startTimer is
        // called repeatedly after each run.
        if (this.timerExecutor != null) {
            this.timerExecutor.shutdown();
        }
        this.timerExecutor = new ScheduledThreadPoolExecutor(1);
        this.timerExecutor
                .scheduleAtFixedRate(() -> NewInternalNetFragment.this.tickTimer(), 0L, 1L, TimeUnit.SECONDS);
    }

    /**
     * Binds views and listeners, then fills the server fields from preferences; must run after
     * speedPrefs is set in onActivityCreated.
     */
    private void initViews() {
        this.context = getActivity();
        this.startButton = rootView.findViewById(R.id.tv_start_test);
        this.startButton.setOnClickListener(this);

        this.ssidLayout =  rootView.findViewById(R.id.ll_choose_ssid);
        this.ssidLayout.setOnClickListener(this);

        this.serverLayout =  rootView.findViewById(R.id.ll_choose_server);
        this.serverLayout.setOnClickListener(this);

        this.ssidText =  rootView.findViewById(R.id.tv_ssid);

        this.serverIpEdit = rootView.findViewById(R.id.et_server_ip);

        this.serverPortEdit = rootView.findViewById(R.id.et_server_port);

        this.speedometer =  rootView.findViewById(R.id.velocimeter);

        this.pingText = rootView.findViewById(R.id.tv_ping);

        this.downloadText = rootView.findViewById(R.id.tv_download);

        this.uploadText = rootView.findViewById(R.id.tv_upload);

        this.serverPortEdit.addTextChangedListener(new EditTextWatcher(
                this.serverPortEdit, "", this));
        this.serverIpEdit.addTextChangedListener(new EditTextWatcher(
                this.serverIpEdit, "", this));
        // Stored values are only written into the fields when they differ from the defaults, so
        // with the default IP and port 80 both fields stay empty; a stored port 8080 shows as
        // "8080".
        this.serverIp = this.speedPrefs.getString("speedtest_server_ip",Defaults.DEFAULT_SERVER_IP);
        this.serverPort = this.speedPrefs.getInt("speedtest_server_port",80);
        if (!Defaults.DEFAULT_SERVER_IP.equals(this.serverIp)) {
            this.serverIpEdit.setText(this.serverIp);
        }
        if (this.serverPort != 80) {
            this.serverPortEdit.setText(this.serverPort + "");
        }

        this.speedometer.setImageResource(R.drawable.download_bg);
        this.speedometer
                .setOutsideColor(this.getResources().getColor(R.color.slide_color));
        this.speedometer.setProgressText(0.0F);
    }

    /**
     * Runs on the timer thread, so the label update is posted to the Handler to touch views on the
     * thread that created it.
     */
    private void tickTimer() {
        if (this.handler == null) {
            return;
        }
        this.handler.post(() -> NewInternalNetFragment.this.updateSsidText());
    }

    /**
     * Clearing speedTester makes later ping and download results return early and makes case 2053
     * skip the upload.
     */
    private void stopSpeedTest() {
        if (this.speedTester != null) {
            this.speedTester.stop();
            this.speedTester = null;
            showFailDialog();
        }
    }

    /**
     * Only acts during a run: when Wi-Fi is no longer connected it unlocks the UI and stops the
     * tester through the Handler.
     */
    private void onWifiChanged(Intent intent) {
        if (this.testing) {
            if (!checkWifiConnected()) {
                this.testing = false;
                MarkerState.getInstance().setEnabled(false);
                this.serverIpEdit.setEnabled(true);
                this.serverPortEdit.setEnabled(true);
                this.startButton.setText(ResourceUtil.getString(R.string.acceptance_start_speed_test,this.getActivity()));
                this.handler.post(() -> NewInternalNetFragment.this.stopSpeedTest());
            }
        }
    }

    /**
     * Registers the retest receiver with the local broadcast manager and then the Wi-Fi receiver;
     * both are unregistered in onDetach.
     */
    private void registerLocalReceiver(Context context) {
        if (this.localBroadcastManager == null) {
            this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("retestInternal");
        this.localBroadcastManager.registerReceiver(this.localReceiver, filter);
        registerWifiReceiver();
    }

    /**
     * The system receiver is registered with a permission string, so only senders holding that
     * permission can deliver to it; the listener is attached afterwards and routes each event to
     * onWifiChanged.
     */
    private void registerWifiReceiver() {
        this.wifiChangeReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.wifiChangeReceiver, filter,
                "com.huawei.acceptance.permission", null);
        this.wifiChangeReceiver
                .setListener(intent -> NewInternalNetFragment.this.onWifiChanged(intent));
    }

    /**
     * Writes one history record of type 2 with the captured SSID, BSSID, the three measured values
     * and the server URL, then restarts the timer and leaves for the detail screen.
     */
    private void saveResultAndShowDetail() {
        MarkerState.getInstance().setEnabled(false);
        this.serverIpEdit.setEnabled(true);
        this.serverPortEdit.setEnabled(true);
        TesttingHistoryDao dao = new TesttingHistoryDao(
                SingleApplication.getInstance().getApplicationContext());
        TesttingHistory history = new TesttingHistory();

        long time = System.currentTimeMillis();

        history.setType(2);
        history.setTime(time);
        history.setSsid(this.testSsid);
        // An empty or missing BSSID is stored as "N/A" rather than blank.
        if ((this.upperBssid == null) || (this.upperBssid.length() == 0)) {
            history.setBssid("N/A");
        } else {
            history.setBssid(this.upperBssid);
        }
        history.setDelay(this.delay);
        history.setDownload(this.download);
        history.setUpdateload(this.upload);
        history.setSeverUrl(this.serverUrl);
        dao.insert(history);
        // startTimer clears the labels, which is safe here because the values have already been
        // written to the record.
        startTimer();
        this.speedometer.setProgressText(0.0F);
        SpeedTestActivity activity = (SpeedTestActivity) getActivity();
        if ((this.stopDialog != null) && (this.stopDialog.isShowing())) {
            this.stopDialog.dismiss();
        }
        // The button text and the testing flag are only reset when the fragment is still attached
        // to an activity.
        if (activity != null) {
            activity.gotoDetail();
            this.speedometer.reset();
            startButton.setText(ResourceUtil.getString(R.string.acceptance_start_speed_test,this.getActivity()));
            this.testing = false;
        }
    }

    /**
     * On displays whose pixel height is under 1920 the dial, speed row, bottom block and field
     * rows get smaller margins and heights so the layout fits.
     */
    private void adjustLayoutForSmallScreen() {
        android.graphics.Point size = new android.graphics.Point();
        android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        display.getMetrics(displayMetrics);
        LinearLayout.LayoutParams params;
        if (size.y < 1920) {
            params = (LinearLayout.LayoutParams) speedometer
                    .getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(context, -10);
            speedometer.setLayoutParams(params);
            LinearLayout speed = rootView.findViewById(R.id.ll_speed);

            params = (LinearLayout.LayoutParams) speed.getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(context, 5);
            params.height = DimensionUtil.dpToPx(context, 70);
            speed.setLayoutParams(params);

            LinearLayout bottom = rootView.findViewById(R.id.bottom);
            params = (LinearLayout.LayoutParams) bottom.getLayoutParams();
            params.height = DimensionUtil.dpToPx(context, 180);
            bottom.setLayoutParams(params);


            params = (LinearLayout.LayoutParams) startButton.getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(context, 6);
            startButton.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) ssidLayout.getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(context, 6);
            params.bottomMargin = 0;
            ssidLayout.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) serverLayout.getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(context, 0);
            params.bottomMargin = 0;
            serverLayout.setLayoutParams(params);

            LinearLayout portLayout = rootView.findViewById(R.id.ll_choose_port);
            params = (LinearLayout.LayoutParams) portLayout.getLayoutParams();
            params.topMargin = DimensionUtil.dpToPx(context, 0);
            params.bottomMargin = 0;
            portLayout.setLayoutParams(params);
        }
    }

    /**
     * Shows the placeholder in all three labels without touching delay, download or upload.
     */
    private void resetResults() {
        setPingResult(-1L, true);
        setDownloadResult(-1.0D, true);
        setUploadResult(-1.0D, true);
    }

    /**
     * When isDefault is false the value passed through MathUtils.divideWithScale with divisor 1.0
     * and scale 1 is both shown and stored in download.
     */
    private void setDownloadResult(double downloadResult, boolean isDefault) {
        if (getActivity() == null) {
            return;
        }
        if (isDefault) {
            this.downloadText.setText(this.defaultText);
        } else {
            double downloadResultLess = MathUtils.divideWithScale(downloadResult, 1.0, 1);
            this.downloadText.setText(String.valueOf(downloadResultLess));
            this.download = downloadResultLess;
        }
    }

    /**
     * Ping is shown and stored without conversion, in whatever unit the tester reports.
     */
    private void setPingResult(long pingResult, boolean isDefault) {
        if (getActivity() == null) {
            return;
        }
        if (isDefault) {
            this.pingText.setText(this.defaultText);
        } else {
            this.pingText.setText(String.valueOf(pingResult));
            this.delay = pingResult;
        }
    }

    /**
     * Same as the download setter but for upload.
     */
    private void setUploadResult(double uploadResouce, boolean isDefault) {
        if (getActivity() == null) {
            return;
        }
        if (isDefault) {
            this.uploadText.setText(this.defaultText);
        } else {
            double uploadResouceLess = MathUtils.divideWithScale(uploadResouce, 1.0, 1);
            this.uploadText.setText(String.valueOf(uploadResouceLess));
            this.upload = uploadResouceLess;

        }
    }

    /**
     * Shows a non-cancelable failure dialog and then saves the partial results, so a failed run
     * still produces a history record with -1 for the stages that did not finish.
     */
    private void showFailDialog() {
        if (!isTesting()) {
            return;
        }
        this.speedometer.reset();
        if (getActivity() == null) {
            return;
        }
        FailDialog failDialog = new FailDialog(getActivity(), R.style.dialog);
        failDialog.setCancelable(false);
        failDialog.setCanceledOnTouchOutside(false);
        failDialog.show();
        failDialog.setMessage(getString(R.string.acceptance_speed_fail_message));

        saveResultAndShowDetail();
    }

    /**
     * Switches the dial to the upload look, counter-clockwise with the upload background and
     * colour; called before the download result is checked, so a failed download also passes
     * through it before showFailDialog resets the dial.
     */
    private void showUploadProgress() {
        this.speedometer.stopAnimator();
        this.speedometer.setClockwise(false);
        this.speedometer.setProgressText(0.0F);
        this.speedometer.setImageResource(R.drawable.upload_bg);
        this.speedometer.setOutsideColor(this.getResources()
                .getColor(R.color.up_slide_color));
        this.speedometer.setProgress(100);
    }

    /**
     * When Wi-Fi is not connected, ssid is cleared and the default label shown, so a start tap
     * right afterwards would capture an empty testSsid only if the check passed again.
     */
    private void updateSsidText() {
        if (checkWifiConnected()) {
            this.ssidText.setText(this.ssid);
        } else {
            this.ssid = "";
            this.ssidText.setText(
                    getResources().getString(R.string.acceptance_main_ssid_default));
        }
    }

    /**
     * Marks the run as active, locks the UI, and starts the chain with the ping stage; each later
     * stage is started from handleMessage.
     */
    private void startSpeedTest() {
        this.testing = true;
        this.startButton.setText(ResourceUtil.getString(R.string.game_speed_button_test_stop,this.getActivity()));
        MarkerState.getInstance().setEnabled(true);
        this.speedTester = new SpeedTester(this.getActivity(), this.handler);
        if (this.handler == null) {
            return;
        }
        // The server fields are locked while a test runs and are unlocked again when the test
        // ends or is stopped.
        this.serverIpEdit.setEnabled(false);
        this.serverPortEdit.setEnabled(false);
        this.speedometer.setClockwise(true);
        this.speedometer.setImageResource(R.drawable.download_bg);
        this.speedometer.setOutsideColor(getResources().getColor(R.color.slide_color));
        this.speedometer.reset();
        // The "internal" tag and serverUrl are passed to every stage of the tester.
        this.speedTester.startPing(this.serverUrl,"internal");
    }

    /**
     * The dialog is only built while MarkerState is enabled, so a tap after a run has ended
     * through another path shows nothing.
     */
    private void showStopConfirm() {
        if (MarkerState.getInstance().isEnabled()) {
            this.stopDialog = new ConfirmDialog2(getActivity(), getResources().getString(
                    R.string.acceptance_accept_stop_tip), new ConfirmCancelListener() {
                @Override
                public void cancel(int which) {
                }

                @Override
                public void confirm(int which) {
                    testing = false;
                    MarkerState.getInstance().setEnabled(false);
                    serverIpEdit.setEnabled(true);
                    serverPortEdit.setEnabled(true);
                    speedTester.stop();
                    startButton.setText(ResourceUtil.getString(R.string.acceptance_re_check,NewInternalNetFragment.this.getActivity()));
                    startTimer();
                    speedometer.reset();
                }
            }, 0);
            this.stopDialog.show();
        }
    }

    public boolean isTesting() {
        return this.testing;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }


    /**
     * Dispatches tester and internal messages by code; results are ignored once the activity is
     * gone or finishing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        switch (msg.what) {
            // ping finished
            case 1:
                handlePingResult(msg);
                break;
            // download finished
            case 388:
                showUploadProgress();
                // The dial switches to upload style before the result is parsed, so the upload
                // look is in place during the 2000 ms wait.
                handleDownloadResult(msg);
                break;
            // upload finished
            case 288:
                // An upload of 0.0 is accepted and saved, unlike download; a negative value or NaN
                // ends the run through showFailDialog, which saves on its own, so the break skips
                // the delayed save.
                String uploadStr = msg.obj.toString();
                double uploadResult = Double.parseDouble(uploadStr);
                if (uploadResult >= 0.0D) {
                    setUploadResult(uploadResult, false);
                    this.speedometer.setProgressText(0.0F);
                } else if (Double.isNaN(uploadResult) || uploadResult <= 0.0D) {
                    showFailDialog();
                    break;
                }
                // The 500 ms delay leaves the final upload figure visible briefly before the
                // detail screen opens.
                handler.postDelayed(() -> NewInternalNetFragment.this.saveResultAndShowDetail(), 500L);
                break;
            // delayed start of the upload phase
            case 2053:
                // speedTester is null here if the run was stopped during the wait after download.
                if (this.speedTester != null) {
                    this.speedometer.setClockwise(true);
                    this.speedometer.setProgressText(0.0F);
                    this.speedTester.startUpload(this.serverUrl,this.speedometer,"internal");
                }
                break;
            case 5:
                this.speedometer.setProgressText(0.0F);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Order matters: the Handler, WifiManager, preferences and placeholder text must exist before
     * initViews and startTimer use them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.handler = new Handler(this);
        this.wifiManager = ((WifiManager) getActivity().getApplicationContext().getSystemService(
                "wifi"));
        this.speedPrefs = SettingsStore.getInstance(SingleApplication.getInstance().getApplicationContext());
        this.defaultText = getResources().getString(R.string.acceptance_speed_default_text);

        initViews();

        startTimer();

        if (getActivity() == null) {
            return;
        }
        adjustLayoutForSmallScreen();

        registerLocalReceiver(getActivity());
    }

    /**
     * The SSID row is blocked while a run is active so the network cannot be switched mid-test.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (R.id.ll_choose_ssid == id) {
            if (MarkerState.getInstance().isEnabled()) {
                ToastUtil2.getInstance().showToast(this.getActivity(),ResourceUtil.getString(
                        R.string.acceptance_speet_clickable_false_toast,getActivity()));
                return;
            }
            openWifiChooser();
        } else if (R.id.tv_start_test == id) {
            onStartTestClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView =  layoutInflater.inflate(R.layout.new_fragment_internal_network, viewGroup,
                false);
        return this.rootView;
    }

    /**
     * Nulling the handler after the timer stops makes any tick or result still in flight return
     * early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.timerExecutor.shutdown();
        this.handler = null;
    }

    /**
     * Drops pending delayed messages and posts, such as the upload start and the delayed save, so
     * they do not touch views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Unregisters both receivers; context is the activity captured in initViews, the same one the
     * Wi-Fi receiver was registered on.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (this.wifiChangeReceiver != null) {
            this.context.unregisterReceiver(this.wifiChangeReceiver);
        }
        if (this.localBroadcastManager != null) {
            this.localBroadcastManager.unregisterReceiver(this.localReceiver);
        }
    }

    /**
     * Keeps the visible hint in step with the hidden state and restores the download-style dial
     * with a zero reading when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.setUserVisibleHint(!hidden);
        if (!hidden) {
            if (this.speedometer != null) {
                this.speedometer.setImageResource(R.drawable.download_bg);
                this.speedometer.setOutsideColor(getResources().getColor(R.color.slide_color));
                this.speedometer.setProgressText(0.0F);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Validates as the user types, marking an invalid field with a 20 dp warning icon at its end
     * and updating ipValid or portValid for the start tap.
     */
    @Override
    public void onTextChange(EditText editText, String oldString, String newString) {
        int id = editText.getId();
        String newText = editText.getText().toString();
        if (id == R.id.et_server_ip) {
            // For example "192.168.1" fails the IPv4 check and shows the icon, while an empty
            // field clears it.
            if ((newText.length() > 0) && (!NetworkStrings.isIpv4(newText))) {
                int wh = DensityUtil.dpToPx(this.context, 20.0F);
                Drawable drawable = this.context.getResources()
                        .getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, wh, wh);
                editText.setCompoundDrawables(null, null, drawable, null);
                this.ipValid = false;
            } else {
                editText.setCompoundDrawables(null, null, null, null);
                this.ipValid = true;
            }
        } else if (id == R.id.et_server_port) {
            int i = MathUtils.stringToInt(newText);
            // Ports outside 0 to 65535 are invalid, so "70000" shows the icon and "8080" clears
            // it.
            if ((newText.length() > 0) && ((i < 0) || (i > 65535))) {
                int wh = DensityUtil.dpToPx(this.context, 20.0F);
                Drawable drawable = this.context.getResources()
                        .getDrawable(R.mipmap.notcomplete);
                drawable.setBounds(0, 0, wh, wh);
                editText.setCompoundDrawables(null, null, drawable, null);
                this.portValid = false;
            } else {
                editText.setCompoundDrawables(null, null, null, null);
                this.portValid = true;
            }
        }
    }
}

/*
 * An offline-diagnosis screen that shows the current Wi-Fi SSID and keeps it up to date through a
 * broadcast receiver, which is registered in onCreate and unregistered in onDestroy. The ssid
 * field is shared. initView and the receiver write it. The collection click reads it to pick one
 * of two dialogs, and onLoginSuccess reads it to store it. When onLoginSuccess runs, it saves the
 * token and SSID, shows the loading dialog, and calls getApType. getApType posts a request on a
 * worker thread and then returns to the UI thread. There it sets isMatchedApModel and opens either
 * ChooseApActivity or LogActivity.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.constant.Constants;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceQuitBean;
import unnamed.LoadingDialog;
import unnamed.ConfirmDialog;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.APTypeRequestBean;
import com.huawei.acceptance.moduleoperation.utils.WlanDataLoader;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class DiagnosisActivity extends LoginBaseActivity {
    /**
     * Released in onDestroy when it is non-null.
     */
    WlanDataLoader deviceLoginUtils;

    private LinearLayout chooseSsidLayout;

    private RelativeLayout messageLayout;

    private TextView ssidTextView;

    private TitleBar titleBar;

    private WifiInfo wifiInfo;

    private WifiManager wifiManager;

    private ImageView closeImageView;

    private String ssid;

    private LoadingDialog loadingDialog;

    /**
     * Rebuilt on every click of the collection layout, so it always holds the most recently
     * created dialog.
     */
    ConfirmDialog manageDialog;

    private WifiStateReceiver wifiStateReceiver;

    /**
     * Written on the UI thread when a reply to getApType arrives, and read by startChooseActivity
     * right afterwards to choose the next page.
     */
    private boolean isMatchedApModel = false;

    /**
     * Precondition: loadingDialog must already exist, because both reply paths call isShowing on
     * it; onLoginSuccess creates it before calling this method. The network call runs off the main
     * thread, and every view or page change goes back through runOnUiThread.
     */
    private void getApType(String token) {
        APTypeRequestBean aPTypeRequestBean = new APTypeRequestBean();
        Thread thread = new Thread(() -> {
            String string =
                    RestClient.request(RestType.DEVICEPOST, "/config.cgi",
                            aPTypeRequestBean, token);
            // A reply equal to either of these exact strings counts as a failure; any other text,
            // including null, counts as a reply.
            if (TextUtils.equals(string, "Bad Request")
                    || TextUtils.equals(string, "Exception")) {
                // A Toast needs a Looper, so the error is shown on the UI thread.
                runOnUiThread(() -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(this, getString(R.string.search_blue_tooth_error_max_value),
                            Toast.LENGTH_SHORT).show();
                });
                // After an error reply no page is opened and the worker thread ends.
                return;
            }
            runOnUiThread(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // AP models that are led to the AP choosing page
                List<String> list = new ArrayList<>();
                list.add("AD9430DN-12");
                list.add("AD9430DN-24");
                list.add("AD9431DN-24X");
                // The flag is reset for each reply, so an empty or null reply takes the
                // LogActivity route.
                isMatchedApModel = false;
                if (!TextUtils.isEmpty(string)) {
                    for (int i = 0; i < list.size(); i++) {
                        // Any one listed model found in the parsed reply is enough.
                        if (NetworkUtil.normalize(string).contains(list.get(i))) {
                            isMatchedApModel = true;
                        }
                    }
                }
                // Runs in the same UI-thread task that set the flag, so it sees the value just
                // computed.
                startChooseActivity();
            });
        });
        thread.setName("ShowChooseViewThread");
        // An uncaught throwable on this worker thread is only logged with a fixed message, and the
        // thread ends without reaching either runOnUiThread block.
        thread.setUncaughtExceptionHandler((thread1, throwable) -> AppLogger.getInstance().log("error", "getAPType error!"));
        thread.start();
    }

    /**
     * Requires wifiManager to be set, since the connection info is read from it; onCreate assigns
     * it first.
     */
    private void initView() {
        chooseSsidLayout = findViewById(R.id.layout_choose_ssid);
        chooseSsidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtil.openWifiSettings(DiagnosisActivity.this);
            }
        });
        findViewById(R.id.layout_quite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickQuit();
            }
        });
        messageLayout = findViewById(R.id.layout_message);
        closeImageView = findViewById(R.id.iv_close);

        wifiInfo = wifiManager.getConnectionInfo();
        titleBar = findViewById(R.id.diagnosis_titile);
        titleBar.setTitle(ResourceUtils.getString(R.string.tool_acceptance_offline_diagnosis, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiagnosisActivity.this.finish();
            }
        });
        ssidTextView = findViewById(R.id.tv_ssid);
        // WifiInfo.getSSID returns a UTF-8 SSID wrapped in double quotes, so the quotes are
        // removed before the name is shown or compared.
        ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        ssidTextView.setText(ssid);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the message but keeps its space in the layout.
                messageLayout.setVisibility(View.INVISIBLE);
            }
        });
        initClickListeners();
    }

    private void clickQuit() {
        DeviceQuitBean deviceQuitBean = new DeviceQuitBean();
        // nextInt(100) gives a value from 0 to 99 inclusive.
        deviceQuitBean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppLogger.getInstance().log("error", "clickQuite error!");
            }
        });
        thread.setName("DeviceQuitThread");
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                AppLogger.getInstance().log("error", "clickQuite error!");
            }
        });
        thread.start();
    }

    /**
     * The collection click picks both the dialog text and the listener from the current ssid. For
     * example, "hw_manage_5g" takes the second branch and gets ManageSsidDialogListener, while
     * "office" takes the first branch and gets OtherSsidDialogListener.
     */
    private void initClickListeners() {
        RelativeLayout collectionLayout = findViewById(R.id.layout_collection);
        RelativeLayout managementLayout = findViewById(R.id.layout_managerment);
        collectionLayout.setOnClickListener(v -> {
            if (!ssid.contains("hw_manage")) {
                manageDialog = new ConfirmDialog(this,
                        R.layout.layout_manage_ssid_dialog,
                        new OtherSsidDialogListener(this));
                View view = manageDialog.getContentView();
                TextView titleView = view.findViewById(R.id.dialog_title);
                titleView.setText(ResourceUtils.getString(R.string.dialog_show_title1, this));
                TextView tvContent = view.findViewById(R.id.dialog_content);
                tvContent.setText(ResourceUtils.getString(R.string.dialog_show_content1, this));
            } else {
                manageDialog = new ConfirmDialog(this,
                        R.layout.layout_manage_ssid_dialog,
                        new ManageSsidDialogListener(this));
                View view = manageDialog.getContentView();
                TextView titleView = view.findViewById(R.id.dialog_title);
                titleView.setText(ResourceUtils.getString(R.string.dialog_show_title2, this));
                TextView tvContent = view.findViewById(R.id.dialog_content);
                tvContent.setText(ResourceUtils.getString(R.string.dialog_show_content2, this));
            }
            // Shown only after the title and content are filled in, whichever branch built it.
            manageDialog.show();
        });
        // Opens the log management page with no extras.
        managementLayout.setOnClickListener(v -> startActivity(new Intent(this, LogManagementActivity.class)));
    }

    private void registerWifiReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // With a broadcast permission given, only senders that hold it can deliver to this
        // receiver. The null handler makes onReceive run on the main thread, which lets it update
        // ssidTextView directly.
        registerReceiver(wifiStateReceiver, intentFilter, "com.huawei.acceptance.permission", null);
    }

    /**
     * The token and SSID are saved to preferences before the request starts. The same token is
     * passed on to the request.
     */
    public void onLoginSuccess(String number, String token, String username) {
        PreferenceHelper.getInstance(DiagnosisActivity.this)
                .putString("htmltoken", token);
        PreferenceHelper.getInstance(DiagnosisActivity.this)
                .putString("connect_ap_name", ssid);
        // The dialog is created only on the first login. Later logins reuse the same instance
        // and show it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, com.huawei.acceptance.moduleoperation.R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
        getApType(token);
    }

    /**
     * ChooseApActivity is opened with chooseWhich 3 when the model matched, and LogActivity with
     * chooseWhich 1 otherwise.
     */
    private void startChooseActivity() {
        Intent intent = new Intent();
        if (isMatchedApModel) {
            intent.setClass(this, ChooseApActivity.class);
            intent.putExtra("chooseWhich", 3);
        } else {
            intent.setClass(this, LogActivity.class);
            intent.putExtra("chooseWhich", 1);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
        // The application context is used to get the Wi-Fi service, so the manager is not tied to
        // this activity.
        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // initView comes before registering the receiver, so ssidTextView exists before any
        // broadcast can write to it.
        initView();
        registerWifiReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceLoginUtils != null) {
            deviceLoginUtils.release();
        }
        if (wifiStateReceiver != null) {
            // This pairs with the registration in onCreate. The null check covers the case where
            // registration never happened.
            unregisterReceiver(wifiStateReceiver);
        }
    }

    /**
     * On every broadcast that passes the state check, the SSID label and the shared ssid field are
     * refreshed.
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        private WifiStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without EXTRA_WIFI_STATE, such as connectivity changes, yield -1 and are
            // handled like an enabled state. States such as disabling or disabled are ignored.
            int wifiState = new SafeIntent(intent).getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_ENABLED
                    || wifiState == -1) {
                // The "no connect" text set here can be replaced just below if getCurrentSsid
                // still returns a name.
                if (!WifiUtil.isWifiConnected(DiagnosisActivity.this)) {
                    ssidTextView.setText(ResourceUtils.getString(R.string.no_connect, context));
                }

                // Overwrites the shared ssid field, so a later collection click and a later login
                // use the network that is current at that time.
                ssid = WifiUtil.getCurrentSsid();
                if (TextUtils.isEmpty(ssid)) {
                    ssidTextView.setText(ResourceUtils.getString(R.string.no_connect, context));
                } else if (TextUtils.equals(ssid, Constants.UNKNOWN_SSID)) {
                    ssidTextView.setText(ResourceUtils.getString(R.string.no_connect, context));
                } else {
                    ssidTextView.setText(ssid);
                }
            }
        }
    }
}

/*
 * Lists nearby "hw_manage" access points, connects the phone to one, logs in through a hidden web
 * page and passes the session on. onCreate calls bindViews, then readIntentAndInitHelpers, then
 * initView; the order matters because initView's adapter takes the scanResults list created in the
 * second step. A 5-second timer broadcasts "ScanState", and ScanResultReceiver refreshes, filters
 * and sorts the shared list, which can start a connection automatically. connectToScanResult leads
 * to onConnected, then the web login, then onAuthResult, which enables the confirm button. Confirm
 * returns a result to the caller for "center" or opens LocalAPActivity for "diagnose".
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.ui.PromptDialog;
import unnamed.WifiScanHelper;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.ui.dialog.ApSelectDialog;
import com.huawei.acceptance.moduleoperation.localap.activity.LocalAPActivity;
import com.huawei.acceptance.moduleoperation.localap.service.WebMapSettings;
import com.huawei.acceptance.moduleoperation.opening.adapter.SsidAdapter;
import com.huawei.acceptance.moduleoperation.utils.FloorDataLoader;
import com.huawei.acceptance.moduleoperation.utils.WlanDataLoader;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseCenterSSIDActivity extends LoginBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        ApSelectDialog.ApSelectListener, FloorDataLoader.FloorDataListener,
        WlanDataLoader.WlanDataListener
{
    private static final AppLogger log = AppLogger.getInstance();

    /**
     * Sorts by signal level, strongest first. Example: -40 dBm comes before -70 dBm because the
     * larger level returns -1.
     */
    private static final class SignalStrengthComparator
            implements Comparator<ScanResult>, Serializable
    {
        @Override
        public int compare(ScanResult o1, ScanResult o2)
        {
            if (o1.level < o2.level)
            {
                return 1;
            }
            return (o1.level == o2.level) ? 0 : -1;
        }
    }

    /**
     * wifi广播
     */
    private class ScanResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = new SafeIntent(intent).getAction();
            if (!action.equals("ScanState"))
            {
                return;
            }
            // Starts a new scan for the next tick; the list read here is whatever the helper holds
            // now.
            wifiManager.startScan();
            List<ScanResult> list = wifiScanner.getScanResultList();
            if ((scanResults != null) && (!scanResults.isEmpty()))
            {
                // The list is cleared in place rather than replaced because the adapter holds this
                // same instance.
                scanResults.clear();
            }
            if (!list.isEmpty())
            {
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    ScanResult node = list.get(i);

                    String ss = NetworkUtil.decodeSsid(node.SSID);
                    // Matching is on the decoded SSID containing "hw_manage" anywhere, not only as
                    // a prefix.
                    if (ss.contains("hw_manage"))
                    {
                        scanResults.add(node);
                    }
                }
            }
            if ((scanResults != null) && (!scanResults.isEmpty()))
            {
                Collections.sort(scanResults, new SignalStrengthComparator());
            }
            // After sorting, the previously chosen SSID is swapped to the top. The swap moves the
            // former first entry to that SSID's old slot, so the order is then not strictly by
            // signal. The comparison uses the raw SSID as stored in selectedSsid.
            if (NetworkStrings.isNotEmpty(selectedSsid) && (scanResults != null)
                    && (!scanResults.isEmpty()))
            {
                int size = scanResults.size();
                for (int i = 0; i < size; i++)
                {
                    if (scanResults.get(i).SSID.equals(selectedSsid))
                    {
                        Collections.swap(scanResults, 0, i);
                        break;
                    }
                }
            }
            ssidAdapter.notifyDataSetChanged();

            // 如果AP的MAC后3位不为空，并且正在连接的标志位为false，就连接指定AP
            if (NetworkStrings.isNullOrEmpty(deviceMacSuffix) || connecting)
            {
                return;
            }
            int size = scanResults.size();
            for (int i = 0; i < size; i++)
            {
                String ap = NetworkUtil.decodeSsid(scanResults.get(i).SSID);
                // Unlike the display filter, auto-connect requires "hw_manage" as a prefix and the
                // MAC suffix anywhere in the decoded SSID. The first match in signal order wins.
                if (ap.startsWith("hw_manage")
                        && ap.contains(deviceMacSuffix))
                {
                    connectToScanResult(scanResults.get(i));
                    break;
                }
            }
        }
    }

    private ListView ssidListView;

    private List<ScanResult> scanResults;

    private SsidAdapter ssidAdapter;

    private WifiScanHelper wifiScanner;

    /**
     * Holds the raw, undecoded SSID of the chosen scan result. The receiver compares against it to
     * pin the chosen SSID to the top.
     */
    private String selectedSsid = "";

    private String bssid;

    private String currentSsid;

    private FloorDataLoader wifiConnector;

    private WlanDataLoader sessionManager;

    private TitleBar titleBar;

    private Timer scanTimer;

    private TimerTask scanTask;

    private ScanResultReceiver scanReceiver;

    private LocalBroadcastManager localBroadcastManager;

    private WifiManager wifiManager;

    private String action;

    private String deviceEsn = "";

    /**
     * After readIntentAndInitHelpers this holds the last three characters of the MAC with colons
     * removed.
     */
    private String deviceMacSuffix = "";

    private boolean connecting = false;

    private TextView confirmView;

    private String sessionValue;

    private String loginSsid;

    private String mode;

    private void initView()
    {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        scanReceiver = new ScanResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ScanState");
        localBroadcastManager.registerReceiver(scanReceiver, filter);

        scanTimer = new Timer();
        // TimerTask runs off the main thread, so the broadcast is posted to the UI thread. The
        // receiver then touches the list and adapter only from that thread.
        scanTask = new TimerTask()
        {
            @Override
            public void run()
            {
                runOnUiThread(()->
                {
                    Intent intent = new Intent();
                    intent.setAction("ScanState");
                    localBroadcastManager.sendBroadcast(intent);
                });
            }
        };
        // A delay of 0 makes the first refresh run at once, then every 5000 ms until onDestroy
        // cancels the timer.
        scanTimer.schedule(scanTask, 0, 5000);

        ssidAdapter = new SsidAdapter(this, scanResults, true);
        ssidListView.setAdapter(ssidAdapter);
    }

    private void bindViews()
    {
        ssidListView = (ListView)findViewById(R.id.ssid_listview);
        confirmView = (TextView)findViewById(R.id.ssid_confirm);
        titleBar = (TitleBar)findViewById(R.id.title_chooseCenter);
        titleBar.setBack(view -> finish());
        titleBar.setTitle(
                ResourceUtil.getString(R.string.wlan_str_device_choose_config, this));
    }

    private void handleDiagnoseConfirm()
    {
        // Only mode "1", as reported by onAuthResult, allows diagnosis; any other mode, including
        // null before authentication, shows a toast.
        if ("1".equals(mode))
        {
            Intent intent = new Intent(this, LocalAPActivity.class);
            String deviceInformation = getIntent()
                    .getStringExtra("devicebaseinformation");
            if (!NetworkStrings.isNullOrEmpty(deviceInformation))
            {
                intent.putExtra("devicebaseinformation",
                        deviceInformation);
            }
            boolean diagnose = getIntent().getBooleanExtra(
                    "showdiagnosepageonly", false);
            intent.putExtra("name", sessionManager.getName());
            intent.putExtra("password", sessionManager.getPassword());
            intent.putExtra("sessionvalue", sessionValue);
            intent.putExtra("showdiagnosepageonly",
                    diagnose);
            startActivity(intent);
            finish();
        }
        else
        {
            ToastUtil2.getInstance().showToast(this,
                    R.string.wlan_device_no_diogonse);
        }
    }

    private void readIntentAndInitHelpers()
    {
        wifiManager = (WifiManager)getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiScanner = new WifiScanHelper(this);
        wifiScanner.startScan();
        scanResults = new ArrayList<ScanResult>();
        action = getIntent().getStringExtra("choosessid");
        deviceEsn = getIntent().getStringExtra("deviceesn");
        deviceMacSuffix = getIntent().getStringExtra("devicemac");
        log.print("info", "get mac of ap to connect from Intent.");
        // The length check runs before the colons are removed. Example: "AA:BB:CC:DD:EE:F1"
        // becomes "AABBCCDDEEF1", and the suffix is "EF1".
        if (!NetworkStrings.isNullOrEmpty(deviceMacSuffix) && deviceMacSuffix.length() >= 3)
        {
            deviceMacSuffix = deviceMacSuffix.replace(":", "");
            deviceMacSuffix = deviceMacSuffix.substring(deviceMacSuffix.length() - 3);
        }
        else
        {
            log.print("info",
                    "The mac of device to connect is empty,so user need choose ssid.");
        }
        wifiConnector = new FloorDataLoader(this);
        wifiConnector.setListener(this);
        sessionManager = new WlanDataLoader(this);
        sessionManager.setListener(this);
    }

    private void bindListeners()
    {
        ssidListView.setOnItemClickListener(this);
        confirmView.setOnClickListener(this);
        // Confirm stays disabled until refreshConfirmState enables it after authentication.
        confirmView.setClickable(false);
    }

    private void refreshConfirmState()
    {
        // Confirm is enabled when no ESN was requested, or when the requested ESN equals the
        // loginSsid from authentication. Otherwise a prompt dialog is shown and confirm stays
        // disabled.
        if (NetworkStrings.isNullOrEmpty(deviceEsn)
                || (NetworkStrings.isNotEmpty(deviceEsn) && deviceEsn.equals(loginSsid)))
        {
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setClickable(true);
            confirmView.setBackgroundColor(getResources().getColor(R.color.blue));
            ssidAdapter.setSelectedBssid(bssid);
            ssidAdapter.notifyDataSetChanged();
            // In the automatic diagnose flow (MAC given, action "diagnose", mode "1"), confirm is
            // skipped and LocalAPActivity opens directly with the same extras
            // handleDiagnoseConfirm would send.
            if (!NetworkStrings.isNullOrEmpty(deviceMacSuffix)
                    && "diagnose".equals(action) && "1".equals(mode))
            {
                Intent intent = new Intent(this, LocalAPActivity.class);
                boolean diagnose = getIntent().getBooleanExtra(
                        "showdiagnosepageonly",false);
                String deviceInformation = getIntent()
                        .getStringExtra("devicebaseinformation");
                if (!NetworkStrings.isNullOrEmpty(deviceInformation))
                {
                    intent.putExtra("devicebaseinformation",
                            deviceInformation);
                }
                intent.putExtra("sessionvalue", sessionValue);
                intent.putExtra("showdiagnosepageonly",
                        diagnose);
                intent.putExtra("name", sessionManager.getName());
                intent.putExtra("password", sessionManager.getPassword());
                startActivity(intent);
                connecting = false;
                finish();
            }
        }
        else
        {
            showPromptDialog();
        }
    }

    private void returnCenterResult()
    {
        Intent intent = new Intent();
        intent.putExtra("intent_login", "ok");
        intent.putExtra("sessionvalue", sessionValue);
        intent.putExtra("mode", mode);
        // Result code 1001 with "intent_login" set to "ok" tells the caller that login succeeded,
        // along with the session value and mode.
        setResult(1001, intent);
        finish();
    }

    private void showPromptDialog()
    {
        new PromptDialog(this, R.style.dialog).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_ssid_manager);
        log.print("info", "Enter ChooseCenterSSIDActivity onCreate.");
        bindViews();
        readIntentAndInitHelpers();
        initView();
        bindListeners();
        log.print("info", "Leave ChooseCenterSSIDActivity onCreate.");
    }

    @Override
    protected void onDestroy()
    {
        // Releases the loaders and stops the scan timer so no further "ScanState" ticks or
        // callbacks reach the destroyed activity.
        super.onDestroy();
        if (sessionManager != null)
        {
            sessionManager.cancel();
            sessionManager.release();
        }
        localBroadcastManager.unregisterReceiver(scanReceiver);
        if (wifiConnector != null)
        {
            wifiConnector.release();
        }
        if (scanTimer != null)
        {
            scanTimer.cancel();
        }
        if (scanTask != null)
        {
            scanTask.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String deviceSsid = scanResults.get(position).SSID;
        // Taps on entries without the "hw_manage" prefix on the raw SSID are ignored.
        if (deviceSsid.startsWith("hw_manage"))
        {
            connectToScanResult(scanResults.get(position));
        }
    }

    /**
     * Called by FloorDataLoader once Wi-Fi is connected. It prepares a WebView with caching off
     * and starts the web login, whose outcome arrives in onAuthResult.
     */
    @Override
    public void onConnected()
    {
        WebMapSettings webSettings = new WebMapSettings();
        WebView webView = (WebView)findViewById(R.id.webview_main);
        webSettings.setWebView(webView);
        webSettings.setEnabled(false);
        webSettings.setMode(0);
        webSettings.setCacheEnabled(false);
        sessionManager.loadWebLogin(null, null, webSettings);
    }

    /**
     * 连接AP.
     *
     * @param scanResult 要连接的ap
     */
    public void connectToScanResult(ScanResult scanResult)
    {
        bssid = scanResult.BSSID;
        selectedSsid = scanResult.SSID;
        // An empty cached session value means the user must choose in ApSelectDialog, which
        // continues in onApSelected. Otherwise the connection starts immediately with the cached
        // value.
        String cachedValue = SessionCache.value;
        SessionCache.store(cachedValue);
        currentSsid = cachedValue;
        // Set before either branch, so the receiver stops auto-connecting while the dialog is
        // open.
        connecting = true;
        if (NetworkStrings.isNullOrEmpty(cachedValue))
        {
            ApSelectDialog apSelectDialog = new ApSelectDialog(this, R.style.dialog);
            Window window = apSelectDialog.getWindow();
            // FLAG_SECURE blocks screenshots and screen capture of this dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            apSelectDialog.setCanceledOnTouchOutside(false);
            apSelectDialog.setListener(this);
            apSelectDialog.show();
        }
        else
        {
            wifiConnector.connect(selectedSsid, true, 3, currentSsid, false);
        }
    }

    @Override
    public void onApSelected(String session)
    {
        currentSsid = session;
        wifiConnector.connect(selectedSsid, true, 3, currentSsid, false);
    }

    /**
     * Stores the login outcome so refreshConfirmState and the confirm handlers can forward it.
     */
    @Override
    public void onAuthResult(String mode, String sessionValue, String loginSsid)
    {
        this.sessionValue = sessionValue;
        this.loginSsid = loginSsid;
        this.mode = mode;
        refreshConfirmState();
    }

    @Override
    public void onConnectFailed()
    {
        // Clearing the flag lets the next scan tick retry the automatic connection.
        connecting = false;
    }

    @Override
    public void onClick(View v)
    {
        // The action is the "choosessid" intent extra; any value other than "center" or "diagnose"
        // makes confirm do nothing.
        if (v.getId() == R.id.ssid_confirm)
        {
            if ("center".equals(action))
            {
                returnCenterResult();
            }
            else if ("diagnose".equals(action))
            {
                handleDiagnoseConfirm();
            }
        }
    }
}

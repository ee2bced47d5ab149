/*
 * Drives a Wi-Fi alignment and ping tool from one screen. It scans nearby networks, connects to a
 * target network through ConnectManager, and checks the link by pinging a gateway on a background
 * PingTask. It then sends alignment, query and ping packets through two MessageSender instances.
 * Replies, timeouts and link losses come back as numbered messages to MessageHandler, which
 * updates the AP list, signal bars, peak markers and ping log, and re-arms the timers. State is
 * shared through the alignButton and pingButton tags ("1" running, "0" idle), subnetPrefix, and
 * the connectAttempt and subnetAttempt retry counters. onCreate must bind views, then init state,
 * then build pages, then attach listeners, because each step uses objects the previous one
 * created.
 */
package com.huawei.wlansurvey.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.wlansurvey.R;
import com.huawei.wlansurvey.adapter.ApListAdapter;
import com.huawei.wlansurvey.adapter.PingResultAdapter;
import com.huawei.wlansurvey.adapter.ScanResultAdapter;
import com.huawei.wlansurvey.adapter.ViewPagerAdapter;
import com.huawei.wlansurvey.base.manager.AppManager;
import com.huawei.wlansurvey.bean.AlignData;
import com.huawei.wlansurvey.bean.ApInfo;
import com.huawei.wlansurvey.bean.PingPacket;
import com.huawei.wlansurvey.bean.PingResult;
import com.huawei.wlansurvey.log.LogConfig;
import com.huawei.wlansurvey.log.Logger;
import com.huawei.wlansurvey.util.AssetReader;
import com.huawei.wlansurvey.util.ConnectDialog;
import com.huawei.wlansurvey.util.ConnectManager;
import com.huawei.wlansurvey.util.InputUtils;
import com.huawei.wlansurvey.util.LoadingDialog2;
import com.huawei.wlansurvey.util.MessageSender;
import com.huawei.wlansurvey.util.NetUtils2;
import com.huawei.wlansurvey.util.PrefsHelper;
import com.huawei.wlansurvey.util.SettingDialog;
import com.huawei.wlansurvey.util.SignalComparator;
import com.huawei.wlansurvey.util.ToastHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the only owner of all timers, dialogs and lists below. Every UI change happens
 * on the main thread, either directly or through messageHandler.
 */
public class HomeActivity extends BaseActivity2 {
    /**
     *   Set when the user picked a network from the scan list .
     */
    private boolean userSelected = false;

    /**
     * Created in the constructor, so it is usable before onCreate runs.
     */
    private Logger logger;

    public HomeActivity() {
        logger = new Logger(LogConfig.LEVEL, HomeActivity.class.toString());
    }

    /**
     * Hex digits in both cases plus the colon. MacKeyListener hands this array to the system key
     * filter, so both MAC fields reject any other character.
     */
    private static final char[] allowedChars =
            new char[] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', ':', 'a', 'b', 'c', 'd', 'e',
                    'f', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     *   Connects to the demo network and pings its gateway .
     */
    private final class PingTask extends AsyncTask<String, Void, Integer> {
        /**
         * Passed to ConnectDialog.setConnectInfo when a retry needs the user again, so the dialog
         * knows whether alignment was being started.
         */
        private boolean aligning;

        private String ssid;

        /**
         * Chooses what happens after a successful ping: 1 starts alignment and 3 starts the
         * periodic query timer. On failure, 2 gives up at once, while other modes go through the
         * retry ladder.
         */
        private int mode;

        /**
         * Connection data handed to ConnectManager. It is wiped with NetUtils2.clearBytes once the
         * task ends in success or final failure, and reused on each retry in between.
         */
        private byte[] payload;

        private String bssid;

        PingTask(String ssid, int mode, byte[] payload, String bssid, boolean aligning) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.payload = payload;
            this.mode = mode;
            this.aligning = aligning;
        }

        /**
         * Runs off the main thread because pingHost blocks on an external process for several
         * seconds. The local IP chooses which of the two fixed gateway addresses is pinged. The
         * result is 0 on success and 1 when there is no connection info or the ping failed.
         */
        @Override
        protected Integer doInBackground(String... messages) {
            WifiInfo info = wifiManager.getConnectionInfo();
            int pingResult = 1;
            if (info != null) {
                String ip = connectManager.intToIp(info.getIpAddress());
                // A device address inside the first fixed subnet means the gateway is there; every
                // other address is treated as belonging to the second subnet.
                if (ip.contains("169.254.1.")) {
                    pingResult = pingHost("169.254.1.1");
                } else {
                    pingResult = pingHost("169.254.2.1");
                }
            }
            // Returns the same codes as pingHost: 0 means the gateway answered.
            return pingResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the gray status icon while the check runs; it turns blue only when
            // onPostExecute sees result 0.
            wifiStatusView.setBackgroundResource(R.mipmap.net_gray);

        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Created lazily because a retry may need to show it even if no earlier path built
            // one.
            if (connectDialog == null) {
                connectDialog = new ConnectDialog(HomeActivity.this);
            }
            // Success path: closes the loading dialog, shows SSID and IP, and derives the local
            // MAC field from the access point BSSID.
            if (result == 0) {

                loadingDialog.dismiss();
                wifiStatusView.setBackgroundResource(R.mipmap.net_blue);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    wifiSsidText.setText(NetUtils2.removeQuotes(wifiInfo.getSSID()));
                    String ip = intToIp(wifiInfo.getIpAddress());
                    wifiIpText.setText(ip);

                    // The BSSID is expected in colon form. Removing the colons below leaves twelve
                    // hex digits: the first six are kept and the last six are adjusted.
                    String mac = wifiInfo.getBSSID();
                    StringBuffer tem = new StringBuffer();
                    String[] mList = mac.split(":");
                    for (String s : mList) {
                        tem.append(s);
                    }
                    // The local MAC shares the first three bytes of the BSSID;
                    // its last three bytes are the BSSID's last three bytes minus 11.
                    int hexValue = parseHex(tem.toString().substring(6));
                    // Worked example: BSSID 00:11:22:33:44:5F gives "33445F" = 3359839; minus 11
                    // is 3359828 = "334454", so the local MAC is 00:11:22:33:44:54. toHex adds no
                    // leading zeros, so the result is padded to six digits.
                    String afterBand = toHex((hexValue - 11) & 0xFFFFFF);
                    // Example: toHex gives "4F" for 0x4F, which is padded to "00004F".
                    afterBand = "000000".substring(afterBand.length()) + afterBand;
                    StringBuffer tempLocalText = new StringBuffer();
                    // The first three bytes are copied unchanged but uppercased, so the rebuilt
                    // MAC is uppercase throughout.
                    String beforeBand = tem.toString().substring(0, 6).toUpperCase();
                    tempLocalText.append(beforeBand.substring(0, 2)).append(":")
                            .append(beforeBand.substring(2, 4)).append(":")
                            .append(beforeBand.substring(4)).append(":")
                            .append(afterBand.substring(0, 2)).append(":")
                            .append(afterBand.substring(2, 4)).append(":")
                            .append(afterBand.substring(4));
                    localMacEdit.setText(tempLocalText.toString());
                }
                // Mode 1 came from toggleAlign, so alignment starts right after the link is
                // confirmed. sendProbe(1) arms the one-shot align timer that keeps the packets
                // going.
                if (mode == 1) {
                    alignButton.setTag("1");
                    alignButton.setText(R.string.stop_align);
                    NetUtils2.showToast(HomeActivity.this, getString(R.string.start_algin_colon) + subnetPrefix
                            + "1");
                    sendProbe(1, false);
                } else if (mode == 3) {
                    // Mode 3 only confirms the link, then polls signal data every few seconds
                    // without aligning.
                    startRssiTimer();
                }
                // The connection data is not needed once the link works.
                NetUtils2.clearBytes(payload);
            } else {
                // Mode 2 has no retries: it restores the default prefix, empties the AP list and
                // resets the alignment controls.
                if (mode == 2) {
                    NetUtils2.clearBytes(payload);
                    setSubnetPrefix("169.254.2.");
                    loadingDialog.dismiss();
                    apList.clear();
                    apAdapter.notifyDataSetChanged();
                    resetAlignUi();
                    NetUtils2.showToast(HomeActivity.this, getString(R.string.connect_fail_ping));
                } else {
                    // A result for a network other than the current target is ignored apart from
                    // the counter increment below. This stops a stale task from restarting a
                    // connection the user has moved away from.
                    if (ssid.equals(targetSsid)) {
                        wifiStatusView.setBackgroundResource(R.mipmap.net_gray);
                        // connectAttempt starts at 1 and is incremented after every result. The
                        // first two failures therefore retry on the same terms, and the third
                        // failure moves on to the subnet ladder.
                        if (connectAttempt <= 2) {
                            // Without connection data the user must confirm again through
                            // ConnectDialog. With data, the connection is retried silently.
                            if (payload == null) {
                                connectDialog.setConnectInfo(ssid, mode, bssid, aligning);
                                connectDialog.show();
                            } else {
                                connectAndShow(ssid, mode, payload, bssid);
                            }
                        } else {
                            // connectAndShow raises subnetAttempt before each connection, so this
                            // allows a few more tries on the current prefix.
                            if (subnetAttempt <= 3) {
                                connectAndShow(ssid, mode, payload, bssid);
                            } else if (ConstValue.AP_ADDR_PREFIX.equals(subnetPrefix)) {
                                subnetAttempt = 1;
                                setSubnetPrefix("169.254.1.");
                                connectAndShow(ssid, mode, payload, bssid);
                            } else {
                                // Final failure: wipes the data, restores the default prefix for
                                // the next attempt, and clears the alignment state.
                                NetUtils2.clearBytes(payload);
                                setSubnetPrefix("169.254.2.");
                                loadingDialog.dismiss();
                                apList.clear();
                                apAdapter.notifyDataSetChanged();
                                resetAlignUi();
                                NetUtils2.showToast(HomeActivity.this, getString(R.string.connect_fail_check_ap));
                            }
                        }
                    }

                }
            }
            // Counts every completed check, including successes. Callers reset it to 1 before each
            // new user action.
            connectAttempt++;
        }
    }

    /**
     * Holds the three pager pages in tab order: AP list, nearby networks, ping log.
     */
    private List<View> pageViews = new ArrayList<View>(3);

    /**
     * Receives the custom "ScanState" broadcast as well as the Wi-Fi actions, through the same
     * receiver.
     */
    private LocalBroadcastManager localBroadcast;

    /**
     *   Network connection .
     */
    private ConnectManager connectManager;

    /**
     *   Nearby Wifi list view.
     */
    private ListView ssidListView;

    /**
     *   Nearby Wifi list adapter.
     */
    private ScanResultAdapter ssidAdapter;

    /**
     *   Nearby Wifi data list.
     */
    private List<ScanResult> scanResults;

    /**
     * Counts PingTask results since the last reset. It decides between retrying on the same terms
     * and switching subnet.
     */
    private int connectAttempt = 1;

    /**
     * Incremented by connectAndShow before each connection. It is reset through setSubnetAttempt
     * when a new target or prefix is chosen.
     */
    private int subnetAttempt = 1;

    /**
     *   Number of cycles to wait for an alignment reply .
     */
    private int alignCycles = 5;

    /**
     * One-shot timer that is re-armed on every alignment reply and every packet sent. It fires
     * only when replies stop for alignCycles × getCycle() ms; for example, 5 × 500 = 2500 ms.
     */
    private Timer alignTimer = null;

    private TimerTask alignTask = null;

    /**
     * Periodic query timer used when the link is up but alignment is not running.
     */
    private Timer rssiTimer = null;

    private TimerTask rssiTask = null;

    /**
     * One-second timeout for the ping in flight. It is cancelled when the reply arrives.
     */
    private Timer pingTimer = null;

    private TimerTask pingTask = null;

    /**
     * Triggers a Wi-Fi scan every 5 seconds for the nearby network page.
     */
    private Timer scanTimer;

    private TimerTask scanTask;

    private RadioGroup radioGroup;

    private RadioButton firstRadio;

    private RadioButton secondRadio;

    /**
     * Sent in every packet. It is set from the radio group: radio0 maps to RADIO_MODE_1 and any
     * other button to RADIO_MODE_2.
     */
    private int radioMode = ConstValue.RADIO_MODE_1;

    /**
     *   Loading indicator .
     */
    private LoadingDialog2 loadingDialog;

    private WifiManager wifiManager;

    private WifiReceiver wifiReceiver;

    /**
     * Cleared when a scan is requested and set again when results arrive, so the 5 s timer never
     * starts a new scan while one is pending.
     */
    private boolean scanAllowed = true;

    private PingResultAdapter pingAdapter;

    /**
     *   Ping list .
     */
    private ListView pingListView;

    /**
     * Raw ping results used for the final statistics. pingTexts holds the shown lines, which is
     * this list plus at most one summary line.
     */
    private List<PingResult> pingResults;

    /**
     * Backing list of PingResultAdapter. One text line is added per result, and one statistics
     * line at the end.
     */
    private List<String> pingTexts;

    /**
     * Captured when pinging starts, so edits to the end MAC field during a run do not change the
     * ping destination.
     */
    private String pingTarget;

    /**
     * Number of pings scheduled in the current run. It is reset to 0 on each ping button click and
     * raised by schedulePing.
     */
    private int pingCount;

    /**
     * The network the activity is trying to reach. PingTask retries only for it, and a link-loss
     * message shows a toast only when its SSID matches.
     */
    private String targetSsid = "";

    /**
     * Statistical and display alignment results toast.
     */
    private ToastHelper toastHelper;

    /**
     *   Connect to wifi Dialog box .
     */
    private Dialog wifiDialog;

    private ConnectDialog connectDialog;

    private TextView titleText;

    private TextView radioText;

    private TextView localText;

    private TextView endText;

    private FrameLayout settingLayout;

    private FrameLayout aboutLayout;

    private EditText localMacEdit;

    private EditText endMacEdit;

    private TextView wifiStatusView;

    private Button alignButton;

    private Button pingButton;

    private TextView wifiSsidText;

    private TextView wifiIpText;

    private ProgressBar localRssiBar;

    private TextView localRssiText;

    private ProgressBar endRssiBar;

    private TextView endRssiText;

    private ListView apListView;

    private List<ApInfo> apList;

    private ApListAdapter apAdapter;

    private TextView localMaxLine;

    private TextView endMaxLine;

    /**
     * Peak magnitude seen since the last reset. Values are compared by absolute value because
     * signal readings are negative numbers.
     */
    private int localMaxRssi;

    private int endMaxRssi;

    /**
     * For data to be refreshed in time  Handler.
     */
    private MessageHandler messageHandler;

    /**
     * False between onPause and onResume, so handler toasts are not shown while the screen is
     * hidden.
     */
    private boolean resumed = true;

    private PrefsHelper prefs;

    /**
     * When false, losing focus on the local MAC field does not start a connection. It is cleared
     * while the confirm dialog is open and when the local MAC is not entered by hand.
     */
    private boolean focusEnabled = true;

    /**
     * 1 when the local MAC is typed by hand. Any other value skips validation and keeps the field
     * disabled.
     */
    private int inputMode;

    /**
     * Prefix of the demo network subnet. Packets go to this prefix followed by "1", and the start
     * and stop toasts show the same address.
     */
    private String subnetPrefix;

    // Back to the parent page identification .
    private int backFlag;

    // Back to .
    private ImageView backView;

    // Options .
    private TextView apTab;

    private TextView phoneTab;

    private TextView pingTab;

    private ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    // Alignment message interaction .
    private MessageSender pingSender;

    /**
     * Kept apart from pingSender so alignment, stop and query packets report against the align
     * button while ping packets report against the ping button.
     */
    private MessageSender alignSender;

    /**
     * Used by the connect paths to restart the subnet retry count before a fresh target is tried.
     */
    public void setSubnetAttempt(int subnetAttempt) {
        this.subnetAttempt = subnetAttempt;
    }

    /**
     *   Get the calibration cycle config Parameters of .
     *
     * @return config The parameters of the calibration cycle .
     */
    private int getCycle() {

        // Stored value in milliseconds; 500 is used when nothing is stored.
        int result = prefs.getInt(ConstValue.KEY_CYCLE, 500);

        // Values outside 100..1000 fall back to 500; for example, a stored 50 gives 500. The range
        // also keeps the value safe for the short cast in sendProbe.
        if (result >= 100 && result <= 1000) {
            return result;
        } else {
            return 500;
        }
    }

    /**
     *   Get ping The number of config Parameters of .
     *
     * @return config The number of parameters ping .
     */
    private int getPingCount() {
        // Valid range is 1..100; anything else, such as 0 or 150, gives 20.
        int result = prefs.getInt(ConstValue.KEY_PING_COUNT, 20);
        if (result > 0 && result <= 100) {
            return result;
        } else {
            return 20;
        }
    }

    /**
     *   Get ping Sending period config Parameters of .
     *
     * @return config The cycle parameters sent .
     */
    private int getPingCycle() {
        // Delay between pings in seconds, since schedulePing multiplies it by 1000. Values outside
        // 1..100 give 1.
        int result = prefs.getInt(ConstValue.KEY_PING_CYCLE, 1);
        if (result > 0 && result <= 100) {
            return result;
        } else {
            return 1;
        }
    }

    /**
     *   Get the stored AP type .
     */
    private int getApType() {
        // 1 means the target SSID is built from the local MAC in toggleAlign. Any other value uses
        // the stored hint SSID.
        return prefs.getInt(ConstValue.AP_TYPE, ConstValue.DEFAULT_AP_TYPE);
    }

    /**
     * The hint SSID is used when the local MAC is not entered by hand, or when the AP type is not
     * 1.
     */
    private String getHintSsid() {
        return prefs.getString(ConstValue.HINT_SSID, ConstValue.DEFAULT_HINT_SSID);
    }

    /**
     *   Handles Wifi scan and state broadcasts .
     */
    private class WifiReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread, so it may touch views and lists directly. One broadcast can hit
         * the first block and then one of the two later branches, because the first check is a
         * separate if.
         */
        @Override
        public void onReceive(Context paramContext, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                // Allows the scan timer to request the next scan now that this one has finished.
                scanAllowed = true;
                List<ScanResult> srList = wifiManager.getScanResults();
                // The list is cleared even when the scan returned nothing, so stale networks
                // disappear.
                scanResults.clear();
                if (srList != null && !srList.isEmpty()) {
                    int count = srList.size();
                    for (int index = 0; index < count; index++) {
                        ScanResult sr = srList.get(index);
                        // Hidden networks with empty SSIDs are left out of the list.
                        if (NetUtils2.removeQuotes(sr.SSID).length() > 0) {
                            scanResults.add(sr);
                        }
                    }
                    // The order comes from SignalComparator; the adapter shows the list in that
                    // order.
                    Collections.sort(scanResults, new SignalComparator());
                }
                ssidAdapter.notifyDataSetChanged();
            }
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Only the disabled state clears the UI; other Wi-Fi states fall through
                // unchanged.
                if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                    wifiStatusView.setBackgroundResource(R.mipmap.net_gray);
                    wifiSsidText.setText("");
                    wifiIpText.setText("");
                    if (apList != null && apAdapter != null) {
                        apList.clear();
                        apAdapter.notifyDataSetChanged();
                    }
                    // Resets alignment only when it is running and no connection attempt is
                    // showing the loading dialog. A connect in progress is expected to drop the
                    // link for a moment.
                    if ("1".equals(alignButton.getTag()) && (loadingDialog == null
                            || !loadingDialog.isShowing())) {
                        toastHelper.show(getString(R.string.net_error));
                        resetAlignUi();
                    }
                }
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // The connection is checked 2000 ms later on the main thread, not at the moment of
                // the broadcast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // Only a lost connection changes the UI; a restored one is left to
                        // PingTask and the handler.
                        if (!NetUtils2.isConnected(HomeActivity.this) || wifiInfo == null) {
                            wifiStatusView.setBackgroundResource(R.mipmap.net_gray);
                            wifiSsidText.setText("");
                            wifiIpText.setText("");
                            if ("1".equals(alignButton.getTag()) && (loadingDialog == null
                                    || !loadingDialog.isShowing())) {
                                toastHelper.show(getString(R.string.net_error));
                                resetAlignUi();
                            }
                        }
                    }

                }, 2000L);
            }
        }
    }

    /**
     * Preference keys and defaults shared by the getters and initState.
     */
    private static class ConstValue {

        /**
         * Key for the AP type read by getApType; initState writes DEFAULT_AP_TYPE into it on each
         * creation.
         */
        static final String AP_TYPE = "aptype";

        static final String HINT_SSID = "hintssid";

        static final String KEY_CYCLE = "cycle";

        static final String KEY_PING_CYCLE = "pingcycle";

        static final String KEY_PING_COUNT = "pingcount";

        /**
         * AP type 1 selects building the SSID from the local MAC.
         */
        static final int DEFAULT_AP_TYPE = 1;

        static final String DEFAULT_HINT_SSID = "";

        // Default subnet prefix of the demo network .

        static final String AP_ADDR_PREFIX = "169.254.2.";

        /**
         * Values sent as the radio mode byte in AlignData.
         */
        static final int RADIO_MODE_1 = 0;

        static final int RADIO_MODE_2 = 1;
    }


    /**
     *   Restricts MAC input to hex digits and colons .
     */
    private static final class MacKeyListener extends NumberKeyListener {
        /**
         * Plain text input, so the soft keyboard offers letters for the hex digits A–F as well as
         * digits.
         */
        @Override
        // Input mode .
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }

        /**
         * The key filter accepts only these characters; anything else typed is dropped before the
         * watcher sees it.
         */
        @Override
        protected char[] getAcceptedChars() {
            return allowedChars;
        }
    }

    /**
     *   Refresh data Handler The class of .
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {

        /**
         * Created on the main thread in initState. Timer threads and the senders post here, so
         * these branches run on the main thread. what values: 1 alignment reply, 2 link lost, 4
         * ping reply, 5 ping timeout, 6 send the next alignment packet.
         */
        @Override
        public void handleMessage(Message message) {
            // A new Gson is built per message; replies carry JSON strings under the "list" and
            // "ping" keys.
            Gson gson = new Gson();
            switch (message.what) {
                // Alignment reply with AP list and signal strength .
                case 1:
                    String hpList = message.getData().getString("list");
                    // A reply without a list keeps the current AP list. A parsed list replaces it
                    // as a whole.
                    if (hpList != null) {
                        List<ApInfo> aps = gson.fromJson(hpList,
                                new TypeToken<List<ApInfo>>() {
                                }.getType());
                        if (aps != null) {
                            apList.clear();
                            apList.addAll(aps);
                            apAdapter.notifyDataSetChanged();
                        }
                    }
                    // Signal values are applied only while alignment runs, so a late reply after
                    // stopping does not move the bars.
                    if ("1".equals(alignButton.getTag())) {
                        // Each reply pushes the timeout back. The timer fires only after
                        // alignCycles cycles without a reply.
                        startAlignTimer();

                        int endRssi = message.getData().getInt("endrssi");
                        updateRssiBar(endRssiBar, endRssiText, endRssi);
                        // Keeps the stronger-magnitude reading. Example: the stored peak is -40
                        // and the new reading is -55; since 40 < 55, the peak becomes -55 and the
                        // marker moves right.
                        if (Math.abs(endMaxRssi) < Math.abs(endRssi)) {
                            endMaxRssi = endRssi;
                            moveMarker(endMaxLine, endRssi);
                        }

                        int localRssi = message.getData().getInt("localrssi");
                        updateRssiBar(localRssiBar, localRssiText, localRssi);
                        if (Math.abs(localMaxRssi) < Math.abs(localRssi)) {
                            localMaxRssi = localRssi;
                            moveMarker(localMaxLine, localRssi);
                        }
                    }
                    // Status code in the reply. Codes 2 and 3 only show a toast, code 4 also stops
                    // alignment, and other codes do nothing.
                    int ucResult = message.getData().getInt("ucresult");
                    if (ucResult == 2) {
                        if (resumed) {
                            NetUtils2.showToast(HomeActivity.this, getString(R.string.ap_not_scan));
                        }
                    } else if (ucResult == 3) {
                        if (resumed) {
                            NetUtils2.showToast(HomeActivity.this, getString(R.string.rf_link));
                        }
                    } else if (ucResult == 4) {
                        if (resumed) {
                            // The isShowing check stops repeated code 4 replies from stacking
                            // toasts and resetting the controls again.
                            if (!toastHelper.isShowing()) {
                                toastHelper.show(getString(R.string.user_overrun));
                                resetAlignUi();
                            }
                        }
                    }
                    break;
                // Connection to the demo network lost .
                case 2:
                    resetAlignUi();
                    wifiStatusView.setBackgroundResource(R.mipmap.net_gray);
                    wifiSsidText.setText("");
                    wifiIpText.setText("");
                    localMacEdit.setText("");
                    localMacEdit.setHint(R.string.local_ap_hint);
                    // The toast appears only when the device is really offline, no toast is
                    // already showing, and the lost network is the current target.
                    String lostSsid = message.getData().getString("ssid");
                    if (!NetUtils2.isConnected(HomeActivity.this) && !toastHelper.isShowing()
                            && lostSsid != null && lostSsid.equals(targetSsid)) {
                        toastHelper.show(getString(R.string.net_error_ssid) + lostSsid);
                    }
                    // Closes any connection spinner, since the attempt it belonged to is over.
                    loadingDialog.dismiss();
                    break;
                // Ping reply .
                case 4:
                    // The reply arrived, so the pending 1 s timeout must not also report a loss.
                    cancelPingTimers();
                    // pingCount already counts the ping just answered. The run goes on while it is
                    // within the configured count and the user has not pressed stop.
                    if (pingCount <= getPingCount()
                            && "1".equals(pingButton.getTag())) {
                        // The next ping waits getCycle() ms here and then getPingCycle() seconds
                        // inside schedulePing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                schedulePing(getPingCycle());
                            }
                        }, getCycle());
                        String pingStr = message.getData().getString("ping");
                        if (pingStr != null) {
                            PingResult pingResult = gson.fromJson(pingStr,
                                    new TypeToken<PingResult>() {
                                    }.getType());
                            if (pingResult != null) {

                                // The result and its text line are added together so the two lists
                                // stay in step until the summary line.
                                pingResults.add(pingResult);
                                pingTexts.add(formatPingResult(pingResult));
                            }
                            pingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Stop path: the button goes back to idle and the statistics are appended.
                        pingButton.setText(R.string.start_ping);
                        pingButton.setTag("0");
                        // The summary makes pingTexts one longer than pingResults. This check
                        // keeps a second stop event from adding another summary.
                        if (pingTexts.size() <= pingResults.size()) {
                            pingTexts.add(formatPingStatistics(
                                    pingResults));
                            pingAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Ping timed out .
                case 5:
                    // The reply never came, so the timeout timer is cleared before anything else
                    // is scheduled.
                    cancelPingTimers();
                    PingResult p = new PingResult();
                    // Status 2 is shown as a timeout by formatPingResult and counted as an error
                    // by formatPingStatistics. The large delay is not used because the status is
                    // not 0.
                    p.setStatus((byte) 2);
                    p.setRate((byte) 1);
                    p.setRssi(0);
                    p.setDelay(1000000);
                    if (pingCount <= getPingCount()
                            && "1".equals(pingButton.getTag())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                schedulePing(getPingCycle());
                            }
                        }, getCycle());
                        pingResults.add(p);
                        pingTexts.add(formatPingResult(p));
                        pingAdapter.notifyDataSetChanged();
                    } else {
                        pingButton.setText(R.string.start_ping);
                        pingButton.setTag("0");
                        if (pingTexts.size() <= pingResults.size()) {
                            pingTexts.add(formatPingStatistics(
                                    pingResults));
                            pingAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Send the next alignment packet .
                case 6:
                    // Arrives from the align timer thread, so the packet is built on the main
                    // thread. sendProbe(1) also re-arms the timer, which keeps the cycle going.
                    sendProbe(1, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *   Format a single ping result .
     *
     * @return String Text of the result .
     */
    private String formatPingResult(PingResult pingResult) {
        // The status decides the text: 0 success with rate, delay and signal; 1 the AP does not
        // exist; anything else a timeout.
        StringBuffer sb = new StringBuffer();
        if (pingResult.getStatus() == 0) {
            sb.append(getString(R.string.success));
            sb.append(getString(R.string.rate_colon));
            // The rate is stored in half units; for example, a stored 12 is shown as 6.0.
            sb.append(pingResult.getRate() * 0.5);
            sb.append(getString(R.string.time_delay));
            // The delay is stored in thousandths of the shown unit, so 2500 is shown as 2. Values
            // under 1000 use the other signal label and show no delay number.
            if (pingResult.getDelay() / 1000 > 0) {
                sb.append(pingResult.getDelay() / 1000);
                sb.append(getString(R.string.rssi_colon1));
                sb.append(pingResult.getRssi());

            } else {
                sb.append(getString(R.string.rssi_colon2));
                sb.append(pingResult.getRssi());

            }

        } else if (pingResult.getStatus() == 1) {
            // Status 1 is counted as a loss in the statistics as well.
            sb.append(getString(R.string.ap_not_exist));

        } else {
            sb.append(getString(R.string.timeout));

        }

        return sb.toString();
    }

    /**
     *   Summarize the ping results .
     *
     * @return String Text of the statistics .
     */
    private String formatPingStatistics(List<PingResult> pingResults) {
        // An empty or null list gives an empty string, and nothing is added to the log.
        StringBuffer sb = new StringBuffer();
        if (pingResults != null && !pingResults.isEmpty()) {
            // nMin at 0 means no minimum has been found yet. nMax starts at 1, so the maximum is
            // never shown below 1.
            int nError = 0;
            int nMin = 0;
            int nAvg = 0;
            // Min, average and max are built only from successful results whose delay is at least
            // 1 after dividing by 1000.
            int nMax = 1;
            int nTotal = 0;
            sb.append(getString(R.string.ping_statistics));
            sb.append(getString(R.string.packet_transmitted));
            sb.append(pingResults.size());
            int count = pingResults.size();
            for (int i = 0; i < count; i++) {
                PingResult pr = pingResults.get(i);
                int delay = pr.getDelay() / 1000;
                // A successful result with a delay under 1000 counts as received but adds nothing
                // to the total. Example: delays 500 and 3000 give total 3 over 2 received, so the
                // average is 1.
                if (delay > 0 && pr.getStatus() == 0) {
                    if (nMin <= 0 || nMin > delay) {
                        nMin = delay;
                    }
                    if (nMax < delay) {
                        nMax = delay;
                    }
                    nTotal += delay;
                }
                // Every result with a non-zero status, timeouts included, counts as lost.
                if (pr.getStatus() != 0) {
                    nError++;
                }
            }
            // When no usable delay exists, the minimum is shown as 1 instead of 0.
            if (nMin <= 0) {
                nMin = 1;
            }
            if (nTotal > 0 && pingResults.size() > 0) {
                // The total is divided by the received results only. Example: delays 4 and 6
                // plus one timeout give 10 / 2 = 5.
                nAvg = nTotal / (pingResults.size() - nError);
            }
            // An average that rounds down to 0 is shown as 1.
            if (nAvg <= 0) {
                nAvg = 1;
            }
            sb.append(getString(R.string.received));
            sb.append(pingResults.size() - nError);
            sb.append(getString(R.string.loss));
            sb.append(NetUtils2.formatLossRate(nError, pingResults.size()));
            // The round-trip line is added only when at least one reply succeeded.
            if (nError < pingResults.size()) {
                sb.append(getString(R.string.ping_round));
                sb.append(nMin);
                sb.append(getString(R.string.slash));
                sb.append(nAvg);
                sb.append(getString(R.string.slash));
                sb.append(nMax);
                sb.append(getString(R.string.ms));

            }
        }
        return sb.toString();
    }

    /**
     * Appends the last two MAC groups to the default prefix text, keeping the case as typed.
     * Example: "00:11:22:33:44:5f" gives the prefix followed by "445f". Input that does not split
     * into six groups gives the prefix alone.
     */
    private String buildSsidFromMac(String mac) {
        String ssid = getString(R.string.huawei_default_pressid);
        if (mac != null) {
            String[] macArray = mac.split(":");
            if (macArray.length == 6) {
                // Indexes 4 and 5 exist because the length check above passed.
                ssid += macArray[4] + macArray[5];
            }
        }
        return ssid;
    }

    /**
     * Called after setupPager, so every view and list the listeners touch already exists.
     */
    private void bindListeners() {
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingDialog settingDialog = new SettingDialog(HomeActivity.this);
                // The settings dialog can be closed only through its own buttons.
                settingDialog.setCanceledOnTouchOutside(false);
                settingDialog.setCancelable(false);
                settingDialog.show();
            }
        });

        // Back  Button .
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Alignment button click .
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAlign(v);
            }
        });

        // radio0 maps to RADIO_MODE_1; any other checked id maps to RADIO_MODE_2.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio0) {
                    radioMode = ConstValue.RADIO_MODE_1;
                } else {
                    radioMode = ConstValue.RADIO_MODE_2;
                }
            }

        });

        // Connect to the demo network when the local MAC input loses focus .
        localMacEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // validateLocalMac runs first and may show a toast even when the focus flag below
                // then stops the connection.
                if (!hasFocus && validateLocalMac()) {
                    // Blocks the automatic connection while a connect dialog is open or when the
                    // local MAC is not typed by hand.
                    if (!focusEnabled) {
                        return;
                    }
                    String localMac = localMacEdit.getText().toString().trim();
                    String hint = buildSsidFromMac(localMac);
                    // When the phone is already on the network named after the MAC, only the link
                    // is checked. Otherwise the user is asked to connect.
                    WifiInfo info = wifiManager.getConnectionInfo();
                    connectAttempt = 1;
                    // SSIDs are compared without quotes, because WifiInfo returns them quoted.
                    if (NetUtils2.isConnected(HomeActivity.this) && info != null
                            && NetUtils2.removeQuotes(info.getSSID()).equals(hint)) {
                        targetSsid = NetUtils2.removeQuotes(info.getSSID());
                        new PingTask(NetUtils2.removeQuotes(info.getSSID()), 3, null,
                                null, false).execute();
                    } else {
                        // The default prefix is set before connecting, so retries start from the
                        // first rung of the subnet ladder.
                        targetSsid = hint;
                        setSubnetPrefix(ConstValue.AP_ADDR_PREFIX);
                        connectDialog = new ConnectDialog(HomeActivity.this);
                        connectDialog.setConnectInfo(hint, 3, null,
                                false);
                        connectDialog.show();
                    }
                }
            }
        });

        // ping
        pingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, so the end MAC field is not being edited when its text
                // is read.
                hideKeyboard();
                pingCount = 0;
                // Stopping only flips the tag. The next reply or timeout sees "0" and appends the
                // statistics.
                if (v.getTag() != null && "1".equals(v.getTag())) {
                    // Stop pinging .
                    pingButton.setText(R.string.start_ping);
                    v.setTag("0");
                } else {

                    // A ping run needs an active connection and a valid end MAC; otherwise the
                    // button stays idle.
                    if (!NetUtils2.isConnected(HomeActivity.this)) {
                        NetUtils2.showToast(HomeActivity.this, getString(R.string.net_disconnect));
                        return;
                    }
                    if (validateEndMac()) {
                        v.setTag("1");
                        pingButton.setText(R.string.stop_ping);
                        pingCount = 0;
                        // The target is captured once, and the logs are cleared before the ping
                        // page is shown.
                        pingTarget = endMacEdit.getText().toString().trim();
                        pingResults.clear();
                        pingTexts.clear();
                        pingAdapter.notifyDataSetChanged();
                        // Page 2 is the ping log.
                        viewPager.setCurrentItem(2, false);
                        schedulePing(getPingCycle());
                    }
                }
            }
        });

        // The key listener limits input to hex digits and colons. The watcher then adds the colons
        // automatically.
        localMacEdit.setKeyListener(new MacKeyListener());
        localMacEdit.addTextChangedListener(new TextWatcher() {

            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the trimmed length before the edit, so afterTextChanged can tell a
                // single added character from a paste or a deletion.
                before = localMacEdit.getText().toString().trim().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when exactly one character was added. Example: typing "00" has no
                // colon (position -1), 2 ≤ 2 and one group, so it becomes "00:". "00:1" fails 5 ≤
                // 4 and stays. After "00:11:22:33:44" a colon is added, but at six groups none is
                // added.
                if (localMacEdit.getText().toString().trim().length() - before == 1) {
                    String sourceStr = localMacEdit.getText().toString().trim();
                    int position = sourceStr.lastIndexOf(":");
                    String[] macArray = sourceStr.split(":");
                    // The inserted colon goes right after the two characters that follow the last
                    // colon. The new text then passes through this watcher once more, and because
                    // 3 more characters are not present, nothing else is added.
                    if (position + 3 <= sourceStr.length() && macArray.length < 6) {
                        String beforeStr = sourceStr.substring(0, position + 3);
                        String afterStr = sourceStr.substring(position + 3, sourceStr.length());
                        sourceStr = beforeStr + ":" + afterStr;
                        // setText moves the cursor to the start, so the selection is set back to
                        // the end.
                        localMacEdit.setText(sourceStr);
                        Spannable spanText = localMacEdit.getText();
                        if (spanText instanceof Spannable) {
                            Selection.setSelection(spanText, spanText.length());
                        }
                    }
                }
            }
        });

        // Same automatic colon insertion as the local field, applied to the end MAC.
        endMacEdit.setKeyListener(new MacKeyListener());
        endMacEdit.addTextChangedListener(new TextWatcher() {

            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = endMacEdit.getText().toString().trim().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same single-character rule and colon placement as the local MAC watcher.
                if (endMacEdit.getText().toString().trim().length() - before == 1) {
                    String sourceStr = endMacEdit.getText().toString().trim();
                    int position = sourceStr.lastIndexOf(":");
                    String[] macArray = sourceStr.split(":");
                    if (position + 3 <= sourceStr.length() && macArray.length < 6) {
                        String beforeStr = sourceStr.substring(0, position + 3);
                        String afterStr = sourceStr.substring(position + 3, sourceStr.length());
                        sourceStr = beforeStr + ":" + afterStr;
                        endMacEdit.setText(sourceStr);
                        Spannable spanText = endMacEdit.getText();
                        if (spanText instanceof Spannable) {
                            Selection.setSelection(spanText, spanText.length());
                        }
                    }
                }

            }
        });
    }

    /**
     * Cancels both the timer and its task and clears the fields, so the next schedulePing starts
     * from a clean state.
     */
    private void cancelPingTimers() {
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
        if (pingTask != null) {
            pingTask.cancel();
            pingTask = null;
        }
    }

    /**
     *   Check Mac Address is legal .
     *
     * @return valid Check Mac Address is legal .
     */
    private boolean validateEndMac() {
        // Returns false with a toast when the end MAC is empty or malformed, as judged by
        // NetUtils2.isMacValid.
        boolean valid = false;
        if (NetUtils2.isEmpty(endMacEdit.getText().toString().trim())) {
            NetUtils2.showToast(this, getString(R.string.please_input_end_mac));
            return valid;
        }
        if (!NetUtils2.isMacValid(endMacEdit.getText().toString().trim())) {
            NetUtils2.showToast(this, getString(R.string.end_mac_input_error));
            return valid;
        }
        return true;
    }

    /**
     * Returns true without checks in two cases: when a network was picked from the scan list, or
     * when the local MAC is not entered by hand.
     */
    private boolean validateLocalMac() {
        boolean valid = true;
        // Once a network has been picked from the list, this flag stays set for the rest of the
        // activity's life.
        if (userSelected) {
            return valid;
        }
        // In any mode other than manual, the field is cleared and disabled, so there is nothing to
        // check.
        if (inputMode != 1) {
            return valid;
        }
        if (NetUtils2.isEmpty(localMacEdit.getText().toString().trim())) {
            NetUtils2.showToast(this, getString(R.string.please_input_localmac));
            valid = false;
        } else if (!NetUtils2.isMacValid(localMacEdit.getText().toString().trim())) {
            NetUtils2.showToast(this, getString(R.string.localmac_input_error));
            valid = false;
        }
        return valid;
    }

    /**
     *   Send the next ping after a delay and start its timeout timer .
     *
     * @param delaySeconds Delay before sending, in seconds .
     */
    private void schedulePing(final int delaySeconds) {
        // Drops any timeout still pending from the previous ping before a new one is scheduled.
        cancelPingTimers();
        // Counted when the ping is scheduled, not when it is sent or answered.
        pingCount++;
        // The handler is made on the calling thread, which is the main thread in every caller
        // shown, so the send runs there after delaySeconds × 1000 ms. Example: a cycle of 1 sends
        // after 1 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendProbe(4, false);
                // The timeout is armed only after the packet is sent. If no reply cancels it
                // within 1000 ms, message 5 records a timeout.
                pingTimer = new Timer();
                pingTask = new TimerTask() {
                    @Override
                    public void run() {
                        messageHandler.sendEmptyMessage(5);
                    }
                };

                // One-shot, not repeating; each ping arms its own timeout.
                pingTimer.schedule(pingTask, 1000L);
            }
        }, delaySeconds * 1000);
    }

    /**
     *   Convert a hex string to a decimal number .
     *
     * @param f Hex string .
     * @return value Decimal value .
     */
    private int parseHex(String f) {
        // Non-hex input gives 0. The caller here passes six hex digits, at most 0xFFFFFF, which
        // fits easily in an int.
        if (!isHex(f)) {
            return 0;
        }

        String hexStr = f.toUpperCase();
        if (hexStr.length() > 2 && hexStr.charAt(0) == '0' && hexStr.charAt(1) == 'x') {
            hexStr = hexStr.substring(2);
        }
        int nLength = hexStr.length();
        int value = 0;
        // Walks from the rightmost digit. Each digit value is multiplied by 16 to the power of its
        // position from the right. Example: "1A" gives 10 × 1 + 1 × 16 = 26.
        for (int i = 0; i < nLength; i++) {
            char w = hexStr.charAt(nLength - i - 1);
            try {
                // A digit that hexCharValue rejects is logged and adds nothing to the sum.
                value += hexCharValue(w) * intPow(16, i);
            } catch (Exception e) {
                Log.e(HomeActivity.class.getSimpleName(), e.getMessage());
            }
        }
        return value;
    }

    /**
     *   Convert a decimal number to an upper case hex string .
     *
     * @param nonHexNumStr Decimal number .
     * @return hexidecimal Hex string .
     */
    private String toHex(int nonHexNumStr) {
        // Builds digits by repeated division by 16, least significant first, then reverses them.
        // Example: 26 gives remainders 10 ('A') and 1, so the result is "1A". Zero gives "0". The
        // caller masks the value to 24 bits, so it is never negative.
        String hexidecimal = new String();
        char[] c = new char[20];
        int j = 0;
        int yu = 0;
        int shang = 0;
        shang = nonHexNumStr;
        while (true) {
            // The loop runs at least once, so 0 still produces one digit.
            yu = shang % 16;
            shang = shang / 16;
            if (yu == 15) {
                c[j] = 'F';
                j++;
            } else if (yu == 14) {
                c[j] = 'E';
                j++;
            } else if (yu == 13) {
                c[j] = 'D';
                j++;
            } else if (yu == 12) {
                c[j] = 'C';
                j++;
            } else if (yu == 11) {
                c[j] = 'B';
                j++;
            } else if (yu == 10) {
                c[j] = 'A';
                j++;
            } else {
                // Remainders 0–9 become their ASCII digits by adding the code of '0'.
                yu = yu + 48;
                c[j] = (char) yu;
                j++;
            }
            if (shang == 0) {
                break;
            }
        }
        // The characters were collected backwards, so they are reversed into reading order.
        StringBuffer tring = new StringBuffer();
        tring.append(c, 0, j);
        tring.reverse();
        hexidecimal += tring.toString();
        return hexidecimal;
    }

    /**
     *   Integer power .
     *
     * @param nValue Base .
     * @param nCount Exponent .
     * @return result nValue raised to nCount .
     * @throws Exception When nCount is negative .
     */
    private int intPow(int nValue, int nCount) throws Exception {
        int result = 1;
        if (nCount < 0) {
            throw new Exception("nCount can't small than 1!");
        } else if (nCount == 0) {
            return 1;
        }
        // Plain repeated multiplication; parseHex uses it for powers of 16.
        for (int i = 0; i < nCount; i++) {
            result *= nValue;
        }
        return result;
    }

    /**
     *   Value of a hex digit .
     *
     * @param c Hex digit .
     * @return int Value of the digit .
     * @throws Exception When c is not a hex digit .
     */
    private int hexCharValue(char c) throws Exception {
        // Accepts both letter cases. Any other character throws, and parseHex catches that.
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new Exception("error param");
    }

    /**
     *   Determine whether a string is a hexadecimal string .
     *
     * @param f String to check, optionally prefixed with 0x .
     * @return boolean Determine whether a string is a hexadecimal string .
     */
    private boolean isHex(String f) {
        int i = 2;
        // A leading "0x" or "0X" is skipped only when more characters follow. Every remaining
        // character must be a hex digit.
        if (f.length() <= 2 || f.charAt(0) != '0' || (f.charAt(1) != 'X' && f.charAt(1) != 'x')) {
            i = 0;
        }
        for (; i < f.length(); i++) {
            char c = f.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Finishes the activity directly; onDestroy then sends the stop packet if alignment is
     * running.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     *   Start the timer that queries the demo periodically .
     */
    private void startRssiTimer() {
        // Any running query timer is cancelled first, so only one polls at a time.
        cancelRssiTimer();
        rssiTimer = new Timer();
        rssiTask = new TimerTask() {
            @Override
            public void run() {

                // Runs on the timer thread. The first query goes out after 2 s, then every 3 s. It
                // cancels itself once the connection is gone.
                if (NetUtils2.isConnected(HomeActivity.this)) {
                    sendProbe(3, false);
                } else {
                    cancelRssiTimer();
                }
            }
        };

        // Delay and period are in milliseconds: 2000 first, then 3000.
        rssiTimer.schedule(rssiTask, 2 * 1000, 3 * 1000);
    }

    /**
     *   Stop the query timer .
     */
    private void cancelRssiTimer() {
        if (rssiTimer != null) {
            rssiTimer.cancel();
            rssiTimer = null;
        }
        if (rssiTask != null) {
            rssiTask.cancel();
            rssiTask = null;
        }
    }

    /**
     *   Schedule the next alignment packet .
     */
    private void startAlignTimer() {
        // Replaces any pending timer, so each reply or packet restarts the full wait.
        cancelAlignTimer();
        alignTimer = new Timer();
        alignTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. It posts message 6 so the next packet is built on the
                // main thread. It stops when the link is down or alignment was stopped.
                if (NetUtils2.isConnected(HomeActivity.this) && "1".equals(alignButton.getTag())) {
                    messageHandler.sendEmptyMessage(6);
                } else {
                    cancelAlignTimer();
                }
            }
        };
        // Example: with the default cycle of 500 ms, the wait is 5 × 500 = 2500 ms.
        int delay = alignCycles * getCycle();
        alignTimer.schedule(alignTask, delay);
    }

    /**
     *   Close the timer for sending data packets .
     */
    private void cancelAlignTimer() {
        // Clears the task and the timer, so a later startAlignTimer creates new ones.
        if (alignTask != null) {
            alignTask.cancel();
            alignTask = null;
        }
        if (alignTimer != null) {
            alignTimer.cancel();
            alignTimer = null;
        }
    }

    /**
     *   Start or stop alignment .
     */
    private void toggleAlign(View v) {
        hideKeyboard();
        // A running alignment is stopped by sending mode 2, which restarts the query timer, and
        // then resetting the controls.
        if (v.getTag() != null && "1".equals(v.getTag())) {
            sendProbe(2, false);
            resetAlignUi();
        } else {
            // Both MACs must pass before any state changes, so a rejected start leaves the UI as
            // it was.
            if (!validateLocalMac()) {
                return;
            }
            if (!validateEndMac()) {
                return;
            }
            // Stops the periodic queries, so they do not interleave with alignment packets.
            cancelRssiTimer();
            WifiInfo info = wifiManager.getConnectionInfo();

            v.setTag("1");
            alignButton.setText(R.string.stop_align);
            viewPager.setCurrentItem(0, false);
            endMacEdit.setEnabled(false);
            localMacEdit.setEnabled(false);
            firstRadio.setClickable(false);
            secondRadio.setClickable(false);
            // The inputs and the button stay locked until resetAlignUi unlocks them.
            alignButton.setClickable(false);
            connectAttempt = 1;
            String localMac = localMacEdit.getText().toString().trim();
            String hint = buildSsidFromMac(localMac);
            // When already connected to any network, that network becomes the target and PingTask
            // in mode 1 starts alignment once the link is confirmed.
            if (NetUtils2.isConnected(HomeActivity.this) && info != null) {
                targetSsid = NetUtils2.removeQuotes(info.getSSID());
                new PingTask(targetSsid, 1, null,
                        null, true).execute();
            } else {
                if (connectDialog == null) {
                    connectDialog = new ConnectDialog(HomeActivity.this);
                }
                setSubnetPrefix(ConstValue.AP_ADDR_PREFIX);
                // AP type 1 builds the SSID from the local MAC; any other type uses the stored
                // hint SSID.
                if (getApType() == 1) {
                    targetSsid = hint;
                    connectDialog.setConnectInfo(targetSsid, 1, null,
                            true);
                    connectDialog.show();
                } else {
                    targetSsid = getHintSsid();
                    connectDialog.setConnectInfo(targetSsid, 1, null,
                            true);
                    connectDialog.show();
                }
            }
        }
    }

    /**
     *   Send packets .
     *
     * @param mode   1 start alignment, 2 stop alignment, 3 query, 4 ping .
     * @param cancel Passed on to the packet when the page is closing .
     */
    @SuppressLint("WifiManagerLeak")
    private void sendProbe(int mode, boolean cancel) {
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Packet type 1. The source MAC is the device MAC without colons and is left unset when
        // WifiInfo has none.
        AlignData align = new AlignData();
        align.setType(1);
        WifiInfo info = wifiManager.getConnectionInfo();
        // The MAC string from WifiInfo is used as returned, only with the colons removed.
        if (info != null && info.getMacAddress() != null) {
            String smac = info.getMacAddress().replaceAll(":", "");
            align.setSrcMac(smac);
        }
        // Query packets carry an all-zero destination. Ping packets go to the captured ping
        // target. Start and stop read the end MAC field at send time.
        if (mode == 3) {
            align.setDstMac("000000000000");
        } else if (mode == 4) {
            align.setDstMac(pingTarget.replaceAll(":", ""));
        } else {
            String dmac = endMacEdit.getText().toString().replaceAll(":", "");
            align.setDstMac(dmac);
        }
        // getCycle keeps the value within 100..1000, so it fits in a short.
        align.setCycle((short) getCycle());
        align.setMode((byte) mode);
        align.setRadioMode((byte) radioMode);
        try {
            PingPacket packet = new PingPacket();
            // The destination is host 1 in the current subnet prefix, so a switch made by PingTask
            // retries also redirects these packets.
            InetAddress ip = InetAddress.getByName(subnetPrefix + "1");
            packet.setType(1);
            packet.setAlignData(align);
            packet.setAddress(ip);
            packet.setPort(6610);
            packet.setExiting(cancel);
            // The ping and alignment flows use separate senders and report against their own
            // buttons.
            if (mode == 4) {
                packet.setButton(pingButton);
                pingSender.send(packet);
            } else {
                packet.setButton(alignButton);
                alignSender.send(packet);
            }
        } catch (UnknownHostException e) {
            logger.error("sned message  error");
        }
        // Starting alignment arms the reply timeout and stops queries. Stopping does the reverse
        // and clears the peaks. Modes 3 and 4 leave the timers alone.
        if (mode == 1) {
            startAlignTimer();
            cancelRssiTimer();
            alignButton.setTag("1");
        } else if (mode == 2) {
            startRssiTimer();
            cancelAlignTimer();
            alignButton.setTag("0");
            // Reset the calibration and signal strength .
            moveMarker(localMaxLine, 0);
            moveMarker(endMaxLine, 0);
            localMaxRssi = 0;
            endMaxRssi = 0;
            alignButton.setText(R.string.start_align);
            NetUtils2.showToast(HomeActivity.this,
                    getString(R.string.stop_algin_colon) + subnetPrefix + "1");
        }
    }

    /**
     * The address int holds the first part in its lowest byte. Bytes 01 02 03 04 from low to high
     * print as 1.2.3.4.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    /**
     * Blocks until the external ping ends, so it is only called from PingTask.doInBackground.
     * Returns 0 on success and 1 otherwise.
     */
    private int pingHost(String host) {
        int result = 1;
        int exitValue;
        Process p = null;
        try {
            // Sends three echo requests with an overall deadline of 10 seconds.
            p = Runtime.getRuntime().exec("ping -c 3 -w 10 " + host);
            exitValue = p.waitFor();
            if (exitValue == 0) {
                result = 0;
            } else if (exitValue == 2) {
                result = isHostReachable(host, exitValue);
            }
        } catch (IOException e) {
            logger.error("ping error");
        } catch (InterruptedException ie) {
            logger.error("ping error");
        } finally {
            // The process is destroyed in every case, so no ping process is left running after an
            // interrupt.
            if (p != null) {
                p.destroy();
            }
        }

        return result;
    }

    /**
     * The text shows the signed value, while the bar shows its magnitude. Example: -50 shows
     * "-50", fills 50, and is blue; -70 is red.
     */
    private void updateRssiBar(ProgressBar rssiBar, TextView rssiText, int result) {
        rssiText.setText(String.valueOf(result));
        rssiBar.setProgress(Math.abs(result));
        Resources resource = getResources();
        // Magnitudes 30..65 inclusive are shown blue; weaker or stronger readings are red.
        if (Math.abs(result) >= 30 && Math.abs(result) <= 65) {
            rssiBar.setProgressDrawable(resource.getDrawable(R.drawable.progress_blue));
        } else {
            rssiBar.setProgressDrawable(resource.getDrawable(R.drawable.progress_red));
        }
    }

    /**
     * Returns the alignment controls to idle. It does not cancel timers: the align timer sees the
     * "0" tag on its next run and cancels itself.
     */
    public void resetAlignUi() {
        alignButton.setTag("0");
        alignButton.setClickable(true);
        moveMarker(localMaxLine, 0);
        moveMarker(endMaxLine, 0);
        localMaxRssi = 0;
        endMaxRssi = 0;
        endMacEdit.setEnabled(true);
        // The local MAC field is unlocked only in manual input mode. Otherwise it stays disabled.
        if (inputMode == 1) {
            localMacEdit.setEnabled(true);
        }

        firstRadio.setClickable(true);
        secondRadio.setClickable(true);
        alignButton.setText(R.string.start_align);
        localRssiBar.setProgress(0);
        localRssiText.setText(R.string.zero);
        endRssiBar.setProgress(0);
        endRssiText.setText(R.string.zero);
    }

    /**
     * Read by sendProbe for the packet address and by PingTask to decide the subnet retry step.
     */
    public void setSubnetPrefix(String addr) {
        subnetPrefix = addr;
    }

    /**
     *   Get the subnet prefix of the demo network .
     *
     * @return Ip address prefix .
     */
    public String getSubnetPrefix() {
        return subnetPrefix;
    }

    /**
     * Moves a peak marker along the bar in proportion to |rssi| out of 95, using the local bar
     * width for both markers. Example: width 380 and rssi -50 gives a margin of 200. Zero moves it
     * to the start.
     */
    private void moveMarker(TextView lineText, int rssi) {

        int barWidth = localRssiBar.getWidth();
        // Multiplication comes before division, so integer rounding happens only once.
        int position = barWidth * Math.abs(rssi) / 95;

        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) lineText.getLayoutParams();
        layoutParams.leftMargin = position;

    }

    /**
     *   Ask the user to confirm connecting to a Wifi network .
     */
    public void showConnectDialog(final String ssid, final String addr) {
        // Turns off focus-triggered connections while the dialog is open; both buttons turn them
        // back on.
        focusEnabled = false;
        final View view = LayoutInflater.from(this).inflate(R.layout.wifi_setting_dialog, null);
        wifiDialog = new Dialog(this, R.style.dialog);
        wifiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        wifiDialog.setContentView(view);
        Window window = wifiDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        wifiDialog.setCanceledOnTouchOutside(false);
        wifiDialog.show();

        TextView ssidText = (TextView) wifiDialog.findViewById(R.id.ssid_text);
        Button cancelBtn = (Button) wifiDialog.findViewById(R.id.cancel_btn);
        Button connectBtn = (Button) wifiDialog.findViewById(R.id.connect_btn);
        ssidText.setText(getString(R.string.make_sure_connect) + " " + ssid + "?");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismiss();
                focusEnabled = true;
            }
        });
        connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sets the target and restarts both retry counters and the prefix
                // before the link check or connection.
                targetSsid = ssid;
                loadingDialog.show();
                wifiDialog.dismiss();
                focusEnabled = true;
                hideKeyboard();
                connectAttempt = 1;
                setSubnetPrefix(ConstValue.AP_ADDR_PREFIX);
                setSubnetAttempt(1);
                WifiInfo info = wifiManager.getConnectionInfo();
                connectAttempt = 1;
                // If the phone is already on that network, only the link is checked, with mode 3.
                if (NetUtils2.isConnected(HomeActivity.this) && info != null
                        && NetUtils2.removeQuotes(info.getSSID()).equals(targetSsid)) {

                    new PingTask(NetUtils2.removeQuotes(info.getSSID()),
                            3, null, null, false)
                            .execute();
                } else {
                    // Otherwise the content of the "manage" asset becomes the connection data, and
                    // the picked BSSID is passed along.
                    byte[] byte1 = AssetReader.readAsset(HomeActivity.this, "manage").getBytes();
                    connectAndShow(targetSsid, 3, byte1, addr);
                }

            }
        });
    }

    /**
     *   Apply the selected demo type and connect when the local MAC is not entered by hand .
     *
     * @param inputMode 1 when the local MAC is entered by hand .
     * @param payload   Data passed on to the connection .
     */
    public void onConnectionState(int inputMode, byte[] payload) {
        // The mode is stored first, because validateLocalMac and resetAlignUi read it.
        this.inputMode = inputMode;
        if (this.inputMode == 1) {
            focusEnabled = true;
            // Manual input is unlocked only when alignment is not running, so a running session
            // keeps its MAC fixed.
            if ("0".equals(alignButton.getTag())) {
                localMacEdit.setEnabled(true);
                localMacEdit.setAlpha(1f);
            }

        } else {
            // Non-manual mode: the typed MAC is cleared and locked, alignment is reset, and a
            // connection to the hint SSID starts.
            localMacEdit.setText("");
            focusEnabled = false;
            localMacEdit.clearFocus();
            localMacEdit.setEnabled(false);
            localMacEdit.setAlpha(0.5f);

            String hint = getHintSsid();
            resetAlignUi();
            loadingDialog.show();
            WifiInfo info = wifiManager.getConnectionInfo();
            connectAttempt = 1;
            // When already on the hint network, only the link is checked. Otherwise the connection
            // starts from the default prefix with a fresh subnet count.
            if (NetUtils2.isConnected(HomeActivity.this) && info != null
                    && NetUtils2.removeQuotes(info.getSSID()).equals(hint)) {
                targetSsid = NetUtils2.removeQuotes(info.getSSID());
                new PingTask(NetUtils2.removeQuotes(info.getSSID()),
                        3, null, null, false)
                        .execute();
            } else {
                setSubnetPrefix(ConstValue.AP_ADDR_PREFIX);
                targetSsid = hint;
                setSubnetAttempt(1);
                connectAndShow(targetSsid, 3, payload, null);
            }

        }
    }

    /**
     * Each call counts as one attempt on the current prefix. The status fields are cleared until
     * PingTask confirms the new link.
     */
    public void connectAndShow(String ssid, int mode, byte[] payload, String bssid) {
        // Raised before connecting. Example: after setSubnetAttempt(1), the first call makes it 2,
        // which PingTask compares against its limit.
        subnetAttempt++;
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        targetSsid = ssid;
        wifiStatusView.setBackgroundResource(R.mipmap.net_gray);
        wifiSsidText.setText("");
        wifiIpText.setText("");
        // ConnectManager was created with messageHandler in initState. The connection runs there,
        // not here.
        connectManager.connect(ssid, payload, mode, bssid);
    }

    /**
     * Checks the link only when WifiInfo is available. The aligning flag follows the current state
     * of the align button.
     */
    public void startConnection(String ssid, int mode, String bssid, byte[] payload) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            new PingTask(ssid, mode, payload, bssid, "1".equals(alignButton.getTag()))
                    .execute();
            NetUtils2.showToast(HomeActivity.this,
                    getString(R.string.connected_to) + NetUtils2.removeQuotes(info.getSSID()));
        }
    }

    /**
     *   Hide the soft keyboard .
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when some view has focus and is attached to a window.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     *   Returns 0 when the host is reachable, otherwise the given result .
     */
    public int isHostReachable(String host, int result) {
        try {
            // Waits up to 3000 ms. On failure or error, the result passed in is returned
            // unchanged.
            if (InetAddress.getByName(host).isReachable(3000)) {
                result = 0;
            }
        } catch (IOException e) {
            logger.error("IpReach error");
        }
        return result;
    }

    // Hide the keyboard when touching outside the focused input .
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the first touch of a gesture; InputUtils decides whether the touch fell
        // outside the focused input.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && InputUtils.isShouldHideInput(v, ev)) {

                InputUtils.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registers with AppManager before building the screen, then follows the required order:
     * views, state, pages, listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.home_layout);
        bindViews();
        initState();
        setupPager();
        bindListeners();
    }

    /**
     *   Initialize data .
     */
    @SuppressLint("WifiManagerLeak")
    private void initState() {

        // Determine whether there is back to the parent page .
        Intent intent = getIntent();
        // Read from the launching intent, with 0 when the extra is absent.
        backFlag = intent.getIntExtra("is_back", 0);

        // Created here on the main thread, so every message posted from timers or senders is
        // handled on the main thread.
        messageHandler = new MessageHandler();
        connectDialog = new ConnectDialog(this);
        connectManager = new ConnectManager(this, messageHandler);
        setSubnetPrefix(ConstValue.AP_ADDR_PREFIX);
        prefs = PrefsHelper.getInstance(this.getApplicationContext());

        inputMode = 1;

        // The AP type and hint SSID are reset to their defaults on each creation, so values stored
        // earlier do not survive a new activity instance.
        prefs.putInt(ConstValue.AP_TYPE, ConstValue.DEFAULT_AP_TYPE);
        prefs.putString(ConstValue.HINT_SSID, ConstValue.DEFAULT_HINT_SSID);
        pingResults = new ArrayList<PingResult>(2);
        pingTexts = new ArrayList<String>(2);

        toastHelper = new ToastHelper(this);

        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // Monitor wifi changes .

        wifiReceiver = new WifiReceiver();

        localBroadcast = LocalBroadcastManager.getInstance(this);

        IntentFilter wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiIntentFilter.addAction("ScanState");

        // The receiver is registered with the system for the Wi-Fi actions and again with
        // LocalBroadcastManager for in-app broadcasts. onDestroy unregisters it from both.
        registerReceiver(wifiReceiver, wifiIntentFilter);

        // The local registration is the one that can receive the "ScanState" action sent within
        // the app.
        localBroadcast.registerReceiver(wifiReceiver, wifiIntentFilter);

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // The first timer run is allowed to start a scan at once.
        scanAllowed = true;
        scanTimer = new Timer();
        scanTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread. A new scan starts only after the previous results
                        // arrived, because the receiver sets scanAllowed back to true.
                        if (scanAllowed) {
                            scanAllowed = false;
                            wifiManager.startScan();
                        }
                    }
                });
            }
        };
        // Starts immediately and repeats every 5000 ms until onDestroy cancels it.
        scanTimer.schedule(scanTask, 0, 5 * 1000);
        // Both senders post their results to the same handler.
        pingSender = new MessageSender(messageHandler);
        alignSender = new MessageSender(messageHandler);
    }

    private void bindViews() {
        // Maximum signal markers .
        localMaxLine = (TextView) findViewById(R.id.local_max_line);
        endMaxLine = (TextView) findViewById(R.id.end_max_line);

        titleText = (TextView) findViewById(R.id.title_text);
        radioText = (TextView) findViewById(R.id.radio_text);
        localText = (TextView) findViewById(R.id.local_text);
        endText = (TextView) findViewById(R.id.end_text);

        settingLayout = (FrameLayout) findViewById(R.id.set_layout);
        aboutLayout = (FrameLayout) findViewById(R.id.about_layout);
        localMacEdit = (EditText) findViewById(R.id.local_mac_edit);
        endMacEdit = (EditText) findViewById(R.id.end_mac_edit);

        wifiStatusView = (TextView) findViewById(R.id.wifi_ping_text);
        alignButton = (Button) findViewById(R.id.algin_btn);
        pingButton = (Button) findViewById(R.id.ping_btn);
        wifiSsidText = (TextView) findViewById(R.id.wifi_ssid_text);
        wifiIpText = (TextView) findViewById(R.id.wifi_ip_text);
        localRssiBar = (ProgressBar) findViewById(R.id.local_wifi_rssi_bar);
        localRssiText = (TextView) findViewById(R.id.local_wifi_rssi_text);
        endRssiBar = (ProgressBar) findViewById(R.id.end_wifi_rssi_bar);
        endRssiText = (TextView) findViewById(R.id.end_rssi_text);
        apTab = (TextView) findViewById(R.id.ap_title_text);
        phoneTab = (TextView) findViewById(R.id.phone_title_text);
        pingTab = (TextView) findViewById(R.id.ping_title_text);
        viewPager = (ViewPager) findViewById(R.id.root_view);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        firstRadio = (RadioButton) findViewById(R.id.radio0);
        secondRadio = (RadioButton) findViewById(R.id.radio1);
        backView = (ImageView) findViewById(R.id.back_view);
    }

    private void setupPager() {
        // Keeps the tab highlight in step with the page, whether the user swiped or a tab click
        // changed it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    apTab.setSelected(true);
                    phoneTab.setSelected(false);
                    pingTab.setSelected(false);
                } else if (position == 1) {
                    phoneTab.setSelected(true);
                    apTab.setSelected(false);
                    pingTab.setSelected(false);
                } else {
                    phoneTab.setSelected(false);
                    apTab.setSelected(false);
                    pingTab.setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float position0ffset, int position0ffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter gets the page list before the pages are added; notifyDataSetChanged below
        // makes it pick them up.
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        apTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0, false);
                apTab.setSelected(true);
                phoneTab.setSelected(false);
            }
        });

        phoneTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1, false);
                apTab.setSelected(false);
                phoneTab.setSelected(true);
            }
        });

        pingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2, false);
                apTab.setSelected(false);
                phoneTab.setSelected(false);
                pingTab.setSelected(true);
            }
        });
        // The order must match the tab indexes: 0 AP list, 1 nearby networks, 2 ping log.
        pageViews.add(createApPage());
        pageViews.add(createPhonePage());
        pageViews.add(createPingPage());
        pagerAdapter.notifyDataSetChanged();
        apTab.setSelected(true);
        viewPager.setCurrentItem(0, false);

    }

    private View createPingPage() {
        LinearLayout pingLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.ping_list_page, null, false);
        pingListView = (ListView) pingLayout.findViewById(R.id.ping_listview);
        // pingTexts was created in initState, which is why setupPager runs after it.
        pingAdapter = new PingResultAdapter(pingTexts, this);
        pingListView.setAdapter(pingAdapter);
        return pingLayout;
    }

    private View createPhonePage() {
        LinearLayout phoneLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.phone_list_page, null, false);
        ssidListView = (ListView) phoneLayout.findViewById(R.id.ssid_listview);
        // The list is created here and filled by WifiReceiver from scan results.
        scanResults = new ArrayList<>(2);
        ssidAdapter = new ScanResultAdapter(scanResults, this);
        ssidListView.setAdapter(ssidAdapter);
        ssidListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while alignment runs, so the connection cannot change under an
                // active session.
                if ("1".equals(alignButton.getTag())) {
                    return;
                }
                // Only one confirm dialog is shown at a time.
                if (wifiDialog == null || !wifiDialog.isShowing()) {
                    // Marks the local MAC as no longer needing validation, and clears focus so the
                    // focus listener does not start a second connection.
                    userSelected = true;
                    showConnectDialog(scanResults.get(position).SSID,
                            scanResults.get(position).BSSID);
                    localMacEdit.clearFocus();

                }

            }
        });
        return phoneLayout;
    }

    private View createApPage() {
        LinearLayout apLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.ap_list_page, null, false);
        apListView = (ListView) apLayout.findViewById(R.id.scan_listview);
        apList = new ArrayList<>(2);
        apAdapter = new ApListAdapter(apList, this);
        apListView.setAdapter(apAdapter);
        apListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("1".equals(alignButton.getTag())) {
                    return;
                }
                // A tapped AP fills the end MAC field, which alignment and ping then target. Taps
                // are ignored during alignment.
                String demoMac = apList.get(position).getMac();
                endMacEdit.setText(demoMac);

            }
        });
        return apLayout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both broadcast sources, releases the connection manager and stops
        // scanning.
        unregisterReceiver(wifiReceiver);
        localBroadcast.unregisterReceiver(wifiReceiver);
        connectManager.release();
        scanTimer.cancel();
        // A running alignment gets a stop packet marked as exiting, so the peer is told the
        // session ended.
        if ("1".equals(alignButton.getTag())) {
            sendProbe(2, true);
        }
        cancelRssiTimer();
    }

    @Override
    protected void onPause() {
        // Toasts from MessageHandler are suppressed until onResume sets this back to true.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();

    }

}

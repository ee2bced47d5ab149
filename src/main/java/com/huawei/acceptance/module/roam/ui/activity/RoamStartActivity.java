/*
 * Runs a Wi-Fi roaming test. While the user walks a floor plan and taps points on a RoamCheckView,
 * a Timer pings a configured address every second, and a broadcast receiver watches the connection
 * for access-point changes. Each BSSID change within the starting SSID is stored as a
 * RoamRecordInfo holding band, channel, signal before and after, and the pings lost since the
 * previous roam; the first stored row describes the starting access point. Ping rows reach the UI
 * through pingHandler, and moving to another SSID ends the test through resultHandler. The BSSID
 * stored under "roam_bssid" is the shared reference that recordRoamStart writes and the receiver
 * compares against.
 */
package com.huawei.acceptance.module.roam.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.model.acceptance.Anchor;
import com.huawei.acceptance.model.acceptance.ResultInfo;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.module.roam.service.ClickPointCountListener;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.roam.ui.adapter.RoamRecordAdapter;
import unnamed.TipDialog;
import com.huawei.acceptance.moduleoperation.localap.view.PingWaitingBar;
import com.huawei.acceptance.module.roam.ui.view.RoamCheckView;
import com.huawei.acceptance.util.BandUtil;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import unnamed.SettingsStore;

/**
 * 漫游测试界面
 *
 */
public class RoamStartActivity extends BaseActivity implements View.OnClickListener, ClickPointCountListener {
    /**
     * Upper bound in milliseconds for polling scan results for the new access point's frequency
     * after a roam.
     */
    private static final long TWO_SECOND = 2000L;
    /**
     * Upper bound in milliseconds for polling scan results for the previous access point's RSSI
     * after a roam.
     */
    private static final long THREE_SECOND = 3000L;
    private static final String ERROR = "error";
    private LinearLayout nextLayout;
    private TextView messageView;
    private TextView ssidView;
    private TextView pingView;
    private LinearLayout containerLayout;
    private TextView bssidView;
    private TextView countView;
    private RoamCheckView roamCheckView;
    private WifiManager wifiManager;
    private WifiInfo wifiInfo;
    private Button checkButton;
    private WifiChangeReceiver wifiChangeReceiver;
    private IntentFilter receiverFilter;
    private List<Anchor> anchors;
    private RoamRecordInfoDB recordDb;
    private Timer timer;
    private TimerTask timerTask;
    private PopupWindow popupWindow;
    private Context context;
    private String sourceSsid;
    private long startTime;
    private long endTime;
    private RoamRecordAdapter pingAdapter;
    private View popupView;
    /**
     * Rows shown by pingAdapter. Only pingHandler appends to it, on the UI thread, and
     * restartCheck clears it.
     */
    private List<ResultInfo> pingList = new ArrayList<ResultInfo>(16);
    private ListView pingListView;
    private String pingAddress;// ping地址
    private String packageSize;// ping包大小
    private String pingSpace; // ping 间隔
    /**
     * Pings lost since the last recorded roam. doPing increments it on the timer thread, and the
     * receiver copies it into a record and resets it. Both sides hold the activity's monitor while
     * doing so.
     */
    private int lossCount;
    private String imagePath;
    /**
     * True once the test has been stopped, either by the button or by resultHandler. It enables
     * the record popup and lets the title back button leave without confirmation.
     */
    private boolean checkFinished;// 漫游测试完成
    private String ssid;
    private LinearLayout pingContainer;
    private String packetLoss; // 丢包率
    private String pingResult; // ping结果
    private LinearLayout pingToggleLayout;
    private PingWaitingBar pingWaitingBar;
    /**
     * Only chooses the text colours on a ping-panel tap; the panel's visibility itself is toggled
     * from its current state.
     */
    private boolean pingExpanded = false;
    /**
     * The what code posted to resultHandler to end the test. The handler does not inspect it.
     */
    private final static int RESULT_P = 0;
    /**
     * False while a run is active, so a button press stops it; true after stopping, so the next
     * press calls restartCheck.
     */
    private boolean isChecking; // 是否检测中

    /**
     * Views must be bound before initData and initCheckView use them. The ping timer is started
     * here, while receiver registration waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_roam);
        initViews();
        initData();
        startTimer();
        initCheckView();
    }

    private void initViews() {
        nextLayout = (LinearLayout) findViewById(R.id.roam_layout_next);
        containerLayout = (LinearLayout) findViewById(R.id.roam_layout_container);
        pingToggleLayout = (LinearLayout) findViewById(R.id.roam_layout_ping);
        messageView = (TextView) findViewById(R.id.roam_tv_message);
        ssidView = (TextView) findViewById(R.id.roam_tv_ssid);
        pingView = (TextView) findViewById(R.id.roam_tv_ping);
        bssidView = (TextView) findViewById(R.id.roam_tv_bssid);
        countView = (TextView) findViewById(R.id.roam_count_tv);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_roam_test), this);
        checkButton = (Button) findViewById(R.id.check_status_btn);
        pingContainer = (LinearLayout) findViewById(R.id.view_ping_layout);
        pingWaitingBar = (PingWaitingBar) findViewById(R.id.ping_waiting_bar);
        pingListView = (ListView) findViewById(R.id.ping_view_layout);
        titleBar.setRightText(getString(R.string.acceptance_roam_check_report_title), this);
        checkFinished = false;
    }

    private void initData() {
        isChecking = false;
        lossCount = 0;
        recordDb = new RoamRecordInfoDB(this);
        context = RoamStartActivity.this;
        countView.setText("0");
        pingAdapter = new RoamRecordAdapter(context, pingList);
        pingListView.setAdapter(pingAdapter);
        checkButton.setOnClickListener(this);
        pingToggleLayout.setOnClickListener(this);
    }

    /**
     * Reads the test settings from the launching intent, builds the drawing view over the chosen
     * floor image, and records the starting access point before showing the plan tip.
     */
    private void initCheckView() {
        if (getIntent() != null) {
            pingAddress = getIntent().getStringExtra("ping");
            packageSize = getIntent().getStringExtra("packagesize");
            pingSpace = getIntent().getStringExtra("pingspace");
            imagePath = getIntent().getStringExtra("imagepath");
            ssid = getIntent().getStringExtra("ssid");
        }
        // An empty image path or a null stream from loadImage falls back to the bundled signal
        // background.
        InputStream inputStream = loadImage(imagePath);
        if (null == inputStream) {
            inputStream = getResources().openRawResource(R.mipmap.signal_bg);
        }
        roamCheckView = new RoamCheckView(context, inputStream, imagePath);
        roamCheckView.setIsstartCheck(false);
        roamCheckView.setmClickPointCountListener(this);
        roamCheckView.setIsroam(true);
        ViewGroup.LayoutParams relLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(roamCheckView, relLayoutParams);
        recordRoamStart();
        showTipDialog();
    }

    /**
     * Resets every counter, list and view, then runs the same start sequence as onCreate, followed
     * by startCheck. The button is made unclickable for the duration so a second press cannot
     * interleave.
     */
    private void restartCheck() {
        checkFinished = false;
        checkButton.setClickable(false);
        // Must be cleared before startCheck, because registerWifiReceiver does nothing while
        // isStopped is true.
        isStopped = false;
        isChecking = false;
        lossCount = 0; // 丢包次数置零
        countView.setText("0");
        pingList.clear();
        pingAdapter.setData(pingList);
        pingAdapter.notifyDataSetChanged();
        InputStream inputStream = loadImage(imagePath);
        if (null == inputStream) {
            inputStream = getResources().openRawResource(R.mipmap.signal_bg);
        }
        roamCheckView = new RoamCheckView(context, inputStream, imagePath);
        roamCheckView.setIsstartCheck(false);
        roamCheckView.setmClickPointCountListener(this);
        roamCheckView.setIsroam(true);
        roamCheckView.setRoamState(0);
        // The new view replaces the old one only after the record table, timer and receiver have
        // been restarted, and the container stays hidden during the swap.
        containerLayout.setVisibility(View.GONE);
        recordRoamStart();
        startTimer();
        startCheck();
        checkButton.setClickable(true);
        containerLayout.removeAllViews();
        containerLayout.addView(roamCheckView);
        containerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the baseline row for the current access point. It has zero diff time, zero losses and
     * zero previous signal, and showRecordPopup later treats it as the reference, not as a roam.
     */
    private void recordRoamStart() {
        List<RoamRecordInfo> roamInfo = recordDb.queryAll();
        // Old rows are deleted so that the table holds only this run, with the baseline first.
        if (roamInfo != null && !roamInfo.isEmpty()) {
            recordDb.deleteAll();
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        int freq = 0;
        String fretype = "";
        if (wifiInfo.getBSSID() != null) {
            // The trimmed BSSID saved here is what WifiChangeReceiver compares each new connection
            // against to detect a roam.
            SettingsStore
                    .getInstance(RoamStartActivity.this).putString("roam_bssid", wifiInfo.getBSSID().trim());
            FileLogger.getInstance().log(ERROR, "start bssid === " + wifiInfo.getBSSID().trim());
            ssidView.setText(ssid);
            bssidView.setText(wifiInfo.getBSSID());
            RoamRecordInfo recordInfo = new RoamRecordInfo();
            recordInfo.setBssid(bssid);
            // getBand is fed the frequency found in scan results for this BSSID. Band 2 gives
            // "5G", band 1 gives "2.4G", and any other value keeps the "none" string.
            final int band = WifiUtil.getBand(BandUtil.getFrequency(bssid, getScanResults()));
            fretype = getResources().getString(R.string.acceptance_non);
            if (band == 2) {
                fretype = "5G";
            } else if (band == 1) {
                fretype = "2.4G";
            }
            recordInfo.setNetGeneration(fretype);
            recordInfo.setRadio(String.valueOf(BandUtil
                    .getRssi(bssid, getScanResults())));
            freq = BandUtil
                    .getFrequency(bssid, getScanResults());
            String channel = getResources().getString(R.string.acceptance_non);
            // A frequency of zero or below, such as when the BSSID is missing from the scan
            // results, stores "none" as the route. A positive frequency whose channel comes back
            // as zero or below also keeps "none".
            if (freq <= 0) {
                recordInfo.setRoute(getResources().getString(R.string.acceptance_non));
            } else {
                int channelValue = WifiUtil.getChannel(freq);
                if (channelValue > 0) {
                    channel = String.valueOf(channelValue);
                }
                recordInfo.setRoute(channel);
            }
            // These values are stored for the current access point.
            SettingsStore.getInstance(RoamStartActivity.this).putString("roam_channel", channel);
            SettingsStore.getInstance(RoamStartActivity.this).putString("roam_fre_type", fretype);
            recordInfo.setRoamTime(System.currentTimeMillis());
            recordInfo.setDiffTime(0);
            recordInfo.setLossTime(0);
            recordInfo.setRadioBefor(0);
            // sourceSsid is the network the test belongs to. Roams are recorded only while the
            // current SSID matches it.
            sourceSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            recordDb.insertInfo(recordInfo);
        } else {
            FileLogger.getInstance().log(ERROR, "start bssid is null");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is skipped once the test has been stopped, because unregisterWifiReceiver
        // sets isStopped.
        registerWifiReceiver();
        if (roamCheckView != null) {
            roamCheckView.setStartDrawRoam(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed so that a ping row or stop message posted by
        // another thread does not touch views after destruction.
        super.onDestroy();
        if (wifiChangeReceiver != null) {
            unregisterWifiReceiver();
        }
        if (roamCheckView != null) {
            roamCheckView.recyleBitmapRoamView();
        }
        BandUtil.cancelTimer(timer, timerTask);
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showTipDialog() {
        TipDialog tipDialog = new TipDialog(RoamStartActivity.this, getString(R.string.oldmodule_roam_plan_tip),
            getString(R.string.acceptance_confirm_button));
        tipDialog.setCancelable(false);
        tipDialog.getWindow().getDecorView().setPadding(90, 0, 90, 0);
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The first press after a start stops the test: it unregisters the receiver, sets roam
        // state 2, collapses the ping panel and cancels the timer. Any later press restarts
        // through restartCheck.
        if (id == R.id.check_status_btn) {
            if (!isChecking) {
                isChecking = true;
                if (wifiChangeReceiver != null) {
                    unregisterWifiReceiver();
                }
                roamCheckView.setIsstartCheck(false);
                checkButton.setText(getResources().getString(R.string.acceptance_re_check));
                roamCheckView.setRoamState(2);
                pingExpanded = false;
                if (pingContainer.getVisibility() == View.VISIBLE) {
                    pingContainer.setVisibility(View.GONE);
                }
                BandUtil.cancelTimer(timer, timerTask);
                pingView.setTextColor(getResources().getColor(R.color.black));
                checkFinished = true;
            } else {
                restartCheck();
            }
        } else if (id == R.id.roam_layout_ping) {
            if (pingExpanded) {
                pingExpanded = false;
                if (pingContainer.getVisibility() == View.VISIBLE) {
                    pingContainer.setVisibility(View.GONE);
                } else {
                    pingContainer.setVisibility(View.VISIBLE);
                }
                pingView.setTextColor(getResources().getColor(R.color.black));
                messageView.setTextColor(getResources().getColor(R.color.black));
            } else {
                if (pingContainer.getVisibility() == View.VISIBLE) {
                    pingContainer.setVisibility(View.GONE);
                } else {
                    pingContainer.setVisibility(View.VISIBLE);
                }
                pingExpanded = true;
                pingView.setTextColor(getResources().getColor(R.color.ap_blue));
                messageView.setTextColor(getResources().getColor(R.color.ap_blue));
            }
        } else if (id == R.id.tv_title) {
            // Asks for confirmation only when points were placed and the test has not finished.
            // When leaving directly, the receiver is unregistered first.
            if (roamCheckView != null && !roamCheckView.getRoamSignalLineTest().getAnchorList().isEmpty()
                    && !checkFinished) {
                confirmQuit();
            } else {
                if (wifiChangeReceiver != null) {
                    unregisterWifiReceiver();
                }
                finish();
            }
        } else if (id == R.id.right_text) {
            // The record popup is only offered after the test has finished; before that a toast
            // explains why it is unavailable.
            if (checkFinished) {
                showRecordPopup(); // 显示漫游测试记录
            } else {
                ToastUtil.getInstance()
                        .showToast(context, getResources().getString(R.string.acceptance_roam_check_report_toast));
            }
        }
    }

    /**
     * Returns null for a null or empty path so that callers can substitute the bundled background
     * image.
     */
    private InputStream loadImage(String imagePath) {
        if (NetworkStrings.isNullOrEmpty(imagePath)) {
            return null;
        }
        BitmapUtils creator =
                BitmapUtils.getInstance();
        return creator.bitmapToInputStream(creator.getBitmap(imagePath));
    }

    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                doPing();
            }
        };
        // Fires first after one second and then every second. A Timer runs its tasks on one
        // background thread in sequence, so a slow ping delays the next tick.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Runs on the timer thread. It sends one ping, counts a loss when the reported loss is present
     * and not "0%", parses the reply into a ResultInfo, and hands it to pingHandler for display.
     */
    private void doPing() {
        // Converts the interval from milliseconds to seconds as text. For example, "2000" becomes
        // "2.0" and "500" becomes "0.5".
        String pingCount = String.valueOf(Long.valueOf(pingSpace)
                / MathUtils.intToDouble(1000).doubleValue());
        List<String> loss =
                BandUtil.ping(this, "1", packageSize, pingCount, pingAddress);
        // With two or more elements, the first is the loss percentage and the second is the reply
        // text. With a single element, only the reply text is present and no loss is counted from
        // it.
        if (loss.size() > 1) {
            packetLoss = loss.get(0);
            pingResult = loss.get(1);
        } else {
            packetLoss = null;
            pingResult = loss.get(0);
        }
        ResultInfo info = new ResultInfo();
        boolean lossCounted = false;
        try {
            // Only increments the counter inside the lock; lossCounted stops the catch block below
            // from counting the same tick twice.
            if (!NetworkStrings.isNullOrEmpty(packetLoss) && !"0%".equals(packetLoss)) {
                synchronized (RoamStartActivity.this) {
                    lossCount++;
                }
                lossCounted = true;
            }
            // Fields are cut out by text markers: the address lies between "from" and the first
            // colon, and the TTL lies between "ttl=" and "time=". A missing marker that makes the
            // indices fall out of range throws and lands in the catch.
            info.setPingAddress(pingResult.substring(pingResult.indexOf("from") + 4,
                    pingResult.indexOf(":")));
            info.setPingByte(pingResult.substring(pingResult.indexOf("data.") + 6,
                    pingResult.indexOf("from") - 6));
            info.setPingTime(parsePingTime(pingResult));
            info.setPingTtl(pingResult.substring(pingResult.indexOf("ttl=") + 4,
                    pingResult.indexOf("time=")));
            Message message = new Message();
            message.obj = info;
            pingHandler.sendMessage(message);
        } catch (StringIndexOutOfBoundsException e) {
            // An unparsable reply still adds a row, an empty ResultInfo, and counts as one lost
            // ping, so the list keeps one row per tick.
            ResultInfo errorInfo = new ResultInfo();
            Message message = new Message();
            message.obj = errorInfo;
            pingHandler.sendMessage(message);
            if (!lossCounted) {
                synchronized (RoamStartActivity.this) {
                    lossCount++;
                }
            }
        }
    }

    /**
     * Runs on the main thread. It appends each ResultInfo from doPing, hides the waiting bar after
     * the first row, and scrolls to the newest entry.
     */
    @SuppressLint("HandlerLeak")
    private final Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultInfo info = (ResultInfo) msg.obj;
            pingList.add(info);
            pingAdapter.notifyDataSetChanged();
            pingWaitingBar.setVisibility(View.GONE);
            pingListView.setSelection(pingAdapter.getCount());
        }
    };

    /**
     * Builds a fresh helper on every call, so each call to getScanResults fetches a new result
     * list; the polling loops in the receiver rely on this.
     */
    private List<ScanResult> getScanResults() {
        WifiScanHelper wifiManager = new WifiScanHelper(this);
        return wifiManager.getScanResultList();
    }

    /**
     * 显示漫游测试记录弹框
     *
     * @return PopupWindow
     */
    public PopupWindow showRecordPopup() {
        // Lists the roams of this run. Row 0 is the baseline from recordRoamStart and is passed to
        // the adapter separately from the rest.
        popupView =
                LayoutInflater.from(RoamStartActivity.this).inflate(R.layout.dialog_roam_list, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout rlDissMissView = (RelativeLayout) popupView.findViewById(R.id.rl_dissmiss_view);
        ListView listView = (ListView) popupView.findViewById(R.id.roam_record_list);
        TextView noRecordTv = (TextView) popupView.findViewById(R.id.no_record_tv);
        rlDissMissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        List<RoamRecordInfo> roamInfo = recordDb.queryAll();
        // With zero or one row, only the baseline exists and no roam happened, so the empty-state
        // text is shown instead of the list.
        if (roamInfo.isEmpty() || roamInfo.size() <= 1) {
            listView.setVisibility(View.GONE);
            noRecordTv.setVisibility(View.VISIBLE);
        } else {
            RoamRecordInfo recordInfo = roamInfo.get(0);
            roamInfo.remove(0);
            listView.setVisibility(View.VISIBLE);
            noRecordTv.setVisibility(View.GONE);
            RoamRecordAdapter mRoamAdapter =
                    new RoamRecordAdapter(RoamStartActivity.this, roamInfo, recordInfo);
            listView.setAdapter(mRoamAdapter);

        }
        popupWindow.setOutsideTouchable(true);
        // The height is applied before the window is shown.
        popupWindow.setHeight(500);
        popupWindow.showAtLocation(nextLayout, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * Called by the drawing view after point taps. It returns -1 with fewer than two anchors;
     * otherwise it returns how many records fall strictly between the last two anchors' times.
     */
    @Override
    public int getClickPointCount() {
        int returnTempIdListSize = -1;
        anchors = roamCheckView.getRoamSignalLineTest().getAnchorList();
        int anchorSize = anchors.size();
        if (anchorSize > 1) {
            startTime = anchors.get(anchorSize - 2).getCurrentTime();
            endTime = anchors.get(anchorSize - 1).getCurrentTime();
            List<RoamRecordInfo> currentList = recordDb.queryAll();
            if (currentList == null) {
                currentList = new ArrayList<>(16);
            }
            int allInfoSize = currentList.size();
            ArrayList<Integer> tempIdList = new ArrayList<>(16);
            for (int i = 0; i < allInfoSize; i++) {
                // Collects record indexes, not ids. For example, with anchors at times 1000 and
                // 5000 and records at 900, 3000 and 4000, the indexes are 1 and 2, so the method
                // returns 2.
                if (currentList.get(i).getRoamTime() < endTime && currentList.get(i).getRoamTime() > startTime) {
                    tempIdList.add(i);
                }
            }
            // The view gets the matching indexes and the full list so it can draw the roams
            // between these two points. With none, it is told no roam occurred there.
            if (!tempIdList.isEmpty()) {
                roamCheckView.setIsroam(true);
                roamCheckView.setTempIdList(tempIdList);
                roamCheckView.getmRoamSignalLineTest().setCurrentList(currentList);
            } else {
                roamCheckView.setIsroam(false);
            }
            returnTempIdListSize = tempIdList.size();
        }

        return returnTempIdListSize;
    }

    /**
     * Set by unregisterWifiReceiver and cleared only by restartCheck. While it is true, receiver
     * callbacks are ignored and registration is refused.
     */
    private boolean isStopped = false;

    /**
     * Receives RSSI and Wi-Fi state broadcasts and decides whether the connection roamed, moved to
     * another network, or stayed put.
     */
    private final class WifiChangeReceiver extends BroadcastReceiver {

        private Context context;

        @Override
        public void onReceive(Context context1, Intent intent) {
            context = context1;
            if (!isStopped) {
                updateWifiInfo();
            }
        }

        /**
         * Runs on the main thread inside onReceive. Its polling loops can block there for up to
         * five seconds in total after a roam.
         */
        private void updateWifiInfo() {
            FileLogger.getInstance().log(ERROR, "getWifiInfo .... ");
            // Locks the receiver instance only; lossCount is guarded separately by the activity's
            // monitor further down.
            synchronized (this) {
                wifiManager =
                        (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wifiInfo = wifiManager.getConnectionInfo();

                String bssid = wifiInfo.getBSSID();
                String ssid = wifiInfo.getSSID();
                int freq = 0;
                long diffTime = 0;
                int rssi = 0;
                String fretype = getResources().getString(R.string.acceptance_non);
                String channel = getResources().getString(R.string.acceptance_non);
                // The default is the current BSSID, so if nothing was stored, the comparison below
                // sees no change.
                String beforeBssid = SettingsStore
                        .getInstance(RoamStartActivity.this).getString("roam_bssid",
                        bssid);
                FileLogger.getInstance().log(ERROR,
                        "beforeBssid==" + beforeBssid + "  beforSsid==" + sourceSsid
                                + "  currentBssid==" + bssid + "  currentSsid==" + ssid);
                // Callbacks that arrive while disconnected carry an empty SSID or BSSID, or the
                // all-zero address. They are ignored without updating the stored BSSID.
                if ("00:00:00:00:00:00".equals(bssid) || NetworkStrings.isNullOrEmpty(bssid)
                        || NetworkStrings.isNullOrEmpty(ssid)) {
                    return;
                }
                if (sourceSsid == null) {
                    sourceSsid = ssid;
                }
                // Each pass applies removeQuotes to all four strings, and the loop ends once none
                // of them starts with a quote.
                boolean temp = true;
                //含引号时去掉引号,重新赋值
                while (temp) {
                    if (bssid.startsWith("\"") || ssid.startsWith("\"")
                            || sourceSsid.startsWith("\"") || beforeBssid.startsWith("\"")) {
                        bssid = WifiUtil.removeQuotes(bssid);
                        ssid = WifiUtil.removeQuotes(ssid);
                        beforeBssid = WifiUtil.removeQuotes(beforeBssid);
                        sourceSsid = WifiUtil.removeQuotes(sourceSsid);
                    } else {
                        break;
                    }
                }
                // A BSSID different from the stored one means the device moved to another access
                // point. The new BSSID is stored first, so the next callback compares against it.
                if (!bssid.equals(beforeBssid)) {
                    FileLogger.getInstance()
                            .log(ERROR, "currentBssid != beforeBssid");
                    // 重新赋值
                    String currentSsid = WifiUtil.removeQuotes(ssid);
                    SettingsStore
                            .getInstance(RoamStartActivity.this).putString("roam_bssid", bssid);
                    ssidView.setText(currentSsid);
                    bssidView.setText(bssid);
                    // The same SSID as at the start counts as a roam and produces a record. A
                    // different SSID means the device left the test network.
                    if (sourceSsid.trim().equals(currentSsid.trim())) {
                        FileLogger.getInstance().log(ERROR, "ssid  currentSsid == sourceSsid   sourceSsid:"
                                        + sourceSsid + "  currentSsid:" + currentSsid);
                        // 做频率和rssi的处理
                        boolean isFreq = true;
                        // Re-scans until the new BSSID shows a positive frequency or two seconds
                        // pass. The elapsed time of this poll becomes the record's diff time.
                        long currentFreqTime = System.currentTimeMillis();
                        while (isFreq) {
                            freq = BandUtil.getFrequency(bssid, getScanResults());
                            diffTime = System.currentTimeMillis() - currentFreqTime;
                            if (freq > 0 || diffTime > TWO_SECOND) {
                                isFreq = false;
                            }
                        }
                        if (freq <= 0) {
                            FileLogger.getInstance().log(ERROR, "mFrequency <= 0 ==== " + freq);
                        }
                        // Looks up the previous access point's RSSI. Any negative value counts as
                        // found; otherwise the poll gives up after three seconds and rssi remains
                        // zero or whatever the last scan returned.
                        boolean isRssi = true;
                        long currentFTime = System.currentTimeMillis();
                        while (isRssi) {
                            rssi = BandUtil.getRssi(beforeBssid,
                                    getScanResults());
                            long diff = System.currentTimeMillis() - currentFTime;
                            if (rssi < 0 || diff > THREE_SECOND) {
                                isRssi = false;
                            }
                        }
                        int band = WifiUtil.getBand(freq);
                        RoamRecordInfo recordInfo = new RoamRecordInfo();
                        // The band and channel are derived from the new access point's frequency;
                        // the "none" string they start with is kept when they cannot be derived.
                        if (band == 1) {
                            fretype = "2.4G";
                        } else if (band == 2) {
                            fretype = "5G";
                        }
                        recordInfo.setNetGeneration(fretype);
                        recordInfo.setBssid(bssid);
                        // The radio value is the connected signal from WifiInfo, not a scan
                        // result.
                        recordInfo.setRadio(String.valueOf(wifiInfo.getRssi()));
                        // 通道
                        if (freq > 0) {
                            int channelValue = WifiUtil.getChannel(freq);
                            if (channelValue > 0) {
                                channel = String.valueOf(channelValue);
                            }
                        }
                        recordInfo.setRoute(channel);
                        recordInfo.setRoamTime(System.currentTimeMillis());
                        // Floors the diff time at 5 ms. A poll that succeeded in 2 ms is stored as
                        // 5, and one taking 800 ms is stored as 800.
                        recordInfo.setDiffTime(diffTime > 5 ? diffTime : 5); //最小为5毫秒
                        // Keeps the previous signal below the current one and above -90. With a
                        // current RSSI of -60, a scanned -55 becomes -63, a missing 0 becomes -63,
                        // and -95 becomes -89.
                        if (rssi >= wifiInfo.getRssi()) {
                            rssi = wifiInfo.getRssi() - 3;
                        }
                        recordInfo.setRadioBefor(rssi > -90 ? rssi : -89);
                        // The losses accumulated since the last roam move into this record, and
                        // the counter restarts for the next interval.
                        synchronized (RoamStartActivity.this) {
                            recordInfo.setLossTime(lossCount);
                            lossCount = 0;
                        }
                        recordDb.insertInfo(recordInfo);
                        // Refreshes the roam counter from the table after the insert, so it counts
                        // this record.
                        onBssidChanged(bssid);
                    } else {
                        FileLogger.getInstance().log(ERROR,
                                "ssid  currentSsid != sourceSsid   sourceSsid:" + sourceSsid + "  currentSsid:"
                                        + currentSsid);
                        //当前连接的网络不是之前连接网络
                        //切换成4G
                        ConnectivityManager connectManager = (ConnectivityManager)
                                getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = connectManager
                                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        // When mobile data is up, the display shows "4G" and the test keeps
                        // running. Without mobile data, the move to another SSID ends the test.
                        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                            ssidView.setText("4G");  //SSID
                            bssidView.setText("");   //BSSID
                            return;
                        }
                        resultHandler.sendEmptyMessage(RESULT_P);
                        sourceSsid = currentSsid;
                        ssidView.setText(currentSsid);
                        bssidView.setText(wifiInfo.getBSSID());  //BSSID
                    }
                } else {
                    // The BSSID is unchanged here. The test still ends if the SSID no longer
                    // matches, unless mobile data is carrying the connection.
                    FileLogger.getInstance().log(ERROR,
                            "currentBssid != beforeBssid   currentBssid:" + bssid + "  beforeBssid:" + beforeBssid);
                    //切换成4G
                    ConnectivityManager connectManager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = connectManager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                        ssidView.setText("4G"); //SSID
                        bssidView.setText("");  //BSSID
                        return;
                    }
                    if (!sourceSsid.equals(ssid)) {

                        //说明不连接到之前的网络
                        resultHandler.sendEmptyMessage(RESULT_P);
                        sourceSsid = ssid;
                        ssidView.setText(ssid);
                        bssidView.setText(wifiInfo.getBSSID()); //BSSID
                    }
                }
                // Saved on every pass that gets this far. Outside a recorded roam, both values are
                // still the "none" string.
                SettingsStore
                        .getInstance(RoamStartActivity.this).putString("roam_channel", channel);
                SettingsStore
                        .getInstance(RoamStartActivity.this).putString("roam_fre_type", fretype);
            }
        }
    }

    /**
     * Ends the test on the main thread as the stop button does, and marks it finished so the
     * report can be opened and the next button press restarts.
     */
    @SuppressLint("HandlerLeak")
    private final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (wifiChangeReceiver != null) {
                unregisterWifiReceiver();
            }
            roamCheckView.setIsstartCheck(false);
            checkButton.setText(getResources().getString(R.string.acceptance_re_check));
            roamCheckView.setIsstartCheck(false);
            roamCheckView.setRoamState(2);
            BandUtil.cancelTimer(timer, timerTask);
            isChecking = true;
            checkFinished = true;
        }
    };

    /**
     * 更新BSSID和漫游次数
     *
     * @param currentBssid String
     */
    public void onBssidChanged(String currentBssid) {
        FileLogger.getInstance().log(ERROR, "changeStatus ..... bssid == " + currentBssid);
        if (!isStopped) {
            bssidView.setText(currentBssid);
            List<RoamRecordInfo> roamInfos = recordDb.queryAll();
            // The roam count is the row count minus the baseline. For example, three rows show 2,
            // while a null table or a single row shows 0.
            int temp = 1;
            if (roamInfos != null && roamInfos.size() > 1) {
                temp = roamInfos.size();
            }
            FileLogger.getInstance().log(ERROR, "changeStatus ..... size == " + temp);
            countView.setText(String.valueOf(temp - 1));
        }
    }

    /**
     * Back asks for confirmation whenever points have been placed, even after the test finished;
     * otherwise it leaves at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (roamCheckView != null && !roamCheckView.getRoamSignalLineTest().getAnchorList().isEmpty()) {
                    confirmQuit();
                } else {
                    finish();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only confirming finishes the activity; cancelling leaves everything running.
     */
    private void confirmQuit() {
        new ConfirmDialog(this,
                ResourceUtil.getString(R.string.acceptance_quit_signal_accept, this),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int confirmId) {
                        finish();
                    }

                    @Override
                    public void cancel(int confirmId) {

                    }
                }, 0).show();
    }

    /**
     * Keeps register and unregister paired so the receiver is never registered twice or
     * unregistered when absent.
     */
    private boolean receiverRegistered = false;

    /**
     * Listens for RSSI changes and Wi-Fi state changes, and only accepts broadcasts from senders
     * holding the given permission.
     */
    private synchronized void registerWifiReceiver() {
        if (!isStopped && !receiverRegistered) {
            FileLogger.getInstance().log(ERROR, "registerReceiver....");
            wifiChangeReceiver = new WifiChangeReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            receiverFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiChangeReceiver, receiverFilter, "com.huawei.opertion.permission", null);
            receiverRegistered = true;
        }
    }

    /**
     * Sets isStopped even when nothing is registered, so later onResume calls will not re-register
     * until restartCheck clears it.
     */
    private void unregisterWifiReceiver() {
        isStopped = true;
        if (receiverRegistered) {
            unregisterReceiver(wifiChangeReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * 开始漫游检测，开始绘制
     */
    public void startCheck() {
        // Relies on restartCheck having cleared isStopped beforehand; otherwise
        // registerWifiReceiver does nothing and no roams are recorded.
        checkButton.setText(getResources().getString(R.string.acceptance_acceptancereport_stop));
        registerWifiReceiver();
        roamCheckView.setIsstartCheck(true);
    }

    /**
     * 解析ping的平均时延
     *
     * @param message String
     * @return String
     */
    private String parsePingTime(String message) {
        // Returns the middle of the three slash-separated numbers after "min/avg/max", searching
        // for slashes from offset 15 to skip those in the header. For "min/avg/max/mdev =
        // 1.2/3.4/5.6/0.7 ms", the first slash found is at 22 and the next at 26, giving "3.4".
        int min_avg_max_too_index = message.indexOf("min/avg/max");
        String str_min_avg_max_too = message.substring(min_avg_max_too_index,
                message.indexOf("ms", min_avg_max_too_index));
        int first_xie__index = str_min_avg_max_too.indexOf("/", 15);
        int last_xie_index = str_min_avg_max_too.indexOf("/", first_xie__index + 1);
        return str_min_avg_max_too.substring(first_xie__index + 1, last_xie_index);
    }


}

/*
 * Runs a Wi-Fi roaming test on one SSID. A one-second timer pings a target and adds each reply as
 * a list row, while a broadcast receiver watches RSSI and Wi-Fi state changes to spot a move to a
 * different BSSID. The first connection is stored as a baseline record in RoamRecordInfoDB, and
 * the current BSSID, channel and band are kept in SettingsStore under roam_bssid, roam_channel and
 * roam_fre_type, so each roam is compared with the access point before it. A BSSID change within
 * the same SSID makes recordRoam write a record, add a roam row and show a result dialog that
 * closes after five seconds, while an SSID change ends the test through finishHandler. Rows from
 * the timer thread and from the receiver reach the list only through resultHandler.
 */
package com.huawei.acceptance.module.roam.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.model.acceptance.ResultInfo;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;
import com.huawei.acceptance.module.roam.service.RoamRecordInfoDB;
import com.huawei.acceptance.module.roam.ui.adapter.RoamRecordAdapter;
import com.huawei.acceptance.module.roam.ui.dialog.RoamResultDialog;
import com.huawei.acceptance.util.BandUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import unnamed.SettingsStore;

/**
 * The three Handler fields are anonymous inner classes bound to the main looper, which this
 * annotation keeps lint quiet about; onDestroy drops pending messages on resultHandler and
 * finishHandler.
 */
@SuppressLint("HandlerLeak")
public class RoamStartNoViewActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * SSID the test started on, without quotes; the receiver compares each later SSID with it to
     * tell a roam from a network change. It stays empty until recordInitialRoam sees a BSSID.
     */
    private String sourceSsid = "";
    
    private ListView listView;
    
    private Context context;
    
    private TextView ssidText;
    
    private TextView countText;
    
    private TextView bssidText;
    
    private Button checkButton;
    
    private RoamRecordInfoDB recordDb;
    
    private List<ResultInfo> results;
    
    private RoamResultDialog roamDialog;
    
    /**
     * 是否手动停止测试
     */
    private boolean testFinished = false;
    
    private WifiStateReceiver receiver;
    
    /**
     * Guards unregisterWifiReceiver, because unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    private boolean receiverRegistered = false;
    
    private Timer timer;
    
    private TimerTask timerTask;
    
    private WifiManager wifiManager;
    
    private WifiInfo wifiInfo;
    
    private String ping;
    
    private String packageSize;
    
    private String pingSpace;
    
    private int roamCount;
    
    private RoamRecordAdapter adapter;
    
    private IntentFilter filter;
    
    private String pingData;
    
    private String pingResultInfo;
    
    /**
     * Ticks since the last roam whose loss text was neither empty nor "0%". It is raised on the
     * timer thread, reset after each reported roam under the activity lock, and saved as the roam
     * record's loss count.
     */
    private int lossCount;
    
    /**
     * Last signal seen for the connected BSSID, in dBm; recordRoam clamps it and reports it as the
     * signal before the roam.
     */
    private int lastRssi = -90;
    
    /**
     * 1 while the test runs, 0 once it has been stopped or finished; onClick reads it to choose
     * between stopping and restarting.
     */
    private int testState2 = 0;
    
    private String ssid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_roam_without_view);
        context = this;
        initViews();
        initData();
        testState2 = 1;
        // pollPing reads the ping settings and wifiManager that the next call sets; the one-second
        // first delay in startTimer leaves time for that call to run first.
        startTimer();
        readIntentExtras();
    }
    
    private void initViews() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.ll_title);
        mTitleBar.setTitleWithBack(getString(R.string.acceptance_roam_test), this);
        listView = (ListView) findViewById(R.id.roam_record_list);
        ssidText = (TextView) findViewById(R.id.roam_tv_ssid);
        countText = (TextView) findViewById(R.id.roam_count_tv);
        bssidText = (TextView) findViewById(R.id.roam_tv_bssid);
        checkButton = (Button) findViewById(R.id.check_status_btn);
        checkButton.setOnClickListener(this);
    }
    
    private void initData() {
        lossCount = 0;
        recordDb = new RoamRecordInfoDB(this);
        countText.setText("0");
        results = new ArrayList<ResultInfo>(16);
        adapter = new RoamRecordAdapter(this, results);
        listView.setAdapter(adapter);
    }
    
    /**
     * testFinished is cleared before registerWifiReceiver runs, because that method returns early
     * while it is true; the timer and the baseline are then started again from zero.
     */
    private void restartTest() {
        roamCount = 0;
        messageCount = 0;
        countText.setText("0");
        checkButton.setText(getResources().getString(R.string.acceptance_stop_test));
        testFinished = false;
        results.clear();
        adapter.notifyDataSetChanged();
        registerWifiReceiver();
        startTimer();
        recordInitialRoam();
    }
    
    /**
     * Extras are ping target, packet size, interval and SSID; pollPing divides pingspace by 1000
     * to get the ping deadline, and the SSID read here is replaced by recordInitialRoam when a
     * BSSID is connected.
     */
    private void readIntentExtras() {
        if (this.getIntent() != null) {
            ping = this.getIntent().getStringExtra("ping");
            packageSize = this.getIntent().getStringExtra("packagesize");
            pingSpace = this.getIntent().getStringExtra("pingspace");
            ssid = this.getIntent().getStringExtra("ssid");
        }
        recordInitialRoam();
    }
    
    /**
     * Clears earlier records, then, only when a BSSID is connected, stores a baseline record with
     * band, RSSI and channel, and zero roam time, loss and previous signal. It also saves the
     * 'before' values the first roam will compare against.
     */
    private void recordInitialRoam() {
        if (!recordDb.queryAll().isEmpty()) {
            recordDb.deleteAll();
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        if (wifiInfo.getBSSID() != null) {
            ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            ssidText.setText(ssid);
            bssidText.setText(wifiInfo.getBSSID());
            RoamRecordInfo roamRecord = new RoamRecordInfo();
            // 设置所连接的BSSID
            roamRecord.setBssid(bssid);
            // 设置网络种类
            String netGen = getResources().getString(R.string.acceptance_non);
            // Frequency comes from a fresh scan for this BSSID; band 1 maps to "2.4G", 2 to "5G",
            // and anything else keeps the 'none' string.
            int frequency = BandUtil.getFrequency(bssid, getScanResults());
            int band = WifiUtil.getBand(frequency);
            if (band == 1) {
                netGen = "2.4G";
            } else if (band == 2) {
                netGen = "5G";
            }
            roamRecord.setNetGeneration(netGen);
            // 设置信号强度
            lastRssi = BandUtil.getRssi(bssid, getScanResults());
            roamRecord.setRadio(String.valueOf(lastRssi));
            // 设置信道
            String channels = getResources().getString(R.string.acceptance_non);
            // channels keeps the 'none' string unless both frequency and channel are positive, and
            // setRoute below stores whichever value results.
            if (frequency <= 0) {
                roamRecord.setRoute(getResources().getString(R.string.acceptance_non));
            } else {
                int ch = WifiUtil.getChannel(frequency);
                if (ch > 0) {
                    channels = String.valueOf(ch);
                }
            }
            roamRecord.setRoute(channels);
            // 当前时间戳
            roamRecord.setRoamTime(System.currentTimeMillis());
            // 源SSID
            sourceSsid = WifiUtil.removeQuotes(wifiInfo.getSSID());
            // 漫游时间
            roamRecord.setDiffTime(0);
            // 丢包数量
            roamRecord.setLossTime(0);
            // 之前的信号
            roamRecord.setRadioBefor(0);
            recordDb.insertInfo(roamRecord);
            // These keys describe the last known access point; recordRoam reads them as the
            // 'before' state and then overwrites them after each roam.
            SettingsStore.getInstance(this).putString("roam_bssid",
                    wifiInfo.getBSSID().trim());
            SettingsStore.getInstance(this).putString("roam_channel", channels);
            SettingsStore.getInstance(this).putString("roam_fre_type", netGen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!receiverRegistered) {
            registerWifiReceiver();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Unregisters, cancels the timer and drops queued result and finish messages so they do
        // not run against a destroyed activity.
        super.onDestroy();
        if (receiver != null) {
            unregisterWifiReceiver();
        }
        messageCount = 0;
        BandUtil.cancelTimer(timer, timerTask);
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
        }
        if (finishHandler != null) {
        	finishHandler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * 处理标题返回及停止/重新测试按钮的点击
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_title is the title bar's back view, given this listener in initViews; leaving
            // stops the receiver and the timer first.
            case R.id.tv_title:
                if (receiver != null) {
                    unregisterWifiReceiver();
                }
                messageCount = 0;
                BandUtil.cancelTimer(timer, timerTask);
                finish();
                break;
            case R.id.check_status_btn:
                // 重新测试或停止测试
                if (testState2 == 1) {
                    testState2 = 0;
                    if (receiver != null) {
                        unregisterWifiReceiver();
                    }
                    messageCount = 0;
                    BandUtil.cancelTimer(timer, timerTask);
                    checkButton.setText(getResources().getString(R.string.acceptance_re_check));
                    testFinished = true;
                } else {
                    testState2 = 1;
                    restartTest();
                }
                break;
        }
    }
    
    /**
     * 注册广播
     */
    private synchronized void registerWifiReceiver() {
        // Once the test has stopped or finished, onResume does not attach the receiver again.
        if (testFinished) {
            return;
        }
        FileLogger.getInstance().log("error", "registerReceiver....");
        receiver = new WifiStateReceiver();
        filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Only senders holding the named permission can deliver broadcasts to this receiver.
        registerReceiver(receiver, filter,
                "com.huawei.opertion.permission", null);
        receiverRegistered = true;
    }
    
    /**
     * 注销广播
     */
    private void unregisterWifiReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
            receiver = null;
        }
    }
    
    /**
     * 定时ping
     */
    private void startTimer() {
        // A fresh Timer on each call, so the old one must already be cancelled; onClick and
        // finishHandler both cancel it before restartTest can be reached. pollPing then runs on
        // the timer's thread every second, starting one second from now.
        timer = new Timer();
        timerTask = new TimerTask() {
            
            @Override
            public void run() {
                pollPing();
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }
    
    /**
     * Runs on the timer thread: refreshes lastRssi, sends one ping and parses the reply into a
     * ResultInfo for resultHandler. If parsing throws StringIndexOutOfBoundsException, an empty
     * non-roam row is posted, so every tick adds one row.
     */
    private void pollPing() {
        wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            lastRssi = BandUtil.getRssi(WifiUtil.removeQuotes(wifiInfo.getBSSID()), getScanResults());
        }
        // Converts the interval to seconds as a double; for example, "2000" becomes "2.0".
        String deadLine =
                String.valueOf(Long.valueOf(pingSpace).longValue()
                        / MathUtils.intToDouble(1000).doubleValue());
        List<String> pingList = BandUtil.ping(this,
                "1", packageSize,
                deadLine,
                ping);
        // With two entries, the first is the loss text and the second is the ping output; with
        // one, there is only output, so no loss is counted.
        if (pingList.size() > 1) {
            pingData = pingList.get(0);
            pingResultInfo = pingList.get(1);
        } else {
        	pingData = null;
        	pingResultInfo = pingList.get(0);
        }
        ResultInfo resultInfo = new ResultInfo();
        try {
            resultInfo.setRoam(false);
            // Any loss text other than "0%", such as "100%", counts this tick as a loss.
            if (! NetworkStrings.isNullOrEmpty(pingData) && ! "0%".equals(pingData)) {
                synchronized (this) {
                    lossCount++;
                }
            }
            resultInfo.setPingAddress(pingResultInfo.substring(pingResultInfo.indexOf("from") + 4,
                    pingResultInfo.indexOf(":")));
            resultInfo.setPingByte(pingResultInfo.substring(pingResultInfo.indexOf("data.") + 6,
                    pingResultInfo.indexOf("from") - 6));
            resultInfo.setPingTime(parseAvgPing(pingResultInfo));
            // With the same reply, TTL is the text between "ttl=" and "time=", which is "64 " with
            // its trailing space.
            resultInfo.setPingTtl(pingResultInfo.substring(pingResultInfo.indexOf("ttl=") + 4,
                    pingResultInfo.indexOf("time=")));
            Message msg0 = new Message();
            msg0.obj = resultInfo;
            resultHandler.sendMessage(msg0);
            
        } catch (StringIndexOutOfBoundsException e) {
            ResultInfo ri = new ResultInfo();
            ri.setRoam(false);
            Message msg0 = new Message();
            msg0.obj = ri;
            resultHandler.sendMessage(msg0);
        }
    }
    
    /**
     * Rows added since the last reset; its parity picks the row background and is zeroed on stop,
     * finish and restart.
     */
    private int messageCount = 0;
    
    /**
     * Created on the main thread, so rows from the timer thread and from recordRoam touch results
     * and the adapter only there. Odd counts get #F6F6F6 and even counts #F2F3F5, so the first row
     * is #F6F6F6.
     */
    private final Handler resultHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            messageCount++;
            ResultInfo resultInfo = (ResultInfo) msg.obj;
            if (messageCount % 2 == 0) {
                // 设置背景色
                resultInfo.setShowBackgroundColor(Color.parseColor("#F2F3F5"));
            } else {
                resultInfo.setShowBackgroundColor(Color.parseColor("#F6F6F6"));
            }
            results.add(resultInfo);
            adapter.notifyDataSetChanged();
            // Scrolls to the newest row after each addition.
            listView.setSelection(adapter.getCount());
        }
    };
    
    /**
     * 获取扫描结果
     */
    private List<ScanResult> getScanResults() {
        return new WifiScanHelper(this).getScanResultList();
    }
    
    /**
     * 显示当前连接信息及漫游次数
     */
    private void showCurrentInfo(String ssid, String bssid) {
        FileLogger.getInstance().log("error","shouCurrentInfo ssid==" + ssid + "  bssid==" + bssid);
        ssidText.setText(ssid);
        bssidText.setText(bssid);
        List<RoamRecordInfo> roamList = recordDb.queryAll();
        if (roamList != null && roamList.size() > 1) {
            FileLogger.getInstance().log("error",
                    "shouCurrentInfo roamList.size()==" + roamList.size());
            countText.setText(String.valueOf(roamCount));
        }
    }
    
    /**
     * 记录漫游数据
     */
    private void recordRoam() {
        // Called by the receiver when the SSID is unchanged and the BSSID differs from roam_bssid;
        // it records the new access point and reports it against the saved one.
        WifiInfo wifi = wifiManager.getConnectionInfo();
        // The previous BSSID must be read before roam_bssid is overwritten a few lines down; the
        // current BSSID is the fallback.
        String beforeBssid = SettingsStore.getInstance(context).getString("roam_bssid",
                wifi.getBSSID().trim());
        String beforeType =
                SettingsStore.getInstance(context).getString("roam_fre_type",
                        getResources().getString(R.string.acceptance_non));
        String beforeChannel =
                SettingsStore.getInstance(context).getString("roam_channel",
                        getResources().getString(R.string.acceptance_non));
        String bssid = wifi.getBSSID();
        String ssid = WifiUtil.removeQuotes(wifi.getSSID());
        bssid = WifiUtil.removeQuotes(bssid);
        // 记录相关信息
        roamCount++;
        FileLogger.getInstance().log("error", "roamCount==" + roamCount);
        SettingsStore.getInstance(context).putString("roam_bssid", bssid);
        boolean isDiff = true;
        long startTime = System.currentTimeMillis();
        long diff = 0;
        int mFrequency = 0;
        // 最多等待3秒，直到扫描结果中出现新BSSID的频率
        while (isDiff) {
            mFrequency = BandUtil.getFrequency(bssid, getScanResults());
            long midTime = System.currentTimeMillis();
            diff = midTime - startTime;
            if (mFrequency > 0 || diff > 3000) {
                isDiff = false;
            }
        }
        
        // Sets a floor of 5 ms on the roam time, so a measured 2 ms is stored as 5.
        if (!(diff > 5)) {
            diff = 5;
        }
        FileLogger.getInstance().log("error", "mFrequency==" + mFrequency);
        int band = WifiUtil.getBand(mFrequency);
        RoamRecordInfo roamRecord = new RoamRecordInfo();
        String type = getResources().getString(R.string.acceptance_non);
        if (band == 1) {
            type = "2.4G";
        } else if (band == 2) {
            type = "5G";
        }
        // 设置网络种类
        roamRecord.setNetGeneration(type);
        // 设置所连接的BSSID
        roamRecord.setBssid(bssid);
        // 设置信号强度
        roamRecord.setRadio(String.valueOf(wifi.getRssi()));
        String channel = getResources().getString(R.string.acceptance_non);
        if (mFrequency <= 0) {
            roamRecord.setRoute(getResources().getString(R.string.acceptance_non));
        } else {
            int ch = WifiUtil.getChannel(mFrequency);
            if (ch > 0) {
                channel = String.valueOf(ch);
            }
            // 设置信道
            roamRecord.setRoute(channel);
        }
        // 设置时间戳
        roamRecord.setRoamTime(System.currentTimeMillis());
        // 设置丢包数量
        roamRecord.setLossTime(lossCount);
        // 设置漫游时长
        roamRecord.setDiffTime(diff);
        // 设置漫游前的信号
        if (lastRssi >= wifi.getRssi()) {
            lastRssi = wifi.getRssi() - 3;
        }
        if (lastRssi <= -90) {
            lastRssi = -89;
        }
        roamRecord.setRadioBefor(lastRssi);
        FileLogger.getInstance().log("error", "diff==" + diff);
        recordDb.insertInfo(roamRecord);
        
        // Saves the new channel and band as the 'before' values for the next roam.
        SettingsStore.getInstance(context).putString("roam_channel", channel);
        SettingsStore.getInstance(context).putString("roam_fre_type", type);
        
        List<RoamRecordInfo> roamList = recordDb.queryAll();
        // A roam row is built only when a baseline exists beside this record; if recordInitialRoam
        // saw no BSSID, the first roam is stored but not shown.
        if (roamList != null && roamList.size() > 1) {
            FileLogger.getInstance().log("error",
                    "roamList.size() ==" + roamList.size());
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.setRoam(true);
            // 设置漫游次数
            resultInfo.setRoamCount(roamList.size() - 1);
            // 设置漫游前BSSID
            resultInfo.setBssidBefore(beforeBssid);
            // 设置漫游前频段
            if (getResources().getString(R.string.acceptance_non).equals(beforeType)) {
                int hz = WifiUtil.getBand(BandUtil.getFrequency(beforeBssid, getScanResults()));
                if (hz == 1) {
                    resultInfo.setNetGenerationBefore("2.4G");
                } else if (hz == 2) {
                    resultInfo.setNetGenerationBefore("5G");
                } else {
                    resultInfo.setNetGenerationBefore(getResources().getString(R.string.acceptance_non));
                }

            } else {
                resultInfo.setNetGenerationBefore(beforeType);
            }
            // 设置漫游前信道
            if (getResources().getString(R.string.acceptance_non).equals(beforeChannel)) {
                int beforeFrequency = BandUtil.getFrequency(beforeBssid, getScanResults());
                if (beforeFrequency <= 0) {
                    resultInfo.setRouteBefore(getResources().getString(R.string.acceptance_non));
                } else {
                    int ch = WifiUtil.getChannel(beforeFrequency);
                    if (ch > 0) {
                        resultInfo.setRouteBefore(String.valueOf(ch));
                    } else {
                        resultInfo.setRouteBefore(getResources().getString(R.string.acceptance_non));
                    }
                }
            } else {
                resultInfo.setRouteBefore(beforeChannel);
            }
            // 设置漫游前信号强度
            resultInfo.setRadioBefore(String.valueOf(lastRssi));
            // 设置漫游后BSSID
            resultInfo.setBssidAfter(bssid);
            // 设置漫游后的频段
            if (band == 1) {
                resultInfo.setNetGenerationAfter("2.4G");
            } else if (band == 2) {
                resultInfo.setNetGenerationAfter("5G");
            } else {
                resultInfo.setNetGenerationAfter(getResources().getString(R.string.acceptance_non));
            }
            resultInfo.setRouteAfter(roamRecord.getRoute());
            resultInfo.setRadioAfter(roamRecord.getRadio());
            resultInfo.setLossTime(roamRecord.getLossTime());
            resultInfo.setRoamTime(roamRecord.getDiffTime());
            Message msg = new Message();
            msg.obj = resultInfo;
            resultHandler.sendMessage(msg);
            showCurrentInfo(ssid, bssid);
            // Loss is reported once per roam and then counted again from zero.
            synchronized (this) {
                lossCount = 0;
            }
            // 显示漫游弹框
            if (roamDialog != null) {
                roamDialog.dismiss();
            }
            roamDialog = new RoamResultDialog(this, resultInfo);
            roamDialog.setCancelable(false);
            roamDialog.getWindow().getDecorView().setPadding(90, -20, 90, 0);
            roamDialog.show();
            // The task posts a delayed message to dismissHandler, which closes whichever dialog
            // roamDialog holds five seconds later.
            DismissTask dismissTask = new DismissTask();
            new Thread(dismissTask).start();
            
        }
    }
    
    private final Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (roamDialog != null) {
                roamDialog.dismiss();
            }
        }
    };
    /**
     * Ends the test when the SSID changes: stops receiver and timer, shows the finished label, and
     * sets state so the next button press restarts.
     */
    private final Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (receiver != null) {
                unregisterWifiReceiver();
            }
            messageCount = 0;
            BandUtil.cancelTimer(timer, timerTask);
            checkButton.setText(RoamStartNoViewActivity.this.
            		getResources().getString(R.string.acceptance_finish_test));
            testFinished = true;
            testState2 = 0;
        }
    };
    
    /**
     * 显示结果5秒的任务
     * 
     */
    private class DismissTask implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            // Posts what=1 with a 5000 ms delay; dismissHandler does not check what.
            dismissHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }
    
    /**
     * 接收WIFI状态变化
     * 
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        
        /**
         * Context from the latest broadcast, used to fetch the WifiManager; that replaces the
         * activity's wifiManager field, which pollPing also reads.
         */
        private Context context;
        
        @Override
        public void onReceive(Context ctx, Intent intent) {
            FileLogger.getInstance().log("error", "intent action ==" + intent.getAction());
            context = ctx;
            updateWifiState();
            
        }
        
        /**
         * Checks run in order: no connection info, then mobile data, then an empty or all-zero
         * BSSID or an empty SSID, and only then compares SSID and BSSID to choose between finish,
         * no change and roam.
         */
        private void updateWifiState() {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo =
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null) {
                    if (netInfo.isConnectedOrConnecting()) {
                        ssidText.setText("4G");
                        bssidText.setText("");
                    }
                }
            } else {
                String bssid = info.getBSSID();
                String ssid = WifiUtil.removeQuotes(info.getSSID());
                String bssid1 = WifiUtil.removeQuotes(bssid);
                FileLogger.getInstance().log("error", "currentSsid==" + ssid + "   currentBssid==" + bssid1);
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Mobile data that is connected or connecting takes priority and shows "4G" with
                // no BSSID.
                if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                    ssidText.setText("4G");
                    bssidText.setText("");
                } else if ("00:00:00:00:00:00".equals(bssid1)
                        || NetworkStrings.isNullOrEmpty(ssid)
                        || NetworkStrings.isNullOrEmpty(bssid1)) {
                    showCurrentInfo("", "");
                } else {
                    boolean isSplit = true;
                    // Strips quotes from both SSIDs until neither starts with a quote mark, so the
                    // equality checks below compare bare names.
                    while (isSplit) {
                        if (sourceSsid.startsWith("\"")
                                || ssid.startsWith("\"")) {
                            sourceSsid = WifiUtil.removeQuotes(sourceSsid);
                            ssid = WifiUtil.removeQuotes(ssid);
                        } else {
                            isSplit = false;
                        }
                    }
                    // SSID变化则结束测试；SSID相同而BSSID变化则记录漫游数据
                    if (!NetworkStrings.isNullOrEmpty(ssid) && !sourceSsid.equals(ssid)) {
                        finishHandler.sendEmptyMessage(0);
                        showCurrentInfo(ssid, bssid1);
                    } else {
                    	// Falls back to the current BSSID, so with nothing saved the event counts
                    	// as no change rather than a roam.
                    	String beforeBssid =
                                SettingsStore.getInstance(RoamStartNoViewActivity.this.context).getString("roam_bssid",
                                        info.getBSSID().trim());
                        FileLogger.getInstance().log("error",
                                "sourceSsid==" + sourceSsid + "   beforeBssid==" + beforeBssid);
                        if (sourceSsid.equals(ssid)
                                && beforeBssid.equals(bssid1)) {
                            showCurrentInfo(ssid, bssid1);
                        } else if (sourceSsid.equals(ssid)
                                && ! beforeBssid.equals(bssid1)) {
                            recordRoam();
                        }
                    }
                }
                
            }
        }
        
    }
    
    // 从ping统计行 min/avg/max 中取出平均时延
    private String parseAvgPing(String pingResult) {
        // For "rtt min/avg/max/mdev = 1.234/2.345/3.456/0.5 ms", the slice runs up to "ms". The
        // first slash at or after index 15 sits at 24 and the next at 30, giving "2.345". Without
        // "min/avg/max", start is -1 and substring throws StringIndexOutOfBoundsException, which
        // pollPing catches.
        int start = pingResult.indexOf("min/avg/max");
        String pingstr = pingResult.substring(start, pingResult.indexOf("ms", start));
        int sst = pingstr.indexOf("/", 15);
        int end = pingstr.indexOf("/", sst + 1);
        return pingstr.substring(sst + 1, end);
        
    }
}

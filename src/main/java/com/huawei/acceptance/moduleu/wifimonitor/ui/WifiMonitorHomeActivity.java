/*
 * Shows the current Wi-Fi connection details, the last stored monitoring score and a grid of
 * entries that open other test screens. onCreate builds the views, registers a receiver for
 * connectivity, RSSI and Wi-Fi state broadcasts, and then does a first refresh. refreshWifiState
 * decides between the details panel and the connect prompt, and it also re-arms a 5-second
 * message, so broadcasts and the timer both run through the same path. Details arrive
 * asynchronously from WifiInfoHelper and are applied through the handler. onDestroy unregisters
 * the receiver and drops pending messages, which ends the refresh loop. Clicks are routed by view
 * id, and some entries are gated by a stored module key.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveTitleActivity;
import com.huawei.acceptance.module.highspeed.activity.HighSpeedTestActivity;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamNewActivity;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.SearchApAndBluetoothActivity;
import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.modulewifitool.module.searchterminal.SearchTerminalActivity;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.PingActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.TraceRouteActivity;
import com.huawei.acceptance.modulewifitool.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.home.activity.WholeQuickActivity;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorHistoryListActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorSettingsActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorTestActivity;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.view.ModuleTipDialog;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.WifiInfoHelper;

/**
 * WIFI监控，入口界面
 */
public class WifiMonitorHomeActivity extends BaseActivity implements Handler.Callback, View.OnClickListener{
    //UI
    private TitleBar titleBar;
    /**
     * Shown in place of scoreLayout whenever refreshWifiState finds no usable Wi-Fi connection.
     */
    private RelativeLayout connectWifiLayout; //未连接WIFI布局
    private TextView connectWifiText; //连接WIFI
    private LinearLayout scoreLayout; //评分根布局
    private TextView scoreText; //测试评分
    private TextView timeText; //测试时间
    private TextView testButton; //测试按钮
    private MarqueeTextView ssidText; //SSID
    private MarqueeTextView bssidText; //BSSID
    private MarqueeTextView macText; //MAC
    private MarqueeTextView factoryText; //厂商
    private TextView signalText; //信号强度
    private TextView ipText; //IP
    private TextView dnsText; //DNS
    private TextView gatewayText; //网关
    private TextView channelText; //信道
    private TextView speedText; //协商速率
    private TextView bandWidthText; //频宽
    private ScrollView scrollView; //整个滑动View

    //场景入口布局
    private RelativeLayout findApLayout;
    private RelativeLayout interferenceLayout;
    private RelativeLayout speedTestLayout;
    private RelativeLayout terminalLayout;
    private LinearLayout pingLayout;
    private LinearLayout roamingLayout;
    private LinearLayout tracertLayout;
    private LinearLayout antennasLayout;
    private RelativeLayout multiPointLayout;
    private RelativeLayout walkingLayout;

    //工具类
    private Context context;
    /**
     * Serves two purposes: message 1 drives the periodic refresh back into handleMessage, and
     * posted runnables move receiver and WifiInfoHelper callbacks onto this handler's thread
     * before they touch views.
     */
    private Handler handler;
    private WifiChangeBroadcastReceiver wifiReceiver;
    /**
     * Holds the select_scene, IsFirstWifiTest, WifiMonitorScore and WifiMonitorTime values read by
     * this screen, and the MODULE_KEY read in onClick.
     */
    private SharedPreferencesUtil prefs;
    /**
     * The factory text last written by showWifiInfo, used to skip rewriting an unchanged value; it
     * is set to null for a null bean, so the next real value always counts as a change.
     */
    private String lastFactory = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("sym","wifi体检");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_home_activity);
        context = this;
        // The Handler(Callback) constructor binds to the calling thread's looper, which in
        // onCreate is the main thread, so every runnable posted to it may update views.
        handler = new Handler(this);
        prefs = SharedPreferencesUtil.getInstance(context);
        // Views must exist before refreshWifiState runs, because both of its branches write to
        // them.
        initViews();
        // The receiver is registered before the first refresh, so state changes that happen after
        // that first check still trigger another refresh.
        initWifiReceiver();
        refreshWifiState();
    }

    /**
     * 初始化View
     */
    private void initViews(){
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_wifi_monitor_network_monitoring),this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd,this);
        titleBar.setSecondIcon(R.mipmap.history_newucd,this);

        connectWifiLayout = (RelativeLayout) findViewById(R.id.rl_connect_wifi);
        connectWifiText = (TextView) findViewById(R.id.tv_connect_wifi);
        connectWifiText.setOnClickListener(this);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
        scoreText = (TextView) findViewById(R.id.tv_test_score);
        timeText = (TextView) findViewById(R.id.tv_test_time);
        ssidText = (MarqueeTextView) findViewById(R.id.tv_ssid);
        ssidText.setOnClickListener(this);
        testButton = (TextView) findViewById(R.id.tv_test_button);
        testButton.setOnClickListener(this);
        signalText = (TextView) findViewById(R.id.tv_signal_strength);
        channelText = (TextView) findViewById(R.id.tv_channel);
        ipText = (TextView) findViewById(R.id.tv_ip);
        gatewayText = (TextView) findViewById(R.id.tv_gateway);
        bssidText = (MarqueeTextView) findViewById(R.id.tv_bssid);
        speedText = (TextView) findViewById(R.id.tv_negotiation_speed);
        bandWidthText = (TextView) findViewById(R.id.tv_band_width);
        macText = (MarqueeTextView) findViewById(R.id.tv_mac);
        dnsText = (TextView) findViewById(R.id.tv_dns);
        factoryText = (MarqueeTextView) findViewById(R.id.tv_factory);
        scrollView = (ScrollView) findViewById(R.id.sv_entrance);

        //场景入口
        findApLayout = (RelativeLayout) findViewById(R.id.rl_find_ap);
        findApLayout.setOnClickListener(this);
        interferenceLayout = (RelativeLayout) findViewById(R.id.rl_see_interference);
        interferenceLayout.setOnClickListener(this);
        speedTestLayout = (RelativeLayout) findViewById(R.id.rl_speed_test);
        speedTestLayout.setOnClickListener(this);
        terminalLayout = (RelativeLayout) findViewById(R.id.rl_search_terminal);
        terminalLayout.setOnClickListener(this);
        multiPointLayout = (RelativeLayout) findViewById(R.id.rl_mul_point_test);
        multiPointLayout.setOnClickListener(this);
        walkingLayout = (RelativeLayout) findViewById(R.id.rl_walking_test);
        walkingLayout.setOnClickListener(this);
        pingLayout = (LinearLayout) findViewById(R.id.ll_ping);
        pingLayout.setOnClickListener(this);
        roamingLayout = (LinearLayout) findViewById(R.id.ll_roaming);
        roamingLayout.setOnClickListener(this);
        tracertLayout = (LinearLayout) findViewById(R.id.ll_tracert);
        tracertLayout.setOnClickListener(this);
        antennasLayout = (LinearLayout) findViewById(R.id.ll_antennas_direct);
        antennasLayout.setOnClickListener(this);
    }

    /**
     * 初始化Wifi状态更改监听器
     */
    private void initWifiReceiver(){
        //注册广播
        IntentFilter filter = new IntentFilter();
        wifiReceiver = new WifiChangeBroadcastReceiver();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Passing a broadcast permission means only senders that hold that permission are
        // delivered to this receiver.
        registerReceiver(wifiReceiver,filter,"com.huawei.opertion.permission",null);
        wifiReceiver.setListener(new WifiChangeBroadcastReceiver.ChangeListener() {
            @Override
            public void onIntent(Intent intent) {
                // The refresh is posted rather than called directly, so it runs on the handler's
                // thread in order with the timer messages.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshWifiState();
                    }
                });
            }
        });
    }

    /**
     * 释放Wifi状态更改监听器
     */
    private void releaseWifiReceiver(){
        // The null check plus clearing the field make repeated calls harmless; the receiver is
        // unregistered at most once.
        if(wifiReceiver != null){
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback and message with a null token stops the 5-second loop and
        // discards any pending posted view updates after destroy.
        releaseWifiReceiver();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1, the delayed refresh, is handled; returning false lets the Handler fall
        // through to its own default handleMessage.
        if(msg.what == 1){
            refreshWifiState();
        }
        return false;
    }

    /**
     * 刷新WIFI状态，每5秒重复一次
     */
    private void refreshWifiState(){
        // Removing before re-sending keeps at most one pending refresh, so a broadcast that
        // arrives mid-cycle restarts the 5-second countdown instead of adding a second timer
        // chain.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,5000L);
        // The application context is used for WifiManager; if it is unavailable, only the prompt
        // is shown.
        WifiManager scanner = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(scanner == null){
            showConnectPrompt();
            return;
        }
        WifiInfo wifiInfo = scanner.getConnectionInfo();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnected = networkInfo.isConnectedOrConnecting();
        // With select_scene equal to 1, details are loaded even when Wi-Fi is not connected;
        // otherwise a connected or connecting Wi-Fi network plus non-null connection info is
        // required.
        if(prefs.getInt("select_scene", 0) == 1){
            loadWifiInfo();
        }else if (isWifiConnected && wifiInfo != null) {
            loadWifiInfo();
        } else {
            // The score panel is hidden, but the scroll view stays visible, so the scene entries
            // remain usable without a connection.
            showConnectPrompt();
        }
    }

    /**
     * 显示未连接WIFI界面
     */
    private void showConnectPrompt(){
        connectWifiLayout.setVisibility(View.VISIBLE);
        scoreLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载WIFI信息
     */
    private void loadWifiInfo(){
        WifiInfoHelper getter = new WifiInfoHelper();
        // The callback is not assumed to arrive on the main thread, so its body is posted to the
        // handler before it touches any views.
        getter.requestWifiInfo(context, new WifiInfoHelper.WifiInfoCallback() {
            @Override
            public void onWifiInfo(final WifiInfoBean info) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WifiManager wifiScanner = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Panels are switched only when WifiManager is still available at callback
                        // time; otherwise the previous view state is left unchanged.
                        if(wifiScanner != null){
                            connectWifiLayout.setVisibility(View.GONE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            showWifiInfo(info);
                            // The score area is redrawn on every refresh, so a score saved by a
                            // test screen appears within one cycle or on the next broadcast.
                            updateScoreText();
                        }
                    }
                });

            }
        });
    }


    /**
     * 更新评分、评分时间和测试按钮
     */
    private void updateScoreText(){
        /**尚未进行过监控测试时显示默认内容 */
        if(prefs.getBoolean("IsFirstWifiTest", true)){
            // IsFirstWifiTest defaults to true, so a device with no stored flag shows these
            // placeholder values.
            scoreText.setText("--");
            timeText.setText(context.getResources().getString(R.string.acceptance_wifi_monitor_no_test_toast));
            testButton.setText(context.getResources().getString(R.string.acceptance_acceptancereport_start));
        }else{
            int score = prefs.getInt("WifiMonitorScore", 0);
            // Negative scores show "--" and values above 100 are capped; for example, -1 shows
            // "--", 87 shows "87" and 120 shows "100".
            if(score < 0){
                scoreText.setText("--");
            }else{
                if(score <= 100){

                }else{
                    score =100;
                }
                scoreText.setText(String.valueOf(score));
            }
            // The stored time string is shown exactly as saved, and it is empty when no value has
            // been saved.
            timeText.setText(prefs.getString("WifiMonitorTime", ""));
            testButton.setText(context.getResources().getString(R.string.acceptance_wifi_monitor_test_again));
        }
    }

    /**
     * 显示当前WIFI信息
     */
    private void showWifiInfo(WifiInfoBean bean) {
        // A null bean fills every field with "N/A" and clears lastFactory.
        if(bean == null){
            lastFactory = null;
            ssidText.setText("N/A");
            factoryText.setText("N/A");
            signalText.setText("N/A");
            channelText.setText("N/A");
            ipText.setText("N/A");
            gatewayText.setText("N/A");
            bssidText.setText("N/A");
            speedText.setText("N/A");
            bandWidthText.setText("N/A");
            macText.setText("N/A");
            dnsText.setText("N/A");
            return;
        }
        //SSID
        ssidText.setText(bean.getSsid());
        //厂商变化时才更新
        if(!bean.getFactory().equals(lastFactory)){
            factoryText.setText(bean.getFactory());
        }
        // The value is updated after the comparison, so the next refresh compares against the
        // factory text just shown.
        lastFactory = bean.getFactory();
        //信号强度
        signalText.setText(bean.getSignal() + "dBm");
        // 信道
        channelText.setText("CH " + bean.getChannel());
        //IP
        ipText.setText(bean.getIp());
        //网关
        gatewayText.setText(bean.getGateway());
        //BSSID
        bssidText.setText(bean.getBssid());
        //速率
        speedText.setText(bean.getNegotiationSpeed() + "Mbps");
        //频宽
        int mBandwidth = bean.getBandWidth();
        // A bandwidth of 0 is shown as a failure; for example, 40 shows "40MHz" and 0 shows
        // "Fail".
        bandWidthText.setText(mBandwidth == 0 ? "Fail" : mBandwidth +"MHz");
        //MAC
        macText.setText(bean.getMac().toLowerCase());
        //DNS
        dnsText.setText(bean.getDns());
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before the view id is examined, so this guard covers
        // every entry, including the title bar icons.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();

        Log.e("lq","!CommonUtil.isWifiConnected(context) --- " + !NetworkUtil.isWifiConnected(context));
        // Read once per click, but only the test button branch uses it.
        int selectScene = prefs.getInt("select_scene", 0);
        if(id == R.id.tv_title){
            onBackPressed();
        }else if(id == R.id.iv_second){ //历史记录
            openActivity(WifiMonitorHistoryListActivity.class);
        }else if(id == R.id.iv_first){ //设置
            Intent intent = new Intent(this, WifiMonitorSettingsActivity.class);
            intent.putExtra("isQuick",false);
            intent.putExtra("isAdd", false);
            startActivity(intent);
        }else if(id == R.id.tv_test_button){ //测试按钮
            // Scene 1 opens the high-speed test; otherwise the monitoring test opens unless the
            // module key blocks it.
            if(selectScene == 1){
                openActivity(HighSpeedTestActivity.class);
            }else{
                String moduleKey = SharedPreferencesUtil.getInstance(context).getString("MODULE_KEY","");
                // The test opens when MODULE_KEY is empty or does not contain "101"; for example,
                // a key "" opens it, while a key containing "101" shows ModuleTipDialog instead.
                if(!NetworkStrings.isNotEmpty(moduleKey) || !moduleKey.contains("101")){
                    Intent intent = new Intent(this, WifiMonitorTestActivity.class);
                    intent.putExtra("IsDefault",false);
                    startActivity(intent);
                }else{
                    new ModuleTipDialog(context).show();
                }
            }
        }else  if(id == R.id.tv_connect_wifi || id == R.id.tv_ssid){
            Log.e("lq","R.id.tv_connect_wifi  .... ");
            // The connect prompt text and the SSID text both lead to the system Wi-Fi settings.
            NetworkUtil.openWifiSettings(context);
        }else if(id == R.id.rl_find_ap){ //查找AP和蓝牙
            Log.e("lq","R.id.rl_find_ap  .... ");
            openActivity(SearchApAndBluetoothActivity.class);
        } else if(id == R.id.rl_see_interference){ //查看干扰
            Log.e("lq","R.id.rl_see_interference  .... ");
            openActivity(SeeInterferenceActivity.class);
        }else if(id == R.id.rl_speed_test){ //测速
            openActivity(SpeedTestActivity.class);
        }else if(id == R.id.rl_search_terminal){ //搜索终端
            // This entry goes through openSearchTerminal, which applies a time throttle and a
            // Wi-Fi check before opening the screen.
            openSearchTerminal();
        }else if(id == R.id.rl_mul_point_test){
            openActivity(WholeQuickActivity.class);
        }else if(id == R.id.rl_walking_test){
            String moduleKey = SharedPreferencesUtil.getInstance(context).getString("MODULE_KEY","");
            // This follows the same gating rule as the test button, but with "106": an empty key
            // or a key without "106" opens the drive test.
            if(!NetworkStrings.isNotEmpty(moduleKey) || !moduleKey.contains("106")){
                openActivity(DriveTitleActivity.class);
            }else{
                new ModuleTipDialog(context).show();
            }
        }else if(id == R.id.ll_ping){
            openActivity(PingActivity.class);
        }else if(id ==  R.id.ll_roaming){
            String moduleKey = SharedPreferencesUtil.getInstance(context).getString("MODULE_KEY","");
            // This follows the same gating rule, with "105" deciding between the roaming screen
            // and ModuleTipDialog.
            if(!NetworkStrings.isNotEmpty(moduleKey) || !moduleKey.contains("105")){
                openActivity(RoamNewActivity.class);
            }else{
                new ModuleTipDialog(context).show();
            }
        }else if(id == R.id.ll_tracert){
            openActivity(TraceRouteActivity.class);
        }else if(id == R.id.ll_antennas_direct){
            Intent intent = new Intent();
            // The target is named by package and class strings, not by a class reference, so it is
            // resolved only when the activity starts.
            ComponentName cn = new ComponentName("com.huawei.acceptance", "com.huawei.wlansurvey.activity.HomeActivity");
            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    /**
     * Starts the given activity with no extras.
     */
    private void openActivity(Class cls){
        Intent intent = new Intent(this,cls);
        startActivity(intent);
    }



    /**
     * Throttles the terminal search. Timestamps in yyyyMMddHHmmss form are parsed as dates,
     * so their difference is in seconds.
     */
    private void openSearchTerminal() {
        Date mDate = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateOpera = df.format(mDate);
        // The last accepted time is kept in the SessionManager singleton rather than in a field of
        // this activity, so it persists beyond a single instance of this screen.
        String mDate1 = SessionManager.getInstance().getSearchTerminalTime();

        if (mDate1 == null) { //第一次
            SessionManager.getInstance().setSearchTerminalTime(dateOpera);
        } else { //非第一次
            // Both stamps are parsed back with the same pattern; for example, a stored stamp
            // ending 120000 and a current stamp ending 120003 give (3000 ms) / 1000 = 3, which is
            // rejected, while 120004 gives 4 and is accepted.
            long result = (df.parse(dateOpera, new ParsePosition(0)).getTime()
                    - df.parse(mDate1, new ParsePosition(0)).getTime()) / 1000;
            // Differences below 4 seconds are rejected. A rejected attempt does not update the
            // stored time.
            if (result < 4) {
                ToastUtil2.getInstance().showToast(context, R.string.acceptance_frequent_operation);
                return;
            } else { //可以查询
                SessionManager.getInstance().setSearchTerminalTime(dateOpera);
            }
        }

        // An accepted attempt has already stored its time before this check, so with Wi-Fi
        // disconnected the throttle restarts but nothing opens.
        if (!WifiUtil.isWifiConnected(context)) {
            return;
        }
        openActivity(SearchTerminalActivity.class);
    }
}

/*
 * Runs a repeated ping against one address and lists each reply, followed by a summary. A start
 * from the default-site shortcut, the gateway shortcut, the start button or a returned custom
 * command sets pingAddress and calls pingAction(false). That greys the shortcuts and starts a
 * one-second Timer. Each tick runs pingDo on the timer thread, which parses one ping line into a
 * ResultInfo and posts it to pingHandler. The handler updates the counters and the min, max and
 * total times, and calls pingAction(true) once the count loaded in onStart is reached. stopPing
 * then appends the summary and cancels the timer, and canShow gates both posting and handling.
 */
package com.huawei.acceptance.module.pingandtracert.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.model.acceptance.ResultInfo;
import unnamed.LogcatAdapter;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.InputMethodUtil;
import unnamed.LanguageUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.PingSettingActivity;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.ConmmandActivity;
import unnamed.SettingsStore;

/**
 * Holds the state of one ping run: canClick is true while idle, canShow is true only between
 * pintTest and stopPing, and the counters below are reset by pintTest and read by stopPing.
 */
@SuppressLint("HandlerLeak")
public class PingNewActivity extends BaseActivity implements View.OnClickListener {

    // 传给自定义命令页面的ping类型
    private static final int PINGTYPE = 1;

    // 返回键，标题栏名称
    private TextView backButton, titleText;

    // ping输入框editText，清除按钮
    private EditText pingInput;

    private Button deleteButton;

    // 开始ping按钮
    private Button confirmButton;

    // 端点ping列表，自定义命令列表百度,网关
    private TextView baiduText;

    private TextView gatewayText;

    private TextView customConmmandText;

    private ListView lvIpRecord;

    private LogcatAdapter mAdapter;


    // ping的某一个点数据
    private List<String> dataLists = new ArrayList<String>(16);

    /**
     * Copy of dataLists that is handed to the adapter; showAdapter refills it on each change, so
     * the adapter is only ever given showList.
     */
    private List<String> showList = new ArrayList<String>(16);

    /**
     * True while no run is active; it decides whether the start button starts or stops a run and
     * whether settings can be opened.
     */
    private boolean canClick = true;

    /**
     * Last result the handler took; pintTest resets it to null, so stopPing writes a summary only
     * when at least one message reached the handler in this run.
     */
    private ResultInfo info;

    /**
     * The min and max start at opposite extremes so the first successful time replaces both; they
     * are printed only when a reply succeeded, so these start values never appear in the summary.
     */
    private int pingMinTime = Integer.MAX_VALUE;

    private int pingMaxTime = Integer.MIN_VALUE;

    // ping 网络地址
    private String pingAddress = "";

    // 默认的网址
    private String defaultWebSite = "";

    // 发送的ping包大小（byte）
    private int packageSize;

    // 发送的ping包数量（个）
    private int pingTestTime;

    // ping的数据结果
    private String pingString;

    // 记录ping的数量
    private int pingNum;
    // 记录ping失败的数量
    private int pingFailNum;

    // 成功ping的总耗时（毫秒）
    private int pingTime;

    private Timer mTimer;

    private TimerTask mTask;

    /**
     * Set true by pintTest and false by stopPing; pingDo and the handler both check it, so a tick
     * that overlaps a stop is discarded.
     */
    private boolean canShow;

    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that creates the
     * activity, where the view updates in handleMessage can run; messages arrive from the Timer
     * thread in pingDo.
     */
    private Handler pingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After a stop, late messages are ignored so the counters and list stay as the summary
            // reported them.
            if (!canShow) {
                return;
            }
            info = (ResultInfo) msg.obj;
            ++pingNum;
            // pingDo's catch path sends a ResultInfo whose address and byte fields were never set;
            // that case counts as a lost packet and prints a numbered error line.
            if (info.getPingByte() == null && info.getPingAddress() == null) {
                ++pingFailNum;
                dataLists.add(String.valueOf(pingNum) + "."
                    + getResources().getString(R.string.acceptance_ping_error_ssid));
            } else {
                // Builds a numbered line from resource texts, the address, the byte count and,
                // further down, the time and TTL; the parsed byte value is shown minus 8, so 64
                // appears as 56.
                String infoStr =
                    String.valueOf(pingNum)
                        + "."
                        + String.format(PingNewActivity.this.getResources().getString(
                                R.string.acceptance_repeat_roam), info.getPingAddress())
                        + PingNewActivity.this.getResources().getString(
                                R.string.acceptance_newline)
                        + PingNewActivity.this.getResources().getString(
                                R.string.acceptance_byte_roam)
                        + String.valueOf(Integer.parseInt(info.getPingByte().trim()) - 8) + ","
                        + PingNewActivity.this.getResources().getString(R.string.acceptance_tm_roam);
                // A time that fails to parse is logged and counted as 0 ms, so the reply still
                // counts as a success and adds 0 to the total.
                int time = 0;
                try {
                    time = MathUtils.floatToInt(Float.parseFloat(info.getPingTime().trim()));
                } catch (NumberFormatException ex) {
                    FileLogger.getInstance().log("debug", "NumberFormatException");
                }
                infoStr =
                    infoStr
                        + String.valueOf(time)
                        + PingNewActivity.this.getResources().getString(
                                R.string.acceptance_tm_point_roam)
                        + PingNewActivity.this.getResources().getString(R.string.acceptance_ttl_roam)
                        + info.getPingTtl();
                dataLists.add(infoStr);
                // Only successful times are summed; stopPing divides this total by the success
                // count, e.g. 25+27+26 over 3 replies gives 26.
                pingTime += time;
                if (time > pingMaxTime) {
                    pingMaxTime = time;
                }
                if (time < pingMinTime) {
                    pingMinTime = time;
                }
            }
            showAdapter();
            // Stops the run automatically once the configured count is reached; with the default
            // 1000, the 1000th handled message stops it and appends the summary.
            if (pingNum >= pingTestTime) {
                pingAction(true);
            }
        }
    };

    /**
     * Refreshes the list from dataLists: the first call creates the adapter on showList, and later
     * calls push the data and scroll to the last row so the newest line stays visible.
     */
    private void showAdapter() {
        if (dataLists == null) {
            dataLists = new ArrayList<>(16);
        }
        showList.clear();
        showList.addAll(dataLists);
        if (mAdapter == null) {
            mAdapter = new LogcatAdapter(this, showList);
            lvIpRecord.setAdapter(mAdapter);
        } else {
            mAdapter.setData(showList);
            mAdapter.notifyDataSetChanged();
            lvIpRecord.setSelection(mAdapter.getCount());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ping);
        findView();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reads the run settings on every start, so values saved on the settings screen apply when the
     * user returns; the defaults are 32 bytes and 1000 pings, and the store name and keys,
     * including the spelling "szie", match the settings screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SettingsStore spUtil =
            new SettingsStore(this, "acceptance_share_pre");
        packageSize = spUtil.getInt("ping_test_package_szie", 32);
        pingTestTime = spUtil.getInt("ping_test_time", 1000);
    }

    private void findView() {
        backButton = (TextView) findViewById(R.id.tv_title_bar_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        pingInput = (EditText) findViewById(R.id.ping_ip);
        deleteButton = (Button) findViewById(R.id.delete_btn);

        titleText.setText(R.string.acceptance_ping_title);
        deleteButton.setVisibility(View.GONE);
        ImageView ivSetting = (ImageView)findViewById(R.id.iv_settings);
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.bt_ipstart);

        baiduText = (TextView) findViewById(R.id.baidu_text);
        gatewayText = (TextView) findViewById(R.id.gateway_text);
        customConmmandText = (TextView) findViewById(R.id.customconmmand_text);
        lvIpRecord = (ListView) findViewById(R.id.lv_ip_record);

        // Picks the shortcut label and the host that a shortcut click pings by whether the UI
        // language is Chinese.
        if (LanguageUtil.getInstance().isChinese(this)) {
            baiduText.setText(getResources().getString(R.string.acceptance_baidu_netaddress));
            defaultWebSite = "www.baidu.com";
        } else {
            baiduText.setText(getResources().getString(R.string.acceptance_map_google));
            defaultWebSite = "www.google.com";
        }
    }

    /**
     * Single switch between running and idle: true restores the shortcuts and stops the run (with
     * a summary if a reply arrived), and false greys them and starts a new run; the flag is stored
     * first so onClick sees the new state.
     */
    private void pingAction(boolean canClick) {
        this.canClick = canClick;
        // 点击后变灰色
        changeStatus(this.canClick);
        if (this.canClick) {
            // 可以点的时候
            stopPing();
        } else {
            // 不可以点的时候
            pintTest();
        }
    }

    /**
     * Clears the counters, the last result and the list before starting, so a run never mixes with
     * the previous run's stats; the first tick fires after one second and then every second.
     */
    private void pintTest() {

        pingNum = 0;
        pingFailNum = 0;
        pingMaxTime = Integer.MIN_VALUE;
        pingMinTime = Integer.MAX_VALUE;
        pingTime = 0;
        info = null;
        dataLists.clear();
        showAdapter();
        // canShow must be true before the timer starts, or the first tick would be dropped.
        canShow = true;
        // A new Timer is made for each run, because a cancelled java.util.Timer cannot be
        // scheduled again.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                pingDo();
            }
        };
        mTimer.schedule(mTask, 1000, 1000);
    }

    /**
     * Runs on the Timer thread, so the blocking PingUtil call does not hold up the UI; it touches
     * no views and passes each result to pingHandler.
     */
    private void pingDo() {
        // ping段解析数据
        List<String> list =
                PingUtil.ping("1", String.valueOf(packageSize),
                        "0.5", pingAddress);

        // ping的结果
        if (list.size() > 1) {
            // When more than one line is returned, the second is parsed as the reply; otherwise
            // the only line is used.
            pingString = list.get(1);
        } else {
            pingString = list.get(0);
        }
        final ResultInfo resultInfo = new ResultInfo();
        try {
            resultInfo.setRoam(false);
            // Each field is cut out between fixed markers: the address between "from" and ":", the
            // bytes around "data." and "from", the time between "time=" and "ms", and the TTL
            // between "ttl=" and "time=", so the TTL keeps any space before "time=".
            resultInfo.setPingAddress(pingString.substring(pingString.indexOf("from") + 4, pingString.indexOf(":")));
            resultInfo.setPingByte(pingString.substring(pingString.indexOf("data.") + 6, pingString.indexOf("from") - 6));
            resultInfo.setPingTime(pingString.substring(pingString.indexOf("time=") + 5, pingString.indexOf("ms")));
            resultInfo.setPingTtl(pingString.substring(pingString.indexOf("ttl=") + 4, pingString.indexOf("time=")));
            Message message = new Message();
            message.obj = resultInfo;
            // stopPing clears canShow; a tick already past this check when the user stops is
            // dropped by the handler, so nothing comes after the summary.
            if (canShow) {
                pingHandler.sendMessage(message);
            }
        } catch (final StringIndexOutOfBoundsException e) {
            // A line whose markers give out-of-range bounds lands here and is reported as a failed
            // ping through an empty ResultInfo.
            final ResultInfo mInfo = new ResultInfo();
            mInfo.setRoam(false);
            Message message = new Message();
            message.obj = mInfo;
            if (canShow) {
                pingHandler.sendMessage(message);
            }
        }
    }

    // 按了停止ping按钮后的动作
    private void stopPing() {
        // Reports sent, received and lost counts with an integer loss percent, e.g. 3 lost of 10
        // gives 30 and 1 of 3 gives 33.
        if (info != null) {
            StringBuffer resultBuffer = new StringBuffer();
            /**
             * ping 结果：
             *      <地址>ping 统计信息：
             *      发送 = 10，接收 = 10，丢失 = 0 (0% 丢失)，
             *      往返行程的估计时间(以毫秒为单位)：
             *          最短 = 25ms，最长 = 27ms，平均 = 25ms
             */
            String ipAddress = info.getPingAddress();
            // Falls back to the address that was typed or picked when the last result had none, as
            // after a failed ping.
            if (NetworkStrings.isNullOrEmpty(ipAddress)) {
                ipAddress = pingAddress;
            }
            resultBuffer.append(String.format(getResources().getString(R.string.acceptance_ping_result_from),
                    ipAddress));
            resultBuffer.append(getResources().getString(R.string.acceptance_newline));
            resultBuffer.append(" ");
            resultBuffer.append(" ");
            // The guard keeps a stop with no counted pings from dividing by zero.
            int lose = pingNum > 0 ? pingFailNum * 100 / pingNum : 0;
            resultBuffer.append(String.format(getResources().getString(R.string.acceptance_ping_result_time_num),
                    pingNum, pingNum - pingFailNum, pingFailNum, lose));
            resultBuffer.append(getResources().getString(R.string.acceptance_ping_result_lose_end));
            // Round-trip times are added only when a reply succeeded, which also keeps the divisor
            // pingNum - pingFailNum above zero; the average uses integer division, e.g. 76 ms over
            // 3 replies prints 25.
            if (pingFailNum < pingNum) {
                resultBuffer.append(getResources().getString(R.string.acceptance_newline));
                resultBuffer.append(getResources().getString(R.string.acceptance_ping_result_time_title));
                resultBuffer.append(getResources().getString(R.string.acceptance_newline));
                resultBuffer.append(" ");
                resultBuffer.append(" ");
                resultBuffer.append(String.format(getResources().getString(R.string.acceptance_ping_result_time),
                        pingMinTime, pingMaxTime, pingTime / (pingNum - pingFailNum)));
            }
            resultBuffer.append(getResources().getString(R.string.acceptance_newline));
            dataLists.add(resultBuffer.toString());
            showAdapter();
        }
        // 即使还没有收到结果也要停止定时ping
        canShow = false;
        // Cancels the timer, its task and any queued handler messages even when no result came in,
        // so a stop before the first tick still ends the run.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * true gives the idle look, with blue clickable shortcuts and the start label; false greys the
     * shortcuts, makes them unclickable and relabels the button to stop. The confirm button stays
     * clickable either way, so it can stop a run.
     */
    private void changeStatus(boolean canClick) {
        if (canClick) {
            baiduText.setTextColor(ResourceUtil.getColor(R.color.word_blue, this));
            gatewayText.setTextColor(ResourceUtil.getColor(R.color.word_blue, this));
            customConmmandText.setTextColor(ResourceUtil.getColor(R.color.word_blue, this));
            confirmButton.setText(getResources().getString(R.string.acceptance_setting_ping));
        } else {
            baiduText.setTextColor(ResourceUtil.getColor(R.color.word_gray, this));
            gatewayText.setTextColor(ResourceUtil.getColor(R.color.word_gray, this));
            customConmmandText.setTextColor(ResourceUtil.getColor(R.color.word_gray, this));
            confirmButton.setText(getResources().getString(R.string.acceptance_ping_stop));
        }
        baiduText.setClickable(canClick);
        gatewayText.setClickable(canClick);
        customConmmandText.setClickable(canClick);
    }

    private void initListener() {

        pingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence string, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable string) {
                // ping输入框（pingInput）内容改变
                String inputText = pingInput.getText().toString().trim();
                if (!NetworkStrings.isNullOrEmpty(inputText)) {
                    deleteButton.setVisibility(View.VISIBLE);

                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }
        });

        baiduText.setOnClickListener(this);
        gatewayText.setOnClickListener(this);
        customConmmandText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Returns the Wi-Fi DHCP gateway as dotted text, or an empty string when there is no DHCP info
     * or the gateway is 0; onClick treats empty as "no gateway" and shows a toast.
     */
    public String getGateWay() {
        WifiManager wifiService = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        if(dhcpInfo == null){
            return "";
        }
        return dhcpInfo.gateway == 0 ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running timer so ticks stop posting once the activity is gone.
        stopPing();
        if (pingHandler != null){
            pingHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_bar_back) {
            // 返回
            onBackPressed();
        } else if (id == R.id.baidu_text) {
            // 百度网址
            pingInput.setText(defaultWebSite);
            pingAddress = defaultWebSite;
            pingAction(false);
        } else if (id == R.id.bt_ipstart) {
            // ping
            if(canClick) {
                pingAddress = pingInput.getText().toString().trim();
                if (NetworkStrings.isNullOrEmpty(pingAddress)) {
                    ToastUtil.getInstance().show(PingNewActivity.this,
                            R.string.acceptance_port_ip_not_null);
                } else {
                    pingAction(false);
                }
            } else {
                pingAction(true);
            }
        } else if (id == R.id.delete_btn) {
            // 删除按钮
            pingInput.setText("");
            pingInput.setError(null);
        } else if (id == R.id.gateway_text) {
            // 网关
            String gateway = getGateWay();
            if(NetworkStrings.isNullOrEmpty(gateway)){
                ToastUtil.getInstance().show(PingNewActivity.this,
                        R.string.acceptance_gateway_null);
            } else {
                pingInput.setText(gateway);
                pingAddress = gateway;
                pingAction(false);
            }
        } else if (id == R.id.customconmmand_text) {
            // 自定义命令
            Intent intent = new Intent(this, ConmmandActivity.class);
            // PINGTYPE is passed as the "type" extra, and request code 1003 is matched in
            // onActivityResult.
            intent.putExtra("type", PINGTYPE);
            startActivityForResult(intent, 1003);
        } else if (id == R.id.iv_settings) {
            // Settings open only while idle; during a run a toast is shown instead.
            if (canClick) {
                Intent settngIntent = new Intent(this, PingSettingActivity.class);
                startActivity(settngIntent);
            } else {
                ToastUtil.getInstance().showText(PingNewActivity.this,
                        getResources().getString(R.string.acceptance_ping_setting_toast));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the input and address with the returned command, and starts a run only when the
        // command is non-empty and no run is active.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            String conmmand = data.getExtras().getString("conmmand");
            pingInput.setText(conmmand);
            pingAddress = conmmand;
            if(!NetworkStrings.isNullOrEmpty(conmmand) && canClick) {
                pingAction(false);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down outside the focused view the soft keyboard is hidden; the event is
        // always passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && InputMethodUtil.isTouchOutside(v, event)) {
                InputMethodUtil.hideKeyboard(this,v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }
}

/*
 * Scans nearby Wi-Fi every five seconds and shows the results per band as tabs in a ViewPager:
 * list fragments when seeInterference is true, chart fragments when it is false. ScanTask runs on
 * UiHandler, clears and rebuilds the shared collections (bandSignals, ssidSignalMap,
 * selectedSsids, saSsidCounts, mBands), then sends REFRASH_RECOMMAND so the handler redraws the
 * tabs and the two SSID buttons. Within a scan, detectBandType must run before collectSsidNames
 * and groupSignalsBySsid because isInBand reads bandType, and groupSignalsBySsid must run before
 * buildSsidList, which reads ssidSignalMap. Toggling the mode relaunches this activity with "tag",
 * "isSeeInter" and "groupPosition" extras, which readIntentExtras and the first successful scan
 * read back.
 */
package com.huawei.acceptance.module.seeinterference.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.SsidCount;
import com.huawei.acceptance.module.searchap.ui.view.HelpDialog;
import com.huawei.acceptance.module.seeinterference.ui.fragment.SignalChartFragment;
import com.huawei.acceptance.module.seeinterference.ui.fragment.SignalListFragment;
import com.huawei.acceptance.module.seeinterference.ui.view.MoreMenu;
import com.huawei.acceptance.module.seeinterference.ui.view.RecommendDialog;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.resource.ResourceUtil;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.wifiutil.LocationUtils;
import com.huawei.wlanapp.util.wifiutil.Signal;
import com.huawei.wlanapp.util.wifiutil.WifiScanner;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 同频干扰与邻频干扰 Activity
 *
 */
public class SeeInterferenceActivity extends BaseActivity {

    // 所有选中的ssid 需按BSSID_COUNT排序
    private List<SsidCount> selectedSsids = new ArrayList<SsidCount>(16);

    //  tab标题列表
    private List<String> tabTitles = new ArrayList<>(16);

    // 选项卡间分割线x坐标
    private int indicatorX = 0;

    // 当前一Tab下信号列表fragment
    private SignalListFragment currentFragment;

    // 0:2.4G 1:5G_st 2:5G_nd 3:5G_rd
    private int bandType = -1;

    // ssid列表按钮
    private RelativeLayout ssid1Layout, ssid2Layout;

    // 刷新数据界面
    private TextView ssid1Text, ssid2Text, recommendText;

    /**
     * Show the BSSID count of the first and second entries of selectedSsids; updateSsidButtons
     * writes them after each refresh.
     */
    private TextView count1Text, count2Text;

    /**
     * Created lazily by updatePages on the first refresh, so it is null until a scan has produced
     * results; every other user checks for null first.
     */
    private TabPagerAdapter pagerAdapter;

    // 底层波段列表
    private SparseArray<List<Signal>> bandSignals = new SparseArray<>(16);

    // key为ssid，value为该SSID在当前波段的信号列表
    private Map<String, List<Signal>> ssidSignalMap = new HashMap<>(16);

    // 所有的SSID列表
    private List<String> allSsids = new ArrayList<>(16);

    // 当前Tab下的SSID列表，已按BSSID数量排序
    private List<String> bandSsids = new ArrayList<>(16);

    //  用于判断当前刷新时是否第一次拿到扫描结果，因为以后每次刷新后需维持列表按钮已选中项，第一次刷新的时候全要选中
    private boolean firstLoad = true;

    /**
     * Scan entry whose BSSID equals the BSSID of the current connection. detectBandType assigns it
     * only when a match is found, so it keeps the last match otherwise.
     */
    private Signal connectedSignal;

    /**
     * Replaced by a new WifiScanner on every ScanTask run; detectBandType reads the connection
     * info from it, so it must not run before ScanTask has set it.
     */
    private WifiScanner wifiHelper;

    // 选项卡下导航条
    private RadioGroup navGroup;

    // 选项卡间分割线
    private ImageView navIndicator;

    // 各波段的信号列表Fragment
    private SignalListFragment listFragment24;

    /**
     * List fragments for bands 1 to 3, created once in buildBandTabs.
     */
    private SignalListFragment listFragment5St;

    private SignalListFragment listFragment5Nd;

    private SignalListFragment listFragment5Rd;

    // 各波段的信号图表Fragment
    private SignalChartFragment chartFragment24;

    private SignalChartFragment chartFragment5St;

    private SignalChartFragment chartFragment5Nd;

    private SignalChartFragment chartFragment5Rd;

    /**
     * Collects the list fragments in the order they are created, which is band order 0 to 3.
     */
    private List<SignalListFragment> tabFragments = new ArrayList<>(16);

    /**
     * Indexed by band number (0 to 3), not by page position, because buildBandTabs always creates
     * all four bands. getItem and onPageSelected therefore index it with a value taken from
     * mBands.
     */
    private List<SignalListFragment> tabFragments1 = new ArrayList<>(16);

    /**
     * Collects the chart fragments in creation order, which is band order 0 to 3.
     */
    private List<SignalChartFragment> tabFragments2 = new ArrayList<>(16);

    /**
     * Chart fragments indexed by band number in the same way as tabFragments1; used when
     * seeInterference is false.
     */
    private List<SignalChartFragment> tabFragments3 = new ArrayList<>(16);


    // 当前page页码
    private int currentPageIndex = 0;

    /**
     * initTitleBar first sets this from the title bar, then initViews replaces it with the
     * iv_second view, so the toggle listener and icon in initViews go to iv_second.
     */
    private ImageView switchIcon;

    /**
     * Shown by showPermissionDialog and hidden again by showContent once a scan returns results.
     */
    private TextView tipText;

    /**
     * Receives selectedSsids after every selection change or refresh, so its items follow the same
     * order as the two SSID buttons.
     */
    private MoreMenu moreMenu;

    // 界面上部标题栏
    private TitleBar titleBar;

    /**
     * Same view id as titleBar; used as the anchor when the more menu is shown.
     */
    private RelativeLayout titleLayout;

    // 同频干扰按钮
    private ImageView recommendImage;

    // RecommendDialog是同频干扰按钮的弹框
    private RecommendDialog recommendDialog;

    // 上下文
    private Context appContext;

    /**
     * Inflates one radio button per tab in updatePages.
     */
    private LayoutInflater layoutInflater;

    /**
     * These are hidden while the permission tip is shown and made visible again by showContent.
     */
    private RelativeLayout radioLayout, ssidLayout, recommendLayout;


    /**
     * Created in onCreate on the main thread, so ScanTask and both message types run on the UI
     * thread and may touch views directly.
     */
    private UiHandler uiHandler;

    /**
     * Reposts itself every five seconds. restartScan removes any pending copy before posting, so
     * only one chain of scans is queued at a time.
     */
    private ScanTask scanTask;

    private ViewPager viewPager;

    /**
     * Message code for the permission tip. arg1 carries the bitmask that ScanTask builds for
     * showPermissionDialog.
     */
    public static final int SEE_INTERFERENCE = 2001;

    /**
     * Message code sent after a scan with results. UiHandler then redraws the tabs, the SSID
     * buttons and the menu.
     */
    public static final int REFRASH_RECOMMAND = 2000;

    // 当前各Tab对应的波段序号
    private List<Integer> mBands = new ArrayList<>(16);

    // 同频干扰与邻频干扰切换标识
    private boolean seeInterference = true;

    // 首次定位权限判断标识
    private boolean needsInit = false;

    // 扫描得到的信号列表
    private List<Signal> scanResults;

    /**
     * Last value given to selectAllSsids. It is the default selected state that detectBandType
     * gives each signal and that restoreSelection gives an SSID with no saved state.
     */
    private boolean selectAll = true;

    // 判断定位服务是否打开
    private LocationReceiver locationReceiver;

    /**
     * Copy of mBands from the previous scan that had tabs. updatePages uses it to stay on the same
     * band, and getItemPosition uses it to decide whether a band's page moved.
     */
    private List<Integer> bandsBefore = new ArrayList<>();

    /**
     * Permission help dialog; it is only created when the shared preference says it has not been
     * dismissed before.
     */
    private HelpDialog helpDialog;

    /**
     * Width of one tab in pixels: the screen width divided by the number of tabs, computed in
     * updatePages.
     */
    private int itemWidth;

    // 所有SSID的勾选状态
    private List<SsidCount> saSsidCounts = new ArrayList<>(16);

    /**
     * Null whenever the receiver is not registered; the register and unregister helpers check it
     * so neither runs twice.
     */
    private WifiStateReceiver wifiStateReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_interference);
        //注册WiFi监听
        registerWifiReceiver();
        // 读取传递过来的参数
        readIntentExtras();
        // The handler and task must exist before initViews, because the page-change and location
        // listeners call restartScan.
        uiHandler = new UiHandler();
        scanTask = new ScanTask();
        layoutInflater = (LayoutInflater) this.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Views must be bound before the first REFRASH_RECOMMAND is handled. restartScan only
        // posts the task, so the first scan runs after onCreate returns and the views are in
        // place.
        initViews();
        // Makes the first ScanTask run check for missing location services and show the permission
        // tip; ScanTask clears the flag again right away.
        needsInit = true;
        restartScan();
        registerLocationReceiver();
    }

    /**
     * 读取传递过来的参数
     */
    public void readIntentExtras() {
        // seeInterference is restored from "isSeeInter" only when the intent carries tag "change";
        // any other launch keeps the default true. This runs before initViews, which reads the
        // flag to choose icons and which layouts are visible.
        Intent intent = getIntent();
        if (intent != null) {
            String tag = getIntent().getStringExtra("tag");
            // 判断同频干扰/邻频干扰或者设备详情点击切换后恢复参数
            if (tag != null && "change".equals(tag)) {
                seeInterference = getIntent().getBooleanExtra("isSeeInter", true);
            }
        }
    }

    public TextView getRecommendText() {
        return recommendText;
    }

    /**
     * 重新扫描
     */
    private void restartScan() {
        // Removing first stops a second scan chain from starting when a scan is already queued.
        // For example, a page change calls this to rescan at once instead of waiting up to five
        // seconds.
        uiHandler.removeCallbacks(scanTask);
        uiHandler.post(scanTask);
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks stops the task from rescheduling after the activity is gone. The
        // location receiver is unregistered only if it was registered.
        super.onDestroy();
        unregisterWifiReceiver();
        uiHandler.removeCallbacks(scanTask);
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    /**
     * 用于更新ssid列表和信号波段
     * 如果连接ssid则记录下来在列表中置为第一个
     */
    private class ScanTask implements Runnable {
        /**
         * Rebuilds all scan-derived state from scratch, then either shows the permission tip,
         * refreshes the UI, or just waits. Each path except the early location return ends by
         * reposting itself five seconds later.
         */
        public void run() {
            // 初始化或清理变量
            selectedSsids.clear();
            bandSignals.clear();
            tabTitles.clear();
            // The adapter is told right away that tabTitles is empty, so its count is zero while
            // the lists are being rebuilt.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            // The snapshot is taken only when mBands is non-empty, so a scan that produced no tabs
            // does not erase the band order the next refresh restores from.
            if (mBands != null && !mBands.isEmpty()) {
                bandsBefore.clear();
                bandsBefore.addAll(mBands);
            }
            mBands.clear();
            ssidSignalMap.clear();
            allSsids.clear();
            bandSsids.clear();

            // 获取WifiScanner及扫描结果, 扫描结果由WifiUtil转换为信号列表
            wifiHelper = new WifiScanner(SeeInterferenceActivity.this);
            // scanResults is replaced on every run, and all helpers below read this field rather
            // than taking it as a parameter.
            scanResults = WifiUtil.toSignalList(wifiHelper.getScanResults(), SeeInterferenceActivity.this);

            // 第一次启动检测权限
            if (needsInit) {
                // arg1 is a bitmask: 1 when the scan is empty, the SDK is M or later and location
                // is off; 2 when the SDK is 28 or later. For example, on SDK 28 with location off
                // and no results the value is 3.
                needsInit = false;
                Message msg = new Message();
                msg.what = SEE_INTERFERENCE;
                int meassage = 0;
                boolean isLocation = false;
                if ((scanResults == null || scanResults.isEmpty())
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !LocationUtils.isLocationEnabled(SeeInterferenceActivity.this)) {
                    meassage += 1;
                    isLocation = true;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    meassage += 2;
                }
                if (meassage > 0) {
                    msg.arg1 = meassage;
                    uiHandler.sendMessage(msg);
                }
                if (isLocation) {
                    // Returning here skips the five-second repost, so scanning stops until
                    // restartScan is called again, by LocationReceiver when location comes on or
                    // by a page change.
                    return;
                }
            }
            // The steps below depend on each other: colors are assigned first so SsidCount entries
            // copy them, bandType is fixed before the in-band checks, and the SSID groups are
            // built before the button list reads them.
            if (scanResults != null && !scanResults.isEmpty()) {

                // 给SSID分配颜色
                assignColors();

                // 第一次加载在列表中默认拥有所有SSID
                if (firstLoad) {
                    // On the first load every SSID starts selected. This rebuilds saSsidCounts
                    // from the fresh scanResults before restoreSelection reads it.
                    selectAllSsids(true);
                }

                // 确定当前波段
                detectBandType();

                // 统计所有SSID名称及当前波段的SSID名称
                collectSsidNames();

                // 分组
                groupSignalsBySsid();

                // 列表按钮相关数据初始化
                buildSsidList();

                // 搭建tab和所有列表按钮
                buildBandTabs();

                // 如果是第一次启动，恢复上次页面；如果是切换，恢复到该到的界面
                if (firstLoad && getIntent() != null) {
                    String tag = getIntent().getStringExtra("tag");
                    if (tag != null && "change".equals(tag)) {
                        // 判断所跳转到的波段对应的Tapbar的页数
                        int position = mBands.indexOf(getIntent().getIntExtra("groupPosition", 0));
                        // groupPosition is looked up as a band number and turned into a page. For
                        // example, with mBands [0, 2] and groupPosition 2 the page is 1; if the
                        // band has no tab now, page 0 is used.
                        currentPageIndex = position == -1 ? 0 : position;
                    }
                }
                // Cleared only after a scan with results. Until then the next successful scan
                // still selects everything and creates the fragments.
                firstLoad = false;
                // 显示信息
                Message msg = new Message();
                msg.what = REFRASH_RECOMMAND;
                uiHandler.sendMessage(msg);
                // The message is queued before the next scan is scheduled, so the UI refresh runs
                // well before the next rebuild five seconds later.
                uiHandler.postDelayed(scanTask, 5 * 1000);
            } else {
                uiHandler.postDelayed(scanTask, 5 * 1000);
            }
        }
    }

    /**
     * 获取当前Wi-Fi连接的信号对象
     * 再根据信道判断默认显示的Wi-Fi波段
     */
    private void detectBandType() {
        // The loop runs only when connection info is available. Besides finding connectedSignal,
        // it sets each signal's selected state from selectAll and records which channel ranges
        // appear.
        WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
        boolean has24 = false;
        boolean has5st = false;
        boolean has5nd = false;
        boolean has5rd = false;
        int signalsSize = scanResults.size();
        if (wifiInfo != null) {
            // 通过对比已连接AP的BSSID确定已连接的signal
            for (int i = 0; i < signalsSize; i++) {
                Signal signal = scanResults.get(i);
                if (selectAll) {
                    signal.setSelected(true);
                } else {
                    signal.setSelected(false);
                }

                String bssid = signal.getBssid();
                int freq = signal.getChannel();
                if (wifiInfo.getBSSID() != null && StringUtil.isEqual(wifiInfo.getBSSID(), bssid)) {
                    connectedSignal = signal;
                }
                if (freq >= 1 && freq <= 14) {
                    has24 = true;
                }
                if (freq >= 36 && freq <= 64) {
                    has5st = true;
                }
                if (freq >= 100 && freq <= 140) {
                    has5nd = true;
                }
                if (freq >= 149 && freq <= 165) {
                    has5rd = true;
                }
            }
        }

        // bandType is chosen only while it is still -1, so only the first successful scan picks
        // it; later changes come from onPageSelected. The priority is 2.4 GHz first, then 36–64,
        // 100–140, 149–165. For example, signals only on channels 36 and 149 give bandType 1. If
        // nothing matches, it stays -1 and isInBand rejects every channel.
        if (bandType == -1) {
            if (has24) {
                bandType = 0;
            } else if (has5st) {
                bandType = 1;
            } else if (has5nd) {
                bandType = 2;
            } else if (has5rd) {
                bandType = 3;
            }
        }
    }

    /**
     * 统计所有SSID名称及当前波段的SSID名称
     */
    private void collectSsidNames() {
        // 统计所有SSID名称,去重复
        // 统计当前波段SSID
        int signalsSize = scanResults.size();
        // Both lists keep first-seen order with no duplicates. bandSsids gets an SSID once it has
        // at least one signal whose channel is in the current band.
        for (int i = 0; i < signalsSize; i++) {
            Signal signal = scanResults.get(i);
            if (!allSsids.contains(signal.getSsid())) {
                allSsids.add(signal.getSsid());
            }
            if (!bandSsids.contains(signal.getSsid()) && isInBand(signal.getChannel())) {
                bandSsids.add(signal.getSsid());
            }
        }
    }

    /**
     * 构造并排序SSID按钮列表数据
     */
    private void buildSsidList() {
        // Builds one SsidCount per group in ssidSignalMap, sorts by BSSID count, restores saved
        // selection, moves the connected SSID to the front, and rebuilds allSsids and bandSsids to
        // match the new order.
        SsidCount connectedSsidCount = null;
        int pos = 0;
        // 列表按钮列表初始化
        Iterator<Map.Entry<String, List<Signal>>> ssidSignalIt = ssidSignalMap.entrySet().iterator();
        List<SsidCount> ssidCounts = new ArrayList<>(16);
        while (ssidSignalIt.hasNext()) {
            Map.Entry<String, List<Signal>> entry = ssidSignalIt.next();
            SsidCount ssidCount = new SsidCount();
            ssidCount.setSsid(entry.getKey());
            ssidCount.setBssidCount(entry.getValue().size());
            // Every group holds at least one in-band signal, because groupSignalsBySsid only
            // creates groups for SSIDs that have one, so get(0) has an element. The color is the
            // one assignColors gave the SSID.
            ssidCount.setColor(entry.getValue().get(0).getColor());
            ssidCounts.add(ssidCount);
            if (bandSsids.contains(entry.getKey())) {
                selectedSsids.add(ssidCount);
            }
        }
        // Both name lists are cleared here and refilled below in sorted order, so after this
        // method they follow the BSSID-count order rather than scan order.
        allSsids.clear();
        bandSsids.clear();

        // 按bssid数量排序当前选中ssid及所有ssid
        Collections.sort(ssidCounts, new SsidCountComparator());
        Collections.sort(selectedSsids, new SsidCountComparator());

        for (int i = 0, s = ssidCounts.size(); i < s; i++) {
            String ssid = ssidCounts.get(i).getSsid();
            allSsids.add(ssid);
        }

        // 维持上一次选中按钮不变
        // 刷新排序左边按钮
        for (int i = 0, outterSize = selectedSsids.size(), innerSize = scanResults.size(); i < outterSize; i++) {
            SsidCount newOne = selectedSsids.get(i);
            if (connectedSignal != null && newOne.getSsid().equals(connectedSignal.getSsid())) {
                pos = i;
                connectedSsidCount = newOne;
            }
            // 刷新时需要保持所有SSID中Selected的属性
            SsidCount ssidCount = restoreSelection(newOne);
            // 给信号列表颜色赋值
            for (int j = 0; j < innerSize; j++) {
                Signal signal = scanResults.get(j);
                if (ssidCount.getSsid().equals(signal.getSsid())) {
                    signal.setColor(ssidCount.getColor());
                }
            }
            bandSsids.add(ssidCount.getSsid());
        }
        // 置已连接的SSID为第一个
        if (connectedSignal != null) {
            if (bandSsids.contains(connectedSignal.getSsid())) {
                selectedSsids.remove(pos);
                bandSsids.remove(connectedSignal.getSsid());
                if (connectedSsidCount != null) {
                    connectedSsidCount.setSelected(true);
                    connectedSsidCount.setColor(ResourceUtil.getColor(R.color.word_blue, this));
                }
                selectedSsids.add(0, connectedSsidCount);
                bandSsids.add(0, connectedSignal.getSsid());
            }
        }
        // 刷新菜单Items
        if (moreMenu != null) {
            moreMenu.refreshSsidCounts(selectedSsids);
        }

    }

    /**
     * 刷新时需要保持所有SSID中Selected的属性
     * 每次需要更新所有SSID以保持已选中的状态，并返回当前选中的SSID
     */
    private SsidCount restoreSelection(SsidCount currentSsidCount) {
        // Each pass first resets the entry to selectAll, then the first saved entry with the same
        // SSID overrides that and stops the loop. With an empty saSsidCounts, the entry's current
        // state is left unchanged. setSsidCountSelected updates every duplicate, so the first
        // match carries the latest choice.
        for (int i = 0, len = saSsidCounts.size(); i < len; i++) {
            SsidCount old = saSsidCounts.get(i);
            currentSsidCount.setSelected(selectAll);
            if (currentSsidCount.getSsid().equals(old.getSsid())) {
                currentSsidCount.setSelected(old.isSelected());
                break;
            }
        }
        saSsidCounts.add(currentSsidCount);
        return currentSsidCount;
    }

    /**
     * 更新前两个SSID按钮的名称和个数
     */
    private void updateSsidButtons() {
        // Both buttons are hidden first and only re-shown for entries that exist. With one SSID in
        // the band, the second button stays invisible. Both backgrounds must be GradientDrawable
        // shapes for the casts to work.
        ssid1Layout.setVisibility(View.INVISIBLE);
        ssid2Layout.setVisibility(View.INVISIBLE);
        if (!selectedSsids.isEmpty()) {
            ssid1Layout.setVisibility(View.VISIBLE);
            SsidCount sc = selectedSsids.get(0);
            GradientDrawable ssidshape1 = (GradientDrawable) ssid1Layout.getBackground();
            if (sc.isSelected()) {
                // 列表中第一个按钮若是已连接的SSID则颜色需设为蓝色
                if (isFirstSsidConnected()) {
                    ssidshape1.setColor(ResourceUtil.getColor(R.color.word_blue, this));
                } else {
                    ssidshape1.setColor(sc.getColor());
                }
                ssid1Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                count1Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                ssid1Layout.setSelected(true);

                //同频干扰中切换某些信号的选中状态时刷新已连接的底层信号选中状态
                if (seeInterference) {
                    // For the connected SSID this color is the blue set in buildSsidList.
                    // currentFragment has been set by buildBandTabs before any refresh reaches
                    // here.
                    highlightChannel(sc.getColor());
                }
            } else {
                ssidshape1.setColor(ResourceUtil.getColor(R.color.white, this));
                ssid1Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                count1Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                ssid1Layout.setSelected(false);
            }
            ssid1Text.setText(selectedSsids.get(0).getSsid());
            count1Text.setText(String.valueOf(selectedSsids.get(0).getBssidCount()));
        }
        if (selectedSsids.size() > 1) {
            ssid2Layout.setVisibility(View.VISIBLE);
            SsidCount sc = selectedSsids.get(1);
            GradientDrawable ssidshape2 = (GradientDrawable) ssid2Layout.getBackground();
            if (sc.isSelected()) {
                ssidshape2.setColor(sc.getColor());
                ssid2Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                count2Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                ssid2Layout.setSelected(true);
            } else {
                ssidshape2.setColor(ResourceUtil.getColor(R.color.white, this));
                ssid2Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                count2Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                ssid2Layout.setSelected(false);
            }
            ssid2Text.setText(selectedSsids.get(1).getSsid());
            count2Text.setText(String.valueOf(selectedSsids.get(1).getBssidCount()));
        }
    }


    /**
     * 刷新时高亮连接的底层信号
     */
    private void highlightChannel(int color) {
        // Each scan signal sharing the connected SSID, in any band, has its BSSID highlighted in
        // the current list fragment's chart with the given color. Nothing happens when nothing is
        // connected or the chart is not ready.
        if (scanResults != null && !scanResults.isEmpty()) {
            for (int i = 0, s = scanResults.size(); i < s; i++) {
                Signal signal = scanResults.get(i);
                if (signal != null && !StringUtil.isEmpty(signal.getSsid()) && connectedSignal != null
                        && !StringUtil.isEmpty(connectedSignal.getSsid())
                        && signal.getSsid().equals(connectedSignal.getSsid()) && seeInterference
                        && currentFragment.getChart() != null) {
                    currentFragment.getChart().highlightBssid(signal.getBssid(), true, color);
                }
            }
        }
    }

    /**
     * 对Signal信号分组
     */
    private void groupSignalsBySsid() {

        // 分组各SSID BSSID
        for (int i = 0, s = scanResults.size(); i < s; i++) {
            Signal signal = scanResults.get(i);
        }
        // A group is created only for SSIDs that have an in-band signal, so empty SSIDs and SSIDs
        // seen only on other bands get no entry. Each group then receives that SSID's in-band
        // signals in scan order.
        int ssidsize = allSsids.size();
        for (int j = 0; j < ssidsize; j++) {
            String ssid = allSsids.get(j);
            // 只为在当前波段有信号的ssid建立分组
            if (hasSignalInBand(ssid)) {
                ArrayList<Signal> ssidSignals = new ArrayList<>(16);
                ssidSignalMap.put(ssid, ssidSignals);
            }
            for (int i = 0, s = scanResults.size(); i < s; i++) {
                Signal signal = scanResults.get(i);
                if (ssidSignalMap.containsKey(ssid) && ssid.equals(signal.getSsid()) && isInBand(signal.getChannel())) {
                    ssidSignalMap.get(ssid).add(signal);
                }

            }
        }
    }

    /**
     * 按波段整理信号，构造Tab标题及各波段的Fragment
     */
    private void buildBandTabs() {
        // 按波段整理底层信号
        // 初始化
        for (int i = 0; i < 4; i++) {
            // All four buckets are created even when empty, so bandSignals.get(0..3) never returns
            // null for callers such as the fragments.
            ArrayList<Signal> signals = new ArrayList<>(16);
            bandSignals.put(i, signals);
        }
        if (scanResults != null && !scanResults.isEmpty()) {
            for (int i = 0, s = scanResults.size(); i < s; i++) {
                Signal signal = scanResults.get(i);
                int freq = signal.getChannel();
                // Each signal goes into the first range that matches; a channel outside all four
                // ranges, such as 14, is left out of every bucket.
                if (freq >= 1 && freq <= 13) {
                    bandSignals.get(0).add(signal);
                } else if (freq >= 36 && freq <= 64) {
                    bandSignals.get(1).add(signal);
                } else if (freq >= 100 && freq <= 140) {
                    bandSignals.get(2).add(signal);
                } else if (freq >= 149 && freq <= 165) {
                    bandSignals.get(3).add(signal);
                }
            }
        }

        // Tabs are added in fixed band order and only for non-empty bands; mBands records which
        // band each page shows. For example, signals only on 2.4 GHz and channel 149 give two
        // titles and mBands [0, 3]. Each title is formatted with the band's count and the total
        // scan count, such as 6 and 20.
        if (!bandSignals.get(0).isEmpty()) {
            tabTitles.add(
                    String.format(getResources().getString(R.string.acceptance_seeinterfreence_count24), bandSignals.get(0).size(), scanResults.size()));
            mBands.add(0);
        }
        if (!bandSignals.get(1).isEmpty()) {
            tabTitles.add(String.format(getResources().getString(R.string.acceptance_seeinterfreence_count5_st),
                    bandSignals.get(1).size(), scanResults.size()));
            mBands.add(1);
        }
        if (!bandSignals.get(2).isEmpty()) {
            tabTitles.add(String.format(getResources().getString(R.string.acceptance_seeinterfreence_count5_nd),
                    bandSignals.get(2).size(), scanResults.size()));
            mBands.add(2);
        }


        if (!bandSignals.get(3).isEmpty()) {
            tabTitles.add(String.format(getResources().getString(R.string.acceptance_seeinterfreence_count5_rd),
                    bandSignals.get(3).size(), scanResults.size()));
            mBands.add(3);
        }

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        // All four bands get a list fragment and a chart fragment, even bands with no signals, so
        // tabFragments1 and tabFragments3 can be indexed by band number. This runs only on the
        // first successful scan.
        if (firstLoad) {
            if (listFragment24 == null && firstLoad) {
                listFragment24 = new SignalListFragment();
                listFragment24.setBand(0);
                tabFragments.add(listFragment24);
            }
            if (chartFragment24 == null && firstLoad) {
                chartFragment24 = new SignalChartFragment();
                chartFragment24.setBand(0);
                tabFragments2.add(chartFragment24);
            }
            tabFragments3.add(chartFragment24);
            tabFragments1.add(listFragment24);
            if (listFragment5St == null && firstLoad) {
                listFragment5St = new SignalListFragment();
                listFragment5St.setBand(1);
                tabFragments.add(listFragment5St);
            }
            if (chartFragment5St == null && firstLoad) {
                chartFragment5St = new SignalChartFragment();
                chartFragment5St.setBand(1);
                tabFragments2.add(chartFragment5St);
            }
            tabFragments3.add(chartFragment5St);
            tabFragments1.add(listFragment5St);

            if (listFragment5Nd == null && firstLoad) {
                listFragment5Nd = new SignalListFragment();
                listFragment5Nd.setBand(2);
                tabFragments.add(listFragment5Nd);
            }
            if (chartFragment5Nd == null && firstLoad) {
                chartFragment5Nd = new SignalChartFragment();
                chartFragment5Nd.setBand(2);
                tabFragments2.add(chartFragment5Nd);
            }
            tabFragments3.add(chartFragment5Nd);
            tabFragments1.add(listFragment5Nd);
            if (listFragment5Rd == null && firstLoad) {
                listFragment5Rd = new SignalListFragment();
                listFragment5Rd.setBand(3);
                tabFragments.add(listFragment5Rd);
            }
            if (chartFragment5Rd == null && firstLoad) {
                chartFragment5Rd = new SignalChartFragment();
                chartFragment5Rd.setBand(3);
                tabFragments2.add(chartFragment5Rd);
            }
            tabFragments3.add(chartFragment5Rd);
            tabFragments1.add(listFragment5Rd);
            // Starts on band 0's list fragment whatever bandType is; onPageSelected changes it
            // when the user switches pages.
            currentFragment = tabFragments1.get(0);
        }


    }

    /**
     * 判断该信道是否在当前Band
     */
    private boolean isInBand(int freq) {
        // Uses the same channel ranges as the bucketing in buildBandTabs. While bandType is -1
        // every channel is out of band.
        switch (bandType) {
            case 0:
                if (freq >= 1 && freq <= 13) {
                    return true;
                }
                break;
            case 1:
                if (freq >= 36 && freq <= 64) {
                    return true;
                }
                break;
            case 2:
                if (freq >= 100 && freq <= 140) {
                    return true;
                }
                break;
            case 3:
                if (freq >= 149 && freq <= 165) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * 判断ssid拥有的信号按钮是否在当前波段，用于去除列表中没有信号按钮显示
     */
    private boolean hasSignalInBand(String ssid) {
        // A null or empty SSID always returns false, which keeps unnamed networks out of
        // ssidSignalMap.
        if (!StringUtil.isEmpty(ssid)) {
            for (int i = 0, len = scanResults.size(); i < len; i++) {
                Signal signal = scanResults.get(i);
                if (ssid.equals(signal.getSsid()) && isInBand(signal.getChannel())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 根据list index改变SSID按钮列表勾选状态
     */
    public void setSsidSelected(int index, boolean isSelected) {
        // Index 0 is ignored while it holds the connected SSID, so that SSID cannot be deselected.
        // Only indices 0 and 1 have buttons to redraw. The new state is copied into saSsidCounts
        // so the next scan keeps it, and the menu is refreshed.
        if (!selectedSsids.isEmpty() && selectedSsids.size() >= index) {
            if (index == 0 && isFirstSsidConnected()) {
                return;
            }
            selectedSsids.get(index).setSelected(isSelected);
            if (index == 0) {
                GradientDrawable ssidshape1 = (GradientDrawable) ssid1Layout.getBackground();
                if (isSelected) {
                    ssidshape1.setColor(selectedSsids.get(0).getColor());
                    ssid1Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                    count1Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                    ssid1Layout.setSelected(true);
                } else {
                    ssidshape1.setColor(ResourceUtil.getColor(R.color.white, this));
                    ssid1Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                    count1Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                    ssid1Layout.setSelected(false);
                }
            }
            if (index == 1) {
                GradientDrawable ssidshape2 = (GradientDrawable) ssid2Layout.getBackground();
                if (isSelected) {
                    ssidshape2.setColor(selectedSsids.get(1).getColor());
                    ssid2Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                    count2Text.setTextColor(ResourceUtil.getColor(R.color.white, this));
                    ssid2Layout.setSelected(true);
                } else {
                    ssidshape2.setColor(ResourceUtil.getColor(R.color.white, this));
                    ssid2Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                    count2Text.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
                    ssid2Layout.setSelected(false);
                }
            }
            this.setSsidCountSelected(selectedSsids.get(index).getSsid(), isSelected);

            if (moreMenu != null) {
                moreMenu.refreshSsidCounts(selectedSsids);
            }
        }
    }

    /**
     * 根据SSID勾选状态高亮显示对应信号趋势图
     */
    public void highlightSsid(String ssid, boolean selected, int col) {
        // Does nothing until buildBandTabs has set currentFragment.
        if (currentFragment != null) {
            currentFragment.highlightSsid(ssid, selected, col);
        }
    }

    /**
     * 选择所有SSID
     */
    public void selectAllSsids(boolean select) {
        // saSsidCounts is replaced by one entry per scan signal, not per SSID, so an SSID with
        // three BSSIDs gets three entries, each with count 3. Any earlier per-SSID choices are
        // discarded. scanResults must already be set.
        this.selectAll = select;
        // 更新所有的SSID按钮状态
        for (int i = 0, s = selectedSsids.size(); i < s; i++) {
            selectedSsids.get(i).setSelected(select);
        }
        saSsidCounts = new ArrayList<>(16);
        for (int i = 0, len = scanResults.size(); i < len; i++) {
            Signal signal = scanResults.get(i);
            SsidCount ssidCount = new SsidCount();
            ssidCount.setSsid(signal.getSsid());
            ssidCount.setBssidCount(countBssids(signal.getSsid()));
            ssidCount.setSelected(select);
            ssidCount.setColor(signal.getColor());
            saSsidCounts.add(ssidCount);
        }


        // 刷新菜单
        if (moreMenu != null) {
            moreMenu.refreshSsidCounts(selectedSsids);
        }
    }

    /**
     * 获取某SSID下BSSID个数
     */
    private int countBssids(String ssid) {
        // Counts matching signals across all bands, not only the current one; a null or empty SSID
        // gives 0.
        int count = 0;
        if (!StringUtil.isEmpty(ssid)) {
            for (int i = 0, len = scanResults.size(); i < len; i++) {
                Signal signal = scanResults.get(i);
                if (ssid.equals(signal.getSsid())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 置某SSID的勾选状态
     */
    private void setSsidCountSelected(String ssid, boolean selected) {
        // Every matching entry is updated rather than stopping at the first, because saSsidCounts
        // can hold several entries for one SSID.
        if (!StringUtil.isEmpty(ssid) && saSsidCounts != null && !saSsidCounts.isEmpty()) {
            for (int i = 0, len = saSsidCounts.size(); i < len; i++) {
                SsidCount existing = saSsidCounts.get(i);
                if (ssid.equals(existing.getSsid())) {
                    existing.setSelected(selected);
                }
            }
        }
    }

    private void initViews() {
        // 标题栏
        initTitleBar();

        // 获取Context
        appContext = this;
        // 给同频干扰按钮添加监听
        recommendDialog = new RecommendDialog(appContext);
        recommendDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only when it is not already showing, so repeated taps do not stack
        // it.
        recommendImage = (ImageView) findViewById(R.id.recommandImg);

        recommendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!recommendDialog.isShowing()) {
                    recommendDialog.show();
                }
            }
        });
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        ssid1Layout = (RelativeLayout) findViewById(R.id.seeinterference_ssid1);
        ssid2Layout = (RelativeLayout) findViewById(R.id.seeinterference_ssid2);
        ssid1Text = (TextView) findViewById(R.id.ssid1);
        count1Text = (TextView) findViewById(R.id.count_bssid1);
        ssid2Text = (TextView) findViewById(R.id.ssid2);
        count2Text = (TextView) findViewById(R.id.count_bssid2);
        navGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
        navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        tipText = (TextView) findViewById(R.id.txt_tip);
        ssidLayout = (RelativeLayout) findViewById(R.id.viewssid);
        recommendLayout = (RelativeLayout) findViewById(R.id.showrecommand);
        recommendText = (TextView) findViewById(R.id.recommandtv);
        radioLayout = (RelativeLayout) findViewById(R.id.radiogroup);
        switchIcon = (ImageView) this.findViewById(R.id.iv_second);
        switchIcon.setVisibility(View.VISIBLE);

        // The icon reflects the mode this instance was started in, since a toggle always
        // relaunches the activity instead of redrawing.
        if (seeInterference) {
            switchIcon.setImageDrawable(
                    getResources().getDrawable(R.mipmap.qiehuan));
        } else {
            switchIcon.setImageDrawable(getResources().getDrawable(R.mipmap.qiehuan_dianji));
        }

        // 切换图标点击
        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断同频干扰和邻频干扰界面切换
                seeInterference = !seeInterference;
                // The flag is flipped and passed to a new launch of this activity with CLEAR_TOP.
                // readIntentExtras and ScanTask read "isSeeInter", "tag" and "groupPosition" to
                // rebuild in the other mode on the same band.
                Intent intent = new Intent(SeeInterferenceActivity.this, SeeInterferenceActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isSeeInter", seeInterference);
                intent.putExtra("tag", "change");
                // 恢复传送
                if (!mBands.isEmpty()) {
                    intent.putExtra("groupPosition", mBands.get(currentPageIndex));
                }
                startActivity(intent);
            }
        });

        // 更多菜单
        moreMenu = new MoreMenu(this);
        // 更多菜单点击
        ImageButton moreButton = (ImageButton) this.findViewById(R.id.seeinterference_more);
        // The menu drops down from the title layout.
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (moreMenu != null) {
                    moreMenu.showAt(titleLayout);
                }
            }
        });

        // ssid1点击
        ssid1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 第一个按钮已连接的Ssid是不可以取消的
                if (isFirstSsidConnected() || selectedSsids.isEmpty()) {
                    return;
                }
                GradientDrawable ssidshape1 = (GradientDrawable) ssid1Layout.getBackground();
                // The view's selected flag decides the direction of the toggle. Deselecting passes
                // Color.BLUE to highlightSsid, while selecting passes the SSID's own color.
                if (ssid1Layout.isSelected()) {
                    ssidshape1.setColor(ResourceUtil.getColor(R.color.white, appContext));
                    ssid1Text.setTextColor(ResourceUtil.getColor(R.color.word_black, appContext));
                    count1Text.setTextColor(ResourceUtil.getColor(R.color.word_black, appContext));
                    ssid1Layout.setSelected(false);
                    selectedSsids.get(0).setSelected(false);
                    highlightSsid(selectedSsids.get(0).getSsid(), ssid1Layout.isSelected(), Color.BLUE);
                } else {
                    ssidshape1.setColor(selectedSsids.get(0).getColor());
                    ssid1Text.setTextColor(ResourceUtil.getColor(R.color.white, appContext));
                    count1Text.setTextColor(ResourceUtil.getColor(R.color.white, appContext));
                    ssid1Layout.setSelected(true);
                    selectedSsids.get(0).setSelected(true);
                    highlightSsid(selectedSsids.get(0).getSsid(), ssid1Layout.isSelected(), selectedSsids.get(0).getColor());
                }
                // Mirroring the choice into saSsidCounts lets restoreSelection keep it after the
                // next scan reorders the list.
                setSsidCountSelected(selectedSsids.get(0).getSsid(), selectedSsids.get(0).isSelected());

                if (moreMenu != null) {
                    moreMenu.refreshSsidCounts(selectedSsids);
                }
            }
        });

        ssid2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button has no entry behind it when fewer than two SSIDs are in the
                // band.
                if (selectedSsids.size() < 2) {
                    return;
                }
                GradientDrawable ssidshape2 = (GradientDrawable) ssid2Layout.getBackground();
                if (ssid2Layout.isSelected()) {
                    ssidshape2.setColor(ResourceUtil.getColor(R.color.white, appContext));
                    ssid2Text.setTextColor(ResourceUtil.getColor(R.color.word_black, appContext));
                    count2Text.setTextColor(ResourceUtil.getColor(R.color.word_black, appContext));
                    ssid2Layout.setSelected(false);
                    selectedSsids.get(1).setSelected(false);
                    highlightSsid(selectedSsids.get(1).getSsid(), ssid2Layout.isSelected(), selectedSsids.get(1).getColor());
                } else {
                    ssidshape2.setColor(selectedSsids.get(1).getColor());
                    ssid2Text.setTextColor(ResourceUtil.getColor(R.color.white, appContext));
                    count2Text.setTextColor(ResourceUtil.getColor(R.color.white, appContext));
                    ssid2Layout.setSelected(true);
                    selectedSsids.get(1).setSelected(true);
                    highlightSsid(selectedSsids.get(1).getSsid(), ssid2Layout.isSelected(), selectedSsids.get(1).getColor());
                }
                setSsidCountSelected(selectedSsids.get(1).getSsid(), selectedSsids.get(1).isSelected());
                if (moreMenu != null) {
                    moreMenu.refreshSsidCounts(selectedSsids);
                }
            }
        });

        // The SSID buttons are used only in list mode; chart mode shows the recommendation area
        // instead.
        if (seeInterference) {
            ssidLayout.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);

        } else {
            ssidLayout.setVisibility(View.INVISIBLE);
            recommendLayout.setVisibility(View.VISIBLE);
        }
        // ViewPager滚动同步事件用于RadioGroup选中值的修改
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page maps to a band through mBands, falling back to band 0 when the position
                // is past the end. Changing bandType changes which signals isInBand accepts, so
                // restartScan rebuilds everything for the new band at once.
                currentPageIndex = position;
                if (mBands != null) {
                    if (currentPageIndex >= mBands.size()) {
                        bandType = 0;
                    } else {
                        bandType = mBands.get(currentPageIndex);
                    }
                    if (seeInterference) {
                        // In list mode only the current fragment changes. In chart mode the band's
                        // chart fragment is refreshed and redrawn, if its chart exists.
                        currentFragment = tabFragments1.get(bandType);
                    } else {
                        tabFragments3.get(bandType).refresh();
                        if (tabFragments3.get(bandType).getChart() != null) {
                            tabFragments3.get(bandType).getChart().redraw();
                        }
                    }
                    if (navGroup != null && navGroup.getChildCount() > currentPageIndex) {
                        // Clicking the matching radio button moves the indicator through the
                        // checked-change listener below.
                        navGroup.getChildAt(currentPageIndex).performClick();
                    }
                    restartScan();
                }

            }

            //此方法在页面滑动时被调用
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            //此方法是在状态改变的时候调用
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // 监听导航点击
        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Radio button ids equal their page index (set in updatePages), so checkedId also
                // works as a child index. The indicator slides from indicatorX to the button's
                // left edge in 10 ms and stays there because of fillAfter.
                if (navGroup.getChildAt(checkedId) != null) {

                    TranslateAnimation animation = new TranslateAnimation
                            (indicatorX, ((RadioButton) navGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(10);
                    animation.setFillAfter(true);
                    navIndicator.startAnimation(animation);
                    viewPager.setCurrentItem(checkedId);
                    indicatorX = ((RadioButton) navGroup.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }

    /**
     * 显示权限修复对话框
     */
    private void showPermissionDialog(int meassage) {
        // meassage is the bitmask from ScanTask. The dialog appears only until it is first
        // dismissed, because dismissal saves the preference flag. The tip text is shown and the
        // content hidden on every call.
        tipText.setVisibility(View.VISIBLE);
        boolean showedDialog = SharedPreferencesUtil.getInstance(this).getBoolean("has_the_dialog_shown", false);
        if (!showedDialog) {
            helpDialog = new HelpDialog(this, meassage);
            // 显示帮助弹框
            helpDialog.show();
            helpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // 在帮助弹框消失的时候，将标志位置为true
                    SharedPreferencesUtil.getInstance(SeeInterferenceActivity.this).saveBoolean(
                            "has_the_dialog_shown", true);
                }
            });
        }
        ssidLayout.setVisibility(View.INVISIBLE);
        radioLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示主界面
     */
    private void showContent() {
        // Undoes showPermissionDialog. The SSID buttons come back only in list mode, matching
        // initViews.
        tipText.setVisibility(View.INVISIBLE);
        if (seeInterference) {
            ssidLayout.setVisibility(View.VISIBLE);
        } else {
            ssidLayout.setVisibility(View.INVISIBLE);
        }
        radioLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 判断第一个SSID是否为已连接的SSID
     */
    public boolean isFirstSsidConnected() {
        // True only when the first entry's non-empty SSID equals the connected signal's SSID;
        // false with no entries or no connection.
        if (selectedSsids == null || selectedSsids.isEmpty()) {
            return false;
        }
        if (connectedSignal != null && !StringUtil.isEmpty(selectedSsids.get(0).getSsid())
                && selectedSsids.get(0).getSsid().equals(connectedSignal.getSsid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 标题栏初始化设置
     */
    private void initTitleBar() {
        // The title bar takes the same view id as titleLayout; clicking its title acts as the back
        // button.
        titleBar = (TitleBar) this.findViewById(R.id.ll_title);
        String title = ResourceUtil.getString(R.string.acceptance_seeinterfreence_title, this);
        titleBar.setTitleClickListener(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        int mResId;
        if (seeInterference) {
            mResId = R.mipmap.qiehuan;
        } else {
            mResId = R.mipmap.qiehuan_dianji;
        }

        // Here groupPosition carries currentPageIndex, and ScanTask in the new instance looks that
        // value up in mBands as a band number.
        titleBar.setSecondIcon(mResId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeInterference = !seeInterference;
                Intent intent = new Intent(SeeInterferenceActivity.this, SeeInterferenceActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isSeeInter", seeInterference);
                intent.putExtra("tag", "change");

                // 恢复传送
                intent.putExtra("groupPosition", currentPageIndex);
                startActivity(intent);
            }
        });
        // Builds the same bitmask as ScanTask except that it does not require an empty scan. The
        // dialog is shown on every tap that gives a non-zero mask, without the saved preference
        // check.
        titleBar.setFirstIcon(R.mipmap.help, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mesage = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !LocationUtils.isLocationEnabled(SeeInterferenceActivity.this)) {
                    mesage += 1;
                }

                if (Build.VERSION.SDK_INT >= 28) {
                    mesage += 2;
                }
                if (mesage > 0) {
                    HelpDialog helpDialog1 = new HelpDialog(SeeInterferenceActivity.this, mesage);
                    helpDialog1.show();
                }

            }
        });
        // The first icon is hidden below API 23 or when location is already on; LocationReceiver
        // shows or hides it later as location changes.
        ImageView first = (ImageView) findViewById(R.id.iv_first);
        if (Build.VERSION.SDK_INT < 23) {
            first.setVisibility(View.GONE);
        }
        if (LocationUtils.isLocationEnabled(this)) {
            first.setVisibility(View.GONE);
        }
        // This value is later replaced by the iv_second lookup in initViews.
        switchIcon = titleBar.getFirst();
    }

    /**
     * 注册位置变化监听
     */
    private void registerLocationReceiver() {
        // Registered with a permission string, so only broadcasters holding that permission reach
        // the receiver; with a null handler it runs on the main thread.
        locationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 位置信息变化捕获
        intentFilter.addAction("android.location.PROVIDERS_CHANGED");
        registerReceiver(locationReceiver, intentFilter,
                "com.huawei.opertion.permission", null);
    }

    /**
     * pager初始化
     */
    private void updatePages() {

        // Runs only from REFRASH_RECOMMAND, after buildBandTabs has filled tabTitles. For example,
        // a 1080-pixel-wide screen with three tabs gives itemWidth 360, which is also the
        // indicator width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int itemCount = tabTitles.size();
        itemWidth = dm.widthPixels / itemCount;
        ViewGroup.LayoutParams para = navIndicator.getLayoutParams();
        para.width = itemWidth;
        navIndicator.setLayoutParams(para);

        // Radio buttons are rebuilt from scratch on every refresh because the set of bands can
        // change between scans.
        navGroup.removeAllViews();
        int pageIndx = tabTitles.size();


        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        // The band shown before the refresh is found again by value. For example, bandsBefore [0,
        // 1, 3] on page 2 (band 3) with new mBands [0, 3] moves to page 1; if the band has
        // disappeared, page 0 is used.
        if (bandsBefore != null && !bandsBefore.isEmpty()) {
            if (mBands.indexOf(bandsBefore.get(currentPageIndex)) != -1) {
                currentPageIndex = mBands.indexOf(bandsBefore.get(currentPageIndex));
            } else {
                currentPageIndex = 0;
            }
            pagerAdapter.notifyDataSetChanged();
        }


        // Each button's id is its page index, which the checked-change listener depends on; the
        // current page's title is blue.
        for (int i = 0; i < pageIndx; i++) {
            RadioButton radioButton = (RadioButton)
                    layoutInflater.inflate(R.layout.radiobutton_seeinterference, null);
            radioButton.setId(i);
            radioButton.setText(tabTitles.get(i));
            if (i == currentPageIndex) {
                radioButton.setTextColor(ResourceUtil.getColor(R.color.word_blue, this));
            } else {
                radioButton.setTextColor(ResourceUtil.getColor(R.color.word_black, this));
            }
            radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(
                    itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            navGroup.addView(radioButton);
        }

        // Start and end are equal, so the indicator jumps straight to currentPageIndex *
        // itemWidth, for example 360 pixels for page 1.
        if (currentPageIndex < pageIndx) {
            TranslateAnimation animation = new TranslateAnimation
                    (itemWidth * currentPageIndex, itemWidth * currentPageIndex, 0f, 0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(2);
            animation.setFillAfter(true);
            navIndicator.startAnimation(animation);
            indicatorX = itemWidth * currentPageIndex;
            viewPager.setCurrentItem(currentPageIndex);

        }
        // Only the fragments of the active mode are refreshed; in chart mode the chart of the
        // current page's band is also redrawn.
        if (seeInterference) {
            for (int i = 0; i < tabFragments1.size(); i++) {
                tabFragments1.get(i).refresh();
            }
        } else {
            for (int i = 0; i < tabFragments3.size(); i++) {
                tabFragments3.get(i).refresh();
            }
            if (tabFragments3.get(mBands.get(currentPageIndex)).getChart() != null) {
                tabFragments3.get(mBands.get(currentPageIndex)).getChart().redraw();
            }
        }


    }

    /**
     * 用于Fragment横向滚动
     */
    private final class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Runs its own fragment transaction instead of the base class's. Fragments are tagged by
         * band number rather than position, so a band's fragment is found and reattached even
         * after tabs shift.
         */
        private FragmentManager fragmentManager;
        private FragmentTransaction transaction = null;
        private Fragment currentPrimaryItem = null;

        TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            // A position is mapped through mBands to a band number, which indexes the per-band
            // fragment list of the active mode.
            if (seeInterference) {
                // 根据波段决定如何填写Fragment
                return tabFragments1.get(mBands.get(position));
            } else {
                return tabFragments3.get(mBands.get(position));
            }

        }

        @Override
        public int getCount() {
            // The count follows tabTitles, which ScanTask empties at the start of each scan and
            // buildBandTabs refills.
            return tabTitles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }

            // An existing fragment for this band is reattached; otherwise it is added under the
            // band tag. Both actions go into the pending transaction that finishUpdate commits.
            String tag = tabTag(position);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.attach(fragmentManager.findFragmentByTag(tag));
            } else {
                fragment = getItem(position);
                transaction.add(container.getId(), fragment, tag);
            }
            // Fragments that are not the primary page get their menu and user-visible hint turned
            // off, so only one page reports itself visible.
            if (fragment != currentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // When the primary page changes, the old fragment's visibility flags are cleared and
            // the new one's set.
            if (fragment != currentPrimaryItem) {
                if (currentPrimaryItem != null) {
                    currentPrimaryItem.setMenuVisibility(false);
                    currentPrimaryItem.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                currentPrimaryItem = fragment;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // Detaching rather than removing keeps the fragment in the manager under its tag, so
            // instantiateItem can reattach it.
            transaction.detach((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // The batched attach, add and detach operations are committed synchronously at the
                // end of each adapter update, then the transaction is dropped so the next update
                // starts a new one.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }

        private String tabTag(int position) {
            // Uses the band number at this position, so the same band always gets the same tag.
            return "android:switcher:" + mBands.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The fragment's index in its list is its band number. The band's page before and
            // after the scan are compared: unchanged if equal, the new page if it moved,
            // POSITION_NONE if the band has no tab now. For example, bandsBefore [0, 1, 3] and
            // mBands [0, 3] return 1 for band 3 and POSITION_NONE for band 1.
            if (seeInterference) {
                int id = tabFragments1.indexOf(object);
                int befor = bandsBefore.indexOf(id);
                int pos = mBands.indexOf(id);
                if (pos != -1) {
                    return pos == befor ? POSITION_UNCHANGED : pos;
                } else {
                    return POSITION_NONE;
                }
            } else {
                int id = tabFragments3.indexOf(object);
                int befor = bandsBefore.indexOf(id);
                int pos = mBands.indexOf(id);
                if (pos != -1) {
                    return pos == befor ? POSITION_UNCHANGED : pos;
                } else {
                    return POSITION_NONE;
                }
            }
        }
    }


    /**
     * 获取波段上的所有信号
     *
     * @return 按波段分组的信号
     */
    public SparseArray<List<Signal>> getBandSignals() {
        // Returns the live SparseArray, which ScanTask clears and refills on each scan.
        return bandSignals;
    }

    /**
     * 获取当前连接的信号
     */
    public Signal getConnectedSignal() {
        return connectedSignal;
    }

    /**
     * 获取SSID列表 供ListFragment查询
     */
    public List<SsidCount> getSsidCounts() {
        // Returns the live list, which selectAllSsids replaces and restoreSelection appends to.
        return saSsidCounts;
    }

    /**
     * 此广播是位置信息改变的广播
     */
    private final class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When location comes on, restartScan resumes the scan chain that ScanTask stops after
            // its early location return; when it goes off, the help icon is shown.
            if (intent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
                // 定位功能开启时隐藏提示图标, 否则显示
                if (LocationUtils.isLocationEnabled(appContext)) {
                    titleBar.hideFirstIcon();
                    restartScan();
                } else {
                    titleBar.showFirstIcon();
                }
            }
        }
    }

    /**
     * 比较SSID中BSSID的个数
     */
    private static final class SsidCountComparator implements Serializable, Comparator {

        /**
         * Compares by absolute BSSID count in descending order.
         */
        private static final long serialVersionUID = 1L;

        public int compare(Object o1, Object o2) {
            return compareByBssidCount((SsidCount) o1, (SsidCount) o2);
        }

        public int compareByBssidCount(SsidCount a, SsidCount b) {
            int ac = Math.abs(a.getBssidCount());
            int bc = Math.abs(b.getBssidCount());
            // A larger count sorts first. For example, a = 2 and b = 5 returns 1, so b comes
            // before a; equal counts return 0.
            return ac < bc ? 1 : ac == bc ? 0 : -1;
        }
    }

    // 注册监听
    private void registerWifiReceiver() {
        // The null check prevents a second registration if this is called again.
        if (wifiStateReceiver == null) {
            wifiStateReceiver = new WifiStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // wifi 打开变化监听
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            this.registerReceiver(wifiStateReceiver, intentFilter);
        }
    }

    // 移除WiFi监听
    private void unregisterWifiReceiver() {
        // Setting the field to null lets registerWifiReceiver register again later.
        if (wifiStateReceiver != null) {
            this.unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    /**
     * WiFi状态变化的广播接收器
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions only write the same debug log entry; neither changes any state or
            // triggers a scan.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                LogUtil.getInstance().log("debug", SeeInterferenceActivity.class.getName(),
                        "connect to wifi");
            }

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                LogUtil.getInstance().log("debug", SeeInterferenceActivity.class.getName(),
                        "connect to wifi");
            }
        }
    }


    /**
     * 给每个SSID分配颜色
     */
    private void assignColors() {
        // Distinct SSIDs are gathered in first-seen order, and the i-th SSID gets the i-th color
        // from createColors, so all signals of one SSID share a color. For example, scan order A,
        // B, A gives A color 0 and B color 1. createColors must return at least as many colors as
        // there are SSIDs.
        List<String> ssids = new ArrayList<>(16);
        int size = scanResults.size();
        for (int i = 0; i < size; i++) {
            Signal signal = scanResults.get(i);
            if (!ssids.contains(signal.getSsid())) {
                ssids.add(signal.getSsid());
            }
        }
        int ssidCount = ssids.size();
        List<Integer> colors = StringUtil.createColors(ssidCount);
        for (int i = 0; i < ssidCount; i++) {
            String ssid = ssids.get(i);
            for (int j = 0; j < size; j++) {
                Signal signal = scanResults.get(j);
                if (ssid.equals(signal.getSsid())) {
                    signal.setColor(colors.get(i).intValue());
                }
            }
        }
    }


    /**
     * 用于刷新界面数据的Handler
     */
    @SuppressLint("HandlerLeak")
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The refresh order matters: content is made visible, the tabs and adapter are
            // rebuilt, then the SSID buttons are drawn, and finally the menu gets the sorted list.
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case SEE_INTERFERENCE:
                        int meassage = msg.arg1;
                        // 显示异常对话框
                        showPermissionDialog(meassage);
                        break;

                    case REFRASH_RECOMMAND:
                        showContent();
                        // 刷新界面数据
                        updatePages();
                        updateSsidButtons();
                        if (moreMenu != null && selectedSsids != null) {
                            moreMenu.setSsidCounts(selectedSsids);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

}

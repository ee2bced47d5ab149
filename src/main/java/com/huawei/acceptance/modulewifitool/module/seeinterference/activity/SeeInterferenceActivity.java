package com.huawei.acceptance.modulewifitool.module.seeinterference.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.google.android.material.tabs.TabLayout;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G1;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G2;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G3;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G4;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G5;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G6;
import com.huawei.acceptance.libcommon.constant.commonenum.BandChannelEnum$ChannelType$Channel6G7;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.seeinterference.fragment.ChRecommendFragment;
import com.huawei.acceptance.modulewifitool.module.seeinterference.fragment.SeeInterferenceFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import unnamed.LocationSettings;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NumberEditDialog;
import unnamed.SettingsStore;
import unnamed.SsidInfo;
import unnamed.RecommendDialog;
import unnamed.ResourceUtils;
import unnamed.SsidPopup;
import unnamed.NetworkStrings;
import unnamed.TipDialog2;
import unnamed.WifiScanHelper;

public class SeeInterferenceActivity extends BaseActivity {
    /**
     * Summaries of the SSIDs seen on the shown channel part, refilled by collectSsidCounts, sorted
     * by count with the largest first, and with the connected SSID moved to the front; entries 0
     * and 1 feed the two SSID chips.
     */
    private List<SsidInfo> ssidCountList = new ArrayList(16);
    /**
     * Parallel with pageChannels: page i carries title pageTitles.get(i) and shows channel part
     * pageChannels.get(i). Both are cleared at the start of every refresh and rebuilt in ascending
     * part order by buildPageListsNow; the adapter's page count is pageTitles.size().
     */
    private List<String> pageTitles = new ArrayList(16);
    private List<Integer> pageChannels = new ArrayList(16);
    /**
     * Copy of pageChannels from the last refresh that had pages; setupPagerAdapterNow uses it to
     * keep the same channel part selected, and getItemPosition compares old and new positions
     * against it.
     */
    private List<Integer> savedPageChannels = new ArrayList();
    private SettingsStore settings;
    /**
     * Horizontal offset of the selected page, pageWidth times currentPage.
     */
    private int pageOffset = 0;
    /**
     * Channel part being shown: -1 until markConnectedSignal picks the first of parts 0-3 that has
     * signals, 0-3 for the fixed channel ranges, larger values for the 6G channel types;
     * onPageSelected changes it to the selected page's part.
     */
    private int currentChannelPart = -1;
    /**
     * Minimum RSSI per channel part in dBm, one slot per part key 0-10. Only slots 0-3 are loaded
     * and saved; reloadScanResultsNow filters every scan with slot 0 alone, while the dialog edits
     * slot 0 and the shown part's slot.
     */
    private int[] intensityLowerLimit = new int[]{-80, -80, -80, -80, -80, -80, -80, -80, -80, -80, -80};
    /**
     * Last state of the dialog's apply-to-all choice, passed back into the next dialog.
     */
    private boolean applyToAll = true;
    /**
     * Scan results whose RSSI is at least intensityLowerLimit[0], in scan order; every later step
     * of a refresh reads it.
     */
    private List<Signal> signalList = new ArrayList(16);
    /**
     * Channel part key to the signals on that part. buildPageListsNow recreates keys 0-10 as empty
     * lists before grouping, so gets on those keys return a list only after a refresh that found
     * signals.
     */
    private SparseArray<List<Signal>> wifiDivideMap = new SparseArray(16);
    /**
     * SSID to its signals on the current channel part; an SSID is a key only when it has at least
     * one such signal, so every value list is non-empty.
     */
    private Map<String, List<Signal>> ssidSignalMap = new HashMap(16);
    /**
     * Distinct SSIDs across all parts, rebuilt each refresh.
     */
    private List<String> allSsids = new ArrayList(16);
    /**
     * SSIDs that have at least one signal on the current part; sortSsidCountList leaves them in
     * the order of ssidCountList.
     */
    private List<String> channelSsids = new ArrayList(16);
    /**
     * True until the first refresh that finds signals has finished; while true, fragments are
     * created and every SSID is selected.
     */
    private boolean initPending = true;
    /**
     * Signal whose BSSID matches the connected access point, set by markConnectedSignal; its SSID
     * is pinned first in ssidCountList.
     */
    private Signal currentSignal;
    /**
     * Selection memory that outlives each rebuild of ssidCountList. It can hold several entries
     * for one SSID, because selectAllSsid adds one per signal and mergeSsidCount appends on every
     * refresh, so setSsidSelected updates every match.
     */
    private List<SsidInfo> oldSsidCountList = new ArrayList(16);
    /**
     * Interference fragments for the fixed parts, created once by createFixedFragments:
     * interferenceFragment02 shows part 0, interferenceFragment1 part 1, interferenceFragment0
     * part 2 and interferenceFragment3 part 3.
     */
    private SeeInterferenceFragment interferenceFragment3;
    private SeeInterferenceFragment interferenceFragment02;
    private SeeInterferenceFragment interferenceFragment1;
    private SeeInterferenceFragment interferenceFragment0;
    /**
     * allInterferenceFragments holds only the fixed fragments. interferenceFragments is indexed by
     * channel part, as getItem and onPageSelected look fragments up with a part number, so its
     * order must stay parts 0-3 followed by the 6G types in ascending order.
     */
    private List<SeeInterferenceFragment> allInterferenceFragments = new ArrayList(16);
    private List<SeeInterferenceFragment> interferenceFragments = new ArrayList(16);
    /**
     * Recommendation fragments for the fixed parts: recommendFragment0 to recommendFragment3 show
     * parts 0 to 3, and recommendFragments keeps the same part-indexed order as
     * interferenceFragments.
     */
    private ChRecommendFragment recommendFragment3;
    private ChRecommendFragment recommendFragment0;
    private ChRecommendFragment recommendFragment1;
    private ChRecommendFragment recommendFragment2;
    private List<ChRecommendFragment> allRecommendFragments = new ArrayList(16);
    private List<ChRecommendFragment> recommendFragments = new ArrayList(16);
    /**
     * Interference fragment of the selected page; chip clicks draw lines and highlights on its
     * chart.
     */
    private SeeInterferenceFragment currentFragment;
    /**
     * Index of the selected ViewPager page, not a channel part.
     */
    private int currentPage = 0;
    /**
     * True shows interference charts and the SSID chips, false shows channel recommendation. Read
     * from the launch intent; the mode buttons flip it and start the activity again.
     */
    private boolean seeInterMode = true;
    private WifiScanHelper wifiHelper;
    /**
     * Set in onCreate so only the first RefreshTask run calls sendWifiCheckMessageNow, which
     * clears it.
     */
    private boolean needsWifiCheck = false;
    /**
     * Default selection given to SSIDs not found in oldSsidCountList and to every signal in
     * markConnectedSignal; changed by selectAllSsid.
     */
    private boolean selectAll = true;
    private SsidPopup ssidListHelper;
    private RefreshTask refreshTask;
    private Context context;
    private List<Signal> scanResults;
    private LayoutInflater layoutInflater;
    private ViewPager viewPager;
    private SsidPagerAdapter pagerAdapter;
    private TitleBar titleBar;
    private TextView tipText;
    private TextView recommendText;
    private RelativeLayout titleLayout;
    private RelativeLayout ssid1Layout;
    private RelativeLayout ssid2Layout;
    private TextView ssid1Text;
    private TextView countBssid1Text;
    private TextView ssid2Text;
    private TextView countBssid2Text;
    private RelativeLayout showRecommendLayout;
    private TabLayout tabLayout;
    private ImageView recommendImage;
    private RecommendDialog recommendDialog;
    private RelativeLayout viewSsidLayout;
    private TipDialog2 helpDialog;
    /**
     * Screen width divided by the page count, set in setupPagerAdapterNow; e.g. 1080 px over 3
     * pages gives 360.
     */
    private int pageWidth;
    private LocationReceiver locationReceiver;
    private WifiStateReceiver wifiStateReceiver = null;
    // 2000: scan data is ready to be shown; 2001: show the tip, arg1 holds the tip type
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message == null) {
                return;
            }
            int what = message.what;
            // A 2000 message repaints in this order: content made visible, adapter set up and page
            // re-selected, chips drawn from the new ssidCountList, then the SSID popup given the
            // same list.
            if (what == 2000) {
                SeeInterferenceActivity.this.showContentViews();
                SeeInterferenceActivity.this.setupPagerAdapterNow();
                SeeInterferenceActivity.this.updateSsidViewsNow();
                if (SeeInterferenceActivity.this.ssidListHelper != null && SeeInterferenceActivity.this.ssidCountList != null) {
                    SeeInterferenceActivity.this.ssidListHelper.updateList(SeeInterferenceActivity.this.ssidCountList);
                }
            } else if (what == 2001) {
                SeeInterferenceActivity.this.showTip(message.arg1);
            }
        }
    };

    /**
     * Only logs both Wi-Fi state actions; registered in onCreate and unregistered in onDestroy, it
     * does not drive the refresh loop.
     */
    private static class WifiStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(safeIntent.getAction())) {
                FileLogger.getInstance().log("debug", "connect to wifi");
            }

            if ("android.net.wifi.STATE_CHANGE".equals(safeIntent.getAction())) {
                FileLogger.getInstance().log("debug", "connect to wifi");
            }

        }
    }

    /**
     * Replaces the map object itself; the next refresh clears and refills whatever map is set
     * here.
     */
    public void setWifiDivideMap(SparseArray<List<Signal>> map) {
        this.wifiDivideMap = map;
    }

    public int getCurrentChannelPart() {
        return this.currentChannelPart;
    }

    /**
     * Replaces ssidCountList; the next refresh clears and refills this list in place.
     */
    public void setCurrentCountList(List<SsidInfo> list) {
        this.ssidCountList = list;
    }

    /**
     * Takes effect on the next refresh, since channelSsids, ssidSignalMap and ssidCountList are
     * derived from the current part.
     */
    public void setCurrentChannelPart(int channelPart) {
        this.currentChannelPart = channelPart;
    }

    /**
     * sortSsidCountList moves this signal's SSID to the front on the next refresh;
     * markConnectedSignal overwrites it when a scanned BSSID matches the connection.
     */
    public void setCurrentSignal(Signal signal) {
        this.currentSignal = signal;
    }

    public List<SsidInfo> getOldSsidCountList() {
        return this.oldSsidCountList;
    }

    /**
     * Replacing this list resets the selection memory that mergeSsidCount consults.
     */
    public void setOldSsidCountList(List<SsidInfo> list) {
        this.oldSsidCountList = list;
    }

    public List<SsidInfo> getCurrentCountList() {
        return this.ssidCountList;
    }

    public Signal getCurrentSignal() {
        return this.currentSignal;
    }

    /**
     * Returns the list under key 3, which groupSignalsByBand fills with channels 149-165, whatever
     * part is shown; null while wifiDivideMap has no keys.
     */
    public List<Signal> getCurrentSignalList() {
        return (List)this.wifiDivideMap.get(3);
    }

    /**
     * A signal with spectrum 3 matches any part above 3 up to the Channel6G7 index without a
     * channel check; other signals match by the fixed ranges of parts 0-3. E.g. channel 44 matches
     * part 1 but not part 0, and every signal fails while the part is still -1.
     */
    private boolean isChannelInSelectedBand(Signal signal) {
        int channel = signal.getChannel();
        if (signal.getSpectrum() == 3 && this.currentChannelPart > 3 && this.currentChannelPart <= BandChannelEnum$ChannelType$Channel6G7.INDEX.getVal()) {
            return true;
        } else {
            switch(this.currentChannelPart) {
                case 0:
                    if (channel >= 1 && channel <= 13) {
                        return true;
                    }

                    return false;
                case 1:
                    if (channel >= 36 && channel <= 64) {
                        return true;
                    }

                    return false;
                case 2:
                    if (channel >= 100 && channel <= 140) {
                        return true;
                    }

                    return false;
                case 3:
                    if (channel >= 149 && channel <= 165) {
                        return true;
                    }

                    return false;
                default:
                    return false;
            }
        }
    }

    /**
     * Returns a copy, so callers can read the limits without changing this array; a null array
     * gives an empty one.
     */
    public int[] getIntensityLowerLimit() {
        if (this.intensityLowerLimit == null) {
            return new int[0];
        } else {
            int[] copy = new int[this.intensityLowerLimit.length];
            System.arraycopy(this.intensityLowerLimit, 0, copy, 0, this.intensityLowerLimit.length);
            return copy;
        }
    }

    public SparseArray<List<Signal>> getWifiDivideMap() {
        return this.wifiDivideMap;
    }

    /**
     * RefreshTask is only posted here, so its first run happens after onCreate returns and the
     * views from initView exist. needsWifiCheck is set before posting so that first run decides
     * whether to show the tip, and the limits are loaded before any scan is filtered.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_see_interference);
        this.registerWifiReceiver();
        this.getTransIntent();
        this.refreshTask = new RefreshTask();
        this.ssidListHelper = new SsidPopup(this);
        this.layoutInflater = (LayoutInflater)this.getSystemService("layout_inflater");
        this.settings = SettingsStore.getInstance(this.context);
        this.loadRssiLimits();
        this.initView();
        this.needsWifiCheck = true;
        this.scheduleRefresh();
        this.registerLocationReceiver();
    }

    /**
     * Removing every callback and message ends the five-second RefreshTask chain and drops pending
     * 2000 and 2001 messages, so no view is touched after destruction.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterWifiReceiver();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
        }

        if (this.locationReceiver != null) {
            this.unregisterReceiver(this.locationReceiver);
        }

    }

    /**
     * The mode extra is honoured only when the tag extra is change, which both mode buttons set;
     * any other launch keeps the default interference mode.
     */
    public void getTransIntent() {
        if (this.getIntent() != null) {
            String tag = this.getIntent().getStringExtra("tag");
            if (tag != null && "change".equals(tag)) {
                this.seeInterMode = this.getIntent().getBooleanExtra("isSeeInter", true);
            }
        }

    }

    /**
     * Shows nothing until a channel part is chosen, as -1 fails the range check. The dialog shows
     * the limit as a positive number: -80 appears as 80, and entering 75 stores -75.
     */
    private void showRssiDialog(View view) {
        if (this.currentChannelPart < this.intensityLowerLimit.length && this.currentChannelPart >= 0) {
            NumberEditDialog dialog = new NumberEditDialog(this, this.intensityLowerLimit[this.currentChannelPart] * -1 + "", this.applyToAll, new NumberEditDialog.NumberInputListener() {
                public void onNumberInput(String value, boolean allChannels) {
                    SeeInterferenceActivity.this.applyToAll = allChannels;
                    // E.g. shown part 2, value 75, apply-to-all off: slots 0 and 2 become -75 and
                    // slots 1 and 3 keep their values.
                    int limit = Integer.parseInt(value);
                    SeeInterferenceActivity.this.intensityLowerLimit[0] = -1 * limit;
                    SeeInterferenceActivity.this.intensityLowerLimit[SeeInterferenceActivity.this.currentChannelPart] = -1 * limit;
                    // Slot 0, which filters the scan, and the shown part's slot, which the dialog
                    // shows, are always written. Applying to all copies the value into slots 0-3.
                    if (SeeInterferenceActivity.this.applyToAll) {
                        SeeInterferenceActivity.this.intensityLowerLimit[0] = -1 * limit;
                        SeeInterferenceActivity.this.intensityLowerLimit[1] = -1 * limit;
                        SeeInterferenceActivity.this.intensityLowerLimit[2] = -1 * limit;
                        SeeInterferenceActivity.this.intensityLowerLimit[3] = -1 * limit;
                    }

                    // The refresh reruns at once so the new slot-0 filter applies; only slots 0-3
                    // are persisted, so 6G slots start again at -80 in a new activity.
                    SeeInterferenceActivity.this.scheduleRefresh();
                    SeeInterferenceActivity.this.saveRssiLimits();
                }

                public void cancel() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Slots 4-10 are never read from settings and keep the -80 set in the field initializer.
     */
    private void loadRssiLimits() {
        this.intensityLowerLimit[0] = this.settings.getInt("interference_min_rssi_24g", -80);
        this.intensityLowerLimit[1] = this.settings.getInt("interference_min_rssi_5g_st", -80);
        this.intensityLowerLimit[2] = this.settings.getInt("interference_min_rssi_5g_nd", -80);
        this.intensityLowerLimit[3] = this.settings.getInt("interference_min_rssi_5g_rd", -80);
    }

    /**
     * Removing before posting keeps a single pending RefreshTask: a pending five-second repost is
     * cancelled and the refresh runs on the next loop pass instead.
     */
    private void scheduleRefresh() {
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    /**
     * Registered with a broadcast permission, so only senders holding it can deliver; onDestroy
     * unregisters it.
     */
    private void registerLocationReceiver() {
        this.locationReceiver = new LocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.location.PROVIDERS_CHANGED");
        this.registerReceiver(this.locationReceiver, filter, "com.huawei.acceptance.permission", (Handler)null);
    }

    /**
     * Shows the first title-bar icon while location is off and hides it once location is on.
     */
    private final class LocationReceiver extends BroadcastReceiver {
        private LocationReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (safeIntent.getAction().equals("android.location.PROVIDERS_CHANGED")) {
                if (LocationSettings.isLocationEnabled(SeeInterferenceActivity.this.context)) {
                    SeeInterferenceActivity.this.titleBar.hideFirstIcon();
                } else {
                    SeeInterferenceActivity.this.titleBar.showFirstIcon();
                }

            }
        }
    }

    /**
     * The null check prevents registering a second receiver; unregisterWifiReceiver resets the
     * field so it can be registered again.
     */
    private void registerWifiReceiver() {
        if (this.wifiStateReceiver == null) {
            this.wifiStateReceiver = new WifiStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            this.registerReceiver(this.wifiStateReceiver, filter);
        }

    }

    /**
     * Highlights, with the given colour, every signal sharing the connected signal's SSID on the
     * current fragment's chart. The mode check comes before currentFragment is dereferenced, so in
     * recommendation mode the fragment is never touched.
     */
    private void updateSignalColors(int color) {
        if (this.signalList != null && !this.signalList.isEmpty()) {
            int size = this.signalList.size();

            for(int index = 0; index < size; ++index) {
                Signal signal = this.signalList.get(index);
                if (signal != null && !NetworkStrings.isNullOrEmpty(signal.getSsid()) && this.currentSignal != null && !NetworkStrings.isNullOrEmpty(this.currentSignal.getSsid()) && signal.getSsid().equals(this.currentSignal.getSsid()) && this.seeInterMode && this.currentFragment.getChart() != null) {
                    this.currentFragment.getChart().highlightSignal(signal, color);
                }
            }
        }

    }

    /**
     * Each pass first resets the selection to selectAll, so an SSID not found in oldSsidCountList
     * ends with selectAll, while a match takes the old entry's selection and stops. The summary is
     * then appended, so the list grows by one per summary each refresh. E.g. old [A off, B on]: a
     * new A becomes off and a new C gets selectAll. With an empty old list the selection is left
     * as the summary already had it.
     */
    private SsidInfo mergeSsidCount(SsidInfo count) {
        int size = this.oldSsidCountList.size();

        for(int index = 0; index < size; ++index) {
            SsidInfo oldCount = this.oldSsidCountList.get(index);
            count.setSelected(this.selectAll);
            if (count.getSsid().equals(oldCount.getSsid())) {
                count.setSelected(oldCount.isSelected());
                break;
            }
        }

        this.oldSsidCountList.add(count);
        return count;
    }

    /**
     * Puts the RSSI limit dialog on the second title-bar icon.
     */
    private void setupSettingButton() {
        this.titleBar.setSecondIcon(R.mipmap.setting_newucd, view -> SeeInterferenceActivity.this.showRssiDialog(view));
    }

    /**
     * Updates every entry with this SSID, since oldSsidCountList can contain duplicates; a null or
     * empty SSID or an empty list does nothing.
     */
    private void setSsidSelected(String ssid, boolean selected) {
        if (!NetworkStrings.isNullOrEmpty(ssid) && this.oldSsidCountList != null && !this.oldSsidCountList.isEmpty()) {
            int size = this.oldSsidCountList.size();

            for(int index = 0; index < size; ++index) {
                SsidInfo count = this.oldSsidCountList.get(index);
                if (ssid.equals(count.getSsid())) {
                    count.setSelected(selected);
                }
            }

        }
    }

    /**
     * Collects distinct SSIDs in first-seen order, requests that many colours and gives colour i
     * to every signal of SSID i, so all signals of one network share a colour. E.g. signals A, B,
     * A give SSIDs [A, B], and both A signals take colours.get(0).
     */
    private void assignSsidColors() {
        List ssids = new ArrayList(16);
        int signalCount = this.signalList.size();

        for(int index = 0; index < signalCount; ++index) {
            Signal signal = this.signalList.get(index);
            if (!ssids.contains(signal.getSsid())) {
                ssids.add(signal.getSsid());
            }
        }

        int ssidCount = ssids.size();
        List colors = NetworkStrings.randomDistinctColors(ssidCount);

        for(int ssidIndex = 0; ssidIndex < ssidCount; ++ssidIndex) {
            String ssid = (String)ssids.get(ssidIndex);

            for(int signalIndex = 0; signalIndex < signalCount; ++signalIndex) {
                Signal signal = this.signalList.get(signalIndex);
                if (ssid.equals(signal.getSsid())) {
                    signal.setColor((Integer)colors.get(ssidIndex));
                }
            }
        }

    }

    /**
     * Used when location is off at setup: the mode switch moves to the second icon and the first
     * becomes help.
     */
    private void setupSwitchButtons(int switchIcon) {
        this.titleBar.setSecondIcon(switchIcon, new OnClickListener() {
            public void onClick(View view) {
                SeeInterferenceActivity.this.seeInterMode = !SeeInterferenceActivity.this.seeInterMode;
                // Restarts this activity with FLAG_ACTIVITY_CLEAR_TOP (67108864) and the flipped
                // mode, which onCreate reads through getTransIntent.
                Intent intent = (new Intent(SeeInterferenceActivity.this, SeeInterferenceActivity.class)).addFlags(67108864);
                intent.putExtra("isSeeInter", SeeInterferenceActivity.this.seeInterMode);
                intent.putExtra("tag", "change");
                intent.putExtra("groupPosition", SeeInterferenceActivity.this.currentPage);
                SeeInterferenceActivity.this.startActivity(intent);
            }
        });
        this.titleBar.setFirstIcon(R.mipmap.help, new OnClickListener() {
            public void onClick(View view) {
                // tipType adds 1 when location is off and 2 on API level 28 or later; e.g.
                // location off on API 29 gives 3, and 0 shows no dialog.
                int tipType = 0;
                if (!LocationSettings.isLocationEnabled(SeeInterferenceActivity.this)) {
                    tipType = 1;
                }

                if (Build.VERSION.SDK_INT >= 28) {
                    tipType += 2;
                }

                if (tipType > 0) {
                    new TipDialog2(SeeInterferenceActivity.this, tipType).show();
                }

            }
        });
    }

    /**
     * Visibility codes are View constants: 0 visible, 4 invisible. The SSID chips row shows only
     * in interference mode, and the tip text is hidden because data arrived.
     */
    private void showContentViews() {
        this.tipText.setVisibility(4);
        if (this.seeInterMode) {
            this.viewSsidLayout.setVisibility(0);
        } else {
            this.viewSsidLayout.setVisibility(4);
        }

        this.viewPager.setVisibility(0);
    }

    /**
     * Hides the pager and chips and shows the tip text. The help dialog appears only until it is
     * first dismissed, since the dismissal writes the has_the_dialog_shown flag that the check
     * reads.
     */
    private void showTip(int tipType) {
        this.tipText.setVisibility(0);
        if (!SettingsStore.getInstance(this).getBoolean("has_the_dialog_shown", false)) {
            this.helpDialog = new TipDialog2(this, tipType);
            this.helpDialog.show();
            this.helpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SettingsStore.getInstance(SeeInterferenceActivity.this).putBoolean("has_the_dialog_shown", true);
                }
            });
        }

        this.viewSsidLayout.setVisibility(4);
        this.viewPager.setVisibility(4);
    }

    /**
     * collectSsidCounts must run before channelSsids is cleared, because it uses channelSsids to
     * decide which summaries join ssidCountList. Both lists are then sorted by count, largest
     * first; allSsids and channelSsids are rebuilt in that order, each summary gets its remembered
     * selection, and its signals take its colour.
     */
    private void sortSsidCountList() {
        List allCounts = this.collectSsidCounts();
        this.allSsids.clear();
        this.channelSsids.clear();
        SsidInfo connectedCount = null;
        int connectedIndex = 0;
        Collections.sort(allCounts, new SeeInterferenceActivity.CountComparator());
        Collections.sort(this.ssidCountList, new SeeInterferenceActivity.CountComparator());
        int allSize = allCounts.size();

        for(int index = 0; index < allSize; ++index) {
            String ssid = ((SsidInfo)allCounts.get(index)).getSsid();
            this.allSsids.add(ssid);
        }

        int countSize = this.ssidCountList.size();
        int signalSize = this.signalList.size();

        for(int index = 0; index < countSize; ++index) {
            SsidInfo count = this.ssidCountList.get(index);
            if (this.currentSignal != null && count.getSsid().equals(this.currentSignal.getSsid())) {
                connectedIndex = index;
                connectedCount = count;
            }

            SsidInfo merged = this.mergeSsidCount(count);

            for(int signalIndex = 0; signalIndex < signalSize; ++signalIndex) {
                Signal signal = this.signalList.get(signalIndex);
                if (merged.getSsid().equals(signal.getSsid())) {
                    signal.setColor(merged.getColor());
                }
            }

            this.channelSsids.add(merged.getSsid());
        }

        // The connected SSID is moved to index 0, forced selected and coloured word_blue. E.g.
        // counts A 5, B 3, C 1 with C connected end as [C, A, B].
        if (this.currentSignal != null && this.channelSsids.contains(this.currentSignal.getSsid())) {
            this.ssidCountList.remove(connectedIndex);
            this.channelSsids.remove(this.currentSignal.getSsid());
            if (connectedCount != null) {
                connectedCount.setSelected(true);
                connectedCount.setColor(ResourceUtils.getColor(R.color.word_blue, (Context)this));
            }

            this.ssidCountList.add(0, connectedCount);
            this.channelSsids.add(0, this.currentSignal.getSsid());
        }

    }

    private void unregisterWifiReceiver() {
        if (this.wifiStateReceiver != null) {
            this.unregisterReceiver(this.wifiStateReceiver);
            this.wifiStateReceiver = null;
        }

    }

    /**
     * Persists slots 0-3 only, under the same keys loadRssiLimits reads.
     */
    private void saveRssiLimits() {
        this.settings.putInt("interference_min_rssi_24g", this.intensityLowerLimit[0]);
        this.settings.putInt("interference_min_rssi_5g_st", this.intensityLowerLimit[1]);
        this.settings.putInt("interference_min_rssi_5g_nd", this.intensityLowerLimit[2]);
        this.settings.putInt("interference_min_rssi_5g_rd", this.intensityLowerLimit[3]);
    }

    /**
     * Runs once, right after the first scan is loaded. tipType is 1 when no signal passed the
     * filter and location is off, plus 2 on API level 28 or later; e.g. signals present on API 30
     * give 2 and send message 2001, while the same on API 26 give 0 and send nothing.
     */
    private void sendWifiCheckMessageNow() {
        int tipType = 0;
        this.needsWifiCheck = false;
        Message message = new Message();
        message.what = 2001;
        if ((this.signalList == null || this.signalList.isEmpty()) && !LocationSettings.isLocationEnabled(this)) {
            tipType = 1;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            tipType += 2;
        }

        if (tipType > 0) {
            message.arg1 = tipType;
            this.handler.sendMessage(message);
        }

    }

    /**
     * Clears every list derived from the last scan and notifies the adapter, so the pager has no
     * pages until buildPageListsNow refills pageTitles.
     */
    private void reloadScanResultsNow() {
        this.ssidCountList.clear();
        this.wifiDivideMap.clear();
        this.pageTitles.clear();
        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }

        // The old page parts are saved only when there were some, so a refresh with no pages keeps
        // the earlier saved list for the next remapping in setupPagerAdapterNow.
        if (this.pageChannels != null && !this.pageChannels.isEmpty()) {
            this.savedPageChannels.clear();
            this.savedPageChannels.addAll(this.pageChannels);
        }

        if (this.pageChannels != null) {
            this.pageChannels.clear();
        }

        this.ssidSignalMap.clear();
        this.allSsids.clear();
        this.channelSsids.clear();
        this.wifiHelper = new WifiScanHelper(this);
        this.scanResults = WifiUtil.toSignalList(this.wifiHelper.getScanResultList());
        this.signalList.clear();
        // Keeps signals whose RSSI is at least slot 0's limit: with -80, a -80 signal stays and a
        // -81 signal is dropped; the method returns when the iterator is exhausted.
        Iterator iterator = this.scanResults.iterator();

        while(true) {
            Signal signal;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                signal = (Signal)iterator.next();
            } while(signal.getRssi() < this.intensityLowerLimit[0]);

            this.signalList.add(signal);
        }
    }

    /**
     * Builds one summary per ssidSignalMap key: the count is the size of its list and the colour
     * that of its first signal, which works because every list in the map holds at least one
     * signal. Summaries for SSIDs in channelSsids are also appended to ssidCountList. HashMap
     * order is unspecified, so the caller sorts the result.
     */
    private List<SsidInfo> collectSsidCounts() {
        Iterator iterator = this.ssidSignalMap.entrySet().iterator();
        boolean hasNext = iterator.hasNext();
        ArrayList counts = new ArrayList(16);

        while(hasNext) {
            Entry entry = (Entry)iterator.next();
            SsidInfo count = new SsidInfo();
            count.setSsid((String)entry.getKey());
            count.setCount(((List)entry.getValue()).size());
            count.setColor(((Signal)((List)entry.getValue()).get(0)).getColor());
            counts.add(count);
            if (this.channelSsids.contains(entry.getKey())) {
                this.ssidCountList.add(count);
            }

            hasNext = iterator.hasNext();
        }

        return counts;
    }

    /**
     * Counts the SSID's signals on every part, not just the shown one; a null or empty SSID gives
     * 0.
     */
    private int countSignalsForSsid(String ssid) {
        int count = 0;
        if (NetworkStrings.isNullOrEmpty(ssid)) {
            return 0;
        } else {
            int size = this.signalList.size();

            for(int index = 0; index < size; ++index) {
                if (ssid.equals(this.signalList.get(index).getSsid())) {
                    ++count;
                }
            }

            return count;
        }
    }

    /**
     * Returns {start, end} channels for a 6G type index, or {0, 0} for any other value.
     */
    private int[] getBandChannelRange(int band) {
        if (band == BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal()) {
            return new int[]{BandChannelEnum$ChannelType$Channel6G1.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G1.END_CHANNEL.getVal()};
        } else if (band == BandChannelEnum$ChannelType$Channel6G2.INDEX.getVal()) {
            return new int[]{BandChannelEnum$ChannelType$Channel6G2.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G2.END_CHANNEL.getVal()};
        } else if (band == BandChannelEnum$ChannelType$Channel6G3.INDEX.getVal()) {
            return new int[]{BandChannelEnum$ChannelType$Channel6G3.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G3.END_CHANNEL.getVal()};
        } else if (band == BandChannelEnum$ChannelType$Channel6G4.INDEX.getVal()) {
            return new int[]{BandChannelEnum$ChannelType$Channel6G4.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G4.END_CHANNEL.getVal()};
        } else if (band == BandChannelEnum$ChannelType$Channel6G5.INDEX.getVal()) {
            return new int[]{BandChannelEnum$ChannelType$Channel6G5.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G5.END_CHANNEL.getVal()};
        } else if (band == BandChannelEnum$ChannelType$Channel6G6.INDEX.getVal()) {
            return new int[]{BandChannelEnum$ChannelType$Channel6G6.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G6.END_CHANNEL.getVal()};
        } else {
            return band == BandChannelEnum$ChannelType$Channel6G7.INDEX.getVal() ? new int[]{BandChannelEnum$ChannelType$Channel6G7.START_CHANNEL.getVal(), BandChannelEnum$ChannelType$Channel6G7.END_CHANNEL.getVal()} : new int[2];
        }
    }

    /**
     * True as soon as one signal of this SSID is on the shown part; false for a null or empty
     * SSID.
     */
    private boolean hasChannelSignal(String ssid) {
        if (NetworkStrings.isNullOrEmpty(ssid)) {
            return false;
        } else {
            int size = this.signalList.size();

            for(int index = 0; index < size; ++index) {
                Signal signal = this.signalList.get(index);
                if (ssid.equals(signal.getSsid()) && this.isChannelInSelectedBand(signal)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Appends the signal to the band's list when MathUtils.isSinglePoint accepts the channel with
     * the band's start and end. The list must already exist, which buildPageListsNow ensures by
     * creating keys 0-10 first.
     */
    private void addSignalToBand(int channel, Signal signal, int band) {
        if (MathUtils.isSinglePoint(channel, this.getBandChannelRange(band)[0], this.getBandChannelRange(band)[1])) {
            ((List)this.wifiDivideMap.get(band)).add(signal);
        }

    }

    /**
     * Each 6G type index is tested on its own, so the signal is added to every band whose test
     * accepts it.
     */
    private void addSignalToAllBands(int channel, Signal signal) {
        for(int band = BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal(); band <= BandChannelEnum$ChannelType$Channel6G7.INDEX.getVal(); ++band) {
            this.addSignalToBand(channel, signal, band);
        }

    }

    /**
     * setupTitleBar runs first, and context is set afterwards for LocationReceiver to use. The
     * visible panel depends on the mode: chips visible with the recommendation panel gone (8), or
     * chips invisible with the recommendation panel shown.
     */
    private void initView() {
        this.setupTitleBar();
        this.context = this;
        this.recommendDialog = new RecommendDialog(this.context);
        this.recommendDialog.setCanceledOnTouchOutside(true);
        // The recommendation dialog is created once and opened on each image tap unless it is
        // already showing.
        this.recommendImage = (ImageView)this.findViewById(R.id.recommandImg);
        this.recommendImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!SeeInterferenceActivity.this.recommendDialog.isShowing()) {
                    SeeInterferenceActivity.this.recommendDialog.show();
                }

            }
        });
        this.titleLayout = (RelativeLayout)this.findViewById(R.id.ll_title);
        this.ssid1Layout = (RelativeLayout)this.findViewById(R.id.seeinterference_ssid1);
        this.ssid2Layout = (RelativeLayout)this.findViewById(R.id.seeinterference_ssid2);
        this.ssid1Text = (TextView)this.findViewById(R.id.ssid1);
        this.countBssid1Text = (TextView)this.findViewById(R.id.count_bssid1);
        this.ssid2Text = (TextView)this.findViewById(R.id.ssid2);
        this.countBssid2Text = (TextView)this.findViewById(R.id.count_bssid2);
        this.tabLayout = (TabLayout)this.findViewById(R.id.tab_layout_first_title);
        this.viewPager = (ViewPager)this.findViewById(R.id.mViewPager);
        this.tipText = (TextView)this.findViewById(R.id.txt_tip);
        this.viewSsidLayout = (RelativeLayout)this.findViewById(R.id.viewssid);
        this.showRecommendLayout = (RelativeLayout)this.findViewById(R.id.showrecommand);
        this.recommendText = (TextView)this.findViewById(R.id.recommandtv);
        ((ImageButton)this.findViewById(R.id.seeinterference_more)).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (SeeInterferenceActivity.this.ssidListHelper != null) {
                    SeeInterferenceActivity.this.ssidListHelper.showAt(SeeInterferenceActivity.this.titleLayout);
                }

            }
        });
        this.setupSsid2ClickListener();
        if (this.seeInterMode) {
            this.viewSsidLayout.setVisibility(0);
            this.showRecommendLayout.setVisibility(8);
        } else {
            this.viewSsidLayout.setVisibility(4);
            this.showRecommendLayout.setVisibility(0);
        }

        this.setupPageListener();
        this.setupSsidClickListener();
    }

    /**
     * Appends one fragment of each kind per 6G type index in ascending order, after the four fixed
     * parts, keeping the lists indexed by channel part.
     */
    private void createFragmentsForBands() {
        for(int band = BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal(); band <= BandChannelEnum$ChannelType$Channel6G7.INDEX.getVal(); ++band) {
            this.createInterferenceFragment(band);
            this.createRecommendFragment(band);
        }

    }

    /**
     * Adds a page only for a non-empty 6G band. Its title formats the band's start and end
     * channels, its signal count and the total signal count; Locale.ENGLISH keeps the number
     * formatting independent of the device locale.
     */
    @SuppressLint({"StringFormatMatches"})
    private void addPageTitle(int band) {
        if (!((List)this.wifiDivideMap.get(band)).isEmpty()) {
            this.pageTitles.add(String.format(Locale.ENGLISH, this.getResources().getString(R.string.acceptance_seeinterfreence_count6), this.getBandChannelRange(band)[0], this.getBandChannelRange(band)[1], ((List)this.wifiDivideMap.get(band)).size(), this.signalList.size()));
            this.pageChannels.add(band);
        }

    }

    /**
     * For each SSID with a signal on the shown part, makes a list and fills it with those signals.
     * An SSID without such a signal gets no key, and the inner loop then adds nothing because its
     * own test fails too, so the map get never returns null there.
     */
    private void fillSsidSignalMapNow() {
        int signalSize = this.signalList.size();
        int ssidSize = this.allSsids.size();

        for(int ssidIndex = 0; ssidIndex < ssidSize; ++ssidIndex) {
            String ssid = this.allSsids.get(ssidIndex);
            if (this.hasChannelSignal(ssid)) {
                ArrayList signals = new ArrayList(16);
                this.ssidSignalMap.put(ssid, signals);
            }

            for(int signalIndex = 0; signalIndex < signalSize; ++signalIndex) {
                Signal signal = this.signalList.get(signalIndex);
                if (ssid.equals(signal.getSsid()) && this.isChannelInSelectedBand(signal)) {
                    ((List)this.ssidSignalMap.get(ssid)).add(signal);
                }
            }
        }

    }

    /**
     * Resets each signal's selection to selectAll and takes as currentSignal the one whose BSSID
     * matches the connection, compared by NetworkStrings.equalsTrimmed. With no connection info no
     * signal is examined, and if no BSSID matches, currentSignal keeps its previous value.
     */
    private void markConnectedSignal() {
        WifiInfo wifiInfo = this.wifiHelper.getWifiInfo();
        boolean has24g = false;
        boolean has5gFirst = false;
        boolean has5gSecond = false;
        boolean has5gThird = false;
        int size = this.signalList.size();
        if (wifiInfo != null) {
            for(int index = 0; index < size; ++index) {
                Signal signal = this.signalList.get(index);
                signal.setSelected(this.selectAll);
                String bssid = signal.getBssid();
                int channel = signal.getChannel();
                if (wifiInfo.getBSSID() != null && NetworkStrings.equalsTrimmed(wifiInfo.getBSSID(), bssid)) {
                    this.currentSignal = signal;
                }

                if (channel >= 1 && channel <= 14) {
                    has24g = true;
                }

                if (channel >= 36 && channel <= 64) {
                    has5gFirst = true;
                }

                if (channel >= 100 && channel <= 140) {
                    has5gSecond = true;
                }

                if (channel >= 149 && channel <= 165) {
                    has5gThird = true;
                }
            }
        }

        // Only while the part is still -1: it becomes the first of 0-3 with a signal in range; if
        // only 6G signals exist it stays -1.
        if (this.currentChannelPart == -1) {
            if (has24g) {
                this.currentChannelPart = 0;
            } else if (has5gFirst) {
                this.currentChannelPart = 1;
            } else if (has5gSecond) {
                this.currentChannelPart = 2;
            } else if (has5gThird) {
                this.currentChannelPart = 3;
            }
        }

    }

    /**
     * Creates empty lists for keys 0-10 before grouping, then adds a page for each non-empty part
     * in order 0, 1, 2, 3 and then the 6G types, so pages stay in ascending part order.
     */
    private void buildPageListsNow() {
        for(int band = 0; band < 11; ++band) {
            ArrayList signals = new ArrayList(16);
            this.wifiDivideMap.put(band, signals);
        }

        this.groupSignalsByBand();
        if (!((List)this.wifiDivideMap.get(0)).isEmpty()) {
            this.pageTitles.add(String.format(Locale.ENGLISH, this.getResources().getString(R.string.acceptance_seeinterfreence_count24), ((List)this.wifiDivideMap.get(0)).size(), this.signalList.size()));
            this.pageChannels.add(0);
        }

        if (!((List)this.wifiDivideMap.get(1)).isEmpty()) {
            this.pageTitles.add(String.format(Locale.ENGLISH, this.getResources().getString(R.string.acceptance_seeinterfreence_count5_st), ((List)this.wifiDivideMap.get(1)).size(), this.signalList.size()));
            this.pageChannels.add(1);
        }

        if (!((List)this.wifiDivideMap.get(2)).isEmpty()) {
            this.pageTitles.add(String.format(Locale.ENGLISH, this.getResources().getString(R.string.acceptance_seeinterfreence_count5_nd), ((List)this.wifiDivideMap.get(2)).size(), this.signalList.size()));
            this.pageChannels.add(2);
        }

        if (!((List)this.wifiDivideMap.get(3)).isEmpty()) {
            this.pageTitles.add(String.format(Locale.ENGLISH, this.getResources().getString(R.string.acceptance_seeinterfreence_count5_rd), ((List)this.wifiDivideMap.get(3)).size(), this.signalList.size()));
            this.pageChannels.add(3);
        }

        for(int band = BandChannelEnum$ChannelType$Channel6G1.INDEX.getVal(); band <= BandChannelEnum$ChannelType$Channel6G7.INDEX.getVal(); ++band) {
            this.addPageTitle(band);
        }

        if (this.pagerAdapter != null) {
            this.pagerAdapter.notifyDataSetChanged();
        }

        // On the first run the fragment lists are built in part order: parts 0-2 from
        // createFixedFragments, part 3 here, then the 6G types. currentFragment starts as the
        // part-0 fragment until a page is selected.
        if (this.initPending) {
            this.createFixedFragments();
            this.recommendFragments.add(this.recommendFragment3);
            this.interferenceFragments.add(this.interferenceFragment3);
            this.currentFragment = this.interferenceFragments.get(0);
            this.createFragmentsForBands();
        }

    }

    /**
     * Adds to the list only during the first refresh, which is the only time
     * createFragmentsForBands calls it.
     */
    private void createInterferenceFragment(int band) {
        SeeInterferenceFragment fragment = new SeeInterferenceFragment();
        fragment.setChannelPart(band);
        if (this.initPending) {
            this.interferenceFragments.add(fragment);
        }

    }

    /**
     * Creates the fixed fragments only once, during the first refresh, and records them in the
     * all-lists. Parts 0-2 are appended to the working lists here; part 3 is left for
     * buildPageListsNow to append so the list index still equals the part.
     */
    private void createFixedFragments() {
        if (this.interferenceFragment02 == null && this.initPending) {
            this.interferenceFragment02 = new SeeInterferenceFragment();
            this.interferenceFragment02.setChannelPart(0);
            this.allInterferenceFragments.add(this.interferenceFragment02);
        }

        if (this.recommendFragment0 == null && this.initPending) {
            this.recommendFragment0 = new ChRecommendFragment();
            this.recommendFragment0.setChannelPart(0);
            this.allRecommendFragments.add(this.recommendFragment0);
        }

        this.recommendFragments.add(this.recommendFragment0);
        this.interferenceFragments.add(this.interferenceFragment02);
        if (this.interferenceFragment1 == null && this.initPending) {
            this.interferenceFragment1 = new SeeInterferenceFragment();
            this.interferenceFragment1.setChannelPart(1);
            this.allInterferenceFragments.add(this.interferenceFragment1);
        }

        if (this.recommendFragment1 == null && this.initPending) {
            this.recommendFragment1 = new ChRecommendFragment();
            this.recommendFragment1.setChannelPart(1);
            this.allRecommendFragments.add(this.recommendFragment1);
        }

        this.recommendFragments.add(this.recommendFragment1);
        this.interferenceFragments.add(this.interferenceFragment1);
        if (this.interferenceFragment0 == null && this.initPending) {
            this.interferenceFragment0 = new SeeInterferenceFragment();
            this.interferenceFragment0.setChannelPart(2);
            this.allInterferenceFragments.add(this.interferenceFragment0);
        }

        if (this.recommendFragment2 == null && this.initPending) {
            this.recommendFragment2 = new ChRecommendFragment();
            this.recommendFragment2.setChannelPart(2);
            this.allRecommendFragments.add(this.recommendFragment2);
        }

        this.recommendFragments.add(this.recommendFragment2);
        this.interferenceFragments.add(this.interferenceFragment0);
        if (this.interferenceFragment3 == null && this.initPending) {
            this.interferenceFragment3 = new SeeInterferenceFragment();
            this.interferenceFragment3.setChannelPart(3);
            this.allInterferenceFragments.add(this.interferenceFragment3);
        }

        if (this.recommendFragment3 == null && this.initPending) {
            this.recommendFragment3 = new ChRecommendFragment();
            this.recommendFragment3.setChannelPart(3);
            this.allRecommendFragments.add(this.recommendFragment3);
        }

    }

    /**
     * The first chip toggles only when the list is non-empty and its SSID is not the connected
     * one, which stays selected. Selecting paints the background with the SSID colour and white
     * text; deselecting paints it white with black text. Both draw or remove the SSID's line on
     * the chart, then copy the selection into oldSsidCountList so the next refresh keeps it. The
     * background must be a GradientDrawable for the cast.
     */
    private void setupSsidClickListener() {
        this.ssid1Layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (!SeeInterferenceActivity.this.firstViewSsidConnected() && !SeeInterferenceActivity.this.ssidCountList.isEmpty()) {
                    GradientDrawable background = (GradientDrawable)SeeInterferenceActivity.this.ssid1Layout.getBackground();
                    if (SeeInterferenceActivity.this.ssid1Layout.isSelected()) {
                        background.setColor(ResourceUtils.getColor(R.color.white, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.ssid1Text.setTextColor(ResourceUtils.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.countBssid1Text.setTextColor(ResourceUtils.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.ssid1Layout.setSelected(false);
                        SeeInterferenceActivity.this.ssidCountList.get(0).setSelected(false);
                        SeeInterferenceActivity.this.selectLineBySsid(SeeInterferenceActivity.this.ssidCountList.get(0).getSsid(), SeeInterferenceActivity.this.ssid1Layout.isSelected(), -16776961);
                    } else {
                        background.setColor(SeeInterferenceActivity.this.ssidCountList.get(0).getColor());
                        SeeInterferenceActivity.this.ssid1Text.setTextColor(ResourceUtils.getColor(R.color.white, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.countBssid1Text.setTextColor(ResourceUtils.getColor(R.color.white, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.ssid1Layout.setSelected(true);
                        SeeInterferenceActivity.this.ssidCountList.get(0).setSelected(true);
                        SeeInterferenceActivity.this.selectLineBySsid(SeeInterferenceActivity.this.ssidCountList.get(0).getSsid(), SeeInterferenceActivity.this.ssid1Layout.isSelected(), SeeInterferenceActivity.this.ssidCountList.get(0).getColor());
                    }

                    SeeInterferenceActivity.this.setSsidSelected(SeeInterferenceActivity.this.ssidCountList.get(0).getSsid(), SeeInterferenceActivity.this.ssidCountList.get(0).isSelected());
                }

            }
        });
    }

    /**
     * Mirrors createInterferenceFragment for the recommendation list.
     */
    private void createRecommendFragment(int band) {
        ChRecommendFragment fragment = new ChRecommendFragment();
        fragment.setChannelPart(band);
        if (this.initPending) {
            this.recommendFragments.add(fragment);
        }

    }

    /**
     * The second chip needs at least two summaries; it has no connected check because
     * sortSsidCountList only moves the connected SSID to index 0.
     */
    private void setupSsid2ClickListener() {
        this.ssid2Layout.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (SeeInterferenceActivity.this.ssidCountList.size() >= 2) {
                    GradientDrawable background = (GradientDrawable)SeeInterferenceActivity.this.ssid2Layout.getBackground();
                    if (SeeInterferenceActivity.this.ssid2Layout.isSelected()) {
                        background.setColor(ResourceUtils.getColor(R.color.white, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.ssid2Text.setTextColor(ResourceUtils.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.countBssid2Text.setTextColor(ResourceUtils.getColor(R.color.word_black, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.ssid2Layout.setSelected(false);
                        SeeInterferenceActivity.this.ssidCountList.get(1).setSelected(false);
                        SeeInterferenceActivity.this.selectLineBySsid(SeeInterferenceActivity.this.ssidCountList.get(1).getSsid(), SeeInterferenceActivity.this.ssid2Layout.isSelected(), SeeInterferenceActivity.this.ssidCountList.get(1).getColor());
                    } else {
                        background.setColor(SeeInterferenceActivity.this.ssidCountList.get(1).getColor());
                        SeeInterferenceActivity.this.ssid2Text.setTextColor(ResourceUtils.getColor(R.color.white, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.countBssid2Text.setTextColor(ResourceUtils.getColor(R.color.white, SeeInterferenceActivity.this));
                        SeeInterferenceActivity.this.ssid2Layout.setSelected(true);
                        SeeInterferenceActivity.this.ssidCountList.get(1).setSelected(true);
                        SeeInterferenceActivity.this.selectLineBySsid(SeeInterferenceActivity.this.ssidCountList.get(1).getSsid(), SeeInterferenceActivity.this.ssid2Layout.isSelected(), SeeInterferenceActivity.this.ssidCountList.get(1).getColor());
                    }

                    SeeInterferenceActivity.this.setSsidSelected(SeeInterferenceActivity.this.ssidCountList.get(1).getSsid(), SeeInterferenceActivity.this.ssidCountList.get(1).isSelected());
                }
            }
        });
    }

    /**
     * With location on, the first icon is the mode switch and, in interference mode, the second
     * opens the RSSI dialog; with location off, setupSwitchButtons uses the second for the switch
     * and the first for help. LocationReceiver later shows or hides the first icon as location
     * changes, and the switch icon depends on the current mode.
     */
    private void setupTitleBar() {
        this.titleBar = (TitleBar)this.findViewById(R.id.ll_title);
        this.titleBar.setTitleWithBack(ResourceUtils.getString(R.string.acceptance_seeinterfreence_title, this), new OnClickListener() {
            public void onClick(View view) {
                SeeInterferenceActivity.this.onBackPressed();
            }
        });
        int switchIcon;
        if (this.seeInterMode) {
            switchIcon = R.mipmap.qiehuan;
        } else {
            switchIcon = R.mipmap.qiehuan_dianji;
        }

        if (LocationSettings.isLocationEnabled(this)) {
            this.titleBar.setFirstIcon(switchIcon, new OnClickListener() {
                public void onClick(View view) {
                    SeeInterferenceActivity.this.seeInterMode = !SeeInterferenceActivity.this.seeInterMode;
                    Intent intent = (new Intent(SeeInterferenceActivity.this, SeeInterferenceActivity.class)).addFlags(67108864);
                    intent.putExtra("tag", "change");
                    intent.putExtra("isSeeInter", SeeInterferenceActivity.this.seeInterMode);
                    intent.putExtra("groupPosition", SeeInterferenceActivity.this.currentChannelPart);
                    SeeInterferenceActivity.this.startActivity(intent);
                }
            });
            if (this.seeInterMode) {
                this.setupSettingButton();
            }
        } else {
            this.setupSwitchButtons(switchIcon);
        }

    }

    /**
     * Moves the pager to currentPage when it is in range and refreshes every fragment of the
     * active mode. In recommendation mode it also updates the chart of the fragment for the
     * current page's part, which needs currentPage to index pageChannels. E.g. pageWidth 360 and
     * currentPage 2 give pageOffset 720.
     */
    private void syncPageSelection(int pageCount) {
        if (this.currentPage < pageCount) {
            this.pageOffset = this.pageWidth * this.currentPage;
            this.viewPager.setCurrentItem(this.currentPage);
        }

        int index;
        if (this.seeInterMode) {
            for(index = 0; index < this.interferenceFragments.size(); ++index) {
                this.interferenceFragments.get(index).refresh();
            }
        } else {
            for(index = 0; index < this.recommendFragments.size(); ++index) {
                this.recommendFragments.get(index).refresh();
            }

            if (this.recommendFragments.get(this.pageChannels.get(this.currentPage)).getChart() != null) {
                this.recommendFragments.get(this.pageChannels.get(this.currentPage)).getChart().update();
            }
        }

    }

    /**
     * Divides the screen width by the page count, e.g. 1080 px over 3 pages gives 360, and creates
     * the adapter only once.
     */
    private void setupPagerAdapterNow() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (!this.pageTitles.isEmpty()) {
            this.pageWidth = metrics.widthPixels / this.pageTitles.size();
        }

        int pageCount = this.pageTitles.size();
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new SeeInterferenceActivity.SsidPagerAdapter(this.getSupportFragmentManager());
            this.viewPager.setAdapter(this.pagerAdapter);
        }

        // Keeps the user on the same channel part across refreshes: the part shown before is
        // looked up in the new pageChannels, and if it vanished the pager returns to page 0. E.g.
        // saved [0, 1, 3] with currentPage 2 (part 3) and new [1, 3] gives currentPage 1.
        if (this.savedPageChannels != null && !this.savedPageChannels.isEmpty()) {
            if (this.pageChannels.indexOf(this.savedPageChannels.get(this.currentPage)) != -1) {
                this.currentPage = this.pageChannels.indexOf(this.savedPageChannels.get(this.currentPage));
            } else {
                this.currentPage = 0;
            }

            this.pagerAdapter.notifyDataSetChanged();
        }

        this.syncPageSelection(pageCount);
        // Rebinding the tabs after each update rebuilds them from the new page titles.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Only onPageSelected acts; the scroll callbacks are empty.
     */
    private void setupPageListener() {
        this.viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                SeeInterferenceActivity.this.currentPage = position;
                if (SeeInterferenceActivity.this.pageChannels != null) {
                    // A page beyond pageChannels falls back to part 0. The part then picks the
                    // matching fragment, which works because the fragment lists are indexed by
                    // part.
                    SeeInterferenceActivity.this.currentChannelPart = SeeInterferenceActivity.this.currentPage >= SeeInterferenceActivity.this.pageChannels.size() ? 0 : SeeInterferenceActivity.this.pageChannels.get(SeeInterferenceActivity.this.currentPage);
                    if (SeeInterferenceActivity.this.seeInterMode) {
                        SeeInterferenceActivity.this.currentFragment = SeeInterferenceActivity.this.interferenceFragments.get(SeeInterferenceActivity.this.currentChannelPart);
                    } else {
                        SeeInterferenceActivity.this.recommendFragments.get(SeeInterferenceActivity.this.currentChannelPart).refresh();
                        if (SeeInterferenceActivity.this.recommendFragments.get(SeeInterferenceActivity.this.currentChannelPart).getChart() != null) {
                            SeeInterferenceActivity.this.recommendFragments.get(SeeInterferenceActivity.this.currentChannelPart).getChart().update();
                        }
                    }

                    // The refresh reruns because channelSsids, ssidSignalMap and ssidCountList
                    // depend on the new part; the part is also stored under
                    // interference_current_channel.
                    SeeInterferenceActivity.this.scheduleRefresh();
                    SeeInterferenceActivity.this.settings.putInt("interference_current_channel", SeeInterferenceActivity.this.currentChannelPart);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hides both chips, then shows one per available summary. A selected first chip gets word_blue
     * when it is the connected SSID, otherwise its own colour, and in interference mode also
     * highlights the connected SSID's signals; unselected chips are white with black text. Each
     * chip shows the SSID and its signal count on the shown part.
     */
    private void updateSsidViewsNow() {
        this.ssid1Layout.setVisibility(4);
        this.ssid2Layout.setVisibility(4);
        if (!this.ssidCountList.isEmpty()) {
            this.ssid1Layout.setVisibility(0);
            SsidInfo firstCount = this.ssidCountList.get(0);
            GradientDrawable background = (GradientDrawable)this.ssid1Layout.getBackground();
            if (!firstCount.isSelected()) {
                background.setColor(ResourceUtils.getColor(R.color.white, this));
                this.ssid1Text.setTextColor(ResourceUtils.getColor(R.color.word_black, this));
                this.countBssid1Text.setTextColor(ResourceUtils.getColor(R.color.word_black, this));
                this.ssid1Layout.setSelected(false);
            } else {
                if (this.firstViewSsidConnected()) {
                    background.setColor(ResourceUtils.getColor(R.color.word_blue, this));
                } else {
                    background.setColor(firstCount.getColor());
                }

                this.ssid1Text.setTextColor(ResourceUtils.getColor(R.color.white, this));
                this.countBssid1Text.setTextColor(ResourceUtils.getColor(R.color.white, this));
                this.ssid1Layout.setSelected(true);
                if (this.seeInterMode) {
                    this.updateSignalColors(firstCount.getColor());
                }
            }

            this.ssid1Text.setText(this.ssidCountList.get(0).getSsid());
            this.countBssid1Text.setText(String.valueOf(this.ssidCountList.get(0).getCount()));
        }

        if (this.ssidCountList.size() > 1) {
            this.ssid2Layout.setVisibility(0);
            SsidInfo secondCount = this.ssidCountList.get(1);
            GradientDrawable background = (GradientDrawable)this.ssid2Layout.getBackground();
            int white = ResourceUtils.getColor(R.color.white, this);
            int wordBlack = ResourceUtils.getColor(R.color.word_black, this);
            if (secondCount.isSelected()) {
                background.setColor(secondCount.getColor());
                this.ssid2Text.setTextColor(white);
                this.countBssid2Text.setTextColor(white);
                this.ssid2Layout.setSelected(true);
            } else {
                background.setColor(white);
                this.ssid2Text.setTextColor(wordBlack);
                this.countBssid2Text.setTextColor(wordBlack);
                this.ssid2Layout.setSelected(false);
            }

            this.ssid2Text.setText(this.ssidCountList.get(1).getSsid());
            this.countBssid2Text.setText(String.valueOf(this.ssidCountList.get(1).getCount()));
        }

    }

    /**
     * Signals with spectrum 3 go through the 6G band tests; other signals go to parts 0-3 by
     * channel range. E.g. channel 6 goes to part 0, 52 to 1, 120 to 2 and 157 to 3, while a
     * channel outside every range, such as 14, joins no part.
     */
    private void groupSignalsByBand() {
        if (this.signalList != null && !this.signalList.isEmpty()) {
            int size = this.signalList.size();

            for(int index = 0; index < size; ++index) {
                Signal signal = this.signalList.get(index);
                int channel = signal.getChannel();
                if (signal.getSpectrum() == 3) {
                    this.addSignalToAllBands(channel, signal);
                } else if (channel >= 1 && channel <= 13) {
                    ((List)this.wifiDivideMap.get(0)).add(signal);
                } else if (channel >= 36 && channel <= 64) {
                    ((List)this.wifiDivideMap.get(1)).add(signal);
                } else if (channel >= 100 && channel <= 140) {
                    ((List)this.wifiDivideMap.get(2)).add(signal);
                } else if (channel >= 149 && channel <= 165) {
                    ((List)this.wifiDivideMap.get(3)).add(signal);
                }
            }
        }

    }

    /**
     * Fills allSsids with distinct SSIDs in scan order and channelSsids with those having a signal
     * on the shown part; it depends on currentChannelPart, so it must run after
     * markConnectedSignal.
     */
    private void collectSsidListsNow() {
        int size = this.signalList.size();

        for(int index = 0; index < size; ++index) {
            Signal signal = this.signalList.get(index);
            if (!this.allSsids.contains(signal.getSsid())) {
                this.allSsids.add(signal.getSsid());
            }

            if (!this.channelSsids.contains(signal.getSsid()) && this.isChannelInSelectedBand(signal)) {
                this.channelSsids.add(signal.getSsid());
            }
        }

    }

    /**
     * True when the first summary's non-empty SSID equals the connected signal's SSID; false for
     * an empty list or no connected signal.
     */
    public boolean firstViewSsidConnected() {
        return this.ssidCountList != null && !this.ssidCountList.isEmpty() && this.currentSignal != null && !NetworkStrings.isNullOrEmpty(this.ssidCountList.get(0).getSsid()) ? this.ssidCountList.get(0).getSsid().equals(this.currentSignal.getSsid()) : false;
    }

    /**
     * Forwards to the current interference fragment; does nothing before one is set.
     */
    public void selectLineBySsid(String ssid, boolean selected, int color) {
        if (this.currentFragment != null) {
            this.currentFragment.selectLine(ssid, selected, color);
        }

    }

    /**
     * Sets the default for later merges, marks every current summary, and rebuilds
     * oldSsidCountList with one entry per signal. E.g. an SSID with three signals gets three
     * entries, each with count 3 and that signal's colour.
     */
    public void selectAllSsid(boolean selected) {
        this.selectAll = selected;
        int size = this.ssidCountList.size();

        int index;
        for(index = 0; index < size; ++index) {
            this.ssidCountList.get(index).setSelected(selected);
        }

        this.oldSsidCountList = new ArrayList(16);

        for(index = 0, size = this.signalList.size(); index < size; ++index) {
            Signal signal = this.signalList.get(index);
            SsidInfo count = new SsidInfo();
            count.setSsid(signal.getSsid());
            count.setCount(this.countSignalsForSsid(signal.getSsid()));
            count.setSelected(selected);
            count.setColor(signal.getColor());
            this.oldSsidCountList.add(count);
        }

    }

    /**
     * Refuses an empty list and refuses to change position 0 while it holds the connected SSID.
     * Only positions 0 and 1 repaint a chip; any accepted position updates the summary and then
     * oldSsidCountList, so the choice survives the next refresh.
     */
    public void selectSsid(int position, boolean selected) {
        if (!this.ssidCountList.isEmpty() && this.ssidCountList.size() >= position && (position != 0 || !this.firstViewSsidConnected())) {
            this.ssidCountList.get(position).setSelected(selected);
            GradientDrawable background;
            if (position == 0) {
                background = (GradientDrawable)this.ssid1Layout.getBackground();
                if (selected) {
                    background.setColor(this.ssidCountList.get(0).getColor());
                    this.ssid1Text.setTextColor(ResourceUtils.getColor(R.color.white, this));
                    this.countBssid1Text.setTextColor(ResourceUtils.getColor(R.color.white, this));
                    this.ssid1Layout.setSelected(true);
                } else {
                    background.setColor(ResourceUtils.getColor(R.color.white, this));
                    this.ssid1Text.setTextColor(ResourceUtils.getColor(R.color.word_black, this));
                    this.countBssid1Text.setTextColor(ResourceUtils.getColor(R.color.word_black, this));
                    this.ssid1Layout.setSelected(false);
                }
            }

            if (position == 1) {
                background = (GradientDrawable)this.ssid2Layout.getBackground();
                if (!selected) {
                    this.ssid2Layout.setSelected(false);
                    background.setColor(ResourceUtils.getColor(R.color.white, this));
                    this.countBssid2Text.setTextColor(ResourceUtils.getColor(R.color.word_black, this));
                    this.ssid2Text.setTextColor(ResourceUtils.getColor(R.color.word_black, this));
                } else {
                    this.ssid2Layout.setSelected(true);
                    background.setColor(this.ssidCountList.get(1).getColor());
                    this.countBssid2Text.setTextColor(ResourceUtils.getColor(R.color.white, this));
                    this.ssid2Text.setTextColor(ResourceUtils.getColor(R.color.white, this));
                }
            }

            this.setSsidSelected(this.ssidCountList.get(position).getSsid(), selected);
        }

    }

    public TextView getShowCommandTextView() {
        return this.recommendText;
    }

    /**
     * Orders summaries by absolute count, largest first: counts 5 and 3 compare as -1, so 5 sorts
     * ahead; equal counts give 0, and Collections.sort keeps their relative order.
     */
    private static final class CountComparator implements Comparator<SsidInfo>, Serializable {
        private static final long serialVersionUID = 1L;

        private CountComparator() {
        }

        public int compare(SsidInfo first, SsidInfo second) {
            int firstCount = Math.abs(first.getCount());
            int secondCount = Math.abs(second.getCount());
            if (firstCount < secondCount) {
                return 1;
            } else {
                return firstCount == secondCount ? 0 : -1;
            }
        }
    }

    /**
     * Manages its own FragmentTransaction and tags each fragment by channel part instead of
     * position, so a fragment keeps its tag when pages shift as parts appear or vanish.
     */
    private final class SsidPagerAdapter extends FragmentPagerAdapter {
        private FragmentTransaction currentTransaction = null;
        private Fragment currentFragment = null;
        private FragmentManager fragmentManager;

        SsidPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragmentManager = manager;
        }

        /**
         * One page per title.
         */
        @Override
        public int getCount() {
            return SeeInterferenceActivity.this.pageTitles.size();
        }

        /**
         * Chooses the fragment by the page's channel part from the list of the active mode.
         */
        @Override
        public Fragment getItem(int position) {
            return SeeInterferenceActivity.this.seeInterMode ? SeeInterferenceActivity.this.interferenceFragments.get(SeeInterferenceActivity.this.pageChannels.get(position)) : SeeInterferenceActivity.this.recommendFragments.get(SeeInterferenceActivity.this.pageChannels.get(position));
        }

        /**
         * Batches work in one transaction until finishUpdate. A fragment already registered under
         * the page's tag is reattached; otherwise getItem supplies one that is added with the tag.
         * Pages other than the primary one start with menu visibility and the user-visible hint
         * off.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            if (this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }

            String tag = this.getPageTag(position);
            Object fragment = this.fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                this.currentTransaction.attach(this.fragmentManager.findFragmentByTag(tag));
            } else {
                fragment = this.getItem(position);
                this.currentTransaction.add(container.getId(), (Fragment)fragment, tag);
            }

            if (fragment != this.currentFragment) {
                ((Fragment)fragment).setMenuVisibility(false);
                ((Fragment)fragment).setUserVisibleHint(false);
            }

            return fragment;
        }

        /**
         * Returns PagerAdapter.POSITION_UNCHANGED (-1), POSITION_NONE (-2) or the new index. The
         * fragment's list index is its part, and its position in pageChannels is compared with
         * that in savedPageChannels. E.g. saved [0, 1, 3] and new [1, 3]: part 0 yields
         * POSITION_NONE and is destroyed, part 3 yields 1.
         */
        public int getItemPosition(Object object) {
            int fragmentIndex;
            int newPosition;
            int oldPosition;
            if (SeeInterferenceActivity.this.seeInterMode) {
                fragmentIndex = SeeInterferenceActivity.this.interferenceFragments.indexOf(object);
                newPosition = SeeInterferenceActivity.this.pageChannels.indexOf(fragmentIndex);
                oldPosition = SeeInterferenceActivity.this.savedPageChannels.indexOf(fragmentIndex);
                // Equality is tested first here, so a part missing from both lists reports
                // unchanged; the recommendation branch below tests absence first and reports none.
                if (newPosition == oldPosition) {
                    return -1;
                } else if (newPosition == -1) {
                    return -2;
                } else {
                    return newPosition;
                }
            } else {
                fragmentIndex = SeeInterferenceActivity.this.recommendFragments.indexOf(object);
                oldPosition = SeeInterferenceActivity.this.savedPageChannels.indexOf(fragmentIndex);
                newPosition = SeeInterferenceActivity.this.pageChannels.indexOf(fragmentIndex);
                if (newPosition == -1) {
                    return -2;
                } else {
                    return newPosition == oldPosition ? -1 : newPosition;
                }
            }
        }

        @Nullable
        public CharSequence getPageTitle(int position) {
            return (CharSequence)SeeInterferenceActivity.this.pageTitles.get(position);
        }

        /**
         * Detaches rather than removes, so the fragment stays registered under its tag and
         * instantiateItem can reattach it with its state.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }

            this.currentTransaction.detach((Fragment)object);
        }

        /**
         * Moves menu visibility and the user-visible hint from the old primary fragment to the new
         * one.
         */
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment)object;
            if (fragment != this.currentFragment) {
                if (this.currentFragment != null) {
                    this.currentFragment.setMenuVisibility(false);
                    this.currentFragment.setUserVisibleHint(false);
                }

                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }

                this.currentFragment = fragment;
            }

        }

        /**
         * Commits the batched transaction synchronously, allowing it after state is saved, and
         * resets it so the next update starts a new one.
         */
        public void finishUpdate(ViewGroup container) {
            if (this.currentTransaction != null) {
                this.currentTransaction.commitNowAllowingStateLoss();
                this.currentTransaction = null;
            }

        }

        /**
         * Tag built from the channel part, so pages for the same part share a tag across
         * refreshes.
         */
        private String getPageTag(int position) {
            return "android:switcher:" + SeeInterferenceActivity.this.pageChannels.get(position);
        }
    }

    /**
     * One refresh cycle on the handler's thread; each run reposts itself after 5000 ms, so it
     * repeats until onDestroy clears the handler.
     */
    private class RefreshTask implements Runnable {
        private RefreshTask() {
        }

        public void run() {
            SeeInterferenceActivity.this.reloadScanResultsNow();
            if (SeeInterferenceActivity.this.needsWifiCheck) {
                SeeInterferenceActivity.this.sendWifiCheckMessageNow();
            }

            // An empty scan skips all processing and sends no 2000 message, so the pager, already
            // emptied by reloadScanResultsNow, stays without pages until a later scan finds
            // signals.
            if (SeeInterferenceActivity.this.signalList != null && !SeeInterferenceActivity.this.signalList.isEmpty()) {
                // Order matters: colours are set before selectAllSsid copies them,
                // markConnectedSignal fixes the part before the SSID lists depend on it, those
                // lists feed ssidSignalMap, which sortSsidCountList counts, and initPending is
                // cleared only after buildPageListsNow has used it to create fragments.
                SeeInterferenceActivity.this.assignSsidColors();
                if (SeeInterferenceActivity.this.initPending) {
                    SeeInterferenceActivity.this.selectAllSsid(true);
                }

                SeeInterferenceActivity.this.markConnectedSignal();
                SeeInterferenceActivity.this.collectSsidListsNow();
                SeeInterferenceActivity.this.fillSsidSignalMapNow();
                SeeInterferenceActivity.this.sortSsidCountList();
                SeeInterferenceActivity.this.buildPageListsNow();
                SeeInterferenceActivity.this.initPending = false;
                Message message = new Message();
                message.what = 2000;
                SeeInterferenceActivity.this.handler.sendMessage(message);
                SeeInterferenceActivity.this.handler.postDelayed(SeeInterferenceActivity.this.refreshTask, 5000L);
            } else {
                SeeInterferenceActivity.this.handler.postDelayed(SeeInterferenceActivity.this.refreshTask, 5000L);
            }
        }
    }
}

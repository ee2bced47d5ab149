/*
 * Scans nearby Wi-Fi access points in a repeating background loop, groups them by SSID, sorts them
 * by a chosen criterion and order, and shows them in an expandable list with a search filter and
 * sharing as a screenshot or a spreadsheet. onStart sets scanning and submits scanTask to a
 * single-thread executor. There scanWifi converts the WifiManager's latest results with
 * addScanResult, which also looks up each vendor, and posts them to the main thread. On the main
 * thread groupAps builds one row per SSID plus a map of every member, sortResults orders both, and
 * refreshList hands them to the adapter. After each scan a SCAN_WIFI_WHAT message queued five
 * seconds later submits the task again, until onStop clears scanning; search edits and spinner
 * picks reuse the last published data without rescanning.
 */
package com.huawei.acceptance.module.searchap.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import unnamed.ShareHelper2;
import unnamed.LoadingDialog;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.module.searchap.ui.adapter.SearchApAdapter;
import com.huawei.acceptance.module.searchap.ui.view.CreateApXLS;
import com.huawei.acceptance.modulewifitool.module.searchap.view.PopSpinnerView;
import com.huawei.acceptance.module.searchap.ui.view.LocationPermissionDialog;
import com.huawei.acceptance.util.sortutil.SortByWifiScanResult;
import unnamed.ScreenshotSaver;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import unnamed.LocationSettings;
import unnamed.WifiInformationElements;
import unnamed.WifiScanHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.ApInfoActivity;
import unnamed.SettingsStore;

/**
 * The activity is its own Handler.Callback, so rescan ticks and share results all arrive through
 * handleMessage on the main thread.
 */
public class SearchApNewActivity extends BaseActivity implements Callback {

    /**
     * Sorted group rows, one per SSID, built by groupAps; refreshList copies them into
     * displayList.
     */
    private List<WifiScanResult> apList = new ArrayList<WifiScanResult>(16);

    /**
     * Every grouped AP keyed by SSID, each list sorted. groupAps replaces it with a new map, and
     * sortResults swaps in a re-sorted copy.
     */
    private Map<String, List<WifiScanResult>> groupedAps = new HashMap<String, List<WifiScanResult>>(16);

    /**
     * Triggers the next scan; always queued with a 5000 ms delay.
     */
    private static final int SCAN_WIFI_WHAT = 202;

    /**
     * Sent when the screenshot file is ready; its Bundle carries the path under
     * "REFRESH_SHARE_KEY".
     */
    private static final int SHAREPICTURE = 100;

    /**
     * Sent when the spreadsheet file is ready, with the path under the same Bundle key as the
     * picture message.
     */
    private static final int SHAREEXCEL = 101;

    private LoadingDialog waitDialog;

    private Handler handler;

    /**
     * One worker thread, so scans never overlap and submitted tasks run one after another; shut
     * down in onDestroy.
     */
    private final ExecutorService scanPool = Executors.newSingleThreadExecutor();

    private TextView tipText;

    private ExpandableListView expandList;

    private View footerView;

    /**
     * Refreshed at the start of each scan and read by addScanResult to mark the AP the device is
     * connected to.
     */
    private WifiInfo connectionInfo;

    private SearchApAdapter adapter;

    /**
     * The same list instance is kept for the whole activity and refilled in place by refreshList.
     */
    private List<WifiScanResult> displayList = new ArrayList<WifiScanResult>(16);

    /**
     * Reassigned to groupedAps on every refresh, which is why refreshList passes it to the adapter
     * again through setData.
     */
    private Map<String, List<WifiScanResult>> displayGroups = new HashMap<String, List<WifiScanResult>>(16);

    /**
     * SSIDs of groups the user opened; refreshList re-expands them after each rebuild, so
     * expansion survives rescans.
     */
    private List<String> expandedSsids = new ArrayList<String>(16);

    /**
     * Set from connectionInfo when a scanned BSSID matches the connection and reset to "" before
     * each non-empty scan; groupAps looks for a connected member only when it is non-empty.
     */
    private String connectedSsid = "";

    private PopSpinnerView sortBySpinner;

    private PopSpinnerView sortOrderSpinner;

    /**
     * The position of each entry is the sortType value: 0 signal, 1 SSID, 2 channel, 3 vendor.
     */
    private List<String> sortByOptions;

    /**
     * Index into sortByOptions; starts at 0, so the list first sorts by signal.
     */
    private int sortType;

    private PopupWindow popupWindow;

    /**
     * Created on the first empty scan with location off, and dismissed once a later scan returns
     * results.
     */
    private LocationPermissionDialog permissionDialog;

    /**
     * Created lazily on the first vendor lookup and reused for all later ones.
     */
    private FactoryInfoDB factoryInfoDb;

    private EditText searchEdit;

    /**
     * Every AP from the latest scan, rebuilt on the scan thread; the more button opens the share
     * popup only while it holds entries.
     */
    private List<WifiScanResult> allAps = new ArrayList<WifiScanResult>(16);

    /**
     * APs from the latest scan whose SSID or BSSID contains searchKeyword; filled only while
     * search text is present.
     */
    private List<WifiScanResult> filteredAps = new ArrayList<WifiScanResult>(16);

    /**
     * The last scan's APs as published on the main thread; the search filter reads this list.
     */
    private List<WifiScanResult> scannedAps = new ArrayList<WifiScanResult>(16);

    /**
     * Lowercased search text, written only by applySearchFilter and also matched by addScanResult
     * during scans.
     */
    private String searchKeyword = "";

    /**
     * Cleared by the first scan, whether it finds APs or not, so the location dialog can appear at
     * most once per activity instance.
     */
    private boolean firstScan = true;

    /**
     * Anchor view for the share popup, taken from the title bar's first icon.
     */
    private ImageView moreButton = null;

    /**
     * Reused list that setSortOrderOptions clears and refills; the order spinner's callback reads
     * its items by position.
     */
    private List<String> sortOrderOptions = new ArrayList<String>();

    /**
     * scanning is set before the task is submitted so that scanTask's follow-up post queues the
     * next rescan.
     */
    @Override
    protected void onStart() {
        super.onStart();
        scanning = true;
        startScanLoop();
    }

    /**
     * Clearing scanning and removing the queued message stop the loop; a scan already running
     * still posts its results, but its requeue step sees scanning false.
     */
    @Override
    protected void onStop() {
        super.onStop();
        scanning = false;
        handler.removeMessages(SCAN_WIFI_WHAT);

        if (sortOrderSpinner != null) {
            sortOrderSpinner.dismissPopup();
        }
        if (sortBySpinner != null) {
            sortBySpinner.dismissPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ap);

        initTitleBar();
        initPopupWindow();

        searchEdit = (EditText) findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(searchWatcher);

        // The button refilters only when text is present; the watcher already refilters on every
        // edit.
        findViewById(R.id.txt_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    applySearchFilter(SearchApNewActivity.this.searchEdit);
                }
            }
        });

        expandList = (ExpandableListView) findViewById(R.id.expendlist);
        tipText = (TextView) findViewById(R.id.txt_tip);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot, null);
        // The footer is added once here; sharePicture removes it before capturing and the picture
        // option adds it back.
        expandList.addFooterView(footerView);
        expandList.setGroupIndicator(null);

        // A group whose SSID has one AP opens the detail screen and returns true, which consumes
        // the click so nothing expands. A group with several APs toggles its SSID in expandedSsids
        // and returns false, so the list expands or collapses it as usual. A missing or empty
        // group list returns true and does nothing.
        expandList.setOnGroupClickListener(new OnGroupClickListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                boolean needExpand = false;

                List<WifiScanResult> groupsList = displayGroups.get(
                    displayList.get(groupPosition).getSsid());

                if ((groupsList == null) || groupsList.isEmpty()) {
                    return true;
                }

                String ssid = displayList.get(groupPosition).getSsid();

                // For example, SSID "Lab" seen from one BSSID opens ApInfoActivity, while "Lab"
                // seen from three BSSIDs toggles the group.
                if (groupsList.size() == 1) {
                    String bssid = groupsList.get(0).getBssid();

                    if (NetworkStrings.isNullOrEmpty(bssid) || NetworkStrings.isNullOrEmpty(ssid)) {
                        return needExpand;
                    }

                    Intent intent = new Intent(SearchApNewActivity.this, ApInfoActivity.class);

                    // For a one-AP group the row itself is that AP, so connected flag, channel,
                    // capabilities and band are read from the row.
                    if (displayList.get(groupPosition).isConnected()) {
                        intent.putExtra("IsConnect", true);
                    }
                    else {
                        intent.putExtra("IsConnect", false);
                    }

                    int channel = displayList.get(groupPosition).getChannel();

                    String wifiType = displayList.get(groupPosition).getCapabilities();
                    WifiScanHelper wifiTypeHelper = new WifiScanHelper(SearchApNewActivity.this);
                    // WiFiType is the security type WifiScanHelper derives from the capabilities
                    // string, or 0 when capabilities are empty.
                    intent.putExtra("WiFiType", !NetworkStrings.isNullOrEmpty(wifiType) ? wifiTypeHelper
                        .getSecurityType(wifiType) : 0);
                    intent.putExtra("BSSID", bssid);
                    intent.putExtra("SSID", ssid);
                    intent.putExtra("Channel", channel);
                    intent.putExtra("FreBand", displayList.get(groupPosition).getFreBand());
                    startActivity(intent);
                    needExpand = true;
                }
                else {
                    // Keeping this set in step with the list's expand state lets refreshList
                    // restore it after a rescan.
                    if (!expandedSsids.contains(ssid)) {
                        expandedSsids.add(ssid);
                    }
                    else if (expandedSsids.contains(ssid)) {
                        expandedSsids.remove(ssid);
                    }
                }

                return needExpand;
            }
        });

        // The child position indexes the SSID's list in displayGroups, the map last given to the
        // adapter, so the opened AP is the one in that row; every path returns false.
        expandList.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                List<WifiScanResult> childGroups = displayGroups.get(displayList
                    .get(groupPosition).getSsid());
                String childBssid = childGroups.get(childPosition).getBssid();
                String childSsid = displayList.get(groupPosition).getSsid();

                if (NetworkStrings.isNullOrEmpty(childBssid) || NetworkStrings.isNullOrEmpty(childSsid)) {
                    return false;
                }

                Intent intent = new Intent(SearchApNewActivity.this, ApInfoActivity.class);

                if (displayGroups.get(
                    displayList.get(groupPosition).getSsid()).get(
                    childPosition).isConnected()) {
                    intent.putExtra("IsConnect", true);
                }
                else {
                    intent.putExtra("IsConnect", false);
                }

                int channel = displayGroups.get(
                    displayList.get(groupPosition).getSsid()).get(
                    childPosition).getChannel();

                intent.putExtra("BSSID", childBssid);
                intent.putExtra("SSID", childSsid);
                intent.putExtra("Channel", channel);

                String wifiType = displayGroups.get(
                    displayList.get(groupPosition).getSsid()).get(
                    childPosition).getCapabilities();
                WifiScanHelper wifiTypeHelper = new WifiScanHelper(SearchApNewActivity.this);
                intent.putExtra("WiFiType", !NetworkStrings.isNullOrEmpty(wifiType) ? wifiTypeHelper.getSecurityType(wifiType) : 0);

                intent.putExtra("FreBand", childGroups.get(childPosition).getFreBand());
                startActivity(intent);

                return false;
            }
        });

        // The handler is bound to the main looper here, before onStart submits the first scan
        // whose results are posted through it.
        handler = new Handler(this);
        showWaitDialog();
        checkFactoryInfoReady();
        initSpinners();
    }

    /**
     * Filters the last published scan by case-insensitive substring match on SSID or BSSID,
     * keeping every AP when the text is empty. For example, "ab:12" matches BSSID
     * "AB:12:34:56:78:9A" after lowercasing. It runs on the main thread, regroups and re-sorts
     * through groupAps, then posts refreshList. When scannedAps is empty nothing is regrouped; the
     * next scan applies the stored keyword through addScanResult.
     */
    private void applySearchFilter(EditText searchText) {

        Log.e("SearchApNew", "showSearchResult---" + searchText.getText());
        if (TextUtils.isEmpty(searchText.getText())) {
            searchKeyword = "";
        }
        else {
            searchKeyword = searchText.getText().toString().toLowerCase();
        }

        List<WifiScanResult> foundList = new ArrayList<WifiScanResult>();

        int count = scannedAps.size();
        if (!scannedAps.isEmpty()) {
            for (int i = 0; i < count; i++) {

                WifiScanResult ap = scannedAps.get(i);
                if (TextUtils.isEmpty(searchKeyword)) {
                    foundList.add(ap);
                }
                else {

                    String ssid = ap.getSsid().toLowerCase();
                    String mac = ap.getBssid().toLowerCase();
                    if (ssid.contains(searchKeyword) || mac.contains(searchKeyword)) {
                        foundList.add(ap);
                    }
                }
            }

            // groupAps replaces apList and groupedAps and sorts them before the refresh runs.
            groupAps(foundList);

            handler.post(new Runnable() {

                @Override
                public void run() {
                    refreshList();
                }
            });
        }

    }

    /**
     * Orders the group rows with the criterion comparator and each multi-AP group with the signal
     * comparator, so members stay in signal order whichever criterion is chosen. The re-sorted
     * groups go into a new map that then replaces groupedAps. Both comparators read
     * sortOrderSpinner, so initSpinners must have run first.
     */
    private void sortResults() {
        Comparator comparator = getSortComparator();

        Collections.sort(apList, comparator);

        if (groupedAps.size() > 0) {
            Iterator<Entry<String, List<WifiScanResult>>> iterator = groupedAps.entrySet().iterator();

            Map<String, List<WifiScanResult>> groups = new HashMap<String, List<WifiScanResult>>(16);

            while (iterator.hasNext()) {
                Entry<String, List<WifiScanResult>> group = iterator.next();
                String key = group.getKey();
                List<WifiScanResult> list = group.getValue();

                if (list.size() > 1) {
                    Collections.sort(list, getGroupComparator());
                }

                groups.put(key, list);
            }

            groupedAps.clear();
            groupedAps = groups;
        }
    }

    /**
     * Sorts members ascending by level only when the order spinner shows weak-to-strong; any other
     * text, including A to Z or small to large, sorts strongest first. For example, levels -70,
     * -40, -55 become -40, -55, -70.
     */
    private Comparator getGroupComparator() {
        Comparator comparator;
        if (sortOrderSpinner.getContent().equals(
            getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    return ap1.getLevel().compareTo(ap2.getLevel());
                }
            };
        }
        else {
            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    return ap2.getLevel().compareTo(ap1.getLevel());
                }
            };

        }

        return comparator;
    }

    /**
     * The weak-to-strong check comes before sortType, so that text gives ascending signal order
     * whatever the criterion; otherwise sortType picks the comparator.
     */
    @NonNull
    private Comparator getSortComparator() {
        Comparator comparator;
        if (sortOrderSpinner.getContent().equals(
            getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    return ap1.getLevel().compareTo(ap2.getLevel());
                }
            };
        }
        else if (sortType == 1) {
            // True when A to Z is shown, which gives ascending case-insensitive SSID order; Z to A
            // gives descending.
            final boolean isSortReverse = sortOrderSpinner.getContent().equals(
                getResources().getString(R.string.acceptance_sort_from_a_to_z));

            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    return isSortReverse ? ap1.getSsid()
                        .compareToIgnoreCase(ap2.getSsid())
                        : ap2.getSsid().compareToIgnoreCase(ap1.getSsid());
                }
            };
        }
        else if (sortType == 2) {
            // True when small to large is shown, which gives ascending channels, e.g. 36, 1, 11
            // become 1, 11, 36; large to small reverses it.
            final boolean isSortLargeToSmall = sortOrderSpinner.getContent().equals(
                getResources().getString(R.string.acceptance_sort_from_small_to_large));

            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    return isSortLargeToSmall ? ap1.getChannel().compareTo(ap2.getChannel())
                        : ap2.getChannel().compareTo(ap1.getChannel());
                }
            };
        }
        else if (sortType == 3) {
            // APs without a vendor entry sort under this text, so they fall among the vendors by
            // its letters rather than at one end.
            final String unknownFactory = getResources().getString(R.string.acceptance_unknown_factory);

            // As with SSID, A to Z shown means ascending vendor names, compared after trimming and
            // ignoring case.
            final boolean isSortReverse = sortOrderSpinner.getContent().equals(
                getResources().getString(R.string.acceptance_sort_from_a_to_z));

            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    String factory1;
                    String factory2;

                    if (ap1.getFactoryInfo() == null) {
                        factory1 = unknownFactory;
                    }
                    else {
                        factory1 = ap1.getFactoryInfo().getFactoryInfo().trim();
                    }

                    if (ap2.getFactoryInfo() == null) {
                        factory2 = unknownFactory;
                    }
                    else {
                        factory2 = ap2.getFactoryInfo().getFactoryInfo().trim();
                    }

                    return isSortReverse ? factory1
                        .compareToIgnoreCase(factory2)
                        : factory2.compareToIgnoreCase(factory1);
                }
            };
        }
        else {
            // Default: strongest signal first, which covers sortType 0 with strong-to-weak shown.
            comparator = new Comparator() {
                public int compare(Object ap1, Object ap2) {
                    return compareAps((WifiScanResult) ap1, (WifiScanResult) ap2);
                }

                public int compareAps(WifiScanResult ap1, WifiScanResult ap2) {
                    return ap2.getLevel().compareTo(ap1.getLevel());
                }
            };
        }

        return comparator;
    }

    /**
     * The order of the options added here must match the sortType numbers tested in
     * getSortComparator and setSortOrderOptions. Picking a different criterion resets the order
     * options and re-sorts; picking the current one does nothing.
     */
    private void initSpinners() {
        sortBySpinner = (PopSpinnerView) findViewById(R.id.spinner_layout);
        sortOrderSpinner = (PopSpinnerView) findViewById(R.id.spinner_layout_content);
        sortByOptions = new ArrayList<String>();

        sortByOptions.add(getResources().getString(R.string.acceptance_sort_by_signal));
        sortByOptions.add(getResources().getString(R.string.acceptance_sort_by_ssid));
        sortByOptions.add(getResources().getString(R.string.acceptance_sort_by_ch));
        sortByOptions.add(getResources().getString(R.string.acceptance_sort_by_factory));
        sortBySpinner.setOptions(sortByOptions.size(), new PopSpinnerView.SpinnerCallback() {
            @Override
            public String getItemText(int position) {
                return sortByOptions.get(position);
            }

            @Override
            public void onItemSelected(int position) {
                if (sortType != position) {
                    sortType = position;
                    refreshSortOrder(true);
                }
            }

            @Override
            public void onPopupDismissed() {
                // 关闭另一个弹出窗
                sortOrderSpinner.dismissPopup();
            }
        },
            new PopSpinnerView.OnItemSelectedListener() {
                // Choosing a criterion opens the order popup, so both choices are made in
                // sequence.
                @Override
                public void onSelected() {
                    // 弹出另一个窗口
                    sortOrderSpinner.performClick();

                }

            });
        // Fills the order spinner without sorting, as no scan data exists yet.
        refreshSortOrder(false);
    }

    /**
     * Resets the order spinner to the criterion's first option and rebinds its callback. Any pick
     * in the order spinner re-sorts and refreshes; the callback ignores the position because the
     * comparators read the spinner's shown text.
     */
    private void refreshSortOrder(boolean sortList) {
        setSortOrderOptions(sortType);
        sortOrderSpinner.setOptions(sortOrderOptions.size(),
            new PopSpinnerView.SpinnerCallback() {
                @Override
                public String getItemText(int position) {
                    return sortOrderOptions.get(position);
                }

                @Override
                public void onItemSelected(int position) {
                    sortResults();
                    refreshList();
                }

                @Override
                public void onPopupDismissed() {
                    // 关闭另一个弹出窗
                    sortBySpinner.dismissPopup();
                }
            },
            null);

        // False only from initSpinners, where there is no data to sort.
        if (sortList) {
            sortResults();
            refreshList();
        }

    }

    /**
     * Types 1 and 3 share A to Z and Z to A, type 0 gets strong and weak, and every other type
     * gets small and large. The first option is also set as the shown text, so the default order
     * is strong to weak, A to Z or small to large.
     */
    private void setSortOrderOptions(int type) {
        sortOrderOptions.clear();
        if (type == 0) {
            sortOrderSpinner.setContent(getResources().getString(
                R.string.acceptance_sort_from_strong_to_weak));
            sortOrderOptions.add(getResources().getString(
                R.string.acceptance_sort_from_strong_to_weak));
            sortOrderOptions.add(getResources().getString(
                R.string.acceptance_sort_from_weak_tostrong));
        }
        else if (type == 1 || type == 3) {
            sortOrderSpinner.setContent(getResources().getString(
                R.string.acceptance_sort_from_a_to_z));
            sortOrderOptions
                .add(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            sortOrderOptions
                .add(getResources().getString(R.string.acceptance_sort_from_z_to_a));
        }
        else {
            sortOrderSpinner.setContent(getResources().getString(
                R.string.acceptance_sort_from_small_to_large));
            sortOrderOptions.add(getResources().getString(
                R.string.acceptance_sort_from_small_to_large));
            sortOrderOptions.add(getResources().getString(
                R.string.acceptance_sort_from_large_to_small));
        }
    }

    private void initPopupWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup is 2/7 of the display width; a 1080 px wide display gives 2160 / 7 = 308 px
        // after integer division.
        int popupWidth = (wm.getDefaultDisplay().getWidth()) * 2 / 7;
        View contentVeiw = getLayoutInflater().inflate(R.layout.popview_sharepop, null);
        popupWindow = new PopupWindow(contentVeiw, popupWidth, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout pictureShare = (LinearLayout) contentVeiw.findViewById(R.id.picture_share);
        LinearLayout excelShare = (LinearLayout) contentVeiw.findViewById(R.id.excel_share);

        popupWindow.setOutsideTouchable(true);
        // Outside touches are consumed only when the popup is not focusable; it is made focusable
        // above, so they go on to the popup's default handling.
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (!popupWindow.isFocusable()) {
                        return true;
                    }
                }
                return false;
            }
        });

        pictureShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turning this off keeps the wait dialog up through list refreshes until
                // SHAREPICTURE arrives and turns it back on.
                dismissWaitOnHide = false;
                showWaitDialog();
                sharePicture();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // sharePicture removed the footer so it is left out of the capture; it is added
                // back here after the call returns.
                expandList.addFooterView(footerView);
            }
        });

        excelShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // No wait dialog is shown for the spreadsheet, but any dialog already up stays
                // until SHAREEXCEL arrives.
                dismissWaitOnHide = false;
                shareExcel();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 功能简述: 匹配AP所属的厂商
     * 功能详细描述: 匹配AP所属的厂商
     */
    private void fillFactoryInfo(WifiScanResult ap) {
        // The lookup key is the first three octets of the BSSID with colons turned to dashes, e.g.
        // "AC:12:34:56:78:9A" becomes "AC-12-34".
        String firstmac = "";
        String bssid = ap.getBssid();
        if (!NetworkStrings.isNullOrEmpty(bssid) && bssid.length() > 8) {
            firstmac = bssid.substring(0, 8).replace(':', '-');
        }

        if (factoryInfoDb == null) {
            factoryInfoDb = new FactoryInfoDB(SearchApNewActivity.this);
        }
        // The main table is tried first. On a miss the Apple table is queried with the key minus
        // its first two characters, e.g. "-12-34", and its first hit is used only when the
        // intersection table has no entry for that suffix. The result may stay null, which the
        // vendor comparator treats as unknown.
        FactoryInfo facInfo = factoryInfoDb.queryByMac(firstmac);
        if (facInfo == null) {
            FactoryInfoAppleDB infoAppleDB = new FactoryInfoAppleDB(this);
            List<FactoryInfoApple> infoApple = infoAppleDB.queryByLastMac(firstmac.substring(2));

            if (infoApple != null
                && !infoApple.isEmpty()) {
                FactoryInfoIntersectionDB infoIntersectionDB = new FactoryInfoIntersectionDB(this);
                if (infoIntersectionDB.queryByLastMac(firstmac.substring(2)).isEmpty()) {
                    facInfo = infoApple.get(0);
                }
            }
        }

        ap.setFactoryInfo(facInfo);
    }

    /**
     * Builds the spreadsheet on a new thread from a copy of the shown groups, then sends
     * SHAREEXCEL with the returned path so the share sheet opens on the main thread.
     */
    protected void shareExcel() {
        // The shown groups are copied here, on the main thread that refreshes them, so the export
        // reads a copy while a refresh clears and replaces the maps.
        final Map<String, List<WifiScanResult>> shownGroups = new HashMap<String, List<WifiScanResult>>(displayGroups);
        new Thread(new Runnable() {

            @Override
            public void run() {

                String url = CreateApXLS.getInstance().createApXLS(shownGroups);

                if (handler != null) {
                    Message msg = new Message();
                    msg.what = SHAREEXCEL;
                    Bundle bundle = new Bundle();
                    bundle.putString("REFRESH_SHARE_KEY", url);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Removes the footer before capture, and forwards the path from ScreenshotSaver's callback as
     * SHAREPICTURE so the share runs on the main thread whatever thread calls back.
     */
    protected void sharePicture() {
        expandList.removeFooterView(footerView);
        ScreenshotSaver.getInstance().captureListView(expandList, url -> {
            if (handler != null) {
                Message msg = new Message();
                msg.what = SHAREPICTURE;
                Bundle bundle = new Bundle();
                bundle.putString("REFRESH_SHARE_KEY", url);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 功能简述: 检查厂商信息文件是否更新完毕
     * 功能详细描述: 检查厂商信息文件是否更新完毕
     */
    private void checkFactoryInfoReady() {
        // All ten flags in "acceptance_share_pre" must be true; if any is false a toast is shown
        // and the screen goes on working.
        boolean finish1 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_new_factory_info", false);
        boolean finish2 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_apple_factory_info", false);
        boolean finish3 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_apple_intersection_factory_info", false);
        boolean finish4 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_1", false);
        boolean finish5 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_2", false);
        boolean finish6 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_3", false);
        boolean finish7 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_4", false);
        boolean finish8 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_5", false);
        boolean finish9 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_6", false);
        boolean finish10 = new SettingsStore(getApplicationContext(), "acceptance_share_pre")
            .getBoolean("finish_other_factory_info_7", false);
        if (!(finish1 && finish2 && finish3 && finish4 && finish5 && finish6 && finish7 && finish8
            && finish9 && finish10)) {
            Toast.makeText(this, getResources().getString(R.string.acceptance_factory_info_toast),
                Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能简述: 使用线程池启动WIFI搜索
     * 功能详细描述: 使用线程池启动WIFI搜索
     */
    private void startScanLoop() {
        // One single-thread executor is shared by all calls, so the scan and database lookups run
        // off the main thread.
        scanPool.submit(scanTask);
    }

    /**
     * 功能简述: 初始化标题啦
     * 功能详细描述: 初始化标题啦
     */
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        // The search layout is shared with the current search tab, which has no title bar.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_find_ap), new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchApNewActivity.this.onBackPressed();
            }
        });

        // The more icon toggles the share popup, and only after a scan has found APs.
        titleBar.setFirstIcon(R.mipmap.more_icon, new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (allAps == null || allAps.isEmpty()) {
                    return;
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                else {
                    popupWindow.showAsDropDown(moreButton);
                }

            }

        });

        // Taken after setFirstIcon so the popup anchors to the icon view.
        moreButton = titleBar.getFirst();
    }

    /**
     * 功能简述: 当点击系统返回键时执行
     * 功能详细描述: 当点击系统返回键时执行
     */
    private void handleBackPress() {
        // When paused, back clears the flag and scans again on the calling thread instead of
        // leaving; otherwise the activity finishes.
        if (paused) {
            paused = false;
            scanWifi();
        }
        else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The platform's back handling runs first, then handleBackPress.
        super.onBackPressed();
        handleBackPress();
    }

    /**
     * Runs on the scan thread. It reads the WifiManager's latest results, clears and rebuilds
     * allAps and filteredAps, and publishes copies to the main thread. A non-empty scan is grouped
     * and shown; an empty one closes the wait dialog and either shows the location dialog or
     * queues a retry.
     */
    private void scanWifi() {
        if (!paused) {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
            connectionInfo = wifi.getConnectionInfo();
            List<ScanResult> results = wifi.getScanResults();
            allAps.clear();
            filteredAps.clear();

            if ((results != null) && !results.isEmpty()) {
                firstScan = false;
                int size = results.size();
                connectedSsid = "";

                for (int i = 0; i < size; i++) {
                    // Each result is matched against the keyword only when search text is present.
                    if (TextUtils.isEmpty(searchEdit.getText())) {
                        addScanResult(results, i, false);
                    }
                    else {
                        addScanResult(results, i, true);
                    }
                }

                // Copies are posted so the main thread works on lists the next scan will not
                // clear.
                final List<WifiScanResult> scanned = new ArrayList<WifiScanResult>(allAps);
                final List<WifiScanResult> matched = new ArrayList<WifiScanResult>(filteredAps);

                // The refresh is posted so that view, list and adapter updates happen on the main
                // thread.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // scannedAps is replaced on the main thread, where applySearchFilter also
                        // reads it, so the filter sees a whole list.
                        scannedAps = scanned;
                        dismissPermissionDialog();
                        tipText.setVisibility(View.INVISIBLE);
                        expandList.setVisibility(View.VISIBLE);
                        // The search text is checked again when the post runs, choosing between
                        // all APs and the matched ones.
                        groupAps((TextUtils.isEmpty(searchEdit.getText())) ? scanned
                            : matched);
                        refreshList();
                    }
                });
            }
            else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        // From API 23 scan results need location services on, so the first empty
                        // scan with location off hides the list and asks for it.
                        if (firstScan && (Build.VERSION.SDK_INT >= 23)
                            && !LocationSettings.isLocationEnabled(SearchApNewActivity.this)) {

                            if (allAps != null && !allAps.isEmpty() && allAps.size() > 20) {
                                tipText.setVisibility(View.VISIBLE);
                            }
                            expandList.setVisibility(View.INVISIBLE);
                            firstScan = false;
                            // No retry is queued in this branch, but scanTask's follow-up post
                            // still queues the next scan, and a scan with results later closes
                            // this dialog.
                            permissionDialog = new LocationPermissionDialog(SearchApNewActivity.this);
                            permissionDialog.show();
                        }
                        else {
                            firstScan = false;
                            if (handler != null && scanning) {
                                // scanTask's own post, which runs after this one, removes this
                                // message and sends a new one, so only one rescan is pending.
                                handler.sendEmptyMessageDelayed(SCAN_WIFI_WHAT, 5000);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Converts result i into a WifiScanResult, with the channel width as its band.
     */
    private void addScanResult(List<ScanResult> results, int i, boolean applyFilter) {
        WifiScanResult ap = new WifiScanResult();
        ap.setSsid(results.get(i).SSID);
        ap.setBssid(results.get(i).BSSID);
        ap.setLevel(results.get(i).level);
        ap.setCapabilities(results.get(i).capabilities);
        ap.setProtocol(WifiInformationElements.getWifiStandardLevel(results.get(i)));

        // The AP screen reads "FreBand" as the channel width in MHz.
        ap.setFreBand(WifiUtil.getWidth(results.get(i)).getFrequencyWidth());

        // The channel is converted from the result's frequency by WifiUtil.
        ap.setChannel(WifiUtil.frequencyToChannel(results.get(i).frequency));

        // The AP counts as connected when the connection's BSSID, with quotes stripped, equals
        // this result's BSSID; connectedSsid then takes the connection's SSID.
        if ((connectionInfo != null) && !NetworkStrings.isNullOrEmpty(connectionInfo.getBSSID())
            && NetworkStrings.equalsOrBothEmpty(connectionInfo.getBSSID().replace("\"", ""),
            results.get(i).BSSID)) {
            connectedSsid = connectionInfo.getSSID();
            ap.setConnected(true);
        }

        // The vendor lookup queries the database once per result, on the scan thread.
        fillFactoryInfo(ap);
        allAps.add(ap);

        // Uses the same lowercase substring test as applySearchFilter, with the keyword from its
        // last call.
        if (applyFilter) {
            String ssid = results.get(i).SSID.toLowerCase();
            String mac = results.get(i).BSSID.toLowerCase();

            if (ssid.contains(searchKeyword) || mac.contains(searchKeyword)) {
                filteredAps.add(ap);
            }
        }
    }

    /**
     * Main thread only. Copies apList into the adapter's list and hands over groupedAps as
     * displayGroups. The first call creates the adapter; later calls update it and restore
     * expansion, expanding each row with children whose SSID is in expandedSsids and collapsing
     * the rest. The footer is hidden while searching.
     */
    private void refreshList() {
        displayList.clear();
        displayList.addAll(apList);

        displayGroups.clear();
        displayGroups = groupedAps;

        if (adapter == null) {
            adapter = new SearchApAdapter(this, connectedSsid, displayList, displayGroups);
            expandList.setAdapter(adapter);
        }
        else {
            adapter.setData(connectedSsid, displayList, displayGroups);
            adapter.notifyDataSetChanged();
            // apList and displayList have the same size here, as displayList was just refilled
            // from it.
            int count = apList.size();
            for (int i = 0; i < count; i++) {
                if (displayList.get(i).hasChildren()
                    && expandedSsids.contains(displayList.get(i).getSsid())) {
                    expandList.expandGroup(i);
                }
                else {
                    expandList.collapseGroup(i);
                }
            }

        }

        if (!TextUtils.isEmpty(searchEdit.getText())) {
            footerView.setVisibility(View.INVISIBLE);
        }
        else {
            footerView.setVisibility(View.VISIBLE);
        }

        // The dialog stays up while dismissWaitOnHide is false, so refreshes during a share do not
        // close it.
        dismissWaitDialog();
    }

    /**
     * 功能简述: 对同名SSID进行归类处理
     * 功能详细描述: 对同名SSID进行归类处理
     */
    private void groupAps(List<WifiScanResult> inList) {
        // Groups APs by exact SSID; e.g. A and B on "Lab" and C on "Guest" give {Lab: [A, B],
        // Guest: [C]}. Each group then gets one row, and both the rows and the groups are sorted.
        WifiScanResult ap = null;
        apList = new ArrayList<WifiScanResult>(16);
        groupedAps = new HashMap<String, List<WifiScanResult>>(16);
        int count = inList.size();
        for (int i = 0; i < count; i++) {
            List<WifiScanResult> apGroups = new ArrayList<WifiScanResult>(16);
            ap = inList.get(i);

            // A new list is used only for the first AP of an SSID; later APs of that SSID join the
            // existing list.
            if (groupedAps.containsKey(ap.getSsid())) {
                apGroups = groupedAps.get(ap.getSsid());
            }
            apGroups.add(ap);
            groupedAps.put(ap.getSsid(), apGroups);
        }

        Iterator<Entry<String, List<WifiScanResult>>> iterator = groupedAps.entrySet().iterator();

        List<WifiScanResult> list = new ArrayList<WifiScanResult>(16);
        String ssid;
        String bssid;

        while (iterator.hasNext()) {
            Entry<String, List<WifiScanResult>> group = iterator.next();
            String key = group.getKey();
            list = group.getValue();

            // Each group is sorted with SortByWifiScanResult before its first member is taken as
            // the row.
            Collections.sort(list, new SortByWifiScanResult());
            ssid = group.getValue().get(0).getSsid();
            bssid = group.getValue().get(0).getBssid();
            // Groups whose first member has an empty SSID or a BSSID of 8 characters or fewer get
            // no row, though they stay in groupedAps.
            if (!NetworkStrings.isNullOrEmpty(ssid) && !NetworkStrings.isNullOrEmpty(bssid) && (bssid.length() > 8)) {
                WifiScanResult apTemp = group.getValue().get(0);

                // The row is the first sorted member, or the connected member when a connection is
                // known. hasChildren marks groups of more than one AP, which refreshList uses to
                // decide what to expand.
                if (group.getValue().size() > 1) {
                    if (!NetworkStrings.isNullOrEmpty(connectedSsid)) {
                        int tempCount = group.getValue().size();
                        for (int j = 0; j < tempCount; j++) {
                            if (group.getValue().get(j).isConnected()) {
                                apTemp = group.getValue().get(j);
                                break;
                            }
                        }
                    }
                    apTemp.setHasChildren(true);
                }
                else {
                    apTemp.setHasChildren(false);
                }

                apList.add(apTemp);
            }
        }

        // Orders apList by the current criterion and each group by signal.
        sortResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutdown lets a running scan finish but accepts no new tasks; the pending rescan message
        // is removed as well.
        scanPool.shutdown();

        if (handler != null) {
            handler.removeMessages(SCAN_WIFI_WHAT);
        }
    }

    /**
     * Created once and reused; back can cancel it but outside taps cannot.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this, null, R.style.dialog);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setCancelable(true);
        }

        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        // Skipped while dismissWaitOnHide is false, so only the share result closes the dialog
        // during a share.
        if (waitDialog != null && waitDialog.isShowing() && dismissWaitOnHide) {
            waitDialog.dismiss();
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * False from a share option click until its share message arrives.
     */
    private boolean dismissWaitOnHide = true;

    /**
     * SCAN_WIFI_WHAT submits the next scan; the share messages open the share sheet with the file
     * path and then release the wait dialog. Every path returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SCAN_WIFI_WHAT) {
            startScanLoop();
        }
        else if (msg.what == SHAREPICTURE) {
            String url = msg.getData().getString("REFRESH_SHARE_KEY");
            ShareHelper2.getInstance().share(SearchApNewActivity.this, url, getResources().getString(R.string.acceptance_ap_share_picture_title),
                getResources().getString(R.string.acceptance_ap_share_picture_contnet));
            dismissWaitOnHide = true;
            dismissWaitDialog();
        }
        else if (msg.what == SHAREEXCEL) {
            String url = msg.getData().getString("REFRESH_SHARE_KEY");
            ShareHelper2.getInstance().share(SearchApNewActivity.this, url, getResources().getString(R.string.acceptance_ap_share_excel_title),
                getResources().getString(R.string.acceptance_ap_share_excel_contnet));
            dismissWaitOnHide = true;
            dismissWaitDialog();
        }

        return false;
    }

    /**
     * Each edit refilters, including clearing the text, which brings back the whole last scan.
     */
    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            applySearchFilter(searchEdit);
        }
    };

    /**
     * Runs on scanPool. After the scan it posts a step to the main thread that, while scanning is
     * set, removes any pending rescan and queues one 5000 ms later, so at most one is pending.
     */
    private Runnable scanTask = new Runnable() {

        @Override
        public void run() {
            scanWifi();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanning) {
                        handler.removeMessages(SCAN_WIFI_WHAT);
                        handler.sendEmptyMessageDelayed(SCAN_WIFI_WHAT, 5000);
                    }
                }
            });
        }
    };
    
    /**
     * While true scanWifi does nothing; handleBackPress clears it and scans again.
     */
    private boolean paused = false;

    /**
     * True between onStart and onStop; rescans are queued only while it is set. Main thread only.
     */
    private boolean scanning = false;
}

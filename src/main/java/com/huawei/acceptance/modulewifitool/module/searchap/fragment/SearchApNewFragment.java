/*
 * Shows nearby Wi-Fi access points as an expandable list grouped by SSID, refreshed by a repeating
 * scan while the fragment is started. A single-thread executor runs each scan pass: it reads
 * WifiManager results, turns each ScanResult into a WifiItem, keeps those matching the search
 * text, regroups and sorts them, then posts to the main-thread Handler to rebind the adapter and
 * queue the next REFRESH message 5 s later. Search text and sort spinner changes rebuild the same
 * group lists and end in showAdapter, which copies groupHeads and groupsByKey into the lists the
 * adapter shows. Tapping a group or child opens ApInfoActivity, and the share popup exports the
 * shown list as a screenshot or CSV whose path returns through handler messages 100 and 101.
 * onActivityCreated must build the views and the Handler before onStart submits the first pass.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.ApInfoActivity;
import com.huawei.acceptance.modulewifitool.module.searchap.view.PopSpinnerView;
import com.huawei.acceptance.modulewifitool.util.sortutil.SortByWifiScanResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.ExcelExporter;
import unnamed.FileLogger;
import unnamed.LoadingDialog2;
import unnamed.LocationSettings;
import unnamed.MonitorResultBuilder;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.ScreenshotSaver;
import unnamed.SettingsStore;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;
import unnamed.WifiGroupAdapter;
import unnamed.WifiInformationElements;
import unnamed.WifiItem;
import unnamed.WifiScanHelper;

/**
 * 搜索Ap分布
 */
public class SearchApNewFragment extends Fragment implements Handler.Callback {
    private static final FileLogger log = FileLogger.getInstance();

    /**
     * Message code that handleMessage turns into another scan pass; codes 100 and 101 are used for
     * the screenshot and CSV share results instead.
     */
    private static final int REFRESH = 202;

    /**
     * True between onStart and onStop; rescans are queued only while it is set. Main thread only.
     */
    private boolean scanning = false;

    /**
     * Delay in milliseconds between the end of one scan pass and the next, so a pass that itself
     * takes time stretches the period beyond 5 s.
     */
    private static final int DELAY = 5000;

    /**
     * Initial capacity for the lists and maps below, not a limit on the number of access points.
     */
    private static final int NUM = 16;

    /**
     * Sort keys match the positions of the four entries in filterOptions: 0 signal, 1 SSID, 2
     * channel (used as a bare 2 in createComparator), 3 factory.
     */
    private static final int SORT_BY_SIGNAL = 0;

    private static final int SORT_BY_SSID = 1;

    private static final int SORT_BY_FACTORY = 3;

    /**
     * One representative item per SSID group, in display order; rebuilt by regroupResults and
     * reordered by sortResults.
     */
    private List<WifiItem> groupHeads = new ArrayList<>(NUM);

    /**
     * SSID to every scanned item with that SSID; showAdapter hands this same map object to the
     * adapter as displayGroups.
     */
    private Map<String, List<WifiItem>> groupsByKey = new HashMap<>(NUM);

    /**
     * The group heads the adapter is currently showing; refilled in place so the adapter's
     * reference stays valid across refreshes.
     */
    private List<WifiItem> displayList = new ArrayList<>(NUM);

    private Map<String, List<WifiItem>> displayGroups = new HashMap<>(NUM);

    /**
     * Names of multi-AP groups the user has opened; showAdapter re-expands only these after each
     * refresh, since rebinding data would otherwise leave stale expansion state.
     */
    private List<String> expandedKeys = new ArrayList<String>(NUM);

    /**
     * SSID reported by the current connection, set when a scanned BSSID matches it and passed to
     * the adapter; reset to empty at the start of each non-empty pass.
     */
    private String connectedSsid = "";

    /**
     * Every item from the latest scan pass; filterResults searches this list so typing does not
     * need a new scan.
     */
    private List<WifiItem> allResults = new ArrayList<>(NUM);

    /**
     * Items from the latest pass whose SSID or BSSID contains searchKeyword; used instead of
     * allResults when the search box has text.
     */
    private List<WifiItem> matchedResults = new ArrayList<>(NUM);

    private WifiGroupAdapter adapter;

    /**
     * Connection snapshot taken at the start of each pass; addScanResult compares its BSSID with
     * each result to mark the connected AP.
     */
    private WifiInfo connectionInfo;

    /**
     * Lower-cased search text; empty means no filtering.
     */
    private String searchKeyword = "";

    /** 是否正在获取第一次扫描结果 **/
    private boolean scanPending = true;

    /**
     * Inflated in onCreateView; initViews and initSpinners do nothing while it is null.
     */
    private View rootView;

    private ExpandableListView listView;

    /**
     * Bound to the main looper in initViews; every view change from the scan thread and every
     * REFRESH message goes through it.
     */
    private Handler handler;

    /**
     * Scan passes and search filtering run here, one at a time, as both rebuild the same lists.
     */
    private final ExecutorService scanExecutor = Executors.newSingleThreadExecutor();

    /**
     * Created lazily on first show and reused; dismissed after each refresh only while
     * dismissOnHide is set.
     */
    private LoadingDialog2 loadingDialog;

    private PopupWindow sharePopup;

    private View footerView;

    private TextView tipText;

    private PopSpinnerView sortSpinner;

    private PopSpinnerView filterSpinner;

    private List<String> sortOptions = new ArrayList<>();

    private EditText searchEdit;

    private List<String> filterOptions;

    /**
     * Current sort key, equal to the selected position in filterSpinner; starts at 0, signal.
     */
    private int sortType;

    /**
     * Body of one scan pass on scanExecutor; after refreshing data it posts scheduleScan to the
     * main thread, where the scanning flag is kept, so each pass schedules the next until onStop
     * clears that flag.
     */
    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            refreshWifiData();
            handler.post(() -> scheduleScan());
        }
    };

    /**
     * Re-filters on every edit, including deletion to empty, which restores the full list.
     */
    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            filterResults(searchEdit);
        }
    };

    /** 是否暂停扫描 **/
    private boolean scanPaused = false;

    /** 是否允许关闭加载弹窗 **/
    private boolean dismissOnHide = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        /* 添加首次加载界面 */
        rootView = inflater.inflate(R.layout.activity_search_ap, container, false);
        return rootView;
    }

    /**
     * Views are wired here rather than in onCreateView because initViews needs the hosting
     * activity for the popup, inflater and handler.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Order matters: the list view must exist before the click listeners are attached, and the
     * handler must exist before onStart submits the first scan pass, which posts to it.
     */
    private void initViews() {
        if (rootView == null) {
            return;
        }
        initSharePopup();
        searchEdit = rootView.findViewById(R.id.edt_search);
        searchEdit.addTextChangedListener(searchWatcher);

        // The search button re-runs the filter for the current text and does nothing when the box
        // is empty, since the watcher already restored the full list.
        rootView.findViewById(R.id.txt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    return;
                }
                filterResults(searchEdit);
            }
        });

        tipText = rootView.findViewById(R.id.txt_tip);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_listview_foot, null);

        listView = rootView.findViewById(R.id.expendlist);
        // The footer is added before any adapter is set; sharePicture removes it and the picture
        // share click adds it back.
        listView.addFooterView(footerView);
        // 去掉下拉箭头
        listView.setGroupIndicator(null);

        initGroupClick();
        initChildClick();
        handler = new Handler(this);
        // The loading dialog stays up until the first showAdapter or empty pass dismisses it.
        showLoadingDialog();
        checkFactoryInfoFinished();
        initSpinners();
    }

    /**
     * 刷新排序的adapter
     * @param updateData 是否重新排序
     */
    private void refreshSortSpinner(boolean updateData) {
        updateSortOptions(sortType);
        sortSpinner.setOptions(sortOptions.size(), new PopSpinnerView.SpinnerCallback() {

            @Override
            public String getItemText(int position) {
                return sortOptions.get(position);
            }

            @Override
            public void onItemSelected(int position) {
                // The comparators read the spinner's displayed content, so the new direction takes
                // effect through sortSpinner.getContent rather than the position argument.
                sortResults();
                showAdapterAfterScan();
            }

            @Override
            public void onPopupDismissed() {
                // Closing one spinner's popup closes the other, so at most one of them stays open.
                filterSpinner.dismissPopup();
            }
        }, null);

        if (updateData) {
            sortResults();
            showAdapter();
        }
    }

    /**
     * Resets the displayed direction to the first option of the new key, for example switching to
     * SSID always starts at A to Z; signal uses strong/weak labels, SSID and factory A to Z
     * labels, and channel, the remaining key, small/large labels.
     */
    private void updateSortOptions(int sortType) {
        sortOptions.clear();
        // 信号量
        if (sortType == SORT_BY_SIGNAL) {
            sortSpinner.setContent(getResources().getString(R.string.acceptance_sort_from_strong_to_weak));
            sortOptions.add(getResources().getString(R.string.acceptance_sort_from_strong_to_weak));
            sortOptions.add(getResources().getString(R.string.acceptance_sort_from_weak_tostrong));
            // SSID/厂商
        } else if (sortType == SORT_BY_SSID || sortType == SORT_BY_FACTORY) {
            sortSpinner.setContent(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            sortOptions.add(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            sortOptions.add(getResources().getString(R.string.acceptance_sort_from_z_to_a));
            // 信道
        } else {
            sortSpinner.setContent(getResources().getString(R.string.acceptance_sort_from_small_to_large));
            sortOptions.add(getResources().getString(R.string.acceptance_sort_from_small_to_large));
            sortOptions.add(getResources().getString(R.string.acceptance_sort_from_large_to_small));
        }
    }

    /**
     * 获取结果过滤后，分组、排序。
     * @param list 过滤后的扫描结果
     */
    private void regroupResults(List<WifiItem> list) {
        groupHeads = new ArrayList<>(NUM);
        groupByKey(list);
        for (Iterator<Map.Entry<String, List<WifiItem>>> it = groupsByKey.entrySet().iterator();
                it.hasNext();) {
            Map.Entry<String, List<WifiItem>> entry = it.next();
            // Sorting first fixes which member is get(0), the head used when the group has no
            // connected AP.
            Collections.sort(entry.getValue(), new SortByWifiScanResult());
            String name = entry.getValue().get(0).getName();
            String mac = entry.getValue().get(0).getMac();
            // SSID 或 BSSID 无效的结果不予显示
            if (!NetworkStrings.isNullOrEmpty(name) && !NetworkStrings.isNullOrEmpty(mac) && mac.length() > 8) {
                WifiItem groupHead = mergeGroupEntry(entry.getValue().get(0), entry);
                groupHeads.add(groupHead);
            }
        }
        // Applies the current sort to the new heads and to the members of every multi-item group.
        sortResults();
    }

    /**
     * 设置factoryinfo
     * @param wifiItem 扫描结果项
     */
    private void fillFactoryInfo(WifiItem wifiItem) {
        FactoryInfo factoryInfo;
        String mac = wifiItem == null ? "" : wifiItem.getMac();
        factoryInfo = MonitorResultBuilder.getFactoryInfo(getActivity(), mac);
        if (wifiItem == null) {
            return;
        }
        wifiItem.setFactoryInfo(factoryInfo);
    }

    /**
     * 子目录的点击事件
     */
    private void initChildClick() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Child rows are looked up by the group head's SSID in displayGroups, so the child
                // index refers to that group's sorted member list.
                String mac = displayGroups.get(displayList.get(groupPosition).getName()).get(childPosition).getMac();
                String name = displayList.get(groupPosition).getName();
                if (NetworkStrings.isNullOrEmpty(mac) || NetworkStrings.isNullOrEmpty(name)) {
                    return false;
                }
                Intent intent = new Intent(getActivity(), ApInfoActivity.class);
                if (displayGroups.get(displayList.get(groupPosition).getName()).get(childPosition).isConnected()) {
                    intent.putExtra("IsConnect", true);
                } else {
                    intent.putExtra("IsConnect", false);
                }
                // getLevel holds the channel number that addScanResult derived from the frequency,
                // and getChannel, sent as FreBand, holds the channel width.
                int channel = displayGroups.get(displayList.get(groupPosition).getName()).get(childPosition).getLevel();
                int apType = 0;
                intent.putExtra("BSSID", mac);
                intent.putExtra("SSID", name);
                intent.putExtra("Channel", channel);
                String level = displayGroups.get(displayList.get(groupPosition).getName()).get(childPosition)
                        .getVendor();
                WifiScanHelper mWifiScanHelper = new WifiScanHelper(getActivity());
                if (!NetworkStrings.isNullOrEmpty(level)) {
                    // The security type is derived from the capabilities string that addScanResult
                    // stored with setVendor; it stays 0 when that string is empty.
                    apType = mWifiScanHelper.getSecurityType(level);
                }
                intent.putExtra("WiFiType", apType);
                intent.putExtra("FreBand", displayGroups.get(displayList.get(groupPosition).getName())
                    .get(childPosition).getChannel());
                startActivity(intent);
                // Returning false leaves the click unconsumed after launching the detail screen.
                return false;
            }
        });
    }

    /**
     * 初始化分享弹窗
     */
    private void initSharePopup() {
        /* 弹窗属性设置 */
        int w = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int i = -2;
        int a = 2;
        int b = 7;
        // Popup width is two sevenths of the screen, for example 1080 px gives 2160 / 7 = 308 px
        // with integer division; the height -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        int width = w * a / b;
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popview_sharepop, null);
        sharePopup = new PopupWindow(popupView, width, i);
        sharePopup.setFocusable(true);
        sharePopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout picture_share = (LinearLayout) popupView.findViewById(R.id.picture_share);
        LinearLayout excel_share = (LinearLayout) popupView.findViewById(R.id.excel_share);
        sharePopup.setOutsideTouchable(true);
        /* 设置触摸外部监听 */
        sharePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are swallowed only when the popup is not focusable; since it is
                // made focusable above, they normally pass through and close it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !sharePopup.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        picture_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOnHide = false;
                // Unlike the CSV entry, the picture entry shows the loading dialog, which stays up
                // until message 100 arrives.
                showLoadingDialog();
                sharePicture();
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                // Puts back the footer that sharePicture removed before capturing the list.
                listView.addFooterView(footerView);
            }
        });
        excel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOnHide = false;
                shareExcel();
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });
    }

    /**
     * 表格分享
     */
    protected void shareExcel() {
        // The shown data is copied here, on the main thread that refreshes it, so the export
        // iterates copies while refreshes clear and replace the fields.
        final Map<String, List<WifiItem>> itemMap = new HashMap<>(displayGroups);
        final List<WifiItem> itemList = new ArrayList<WifiItem>(displayList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = ExcelExporter.getInstance().exportToCsv(getActivity(), itemMap, itemList);
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    Message msg = new Message();
                    msg.what = 101;
                    bundle.putString("REFRESH_SHARE_KEY", path);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 截屏分享
     */
    protected void sharePicture() {
        listView.removeFooterView(footerView);
        ScreenshotSaver.getInstance().captureListView(listView, new ScreenshotSaver.OnCaptureListener() {
            @Override
            public void onCaptured(String filePath) {
                if (handler != null) {
                    Message message = new Message();
                    message.what = 100;
                    Bundle bundle = new Bundle();
                    bundle.putString("REFRESH_SHARE_KEY", filePath);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 分享弹窗显示与消失
     * 
     * @param view 弹窗显示在此View下方
     */
    public void toggleFilterPopup(ImageView view) {
        /* 判断wifi列表是否是空 */
        if (displayList == null || displayList.isEmpty()) {
            ToastUtil2.getInstance().showToast(getActivity(),
                R.string.ac_searchap_nonetip);
            return;
        }
        if (sharePopup == null) {
            return;
        }
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAsDropDown(view);
        }
    }

    private void initGroupClick() {
        listView.setOnGroupClickListener((parent, v, groupPosition, id) ->
            onGroupClick(parent, v, groupPosition, id));
    }

    /**
     * 按名称分组
     * @param results 扫描结果
     */
    private void groupByKey(List<WifiItem> results) {
        groupsByKey = new HashMap<>(NUM);
        int size = results.size();
        for (int i = 0; i < size; i++) {
            List<WifiItem> beans = new ArrayList<>(NUM);
            WifiItem wifiItem = results.get(i);
            if (groupsByKey.containsKey(wifiItem.getName())) {
                beans = groupsByKey.get(wifiItem.getName());
            }
            beans.add(wifiItem);
            groupsByKey.put(wifiItem.getName(), beans);
        }
    }

    /**
     * A group with a single AP opens its detail screen and returns true so the list does not try
     * to expand it; a multi-AP group toggles its name in expandedKeys and returns false so the
     * list performs the default expand or collapse.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        List<WifiItem> list = displayGroups.get(displayList.get(groupPosition).getName());
        // Returning true consumes the click when the head's name has no members in displayGroups.
        if (list == null || list.isEmpty()) {
            return true;
        }
        String name = displayList.get(groupPosition).getName();
        int size = list.size();
        if (size == 1) {
            String bssid = list.get(0).getMac();
            if (NetworkStrings.isNullOrEmpty(bssid) || NetworkStrings.isNullOrEmpty(name)) {
                // A single AP with an empty BSSID or SSID opens nothing and falls back to the
                // default group click.
                return false;
            }
            Intent intent = new Intent(getActivity(), ApInfoActivity.class);
            if (displayList.get(groupPosition).isConnected()) {
                intent.putExtra("IsConnect", true);
            } else {
                intent.putExtra("IsConnect", false);
            }
            int channel = displayList.get(groupPosition).getLevel();
            int apType = 0;
            String level = displayList.get(groupPosition).getVendor();
            WifiScanHelper mWifiScanHelper = new WifiScanHelper(getActivity());
            if (!NetworkStrings.isNullOrEmpty(level)) {
                apType = mWifiScanHelper.getSecurityType(level);
            }
            intent.putExtra("WiFiType", apType);
            intent.putExtra("BSSID", bssid);
            intent.putExtra("SSID", name);
            intent.putExtra("Channel", channel);
            intent.putExtra("FreBand",displayList.get(groupPosition).getChannel());
            startActivity(intent);
            return true;
        }
        // The saved expansion state is keyed by SSID rather than position, so it survives
        // reordering on the next refresh.
        if (!expandedKeys.contains(name)) {
            expandedKeys.add(name);
        } else if (expandedKeys.contains(name)) {
            expandedKeys.remove(name);
        }
        return false;
    }

    /**
     * Orders items by trimmed vendor text, ignoring case, with items lacking factory info sorted
     * under the localized unknown-factory label; the direction is fixed when the comparator is
     * created from the spinner's current content.
     */
    private Comparator createFactoryComparator() {
        final String unknownFactory = getResources().getString(R.string.acceptance_unknown_factory);
        final boolean ascending = sortSpinner.getContent()
            .equals(getResources().getString(R.string.acceptance_sort_from_a_to_z));
        return new Comparator<WifiItem>() {
            @Override
            public int compare(WifiItem o1, WifiItem o2) {
                String s1 = o1.getFactoryInfo() == null ? unknownFactory : o1.getFactoryInfo().getFactoryInfo().trim();
                String s2 = o2.getFactoryInfo() == null ? unknownFactory : o2.getFactoryInfo().getFactoryInfo().trim();
                if (ascending) {
                    return s1.compareToIgnoreCase(s2);
                }
                return s2.compareToIgnoreCase(s1);
            }
        };
    }

    /**
     * Orders members inside a group by signal only: weak to strong when that option is displayed,
     * otherwise strong to weak, whatever the head sort key is.
     */
    private Comparator createContentComparator() {
        if (sortSpinner.getContent()
            .equals(getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            return new Comparator<WifiItem>() {
                @Override
                public int compare(WifiItem o1, WifiItem o2) {
                    return o1.getPriority().compareTo(o2.getPriority());
                }
            };
        } else {
            return new Comparator<WifiItem>() {
                @Override
                public int compare(WifiItem o1, WifiItem o2) {
                    return o2.getPriority().compareTo(o1.getPriority());
                }
            };
        }
    }

    /**
     * Marks the head as selected, meaning its group has several members and can expand; a one-item
     * group keeps its only item as head and is marked not selected.
     */
    private WifiItem mergeGroupEntry(WifiItem wifiItem, Map.Entry<String, List<WifiItem>> entry) {
        if (entry.getValue().size() > 1) {
            wifiItem = findMatchingEntry(wifiItem, entry);
            wifiItem.setSelected(true);
        } else {
            wifiItem.setSelected(false);
        }
        return wifiItem;
    }

    private WifiItem findMatchingEntry(WifiItem wifiItem, Map.Entry<String, List<WifiItem>> entry) {
        // The group's connected AP, if any, becomes the head. The result is always taken from the
        // group itself.
        int size = entry.getValue().size();
        for (int i = 0; i < size; i++) {
            if (entry.getValue().get(i).isConnected()) {
                wifiItem = entry.getValue().get(i);
                break;
            }
        }
        return wifiItem;
    }

    private static int compareWeakToStrong(WifiItem item1, WifiItem item2) {
        return item1.getPriority().compareTo(item2.getPriority());
    }

    private static int compareBySsid(boolean ascending, WifiItem item1, WifiItem item2) {
        if (ascending) {
            return item1.getName().compareToIgnoreCase(item2.getName());
        }
        return item2.getName().compareToIgnoreCase(item1.getName());
    }

    /**
     * Compares the channel numbers stored through setLevel.
     */
    private static int compareByChannel(boolean ascending, WifiItem item1, WifiItem item2) {
        if (ascending) {
            return item1.getLevel().compareTo(item2.getLevel());
        }
        return item2.getLevel().compareTo(item1.getLevel());
    }

    private static int compareStrongToWeak(WifiItem item1, WifiItem item2) {
        return item2.getPriority().compareTo(item1.getPriority());
    }

    /**
     * 显示提示弹窗
     * @param type 提示类型标志位
     */
    private void showInfoDialog(int type) {
        // The loading dialog is closed first so the tip is not hidden behind it.
        dismissLoadingDialog();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SettingsStore store = SettingsStore.getInstance(activity);
        boolean hasShown = store.getBoolean("has_the_dialog_shown", false);
        if (hasShown || activity.isFinishing()) {
            return;
        }

        new ConfirmDialog(getActivity(), new DialogShownCallback(this)).setMessage(buildTipText(type))
            .setConfirmText(getString(R.string.acceptance_get_info_btn)).show();
    }

    /**
     * Bit 1 adds the Wi-Fi/location tip and bit 2 the Android P tip; with both set, as for type 3,
     * the two texts are joined by a blank line.
     */
    private String buildTipText(int type) {
        StringBuffer sb = new StringBuffer();
        if ((type & 1) != 0) {
            sb.append(getResources().getString(R.string.acceptance_wifi_open_tip));
        }
        if ((type & 2) != 0) {
            if (!sb.toString().isEmpty()) {
                sb.append("\n");
                sb.append("\n");
            }
            sb.append(getString(R.string.acceptance_wifi_android_p_tip));
        }
        return sb.toString();
    }

    /**
     * Runs its checks on the first pass only, as scanPending is cleared here. Example: no results
     * with location off on Android 10 gives type 1 + 2 = 3, hides the list, queues the tip and
     * returns true so refreshWifiData stops; results present on Android 9 give type 2, the tip is
     * queued and false lets the pass continue.
     */
    private boolean handleEmptyScan(List<ScanResult> scanResults) {
        if (!scanPending) {
            return false;
        }
        scanPending = false;

        // 没有给定位权限，wifiManager.getScanResults()返回空列表
        int type = 0;
        if ((scanResults == null || scanResults.isEmpty()) && !LocationSettings.isLocationEnabled(getActivity())) {
            listView.setVisibility(View.INVISIBLE);
            type += 1;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            type += 2;
        }

        if (type <= 0) {
            return false;
        }

        final int flag = type;
        // The dialog is shown on the handler's thread because this runs on the scan thread.
        handler.post(() -> {
            showInfoDialog(flag);
        });
        return (type & 1) == 1;
    }

    private void dismissLoadingDialog() {
        // Skipped while a share is running so the share's progress stays visible until
        // handleMessage restores dismissOnHide.
        if (loadingDialog != null && loadingDialog.isShowing() && dismissOnHide) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Static so the dialog callback holds only the fragment passed in; confirming stores the flag
     * that suppresses later tips.
     */
    private static final class DialogShownCallback extends ConfirmCallback {

        private final SearchApNewFragment fragment;

        DialogShownCallback(SearchApNewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm() {
            SettingsStore.getInstance(fragment.getActivity()).putBoolean("has_the_dialog_shown", true);
        }
    }

    /**
     * 扫描
     * Removing pending REFRESH first keeps at most one queued REFRESH. Nothing is queued once
     * onStop has run.
     */
    private void scheduleScan() {
        if (handler != null && scanning) {
            handler.removeMessages(REFRESH);
            handler.sendEmptyMessageDelayed(REFRESH, DELAY);
        }
    }

    /**
     * Turns result i into a WifiItem: SSID as name, BSSID as mac, signal level as priority,
     * capabilities as vendor, channel width as channel, band label as address, channel number as
     * level; then marks the connected AP, attaches factory info and adds the item to allResults.
     */
    private void addScanResult(List<ScanResult> scanResults, int i, boolean matches) {
        ScanResult scanResult;
        WifiItem wifiItem = new WifiItem();
        scanResult = scanResults.get(i);

        wifiItem.setName(scanResult.SSID);
        wifiItem.setMac(scanResult.BSSID);
        wifiItem.setPriority(scanResult.level);
        wifiItem.setVendor(scanResult.capabilities);
        int channelWidth = WifiUtil.getWidth(scanResult).getFrequencyWidth();
        wifiItem.setChannel(channelWidth);
        int frequency = WifiUtil.getBandType(scanResult.frequency);
        // getBandType's 2 and 3 are labelled 5G and 6G, and any other value 2.4G.
        if (frequency == 2) {
            wifiItem.setAddress("5G");
        } else if (frequency == 3) {
            wifiItem.setAddress("6G");
        } else {
            wifiItem.setAddress("2.4G");
        }
        wifiItem.setRssi(WifiInformationElements.getWifiStandardLevel(scanResult));
        // 获取信道
        wifiItem.setLevel(
            WifiUtil.getChannelByFrequency(scanResult.frequency));
        // The connection BSSID is compared after removing quotes, and the comparison trims both
        // sides, so one matching result marks the item as connected.
        if (connectionInfo != null
            && !NetworkStrings.isNullOrEmpty(connectionInfo.getBSSID())
            && NetworkStrings.equalsTrimmed(
            connectionInfo.getBSSID().replace("\"",""), scanResult.BSSID)
        ) {
            connectedSsid = connectionInfo.getSSID();
            wifiItem.setConnected(true);
        }
        // 填充自定义厂商信息
        fillFactoryInfo(wifiItem);
        allResults.add(wifiItem);
        // When searching, the item is also kept in matchedResults if its normalized lower-case
        // SSID or BSSID contains the keyword, so a refresh keeps the filter without a separate
        // search pass.
        if (matches) {
            String seeid = scanResult.SSID;
            String searchName = NetworkUtil.normalize(seeid.toLowerCase(Locale.ENGLISH));
            String searchMac = NetworkUtil.normalize(scanResult.BSSID.toLowerCase(Locale.ENGLISH));
            if (searchName.contains(searchKeyword) || searchMac.contains(searchKeyword)) {
                matchedResults.add(wifiItem);
            }
        }
    }

    private void startScanLoop() {
        // Each call submits to the fragment's scan thread, so scanning happens off the main
        // thread.
        scanExecutor.submit(scanRunnable);
    }

    /**
     * Sorts the heads with the comparator for the current key and direction, then sorts each
     * multi-item group by signal and swaps in a new map holding the same lists.
     */
    private void sortResults() {
        Comparator comparator = createComparator();
        Collections.sort(groupHeads, comparator);
        if (!groupsByKey.isEmpty()) {
            Iterator<Map.Entry<String, List<WifiItem>>> it = groupsByKey.entrySet().iterator();
            Map<String, List<WifiItem>> sortByContent = new HashMap<String, List<WifiItem>>(NUM);
            while (it.hasNext()) {
                Map.Entry<String, List<WifiItem>> entry = it.next();
                String key = entry.getKey();
                List value = entry.getValue();
                if (value.size() > 1) {
                    Collections.sort(value, createContentComparator());
                }
                sortByContent.put(key, value);
            }
            groupsByKey.clear();
            groupsByKey = sortByContent;
        }
    }

    /**
     * 显示wifi列表
     */
    private void showAdapter() {
        log.log("info", "refreshWifiData---showAdapter");

        displayList.clear();
        displayList.addAll(groupHeads);
        displayGroups.clear();
        // displayGroups becomes the same map as groupsByKey, so the next sortResults, which
        // replaces groupsByKey with a new map, leaves the shown map untouched.
        displayGroups = groupsByKey;

        if (adapter == null) {
            log.log("info", "showAdapter---null");
            adapter = new WifiGroupAdapter(getActivity(), connectedSsid, displayList, displayGroups);
            listView.setAdapter(adapter);
        } else {
            adapter.refresh(connectedSsid, displayList, displayGroups);
            adapter.notifyDataSetChanged();
            int size = groupHeads.size();
            for (int i = 0; i < size; i++) {
                if (displayList.get(i).isSelected() && expandedKeys.contains(displayList.get(i).getName())) {
                    listView.expandGroup(i);
                } else {
                    // 收起此前展开状态的SSID 进行移出
                    listView.collapseGroup(i);
                }
            }
        }

        // The footer is hidden while a search is active and shown otherwise.
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            footerView.setVisibility(View.INVISIBLE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        dismissLoadingDialog();
    }

    /**
     * Reuses the one dialog instance; it can be cancelled by the back key but not by touching
     * outside.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity(), null, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void showAdapterAfterScan() {
        showAdapter();
    }

    /**
     * One scan pass on the executor thread: reads the connection and the current scan results,
     * asks for a new scan for later passes, rebuilds allResults and matchedResults, regroups and
     * posts the redraw.
     */
    private void refreshWifiData() {
        if (scanPaused) {
            return;
        }
        log.log("info", "refreshWifiData");
        Context context = getActivity().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
        // getScanResults returns the results available now, so each pass shows what the previous
        // request produced.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();

        // Both lists are cleared before the first-pass check, so an early return leaves them
        // empty.
        allResults.clear();
        matchedResults.clear();
        if (handleEmptyScan(scanResults)) {
            return;
        }

        if (scanResults != null && !scanResults.isEmpty()) {
            // This runs on the scan thread, so the views are changed on the handler's thread.
            handler.post(() -> {
                tipText.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
            });
            int size = scanResults.size();
            connectedSsid = "";
            for (int i = 0; i < size; i++) {
                // The search box is read for each result to choose whether the item is also tested
                // against the keyword.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    addScanResult(scanResults, i, false);
                } else {
                    addScanResult(scanResults, i, true);
                }
            }
            // 重新分组与排序
            regroupResults(TextUtils.isEmpty(searchEdit.getText()) ? allResults : matchedResults);
            handler.post(() -> showAdapterAfterScan());
        } else {
            log.log("info", "refreshWifiData---empty");
            // scanRunnable queues the next pass; the loading dialog closes on an empty pass too.
            handler.post(() -> dismissLoadingDialog());
        }
    }

    /**
     * Stores the lower-cased keyword on the main thread, then on the scan thread rebuilds groups
     * from allResults; with no scan data yet it returns without redrawing, and the next pass
     * applies the keyword.
     */
    private void filterResults(EditText searchEdit) {
        if (TextUtils.isEmpty(searchEdit.getText())) {
            searchKeyword = "";
        } else {
            searchKeyword = searchEdit.getText().toString().toLowerCase(Locale.ENGLISH);
        }
        // The filter runs on the scan thread, after a pass in progress, which clears and refills
        // the same lists.
        scanExecutor.submit(() -> {
            List<WifiItem> searchList = new ArrayList<>();
            int size = allResults.size();
            if (allResults.isEmpty()) {
                return;
            }
            for (int i = 0; i < size; i++) {
                WifiItem wifiItem = allResults.get(i);
                // An empty keyword keeps every item, so clearing the box restores the full grouped
                // list.
                if (TextUtils.isEmpty(searchKeyword)) {
                    searchList.add(wifiItem);
                    // 格式化搜索条件
                } else {
                    String searchName = NetworkUtil.normalize(wifiItem.getName().toLowerCase(Locale.ROOT));
                    String searchMac = NetworkUtil.normalize(wifiItem.getMac().toLowerCase(Locale.ROOT));
                    if (searchName.contains(searchKeyword) || searchMac.contains(searchKeyword)) {
                        searchList.add(wifiItem);
                    }
                }
            }
            regroupResults(searchList);

            // UI变化必须分发到主线程执行
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAdapterAfterScan();
                }
            });
        });
    }

    /**
     * Weak-to-strong is checked first because only the signal key offers that option; with
     * sortType 2 the channel comparator is used, and the final fallback covers signal with strong
     * to weak.
     */
    private Comparator<WifiItem> createComparator() {
        if (sortSpinner.getContent()
            .equals(getResources().getString(R.string.acceptance_sort_from_weak_tostrong))) {
            return (o1, o2) -> SearchApNewFragment.compareWeakToStrong(o1, o2);
        } else if (sortType == SORT_BY_SSID) {
            final boolean ascending = sortSpinner.getContent()
                .equals(getResources().getString(R.string.acceptance_sort_from_a_to_z));
            return (o1, o2) -> SearchApNewFragment.compareBySsid(ascending, o1, o2);
        } else if (sortType == 2) {
            final boolean ascending =
                sortSpinner.getContent().equals(getResources().getString(R.string.acceptance_sort_from_small_to_large));
            return (o1, o2) -> SearchApNewFragment.compareByChannel(ascending, o1, o2);
        } else if (sortType == SORT_BY_FACTORY) {
            return createFactoryComparator();
        }
        return (o1, o2) -> SearchApNewFragment.compareStrongToWeak(o1, o2);
    }

    /**
     * Reads ten completion flags for vendor data and shows a toast if any is unset, since vendor
     * lookups may then return incomplete results; scanning continues either way.
     */
    private void checkFactoryInfoFinished() {
        boolean newFactoryInfo = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_new_factory_info", false);
        boolean appleFactoryInfo = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_apple_factory_info", false);
        boolean appleIntersectionFactoryInfo = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_apple_intersection_factory_info", false);
        boolean otherFactoryInfo1 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_1", false);
        boolean otherFactoryInfo2 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_2", false);
        boolean otherFactoryInfo3 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_3", false);
        boolean otherFactoryInfo4 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_4", false);
        boolean otherFactoryInfo5 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_5", false);
        boolean otherFactoryInfo6 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_6", false);
        boolean otherFactoryInfo7 = SettingsStore.getInstance(getActivity().getApplicationContext())
            .getBoolean("finish_other_factory_info_7", false);
        if (!newFactoryInfo || !appleFactoryInfo || !appleIntersectionFactoryInfo || !otherFactoryInfo1
            || !otherFactoryInfo2 || !otherFactoryInfo3 || !otherFactoryInfo4 || !otherFactoryInfo5
            || !otherFactoryInfo6 || !otherFactoryInfo7
        ) {
            // 数据未准备好
            Toast.makeText(
                getActivity(),
                getResources().getString(R.string.acceptance_factory_info_toast),
                Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * The first spinner picks the sort key from four options whose positions are the SORT_BY
     * values; the second, rebuilt by refreshSortSpinner, picks the direction for that key.
     */
    private void initSpinners() {
        if (rootView == null) {
            return;
        }
        filterSpinner = rootView.findViewById(R.id.spinner_layout);
        sortSpinner = rootView.findViewById(R.id.spinner_layout_content);

        filterOptions = new ArrayList<>();
        filterOptions.add(getResources().getString(R.string.acceptance_sort_by_signal));
        filterOptions.add(getResources().getString(R.string.acceptance_sort_by_ssid));
        filterOptions.add(getResources().getString(R.string.acceptance_sort_by_ch));
        filterOptions.add(getResources().getString(R.string.acceptance_sort_by_factory));
        filterSpinner.setOptions(filterOptions.size(), new PopSpinnerView.SpinnerCallback() {

            @Override
            public String getItemText(int position) {
                return filterOptions.get(position);
            }

            @Override
            public void onItemSelected(int position) {
                // 刷新排序数据
                if (sortType != position) {
                    sortType = position;
                    refreshSortSpinner(true);
                }
            }

            @Override
            public void onPopupDismissed() {
                // 关闭另一侧
                sortSpinner.dismissPopup();
            }
        }, new PopSpinnerView.OnItemSelectedListener() {

            @Override
            public void onSelected() {
                // After a key is chosen, the direction spinner's selection is reset as well.
                sortSpinner.resetSelection();
            }
        });

        // Only fills the direction options at start; no data exists to sort yet.
        refreshSortSpinner(false);
    }

    /**
     * REFRESH starts the next pass; 100 and 101 carry a saved screenshot or CSV path, share it,
     * restore dismissOnHide and close the loading dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REFRESH) {
            startScanLoop();
            return false;
        }
        ShareHelper2 share = ShareHelper2.getInstance();
        FragmentActivity activity = getActivity();
        if (share == null || activity == null) {
            return false;
        }
        if (msg.what == 100) {
            share.shareInNewTask(activity, msg.getData().getString("REFRESH_SHARE_KEY"),
                getResources().getString(R.string.acceptance_ap_share_picture_title),
                getResources().getString(R.string.acceptance_ap_share_picture_contnet));
            dismissOnHide = true;
            dismissLoadingDialog();
        } else if (msg.what == 101) {
            share.shareViaChooser(activity, msg.getData().getString("REFRESH_SHARE_KEY"),
                getResources().getString(R.string.acceptance_ap_share_excel_title),
                getResources().getString(R.string.acceptance_ap_share_excel_contnet));
            dismissOnHide = true;
            dismissLoadingDialog();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending REFRESH and posted redraws are dropped before the executor is shut down, so no
        // new pass is queued after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        scanExecutor.shutdown();
    }

    @Override
    public void onStart() {
        // Setting scanning before submitting lets the pass's scheduleScan queue the next REFRESH.
        super.onStart();
        scanning = true;
        startScanLoop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag stops the loop: a pass already running still posts scheduleScan, which
        // then queues nothing.
        scanning = false;
        handler.removeMessages(REFRESH);
        if (sortSpinner != null) {
            sortSpinner.dismissPopup();
        }
        if (filterSpinner != null) {
            filterSpinner.dismissPopup();
        }
    }

    /**
     * Closes both spinner popups for callers outside this fragment, as onStop does.
     */
    public void dismissSpinners() {
        if (sortSpinner != null) {
            sortSpinner.dismissPopup();
        }
        if (filterSpinner != null) {
            filterSpinner.dismissPopup();
        }
    }
}

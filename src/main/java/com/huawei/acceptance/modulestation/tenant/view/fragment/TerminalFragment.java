/*
 * Shows a site's terminals in a pull-to-refresh list split into three tabs, index 0 for all, 1 for
 * wireless and 2 for wired, each with its own cached list, loaded flag and has-more flag.
 * onActivityCreated reads the site type from preferences. A non-zero type builds demo terminals
 * locally, while type 0 creates a TerminalLoader and asks it for the first page of every tab. Both
 * paths post Handler message 99, which calls loadTerminals. The TerminalInfoView callbacks
 * showTerminals, appendTerminals and onLoadComplete fill the tab caches and copy the visible tab's
 * cache into terminalList, the list the adapter shows, and tapping a row opens TerminalDetail with
 * a converted TerminalBean.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.bean.TerminalInfoQueryBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import unnamed.CommonAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.bean.TerminalBean;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalInfo;
import com.huawei.acceptance.modulestation.tenant.view.activity.TerminalDetail;
import com.huawei.acceptance.modulestation.tenant.view.fragment.contract.TerminalInfoView;
import com.huawei.acceptance.modulestation.logic.loader.TerminalLoader;
import com.huawei.acceptance.modulestation.logic.ui.adapter.TerminalListAdapter;
import com.huawei.acceptance.modulestation.common.chart.PieChartUtil;
import com.huawei.acceptance.modulestation.common.chart.LineChartUtil;
import com.huawei.acceptance.modulestation.demo.ChartStyler;

import java.util.ArrayList;
import java.util.List;

public class TerminalFragment extends BaseFragment implements View.OnClickListener, TerminalInfoView {
    /**
     * Single query bean returned by getQueryBean; initData sets its device group, device type, MAC
     * filter and sort key once, before either load path starts.
     */
    private final TerminalInfoQueryBean queryBean = new TerminalInfoQueryBean();

    /**
     * Created in initHandler; requestTerminals and sendLoadMessage both post message 99 to it, so
     * they need initHandler to have run first.
     */
    private Handler handler;

    /**
     * Replaced by a new instance on every requestTerminals call and never set on the demo path,
     * where onLoadMore returns before using it.
     */
    private TerminalLoader terminalLoader;

    /**
     * Tab containers in the order all, wireless, wired, matching currentTab and the category
     * argument of the callbacks.
     */
    private List<RelativeLayout> stateTabs;

    private SuperEasyRefreshLayout refreshLayout;

    private CommonAdapter adapter;

    private View rootView;

    private Context context;

    private ListView terminalListView;

    private View noDataView;

    /**
     * Only 0, 1 and 2 are ever assigned, by onClick; the callbacks touch terminalList only for the
     * category equal to this value.
     */
    private int currentTab = 0;                 // 当前终端页签

    /**
     * Read from the site_type preference, default 0; 0 selects loader-backed data, any other value
     * selects the local demo data.
     */
    private int siteType;

    /**
     * Read from the language preference, default -1; only the value 1 picks the first column of
     * the demo AP labels.
     */
    private int language;

    /**
     * Set by computePageSize only in resetLoadState, so it stays 0 on the demo path;
     * onLoadComplete compares the visible list size with it.
     */
    private int pageSize;                     // 计算当前界面最多能显示的终端条数

    private TextView allTabText;

    private TextView wirelessTabText;

    private TextView wiredTabText;

    /**
     * The list the adapter displays; it is never reassigned, only cleared and refilled, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<TerminalInfo> terminalList = new ArrayList<>();

    /**
     * Per-tab caches: showTerminals replaces one, appendTerminals extends one, and switching tabs
     * copies the chosen cache into terminalList.
     */
    private List<TerminalInfo> allTerminals = new ArrayList<>();

    private List<TerminalInfo> wirelessTerminals = new ArrayList<>();

    private List<TerminalInfo> wiredTerminals = new ArrayList<>();

    private View footerView;                      // 加载更多视图

    private LoadingDialog loadingDialog;

    /**
     * Set at the start of onDestroy so handleMessage ignores any message 99 still delivered
     * afterwards.
     */
    private boolean destroyed = false;

    /**
     * Current demo site; its device group id decides how many demo terminals are built. It stays
     * null on the loader path.
     */
    private SiteBean siteBean;

    /**
     * Each loaded flag turns true in showTerminals and false in resetLoadState; refreshList copies
     * a cache only when its flag is true, and pull-to-refresh runs only when all three are true.
     */
    private boolean allLoaded;                  // 本地终端"全部"标签加载情况

    /**
     * Has-more flags per tab, taken from the hasMore argument of showTerminals and appendTerminals
     * and read through hasMoreForTab.
     */
    private boolean allHasMore;

    private boolean wirelessLoaded;

    private boolean wirelessHasMore;

    private boolean wiredLoaded;

    private boolean wiredHasMore;

    @Override
    protected void onActivityAttached(final Activity activity) {
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void showNetError() {
        showErrorTip(findView(R.id.net_error_trip));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_terminal, container, false);
        return rootView;
    }

    /**
     * Returns null for null input. For a demo site it copies a few fields and fills the rest with
     * fixed sample values; the second setAp call wins, so the AP ends as the fixed label chosen by
     * language. For site type 0 it delegates to toTerminalBean.
     */
    public TerminalBean toDetailBean(TerminalInfo terminalInfo) {
        if (terminalInfo != null) {
            TerminalBean deviceFocusBean = new TerminalBean();
            if (siteType != 0) {
                deviceFocusBean.setAccount(terminalInfo.getAccount());
                deviceFocusBean.setHostName(terminalInfo.getHostName());
                deviceFocusBean.setFrequencyBand(terminalInfo.getFrequencyBand());
                deviceFocusBean.setSsid(terminalInfo.getSsid());
                deviceFocusBean.setCumulativeTraffic(terminalInfo.getCumulativeTraffic());
                deviceFocusBean.setRssi(terminalInfo.getRssi());
                deviceFocusBean.setAp(terminalInfo.getAp());
                deviceFocusBean.setOnlineStatus(terminalInfo.getOnlineStatus());
                deviceFocusBean.setTerminalOs("");
                deviceFocusBean.setTerminalMac("00:25:07:74:XX:XX");
                deviceFocusBean.setTerminalIP("203.0.113.XXX");
                deviceFocusBean.setAccessTime(1565625634L);
                deviceFocusBean.setAp(language == 1 ? "A区4楼东2" : "A-4F-East 2");
                deviceFocusBean.setOnlineTime(192L);
                deviceFocusBean.setAuthType(256);
                deviceFocusBean.setAssociatedRate("69206016");
                deviceFocusBean.setUpwardFlow("701440");
                deviceFocusBean.setLossRate("0");
                deviceFocusBean.setDualFrequency(2);
                deviceFocusBean.setDownwardFlow("737280");
                deviceFocusBean.setChannel(terminalInfo.getChannel());
                deviceFocusBean.setRetransRate(0);
                deviceFocusBean.setSignalNoiseRatio(48);
                deviceFocusBean.setPackageLossRate(0);
                deviceFocusBean.setRetransRate(0);
                deviceFocusBean.setVlan(3911);
                deviceFocusBean.setStickyTags("0");
                return deviceFocusBean;
            } else {
                return toTerminalBean(terminalInfo);
            }
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null TerminalInfo with non-null speed getters whose toString text is a plain
     * integer, since it feeds Integer.parseInt: 701440 parses, while 1.5 throws
     * NumberFormatException. The send-package speed text fills both the associated rate and the
     * flow rate, and the retransmission rate is also written as text into the related band.
     */
    public static TerminalBean toTerminalBean(TerminalInfo terminalInfo) {
        TerminalBean deviceFocusBean = new TerminalBean();
        deviceFocusBean.setSsid(terminalInfo.getSsid());
        deviceFocusBean.setTerminalOs("");
        deviceFocusBean.setAp(terminalInfo.getAp());
        deviceFocusBean.setAccessType(terminalInfo.getAccessType());
        deviceFocusBean.setTerminalMac(terminalInfo.getTerminalMac());
        deviceFocusBean.setTerminalIP(terminalInfo.getTerminalIP());
        deviceFocusBean.setAccessTime(terminalInfo.getAccessTime());
        deviceFocusBean.setOnlineTime(terminalInfo.getOnlineTime());
        deviceFocusBean.setPortIndex(terminalInfo.getPortIndex());
        deviceFocusBean.setAuthType(terminalInfo.getAuthType());
        deviceFocusBean.setAccount(terminalInfo.getAccount());
        deviceFocusBean.setAssociatedRate(terminalInfo.getSendPackageSpeed().toString());
        deviceFocusBean.setUpwardFlow(terminalInfo.getUpwardSpeed().toString());
        deviceFocusBean.setDownwardFlow(terminalInfo.getDownwardSpeed().toString());
        deviceFocusBean.setFlowRate(terminalInfo.getSendPackageSpeed().toString());
        deviceFocusBean.setLossRate(String.valueOf(terminalInfo.getPackageLossRate()));
        deviceFocusBean.setRssi(terminalInfo.getRssi());
        deviceFocusBean.setStickyTags(String.valueOf(terminalInfo.getStickyTags()));
        deviceFocusBean.setRelatedBand(String.valueOf(terminalInfo.getRetransRate()));
        deviceFocusBean.setVlan(terminalInfo.getVlan());
        deviceFocusBean.setDualFrequency(terminalInfo.getDualFrequency());
        deviceFocusBean.setFrequencyBand(terminalInfo.getFrequencyBand());
        deviceFocusBean.setMode(terminalInfo.getMode());
        deviceFocusBean.setChannel(terminalInfo.getChannel());
        deviceFocusBean.setCumulativeTraffic(terminalInfo.getCumulativeTraffic());
        deviceFocusBean.setUpwardSpeed(Integer.parseInt(terminalInfo.getUpwardSpeed().toString()));
        deviceFocusBean.setDownwardSpeed(Integer.parseInt(terminalInfo.getDownwardSpeed().toString()));
        deviceFocusBean.setSendPackageSpeed(Integer.parseInt(terminalInfo.getSendPackageSpeed().toString()));
        deviceFocusBean.setRetransRate(terminalInfo.getRetransRate());
        deviceFocusBean.setPackageLossRate(terminalInfo.getPackageLossRate());
        deviceFocusBean.setSignalNoiseRatio(terminalInfo.getSignalNoiseRatio());
        deviceFocusBean.setHostName(terminalInfo.getHostName());
        deviceFocusBean.setOnlineStatus(terminalInfo.getOnlineStatus());
        deviceFocusBean.setTimeStamp(terminalInfo.getTimeStamp());
        return deviceFocusBean;
    }

    /**
     * Adds a later page: it stores the tab's has-more flag, appends non-empty results to that
     * tab's cache, and when the category is the visible tab also appends them to terminalList.
     * Nothing happens before initData builds the adapter, and a category outside 0 to 2 changes
     * nothing. Unlike showTerminals it sets no loaded flag and leaves the count labels alone.
     */
    @Override
    public void appendTerminals(int category, List<TerminalInfo> terminalInfo, boolean hasMore) {
        if (adapter != null) {
            if (category == 0) {
                allHasMore = hasMore;
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    allTerminals.addAll(terminalInfo);
                }
            } else if (category == 1) {
                wirelessHasMore = hasMore;
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    wirelessTerminals.addAll(terminalInfo);
                }
            } else if (category == 2) {
                wiredHasMore = hasMore;
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    wiredTerminals.addAll(terminalInfo);
                }
            }
            if (category == currentTab && terminalInfo != null && !terminalInfo.isEmpty()) {
                this.terminalList.addAll(terminalInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops whichever refresh or load-more animation is running, then redraws the list.
     */
    @Override
    public void onLoadComplete() {
        if (adapter != null && terminalListView != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.finishLoadMore();
            }
        }
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 添加底部加载更多
        if (this.terminalList != null && !this.terminalList.isEmpty() && this.terminalList.size() >= this.pageSize
                && this.hasMoreForTab(currentTab) && terminalListView.getFooterViewsCount() == 0) {
            // The footer is added only when the visible list fills at least pageSize rows, the
            // current tab reports more pages and no footer is attached, so repeated calls never
            // stack footers. With pageSize 8, a tab showing 5 terminals gets no footer even if
            // more exist.
            terminalListView.addFooterView(footerView);
        }
    }


    @Override
    public TerminalInfoQueryBean getQueryBean() {
        return this.queryBean;

    }

    /**
     * Any message other than 99 is ignored. new Handler() binds to the Looper of the calling
     * thread, so loadTerminals runs on the thread that ran initHandler.
     */
    public void initHandler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (TerminalFragment.this.destroyed) {
                    return;
                }
                if (msg.what == 99) {
                    TerminalFragment.this.loadTerminals();
                }
            }
        };
    }

    /**
     * Starts a fresh round: a new loader, then message 99, which reaches resetLoadState through
     * loadTerminals.
     */
    public void requestTerminals() {
        this.terminalLoader = new TerminalLoader(this);
        this.handler.sendEmptyMessage(99);
    }

    /**
     * Reuses the no-data panel as a loading indicator; showTerminals hides it once the visible tab
     * receives a non-empty list.
     */
    public void showLoading() {
        ((TextView) noDataView.findViewById(R.id.base_nodata_background_text)).setText(R.string.mp_loading);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters: initViews finds the views that bindListeners and initData use, and
     * initHandler must run before either load path posts its message. A demo site with no current
     * site returns early, leaving an empty list with no loading text.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.context = getActivity();
        siteType = PreferenceHelper.getInstance(context).getInt("site_type", 0);
        language = PreferenceHelper.getInstance(context).getInt("language", -1);
        initViews();
        bindListeners();
        initData();
        initHandler();
        // 演示站点使用本地构造的终端数据
        if (siteType != 0) {
            this.siteBean = ChartStyler.getCurrentSite();
            if (this.siteBean == null) {
                return;
            }

            sendLoadMessage();
        } else {
            showLoading();
            requestTerminals();
        }
    }

    /**
     * Switches the visible tab. The footer is removed because onLoadComplete sized it for the
     * previous tab, and it is not re-added until onLoadComplete runs again. refreshList then shows
     * the new tab's cache, or nothing if that tab has not loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.state_all) {
            selectTab(stateTabs, 0);
            currentTab = 0;
        } else if (id == R.id.state_wireless) {
            selectTab(stateTabs, 1);
            currentTab = 1;
        } else if (id == R.id.state_wired) {
            selectTab(stateTabs, 2);
            currentTab = 2;
        }
        removeFooter();
        refreshList();
    }

    private void removeFooter() {
        if (terminalListView.getFooterViewsCount() > 0) {
            terminalListView.removeFooterView(footerView);
        }
    }

    /**
     * An unloaded tab leaves terminalList empty, and the no-data panel is not changed here.
     */
    private void refreshList() {
        terminalList.clear();
        if (currentTab == 0) {
            if (allLoaded) {
                terminalList.addAll(allTerminals);

            }
        } else if (currentTab == 1) {
            if (wirelessLoaded) {
                terminalList.addAll(wirelessTerminals);

            }
        } else if (currentTab == 2) {
            if (wiredLoaded) {
                terminalList.addAll(wiredTerminals);

            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showNoData() {
        ((TextView) noDataView.findViewById(R.id.base_nodata_background_text)).setText(R.string.mp_no_data);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Passing a null token removes every pending callback and message, including a queued message
     * 99.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Handles a first page and replaces rather than appends: it marks the tab loaded, stores its
     * has-more flag, writes listSize into the tab label and resets the tab's cache. For the
     * visible tab, terminalList gets the same items, a null or empty list shows the no-data text,
     * and the refresh layout receives the list. The no-data panel is hidden before the adapter
     * check, so it can hide even when nothing else changes.
     */
    @Override
    public void showTerminals(int category, int listSize, List<TerminalInfo> terminalInfo, boolean hasMore) {
        if (category == currentTab && !CollectionUtils2.isEmpty(terminalInfo)) {
            noDataView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            if (category == 0) {
                allLoaded = true;
                allHasMore = hasMore;
                // The label shows listSize, not the page length; the demo path passes 0.
                allTabText.setText(ResourceUtil.getString(R.string.state_all, context) + "(" + listSize + ")");
                allTerminals.clear();
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    allTerminals.addAll(terminalInfo);

                }
            } else if (category == 1) {
                wirelessLoaded = true;
                wirelessHasMore = hasMore;
                wirelessTabText.setText(ResourceUtil.getString(R.string.state_wired, context) + "(" + listSize + ")");
                wirelessTerminals.clear();
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    wirelessTerminals.addAll(terminalInfo);
                }
            } else if (category == 2) {
                wiredLoaded = true;
                wiredHasMore = hasMore;
                wiredTabText.setText(ResourceUtil.getString(R.string.state_wireless, context) + "(" + listSize + ")");
                wiredTerminals.clear();
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    wiredTerminals.addAll(terminalInfo);
                }
            }
            if (category == currentTab) {
                this.terminalList.clear();
                if (terminalInfo != null && !terminalInfo.isEmpty()) {
                    this.terminalList.addAll(terminalInfo);
                } else {
                    showNoData();
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setData(this.terminalList, 0);
            }
        }
    }

    /**
     * Any index other than 0, 1 or 2 reports no more pages.
     */
    private boolean hasMoreForTab(int tabTag) {
        if (tabTag == 0) {
            return allHasMore;
        } else if (tabTag == 1) {
            return wirelessHasMore;
        } else if (tabTag == 2) {
            return wiredHasMore;
        }
        return false;
    }

    /**
     * Clears every tab before selecting one, so exactly one tab is selected afterwards;
     * selectIndex must be a valid index into tabs.
     */
    private void selectTab(List<RelativeLayout> tabs, int selectIndex) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(false);
        }
        tabs.get(selectIndex).setSelected(true);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        noDataView = rootView.findViewById(R.id.layout_nodata);
        // For a demo site the view terminal_selecter_wire is hidden.
        if (siteType != 0) {
            rootView.findViewById(R.id.terminal_selecter_wire).setVisibility(View.GONE);
        }
        initStateTabs();
        allTabText = rootView.findViewById(R.id.tv_all);
        wiredTabText = rootView.findViewById(R.id.tv_wired);
        wirelessTabText = rootView.findViewById(R.id.tv_wireless);
        initListView();
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
        loadingDialog = new LoadingDialog(getActivity(), com.huawei.modulelogincampus.R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // refreshLayout is assigned last, so nothing earlier in initViews may use it;
        // bindListeners depends on it.
        refreshLayout = rootView.findViewById(R.id.rf_view);
    }

    /** 初始化标签页, 默认全部 */
    private void initStateTabs() {
        // The order of these adds defines the tab indexes 0, 1 and 2 used everywhere else.
        stateTabs = new ArrayList<>();
        stateTabs.add((RelativeLayout) rootView.findViewById(R.id.state_all));
        stateTabs.add((RelativeLayout) rootView.findViewById(R.id.state_wireless));
        stateTabs.add((RelativeLayout) rootView.findViewById(R.id.state_wired));
        selectTab(stateTabs, 0);

    }

    /** 初始化列表适配器和终端查询条件 */
    private void initData() {
        // The adapter receives terminalList, which is later only changed in place and followed by
        // notifyDataSetChanged.
        adapter = new TerminalListAdapter(context).createAdapter(terminalList);
        terminalListView.setAdapter(adapter);
        // The device group comes from the deviceGroupId preference, empty if absent, and the MAC
        // filter is left empty.
        queryBean.setDeviceGroupID(PreferenceHelper.getInstance(context).getString("deviceGroupId", ""));
        queryBean.setDeviceType(1);
        queryBean.setTerminalMac("");
        queryBean.setSortKey("+accessTime");
    }

    private void bindListeners() {
        rootView.findViewById(R.id.state_all).setOnClickListener(this);
        rootView.findViewById(R.id.state_wireless).setOnClickListener(this);
        rootView.findViewById(R.id.state_wired).setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Demo data has no refresh, so the spinner stops at once.
                if (TerminalFragment.this.siteType != 0) {
                    TerminalFragment.this.refreshLayout.setRefreshing(false);
                    return;
                }
                // A new round starts only after every tab has received its first page, so a pull
                // during an unfinished round is dropped.
                if (TerminalFragment.this.allLoaded
                        && TerminalFragment.this.wirelessLoaded && TerminalFragment.this.wiredLoaded) {
                    TerminalFragment.this.refreshLayout.setRefreshing(true);
                    TerminalFragment.this.requestTerminals();
                } else {
                    TerminalFragment.this.refreshLayout.setRefreshing(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new SuperEasyRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (TerminalFragment.this.siteType != 0) {
                    TerminalFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                // The footer is removed while the page loads, and onLoadComplete can add it back
                // if the tab still has more. The demo check comes first because terminalLoader is
                // null there.
                TerminalFragment.this.terminalListView.removeFooterView(TerminalFragment.this.footerView);
                TerminalFragment.this.terminalLoader.requestNextPage(TerminalFragment.this.currentTab);
            }
        });
    }

    private void sendLoadMessage() {
        handler.sendEmptyMessage(99);
    }

    /**
     * Runs from message 99 and picks the path by siteType.
     */
    private void loadTerminals() {
        if (siteType != 0) {
            loadDemoTerminals();
        } else {
            resetLoadState();
        }
    }

    /**
     * Device group operation yields one terminal, DemoSite yields five, and any other group yields
     * an empty list, which showTerminals turns into the no-data text. The list goes only to the
     * current tab, with a count of 0 and hasMore true, and load-more is ignored for demo sites.
     */
    private void loadDemoTerminals() {
        List<TerminalInfo> terminalList = new ArrayList<>();
        if ("operation".equals(siteBean.getDeviceGroupId())) {
            terminalList.add(createDemoTerminal(0));
        } else if ("DemoSite".equals(siteBean.getDeviceGroupId())) {
            for (int i = 0; i < 5; i++) {
                terminalList.add(createDemoTerminal(i));
            }
        }
        this.showTerminals(currentTab, 0, terminalList, true);
    }

    /**
     * Clears the loaded flags so pull-to-refresh stays blocked until all three first pages return,
     * then requests page one of tabs 0, 1 and 2 and measures pageSize.
     */
    private void resetLoadState() {
        allLoaded = false;
        wirelessLoaded = false;
        wiredLoaded = false;
        terminalLoader.requestFirstPage(0);
        terminalLoader.requestFirstPage(1);
        terminalLoader.requestFirstPage(2);
        pageSize = computePageSize();
    }

    /**
     * 初始化终端列表控件
     */
    private void initListView() {
        terminalListView = rootView.findViewById(R.id.terminal_list);
        terminalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the data size belong to the footer, which ListView places
                // after the adapter rows, so they are ignored.
                if (position >= terminalList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), TerminalDetail.class);
                Bundle bundle = new Bundle();
                TerminalInfo terminalInfo = terminalList.get(position);

                // The converted bean travels as a Serializable extra under the key terminalDetail.
                bundle.putSerializable("terminalDetail", toDetailBean(terminalInfo));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Divides the display height in pixels by the pixel height of 100 dp, treating each row as
     * about 100 dp tall; if 100 dp is 300 px on a 2400 px display, the result is 8.
     */
    private int computePageSize() {
        return DensityUtils.toInt(getActivity().getWindowManager().getDefaultDisplay().
                getHeight() / DensityUtil.dip2px(context, 100.0F));
    }

    /**
     * Builds demo terminal number i, where valid i runs from 0 to 4, the length of the rssi array;
     * loadDemoTerminals stays in that range. Terminals 0 to 2 get band 2 and channel 36, and from
     * 3 upward band 1 and channel 1, so i 3 gives rssi -60, band 1, channel 1.
     */
    private TerminalInfo createDemoTerminal(int i) {
        TerminalInfo info = new TerminalInfo();
        long[] traffic = {464519168L, 309329920L, 289406976L, 289406976L, 289406976L, 289406976L};
        // Only the first terminal of the operation group takes its AP and SSID from the
        // local_device and local_ssid_name preferences; others use a fixed AP label chosen by
        // language and the stored SSID.
        if (i == 0 && "operation".equals(siteBean.getDeviceGroupId())) {
            info.setAp(PreferenceHelper.getInstance(context).getString("local_device", ""));
            info.setSsid(PreferenceHelper.getInstance(context).getString("local_ssid_name", ""));
        } else {
            String[][] apData = {
                    {"A区4楼东2", "A-4F-East 2"},
                    {"B区5楼西2", "B-5F-West 2"},
                    {"B区5楼西2", "B-5F-West 2"},
                    {"B区5楼西2", "B-5F-West 2"},
                    {"B区5楼西2", "B-5F-West 2"},
                    {"B区5楼西2", "B-5F-West 2"},
            };
            info.setAp(language == 1 ? apData[i][0] : apData[i][1]);
            info.setSsid(PreferenceHelper.getInstance(context).getString("local_ssid_name", ""));
        }
        String[] hostName =  {"HUAWEI-Mate20", "HUAWEI-Mate10", "HONOR-9X", "HONOR-10", "iPhone", "iPhone"};
        info.setHostName(hostName[i]);
        info.setCumulativeTraffic(traffic[i]);
        int[] rssi = {-55,-57,-60,-60,-60};
        info.setRssi(rssi[i]);
        info.setFrequencyBand(i >= 3 ? 1 : 2);
        info.setChannel(i < 3 ? 36 : 1);
        info.setAccount("user1");
        info.setOnlineStatus(1);
        info.setPackageLossRate(0);
        info.setRetransRate(0);
        info.setVlan(3911);
        info.setStickyTags(0);
        return info;
    }
}

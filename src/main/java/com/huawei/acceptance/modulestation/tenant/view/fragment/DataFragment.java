/*
 * Shows a traffic data tab with day, week and month tabs, lists of the top devices and top SSIDs
 * by traffic, and two bar charts drawn from fixed values. For site type 0, onActivityCreated asks
 * the presenter for period 1 (day) and period 2 (week) data. onSsidsLoaded and onTopDevicesLoaded
 * cache each result by period and draw it only when it matches currentPeriod, so switching tabs
 * can reuse cached lists. Site types 1 and 2 fill the same views from fixed strings and
 * ChartStyler lists instead. Tapping a top device looks it up by name through DeviceQueryModel,
 * and onDeviceDetailsLoaded opens DeviceDetailActivity with the matching result.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.huawei.acceptance.libcommon.adapter.TrafficListAdapter;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.common.chart.BarChartUtil;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.TopTrafficDevice;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.model.DeviceQueryModel;
import com.huawei.acceptance.modulestation.mvp.presenter.DataPresenter;
import com.huawei.acceptance.modulestation.tenant.bean.AppliactionTerminalRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.DeviceGroupNumEntity;
import com.huawei.acceptance.modulestation.tenant.bean.NetworkRateRequestBean;
import com.huawei.acceptance.modulestation.tenant.bean.NetworkTrafficRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDBean;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalRequestEntity;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.DataQueryCallback;
import com.huawei.acceptance.modulestation.view.DataRefreshCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据tab
 *
 */
public class DataFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, DataQueryCallback,
        DataRefreshCallback, AdapterView.OnItemClickListener {

    /**
     * One day in milliseconds (24 × 3,600,000). It is subtracted from the current time to get the
     * start of the day window.
     */
    private static final long DAY_TIME_INTERVAL = 86400000L;

    /**
     * Seven days in milliseconds (7 × 86,400,000), used for the week window.
     */
    private static final long WEEK_TIME_INTERVAL = 604800000L;

    /**
     * Thirty days in milliseconds (30 × 86,400,000), used for the month window.
     */
    private static final long MONTH_TIME_INTERVAL = 2592000000L;

    /**
     * Fixed traffic texts shown by loadDemoData and loadLocalDemoData. Period 1 uses the day
     * values and any other period uses the week values.
     */
    private static final String TOTAL_DAY = "1.3G";

    private static final String DAY_DOWN_FLOW = "0.9G";

    private static final String WEEK_DOWN_FLOW = "4.1G";

    private static final String DAY_UP_FLOW = "0.4G";

    private static final String WEEK_UP_FLOW = "1.8G";

    private static final String TOTAL_WEEK = "5.9G";

    /**
     * A top list with exactly this many rows hides its tips text; shorter lists keep it visible.
     */
    private static final int ONLINE_TOP_DEVICE = 5;

    /**
     * Period code 1. It tags requests and callbacks, is stored in currentPeriod and selects the
     * day caches.
     */
    private static final int FIRST_DATA_CHECK = 1;

    /**
     * Period code 2. Throughout this class it selects the week window, the week caches and the
     * week tab.
     */
    private static final int A_DAY_CHECK = 2;

    private SuperEasyRefreshLayout refreshLayout;

    private View rootView;

    private DataPresenter presenter;

    private DeviceGroupNumEntity deviceGroupRequest;

    private SSIDRequestEntity ssidRequest;

    /**
     * Read from the "site_type" preference, defaulting to 0. Only 0 issues live requests, allows
     * pull-to-refresh and allows device taps; 1 and 2 fill the views locally.
     */
    private int siteType;

    private RelativeLayout dayTab;

    private RelativeLayout weekTab;

    private RelativeLayout monthTab;

    private Context context;

    private LinearLayout totalCountLayout;

    private LinearLayout fiveCountLayout;

    private LinearLayout twoCountLayout;

    private LinearLayout topTerminalLayout;

    private ListView topSsidList;

    private ListView topDeviceList;

    private TextView topSsidText;

    private TextView topDeviceText;

    private TextView topSsidTips;

    private TextView topDeviceTips;

    private LoadingDialog loadingDialog;

    /**
     * Read from the "language" preference, defaulting to -1. Only passed to
     * ChartStyler.getTopDevices.
     */
    private int language;

    private TerminalRequestEntity terminalRequest;

    /**
     * The four loaded flags are set by the load callbacks and cleared together by pull-to-refresh.
     * A refresh starts only when all four are true.
     */
    private boolean daySsidLoaded;

    private boolean dayDeviceLoaded;

    private boolean weekDeviceLoaded;

    private boolean weekSsidLoaded;

    /**
     * Period whose callbacks are drawn. It is set to FIRST_DATA_CHECK right after the initial
     * requests and changed by the day and week tabs.
     */
    private int currentPeriod;

    private TrafficListAdapter topSsidAdapter;

    private TrafficListAdapter topDeviceAdapter;

    /**
     * Parallel to the rows of topDeviceList. showTopDevices refills it so an item-click position
     * indexes the same device here and in deviceIds.
     */
    List<String> deviceNames = new ArrayList<>(16);

    List<String> allDeviceIds = new ArrayList<>(16);

    private List<String> deviceIds = new ArrayList<>();

    /**
     * Id of the tapped device row. onDeviceDetailsLoaded picks the result whose device id equals
     * it.
     */
    private String selectedDeviceId;

    /**
     * True while a tapped device is being looked up. It blocks further taps and is cleared on
     * every path of onDeviceDetailsLoaded.
     */
    private boolean deviceRequesting;

    /**
     * Kept in day, week, month order to match the indexes 0, 1 and 2 passed to selectTab.
     */
    private List<RelativeLayout> periodTabs;

    private LinearLayout appTrafficLayout;

    private LinearLayout appClassificationLayout;

    /**
     * Built in initRequests with this fragment. queryByKeyword sets apBean's keyword and then
     * calls queryDevices.
     */
    private DeviceQueryModel ssidQuery;

    private DeviceDetailBean selectedDevice = new DeviceDetailBean();

    private TextView totalFlowText;

    private TextView upFlowText;

    private TextView downFlowText;

    private TextView deviceTotalRatio;

    private TextView deviceTotalDownRatio;

    private TextView deviceTotalUpRatio;

    /**
     * Group query bean holding the stored device group id. Its keyword is replaced on each device
     * tap, and getApBean returns this same object.
     */
    private ApBean apBean;

    private AppliactionTerminalRequestEntity appTerminalRequest;

    private NetworkRateRequestBean rateRequest;

    private NetworkTrafficRequestEntity trafficRequest;

    /**
     * Per-period caches filled by the load callbacks. A tab switch redraws from them instead of
     * issuing a new request.
     */
    private List<TopTrafficDevice> dayDeviceTraffic = new ArrayList<>();

    private List<TopTrafficDevice> weekDeviceTraffic = new ArrayList<>();

    private List<SSIDBean> daySsids = new ArrayList<>();

    private List<SSIDBean> weekSsids = new ArrayList<>();

    /**
     * Replaces the device list and tips with loading text until that period's callback arrives.
     */
    private void showDeviceLoading() {
        topDeviceText.setVisibility(View.VISIBLE);
        topDeviceList.setVisibility(View.GONE);
        topDeviceTips.setVisibility(View.GONE);
        topDeviceText.setText(
                ResourceUtil.getString(R.string.mp_loading, context));
    }

    /**
     * Same as showDeviceLoading, for the SSID list.
     */
    private void showSsidLoading() {
        topSsidText.setVisibility(View.VISIBLE);
        topSsidList.setVisibility(View.GONE);
        topSsidTips.setVisibility(View.GONE);
        topSsidText.setText(
                ResourceUtil.getString(R.string.mp_loading, context));
    }

    /**
     * Uses layouts and context, so it must run after findViews.
     */
    private void initCharts() {
        buildTotalChart();
        buildAppChart();
    }

    /**
     * Five bars with fixed heights, each paired by index with a color and a label. Clearing the
     * layout first keeps a rebuild from stacking a second chart.
     */
    private void buildAppChart() {
        // 删除全部子视图
        appClassificationLayout.removeAllViews();
        List<BarEntry> appEntries = new ArrayList<>(16);
        appEntries.add(new BarEntry(0f, 40));
        appEntries.add(new BarEntry(1f, 8));
        appEntries.add(new BarEntry(2f, 20));
        appEntries.add(new BarEntry(3f, 14));
        appEntries.add(new BarEntry(4f, 10));

        List<Integer> appColors = new ArrayList<>(16);
        // 颜色一一对应
        appColors.add(context.getResources().getColor(R.color.online_user_max));
        appColors.add(context.getResources().getColor(R.color.online_user_current));
        appColors.add(context.getResources().getColor(R.color.online_user_office));
        appColors.add(context.getResources().getColor(R.color.online_user_avg));
        appColors.add(context.getResources().getColor(R.color.online_user_offline));

        List<String> appLabels = new ArrayList<>(16);
        appLabels.add("Video");
        appLabels.add("Music");
        appLabels.add("Office");
        appLabels.add("Chatting");
        appLabels.add("Others");
        BarChart barChart = new BarChart(context);
        BarChartUtil.setData(barChart, appEntries, appColors, appLabels);
        // 添加到LinearLayout
        appClassificationLayout.addView(barChart);
    }

    /**
     * Three bars with three index-matched colors but a single "5G" label, drawn into the layout
     * found as data_five_count.
     */
    private void buildTotalChart() {
        // 删除全部子视图
        fiveCountLayout.removeAllViews();
        List<BarEntry> fentries = new ArrayList<>(16);
        fentries.add(new BarEntry(0f, 8));
        fentries.add(new BarEntry(1f, 3));
        fentries.add(new BarEntry(2f, 3));

        List<Integer> fcolors = new ArrayList<>(16);
        // 颜色一一对应
        fcolors.add(context.getResources().getColor(R.color.online_user_max));
        fcolors.add(context.getResources().getColor(R.color.online_user_avg));
        fcolors.add(context.getResources().getColor(R.color.online_user_current));

        List<String> flabels = new ArrayList<>(16);
        flabels.add("5G");
        BarChart fbarChart = new BarChart(context);
        BarChartUtil.setData(fbarChart, fentries, fcolors, flabels);
        // 添加到LinearLayout
        fiveCountLayout.addView(fbarChart);
    }

    /**
     * Builds every request object for the last 24 hours from the stored "deviceGroupId", which is
     * "" when unset. Device group and SSID requests take millisecond strings; terminal, rate and
     * traffic requests take seconds. For example, timeNow = 1,000,000,000 gives start "913600000"
     * for the group request but begin 913,600 for the terminal request. This must run before
     * onClick does any work, because onClick returns early while these fields are null.
     */
    private void initRequests() {
        PreferenceHelper appPrefs = PreferenceHelper.getInstance(context);
        String deviceGroupId = appPrefs.getString("deviceGroupId", "");
        long timeNow = currentTimeMillis();

        deviceGroupRequest = new DeviceGroupNumEntity();
        deviceGroupRequest.setDeviceType(1);
        deviceGroupRequest.setDeviceGroupId(deviceGroupId);
        deviceGroupRequest.setNum("5");
        deviceGroupRequest.setPeriod("day");
        deviceGroupRequest.setEndTime(timeNow + "");
        deviceGroupRequest.setStartTime("" + (timeNow - DAY_TIME_INTERVAL));

        buildSsidRequest(deviceGroupId, timeNow, timeNow - DAY_TIME_INTERVAL);
        terminalRequest = new TerminalRequestEntity();
        terminalRequest.setSiteId(deviceGroupId);
        terminalRequest.setDeviceType("AP");
        terminalRequest.setTop(5);
        terminalRequest.setTimeDimension("day");
        terminalRequest.setEndTime(timeNow / 1000L);
        terminalRequest.setBeginTime((timeNow - DAY_TIME_INTERVAL) / 1000L);
        appTerminalRequest = new AppliactionTerminalRequestEntity();
        appTerminalRequest.setSiteId(deviceGroupId);
        appTerminalRequest.setTimeDimension("day");
        appTerminalRequest.setAppDimension("apptype");
        appTerminalRequest.setTop(5);
        buildNetworkRequests(deviceGroupId, timeNow, timeNow - DAY_TIME_INTERVAL);
        apBean = new ApBean();
        apBean.setQuerymode("GROUP");
        apBean.setDeviceGroupId(deviceGroupId);
        ssidQuery = new DeviceQueryModel(this);
    }

    /**
     * Only the three period tabs get this fragment as click listener. The device list uses its own
     * anonymous listener.
     */
    private void bindClicks() {
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
    }

    @Override
    protected void showNetError() {
        showErrorTip(rootView.findViewById(R.id.net_error_trip));
    }

    private void setTopDeviceItemClick() {
        // The position indexes deviceNames and deviceIds, which showTopDevices filled in row
        // order. The loading dialog shown here is dismissed by onDeviceDetailsLoaded.
        topDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 仅普通站点可跳转
                if (siteType != 0) {
                    return;
                }
                // Ignores taps while a previous lookup has not yet reported back.
                if (deviceRequesting) {
                    return;
                }
                deviceRequesting = true;
                loadingDialog.show();
                String deviceName = deviceNames.get(position);
                selectedDeviceId = deviceIds.get(position);
                queryByKeyword(deviceName);
            }
        });
    }

    /**
     * Pull-to-refresh is live only for site type 0; other types stop the spinner at once.
     */
    private void setRefreshListeners() {
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (siteType != 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }

                // Refreshes only once both periods have fully loaded, so requests never overlap.
                // Clearing the flags first makes a tab switch during the refresh show loading text
                // instead of stale caches.
                if (dayDeviceLoaded && weekDeviceLoaded && daySsidLoaded && weekSsidLoaded) {
                    dayDeviceLoaded = false;
                    weekDeviceLoaded = false;
                    daySsidLoaded = false;
                    weekSsidLoaded = false;

                    refreshLayout.setRefreshing(true);
                    // 刷新天数据
                    presenter.requestData(FIRST_DATA_CHECK);
                    // 刷新周数据
                    presenter.requestData(A_DAY_CHECK);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // No paging here, so load-more ends as soon as it starts.
        refreshLayout.setOnLoadMoreListener(new SuperEasyRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Looks up all views from rootView, so it needs onCreateView to have run. It also creates the
     * list adapters and the loading dialog and marks the day tab as selected.
     */
    private void findViews() {
        refreshLayout = (SuperEasyRefreshLayout) rootView.findViewById(R.id.rf_view);
        dayTab = (RelativeLayout) rootView.findViewById(R.id.state_data_day);
        weekTab = (RelativeLayout) rootView.findViewById(R.id.state_data_week);
        monthTab = (RelativeLayout) rootView.findViewById(R.id.state_data_month);
        // 将tab添加到集合中，以便做选中状态控制
        periodTabs = new ArrayList<>();
        periodTabs.add(dayTab);
        periodTabs.add(weekTab);
        periodTabs.add(monthTab);
        // 默认选中天数据
        selectTab(periodTabs, 0);
        totalCountLayout = (LinearLayout) rootView.findViewById(R.id.data_total_count);
        twoCountLayout = (LinearLayout) rootView.findViewById(R.id.data_two_count);
        fiveCountLayout = (LinearLayout) rootView.findViewById(R.id.data_five_count);
        topSsidList = (ListView) rootView.findViewById(R.id.lv_data_top_ssid);
        topSsidText = (TextView) rootView.findViewById(R.id.tv_data_top_ssid);
        topSsidTips = (TextView) rootView.findViewById(R.id.data_top_ssid_tips);
        topSsidAdapter = new TrafficListAdapter(context);
        topSsidList.setAdapter(topSsidAdapter);
        topTerminalLayout = (LinearLayout) rootView.findViewById(R.id.data_top_terminal);
        topDeviceList = (ListView) rootView.findViewById(R.id.lv_data_top_device);
        topDeviceText = (TextView) rootView.findViewById(R.id.tv_data_top_device);
        topDeviceTips = (TextView) rootView.findViewById(R.id.data_top_device_tips);
        topDeviceAdapter = new TrafficListAdapter(context);
        topDeviceList.setAdapter(topDeviceAdapter);
        // Cannot be dismissed by the user, so it stays up until onDeviceDetailsLoaded dismisses
        // it.
        loadingDialog = new LoadingDialog(getActivity(), null, R.style.dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // 点击Top设备跳转
        setTopDeviceItemClick();
        // 应用分类流量
        appClassificationLayout = (LinearLayout) rootView.findViewById(R.id.data_app_classification_traffic);
        // 应用流量
        appTrafficLayout = (LinearLayout) rootView.findViewById(R.id.data_app_traffic);
        totalFlowText = (TextView) rootView.findViewById(R.id.total_flow);
        upFlowText = (TextView) rootView.findViewById(R.id.up_flow);
        downFlowText = (TextView) rootView.findViewById(R.id.down_flow);

        deviceTotalRatio = (TextView) rootView.findViewById(R.id.device_total_ratio);
        deviceTotalDownRatio = (TextView) rootView.findViewById(R.id.device_total_down_ratio);
        deviceTotalUpRatio = (TextView) rootView.findViewById(R.id.device_total_up_ratio);
    }

    /**
     * Order matters here. context must be set before initRequests reads preferences, the request
     * objects must exist before clicks do any work, and views must be found before charts are
     * built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        presenter = new DataPresenter(this);

        initRequests();
        findViews();
        bindClicks();
        initCharts();

        // 获取站点类型
        siteType = PreferenceHelper.getInstance(context).getInt("site_type", 0);
        // 获取语言
        language = PreferenceHelper.getInstance(context).getInt("language", -1);
        setRefreshListeners();

        // Types 1 and 2 show fixed day values at once. Any other type requests both periods up
        // front, so the week tab usually finds its data cached.
        if (siteType == 1) {
            // 本地接入
            loadLocalDemoData(FIRST_DATA_CHECK);
        } else if (siteType == 2) {
            loadDemoData(FIRST_DATA_CHECK);
        } else {
            // 初始加载设备数据
            presenter.requestData(FIRST_DATA_CHECK);
            presenter.requestData(A_DAY_CHECK);
            // 当前周期day
            currentPeriod = FIRST_DATA_CHECK;
        }
    }

    /**
     * Handles only the day tab here. The id is then always passed to onPeriodSelected, which
     * ignores the day id and handles week and month.
     */
    @Override
    public void onClick(View view) {
        // Returns without changing the tab while the request objects or presenter have not yet
        // been created.
        if (deviceGroupRequest == null || ssidRequest == null || presenter == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.state_data_day) {
            selectTab(periodTabs, 0);
            currentPeriod = FIRST_DATA_CHECK;
            if (siteType == 1) {
                loadLocalDemoData(FIRST_DATA_CHECK);
            } else if (siteType == 2) {
                loadDemoData(FIRST_DATA_CHECK);
            } else {
                // Shows the cached day list if its callback has arrived, otherwise loading text
                // until onSsidsLoaded draws it.
                if (daySsidLoaded) {
                    showTopSsids(daySsids);
                } else {
                    showSsidLoading();
                }
                if (dayDeviceLoaded) {
                    showTopDevices(dayDeviceTraffic);
                } else {
                    showDeviceLoading();
                }
            }
        }
        onPeriodSelected(id);
    }

    /**
     * Week mirrors the day logic with the week caches. Month only selects its tab and moves the
     * request windows to 30 days; it issues no request and leaves currentPeriod and the lists as
     * they were.
     */
    private void onPeriodSelected(int view) {
        int id = view;
        if (id == R.id.state_data_week) {
            selectTab(periodTabs, 1);
            currentPeriod = A_DAY_CHECK;
            if (siteType == 1) {
                loadLocalDemoData(A_DAY_CHECK);
            } else if (siteType == 2) {
                loadDemoData(A_DAY_CHECK);
            } else {
                if (weekSsidLoaded) {
                    showTopSsids(weekSsids);
                } else {
                    showSsidLoading();
                }
                if (weekDeviceLoaded) {
                    showTopDevices(weekDeviceTraffic);
                } else {
                    showDeviceLoading();
                }
            }
        } else if (id == R.id.state_data_month) {
            selectTab(periodTabs, 2);
            updateRequestPeriod("month");
        }
    }

    private long currentTimeMillis() {
        // 单位毫秒
        return new Date().getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public ApBean getApBean() {
        return apBean;
    }

    /**
     * Period 1 gets the day texts and any other value gets the week texts. Top devices come from
     * ChartStyler by language and period, and top SSIDs from the stored "local_ssid_name".
     */
    private void loadDemoData(int period) {
        if (period == FIRST_DATA_CHECK) {
            downFlowText.setText(DAY_DOWN_FLOW);
            totalFlowText.setText(TOTAL_DAY);
            upFlowText.setText(DAY_UP_FLOW);
        } else {
            upFlowText.setText(WEEK_UP_FLOW);
            totalFlowText.setText(TOTAL_WEEK);
            downFlowText.setText(WEEK_DOWN_FLOW);
        }

        // top 5 online devices
        showTopDevices(ChartStyler.getTopDevices(language, period));
        // top ssid
        showTopSsids(ChartStyler.getTopSsids(PreferenceHelper.getInstance(context).getString("local_ssid_name", ""),
                period));
    }

    /**
     * Differs from loadDemoData only in the device list, which comes from the stored
     * "local_device" instead of the language.
     */
    private void loadLocalDemoData(int period) {
        if (period == FIRST_DATA_CHECK) {
            totalFlowText.setText(TOTAL_DAY);
            upFlowText.setText(DAY_UP_FLOW);
            downFlowText.setText(DAY_DOWN_FLOW);
        } else {
            totalFlowText.setText(TOTAL_WEEK);
            upFlowText.setText(WEEK_UP_FLOW);
            downFlowText.setText(WEEK_DOWN_FLOW);
        }

        // top 5 online devices
        showTopDevices(ChartStyler.getOperationDevices(PreferenceHelper.getInstance(context).getString("local_device", ""),
                period));
        // top ssid
        showTopSsids(ChartStyler.getTopSsids(PreferenceHelper.getInstance(context).getString("local_ssid_name", ""),
                period));
    }

    /**
     * Moves the window of all six shared request objects, not only this one, then returns the same
     * instance. A period other than 1 or 2 leaves the current window unchanged.
     */
    @Override
    public SSIDRequestEntity getSsidRequest(int period) {

        if (period == FIRST_DATA_CHECK) {
            updateRequestPeriod("day");
        } else if (period == A_DAY_CHECK) {
            updateRequestPeriod("week");
        }

        return ssidRequest;
    }

    /**
     * Like getSsidRequest, this moves every request's window and returns the shared device group
     * request object.
     */
    @Override
    public DeviceGroupNumEntity getDeviceGroupRequest(int period) {

        if (period == FIRST_DATA_CHECK) {
            updateRequestPeriod("day");
        } else if (period == A_DAY_CHECK) {
            updateRequestPeriod("week");
        }
        return deviceGroupRequest;
    }

    /**
     * Clears the selection on every tab, then selects one. index must be 0 to size - 1.
     */
    private void selectTab(List<RelativeLayout> periodTabs, int index) {
        for (int i = 0; i < periodTabs.size(); i++) {
            periodTabs.get(i).setSelected(false);
        }
        periodTabs.get(index).setSelected(true);
    }

    /**
     * Both requests take times in seconds (milliseconds / 1000) and start with the "day"
     * dimension; the traffic request sets top to 0.
     */
    private void buildNetworkRequests(String deviceGroupId, long endTimeMillis, long startTimeMills) {
        rateRequest = new NetworkRateRequestBean();
        rateRequest.setMode("site");
        rateRequest.setId(deviceGroupId);
        rateRequest.setTimeDimension("day");
        rateRequest.setBeginTime(startTimeMills / 1000);
        rateRequest.setEndTime(endTimeMillis / 1000);
        trafficRequest = new NetworkTrafficRequestEntity();
        trafficRequest.setSiteId(deviceGroupId);
        trafficRequest.setTimeDimension("day");
        trafficRequest.setTop(0);
        trafficRequest.setBeginTime(startTimeMills / 1000);
        trafficRequest.setEndTime(endTimeMillis / 1000);
    }

    /**
     * Times are millisecond strings. The request asks for page 1 with page size 0 and num "5".
     */
    private void buildSsidRequest(String deviceGroupId, long endTimeMillis, long startTimeMills) {
        ssidRequest = new SSIDRequestEntity();
        ssidRequest.setGroupId(deviceGroupId);
        ssidRequest.setType(1);
        ssidRequest.setPageIndex(1);
        ssidRequest.setPageSize(0);
        ssidRequest.setType(1);
        ssidRequest.setNum("5");
        ssidRequest.setPeriod("day");
        ssidRequest.setEndTime(endTimeMillis + "");
        ssidRequest.setStartTime(startTimeMills + "");
    }

    /**
     * Empty or null results show a toast. Otherwise the first device whose id equals
     * selectedDeviceId is sent to DeviceDetailActivity as the Serializable extra
     * "preDeviceDetail". With no match, it returns without any message.
     */
    @Override
    public void onDeviceDetailsLoaded(List<DeviceDetailBean> deviceDetailBeans) {
        // 隐藏加载框
        loadingDialog.dismiss();
        // 数据判空
        if (deviceDetailBeans == null || deviceDetailBeans.isEmpty()) {
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.wlan_data_is_empty, context));
        } else {
            // 遍历列表，取出与selectedDeviceId对应的设备
            selectedDevice = null;
            for (DeviceDetailBean device : deviceDetailBeans) {
                if (selectedDeviceId.equals(device.getDeviceId())) {
                    selectedDevice = device;
                    break;
                }
            }
            // 无数据跳出
            if (selectedDevice == null) {
                deviceRequesting = false;
                return;
            }
            // 跳转到设备详情页
            Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("preDeviceDetail", selectedDevice);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        deviceRequesting = false;
    }

    /**
     * Moves the period name, start time and end time of all six requests to the current time. An
     * unknown dimension falls back to the one-day window.
     */
    private void updateRequestPeriod(String dimension) {
        long time = currentTimeMillis();
        // 开始时间设置
        long startTime = time - DAY_TIME_INTERVAL;
        // Each branch reads the clock again, so startTime can differ by a few milliseconds from
        // time minus the interval. For "week" at time 1,000,000,000, start is about 395,200,000
        // ms, or 395,200 s for the seconds-based requests.
        if ("day".equals(dimension)) {
            startTime = currentTimeMillis() - DAY_TIME_INTERVAL;
        } else if ("week".equals(dimension)) {
            startTime = currentTimeMillis() - WEEK_TIME_INTERVAL;
        } else if ("month".equals(dimension)) {
            startTime = currentTimeMillis() - MONTH_TIME_INTERVAL;
        }

        ssidRequest.setPeriod(dimension);
        // The ssid and device-group requests take times as millisecond strings; the terminal,
        // traffic and rate requests below take seconds.
        ssidRequest.setStartTime(startTime + "");
        ssidRequest.setEndTime(time + "");

        deviceGroupRequest.setPeriod(dimension);
        deviceGroupRequest.setStartTime(startTime + "");
        deviceGroupRequest.setEndTime(time + "");

        terminalRequest.setBeginTime(startTime / 1000L);
        terminalRequest.setEndTime(time / 1000L);
        terminalRequest.setTimeDimension(dimension);

        // Only the dimension changes here; this request has no begin or end time set in this
        // class.
        appTerminalRequest.setTimeDimension(dimension);

        trafficRequest.setTimeDimension(dimension);
        trafficRequest.setBeginTime(startTime / 1000L);
        trafficRequest.setEndTime(time / 1000L);

        rateRequest.setTimeDimension(dimension);
        rateRequest.setBeginTime(startTime / 1000L);
        rateRequest.setEndTime(time / 1000L);
    }

    /**
     * A null or empty list shows no-data text. Otherwise each row pairs a name with its traffic
     * text and a color taken by index from five colors, so the list must hold at most five
     * entries. The last numeric value is traffic / 1024² to one decimal, for example 3,221,225,472
     * → "3072.0".
     */
    private void showTopDevices(List<TopTrafficDevice> dayDeviceTraffic) {
        if (dayDeviceTraffic == null || dayDeviceTraffic.isEmpty()) {
            topDeviceList.setVisibility(View.GONE);
            topDeviceText.setVisibility(View.VISIBLE);
            topDeviceTips.setVisibility(View.GONE);
            topDeviceText.setText(ResourceUtil.getString(R.string.mp_no_data, context));
            return;
        }

        topDeviceList.setVisibility(View.VISIBLE);
        topDeviceText.setVisibility(View.GONE);
        topDeviceTips.setVisibility(View.VISIBLE);

        List<Integer> deviceColors = new ArrayList<>(16);
        // 颜色一一对应
        deviceColors.add(context.getResources().getColor(R.color.online_user_max));
        deviceColors.add(context.getResources().getColor(R.color.online_user_current));
        deviceColors.add(context.getResources().getColor(R.color.online_user_office));
        deviceColors.add(context.getResources().getColor(R.color.online_user_avg));
        deviceColors.add(context.getResources().getColor(R.color.online_user_offline));

        // Cleared before refilling so click positions line up with the rows now shown.
        deviceNames.clear();
        deviceIds.clear();
        List<TrafficListAdapter.TrafficItem> list = new ArrayList<>();
        List<BarEntry> deviceEntries = new ArrayList<>(16);
        List<String> deviceLabels = new ArrayList<>(16);
        for (int i = 0; i < dayDeviceTraffic.size(); i++) {
            int divisor = 8;
            String deviceName = dayDeviceTraffic.get(i).getDeviceName();
            String id = dayDeviceTraffic.get(i).getDeviceId();
            deviceNames.add(deviceName);

            deviceIds.add(id);

            String deviceLabel = deviceName;
            if (deviceName != null) {
                if (deviceName.length() > divisor) {
                    deviceLabel = deviceName.substring(0, 3) + "..." + deviceName.substring(deviceName.length() - 3);
                }
                deviceEntries.add(new BarEntry(i, (float) (dayDeviceTraffic.get(i).getTraffic() / 1024.0 / 1024.0 / 1024.0)));
                deviceLabels.add(deviceLabel);
            }
            allDeviceIds.add(id);
            list.add(new TrafficListAdapter.TrafficItem(deviceName,
                    ChartStyler.formatTraffic(DensityUtils.toLong(dayDeviceTraffic.get(i).getTraffic())),
                    deviceColors.get(i),
                    DensityUtils.format(DensityUtils.divide(dayDeviceTraffic.get(i).getTraffic(), 1024.0 * 1024, 1), "0.0"),
                    1));
        }
        topDeviceAdapter.setItems(list);
        if (list.size() == ONLINE_TOP_DEVICE) {
            topDeviceTips.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as showTopDevices, using total SSID traffic. For example, 524,288,000 → "500.0".
     * Rows pass 0 where device rows pass 1, and at most five entries fit the five colors.
     */
    private void showTopSsids(List<SSIDBean> weekSsids) {
        if (weekSsids == null || weekSsids.isEmpty()) {
            topSsidText.setVisibility(View.VISIBLE);
            topSsidList.setVisibility(View.GONE);
            topSsidTips.setVisibility(View.GONE);
            topSsidText.setText(ResourceUtil.getString(R.string.mp_no_data, context));
            return;
        }

        topSsidText.setVisibility(View.GONE);
        topSsidList.setVisibility(View.VISIBLE);
        topSsidTips.setVisibility(View.VISIBLE);

        List<Integer> ssidColors = new ArrayList<>(16);
        // 颜色一一对应
        ssidColors.add(context.getResources().getColor(R.color.online_user_max));
        ssidColors.add(context.getResources().getColor(R.color.online_user_current));
        ssidColors.add(context.getResources().getColor(R.color.online_user_office));
        ssidColors.add(context.getResources().getColor(R.color.online_user_avg));
        ssidColors.add(context.getResources().getColor(R.color.online_user_offline));
        List<TrafficListAdapter.TrafficItem> list = new ArrayList<>();
        List<BarEntry> ssidEntries = new ArrayList<>(16);
        List<String> ssidLabels = new ArrayList<>(16);
        for (int i = 0; i <= weekSsids.size() - 1; i++) {
            long trafficData = weekSsids.get(i).getTotalTraffic();
            String ssidName = weekSsids.get(i).getSsidName();
            list.add(new TrafficListAdapter.TrafficItem(
                    ssidName, ChartStyler.formatTraffic(trafficData),
                    ssidColors.get(i),
                    DensityUtils.format(DensityUtils.divide(trafficData, 1024.0 * 1024, 1), "0.0"),
                    0
            ));

            String ssidLabel = ssidName;
            if (ssidName != null) {
                if (ssidName.length() > 8) {
                    ssidLabel = ssidName.substring(0, 3) + "..." + ssidName.substring(ssidName.length() - 3);
                }
                ssidEntries.add(new BarEntry(i, (trafficData / (1024 * 1024))));
                ssidLabels.add(ssidLabel);
            }
        }
        topSsidAdapter.setItems(list);

        if (list.size() == ONLINE_TOP_DEVICE) {
            topSsidTips.setVisibility(View.GONE);
        }
    }

    /**
     * apBean is also what getApBean returns, so the keyword set here is part of the query
     * queryDevices runs.
     */
    private void queryByKeyword(String deviceName) {
        apBean.setKeyword(deviceName);
        ssidQuery.queryDevices();
    }

    /**
     * Marks the period loaded even for null or empty results, so its tab later shows no-data text
     * instead of loading text. The cache keeps its own copy of the list, and drawing uses the list
     * passed in.
     */
    @Override
    public void onSsidsLoaded(List<SSIDBean> ssids, int period) {
        if (period == FIRST_DATA_CHECK) {
            daySsidLoaded = true;
            daySsids.clear();
            if (ssids != null && !ssids.isEmpty()) {
                daySsids.addAll(ssids);
            }
        } else if (period == A_DAY_CHECK) {
            weekSsidLoaded = true;
            weekSsids.clear();
            if (ssids != null && !ssids.isEmpty()) {
                weekSsids.addAll(ssids);
            }
        }

        if (period == currentPeriod) {
            showTopSsids(ssids);
        }
    }

    /**
     * Same caching and drawing rule as onSsidsLoaded, for the top-device list of each period.
     */
    @Override
    public void onTopDevicesLoaded(List<TopTrafficDevice> trafficDevices, int period) {
        if (period == FIRST_DATA_CHECK) {
            dayDeviceLoaded = true;
            dayDeviceTraffic.clear();
            if (trafficDevices != null && !trafficDevices.isEmpty()) {
                dayDeviceTraffic.addAll(trafficDevices);
            }
        } else if (period == A_DAY_CHECK) {
            weekDeviceLoaded = true;
            weekDeviceTraffic.clear();
            if (trafficDevices != null && !trafficDevices.isEmpty()) {
                weekDeviceTraffic.addAll(trafficDevices);
            }
        }

        if (period == currentPeriod) {
            showTopDevices(trafficDevices);
        }
    }

    /**
     * Stops only the indicators that are active. This ends a pull-to-refresh once the presenter
     * reports it has finished.
     */
    @Override
    public void onLoadFinished() {
        // 关闭刷新动画
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // 关闭加载动画
        if (refreshLayout.isLoadingMore()) {
            refreshLayout.finishLoadMore();
        }
    }
}

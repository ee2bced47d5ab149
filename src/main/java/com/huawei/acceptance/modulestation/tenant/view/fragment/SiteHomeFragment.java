/*
 * Drives a site dashboard fragment that shows device status bars, a rate line chart, an hourly
 * online-time bar chart, a 5G/2.4G user pie chart, network rate, traffic totals and top-five lists
 * for terminals, accounts, SSIDs and devices. onActivityCreated builds the views and the tool
 * popup. On each onResume where a user is logged in and the fragment is visible, initData reads
 * the site from preferences, creates the Handler on the main thread, starts a worker thread and
 * fires the asynchronous traffic requests. The worker makes blocking HTTP calls, fills the shared
 * lists and posts message codes 100 to 105 so that chart updates run on the main thread. The day,
 * week and month tabs change timeDimension, reload the traffic requests and show the cached top
 * lists delivered through onTopDevicesLoaded and onSsidsLoaded, whose mode numbers 1 to 3 match
 * selectedTab.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.huawei.acceptance.libcommon.adapter.TrafficListAdapter;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.TerminalInfoQueryBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import unnamed.MenuAdapter;
import unnamed.MenuListener;
import unnamed.ToolMenuFactory;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.libcommon.toolbox.widget.MyGridView;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.CreateSiteActivity;
import com.huawei.acceptance.modulestation.activity.SiteListActivity;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.TopTrafficDevice;
import com.huawei.acceptance.modulestation.common.chart.BarChartUtil;
import com.huawei.acceptance.modulestation.common.chart.LineChartUtil;
import com.huawei.acceptance.modulestation.common.chart.PieChartUtil;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.mvp.presenter.DataPresenter;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.tenant.bean.AppliactionTerminalRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.DeviceGroupNumEntity;
import com.huawei.acceptance.modulestation.tenant.bean.NetworkRateRequestBean;
import com.huawei.acceptance.modulestation.tenant.bean.NetworkTrafficRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDBean;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalRequestEntity;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.DataQueryCallback;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.acceptance.modulestation.view.MonitorLineChart;
import com.huawei.acceptance.modulestation.view.TopBarChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点下的首页fragment
 */
public class SiteHomeFragment extends BaseFragment implements View.OnClickListener,
        DeviceAutoView, DataQueryCallback,
        PopupWindow.OnDismissListener, MenuListener {
    /**
     * Root of the inflated layout. Every findViewById and each network callback's null check rely
     * on it, so onCreateView must set it before onActivityCreated runs initViews.
     */
    private View rootView;

    /**
     * Created by createHandler on the thread that calls initData, which is the main thread through
     * onResume. The worker thread posts codes 100 to 105 here so chart work is moved off the
     * background thread.
     */
    private Handler handler;

    /**
     * The three chart views are inflated separately in initViews and then added into their
     * container layouts by initTopLists.
     */
    private View lineChartView;

    private View barChartView;

    private View pieChartView;

    private LineChart lineChart;

    private BarChart barChart;

    private PieChart pieChart;

    /**
     * Device status chart that updateDeviceStatus fills with four or five bars, depending on the
     * controller version.
     */
    private BarChart deviceStatusChart;

    private LinearLayout wifiUserLayout;

    private LinearLayout netRateLayout;

    private LinearLayout chartUserLayout;

    private LinearLayout pieCustomLabelLayout;

    private ImageView backButton;

    private Context context;

    private SitePresenter presenter;

    /**
     * Parallel to rateValues: index i of both lists describes the same history point. loadHistory
     * replaces both lists before each fetch.
     */
    private List<Long> timestamps = new ArrayList<>(150);

    private List<Float> rateValues = new ArrayList<>(150);

    /**
     * Holds exactly two entries when valid. Index 0 is the 5G user count and index 1 is the 2.4G
     * count, as read by loadBandCounts and shown by showPieChart.
     */
    private List<Integer> userCounts;

    /**
     * Six online-duration buckets in the order parseHourly reads them. The bar chart is drawn only
     * when all six are present.
     */
    private List<Integer> hourlyCounts;

    private List<String> hourLabels;

    private String siteId;

    private String groupName;

    private final ApBean apBean = new ApBean();

    private PopupWindow popupWindow;

    private View popupView;

    /**
     * Set in onDestroy on the main thread and polled by DataLoadThread and the handler. Work
     * started before destruction stops at its next check.
     */
    private boolean destroyed = false;

    /**
     * Menu entries for the tool popup grid. loadToolItems clears and refills it, and grid clicks
     * index into it by position.
     */
    private List<MenuEntity> toolItems = new ArrayList<>(10);

    private View siteToolView;

    // fragment 是否隐藏
    private boolean hidden = false;

    /**
     * Preference value under key AP, passed on unchanged to SiteHome when a more link is tapped.
     */
    private String apFlag;

    private TextView titleText;

    /**
     * Rows behind topDeviceAdapter. The device list click handler reads the name at the clicked
     * position from here, so this list must match what the adapter shows.
     */
    private List<TrafficListAdapter.TrafficItem> deviceItems = new ArrayList<>();

    private TrafficListAdapter topDeviceAdapter;

    private TrafficListAdapter topSsidAdapter;

    /**
     * Whether the statistics detail area is expanded. It starts true and is flipped by the header
     * click set up in initStatisticsToggle.
     */
    private boolean statisticsExpanded = true;

    private DataPresenter trafficPresenter;

    private List<SSIDBean> monthSsidList = new ArrayList<>();

    /**
     * Stays 0 until loadBandCounts has issued the presenter requests, then takes 1 for day, 2 for
     * week and 3 for month. It is compared with the mode argument of onTopDevicesLoaded and
     * onSsidsLoaded to decide which result is drawn at once.
     */
    private int selectedTab;

    /**
     * Each loaded flag becomes true once a result for that period has arrived, even an empty one.
     * A later tab switch then shows the no-data text instead of the loading text.
     */
    private boolean monthSsidLoaded;

    private boolean monthDeviceLoaded;

    private List<TextView> timeTabs;

    private ListView topSsidList;
    private TextView topSsidText;
    private TextView topSsidTips;

    private ListView topDeviceList;
    private TextView topDeviceText;
    private TextView topDeviceTips;

    private List<TopTrafficDevice> monthDeviceList = new ArrayList<>();

    /**
     * Five-color palette filled by initChartColors. List rows take their color by index, so each
     * top list drawn with it is expected to have at most five entries.
     */
    private List<Integer> chartColor = new ArrayList<>();

    private List<TopTrafficDevice> dayDeviceList = new ArrayList<>();

    private List<TopTrafficDevice> weekDeviceList = new ArrayList<>();

    /**
     * deviceList and deviceNameList hold the ids and names of the devices last shown by
     * showTopDevices, and each call clears them.
     */
    private List<String> deviceList = new ArrayList<>();

    private List<String> deviceNameList = new ArrayList<>(16);

    private List<String> deviceNowList = new ArrayList<>(16);

    private List<SSIDBean> daySsidList = new ArrayList<>();

    private List<SSIDBean> weekSsidList = new ArrayList<>();

    /**
     * Upstream and downstream rate chart fed by loadNetworkRate, with the raw rates divided by
     * 1024*1024.
     */
    private MonitorLineChart rateChart;

    /**
     * Request beans built in initRequestEntities and rewritten by updatePeriod. Their time fields
     * hold seconds.
     */
    private NetworkRateRequestBean networkRateRequest;

    private NetworkTrafficRequestEntity networkTrafficRequest;

    /**
     * Current period: day, week or month. loadTrafficData and loadNetworkRate read it to build
     * both the time range and the granularity parameter of each request.
     */
    private String timeDimension = "day";

    private TopBarChart terminalTrafficChart;
    private TopBarChart userTrafficChart;

    /**
     * Tracks whether togglePopup last dimmed the window. onDismiss resets it so the next toggle
     * dims again.
     */
    private boolean popupDimmed = false;

    private boolean dayDeviceLoaded;

    private boolean daySsidLoaded;

    private boolean weekDeviceLoaded;

    private boolean weekSsidLoaded;

    /**
     * Request objects shared with the presenters. They stay null until initRequestEntities runs
     * inside initData, which is why onClick ignores clicks before then.
     */
    private TerminalRequestEntity terminalRequest;

    private AppliactionTerminalRequestEntity appTerminalRequest;

    private DeviceGroupNumEntity deviceGroupRequest;

    private SSIDRequestEntity ssidRequest;

    private ScrollView scroll;

    // 彩色图形颜色盘
    private void initChartColors() {
        // Order matters: index 0 colors the first row of a top list, index 1 the second, and so on
        // up to index 4.
        chartColor.add(Color.parseColor("#FF3DCBA5"));
        chartColor.add(Color.parseColor("#6395f9"));
        chartColor.add(Color.parseColor("#7E82E6"));
        chartColor.add(Color.parseColor("#fd8733"));
        chartColor.add(Color.parseColor("#a9a9a9"));
    }

    private void initData() {
        // Site id, site name and AP flag come from preferences, with empty strings when absent.
        PreferenceHelper sp = PreferenceHelper.get(context);
        siteId = sp.getString("deviceGroupId", "");
        groupName = sp.getString("groupName", "");
        apFlag = sp.getString("AP", "");
        // 如果创建站点之后，显示添加温馨提示
        PreferenceHelper spFlag = PreferenceHelper.get(context);
        // isNewSite is reset to 0 before the popup is shown, so the hint appears only on the first
        // qualifying resume after the flag is set. popupWindow already exists because
        // onActivityCreated runs before onResume.
        int isNewSite = spFlag.getInt("isNewSite", 0);
        if (isNewSite == 1) {
            PreferenceHelper.get(context).putInt("isNewSite", 0);
            togglePopup();
        }
        // Presenters, handler and worker thread are recreated on every qualifying resume. The
        // handler must exist before startLoadThread because the worker posts to it.
        presenter = new SitePresenter(this);

        trafficPresenter = new DataPresenter(this);

        titleText.setText(groupName);
        createHandler();
        startLoadThread();

        // The request beans must be built before loadTrafficData runs and before anything calls
        // getDeviceGroupRequest or getSsidRequest.
        initRequestEntities();
        loadTrafficData();
    }

    // 点击图标弹出的popup的初始展示效果
    private void initToolPopup() {
        popupView = LayoutInflater.from(context)
                .inflate(R.layout.sitehome_popup_new, null);
        MyGridView toolbox = popupView.findViewById(R.id.cl_open_config);
        // The popup is focusable and accepts outside touches, so tapping outside dismisses it and
        // onDismiss restores the window alpha.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        loadToolItems();
        toolbox.setNumColumns(4);
        MenuAdapter gridAdapter = new MenuAdapter(context, toolItems, this);
        toolbox.setAdapter(gridAdapter);
        toolbox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked entry's id goes to ToolMenuFactory, which decides what to open.
                ToolMenuFactory.notifyTool(context, toolItems.get(position).getId());
            }
        });
    }

    private void initStatisticsToggle() {
        View statisticsTop = rootView.findViewById(R.id.layoutTrafficTop);
        View tipImage = rootView.findViewById(R.id.layoutTip);
        // A different tip image is used for Chinese and for other locales.
        boolean isChina = AccountFeatureChecker.getInstance().isChinese(context);
        int selectRadio = isChina ? R.drawable.top5 : R.drawable.top5_en;
        tipImage.setBackgroundResource(selectRadio);
        View statisticsHome = rootView.findViewById(R.id.layoutSiteStatisticsHome);
        View statisticsDetailHome = rootView.findViewById(R.id.layoutSiteStatisticsDetailHome);
        // Each tap flips the expanded state, swaps the arrow icon and shows or hides the detail
        // area.
        statisticsHome.setOnClickListener((View v) -> {
            statisticsExpanded = !statisticsExpanded;
            ((ImageView) rootView.findViewById(R.id.icArrowSite))
                    .setBackgroundResource(statisticsExpanded
                            ? com.huawei.acceptance.moduleoperation.R.mipmap.ic_up
                            : com.huawei.acceptance.moduleoperation.R.mipmap.ic_down);
            statisticsDetailHome.setVisibility(statisticsExpanded ? View.VISIBLE : View.GONE);

            // Posted so the scroll runs after the visibility change has been laid out. Expanding
            // scrolls to the top of the traffic section; collapsing scrolls to the bottom of the
            // detail area. Both positions are valid only after layout.
            statisticsDetailHome.post(() -> {
                scroll.smoothScrollTo(0, statisticsExpanded ? statisticsTop.getTop() : statisticsDetailHome.getBottom());
            });
        });
    }

    private void loadToolItems() {
        // Cleared first so that repeated calls do not duplicate entries.
        toolItems.clear();
        List<MenuEntity> loaded = ToolMenuFactory.loadMenus("Tool_STATION", context);
        toolItems.addAll(loaded);
    }

    private void showSsidLoading() {
        // Loading state: only the text view is visible and shows the loading string. The list and
        // tips stay hidden until showTopSsids runs.
        topSsidText.setVisibility(View.VISIBLE);
        topSsidList.setVisibility(View.GONE);
        topSsidTips.setVisibility(View.GONE);
        topSsidText.setText(ResourceUtil.getString(R.string.mp_loading, context));
    }

    private void showDeviceLoading() {
        topDeviceText.setVisibility(View.VISIBLE);
        topDeviceList.setVisibility(View.GONE);
        topDeviceTips.setVisibility(View.GONE);
        topDeviceText.setText(ResourceUtil.getString(R.string.mp_loading, context));
    }

    private void togglePopup() {
        // Shows the popup below the tool icon on every call and flips the dim state. The first
        // call dims the window to half alpha; a second call with no dismiss in between restores
        // full alpha.
        popupWindow.showAsDropDown(siteToolView);
        if (!popupDimmed) {
            setWindowAlpha(0.5F);
            popupDimmed = true;
        } else {
            setWindowAlpha(1F);
            popupDimmed = false;
        }
    }

    public void createHandler() {
        // A Handler created without a Looper binds to the calling thread's looper, so
        // createHandler must be called from the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages that arrive after onDestroy are dropped, so no view is touched.
                if (destroyed)
                    return;
                // Codes come in pairs, one pair per chart: 100/101 give the rate line chart its
                // data or the empty state, 102/103 do the same for the hourly bar chart, and
                // 104/105 for the pie chart. For 105 the pie is rendered without data and its
                // custom legend is hidden.
                if (msg.what == 100) {
                    updateRateChart();
                } else if (msg.what == 101) {
                    LineChartUtil.showEmpty(lineChart, context);
                } else if (msg.what == 102) {
                    updateHourBarChart();
                } else if (msg.what == 103) {
                    BarChartUtil.showEmpty(barChart, context);
                } else if (msg.what == 104) {
                    showPieChart();
                } else if (msg.what == 105) {
                    try {
                        PieChartUtil.render(pieChart, context);
                        pieCustomLabelLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        AppLogger.getInstance().log("error", "error");
                    }
                }
            }
        };
    }

    public void startLoadThread() {
        // Each call starts a new thread. The thread runs the blocking loads in sequence and ends
        // after loadBandCounts.
        DataLoadThread loadThread = new DataLoadThread();
        loadThread.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting Activity is stored as context. setWindowAlpha later casts it back to
        // Activity.
        context = getActivity();
        // Views and popup are built here, before onResume touches the charts and before it may
        // call togglePopup.
        initViews();
        initToolPopup();
    }

    @Override
    public void onDestroy() {
        // 告知子线程，fragment销毁了。
        destroyed = true;
        super.onDestroy();

        // Drops pending chart messages so that nothing queued by the worker runs against a
        // destroyed fragment.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored for onResume, which skips data loading while the fragment is hidden.
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume scrolls back to the top.
        if (scroll != null) {
            scroll.smoothScrollTo(0, 0);
        }

        // Existing chart contents are redrawn before any new data is requested.
        deviceStatusChart.invalidate();
        LineChartUtil.render(lineChart, context);
        barChart.invalidate();
        PieChartUtil.render(pieChart, context);
        // initData runs only when a user is logged in and the fragment is visible. Otherwise this
        // resume creates no handler, thread or request.
        if (SingleApplication.isLogined() && !hidden) {
            initData();
        }
    }

    public void updateRateChart() {
        // x positions start at 1. For example, the values 2.5, 3.0 and 1.2 become the entries (1,
        // 2.5), (2, 3.0) and (3, 1.2). The timestamps list is passed alongside the entries.
        List<Entry> rateEntries = new ArrayList<>(150);
        for (int i = 0; i < rateValues.size(); i++) {
            float rateValue = rateValues.get(i);
            Entry entry = new Entry(i + 1, rateValue);
            rateEntries.add(entry);
        }

        LineChart chartToUse = lineChart;
        LineChartUtil.setData(chartToUse, rateEntries, timestamps, context);
        lineChart = chartToUse;

        // A render failure is logged, and the fill drawable is still applied afterwards.
        try {
            LineChartUtil.render(chartToUse, context);
        } catch (Exception e) {
            AppLogger.getInstance().log("error", "error");
        }

        LineChartUtil.setFillDrawable(getResources().getDrawable(R.drawable.linechart_fade_blue), lineChart);
    }

    @Override
    public ApBean getApBean() {
        // tenantId is read fresh from preferences on each call, while the site id comes from the
        // last initData. The same ApBean instance is reused every time.
        apBean.setTenantId(PreferenceHelper.get(context).getString("tenantId", ""));
        apBean.setDeviceGroupId(siteId);
        return apBean;
    }

    @Override
    public void onApDetail(BaseResult<ApBean> result) {
        // Receives the device status result and draws it. Drawing reads the first element of the
        // result data, so that list must not be empty.
        updateDeviceStatus(result);
    }


    public void showPieChart() {
        // Runs only for message 104, that is, when userCounts holds exactly two entries.
        pieCustomLabelLayout.setVisibility(View.VISIBLE);
        List<PieEntry> pieEntries = new ArrayList<>(2);
        // The second PieEntry argument (1 for 5G, 2 for 2.4G) is the data object attached to the
        // slice; the slice value is the user count.
        PieEntry pieEntry5g = new PieEntry(Math.round(userCounts.get(0)), 1);
        pieEntries.add(pieEntry5g);
        PieEntry pieEntry24g = new PieEntry(Math.round(userCounts.get(1)), 2);
        pieEntries.add(pieEntry24g);

        TextView fivegCountText = pieChartView.findViewById(R.id.tv_5g_user_count);
        fivegCountText.setText(context.getString(R.string.chart_5g_user_number) + String.valueOf(userCounts.get(0)));

        TextView twofourgCountText = pieChartView.findViewById(R.id.tv_24g_user_count);
        twofourgCountText.setText(context.getString(R.string.chart_24g_user_number) + String.valueOf(userCounts.get(1)));

        // Blue is paired with 5G and green with 2.4G. The same list colors both the pie slices and
        // the legend swatches, so its order must follow pieEntries.
        List<Integer> fiveAndTwoColor = new ArrayList<>(2);
        fiveAndTwoColor.add(Color.parseColor("#6395f9"));
        fiveAndTwoColor.add(Color.parseColor("#FF3DCBA5"));
        ImageView bg5g = pieChartView.findViewById(R.id.iv_5g_user_count);
        bg5g.setBackgroundColor(fiveAndTwoColor.get(0));
        ImageView bg24g = pieChartView.findViewById(R.id.iv_24g_user_count);
        bg24g.setBackgroundColor(fiveAndTwoColor.get(1));

        String displayText = context.getString(R.string.piechart_spannablestring);
        PieChartUtil.setData(pieChart, pieEntries, fiveAndTwoColor, displayText);
    }

    /**
     * Runs on DataLoadThread. It fetches the site rate history synchronously, then leaves parsing
     * and message posting to parseRateData.
     */
    public void loadHistory() {
        // New lists on each call, so a reload never appends to the previous history.
        timestamps = new ArrayList<>(150);
        rateValues = new ArrayList<>(150);

        String historyPath = "/" + siteId + "/history";

        String json = null;
        int retry = 0;
        // Makes at most two passes, each with one immediate retry on exception, so up to four
        // requests in all. Trace: pass 1 sets retry to 1 and fetches. Pass 2 sets retry to 2 and
        // breaks if the first fetch returned non-empty text; otherwise it fetches again. The third
        // check fails because 2 < 2 is false. The loop also stops once destroyed is set.
        while (retry++ < 2 && !destroyed) {
            if (json != null && !json.isEmpty())
                break;
            try {
                json = HttpRequestUtil.requestForString(RestType.GET, "/controller/campus/v3/performanceservice/pm/site" + historyPath, null);
            } catch (Exception e) {
                try {
                    json = HttpRequestUtil.requestForString(RestType.GET, "/controller/campus/v3/performanceservice/pm/site" + historyPath, null);
                } catch (Exception e1) {
                    AppLogger.getInstance().log("error", "error");
                }
            }
        }

        // Parsing runs even when every attempt failed; a null json leads to the empty-chart
        // message.
        parseRateData(json);
    }

    /**
     * Runs on DataLoadThread. It makes a single pass with one retry on exception and is skipped
     * entirely after destruction, which leaves json null.
     */
    public void loadUserCounts() {
        // Replaced before the fetch so that parseHourly sees only the buckets from this response.
        hourlyCounts = new ArrayList<>(6);

        String terminalPath = "/" + siteId + "/client/statistical?deviceType=1";

        String json = null;
        if (!destroyed) {
            try {
                json = HttpRequestUtil.requestForString(RestType.GET, "/controller/campus/v3/performanceservice/terminal/site" + terminalPath, null);
            } catch (Exception e) {
                try {
                    json = HttpRequestUtil.requestForString(RestType.GET, "/controller/campus/v3/performanceservice/terminal/site" + terminalPath, null);
                } catch (Exception e1) {
                    AppLogger.getInstance().log("error", "error");
                }
            }
        }

        parseHourly(json);
    }

    /**
     * Runs last on DataLoadThread. It fetches the per-band user counts, posts the pie message,
     * then starts the top-list requests.
     */
    public void loadBandCounts() {
        // New list on each call; it ends with either zero or two entries.
        userCounts = new ArrayList<>(2);

        String bandPath = "/" + siteId + "/client/associatedfrequency?deviceType=1";

        String json = null;
        if (!destroyed) {
            try {
                json = HttpRequestUtil.requestForString(RestType.GET, "/controller/campus/v3/performanceservice/terminal/site" + bandPath, null);
            } catch (Exception e) {
                AppLogger.getInstance().log("error", "error");
            }
        }

        if (json != null && !json.isEmpty()) {
            try {
                // Both counts are read before either is added. A missing key therefore leaves the
                // list empty rather than holding one value, and the 105 branch is taken.
                JSONObject jsonObj = new JSONObject(json);
                int user5G = jsonObj.getJSONObject("data").getInt("user5G");
                int user24G = jsonObj.getJSONObject("data").getInt("user24G");
                userCounts.add(user5G);
                userCounts.add(user24G);
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "error");
            }
        }

        // Message 104 draws the pie from userCounts; message 105 renders the empty pie.
        if (userCounts != null && userCounts.size() == 2)
            handler.sendEmptyMessage(104);
        else {
            handler.sendEmptyMessage(105);
        }
        // Requests day, week and month results, using the same mode numbers 1 to 3 that
        // onTopDevicesLoaded and onSsidsLoaded cache by.
        trafficPresenter.requestData(1);
        trafficPresenter.requestData(2);
        trafficPresenter.requestData(3);
        // Marks day as the selected period unless a tab click has already chosen one, matching the
        // day tab highlighted in initTopLists.
        if (selectedTab == 0) {
            selectedTab = 1;
        }
    }

    private void parseRateData(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                // Expects an object whose data array holds nodes with timeStamp and value. Each
                // node adds one timestamp and one rate, so the two lists keep the same length.
                JSONArray dataArr = new JSONObject(json).getJSONArray("data");
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject node = dataArr.getJSONObject(i);
                    timestamps.add(node.getLong("timeStamp"));
                    rateValues.add((float) node.getDouble("value"));
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "error");
            }
        }
        // Any parsed point leads to message 100; no points lead to 101.
        if (!timestamps.isEmpty() && !rateValues.isEmpty()) {
            handler.sendEmptyMessage(100);
        } else {
            handler.sendEmptyMessage(101);
        }
    }

    private void parseHourly(String json) {
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                // All six buckets are read before any is added, so the list ends up either empty
                // or complete.
                int h[] = new int[6];
                h[0] = jsonObj.getJSONObject("data").getInt("oneHour");
                h[1] = jsonObj.getJSONObject("data").getInt("oneToTwoHour");
                h[2] = jsonObj.getJSONObject("data").getInt("twoToFourHour");
                h[3] = jsonObj.getJSONObject("data").getInt("fourToSixHour");
                h[4] = jsonObj.getJSONObject("data").getInt("sixToEightHour");
                h[5] = jsonObj.getJSONObject("data").getInt("eightHour");
                hourlyCounts.add(h[0]);
                hourlyCounts.add(h[1]);
                hourlyCounts.add(h[2]);
                hourlyCounts.add(h[3]);
                hourlyCounts.add(h[4]);
                hourlyCounts.add(h[5]);
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "error");
            }
        }
        // Labels are refreshed on every parse, whether or not it succeeded.
        hourLabels = ChartStyler.defaultLabels(context);
        // Exactly six values draw the chart (102); anything else shows the empty bar chart (103).
        if (hourlyCounts.size() == 6) {
            handler.sendEmptyMessage(102);
        } else {
            handler.sendEmptyMessage(103);
        }
    }

    public void updateHourBarChart() {
        List<BarEntry> barEntries = new ArrayList<>(6);
        for (int i = 0; i < hourlyCounts.size(); i++) {
            // Bars sit at x 1 to 6, one per bucket in parse order, and hourLabels supplies their
            // captions.
            barEntries.add(new BarEntry(i + 1, hourlyCounts.get(i)));
        }
        BarChartUtil.setData(barChart, barEntries, ChartStyler.defaultColors(), hourLabels);
    }

    private void updateDeviceStatus(BaseResult<ApBean> result) {
        // Every count comes from the first element of the result data.
        int errorCount = result.getData().get(0).getFaultDeviceNum();
        int offlineCount = result.getData().get(0).getOfflineDeviceNum();
        int alarmCount = result.getData().get(0).getPromptDeviceNum();
        int normalCount = result.getData().get(0).getNormalDeviceNum();
        int nonSynCount = result.getData().get(0).getUnRegisterDeviceNum();

        List<String> labels = new ArrayList<>(16);
        labels.add(ResourceUtil.getString(R.string.general_device_normal, context));
        String version = AppConfig.getInstance().getVersion();
        // The malfunction bar is included only when the normalized controller version contains the
        // marker checked here. Labels, colors and entries use the same test, so their positions
        // stay aligned.
        String result1 = NetworkUtil.normalize(version);
        if (result1.contains("V300R003")) {
            labels.add(ResourceUtil.getString(R.string.general_device_malfunction, context));
        }
        labels.add(ResourceUtil.getString(R.string.general_device_alarm, context));
        labels.add(ResourceUtil.getString(R.string.general_device_offline, context));
        labels.add(ResourceUtil.getString(R.string.general_device_unregister, context));

        List<Integer> colors = new ArrayList<>(16);
        colors.add(Color.parseColor("#FF3DCBA5"));
        if (result1.contains("V300R003")) {
            colors.add(Color.parseColor("#fd4c4c"));
        }
        colors.add(Color.parseColor("#fd8733"));
        colors.add(Color.parseColor("#a9a9a9"));
        colors.add(Color.parseColor("#7d81e5"));

        List<BarEntry> barEntries = new ArrayList<>(16);
        // x positions are assigned in order, so they shift with the optional bar. Without it:
        // normal 0, alarm 1, offline 2, unregistered 3. With it: normal 0, malfunction 1, alarm 2,
        // offline 3, unregistered 4.
        int count = 0;
        barEntries.add(new BarEntry(count++, normalCount));
        if (result1.contains("V300R003")) {
            barEntries.add(new BarEntry(count++, errorCount));
        }
        barEntries.add(new BarEntry(count++, alarmCount));
        barEntries.add(new BarEntry(count++, offlineCount));
        barEntries.add(new BarEntry(count++, nonSynCount));

        BarChartUtil.setData(deviceStatusChart, barEntries, colors, labels);
        // Touch handling on the chart is turned off; taps are handled by the blocks bound in
        // bindBarChartClicks.
        deviceStatusChart.setTouchEnabled(false);
    }

    private void bindBarChartClicks() {
        // The four blocks map to device status codes 0, 1, 3 and 4, which openDeviceStatusList
        // passes on as the devicestatus extra.
        View barContainer = rootView.findViewById(R.id.bgBarchartStation);
        View normalBlock = barContainer.findViewById(R.id.bgBarchart1);
        normalBlock.setOnClickListener((View v) -> openDeviceStatusList(0));
        View malfunctionBlock = barContainer.findViewById(R.id.bgBarchart2);
        malfunctionBlock.setOnClickListener((View v) -> openDeviceStatusList(1));
        View alarmBlock = barContainer.findViewById(R.id.bgBarchart3);
        alarmBlock.setOnClickListener((View v) -> openDeviceStatusList(3));
        View offlineBlock = barContainer.findViewById(R.id.bgBarchart4);
        offlineBlock.setOnClickListener((View v) -> openDeviceStatusList(4));
    }

    private void openDeviceStatusList(int status) {
        // Opens SiteHome filtered to one status for this site. The screen title is the device list
        // string, not the site name.
        Intent intent = new Intent(getActivity(), SiteHome.class);
        intent.putExtra("filter", true);
        intent.putExtra("deviceGroupId", siteId);
        intent.putExtra("devicestatus", status);
        String title = getString(R.string.monitor_global_devicelist_title);
        intent.putExtra("groupName", title);
        startActivity(intent);
    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // Replaced before filling, so running initViews again keeps exactly five palette entries
        // instead of appending five more.
        chartColor = new ArrayList<>(16);
        initChartColors();
        scroll = rootView.findViewById(R.id.sl_device_status_home);

        titleText = rootView.findViewById(R.id.tv_title);
        titleText.setOnClickListener(this);

        siteToolView = rootView.findViewById(R.id.site_tool);
        siteToolView.setOnClickListener(this);

        deviceStatusChart = rootView.findViewById(R.id.device_site_status);
        TextView deviceMoreBtn = rootView.findViewById(R.id.device_more);
        deviceMoreBtn.setOnClickListener(this);

        wifiUserLayout = rootView.findViewById(R.id.chart_wifiuser);
        netRateLayout = rootView.findViewById(R.id.chart_netrate);
        chartUserLayout = rootView.findViewById(R.id.chart_user);

        getActivity().getLayoutInflater();
        // The three chart views are inflated without a parent and attached later by initTopLists,
        // which therefore must run after these lines.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        lineChartView = inflater.inflate(R.layout.terminal_fragment_linechart_view, null);
        TextView lineMoreView = lineChartView.findViewById(R.id.char_more);
        lineMoreView.setVisibility(View.VISIBLE);
        lineMoreView.setOnClickListener(this);

        barChartView = inflater.inflate(R.layout.terminal_fragment_barchart_view, null);

        pieChartView = inflater.inflate(R.layout.terminal_fragment_piechart_view, null);
        // The pie legend stays hidden until showPieChart has data.
        pieCustomLabelLayout = (LinearLayout) pieChartView.findViewById(R.id.ll_piechart_custom_label);
        lineChart = (LineChart) lineChartView.findViewById(R.id.lc_test_chart);
        barChart = (BarChart) barChartView.findViewById(R.id.bc_test_chart);
        pieChart = (PieChart) pieChartView.findViewById(R.id.pc_test_chart);
        pieCustomLabelLayout.setVisibility(View.GONE);
        initTopLists();

        View addSiteBtn = rootView.findViewById(R.id.add_site);
        addSiteBtn.setOnClickListener(this);

        // Must come after initTopLists, where topDeviceList is found. The clicked row's name is
        // read from deviceItems at the same position.
        topDeviceList.setOnItemClickListener((view, view1, i, l) -> {
            Intent intent = new Intent(getActivity(), DeviceDetailActivity.class);
            intent.putExtra("DeviceName", deviceItems.get(i).getName());
            startActivity(intent);
        });

        bindBarChartClicks();

        initRateChart();
        initTopCharts();

        initStatisticsToggle();
    }

    private void initTopLists() {
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        wifiUserLayout.addView(lineChartView, lp);
        netRateLayout.addView(barChartView, lp);
        chartUserLayout.addView(pieChartView, lp);

        topSsidList = rootView.findViewById(R.id.lv_data_top_ssid);
        topSsidText = rootView.findViewById(R.id.tv_data_top_ssid);
        topSsidTips = rootView.findViewById(R.id.data_top_ssid_tips);
        topSsidAdapter = new TrafficListAdapter(context);
        topSsidList.setAdapter(topSsidAdapter);

        topDeviceList = rootView.findViewById(R.id.lv_data_top_device);
        topDeviceText = rootView.findViewById(R.id.tv_data_top_device);
        topDeviceTips = rootView.findViewById(R.id.data_top_device_tips);
        topDeviceAdapter = new TrafficListAdapter(context);
        topDeviceList.setAdapter(topDeviceAdapter);

        TextView timeTabDay = rootView.findViewById(R.id.state_data_day);
        TextView timeTabWeek = rootView.findViewById(R.id.state_data_week);
        TextView timeTabMonth = rootView.findViewById(R.id.state_data_month);
        timeTabs = new ArrayList<>();
        timeTabs.add(timeTabDay);
        timeTabs.add(timeTabWeek);
        timeTabs.add(timeTabMonth);

        timeTabDay.setOnClickListener(this);
        timeTabWeek.setOnClickListener(this);
        timeTabMonth.setOnClickListener(this);
        // The day tab is highlighted at start. highlightTab uses indexes 0 to 2, while selectedTab
        // and the presenter modes use 1 to 3.
        highlightTab(timeTabs, 0);
    }

    private void initRateChart() {
        rateChart = rootView.findViewById(R.id.lineChartRate);
        // Two %s placeholders, filled with the upstream rate and then the downstream rate, on
        // separate lines.
        rateChart.setTipFormat(getString(R.string.chart_traffic_upstream_rate) + "%s" + System.getProperty("line.separator")
                + getString(R.string.chart_traffic_downstream_rate) + "%s");
        rateChart.setTitle(getString(R.string.controller_data_network_rate));
        rateChart.setMarkTexts(getString(R.string.data_traffic_upstream_rate), getString(R.string.data_traffic_downstream_rate));
        // Rates are shown with two decimals; for example, 3.14159 becomes 3.14.
        rateChart.setFormat(new DecimalFormat("0.00"));
    }

    private void initTopCharts() {
        terminalTrafficChart = rootView.findViewById(R.id.topTerminalTraffic);
        userTrafficChart = rootView.findViewById(R.id.topUserTraffic);

        terminalTrafficChart.setTitle(getString(R.string.top_terminal_traffic));
        userTrafficChart.setTitle(getString(R.string.top_account_traffic));
        userTrafficChart.setDataTopTipsFormat(getString(R.string.account_user));
        terminalTrafficChart.setDataTopTipsFormat(getString(R.string.device_detail_terminals));
    }

    /**
     * Fires four independent asynchronous requests for the current period. Their callbacks may
     * arrive in any order, and each updates only its own view.
     */
    private void loadTrafficData() {
        PreferenceHelper sp = PreferenceHelper.get(context);
        // The controller host comes from preferences, with a built-in default when the key is
        // unset.
        String campusip = sp.getString("campusip", "global.naas.huaweicloud.com");
        // endTime is in milliseconds here, while loadNetworkRate computes its own range in
        // seconds.
        long endTime = new Date().getTime();
        long beginTime = TimeUtils.getBeginTime(endTime, true, timeDimension);

        loadTrafficTotal(campusip, beginTime, endTime);
        loadNetworkRate(campusip);
        loadTerminalTraffic(campusip, beginTime, endTime);
        loadAccountTraffic(campusip, beginTime, endTime);
    }

    private void loadNetworkRate(String campusip) {
        // Uses seconds, unlike loadTrafficData, and derives the begin time with the flag set to
        // false.
        long endTime = new Date().getTime() / 1000;
        long beginTime = TimeUtils.getBeginTime(endTime, false, timeDimension);
        String url = "https://" + campusip +
                "/controller/campus/v1/performanceservice/basicperformance/networktraffic?mode=site" +
                "&id=" + siteId +
                "&timeDimension=" + timeDimension +
                "&beginTime=" + beginTime +
                "&endTime=" + endTime;

        // Created once per call and captured by both callbacks, so an error or a missing data
        // array draws empty series.
        List<Entry> upstreamData = new ArrayList<>();
        List<Entry> downstreamData = new ArrayList<>();

        HttpRequestManager.getInstance(context).get(url, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int code, String msg, JSONObject json, String extra) throws JSONException {
                // Stops here when the view root is gone.
                if (rootView == null)
                    return;

                JSONArray dataArr = json.optJSONArray("data");
                if (dataArr == null) {
                    rateChart.setData(upstreamData, downstreamData);
                    return;
                }
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject node = dataArr.getJSONObject(i);
                    long time = node.optLong("timestamp");
                    // Raw rates are divided by 1024*1024; for example, 3,145,728 becomes 3.0.
                    float upstream = DensityUtils.toFloat(node.optDouble("uplinkRate") / (1024 * 1024));
                    float downstream = DensityUtils.toFloat(node.optDouble("downlinkRate") / (1024 * 1024));
                    // x is the point's timestamp rather than an index, so points are placed on a
                    // time axis.
                    upstreamData.add(new Entry(time, upstream));
                    downstreamData.add(new Entry(time, downstream));
                }
                rateChart.setData(upstreamData, downstreamData);
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                if (rootView == null)
                    return;

                rateChart.setData(upstreamData, downstreamData);
            }
        }, null);
    }

    private void loadTrafficTotal(String campusip, long beginTime, long endTime) {
        // The views are looked up before the request and captured by the callback.
        TextView down = rootView.findViewById(R.id.txtTraficDown);
        TextView up = rootView.findViewById(R.id.txtTraficUp);
        TextView total = rootView.findViewById(R.id.txtTraficTotal);
        // The JSON body is built by string concatenation, with top fixed at 5 and timeGranularity
        // set to the current period.
        String body = "{\"id\":\"" + siteId +
                "\",\"startTime\":" + beginTime +
                ",\"endTime\":" + endTime +
                ",\"deviceType\":1" +
                ",\"timeGranularity\":\"" + timeDimension + "\"" +
                ",\"top\":5}";
        String url = "https://" + campusip + "/controller/campus/v2/performance/statistic/traffic";
        HttpRequestManager.getInstance(context).post(url, body, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int code, String msg, JSONObject json, String extra) {
                // When the data object is missing, the three texts keep their previous values.
                JSONObject trafficObj = json.optJSONObject("data");
                if (rootView == null || trafficObj == null) {
                    return;
                }
                up.setText(trafficObj.optString("uplinkTraffic"));
                down.setText(trafficObj.optString("downlinkTraffic"));
                total.setText(trafficObj.optString("totalTraffic"));
            }
        }, null);
    }

    private void loadAccountTraffic(String campusip, long beginTime, long endTime) {
        String body = "{\"siteId\":\"" + siteId +
                "\",\"beginTime\":" + beginTime +
                ",\"endTime\":" + endTime +
                ",\"deviceType\":1,\"isFirstFlag\":false" +
                ",\"timeGranularity\":\"" + timeDimension + "\"" +
                ",\"top\":5}";
        String url = "https://" + campusip + "/controller/campus/v2/performance/common/AccountTraffic/traffic";
        HttpRequestManager.getInstance(context).post(url, body, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int code, String msg, JSONObject json, String extra) throws JSONException {
                if (rootView == null)
                    return;

                // Expected shape: kpiChartBeanList[0].kpiLineBeanList[0].kpiPointList, and a
                // missing level at any depth shows no data. An empty array at either outer level
                // makes getJSONObject(0) throw JSONException out of this method.
                JSONArray chartArr = json.optJSONArray("kpiChartBeanList");
                if (chartArr == null) {
                    userTrafficChart.showNoData();
                    return;
                }
                JSONArray lineArr = chartArr.getJSONObject(0).optJSONArray("kpiLineBeanList");
                if (lineArr == null || lineArr.getJSONObject(0).optJSONArray("kpiPointList") == null) {

                    userTrafficChart.showNoData();
                    return;
                }
                JSONArray pointArr = lineArr.getJSONObject(0).optJSONArray("kpiPointList");
                int pointCount = pointArr != null ? pointArr.length() : 0;
                List<TrafficListAdapter.TrafficItem> accountStat = new ArrayList<>();
                // Each point becomes a row with an id, a name, a palette color and a value. Point
                // k takes chartColor.get(k), so the top of 5 in the request keeps k within the
                // five colors.
                for (int k = 0; k < pointCount; k++) {
                    JSONObject appObj = (JSONObject) pointArr.get(k);
                    // 值
                    String xAxisValue = appObj.optString("xAxisValue");
                    // 名称
                    String xAxisValueStr = appObj.optString("xAxisValueStr");
                    float yAxisValue = DensityUtils.toFloat(appObj.getDouble("yAxisValue"));
                    int color = chartColor.get(k);
                    accountStat.add(new TrafficListAdapter.TrafficItem(xAxisValue, xAxisValueStr, color, yAxisValue, 0));
                }
                userTrafficChart.setData(accountStat);
            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                if (rootView == null)
                    return;

                userTrafficChart.showNoData();
            }
        }, null);
    }

    private void loadTerminalTraffic(String campusip, long beginTime, long endTime) {
        String body = "{\"siteId\":\"" + siteId +
                "\",\"beginTime\":" + beginTime +
                ",\"endTime\":" + endTime +
                ",\"deviceType\":1,\"isFirstFlag\":false" +
                ",\"timeGranularity\":\"" + timeDimension + "\"" +
                ",\"top\":5}";
        String url = "https://" + campusip + "/controller/cloudmanager/ui/terminalmgr/topntraffic";
        HttpRequestManager.getInstance(context).post(url, body, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int code, String msg, JSONObject json, String extra) throws JSONException {
                if (rootView == null)
                    return;

                // Each entry gives a hostName and a traffic string. parseTraffic turns the string
                // into a number used both as the bar value and, once rounded, as the formatted
                // label.
                JSONArray arr = json.optJSONArray("data");

                if (arr == null) {
                    terminalTrafficChart.showNoData();
                    return;
                }
                List<TrafficListAdapter.TrafficItem> terminalStat = new ArrayList<>();
                for (int k = 0; k < arr.length(); k++) {
                    JSONObject appObj = (JSONObject) arr.get(k);
                    String xAxisValue = appObj.optString("hostName");
                    double data = DensityUtils.parseTraffic(appObj.optString("traffic"));
                    float yAxisValue = DensityUtils.toFloat(data);
                    int color = chartColor.get(k);
                    terminalStat.add(new TrafficListAdapter.TrafficItem(xAxisValue,
                            ChartStyler.formatTraffic(DensityUtils.roundValue(data)), color,
                            yAxisValue, 0));
                }
                terminalTrafficChart.setData(terminalStat);

            }

            @Override
            public void onError(int errCode, String msg, Exception e) {
                if (rootView == null)
                    return;

                terminalTrafficChart.showNoData();
            }
        }, null);
    }

    /**
     * Wall-clock milliseconds, used for the time ranges of the request beans.
     */
    private long currentTime() {
        return new Date().getTime();
    }

    private void highlightTab(List<TextView> tabs, int index) {
        // Every tab is reset to dark text on white, then the chosen index gets white text on blue.
        for (TextView tab : tabs) {
            tab.setTextColor(Color.parseColor("#212121"));
            tab.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
        }
        TextView selected = tabs.get(index);
        selected.setTextColor(getResources().getColor(R.color.white));
        selected.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));
    }

    /**
     * Called from onClick after its own branch for every click, so it handles the ids that onClick
     * does not: week, month, tool icon, title and add-site.
     */
    private void handleTabClick(int id) {
        if (id == R.id.state_data_week) {
            changeTimeDimension("week");
            // Highlight index 1 pairs with selectedTab 2. Cached lists are shown if week results
            // have arrived; otherwise the loading text stays until a callback arrives with mode 2.
            highlightTab(timeTabs, 1);
            selectedTab = 2;
            if (weekSsidLoaded) {
                showTopSsids(weekSsidList);
            } else {
                showSsidLoading();
            }

            if (weekDeviceLoaded) {
                showTopDevices(weekDeviceList);
            } else {
                showDeviceLoading();
            }
        } else if (id == R.id.state_data_month) {
            changeTimeDimension("month");
            highlightTab(timeTabs, 2);
            // Month also rewrites all the shared request beans to a 30-day window.
            updatePeriod("month");
            selectedTab = 3;
            if (monthSsidLoaded) {
                showTopSsids(monthSsidList);
            } else {
                showSsidLoading();
            }

            if (monthDeviceLoaded) {
                showTopDevices(monthDeviceList);
            } else {
                showDeviceLoading();
            }
        } else if (id == R.id.site_tool) {
            togglePopup();
        } else if (id == R.id.tv_title) {
            // site_type is reset to 0 before the site list opens. The activity, not the fragment,
            // starts it for a result with request code 102, so the result goes back to the
            // activity.
            PreferenceHelper.get(context).putInt("site_type", 0);
            Intent intent = new Intent(getActivity(), SiteListActivity.class);
            getActivity().startActivityForResult(intent, 102);
        } else if (id == R.id.add_site) {
            Intent intent = new Intent(getActivity(), CreateSiteActivity.class);
            intent.putExtra("view_type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onTopDevicesLoaded(List<TopTrafficDevice> list, int mode) {
        // Caches results per period. The loaded flag is set even for a null or empty list, so
        // later tab switches show no data instead of loading.
        if (mode == 1) {
            dayDeviceLoaded = true;
            dayDeviceList.clear();
            if (list != null && !list.isEmpty()) {
                dayDeviceList.addAll(list);
            }
        } else if (mode == 2) {
            weekDeviceLoaded = true;
            weekDeviceList.clear();
            if (list != null && !list.isEmpty()) {
                weekDeviceList.addAll(list);
            }
        } else if (mode == 3) {
            monthDeviceLoaded = true;
            monthDeviceList.clear();
            if (!CollectionUtils2.isEmpty(list)) {
                monthDeviceList.addAll(list);
            }
        }

        // Only the selected period is drawn now. The list is passed as received and may be null;
        // showTopDevices handles that.
        if (mode == selectedTab) {
            showTopDevices(list);
        }
    }

    private void showTopDevices(List<TopTrafficDevice> list) {
        // Empty result: the no-data text replaces both the list and the tips.
        if (list == null || list.isEmpty()) {
            topDeviceList.setVisibility(View.GONE);
            topDeviceText.setVisibility(View.VISIBLE);
            topDeviceTips.setVisibility(View.GONE);
            topDeviceText.setText(ResourceUtil.getString(R.string.mp_no_data, context));
            return;
        }

        topDeviceList.setVisibility(View.VISIBLE);
        topDeviceText.setVisibility(View.GONE);
        topDeviceTips.setVisibility(View.VISIBLE);

        deviceNameList.clear();
        deviceList.clear();
        deviceItems.clear();
        List<BarEntry> barValues = new ArrayList<>(16);
        List<String> customLabels = new ArrayList<>(16);
        for (int i = 0; i < list.size(); i++) {
            String deviceName = list.get(i).getDeviceName();
            String deviceId = list.get(i).getDeviceId();
            deviceNameList.add(deviceName);
            deviceList.add(deviceId);
            if ((deviceName != null)) {
                // Names longer than 8 characters become their first 3 characters, "...", and their
                // last 3; for example, AP-Floor2-East becomes AP-...ast. Shorter names are kept
                // whole.
                String shortName = deviceName.length() > 8
                        ? deviceName.substring(0, 3) + "..." + deviceName.substring(deviceName.length() - 3)
                        : deviceName;
                // Bar values are traffic divided by 1024^3; for example, 2,147,483,648 becomes
                // 2.0.
                barValues.add(new BarEntry(i, (float) (list.get(i).getTraffic() / (1024.0 * 1024.0 * 1024.0))));
                customLabels.add(shortName);
            }
            deviceNowList.add(deviceId);
            // Row i takes chartColor.get(i), so at most five devices are expected, matching the
            // num of 5 in deviceGroupRequest.
            deviceItems.add(new TrafficListAdapter.TrafficItem(deviceName,
                    ChartStyler.formatTraffic(DensityUtils.roundValue(list.get(i).getTraffic())),
                    chartColor.get(i), DensityUtils.toFloat(DensityUtils.scale(list.get(i).getTraffic(), 1024.0 * 1024.0, 1)), 1));
        }
        topDeviceAdapter.setItems(deviceItems);
        // Exactly five rows hide the tips line; fewer rows leave it visible.
        if (deviceItems.size() == 5) {
            topDeviceTips.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Changing the period re-runs the four traffic requests with the new range at once.
     */
    private void changeTimeDimension(String timeDim) {
        timeDimension = timeDim;
        loadTrafficData();
    }

    private void showTopSsids(List<SSIDBean> list) {
        if (list == null || list.isEmpty()) {
            topSsidText.setVisibility(View.VISIBLE);
            topSsidList.setVisibility(View.GONE);
            topSsidTips.setVisibility(View.GONE);
            topSsidText.setText(ResourceUtil.getString(R.string.mp_no_data, context));
            return;
        }
        topSsidText.setVisibility(View.GONE);
        topSsidList.setVisibility(View.VISIBLE);
        topSsidTips.setVisibility(View.VISIBLE);
        List<TrafficListAdapter.TrafficItem> items = new ArrayList<>();
        List<BarEntry> barValues = new ArrayList<>(16);
        List<String> customLabels = new ArrayList<>(16);
        // Same shortening rule as showTopDevices. The full SSID name goes into the row before it
        // is shortened for the bar label.
        for (int i = 0; i <= list.size() - 1; i++) {
            long trafficOccupy = list.get(i).getTotalTraffic();
            String hostNameFull = list.get(i).getSsidName();
            items.add(new TrafficListAdapter.TrafficItem(hostNameFull,
                    ChartStyler.formatTraffic(trafficOccupy),
                    chartColor.get(i),
                    DensityUtils.toFloat(DensityUtils.scale(trafficOccupy, 1024.0 * 1024.0, 1)),
                    0));
            if (hostNameFull != null) {
                if (hostNameFull.length() > 8) {
                    hostNameFull = hostNameFull.substring(0, 3) + "..." + hostNameFull.substring(hostNameFull.length() - 3);
                }
                // The long traffic value is divided by 1024*1024 before the float cast, using
                // integer division, so 1,572,864 becomes 1.0 rather than 1.5.
                barValues.add(new BarEntry(i, (float) (trafficOccupy / (1024 * 1024))));
                customLabels.add(hostNameFull);
            }
        }
        topSsidAdapter.setItems(items);
        if (items.size() == 5) {
            topSsidTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSsidsLoaded(List<SSIDBean> list, int mode) {
        // Same caching as onTopDevicesLoaded. Unknown modes are not cached, but they are still
        // compared with selectedTab below.
        switch (mode) {
            case 1:
                daySsidLoaded = true;
                daySsidList.clear();
                if (list != null && !list.isEmpty()) {
                    daySsidList.addAll(list);
                }
                break;
            case 2:
                weekSsidLoaded = true;
                weekSsidList.clear();
                if (list != null && !list.isEmpty()) {
                    weekSsidList.addAll(list);
                }
                break;
            case 3:
                monthSsidLoaded = true;
                monthSsidList.clear();
                if (list != null && !list.isEmpty()) {
                    monthSsidList.addAll(list);
                }
                break;
            default:
                break;
        }

        if (mode == selectedTab) {
            showTopSsids(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Until initData has built the request beans and the presenter, every click is ignored,
        // including back and title.
        if (deviceGroupRequest == null
                || ssidRequest == null
                || presenter == null) {
            return;
        }
        int id = v.getId();
        // Day sets selectedTab 1 with highlight index 0, and shows the cached day lists if they
        // have loaded.
        if (id == R.id.state_data_day) {
            changeTimeDimension("day");
            highlightTab(timeTabs, 0);
            selectedTab = 1;
            if (daySsidLoaded) {
                showTopSsids(daySsidList);
            } else {
                showSsidLoading();
            }

            if (dayDeviceLoaded) {
                showTopDevices(dayDeviceList);
            } else {
                showDeviceLoading();
            }
        } else if (id == R.id.device_more) {
            // Opens SiteHome for this site with its name and AP flag; char_more does the same and
            // adds jump_page 3.
            Intent jumpDeviceDetail = new Intent(getActivity(), SiteHome.class);
            jumpDeviceDetail.putExtra("deviceGroupId", siteId);
            jumpDeviceDetail.putExtra("groupName", groupName);
            jumpDeviceDetail.putExtra("AP", apFlag);
            startActivity(jumpDeviceDetail);
        } else if (id == R.id.char_more) {
            Intent jumpTerminalDetail = new Intent(getActivity(), SiteHome.class);
            jumpTerminalDetail.putExtra("jump_page", 3);
            jumpTerminalDetail.putExtra("deviceGroupId", siteId);
            jumpTerminalDetail.putExtra("groupName", groupName);
            jumpTerminalDetail.putExtra("AP", apFlag);
            startActivity(jumpTerminalDetail);
        } else if (id == R.id.iv_back) {
            goBack();
        }
        // Runs for every click that passed the guard. The ids handled above match none of its
        // branches.
        handleTabClick(id);
    }

    @Override
    public void onDismiss() {
        // Any dismiss, including an outside touch, restores full alpha and clears the dim state.
        setWindowAlpha(1F);
        popupDimmed = false;
    }

    @Override
    public void onMenuSelected(MenuEntity tool) {
    }

    @Override
    public void onMenuChanged(MenuEntity tool) {
    }


    private void setWindowAlpha(float alpha) {
        // Changes the host window's alpha and sets FLAG_DIM_BEHIND. This requires context to be
        // the Activity stored in onActivityCreated.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        rootView = inflater.inflate(R.layout.fragment_sitehome, container, false);
        return rootView;
    }

    private void initRequestEntities() {
        long endTime = currentTime();
        // The initial window is the last 24 hours, 86,400,000 ms before now.
        long beginTime = endTime - (24L * 60L * 60L * 1000L);

        terminalRequest = new TerminalRequestEntity();
        terminalRequest.setSiteId(siteId);
        terminalRequest.setDeviceType("AP");
        terminalRequest.setTop(5);
        terminalRequest.setTimeDimension("day");
        // Terminal request times are in seconds, while the device group and SSID beans take
        // millisecond strings.
        terminalRequest.setEndTime(endTime / 1000);
        terminalRequest.setBeginTime(beginTime / 1000);

        appTerminalRequest = new AppliactionTerminalRequestEntity();
        appTerminalRequest.setSiteId(siteId);
        appTerminalRequest.setTimeDimension("day");
        appTerminalRequest.setAppDimension("apptype");
        appTerminalRequest.setTop(5);

        buildNetworkRequests(siteId, endTime, beginTime);

        deviceGroupRequest = new DeviceGroupNumEntity();
        deviceGroupRequest.setDeviceType(1);
        deviceGroupRequest.setDeviceGroupId(siteId);
        // Top five devices for the initial day period.
        deviceGroupRequest.setNum("5");
        deviceGroupRequest.setPeriod("day");
        deviceGroupRequest.setEndTime("" + endTime);
        deviceGroupRequest.setStartTime("" + beginTime);

        buildSsidRequest(siteId, endTime, beginTime);
    }

    /**
     * The presenter gets the one shared request object. updatePeriod rewrites its period and
     * times, plus those of all the other requests, on every call. The returned object therefore
     * reflects the last type asked for.
     */
    @Override
    public DeviceGroupNumEntity getDeviceGroupRequest(int type) {
        if (type == 1) {
            updatePeriod("day");
        } else if (type == 2) {
            updatePeriod("week");
        } else if (type == 3) {
            updatePeriod("month");
        }
        return deviceGroupRequest;
    }

    @Override
    public SSIDRequestEntity getSsidRequest(int type) {
        if (type == 1) {
            updatePeriod("day");
        } else if (type == 2) {
            updatePeriod("week");
        } else if (type == 3) {
            updatePeriod("month");
        }
        return ssidRequest;
    }

    /**
     * Called by getDeviceGroupRequest, by getSsidRequest and by the month tab. It moves every
     * request bean to one shared window ending now.
     */
    private void updatePeriod(String period) {
        long endTime = currentTime();
        // Defaults to a day. Day, week and month set windows of 86,400,000, 604,800,000 and
        // 2,592,000,000 ms. The 1000L factor makes each product a long; 30*24*3600 = 2,592,000
        // still fits in an int before that step.
        long beginTime = endTime - 24 * 3600 * 1000L;
        if ("day".equals(period)) {
            endTime = currentTime();
            beginTime = endTime - 24 * 3600 * 1000L;
        } else if ("week".equals(period)) {
            endTime = currentTime();
            beginTime = endTime - 7 * 24 * 3600 * 1000L;
        } else if ("month".equals(period)) {
            endTime = currentTime();
            beginTime = endTime - 30 * 24 * 3600 * 1000L;
        }

        // Every bean gets the same period. Device group and SSID take millisecond strings, the
        // others take seconds, and appTerminalRequest gets only the period.
        deviceGroupRequest.setPeriod(period);
        deviceGroupRequest.setStartTime("" + beginTime);
        deviceGroupRequest.setEndTime("" + endTime);
        ssidRequest.setPeriod(period);
        ssidRequest.setStartTime("" + beginTime);
        ssidRequest.setEndTime("" + endTime);
        terminalRequest.setTimeDimension(period);
        terminalRequest.setBeginTime(beginTime / 1000);
        terminalRequest.setEndTime(endTime / 1000);
        appTerminalRequest.setTimeDimension(period);
        networkRateRequest.setTimeDimension(period);
        networkRateRequest.setBeginTime(beginTime / 1000);
        networkRateRequest.setEndTime(endTime / 1000);
        networkTrafficRequest.setTimeDimension(period);
        networkTrafficRequest.setBeginTime(beginTime / 1000);
        networkTrafficRequest.setEndTime(endTime / 1000);
    }

    private void buildSsidRequest(String siteId, long endTime, long beginTime) {
        ssidRequest = new SSIDRequestEntity();
        ssidRequest.setGroupId(siteId);
        ssidRequest.setType(1);
        ssidRequest.setPageIndex(1);
        // Page index 1 with page size 0; num 5 limits the result to the top five.
        ssidRequest.setPageSize(0);
        ssidRequest.setType(1);
        ssidRequest.setNum("5");
        ssidRequest.setPeriod("day");
        ssidRequest.setEndTime("" + endTime);
        ssidRequest.setStartTime("" + beginTime);
    }

    private void buildNetworkRequests(String siteId, long endTime, long beginTime) {
        networkRateRequest = new NetworkRateRequestBean();
        networkRateRequest.setMode("site");
        networkRateRequest.setId(siteId);
        networkRateRequest.setTimeDimension("day");
        networkRateRequest.setBeginTime(beginTime / 1000);
        networkRateRequest.setEndTime(endTime / 1000);

        networkTrafficRequest = new NetworkTrafficRequestEntity();
        networkTrafficRequest.setSiteId(siteId);
        networkTrafficRequest.setTimeDimension("day");
        // The traffic request uses top 0, unlike the top of 5 in the other beans.
        networkTrafficRequest.setTop(0);
        networkTrafficRequest.setBeginTime(beginTime / 1000);
        networkTrafficRequest.setEndTime(endTime / 1000);
    }

    @Override
    public void goBack() {
        // Runs the base class handling first, then finishes the hosting activity.
        super.goBack();
        finishActivity();
    }


    /**
     * Worker that runs the blocking loads in order. A destroyed check comes before each step, so
     * it stops between steps after onDestroy.
     */
    class DataLoadThread extends Thread {
        public DataLoadThread() {
            super.setName("ConnectionThread");
        }

        @Override
        public void run() {
            try {
                // Short delay before the first load. An interrupt is logged and loading continues.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                AppLogger.getInstance().log("error", "error");
            }

            if (destroyed)
                return;
            // The device status load comes first.
            presenter.loadDeviceStatus();

            if (destroyed)
                return;
            loadHistory();

            if (destroyed)
                return;
            loadUserCounts();

            if (destroyed)
                return;
            // Last step; it also issues the presenter requests for all three periods.
            loadBandCounts();
        }
    }
}

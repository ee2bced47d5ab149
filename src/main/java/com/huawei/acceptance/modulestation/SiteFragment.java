/*
 * Shows a list of campus sites with two swipeable line charts: one for 2.4G/5G terminal counts and
 * one for uplink/downlink network rate. The stored "site_type" preference picks the mode once in
 * onCreate. Type 0 talks to a controller: SitePresenter loads the site list and both trends are
 * fetched over HTTP. Any other type shows one locally stored site and hardcoded day, week and
 * month series. Both modes feed their point lists into renderChart. Tapping a site ends in message
 * 0 on the handler, which opens the site home screen. In mode 0 that message follows an
 * image-status query and a background save of floor data.
 */
package com.huawei.acceptance.modulestation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.commview.MyScrollView;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.libcommon.controllerdb.DbBanFloorHandle;
import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.localap.activity.SwitchEquipmentSiteActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.service.BanFloorConverter;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentService2;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;
import com.huawei.acceptance.modulestation.activity.CreateSiteActivity;
import com.huawei.acceptance.modulestation.activity.SiteSearchActivity;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for SitePresenter and EquipmentService2, both of which are constructed with
 * this activity. The interface methods near the end give them the adapter, the request beans and
 * the activity, and receive their results.
 */
public class SiteFragment extends BaseActivity implements View.OnClickListener,
        DeviceAutoView,
        DeviceGroupView {

    /**
     * Created in onCreate and rebuilt by refreshData if it is null. It loads the first page and
     * further pages of sites, and onPause cancels its requests.
     */
    private SitePresenter presenter;

    private MyScrollView scrollView;

    private TitleBar titleBar;

    private TextView max24GText;

    private TextView max5GText;

    private TextView rateUpAvgText;

    private TextView rateDownAvgText;

    private TextView rateUpMaxText;

    private TextView rateDownMaxText;

    /**
     * Holds the first series of whichever chart renderChart drew last. For the rate chart that is
     * the upload line, despite the name.
     */
    private LineDataSet dataSet24G;

    /**
     * Holds the second series of the chart drawn last, which is the download line for the rate
     * chart.
     */
    private LineDataSet dataSet5G;

    private Context context;

    /**
     * The tenant id is set only by initTenantId, which runs in mode 0. The same instance is always
     * returned by getApBean.
     */
    private final ApBean apBean = new ApBean();

    private SiteListAdapter3 siteAdapter;

    private ScrollListView deviceListView;

    private LinearLayout tipLayout;

    private LinearLayout overviewLayout;

    private EquipmentService2 deviceController;

    /**
     * Set by a list-item click before any image-status request or handler message is sent.
     * buildImageStatusRequest and the handler read it, so it must be non-null by the time message
     * 0 is handled.
     */
    private SiteBean selectedSite;

    /**
     * Index 0 is the terminal page and index 1 the rate page, in the order initPager adds them.
     * SitePagerAdapter and updatePointIndicator both rely on this order.
     */
    private List<View> pageViews = new ArrayList<View>();

    private View footerView;

    private SuperEasyRefreshLayout refreshLayout;

    private ImageView pointOne;

    private ImageView pointTwo;

    private TextView avg5G;

    private TextView avg24G;

    private TextView max24G;

    private TextView max5G;

    private LineChart terminalChart;

    private LineChart rateChart;

    private ViewPager terminalPager;

    private View terminalPage;

    private View ratePage;

    private View terminalLegend;

    private View rateLegend;

    private TextView dayTab;

    private TextView weekTab;

    private TextView monthTab;

    /**
     * One of "day", "week" or "month", set by the tab listeners. It is sent in both trend
     * requests, and in local mode it selects the hardcoded data set.
     */
    private String timeGranularity = "day";

    /**
     * The number of list rows that fit on screen, computed in refreshData. updateListView shows
     * the load-more footer only once the site list reaches this count.
     */
    private int pageSize;

    /**
     * 300dp converted to pixels. Once the scroll view passes it, the tip bar replaces the overview
     * and the list takes nested scrolling.
     */
    private int scrollThreshold;

    private View loginView;

    private View bodyView;

    private LoadingDialog loadingDialog = null;

    private TextView cloudLoginView;

    /**
     * 0 selects controller mode. Any other value selects local mode, and loadLocalSite uses 1 to
     * choose the device count.
     */
    private int siteType;

    private BanFloorConverter floorConverter;

    private DbBanFloorHandle banFloorHandle;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadingDialog.dismiss();

                String deviceGroupId = selectedSite.getDeviceGroupId();
                SingleApplication.getInstance().setDeviceGroupId(deviceGroupId);
                PreferenceHelper.getInstance(context).putString("device_group_id", deviceGroupId);

                Intent intent = new Intent(SiteFragment.this, SiteHome.class);
                intent.putExtra("deviceGroupId", deviceGroupId);
                intent.putExtra("groupName", selectedSite.getName());
                intent.putExtra("AP", selectedSite.getGroupType());
                startActivity(intent);
            }

        }
    };

    /**
     * The hardcoded series always have 12 points, matching the loop bound in drawMockCharts. The
     * load*MockData methods replace these arrays wholesale.
     */
    private int[] userCounts24G = new int[12];

    private int[] userCounts5G = new int[12];

    private double[] rateUpValues = new double[12];

    private double[] rateDownValues = new double[12];

    /**
     * Seconds between hardcoded points: 3600 for day, 43200 for week, 172800 for month. For
     * example, the day series spans 11 × 3600 = 39600 seconds from first to last point.
     */
    private long timeStep = 3600L;

    /**
     * Fetches the all-sites uplink/downlink trend and draws it on the rate chart. The legend is
     * hidden first and is shown again only when renderChart receives two non-empty series.
     */
    private void loadRateTrend() {
        rateLegend.setVisibility(View.INVISIBLE);

        String baseUrl = "https://"
                + PreferenceHelper.getInstance(this).getString("campusip", "controller.example")
                + "/controller/campus/v2/performance/common/NetworkRate/trend";
        // This request uses milliseconds, from Date.getTime, and passes true to
        // TimeUtils.getBeginTime. The terminal request passes seconds and false.
        long currentTime = (new Date()).getTime();
        long startTime = TimeUtils.getBeginTime(currentTime, true, timeGranularity);
        // The body is built by string concatenation. It asks for all sites and the top 5, with
        // timeGranularity inserted as a quoted value.
        String params = "{\"siteId\":\"allSites\",\"beginTime\":" + startTime
                + ",\"endTime\":" + currentTime
                + ",\"deviceType\":0,\"isFirstFlag\":false,\"timeGranularity\":\""
                + timeGranularity
                + "\",\"top\":5}";

        HttpRequestManager.getInstance(SiteFragment.this)
                .post(baseUrl, params, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int status, String body, Object tag) {
                        super.onResponse(status, body, tag);
                        // The response can arrive after the activity starts finishing, so it
                        // returns before touching any views.
                        if (isFinishing()) {
                            return;
                        }

                        // An empty or null body clears the chart to its no-data text.
                        if (TextUtils.isEmpty(body)) {
                            renderChart(null, null, rateChart, 1);
                        } else {
                            List<Entry> uploadEntries = null;
                            List<Entry> downloadEntries = null;
                            try {
                                JSONObject json = new JSONObject(body);
                                JSONArray chartList = json.optJSONArray("kpiChartBeanList");

                                if (json.optInt("status_code") == 200 && chartList != null) {
                                    JSONArray lineList = ((JSONObject) chartList.get(0)).optJSONArray("kpiLineBeanList");
                                    if (lineList != null && lineList.length() >= 2) {
                                        uploadEntries = parseRateSeries(lineList, 0);
                                        downloadEntries = parseRateSeries(lineList, 1);
                                    }
                                }
                            } catch (JSONException e) {
                                AppLogger.getInstance().log("error", "error");
                            }
                            renderChart(uploadEntries, downloadEntries, rateChart, 1);
                        }
                    }
                }, null);
    }

    /**
     * Fetches the all-sites 2.4G/5G terminal-count trend for the terminal chart. endTime is the
     * current time in whole seconds, for example 5999 ms / 1000 = 5 s.
     */
    private void loadTerminalTrend() {
        terminalLegend.setVisibility(View.INVISIBLE);

        String url = "https://" + PreferenceHelper.getInstance(this).getString("campusip", "controller.example")
                + "/controller/campus/v2/performance/wireless/terminalNumbersTrend?mode=group";
        long endTime = (new Date()).getTime() / 1000L;
        long startTime = TimeUtils.getBeginTime(endTime, false, timeGranularity);
        String requestBody = "{\"id\":\"allSites\",\"startTime\":" + startTime
                + ",\"endTime\":" + endTime
                + ",\"deviceType\":0,\"timeGranularity\":\""
                + timeGranularity
                + "\"}";

        HttpRequestManager.getInstance(SiteFragment.this)
                .post(url, requestBody, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(int status, String body, Object tag) {
                        super.onResponse(status, body, tag);
                        if (isFinishing()) {
                            return;
                        }

                        // Only a null body goes straight to the no-data state. An empty string
                        // makes the JSONObject constructor throw inside parseTerminalTrend, which
                        // then renders empty lists, with the same result.
                        if (body == null) {
                            renderChart(null, null, terminalChart, 0);
                        } else {
                            parseTerminalTrend(body);
                        }
                    }
                }, null);
    }

    // 初始化标题栏
    private void initTitleBar() {
        // The back arrow finishes this activity. Both icons route to onClick through this activity
        // as listener: the first adds a site and the second opens search. onCreate hides both in
        // local mode.
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.general_site_om), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setFirstIcon(R.mipmap.add_site_btn, this);
        titleBar.setSecondIcon(R.drawable.ic_search, this);
    }

    // 初始化图表分页
    private void initPager() {
        pageViews.add(terminalPage);
        pageViews.add(ratePage);

        // In mode 0, pull-to-refresh is disabled while a finger moves across the pager, so a
        // horizontal chart swipe is not read as a pull. It is re-enabled on up or cancel. The
        // listener always returns false, so the pager still handles every event.
        terminalPager.setOnTouchListener((v, event) -> {
            if (siteType == 0) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        return false;
                }
                refreshLayout.setEnabled(true);
            }
            return false;
        });
        terminalPager.setAdapter(new SitePagerAdapter());
        terminalPager.setCurrentItem(0);
        // Only page selection matters here. It moves the dot indicator to match the visible page.
        terminalPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updatePointIndicator(position);
                terminalPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 一周模拟数据
    private void loadWeekMockData() {
        // Loads the week series and spacing. loadMockStats calls this before drawMockCharts, which
        // reads the arrays.
        userCounts24G = new int[]{2, 0, 2, 1, 1, 0, 1, 1, 1, 0, 2, 1};
        userCounts5G = new int[]{5, 1, 1, 1, 3, 0, 4, 2, 2, 3, 1, 1};
        rateUpValues = new double[]{
                18.54, 63.95, 19.26, 20.11, 11.38, 16.87,
                15.42, 21.58, 9.89, 10.67, 24.39, 15.32
        };
        rateDownValues = new double[]{
                150.16, 150.87, 439.75, 186.98, 198.163, 146.3,
                114.16, 120.62, 172.81, 135.6, 143.21, 159.64
        };
        timeStep = 43200L;
    }

    // 加载更多站点
    private void onLoadMore() {
        // When logged in, this asks the presenter for the next page and removes the footer.
        // updateListView adds the footer back if more pages remain. When logged out, it shows the
        // login view and disables refreshing.
        if (SingleApplication.isLogined()) {
            loginView.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            if (presenter != null && siteAdapter != null) {
                presenter.loadMoreSites();
            }
            removeFooter();
        } else {
            loginView.setVisibility(View.VISIBLE);
            bodyView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
        }
    }

    // 执行绘制模拟曲线图
    private void drawMockCharts() {
        // Builds the four series from the hardcoded arrays. Every x value starts at the same fixed
        // timestamp and advances by timeStep, so all four lines share x positions. The rate values
        // are converted to float because Entry stores floats.
        List<Entry> wifi24Data = new ArrayList<Entry>();
        List<Entry> wifi5Data = new ArrayList<Entry>();
        List<Entry> rateUpData = new ArrayList<Entry>();
        List<Entry> rateDownData = new ArrayList<Entry>();
        long timestamp = 1576644000L;
        for (int i = 0; i < 12; i++) {
            wifi24Data.add(new Entry(timestamp, userCounts24G[i]));
            wifi5Data.add(new Entry(timestamp, userCounts5G[i]));
            rateUpData.add(new Entry(timestamp, DensityUtils.toFloat(rateUpValues[i])));
            rateDownData.add(new Entry(timestamp, DensityUtils.toFloat(rateDownValues[i])));
            timestamp += timeStep;
        }
        renderChart(wifi24Data, wifi5Data, terminalChart, 0);
        renderChart(rateUpData, rateDownData, rateChart, 1);
    }

    // 移除列表底部视图
    private void removeFooter() {
        // Removes the footer only when the list reports at least one footer, so calling this
        // repeatedly is harmless.
        if (deviceListView.getFooterViewsCount() > 0) {
            deviceListView.removeFooterView(footerView);
        }
    }

    // 时间粒度改变事件
    private View.OnClickListener tabClickListener(String granularity) {
        // Returns a listener for one granularity. It first resets all three tabs to black text on
        // white, then highlights the clicked view, which must be a TextView. Mode 0 refetches both
        // trends; local mode swaps the hardcoded data.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayTab.setTextColor(getResources().getColor(R.color.black));
                weekTab.setTextColor(getResources().getColor(R.color.black));
                monthTab.setTextColor(getResources().getColor(R.color.black));
                dayTab.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_white));
                weekTab.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_white));
                monthTab.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_white));
                TextView selected = (TextView) v;
                selected.setTextColor(getResources().getColor(R.color.white));
                selected.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));

                timeGranularity = granularity;
                if (siteType == 0) {
                    loadRateTrend();
                    loadTerminalTrend();
                } else {
                    loadMockStats();
                }
            }
        };
    }

    /**
     * Reads the "data" array of objects with timestamp, user24G and user5G. It builds both series
     * and writes integer averages into the terminal page. For example, 24G counts 2, 3, 2 give 7 /
     * 3 = "2" because of integer division. An empty or missing array leaves the averages unchanged
     * and renders no data.
     */
    private void parseTerminalTrend(String body) {
        List<Entry> wifi24Data = new ArrayList<Entry>();
        List<Entry> wifi5Data = new ArrayList<Entry>();
        TextView avg24GText = (TextView) terminalPage.findViewById(R.id.txt24GAverage);
        TextView avg5GText = (TextView) terminalPage.findViewById(R.id.txt5GAverage);

        try {
            JSONArray dataArray = (new JSONObject(body)).optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                int total24GDevices = 0;
                int total5GDevices = 0;
                int size = dataArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    long timestamp = item.optLong("timestamp");
                    int user24G = DensityUtils.toInt(item.optDouble("user24G"));
                    int user5G = DensityUtils.toInt(item.optDouble("user5G"));
                    wifi24Data.add(new Entry(timestamp, user24G));
                    wifi5Data.add(new Entry(timestamp, user5G));
                    total24GDevices += user24G;
                    total5GDevices += user5G;
                }
                if (size > 0) {
                    avg24GText.setText("" + total24GDevices / size);
                    avg5GText.setText("" + total5GDevices / size);
                }
            }

        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "error");
        }
        renderChart(wifi24Data, wifi5Data, terminalChart, 0);
    }

    /**
     * Order matters here. initDeviceList must run before the scroll listener and initListTouch,
     * because they use deviceListView and scrollThreshold. initListTouch also needs scrollView,
     * which is assigned just above it.
     */
    private void initView() {
        initTitleBar();

        dayTab = (TextView) findViewById(R.id.txtDay);
        weekTab = (TextView) findViewById(R.id.txtWeek);
        monthTab = (TextView) findViewById(R.id.txtMonth);
        dayTab.setOnClickListener(tabClickListener("day"));
        weekTab.setOnClickListener(tabClickListener("week"));
        monthTab.setOnClickListener(tabClickListener("month"));

        // These starting data sets are replaced whenever renderChart builds a chart's data for the
        // first time.
        dataSet24G = ChartStyler.createDataSet(Color.parseColor("#8c9bbb"));
        dataSet5G = ChartStyler.createDataSet(Color.parseColor("#94c94f"));

        loginView = findViewById(R.id.fl_login);
        bodyView = findViewById(R.id.site_body);

        cloudLoginView = findViewById(R.id.tv_cloud_login);
        cloudLoginView.setOnClickListener(this);
        cloudLoginView.setClickable(true);

        initDeviceList();

        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        scrollView = (MyScrollView) findViewById(R.id.sl_device_status);
        overviewLayout = (LinearLayout) findViewById(R.id.site_overview);
        refreshLayout = (SuperEasyRefreshLayout) findViewById(R.id.rf_view);
        // Scroll position alone decides the state. At or beyond 300dp, the list gets nested
        // scrolling and the tip bar shows. Below it, the overview shows and the outer scroll view
        // keeps the gesture.
        scrollView.setScrollChangeListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldX, int oldY) {
                if (scrollY >= scrollThreshold) {
                    tipLayout.setVisibility(View.VISIBLE);
                    overviewLayout.setVisibility(View.INVISIBLE);
                    deviceListView.setNestedScrollingEnabled(true);
                } else {
                    tipLayout.setVisibility(View.GONE);
                    overviewLayout.setVisibility(View.VISIBLE);
                    deviceListView.setNestedScrollingEnabled(false);
                }
            }
        });

        initListTouch();

        initChartViews();
    }

    /**
     * Reserves 137dp of the screen and divides the rest by a 45dp row. For example, a 1920-pixel
     * screen at density 3 gives (1920 − 411) / 135 = 11 rows, truncated by integer division.
     */
    private int computePageSize() {
        int deviceHeight = DensityUtils.toInt(
                DensityUtil.dpToPx(context, 137f));
        // 原始单个item高度
        int itemHeight = DensityUtils.toInt(
                DensityUtil.dpToPx(context, 45f));
        return (getActivity().getWindowManager().getDefaultDisplay().getHeight()
                - deviceHeight) / itemHeight;
    }

    /**
     * The two chart pages are inflated without a parent and reach the screen only through
     * SitePagerAdapter. initPager must run last, after both pages exist.
     */
    private void initChartViews() {
        terminalPager = findViewById(R.id.vp_terminal_pager);
        pointOne = findViewById(R.id.iv_point_one);
        pointTwo = findViewById(R.id.iv_point_two);

        LayoutInflater lf = LayoutInflater.from(this);
        terminalPage = lf.inflate(R.layout.site_chart_wifiuser, null);
        ratePage = lf.inflate(R.layout.site_chart_netrate, null);

        terminalChart = terminalPage.findViewById(R.id.chartTerminal);
        rateChart = ratePage.findViewById(R.id.chartRate);

        terminalLegend = terminalPage.findViewById(R.id.chart_legend);
        rateLegend = ratePage.findViewById(R.id.chart_legend_netRate);

        max24G = terminalPage.findViewById(R.id.txt24GMax);
        max5G = terminalPage.findViewById(R.id.txt5GMax);
        avg24G = terminalPage.findViewById(R.id.txt24GAverage);
        avg5G = terminalPage.findViewById(R.id.txt5GAverage);

        // These are looked up by the same ids as max24G and max5G, so each pair refers to one
        // TextView. renderChart later overwrites the maxima set by loadMockStats with values taken
        // from the data.
        max24GText = terminalPage.findViewById(R.id.txt24GMax);
        max5GText = terminalPage.findViewById(R.id.txt5GMax);

        rateUpAvgText = ratePage.findViewById(R.id.txtRateUpAverage);
        rateDownAvgText = ratePage.findViewById(R.id.txtRateDownAverage);
        rateUpMaxText = ratePage.findViewById(R.id.txtRateUpMax);
        rateDownMaxText = ratePage.findViewById(R.id.txtRateDownMax);

        ChartStyler.styleLineChart(context, terminalChart, 0);
        ChartStyler.styleLineChart(context, rateChart, 1);

        initPager();
    }

    // 一天模拟数据
    private void loadDayMockData() {
        userCounts24G = new int[]{0, 0, 1, 2, 1, 1, 1, 2, 0, 0, 2, 2};
        userCounts5G = new int[]{3, 2, 3, 1, 4, 0, 0, 4, 1, 2, 1, 3};
        rateUpValues = new double[]{
                20.89, 10.89, 21.59, 18.73, 16.54, 30.11,
                15.89, 16.71, 60.37, 14.34, 20.48, 11.64
        };
        rateDownValues = new double[]{
                315.34, 224.68, 243.98, 197.69, 344.65, 439.75,
                301.45, 224.87, 199.51, 179.75, 365.34, 239.87
        };
        timeStep = 3600L;
    }

    /**
     * Splits vertical drags between the list and the outer scroll view. If the outer view is
     * scrolled away from the top, it may intercept. At the top, a drag upward of more than 10px
     * from the touch-down point lets it intercept; for example, lastY 500 and curY 485 give 15.
     * Otherwise the list keeps the gesture. It always returns false, so the list still scrolls.
     */
    private void initListTouch() {
        deviceListView.setOnTouchListener(new View.OnTouchListener() {
            int lastY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int curY = (int) event.getY();
                        if (scrollView.getScrollY() != 0) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else if ((lastY - curY) > 10) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        lastY = 0;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs only in mode 0. A pull reloads the site list and both trends when logged in; otherwise
     * it switches to the login view and disables refreshing.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(() -> {
            if (!SingleApplication.isLogined()) {
                refreshLayout.setEnabled(false);
                loginView.setVisibility(View.VISIBLE);
                bodyView.setVisibility(View.GONE);
            } else {
                refreshLayout.setEnabled(true);
                loginView.setVisibility(View.GONE);
                bodyView.setVisibility(View.VISIBLE);
                if (presenter != null && siteAdapter != null) {
                    presenter.loadSites();
                }
                loadRateTrend();
                loadTerminalTrend();
                removeFooter();
            }
        });
        refreshLayout.setOnLoadMoreListener(new SuperEasyRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                SiteFragment.this.onLoadMore();
            }
        });
    }

    /**
     * Position 0 and positions at or beyond the adapter count are ignored, as are sites with a
     * null or empty group id. The listener reads the siteAdapter field at click time, so it uses
     * whichever adapter loadLocalSite last installed. In mode 0 the result arrives later in
     * onImageStatusResult.
     */
    private void initDeviceList() {
        deviceListView = findViewById(R.id.device_ListView);
        siteAdapter = new SiteListAdapter3(this);

        if (deviceListView != null) {
            deviceListView.setOnItemClickListener((parent, view, position, id) -> {
                if (position != 0 && position < siteAdapter.getCount()) {
                    if (siteAdapter.getItem(position) instanceof SiteBean) {
                        selectedSite = (SiteBean) siteAdapter.getItem(position);
                        String groupId = selectedSite.getDeviceGroupId();
                        if (groupId != null && !groupId.equals("")) {
                            if (siteType == 0) {
                                deviceController.queryImageStatus();
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            });
            deviceListView.setAdapter(siteAdapter);
        }

        footerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_listview_foot, null);
        // The threshold is computed here because the context needed for dp conversion is already
        // set.
        scrollThreshold = DensityUtils.toInt(
                DensityUtil.dpToPx(context, 300f));
    }

    /**
     * Each granularity writes fixed summary strings and then loads the matching arrays. The arrays
     * must be loaded before drawMockCharts. Any value other than "day" or "week" falls through to
     * the month data.
     */
    private void loadMockStats() {
        if (timeGranularity.equals("day")) {
            max24GText.setText("2");
            avg24G.setText("1");
            max5GText.setText("4");
            avg5G.setText("2");
            rateUpAvgText.setText("21.13");
            rateDownAvgText.setText("279.74");
            rateUpMaxText.setText("60.37");
            rateDownMaxText.setText("439.75");
            loadDayMockData();
        } else if (timeGranularity.equals("week")) {
            max24GText.setText("2");
            avg24G.setText("1");
            max5GText.setText("5");
            avg5G.setText("2");
            rateUpAvgText.setText("20.38");
            rateDownAvgText.setText("173.19");
            rateUpMaxText.setText("63.95");
            rateDownMaxText.setText("439.75");
            loadWeekMockData();
        } else {
            max24GText.setText("3");
            max5GText.setText("5");
            avg5G.setText("2");
            avg24G.setText("1");
            rateUpAvgText.setText("20.54");
            rateDownAvgText.setText("368.22");
            rateUpMaxText.setText("87.81");
            rateDownMaxText.setText("557.67");
            loadMonthMockData();
        }
        drawMockCharts();
    }

    // 加载本地园区信息
    private void loadLocalSite() {
        siteAdapter = new SiteListAdapter3(this);
        if (deviceListView != null) {
            deviceListView.setAdapter(siteAdapter);

            SiteBean local = new SiteBean();
            local.setName((PreferenceHelper.getInstance(this).getString("local_sites", "")));
            local.setDeviceGroupId((PreferenceHelper.getInstance(this).getString("local_sites", "")));
            local.setGroupType("AP");
            if (siteType != 1) {
                local.setTotalDeviceNum(5);
            } else {
                local.setTotalDeviceNum(1);
            }
            List<SiteBean> resultValue = new ArrayList<SiteBean>();

            BaseResult<SiteBean> baseResult = new BaseResult<SiteBean>();
            resultValue.add(local);
            baseResult.setData(resultValue);

            siteAdapter.setSites(baseResult.getData());
        }
    }

    // 一月模拟数据
    private void loadMonthMockData() {
        userCounts24G = new int[]{3, 1, 0, 0, 2, 1, 1, 0, 1, 2, 0, 1};
        userCounts5G = new int[]{2, 2, 5, 1, 2, 0, 4, 3, 0, 1, 2, 2};
        rateUpValues = new double[]{
                10.34, 40.1, 20.19, 8.21, 87.81, 1.36,
                5.23, 18.91, 12.64, 20.12, 18.69, 3.64
        };
        rateDownValues = new double[]{
                214.26, 367.81, 260.89, 350.21, 295.13, 346.89,
                420.2, 368.22, 470.81, 557.67, 369.45, 295.86
        };
        timeStep = 172800L;
    }

    /**
     * Serves the two pre-inflated chart pages from pageViews. A page is added on instantiate and
     * removed on destroy, and the page view itself is the key object, so isViewFromObject compares
     * identity.
     */
    private class SitePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Carries the selected site's group id. If no site has been selected, an empty bean is
     * returned.
     */
    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean bean = new ImageStatusByIdBean();
        if (selectedSite != null) {
            bean.setDeviceGroupId(selectedSite.getDeviceGroupId());
        }
        return bean;
    }

    @Override
    public SiteListAdapter3 getSiteAdapter() {
        return siteAdapter;
    }

    /**
     * Copies the tenant id from the application singleton into the shared ApBean. Only mode 0
     * calls this.
     */
    protected void initTenantId() {
        apBean.setTenantId(SingleApplication.getInstance().getTenantId());
    }

    /**
     * Adding a site and searching both require a login; otherwise the login screen opens. The
     * cloud-login text is made unclickable before opening login, and onResume re-enables it, so
     * repeated taps cannot start several login screens.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_first) {
            // 跳转创建园区
            if (SingleApplication.isLogined()) {
                startActivity(new Intent(context, CreateSiteActivity.class));
            } else {
                startActivity(new Intent(context, ControllerLoginActivity.class));
            }
        } else if (viewId == R.id.tv_cloud_login) {
            // 跳转到登陆页面
            cloudLoginView.setClickable(false);
            startActivity(new Intent(context, ControllerLoginActivity.class));
        } else if (viewId == R.id.iv_second) {
            // 跳转到园区搜索页面
            if (SingleApplication.isLogined()) {
                startActivity(new Intent(context, SiteSearchActivity.class));
            } else {
                startActivity(new Intent(context, ControllerLoginActivity.class));
            }
        }
    }

    /**
     * context must be set before initView, because initDeviceList uses it for inflation and dp
     * conversion. siteType is read once here and then selects either the controller path or the
     * local path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_station_health);
        context = this;
        presenter = new SitePresenter(this);
        siteType = PreferenceHelper.getInstance(context).getInt("site_type", 0);
        initView();
        if (siteType == 0) {
            initTenantId();
            initRefresh();
            loadRateTrend();
            loadTerminalTrend();
        } else {
            // Local mode has no refresh, no add-site and no search, so these are disabled or
            // hidden.
            findViewById(R.id.rf_view).setEnabled(false);
            titleBar.hideFirstIcon();
            titleBar.hideSecondIcon();
            loadLocalSite();
            loadMockStats();
        }
        deviceController = new EquipmentService2(this);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        floorConverter = new BanFloorConverter();
        banFloorHandle = new DbBanFloorHandle();
    }

    @Override
    protected void onDestroy() {
        // Drops any message 0 still queued, so SiteHome is not started from the queue after
        // destruction.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        // Cancels the presenter's pending requests whenever the screen leaves the foreground.
        super.onPause();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onResume() {
        // Only mode 0 reacts. While logged in, it re-enables refreshing and reloads sites. While
        // logged out, it shows the login view and hides the tip bar.
        super.onResume();
        if (siteType == 0) {
            cloudLoginView.setClickable(true);
            if (SingleApplication.isLogined()) {
                refreshLayout.setEnabled(true);
                loginView.setVisibility(View.GONE);
                bodyView.setVisibility(View.VISIBLE);
                refreshData();
            } else {
                refreshLayout.setEnabled(false);
                loginView.setVisibility(View.VISIBLE);
                bodyView.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * pageSize is recomputed on every resume; updateListView compares against it when results
     * come back.
     */
    protected void refreshData() {
        if (presenter == null) {
            presenter = new SitePresenter(this);
        }
        // Removing the footer before results arrive lets updateListView decide again whether to
        // show it.
        presenter.loadSites();
        removeFooter();
        pageSize = computePageSize();
    }

    @Override
    protected void doInitScreen() {
    }

    // 更新图标
    private void updatePointIndicator(int index) {
        pointOne.setBackgroundResource(R.drawable.terminal_bg_grey);
        pointTwo.setBackgroundResource(R.drawable.terminal_bg_grey);

        if (index == 0) {
            pointOne.setBackgroundResource(R.drawable.terminal_bg_dark);
            pointOne.setSelected(true);
        } else if (index == 1) {
            pointTwo.setBackgroundResource(R.drawable.terminal_bg_dark);
            pointTwo.setSelected(true);
        }
    }

    /**
     * Runs on a new thread. It deletes every stored floor row, converts the floor list of the
     * first data element, and inserts each result. message 0 is sent whether or not any floors
     * were converted, so navigation always follows. The caller guarantees that the data list is
     * non-null and non-empty.
     */
    private void saveFloorData(BaseResult<ImageStatusByIdBean> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BanFloorEntity> entities = banFloorHandle.queryAllEntitys();
                if (!entities.isEmpty()) {
                    banFloorHandle.deleteAll(entities);
                }
                List<BanFloorEntity> floorEntities = floorConverter.convert(result.getData()
                        .get(0)
                        .getFloorAndBanList());
                if (floorEntities.isEmpty()) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                int size = floorEntities.size();
                for (int i = 0; i < size; i++) {
                    banFloorHandle.insertEntity(floorEntities.get(i));
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> imageStatus) {
        if (isFinishing()) {
            return;
        }
        if (imageStatus == null
                || (imageStatus != null && (imageStatus.getData() == null || imageStatus.getData()
                .isEmpty()))) {
            ToastUtil2.getInstance().showToast(this,
                    getString(R.string.wlan_data_is_empty));
            return;
        }
        loadingDialog.show();
        saveFloorData(imageStatus);
    }

    /**
     * Switches to the logged-out layout and disables pull-to-refresh.
     */
    public void showLoginState() {
        loginView.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        return null;
    }

    /**
     * computePageSize reads the window manager through this method, which returns the activity
     * itself.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public FragmentActivity getControllerActivity() {
        return this;
    }

    @Override
    public ApBean getApBean() {
        return apBean;
    }


    @Override
    public void updateListView() {
        if (!SingleApplication.isLogined()) {
            loginView.setVisibility(View.VISIBLE);
            bodyView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            return;
        }

        loginView.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);

        if (siteAdapter != null) {
            if (deviceListView != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.finishLoadMore();
                }
            }
            siteAdapter.notifyDataSetChanged();
        }

        if (siteAdapter != null
                && siteAdapter.getSiteList() != null
                && !siteAdapter.getSiteList().isEmpty()
                && siteAdapter.getSiteList().size() >= pageSize
                && presenter.hasMore()) {
            deviceListView.addFooterView(footerView);
        }
    }



    public SwitchEquipmentSiteActivity getSwitchSiteActivity() {
        return null;
    }



    @Override
    public void onDeviceGroupListLoaded(String msg) {
    }



    /**
     * Parses one line: index 0 is upload and index 1 is download. The maximum comes from the
     * server's maxValue, while the average is computed from the points. Both are formatted as
     * "0.00"; for example, points 10, 20 and 31 give 61 / 3 = "20.33". A missing or empty point
     * list returns null, which makes renderChart show no data.
     */
    private List<Entry> parseRateSeries(JSONArray lineArray, int index) throws JSONException {
        TextView rateUpAvg = ratePage.findViewById(R.id.txtRateUpAverage);
        TextView rateDownAvg = ratePage.findViewById(R.id.txtRateDownAverage);
        TextView rateUpMax = ratePage.findViewById(R.id.txtRateUpMax);
        TextView rateDownMax = ratePage.findViewById(R.id.txtRateDownMax);

        JSONObject seriesObj = (JSONObject) lineArray.get(index);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String maxValue = decimalFormat.format(seriesObj.optDouble("maxValue"));
        JSONArray points = seriesObj.optJSONArray("kpiPointList");
        List<Entry> seriesData = new ArrayList<Entry>();

        if (points == null || points.length() == 0) {
            return null;
        } else {
            float total = 0f;
            int size = points.length();
            for (int i = 0; i < size; i++) {
                JSONObject point = points.getJSONObject(i);
                long timestamp = point.optLong("xAxisValue");
                float value = DensityUtils.toFloat(point.optDouble("yAxisValue"));
                seriesData.add(new Entry(timestamp, value));
                total += value;
            }
            String avgValue = decimalFormat.format(total / size);
            if (index == 0) {
                rateUpMax.setText(maxValue);
                rateUpAvg.setText(avgValue);
            } else {
                rateDownMax.setText(maxValue);
                rateDownAvg.setText(avgValue);
            }
            return seriesData;
        }
    }

    /**
     * Draws only when both series are non-empty; otherwise it clears the chart and shows the
     * no-data text. A chart that already holds at least two data sets has its values replaced in
     * place. Otherwise two new styled sets are created. type 1 reveals the rate legend. Any other
     * type reveals the terminal legend and writes each series' maximum, truncated to an integer,
     * into the terminal page.
     */
    private void renderChart(List<Entry> entries24g,
                             List<Entry> entries5g,
                             LineChart chart, int type) {
        if (chart == null) {
            return;
        }
        if ((entries24g != null && !entries24g.isEmpty())
                && (entries5g != null && !entries5g.isEmpty())) {
            if (chart.getData() != null && chart.getData().getDataSetCount() > 1) {
                dataSet24G = (LineDataSet) chart.getData().getDataSetByIndex(0);
                dataSet24G.setValues(entries24g);
                dataSet5G = (LineDataSet) chart.getData().getDataSetByIndex(1);
                dataSet5G.setValues(entries5g);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                dataSet24G = ChartStyler.createDataSet(Color.parseColor("#8c9bbb"));
                dataSet5G = ChartStyler.createDataSet(Color.parseColor("#94c94f"));
                dataSet24G.setValues(entries24g);
                dataSet5G.setValues(entries5g);
                List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(dataSet24G);
                dataSets.add(dataSet5G);
                chart.setData(new LineData(dataSets));
            }

            if (type == 1) {
                rateLegend.setVisibility(View.VISIBLE);
            } else {
                terminalLegend.setVisibility(View.VISIBLE);
                LineData lineData = chart.getLineData();
                if (lineData != null && lineData.getDataSetCount() > 1) {
                    max24G.setText("" + DensityUtils.toInt(
                            lineData.getDataSetByIndex(0).getYMax()));
                    max5G.setText("" + DensityUtils.toInt(
                            lineData.getDataSetByIndex(1).getYMax()));
                }
            }

            // X values are timestamps, so labels print them as whole numbers instead of float
            // text.
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "" + (long) value;
                }
            });

            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {
            chart.setData(null);
            chart.setNoDataText(getString(R.string.mp_no_data));
            chart.invalidate();
        }
    }

}

/*
 * Fills a dashboard of charts and figures from the controller's JSON replies: an overall-rate
 * radar, two trend line charts, status bar charts, traffic totals, top-5 bar charts and
 * app-traffic pies. refreshData sends every request at once. It runs on resume, on pull-to-refresh
 * and on each day/week/month tap, and that choice is kept in timeDimension, which scopes most
 * requests. Each reply lands in its own callback, which first checks that the activity or root
 * view is still alive. Device status and warning counts come back through the DeviceAutoView
 * methods, and onActivityCreated must bind the views and context before any refresh.
 */
package com.huawei.acceptance.modulestation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import com.huawei.acceptance.libcommon.adapter.TrafficListAdapter;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleinsight.activity.CampusightActivity;
import com.huawei.acceptance.moduleinsight.bean.BaseResultBean;
import com.huawei.acceptance.moduleinsight.bean.OverallRateRankBean;
import com.huawei.acceptance.moduleinsight.canvas.RadarChart;
import com.huawei.acceptance.modulestation.activity.CreateSiteActivity;
import com.huawei.acceptance.modulestation.activity.SiteDetailActivity;
import com.huawei.acceptance.modulestation.activity.SiteListActivity;
import com.huawei.acceptance.modulestation.activity.WarnEntranceActivity;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.common.chart.BarChartUtil;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.acceptance.modulestation.view.TopBarChart;
import com.huawei.acceptance.modulestation.view.TopPieChart;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DeviceAutoView so SitePresenter can read the tenant-bearing ApBean and push device
 * status and warning counts back. It is also the click listener for the back, add-site, warning,
 * title and more buttons.
 */
public class NewMonitoringFragment extends BaseFragment implements View.OnClickListener, DeviceAutoView {

    private TextView txtDay;

    private TextView txtWeek;

    private TextView txtMonth;

    private TopPieChart pieChartAPPType;

    private TopPieChart pieChartAPP;

    /**
     * Selected period, sent as timeGranularity or timeDimension by the traffic, trend, top-N and
     * app requests. Only the three tab listeners in initViews change it, and each of them then
     * calls refreshData.
     */
    private String timeDimension = "day";

    private RadarChart chart;

    /**
     * Static, so every instance of this fragment shares it. It is assigned in onActivityCreated
     * and later read by onWarningUpdated, which therefore depends on that call having run first.
     */
    private static PreferenceHelper mPrefsHelper;

    /**
     * Handed to SitePresenter through getApBean; its tenant id is set once in onActivityCreated
     * from the logged-in session.
     */
    private final ApBean mApBean = new ApBean();

    private TextView warnCountTxt;

    /**
     * Set by onWarningUpdated when a count of zero or more arrives and cleared by the warning
     * button, so one update allows one jump to the warning screen.
     */
    private boolean hasWarn = false;

    /**
     * Mirrors onHiddenChanged. While the fragment is hidden, onResume skips the refresh unless the
     * isFirstLogin preference equals 1.
     */
    private boolean isHiddenNow = false;

    /**
     * Built once in initViews; only the traffic request's error handler can show it.
     */
    private ConfirmDialog presenceTipDialog;

    /**
     * Host activity, captured in onActivityCreated. It is null before that, so nothing that reads
     * it may run earlier.
     */
    private Context context;

    /**
     * Layout inflated in onCreateView. Every view lookup goes through it, and the app and top-N
     * callbacks stop early when it is null.
     */
    private View rootView;

    // 无线用户数、网络速率
    private LineChart chartNetRate;

    /**
     * Trend of 2.4G and 5G wireless user counts, filled by TerminalCallback.
     */
    private LineChart chartTerminal;

    /**
     * The two line-set fields hold the sets of whichever chart setLineChartData handled last,
     * because the user and rate charts share them.
     */
    private LineDataSet line24GSet;

    private LineDataSet line5GSet;

    /**
     * Legend of the user chart. It is hidden when a request starts and shown only after data is
     * drawn; legendNetRate plays the same role for the rate chart.
     */
    private View legend;

    private View legendNetRate;

    /**
     * Show each user line's highest y value, rounded through DensityUtils.toInt. They are written
     * only for the type 0 chart.
     */
    private TextView txt24GMax, txt5GMax;

    // 设备状态
    private ImageView back;

    /**
     * Loads device status and warning counts and reports back through onApDetail and
     * onWarningUpdated. refreshData recreates it if it is missing, and onPause cancels its
     * requests.
     */
    private SitePresenter sitesPresenter;

    // topN值
    private TopBarChart topSiteTermNumChart;

    /**
     * The site charts ranked by terminal count and by traffic share one bar-click handler, set in
     * initTopN.
     */
    private TopBarChart topSiteTrafficChart;

    /**
     * Top-5 terminals by traffic; its bars get no click handler.
     */
    private TopBarChart topTerminalTrafficChart;

    /**
     * Device-group status bars, filled first with zero placeholders and then by
     * StationStatusCallback.
     */
    private BarChart chartStation;

    /**
     * Device status bars, filled from SitePresenter results in renderDeviceBars.
     */
    private BarChart chartStationBarchart;

    /**
     * Pull-to-refresh container; updateListView stops its indicators once device status has been
     * handled.
     */
    private SuperEasyRefreshLayout rfView;

    /**
     * Inflated chart layouts. The similarly named wifiuserView and netrateView fields below are
     * the containers in the main layout that these are added into.
     */
    private View wifiUserView;

    private View netRateView;

    private TextView moreBtn;

    /**
     * Scroll container that the tab toggles scroll within and that onResume resets to the top.
     */
    private ScrollView slDeviceStatus;

    /**
     * Holds the radar section; refreshData shows it only when the insight login is active.
     */
    private LinearLayout campusinsightView;

    private LinearLayout wifiuserView;

    private LinearLayout netrateView;

    private TextView tv_campusinsight_title;
    //总体速率
    private String mStartTime;

    /**
     * Epoch-millisecond strings written by initRateTime just before the overall-rate request reads
     * them.
     */
    private String mEndTime;

    // 标签
    private View layoutTerminalView;

    /**
     * Each tab header has a matching detail panel that toggleDetail shows or hides; onResume
     * expands all three again.
     */
    private View layoutTerminalViewDetail;

    private View layoutSiteStatistics;

    private View layoutSiteStatisticsDetail;

    private View layoutAPPStatistics;

    private View layoutAppStatisticsDetail;

    /**
     * Lets the presenter reach this fragment through the DeviceAutoView interface.
     */
    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * 设备信息
     * @return 结果
     */
    @Override
    public ApBean getApBean() {
        // Returns the instance held in this fragment, whose tenant id was set in
        // onActivityCreated.
        return mApBean;
    }

    /**
     * Opens the site list filtered by the given status value. It starts through the activity, so
     * the result with request code 102 is delivered to the activity's onActivityResult and not to
     * this fragment.
     */
    private void fiterDeviceStatus(int status) {
        Intent intent = new Intent(getActivity(), SiteListActivity.class);
        intent.putExtra("filter", true);
        intent.putExtra("devicestatus", status);
        getActivity().startActivityForResult(intent, 102);
    }

    // 展开/收起站点统计后滚动到该标签
    private void bindSiteStatisticsToggle(View view) {
        view.setOnClickListener(v -> {
            toggleDetail(view, layoutSiteStatisticsDetail);
            // Posting waits until the toggled visibility has been laid out, so view.getTop() gives
            // the header's final position when scrolling it to the top.
            slDeviceStatus.post(() -> slDeviceStatus.smoothScrollTo(0, view.getTop()));
        });
    }

    /**
     * Handles the overall-rate reply from HttpUtils.get. fail is empty, so after an error the
     * radar keeps whatever center text it had.
     */
    private class OverallRateCallback implements HttpCallback {

        OverallRateCallback() {
        }

        @Override
        public void success(String responseStr) {
            // The reply can arrive after the screen is closed; drawing into a finishing or
            // detached activity is skipped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Only non-null, non-empty bodies that do not contain the text "html" anywhere are
            // parsed, so a page returned instead of JSON is not handed to Gson.
            if (responseStr != null && !responseStr.isEmpty() && !responseStr.contains("html")) {
                renderRadarData(responseStr);
            }
        }

        @Override
        public void fail(String responseStr) {
        }
    }

    @Override
    protected void showNetError() {
        // Passes this layout's error-tip view to the base class handler.
        View view = findView(R.id.net_error_trip);
        showErrorTip(view);
    }

    /**
     * Must run after rootView exists and context is set. It inflates both chart layouts, places
     * them in their containers and then looks up the charts, legends and max labels inside them.
     */
    private void initLineCharts() {
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, which drops the XML root's layout params; the explicit
        // MATCH_PARENT params passed to addView below make each layout fill its container.
        wifiUserView = inflater.inflate(R.layout.site_chart_wifiuser, null);
        netRateView = inflater.inflate(R.layout.site_chart_netrate, null);
        wifiuserView = rootView.findViewById(R.id.chart_wifiuser);
        netrateView = rootView.findViewById(R.id.chart_netrate);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        wifiuserView.addView(wifiUserView, params);
        netrateView.addView(netRateView, params);
        // 无线用户
        chartTerminal = wifiUserView.findViewById(R.id.chartTerminal);
        // 速率
        chartNetRate = netRateView.findViewById(R.id.chartRate);
        legend = wifiUserView.findViewById(R.id.chart_legend);
        legendNetRate = netRateView.findViewById(R.id.chart_legend_netRate);
        // 纵轴最大值
        txt24GMax = wifiUserView.findViewById(R.id.txt24GMax);
        txt5GMax = wifiUserView.findViewById(R.id.txt5GMax);

        // 表格样式初始
        ChartStyler.styleLineChart(context, chartTerminal, 0);
        // The two charts get different third arguments, 0 for users and 1 for rate, matching the
        // type values later passed to setLineChartData.
        ChartStyler.styleLineChart(context, chartNetRate, 1);
    }

    /**
     * Computes the window for the overall-rate request: start is local midnight today and end is
     * the start of the previous whole hour. For example, at 14:37 the hour pattern gives 14:00, so
     * end is 13:00 and start is 00:00. Both formatters use the default time zone, so the
     * millisecond values are that zone's midnight and hour.
     */
    private void initRateTime() {
        Date currentTime = new Date();

        // The pattern fixes minutes and seconds to zero, so formatting and then parsing truncates
        // the current time to the hour.
        SimpleDateFormat now = new SimpleDateFormat("yyyy-MM-dd HH:00:00");
        // 得到整点时间
        String dateNow = now.format(currentTime);
        Date endTimeDate = null;
        try {
            endTimeDate = now.parse(dateNow);
        } catch (ParseException e) {
            // On a parse failure the date stays null, the guard below skips the update, and the
            // fields keep their earlier values.
            AppLogger.getInstance().error("error", "error");
        }
        // 日期起点
        SimpleDateFormat firstDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        String dstr = firstDateFormat.format(currentTime);

        Date firstDate = null;
        try {
            firstDate = firstDateFormat.parse(dstr);
        } catch (ParseException e) {
            AppLogger.getInstance().error("error", "error");
        }

        if (endTimeDate != null && firstDate != null) {
            // 开始时间
            mStartTime = String.valueOf(firstDate.getTime());
            // 结束时间
            mEndTime = String.valueOf(endTimeDate.getTime() - 60 * 60 * 1000);
            // In the first hour of the day both truncations give midnight. At 00:20, for example,
            // end would be an hour before the start, so end is pushed to start plus one
            // millisecond instead.
            if (firstDate.getTime() == endTimeDate.getTime()) {
                mEndTime = String.valueOf(firstDate.getTime() + 1);
            }
        }
    }

    /**
     * Labels the three tab headers, which reuse the txtName and icArrowSite ids inside each
     * header, and wires their toggles. The terminal tab only toggles, the site tab also scrolls to
     * its header, and the app tab scrolls by its panel.
     */
    private void initTabs() {
        layoutTerminalView = rootView.findViewById(R.id.layoutTerminalView);
        TextView txtTerminalAccess = layoutTerminalView.findViewById(R.id.txtName);
        txtTerminalAccess.setText(R.string.tetminal_equipment);
        layoutTerminalViewDetail = rootView.findViewById(R.id.layoutTerminalViewDetail);
        layoutSiteStatistics = rootView.findViewById(R.id.layoutSiteStatistics);
        TextView txtSite = layoutSiteStatistics.findViewById(R.id.txtName);
        txtSite.setText(R.string.sitestatistics);
        layoutSiteStatisticsDetail = rootView.findViewById(R.id.layoutSiteStatisticsDetail);
        layoutAPPStatistics = rootView.findViewById(R.id.layoutAPPStatistics);
        TextView txtAPP = layoutAPPStatistics.findViewById(R.id.txtName);
        txtAPP.setText(R.string.app_statistics);
        layoutAppStatisticsDetail = rootView.findViewById(R.id.layoutAppStatisticsDetail);

        layoutTerminalView.setOnClickListener(v -> toggleDetail(layoutTerminalView, layoutTerminalViewDetail));
        bindSiteStatisticsToggle(layoutSiteStatistics);
        bindDetailToggle(layoutAPPStatistics, layoutAppStatisticsDetail);
    }

    /**
     * A pull refreshes data only when logged in; updateListView later stops the indicator.
     */
    private void initRefresh() {
        rfView.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (SingleApplication.isLogined()) {
                    rfView.setEnabled(true);
                    refreshData();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. context and the preference helper come first because initViews
        // builds a dialog and resolves strings with context. initRefresh comes last because rfView
        // is found in initViews.
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        mPrefsHelper = PreferenceHelper.getInstance(context);
        sitesPresenter = new SitePresenter(this);

        initRadarChart();
        initViews();
        // 默认租户设置
        mApBean.setTenantId(SingleApplication.getInstance().getTenantId());

        // 下拉刷新
        initRefresh();
    }

    /**
     * Parses with the concrete OverallRateResultBean so Gson sees the type argument of
     * BaseResultBean. The total is truncated to an int for the center label, so 87.6 shows as 87.
     * A total that truncates to -1, such as -1.5, shows "--", and so does a reply without data.
     */
    private void renderRadarData(String json) {
        BaseResultBean<OverallRateRankBean> bean = new Gson().fromJson(json, OverallRateResultBean.class);
        if (bean != null && bean.getData() != null) {
            chart.radarRenderer.centerText = String.valueOf((int) bean.getData().getTotalRate());
            if (String.valueOf((int) bean.getData().getTotalRate()).equals("-1")) {
                chart.radarRenderer.centerText = "--";
            }
            OverallRateRankBean.ValuesBean values = bean.getData().getValues();
            // The radar points come from the values bean through ChartStyler.
            ChartStyler.setRadarValues(context, chart, values);
        } else {
            AppLogger.getInstance().error("getRadarData", "error");
            chart.radarRenderer.centerText = "--";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_monitorview, container, false);
        return rootView;
    }

    /**
     * Re-checks the login on every resume, refreshes when appropriate and resets the three tab
     * panels and the scroll position.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without a login the login screen opens and the rest of this method, including the tab
        // reset, is skipped.
        if (!SingleApplication.isLogined()) {
            // cloud login
            startActivity(new Intent(context, ControllerLoginActivity.class));
            return;
        }
        rfView.setEnabled(true);
        // Refreshes when the fragment is visible, and also while it is hidden if isFirstLogin is
        // 1; the title click sets that flag back to 0.
        if (PreferenceHelper.getInstance(context).getInt("isFirstLogin", 0) == 1 || !isHiddenNow) {
            refreshData();
        }
        // Every resume re-expands all three panels and points their arrows up, undoing any
        // collapse made before.
        layoutTerminalViewDetail.setVisibility(View.VISIBLE);
        layoutSiteStatisticsDetail.setVisibility(View.VISIBLE);
        layoutAppStatisticsDetail.setVisibility(View.VISIBLE);
        View imgArrowTerminal = layoutTerminalView.findViewById(R.id.icArrowSite);
        imgArrowTerminal.setBackgroundResource(R.mipmap.ic_up);
        View imgArrowStatistics = layoutSiteStatistics.findViewById(R.id.icArrowSite);
        imgArrowStatistics.setBackgroundResource(R.mipmap.ic_up);
        View imgArrowApp = layoutAPPStatistics.findViewById(R.id.icArrowSite);
        imgArrowApp.setBackgroundResource(R.mipmap.ic_up);
        slDeviceStatus.smoothScrollTo(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Here only the presenter's pending requests are cancelled; the other callbacks check the
        // activity or rootView when their replies arrive.
        if (sitesPresenter != null) {
            sitesPresenter.cancelRequests();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiddenNow = hidden;
    }

    /**
     * 点击事件
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        // Routes taps by view id; ids not listed here are ignored.
        int viewId = view.getId();
        if (viewId == R.id.site_warn_information) {
            // The site type preference is reset to 0 on every warning tap, even when no warning
            // screen opens.
            PreferenceHelper.getInstance(context).putInt("site_type", 0);
            // hasWarn is cleared before the screen opens, so a second tap needs a new
            // onWarningUpdated first.
            if (hasWarn) {
                hasWarn = false;
                Intent intent = new Intent(context, WarnEntranceActivity.class);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_cloud_login) {
            // cloud login
            Intent intent = new Intent(context, ControllerLoginActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.tv_campusinsight_title) {
            // Clears isFirstLogin so that a later onResume while hidden no longer forces a
            // refresh.
            PreferenceHelper.getInstance(context).putInt("isFirstLogin", 0);
            PreferenceHelper.getInstance(context).putInt("site_type", 0);
            Intent intent = new Intent(context, SiteListActivity.class);
            getActivity().startActivityForResult(intent, 102);

        } else if (viewId == R.id.more_button) {
            // Without the insight login only a confirmation dialog appears, and the insight screen
            // is not opened.
            if (!SingleApplication.isCiLoggedIn()) {
                new ConfirmDialog(context, ResourceUtil.getString(R.string.ci_login, context),
                    ResourceUtil.getString(R.string.wlan_aptools_confirm, context)).show();
                return;
            }
            Intent moreIntent = new Intent(context, CampusightActivity.class);
            startActivity(moreIntent);

        } else if (viewId == R.id.add_site) {
            // Adding a site needs a controller login; otherwise the login screen opens instead.
            if (SingleApplication.isLogined()) {
                Intent addIntent = new Intent(context, CreateSiteActivity.class);
                addIntent.putExtra("view_type", 1);
                startActivity(addIntent);
            } else {
                startActivity(new Intent(context, ControllerLoginActivity.class));
            }
        } else if (viewId == R.id.iv_back) {
            goBack();
        }
    }

    @Override
    public void goBack() {
        // Runs the base back handling and then finishes the host activity.
        super.goBack();
        finishActivity();
    }

    /**
     * Sends every data request. Each reply is handled asynchronously in its own callback, so the
     * order here is only the order of sending. The presenter's resetData runs before its two
     * loads, and the controller host is read once from the campusip preference, with a default
     * when unset, then shared by the top-N and app requests.
     */
    protected void refreshData() {
        // 总体上网速率
        if (SingleApplication.isCiLoggedIn()) {
            campusinsightView.setVisibility(View.VISIBLE);
            getOverallRateInfoByApi();
        } else {
            campusinsightView.setVisibility(View.GONE);
        }

        // 网络速率
        getNetRateInfo();

        // 无线用户
        getTerminalInfo();

        // 设备状态
        if (sitesPresenter == null) {
            // Guards the presenter calls below in case it is still null when this runs.
            sitesPresenter = new SitePresenter(this);
        }
        sitesPresenter.resetData();
        sitesPresenter.loadDeviceStatus();
        sitesPresenter.loadWarningCount();
        getStationsInfo();
        getTrafficInfo();
        String ip = PreferenceHelper.getInstance(context).getString("campusip", "global.controller.example");
        initTopN(ip);
        // 应用类型
        getAppType(ip, "apptype", pieChartAPPType);
        // 应用
        getAppType(ip, "app", pieChartAPP);
    }

    /**
     * Draws two lines, index 0 then index 1, on the given chart. If either list is null or empty,
     * the chart is cleared and shows the no-data text. Type 1 marks the rate chart and only
     * reveals its legend. Any other type marks the user chart, reveals its legend and writes each
     * line's maximum into txt24GMax and txt5GMax.
     */
    private void setLineChartData(List<Entry> timestampList, List<Entry> timestampList1, LineChart chart,
            int type) {
        if (chart == null) {
            return;
        }

        if (CollectionUtils.isEmpty(timestampList) || CollectionUtils.isEmpty(timestampList1)) {
            chart.setData(null);
            chart.setNoDataText(getString(R.string.mp_no_data));
            chart.invalidate();
            return;
        }

        // create a dataset and give it a type
        if (chart.getData() != null && chart.getData().getDataSetCount() > 1) {
            line24GSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            line24GSet.setValues(timestampList);
            line5GSet = (LineDataSet) chart.getData().getDataSetByIndex(1);
            line5GSet.setValues(timestampList1);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            line24GSet = createLineDataSet(Color.parseColor("#6395f9"));
            line5GSet = createLineDataSet(Color.parseColor("#FF3DCBA5"));

            line24GSet.setValues(timestampList);
            line5GSet.setValues(timestampList1);

            List<ILineDataSet> sets = new ArrayList<>();
            sets.add(line24GSet);
            sets.add(line5GSet);

            LineData data = new LineData(sets);
            chart.setData(data);
        }

        if (type == 1) {
            legendNetRate.setVisibility(View.VISIBLE);
        } else {
            legend.setVisibility(View.VISIBLE);

            LineData lineData = chart.getLineData();
            // The max labels are written only when both sets are present.
            if (lineData != null && lineData.getDataSetCount() > 1) {
                ILineDataSet yVals1 = lineData.getDataSetByIndex(0);
                txt24GMax.setText(DensityUtils.toInt(yVals1.getYMax()) + "");
                ILineDataSet yVals2 = lineData.getDataSetByIndex(1);
                txt5GMax.setText(DensityUtils.toInt(yVals2.getYMax()) + "");
            }
        }

        //自定义格式化x轴坐标，显示为整数
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (long) value + "";
            }
        });

        // refresh
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Creates an empty, unlabeled set styled as a smooth, filled line with no point circles or
     * value labels; the entries are supplied afterwards through setValues.
     */
    private LineDataSet createLineDataSet(int color) {
        LineDataSet list24G = new LineDataSet(null, "");
        list24G.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        list24G.setColor(color);
        list24G.setLineWidth(2.0f);
        list24G.setFillColor(Color.WHITE);
        list24G.setDrawFilled(true);
        list24G.setDrawCircleHole(false);
        list24G.setDrawCircles(false);
        list24G.setDrawValues(false);
        list24G.setHighLightColor(getResources().getColor(R.color.lightgray));
        list24G.setHighlightEnabled(true);

        return list24G;
    }

    /**
     * Recomputes the time window first, then sends it as URL-encoded JSON in the param query of a
     * GET to the host and port held by HttpUtils. The content looks like
     * {"startTime":S,"endTime":E,"id":"/","level":0}, with both times inserted unquoted as
     * numbers.
     */
    private void getOverallRateInfoByApi() {
        initRateTime();

        String content = String.format(Locale.ROOT, "{\"startTime\":%s,\"endTime\":%s,\"id\":\"%s\",\"level\":%s}",
                mStartTime, mEndTime, "/", "0");
        String url;

        try {
            // UTF-8 URL encoding escapes the braces, quotes, colons and slash, so the whole JSON
            // fits into one query value.
            url = String.format(Locale.ROOT, "https://%s%s?param=%s",
                HttpUtils.host + ":" + HttpUtils.port,
                "/rest/campuswlanqualitywebsite/v1/expmonitor/overview/rate", URLEncoder.encode(
                    content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.getInstance().error("error", "error");
            url = null;
        }

        HttpUtils.get(url, new OverallRateCallback());
    }

    /**
     * 查询站点相关信息
     */
    private void getStationsInfo() {
        // 填充站点bar
        List<BarEntry> listSiteCount = new ArrayList<>(16);
        // Four zero bars are drawn first, so the chart shows its categories while the request is
        // pending and keeps them if the reply never fills it.
        listSiteCount.add(new BarEntry(0, 0f));
        listSiteCount.add(new BarEntry(1, 0f));
        listSiteCount.add(new BarEntry(2, 0f));
        listSiteCount.add(new BarEntry(3, 0f));
        fillStationBarchart(chartStation, listSiteCount);
        // The controller host comes from the campusip preference, with a default when it is unset.
        String controllerip = PreferenceHelper.getInstance(context).getString("campusip", "global.controller.example");
        String controllerurl = "https://" + controllerip + "/controller/campus/v2/deviceGroups/list";
        // Sends null paging and an empty keyword; the callback counts every group returned in
        // data.
        String param = "{\"pageIndex\":null,\"pageSize\":null,\"sort\":\"\",\"queryNum\":null,\"keyWord\":\"\"}";
        HttpRequestManager.getInstance(context).post(controllerurl, param, new StationStatusCallback(), null);
    }

    /**
     * Tallies groups by status, ignoring case: Normal, Alarm, Offline and Unregistered each raise
     * their own count, and any other value is skipped. For example, the statuses normal, ALARM,
     * Normal and Unknown give bars 2, 1, 0 and 0. An empty message, a missing data array or
     * malformed JSON leaves the placeholder zero bars.
     */
    private class StationStatusCallback extends ResponseCallback {
        @Override
        public void onResponse(int errCode, String returnMsg, Object returnObj) {
            super.onResponse(errCode, returnMsg, returnObj);
            if (!TextUtils.isEmpty(returnMsg)) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(returnMsg);
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        int normal = 0;
                        int alarm = 0;
                        int offline = 0;
                        int unregister = 0;
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject stationObject = dataArray.getJSONObject(i);
                            String status = stationObject.optString("status");
                            if (status.equalsIgnoreCase("Normal")) {
                                normal++;
                            } else if (status.equalsIgnoreCase("Unregistered")) {
                                unregister++;
                            } else if (status.equalsIgnoreCase("Alarm")) {
                                alarm++;
                            } else if (status.equalsIgnoreCase("Offline")) {
                                offline++;
                            }
                        }
                        // Bar x positions follow fillStationBarchart's label order: normal, alarm,
                        // offline, unregistered.
                        List<BarEntry> listGroup = new ArrayList<>(16);
                        listGroup.add(new BarEntry(0, normal));
                        listGroup.add(new BarEntry(1, alarm));
                        listGroup.add(new BarEntry(2, offline));
                        listGroup.add(new BarEntry(3, unregister));
                        View view = rootView.findViewById(R.id.bgBarchartStation);
                        View leftView = view.findViewById(R.id.bgBarchart1);
                        // The four bar areas pass 0, 1, 3 and 4 to the site list filter, skipping
                        // 2; renderDeviceBars uses the same values for the device bars.
                        leftView.setOnClickListener(v -> fiterDeviceStatus(0));
                        View upperView = view.findViewById(R.id.bgBarchart2);
                        upperView.setOnClickListener(v -> fiterDeviceStatus(1));
                        View middleView = view.findViewById(R.id.bgBarchart3);
                        middleView.setOnClickListener(v -> fiterDeviceStatus(3));
                        View rightView = view.findViewById(R.id.bgBarchart4);
                        rightView.setOnClickListener(v -> fiterDeviceStatus(4));
                        fillStationBarchart(chartStation, listGroup);
                    }
                } catch (JSONException e) {
                    AppLogger.getInstance().error("error", "initStationStatus");
                }
            }
        }
    }

    // 流量信息
    private void getTrafficInfo() {
        // Clears the three figures first, so totals from the previous period are not shown while
        // the new request is running.
        TextView txtData = rootView.findViewById(R.id.txtTraficTotal);
        TextView txtDataDown = rootView.findViewById(R.id.txtTraficDown);
        TextView txtDataUp = rootView.findViewById(R.id.txtTraficUp);
        txtData.setText("");
        txtDataDown.setText("");
        txtDataUp.setText("");

        final String siteSelected = "allSites";

        String reuqestUrlTraffic = "https://"
                + PreferenceHelper.getInstance(context).getString("campusip", "global.controller.example")
                + "/controller/campus/v2/performance/statistic/traffic";
        // Begin and end are in milliseconds, and TimeUtils derives the begin from now and the
        // selected period.
        long time = new Date().getTime();

        String params = "{\"id\":\"" + siteSelected + "\",\"startTime\":"
                + TimeUtils.getBeginTime(time, true, timeDimension) + ",\"endTime\":" + time + ",\"deviceType\":0,"
                + "\"timeGranularity\":\"" + timeDimension + "\",\"top\":5}";

        HttpRequestManager.getInstance(context).post(reuqestUrlTraffic, params, new ResponseCallback() {

            // The tip dialog shows only when it exists, the activity is alive, Wi-Fi is connected
            // and this fragment's simple class name equals MonitoringFragment.
            @Override
            public void onError(int errCode, String returnMsg, Exception e) {
                super.onError(errCode, returnMsg, e);
                if (presenceTipDialog != null && getActivity() != null && !getActivity().isFinishing()
                        && WifiUtil.isWifiConnected(context)
                        && getClass().getSimpleName().equals("MonitoringFragment")) {
                    presenceTipDialog.show();
                }
            }

            @Override
            public void onResponse(int errCode, String returnMsg, Object returnObj) {
                super.onResponse(errCode, returnMsg, returnObj);
                if (!TextUtils.isEmpty(returnMsg)) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(returnMsg);
                        JSONObject jsonObj = jsonObject.optJSONObject("data");
                        // Fields missing from data come back from optString as empty strings, so
                        // their text stays cleared.
                        if (jsonObj != null) {
                            txtData.setText(jsonObj.optString("totalTraffic"));
                            txtDataUp.setText(jsonObj.optString("uplinkTraffic"));
                            txtDataDown.setText(jsonObj.optString("downlinkTraffic"));
                        }
                    } catch (JSONException e) {
                        AppLogger.getInstance().error("error", "error");
                    }
                }
            }
        }, null);
    }

    /**
     * Binds every view from rootView and wires the listeners; it must run after onCreateView and
     * after context is set. The three period tabs follow one pattern: reset all three to the
     * unselected look, mark the tapped one, store its period and refresh.
     */
    private void initViews() {
        back = rootView.findViewById(R.id.iv_back);
        back.setOnClickListener(this);

        topSiteTermNumChart = rootView.findViewById(R.id.topSiteTerminalNumbers);
        topSiteTrafficChart = rootView.findViewById(R.id.topSiteTraffic);
        topTerminalTrafficChart = rootView.findViewById(R.id.topTerminalTraffic);
        topSiteTermNumChart.setDataTopTipsFormat(getString(R.string.device_maintenance_device_groups));
        topSiteTrafficChart.setDataTopTipsFormat(getString(R.string.device_maintenance_device_groups));
        topTerminalTrafficChart.setDataTopTipsFormat(getString(R.string.device_detail_terminals));
        campusinsightView = (LinearLayout) rootView.findViewById(R.id.campusinsight_view);
        chartStation = rootView.findViewById(R.id.chartStation);
        txtDay = rootView.findViewById(R.id.txtDay);
        txtWeek = rootView.findViewById(R.id.txtWeek);
        txtMonth = rootView.findViewById(R.id.txtMonth);
        txtDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three tabs are reset before the tapped one is marked, so exactly one looks
                // selected.
                txtDay.setTextColor(Color.parseColor("#212121"));
                txtWeek.setTextColor(Color.parseColor("#212121"));
                txtMonth.setTextColor(Color.parseColor("#212121"));
                txtDay.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
                txtWeek.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
                txtMonth.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));

                TextView ddd = (TextView) v;
                ddd.setTextColor(getResources().getColor(R.color.white));
                ddd.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_blue));

                timeDimension = "day";
                refreshData();
            }
        });

        txtWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtDay.setTextColor(Color.parseColor("#212121"));
                txtWeek.setTextColor(Color.parseColor("#212121"));
                txtMonth.setTextColor(Color.parseColor("#212121"));
                txtDay.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
                txtWeek.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
                txtMonth.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));

                TextView ddd = (TextView) v;
                ddd.setTextColor(getResources().getColor(R.color.white));
                ddd.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));

                timeDimension = "week";
                refreshData();
            }
        });

        txtMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtDay.setTextColor(Color.parseColor("#212121"));
                txtWeek.setTextColor(Color.parseColor("#212121"));
                txtMonth.setTextColor(Color.parseColor("#212121"));
                txtDay.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
                txtWeek.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));
                txtMonth.setBackground(
                    getResources().getDrawable(R.drawable.bg_round_rectangle_whitebg));

                TextView ddd = (TextView) v;
                ddd.setTextColor(getResources().getColor(R.color.white));
                ddd.setBackground(getResources().getDrawable(R.drawable.bg_round_rectangle_blue));

                timeDimension = "month";
                refreshData();
            }
        });

        chartStationBarchart = rootView.findViewById(R.id.site_site_status);
        rootView.findViewById(R.id.add_site).setOnClickListener(this);
        warnCountTxt = (TextView) rootView.findViewById(R.id.imgNum);
        rootView.findViewById(R.id.site_warn_information).setOnClickListener(this);
        rfView = (SuperEasyRefreshLayout) rootView.findViewById(R.id.rf_view);
        // Built here with context, which is why context must be assigned before initViews runs.
        presenceTipDialog = new ConfirmDialog(context,
            ResourceUtil.getString(R.string.initTraffic_network_error_tips, context),
            ResourceUtil.getString(R.string.ok, context));
        // A touch outside the dialog does not dismiss it.
        presenceTipDialog.setCanceledOnTouchOutside(false);
        tv_campusinsight_title = rootView.findViewById(R.id.tv_campusinsight_title);
        tv_campusinsight_title.setText(
            getString(com.huawei.acceptance.moduleinsight.R.string.metric_monitor_global));
        tv_campusinsight_title.setOnClickListener(this);
        // The chart layouts are attached here, before the tab headers and pie charts are bound.
        initLineCharts();
        moreBtn = rootView.findViewById(R.id.more_button);
        moreBtn.setOnClickListener(this);
        slDeviceStatus = rootView.findViewById(R.id.sl_device_status);
        initTabs();
        pieChartAPPType = rootView.findViewById(R.id.pieChartAPPType);
        pieChartAPP = rootView.findViewById(R.id.pieChartAPP);
        pieChartAPPType.setTitle(getString(R.string.app_type_traffic));
        pieChartAPP.setTitle(getString(R.string.app_trafic));
    }

    /**
     * Stops the pull-to-refresh spinner and any load-more state, but only while logged in.
     */
    @Override
    public void updateListView() {
        if (SingleApplication.isLogined()) {
            if (rfView.isRefreshing()) {
                rfView.setRefreshing(false);
            }
            if (rfView.isLoadingMore()) {
                rfView.finishLoadMore();
            }
        }
    }

    /**
     * Reads the four counts from the first ApBean in the result's data, so data must hold at least
     * one entry. It draws them in the shared order normal, prompt, offline, unregistered. Tapping
     * a bar opens the device list with the same 0, 1, 3 and 4 values used for the group bars.
     */
    private void renderDeviceBars(BaseResult<ApBean> result) {
        int offData = result.getData().get(0).getOfflineDeviceNum();
        int promptData = result.getData().get(0).getPromptDeviceNum();
        int normalData = result.getData().get(0).getNormalDeviceNum();
        int unregisterData = result.getData().get(0).getUnRegisterDeviceNum();

        List<BarEntry> list = new ArrayList<>(16);
        list.add(new BarEntry(0, normalData));
        list.add(new BarEntry(1, promptData));
        list.add(new BarEntry(2, offData));
        list.add(new BarEntry(3, unregisterData));
        fillStationBarchart(chartStationBarchart, list);
        View view = rootView.findViewById(R.id.bgBarchartDevice);
        View leftView = view.findViewById(R.id.bgBarchart1);
        leftView.setOnClickListener(v -> showDeviceFilterForAll(0));
        View upperView = view.findViewById(R.id.bgBarchart2);
        upperView.setOnClickListener(v -> showDeviceFilterForAll(1));
        View middleView = view.findViewById(R.id.bgBarchart3);
        middleView.setOnClickListener(v -> showDeviceFilterForAll(3));
        View rightView = view.findViewById(R.id.bgBarchart4);
        rightView.setOnClickListener(v -> showDeviceFilterForAll(4));
    }

    /**
     * Unlike fiterDeviceStatus, this opens SiteHome with a plain startActivity and adds the global
     * device list title as groupName.
     */
    private void showDeviceFilterForAll(int status) {
        Intent intent = new Intent(getActivity(), SiteHome.class);
        intent.putExtra("filter", true);
        intent.putExtra("devicestatus", status);
        intent.putExtra("groupName", getString(R.string.monitor_global_devicelist_title));
        startActivity(intent);
    }

    /**
     * 获取网络速率数据
     */
    private void getNetRateInfo() {
        // Hides the legend until the reply draws data. The times are in milliseconds, and
        // isFirstFlag is sent as false.
        legendNetRate.setVisibility(View.INVISIBLE);

        final String siteSelected = "allSites";
        String reuqestUrlTrend = "https://"
                + PreferenceHelper.getInstance(context).getString("campusip", "global.controller.example")
                + "/controller/campus/v2/performance/common/NetworkRate/trend";
        long now = new Date().getTime();

        String params = "{\"siteId\":\"" + siteSelected + "\",\"beginTime\":"
            + TimeUtils.getBeginTime(now, true, timeDimension)
            + ","
            + "\"endTime\":" + now + ",\"deviceType\":0,\"isFirstFlag\":false,"
            + "\"timeGranularity\":\"" + timeDimension + "\",\"top\":5}";
        HttpRequestManager.getInstance(context).post(reuqestUrlTrend, params, new NetRateCallback(), null);
    }

    /**
     * Expects status_code 200 and a kpiChartBeanList. Only the first chart is read, and its first
     * two lines become the series: index 0 fills the up figures and index 1 the down figures. An
     * empty body, another status, fewer than two lines or bad JSON all reach setLineChartData with
     * null lists, which clears the chart.
     */
    private class NetRateCallback extends ResponseCallback {

        @Override
        public void onResponse(int errCode, String returnMsg, Object returnObj) {
            super.onResponse(errCode, returnMsg, returnObj);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (TextUtils.isEmpty(returnMsg)) {
                setLineChartData(null, null, chartNetRate, 1);
                return;
            }
            List<Entry> timestampListTerminal = null;
            List<Entry> timestampListNetRate = null;
            try {
                JSONObject jsonObject = new JSONObject(returnMsg);

                JSONArray kpiChartBeanList = jsonObject.optJSONArray("kpiChartBeanList");

                if (jsonObject.optInt("status_code") == 200 && kpiChartBeanList != null) {
                    // An empty kpiChartBeanList makes get(0) throw JSONException, which the catch
                    // below turns into the no-data path.
                    JSONObject kpiChartBean = (JSONObject) kpiChartBeanList.get(0);

                    JSONArray kpiLineBeanList =
                        kpiChartBean.optJSONArray("kpiLineBeanList");
                    if (kpiLineBeanList != null && kpiLineBeanList.length() >= 2) {
                        // 速率
                        timestampListTerminal = parseKpiLine(kpiLineBeanList, 0);
                        timestampListNetRate = parseKpiLine(kpiLineBeanList, 1);
                    }
                }
            } catch (JSONException e) {
                AppLogger.getInstance().error("error", "error");
            }
            setLineChartData(timestampListTerminal, timestampListNetRate, chartNetRate,
                1);
        }
    }

    private List<Entry> parseKpiLine(JSONArray kpiLineBeans, int index) throws JSONException {
        TextView txtRateUpMax = netRateView.findViewById(R.id.txtRateUpMax);
        TextView txtRateDownMax = netRateView.findViewById(R.id.txtRateDownMax);
        TextView txtRateUpAverage = netRateView.findViewById(R.id.txtRateUpAverage);
        TextView txtRateDownAverage = netRateView.findViewById(R.id.txtRateDownAverage);

        JSONObject kpiLineBean = (JSONObject) kpiLineBeans.get(index);
        JSONArray kapPointList = kpiLineBean.optJSONArray("kpiPointList");
        double max = kpiLineBean.optDouble("maxValue");
        // The two-decimal pattern keeps at least one integer digit, so 0.5 becomes 0.50.
        DecimalFormat fnum = new DecimalFormat("0.00");
        String maxValue = fnum.format(max);

        List<Entry> timestampList = new ArrayList<>();
        if (kapPointList == null || kapPointList.length() == 0) {
            return null;
        }
        int length = kapPointList.length();
        float sum = 0;
        for (int i = 0; i < length; i++) {
            JSONObject lightPointMap = kapPointList.getJSONObject(i);
            long xValue = lightPointMap.optLong("xAxisValue");
            float yValue = DensityUtils.toFloat(lightPointMap.optDouble("yAxisValue"));
            timestampList.add(new Entry(xValue, yValue));
            sum += yValue;
        }
        String average = fnum.format(sum / length);

        // 填充值
        if (index == 0) {
            txtRateUpAverage.setText(average);
            txtRateUpMax.setText(maxValue);
        } else {
            txtRateDownAverage.setText(average);
            txtRateDownMax.setText(maxValue);
        }
        return timestampList;
    }

    /**
     * 填充无线用户
     */
    private void getTerminalInfo() {
        // Hides the legend until data arrives. This request works in seconds, unlike the
        // millisecond trend and traffic requests, and passes false instead of true to
        // TimeUtils.getBeginTime.
        legend.setVisibility(View.INVISIBLE);
        final String siteSelected = "allSites";
        String reuqestUrlTrend = "https://"
                + PreferenceHelper.getInstance(context).getString("campusip", "global.controller.example")
                + "/controller/campus/v2/performance/wireless/terminalNumbersTrend?mode=group";
        // 以秒为单位
        long now = new Date().getTime() / 1000L;

        String params = "{\"id\":\"" + siteSelected + "\",\"startTime\":"
            + TimeUtils.getBeginTime(now, false, timeDimension) + ","
            + "\"endTime\":" + now + ",\"deviceType\":0,"
            + "\"timeGranularity\":\"" + timeDimension + "\"}";

        HttpRequestManager.getInstance(context).post(reuqestUrlTrend, params, new TerminalCallback(), null);
    }

    /**
     * Reads data as a list of timestamped samples, each with a 5G and a 2.4G user count rounded
     * through DensityUtils.toInt, and shows integer averages. For example, counts 3 and 4 average
     * to 3, because 7 / 2 truncates. A null body clears the chart. An empty or malformed body is
     * caught as JSONException and leaves both lists empty, which setLineChartData also treats as
     * no data.
     */
    private class TerminalCallback extends ResponseCallback {

        @Override
        public void onResponse(int errCode, String returnMsg, Object returnObj) {
            super.onResponse(errCode, returnMsg, returnObj);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (returnMsg == null) {
                setLineChartData(null, null, chartTerminal, 0);
                return;
            }

            // 2.4G
            List<Entry> timestampList = new ArrayList<>();
            // 5G
            List<Entry> timestampList1 = new ArrayList<>();

            int avg5G = 0;
            int avg24G = 0;
            TextView txt5GAverage = wifiUserView.findViewById(R.id.txt5GAverage);
            TextView txt24GAverage = wifiUserView.findViewById(R.id.txt24GAverage);
            try {
                JSONObject jsonObject = new JSONObject(returnMsg);
                JSONArray jsonTerminalArr = jsonObject.optJSONArray("data");
                if (jsonTerminalArr != null && jsonTerminalArr.length() > 0) {
                    int length = jsonTerminalArr.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj = jsonTerminalArr.getJSONObject(i);
                        long timestamp = jsonObj.optLong("timestamp");
                        int data5G = DensityUtils.toInt(jsonObj.optDouble("user5G"));
                        int data24G = DensityUtils.toInt(jsonObj.optDouble("user24G"));
                        timestampList1.add(new Entry(timestamp, data5G));
                        timestampList.add(new Entry(timestamp, data24G));
                        avg24G += data24G;
                        avg5G += data5G;
                    }
                    // The enclosing check already ensures at least one sample, so this division
                    // never divides by zero.
                    if (length > 0) {
                        txt5GAverage.setText((avg5G / length) + "");
                        txt24GAverage.setText((avg24G / length) + "");
                    }
                }
            } catch (JSONException e) {
                AppLogger.getInstance().error("error", "error");
            }

            // The 2.4G list goes first, matching the set order and max labels in setLineChartData.
            setLineChartData(timestampList, timestampList1, chartTerminal, 0);
        }
    }

    /**
     * Looks up the radar view and applies ChartStyler's radar styling before any data is rendered.
     */
    private void initRadarChart() {
        chart = rootView.findViewById(R.id.radarchart_monitor);
        ChartStyler.styleRadarChart(chart);
    }

    /**
     * Requests the three top-5 lists and gives the two site charts a shared bar-click handler; the
     * terminal traffic chart gets none.
     */
    private void initTopN(String ip) {
        String urlTerminalNumbers = getString(R.string.topn_online_users);
        getTopambers(ip, "siteTerminalNumbers", topSiteTermNumChart, urlTerminalNumbers);

        String urlTraffic = getString(R.string.top_sites_traffic);
        getTopambers(ip, "siteTraffic", topSiteTrafficChart, urlTraffic);

        TopBarChart.OnBarClickListener onItemClick = new TopBarChart.OnBarClickListener() {
            // Looks up the device groups matching the tapped bar's name as keyword, stores the
            // first group's id, name and type in preferences, and switches the host into
            // single-site mode. If UTF-8 encoding fails, the raw name is used as the keyword.
            @Override
            public void onBarClick(TrafficListAdapter.TrafficItem group) {
                // 关键字做 URL 编码
                String keyword = String.valueOf(group.getName());
                try {
                    keyword = URLEncoder.encode(keyword, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.getInstance().error("error", "error");
                }
                String reuqestGroup1 = "https://" + ip + "/controller/cloud/v2/mobile/devicemanager/deviceGroups?"
                        + "tenantId=" + SingleApplication.getInstance().getTenantId()
                        + "&pageIndex=1&pageSize=1000&sort=&keyword=" + keyword;
                HttpRequestManager.getInstance(context).get(reuqestGroup1, new ResponseCallback<String>() {
                    @Override
                    public void onJsonResponse(int errCode, String returnMsg, JSONObject returnObj, String errorCode)
                            throws JSONException {
                        super.onJsonResponse(errCode, returnMsg, returnObj, errorCode);
                        JSONArray dataArray = returnObj.optJSONArray("data");
                        // A missing data array or a torn-down view ends here. Otherwise the first
                        // entry is taken, so an empty array throws JSONException out of this
                        // method from getJSONObject(0).
                        if (rootView == null || dataArray == null) {
                            return;
                        }
                        JSONObject jsonObj = dataArray.getJSONObject(0);
                        PreferenceHelper.getInstance(context).putString("deviceGroupId",
                                jsonObj.optString("deviceGroupId"));
                        PreferenceHelper.getInstance(context).putString("groupName", jsonObj.optString("name"));
                        PreferenceHelper.getInstance(context).putString("AP", jsonObj.optString("groupType"));
                        // The cast requires this fragment to be hosted by a SiteDetailActivity.
                        SiteDetailActivity activity = (SiteDetailActivity) getActivity();
                        activity.setSingleSite(true);
                        activity.showFragments();
                    }
                }, null);
            }
        };
        topSiteTermNumChart.setOnClick(onItemClick);
        topSiteTrafficChart.setOnClick(onItemClick);

        String urlTerminalTraffic = getString(R.string.top_terminal_traffic);
        getTopambers(ip, "terminalTraffic", topTerminalTrafficChart, urlTerminalTraffic);
    }

    /**
     * Fetches the top five apps or app types for the selected period and gives the pie one entry
     * per item. The value is the percent, the label is the name, and the description joins
     * traffic, unit and percent, so traffic 12.5, unit MB and percent 30 give 12.5MB(30.0%). A
     * missing data array or an error shows the pie's no-data state.
     */
    private void getAppType(String ip, String appDimension, TopPieChart chart) {
        String controllerurl = "https://" + ip + "/controller/campus/v1/performanceservice/application/apptraffic"
                + "/topapp?appDimension=" + appDimension + "&timeDimension=" + timeDimension + "&top=5";
        HttpRequestManager.getInstance(context).get(controllerurl, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int errCode, String returnMsg, JSONObject returnObj, String errorCode)
                    throws JSONException {
                super.onJsonResponse(errCode, returnMsg, returnObj, errorCode);

                if (rootView == null) {
                    return;
                }
                List<PieEntry> yValues = new ArrayList<>();
                JSONArray jsonArray = returnObj.optJSONArray("data");
                if (jsonArray == null) {
                    chart.showNoData();
                    return;
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String name = jsonObj.optString("name");
                    String traffic = jsonObj.optString("traffic");
                    String unit = jsonObj.optString("unit");
                    float percent = DensityUtils.parseFloat(jsonObj.optString("percent"));
                    yValues.add(new PieEntry(percent, name, traffic + unit + "(" + percent + "%)"));
                }

                chart.setData(yValues);
            }

            @Override
            public void onError(int errCode, String returnMsg, Exception exception) {
                if (rootView == null) {
                    return;
                }
                chart.showNoData();
            }
        }, null);
    }

    /**
     * Sets the title, shows the loading state, then posts a top-5 query in tenant mode with an
     * empty id. Terminal-count items show their value as an integer string, and the other types
     * are formatted by ChartStyler.formatTraffic. Missing data sets an empty list, while an error
     * sets null.
     */
    private void getTopambers(String ip, String typeName, TopBarChart chart, String title) {
        chart.setTitle(title);
        chart.showLoading();
        String param = "{\"timeDimension\":\"" + timeDimension
                + "\",\"top\":5,\"typeName\":\"" + typeName + "\",\"mode\":\"tenant\",\"id\":\"\"}";
        String controllerurl = "https://" + ip + "/controller/campus/v2/performance/statistics/topn";
        HttpRequestManager.getInstance(context).post(controllerurl, param, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int errCode, String returnMsg, JSONObject returnObj, String errorCode)
                    throws JSONException {
                super.onJsonResponse(errCode, returnMsg, returnObj, errorCode);
                if (rootView == null) {
                    return;
                }
                List<TrafficListAdapter.TrafficItem> list = new ArrayList<>();
                JSONArray jsonArray = returnObj.optJSONArray("data");
                if (jsonArray == null) {
                    chart.setData(list);
                    return;
                }
                // Each item's color is taken by its position in the reply from getColorList.
                List<Integer> colors = getColorList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    String name = jsonObj.optString("name");
                    double value = DensityUtils.parseDouble(jsonObj.optString("value"));
                    // The bar length uses the value as a float, while the displayed text depends
                    // on typeName.
                    TrafficListAdapter.TrafficItem entity = new TrafficListAdapter.TrafficItem(name,
                            "siteTerminalNumbers".equals(typeName) ? DensityUtils.toInt(value) + ""
                                    : ChartStyler.formatTraffic(value),
                            colors.get(i), DensityUtils.toFloat(value), 0);
                    list.add(entity);
                }
                chart.setData(list);
            }

            @Override
            public void onError(int errCode, String returnMsg, Exception exception) {
                if (rootView == null) {
                    return;
                }
                chart.setData(null);
            }
        }, null);
    }

    /**
     * Five fixed colors in bar order; a new list is built on each call.
     */
    private List<Integer> getColorList() {
        List<Integer> colors = new ArrayList<>(16);
        colors.add(Color.parseColor("#FF3DCBA5"));
        colors.add(Color.parseColor("#6395f9"));
        colors.add(Color.parseColor("#7E82E6"));
        colors.add(Color.parseColor("#fd8733"));
        colors.add(Color.parseColor("#a9a9a9"));
        return colors;
    }

    /**
     * Uses four fixed labels and colors in the order normal, alarm, offline, unregistered, which
     * is the x order every caller uses. The last argument is true only when the localized normal
     * label reads Normal, ignoring case.
     */
    private void fillStationBarchart(BarChart chart, List<BarEntry> list) {
        String[] labels = new String[]{ResourceUtil.getString(R.string.general_device_normal, context),
                ResourceUtil.getString(R.string.general_device_alarm, context),
                ResourceUtil.getString(R.string.general_device_offline, context),
                ResourceUtil.getString(R.string.general_device_unregister, context)};

        Integer[] colors = new Integer[]{Color.parseColor("#FF3DCBA5"), Color.parseColor("#fd8733"),
                Color.parseColor("#a9a9a9"), Color.parseColor("#7d81e5")};

        BarChartUtil.setData(chart, list, colors, labels, labels[0].equalsIgnoreCase("Normal"));
    }

    // 切换详情的显示状态，返回是否展开
    private boolean toggleDetail(View titleView, View detailView) {
        // Any visibility other than VISIBLE, including INVISIBLE, counts as collapsed and gets
        // expanded. Collapsing uses GONE, which also removes the panel's space.
        boolean expand = detailView.getVisibility() != View.VISIBLE;
        ((ImageView) titleView.findViewById(R.id.icArrowSite))
                .setBackgroundResource(expand ? com.huawei.acceptance.moduleoperation.R.mipmap.ic_up
                : com.huawei.acceptance.moduleoperation.R.mipmap.ic_down);
        detailView.setVisibility(expand ? View.VISIBLE : View.GONE);
        return expand;
    }

    /**
     * Posts the scroll so it runs after the visibility change has been laid out. After expanding,
     * the view scrolls to the panel's bottom edge; after collapsing, it scrolls to the panel's
     * top.
     */
    private void bindDetailToggle(View titleView, View detailView) {
        titleView.setOnClickListener(v -> {
            boolean expanded = toggleDetail(titleView, detailView);
            slDeviceStatus.post(() -> {
                int bottom = detailView.getBottom();
                int top = detailView.getTop();
                if (expanded) {
                    slDeviceStatus.smoothScrollTo(0, bottom);
                } else {
                    slDeviceStatus.smoothScrollTo(0, top);
                }
            });
        });
    }

    /**
     * Called by the presenter. A null result skips the bars, but the refresh indicators are still
     * stopped.
     */
    @Override
    public void onApDetail(BaseResult<ApBean> result) {
        if (result != null) {
            renderDeviceBars(result);
        }
        updateListView();
    }

    /**
     * Posts the updates with runOnUiThread, so the views change on the main thread whichever
     * thread calls this. It stores the count, the warning type and the current time under both
     * loginTime keys. A count of zero or more enables the warning button, while a negative count
     * disables it.
     */
    @Override
    public void onWarningUpdated(int datas, String warnType) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            warnCountTxt.setText(String.format(Locale.ENGLISH,
                    getString(R.string.wlan_monitor_suggestionap_detail), datas));
            mPrefsHelper.putInt("WarnTotalNub", datas);
            Date date = new Date();
            mPrefsHelper.putLong("loginTime", date.getTime());
            mPrefsHelper.putLong("loginTime1", date.getTime());
            mPrefsHelper.putString("WarnType", warnType);
            if (datas < 0) {
                hasWarn = false;
            } else {
                hasWarn = true;
            }
        });
    }

    /**
     * Concrete subclass that fixes the type argument, so Gson can resolve the data field as
     * OverallRateRankBean when parsing.
     */
    private static class OverallRateResultBean extends BaseResultBean<OverallRateRankBean> {
    }
}

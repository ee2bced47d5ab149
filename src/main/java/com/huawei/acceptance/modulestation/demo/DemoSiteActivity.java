/*
 * Shows a demo dashboard for the site that ChartStyler reports as current, using fixed numbers
 * rather than live data. onCreate binds the layout and reads the stored language, then initView
 * wires the title bar and chart containers and calls loadChartData. loadChartData picks per-group
 * arrays for four charts, draws each one, and then loads the day's top-device and top-SSID lists.
 * The day and week tabs reload only those two lists, through refreshDataByGroup. A tool popup
 * built in initPopup drops down under the title bar and dims the window while it is open, and
 * onDismiss removes the dim.
 */
package com.huawei.acceptance.modulestation.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.MenuAdapter;
import unnamed.MenuListener;
import unnamed.ToolMenuFactory;
import com.huawei.acceptance.libcommon.adapter.TrafficListAdapter;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.acceptance.libcommon.toolbox.widget.MyGridView;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.common.chart.BarChartUtil;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.bean.TopTrafficDevice;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDBean;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.common.chart.LineChartUtil;
import com.huawei.acceptance.modulestation.common.chart.PieChartUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class DemoSiteActivity extends BaseActivity implements PopupWindow.OnDismissListener, MenuListener {
    private BarChart marketChart;

    private PopupWindow popupMenu;

    private int appLanguage;

    private PreferenceHelper appPrefs;

    private TextView sceneCameras;

    private MyGridView gridMenu;

    /**
     * Backing list for the tool grid; loadTools clears and refills it, and grid click positions
     * index into it.
     */
    private List<MenuEntity> toolList = new ArrayList<>(10);

    private SiteBean currentSite;

    private View menuView;

    private MenuAdapter toolAdapter;

    /**
     * Both dimensions are -1, which ViewGroup.LayoutParams treats as MATCH_PARENT, so every
     * inflated chart fills its container; this one instance is shared by all three chart
     * containers.
     */
    private android.view.ViewGroup.LayoutParams layoutParams;

    private RelativeLayout camContainer;

    private TextView sceneDivider;

    /**
     * Set to this activity in onCreate; setWindowAlpha casts it back to Activity to reach the
     * window.
     */
    private Context context;

    private LinearLayout vcContainer;

    /**
     * True while togglePopup has dimmed the window; togglePopup flips it on each call and
     * onDismiss resets it to false together with the alpha.
     */
    private boolean isMenuShowing = false;

    private LinearLayout valueContainer;

    private LinearLayout commandContainer;

    private RelativeLayout camView;

    private RelativeLayout initLight;

    private ImageView toolButton;

    @Override
    public void onMenuSelected(MenuEntity tool) {
    }

    @Override
    public void onMenuChanged(MenuEntity tool) {
    }

    /**
     * Load and display top traffic devices.
     */
    private void loadTopDevices(List<TopTrafficDevice> devices) {
        // Showing the list hides the tv_data_top_device header text, which is the view showNoData
        // writes its message into.
        ListView trafficList = (ListView) findViewById(R.id.lv_data_top_device);
        trafficList.setVisibility(View.VISIBLE);
        sceneCameras.setVisibility(View.GONE);
        TextView deviceTips = (TextView) findViewById(R.id.data_top_device_tips);
        deviceTips.setVisibility(View.VISIBLE);

        // Each row takes the default color at its own index, so the i-th device gets the i-th
        // color.
        List<Integer> colorList = ChartStyler.defaultColors();
        List<TrafficListAdapter.TrafficItem> trafficItems = new ArrayList<>();

        for (int i = 0; i < devices.size(); i++) {
            String name = devices.get(i).getDeviceName();
            // Each device's traffic feeds two values: the text formatted by ChartStyler and a
            // float in MB, found by dividing the byte count by 1,048,576 (1024 × 1024); for
            // example, 3,145,728 bytes gives 3.0.
            String trafficValue = ChartStyler.formatTraffic(
                    com.huawei.acceptance.libcommon.tools.number.DensityUtils.toLong(devices.get(i).getTraffic()));
            // bytes to MB
            float trafficMb = com.huawei.acceptance.libcommon.tools.number.DensityUtils.toFloat(
                    com.huawei.acceptance.libcommon.tools.number.DensityUtils.divide(
                            devices.get(i).getTraffic(), 1.048576E06, 1));

            // The last argument is 1 for device rows, while loadTopSsids passes 0 for its rows.
            trafficItems.add(new TrafficListAdapter.TrafficItem(name, trafficValue, colorList.get(i), trafficMb, 1));
        }

        // A new adapter is built on every refresh, so switching between day and week replaces the
        // rows instead of appending to them.
        TrafficListAdapter adapter = new TrafficListAdapter(context);
        trafficList.setAdapter(adapter);
        adapter.setItems(trafficItems);
    }

    private void initView() {
        // Opens the demo site creator with type 3, the same extra DemoSiteListActivity sends from
        // its add button.
        findViewById(R.id.add_site).setOnClickListener(v -> {
            Intent intent = new Intent(context, DemoCreateSiteActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        });

        View sceneContainer = findViewById(R.id.iv_back);
        sceneContainer.setVisibility(View.VISIBLE);
        sceneContainer.setOnClickListener(v -> finish());

        TextView sceneIp = (TextView) findViewById(R.id.tv_title);
        sceneIp.setOnClickListener(this);
        // The title shows the current site's name, and tapping it opens the demo site list through
        // onClick.
        sceneIp.setText(currentSite.getName());

        camContainer = (RelativeLayout) findViewById(R.id.new_title);
        toolButton = (ImageView) findViewById(R.id.site_tool);

        toolButton.setVisibility(View.INVISIBLE);
        toolButton.setOnClickListener(this);

        marketChart = (BarChart) findViewById(R.id.device_site_status);

        layoutParams = new android.view.ViewGroup.LayoutParams(-1, -1);
        vcContainer = (LinearLayout) findViewById(R.id.chart_wifiuser);
        commandContainer = (LinearLayout) findViewById(R.id.chart_netrate);
        valueContainer = (LinearLayout) findViewById(R.id.chart_user);

        sceneCameras = (TextView) findViewById(R.id.tv_data_top_device);
        sceneDivider = (TextView) findViewById(R.id.tv_data_top_ssid);

        camView = (RelativeLayout) findViewById(R.id.state_data_day);
        camView.setOnClickListener(this);

        initLight = (RelativeLayout) findViewById(R.id.state_data_week);
        initLight.setOnClickListener(this);

        // Day is the initial selection, which matches the refreshDataByGroup(1) call at the end of
        // loadChartData.
        camView.setSelected(true);
        initLight.setSelected(false);

        TextView sceneMore = (TextView) findViewById(R.id.device_more);
        sceneMore.setOnClickListener(this);

        // Must run last, because the chart methods add views to vcContainer, commandContainer and
        // valueContainer and use layoutParams and marketChart, all assigned above.
        loadChartData();
    }

    /**
     * Load and display top SSIDs.
     */
    private void loadTopSsids(List<SSIDBean> ssids) {
        // Hides the SSID header text (tv_data_top_ssid), the view showNoData writes into.
        sceneDivider.setVisibility(View.GONE);

        ListView trafficList = (ListView) findViewById(R.id.lv_data_top_ssid);
        trafficList.setVisibility(View.VISIBLE);
        TextView ssidTips = (TextView) findViewById(R.id.data_top_ssid_tips);
        ssidTips.setVisibility(View.VISIBLE);

        List<Integer> colorList = ChartStyler.defaultColors();
        List<TrafficListAdapter.TrafficItem> trafficItems = new ArrayList<>();

        // Walks every SSID in order; as with devices, the i-th SSID takes the i-th default color.
        for (int i = 0; i <= ssids.size() - 1; i++) {
            long trafficBytes = ssids.get(i).getTotalTraffic();
            String name = ssids.get(i).getSsidName();
            // bytes to MB
            float trafficMb = com.huawei.acceptance.libcommon.tools.number.DensityUtils.toFloat(
                    com.huawei.acceptance.libcommon.tools.number.DensityUtils.divide(
                            trafficBytes, 1.048576E06, 1));

            // The byte count is read once as a long and reused for both the formatted text and the
            // MB value.
            trafficItems.add(new TrafficListAdapter.TrafficItem(name,
                    ChartStyler.formatTraffic(trafficBytes), colorList.get(i), trafficMb, 0));
        }

        TrafficListAdapter adapter = new TrafficListAdapter(context);
        trafficList.setAdapter(adapter);
        adapter.setItems(trafficItems);
    }

    /**
     * Loads the top device and SSID lists of the demo site for the time period (1 = day, 2 = week).
     */
    private void refreshSiteData(int timePeriod) {
        // Devices depend on the language read in onCreate, while SSIDs are looked up by the stored
        // "local_ssid_name" preference.
        loadTopDevices(ChartStyler.getTopDevices(appLanguage, timePeriod));
        loadTopSsids(ChartStyler.getTopSsids(appPrefs.getString("local_ssid_name", ""), timePeriod));
    }

    private void refreshOperationData(int timePeriod) {
        // Device rows come from the stored "local_device" preference instead of the language; the
        // SSID list is loaded exactly as in refreshSiteData.
        loadTopDevices(ChartStyler.getOperationDevices(appPrefs.getString("local_device", ""), timePeriod));
        loadTopSsids(ChartStyler.getTopSsids(appPrefs.getString("local_ssid_name", ""), timePeriod));
    }

    private void refreshDataByGroup(int timePeriod) {
        // The site's device group id selects the data set, and only "DemoSite" and "operation"
        // have data.
        String deviceType = currentSite.getDeviceGroupId();
        if ("DemoSite".equals(deviceType)) {
            refreshSiteData(timePeriod);
        } else if ("operation".equals(deviceType)) {
            refreshOperationData(timePeriod);
        } else {
            // Any other group only writes the no-data text into both header views; the lists are
            // left as they are.
            showNoData();
        }
    }

    private void loadChartData() {
        // Uses the same group switch as refreshDataByGroup; each branch fixes the array sizes the
        // draw methods expect: four health counts, three line levels, six traffic bars and two
        // band counts.
        String siteType = currentSite.getDeviceGroupId();
        float[] deviceData;
        float[] lineData;
        int[] barData;
        int[] pieData;

        if ("DemoSite".equals(siteType)) {
            // Order follows the health labels in drawBarChart (normal, alarm, offline,
            // unregistered), so this site shows 3 normal, 0 alarm, 1 offline and 1 unregistered
            // device.
            deviceData = new float[]{3.0F, 0.0F, 1.0F, 1.0F};
            // Each value covers ten of the thirty line points; {6, 0, 6} draws 6 for points 1 to
            // 10, 0 for 11 to 20 and 6 for 21 to 30.
            lineData = new float[]{6.0F, 0.0F, 6.0F};
            barData = new int[]{6, 0, 0, 0, 0, 0};
            pieData = new int[]{3, 3};
        } else if ("operation".equals(siteType)) {
            deviceData = new float[]{1.0F, 0.0F, 0.0F, 0.0F};
            lineData = new float[]{1.0F, 0.0F, 1.0F};
            barData = new int[]{1, 0, 0, 0, 0, 0};
            pieData = new int[]{1, 0};
        } else {
            deviceData = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
            // A null array makes drawLineChart show its empty state instead of points.
            lineData = null;
            barData = new int[]{0, 0, 0, 0, 0, 0};
            pieData = new int[]{0, 0};
        }

        // Each draw call runs once per activity; drawLineChart, drawTrafficBarChart and
        // drawPieChart add a new view to their container every time they are called.
        drawBarChart(deviceData);
        drawLineChart(lineData);
        drawTrafficBarChart(barData);
        drawPieChart(pieData);
        // Starts on the day period, matching the tab selected in initView.
        refreshDataByGroup(1);
    }

    /**
     * Initialize popup window with tools.
     */
    private void initPopup() {
        // Inflated without a parent because the view becomes the PopupWindow's content.
        menuView = LayoutInflater.from(context).inflate(R.layout.sitehome_popup, null);
        gridMenu = (MyGridView) menuView.findViewById(R.id.cl_open_config);

        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT); the last argument makes the popup
        // focusable.
        popupMenu = new PopupWindow(menuView, -1, -2, true);
        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        // With a background drawable and outside touches enabled, a touch outside closes the
        // popup, which then calls onDismiss to restore the window alpha.
        popupMenu.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.empty));
        popupMenu.setOnDismissListener(this);

        // Must fill toolList before the adapter below is created from it.
        loadTools();

        gridMenu.setNumColumns(4);
        gridMenu.setGravity(Gravity.CENTER);
        toolAdapter = new MenuAdapter(context, toolList, this);
        gridMenu.setAdapter(toolAdapter);
        gridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked position indexes toolList, and that entry's id is passed to
                // ToolMenuFactory.notifyTool.
                ToolMenuFactory.notifyTool(context, toolList.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The two period tabs exclude each other: each branch selects one and clears the other
        // before reloading the lists.
        if (viewId == R.id.state_data_day) {
            camView.setSelected(true);
            initLight.setSelected(false);
            refreshDataByGroup(1);
        } else if (viewId == R.id.state_data_week) {
            camView.setSelected(false);
            initLight.setSelected(true);
            refreshDataByGroup(2);
        } else if (viewId == R.id.tv_title) {
            startActivity(new Intent(context, DemoSiteListActivity.class));
        } else if (viewId == R.id.device_more) {
            startActivity(new Intent(context, SiteHome.class));
        } else if (viewId == R.id.char_more) {
            Intent intent = new Intent(context, SiteHome.class);
            intent.putExtra("jump_page", 3);
            startActivity(intent);
        } else if (viewId == R.id.site_tool) {
            togglePopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sitehome_demo);
        this.context = this;
        // Without a current site the activity keeps the bare layout: no views are wired and no
        // charts or popup are built.
        currentSite = ChartStyler.getCurrentSite();
        if (currentSite == null) {
            return;
        }
        appPrefs = PreferenceHelper.getInstance(context);
        appPrefs.getInt("site_type", 0);
        // Defaults to -1 when no language is stored; the value is passed to
        // ChartStyler.getTopDevices.
        appLanguage = appPrefs.getInt("language", -1);
        initView();
        initPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showNoData() {
        // Puts the no-data string into both header text views.
        sceneDivider.setText(ResourceUtil.getString(R.string.mp_no_data, context));
        sceneCameras.setText(ResourceUtil.getString(R.string.mp_no_data, context));
    }

    private void loadTools() {
        // Clearing first keeps repeated calls from duplicating entries.
        toolList.clear();
        List<MenuEntity> tools = ToolMenuFactory.loadMenus("Tool_STATION", context);
        toolList.addAll(tools);
    }

    private void togglePopup() {
        // showAsDropDown anchors the popup under the title bar on every call, while the alpha and
        // isMenuShowing alternate between 0.5 with true and 1 with false.
        popupMenu.showAsDropDown(camContainer);
        if (!isMenuShowing) {
            setWindowAlpha(0.5f);
            isMenuShowing = true;
        } else {
            setWindowAlpha(1);
            isMenuShowing = false;
        }
    }

    private void drawLineChart(float[] deviceCounts) {
        // Inflated without a parent and attached to vcContainer right away, so the chart area
        // exists even when the data turns out to be empty.
        View chartView = getLayoutInflater().inflate(R.layout.terminal_fragment_linechart_view, null);
        LineChart lineChart = (LineChart) chartView.findViewById(R.id.lc_test_chart);
        TextView moreButton = (TextView) chartView.findViewById(R.id.char_more);

        moreButton.setVisibility(View.VISIBLE);
        // Clicks on this button arrive in onClick under R.id.char_more.
        moreButton.setOnClickListener(this);

        vcContainer.addView(chartView, layoutParams);

        // Needs at least three values, one for each third of the thirty points; null, empty or
        // shorter arrays show the empty chart and return.
        if (ArrayUtils.isEmpty(deviceCounts) || deviceCounts.length < 3) {
            LineChartUtil.showEmpty(lineChart, context);
            return;
        }

        List<Float> deviceData = new ArrayList<>(150);
        // Expands three levels into thirty points, ten each: indexes 0 to 9 use deviceCounts[0],
        // 10 to 19 use deviceCounts[1], and 20 to 29 use deviceCounts[2].
        for (int i = 0; i < 30; i++) {
            if (i < 10) {
                deviceData.add(deviceCounts[0]);
            } else if (i < 20) {
                deviceData.add(deviceCounts[1]);
            } else {
                deviceData.add(deviceCounts[2]);
            }
        }

        List<Entry> entries = new ArrayList<>(150);
        List<Long> timeLabels = ChartStyler.getTimeLabels();

        for (int j = 0; j < deviceData.size(); j++) {
            float value = deviceData.get(j);
            // X positions start at 1, so the thirty points sit at x = 1 to 30.
            entries.add(new Entry(j + 1, value));
        }

        LineChartUtil.setData(lineChart, entries, timeLabels, context);

        // A rendering failure is logged and does not stop the fill drawable below from being
        // applied.
        try {
            LineChartUtil.render(lineChart, context);
        } catch (Exception e) {
            AppLogger.getInstance().log("error", "error");
        }

        LineChartUtil.setFillDrawable(ResourceUtil.getDrawable(R.drawable.linechart_fade_blue), lineChart);
    }

    /**
     * Fills the bar chart taken from the layout rather than inflating a new view, so this method
     * adds nothing to any container.
     */
    private void drawBarChart(float[] deviceCounts) {
        // Device health status labels
        String[] healthLabels = {
                ResourceUtil.getString(R.string.general_device_normal, context),
                ResourceUtil.getString(R.string.general_device_alarm, context),
                ResourceUtil.getString(R.string.general_device_offline, context),
                ResourceUtil.getString(R.string.general_device_unregister, context)
        };

        List<BarEntry> entries = new ArrayList<>(16);
        Integer[] barColors = new Integer[]{
                Color.parseColor("#FF3DCBA5"), // Normal - Green
                Color.parseColor("#fd8733"),   // Alarm - Orange
                Color.parseColor("#a9a9a9"),   // Offline - Gray
                Color.parseColor("#7d81e5")    // Unregistered - Purple
        };

        // Bar i sits at x = i and takes the i-th color and label, so deviceCounts must follow the
        // normal, alarm, offline, unregistered order.
        for (int i = 0; i < deviceCounts.length; i++) {
            float count = deviceCounts[i];
            entries.add(new BarEntry(i, count));
        }

        BarChartUtil.setData(marketChart, entries, barColors, healthLabels, false);
    }

    private void drawPieChart(int[] wifiStats) {
        // Convert array to list for processing
        List<Integer> stats = new ArrayList<>(2);
        // The stats.get(1) calls below need at least two values: the first is the 5 GHz count and
        // the second is the 2.4 GHz count.
        for (int stat : wifiStats) {
            stats.add(stat);
        }

        List<PieEntry> pieEntries = new ArrayList<>(2);

        // 5GHz frequency band representation
        pieEntries.add(new PieEntry(Math.round(stats.get(0)), 1));
        // 2.4GHz frequency band representation
        pieEntries.add(new PieEntry(Math.round(stats.get(1)), 2));

        View chartView = getLayoutInflater().inflate(R.layout.terminal_fragment_piechart_view, null);
        LinearLayout labelLayout = (LinearLayout) chartView.findViewById(R.id.ll_piechart_custom_label);
        labelLayout.setVisibility(View.VISIBLE);

        TextView count5G = (TextView) chartView.findViewById(R.id.tv_5g_user_count);
        // The legend text is the label string followed directly by the count; for the DemoSite
        // data {3, 3} both counts read 3.
        count5G.setText(context.getString(R.string.chart_5g_user_number) + stats.get(0));

        TextView count24G = (TextView) chartView.findViewById(R.id.tv_24g_user_count);
        count24G.setText(context.getString(R.string.chart_24g_user_number) + stats.get(1));

        // Chart color configuration
        List<Integer> pieColors = new ArrayList<>(2);
        // Colors match the slices by index: blue for the 5 GHz entry added first, green for 2.4
        // GHz.
        pieColors.add(Integer.valueOf(Color.parseColor("#6395f9"))); // 5GHz - Blue
        pieColors.add(Integer.valueOf(Color.parseColor("#FF3DCBA5"))); // 2.4GHz - Green

        ImageView color5G = (ImageView) chartView.findViewById(R.id.iv_5g_user_count);
        color5G.setBackgroundColor(pieColors.get(0));

        ImageView color24G = (ImageView) chartView.findViewById(R.id.iv_24g_user_count);
        color24G.setBackgroundColor(pieColors.get(1));

        String description = context.getString(R.string.piechart_spannablestring);
        PieChart pieChart = (PieChart) chartView.findViewById(R.id.pc_test_chart);
        PieChartUtil.setData(pieChart, pieEntries, pieColors, description);

        // The chart view is added only after it is filled, whereas drawLineChart attaches its view
        // first.
        valueContainer.addView(chartView, layoutParams);
    }

    private void drawTrafficBarChart(int[] trafficStats) {
        List<Integer> stats = new ArrayList<>(6);
        for (int stat : trafficStats) {
            stats.add(stat);
        }

        List<BarEntry> entries = new ArrayList<>(6);
        // Bars sit at x = 1 to 6 for six values; the DemoSite data {6, 0, 0, 0, 0, 0} puts a
        // single bar of height 6 at x = 1.
        for (int i = 0; i < stats.size(); i++) {
            float value = stats.get(i);
            entries.add(new BarEntry(i + 1, value));
        }

        View chartView = getLayoutInflater().inflate(R.layout.terminal_fragment_barchart_view, null);
        BarChart trafficChart = (BarChart) chartView.findViewById(R.id.bc_test_chart);
        // Colors and labels come from ChartStyler, and the labels use the context to resolve their
        // strings.
        Integer[] barColors = ChartStyler.getBarColors();
        String[] barLabels = ChartStyler.getBarLabels(context);

        BarChartUtil.setData(trafficChart, entries, barColors, barLabels);
        commandContainer.addView(chartView, layoutParams);
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of this activity's whole window; the edited attributes take effect
        // only once they are passed back through setAttributes.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        // Runs for any dismissal, including outside touches, so the window returns to full alpha
        // and the next togglePopup dims it again.
        setWindowAlpha(1.0f);
        isMenuShowing = false;
    }
}

/*
 * Drives a campus WLAN quality dashboard: a radar chart of six indicator scores around an overall
 * score, a paged bar chart of region ranks, six metric panels whose rank text opens a ranking
 * popup, and report export. The query window (startTime/endTime as epoch-millisecond strings) and
 * the current region id and level live in fields, and every request formats them into a JSON
 * param. refreshData re-issues the overview, region table and panel requests whenever the time
 * choice or the region changes. The time comes from a radio group or a custom-date popup, and the
 * region comes from a selector activity through onActivityResult. onCreate must set context, the
 * time range, the dialog and the charts before initView starts the first load.
 */
package com.huawei.acceptance.moduleinsight.activity;

import unnamed.JsonUtils;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.MyScrollView;
import unnamed.ActivityCollector;
import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.ConfirmDialog;
import unnamed.NetworkUtil;
import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.bean.BaseResultBean;
import com.huawei.acceptance.moduleinsight.bean.MetricMonitorPopWindBean;
import com.huawei.acceptance.moduleinsight.bean.MonitorInfoBean;
import com.huawei.acceptance.moduleinsight.bean.OverallRateRankBean;
import com.huawei.acceptance.moduleinsight.bean.RankBean;
import com.huawei.acceptance.moduleinsight.bean.ResultBean;
import com.huawei.acceptance.moduleinsight.canvas.MyBarChart;
import com.huawei.acceptance.moduleinsight.canvas.RadarChart;
import com.huawei.acceptance.moduleinsight.util.ReportTextUtils;
import com.huawei.acceptance.moduleinsight.view.BarChartMarkerView;
import com.huawei.acceptance.moduleinsight.view.ExportOptionsPopup;
import com.huawei.acceptance.moduleinsight.view.MetricMonitorInfoView;
import com.huawei.acceptance.moduleinsight.view.RankMetricPopup;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数管分析
 */

public class CampusightActivity extends BaseActivity implements ExportOptionsPopup.ExportListener,
    OnChartValueSelectedListener {
    /**
     * Selected time mode: 0 today, 1 yesterday, 2 last seven days, 3 custom range from the date
     * popup. updateTimeRange only handles 0 to 2, and the cancel button uses this value to
     * re-check the matching radio button.
     */
    private int timeType = 0;

    /**
     * One spinner shared by every loader; each success or fail path hides it through
     * dismissLoading, so overlapping requests share the same dialog.
     */
    private LoadingDialog loadingDialog;

    /*
     * 总览分析->整体评分
     */

    private RadarChart radarChart;

    /**
     * Set by the cancel button just before it re-checks a preset radio button, so the one
     * onCheckedChanged call this causes is swallowed instead of reloading; the listener clears it
     * again.
     */
    private boolean ignoreCheckChange = false;

    private Button startDateButton;

    private Button endDateButton;

    private PopupWindow timePopupWindow;

    private Button confirmButton;

    /**
     * Last applied custom dates as yyyy-MM-dd text; the cancel button restores the popup's date
     * buttons to these values.
     */
    private String startDate;

    private String endDate;

    /**
     * Query window as epoch-millisecond strings, inserted raw into every request's JSON; written
     * by updateTimeRange and applyCustomDate.
     */
    private String startTime;

    private String endTime;

    /**
     * Date the picker dialog opens on; seeded with today in initTimePopup and overwritten by each
     * picked date, with the month kept 0-based as Calendar uses it.
     */
    private int pickerYear;

    private int pickerMonth;

    private int pickerDay;

    private ImageView exportButton; // 导出按钮

    private ImageView historyButton; // 报告历史按钮

    /*
     * 总览分析->区域总览
     */

    private MyBarChart barChart;

    private ImageView barLeftArrow;

    private ImageView barRightArrow;

    /**
     * Index into regionPages of the page on screen; the arrow handlers in onClick keep it between
     * 0 and size minus one.
     */
    private int rankPageIndex; // 当前页

    /**
     * Region ranks cut into slices of at most five, rebuilt by onRegionRankLoaded; each slice is a
     * subList view of the parsed list.
     */
    private List<List<RankBean.RegionMapBean>> regionPages = new ArrayList<>(); // 分页数据

    /**
     * Recreated on every export tap; dispatchTouchEvent checks it to block the page while it
     * shows.
     */
    private ExportOptionsPopup exportPopup;

    /**
     * Marker drawn over a tapped bar; onValueSelected fills its text.
     */
    private BarChartMarkerView barMarkerView;

    /**
     * One popup instance reused by all six metric rank loaders.
     */
    private RankMetricPopup rankPopup;

    private TextView titleView;

    private ImageView backButton;

    /**
     * Cursor advanced by nextLabelIndex each time the bar value formatter runs, cycling from 1 up
     * to the page size; applyAxisFormatters resets it to 1.
     */
    private int rankIndex = 1; // 柱图Label

    /**
     * Set to this activity in onCreate before any view setup reads strings or builds dialogs
     * through it.
     */
    Context context;

    private TextView cloudLoginText;

    private RadioGroup timeGroup; // 时间单选组

    private RadioButton dayButton; // 当天单选

    private RadioButton yesterdayButton; // 昨天单选

    private RadioButton sevenDayButton; // 7天单选

    /**
     * Per-metric gate read by setInfoClickListener: a rank load only starts while its flag is
     * true. Each loader clears its own flag before showRankPopup, which then sets all six back to
     * true.
     */
    private boolean accessSuccessRateFlag = true;

    private boolean accessConsumeFlag = true;

    private boolean roamFlag = true;

    private boolean coverageFlag = true;

    private boolean capacityFlag = true;

    private boolean throughputFlag = true;

    private MyScrollView metricScrollView;

    /**
     * Region being viewed: id "/" with level "0" is the global scope set in initView, replaced by
     * the selector result.
     */
    private String currentName;

    private String currentId;

    private String currentLevel;

    /**
     * Maps a radio choice to timeType and reloads for the three presets. Checking the range button
     * reloads nothing; it installs a click handler that opens the date popup, and a new window
     * only applies once the popup's confirm passes applyCustomDate.
     */
    private RadioGroup.OnCheckedChangeListener timeCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Consumes the single callback caused by the cancel button re-checking the previous
            // preset, so cancelling the popup does not reload data.
            if (ignoreCheckChange) {
                ignoreCheckChange = false;
                return;
            }

            if (checkedId == R.id.rb_sinsight_day) {
                timeType = 0;
            } else if (checkedId == R.id.rb_sinsight_yesterday) {
                timeType = 1;
            } else if (checkedId == R.id.rb_sinsight_sevenday) {
                timeType = 2;
            } else if (checkedId == R.id.rb_sinsight_range) {
                // Alpha 0.7 with FLAG_DIM_BEHIND darkens the activity while the popup shows below
                // the back button; applyCustomDate and the cancel button set alpha back to 1.
                findViewById(checkedId).setOnClickListener(view -> {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                    timePopupWindow.showAsDropDown(backButton, 0, 0);
                });
            }

            // 决定什么时候刷新数据
            if (checkedId == R.id.rb_sinsight_day || checkedId == R.id.rb_sinsight_yesterday
                    || checkedId == R.id.rb_sinsight_sevenday) {
                // startTime and endTime are recomputed before refreshData because every request
                // reads those fields.
                updateTimeRange(timeType);
                refreshData();
            }
        }
    };

    /**
     * Sent as the text "false" in the settingRefresh field of each rank query; nothing in this
     * class assigns it again.
     */
    private boolean settingRefresh = false;

    /**
     * Region type placed in every rank query; this class never assigns another value.
     */
    private String regionType = "site";

    /**
     * Rows for each metric's rank popup, cleared and refilled by the matching loader before
     * showRankPopup receives them.
     */
    private List<MetricMonitorPopWindBean> accessSuccessRateList = new ArrayList<>();

    private List<MetricMonitorPopWindBean> accessConsumeList = new ArrayList<>();

    private List<MetricMonitorPopWindBean> roamList = new ArrayList<>();

    private List<MetricMonitorPopWindBean> coverageList = new ArrayList<>();

    private List<MetricMonitorPopWindBean> capacityList = new ArrayList<>();

    private List<MetricMonitorPopWindBean> throughputList = new ArrayList<>();

    /**
     * Hides the spinner, then shows a tip-only ConfirmDialog (null listener) on the UI thread;
     * handleExportResponse calls it when the export answers resultCode 403.
     */
    private void showExportNoPermission() {
        dismissLoading();
        String message = getResources().getString(R.string.metric_monitor_no_permission_export);
        runOnUiThread(() -> {
            ConfirmDialog confirmDialog = new ConfirmDialog(CampusightActivity.this, null);
            confirmDialog.setTipText(message);
            confirmDialog.showDialog();
        });
    }

    /**
     * Builds the custom date popup once: the end button shows today, the start button the day
     * before, and the picker is seeded with today; then it wires the popup buttons and creates the
     * shared rank popup.
     */
    private void initTimePopup() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View popupWindowView = layoutInflater.inflate(R.layout.popup_window_time, null,
            false);

        timePopupWindow =
            new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // Created focusable and then switched to non-focusable and not outside-touchable, so the
        // popup closes only through its own confirm or cancel; dispatchTouchEvent blocks the page
        // behind it.
        timePopupWindow.setFocusable(false);
        timePopupWindow.setOutsideTouchable(false);

        confirmButton = popupWindowView.findViewById(R.id.selectConfirmBtn);
        startDateButton = popupWindowView.findViewById(R.id.buttonFrom);
        endDateButton = popupWindowView.findViewById(R.id.buttonTo);

        try {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateTime = simpleDateFormat.format(date);
            // Parsing the formatted text back yields today's local midnight, so subtracting one
            // day lands on the previous day's midnight.
            Date curDate = simpleDateFormat.parse(dateTime);
            endDateButton.setText(dateTime);

            endDate = dateTime;
            // 24 × 60 × 60 × 1000 = 86,400,000 ms; taken from today's midnight it gives the
            // previous day, shown as the default start date.
            long oneDay = 24L * 60L * 60L * 1000L;
            long tomorrowTime = curDate.getTime() - oneDay;
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateTime = simpleDateFormat.format(new Date(tomorrowTime));
            startDateButton.setText(dateTime);
            startDate = dateTime;

            Calendar calendar = Calendar.getInstance();

            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DATE);
        } catch (ParseException e) {
            AppLogger.getInstance().log("error", "setPopWind error!");
        }

        // The button listeners need startDateButton, endDateButton and confirmButton, which are
        // assigned above.
        bindPopupButtons(popupWindowView);

        // 指标排名弹窗
        rankPopup = new RankMetricPopup(this);
    }

    /**
     * Runs on every refresh: each call reloads a panel's summary and replaces its rank click
     * listener, so all six panels follow the current window and region.
     */
    private void loadMetricInfoViews() {

        bindAccessSuccessRateView();
        bindAccessConsumeView();
        bindRoamingView();
        bindCoverageView();
        bindCapacityView();
        bindThroughputView();
    }

    /**
     * Each bind method pairs one panel view with its metric key; the key is sent as the summary's
     * "index" and picks the rank loader in setInfoClickListener.
     */
    private void bindCapacityView() {
        MetricMonitorInfoView infoView = findViewById(R.id.infoview_capacity);
        loadDimensionInfo("capacity", infoView);
        bindRankInfo("capacity", infoView);
    }

    private void bindCoverageView() {
        MetricMonitorInfoView infoView = findViewById(R.id.infoview_coverage);
        loadDimensionInfo("coverage", infoView);
        bindRankInfo("coverage", infoView);
    }

    private void bindAccessSuccessRateView() {
        MetricMonitorInfoView infoView = findViewById(R.id.infoview_access_success_rate);
        loadDimensionInfo("accessSuccessRate", infoView);
        bindRankInfo("accessSuccessRate", infoView);
    }

    private void bindThroughputView() {
        MetricMonitorInfoView infoView = findViewById(R.id.infoview_throughput);
        loadDimensionInfo("throughput", infoView);
        bindRankInfo("throughput", infoView);
    }

    private void bindRoamingView() {
        MetricMonitorInfoView infoView = findViewById(R.id.infoview_roaming);
        loadDimensionInfo("roaming", infoView);
        bindRankInfo("roaming", infoView);
    }

    private void bindAccessConsumeView() {
        MetricMonitorInfoView infoView = findViewById(R.id.infoview_access_time_consuming);
        loadDimensionInfo("accessConsume", infoView);
        bindRankInfo("accessConsume", infoView);
    }

    /**
     * Re-arms all six rank gates; called by refreshData and at the end of showRankPopup.
     */
    private void resetLoadFlags() {
        accessSuccessRateFlag = true;
        accessConsumeFlag = true;
        roamFlag = true;
        coverageFlag = true;
        capacityFlag = true;
        throughputFlag = true;
    }

    // 将查询出来的数据小数点保留两位
    private String formatRate(String string) {
        // The literal text "null" from the server passes through unchanged; other non-numeric text
        // makes parseDouble throw. The ".00" pattern always writes two decimals, so "98.5" becomes
        // "98.50".
        if ("null".equals(string)) {
            return "null";
        }
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        double data = Double.parseDouble(string);
        return decimalFormat.format(data);
    }

    /**
     * 区域总览
     *
     * @param json String
     */
    private void onRegionRankLoaded(String json) {
        // Parsing into RankResult types the data as RankBean; a missing body or data only hides
        // the spinner and leaves the old chart in place.
        BaseResultBean resultBean = JsonUtils.fromJson(json, RankResult.class);
        if (resultBean == null || resultBean.getData() == null) {
            dismissLoading();
            return;
        }

        List<RankBean.RegionMapBean> tmpSlices = new ArrayList<>();
        List<RankBean.RegionMapBean> datas = ((RankBean) resultBean.getData()).getRegionMap();
        // 重置分页数据
        regionPages.clear();
        /*柱状图分页显示五条*/
        int itemCount = 5;
        // Ceiling division: 12 regions give 12 / 5 + 1 = 3 pages, 10 give exactly 2. Zero regions
        // give no pages, so nothing is redrawn.
        int pageCount = datas.size() % itemCount != 0 ? datas.size() / itemCount + 1 : datas.size() / itemCount;
        for (int i = 0; i < pageCount; i++) {
            int start = i * itemCount;
            int end = start + itemCount;
            // The last page takes whatever remains, e.g. regions 10 and 11 of 12; when end equals
            // the size, the else branch yields the same full slice.
            if (end < datas.size()) {
                tmpSlices = datas.subList(start, end);
                regionPages.add(tmpSlices);
            } else {
                tmpSlices = datas.subList(start, datas.size());
                regionPages.add(tmpSlices);
            }
        }

        // 显示
        rankPageIndex = 0;
        if (!regionPages.isEmpty()) {
            showRankPage(regionPages.get(rankPageIndex));
        }
    }

    /**
     * 总览分析->整体评分
     */
    private void onOverallRateLoaded(String json) {
        // Gson parses straight into OverallRateRankResult; missing data shows "--" in the radar
        // centre and leaves the spokes as they were.
        BaseResultBean jsonTools = new Gson().fromJson(json, OverallRateRankResult.class);
        if (jsonTools == null || jsonTools.getData() == null) {
            AppLogger.getInstance().log("CI getRadarData", "error");
            radarChart.radarRenderer.centerText = "--";
            return;
        }

        // The centre text is the total rate cut to an int, so 87.9 shows "87"; the server's -1 is
        // replaced by "--" below.
        radarChart.radarRenderer.centerText = String.valueOf(
            (int) (((OverallRateRankBean) jsonTools.getData()).getTotalRate()));
        if (String.valueOf((int) (((OverallRateRankBean) jsonTools.getData()).getTotalRate())).equals("-1")) {
            radarChart.radarRenderer.centerText = "--";
        }
        // 显示雷达指
        showRadarValues(((OverallRateRankBean) jsonTools.getData()).getValues());
    }

    /**
     * Finds views, starts with today checked and global scope, then fires the first loads.
     * dayButton is checked before bindListeners attaches timeCheckListener, so this does not
     * trigger a second reload; barChart and loadingDialog must already exist, which onCreate
     * arranges.
     */
    private void initView() {
        backButton = findViewById(R.id.iv_back);
        exportButton = findViewById(R.id.iv_title_export);
        historyButton = findViewById(R.id.iv_title_history);
        titleView = findViewById(R.id.tv_campusinsight_title);
        metricScrollView = findViewById(R.id.sl_metric_monitor);

        titleView.setText(getString(R.string.metric_monitor_global));
        // 返回键
        backButton.setOnClickListener(view -> onBackPressed());
        cloudLoginText = findViewById(R.id.tv_cloud_login);

        timeGroup = findViewById(R.id.rg_sinsight_time);
        dayButton = findViewById(R.id.rb_sinsight_day);
        yesterdayButton = findViewById(R.id.rb_sinsight_yesterday);
        sevenDayButton = findViewById(R.id.rb_sinsight_sevenday);
        dayButton.setChecked(true);

        initTimePopup();


        currentId = "/"; // 默认全局
        currentName = context.getString(R.string.metric_monitor_global);
        currentLevel = "0";// 默认全局
        barChart.setNoDataTextColor(Color.parseColor("#cccccc"));
        barChart.setNoDataText("");
        loadingDialog.show();

        // 总览分析->整体评分
        loadOverview();

        // 总览分析->区域总览
        loadBasicTable();

        // 加载界面->六个模块
        loadMetricInfoViews();
    }

    /**
     * 总览分析->区域总览
     */
    private void loadBasicTable() {
        // Timestamps and level go in unquoted and the id quoted, so today at global scope gives
        // {"startTime":<midnight ms>,"endTime":<ms>,"id":"/","level":0}.
        String jsonParamsTemplate = "{\"startTime\":%s,\"endTime\":%s,\"id\":\"%s\",\"level\":%s}";
        String jsonParams =
            String.format(Locale.ROOT, jsonParamsTemplate, startTime, endTime, currentId, currentLevel);
        String urlTemplate = "https://%s%s?param=%s";
        String url = null;
        // UTF-8 is a charset every Java platform must support, so this catch only logs.
        try {
            url = String.format(Locale.ROOT,
                urlTemplate,
                HttpUtils.host,
                "/rest/campuswlanqualitywebsite/v1/expmonitor/rank/basictable",
                URLEncoder.encode(jsonParams, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.getInstance().log("error", "error");
        }
        HttpUtils.get(url, new HttpCallback() {

            @Override
            public void success(String json) {
                // 区域总览 -> 条形图
                onRegionRankLoaded(json);
            }

            // On failure the previous bar chart page stays, and hiding the spinner is left to
            // loadOverview's callbacks.
            @Override
            public void fail(String error) {

            }
        });
    }

    /**
     * Re-arms the rank gates, shows the current region name, then reloads the overview, region
     * table and six panels from the current fields; callers set startTime, endTime, currentId and
     * currentLevel first.
     */
    private void refreshData() {
        resetLoadFlags();
        titleView.setText(currentName);
        barChart.setNoDataText("");

        loadingDialog.show();

        // 总览分析->整体评分
        loadOverview();

        // 总览分析->区域总览
        loadBasicTable();

        // 加载界面->六个模块
        loadMetricInfoViews();
    }


    /**
     * 总览分析
     **/
    private void loadOverview() {
        String jsonParamsTemplate = "{\"startTime\":%s,\"endTime\":%s,\"id\":\"%s\",\"level\":%s}";
        String jsonParams =
            String.format(Locale.ROOT, jsonParamsTemplate, startTime, endTime, currentId, currentLevel);
        String urlTemplate = "https://%s%s?param=%s";
        String url = null;
        try {
            url = String.format(Locale.ROOT,
                urlTemplate,
                HttpUtils.host,
                "/rest/campuswlanqualitywebsite/v1/expmonitor/overview/rate",
                URLEncoder.encode(jsonParams, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.getInstance().log("error", "error");
        }
        HttpUtils.get(url, new HttpCallback() {

            // Among the three loads started by refreshData, only this callback pair hides the
            // spinner, on success and on failure alike.
            @Override
            public void success(String json) {
                onOverallRateLoaded(json);
                dismissLoading();
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    /**
     * 点击确定收进行的请求数据
     */
    private void applyCustomDate() {
        // Checks the popup's two dates and, if accepted, makes them the query window; both parse
        // in the default time zone to local midnight.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            String startDateString = startDateButton.getText().toString();
            Date startTimeDate = simpleDateFormat.parse(startDateString);
            long startTimeLong = startTimeDate.getTime();
            String endDateString = endDateButton.getText().toString();
            Date endTimeDate = simpleDateFormat.parse(endDateString);
            long endTimeLong = endTimeDate.getTime();

            Toast toast;

            // 根据时间选择计算开始结束时间输入不正确，Toast 提示
            if (endTimeDate.before(startTimeDate)) {
                toast = Toast.makeText(context,
                    getResources().getString(R.string.metric_monitor_time_range_incorrect),
                    Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // 最多7天
            if ((endTimeLong - startTimeLong) > (7 * 86400 * 1000)) {
                toast = Toast.makeText(context,
                    getResources().getString(R.string.metric_monitor_time_range_beyond_seven_day),
                    Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // Equal start and end days are rejected as well, so a custom range spans at least one
            // day.
            if (startTimeLong == endTimeLong) {
                toast = Toast.makeText(context,
                    getResources().getString(R.string.metric_monitor_time_range_incorrect),
                    Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // Only an accepted range is remembered, so a later cancel restores these texts.
            startDate = startDateString;
            endDate = endDateString;
            startTime = "" + startTimeLong;
            // The end moves to one hour before the end date's midnight, the start of the last hour
            // of the previous day, matching the hour-start end points in updateTimeRange; the end
            // date itself lies outside the window.
            endTime = "" + (endTimeLong - 60 * 60 * 1000);
            timePopupWindow.dismiss();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);

            // 刷新ui
            timeType = 3;
            refreshData();
        } catch (ParseException e) {
            AppLogger.getInstance().log("error", "error");
        }

    }

    /**
     * Hides the spinner only when it is showing, so every success and fail path can call this.
     */
    private void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Bar chart setup: no zoom or drag, but taps are kept for the marker; y is fixed to 0..100
     * with a dashed grid and no labels, and the marker shows the text built in onValueSelected.
     */
    private void initBarChart() {
        barChart = findViewById(R.id.barchart_overall_rate_rank);
        barLeftArrow = findViewById(R.id.iv_bar_left);
        barRightArrow = findViewById(R.id.iv_bar_right);

        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = barChart.getAxisLeft();
        YAxis axisRight = barChart.getAxisRight();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        axisLeft.setLabelCount(0);
        axisRight.setLabelCount(0);
        axisLeft.setDrawLabels(false);
        axisRight.setDrawLabels(false);
        axisLeft.setAxisMaximum(100f); // 修改y轴最大刻度
        axisLeft.setAxisMinimum(0f);

        axisLeft.enableGridDashedLine(10f, 10f, 0f); // 设置表格虚线样式
        axisLeft.setGridColor(Color.parseColor("#cccccc"));
        xAxis.setTextSize(11f);
        axisLeft.setDrawZeroLine(false);
        barMarkerView = new BarChartMarkerView(context, R.layout.barchart_markerview);
        barChart.setMarkerView(barMarkerView);

    }

    /**
     * The back key can cancel the spinner; touches outside it cannot.
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    /**
     * Registers this activity as click handler for title, export, history, login text and both
     * arrows, plus the time and bar-selection listeners; it must run after initView and
     * initCharts, which assign these views.
     */
    private void bindListeners() {

        exportButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        cloudLoginText.setOnClickListener(this);
        titleView.setOnClickListener(this);

        cloudLoginText.setClickable(true);
        timeGroup.setOnCheckedChangeListener(timeCheckListener);

        barLeftArrow.setOnClickListener(this);
        barRightArrow.setOnClickListener(this);

        barChart.setOnChartValueSelectedListener(this);
    }

    private void initCharts() {
        initRadarChart();
        initBarChart();
    }

    /**
     * Radar with fixed orientation; six x labels match the six spokes filled by showRadarValues,
     * and the y range is -66.7 to 100 with its axis hidden.
     */
    private void initRadarChart() {
        radarChart = findViewById(R.id.radarchart_indicator_overview);
        radarChart.setRotationEnabled(false);
        XAxis xAxis = radarChart.getXAxis();
        xAxis.setLabelCount(6, true);
        xAxis.setAxisMaximum(4f);
        xAxis.setAxisMinimum(2f);
        xAxis.setTextSize(9f);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(6, true);
        yAxis.setAxisMinimum(-66.7f);
        yAxis.setAxisMaximum(100f);
        yAxis.setEnabled(false);
        radarChart.setDrawWeb(true);
        radarChart.getDescription().setEnabled(false);
        radarChart.getLegend().setEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps every touch from the activity's own views
        // while the time or export popup is up, so the dimmed page cannot be tapped or scrolled.
        if (timePopupWindow != null && timePopupWindow.isShowing()) {
            return false;
        }

        if (exportPopup != null && exportPopup.isShowing()) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 楼栋选择器回显数据
        if (data != null && requestCode == 1 && resultCode == 1) { // 1,1 是从楼栋弹窗回显
            // Result of StationSelectorActivity, launched from onClick with request code 1. A
            // missing level becomes "0", an empty name keeps the current title, and an empty id
            // falls back to the global "/"; the page scrolls to the top and reloads.
            SafeIntent safeIntent = new SafeIntent(data);
            currentName = safeIntent.getStringExtra("currentName");
            currentId = safeIntent.getStringExtra("currentID");
            currentLevel = String.valueOf(safeIntent.getIntExtra("level", 0));
            if (!TextUtils.isEmpty(currentName)) {
                titleView.setText(currentName);
            }
            if (TextUtils.isEmpty(currentId)) {
                currentId = "/";
            }
            // 滑动置顶
            metricScrollView.scrollTo(0, 0);
            // 刷新数据
            refreshData();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the spinner, then finishes directly instead of calling super.onBackPressed.
        dismissLoading();
        finish();
    }

    @Override
    public void onClick(View v) {
        // One handler for every registered view; each id is tested in its own if statement.
        final int id = v.getId();

        if (id == R.id.iv_title_export) {
            // 导出弹窗
            exportPopup = new ExportOptionsPopup(this, this);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
            exportPopup.showAsDropDown(backButton, 0, 0);
        }

        if (id == R.id.iv_title_history) {
            startActivity(new Intent(context, MetricMonitorReportHistoryActivity.class));
        }

        if (id == R.id.tv_campusinsight_title) {
            Intent intent;
            // Request code 1 is the one onActivityResult tests, together with result code 1,
            // before reading the selector's extras.
            intent = new Intent(context, StationSelectorActivity.class);
            intent.putExtra("stationID", "/");
            startActivityForResult(intent, 1); // 楼栋选择器requestCode 1
        }

        // diagram last
        if (id == R.id.iv_bar_left) {
            // The arrows stop at the first and last page; paging redraws another stored slice and
            // sends no request.
            if (rankPageIndex == 0) {
                return;
            }
            rankPageIndex--;
            showRankPage(regionPages.get(rankPageIndex));
        }

        // diagram next
        if (id == R.id.iv_bar_right) {
            if (rankPageIndex >= regionPages.size() - 1) {
                return;
            }
            rankPageIndex++;
            showRankPage(regionPages.get(rankPageIndex));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: context is set before initView reads strings through it,
        // updateTimeRange(0) runs before any request builds its JSON, and the dialog and charts
        // exist before initView uses them; listeners are bound last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campusinsight);
        context = CampusightActivity.this;
        ActivityCollector.getInstance().addActivity(this);
        updateTimeRange(0);
        initLoadingDialog();
        initCharts();
        initView();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {
        // highlight x is the bar's 1-based position on the page, so x - 1 indexes the slice. The
        // rank shown is x + page × 5, so the third bar on page index 1 is rank 8; names longer
        // than 8 characters are cut to 8 plus "...", and a -1 value shows "--".
        RankBean.RegionMapBean slice = regionPages.get(rankPageIndex).get((int) highlight.getX() - 1);
        String name = ReportTextUtils.decodeHtml(slice.getRegionName());
        name = name.length() > 8 ? name.substring(0, 8) + "..." : name;
        String value = String.valueOf(slice.getValue());
        value = value.equals("-1") ? "--" : value;
        String content = String.format(Locale.ROOT,
            "%s\n%s%s%%\n%s%s",
            name,
            getResources().getString(R.string.metric_monitor_rate),
            value,
            getResources().getString(R.string.metric_monitor_rank),
            ((int) highlight.getX() + rankPageIndex * 5));

        // Mark the point for the x-axis to be a multiple of five, in order to display the tag information
        boolean isReverse = (((int) highlight.getX() + rankPageIndex * 5) % 5) == 0;
        barMarkerView.setContent(content, isReverse);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Returns the current label and then advances, wrapping after the page size. Pages hold at
     * most five bars, so the else branch means exactly five; three bars give 1, 2, 3 and then 1
     * again.
     */
    private int nextLabelIndex(List<String> xLabels) {
        int current = rankIndex;
        if (xLabels.size() < 5) {
            rankIndex++;
            if (rankIndex > xLabels.size()) {
                rankIndex = 1;
            }
        } else {
            rankIndex++;
            if (rankIndex > 5) {
                rankIndex = 1;
            }
        }

        return current;
    }

    private void applyAxisFormatters(List<String> xLabels) {
        // The label above each bar comes from call order, not from the value passed in: each call
        // takes nextLabelIndex and adds page × 5, so page index 2 shows 11, 12 and so on.
        // rankIndex restarts at 1 only here.
        rankIndex = 1; // reset
        barChart.getData().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((nextLabelIndex(xLabels) + rankPageIndex * 5));
            }
        });

        XAxis xAxis = barChart.getXAxis();
        // Granularity 1 keeps one x label per integer bar position, which formatAxisLabel turns
        // into a region name.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return CampusightActivity.this.formatAxisLabel((int) value, xLabels);
            }
        });
    }

    private void showRankPage(List<RankBean.RegionMapBean> dataBeans) {
        // Turns one page into bars at x = 1..n with region names as x labels, clearing any
        // previous highlight first so a stale marker does not stay on the new data.
        barChart.highlightValues(null);

        List<BarEntry> entries = new ArrayList<>();
        List<Float> xVals = new ArrayList<>();
        List<Double> yValues = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();

        for (int i = 0; i < dataBeans.size(); i++) {
            yValues.add(Double.valueOf(dataBeans.get(i).getValue()));
            // A -1 value is drawn as a zero-height bar, while onValueSelected still reports it as
            // "--".
            if (dataBeans.get(i).getValue() == -1.0) {
                yValues.set(i, 0.0);
            }
            // Names holding "&#x" entities are decoded before they become labels.
            if (NetworkUtil.safeText(dataBeans.get(i).getRegionName()).contains("&#x")) {
                xLabels.add(ReportTextUtils.decodeHtml(NetworkUtil.safeText(dataBeans.get(i).getRegionName())));
            } else {
                xLabels.add(NetworkUtil.safeText(dataBeans.get(i).getRegionName()));
            }
            xVals.add((float) i + 1);
        }

        for (int i = 0; i < xVals.size(); i++) {
            entries.add(new BarEntry(xVals.get(i), yValues.get(i).floatValue()));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "Rank");

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        barDataSet.setHighlightEnabled(true);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(12f);
        if (!yValues.isEmpty()) {
            // 4 / n exceeds 0.5 for every n up to 7, and pages hold at most five bars, so the cap
            // leaves each page at width 0.5; an empty page skips this.
            data.setBarWidth(4 / (float) yValues.size());
            if (4 / (float) yValues.size() > 0.5f) {
                data.setBarWidth(0.5f); // Maximum width of the strip chart
            }
        }

        barChart.setData(data);
        barChart.invalidate();
        applyAxisFormatters(xLabels);
    }

    /**
     * 根据时间选择获取查询时间段（分别计算到整点）,当天开始到现在最后一个完整整点。
     */
    private void updateTimeRange(int timeType) {
        // hourDate is now truncated to the hour and curDate is today's local midnight, both made
        // by formatting fixed fields and parsing them back. At 14:35 today runs from midnight to
        // 13:00, yesterday from the previous midnight to 23:00 that day, and seven days from six
        // days before today's midnight to 13:00. Any other timeType leaves both fields unchanged.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00:00"); // 整点
        String dateTime = simpleDateFormat.format(date);
        Date hourDate = null;
        Date curDate = null;
        try {
            hourDate = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            AppLogger.getInstance().log("error", "error");
        }
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00"); // 当天
        dateTime = simpleDateFormat.format(date);
        try {
            curDate = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            AppLogger.getInstance().log("error", "error");
        }

        // If either parse fails, the previous window is kept.
        if (hourDate == null || curDate == null) {
            return;
        }
        if (timeType == 0) { // 今天 现在时间到整点最后一个整点
            startTime = String.valueOf(curDate.getTime());
            endTime = String.valueOf(hourDate.getTime() - 60 * 60 * 1000);

            // 开始时间与结束时间一致，加1毫秒
            if (curDate.getTime() == hourDate.getTime()) {
                // Between 00:00 and 00:59 hourDate equals midnight, so hourDate minus one hour
                // would fall before the start; midnight plus 1 ms is used instead.
                endTime = String.valueOf(curDate.getTime() + 1);
            }
        } else if (timeType == 1) { // 昨天
            startTime = String.valueOf(curDate.getTime() - 24 * 60 * 60 * 1000);
            endTime = String.valueOf(curDate.getTime() - 60 * 60 * 1000);
        } else if (timeType == 2) { // 最近七天
            // 6 × 86,400,000 = 518,400,000 ms, within int range; together with today this covers
            // seven calendar days.
            startTime = String.valueOf(curDate.getTime() - 6 * 24 * 60 * 60 * 1000);
            endTime = String.valueOf(hourDate.getTime() - 60 * 60 * 1000);
        }
    }

    private void showDatePicker(int which) throws ParseException {
        // which 1 edits the start button and any other value edits the end button. The dialog
        // first opens on the last picked date, then syncDatePicker moves it to the date shown on
        // the targeted button.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // 设置参数留作对应下次弹窗时间显示的使用
                pickerYear = year;
                pickerMonth = monthOfYear;
                pickerDay = dayOfMonth;
                // The month arrives 0-based; after adding 1, single digits get a leading zero, so
                // month index 2 and day 5 give "-03-05", the yyyy-MM-dd form applyCustomDate
                // parses. Picking only changes the button text; the window changes on confirm.
                monthOfYear += 1;
                String m = "";
                String d = "";
                if (monthOfYear < 10) {
                    m = "0";
                }
                m += monthOfYear;
                if (dayOfMonth < 10) {
                    d = "0";
                }
                d += dayOfMonth;
                String date = year + "-" + m + "-" + d;
                if (which == 1) {
                    startDateButton.setText(date);
                } else {
                    endDateButton.setText(date);
                }
            }
        }, pickerYear, pickerMonth, pickerDay);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        syncDatePicker(datePickerDialog, datePicker, which);

        datePickerDialog.show();
    }

    private void bindPopupCancel(View popupView) {
        // Restores the last applied dates and clears the dim. Re-checking the preset for timeType
        // fires the time listener once, which ignoreCheckChange absorbs; in custom mode no button
        // is re-checked, so the flag is cleared here rather than left to swallow a later real
        // change.
        Button cancelButton = popupView.findViewById(R.id.selectCancelBtn);
        cancelButton.setOnClickListener(view -> {
            startDateButton.setText(startDate);
            endDateButton.setText(endDate);
            ignoreCheckChange = true;

            timePopupWindow.dismiss();

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);

            if (timeType == 0) {
                dayButton.setChecked(true);
            } else if (timeType == 1) {
                yesterdayButton.setChecked(true);
            } else if (timeType == 2) {
                sevenDayButton.setChecked(true);
            } else {
                ignoreCheckChange = false;
            }
        });
    }

    private void bindPopupButtons(View popupView) {
        // A ParseException from syncDatePicker, raised when the button text is not yyyy-MM-dd, is
        // only logged and no picker opens.
        startDateButton.setOnClickListener(view -> {
            try {
                showDatePicker(1);
            } catch (ParseException e) {
                AppLogger.getInstance().log("error", "setPopWindListner error!");
            }
        });

        endDateButton.setOnClickListener(view -> {
            try {
                showDatePicker(2);
            } catch (ParseException e) {
                AppLogger.getInstance().log("error", "setPopWindListner error!");
            }
        });
        confirmButton.setOnClickListener(view -> applyCustomDate());
        bindPopupCancel(popupView);
    }

    private void exportReport(String startTimeExport, String endTimeExport) {
        // 获取系统语言，生成对应语言的报告
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;

        String language = "zh".equals(locale.getLanguage()) ? "zh_CN" : "en_US";

        String params = String.format(Locale.ROOT,
            "{\"startTime\":%s" + ",\"endTime\":%s" + ",\"id\":\"%s\"" + ",\"level\":%s" + ",\"locale\":\"%s\""
                + ",\"offSet\":8}",
            startTimeExport,
            endTimeExport,
            currentId,
            currentLevel,
            language);
        String urlTemplate = "https://%s%s?param=%s";
        String url = null;
        try {
            url = String.format(Locale.ROOT,
                urlTemplate,
                HttpUtils.host + ":" + HttpUtils.port,
                "/rest/campuswlanqualitywebsite/v1/expmonitor/report/export",
                URLEncoder.encode(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.getInstance().log("error", "error");
        }
        loadingDialog.show();

        HttpUtils.get(url, new HttpCallback() {

            @Override
            public void success(String json) {
                try {
                    // A malformed body or a missing resultCode or data key throws JSONException,
                    // which is logged and hides the spinner.
                    handleExportResponse(json, startTimeExport, endTimeExport);
                } catch (JSONException e) {
                    AppLogger.getInstance().log("error", "getReportExport error");
                    dismissLoading();
                }

            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }


    /**
     * 吞吐量
     */
    private void loadThroughput(String index, View infoView) {
        // Every rank loader follows this shape: show the spinner, send JSON with every field
        // quoted, map rows to popup beans ranked from 1 with two-decimal values, then on the UI
        // thread clear the gate and show the popup.
        loadingDialog.show();
        final String jsonParamsTemplate = "{\"id\":\"%s\",\"regionType\":\"%s\",\"level\":\"%s\""
            + ",\"startTime\":\"%s\",\"endTime\":\"%s\",\"settingRefresh\":\"%s\",\"metricType\":\"%s\"}";
        final String jsonParams = String.format(Locale.ENGLISH,
            jsonParamsTemplate,
            currentId,
            regionType,
            currentLevel,
            startTime,
            endTime,
            settingRefresh,
            "throughput");
        HttpUtils.getInstance().queryMetricRank(jsonParams, new HttpCallback() {
            @Override
            public void success(String json) {
                ResultBean resultBean = JsonUtils.fromJson(json, ResultBean.class);
                if (resultBean == null || resultBean.getData() == null) {
                    dismissLoading();
                    return;
                }
                List<ResultBean.DataBean.RankListBean> rankList = resultBean.getData().getRankList();
                // Only this loader stops on an empty list, so no popup appears; the other loaders
                // open the popup even with no rows.
                if (rankList.isEmpty()) {
                    dismissLoading();
                    return;
                }
                throughputList.clear();
                for (int i = 0; i < rankList.size(); i++) {
                    MetricMonitorPopWindBean bean = new MetricMonitorPopWindBean();
                    // Rank is the position plus one as text, so the server's row order is the
                    // ranking.
                    bean.setRank(i + 1 + "");
                    bean.setRegionName(rankList.get(i).getRegionName());
                    bean.setValue(formatRate(rankList.get(i).getValue()));
                    throughputList.add(bean);
                }
                runOnUiThread(() -> {
                    throughputFlag = false;
                    showRankPopup(index, infoView, throughputList);
                });
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    @Override
    public void onExportConfirmed(String startTimeExport, String endTimeExport) {
        // The export popup confirmed: close it, clear the dim, then request the report with the
        // chosen window.
        exportPopup.dismiss();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        exportReport(startTimeExport, endTimeExport);
    }

    /**
     * 接入时延
     */
    private void loadAccessConsume(String index, View infoView) {
        // Same flow as loadThroughput with metricType accessConsume; an empty rank list still
        // opens the popup.
        loadingDialog.show();
        final String jsonParamsTemplate = "{\"id\":\"%s\",\"regionType\":\"%s\",\"level\":\"%s\""
            + ",\"startTime\":\"%s\",\"endTime\":\"%s\",\"settingRefresh\":\"%s\",\"metricType\":\"%s\"}";
        final String jsonParams = String.format(Locale.ENGLISH,
            jsonParamsTemplate,
            currentId,
            regionType,
            currentLevel,
            startTime,
            endTime,
            settingRefresh,
            "accessConsume");
        HttpUtils.getInstance().queryMetricRank(jsonParams, new HttpCallback() {
            @Override
            public void success(String json) {
                ResultBean resultBean = JsonUtils.fromJson(json, ResultBean.class);
                if (resultBean == null || resultBean.getData() == null) {
                    dismissLoading();
                    return;
                }
                List<ResultBean.DataBean.RankListBean> rankList = resultBean.getData().getRankList();
                accessConsumeList.clear();
                for (int i = 0; i < rankList.size(); i++) {
                    MetricMonitorPopWindBean bean = new MetricMonitorPopWindBean();
                    bean.setRank(i + 1 + "");
                    bean.setRegionName(rankList.get(i).getRegionName());
                    bean.setValue(formatRate(rankList.get(i).getValue()));
                    accessConsumeList.add(bean);
                }
                runOnUiThread(() -> {
                    accessConsumeFlag = false;
                    showRankPopup(index, infoView, accessConsumeList);
                });
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    private String formatAxisLabel(int position, List<String> xLabels) {
        // position is 1-based and anything out of range gives "". The limit (5 / size) × 5 uses
        // integer division: 5 for three to five labels, 10 for two, 25 for one. A longer name
        // keeps its first 5 characters plus "...", so with two labels a 12-character name shows 5
        // characters.
        if (position <= 0 || position > xLabels.size()) {
            return "";
        } else {
            if (xLabels.get(position - 1).length() > (5 / xLabels.size()) * 5) { // 如果位数超出，截取内容
                return xLabels.get(position - 1).substring(0, 5) + "...";
            }
            return xLabels.get(position - 1);
        }
    }

    /**
     * 漫游
     */
    private void loadRoam(String index, View infoView) {
        // Sent with metricType "roam", while the popup receives the index passed in, "roaming".
        loadingDialog.show();
        final String jsonParamsTemplate = "{\"id\":\"%s\",\"regionType\":\"%s\",\"level\":\"%s\""
            + ",\"startTime\":\"%s\",\"endTime\":\"%s\",\"settingRefresh\":\"%s\",\"metricType\":\"%s\"}";
        final String jsonParams = String.format(Locale.ENGLISH,
            jsonParamsTemplate,
            currentId,
            regionType,
            currentLevel,
            startTime,
            endTime,
            settingRefresh,
            "roam");
        HttpUtils.getInstance().queryMetricRank(jsonParams, new HttpCallback() {
            @Override
            public void success(String json) {
                ResultBean resultBean = JsonUtils.fromJson(json, ResultBean.class);
                if (resultBean == null || resultBean.getData() == null) {
                    dismissLoading();
                    return;
                }
                List<ResultBean.DataBean.RankListBean> rankList = resultBean.getData().getRankList();
                roamList.clear();
                for (int i = 0; i < rankList.size(); i++) {
                    MetricMonitorPopWindBean bean = new MetricMonitorPopWindBean();
                    bean.setRank(i + 1 + "");
                    bean.setRegionName(rankList.get(i).getRegionName());
                    bean.setValue(formatRate(rankList.get(i).getValue()));
                    roamList.add(bean);
                }
                runOnUiThread(() -> {
                    roamFlag = false;
                    showRankPopup(index, infoView, roamList);
                });
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    /**
     * These are the values of the six indicators
     */
    private void showRadarValues(OverallRateRankBean.ValuesBean bean) {
        List<RadarEntry> radarEntries = new ArrayList<>();
        // Entry order sets spoke order and must match defaultLabels below, since renderRadar looks
        // labels up by spoke index.
        radarEntries.add(new RadarEntry(bean.getSuccessCon())); // 接入成功率
        radarEntries.add(new RadarEntry(bean.getThroughput())); // 吞吐量
        radarEntries.add(new RadarEntry(bean.getCapacity())); // 容量
        radarEntries.add(new RadarEntry(bean.getCoverage())); // 覆盖
        radarEntries.add(new RadarEntry(bean.getRoaming())); // 漫游
        // 接入时延换算关系100-时间/(60000*100)
        radarEntries.add(new RadarEntry(100 - bean.getTimeCon() / (60000 * 100f))); // 接入时延

        final List<String> defaultLabels = new ArrayList<>();
        defaultLabels.add(
            bean.getSuccessCon() + "%\n" + getString(R.string.metric_monitor_access_success_rate_wrap)); // 接入成功率
        defaultLabels.add(bean.getThroughput() + "%\n" + getString(R.string.metric_monitor_throughput)); // 吞吐量
        defaultLabels.add(bean.getCapacity() + "%\n" + getString(R.string.metric_monitor_capacity)); // 容量
        defaultLabels.add(bean.getCoverage() + "%\n" + getString(R.string.metric_monitor_coverage)); // 覆盖
        defaultLabels.add(bean.getRoaming() + "%\n" + getString(R.string.metric_monitor_roaming)); // 漫游
        defaultLabels.add(((int) bean.getTimeCon()) + "ms\n"
            + getString(R.string.metric_monitor_access_time_consuming_wrap)); // 接入时延

        // Six fixed spokes. A score whose int value is -1 and whose label holds "-1.0%" or "0.0%"
        // is drawn at 0, "-1.0%" becomes "--" and "0.0%" becomes "0%".
        for (int i = 0; i < 6; i++) {
            String labelValue = NetworkUtil.safeText(defaultLabels.get(i));
            if (((int) radarEntries.get(i).getValue() == -1) && (labelValue.contains("-1.0%") || labelValue.contains(
                "0.0%"))) {
                radarEntries.get(i).setY(0f);
                defaultLabels.set(i, (defaultLabels.get(i).replace("-1.0%", "--")));
                defaultLabels.set(i, (defaultLabels.get(i).replace("0.0%", "0%")));
            }
            // An access time of -1 maps to 100 + 1 / 6,000,000, whose int is 100, and its "-1ms"
            // label becomes "--".
            if (((int) radarEntries.get(i).getValue() == 100) && (labelValue.contains("-1ms"))) {
                radarEntries.get(i).setData(new RadarEntry(100));
                defaultLabels.set(i, (defaultLabels.get(i).replace("-1ms", "--")));
            }
        }

        renderRadar(radarEntries, defaultLabels);
    }

    /**
     * 接入成功率
     */
    private void loadAccessSuccessRate(String index, View infoView) {
        loadingDialog.show();
        // Same flow as loadThroughput with metricType accessSuccessRate; an empty rank list still
        // opens the popup.
        final String jsonParamsTemplate = "{\"id\":\"%s\",\"regionType\":\"%s\",\"level\":\"%s\""
            + ",\"startTime\":\"%s\",\"endTime\":\"%s\",\"settingRefresh\":\"%s\",\"metricType\":\"%s\"}";
        final String jsonParams = String.format(Locale.ENGLISH,
            jsonParamsTemplate,
            currentId,
            regionType,
            currentLevel,
            startTime,
            endTime,
            settingRefresh,
            "accessSuccessRate");
        HttpUtils.getInstance().queryMetricRank(jsonParams, new HttpCallback() {
            @Override
            public void success(String json) {
                ResultBean resultBean = JsonUtils.fromJson(json, ResultBean.class);
                if (resultBean == null || resultBean.getData() == null) {
                    dismissLoading();
                    return;
                }
                List<ResultBean.DataBean.RankListBean> rankList = resultBean.getData().getRankList();
                accessSuccessRateList.clear();
                for (int i = 0; i < rankList.size(); i++) {
                    MetricMonitorPopWindBean bean = new MetricMonitorPopWindBean();
                    bean.setRank(i + 1 + "");
                    bean.setRegionName(rankList.get(i).getRegionName());
                    bean.setValue(formatRate(rankList.get(i).getValue()));
                    accessSuccessRateList.add(bean);
                }
                runOnUiThread(() -> {
                    accessSuccessRateFlag = false;
                    showRankPopup(index, infoView, accessSuccessRateList);
                });
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    private void handleExportResponse(String json, String startTimeExport, String endTimeExport) throws JSONException {
        // resultCode "403" means no export permission. A data value of "null" text shows a no-data
        // toast; any other path is combined with the export window by
        // ReportTextUtils.buildReportPath and offered in a dialog whose confirm hands it to
        // DocumentOpenListener.
        JSONObject resultJson = new JSONObject(json);
        if (resultJson.getString("resultCode").equals("403")) {
            showExportNoPermission();
            return;
        }
        String path = resultJson.getString("data");

        loadingDialog.dismiss();

        if (path.equals("null")) {
            runOnUiThread(() -> Toast.makeText(context, getString(R.string.metric_monitor_no_data), Toast.LENGTH_SHORT).show());
        } else {
            String openPath = ReportTextUtils.buildReportPath(path, startTimeExport, endTimeExport);
            runOnUiThread(() -> {
                ConfirmDialog confirmDialog =
                    new ConfirmDialog(CampusightActivity.this, new DocumentOpenListener(CampusightActivity.this, openPath));
                confirmDialog.setConfirmText(getResources().getString(R.string.metric_monitor_open_document_now));
                confirmDialog.showDialog();
            });
        }
    }

    private void bindRankInfo(String index, MetricMonitorInfoView infoView) {
        // Looks up the panel's rank text and subtitle; the subtitle becomes the popup anchor.
        // runOnUiThread runs the binding at once when already on the UI thread, as during
        // initView.
        TextView rankText = infoView.findViewById(R.id.metric_monitor_infoview_rank);
        TextView infoView1 = infoView.findViewById(R.id.tv_metric_monitor_subtitle);
        runOnUiThread(() -> setInfoClickListener(rankText, index, infoView1));
    }

    private void setInfoClickListener(TextView rankText, String index, TextView infoView1) {
        // Each refresh replaces this listener; an index that matches none of the six keys does
        // nothing, and a key whose gate is false ignores the tap.
        rankText.setOnClickListener(view -> {
            if (index.equals("accessSuccessRate") && accessSuccessRateFlag) {
                loadAccessSuccessRate(index, infoView1);
            } else if (index.equals("accessConsume") && accessConsumeFlag) {
                loadAccessConsume(index, infoView1);
            } else if (index.equals("roaming") && roamFlag) {
                loadRoam(index, infoView1);
            } else if (index.equals("coverage") && coverageFlag) {
                loadCoverage(index, infoView1);
            } else if (index.equals("capacity") && capacityFlag) {
                loadCapacity(index, infoView1);
            } else if (index.equals("throughput") && throughputFlag) {
                loadThroughput(index, infoView1);
            }
        });
    }

    /**
     * 覆盖
     */
    private void loadCoverage(String index, View infoView) {
        // Same flow as loadThroughput with metricType coverage; an empty rank list still opens the
        // popup.
        loadingDialog.show();
        final String jsonParamsTemplate = "{\"id\":\"%s\",\"regionType\":\"%s\",\"level\":\"%s\""
            + ",\"startTime\":\"%s\",\"endTime\":\"%s\",\"settingRefresh\":\"%s\",\"metricType\":\"%s\"}";
        final String jsonParams = String.format(Locale.ENGLISH,
            jsonParamsTemplate,
            currentId,
            regionType,
            currentLevel,
            startTime,
            endTime,
            settingRefresh,
            "coverage");
        HttpUtils.getInstance().queryMetricRank(jsonParams, new HttpCallback() {
            @Override
            public void success(String json) {
                ResultBean resultBean = JsonUtils.fromJson(json, ResultBean.class);
                if (resultBean == null || resultBean.getData() == null) {
                    dismissLoading();
                    return;
                }
                List<ResultBean.DataBean.RankListBean> rankList = resultBean.getData().getRankList();
                coverageList.clear();
                for (int i = 0; i < rankList.size(); i++) {
                    MetricMonitorPopWindBean bean = new MetricMonitorPopWindBean();
                    bean.setRank(i + 1 + "");
                    bean.setRegionName(rankList.get(i).getRegionName());
                    bean.setValue(formatRate(rankList.get(i).getValue()));
                    coverageList.add(bean);
                }
                runOnUiThread(() -> {
                    coverageFlag = false;
                    showRankPopup(index, infoView, coverageList);
                });
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    private void renderRadar(List<RadarEntry> radarEntries, final List<String> defaultLabels) {
        // Values are hidden on the chart; the x formatter turns the spoke index into its label, so
        // index 5 gives the access-time label.
        RadarDataSet dataSet = new RadarDataSet(radarEntries, "");
        dataSet.setDrawValues(false);
        dataSet.setFillColor(0x3dcca6);
        dataSet.setFillAlpha(80);
        dataSet.setDrawFilled(true);
        dataSet.setHighlightEnabled(false);
        dataSet.setColor(0x3dcca6, 80);

        RadarData radarData = new RadarData(dataSet);
        ValueFormatter radarAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((Object) defaultLabels.get((int) value));
            }
        };

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setValueFormatter(radarAxisFormatter);

        radarChart.setData(radarData);
        radarChart.invalidate();
    }

    private void loadDimensionInfo(String dimension, final MetricMonitorInfoView infoView) {
        // Per-panel summary: the overview's JSON plus "index". The result is parsed on the UI
        // thread and its data is handed to the panel as is, while a failure leaves the panel
        // unchanged.
        String jsonParamsTemplate = "{\"startTime\":%s,\"endTime\":%s,\"id\":\"%s\",\"level\":%s,\"index\":\"%s\"}";
        String jsonParams = String.format(Locale.ROOT,
            jsonParamsTemplate,
            startTime,
            endTime,
            currentId,
            currentLevel,
            dimension);
        String urlTemplate = "https://%s%s?param=%s";
        String url = null;
        try {
            url = String.format(Locale.ROOT,
                urlTemplate,
                HttpUtils.host,
                "/rest/campuswlanqualitywebsite/v1/expmonitor/dimension",
                URLEncoder.encode(jsonParams, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.getInstance().log("error", "error");
        }
        HttpUtils.get(url, new HttpCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void success(String json) {
                runOnUiThread(() -> {
                    BaseResultBean jsonTools =
                        (BaseResultBean<MonitorInfoBean>) JsonUtils.fromJsonType(json, (Type) MonitorInfoResult.class);
                    if (jsonTools == null) {
                        return;
                    }
                    MonitorInfoBean data = (MonitorInfoBean) jsonTools.getData();
                    infoView.setInfoBean(data);
                });
            }

            @Override
            public void fail(String error) {}
        });
    }

    private void syncDatePicker(DatePickerDialog datePickerDialog, DatePicker datePicker, int which)
        throws ParseException {
        // 日期选择器回显对应区间的日期
        Calendar today = Calendar.getInstance(); // 得到当前的年月日
        // The date on the targeted button is parsed and pushed into the dialog; a ParseException
        // propagates to the button listeners that open the picker.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (which == 1) {
            today.setTime(sdf.parse(startDateButton.getText().toString()));
        } else {
            today.setTime(sdf.parse(endDateButton.getText().toString()));
        }
        int nYear = today.get(Calendar.YEAR);
        int nMonth = today.get(Calendar.MONTH); // 这里的月份是从0开始的，如果把这里加1会导致onDateChanged的参数不正确
        int nDay = today.get(Calendar.DAY_OF_MONTH);

        datePickerDialog.onDateChanged(datePicker, nYear, nMonth, nDay); // 设置日历上面的
        datePickerDialog.onDateChanged(datePicker, nYear, nMonth, nDay); // 设置下面的日期
    }

    /**
     * 容量
     */
    private void loadCapacity(String index, View infoView) {
        // Same flow as loadThroughput with metricType capacity; an empty rank list still opens the
        // popup.
        loadingDialog.show();
        final String jsonParamsTemplate = "{\"id\":\"%s\",\"regionType\":\"%s\",\"level\":\"%s\""
            + ",\"startTime\":\"%s\",\"endTime\":\"%s\",\"settingRefresh\":\"%s\",\"metricType\":\"%s\"}";
        final String jsonParams = String.format(Locale.ENGLISH,
            jsonParamsTemplate,
            currentId,
            regionType,
            currentLevel,
            startTime,
            endTime,
            settingRefresh,
            "capacity");
        HttpUtils.getInstance().queryMetricRank(jsonParams, new HttpCallback() {
            @Override
            public void success(String json) {
                ResultBean resultBean = JsonUtils.fromJson(json, ResultBean.class);
                if (resultBean == null || resultBean.getData() == null) {
                    dismissLoading();
                    return;
                }
                List<ResultBean.DataBean.RankListBean> rankList = resultBean.getData().getRankList();
                capacityList.clear();
                for (int i = 0; i < rankList.size(); i++) {
                    MetricMonitorPopWindBean bean = new MetricMonitorPopWindBean();
                    bean.setRank(i + 1 + "");
                    bean.setRegionName(rankList.get(i).getRegionName());
                    bean.setValue(formatRate(rankList.get(i).getValue()));
                    capacityList.add(bean);
                }
                runOnUiThread(() -> {
                    capacityFlag = false;
                    showRankPopup(index, infoView, capacityList);
                });
            }

            @Override
            public void fail(String error) {
                dismissLoading();
            }
        });
    }

    private void showRankPopup(String index, View view, List list) {
        // Hides the spinner, passes the rows to the shared popup and drops it 80 dp right of the
        // anchor; throughput with more than two rows is raised by a quarter of the display height.
        // It ends by re-arming all six gates.
        dismissLoading();
        rankPopup.setRankData(index, list);
        if (index.equals("throughput") && list.size() > 2) {
            rankPopup.showAsDropDown(view,
                DensityUtil.dp2px(80f),
                -getWindowManager().getDefaultDisplay().getHeight() / 4);
        } else {
            rankPopup.showAsDropDown(view, DensityUtil.dp2px(80f), 0);
        }
        resetLoadFlags();
    }

    /**
     * These concrete subclasses fix BaseResultBean's type argument, so JSON parsing yields a typed
     * data object.
     */
    private static class MonitorInfoResult extends BaseResultBean<MonitorInfoBean> {

    }

    private static class RankResult extends BaseResultBean<RankBean> {
    }

    private static class OverallRateRankResult extends BaseResultBean<OverallRateRankBean> {
    }
}

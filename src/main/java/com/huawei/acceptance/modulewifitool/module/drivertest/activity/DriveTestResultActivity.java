/*
 * Loads one stored drive-test run, chosen by the title id in the launching intent, and shows its
 * chart, average figures, statistics tables, per-point detail and a list of roaming entries.
 * onCreate binds views, reads the title id, loads the samples with initData and fills the screen
 * with setupViews, in that order. The min, max, sum, good/bad and timeout fields are filled once
 * from the samples and then read by updateStatistics and the three row builders. The chart reports
 * a picked point through getPointIndex, which switches to detail mode, and the two tabs switch
 * between that detail and the averages. The title-bar icon shares the run's Excel file.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineCharFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ChartIndexHelper;
import unnamed.DriveChartView;
import unnamed.DriveInfoDao;
import unnamed.DriveInfoTitleDao;
import unnamed.DriveShowBean;
import unnamed.DriveStatisticsAdapter;
import unnamed.DriveStatisticsItem;
import unnamed.FileUtils2;
import unnamed.MathUtils;
import unnamed.PointIndexCallback;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ShareHelper2;
import unnamed.SignalTestMetrics;
import unnamed.NetworkStrings;
import unnamed.ToastUtil2;
import unnamed.TipDialog;
import unnamed.ViewHolder;

/**
 * 漫游测试结果
 *
 */
public class DriveTestResultActivity extends BaseActivity
        implements View.OnClickListener, ChartIndexHelper, PointIndexCallback {
    private DriveStatisticsAdapter linkRateResultAdapter;
    private DriveStatisticsAdapter rssiResultAdapter;
    /**
     * Read from settings in onCreate, with a default of 1000. For test types 0 and 4, any sample
     * at or above this value counts as a timeout in accumulate.
     */
    private int pingTimeout;
    /**
     * Copied from the stored title in fillSamples. Per the labels, 0 is ping, 2 download, 3 upload
     * and 4 gateway; any other value gets the signal threshold in isGoodValue and no label in
     * setupViews.
     */
    private int testType;
    private TitleBar titleBar;

    /**
     * Stays -1 when the intent has no extra; initData and confirm both stop early when no title is
     * found for it.
     */
    private int titleId;  // 用于标识不同的测试结果

    /**
     * 历史 文本
     */
    private TextView historyText;

    /**
     * 平均 文本
     */
    private TextView averageText;

    /**
     * 切换高亮view
     */
    private View viewOne;

    private View viewThree;

    /**
     * 显示测试项
     */
    private TextView itemValueText;

    /**
     * 显示测试项单位
     */
    private TextView itemUnitText;

    /**
     * Shows the timeout percentage in parentheses for types 0 and 4; it is hidden for other types
     * and in detail mode.
     */
    private TextView packetLossText;

    /**
     * 不同测试项显示的是丢包率，网关达标率
     */
    private TextView itemLabelText;

    /**
     * 显示链接速率
     */
    private TextView linkRateText;

    /**
     * 显示信号强度
     */
    private TextView signalIntensityText;

    /**
     * 图表容器
     */
    private LinearLayout addViewContainer;

    private ImageView trendImage;

    private TextView itemNameText;

    private ScrollListView itemResultList;

    private ScrollListView linkRateResultList;

    private ScrollListView rssiResultList;

    /**
     * Lists the roaming entries from SingleApplication rather than entries from this run.
     */
    private ScrollListView roamResultList;

    /**
     * 表格适配器
     */
    private DriveStatisticsAdapter itemResultAdapter;

    /**
     * 表格数据集合
     */
    List<DriveShowBean> statistics = new ArrayList<DriveShowBean>(16);

    /**
     * 趋势图需要的参数
     */
    private boolean trendEnabled = false;

    /**
     * 图表总模块
     */
    private DriveChartView chartHelper = null;

    //以下3个集合，与表格密切相关
    /**
     * 显示表格图片
     */
    private List<Integer> iconIds = new ArrayList<>();

    /**
     * 统计表格名称
     */
    private List<String> itemNames = new ArrayList<>();

    /**
     * Rows for the main test-item table; the builders only append, so each must run once.
     */
    private List<DriveStatisticsItem> itemRows = new ArrayList<>();

    /**
     * 链接速率结果
     */
    private List<DriveStatisticsItem> linkRateRows = new ArrayList<>();

    /**
     * 信号强度表格的数据
     */
    private List<DriveStatisticsItem> rssiRows = new ArrayList<>();

    /**
     * Set to the number of stored samples; it is the divisor for every average and percentage.
     */
    private int sampleCount = 0;  // 采样个数

    private int badCount = 0;

    private int goodCount = 0;

    private int timeoutCount = 0;

    private int gatewayTimeoutCount = 0;

    private double sumValue = 0;

    /**
     * Seeded high so the first smaller sample replaces it; for samples 30 and 80 the result is min
     * 30 and max 80.
     */
    private double minValue = 2000;

    private double maxValue = -1;

    private double sumFirst = 0;

    private double minFirst = 2000;

    private double maxFirst = -1;

    private int secondBadCount = 0;

    private int secondGoodCount = 0;

    private double sumSecond = 0;

    private double minSecond = 0;

    /**
     * Starts at -128, so any reading above that replaces it through Math.max.
     */
    private double maxSecond = -128;

    /**
     * 为真，显示选中点的记录
     */
    private boolean detailMode = false;

    /**
     * 趋势图标注点
     */
    private int selectedIndex = -1;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId ==R.id.drive_result_trend_iv) {
            if (!trendEnabled) {
                chartHelper.showTrend(true);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendEnabled = true;
            } else {
                chartHelper.showTrend(false);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_normal);
                trendEnabled = false;
            }
        } else if (viewId ==R.id.tv_title) {
            this.onBackPressed();
        } else if (viewId ==R.id.tv_drive_test_result_history) {
            // 记录表格
            if (!detailMode) {
                showSelectedPoint();
            }
        } else if (viewId ==R.id.tv_drive_test_result_average) {
            // 平均统计
            detailMode = false;
            viewOne.setVisibility(View.INVISIBLE);
            viewThree.setVisibility(View.VISIBLE);
            updateStatistics();
        }
        // Checked apart from the chain above, so the title-bar icon always leads to sharing.
        if (v.getId() == R.id.iv_first) {
            confirm();
        }
}

    /**
     * Finds the title again and builds the Excel path from the export directory plus the title's
     * file name. It stops with a toast if the path fails validation or the file is missing, and
     * with a dialog if the file is too large; otherwise it opens the share chooser.
     */
    private void confirm() {
        DriveInfoTitleDao dbTest = new DriveInfoTitleDao(this);
        DriveInfoTitle title = dbTest.queryById(titleId);
        if (title == null) {
            return;
        }
        String path = FileUtils2.validatePath(DriveLineCharFragment
                .XLS_DIR + title.getExcelTitle());
        if(TextUtils.isEmpty(path)){
            ToastUtil2.getInstance().showToast(this, getResources()
                    .getString(R.string.acceptance_drive_excel_not_exist));
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil2.getInstance().showToast(this, getResources()
                    .getString(R.string.acceptance_drive_excel_not_exist));
            return;
        }
        // 限制小于10M的文件
        long fileSize = FileUtils2.getFileSize(path);
        // 10 * 1024 * 1024 = 10485760 bytes; because the test is strictly greater-than, a file of
        // exactly this size can still be shared.
        final int limitSize = 10 * 1024 * 1024;
        if (fileSize > limitSize) {
            new TipDialog(this,
                    getResources().getString(R.string.acceptance_drive_share_too_large_fail),
                    getResources().getString(R.string.acceptance_confirm_button)).show();
            return;
        }
        List<String> files = new ArrayList<>(16);
        files.add(path);
        String subject = getResources().getString(R.string.acceptance_drive_share_title);
        String message = getResources().getString(R.string.acceptance_drive_share_message);
        if (files.size() == 1) {
            ShareHelper2.getInstance().shareViaChooser(this, files.get(0), subject, message);
        } else if (files.size() > 1) {
            ShareHelper2.getInstance().shareToApps(this, files, subject, message);
        }
    }

    /**
     * Value slots are 0 min, 1 max, 2 bad percent, 3 good percent and 4 average, with ms as the
     * unit for ping types and the rate unit otherwise. Example: badCount 3 of sampleCount 10 gives
     * 3 * 100 / 10, shown as "30.0%".
     */
    private void buildLinkRateRows() {
        String unit;
        if (testType == 0
                || testType == 4) {
            unit = getResources().getString(R.string.acceptance_ac_ms);
        } else {
            unit = getResources().getString(R.string.acceptance_roam_negotiation_rate_unit);
        }
        List<String> values = new ArrayList<>(16);
        values.add(0, Double.toString(minValue));
        values.add(1, Double.toString(maxValue));
        values.add(2, MathUtils.divideWithScale(badCount * 100, sampleCount, 1) + "%");
        values.add(3, MathUtils.divideWithScale(goodCount * 100, sampleCount, 1) + "%");
        // The average is added only when there are samples, so with zero samples the loop bound
        // drops to four rows.
        if (sampleCount > 0) {
            values.add(4, Double
                    .toString(MathUtils.divideWithScale(sumValue, sampleCount, 1)));
        }
        // Bounded by both lists; if initData stopped early, iconIds is empty and the bound is -1,
        // so no rows are built.
        for (int i = 0; i < Math.min(iconIds.size() - 1, values.size()); i++) {
            DriveStatisticsItem item = new DriveStatisticsItem();
            item.setIconId(iconIds.get(i));
            item.setValue(values.get(i));
            item.setName(itemNames.get(i));
            // The percentage slots already end in "%", so they get an empty unit.
            if (i == 2 || i == 3) {
                item.setUnit("");
            } else {
                item.setUnit(unit);
            }
            itemRows.add(item);
        }
    }

    /**
     * Builds the first-indicator table with the rate unit. Slots 2 and 3 are skipped, which leaves
     * the min, max and average rows; min and max are truncated to whole numbers.
     */
    private void buildStatusRows() {
        int count = iconIds.size();
        List<String> values = new ArrayList<>(16);
        values.add(0, "" + (int) minFirst);
        values.add(1, "" + (int) maxFirst);
        values.add(2, "");
        values.add(3, "");
        values.add(4, Double.toString(MathUtils.divideWithScale(sumFirst, sampleCount, 1)));

        for (int i = 0; i < count - 1; i++) {
            DriveStatisticsItem item = new DriveStatisticsItem();
            if (i == 2 || i == 3) {
                continue;
            }
            item.setIconId(iconIds.get(i));
            // Only the min and max rows get the negotiation-rate prefix; the average row (i = 4)
            // keeps its plain name.
            if (i >= 2) {
                item.setName(itemNames.get(i));
            } else {
                item.setName(getResources().getString(
                        R.string.acceptance_roam_negotiation_rate) + itemNames.get(i));
            }
            item.setValue(values.get(i));
            item.setUnit(getResources().getString(R.string.acceptance_roam_negotiation_rate_unit));
            linkRateRows.add(item);
        }
    }

    /**
     * Builds the second-indicator table in dBm. Its good and bad percentages come from the -65
     * threshold applied in fillSamples, and min and max are truncated to whole numbers.
     */
    private void buildSignalRows() {
        int count = iconIds.size();
        List<String> values = new ArrayList<>(16);
        values.add(0, "" + (int) minSecond);
        values.add(1, "" + (int) maxSecond);
        // Example: secondBadCount 4 of sampleCount 20 gives 400 / 20, shown as "20.0%".
        values.add(2, MathUtils.divideWithScale(secondBadCount * 100, sampleCount, 1) + "%");
        values.add(3, MathUtils.divideWithScale(secondGoodCount * 100, sampleCount, 1) + "%");
        values.add(4, Double.toString(MathUtils.divideWithScale(sumSecond, sampleCount, 1)));

        for (int i = 0; i < count - 1; i++) {
            DriveStatisticsItem item = new DriveStatisticsItem();
            item.setIconId(iconIds.get(i));
            if (i < 2) {
                item.setName(getResources().getString(
                        R.string.acceptance_roam_signal_intensity) + itemNames.get(i));
            } else {
                item.setName(itemNames.get(i));
            }
            item.setValue(values.get(i));
            if (i == 2 || i == 3) {
                item.setUnit("");
            } else {
                item.setUnit(getResources().getString(R.string.acceptance_rf_dBm));
            }
            rssiRows.add(item);
        }
    }

    /**
     * Folds one main-item value into the sum, min, max and good/bad counters. For types 0 and 4 it
     * also counts timeouts, and it raises both timeout counters together.
     */
    private void accumulate(double rateValue){
        if ((testType == 0
                || testType == 4)
                && rateValue >= pingTimeout) {
            this.timeoutCount++;
            this.gatewayTimeoutCount++;
        }
        sumValue += rateValue;
        minValue = (minValue > rateValue) ? rateValue : minValue;
        maxValue = (maxValue < rateValue) ? rateValue : maxValue;
        // The good or bad split uses the per-type threshold in isGoodValue; the value is compared
        // with >=.
        if (isGoodValue(testType, rateValue)) {
            this.goodCount++;
        } else {
            this.badCount++;
        }
    }

    private void readTitleId(){
        Intent intent = getIntent();
        titleId = intent.getIntExtra("drive_test_result_title_id", -1);
    }

    /**
     * Gives the main limit line's label with its unit; types other than 0, 2, 3 and 4 get an empty
     * label, which getChartLimitLine leaves off the line.
     */
    private String getUnitLabel() {
        String note = "";
        if (this.testType == 0) {
            note = getString(R.string.acceptance_main_ping_test_title) + "(ms)";
        } else if (this.testType == 2) {
            note = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if (this.testType == 3) {
            note = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        } else if (this.testType == 4) {
            note = getString(R.string.acceptance_gateway) + "(ms)";
        }
        return note;
    }

    /**
     * fillSamples must run before the icons are added, because it sets testType and builds the
     * chart. Either early return leaves iconIds empty, so the row builders later produce nothing.
     */
    private void initData() {
        DriveInfoTitleDao dbTest = new DriveInfoTitleDao(this);
        DriveInfoTitle title = dbTest.queryById(titleId);
        if (title == null) {
            return;
        }
        DriveInfoDao dbInfo = new DriveInfoDao(this);
        List<DriveInfo> list = dbInfo.queryByTitle(title);
        if (list == null) {
            return;
        }
        fillSamples(title, list);
        //表格显示图片
        iconIds.add(0, R.mipmap.drive_test_result_min);
        iconIds.add(1, R.mipmap.drive_test_result_max);
        iconIds.add(2, R.mipmap.drive_test_result_less_than);
        iconIds.add(3, R.mipmap.drive_test_result_more_than);
        iconIds.add(4, R.mipmap.drive_test_result_avg);
        iconIds.add(5, R.mipmap.drive_test_result_jitter);

        // Arrays.asList gives a fixed-size list, which replaces the field; the resource array
        // needs at least five names, since the builders read indices 0 to 4.
        itemNames = Arrays.asList(getResources().getStringArray(
                R.array.drive_item_name));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Must run before initData, because configureCharts puts the chart into addViewContainer.
     */
    private void initView() {
        titleBar = (TitleBar) this.findViewById(R.id.drive_test_result_title);
        titleBar.setTitleWithBack(getResources().
                getString(R.string.acceptance_wifi_monitor_walking_test_title), this);
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
        viewOne = findViewById(R.id.drive_test_view_one);
        historyText = (TextView) findViewById(R.id.tv_drive_test_result_history);
        historyText.setOnClickListener(this);
        viewThree = findViewById(R.id.drive_test_view_three);
        averageText = (TextView) findViewById(R.id.tv_drive_test_result_average);
        averageText.setOnClickListener(this);
        itemValueText = (TextView) findViewById(R.id.tv_drive_test_result_item_value);
        itemUnitText = (TextView) findViewById(R.id.tv_drive_test_result_item_unit);
        packetLossText = (TextView) findViewById(R.id.tv_drive_webpage_packet_loss);
        itemLabelText = (TextView) findViewById(R.id.tv_drive_test_result_item);
        linkRateText = (TextView) findViewById(R.id.tv_drive_test_result_link_rate);
        signalIntensityText = (TextView) findViewById(R.id.tv_drive_test_result_signal_intensity);
        addViewContainer = (LinearLayout) findViewById(R.id.drive_result_add_view);
        trendImage = (ImageView) findViewById(R.id.drive_result_trend_iv);
        trendImage.setOnClickListener(this);
        itemNameText = (TextView) findViewById(R.id.drive_test_item_name);
        itemResultList = (ScrollListView) findViewById(R.id.drive_test_item_result_view);
        linkRateResultList = (ScrollListView) findViewById(R.id.drive_test_link_rate_result_view);
        rssiResultList = (ScrollListView) findViewById(R.id.drive_test_rssi_result_view);
        roamResultList = (ScrollListView) findViewById(R.id.roamResult);
    }

    /**
     * Looks up display names for the title's two selected indicators and creates a fresh chart in
     * the container. It then adds three labelled limit lines at fixed values.
     */
    private void configureCharts(DriveInfoTitle title) {
        int type2 = title.getSelectType2();
        int type1 = title.getSelectType1();
        String selected2 = "";
        String selected1 = "";
        String[] selectTitles = getResources().getStringArray(
                R.array.drive_setting_show_select_title
        );
        // The else-if means that when type1 equals type2, only selected1 is set and the second
        // line gets no label.
        for (int i = 0; i < selectTitles.length; i++) {
            if (i == type1) {
                selected1 = selectTitles[i];
            } else if (i == type2) {
                selected2 = selectTitles[i];
            }
        }
        chartHelper = new DriveChartView(this, this.testType, type1, type2, this);
        // Clearing first makes sure the container holds only the newly created chart.
        addViewContainer.removeAllViews();
        addViewContainer.addView(chartHelper.getRootView());
        // 阈值线
        // 主阈值线
        String unit = getUnitLabel();
        chartHelper.addLimit(getChartLimitLine(
                1200.0F, unit,
                ResourceUtil.getColor(R.color.word_darkblue),
                LimitLabelPosition.RIGHT_TOP));
        // 次阈值
        chartHelper.addLimit(getChartLimitLine(
                -1000.0F, selected2,
                ResourceUtil.getColor(R.color.strength_color),
                LimitLabelPosition.RIGHT_TOP));
        // 第三阈值
        chartHelper.addLimit(getChartLimitLine(
                0.0F, selected1,
                ResourceUtil.getColor(R.color.aul_common_darkorange),
                LimitLabelPosition.RIGHT_TOP));
    }

    /**
     * 判断是否达标，阈值由testType决定
     */
    private boolean isGoodValue(int testType, double rateValue){
        int thresHold;
        if(testType==4){
            thresHold = 50;
        }else if (testType==0){
            thresHold = 200;
        }else if(testType==2){
            thresHold=6;
        }else if(testType==3){
            thresHold=3;
        }else{
            thresHold=-65;
        }
        if (rateValue >= thresHold) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Sets the labels for the item header per test type and shows the averages. It then builds the
     * three tables once and binds each list to its own adapter.
     */
    private void setupViews() {
        if (testType == 0) {
            itemNameText.setText(R.string.acceptance_roam_ping);
            itemLabelText.setText(R.string.acceptance_roam_ping_packet_loss);
            itemUnitText.setText(R.string.acceptance_roam_ping_unit);
            packetLossText.setVisibility(View.VISIBLE);
        } else if (testType == 2) {
            itemNameText.setText(R.string.acceptance_drive_download_title);
            itemLabelText.setText(R.string.acceptance_drive_download_title);
            itemUnitText.setText(R.string.acceptance_roam_negotiation_rate_unit);
            packetLossText.setVisibility(View.GONE);
        } else if (testType == 3) {
            itemNameText.setText(R.string.acceptance_drive_upload_title);
            itemLabelText.setText(R.string.acceptance_drive_upload_title);
            itemUnitText.setText(R.string.acceptance_roam_negotiation_rate_unit);
            packetLossText.setVisibility(View.GONE);
        } else if (testType == 4) {
            itemNameText.setText(R.string.acceptance_gateway);
            itemLabelText.setText(R.string.acceptance_drive_ping_gateway_rate);
            itemUnitText.setText(R.string.acceptance_roam_ping_unit);
            packetLossText.setVisibility(View.VISIBLE);
        }
        // updateStatistics has to run after initData, because it reads the counters that
        // fillSamples filled.
        updateStatistics();
        buildLinkRateRows();
        buildStatusRows();
        buildSignalRows();
        itemResultAdapter = new DriveStatisticsAdapter(this, itemRows);
        itemResultList.setAdapter(itemResultAdapter);
        linkRateResultAdapter = new DriveStatisticsAdapter(this, linkRateRows);
        linkRateResultList.setAdapter(linkRateResultAdapter);
        rssiResultAdapter = new DriveStatisticsAdapter(this, rssiRows);
        rssiResultList.setAdapter(rssiResultAdapter);
        List<String> items = SingleApplication.getInstance()
                .getItems();
        // Each roaming row hides the image, unit and value and shows only a name built from the
        // first two ';'-separated fields. Example: "A;B" becomes the marker text + "A" + the
        // location text + "B"; items with fewer than two fields are left unset by convert.
        roamResultList.setAdapter(new CommonAdapter<String>(this, items,
                R.layout.fragment_drive_statistics_item) {
            @Override
            public void convert(ViewHolder helper, String item) {
                helper.getView(R.id.drive_statistics_item_image).setVisibility(View.GONE);
                helper.getView(R.id.drive_statistics_item_unit).setVisibility(View.GONE);
                helper.getView(R.id.drive_statistics_item_value).setVisibility(View.GONE);
                TextView nameText = (TextView) helper.getView(R.id.drive_statistics_item_name);
                if (item != null && item.split(";").length >= 2) {
                    nameText.setText(DriveTestResultActivity.this.getString(R.string.acceptance_export_project_romanmarker)
                            + item.split(";")[0]
                            + DriveTestResultActivity.this.getString(R.string.mark_location)
                            + item.split(";")[1]);
                }
            }
        });
    }

    /**
     * testType is set before configureCharts because both the chart constructor and the unit label
     * read it. Each sample feeds the three sets of counters and becomes one DriveShowBean carrying
     * its detailed signal metrics.
     */
    private void fillSamples(DriveInfoTitle title, List<DriveInfo> list){
        testType = title.getType();
        configureCharts(title);


        sampleCount = list.size();
        for (int j = 0; j < list.size(); j++) {
            DriveShowBean bean = new DriveShowBean();
            bean.setSelectPos2(title.getSelectType2());
            bean.setSelectPos1(title.getSelectType1());
            bean.setNote(list.get(j).getBssid());
            double rateValue = list.get(j).getOther();
            // The "other" value is the main test item that is averaged and judged in accumulate.
            accumulate(rateValue);
            //第一个指标
            double showFirst = list.get(j).getShowFirst();
            sumFirst += showFirst;
            this.minFirst = (minFirst > showFirst) ? showFirst : minFirst;
            this.maxFirst = (maxFirst < showFirst) ? showFirst : maxFirst;
            //第二个指标
            double showSecond = list.get(j).getShowSecond();
            sumSecond += showSecond;
            // Passing -1 selects the fallback -65 threshold used for signal strength.
            if(isGoodValue(-1,showSecond)){//set default -1
                secondGoodCount++;
            }else{
                secondBadCount++;
            }
            this.minSecond = Math.min(minSecond, showSecond);
            this.maxSecond = Math.max(maxSecond, showSecond);


            bean.setFirstView(showFirst);
            bean.setSecondView(showSecond);
            bean.setOther(rateValue);
            bean.setDate(list.get(j).getDate());
            bean.setType(testType);
            SignalTestMetrics secondBean = new SignalTestMetrics();
            secondBean.setRssi(MathUtils.truncateToInt(list.get(j).getRssi()));
            secondBean.setMos(list.get(j).getPing());
            secondBean.setNoiseRatio(list.get(j).getRssiNoise());
            secondBean.setNoise(MathUtils.truncateToInt(list.get(j).getNoise()));
            secondBean.setSendLost(list.get(j).getSendLost());
            secondBean.setResend(list.get(j).getResend());
            // The gateway ping metric takes the first indicator's value, not a separate ping
            // field.
            secondBean.setPingGateway(list.get(j).getShowFirst());
            secondBean.setRecLost(list.get(j).getReceiveLost());
            bean.setSecondBean(secondBean);
            statistics.add(bean);
        }
        // The same bean list drives both the normal series and the trend series.
        chartHelper.setResults(statistics);
        chartHelper.setTrendResults(statistics);
    }

    /**
     * Shows the average tab with its highlight colours. With zero samples it returns before any
     * division, so the views keep their layout text.
     */
    private void updateStatistics(){
        if(sampleCount==0){
            return;
        }
        averageText.setTextColor(this.getResources().getColor(R.color.title_text_color));
        historyText.setTextColor(this.getResources().getColor(R.color.can_export));
        if (testType == 0
                || testType == 4) {
            itemLabelText.setText(testType == 0 ?
                    R.string.acceptance_roam_ping_packet_loss :
                    R.string.acceptance_drive_ping_gateway_rate);
            packetLossText.setVisibility(View.VISIBLE);
            // Example: timeoutCount 2 of 40 samples gives 200 / 40, shown as "(5.0%)".
            double pingRate = MathUtils.divideWithScale(timeoutCount * 100, sampleCount, 1);
            double gatewayPingRate = MathUtils.divideWithScale(gatewayTimeoutCount * 100, sampleCount, 1);
            packetLossText.setText(this.testType == 0
                    ? "(" + pingRate + "%)"
                    : "(" + gatewayPingRate + "%)");
        } else {
            packetLossText.setVisibility(View.GONE);
        }
        double itemAvgValue = MathUtils.divideWithScale(sumValue, sampleCount, 1);
        itemValueText.setText(Double.toString(itemAvgValue));

        //第一指标 链接速率
        double firstAvgValue = MathUtils.divideWithScale(sumFirst, sampleCount, 1);
        // The average is truncated for display, so 54.7 is shown as "54".
        linkRateText.setText("" + (int) firstAvgValue);
        //第2指标 最小信号强度
        double secondAvgValue = MathUtils.divideWithScale(sumSecond, sampleCount, 1);
        signalIntensityText.setText("" + (int) secondAvgValue);
}

    /**
     * Switches to detail mode, swaps the tab colours and markers and hides the loss text. If a
     * point is picked, it shows that sample's raw main, first and second values; otherwise it
     * shows the placeholder text.
     */
    private void showSelectedPoint(){
        detailMode = true;
        averageText.setTextColor(this.getResources().getColor(R.color.can_export));
        historyText.setTextColor(this.getResources().getColor(R.color.title_text_color));
        viewOne.setVisibility(View.VISIBLE);
        viewThree.setVisibility(View.INVISIBLE);
        packetLossText.setVisibility(View.GONE);
        // Only the ping types get a detail label; the other types keep their current label.
        if (testType == 0
                || testType == 4) {
            itemLabelText.setText(testType == 0
                    ? R.string.acceptance_ping_title
                    : R.string.acceptance_gateway_ping);
        }

        if (this.selectedIndex != -1) {
            itemValueText.setText(Double.toString(statistics.get(selectedIndex).getOther()));
            linkRateText.setText(""+(int) statistics.get(selectedIndex).getFirstView());
            signalIntensityText.setText(""+(int) statistics.get(selectedIndex).getSecondView());
        } else {
            itemValueText.setText(R.string.acceptance_non);
            linkRateText.setText(R.string.acceptance_non);
            signalIntensityText.setText(R.string.acceptance_non);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_detail_result);
        // Must be read before initData, because accumulate compares samples against it.
        pingTimeout = SettingsStore.getInstance(this).getInt("DRIVE_TEST_PING_TIMEOUT",1000);
        initView();
        readTitleId();
        initData();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The line colour is always set; the label, its position and the text colour are applied only
     * when the label is non-empty, so an empty label gives an unlabelled line.
     */
    public LimitLine getChartLimitLine(float limitValue,String label,int color,LimitLabelPosition position){
        LimitLine line = new LimitLine(limitValue);
        line.setTextSize(10f);
        line.setLineColor(color);
        if(!NetworkStrings.isNullOrEmpty(label)){
            line.setLabel(label);
            line.setLabelPosition(position);
            line.setTextColor(color);
        }
        return line;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void getPointIndex(int index) {
        this.selectedIndex = index;
        showSelectedPoint();
    }
}

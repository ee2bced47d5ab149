/*
 * Shows one saved drive test as a line chart with summary statistics, loading its title record by
 * titleId and every sample recorded under it through the DAOs. In onActivityCreated, findViews
 * binds the views, then loadData reads the records and decides whether they form an old-format
 * history. initChart builds the chart and, for each record, a DriveShowBean, while accumulateStats
 * adds the record into the shared counters, sums, minimums and maximums. Those fields then feed
 * the summary text and the three statistics lists, or the reduced layout used for old records.
 * Clicks and the chart's point callback switch the summary between averages and the values of one
 * selected point.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveHistoryDetailTitleActivity;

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
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.PointIndexCallback;
import unnamed.SettingsStore;
import unnamed.SignalTestMetrics;
import unnamed.ViewHolder;

/**
 * Serves as the click listener for the trend, history and average controls, and is passed to
 * DriveChartView as the callback that reports a chosen point through getPointIndex.
 */
public class DriveLineHistoryFragment extends Fragment
    implements View.OnClickListener, ChartIndexHelper, PointIndexCallback {

    private View rootView;

    private View testViewOne;

    private View testViewThree;

    private TextView historyButton;

    private TextView averageButton;

    private TextView itemValueView;

    private TextView itemUnitView;

    private TextView packetLossView;

    private TextView itemView;

    private TextView linkRateView;

    private TextView linkRateUnitView;

    private TextView packetLossResultView;

    private TextView firstView;

    private TextView signalIntensityView;

    private ImageView trendImageView;

    /**
     * Mirrors the last value passed to lineChart.showTrend and picks the trend icon; it starts
     * false, so the first click turns the trend on.
     */
    private boolean trendShown = false;

    private LinearLayout addViewContainer;

    private LinearLayout statisticsResultView;

    private TextView itemNameView;

    private ScrollListView itemResultListView;

    private ScrollListView linkRateListView;

    private ScrollListView rssiListView;

    private ScrollListView roamResultListView;

    private Context context;

    /**
     * Stays null until initChart runs, and initChart is skipped whenever loadData returns early.
     */
    private DriveChartView lineChart = null;

    /**
     * Holds one bean per record, in query order; the same list is handed to the chart, so an index
     * from getPointIndex reads straight into it.
     */
    List<DriveShowBean> historyItems = new ArrayList<DriveShowBean>(16);

    /**
     * Set in loadData from the first record's link speed; it chooses the adapter layout or the
     * statistics layout and changes labels and gateway timeout counting.
     */
    private boolean oldHistory = false;

    /**
     * Must be set through setTitleId before onActivityCreated, because loadData queries the title
     * by this id.
     */
    private int titleId;

    /**
     * Filled by loadData with six icons at indexes 0 to 5; the build methods loop only to size
     * minus one, so they read indexes 0 to 4.
     */
    private List<Integer> valueIconIds = new ArrayList<>();

    /**
     * Replaced in loadData by a fixed-size list from the string array; the build methods read
     * names 0 to 4 from it.
     */
    private List<String> itemNames = new ArrayList<String>();

    private List<DriveStatisticsItem> pingItems = new ArrayList<DriveStatisticsItem>();

    private List<DriveStatisticsItem> linkRateItems = new ArrayList<DriveStatisticsItem>();

    private List<DriveStatisticsItem> signalItems = new ArrayList<DriveStatisticsItem>();

    private DriveStatisticsAdapter itemAdapter;

    private DriveStatisticsAdapter linkRateAdapter;

    private DriveStatisticsAdapter rssiAdapter;

    private int driveType;

    /**
     * Number of records loaded; it is the divisor for every average and percentage shown.
     */
    private int sampleCount = 0;

    /**
     * badCount and goodCount split the records by isAboveThreshold on each record's other value,
     * so together they equal sampleCount.
     */
    private int badCount = 0;

    private int goodCount = 0;

    private int timeoutCount = 0;

    private int gatewayTimeoutCount = 0;

    private double pingSum = 0;

    /**
     * Starts above and below any likely value so the first sample replaces both: with samples 40,
     * 80 and 30, pingMin ends at 30, pingMax at 80 and pingSum at 150.
     */
    private double pingMin = 2000;

    private double pingMax = -1;

    private double firstSum = 0;

    private double firstMin = 2000;

    private double firstMax = -1;

    /**
     * Starts at 0, so it moves only when a sample is negative, while signalMax starts at -128 and
     * is replaced by the first sample above that.
     */
    private double signalMin = 0;

    private double signalMax = -128;

    private int signalWeakCount = 0;

    private int signalGoodCount = 0;

    private double signalSum = 0;

    /**
     * True while the summary shows one chart point rather than averages; the history button uses
     * it to avoid redoing the switch.
     */
    private boolean historyMode = false;

    /**
     * Index into historyItems of the point reported by the chart; -1 until a point is picked, and
     * then placeholder text is shown.
     */
    private int selectedPoint = -1;

    /**
     * One entry per roam event from the title's roam info; each entry is expected as two parts
     * joined by a semicolon.
     */
    List<String> roamInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Passing false lets the fragment manager attach the view; rootView is kept because
        // findViews searches it.
        rootView = inflater.inflate(R.layout.activity_drive_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // findViews needs rootView from onCreateView and must come first, since loadData adds the
        // chart to addViewContainer; the branch below reads the oldHistory flag that loadData
        // sets.
        findViews();
        loadData();
        if (!oldHistory) {
            setupAdapters();
        } else {
            showStatisticsLayout();
        }
    }

    /**
     * Builds the first statistics list: values 0 to 4 are minimum, maximum, bad share, good share
     * and average of the records' other value, paired by index with icons and names. The unit is
     * milliseconds for types 0 and 4 and the rate unit otherwise.
     */
    private void buildPingItems() {
        int iconCount = valueIconIds.size();
        String unit = driveType == 0 || driveType == 4 ?
            getResources().getString(R.string.acceptance_ac_ms) :
            getResources().getString(R.string.acceptance_roam_negotiation_rate_unit);
        List<String> values = new ArrayList<>(16);
        values.add(0, Double.toString(pingMin));
        values.add(1, Double.toString(pingMax));
        // The count is scaled by 100 before dividing so the result is a percentage; 3 bad samples
        // out of 12 pass 300 and 12 with one decimal place.
        values.add(2, MathUtils.divideWithScale(badCount * 100, sampleCount, 1) + "%");
        values.add(3, MathUtils.divideWithScale(goodCount * 100, sampleCount, 1) + "%");
        values.add(4, Double.toString(MathUtils.divideWithScale(pingSum, sampleCount, 1)));
        // The bound is icon count minus one, so five items are added and the sixth icon is not
        // used; with no data loaded the icon list is empty and nothing is added.
        for (int i = 0; i < iconCount - 1; i++) {
            DriveStatisticsItem item = new DriveStatisticsItem();
            item.setIconId(valueIconIds.get(i));
            item.setName(itemNames.get(i));
            item.setValue(values.get(i));
            if (i == 2 || i == 3) {
                item.setUnit("");
            } else {
                item.setUnit(unit);
            }
            pingItems.add(item);
        }
    }

    /**
     * Builds the link rate list from the records' first shown value, truncating minimum and
     * maximum to whole numbers while the average keeps one decimal place.
     */
    private void buildLinkRateItems() {
        int iconCount = valueIconIds.size();
        List<String> values = new ArrayList<>(16);
        values.add(0, (int) firstMin + "");
        values.add(1, (int) firstMax + "");
        values.add(2, "");
        values.add(3, "");
        values.add(4, Double.toString(MathUtils.divideWithScale(firstSum, sampleCount, 1)));
        for (int i = 0; i < iconCount - 1; i++) {
            DriveStatisticsItem item = new DriveStatisticsItem();
            // The two share rows are skipped, so this list holds three items: minimum, maximum and
            // average; the empty strings at 2 and 3 only keep the value indexes aligned.
            if (i == 2 || i == 3) {
                continue;
            }
            item.setIconId(valueIconIds.get(i));
            if (i < 2) {
                item.setName(getResources().getString(R.string.acceptance_roam_negotiation_rate)
                    + itemNames.get(i));
            } else {
                item.setName(itemNames.get(i));
            }
            item.setUnit(getResources().getString(R.string.acceptance_roam_negotiation_rate_unit));
            item.setValue(values.get(i));
            linkRateItems.add(item);
        }
    }

    /**
     * Builds the signal list from the records' second shown value, in dBm, with shares against the
     * -65 threshold that isAboveThreshold uses for any unlisted type.
     */
    private void buildSignalItems() {
        int iconCount = valueIconIds.size();
        List<String> values = new ArrayList<>(16);
        // Minimum and maximum are truncated toward zero, so -70.6 shows as -70.
        values.add(0, (int) signalMin + "");
        values.add(1, (int) signalMax + "");
        values.add(2, MathUtils.divideWithScale(signalWeakCount * 100, sampleCount, 1) + "%");
        values.add(3, MathUtils.divideWithScale(signalGoodCount * 100, sampleCount, 1) + "%");
        values.add(4, Double.toString(MathUtils.divideWithScale(signalSum, sampleCount, 1)));
        for (int i = 0; i < iconCount - 1; i++) {
            DriveStatisticsItem item = new DriveStatisticsItem();
            item.setIconId(valueIconIds.get(i));
            if (i < 2) {
                item.setName(getResources().getString(R.string.acceptance_roam_signal_intensity)
                    + itemNames.get(i));
            } else {
                item.setName(itemNames.get(i));
            }
            item.setValue(values.get(i));
            if (i == 2 || i == 3) {
                item.setUnit("");
            } else {
                item.setUnit(getResources().getString(R.string.acceptance_rf_dBm));
            }
            signalItems.add(item);
        }
    }

    /**
     * Reads the title and its records, sets oldHistory, builds the chart and statistics, then
     * fills icons and names. It returns early with no context, no title or no records, leaving
     * lineChart null and the icon and name lists empty.
     */
    private void loadData() {
        if (context == null) {
            return;
        }
        DriveInfoTitleDao titleDao = new DriveInfoTitleDao(context);
        DriveInfoTitle historyTitle = titleDao.queryById(titleId);
        if (historyTitle == null) {
            return;
        }
        // Entries are separated by a comma and a space, so "A;B, C;D" gives two entries.
        if (historyTitle.getRoamInfo() != null) {
            roamInfoList =
                new ArrayList<>(Arrays.asList(historyTitle.getRoamInfo().split(", ")));
        }
        DriveInfoDao infoDao = new DriveInfoDao(context);
        List<DriveInfo> driveInfos = infoDao.queryByTitle(historyTitle);
        if (driveInfos == null || driveInfos.isEmpty()) {
            return;
        }

        // The cast requires the host to be DriveHistoryDetailTitleActivity; any other host throws
        // ClassCastException here.
        if (!(driveInfos.get(0).getLinkSpeed() == 0)) {  // linkSpeed为0表示旧历史记录
            ((DriveHistoryDetailTitleActivity) context).setIsOldHistoryShow(false);
            oldHistory = false;
        } else {
            ((DriveHistoryDetailTitleActivity) context).setIsOldHistoryShow(true);
            oldHistory = true;
        }
        // Must come after oldHistory is set, because initChart picks the first label by it and
        // accumulateStats counts gateway timeouts by it.
        initChart(historyTitle, driveInfos);
        valueIconIds.add(0, R.mipmap.drive_test_result_min);
        valueIconIds.add(1, R.mipmap.drive_test_result_max);
        valueIconIds.add(2, R.mipmap.drive_test_result_less_than);
        valueIconIds.add(3, R.mipmap.drive_test_result_more_than);
        valueIconIds.add(4, R.mipmap.drive_test_result_avg);
        valueIconIds.add(5, R.mipmap.drive_test_result_jitter);
        itemNames = Arrays.asList(getResources().getStringArray(R.array.drive_item_name));
    }

    /**
     * Returns whether a value reaches the threshold for its type; type 0 with 120 ms gives true
     * because 120 >= 100, and type -1 with -70 gives false because -70 < -65.
     */
    private boolean isAboveThreshold(int testType, double value) {
        // 按测试类型取阈值，其他类型按信号强度阈值
        double threshold = testType == 2 ? 6.0 :
            testType == 3 ? 3.0 :
                testType == 4 ? 50.0 :
                    testType == 0 ? 100.0 :
                        -65.0;
        return value >= threshold;
    }

    /**
     * Used only for new-format records; summary text is written first, then the three lists are
     * built from the accumulated fields and each gets its own adapter.
     */
    private void setupAdapters() {
        updateTitleForType();
        updateSummary();
        buildPingItems();
        buildLinkRateItems();
        buildSignalItems();
        itemAdapter = new DriveStatisticsAdapter(context, pingItems);
        itemResultListView.setAdapter(itemAdapter);
        linkRateAdapter = new DriveStatisticsAdapter(context, linkRateItems);
        linkRateListView.setAdapter(linkRateAdapter);
        rssiAdapter = new DriveStatisticsAdapter(context, signalItems);
        rssiListView.setAdapter(rssiAdapter);

        // Roam rows reuse the statistics item layout with icon, unit and value hidden, leaving
        // only the name line.
        CommonAdapter baseListAdapter =
            new CommonAdapter<String>(context, roamInfoList, R.layout.fragment_drive_statistics_item) {
            @Override
            public void convert(ViewHolder vh, String s) {
                vh.getView(R.id.drive_statistics_item_image).setVisibility(View.GONE);
                vh.getView(R.id.drive_statistics_item_unit).setVisibility(View.GONE);
                vh.getView(R.id.drive_statistics_item_value).setVisibility(View.GONE);
                TextView name = (TextView)vh
                    .getView(R.id.drive_statistics_item_name);
                // Entries with fewer than two parts leave the name unset; for "A;B", part 0
                // follows the marker text and part 1 follows the location text.
                if (s != null && s.split(";").length >= 2) {
                    name.setText(getString(R.string.acceptance_export_project_romanmarker)
                        + s.split(";")[0]
                        + getString(R.string.mark_location) + s.split(";")[1]);
                }
            }
        };
        roamResultListView.setAdapter(baseListAdapter);
    }

    /**
     * Writes the average view: it marks the average button as active and fills the three headline
     * numbers, with a packet loss share added only for types 0 and 4.
     */
    private void updateSummary() {
        averageButton.setTextColor(getResources().getColor(R.color.title_text_color));
        historyButton.setTextColor(getResources().getColor(R.color.can_export));
        if (driveType == 0 || driveType == 4) {
            itemView.setText(driveType == 0 ? R.string.acceptance_roam_ping_packet_loss
                : R.string.acceptance_drive_ping_gateway_rate);
            packetLossView.setVisibility(View.VISIBLE);
            double pingPktLoss = MathUtils.divideWithScale(timeoutCount * 100, sampleCount, 1);
            double timeoutPktLoss =
                MathUtils.divideWithScale(gatewayTimeoutCount * 100, sampleCount, 1);
            // Type 0 shows the ping timeout share and type 4 the gateway share.
            packetLossView.setText(driveType == 0 ?
                "(" + pingPktLoss + "%)" :
                "(" + timeoutPktLoss + "%)");
        } else {
            packetLossView.setVisibility(View.GONE);
        }
        // Ping average keeps one decimal place while link rate and signal averages are cut to
        // whole numbers, so an average of 54.7 shows as 54.
        double pingSum1 = MathUtils.divideWithScale(pingSum, sampleCount, 1);
        itemValueView.setText(Double.toString(pingSum1));
        double firstSum1 = MathUtils.divideWithScale(firstSum, sampleCount, 1);
        linkRateView.setText((int) firstSum1 + "");
        double signalAvg = MathUtils.divideWithScale(signalSum, sampleCount, 1);
        signalIntensityView.setText((int) signalAvg + "");
        updateLossSummary();
    }

    /**
     * Only old-format records have a gateway loss view to fill; the share is gateway timeouts over
     * all samples, scaled to percent.
     */
    private void updateLossSummary() {
        if (oldHistory) {
            double gatewayLossRate =
                MathUtils.divideWithScale(gatewayTimeoutCount * 100, sampleCount, 1);
            packetLossResultView.setText("(" + gatewayLossRate + "%)");
        }
    }

    /**
     * Routes the three registered controls: the trend icon toggles the chart trend, and the two
     * text buttons switch between point values and averages.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.trend_iv) {
            if (!trendShown) {
                lineChart.showTrend(true);
                trendImageView.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendShown = true;
            } else {
                lineChart.showTrend(false);
                trendImageView.setImageResource(R.mipmap.wifi_status_trend_normal);
                trendShown = false;
            }
        } else if (id == R.id.tv_drive_test_result_history) {
            averageButton.setTextColor(getResources().getColor(R.color.can_export));
            historyButton.setTextColor(getResources().getColor(R.color.title_text_color));
            // Repeated presses while already in history mode only recolor the buttons; for old
            // records the loss view is hidden and the first label renamed before the point values
            // are shown.
            if (!historyMode) {
                if (oldHistory) {
                    packetLossResultView.setVisibility(View.GONE);
                    firstView.setText(R.string.acceptance_gateway_ping);
                }
                showSelectedPoint();
            }
        } else if (id == R.id.tv_drive_test_result_average) {
            // Leaving history mode swaps the two view blocks back and restores the old-record
            // labels before updateSummary rewrites the averages.
            historyMode = false;
            testViewOne.setVisibility(View.INVISIBLE);
            testViewThree.setVisibility(View.VISIBLE);
            if (oldHistory) {
                packetLossResultView.setVisibility(View.VISIBLE);
                firstView.setText(R.string.acceptance_drive_ping_gateway_rate);
            }
            updateSummary();
        }
    }

    /**
     * Enters history mode and fills the headline numbers from the selected bean: other value as a
     * decimal, first and second shown values cut to whole numbers.
     */
    private void showSelectedPoint() {
        historyMode = true;
        averageButton.setTextColor(getResources().getColor(R.color.can_export));
        historyButton.setTextColor(getResources().getColor(R.color.title_text_color));
        testViewOne.setVisibility(View.VISIBLE);
        testViewThree.setVisibility(View.INVISIBLE);
        packetLossView.setVisibility(View.GONE);
        if (driveType == 0 || driveType == 4) {
            itemView.setText(
                driveType == 0 ? R.string.acceptance_ping_title : R.string.acceptance_gateway_ping);
        }
        // Any index other than -1 is read from historyItems directly, so it must lie within the
        // list the chart was given.
        if (selectedPoint != -1) {
            itemValueView.setText(
                Double.toString(historyItems.get(selectedPoint).getOther()));
            linkRateView.setText(
                (int) historyItems.get(selectedPoint).getFirstView() + "");
            signalIntensityView.setText(
                (int) historyItems.get(selectedPoint).getSecondView() + "");
        } else {
            itemValueView.setText(R.string.acceptance_non);
            linkRateView.setText(R.string.acceptance_non);
            signalIntensityView.setText(R.string.acceptance_non);
        }
    }

    /**
     * Binds every view from rootView, so it must run after onCreateView; the two buttons and the
     * trend icon route their clicks to onClick.
     */
    private void findViews() {
        testViewOne = rootView.findViewById(R.id.drive_test_view_one);
        historyButton = rootView.findViewById(R.id.tv_drive_test_result_history);
        historyButton.setOnClickListener(this);
        testViewThree = rootView.findViewById(R.id.drive_test_view_three);
        averageButton = rootView.findViewById(R.id.tv_drive_test_result_average);
        averageButton.setOnClickListener(this);
        itemValueView = rootView.findViewById(R.id.tv_drive_test_result_item_value);
        itemUnitView = rootView.findViewById(R.id.tv_drive_test_result_item_unit);
        packetLossView = rootView.findViewById(R.id.tv_drive_webpage_packet_loss);
        itemView = rootView.findViewById(R.id.tv_drive_test_result_item);
        linkRateView = rootView.findViewById(R.id.tv_drive_test_result_link_rate);
        linkRateUnitView = rootView.findViewById(R.id.tv_drive_test_result_link_rate_unit);
        packetLossResultView = rootView.findViewById(R.id.tv_drive_test_result_packet_loss);
        firstView = rootView.findViewById(R.id.tv_drive_test_result_first);
        signalIntensityView = rootView.findViewById(R.id.tv_drive_test_result_signal_intensity);
        trendImageView = rootView.findViewById(R.id.trend_iv);
        trendImageView.setOnClickListener(this);
        addViewContainer = rootView.findViewById(R.id.ll_add_view);
        statisticsResultView = rootView.findViewById(R.id.drive_test_statistics_result_view);
        itemNameView = rootView.findViewById(R.id.drive_test_item_name);
        itemResultListView = rootView.findViewById(R.id.drive_test_item_result_view);
        linkRateListView = rootView.findViewById(R.id.drive_test_link_rate_result_view);
        rssiListView = rootView.findViewById(R.id.drive_test_rssi_result_view);
        roamResultListView = rootView.findViewById(R.id.roamResult);
    }

    /**
     * Sets item title, label, unit and loss view per drive type; types other than 0, 2, 3 and 4
     * keep the layout's own text.
     */
    private void updateTitleForType() {
        if (driveType == 0) {
            itemNameView.setText(R.string.acceptance_roam_ping);
            itemView.setText(R.string.acceptance_roam_ping_packet_loss);
            itemUnitView.setText(R.string.acceptance_roam_ping_unit);
            packetLossView.setVisibility(View.VISIBLE);
        } else if (driveType == 4) {
            itemNameView.setText(R.string.acceptance_gateway);
            itemView.setText(R.string.acceptance_drive_ping_gateway_rate);
            itemUnitView.setText(R.string.acceptance_roam_ping_unit);
            packetLossView.setVisibility(View.VISIBLE);
        } else if (driveType == 2) {
            itemNameView.setText(R.string.acceptance_drive_download_title);
            itemView.setText(R.string.acceptance_drive_download_title);
            itemUnitView.setText(R.string.acceptance_roam_negotiation_rate_unit);
            packetLossView.setVisibility(View.GONE);
        } else if (driveType == 3) {
            itemNameView.setText(R.string.acceptance_drive_upload_title);
            itemView.setText(R.string.acceptance_drive_upload_title);
            itemUnitView.setText(R.string.acceptance_roam_negotiation_rate_unit);
            packetLossView.setVisibility(View.GONE);
        }
    }

    /**
     * Layout for old-format records: the statistics lists are hidden, the loss view shown, and the
     * link rate line relabelled as gateway ping in milliseconds.
     */
    private void showStatisticsLayout() {
        statisticsResultView.setVisibility(View.GONE);
        updateTitleForType();
        packetLossResultView.setVisibility(View.VISIBLE);
        linkRateUnitView.setText(R.string.acceptance_roam_ping_unit);
        firstView.setText(R.string.acceptance_drive_ping_gateway_rate);
        updateSummary();
    }

    /**
     * Reads type and the two selected series from the title, builds the chart, adds its limit
     * lines, then turns each record into a bean while accumulating statistics. A position outside
     * the title array leaves its label empty.
     */
    private void initChart(DriveInfoTitle historyTitle, List<DriveInfo> otherList) {
        driveType = historyTitle.getType();
        int pos1 = historyTitle.getSelectType1();
        int pos2 = historyTitle.getSelectType2();
        String tempText1 = "";
        String tempText2 = "";
        String[] selectPattern = getResources().getStringArray(R.array.drive_setting_show_select_title);
        // pos1 is checked before pos2 at each index, so equal positions set only text1.
        for (int i = 0; i < selectPattern.length; i++) {
            if (i == pos1) {
                tempText1 = oldHistory ? "Ping Gateway(ms)" : selectPattern[i];
            } else if (i == pos2) {
                tempText2 = selectPattern[i];
            }
        }
        // Passing this makes getPointIndex the chart's selection callback.
        lineChart = new DriveChartView(context, driveType, pos1, pos2, this);
        // 将图表添加到视图
        addViewContainer.removeAllViews();
        // Clearing first keeps only one chart in the container.
        addViewContainer.addView(lineChart.getRootView());
        addLimitLines(tempText1, tempText2);
        // Set before the loop so the count is known even though the averages are computed later
        // from the sums.
        sampleCount = otherList.size();
        for (int i = 0; i < sampleCount; i++) {
            DriveShowBean showBean = createHistoryItem(otherList, pos1, pos2, i);
            historyItems.add(showBean);
        }
        // The same list backs both the plotted results and the trend line.
        lineChart.setResults(historyItems);
        lineChart.setTrendResults(historyItems);
    }

    /**
     * Copies one record into a chart bean and a SignalTestMetrics, adding its values into the
     * running statistics as a side effect.
     */
    private DriveShowBean createHistoryItem(List<DriveInfo> otherList, int pos1, int pos2,
        int i) {
        DriveShowBean showBean = new DriveShowBean();
        showBean.setSelectPos1(pos1);
        showBean.setSelectPos2(pos2);
        accumulateStats(otherList, otherList.get(i).getOther(), i);
        showBean.setNote(otherList.get(i).getBssid());
        showBean.setFirstView(otherList.get(i).getShowFirst());
        showBean.setSecondView(otherList.get(i).getShowSecond());
        showBean.setOther(otherList.get(i).getOther());
        showBean.setDate(otherList.get(i).getDate());
        showBean.setType(driveType);

        // The record's ping goes into the mos field and its first shown value into the ping
        // gateway field; rssi and noise are truncated to whole numbers.
        SignalTestMetrics signalTestMetrics = new SignalTestMetrics();
        signalTestMetrics.setMos(otherList.get(i).getPing());
        signalTestMetrics.setRssi(MathUtils.truncateToInt(otherList.get(i).getRssi()));
        signalTestMetrics.setNoise(MathUtils.truncateToInt(otherList.get(i).getNoise()));
        signalTestMetrics.setNoiseRatio(otherList.get(i).getRssiNoise());
        signalTestMetrics.setResend(otherList.get(i).getResend());
        signalTestMetrics.setSendLost(otherList.get(i).getSendLost());
        signalTestMetrics.setRecLost(otherList.get(i).getReceiveLost());
        signalTestMetrics.setPingGateway(otherList.get(i).getShowFirst());
        showBean.setSecondBean(signalTestMetrics);
        return showBean;
    }

    /**
     * Folds one record into the counters: timeouts, threshold shares, and sum, minimum and maximum
     * of the other, first shown and second shown values.
     */
    private void accumulateStats(List<DriveInfo> otherList, double val, int i) {
        // 失败和超时判断
        int timeout = SettingsStore.getInstance(context).getInt("DRIVE_TEST_PING_TIMEOUT", 1000);
        boolean timedOut = (driveType == 0 || driveType == 4) && val >= timeout;
        if (timedOut) {
            // Only types 0 and 4 count timeouts, against the stored DRIVE_TEST_PING_TIMEOUT
            // setting, which defaults to 1000.
            timeoutCount++;
        }
        // Old records keep the gateway ping as the first shown value; in new ones the gateway is
        // only timed as the value of type 4, so there the two counters hold the same value.
        if (oldHistory ? otherList.get(i).getShowFirst() >= timeout : timedOut) {
            gatewayTimeoutCount++;
        }
        // Ping的统计
        pingSum += val;
        if (pingMin > val) {
            pingMin = val;
        }
        if (pingMax < val) {
            pingMax = val;
        }
        // Judged against the threshold for the current drive type; a type 2 sample of 5.0 is below
        // 6.0 and counts as bad.
        if (isAboveThreshold(driveType, val)) {
            goodCount++;
        } else {
            badCount++;
        }
        // Rate的统计
        double firstCompare = otherList.get(i).getShowFirst();
        // The first shown value feeds the link rate statistics, with firstMin starting at 2000 and
        // firstMax at -1.
        firstSum += firstCompare;
        if (firstMin > firstCompare) {
            firstMin = firstCompare;
        }
        if (firstMax < firstCompare) {
            firstMax = firstCompare;
        }
        double showSecond = otherList.get(i).getShowSecond();

        signalSum += showSecond;
        // Passing -1 selects the default -65 threshold, so a sample of -60 counts as good and -80
        // as weak.
        if (isAboveThreshold(-1, showSecond)) {
            signalGoodCount++;
        } else {
            signalWeakCount++;
        }
        if (signalMin > showSecond) {
            signalMin = showSecond;
        }
        if (signalMax < showSecond) {
            signalMax = showSecond;
        }
    }

    /**
     * Called by the chart with a point index; it stores the index and always shows that point,
     * even if the average view was active.
     */
    @Override
    public void getPointIndex(int index) {
        selectedPoint = index;
        showSelectedPoint();
    }

    /**
     * Builds a limit line with 10-point text in the given color; when isNullOrEmpty reports the
     * text as empty, no label, label color or position is set.
     */
    public LimitLine createLimitLine(float num, String text, int color,
        LimitLine.LimitLabelPosition position) {
        LimitLine limitLine = new LimitLine(num);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(color);
        if (!NetworkStrings.isNullOrEmpty(text)) {
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(position);
            limitLine.setLabel(text);
        }
        return limitLine;
    }

    /**
     * Must be called before the fragment reaches onActivityCreated, since loadData reads this id
     * only then.
     */
    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Adds three labelled lines: a type-dependent unit label at 1200, the second series label at
     * -1000, and the first series label at 0.
     */
    private void addLimitLines(String text1, String text2) {
        String text3 = driveType == 0 ?
            getString(R.string.acceptance_main_ping_test_title) + "(ms)" :
            driveType == 4 ? getString(R.string.acceptance_gateway) + "(ms)" :
                driveType == 2 ?
                    getResources().getString(R.string.acceptance_drive_download) + "(Mbps)" :
                    driveType == 3 ?
                        getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)" : "";
        // Types other than 0, 2, 3 and 4 give an empty text, so this line is drawn without a
        // label.
        lineChart.addLimit(createLimitLine(1200f, text3, Color.parseColor("#4682B4"),
            LimitLine.LimitLabelPosition.RIGHT_TOP));
        lineChart.addLimit(createLimitLine(-1000f, text2, Color.parseColor("#ff6347"),
            LimitLine.LimitLabelPosition.RIGHT_TOP));
        lineChart.addLimit(createLimitLine(0, text1, Color.parseColor("#ff8c00"),
            LimitLine.LimitLabelPosition.RIGHT_TOP));
    }
}

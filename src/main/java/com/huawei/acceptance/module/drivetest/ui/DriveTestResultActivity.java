/*
 * Shows the results of one saved drive test: it loads a title record and its samples by the id
 * passed in the intent, draws them in a chart, and summarises them in three statistics lists.
 * onCreate must run views, intent, data and adapters in that order, because loading needs the id,
 * binding draws into the chart container, and the adapters read counters that bindData fills.
 * bindData makes a single pass over the samples, turning each into a DriveShowBean for the chart
 * while accumulating sums, minima, maxima and pass/fail counts in fields that showAverageView and
 * the three build methods read later. Two tabs switch between averages over all samples and the
 * values of one point picked on the chart, which arrives through onPointSelected.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.drive.DriveInfoDao;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.model.drive.DriveInfo;
import com.huawei.acceptance.model.drive.DriveInfoTitle;
import com.huawei.acceptance.module.drivetest.adapter.StatisticsAdapter;
import com.huawei.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.acceptance.module.drivetest.bean.DriveStatisticsBean;
import unnamed.SignalTestMetrics;
import com.huawei.acceptance.module.drivetest.view.ChartIndexListener;
import com.huawei.acceptance.module.drivetest.view.DriveChartView;
import com.huawei.acceptance.module.roam.roamnew.callback.IndexCallback;
import com.huawei.acceptance.module.searchap.ui.view.ScrollListView;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DriveTestResultActivity extends BaseActivity implements View.OnClickListener,
        ChartIndexListener, IndexCallback {
    private TitleBar titleBar;

    private View historyView;
    private TextView historyTab;
    private View averageView;
    private TextView averageTab;
    private TextView itemValueText;
    private TextView itemUnitText;
    private TextView packetLossText;
    private TextView itemText;
    private TextView linkRateText;
    private TextView signalIntensityText;
    private LinearLayout chartContainer;
    private ImageView trendImage;
    /**
     * Mirrors whether the chart's trend display is on; only onClick flips it, together with the
     * icon.
     */
    private boolean trendOn = false;

    private TextView itemNameText;
    private ScrollListView itemResultList;
    private StatisticsAdapter itemAdapter;
    private ScrollListView linkRateResultList;
    private StatisticsAdapter linkRateAdapter;
    private ScrollListView rssiResultList;
    private StatisticsAdapter rssiAdapter;

    private DriveChartView chartView = null;

    /**
     * One bean per sample, in the order the DAO returned them; a chart point index from
     * onPointSelected is used directly as a position in this list.
     */
    List<DriveShowBean> showBeans = new ArrayList<>(16);

    /**
     * Stays -1 when the intent carries no id extra.
     */
    private int titleId;
    /**
     * 0 ping, 1 web connect, 2 download, 3 upload, 4 gateway, matching the labels chosen in
     * bindData; it stays 0 if no data loads.
     */
    private int testType;

    /**
     * imageIds and itemNames share positions with the value lists in the build methods: 0 min, 1
     * max, 2 below threshold, 3 at or above threshold, 4 average, 5 jitter. Both stay empty when
     * loadData finds no data.
     */
    private List<Integer> imageIds = new ArrayList<>();
    private List<String> itemNames = new ArrayList<>();
    private List<DriveStatisticsBean> itemStats = new ArrayList<>();
    private List<DriveStatisticsBean> linkRateStats = new ArrayList<>();
    private List<DriveStatisticsBean> rssiStats = new ArrayList<>();

    /**
     * Accumulators over each sample's primary value ("other"), filled once in bindData and only
     * read afterwards.
     */
    private int sampleCount = 0;
    private int failCount = 0;
    private int passCount = 0;
    private int pingOverCount = 0;
    private int gatewayOverCount = 0;
    private double sumOther = 0;
    /**
     * Sentinels: the first sample below 2000 replaces the minimum and the first above -1 replaces
     * the maximum.
     */
    private double minOther = 2000;
    private double maxOther = -1;

    private double sumFirst = 0;
    private double minFirst = 2000;
    private double maxFirst = -1;

    /**
     * Same accumulators for the second value (RSSI); minSecond starts at 0, so it only moves for
     * negative readings, and maxSecond starts at -128.
     */
    private int secondFailCount = 0;
    private int secondPassCount = 0;
    private double sumSecond = 0;
    private double minSecond = 0;
    private double maxSecond = -128;

    /**
     * True while the history tab is shown; it stops a repeated history tab click from redrawing.
     */
    private boolean historyMode = false;
    /**
     * -1 means no chart point has been picked yet, so the history view shows placeholders.
     */
    private int selectedIndex = -1 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come first, since bindData adds the chart to chartContainer and
        // initAdapters writes into the text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_detail_result);
        initViews();
        readIntent();
        loadData();
        initAdapters();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.drive_test_result_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_drive_title), this);
        historyView = findViewById(R.id.drive_test_view_one);
        historyTab = (TextView) findViewById(R.id.tv_drive_test_result_history);
        historyTab.setOnClickListener(this);

        averageView = findViewById(R.id.drive_test_view_three);
        averageTab = (TextView) findViewById(R.id.tv_drive_test_result_average);
        averageTab.setOnClickListener(this);
        itemValueText = (TextView) findViewById(R.id.tv_drive_test_result_item_value);
        itemUnitText = (TextView) findViewById(R.id.tv_drive_test_result_item_unit);
        packetLossText = (TextView) findViewById(R.id.tv_drive_webpage_packet_loss);
        itemText = (TextView) findViewById(R.id.tv_drive_test_result_item);
        linkRateText = (TextView) findViewById(R.id.tv_drive_test_result_link_rate);
        signalIntensityText = (TextView) findViewById(R.id.tv_drive_test_result_signal_intensity);
        chartContainer = (LinearLayout) findViewById(R.id.drive_result_add_view);
        trendImage = (ImageView) findViewById(R.id.drive_result_trend_iv);
        trendImage.setOnClickListener(this);

        itemNameText = (TextView) findViewById(R.id.drive_test_item_name);
        itemResultList = (ScrollListView)findViewById(R.id.drive_test_item_result_view);
        linkRateResultList = (ScrollListView)findViewById(R.id.drive_test_link_rate_result_view);
        rssiResultList = (ScrollListView)findViewById(R.id.drive_test_rssi_result_view);
    }
    private void readIntent() {
        // The title id is read before loadData, which queries by it.
        titleId = getIntent().getIntExtra("drive_test_result_title_id", -1);
    }

    /**
     * If the title is not found or the sample list is null, nothing is bound: imageIds and
     * itemNames stay empty, every build loop then runs zero times, and chartView stays null.
     */
    private void loadData() {
        DriveTitleDao driveTitleDao = new DriveTitleDao(this);
        DriveInfoTitle driveInfoTitle = driveTitleDao.queryById(titleId);
        if (driveInfoTitle != null) {
            DriveInfoDao driveInfoDao = new DriveInfoDao(this);
            List<DriveInfo> infos = driveInfoDao.getListByTitle(driveInfoTitle);
            if (infos != null) {
                bindData(driveInfoTitle, infos);
                // Fixed order of icons; the build methods index this list by row position, so
                // changing the order mislabels rows.
                imageIds.add(0,R.mipmap.drive_test_result_min);
                imageIds.add(1,R.mipmap.drive_test_result_max);
                imageIds.add(2,R.mipmap.drive_test_result_less_than);
                imageIds.add(3,R.mipmap.drive_test_result_more_than);
                imageIds.add(4,R.mipmap.drive_test_result_avg);
                imageIds.add(5,R.mipmap.drive_test_result_jitter);

                // Read in the same index order as imageIds; Arrays.asList gives a fixed-size list,
                // which is only read afterwards.
                itemNames = Arrays.asList(getResources().getStringArray(R.array.drive_item_name));
            }
        }
    }

    private void bindData(DriveInfoTitle dt, List<DriveInfo> infos) {
        testType = dt.getType();
        // Two chart display selections stored with the title; they index into the typeNames array
        // below.
        int selectPos1 = dt.getSelectType1();
        int selectPos2 = dt.getSelectType2();

        String selectName1 = "";
        String selectName2 = "";
        String limitLineText1 = "";
        // A select position outside this array leaves its name empty, so its limit line is drawn
        // without a label.
        String[] typeNames = getResources().getStringArray(R.array.drive_setting_show_select_title);

        // If both positions are equal, only selectName1 is set.
        for(int i = 0; i < typeNames.length; i++) {
            if(i == selectPos1) {
                selectName1 = typeNames[i];
            } else if(i == selectPos2) {
                selectName2 = typeNames[i];
            }
        }
        // The container is cleared first so only this chart is shown inside it.
        chartView = new DriveChartView(this, testType, selectPos1, selectPos2, this);
        chartContainer.removeAllViews();
        chartContainer.addView(chartView.getChartView());

        // The caption of the top limit line follows the test type: milliseconds for 0, 1 and 4,
        // Mbps for 2 and 3; any other type leaves it empty and unlabelled.
        if(testType == 0) {
            limitLineText1 = getString(R.string.acceptance_main_ping_test_title) + "(ms)";
        } else if(testType == 1) {
            limitLineText1 = getResources().getString(R.string.acceptance_drive_web_connect) + "(ms)";
        } else if(testType == 2) {
            limitLineText1 = getResources().getString(R.string.acceptance_drive_download) + "(Mbps)";
        } else if(testType == 3) {
            limitLineText1 = getResources().getString(R.string.acceptance_drive_upload) + "(Mbps)";
        } else if(testType == 4) {
            limitLineText1 = getString(R.string.acceptance_gateway) + "(ms)";
        }
        // Three limit lines at fixed chart values 1200, -1000 and 0, labelled by the type caption,
        // the second selection and the first selection respectively.
        LimitLine limitLine = createLimitLine(1200, limitLineText1, Color.parseColor("#4682B4"), LimitLine.LimitLabelPosition.RIGHT_TOP);
        chartView.addLimitLine(limitLine);
        LimitLine limitLine1 = createLimitLine(-1000, selectName2, Color.parseColor("#ff6347"), LimitLine.LimitLabelPosition.RIGHT_TOP);
        chartView.addLimitLine(limitLine1);
        LimitLine limitLine2 = createLimitLine(0, selectName1, Color.parseColor("#ff8c00"), LimitLine.LimitLabelPosition.RIGHT_TOP);
        chartView.addLimitLine(limitLine2);

        // One pass builds the chart beans and all statistics; sampleCount is also the divisor for
        // every average and percentage later.
        sampleCount = infos.size();
        for(int i = 0; i < sampleCount; i++) {
            DriveShowBean bean = new DriveShowBean();

            bean.setSelectPos1(selectPos1);
            bean.setSelectPos2(selectPos2);

            double other = infos.get(i).getOther();    // time、速率
            // For ping and gateway tests a sample above 1000 increments both counters;
            // showAverageView reads the one matching the type, e.g. 3 of 40 samples gives 7.5%.
            if(testType == 0 || testType == 4){
                if (other > 1000) {
                    pingOverCount++;
                    gatewayOverCount++;
                }
            }
            sumOther += other;
            if (minOther > other) {
                minOther = other;
            }
            if (maxOther < other) {
                maxOther = other;
            }
            // A sample at or above the type's threshold counts as passing; e.g. a download of 5.9
            // fails and 6.0 passes.
            if(meetsThreshold(testType, other)) {
                passCount++;
            } else {
                failCount++;
            }

            double showFirst = infos.get(i).getShowFirst();
            sumFirst += showFirst;
            if (minFirst > showFirst) {
                minFirst = showFirst;
            }
            if (maxFirst < showFirst) {
                maxFirst = showFirst;
            }

            double showSecond = infos.get(i).getShowSecond(); // RSSI
            sumSecond += showSecond;
            // Type -1 has no branch of its own in meetsThreshold, so RSSI uses -67: a reading of
            // -60 passes and -70 fails.
            if(meetsThreshold(-1, showSecond)) {
                secondPassCount++;
            } else {
                secondFailCount++;
            }
            if(minSecond > showSecond) {
                minSecond = showSecond;
            }
            if(maxSecond < showSecond) {
                maxSecond = showSecond;
            }

            bean.setFirstView(showFirst);
            bean.setSecondView(showSecond);
            bean.setOther(other);
            bean.setDate(infos.get(i).getDate());
            bean.setType(testType);
            // Detail data shown for a point: rssi and noise go through MathUtil.convert, and the
            // gateway ping reuses showFirst.
            SignalTestMetrics secondBean = new SignalTestMetrics();
            secondBean.setMos(infos.get(i).getPing());
            secondBean.setRssi(MathUtil.convert(infos.get(i).getRssi()));
            secondBean.setNoise(MathUtil.convert(infos.get(i).getNoise()));
            secondBean.setNoiseRatio(infos.get(i).getRssiNoise());
            secondBean.setResend(infos.get(i).getResend());
            secondBean.setSendLost(infos.get(i).getSendLost());
            secondBean.setRecLost(infos.get(i).getReceiveLost());
            secondBean.setPingGateway(infos.get(i).getShowFirst());
            bean.setSecondBean(secondBean);
            showBeans.add(bean);
        }
        // The chart receives the whole list once, after the loop, so it never sees a partly built
        // list.
        chartView.setChartData(showBeans);
        chartView.setDetailData(showBeans);

    }

    /**
     * Every line gets its colour and 10-point text size; label, label colour and position are set
     * only for non-empty text, so an empty selection name gives a bare line.
     */
    public LimitLine createLimitLine(float limitLineValue, String limitLineText, int color, LimitLine.LimitLabelPosition labelPosition) {
        LimitLine limitLine = new LimitLine(limitLineValue);
        limitLine.setLineColor(color);
        limitLine.setTextSize(10f);
        if(!StringUtil.isEmpty(limitLineText)) {
            limitLine.setLabel(limitLineText);
            limitLine.setTextColor(color);
            limitLine.setLabelPosition(labelPosition);
        }
        return limitLine;
    }

    /**
     * Thresholds: 200 for type 0, 6 for 2, 3 for 3, 50 for 4, and -67 for every other value,
     * including 1 and the -1 passed for RSSI. A value equal to the threshold passes.
     */
    private boolean meetsThreshold(int testType, double other) {
        double threshold = testType == 0 ? 200 : testType == 2 ? 6 : testType == 3 ? 3 :
                testType == 4 ? 50 : -67;
        return other >= threshold;
    }

    @Override
    public void onPointSelected(int index) {
        // Stores the point and always redraws the history view, even if it is already shown, so
        // picking another point refreshes the values.
        selectedIndex = index;
        showHistoryView();
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Toggles the chart's trend display and swaps the icon to match.
        if(viewId == R.id.drive_result_trend_iv) {
            if(!trendOn) {
                chartView.setTrendEnabled(true);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_highlight);
                trendOn = true;
            } else {
                chartView.setTrendEnabled(false);
                trendImage.setImageResource(R.mipmap.wifi_status_trend_normal);
                trendOn = false;
            }
        } else if(view.getId() == R.id.tv_title) {
            onBackPressed();
        } else if(viewId == R.id.tv_drive_test_result_history){
            // Ignored while already in history mode; values there are refreshed through
            // onPointSelected instead.
            if(!historyMode){
                Log.e("XXXX","XXXXX : history");
                showHistoryView();
            }

        } else if(viewId == R.id.tv_drive_test_result_average){
            // Leaves history mode so the next history tab click redraws, and swaps the tab
            // indicators before filling in averages.
            historyMode = false;
            historyView.setVisibility(View.INVISIBLE);
            averageView.setVisibility(View.VISIBLE);
            showAverageView();
        }

    }

    /**
     * Switches the tabs to history and fills the three values from the picked point, or
     * placeholders when none is picked.
     */
    private void showHistoryView(){
        historyMode = true;
        averageTab.setTextColor(getResources().getColor(R.color.can_export));
        historyTab.setTextColor(getResources().getColor(R.color.title_text_color));
        historyView.setVisibility(View.VISIBLE);
        averageView.setVisibility(View.INVISIBLE);
        packetLossText.setVisibility(View.GONE);
        // For ping and gateway tests the label changes from loss rate to the test name; other
        // types keep their label.
        if(testType == 0 || testType == 4){
            itemText.setText(testType == 0 ? R.string.acceptance_ping_title : R.string.acceptance_gateway_ping);
        }
        if(selectedIndex != -1){
            // The primary value is shown as a raw double, while link rate and signal intensity are
            // truncated by the int cast, e.g. -67.8 shows as -67.
            itemValueText.setText(Double.toString(showBeans.get(selectedIndex).getOther()));
            linkRateText.setText((int) showBeans.get(selectedIndex).getFirstView() + "");
            signalIntensityText.setText((int) showBeans.get(selectedIndex).getSecondView() + "");
        } else {
            itemValueText.setText(R.string.acceptance_non);
            linkRateText.setText(R.string.acceptance_non);
            signalIntensityText.setText(R.string.acceptance_non);
        }

    }

    /**
     * Does nothing when there are no samples, which leaves the labels as they were and avoids
     * dividing by a zero count.
     */
    private void showAverageView(){
        if(sampleCount != 0){
            averageTab.setTextColor(getResources().getColor(R.color.title_text_color));
            historyTab.setTextColor(getResources().getColor(R.color.can_export));
            if(testType == 0 || testType == 4){
                itemText.setText(testType == 0 ? R.string.acceptance_roam_ping_packet_loss :
                        R.string.acceptance_drive_ping_gateway_rate);
                packetLossText.setVisibility(View.VISIBLE);
                // Loss rate is over-limit samples times 100 divided by sampleCount, e.g. 3 of 40
                // gives 300 / 40 = 7.5.
                double packetLossRate = MathUtil.divide(pingOverCount * 100, sampleCount, 1);
                double gatewayLossRate = MathUtil.divide(gatewayOverCount * 100, sampleCount, 1);
                packetLossText.setText(testType == 0 ? "(" + packetLossRate + "%)" :
                        "(" + gatewayLossRate + "%)");
            } else {
                packetLossText.setVisibility(View.GONE);
            }
            // Averages are sums divided by sampleCount; link rate and RSSI averages are then
            // truncated to whole numbers for display.
            double sumTemp = MathUtil.divide(sumOther, sampleCount, 1);
            itemValueText.setText(Double.toString(sumTemp));

            double linkRatAverage = MathUtil.divide(sumFirst, sampleCount, 1);
            linkRateText.setText((int) linkRatAverage + "");

            double signalIntensity = MathUtil.divide(sumSecond, sampleCount, 1);
            signalIntensityText.setText((int) signalIntensity + "");
        }

    }

    private void initAdapters() {
        // Type 1 has no branch here, so its labels keep the text from the layout.
        if(testType == 0) {
            itemNameText.setText(R.string.acceptance_roam_ping);
            itemText.setText(R.string.acceptance_roam_ping_packet_loss);
            itemUnitText.setText(R.string.acceptance_roam_ping_unit);
            packetLossText.setVisibility(View.VISIBLE);
        } else if(testType == 2) {
            itemNameText.setText(R.string.acceptance_drive_download_title);
            itemText.setText(R.string.acceptance_drive_download_title);
            itemUnitText.setText(R.string.acceptance_roam_negotiation_rate_unit);
            packetLossText.setVisibility(View.GONE);
        } else if(testType == 3) {
            itemNameText.setText(R.string.acceptance_drive_upload_title);
            itemText.setText(R.string.acceptance_drive_upload_title);
            itemUnitText.setText(R.string.acceptance_roam_negotiation_rate_unit);
            packetLossText.setVisibility(View.GONE);
        } else if(testType == 4) {
            itemNameText.setText(R.string.acceptance_gateway);
            itemText.setText(R.string.acceptance_drive_ping_gateway_rate);
            itemUnitText.setText(R.string.acceptance_roam_ping_unit);
            packetLossText.setVisibility(View.VISIBLE);
        }
        // Averages are drawn first, then the three lists are filled before their adapters are
        // created and attached.
        showAverageView();
        buildItemStats();
        buildLinkRateStats();
        buildRssiStats();
        itemAdapter = new StatisticsAdapter(this, itemStats);
        itemResultList.setAdapter(itemAdapter);

        linkRateAdapter = new StatisticsAdapter(this, linkRateStats);
        linkRateResultList.setAdapter(linkRateAdapter);

        rssiAdapter = new StatisticsAdapter(this, rssiStats);
        rssiResultList.setAdapter(rssiAdapter);
    }

    /**
     * Builds up to five rows: minimum, maximum, percentage below threshold, percentage at or above
     * it, and the average.
     */
    private void buildItemStats() {
        // Ping, web connect and gateway use milliseconds, and the other types use the negotiation rate unit.
        String unit = testType == 0 || testType == 1 || testType == 4 ? getResources().getString(R.string.acceptance_ac_ms) :
                getResources().getString(R.string.acceptance_roam_negotiation_rate_unit);
        int size = imageIds.size();
        List<String> values = new ArrayList<>(16);
        values.add(0, Double.toString(minOther));
        values.add(1, Double.toString(maxOther));
        // Fail and pass shares in percent, e.g. 10 failing samples of 40 give 1000 / 40 = 25.0%.
        values.add(2, MathUtil.divide(failCount * 100, sampleCount, 1) + "%");
        values.add(3, MathUtil.divide(passCount * 100, sampleCount, 1) + "%");
        // Without samples the average is left out, so the loop bound below drops to four rows.
        if(sampleCount > 0) {
            values.add(4, Double.toString(MathUtil.divide(sumOther, sampleCount, 1)));
        }
        for(int index = 0; index < Math.min(size - 1, values.size()); index++) {     // 最后一个是抖动
            DriveStatisticsBean bean = new DriveStatisticsBean();
            bean.setImageId(imageIds.get(index));
            bean.setName(itemNames.get(index));
            bean.setValue(values.get(index));
            // Percentage rows already carry "%" in their value, so they get no unit.
            if(index == 2 || index == 3) {
                bean.setUnit("");
            } else {
                bean.setUnit(unit);
            }
            itemStats.add(bean);
        }
    }

    /**
     * Builds three link-rate rows: minimum, maximum and average.
     */
    private void buildLinkRateStats() {
        int size = imageIds.size();
        List<String> values = new ArrayList<>(16);
        values.add(0, "" + (int) minFirst);
        values.add(1, "" + (int) maxFirst);
        // Empty placeholders keep the average at position 4, where imageIds and itemNames expect
        // it.
        values.add(2, "");
        values.add(3, "");
        values.add(4, Double.toString(MathUtil.divide(sumFirst, sampleCount, 1)));
        for(int index = 0; index < size - 1; index++) {
            DriveStatisticsBean bean = new DriveStatisticsBean();
            // Rows 2 and 3 are skipped because no pass/fail count exists for link rate.
            if(index == 2 || index == 3) {
               continue;
            } else {
                bean.setImageId(imageIds.get(index));
                // Minimum and maximum names get the negotiation-rate label in front so they read
                // differently from the other lists.
                if(index < 2) {
                    bean.setName(getResources().getString(R.string.acceptance_roam_negotiation_rate)
                            + itemNames.get(index));
                } else {
                    bean.setName(itemNames.get(index));
                }
                bean.setValue(values.get(index));
                bean.setUnit(getResources().getString(R.string.acceptance_roam_negotiation_rate_unit));
            }
            linkRateStats.add(bean);
        }
    }

    /**
     * Builds five RSSI rows: minimum, maximum, percentage below -67, percentage at or above -67,
     * and the average.
     */
    private void buildRssiStats() {
        int size = imageIds.size();
        List<String> values = new ArrayList<>(16);
        values.add(0, "" + (int) minSecond);
        values.add(1, "" + (int) maxSecond);
        // Counts come from meetsThreshold with -67, e.g. 4 weak readings of 40 give 10.0%.
        values.add(2, MathUtil.divide(secondFailCount * 100, sampleCount, 1) + "%");
        values.add(3, MathUtil.divide(secondPassCount * 100, sampleCount, 1) + "%");
        values.add(4, Double.toString(MathUtil.divide(sumSecond, sampleCount, 1)));
        for(int index = 0; index < size - 1; index++) {
            DriveStatisticsBean bean = new DriveStatisticsBean();

            bean.setImageId(imageIds.get(index));
            if(index < 2) {
                bean.setName(getResources().getString(R.string.acceptance_roam_signal_intensity)
                        + itemNames.get(index));
            } else {
                bean.setName(itemNames.get(index));
            }
            bean.setValue(values.get(index));
            // Percentage rows get no unit; the others are shown in dBm.
            if(index == 2 || index == 3) {
                bean.setUnit("");
            } else {
                bean.setUnit(getResources().getString(R.string.acceptance_rf_dBm));
            }
            rssiStats.add(bean);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}

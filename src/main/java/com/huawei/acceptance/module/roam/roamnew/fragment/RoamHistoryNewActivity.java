/*
 * Shows the stored result of one roaming test, picked by a title id passed in the intent, and lets
 * the user share it. onCreate reads the arguments and binds views. It then loads the title's roam
 * records into the counters and the time list, saves a summary PNG for sharing, and turns the
 * title's chart rows into resultList for the trend chart. resultList is the shared state:
 * computeAverages averages it into the speed, ping and signal fields, and onPointSelected, called
 * back by the chart, shows one point in the same fields. onClick switches between the history and
 * average tabs, toggles the trend chart, opens the title list, or shares the saved screenshot plus
 * any exported sheet.
 */
package com.huawei.acceptance.module.roam.roamnew.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.R;
import com.huawei.acceptance.common.AppContextHolder;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.drivetest.share.ShareHelper;
import com.huawei.acceptance.module.roam.roamnew.adapter.RoamTimeAdapter;
import com.huawei.acceptance.module.roam.roamnew.callback.IndexCallback;
import com.huawei.acceptance.module.roam.roamnew.chart.RoamChartView;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryScreenInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryScreenInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.acceptance.module.roam.roamnew.entity.NewResultBean;
import com.huawei.acceptance.module.searchap.ui.view.ScrollListView;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.math.MathUtil;
import com.huawei.wlanapp.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoamHistoryNewActivity extends BaseActivity implements View.OnClickListener,
        IndexCallback {

    private TextView roamCountText;

    private TextView roamLost1Text;

    private TextView roamLost2Text;

    private TextView speedText;

    private TextView pingText;

    private TextView signalText;

    private TextView selectedTimeText;

    private TextView timeText;

    private RelativeLayout historyLayout;

    private RelativeLayout averageLayout;

    private TextView averageTab;

    private TextView historyTab;

    private View historyIndicator;

    private View averageIndicator;

    private RoamChartView trendChart;

    private LinearLayout chartContainer;

    private RoamTimeAdapter timeAdapter;

    private ScrollListView timeList;

    private LinearLayout summaryLayout;

    private ImageView scanImage;

    private ImageView trendButton;

    /**
     * Id of the roaming title, read from the intent extra "TitleId"; lookups here query the title
     * again by this id, so a title deleted meanwhile is noticed.
     */
    private int titleId;

    /**
     * Title row loaded in loadArguments; loadRecords reads its records and time through it, and
     * fillCounts adds its packet loss count.
     */
    private HistoryRecordInfoTitle title;

    private Context context;

    /**
     * Roam records of the title; refreshTimeList may append one synthetic closing row, after
     * fillCounts has already counted the list.
     */
    private List<HistoryRecordInfo> recordList = new ArrayList<HistoryRecordInfo>(16);

    /**
     * Intent extra "hasHistory"; when it equals "yes" the title bar gets no second icon.
     */
    private String hasHistory;

    /**
     * Chart points built by setupChart from the title's chart rows; computeAverages and
     * onPointSelected both read it, and the chart's point indexes are positions in it.
     */
    private List<NewResultBean> resultList = new ArrayList<NewResultBean>(16);

    // 丢包率
    private TextView packetLossText;

    // 标题文本
    private TextView pingTitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_history);
        AppContextHolder.getInstance().init(getApplicationContext());
        this.context = this;
        // Must run first, because initViews reads hasHistory and loadRecords needs titleId and
        // title.
        loadArguments();
        initViews();
        // Fills resultList through setupChart, so it has to come before computeAverages; with no
        // chart rows resultList stays empty and computeAverages returns without touching the text
        // fields.
        loadRecords();
        computeAverages();
    }

    /**
     * 加载传递过来的参数
     */
    private void loadArguments() {
        // getExtras() must be non-null; a missing "TitleId" yields 0 and a missing "hasHistory"
        // yields null, which initViews treats like any value other than "yes".
        titleId = getIntent().getExtras().getInt("TitleId");
        hasHistory = getIntent().getExtras().getString("hasHistory");
        HistoryRecordInfoTitleDao titleDao = new HistoryRecordInfoTitleDao(context);
        title = null;
        title = titleDao.queryById(titleId);
        // Going back does not return from onCreate: initViews and loadRecords still run, and
        // loadRecords skips its work because its own lookup also finds no title.
        if (title == null) {
            ToastUtil.getInstance().showToast(context, R.string.acceptance_record_delete);
            super.onBackPressed();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(context.getResources()
                .getString(R.string.acceptance_roam_result), this);
        // The first icon is the share button, handled as R.id.iv_first in onClick.
        titleBar.setFirstIcon(R.mipmap.more_icon, this);
        // The second icon is handled as R.id.iv_second and opens RoamTitleNewActivity.
        if (!"yes".equals(hasHistory)) {
            titleBar.setSecondIcon(R.mipmap.history_newucd, this);
        }
        roamCountText = (TextView) findViewById(R.id.roam_count);
        roamLost1Text = (TextView) findViewById(R.id.roam_lost1);
        roamLost2Text = (TextView) findViewById(R.id.roam_lost2);
        timeText = (TextView) findViewById(R.id.roam_tv3);
        chartContainer = (LinearLayout) findViewById(R.id.ll_add_view);
        // The chart is created and placed into the container only once; the null check stops a
        // second initViews call from adding another chart view.
        if (trendChart == null) {
            trendChart = new RoamChartView(context, this);
            chartContainer.removeAllViews();
            chartContainer.addView(trendChart.getChartView());
        }

        historyLayout = (RelativeLayout) findViewById(R.id.rl_roam_history);
        averageLayout = (RelativeLayout) findViewById(R.id.rl_roam_average);
        historyTab = (TextView) findViewById(R.id.tv_roam_history);
        averageTab = (TextView) findViewById(R.id.tv_roam_average);
        speedText = (TextView) findViewById(R.id.tv_roam_negotiation_rate);
        pingText = (TextView) findViewById(R.id.tv_roam_ping);
        signalText = (TextView) findViewById(R.id.tv_roam_signal_intensity);
        selectedTimeText = (TextView) findViewById(R.id.tv_roam_selected_point_time);
        historyIndicator = findViewById(R.id.view_one);
        averageIndicator = findViewById(R.id.view_three);
        historyLayout.setOnClickListener(this);
        averageLayout.setOnClickListener(this);

        summaryLayout = (LinearLayout) findViewById(R.id.roamresult_sunmmary);
        timeList = (ScrollListView) findViewById(R.id.lv_roam_time_list);
        scanImage = (ImageView) findViewById(R.id.scan_iv);
        // Made visible here, but its picture is chosen in loadRecords only when chart rows exist.
        scanImage.setVisibility(View.VISIBLE);
        trendButton = (ImageView) findViewById(R.id.iv_show_trend);
        trendButton.setOnClickListener(this);
        // 丢包率控件
        packetLossText = (TextView) findViewById(R.id.tv_roam_packet_loss);
        pingTitleText = (TextView) findViewById(R.id.tv_roam_ping_title);
    }

    /**
     * 加载记录
     */
    private void loadRecords() {
        HistoryRecordInfoDao infoDao = new HistoryRecordInfoDao(context);
        HistoryRecordInfoTitleDao titleDao = new HistoryRecordInfoTitleDao(context);
        HistoryRecordInfoTitle title1 = titleDao.queryById(titleId);
        // The title is looked up again so that a row deleted since loadArguments skips the whole
        // load; the records themselves are read through the field title.
        if (title1 != null) {
            recordList = infoDao.getListByTitle(title);
            if (recordList != null) {
                // Counts are filled before refreshTimeList appends its synthetic row, so that row
                // never adds to the roam count or the losses.
                fillCounts(recordList, roamCountText, roamLost1Text, roamLost2Text);
                timeText.setText(title.getTime());
                refreshTimeList();

                // captureSummary runs here for its side effect: on the first visit it renders and
                // saves the summary PNG and stores the screen row that shareReport later reads; on
                // later visits the file exists and only its path comes back.
                Log.e("sym",
                        "path" + captureSummary(title, timeList));

                // 一.根据拿到HistoryRecordInfoTitle去查询一对多的数据===>HistoryRecordChartInfo
                HistoryRecordInfoTitleDao dao = new HistoryRecordInfoTitleDao(context);
                // A local title shadowing the field, queried again to read its packet loss rate
                // and its chart rows.
                HistoryRecordInfoTitle title = dao.queryById(titleId);
                if (null != title) {
                    // titleId是全局变量，已经初始化
                    Log.e("RoamHistoryNewActivity", "titleId--" + titleId);
                    Log.e("RoamHistoryNewActivity", "packetLossRate--" + title.getPacketLossRate());
                    // Shown only under the average tab; the history tab and point selection hide
                    // it.
                    packetLossText.setText(title.getPacketLossRate());
                    // 二.根据HistoryRecordInfoTitle去查询HistoryRecordChartInfo数据表里的数据
                    HistoryRecordChartInfoDao ddao = new HistoryRecordChartInfoDao(context);
                    List<HistoryRecordChartInfo> list = ddao.getListByTitle(title);

                    // With no chart rows the method ends here, so the scan picture is not chosen
                    // and the trend chart stays hidden with trendShown false.
                    if (list == null || list.isEmpty()) {
                        return;
                    }

                    Log.e("sym",
                            "RoamHistoryDetailActivity + HistoryRecordChartInfo获取完数据: "
                                    + list.get(0).getRssi());
                    setupChart(list);
                    // 设置图片--1
                    int cutLanguage =
                            SharedPreferencesUtil.getInstance(context).getInt(
                                    "language", -1);

                    if (cutLanguage == 1) {
                        scanImage.setImageResource(R.mipmap.wifi_test_scan_zh);
                    } else {
                        if (cutLanguage == 0) {
                            scanImage.setImageResource(R.mipmap.wifi_test_scan_en);
                        } else {
                            if (cutLanguage == -1) {
                                Locale local = context.getResources().getConfiguration().locale;
                                // Matches Chinese by language or by region, or any locale whose
                                // string contains "zh", for example zh_TW.
                                if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local) || local.toString().contains("zh")) {
                                    scanImage.setImageResource(R.mipmap.wifi_test_scan_zh);
                                } else {
                                    scanImage.setImageResource(R.mipmap.wifi_test_scan_en);
                                }
                            }

                        }

                    }

                    // The chart starts visible whenever data was loaded, so the first tap on the
                    // trend button hides it.
                    trendShown = true;
                    trendChart.setTrendVisible(true);
                    trendButton.setImageResource(R.mipmap.trend_click_icon);
                }
            }
        }
    }

    /**
     * 填充次数
     *
     * @param list Recordlist
     * @param roamCountText1 漫游次数
     * @param roamLost11 总丢包
     * @param roamLost21 切换中的丢包
     */
    private void fillCounts(List<HistoryRecordInfo> list, TextView roamCountText1,
                            TextView roamLost11, TextView roamLost21) {
        // An empty list leaves the three text views unchanged.
        int length = list.size();
        if (length == 0) {
            return;
        }

        int sendSuccessCount = 0;
        int lossTotal1 = 0;
        int lossTotal2 = 0;

        for (int index = 0; index < length; index++) {
            HistoryRecordInfo infoItem = list.get(index);
            String after = infoItem.getRssiAfter();
            String before = infoItem.getRssiBefor();
            boolean setAfter = StringUtil.isEmpty(after);
            boolean setBefore = StringUtil.isEmpty(before);

            // A row whose RSSI before and after are both empty is not counted as a roam and adds
            // only its pre-switch loss; a row with at least one RSSI value adds both its
            // pre-switch and its in-switch loss.
            if (setAfter && setBefore) {
                sendSuccessCount = sendSuccessCount + 1;
                if (list.get(index).getLossBefor() != 0) {
                    lossTotal1 = lossTotal1 + (int) list.get(index).getLossBefor();
                }
            } else {
                lossTotal1 = lossTotal1 + (int) list.get(index).getLossBefor();
                lossTotal2 = lossTotal2 + (int) list.get(index).getLossDuring();
            }
        }

        // Example: three rows, two with RSSI values (loss before 2 and 1, loss during 3 and 0) and
        // one without (loss before 4), and a title packet loss count of 5, give lossTotal1 = 7,
        // lossTotal2 = 3, a total of 7 + 3 + 5 = 15, and a roam count of 3 - 1 = 2.
        int lossTotal = lossTotal1 + lossTotal2;
        // The packet loss count is read from the activity's title field for every caller,
        // including ShareSummaryView.
        lossTotal = lossTotal + title.getPacketLossCount();

        // 总丢包
        roamLost11.setText(String.valueOf(lossTotal));
        // 切换中的丢包
        roamLost21.setText(String.valueOf(lossTotal2));

        // 漫游次数
        int roamNumber = length - sendSuccessCount;
        roamCountText1.setText(String.valueOf(roamNumber));
    }

    /**
     * 创建LimitLine
     *
     * @param LimitNum 基准线
     * @param Label name
     * @param Color 颜色
     * @param position 位置
     * @return LimitLine
     */
    private LimitLine createLimitLine(float LimitNum, String Label, int Color,
                                      LimitLine.LimitLabelPosition position) {
        // Text size and colour are set on every line; the label, its colour and its position are
        // set only when a label is given, so an empty label draws a bare line.
        LimitLine limitLine = new LimitLine(LimitNum);
        limitLine.setLineColor(Color);
        limitLine.setTextSize(10f);
        if (!StringUtil.isEmpty(Label)) {
            limitLine.setLabel(Label);
            limitLine.setTextColor(Color);
            limitLine.setLabelPosition(position);
        }

        return limitLine;
    }

    /**
     * 趋势图初始化
     *
     * @param infoList list
     */
    private void setupChart(List<HistoryRecordChartInfo> infoList) {
        // 创建一
        float baseLineRssi = -1000f;
        // Two labelled reference lines, one at -1000 for RSSI and one at 0 for Ping, both with
        // labels at the right top; they are added before the data is set.
        LimitLine limitLineRssi = createLimitLine(baseLineRssi, "RSSI(dBm)",
                Color.parseColor("#ff6347"), LimitLine.LimitLabelPosition.RIGHT_TOP);
        // 创建二
        float baseLinePing = 0f;
        LimitLine limitLinePing = createLimitLine(baseLinePing, "Ping(ms)",
                Color.parseColor("#ff8c00"), LimitLine.LimitLabelPosition.RIGHT_TOP);

        trendChart.addLimitLine(limitLineRssi);
        trendChart.addLimitLine(limitLinePing);

        // 数据的循环次数
        int size = infoList.size();
        Log.e("sym", "RoamHistoryDetailActivity + infoList.size() : " + size);
        // Each chart row becomes one NewResultBean appended to resultList in query order; the list
        // is not cleared first, so resultList index i matches row i only while this runs once.
        for (int index = 0; index < size; index++) {
            NewResultBean bean = new NewResultBean();
            bean.setDate(infoList.get(index).getDate());
            bean.setPing(infoList.get(index).getPing());
            bean.setRssi(infoList.get(index).getRssi());
            bean.setSsid(infoList.get(index).getSsid());
            bean.setBssid(infoList.get(index).getBssid());
            bean.setChannel(infoList.get(index).getChannel());
            bean.setSpeed(infoList.get(index).getSpeed());
            resultList.add(bean);
        }

        // Hands the full list to the chart, which reports selected points back by index through
        // onPointSelected.
        trendChart.setData(resultList);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();

        } else if (id == R.id.iv_first) {
            // The title is queried again at click time, so a record deleted meanwhile shows a
            // toast instead of being shared.
            HistoryRecordInfoTitleDao dao = new HistoryRecordInfoTitleDao(context);
            HistoryRecordInfoTitle item = dao.queryById(titleId);
            if (item == null) {
                ToastUtil.getInstance()
                        .showText(this, getResources().getString(R.string.acceptance_record_delete));
            } else {
                shareReport(item);
            }

        } else if (id == R.id.iv_second) {
            Intent intent = new Intent(this, RoamTitleNewActivity.class);
            startActivity(intent);

        } else if (id == R.id.rl_roam_history) {
            // The history tab only restyles the header and hides the packet loss field; speed,
            // ping and signal keep whatever was last shown, whether averages or a selected point.
            historyTab.setTextColor(getResources().getColor(R.color.title_text_color));
            averageTab.setTextColor(getResources().getColor(R.color.can_export));
            historyIndicator.setVisibility(View.VISIBLE);
            averageIndicator.setVisibility(View.INVISIBLE);
            // 单点历史时不显示丢包率控件
            packetLossText.setVisibility(View.GONE);
            pingTitleText.setText(getResources().getText(R.string.acceptance_roam_ping));

        } else if (id == R.id.rl_roam_average) {
            historyTab.setTextColor(getResources().getColor(R.color.can_export));
            averageTab.setTextColor(getResources().getColor(R.color.title_text_color));
            historyIndicator.setVisibility(View.INVISIBLE);
            averageIndicator.setVisibility(View.VISIBLE);
            // 平均点的时候显示丢包率控件
            packetLossText.setVisibility(View.VISIBLE);
            pingTitleText.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));

            // Averages are recomputed from resultList on every tap and overwrite a selected
            // point's values; with no usable points the fields keep their old text.
            computeAverages();

        } else if (id == R.id.iv_show_trend) {
            // 显示或隐藏趋势图
            if (!trendShown) {
                // trendShown tracks the chart's visibility, so each tap flips the chart and the
                // button icon together.
                trendChart.setTrendVisible(true);
                trendButton.setImageResource(R.mipmap.trend_click_icon);
                trendShown = true;
            } else {
                trendChart.setTrendVisible(false);
                trendButton.setImageResource(R.mipmap.trend_icon);
                trendShown = false;
            }

        }
    }

    /**
     * 求平均
     */
    private void computeAverages() {

        // 速率
        int roamSpeed = 0;
        // Ping
        double roamPing = 0;
        // Rssi
        double roamRssi = 0;
        // 有效的速率Count
        int validSpeedCount = 0;
        // 有效的PingCount
        int validPingCount = 0;
        // 有效的RssiCount
        int validRssiCount = 0;

        // Pings at or above 1000 are skipped, as are RSSI values at or below -127; speed has no
        // filter.
        int SPEED_INVALID = 1000;
        int RSSI_INVALID = -127;
        // 最后一个点不统计在内
        int speedIndex = resultList.size() - 1;
        for (int i = 0; i < speedIndex; i++) {
            // 速率
            roamSpeed = roamSpeed + Integer.parseInt(resultList.get(i).getSpeed());
            // ping
            double ping = resultList.get(i).getPing();
            int resultPing = MathUtil.compare(ping, SPEED_INVALID);
            // A result of -1 is the same one that onPointSelected treats as a ping below 1000.
            if (resultPing == -1) {
                roamPing = roamPing + ping;
                validPingCount++;
            }
            // Rssi
            double rssi = resultList.get(i).getRssi();
            if (rssi > RSSI_INVALID) {
                roamRssi = roamRssi + resultList.get(i).getRssi();
                validRssiCount++;
            }

            validSpeedCount++;
        }

        // Nothing is written when there are no speed samples or no ping samples.
        if ((validSpeedCount <= 0) || (validPingCount <= 0)) {
            return;
        }

        // 平均速率
        int averageSpeed = roamSpeed / validSpeedCount;
        // 平均Ping
        double averagePing = MathUtil.divide(roamPing, validPingCount, 1);
        // 平均Rssi
        int averageRssi = MathUtil.roundToInt(roamRssi / validRssiCount);

        // Example: four points with speeds "100", "200", "300", "999", pings 10, 1200, 20 and RSSI
        // -60, -127, -70 for the first three: the last point is dropped, speed = 600 / 3 = 200 by
        // integer division, ping = (10 + 20) / 2 = 15.0, and RSSI keeps -60 and -70 for -130 / 2 =
        // -65.
        speedText.setText(String.valueOf(averageSpeed));
        pingText.setText(String.valueOf(averagePing));
        signalText.setText(String.valueOf(averageRssi));
    }

    /**
     * 分享功能
     *
     * @param title Title
     */
    public void shareReport(HistoryRecordInfoTitle title) {
        HistoryScreenInfoDao screenDao = new HistoryScreenInfoDao(context);
        List<HistoryScreenInfo> list = screenDao.getListByTitle(title);
        ArrayList<String> path = new ArrayList<String>(16);
        // With no screen row for the title, nothing is shared and no message is shown;
        // captureSummary writes these rows only after a successful save.
        if (list == null || list.isEmpty()) {
            return;
        }
        String screenPath = list.get(0).getFilepath();
        Log.e("sym", "share  list.size" + String.valueOf(list.size()));
        // Only the first screen row is used; an empty path shows the image failure toast and
        // shares nothing.
        if (StringUtil.isEmpty(list.get(0).getFilepath())) {
            ToastUtil.getInstance().showText(this, getResources().getString((R.string.acceptance_image_fail)));
        } else {
            path.add(screenPath);
            ShareExcelInfoDao excelInfoDao = new ShareExcelInfoDao(context);
            List<ShareExcelInfo> excelInfoList = excelInfoDao.getListByTitle(title);
            // The first exported sheet, if there is one, is attached after the screenshot, so the
            // screenshot is always the first path.
            if (excelInfoList != null && !excelInfoList.isEmpty()) {
                path.add(excelInfoList.get(0).getFilepath());
            }
            String subject = context.getResources()
                    .getString(R.string.acceptance_roam_report_share_title);
            String text = context.getResources()
                    .getString(R.string.acceptance_roam_report_share_message);
            ShareHelper.getInstance().shareFiles(context, path, subject, text);
        }

    }

    /**
     * 刷新列表
     */
    private void refreshTimeList() {

        int length = recordList.size();
        if (recordList != null && length > 0) {
            HistoryRecordInfo recordInfo = recordList.get(length - 1);
            // When the last record is a roam (both RSSI values set), a closing row is appended
            // with empty RSSIs, the same date and SSID, and the last record's BSSID after the
            // switch, so the list ends on the final access point.
            if (StringUtil.isNotEmpty(recordInfo.getRssiBefor())
                    && StringUtil.isNotEmpty(recordInfo.getRssiAfter())) {
                HistoryRecordInfo recordInfoLast = new HistoryRecordInfo();
                recordInfoLast.setRssiAfter("");
                recordInfoLast.setRssiBefor("");
                recordInfoLast.setRoamDate(recordInfo.getRoamDate());
                recordInfoLast.setSsid(recordInfo.getSsid());
                recordInfoLast.setBssid(recordInfo.getBssidAfter());
                recordList.add(recordInfoLast);
            }

            // The adapter is built once; later calls only pass it the new list.
            if (timeAdapter == null) {
                timeAdapter = new RoamTimeAdapter(context, recordList);
                timeList.setAdapter(timeAdapter);
            } else {
                timeAdapter.updateData(recordList);
            }
            timeList.setFocusable(false);
        } else {
            Log.e("sym", "RoamRecord的List为0");
        }
    }

    /**
     * 分享图片用的汇总视图
     */
    private final class ShareSummaryView {

        private List<HistoryRecordInfo> records;

        private TextView countText;

        private TextView lostText1;

        private TextView lostText2;

        private TextView timeText;

        private ScrollListView recordList;

        private LinearLayout shareLayout;

        private View rootView;

        private RoamTimeAdapter adapter;

        private HistoryRecordInfoTitle title;

        private Context context;

        /**
         * Builds a detached copy of the summary header for the screenshot: it inflates its own
         * layout and reads the title's records fresh from the DAO, so they lack the closing row
         * that refreshTimeList adds, then fills the counters and time as the screen does.
         */
        private ShareSummaryView(Context context, HistoryRecordInfoTitle title) {
            records = new ArrayList<HistoryRecordInfo>(16);
            this.context = context;
            this.title = title;
            initViews();
            HistoryRecordInfoDao dao = new HistoryRecordInfoDao(this.context);
            records = dao.getListByTitle(this.title);
            Log.e("sym", "infolist.size " + String.valueOf(records.size()));
            adapter = new RoamTimeAdapter(this.context, records);
            if (records != null) {
                // The list view stays hidden from initViews, so in the rendered header only the
                // counters and the time show.
                recordList.setAdapter(adapter);
            }
            fillCounts(records, countText, lostText1, lostText2);
            timeText.setText(this.title.getTime());
        }

        /**
         * Inflated with no parent, so captureSummary measures and lays it out by hand; the record
         * list and the share footer start hidden.
         */
        private void initViews() {
            rootView = LayoutInflater.from(context).inflate(R.layout.activity_roam_new_history,
                    null);
            countText = (TextView) rootView.findViewById(R.id.roam_count);
            lostText1 = (TextView) rootView.findViewById(R.id.roam_lost1);
            lostText2 = (TextView) rootView.findViewById(R.id.roam_lost2);
            timeText = (TextView) rootView.findViewById(R.id.roam_tv3);
            recordList = (ScrollListView) rootView.findViewById(R.id.lv_roam_time_list);
            recordList.setVisibility(View.GONE);
            shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share_layout);
            shareLayout.setVisibility(View.GONE);
        }

        public View getView() {
            return rootView;
        }

        /**
         * Makes the share footer visible before returning it, which captureSummary needs so that
         * the footer measures at its full size for the image's last band.
         */
        public LinearLayout getShareLayout() {
            shareLayout.setVisibility(View.VISIBLE);
            return shareLayout;
        }
    }

    /**
     * 保存summary图片
     *
     * @param title title
     * @param thisList ScrollListView
     * @return Path
     */

    private String captureSummary(HistoryRecordInfoTitle title, ListView thisList) {
        // The name joins the summary string, the title's time and the "null user" string under the
        // app folder, so each title time maps to one image path.
        String fileDir =
                FileUtil.getRootPath() + File.separator + "com.huawei.acceptance";
        String fileName =
                fileDir + File.separator
                        + context.getResources().getString(R.string.acceptance_roam_summary)
                        + title.getTime() + "@"
                        + context.getResources().getString(R.string.acceptance_null_user) + ".png";
        File file = new File(fileName);

        String picturePath = fileName;
        // The screen row is stored only after the image is saved. When the file already exists,
        // no row is added and nothing is redrawn.
        if (file.exists()) {
            Log.e("sym", "文件已存在");
            return picturePath;
        }

        // From here on the returned path stays empty unless the save succeeds.
        picturePath = "";
        ShareSummaryView view = new ShareSummaryView(context, title);
        View rootView = view.getView();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The width is fixed to the screen width; a height spec of size 0 and mode 0 is
        // UNSPECIFIED, so the view takes its natural height.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        int height = rootView.getMeasuredHeight();
        BitmapUtil.layoutView(rootView, width, height);
        Bitmap summaryBitmap = BitmapUtil.createViewBitmap(rootView, width, height);

        ListAdapter adapter = thisList.getAdapter();
        // Without an adapter on the on-screen list, the file name is returned and nothing is
        // written.
        if (adapter == null) {
            return fileName;
        }

        List<Bitmap> list = new ArrayList<Bitmap>(16);
        list.add(summaryBitmap);

        int height2 = 0;
        int itemCount = adapter.getCount();
        for (int index = 0; index < itemCount; index++) {
            // Each row of the on-screen adapter, including the closing row from refreshTimeList,
            // is inflated fresh, laid out at screen width and captured through its drawing cache;
            // the row heights add up to height2.
            View view2 = adapter.getView(index, null, thisList);
            view2.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, 0));
            view2.layout(0, 0, width, view2.getMeasuredHeight());
            view2.setDrawingCacheEnabled(true);
            view2.buildDrawingCache();
            list.add(view2.getDrawingCache());
            height2 = height2 + view2.getMeasuredHeight();
        }

        LinearLayout viewShare = view.getShareLayout();
        viewShare.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
        int height3 = viewShare.getMeasuredHeight();
        BitmapUtil.layoutView(viewShare, width, height3);
        Bitmap shareBitmap = BitmapUtil.createViewBitmap(viewShare, width, height3);

        list.add(shareBitmap);

        // Example: an 800 px header, three rows of 120 px and a 200 px footer give an ARGB_8888
        // canvas at screen width and 800 + 360 + 200 = 1360 px tall.
        int heightAll = height + height2 + height3;
        Bitmap newBitmap = Bitmap.createBitmap(width, heightAll, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();

        // Drawing starts at the on-screen summary layout's current height; when reached from
        // onCreate, before the first layout pass, getHeight returns 0.
        int height0 = summaryLayout.getHeight();
        int listSize = list.size();
        Bitmap tempBitmap;
        // The bands stack in list order (header, rows, footer), each placed below the one before;
        // every part bitmap is recycled right after it is drawn and must not be used again.
        for (int j = 0; j < listSize; j++) {
            tempBitmap = list.get(j);
            canvas.drawBitmap(tempBitmap, 0, height0, paint);
            height0 = height0 + tempBitmap.getHeight();
            tempBitmap.recycle();
        }

        boolean succeed = BitmapUtil.saveBitmap(newBitmap, fileName);
        // Only a successful save stores a HistoryScreenInfo row that links the path to the title;
        // on failure an empty string is returned.
        if (succeed) {
            picturePath = fileName;
            HistoryScreenInfo screenInfo = new HistoryScreenInfo();
            screenInfo.setTitle(title);
            screenInfo.setFilepath(fileName);
            HistoryScreenInfoDao dao = new HistoryScreenInfoDao(context);
            dao.add(screenInfo);
        }

        return picturePath;
    }


    @Override
    public void onPointSelected(int index) {
        // The index comes from the chart and must be a valid position in resultList.
        NewResultBean resultItem = resultList.get(index);
        // Selecting a point switches the header to history-tab styling and hides the packet loss
        // field, as a tap on the history tab does.
        historyTab.setTextColor(getResources().getColor(R.color.title_text_color));
        averageTab.setTextColor(getResources().getColor(R.color.can_export));
        historyIndicator.setVisibility(View.VISIBLE);
        averageIndicator.setVisibility(View.GONE);
        packetLossText.setVisibility(View.GONE);
        pingTitleText.setText(getResources().getText(R.string.acceptance_roam_ping));
        speedText.setText(resultItem.getSpeed());
        double tempPing = resultItem.getPing();

        String tempPingResult = "";
        // A ping at or above 1000 is shown as ">1000"; any compare result other than -1, 0 or 1
        // leaves the text empty.
        int resultPing = MathUtil.compare(tempPing, 1000.0);
        if (resultPing == -1) {
            tempPingResult = String.valueOf(tempPing);
        } else if (resultPing == 0) {
            tempPingResult = ">1000";
        } else if (resultPing == 1) {
            tempPingResult = ">1000";
        }

        pingText.setText(tempPingResult);

        // RSSI is rounded to a whole number; speed and date are shown as stored.
        signalText.setText(String.valueOf(MathUtil.roundToInt(resultItem.getRssi())));
        selectedTimeText.setText(resultItem.getDate());
    }

    // 趋势图是否显示
    private boolean trendShown = false;
}

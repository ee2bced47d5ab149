/*
 * Shows the stored result of one roaming test, chosen by the "TitleId" intent extra: roam and
 * packet-loss counts, a list of roam records, a trend chart of RSSI and ping samples, and speed,
 * ping and signal values for either one selected chart point or the average of all points.
 * onCreate must run its steps in order: loadTitleInfo reads the extras that initView needs,
 * initView binds the views that init fills, and init fills chartRecords before updateSummaryStats
 * averages them. init also renders a stacked summary image to external storage and stores its path
 * as a screen record. sharePicture later reads that path back, together with an Excel record for
 * the same title. The chart calls back through ChartIndexHelper.getPointIndex when a point is
 * selected.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLine;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.HistoryScreenInfo;
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapFileSaver;
import unnamed.ChartIndexHelper;
import unnamed.DriveTestChartView;
import unnamed.FileUtils2;
import unnamed.HistoryListAdapter;
import unnamed.HistoryRecordChartDao;
import unnamed.HistoryRecordDao;
import unnamed.HistoryScreenDao;
import unnamed.HistoryTitleDao;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.ShareExcelDao;
import unnamed.ShareHelper2;
import unnamed.ToastUtil2;
import unnamed.WifiDisplayUtils;

public class RoamHistoryNewActivity extends BaseActivity implements View.OnClickListener, ChartIndexHelper {
    /**
     * Shown as the average signal when no chart sample passes the RSSI validity check.
     */
    private static final int RSSI_NULL = -127;

    /**
     * Zero start value for the loss counters, also the TitleId used when the extra is missing.
     */
    private static final int INIT_LOSS = 0;

    /**
     * Position of the RSSI limit line added to the trend chart by fillTrendChart.
     */
    private static final float LIMIT_VALUE_RSSI = -1000.0f;

    private static final float LIMIT_VALUE_PING = 0.00f;

    private static final String SIGN_RSSI = "RSSI(dBm)";

    private static final String SIGN_PING = "Ping(ms)";

    private static final String ICON_TYPE = "Roam";

    private Context context;

    private TextView roamCountView;

    private TextView roamLost1View;

    private TextView roamLost2View;

    private TextView roamTv3View;

    private LinearLayout chartContainer;

    private DriveTestChartView trendChart;

    private RelativeLayout historyLayout;

    private RelativeLayout averageLayout;

    private TextView historyTab;

    private TextView averageTab;

    private TextView negotiationRateView;

    private TextView pingView;

    private TextView signalView;

    private TextView selectedTimeView;

    private View historyIndicator;

    private View averageIndicator;

    private LinearLayout summaryLayout;

    private TextView packetLossView;

    private TextView pingTitleView;

    private int titleId;

    private String hasHistory;

    private ImageView trendIcon;

    private ImageView shareIcon;

    /**
     * Whether the trend chart is visible; init sets it when samples exist and the trend icon flips
     * it.
     */
    private boolean trendShown = false;

    /**
     * Roam records of the current title, replaced by the DAO query in init; refreshHistoryList may
     * append a placeholder row to it.
     */
    private List<HistoryRecordInfo> historyRecords = new ArrayList<HistoryRecordInfo>(16);

    private HistoryListAdapter historyAdapter;

    /**
     * Copies of the chart samples, filled only by fillTrendChart; getPointIndex reads it by chart
     * point index and updateSummaryStats averages it.
     */
    private List<HistoryRecordChartInfo> chartRecords = new ArrayList<HistoryRecordChartInfo>(16);

    private ScrollListView timeListView;

    private HistoryRecordInfoTitle titleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the application singleton before any DAO below is created with this context.
        setContentView(R.layout.activity_roam_history);
        SingleApplication.getInstance().initialize(getApplicationContext());
        context = this;
        loadTitleInfo();
        initView();
        init();
        updateSummaryStats();
    }

    private void loadTitleInfo() {
        Intent intent = getIntent();
        // A missing extra yields 0, which queryById then looks up like any other id.
        titleId = intent.getIntExtra("TitleId", INIT_LOSS);
        hasHistory = intent.getStringExtra("hasHistory");
        titleInfo = new HistoryTitleDao(context).queryById(titleId);
        // When the record is gone the activity goes back, but onCreate still runs the later steps;
        // init queries the title again and returns early, so nothing is filled.
        if (titleInfo == null) {
            ToastUtil2.getInstance().showToast(context, R.string.acceptance_record_delete);
            super.onBackPressed();
        }
    }

    /**
     * Averages chartRecords into the speed, ping and signal views of the average tab; with no
     * samples the views keep their text.
     */
    private void updateSummaryStats() {
        double ping = 0.0;
        int i;
        int validRssiCt = 0, validPingCt = 0, cnt = 0, rSpeed = 0;
        double rssi = 0.0;
        for (i = 0; i < chartRecords.size(); i++) {
            // Speed is stored as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            rSpeed += Integer.parseInt(chartRecords.get(i).getSpeed());
            double dTemp = chartRecords.get(i).getPing();
            // A result of -1 counts as below 1000 ms; only such pings enter the average. Example:
            // pings 20, 40 and 1500 give 60 / 2 = 30.0.
            int iPing = MathUtils.compareDouble(dTemp, 1000.0);
            if (iPing == -1) {
                validPingCt += 1;
                ping += dTemp;
            }

            double iRssi = chartRecords.get(i).getRssi();
            if (WifiDisplayUtils.isValidRssi(iRssi)) {
                validRssiCt += 1;
                rssi += chartRecords.get(i).getRssi();
            }
            cnt += 1;
        }

        if (cnt > 0) {
            // Integer division truncates: speeds 100 and 151 over 2 samples give 125.
            int speed = rSpeed / cnt;
            if (validPingCt > 0) {
                double averagePing = MathUtils.divideWithScale(ping, validPingCt, 1);
                pingView.setText(String.valueOf(averagePing));
            } else {
                // Every sample had a ping of 1000 ms or more, so no average exists.
                pingView.setText(">1000");
            }

            // Averages only samples that pass isValidRssi, e.g. -60 and -64 give -62; with none
            // valid the view shows -127.
            int rssiInt = validRssiCt > 0 ? MathUtils.ceilToInt(rssi / validRssiCt) :
                RSSI_NULL;
            negotiationRateView.setText(String.valueOf(speed));
            signalView.setText(String.valueOf(rssiInt));
        }
    }

    /**
     * Builds one tall PNG: the offscreen SummaryView on top, then each row of the given list, then
     * the share footer, all at screen width. The name is built from the summary string, the test
     * time, "@" and the user string under a "Roam" folder of the external root. Returns "" for a
     * null title or a failed save.
     */
    private String saveSummaryImage(HistoryRecordInfoTitle titleInfo, ListView listview) {
        if (titleInfo == null) {
            return "";
        }

        String filepath =
                FileUtils2.getExternalRootPath() + ICON_TYPE + File.separator
                        + context.getResources().getString(R.string.acceptance_roam_summary)
                        + titleInfo.getTime() + "@"
                        + context.getResources().getString(R.string.acceptance_null_user)
                        + ".png";

        File existFile = new File(filepath);

        // An existing file is returned as is, so the image is drawn once per name and no second
        // screen record is inserted.
        if (existFile.exists()) {
            return filepath;
        }

        SummaryView summaryView = new SummaryView(context, titleInfo);

        View view = summaryView.getRootView();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Exact width with unspecified height makes the view report its full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();

        BitmapFileSaver.layoutView(view, width, height);

        // With no adapter the path is returned, with no image written and no screen record stored.
        if (listview.getAdapter() == null) {
            return filepath;
        } else {
            // 拼接：摘要视图 + 列表各项 + 分享区域
            Bitmap topBitmap = BitmapFileSaver.captureView(view, width, height);
            int listCount = listview.getAdapter().getCount();
            int listHeight = 0;
            List<Bitmap> listBitmap = new ArrayList<Bitmap>(16);
            listBitmap.add(topBitmap);
            for (int i = 0; i < listCount; i++) {
                // Rows come from the on-screen list's adapter, so a placeholder row appended by
                // refreshHistoryList is drawn too; a null convertView makes each row a new view.
                View listItem = listview.getAdapter().getView(i, null, listview);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                listItem.layout(0, 0, width, listItem.getMeasuredHeight());
                listItem.setDrawingCacheEnabled(true);
                listItem.buildDrawingCache();
                listBitmap.add(listItem.getDrawingCache());
                listHeight += listItem.getMeasuredHeight();
            }

            LinearLayout shareView = summaryView.getShareLayout();
            shareView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
            int shareViewHeight = shareView.getMeasuredHeight();
            BitmapFileSaver.layoutView(shareView, width, shareViewHeight);
            Bitmap shareBitmap = BitmapFileSaver.captureView(shareView, width, shareViewHeight);
            listBitmap.add(shareBitmap);

            // Total height is summary plus rows plus footer, e.g. 800 + 3 × 120 + 200 = 1360
            // pixels.
            Bitmap resultBitmap = Bitmap.createBitmap(width, listHeight + height + shareViewHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);
            // Drawing starts at the current height of the on-screen summary layout, and each
            // bitmap goes directly below the previous one.
            int marginHeight = summaryLayout.getHeight();
            Paint paint = new Paint();
            int size = listBitmap.size();
            for (int i = 0; i < size; i++) {
                Bitmap bm = listBitmap.get(i);
                canvas.drawBitmap(bm, 0, marginHeight, paint);
                marginHeight += bm.getHeight();
                // Each part is recycled once drawn into resultBitmap, including the row drawing
                // caches.
                bm.recycle();
            }

            if (BitmapFileSaver.saveBitmap(resultBitmap, filepath)) {
                HistoryScreenInfo screenInfo = new HistoryScreenInfo();
                screenInfo.setTitle(titleInfo);
                screenInfo.setFilepath(filepath);
                // The screen record is stored only once the image is saved. sharePicture later
                // reads the image path from it.
                new HistoryScreenDao(context).insert(screenInfo);
                return filepath;
            }
        }

        return "";
    }

    /**
     * Builds a chart limit line with text size 10; label, label position and text colour are set
     * only for a non-empty label.
     */
    private LimitLine getLimitLine(float value, String label, int color, LimitLine.LimitLabelPosition position) {
        float newValue = value;
        LimitLine ll = new LimitLine(newValue);
        ll.setLineColor(color);
        ll.setTextSize(10f);
        if (!NetworkStrings.isNullOrEmpty(label)) {
            ll.setLabelPosition(position);
            ll.setLabel(label);
            ll.setTextColor(color);
        }
        return ll;
    }

    /**
     * Appends a placeholder row when the last record has both RSSI values. It has empty RSSIs and
     * takes that record's date and SSID, with its post-roam BSSID as its BSSID. Then it shows the
     * list.
     */
    private void refreshHistoryList() {
        if (historyRecords != null && !historyRecords.isEmpty()) {
            int historyRecordsSize = historyRecords.size();
            HistoryRecordInfo record = historyRecords.get(historyRecordsSize - 1);
            if (NetworkStrings.isNotEmpty(record.getRssiBefor()) && NetworkStrings.isNotEmpty(record.getRssiAfter())) {
                HistoryRecordInfo infoNull = new HistoryRecordInfo();
                infoNull.setRssiAfter("");
                infoNull.setRssiBefor("");
                infoNull.setRoamDate(record.getRoamDate());
                infoNull.setSsid(record.getSsid());
                infoNull.setBssid(record.getBssidAfter());
                historyRecords.add(infoNull);
            }

            // The adapter is made once, and later calls hand the list to updateData.
            if (historyAdapter == null) {
                historyAdapter = new HistoryListAdapter(context, historyRecords);
                timeListView.setAdapter(historyAdapter);
            } else {
                historyAdapter.updateData(historyRecords);
            }
            timeListView.setFocusable(false);
        }
    }

    /**
     * Adds the RSSI and ping limit lines, copies each sample field by field into chartRecords and
     * gives that list to the chart. A second call would append duplicates and add more limit
     * lines.
     */
    private void fillTrendChart(List<HistoryRecordChartInfo> listRecord) {
        trendChart.addLimitLine2(getLimitLine(LIMIT_VALUE_RSSI, SIGN_RSSI, Color.parseColor("#ff6347"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        trendChart.addLimitLine2(getLimitLine(LIMIT_VALUE_PING, SIGN_PING, Color.parseColor("#ff8c00"),
                LimitLine.LimitLabelPosition.RIGHT_TOP));
        int listAll = listRecord.size();
        for (int i = 0; i < listAll; i++) {
            HistoryRecordChartInfo record = new HistoryRecordChartInfo();
            record.setDate(listRecord.get(i).getDate());
            record.setPing(listRecord.get(i).getPing());
            record.setRssi(listRecord.get(i).getRssi());
            record.setSsid(listRecord.get(i).getSsid());
            record.setBssid(listRecord.get(i).getBssid());
            record.setChannel(listRecord.get(i).getChannel());
            record.setSpeed(listRecord.get(i).getSpeed());
            chartRecords.add(record);
        }
        trendChart.setRecords(chartRecords);
    }

    private void init() {
        HistoryRecordDao recordDao = new HistoryRecordDao(context);
        // The title is queried again here, but the record queries below use the titleInfo field
        // loaded in loadTitleInfo.
        HistoryRecordInfoTitle titleInfo1 = new HistoryTitleDao(context).queryById(titleId);
        if (titleInfo1 == null) {
            return;
        }
        historyRecords = recordDao.queryByTitle(titleInfo);
        // A null result stops before the list, the image and the chart are filled.
        if (historyRecords == null) {
            return;
        }
        // Counts are computed before refreshHistoryList appends its placeholder, so that row never
        // enters them.
        setUpTextView(historyRecords, roamCountView, roamLost1View, roamLost2View, titleInfo);
        if (roamTv3View != null && titleInfo != null) {
            roamTv3View.setText(titleInfo.getTime());
        }
        refreshHistoryList();
        // The returned path is ignored; sharePicture finds the image through the screen record
        // instead.
        saveSummaryImage(titleInfo, timeListView);
        HistoryRecordInfoTitle title = new HistoryTitleDao(context).queryById(titleId);
        if (title == null) {
            return;
        } else {
            // The packet loss rate text is shown only while the average tab is selected.
            packetLossView.setText(title.getPacketLossRate());
        }
        HistoryRecordChartDao chartDao = new HistoryRecordChartDao(context);
        List<HistoryRecordChartInfo> listRecord = chartDao.queryByTitle(title);
        // Without samples the chart stays hidden, chartRecords stays empty and the average tab
        // shows no values.
        if (listRecord != null && !listRecord.isEmpty()) {
            fillTrendChart(listRecord);
            shareIcon.setImageResource(R.mipmap.share_apk);
            trendShown = true;
            trendChart.toggleChartVisibility(true);
            trendIcon.setImageResource(R.mipmap.trend_click_icon);
        }
    }

    private void initView() {
        TitleBar tb = (TitleBar) findViewById(R.id.ll_title);
        tb.setTitleWithBack(context.getResources().getString(R.string.acceptance_roam_result), this);
        tb.setFirstIcon(R.mipmap.more_icon, this);
        // The history icon is added unless the extra is exactly "yes", so a missing extra also
        // shows it.
        if (!"yes".equals(hasHistory)) {
            tb.setSecondIcon(R.mipmap.history_newucd, this);
        }

        roamCountView = (TextView) findViewById(R.id.roam_count);
        roamLost1View = (TextView) findViewById(R.id.roam_lost1);
        roamLost2View = (TextView) findViewById(R.id.roam_lost2);
        roamTv3View = (TextView) findViewById(R.id.roam_tv3);
        chartContainer = (LinearLayout) findViewById(R.id.ll_add_view);
        // The chart is created and attached once, with this activity as its point callback.
        if (trendChart == null) {
            trendChart = new DriveTestChartView(context, this);
            chartContainer.removeAllViews();
            chartContainer.addView(trendChart.getRootView());
        }
        historyLayout = (RelativeLayout) findViewById(R.id.rl_roam_history);
        averageLayout = (RelativeLayout) findViewById(R.id.rl_roam_average);
        historyTab = (TextView) findViewById(R.id.tv_roam_history);
        averageTab = (TextView) findViewById(R.id.tv_roam_average);
        negotiationRateView = (TextView) findViewById(R.id.tv_roam_negotiation_rate);
        pingView = (TextView) findViewById(R.id.tv_roam_ping);
        signalView = (TextView) findViewById(R.id.tv_roam_signal_intensity);
        selectedTimeView = (TextView) findViewById(R.id.tv_roam_selected_point_time);
        historyIndicator = findViewById(R.id.view_one);
        averageIndicator = findViewById(R.id.view_three);
        historyLayout.setOnClickListener(this);
        averageLayout.setOnClickListener(this);

        summaryLayout = (LinearLayout) findViewById(R.id.roamresult_sunmmary);
        timeListView = (ScrollListView) findViewById(R.id.lv_roam_time_list);
        shareIcon = (ImageView) findViewById(R.id.scan_iv);
        shareIcon.setVisibility(View.VISIBLE);
        trendIcon = (ImageView) findViewById(R.id.iv_show_trend);
        trendIcon.setOnClickListener(this);

        packetLossView = (TextView) findViewById(R.id.tv_roam_packet_loss);

        pingTitleView = (TextView) findViewById(R.id.tv_roam_ping_title);
    }

    /**
     * @param records   漫游点数据列表
     * @param tv1       总共切换次数
     * @param tv2       丢包总次数
     * @param tv3       漫游时丢包次数
     * @param titleInfo 记录标题，提供额外丢包数
     */
    public static void setUpTextView(List<HistoryRecordInfo> records, TextView tv1, TextView tv2, TextView tv3,
                                     HistoryRecordInfoTitle titleInfo) {
        // Records with both RSSI values empty count as non-roam points, and the roam count is size
        // minus them. The total loss adds lossBefor of every record, lossDuring of roam records
        // and the title's packet loss count. Example: one non-roam record with lossBefor 2 and two
        // roams with lossBefor 1 and 0 and lossDuring 3 and 1, title count 5: roams 2, total 12,
        // during roams 4.
        int iCanRoamCount = INIT_LOSS;
        int iLossBefore = INIT_LOSS;
        int iLossDuring = INIT_LOSS;

        int size = records.size();
        // An empty list returns with the labels untouched, so the title's own loss count is not
        // shown either.
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            HistoryRecordInfo info = records.get(i);
            String rssiAfter = info.getRssiAfter();
            String rssiBefor = info.getRssiBefor();
            if (NetworkStrings.isNullOrEmpty(rssiAfter) && NetworkStrings.isNullOrEmpty(rssiBefor)) {
                // 前后RSSI均为空：该点未发生漫游，只统计漫游前丢包数
                iCanRoamCount++;
                long tempPacketCount = records.get(i).getLossBefor();
                if (INIT_LOSS != tempPacketCount) {
                    iLossBefore += records.get(i).getLossBefor();
                }
            } else {
                iLossBefore += records.get(i).getLossBefor();
                iLossDuring += records.get(i).getLossDuring();
            }
        }
        int packetLossRate = INIT_LOSS;
        if (titleInfo != null) {
            packetLossRate = titleInfo.getPacketLossCount();
        }
        tv2.setText(String.valueOf(iLossBefore + iLossDuring + packetLossRate));
        // Only tv3 is checked for null; tv1 and tv2 must be non-null.
        if (tv3 != null) {
            tv3.setText(String.valueOf(iLossDuring));
        }
        tv1.setText(String.valueOf(size - iCanRoamCount));
    }

    @Override
    public void getPointIndex(int index) {
        HistoryRecordChartInfo record = chartRecords.get(index);
        historyTab.setTextColor(getResources().getColor(R.color.title_text_color));
        averageTab.setTextColor(getResources().getColor(R.color.can_export));
        historyIndicator.setVisibility(View.VISIBLE);
        averageIndicator.setVisibility(View.GONE);
        packetLossView.setVisibility(View.GONE);
        pingTitleView.setText(getResources().getText(R.string.acceptance_roam_ping));
        negotiationRateView.setText(record.getSpeed());

        double ping = record.getPing();
        int iPing = MathUtils.compareDouble(ping, 1000.0);
        // Below 1000 ms shows the value and 1000 or more shows ">1000"; any other result leaves
        // the view empty.
        if (iPing == -1) {
            pingView.setText(String.valueOf(ping));
        } else if (iPing == 0 || iPing == 1) {
            pingView.setText(">1000");
        } else {
            pingView.setText("");
        }

        // The point's RSSI is shown without the validity check that the average applies.
        signalView.setText(String.valueOf(MathUtils.ceilToInt(record.getRssi())));
        selectedTimeView.setText(record.getDate());
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the title bar icons, the two tabs and the trend icon.
        int vId = v.getId();
        if (vId == R.id.tv_title) {
            onBackPressed();
        } else if (vId == R.id.iv_first) {
            // The record may have been deleted since the screen opened; then a toast is shown and
            // nothing is shared.
            HistoryRecordInfoTitle titleInfo2 = new HistoryTitleDao(context).queryById(titleId);
            if (titleInfo2 == null) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_record_delete));
                return;
            }
            sharePicture(titleInfo2);
        } else if (vId == R.id.iv_second) {
            startActivity(new Intent(this, RoamTitleNewActivity.class));
        } else if (vId == R.id.rl_roam_history) {
            historyTab.setTextColor(getResources().getColor(R.color.title_text_color));
            averageTab.setTextColor(getResources().getColor(R.color.can_export));
            historyIndicator.setVisibility(View.VISIBLE);
            averageIndicator.setVisibility(View.INVISIBLE);
            packetLossView.setVisibility(View.GONE);
            pingTitleView.setText(getResources().getText(R.string.acceptance_roam_ping));
        } else if (vId == R.id.rl_roam_average) {
            // The average tab shows the packet loss view and a combined ping and loss title, then
            // recomputes the averages from chartRecords.
            historyTab.setTextColor(getResources().getColor(R.color.can_export));
            averageTab.setTextColor(getResources().getColor(R.color.title_text_color));
            historyIndicator.setVisibility(View.INVISIBLE);
            averageIndicator.setVisibility(View.VISIBLE);
            packetLossView.setVisibility(View.VISIBLE);
            pingTitleView.setText(getResources().getText(R.string.acceptance_roam_ping_packet_loss));
            //计算平均值
            updateSummaryStats();
        } else if (vId == R.id.iv_show_trend) {
            // Each tap flips chart visibility, the icon and the flag together.
            if (!trendShown) {
                trendChart.toggleChartVisibility(true);
                trendIcon.setImageResource(R.mipmap.trend_click_icon);
                trendShown = true;
            } else {
                trendChart.toggleChartVisibility(false);
                trendIcon.setImageResource(R.mipmap.trend_icon);
                trendShown = false;
            }
        }
    }

    //截屏、Excel数据 一起分享
    public void sharePicture(HistoryRecordInfoTitle title) {
        HistoryScreenDao screenDao = new HistoryScreenDao(context);
        List<HistoryScreenInfo> list = screenDao.queryByTitle(title);
        List<String> pathList = new ArrayList<String>(16);
        if (list != null && !list.isEmpty()) {
            String path = list.get(0).getFilepath();
            // An empty stored path shows the image failure toast instead of sharing.
            if (NetworkStrings.isNullOrEmpty(list.get(0).getFilepath())) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_image_fail));
                return;
            }
            pathList.add(path);

            ShareExcelDao excelDao = new ShareExcelDao(context);
            List<ShareExcelInfo> excelList = excelDao.queryByTitle(title);
            // Without an Excel record nothing is shared and no message is shown.
            if (excelList.isEmpty()) {
                return;
            }
            pathList.add(excelList.get(0).getFilepath());
            String remark = context.getResources().getString(R.string.acceptance_roam_report_share_title);
            String content = context.getResources().getString(R.string.acceptance_roam_report_share_message);
            if (pathList.size() == 1) {
                ShareHelper2.getInstance().shareViaChooser(context, pathList.get(0), remark, content);
            } else if (pathList.size() > 1) {
                ShareHelper2.getInstance().shareToApps(context, pathList, remark, content);
            }
        }
    }

    /**
     * Offscreen copy of the summary, inflated from its own layout for the image export and never
     * attached to a window. saveSummaryImage measures, lays out and captures it.
     */
    public static final class SummaryView {

        private TextView countView;

        private TextView lost1View;

        private TextView lost2View;

        private TextView tv3View;

        private Context context;

        private HistoryRecordInfoTitle titleInfo;

        private ScrollListView listView;

        private HistoryListAdapter historyAdapter;

        private List<HistoryRecordInfo> records = new ArrayList<HistoryRecordInfo>(16);

        private View rootView;

        private LinearLayout shareLayout;

        public View getRootView() {
            return rootView;
        }

        /**
         * Making the footer visible here makes it appear in the capture, since bindViews hides it.
         */
        public LinearLayout getShareLayout() {
            shareLayout.setVisibility(View.VISIBLE);
            return shareLayout;
        }

        /**
         * Queries the title's records afresh, so no placeholder row is added. titleInfo must be
         * non-null because getTime is called unconditionally.
         */
        public SummaryView(Context context, HistoryRecordInfoTitle titleInfo) {
            this.context = context;
            this.titleInfo = titleInfo;
            bindViews();
            HistoryRecordDao recordDao = new HistoryRecordDao(context);
            this.records = recordDao.queryByTitle(this.titleInfo);
            historyAdapter = new HistoryListAdapter(context, this.records);
            // The adapter is set only for a non-null list, leaving the list without an adapter
            // otherwise.
            if (records != null) {
                listView.setAdapter(historyAdapter);
            }
            if (records != null) {
                setUpTextView(records, countView, lost1View, lost2View, this.titleInfo);
            }
            tv3View.setText(this.titleInfo.getTime());
        }

        private void bindViews() {
            // A null parent means layout parameters from the layout root are not applied, and the
            // view stays detached.
            rootView = LayoutInflater.from(context).inflate(R.layout.activity_roam_new_history, null);
            countView = (TextView) rootView.findViewById(R.id.roam_count);
            lost1View = (TextView) rootView.findViewById(R.id.roam_lost1);
            lost2View = (TextView) rootView.findViewById(R.id.roam_lost2);
            tv3View = (TextView) rootView.findViewById(R.id.roam_tv3);
            listView = (ScrollListView) rootView.findViewById(R.id.lv_roam_time_list);
            // The list is hidden so the summary capture excludes rows, which saveSummaryImage
            // draws separately from the on-screen list.
            listView.setVisibility(View.GONE);
            shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share_layout);
            shareLayout.setVisibility(View.GONE);
        }
    }
}

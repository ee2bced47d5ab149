/*
 * Shows the report of one roaming test: onCreate parses a RoamDataEntity from the "roamDataEntity"
 * JSON extra, and loadReport uses its id to load the per-sample records and per-roam infos from
 * the database. Those lists fill the summary fields, a roam list, a trend chart and an
 * abnormal-roam count worked out by classifyRoamInfo. The fields entity, records, infos and
 * mRoamAbnormalEntity are filled once in loadReport and reused later by the CSV export and the
 * suggestion screen. The share action writes a screenshot PNG and a CSV into a folder per SSID and
 * test time, zips that folder and shares the archive.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.LimitLine;
import com.google.gson.Gson;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.RoamDataEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamRecordEntity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.adapter.RoamAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;

import unnamed.ScanResultGroup;
import unnamed.FileLogger;
import unnamed.LeaderApDao;
import unnamed.JsonUtils;
import unnamed.ShareHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ImageUtils;
import unnamed.DriveTestChartView;
import unnamed.CsvUtils;
import unnamed.RoamingUtils;
import unnamed.ZipUtils;
import unnamed.FileUtils2;
import unnamed.LanguageUtil;
import unnamed.RoamChartItem;
import unnamed.RoamInfoItem;

/**
 * It shows the report content of a roaming test.
 */
public class RoamReportActivity extends AppCompatActivity {

    /**
     * Root for exported reports; onShareClick adds a "cn" or "en" subfolder by UI language, then
     * one folder per test.
     */
    private static final String ATTACHMENTS_DIR = FileUtils2.getExternalRootPath()
            + File.separator + "roamAttachments";

    /**
     * Millisecond timestamps, used only for the time cells of the CSV tables.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Second-precision timestamps for the on-screen test time, chart points and the CSV summary.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Compact timestamp with no separators, so it can be used in folder and file names.
     */
    private SimpleDateFormat fileFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    private TextView roamSsidTv;

    private TextView testTimeTv;

    private TextView roamTimesTv;

    private TextView lossPkgCountTv;

    private TextView disconnectCountTv;

    private TextView roamLossPkgCountTv;

    private TextView roamDisconnectCountTv;

    private TextView avgRssiTv;

    private TextView avgDelayTv;

    private TextView lossPkgRateTv;

    private TextView avgLinkSpeedTv;

    private LinearLayout addViewLy;

    private LinearLayout mSuggestion;

    private TextView mRoamAbnormalNum;

    private RecyclerView mRvList;

    private TitleBar mTitleBar;

    private ImageView ivShowTrend;

    private Context mContext;

    private DriveTestChartView chart;

    private ScanResultGroup mRoamAbnormalEntity;

    private RoamDataEntity entity;

    /**
     * Starts true in onCreate; flipped by the trend icon and forced back to true before a
     * screenshot.
     */
    private boolean isShowTrend;

    /**
     * Null until loadReport runs; after that, the per-sample records of this test in query order,
     * used by the chart, the loss rate and the CSV.
     */
    private List<RoamRecordEntity> records;

    /**
     * Per-roam entries of this test, filled in loadReport and read by the classifier, the list
     * adapter and the CSV export.
     */
    private List<RoamInfoEntity> infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_report);
        mContext = this;
        SafeCommonIntent intent = new SafeCommonIntent(getIntent());
        String strExtra = intent.getStringExtra("roamDataEntity");
        // If the extra is missing or can't be parsed, the method returns below with only the
        // layout set, so no views are bound and no listeners are attached.
        entity = JsonUtils.parseObject(strExtra, RoamDataEntity.class);
        if (entity == null) {
            return;
        }
        isShowTrend = true;
        // initView must run first because loadReport writes into the views and the chart that it
        // creates.
        initView();
        loadReport(entity);
        setListeners();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle(getString(R.string.acceptance_roam_result));
        roamSsidTv = findViewById(R.id.roam_ssid);
        testTimeTv = findViewById(R.id.test_time);
        roamTimesTv = findViewById(R.id.roam_times);
        lossPkgCountTv = findViewById(R.id.loss_package_count);
        disconnectCountTv = findViewById(R.id.disconnect_count);
        roamLossPkgCountTv = findViewById(R.id.switch_loss_package_count);
        roamDisconnectCountTv = findViewById(R.id.switch_disconnect_count);
        avgRssiTv = findViewById(R.id.avg_rssi);
        avgDelayTv = findViewById(R.id.avg_ping);
        lossPkgRateTv = findViewById(R.id.loss_package_rate);
        avgLinkSpeedTv = findViewById(R.id.avg_linkspeed);
        mSuggestion = findViewById(R.id.suggestion);
        mRoamAbnormalNum = findViewById(R.id.roam_abnormal_num);
        mRvList = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RoamReportActivity.this);
        mRvList.setLayoutManager(layoutManager);

        addViewLy = findViewById(R.id.ll_add_view);
        // The chart is built in code and its root view is added to the ll_add_view container; it
        // must exist before updateTrendVisibility, which toggles it.
        chart = new DriveTestChartView(mContext, checkedId -> onTrendPointSelected(checkedId));
        chart.addLimitLine2(new LimitLine(-1000));
        chart.addLimitLine2(new LimitLine(0));
        chart.setTrendXAxisEnabled(false);
        addViewLy.addView(chart.getRootView());

        ivShowTrend = findViewById(R.id.iv_show_trend);
        // Syncs the icon and the chart with isShowTrend, which onCreate has already set to true.
        updateTrendVisibility(isShowTrend);
        chart.clearAll();
    }

    private void setListeners() {
        mTitleBar.setBack(this::onBackClick);
        mTitleBar.setFirstIcon(R.mipmap.more_icon, this::onShareClick);
        mSuggestion.setOnClickListener(this::onSuggestionClick);
        ivShowTrend.setOnClickListener(this::onTrendToggleClick);
    }

    /**
     * 根据漫游测试数据更新各项指标的UI显示
     * @param entity 漫游测试数据
     */
    private void loadReport(RoamDataEntity entity) {
        // Guards direct calls; onCreate already stops on a null entity.
        if (entity == null) {
            return;
        }

        LeaderApDao<RoamRecordEntity> dao = new LeaderApDao<>(this, RoamRecordEntity.class);
        LeaderApDao<RoamInfoEntity> dao2 = new LeaderApDao<>(this, RoamInfoEntity.class);
        // Both queries match "roam_data_id" against the summary's id as text, so records and infos
        // belong to this test only.
        records = dao.queryByField("roam_data_id", String.valueOf(entity.getId()));
        infos = dao2.queryByField("roam_data_id", String.valueOf(entity.getId()));
        mRoamAbnormalEntity = classifyRoamInfo();
        // The abnormal count is stored through setChannel in classifyRoamInfo, so the suggestion
        // entry shows only when at least one roam was flagged.
        mSuggestion.setVisibility(mRoamAbnormalEntity.getChannel() <= 0 ? View.GONE : View.VISIBLE);
        mRoamAbnormalNum.setText(buildAbnormalText());
        roamSsidTv.setText(entity.getTestSsid());
        testTimeTv.setText(timeFormat.format(entity.getTime()));
        roamTimesTv.setText(String.valueOf(entity.getRoamCount()));
        lossPkgCountTv.setText(String.valueOf(entity.getLossPackageCount()));
        disconnectCountTv.setText(String.valueOf(entity.getDisconnect()));
        roamLossPkgCountTv.setText(String.valueOf(entity.getSwitchLossPackgeCount()));
        roamDisconnectCountTv.setText(String.valueOf(entity.getSwitchDisconnect()));
        avgRssiTv.setText(RoamingUtils.formatLongWithUnit(mContext, entity.getAvgRssi(), "dBm"));
        avgDelayTv.setText(RoamingUtils.formatLongWithUnit(mContext, entity.getAvgPing(), "ms"));
        // Loss rate is lost packets divided by the number of samples, e.g. 5 losses over 200
        // records gives 0.025 before formatting.
        lossPkgRateTv.setText(RoamingUtils.formatDecimalWithUnit(mContext,
                entity.getLossPackageCount() * 1D / records.size(), "%"));
        avgLinkSpeedTv.setText(RoamingUtils.formatLongWithUnit(mContext,
                entity.getAvgSpeedLink(), "Mbps"));

        List<RoamInfoItem> infoItems = toChartItems(infos);
        RoamAdapter roamAdapter = new RoamAdapter(mContext, infoItems, false);
        mRvList.setAdapter(roamAdapter);
        fillChart(records);
    }

    /**
     * 将漫游记录填充到趋势图中
     * @param records 漫游记录
     */
    private void fillChart(List<RoamRecordEntity> records) {
        // Adds one chart point per record in query order, so the trend follows the database order.
        for (RoamRecordEntity record : records) {
            HistoryRecordChartInfo recordChartInfo = new HistoryRecordChartInfo();
            recordChartInfo.setRssi(record.getRssi());
            // Ping is rounded up to a whole millisecond, e.g. 12.3 becomes 13.
            recordChartInfo.setPing((int) Math.ceil(record.getPing()));
            recordChartInfo.setChannel("CH" + record.getChannel());
            recordChartInfo.setBssid(record.getBssid());
            recordChartInfo.setSsid(record.getSsid());
            recordChartInfo.setSpeed(String.valueOf(record.getSpeedLink()));
            recordChartInfo.setDate(timeFormat.format(record.getTime()));
            chart.addRecord(recordChartInfo);
        }
    }

    private static void onTrendPointSelected(int index) {

    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        // Picks the "cn" or "en" subfolder, so exports made in each UI language go to separate
        // folders.
        boolean isChinese = LanguageUtil.getInstance().isChinese(mContext);
        if (entity == null) {
            return;
        }

        // Folder name is the SSID, an underscore and the fileFormat timestamp; the PNG, CSV and
        // zip inside all reuse this name.
        String folderName = String.format(Locale.ROOT, "%s_%s", entity.getTestSsid(), fileFormat.format(entity.getTime()));
        String languageFolder = isChinese ? "cn" : "en";
        String folderPath = ATTACHMENTS_DIR + File.separator + languageFolder + File.separator + folderName;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            boolean created = folder.mkdirs();
            if (!created) {
                FileLogger.getInstance().log("error", "export file, create folder error");
                return;
            }
        }

        // A missing screenshot doesn't stop the share, but a failed CSV export returns before any
        // zip is made.
        saveScreenshot(folderPath, folderName);
        if (!exportCsvFile(folderPath, folderName)) {
            return;
        }
        String zipPath = folderPath + File.separator + folderName + ".zip";
        // The whole test folder is compressed into a zip inside it, and only a successful compress
        // leads to the share dialog.
        boolean compressed = ZipUtils.compress(folderPath, zipPath);
        if (compressed) {
            File zipFile = new File(folderPath, folderName + ".zip");
            ShareHelper shareHelper = ShareHelper.getInstance();
            shareHelper.shareFile(zipFile, mContext);
        }
    }

    private void saveScreenshot(String folderPath, String folderName) {
        File file = new File(folderPath + File.separator + folderName + ".png");
        // An existing PNG is kept, so sharing the same test again reuses the first screenshot.
        if (file.exists()) {
            return;
        }

        // Shows the trend chart before capturing so it appears in the image; it stays shown
        // afterwards.
        if (!isShowTrend) {
            isShowTrend = true;
            updateTrendVisibility(true);
        }
        // The top parameter view and the full scroll content are captured separately and then
        // stacked vertically into one image.
        Bitmap bitmap = captureView(findViewById(R.id.roam_param_info));
        ScrollView scrollView = findViewById(R.id.scroll_view);
        Bitmap bitmap2 = scrollViewScreenShot(scrollView);
        if (bitmap == null || bitmap2 == null) {
            return;
        }

        Bitmap newBitmap = ImageUtils.concatVertically(bitmap, bitmap2);
        ImageUtils.saveBitmap(file, newBitmap);
    }

    /*
     * Depict regular length-width widget to bitmap
     */
    private static Bitmap captureView(View view) {
        // Measures with EXACTLY at the current width and height and lays out at the current
        // position, so the cached drawing matches the on-screen size before it is copied.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout((int) view.getX(), (int) view.getY(),
                (int) view.getX() + view.getMeasuredWidth(),
                (int) view.getY() + view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        // The cache is switched off and freed once the copy is taken, so the returned bitmap does
        // not depend on the view's cache.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Depict length-variable widget to bitmap.For example:ScrollView
     * @param scrollView SrollView
     * @return Bitmap
     */
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        // Adds up the heights of all children to get the full scrollable content height, not just
        // the visible part.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Gives each child a white background because RGB_565 has no alpha channel; the white
            // stays on the views after the capture.
            scrollView.getChildAt(i).setBackgroundColor(
                    ResourceUtil.getColor(R.color.aul_common_color_white));
        }

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the ScrollView onto a canvas of the full height renders all content, including
        // parts scrolled out of view.
        scrollView.draw(canvas);
        return bitmap;
    }

    private boolean exportCsvFile(String folderPath, String folderName) {
        File csvFile = new File(folderPath + File.separator + folderName + ".csv");
        // An existing CSV counts as success, so a repeated share skips rebuilding it and goes on
        // to zip.
        if (csvFile.exists()) {
            return true;
        }

        List<String[]> summaryRows = buildSummaryRows();
        String[] emptyRow = new String[]{};
        // Labels the two column groups of the roam table: cell 1 sits over the "before" BSSID,
        // signal and channel, cell 4 over the "after" group.
        String[] modifiedRow = new String[]{null, getString(R.string.acceptance_roam_test_before),
                null, null, getString(R.string.acceptance_roam_test_affer)};

        String[] roamInfoHeader = new String[]{
                getString(R.string.acceptance_roam_execel_testtime),
                getString(R.string.acceptance_drive_excel_bssid),
                getString(R.string.acceptance_drive_excel_signal),
                getString(R.string.acceptance_drive_excel_channel),
                getString(R.string.acceptance_drive_excel_bssid),
                getString(R.string.acceptance_drive_excel_signal),
                getString(R.string.acceptance_drive_excel_channel),
                getString(R.string.acceptance_roam_time_consume),
                getString(R.string.none_roam_package_loss),
                getString(R.string.switch_package_loss),
                getString(R.string.none_roam_disconnect),
                getString(R.string.swicth_total_disconnect),
        };

        // CSV layout from top to bottom: summary rows, a blank row, the before/after label row,
        // the roam header, one row per roam, a blank row, then the per-sample table.
        List<String[]> strList = new ArrayList<>();
        strList.addAll(summaryRows);
        strList.add(emptyRow);
        strList.add(modifiedRow);
        strList.add(roamInfoHeader);
        for (int i = 0; i < infos.size() - 1; i++) {
            RoamInfoEntity info = infos.get(i);
            // Cells follow roamInfoHeader column for column: time, previous AP, current AP, switch
            // time, then the two loss and the two disconnect counts.
            String[] infoEntry = new String[]{
                    format.format(info.getTime()),
                    info.getPreBssid(),
                    String.valueOf(info.getPreRssi()),
                    "CH" + info.getPreChannel(),
                    info.getCurBssid(),
                    String.valueOf(info.getCurRssi()),
                    "CH" + info.getCurChannel(),
                    String.valueOf(info.getSwitchTime()),
                    String.valueOf(info.getTotalLossPackage()),
                    String.valueOf(info.getLossPackage()),
                    String.valueOf(info.getTotalDisconnect()),
                    String.valueOf(info.getDisconnect())
            };

            strList.add(infoEntry);
        }
        strList.add(emptyRow);
        List<String[]> recordRows = buildRoamRecordRows();
        strList.addAll(recordRows);

        // The result of the CSV write decides whether onShareClick goes on to zip and share.
        return CsvUtils.exportEscapedCsv(strList, csvFile);
    }

    private void onSuggestionClick(View view) {
        Intent intent = new Intent(mContext, RoamSuggestionActivity.class);
        Gson gson = new Gson();
        // The classified groups go to the suggestion screen as JSON under "roamAbnormalEntity";
        // that screen is reachable only when the count is above zero.
        intent.putExtra("roamAbnormalEntity", gson.toJson(mRoamAbnormalEntity));
        startActivity(intent);
    }

    private void onTrendToggleClick(View view) {
        isShowTrend = !isShowTrend;
        updateTrendVisibility(isShowTrend);
    }

    private void updateTrendVisibility(boolean visible) {
        ivShowTrend.setImageResource(visible ? R.mipmap.trend_click_icon : R.mipmap.trend_icon);
        chart.toggleChartVisibility(visible);
    }

    @Override
    public void onBackPressed() {
        // Always hands RESULT_OK with an empty intent back to the caller before closing.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private SpannableString buildAbnormalText() {
        // The count is put into the localized template, then the first occurrence of its digits is
        // colored red.
        String text = String.format(Locale.ROOT, getString(R.string.roam_abnormal_cout),
                mRoamAbnormalEntity.getChannel());
        String countText = String.valueOf(mRoamAbnormalEntity.getChannel());
        // indexOf finds the first match, so if the template text holds the same digits earlier,
        // that earlier text is colored instead.
        int index = text.indexOf(countText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        SpannableString spannableStr = new SpannableString(text);
        spannableStr.setSpan(foregroundColorSpan, index, index + countText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }

    /**
     * 转换成表格
     * @param infos 漫游记录数据，
     * @return 表格数据
     */
    private List<RoamInfoItem> toChartItems(List<RoamInfoEntity> infos) {
        // Returns an empty list for a null or empty input, so the adapter still gets a list.
        if (CollectionUtils.isEmpty(infos)) {
            return Collections.emptyList();
        }

        // One RoamInfoItem per entity, in the same order, so list positions match the entries of
        // infos.
        List<RoamInfoItem> infoItems = new ArrayList<>(infos.size());
        for (RoamInfoEntity entity : infos) {
            RoamInfoItem item = new RoamInfoItem(entity);
            infoItems.add(item);
        }
        return infoItems;
    }

    /**
     * 获取漫游测试详细数据
     * @return 漫游记录详细数据
     */
    private List<String[]> buildRoamRecordRows() {
        List<String[]> rows = new ArrayList<>();
        // Header with eight columns; each data row below fills the same eight slots.
        rows.add(new String[]{
                getString(R.string.acceptance_roam_execel_no),
                getString(R.string.acceptance_roam_execel_testtime),
                "SSID",
                "BSSID",
                "Channel",
                "RSSI(dBm)",
                "Ping(ms)",
                getString(R.string.acceptance_roam_execel_linkspeed),
        });
        for (int i = 0; i < records.size(); i++) {
            RoamRecordEntity record = records.get(i);
            String[] data = new String[8];
            // Sample numbers start at 1 for readers of the sheet, not at the zero-based list
            // index.
            data[0] = String.valueOf(i + 1);
            data[1] = format.format(record.getTime());
            data[2] = record.getSsid();
            data[3] = record.getBssid();
            data[4] = "CH" + record.getChannel();
            data[5] = String.valueOf(record.getRssi());
            data[6] = String.valueOf(record.getPing());
            data[7] = String.valueOf(record.getSpeedLink());
            rows.add(data);
        }

        return rows;
    }

    /**
     * 对比漫游前后的参数值，评估漫游过程是正常还是异常，并分析异常原因
     * @return 按照参数分类中不同异常原因的记录列表
     */
    private ScanResultGroup classifyRoamInfo() {
        // The branches are checked in order and the first match wins; the list a roam is added to
        // records its main cause.
        ScanResultGroup groupEntity = new ScanResultGroup();
        int abnormalCount = 0;
        for (int i = 0; i < infos.size() - 1; i++) {
            RoamInfoEntity info = infos.get(i);
            RoamChartItem item = new RoamChartItem();
            // Index is one-based so the suggestion screen can refer to roams by their number.
            item.setIndex(i + 1);
            item.setEntity(info);

            // A weak signal after the switch (below -70 dBm) is flagged first, e.g. pre -60 and
            // cur -72 goes to entries.
            if (info.getCurRssi() < -70) {
                abnormalCount++;
                groupEntity.getEntries().add(item);
            } else if (info.getPreRssi() <= -75) {
                abnormalCount++;
                groupEntity.getSecondary().add(item);
            } else if (info.getPreRssi() >= -70) {
                // 切换前后信号均不低于-70dBm，视为正常
            } else if (info.getSwitchTime() > 50 || info.getLossPackage() > 0) {
                abnormalCount++;
                groupEntity.getPrimary().add(item);
            }
        }

        // The total flagged count is kept via setChannel; loadReport and buildAbnormalText read it
        // back through getChannel.
        groupEntity.setChannel(abnormalCount);
        return groupEntity;
    }

    /**
     * 构造汇总信息
     * @return 汇总信息
     */
    private List<String[]> buildSummaryRows() {
        List<String[]> rows = new ArrayList<>();
        // Returns an empty list with no entity, so the CSV then starts at the blank row.
        if (entity == null) {
            return rows;
        }

        rows.add(new String[]{
                getString(R.string.acceptance_test_day),
                timeFormat.format(entity.getTime())
        });
        rows.add(new String[]{
                getString(R.string.acceptance_roam_times),
                String.valueOf(entity.getRoamCount())
        });
        rows.add(new String[]{
                getString(R.string.total_loss_package),
                String.valueOf(entity.getLossPackageCount())
        });
        // Rows with an empty first cell sit under the total above them as its breakdown.
        rows.add(new String[]{
                "",
                getString(R.string.switch_package_loss),
                String.valueOf(entity.getSwitchLossPackgeCount())
        });
        // Non-roam loss is the total minus the loss during switches, e.g. 10 total and 4 during
        // switches gives 6.
        rows.add(new String[]{
                "",
                getString(R.string.none_roam_package_loss),
                String.valueOf(entity.getLossPackageCount() - entity.getSwitchLossPackgeCount())
        });
        rows.add(new String[]{
                getString(R.string.total_disconnect),
                String.valueOf(entity.getDisconnect())
        });
        rows.add(new String[]{
                "",
                getString(R.string.swicth_total_disconnect),
                String.valueOf(entity.getSwitchDisconnect())
        });
        // Non-roam disconnects are worked out the same way, as the total minus the disconnects
        // during switches.
        rows.add(new String[]{
                "",
                getString(R.string.none_roam_disconnect),
                String.valueOf(entity.getDisconnect() - entity.getSwitchDisconnect())
        });
        return rows;
    }
}

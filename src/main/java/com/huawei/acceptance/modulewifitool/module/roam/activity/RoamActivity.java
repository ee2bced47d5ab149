/*
 * Runs a Wi-Fi roaming test screen. It reads a RoamTestConfigBean from the "roam" intent extra,
 * builds the views, wires a WifiRoamMonitor whose listener callbacks drive the rest of the class,
 * and starts the monitor. Samples update the live RSSI, ping, loss and link-speed readouts, the
 * trend chart and the record table. Roam events turn the list's last entry into a from/to segment,
 * store a RoamInfoEntity, vibrate and pop a short dialog. Field counters are written into one
 * RoamDataEntity row, inserted at start and updated on finish, and every child row carries that
 * entity's id. Confirming stop, or confirming the failure dialog, opens the report page, and a
 * RESULT_OK from it closes this screen.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.components.LimitLine;
import com.google.gson.Gson;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.RoamDataEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamRecordEntity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.adapter.RoamAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.CollectionUtils;

import unnamed.ApInfo;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DriveTestChartView;
import unnamed.LeaderApDao;
import unnamed.RoamInfo;
import unnamed.RoamMessageDialog;
import unnamed.RoamSample;
import unnamed.RoamSegment;
import unnamed.RoamTesterListener;
import unnamed.RoamingParams;
import unnamed.RoamingUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.TipDialog;
import unnamed.WifiRoamMonitor;

/**
 * 漫游测试页面
 */
public class RoamActivity extends AppCompatActivity {

    private Context mContext;

    private TitleBar mTitleBar;

    private TextView mRssiText;

    private TextView mPingText;

    private TextView mLossPackageText;

    private TextView mDisconnectText;

    private TextView mLinkSpeedText;

    private DriveTestChartView mTrendChartView;

    private LinearLayout mLlAddView;

    private ImageView mIvShowTrend;

    private RecyclerView mRecyclerView;

    private RoamAdapter mAdapter;

    private ScrollView mScrollView;

    /**
     * Whether the trend chart is shown; onCreate sets it to true and each tap on the trend icon
     * flips it.
     */
    private boolean mIsShowTrend;

    private TextView mStopTest;

    /**
     * Holds one entry per completed roam, followed by exactly one entry for the AP currently
     * connected. That last entry is the one that disconnect and speed updates write to.
     */
    private List<RoamSegment> mRoamDataList;

    /**
     * Set to null by stopTest, so later stop calls do nothing.
     */
    private WifiRoamMonitor roamTester;

    private RoamTestConfigBean mConfigBean;

    /**
     * Total disconnects for the whole test: the counts from onDisconnected plus the disconnects
     * reported by each roam result.
     */
    private int mDisconnect;

    /**
     * Counts samples whose rounded-up ping reached the configured ping timeout.
     */
    private int mLostPackage;

    /**
     * Number of samples received, used as the divisor for the averages in onTestFinished.
     */
    private int mRecordCount;

    /**
     * Sums of disconnects and lost packets reported only by roam results, stored separately from
     * the overall totals.
     */
    private int mRoamSwitchDisconnect;

    private int mRoamSwitchLostPacket;

    /**
     * Disconnects since the last roam. onRoamed resets it to 0, and addDisconnect copies it onto
     * the current segment.
     */
    private int mRoamSwitchTemDisconnect;

    /**
     * Formats sample timestamps for the trend chart, using the device's default locale.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The row for this test run, created and inserted by startNewTest. Its id links every record
     * and roam row to this run.
     */
    RoamDataEntity mRoamDataEntity;

    private LeaderApDao<RoamDataEntity> mRoamDataDao;

    private LeaderApDao<RoamRecordEntity> mRecordDao;

    private LeaderApDao<RoamInfoEntity> mRoamInfoDao;

    /**
     * Running sums over all samples, divided by mRecordCount when the test finishes.
     */
    private int mTotalRssi;

    private int mTotalPing;

    private int mTotalSpeed;


    /**
     * Expects the list to already hold the current-AP entry added by onConnected, because that
     * entry is removed here. If the list is empty, remove(-1) throws.
     */
    private void onRoamEvent(ApInfo from, ApInfo to, RoamingParams result, long eventTs) {
        RoamSegment event = new RoamSegment(from, to, result, eventTs);

        mRoamSwitchLostPacket += result.getLossPackage();
        mRoamSwitchDisconnect += result.getDisconnect();
        mDisconnect += result.getDisconnect();
        runOnUiThread(this::showDisconnectCount);

        // Replaces the current-AP entry with the finished roam, then appends a fresh entry for the
        // new AP. Example: [A] becomes [A→B, B] after roaming from A to B.
        int lastIndex = mRoamDataList.size() - 1;
        mRoamDataList.remove(lastIndex);
        mRoamDataList.add(event);

        RoamSegment roamInfo = new RoamSegment(to);
        mRoamDataList.add(roamInfo);
        refreshRoamList();

        saveRoamInfo(from, to, result, eventTs);

        Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(500);

        // The size minus one equals the number of roams so far, so the first roam shows index 1
        // and the second shows index 2.
        int captionIndex = mRoamDataList.size() - 1;
        showRoamSuccessDialogOnUi(captionIndex, event);
    }

    private void bindListeners() {
        mTitleBar.setBack(this::onBackClicked);
        mIvShowTrend.setOnClickListener(this::onTrendClicked);
    }

    /**
     * If no config bean is present, only the title and trend clicks are bound: no monitor is
     * created and the stop button gets no listener.
     */
    private void initControllers() {
        bindListeners();
        if (mConfigBean == null) {
            return;
        }

        // Most callbacks hop to the UI thread before touching views or the segment list. onFailed
        // and onSampled go through helpers that post their own UI work.
        roamTester = new WifiRoamMonitor(mContext, mConfigBean, new RoamTesterListener() {
            @Override
            public void onDisconnected(int disconnectCount) {
                runOnUiThread(() -> addDisconnect(disconnectCount));
            }

            @Override
            public void onSampled(RoamSample recordBean) {
                postSample(recordBean);
            }

            @Override
            public void onConnected(ApInfo apInfo) {
                RoamSegment roamInfo = new RoamSegment(apInfo);
                runOnUiThread(() -> {
                    if (mRoamDataList == null) {
                        mRoamDataList = new ArrayList<>();
                    }
                    mRoamDataList.add(roamInfo);
                    refreshRoamList();
                });
            }

            @Override
            public void onRoamed(ApInfo from, ApInfo to, RoamingParams result, long eventTs) {
                runOnUiThread(() -> {
                    // Runs before onRoamEvent, so disconnects counted after this roam start from
                    // zero on the new AP's entry.
                    mRoamSwitchTemDisconnect = 0;
                    onRoamEvent(from, to, result, eventTs);
                });
            }

            @Override
            public void onFinished(RoamingParams result) {
                runOnUiThread(() -> onTestFinished(result));
            }

            @Override
            public void onFailed(String resultMessage, String errorMessage) {
                onTestFailed(errorMessage);
            }

            @Override
            public void onSpeedChanged(int speed) {
                runOnUiThread(() -> {
                    // Speed changes apply only to the current-AP entry. Before any connection, the
                    // list is just refreshed.
                    if (CollectionUtils.isNotEmpty(mRoamDataList)) {
                        int lastIndex = mRoamDataList.size() - 1;
                        mRoamDataList.get(lastIndex).setSpeed(speed);
                    }
                    refreshRoamList();
                });
            }
        });

        mStopTest.setOnClickListener(this::onStopClicked);
    }

    /**
     * Passes the test entity to the report page as JSON under "roamDataEntity". The result comes
     * back through onActivityResult.
     */
    private void openReportPage() {
        Intent intent = new Intent(mContext, RoamReportActivity.class);
                intent.putExtra("roamDataEntity", new Gson().toJson(mRoamDataEntity));
        startActivityForResult(intent, 2);
    }

    private void showDisconnectCount() {
        setDisconnectText(mDisconnect);
    }

    private void onBackClicked(View ignored) {
        onBackPressed();
    }

    private void onTrendClicked(View ignored) {
        mIsShowTrend = !mIsShowTrend;
        setTrendShown(mIsShowTrend);
    }

    private void onStopClicked(View ignored) {
        showFinishTipOnUi();
    }

    /**
     * Empty callback handed to the chart, so chart selections have no effect on this screen.
     */
    private void ignoreChartSelection(int ignored) {
    }

    /**
     * Called on the UI thread for each sample. It adds the point to the chart first, then updates
     * the counters and readouts, and finally stores the raw record.
     */
    private void updateMeasurement(RoamSample recordBean) {
        saveHistory(recordBean);

        mRecordCount++;
        int rssi = recordBean.getRssi();
        mTotalRssi += rssi;
        mRssiText.setText(RoamingUtils.formatLongWithUnit(mContext, rssi, "dBm"));
        // Colours RSSI by level using -65 dBm and -80 dBm as the two thresholds.
        mRssiText.setTextColor(RoamingUtils.getLevelColor(rssi, -65, -80));

        // Rounds the ping up, so 12.3 ms becomes 13 ms. The same rounded value is used for the
        // loss check, the total and the display.
        int ping = (int) Math.ceil(recordBean.getPing());
        // A sample counts as a lost packet when its ping reaches the timeout. With a 1000 ms
        // timeout, a ping of exactly 1000 counts.
        if (mConfigBean != null && ping >= mConfigBean.getPingTimeout()) {
            mLostPackage++;
        }
        mTotalPing += ping;
        mPingText.setText(RoamingUtils.formatLongWithUnit(mContext, ping, "ms"));
        mPingText.setTextColor(RoamingUtils.getLevelColorWithDirection(ping, 50, 100, false));

        mLossPackageText.setText(RoamingUtils.formatLongWithUnit(mContext, mLostPackage, ""));
        mLossPackageText.setTextColor(RoamingUtils.getLevelColorWithDirection(mLostPackage, 3, 10, false));

        int speed = recordBean.getSpeed();
        mTotalSpeed += speed;
        mLinkSpeedText.setText(RoamingUtils.formatLongWithUnit(mContext, speed, "Mbps"));
        mLinkSpeedText.setTextColor(ResourceUtil.getColor(R.color.black));

        saveRecord(recordBean);
    }

    /**
     * Swaps the icon and shows or hides the chart together, so both always match the same flag.
     */
    private void setTrendShown(boolean show) {
        int icon = show ? R.mipmap.trend_click_icon : R.mipmap.trend_icon;
        mIvShowTrend.setImageResource(icon);
        mTrendChartView.toggleChartVisibility(show);
    }

    /**
     * Resets the per-test counters, attaches and clears the chart, and inserts a new entity
     * holding the start time and config fields. The monitor starts last, so callbacks never see a
     * missing entity.
     */
    private void startNewTest() {
        mLostPackage = 0;
        mRoamSwitchLostPacket = 0;
        mDisconnect = 0;
        mRoamSwitchDisconnect = 0;
        mTotalRssi = 0;
        mTotalPing = 0;
        mTotalSpeed = 0;
        mRecordCount = 0;
        // Puts the chart's root view into the container that initView found, so the chart is built
        // in code rather than in the layout.
        mLlAddView.addView(mTrendChartView.getRootView());
        mTrendChartView.clearAll();
        mRoamDataEntity = new RoamDataEntity();
        mRoamDataEntity.setTime(System.currentTimeMillis());
        if (mConfigBean != null) {
            mRoamDataEntity.setTestSsid(mConfigBean.getSsid());
            mRoamDataEntity.setTestInterval(mConfigBean.getTestInterval());
            mRoamDataEntity.setTestName(mConfigBean.getTestName());
        }
        saveRoamData(mRoamDataEntity, true);
        setDisconnectText(mDisconnect);
        if (roamTester != null) {
            roamTester.start2();
        }
    }

    private void showFinishTipOnUi() {
        runOnUiThread(this::showFinishDialog);
    }

    /**
     * Stores a final RoamInfoEntity for the AP the test ended on (the last entry's target), then
     * updates the test row with the averages and counters.
     */
    private void onTestFinished(RoamingParams result) {
        RoamSegment info = mRoamDataList.get(mRoamDataList.size() - 1);
        RoamInfoEntity roamInfo = new RoamInfoEntity(mRoamDataEntity.getId(), info.getTo(), result);
        mRoamInfoDao.insert(roamInfo);
        // Guards against dividing by zero when no sample arrived. The integer division truncates,
        // so RSSI samples of -60, -70 and -70 give -200/3 = -66.
        if (mRecordCount > 0) {
            mRoamDataEntity.setAvgRssi(mTotalRssi / mRecordCount);
            mRoamDataEntity.setAvgPing(mTotalPing / mRecordCount);
            mRoamDataEntity.setAvgSpeedLink(mTotalSpeed / mRecordCount);
        }
        mRoamDataEntity.setLossPackageCount(mLostPackage);
        mRoamDataEntity.setSwitchLossPackgeCount(mRoamSwitchLostPacket);
        mRoamDataEntity.setDisconnect(mDisconnect);
        mRoamDataEntity.setSwitchDisconnect(mRoamSwitchDisconnect);
        // Every entry except the current-AP one is a roam, so [A→B, B→C, C] gives a roam count of
        // 2.
        mRoamDataEntity.setRoamCount(mRoamDataList.size() - 1);
        saveRoamData(mRoamDataEntity, false);
    }

    /**
     * Adds the new disconnects to the overall total and to the since-last-roam count. The
     * since-last-roam count is stored on the current entry, so the list shows disconnects per AP
     * stay.
     */
    private void addDisconnect(int disconnectCount) {
        mDisconnect = mDisconnect + disconnectCount;
        mRoamSwitchTemDisconnect = mRoamSwitchTemDisconnect + disconnectCount;
        runOnUiThread(this::refreshDisconnectText);
        mRoamDataList.get(mRoamDataList.size() - 1).setDisconnect(mRoamSwitchTemDisconnect);
        refreshRoamList();
    }

    /**
     * Also creates the segment list and the DAOs. onCreate only calls this after the config extra
     * has been checked.
     */
    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle(getString(R.string.acceptance_main_roaming_title));
        mRssiText = findViewById(R.id.rssi_text);
        mPingText = findViewById(R.id.ping_text);
        mLossPackageText = findViewById(R.id.loss_package_text);
        mDisconnectText = findViewById(R.id.disconnect_text);
        mLinkSpeedText = findViewById(R.id.link_speed_text);
        mLlAddView = findViewById(R.id.ll_add_view);
        mTrendChartView = new DriveTestChartView(mContext, this::ignoreChartSelection);
        LimitLine ll = new LimitLine(-1000.0F);
        LimitLine bllal = new LimitLine(0.0F);
        mTrendChartView.addLimitLine2(ll);
        mTrendChartView.addLimitLine2(bllal);
        mTrendChartView.setTrendXAxisEnabled(false);

        mIvShowTrend = findViewById(R.id.iv_show_trend);
        setTrendShown(mIsShowTrend);

        mRecyclerView = findViewById(R.id.recycle_view);
        // The list never scrolls by itself. The enclosing ScrollView does the scrolling, which is
        // why scrollToBottom scrolls that view.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mScrollView = findViewById(R.id.scroll_view);

        mRoamDataList = new ArrayList<>();
        mAdapter = new RoamAdapter(mContext, mRoamDataList, true);
        mRecyclerView.setAdapter(mAdapter);

        mStopTest = findViewById(R.id.stop_test);

        // 绑定数据库
        mRoamDataDao = new LeaderApDao<>(mContext, RoamDataEntity.class);
        mRecordDao = new LeaderApDao<>(mContext, RoamRecordEntity.class);
        mRoamInfoDao = new LeaderApDao<>(mContext, RoamInfoEntity.class);
    }

    /**
     * Can be called from back, finish, failure and onDestroy; after the first call it does
     * nothing.
     */
    private void stopTest() {
        if (roamTester != null) {
            roamTester.stop();
            roamTester = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result closes this screen, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks first. Cancel keeps the test running, and confirm stops the monitor and
        // closes the screen.
        new ConfirmDialog2(mContext, getString(R.string.roam_back_tip), new ConfirmCancelListener() {
            @Override
            public void cancel(int resultCode) {

            }

            @Override
            public void confirm(int resultCode) {
                stopTest();
                finish();
            }
        }, 0).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam);
        mContext = this;
        Intent intent = getIntent();
        // Without a valid config extra, the activity shows the bare layout and nothing is
        // initialised or started.
        Serializable downloadTest = intent.getSerializableExtra("roam");
        if (!(downloadTest instanceof RoamTestConfigBean)) {
            return;
        }
        mConfigBean = (RoamTestConfigBean) downloadTest;
        mIsShowTrend = true;
        initView();
        initControllers();
        startNewTest();
    }

    @Override
    protected void onDestroy() {
        stopTest();
        super.onDestroy();
    }

    /**
     * The scroll is delayed 500 ms after the data change, so the ScrollView scrolls to the bottom
     * after the list has been laid out again.
     */
    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::scrollToBottom, 500);
    }

    private void scrollToBottom() {
        mScrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void reportAfterConfirm() {
        openReportPage();
    }

    private void showReportDialog(String text) {
        new TipDialog(mContext, text, getString(R.string.confirm),
                this::reportAfterConfirm).show();
    }

    /**
     * Shows the roam summary with its index. Back cannot dismiss it, but it closes itself after 3
     * seconds. If the activity is finishing, the dialog is not shown.
     */
    private void showRoamSuccessDialog(int i, RoamSegment para) {
        RoamInfo info = buildRoamInfo(para);
        final RoamMessageDialog dialog = new RoamMessageDialog(mContext, i, info, para.getSwitchDisconnect());
        dialog.setCancelable(false);
        dialog.getWindow().getDecorView().setPadding(90, -20, 90, 0);
        if (!isFinishing()) {
            dialog.show();
        }
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        timer.schedule(task, 3000);
    }

    /**
     * The stop button only leads here. Confirming stops the monitor and opens the report page, and
     * cancelling leaves the test running.
     */
    private void showFinishDialog() {
        new ConfirmDialog2(mContext, getString(R.string.roam_finish_tip),
                new ConfirmCancelListener() {
                    @Override
                    public void cancel(int resultCode) {
                    }

                    @Override
                    public void confirm(int resultCode) {
                        stopTest();
                        openReportPage();
                    }
                },
                0).show();
    }

    private void refreshDisconnectText() {
        setDisconnectText(mDisconnect);
    }

    /**
     * Converts a sample into the chart's record type. The ping is rounded up as in
     * updateMeasurement, and the channel is prefixed, so channel 6 becomes "CH6".
     */
    private void saveHistory(RoamSample recordBean) {
        HistoryRecordChartInfo wifiDetectHistoryInfo = new HistoryRecordChartInfo();
        wifiDetectHistoryInfo.setRssi(recordBean.getRssi());
        wifiDetectHistoryInfo.setPing((int) Math.ceil(recordBean.getPing()));
        wifiDetectHistoryInfo.setChannel("CH" + recordBean.getChannel());
        wifiDetectHistoryInfo.setBssid(recordBean.getBssid());
        wifiDetectHistoryInfo.setSsid(recordBean.getSsid());
        wifiDetectHistoryInfo.setDate(mSimpleDateFormat.format(recordBean.getTime()));
        wifiDetectHistoryInfo.setSpeed(String.valueOf(recordBean.getSpeed()));

        mTrendChartView.addRecord(wifiDetectHistoryInfo);
    }

    private void postSample(RoamSample recordBean) {
        runOnUiThread(() -> updateMeasurement(recordBean));
    }

    /**
     * Hands the current list to the adapter, then posts the redraw and scroll to the UI thread.
     */
    private void refreshRoamList() {
        mAdapter.setItems(mRoamDataList);
        runOnUiThread(this::refreshAdapter);
    }

    /**
     * Copies the source and target AP details, plus the switch loss and switch time, into the
     * dialog model.
     */
    private RoamInfo buildRoamInfo(RoamSegment para) {
        RoamInfo roamInfo = new RoamInfo();
        ApInfo from = para.getFrom();
        roamInfo.setBeforeRoamName(from.getApName());
        roamInfo.setBeforeBssid(from.getBssid());
        int channel = from.getChannel();
        // A channel of 0 shows as "N/A", and any other value shows as "CH" plus the number, so 36
        // becomes "CH36".
        roamInfo.setBeforeChannel(channel == 0 ? "N/A" : "CH" + channel);
        roamInfo.setBeforeRssi(from.getRssi());

        ApInfo to = para.getTo();
        roamInfo.setAfterRoamName(to.getApName());
        roamInfo.setAfterBssid(to.getBssid());
        int toChannel = to.getChannel();
        roamInfo.setAfterChannel(toChannel != 0 ? "CH" + toChannel : "N/A");
        roamInfo.setAfterRssi(to.getRssi());

        roamInfo.setLossCount(para.getSwitchLossPackage());
        roamInfo.setRoamTime(para.getSwitchTime());

        return roamInfo;
    }

    private void saveRecord(RoamSample recordBean) {
        mRecordDao.insert(new RoamRecordEntity(mRoamDataEntity.getId(), recordBean));
    }

    /**
     * startNewTest inserts the row once; onTestFinished later updates that same entity.
     */
    private void saveRoamData(RoamDataEntity roamDataEntity, boolean insert) {
        if (insert) {
            mRoamDataDao.insert(roamDataEntity);
        } else {
            mRoamDataDao.update(roamDataEntity);
        }
    }

    private void saveRoamInfo(ApInfo from, ApInfo to, RoamingParams result, long roamingTime) {
        RoamInfoEntity event = new RoamInfoEntity(mRoamDataEntity.getId(), from, to, result,
                roamingTime);
        mRoamInfoDao.insert(event);
    }

    private void setDisconnectText(int disconnect) {
        mDisconnectText.setText(RoamingUtils.formatLongWithUnit(mContext, disconnect, ""));
        // Both thresholds are 0, so the colour separates zero disconnects from any non-zero count.
        mDisconnectText.setTextColor(RoamingUtils.getLevelColorWithDirection(disconnect,
                0, 0, false));
    }

    /**
     * May run off the UI thread, so only the dialog is posted. Confirming that dialog opens the
     * report page.
     */
    private void onTestFailed(String errorMessage) {
        stopTest();
        // Locale.ROOT keeps the format independent of the device locale; the error text fills the
        // resource's placeholder.
        String title = String.format(Locale.ROOT, getString(R.string.roam_fail_tip), errorMessage);
        runOnUiThread(() -> showReportDialog(title));
    }

    private void showRoamSuccessDialogOnUi(int i, RoamSegment para) {
        runOnUiThread(() -> showRoamSuccessDialog(i, para));
    }
}

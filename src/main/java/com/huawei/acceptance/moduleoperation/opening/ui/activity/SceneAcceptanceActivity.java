/*
 * Shows an acceptance summary for one device group. onCreate starts a device-status query through
 * ApDataService. onDeviceStatusResult, the AcceptanceView callback, takes the result and passes it
 * to handleDeviceStatus, which replaces the locally stored real and planned AP rows with the
 * returned points. loadData then reads those rows back and picks the legacy or the current
 * counting, depending on whether the controller version string contains V300R002C00. Both counting
 * paths fill shared count fields and then call initView, which chains updateTargetBar,
 * updateAllBars and updateRealBars, so every field must be set before the view methods run.
 * Tapping the equipment-acceptance area opens CheckWholenessActivity for the same group.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.DeviceStatusBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.DeviceStatusPlanPointBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.DeviceStatusRealPointBean;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.ui.RingView;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.CheckWholenessActivity;
import com.huawei.acceptance.moduleoperation.localap.service.ApDataService;
import com.huawei.acceptance.moduleoperation.opening.ui.view.AcceptanceView;

import java.util.List;

/**
 * Implements AcceptanceView, whose methods here build the request bean, take the device-status
 * result and return this activity. It also implements View.OnClickListener for the
 * equipment-acceptance entry.
 */
public class SceneAcceptanceActivity extends LoginBaseActivity
        implements View.OnClickListener, AcceptanceView {
    private static final AppLogger logger = AppLogger.getInstance();
    /**
     * Local store of planned and real AP rows. It is created in onCreate before the query starts,
     * because handleDeviceStatus and loadData both read and write through it.
     */
    private DbSearchHandle dbSearchHandle = null;
    /**
     * Status counts of the real AP rows, filled by countApStatuses or countApStatusesOnly. Status
     * 0 is online, 3 offline, 1 alarm and 2 warning; unregistered is whatever remains, such as
     * status 4.
     */
    private int apOnlineCount;
    private int apOfflineCount;
    private int apUnregisteredCount;
    private int apAlarmCount;
    private int apWarningCount;
    /**
     * Summary counts shared between the counting methods and the view methods. Every count here is
     * over real AP rows except planCount, which counts planned rows.
     */
    private int planCount;
    private int totalCount;
    private int correctCount;
    private int wrongCount;
    private int unmarkedCount;
    private int reportCount;
    private int notReportCount;
    /**
     * Device group id read from preferences, empty when none is stored. It is sent in the status
     * request and passed on to CheckWholenessActivity.
     */
    private String groupId;
    private RingView ringView;
    private LinearLayout targetBar;
    private LinearLayout allBar;
    private LinearLayout realBar;
    private LinearLayout barAll1;
    private RelativeLayout equipmentAcceptanceLayout;
    private RelativeLayout withMapLayout;
    private RelativeLayout withoutMapLayout;
    private TextView intentText;
    private TextView unknownText;
    private TextView totalText;
    private TextView onlineText;
    private TextView offlineText;
    private TextView unregisteredText;
    private TextView alarmText;
    private TextView totalNumText;
    private TextView markedNumText;
    private TextView correctNumText;
    private TextView wrongNumText;
    private TextView targetText;
    private TextView targetSepText;
    private TextView correctLength1Text;
    private TextView correctSepLength1Text;
    private TextView wrongLength1Text;
    private TextView wrongSepText;
    private TextView unmarkedLengthText;
    private TextView correctLength2Text;
    private TextView correctSepLength2Text;
    private TextView wrongLength2Text;
    private TextView moreLengthText;
    private TextView correctLength3Text;
    private TextView correctSepLength3Text;
    private TextView unmarkedLength3Text;
    private TextView numActualTotalText;
    private TextView numReportText;
    private TextView numNotReportText;
    /**
     * Runs the device-status query. It is created in onCreate with this activity.
     */
    private ApDataService apDataService;
    private void closePage() {
        finish();
    }

    /**
     * Looks up the count views by id and then calls initBarViews. It must run after setContentView
     * and before any data arrives, because initView and the bar methods write to these fields
     * directly.
     */
    private void bindViews() {
        equipmentAcceptanceLayout = findViewById(R.id.layout_equipment_acceptance);
        intentText = (TextView) findViewById(R.id.tv_location_intent);
        unknownText = (TextView) findViewById(R.id.tv_location_unknown);
        totalText = (TextView) findViewById(R.id.tv_location_total);
        onlineText = (TextView) findViewById(R.id.tv_location_online);
        offlineText = (TextView) findViewById(R.id.tv_location_offline);
        unregisteredText = (TextView) findViewById(R.id.tv_location_unregister);
        alarmText = (TextView) findViewById(R.id.tv_location_alarm);
        totalNumText = (TextView) findViewById(R.id.num_total);
        markedNumText = (TextView) findViewById(R.id.num_total_marked);
        correctNumText = (TextView) findViewById(R.id.num_correct);
        wrongNumText = (TextView) findViewById(R.id.num_wrong);
        targetText = (TextView) findViewById(R.id.target_length);
        targetSepText = (TextView) findViewById(R.id.target_sep_length);
        correctLength1Text = (TextView) findViewById(R.id.correct_length1);
        correctSepLength1Text = (TextView) findViewById(R.id.correct_sep_length1);
        wrongLength1Text = (TextView) findViewById(R.id.wrong_length1);
        wrongSepText = (TextView) findViewById(R.id.wrong_sep_length);
        unmarkedLengthText = (TextView) findViewById(R.id.unmarked_length);
        correctLength2Text = (TextView) findViewById(R.id.correct_length2);
        correctSepLength2Text = (TextView) findViewById(R.id.correct_sep_length2);
        wrongLength2Text = (TextView) findViewById(R.id.wrong_length2);
        moreLengthText = (TextView) findViewById(R.id.more_length);
        initBarViews();
    }

    /**
     * Finds the ring, the bars and the remaining count views, and sets the page title. It wires
     * the back button to close the page and routes taps on the equipment-acceptance area to
     * onClick.
     */
    private void initBarViews() {
        ringView = (RingView) findViewById(R.id.ring_view);
        targetBar = (LinearLayout) findViewById(R.id.bar_target);
        allBar = (LinearLayout) findViewById(R.id.bar_all);
        realBar = (LinearLayout) findViewById(R.id.bar_real);
        barAll1 = (LinearLayout) findViewById(R.id.bar_all1);
        numActualTotalText = (TextView) findViewById(R.id.num_actual_total);
        correctLength3Text = (TextView) findViewById(R.id.correct_length3);
        correctSepLength3Text = (TextView) findViewById(R.id.correct_sep_length3);
        unmarkedLength3Text = (TextView) findViewById(R.id.unmarked_length3);
        numReportText = (TextView) findViewById(R.id.num_report);
        numNotReportText = (TextView) findViewById(R.id.num_not_report);
        withMapLayout = (RelativeLayout) findViewById(R.id.layout_with_map);
        withoutMapLayout = (RelativeLayout) findViewById(R.id.layout_without_map);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_mine_acceptance, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        equipmentAcceptanceLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_acceptance);
        // The handle must exist before the query starts, because the result path writes through
        // it.
        dbSearchHandle = new DbSearchHandle(this);
        bindViews();
        // Read before the query starts, so getDeviceStatusBean already has the group id; the
        // default is an empty string.
        groupId = PreferenceHelper.getInstance(this).getString("device_group_id", "");
        apDataService = new ApDataService(this);
        apDataService.queryDeviceStatus();
    }

    // 从数据库读取计划点和实际AP信息并统计
    private void loadData() {
        // Real rows are gathered into one list from types 0, 4, 3, 1 and 2. These are the values
        // saveRealAps stores from the AP status. Planned rows come from a single query.
        List<SearchPlanAPEntity> planAps = dbSearchHandle.searchPlanApTypeDate();
        List<SearchRealAPEntity> realAps = dbSearchHandle.searchRealApTypeDate(0);
        realAps.addAll(dbSearchHandle.searchRealApTypeDate(4));
        realAps.addAll(dbSearchHandle.searchRealApTypeDate(3));
        realAps.addAll(dbSearchHandle.searchRealApTypeDate(1));
        realAps.addAll(dbSearchHandle.searchRealApTypeDate(2));
        String version = AppConfig.getInstance().getVersion();
        // The legacy path matches real APs to planned points by id and coordinates. The other path
        // uses each AP's own planned position and deploy status.
        if (NetworkUtil.nullToEmpty(version).contains("V300R002C00")) {
            applyLegacyStatistics(realAps, planAps);
        } else {
            applyStatistics(realAps, planAps);
        }
    }

    /**
     * Legacy counting: correct is the number of matching real/plan pairs from countMatchedAps, and
     * wrong is the rest of the real APs. countApStatuses fills the status, reported and unreported
     * counts. Example: 6 real APs with 4 matches give correct 4 and wrong 2.
     */
    private void applyLegacyStatistics(List<SearchRealAPEntity> realAps, List<SearchPlanAPEntity> planAps) {
        int totalApCount = realAps.size();
        int intentApCount = planAps.size();
        intentText.setText(String.valueOf(intentApCount));
        int addCount = 0;
        // With no real APs the match count stays 0, so correct and wrong are both 0.
        if (!realAps.isEmpty()) {
            addCount = countMatchedAps(realAps, planAps);
        }
        planCount = intentApCount;
        totalCount = totalApCount;
        correctCount = addCount;
        wrongCount = totalApCount - addCount;
        countApStatuses(realAps);
        initView();
    }

    /**
     * Current counting: reported APs are those whose deploy status is not 4, and correct APs sit
     * exactly at their planned position. Example: 5 real APs, 1 with deploy status 4 and 2 at
     * their planned position, give report 4, unmarked 1, not reported 1, correct 2 and wrong 3.
     */
    private void applyStatistics(List<SearchRealAPEntity> realAps, List<SearchPlanAPEntity> planAps) {
        int totalApCount = realAps.size();
        int intentApCount = planAps.size();
        int addCount = 0;
        intentText.setText(String.valueOf(intentApCount));
        if (!realAps.isEmpty()) {
            for (int i = 0; i < totalApCount; i++) {
                SearchRealAPEntity real = realAps.get(i);
                // Deploy status 4 marks an AP as not reported; any other value counts as reported.
                if (real.getApDeployStatus() != 4) {
                    addCount++;
                }
                if (real.getApDeployStatus() == 4) {
                    notReportCount++;
                }
                // Adds to correctCount directly when the AP stands at its planned position.
                countAtPlanPosition(real);
            }
        }
        countApStatusesOnly(realAps);
        planCount = intentApCount;
        totalCount = totalApCount;
        unmarkedCount = totalApCount - addCount;
        reportCount = addCount;
        // Wrong here covers every real AP not at its planned position, unreported ones included.
        wrongCount = totalApCount - correctCount;
        initView();
    }

    /**
     * Counts an AP as correctly placed when its planned position is not (0, 0) and its real X and
     * Y equal that position exactly. (0, 0) is treated as "no planned position" here and in
     * saveRealAps. Example: planned (0, 0) with real (0, 0) is not counted, but planned (3.5, 2)
     * with real (3.5, 2) is.
     */
    private void countAtPlanPosition(SearchRealAPEntity realAP) {
        if ((Double.compare(realAP.getPlanPositionX(), 0) != 0 || Double.compare(realAP.getPlanPositionY(), 0) != 0)
                && Double.compare(realAP.getApRealX(), realAP.getPlanPositionX()) == 0
                && Double.compare(realAP.getPlanPositionY(), realAP.getApRealY()) == 0) {
            correctCount++;
        }
    }

    /**
     * Used by the legacy path. Each AP falls into at most one status bucket, because the checks
     * test distinct values. It also splits reported from unreported by deploy status and sets
     * notReportCount equal to unmarkedCount. Example: statuses 0, 0, 3, 1, 4 give online 2,
     * offline 1, alarm 1, warning 0, unregistered 1.
     */
    private void countApStatuses(List<SearchRealAPEntity> realAps) {
        int totalApCount = realAps.size();
        int onlineCount = 0;
        int offlineCount = 0;
        int warningCount = 0;
        int alarmCount = 0;
        int addCount = 0;
        boolean addCount1 = realAps.isEmpty();
        if (!addCount1) {
            for (int i = 0; i < totalApCount; i++) {
                SearchRealAPEntity realAP = realAps.get(i);
                if (realAP.getApStatus() == 0) {
                    onlineCount++;
                }
                if (realAP.getApStatus() == 3) {
                    offlineCount++;
                }
                if (realAP.getApStatus() == 2) {
                    warningCount++;
                }
                if (realAP.getApStatus() == 1) {
                    alarmCount++;
                }
                if (realAP.getApDeployStatus() != 4) {
                    addCount++;
                }
            }
        }
        apOnlineCount = onlineCount;
        apOfflineCount = offlineCount;
        apWarningCount = warningCount;
        apAlarmCount = alarmCount;
        // Any status outside 0 to 3 lands in the remainder, so the five status counts always add
        // up to the list size.
        apUnregisteredCount = totalApCount - onlineCount - offlineCount - warningCount - alarmCount;
        unmarkedCount = totalApCount - addCount;
        reportCount = addCount;
        notReportCount = unmarkedCount;
    }

    /**
     * Uses the same status buckets as countApStatuses. It leaves the reported, unreported and
     * unmarked counts for applyStatistics to set.
     */
    private void countApStatusesOnly(List<SearchRealAPEntity> realAps) {
        int totalApCount = realAps.size();
        int onlineCount = 0;
        int offlineCount = 0;
        int warningCount = 0;
        int alarmCount = 0;
        boolean addCount = realAps.isEmpty();
        if (!addCount) {
            for (int i = 0; i < totalApCount; i++) {
                SearchRealAPEntity realAP = realAps.get(i);
                if (realAP.getApStatus() == 3) {
                    offlineCount++;
                }
                if (realAP.getApStatus() == 0) {
                    onlineCount++;
                }
                if (realAP.getApStatus() == 2) {
                    warningCount++;
                }
                if (realAP.getApStatus() == 1) {
                    alarmCount++;
                }
            }
        }
        apOnlineCount = onlineCount;
        apOfflineCount = offlineCount;
        apWarningCount = warningCount;
        apAlarmCount = alarmCount;
        apUnregisteredCount = totalApCount - onlineCount - offlineCount - warningCount - alarmCount;
    }

    /**
     * Compares every real AP with every planned point. It counts each pair whose plan point ids
     * are equal or both empty and whose X and Y are equal after conversion to float. A real AP
     * that matches two planned points counts twice. Example: real A at (1, 2) with id p1, checked
     * against p1 at (1, 2) and p2 at (1, 2), gives one match, because p2's id differs.
     */
    private int countMatchedAps(List<SearchRealAPEntity> realAps, List<SearchPlanAPEntity> planAps) {
        int totalApCount = realAps.size();
        int intentApCount = planAps.size();
        int addCount = 0;
        for (int i = 0; i < totalApCount; i++) {
            SearchRealAPEntity real = realAps.get(i);
            for (int j = 0; j < intentApCount; j++) {
                SearchPlanAPEntity plan = planAps.get(j);
                if (NetworkStrings.equalsOrBothEmpty(real.getPlanPointId(), plan.getPlanPointId())) {
                    if (DensityUtils.compare(DensityUtils.toFloat(real.getApRealX()),
                            DensityUtils.toFloat(plan.getPlanpointX())) == 0
                            && DensityUtils.compare(DensityUtils.toFloat(real.getApRealY()),
                            DensityUtils.toFloat(plan.getPlanpointY())) == 0) {
                        addCount++;
                    }
                }
            }
        }
        return addCount;
    }

    /**
     * Writes all counts into the text views and the ring, then chains the bar updates. It runs
     * once per counting pass.
     */
    private void initView() {
        // When planned points exist the map layout is shown; otherwise the no-map layout is shown.
        if (planCount != 0) {
            withMapLayout.setVisibility(View.VISIBLE);
            withoutMapLayout.setVisibility(View.GONE);
        } else {
            withMapLayout.setVisibility(View.GONE);
            withoutMapLayout.setVisibility(View.VISIBLE);
        }
        totalText.setText(String.valueOf(totalCount));
        onlineText.setText(String.valueOf(apOnlineCount));
        offlineText.setText(String.valueOf(apOfflineCount));
        unregisteredText.setText(String.valueOf(apUnregisteredCount));
        alarmText.setText(String.valueOf(apAlarmCount));
        intentText.setText(String.valueOf(planCount));
        totalNumText.setText(String.valueOf(totalCount));
        markedNumText.setText(String.valueOf(reportCount));
        correctNumText.setText(String.valueOf(correctCount));
        wrongNumText.setText(String.valueOf(wrongCount));
        unknownText.setText(String.valueOf(unmarkedCount));
        numActualTotalText.setText(String.valueOf(totalCount));
        numReportText.setText(String.valueOf(reportCount));
        numNotReportText.setText(String.valueOf(notReportCount));
        // Skipped when there are no real APs, which avoids dividing by zero. In that case the ring
        // angles keep their previous values.
        if (totalCount != 0) {
            // Proportions are cumulative percents of the real APs. Example: 10 APs with 4 online,
            // 2 offline, 1 alarm and 1 warning give online 40, offline 60, alarm 70 and warning
            // 80. The last 20 are unregistered.
            float warningProportion = DensityUtils.toFloat(DensityUtils.multiply(DensityUtils.divide(
                    DensityUtils.add(apWarningCount, DensityUtils.add(apAlarmCount,
                            DensityUtils.add(apOnlineCount, apOfflineCount))), totalCount), 100));
            float alarmProportion = DensityUtils.toFloat(DensityUtils.multiply(DensityUtils.divide(
                    (DensityUtils.add(apAlarmCount, DensityUtils.add(apOnlineCount, apOfflineCount))),
                    totalCount), 100));
            float offlineProportion = DensityUtils.toFloat(DensityUtils.multiply(
                    DensityUtils.divide(DensityUtils.add(apOnlineCount, apOfflineCount), totalCount), 100));
            float onlineProportion = DensityUtils.toFloat(
                    DensityUtils.multiply(DensityUtils.divide(apOnlineCount, totalCount), 100));
            // Each setter gets one cumulative share: online alone, then online plus offline, then
            // plus alarm, then plus warning.
            ringView.setAngle(offlineProportion);
            ringView.setSecAngle(onlineProportion);
            ringView.setThiAngle(alarmProportion);
            ringView.setFouAngle(warningProportion);
        }
        ringView.setText("" + totalCount);
        updateTargetBar();
    }

    /**
     * Sizes the planned-points bar by layout weight. The target part gets planCount as a percent
     * of totalCount, and the spacer gets the rest of 100.
     */
    private void updateTargetBar() {
        if (totalCount == 0) {
            // With no real APs, the target part takes the full width when plans exist, and the bar
            // is hidden otherwise.
            if (planCount != 0) {
                targetBar.setVisibility(View.VISIBLE);
                targetText.setLayoutParams(
                        new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                targetSepText.setLayoutParams(
                        new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            } else {
                targetBar.setVisibility(View.GONE);
            }
        } else {
            // Example: 3 planned and 4 real give 75 for the target and 25 for the spacer.
            float targetProportion = DensityUtils.toFloat(DensityUtils.multiply(
                    DensityUtils.divide(planCount, totalCount), 100));
            float targetSepProportion = 100 - targetProportion;
            // No planned points gives 0, which hides the bar.
            if (Float.compare(targetProportion, 0) == 0) {
                targetBar.setVisibility(View.GONE);
            }
            // More planned than real points caps the bar at full width with no spacer. Example: 6
            // planned and 4 real give 150.
            if (Float.compare(targetProportion, 100) > 0) {
                targetBar.setVisibility(View.VISIBLE);
                targetText.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 100));
                targetSepText.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            } else {
                targetText.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, targetProportion));
                targetSepText.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, targetSepProportion));
            }
        }
        updateAllBars();
    }

    /**
     * Weights the correct, wrong and unmarked segments by their percent of the real APs. In the
     * current path, correct plus wrong is 100 and unmarked comes on top. Example: 5 real, 2
     * correct and 1 unreported give 40, 60 and 20.
     */
    private void updateAllBars() {
        if (totalCount == 0) {
            allBar.setVisibility(View.GONE);
        } else {
            float correctProportion = DensityUtils.toFloat(
                    DensityUtils.multiply(DensityUtils.divide(correctCount, totalCount), 100));
            float wrongProportion = DensityUtils.toFloat(
                    DensityUtils.multiply(DensityUtils.divide(wrongCount, totalCount), 100));
            float unmarkedProportion = DensityUtils.toFloat(
                    DensityUtils.multiply(DensityUtils.divide(unmarkedCount, totalCount), 100));
            correctLength1Text.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, correctProportion));
            wrongLength1Text.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, wrongProportion));
            unmarkedLengthText.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, unmarkedProportion));
            // If every segment is empty, the whole bar is hidden.
            if (Float.compare(correctProportion, 0) == 0
                    && Float.compare(wrongProportion, 0) == 0
                    && Float.compare(unmarkedProportion, 0) == 0) {
                allBar.setVisibility(View.GONE);
            }
            // A separator next to an empty segment gets weight 0.
            if (Float.compare(correctProportion, 0) == 0) {
                correctSepLength1Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
            if (Float.compare(wrongProportion, 0) == 0) {
                wrongSepText.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
            // An empty wrong segment and an empty unmarked segment both collapse the same wrongSep
            // view.
            if (Float.compare(unmarkedProportion, 0) == 0) {
                wrongSepText.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
        updateRealBars();
    }

    /**
     * Sizes the correct/wrong bar and then the reported/unreported bar, each as percents of the
     * real AP count. The "more" segment is always given weight 0.
     */
    private void updateRealBars() {
        if (totalCount == 0) {
            realBar.setVisibility(View.GONE);
        } else {
            float correctProportion = DensityUtils.toFloat(DensityUtils.multiply(
                    DensityUtils.divide(correctCount, totalCount), 100));
            float wrongProportion = DensityUtils.toFloat(DensityUtils.multiply(
                    DensityUtils.divide(wrongCount, totalCount), 100));
            correctLength2Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, correctProportion));
            wrongLength2Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, wrongProportion));
            moreLengthText.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            // If both segments are empty, this bar is hidden, and an empty correct segment
            // collapses its separator.
            if (Float.compare(correctProportion, 0) == 0
                    && Float.compare(wrongProportion, 0) == 0) {
                realBar.setVisibility(View.GONE);
            }
            if (Float.compare(correctProportion, 0) == 0) {
                correctSepLength2Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
        if (totalCount == 0) {
            barAll1.setVisibility(View.GONE);
        } else {
            // Example: 8 real APs with 2 at deploy status 4 give 75 reported and 25 not reported.
            float reportProportion = DensityUtils.toFloat(DensityUtils.multiply(
                    DensityUtils.divide(reportCount, totalCount), 100));
            float notReportProportion = DensityUtils.toFloat(DensityUtils.multiply(
                    DensityUtils.divide(notReportCount, totalCount), 100));
            correctLength3Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, reportProportion));
            unmarkedLength3Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, notReportProportion));
            if (Float.compare(reportProportion, 0) == 0
                    && Float.compare(notReportProportion, 0) == 0) {
                barAll1.setVisibility(View.GONE);
            }
            if (Float.compare(reportProportion, 0) == 0) {
                correctSepLength3Text.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            }
        }
    }


    @Override
    public DeviceStatusBean getDeviceStatusBean() {
        // Builds the status request from the configured device type and the group id read in
        // onCreate.
        DeviceStatusBean deviceStatusBean = new DeviceStatusBean();
        deviceStatusBean.setDeviceType(AppConfig.getInstance().getDeviceType());
        deviceStatusBean.setDeviceGroupId(groupId);
        return deviceStatusBean;
    }

    @Override
    public void onClick(View v) {
        // Only the equipment-acceptance area is handled. It opens the wholeness check for the same
        // group under the "groupid" extra.
        if (v.getId() == R.id.layout_equipment_acceptance) {
            Intent refactor = new Intent(SceneAcceptanceActivity.this,
                    CheckWholenessActivity.class);
            refactor.putExtra("groupid", groupId);
            startActivity(refactor);
        }
    }

    @Override
    public void onDeviceStatusResult(BaseResult<DeviceStatusBean> jsonResult) {
        // A null result is ignored. An empty data list shows a toast and a log entry and leaves
        // the stored rows and the screen as they were.
        if (jsonResult != null && jsonResult.getData().isEmpty()) {
            ToastUtil2.getInstance().showToast(SceneAcceptanceActivity.this,
                    getString(R.string.wlan_data_is_empty));
            logger.log("info", "Failed to get device status within a device group, "
                    + "The obtained data is empty");
        }
        // Only the first data element's real and planned point lists are processed.
        if (jsonResult != null && !jsonResult.getData().isEmpty()) {
            handleDeviceStatus(jsonResult.getData().get(0).getRealPointList(),
                    jsonResult.getData().get(0).getPlanPointList());
        }
    }

    private void handleDeviceStatus(List<DeviceStatusRealPointBean> realPointList,
                                    List<DeviceStatusPlanPointBean> planPointList) {
        // Clears the stored real rows of types 0 to 4 and the planned rows of type 1 before
        // anything else. Because of this order, a response with a null list leaves the tables
        // empty and the screen unchanged.
        dbSearchHandle.deleteSearchRealAp(1);
        dbSearchHandle.deleteSearchRealAp(0);
        dbSearchHandle.deleteSearchRealAp(4);
        dbSearchHandle.deleteSearchRealAp(3);
        dbSearchHandle.deleteSearchRealAp(2);
        dbSearchHandle.deleteSearchPlanAp(1);
        if (realPointList == null || planPointList == null) {
            return;
        }
        String version = AppConfig.getInstance().getVersion();
        // Planned points from the response are stored only for the legacy version. For other
        // versions, planned rows come only from real points through addPlanApFromReal.
        if (NetworkUtil.nullToEmpty(version).contains("V300R002C00")) {
            savePlanAps(planPointList);
        }
        saveRealAps(realPointList);
        // Reads the fresh rows back and recomputes every count and view.
        loadData();
    }

    /**
     * Copies each planned point into a type-1 planned row, keeping its name, position, status,
     * style, id, floor and ESN.
     */
    private void savePlanAps(List<DeviceStatusPlanPointBean> pointList) {
        int planPointCount = pointList.size();
        for (int j = 0; j < planPointCount; j++) {
            DeviceStatusPlanPointBean planPoint = pointList.get(j);
            SearchPlanAPEntity planAp = new SearchPlanAPEntity();
            planAp.setPlanPointEsn(planPoint.getPlanPointEsn());
            planAp.setPlanPointName(planPoint.getPlanPointName());
            planAp.setPlanpointX(planPoint.getPlanpointX());
            planAp.setPlanpointY(planPoint.getPlanpointY());
            planAp.setPlanpointStatus(planPoint.getPlanpointStatus());
            planAp.setPlanPointStyle(planPoint.getPlanPointStyle());
            planAp.setPlanPointId(planPoint.getPlanPointId());
            planAp.setFloorIdss(planPoint.getFloorId());
            planAp.setApType(1);
            dbSearchHandle.addSearchPlannAp(planAp);
        }
    }

    /**
     * An AP with a non-empty ESN is stored as a real row. It is also stored as a planned row when
     * its planned position is not (0, 0). An AP without an ESN is stored only as a planned row, so
     * it never enters the real AP counts.
     */
    private void saveRealAps(List<DeviceStatusRealPointBean> realPointList) {
        int realPointCount = realPointList.size();
        for (int i = 0; i < realPointCount; i++) {
            DeviceStatusRealPointBean bean = realPointList.get(i);
            SearchRealAPEntity realAp = new SearchRealAPEntity();
            realAp.setApName(bean.getApName());
            realAp.setApRealX(bean.getApRealX());
            realAp.setApRealY(bean.getApRealY());
            realAp.setApStatus(bean.getApStatus());
            realAp.setApStyle(bean.getApStyle());
            realAp.setMac(bean.getMac());
            realAp.setPlanPointId(bean.getPlanPointId());
            realAp.setReason(bean.getReason());
            realAp.setTrunk(bean.isTrunk());
            realAp.setApDeployStatus(bean.getApDeployStatus());
            realAp.setPlanPositionX(bean.getPlanPositionX());
            realAp.setPlanPositionY(bean.getPlanPositionY());
            if (!NetworkStrings.isNullOrEmpty(bean.getApEsn())) {
                // The type column gets the status value, which is what loadData selects by and
                // handleDeviceStatus clears by.
                realAp.setApTpye(bean.getApStatus());
                realAp.setFloorId(bean.getFloorId());
                realAp.setApEsn(bean.getApEsn());
                dbSearchHandle.addSearchAp(realAp);
                if (!(Double.compare(bean.getPlanPositionX(), 0) == 0
                        && Double.compare(bean.getPlanPositionY(), 0) == 0)) {
                    addPlanApFromReal(bean);
                }
            } else {
                addPlanApFromReal(bean);
            }
        }
    }


    /**
     * Builds a type-1 planned row from a real point. It takes the point's planned position, the AP
     * name and style, the device id as the plan point id, the floor, and the ESN, which may be
     * empty.
     */
    private void addPlanApFromReal(DeviceStatusRealPointBean bean) {
        SearchPlanAPEntity planAp = new SearchPlanAPEntity();
        planAp.setPlanPointName(bean.getApName());
        planAp.setPlanpointX(bean.getPlanPositionX());
        planAp.setPlanpointY(bean.getPlanPositionY());
        planAp.setPlanPointStyle(bean.getApStyle());
        planAp.setPlanPointId(bean.getDeviceId());
        planAp.setFloorIdss(bean.getFloorId());
        planAp.setPlanPointEsn(bean.getApEsn());
        planAp.setApType(1);
        dbSearchHandle.addSearchPlannAp(planAp);
    }

    @Override
    public SceneAcceptanceActivity getControllerActivity() {
        // Returns this activity to callers of the AcceptanceView interface.
        return this;
    }
}

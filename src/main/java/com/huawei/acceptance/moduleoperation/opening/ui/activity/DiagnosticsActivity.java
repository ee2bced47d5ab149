/*
 * Runs a chain of network and access-point diagnostics and then shows one result panel per check.
 * The start button builds the step list and a fresh DiagnoseResult. It then calls doOneTest for
 * the first row. Each check runs off the UI thread, stores what it found in diagnoseResult and
 * ends in updateProgressAndContinue, which marks the row done and starts the next row. After the
 * last row, updateAllResults fills every panel from diagnoseResult. On/off switches kept in
 * SettingsStore decide which checks run and which panels appear; the network services behind the
 * checks are chosen once, from the AP bean's lite flag.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.IFTextView;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.APRouteStateAdapter;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.CableCheckAdapter;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.StaRssiAdapter;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.SpeedDiagnosisEnum;
import com.huawei.acceptance.moduleoperation.opening.adapter.DiagnosisProcessAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.APHealthBean;
import com.huawei.acceptance.moduleoperation.opening.bean.APPortSpeedBean;
import com.huawei.acceptance.moduleoperation.opening.bean.DiagnoseResult;
import com.huawei.acceptance.moduleoperation.opening.bean.DiagnosisBean;
import com.huawei.acceptance.moduleoperation.opening.bean.DiagnosisState;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPSpeedDiagnoseResult;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.opening.bean.PingResult;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelEnum;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApDataSource;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApDiagnoseService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApMonitorService;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.RoundProgressBar;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.json.JSONException;

import unnamed.AppConstants;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.LanguageUtil;
import unnamed.LeaderApHelper;
import unnamed.LeaderUpgradeOperation;
import unnamed.LiteUpgradeOperation;
import unnamed.LoadingDialog;
import unnamed.MathUtils;
import unnamed.UrlReachability;
import unnamed.PlaceholderOperation;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.SettingsStore;
import unnamed.StationInfo;
import unnamed.NetworkStrings;
import unnamed.TipDialog;
import unnamed.UpgradeOperation;

public class DiagnosticsActivity extends BaseActivity {

    /**
     * Grid of diagnosis steps shown while the checks run; each row is marked DOING and then DONE.
     */
    private RecyclerView recycleView;

    private DiagnosisProcessAdapter mAdapter;

    /**
     * Step rows from DiagnosisBean.getDataList. Its size is the denominator for every progress
     * calculation, and a row's position is what doOneTest and updateProgressAndContinue pass
     * along.
     */
    private List<DiagnosisBean> list;

    private LoadingDialog loadingDialog;

    private TextView textView;

    private TextView reCheck;

    private RoundProgressBar roundProgressBar;

    private LinearLayout linearLayout2;

    private ScrollView linearLayout3;

    private TextView mTitle;

    private TextView descrption;

    private LinearLayout descriptionll;

    private TextView versionDesc;

    private LinearLayout versionSuggest;

    private RecyclerView cableRv;

    private LinearLayout cableSuggest;

    private TextView text;

    private TextView dnsText;

    private LinearLayout dnsSuggest;

    private RecyclerView staRv;

    private RecyclerView apRv;

    private LinearLayout staSuggest;

    private LinearLayout speedLayout;

    private LinearLayout speedTips;

    private TextView updateSoft;

    private TextView changePower;

    private TextView manualOpti;

    private View temperature;

    private TextView userOnlineText;

    private View userOnlineSuggest;

    private TextView userOnlineSuggestText;

    /**
     * Outcome of the user-online check. It is reset to true when that check starts and overwritten
     * by each log verdict from queryLogRecords. The log loop stops once it turns false, and
     * updateUserOnline reads it for its text.
     */
    private boolean isNormal = true;

    private int dhcpCnt = 0;

    private RelativeLayout reportWebView2;

    private LinearLayout reportWebView3;

    private LinearLayout ll_cable_detection;

    private LinearLayout ll_version_check;

    private LinearLayout ll_user_online;

    private ScrollView sv_all_diagnosis;

    private TextView quickRepair;

    private TextView tvTips;

    /**
     * Number given to the next speed tip. updateWifiTips resets it to 1 and appendTips raises it,
     * so a value of 1 afterwards means no tip was added.
     */
    private int order;

    private Context context;

    private String apName = "";

    /**
     * Collects every check's output for one run. It is replaced at each start, and the update*
     * methods read it only after the last step.
     */
    private DiagnoseResult diagnoseResult;

    private SettingsStore settingsStore;

    /**
     * Enabled flags indexed by check: ping, version, cable, device, signal, speed, user online.
     * getOrder consumes them in that order.
     */
    private boolean[] pitchs;

    /**
     * Set by updateWifiTips and sent with eirp and channelTip to the quick-repair call, so a
     * repair only changes what a tip pointed at.
     */
    private boolean bandwidthTip = false;

    private boolean eirp = false;

    private boolean channelTip = false;

    private HttpUtil httpUtil;

    private UpgradeOperation upgradeOperation;

    /**
     * True from the moment a run starts until it finishes or handleException restores the start
     * screen; while true, Back asks for confirmation.
     */
    private boolean exit = false;

    private LeaderApBean leaderApBean;

    /**
     * Second element returned by queryVlanInfo during the speed check, handed to
     * saveSpeedDiagnoseResult.
     */
    private String preferences;

    /**
     * First element returned by queryVlanInfo during the version check, shown as the current AP
     * version.
     */
    private String reportWebView;

    /**
     * Value from LeaderApHelper.parseTimeMillis on the fetched upgrade info, passed to
     * queryLogRecords for each log file.
     */
    private long linkSpeed;

    private LeaderApDiagnoseService diagnoseService;

    private LeaderApOperationService operationService;

    /**
     * Copied from the AP bean in onCreate; it selects the lite or full variant of every service in
     * initServices.
     */
    private boolean liteUpgrade = false;

    /**
     * Binds every view and builds a non-cancelable loading dialog. It needs context and
     * settingsStore set first, because the dialog uses context and findTestSwitch reads stored
     * switches.
     */
    private void initView() {
        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(v -> {
           onBackPressed();
        });
        loadingDialog = new LoadingDialog(context, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        roundProgressBar = findViewById(R.id.progress_bar);
        textView = findViewById(R.id.start_check);
        reCheck = findViewById(R.id.re_check);
        descriptionll = findViewById(R.id.check_descprition);
        mTitle = findViewById(R.id.check_title);
        descrption = findViewById(R.id.description);
        recycleView = findViewById(R.id.recycle_view);
        linearLayout2 = findViewById(R.id.check_view);
        linearLayout3 = findViewById(R.id.check_result);
        versionDesc = findViewById(R.id.version_desc);
        versionSuggest = findViewById(R.id.version_suggest);
        cableRv = findViewById(R.id.cable_recycle);
        cableSuggest = findViewById(R.id.cable_suggest);
        text = findViewById(R.id.ping_result);
        dnsText = findViewById(R.id.ping_desc);
        dnsSuggest = findViewById(R.id.ping_suggest);
        staRv = findViewById(R.id.sta_recycle);
        apRv = findViewById(R.id.ap_recycle);
        staSuggest = findViewById(R.id.rssi_suggest);
        speedLayout = findViewById(R.id.speed_diagnosis_layout);
        speedTips = findViewById(R.id.speed_diagnosis_suggest);
        updateSoft = findViewById(R.id.version_update);
        changePower = findViewById(R.id.change_power);
        manualOpti = findViewById(R.id.manual_opt);
        temperature = findViewById(R.id.temperature_suggest);
        userOnlineText = findViewById(R.id.user_diagnosis_text);
        userOnlineSuggest = findViewById(R.id.user_online_suggest);
        userOnlineSuggestText = findViewById(R.id.user_online_suggest_detail);
        reportWebView2 = findViewById(R.id.signal_quality_layout);
        reportWebView3 = findViewById(R.id.device_status_layout);
        ll_cable_detection = findViewById(R.id.cable_detection_layout);
        ll_version_check = findViewById(R.id.version_check_layout);
        ll_user_online = findViewById(R.id.user_online_layout);
        sv_all_diagnosis = findViewById(R.id.setting_scroll_view);
        quickRepair = findViewById(R.id.speed_diagnosis_quick_repair);
        tvTips = findViewById(R.id.speed_diagnosis_suggest_text);
        // Shows each test switch's stored state and wires its toggle; this also writes the current
        // state back to the store.
        findTestSwitch();
    }

    /**
     * Called from both onCreate and onResume, so every listener and layout manager is installed
     * again on each resume.
     */
    private void setListeners() {
        textView.setOnClickListener(view -> {
            // Marks the run as in progress before it starts, so Back asks for confirmation for the
            // whole run.
            exit = true;
            allDiagnosis();
            sv_all_diagnosis.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            descriptionll.setVisibility(View.VISIBLE);
        });
        reCheck.setOnClickListener(view -> {
            restore();
        });
        // Steps are laid out three per row.
        StaggeredGridLayoutManager siv = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(siv);
        updateSoft.setOnClickListener(v -> {
            Intent intent = new Intent(this, LeaderAPUpdateActivity.class);
            intent.putExtra("data", leaderApBean);
            startActivity(intent);
        });
        changePower.setOnClickListener(v -> {
            Intent intent = new Intent(this, SignalModelActivity.class);
            intent.putExtra("data", leaderApBean);
            startActivity(intent);
        });
        manualOpti.setOnClickListener(v -> {
            leaderUpgrade();
        });
        // The result lists sit inside a ScrollView, so their own vertical scrolling is turned off
        // and the outer view scrolls.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cableRv.setLayoutManager(layoutManager1);
        staRv.setLayoutManager(layoutManager2);
        apRv.setLayoutManager(layoutManager3);
    }

    /**
     * Returns to the start screen and clears progress. Used by the re-check button and by
     * handleException when the connection handler asks for it.
     */
    private void restore() {
        linearLayout3.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        sv_all_diagnosis.setVisibility(View.VISIBLE);
        descriptionll.setVisibility(View.GONE);
        roundProgressBar.setProgress(0);
    }

    /**
     * Starts a run. It rebuilds the step list from current settings, gives the adapter a fresh
     * list, resets the results and enabled flags, and kicks off the first row.
     */
    private void allDiagnosis() {
        list = DiagnosisBean.getDataList(this, settingsStore);
        mAdapter = new DiagnosisProcessAdapter(list, this);
        recycleView.setAdapter(mAdapter);
        mAdapter.setDiagnosisList(list);
        mAdapter.notifyDataSetChanged();
        diagnoseResult = new DiagnoseResult();
        initPitchs();
        doOneTest(0);
    }

    /**
     * Ping is always on, so the ping result exists before checkUpgrade and updateVersionUI read
     * it. Every other slot is the stored switch, falling back to the enum's isShow default.
     */
    private void initPitchs() {
        boolean[] pitches = new boolean[7];
        pitches[0] = true;
        pitches[1] = settingsStore.getSwitchState(SpeedDiagnosisEnum.VERSION_CHECK.getTestName(), SpeedDiagnosisEnum.VERSION_CHECK.isShow());
        pitches[2] = settingsStore.getSwitchState(SpeedDiagnosisEnum.CABLE_DETECTION.getTestName(), SpeedDiagnosisEnum.CABLE_DETECTION.isShow());
        pitches[3] = settingsStore.getSwitchState(SpeedDiagnosisEnum.DEVICE_STATUS_CHECK.getTestName(), SpeedDiagnosisEnum.DEVICE_STATUS_CHECK.isShow());
        pitches[4] = settingsStore.getSwitchState(SpeedDiagnosisEnum.SIGNAL_QUALITY_TEST.getTestName(), SpeedDiagnosisEnum.SIGNAL_QUALITY_TEST.isShow());
        pitches[5] = settingsStore.getSwitchState(SpeedDiagnosisEnum.SPEED_TEST.getTestName(), SpeedDiagnosisEnum.SPEED_TEST.isShow());
        pitches[6] = settingsStore.getSwitchState(SpeedDiagnosisEnum.USER_DIAGNOSTICS.getTestName(), SpeedDiagnosisEnum.USER_DIAGNOSTICS.isShow());
        this.pitchs = pitches;
    }

    // Returns the next enabled test and marks it as taken, or -1 when none is left.
    private int getOrder() {
        for (int i = 0; i < pitchs.length; i++) {
            if (pitchs[i]) {
                pitchs[i] = false;
                return i;
            }
        }
        return -1;
    }

    /**
     * The row index and the check are chosen separately. position only selects the adapter row,
     * while getOrder picks the next enabled check, so rows and checks pair up only by the order in
     * which they are called. The row is marked DOING on the calling thread; the check itself runs
     * on a new thread and must end in updateProgressAndContinue(position) for the chain to go on.
     */
    private void doOneTest(int position) {
        list.get(position).setState(DiagnosisState.DOING);
        mAdapter.setDiagnosisList(list);
        mAdapter.notifyItemChanged(position);
        new Thread(() -> {
            switch (getOrder()) {
                case 0:
                    checkPing(position);
                    break;
                case 1:
                    checkVersion(position);
                    break;
                case 2:
                    checkCable(position);
                    break;
                case 3:
                    checkDevice(position);
                    break;
                case 4:
                    checkStaRssi(position);
                    break;
                case 5:
                    checkAPRadioData(position);
                    break;
                case 6:
                    checkUserOnline(position);
                    break;
                // -1 from getOrder, meaning no enabled check is left, falls here and no check
                // runs.
                default:
                    break;
            }
        }).start();

    }

    /**
     * Targets are pinged in order: an internet host, one of two AppConstants tags picked by
     * LanguageUtil.isChinese(), then the Wi-Fi gateway, then DNS 1. The last two are "" when the
     * system has no DHCP info.
     */
    private void checkPing(int position) {
        setCheckTitle(getString(R.string.checking_ping));
        List<String> netList = new ArrayList<>();
        netList.add(LanguageUtil.isChinese() ? AppConstants.baiduTag : AppConstants.googleTag);
        netList.add(getGateWayOrDns(1));
        netList.add(getGateWayOrDns(2));
        pingNet(position, 0, netList);
    }

    // Pings netList[index] five times, one second apart, then moves on to the next target.
    private void pingNet(int position, int index, List<String> netList) {
        // Each of the three targets adds a quarter step of progress before its samples start.
        addProgress(0.25);
        List<List<String>> pingResults = new ArrayList<>();
        AtomicInteger count = new AtomicInteger();
        // A fresh single-thread scheduler per target; it is shut down after the fifth sample, and
        // the next target gets its own.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        service.scheduleAtFixedRate(() -> {
            // 0 maps to the internet text, 1 to the gateway text, and any other index to the DNS
            // text.
            setDescription(getString(index == 0 ? R.string.is_ping_net
                    : index == 1 ? R.string.is_ping_getway : R.string.is_ping_dns));
            // One sample is the list returned by pingForResults; parsePingResults reads its first
            // two elements.
            pingResults.add(UrlReachability.pingForResults(this, "1", "32", "1000", netList.get(index)));
            // The fifth tick ends this target. For example, index 1 stores the gateway result and
            // recurses with index 2, and index 2 stores the DNS result and finishes the step.
            if (count.incrementAndGet() == 5) {
                service.shutdown();
                PingResult result = parsePingResults(pingResults);
                if (index == 0) {
                    diagnoseResult.setPingResult(result);
                } else if (index == 1) {
                    diagnoseResult.setGetWayResult(result);
                } else {
                    diagnoseResult.setDnsResult(result);
                }
                if (index == 2) {
                    updateProgressAndContinue(position);
                } else {
                    pingNet(position, index + 1, netList);
                }
            }
        }, 2, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Averages the round-trip time across samples, but fails on the first sample whose first
     * element is not exactly "0%". In that case pingTime is left unset. The time is the number
     * between "time=" and "ms" on the second line of the second element; for samples of 10, 12,
     * 14, 12 and 12 ms the result is a success with 12.0.
     */
    private PingResult parsePingResults(List<List<String>> lists) {
        PingResult result = new PingResult();
        float totalTime = 0;
        for (List<String> pingSample : lists) {
            if ("0%".equals(pingSample.get(0))) {
                totalTime += Float.valueOf(pingSample.get(1).split("\n")[1].split("time=")[1].split("ms")[0]);
            } else {
                result.setPingSuccess(false);
                return result;
            }
        }
        result.setPingSuccess(true);
        result.setPingTime(totalTime / lists.size());
        return result;
    }

    /**
     * Gets the current version text from queryVlanInfo, then asks for upgrade status. A JSON
     * failure is logged and the step still completes, so the chain keeps moving.
     */
    private void checkVersion(final int position) {
        setCheckTitle(getString(R.string.checking_version));
        setDescription(getString(R.string.is_getting_apversion));
        addProgress(0.25);
        reportWebView = "";
        operationService.queryVlanInfo(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                handleException(e);
            }

            @Override
            public void onFiles(String[] result) {
                super.onFiles(result);
                // Kept for updateVersionUI as the current version text.
                reportWebView = result[0];
                try {
                    checkUpgrade(position);
                } catch (JSONException e) {
                    FileLogger.getInstance().log("error", "JSONException");
                    updateProgressAndContinue(position);
                }
            }
        });
    }

    /**
     * Fills the health list through reportApHealth, adding setValue's increments to the progress
     * bar. If the service ends in reset instead of onComplete, the step finishes without storing
     * any health data.
     */
    private void checkDevice(final int position) {
        setCheckTitle(getString(R.string.checking_device));
        addProgress(0.2);
        List<APHealthBean> list = new ArrayList<>();
        diagnoseService.reportApHealth(list, new PlaceholderOperation() {
            @Override
            public void setValue(double progress) {
                addProgress(progress);
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }

            @Override
            public void onComplete() {
                // Leaves an activity that is closing alone. The step is not completed either.
                if (isFinishing()) {
                    return;
                }
                boolean istTemperature = false;
                for (APHealthBean ap : list) {
                    // Once one AP reports an abnormal temperature the flag stays true, so the
                    // warning appears if any AP is hot.
                    if (ap.getTemperatureAbnormal() || istTemperature) {
                        istTemperature = true;
                    }
                    // Entries without an AP type inherit the type of the AP this screen was opened
                    // for.
                    if (NetworkStrings.isNullOrEmpty(ap.getApType())){
                        ap.setApType(leaderApBean.getApType());
                    }
                }
                diagnoseResult.setApHealthBeanList(list);
                // Moving on is posted to the UI thread before the temperature visibility, so the
                // next step starts first.
                updateProgressAndContinue(position);
                // Copied into an effectively final local so the lambda can capture it.
                boolean showTemperature = istTemperature;
                runOnUiThread(() -> {
                    temperature.setVisibility(showTemperature ? View.VISIBLE : View.GONE);
                });
            }

            @Override
            public void reset() {
                updateProgressAndContinue(position);
            }
        });

    }

    /**
     * Collects port speeds keyed by Integer, then compares them. If the service answers through
     * onMessage instead of onComplete, the step finishes without a comparison and no port list is
     * stored.
     */
    private void checkCable(final int position) {
        setCheckTitle(getString(R.string.checking_cable));
        setDescription(getString(R.string.is_getting_apdata));
        addProgress(0.25);
        Map<Integer, APPortSpeedBean> portSpeedBeanMap = new HashMap<>();
        diagnoseService.reportPortSpeed(portSpeedBeanMap, new PlaceholderOperation() {
            @Override
            public void setValue(double progress) {
                addProgress(progress);
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }

            @Override
            public void onComplete() {
                comparePortSpeeds(portSpeedBeanMap, position);
            }

            @Override
            public void onMessage(String res) {
                updateProgressAndContinue(position);
            }
        });
    }

    /**
     * Port list is stored only when the service reports finished; the step completes either way,
     * so the cable panel may find no data.
     */
    private void comparePortSpeeds(Map<Integer, APPortSpeedBean> portSpeedBeanMap, final int position) {
        List<APPortSpeedBean> list = new ArrayList<>();
        diagnoseService.comparePortSpeeds(portSpeedBeanMap, list, new ResultListener2() {
            @Override
            public void onFinished(boolean finished) {
                addProgress(0.25);
                if (finished) {
                    diagnoseResult.setApPortSpeedBeanList(list);
                }
                updateProgressAndContinue(position);
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }
        });
    }

    /**
     * onStart from queryApInfos is treated as the completion signal: the filled station list is
     * stored and the step ends. The service gets the context before the query.
     */
    private void checkStaRssi(final int position) {
        setCheckTitle(getString(R.string.checking_sta_rssi));
        setDescription(getString(R.string.is_getting_termdata));
        addProgress(0.25);
        List<StationInfo> stationInfoList = new ArrayList<>();
        diagnoseService.setContext(context);
        diagnoseService.queryApInfos(stationInfoList, new ResultListener2() {
            @Override
            public void onStart() {
                addProgress(0.5);
                diagnoseResult.setLeaderApUserBeanList(stationInfoList);
                updateProgressAndContinue(position);
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }
        });
    }

    /**
     * Chain for this step: device time, then the leader AP's log list, then each main log file,
     * with each file judged by queryLogRecords. isNormal starts true, so a run with no logs reads
     * as normal.
     */
    private void checkUserOnline(final int position) {
        setCheckTitle(getString(R.string.checking_user_online));
        setDescription(getString(R.string.get_device_time));
        isNormal = true;
        getDeviceTime(position);
    }

    private void getDeviceTime(final int position) {
        // If fetching fails, the step shows the error text and hands the exception to
        // handleException; it does not call updateProgressAndContinue itself.
        LeaderApHelper.fetchUpgradeInfo(httpUtil, new ResultListener2() {
            @Override
            public void onMessage(String upgradeInfo) {
                linkSpeed = LeaderApHelper.parseTimeMillis(upgradeInfo);
                checkApLog(position);
            }

            @Override
            public void onError(Exception e) {
                userOnlineText.setText(getString(R.string.get_device_time_error));
                userOnlineSuggest.setVisibility(View.GONE);
                handleException(e);
            }
        });

    }

    /**
     * Only the first entry flagged as leader is used. Its name feeds loadLogs, and the method
     * returns so the step completes inside checkLogs. If no leader entry is found, the step
     * completes here.
     */
    private void checkApLog(final int position) {
        setDescription(getString(R.string.checking_ap_log));
        apName = "";
        List<LogApBean> list = new ArrayList<>();
        diagnoseService.uploadLogs(list, leaderApBean.getMac(), new ResultListener2() {
            @Override
            public void onStart() {
                addProgress(0.5);
                FileLogger.getInstance().log("info", "getDataOK");
                for (LogApBean log : list) {
                    if (!log.isLeader()) {
                        continue;
                    }
                    apName = log.getApName();
                    checkLogs(position);
                    return;
                }
                updateProgressAndContinue(position);
            }

            @Override
            public void onError(Exception e) {
                FileLogger.getInstance().log("info", "Get Leader AP log fail");
                handleException(e);
            }
        });
    }

    /**
     * Matches names ending in "log.log", so "ap_log.log" passes and "system.log" does not.
     */
    private static boolean isMainLogFile(LogBean logBean) {
        return logBean.getFileName().endsWith("log.log");
    }

    /**
     * A null log collection shows the log error and ends the step. Otherwise the matching files
     * are checked one by one on a new thread, and the step completes after the loop.
     */
    private void checkLogs(final int position) {
        Collection<LogBean> deviceLogBeanList = diagnoseService.loadLogs(apName);
        if (deviceLogBeanList == null) {
            userOnlineText.setText(getString(R.string.get_log_error));
            userOnlineSuggest.setVisibility(View.GONE);
            updateProgressAndContinue(position);
            return;
        }
        List<LogBean> logBeanList = deviceLogBeanList.stream().filter(DiagnosticsActivity::isMainLogFile).collect(Collectors.toList());
        new Thread(() -> {
            for (LogBean logBean : logBeanList) {
                // isNormal changes only when a queryLogRecords callback arrives, so this break
                // sees only verdicts already delivered.
                if (!isNormal) {
                    break;
                }
                checkLog(logBean);
            }
            updateProgressAndContinue(position);
        }).start();
    }

    /**
     * A file is judged only when its upload reports finished; a failed upload is just logged and
     * leaves isNormal unchanged.
     */
    private void checkLog(LogBean logBean) {
        diagnoseService.uploadSingleLog(apName, logBean, new ResultListener2() {
            @Override
            public void onFinished(boolean finished) {
                if (finished) {
                    checkUserDiagnosis(logBean.getFileName());
                } else {
                    FileLogger.getInstance().log("error", "CustomizeCode=124 error --");
                }
            }
        });
    }

    /**
     * Checks run on worker threads, so both text setters post to the UI thread.
     */
    private void setCheckTitle(String string) {
        runOnUiThread(() -> mTitle.setText(string));
    }

    private void setDescription(String string) {
        runOnUiThread(() -> descrption.setText(string));
    }

    /**
     * progress is a fraction of one step, spread over the whole bar. With 7 rows, 0.25 becomes 25
     * points, floored to 3 after dividing by 7. The result is capped at 100.
     */
    private void addProgress(double progress) {
        int increase = Math.floorDiv(MathUtils.toInt(progress * 100), list.size());
        int newProgress = Math.min(roundProgressBar.getProgress() + increase, 100);
        roundProgressBar.setProgress(newProgress);
    }

    /**
     * Skips the upgrade query when the internet ping failed. After 3 s it adds half a step and
     * shows the failure text, and 2 s later it finishes the step; each Timer cancels itself after
     * firing so its thread ends.
     */
    private void checkUpgrade(int position) throws JSONException {
        if (!diagnoseResult.getPingResult().isPingSuccess()) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    addProgress(0.5);
                    setDescription(getString(R.string.get_apversion_fail));
                    Timer timer1 = new Timer();
                    timer1.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            updateProgressAndContinue(position);
                            timer1.cancel();
                        }
                    }, 2000);
                    timer.cancel();
                }
            }, 3000);
            return;
        }
        // Either callback adds half a step and records whether the AP is on the latest version.
        LeaderApHelper.startLiteUpgrade(httpUtil, new LeaderApHelper.ResultCallback() {
            @Override
            public void onUpToDate() {
                addProgress(0.5);
                updateVersionCheckResult(true, position);
            }

            @Override
            public void onUpdateAvailable() {
                addProgress(0.5);
                updateVersionCheckResult(false, position);
            }
        });
    }

    private void updateVersionCheckResult(boolean isLatested, int position) {
        diagnoseResult.setLatestVersion(isLatested);
        updateProgressAndContinue(position);
    }

    /**
     * Sets the bar to this row's exact share, replacing whatever addProgress added; row 2 of 7
     * gives 3 * 100 / 7 = 42. The rest is posted to the UI thread: mark the row done, then start
     * the next row, or after the last row swap to the result view, clear exit and fill the panels.
     */
    private void updateProgressAndContinue(int position) {
        roundProgressBar.setProgress((position + 1) * 100 / list.size());
        runOnUiThread(() -> {
            list.get(position).setState(DiagnosisState.DONE);
            mAdapter.setDiagnosisList(list);
            mAdapter.notifyItemChanged(position);
            if (position + 1 < list.size()) {
                doOneTest(position + 1);
            } else {
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.VISIBLE);
                exit = false;
                updateAllResults();
            }
        });
    }

    /**
     * Lets HttpUtil handle the connection failure. This screen acts only if that handler calls
     * onRoamingSettings, which returns to the start screen and ends the run. The current step is
     * not completed here.
     */
    private void handleException(Exception e) {
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onRoamingSettings() {
                runOnUiThread(() -> {
                    restore();
                    exit = false;
                });
            }
        }, "");

    }

    /**
     * Saves the speed result with the stored preferences value. onStart is the success signal: the
     * result is stored and the step ends.
     */
    private void checkRadio(final int position, LeaderAPSpeedDiagnoseResult result) {
        diagnoseService.saveSpeedDiagnoseResult(preferences, result, new ResultListener2() {
            @Override
            public void onStart() {
                addProgress(0.25);
                diagnoseResult.setSpeedDiagnoseResult(result);
                updateProgressAndContinue(position);
            }

            @Override
            public void onError(Exception e) {
                FileLogger.getInstance().log("error", "getAPRadioData error");
                handleException(e);
            }
        });
    }

    /**
     * Finds the scan entry whose BSSID matches, ignoring case, and returns its channel width from
     * WifiUtil. It returns 0 when nothing matches, which the UI later shows as N/A.
     */
    private int findBandwidth(List<ScanResult> scanResults, String targetBSSID) {
        for (ScanResult scanResult : scanResults) {
            String bssid = scanResult.BSSID;
            if (bssid == null) {
                continue;
            }
            if (bssid.equalsIgnoreCase(targetBSSID)) {
                return WifiUtil.getWidth(scanResult).getFrequencyWidth();
            }
        }
        return 0;
    }

    /**
     * Fetches queryVlanInfo again, this time for its second element, before saving the radio
     * result.
     */
    private void checkChannel(final int position, LeaderAPSpeedDiagnoseResult result) {
        setDescription(getString(R.string.checking_channel_utilization));
        preferences = "";
        operationService.queryVlanInfo(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                handleException(e);
            }

            @Override
            public void onFiles(String[] result1) {
                super.onFiles(result1);
                preferences = result1[1];
                checkRadio(position, result);
            }
        });
    }

    /**
     * Fills a local speed result, which shadows the field, from the connected Wi-Fi info. Channel,
     * band, bandwidth and RSSI come from the connection and scan results, and the link rates
     * depend on API level. Interference, channel utilization and signal model are set elsewhere.
     * With no connection info, only the service-side part is gathered.
     */
    private void checkAPRadioData(final int position) {
        setCheckTitle(getString(R.string.checking_speed));
        setDescription(getString(R.string.checking_link_setup_rate));
        addProgress(0.25);
        LeaderAPSpeedDiagnoseResult diagnoseResult = new LeaderAPSpeedDiagnoseResult();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Without connection info the local fields stay at their defaults and the flow goes
        // straight to the channel query.
        if (wifiInfo == null) {
            checkChannel(position, diagnoseResult);
            return;
        }

        diagnoseResult.setChannel(WifiUtil.frequencyToChannel(wifiInfo.getFrequency()));
        diagnoseResult.setSpectrum(WifiUtil.getBand(wifiInfo.getFrequency()));
        diagnoseResult.setBandwidth(findBandwidth(wifiManager.getScanResults(),
                wifiInfo.getBSSID() != null ? wifiInfo.getBSSID() : ""));
        // API 30 and up adds the Wi-Fi standard and the max supported TX rate; API 29 has only the
        // RX rate; older versions use getLinkSpeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            diagnoseResult.setLinkSpeedType(wifiInfo.getWifiStandard());
            diagnoseResult.setLinkSpeed(wifiInfo.getRxLinkSpeedMbps());
            diagnoseResult.setMaxLinkSpeed(wifiInfo.getMaxSupportedTxLinkSpeedMbps());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            diagnoseResult.setLinkSpeed(wifiInfo.getRxLinkSpeedMbps());
        } else {
            diagnoseResult.setLinkSpeed(wifiInfo.getLinkSpeed());
        }
        diagnoseResult.setRSSI(wifiInfo.getRssi());
        checkChannel(position, diagnoseResult);
    }

    /**
     * Each finished verdict overwrites isNormal, so the last delivered one wins; an error leaves
     * it unchanged.
     */
    private void checkUserDiagnosis(String fileName) {
        diagnoseService.queryLogRecords(linkSpeed, leaderApBean, fileName, new ResultListener2() {
            @Override
            public void onFinished(boolean isSucceed) {
                isNormal = isSucceed;
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
        });
    }

    /**
     * Runs on the UI thread once, after the last step, and fills every panel from diagnoseResult.
     */
    private void updateAllResults() {
        updateVersionUI();

        updateCableDetection();

        updatePingDetection();

        updateStaRssi();

        updateDeviceStatus();

        updateSpeedDiagnosis();

        updateUserOnline();
    }

    /**
     * Visibility follows the switch as stored now, not when the run started.
     */
    private void updateSpeedDiagnosis() {
        if (!settingsStore.getSwitchState(SpeedDiagnosisEnum.SPEED_TEST.getTestName(),
                SpeedDiagnosisEnum.SPEED_TEST.isShow())) {
            speedLayout.setVisibility(View.GONE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
            String spectrum = WifiUtil.getBandName(diagnoseResult.getSpeedDiagnoseResult().getSpectrum());
            TextView speedDiagnosisSpectrum = findViewById(R.id.speed_diagnosis_spectrum);
            // An empty band name shows N/A.
            speedDiagnosisSpectrum.setText(!NetworkStrings.isNotEmpty(spectrum) ? "N/A" : spectrum);
            updateTitle();
            updateLinkSpeed();
            updateChannelUtilization();
            updateBandwidthInfo();
            updateInterferenceRatio();
            updateEirp();
            updateRssi();
            updateWifiTips();
        }
    }

    /**
     * Builds numbered advice from the speed result and sets the three quick-repair flags. Band
     * value 1 adds a band tip. At 160 MHz or more, interference above 20 % adds the
     * bad-interference tip and flags bandwidth and channel. At exactly 80 MHz, interference above
     * 10 % adds the good tip (up to 20 %) or the bad tip, and flags channel only. Any other width,
     * including 0 and 40 MHz, adds a bandwidth tip and flags both. For example, 80 MHz with 15 %
     * gives the good-interference tip as item 1.
     */
    private void updateWifiTips() {
        int interferenceRatio = diagnoseResult.getSpeedDiagnoseResult().getInterferenceRatio();
        int bandwidth = diagnoseResult.getSpeedDiagnoseResult().getBandwidth();
        int rssi = diagnoseResult.getSpeedDiagnoseResult().getRSSI();
        StringBuilder tips = new StringBuilder();
        bandwidthTip = false;
        channelTip = false;
        order = 1;
        if (1 == diagnoseResult.getSpeedDiagnoseResult().getSpectrum()) {
            appendTips(tips, R.string.speed_diagnosis_2g_tip);
        }

        if (bandwidth >= WiFiWidth.MHZ_ONE_HUNDRED_SIXTY.getFrequencyWidth()) {
            if (interferenceRatio > 20) {
                appendTips(tips, R.string.speed_diagnosis_bad_interfer);
                bandwidthTip = true;
                channelTip = true;
            }
        } else if (bandwidth == WiFiWidth.MHZ_EIGHTY.getFrequencyWidth()) {
            if (interferenceRatio > 10) {
                appendTips(tips, interferenceRatio <= 20 ? R.string.speed_diagnosis_good_interfer :
                    R.string.speed_diagnosis_bad_interfer);
                channelTip = true;
            }
        } else {
            appendTips(tips, R.string.speed_diagnosis_bandwidth_tip);
            bandwidthTip = true;
            channelTip = true;
        }

        int model = diagnoseResult.getSpeedDiagnoseResult().getSignalModel();
        // SLEEP and STANDARD power models count as low power and enable the power fix.
        eirp = SignalModelEnum.SLEEP.value() == model || SignalModelEnum.STANDARD.value() == model;
        if (eirp) {
            appendTips(tips, R.string.speed_diagnosis_power_tip);
        }

        // Same -66 dBm boundary that updateRssi uses for red.
        if (rssi < -66) {
            appendTips(tips, R.string.speed_diagnosis_rssi_tip);
        }

        // Tips, repair button and support link are cleared first, so nothing from an earlier run
        // stays on screen.
        tvTips.setVisibility(View.GONE);
        tvTips.setText("");
        quickRepair.setVisibility(View.GONE);
        findViewById(R.id.speed_diagnosis_customer_service_text).setVisibility(View.GONE);
        // No tip was added, so a Wi-Fi standard hint or the support link is shown instead of the
        // repair option.
        if (order == 1) {
            appendWifi11acTip(tips);
            return;
        }
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tips.toString());
        showSuggestOnFaultDetected();
        speedTips.setVisibility(View.VISIBLE);
    }

    /**
     * The repair button appears only when at least one flag is set. It reuses the loading dialog
     * and sends the three flags in one setApSwitches call.
     */
    private void showSuggestOnFaultDetected() {
        if (bandwidthTip || eirp || channelTip) {
            quickRepair.setVisibility(View.VISIBLE);
            quickRepair.setOnClickListener(v -> {
                loadingDialog.show();
                LeaderApHelper.createConfigService(httpUtil)
                        .setApSwitches(new QuickRepairCallback(), bandwidthTip, eirp, channelTip);
            });
        }
    }

    /**
     * A link type of 5 or lower adds one more numbered tip and shows it; exactly 6 shows the
     * support link; any other value shows nothing more.
     */
    private void appendWifi11acTip(StringBuilder tips) {
        int link_type = diagnoseResult.getSpeedDiagnoseResult().getLinkSpeedType();
        if (link_type <= 5) {
            appendTips(tips, R.string.speed_diagnosis_wifi_11ac_tip);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tips.toString());
        } else if (link_type == 6) {
            showCustomerServiceLink();
        }
    }

    /**
     * The tip resource is a format string that receives the current number. A newline is added
     * before every tip except the first, so tips 1 and 2 come out as two lines.
     */
    private void appendTips(StringBuilder tips, int tipResString) {
        String content = String.format(Locale.ROOT, ResourceUtil.getString(tipResString, context), order);
        tips.append(NetworkStrings.isNullOrEmptyOrNullWord(tips.toString()) ? "" : "\n").append(content);
        order++;
    }

    /**
     * The current number is put in front of the tip text, and the text is split at its "%s"
     * placeholder, which the link replaces. The resource needs text after "%s"; otherwise the
     * split yields one part and tips[1] fails.
     */
    private void showCustomerServiceLink() {
        String[] tips = (order + ResourceUtil.getString(R.string.speed_diagnosis_wifi_11ax_tip, context))
                .split("%s");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append(tips[0]);
        String link = ResourceUtil.getString(R.string.customer_service_chat, context);
        SpannableString spannableString = new SpannableString(link);
        // The clicked link opens the support screen by explicit component name.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.home.activity.CustomerServiceActivity"));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(getResources().getColor(R.color.blue));
                paint.setUnderlineText(true);
            }
        }, 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(tips[1]);
        TextView customer = findViewById(R.id.speed_diagnosis_customer_service_text);
        customer.setVisibility(View.VISIBLE);
        // Hides the press highlight, and LinkMovementMethod makes the span clickable.
        customer.setHighlightColor(Color.TRANSPARENT);
        customer.setText(spannableStringBuilder);
        customer.setMovementMethod(LinkMovementMethod.getInstance());
        customer.setClickable(true);
    }

    /**
     * Values of -127 or less, or -1 or more, show N/A. Otherwise -55 and above is green, -66 and
     * above is yellow, and lower is red; -60 dBm shows yellow.
     */
    private void updateRssi() {
        int rssi = diagnoseResult.getSpeedDiagnoseResult().getRSSI();
        TextView speedDiagnosisRssi = findViewById(R.id.speed_diagnosis_rssi);
        if (rssi <= -127 || rssi >= -1) {
            speedDiagnosisRssi.setText("N/A");
            return;
        }
        if (rssi >= -55) {
            speedDiagnosisRssi.setTextColor(ResourceUtil.getColor(R.color.aul_common_circle_green));
        } else if (rssi >= -66) {
            speedDiagnosisRssi.setTextColor(ResourceUtil.getColor(R.color.yellow1));
        } else {
            speedDiagnosisRssi.setTextColor(ResourceUtil.getColor(R.color.red));
        }
        speedDiagnosisRssi.setText(rssi + "dBm");
    }

    private void updateEirp() {
        int signalModel = diagnoseResult.getSpeedDiagnoseResult().getSignalModel();
        TextView speedDiagnosisEirp = findViewById(R.id.speed_diagnosis_eirp);
        // A model that SignalModelEnum does not know shows N/A in grey. EXTRA is green and every
        // other known model is red.
        if (SignalModelEnum.valueOf(signalModel) == null) {
            speedDiagnosisEirp.setText("N/A");
            speedDiagnosisEirp.setTextColor(ResourceUtil.getColor(R.color.darkgrey));
            return;
        }
        if (SignalModelEnum.EXTRA.value() == signalModel) {
            speedDiagnosisEirp.setText(R.string.wifi_mode_extrastrength);
            speedDiagnosisEirp.setTextColor(ResourceUtil.getColor(R.color.aul_common_circle_green));

        } else {
            speedDiagnosisEirp.setText(R.string.speed_diagnosis_other_wifi_mode);
            speedDiagnosisEirp.setTextColor(ResourceUtil.getColor(R.color.red));
        }

    }

    /**
     * Negative means unknown and shows N/A. Otherwise above 20 % is red, above 10 % yellow, and
     * the rest green; 15 % shows yellow.
     */
    private void updateInterferenceRatio() {
        int interferenceRatio = diagnoseResult.getSpeedDiagnoseResult().getInterferenceRatio();
        TextView speedDiagnosisInterferenceRatio = findViewById(R.id.speed_diagnosis_interference_ratio);
        if (interferenceRatio < 0) {
            speedDiagnosisInterferenceRatio.setText("N/A");
            speedDiagnosisInterferenceRatio.setTextColor(ResourceUtil.getColor(R.color.word_gray));
            return;
        }
        speedDiagnosisInterferenceRatio.setText(interferenceRatio + "%");
        if (interferenceRatio > 20) {
            speedDiagnosisInterferenceRatio.setTextColor(ResourceUtil.getColor(R.color.red));
        } else if (interferenceRatio > 10) {
            speedDiagnosisInterferenceRatio.setTextColor(ResourceUtil.getColor(R.color.yellow1));
        } else {
            speedDiagnosisInterferenceRatio.setTextColor(ResourceUtil.getColor(R.color.aul_common_circle_green));
        }
    }

    /**
     * Shows "channel/width", with only the width coloured: 80 MHz and up green, 40 MHz and up
     * yellow, narrower red. Channel 36 at 80 MHz reads "36/80MHz" with "80MHz" in green. Zero or
     * less, as from an unmatched scan, shows N/A.
     */
    private void updateBandwidthInfo() {
        TextView speedDiagnosisBandwidth = findViewById(R.id.speed_diagnosis_bandwidth);
        int bandwidth = diagnoseResult.getSpeedDiagnoseResult().getBandwidth();
        if (bandwidth <= 0) {
            speedDiagnosisBandwidth.setText("N/A");
        } else {
            int color = ResourceUtil.getColor(R.color.red);
            if (bandwidth >= WiFiWidth.MHZ_EIGHTY.getFrequencyWidth()) {
                color = ResourceUtil.getColor(R.color.aul_common_circle_green);
            } else if (bandwidth >= WiFiWidth.MHZ_FORTY.getFrequencyWidth()) {
                color = ResourceUtil.getColor(R.color.yellow1);
            }
            String bandwidthText = bandwidth + "MHz";
            SpannableString spannableString = new SpannableString(bandwidthText);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, bandwidthText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            spannableStringBuilder.append(String.valueOf(diagnoseResult.getSpeedDiagnoseResult().getChannel()))
                    .append("/");
            spannableStringBuilder.append(spannableString);
            speedDiagnosisBandwidth.setText(spannableStringBuilder);
        }
    }

    private void updateChannelUtilization() {
        int channelUtilization = diagnoseResult.getSpeedDiagnoseResult().getChannelUtilization();
        TextView speedDiagnosisChannelUtilization = findViewById(R.id.speed_diagnosis_channel_utilization);
        // Utilization is shown in grey whatever its value; negative shows N/A.
        speedDiagnosisChannelUtilization.setText(channelUtilization >= 0 ? channelUtilization + "%" : "N/A");
        speedDiagnosisChannelUtilization.setTextColor(ResourceUtil.getColor(R.color.word_gray));
    }

    /**
     * Without a positive max rate, only the raw rate is shown. Otherwise the rating is excellent
     * at 80 % of max or more, and good at 60 % of max; at 160 MHz or wider that good mark is
     * capped at 1000 Mbps. With max 2400 at 160 MHz, excellent starts at 1920 and good at
     * min(1440, 1000) = 1000, so 1200 Mbps rates good.
     */
    private void updateLinkSpeed() {
        LeaderAPSpeedDiagnoseResult speedDiagnoseResult = diagnoseResult.getSpeedDiagnoseResult();
        TextView speedDiagnosisLinkSpeed = findViewById(R.id.speed_diagnosis_link_speed);
        int linkSpeed = speedDiagnoseResult.getLinkSpeed();
        if (linkSpeed <= 0) {
            speedDiagnosisLinkSpeed.setText("N/A");
            return;
        }
        int maxLinkSpeed = speedDiagnoseResult.getMaxLinkSpeed();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append(String.valueOf(linkSpeed)).append("Mbps");
        if (diagnoseResult.getSpeedDiagnoseResult().getMaxLinkSpeed() > 0) {
            double good = 0.6 * maxLinkSpeed;
            if (speedDiagnoseResult.getBandwidth() >= WiFiWidth.MHZ_ONE_HUNDRED_SIXTY.getFrequencyWidth()) {
                good = Math.min(good, 1000.0);
            }
            String linkSpeedDesc;
            int color;
            if (MathUtils.compareDouble(linkSpeed, 0.8 * maxLinkSpeed) >= 0) {
                linkSpeedDesc = String.format(Locale.ROOT, "(%s)", getString(R.string.acceptance_ap_excellent));
                color = ResourceUtil.getColor(R.color.aul_common_circle_green);
            } else if (MathUtils.compareDouble(linkSpeed, good) >= 0) {
                linkSpeedDesc = String.format(Locale.ROOT, "(%s)", getString(R.string.acceptance_ap_good));
                color = ResourceUtil.getColor(R.color.yellow1);
            } else {
                linkSpeedDesc = String.format(Locale.ROOT, "(%s)", getString(R.string.acceptance_ap_poor));
                color = ResourceUtil.getColor(R.color.red);
            }
            SpannableString spannableString = new SpannableString(linkSpeedDesc);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, linkSpeedDesc.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            speedDiagnosisLinkSpeed.setText(spannableStringBuilder);
        } else {
            speedDiagnosisLinkSpeed.setText(spannableStringBuilder);
        }
    }

    private void updateTitle() {
        LeaderAPSpeedDiagnoseResult speedDiagnosisResult = diagnoseResult.getSpeedDiagnoseResult();
        TextView title = findViewById(R.id.speed_diagnosis_title);
        // The max supported TX rate is used as the target shown in the title; it is added only
        // when positive.
        int targetBand = speedDiagnosisResult.getMaxLinkSpeed();
        String targetBandTip = targetBand > 0 ? String.format(Locale.ROOT,
            getString(R.string.speed_diagnosis_target_bandwith_detail), targetBand + "Mbps") : "";
        title.setText(getString(R.string.speed_diagnosis));
        title.setText(getString(R.string.speed_diagnosis) + targetBandTip);
    }

    /**
     * When isNormal is false the suggestion is shown with dhcpCnt formatted into it.
     */
    private void updateUserOnline() {
        if (!settingsStore.getSwitchState(SpeedDiagnosisEnum.USER_DIAGNOSTICS.getTestName(),
                SpeedDiagnosisEnum.USER_DIAGNOSTICS.isShow())) {
            ll_user_online.setVisibility(View.GONE);
        } else {
            ll_user_online.setVisibility(View.VISIBLE);
            if (isNormal) {
                userOnlineText.setText(getString(R.string.user_diagnosis_normal));
                userOnlineSuggest.setVisibility(View.GONE);
            } else {
                userOnlineText.setText(getString(R.string.user_diagnosis_abnormal));
                userOnlineSuggest.setVisibility(View.VISIBLE);
                userOnlineSuggestText.setText(String.format(getString(R.string.suggest_enable_dhcp_gateway), dhcpCnt));
            }
        }
    }

    private void updateDeviceStatus() {
        if (!settingsStore.getSwitchState(SpeedDiagnosisEnum.DEVICE_STATUS_CHECK.getTestName(),
                SpeedDiagnosisEnum.DEVICE_STATUS_CHECK.isShow())) {
            reportWebView3.setVisibility(View.GONE);
        } else {
            reportWebView3.setVisibility(View.VISIBLE);
            // The device-status list is rebuilt from whatever health list the run stored.
            APRouteStateAdapter apRouteStateAdapter = new APRouteStateAdapter(diagnoseResult.getApHealthBeanList(), this);
            apRv.setAdapter(apRouteStateAdapter);
        }
    }

    private void updateStaRssi() {
        if (!settingsStore.getSwitchState(SpeedDiagnosisEnum.SIGNAL_QUALITY_TEST.getTestName(),
                SpeedDiagnosisEnum.SIGNAL_QUALITY_TEST.isShow())) {
            reportWebView2.setVisibility(View.GONE);
        } else {
            reportWebView2.setVisibility(View.VISIBLE);
            List<StationInfo> staList = diagnoseResult.getLeaderApUserBeanList();
            // With no stations the panel is shown but its list and suggestion are left as they
            // were.
            if (CollectionUtils2.isEmpty(staList)) {
                return;
            }
            boolean isWeak = false;
            for (StationInfo stationInfo : staList) {
                // A station counts as weak when its signal level equals the localized "weak"
                // string, so both must use the same locale.
                if (getString(R.string.weak).equals(stationInfo.getSignalLevel())) {
                    isWeak = true;
                    break;
                }
            }
            staSuggest.setVisibility(isWeak ? View.VISIBLE : View.GONE);
            // The value from WifiUtil.getIpAddress is handed to the adapter as regionCode.
            String regionCode = WifiUtil.getIpAddress(context);
            StaRssiAdapter staRssiAdapter = new StaRssiAdapter(staList, regionCode, this);
            staRv.setAdapter(staRssiAdapter);
        }
    }

    /**
     * Normal or anomalous follows the internet ping only; the DNS delay text is updated only when
     * DNS pinging succeeded, and the gateway result is not shown here.
     */
    private void updatePingDetection() {
        PingResult pingResult = diagnoseResult.getPingResult();
        if (pingResult != null && pingResult.isPingSuccess()) {
            dnsSuggest.setVisibility(View.GONE);
            text.setText(getString(R.string.wlan_monitor_normalap));
        } else {
            dnsSuggest.setVisibility(View.VISIBLE);
            text.setText(getString(R.string.anomalous));
        }
        PingResult dnsResult = diagnoseResult.getDnsResult();
        if (dnsResult != null && dnsResult.isPingSuccess()) {
            dnsText.setText(String.format(Locale.ROOT, getString(R.string.dns_delay), dnsResult.getPingTime()));
        }
    }

    private void updateCableDetection() {
        if (!settingsStore.getSwitchState(SpeedDiagnosisEnum.CABLE_DETECTION.getTestName(),
                SpeedDiagnosisEnum.CABLE_DETECTION.isShow())) {
            ll_cable_detection.setVisibility(View.GONE);
        } else {
            ll_cable_detection.setVisibility(View.VISIBLE);
            List<APPortSpeedBean> lanPortSpeedList = diagnoseResult.getApPortSpeedBeanList();
            if (CollectionUtils2.isEmpty(lanPortSpeedList)) {
                return;
            }
            // Local flag, separate from the user-online field: a single port below 1000 turns on
            // the cable suggestion.
            boolean isNormal = true;
            for (APPortSpeedBean port : lanPortSpeedList) {
                if (port.getSpeed() < 1000) {
                    isNormal = false;
                    break;
                }
            }
            cableSuggest.setVisibility(isNormal ? View.GONE : View.VISIBLE);
            CableCheckAdapter cableCheckAdapter = new CableCheckAdapter(lanPortSpeedList, this);
            cableRv.setAdapter(cableCheckAdapter);

        }
    }

    /**
     * Three outcomes: the ping succeeded but the AP is not on the latest version, so the update
     * suggestion appears; the ping failed, so the network-abnormal text appears; otherwise the
     * up-to-date text.
     */
    private void updateVersionUI() {
        if (!settingsStore.getSwitchState(SpeedDiagnosisEnum.VERSION_CHECK.getTestName(),
                SpeedDiagnosisEnum.VERSION_CHECK.isShow())) {
            ll_version_check.setVisibility(View.GONE);
        } else {
            ll_version_check.setVisibility(View.VISIBLE);
            TextView currentVersion = findViewById(R.id.current_ap_version);
            currentVersion.setText(reportWebView);
            if (!diagnoseResult.isLatestVersion() && diagnoseResult.getPingResult().isPingSuccess()) {
                versionSuggest.setVisibility(View.VISIBLE);
                versionDesc.setText(getString(R.string.is_no_new_version));
            } else {
                versionSuggest.setVisibility(View.GONE);
                if (!diagnoseResult.getPingResult().isPingSuccess()) {
                    versionDesc.setText(getString(R.string.net_abnormal));
                } else {
                    versionDesc.setText(getString(R.string.is_new_version));
                }
            }
        }
    }

    /**
     * Closes the loading dialog opened by the repair button and toasts success or failure on the
     * UI thread.
     */
    private class QuickRepairCallback extends ResultListener2 {
        @Override
        public void onError(Exception e) {
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                Toast.makeText(context, ResourceUtil.getString(R.string.speed_diagnosis_quick_repair_fail,
                        context), Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void onMessage(String msg) {
            super.onMessage(msg);
            runOnUiThread(() -> {
                loadingDialog.dismiss();
                Toast.makeText(context, ResourceUtil.getString(R.string.speed_diagnosis_quick_repair_success,
                        context), Toast.LENGTH_SHORT).show();

            });
        }
    }

    /**
     * Chain for manual optimization: check for an upgrade, apply it, then run optimization. An
     * error at any stage closes the loading dialog.
     */
    private void leaderUpgrade() {
        loadingDialog.show();
        upgradeOperation.checkUpgrade(new ResultListener2() {
            @Override
            public void onMessage(String res) {
                upgradeOperation.applyUpgrade(new ResultListener2() {
                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        runOnUiThread(() -> loadingDialog.dismiss());
                    }

                    @Override
                    public void onMessage(String msg) {
                        runOptimization();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                runOnUiThread(() -> loadingDialog.dismiss());
            }
        });
    }

    /**
     * Success text is a count parsed from the reply, so the message must be a decimal integer.
     */
    private void runOptimization() {
        diagnoseService.startDiagnosis(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                });
            }

            @Override
            public void onMessage(String msg) {
                int count = Integer.parseInt(msg);
                runOnUiThread(() -> {
                    String tipText = String.format(Locale.ROOT, getString(R.string.opti_success_tip), count);
                    new TipDialog(context, tipText, getString(R.string.confirm)).show();
                    loadingDialog.dismiss();
                });
            }
        });
    }

    /**
     * Wires a toggle for every test except ping, which has no switch. Each click reads the stored
     * state, flips it and saves it through showSwitchView.
     */
    private void findTestSwitch() {
        for (SpeedDiagnosisEnum speedDiagnosisEnum : SpeedDiagnosisEnum.values()) {
            if (SpeedDiagnosisEnum.PING_CHECK.getTestName().equals(speedDiagnosisEnum.getTestName())) {
                continue;
            }
            boolean open = settingsStore.getSwitchState(speedDiagnosisEnum.getTestName(), speedDiagnosisEnum.isShow());
            IFTextView textView = findViewById(speedDiagnosisEnum.getTextViewId());
            showSwitchView(textView, open, speedDiagnosisEnum.getTestName());
            textView.setOnClickListener(v -> {
                boolean open1 = !settingsStore.getSwitchState(speedDiagnosisEnum.getTestName(), speedDiagnosisEnum.isShow());
                showSwitchView(textView, open1, speedDiagnosisEnum.getTestName());
            });
        }
    }

    /**
     * Besides updating the label and colour, it persists the state, so the screen and the store
     * stay in step.
     */
    private void showSwitchView(IFTextView textView, boolean open, String type) {
        if (open) {
            textView.setText(R.string.wifi_auto_switch_on);
            textView.setTextColor(ResourceUtil.getColor(R.color.word_blue));
        } else {
            textView.setText(R.string.wifi_auto_switch_off);
            textView.setTextColor(ResourceUtil.getColor(R.color.word_gray));
        }
        settingsStore.setSwitchState(type, open);
    }

    /**
     * Lite APs get the lite variants of the monitor, config and upgrade services; others get the
     * full ones. All share one HttpUtil built from the DEVICE_FAT_IP setting and the AP bean.
     */
    private void initServices() {
        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), this, leaderApBean, false);
        diagnoseService = liteUpgrade ? new LiteLeaderApMonitorService(httpUtil) : new LeaderApDataSource(httpUtil);
        operationService = liteUpgrade ? new LiteLeaderApClient(httpUtil) : new LeaderApConfigService(httpUtil);
        upgradeOperation = liteUpgrade ? new LiteUpgradeOperation(httpUtil) : new LeaderUpgradeOperation(httpUtil);
    }

    /**
     * 1 returns the DHCP gateway and any other value returns DNS 1, both as dotted IPv4 text; with
     * no DHCP info it returns "".
     */
    public String getGateWayOrDns(int position) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null) {
            return "";
        }
        return position == 1 ? Formatter.formatIpAddress(dhcpInfo.gateway) : Formatter.formatIpAddress(dhcpInfo.dns1);
    }

    @Override
    public void onBackPressed() {
        // Outside a run, Back closes at once; during a run, it closes only after the user
        // confirms.
        if (!exit) {
            finish();
            return;
        }
        new ConfirmDialog2(this, getString(R.string.speed_diagnosis_exit),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int textTag) {
                        finish();
                    }

                    @Override
                    public void cancel(int textTag) {

                    }
                }, 0).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostics);
        // context and settingsStore are set before initView, which needs both.
        context = this;
        settingsStore = SettingsStore.getInstance(this);
        Object object = getIntent().d().get("data");
        // A missing extra, or one of another type, falls back to an empty LeaderApBean, so later
        // calls always have a bean.
        leaderApBean = object instanceof LeaderApBean ? (LeaderApBean) object : new LeaderApBean();
        liteUpgrade = leaderApBean.getLite();
        // Services must exist before any listener can start a check.
        initServices();
        initView();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setListeners();
    }
}

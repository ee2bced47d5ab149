/*
 * Drives the upgrade screen for a leader access point and the devices listed under it. onCreate
 * picks one of two upgrade controllers by the lite flag and opens a device session on a background
 * thread. That leads to a version query and a device-list load, which decide between an enabled
 * upgrade button, a disabled one with a tip, an up-to-date state, or polling. Polling runs on a
 * java.util.Timer every 10 seconds, and its parsers return small integer states (1 upgrading, 2
 * finished, 3 rebooting, -1 other) that choose the next screen state. Shared lists, the MAC-keyed
 * version map, statusTip and several flags and counters link these steps, and view changes from
 * background work go through runOnUiThread.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.APUpdateAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;
import com.huawei.acceptance.moduleoperation.opening.ui.service.UpgradeLiteService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApUpgradeUtils;
import unnamed.AppConstants;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.HttpHandler;
import unnamed.HttpUpgradeController;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.SettingsStore;
import unnamed.TipDialog;
import unnamed.UpgradeCallback;

/**
 * AP管理员升级界面
 */
public class LeaderAPUpdateActivity extends BaseActivity {
    /**
     * Container of the upgrade button; it is disabled while a confirmed upgrade starts and
     * re-enabled by resetUpdateButton.
     */
    private View updateLayout;

    private TextView updateButton;

    private TextView failTipText;

    private TextView countText;

    private RecyclerView recyclerView;

    /**
     * The list handed to APUpdateAdapter in onCreate; it is cleared and refilled in place so the
     * adapter keeps seeing the same instance, and every rebuild must be followed by a
     * notifyDataSetChanged.
     */
    private List<APUpdate> upgradeList = new ArrayList<>();

    private APUpdateAdapter adapter;

    private LeaderApBean leaderApBean;

    private Activity hostActivity;

    private LoadingDialog progressDialog;

    private Animation loadingAnimation;

    private HttpUtil httpUtil;

    /**
     * Devices as last delivered by the controller's list callback; polling results are merged into
     * these objects, and showDeviceList copies them into upgradeList.
     */
    private List<APUpdate> deviceList = new ArrayList<>();

    /**
     * Version details keyed by MAC, replaced as a whole by getUpdateList or parseUpdateResponse
     * and read when deciding the lite state and when building the upgrade list.
     */
    private Map<String, APUpdate> apUpdateMap = new HashMap<>();

    private LinearLayout deviceNewLayout;

    /**
     * Non-null only while polling runs; startRefreshTimer and stopRefreshTimer use it to keep at
     * most one timer alive.
     */
    private Timer refreshTimer;

    private View cancelButton;

    private View updatingLayout;

    private ImageView progressImage;

    private TipDialog bestDialog;

    private TipDialog startDialog;

    /**
     * Device address read from ConfigManager2 in onCreate; the certificate and stop requests build
     * their URLs from it.
     */
    private String apIp = "";

    /**
     * Empty means an upgrade can be offered, the "update best" text means nothing to upgrade, and
     * any other text is an error or result shown to the user and also stops polling in
     * handleUpdateStatus.
     */
    private String statusTip = "";

    /**
     * True from getUpdateList until the list is built or shown; while set, an inconclusive poll
     * rebuilds the list from apUpdateMap instead of counting a retry.
     */
    private boolean fetchingUpdateList = false;

    /**
     * Set when the phone is on neither business SSID; the next onResume clears it and, unless
     * skipNextResumeFlag is set, restarts the whole load.
     */
    private boolean wifiRetryPending;

    /**
     * Set after a polling failure so the resume that follows the Wi-Fi dialog is consumed without
     * restarting the load.
     */
    private boolean skipNextResumeFlag;

    /**
     * Inconclusive poll results since the timer was last (re)started; the fourth one stops the
     * timer.
     */
    private int retryCount = 0;

    private boolean liteMode = false;

    /**
     * Certificate import attempts over the screen's life; the fourth call to importCertificates
     * skips the import and loads the list instead.
     */
    private int certRetryCount = 0;

    private HttpHandler upgradeController;

    /**
     * Runs on a worker thread after the user confirms. The "updateRes"+MAC preference is set to
     * true so showRestartDialog shows its dialog once after this upgrade, and polling is stopped
     * first so an old timer cannot report on the new run. The controller's onCancel step comes
     * before the upgrade request; a failure is only logged, and both outcomes go on to
     * startUpdateRequest.
     */
    private void startUpdateTask() {
        SettingsStore.getInstance(hostActivity).putBoolean("updateRes" + leaderApBean.getMac(), true);
        stopRefreshTimer();
        upgradeController.onCancel(new UpgradeCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                super.onSuccess(statusCode, responseString);
                startUpdateRequest();
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                httpUtil.logRequestError();
                startUpdateRequest();
            }
        });
    }

    /**
     * Called from onCreate and from onResume after the Wi-Fi prompt, so a new controller is built
     * each time the flow restarts; the session is opened on a new thread rather than the UI
     * thread.
     */
    private void initUpgradeService() {
        if (liteMode) {
            upgradeController = new UpgradeLiteService(httpUtil);
        } else {
            upgradeController = new HttpUpgradeController(httpUtil);
        }
        new Thread(this::openDeviceInBackground).start();
    }

    private void openDeviceInBackground() {
        openDeviceSession(apIp);
    }

    /**
     * Confirming runs stopUpdateRequest on a new thread; cancelling does nothing, and touching
     * outside the dialog does not close it.
     */
    private void showCancelUpdateDialog() {
        String cancelTip = getString(R.string.aum_opera_cancel_update);
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(hostActivity, cancelTip, new ConfirmCancelListener() {
            @Override
            public void confirm(int index) {
                new Thread(() -> runStopUpdate()).start();
            }

            private void runStopUpdate() {
                stopUpdateRequest();
            }

            @Override
            public void cancel(int index) {

            }
        }, 0);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Does nothing when there is nothing to upgrade.
     */
    private void confirmStartUpdate() {
        if (CollectionUtils2.isEmpty(upgradeList)) {
            return;
        }
        String startTip = getString(R.string.aum_opera_update_confirm);
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(hostActivity, startTip, new ConfirmCancelListener() {
            @Override
            public void confirm(int index) {
                // Disabled before the background work starts so a second tap cannot start another
                // upgrade; resetUpdateButton re-enables it.
                updateLayout.setEnabled(false);
                new Thread(() -> runStartUpdate()).start();
            }

            private void runStartUpdate() {
                startUpdateTask();
            }

            @Override
            public void cancel(int index) {

            }
        }, 0);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_update);
        hostActivity = this;

        // The device bean arrives as the "data" extra, and its lite flag decides which controller
        // and adapter mode are used.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("data") != null) {
            leaderApBean = (LeaderApBean) getIntent().getExtras().get("data");
            liteMode = leaderApBean.getLite();
        }
        // Without an extra, a default bean with the "admin" account is used, so later getters on
        // leaderApBean run on an object instead of null.
        if (leaderApBean == null) {
            leaderApBean = new LeaderApBean();
            leaderApBean.setAdmin("admin");
            leaderApBean.setAdminPwd("");
        }

        apIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        // The helper gets this address, the bean and a false flag, and is shared by the controller
        // and by the direct certificate and stop requests.
        httpUtil = new HttpUtil(apIp, hostActivity, leaderApBean, false);

        // Not cancelable by back or outside touch; states such as showUpdatingState,
        // resetUpdateButton, cancelUpdateUi and showWifiConnectTip dismiss it.
        progressDialog = new LoadingDialog(this, R.style.dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(this::onBackClick);

        updateLayout = findViewById(R.id.layoutUpdate);
        updateButton = findViewById(R.id.updateNow);
        failTipText = findViewById(R.id.txtUpdateFailTip);
        countText = findViewById(R.id.txtCount);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new APUpdateAdapter(upgradeList, this, liteMode);
        recyclerView.setAdapter(adapter);

        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        updateLayout.setOnClickListener(this::onUpdateNowClick);
        deviceNewLayout = findViewById(R.id.ll_update_device_new);

        cancelButton = findViewById(R.id.updateCancel);
        updatingLayout = findViewById(R.id.layoutUpdating);
        progressImage = findViewById(R.id.imgUpdate);
        cancelButton.setOnClickListener(this::onCancelUpdateClick);

        // The loading dialog stays up until the session, version and list calls reach a state that
        // dismisses it.
        progressDialog.show();
        initUpgradeService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its task stops polling after the screen is destroyed.
        stopRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows the Wi-Fi prompt restarts loading; each other resume returns
        // here.
        if (!wifiRetryPending) {
            return;
        }
        wifiRetryPending = false;
        // After a polling failure the flag swallows exactly one resume, so the flow is not
        // restarted from that path.
        if (skipNextResumeFlag) {
            skipNextResumeFlag = false;
            return;
        }
        progressDialog.show();
        initUpgradeService();
    }

    private void onBackClick(View v2) {
        finish();
    }

    private void onUpdateNowClick(View v2) {
        confirmStartUpdate();
    }

    private void onCancelUpdateClick(View v2) {
        showCancelUpdateDialog();
    }

    /**
     * Asks the controller for the device list through its onFailure entry point. In the list
     * callback, both deviceList and upgradeList are replaced by the delivered items before the
     * state is chosen, and a failure shows the Wi-Fi dialog unless the screen is closing.
     */
    private void loadUpgradeList(String ip) {
        upgradeController.onFailure(new UpgradeCallback() {
            @Override
            public void onListLoaded(List<APUpdate> items) {
                deviceList.clear();
                deviceList.addAll(items);
                upgradeList.clear();
                upgradeList.addAll(deviceList);

                // In lite mode the state comes from apUpdateMap. anyMatch on an empty map is false
                // and allMatch is true, so an empty map leads to the up-to-date state.
                if (liteMode) {
                    boolean hasUpgrading = apUpdateMap.values().stream()
                            .anyMatch(LeaderAPUpdateActivity::isUpgrading);
                    boolean allSuccess = apUpdateMap.values().stream()
                            .allMatch(LeaderAPUpdateActivity::isUpgradeSuccess);
                    if (hasUpgrading) {
                        showUpdatingView();
                        startRefreshTimer();
                    } else if (allSuccess) {
                        showNoUpdateState();
                    } else {
                        buildUpdateListFromMap();
                    }
                } else {
                    // In normal mode statusTip was set by parseUpdateResponse: empty starts
                    // polling, the "best" text shows the up-to-date state, and any other tip shows
                    // the disabled button with the tip dialog and clears row update flags.
                    if (TextUtils.isEmpty(statusTip)) {
                        startRefreshTimer();
                    } else if (getString(R.string.aum_opera_update_best).equals(statusTip)) {
                        showNoUpdateState();
                    } else {
                        showUpdateButton();
                        refreshDeviceCount();
                        triggerCancelUpdateUi();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                if (isFinishing()) {
                    return;
                }
                showWifiDialog();
            }
        });
    }

    /**
     * Shows the "device is new" layout, hides the upgrade button, refreshes the count and clears
     * each row's update flag; the view changes are posted to the UI thread.
     */
    private void showNoUpdateState() {
        runOnUiThread(this::showDeviceNewLayout);
        runOnUiThread(this::hideUpdateLayout);
        refreshDeviceCount();
        triggerCancelUpdateUi();
    }

    /**
     * Replaces upgradeList with one entry per apUpdateMap entry, in the map's iteration order, and
     * stops polling. Each entry takes name, current version and device type from the first
     * deviceList item with the same MAC; entries with no match keep the map's own values. For
     * example, a map of two MACs with one known device gives two rows, one of them filled from the
     * device list. An empty map goes to the up-to-date state, and the count text uses the
     * device-type wording.
     */
    private void buildUpdateListFromMap() {
        fetchingUpdateList = false;
        stopRefreshTimer();

        int size = apUpdateMap.size();
        if (size > 0) {
            upgradeList.clear();
            for (Map.Entry<String, APUpdate> entry : apUpdateMap.entrySet()) {
                APUpdate apUpdate = entry.getValue();
                String mac = entry.getKey();

                deviceList.stream()
                        .filter(device -> matchesMac(mac, device))
                        .findFirst()
                        .ifPresent(device -> copyDeviceInfo(apUpdate, device));

                upgradeList.add(apUpdate);
            }

            resetAndRefreshUi();
            runOnUiThread(this::updateDeviceTypeCountText);
        } else {
            showNoUpdateState();
        }
    }

    // 获取版本升级列表
    private void getUpdateList(String ip) {
        FileLogger.getInstance().log("error", "----------------getUpdateList 158--------------------");
        // statusTip is cleared so a tip from an earlier pass does not steer this one; the
        // controller may answer either with a raw response, which is parsed here, or with a ready
        // map, which goes straight to loadUpgradeList.
        fetchingUpdateList = true;
        statusTip = "";
        upgradeController.onProgress(new UpgradeCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                parseUpdateResponse(responseString, ip);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                showWifiDialog();
            }

            @Override
            public void onMapLoaded(Map<String, APUpdate> apVersionMap,
                                    String responseString,
                                    String updateStatus) {
                apUpdateMap = apVersionMap;
                loadUpgradeList(ip);
            }
        });
    }

    // 打开162协议
    private void openDeviceSession(String ip) {
        FileLogger.getInstance().log("error", "----------------open162--------------------");
        // A successful session leads to the version query unless the screen is closing; a failure
        // shows the Wi-Fi dialog.
        upgradeController.onBegin(new UpgradeCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (isFinishing()) {
                    return;
                }
                getUpdateList(ip);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                showWifiDialog();
            }
        });
    }

    // 升级
    private void startUpdateRequest() {
        FileLogger.getInstance().log("error", "----------------startUpdate--------------------:  ");
        // After the controller's onFinish step succeeds, the updating view and the polling timer
        // are started together on the UI thread, so the first status poll runs at once.
        upgradeController.onFinish(new UpgradeCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(this::showUpdatingAndRestartTimer);
            }

            private void showUpdatingAndRestartTimer() {
                showUpdatingView();
                startRefreshTimer();
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                super.onFailure(statusCode, error);
                showWifiDialog();
            }
        });
    }

    private void stopUpdateRequest() {
        // Sends customize code 164 to the device. The timer is stopped before the reply is parsed,
        // so polling ends even when the reply is not JSON. Only an "errorReason" of "0" counts as
        // stopped and restores the upgrade button and clears row flags; any other value or a parse
        // error leaves the screen as it is apart from the stopped timer.
        String url = "https://" + apIp + "/customize.cgi";
        httpUtil.sendRequest(url, "htmlID=1000&CustomizeCode=164", "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String result) {
                if (isFinishing()) {
                    return;
                }
                stopRefreshTimer();
                boolean success;
                try {
                    success = new JSONObject(result).optString("errorReason").equals("0");
                } catch (JSONException e) {
                    FileLogger.getInstance().log("error", "stopUpdate error");
                    return;
                }
                if (!success) {
                    return;
                }
                resetAndRefreshUi();
            }
        });
    }

    private void showDeviceNewLayout() {
        deviceNewLayout.setVisibility(View.VISIBLE);
    }

    private void hideUpdateLayout() {
        updateLayout.setVisibility(View.GONE);
    }

    /**
     * Puts the button back into its enabled state after confirmStartUpdate disabled it, and
     * dismisses the loading dialog.
     */
    private void resetUpdateButton() {
        progressDialog.dismiss();
        updateLayout.setVisibility(View.VISIBLE);
        updateLayout.setEnabled(true);
        updateButton.setText(ResourceUtil.getString(R.string.aum_opera_immediate_upgrade, hostActivity));
        updateButton.setTextColor(getColor(R.color.white));
        updateButton.setBackgroundResource(R.drawable.circle_shape_button);
        hideFailTip();
    }

    private void resetProgressView() {
        // Both the view animation and any ViewPropertyAnimator run are stopped before the spinner
        // layout is hidden.
        progressImage.clearAnimation();
        progressImage.animate().cancel();
        updatingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a gray, disabled button at half opacity. A tip dialog follows only when statusTip
     * holds a message other than the "best" text; its confirm action does nothing.
     */
    private void showUpdateNowButton() {
        updateLayout.setVisibility(View.VISIBLE);
        updateLayout.setEnabled(false);
        updateButton.setTextColor(getColor(R.color.white));
        updateButton.setBackgroundResource(R.drawable.circle_shape_button_gray);
        updateButton.setText(ResourceUtil.getString(R.string.aum_opera_immediate_upgrade, hostActivity));
        updateButton.setAlpha(0.5f);
        if (TextUtils.isEmpty(statusTip)) {
            return;
        }
        if (getString(R.string.aum_opera_update_best).equals(statusTip)) {
            return;
        }
        Dialog tipDialog = new TipDialog(hostActivity, statusTip, ResourceUtil.getString(R.string.confirm, hostActivity), this::ignoreConfirm);
        tipDialog.show();
        tipDialog.setCancelable(false);
    }

    private void ignoreConfirm() {
    }

    /**
     * Re-enables the upgrade button on the UI thread and clears each row's update flag.
     */
    private void resetAndRefreshUi() {
        runOnUiThread(this::resetUpdateButton);
        triggerCancelUpdateUi();
    }

    private void hideFailTip() {
        failTipText.setVisibility(View.GONE);
    }

    private void hideProgressView() {
        resetProgressView();
    }

    private void hideDeviceNewLayout() {
        deviceNewLayout.setVisibility(View.GONE);
    }

    private void showUpdatingView() {
        runOnUiThread(this::showUpdatingState);
    }

    /**
     * Hides the upgrade and cancel controls and shows the spinning progress image; upgradeList
     * must already hold the rows to draw.
     */
    private void showUpdatingState() {
        progressDialog.dismiss();
        adapter.notifyDataSetChanged();
        updateLayout.setVisibility(View.GONE);
        hideFailTip();
        cancelButton.setVisibility(View.GONE);
        updatingLayout.setVisibility(View.VISIBLE);
        showProgressIndicator();
    }

    private void showProgressIndicator() {
        progressImage.setVisibility(View.VISIBLE);
        Drawable progressDrawable = ResourceUtil.getDrawable(R.drawable.wifi_progressbar_small, hostActivity);
        progressImage.setImageDrawable(progressDrawable);
        // The animation is both attached and started so the loading spinner runs right away.
        progressImage.setAnimation(loadingAnimation);
        progressImage.startAnimation(loadingAnimation);
    }

    /**
     * Discards any list built from the map or from parseApList and shows the merged deviceList
     * again; it does nothing once the screen is closing.
     */
    private void showDeviceList() {
        if (isFinishing()) {
            return;
        }
        fetchingUpdateList = false;
        upgradeList.clear();
        upgradeList.addAll(deviceList);
        refreshDeviceCount();
        runOnUiThread(this::notifyAdapterChanged);
    }

    private void updateDeviceCountText() {
        // Locale.ENGLISH keeps the number formatting fixed; with 5 rows the count placeholder
        // receives 5.
        countText.setText(String.format(Locale.ENGLISH,
                getString(R.string.device_list_count), upgradeList.size()));
    }

    private void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void updateDeviceTypeCountText() {
        countText.setText(String.format(Locale.ENGLISH,
                getString(R.string.device_type_list_count), upgradeList.size()));
    }

    private void refreshDeviceCount() {
        runOnUiThread(this::updateDeviceCountText);
    }

    // 获取升级请求数据无数据
    private boolean handleVersionArray(JSONArray versionArray, String updateStatus, String ip) {
        if (versionArray != null && versionArray.length() != 0 && !updateStatus.contains("versionOptimal")) {
            if (versionArray.length() <= 0) {
                fallbackCertificateInfo(ip);
                return true;
            }

            statusTip = "";
            return false;
        }

        statusTip = getString(R.string.aum_opera_update_best);
        return false;
    }

    // 解析设备版本升级: 1 升级中, 3 重启中, 2 升级完成, -1 其他
    private int resolveUpdateState(Map<String, String> statusData) {
        if (statusData == null) {
            return -1;
        }
        boolean updating = false;
        boolean allStepsFinished = true;
        boolean waitingForReboot = false;
        boolean upgradedSuccessfully = false;

        for (APUpdate device : deviceList) {
            String mac = device.getMac();
            String status = statusData.get(mac) == null ? "" : statusData.get(mac);
            String statusCode = NetworkStrings.splitPart(status, ";", 0);
            // Every device is marked for update, even one without a status entry.
            device.setUpdate(true);
            device.setUpdateStatus(statusCode);

            // Devices with no status get an offline tip when they lack a current version, or the
            // "best" tip otherwise, and are left out of the aggregate flags.
            if (TextUtils.isEmpty(status)) {
                String tipText = TextUtils.isEmpty(device.getCurVer()) ? getString(R.string.offline_tip)
                        : getString(R.string.aum_opera_update_best);
                device.setUpdateStatusTip(tipText);
                continue;
            }

            String progress = NetworkStrings.splitPart(status, ";", 1);
            String progressTip = ApUpgradeUtils.getUpgradeTip(statusCode, progress, this);
            device.setUpdateStatusTip(progressTip);
            device.setUpdateProgress(progress);
            device.setPushVer(NetworkStrings.splitPart(status, ";", 3));

            // Any updating device gives 1. Otherwise, with every reported device finished, a
            // device waiting for reboot gives 3 and a success gives 2; for two finished devices
            // where one waits for reboot the result is 3. An empty device list ends with no flags
            // set and gives -1.
            updating = updating || ApUpgradeUtils.isUpdatingCode(statusCode);
            allStepsFinished = allStepsFinished && ApUpgradeUtils.isFinishedCode(statusCode);
            waitingForReboot = waitingForReboot || ApUpgradeUtils.isWaitingRebootCode(statusCode);
            upgradedSuccessfully = upgradedSuccessfully || ApUpgradeUtils.isSucceedCode(statusCode);
        }

        if (updating) {
            return 1;
        } else if (allStepsFinished && waitingForReboot) {
            return 3;
        } else if (allStepsFinished && upgradedSuccessfully) {
            return 2;
        } else {
            return -1;
        }
    }

    // 1 升级中, 2 全部升级成功, -1 其他
    private int parseApList(String responseString) {
        boolean successful = true;
        try {
            JSONObject root = new JSONObject(responseString);
            JSONArray apListArray = root.optJSONArray("apList");
            if (apListArray == null || apListArray.length() == 0) {
                return -1;
            }

            upgradeList.clear();
            for (int i = 0; i < apListArray.length(); i++) {
                JSONObject obj = (JSONObject) apListArray.get(i);
                String status = obj.optString("upStatus");
                String version = obj.optString("curVer");

                APUpdate item = new APUpdate();
                item.setUpdate(true);
                item.setAPId(obj.optInt("apId"));
                item.setName(obj.optString("apName"));
                item.setDeviceType(obj.optString("apType"));
                item.setCurVer(version);
                item.setCurPatch(obj.optString("curPatch"));
                item.setPushVer(obj.optString("pushVer"));
                item.setPushPatch(obj.optString("pushPatch"));
                item.setUpdateProgress("" + obj.optInt("percent"));
                item.setUpdateStatus(status);
                item.setUpdateStatusTip(ApUpgradeUtils.getUpgradeDetail(obj, status, version, this));

                successful = successful && "success".equalsIgnoreCase(status);
                upgradeList.add(item);
            }

            // 按照APId从小到大排序
            upgradeList.sort(LeaderAPUpdateActivity::compareByApId);
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "checkProgressNew error");
            successful = false;
        }
        // The running check is on the raw text, so one entry with "upStatus":"running" gives 1
        // even when parsing failed partway.
        if (responseString.contains("\"upStatus\":\"running\"")) {
            return 1;
        }
        return successful ? 2 : -1;
    }

    /**
     * Runs on the UI thread from handleUpdateListResponse. State 1 leaves the timer running and
     * shows progress, state 2 stops polling and shows the restart tip, and any other state falls
     * back to handleUpdateStatus with the upgrade flag.
     */
    private void handleCheckResult(int state) {
        if (state == 1) {
            fetchingUpdateList = false;
            refreshDeviceCount();
            adapter.notifyDataSetChanged();
            showUpdatingView();
        } else if (state == 2) {
            fetchingUpdateList = false;
            refreshDeviceCount();
            adapter.notifyDataSetChanged();
            statusTip = getString(R.string.update_restart_tip);
            stopRefreshTimer();
            triggerRestartDialog();
        } else {
            handleUpdateStatus(true);
        }
    }

    /**
     * Handles a poll that gave no clear state. A non-empty statusTip ends polling and shows the
     * disabled button without counts. While the first list load is pending, the list is built from
     * the map, which also stops polling. Otherwise the result counts as a retry.
     */
    private void handleUpdateStatus(boolean isUpgrade) {
        runOnUiThread(this::dismissProgressDialog);
        if (!TextUtils.isEmpty(statusTip)) {
            stopRefreshTimer();
            showUpdateButton();
            triggerCancelUpdateUi();
            runOnUiThread(this::clearCountText);
        } else if (fetchingUpdateList) {
            buildUpdateListFromMap();
        } else {
            // retryCount restarts at 0 with each startRefreshTimer call, so the fourth
            // inconclusive poll after that stops the timer.
            if (++retryCount > 3) {
                stopRefreshTimer();
            }
            // For the apList path upgradeList was already rebuilt by parseApList and only needs
            // redrawing; the other path copies deviceList in again.
            if (isUpgrade) {
                fetchingUpdateList = false;
                refreshDeviceCount();
                runOnUiThread(this::notifyAdapterChangedUi);
            } else {
                showDeviceList();
            }
        }
    }

    private void clearCountText() {
        countText.setText("");
    }

    private void notifyAdapterChangedUi() {
        adapter.notifyDataSetChanged();
    }

    private void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    private void showUpdateButton() {
        runOnUiThread(this::showUpdateNowButton);
    }

    private void hideDeviceNewLayoutOnUi() {
        runOnUiThread(this::hideDeviceNewLayout);
    }

    /**
     * Reads "updateVersionDetail" and "updateStatus". A status containing "error" in any case or
     * "CertIllegal" sets the system-error tip, and "notSupport" sets the not-supported tip; both
     * then start the certificate fallback. Otherwise handleVersionArray sets statusTip, and the
     * array is turned into apUpdateMap before the device list is loaded. A reply that is not JSON
     * shows the Wi-Fi dialog.
     */
    private void parseUpdateResponse(String responseString, String ip) {
        try {
            JSONObject responseJSON = new JSONObject(responseString);
            JSONArray versionArray = responseJSON.optJSONArray("updateVersionDetail");
            String updateStatus = responseJSON.optString("updateStatus");

            if (TextUtils.isEmpty(responseString) || updateStatus.toLowerCase(Locale.ENGLISH).contains("error")
                    || updateStatus.contains("CertIllegal")) {
                statusTip = getString(R.string.aum_opera_system_error);
                fallbackCertificateInfo(ip);
            } else if (updateStatus.contains("notSupport")) {
                statusTip = getString(R.string.aum_opera_not_support);
                fallbackCertificateInfo(ip);
            } else if (handleVersionArray(versionArray, updateStatus, ip)) {
                return;
            } else {
                FileLogger.getInstance().log("error", "----------------statusTip--------------------");
                apUpdateMap = ApUpgradeUtils.parseApVersionMap(this, versionArray);
                loadUpgradeList(ip);
            }
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "getUpdateList error");
            showWifiDialog();
        }
    }

    /**
     * Hides the upgrade button and shows the result dialog only while the "updateRes"+MAC
     * preference (default true) is set. Clearing it here limits the dialog to one showing per
     * upgrade started by startUpdateTask. The dialog is built once and then reused.
     */
    private void showRestartDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        updateLayout.setVisibility(View.GONE);
        if (!SettingsStore.getInstance(hostActivity).getBoolean("updateRes" + leaderApBean.getMac(), true)) {
            return;
        }

        SettingsStore.getInstance(hostActivity).putBoolean("updateRes" + leaderApBean.getMac(), false);
        if (bestDialog == null) {
            bestDialog = new TipDialog(hostActivity,
                    statusTip, ResourceUtil.getString(com.huawei.modulelogincampus.R.string.acceptance_confirm_button, hostActivity),
                    this::ignoreResult);
        }
        bestDialog.show();
    }

    private void ignoreResult() {
    }

    /**
     * Posts the dialog to the UI thread, since callers run on timer or callback threads; it does
     * nothing once the screen is closing.
     */
    private void triggerRestartDialog() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(this::showRestartDialog);
    }

    // 每10秒获取进度
    private void startRefreshTimer() {
        // The retry count is reset on every call, even when a timer already runs and no new one is
        // made.
        retryCount = 0;
        if (refreshTimer != null) {
            return;
        }

        // A delay of 0 fires the first poll at once, then every 10 000 ms on the Timer's own
        // thread. Each tick asks the controller through onSuccess. Lite results merge as a map;
        // otherwise a non-empty second string is parsed as an apList reply and an empty one sends
        // the third string to the feature-status path.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                upgradeController.onSuccess(new UpgradeCallback() {
                    @Override
                    public void onMapLoaded(Map<String, APUpdate> map,
                                            String updateStatus,
                                            String errorMsg) {
                        if (liteMode) {
                            applyStatusMap(map);
                        } else {
                            if (!TextUtils.isEmpty(updateStatus)) {
                                handleUpdateListResponse(updateStatus);
                            } else {
                                handleUpdateResult(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Exception error) {
                        // A failed poll stops the timer and, through skipNextResume, marks the
                        // next resume to be ignored before showing the Wi-Fi dialog.
                        super.onFailure(statusCode, error);
                        skipNextResume();
                        stopRefreshTimer();
                    }
                });
            }
        }, 0, 10 * 1000);
    }

    private void skipNextResume() {
        if (isFinishing()) {
            return;
        }
        skipNextResumeFlag = true;
        showWifiDialog();
    }

    private void handleUpdateListResponse(String updateStatus) {
        runOnUiThread(() -> handleCheckResult(parseApList(updateStatus)));
    }

    private void showWifiDialog() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(this::showWifiConnectTip);
    }

    /**
     * Reads the field once into a local before cancelling it, then clears it so startRefreshTimer
     * can make a new timer. The progress view is hidden only while the screen is not closing.
     */
    private void stopRefreshTimer() {
        Timer timer = refreshTimer;
        if (timer != null) {
            timer.cancel();
            refreshTimer = null;
        }

        if (isFinishing()) {
            return;
        }
        runOnUiThread(this::hideProgressView);
    }

    private void triggerCancelUpdateUi() {
        runOnUiThread(this::cancelUpdateUi);
    }

    /**
     * Runs on the UI thread; clears the update flag on every row of upgradeList and redraws,
     * besides hiding the cancel button, loading dialog and spinner.
     */
    private void cancelUpdateUi() {
        cancelButton.setVisibility(View.GONE);
        progressDialog.dismiss();
        resetProgressView();
        for (APUpdate update : upgradeList) {
            update.setUpdate(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the feature-status reply. The text is parsed into a MAC-keyed map and resolved
     * against deviceList. Rebooting (3) and finished (2) both stop polling and show the restart
     * dialog, each with its own tip, while 1 keeps polling. Any other value goes to
     * handleUpdateStatus without the upgrade flag.
     */
    private void handleUpdateResult(String updateStatus) {
        hideDeviceNewLayoutOnUi();
        int state = resolveUpdateState(ApUpgradeUtils.parseFeatureStatus(updateStatus));

        if (state == 1) {
            showDeviceList();
            showUpdatingView();
        } else if (state == 3) {
            statusTip = getString(R.string.apdevice_tip_rebooting);
            showDeviceList();
            stopRefreshTimer();
            triggerRestartDialog();
        } else if (state == 2) {
            statusTip = getString(R.string.update_restart_tip);
            showDeviceList();
            stopRefreshTimer();
            triggerRestartDialog();
        } else {
            handleUpdateStatus(false);
        }
    }

    private void fallbackCertificateInfo(String ip) {
        fetchCertificateInfo(ip);
    }

    // 导入证书
    private void importCertificates(String ca, String local, String ip) {
        if (++certRetryCount > 3) {
            loadUpgradeList(ip);
            return;
        }

        String command = "<pki> realm defaultPki_houp</pki>" + "<quit/>"
                + "<pki> import-certificate local realm defaultPki_houp pem filename " + local
                + "</pki>" + "<pki> import-certificate ca realm defaultPki_houp pem filename " + ca
                + "</pki>"
                + "<ssl> policy defaultPolicy_houp type client </ssl>"
                + "<pki-realm> defaultPki_houp </pki-realm>"
                + "<server-verify>enable</server-verify>";
        String url = "https://" + ip + "/config.cgi";
        String body = httpUtil.buildConfigXml(true, command);

        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int statusCode, Exception error) {
                showWifiDialog();
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(responseBody) || !responseBody.contains("Error")) {
                    requestModeSwitch(false);
                    return;
                }
                removeCertificateRealm();
            }
        });
    }

    /**
     * Removes the realm on the configured device address, then asks for a mode switch that leads
     * back to reading certificate details.
     */
    private void removeCertificateRealm() {
        String url = "https://" + apIp + "/config.cgi";
        String body = httpUtil.buildConfigXml(true, "<undo> pki realm defaultPki_houp</undo>");
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int statusCode, Exception error) {
                super.onError(statusCode, error);
                showWifiDialog();
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                super.onResult(statusCode, responseBody);
                if (isFinishing()) {
                    return;
                }

                requestModeSwitch(true);
            }
        });
    }

    // 获取证书及模式
    private void fetchCertificateInfo(String ip) {
        String url = "https://" + ip + "/customize.cgi";
        String body = "htmlID=1000&CustomizeCode=170";
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int statusCode, Exception error) {
                showWifiDialog();
            }

            @Override
            public void onResult(int statusCode, String responseString) {
                if (isFinishing()) {
                    return;
                }

                String normalized = LeaderApHelper.unescapeHtml(responseString) == null ? ""
                        : LeaderApHelper.unescapeHtml(responseString);
                Matcher matcher = AppConstants.quotedPairPattern.matcher(normalized);
                if (matcher.find()) {
                    String ca = matcher.group(1);
                    String local = matcher.group(2);
                    importCertificates(ca, local, ip);
                } else {
                    loadUpgradeList(ip);
                }
            }
        });
    }

    // 证书模式切换
    private void requestModeSwitch(boolean fetchCertificate) {
        String url = "https://" + apIp + "/customize.cgi";
        String body = "htmlID=1000&CustomizeCode=171";
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int statusCode, Exception error) {
                super.onError(statusCode, error);
                showWifiDialog();
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                super.onResult(statusCode, responseBody);
                if (isFinishing()) {
                    return;
                }
                if (fetchCertificate) {
                    fetchCertificateInfo(apIp);
                } else {
                    getUpdateList(apIp);
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog and tests the phone's connection to both business SSIDs. When
     * it is on neither, the tip names the 2.4 GHz SSID, plus the 5 GHz one joined by the localized
     * "or" when set, and wifiRetryPending is set. The dialog is built once and reused.
     */
    private void showWifiConnectTip() {
        progressDialog.dismiss();
        wifiRetryPending = false;
        String managerSSID = TextUtils.isEmpty(leaderApBean.getBusinessSsid5G()) ? leaderApBean.getBusinessSsid()
                : leaderApBean.getBusinessSsid() + ResourceUtil.getString(R.string.leader_ap_manager_or, this) + leaderApBean.getBusinessSsid5G();
        String wifiTip = getString(R.string.aum_opera_update_connect_error);
        if (!LeaderApHelper.isConnectedTo(hostActivity, leaderApBean.getBusinessSsid())
                && !LeaderApHelper.isConnectedTo(hostActivity, leaderApBean.getBusinessSsid5G())) {
            wifiRetryPending = true;
            wifiTip = getString(R.string.aum_opera_ap_time_manage_wifi_tip) + managerSSID;
        }
        if (startDialog == null) {
            startDialog = new TipDialog(hostActivity, wifiTip, ResourceUtil.getString(com.huawei.modulelogincampus.R.string.acceptance_confirm_button, hostActivity), this::onStartDialogDismiss);
        }
        startDialog.show();
    }

    /**
     * While a Wi-Fi retry is pending the button opens the system Wi-Fi settings, and returning to
     * this screen restarts the load through onResume; otherwise the screen closes.
     */
    private void onStartDialogDismiss() {
        if (wifiRetryPending) {
            NetworkUtil.openWifiSettings(hostActivity);
        } else {
            finish();
        }
    }

    /**
     * The list item's MAC is the receiver of equals, so each deviceList entry must have a non-null
     * MAC.
     */
    private static boolean matchesMac(String mac, APUpdate apUpdate) {
        return apUpdate.getMac().equals(mac);
    }

    private static void copyDeviceInfo(APUpdate apUpdate, APUpdate device) {
        apUpdate.setName(device.getName());
        apUpdate.setCurVer(device.getCurVer());
        apUpdate.setDeviceType(device.getDeviceType());
    }

    /**
     * Sorts ascending by AP id; for ids 3 and 1 the result is positive, so 1 comes first.
     */
    private static int compareByApId(APUpdate a, APUpdate b) {
        return a.getAPId() - b.getAPId();
    }

    /**
     * Here the incoming item's MAC is the receiver of equals and must be non-null.
     */
    private static boolean sameMac(APUpdate current, APUpdate incoming) {
        return incoming.getMac().equals(current.getMac());
    }

    private static void copyUpdateStatus(APUpdate current, APUpdate incoming) {
        current.setUpdateStatus(incoming.getUpdateStatus());
        current.setPushVer(incoming.getPushVer());
        current.setPushPatch(incoming.getPushPatch());
    }

    private static boolean isUpgrading(APUpdate incoming) {
        return UpgradeLiteService.UpgradeStatus.UPGRADING.getStatus().equals(incoming.getUpdateStatus());
    }

    private static boolean isUpgradeSuccess(APUpdate incoming) {
        return UpgradeLiteService.UpgradeStatus.UPGRADE_SUCCESS.getStatus().equals(incoming.getUpdateStatus());
    }

    /**
     * Lite polling merge. For each listed device, the first map entry with the same MAC supplies
     * status, push version and push patch, and every device is marked for update. Devices without
     * an entry keep their earlier status. The list is redrawn each tick, and polling stops once no
     * entry reports the upgrading status, so an empty map ends polling after one tick.
     */
    private void applyStatusMap(Map<String, APUpdate> updateMap) {
        boolean upgradingAny = updateMap.values().stream().anyMatch(LeaderAPUpdateActivity::isUpgrading);

        for (APUpdate device : deviceList) {
            updateMap.values().stream()
                    .filter(update -> sameMac(device, update))
                    .findFirst()
                    .ifPresent(update -> copyUpdateStatus(device, update));
            device.setUpdate(true);
        }

        showDeviceList();
        if (!upgradingAny) {
            stopRefreshTimer();
        }
    }
}

/*
 * Settings screen where the user switches each Wi-Fi monitoring test on or off, opens a per-test
 * threshold screen, and has the choices stored. onCreate finds the views, loads a scene into
 * scenesBean through init, wires the toggle listeners, and then may overlay thresholds parsed from
 * a configData JSON extra. The nine *Enabled fields hold the live toggle state. updateScenesBean
 * copies them into scenesBean and init reads them back out, so a returned scene must be merged in
 * that order. Pressing back saves flags, thresholds and scene through three DAOs and uploads the
 * thresholds as JSON on a background thread.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.CloudConfigDataBean;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeApRelateActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeInternetActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficePingActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeSameActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeSignalActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeWebConnectActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view.SettingToggleButton;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.HttpCallback;
import unnamed.IdaasAuthenticator;
import unnamed.JsonUtils;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SceneConfigUtil;
import unnamed.ScenesDao;
import unnamed.ServiceUrls;
import unnamed.SettingsStore;
import unnamed.TipDialog;
import unnamed.ToastUtil2;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorTimesDao;

/**
 * Also the click listener for the title bar and for each test row. A row opens its detail screen
 * only while that test's flag is on.
 */
public class WholeNetHotWifiSettingActivity extends BaseActivity implements View.OnClickListener {
    private ScenesDao scenesStore;

    private Context context;

    /**
     * Comes from the boolean "data" extra, default false. It picks the title, which
     * SceneConfigUtil calls load and save the scene, and the isAcceptance extra sent to the
     * internet screen.
     */
    private boolean isArMode;

    private TitleBar titleBar;

    private WifiMonitorCheckedDao configStore;

    private WifiMonitorTimesDao timesStore;

    /**
     * Scene being edited, assigned in init. Its WifiMonitorChecked holds the flags and its
     * WifiMonitorTimes holds the thresholds converted by setConfigData and readConfigData.
     */
    private ScenesBean scenesBean;

    private SettingToggleButton pingButton;

    private SettingToggleButton signalButton;

    private SettingToggleButton sameButton;

    private SettingToggleButton internetButton;

    private SettingToggleButton vmosButton;

    private SettingToggleButton webConnectButton;

    private SettingToggleButton apRelateButton;

    private SettingToggleButton safetyButton;

    /**
     * Live toggle states. Until updateScenesBean copies them into scenesBean, these fields, not
     * the bean, hold the user's current choices.
     */
    private boolean pingEnabled;

    private boolean signalEnabled;

    /**
     * The single same-frequency row drives both sameFreqEnabled and adjustFreqEnabled, and the row
     * shows as on only when both are true.
     */
    private boolean sameFreqEnabled;

    private boolean adjustFreqEnabled;

    private boolean internetEnabled;

    private boolean webConnectEnabled;

    private boolean apRelateEnabled;

    private boolean vmosEnabled;

    private boolean safetyEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_hot_wifi_setting);
        context = this;
        isArMode = getIntent().getBooleanExtra("data", false);
        initView();
        // Must run after initView, because init calls setTb on the buttons found there; null makes
        // init load the stored scene instead of using a given one.
        init(null);
        // Listeners are bound after init has set every toggle's starting state.
        bindAllToggles();
        String configJson = getIntent().e("configData");
        // Without a configData string the thresholds loaded by init stay as they are.
        if (NetworkStrings.isNullOrEmpty(configJson)) {
            return;
        }
        // A null parse result is tolerated, since readConfigData returns at once on null.
        CloudConfigDataBean configBean = JsonUtils.parseObject(configJson, CloudConfigDataBean.class);
        readConfigData(configBean);
    }

    private void bindAllToggles() {
        // Binds the signal row first; the ping, same-frequency, internet, vMOS, web, AP-relate and
        // safety rows follow in this method and the two helpers it calls.
        epBind();
        pingButton.setOnClickListener(this);
        // The listener sits on the inner toggle, not the row, so a tap flips the flag while a tap
        // elsewhere on the row goes to onClick. Ping needs Wi-Fi: without a connection the flag is
        // forced false, the toggle is reset and a dialog explains why.
        pingButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isWifiConnected(context)) {
                    pingEnabled = false;
                    pingButton.setTb(pingEnabled);
                    showUnconnectDialog();
                } else {
                    pingEnabled = pingButton.isChecked();
                }
                // The row's next indicator follows the flag, so it appears only for tests that
                // onClick will open.
                pingButton.setNextVisible(pingEnabled);
            }
        });
        bindSameInternetVmosToggles();
        bindWebApSafetyToggles();
    }

    private void epBind() {
        signalButton.setOnClickListener(this);
        signalButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same Wi-Fi rule as ping. Because init hides this toggle while connected, in
                // practice the tap is reachable only when disconnected.
                if (!NetworkUtil.isWifiConnected(context)) {
                    signalEnabled = false;
                    signalButton.setTb(signalEnabled);
                    showUnconnectDialog();
                } else {
                    signalEnabled = signalButton.isChecked();
                }
                signalButton.setNextVisible(signalEnabled);
            }
        });
    }

    private void bindSameInternetVmosToggles() {
        sameButton.setOnClickListener(this);
        sameButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Wi-Fi check here. One toggle sets both the same-frequency and
                // adjacent-frequency flags to the same value.
                sameFreqEnabled = sameButton.isChecked();
                adjustFreqEnabled = sameButton.isChecked();
                sameButton.setNextVisible(sameFreqEnabled && adjustFreqEnabled);
            }
        });
        internetButton.setOnClickListener(this);
        internetButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning internet on changes no state yet; the location dialog decides. Turning
                // it off takes effect immediately.
                if (internetButton.isChecked()) {
                    showLocationTipDialog();
                } else {
                    internetEnabled = internetButton.isChecked();
                    internetButton.setNextVisible(internetEnabled);
                }
            }
        });
        vmosButton.setOnClickListener(this);
        vmosButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vMOS follows the same Wi-Fi rule as ping.
                if (!NetworkUtil.isWifiConnected(context)) {
                    vmosEnabled = false;
                    vmosButton.setTb(vmosEnabled);
                    showUnconnectDialog();
                } else {
                    vmosEnabled = vmosButton.isChecked();
                }
                vmosButton.setNextVisible(vmosEnabled);
            }
        });
    }

    private void bindWebApSafetyToggles() {
        webConnectButton.setOnClickListener(this);
        webConnectButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web connect and AP relate toggles follow the same Wi-Fi rule as ping.
                if (!NetworkUtil.isWifiConnected(context)) {
                    webConnectEnabled = false;
                    webConnectButton.setTb(webConnectEnabled);
                    showUnconnectDialog();
                } else {
                    webConnectEnabled = webConnectButton.isChecked();
                }
                webConnectButton.setNextVisible(webConnectEnabled);
            }
        });
        apRelateButton.setOnClickListener(this);
        apRelateButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isWifiConnected(context)) {
                    apRelateEnabled = false;
                    apRelateButton.setTb(apRelateEnabled);
                    showUnconnectDialog();
                } else {
                    apRelateEnabled = apRelateButton.isChecked();
                }
                apRelateButton.setNextVisible(apRelateEnabled);
            }
        });
        // Only the safety toggle gets a listener. The row itself is not registered with onClick,
        // so it never opens a sub-screen.
        safetyButton.getTbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isWifiConnected(context)) {
                    safetyEnabled = false;
                    safetyButton.setTb(safetyEnabled);
                    showUnconnectDialog();
                } else {
                    safetyEnabled = safetyButton.isChecked();
                }
                // Even when safety is enabled by this tap, init hides the next indicator again the
                // next time it runs.
                safetyButton.setNextVisible(safetyEnabled);
            }
        });
    }

    /**
     * A plain notice with a confirm button and no callback; callers have already reset the toggle
     * before it appears.
     */
    private void showUnconnectDialog() {
        String unconnect = ResourceUtil.getString(R.string.acceptance_unconnect_wifi, this);
        TipDialog dialog = new TipDialog(this, unconnect, ResourceUtil.getString(R.string.confirm, context), null);
        dialog.show();
    }

    private void showLocationTipDialog() {
        String miui = getString(R.string.app_location_tip);
        String locationTip = miui;
        // Without Wi-Fi the two notices are combined into a numbered message: "1." plus the
        // location tip, a line break, a blank line, then "2." plus the not-connected text.
        if (!NetworkUtil.isWifiConnected(context)) {
            String unconnect = getString(R.string.acceptance_unconnect_wifi);
            locationTip = "1." + miui + "\r\n\n2." + unconnect;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(context, locationTip, new ConfirmCancelListener() {
            @Override
            public void cancel(int from) {
                // Cancelling only unchecks the toggle. internetEnabled was not changed when the
                // dialog opened, so it needs no reset.
                internetButton.setTb(false);
            }

            @Override
            public void confirm(int from) {
                // Wi-Fi is checked again on confirm, because the message may have listed it as
                // missing or the connection may have dropped while the dialog was open.
                if (!NetworkUtil.isWifiConnected(context)) {
                    ToastUtil2.getInstance().showToast(context, R.string.acceptance_unconnect_wifi);
                    internetButton.setTb(false);
                    return;
                }
                internetEnabled = internetButton.isChecked();
                internetButton.setNextVisible(internetEnabled);
            }
        }, 0);
        // Outside touches are blocked so the dialog always ends in confirm or cancel. Otherwise
        // the toggle could stay checked while internetEnabled stays false.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initView() {
        titleBar = findViewById(R.id.whole_net_wifi_setting_title_bar);
        // AR mode gets its own title string; otherwise the whole-net title is used. Passing this
        // wires the back control to onClick.
        titleBar.setTitleWithBack(
                context.getResources().getString(isArMode ? R.string.ar_fixed_setting_title : R.string.whole_net_setting),
                this);
        pingButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_ping);
        pingButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_acceptancereport_ping));
        signalButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_signal);
        signalButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_acceptancereport_singnal));
        sameButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_same);
        sameButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_wifi_inter));
        internetButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_internet);
        internetButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_ac_internet_quality));
        webConnectButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_web_connect);
        webConnectButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_acceptancereport_webpage));
        apRelateButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_ap_relate);
        apRelateButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_acceptancereport_relatedtime));
        safetyButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_safety);
        safetyButton.setTitle(context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_acceptancereport_netsafe));
        vmosButton = findViewById(com.huawei.acceptance.modulewifitool.R.id.rl_vmos);
        vmosButton.setTitle("vMOS");
        // Each row's title icon is hidden, leaving only text and toggle.
        pingButton.getIvTitle().setVisibility(View.GONE);
        signalButton.getIvTitle().setVisibility(View.GONE);
        sameButton.getIvTitle().setVisibility(View.GONE);
        internetButton.getIvTitle().setVisibility(View.GONE);
        webConnectButton.getIvTitle().setVisibility(View.GONE);
        apRelateButton.getIvTitle().setVisibility(View.GONE);
        safetyButton.getIvTitle().setVisibility(View.GONE);
        vmosButton.getIvTitle().setVisibility(View.GONE);
    }

    /**
     * Public entry that either loads the stored scene (null argument) or adopts the given one. It
     * then saves the scene back and pushes every flag onto the toggles. It reads flags from
     * scenesBean, so callers holding newer toggle states must run updateScenesBean first.
     */
    public void init(ScenesBean scenesParam) {
        if (scenesParam == null) {
            // AR mode reads the scene through getAcceptanceScene, other modes through
            // loadAcceptanceScene.
            scenesBean = isArMode ? SceneConfigUtil.getAcceptanceScene(context)
                    : SceneConfigUtil.loadAcceptanceScene(context);
        } else {
            scenesBean = scenesParam;
        }
        // The scene is written back straight away through the matching SceneConfigUtil call,
        // before any toggle is changed.
        if (isArMode) {
            SceneConfigUtil.saveScene(context, scenesBean);
        } else {
            SceneConfigUtil.saveSceneSettings(context, scenesBean);
        }
        // The DAOs are recreated on each call, including the call from onActivityResult.
        scenesStore = new ScenesDao(context);
        configStore = new WifiMonitorCheckedDao(context);
        timesStore = new WifiMonitorTimesDao(context);

        // Ping and vMOS take their stored values whether or not Wi-Fi is up. The Wi-Fi toggle
        // handlers enforce their rule only when tapped.
        vmosEnabled = scenesBean.getWifiMonitorChecked().isVmos();
        vmosButton.setTb(vmosEnabled);
        pingEnabled = scenesBean.getWifiMonitorChecked().isPing();
        pingButton.setTb(pingEnabled);
        signalEnabled = scenesBean.getWifiMonitorChecked().isSignal();
        // With Wi-Fi connected, signal is forced on and its toggle is hidden, while internet, web,
        // AP relate and safety keep their stored values.
        if (NetworkUtil.isWifiConnected(context)) {
            signalButton.hideToggle();
            signalEnabled = true;
            internetEnabled = scenesBean.getWifiMonitorChecked().isInternet();
            webConnectEnabled = scenesBean.getWifiMonitorChecked().isWebConnect();
            apRelateEnabled = scenesBean.getWifiMonitorChecked().isApRelate();
            safetyEnabled = scenesBean.getWifiMonitorChecked().isSafety();
        } else {
            // Without Wi-Fi, signal and the four connection-dependent tests are forced off. These
            // forced values overwrite the stored ones on the next save.
            signalButton.showToggle();
            signalEnabled = false;
            internetEnabled = false;
            webConnectEnabled = false;
            apRelateEnabled = false;
            safetyEnabled = false;
        }
        signalButton.setTb(signalEnabled);
        sameFreqEnabled = scenesBean.getWifiMonitorChecked().isSameFre();
        adjustFreqEnabled = scenesBean.getWifiMonitorChecked().isAdjustFre();
        // The combined row shows on only if both stored frequency flags are true. For example,
        // sameFre true with adjustFre false shows off, yet both fields keep their own stored
        // values until the row is tapped.
        sameButton.setTb(sameFreqEnabled && adjustFreqEnabled);
        internetButton.setTb(internetEnabled);
        webConnectButton.setTb(webConnectEnabled);
        apRelateButton.setTb(apRelateEnabled);
        safetyButton.setTb(safetyEnabled);
        safetyButton.setNextVisible(false);
        // The same-frequency toggle is hidden, so its flags change only through init.
        sameButton.hideToggle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or with no data, leave the scene untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(data);
        // 102 is the request code used by both launch helpers, so every detail screen returns
        // here.
        if (requestCode == 102) {
            ScenesBean toSettingScene = (ScenesBean) safeIntent.getSerializableExtra("scenesBean");
            if (toSettingScene != null) {
                // Only the thresholds are taken from the returned scene; the flags on this screen
                // stay authoritative.
                scenesBean.setWifiMonitorTimes(toSettingScene.getWifiMonitorTimes());
            }
            // The current toggle flags go into scenesBean before init re-reads them, so unsaved
            // toggle changes survive the refresh.
            updateScenesBean();
            init(scenesBean);
        }
    }

    @Override
    public void onBackPressed() {
        // Saving and the background upload run before the exit check, so they happen even when the
        // screen refuses to close.
        trySaveScenes();
        // super is not called, so finish is the only way out. The check covers eight flags without
        // apRelateEnabled, so a setup with only AP relate on shows the error toast and stays open.
        if (pingEnabled || signalEnabled || sameFreqEnabled || adjustFreqEnabled
                || internetEnabled || webConnectEnabled || safetyEnabled || vmosEnabled) {
            finish();
        } else {
            ToastUtil2.getInstance().showToast(context,
                    context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_close_all_tp_error));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_title is the title bar's back control, passed to it in initView.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == com.huawei.acceptance.modulewifitool.R.id.rl_ping && pingEnabled) {
            startSubActivityWithSameFlag(OfficePingActivity.class, false);
        } else if (id == com.huawei.acceptance.modulewifitool.R.id.rl_signal && signalEnabled) {
            startSubActivityWithSameFlag(OfficeSignalActivity.class, false);
        } else if (id == com.huawei.acceptance.modulewifitool.R.id.rl_same && sameFreqEnabled && adjustFreqEnabled) {
            startSubActivityWithSameFlag(OfficeSameActivity.class, true);
        } else if (id == com.huawei.acceptance.modulewifitool.R.id.rl_internet && internetEnabled) {
            // The internet screen gets an isAcceptance extra instead of IsSame.
            startSubActivityWithAcceptanceFlag(OfficeInternetActivity.class, false);
        } else if (id == com.huawei.acceptance.modulewifitool.R.id.rl_web_connect && webConnectEnabled) {
            startSubActivityWithSameFlag(OfficeWebConnectActivity.class, false);
        } else if (id == com.huawei.acceptance.modulewifitool.R.id.rl_ap_relate && apRelateEnabled) {

            startSubActivityWithSameFlag(OfficeApRelateActivity.class, false);
        }
    }

    /**
     * Returns false and stores nothing when every checked flag is off; otherwise it writes flags
     * and scene. The upload thread starts first, so thresholds are sent in either case.
     */
    private boolean trySaveScenes() {
        // Upload the current thresholds in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendConfigDataAsync();
            }
        }).start();
        // Taken before updateScenesBean, which changes fields on this same object but does not
        // replace it.
        WifiMonitorChecked check = scenesBean.getWifiMonitorChecked();
        if (!signalEnabled && !pingEnabled && !sameFreqEnabled && !adjustFreqEnabled
                && !internetEnabled && !webConnectEnabled && !safetyEnabled && !vmosEnabled) {
            ToastUtil2.getInstance().showToast(context,
                    context.getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_close_all_tp_error));
            return false;
        } else {
            // An enabled AP relate test clears roam. updateScenesBean does not write roam, so this
            // value is the one saved.
            if (apRelateEnabled) {

                check.setRoam(false);
            }
            // Flags are copied into the bean before the three DAO saves, so each stores the
            // current toggles.
            updateScenesBean();
            configStore.save(scenesBean.getWifiMonitorChecked());
            timesStore.save(scenesBean.getWifiMonitorTimes());
            scenesStore.update(scenesBean);
            return true;
        }
    }

    /**
     * Does nothing if scenesBean or its checked bean is null. It writes all nine flags, and roam
     * is never touched here.
     */
    public void updateScenesBean() {
        if (scenesBean != null && scenesBean.getWifiMonitorChecked() != null) {
            scenesBean.getWifiMonitorChecked().setVmos(vmosEnabled);
            scenesBean.getWifiMonitorChecked().setPing(pingEnabled);
            scenesBean.getWifiMonitorChecked().setSignal(signalEnabled);
            scenesBean.getWifiMonitorChecked().setSameFre(sameFreqEnabled);
            scenesBean.getWifiMonitorChecked().setAdjustFre(adjustFreqEnabled);
            scenesBean.getWifiMonitorChecked().setInternet(internetEnabled);
            scenesBean.getWifiMonitorChecked().setApRelate(apRelateEnabled);
            scenesBean.getWifiMonitorChecked().setWebConnect(webConnectEnabled);
            scenesBean.getWifiMonitorChecked().setSafety(safetyEnabled);
        }
    }

    /**
     * Runs on the thread started by trySaveScenes, so no view work belongs here.
     */
    private void sendConfigDataAsync() {
        CloudConfigDataBean configData = setConfigData();
        if (configData == null) {
            // setConfigData returns null when there is no scene or no thresholds; the upload is
            // then skipped and only logged.
            FileLogger.getInstance().log("timing_test", "make send error");
            return;
        }
        String json = JsonUtils.toJson(configData);
        // A successful response is ignored, and an error is only logged, so upload failures never
        // reach the user.
        HttpCallback<String> callback = new HttpCallback<String>() {
            @Override
            public void onResponse(int statusCode, String response,
                                   String errorMessage) {
            }

            @Override
            public void onError(int statusCode, String message, Exception exception) {
                FileLogger.getInstance().log("timing_test", "put send error");
            }
        };
        // Sends the JSON to the acceptance-config URL with IdaasAuthenticator.put2.
        IdaasAuthenticator.getInstance(context).put2(ServiceUrls.getUpdateAcceptanceConfigUrl(context), json, callback, null);
    }

    /**
     * Copies each threshold list from the cloud bean into scenesBean's thresholds, changing only
     * the bean in memory until trySaveScenes saves it. A null list leaves that group unchanged.
     */
    public void readConfigData(CloudConfigDataBean configData) {
        if (configData == null) {
            return;
        }
        // Assumes init has already set scenesBean and that its thresholds object is non-null.
        WifiMonitorTimes times = scenesBean.getWifiMonitorTimes();
        applyConfigToTimes(configData, times);
        if (configData.getPingTimeDelay() != null) {
            // Each list is positional: index 0 Full, 1 Excellent, 2 Good, 3 Zero. For example,
            // [10, 30, 60, 100] gives Full 10, Excellent 30, Good 60 and Zero 100. A non-null list
            // with fewer than four entries makes List.get throw.
            times.setPingDelayFull(configData.getPingTimeDelay().get(0));
            times.setPingDelayExcellent(configData.getPingTimeDelay().get(1));
            times.setPingDelayGood(configData.getPingTimeDelay().get(2));
            times.setPingDelayZero(configData.getPingTimeDelay().get(3));
        }
        if (configData.getPingPacketLossRate() != null) {
            times.setPingLostFull(configData.getPingPacketLossRate().get(0));
            times.setPingLostExcellent(configData.getPingPacketLossRate().get(1));
            times.setPingLostGood(configData.getPingPacketLossRate().get(2));
            times.setPingLostZero(configData.getPingPacketLossRate().get(3));
        }
        if (configData.getUploadAvg() != null) {
            times.setInternetUploadFull(configData.getUploadAvg().get(0));
            times.setInternetUploadExcellent(configData.getUploadAvg().get(1));
            times.setInternetUploadGood(configData.getUploadAvg().get(2));
            times.setInternetUploadZero(configData.getUploadAvg().get(3));
        }
        if (configData.getDownloadAvg() != null) {
            times.setInternetDownloadFull(configData.getDownloadAvg().get(0));
            times.setInternetDownloadExcellent(configData.getDownloadAvg().get(1));
            times.setInternetDownloadGood(configData.getDownloadAvg().get(2));
            times.setInternetDownloadZero(configData.getDownloadAvg().get(3));
        }
        if (configData.getWebConnect() != null) {
            times.setWebConnectFull(configData.getWebConnect().get(0));
            times.setWebConnectExcellent(configData.getWebConnect().get(1));
            times.setWebConnectGood(configData.getWebConnect().get(2));
            times.setWebConnectZero(configData.getWebConnect().get(3));
        }
        if (configData.getVmos() != null) {
            // vMOS values were also set in applyConfigToTimes; both use the same four entries, so
            // the result is the same.
            times.setVmosTestFull(configData.getVmos().get(0));
            times.setVmosTestExcellent(configData.getVmos().get(1));
            times.setVmosTestGood(configData.getVmos().get(2));
            times.setVmosTestZero(configData.getVmos().get(3));
        }
    }

    /**
     * Handles the signal, same-frequency, adjacent-frequency and vMOS groups with the same index 0
     * to 3 order as readConfigData.
     */
    private void applyConfigToTimes(CloudConfigDataBean configData, WifiMonitorTimes times) {
        if (configData.getSignalRssi() != null) {
            times.setSignalStrengthFull(configData.getSignalRssi().get(0));
            times.setSignalStrengthExcellent(configData.getSignalRssi().get(1));
            times.setSignalStrengthGood(configData.getSignalRssi().get(2));
            times.setSignalStrengthZero(configData.getSignalRssi().get(3));
        }
        if (configData.getSameFrequency() != null) {
            times.setSameFrequencyFull(configData.getSameFrequency().get(0));
            times.setSameFrequencyExcellent(configData.getSameFrequency().get(1));
            times.setSameFrequencyGood(configData.getSameFrequency().get(2));
            times.setSameFrequencyZero(configData.getSameFrequency().get(3));
        }
        if (configData.getAdjustFrequency() != null) {
            times.setAdjacentFrequencyFull(configData.getAdjustFrequency().get(0));
            times.setAdjacentFrequencyExcellent(configData.getAdjustFrequency().get(1));
            times.setAdjacentFrequencyGood(configData.getAdjustFrequency().get(2));
            times.setAdjacentFrequencyZero(configData.getAdjustFrequency().get(3));
        }
        if (configData.getVmos() != null) {
            times.setVmosTestFull(configData.getVmos().get(0));
            times.setVmosTestExcellent(configData.getVmos().get(1));
            times.setVmosTestGood(configData.getVmos().get(2));
            times.setVmosTestZero(configData.getVmos().get(3));
        }
    }

    /**
     * Builds the upload body, the reverse of readConfigData. Each group becomes a four-element
     * list in Full, Excellent, Good, Zero order, so reading the result back restores the same
     * thresholds.
     */
    public CloudConfigDataBean setConfigData() {
        CloudConfigDataBean result = null;
        if (scenesBean != null && scenesBean.getWifiMonitorTimes() != null) {
            WifiMonitorTimes times = scenesBean.getWifiMonitorTimes();
            CloudConfigDataBean bean = new CloudConfigDataBean();
            // The user id comes from the "project_user" setting, with an empty string when unset.
            String userId = SettingsStore.getInstance(context).getString("project_user", "");
            bean.setUserId(userId);
            // Signal and both frequency groups are filled by the helper; the remaining groups are
            // built below.
            copyTimesToConfig(bean, times);
            // Delay, web connect and signal lists hold Integer values, while loss, upload,
            // download and vMOS hold Float, matching the getters' types.
            List<Integer> delayList = new ArrayList<>();
            delayList.add(times.getPingDelayFull());
            delayList.add(times.getPingDelayExcellent());
            delayList.add(times.getPingDelayGood());
            delayList.add(times.getPingDelayZero());
            bean.setPingTimeDelay(delayList);
            List<Float> lossList = new ArrayList<>();
            lossList.add(times.getPingLostFull());
            lossList.add(times.getPingLostExcellent());
            lossList.add(times.getPingLostGood());
            lossList.add(times.getPingLostZero());
            bean.setPingPacketLossRate(lossList);
            List<Float> uploadList = new ArrayList<>();
            uploadList.add(times.getInternetUploadFull());
            uploadList.add(times.getInternetUploadExcellent());
            uploadList.add(times.getInternetUploadGood());
            uploadList.add(times.getInternetUploadZero());
            bean.setUploadAvg(uploadList);
            List<Float> downloadList = new ArrayList<>();
            downloadList.add(times.getInternetDownloadFull());
            downloadList.add(times.getInternetDownloadExcellent());
            downloadList.add(times.getInternetDownloadGood());
            downloadList.add(times.getInternetDownloadZero());
            bean.setDownloadAvg(downloadList);
            List<Integer> webList = new ArrayList<>();
            webList.add(times.getWebConnectFull());
            webList.add(times.getWebConnectExcellent());
            webList.add(times.getWebConnectGood());
            webList.add(times.getWebConnectZero());
            bean.setWebConnect(webList);
            List<Float> vmosList = new ArrayList<>();
            vmosList.add(times.getVmosTestFull());
            vmosList.add(times.getVmosTestExcellent());
            vmosList.add(times.getVmosTestGood());
            vmosList.add(times.getVmosTestZero());
            bean.setVmos(vmosList);
            result = bean;
        }
        return result;
    }

    /**
     * Fills three Integer lists in the same Full, Excellent, Good, Zero order that
     * applyConfigToTimes reads.
     */
    private void copyTimesToConfig(CloudConfigDataBean bean, WifiMonitorTimes times) {
        List<Integer> signalList = new ArrayList<>();
        signalList.add(times.getSignalStrengthFull());
        signalList.add(times.getSignalStrengthExcellent());
        signalList.add(times.getSignalStrengthGood());
        signalList.add(times.getSignalStrengthZero());
        bean.setSignalRssi(signalList);
        List<Integer> sameList = new ArrayList<>();
        sameList.add(times.getSameFrequencyFull());
        sameList.add(times.getSameFrequencyExcellent());
        sameList.add(times.getSameFrequencyGood());
        sameList.add(times.getSameFrequencyZero());
        bean.setSameFrequency(sameList);
        List<Integer> adjustList = new ArrayList<>();
        adjustList.add(times.getAdjacentFrequencyFull());
        adjustList.add(times.getAdjacentFrequencyExcellent());
        adjustList.add(times.getAdjacentFrequencyGood());
        adjustList.add(times.getAdjacentFrequencyZero());
        bean.setAdjustFrequency(adjustList);
    }

    /**
     * Hands the whole scene to the detail screen, which is expected to return it under the same
     * "scenesBean" key for onActivityResult.
     */
    private void startSubActivityWithSameFlag(Class<?> cls, boolean isSame) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("scenesBean", scenesBean);
        intent.putExtra("IsSame", isSame);
        // Request code 102 is the only one onActivityResult handles.
        startActivityForResult(intent, 102);
    }

    private void startSubActivityWithAcceptanceFlag(Class<?> cls, boolean isAcceptance) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("scenesBean", scenesBean);
        // The extra is true outside AR mode and false in it.
        intent.putExtra("isAcceptance", !isArMode);
        startActivityForResult(intent, 102);
    }
}

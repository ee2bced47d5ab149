/*
 * Runs a screen for one local access point session: a ViewPager with monitor, configuration and
 * diagnosis pages, or only the diagnosis page when the showdiagnosepageonly extra is true. Device
 * requests go through LocalApConnector, with this activity as its LocalApCallback, and replies
 * return through the on...Result methods and dispatchResult. A single requestType field drives
 * chains of diagnose requests: a handler stores what it parsed, sets the next type and sends
 * again, so type 5 leads to 6 for base info and version, and type 2 leads to 3 and then 4 for
 * diagnosis and failure records. deviceData, deviceConfig and diagnoseResults hold the parsed data
 * shared by the pages, and one loading dialog stays up until a chain ends or fails. After a
 * configuration upload succeeds the session logs out, and onSupportLogout or any handler message
 * then opens CheckWholenessActivity.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceConfigMessageBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDataBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceModifyConfigurationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceOpenConfigurationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceSystemNameAndUptimeBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tool.parse.DeviceResultParser;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.adapter.FragmentViewPagerAdapter;
import com.huawei.acceptance.moduleoperation.localap.service.HandShakeService;
import com.huawei.acceptance.moduleoperation.localap.service.LocalApConnector;
import com.huawei.acceptance.moduleoperation.localap.view.LocalApCallback;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class LocalAPActivity extends LoginBaseActivity
        implements View.OnClickListener, LocalApCallback {

    private static AppLogger logger = AppLogger.getInstance();

    // 本地AP登录成功的session
    private String sessionValue;

    // 请求类型 1:默认请求 2:一键诊断 3:上线失败记录 4:下线失败记录 5:基础信息 6:版本信息
    private int requestType = 1;

    // 首次加载设备基础信息标志位
    private boolean intelligentDiagnosis;

    /**
     * True until the diagnosis page is first shown. That first visit starts the type 2 chain, and
     * later visits only redisplay diagnoseResults.
     */
    private boolean firstDiagnosisPending;

    /**
     * True until the configuration page is first shown. That first visit queries the device
     * configuration, and later visits reapply the cached deviceConfig.
     */
    private boolean firstConfigPending;

    private LinearLayout rootLayout;

    private ViewPager viewPager;

    private LinearLayout monitorLayout;

    private TextView monitorText;

    private RelativeLayout configureLayout;

    private TextView configureText;

    private LinearLayout diagnosisLayout;

    private TextView diagnosisText;

    private TextView backText;

    private FragmentViewPagerAdapter pagerAdapter;

    private LocalMonitorFragment monitorFragment;

    private LocDevConfigFragment configFragment;

    private LocalDiagnosisFragment diagnosisFragment;

    private List<Fragment> fragments;

    /**
     * One dialog is shared by every request chain. Each chain's last step, and each failure path,
     * dismisses it.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Collects entries across one diagnosis chain: type 2 adds the parsed diagnosis list, and
     * types 3 and 4 add one failure-record bean each. The list is never cleared, so it holds only
     * what that first chain produced.
     */
    private List<DeviceDiagnoseBean> diagnoseResults;

    /**
     * Created from the system name and uptime reply. The type 5 and type 6 replies then merge more
     * fields into this same object, and they are skipped if it is still null.
     */
    private DeviceDataBean deviceData;

    /**
     * Configuration parsed from the last successful query. getModifyConfig compares edits against
     * it, and it stays null until the configuration page has been fetched once.
     */
    private DeviceConfigMessageBean deviceConfig;

    public String getDeviceBaseInfo() {
        // The intent extra wins whenever it is non-empty. When deviceData is null the extra is
        // returned as it is, even if it is null or empty.
        String deviceBase = getIntent().getStringExtra("devicebaseinformation");
        if (!NetworkStrings.isNullOrEmpty(deviceBase) || deviceData == null) {
            return deviceBase;
        }
        deviceBase = "device base information" + "\n";
        deviceBase += "name:      " + deviceData.getSysName() + "\n";
        deviceBase += "type:      " + deviceData.getEntPhysicalName() + "\n";
        deviceBase += "ESN:       " + deviceData.getEntPhysicalSerialNum() + "\n";
        deviceBase += "version:   " + deviceData.getEntPhysicalSoftwareRev() + "\n";
        deviceBase += "Mac:       " + deviceData.getMac() + "\n";
        deviceBase += "Public IP: " + deviceData.getHwIpAdEntAddr() + "\n";
        deviceBase += "Lan IP:    " + deviceData.getHwLanIpAdEntAddr() + "\n";
        // sysUpTime must hold a decimal long, because Long.parseLong throws NumberFormatException
        // on anything else, including null.
        deviceBase += "Uptime:    "
                + LocalMonitorFragment.formatDuration(Long.parseLong(deviceData.getSysUpTime())) + "\n";
        return deviceBase;
    }

    /**
     * Read from the intent in onCreate before the views and pages are built, because both steps
     * branch on it.
     */
    private boolean diagnoseOnly = false;

    private WifiManager wifiManager;

    private WifiConnector wifiHelper;

    private LocalApConnector connector;

    /**
     * wifiHelper (WifiConnector) is given this handler in initPagesAndServices. Any message, whatever its what
     * value, dismisses the dialog, opens CheckWholenessActivity and finishes this one.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Whatever the message, the screen moves on. removeCallbacksAndMessages in onDestroy
            // drops any queued message so that this does not run after the activity is gone.
            super.handleMessage(msg);
            openCheckWholeness();
        }
    };

    private boolean uploadSucceeded;

    @Override
    public void onSupportLogout() {
        // The flag is set only by a successful upload. It is cleared before navigating, so a
        // repeated logout callback does not open CheckWholenessActivity twice.
        if (uploadSucceeded) {
            uploadSucceeded = false;

            openCheckWholeness();
        }

        logger.log("error", "Support: Log out");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.localap_back) {
            finish();
        } else if (id == R.id.localap_layout_monitor) {
            // The monitor page has no first-visit fetch. It is redrawn straight from the current
            // deviceData.
            updateTabStyle(0);
            viewPager.setCurrentItem(0);
            monitorFragment.updateFullInfo(deviceData);
        } else if (id == R.id.localap_layout_configure) {
            updateTabStyle(1);
            // When the page actually changes, setCurrentItem also fires onPageSelected, which
            // refreshes too. The first-visit flags in refreshTabContent make sure that only one of
            // the two refreshes sends the initial request.
            viewPager.setCurrentItem(1);
            refreshTabContent(1);
        } else if (id == R.id.localap_layout_diagnosis) {
            updateTabStyle(2);
            viewPager.setCurrentItem(2);
            refreshTabContent(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_ap);
        logger.log("info", "Enter LocalAPActivity onCreate.");

        // The extras must be read first: initViews and initPagesAndServices use diagnoseOnly, and
        // the connector is built with sessionValue.
        diagnoseOnly = getIntent().getBooleanExtra("showdiagnosepageonly", false);

        sessionValue = getIntent().getStringExtra("sessionvalue");
        initViews();
        // Must run before showLoadingDialog, which sends its first request through the connector
        // created here.
        initPagesAndServices();

        showLoadingDialog();
        bindListeners();

        logger.log("info", "Leave LocalAPActivity onCreate.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The device session is ended and the Wi-Fi helper released on every destroy, whether or
        // not an upload happened.
        connector.logout();
        wifiHelper.release();
        String devicesn = PreferenceHelper.getInstance(this)
                .getString("logindevice", "");
        // HandShakeService is stopped only when the stored logindevice marker is exactly "login".
        // The marker is then reset to empty so that a later screen does not stop the service
        // again.
        if ("login".equals(devicesn)) {
            stopService(new Intent(this, HandShakeService.class));
            PreferenceHelper.getInstance(this).putString("logindevice", "");
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.localap_back);
        monitorLayout = (LinearLayout) findViewById(R.id.localap_layout_monitor);
        configureLayout = (RelativeLayout) findViewById(R.id.localap_layout_configure);
        diagnosisLayout = (LinearLayout) findViewById(R.id.localap_layout_diagnosis);

        // In diagnosis-only mode the monitor and configure tab headers are hidden, and only the
        // diagnosis header stays visible.
        if (diagnoseOnly) {
            monitorLayout.setVisibility(View.GONE);
            configureLayout.setVisibility(View.GONE);
        }

        monitorText = (TextView) findViewById(R.id.localap_text_monitor);
        configureText = (TextView) findViewById(R.id.localap_text_configure);
        diagnosisText = (TextView) findViewById(R.id.localap_text_diagnosis);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        rootLayout = findViewById(R.id.localap_layout);
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // Marks the start of a full session: the first successful diagnose upload will then fetch
        // base info (type 5) instead of the diagnosis (type 2).
        intelligentDiagnosis = true;

        // Diagnosis-only mode skips the system-name query and sends a type 1 diagnose request at
        // once. With intelligentDiagnosis cleared, that request continues into the type 2
        // diagnosis chain.
        if (diagnoseOnly) {
            intelligentDiagnosis = false;
            firstDiagnosisPending = false;
            hideDialog();
        } else {
            // Full mode starts with the name and uptime query. Its reply in
            // onDeviceSystemNameResult starts the base-info chain.
            connector.querySystemNameAndUptime();
        }
    }

    private void hideLoading() {
        // Starts the configuration fetch. The reply arrives in onConfigResult, which dismisses the
        // dialog.
        connector.queryConfiguration();
    }

    private void bindListeners() {
        backText.setOnClickListener(this);
        monitorLayout.setOnClickListener(this);
        configureLayout.setOnClickListener(this);
        diagnosisLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Moves focus onto the root layout so that it leaves whatever view held it on the
            // previous page.
            rootLayout.setFocusable(true);
            rootLayout.setFocusableInTouchMode(true);
            rootLayout.requestFocus();
            rootLayout.requestFocusFromTouch();
            updateTabStyle(pageIndex);
            refreshTabContent(pageIndex);
        }
    }

    private void initPagesAndServices() {
        firstDiagnosisPending = true;
        firstConfigPending = true;
        uploadSucceeded = false;

        connector = new LocalApConnector(this, sessionValue);
        // 16 is only an initial capacity. Both lists grow as needed.
        diagnoseResults = new ArrayList<>(16);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiHelper = new WifiConnector(wifiManager, handler, this);

        fragments = new ArrayList<>(16);

        // With diagnoseOnly the pager holds one page, so pager index 0 is the diagnosis fragment.
        // The tab style still uses index 2, the diagnosis header.
        if (diagnoseOnly) {
            diagnosisFragment = new LocalDiagnosisFragment(this);
            fragments.add(0, diagnosisFragment);
        } else {
            monitorFragment = new LocalMonitorFragment(sessionValue);
            fragments.add(0, monitorFragment);
            // The AP name and password come from the intent extras and are handed to the monitor
            // page.
            monitorFragment.setApName(getIntent().getStringExtra("name"));
            monitorFragment.setPassword(getIntent().getStringExtra("password"));

            configFragment = new LocDevConfigFragment(this);
            fragments.add(1, configFragment);

            diagnosisFragment = new LocalDiagnosisFragment(this);
            fragments.add(2, diagnosisFragment);
        }

        // The adapter receives the fragment list in page order, so index 0, 1 and 2 must match the
        // tab indexes used by onClick and refreshTabContent.
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        updateTabStyle(diagnoseOnly ? 2 : 0);
    }

    private void openCheckWholeness() {
        // The dialog is still showing after a successful upload, so it is dismissed only here.
        loadingDialog.dismiss();

        String groupId = PreferenceHelper.getInstance(this)
                .getString("device_group_id", "");
        Intent intent = new Intent(this, CheckWholenessActivity.class);
        intent.putExtra("groupid", groupId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConfigUploadResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        if (!NetworkStrings.isNullOrEmpty(decryptStr)) {
            // Only a reply containing the closing "<ok/></rpc-reply>" counts as accepted. Any
            // other non-empty reply is treated as refused.
            if (decryptStr.contains("<ok/></rpc-reply>")) {
                uploadSucceeded = true;
                // The loading dialog is left open on success; onSupportLogout, reached after
                // logout, dismisses it through openCheckWholeness.
                connector.logout();
                logger.log("info", "startup The device configuration has been successfully uploaded");
            } else {
                loadingDialog.dismiss();
                ToastUtil2.getInstance().showToast(this, R.string.wlan_login_refuse);
                logger.log("info", "unsuccessful upload of device configuration information, access denied, please check the network");
            }
        } else {
            //登录超时
            loadingDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_timeout_message);
            logger.log("info", "unsuccessful upload of device configuration information, connection timed out");
        }
    }

    @Override
    public void onOpenConfigUploadResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        if (!NetworkStrings.isNullOrEmpty(decryptStr)) {
            // The "same address" check comes before the "<?xml" check, so a reply containing both
            // is handled as an already-configured controller address and not as success.
            if (decryptStr.contains("same address")) {
                logger.log("info", "Configuration failed, the cloud controller ip has been configured");
                // The dialog stays up here because the connector goes on with the same-address
                // case.
                connector.handleSameAddress();
            } else if (decryptStr.contains("<?xml")) {
                // 配置成功
                uploadSucceeded = true;
                connector.logout();
            } else {
                loadingDialog.dismiss();
                ToastUtil2.getInstance().showToast(this, R.string.wlan_open_upload_faild);
            }
        } else {
            //登录超时
            loadingDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.wlan_open_upload_faild);
        }
    }

    @Override
    public DeviceModifyConfigurationBean getModifyConfig() {
        // Only type "3" edits are compared with the device. Any other type is returned unchanged.
        // getType must not be null, because equals is called on it.
        DeviceModifyConfigurationBean modifyConfiguration = configFragment.getModifyConfig();

        if (!modifyConfiguration.getType().equals("3")) {
            return modifyConfiguration;
        }

        if (modifyConfiguration.getType().equals("3")) {
            // Nothing to compare with until the configuration page has been fetched. DNS is still
            // flagged only when at least one DNS field is filled.
            if (deviceConfig == null) {
                // Nothing to compare with, so every filled-in setting is sent.
                modifyConfiguration.setOnlyIp(true);
                modifyConfiguration.setGateway(true);
                modifyConfiguration.setDns(!NetworkStrings.isNullOrEmpty(modifyConfiguration.getMainDns())
                        || !NetworkStrings.isNullOrEmpty(modifyConfiguration.getSpareDns()));
                return modifyConfiguration;
            }
            if (modifyConfiguration.getIp().equals(deviceConfig.getIpAddress())
                    && modifyConfiguration.getSubnetMask().equals(deviceConfig.getMask())) {
                modifyConfiguration.setOnlyIp(false);
            } else {
                modifyConfiguration.setOnlyIp(true);
            }

            // If the address the device reports differs from the configured one, the IP is sent
            // anyway, even when the entered values match.
            if (deviceData != null && deviceData.getHwIpAdEntAddr() != null
                    && !deviceData.getHwIpAdEntAddr().equals(deviceConfig.getIpAddress())) {
                modifyConfiguration.setOnlyIp(true);
            }

            // The gateway is flagged whenever it differs from the fetched gateway.
            // getDefaultGateway must not be null here.
            if (modifyConfiguration.getDefaultGateway().equals(deviceConfig.getGateway())) {
                modifyConfiguration.setGateway(false);
            } else {
                modifyConfiguration.setGateway(true);
            }

            if (!NetworkStrings.isNullOrEmpty(modifyConfiguration.getMainDns())
                    && !modifyConfiguration.getMainDns().equals(deviceConfig.getMainDns())) {
                modifyConfiguration.setDns(true);
            } else {
                if (!NetworkStrings.isNullOrEmpty(modifyConfiguration.getSpareDns())
                        && !modifyConfiguration.getSpareDns().equals(deviceConfig.getSecDns())) {
                    modifyConfiguration.setDns(true);
                } else {
                    modifyConfiguration.setDns(false);
                }
            }

            // This check runs last, so it overrides the IP and gateway results above for any
            // device whose physical name starts with "AD".
            if (deviceData != null && deviceData.getEntPhysicalName() != null
                    && !NetworkStrings.isNullOrEmpty(deviceData.getEntPhysicalName())
                    && deviceData.getEntPhysicalName().startsWith("AD")) {
                // AD系列设备：IP与网关总是一起下发
                modifyConfiguration.setOnlyIp(true);
                modifyConfiguration.setGateway(true);
            }
        }

        return modifyConfiguration;
    }

    @Override
    public DeviceSystemNameAndUptimeBean createSystemNameAndUptimeBean() {
        DeviceSystemNameAndUptimeBean bean = new DeviceSystemNameAndUptimeBean();
        // nextInt(100) gives a random message id part from 0 to 99.
        bean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        return bean;
    }

    @Override
    public DeviceDiagnoseBean createDiagnoseBean() {
        DeviceDiagnoseBean bean = new DeviceDiagnoseBean();
        bean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        // The bean takes requestType as it is at this moment, so every caller sets the next type
        // before calling sendDiagnoseRequest.
        bean.setType(requestType);
        return bean;
    }

    @Override
    public void onDiagnoseUploadResult(String result) {
        // An empty reply, or one whose normalized text lacks "ok", ends the chain with a
        // lost-server toast and leaves requestType unchanged.
        if (TextUtils.isEmpty(result) || !NetworkUtil.normalize(result).contains("ok")) {
            loadingDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, ResourceUtil.getString(R.string.lost_server, this));
            return;
        }

        logger.log("info", "the processing of intelligent diagnostic information was successful");

        // intelligentDiagnosis is true from the start of a full session until the type 6 reply is
        // handled or the diagnosis tab is first opened. So the first successful diagnose upload fetches base info (5), and
        // later ones fetch the diagnosis (2).
        if (intelligentDiagnosis) {
            requestType = 5;
        } else {
            requestType = 2;
        }

        connector.sendDiagnoseRequest();
    }

    @Override
    public LocalAPActivity getActivity() {
        return this;
    }

    @Override
    public void onDeviceSystemNameResult(String result) {
        logger.log("info", "Enter dealDeviceSystemNameAndUptimeResult.");
        // A usable reply must contain "data". Otherwise the dialog is closed and no further
        // request is sent.
        if (TextUtils.isEmpty(result) || !NetworkUtil.normalize(result).contains("data")) {
            loadingDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_monitor_message);
            logger.log("error", "device system name and uptime information acquisition failed");
            return;
        }

        // This replaces deviceData with a new object. Only the full-mode start sends this query,
        // which matters because monitorFragment is built only in that mode.
        deviceData = DeviceResultParser.parseSystemNameAndUptime(result, 0);
        if (deviceData != null) {
            monitorFragment.updateRunningTime(deviceData);
            // Type 1 is sent first. The upload reply in onDiagnoseUploadResult then picks type 5
            // because intelligentDiagnosis is still true.
            requestType = 1;
            hideDialog();
        } else {
            logger.log("info", "get device system name and uptime fail.");
            loadingDialog.dismiss();
        }
    }

    public void updateTabStyle(int pageIndex) {
        // Every header is first reset to its unselected look, and then only the chosen index is
        // highlighted. An index outside 0 to 2 leaves all three unselected.
        monitorLayout.setBackgroundResource(R.drawable.local_left_shape);
        diagnosisLayout.setBackgroundResource(R.drawable.local_right_shape);
        configureLayout.setBackgroundColor(ResourceUtil.getColor(R.color.transparent, this));
        monitorText.setTextColor(ResourceUtil.getColor(R.color.mBackground_blue, this));
        diagnosisText.setTextColor(ResourceUtil.getColor(R.color.mBackground_blue, this));
        configureText.setTextColor(ResourceUtil.getColor(R.color.mBackground_blue, this));

        switch (pageIndex) {
            case 0:
                monitorText.setTextColor(ResourceUtil.getColor(R.color.ap_top, this));
                monitorLayout.setBackgroundResource(R.drawable.local_left_shape2);
                break;
            case 1:
                configureText.setTextColor(ResourceUtil.getColor(R.color.ap_top, this));
                configureLayout.setBackgroundColor(ResourceUtil.getColor(R.color.local_title_blue2, this));
                break;
            case 2:
                diagnosisText.setTextColor(ResourceUtil.getColor(R.color.ap_top, this));
                diagnosisLayout.setBackgroundResource(R.drawable.local_right_shape2);
                break;
            default:
                break;
        }
    }

    public void hideDialog() {
        // Sends a diagnose request for the current requestType. It is the step used to advance
        // every diagnose chain.
        connector.sendDiagnoseRequest();
    }

    public void showLoading() {
        // Reopens the dialog and uploads the edited configuration. The outcome arrives in
        // onConfigUploadResult.
        loadingDialog.show();
        connector.uploadConfiguration();
    }

    @Override
    public void onConfigResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        // The dialog closes whatever the outcome. The cached deviceConfig changes only when the
        // reply contains "<ok/>".
        loadingDialog.dismiss();
        if (decryptStr != null) {
            if (decryptStr.contains("<ok/>")) {
                deviceConfig = DeviceResultParser.parseConfigMessage(decryptStr);
                configFragment.applyConfigMessage(deviceConfig);
                logger.log("info", "the configuration information is successfully obtained");
            } else {
                ToastUtil2.getInstance().showToast(this, R.string.wlan_error_config_message);
                logger.log("info", "configuration information acquisition failed");
            }
        } else {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_config_message);
            logger.log("info", "configuration information acquisition failed");

        }
    }

    @Override
    public DeviceOpenConfigurationBean getOpenConfiguration() {
        return configFragment.getOpenConfig();
    }

    private void refreshTabContent(int pageIndex) {
        switch (pageIndex) {
            case 0:
                // Always redraws from deviceData, which can still be null if the name query has
                // not finished or has failed.
                monitorFragment.updateFullInfo(deviceData);
                break;
            case 1:
                if (firstConfigPending) {
                    // The flag is cleared before the request is sent, so a second refresh for the
                    // same visit falls into the else branch.
                    firstConfigPending = false;
                    loadingDialog.show();
                    hideLoading();
                } else {
                    // Later visits reuse the cached deviceConfig without asking the device again.
                    configFragment.applyConfigMessage(deviceConfig);
                }
                break;
            case 2:
                if (firstDiagnosisPending) {
                    firstDiagnosisPending = false;
                    // Clearing intelligentDiagnosis makes the next successful upload choose type
                    // 2, so this visit starts the diagnosis chain instead of base info.
                    intelligentDiagnosis = false;
                    loadingDialog.show();
                    hideDialog();
                } else {
                    // Later visits only redisplay the results from the first chain.
                    diagnosisFragment.showDiagnoseResult(diagnoseResults);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatchResult(String result) {
        // Replies are routed by the type that was last requested, so requestType must not change
        // while a request is in flight.
        if (requestType == 2) {
            handleIntelligentDiagnosisResult(result);
        } else if (requestType == 3) {
            handleOnlineFailedResult(result);
        } else if (requestType == 4) {
            handleOfflineFailedResult(result);
        } else if (requestType == 5) {
            handleDeviceBaseInfoResult(result);
        } else if (requestType == 6) {
            String decryptStr = NetworkUtil.normalize(result);
            if (decryptStr == null || !decryptStr.contains("<ok/>")) {
                logger.log("info", "get device software version failed.");
            } else {
                DeviceDataBean deviceDataBeans = DeviceResultParser.parseDeviceData(decryptStr, requestType);
                if (deviceDataBeans != null) {
                    // The version is merged only into an existing deviceData. It is not stored if
                    // the base objects are missing.
                    if (deviceData != null) {
                        deviceData.setEntPhysicalSoftwareRev(deviceDataBeans.getEntPhysicalSoftwareRev());
                        monitorFragment.updateBasicInfo(deviceData);
                    } else {
                        logger.log("info", "parse device software version failed.");
                    }
                } else {
                    logger.log("info", "parse device software version failed.");
                }
            }
            // Type 6 ends the base-info chain whatever its outcome, so intelligentDiagnosis is
            // cleared here even on failure.
            intelligentDiagnosis = false;
            requestType = 1;
            loadingDialog.dismiss();
        } else {
            // Type 1 replies, like any unknown type, end here: nothing is parsed and the dialog
            // closes.
            logger.log("info", "unkown type value,don't need to dealwith it.");
            requestType = 1;
            loadingDialog.dismiss();
        }
    }

    private void handleIntelligentDiagnosisResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        // A failed diagnosis reply still moves on to the failure records, so the chain always
        // reaches type 4.
        if (decryptStr == null || !decryptStr.contains("<ok/>")) {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_error_diagoness_message);
            logger.log("info", "intelligent diagnostic result acquisition failed");
        } else {
            // The parsed list is appended, not assigned, to the shared diagnoseResults.
            diagnoseResults.addAll(DeviceResultParser.parseDiagnoseResults(decryptStr, this));
        }
        requestType = 3;
        connector.sendDiagnoseRequest();
    }

    private void handleOnlineFailedResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        if (decryptStr == null || !decryptStr.contains("<ok/>")) {
            logger.log("info", "Fail to get lasted 5 online-fail-record");
        } else {
            logger.log("info", "Begin to parse online-failed-record.");
            DeviceDiagnoseBean bean = DeviceResultParser.parseFailedRecord(this, decryptStr, requestType);
            if (bean != null) {
                diagnoseResults.add(bean);
            } else {
                logger.log("info", "Parse online-failed-record failed.");
            }
        }
        // Type 4 follows whatever the outcome of the online record.
        requestType = 4;
        connector.sendDiagnoseRequest();
    }

    private void handleOfflineFailedResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        if (decryptStr == null || !decryptStr.contains("<ok/>")) {
            logger.log("info", "Fail to get lasted 5 offline-fail-record");
        } else {
            DeviceDiagnoseBean bean = DeviceResultParser.parseFailedRecord(this, decryptStr, requestType);
            if (bean != null) {
                diagnoseResults.add(bean);
            } else {
                logger.log("info", "Parse offline-failed-record failed.");
            }
        }
        // Type 4 is the last step: the type resets to 1 and the page shows whatever was collected,
        // which may be empty.
        requestType = 1;
        loadingDialog.dismiss();
        diagnosisFragment.showDiagnoseResult(diagnoseResults);
    }

    /**
     * Any failure ends the chain here with requestType 1 and skips the version step.
     * intelligentDiagnosis keeps its value here; the type 6 branch or the first diagnosis tab visit clears it.
     */
    private void handleDeviceBaseInfoResult(String result) {
        String decryptStr = NetworkUtil.normalize(result);
        if (decryptStr == null || !decryptStr.contains("<ok/>")) {
            logger.log("info", "get device base information failed.");
            requestType = 1;
            loadingDialog.dismiss();
            return;
        } else {
            // Only the five base fields are copied. sysName and uptime from the earlier name query
            // are kept.
            DeviceDataBean deviceDataBeans = DeviceResultParser.parseDeviceData(decryptStr, requestType);
            if (deviceDataBeans != null) {
                if (deviceData != null) {
                    deviceData.setEntPhysicalName(deviceDataBeans.getEntPhysicalName());
                    deviceData.setMac(deviceDataBeans.getMac());
                    deviceData.setEntPhysicalSerialNum(deviceDataBeans.getEntPhysicalSerialNum());
                    deviceData.setHwIpAdEntAddr(deviceDataBeans.getHwIpAdEntAddr());
                    deviceData.setHwLanIpAdEntAddr(deviceDataBeans.getHwLanIpAdEntAddr());
                } else {
                    logger.log("info", "parse device base information failed");
                    requestType = 1;
                    loadingDialog.dismiss();
                    return;
                }
            } else {
                logger.log("info", "parse device base information failed");
                requestType = 1;
                loadingDialog.dismiss();
                return;
            }
        }
        // Only a fully merged base-info reply reaches this point and moves on to the version
        // request.
        requestType = 6;
        hideDialog();
    }
}

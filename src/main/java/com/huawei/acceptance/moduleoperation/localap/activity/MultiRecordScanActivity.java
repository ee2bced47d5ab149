/*
 * Runs a camera scan loop that records devices one at a time into a chosen device group and keeps
 * per-site counters of successful adds and total attempts. A scanned code or a manual entry sets
 * the ESN on the shared deviceDetail and starts queryDeviceByEsn. onDeviceQueried then reports an
 * existing device, switches to MAC input, or calls confirmDevice, which starts registerDevice and
 * pauses the scanner. onUnregisterResult shows the outcome, replaces deviceDetail and resets
 * inputMode to 0; the outcome dialogs' confirm callbacks update the counters and restart the
 * scanner. The request-bean getters build their beans from the current deviceDetail.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.ConfirmCallback;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.device.DeviceTypeManager;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.ui.PromptDialog;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceCallback;
import com.huawei.acceptance.moduleoperation.localap.service.ApServiceHelper;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ScanCodeInputDialog;
import unnamed.ScanController;
import unnamed.ScanRecordView;

/**
 * 多设备扫码页面
 */

public class MultiRecordScanActivity extends LoginBaseActivity implements ApDeviceCallback,
    ControllerActivityHost, PromptDialog.PromptCallback, ScanRecordView {
    private LoadingDialog loadingDialog;
    private PromptDialog promptDialog;
    private ApServiceHelper uploadService;
    /**
     * The device being recorded; replaced by a fresh bean that carries only groupId after each
     * query rejection, registration result or resetScanState.
     */
    private DeviceDetailBean deviceDetail = new DeviceDetailBean();
    private TextView siteText;
    private TextView siteNameText;
    private TextView labelText;
    private TextView labelNameText;
    private TextView finishText;
    private TextView enterCountText;
    /**
     * Read from the "onlyScanFlag" extra, defaulting to true; when true the MAC step is never
     * requested and a scanned code is used only for its ESN, plus any neType and MAC it carries.
     */
    private boolean onlyScan = true;
    /**
     * 0 means the next code or manual entry is taken as an SN/ESN, 1 means it is taken as a MAC;
     * it becomes 1 only in onDeviceQueried and goes back to 0 after every registration result.
     */
    private int inputMode = 0;
    private TextView snTipText;
    private TextView macTipText;
    private TextView tipsText;
    private Button inputButton;
    private Button ignoreButton;
    private String groupId;
    private String equipment;
    private String labelName;
    private ScanController scanManager;
    /**
     * Set to true by restartScanner and false by suspendScanner.
     */
    private boolean isScanning = true;
    private DeviceMaintenanceEntity deviceMaintenanceEntity;
    private DeviceMaintenancePresenter deviceQueryService;
    private ImageView zoomOutImage;
    private ImageView zoomInImage;
    /**
     * Per-site count of every finished attempt, including duplicates and failed registrations,
     * keyed by the equipment name; a key is seeded with 0 by showEquipmentInfo before it is
     * incremented.
     */
    private Map<String, Integer> scanTotals = new HashMap(16);
    /**
     * Per-site count of successful adds only, keyed like scanTotals and shown in enterCountText.
     */
    private Map<String, Integer> scanResults = new HashMap(16);

    /**
     * Shown when registration fails; confirming counts the attempt in scanTotals but not in
     * scanResults, clears the MAC and resumes scanning.
     */
    private void showRescanDialog(String errorCode) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, errorCode,
            ResourceUtil.getString(R.string.rescan_btn, this), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                int total = scanTotals.get(equipment) + 1;
                deviceDetail.setMac(null);
                scanTotals.put(equipment, total);
                restartScanner();
            }
        });
        // Not cancelable, so the user must confirm; a back press cannot close the dialog and leave
        // the scanner paused by confirmDevice.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Order matters: the scanner is created before title-bar actions refer to it, and intent
     * extras are read before the group id and the MAC label depend on them. initZoomControls also
     * loads the site and label names and seeds the counters.
     */
    private void initView() {
        scanManager = new ScanController(this);
        scanManager.init();
        uploadService = new ApServiceHelper(this);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        if (getIntent() != null) {
            onlyScan = getIntent().getBooleanExtra("onlyScanFlag", true);
            groupId = getIntent().getStringExtra("groupid");
        }
        deviceDetail.setDeviceGroupId(groupId);
        TitleBar titleBar = findViewById(R.id.multi_scan_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_str_choose_saoma, this));
        titleBar.setBack(view -> finish());
        titleBar.setFirstIcon(R.mipmap.scan_light, view -> scanManager.switchLight());
        siteText = findViewById(R.id.multi_scan_site_text);
        siteText.setOnClickListener(this);
        labelText = findViewById(R.id.multi_scan_label_text);
        labelText.setOnClickListener(this);
        finishText = findViewById(R.id.multi_scan_finish);
        finishText.setOnClickListener(this);
        enterCountText = findViewById(R.id.enter_count);

        siteNameText = findViewById(R.id.multi_scan_site_name);
        siteNameText.setOnClickListener(this);
        labelNameText = findViewById(R.id.multi_scan_label_name);
        labelNameText.setOnClickListener(this);

        snTipText = findViewById(R.id.scan_sn_tip);
        snTipText.setText("SN:");

        macTipText = findViewById(R.id.scan_mac_tip);
        // The MAC label starts blank in scan-only mode, though applyScanMap still fills it when a
        // scanned code carries a MAC.
        if (onlyScan) {
            macTipText.setText("");
        } else {
            macTipText.setText("MAC:");
        }

        deviceMaintenanceEntity = new DeviceMaintenanceEntity();
        deviceQueryService = new DeviceMaintenancePresenter(this);
        initZoomControls();
        tipsText = findViewById(R.id.tips);

        inputButton = findViewById(R.id.btn_input);
        // Taps that ClickGuard.isFastClick flags are dropped, so quick repeated taps do not open
        // several input dialogs.
        inputButton.setOnClickListener(view -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            showManualInputDialog();
        });

        // The ignore button is visible only in MAC mode; it skips the MAC and registers the device
        // with whatever MAC deviceDetail holds, which may be null.
        ignoreButton = findViewById(R.id.btn_scan_ignore);
        ignoreButton.setOnClickListener(view -> {
            confirmDevice();
        });
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean bean) {

    }

    /**
     * Switches the tip text, the input button label and the ignore button between MAC mode
     * (inputMode 1) and SN mode; SN mode leaves the MAC label text as it is.
     */
    private void updateScanTips() {
        if (inputMode == 1) {
            tipsText.setText(R.string.wlan_scan_tips_MAC);
            inputButton.setText(R.string.wlan_input_MAC);
            ignoreButton.setVisibility(View.VISIBLE);
            macTipText.setText("MAC:");
        } else {
            tipsText.setText(R.string.wlan_scan_tips_SN);
            inputButton.setText(R.string.wlan_input_SN);
            ignoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModifyResult(String first, String second) {

    }

    /**
     * 重新扫码
     */
    private void restartScanner() {
        scanManager.restartScan();
        isScanning = true;
    }

    /**
     * Null site or label names become "-", a placeholder that onClick, showAddSuccessDialog and
     * onNewIntent test for. A site seen for the first time gets 0 in both maps, so the later
     * increments always find a value. For example, a new site "A" shows 0, and returning to "A"
     * shows its stored count.
     */
    private void showEquipmentInfo() {
        if (equipment == null) {
            equipment = "-";
        }
        if (labelName == null) {
            labelName = "-";
        }
        siteNameText.setText(equipment);
        labelNameText.setText(labelName);
        if (scanResults.get(equipment) == null) {
            scanResults.put(equipment, 0);
            enterCountText.setText(String.valueOf(0));
        } else {
            try {
                enterCountText.setText(String.valueOf(scanResults.get(equipment)));
            } catch (Resources.NotFoundException e) {
                AppLogger.getInstance().log("error", "initName fail");
            }
        }
        if (scanTotals.get(equipment) == null) {
            scanTotals.put(equipment, 0);
        }
    }

    @Override
    public void onDeviceGroupListLoaded(String result) {

    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> tags) {

    }

    private void suspendScanner() {
        scanManager.pauseScan();
        isScanning = false;
    }

    /**
     * Starts registration and pauses scanning until a result dialog restarts it. Needs an ESN on
     * deviceDetail for isSpecialEsn. ESNs that isSpecialEsn matches get a prompt dialog with this
     * activity as callback; any other ESN gets the loading dialog, which onUnregisterResult or
     * onUploadFailed dismisses.
     */
    private void confirmDevice() {
        deviceQueryService.registerDevice();
        suspendScanner();
        if (isSpecialEsn(deviceDetail)) {
            promptDialog = new PromptDialog(this, R.style.dialog);
            promptDialog.show();
            promptDialog.setMessage(R.string.build_wifi);
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setCallback(this);
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void onUnregisterDone() {

    }

    @Override
    public void onLoginTimeout(String value) {

    }

    private void maybeSuspendScan() {
        if (isScanning) {
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Also loads the site and label names from the intent, so it must run after the views used by
     * showEquipmentInfo are found. The final updateZoomAlpha call sets the initial button alpha
     * before any zoom.
     */
    private void initZoomControls() {
        if (getIntent() != null) {
            equipment = getIntent().getStringExtra("equipment");
            labelName = getIntent().getStringExtra("labelName");
            showEquipmentInfo();
        }
        zoomOutImage = findViewById(R.id.iv_zoom_out);
        zoomInImage = findViewById(R.id.iv_zoom_in);
        zoomOutImage.setOnClickListener(view -> {
            scanManager.zoom(false);
            updateZoomAlpha();
        });
        zoomInImage.setOnClickListener(view -> {
            scanManager.zoom(true);
            updateZoomAlpha();
        });
        updateZoomAlpha();
    }

    /**
     * The listener drops results whose type differs from the current inputMode. In SN mode the
     * model comes from the dialog or, when empty, from the ESN; with no known neType the no-device
     * dialog appears and no query is made. The lambda's equipment parameter shadows the site-name
     * field, so the site and counters stay unchanged.
     */
    private void showManualInputDialog() {
        ScanCodeInputDialog inputDialog = new ScanCodeInputDialog(this, R.style.dialog);
        inputDialog.setMode(inputMode);
        inputDialog.setListener((codeStr, equipment, type) -> {
            if (inputMode != type) {
                return;
            }
            if (inputMode == 0) {
                deviceDetail.setEsn(codeStr);
                String equipmentTemp = equipment;
                String snTemp = "SN:" + deviceDetail.getEsn();
                if (TextUtils.isEmpty(equipmentTemp)) {
                    // No model was entered, so it is derived from the ESN itself.
                    equipmentTemp = DeviceTypeManager.getInstance().getModelByEsn(codeStr);
                }
                String neType = DeviceTypeManager.getInstance().getNeTypeByModel(equipmentTemp);
                deviceDetail.setNeType(neType);
                if (TextUtils.isEmpty(neType)) {
                    // 没有该设备
                    showNoDeviceDialog();
                    return;
                }
                snTipText.setText(snTemp);
                loadingDialog.show();
                uploadService.queryDeviceByEsn();
            } else {
                // In MAC mode the entered value completes the device, so registration starts
                // straight away.
                deviceDetail.setMac(codeStr);
                String macTip = "MAC:" + deviceDetail.getMac();
                macTipText.setText(macTip);
                confirmDevice();
            }
        });

        inputDialog.show();
    }

    /**
     * Confirming counts a success. For the "-" placeholder site the count shows "-" and neither
     * map changes. Otherwise, with results 2 and totals 3 for the site, they become 3 and 4.
     */
    private void showAddSuccessDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this,
            ResourceUtil.getString(R.string.wlan_device_add_success, this),
            ResourceUtil.getString(R.string.multi_scan_next, this),
            new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    if ("-".equals(equipment)) {
                        enterCountText.setText("-");
                    } else {
                        int scanTolalNumberInSite = scanResults.get(equipment) + 1;
                        enterCountText.setText(String.valueOf(scanTolalNumberInSite));
                        scanResults.put(equipment, scanTolalNumberInSite);
                        scanTotals.put(equipment, scanTotals.get(equipment) + 1);
                    }
                    // The MAC is cleared so it does not carry over into the next device.
                    deviceDetail.setMac(null);
                    restartScanner();
                }
            });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showNoDeviceDialog() {
        if (isFinishing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this,
            ResourceUtil.getString(R.string.wlan_devices, this),
            ResourceUtil.getString(R.string.acceptance_confirm_button, this));
        dialog.setCancelable(false);
        // The scanner restarts on any dismissal of this dialog, not only on confirm.
        dialog.setOnDismissListener(dialog1 -> {
            restartScanner();
        });
        dialog.show();
    }

    /**
     * 更新缩放按钮的透明度
     */
    private void updateZoomAlpha() {
        // ImageView.setAlpha(int) takes 0 to 255: 100 dims a zoom button that can go no further,
        // and 255 shows it fully opaque.
        if (!scanManager.canZoomIn()) {
            zoomInImage.setAlpha(100);
        } else {
            zoomInImage.setAlpha(255);
        }
        if (!scanManager.canZoomOut()) {
            zoomOutImage.setAlpha(100);
        } else {
            zoomOutImage.setAlpha(255);
        }
    }

    /**
     * The payload is parsed into the key map described on applyScanMap. In scan-only mode a code
     * that arrives in MAC mode is discarded and scanning resumes; an inputMode other than 0 or 1
     * also only resumes scanning.
     */
    @Override
    public void onGetScanResult(String scanResult) {
        if (isFinishing()) {
            return;
        }
        Map<Integer, String> camstarStringInfo =
            NetworkStrings.parseCodePayload(scanResult, 0, this);
        if (onlyScan) {
            if (inputMode == 0) {
                applyScanMap(camstarStringInfo);
            } else {
                restartScanner();
            }
            return;
        }

        if (inputMode == 0) {
            applyScanMap(camstarStringInfo);
        } else if (inputMode == 1) {
            // Key 2 holds the MAC; a code without one is ignored and scanning resumes.
            if (camstarStringInfo.containsKey(2)) {
                deviceDetail.setMac(camstarStringInfo.get(2));
                String macTip = "MAC:" + deviceDetail.getMac();
                macTipText.setText(macTip);
                confirmDevice();
            } else {
                restartScanner();
            }
        } else {
            restartScanner();
        }
    }

    /**
     * Dismisses the loading dialog if it is showing and shows the configured error message, then
     * starts TimeQueryService as onUnregisterResult also does.
     */
    @Override
    public void onUploadFailed() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this), AppConfig.getInstance().getErrorMessage(),
            1);
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(),
            TimeQueryService.class));
    }

    @Override
    public Context getIScanRecordViewContext() {
        return this;
    }

    @Override
    public Window getIScanRecordView() {
        return getWindow();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The site and label entries open selection screens; site selection passes the extra "1" with
     * the value 137. The label screen is skipped with a toast while the label is the "-"
     * placeholder.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.multi_scan_site_text || viewId == R.id.multi_scan_site_name) {
            maybeSuspendScan();
            Intent intent = new Intent(this,
                MultipleScanSelectSiteActivity.class);
            intent.putExtra("1", 137);
            startActivity(intent);
        } else if (viewId == R.id.multi_scan_label_text || viewId == R.id.multi_scan_label_name) {
            maybeSuspendScan();
            if ("-".equals(labelName)) {
                ToastUtil2.getInstance().showToast(this, R.string.no_label_tip);
            } else {
                Intent intent = new Intent(this,
                    LabelSelectActivity.class);
                intent.putExtra("equipment", equipment);
                startActivity(intent);
            }
        } else if (viewId == R.id.multi_scan_finish) {
            Intent intent = new Intent(this, RecordCountActivity.class);
            // The cast holds because both fields are HashMap instances, which are Serializable.
            intent.putExtra("multiScanResult", (Serializable) scanResults);
            intent.putExtra("multiScanResultTotal", (Serializable) scanTotals);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views.
        setContentView(R.layout.activity_multi_record_scan);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner after the activity teardown.
        scanManager.onDestroy();
    }

    /**
     * Applies new site, label and group extras. showEquipmentInfo runs first so a new site's
     * counters are seeded and a missing name is already "-" when the check below runs; for
     * example, an absent equipment extra gives "-" and the group name is left unset.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            SafeIntent safeintent = new SafeIntent(intent);
            equipment = safeintent.getStringExtra("equipment");
            labelName = safeintent.getStringExtra("labelName");
            groupId = safeintent.getStringExtra("groupid");
            showEquipmentInfo();
            deviceDetail.setDeviceGroupId(groupId);
            if (!"-".equals(equipment)) {
                deviceDetail.setDeviceGroupName(equipment);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the scanner along with the activity lifecycle.
        scanManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanManager.onResume();
    }

    /**
     * Copies the current device fields into the registration bean, using the ESN as the device
     * name as well; an empty bean is returned when either source object is null.
     */
    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        UploadApUnregisterBean unregisterBean = new UploadApUnregisterBean();
        if (deviceMaintenanceEntity == null || deviceDetail == null) {
            return unregisterBean;
        }
        unregisterBean.setDeviceId(deviceDetail.getDeviceId());
        unregisterBean.setDeviceEsn(deviceDetail.getEsn());
        unregisterBean.setNeType(deviceDetail.getNeType());
        unregisterBean.setDeviceMac(deviceDetail.getMac());
        unregisterBean.setDeviceGroupId(deviceDetail.getDeviceGroupId());
        unregisterBean.setDeviceName(deviceDetail.getEsn());
        return unregisterBean;
    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        return null;
    }

    /**
     * The tag request carries only the group id of the current device.
     */
    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        DeviceGroupTagListBean bean = new DeviceGroupTagListBean();
        bean.setDeviceGroupId(deviceDetail.getDeviceGroupId());
        return bean;
    }

    /**
     * Carries only the ESN set by the last scan or manual entry.
     */
    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        DeviceDataByEsnBean inBean = new DeviceDataByEsnBean();
        inBean.setEsn(deviceDetail.getEsn());
        return inBean;
    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        return null;
    }

    /**
     * Returns true only when the dialog's result code is 1.
     */
    @Override
    protected boolean showMessageDialog(String title, String message, int dialogType) {
        CommonDialog dialog = new CommonDialog(this, title, message, dialogType);
        int retcode = dialog.showAndGetResult();
        return retcode == 1;
    }

    @Override
    public LoginBaseActivity getLoginActivity() {
        return this;
    }

    /**
     * Applies the same reset as after a registration result, then resumes scanning.
     */
    @Override
    public void resetScanState() {
        deviceDetail = new DeviceDetailBean();
        deviceDetail.setDeviceGroupId(groupId);
        inputMode = 0;
        deviceDetail.setMac(null);
        restartScanner();
    }

    /**
     * Map keys are 0 for the ESN, 1 for the value passed to getNeTypeByModel, and 2 for the MAC. A code
     * without an ESN is ignored and scanning resumes.
     */
    private void applyScanMap(Map<Integer, String> camstarStringInfo) {
        if (camstarStringInfo.containsKey(0)) {
            deviceDetail.setEsn(camstarStringInfo.get(0));
            String snTip = "SN:" + deviceDetail.getEsn();
            snTipText.setText(snTip);
            loadingDialog.show();
            // getDeviceDataBean reads only the ESN, so assigning neType and MAC after starting the
            // query leaves the request unchanged.
            uploadService.queryDeviceByEsn();
            if (camstarStringInfo.containsKey(1)) {
                String neType =
                    DeviceTypeManager.getInstance().getNeTypeByModel(camstarStringInfo.get(1));
                deviceDetail.setNeType(neType);
            } else {
                // Cleared so a code without a model leaves no neType from an earlier device.
                deviceDetail.setNeType(null);
            }

            // A MAC in the same code lets onDeviceQueried register without asking for a MAC.
            if (camstarStringInfo.containsKey(2)) {
                deviceDetail.setMac(camstarStringInfo.get(2));
                String macTip = "MAC:" + deviceDetail.getMac();
                macTipText.setText(macTip);
            }
        } else {
            restartScanner();
        }
    }

    /**
     * 上报扫码数据返回
     */
    @Override
    public void onUnregisterResult(
        BaseResult<UploadApUnregisterResultBean> result) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        this.getApplicationContext().startService(new Intent(this.getApplicationContext(),
            TimeQueryService.class));
        // For an ESN that isSpecialEsn matches, the "already exists" dialog is shown whatever the
        // result, and confirming counts the attempt only in scanTotals.
        if (isSpecialEsn(deviceDetail)) {
            ConfirmDialog dialog = new ConfirmDialog(this,
                ResourceUtil.getString(R.string.wlan_esn_has_been_exist, this),
                ResourceUtil.getString(R.string.multi_scan_next, this),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        int total = scanTotals.get(equipment) + 1;
                        deviceDetail.setMac(null);
                        scanTotals.put(equipment, total);
                        restartScanner();
                    }
                });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Errcode "0" is success; anything else goes to the rescan dialog.
            if ("0".equals(result.getErrcode())) {
                showAddSuccessDialog();
            } else {
                // The server's message is used only when both message and code are non-empty;
                // otherwise the configured generic error is shown.
                if (NetworkStrings.isNotEmpty(result.getErrmsg())
                    && NetworkStrings.isNotEmpty(result.getErrcode())) {
                    showRescanDialog(result.getErrmsg());
                } else {
                    showRescanDialog(AppConfig.getInstance().getErrorMessage());
                }
            }
        }
        // The reset runs as soon as the dialog is shown, before the user confirms, so the confirm
        // callbacks only touch the counters and the new bean.
        deviceDetail = new DeviceDetailBean();
        deviceDetail.setDeviceGroupId(groupId);
        inputMode = 0;
        // Tips are reset only when MAC mode can have been entered, which needs onlyScan to be
        // false.
        if (!onlyScan) {
            updateScanTips();
        }

    }

    /**
     * get device data by esn
     */
    @Override
    public void onDeviceQueried(DeviceDataByEsnBean devicedata, String errCode) {
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        // For this error code the partial device is discarded, the wlan_scan_notbelong_error
        // message is shown and scanning resumes without counting the attempt.
        if ("0303050028".equals(errCode)) {
            deviceDetail = new DeviceDetailBean();
            deviceDetail.setDeviceGroupId(groupId);
            showMessageDialog(
                ResourceUtil.getString(com.huawei.acceptance.libscan.R.string.wlan_tips, this),
                ResourceUtil
                    .getString(com.huawei.acceptance.libscan.R.string.wlan_scan_notbelong_error,
                        this), 1);
            restartScanner();
            return;
        }
        // No existing record: in scan-only mode register at once; otherwise, if no MAC is known
        // yet, switch to MAC mode and rescan; else register with the known MAC.
        if (devicedata == null) {
            if (!onlyScan) {
                if (NetworkStrings.isNullOrEmpty(deviceDetail.getMac())) {
                    inputMode = 1;
                    updateScanTips();
                    restartScanner();
                } else {
                    String macTip = "MAC:" + deviceDetail.getMac();
                    macTipText.setText(macTip);
                    confirmDevice();
                }
            } else {
                confirmDevice();
            }

        } else {
            // A record was returned, so the device is reported as existing; confirming counts it
            // only in scanTotals and starts a fresh device.
            ConfirmDialog dialog = new ConfirmDialog(this,
                ResourceUtil.getString(R.string.wlan_esn_has_been_exist, this),
                ResourceUtil.getString(R.string.multi_scan_next, this),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        deviceDetail = new DeviceDetailBean();
                        deviceDetail.setDeviceGroupId(groupId);
                        int total = scanTotals.get(equipment) + 1;
                        scanTotals.put(equipment, total);
                        restartScanner();
                    }
                });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Matches ESNs whose characters at indexes 2 through 9 equal one of three fixed values; an ESN
     * shorter than 10 characters returns false before substring runs. Needs a non-null ESN.
     */
    private boolean isSpecialEsn(DeviceDetailBean device) {
        return device.getEsn().length() >= 10
            && (device.getEsn().substring(2, 10).equals("50083697")
            || device.getEsn().substring(2, 10).equals("50083698")
            || device.getEsn().substring(2, 10).equals("50083699"));
    }
}

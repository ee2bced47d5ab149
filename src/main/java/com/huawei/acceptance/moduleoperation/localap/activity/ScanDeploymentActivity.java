/*
 * Runs the scan-to-deploy step for an AP: the user scans or types a serial number (ESN) first,
 * then a MAC, and the result decides which screen comes next. onGetScanResult and the manual input
 * dialog fill the shared deviceDetail. An ESN starts a cloud lookup through ApServiceHelper, and
 * onDeviceQueried either switches to MAC mode or shows a blocking dialog. Once a MAC is known,
 * proceedToNext picks one of four outcomes: an exit dialog, a network-exists notice, registration
 * through DeviceMaintenancePresenter, or launching the next deployment screen. The choice depends
 * on isDeviceRegistered and on the flow flags read from the launching intent. ScanController
 * follows the activity lifecycle, and rejected codes call resumeScan so the camera keeps scanning.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.ConfirmDialog;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.device.DeviceTypeManager;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceCallback;
import com.huawei.acceptance.moduleoperation.localap.service.ApServiceHelper;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.planner.WlanPlannerDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.quick.QuickEnterInformation;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ScanCodeInputDialog;
import unnamed.ScanController;
import unnamed.ScanRecordView;

/**
 * <ap扫码部署><br>
 */
public class ScanDeploymentActivity extends LoginBaseActivity implements ScanRecordView, ApDeviceCallback,
        ActionDialog.ActionListener, ControllerActivityHost {
    /**
     * Current input mode: 0 expects an ESN and 1 expects a MAC. setScanType keeps the tips and
     * button text in step with it, and resetDeviceDetail sets it back to 0.
     */
    private int scanType = 0;

    private TextView tipsView;

    private Button scanButton;

    private ScanController scanController;

    private ApServiceHelper localApService;

    /**
     * Collects ESN, NE type and MAC across the two scan steps. resetDeviceDetail replaces it with
     * a new instance instead of clearing it field by field.
     */
    private DeviceDetailBean deviceDetail = new DeviceDetailBean();

    /**
     * Set when the intent's turnFlag is 4. Shows the step strip and makes createDeployIntent
     * target QuickEnterInformation.
     */
    private boolean isQuickEnter = false;

    /**
     * Set when turnFlag is 1. Changes the outcomes of proceedToNext, onBackPressed, onUploadFailed
     * and the status dialog's cancel button.
     */
    private boolean isPlanFlow = false;

    /**
     * Point coordinates from the launching intent, forwarded unchanged as apPointx/apPointy by
     * createDeployIntent.
     */
    private float pointX;

    private float pointY;

    private String site;

    private ArrayList<String> siteTypes;

    private TitleBar titleBar;

    private String title;

    private boolean isPoint;

    /**
     * Raw flow selector from the intent; readIntentExtras derives isQuickEnter or isPlanFlow from
     * it, and it is also forwarded to the next screen.
     */
    private int turnFlag;

    private LinearLayout stepLayout;

    private LoadingDialog loadingDialog;

    private Context context;

    private DeviceMaintenancePresenter deployHelper;

    /**
     * Last device returned by the cloud ESN query; the status dialog's confirm button passes it to
     * DeviceExistActivity.
     */
    private DeviceDataByEsnBean deviceDataBean;

    private ImageView zoomInView;

    private ImageView zoomOutView;

    /**
     * Its listener is this activity, so its buttons arrive in onConfirmClick and onCancelClick
     * below.
     */
    private ActionDialog exitDialog;

    /**
     * True only after the ESN query reported status 4. It is read in proceedToNext once the MAC is
     * known, and cleared by onConfirmClick and resetDeviceDetail.
     */
    private boolean isDeviceRegistered = false;

    private void showConfirmDialog(String string) {
        // The dialog is not cancelable, so its button is the only way out, and dismissing it
        // restarts scanning. Without the dismiss listener the camera would stay paused after a
        // rejection.
        ConfirmDialog dialog = new ConfirmDialog(this, string,
            ResourceUtil.getString(R.string.acceptance_confirm_button, context));
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeScan();
            }
        });
        dialog.show();
    }

    private void initView() {
        // Created once and reused by proceedToNext, which only changes its message before showing
        // it.
        exitDialog = new ActionDialog(this, R.style.dialog);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setActionListener(this);
        exitDialog.setCancelable(false);
        localApService = new ApServiceHelper(this);
        titleBar.setFirstIcon(R.mipmap.scan_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 预览界面点击了闪光灯
                 */
                scanController.toggleLight();
            }
        });
        titleBar.setBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tipsView = (TextView)findViewById(R.id.tips);
        scanButton = (Button)findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Debounces the manual-input button so repeated taps do not open stacked input
                // dialogs.
                if (!ClickGuard.isFastClick()) {
                    // 输入框点击后的处理
                    showInputDialog();
                }
            }
        });
        stepLayout = (LinearLayout)findViewById(R.id.ll_step);
        // The step indicator appears only in the quick-enter flow.
        if (isQuickEnter) {
            stepLayout.setVisibility(View.VISIBLE);
        } else {
            stepLayout.setVisibility(View.GONE);
        }
        // 正在雾智云查询请稍候
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        initZoomButtons();
        // The preference defaults to "Cloud", so a missing value counts as cloud deployment and
        // shows step five.
        boolean isCloudDeploy = "Cloud".equals(
            PreferenceHelper.getInstance(this).getString("deploy_target_mode_cloud", "Cloud"));
        int stepFiveVisial = isCloudDeploy ? View.VISIBLE : View.GONE;
        findViewById(R.id.rl_step_five).setVisibility(stepFiveVisial);

    }

    private void setScanType(int type) {
        scanType = type;
        // Any type other than 1 falls back to the SN texts.
        if (type == 1) {
            tipsView.setText(R.string.wlan_scan_tips_MAC);
            scanButton.setText(R.string.wlan_input_MAC);
        } else {
            tipsView.setText(R.string.wlan_scan_tips_SN);
            scanButton.setText(R.string.wlan_input_SN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the rest of setup because showConfirmDialog and the other resource lookups
        // read this field.
        this.context = this;
        // 保持屏幕开启状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan_deployment);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        // Must run before setTitle, which relies on its fallback title, and before initView, which
        // reads isQuickEnter.
        readIntentExtras();
        titleBar.setTitle(title);
        // Created and initialised before initView, because the zoom setup calls updateZoomButtons,
        // which queries the controller right away.
        scanController = new ScanController(this);
        scanController.init();
        initView();
        // Only proceedToNext uses it, for registration in the plan flow.
        deployHelper = new DeviceMaintenancePresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The lifecycle callbacks here and below are forwarded to ScanController so it can track
        // the camera state.
        scanController.onNewIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanController.onDestroy();
    }

    @Override
    public Context getIScanRecordViewContext() {
        return this;
    }

    @Override
    public Window getIScanRecordView() {
        return this.getWindow();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onGetScanResult(String result) {
        // 记录当前输入的SN或者MAC
        Map<Integer, String> esnmac = NetworkStrings.parseCodePayload(result, 0, this);
        // The parsed map is read as key 0 for the ESN, key 1 for a model and key 2 for the MAC. In
        // ESN mode the model comes from key 1, or else is derived from the ESN. A model with no
        // matching NE type stops with the unsupported dialog. For example, a payload with only
        // keys 0 and 2 derives the model from the ESN, stores the ESN, starts the query, shows the
        // loading dialog and keeps the MAC.
        if (scanType == 0) {
            String neType = "";
            if (esnmac.containsKey(1)) {
                neType = esnmac.get(1);
            } else if (esnmac.containsKey(0)) {
                neType = DeviceTypeManager.getInstance().getModelByEsn(esnmac.get(0));
            }
            // When no model is known at all, the support check is skipped and the flow continues
            // if an ESN is present.
            if (!TextUtils.isEmpty(neType)) {
                deviceDetail.setNeType(DeviceTypeManager.getInstance().getNeTypeByModel(neType));
                if (TextUtils.isEmpty(deviceDetail.getNeType())) {
                    //当前设备局点云不支持
                    showUnsupportedDeviceDialog();
                    return;
                }
            }

            // Codes without an ESN are ignored and scanning restarts.
            if (!esnmac.containsKey(0)) {
                resumeScan();
                return;
            }
            deviceDetail.setEsn(esnmac.get(0));
            // 调云端接口，查询设备
            localApService.queryDeviceByEsn();
            loadingDialog.show();
            if (esnmac.containsKey(2)) {
                deviceDetail.setMac(esnmac.get(2));
            }
        } else if (scanType == 1) {
            // In MAC mode only key 2 counts. A code without a MAC is ignored, and one with a MAC
            // moves straight to proceedToNext.
            if (esnmac.containsKey(2)) {
                deviceDetail.setMac(esnmac.get(2));
                proceedToNext();
            } else {
                resumeScan();
            }
        } else {
            // Any other mode value just restarts the scan.
            resumeScan();
        }
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        // The query bean carries only the ESN from deviceDetail.
        DeviceDataByEsnBean deviceGroup = new DeviceDataByEsnBean();
        deviceGroup.setEsn(deviceDetail.getEsn());
        return deviceGroup;
    }

    @Override
    public void onDeviceQueried(DeviceDataByEsnBean deviceBean, String netWorkType) {
        // The isFinishing guard stops dialogs and scan restarts on an activity that is already
        // closing.
        if (this.isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        if (deviceBean != null) {
            this.deviceDataBean = deviceBean;
            int status = DensityUtils.parseInt(deviceBean.getStatus());
            // The global ESN-exists flag is checked before the status. When it is set, the status
            // is ignored and the dialog's confirm button finishes the activity.
            if (AppConfig.getInstance().isEsnExist()) {
                // ESN已存在与局点中
                showEsnExistDialog();
            } else {
                // Status 4 marks the device as registered but still moves on to the MAC step, so
                // proceedToNext decides what to do once the MAC is known. Other statuses show the
                // status dialog.
                if (status == 4){
                    //prepare-ap
                    isDeviceRegistered = true;
                    setScanType(1);
                    resumeScan();
                } else {
                    showDeviceStatusDialog(status);
                }
            }
        } else {
            // No device returned: the ESN is treated as unknown to the cloud and the MAC step
            // starts.
            setScanType(1);
            resumeScan();
        }
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> resultBean) {
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // An errcode of "0" returns to step two with the site data and closes this screen.
        // Otherwise a toast appears only when both errmsg and errcode are non-empty, and scanning
        // is not restarted here.
        if ("0".equals(resultBean.getErrcode())) {
            Intent apPlanIntent = new Intent(this, CreateNetworkStepTwoActivity.class);
            apPlanIntent.putExtra("site", site);
            apPlanIntent.putStringArrayListExtra("siteType", siteTypes);
            startActivity(apPlanIntent);
            finish();
        } else if (NetworkStrings.isNotEmpty(resultBean.getErrmsg())
                && NetworkStrings.isNotEmpty(resultBean.getErrcode())) {
            Toast.makeText(context, resultBean.getErrmsg(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The group-tag and device-data callbacks below are part of the interface but have no work to
     * do on this screen, so they are empty or return null.
     */
    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> list) {

    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        return null;
    }

    @Override
    public void onUploadFailed() {
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Shows the error text held by AppConfig and starts TimeQueryService. In the plan flow it
        // also puts the screen back into ESN mode; deviceDetail keeps its values.
        showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this), AppConfig.getInstance()
            .getErrorMessage(), Toast.LENGTH_LONG);
        getApplicationContext().startService(new Intent(getApplicationContext(), TimeQueryService.class));
        if (isPlanFlow) {
            setScanType(0);
        }
    }

    @Override
    public void onLoginTimeout(String query) {

    }

    @Override
    public void onModifyResult(String whichView, String result) {

    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean bean) {

    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        return null;
    }

    @Override
    public void onDeviceGroupListLoaded(String name) {

    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        return null;
    }

    @Override
    public LoginBaseActivity getLoginActivity() {
        return this;
    }

    private void showInputDialog() {
        // The dialog opens in the current mode, and its result is dropped if the mode has changed
        // since then.
        ScanCodeInputDialog inputDialog = new ScanCodeInputDialog(this, R.style.dialog);
        inputDialog.setMode(scanType);
        inputDialog.setListener((value, neType, type) -> {
            if (scanType != type) {
                return;
            }
            // Unlike the scan path, the NE type check here runs even when no model was supplied,
            // using the model derived from the typed ESN.
            if (scanType == 0) {
                deviceDetail.setEsn(value);
                String curType = neType;
                if (TextUtils.isEmpty(curType)) {
                    curType = DeviceTypeManager.getInstance().getModelByEsn(value);
                }
                deviceDetail.setNeType(DeviceTypeManager.getInstance().getNeTypeByModel(curType));
                if (TextUtils.isEmpty(deviceDetail.getNeType())) {
                    //当前设备局点云不支持
                    showUnsupportedDeviceDialog();
                    return;
                }
                localApService.queryDeviceByEsn();
            } else {
                // In MAC mode the typed value goes straight into deviceDetail and then
                // proceedToNext.
                deviceDetail.setMac(value);
                proceedToNext();
            }
        });
        inputDialog.show();
    }

    /**
     * Confirm on exitDialog clears the registered flag so that proceedToNext takes a plan or
     * launch branch instead of reopening the dialog. For example, outside the plan flow with a
     * status-4 device: MAC scanned, exitDialog shown, confirm, then the deploy screen opens.
     */
    @Override
    public void onConfirmClick() {
        isDeviceRegistered = false;
        proceedToNext();
    }

    /**
     * Cancel on exitDialog closes the screen without deploying.
     */
    @Override
    public void onCancelClick() {
        finish();
    }

    /**
     * Builds the unregister request from the collected device data. The site serves as the group
     * id, and the ESN doubles as the device name.
     */
    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        UploadApUnregisterBean uploadApUnregisterBean = new UploadApUnregisterBean();
        if (deviceDetail != null) {
            uploadApUnregisterBean.setDeviceId(deviceDetail.getDeviceId());
            uploadApUnregisterBean.setDeviceEsn(deviceDetail.getEsn());
            uploadApUnregisterBean.setNeType(deviceDetail.getNeType());
            uploadApUnregisterBean.setDeviceMac(deviceDetail.getMac());
            uploadApUnregisterBean.setDeviceGroupId(site);
            uploadApUnregisterBean.setDeviceName(deviceDetail.getEsn());
        }
        return uploadApUnregisterBean;
    }

    /**
     * Starts over for a new device after unregistering finishes.
     */
    @Override
    public void onUnregisterDone() {
        // 重新设置成扫描状态，关闭此时的提示框
        resetDeviceDetail();
        resumeScan();
    }

    /**
     * Every rescan goes through this helper.
     */
    private void resumeScan() {
        scanController.restartScan();
    }

    /**
     * <读取意图参数>
     */
    private void readIntentExtras() {
        // Missing extras fall back to 0, false or null, and an empty title is replaced by the
        // quick-start title.
        if (getIntent() != null) {
            pointX = getIntent().getFloatExtra("pointx", 0);
            pointY = getIntent().getFloatExtra("pointy", 0);
            turnFlag = getIntent().getIntExtra("turnFlag", 0);
            isPoint = getIntent().getBooleanExtra("isPoint", false);
            title = getIntent().getStringExtra("title");
            site = getIntent().getStringExtra("site");
            siteTypes = getIntent().getStringArrayListExtra("siteType");
            if (NetworkStrings.isNullOrEmpty(title)) {
                title = ResourceUtil.getString(R.string.acceptance_quick_start, this);
            }
        }
        // Evaluated even without an intent; the default turnFlag of 0 sets neither flow flag.
        if (turnFlag == 4) {
            isQuickEnter = true;
        } else if (turnFlag == 1) {
            isPlanFlow = true;
        }
    }

    @NonNull
    private Intent createDeployIntent() {
        Intent nextIntent;
        if (isQuickEnter) {
            nextIntent = new Intent(ScanDeploymentActivity.this, QuickEnterInformation.class);
        } else {
            nextIntent = new Intent(ScanDeploymentActivity.this, WlanPlannerDeployActivity.class);
        }
        nextIntent.putExtra("extra_esn", deviceDetail.getEsn());
        nextIntent.putExtra("extra_mac", deviceDetail.getMac());
        nextIntent.putExtra("ne_type", deviceDetail.getNeType());
        nextIntent.putExtra("apPointx", pointX);
        nextIntent.putExtra("apPointy", pointY);
        nextIntent.putExtra("turnFlag", turnFlag);
        nextIntent.putExtra("isPoint", isPoint);
        nextIntent.putExtra("moveEsn", getIntent().getStringExtra("moveEsn"));
        nextIntent.putExtra("isExistFloorImage", getIntent().getBooleanExtra("isExistFloorImage", true));
        return nextIntent;
    }

    private void resetDeviceDetail() {
        // Keeps the site as the group id and returns to ESN mode. Only the fields change; the tips
        // and button text change only through setScanType.
        deviceDetail = new DeviceDetailBean();
        deviceDetail.setDeviceGroupId(site);
        scanType = 0;
        deviceDetail.setMac(null);
        isDeviceRegistered = false;
    }

    @Override
    public void onBackPressed() {
        // In the plan flow, step two is relaunched with the site data before closing; otherwise
        // back simply closes.
        if (isPlanFlow) {
            //计划管理员网络部署,返回到创建网络第二步
            Intent goToTwoIntent = new Intent(ScanDeploymentActivity.this, CreateNetworkStepTwoActivity.class);
            goToTwoIntent.putExtra("site", site);
            goToTwoIntent.putStringArrayListExtra("siteType", siteTypes);
            startActivity(goToTwoIntent);
        }
        finish();
    }

    private void initZoomButtons() {
        zoomInView = (ImageView)findViewById(R.id.iv_zoom_in);
        zoomInView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After each zoom step the button styles are refreshed from the controller's
                // current limits.
                scanController.zoom(true);
                // 更新zoom按钮样式
                updateZoomButtons();
            }
        });
        zoomOutView = (ImageView)findViewById(R.id.iv_zoom_out);
        zoomOutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanController.zoom(false);
                // 更新zoom按钮样式
                updateZoomButtons();
            }
        });
        // Sets the initial button state before the user zooms.
        updateZoomButtons();
    }

    private void proceedToNext() {
        // Four outcomes: registered outside the plan flow shows exitDialog; registered in the plan
        // flow resets to ESN mode and shows the network-exists notice; unregistered in the plan
        // flow registers through deployHelper; anything else launches the next deployment screen
        // and closes this one.
        if (isDeviceRegistered && !isPlanFlow) {
            //prepare-ap
            exitDialog.show();
            exitDialog.setMessageRes(R.string.wlan_device_exit);
        } else if (isDeviceRegistered && isPlanFlow) {
            setScanType(0);
            resetDeviceDetail();
            showNetworkExistDialog();
        } else if (isPlanFlow) {
            deployHelper.registerDevice();
        } else {
            Intent nextIntent = createDeployIntent();
            // Plan and floor extras are copied from the incoming intent. The uninstall reason
            // defaults to 6 and is forwarded under a different key.
            if (getIntent() != null) {
                float planPointx = getIntent().getFloatExtra("planPointx", 0);
                float planPointy = getIntent().getFloatExtra("planPointy", 0);
                String planId = getIntent().getStringExtra("planid");
                String buildId = getIntent().getStringExtra("banid");
                String buildName = getIntent().getStringExtra("banname");
                String floordId = getIntent().getStringExtra("floorId");
                String floorName = getIntent().getStringExtra("floorname");
                int reason = getIntent().getIntExtra("reson_uninstall_ap", 6);
                nextIntent.putExtra("planid", planId);
                nextIntent.putExtra("banid", buildId);
                nextIntent.putExtra("banname", buildName);
                nextIntent.putExtra("floorId", floordId);
                nextIntent.putExtra("floorname", floorName);
                nextIntent.putExtra("planPointx", planPointx);
                nextIntent.putExtra("planPointy", planPointy);
                nextIntent.putExtra("reson_information_ap", reason);
            }
            startActivity(nextIntent);
            finish();
        }
    }

    private void showNetworkExistDialog() {
        // Skipped while finishing; the confirm dialog restarts scanning when it closes.
        if (this.isFinishing()) {
            return;
        }
        showConfirmDialog(ResourceUtil.getString(R.string.network_device_exist, context));
    }

    /**
     *  设备状态生成 dialog
     *  @param status 设备状态
     */
    private void showDeviceStatusDialog(int status){
        // The online text is the default, so status 0 and any unlisted status both show online.
        // Statuses 3, 1 and 2 pick the offline, alarm and malfunction texts. The chosen text fills
        // the current-status template, formatted with Locale.ENGLISH.
        String deviceStatus = ResourceUtil.getString(R.string.device_exist_device_online, this);
        if(status == 3) {
            deviceStatus =  ResourceUtil.getString(R.string.device_exist_device_offline, this);
        } else if(status == 1) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_alarm, this);
        } else if(status == 2) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_malfunction, this);
        } else if(status == 0) {
            deviceStatus = ResourceUtil.getString(R.string.device_exist_device_online, this);
        }
        String currentStatus = getResources().getString(R.string.device_exist_current_status);
        String displayMessage = String.format(Locale.ENGLISH, currentStatus, deviceStatus);
        ActionDialog next = new ActionDialog(this, R.style.dialog);
        next.setCanceledOnTouchOutside(false);
        next.setActionListener(new ActionDialog.ActionListener() {
            // Confirm opens the detail screen for the queried device and leaves this screen in
            // place.
            @Override
            public void onConfirmClick() {
                // 查看部署详情
                Intent i = new Intent(ScanDeploymentActivity.this, DeviceExistActivity.class);
                i.putExtra("newDeviceDetail", deviceDataBean);
                startActivity(i);
            }

            @Override
            public void onCancelClick() {
                // 重新设置成扫描状态，关闭此时的提示框
                if (isPlanFlow) {
                    setScanType(0);
                    resetDeviceDetail();
                    resumeScan();
                } else {
                    finish();
                }
            }
        });
        next.setCancelable(false);
        next.show();
        next.setMessage(displayMessage);
        // 查看部署详情
        next.setConfirmText(getString(R.string.device_exist_see_detail));
    }

    private void showEsnExistDialog() {
        // Confirm is the only exit, and it closes the screen, so a duplicate ESN ends this
        // deployment.
        Dialog dialog = new ConfirmDialog(this, ResourceUtil.getString(R.string.wlan_esn_has_been_exist, this),
                ResourceUtil.getString(R.string.wlan_aptools_confirm, this), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showUnsupportedDeviceDialog() {
        // Skipped while finishing; otherwise scanning restarts when the user dismisses the notice.
        if (this.isFinishing()) {
            return;
        }
        showConfirmDialog(ResourceUtil.getString(R.string.wlan_devices, context));
    }

    private void updateZoomButtons() {
        // An alpha of 100 dims a button the controller cannot use further, and 255 restores it to
        // full opacity.
        if (!scanController.canZoomIn()) {
            zoomInView.setAlpha(100);
        } else {
            zoomInView.setAlpha(255);
        }
        if (!scanController.canZoomOut()) {
            zoomOutView.setAlpha(100);
        } else {
            zoomOutView.setAlpha(255);
        }
    }
}

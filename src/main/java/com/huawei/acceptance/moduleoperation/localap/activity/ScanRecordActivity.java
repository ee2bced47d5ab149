/*
 * Captures one device's identity by camera scan or manual entry, and hands it on. The ESN is taken
 * first (SN mode); a MAC (MAC mode) is taken only as a fallback when onlyScanFlag is false.
 * Results from ScanController's onGetScanResult and from ScanCodeInputDialog are merged into
 * deviceDetailBean. In SN mode the device type is resolved and presenter.queryDeviceByEsn() is
 * called, which reads the ESN back through getDeviceDataBean and answers in onDeviceQueried. That
 * callback opens DeviceExistActivity for a known device, or EnterInformationActivity for a new
 * one, or switches to MAC mode. Activity lifecycle events are forwarded to ScanController so the
 * camera follows the page.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.ConfirmDialog;
import unnamed.CommonDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.device.DeviceTypeManager;
import unnamed.NetworkStrings;
import unnamed.LoadingDialog;
import unnamed.ScanCodeInputDialog;
import unnamed.ScanController;
import unnamed.ScanRecordView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libscan.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceCallback;
import com.huawei.acceptance.moduleoperation.localap.service.ApServiceHelper;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.EnterInformationActivity;

import java.util.Map;

/**
 * 单设备扫描和手工输入页面
 */
public class ScanRecordActivity extends LoginBaseActivity implements ScanRecordView, ApDeviceCallback {
    /**
     * Error code checked in onDeviceQueried; when it matches, a tip is shown and the page closes
     * without opening any other page.
     */
    private static final String NOT_BELONG_CODE = "0303050028";
    // 输入/扫描模式：SN 或 MAC
    private static final int MODE_SN = 0;
    /**
     * MAC mode is entered only through setMode from onDeviceQueried, and nothing switches back to
     * SN mode.
     */
    private static final int MODE_MAC = 1;
    // 扫码结果中各字段的键
    private static final int SN_INDEX = 0;
    private static final int NE_TYPE_INDEX = 1;
    private static final int MAC_INDEX = 2;
    private TitleBar mTitleBar;
    private TextView tips;
    private Button scanReal;
    private Button btnScanIgnore;
    private ScanController mHmsScan;
    private LoadingDialog dialog;
    private ApServiceHelper presenter;

    /**
     * Read by both the scan callback and the input-dialog listener to decide whether a value is an
     * ESN or a MAC.
     */
    private int mode = MODE_SN;

    /**
     * 设备子对象
     */
    private final DeviceDetailBean deviceDetailBean = new DeviceDetailBean();

    /**
     * Defaults to true when the starting intent lacks the extra. When true, no MAC fallback
     * happens: a missing device goes straight to the entry page and scans in MAC mode only pause
     * the scanner. The flag is forwarded to EnterInformationActivity.
     */
    private boolean onlyScanFlag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the screen awake while the camera is aiming; setStatusBarColor exists only from
        // API 21, hence the version check.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int statusBarColor = Color.BLACK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(statusBarColor);
        }
        setContentView(R.layout.activity_scan_record);
        mHmsScan = new ScanController(this);
        mTitleBar = findViewById(R.id.title_bar);
        // The controller must be initialised here, before any listener below can call switchLight,
        // zoom or the lifecycle forwards.
        mHmsScan.init();
        mTitleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if(intent != null){
            onlyScanFlag = getIntent().getBooleanExtra("onlyScanFlag",true);
        }
        mTitleBar.setFirstIcon(R.mipmap.scan_light, new View.OnClickListener() {
            // 触发灯光按钮
            @Override
            public void onClick(View v) {
                mHmsScan.switchLight();
            }
        });
        mTitleBar.setTitle(ResourceUtil.getString(R.string.wlan_scan_name,this));
        tips = findViewById(R.id.tips);
        scanReal = findViewById(R.id.btn_scan_real);
        scanReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounces the button so a double tap cannot open two input dialogs.
                if (!ClickGuard.isFastClick()) {
                    showInputDialog();
                }
            }
        });
        btnScanIgnore = findViewById(R.id.btn_scan_ignore);
        btnScanIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is made visible only in MAC mode; it proceeds with the ESN alone,
                // subject to the neType check in goToEnterInformation.
                goToEnterInformation();
            }
        });
        // The presenter and loading dialog must exist before any scan or input result can call
        // queryDeviceByEsn and dialog.show().
        presenter = new ApServiceHelper(this);
        dialog = new LoadingDialog(this, com.huawei.acceptance.moduleoperation.R.style.dialog);
        initZoomButtons();

    }


    /**
     * Only the MAC branch updates the UI, so calling this with MODE_SN changes the field and
     * leaves the texts as they are.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_MAC) {
            tips.setText(R.string.wlan_scan_tips_MAC);
            scanReal.setText(R.string.wlan_input_MAC);
            btnScanIgnore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止识别
     */
    private void stopScan() {
        // Skips pausing the camera once the page is closing, because onPause/onDestroy handle the
        // controller then.
        if (isFinishing()){
            return;
        }
        if (null != mHmsScan) {
            mHmsScan.pauseScan();
        }
    }


    /**
     * setAlpha(int) takes 0–255, so 100 dims an unavailable zoom icon to about 39% opacity and 255
     * shows it fully opaque.
     */
    private static final int ALPHA_50 = 100;
    private static final int ALPHA_100 = 255;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;

    /**
     * Each zoom click asks the controller to step the zoom, then re-reads its limits so the icon
     * at a limit is dimmed.
     */
    private void initZoomButtons() {
        zoomInButton = findViewById(R.id.iv_zoom_in);
        zoomOutButton = findViewById(R.id.iv_zoom_out);

        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHmsScan.zoom(true);
                updateZoomState();
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHmsScan.zoom(false);
                updateZoomState();
            }
        });
        // 先刷新一次缩放按钮状态
        updateZoomState();
    }

    private void goToEnterInformation() {
        // neType is set only on the SN path; if it was never resolved the error dialog is shown
        // and navigation is blocked. finish() afterwards keeps the scanner off the back stack.
        if (TextUtils.isEmpty(deviceDetailBean.getNeType())) {
            showErrorDialog();
            return;
        }
        // 执行上线
        Intent intent = new Intent(this, EnterInformationActivity.class);
        intent.putExtra("newDeviceDetail",deviceDetailBean);
        intent.putExtra("onlyScanFlag",onlyScanFlag);
        startActivity(intent);
        finish();
    }

    private void showInputDialog() {
        ScanCodeInputDialog inputDialog = new ScanCodeInputDialog(ScanRecordActivity.this, R.style.dialog);
        inputDialog.setMode(mode);
        // The listener reports the mode it was opened with; if the page switched mode while the
        // dialog was open, the stale value is dropped.
        inputDialog.setListener((value, snNeType, mode) -> {
            if (this.mode != mode) {
                return;
            }
            if (this.mode == MODE_SN) {
                deviceDetailBean.setEsn(value);
                // When the dialog gives no type, it is derived from the ESN and then mapped from
                // model to type; an empty mapping stores an empty neType and shows the error
                // instead of querying.
                if (TextUtils.isEmpty(snNeType)) {
                    snNeType = DeviceTypeManager.getInstance().getNeTypeByEsn(value);
                }
                String type = DeviceTypeManager.getInstance().getNeTypeByModel(snNeType);
                deviceDetailBean.setNeType(type);
                if (TextUtils.isEmpty(type)) {
                    showErrorDialog();
                    return;
                }
                // The loading dialog stays up until onDeviceQueried dismisses it.
                dialog.show();
                presenter.queryDeviceByEsn();
            } else {
                deviceDetailBean.setMac(value);
                goToEnterInformation();
            }
        });
        inputDialog.show();
    }

    private void showErrorDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = new ConfirmDialog(this,
                ResourceUtil.getString(R.string.wlan_devices,this),
                ResourceUtil.getString(R.string.acceptance_confirm_button,this));
        // Not cancelable, so the user must press the confirm button; dismissing pauses the scanner
        // instead of resuming it.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopScan();
            }
        });
        dialog.show();
    }

    private void updateZoomState() {
        if (!mHmsScan.canZoomIn()) {
            zoomInButton.setAlpha(ALPHA_50);
        } else {
            zoomInButton.setAlpha(ALPHA_100);
        }
        if (!mHmsScan.canZoomOut()) {
            zoomOutButton.setAlpha(ALPHA_50);
        } else {
            zoomOutButton.setAlpha(ALPHA_100);
        }
    }

    @Override
    public void onGetScanResult(String result) {
        if (isFinishing()) {
            return;
        }
        // The payload is parsed into a map whose keys are SN_INDEX, NE_TYPE_INDEX and MAC_INDEX; a
        // missing key means that field was not in the code.
        Map<Integer, String> dataMap = NetworkStrings.parseCodePayload(result, 0,this);
        if (mode == MODE_SN) {
            String neType = "";
            // The type is taken from the code itself, or else derived from the serial. If neither
            // is present, neType stays empty and no type is stored here; goToEnterInformation
            // later rejects that case.
            if (dataMap.containsKey(NE_TYPE_INDEX)) {
                neType = dataMap.get(NE_TYPE_INDEX);
            } else if (dataMap.containsKey(SN_INDEX)) {
                neType = DeviceTypeManager.getInstance().getNeTypeByEsn(dataMap.get(SN_INDEX));
            }
            if (!TextUtils.isEmpty(neType)) {
                String type = DeviceTypeManager.getInstance().getNeTypeByModel(neType);
                deviceDetailBean.setNeType(type);
                if (TextUtils.isEmpty(type)) {
                    showErrorDialog();
                    return;
                }
            }
        }
        // With onlyScanFlag set, handleScanMap accepts only SN-mode results; otherwise both modes
        // are handled below.
        if (onlyScanFlag){
            handleScanMap(dataMap);
        }else {
            int mode = this.mode;
            if (mode == MODE_SN) {
                if (dataMap.containsKey(SN_INDEX)) {
                    deviceDetailBean.setEsn(dataMap.get(SN_INDEX));
                    dialog.show();
                    presenter.queryDeviceByEsn();
                    // The MAC is kept only for the null-bean branch of onDeviceQueried;
                    // getDeviceDataBean sends just the ESN.
                    if (dataMap.containsKey(MAC_INDEX)) {
                        deviceDetailBean.setMac(dataMap.get(MAC_INDEX));
                    }
                } else {
                    // A code without a serial pauses the scanner rather than proceeding.
                    stopScan();
                }
            } else if (mode == MODE_MAC) {
                if (dataMap.containsKey(MAC_INDEX)) {
                    deviceDetailBean.setMac(dataMap.get(MAC_INDEX));
                    goToEnterInformation();
                } else {
                    stopScan();
                }
            } else {
                stopScan();
            }
        }

    }

    /**
     * Same SN handling as the non-only-scan path; in MAC mode it only pauses the scanner, because
     * this flow has no MAC step.
     */
    private void handleScanMap(Map<Integer, String> dataMap) {
        if (mode == MODE_SN) {
            if (dataMap.containsKey(SN_INDEX)) {
                deviceDetailBean.setEsn(dataMap.get(SN_INDEX));
                dialog.show();
                presenter.queryDeviceByEsn();
                if (dataMap.containsKey(MAC_INDEX)) {
                    deviceDetailBean.setMac(dataMap.get(MAC_INDEX));
                }
            } else {
                stopScan();
            }
        } else {
            stopScan();
        }
    }

    @Override
    public Window getIScanRecordView() {
        return getWindow();
    }

    @Override
    public void onDeviceQueried(DeviceDataByEsnBean bean,String errorCode) {
        if (isFinishing()) {
            return;
        }
        dialog.dismiss();
        if (NOT_BELONG_CODE.equals(errorCode)) {
            // The dialog result is ignored; the page finishes either way.
            showMessageDialog(ResourceUtil.getString(R.string.wlan_tips,this),
                    ResourceUtil.getString(R.string.wlan_scan_notbelong_error,this), 1);
            finish();
            return;
        }
        // No existing device was found. Outside only-scan mode, a device without a known MAC
        // switches to MAC mode and pauses the scanner so a MAC can be captured. Otherwise, or in
        // only-scan mode, it goes straight to the entry page.
        if (bean == null) {
            if (!onlyScanFlag){
                if (NetworkStrings.isNullOrEmpty(deviceDetailBean.getMac())) {
                    setMode(MODE_MAC);
                    stopScan();
                } else {
                    goToEnterInformation();
                }
            }else {
                goToEnterInformation();
            }
            return;
        }

        if (!onlyScanFlag){
            // Outside only-scan mode the MAC from the returned record overwrites any scanned MAC.
            deviceDetailBean.setMac(bean.getMac());
        }

        Intent intent = new Intent(this, DeviceExistActivity.class);
        intent.putExtra("newDeviceDetail",bean);
        startActivity(intent);
        finish();
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        // The query request carries only the ESN; type and MAC stay local to this page.
        DeviceDataByEsnBean deviceData = new DeviceDataByEsnBean();
        deviceData.setEsn(deviceDetailBean.getEsn());
        return deviceData;
    }

    @Override
    public void onUploadFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner only after the base class has torn down.
        mHmsScan.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mHmsScan.onNewIntent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the controller stop and restart the camera with the
        // page.
        mHmsScan.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mHmsScan.onResume();
    }


    @Override
    protected boolean showMessageDialog(String title, String msg, int type) {
        CommonDialog dialog = new CommonDialog(this, title, msg, type);
        // Returns true only when the dialog reports result 1.
        return dialog.showAndGetResult() == 1;
    }

    @Override
    public Context getIScanRecordViewContext() {
        return this;
    }

    @Override
    public LoginBaseActivity getLoginActivity() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

/*
 * Runs a two-phase scan for replacing one access point with another. First it captures the old
 * device's ESN, and its MAC if needed. Then it captures the new device's ESN and MAC and hands
 * everything to DeviceMessageActivity. Values come from the camera through onGetScanResult or from
 * the manual-entry dialog through submitInput. Each ESN is checked against the device-type
 * catalogue and looked up with ApServiceHelper, whose answer in onDeviceQueried picks the next
 * step. The shared flags isOldDevice (phase) and inputMode (0 for ESN/SN, 1 for MAC) steer every
 * branch.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.device.DeviceTypeManager;
import unnamed.NetworkStrings;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import unnamed.ScanController;
import unnamed.ScanRecordView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDeviceCallback;
import com.huawei.acceptance.moduleoperation.localap.service.ApServiceHelper;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceMessageActivity;

import java.util.Map;

public class ScanReplaceActivity extends LoginBaseActivity implements ScanRecordView, ApDeviceCallback {

    /**
     * ESN of the device being replaced. It is set in the old phase or read from the intent, and
     * compared with scanned new ESNs.
     */
    private String oldEsn;

    /**
     * Only checked for emptiness. When the old device's code carried no MAC, the old phase asks
     * for one before moving on.
     */
    private String oldMac;

    /**
     * Read from the "scan" extra. The value 2 starts in the old-device phase, and any other value
     * starts directly in the new-device phase.
     */
    private int scanType;

    /**
     * Map position read from the intent and only forwarded to DeviceMessageActivity.
     */
    private float pointX;

    private float pointY;

    private String floorId;

    private int uninstallReason;

    private ImageView zoomOutView;

    private ImageView zoomInView;

    private ScanController scanController;

    private ApServiceHelper deviceQueryService;

    private TitleBar titleBar;

    private LoadingDialog loadingDialog;

    private TextView tipsView;

    private Button scanButton;

    private Button ignoreButton;

    /**
     * 0 means an ESN/SN (with optional PN) is expected and 1 means a MAC is expected. It changes
     * only through setInputMode.
     */
    private int inputMode = 0;

    private ConfirmDialog inputDialog;

    private EditText snInput;

    private EditText pnInput;

    private TextView tipView;

    private TextView windowTipsView;

    private RadioGroup modeGroup;

    private RadioButton pnSnRadio;

    private TextView pnLabel;

    private TextView snLabel;

    /**
     * Collects the new device's ESN and MAC across scans and dialog entries until
     * goToDeviceMessage forwards them.
     */
    private final DeviceDetailBean deviceDetail = new DeviceDetailBean();

    /**
     * True while the old device is being identified and false once the flow moves to the new
     * device. It is changed through setOldDeviceMode so the title follows it.
     */
    private boolean isOldDevice = true;

    /**
     * Inflates a fresh dialog body each time and rebinds the input fields, so submitInput reads
     * the views of the dialog currently shown. ESN mode shows the PN and SN fields and the radio
     * group with PN+SN preselected. MAC mode relabels the SN field "MAC:" and hides the rest.
     */
    private View createInputView(String tips) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_scancode_input, null);
        pnInput = dialogView.findViewById(com.huawei.libcommon.R.id.et_pn);
        snInput = dialogView.findViewById(com.huawei.libcommon.R.id.et_sn);
        tipView = dialogView.findViewById(com.huawei.libcommon.R.id.tv_tip);
        windowTipsView = dialogView.findViewById(com.huawei.libcommon.R.id.window_tips);
        windowTipsView.setText(tips);
        modeGroup = dialogView.findViewById(com.huawei.libcommon.R.id.mode_group);
        pnSnRadio = dialogView.findViewById(com.huawei.libcommon.R.id.rb_pn_sn);
        pnLabel = dialogView.findViewById(com.huawei.libcommon.R.id.tv_pn);
        snLabel = dialogView.findViewById(com.huawei.libcommon.R.id.tv_sn);
        if (inputMode == 0) {
            modeGroup.setVisibility(View.VISIBLE);
            pnInput.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            pnInput.setHint(ResourceUtil.getString(com.huawei.libcommon.R.string.hint_input_pn_8, this));
            snInput.setHint(ResourceUtil.getString(com.huawei.libcommon.R.string.hint_input_sn_12, this));
            pnSnRadio.setChecked(true);
            // Switching between PN+SN and SN-only entry swaps the hints and shows or hides the PN
            // field.
            setModeListener();
        } else {
            snLabel.setText("MAC:");
            pnLabel.setVisibility(View.GONE);
            modeGroup.setVisibility(View.GONE);
            pnInput.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            snInput.setHint(ResourceUtil.getString(com.huawei.libcommon.R.string.wlan_input, this));
        }
        return dialogView;
    }

    /**
     * Handles a MAC typed in MAC mode. A dashed form is submitted unchanged and a bare form is
     * reformatted first. Anything else only shows a toast, so the dialog stays open for
     * correction.
     */
    private void handleScannedCode(String code) {
        if (NetworkStrings.isDashedMac(code)) {
            submitScannedDevice(code, "", inputMode);
            inputDialog.dismissDialog();
        } else if (NetworkStrings.isBareMac(code)) {
            // Inserts a dash after every two characters, e.g. "AABBCCDDEEFF" becomes
            // "AA-BB-CC-DD-EE-FF". This needs at least 12 characters.
            String formattedMac = code.substring(0, 2) + "-" + code.substring(2, 4) + "-"
                    + code.substring(4, 6) + "-" + code.substring(6, 8) + "-"
                    + code.substring(8, 10) + "-" + code.substring(10, 12);
            submitScannedDevice(formattedMac, "", inputMode);
            inputDialog.dismissDialog();
        } else {
            Toast.makeText(this, getString(com.huawei.libcommon.R.string.wlan_scan_device_mac_wrong),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the hint and the manual-entry button text. The ignore button is visible only in MAC
     * mode so the MAC step can be skipped. Other values store the mode but leave the views
     * unchanged.
     */
    private void setInputMode(int mode) {
        inputMode = mode;
        if (mode == 0) {
            tipsView.setText(R.string.wlan_scan_tips_SN);
            scanButton.setText(R.string.wlan_input_SN);
            ignoreButton.setVisibility(View.GONE);
        } else if (mode == 1) {
            tipsView.setText(R.string.wlan_scan_tips_MAC);
            scanButton.setText(R.string.wlan_input_MAC);
            ignoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the dialog contents before submitting. Any failed check shows a toast and leaves
     * the dialog open.
     */
    private void submitInput() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        String snValue = snInput.getText().toString();
        String pnValue = pnInput.getText().toString();
        if (inputMode == 0) {
            if (pnSnRadio.isChecked()) {
                // PN+SN entry needs a 12-character SN and a PN of 8 or 12 characters. For example,
                // a 12-character SN with a 10-character PN fails the PN check.
                if (snValue.length() != 12) {
                    Toast.makeText(this,
                            getResources().getString(com.huawei.libcommon.R.string.hint_input_sn_12),
                            Toast.LENGTH_SHORT).show();
                } else if (pnValue.length() != 8 && pnValue.length() != 12) {
                    Toast.makeText(this,
                            getResources().getString(com.huawei.libcommon.R.string.hint_input_pn_8),
                            Toast.LENGTH_SHORT).show();
                } else {
                    submitDevice(snValue, pnValue);
                }
            } else {
                // SN-only entry accepts exactly 20 characters and submits an empty PN, so
                // submitScannedDevice derives the model from the SN.
                if (snValue.length() == 20) {
                    submitDevice(snValue, "");
                } else {
                    Toast.makeText(this,
                            getResources().getString(com.huawei.libcommon.R.string.hint_input_sn_20),
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (!snValue.isEmpty()) {
                handleScannedCode(snValue);
            } else {
                Toast.makeText(this, getResources().getString(com.huawei.libcommon.R.string.wlan_reinput_mac),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Restarts the scanner so the next code can be read. It is skipped while the activity is
     * finishing or before the controller exists.
     */
    private void stopScanning() {
        if (!isFinishing() && scanController != null) {
            scanController.restartScan();
        }
    }

    /**
     * Reads the launch extras, sets the starting phase, and creates the query helper, loading
     * dialog and zoom controls. It relies on onCreate having already set titleBar and
     * scanController, which setOldDeviceMode and updateZoomButtons use.
     */
    private void initViews() {
        SafeCommonIntent intent = getIntent();
        if (intent != null) {
            pointX = getIntent().getFloatExtra("pointx", 0);
            pointY = getIntent().getFloatExtra("pointy", 0);
            scanType = getIntent().getIntExtra("scan", 0);
            floorId = getIntent().getStringExtra("floorId");
            uninstallReason = getIntent().getIntExtra("reson_uninstall_ap", 6);
            oldEsn = getIntent().getStringExtra("extra_second_scan");
        }
        // Only scanType 2 begins with the old device. Otherwise the "extra_second_scan" value
        // already in oldEsn is the device being replaced.
        setOldDeviceMode(scanType == 2);
        deviceQueryService = new ApServiceHelper(this);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        zoomInView = findViewById(com.huawei.acceptance.libscan.R.id.iv_zoom_in);
        zoomOutView = findViewById(com.huawei.acceptance.libscan.R.id.iv_zoom_out);
        zoomInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanController.zoom(true);
                updateZoomButtons();
            }
        });
        zoomOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanController.zoom(false);
                updateZoomButtons();
            }
        });
        // Sets the initial dimmed or full opacity before any zoom click.
        updateZoomButtons();
    }

    private void setModeListener() {
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.huawei.libcommon.R.id.rb_pn_sn) {
                    pnInput.setVisibility(View.VISIBLE);
                    pnLabel.setVisibility(View.VISIBLE);
                    pnInput.setHint(ResourceUtil.getString(com.huawei.libcommon.R.string.hint_input_pn_8,
                            ScanReplaceActivity.this));
                    snInput.setHint(ResourceUtil.getString(com.huawei.libcommon.R.string.hint_input_sn_12,
                            ScanReplaceActivity.this));
                } else {
                    pnInput.setVisibility(View.GONE);
                    pnLabel.setVisibility(View.GONE);
                    snInput.setHint(ResourceUtil.getString(com.huawei.libcommon.R.string.hint_input_sn_20,
                            ScanReplaceActivity.this));
                }
            }
        });
    }

    /**
     * Passes the old ESN, the new ESN and MAC, the map position, floor and uninstall reason to
     * DeviceMessageActivity. The new MAC stays unset when the MAC step was skipped without one.
     */
    private void goToDeviceMessage() {
        Intent intent = new Intent();
        intent.putExtra("old_esn", oldEsn);
        intent.putExtra("new_esn", deviceDetail.getEsn());
        intent.putExtra("new_mac", deviceDetail.getMac());
        intent.putExtra("pointx", pointX);
        intent.putExtra("pointy", pointY);
        intent.putExtra("floorId", floorId);
        intent.putExtra("reson_uninstall_ap", uninstallReason);
        intent.setClass(this, DeviceMessageActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so going back does not return to a half-finished scan.
        finish();
    }

    /**
     * Shown when the lookup finds the new device's ESN. Confirming closes the screen, and the
     * dialog cannot be cancelled otherwise.
     */
    private void showEsnExistsDialog() {
        String message = ResourceUtil.getString(R.string.wlan_esn_has_been_exist, this);
        String confirmText = ResourceUtil.getString(R.string.wlan_aptools_confirm, this);
        Dialog dialog = new ConfirmDialog(this, message, confirmText, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The title follows inputMode. Confirm runs submitInput, which dismisses the dialog only after
     * a valid entry.
     */
    private void showInputDialog() {
        String title = inputMode == 0 ? ResourceUtil.getString(R.string.wlan_message_SN, this)
                : ResourceUtil.getString(R.string.wlan_message_MAC, this);
        inputDialog = new ConfirmDialog(this, createInputView(title), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                submitInput();
            }
        });
        inputDialog.setCancelableOnOutside(false);
        inputDialog.showDialog();
    }

    /**
     * Shown when the old device's ESN is not found. Confirming closes the screen.
     */
    private void showDeviceNotFoundDialog() {
        String confirmText = ResourceUtil.getString(R.string.wlan_aptools_confirm, this);
        Dialog dialog = new ConfirmDialog(this,
                ResourceUtil.getString(R.string.wlan_esn_not_found_device, this), confirmText,
                new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 设备弹窗
     */
    private void showDeviceDialog() {
        // No dialog is shown on an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        String button = ResourceUtil.getString(R.string.acceptance_confirm_button, this);
        Dialog dialog = new ConfirmDialog(this, ResourceUtil.getString(R.string.wlan_devices, this), button);
        dialog.setCancelable(false);
        // Scanning restarts only once the unsupported-device notice is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopScanning();
            }
        });
        dialog.show();
    }

    /**
     * Dims a zoom button (alpha 100 of 255) when the controller reports no further zoom that way,
     * and restores full opacity otherwise.
     */
    private void updateZoomButtons() {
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

    /**
     * Handles a decoded camera code. Key 0 of the parsed map is used as the ESN, key 1 directly as
     * a model, and key 2 as the MAC. In ESN mode the code is validated, stored for the current
     * phase and looked up. In MAC mode a MAC either advances to the new device or completes the
     * flow.
     */
    @Override
    public void onGetScanResult(String result) {
        String esnValue = null;
        Map<Integer, String> resultMap = NetworkStrings.parseCodePayload(result, 0, this);
        if (inputMode == 0) {
            // The model comes from key 1 when present and is otherwise derived from the key-0 ESN.
            // With neither key the catalogue check is skipped.
            if (resultMap.containsKey(1)) {
                esnValue = resultMap.get(1);
            } else if (resultMap.containsKey(0)) {
                String pnValue = resultMap.get(0);
                esnValue = DeviceTypeManager.getInstance().getModelByEsn(pnValue);
            } else {
                esnValue = "";
            }
            // A model that maps to no device type shows the unsupported-device notice and stops
            // handling this code.
            if (!TextUtils.isEmpty(esnValue)) {
                String deviceId = DeviceTypeManager.getInstance().getNeTypeByModel(esnValue);
                if (TextUtils.isEmpty(deviceId)) {
                    showDeviceDialog();
                    return;
                }
            }
            // Without an ESN there is nothing to look up, so the scanner simply restarts.
            if (!resultMap.containsKey(0)) {
                stopScanning();
                return;
            }
            if (isOldDevice) {
                oldEsn = resultMap.get(0);
            } else {
                // Scanning the old device again during the new-device phase is ignored, and the
                // scanner restarts.
                if (oldEsn.equals(resultMap.get(0))) {
                    stopScanning();
                    return;
                }
                deviceDetail.setEsn(resultMap.get(0));
            }
            // The ESN is stored before the lookup because getDeviceDataBean reads it from these
            // fields.
            deviceQueryService.queryDeviceByEsn();
            loadingDialog.show();
            // A MAC carried in the same code is kept so the later MAC step can be skipped.
            if (resultMap.containsKey(2)) {
                if (isOldDevice) {
                    oldMac = resultMap.get(2);
                } else {
                    deviceDetail.setMac(resultMap.get(2));
                }
            }
        } else if (inputMode == 1) {
            // In MAC mode only key 2 matters. For the old device it ends the old phase without
            // keeping the MAC. For the new device it is stored and the flow completes.
            if (resultMap.containsKey(2)) {
                if (isOldDevice) {
                    setInputMode(0);
                    setOldDeviceMode(false);
                    stopScanning();
                } else {
                    deviceDetail.setMac(resultMap.get(2));
                    goToDeviceMessage();
                }
            } else {
                stopScanning();
            }
        }
    }

    @Override
    public void onUploadFailed() {}

    /**
     * Hands this activity's window to the scan component.
     */
    @Override
    public Window getIScanRecordView() {
        return getWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The screen stays on while waiting for codes, and on API 21+ the status bar is painted
        // black.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(0xff000000);
        }
        setContentView(R.layout.activity_scan_record);
        // Created and initialised before initViews, which reads its zoom limits.
        scanController = new ScanController(this);
        scanController.init();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setFirstIcon(R.mipmap.scan_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanController.toggleLight();
            }
        });
        tipsView = findViewById(R.id.tips);
        scanButton = findViewById(R.id.btn_scan);
        ignoreButton = findViewById(R.id.btn_scan_ignore);
        // Skips the MAC step. In the old phase it moves to the new device's ESN, and in the new
        // phase it completes the flow without a new MAC.
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOldDevice) {
                    setOldDeviceMode(false);
                    setInputMode(0);
                } else {
                    goToDeviceMessage();
                }
            }
        });
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickGuard filters rapid repeat taps so they do not each open an input dialog.
                if (!ClickGuard.isFastClick()) {
                    showInputDialog();
                }
            }
        });
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner after the activity's own teardown.
        scanController.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scanController.onNewIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanController.onResume();
    }

    /**
     * Keeps the title in step with the phase, showing the old-device or new-device caption.
     */
    private void setOldDeviceMode(boolean enabled) {
        isOldDevice = enabled;
        titleBar.setTitle(ResourceUtil.getString(isOldDevice
                ? R.string.wlan_inforenter_old_device
                : R.string.wlan_inforenter_new_device, this));
    }

    /**
     * Path for manual ESN entries. The dialog is dismissed even when submitScannedDevice rejects
     * the model, in which case the unsupported-device notice appears instead.
     */
    private void submitDevice(String esnInput, String pnInput) {
        submitScannedDevice(esnInput, pnInput, inputMode);
        inputDialog.dismissDialog();
    }

    /**
     * Supplies the ESN for the lookup started by queryDeviceByEsn: the old ESN in the old phase,
     * the new device's ESN otherwise.
     */
    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        DeviceDataByEsnBean bean = new DeviceDataByEsnBean();
        if (isOldDevice) {
            bean.setEsn(oldEsn);
        } else {
            bean.setEsn(deviceDetail.getEsn());
        }
        return bean;
    }

    /**
     * Chooses the next step from the lookup result. For the old device, no record ends with a
     * notice, and a record asks for a MAC if none was scanned or else moves to the new device's
     * ESN. For the new device, no record completes the flow when a MAC is known and asks for one
     * otherwise, and a found record shows the already-exists notice.
     */
    @Override
    public void onDeviceQueried(DeviceDataByEsnBean bean, String plmColor) {
        // Nothing is shown once the activity is closing.
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        if (isOldDevice) {
            if (bean == null) {
                showDeviceNotFoundDialog();
            } else {
                if (NetworkStrings.isNullOrEmpty(oldMac)) {
                    setInputMode(1);
                    stopScanning();
                } else {
                    setInputMode(0);
                    setOldDeviceMode(false);
                    stopScanning();
                }
            }
        } else {
            if (bean == null) {
                if (NetworkStrings.isNotEmpty(deviceDetail.getMac())) {
                    goToDeviceMessage();
                } else {
                    setInputMode(1);
                    stopScanning();
                }
            } else {
                showEsnExistsDialog();
            }
        }
    }

    @Override
    public Context getIScanRecordViewContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public LoginBaseActivity getLoginActivity() {
        return this;
    }

    /**
     * Common submission path for typed values. In ESN mode the model must map to a device type.
     * Depending on phase and mode it stores the ESN and starts a lookup, stores the MAC and
     * completes the flow, or, for an old-device MAC, advances to the new device without storing
     * it.
     */
    private void submitScannedDevice(String value, String pn, int modeAtSubmit) {
        // Drops the value if the mode passed in differs from the current one.
        if (inputMode != modeAtSubmit) {
            return;
        }
        if (inputMode == 0) {
            // An empty pn, as from SN-only entry, means the model is looked up from the ESN
            // itself.
            String pnValue = TextUtils.isEmpty(pn) ? DeviceTypeManager.getInstance().getModelByEsn(value) : pn;
            if (TextUtils.isEmpty(DeviceTypeManager.getInstance().getNeTypeByModel(pnValue))) {
                showDeviceDialog();
                return;
            }
        }
        if (isOldDevice) {
            if (inputMode == 0) {
                oldEsn = value;
                deviceQueryService.queryDeviceByEsn();
                loadingDialog.show();
            } else {
                setOldDeviceMode(false);
                setInputMode(0);
            }
        } else {
            if (inputMode == 0) {
                deviceDetail.setEsn(value);
                deviceQueryService.queryDeviceByEsn();
                loadingDialog.show();
            } else {
                deviceDetail.setMac(value);
                goToDeviceMessage();
            }
        }
    }
}

/*
 * Collects device identifiers (SN, MAC, or both) from camera scans or a manual input dialog, turns
 * each into a ScanResult2 record named from stored title parts and a running device number, and
 * exports the records as CSV. Decoded text arrives in onGetScanResult, is parsed into a key map
 * and routed by scanType to a handler; dialog input goes through inputMessage and dispatchInput to
 * matching add methods. All paths share currentRecord, records, the lowercased snSet and macSet
 * used for duplicate checks, and deviceNumber, which advances after each stored record and wraps
 * to 1 after Integer.MAX_VALUE. In the combined mode an SN-only scan leaves a pending record with
 * finished set, and the next scan supplies its MAC; the next button (resetScanState) reopens
 * scanning. The complete button, back key and title back button save the device number and key to
 * SettingsStore, export via WlanScanExporter (the latter two only when records exist and the click
 * guard allows) and open ScanCodeSettingActivity.
 */
package com.huawei.acceptance.libscan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libscan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import unnamed.DateUtils;
import unnamed.FileUtils2;
import unnamed.ScanRecordView;
import unnamed.ModelNameResolver;
import unnamed.NetworkStrings;
import unnamed.RapidClickGuard;
import unnamed.ScanCodeInputDialog;
import unnamed.ScanController;
import unnamed.ScanResult2;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.WlanScanExporter;

/**
 * Implements ScanRecordView by returning itself and its window, and receives decoded codes through
 * onGetScanResult.
 */
public class MipcaCaptureActivity extends BaseActivity implements ScanRecordView {
    /**
     * Values of the scanType extra: 1 scans SN only, 2 MAC only, 3 SN and MAC for the same device;
     * any other value makes scans be ignored and dialog input only reset the tip.
     */
    private static final int INPUT_SN = 1;

    private static final int INPUT_MAC = 2;

    private static final int SN_AND_MAC = 3;

    /**
     * Equals Integer.MAX_VALUE; the number after it would overflow int, so every add path wraps
     * deviceNumber to 1 instead and sets deviceNumberOverflow.
     */
    private static final int FINITY_DEVICE = 2147483647;
    private ScanController scanController;
    private View titleBackView;
    private View titleLightView;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private TextView tipsView;
    private TextView tipsContentView;
    private Button scanButton;
    private Button completeButton;
    private SettingsStore settingsStore;
    private String scanKey;
    private String titleFirst;
    private String titleSecond;
    private String titleThird;
    private String titleForth;
    private Button ignoreButton;
    private View numberButton;
    private TextView macView;
    private TextView snView;
    private LinearLayout snMacLayout;
    /**
     * Chooses the MAC: or SN: prefix that showFinishedState puts before the pending value; set
     * from inputMessage's isInput and cleared by an SN-only scan.
     */
    private boolean isMacInput = false;
    private int scanType;
    /**
     * Number given to the next record and spliced into its AP name; comes from the deviceNumber
     * extra (-1 when absent), is overridden on resume by a stored TITLE_SETTING_FORTH, or is set
     * through setDeviceNumber.
     */
    private int deviceNumber;
    /**
     * Every record accepted so far, in order; saveRecords exports the whole list, and its
     * emptiness decides whether onResume clears the duplicate sets.
     */
    private List<ScanResult2> records = new ArrayList<>(16);
    /**
     * Record being built; in combined mode it holds an SN between the first and second scan until
     * its MAC is added, and resetScanState reads it to release that SN.
     */
    private ScanResult2 currentRecord = null;
    private TextView deviceNumberView;

    /**
     * SNs seen, lowercased with Locale.ROOT so duplicate checks ignore case.
     */
    private Set<String> snSet = new TreeSet<>();

    /**
     * MACs seen; keys are the raw scanned or typed strings lowercased, not the formatMac output.
     */
    private Set<String> macSet = new TreeSet<>();

    /**
     * Folder for the CSV exports and the folder loadLatestCsvFiles searches when continuing.
     */
    private String excelDir = FileUtils2.getExternalRootPath() + "/Operation/excel/";

    /**
     * Main export path set by buildCsvPaths; in WAC&RTU mode it is the WAC file and rtuCsvPath the
     * RTU license file.
     */
    private String csvPath = "";

    private String rtuCsvPath = "";

    /**
     * Mode handed to the input dialog: 0 in the SN modes, 1 in MAC mode or after an SN step, 3
     * once showMacInputMode runs; handleSnOnlyInput builds a record only when it is 0 or 1.
     */
    private int inputMode = 0;

    /**
     * From the CONTINUEADD extra; when true, saveRecords retargets the newest existing CSV files
     * in excelDir.
     */
    private boolean continueAdd;

    /**
     * From the tmplateType extra; WAC&RTU selects two output files, any other value, null
     * included, goes into one file name.
     */
    private String templateType = null;

    /**
     * Set when the last stored record wrapped deviceNumber to 1 and cleared by the next ordinary
     * increment; while set, resetScanState only shows a toast.
     */
    private boolean deviceNumberOverflow = false;

    /**
     * Gate for combined-mode scans lacking SN or MAC: handleDualResult clears it before handling
     * one and drops further ones until a failure path, showFinishedState or resetScanState sets it
     * again.
     */
    private boolean waitingScan = true;

    /**
     * True while an SN scanned in combined mode waits for its MAC, and after that MAC is stored
     * until reset; it routes the next partial scan to handleMacScan instead of handleSnOnlyInput.
     */
    private boolean finished = false;

    /**
     * Dialog input in SN-only mode stores a record at once, its AP MAC field resolved from the
     * typed model code when present, otherwise from the SN.
     */
    private void addSnRecord(String sn, String apMacOrCode) {
        // checkSnDuplicate both tests and registers the SN, and on a repeat shows a toast and
        // resets the scan state itself, so callers just return.
        if (checkSnDuplicate(sn)) {
            return;
        }
        currentRecord = new ScanResult2();
        currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
        currentRecord.setDeviceSn(sn);
        currentRecord.setDeviceNumber(deviceNumber);
        currentRecord.setApMac(
                NetworkStrings.isNullOrEmpty(apMacOrCode)
                        ? ModelNameResolver.getInstance().getModelNameFromSerial(sn)
                        : ModelNameResolver.getInstance().getModelNameByCode(apMacOrCode)
        );
        records.add(currentRecord);
        showRecordStatus(sn, "SN");
        inputMode = 0;
        // Example: number 7 names this record with 7 and becomes 8; at 2147483647 it becomes 1 and
        // the overflow flag is set.
        if (deviceNumber == FINITY_DEVICE) {
            deviceNumberOverflow = true;
            deviceNumber = 1;
        } else {
            deviceNumberOverflow = false;
            deviceNumber++;
        }
    }

    /**
     * Dialog input in MAC-only mode; the MAC is stored through formatMac(mac, 1) and the record
     * gets no SN.
     */
    private void addMacRecord(String mac) {
        if (checkMacDuplicate(mac)) {
            return;
        }
        inputMode = 1;
        currentRecord = new ScanResult2();
        currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
        currentRecord.setDeviceNumber(deviceNumber);
        currentRecord.setDeviceMac(NetworkStrings.formatMac(mac, 1));
        records.add(currentRecord);
        showRecordStatus(mac, "MAC");
        if (deviceNumber == FINITY_DEVICE) {
            deviceNumberOverflow = true;
            deviceNumber = 1;
        } else {
            deviceNumberOverflow = false;
            deviceNumber++;
        }
    }

    /**
     * Dialog input in combined mode, in two steps: step 0 takes the SN (second is an optional
     * model code) and leaves the record pending, any other step takes the MAC in first and stores
     * the pending record. The MAC step reuses currentRecord from the SN step, so step 0 must come
     * first.
     */
    private void handleSnMacInput(String first, String second, int step) {
        if (step == 0) {
            if (checkSnDuplicate(first)) {
                return;
            }
            currentRecord = new ScanResult2();
            currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
            currentRecord.setDeviceNumber(deviceNumber);
            currentRecord.setDeviceSn(first);
            currentRecord.setApMac(
                    NetworkStrings.isNullOrEmpty(second)
                            ? ModelNameResolver.getInstance().getModelNameFromSerial(first)
                            : ModelNameResolver.getInstance().getModelNameByCode(second)
            );
            snView.setText(first);
            inputMode = 1;
            isMacInput = false;
            // Marks the SN as pending, switches tips and dialog to MAC entry and restarts the
            // scanner, so the MAC may also come from a scan.
            showFinishedState(first);
        } else {
            if (checkMacDuplicate(first)) {
                return;
            }
            // The AP name is spliced again because onResume or setDeviceNumber may have changed
            // the title parts or number since the SN step.
            currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
            currentRecord.setDeviceMac(NetworkStrings.formatMac(first, 1));
            records.add(currentRecord);
            // waitingScan stays false, so further partial scans are dropped until the next button
            // calls resetScanState.
            waitingScan = false;
            macView.setText(NetworkStrings.formatMac(first, 1));
            showRecordStatus(first, "SN");
            if (deviceNumber == FINITY_DEVICE) {
                deviceNumberOverflow = true;
                deviceNumber = 1;
            } else {
                deviceNumberOverflow = false;
                deviceNumber++;
            }
        }
    }

    /**
     * Returns true for a MAC already in macSet after toasting and resetting; otherwise adds it and
     * returns false, so each check is also a registration.
     */
    private boolean checkMacDuplicate(String mac) {
        if (macSet.contains(mac.toLowerCase(Locale.ROOT))) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_duplicate_MAC));
            resetScanState();
            return true;
        }
        macSet.add(mac.toLowerCase(Locale.ROOT));
        return false;
    }

    /**
     * Rejects the pair only when both SN and MAC are already known; e.g. a known SN with a new MAC
     * counts 1 and passes. Both values are added before the decision, whatever it is.
     */
    private boolean checkSnMacDuplicate(String sn, String mac) {
        int duplicateCount = 0;
        if (macSet.contains(mac.toLowerCase(Locale.ROOT))) {
            duplicateCount++;
        }
        if (snSet.contains(sn.toLowerCase(Locale.ROOT))) {
            duplicateCount++;
        }
        snSet.add(sn.toLowerCase(Locale.ROOT));
        macSet.add(mac.toLowerCase(Locale.ROOT));
        if (duplicateCount == 2) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_duplicate_MAC_SN));
            resetScanState();
            return true;
        }
        return false;
    }

    private boolean checkSnDuplicate(String sn) {
        if (snSet.contains(sn.toLowerCase(Locale.ROOT))) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_duplicate_SN));
            resetScanState();
            return true;
        }
        snSet.add(sn.toLowerCase(Locale.ROOT));
        return false;
    }

    /**
     * Second scan of the combined mode, supplying the MAC for the pending currentRecord. A missing
     * MAC toasts and reopens scanning with the SN still pending.
     */
    private void handleMacScan(String candidate) {
        if (NetworkStrings.isNullOrEmpty(candidate)) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_tips_MAC));
            resetScanner();
            waitingScan = true;
            return;
        }
        // The MAC is added to macSet before its format is tested. A value rejected below is
        // removed from it again.
        if (checkMacDuplicate(candidate)) {
            return;
        }
        // Bare and dashed MACs are handled the same way; both are stored through
        // formatMac(candidate, 1).
        if (NetworkStrings.isBareMac(candidate)) {
            showRecordStatus(candidate, "MAC");
            currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
            currentRecord.setDeviceMac(NetworkStrings.formatMac(candidate, 1));
            macView.setText(NetworkStrings.formatMac(candidate, 1));
            records.add(currentRecord);
            if (deviceNumber == FINITY_DEVICE) {
                deviceNumberOverflow = true;
                deviceNumber = 1;
            } else {
                deviceNumberOverflow = false;
                deviceNumber++;
            }
            return;
        }
        if (NetworkStrings.isDashedMac(candidate)) {
            showRecordStatus(candidate, "MAC");
            currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
            currentRecord.setDeviceMac(NetworkStrings.formatMac(candidate, 1));
            macView.setText(NetworkStrings.formatMac(candidate, 1));
            records.add(currentRecord);
            if (deviceNumber == FINITY_DEVICE) {
                deviceNumberOverflow = true;
                deviceNumber = 1;
            } else {
                deviceNumberOverflow = false;
                deviceNumber++;
            }
            return;
        }
        // Not a MAC form: no toast, the scanner restarts and waitingScan reopens, while finished
        // stays set so the next scan comes back here.
        macSet.remove(candidate.toLowerCase(Locale.ROOT));
        resetScanner();
        waitingScan = true;
    }

    // Parsed scan values: key 0 is the SN, key 1 the model code, key 2 the MAC
    private void handleScanResult(Map<Integer, String> valueMap) {
        // Any other scanType, including -1 when the extra is missing, ignores the scan.
        switch (scanType) {
            case INPUT_SN:
                handleSnResult(valueMap);
                break;
            case INPUT_MAC:
                handleMacResult(valueMap);
                break;
            case SN_AND_MAC:
                handleDualResult(valueMap);
                break;
            default:
                break;
        }
    }

    /**
     * Orders newest first because the arguments are swapped: left at 200 and right at 100 give
     * compare(100, 200) = -1, so left sorts earlier.
     */
    private static int compareByLastModified(File left, File right) {
        return Long.compare(right.lastModified(), left.lastModified());
    }

    /**
     * Switches the prompt and dialog button to MAC entry and sets inputMode 3 for the dialog.
     */
    private void showMacInputMode() {
        tipsView.setText(R.string.wlan_scan_tips_MAC);
        tipsContentView.setVisibility(View.GONE);
        scanButton.setText(R.string.wlan_input_MAC);
        scanButton.setVisibility(View.VISIBLE);
        inputMode = 3;
    }

    /**
     * MAC-only scan needs key 2 in dashed or bare form; anything else toasts, restarts scanning
     * and hides the next button. The record is created before validation, so a rejected scan still
     * replaces currentRecord.
     */
    private void handleMacResult(Map<Integer, String> valueMap) {
        currentRecord = new ScanResult2();
        currentRecord.setDeviceNumber(deviceNumber);
        currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
        String mac = valueMap.get(2);
        if (!valueMap.containsKey(2)
                || (!NetworkStrings.isDashedMac(mac)
                && !NetworkStrings.isBareMac(mac))) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_tips_MAC));
            resetAndHideIgnore();
            return;
        }
        if (checkMacDuplicate(mac)) {
            return;
        }
        currentRecord.setDeviceMac(NetworkStrings.formatMac(mac, 1));
        records.add(currentRecord);
        showRecordStatus(NetworkStrings.formatMac(mac, 1), "MAC");
        if (deviceNumber == FINITY_DEVICE) {
            deviceNumberOverflow = true;
            deviceNumber = 1;
        } else {
            deviceNumberOverflow = false;
            deviceNumber++;
        }
    }

    /**
     * SN-only scan needs key 0; the AP MAC field comes from resolveSnValue, which prefers the
     * model code at key 1.
     */
    private void handleSnResult(Map<Integer, String> valueMap) {
        if (!valueMap.containsKey(0)) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_tips_SN));
            resetAndHideIgnore();
            return;
        }
        String sn = valueMap.get(0);
        if (checkSnDuplicate(sn)) {
            return;
        }
        currentRecord = new ScanResult2();
        currentRecord.setDeviceNumber(deviceNumber);
        currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
        currentRecord.setApMac(resolveSnValue(valueMap));
        currentRecord.setDeviceSn(sn);
        records.add(currentRecord);
        showRecordStatus(sn, "SN");
        if (deviceNumber == FINITY_DEVICE) {
            deviceNumberOverflow = true;
            deviceNumber = 1;
        } else {
            deviceNumberOverflow = false;
            deviceNumber++;
        }
    }

    /**
     * Combined-mode scan: a code with both SN and MAC is stored at once, while a code with only
     * one drives the two-step flow, the first partial scan giving the SN and the next the MAC.
     */
    private void handleDualResult(Map<Integer, String> valueMap) {
        if (valueMap.containsKey(0) && valueMap.containsKey(2)) {
            String mac = valueMap.get(2);
            String sn = valueMap.get(0);
            if (checkSnMacDuplicate(sn, mac)) {
                return;
            }
            currentRecord = new ScanResult2();
            currentRecord.setApName(ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, String.valueOf(deviceNumber)));
            currentRecord.setApMac(resolveSnValue(valueMap));
            currentRecord.setDeviceNumber(deviceNumber);
            // The number advances before SN and MAC are set; the record keeps the value written
            // into it just above.
            if (deviceNumber == FINITY_DEVICE) {
                deviceNumberOverflow = true;
                deviceNumber = 1;
            } else {
                deviceNumberOverflow = false;
                deviceNumber++;
            }
            currentRecord.setDeviceSn(sn);
            currentRecord.setDeviceMac(NetworkStrings.formatMac(mac, 1));
            records.add(currentRecord);
            // The tip shows the raw MAC from the map, while the MAC view shows the formatted
            // value.
            showRecordStatus(valueMap.get(2), "MAC");
            macView.setText(NetworkStrings.formatMac(mac, 1));
            snView.setText(sn);
            return;
        }
        // Drops partial scans arriving while one is being handled or after a pair was stored,
        // until waitingScan is set again.
        if (!waitingScan) {
            return;
        }
        waitingScan = false;
        if (!finished) {
            handleSnOnlyInput(valueMap);
        } else {
            handleMacScan(valueMap.get(2));
        }
    }

    /**
     * Restores the first-step prompt, dialog button and inputMode for the scan type; combined mode
     * starts with SN like SN-only mode, and an unknown type leaves button text and inputMode
     * unchanged.
     */
    private void updateTipsByType() {
        switch (scanType) {
            case INPUT_MAC:
                tipsView.setText(R.string.wlan_scan_tips_MAC);
                inputMode = 1;
                scanButton.setText(R.string.wlan_input_MAC);
                break;
            case INPUT_SN:
                tipsView.setText(R.string.wlan_scan_tips_SN);
                scanButton.setText(R.string.wlan_input_SN);
                inputMode = 0;
                break;
            case SN_AND_MAC:
                tipsView.setText(R.string.wlan_scan_tips_SN);
                scanButton.setText(R.string.wlan_input_SN);
                inputMode = 0;
                break;
            default:
                tipsView.setText(R.string.wlan_scan_tips_SN);
                break;
        }
    }

    /**
     * Opens manual entry in the current inputMode; confirmed values enter inputMessage with
     * isInput true and then dispatchInput.
     */
    private void openInputDialog() {
        ScanCodeInputDialog dialog = new ScanCodeInputDialog(this, R.style.dialog);
        dialog.setMode(inputMode);
        dialog.setListener(new ScanCodeInputDialog.OnInputListener() {
            @Override
            public void onInputConfirmed(String sn, String mac, int step) {
                inputMessage(sn, mac, true, step);
            }
        });
        dialog.show();
    }

    /**
     * Stores the next device number and key and exports only when records exist and the click
     * guard allows; the settings screen opens in every case.
     */
    private void saveAndOpenSettings() {
        if (!records.isEmpty() && !RapidClickGuard.isRapidClickNoReset()) {
            settingsStore.putString("TITLE_SETTING_FORTH", deviceNumber + "");
            settingsStore.putString("SCAN_TITLE_SETTING_KEY", scanKey);
            saveRecords();
        }
        startActivity(new Intent(this, ScanCodeSettingActivity.class));
    }

    /**
     * Dims each zoom button to alpha 100 of 255 when the controller can zoom no further that way.
     */
    private void refreshZoomButtons() {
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
     * Reads the launch extras, with scanType and deviceNumber falling back to -1. Runs after
     * initView since it writes to the number view and SN/MAC layout, and builds the CSV paths
     * once, so they carry this creation's time.
     */
    private void initData() {
        SafeCommonIntent intent = getIntent();
        if (intent == null) {
            return;
        }
        scanType = intent.getIntExtra("scanType", -1);
        deviceNumber = intent.getIntExtra("deviceNumber", -1);
        templateType = intent.getStringExtra("tmplateType");
        continueAdd = intent.getBooleanExtra("CONTINUEADD", false);

        deviceNumberView.setText(String.valueOf(deviceNumber));
        // 3 equals SN_AND_MAC; only that mode shows the SN and MAC fields.
        if (scanType == 3) {
            snMacLayout.setVisibility(View.VISIBLE);
        }
        buildCsvPaths(templateType);
    }

    private void initView() {
        tipsView = findViewById(R.id.tips);
        tipsView.setText(R.string.wlan_scan_tips_SN);
        tipsContentView = findViewById(R.id.tips_content);
        scanButton = findViewById(R.id.scan_button);
        scanButton.setText(R.string.wlan_input_SN);
        titleBackView = findViewById(R.id.title_back);
        titleLightView = findViewById(R.id.title_light);
        ignoreButton = findViewById(R.id.btn_scan_ignore);
        completeButton = findViewById(R.id.btn_scan_compelte);
        deviceNumberView = findViewById(R.id.device_number);
        numberButton = findViewById(R.id.number_button);
        macView = findViewById(R.id.tv_mac);
        snView = findViewById(R.id.tv_sn);
        snMacLayout = findViewById(R.id.layout_sn_mac);
        zoomInView = findViewById(R.id.iv_zoom_in);
        zoomOutView = findViewById(R.id.iv_zoom_out);
    }

    /**
     * The next button resets for another device. The complete button, unlike back, saves and
     * exports even with no records, then opens the settings screen and closes this one.
     */
    private void setupButtonListeners() {
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetScanState();
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RapidClickGuard.isRapidClickNoReset()) {
                    return;
                }
                    settingsStore.putString("TITLE_SETTING_FORTH", deviceNumber + "");
                    settingsStore.putString("SCAN_TITLE_SETTING_KEY", scanKey);
                saveRecords();
                Intent intent = new Intent(MipcaCaptureActivity.this, ScanCodeSettingActivity.class);
                        startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Zoom clicks skip the rapid-click guard and refresh the dimming after each step; the direct
     * refreshZoomButtons call sets the start state and needs scanController created first.
     */
    private void setupViewListeners() {
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RapidClickGuard.isRapidClickNoReset()) {
                    return;
                }
                saveAndOpenSettings();
                finish();
            }
        });
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RapidClickGuard.isRapidClickNoReset()) {
                    return;
                }
                openInputDialog();
            }
        });
        titleLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RapidClickGuard.isRapidClickNoReset()) {
                    return;
                }
                scanController.toggleLight();
            }
        });
        zoomOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanController.zoom(false);
                refreshZoomButtons();
            }
        });
        zoomInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanController.zoom(true);
                refreshZoomButtons();
            }
        });
        refreshZoomButtons();
        setupButtonListeners();
        numberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return, onResume reloads the title parts and number from SettingsStore.
                jumpToPage(ScanTitleSettingActivity.class);
            }
        });
    }

    private void resetScanner() {
        scanController.restartScan();
    }

    /**
     * With continueAdd, the paths are replaced by the newest matching files in excelDir; if none
     * match, the fresh timestamped paths stay. In WAC&RTU mode the same records are exported
     * twice, labelled RTU license and WAC.
     */
    private void saveRecords() {
        if (continueAdd) {
            loadLatestCsvFiles();
        }
        if ("WAC&RTU".equals(templateType)) {
            WlanScanExporter.getInstance().export(this, records, rtuCsvPath, "RTU license");
            WlanScanExporter.getInstance().export(this, records, csvPath, "WAC");
        } else {
            WlanScanExporter.getInstance().export(this, records, csvPath, templateType);
        }
    }

    /**
     * Builds names of the form wlan_scanecode text, HH-mm-ss(yyyyMMdd) time and type joined by
     * underscores, ending in .csv; WAC&RTU gives two names sharing one timestamp, and a null type
     * becomes the text null.
     */
    private void buildCsvPaths(String templateType) {
        String time = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        if ("WAC&RTU".equals(templateType)) {
            String fileStr = getString(R.string.wlan_scanecode) + "_" + time + "_" + "RTU license" + ".csv";
            rtuCsvPath = excelDir + fileStr;
            String fileStr2 = getString(R.string.wlan_scanecode) + "_" + time + "_" + "WAC" + ".csv";
            csvPath = excelDir + fileStr2;
        } else {
            String fileStr = getString(R.string.wlan_scanecode) + "_" + time + "_" + templateType + ".csv";
            csvPath = excelDir + fileStr;
        }
    }

    /**
     * Uses the model code at key 1 when present; otherwise derives the value from the SN at key 0.
     */
    private String resolveSnValue(Map<Integer, String> valueMap) {
        return valueMap.containsKey(1)
                ? ModelNameResolver.getInstance().getModelNameByCode(valueMap.get(1))
                : ModelNameResolver.getInstance().getModelNameFromSerial(valueMap.get(0));
    }

    /**
     * A missing or empty folder leaves the paths as they are. Otherwise files are sorted newest
     * first and the first canonical path containing the type label wins; String.valueOf turns a
     * null type into null, matching buildCsvPaths. For WAC&RTU the newest RTU license and WAC
     * files are picked independently.
     */
    private void loadLatestCsvFiles() {
        File file = new File(excelDir);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        Arrays.sort(files, (left, right) -> compareByLastModified(left, right));
        if (!"WAC&RTU".equals(templateType)) {
            for (File mfile : files) {
                String path = FileUtils2.getCanonicalPathOrEmpty(mfile);
                if (path.contains(String.valueOf(templateType))) {
                    csvPath = path;
                    return;
                }
            }
            return;
        }
        boolean rtuFound = false;
        boolean wacFound = false;
        for (File mfile : files) {
            String path = FileUtils2.getCanonicalPathOrEmpty(mfile);
            if (!rtuFound && path.contains("RTU license")) {
                rtuCsvPath = path;
                rtuFound = true;
            }
            if (!wacFound && path.contains("WAC")) {
                csvPath = path;
                wacFound = true;
            }
        }
    }

    /**
     * Marks an SN as pending its MAC: sets finished, reopens waitingScan, shows the value with the
     * prefix chosen by isMacInput, switches to MAC entry and restarts the scanner for the second
     * scan.
     */
    private void showFinishedState(String value) {
        finished = true;
        waitingScan = true;
        tipsView.setText(R.string.wlan_finish_SN);
        tipsContentView.setVisibility(View.VISIBLE);
        if (isMacInput) {
            tipsContentView.setText("MAC:" + value);
        } else {
            tipsContentView.setText("SN:" + value);
        }
        scanButton.setVisibility(View.GONE);
        inputMode = 1;
        showMacInputMode();
        resetScanner();
    }

    /**
     * First partial scan in combined mode: without key 0 it toasts and reopens scanning; otherwise
     * it registers the SN and fills currentRecord without storing it, leaving it pending for
     * handleMacScan.
     */
    private void handleSnOnlyInput(Map<Integer, String> valueMap) {
        currentRecord = new ScanResult2();
        if (!valueMap.containsKey(0)) {
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_tips_SN));
            resetScanner();
            waitingScan = true;
            finished = false;
            return;
        }
        isMacInput = false;
        String sn = valueMap.get(0);
        if (checkSnDuplicate(sn)) {
            return;
        }
        // Only in inputMode 0 or 1 is the pending record filled; in other modes the SN stays
        // registered and nothing is shown.
        if (inputMode == 0 || inputMode == 1) {
            currentRecord.setDeviceNumber(deviceNumber);
            currentRecord.setDeviceSn(sn);
            currentRecord.setApMac(resolveSnValue(valueMap));
            snView.setText(valueMap.get(0));
            showFinishedState(valueMap.get(0));
        }
    }

    /**
     * Readies the screen for the next device: restores the first-step prompt, clears the SN and
     * MAC views, shows and persists the device number, reopens scanning and restarts the scanner.
     * The duplicate checks call it too, so a repeated code also discards a pending step.
     */
    private void resetScanState() {
        if (deviceNumberOverflow) {
            Toast.makeText(MipcaCaptureActivity.this, getResources().getText(R.string.max_device_number_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // An SN still waiting for its MAC is given up with its unsaved record, so that device can
        // be scanned again.
        if (finished && !records.contains(currentRecord) && currentRecord.getDeviceSn() != null) {
            snSet.remove(currentRecord.getDeviceSn().toLowerCase(Locale.ROOT));
        }
        ignoreButton.setVisibility(View.GONE);
        tipsView.setVisibility(View.VISIBLE);
        scanButton.setVisibility(View.VISIBLE);
        updateTipsByType();
        macView.setText("");
        snView.setText("");
        deviceNumberView.setText(String.valueOf(deviceNumber));
        settingsStore.putString("TITLE_SETTING_FORTH", deviceNumber + "");
        waitingScan = true;
        finished = false;
        resetScanner();
    }

    /**
     * Shows the complete and next buttons and TYPE:value in the tip, e.g. SN:ABC; the tip is
     * hidden in combined mode, where the SN and MAC views carry the values.
     */
    private void showRecordStatus(String value, String type) {
            completeButton.setVisibility(View.VISIBLE);
            ignoreButton.setVisibility(View.VISIBLE);
            completeButton.setText(getResources().getString(R.string.wlan_scan_complete));
            ignoreButton.setText(getResources().getString(R.string.wlan_scan_next));
        if (scanType != SN_AND_MAC) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
        }
        scanButton.setVisibility(View.GONE);
        tipsView.setText(type + ":" + value);
    }

    /**
     * Used for invalid single-type scans: scanning restarts and the next button is hidden.
     */
    private void resetAndHideIgnore() {
        resetScanner();
            ignoreButton.setVisibility(View.GONE);
    }

    /**
     * Routes dialog input by scanType: first is the SN or MAC, second the optional model code,
     * step the combined-mode stage.
     */
    private void dispatchInput(String first, String second, int step) {
        switch (scanType) {
            case INPUT_SN:
                addSnRecord(first, second);
                break;
            case INPUT_MAC:
                addMacRecord(first);
                break;
            case SN_AND_MAC:
                handleSnMacInput(first, second, step);
                break;
            default:
                tipsView.setText(R.string.wlan_scan_tips_SN);
                break;
        }
    }

    /**
     * These return the activity itself, its window and its context for the ScanRecordView
     * contract.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Window getIScanRecordView() {
        return getWindow();
    }

    @Override
    public Context getIScanRecordViewContext() {
        return this;
    }

    /**
     * The number the next scanned device gets, as typed in the number dialog.
     */
    public void setDeviceNumber(String number) {
        // Integer.parseInt throws NumberFormatException on non-numeric text; the overflow flag is
        // left as it is.
        deviceNumber = Integer.parseInt(number);
        deviceNumberView.setText(number);
    }

    /**
     * Entry point for the dialog; isInput becomes isMacInput before dispatch and picks the MAC:
     * prefix in showFinishedState.
     */
    public void inputMessage(String sn, String mac, boolean isInput, int step) {
        isMacInput = isInput;
        dispatchInput(sn, mac, step);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then records are saved and the settings screen
        // opened.
        super.onBackPressed();
        saveAndOpenSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        settingsStore = SettingsStore.getInstance(this);
        scanKey = settingsStore.getString("SCAN_TITLE_SETTING_KEY", "");
        titleFirst = settingsStore.getString("TITLE_SETTING_FIRST","");
        titleSecond = settingsStore.getString("TITLE_SETTING_SECOND","");
        titleThird = settingsStore.getString("TITLE_SETTING_THIRD","");
        titleForth = settingsStore.getString("TITLE_SETTING_FORTH","");
        scanController = new ScanController(this);
        scanController.onCreate();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        setupViewListeners();
        initData();
        updateTipsByType();

    }

    @Override
    protected void onDestroy() {
        scanController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetScanResult(String scanResult) {
        // Each decoded string is parsed by NetworkStrings.parseCodePayload into the key map and
        // routed through handleScanResult.
        handleScanResult(NetworkStrings.parseCodePayload(scanResult, 1, this));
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
        // Title parts and the stored number are reloaded on every resume, so changes made
        // elsewhere apply to the next record.
        String forth = settingsStore.getString("TITLE_SETTING_FORTH", "");
        titleFirst = settingsStore.getString("TITLE_SETTING_FIRST","");
        titleSecond = settingsStore.getString("TITLE_SETTING_SECOND","");
        titleThird = settingsStore.getString("TITLE_SETTING_THIRD","");
        scanKey = settingsStore.getString("SCAN_TITLE_SETTING_KEY", "");
        // The key read just above is replaced by the spliced title, with the fourth part read
        // just above.
        scanKey = ScanTitleSettingActivity.spliceName(titleFirst, titleSecond, titleThird, forth);
        if (!TextUtils.isEmpty(forth)) {
            // A non-empty stored number replaces the current one; parseInt throws on non-numeric
            // text.
            deviceNumber = Integer.parseInt(forth);
            deviceNumberView.setText(String.valueOf(deviceNumber));
        }

        // Both sets are replaced on resume only while no record is kept, so duplicate detection
        // still covers every stored record.
        if (records.isEmpty()) {
            snSet = new TreeSet<>();
            macSet = new TreeSet<>();
        }
    }

}

/*
 * Drives a camera scanning screen that reads device serial numbers (SN) and MAC addresses from
 * barcodes, QR codes or manual entry and collects them as DeviceInfo records. Each decoded text
 * from ZBarView arrives in onScanQRCodeSuccess, is re-decoded by fixEncoding and is routed by
 * turnFlag: mode 0 checks an SN and then a MAC and closes the screen, while mode 1 goes through
 * handleScanByType and appends numbered records to scanList according to scanType. Manual entries
 * take the parallel path receiveResult then handleManualInput. The flags awaitingScan,
 * scanFinished and inputMode are shared by both paths and decide whether the next value is treated
 * as an SN or a MAC. Records are written with ScanRecordStore to one CSV path fixed in onCreate,
 * and the running device number is kept in shared preferences so onResume can restore it.
 */
package com.huawei.scancode.activity;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.huawei.operation.util.zxing.helper.ZxingHelper;
import com.huawei.scancode.R;
import com.huawei.scancode.dialog.InputDialog;
import com.huawei.scancode.record.ScanRecordStore;
import com.huawei.wlanapp.BaseActivity;
import com.huawei.wlanapp.util.click.FastClickUtil;
import com.huawei.wlanapp.util.date.DateUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.model.DeviceInfo;
import com.huawei.wlanapp.util.string.StringUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ZBarView delegate; the scanner calls onScanQRCodeSuccess with each decoded string,
 * and the other callbacks are left empty.
 */
public class MipcaCaptureActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = MipcaCaptureActivity.class.getSimpleName();
    private SharedPreferencesUtil prefs;
    /**
     * Records accepted in mode 1, in the order they were taken; the Complete button writes them to
     * csvFilePath, and saveAndExit writes them only when the list is not empty.
     */
    private List<DeviceInfo> scanList = new ArrayList<>(16);
    private DeviceInfo currentItem = null;
    /**
     * Number given to the next record; set from the intent, overridden in onResume by the saved
     * TITLE_SETTING_FORTH value, and incremented after each accepted record.
     */
    private int deviceNumber;
    private TextView briefText, titleText;
    private View backView, numberButton, lightView;
    private TextView deviceNumberText;
    /**
     * 0 (the intent default) runs the single SN-then-MAC check that ends the screen; 1 collects a
     * list of records; any other value makes both scan and manual results do nothing.
     */
    private int turnFlag;
    private boolean isReady;
    private String dialogMessage;
    private ZxingHelper zxingHelper;
    /**
     * 1 is SN only, 2 is MAC only and 3 is SN plus MAC per device; it is -1 when the intent lacks
     * it, which falls to the default branches.
     */
    private int scanType;
    private LinearLayout snMacLayout;
    private TextView tipsContentText, tipsText, macText, snText;
    private boolean parsedFlag;
    private Button completeButton, ignoreButton, inputButton;
    /**
     * Directory for the exported CSV under external storage; buildCsvPath appends the file name to
     * it.
     */
    private String exportDirPath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
    private LinearLayout numberLayout = null;
    private String scanTitleSetting, csvFilePath = "";
    private String firstTitle, secondTitle, thirdTitle, forthTitle;
    /**
     * lastResult holds the latest manual entry and scannedText the latest scanned or manual SN;
     * the finish steps show one of them depending on isMacResult.
     */
    private String lastResult, scannedText;
    private boolean isMacResult = false;
    /**
     * Kind of value that manual input expects: 1 for SN, 2 or 3 for MAC, and 4 after the MAC step
     * finishes; showInputDialog treats every value other than 1 as MAC.
     */
    private int inputMode = 1;
    private boolean qrStyle = false;
    private boolean flashlightOn = false;
    /**
     * Gates plain scans in the two-step flow: it is cleared when a scan is taken and set again
     * once the next value may be read.
     */
    private boolean awaitingScan = true;
    /**
     * True once the SN step is done, so the next plain scan is handled as a MAC.
     */
    private boolean scanFinished = false;
    private ZBarView scanView;
    private ImageView typeBarImage;
    private ImageView typeQrImage;

    /**
     * Parses a structured code (callers only pass text containing "[)>") into "sn" and "mac"
     * entries. The SN runs from just after the first "S" to two characters before "1P", and the
     * MAC is the 12 characters after "23S". For example, with "S" at index 4 and "1P" at 18,
     * substring(5, 17) yields a 12-character SN. Both values must pass the validators or the map
     * stays empty; every failure restarts scanning, and the returned map is never null.
     */
    private Map<String, String> parseCode(String code) {
        parsedFlag = true;
        String scanSN;
        Map<String, String> map = new HashMap<String, String>(10);
        // 解析二维码中的值
        try {
            // If "1P" is absent, indexOf gives -1 and the end index becomes -2, so substring
            // throws and the catch below restarts scanning.
            scanSN = code.substring(code.indexOf("S") + 1, code.indexOf("1P") - 1);
            String scanMAC = code.substring((code.indexOf("23S") + 3), (code.indexOf("23S") + 15));
            // The MAC may be in either form that StringUtil accepts; the SN is checked only after
            // the MAC passes.
            if (StringUtil.isValidMac(scanMAC) || StringUtil.isPlainMac(scanMAC)) {
                if (StringUtil.isValidSn(scanSN)) {
                    map.put("mac", scanMAC);
                    map.put("sn", scanSN);
                } else {
                    restartScanning();
                }
            } else {
                restartScanning();
            }
        } catch (IndexOutOfBoundsException e) {
            restartScanning();
            LogUtil.getInstance().log("debug", "MipCapyterActivity", "error");
        }
        return map;
    }

    /**
     * Shows the Complete and Next buttons, hides manual entry and prints "label:value"; in
     * scanType 3 the tip text is hidden because the SN and MAC fields already show the values.
     */
    private void showScanResult(String msg, String text) {
        completeButton.setVisibility(View.VISIBLE);
        ignoreButton.setVisibility(View.VISIBLE);
        completeButton.setText(getResources().getString(R.string.wlan_scan_complete));
        ignoreButton.setText(getResources().getString(R.string.wlan_scan_next));
        if (scanType != 3) {
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.INVISIBLE);
        }
        inputButton.setVisibility(View.GONE);
        tipsText.setText(text + ":" + msg);
    }

    /**
     * Builds the file name from a localized prefix, the current time in the pattern
     * HH-mm-ss(yyyyMMdd) and the app name; a scan started at 14:05:09 gives a time part beginning
     * "14-05-09(". It runs once in onCreate, so every save from this screen targets the same file.
     */
    private void buildCsvPath() {
        String mCurrentDateTime = DateUtil.format(new Date(), "HH-mm-ss(yyyyMMdd)");
        String TIME_PATTERN;

        TIME_PATTERN = getString(R.string.wlan_scanecode) + "_" + mCurrentDateTime + "@" + getString(R.string.acceptance_app_name) + ".csv";
        csvFilePath = exportDirPath + TIME_PATTERN;
    }

    /**
     * Mode 1 handling of one decoded string. For scanType 1 and 2 a numbered record is built first
     * and added only when a valid value is found, either parsed from a structured code or taken
     * from the plain text; invalid input restarts scanning and leaves deviceNumber unchanged.
     * ScanType 3 takes both values from one structured code, or else uses the two-step SN-then-MAC
     * flow.
     */
    private void handleScanByType(String result) {
        switch (scanType) {
            // 扫描SN
            case 1:
                currentItem = new DeviceInfo();
                currentItem.setNumber(deviceNumber);
                currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, deviceNumber + ""));
                if (result != null && result.contains("[)>")) {
                    Map<String, String> parsedCode = parseCode(result);
                    String sn = "";
                    if (parsedCode != null && parsedCode.containsKey("sn")) {
                        sn = parsedCode.get("sn");
                    }
                    if (StringUtil.isValidSn(sn)) {
                        currentItem.setSn(sn);
                        scanList.add(currentItem);
                        showScanResult(sn, "SN");
                        deviceNumber++;
                    } else {
                        skipCurrentDevice();
                    }
                } else if (StringUtil.isValidSn(result)) {
                    showScanResult(result, "SN");
                    currentItem.setSn(result);
                    scanList.add(currentItem);
                    deviceNumber++;
                } else {
                    skipCurrentDevice();
                }
                break;
            // 扫描MAC
            case 2:
                currentItem = new DeviceInfo();
                currentItem.setNumber(deviceNumber);
                currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, deviceNumber + ""));
                if (result != null && result.contains("[)>")) {
                    Map<String, String> parsedCode = parseCode(result);
                    String mac = "";
                    if (parsedCode != null && parsedCode.containsKey("mac")) {
                        mac = parsedCode.get("mac");
                    }
                    if (StringUtil.isValidMac(mac) || StringUtil.isPlainMac(mac)) {
                        // The record stores the formatted MAC, while the screen shows the value as
                        // it was scanned.
                        currentItem.setMac(StringUtil.formatMac(mac));
                        scanList.add(currentItem);
                        showScanResult(mac, "MAC");
                        deviceNumber++;
                    } else {
                        skipCurrentDevice();
                    }
                } else if (StringUtil.isValidMac(result) || StringUtil.isPlainMac(result)) {
                    currentItem.setMac(StringUtil.formatMac(result));
                    scanList.add(currentItem);
                    deviceNumber++;
                    showScanResult(result, "MAC");
                } else {
                    skipCurrentDevice();
                }
                break;
            // 扫描SN和MAC
            case 3:
                if (result != null && result.contains("[)>")) {
                    Map<String, String> parsedCode = parseCode(result);
                    // A structured code that lacks either value adds nothing; parseCode has
                    // already restarted scanning in that case.
                    if (parsedCode != null && parsedCode.containsKey("sn") && parsedCode.containsKey("mac")) {
                        currentItem = new DeviceInfo();
                        currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                        currentItem.setNumber(deviceNumber);
                        deviceNumber++;
                        currentItem.setSn(parsedCode.get("sn"));
                        currentItem.setMac(StringUtil.formatMac(parsedCode.get("mac")));
                        scanList.add(currentItem);
                        showScanResult(parsedCode.get("mac"), "MAC");
                        macText.setText(StringUtil.formatMac(parsedCode.get("mac")));
                        snText.setText(parsedCode.get("sn"));
                    }
                } else {
                    scannedText = result;
                    // Only one plain scan is taken per step; awaitingScan stays false until a
                    // later step, the Next button or a manual SN entry sets it again.
                    if (awaitingScan) {
                        awaitingScan = false;
                        // Before the SN step completes, a fresh record is started; after it, the
                        // same record receives the MAC.
                        if (!scanFinished) {
                            currentItem = new DeviceInfo();
                            handleSnResult(result);
                        } else {
                            handleMacResult(result);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mode 1 handling of a manual entry; the value is stored here without validation. The
     * inputMode parameter comes from the caller and is separate from the field. In scanType 3, a
     * parameter of 1 starts a record with the SN and switches to the MAC step, and any other value
     * completes the current record with the MAC and adds it.
     */
    private void handleManualInput(String result, boolean mac, int inputMode) {
        switch (scanType) {
            // 手动输入SN
            case 1:
                tipsText.setText(R.string.wlan_scan_tips_SN);
                inputButton.setText(R.string.wlan_input_SN);
                currentItem = new DeviceInfo();
                currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                currentItem.setNumber(deviceNumber);
                currentItem.setSn(result);
                scanList.add(currentItem);
                showScanResult(result, "SN");
                this.inputMode = 1;
                deviceNumber++;
                break;
            case 2:
                // 手动录入MAC
                tipsText.setText(R.string.wlan_scan_tips_MAC);
                this.inputMode = 2;
                inputButton.setText(R.string.wlan_input_MAC);
                currentItem = new DeviceInfo();
                currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                currentItem.setNumber(deviceNumber);
                currentItem.setMac(StringUtil.formatMac(result));
                this.inputMode = 2;
                scanList.add(currentItem);
                showScanResult(result, "MAC");
                deviceNumber++;
                break;
            case 3:
                // 手动录入SN，解析的MAC
                if (inputMode == 1) {
                    currentItem = new DeviceInfo();
                    currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                    currentItem.setNumber(deviceNumber);
                    currentItem.setSn(result);
                    snText.setText(result);
                    // showMacPrompt below then sets the field to 3, which still makes the next
                    // dialog ask for a MAC.
                    this.inputMode = 2;
                    // With scanFinished set, a camera scan can also supply the MAC through
                    // handleMacResult.
                    scanFinished = true;
                    awaitingScan = true;
                    showMacPrompt();
                } else {
                    // Relies on currentItem still holding the record that the SN entry started.
                    currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                    currentItem.setMac(StringUtil.formatMac(result));
                    scanList.add(currentItem);
                    macText.setText(StringUtil.formatMac(result));
                    showScanResult(result, "SN");
                    deviceNumber++;
                }
                break;
            default:
                tipsText.setText(R.string.wlan_scan_tips_SN);
                break;
        }
    }

    /**
     * 初始化intent传递的数据
     */
    private void initIntentData() {
        // Must run after initViews because it writes to views; the intent defaults are turnFlag 0,
        // scanType -1 and deviceNumber -1.
        Intent intent = getIntent();
        if (intent != null) {
            turnFlag = intent.getIntExtra("turnFlag", 0);
            scanType = intent.getIntExtra("scanType", -1);
            deviceNumber = intent.getIntExtra("deviceNumber", -1);
            deviceNumberText.setText(String.valueOf(deviceNumber));
            if (scanType == 3) {
                snMacLayout.setVisibility(View.VISIBLE);
            }
        }
        // Any non-zero turnFlag shows the device number row in place of the brief text and title.
        if (turnFlag != 0) {
            numberLayout.setVisibility(View.VISIBLE);
            briefText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }
        isReady = false;
        zxingHelper = new ZxingHelper(this);
    }

    /**
     * SN step of the two-step flow. A valid SN is written to currentItem only in mode 1, and
     * finishSnStep moves on to the MAC step; this happens only while inputMode is 1 or 2. An
     * invalid SN restarts scanning with both flags reset, so the next scan is again treated as an
     * SN.
     */
    private void handleSnResult(String result) {
        if (StringUtil.isValidSn(result)) {
            isMacResult = false;
            if (inputMode == 1 || inputMode == 2) {
                if (turnFlag == 1) {
                    currentItem.setNumber(deviceNumber);
                    currentItem.setSn(result);
                    snText.setText("" + result);
                }
                finishSnStep();
            }
        } else {
            restartScanning();
            awaitingScan = true;
            scanFinished = false;
        }
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        tipsText = (TextView) findViewById(R.id.tips);
        tipsText.setText(R.string.wlan_scan_tips_SN);
        tipsContentText = (TextView) findViewById(R.id.tips_content);
        inputButton = (Button) findViewById(R.id.scan_button);
        inputButton.setText(R.string.wlan_input_SN);
        briefText = (TextView) findViewById(R.id.scan_brief);
        briefText.setText(R.string.wlan_scan_brief);
        backView = findViewById(R.id.title_back);
        lightView = findViewById(R.id.title_light);
        titleText = (TextView) findViewById(R.id.title_tv);
        ignoreButton = (Button) findViewById(R.id.btn_scan_ignore);
        completeButton = (Button) findViewById(R.id.btn_scan_compelte);
        deviceNumberText = (TextView) findViewById(R.id.device_number);
        numberButton = findViewById(R.id.number_button);
        numberLayout = (LinearLayout) findViewById(R.id.number_linear);
        macText = (TextView) findViewById(R.id.tv_mac);
        snText = (TextView) findViewById(R.id.tv_sn);
        snMacLayout = (LinearLayout) findViewById(R.id.layout_sn_mac);

        View barTypeLayout = findViewById(R.id.layoutBarType);
        View qrTypeLayout = findViewById(R.id.layoutQrType);
        typeBarImage = (ImageView) findViewById(R.id.img_type_1);
        typeQrImage = (ImageView) findViewById(R.id.img_type_2);

        // The starting images mark the barcode type as selected, which matches qrStyle being false
        // and the barcode style set in onCreate.
        typeBarImage.setImageResource(R.mipmap.rember_select);
        typeQrImage.setImageResource(R.mipmap.forget_select);

        // Both type rows share this listener and simply toggle qrStyle, so tapping the row that is
        // already selected also switches the style.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrStyle = !qrStyle;
                updateScanStyle();
            }
        };
        barTypeLayout.setOnClickListener(clickListener);
        qrTypeLayout.setOnClickListener(clickListener);
    }

    /**
     * MAC step of the two-step flow. In mode 1 a valid MAC completes currentItem, which is then
     * added and counted; in mode 0, finishMacStep closes the screen. Invalid input restarts
     * scanning and re-arms awaitingScan, with an extra toast when the text contains a full-width
     * colon.
     */
    private void handleMacResult(String result) {
        if (StringUtil.isPlainMac(result)) {
            String m = result.substring(0, 2) + ":" + result.substring(2, 4) + ":" + result.substring(4, 6) + ":" + result.substring(6, 8) + ":" + result.substring(8, 10) + ":" + result.substring(10, 12);
            if (turnFlag == 1) {
                showScanResult(result, "MAC");
                currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                currentItem.setMac(StringUtil.formatMac(result));
                macText.setText(StringUtil.formatMac(result));
                scanList.add(currentItem);
                deviceNumber++;
            } else {
                finishMacStep();
            }
        } else if (StringUtil.isValidMac(result)) {
            // Second MAC form accepted by StringUtil; it is handled the same way as the plain form
            // above.
            if (turnFlag == 1) {
                showScanResult(result, "MAC");
                currentItem.setTitle(ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, "" + deviceNumber));
                currentItem.setMac(StringUtil.formatMac(result));
                macText.setText(StringUtil.formatMac(result));
                scanList.add(currentItem);
                deviceNumber++;
            } else {
                finishMacStep();
            }
        } else {

            if (result.contains("\uff1a")) {//  ：即\xFF1A，全角符号冒号，英文半角冒号是\x3a
                Toast.makeText(this, R.string.wlan_scan_device_mac_chinese, Toast.LENGTH_SHORT).show();
                restartScanning();
                awaitingScan = true;
            } else {
                restartScanning();
                awaitingScan = true;
            }
        }
    }

    /**
     * Recovers UTF-8 text that was decoded as ISO-8859-1: if every char fits ISO-8859-1, its bytes
     * are re-read as UTF-8. ASCII text is unchanged because its bytes are the same in both
     * charsets, while "Ã©" (bytes C3 A9) becomes "é". Byte sequences that are not valid UTF-8
     * become U+FFFD, and on an encoding exception the input is returned unchanged.
     */
    private String fixEncoding(String text) {
        try {
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(text)) {
                byte[] data = text.getBytes("ISO-8859-1");
                text = new String(data, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return text;
    }

    /**
     * Keeps both type images and the ZBarView decoding mode in step with qrStyle.
     */
    private void updateScanStyle() {
        if (qrStyle) {
            typeBarImage.setImageResource(R.mipmap.forget_select);
            typeQrImage.setImageResource(R.mipmap.rember_select);
        } else {
            typeQrImage.setImageResource(R.mipmap.forget_select);
            typeBarImage.setImageResource(R.mipmap.rember_select);
        }
        if (scanView != null) {
            if (qrStyle) {
                scanView.changeToScanQRCodeStyle();
            } else {
                scanView.changeToScanBarcodeStyle();
            }
        }
    }

    /**
     * 标题部分样式
     */
    private void initTitle() {
        titleText.setText(getResources().getString(R.string.wlan_scan_title));
    }

    /**
     * 为组件绑定事件监听器
     */
    private void bindListeners() {
        // FastClickUtil drops repeated taps; saveAndExit may start the settings screen before this
        // one finishes.
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    saveAndExit();
                    finish();
                }
            }
        });
        inputButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!FastClickUtil.isFastClick()) {
                    showInputDialog();
                }
            }
        });
        lightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    toggleFlashlight();
                }
            }
        });
        // This button has no fast-click guard. In mode 0 it ends the screen through finishMacStep;
        // otherwise it resets the UI and both flags for the next device without changing scanList
        // or deviceNumber.
        ignoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (turnFlag == 0) {
                    finishMacStep();
                } else {
                    ignoreButton.setVisibility(View.INVISIBLE);
                    ignoreButton.setVisibility(View.INVISIBLE);
                    tipsText.setVisibility(View.VISIBLE);
                    inputButton.setVisibility(View.VISIBLE);
                    resetTipsByType();
                    macText.setText("");
                    snText.setText("");
                    deviceNumberText.setText(String.valueOf(deviceNumber));
                    awaitingScan = true;
                    scanFinished = false;
                    restartScanning();
                }
            }

        });
        completeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    // Saving the next number under TITLE_SETTING_FORTH lets onResume restore it
                    // later; for example, three records starting from 1 store "4". The records are
                    // written even when scanList is empty.
                    prefs.saveString("TITLE_SETTING_FORTH", deviceNumber + "");
                    Log.e(TAG, "onClick: " + String.valueOf(scanList) + "\n" + scanTitleSetting);
                    prefs.saveString("SCAN_TITLE_SETTING_KEY", scanTitleSetting);
                    ScanRecordStore.getInstance().saveRecords(MipcaCaptureActivity.this, scanList, csvFilePath);
                    Intent intent = new Intent(MipcaCaptureActivity.this, ScanCodeSettingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        });
        numberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage(ScanTitleSettingActivity.class);
            }
        });

    }

    /**
     * Restores the SN or MAC prompt for the current scanType and sets the matching inputMode; the
     * default branch leaves inputMode unchanged.
     */
    private void resetTipsByType() {
        switch (scanType) {
            case 1:
                tipsText.setText(R.string.wlan_scan_tips_SN);
                inputButton.setText(R.string.wlan_input_SN);
                inputMode = 1;
                break;
            case 2:
                tipsText.setText(R.string.wlan_scan_tips_MAC);
                inputMode = 2;
                inputButton.setText(R.string.wlan_input_MAC);
                break;
            case 3:
                tipsText.setText(R.string.wlan_scan_tips_SN);
                inputButton.setText(R.string.wlan_input_SN);
                inputMode = 1;
                break;
            default:
                tipsText.setText(R.string.wlan_scan_tips_SN);
                break;
        }
    }

    /**
     * flashlightOn flips only when scanView exists, so it tracks the requests actually sent to the
     * scanner.
     */
    private void toggleFlashlight() {
        if (scanView != null) {
            flashlightOn = !flashlightOn;
            if (flashlightOn) {
                scanView.openFlashlight();
            } else {
                scanView.closeFlashlight();
            }
        }
    }

    /**
     * Only inputMode 1 asks for an SN; 2, 3 and 4 all ask for a MAC. The dialog receives the
     * current inputMode along with the message.
     */
    private void showInputDialog() {
        InputDialog inputDialog = new InputDialog(MipcaCaptureActivity.this, R.style.dialog);
        if (inputMode == 1) {
            dialogMessage = getResources().getString(R.string.wlan_message_SN);
        } else {
            dialogMessage = getResources().getString(R.string.wlan_message_MAC);
        }
        inputDialog.setContent(dialogMessage, inputMode);
        inputDialog.show();
    }

    private void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback on each non-empty decode.
        vibrator.vibrate(200);
    }

    /**
     * Called after each rejected value and after a finished SN step so that the camera keeps
     * decoding.
     */
    private void restartScanning() {
        if (scanView != null) {
            scanView.startSpot();
        }
    }

    /**
     * Switches the prompt to MAC entry and sets inputMode to 3; the Next button is shown only
     * outside mode 1.
     */
    private void showMacPrompt() {
        tipsText.setText(R.string.wlan_scan_tips_MAC);
        tipsContentText.setVisibility(View.GONE);
        inputButton.setText(R.string.wlan_input_MAC);
        inputButton.setVisibility(View.VISIBLE);
        inputMode = 3;
        if (turnFlag != 1) {
            ignoreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the SN step: both flags are set, so the next plain scan goes to handleMacResult.
     * Because inputMode is set to 2 just before the check, showMacPrompt always runs, which leaves
     * inputMode at 3 and restarts the scanner.
     */
    private void finishSnStep() {
        scanFinished = true;
        awaitingScan = true;
        tipsText.setText(R.string.wlan_finish_SN);
        tipsContentText.setVisibility(View.VISIBLE);
        // Shows the manual value if the last manual entry was a MAC; otherwise it shows the
        // scanned or entered SN.
        if (isMacResult) tipsContentText.setText("MAC:" + lastResult);
        else tipsContentText.setText("SN:" + scannedText);
        inputButton.setVisibility(View.GONE);
        inputMode = 2;
        if (inputMode == 2) {
            showMacPrompt();
            restartScanning();
        }
    }

    /**
     * Shows the MAC result and closes the screen; it adds nothing to scanList and writes no CSV.
     */
    private void finishMacStep() {
        tipsText.setText(R.string.wlan_finish_MAC);
        tipsContentText.setVisibility(View.VISIBLE);
        tipsContentText.setText("MAC:" + lastResult);
        if (isMacResult) tipsContentText.setText("MAC:" + lastResult);
        else tipsContentText.setText("SN:" + scannedText);
        inputButton.setVisibility(View.GONE);
        inputMode = 4;
        finish();
    }

    /**
     * Drops the current attempt: scanning resumes and the Next button is hidden, and the record
     * built before this call is not added.
     */
    private void skipCurrentDevice() {
        restartScanning();
        ignoreButton.setVisibility(View.INVISIBLE);
        ignoreButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts in mode 1 only: it saves the counter, title and records when scanList has entries, then
     * opens the scan-code settings screen in either case. In mode 0 the screen simply closes.
     */
    private void saveAndExit() {
        if (turnFlag == 1) {
            if (!scanList.isEmpty()) {
                prefs.saveString("TITLE_SETTING_FORTH", deviceNumber + "");
                prefs.saveString("SCAN_TITLE_SETTING_KEY", scanTitleSetting);
                ScanRecordStore.getInstance().saveRecords(MipcaCaptureActivity.this, scanList, csvFilePath);
            }
            startActivity(new Intent(MipcaCaptureActivity.this, ScanCodeSettingActivity.class));
        }
    }

    /**
     * Entry point for manual values. lastResult and isMacResult are kept for the finish steps.
     * Mode 0 acts only when the passed inputMode is 1 and takes the value as the SN; mode 1 hands
     * it to handleManualInput.
     */
    public void receiveResult(String result, boolean mac, int inputMode) {
        lastResult = result;
        isMacResult = mac;
        switch (turnFlag) {
            case 0:
                if (inputMode == 1) {
                    scannedText = result;
                    finishSnStep();
                }
                break;
            case 1: // 手动输入
                handleManualInput(result, mac, inputMode);
                break;
            default:
                break;
        }
    }

    @Override
    public void doAfterGetPermission(List<String> permission) {
        super.doAfterGetPermission(permission);
        Log.e("test", "scan--doAfterGetPermission--" + permission);
        // Shows a toast only when permissions were reported and the scanner view exists.
        if (permission != null && !permission.isEmpty()) {
            if (scanView != null) {
                Toast.makeText(this, "permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first; saveAndExit then saves and may open the
        // settings screen.
        super.onBackPressed();
        saveAndExit();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.activity_test_scan);
        prefs = SharedPreferencesUtil.getInstance(this);
        scanTitleSetting = prefs.getString("SCAN_TITLE_SETTING_KEY", "");
        firstTitle = prefs.getString("TITLE_SETTING_FIRST", "");
        secondTitle = prefs.getString("TITLE_SETTING_SECOND", "");
        thirdTitle = prefs.getString("TITLE_SETTING_THIRD", "");
        forthTitle = prefs.getString("TITLE_SETTING_FORTH", "");
        Log.e("Ben", "onCreate: " + scanTitleSetting);
        buildCsvPath();
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initViews must come before bindListeners and initIntentData, which use its views, and
        // resetTipsByType needs the scanType read from the intent.
        initViews();
        initTitle();
        bindListeners();
        initIntentData();
        resetTipsByType();

        // The scanner is looked up last, and its barcode style matches the initial qrStyle of
        // false.
        scanView = (ZBarView) findViewById(R.id.zbarview);
        scanView.setDelegate(this);
        scanView.changeToScanBarcodeStyle();
    }

    @Override
    protected void onDestroy() {
        // The flashlight is switched off before the scanner view is released.
        if (scanView != null) {
            scanView.closeFlashlight();
            scanView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String fourthTitle = prefs.getString("TITLE_SETTING_FORTH", "");
        firstTitle = prefs.getString("TITLE_SETTING_FIRST", "");
        secondTitle = prefs.getString("TITLE_SETTING_SECOND", "");
        thirdTitle = prefs.getString("TITLE_SETTING_THIRD", "");
        scanTitleSetting = prefs.getString("SCAN_TITLE_SETTING_KEY", "");
        // The stored title setting is replaced by one rebuilt from the four current preference
        // values.
        scanTitleSetting = ScanTitleSettingActivity.buildTitle(firstTitle, secondTitle, thirdTitle, fourthTitle);
        // A saved counter overrides the deviceNumber from the intent; a non-numeric saved value
        // would make parseInt throw.
        if (!TextUtils.isEmpty(fourthTitle)) {
            deviceNumber = Integer.parseInt(fourthTitle);
            deviceNumberText.setText(String.valueOf(deviceNumber));
        }

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty results are ignored; any other result is re-decoded and acknowledged by vibration
        // before it is routed on turnFlag.
        if (!TextUtils.isEmpty(result)) {
            result = fixEncoding(result);
            vibrateDevice();
            switch (turnFlag) {
                case 0:
                    // In mode 0, structured codes only pass through parseCode, which restarts
                    // scanning when they fail; the parsed values are not recorded in this mode.
                    if (result != null && result.contains("[)>")) {
                        parseCode(result);
                    } else {
                        scannedText = result;
                        // Plain scans follow the two-step flow: the SN comes first, then the MAC
                        // once scanFinished is set.
                        if (awaitingScan) {
                            awaitingScan = false;
                            if (!scanFinished) handleSnResult(result);
                            else handleMacResult(result);
                        }
                    }
                    break;
                case 1:
                    handleScanByType(result);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Brightness changes, camera open errors and pointer capture changes are not acted on.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts on each onStart and decoding is limited to the scan box; onStop
        // releases the camera again.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
        scanView.getScanBoxView().setOnlyDecodeScanBoxArea(true);
    }

    @Override
    protected void onStop() {
        if (scanView != null) {
            scanView.stopCamera();
        }
        super.onStop();
    }

}

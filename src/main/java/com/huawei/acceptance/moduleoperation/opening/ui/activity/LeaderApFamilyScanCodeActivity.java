/*
 * Gets a device MAC address, either from a camera scan or from manual entry, and returns it to the
 * calling activity as the result. ScanController runs the camera and the zoom and light controls,
 * and it delivers each decoded code to onGetScanResult. That method parses the code with
 * NetworkStrings and returns the MAC if one is present; otherwise it restarts scanning. The input
 * button opens a ScanCodeInputDialog, whose callback returns the typed text the same way. The
 * controller is created in onCreate, and the activity's pause, resume, new-intent and destroy
 * events are forwarded to it.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.moduleoperation.R;

import java.util.Map;

import unnamed.NetworkStrings;
import unnamed.RapidClickGuard;
import unnamed.ScanCodeInputDialog;
import unnamed.ScanController;
import unnamed.ScanRecordView;

/**
 * Implements ScanRecordView so that ScanController can reach this activity, its window and its
 * context through the three getters below.
 */
public class LeaderApFamilyScanCodeActivity extends BaseActivity implements ScanRecordView {
    private ImageView imageReturn;
    private TextView tipsText;
    private ImageView imageScanLight;
    private ImageView zoomInImage;
    private ImageView zoomOutImage;
    private Button scanButton;
    private ScanController scanController;
    /**
     * Holds the MAC chosen by scan or by manual entry until returnDeviceMac sends it back.
     */
    private String deviceMac;

    private void resetScan() {
        this.scanController.restartScan();
    }

    private void bindViews() {
        this.imageReturn = findViewById(R.id.image_return);
        this.imageScanLight = findViewById(R.id.image_scan_light);
        this.tipsText = findViewById(R.id.tv_tips);
        this.zoomInImage = findViewById(R.id.image_zoom_in);
        this.zoomOutImage = findViewById(R.id.image_zoom_out);
        this.scanButton = findViewById(R.id.btn_scan);
    }

    /**
     * Only the first argument is stored as the MAC; mac and inputCode are not used.
     */
    private void onMacSelected(String text, String mac, int inputCode) {
        this.deviceMac = text;
        returnDeviceMac();
    }

    /**
     * Passes the MAC back under the extra key devicemac with result code -1, then closes the
     * screen.
     */
    private void returnDeviceMac() {
        Intent scanIntent2 = new Intent();
        scanIntent2.putExtra("devicemac", this.deviceMac);
        setResult(-1, scanIntent2);
        finish();
    }

    private void setListeners() {
        this.imageReturn.setOnClickListener(this);
        this.zoomInImage.setOnClickListener(this);
        this.zoomOutImage.setOnClickListener(this);
        this.imageScanLight.setOnClickListener(this);
        this.scanButton.setOnClickListener(this);
    }

    private void init() {
        bindViews();
        setListeners();
        initData();
    }

    /**
     * The controller must exist before updateZoomState queries its zoom limits, and init is called
     * on it before the first restartScan.
     */
    private void initData() {
        this.tipsText.setText(R.string.wlan_scan_tips_MAC);
        this.scanButton.setText(R.string.wlan_input_MAC);
        this.scanController = new ScanController(this);
        updateZoomState();
        this.scanController.init();
        this.scanController.restartScan();
    }

    private void showInputDialog() {
        ScanCodeInputDialog inputDialog = new ScanCodeInputDialog(this, R.style.dialog);
        inputDialog.setMode(1);
        inputDialog.setListener((inputText, extra, inputCode) -> LeaderApFamilyScanCodeActivity.this.onMacSelected(inputText, extra, inputCode));
        inputDialog.show();
    }

    /**
     * Alpha 100 dims a zoom icon when the controller reports that direction cannot go further, and
     * 255 shows it fully. This runs after every zoom step so the icons follow the current zoom
     * level.
     */
    private void updateZoomState() {
        if (!this.scanController.canZoomIn()) {
            this.zoomInImage.setAlpha(100);
        } else {
            this.zoomInImage.setAlpha(255);
        }
        if (!this.scanController.canZoomOut()) {
            this.zoomOutImage.setAlpha(100);
        } else {
            this.zoomOutImage.setAlpha(255);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public android.view.Window getIScanRecordView() {
        return getWindow();
    }

    @Override
    public android.content.Context getIScanRecordViewContext() {
        return this;
    }

    /**
     * super.onClick runs first; this method handles only the back, zoom, light and input-button
     * ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.image_return) {
            finish();
        } else if (id == R.id.image_zoom_in) {
            this.scanController.zoom(true);
            updateZoomState();
        } else if (id == R.id.image_zoom_out) {
            this.scanController.zoom(false);
            updateZoomState();
        } else if (id == R.id.image_scan_light) {
            this.scanController.toggleLight();
        } else if (id == R.id.btn_scan) {
            // When RapidClickGuard reports a rapid click, the tap is dropped and no input dialog
            // opens.
            if (!RapidClickGuard.isRapidClickNoReset()) {
                showInputDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_leader_ap_family_scan_code);
        init();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards teardown to the controller, which was created in onCreate and is therefore set
        // here.
        this.scanController.onDestroy();
    }

    @Override
    public void onGetScanResult(String raw) {
        // Ignores scan results that arrive after finish has been called, so a late scan cannot set
        // a second result.
        if (isFinishing()) {
            return;
        }
        // Entry 2 of the parsed payload holds the MAC; for a code without it, scanning restarts
        // instead of returning.
        Map<Integer, String> parseResult = NetworkStrings.parseCodePayload(raw, 1, this);
        if (parseResult.containsKey(2)) {
            this.deviceMac = parseResult.get(2);
            returnDeviceMac();
            return;
        }
        resetScan();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.scanController.onNewIntent();
    }

    /**
     * Pause and resume are forwarded so the controller follows the activity's visible state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.scanController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.scanController.onResume();
    }
}

/*
 * Collects an access point's serial number and MAC address and sends both, with the AP id read
 * from the intent, to a device laying service. The values come either from camera scans reported
 * to onGetScanResult or from a manual entry dialog handled by onScanInput. Both input paths share
 * the flags snFilled, macFilled and scanDone, which move the screen from an SN prompt to a MAC
 * prompt to a complete state. The complete button submits the pair, and scan again clears the
 * flags and restarts the camera.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.HashMap;
import java.util.Map;

import unnamed.FileLogger;
import unnamed.ScanCodeInputDialog;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.RapidClickGuard;
import unnamed.ScanRecordView;
import unnamed.JsonUtils;
import unnamed.IdaasAuthenticator;
import unnamed.ServiceUrls;
import unnamed.HttpCallback;
import unnamed.ScanController;
import unnamed.ToastUtil2;

public class ScanApInfoActivity extends BaseActivity implements View.OnClickListener, ScanRecordView {

    private Context context;
    private TitleBar titleBar;
    private String serialNumber;
    private String macAddress;
    private TextView snText;
    private TextView macText;
    private Button completeButton;
    private Button scanAgainButton;
    private ImageView scanLightView;
    private Button scanButton;
    private TextView tipsView;
    private TextView tipsContentView;

    private ScanController scanHelper;
    /**
     * 0 asks for the SN and 1 for the MAC; showInputDialog passes it to the dialog, and the prompt
     * state methods keep it in step with the tip text.
     */
    private int inputMode = 0;
    private boolean snFilled = false;
    private boolean macFilled = false;
    /**
     * Set by showCompleteState; while it is true, onGetScanResult ignores every camera result
     * until showAfterScan or resetScan clears it.
     */
    private boolean scanDone = false;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private String apId;
    private String apName;

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitle(apName);
        scanLightView = (ImageView) findViewById(R.id.iv_scan_light);
        scanButton = (Button) findViewById(R.id.scan_button);
        tipsContentView = (TextView) findViewById(com.huawei.acceptance.libscan.R.id.tips_content);
        zoomInView = (ImageView) findViewById(R.id.iv_zoom_in);
        zoomOutView = (ImageView) findViewById(R.id.iv_zoom_out);
        tipsView = (TextView) findViewById(com.huawei.acceptance.libscan.R.id.tips);
        tipsView.setText(com.huawei.acceptance.libscan.R.string.wlan_scan_tips_SN);
        scanAgainButton = (Button) findViewById(R.id.btn_scan_again);
        completeButton = (Button) findViewById(R.id.btn_scan_compelte);
        macText = (TextView) findViewById(R.id.tv_mac);
        snText = (TextView) findViewById(R.id.tv_sn);
    }

    /**
     * The extras keys are case-sensitive ("apId", "ApName"), and this must run before initView,
     * which uses apName as the title.
     */
    private void readIntent() {
        SafeIntent intent = new SafeIntent(getIntent());
        apId = intent.d().getString("apId");
        apName = intent.d().getString("ApName");
    }

    private void bindListeners() {
        titleBar.setBack(v -> onBackClick(v));
        scanButton.setOnClickListener(v -> onScanButtonClick(v));
        scanLightView.setOnClickListener(v -> onScanLightClick(v));
        zoomInView.setOnClickListener(v -> onZoomInClick(v));
        zoomOutView.setOnClickListener(v -> onZoomOutClick(v));
        updateZoomState();
        scanAgainButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onScanButtonClick(View v) {
        if (!RapidClickGuard.isRapidClickNoReset()) {
            showInputDialog();
        }
    }

    private void onScanLightClick(View v) {
        if (RapidClickGuard.isRapidClickNoReset()) {
            return;
        }
        scanHelper.toggleLight();
    }

    private void onZoomInClick(View v) {
        scanHelper.zoom(true);
        updateZoomState();
    }

    private void onZoomOutClick(View v) {
        scanHelper.zoom(false);
        updateZoomState();
    }

    /**
     * The dialog's position argument is not used; both strings go to onScanInput.
     */
    private void onDialogInput(String first, String second, int position) {
        onScanInput(first, second);
    }

    /**
     * With both values present, this shows the complete state. Otherwise the camera restarts, and
     * the prompt moves to MAC only if the MAC is still missing, so a MAC scanned before any SN
     * leaves the SN prompt in place.
     */
    private void showAfterScan(boolean bothDone) {
        scanAgainButton.setVisibility(View.VISIBLE);
        if (bothDone) {
            showCompleteState();
        } else {
            scanHelper.restartScan();
            scanDone = false;
            if (!macFilled) {
                showMacInputState();
            }
        }
    }

    /**
     * Both flags are cleared, so the complete button stays hidden until both values are entered
     * again; the serialNumber and macAddress fields keep their old values until new input
     * overwrites them.
     */
    private void resetScan() {
        scanDone = false;
        snText.setText("");
        macText.setText("");
        snFilled = false;
        macFilled = false;
        scanAgainButton.setVisibility(View.INVISIBLE);
        completeButton.setVisibility(View.INVISIBLE);
        tipsView.setVisibility(View.VISIBLE);
        showSnInputState();
        scanButton.setVisibility(View.VISIBLE);
        scanHelper.restartScan();
    }

    private void showCompleteState() {
        tipsView.setVisibility(View.INVISIBLE);
        tipsContentView.setVisibility(View.GONE);
        scanButton.setVisibility(View.INVISIBLE);
        scanDone = true;
        completeButton.setVisibility(View.VISIBLE);
    }

    private void showMacInputState() {
        tipsView.setText(com.huawei.acceptance.libscan.R.string.wlan_scan_tips_MAC);
        tipsContentView.setVisibility(View.GONE);
        scanButton.setText(com.huawei.acceptance.libscan.R.string.wlan_input_MAC);
        scanButton.setVisibility(View.VISIBLE);
        inputMode = 1;
    }

    private void showSnInputState() {
        tipsView.setText(com.huawei.acceptance.libscan.R.string.wlan_scan_tips_SN);
        tipsContentView.setVisibility(View.GONE);
        scanButton.setText(com.huawei.acceptance.libscan.R.string.wlan_input_SN);
        inputMode = 0;
        scanButton.setVisibility(View.VISIBLE);
    }

    private void showInputDialog() {
        ScanCodeInputDialog dialog = new ScanCodeInputDialog(this, R.style.dialog);
        dialog.setMode(inputMode);
        dialog.setListener((first, second, position) -> onDialogInput(first, second, position));
        dialog.show();
    }

    /**
     * ImageView.setAlpha takes 0 to 255, so an icon whose zoom direction is used up is drawn at
     * about 40% opacity and an available one fully opaque.
     */
    private void updateZoomState() {
        if (!scanHelper.canZoomIn()) {
            zoomInView.setAlpha(100);
        } else {
            zoomInView.setAlpha(255);
        }

        if (!scanHelper.canZoomOut()) {
            zoomOutView.setAlpha(100);
        } else {
            zoomOutView.setAlpha(255);
        }
    }

    /**
     * Calls follow the prompt order: the first fills the SN, the next the MAC, and any later call
     * only resets the tip text.
     */
    private void onScanInput(String sn, String mac) {
        // The SN is built by inserting the second dialog string after the first two characters of
        // the first, so "21ABC" and "xy" give "21xyABC". The first string needs at least two
        // characters, or substring throws.
        if (!snFilled) {
            // SN input flow
            String formattedSn = sn.substring(0, 2) + mac + sn.substring(2);
            serialNumber = formattedSn;
            snText.setText(formattedSn);
            snFilled = true;

            // A MAC already set by a camera scan lets SN entry go straight to the complete state.
            if (macFilled) {
                showCompleteState();
            } else {
                showMacInputState();
            }
            return;
        }

        // Only the first dialog string is used here, passed through NetworkStrings.formatMac.
        if (!macFilled) {
            // MAC input flow
            String macAddr = NetworkStrings.formatMac(sn, 0);
            this.macAddress = macAddr;
            macText.setText(macAddr);
            macFilled = true;
            showCompleteState();
            return;
        }

        tipsView.setText(com.huawei.acceptance.libscan.R.string.wlan_scan_tips_SN);
    }


    /**
     * The screen closes once the service takes the values. A failure or a reply with an error code
     * keeps it open with the values, so that complete can send them again.
     */
    private void submitApInfo() {
        // The body is a JSON object with id, apSN and apMAC, sent by PUT to a fixed path under the
        // configured API base URL.
        Map<String, String> params = new HashMap<>();
        params.put("id", apId);
        params.put("apSN", serialNumber);
        params.put("apMAC", macAddress);
        String body = JsonUtils.toJson(params);
        String url = ServiceUrls.getApiRequestUrl(context) + "/devicelayingservice/aps/updateApMacAndSN";
        HttpCallback<String> callback = new HttpCallback<String>() {
            @Override
            public void onError(int statusCode, String message, Exception e) {
                FileLogger.getInstance().log("timing_test", "put send error");
                ToastUtil2.getInstance().showToast(context, R.string.modify_fail);
            }

            @Override
            public void onResponse(int resultCode, String data, String rawMessage) {
                // A reply whose normalized text contains "errorCode" counts as a failure and goes
                // through onError, so the user sees the same failure toast.
                if (NetworkUtil.normalize(data).contains("errorCode")) {
                    onError(resultCode, data, null);
                    return;
                }
                finish();
            }
        };
        IdaasAuthenticator.getInstance(context)
                .put2(url, body, callback, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the camera waits for a code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan_info);
        context = this;

        // The controller has to exist and be initialised before bindListeners, whose
        // updateZoomState queries it.
        scanHelper = new ScanController(this);
        scanHelper.init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        readIntent();
        initView();
        bindListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scanHelper.onNewIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        // The controller is released before the base activity's teardown runs.
        scanHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Key 0 of the parsed map carries the SN and key 2 the MAC; colons in the MAC become hyphens,
     * so "AA:BB:CC" shows as "AA-BB-CC".
     */
    @Override
    public void onGetScanResult(String code) {
        if (scanDone) {
            return;
        }

        Map<Integer, String> parsed = NetworkStrings.parseCodePayload(code, 1, this);
        // With both keys present, the complete state shows here. Execution still falls into the SN
        // branch below, which, with macFilled already true, calls showAfterScan(true) and ends in
        // the same state.
        if (parsed.containsKey(0) && parsed.containsKey(2)) {
            snFilled = true;
            macFilled = true;
            serialNumber = parsed.get(0);
            String mac = parsed.get(2).replaceAll(":", "-");
            this.macAddress = mac;
            macText.setText(mac);
            snText.setText(serialNumber);
            scanAgainButton.setVisibility(View.VISIBLE);
            showCompleteState();
        }

        // An SN alone either completes the pair or, with no MAC yet, switches the prompt to MAC.
        if (parsed.containsKey(0)) {
            serialNumber = parsed.get(0);
            snText.setText(parsed.get(0));
            snFilled = true;
            showAfterScan(macFilled);
            return;
        }

        if (parsed.containsKey(2)) {
            String mac = parsed.get(2).replaceAll(":", "-");
            this.macAddress = mac;
            macText.setText(mac);
            macFilled = true;
            showAfterScan(snFilled);
            return;
        }

        // A code with neither value is dropped and scanning starts again.
        scanHelper.restartScan();
    }

    @Override
    public Window getIScanRecordView() {
        return getWindow();
    }

    @Override
    public Context getIScanRecordViewContext() {
        return context;
    }

    /**
     * After the base handler runs, the title id finishes the screen, scan again resets both
     * values, and complete submits them; other ids do nothing here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_title) {
            finish();
            return;
        }
        if (id == R.id.btn_scan_again) {
            resetScan();
            return;
        }
        if (id == R.id.btn_scan_compelte) {
            submitApInfo();
        }
    }
}

/*
 * Runs a camera scan screen through ScanController and returns a MAC address to the caller as the
 * "mac" extra with RESULT_OK. onCreate keeps the screen on and builds the view, and initView
 * creates and initializes the controller before wiring the title back, light and zoom buttons to
 * it. Each scan result arrives in onGetScanResult, which either restarts the scan or stores the
 * MAC and closes the screen. Lifecycle callbacks are forwarded to the controller. Leaving by the
 * back key or the title bar also returns RESULT_OK, with an empty string when nothing was found.
 */
package com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libscan.R;

import java.util.Map;

import unnamed.NetworkStrings;
import unnamed.ScanRecordView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ScanController;

public class ScanMacAddressActivity extends BaseActivity implements ScanRecordView {
    private ScanController scanController;

    private ImageView zoomInView;

    private ImageView zoomOutView;

    private TitleBar titleBar;

    /**
     * Starts empty so that leaving before a successful scan still returns a non-null "mac" extra.
     */
    private String mac = "";

    /**
     * Every exit path uses this: a successful scan, the title back button and the system back key.
     * It always reports RESULT_OK, whether or not a MAC was found.
     */
    private void returnMacResult() {
        Intent intent = new Intent();
        intent.putExtra("mac", mac);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A zoom button is dimmed to alpha 100 when the controller says that direction is unavailable
     * and is shown fully at 255 otherwise. It runs after each zoom so both buttons follow the
     * current zoom level.
     */
    private void updateZoomButtons() {
        if (scanController.canZoomIn()) {
            zoomInView.setAlpha(255);
        } else {
            zoomInView.setAlpha(100);
        }
        if (scanController.canZoomOut()) {
            zoomOutView.setAlpha(255);
        } else {
            zoomOutView.setAlpha(100);
        }
    }

    private void initView() {
        // The controller must exist before updateZoomButtons below, because that method queries
        // it.
        scanController = new ScanController(this);
        scanController.init();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.wlan_scan_name, this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnMacResult();
            }
        });
        titleBar.setFirstIcon(R.mipmap.scan_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanController.switchLight();
            }
        });

        zoomInView = (ImageView) findViewById(com.huawei.acceptance.modulewifitool.R.id.iv_zoom_in);
        zoomOutView = (ImageView) findViewById(com.huawei.acceptance.modulewifitool.R.id.iv_zoom_out);
        updateZoomButtons();
        zoomInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanController.zoom(true);
                updateZoomButtons();
            }
        });
        zoomOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanController.zoom(false);
                updateZoomButtons();
            }
        });
    }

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

    @Override
    public void onBackPressed() {
        returnMacResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the display from timing out while the user aims the camera.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setStatusBarColor(Color.BLACK);
        setContentView(com.huawei.acceptance.modulewifitool.R.layout.activity_scan_mac_address);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanController.onDestroy();
    }

    @Override
    public void onGetScanResult(String result) {
        // Results that arrive after the activity has started finishing are dropped, for example
        // after a MAC was already returned, so the controller is not restarted and no second
        // result is set.
        if (isFinishing()) {
            return;
        }
        Map<Integer, String> map = NetworkStrings.parseMacMap(result);
        // 键 2 为 MAC 地址，没有时继续扫描
        if (!map.containsKey(2)) {
            scanController.restartScan();
            return;
        }
        // The value under key 2 becomes the returned extra. returnMacResult then finishes the
        // activity, and the isFinishing check above ignores any later result.
        mac = map.get(2);
        returnMacResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scanController.onNewIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded after the superclass call, so the controller follows the
        // activity's visibility.
        scanController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanController.onResume();
    }
}

/*
 * Shows the devices coming online for the site named by the "site" extra, polling DeviceService
 * every 10 s while the page is visible and grouping the results by category for the adapter. The
 * scan icon opens ScanDeploymentActivity once camera permission is granted and passes it the
 * title, site and "siteType" list. Confirm refuses to continue while no device has been found.
 * Otherwise it goes to SSIDActivity when the site types include "AP" and to
 * CreateNetworkStepFourActivity when they do not. Every forward path passes "turnFlag" 1 and
 * finishes this page.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.PermissionCallback;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.adapter.DeviceOnlineDetailAdapter;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceService;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SSIDActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeviceListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备上线页
 */
public class CreateNetworkStepTwoActivity extends LoginBaseActivity implements View.OnClickListener, DeviceListView {

    private ImageView scanButton;
    private TextView confirmButton;
    private RecyclerView deviceList;
    /**
     * Holds the last non-null poll result and stays empty until the first one arrives, which
     * confirm relies on.
     */
    private List<DeviceDetailBean> devices = new ArrayList<>();
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place.
     */
    private List<List<DeviceDetailBean>> deviceGroups = new ArrayList<>();
    private DeviceOnlineDetailAdapter adapter;
    private Map<String, List<DeviceDetailBean>> devicesByCategory = new HashMap<>();
    private Intent intent;
    private String title;
    private String site;
    private TitleBar titleBar;
    private DeviceService deviceService;
    private Timer timer;
    /**
     * Replaced in initData by the intent's "siteType" list, which is forwarded unchanged to the
     * scan page and checked for "AP" on confirm.
     */
    private ArrayList<String> siteTypes = new ArrayList<>(16);
    /**
     * attempts is kept in this field task, so it is not reset when onStart builds a new Timer. It
     * allows 30 queries, from 0 s to 290 s, after which each tick cancels the current timer.
     */
    private TimerTask pollTask = new TimerTask() {
        int attempts = 0;

        @Override
        public void run() {
            if (attempts < 30) {
                deviceService.queryDevices(CreateNetworkStepTwoActivity.this, site);
            } else {
                timer.cancel();
            }
            attempts++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_network_step_two);
        intent = getIntent();

        initView();
        initData();
    }

    /**
     * The activity is itself the click listener for the scan icon and the confirm button, and
     * onClick tells them apart by view id.
     */
    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.mytitle_layout);
        title = ResourceUtil.getString(R.string.create_network_title, this);
        titleBar.setTitle(title);
        titleBar.setBack(v -> onBackPressed());
        scanButton = (ImageView) findViewById(R.id.iv_scan_next);
        scanButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        deviceList = (RecyclerView) findViewById(R.id.lv_device_type);
    }

    private void initData() {
        site = intent.getStringExtra("site");
        siteTypes = intent.getStringArrayListExtra("siteType");
        adapter = new DeviceOnlineDetailAdapter(this, deviceGroups);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(adapter);
        deviceService = new DeviceService(this);
    }

    /**
     * The title back arrow and the system back button both lead here, and the page closes only on
     * confirm.
     */
    @Override
    public void onBackPressed() {
        new OptionDialog(this, getResources().getString(R.string.create_network_cancel),
            new ActionCallback() {

                @Override
                public void onConfirm(int position) {
                    finish();
                }

                @Override
                public void onCancel(int position) {

                }
            }, 0).show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_scan_next) {
            // The scan page starts only from onGranted. This page finishes after starting it,
            // which leaves the polling behind.
            requestCameraPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent =
                        new Intent(CreateNetworkStepTwoActivity.this, ScanDeploymentActivity.class);
                    intent.putExtra("turnFlag", 1);
                    intent.putExtra("title", title);
                    intent.putExtra("site", site);
                    intent.putStringArrayListExtra("siteType", siteTypes);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (viewId == R.id.btn_confirm) {
            // With no devices, a non-cancelable notice with a no-op action is shown and the user
            // stays on this page.
            if (devices.isEmpty()) {
                Dialog dialog = new ConfirmDialog(this,
                    ResourceUtil.getString(R.string.wlan_device_number_zero, this),
                    ResourceUtil.getString(R.string.record_count_confirm, this), () -> {

                });
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            // Sites whose types include "AP" go on to configure an SSID. All other sites skip
            // straight to the step-four summary.
            if (siteTypes.contains("AP")) {
                Intent intent = new Intent(CreateNetworkStepTwoActivity.this, SSIDActivity.class);
                intent.putExtra("turnFlag", 1);
                intent.putExtra("site", site);
                startActivity(intent);
                finish();
                return;
            }
            Intent intent = new Intent(CreateNetworkStepTwoActivity.this, CreateNetworkStepFourActivity.class);
            intent.putExtra("turnFlag", 1);
            intent.putExtra("site", site);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling while the page is hidden; onStart always creates the timer first.
        timer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        timer = new Timer();
        // A fresh wrapper is needed because a TimerTask can be scheduled only once, while pollTask
        // keeps its shared attempt counter. The first run is immediate, then every 10000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollTask.run();
            }
        }, 0, 10000);
    }

    @Override
    public void onDeviceListResult(BaseResult<DeviceDetailBean> result) {
        // A null result leaves the current groups in place. Group order follows HashMap iteration,
        // so it may differ from the order in the result.
        if (result.getData() != null) {
            devicesByCategory.clear();
            deviceGroups.clear();
            devices.clear();
            devices.addAll(result.getData());
            for (DeviceDetailBean device : devices) {
                if (!devicesByCategory.containsKey(device.getDeviceCategory())) {
                    devicesByCategory.put(device.getDeviceCategory(), new ArrayList<DeviceDetailBean>());

                }
                devicesByCategory.get(device.getDeviceCategory()).add(device);
            }
            for (String key : devicesByCategory.keySet()) {
                deviceGroups.add(devicesByCategory.get(key));
            }

            adapter.notifyDataSetChanged();
        }
    }

}

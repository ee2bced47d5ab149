/*
 * Polls the devices of the site named by the "site" extra and shows them grouped by category,
 * together with an online count. onStart creates a Timer that runs pollTask every 10 s while the
 * page is visible, and onStop cancels it. DeviceService reports back through onDeviceListResult,
 * which rebuilds the groups shared with the adapter. Confirm and the title back arrow close the
 * page, the back arrow through onBackPressed, which asks first.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.adapter.DeviceOnlineDetailAdapter;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceService;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeviceListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新建网络第四步
 */
public class CreateNetworkStepFourActivity extends BaseActivity implements DeviceListView {
    private TextView onlinePercentView;
    private RecyclerView deviceList;
    /**
     * These three collections are rebuilt together on each result.
     */
    private List<DeviceDetailBean> devices = new ArrayList<>();
    /**
     * The adapter keeps this list object, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<List<DeviceDetailBean>> deviceGroups = new ArrayList<>();
    private DeviceOnlineDetailAdapter adapter;
    private Map<String, List<DeviceDetailBean>> devicesByCategory = new HashMap<>();
    private Intent intent;
    private DeviceService deviceService;
    private Timer timer;
    private TextView confirmButton;
    private String site;
    /**
     * attempts lives in this field task, so it keeps counting across every Timer that onStart
     * creates. Queries run while it is below 30, which is 30 queries from 0 s to 290 s at the 10 s
     * period; any later tick cancels the current timer, including the first tick of a timer made
     * after the limit was reached.
     */
    private TimerTask pollTask = new TimerTask() {
        int attempts = 0;

        @Override
        public void run() {
            if (attempts < 30) {
                deviceService.queryDevices(CreateNetworkStepFourActivity.this, site);
            } else {
                timer.cancel();
            }
            attempts++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_network_step_four);

        intent = getIntent();

        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Confirm finishes the page; cancel leaves it open.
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

    private void initView() {
        TitleBar mTitleBar = findViewById(R.id.mytitle_layout);
        mTitleBar.setTitle(ResourceUtil.getString(R.string.create_network_title, this));
        mTitleBar.setBack(v -> onBackPressed());
        onlinePercentView = findViewById(R.id.tv_online_percentage);
        deviceList = findViewById(R.id.lv_device_type);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        site = intent.getStringExtra("site");
        adapter = new DeviceOnlineDetailAdapter(this, deviceGroups);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        deviceList.setAdapter(adapter);

        deviceService = new DeviceService(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is always created in onStart, which runs before onStop.
        timer.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        timer = new Timer();
        // A TimerTask can be scheduled only once, so each new Timer gets a fresh wrapper while
        // pollTask keeps its counter. The first run is immediate and later runs come every 10000
        // ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollTask.run();
            }
        }, 0, 10000);
    }

    @Override
    public void onDeviceListResult(BaseResult<DeviceDetailBean> result) {
        // Null data leaves the previous list on screen.
        if (result.getData() != null) {
            devicesByCategory.clear();
            deviceGroups.clear();
            devices.clear();
            devices.addAll(result.getData());
            int onlineCount = 0;
            for (DeviceDetailBean device : devices) {
                // Groups devices by category. Group order follows HashMap iteration, so it may
                // differ from the order in the result.
                if (!devicesByCategory.containsKey(device.getDeviceCategory())) {
                    devicesByCategory.put(device.getDeviceCategory(), new ArrayList<DeviceDetailBean>());

                }
                devicesByCategory.get(device.getDeviceCategory()).add(device);
                // Devices with status 4 are left out of the online count, so statuses 1, 4 and 1
                // give "2/3".
                if (device.getStatus() != 4) {
                    onlineCount++;
                }
            }
            for (String key : devicesByCategory.keySet()) {
                deviceGroups.add(devicesByCategory.get(key));
            }
            onlinePercentView.setText(onlineCount + "/" + devices.size());
            adapter.notifyDataSetChanged();
        }
    }

}

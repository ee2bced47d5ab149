/*
 * Shows a device list fetched by a presenter and returns the tapped entry's ID, name and MAC to
 * the calling activity. onCreate sets up the title bar and list, asks the presenter for the device
 * list, then fills deviceInfo from the launching intent's extras and from the ne type looked up by
 * ESN. The presenter can reach that bean through getDeviceInfo. Loaded devices arrive in
 * onDeviceListLoaded, which appends them to the shared list and refreshes the adapter. A row tap
 * copies that row's fields and finishes with result code 1.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceInformationBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceResponseInformationBean;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.device.DeviceTypeManager;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.DeviceNameAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.view.SelectDeviceNameView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备名称列表界面，选取设备后返回其ID、名称和MAC
 */
public class SelectDeviceName extends LoginBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
    SelectDeviceNameView {
    private static final AppLogger logger = AppLogger.getInstance();

    private ListView lv;

    private String selectedName;

    private String deviceId;

    private String deviceMac;

    private String neType;

    private com.huawei.acceptance.moduleoperation.presenter.device.DeviceNamePresenter networkManager;

    private DeviceNameAdapter adapter;

    /**
     * The same instance is returned by getDeviceInfo, so fields set on it in onCreate are what the
     * presenter sees when it reads it.
     */
    private final DeviceInformationBean deviceInfo = new DeviceInformationBean();

    /**
     * Devices from every onDeviceListLoaded call are appended here and the list is never cleared.
     * For example, two callbacks of 3 devices each leave 6 entries.
     */
    private List<DeviceResponseInformationBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selsectbindname_activity);
        TitleBar selectBar = findViewById(R.id.title);
        selectBar.setTitle(ResourceUtil.getString(R.string.wlan_bind_name, this));
        selectBar.setBack(new View.OnClickListener() {
            /**
             * 点击事件的处理逻辑
             *
             * @param v 类型View
             */
            @Override
            public void onClick(View v) {
                // ClickGuard drops a tap that follows too soon after the previous one, so a quick
                // double tap finishes the screen only once.
                if (!ClickGuard.isFastDoubleClick()) {
                    finish();
                }
            }
        });
        lv = findViewById(R.id.name_ListView);
        lv.setOnItemClickListener(this);
        adapter = new DeviceNameAdapter(this);
        lv.setAdapter(adapter);
        networkManager = new com.huawei.acceptance.moduleoperation.presenter.device.DeviceNamePresenter(this);
        networkManager.requestDeviceList();
        deviceInfo.setSiteId(getIntent().getStringExtra("groupid"));
        deviceInfo.setName(getIntent().getStringExtra("deviceESN"));
        deviceInfo.setMac(getIntent().getStringExtra("deviceMAC"));
        // The ne type is derived from the ESN passed in as "deviceESN" and is stored both in the
        // field and in the bean.
        neType = DeviceTypeManager.getInstance().getNeTypeByEsn(deviceInfo.getName());
        deviceInfo.setNeType(neType);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the adapter were null, the three fields would keep their earlier values, null on a
        // first tap, and returnResult would still send them.
        if (adapter != null) {
            // The position indexes the adapter's list, which setList set to this.list, so it
            // matches the row that was tapped.
            selectedName = this.adapter.getList().get(position).getName();
            deviceId = this.adapter.getList().get(position).getId();
            deviceMac = this.adapter.getList().get(position).getMac();
        }

        returnResult();
    }

    @Override
    public LoginBaseActivity getActivity() {
        return this;
    }

    @Override
    public DeviceInformationBean getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void onDeviceListLoaded(List<DeviceResponseInformationBean> deviceList) {
        // A null or empty deviceList copies nothing, but the adapter below is still updated from
        // whatever this.list already holds.
        if (!CollectionUtils2.isEmpty(deviceList)) {
            int deviceCount = deviceList.size();
            for (int j = 0; j < deviceCount; j++) {
                this.list.add(deviceList.get(j));
                // The fixed text is logged once per device; the device itself is not written to
                // the log.
                logger.log("info", "List:");
            }
        }
        if (adapter != null) {
            // The empty view appears only when nothing was delivered or nothing has been
            // accumulated. Otherwise the count equals the total accumulated size, not the size of
            // this one batch.
            if ((deviceList == null) || (CollectionUtils2.isEmpty(this.list))) {
                adapter.setCount(0);
                adapter.showEmptyView(lv);
            } else {
                adapter.setCount(this.list.size());
                adapter.setList(this.list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("name", selectedName);
        intent.putExtra("deviceMAC", deviceMac);
        // Result code 1 is not Activity.RESULT_OK (-1), so the caller must test for 1 to read the
        // extras.
        setResult(1, intent);
        finish();
    }
}

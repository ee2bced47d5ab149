/*
 * Lets the user choose between scanning one device and several, and whether to scan serials only
 * (the SN radio button). The choice travels as the onlyScanFlag extra to the next page. A single
 * device opens ScanRecordActivity directly. For several devices without a group id the user picks
 * a group first; with a group id the presenter queries the group's tags through
 * buildGroupTagRequest and answers in onGroupTagsLoaded. Depending on the answer, that callback
 * opens a direct multi-device scan or a label picker. Most other host callbacks are left empty or
 * return null.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;

import java.io.Serializable;
import java.util.List;

public class ScanRecordOptionActivity extends BaseActivity implements ControllerActivityHost {
    private TextView mSingleDevice;
    private TextView mMultipleDevices;
    private RadioGroup groupRadio;
    private DeviceMaintenancePresenter mDeviceGroupPresenter;
    private LoadingDialog mDialog;
    private String mDeviceGroupId;
    private String mAppTestId;
    /**
     * True until a radio other than btn_SN is checked; read only when a button is clicked.
     */
    private boolean onlyScanFlag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_record_option);
        initView();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.scan_record_opt_title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.scan_record_title,this));
        mSingleDevice = findViewById(R.id.single_device);
        mSingleDevice.setOnClickListener(this);
        mMultipleDevices = findViewById(R.id.multiple_devices);
        mMultipleDevices.setOnClickListener(this);
        groupRadio = findViewById(R.id.rdGroup);
        groupRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the btn_SN radio selects only-scan; any other checked id clears it.
                onlyScanFlag = checkedId == R.id.btn_SN;
            }
        });
        mDeviceGroupPresenter = new DeviceMaintenancePresenter(this);
        mDialog = new LoadingDialog(this, R.style.dialog);
        Intent facilityIntent = getIntent();
        // The group id may be absent, which sends the multi-device flow to group selection first.
        mDeviceGroupId = facilityIntent.getStringExtra("campusdeviceGroupId");
        mAppTestId = facilityIntent.getStringExtra("apptest");
    }

    @Override
    public void onUploadFailed() {
        // Closes the loading dialog and shows the configured tip, then starts TimeQueryService.
        if (isFinishing()) {
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        showMessageDialog(ResourceUtil.getString(R.string.wlan_tips,this), AppConfig.getInstance().getTipMessage(), 1);
        Intent intent = new Intent(getApplicationContext(), TimeQueryService.class);
        getApplicationContext().startService(intent);
    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        return null;
    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        // The tag query is scoped to the group id from the starting intent.
        DeviceGroupTagListBean bean = new DeviceGroupTagListBean();
        bean.setDeviceGroupId(mDeviceGroupId);
        return bean;
    }

    @Override
    public void onUnregisterDone() {
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        return null;
    }

    @Override
    public void onDeviceGroupListLoaded(String result) {
    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> result) {
        // Ignored once the page is closing; otherwise the loading dialog shown in onClick is
        // dismissed here.
        if (isFinishing()) {
            return;
        }
        mDialog.dismiss();
        // A null or empty tag list skips label selection and opens the multi-device scan for the
        // whole group. Otherwise the list is passed on so labels can be chosen. This page stays
        // open in both cases.
        if (result == null || result.isEmpty()) {
            Intent intent = new Intent(this, MultiRecordScanActivity.class);
            intent.putExtra("equipment", mAppTestId);
            intent.putExtra("groupid", mDeviceGroupId);
            intent.putExtra("onlyScanFlag",onlyScanFlag);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LabelSelectActivity.class);
            intent.putExtra("equipment", mAppTestId);
            intent.putExtra("groupid", mDeviceGroupId);
            intent.putExtra("label_data", (Serializable) result);
            intent.putExtra("onlyScanFlag",onlyScanFlag);
            startActivity(intent);
        }

    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        return null;
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> bean) {
    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        return null;
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean bean) {
    }

    @Override
    public void onLoginTimeout(String result) {
    }

    @Override
    public void onModifyResult(String ip, String esn) {
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then the id decides which flow starts.
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.single_device) {
            Intent intent = new Intent(this, ScanRecordActivity.class);
            intent.putExtra("onlyScanFlag",onlyScanFlag);
            startActivity(intent);
        } else if (viewId == R.id.multiple_devices) {
            // Without a group id no tag query is possible, so group selection comes first and
            // carries the flag along.
            if (TextUtils.isEmpty(mDeviceGroupId)) {
                Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
                intent.putExtra("1", 137);
                intent.putExtra("onlyScanFlag",onlyScanFlag);
                startActivity(intent);
            } else {
                // The query starts before the loading dialog appears; the dialog is closed by
                // onGroupTagsLoaded or onUploadFailed.
                mDeviceGroupPresenter.queryGroupTags();
                mDialog.show();
            }
        }
    }
}

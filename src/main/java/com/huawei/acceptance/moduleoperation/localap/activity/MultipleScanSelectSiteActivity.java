/*
 * Lets the user pick a device group from a list fetched for the current tenant, stores that
 * choice, loads the group's floor and building data, and then opens the screen chosen by the
 * caller's integer extra "1". onCreate reads tenant values from preferences, and each onResume
 * asks EquipmentService2 for the group list unless the tenant type is "0" or "1";
 * onDeviceGroupListLoaded refills deviceList and the search cache. A row tap saves the group to
 * preferences and app singletons and requests image status. onImageStatusResult starts a thread
 * that rewrites the floor/building table and posts message 0, which the handler turns into
 * navigation. For type 137 the handler requests group tags instead, and onGroupTagsLoaded chooses
 * the next screen.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.libcommon.controllerdb.DbBanFloorHandle;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.ui.EmptyDataDialog;
import unnamed.LoadingDialog;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.configure.activity.SSIDListActivity;
import com.huawei.acceptance.moduleoperation.localap.adapter.DeviceGroupAdapter;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.localap.service.BanFloorConverter;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentService2;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.OpenOptionActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SceneAcceptanceActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MultipleScanSelectSiteActivity extends LoginBaseActivity implements AdapterView.OnItemClickListener,
        DeviceGroupView, ControllerActivityHost {
    private static final AppLogger logger = AppLogger.getInstance();
    private ListView listView;

    private DeviceGroupAdapter adapter;

    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place
     * and never reassigned; the adapter sees each change after notifyDataSetChanged.
     */
    private List<DeviceBean> deviceList = new ArrayList<DeviceBean>(16);

    private TitleBar titleBar;

    private TextView createSiteView;

    /**
     * Index into deviceList that the handler, the request builders and onGroupTagsLoaded all read;
     * it stays -1 until onResume loads it from preferences (default 0) or a row is tapped.
     */
    private int selectedPosition = -1;

    private Context context;

    private LoadingDialog loadingDialog = null;

    private DbSearchHandle dbSearchHandle = null;

    /**
     * True only when extra "loginturn" is 134. It changes the title, hides back navigation,
     * suppresses row highlighting and leaves the list without an item listener.
     */
    private boolean fromLogin = false;

    /**
     * Cleared by applyTenantInfo for tenant types "0" and "1"; once false, onResume no longer
     * reloads the group list.
     */
    private boolean refreshOnResume = true;

    /**
     * Read from extra "onlyScanFlag" with default true and forwarded unchanged to the scan or
     * label screen.
     */
    private boolean onlyScanFlag = true;

    private EquipmentService2 deviceGroupService;

    private DbBanFloorHandle floorBanHandle;

    private BanFloorConverter floorBanService;

    private DeviceMaintenancePresenter deviceLoader;

    /**
     * Set only when not coming from login and extra "1" is 135; it hides the create-site entry.
     */
    private boolean hideCreateSite = false;

    private String tenantType;

    /**
     * Filled by applyTenantInfo. buildDeviceGroupRequest sends tenantId, and the search button
     * forwards tenantType.
     */
    private String tenantId;

    /**
     * Replaced only by a non-null tag list in onGroupTagsLoaded; its emptiness decides between the
     * record-scan and label-select screens.
     */
    private List<DeviceGroupTag> deviceGroupTags = new ArrayList<DeviceGroupTag>(10);

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Floor and building data are stored; open the page the caller asked for
            if (msg.what == 0) {
                loadingDialog.dismiss();
                // The route comes from extra "1", default 0. Values 111, 112, 113, 114, 135, 137
                // and 6 each lead somewhere; any other value only closes the dialog. Example: 112
                // and 113 both open OpenOptionActivity, with turnFlag 0 and 1.
                int type = getIntent().getIntExtra("1", 0);
                if (type == 111) {
                    Intent intent = new Intent(MultipleScanSelectSiteActivity.this, QuicklyDeployActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedPosition).getName());
                    intent.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
                    startActivity(intent);
                } else if (type == 112) {
                    Intent intent = new Intent(MultipleScanSelectSiteActivity.this, OpenOptionActivity.class);
                    intent.putExtra("turnFlag", 0);
                    intent.putExtra("equipment", deviceList.get(selectedPosition).getName());
                    intent.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
                    startActivity(intent);
                } else if (type == 113) {
                    Intent intent = new Intent(MultipleScanSelectSiteActivity.this, OpenOptionActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedPosition).getName());
                    intent.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
                    intent.putExtra("turnFlag", 1);
                    intent.setClass(MultipleScanSelectSiteActivity.this, OpenOptionActivity.class);
                    startActivity(intent);
                } else if (type == 114) {
                    Intent intent = new Intent(MultipleScanSelectSiteActivity.this, SceneAcceptanceActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedPosition).getName());
                    intent.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
                    startActivity(intent);
                } else if (type == 135) {
                    Intent intent = new Intent(MultipleScanSelectSiteActivity.this, SSIDListActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedPosition).getName());
                    intent.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
                    intent.putExtra("1", 135);
                    startActivity(intent);
                } else if (type == 137) {
                    // Type 137 does not navigate here. It asks for the group's tags and shows the
                    // dialog again, which onGroupTagsLoaded then dismisses.
                    deviceLoader.queryGroupTags();
                    loadingDialog.show();
                } else if (type == 6) {
                    Intent intent = new Intent(MultipleScanSelectSiteActivity.this, DeviceReplaceActivity.class);
                    intent.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
                    intent.putExtra("equipment", deviceList.get(selectedPosition).getName());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Runs on a new thread so the database work stays off the UI thread. It deletes every stored
     * floor/building row, converts the floor list of the first data element, inserts each
     * converted row, and always ends by posting message 0. Callers must pass a result whose data
     * list is non-empty, as onImageStatusResult checks.
     */
    private void loadFloorAndBanData(BaseResult<ImageStatusByIdBean> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                List<BanFloorEntity> floorBanList = floorBanHandle.queryAllEntitys();
                if (!floorBanList.isEmpty()) {
                    floorBanHandle.deleteAll(floorBanList);
                }
                List<BanFloorEntity> floorBanDatas = floorBanService.convert(
                        result.getData().get(0).getFloorAndBanList());
                // An empty conversion still posts message 0 so the dialog closes and navigation
                // goes on; the old rows are already deleted at this point, so the table stays
                // empty.
                if (floorBanDatas.isEmpty()) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                for (i = 0; i < floorBanDatas.size(); i++) {
                    floorBanHandle.insertEntity(floorBanDatas.get(i));
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Binds createSiteView and listView besides the title bar, so it must run before initListView,
     * which uses listView. It reads fromLogin and hideCreateSite, so onCreate sets those first.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setFirstIcon(R.drawable.map_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MultipleScanSelectSiteActivity.this, SearchEquipmentActivity.class);
                intent.putExtra("tenant_type", tenantType);
                // Passes the caller's route code on, so the search screen gets the same extra "1"
                // this screen received (0 if absent).
                intent.putExtra("1", getIntent() != null ?
                        getIntent().getIntExtra("1", 0) : 0);
                MultipleScanSelectSiteActivity.this.startActivity(intent);
            }
        });
        createSiteView = (TextView) findViewById(R.id.site_create);
        listView = (ListView) findViewById(R.id.listview_equipment_group);
        createSiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Targets the create-site screen by explicit package and class name instead of a
                // class reference.
                intent.setComponent(new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.modulestation.activity.CreateSiteActivity"));
                startActivity(intent);
            }
        });
        // From login the create-site entry stays visible and only the title and back button
        // change; otherwise the entry is hidden for route 135.
        if (fromLogin) {
            titleBar.setTitle(ResourceUtil.getString(R.string.new_guide_configure_sitetitle, this));
            titleBar.hideBack();
        } else {
            if (hideCreateSite) {
                createSiteView.setVisibility(View.GONE);
            }
            titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));
        }
    }

    /**
     * Resets the stored floor and building ids to "" and their positions to -1, so no earlier
     * floor selection carries over to the group picked here.
     */
    private void clearFloorPrefs() {
        PreferenceHelper.getInstance(this).putString("floorId", "");
        PreferenceHelper.getInstance(this).putString("banID", "");
        PreferenceHelper.getInstance(this).putInt("floorpost", -1);
        PreferenceHelper.getInstance(this).putInt("banpost", -1);
    }

    private void initListView() {
        adapter = new DeviceGroupAdapter(this, deviceList);
        if (getIntent() != null) {
            onlyScanFlag = getIntent().getBooleanExtra("onlyScanFlag", true);
        }
        // The previously chosen row is highlighted only outside the login flow; the stored default
        // of -1 means nothing is highlighted.
        int pos = PreferenceHelper.getInstance(this).getInt("campus_int_switch_equiment_group", -1);
        if (fromLogin) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        } else {
            if (pos > -1) {
                adapter.setSelectedPosition(pos);
                adapter.notifyDataSetChanged();
            }
        }
        listView.setAdapter(adapter);
        // From login no item listener is set, so onItemClick never runs in that flow.
        if (fromLogin) {
            listView.setClickable(false);
        } else {
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean imageStatusByIdBean = new ImageStatusByIdBean();
        imageStatusByIdBean.setDeviceGroupId(deviceList.get(selectedPosition).getDeviceGroupId());
        return imageStatusByIdBean;
    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        DeviceGroupTagListBean deviceGroupTagListBean = new DeviceGroupTagListBean();
        deviceGroupTagListBean.setDeviceGroupId(deviceList.get(selectedPosition).getDeviceGroupId());
        return deviceGroupTagListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);
        SingleApplication.getInstance().init(getApplicationContext());
        context = this;
        dbSearchHandle = new DbSearchHandle(this);
        floorBanHandle = new DbBanFloorHandle();
        int fromLoginFlag = getIntent().getIntExtra("loginturn", 0);
        // The checks are exclusive, so at most one of fromLogin and hideCreateSite ends up true.
        if (134 == fromLoginFlag) {
            fromLogin = true;
        } else if (135 == getIntent().getIntExtra("1", 0)) {
            hideCreateSite = true;
        }
        initTitleBar();
        initListView();
        deviceGroupService = new EquipmentService2(this);
        floorBanService = new BanFloorConverter();
        deviceLoader = new DeviceMaintenancePresenter(this);
        clearFloorPrefs();
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadTenantInfo();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops any pending message 0 so a worker thread that finishes after destruction does not
        // start navigation.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        PreferenceHelper.getInstance(this).saveString("switch_equiment_group",
                deviceList.get(position).getName(),
                true);
        PreferenceHelper.getInstance(this).saveString("device_group_id",
                deviceList.get(selectedPosition).getDeviceGroupId(),
                true);
        PreferenceHelper.getInstance(this).saveInt("campus_int_switch_equiment_group", position, true);
        SingleApplication.getInstance().setDeviceGroupId(deviceList.get(selectedPosition).getDeviceGroupId());
        AppConfig.getInstance().setGroupType(deviceList.get(selectedPosition).getGroupType());
        // onCreate sets at most one of these two flags, so in every state it produces this
        // condition is true.
        if (!fromLogin || !hideCreateSite) {
            deviceGroupService.queryImageStatus();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // On each return to the screen the stored floor and building ids are cleared and the group
        // list is requested again. selectedPosition falls back to 0 here, not the -1 that
        // initListView uses.
        if (refreshOnResume) {
            PreferenceHelper.getInstance(this).putString("floorId", "");
            PreferenceHelper.getInstance(this).putString("banID", "");
            // Example: a stored position of 3 makes selectedPosition 3 and highlights row 3,
            // unless the screen came from login.
            selectedPosition = PreferenceHelper.getInstance(this).getInt("campus_int_switch_equiment_group", 0);
            deviceGroupService.queryDeviceGroups();
            if (!fromLogin) {
                adapter.setSelectedPosition(selectedPosition);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads tenant id, type and name from preferences with "" as default and passes them on, so an
     * unset tenant gives empty fields rather than null.
     */
    public void loadTenantInfo() {
        TenantIdBean tenantIdBean = new TenantIdBean();
        // These locals shadow the fields; the fields are set only in applyTenantInfo.
        String tenantId = PreferenceHelper.getInstance(context).getString("TenantId", "");
        String tenantType = PreferenceHelper.getInstance(context).getString("TenantType", "");
        String tenantName = PreferenceHelper.getInstance(context).getString("TenantName", "");
        tenantIdBean.setTenantId(tenantId);
        tenantIdBean.setTenantName(tenantName);
        tenantIdBean.setTenantType(tenantType);
        applyTenantInfo(tenantIdBean);
    }

    public void applyTenantInfo(TenantIdBean tenantIdBean) {
        if (null != tenantIdBean) {
            tenantType = tenantIdBean.getTenantType();
            tenantId = tenantIdBean.getTenantId();
            // Saved under the lower-case key "tenantId", which differs from the "TenantId" key
            // read in loadTenantInfo.
            PreferenceHelper.getInstance(this).saveString("tenantId", tenantId, true);
            // Tenant types "0" and "1" get a toast and a log entry, and resume refresh is turned
            // off, so the group list is never requested for them.
            if ("1".equals(tenantIdBean.getTenantType()) || "0"
                    .equals(tenantIdBean.getTenantType())) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_speed_net_error_toast));
                logger.log("info", "Failed to get device group id, This account does not support device deployment");
                refreshOnResume = false;
            }
        }
    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> result) {
        // Result callbacks return early once the activity is finishing, so no dialog or navigation
        // starts on a closing screen.
        if (isFinishing()) {
            return;
        }
        // Missing or empty data only shows a toast; the loading dialog is not shown, so nothing is
        // left to dismiss.
        if (null == result || null == result.getData() || result.getData().isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_data_is_empty));
            logger.log("info", "Failed to get the corresponding drawing and element information of the device group, The obtained data is empty");
        } else {
            loadingDialog.show();
            loadFloorAndBanData(result);
        }
    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
        deviceGroupBean.setTenantId(tenantId);
        deviceGroupBean.setKeyword("");
        deviceGroupBean.setSort("");
        return deviceGroupBean;
    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> deviceGroupTagBeans) {
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        // A null list keeps the previous tags. Example: null on the first call leaves the empty
        // initial list, which leads to MultiRecordScanActivity.
        if (null != deviceGroupTagBeans) {
            deviceGroupTags = deviceGroupTagBeans;
        }
        if (deviceGroupTags.isEmpty()) {
            Intent intentRecordScan = new Intent(this, MultiRecordScanActivity.class);
            intentRecordScan.putExtra("equipment", deviceList.get(selectedPosition).getName());
            intentRecordScan.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
            intentRecordScan.putExtra("onlyScanFlag", onlyScanFlag);
            startActivity(intentRecordScan);
        } else {
            Intent labelSelect = new Intent(this, LabelSelectActivity.class);
            labelSelect.putExtra("equipment", deviceList.get(selectedPosition).getName());
            labelSelect.putExtra("groupid", deviceList.get(selectedPosition).getDeviceGroupId());
            // The tag list travels as a Serializable extra, so LabelSelectActivity gets the same
            // entries this screen received.
            labelSelect.putExtra("label_data", (Serializable) deviceGroupTags);
            labelSelect.putExtra("onlyScanFlag", onlyScanFlag);
            startActivity(labelSelect);
        }
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> baseResult) {

    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean deviceDataByEsnBean) {

    }

    @Override
    public void onDeviceGroupListLoaded(String result) {
        if (isFinishing()) {
            return;
        }
        // A null parse result shows a dialog that cannot be cancelled. An empty list only shows a
        // toast and keeps the current rows and search cache as they are.
        List<DeviceBean> tmpList = JsonUtils.fromJson(result, new DeviceBeanListType().getType());
        if (null == tmpList) {
            EmptyDataDialog offlineDialog = new EmptyDataDialog(this);
            offlineDialog.setCanceledOnTouchOutside(false);
            offlineDialog.setCancelable(false);
            offlineDialog.show();
        } else {
            if (tmpList.isEmpty()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
            } else {
                // Replace the cached search entries with the received device groups
                dbSearchHandle.deleteAllEquipment();
                deviceList.clear();
                for (int i = 0; i < tmpList.size(); i++) {
                    DeviceBean bean = tmpList.get(i);
                    EquipmentEntity device = new EquipmentEntity();
                    device.setEquipmentName(bean.getName());
                    // Each group is stored as a search entry of type 2, with the group's name and
                    // id, while the same bean goes into deviceList.
                    device.setType(2);
                    device.setEquipmentId(bean.getDeviceGroupId());

                    deviceList.add(tmpList.get(i));
                    dbSearchHandle.addEquipment(device);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {

        return this;
    }

    @Override
    public void onLoginTimeout(String result) {

    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {

        return null;
    }

    @Override
    public MultipleScanSelectSiteActivity getControllerActivity() {

        return this;
    }

    @Override
    public void onUnregisterDone() {
    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        return null;
    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        return null;
    }

    @Override
    public void onModifyResult(String deviceGroupId, String deviceGroupName) {

    }

    /**
     * TypeToken subclass that keeps the List<DeviceBean> generic type at runtime, so the parser is
     * given the element type of the list it must build.
     */
    private static class DeviceBeanListType extends TypeToken<List<DeviceBean>> {
    }
}

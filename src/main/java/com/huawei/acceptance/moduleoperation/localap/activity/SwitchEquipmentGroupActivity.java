/*
 * Lets the user pick a device group for the current tenant, stores that group's floor-and-ban list
 * locally, and then moves to the screen chosen by the launch mode. onResume asks for the group
 * list, and onDeviceGroupListLoaded receives it as JSON, filling deviceList and the search
 * database. A row click stores the selection in preferences and requests the group's image status.
 * A non-empty image status result is written to the floor database on a worker thread, which then
 * posts message 0 to handler, where mode picks the next activity. Every launch and request builder
 * reads deviceList at selectedIndex, so that index must be valid whenever those callbacks run.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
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
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentService2;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.OpenOptionActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SceneAcceptanceActivity;
import com.huawei.acceptance.moduleoperation.utils.GroupTypeChecker;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SwitchEquipmentGroupActivity extends LoginBaseActivity
        implements AdapterView.OnItemClickListener, DeviceGroupView, ControllerActivityHost {
    private static final AppLogger logger = AppLogger.getInstance();
    /**
     * Read from the launch intent with a default of true and passed unchanged to the scan or label
     * screen in onGroupTagsLoaded.
     */
    private boolean onlyScan;

    private TitleBar titleBar;

    private ListView deviceListView;

    /**
     * Backs the adapter and is cleared and refilled in place, so the adapter keeps pointing at the
     * same list object.
     */
    private List<DeviceBean> deviceList = new ArrayList<>(16);

    private DeviceGroupAdapter adapter;

    /**
     * Position in deviceList of the chosen group. It is -1 until onResume reads the stored
     * position (default 0) or a row is clicked.
     */
    private int selectedIndex = -1;

    private EquipmentService2 equipmentService;

    private LoadingDialog progressDialog = null;

    private DeviceMaintenancePresenter loadTask;

    private TextView siteCreateView;

    private DbSearchHandle searchHandle = null;

    private Context context;

    /**
     * Value of the "1" extra. It selects the screen handler opens after a selection and is passed
     * on to the site switch screen.
     */
    private int mode;

    /**
     * Set when the "loginturn" extra is 134. It hides the back button, drops the stored highlight
     * and disables row clicks.
     */
    private boolean guideMode = false;

    private boolean ssidMode = false;

    private DbBanFloorHandle banFloorHandle;

    private BanFloorConverter groupService;

    private String tenantId;

    /**
     * saveTenantId clears this for tenant types "0" and "1", after which onResume no longer
     * queries device groups.
     */
    private boolean refreshOnResume = true;

    /**
     * Starts empty and is replaced only by a non-null list in onGroupTagsLoaded.
     */
    private List<DeviceGroupTag> groupTags = new ArrayList<>(10);

    // Once the floor data is stored, opens the screen that belongs to the launch mode
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, and it is sent when the worker thread in
            // saveFloorAndBanList finishes. The handler is built without a looper while the
            // activity is constructed, so this code runs on the main thread, where the dialog and
            // activity launches can be used. A mode not listed below only dismisses the dialog.
            if (msg.what == 0) {
                progressDialog.dismiss();
                if (mode == 111) {
                    Intent intent =
                            new Intent(SwitchEquipmentGroupActivity.this, QuicklyDeployActivity.class);
                    // Only mode 111 writes site_type, setting it to 0 before opening the deploy
                    // screen.
                    PreferenceHelper.getInstance(context).put("site_type", 0);
                    intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                    intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                    startActivity(intent);
                } else if (mode == 112) {
                    Intent intent = new Intent(SwitchEquipmentGroupActivity.this, OpenOptionActivity.class);
                    // Modes 112 and 113 open the same screen and differ only in turnFlag: 0 for
                    // 112 and 1 for 113.
                    intent.putExtra("turnFlag", 0);
                    intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                    intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                    startActivity(intent);
                } else if (mode == 113) {
                    Intent intent = new Intent(SwitchEquipmentGroupActivity.this, OpenOptionActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                    intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                    intent.putExtra("turnFlag", 1);
                    intent.setClass(SwitchEquipmentGroupActivity.this, OpenOptionActivity.class);
                    startActivity(intent);
                } else if (mode == 114) {
                    Intent intent =
                            new Intent(SwitchEquipmentGroupActivity.this, SceneAcceptanceActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                    intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                    startActivity(intent);

                } else if (mode == 135) {
                    Intent intent = new Intent(SwitchEquipmentGroupActivity.this, SSIDListActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                    intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                    // Passes 135 on under the same "1" key this activity reads its own mode from.
                    intent.putExtra("1", 135);
                    startActivity(intent);
                } else if (mode == 6) {
                    Intent intent = new Intent(SwitchEquipmentGroupActivity.this, DeviceReplaceActivity.class);
                    intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                    intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                    startActivity(intent);

                } else if (mode == 137){
                    // Mode 137 launches nothing here. It requests the group's tags and shows the
                    // dialog again, and onGroupTagsLoaded dismisses it and chooses the next
                    // screen.
                    loadTask.queryGroupTags();
                    progressDialog.show();
                }
            }
        }

    };

    /**
     * Replaces the stored floor-and-ban rows with those of the first entry in result on a new
     * thread, so database work stays off the main thread. Both the empty and non-empty paths post
     * message 0, so the dialog shown by onImageStatusResult is dismissed either way.
     */
    private void saveFloorAndBanList(final BaseResult<ImageStatusByIdBean> result) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<BanFloorEntity> list = banFloorHandle.queryAllEntitys();
                // Old rows are removed first, so a group without floors leaves the table empty
                // rather than holding the previous group's rows.
                if (!list.isEmpty()) {
                    banFloorHandle.deleteAll(list);
                }

                List<BanFloorEntity> floorBanEntity =
                        groupService.convert(result.getData().get(0).getFloorAndBanList());
                if (floorBanEntity.isEmpty()) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                for (int i = 0; i < floorBanEntity.size(); i++) {
                    banFloorHandle.insertEntity(floorBanEntity.get(i));
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));
        titleBar.setBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SwitchEquipmentGroupActivity.this.finish();
            }
        });
        // The search icon opens the site switch screen with the current mode when logged in, and
        // the controller login screen otherwise.
        titleBar.setFirstIcon(R.drawable.map_search, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SingleApplication.isLogined()) {
                    Intent intent = new Intent(SwitchEquipmentGroupActivity.this, SwitchEquipmentSiteActivity.class);
                    intent.putExtra("1", mode);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, ControllerLoginActivity.class));
                }
            }
        });
        deviceListView = findViewById(R.id.listview_equipment_group);
        siteCreateView = findViewById(R.id.site_create);
        siteCreateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the create-site screen by explicit component name, because that activity
                // belongs to another module and is not referenced as a class here.
                ComponentName comName = new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.modulestation.activity.CreateSiteActivity");
                Intent intent = new Intent();
                intent.setComponent(comName);
                startActivity(intent);
            }
        });
        // Overwrites the title set above. Guide mode also hides the back button, leaving no
        // title-bar way out of this step.
        if (guideMode) {
            titleBar.setTitle(ResourceUtil.getString(R.string.new_guide_configure_sitetitle, this));
            titleBar.hideBack();
        } else {
            titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));
        }
    }

    /**
     * Resets the stored floor and ban positions to -1 and their ids to empty, so later screens do
     * not start with a floor chosen for an earlier group.
     */
    private void clearCachedSelection() {
        PreferenceHelper.getInstance(this).put("floorpost", -1);
        PreferenceHelper.getInstance(this).put("banpost", -1);
        PreferenceHelper.getInstance(this).put("floorId", "");
        PreferenceHelper.getInstance(this).put("banID", "");
    }

    /**
     * The click listener is attached only outside guide mode, so in guide mode onItemClick is
     * never reached from the list.
     */
    private void initAdapter() {
        adapter = new DeviceGroupAdapter(this, deviceList);
        Intent intent = getIntent();
        if (intent != null) {
            onlyScan = intent.getBooleanExtra("onlyScanFlag", true);
        }
        // Restores the highlight from the last stored click position. Guide mode clears it, and a
        // missing value (-1) leaves the adapter untouched.
        int index = PreferenceHelper.getInstance(this).get("campus_int_switch_equiment_group", -1);
        if (guideMode) {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        } else if (index > -1) {
            adapter.setSelectedPosition(index);
            adapter.notifyDataSetChanged();
        }
        deviceListView.setAdapter(adapter);
        if (!guideMode) {
            deviceListView.setOnItemClickListener(this);
        } else {
            deviceListView.setClickable(false);
        }
    }

    /**
     * loginTurn must run before initViews and initAdapter because both read guideMode.
     * loadTenantInfo runs last, so tenantId and refreshOnResume are set before the first onResume
     * uses equipmentService.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);
        SingleApplication.getInstance().init(getApplicationContext());
        banFloorHandle = new DbBanFloorHandle();
        searchHandle = new DbSearchHandle(this);
        Intent intentExtra = getIntent();
        loginTurn(intentExtra);
        context = this;
        Intent intent = getIntent();
        mode = intent.getIntExtra("1", 0);
        initViews();
        initAdapter();
        groupService = new BanFloorConverter();
        equipmentService = new EquipmentService2(this);
        loadTask = new DeviceMaintenancePresenter(this);
        clearCachedSelection();
        progressDialog = new LoadingDialog(this, R.style.dialog);
        loadTenantInfo();
    }

    /**
     * guideMode wins, and ssidMode is checked only when loginturn is not 134, so at most one flag
     * is set. Example: loginturn 134 with "1" set to 135 gives guideMode true and ssidMode false.
     */
    private void loginTurn(Intent intentExtra) {
        if (134 == intentExtra.getIntExtra("loginturn", 0)) {
            guideMode = true;
        } else if (135 == intentExtra.getIntExtra("1", 0)) {
            ssidMode = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 0, so handler does not open another screen once this activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose group type is not supported for the launch mode is ignored, and the previous
        // selection and stored values stay as they were.
        boolean allowed =
                GroupTypeChecker.isSupported(this, getIntent().getIntExtra("1", 0),
                        deviceList.get(position).getGroupType());
        if (!allowed) {
            return;
        }
        selectedIndex = position;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // Name, position and group id are saved so that onResume and initAdapter can restore the
        // selection later.
        PreferenceHelper.getInstance(this).save("switch_equiment_group", deviceList.get(position).getName(), true);
        PreferenceHelper.getInstance(this).save("campus_int_switch_equiment_group", position, true);
        PreferenceHelper.getInstance(this).save("device_group_id",
                deviceList.get(selectedIndex).getDeviceGroupId(), true);
        AppConfig.getInstance().setGroupType(deviceList.get(selectedIndex).getGroupType());
        SingleApplication.getInstance().setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());
        // The condition fails only when both flags are set, and loginTurn never sets both, so
        // every accepted click requests the image status.
        if (!guideMode || !ssidMode) {
            equipmentService.queryImageStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            PreferenceHelper.getInstance(this).put("banID", "");
            PreferenceHelper.getInstance(this).put("floorId", "");
            // The default here is 0, not -1 as in initAdapter. With nothing stored, onResume
            // treats the first row as selected, which keeps the request builders in range.
            selectedIndex = PreferenceHelper.getInstance(this).get("campus_int_switch_equiment_group", 0);
            // The list is requested again on every resume, so changes made on later screens appear
            // when the user returns.
            equipmentService.queryDeviceGroups();
            if (!guideMode) {
                adapter.setSelectedPosition(selectedIndex);
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds a TenantIdBean from the tenant values kept in preferences, each empty when absent,
     * and hands it to saveTenantId.
     */
    public void loadTenantInfo() {
        TenantIdBean tenantBean;
        tenantBean = new TenantIdBean();
        String tenantType = PreferenceHelper.getInstance(context).get("TenantType", "");
        String tenantName = PreferenceHelper.getInstance(context).get("TenantName", "");
        tenantBean.setTenantId(PreferenceHelper.getInstance(context).get("TenantId", ""));
        tenantBean.setTenantName(tenantName);
        tenantBean.setTenantType(tenantType);
        saveTenantId(tenantBean);
    }

    public void saveTenantId(final TenantIdBean tenantIdBean) {
        if (tenantIdBean != null) {
            tenantId = tenantIdBean.getTenantId();
            tenantIdBean.getTenantType();
            PreferenceHelper.getInstance(this).save("tenantId", tenantId, true);
            // For tenant types "0" and "1" a toast and a log line are produced and refreshOnResume
            // is cleared. Because onCreate calls this before the first onResume, such accounts
            // never load device groups here.
            if ("0".equals(tenantIdBean.getTenantType()) || "1".equals(tenantIdBean.getTenantType())) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_speed_net_error_toast));
                logger.log("info", "Failed to get device group id, This acc ount does not support device deployment");
                refreshOnResume = false;
            }
        }
    }


    @Override
    public FragmentActivity getControllerActivity() {
        getCurrentActivity();
        return this;
    }

    @Override
    public void onDeviceGroupListLoaded(String deviceGroupListBean) {
        if (isFinishing()) {
            return;
        }
        // Before parsing the groups, the current SSID is stored under wifiName. It is stored as
        // empty when Wi-Fi is off, the name is empty, or the system reports "<unknown ssid>".
        WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifiName = WifiUtil.removeQuotes(wifiInfo.getSSID());
            if (NetworkStrings.equalsOrBothEmpty("<unknown ssid>", wifiName)
                    || NetworkStrings.isNullOrEmpty(wifiName)) {
                PreferenceHelper.getInstance(context).put("wifiName", "");
            } else {
                PreferenceHelper.getInstance(context).put("wifiName", wifiName);
            }
        } else {
            PreferenceHelper.getInstance(context).put("wifiName", "");
        }
        // The TypeToken subclass keeps the generic List<DeviceBean> type at run time so the JSON
        // can be parsed into typed elements.
        List<DeviceBean> groupList = JsonUtils.fromJson(deviceGroupListBean,
                new DeviceBeanListToken().getType());
        // A null parse result shows a non-cancellable empty-data dialog, and an empty list only
        // shows a toast. In both cases deviceList and the search database keep their previous
        // contents.
        if (groupList == null) {
            EmptyDataDialog emptyDataDialog = new EmptyDataDialog(this);
            emptyDataDialog.setCancelable(false);
            emptyDataDialog.setCanceledOnTouchOutside(false);
            emptyDataDialog.show();
        } else if (groupList.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
            logger.log("info", "Failed to get the list of device groups for the tenant, The obtained device group is empty");
        } else {
            // Stored equipment entries are deleted only when a non-empty list arrives. Each group
            // is then added to deviceList and recorded as an equipment entity of type 2 with its
            // id and name.
            searchHandle.deleteAllEquipment();
            deviceList.clear();
            for (int i = 0; i < groupList.size(); i++) {
                DeviceBean deviceBean = groupList.get(i);
                EquipmentEntity entity = new EquipmentEntity();
                entity.setType(2);
                entity.setEquipmentId(deviceBean.getDeviceGroupId());
                entity.setEquipmentName(deviceBean.getName());
                deviceList.add(groupList.get(i));
                searchHandle.addEquipment(entity);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean deviceDataBean) {

    }

    @Override
    public void onLoginTimeout(String name) {

    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> result) {
        if (isFinishing()) {
            return;
        }
        // A null result, null data or empty data shows a toast and leaves the dialog hidden.
        // Otherwise the dialog stays up until handler receives message 0.
        if (result == null || result.getData() == null || result.getData().isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_data_is_empty));
            logger.log("info", "Failed to get the corresponding drawing and element information of the device group, The obtained data is empty");
        } else {
            progressDialog.show();
            saveFloorAndBanList(result);
        }
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> result) {

    }

    @Override
    public void onUploadFailed() {
        if (isFinishing()) {
            return;
        }
        // The dialog may already be hidden, so it is dismissed only if showing. Then a tip dialog
        // is shown and TimeQueryService is started from the application context.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                AppConfig.getInstance().getTipMessage(), 1);
        Intent intent = new Intent(getApplicationContext(), TimeQueryService.class);
        getApplicationContext().startService(intent);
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
    public void onUnregisterDone() {

    }

    @Override
    public void onModifyResult(String showTips, String oldIp) {

    }

    /**
     * Carries only the tenantId kept by saveTenantId, which may be empty when no tenant id was
     * stored.
     */
    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        DeviceGroupBean bean = new DeviceGroupBean();
        bean.setTenantId(tenantId);
        return bean;
    }

    /**
     * selectedIndex must point into deviceList when this request is built. It is set by
     * onItemClick before the image status query.
     */
    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean bean = new ImageStatusByIdBean();
        bean.setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());
        return bean;
    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        // Uses the same selected group as the image status request, because mode 137 asks for tags
        // only after that request has succeeded.
        DeviceGroupTagListBean bean = new DeviceGroupTagListBean();
        bean.setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());
        return bean;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> tags) {
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        // A null tag list keeps the previous groupTags, which start empty. With no tags the
        // multi-record scan screen opens; otherwise the label screen opens and receives the tags
        // as a Serializable extra.
        if (tags != null) {
            groupTags = tags;
        }
        if (groupTags.isEmpty()) {
            Intent intent = new Intent(this, MultiRecordScanActivity.class);
            intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
            intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
            intent.putExtra("onlyScanFlag", onlyScan);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LabelSelectActivity.class);
            intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
            intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
            intent.putExtra("label_data", (Serializable) groupTags);
            intent.putExtra("onlyScanFlag", onlyScan);
            startActivity(intent);
        }
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        return null;
    }

    public SwitchEquipmentGroupActivity getCurrentActivity() {
        return this;
    }

    public SwitchEquipmentSiteActivity getSwitchSite() {
        return null;
    }

    /**
     * Anonymous generic types cannot be written directly, so this subclass lets
     * onDeviceGroupListLoaded pass Gson the full List<DeviceBean> type.
     */
    private static class DeviceBeanListToken extends TypeToken<List<DeviceBean>> {
    }


}

/*
 * Lets the user choose a device group from the current tenant, then opens the screen picked by the
 * caller's integer extra "1". onCreate reads tenant data from preferences, and a rejected tenant
 * type turns off loading. onResume queries the groups, and onDeviceGroupListLoaded fills devices
 * and copies them into the search database. Tapping a row saves the choice and queries image
 * status for that group; onImageStatusResult hands the floor and building data to a worker thread
 * that rewrites the ban-floor table and posts message 0 to the handler, which closes the loading
 * dialog and navigates. Every request builder and route reads the row at selectedIndex.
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
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.OpenOptionActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SceneAcceptanceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list click listener and as the DeviceGroupView and ControllerActivityHost callback
 * target; of the callbacks, only the device group, image status and group tag ones do any work
 * here.
 */
public class MultipleSelectSiteActivity extends LoginBaseActivity
    implements AdapterView.OnItemClickListener, DeviceGroupView, ControllerActivityHost {
    private static final AppLogger logger = AppLogger.getInstance();

    private Context appContext;

    private BanFloorConverter banFloorConverter;

    private EquipmentService2 banFloorService;

    private DeviceMaintenancePresenter deviceLoader;

    private TitleBar titleBar;

    /**
     * Rows shown by the list; it is emptied and refilled in place with clear and add, followed by
     * notifyDataSetChanged, and the reference is never replaced after construction.
     */
    private List<DeviceBean> devices = new ArrayList<DeviceBean>(16);

    /**
     * Row index used by the request builders, the handler routes and onGroupTagsLoaded; onResume
     * loads it from the saved position, defaulting to 0, and onItemClick overwrites it with the
     * tapped row.
     */
    private int selectedIndex = -1;

    private LoadingDialog loadingDialog = null;

    private ListView deviceListView;

    private TextView siteCreateButton;

    private DeviceGroupAdapter deviceGroupAdapter;

    private DbBanFloorHandle banFloorDb;

    private DbSearchHandle searchDb = null;

    /**
     * Set in onCreate when extra "loginturn" is 134; it then hides the back button, shows no
     * highlighted row and leaves the list without a click listener.
     */
    private boolean fromLoginTurn = false;

    /**
     * Set only when fromLoginTurn is not, with extra "1" equal to 135; its only effect here is
     * hiding the site creation button.
     */
    private boolean fromSsidList = false;

    /**
     * Cleared by handleTenantInfo for tenant types "0" and "1"; while false, onResume skips the
     * whole group query, so the list stays empty.
     */
    private boolean tenantSupported = true;

    /**
     * Read from the intent extra "onlyScanFlag", default true, and only passed on to the scan and
     * label screens.
     */
    private boolean onlyScan = true;

    /**
     * Filled from preferences by handleTenantInfo and sent by buildDeviceGroupRequest, so the
     * tenant lookup must happen before the first group query.
     */
    private String tenantId;

    /**
     * Keeps its previous contents when onGroupTagsLoaded receives null, so a null reply before any
     * tags are loaded counts as "no tags".
     */
    private List<DeviceGroupTag> groupTags = new ArrayList<>(10);

    /**
     * Built on the main thread with the no-argument constructor, so messages sent from the
     * saveFloorAndBans worker thread are handled on the main thread, where dialogs and
     * startActivity can be used.
     */
    @SuppressLint("HandlerLeak") private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one handled; it means the floor and building rows have been
            // written.
            if (msg.what == 0) {
                loadingDialog.dismiss();

                // The route comes from the caller's extra "1"; a value matching no branch only
                // closes the dialog. For example, 113 with selectedIndex 2 opens
                // OpenOptionActivity with row 2's name and group id and turnFlag 1, while 112
                // opens the same screen with turnFlag 0.
                int goPage = getIntent().getIntExtra("1", 0);
                if (goPage == 111) {
                    // 快速开通
                    Intent intent = new Intent(MultipleSelectSiteActivity.this, QuicklyDeployActivity.class);
                    intent.putExtra("equipment", devices.get(selectedIndex).getName());
                    intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());

                    startActivity(intent);
                } else if (goPage == 112) {
                    Intent intent = new Intent(MultipleSelectSiteActivity.this, OpenOptionActivity.class);
                    intent.putExtra("turnFlag", 0);
                    intent.putExtra("equipment", devices.get(selectedIndex).getName());
                    intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());

                    startActivity(intent);
                } else if (goPage == 113) {
                    Intent intent = new Intent(MultipleSelectSiteActivity.this, OpenOptionActivity.class);
                    intent.putExtra("equipment", devices.get(selectedIndex).getName());
                    intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());
                    intent.putExtra("turnFlag", 1);
                    intent.setClass(MultipleSelectSiteActivity.this, OpenOptionActivity.class);
                    startActivity(intent);
                } else if (goPage == 114) {
                    Intent intent = new Intent(MultipleSelectSiteActivity.this, SceneAcceptanceActivity.class);
                    intent.putExtra("equipment", devices.get(selectedIndex).getName());
                    intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());

                    startActivity(intent);
                } else if (goPage == 135) {
                    Intent intent = new Intent(MultipleSelectSiteActivity.this, SSIDListActivity.class);
                    intent.putExtra("equipment", devices.get(selectedIndex).getName());
                    intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());
                    intent.putExtra("1", 135);
                    startActivity(intent);
                } else if (goPage == 137) {
                    // This route does not navigate yet: the dialog is shown again, and
                    // onGroupTagsLoaded closes it and picks the label or scan screen.
                    deviceLoader.queryGroupTags();
                    loadingDialog.show();
                } else if (goPage == 6) {
                    // 设备替换
                    Intent intent = new Intent(MultipleSelectSiteActivity.this, DeviceReplaceActivity.class);
                    intent.putExtra("equipment", devices.get(selectedIndex).getName());
                    intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());

                    startActivity(intent);
                }
            }
        }
    };

    /**
     * 获取楼层以及楼房的状态，存入数据库
     *
     * @param imageStatusByIdBean 结果
     */
    private void saveFloorAndBans(final BaseResult<ImageStatusByIdBean> imageStatusByIdBean) {
        // The database work runs off the main thread; both exits post message 0, so the loading
        // dialog shown by onImageStatusResult is closed whether or not any rows were produced.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every stored row is removed first, so the table afterwards holds only the floors
                // and buildings of the group just chosen.
                List<BanFloorEntity> banFloorEntityList = banFloorDb.queryAllEntitys();

                if (!banFloorEntityList.isEmpty()) {
                    banFloorDb.deleteAll(banFloorEntityList);
                }

                // Reading element 0 relies on onImageStatusResult, which only calls here when the
                // data list is non-empty.
                List<BanFloorEntity> entityList = banFloorConverter.convert(
                    imageStatusByIdBean.getData().get(0).getFloorAndBanList());

                if (entityList.isEmpty()) {
                    // 收到消息，销毁进度条
                    handler.sendEmptyMessage(0);
                    return;
                }

                int length = entityList.size();
                for (int n = 0; n < length; n++) {
                    banFloorDb.insertEntity(entityList.get(n));
                }

                // 收到消息，销毁进度条
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Must run after onCreate has set fromLoginTurn and fromSsidList, because the title, back
     * button and create button depend on them.
     */
    private void initTitleBarAndViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));

        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setFirstIcon(R.drawable.map_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        deviceListView = (ListView) findViewById(R.id.listview_equipment_group);
        siteCreateButton = (TextView) findViewById(R.id.site_create);

        // Opens the site creation screen by explicit package and class name, not by a class
        // reference from this module.
        siteCreateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setComponent(
                    new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.modulestation.activity.CreateSiteActivity"));

                MultipleSelectSiteActivity.this.startActivity(intent);
            }
        });

        if (fromLoginTurn) {
            titleBar.setTitle(ResourceUtil.getString(R.string.new_guide_configure_sitetitle, this));
            titleBar.hideBack();
        } else {
            if (fromSsidList) {
                siteCreateButton.setVisibility(View.GONE);
            }
            titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));
        }
    }

    /**
     * 清除相关缓存
     */
    private void clearSelectionPrefs() {
        // Resets the saved floor and building ids and their positions, the position keys to -1, so
        // no earlier selection carries over to a new group.
        PreferenceHelper.getInstance(this).putString("floorId", "");

        PreferenceHelper.getInstance(this).putString("banID", "");

        PreferenceHelper.getInstance(this).putInt("floorpost", -1);

        PreferenceHelper.getInstance(this).putInt("banpost", -1);
    }

    /**
     * Needs deviceListView from initTitleBarAndViews. The saved position is read into a local
     * variable here, so only the adapter's highlight changes; the selectedIndex field is left
     * alone.
     */
    private void initDeviceList() {
        deviceGroupAdapter = new DeviceGroupAdapter(this, devices);
        if (getIntent() != null) {
            onlyScan = getIntent().getBooleanExtra("onlyScanFlag", true);
        }
        int selectedIndex = PreferenceHelper.getInstance(this).getInt("campus_int_switch_equiment_group", -1);
        // Coming from login, no row is highlighted even if a position was saved.
        if (fromLoginTurn) {
            deviceGroupAdapter.setSelectedPosition(-1);
            deviceGroupAdapter.notifyDataSetChanged();
        } else if (selectedIndex > -1) {
            deviceGroupAdapter.setSelectedPosition(selectedIndex);
            deviceGroupAdapter.notifyDataSetChanged();
        }
        deviceListView.setAdapter(deviceGroupAdapter);

        // Without the listener, taps from the login path never reach onItemClick, so no image
        // status query starts there.
        if (fromLoginTurn) {
            deviceListView.setClickable(false);
        } else {
            deviceListView.setOnItemClickListener(this);
        }    }

    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean imageStatusByIdBean = new ImageStatusByIdBean();
        imageStatusByIdBean.setDeviceGroupId(devices.get(selectedIndex).getDeviceGroupId());
        return imageStatusByIdBean;
    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        // Same row lookup as buildImageStatusRequest, used for the group tag query started by the
        // handler route.
        DeviceGroupTagListBean deviceGroupTagListBean = new DeviceGroupTagListBean();
        deviceGroupTagListBean.setDeviceGroupId(devices.get(selectedIndex).getDeviceGroupId());
        return deviceGroupTagListBean;
    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> tags) {
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        if (tags != null) {
            groupTags = tags;
        }
        // With no tags, the scan screen opens directly; otherwise LabelSelectActivity receives the
        // tag list as a Serializable extra, which requires the list object itself to be
        // serializable.
        if (groupTags.isEmpty()) {
            Intent intent = new Intent(MultipleSelectSiteActivity.this, MultiRecordScanActivity.class);
            intent.putExtra("equipment", devices.get(selectedIndex).getName());
            intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());
            intent.putExtra("onlyScanFlag", onlyScan);
            startActivity(intent);
        } else {
            Intent intent = new Intent(MultipleSelectSiteActivity.this, LabelSelectActivity.class);
            intent.putExtra("equipment", devices.get(selectedIndex).getName());
            intent.putExtra("groupid", devices.get(selectedIndex).getDeviceGroupId());
            intent.putExtra("label_data", (Serializable) groupTags);
            intent.putExtra("onlyScanFlag", onlyScan);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);
        SingleApplication.getInstance().setContext(getApplicationContext());
        appContext = this;

        //创建数据库实例对象
        banFloorDb = new DbBanFloorHandle();
        searchDb = new DbSearchHandle(this);

        // The checks are an else-if, so at most one of fromLoginTurn and fromSsidList is set.
        if (134 == getIntent().getIntExtra("loginturn", 0)) {
            fromLoginTurn = true;
        } else if (135 == getIntent().getIntExtra("1", 0)) {
            fromSsidList = true;
        }

        //初始化控件
        initTitleBarAndViews();

        //初始化设备列表
        initDeviceList();

        banFloorConverter = new BanFloorConverter();

        // The service and loader are built before requestTenantInfo and before onResume, which
        // calls banFloorService.queryDeviceGroups().
        banFloorService = new EquipmentService2(this);
        deviceLoader = new DeviceMaintenancePresenter(this);
        // 清除缓存
        clearSelectionPrefs();

        // Created before requestTenantInfo and before any reply can arrive, because the handler
        // and callbacks dismiss it without a null check.
        loadingDialog = new LoadingDialog(this, R.style.dialog);

        // Runs before onResume, so tenantId and tenantSupported are set before the first group
        // query.
        requestTenantInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 0, so a worker thread that finishes late cannot start a screen
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field, adapter highlight and saved position all change together so that the request
        // builders and a later onResume see the same row.
        selectedIndex = position;
        deviceGroupAdapter.setSelectedPosition(position);
        deviceGroupAdapter.notifyDataSetChanged();
        PreferenceHelper.getInstance(this).saveString("switch_equiment_group", devices.get(position).getName(), true);
        PreferenceHelper.getInstance(this).saveString("device_group_id",
            devices.get(selectedIndex).getDeviceGroupId(), true);
        PreferenceHelper.getInstance(this).saveInt("campus_int_switch_equiment_group", position, true);
        // The group id and group type are also stored in app-wide singletons, so they stay
        // available outside this activity.
        SingleApplication.getInstance().setDeviceGroupId(devices.get(selectedIndex).getDeviceGroupId());
        AppConfig.getInstance().setGroupType(devices.get(selectedIndex).getGroupType());

        if (!fromLoginTurn || !fromSsidList) {
            //请求
            banFloorService.queryImageStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the group list is fetched again each time the user returns to
        // this screen.
        if (tenantSupported) {
            PreferenceHelper.getInstance(this).putString("floorId", "");

            PreferenceHelper.getInstance(this).putString("banID", "");

            // With no saved position the default is 0; on a first visit outside the login path the
            // first row is highlighted and selectedIndex points to it.
            selectedIndex = PreferenceHelper.getInstance(this).getInt("campus_int_switch_equiment_group", 0);

            banFloorService.queryDeviceGroups();

            if (!fromLoginTurn) {
                deviceGroupAdapter.setSelectedPosition(selectedIndex);
            }
            deviceGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The ControllerActivityHost members from here to onLoginTimeout return null or do nothing on
     * this screen.
     */
    @Override
    public MultipleScanSelectSiteActivity getControllerActivity() {
        return null;
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        return null;
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean deviceDataByEsnBean) {

    }

    @Override
    public void onModifyResult(String key, String imgPath) {

    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        return null;
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> uploadApUnregisterResultBeanBaseResult) {

    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        return null;
    }

    @Override
    public void onLoginTimeout(String key) {

    }

    /**
     * Builds the tenant bean from stored preferences, each value defaulting to "" when missing,
     * without any network request, and passes it straight to handleTenantInfo.
     */
    public void requestTenantInfo() {
        TenantIdBean tenantIdBean = new TenantIdBean();
        String tenantId = PreferenceHelper.getInstance(appContext).getString("TenantId", "");
        String tenantType = PreferenceHelper.getInstance(appContext).getString("TenantType", "");
        String tenantName = PreferenceHelper.getInstance(appContext).getString("TenantName", "");
        tenantIdBean.setTenantId(tenantId);
        tenantIdBean.setTenantType(tenantType);
        tenantIdBean.setTenantName(tenantName);
        handleTenantInfo(tenantIdBean);
    }

    /**
     * Stores the tenant id under the key "tenantId" and keeps it for buildDeviceGroupRequest;
     * tenant types "0" and "1" also show a toast, log the reason and turn off group loading.
     */
    public void handleTenantInfo(TenantIdBean body) {
        if (body != null) {
            String type = body.getTenantType();
            tenantId = body.getTenantId();
            PreferenceHelper.getInstance(this).saveString("tenantId", tenantId, true);
            if ("1".equals(body.getTenantType()) || "0".equals(body.getTenantType())) {
                // 提示租户不满足部署要求
                ToastUtil2.getInstance().showToast(this,
                        getResources().getString(R.string.acceptance_speed_net_error_toast));

                logger.log("info", "Failed to get device group id, This account does not support device deployment");

                tenantSupported = false;
            }
        }
    }



    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onDeviceGroupListLoaded(String response) {
        if (isFinishing()) {
            return;
        }

        // The TypeToken subclass keeps the List<DeviceBean> element type for Gson; a null result
        // leads to the blocking empty-data dialog below.
        List<DeviceBean> deviceBeanList = JsonUtils.fromJson(response, new DeviceBeanListToken().getType());


        // The dialog cannot be dismissed by tapping outside it or pressing back, so the user
        // cannot go on without a group list.
        if (deviceBeanList == null) {
            EmptyDataDialog emptyDataDialog = new EmptyDataDialog(this);

            emptyDataDialog.setCancelable(false);
            emptyDataDialog.setCanceledOnTouchOutside(false);
            emptyDataDialog.show();
        } else if (deviceBeanList.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, this.getString(R.string.wlan_device_group_is_nulll));
            devices.clear();

            deviceGroupAdapter.notifyDataSetChanged();

            logger.log("info",
                "Failed to get the list of device groups for the tenant, The obtained device group is empty");
        } else {
            // The search database is wiped and rebuilt in step with devices; each group is stored
            // with its id, its name and the fixed type 2.
            searchDb.deleteAllEquipment();
            devices.clear();

            int length = deviceBeanList.size();
            for (int ii = 0; ii < length; ii++) {
                DeviceBean deviceBean = deviceBeanList.get(ii);
                EquipmentEntity equipmentEntity = new EquipmentEntity();

                equipmentEntity.setEquipmentId(deviceBean.getDeviceGroupId());
                equipmentEntity.setEquipmentName(deviceBean.getName());
                equipmentEntity.setType(2);

                devices.add(deviceBeanList.get(ii));
                searchDb.addEquipment(equipmentEntity);
            }

            deviceGroupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> replyResult) {
        if (isFinishing()) {
            return;
        }
        // A missing result or empty data list stops the flow with a toast, no loading dialog is
        // shown, and the user stays on the list.
        if (replyResult == null || replyResult.getData() == null || replyResult.getData().isEmpty()) {
            ToastUtil2.getInstance().showToast(this, this.getString(R.string.wlan_data_is_empty));
            logger.log("info",
                "Failed to get the corresponding drawing and element information of the device group, The obtained data is empty");
        } else {
            loadingDialog.show();

            // 保存楼层楼栋信息到数据库
            saveFloorAndBans(replyResult);

        }
    }

    @Override
    public void onUnregisterDone() {

    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
        deviceGroupBean.setTenantId(tenantId);
        return deviceGroupBean;
    }

    /**
     * A named subclass captures the generic List<DeviceBean> type at runtime, which Gson needs to
     * build typed elements despite type erasure.
     */
    private static class DeviceBeanListToken extends TypeToken<List<DeviceBean>> {}
}

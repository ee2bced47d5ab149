/*
 * Lists the current tenant's device groups (sites) and returns the one the user picks to the
 * calling screen. On create and on every resume it reads tenant id, type and name from
 * preferences, and unless the type is "0" or "1" it asks EquipmentService2 to query the groups.
 * The JSON reply reaches onDeviceGroupListLoaded, which rewrites the equipment rows in the search
 * database, refills the list shown by DeviceGroupAdapter and highlights the group id passed in. A
 * row can be chosen only when its group type fits the "tag" extra. Its name and id are then
 * returned as the activity result.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantIdBean;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import unnamed.JsonUtils;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.adapter.DeviceGroupAdapter;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentService2;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectGroupN extends LoginBaseActivity implements AdapterView.OnItemClickListener, DeviceGroupView {

    private TextView titleText;

    private TitleBar titleBar;

    private ListView listView;

    private RelativeLayout searchButtonLayout;// 搜索按钮


    // 标题栏返回按钮
    private TextView titleBackButton;


    /**
     * Shared by reference with DeviceGroupAdapter, so it is cleared and refilled in place and then
     * notifyDataSetChanged shows the new items.
     */
    private List<DeviceBean> deviceGroups = new ArrayList<DeviceBean>(16);

    private DeviceGroupAdapter deviceGroupAdapter;

    private String groupName;

    private String groupId;

    private Context context;
    private EquipmentService2 deviceGroupLoader;

    /**
     * Taken from the "deviceGroupId" extra and used only to preselect the matching row after a
     * load.
     */
    private String deviceGroupId; // 当前选中的设备组ID

    /**
     * Set by onTenantLoaded and read by buildDeviceGroupRequest, so the request uses the tenant
     * from the latest preference read.
     */
    private String tenantId;
    private String tenantType;

    // 新建站点入口
    private TextView createSiteButton;

    // 搜索设备入口字符串
    private String tag;

    // 日志对象
    private static final AppLogger LOGGER = AppLogger.getInstance();

    // 搜索数据库
    private DbSearchHandle searchHandle = null;

    @Override
    public void onDeviceGroupListLoaded(String data) {
        // A null parse result is only logged and the current list stays as it is. An empty list
        // shows a toast and is logged. Only a non-empty list replaces the stored and displayed
        // groups.
        List<DeviceBean> deviceGroups =
                JsonUtils.fromJson(data, new DeviceGroupListType().getType());
        if (deviceGroups == null) {
            LOGGER.log("info", "Failed to get the list of device groups for the tenant, "
                    + "The device group data could not be parsed");
        } else if (deviceGroups.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
            LOGGER.log("info", "Failed to get the list of device groups for the tenant, "
                    + "The obtained device group is empty");
        } else {
            // The equipment table is wiped first, so its rows match only the latest list. With the
            // query running on every resume, the table is rewritten each time.
            searchHandle.deleteAllEquipment();
            this.deviceGroups.clear();
            saveDeviceGroups(deviceGroups);
        }
    }

    // 将设备组存入搜索数据库
    private void saveDeviceGroups(List<DeviceBean> deviceGroups) {
        // Each group is saved as an EquipmentEntity of type 2 with its name and group id, and is
        // also appended to the adapter's list.
        for (DeviceBean itemDeviceGroups : deviceGroups) {
            EquipmentEntity equipment = new EquipmentEntity();
            // 相关信息展示
            // 设备名称
            equipment.setEquipmentName(itemDeviceGroups.getName());
            // 设备类型：站点、设备
            equipment.setType(2);
            // 设备ID
            equipment.setEquipmentId(itemDeviceGroups.getDeviceGroupId());
            // 将设备组存入(站点)
            this.deviceGroups.add(itemDeviceGroups);
            // 添加到表中
            searchHandle.addEquipment(equipment);
        }

        // Finds the first group whose id equals the id passed in. If none matches, the adapter's
        // selection is left unchanged. This relies on initListView having already created the
        // adapter.
        if (NetworkStrings.isNotEmpty(deviceGroupId) && !this.deviceGroups.isEmpty()) {
            int deviceGroupMark = -1;
            int len = this.deviceGroups.size();
            for (int i = 0; i < len; i++) {
                if (deviceGroupId.equals(this.deviceGroups.get(i).getDeviceGroupId())) {
                    deviceGroupMark = i;
                    break;
                }
            }
            if (deviceGroupMark != -1) {
                deviceGroupAdapter.setSelectedPosition(deviceGroupMark);
            }
        }
        deviceGroupAdapter.notifyDataSetChanged();
    }

    // 初始化控件
    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_equipment_group);
        titleBackButton = (TextView) findViewById(R.id.title_bar_back);
        titleText = (TextView) findViewById(R.id.titlebar_txt_title);
        titleText.setText(R.string.wlan_change_site);
        searchButtonLayout = (RelativeLayout) findViewById(R.id.titlebar_search_btn);
        //新建站点控件初始化
        createSiteButton = (TextView) findViewById(R.id.site_create);
        searchButtonLayout.setVisibility(View.VISIBLE);
        titleBackButton.setCompoundDrawables(null, null, null, null);
        titleBackButton.setText(com.huawei.acceptance.moduleoperation.R.string.wlan_operation_return);
        titleBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectGroupN.this, SearchEquipmentActivity.class);
                intent.putExtra("tenant_type", tenantType);
                startActivity(intent);
            }
        });
        //新建站点入口
        createSiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openCreateSite();
            }
        });
        // The title reads change-equipment only when the normalized configured version contains
        // the checked release string, and change-site otherwise.
        String version = NetworkUtil.normalize(AppConfig.getInstance().getVersion());
        if (version.contains("V300R002C00")) {
            titleText.setText(R.string.wlan_change_equipment);
        } else {
            titleText.setText(R.string.wlan_change_site);
        }
    }

    /**
     * Missing preferences come back as empty strings. An empty tenant type is neither "0" nor "1",
     * so onTenantLoaded still runs the group query.
     */
    private void loadTenantInfo() {
        TenantIdBean tenantName = new TenantIdBean();
        String tenantId = PreferenceHelper.getInstance(context).getString("TenantId", "");
        String tenantType = PreferenceHelper.getInstance(context).getString("TenantType", "");
        String tenantType_name = PreferenceHelper.getInstance(context).getString("TenantName", "");
        tenantName.setTenantId(tenantId);
        tenantName.setTenantName(tenantType_name);
        tenantName.setTenantType(tenantType);
        onTenantLoaded(tenantName);
    }

    /**
     * Resets the stored floor and "banID" selection to empty ids and -1 positions, so later
     * screens start with no floor chosen.
     */
    private void clearSelectedFloorPrefs() {
        PreferenceHelper.getInstance(this).putString("floorId", "");
        PreferenceHelper.getInstance(this).putString("banID", "");
        PreferenceHelper.getInstance(this).putInt("floorpost", -1);
        PreferenceHelper.getInstance(this).putInt("banpost", -1);
    }

    /**
     * deviceGroupId is read here, after the adapter is created, but before any load can call
     * saveDeviceGroups.
     */
    private void initListView() {
        deviceGroupAdapter = new DeviceGroupAdapter(this, deviceGroups);

        // 获取前一个页面传递过来的设备组ID
        if (getIntent() != null) {
            deviceGroupId = getIntent().getStringExtra("deviceGroupId");
        }

        listView.setAdapter(deviceGroupAdapter);
        listView.setOnItemClickListener(this);    }

    /**
     * Returns the chosen group under the extras "group" and "groupid", then closes.
     */
    private void returnSelectedGroup() {
        Intent data = new Intent();
        data.putExtra("group", groupName);
        data.putExtra("groupid", groupId);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Opens CreateSiteActivity by its explicit component name, not by a class reference.
     */
    private void openCreateSite() {
        ComponentName component = new ComponentName("com.huawei.acceptance",
                "com.huawei.acceptance.modulestation.activity.CreateSiteActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that ends with RESULT_OK makes this screen return its current groupName
        // and groupId, which are null if no row was chosen. Result code 1 shows an error toast
        // instead.
        if (resultCode == RESULT_OK) {
            returnSelectedGroup();
        } else if (resultCode == 1) {
            ToastUtil2 tip = ToastUtil2.getInstance();
            tip.showToast(context, ResourceUtils.getString(R.string.wlan_ssid_error_msg, context));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_group);
        SingleApplication.getInstance().setContext(getApplicationContext());
        context = this;
        searchHandle = new DbSearchHandle(this);
        // 搜索入口判断切换设备/站点
        tag = getIntent().getStringExtra("tag").toLowerCase(Locale.ENGLISH);
        // initViews must run before initListView, because the list view it finds is given the
        // adapter there.
        initViews();
        initListView();
        // The loader is created before loadTenantInfo, which calls queryDeviceGroups on it. Since
        // onResume also calls loadTenantInfo, a first launch queries twice.
        deviceGroupLoader = new EquipmentService2(this);
        clearSelectedFloorPrefs();
        // Copies the title chosen in initViews into the TitleBar.
        titleText = (TextView) findViewById(R.id.titlebar_txt_title);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(titleText.getText().toString());
        titleBar.setLeftText(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts TimeQueryService each time this screen is created.
        startService(new Intent(this, TimeQueryService.class));
        loadTenantInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
        // An AC group type also accepts the AP tag. For example, type "AC" becomes "ac,ap", so tag
        // "ap" passes, while type "ap" with tag "ac" is rejected with a toast. The match is
        // substring based and ignores case on both sides.
        if (deviceGroupAdapter != null) {
            // 根据设备组类型过滤，含AC的设备组同时视为支持AP
            String s = deviceGroups.get(position).getGroupType().toLowerCase(Locale.ENGLISH);
            if (s.contains("ac")) {
                s += ",ap";
            }
            if (!s.contains(tag)) {
                Toast.makeText(context, getString(R.string.wlan_station_type_error), Toast.LENGTH_SHORT).show();
                return;
            }
            deviceGroupAdapter.setSelectedPosition(position);
            deviceGroupAdapter.notifyDataSetChanged();

            groupName = deviceGroups.get(position).getName();
            groupId = deviceGroups.get(position).getDeviceGroupId();
            // A group with an empty id stays highlighted but is not returned.
            if (groupId == null || groupId.equals("")) {
                return;
            }
            returnSelectedGroup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTenantInfo();
    }

    /**
     * A TypeToken subclass that keeps the generic List<DeviceBean> type so the JSON parser can
     * build typed items.
     */
    public static class DeviceGroupListType extends TypeToken<List<DeviceBean>> {
    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
        deviceGroupBean.setTenantId(tenantId);
        return deviceGroupBean;
    }

    /**
     * Saves the id under the lowercase "tenantId" key, separate from the "TenantId" key that
     * loadTenantInfo reads. Types "0" and "1" get a toast and a log entry, and no query is made.
     */
    public void onTenantLoaded(TenantIdBean result) {
        if (result != null) {
            // 获取租户类型
            tenantType = result.getTenantType();
            tenantId = result.getTenantId();
            PreferenceHelper.getInstance(this).saveString("tenantId", tenantId, true);
            if ("1".equals(result.getTenantType()) || "0".equals(result.getTenantType())) {
                ToastUtil2.getInstance()
                        .showToast(this, getResources().getString(R.string.acceptance_speed_net_error_toast));
                LOGGER.log("info", "Failed to get device group id, "
                        + "This account does not support device deployment");
            } else {
                deviceGroupLoader.queryDeviceGroups();
            }
        }
    }

    @Override
    public SelectGroupN getControllerActivity() {
        return this;
    }

    /**
     * This list reads no floors.
     */
    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        return null;
    }

    /**
     * The result is ignored, which fits buildImageStatusRequest supplying no request.
     */
    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> result) {
    }
}

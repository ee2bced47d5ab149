/*
 * Shows an editing screen for one device passed in through the "preDeviceDetail" intent extra, and
 * pins that device on an AMap or Baidu map chosen by the "map_key" preference. On creation it asks
 * the presenter to query the device by ESN. onDeviceDataLoaded either copies the server's
 * description, group and coordinates into deviceDetail or, when nothing comes back, falls back to
 * loading the group list. The presenter pulls its request data back through host callbacks such as
 * getDeviceDataBean, buildDeviceGroupRequest and getMaintenanceEntity. deviceDetail is the shared
 * state that group selection, role selection and the submitted entity all read and change, and a
 * successful modify returns the edited values to the caller with result code 200.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.PermissionConstant;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.ui.EmptyDataDialog;
import unnamed.LoadingDialog;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.localap.activity.SelectGroupN;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;
import com.huawei.acceptance.moduleoperation.opening.ui.view.RoleSelectDialog;
import com.huawei.acceptance.moduleoperation.utils.BanFloorUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.utils.StringUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备运维UI类
 *
 */
public class DeviceMaintenance extends BaseActivity implements ControllerActivityHost, RoleSelectDialog.RoleSelectListener {

    /**
     * Shows the group name and is also the click target that opens group selection; its text, not
     * a group id, is returned in the "group" result extra.
     */
    private TextView groupText;

    private EditText nameEdit;

    private ImageView editNameButton;

    private EditText descriptionEdit;

    private ImageView editDescriptionButton;

    private TextView latLonText;

    private EditText resourceIdEdit;

    /**
     * Server copy of the device fetched by ESN; stays null until onDeviceDataLoaded receives a
     * non-null object.
     */
    private DeviceDataByEsnBean groupData;

    // 设备角色
    private TextView roleText;

    /**
     * Reused request object that getMaintenanceEntity refills each time the presenter asks for it;
     * onModifyResult later reads its formatted coordinates and role back.
     */
    private DeviceMaintenanceEntity maintenanceEntity;

    /**
     * Device handed in by the caller and changed in place by coordinate loading, role selection
     * and group selection, so the submitted entity reflects the latest choices; fillDeviceInfo
     * reads it during onCreate, so the caller must supply the extra.
     */
    private DeviceDetailBean deviceDetail;

    private TitleBar titleBar;

    private TextView macText;

    private Context context;

    /**
     * Set from deviceDetail in fillDeviceInfo and sent by getDeviceDataBean as the query key.
     */
    private String esn;

    private LoadingDialog loadingDialog;

    /**
     * Read from preferences in onCreate and again in onResume, so a tenant changed elsewhere is
     * picked up; an empty string when no tenant is stored.
     */
    private String tenantId;

    private DeviceMaintenancePresenter presenter;

    private MapView bmapView;

    private BaiduMap baiduMap;

    private com.amap.api.maps2d.MapView amapView = null;

    private AMap amap;

    /**
     * Value 1 selects AMap; any other value, including the default 0, selects the Baidu map.
     */
    private int mapType;

    /**
     * Groups from the last non-empty group load, used only to resolve a group name from
     * deviceDetail's group id.
     */
    private List<DeviceBean> deviceList = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        insert(false);
        setContentView(R.layout.device_maintenance);
        // Must run before the ESN query below, because fillDeviceInfo sets esn, which
        // getDeviceDataBean sends.
        initViews();
        loadingDialog = new LoadingDialog(this, com.huawei.acceptance.moduleoperation.R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        setOnClickListener(R.id.device_maintenance_group, R.id.device_role);
        maintenanceEntity = new DeviceMaintenanceEntity();
        presenter = new DeviceMaintenancePresenter(this);
        // Maps are set up only once location permission is granted; until then amapView and
        // bmapView stay null, and the lifecycle overrides skip them.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                initMaps(savedInstanceState);
            }
        }, PermissionConstant.LOCATION_PERMISSIONS);
        tenantId = PreferenceHelper.getInstance(this).getString("TenantId", "");
        // The answer arrives in onDeviceDataLoaded, or through its null branch in
        // onDeviceGroupListLoaded; each of those paths dismisses the loading dialog shown next.
        presenter.queryDeviceByEsn();
        loadingDialog.show();
    }

    /**
     * Binds the views, caps name, description and asset number at 64 characters, wires the pencil
     * buttons and the title bar, then fills the fields from the intent extra.
     */
    private void initViews() {
        groupText = findViewById(R.id.device_maintenance_group);
        nameEdit = findViewById(R.id.device_maintenance_name);

        //设置名称输入框文字限制
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        nameEdit.clearFocus();
        editNameButton = findViewById(R.id.start_edit_ap_name);
        // The pencil focuses the name field and puts the cursor at the end, so the user appends to
        // the current name instead of retyping it.
        editNameButton.setOnClickListener(v -> {
            nameEdit.requestFocus();
            nameEdit.setSelection(nameEdit.getText().length());
        });

        descriptionEdit = findViewById(R.id.device_maintenance_description);
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        descriptionEdit.clearFocus();
        editDescriptionButton = findViewById(R.id.start_edit_ap_name1);
        editDescriptionButton.setOnClickListener(v -> {
            descriptionEdit.requestFocus();
            descriptionEdit.setSelection(descriptionEdit.getText().length());
        });

        latLonText = findViewById(R.id.device_lat_lon_value);
        resourceIdEdit = findViewById(R.id.device_asset_no);
        resourceIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        resourceIdEdit.clearFocus();
        roleText = findViewById(R.id.device_role);

        titleBar = findViewById(R.id.device_detail_header);
        titleBar.setTitle(getString(R.string.device_maintenance_title));
        titleBar.setBack(v -> finish());
        // Passes this activity as the listener for the confirm text; doOnClick routes
        // R.id.right_text to checkAndSubmit.
        titleBar.setRightText(ResourceUtil.getString(R.string.confirm, context), this);
        TextView esn = findViewById(R.id.device_maintenance_esn);
        macText = findViewById(R.id.device_maintenance_mac);
        // Read here so that fillDeviceInfo on the next line has the device to display.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("preDeviceDetail");
        fillDeviceInfo(esn);
    }

    /**
     * 初始化地图相关
     */
    private void initMaps(Bundle savedInstanceState) {
        //高德
        amapView = findViewById(R.id.amap_view);
        // Each SDK MapView must receive onCreate with the saved state before getMap is called;
        // both views are created, but showDeviceOnMap makes only one visible.
        amapView.onCreate(savedInstanceState);

        //百度
        bmapView = findViewById(R.id.bmap_view);
        bmapView.onCreate(this, savedInstanceState);

        amap = amapView.getMap();
        baiduMap = bmapView.getMap();

        mapType = PreferenceHelper.getInstance(getApplicationContext()).getInt("map_key", 0);
        showDeviceOnMap();
    }

    /**
     * Maps device status to a Baidu marker: 1 alarm, 2 broken, 3 offline, 4 unregistered; 0, any
     * other code, or a missing device (-1) draws the normal marker. For example, status 3 gives
     * marker_offline.
     */
    private BitmapDescriptor getBaiduMarkerIcon() {
        int status = (deviceDetail != null) ? deviceDetail.getStatus() : -1;
        switch (status) {
            case 1:
                return BitmapDescriptorFactory.fromResource(R.drawable.marker_alarm);
            case 2:
                return BitmapDescriptorFactory.fromResource(R.drawable.marker_broken);
            case 3:
                return BitmapDescriptorFactory.fromResource(R.drawable.marker_offline);
            case 4:
                return BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);
            case 0:
            default:
                return BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
        }
    }

    /**
     * Same status-to-icon mapping as getBaiduMarkerIcon, but built with the AMap descriptor type;
     * the two switches must be kept in step.
     */
    private com.amap.api.maps2d.model.BitmapDescriptor getAmapMarkerIcon() {
        int status = (deviceDetail != null) ? deviceDetail.getStatus() : -1;
        switch (status) {
            case 1:
                return com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.marker_alarm);
            case 2:
                return com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.marker_broken);
            case 3:
                return com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.marker_offline);
            case 4:
                return com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);
            case 0:
            default:
                return com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
        }
    }

    /**
     * 显示设备在地图上
     */
    private void showDeviceOnMap() {
        // The marker uses whatever coordinates deviceDetail holds when permission is granted;
        // coordinates loaded later by onDeviceDataLoaded are not redrawn.
        if (mapType == 1) {
            amapView.setVisibility(View.VISIBLE);
            amap.setMyLocationEnabled(true);
            LatLng latLng = new LatLng(deviceDetail.getGisLat(), deviceDetail.getGisLon());
            com.amap.api.maps2d.model.BitmapDescriptor markerIco = getAmapMarkerIcon();
            MarkerOptions markerOption = new MarkerOptions().position(latLng).draggable(false).icon(markerIco);
            amap.addMarker(markerOption);
            amap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // Centring and zooming are two separate camera moves on AMap; the Baidu branch does
            // both in one status update at the same level 18.
            amap.moveCamera(CameraUpdateFactory.zoomTo(18.0F));
        } else {
            bmapView.setVisibility(View.VISIBLE);
            // Rotation, compass and 3D overlook are turned off so the Baidu view stays a flat,
            // north-up map.
            UiSettings mUiSettings = baiduMap.getUiSettings();
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setCompassEnabled(false);
            mUiSettings.setOverlookingGesturesEnabled(false);
            com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(deviceDetail.getGisLat(), deviceDetail.getGisLon());
            BitmapDescriptor markerIcon = getBaiduMarkerIcon();
            com.baidu.mapapi.map.MarkerOptions markerOptions = new com.baidu.mapapi.map.MarkerOptions().position(latLng).draggable(false).icon(markerIcon);
            baiduMap.addOverlay(markerOptions);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18.0F));
        }
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onDeviceGroupListLoaded(String groupsBody) {
        // Parses the JSON body with SelectGroupN's list type token. A null result shows a dialog
        // that cannot be cancelled, an empty list shows a toast, and only a non-empty list
        // replaces deviceList.
        List<DeviceBean> groups = JsonUtils.fromJson(groupsBody, new SelectGroupN.DeviceGroupListType().getType());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (groups == null) {
            EmptyDataDialog dialog = new EmptyDataDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (groups.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
        } else {
            // Cleared first so that a repeated load does not duplicate groups; after a null or
            // empty load, the previous contents are kept.
            deviceList.clear();
            for (DeviceBean bean : groups) {
                EquipmentEntity group = new EquipmentEntity();
                group.setEquipmentId(bean.getDeviceGroupId());
                group.setEquipmentName(bean.getName());
                group.setType(2);
                deviceList.add(bean);
            }
        }
        if (deviceDetail == null) {
            return;
        }
        String deviceGroupId = deviceDetail.getDeviceGroupId();
        if (deviceList != null && !deviceList.isEmpty()) {
            DeviceBean deviceBean = null;
            for (DeviceBean bean : deviceList) {
                if (deviceGroupId.equals(bean.getDeviceGroupId())) {
                    deviceBean = bean;
                    break;
                }
            }
            // Example: deviceDetail group id "g2" with a loaded group whose id is "g2" and whose
            // name is "Lobby" shows "Lobby"; no match blanks the field.
            groupText.setText((deviceBean != null) ? deviceBean.getName() : "");
        }
    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> deviceGroupTags) {

    }

    @Override
    protected void doOnClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.device_maintenance_group) {
            // A device whose status is 0, 1 or 2 (the codes drawn with the normal, alarm and
            // broken markers) cannot change group, so only a toast is shown.
            if (isGroupLocked()) {
                ToastUtil2.getInstance().showToast(this, v.getResources().getString(R.string.device_change_group));
            } else {
                Intent intent = new Intent(this, SelectGroupN.class);
                intent.putExtra("tag", deviceDetail.getDeviceCategory());
                intent.putExtra("groupType", deviceDetail.getDeviceGroupType());
                // The id sent is deviceDetail's current group id, which an earlier
                // onActivityResult may already have replaced.
                String newGroupId = deviceDetail.getDeviceGroupId();
                if (groupData != null && groupData.getDeviceGroupId().equals(deviceDetail.getDeviceGroupId())) {
                    newGroupId = groupData.getDeviceGroupId();
                }
                // Falls back to type "400" when there is no server data or the server gave no
                // group type.
                String deviceGroupType = groupData != null && groupData.getDeviceGroupType() != null ? groupData.getDeviceGroupType() : "400";
                intent.putExtra("deviceGroupId", newGroupId);
                intent.putExtra("deviceGroupType", deviceGroupType);
                // onActivityResult does not check this request code 100; it reacts to any
                // RESULT_OK result.
                startActivityForResult(intent, 100);
            }
        } else if (viewId == R.id.right_text) {
            checkAndSubmit();
        } else if (viewId == R.id.device_role) {
            //角色选择框
            new RoleSelectDialog(this, roleText.getText().toString(), this).show();
        }
    }

    private void checkAndSubmit() {
        descriptionEdit.clearFocus();
        // Drops rapid repeat taps so that modifyDevice is not sent twice for one confirm.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        String nameInput = nameEdit.getText().toString();
        // Checks run in order and stop at the first failure: a name that is blank after trimming,
        // special characters in the untrimmed name, then special characters in the asset number.
        // Only the 64-character limit applies to the description.
        if (NetworkStrings.isNullOrEmpty(NetworkStrings.trimWhitespace(nameInput))) {
            Toast.makeText(this, ResourceUtil.getString(R.string.device_maintenance_devicename_not_empty, this), Toast.LENGTH_SHORT).show();
        } else if (NetworkStrings.containsSpecialChar(nameInput)) {
            Toast.makeText(this, ResourceUtil.getString(R.string.wlan_device_name_contain_special, this), Toast.LENGTH_SHORT).show();
        } else {
            String an = resourceIdEdit.getText().toString();
            if (NetworkStrings.containsSpecialChar(an)) {
                Toast.makeText(this, ResourceUtil.getString(R.string.wlan_device_resourceid_contain_special, this), Toast.LENGTH_SHORT).show();
            } else {
                // The presenter pulls the request through getMaintenanceEntity and reports back
                // through onModifyResult or onLoginTimeout.
                presenter.modifyDevice();
            }
        }
    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        // Locale.ROOT keeps a dot as the decimal separator on any device locale. The pattern gives
        // five decimals and no forced leading zero: 116.4f becomes "116.40000", 0.5 becomes
        // ".50000", and 0 becomes ".00000".
        DecimalFormat df = new DecimalFormat("#.00000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // If either object is null, the entity is returned unfilled.
        if (maintenanceEntity != null && deviceDetail != null) {
            maintenanceEntity.setDeviceId(deviceDetail.getDeviceId());
            maintenanceEntity.setDeviceEsn(deviceDetail.getEsn());
            maintenanceEntity.setName(nameEdit.getText().toString());
            maintenanceEntity.setDescription(descriptionEdit.getText().toString());
            maintenanceEntity.setGisLon(df.format(deviceDetail.getGisLon()));
            maintenanceEntity.setGisLat(df.format(deviceDetail.getGisLat()));
            maintenanceEntity.setResourceId(resourceIdEdit.getText().toString());
            // The role array is whatever onRoleSelected last stored, or the caller's original
            // role.
            maintenanceEntity.setRole(deviceDetail.getRole());
            if (groupData != null && deviceDetail.getDeviceGroupId().equals(groupData.getDeviceGroupId())) {
                maintenanceEntity.setDeviceGroupId(groupData.getDeviceGroupId());
            } else {
                maintenanceEntity.setDeviceGroupId(deviceDetail.getDeviceGroupId());
            }
        }
        return maintenanceEntity;
    }

    @Override
    public void onUnregisterDone() {

    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        return null;
    }

    private boolean isGroupLocked() {
        // Status codes 0, 1 and 2 lock the group; 3, 4 and any other value allow changing it.
        return deviceDetail.getStatus() == 2 || deviceDetail.getStatus() == 1 || deviceDetail.getStatus() == 0;
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> result) {

    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        return null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onModifyResult(String ano, String detail) {
        // Ignores results that arrive after the activity has begun finishing, so no dialog is
        // shown on a closing screen.
        if (isFinishing()) {
            return;
        }
        // Code "0" means success. The two listed codes share one failure message, "0301000014" has
        // its own message, and any other code shows the server's detail only when both code and
        // detail are non-empty; otherwise nothing is shown.
        if ("0".equals(ano)) {
            showMessageDialog(ResourceUtil.getString(R.string.tips, this),
                    ResourceUtil.getString(R.string.device_maintenance_modify_success, this), 1);
            Bundle bundle = new Bundle();
            // The group is returned as the displayed name, and the coordinates as the formatted
            // strings produced by the last getMaintenanceEntity call.
            bundle.putString("group", groupText.getText().toString());
            bundle.putString("name", nameEdit.getText().toString());
            bundle.putString("description", descriptionEdit.getText().toString());
            if (maintenanceEntity != null) {
                bundle.putString("longitude", maintenanceEntity.getGisLon());
                bundle.putString("latitude", maintenanceEntity.getGisLat());
                bundle.putStringArray("role", maintenanceEntity.getRole());
                bundle.putString("resourceId", maintenanceEntity.getResourceId());
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The caller must test for result code 200, not RESULT_OK.
            setResult(200, intent);
            finish();
        } else if ("0303040102".equals(ano) || "0303040103".equals(ano)) {
            showMessageDialog(ResourceUtil.getString(R.string.tips, this),
                    ResourceUtil.getString(R.string.device_maintenance_modify_fail, this), 1);
        } else if ("0301000014".equals(ano)) {
            showMessageDialog(ResourceUtil.getString(R.string.tips, this),
                    ResourceUtil.getString(R.string.device_type_not_consistent, this), 1);
        } else {
            // 服务器返回的错误号和错误信息都不为空时，显示在弹框上
            if (StringUtil.isNotEmpty(ano) && StringUtil.isNotEmpty(detail)) {
                showMessageDialog(ResourceUtil.getString(R.string.tips, this), detail,
                        1);
            }
        }
    }

    private void fillDeviceInfo(TextView esn) {
        nameEdit.setText(deviceDetail.getDeviceName());
        esn.setText(deviceDetail.getEsn());
        macText.setText(deviceDetail.getMac());
        // The description can be edited only when the ESN is not the empty string; a null ESN also
        // counts as editable here. With an empty ESN the pencil is hidden, the field cannot take
        // focus, and it stays blank.
        if (!"".equals(deviceDetail.getEsn())) {
            editDescriptionButton.setVisibility(View.VISIBLE);
            descriptionEdit.setFocusable(true);
            descriptionEdit.setText(deviceDetail.getDescription());
        } else {
            editDescriptionButton.setVisibility(View.GONE);
            descriptionEdit.setFocusable(false);
        }
        groupText.setText(deviceDetail.getDeviceGroupName());
        // Shows latitude, then longitude; for example, 30.5f and 114.25f display as "30.5/114.25".
        latLonText.setText(deviceDetail.getGisLat() + "/" + deviceDetail.getGisLon());
        this.esn = deviceDetail.getEsn();
        // Converts the role code array into its display label for the current context.
        roleText.setText(BanFloorUtil.getRoleText(context, deviceDetail.getRole()));
        resourceIdEdit.setText(deviceDetail.getResourceId() != null ? deviceDetail.getResourceId() : "");
    }

    @Override
    protected boolean showMessageDialog(String title, String message, Drawable icon, int type) {
        return super.showMessageDialog(title, message, icon, type);
    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        // The group-list request carries only the tenant id read from preferences.
        DeviceGroupBean param = new DeviceGroupBean();
        param.setTenantId(tenantId);
        return param;
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean object) {
        if (isFinishing()) {
            return;
        }
        if (object != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Server values replace the intent's description and group name. The server's group id
            // is kept in groupData and is not copied into deviceDetail.
            groupData = object;
            descriptionEdit.setText(groupData.getDescription());
            groupText.setText(groupData.getDeviceGroupName());
            float lon;
            float lat;
            // A coordinate is kept only when its string parses to a value above zero; a missing or
            // non-positive value sets 0. For example, "121.47" gives 121.47, while "-74.0" or null
            // gives 0.
            if (groupData.getGisLon() != null && DensityUtils.parseFloat(groupData.getGisLon()) > 0.0f) {
                lon = DensityUtils.parseFloat(groupData.getGisLon());
                deviceDetail.setGisLon(lon);
            } else {
                deviceDetail.setGisLon(0.0F);
            }

            if (groupData.getGisLat() != null && DensityUtils.parseFloat(groupData.getGisLat()) > 0.0f) {
                lat = DensityUtils.parseFloat(groupData.getGisLat());
                deviceDetail.setGisLat(lat);
            } else {
                deviceDetail.setGisLat(0.0F);
            }
        } else {
            // With no device data, the group list is loaded instead; onDeviceGroupListLoaded then
            // dismisses the loading dialog and sets the group name.
            presenter.queryDeviceGroups();
        }
    }

    @Override
    public void onRoleSelected(int position) {
        // The two arrays run in parallel: role_string_list holds the display labels and role_list
        // the codes at the same index. For example, position 1 shows roles[1] and stores
        // {roleFilter[1]} as a single-element role array.
        String[] roles = context.getResources().getStringArray(R.array.role_string_list);
        String[] roleFilter = context.getResources().getStringArray(R.array.role_list);
        String[] selectRole = {roleFilter[position]};
        if (deviceDetail != null) {
            deviceDetail.setRole(selectRole);
        }
        roleText.setText(roles[position]);
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        // The device query carries only the ESN captured in fillDeviceInfo.
        DeviceDataByEsnBean param = new DeviceDataByEsnBean();
        param.setEsn(esn);
        return param;
    }

    @Override
    public void onLoginTimeout(String errorMsg) {
        // Shows the server's message when one is given; otherwise a generic modify-error text.
        if (errorMsg != null) {
            showMessageDialog(ResourceUtil.getString(R.string.tips, this), errorMsg, 1);
        } else {
            showMessageDialog(ResourceUtil.getString(R.string.tips, this), ResourceUtil.getString(R.string.device_net_modify_error, this),
                    1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            SafeIntent intent = new SafeIntent(data);
            // Only non-empty extras are applied. A new group id changes deviceDetail, which
            // getMaintenanceEntity then submits, and the new name replaces the displayed group.
            if (!TextUtils.isEmpty(intent.getStringExtra("groupid"))) {
                deviceDetail.setDeviceGroupId(intent.getStringExtra("groupid"));
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("group"))) {
                groupText.setText(intent.getStringExtra("group"));
            }
        }
    }

    @Override
    protected void doInitScreen() {
        // Links the base activity's network-error strip to this layout.
        initNetErrorLayout(findViewById(R.id.net_error_trip));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The AMap location layer is switched off before the views are destroyed; the null checks
        // cover the case where permission was never granted and the maps were never created.
        if (amap != null) {
            amap.setMyLocationEnabled(false);
        }
        if (amapView != null) {
            amapView.onDestroy();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // Forwards pause to each map SDK view that exists, as both SDKs require.
        super.onPause();
        //高德
        if (amapView != null) {
            amapView.onPause();
        }

        //百度
        if (bmapView != null) {
            bmapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        // Forwards resume to the map views and re-reads the tenant id so that later group requests
        // use the current tenant.
        super.onResume();
        //高德
        if (amapView != null) {
            amapView.onResume();
        }

        //百度
        if (bmapView != null) {
            bmapView.onResume();
        }
        tenantId = PreferenceHelper.getInstance(this).getString("TenantId", "");
    }
}

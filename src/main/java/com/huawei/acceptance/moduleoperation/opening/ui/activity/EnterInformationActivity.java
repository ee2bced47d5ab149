/*
 * Collects the details of a new device passed in as the "newDeviceDetail" intent extra and submits
 * them through DeviceMaintenancePresenter. The user can edit the name and description, pick a
 * device group and a bind name, choose tags and fix a map position on an AMap or Baidu map, chosen
 * by the "map_key" preference. The presenter reads the request data back from this activity
 * through the DeviceMaintenanceView getters and reports outcomes through the result callbacks.
 * deviceDetail is the shared state: location fixes, marker drags and group selection write into
 * it, and the request builders read from it. TimeQueryService is stopped on creation and started
 * again when a message dialog is shown, an upload fails, a registration result arrives or the
 * screen is destroyed.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.PermissionCallback;
import unnamed.CommonDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.PermissionConstant;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.device.DeviceTypeManager;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.tools.account.AccountStore;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.tools.location.BaiduLocationBean;
import com.huawei.acceptance.libcommon.tools.location.BaiduLocator;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import com.huawei.acceptance.libcommon.ui.ProgressTipDialog;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.common.dialog.TagPopupDialog;
import com.huawei.acceptance.moduleoperation.localap.activity.SelectGroupN;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.localap.bean.UploadApModUnregisterBean;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenanceView;
import com.huawei.acceptance.moduleoperation.opening.ui.view.TagPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Entering the information of a device to add.
 */
public class EnterInformationActivity extends LoginBaseActivity
        implements View.OnClickListener, AMap.OnMarkerDragListener, DeviceMaintenanceView,
        ProgressTipDialog.OnProgressListener, ControllerActivityHost {

    private ImageView descriptionEditIcon;

    private EditText descriptionEdit;

    /**
     * Device being added, read from the intent in initViews. Location fixes, marker drags and
     * group picks write its coordinates and group id, and the request builders read them back.
     */
    private DeviceDetailBean deviceDetail;

    private ProgressTipDialog progressDialog;

    private DeviceMaintenancePresenter presenter;

    private Context context = null;

    private ImageView tagArrow;

    private EditText nameEdit;

    private TextView bindNameText;

    private ImageView stateImage;

    private TextView macText;

    /**
     * AMap client made in initAMap, which reports to myListener. It is stopped only in onDestroy.
     */
    private AMapLocationClient mapLocationClient;

    /**
     * AMap client for one locate attempt, made by aMapLocating. It is released by the next
     * attempt, by the first successful fix in handleResult, or by onDestroy.
     */
    private AMapLocationClient mLocationClient = null;

    private ImageView nameEditIcon;

    private TextView latLonText;

    private TextView groupText;

    private LinearLayout tagLayout;

    /**
     * Selected tag names sent in the registration request. saveTagList mirrors each new value into
     * AppConfig.
     */
    private List<String> tagList = null;

    private LoadingDialog loadingDialog;

    private String groupType = null;

    /**
     * Window of mTagPopup, created on the first tap on the tag arrow and reused after that.
     */
    private PopupWindow tagPopup = null;

    /**
     * Tags offered by the popup. onGroupTagsLoaded replaces the list, and the tag arrow refuses to
     * open while it is empty.
     */
    private List<DeviceGroupTag> mTags = new ArrayList<DeviceGroupTag>(10);

    private TagPopup mTagPopup;

    private AMap aMap;

    private MapView mapView;

    private DeviceMaintenanceEntity maintenanceEntity;

    /**
     * Only its device ID is used. The bind-name picker result sets it, and getMaintenanceEntity
     * reads it.
     */
    private UploadApModUnregisterBean uploadBean = new UploadApModUnregisterBean();

    /**
     * True while the tag popup is closed, so the next arrow tap opens it. It is false while the
     * popup is open.
     */
    private boolean flag = true;

    /**
     * While true, an arrow tap closes an open popup without comparing the selection.
     * onTagsSelected and exChange reset it to false.
     */
    private boolean lock = false;

    private BaiduMap mBaiduMap;
    private com.baidu.mapapi.map.MapView mapview;
    /**
     * Cleared after the first location-error toast, so both map paths show that toast at most once
     * per activity instance.
     */
    private boolean locationFlag = true;
    private final LocationListener myListener = new LocationListener();
    /**
     * Current Baidu listener, kept so a retry or onDestroy can remove it from the shared
     * BaiduLocator.
     */
    private BaiduLocator.LocationCallback baiduCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wlan_layout_enterinformation);
        context = this;
        initViews();
        // The service is stopped while this screen is open and started again by the result
        // handlers and onDestroy.
        getApplicationContext().stopService(new Intent(getApplicationContext(), TimeQueryService.class));
        // The map is built only after location permission is granted. Until then aMap and
        // mBaiduMap stay null, so the lifecycle forwarding in onResume, onPause and onDestroy
        // skips both maps.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                initMapView(savedInstanceState);
            }
        }, PermissionConstant.LOCATION_PERMISSIONS);
        // The presenter is created after initViews, so deviceDetail and the edit fields already
        // exist when it calls back into this view.
        maintenanceEntity = new DeviceMaintenanceEntity();
        presenter = new DeviceMaintenancePresenter(this);
    }

    private void initMapView(Bundle savedInstanceState) {
        // A value of 1 selects AMap. Any other value, including the default 0, selects Baidu. Only
        // the chosen map view is made visible and given its fields, so the other map's fields stay
        // null.
        if (PreferenceHelper.getInstance(getApplicationContext()).getInt("map_key", 0) == 1) {
            // 高德地图地图显示
            mapView = findViewById(R.id.amapView);
            mapView.onCreate(savedInstanceState);
            mapView.setVisibility(View.VISIBLE);
            // 高德地图初始化布局和定位
            initAMap();
            // 定位
            aMapLocating();
        } else {
            // 百度地图地图显示
            mapview = (com.baidu.mapapi.map.MapView) findViewById(R.id.bmap_view);
            mapview.onCreate(this, savedInstanceState);
            mapview.setVisibility(View.VISIBLE);
            // 百度地图初始化布局和定位
            initBaiduMap();
            // 定位
            bMapLocating();
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        asLoginActivity();
        return this;
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_device_add, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm text reports to this activity's onClick, which handles it under the
        // right_text id.
        titleBar.setRightText(ResourceUtil.getString(R.string.confirm, context), this);
        tagArrow = findViewById(R.id.device_tag_arrow);
        tagArrow.setOnClickListener(this);
        tagLayout = findViewById(R.id.device_tag);
        groupText = findViewById(R.id.device_maintenance_group);
        // 获取之前选择的站点
        String lastSite = SingleApplication.getInstance().getDeviceGroupName();
        if (!TextUtils.isEmpty(lastSite)) {
            groupText.setText(lastSite);
        }
        bindNameText = findViewById(R.id.device_maintenance_bindname);
        descriptionEdit = findViewById(R.id.device_maintenance_description);
        // Name and description are limited to 64 characters, so longer pasted text is cut off.
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        descriptionEdit.clearFocus();
        descriptionEditIcon = findViewById(R.id.start_edit_description);
        descriptionEditIcon.setOnClickListener(this);
        latLonText = findViewById(R.id.device_lat_lon_value);
        nameEdit = findViewById(R.id.device_maintenance_name);
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        nameEdit.clearFocus();
        nameEditIcon = findViewById(R.id.start_edit_ap_name);
        nameEditIcon.setOnClickListener(this);
        macText = findViewById(R.id.device_maintenance_mac);
        stateImage = findViewById(R.id.device_state_img);
        TextView siteText = findViewById(R.id.maintenance_site);
        siteText.setText(ResourceUtil.getString(R.string.wlan_device_maintenance_device_group, this));
        // 获取信息
        TextView esn = findViewById(R.id.device_maintenance_esn);
        // If the extra is missing, no device fields are filled in and deviceDetail stays null.
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("newDeviceDetail");
        if (deviceDetail != null) {
            // The name defaults to the ESN until the user edits it.
            nameEdit.setText(deviceDetail.getEsn());
            esn.setText(deviceDetail.getEsn());
            macText.setText(deviceDetail.getMac());
            descriptionEdit.setText(deviceDetail.getDescription());
            if (!TextUtils.isEmpty(deviceDetail.getDeviceGroupName())) {
                groupText.setText(deviceDetail.getDeviceGroupName());
            }
            // The group id always comes from the app-wide last group, even when the device has its
            // own group name. onActivityResult overwrites it when the user picks a group.
            deviceDetail.setDeviceGroupId(SingleApplication.getInstance().getDeviceGroupId());
            stateImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.device_status_unregister));
            // When no group type came with the device, it is derived from its ESN.
            if (deviceDetail.getDeviceGroupType().isEmpty()) {
                String esns = deviceDetail.getEsn();
                deviceDetail.setDeviceGroupType(DeviceTypeManager.getInstance().getGroupTypeByEsn(esns));
            }
        }
        tagList = new ArrayList<>(10);

        groupText.setOnClickListener(this);
        bindNameText.setOnClickListener(this);
        // Not dismissable by an outside touch. The result callbacks dismiss it.
        loadingDialog = new LoadingDialog(context, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initAMap() {

        aMap = mapView.getMap();
        if (aMap != null) {
            // Location display is enabled, but the circle is transparent and the dot hidden, so
            // only the marker added in setGisLatLon shows the position.
            aMap.setMyLocationEnabled(true);
            aMap.setOnMarkerDragListener(this);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            com.amap.api.maps2d.UiSettings uiSettings = aMap.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setMyLocationButtonEnabled(false);
            }
        }
        // With getDefaultOption this client keeps locating about once a second until onDestroy
        // stops it.
        mapLocationClient = new AMapLocationClient(getApplicationContext());
        mapLocationClient.setLocationOption(getDefaultOption());
        mapLocationClient.setLocationListener(myListener);
        // 开始定位
        mapLocationClient.startLocation();
    }

    private void initBaiduMap() {
        mBaiduMap = mapview.getMap();
        // 隐藏旋转与俯视图
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        // Rotation, tilt and compass are turned off, so the map stays flat and north-up while the
        // marker is dragged.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                // The position is written on every drag step, not only at drag end, so the text
                // and deviceDetail follow the finger.
                LatLng position = marker.getPosition();
                if (deviceDetail != null) {
                    deviceDetail.setGisLat(DensityUtils.toFloat(position.latitude));
                    deviceDetail.setGisLon(DensityUtils.toFloat(position.longitude));
                    latLonText.setText(
                            deviceDetail.getGisLat() + "/" + deviceDetail.getGisLon());
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode without waiting for GPS first, a 30000 ms HTTP timeout, a 1000 ms
        // interval, address lookup, and continuous rather than one-shot locating. A client using
        // this option keeps calling its listener until it is stopped.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(1000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        return mOption;
    }

    @Override
    public void onDeviceGroupListLoaded(String greatedId) {

    }

    /**
     * 位置信息监听类
     */
    public class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // No field is changed here. Positions on the AMap path reach deviceDetail through
            // mLocationClient and handleResult.
            if (aMapLocation != null) {
                if (mapView == null) {
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers start with request code 100, so the result code tells them apart. RESULT_OK
        // comes from the group picker and 1 from the bind-name picker. Any other code does
        // nothing.
        if (resultCode == RESULT_OK) {
            // The new group id goes into deviceDetail, so later bind-name, tag and submit requests
            // use the chosen group.
            deviceDetail.setDeviceGroupId(data.getStringExtra("groupid"));
            groupText.setText(data.getStringExtra("group"));
            // 切换站点时清除设备列表界面、站点设备界面数据缓存
            PreferenceHelper.getInstance(this).putString("switch_equiment_group", "");
            PreferenceHelper.getInstance(this).putString("last_site_used_by_scan", "");
            PreferenceHelper.getInstance(this)
                    .putString("last_site_used_by_scan", data.getStringExtra("group"));
            PreferenceHelper.getInstance(this)
                    .putString("last_siteid_used_by_scan", data.getStringExtra("groupid"));
            groupType = data.getStringExtra("groupType");
            // The tag selection resets to empty on every group change, and saveTagList mirrors the
            // empty list into AppConfig.
            tagList = new ArrayList<>(10);
            saveTagList();
            // For a configured version containing that string the tag row is always hidden.
            // Otherwise it shows only when the chosen group type is exactly "AP".
            if (AppConfig.getInstance().getVersion().contains("V300R002C00")) {
                tagLayout.setVisibility(View.GONE);
            } else {
                // 站点类型是AP再显示标签
                if ("AP".equals(groupType)) {
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == 1) {
            // A non-empty bind name later makes submitDevice call modifyDevice instead of
            // registerDevice, using this device ID.
            bindNameText.setText(data.getStringExtra("name"));
            uploadBean.setDeviceID(data.getStringExtra("deviceID"));
        }

    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, so one confirm tap cannot start two submissions.
        if (ClickGuard.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.right_text) {    //上报AP
            // 清除之前的edittext焦点
            nameEdit.clearFocus();
            descriptionEdit.clearFocus();
            // 保存时，收起标签下拉菜单
            if (tagPopup != null) {
                tagPopup.dismiss();
                flag = true;
            }
            // 名称非空判断
            String nameEdittext = nameEdit.getText().toString();
            String string = groupText.getText().toString();
            if (NetworkStrings.isNullOrEmpty(nameEdittext)) {
                Toast.makeText(this, ResourceUtil.getString(R.string.wlan_device_name_null, this),
                        Toast.LENGTH_SHORT).show();
            } else if (NetworkStrings.isNullOrEmpty(string)) {
                Toast.makeText(this,
                        ResourceUtil.getString(R.string.wlan_devicegroup_name_null, this),
                        Toast.LENGTH_SHORT).show();
            } else if (NetworkStrings.containsSpecialChar(nameEdittext)) {
                Toast.makeText(this,
                        ResourceUtil.getString(R.string.wlan_device_name_contain_special, this),
                        Toast.LENGTH_SHORT).show();
            } else if (DensityUtils.compare(deviceDetail.getGisLon(), 0.0) == 0
                    && DensityUtils.compare(deviceDetail.getGisLat(), 0.0) == 0) {
                showRelocateDialog();
            } else {
                submitDevice();
            }
        } else if (id == R.id.device_maintenance_group) { //设备组
            Intent groupIntent = new Intent(this, SelectGroupN.class);
            // The picker gets the device category and the current group id so it can show the
            // current choice.
            groupIntent.putExtra("tag", deviceDetail.getDeviceCategory());
            //设置设备组id参数
            groupIntent.putExtra("deviceGroupId", deviceDetail.getDeviceGroupId());
            startActivityForResult(groupIntent, 100);
        } else if (id == R.id.device_maintenance_bindname) { //绑定名称
            // Binding needs a group, because the picker lists names within deviceDetail's group
            // id.
            if (NetworkStrings.isNullOrEmpty(deviceDetail.getDeviceGroupId())) {
                ToastUtil2.getInstance()
                        .showToast(context, ResourceUtil.getString(R.string.wlan_select_device_group, this));
                return;
            }
            Intent bindintent = new Intent(this, SelectDeviceName.class);
            //设置设备组id参数
            bindintent.putExtra("groupid", deviceDetail.getDeviceGroupId());
            bindintent.putExtra("deviceESN", deviceDetail.getEsn());
            bindintent.putExtra("deviceMAC", deviceDetail.getMac());
            startActivityForResult(bindintent, 100);
        } else if (id == R.id.device_tag_arrow) { //标签下拉按钮
            // Tags need a group and a non-empty tag list from onGroupTagsLoaded, or a toast is
            // shown and nothing opens.
            if (NetworkStrings.isNullOrEmpty(deviceDetail.getDeviceGroupId())) {
                ToastUtil2.getInstance()
                        .showToast(context, ResourceUtil.getString(R.string.wlan_select_device_group, this));
                return;
            }
            if (mTags.isEmpty()) {
                ToastUtil2.getInstance()
                        .showToast(context, ResourceUtil.getString(R.string.wlan_tag_list_isempty, this));
                return;
            }
            // The popup is built once with the tags known at that time and reused, so choices
            // persist between openings.
            if (mTagPopup == null) {
                mTagPopup = new TagPopup(context, mTags, this);
                tagPopup = mTagPopup.getPopupWindow();
            }

            LinearLayout tagLayout = findViewById(R.id.device_tag);

            // The arrow toggles the popup. When closed it opens with an up arrow. When open and
            // unlocked, it closes only if the selection is unchanged. Otherwise TagPopupDialog is
            // shown and flag stays false until onTagsSelected, exChange or exChange1 resets it.
            if (flag) {
                tagArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.arrow_up, context));
                mTagPopup.show(tagLayout);
                flag = false;
            } else {
                if (!lock) {
                    if (mTagPopup.isSelectionUnchanged()) {
                        tagArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.arrow_down, context));
                        tagPopup.dismiss();
                        flag = true;
                    } else {
                        TagPopupDialog tagPopupDialog = new TagPopupDialog(this, mTagPopup);
                        tagPopupDialog.show();
                    }
                } else {
                    tagArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.arrow_down, context));
                    tagPopup.dismiss();
                    flag = true;
                }
            }
        } else if (id == R.id.start_edit_ap_name) { //名称编辑
            // The edit icons focus their field and put the cursor at the end of the current text.
            nameEdit.requestFocus();
            nameEdit.setSelection(nameEdit.getText().length());
        } else if (id == R.id.start_edit_description) { // description编辑
            descriptionEdit.requestFocus();
            descriptionEdit.setSelection(descriptionEdit.getText().length());
        }
    }

    @Override
    public void onTagsSelected(List<String> lists) {
        if (isFinishing()) {
            return;
        }
        // The list is kept as given, and saveTagList hands AppConfig a separate copy.
        tagList = lists;
        saveTagList();
        tagArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.arrow_down, context));
        flag = true;
        lock = false;
    }

    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> tags) {
        // A null result keeps the previous tag list.
        if (tags != null) {
            mTags = tags;
        }
    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        // If deviceDetail or maintenanceEntity is null, an empty bean is returned. Otherwise the
        // name and description come from the edit fields at call time, and coordinates are sent as
        // text, e.g. a stored 31.2f becomes "31.2".
        UploadApUnregisterBean registerBean = new UploadApUnregisterBean();
        if (maintenanceEntity != null && deviceDetail != null) {
            registerBean.setDeviceId(deviceDetail.getDeviceId());
            registerBean.setDeviceEsn(deviceDetail.getEsn());
            registerBean.setNeType(deviceDetail.getNeType());
            registerBean.setDeviceMac(deviceDetail.getMac());
            registerBean.setDeviceGroupId(deviceDetail.getDeviceGroupId());
            registerBean.setDeviceName(nameEdit.getText().toString());
            registerBean.setTagList(tagList);
            registerBean.setGisLon(String.valueOf(deviceDetail.getGisLon()));
            registerBean.setGisLat(String.valueOf(deviceDetail.getGisLat()));
            registerBean.setDescription(descriptionEdit.getText().toString());
        }
        return registerBean;
    }

    @Override
    public void onUnregisterDone() {

    }

    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        return null;
    }

    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        // The tag request is scoped to the group id currently held in deviceDetail.
        DeviceGroupTagListBean bean = new DeviceGroupTagListBean();
        bean.setDeviceGroupId(deviceDetail.getDeviceGroupId());
        return bean;
    }

    @Override
    public void onProgressComplete() {

    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        return null;
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean bean) {

    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        // The device ID comes from the bind-name pick in uploadBean, not from deviceDetail, and no
        // device name is set. The local entity shadows the field of the same name.
        DeviceMaintenanceEntity maintenanceEntity = new DeviceMaintenanceEntity();
        maintenanceEntity.setDeviceId(uploadBean.getDeviceID());
        maintenanceEntity.setDeviceEsn(deviceDetail.getEsn());
        maintenanceEntity.setDeviceMac(deviceDetail.getMac());
        maintenanceEntity.setDeviceGroupId(deviceDetail.getDeviceGroupId());
        maintenanceEntity.setGisLon(String.valueOf(deviceDetail.getGisLon()));
        maintenanceEntity.setGisLat(String.valueOf(deviceDetail.getGisLat()));
        maintenanceEntity.setDescription(descriptionEdit.getText().toString());
        return maintenanceEntity;
    }

    private void showRelocateDialog() {
        // The dialog cannot be dismissed by back or by an outside touch, so the user must either
        // relocate or submit with the current coordinates.
        ActionDialog actionDialog = new ActionDialog(this, R.style.dialog,
                ResourceUtil.getString(R.string.repositioning, this),
                ResourceUtil.getString(R.string.cancel, this),
                ResourceUtil.getString(R.string.whether_re_locate, this));
        actionDialog.setCancelable(false);
        actionDialog.setCanceledOnTouchOutside(false);
        actionDialog.setActionListener(new ActionDialog.ActionListener() {
            @Override
            public void onConfirmClick() {
                // Confirm starts a new locate attempt with the same provider as initMapView and
                // does not submit. The user must tap confirm again afterwards.
                if (PreferenceHelper.getInstance(getApplicationContext())
                        .getInt("map_key", 0)
                        == 1) {
                    aMapLocating();
                } else {
                    bMapLocating();
                }
            }

            @Override
            public void onCancelClick() {
                submitDevice();
            }
        });
        actionDialog.show();
    }

    private void aMapLocating() {
        // Any earlier attempt's client is stopped and destroyed first, so only one attempt reports
        // at a time.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(getDefaultOption());
        mLocationClient.setLocationListener(aMapLocation -> handleResult(aMapLocation));
        mLocationClient.startLocation();
    }

    private void bMapLocating() {
        // init runs on every attempt before the listener is swapped and locating starts.
        BaiduLocator.getInstance().init();
        // The listener of an earlier try that found no position is replaced, not left behind.
        if (baiduCallback != null) {
            BaiduLocator.getInstance().removeListener(baiduCallback);
        }
        baiduCallback = new BaiduLocator.LocationCallback() {
                    @Override
                    public void onLocationResult(BaiduLocationBean mBaiduBean) {
                        // The listener is removed after a successful fix. On failure it stays
                        // registered until the next try or onDestroy removes it.
                        if (mBaiduBean.isSuccess()) {
                            BaiduLocator.getInstance()
                                    .removeListener(this);
                            // On success the coordinates are stored as floats, shown as "lat/lon",
                            // and a draggable marker is placed and centred at zoom level 13.
                            // Dragging that marker updates deviceDetail through the drag listener
                            // set in initBaiduMap.
                            double latitude = mBaiduBean.getLatitude();
                            double longitude = mBaiduBean.getLongitude();
                            deviceDetail.setGisLat(DensityUtils.toFloat(latitude));
                            deviceDetail.setGisLon(DensityUtils.toFloat(longitude));
                            latLonText.setText(deviceDetail.getGisLat() + "/"
                                    + deviceDetail.getGisLon());
                            LatLng latLng = new LatLng(deviceDetail.getGisLat(),
                                    deviceDetail.getGisLon());
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromResource(R.drawable.marker_unreg);
                            OverlayOptions markerOptions = new MarkerOptions()
                                    .position(latLng)
                                    .icon(bitmap)
                                    .draggable(true);

                            mBaiduMap.addOverlay(markerOptions);
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                                    .newLatLngZoom(latLng, 13);
                            mBaiduMap.setMapStatus(mapStatusUpdate);
                        } else {
                            // A failed fix only warns, and at most once per activity instance.
                            warnLocationFailure();
                        }
                    }
                };
        BaiduLocator.getInstance().addListener(baiduCallback);
        BaiduLocator.getInstance().start();
    }

    private void submitDevice() {
        // Special ESNs always register, with a ProgressTipDialog whose completion reports to this
        // activity. Other devices register when no bind name was picked and modify the picked
        // device otherwise, under the loading dialog.
        if (isSpecialEsn(deviceDetail)) {
            presenter.registerDevice();
            progressDialog = new ProgressTipDialog(context, R.style.dialog);
            progressDialog.show();
            progressDialog.setTip(R.string.build_wifi);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnProgressListener(this);
        } else {
            if (NetworkStrings.isNullOrEmpty(bindNameText.getText().toString())) {
                presenter.registerDevice();
            } else {
                presenter.modifyDevice();
            }
            loadingDialog.show();
        }
    }

    /**
     * 是否为特殊的SN号
     */
    private boolean isSpecialEsn(DeviceDetailBean ap) {

        // The ESN must be at least 10 characters, and its characters at indexes 2 to 9 must equal
        // one of three fixed codes. For example, "AB50083697XY" gives "50083697" and matches. A
        // 9-character ESN returns false before substring is called.
        return ap.getEsn().length() >= 10 && (ap.getEsn().substring(2, 10).equals("50083697")
                ||
                ap.getEsn().substring(2, 10).equals("50083698") ||
                ap.getEsn().substring(2, 10).equals("50083699"));
    }

    @Override
    public void onMarkerDragStart(com.amap.api.maps2d.model.Marker marker) {

    }

    @Override
    public void onMarkerDrag(com.amap.api.maps2d.model.Marker marker) {
        // Same as the Baidu drag handler: every drag step stores the position as floats in
        // deviceDetail and shows it.
        deviceDetail.setGisLon(DensityUtils.toFloat(marker.getPosition().longitude));
        deviceDetail.setGisLat(DensityUtils.toFloat(marker.getPosition().latitude));
        latLonText.setText(deviceDetail.getGisLat() + "/"
                + deviceDetail.getGisLon());
    }

    @Override
    public void onMarkerDragEnd(com.amap.api.maps2d.model.Marker marker) {

    }

    @Override
    public void onLoginTimeout(String msgJson) {
        // Once the activity is finishing, no dialog is shown.
        if (isFinishing()) {
            return;
        }
        showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                ResourceUtil.getString(R.string.acceptance_login_timeout, this),
                1);
    }

    @Override
    public void onUploadFailed() {
        if (isFinishing()) {
            return;
        }
        // Both dialogs are dismissed, because either may be up depending on which path
        // submitDevice took.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                AppConfig.getInstance().getErrorMessage(), 1);
        getApplicationContext()
                .startService(new Intent(getApplicationContext(), TimeQueryService.class));
    }

    @Override
    public void onModifyResult(String errcode, String errmsg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // On success the message is shown and the screen closes. Two codes share one failure text
        // and a third code has its own. Any other code shows the server message only when both the
        // code and the message are non-empty, and nothing otherwise.
        if ("0".equals(errcode)) {
            showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                    ResourceUtil.getString(R.string.wlan_device_add_success, this),
                    1);
            finish();
        } else if ("0303040102".equals(errcode) ||
                "0303040103".equals(errcode)) {
            showMessageDialog(ResourceUtil.getString(R.string.enter_information_activity_tips, this),
                    ResourceUtil.getString(R.string.enter_information_activity_modify_fail, this),
                    1);
        } else if ("0301000014".equals(errcode)) {
            showMessageDialog(ResourceUtil.getString(R.string.enter_information_activity_tips, this),
                    ResourceUtil.getString(R.string.enter_not_consistent, this),
                    1);
        } else {
            if (NetworkStrings.isNotEmpty(errcode)
                    && NetworkStrings.isNotEmpty(errmsg)) {
                showMessageDialog(ResourceUtil.getString(R.string.enter_information_activity_tips, this),
                        errmsg, 1);
            }
        }
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> result) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        getApplicationContext()
                .startService(new Intent(getApplicationContext(), TimeQueryService.class));
        // For special ESNs no message is shown here on success and the screen stays open, because
        // their progress is carried by the ProgressTipDialog opened in submitDevice.
        if (!isSpecialEsn(deviceDetail)) {
            // For normal devices, success shows a message and closes the screen. Otherwise the
            // server message is shown when both it and the code are present, with the app's
            // general error text as the fallback.
            if ("0".equals(result.getErrcode())) {
                showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                        ResourceUtil.getString(R.string.wlan_device_add_success, this), 1);
                finish();
            } else if (NetworkStrings.isNotEmpty(result.getErrmsg())
                    && NetworkStrings.isNotEmpty(result.getErrcode())) {
                showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                        result.getErrmsg(), 1);
            } else {
                showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                        AppConfig.getInstance().getErrorMessage(), 1);
            }
        } else if (!"0".equals(result.getErrcode())) {
            // For special ESNs, only a failure is handled here: the progress dialog is closed and
            // the server message, or the general error text, is shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                    NetworkStrings.isNotEmpty(result.getErrmsg()) ? result.getErrmsg()
                            : AppConfig.getInstance().getErrorMessage(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (aMap != null) {
            mapView.onDestroy();
        }
        if (mBaiduMap != null) {
            mapview.onDestroy();
        }
        // Both AMap clients and the Baidu listener are released, so no location callback reaches
        // this activity after it is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
            mapLocationClient = null;
        }
        if (baiduCallback != null) {
            BaiduLocator.getInstance().removeListener(baiduCallback);
            baiduCallback = null;
        }
        getApplicationContext()
                .startService(new Intent(getApplicationContext(), TimeQueryService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded only to the map that initMapView set up.
        if (aMap != null) {
            //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
            mapView.onResume();
        }
        if (mBaiduMap != null) {
            mapview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aMap != null) {
            //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
            mapView.onPause();
        }
        if (mBaiduMap != null) {
            mapview.onPause();
        }
    }

    @Override
    protected boolean showMessageDialog(String tipString, String message,
                                        final int dialogType) {
        // The service is started again before every message dialog. The result is true only when
        // the dialog reports 1.
        getApplicationContext()
                .startService(new Intent(getApplicationContext(), TimeQueryService.class));
        CommonDialog dialog = new CommonDialog(this, tipString, message, dialogType);
        return dialog.showAndGetResult() == 1;
    }

    public LoginBaseActivity asLoginActivity() {
        return this;
    }

    public void exChange() {
        // Needs tagPopup, which exists once the arrow has opened the popup. It closes the popup
        // and resets the arrow, flag and lock to the closed state.
        tagPopup.dismiss();
        tagArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.arrow_down, context));
        flag = true;
        lock = false;
    }

    public void exChange1() {
        // Takes the tag list currently held in AppConfig as the selection, mirrors a copy back,
        // then closes the popup.
        tagList = AppConfig.getInstance().getTagList();
        saveTagList();
        exChange();
    }

    private void saveTagList() {
        // AppConfig gets a fresh list with the same strings, e.g. ["a","b"] becomes a new
        // two-element list, so later changes to tagList do not alter it.
        List<String> tagListCopy = new ArrayList<>(10);
        for (String tag : tagList) {
            tagListCopy.add(tag);
        }
        AppConfig.getInstance().setTagList(tagListCopy);
    }

    private void handleResult(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // On an error code the client keeps running and retries on its interval. The toast is
        // shown once, and never when the account's manage type equals "hw_manage".
        if (aMapLocation.getErrorCode() != 0) {
            if (!NetworkStrings.equalsOrBothEmpty("hw_manage", new AccountStore(context).getManageType())) {
                if (locationFlag) {
                    locationFlag = false;
                    ToastUtil2.getInstance().showToast(context, R.string.wlan_location_error);
                }
            }
        } else {
            // The first successful fix is applied, then the client is torn down, so later
            // positions come only from dragging the marker.
            setGisLatLon(aMapLocation);
            //停止高德经纬度获取
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    }

    private void warnLocationFailure() {
        // Same once-only warning rule as the AMap error path in handleResult, used by the Baidu
        // path.
        if (!NetworkStrings.equalsOrBothEmpty("hw_manage", new AccountStore(context).getManageType())) {
            if (locationFlag) {
                locationFlag = false;
                ToastUtil2.getInstance().showToast(context, R.string.wlan_location_error);
            }
        }
    }

    /**
     * 根据定位结果设置经纬度并在高德地图上标注
     *
     * @param aMapLocation 地图定位bean
     */
    private void setGisLatLon(AMapLocation aMapLocation) {
        // Coordinates are stored as floats, and the marker is built from the stored values, so the
        // text, the marker and the submitted request show the same numbers.
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        deviceDetail.setGisLat(DensityUtils.toFloat(latitude));
        deviceDetail.setGisLon(DensityUtils.toFloat(longitude));
        latLonText.setText(deviceDetail.getGisLat() + "/" + deviceDetail.getGisLon());

        com.amap.api.maps2d.model.LatLng latLng =
                new com.amap.api.maps2d.model.LatLng(deviceDetail.getGisLat(), deviceDetail.getGisLon());
        com.amap.api.maps2d.model.BitmapDescriptor bitmap = com.amap.api.maps2d.model.BitmapDescriptorFactory
                .fromResource(R.drawable.marker_unreg);
        aMap.addMarker(new com.amap.api.maps2d.model.MarkerOptions().position(latLng).icon(bitmap)
                .draggable(true));
        // The camera is centred first and then zoomed to level 13, the same zoom as the Baidu
        // path.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        // Drag events are routed to this activity's onMarkerDrag, which keeps deviceDetail in step
        // with the marker.
        aMap.setOnMarkerDragListener(EnterInformationActivity.this);
    }
}

/*
 * Shows a floor's map image with one marker per device, a popup with the tapped device's details,
 * and two wheels for switching building and floor. initView reads the group, building, floor and
 * device ESN arguments, builds the presenter and calls requestFloorData. That fills the shared
 * LocationEntity and starts loadLocation. The presenter reads that entity through getLocation, and
 * its results come back through the overridden view callbacks. The chain runs building list, then
 * floor list, then floor image, then floor devices, and each callback sets fields on the entity
 * before starting the next load.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import unnamed.DensityUtil;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelChangedListener;
import unnamed.WheelListAdapter;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.BuildingBean;
import com.huawei.acceptance.modulestation.tenant.bean.BuildingListBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorDeviceBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorListBean;
import com.huawei.acceptance.modulestation.tenant.bean.LocationEntity;
import com.huawei.acceptance.modulestation.tenant.map.MapImageView;
import com.huawei.acceptance.modulestation.tenant.map.MapMarker;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.fragment.contract.FloorView;
import com.huawei.acceptance.modulestation.tenant.view.fragment.contract.LocationView;
import com.huawei.acceptance.modulestation.mvp.presenter.InnerLocationPresenter;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lint warning is suppressed because the only constructor takes an Activity, while the system
 * re-creates fragments through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class InnerLocationFragment extends BaseFragment implements FloorView, LocationView {

    /**
     * Kept for the inflater, the wheel adapters and the no-data text resource, instead of
     * getActivity().
     */
    private final Activity activity;
    /**
     * Marker image views added as children of fragmentContainer, kept so the next device load can
     * remove exactly these views before adding new ones.
     */
    private final List<ImageView> markerViews = new ArrayList<>();
    /**
     * One request object for the whole fragment: each field is set here just before the presenter
     * call that needs it, so the order of setter calls and loads matters.
     */
    private final LocationEntity location = new LocationEntity();
    /**
     * Both wheels share this listener and tell themselves apart by view id; value is the newly
     * selected item index.
     */
    private final OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheelView, int idx, int value) {

            if (wheelView.getId() == R.id.map_building) {
                // 楼层没加载完之前无法选择楼栋
                String buildingFloor = InnerLocationFragment.this.floorNameText.getText().toString();
                // An empty floor label means the first floor list has not matched the starting
                // floor yet, so building changes are ignored until then.
                if (StringUtil.isEmpty(buildingFloor)) {
                    return;
                }

                // Confirm stays disabled while the new building's floors load, because floorList
                // and floorIndex would still describe the old building; setConfirmEnabled is the
                // only method here that turns it back on.
                if (confirmButton != null) {
                    confirmButton.setEnabled(false);
                }
                // value indexes buildingList directly, which holds because onBuildingListLoaded
                // builds the wheel items in buildingList order.
                buildingName = buildingList.get(value).getBuildingName();
                buildingIndex = value;
                InnerLocationFragment.this.location.setBuildingId(buildingList.get(buildingIndex).getBuildingId());
                // A single blank item keeps the floor wheel showing something until
                // onFloorListLoaded installs the real names.
                floorWheel.setWheelViewAdapter(wheelAdapter(Collections.singletonList("")));
                // loadFloorList depends on the building id written into location two lines above.
                presenter.loadFloorList();
                // Resetting to 0 makes a confirm without scrolling pick the new building's first
                // floor.
                floorIndex = 0;
                floorWheel.setCurrentItem(0);

            } else {
                floorName = floorList.get(value).getFloorName();
                floorIndex = value;
            }
        }
    };
    /**
     * These four values come from the fragment arguments in initView; requestFloorData does
     * nothing while the building or floor id is null.
     */
    private String buildingId = null;
    private String buildingName;
    private String floorId = null;
    private String floorName;
    private TextView floorNameText;
    private TextView buildingNameText;
    private String deviceEsn = null;
    private String deviceGroupId;
    /**
     * Floor map view
     */
    private MapImageView innerMap;
    /**
     * 页面上显示的内容
     */
    private Bitmap floorBitmap;
    private final LayoutInflater inflater;
    private LinearLayout noDataContainer;
    /**
     * Device selected for showing info
     */
    private DeviceDetailBean selectedDevice = null;
    /**
     * Whether the selected device's info is shown
     */
    private boolean popupShownForDevice = false;
    /**
     * The handling object of related UI and business of floor map
     */
    private InnerLocationPresenter presenter;
    /**
     * The info area related to the current device to be shown in a popup dialog
     */
    private View popupView;
    /**
     * Layout configuration of a device for adding to the relative layout
     */
    private ImageView deviceMarker;
    /**
     * The relative layout of the entire fragment
     */
    private RelativeLayout fragmentContainer;
    /**
     * Components related to the device info popup
     */
    private TextView deviceNameText;
    private TextView deviceTypeText;
    private TextView deviceLocationText = null;
    /**
     * Measured size of the device popup, refreshed on every layout pass and used to centre the
     * popup on a marker; both are 0 before the first layout.
     */
    private int popupWidth;
    private int popupHeight;
    /**
     * Floor list of the current location
     */
    private List<FloorBean> floorList;
    /**
     * Building list of the current location
     */
    private List<BuildingBean> buildingList;
    /**
     * Components related to the building & floor selection popup
     */
    private LinearLayout buildingFloorButton;
    private LinearLayout viewDetailButton;
    private RelativeLayout floorSwitchPopup;
    private WheelView buildingWheel;
    private WheelView floorWheel;
    /**
     * Set only by the building wheel listener.
     */
    private int buildingIndex;
    /**
     * Index into floorList used by confirmFloorSelection; kept in step with the floor wheel by the
     * listener.
     */
    private int floorIndex;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * 定义构造函数
     *
     * @param activity activity
     */
    @SuppressLint("ValidFragment")
    public InnerLocationFragment(Activity activity) {
        this.activity = activity;
        // Inflater used only to build the no-data layout.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    protected void initView() {
        // Order matters: initWheels and initPopup need their views, and initPopup hands the popup
        // to innerMap, which is looked up just above it.
        setContentLayout(R.layout.monitor_device_innerlocation_fragment);
        buildingFloorButton = (LinearLayout) findView(R.id.map_buildingfloor);
        buildingFloorButton.bringToFront();
        // Disabled until onFloorListLoaded finds the starting floor, so the building/floor picker
        // cannot open on incomplete data.
        buildingFloorButton.setEnabled(false);

        setClickListeners(new View[]{buildingFloorButton});
        innerMap = (MapImageView) findView(R.id.innermap);
        fragmentContainer = (RelativeLayout) findView(R.id.fragment_container);
        // The arguments bundle must be present; the keys read here are deviceGroupId, building,
        // floor and deviceEsn.
        deviceGroupId = getArguments().getString("deviceGroupId");
        buildingId = getArguments().getString("building");
        floorId = getArguments().getString("floor");
        deviceEsn = getArguments().getString("deviceEsn");
        initWheels();
        initPopup();
        buildingNameText = (TextView) findView(R.id.map_building_text);
        floorNameText = (TextView) findView(R.id.map_floor_text);
        // Looks up the map, container and popup views again and also the no-data container, which
        // no earlier step finds.
        bindViews();
        // Keeps popupWidth and popupHeight current, since the popup's size is only known after
        // layout.
        this.popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                popupWidth = popupView.getWidth();
                popupHeight = popupView.getHeight();
            }
        });
        // The presenter must exist before requestFloorData, which returns early when it is null.
        presenter = new InnerLocationPresenter(this);
        presenter.attachView(this);
        requestFloorData();
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        // Frees the pixels of the last decoded floor image when the fragment goes away.
        if (null != floorBitmap) {
            floorBitmap.recycle();
        }
    }

    /**
     * Show info of the device given by its ESN once its marker is added
     *
     * @param item device to show
     * @param marker marker of the device on the map
     */
    private void focusDevicePopup(DeviceDetailBean item, MapMarker marker) {
        // Opens the popup without a tap only for the marker whose ESN equals the deviceEsn
        // argument, so a screen opened for one device shows its details at once.
        if (StringUtil.isNotEmpty(deviceEsn) && StringUtil.isNotEmpty(marker.getEsn())
                && deviceEsn.equals(marker.getEsn())) {
            popupShownForDevice = true;
            popupView.setVisibility(View.VISIBLE);
            deviceNameText.setText(item.getDeviceName());
            deviceTypeText.setText(item.getType());
            deviceLocationText.setText(item.getDescription());
            popupView.bringToFront();
            // Centres the popup horizontally on the marker: for a marker at x = 400 and a popup
            // 600 wide, the translation is 400 - 300 = 100.
            popupView.setTranslationX(marker.getPositionX() - popupWidth / 2.0F);
            // Raises the popup by half its height plus 75 dp so it sits above the marker instead
            // of covering it.
            popupView.setTranslationY(marker.getPositionY() - popupHeight / 2.0F
                    - DensityUtil.dp2px(getActivity(),75));
            innerMap.highlightMarker(marker.getEsn());
            selectedDevice = item;
        }
    }

    /**
     * Initialize popup
     */
    private void initPopup() {
        popupView = findView(R.id.location_popup);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        // The popup takes 90% of the screen width, e.g. 972 px on a 1080 px wide display.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9F);
        popupView.setLayoutParams(params);
        setClickListeners(new View[]{popupView});
        deviceNameText = (TextView) findView(R.id.location_popup_devicename);
        deviceTypeText = (TextView) findView(R.id.location_popup_devicetype);
        deviceLocationText = (TextView) findView(R.id.location_popup_devicelocation);
        innerMap.setPopView(popupView);
        viewDetailButton = (LinearLayout) findView(R.id.location_popup_viewdetail);
        setClickListeners(new View[]{viewDetailButton});
    }

    /**
     * 楼栋楼层检索区域按钮的初始化
     */
    private void initWheels() {
        buildingWheel = (WheelView) findView(R.id.map_building);
        buildingWheel.addChangeListener(wheelListener);
        // These tags are not read anywhere in this class.
        buildingWheel.setTag("building");

        floorWheel = (WheelView) findView(R.id.map_floor);
        floorWheel.setCurrentItem(0);
        floorWheel.addChangeListener(wheelListener);
        floorWheel.setTag("floor");

        cancelButton = (TextView) findView(R.id.map_cancel);
        confirmButton = (TextView) findView(R.id.map_confirm);
        floorSwitchPopup = (RelativeLayout) findView(R.id.map_switch_floor_pop);
        setClickListeners(cancelButton, confirmButton, floorSwitchPopup);
        // Wheel clicks go to onViewClick, where only the building wheel has an action: a toast
        // with the current building name.
        buildingWheel.setOnClickListener(this);
        floorWheel.setOnClickListener(this);
    }

    /**
     * Handle button click
     */
    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        // Tapping the popup closes it and clears the marker highlight.
        if (id == R.id.location_popup) {
            popupView.setVisibility(View.GONE);
            innerMap.highlightMarker(null);
        } else if (id == R.id.map_buildingfloor) {
            toggleFloorPopup();
        } else if (id == R.id.map_cancel) {
            floorSwitchPopup.setVisibility(View.GONE);
        } else if (id == R.id.map_confirm) {
            confirmFloorSelection();
        } else if (id == R.id.location_popup_viewdetail) {
            openDeviceDetail();
        } else if (id == R.id.map_building) {
            showPopupMessage(buildingName);
        }
    }

    /**
     * Navigate to the screen for showing device details
     */
    private void openDeviceDetail() {
        Intent in;
        // selectedDevice is set only by a marker tap or by focusDevicePopup, so this relies on the
        // popup having been shown for a device first.
        String deviceType=selectedDevice.getDeviceGroupType();
        if (!StringUtil.isEmpty(deviceType)) {
            // Only devices whose group type is "AR with WLAN" or "AP" open the detail screen; any
            // other type, or an empty one, leaves the screen as it is.
            if (deviceType.equals("AR with WLAN")|| deviceType.equals("AP")) {
                in = new Intent(getActivity(), DeviceDetailActivity.class);
            } else {
                return;
            }
            Bundle bundle = new Bundle();
            // The whole device bean is passed to the detail screen under the key
            // locationDeviceDetail.
            bundle.putSerializable("locationDeviceDetail", selectedDevice);
            in.putExtras(bundle);
            startActivity(in);
        }
    }

    /**
     * Toggle floor selection visibility
     */
    private void toggleFloorPopup() {
        // The picker is closed by cancel, confirm or a tap on this same button.
        if (floorSwitchPopup.getVisibility() == View.GONE) {
            floorSwitchPopup.setVisibility(View.VISIBLE);
        } else {
            floorSwitchPopup.setVisibility(View.GONE);
        }
    }

    /**
     * Clear marker highlight, hide floor selection and show the selected building & floor
     */
    private void confirmFloorSelection() {
        // Highlight and picker are cleared even when the checks below return early.
        innerMap.highlightMarker(null);
        floorSwitchPopup.setVisibility(View.GONE);
        if (buildingNameText == null || floorNameText == null || presenter == null
                || floorList == null || floorList.isEmpty()) {
            return;
        }
        // floorIndex comes from the floor wheel, so it points at the floor the user last scrolled
        // to, or 0 after a building change.
        FloorBean item = floorList.get(floorIndex);
        if (item == null) {
            return;
        }
        buildingNameText.setText(buildingName);
        floorNameText.setText(item.getFloorName());
        // The building id was written into location by the wheel listener, so only the floor id is
        // left to set before the map reload.
        location.setFloorId(item.getFloorId());
        presenter.loadFloorMap();
    }

    /**
     * Request location data of the given building and floor
     */
    public void requestFloorData() {
        // Needs the presenter and both ids; at start-up these come from the arguments in initView.
        if (presenter == null || buildingId == null || floorId == null) {
            return;
        }
        // All three ids are written before loadLocation, which begins the building, floor, image
        // and device loads.
        location.setDeviceGroupId(deviceGroupId);
        location.setBuildingId(buildingId);
        location.setFloorId(floorId);
        presenter.loadLocation();
    }

    /**
     * Refresh the building & floor labels and reload the floor map
     */
    public void reloadFloorView() {
        // Labels are refreshed only after both lists have loaded, since the names are looked up in
        // them; the map reload runs either way.
        if (presenter == null || floorId == null) {
            return;
        }
        if (buildingList != null && floorList != null) {
            updateLocationLabels(buildingId, floorId);
        }
        presenter.loadFloorMap();
    }

    @Override
    public LocationEntity getLocation() {
        return location;
    }

    /**
     * Create a marker image view for the given device status
     */
    private void createMarkerForStatus(int deviceStatus) {
        // The new view is left in the deviceMarker field, where showDeviceMarkers picks it up
        // right after this call.
        deviceMarker = new ImageView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deviceMarker.setLayoutParams(params);
        switch (deviceStatus) {
            case 0:
                deviceMarker.setImageResource(R.drawable.marker_normal);
                break;
            case 1:
                deviceMarker.setImageResource(R.drawable.marker_alarm);
                break;
            case 2:
                deviceMarker.setImageResource(R.drawable.marker_broken);
                break;
            case 3:
                deviceMarker.setImageResource(R.drawable.marker_offline);
                break;
            case 4:
                deviceMarker.setImageResource(R.drawable.marker_unreg);
                break;
            // Any status outside 0 to 4 gives a marker with no image.
            default:
                break;
        }
    }

    /**
     * 根据楼栋、楼层ID同步更新UI显示的名称
     *
     * @param buildingId 楼栋ID
     * @param floorId 楼层ID
     */
    private void updateLocationLabels(String buildingId, String floorId) {
        // Nothing is changed unless both lists have items and both labels exist.
        boolean noLocation = buildingList == null || buildingList.isEmpty()
                || floorList == null || floorList.isEmpty()
                || buildingNameText == null || floorNameText == null;
        if (noLocation) {
            return;
        }
        // A linear search by id; if several entries share an id, the last match sets the label.
        for (BuildingBean building : buildingList) {
            if (building.getBuildingId().equals(buildingId)) {
                buildingNameText.setText(building.getBuildingName());
            }
        }
        for (FloorBean floor : floorList) {
            if (floor.getFloorId().equals(floorId)) {
                floorNameText.setText(floor.getFloorName());
            }
        }
    }

    /**
     * Clear device markers and show the no-data view
     */
    @Override
    public void clearDeviceMarkers() {
        // Removes both the map's marker records and the overlay image views, then shows the
        // no-data message.
        popupView.setVisibility(View.GONE);
        innerMap.clearMarkers();
        for (ImageView markerView : markerViews) {
            fragmentContainer.removeView(markerView);
        }
        markerViews.clear();
        showNoDataView();
    }

    @Override
    public void onFloorDevicesLoaded(BaseResult<FloorDeviceBean> deviceResult) {
        // Only the first entry of the result data is used, so the data list must not be empty.
        FloorDeviceBean floorDevice = deviceResult.getData().get(0);
        List<DeviceDetailBean> deviceList = floorDevice.getDeviceList();

        showDeviceMarkers(deviceList);
    }

    /**
     * Show device markers on the map
     *
     * @param deviceList List of current floor device
     */
    private void showDeviceMarkers(List<DeviceDetailBean> deviceList) {
        // Clears old markers the same way as clearDeviceMarkers, but leaves the no-data view
        // alone.
        popupView.setVisibility(View.GONE);
        innerMap.clearMarkers();
        for (ImageView markerView : markerViews) {
            fragmentContainer.removeView(markerView);
        }
        markerViews.clear();
        for (final DeviceDetailBean device : deviceList) {
            createMarkerForStatus(device.getStatus());
            markerViews.add(deviceMarker);
            final MapMarker marker = new MapMarker();
            marker.setMarkerView(deviceMarker);
            // Stored map coordinates are halved before use: a device with x "800" is drawn at 400.
            // A missing or non-numeric value makes parseFloat throw.
            marker.setPositionX(Float.parseFloat(device.getIndoorMapPathX()) / 2);
            marker.setPositionY(Float.parseFloat(device.getIndoorMapPathY()) / 2);
            marker.setEsn(device.getEsn());
            innerMap.addMarker(marker);
            fragmentContainer.addView(deviceMarker);
            // Each listener captures that iteration's device and marker, so a tap always shows the
            // device it was created for.
            this.deviceMarker.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popupView.setVisibility(View.VISIBLE);
                    deviceNameText.setText(device.getDeviceName());
                    deviceTypeText.setText(device.getType());
                    deviceLocationText.setText(device.getDescription());
                    popupView.bringToFront();
                    // Uses the tapped view's position plus half its width, e.g. view x 380 and
                    // width 40 with a 600-wide popup gives 380 - 300 + 20 = 100.
                    popupView.setTranslationX(v.getX() - popupWidth / 2.0F + v.getMeasuredWidth() / 2.0F);
                    popupView.setTranslationY(v.getY() - popupHeight / 2.0F
                            - DensityUtil.dp2px(getActivity(),75));
                    innerMap.highlightMarker(marker.getEsn());
                    selectedDevice = device;
                }
            });
            // Runs for every device but only acts for the one matching the deviceEsn argument.
            focusDevicePopup(device, marker);
        }
        // Markers added after the auto-opened popup would cover it, so it is raised again once all
        // markers exist.
        if (popupShownForDevice) {
            popupView.bringToFront();
        }
        // Redraws the map so the new markers appear.
        innerMap.invalidate();
    }

    /**
     * Handle raw map once loaded
     *
     * @param floorResult Raw map loading results of current floor
     */
    @Override
    public void onFloorLoaded(BaseResult<FloorBean> floorResult) {
        // A floor image arrived, so any earlier no-data message is hidden.
        noDataContainer.setVisibility(View.GONE);
        List<FloorBean> floors = floorResult.getData();
        FloorBean floor = floors.get(0);
        String floorImage = floor.getFloorImg();
        // The floor image comes as Base64 text and is decoded into a bitmap that stays in
        // floorBitmap until onDestroyed recycles it.
        byte[] decodedString = Base64.decode(floorImage, Base64.DEFAULT);
        floorBitmap = BitmapFactory.decodeByteArray(decodedString, 0,
                decodedString.length);
        innerMap.setOnce(true);
        innerMap.setImageBitmap(floorBitmap);
        // The page fields must be set before loadFloorDevices, which reads this request.
        location.setPageIndex(1);
        location.setPageSize(10);
        if (null != presenter) {
            presenter.loadFloorDevices();
        }
    }

    /**
     * Related data for floor loading
     *
     * @param buildingResult Response of loading all building listing info
     */
    @Override
    public void onBuildingListLoaded(BaseResult<BuildingListBean> buildingResult) {
        // Wheel items follow buildingList order, so wheel index and list index match.
        List<String> buildingNames = new ArrayList<>();
        List<BuildingListBean> buildings = buildingResult.getData();
        // This local hides the field of the same name; the field is reached through
        // this.buildingList.
        BuildingListBean buildingList = buildings.get(0);
        if (buildingList != null) {
            this.buildingList = buildingList.getBuildingList();
            if (this.buildingList != null && !this.buildingList.isEmpty()) {
                int idx = 0;
                for (BuildingBean building : this.buildingList) {
                    String name = building.getBuildingName();
                    buildingNames.add(name);
                    // buildingId was non-null when requestFloorData started the chain; when no
                    // building matches, idx stays 0 and the wheel shows the first building.
                    if (buildingId.equals(building.getBuildingId())) {
                        if (buildingNameText != null && presenter != null) {
                            buildingName = name;
                            buildingNameText.setText(name);
                            idx = buildingNames.size() - 1;
                        }
                    }
                }
                buildingWheel.setWheelViewAdapter(wheelAdapter(buildingNames));
                buildingWheel.setCurrentItem(idx);
                // The floor list is requested only after the building list has loaded and is not
                // empty.
                presenter.loadFloorList();
            }
        }
    }

    /**
     * Handling floor listing info
     *
     * @param floorResult Response from loading floor listing info
     */
    @Override
    public void onFloorListLoaded(BaseResult<FloorListBean> floorResult) {
        List<String> floorNames = new ArrayList<>();
        List<FloorListBean> floorLists = floorResult.getData();
        FloorListBean floors = floorLists.get(0);
        if (floors != null) {
            this.floorList = floors.getFloorList();
            if (this.floorList != null && !this.floorList.isEmpty()) {
                for (FloorBean floor : this.floorList) {

                    floorNames.add(floor.getFloorName());
                    // The label is filled only while empty, so only the first floor list, matched
                    // against the floor argument, sets it and enables the picker; later lists for
                    // other buildings just refill the wheel.
                    if (floorNameText != null && StringUtil.isEmpty(floorNameText.getText().toString())) {
                        if (floor.getFloorId().equals(floorId)) {
                            floorName = floor.getFloorName();
                            floorNameText.setText(floorName);
                            if (buildingFloorButton != null) {
                                buildingFloorButton.setEnabled(true);
                            }
                        }
                    }
                }
                // Names follow floorList order, so the floor wheel's index can be used directly on
                // floorList.
                floorWheel.setWheelViewAdapter(wheelAdapter(floorNames));
            }
        }
    }

    /**
     * 楼栋楼层选择后，弹出的Toast
     **/
    public void showPopupMessage(String resultName) {
        ToastUtil2.getInstance().showToast(getActivity(), resultName);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // Re-enables the confirm button that the building wheel listener disabled.
        confirmButton.setEnabled(enabled);
    }

    @Override
    public InnerLocationFragment getFragment() {
        return this;
    }

    private WheelListAdapter wheelAdapter(List<String> names) {
        // Every wheel uses the item_pick row layout with tempValue as its text view.
        return new WheelListAdapter(activity, names, 0, R.layout.item_pick, R.id.tempValue);
    }

    private void bindViews() {
        // Repeats lookups already done in initView and also finds the no-data container.
        innerMap = (MapImageView) findView(R.id.innermap);
        fragmentContainer = (RelativeLayout) findView(R.id.fragment_container);
        popupView = findView(R.id.location_popup);
        noDataContainer = (LinearLayout) findView(R.id.nodata_contain_view);
    }

    private void showNoDataView() {
        if (null != noDataContainer) {
            noDataContainer.setVisibility(View.VISIBLE);
            int count = noDataContainer.getChildCount();
            // The empty-state layout is inflated on the first call only; later calls just make the
            // existing one visible.
            if (count == 0) {
                //初始化无内容空状态布局
                View noDataView = inflater.inflate(R.layout.nodata_background_layout, null);
                TextView nodataTextBg = (TextView) noDataView.findViewById(R.id.base_nodata_background_text);
                nodataTextBg.setText(ResourceUtil.getString(R.string.no_map_info, activity));
                noDataView.findViewById(R.id.base_nodata_background_ly)
                        .setMinimumHeight(DensityUtil.dp2px(activity, 380));
                noDataContainer.addView(noDataView);
            }
        }
    }

}

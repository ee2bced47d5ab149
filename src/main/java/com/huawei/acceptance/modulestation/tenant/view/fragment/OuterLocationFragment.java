/*
 * Shows the devices of one device group as status-coloured markers on a map. It uses AMap when the
 * stored map_key preference is 1 and the Baidu map otherwise. initData copies the fragment
 * arguments into queryBean, asks SitePresenter to load devices, then builds the popup and the map.
 * The presenter hands the result to onDeviceResult, which adds one marker per device and, when an
 * ESN was given, remembers the matching device and its position for focusMap to centre on. Each
 * marker is kept in an all-markers list and in one per-status list, and setMarkersVisible uses
 * these lists to filter the map by status.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.LocationHost;
import com.huawei.acceptance.modulestation.utils.StringUtil;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DeviceAutoView for SitePresenter: getApBean supplies the query, onDeviceResult
 * receives the devices and getFragment hands back this fragment.
 */
public class OuterLocationFragment extends BaseFragment implements DeviceAutoView {
    private MapView bmapView;

    private BaiduMap baiduMap;

    /**
     * Position of the device whose ESN matched queryBean's ESN on the Baidu map; while it is null,
     * focusMap falls back to the first Baidu marker.
     */
    private LatLng baiduCenter;

    private com.amap.api.maps2d.MapView amapView = null;

    private AMap amap;

    /**
     * Read once in initMap from the map_key preference, defaulting to 0; 1 selects AMap and any
     * other value the Baidu map, and every drawing method branches on it.
     */
    private int mapType;

    private View popupView = null;

    private LinearLayout popupLayout = null;

    /**
     * Query returned by getApBean; initData fills in the device group id and, for key "2", the
     * device ESN that onDeviceResult compares each device against.
     */
    private final ApBean queryBean = new ApBean();

    /**
     * AMap counterpart of baiduCenter, set only by an ESN match in onDeviceResult.
     */
    private com.amap.api.maps2d.model.LatLng amapCenter = null;

    private DeviceDetailBean lastDevice = null;

    /**
     * Every AMap marker regardless of status; setAmapMarkersVisible hides all of these first, and
     * focusMap uses the first entry when no ESN matched.
     */
    private final List<Marker> amapMarkers = new ArrayList<>();

    /**
     * The five per-status AMap lists are filled by placeAmapMarker in step with amapMarkers, one
     * status each: 0 normal, 1 alarm, 2 broken, 3 offline, 4 unreg.
     */
    private final List<Marker> amapNormalMarkers = new ArrayList<>();

    private final List<Marker> amapBrokenMarkers = new ArrayList<>();

    private final List<Marker> amapAlarmMarkers = new ArrayList<>();

    private final List<Marker> amapOfflineMarkers = new ArrayList<>();

    private final List<Marker> amapUnregMarkers = new ArrayList<>();

    /**
     * Baidu counterparts of the AMap lists, filled by addBaiduMarker with the same status split.
     */
    private final List<com.baidu.mapapi.map.Marker> baiduMarkers = new ArrayList<>();

    private final List<com.baidu.mapapi.map.Marker> baiduNormalMarkers = new ArrayList<>();

    private final List<com.baidu.mapapi.map.Marker> baiduBrokenMarkers = new ArrayList<>();

    private final List<com.baidu.mapapi.map.Marker> baiduAlarmMarkers = new ArrayList<>();

    private final List<com.baidu.mapapi.map.Marker> baiduOfflineMarkers = new ArrayList<>();

    private final List<com.baidu.mapapi.map.Marker> baiduUnregMarkers = new ArrayList<>();

    /**
     * Set to true, together with esnMatch, only when the key argument is "2"; it lets a tap on
     * popupView switch tabs and turns on the ESN match in the AMap branch of onDeviceResult.
     */
    private boolean detailEnabled = false;

    /**
     * Turns on the ESN match in the Baidu branch of onDeviceResult; it is set to true in the same
     * place as detailEnabled.
     */
    private boolean esnMatch;

    /**
     * Device whose ESN matched the query; the popup's detail row passes it to
     * DeviceDetailActivity, and it stays null until onDeviceResult finds a match.
     */
    private DeviceDetailBean selectedDevice = null;

    /**
     * Icons are loaded by loadMarkerIcons at the start of initData, before devices are requested,
     * so the marker methods use them directly.
     */
    private BitmapDescriptor amapNormalIcon = null;

    private BitmapDescriptor amapAlarmIcon = null;

    private BitmapDescriptor amapBrokenIcon = null;

    private BitmapDescriptor amapOfflineIcon = null;

    private BitmapDescriptor amapUnregIcon = null;

    private com.baidu.mapapi.map.BitmapDescriptor baiduNormalIcon = null;

    private com.baidu.mapapi.map.BitmapDescriptor baiduAlarmIcon = null;

    private com.baidu.mapapi.map.BitmapDescriptor baiduBrokenIcon = null;

    private com.baidu.mapapi.map.BitmapDescriptor baiduOfflineIcon = null;

    private com.baidu.mapapi.map.BitmapDescriptor baiduUnregIcon = null;

    private SitePresenter presenter;

    /**
     * Both map views receive onCreate, which pairs with the pause, resume and destroy calls made
     * on both views, but only the chosen one is shown and has its map object fetched, so amap or
     * baiduMap stays null for the other map type.
     */
    private void initMap(Bundle savedInstanceState) {
        mapType = PreferenceHelper.getInstance(getActivity()).getInt("map_key", 0);
        amapView = (com.amap.api.maps2d.MapView) findView(R.id.amap_view);
        bmapView = (MapView) findView(R.id.bmap_view);
        amapView.onCreate(savedInstanceState);
        bmapView.onCreate(getActivity(), savedInstanceState);
        // 1 表示使用高德地图，否则使用百度地图
        if (mapType == 1) {
            amapView.setVisibility(View.VISIBLE);
            amap = amapView.getMap();
            UiSettings uiSettings = amap.getUiSettings();
            // The UI settings are null-checked before the my-location button is hidden; the
            // location layer is then turned on and the camera zoomed to level 12.
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
            }
            amap.setMyLocationEnabled(true);
            amap.moveCamera(CameraUpdateFactory.zoomTo(12.0F));
        } else {
            bmapView.setVisibility(View.VISIBLE);
            baiduMap = bmapView.getMap();
            com.baidu.mapapi.map.UiSettings bUiSettings = baiduMap.getUiSettings();
            // Rotation, compass and overlooking gestures are turned off on the Baidu map, keeping
            // the view flat and unrotated.
            bUiSettings.setRotateGesturesEnabled(false);
            bUiSettings.setCompassEnabled(false);
            bUiSettings.setOverlookingGesturesEnabled(false);
        }
    }

    /**
     * The listener returns true for every marker, marking each tap as handled so the map's own
     * marker-click behaviour does not run.
     */
    private void disableAmapMarkerClick() {
        amap.setOnMarkerClickListener(marker -> true);
    }

    /**
     * Runs once per device result: it centres on the ESN-matched position if there is one,
     * otherwise on the first marker added, at zoom 12. With neither, for example when no device
     * had a status from 0 to 4, the camera stays where it is. Marker taps are then consumed on the
     * active map.
     */
    private void focusMap() {
        if (mapType == 1) {
            if (amapCenter != null) {
                // AMap moves in two steps, position then zoom, while the Baidu branch does both in
                // a single newLatLngZoom update.
                amap.moveCamera(CameraUpdateFactory.newLatLng(amapCenter));
                amap.moveCamera(CameraUpdateFactory.zoomTo(12.0F));
            } else if (amapMarkers.size() != 0) {
                amap.moveCamera(CameraUpdateFactory.newLatLng(amapMarkers.get(0).getPosition()));
                amap.moveCamera(CameraUpdateFactory.zoomTo(12.0F));
            }
            disableAmapMarkerClick();
        } else {
            if (baiduCenter != null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(baiduCenter, 12.0F));
            } else if (baiduMarkers.size() != 0) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(baiduMarkers.get(0).getPosition(),
                    12.0F));
            }
            baiduMap.setOnMarkerClickListener(marker -> true);
        }
    }

    /**
     * Each status drawable is loaded twice, once for each map library, because the two libraries
     * use separate BitmapDescriptor types.
     */
    private void loadMarkerIcons() {
        amapNormalIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
        amapAlarmIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker_alarm);
        amapBrokenIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker_broken);
        amapOfflineIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker_offline);
        amapUnregIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);

        baiduNormalIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.marker_normal);
        baiduAlarmIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.marker_alarm);
        baiduBrokenIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.marker_broken);
        baiduOfflineIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.marker_offline);
        baiduUnregIcon = com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.marker_unreg);
    }

    private void initPopup() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.location_popup, null);
        popupLayout = popupView.findViewById(R.id.location_popup_viewdetail);
        // A tap on the outer popup view switches tabs only when detailEnabled is set; a tap on the
        // inner detail row is handled separately below.
        popupView.setOnClickListener(view -> {
            if (detailEnabled) {
                openDetail();
            }
        });
        popupLayout.setOnClickListener(view -> {
            Intent intent;
            String deviceGroupType = selectedDevice.getDeviceGroupType();
            // Only the group types "AP" and "AR with WLAN" open DeviceDetailActivity; an empty
            // type or any other type leaves the tap with no effect.
            if (StringUtil.isEmpty(deviceGroupType)) {
                return;
            }
            if (deviceGroupType.equals("AP") || deviceGroupType.equals("AR with WLAN")) {
                intent = new Intent(getActivity(), DeviceDetailActivity.class);
            } else {
                return;
            }
            Bundle bundle = new Bundle();
            // The whole device object travels as a Serializable extra under the key
            // locationDeviceDetail.
            bundle.putSerializable("locationDeviceDetail", selectedDevice);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentLayout(R.layout.monitor_device_outerlocation_fragment);
        loadMarkerIcons();
        presenter = new SitePresenter(this);
        String key = getArguments().getString("key");
        if ("1".equals(key)) {
            queryBean.setDeviceGroupId(getArguments().getString("deviceGroupId"));
            // Devices are requested before initMap. onDevicesLoaded reads mapType and the map
            // objects, so it relies on the result arriving after initData has finished.
            presenter.loadDevices();
        } else if ("2".equals(key)) {
            queryBean.setEsn(getArguments().getString("deviceEsn"));
            queryBean.setDeviceGroupId(getArguments().getString("deviceGroupId"));
            presenter.loadDevices();
            detailEnabled = true;
            esnMatch = true;
        }
        initPopup();
        initMap(savedInstanceState);
    }

    /**
     * The AMap location layer is turned off only if the AMap branch created the map; both views
     * are then destroyed because both received onCreate.
     */
    @Override
    protected void onDestroyed() {
        if (amap != null) {
            amap.setMyLocationEnabled(false);
        }
        amapView.onDestroy();
        bmapView.onDestroy();
    }

    @Override
    protected void handlePause() {
        amapView.onPause();
        bmapView.onPause();
    }

    @Override
    protected void handleResume() {
        amapView.onResume();
        bmapView.onResume();
    }

    /**
     * Casts the hosting activity to LocationHost, so this works only inside an activity that
     * implements that interface; it switches the host to tab 0.
     */
    public void openDetail() {
        ((LocationHost) getActivity()).onTabChanged(0);
    }

    @Override
    public ApBean getApBean() {
        return queryBean;
    }

    @Override
    public void onDeviceResult(BaseResult<DeviceDetailBean> deviceList, boolean unreachable) {
        if (unreachable) {
            return;
        }
        for (int i = 0; i < deviceList.getData().size(); i++) {
            DeviceDetailBean deviceDetailBean = deviceList.getData().get(i);
            if (mapType == 1) {
                com.amap.api.maps2d.model.LatLng latLng = new com.amap.api.maps2d.model.LatLng(deviceDetailBean.getGisLat(),
                        deviceDetailBean.getGisLon());
                placeAmapMarker(deviceDetailBean, latLng);
                // AMap gates the match on detailEnabled and the Baidu branch on esnMatch; both are
                // true only for key "2", so with key "1" nothing matches and focusMap centres on
                // the first marker.
                boolean shouldMatchEsn = detailEnabled && deviceDetailBean.getEsn().equals(queryBean.getEsn());
                if (shouldMatchEsn) {
                    amapCenter = latLng;
                    lastDevice = deviceDetailBean;
                    selectedDevice = deviceDetailBean;
                }
            } else {
                LatLng latLng = new LatLng(deviceDetailBean.getGisLat(), deviceDetailBean.getGisLon());
                addBaiduMarker(deviceDetailBean, latLng);
                boolean shouldMatchEsn = esnMatch && deviceDetailBean.getEsn().equals(queryBean.getEsn());
                if (shouldMatchEsn) {
                    baiduCenter = latLng;
                    lastDevice = deviceDetailBean;
                    selectedDevice = deviceDetailBean;
                }
            }
        }
        focusMap();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Works as a status filter: it first hides every marker, then shows each enabled group again.
     * The flags map as critical to broken (2), major to alarm (1), warning to offline (3), normal
     * to normal (0) and free to unreg (4); for example, (true, false, false, true, false) leaves
     * only the broken and normal markers visible.
     */
    public void setMarkersVisible(boolean critical, boolean major, boolean warning, boolean normal, boolean free) {
        if (mapType == 1) {
            setAmapMarkersVisible(critical, major, warning, normal, free);
        } else {
            for (com.baidu.mapapi.map.Marker marker : baiduMarkers) {
                marker.setVisible(false);
            }
            if (critical) {
                for (com.baidu.mapapi.map.Marker marker : baiduBrokenMarkers) {
                    marker.setVisible(true);
                }
            }
            if (normal) {
                for (com.baidu.mapapi.map.Marker marker : baiduNormalMarkers) {
                    marker.setVisible(true);
                }
            }
            if (major) {
                for (com.baidu.mapapi.map.Marker marker : baiduAlarmMarkers) {
                    marker.setVisible(true);
                }
            }
            if (warning) {
                for (com.baidu.mapapi.map.Marker marker : baiduOfflineMarkers) {
                    marker.setVisible(true);
                }
            }
            if (free) {
                for (com.baidu.mapapi.map.Marker marker : baiduUnregMarkers) {
                    marker.setVisible(true);
                }
            }
        }
    }

    /**
     * AMap version of the same filter, using the same mapping from flags to lists.
     */
    private void setAmapMarkersVisible(boolean critical, boolean major, boolean warning, boolean normal,
                                       boolean free) {
        for (Marker marker : amapMarkers) {
            marker.setVisible(false);
        }
        if (critical) {
            for (Marker marker : amapBrokenMarkers) {
                marker.setVisible(true);
            }
        }
        if (normal) {
            for (Marker marker : amapNormalMarkers) {
                marker.setVisible(true);
            }
        }
        if (major) {
            for (Marker marker : amapAlarmMarkers) {
                marker.setVisible(true);
            }
        }
        if (warning) {
            for (Marker marker : amapOfflineMarkers) {
                marker.setVisible(true);
            }
        }
        if (free) {
            for (Marker marker : amapUnregMarkers) {
                marker.setVisible(true);
            }
        }
    }

    /**
     * Adds one marker with the icon for the device's status and files it in amapMarkers and in
     * that status's list; a status other than 0 to 4 adds nothing and returns null.
     */
    private Marker placeAmapMarker(DeviceDetailBean deviceDetailBean, com.amap.api.maps2d.model.LatLng latLng) {
        Marker marker = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("preDeviceDetail", deviceDetailBean);
        switch (deviceDetailBean.getStatus()) {
            case 0:
                MarkerOptions option = new MarkerOptions().position(latLng).icon(amapNormalIcon);
                marker = amap.addMarker(option);
                amapNormalMarkers.add(marker);
                amapMarkers.add(marker);
                break;
            case 1:
                option = new MarkerOptions().position(latLng).icon(amapAlarmIcon);
                marker = amap.addMarker(option);
                amapAlarmMarkers.add(marker);
                amapMarkers.add(marker);
                break;
            case 2:
                option = new MarkerOptions().position(latLng).icon(amapBrokenIcon);
                marker = amap.addMarker(option);
                amapBrokenMarkers.add(marker);
                amapMarkers.add(marker);
                break;
            case 3:
                option = new MarkerOptions().position(latLng).icon(amapOfflineIcon);
                marker = amap.addMarker(option);
                amapOfflineMarkers.add(marker);
                amapMarkers.add(marker);
                break;
            case 4:
                option = new MarkerOptions().position(latLng).icon(amapUnregIcon);
                marker = amap.addMarker(option);
                amapUnregMarkers.add(marker);
                amapMarkers.add(marker);
                break;
            default:
                break;
        }
        return marker;
    }

    /**
     * Baidu counterpart of placeAmapMarker; addOverlay returns a general overlay, which is cast to
     * Marker because it was built from MarkerOptions, and a status outside 0 to 4 adds nothing and
     * returns null.
     */
    private com.baidu.mapapi.map.Marker addBaiduMarker(DeviceDetailBean deviceDetailBean, LatLng latLng) {
        com.baidu.mapapi.map.Marker marker = null;
        com.baidu.mapapi.map.MarkerOptions bOption = null;
        switch (deviceDetailBean.getStatus()) {
            case 0:
                bOption = new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(baiduNormalIcon);
                marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(bOption);
                baiduNormalMarkers.add(marker);
                baiduMarkers.add(marker);
                break;
            case 1:
                bOption = new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(baiduAlarmIcon);
                marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(bOption);
                baiduAlarmMarkers.add(marker);
                baiduMarkers.add(marker);
                break;
            case 2:
                bOption = new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(baiduBrokenIcon);
                marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(bOption);
                baiduBrokenMarkers.add(marker);
                baiduMarkers.add(marker);
                break;
            case 3:
                bOption = new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(baiduOfflineIcon);
                marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(bOption);
                baiduOfflineMarkers.add(marker);
                baiduMarkers.add(marker);
                break;
            case 4:
                bOption = new com.baidu.mapapi.map.MarkerOptions().position(latLng).icon(baiduUnregIcon);
                marker = (com.baidu.mapapi.map.Marker) baiduMap.addOverlay(bOption);
                baiduUnregMarkers.add(marker);
                baiduMarkers.add(marker);
                break;
            default:
                break;
        }
        return marker;
    }
}

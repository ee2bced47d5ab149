/*
 * Issues the GET queries for the location screens. Each goes through request, which runs
 * HttpRequestUtil.requestResult on a background task and hands the BaseResult to a callback only
 * while the location view's fragment is added. The ids come from locationView.getLocation() at the
 * moment of each call. Building and floor lists go to a second view, floorView, set through
 * attachView, and are dropped while none is attached. Floor map and floor devices go to
 * locationView, which is told to clear its device markers when an answer is refused or empty or
 * lacks the image or device list. hasData gates every answer.
 */
package com.huawei.acceptance.modulestation.mvp.presenter;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.tenant.bean.BuildingListBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorDeviceBean;
import com.huawei.acceptance.modulestation.tenant.bean.FloorListBean;
import com.huawei.acceptance.modulestation.tenant.bean.LocationEntity;
import com.huawei.acceptance.modulestation.tenant.view.fragment.contract.FloorView;
import com.huawei.acceptance.modulestation.tenant.view.fragment.contract.LocationView;

import java.util.function.Consumer;

/**
 * Asks the controller for a site's buildings, a building's floors, a floor's map and the devices
 * placed on it, for the location the view names.
 */
public class InnerLocationPresenter {
    private static final String LOCATION_URL = "/controller/campus/v3/location/";

    private final LocationView locationView;

    /**
     * Null until attachView is called.
     */
    private FloorView floorView;

    public InnerLocationPresenter(LocationView locationView) {
        this.locationView = locationView;
    }

    public void attachView(FloorView view) {
        floorView = view;
    }

    /**
     * The site's buildings, then the floor's map.
     */
    public void loadLocation() {
        LocationEntity location = locationView.getLocation();
        // loadLocation starts two independent requests, so the building list and the floor map may
        // arrive in either order.
        request(LOCATION_URL + "site/" + location.getDeviceGroupId() + "/buildings", null,
            BuildingListBean.class, result -> {
                if (hasData(result) && floorView != null) {
                    floorView.onBuildingListLoaded(result);
                }
            });
        // Sent right away, without waiting for the building list.
        loadFloorMap();
    }

    public void loadFloorList() {
        request(LOCATION_URL + "building/" + locationView.getLocation().getBuildingId() + "/floors", null,
            FloorListBean.class, result -> {
                if (floorView == null) {
                    return;
                }
                if (hasData(result)) {
                    floorView.onFloorListLoaded(result);
                }
                // Confirm is enabled whenever an answer arrives while a floor view is attached,
                // even a refused or empty one.
                floorView.setConfirmEnabled(true);
            });
    }

    public void loadFloorMap() {
        request(LOCATION_URL + "floor/" + locationView.getLocation().getFloorId(), null, FloorBean.class,
            result -> {
                // Only the first element is checked; a floor with no image is handled like no
                // floor at all.
                if (hasData(result) && result.getData().get(0).getFloorImg() != null) {
                    locationView.onFloorLoaded(result);
                } else {
                    locationView.clearDeviceMarkers();
                }
            });
    }

    public void loadFloorDevices() {
        // The location entity itself is the request entity, so this query carries the whole
        // location rather than an id in the path.
        request(LOCATION_URL + "floor/devices", locationView.getLocation(), FloorDeviceBean.class, result -> {
            if (hasData(result) && result.getData().get(0).getDeviceList() != null) {
                locationView.onFloorDevicesLoaded(result);
            } else {
                locationView.clearDeviceMarkers();
            }
        });
    }

    /**
     * True only for errcode "0" with a non-empty list whose first element is not null; for
     * example, errcode "0" with [] gives false.
     */
    private static boolean hasData(BaseResult<?> result) {
        return "0".equals(result.getErrcode()) && result.getData() != null && !result.getData().isEmpty()
            && result.getData().get(0) != null;
    }

    private <T> void request(String url, RequestEntity entity, Class<T> dataClass, Consumer<BaseResult<T>> answer) {
        BaseFragment fragment = locationView.getFragment();
        new BaseAsyncTask<BaseResult<T>>(fragment.getActivity()) {
            @Override
            public BaseResult<T> onExecute() {
                // The raw BaseResult class plus dataClass set the type of the data elements in the
                // parsed result.
                return HttpRequestUtil.requestResult(RestType.GET, url, entity, BaseResult.class, dataClass);
            }

            @Override
            public void onFinished(BaseResult<T> result) {
                // Answers that arrive after the fragment is detached never reach either view.
                if (fragment.isAdded()) {
                    answer.accept(result);
                }
            }
        }.execute();
    }
}

package com.huawei.acceptance.moduleoperation.opening.service;

import android.content.Context;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.bean.WlanStatusByFloorIdBean;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.DeviceStatusBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadReplaceApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.localap.bean.FloorImgUpdateTime;
import com.huawei.acceptance.moduleoperation.localap.bean.ProgectImageByFloorIdBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.bean.FloorBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LocationEntity;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.http.HttpEntity;

/**
 * The controller's device-management calls that the operation screens make, in the session of the
 * controller login. Each call blocks (run it off the main thread); a result with errcode "-1" and
 * remoteServerStats false means no answer came.
 */
public class DeviceQueryApi {
    /**
     * Errcode of an answer that ends the session.
     */
    public static final String SESSION_ENDED = "0035010002";

    private static final int PAGE_SIZE = 1000;

    private static final String MANAGER = "/controller/cloud/v2/mobile/devicemanager/";

    /**
     * The tenant's device groups (sites), a page of them.
     */
    public BaseResult<DeviceBean> queryDevices(DeviceGroupBean request) {
        if (request.getPageSize() == 0) {
            request.setPageIndex(1);
            request.setPageSize(PAGE_SIZE);
        }
        if (request.getKeyword() == null) {
            request.setKeyword("");
        }
        if (request.getSort() == null) {
            request.setSort("");
        }
        return HttpRequestUtil.requestResult(RestType.GET, MANAGER + "deviceGroups", request, BaseResult.class,
            DeviceBean.class);
    }

    /**
     * The device of an ESN: a list of one, or an empty list when the controller holds none.
     */
    public BaseResult<DeviceDataByEsnBean> queryDeviceByEsn(DeviceDataByEsnBean request) {
        return HttpRequestUtil.requestResult(RestType.GET, MANAGER + "devices/esn", request, BaseResult.class,
            DeviceDataByEsnBean.class);
    }

    /**
     * The labels of a device group.
     */
    public BaseResult<DeviceGroupTag> queryGroupTags(DeviceGroupTagListBean request) {
        return HttpRequestUtil.requestResult(RestType.GET, MANAGER + "deviceGroupTags", request, BaseResult.class,
            DeviceGroupTag.class);
    }

    /**
     * Adds a device to a device group.
     */
    public BaseResult<UploadApUnregisterResultBean> registerDevice(UploadApUnregisterBean request) {
        return send(RestType.POST, "unregisteredDevices", request, UploadApUnregisterResultBean.class);
    }

    /**
     * Changes a device's name, group, place and role.
     */
    public BaseResult<Object> modifyDevice(DeviceMaintenanceEntity request) {
        return send(RestType.PUT, "devices/" + request.getDeviceId(), request, Object.class);
    }

    /**
     * Puts a new device (deviceId: its ESN) in the place of an old one (originalDeviceId).
     */
    public BaseResult<UploadReplaceApDataBean> replaceDevice(UploadReplaceApDataBean request) {
        return send(RestType.POST, "replaceDevice", request, UploadReplaceApDataBean.class);
    }

    /**
     * Records where on a floor an AP was put up: data ["success"] when the controller took it.
     */
    public BaseResult<String> uploadApData(UploadApDataBean request) {
        return send(RestType.POST, "apData", request, String.class);
    }

    /**
     * The buildings and floors of a device group, with their floor pictures' state.
     */
    public BaseResult<ImageStatusByIdBean> queryImageStatus(ImageStatusByIdBean request) {
        return send(RestType.POST, "imageStatus", request, ImageStatusByIdBean.class);
    }

    /**
     * The planned and real AP points of a device group.
     */
    public BaseResult<DeviceStatusBean> queryDeviceStatus(DeviceStatusBean request) {
        return send(RestType.POST, "deviceStatus", request, DeviceStatusBean.class);
    }

    /**
     * When a floor's picture was last changed (imgTime).
     */
    public BaseResult<FloorImgUpdateTime> queryFloorImageTime(FloorImgUpdateTime request) {
        return send(RestType.POST, "floorImageTime", request, FloorImgUpdateTime.class);
    }

    /**
     * A floor's picture as a zip archive (file).
     */
    public BaseResult<ProgectImageByFloorIdBean> downloadFloorImage(ProgectImageByFloorIdBean request) {
        return send(RestType.POST, "floorImage", request, ProgectImageByFloorIdBean.class);
    }

    /**
     * The real APs of a floor with their state (pointList).
     */
    public BaseResult<ApStatusByFloorIdBean> queryApStatus(ApStatusByFloorIdBean request) {
        return send(RestType.POST, "apStatus", request, ApStatusByFloorIdBean.class);
    }

    /**
     * The planned points of a floor (planPointList).
     */
    public BaseResult<WlanStatusByFloorIdBean> queryPlanPoints(WlanStatusByFloorIdBean request) {
        return send(RestType.POST, "planPoints", request, WlanStatusByFloorIdBean.class);
    }

    /**
     * A floor of a building with its picture (floorImg, Base64).
     */
    public BaseResult<FloorBean> queryFloor(LocationEntity request) {
        return send(RestType.POST, "floors" + request.getConditionUrl(), request, FloorBean.class);
    }

    /**
     * Drops where an AP was recorded as put up: data ["success!"] when the controller did.
     */
    public BaseResult<String> clearApData(String esn) {
        return HttpRequestUtil.requestResult(RestType.DELETE, MANAGER + "apData/" + esn, null, BaseResult.class,
            String.class);
    }

    /**
     * A request with the bean's JSON body, which the controller's mobile API reads (some beans also
     * carry a form of the older web API, which it does not).
     */
    private static <T> BaseResult<T> send(RestType type, String path, RequestEntity request, Class<T> dataClass) {
        RequestEntity json = new RequestEntity() {
            @Override
            public String getStringEntity() {
                return request.getStringEntity();
            }

            @Override
            public String getConditionUrl() {
                return request.getConditionUrl();
            }

            @Override
            public HttpEntity getHttpEntity() {
                return null;
            }
        };
        return HttpRequestUtil.requestResult(type, MANAGER + path, json, BaseResult.class, dataClass);
    }

    /**
     * Runs a call off the main thread and hands its result to the screen on the main thread:
     * answered gets what the controller answered; when no answer came, AppConfig's error and tip
     * messages say so and noAnswer runs.
     */
    public static <T> void call(Context context, Supplier<BaseResult<T>> call, Consumer<BaseResult<T>> answered,
        Runnable noAnswer) {
        new BaseAsyncTask<BaseResult<T>>(context) {
            @Override
            public BaseResult<T> onExecute() {
                return call.get();
            }

            @Override
            public void onFinished(BaseResult<T> result) {
                if (result == null || !result.isRemoteServerStats()) {
                    String message = ResourceUtil.getString(R.string.wlan_error_timeout_message);
                    AppConfig.getInstance().setErrorMessage(message);
                    AppConfig.getInstance().setTipMessage(message);
                    noAnswer.run();
                    return;
                }
                if (!"0".equals(result.getErrcode()) && result.getErrmsg() != null) {
                    AppConfig.getInstance().setErrorMessage(result.getErrmsg());
                }
                answered.accept(result);
            }
        }.execute();
    }

    /**
     * The first of a result's data, or null when it has none.
     */
    public static <T> T first(BaseResult<T> result) {
        List<T> data = result.getData();
        return data == null || data.isEmpty() ? null : data.get(0);
    }
}

package com.huawei.acceptance.moduleoperation.opening.service;

import android.content.Context;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadReplaceApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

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
        return HttpRequestUtil.requestResult(RestType.POST, MANAGER + "unregisteredDevices", request,
            BaseResult.class, UploadApUnregisterResultBean.class);
    }

    /**
     * Changes a device's name, group, place and role.
     */
    public BaseResult<Object> modifyDevice(DeviceMaintenanceEntity request) {
        return HttpRequestUtil.requestResult(RestType.PUT, MANAGER + "devices/" + request.getDeviceId(), request,
            BaseResult.class, Object.class);
    }

    /**
     * Puts a new device (deviceId: its ESN) in the place of an old one (originalDeviceId).
     */
    public BaseResult<UploadReplaceApDataBean> replaceDevice(UploadReplaceApDataBean request) {
        return HttpRequestUtil.requestResult(RestType.POST, MANAGER + "replaceDevice", request, BaseResult.class,
            UploadReplaceApDataBean.class);
    }

    /**
     * Records where on a floor an AP was put up: data ["success"] when the controller took it.
     */
    public BaseResult<String> uploadApData(UploadApDataBean request) {
        return HttpRequestUtil.requestResult(RestType.POST, MANAGER + "apData", request, BaseResult.class,
            String.class);
    }

    /**
     * The buildings and floors of a device group, with their floor pictures' state.
     */
    public BaseResult<ImageStatusByIdBean> queryImageStatus(ImageStatusByIdBean request) {
        return HttpRequestUtil.requestResult(RestType.POST, MANAGER + "imageStatus", request, BaseResult.class,
            ImageStatusByIdBean.class);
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

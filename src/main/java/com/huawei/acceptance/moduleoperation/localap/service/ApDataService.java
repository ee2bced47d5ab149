package com.huawei.acceptance.moduleoperation.localap.service;

import android.app.Activity;
import android.content.Intent;

import com.huawei.acceptance.libcommon.bean.WlanStatusByFloorIdBean;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.DeviceStatusBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.moduleoperation.localap.activity.LocalAPActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.ApStatusByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.bean.FloorImgUpdateTime;
import com.huawei.acceptance.moduleoperation.localap.bean.ProgectImageByFloorIdBean;
import com.huawei.acceptance.moduleoperation.localap.view.WlanDataProvider;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;
import com.huawei.acceptance.moduleoperation.opening.ui.view.AcceptanceView;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Loads from the controller what the floor map screens show (WlanDataProvider: a floor's
 * picture, real APs and planned points) and the AP points of a site for the scene acceptance
 * (AcceptanceView), and hands each answer to the screen on the main thread.
 */
public class ApDataService {
    protected final DeviceQueryApi api = new DeviceQueryApi();

    private WlanDataProvider provider;

    private AcceptanceView acceptanceView;

    public ApDataService(WlanDataProvider provider) {
        this.provider = provider;
    }

    public ApDataService(AcceptanceView acceptanceView) {
        this.acceptanceView = acceptanceView;
    }

    /**
     * The site's planned and real AP points; null when they could not be had.
     */
    public void queryDeviceStatus() {
        DeviceQueryApi.call(acceptanceView.getControllerActivity(),
            () -> api.queryDeviceStatus(acceptanceView.getDeviceStatusBean()),
            result -> acceptanceView.onDeviceStatusResult(result.getData() == null ? null : result),
            () -> acceptanceView.onDeviceStatusResult(null));
    }

    /**
     * Asks when the floor's picture changed last (checkFloorImageUpdate); onRetryRefresh when
     * that could not be had.
     */
    public void requestFloorImage() {
        call(() -> api.queryFloorImageTime(provider.buildFloorImgTimeRequest()), result -> {
            FloorImgUpdateTime time = DeviceQueryApi.first(result);
            if (time == null || time.getImgTime() == null) {
                provider.onRetryRefresh();
            } else {
                provider.checkFloorImageUpdate(time.getImgTime());
            }
        }, provider::onRetryRefresh);
    }

    /**
     * Downloads the floor's picture (onImageDownloaded); without one, the floor's APs are loaded
     * over the plain background.
     */
    public void reloadData() {
        call(() -> api.downloadFloorImage(provider.buildProjectImageRequest()), result -> {
            ProgectImageByFloorIdBean image = DeviceQueryApi.first(result);
            if (image == null || image.getFile() == null) {
                refreshFloorImage();
            } else {
                provider.onImageDownloaded(image.getFile());
            }
        }, this::refreshFloorImage);
    }

    /**
     * The floor's real APs with their state (onApStatusResult).
     */
    public void refreshFloorImage() {
        call(() -> api.queryApStatus(provider.buildApStatusRequest()), result -> {
            ApStatusByFloorIdBean floor = DeviceQueryApi.first(result);
            provider.onApStatusResult(floor == null ? null : floor.getPointList());
        }, () -> provider.onApStatusResult(null));
    }

    /**
     * The floor's planned points (onPlanPointsLoaded).
     */
    public void updateApViews() {
        call(() -> api.queryPlanPoints(provider.buildWlanStatusRequest()), result -> {
            WlanStatusByFloorIdBean floor = DeviceQueryApi.first(result);
            provider.onPlanPointsLoaded(floor == null ? null : floor.getPlanPointList());
        }, () -> provider.onPlanPointsLoaded(null));
    }

    /**
     * Tries the saved login of the AP whose management Wi-Fi the phone is on: while it holds, the
     * local AP screen opens in it; otherwise onTokenInvalid.
     */
    public void loginWithToken(String token) {
        Activity activity = provider.getControllerActivity();
        new BaseAsyncTask<String>(activity) {
            @Override
            public String onExecute() {
                DeviceDiagnoseBean bean = new DeviceDiagnoseBean();
                bean.setType(5);
                return ApDeviceController.post("/config.cgi", bean.getStringEntity(), token);
            }

            @Override
            public void onFinished(String reply) {
                if (reply == null) {
                    provider.onTokenInvalid();
                    return;
                }
                Intent intent = new Intent(activity, LocalAPActivity.class);
                intent.putExtra("sessionvalue", token);
                activity.startActivity(intent);
                activity.finish();
            }
        }.execute();
    }

    private <T> void call(Supplier<BaseResult<T>> request, Consumer<BaseResult<T>> answered, Runnable noAnswer) {
        DeviceQueryApi.call(provider.getControllerActivity(), request, answered, noAnswer);
    }
}

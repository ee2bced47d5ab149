package com.huawei.acceptance.moduleoperation.opening.service;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.service.ApDataService;
import com.huawei.acceptance.moduleoperation.localap.view.WlanDataProvider;
import com.huawei.acceptance.moduleoperation.opening.bean.FloorBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LocationEntity;

/**
 * The device deployment's loading of a floor (ApDataService) and what is done with an AP chosen on
 * its map: its details with taking it off its point, or clearing where it was put up.
 */
public class DeployPresenter extends ApDataService {
    private final DeployScreen screen;

    /**
     * The device deployment screen as the presenter serves it.
     */
    public interface DeployScreen extends WlanDataProvider {
        /**
         * The floor shown, of its building and device group.
         */
        LocationEntity getLocationEntity();

        void onFloorImageLoaded(BaseResult<FloorBean> response);

        /**
         * The chosen AP without its serial number (taken off its point).
         */
        DeviceMaintenanceEntity getMaintenanceRequest();

        /**
         * The serial number of the chosen AP.
         */
        DeviceDataByEsnBean getDeviceDataRequest();

        void onApUninstalled();

        /**
         * The controller's answer to clearing where the AP was put up ("success!" when it did).
         */
        void onClearResult(String responseBody);

        void hideLoadingDialog();
    }

    public DeployPresenter(DeployScreen screen) {
        super(screen);
        this.screen = screen;
    }

    /**
     * Loads the floor shown with its picture, when the controller keeps one for it.
     */
    public void register(DeployScreen deployScreen) {
        DeviceQueryApi.call(deployScreen.getControllerActivity(), () -> api.queryFloor(deployScreen.getLocationEntity()),
            result -> {
                FloorBean floor = DeviceQueryApi.first(result);
                if (floor != null && !TextUtils.isEmpty(floor.getFloorImg())) {
                    deployScreen.onFloorImageLoaded(result);
                }
            }, () -> { });
    }

    /**
     * The chosen AP's details from the controller, with taking it off its point.
     */
    public void showEditDialog() {
        DeviceQueryApi.call(screen.getControllerActivity(), () -> api.queryDeviceByEsn(screen.getDeviceDataRequest()),
            result -> {
                DeviceDataByEsnBean device = DeviceQueryApi.first(result);
                if (device == null) {
                    screen.hideLoadingDialog();
                    return;
                }
                new AlertDialog.Builder(screen.getControllerActivity()).setTitle(device.getDeviceName())
                    .setMessage(device.getEsn())
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.operation_uninstall_ap, (dialog, which) -> uninstall())
                    .show();
            }, screen::hideLoadingDialog);
    }

    /**
     * Asks whether to clear where the chosen AP was put up, and clears it.
     */
    public void showRemoveMenu() {
        String esn = screen.getDeviceDataRequest().getEsn();
        new AlertDialog.Builder(screen.getControllerActivity()).setMessage(R.string.operation_clear_ap)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> DeviceQueryApi.call(
                screen.getControllerActivity(), () -> api.clearApData(esn),
                result -> screen.onClearResult(DeviceQueryApi.first(result)), () -> screen.onClearResult(null)))
            .show();
    }

    private void uninstall() {
        DeviceQueryApi.call(screen.getControllerActivity(), () -> api.modifyDevice(screen.getMaintenanceRequest()),
            result -> {
                if ("0".equals(result.getErrcode())) {
                    screen.onApUninstalled();
                } else {
                    screen.hideLoadingDialog();
                }
            }, screen::hideLoadingDialog);
    }
}

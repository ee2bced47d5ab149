/*
 * Runs the device query in the view's ApBean through DeviceDataSourceImpl on a background task and
 * passes the device list it returns to onDeviceDetailsLoaded while the fragment is still added.
 */
package com.huawei.acceptance.modulestation.model;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSourceImpl;
import com.huawei.acceptance.modulestation.view.DataRefreshCallback;

import java.util.ArrayList;

/**
 * Looks up the devices that the view's query (site, keyword) names.
 */
public class DeviceQueryModel {
    private final DataRefreshCallback view;

    public DeviceQueryModel(DataRefreshCallback view) {
        this.view = view;
    }

    public void queryDevices() {
        // The query and fragment are read on the calling thread, before the task starts.
        ApBean query = view.getApBean();
        BaseFragment fragment = view.getFragment();
        new BaseAsyncTask<BaseResult<DeviceDetailBean>>(fragment.getActivity()) {
            @Override
            public BaseResult<DeviceDetailBean> onExecute() {
                return new DeviceDataSourceImpl().queryDevices(query);
            }

            @Override
            public void onFinished(BaseResult<DeviceDetailBean> result) {
                // A result that arrives after the fragment is detached is dropped.
                if (fragment.isAdded()) {
                    // Null data becomes an empty list, so the view never gets null. The errcode is
                    // not checked here, so a refused query reaches the view as no devices.
                    view.onDeviceDetailsLoaded(result.getData() == null ? new ArrayList<>() : result.getData());
                }
            }
        }.execute();
    }
}

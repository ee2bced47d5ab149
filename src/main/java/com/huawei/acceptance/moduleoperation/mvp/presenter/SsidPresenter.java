/*
 * Builds the site's SSID address from the controller URL and the view's group id, sends a GET
 * through DeviceQueryApi, and always answers the view with a list.
 */
package com.huawei.acceptance.moduleoperation.mvp.presenter;

import com.huawei.acceptance.libcommon.constant.UrlConstant;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.SSIDBean;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.configure.activity.SsidListView;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

import java.util.ArrayList;

/**
 * Asks the controller for the SSIDs of the screen's site.
 */
public class SsidPresenter {
    private final SsidListView view;

    public SsidPresenter(SsidListView view) {
        this.view = view;
    }

    public void loadSsidList() {
        String url = UrlConstant.getControllerUrl() + view.getGroupId() + "/apssid";
        // A missing data field and a failed request both give the view an empty list, so
        // setSsidList never receives null from here.
        DeviceQueryApi.call(view.getActivity(),
            () -> HttpRequestUtil.<SSIDBean>requestResult(RestType.GET, url, null, BaseResult.class, SSIDBean.class),
            result -> view.setSsidList(result.getData() == null ? new ArrayList<>() : result.getData()),
            () -> view.setSsidList(new ArrayList<>()));
    }
}

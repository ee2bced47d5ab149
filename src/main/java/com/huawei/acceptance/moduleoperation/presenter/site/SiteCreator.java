/*
 * Reads the site fields from the CreateSiteView, posts them through DeviceQueryApi.call, and
 * routes the answer to one of three view calls: an error, a plain message, or the scan step with
 * the site now carrying the controller's id. When the call brings no answer, the view's reload tip
 * is shown.
 */
package com.huawei.acceptance.moduleoperation.presenter.site;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;
import com.huawei.acceptance.moduleoperation.localap.view.CreateSiteView;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

/**
 * Creates, for the new-network step, a site on the controller.
 */
public class SiteCreator {
    private static final String SITES_URL = "/controller/campus/v3/sites";

    private final CreateSiteView view;

    public SiteCreator(CreateSiteView view) {
        this.view = view;
    }

    public void createSite() {
        // Collected once, so the bean that is posted is the same one that later gets the id and is
        // passed on.
        CreateSiteDialogDtoBean site = view.collectSiteInfo();
        DeviceQueryApi.call(view.getActivity(),
            () -> HttpRequestUtil.<CreateSiteDialogDtoBean>requestResult(RestType.POST, SITES_URL, site,
                BaseResult.class, CreateSiteDialogDtoBean.class),
            result -> {
                // Read before the error check, but used only once the errcode is "0".
                CreateSiteDialogDtoBean created = DeviceQueryApi.first(result);
                // Any errcode other than "0", null included, counts as failure; a null errmsg
                // falls back to AppConfig's general error message.
                if (!"0".equals(result.getErrcode())) {
                    view.showError(result.getErrmsg() == null ? AppConfig.getInstance().getErrorMessage()
                        : result.getErrmsg());
                } else if (created == null || created.getId() == null) {
                    view.showMessage(result.getErrmsg());
                } else {
                    // The id is copied onto the posted bean rather than passing created on, which
                    // keeps the fields the user entered.
                    site.setId(created.getId());
                    view.startScanDeployment(site);
                }
            }, view::showReloadTip);
    }
}

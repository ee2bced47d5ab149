package com.huawei.acceptance.moduleoperation.localap.view;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;

/**
 * The first step of a new network: the site it creates on the controller (SiteCreator).
 */
public interface CreateSiteView {
    LoginBaseActivity getActivity();

    /**
     * The site to create: its name and types.
     */
    CreateSiteDialogDtoBean collectSiteInfo();

    /**
     * The site was created; it carries the id the controller gave it.
     */
    void startScanDeployment(CreateSiteDialogDtoBean site);

    /**
     * The controller refused the site, for this reason.
     */
    void showError(String errorMsg);

    /**
     * The controller took the site but gave it no id.
     */
    void showMessage(String message);

    /**
     * No answer came: the user may try again.
     */
    void showReloadTip();
}

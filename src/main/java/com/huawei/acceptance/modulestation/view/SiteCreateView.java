package com.huawei.acceptance.modulestation.view;

import android.app.Activity;

import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;

/**
 * The screen on which a site is created: it gives the site to create and hears how it went.
 */
public interface SiteCreateView {
    /**
     * The site as entered: name, types, creation mode.
     */
    CreateSiteDialogDtoBean buildBean();

    /**
     * The controller created the site; the bean carries its id.
     */
    void onSubmitResult(CreateSiteDialogDtoBean dtoBean);

    /**
     * The controller refused the site, with its message.
     */
    void showError(String error);

    /**
     * The controller could not be reached; the user may try again.
     */
    void showReloadMessage();

    Activity getActivity();
}

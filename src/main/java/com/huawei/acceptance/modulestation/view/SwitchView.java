package com.huawei.acceptance.modulestation.view;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulestation.bean.UpdateSiteDtoBean;

/**
 * The screen on which a site's name and device types are changed (SwitchPresenter).
 */
public interface SwitchView {
    BaseActivity getBaseActivity();

    /**
     * The site's new name and types.
     */
    UpdateSiteDtoBean getUpdateDto();

    /**
     * The controller took the change.
     */
    void onSuccess();

    /**
     * The change failed, with the reason.
     */
    void onError(String errorResult);
}

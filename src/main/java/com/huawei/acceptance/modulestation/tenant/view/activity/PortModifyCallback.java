package com.huawei.acceptance.modulestation.tenant.view.activity;

import com.huawei.acceptance.modulestation.tenant.bean.ModifiedPortDetailRequestEntity;

/**
 * A screen that changes a switch port (DevicePortPresenter): a status switch, or the port's link
 * type and VLANs.
 */
public interface PortModifyCallback {
    ModifiedPortDetailRequestEntity buildModifiedPortRequest();

    /**
     * The answer to a status switch ({"errcode", "success":[ports switched]}).
     */
    void onPortStatusSet(String resultStr);

    /**
     * The answer to a change of link type or VLANs ({"errcode", "errmsg", "data": the port}).
     */
    void onPortModified(String resultStr, ModifiedPortDetailRequestEntity param);
}

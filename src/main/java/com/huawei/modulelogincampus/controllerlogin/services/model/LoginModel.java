package com.huawei.modulelogincampus.controllerlogin.services.model;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ControllerVersionBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantTypeBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.VerifyCodeBean;
import com.huawei.modulelogincampus.controllerlogin.bean.ControllerLoginBean;

import java.io.InputStream;

/**
 * The controller's login requests. Each call blocks until the controller answers, so callers run
 * it off the main thread.
 */
public interface LoginModel {
    BaseResult<ControllerLoginBean> queryParams();

    BaseResult<TenantTypeBean> queryTenantType();

    BaseResult<ControllerLoginBean> login(ControllerLoginBean requestBean);

    /**
     * @return the session token; "" with the error code kept as "actionErrors", or a marker
     */
    String loginUnisso(LoginUnissoBean loginUnissoBean);

    InputStream queryVerifyCodeByUnisso();

    void logout();

    BaseResult<VerifyCodeBean> queryVerifyCode();

    BaseResult<ControllerVersionBean> getControllerVersion(ControllerVersionBean requestBean);

    InputStream queryForgetPwdVerifyCode();

    String getBindEmailShow(LoginUnissoBean loginUnissoBean);
}

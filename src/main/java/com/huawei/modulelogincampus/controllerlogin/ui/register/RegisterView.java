package com.huawei.modulelogincampus.controllerlogin.ui.register;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.modulelogincampus.controllerlogin.ui.register.model.RegisterRequest;

/**
 * The registration screen as RegisterPresenter sees it.
 */
public interface RegisterView {
    RegisterRequest buildRegisterRequest();

    /** Ends the session the registration opened on the controller. */
    void clearSession();

    void onRegisterSuccess(BaseResult<RegisterRequest> result);

    /** result is null when the controller could not be reached. */
    void onRegisterFailure(BaseResult<RegisterRequest> result);
}

package com.huawei.modulelogincampus.controllerlogin.services.contract;

import android.graphics.Bitmap;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ControllerVersionBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoCheckSmsBean;
import com.huawei.modulelogincampus.controllerlogin.bean.ControllerLoginBean;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

/**
 * The login screen as LoginPresenter sees it: what the user typed, and where each step's outcome
 * is shown. All calls come on the main thread.
 */
public interface LoginListener {
    ControllerLoginActivity getActivity();

    ControllerLoginBean buildLoginBean();

    void setLoginBean(ControllerLoginBean bean);

    LoginUnissoBean buildUnissoBean();

    LoginUnissoCheckSmsBean buildSmsCheckBean();

    String getUserName();

    String getPassword();

    boolean isVerifyCodeRequired();

    void setUnissoEnabled(boolean enabled);

    void showDialog();

    void dismissLoading();

    /**
     * A step failed. message is the text to show, null for a generic failure, or one of the
     * markers "UNISSO", "fail", "tenantType", "VerifyCodeFail", "modifyUser", "reModifyUser",
     * "verify_code_not_show".
     */
    void onCheckUser(boolean failed, String message);

    /**
     * The verify code image to show, or null when none could be had.
     */
    void showVerifyImage(Bitmap image);

    void showSmsLogin();

    void onPhoneVerified();

    void onEmailVerified();

    void onControllerVersion(BaseResult<ControllerVersionBean> result);

    void onLoginComplete();

    void saveAndLogin();

    /**
     * The account must change its password first; bindEmailShow tells whether it must also bind
     * an e-mail address.
     */
    void gotoModifyPwd(String bindEmailShow, LoginUnissoBean bean);
}

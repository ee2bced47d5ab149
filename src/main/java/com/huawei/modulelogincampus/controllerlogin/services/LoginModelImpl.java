/*
 * Wraps the controller's login, logout, verification-code, password and email-binding endpoints as
 * calls into HttpRequestUtil, holding no state beyond path constants. Each method pairs a RestType
 * or helper with a relative path and leaves the request and response handling to that helper.
 * Methods returning BaseResult pass both BaseResult.class and a bean class so the reply is parsed
 * into that typed result. Others return the raw body as a String or InputStream. Those taking a
 * Context and RequestCallback return nothing and deliver their outcome through the callback.
 */
package com.huawei.modulelogincampus.controllerlogin.services;

import android.content.Context;

import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ControllerVersionBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.ModifyUserPwdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantTypeBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.VerifyCodeBean;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.modulelogincampus.controllerlogin.bean.CheckEmailBean;
import com.huawei.modulelogincampus.controllerlogin.bean.ControllerLoginBean;
import com.huawei.modulelogincampus.controllerlogin.bean.GetEmailCodeBean;
import com.huawei.modulelogincampus.controllerlogin.services.model.LoginModel;

import java.io.InputStream;

public class LoginModelImpl implements LoginModel {

    private static final String USERSECURITY = "/controller/platform/ui/userSecurity/accounts/current";

    /**
     * In getUserSecurity this is followed by System.currentTimeMillis(), so calls made in
     * different milliseconds use different URLs, for example ...current?_=12345.
     */
    private static final String replaceurl = "?_=";

    private static final String QUERYPARAMS_URL = "/security-sso/login";

    private static final String LOGIN_UNISSO_URL = "/unisso/validateUser.action";

    private static final String QUERY_VERITYCODE_URL = "/unisso/verifycode";

    /**
     * Percent-encoded service parameter shared by several unisso paths. Values nested inside it
     * are encoded twice, so %252F decodes first to %2F and then to a slash.
     */
    private static final String VALIDATE_TAIL = ".action?service=%2Funisess%2Fv1%2Fauth%3Fservice%3D%252F"
            + "accommonwebsite%252Findex.html%253F_language%253Dzh-cn";

    /**
     * Adds two more encoded language suffixes after VALIDATE_TAIL, so the language parameter
     * appears three times in the nested value.
     */
    private static final String MODIFY_PASSWORD_URL = "/unisso/modifyUserPwd" + VALIDATE_TAIL
            + "%253F_language%253Dzh-cn%253F_language%253Dzh-cn";

    private static final String EXIT_MODIFY_USER_URL = "/unisso/modifyUser";

    private static final String EXIT_MODIFY_BIND_EMAIL_URL = EXIT_MODIFY_USER_URL + VALIDATE_TAIL;

    private static final String VERIFY_CODE_URL = "/unisso/verifycodeImage.action?_=";


    private static final String CHECK_REPLAT_EMAIL_URL_GET = "/unisso/checkEmail" + VALIDATE_TAIL;

    private static final String CHECK_EMAIL_SHOW_URL_GET = "/controller/campus/v3/sysconfig/"
            + "serverconfig/email/exist";

    private static final String CHECK_EMAIL_URL_POST = "/controller/authwebsite/mfa/v3/checkVerifycode";

    private static final String REQUEST_BIND_EMAIL_URL_POST = "/controller/authwebsite/mfa/v3/requestVerifycode";

    /**
     * Carries the same encoded service value as VALIDATE_TAIL, written out in full after the
     * requestCodeByBindEmail.action path.
     */
    private static final String REQUEST_MODIFY_PWD_EMAIL_CODE_URL =
            "/unisso/requestCodeByBindEmail.action?service=%2Funisess"
                    + "%2Fv1%2Fauth%3Fservice%3D%252Faccommonwebsite%252Findex.html%253F_language%253Dzh-cn";

    @Override
    public BaseResult<ControllerLoginBean> queryParams() {
        return HttpRequestUtil.requestResult(RestType.GET, QUERYPARAMS_URL,
                null, BaseResult.class, ControllerLoginBean.class);
    }

    @Override
    public BaseResult<TenantTypeBean> queryTenantType() {
        return HttpRequestUtil.requestResult(RestType.GET, "/controller/cloud/v2/mobile/tenantmananger/tenants/current",
                null, BaseResult.class, TenantTypeBean.class);
    }

    @Override
    public BaseResult<ControllerLoginBean> login(ControllerLoginBean requestBean) {
        // The request bean is sent as the POST body. The path equals QUERYPARAMS_URL, which
        // queryParams reads with GET.
        return HttpRequestUtil.requestResult(RestType.POST, "/security-sso/login",
                requestBean, BaseResult.class, ControllerLoginBean.class);
    }

    @Override
    public String loginUnisso(LoginUnissoBean loginUnissoBean) {
        // Posts the bean as a form to the unisso validate action and returns the reply as raw text
        // for the caller to interpret.
        return HttpRequestUtil.postUnissoForm(LOGIN_UNISSO_URL, loginUnissoBean);
    }

    @Override
    public InputStream queryVerifyCodeByUnisso() {
        return HttpRequestUtil.getInputStream(QUERY_VERITYCODE_URL, 0);
    }

    @Override
    public void logout() {
        // The parsed result is discarded, so the caller learns nothing about whether logout
        // succeeded.
        HttpRequestUtil.requestResult(RestType.GET, "/security-sso/logout",
                null, BaseResult.class, ControllerLoginBean.class);
    }

    @Override
    public BaseResult<VerifyCodeBean> queryVerifyCode() {
        return HttpRequestUtil.requestResult(RestType.GET, "/security-sso/v1/verifycode/image", null,
                BaseResult.class, VerifyCodeBean.class);
    }

    @Override
    public BaseResult<ControllerVersionBean> getControllerVersion(ControllerVersionBean requestBean) {
        return HttpRequestUtil.requestResult(RestType.GET, "/controller/platform/ui/sysinfo/about?",
                requestBean, BaseResult.class, ControllerVersionBean.class);
    }

    @Override
    public InputStream queryForgetPwdVerifyCode() {
        return HttpRequestUtil.getInputStream(VERIFY_CODE_URL, 1);
    }

    /**
     * Asynchronous: the bean is posted to MODIFY_PASSWORD_URL and the reply goes to iCallback,
     * tied to the given Context.
     */
    public void requestModifyUserPwd(Context context, ModifyUserPwdBean apiParameterModifyUserPwd,
                                     RequestCallback iCallback) {
        HttpRequestUtil.postBeanAsync(context, MODIFY_PASSWORD_URL, apiParameterModifyUserPwd, iCallback);
    }

    public void checkRepeatEmail(Context context, String strParam, RequestCallback iCallback) {
        HttpRequestUtil.postStringAsync(context, CHECK_REPLAT_EMAIL_URL_GET, strParam, iCallback, 1);
    }

    public void requestModifyPwdEmailCode(Context context, String strParam, RequestCallback iCallback) {
        HttpRequestUtil.postStringAsync(context, REQUEST_MODIFY_PWD_EMAIL_CODE_URL, strParam, iCallback, 0);
    }

    /**
     * Returns the raw body from the email-exist endpoint; parsing it is left to the caller.
     */
    public String checkEmailService() {
        return HttpRequestUtil.requestForString(RestType.GET, CHECK_EMAIL_SHOW_URL_GET, null);
    }

    public String getEmailExit() {
        return HttpRequestUtil.getUnissoString(EXIT_MODIFY_BIND_EMAIL_URL, null);
    }

    @Override
    public String getBindEmailShow(LoginUnissoBean loginUnissoBean) {
        // Uses validateUser with VALIDATE_TAIL plus three more language suffixes, a different path
        // from LOGIN_UNISSO_URL, and returns the reply text.
        return HttpRequestUtil.fetchUnissoString("/unisso/validateUser" + VALIDATE_TAIL
                + "%253F_language%253Dzh-cn%253F_language%253Dzh-cn%253F_language%253Dzh-cn", loginUnissoBean);
    }

    /**
     * Asynchronous POST of the bean to the verify-code check endpoint; the outcome is delivered
     * only through iCallback.
     */
    public void checkBindEmail(Context context, CheckEmailBean apiParameterCheckEmail, RequestCallback iCallback) {
        HttpRequestUtil.requestAsync(context, RestType.POST, CHECK_EMAIL_URL_POST, apiParameterCheckEmail, iCallback);
    }

    public void requestBindEmailCode(Context context,
                                     GetEmailCodeBean apiParameterGetEmailCodeBean, RequestCallback iCallback) {
        HttpRequestUtil.requestAsync(context, RestType.POST, REQUEST_BIND_EMAIL_URL_POST, apiParameterGetEmailCodeBean, iCallback);
    }

    public String getUserSecurity() {
        // Builds the path at call time, so each call carries the current millisecond count after
        // ?_=.
        return HttpRequestUtil.requestForString(RestType.GET, USERSECURITY + replaceurl + System.currentTimeMillis(), null);
    }
}

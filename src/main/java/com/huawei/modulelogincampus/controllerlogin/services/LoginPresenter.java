/*
 * Runs the controller and single sign-on login flows for an Android screen by chaining background
 * tasks, each built on BaseAsyncTask. Every public method starts one task. The task's onExecute
 * calls the LoginModel or a REST helper, and its onFinished reports to the LoginListener view or
 * starts the next task. The password path runs in this order: parameter query, login, two redirect
 * fetches, a CSRF cookie fetch, then the tenant query and the controller version query, which
 * completes the login. Some steps are steered by values other components leave in
 * PreferenceHelper, such as actionErrors, csrftoken and getpiccodeerror. The presenter's own
 * fields hold the failed-password count, the SMS CSRF token and the last token time.
 */
package com.huawei.modulelogincampus.controllerlogin.services;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.bean.MSPTokenBean;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ControllerVersionBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantTypeBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.VerifyCodeBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import unnamed.NetworkUtil;
import unnamed.StreamReader;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RedirectClient;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.controllerlogin.bean.ControllerLoginBean;
import com.huawei.modulelogincampus.controllerlogin.services.contract.LoginListener;
import com.huawei.modulelogincampus.controllerlogin.services.model.LoginModel;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no UI of its own; every message, dialog and navigation goes through loginView. The view's
 * buildLoginBean and buildUnissoBean are called again at each use rather than cached, so each step
 * reads whatever the view holds at that moment. loginView.getActivity() is passed to constructors
 * taking FragmentActivity, LoginBaseActivity and ControllerLoginActivity, so its declared type
 * must fit all three.
 */
@SuppressLint("NewApi")
public class LoginPresenter {
    /**
     * In LoginExecutor, a non-zero result with this error code is reported as onCheckUser(true,
     * null) instead of with the server message, and it leaves the single sign-on switch unchanged.
     */
    private static final String ERRORCODE = "0035010008";
    private static final AppLogger LOGGER = AppLogger.getInstance();
    /**
     * The view that supplies input beans and receives results. It is final and set once, so every
     * task of this presenter reports to the same view.
     */
    private final LoginListener loginView;
    private final LoginModel loginModel;
    /**
     * Set in RedirectFirstExecutor from the login bean's SMS CSRF token; when non-empty, the flow
     * stops after the first redirect and shows SMS login instead.
     */
    private String smstoken = "";
    /**
     * Counts single sign-on attempts that ended with actionErrors "406"; from 3 on, each further
     * such failure fetches an image verify code. Reset by initZero and when GetControllerVersion
     * finishes.
     */
    private int count = 0;
    /**
     * Wall-clock milliseconds of the last token response that carried a non-empty token id; stays
     * 0 until one arrives.
     */
    private long timestamp = 0L;

    /**
     * The model is always a new LoginModelImpl; only the view is supplied by the caller.
     */
    public LoginPresenter(LoginListener twoLevelLoginView) {
        this.loginView = twoLevelLoginView;
        this.loginModel = new LoginModelImpl();
    }

    /**
     * Rebuilds the login bean from the view's username, password and verify code plus the
     * server-issued eventId, execution and lt from the first data element of the result, stores it
     * in the view, then runs LoginExecutor. LoginExecutor reads the bean back through
     * buildLoginBean, so the request carries these server values. The result must hold at least
     * one data element.
     */
    private void doFaile(BaseResult<ControllerLoginBean> baseResult) {
        ControllerLoginBean bean = new ControllerLoginBean();
        bean.setUsername(this.loginView.buildLoginBean().getUsername());
        bean.setPassword(this.loginView.buildLoginBean().getPassword());
        bean.setEventId(baseResult.getData().get(0).getEventId());
        bean.setExecution(baseResult.getData().get(0).getExecution());
        bean.setLt(baseResult.getData().get(0).getLt());
        bean.setVerifyCode(this.loginView.buildLoginBean().getVerifyCode());
        this.loginView.setLoginBean(bean);
        // The login request uses the bean just stored, because LoginExecutor calls buildLoginBean
        // when it runs, not when it is created.
        new LoginExecutor(this.loginView.getActivity()).execute();
    }

    /**
     * Checks the SMS code the view supplies; on success the flow continues to the tenant query, as
     * after a single sign-on login.
     */
    public void checkVerifyCode() {
        new CheckUnissoCodeExecutor(this.loginView.getActivity()).execute();
    }

    public void getControllerVersion() {
        new GetControllerVersion(this.loginView.getActivity()).execute();
    }

    /**
     * Returns timestamp as it stands when called. The TokenExecutor started here sets it in its
     * onFinished only if the token response holds a token id, and then calls saveAndLogin on the
     * view.
     */
    public long getToken() {
        new TokenExecutor(this.loginView.getActivity()).execute();
        return this.timestamp;
    }

    public void initZero() {
        this.count = 0;
    }

    /**
     * Entry to the password login chain; the first task asks the model for login parameters before
     * the login request itself.
     */
    public void login() {
        new PreLoginExecutor(this.loginView.getActivity()).execute();
    }

    public void loginBindEmail() {
        new ValidateUserExecutor(this.loginView.getActivity()).execute();
    }

    public void loginUnisso() {
        new LoginUnissoExecutor(this.loginView.getActivity()).execute();
    }

    /**
     * Also started from within this class: after repeated wrong passwords, on error "411" and on
     * verify-code tokens in LoginUnissoExecutor, and when VerifyCodeExecutor gets no usable image.
     */
    public void queryVerifyCodeByUnisso() {
        new QueryVerifyCodeByUnissoExecutor(this.loginView.getActivity()).execute();
    }

    /**
     * The task's result string is not used; its onFinished has no body.
     */
    public void requireVerifyCode() {
        new RequireVerifyCodeExecutor1(this.loginView.getActivity()).execute();
    }

    /**
     * Sends the view's SMS check bean through RestClient and keeps the reply in token. onExecute
     * returns null, so onFinished decides from the field alone.
     */
    private final class CheckUnissoCodeExecutor extends BaseAsyncTask<String> {
        String token = null;

        public CheckUnissoCodeExecutor(FragmentActivity context) {
            super(context);
        }

        @Override
        public String onExecute() {
            this.token = RestClient.checkSmsCode(LoginPresenter.this.loginView.buildSmsCheckBean());
            return null;
        }

        @Override
        public void onFinished(String mspBaseResult) {
            // The reply is tested in order: "fail" shows a toast and closes the loading dialog, an
            // empty reply falls back to the error code stored in preferences, and any other value
            // counts as a passed check.
            if (this.token.equals("fail")) {
                LoginPresenter.this.loginView.dismissLoading();
                ToastUtil2.getInstance().showToast(LoginPresenter.this.loginView.getActivity(),
                        ResourceUtil.getString(R.string.new_check_code_fail, LoginPresenter.this.loginView.getActivity()));
            } else if (NetworkStrings.isNullOrEmpty(this.token)) {
                // The default "200" applies when no error was stored; it matches none of the known
                // codes and so reports the "UNISSO" marker.
                String actionErrors = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .getString("actionErrors", "200");
                // Maps stored HTTP-style codes to messages: 406 wrong credentials, 411 empty
                // input, 403 locked user and 425 disabled user, each sent with onCheckUser(true,
                // message).
                if (actionErrors.equals("406")) {
                    String notfound = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_username_password_error);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound);
                } else if (actionErrors.equals("411")) {
                    String notfound2 = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_edit_empty);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound2);
                } else if (actionErrors.equals("403")) {
                    String notfound3 = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_user_lock);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound3);
                } else if (actionErrors.equals("425")) {
                    String notfound4 = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_user_disable);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound4);
                } else {
                    LoginPresenter.this.loginView.onCheckUser(true, "UNISSO");
                }
            } else {
                // A passed SMS check continues straight to the tenant query.
                new TenantTypeExecutor(LoginPresenter.this.loginView.getActivity()).execute();
            }
        }

        @Override
        public void onStart() {
            // Skips the dialog when the activity is already finishing, so no dialog is attached to
            // a closing window.
            if (!LoginPresenter.this.loginView.getActivity().isFinishing()) {
                LoginPresenter.this.loginView.showDialog();
            }
        }
    }

    /**
     * Requests the URL produced by the second redirect with the last argument true and discards
     * the result. The outcome is judged only by what preferences hold afterwards. An IOException
     * is only logged, so the preference check in onFinished still decides.
     */
    private final class CsrfExecutor extends BaseAsyncTask<BaseResult<String>> {
        private String csrfUrl = null;

        CsrfExecutor(LoginBaseActivity context, String csrfUrl) {
            super(context);
            this.csrfUrl = csrfUrl;
        }

        @Override
        public BaseResult<String> onExecute() {
            try {
                RedirectClient.fetchLocation(this.csrfUrl, null, 30000, true);
            } catch (IOException ioException) {
                LoginPresenter.LOGGER.log("debug", "CsrfExecutor get cookies faild");
            }
            return null;
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            String csrfToken = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                    .getString("csrftoken", "");
            String headerCookies = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                    .getString("headerCookies", "");
            // Login continues to the tenant query only when both the CSRF token and the header
            // cookies are non-empty; if either is missing, it reports onCheckUser(true, null).
            if (NetworkStrings.isNotEmpty(csrfToken) && NetworkStrings.isNotEmpty(headerCookies)) {
                new TenantTypeExecutor(LoginPresenter.this.loginView.getActivity()).execute();
            } else {
                LoginPresenter.this.loginView.onCheckUser(true, null);
            }
        }
    }

    /**
     * Loads the forgot-password verify image as Base64 text and shows it. The text is read in
     * onExecute and decoded in onFinished.
     */
    private final class ForgetPwdVerifyCodeExecutor extends BaseAsyncTask<BaseResult<String>> {
        String imageStr = null;

        ForgetPwdVerifyCodeExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<String> onExecute() {
            InputStream inputStream = LoginPresenter.this.loginModel.queryForgetPwdVerifyCode();
            // A missing stream leaves imageStr null, which onFinished shows as a null image.
            if (inputStream == null) {
                return null;
            }
            try {
                // the image arrives as a quoted Base64 string, read at most 10 MB of it
                this.imageStr = StreamReader.readToString(inputStream, 10485760).replaceAll("\"", "");
            } catch (IOException ioException) {
            }
            return null;
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            // Null or empty text, and any decoding failure below, all reach the view as
            // showVerifyImage(null), so the view cannot tell these cases apart.
            if (this.imageStr == null || this.imageStr.isEmpty()) {
                LoginPresenter.this.loginView.showVerifyImage(null);
                return;
            }
            try {
                // Flag 2 is Base64.NO_WRAP. Malformed Base64 throws and is caught below, while
                // valid Base64 that is not an image makes decodeByteArray return null, which is
                // passed on as-is.
                byte[] bArr = Base64.decode(this.imageStr, 2);
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                LoginPresenter.this.loginView.showVerifyImage(decodeByteArray);
            } catch (Exception exception) {
                LoginPresenter.this.loginView.showVerifyImage(null);
            }
        }
    }

    /**
     * Queries the controller version with an empty request bean. Its onFinished is the point where
     * a successful login is marked complete.
     */
    private final class GetControllerVersion extends BaseAsyncTask<BaseResult<ControllerVersionBean>> {
        GetControllerVersion(ControllerLoginActivity twoLevelLoginUnisso) {
            super(twoLevelLoginUnisso);
        }

        @Override
        public BaseResult<ControllerVersionBean> onExecute() {
            return LoginPresenter.this.loginModel.getControllerVersion(new ControllerVersionBean());
        }

        @Override
        public void onFinished(BaseResult<ControllerVersionBean> controllerVersionBeanBaseResult) {
            // A null result or null data skips the version report but still completes the login
            // and resets the counters. Only the matching error code stops with a toast and no
            // completion.
            if (controllerVersionBeanBaseResult != null && controllerVersionBeanBaseResult.getData() != null) {
                // equalsOrBothEmpty compares the result's error code with this fixed code; on a
                // match the toast is shown and the method returns before onLoginComplete and the
                // counter reset.
                if (NetworkStrings.equalsOrBothEmpty(controllerVersionBeanBaseResult.getErrcode(), "00350100122")) {
                    ToastUtil2.getInstance().showToast(LoginPresenter.this.loginView.getActivity(), R.string.wlan_remote_false);
                    return;
                } else {
                    LoginPresenter.this.loginView.onControllerVersion(controllerVersionBeanBaseResult);
                }
            }
            // Completion clears the stored actionErrors back to "200", loginfailtimes to 0 and
            // count to 0, so the next login attempt starts without earlier failures.
            LoginPresenter.this.loginView.onLoginComplete();
            PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                    .put("actionErrors", "200");
            PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                    .put("loginfailtimes", 0);
            LoginPresenter.this.count = 0;
        }
    }

    /**
     * Sends the view's login bean through the model, then branches on the error code to verify
     * codes, messages or the redirect chain.
     */
    private final class LoginExecutor extends BaseAsyncTask<BaseResult<ControllerLoginBean>> {
        LoginExecutor(LoginBaseActivity loginActivity) {
            super(loginActivity);
        }

        @Override
        public BaseResult<ControllerLoginBean> onExecute() {
            BaseResult<ControllerLoginBean> loginBaseResult =
                    LoginPresenter.this.loginModel.login(LoginPresenter.this.loginView.buildLoginBean());
            // For this error code, when the view's bean carries a verify code, the server message
            // is replaced by a fixed message; otherwise the server's own message is kept.
            if (loginBaseResult.getErrcode().equals("0x001b000a")) {
                if (LoginPresenter.this.loginView.buildLoginBean().getVerifyCode() != null) {
                    loginBaseResult.setErrmsg("该用户被锁定");
                }
            }
            return loginBaseResult;
        }

        @Override
        public void onFinished(BaseResult<ControllerLoginBean> loginBaseResult) {
            // Null result or null data reports onCheckUser(true, null). A result with
            // isRemoteServerStats false is reported the same way, before any error code is
            // examined.
            if (loginBaseResult != null && loginBaseResult.getData() != null) {
                if (!loginBaseResult.isRemoteServerStats()) {
                    LoginPresenter.this.loginView.onCheckUser(true, null);
                } else if ("0035010009".equals(loginBaseResult.getErrcode())) {
                    if (NetworkStrings.isNotEmpty(loginBaseResult.getData().get(0).getVerifyCode())) {
                        if ("true".equals(loginBaseResult.getData().get(0).getVerifyCode().toLowerCase())) {
                            LoginPresenter.this.loginView.onPhoneVerified();
                            new VerifyCodeExecutor(LoginPresenter.this.loginView.getActivity()).execute();
                            return;
                        }
                    }
                    LoginPresenter.this.loginView.onCheckUser(true, loginBaseResult.getErrmsg());
                } else {
                    if ("0x02163dcd".equals(loginBaseResult.getErrcode())) {
                        LoginPresenter.this.loginView.onCheckUser(true,
                                ResourceUtil.getString(R.string.new_unsupport_sms_login, LoginPresenter.this.loginView.getActivity()));
                        return;
                    }
                    // String.valueOf(0) is "0", the success code; every other code takes the
                    // failure branch below.
                    if (!String.valueOf(0).equals(loginBaseResult.getErrcode())) {
                        // Like doFaile, this keeps the server-issued eventId, execution and lt for
                        // the next attempt, but it does not copy the verify code into the new
                        // bean.
                        ControllerLoginBean bean = new ControllerLoginBean();
                        bean.setUsername(LoginPresenter.this.loginView.buildLoginBean().getUsername());
                        bean.setPassword(LoginPresenter.this.loginView.buildLoginBean().getPassword());
                        bean.setEventId(loginBaseResult.getData().get(0).getEventId());
                        bean.setExecution(loginBaseResult.getData().get(0).getExecution());
                        bean.setLt(loginBaseResult.getData().get(0).getLt());
                        LoginPresenter.this.loginView.setLoginBean(bean);
                        // When the server asks for a verify code, it starts the image fetch, turns
                        // off single sign-on and reports the message with false as the first
                        // argument. Every other failure in this branch passes true.
                        if (NetworkStrings.isNotEmpty(loginBaseResult.getData().get(0).getVerifyCode())) {
                            if ("true".equals(loginBaseResult.getData().get(0).getVerifyCode().toLowerCase())) {
                                LoginPresenter.this.loginView.onPhoneVerified();
                                new VerifyCodeExecutor(LoginPresenter.this.loginView.getActivity()).execute();
                                LoginPresenter.this.loginView.setUnissoEnabled(false);
                                LoginPresenter.this.loginView.onCheckUser(false, loginBaseResult.getErrmsg());
                                return;
                            }
                        }
                        // ERRORCODE gives a null message and leaves single sign-on unchanged; any
                        // other code turns single sign-on off and shows the server message.
                        if (LoginPresenter.ERRORCODE.equals(loginBaseResult.getErrcode())) {
                            LoginPresenter.this.loginView.onCheckUser(true, null);
                        } else {
                            LoginPresenter.this.loginView.setUnissoEnabled(false);
                            LoginPresenter.this.loginView.onCheckUser(true, loginBaseResult.getErrmsg());
                        }
                    } else {
                        // A successful login is not finished here; the session still has to pass
                        // the two redirects and the CSRF fetch.
                        new RedirectFirstExecutor(LoginPresenter.this.loginView.getActivity()).execute();
                    }
                }
            } else {
                LoginPresenter.this.loginView.onCheckUser(true, null);
            }
        }

        @Override
        public void onStart() {
            LoginPresenter.this.loginView.showDialog();
        }
    }

    /**
     * Asks the model for a single sign-on login and keeps the reply in token. An empty reply means
     * failure, and the cause is read from preferences. Fixed words such as "VerifyCode" or
     * "verifySms" select the next step, and any other text counts as success.
     */
    private final class LoginUnissoExecutor extends BaseAsyncTask<BaseResult<String>> {
        String token = null;

        LoginUnissoExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<String> onExecute() {
            this.token = LoginPresenter.this.loginModel.loginUnisso(LoginPresenter.this.loginView.buildUnissoBean());
            return null;
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            if (NetworkStrings.isNullOrEmpty(this.token)) {
                // Here the default is "0" instead of "200", but it also matches no known code and
                // so reports the "UNISSO" marker.
                String actionErrors = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .getString("actionErrors", "0");
                if (NetworkStrings.equalsOrBothEmpty(actionErrors, "406")) {
                    String notfound = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_username_password_error);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound);
                    // For example, the first and second 406 only show the message; the third
                    // raises count to 3 and also fetches an image code, and so does each further
                    // 406 until count is reset.
                    LoginPresenter.this.count++;
                    // after three wrong passwords a verify code is required
                    if (LoginPresenter.this.count >= 3) {
                        LoginPresenter.this.queryVerifyCodeByUnisso();
                    }
                } else if (NetworkStrings.equalsOrBothEmpty(actionErrors, "411")) {
                    // The empty-input message is shown only when the view already requires a
                    // verify code; otherwise the view gets the marker "verify_code_not_show". In
                    // both cases a new image code is fetched.
                    String notfound2 = LoginPresenter.this.loginView.isVerifyCodeRequired() ? LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_edit_empty) : "verify_code_not_show";
                    LoginPresenter.this.loginView.onCheckUser(true, notfound2);
                    LoginPresenter.this.queryVerifyCodeByUnisso();
                } else if (NetworkStrings.equalsOrBothEmpty(actionErrors, "403")) {
                    String notfound3 = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_user_lock);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound3);
                } else if (NetworkStrings.equalsOrBothEmpty(actionErrors, "425")) {
                    String notfound4 = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_user_disable);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound4);
                } else if (NetworkStrings.equalsOrBothEmpty(actionErrors, "432")) {
                    String notfound5 = LoginPresenter.this.loginView.getActivity().getResources()
                            .getString(R.string.wlan_login_invalid_domain);
                    LoginPresenter.this.loginView.onCheckUser(true, notfound5);
                } else {
                    LoginPresenter.this.loginView.onCheckUser(true, "UNISSO");
                }
            } else if (this.token.equals("VerifyCode")) {
                LoginPresenter.this.queryVerifyCodeByUnisso();
            } else if (this.token.equals("VerifyCodeFail")) {
                LoginPresenter.this.queryVerifyCodeByUnisso();
                LoginPresenter.this.loginView.onCheckUser(true, this.token);
            } else if (this.token.equals("modifyUser")) {
                LoginPresenter.this.loginView.onCheckUser(true, this.token);
            } else if (this.token.equals("reModifyUser")) {
                LoginPresenter.this.loginView.onCheckUser(true, this.token);
            } else if (this.token.equals("verifySms")) {
                // SMS login is completed later through checkVerifyCode, which leads to the same
                // tenant query.
                LoginPresenter.this.loginView.showSmsLogin();
            } else if (this.token.equals("fail")) {
                LoginPresenter.this.loginView.onCheckUser(true, this.token);
            } else {
                // Any other non-empty token is taken as a successful login, and the tenant query
                // follows.
                new TenantTypeExecutor(LoginPresenter.this.loginView.getActivity()).execute();
            }
        }

        @Override
        public void onStart() {
            if (!LoginPresenter.this.loginView.getActivity().isFinishing()) {
                LoginPresenter.this.loginView.showDialog();
            }
        }
    }

    /**
     * Fetches login parameters before the real login. The error code decides whether to log in
     * with the current bean or with server-issued values.
     */
    private final class PreLoginExecutor extends BaseAsyncTask<BaseResult<ControllerLoginBean>> {
        PreLoginExecutor(LoginBaseActivity loginActivity) {
            super(loginActivity);
        }

        @Override
        public BaseResult<ControllerLoginBean> onExecute() {
            return LoginPresenter.this.loginModel.queryParams();
        }

        @Override
        public void onFinished(BaseResult<ControllerLoginBean> loginBaseResult) {
            // With data and an error code present: "00350100122" reports the "UNISSO" marker, a
            // non-zero code goes through doFaile to log in with the server's parameters, and "0"
            // logs in with the view's bean as it is. The return keeps the checks below from
            // running.
            if (loginBaseResult != null && loginBaseResult.getData() != null && loginBaseResult.getErrcode() != null) {
                if (loginBaseResult.getErrcode().equals("00350100122")) {
                    LoginPresenter.this.loginView.onCheckUser(true, "UNISSO");
                } else if (!String.valueOf(0).equals(loginBaseResult.getErrcode())) {
                    LoginPresenter.this.doFaile(loginBaseResult);
                } else {
                    new LoginExecutor(LoginPresenter.this.loginView.getActivity()).execute();
                }
                return;
            }
            // Below this point, either the result or its data is null, or the error code is null
            // while data exists.
            if (loginBaseResult == null || loginBaseResult.getData() == null) {
                if ("fail".equals(loginBaseResult)) {
                    LoginPresenter.this.loginView.onCheckUser(true, "fail");
                } else {
                    LoginPresenter.this.loginView.onCheckUser(true, null);
                }
            } else if (NetworkStrings.isNotEmpty(loginBaseResult.getData().get(0).getVerifyCode())) {
                if ("true".equals(loginBaseResult.getData().get(0).getVerifyCode().toLowerCase())) {
                    if (NetworkStrings.isNotEmpty(loginBaseResult.getErrmsg())) {
                        LoginPresenter.this.loginView.onPhoneVerified();
                        new VerifyCodeExecutor(LoginPresenter.this.loginView.getActivity()).execute();
                        LoginPresenter.this.loginView.setUnissoEnabled(false);
                        LoginPresenter.this.loginView.onCheckUser(false, loginBaseResult.getErrmsg());
                    } else {
                        LoginPresenter.this.doFaile(loginBaseResult);
                    }
                } else {
                    LoginPresenter.this.doFaile(loginBaseResult);
                }
            } else {
                LoginPresenter.this.doFaile(loginBaseResult);
            }
        }

        @Override
        @SuppressLint("NewApi")
        public void onStart() {
            LoginPresenter.this.loginView.showDialog();
        }
    }

    /**
     * Fetches the single sign-on image verify code as a raw stream in onExecute; onFinished
     * decodes it into a bitmap.
     */
    private final class QueryVerifyCodeByUnissoExecutor extends BaseAsyncTask<BaseResult<String>> {
        InputStream verifyCode = null;

        QueryVerifyCodeByUnissoExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<String> onExecute() {
            this.verifyCode = LoginPresenter.this.loginModel.queryVerifyCodeByUnisso();
            return null;
        }

        /**
         * Called on both the failure path and the decode path, so the stream is closed in every
         * case where it was received; a close failure is only logged.
         */
        private void closeVerifyCode() {
            if (this.verifyCode != null) {
                try {
                    this.verifyCode.close();
                } catch (IOException ioException) {
                    LoginPresenter.LOGGER.log("debug", "QueryVerifyCodeByUnissoExecutor close stream faild");
                }
            }
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            // A "fail" flag left in preferences under getpiccodeerror takes priority: the stream
            // is closed unread and "fail" is reported. A null stream reports "UNISSO", and data
            // that does not decode to an image reports "fail".
            if ("fail".equals(PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                    .getString("getpiccodeerror", ""))) {
                closeVerifyCode();
                LoginPresenter.this.loginView.onCheckUser(true, "fail");
            } else if (this.verifyCode == null) {
                LoginPresenter.this.loginView.onCheckUser(true, "UNISSO");
            } else {
                Bitmap bitmap = BitmapFactory.decodeStream(this.verifyCode);
                closeVerifyCode();
                if (bitmap == null) {
                    LoginPresenter.this.loginView.onCheckUser(true, "fail");
                } else {
                    LoginPresenter.this.loginView.showVerifyImage(bitmap);
                }
            }
        }

        @Override
        public void onStart() {
            LoginPresenter.this.loginView.showDialog();
        }
    }

    /**
     * Requests the current-account path without following the redirect and keeps the returned
     * location. On IOException the location stays null and the view gets onCheckUser(true, null).
     */
    private final class RedirectFirstExecutor extends BaseAsyncTask<BaseResult<String>> {
        private String firstLocation = null;

        RedirectFirstExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<String> onExecute() {
            try {
                this.firstLocation = RedirectClient.fetchLocation("/controller/platform/ui/userSecurity/accounts/current",
                        null, 30000, false);
            } catch (IOException ioException) {
                LoginPresenter.LOGGER.log("debug", "RedirectFirstExecutor get cookies faild");
            }
            return null;
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            if (this.firstLocation != null) {
                // Stored port and host fall back to built-in defaults when nothing was saved, so
                // both always have a value here.
                String campusPort = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .getString("campusport", "18008");
                String campusHost = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .getString("campusip", "campus.cloud.example");
                PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .put("", this.firstLocation);
                LoginPresenter.this.smstoken = LoginPresenter.this.loginView.buildLoginBean().getSmscsrftoken();
                // an SMS csrf token means the account has to finish the login by SMS
                if (NetworkStrings.isNotEmpty(LoginPresenter.this.smstoken)) {
                    LoginPresenter.this.loginView.showSmsLogin();
                } else {
                    // If a port is stored and the host is an IPv4 literal, the location goes
                    // through replacePort with that port; otherwise it goes through replaceHost
                    // with the stored host. For example, port "18008" with an IPv4 host selects
                    // replacePort.
                    if (NetworkStrings.isNotEmpty(campusPort) && NetworkStrings.isIpv4(campusHost)) {
                        this.firstLocation = NetworkStrings.replacePort(this.firstLocation, campusPort);
                    } else {
                        this.firstLocation = NetworkStrings.replaceHost(this.firstLocation, campusHost);
                    }
                    new RedirectSecondExecutor(LoginPresenter.this.loginView.getActivity(), this.firstLocation).execute();
                }
            } else {
                LoginPresenter.this.loginView.onCheckUser(true, null);
            }
        }
    }

    /**
     * Follows the rewritten first location, rewrites the second location by the same port-or-host
     * rule, and passes it to CsrfExecutor. A failed fetch ends the login with onCheckUser(true,
     * null).
     */
    private final class RedirectSecondExecutor extends BaseAsyncTask<BaseResult<String>> {
        private String secondLocation = null;
        private String secondUrl = null;

        RedirectSecondExecutor(LoginBaseActivity context, String secondUrl) {
            super(context);
            this.secondUrl = secondUrl;
        }

        @Override
        public BaseResult<String> onExecute() {
            try {
                this.secondLocation = RedirectClient.fetchLocation(this.secondUrl, null, 30000, false);
            } catch (IOException ioException) {
                LoginPresenter.LOGGER.log("debug", "RedirectSecondExecutor get cookies faild");
            }
            return null;
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            if (this.secondLocation != null) {
                String campusPort = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .getString("campusport", "18008");
                String campusHost = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                        .getString("campusip", "campus.cloud.example");
                if (NetworkStrings.isNotEmpty(campusPort) && NetworkStrings.isIpv4(campusHost)) {
                    this.secondLocation = NetworkStrings.replacePort(this.secondLocation, campusPort);
                } else {
                    this.secondLocation = NetworkStrings.replaceHost(this.secondLocation, campusHost);
                }
                new CsrfExecutor(LoginPresenter.this.loginView.getActivity(), this.secondLocation).execute();
            } else {
                LoginPresenter.this.loginView.onCheckUser(true, null);
            }
        }
    }

    /**
     * Asks RestClient to require a verify code for the view's single sign-on bean.
     */
    private final class RequireVerifyCodeExecutor1 extends BaseAsyncTask<String> {
        RequireVerifyCodeExecutor1(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public String onExecute() {
            return RestClient.requireVerifyCode(LoginPresenter.this.loginView.buildUnissoBean());
        }

        @Override
        public void onFinished(String mspBaseResult) {
        }
    }

    /**
     * Queries the tenant type after login. It rejects unsupported tenants, and otherwise stores
     * tenant details and starts the version query.
     */
    private final class TenantTypeExecutor extends BaseAsyncTask<BaseResult<TenantTypeBean>> {
        TenantTypeExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<TenantTypeBean> onExecute() {
            return LoginPresenter.this.loginModel.queryTenantType();
        }

        @Override
        public void onFinished(BaseResult<TenantTypeBean> tenantTypeBeanBaseResult) {
            // If the view, its activity or a running activity is missing, nothing is reported at
            // all.
            if (LoginPresenter.this.loginView != null) {
                if (LoginPresenter.this.loginView.getActivity() != null) {
                    if (!LoginPresenter.this.loginView.getActivity().isFinishing()) {
                        // A null result or null data reports the "tenantType" marker.
                        if (tenantTypeBeanBaseResult == null || tenantTypeBeanBaseResult.getData() == null) {
                            LoginPresenter.this.loginView.onCheckUser(true, "tenantType");
                        } else {
                            TenantTypeBean typeBean = tenantTypeBeanBaseResult.getData().get(0);
                            if (!(typeBean == null || typeBean.getTenantType() == null)) {
                                if (typeBean.getTenantType() == null) {
                                    LoginPresenter.this.loginView.onCheckUser(true, "fail");
                                    return;
                                }
                                // The tenant type is trimmed and rejected if it contains "1" or
                                // "0" anywhere. For example, " 10 " becomes "10" and is rejected,
                                // while "2" passes.
                                String tentantTypeMark = NetworkUtil.trimWhitespace(typeBean.getTenantType());
                                if (tentantTypeMark.contains("1") || tentantTypeMark.contains("0")) {
                                    LoginPresenter.this.loginView.onCheckUser(true,
                                            ResourceUtil.getString(R.string.login_not_support_user, LoginPresenter.this.loginView.getActivity()));
                                    return;
                                }
                            }
                            // The version query starts before the tenant values are stored. If the
                            // first data element is null, the checks above are skipped, the
                            // version query still starts, and the view then gets the "tenantType"
                            // marker below.
                            LoginPresenter.this.getControllerVersion();
                            TenantTypeBean tenantTypeBean2 = tenantTypeBeanBaseResult.getData().get(0);
                            if (tenantTypeBean2 != null) {
                                LoginPresenter.this.loginView.onEmailVerified();
                                SingleApplication.setLoginState(true);
                                // The username is saved only when "remember_controller" is true
                                // and the view returns a single sign-on bean.
                                boolean auto = PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                                        .getBoolean("remember_controller", false);
                                if (!(LoginPresenter.this.loginView.buildUnissoBean() == null || !auto)) {
                                    PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                                            .put("campususername", LoginPresenter.this.loginView.buildUnissoBean().getUsername());
                                }
                                // Tenant name, id and type go to preferences, and the id is also
                                // set on the application singleton.
                                PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                                        .put("TenantName", tenantTypeBean2.getTenantName());
                                PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                                        .put("TenantId", tenantTypeBean2.getTenantId());
                                PreferenceHelper.getInstance(LoginPresenter.this.loginView.getActivity())
                                        .put("TenantType", tenantTypeBean2.getTenantType());
                                SingleApplication.getInstance().setTenantId(tenantTypeBean2.getTenantId());
                                return;
                            }
                            LoginPresenter.this.loginView.onCheckUser(true, "tenantType");
                        }
                    }
                }
            }
        }
    }

    /**
     * POSTs a JSON body with userName and password from the view to the tokens path and parses the
     * reply as a BaseResult of MSPTokenBean. The request entity supplies only the string body; the
     * condition URL and HttpEntity are null.
     */
    private final class TokenExecutor extends BaseAsyncTask<BaseResult<MSPTokenBean>> {
        public TokenExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<MSPTokenBean> onExecute() {
            return HttpRequestUtil.requestResult(RestType.POST_GET_TOKEN, "/controller/v2/tokens", new RequestEntity() {
                @Override
                public String getConditionUrl() {
                    return null;
                }

                @Override
                public HttpEntity getHttpEntity() {
                    return null;
                }

                @Override
                public String getStringEntity() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("userName", LoginPresenter.this.loginView.getUserName());
                        object.put("password", LoginPresenter.this.loginView.getPassword());
                    } catch (JSONException unused) {
                        LoginPresenter.LOGGER.log("debug", "TokenExecutor getStringEntity faild");
                    }
                    return object.toString();
                }
            }, BaseResult.class, MSPTokenBean.class);
        }

        @Override
        public void onFinished(BaseResult<MSPTokenBean> baseResult) {
            String token;
            // The token is stored under X-AUTH-TOKEN in application-wide preferences, and
            // timestamp is updated, only when the first data element has a non-empty token id.
            // saveAndLogin is called in every case, including when no token came back.
            if (!(baseResult == null || baseResult.getData() == null || baseResult.getData().isEmpty() || (token = baseResult.getData().get(0).getTokenId()) == null || token.isEmpty())) {
                LoginPresenter.this.timestamp = System.currentTimeMillis();
                PreferenceHelper.getInstance(SingleApplication.getInstance().getApplicationContext()).put("X-AUTH-TOKEN", token);
            }
            LoginPresenter.this.loginView.saveAndLogin();
        }
    }

    /**
     * Asks the model for the bind-email data of the view's single sign-on bean. buildUnissoBean is
     * called twice, once to keep the bean and once for the request.
     */
    private final class ValidateUserExecutor extends BaseAsyncTask<BaseResult<String>> {
        String result = null;
        LoginUnissoBean bean = null;

        ValidateUserExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<String> onExecute() {
            this.bean = LoginPresenter.this.loginView.buildUnissoBean();
            this.result = LoginPresenter.this.loginModel.getBindEmailShow(LoginPresenter.this.loginView.buildUnissoBean());
            return null;
        }

        @Override
        public void onFinished(BaseResult<String> mspBaseResult) {
            // Only a non-null result opens the modify-password screen with the kept bean; a null
            // result produces no message and no navigation.
            if (this.result != null) {
                LoginPresenter.this.loginView.gotoModifyPwd(this.result, this.bean);
            }
        }
    }

    /**
     * Loads the image verify code as Base64 inside a result bean. If the result is not usable, it
     * falls back to the single sign-on image fetch.
     */
    private final class VerifyCodeExecutor extends BaseAsyncTask<BaseResult<VerifyCodeBean>> {
        VerifyCodeExecutor(LoginBaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<VerifyCodeBean> onExecute() {
            return LoginPresenter.this.loginModel.queryVerifyCode();
        }

        @Override
        public void onFinished(BaseResult<VerifyCodeBean> verifyCodeBeanBaseResult) {
            // A result counts only with error code "0" and non-null data. The image is decoded
            // with flag 0, Base64.DEFAULT, unlike the NO_WRAP flag in the forgot-password task.
            if (verifyCodeBeanBaseResult != null && String.valueOf(0).equals(verifyCodeBeanBaseResult.getErrcode()) && verifyCodeBeanBaseResult.getData() != null) {
                byte[] bArr = Base64.decode(verifyCodeBeanBaseResult.getData().get(0).getImage(), 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                // Bytes that are not an image make decodeByteArray return null, which is reported
                // as "fail" rather than shown.
                if (bitmap == null) {
                    LoginPresenter.this.loginView.onCheckUser(true, "fail");
                } else {
                    LoginPresenter.this.loginView.showVerifyImage(bitmap);
                }
            } else {
                LoginPresenter.this.queryVerifyCodeByUnisso();
            }
        }
    }
}

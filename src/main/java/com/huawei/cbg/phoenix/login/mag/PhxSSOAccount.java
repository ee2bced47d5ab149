/*
 * SSO account that runs username/password login, mtoken-based automatic and silent login,
 * second-factor requests and logout through the shared login network. Password login and mtoken
 * login post the same kind of login call with different bodies: either the encoded loginName and
 * Password, or only the stored mtoken. Both use headers built by the base class. The second-factor
 * calls need a suid saved by an earlier login and fail early with code 11009, or with 11010 for an
 * empty code. Logout sends the group's current cookie and, on success, clears the group's stored
 * data and removes the mtoken.
 */
package com.huawei.cbg.phoenix.login.mag;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.PxLiveDataUtils;
import com.huawei.cbg.phoenix.analytics.PhxExceptionProcessor;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.face.network.PxResponseBaseBean;
import com.huawei.cbg.phoenix.log.PxOidManager;
import com.huawei.cbg.phoenix.login.PhxLoginVersionUtil;
import com.huawei.cbg.phoenix.login.R;
import com.huawei.cbg.phoenix.login.cache.LoginHelper;
import com.huawei.cbg.phoenix.login.cache.MTokenManager;
import com.huawei.cbg.phoenix.login.cache.StorageManager;
import com.huawei.cbg.phoenix.util.PxStringUtils;
import com.huawei.cbg.phoenix.util.network.CookieUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

/**
 * 使用SSO账号登录
 */
public class PhxSSOAccount extends BaseAccount {
    private static final String TAG = "phx:login:PhxSSOAccount";

    /**
     * The Context argument is not used; group is still null at this point, so the password-history
     * check and clearing run with a null group before the network is fetched.
     */
    public PhxSSOAccount(Context context) {
        clearHistoryPwdData();
        initLoginSdk();
    }

    /**
     * Unlike the Context constructor, this one does not clear any history data; it only stores the
     * credentials and fetches the network.
     */
    public PhxSSOAccount(String userName, String password, String pubKeyFlag, boolean isMdmUser) {
        super(userName, password, pubKeyFlag, isMdmUser);
        initLoginSdk();
    }

    private void clearHistoryPwdData() {
        // 如果历史为密码登录方式，则清除历史cookie
        if (StorageManager.getInstance().hasHistoryPwdData(group)) {
            // Invalidates the cookie expiry first, then wipes the stored data for the same group.
            CookieUtils.setCookieExpiredDateInvalidate(group);
            StorageManager.getInstance().clear(group);
        }
    }

    /**
     * Stores the credentials on the instance before validating them, because structRequestBody
     * reads userName and password from the fields rather than from the parameters.
     */
    private void processLogin(String methodName, String userName, String password, final Callback<PxUser> callback) {
        this.userName = userName;
        this.password = password;

        // With no callback or no network there is nowhere to send a result, so it only logs and
        // returns, and no callback fires.
        if (callback == null || loginNetwork == null) {
            PhX.log().e(TAG, "loginByUserName error, loginResult is null or no init com.huawei.cbg.phoenix.login sdk");
            return;
        }

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            // An empty username or password fails with 11001 and the localized user error before
            // any request is sent.
            callback.onFailure(11001,
                    PhX.getApplicationContext().getString(R.string.px_login_err_user));
            PhX.log().e(TAG, "loginByUserName error, username or password is empty");
            return;
        }

        // 发起登录请求
        loginNetwork.postLogin(new Callback() {
                                   @Override
                                   public void onFailure(int errCode, String errMsg) {
                                       callback.onFailure(errCode, errMsg);
                                   }

                                   @Override
                                   public void onSuccess(Object object) {
                                       // The untyped network result is cast to PxUser before it
                                       // reaches the caller's typed callback.
                                       callback.onSuccess((PxUser) object);
                                   }
                               }, structRequestBody(false),
                structHeaderForLogin(), methodName, this);
    }

    /**
     * Logout headers hold the group when it is non-empty, needCookie "false" and the current oid;
     * a new oid is created here only if none exists, and unlike getAndSetOid it is not registered
     * with PxOidManager.
     */
    private HashMap<String, String> structHeaderForLogout() {
        HashMap<String, String> header = LoginHelper.getDefaultHeaders();
        if (PxStringUtils.isNotEmpty(group)) {
            header.put("group", group);
        }

        header.put("needCookie", String.valueOf(false));
        if (oid == null) {
            oid = PxOidManager.getInstance().generateOid();
        }

        header.put("phoenixOid", oid);
        // Reads the cookie for the Logout endpoint on the login host; when one exists it is copied
        // into the header and then every cookie for the group is removed, so local cookies are
        // gone before the logout request is even sent.
        String loginCookie = CookieUtils.getCookie(PxLoginUtils.getLoginHostUrl() + "Logout", group);
        if (PxStringUtils.isNotEmpty(loginCookie)) {
            header.put("cookie", loginCookie);
            CookieUtils.removeAllCookie(group);
        }

        return header;
    }

    /**
     * 登录请求携带的Body参数
     *
     * @return 请求参数
     */
    private HashMap<String, String> structRequestBody(boolean isAutoLogin) {
        // With isAutoLogin true the body holds only the mtoken; with false it holds the
        // URL-encoded credentials plus encoding and content-type entries.
        HashMap<String, String> requestBody = new HashMap<>();

        if (isAutoLogin) {
            requestBody.put("mtoken", MTokenManager.getMToken());
        } else {
            //读取用户名密码
            try {
                // UTF-8 is always supported, so the raw-value fallback is practically never used;
                // URLEncoder turns spaces into '+', for example "a b" becomes "a+b".
                requestBody.put("loginName", URLEncoder.encode(userName, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                PhX.log().e(TAG, e.getMessage());
                requestBody.put("loginName", userName);
            }
            try {
                requestBody.put("Password", URLEncoder.encode(password, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                PhX.log().e(TAG, e.getMessage());
                requestBody.put("Password", password);
            }
            requestBody.put("acceptEncoding", "UTF-8");
            requestBody.put("Content-Type", "application/json");
        }
        return requestBody;
    }

    @Override
    public void autoLogin(final MutableLiveData<User> callback) {
        // Only the callback is checked; unlike loginBySelf, it does not check that an mtoken
        // exists before posting LoginByMTokenV2.
        if (callback == null) {
            PhX.log().e(TAG, "autoLogin error, callback is null");
            return;
        }
        loginNetwork.postLogin(callback, structRequestBody(true),
                structHeaderForLogin(), "LoginByMTokenV2", this);
    }


    @Override
    public void autoLogin(final Callback<PxUser> callback) {
        // Does not use this account's network; it delegates to PxAutoLogin with a null group,
        // which returns the stored user unless the local cookie has expired.
        if (callback == null) {
            PhX.log().e(TAG, "autoLogin error, callback is null");
            return;
        }
        PxAutoLogin.autoLogin(callback);
    }

    @Override
    public void confirmSFInfo(int authType, String authCode, final Callback<Boolean> callback) {
        // A suid from an earlier login is required; without one the problem is tracked as a module
        // exception and reported as 11009.
        if (PxStringUtils.isEmpty(LoginHelper.getSuid())) {
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin", PhxLoginVersionUtil.getSdk(), "phoenixConfirmSfInfo",
                    "suid is empty", "getSFInfo but suid empty");
            callback.onFailure(11009,
                    PhX.getApplicationContext().getString(R.string.px_suid_null_get_sfinfo_err));
            return;
        }

        // An empty verification code is rejected with 11010 before any request is sent.
        if (PxStringUtils.isEmpty(authCode)) {
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin", PhxLoginVersionUtil.getSdk(), "phoenixConfirmSfInfo",
                    "factorValue is empty", "factorValue is empty");
            callback.onFailure(11010,
                    PhX.getApplicationContext().getString(R.string.px_factorValue_null_err));
            return;
        }

        HashMap<String, String> requestBody = new HashMap<>();
        // authType is sent as its decimal string, so 2 becomes "2", alongside the code.
        requestBody.put("factorType", String.valueOf(authType));
        requestBody.put("factorValue", authCode);
        loginNetwork.confirmSFInfo(callback, requestBody,
                structHeaderForLogin(), "ConfirmSFBySuid", this);
    }

    @Override
    public void getSFInfo(int authType, final Callback<Boolean> callback) {
        // Same suid requirement and 11009 failure as confirmSFInfo, but no code is needed because
        // this call only requests the factor.
        if (PxStringUtils.isEmpty(LoginHelper.getSuid())) {
            PhxExceptionProcessor.trackModuleException("phoenix2bLogin", PhxLoginVersionUtil.getSdk(), "phoenixGetSfInfo",
                    "suid is empty", "getSFInfo but suid empty");
            callback.onFailure(11009,
                    PhX.getApplicationContext().getString(R.string.px_suid_null_get_sfinfo_err));
            return;
        }

        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("factorType", String.valueOf(authType));
        loginNetwork.postSFInfo(callback, requestBody,
                structHeaderForLogin(), "GetSFBySuid", this);
    }

    @Override
    public void loginBySelf(final Callback callback) {
        // Silent re-login needs a saved mtoken; with none it fails at once with 11001.
        if (TextUtils.isEmpty(MTokenManager.getMToken())) {
            callback.onFailure(11001, "no login, need login first");
            PhX.log().e(TAG, "loginBySelf error, need login first");
            return;
        }

        loginNetwork.postLogin(callback, structRequestBody(true),
                structHeaderForLogin(), "LoginByMTokenV2", this);
    }

    /**
     * Sends password login to the V2 LoginAndGetMTokenV2 call through the shared validation and
     * request path.
     */
    @Override
    public void loginSFByUserName(String userName, String password, final Callback<PxUser> callback) {
        // 使用V2后台接口
        processLogin("LoginAndGetMTokenV2", userName, password, callback);
    }

    /**
     * SSO 用户退出接口
     *
     * @param callback 退出信息回调
     */
    public void logout(final MutableLiveData<PxResponseBaseBean> callback) {
        // Reports through LiveData: a failure posts a bean holding the code and message, and a
        // success posts a bean with code 0.
        loginNetwork.postLogout(new Callback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                PhX.log().e(TAG, String.format(Locale.ENGLISH, "logout failure, errorMsg = %s", errMsg));
                if (callback != null) {
                    // 只需要返回错误给上层，不带数据
                    PxResponseBaseBean result = new PxResponseBaseBean();
                    result.setErrCode(errCode);
                    result.setErrMsg(errMsg);
                    result.setErrDetail(errMsg);
                    PxLiveDataUtils.setValue(callback, result);
                }
            }

            @Override
            public void onSuccess(Object o) {
                PhX.log().w(TAG, "logout success");
                // 清空新版本新增缓存信息
                StorageManager.getInstance().clear(group);
                // The mtoken is removed after the group's data is cleared, so later loginBySelf
                // calls fail until the user logs in again.
                MTokenManager.removeMToken();

                if (callback != null) {
                    PxResponseBaseBean result = new PxResponseBaseBean();
                    result.setErrCode(0);
                    PxLiveDataUtils.setValue(callback, result);
                }
            }
        }, structHeaderForLogout(), "Logout");
    }

    @Override
    public void logout(final Callback<PxUser> callback) {
        loginNetwork.postLogout(new Callback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                PhX.log().e(TAG, String.format(Locale.ENGLISH, "logout failure, errorMsg = %s", errMsg));
                if (callback != null) {
                    // 只需要返回错误给上层，不带数据
                    callback.onFailure(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The result is cast to User and passed through a raw Callback because the
                // declared callback type is Callback<PxUser>.
                User user = (User) o;
                PhX.log().w(TAG, "logout success");
                // 清空新版本新增缓存信息
                StorageManager.getInstance().clear(group);
                MTokenManager.removeMToken();

                if (callback != null) {
                    ((Callback) callback).onSuccess(user);
                }
            }
        }, structHeaderForLogout(), "Logout");
    }
}

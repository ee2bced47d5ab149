/*
 * Adapts the SDK's auto login to the IPxHttpsCookieProcess interface. autoLogin wraps the caller's
 * Callback in an IdaasCallback that converts UserInfo into a User on success and reports failure
 * with a fixed code; the class is abstract and subclasses complete it.
 */
package com.huawei.his.idaas.sso.sdk.android.network.http;

import androidx.annotation.Keep;

import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.HeaderUtils;

@Keep
public abstract class IdaasHttpsCookieProcess implements IPxHttpsCookieProcess {
    public void autoLogin(Callback userCallback) {
        autoLogin(null, userCallback);
    }

    public void autoLogin(String userName, final Callback userCallback) {
        IdaasCallback<UserInfo> idaasCallback = new IdaasCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userCallback != null) {
                    User user = convertUserInfo(userInfo);
                    userCallback.onSuccess(user);
                }
            }

            @Override
            public void onFailure(String errorCode, String error) {
                if (userCallback != null) {
                    // Failures always use code 400, with errorCode and the message joined by a
                    // comma, for example "E1,timeout".
                    userCallback.onFailure(400, errorCode + "," + error);
                }
            }
        };
        IdaasLogin.autoLogin(idaasCallback);
    }

    /**
     * Copies uid, uuid as userId, and the English and Chinese display names; userInfo must be
     * non-null.
     */
    protected User convertUserInfo(UserInfo userInfo) {
        User user = new User();
        user.setUid(userInfo.getUid());
        user.setUserId(userInfo.getUuid());
        user.setUserNameEN(userInfo.getDisplayNameEn());
        user.setUserNameZH(userInfo.getDisplayNameCn());
        return user;
    }

    protected boolean isResponseCookieExpired(Map<String, List<String>> headers) {
        boolean result = false;
        // A null or empty header map counts as not expired without consulting HeaderUtils.
        if (headers != null && !headers.isEmpty()) {
            result = HeaderUtils.isCookieExpired(headers);
        }

        return result;
    }

    public void loginByUserName(Callback userCallback, String userName, String password) {
        AppLogger.warn("loginByUserName no support.");
    }
}

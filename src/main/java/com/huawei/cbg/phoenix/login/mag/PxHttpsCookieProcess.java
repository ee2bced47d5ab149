/*
 * Public entry point that passes automatic login on to PxAutoLogin and username login on to the
 * registered IPhxAccount module. It also reports whether a response signals an expired cookie.
 */
package com.huawei.cbg.phoenix.login.mag;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.cbg.phoenix.modules.IPhxAccount;
import com.huawei.cbg.phoenix.network.HttpHeadersUtils;
import com.huawei.hms.network.httpclient.Response;

import java.util.Map;

/**
 * 外部使用的公开类
 */
public class PxHttpsCookieProcess implements IPxHttpsCookieProcess {
    /**
     * The object keeps no state, so the Context is ignored.
     */
    public PxHttpsCookieProcess(Context context) {
        // no-op
    }

    public PxHttpsCookieProcess() {

    }

    @Override
    public void autoLogin(Callback callback) {
        PxAutoLogin.autoLogin(callback);
    }

    @Override
    public void autoLogin(String group, Callback callback) {
        PxAutoLogin.autoLogin(group, callback);
    }

    @Override
    public boolean isResponseCookieExpired(Response response) {
        // A missing response or a missing header map counts as not expired.
        if (response == null) {
            return false;
        }

        Map tempMap = response.getHeaders();
        if (tempMap == null) {
            return false;
        }

        String magRequestStatus = HttpHeadersUtils.getHeaderValue(tempMap, "magRequestStatus");
        // If the camel-case name returns nothing, the lookup falls back to the all-lowercase
        // spelling.
        if (TextUtils.isEmpty(magRequestStatus)) {
            magRequestStatus = HttpHeadersUtils.getHeaderValue(tempMap, "magrequeststatus");
        }
        // Only status 11005 or 1000 counts as expired: "11005" returns true, while "200" or a
        // missing header returns false.
        if ("11005".equals(magRequestStatus) || "1000".equals(magRequestStatus)) {
            return true;
        }

        return false;
    }

    @Override
    public void loginByUserName(Callback callback, String userName, String password) {
        IPhxAccount accountModule = PhX.module(IPhxAccount.class);
        if (accountModule != null) {
            accountModule.loginSFByUserName(userName, password, callback);
        } else {
            // Without a registered account module, the failure is reported with code -1.
            callback.onFailure(-1, "Account Module NOT FOUND !");
        }
    }
}

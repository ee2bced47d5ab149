// Stand-in for the Phoenix SSO account (PhxSSOAccount in the tree, whose sign-in server is not
// rebuilt): signs in by user name and password at the login URL the IdaaS SDK is set to, which
// the sign-in stand-in (com.huawei.his.idaas.standin.SignInStandIn) serves, and has the second
// factor of an account that needs one sent and checked there.
package com.huawei.cbg.phoenix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.modules.IPhxAccount;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.TaskExecutor;

final class StandInAccount implements IPhxAccount {
    private final OkHttpClient client = new OkHttpClient();

    private volatile User user;

    @Override
    public void loginSFByUserName(String userName, String password, Callback<PxUser> callback) {
        TaskExecutor.execute(() -> {
            try {
                Request request = new Request.Builder().url(IdaasLogin.getIdaasLoginConfig().getLoginUrl())
                        .post(new FormBody.Builder().add("userName", userName).add("password", password).build())
                        .build();
                JsonObject reply = JsonParser.parseString(client.newCall(request).execute().body().string())
                        .getAsJsonObject();
                if (reply.get("success").getAsBoolean()) {
                    User signedIn = new User();
                    signedIn.setUid(userName);
                    signedIn.setUserName(userName);
                    if (reply.has("needSFReg")) {
                        signedIn.setNeedSFReg(reply.get("needSFReg").getAsString());
                        signedIn.setAuType(reply.get("auType").getAsString());
                        signedIn.setPhoneNumber(reply.get("phoneNumber").getAsString());
                        signedIn.setMailAddr(reply.get("mailAddr").getAsString());
                    }
                    user = signedIn;
                    callback.onSuccess(signedIn);
                } else {
                    callback.onFailure(401, reply.get("errorMsg").getAsString());
                }
            } catch (IOException | RuntimeException e) {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public void autoLogin(Callback<PxUser> callback) {
        User current = user;
        if (current != null) {
            callback.onSuccess(current);
        } else {
            callback.onFailure(401, "not signed in");
        }
    }

    @Override
    public void getSFInfo(int authActType, Callback callback) {
        secondFactor("sf-info", authActType, "", callback);
    }

    @Override
    public void confirmSFInfo(int authActType, String userAuInfo, Callback callback) {
        secondFactor("sf-confirm", authActType, userAuInfo, callback);
    }

    /**
     * Asks the sign-in service beside the login page about the signed-in user's second factor.
     */
    @SuppressWarnings("unchecked")
    private void secondFactor(String action, int authActType, String userAuInfo, Callback callback) {
        User current = user;
        if (current == null) {
            callback.onFailure(401, "not signed in");
            return;
        }
        TaskExecutor.execute(() -> {
            try {
                String url = IdaasLogin.getIdaasLoginConfig().getLoginUrl().replaceFirst("login1/?$", action);
                Request request = new Request.Builder().url(url).post(new FormBody.Builder()
                        .add("userName", current.getUserName()).add("authActType", String.valueOf(authActType))
                        .add("userAuInfo", userAuInfo).build()).build();
                JsonObject reply = JsonParser.parseString(client.newCall(request).execute().body().string())
                        .getAsJsonObject();
                if (reply.get("success").getAsBoolean()) {
                    callback.onSuccess(Boolean.TRUE);
                } else {
                    callback.onFailure(401, reply.get("errorMsg").getAsString());
                }
            } catch (IOException | RuntimeException e) {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public PxUser getUserInfo() {
        return user;
    }
}

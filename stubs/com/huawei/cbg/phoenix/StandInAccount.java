// Stand-in for the Phoenix SSO account (PhxSSOAccount in the tree, whose sign-in server is not
// rebuilt): signs in by user name and password at the login URL the IdaaS SDK is set to, which
// the sign-in stand-in (com.huawei.his.idaas.standin.SignInStandIn) serves.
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
    public PxUser getUserInfo() {
        return user;
    }
}

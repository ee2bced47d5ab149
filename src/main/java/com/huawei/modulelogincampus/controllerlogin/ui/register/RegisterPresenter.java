/*
 * Builds the registration request from the screen, posts it as JSON to the registration
 * controller's address stored in preferences and reports success or failure to the RegisterView.
 * logout ends the controller session in a task of its own. The URL and JSON are made on the
 * calling thread. Only the request runs in onExecute, and onFinished handles the outcome.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.register;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.modulelogincampus.controllerlogin.services.LoginModelImpl;
import com.huawei.modulelogincampus.controllerlogin.ui.register.model.RegisterRequest;

import org.apache.http.HttpEntity;

/**
 * Sends the registration screen's tenant registration to the registration controller the screen
 * chose ("campus_register_ip", "campus_register_port") and reports the answer.
 */
public class RegisterPresenter {
    private static final String REGISTER_URL = "/controller/campus/v1/app/tenant/register";

    private final Context context;

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    public void register(RegisterView view) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String url = "https://" + prefs.getString("campus_register_ip", "") + ":"
            + prefs.getInt("campus_register_port", 18002) + REGISTER_URL;
        // Serialized before the task starts, so the JSON fixes the form as it was at the tap.
        String json = new Gson().toJson(view.buildRegisterRequest());
        new BaseAsyncTask<BaseResult<RegisterRequest>>(context) {
            @Override
            public BaseResult<RegisterRequest> onExecute() {
                return HttpRequestUtil.requestResult(RestType.POST, url, entity(json), BaseResult.class,
                    RegisterRequest.class);
            }

            @Override
            public void onFinished(BaseResult<RegisterRequest> result) {
                // Only errcode "0" counts as success; any other code, or no result at all, is a
                // failure.
                if (result != null && "0".equals(result.getErrcode())) {
                    view.onRegisterSuccess(result);
                } else {
                    // The result is passed on only when isRemoteServerStats is true. Otherwise the
                    // view gets null, which RegisterView reads as a controller that could not be
                    // reached.
                    view.onRegisterFailure(result != null && result.isRemoteServerStats() ? result : null);
                }
            }
        }.execute();
    }

    /** Ends the controller session, without waiting for its answer. */
    public void logout(RegisterView view) {
        new BaseAsyncTask<Void>(context) {
            @Override
            public Void onExecute() {
                // LoginModel calls block until the controller answers, which is why logout runs
                // inside the task.
                new LoginModelImpl().logout();
                return null;
            }

            @Override
            public void onFinished(Void result) {
            }
        }.execute();
    }

    private static RequestEntity entity(String json) {
        // Carries the JSON as the request's string body, with no condition URL and no HttpEntity.
        return new RequestEntity() {
            @Override
            public String getStringEntity() {
                return json;
            }

            @Override
            public String getConditionUrl() {
                return null;
            }

            @Override
            public HttpEntity getHttpEntity() {
                return null;
            }
        };
    }
}

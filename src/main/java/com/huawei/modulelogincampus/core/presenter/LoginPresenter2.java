package com.huawei.modulelogincampus.core.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.callback.RequestCallback;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.common.mvp.BasePresenter;
import com.huawei.modulelogincampus.controllerlogin.bean.ChangeInfoBean;
import com.huawei.modulelogincampus.controllerlogin.bean.CheckChangeInfoBean;
import com.huawei.modulelogincampus.controllerlogin.bean.PhoneForgetBean;
import com.huawei.modulelogincampus.controllerlogin.bean.PhoneLoginBean;
import com.huawei.modulelogincampus.controllerlogin.bean.RegisterParamBean;
import com.huawei.modulelogincampus.controllerlogin.bean.VerifyCodeBean;
import com.huawei.modulelogincampus.controllerlogin.ui.register.bean.RegistInfoItem;
import com.huawei.modulelogincampus.controllerlogin.view.BaseView;
import com.huawei.modulelogincampus.core.contract.LoginCallback;
import com.huawei.modulelogincampus.core.util.ErrorMessageMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import unnamed.ToastUtil2;

/**
 * Requests of the controller's app API (phone login, verify codes, e-mail and phone binding,
 * password reset, registration, country codes) at the address each screen gives; each outcome
 * reaches the screen through its LoginCallback (or BaseView) callback on the main thread. An
 * answer is JSON; it counts as taken unless it names an "errorCode" other than "success" (or "0",
 * as a code check answers) or an "exceptionId". The phone login's answer reaches its screen as it
 * comes, as the screen reads those itself.
 */
public class LoginPresenter2 implements BasePresenter {
    private static final String APP_API = "/controller/campus/api/v1/app";

    private static final String REGION_EXCEEDED = "user.login.region.exceed";

    private static final Gson GSON = new Gson();

    private final Context context;

    private BaseView view;

    public LoginPresenter2(Context context) {
        this.context = context;
    }

    public void attachView(BaseView baseView) {
        view = baseView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Checks that the controller serves this app's API, then logs in with the phone's SMS code.
     */
    public void phoneLogin(PhoneLoginBean bean, String baseUrl) {
        send(RestType.GET, baseUrl + APP_API + "/version", null, (taken, answer) -> {
            callback().onVersionCheckResult(taken, answer);
            if (taken) {
                JsonObject login = new JsonObject();
                login.addProperty("phone", bean.getAreaCode() + "-" + bean.getPhone());
                login.addProperty("verifyCode", bean.getVerifyCode());
                // the screen reads the login's errorCode or exceptionId itself (a region to choose)
                request(RestType.POST, baseUrl + APP_API + "/login", login.toString(), body -> callback()
                    .onLoginResult(body != null, body != null ? body : context.getString(R.string.login_internet_error)));
            }
        });
    }

    /** Asks for the SMS code of a phone login. */
    public void getVerifyCode(VerifyCodeBean bean, String baseUrl, String tag) {
        send(RestType.POST, baseUrl + APP_API + "/verifycode/login", identity(bean),
            (taken, answer) -> callback().onResult(taken, answer));
    }

    /** The tenant of the session whose cookie is given. */
    public void getTenantInfo(String cookieName, String token, String baseUrl, String tag) {
        send(RestType.GET, baseUrl + "/controller/cloud/v2/mobile/tenantmananger/tenants/current", null,
            (taken, answer) -> callback().onTenantInfoResult(taken, answer));
    }

    /** The logged-in user's phone, e-mail and whether they are verified. */
    public void getUserInfo(String baseUrl, String tag) {
        send(RestType.GET, baseUrl + APP_API + "/userinfo", null,
            (taken, answer) -> callback().onUserInfoResult(taken, answer));
    }

    /** Asks for the SMS code of a password reset; a refusal reaches onError. */
    public void requestVerifyCode(VerifyCodeBean bean, String baseUrl, String tag) {
        send(RestType.POST, baseUrl + APP_API + "/verifycode/password", identity(bean), (taken, answer) -> {
            if (!taken && view != null) {
                view.onError(answer);
            }
        });
    }

    /** Resets the password with the SMS code sent; a taken reset closes the screen. */
    public void resetPassword(PhoneForgetBean bean, String baseUrl) {
        send(RestType.POST, baseUrl + APP_API + "/password/reset", GSON.toJson(bean), (taken, answer) -> {
            if (view == null) {
                return;
            }
            if (taken) {
                view.onSubmitResult(true, context.getString(R.string.reset_pwd_success));
            } else {
                // the screen compares the region code itself; any other refusal reaches it as a sentence
                view.handleRegionError(REGION_EXCEEDED.equals(answer) ? answer
                    : ErrorMessageMapper.getMessage(context, answer));
            }
        });
    }

    /** Binds a new e-mail address or phone number with the proof a checked code gave. */
    public void changeInfo(ChangeInfoBean bean, String url, String tag) {
        send(RestType.POST, url, GSON.toJson(bean), (taken, answer) -> callback().onBindResult(taken, answer));
    }

    /** Sends a code to a new e-mail address or phone number. */
    public void sendVerifyCode(VerifyCodeBean bean, String url, String tag) {
        send(RestType.POST, url, identity(bean), (taken, answer) -> callback().onResult(taken, answer));
    }

    /** Checks the code sent; the answer carries the proof to bind with. */
    public void checkVerifyCode(CheckChangeInfoBean bean, String url, String tag) {
        send(RestType.POST, url, GSON.toJson(bean), (taken, answer) ->
            callback().onProofResult(taken, taken ? answer : ErrorMessageMapper.getMessage(context, answer)));
    }

    /** Checks the picture code a registration typed. */
    public void requestImageCode(JSONObject code, String baseUrl, String tag) {
        send(RestType.POST, baseUrl + "/unisso/verifycode/check", code.toString(),
            (taken, answer) -> callback().onImageCodeChecked(taken));
    }

    /** Sends a registration; a taken one is told and closes the screen. */
    public void submitRegister(RegisterParamBean param, String baseUrl) {
        send(RestType.POST, baseUrl + APP_API + "/register", GSON.toJson(param), (taken, answer) -> {
            if (!taken) {
                callback().onFailure(answer);
                return;
            }
            ToastUtil2.getInstance().showToast(context, context.getString(R.string.register_success));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    /** The countries a registration may choose, with the registration's agreement. */
    public void loadAgreement(String baseUrl) {
        send(RestType.GET, baseUrl + APP_API + "/register/agreement", null, (taken, answer) -> {
            List<RegistInfoItem> countries = new ArrayList<>();
            JsonElement list = taken ? data(answer, "countries") : null;
            if (list != null && list.isJsonArray()) {
                countries = GSON.fromJson(list, new TypeToken<List<RegistInfoItem>>() { }.getType());
            }
            callback().onListLoaded(countries);
        });
    }

    /** The phone area codes of the countries a registration may choose. */
    public void loadCountryList(String baseUrl) {
        send(RestType.GET, baseUrl + APP_API + "/register/countrycodes", null,
            (taken, answer) -> callback().onResult(taken, answer));
    }

    /** The country names and their phone area codes, for the country code list. */
    public void loadCountryCodes(String baseUrl) {
        send(RestType.GET, baseUrl + APP_API + "/countrycodes", null, (taken, answer) -> {
            List<String> names = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            JsonElement list = taken ? data(answer, "data") : null;
            if (list != null && list.isJsonArray()) {
                for (JsonElement country : list.getAsJsonArray()) {
                    names.add(country.getAsJsonObject().get("name").getAsString());
                    keys.add(country.getAsJsonObject().get("code").getAsString());
                }
            }
            callback().setCountryData(names, keys);
        });
    }

    /** Sends a registration's e-mail or phone verify code. */
    public void requestVerificationCode(String baseUrl, String json) {
        send(RestType.POST, baseUrl + APP_API + "/register/verifycode", json,
            (taken, answer) -> callback().onResult(taken, answer));
    }

    private LoginCallback callback() {
        // a screen that is gone, or is no LoginCallback, hears nothing
        return view instanceof LoginCallback ? (LoginCallback) view : new LoginCallback() {
            @Override
            public void onError(String error) {
            }
        };
    }

    private static String identity(VerifyCodeBean bean) {
        JsonObject identity = new JsonObject();
        identity.addProperty("identity", bean.getIdentity());
        return identity.toString();
    }

    private static JsonElement data(String answer, String field) {
        try {
            JsonElement json = JsonParser.parseString(answer);
            return json.isJsonObject() ? json.getAsJsonObject().get(field) : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Sends the request; outcome gets whether the controller took it, and its answer or the reason
     * it was refused.
     */
    private void send(RestType type, String url, String json, Outcome outcome) {
        request(type, url, json, body -> {
            if (body == null) {
                outcome.reached(false, context.getString(R.string.login_internet_error));
                return;
            }
            JsonElement error = data(body, "errorCode");
            JsonElement exception = data(body, "exceptionId");
            if (exception != null && !exception.isJsonNull()) {
                outcome.reached(false, exception.getAsString());
            } else if (error != null && !error.isJsonNull() && !"success".equals(error.getAsString())
                && !"0".equals(error.getAsString())) {
                outcome.reached(false, error.getAsString());
            } else {
                outcome.reached(true, body);
            }
        });
    }

    /** Sends the request in the login's session; answer gets the answer's body, or null. */
    private void request(RestType type, String url, String json, Consumer<String> answer) {
        RequestEntity entity = new RequestEntity() {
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
        HttpRequestUtil.requestAsync(context, type, url, entity, new RequestCallback() {
            @Override
            public void onResult(int code, String body, Object tag) {
                answer.accept(body);
            }
        });
    }

    private interface Outcome {
        void reached(boolean taken, String answer);
    }
}

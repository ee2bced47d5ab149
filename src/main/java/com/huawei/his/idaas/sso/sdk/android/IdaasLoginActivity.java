package com.huawei.his.idaas.sso.sdk.android;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.his.idaas.sso.sdk.R;
import com.huawei.his.idaas.sso.sdk.android.model.UserInfo;

import unnamed.AppLogger;

/**
 * activity for idaas login
 */
@Keep
public class IdaasLoginActivity extends AppCompatActivity {

    protected IdaasLoginConfig idaasLoginConfig;

    protected IdaasLoginFragment idaasLoginFragment;

    /**
     * Held strongly until onDestroy clears it, so the caller's callback stays alive until the login
     * result is delivered.
     */
    private static IdaasCallback<UserInfo> sLoginCallback;

    private void initFragment() {
        idaasLoginFragment = new IdaasLoginFragment(idaasLoginConfig);
        idaasLoginFragment.registerMTokenCallback(new IdaasCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                AppLogger.logInfo("login success:" + data);
                onLoginSuccess(data);
            }

            @Override
            public void onFailure(String code, String message) {
                AppLogger.logError("login failed:" + code + "," + message);
                onLoginFailed(code, message);
            }
        });
    }

    /**
     * store user info callback handler.
     * @param callback login callback
     */
    protected static void setLoginCallback(IdaasCallback<UserInfo> callback) {
        // Passing null, as onDestroy does, makes getLoginCallback return null.
        sLoginCallback = callback;
    }

    protected IdaasCallback<UserInfo> getLoginCallback() {
        if (sLoginCallback == null) {
            return null;
        }
        return sLoginCallback;
    }

    /**
     * show login view
     */
    protected void initView() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Relies on initFragment having run first; otherwise there is no fragment to show.
        ft.replace(R.id.idaas_login_container, idaasLoginFragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the fragment's own history and closes the activity only when
        // none is left.
        if (idaasLoginFragment != null && idaasLoginFragment.canGoBack()) {
            idaasLoginFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the login screen out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Null if initSdk never ran; IdaasLogin.login checks this before starting the activity.
        idaasLoginConfig = IdaasLogin.getIdaasLoginConfig();
        // Window features must be requested before setContentView, so this call cannot move below
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);    // 不显示标题栏
        setContentView(R.layout.activity_idaas_login_activity);
        initFragment();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored callback when this activity goes for good (a turned screen keeps it for
        // the recreated one); a new login stores a fresh one before starting.
        if (!isChangingConfigurations()) {
            setLoginCallback(null);
        }
    }

    /**
     * login failure. return failure code and error message. end current activity.
     * @param errorCode error code
     * @param errorMsg error message
     */
    protected void onLoginFailed(String errorCode, String errorMsg) {
        // finish() only schedules destruction, so onDestroy has not yet cleared the callback read
        // next.
        finish();
        IdaasCallback<UserInfo> loginCallback = getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onFailure(errorCode, errorMsg);
        }
    }

    /**
     * login success in current activity.
     * @param userInfo user info
     */
    protected void onLoginSuccess(UserInfo userInfo) {
        // Same ordering as onLoginFailed: the callback is still set after finish().
        finish();
        IdaasCallback<UserInfo> loginCallback = getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onSuccess(userInfo);
        }
    }
}

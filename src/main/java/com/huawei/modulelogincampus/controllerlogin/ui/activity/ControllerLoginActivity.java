/*
 * Checks the login form, stores the controller's address and hands each login step to
 * LoginPresenter, which reports back through the LoginListener methods here. A login tap starts
 * either the UNISSO login or the controller's own login, depending on unissoEnabled. Once the
 * controller has asked for an SMS code, the tap sends that code instead. The callbacks show or
 * hide the verify-code field and image and turn failures into toasts. On success they fetch the
 * token, set the login state, start the session services and close the screen, while loginBean and
 * smsMode carry state from one callback to the next.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ControllerVersionBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.LoginUnissoCheckSmsBean;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.controllerlogin.bean.ControllerLoginBean;
import com.huawei.modulelogincampus.controllerlogin.services.LoginPresenter;
import com.huawei.modulelogincampus.controllerlogin.services.MyServices;
import com.huawei.modulelogincampus.controllerlogin.services.contract.LoginListener;

import unnamed.LoadingDialog;
import unnamed.NetworkStrings;
import unnamed.ToastUtil2;

/**
 * 控制器账号密码登录: the controller's address and port, the account and its password, and the
 * verify code when the controller asks for one. The login keeps the address as "campusip" (host)
 * and "campusport", and in SingleApplication and HttpUtils, where the other controller screens
 * find it, and the session's cookies; the screens that need a login open this one and find the
 * login state when it closes.
 */
public class ControllerLoginActivity extends LoginBaseActivity implements LoginListener {
    /**
     * Filled into the port field when no port has been stored under "campusport" yet.
     */
    private static final String DEFAULT_PORT = "18008";

    private EditText ipEdit;

    private EditText portEdit;

    private EditText usernameEdit;

    private EditText passwordEdit;

    private EditText verifyCodeEdit;

    private ImageView verifyImage;

    private CheckBox rememberBox;

    private LoadingDialog loadingDialog;

    private LoginPresenter presenter;

    private PreferenceHelper prefs;

    /**
     * The login's request bean; the controller's answers add the fields its next step needs.
     */
    private ControllerLoginBean loginBean;

    /**
     * Whether the login goes through UNISSO (the account's form) or the controller's own login.
     */
    private boolean unissoEnabled = true;

    /**
     * Whether the controller asked for an SMS code, which the next tap sends.
     */
    private boolean smsMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controller_login);
        prefs = PreferenceHelper.getInstance(this);
        presenter = new LoginPresenter(this);
        loadingDialog = new LoadingDialog(this);
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.wlan_account_login), view -> finish());
        ipEdit = findViewById(R.id.controller_login_ip);
        portEdit = findViewById(R.id.controller_login_port);
        usernameEdit = findViewById(R.id.controller_login_username);
        passwordEdit = findViewById(R.id.controller_login_password);
        verifyCodeEdit = findViewById(R.id.controller_login_verify_code);
        verifyImage = findViewById(R.id.controller_login_verify_image);
        rememberBox = findViewById(R.id.controller_login_remember);
        // Fills in the address and port that keepAddress last stored; the port falls back to
        // DEFAULT_PORT.
        ipEdit.setText(prefs.getString("campusip_login", ""));
        portEdit.setText(prefs.getString("campusport", DEFAULT_PORT));
        rememberBox.setChecked(prefs.getBoolean("remember_controller", false));
        // The user name comes back only if the remember box was checked at the last login tap,
        // because login() stores that box before it sends anything.
        if (rememberBox.isChecked()) {
            usernameEdit.setText(prefs.getString("campususername", ""));
        }
        setOnClickListener(R.id.controller_login_button, R.id.controller_login_verify_image, R.id.controller_login_phone,
            R.id.controller_login_register, R.id.controller_login_forget);
    }

    @Override
    protected void doOnClick(View view) {
        int id = view.getId();
        if (id == R.id.controller_login_button) {
            login();
        } else if (id == R.id.controller_login_verify_image) {
            // A tap on the image asks the presenter for a fresh verify code image from the
            // controller.
            presenter.queryVerifyCodeByUnisso();
        } else if (id == R.id.controller_login_phone) {
            // The phone login replaces this screen, so this one is finished and not left below it.
            startActivity(new Intent(this, ControllerPhoneActivity.class));
            finish();
        } else if (id == R.id.controller_login_register && keepAddress()) {
            startActivity(new Intent(this, NewRegisterActivity.class));
        } else if (id == R.id.controller_login_forget && keepAddress()) {
            startActivity(new Intent(this, NewForgetPwdActivity.class));
        }
    }

    /**
     * Checks the inputs, keeps the controller's address where the other screens find it and
     * starts the login.
     */
    private void login() {
        // In SMS mode, the tap only sends the typed code to be checked; the name, password and
        // address are not checked again.
        if (smsMode) {
            if (verifyCodeEdit.getText().toString().trim().isEmpty()) {
                ToastUtil2.getInstance().showToast(this, R.string.verifycation_null_error);
                return;
            }
            presenter.checkVerifyCode();
            return;
        }
        // The user name and code are trimmed, but the password is not, so a password of only
        // spaces passes. The code is required only while its field is visible.
        if (usernameEdit.getText().toString().trim().isEmpty() || passwordEdit.getText().toString().isEmpty()
            || (isVerifyCodeRequired() && verifyCodeEdit.getText().toString().trim().isEmpty())) {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_login_edit_empty);
            return;
        }
        // Stops when the address or port is invalid; keepAddress has already shown the reason.
        if (!keepAddress()) {
            return;
        }
        // The remember choice is stored before the login is sent, so it sticks even if the login
        // then fails.
        prefs.putBoolean("remember_controller", rememberBox.isChecked());
        // a new login opens a new session
        prefs.putString("headerCookies", "");
        // The CSRF token belongs to the old session and is cleared together with the cookies.
        prefs.putString("csrftoken", "");
        // unissoEnabled starts true and changes only through setUnissoEnabled.
        if (unissoEnabled) {
            presenter.loginUnisso();
        } else {
            presenter.login();
        }
    }

    /**
     * Keeps the controller's address and port typed here, where the login, the registration and
     * the other controller screens find them; false (with a message) when they are not valid.
     */
    private boolean keepAddress() {
        String ip = ipEdit.getText().toString().trim();
        String port = portEdit.getText().toString().trim();
        if (ip.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, R.string.domain_null_error);
            return false;
        }
        // The port passes only if NetworkStrings.isNumeric accepts it and its value lies from 1 to
        // 65535. For example, "0" and "65536" fail on the range, and "18008" passes.
        if (!NetworkStrings.isNumeric(port) || NetworkStrings.toIntOrZero(port) < 1
            || NetworkStrings.toIntOrZero(port) > 65535) {
            ToastUtil2.getInstance().showToast(this, R.string.port_null_error);
            return false;
        }
        // campusip_login is the key onCreate reads back into this form; campusip and campusport
        // are stored alongside it.
        prefs.putString("campusip_login", ip);
        prefs.putString("campusip", ip);
        prefs.putString("campusport", port);
        SingleApplication.getInstance().setIp(ip + ":" + port);
        // the CampusInsight data come from the same controller
        HttpUtils.host = ip;
        HttpUtils.serverAddress = ip;
        HttpUtils.port = port;
        return true;
    }

    @Override
    public ControllerLoginActivity getActivity() {
        return this;
    }

    @Override
    public ControllerLoginBean buildLoginBean() {
        if (loginBean == null) {
            loginBean = new ControllerLoginBean();
        }
        loginBean.setUsername(getUserName());
        loginBean.setPassword(getPassword());
        loginBean.setIp(ipEdit.getText().toString().trim());
        loginBean.setPort(portEdit.getText().toString().trim());
        if (isVerifyCodeRequired()) {
            loginBean.setVerifyCode(verifyCodeEdit.getText().toString().trim());
        }
        return loginBean;
    }

    @Override
    public void setLoginBean(ControllerLoginBean bean) {
        loginBean = bean;
    }

    @Override
    public LoginUnissoBean buildUnissoBean() {
        // Unlike buildLoginBean, this makes a new bean on each call, so nothing carries over from
        // an earlier attempt.
        LoginUnissoBean bean = new LoginUnissoBean();
        bean.setUsername(getUserName());
        bean.setPassword(getPassword());
        bean.setIp(ipEdit.getText().toString().trim());
        bean.setPort(portEdit.getText().toString().trim());
        if (isVerifyCodeRequired()) {
            bean.setVerifyCode(verifyCodeEdit.getText().toString().trim());
        }
        return bean;
    }

    @Override
    public LoginUnissoCheckSmsBean buildSmsCheckBean() {
        LoginUnissoCheckSmsBean bean = new LoginUnissoCheckSmsBean();
        bean.setVerifyCode(verifyCodeEdit.getText().toString().trim());
        return bean;
    }

    @Override
    public String getUserName() {
        return usernameEdit.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Not trimmed, to match the empty check in login().
        return passwordEdit.getText().toString();
    }

    @Override
    public boolean isVerifyCodeRequired() {
        // The field's visibility decides whether a code is needed. showVerifyCode and
        // onEmailVerified set it, so hiding the field also keeps codes out of both request beans.
        return verifyCodeEdit.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setUnissoEnabled(boolean enabled) {
        unissoEnabled = enabled;
    }

    @Override
    public void showDialog() {
        // Skipped while the activity is finishing, so the dialog is not put on a closing screen.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onCheckUser(boolean failed, String message) {
        // The message is first matched against the markers. Any other non-null text is shown as it
        // is.
        dismissLoading();
        if ("modifyUser".equals(message) || "reModifyUser".equals(message)) {
            // the account must change its password before it may log in
            presenter.loginBindEmail();
        } else if ("VerifyCodeFail".equals(message)) {
            ToastUtil2.getInstance().showToast(this, R.string.new_check_code_fail);
        } else if (message == null || "UNISSO".equals(message) || "fail".equals(message)
            || "tenantType".equals(message)) {
            ToastUtil2.getInstance().showToast(this, R.string.wlan_login_fail);
        } else if (!"verify_code_not_show".equals(message)) {
            ToastUtil2.getInstance().showToast(this, message);
        }
    }

    @Override
    public void showVerifyImage(Bitmap image) {
        dismissLoading();
        // The field and image are shown even when image is null, so the user can still tap the
        // image to ask for another.
        showVerifyCode();
        if (image != null) {
            verifyImage.setImageBitmap(image);
        }
    }

    @Override
    public void showSmsLogin() {
        dismissLoading();
        // smsMode makes the next login tap send the code through checkVerifyCode and not log in
        // again. The image is hidden because an SMS code has no picture, and the field is cleared
        // of any image code.
        smsMode = true;
        showVerifyCode();
        verifyImage.setVisibility(View.GONE);
        verifyCodeEdit.setText("");
        // Asks the presenter to have the SMS code sent; the toast below tells the user it went
        // out.
        presenter.requireVerifyCode();
        ToastUtil2.getInstance().showToast(this, R.string.controller_login_sms_sent);
    }

    @Override
    public void onPhoneVerified() {
        showVerifyCode();
    }

    @Override
    public void onEmailVerified() {
        // Leaves SMS mode and hides the code field, so isVerifyCodeRequired turns false and later
        // requests carry no code.
        smsMode = false;
        verifyCodeEdit.setVisibility(View.GONE);
        verifyImage.setVisibility(View.GONE);
    }

    @Override
    public void onControllerVersion(BaseResult<ControllerVersionBean> result) {
        // Expects the result's data to hold at least one entry; the first entry's version is kept
        // in AppConfig.
        AppConfig.getInstance().setVersion(result.getData().get(0).getVersion());
    }

    /**
     * The login is through: the controller's API token is fetched for the session, then
     * saveAndLogin ends the login.
     */
    @Override
    public void onLoginComplete() {
        presenter.getToken();
    }

    @Override
    public void saveAndLogin() {
        dismissLoading();
        // The login state is set before the services start and the screen closes, so a screen that
        // opened this one finds it set on return.
        SingleApplication.setLoginState(true);
        // the services that keep the session alive and fetch the alarms
        startService(new Intent(this, MyServices.class));
        // This service is started by its class name through a ComponentName, not through a class
        // reference.
        startService(new Intent().setComponent(new ComponentName(this,
            "com.huawei.acceptance.modulestation.common.WarnServices")));
        ToastUtil2.getInstance().showToast(this, R.string.login_success);
        finish();
    }

    @Override
    public void gotoModifyPwd(String bindEmailShow, LoginUnissoBean bean) {
        // The bind-email flag is stored in preferences, while the intent carries only the user
        // name and port.
        prefs.putString("isBindEmailShow", bindEmailShow);
        Intent intent = new Intent(this, ModifyPwdActivity.class);
        intent.putExtra("username", bean.getUsername());
        intent.putExtra("port", bean.getPort());
        startActivity(intent);
    }

    /**
     * Shows both the field and the image; showSmsLogin hides the image again right after.
     */
    private void showVerifyCode() {
        verifyCodeEdit.setVisibility(View.VISIBLE);
        verifyImage.setVisibility(View.VISIBLE);
    }
}

/*
 * Lets a user replace their email through a three-step exchange driven by LoginPresenter2: request
 * a code for the new address, check the typed code, then bind the address with the proof the check
 * returns. The get-code click validates the address and records it in newEmail and verifyCodeBean,
 * so the confirm step depends on that click having come first. onProofResult turns a successful
 * check reply into the bind request. onBindResult stores the masked address under the email
 * preference and closes the screen. Request URLs are built from a host and port read from
 * preferences once in onCreate.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.contract.LoginCallback;
import com.huawei.modulelogincampus.core.util.CampusConfigManager;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.core.presenter.LoginPresenter2;
import com.huawei.modulelogincampus.controllerlogin.bean.ChangeInfoBean;
import com.huawei.modulelogincampus.controllerlogin.bean.CheckChangeInfoBean;
import com.huawei.modulelogincampus.controllerlogin.bean.VerifyCodeBean;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpActivity;
import com.huawei.modulelogincampus.controllerlogin.view.TimeButton;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeEmailActivity extends BaseMvpActivity implements LoginCallback,View.OnClickListener{
    private LoginPresenter2 requestManager;
    private CampusConfigManager deviceHelper;
    private PreferenceHelper prefs;
    private LoadingHelper errorHelper;
    private LoadingDialog loadingDialog;
    private String serverPort;
    private String serverIp;
    private EditText emailInput;
    private EditText codeInput;
    private TimeButton getCodeButton;
    private Button confirmButton;
    private View emailLine;
    private View codeLine;
    private TitleBar titleBar;
    private String newEmail;
    private VerifyCodeBean verifyCodeBean;
    private ChangeInfoBean changeInfoBean;
    private CheckChangeInfoBean checkBean;
    private Bundle savedBundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that initView can hand it to the timer button's restoreState.
        savedBundle = savedInstanceState;
        setContentView(R.layout.activity_change_email);
        deviceHelper = CampusConfigManager.getInstance((Context) this);
        errorHelper = LoadingHelper.getInstance(this);
        requestManager = new LoginPresenter2(this);
        prefs = PreferenceHelper.getInstance(this);
        // The presenter is attached before listeners are bound, so no click can reach it
        // unattached.
        requestManager.attachView(this);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        // Only dismissal by a touch outside is disabled here; the result handlers dismiss the
        // dialog themselves.
        loadingDialog.setCanceledOnTouchOutside(false);
        initView();
        bindListeners();
        loadServerConfig();
    }

    private void initView() {
        emailInput = findViewById(R.id.change_email_number);
        codeInput = findViewById(R.id.change_verificat_edit);
        getCodeButton = findViewById(R.id.change_email_verificat_button);
        emailLine = findViewById(R.id.change_email_number_view);
        codeLine = findViewById(R.id.change_email_verificat_button_view);
        titleBar= findViewById(R.id.ll_title);
        confirmButton = findViewById(R.id.email_change_btn);
        titleBar.setTitle(getString(R.string.email_setting));
        getCodeButton.restoreState(savedBundle);
        getCodeButton.setReObtainText("S");
        getCodeButton.setClickText(getResources().getString(R.string.register_get_verification));
        // A duration of 60000 ms means a 60-second wait before another code can be requested.
        getCodeButton.setDuration(60000L);
    }


    /**
     * @Description Load Campus Configuration
     */
    private void loadServerConfig() {
        // Read once; all request URLs in onClick and onProofResult are built from these two
        // values.
        serverPort = prefs.getString("campusport", "18008");
        serverIp = prefs.getString("campusip", "global.controller.example");
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(this);
        titleBar.setBack(this);
        confirmButton.setOnClickListener(this);
        // hasFocus is ignored, so gaining or losing focus alike restores the normal text, hint and
        // underline colors after an error highlight.
        emailInput.setOnFocusChangeListener((view, hasFocus) -> {
            emailInput.setTextColor(getResources().getColor(R.color.gray));
            emailInput.setHintTextColor(getResources().getColor(R.color.new_access_word_gray));
            emailLine.setBackgroundColor(getResources().getColor(R.color.regist_line));
        });

        codeInput.setOnFocusChangeListener((view, hasFocus) -> {
            codeInput.setTextColor(getResources().getColor(R.color.gray));
            codeInput.setHintTextColor(getResources().getColor(R.color.new_access_word_gray));
            codeLine.setBackgroundColor(getResources().getColor(R.color.regist_line));
        });

    }


    @Override
    public void onResult(boolean isSuccess, String result) {
        ToastUtil2.getInstance().showToast(this, result);
    }

    public void onProofResult(boolean isSuccess, String result) {
        JSONObject jsonObject;
        // A failed call, a non-zero errorCode or unparsable JSON each dismiss the loading dialog;
        // only errorCode "0" leaves it showing while the bind request runs.
        if (!isSuccess) {
            loadingDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, result);
            return;
        }
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.getString("errorCode").equals("0")) {
                String proof = jsonObject.getString("proof");
                // The proof is paired with the address recorded at the get-code click, not with
                // the current text in the field.
                changeInfoBean = new ChangeInfoBean(newEmail, proof);
                requestManager.changeInfo(changeInfoBean, "https://" + serverIp + ":" + serverPort + "/controller/campus/api/v1/app/email-bind", ChangeEmailActivity.class.getSimpleName());
            } else {
                loadingDialog.dismiss();
                ToastUtil2.getInstance().showToast(this, jsonObject.getString("result"));
            }
        } catch (JSONException e) {
            loadingDialog.dismiss();
            AppLogger.getInstance().log("error", "JSON error");
        }
    }

    public void onBindResult(boolean resultBoolean, String resultStr) {
        loadingDialog.dismiss();
        ToastUtil2.getInstance().showToast(this, resultStr);
        if (resultBoolean){
            // Stores the masked form of the address the code was sent to.
            prefs.putString("email",deviceHelper.maskEmail(verifyCodeBean.getIdentity()));
            finish();
        }
    }

    public String readCode() {
        String code = codeInput.getText().toString();
        // An empty code marks the field and its underline as errors, and the empty return tells
        // onClick to do nothing.
        if (code.isEmpty()) {
            code = "";
            errorHelper.markInputError(codeInput, codeLine);
        }
        return code;
    }
    @Override
    public void onError(String s) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.change_email_verificat_button) {
            deviceHelper.hideSoftKeyboard(this);
            emailInput.clearFocus();
            // Accepts whitespace around the address and dot-separated local parts; for example, "
            // a.b@x-y.com " matches, but "a@b" fails because it has no dotted final label.
            // newEmail keeps any such whitespace as typed.
            String regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
            String email = emailInput.getText().toString();
            if (Pattern.compile(regex).matcher(email).matches()) {
                newEmail = email;
                verifyCodeBean = new VerifyCodeBean(email);
                requestManager.sendVerifyCode(verifyCodeBean, "https://" + serverIp + ":" + serverPort + "/controller/campus/api/v1/app/verifycode/email-bind", ChangeEmailActivity.class.getSimpleName());
                // The button countdown starts as soon as the request is sent, before any reply; an
                // invalid address calls setStart(false) instead.
                getCodeButton.setStart(true);
            } else {
                errorHelper.markInputError(emailInput, emailLine);
                ToastUtil2.getInstance().showToast(this, getString(R.string.email_address_error));
                getCodeButton.setStart(false);
            }
        } else if (viewId == R.id.email_change_btn) {
            String code = readCode();
            if (!code.equals("")) {
                // Uses newEmail from the last valid get-code click; the check goes to port 18002
                // rather than serverPort.
                checkBean = new CheckChangeInfoBean(code, newEmail, "email", "SEND_BINDEMAIL_VERIFYCODE");
                requestManager.checkVerifyCode(checkBean, "https://" + serverIp + ":18002/controller/campus/api/v1/app/verifycode/check", ChangeEmailActivity.class.getSimpleName());
                // Shown after the check is sent; onProofResult or onBindResult dismisses it.
                loadingDialog.show();

            }
        }
    }
}

/*
 * Lets a user replace their phone number through the same three steps as the email change, using
 * LoginPresenter2: request a code, check it, then bind the number with the returned proof. The
 * number sent is the selected area code joined to the typed digits by a hyphen, and it is not
 * format-checked before the code is requested. Tapping the area field opens SelectCountryActivity
 * for a result, and onActivityResult writes the chosen code back into that field. phoneNumber and
 * verifyCodeBean are set only by the get-code click, which the confirm and bind steps rely on. On
 * success the masked number is stored under the phone preference.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;
import com.huawei.modulelogincampus.controllerlogin.bean.VerifyCodeBean;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpActivity;
import com.huawei.modulelogincampus.controllerlogin.view.TimeButton;
import com.huawei.secure.android.common.intent.SafeIntent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 修改手机号界面
 */
public class ChangePhoneActivity extends BaseMvpActivity implements LoginCallback, View.OnClickListener {
    private LoginPresenter2 requestManager;
    private CampusConfigManager deviceHelper;
    private PreferenceHelper prefs;
    private LoadingHelper errorHelper;
    private LoadingDialog loadingDialog;
    private String serverPort;
    private String serverIp;
    private EditText phoneInput;
    private EditText codeInput;
    private TimeButton getCodeButton;
    private Button confirmButton;
    private View numberLine;
    private View codeLine;
    private TitleBar titleBar;
    private TextView areaText;
    private String phoneNumber;
    private VerifyCodeBean verifyCodeBean;
    private ChangeInfoBean changeInfoBean;
    private CheckChangeInfoBean checkBean;
    private Bundle savedBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Saved before initView, which passes it to the timer button's restoreState.
        savedBundle = savedInstanceState;
        deviceHelper = CampusConfigManager.getInstance((Context) this);
        errorHelper = LoadingHelper.getInstance(this);
        requestManager = new LoginPresenter2(this);
        requestManager.attachView(this);
        prefs = PreferenceHelper.getInstance(this);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        initView();
        bindListeners();
        loadServerConfig();
    }

    private void initView() {
        confirmButton = findViewById(R.id.phone_change_btn);
        areaText = findViewById(R.id.change_phone_area);
        phoneInput = findViewById(R.id.change_phone_number);
        codeInput = findViewById(R.id.change_phone_verificat_edit);
        getCodeButton = findViewById(R.id.change_phone_verificat_button);
        codeLine = findViewById(R.id.change_phone_verificat_edit_view);
        numberLine = findViewById(R.id.change_phone_number_view);
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitle(getString(R.string.phone_setting));
        getCodeButton.restoreState(savedBundle);
        getCodeButton.setReObtainText("S");
        getCodeButton.setClickText(getResources().getString(R.string.register_get_verification));
        // 60000 ms sets a 60-second wait between code requests.
        getCodeButton.setDuration(60000L);

    }

    /**
     * @Description Load Campus Configuration
     */
    private void loadServerConfig() {
        // Read once per creation; every request URL and the host given to the area picker derive
        // from these values.
        serverPort = prefs.getString("campusport", "18008");
        serverIp = prefs.getString("campusip", "global.controller.example");
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        titleBar.setBack(this);
        areaText.setOnClickListener(this);
        // Both focus listeners hand the field and underline styling to updateLineFocus, whether
        // focus is gained or lost.
        phoneInput.setOnFocusChangeListener((view, hasFocus) -> {
            deviceHelper.updateLineFocus(phoneInput, numberLine);
        });
        codeInput.setOnFocusChangeListener((view, hasFocus) -> {
            deviceHelper.updateLineFocus(codeInput, codeLine);
        });

    }


    @Override
    public void onResult(boolean isSuccess, String result) {
        ToastUtil2.getInstance().showToast(this, result);
    }

    public void onProofResult(boolean isSuccess, String result) {
        JSONObject jsonObject;
        // Every failure path dismisses the loading dialog; only errorCode "0" keeps it up while
        // the bind request runs.
        if (!isSuccess) {
            loadingDialog.dismiss();
            ToastUtil2.getInstance().showToast(this, result);
            return;
        }
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject.getString("errorCode").equals("0")) {
                String proof = jsonObject.getString("proof");
                // Binds the number captured at the get-code click, so editing the field afterwards
                // does not change what is bound.
                changeInfoBean = new ChangeInfoBean(phoneNumber, proof);
                requestManager.changeInfo(changeInfoBean, "https://" + serverIp + ":" +
                        serverPort + "/controller/campus/api/v1/app/phone-bind", ChangePhoneActivity.class.getSimpleName());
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
        if (resultBoolean) {
            // verifyCodeBean holds the full area-code-plus-number string, which is masked before
            // it is stored.
            prefs.putString("phone", deviceHelper.maskPhone(verifyCodeBean.getIdentity()));
            finish();
        }
    }

    public String readCode() {
        String code = codeInput.getText().toString();
        // An empty code is flagged on the field and its underline, and the empty return tells
        // onClick to skip the check.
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
    public void onActivityResult(int requestCode, int resultCode, Intent content) {
        super.onActivityResult(requestCode, resultCode, content);
        // Only request 200 with result code 100 and a non-null intent is handled; the intent is
        // wrapped in SafeIntent before the extra is read.
        if (requestCode == 200 && resultCode == 100 && content != null) {
            SafeIntent safeIntent = new SafeIntent(content);
            CountryCodeBean countryCodeBean = (CountryCodeBean) safeIntent
                    .getSerializableExtra("countrycode");
            // A missing bean or an empty code value leaves the area field unchanged.
            if (countryCodeBean == null || TextUtils.isEmpty(countryCodeBean.getCountryCodeValue())) {
                return;
            }
            areaText.setText(countryCodeBean.getCountryCodeValue());
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.change_phone_verificat_button) {
            deviceHelper.hideSoftKeyboard(this);
            String number = phoneInput.getText().toString();
            // For example, area "+86" and typed "12345" give "+86-12345"; the digits are not
            // validated, so an empty field still sends "+86-".
            phoneNumber = areaText.getText().toString() + "-" + number;

            verifyCodeBean = new VerifyCodeBean(phoneNumber);
            requestManager.sendVerifyCode(verifyCodeBean, "https://" + serverIp + ":" + serverPort + "/controller/campus/api/v1/app/verifycode/phone-bind",
                    ChangePhoneActivity.class.getSimpleName());
            // The button countdown starts right after the request is sent, without waiting for a
            // reply.
            getCodeButton.setStart(true);
        } else if (viewId == R.id.change_phone_area) {
            Intent intent = new Intent(this, SelectCountryActivity.class);
            String phoneUrl = serverIp;
            // Two listed host names are swapped for a third, and port 18002 is appended before the
            // value is passed to the picker as its url extra.
            if (phoneUrl.equals("region1.controller.example") || phoneUrl.equals("region.controller.example")) {
                phoneUrl = "global.controller.example";
            }
            phoneUrl += ":18002";
            intent.putExtra("url", phoneUrl);
            startActivityForResult(intent, 200);
        } else if (viewId == R.id.phone_change_btn) {
            String readCode = readCode();
            if (!readCode.equals("")) {
                // Uses the phoneNumber from the last get-code click; the check is sent to port
                // 18002 regardless of serverPort.
                checkBean = new CheckChangeInfoBean(readCode, phoneNumber, "phone", "SEND_BINDPHONE_VERIFYCODE");
                requestManager.checkVerifyCode(checkBean, "https://" + serverIp + ":18002/controller/campus/api/v1/app/verifycode/check",
                        ChangePhoneActivity.class.getSimpleName());
                loadingDialog.show();
            }
        }
    }
}

/*
 * Runs a phone-number password reset screen in an MVP setup. The user enters a phone number, an
 * SMS code, a new password and its confirmation; the country code comes from
 * SelectCountryActivity. Sending a code validates the phone, stores the selected region name in
 * preferences and asks LoginPresenter2 for a code for "countrycode-phone". Submitting checks that
 * the two passwords match and calls resetPassword. Both requests go to https on the server host at
 * port 18002. A "user.login.region.exceed" error reveals a region chooser filled from a JSON list
 * kept in preferences, and the chosen name is saved before the next request.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.acceptance.libcommon.commview.ClearEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.EditTextHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.presenter.LoginPresenter2;
import com.huawei.modulelogincampus.core.widget.dialog.CountryPickerDialog;
import com.huawei.modulelogincampus.core.util.CampusConfigManager;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.controllerlogin.view.BaseView;
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;
import com.huawei.modulelogincampus.controllerlogin.bean.PhoneForgetBean;
import com.huawei.modulelogincampus.controllerlogin.bean.VerifyCodeBean;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpActivity;
import com.huawei.modulelogincampus.controllerlogin.view.TimeButton;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewForgetPwdActivity extends BaseMvpActivity implements View.OnClickListener,
        View.OnFocusChangeListener, BaseView {
    private TitleBar titleBar;
    private ClearEditText phoneEdit;
    private ClearEditText verifyCodeEdit;
    private ClearEditText passwordEdit;
    private ClearEditText confirmPasswordEdit;
    private TextView areaCodeText;
    private TextView areaText;
    private View phoneLine;
    private View verifyCodeLine;
    private View passwordLine;
    private View confirmPasswordLine;
    private Button submitButton;
    private LinearLayout areaChooseLayout;
    private TimeButton timeButton;
    private LoginPresenter2 presenter2;
    private PhoneForgetBean phoneForgetBean;

    /**
     * Created in initPresenter and refilled by showServerList; the region picker reads it.
     */
    private List<String> serverList;

    private CampusConfigManager formHelper;
    /**
     * Taken from CampusConfigManager, with "global" replaced by a fixed host; serverPort is used
     * only for the country-list URL.
     */
    private String serverHost;
    private String serverPort;
    private LoadingHelper loadingDialog;

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        submitButton = findViewById(R.id.forget_submit_btn);
        phoneEdit = findViewById(R.id.forget_info_number);
        phoneLine = findViewById(R.id.forget_info_number_view);
        verifyCodeEdit = findViewById(R.id.forget_info_verificat_edit);
        verifyCodeLine = findViewById(R.id.forget_info_verificat_edit_view);
        areaCodeText = findViewById(R.id.forget_info_area);
        timeButton = findViewById(R.id.forget_info_verificat_button);
        passwordEdit = findViewById(R.id.forget_password_edit);
        passwordLine = findViewById(R.id.forget_password_edit_view);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        confirmPasswordEdit = findViewById(R.id.forget_pass_confirm_edit);
        confirmPasswordLine = findViewById(R.id.forget_pass_confirm_edit_view);
        confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
        EditTextHelper.applyInputFilter(passwordEdit);
        EditTextHelper.applyInputFilter(confirmPasswordEdit);
        areaChooseLayout = findViewById(R.id.ll_choose_area);
        areaText = findViewById(R.id.tv_area);
        // The region chooser stays hidden until a region-exceeded error reveals it.
        areaChooseLayout.setVisibility(View.GONE);
        areaChooseLayout.setOnClickListener(this);
    }

    private void showServerList(String serverListRes) {
        areaChooseLayout.setVisibility(View.VISIBLE);
        //刷新之前，清除serverList中的内容
        serverList.clear();
        try {
            // On malformed JSON the error is logged and the list keeps any entries added before
            // the failure.
            JSONArray jsonArray = new JSONArray(serverListRes);
            for (int i = 0; i < jsonArray.length(); i++) {
                serverList.add(jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "initChooseServer error");
        }
        // The first region is preselected. An empty list leaves the label unchanged, though the
        // chooser is still shown.
        if (!serverList.isEmpty()) {
            areaText.setText(serverList.get(0));
        }
    }

    private void sendVerifyCode() {
        formHelper.hideSoftKeyboard(this);
        Boolean matchable = formHelper.isValidPhone(phoneEdit.getText().toString());
        // A null result from isValidPhone counts as invalid, as does false.
        if (!Boolean.TRUE.equals(matchable)) {
            clearEditFocus();
            loadingDialog.markInputError(phoneEdit, phoneLine);
            timeButton.setStart(false);
        } else {
            String phoneNum = phoneEdit.getText().toString();
            String localRegionCode = areaCodeText.getText().toString();
            // Joins the country code and the number with "-", so "+1" and "5550100" give
            // "+1-5550100".
            VerifyCodeBean verifyCodeBean = new VerifyCodeBean(localRegionCode + "-" + phoneNum);
            // The region preference is overwritten before every request and set to empty while the
            // chooser is hidden, so an earlier choice does not carry over.
            if (areaChooseLayout.getVisibility() == View.VISIBLE) {
                PreferenceHelper.getInstance(this).putString("x-multi-region-name",
                        areaText.getText().toString());
            } else {
                PreferenceHelper.getInstance(this).putString("x-multi-region-name",
                        "");
            }
            presenter2.requestVerifyCode(verifyCodeBean,
                    "https://" + serverHost + ":" + "18002",
                    NewForgetPwdActivity.class.getSimpleName());
            // Starts the resend timer only after a request is issued; an invalid phone stops it
            // instead.
            timeButton.setStart(true);
        }
    }

    private void initPresenter() {
        loadingDialog = LoadingHelper.getInstance(this);
        serverHost = formHelper.getServerHost();
        // The configured host is read before any request builds a URL from it.
        if ("global".equals(serverHost)) {
            serverHost = "global.naas.example";
        }
        serverPort = formHelper.getServerPort();
        // The presenter is created and attached here, before any click can reach sendVerifyCode or
        // resetPassword.
        presenter2 = new LoginPresenter2(this);
        presenter2.attachView(this);
        serverList = new ArrayList<>();
    }

    private void bindListeners() {
        titleBar.setTitleWithBack(getResources().getString(R.string.forget_password), this);
        submitButton.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        verifyCodeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        confirmPasswordEdit.setOnFocusChangeListener(this);
    }

    public void handleRegionError(String error) {
        loadingDialog.dismiss();
        verifyCodeEdit.setText("");
        // Only this error shows the chooser, using the list stored under
        // "x-multi-region-name-header"; any other error is shown as a toast.
        if (error.equals("user.login.region.exceed")) {
            String serverListRes = PreferenceHelper.getInstance(this).getString("x-multi-region-name-header",
                    "");
            showServerList(serverListRes);
        } else {
            ToastUtil2.getInstance().showToast(this, error);
        }
    }

    @Override
    public void onSubmitResult(boolean result, String error) {
        loadingDialog.dismiss();
        // The error text is shown on both outcomes; only success closes the screen.
        ToastUtil2.getInstance().showToast(this, error);
        if (result) {
            finish();
        }
    }

    @Override
    public void onError(String error) {

    }

    public void clearEditFocus() {
        phoneEdit.clearFocus();
        verifyCodeEdit.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 200 from the area click and result code 100. A missing bean or
        // empty key leaves the current country code.
        if (requestCode == 200 && resultCode == 100) {
            SafeIntent safeIntent = new SafeIntent(data);
            CountryCodeBean bean = (CountryCodeBean) safeIntent.getSerializableExtra("countrycode");
            if (bean == null || TextUtils.isEmpty(bean.getCountryCodeKey())) {
                return;
            }
            areaCodeText.setText(bean.getCountryCodeKey());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.forget_submit_btn) {
            String phoneNum = phoneEdit.getText().toString();
            String smsCode = verifyCodeEdit.getText().toString();
            String countryCode = areaCodeText.getText().toString();
            String newPwd = passwordEdit.getText().toString();
            // The raw, untrimmed texts are compared. A mismatch marks the confirm field and stops
            // before any loading or request.
            if (!newPwd.equals(confirmPasswordEdit.getText().toString())) {
                loadingDialog.markInputError(confirmPasswordEdit, confirmPasswordLine);
                return;
            }
            phoneForgetBean = new PhoneForgetBean(phoneNum, smsCode, countryCode, newPwd);
            // Dismissed in onSubmitResult or handleRegionError.
            loadingDialog.showLoading();
            if (areaChooseLayout.getVisibility() == View.VISIBLE) {
                PreferenceHelper.getInstance(this).putString("x-multi-region-name",
                        areaText.getText().toString());
            } else {
                PreferenceHelper.getInstance(this).putString("x-multi-region-name",
                        "");
            }
            presenter2.resetPassword(phoneForgetBean,
                    "https://" + serverHost + ":" + "18002");
        } else if (id == R.id.forget_info_verificat_button) {
            sendVerifyCode();
        } else if (id == R.id.forget_info_area) {
            Intent areaIntent = new Intent(NewForgetPwdActivity.this, SelectCountryActivity.class);
            // Passes host and port without a scheme.
            areaIntent.putExtra("url", serverHost + ":" + serverPort);
            startActivityForResult(areaIntent, 200);
        } else if (id == R.id.ll_choose_area) {
            // The picker writes the chosen name into areaText, which later requests read.
            new CountryPickerDialog(this,
                    areaName -> areaText.setText(areaName),
                    serverList).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forget_pwd);
        // formHelper must exist before initPresenter reads the host and port. initView must run
        // before bindListeners and the timeButton setup, because they use the views it finds.
        formHelper = CampusConfigManager.getInstance((Context) this);
        initPresenter();
        initView();
        bindListeners();
        initData();
        // Saved instance state is handed to the TimeButton before its text and the 60000 ms
        // duration are set.
        timeButton.restoreState(savedInstanceState);
        timeButton.setReObtainText("S");
        timeButton.setClickText(getResources().getString(R.string.register_get_verification));
        timeButton.setDuration(60000L);
    }

    private void initData() {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == R.id.forget_info_number) {
            phoneEdit.onFocusChange(view, hasFocus);
            formHelper.updateLineFocus(phoneEdit, phoneLine);
        } else if (id == R.id.forget_info_verificat_edit) {
            formHelper.updateLineFocus(verifyCodeEdit, verifyCodeLine);
        } else if (id == R.id.forget_password_edit) {
            // Focusing the password field makes the confirm field focusable again, undoing the
            // block set below.
            passwordEdit.onFocusChange(view, hasFocus);
            passwordEdit.setTextColor(getResources().getColor(R.color.gray));
            passwordEdit.setHintTextColor(getResources().getColor(R.color.new_access_word_gray));
            passwordLine.setBackgroundColor(getResources().getColor(R.color.regist_line));
            confirmPasswordEdit.setFocusable(true);
            confirmPasswordEdit.setFocusableInTouchMode(true);
        } else if (id == R.id.forget_pass_confirm_edit) {
            confirmPasswordEdit.onFocusChange(view, hasFocus);
            confirmPasswordEdit.setTextColor(getResources().getColor(R.color.gray));
            confirmPasswordEdit.setHintTextColor(getResources().getColor(R.color.new_access_word_gray));
            confirmPasswordLine.setBackgroundColor(getResources().getColor(R.color.regist_line));
            // When the confirm field gains focus while checkPassword rejects the password, the
            // keyboard is hidden and the confirm field becomes non-focusable until the password
            // field is focused again.
            if (hasFocus) {
                if (!formHelper.checkPassword("", passwordEdit.getText().toString())) {
                    formHelper.hideSoftKeyboard(this);
                    confirmPasswordEdit.setFocusable(false);
                    confirmPasswordEdit.setFocusableInTouchMode(false);
                }
            }
        }
    }
}

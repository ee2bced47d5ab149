/*
 * Runs the phone branch of the registration screen: it checks a phone number, takes a country
 * calling code from preferences or from SelectCountryActivity, and asks the NewRegisterActivity
 * presenter to send a verification code. onCreateView inflates the layout and keeps the saved
 * state before onActivityCreated gets the activity and helpers and then binds views and listeners.
 * onClick handles both the code button and the area field. onActivityResult updates the area text
 * when a country is picked. The hosting activity calls validateVerifyCode to copy the typed code
 * into the shared register parameters.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.util.CampusConfigManager;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.controllerlogin.bean.CountryCodeBean;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.NewRegisterActivity;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.SelectCountryActivity;
import com.huawei.modulelogincampus.controllerlogin.view.TimeButton;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegistFragment extends Fragment implements View.OnClickListener {
    private NewRegisterActivity activity;

    /**
     * Saved instance state kept in onCreateView and passed to the code button's restoreState in
     * initViews.
     */
    private Bundle savedState;

    private View rootView;

    private TextView areaText;

    private EditText phoneEdit;

    private View phoneLine;

    private EditText codeEdit;

    private View codeLine;

    private TimeButton getCodeButton;

    private PreferenceHelper configManager;

    private CampusConfigManager requestClient;

    private LoadingHelper viewHelper;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes a NewRegisterActivity host; configManager and viewHelper must exist
        // before initViews reads preferences and before clicks mark errors.
        activity = (NewRegisterActivity) getActivity();
        configManager = PreferenceHelper.getInstance(activity);
        requestClient = CampusConfigManager.getInstance(activity);
        initHelper();
        initViews();
        initListeners();
    }

    private void initHelper() {
        viewHelper = LoadingHelper.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        rootView = inflater.inflate(R.layout.fragment_phone_regist, container, false);
        return rootView;
    }

    private void initViews() {
        areaText = rootView.findViewById(R.id.regist_phone_area);
        phoneEdit = rootView.findViewById(R.id.regist_phone_number);
        codeEdit = rootView.findViewById(R.id.regist_phone_verificat_edit);
        getCodeButton = rootView.findViewById(R.id.regist_phone_verificat_button);
        phoneLine = rootView.findViewById(R.id.regist_phone_number_view);
        codeLine = rootView.findViewById(R.id.regist_phone_verificat_edit_view);

        getCodeButton.restoreState(savedState);
        getCodeButton.setReObtainText("S");
        getCodeButton.setClickText(getResources().getString(R.string.register_get_verification));
        getCodeButton.setDuration(60000L);

        // Show the previously stored country calling code, if any
        Map countryCode = configManager.getMap("country_code");
        if (!countryCode.isEmpty()) {
            areaText.setText((CharSequence) countryCode.get("key"));
        }
    }

    private void initListeners() {
        getCodeButton.setOnClickListener(this);
        areaText.setOnClickListener(this);
        // On any focus change the field and its underline go to updateLineFocus; the focus flag b
        // is not used.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                requestClient.updateLineFocus(phoneEdit, phoneLine);
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                requestClient.updateLineFocus(codeEdit, codeLine);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.regist_phone_verificat_button) {
            requestClient.hideSoftKeyboard(activity);
            String phone = phoneEdit.getText().toString();
            // The number must be eleven characters, starting with 1, with the second taken from
            // the bracket class and nine digits after it, e.g. "13812345678" matches.
            if (Pattern.compile("^[1][3,4,5,7,8,9][0-9]{9}$").matcher(phone).matches()) {
                // The area text, whether from preferences or a later country pick, is stored as
                // the phone country code together with the number.
                String code = areaText.getText().toString();
                activity.getRegisterParam().setTenantPhone(phone);
                activity.getRegisterParam().setPhoneCountryCode(code);
                JSONObject json = new JSONObject();
                try {
                    json.put("verifycode", activity.getRegisterParam().getImageCode());
                    json.put("mspName", activity.getRegisterParam().getMspName());
                    json.put("functionCode", "SUBMIT_VERIFICATION_PHONE");
                    json.put("type", "phone");
                    json.put("terminal", phone);
                    json.put("countryAreaCode", activity.getRegisterParam().getCountryCode());
                    json.put("provinceCode", activity.getRegisterParam().getProvinceCode());
                } catch (JSONException e) {
                    AppLogger.getInstance().log("error", "PhoneRegistFragment JSONException");
                }
                // Ask the registration's controller to send a code to the entered number
                activity.getPresenter().requestVerificationCode("https://" + activity.getRegisterParam().getUrl()
                    + ":" + configManager.getString("campusport", "18008"), json.toString());
                // Unlike the email branch, the base URL comes from the register parameters' URL,
                // and the port is read from preferences on every click with default "18008".
                getCodeButton.setStart(true);
            } else {
                viewHelper.markInputError(phoneEdit, phoneLine);
                ToastUtil2.getInstance().showToast(activity, activity.getString(R.string.phone_number_error));
                getCodeButton.setStart(false);
            }
        } else if (id == R.id.regist_phone_area) {
            // The country list is loaded from the same URL on port 18002; request code 200 is
            // checked again in onActivityResult.
            Intent intent = new Intent(activity, SelectCountryActivity.class);
            intent.putExtra("url", activity.getRegisterParam().getUrl() + ":18002");
            startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 100 from request 200 is accepted; other results, a null intent, a
        // missing bean or an empty key leave the area text unchanged.
        if (requestCode == 200 && resultCode == 100) {
            if (intent != null) {
                CountryCodeBean countryCodeBean
                    = (CountryCodeBean) new SafeIntent(intent).getSerializableExtra("countrycode");
                if (countryCodeBean == null || TextUtils.isEmpty(countryCodeBean.getCountryCodeKey())) {
                    return;
                }
                String phoneCode = countryCodeBean.getCountryCodeKey();
                areaText.setText(phoneCode);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the activity reference when the view is destroyed.
        activity = null;
        super.onDestroyView();
    }

    /**
     * Returns false and marks the field when the code is empty; otherwise it stores the code with
     * type "PHONE" and returns true.
     */
    public boolean validateVerifyCode() {
        String code = codeEdit.getText().toString();
        if (code.isEmpty()) {
            viewHelper.markInputError(codeEdit, codeLine);
            return false;
        }
        activity.getRegisterParam().setVerifyCode(code);
        activity.getRegisterParam().setVerifyCodeType("PHONE");
        return true;
    }

    public void clearInputFocus() {
        phoneEdit.clearFocus();
        codeEdit.clearFocus();
    }
}

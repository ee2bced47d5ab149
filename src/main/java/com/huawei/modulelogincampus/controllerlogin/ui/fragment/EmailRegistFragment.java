/*
 * Runs the email branch of a registration screen: it checks an email address, asks the hosting
 * NewRegisterActivity's presenter to send a verification code, and later hands the typed code back
 * to the activity's registration parameters. Lifecycle order matters: onCreateView inflates the
 * layout and keeps the saved state, then onActivityCreated gets the activity, the helpers and the
 * preferences before it binds views and listeners. onClick writes the email into the shared
 * register parameters, builds a JSON body and starts the code button. validateVerifyCode and
 * clearInputFocus are public for the hosting activity to call.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.util.CampusConfigManager;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.NewRegisterActivity;
import com.huawei.modulelogincampus.controllerlogin.view.TimeButton;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegistFragment extends Fragment implements View.OnClickListener {
    private EditText emailEdit;

    private View emailLine;

    private EditText codeEdit;

    private View codeLine;

    private View rootView;

    private TimeButton getCodeButton;

    /**
     * Saved instance state kept from onCreateView so the code button can restore itself in
     * initViews; it is null on a first creation.
     */
    private Bundle savedState;

    private NewRegisterActivity activity;

    /**
     * Controller host and port, read once in initConfig from preferences (port default "18008")
     * and joined into the https base URL for the code request.
     */
    private String host;

    private String port;

    private PreferenceHelper configManager;

    private CampusConfigManager requestClient;

    private LoadingHelper viewHelper;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the fragment is hosted by NewRegisterActivity; the helpers below and
        // initConfig all depend on this activity reference.
        activity = (NewRegisterActivity) getActivity();
        requestClient = CampusConfigManager.getInstance(activity);
        configManager = PreferenceHelper.getInstance(activity);
        // initConfig must run after configManager is set, and initViews after onCreateView has
        // filled rootView; listeners come last because they attach to the views.
        initConfig();
        initViews();
        initListeners();
    }

    private void initConfig() {
        port = configManager.getString("campusport", "18008");
        host = configManager.getString("campusip", "controller.example");
        viewHelper = LoadingHelper.getInstance(activity);
    }

    private void initViews() {
        emailEdit = rootView.findViewById(R.id.regist_email_number);
        codeEdit = rootView.findViewById(R.id.regist_verificat_edit);
        getCodeButton = rootView.findViewById(R.id.regist_email_verificat_button);
        emailLine = rootView.findViewById(R.id.regist_email_number_view);
        codeLine = rootView.findViewById(R.id.regist_email_verificat_button_view);
        // Restores the button from savedState, then sets its texts and a duration of 60000 for the
        // wait before a new code can be requested.
        getCodeButton.restoreState(savedState);
        getCodeButton.setReObtainText("S");
        getCodeButton.setClickText(getResources().getString(R.string.register_get_verification));
        getCodeButton.setDuration(60000L);
    }

    private void initListeners() {
        getCodeButton.setOnClickListener(this);
        // On any focus change, gained or lost (b is ignored), the field's text, hint and underline
        // go back to their normal colours, which clears the error styling after a failed check.
        emailEdit.setOnFocusChangeListener((view, b) -> {
            emailEdit.setTextColor(activity.getResources().getColor(R.color.gray));
            emailEdit.setHintTextColor(activity.getResources().getColor(R.color.new_access_word_gray));
            emailLine.setBackgroundColor(activity.getResources().getColor(R.color.regist_line));
        });
        codeEdit.setOnFocusChangeListener((view, b) -> {
            codeEdit.setTextColor(activity.getResources().getColor(R.color.gray));
            codeEdit.setHintTextColor(activity.getResources().getColor(R.color.new_access_word_gray));
            codeLine.setBackgroundColor(activity.getResources().getColor(R.color.regist_line));
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.regist_email_verificat_button) {
            requestClient.hideSoftKeyboard(activity);
            emailEdit.clearFocus();
            String email = emailEdit.getText().toString();
            if (Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")
                    .matcher(email).matches()) {
                // The same address is stored as both tenant and user email.
                activity.getRegisterParam().setTenantEmail(email);
                activity.getRegisterParam().setUserEmail(email);
                JSONObject json = new JSONObject();
                try {
                    json.put("verifycode", activity.getRegisterParam().getImageCode());
                    json.put("mspName", activity.getRegisterParam().getMspName());
                    json.put("functionCode", "SUBMIT_VERIFICATION_EMAIL");
                    json.put("type", "email");
                    json.put("terminal", email);
                    json.put("countryAreaCode", activity.getRegisterParam().getCountryCode());
                    json.put("provinceCode", activity.getRegisterParam().getProvinceCode());
                } catch (JSONException e) {
                    AppLogger.getInstance().log("error", "EmailRegistFragment JSONException");
                }

                // Ask the server to send a verification code to the entered address
                activity.getPresenter().requestVerificationCode("https://" + host + ":" + port, json.toString());
                // setStart(true) after sending the request; invalid input below calls
                // setStart(false) instead.
                getCodeButton.setStart(true);
            } else {
                viewHelper.markInputError(emailEdit, emailLine);
                ToastUtil2.getInstance().showToast(activity, activity.getString(R.string.email_address_error));
                getCodeButton.setStart(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_regist, container, false);
        savedState = savedInstanceState;
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference when the fragment is destroyed.
        activity = null;
        super.onDestroy();
    }

    /**
     * Returns false and marks the field when the code is empty; any non-empty text, including
     * spaces, is accepted and stored with type "EMAIL".
     */
    public boolean validateVerifyCode() {
        String code = codeEdit.getText().toString();
        if (code.isEmpty()) {
            viewHelper.markInputError(codeEdit, codeLine);
            return false;
        }
        activity.getRegisterParam().setVerifyCode(code);
        activity.getRegisterParam().setVerifyCodeType("EMAIL");
        return true;
    }

    public void clearInputFocus() {
        emailEdit.clearFocus();
        codeEdit.clearFocus();
    }
}

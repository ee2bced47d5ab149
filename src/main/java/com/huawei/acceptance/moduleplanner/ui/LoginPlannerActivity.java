/*
 * Signs the user in with a user name and password through the PhX account module. If the account
 * still needs a second verification step, it runs that step and waits for its result before
 * finishing the login. A successful login saves the user name to preferences and AppConfig and
 * turns guest mode off. It then opens the screen named by the "data" extra, if there is one, and
 * finishes with RESULT_OK. The button handler checks that both fields are filled before loginSF
 * runs. Both callback paths check isFinishing and post their UI work with runOnUiThread.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.keyboard.KeyboardUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.login.logic.IPhxLoginLogic;
import com.huawei.cbg.phoenix.login.logic.bean.PhxSFLoginInfo;
import com.huawei.cbg.phoenix.modules.IPhxAccount;

public class LoginPlannerActivity extends BaseActivity {
    private EditText usernameEdit;

    private EditText passwordEdit;

    private Context context;

    private String targetType;


    /**
     * Sends the current text of both fields. A success result that is not a User is ignored, so no
     * toast appears and the screen stays open.
     */
    private void loginSF() {
        PhX.account().loginSFByUserName(usernameEdit.getText().toString(),
                passwordEdit.getText().toString(),
                new Callback<IPhxAccount.PxUser>() {
                    @Override
                    public void onSuccess(IPhxAccount.PxUser user) {
                        if (user instanceof User) {
                            User xUser = (User) user;
                            if (isFinishing()) {
                                return;
                            }
                            runOnUiThread(() -> {
                                // The login completes directly unless getIsSFReg is "false" or
                                // getNeedSFReg is "1". For example, "true" and "0" go to
                                // onLoginUser, and "false" with any need flag goes to
                                // verifySFLogin. Null values match neither string, so they also
                                // complete directly.
                                if (!"false".equals(xUser.getIsSFReg())
                                        && !"1".equals(xUser.getNeedSFReg())) {
                                    onLoginUser(xUser);
                                } else {
                                    verifySFLogin();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int i, final String s) {
                        if (isFinishing()) {
                            return;
                        }
                        // The failure code is not used; the message text from the callback is
                        // shown as is.
                        runOnUiThread(() -> Toast.makeText(context, s, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    private void verifySFLogin() {
        // Earlier observers are removed first, so repeated attempts never leave several observers
        // that would each call onLoginUser for one result.
        PhX.module(IPhxLoginLogic.class).getSFLoginInfo().removeObservers(this);
        PhX.module(IPhxLoginLogic.class).getSFLoginInfo()
                .observe(this, new Observer<PhxSFLoginInfo>() {
                    @Override
                    public void onChanged(PhxSFLoginInfo phxSFLoginInfo) {
                        if (phxSFLoginInfo == null) {
                            return;
                        }
                        if (isFinishing()) {
                            return;
                        }
                        int loginCode = phxSFLoginInfo.getCode();
                        // Only code 1 completes the login, and the user is then read back from the
                        // account module. Any other code leaves the screen open with no message.
                        if (loginCode == 1) {
                            runOnUiThread(() -> {
                                IPhxAccount.PxUser pxUser = PhX.account().getUserInfo();
                                if (pxUser instanceof User) {
                                    onLoginUser((User) pxUser);
                                }
                            });
                        }
                    }
                });
        // Verification starts only after the observer is attached, and its outcome comes back
        // through getSFLoginInfo.
        PhX.module(IPhxLoginLogic.class).startSFLoginVerify(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login_planner);
        Intent intent = getIntent();
        // Null when the extra is absent, in which case onLoginUser skips the jump and only
        // finishes.
        targetType = intent.getStringExtra("data");
        usernameEdit = findViewById(R.id.login_edit_username);
        passwordEdit = findViewById(R.id.login_edit_pwd);
        Button loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(view -> {
            if (TextUtils.isEmpty(usernameEdit.getText())
                    || TextUtils.isEmpty(passwordEdit.getText())) {
                Toast.makeText(context, R.string.wlan_login_name_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The keyboard is hidden only after both fields pass the empty check, just before the
            // request is sent.
            KeyboardUtils.hideKeyboard(context, view.getWindowToken());
            loginSF();

        });
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(com.huawei.modulelogincampus.R.string.wlan_account_login),
                v -> finish());
    }

    /**
     * If the user name is empty, nothing is saved and the activity stays open.
     */
    private void onLoginUser(User user) {
        String userName = user.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            PreferenceHelper.getInstance(context).putString("wlanusername", userName);
            AppConfig.getInstance().setUserName(userName);
            AppConfig.getInstance().setGuestMode(false);
            PreferenceHelper.getInstance(context).putBoolean("login_success", true);
            // 跳转目标界面
            if (!TextUtils.isEmpty(targetType)) {
                // The target is started before this activity finishes, so the target screen is
                // left on top.
                jumpToTarget(context, targetType, userName);
            }
            // A screen that opened the login for its result (the older survey screens) reloads on it.
            setResult(RESULT_OK, new Intent().putExtra("login", "success"));
            finish();
        }
    }

    /**
     * Maps the exact, case-sensitive values "site_survey", "planner", "acceptance" and
     * "INSPECTION" to status 0, 1, 2 and 3 on WlanProjectActivity, with the user name. Any other
     * value starts nothing.
     */
    private void jumpToTarget(Context context, String targetType, String userName) {
        Intent intent = null;
        if (!NetworkStrings.isNullOrEmpty(targetType)
                && "site_survey".equals(targetType)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(context, WlanProjectActivity.class));
            intent.putExtra("userName", userName);
            intent.putExtra("status", 0);
        } else if (!NetworkStrings.isNullOrEmpty(targetType) && "planner".equals(targetType)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(context, WlanProjectActivity.class));
            intent.putExtra("userName", userName);
            intent.putExtra("status", 1);
        }  else if (!NetworkStrings.isNullOrEmpty(targetType) && "acceptance".equals(targetType)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(context, WlanProjectActivity.class));
            intent.putExtra("userName", userName);
            intent.putExtra("status", 2);
        } else if (!NetworkStrings.isNullOrEmpty(targetType) && "INSPECTION".equals(targetType)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(context, WlanProjectActivity.class));
            intent.putExtra("userName", userName);
            intent.putExtra("status", 3);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}

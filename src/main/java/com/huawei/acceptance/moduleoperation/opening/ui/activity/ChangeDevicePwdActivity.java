/*
 * Lets the user change an AP's admin password, either to a newly typed one or to the AP's own
 * Wi-Fi password when the "change together" switch is on. The AP arrives as the "data" intent
 * extra; initData reads it, sets the switch from its stored flag and builds an HttpUtil for it.
 * The confirm button is clickable only when the current choice is valid and differs from what is
 * saved. submitPassword sends the chosen password through PasswordModifier. On success the bean is
 * updated and saved through LeaderApDao and the screen closes; a failure shows a tip dialog.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import unnamed.ConfigManager2;
import unnamed.LeaderApDao;
import unnamed.LoadingDialog;
import unnamed.WindowUtil;
import unnamed.PasswordModifier;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.NetworkStrings;
import unnamed.ConfirmCallback2;
import unnamed.TipDialog;

/**
 * 配置wifi界面
 */
public class ChangeDevicePwdActivity extends AppCompatActivity {

    /**
     * Colour for a password hint whose rule the typed text meets; wordGrayColor marks rules not
     * yet met.
     */
    private static final int quickGreenColor = ResourceUtil.getColor(R.color.quick_green);

    private static final int wordGrayColor = ResourceUtil.getColor(R.color.word_gray);

    // 需要加载loading
    private LoadingDialog loadingDialog;

    private TextView confirmButton;

    private ImageView showPwdIcon;

    private TextView autoSwitchText;

    private TextView pwdLengthTip;

    private TextView pwdContainsTip;

    private TextView pwdTypeTip;

    private EditText newPwdInput;

    private HttpUtil httpUtil;

    /**
     * The AP being edited. After initData it is not null, because a missing or wrongly typed extra
     * is replaced by an empty LeaderApBean.
     */
    private LeaderApBean apBean;

    // 是否将WiFi和管理密码调整为一致
    private boolean changePwdTogether;

    // 密码状态
    private boolean passwordVisible = false;

    private Context context;

    private LinearLayout pwdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_pwdactivity);
        WindowUtil.applyStyle(getWindow());

        context = this;

        // initData must run after bindListeners. setOnClickListener marks the confirm button
        // clickable, and the setConfirmEnabled(false) call in initData turns that back off.
        initView();
        bindListeners();
        initData();
    }

    private void submitPassword() {
        String newPwd = newPwdInput.getText().toString();

        // In together mode the typed text is ignored and the AP's stored Wi-Fi password is sent
        // instead, but only if it passes the same rules as a typed one. Otherwise a tip explains
        // why, and once acknowledged the switch is turned off so the user can type a password.
        if (changePwdTogether) {
            if (null == apBean) {
                return;
            }

            newPwd = apBean.getWifiPwd();

            if (!isPwdValid(newPwd)) {
                new TipDialog(context, getString(R.string.wifi_pwd_not_match_router),
                        getString(R.string.confirm), new ConfirmCallback2() {
                    @Override
                    public void confirm() {
                        disableAutoSwitch();
                    }
                }).show();
                return;
            }
        }

        modifyPassword(newPwd);
    }

    private void onVisibilityClick(View view) {
        passwordVisible = !passwordVisible;
        refreshPasswordVisibility();
    }

    /**
     * Toggling shows or hides the password field and works out again whether confirm is allowed.
     */
    private void onAutoSwitchClick(View view) {
        changePwdTogether = !changePwdTogether;

        updateAutoSwitchUi(changePwdTogether);

        updateConfirmState(changePwdTogether);
    }

    private void onConfirmClick(View view) {
        submitPassword();
    }

    private void initData() {
        SafeCommonIntent safeIntent = new SafeCommonIntent(getIntent());
        Object data = safeIntent.getExtras().get("data");
        // Any extra that is not a LeaderApBean falls back to an empty bean, whose flag decides the
        // switch's starting state.
        apBean = data instanceof LeaderApBean ? (LeaderApBean) data : new LeaderApBean();
        changePwdTogether = apBean.getChangePwdTogether() == 1;

        updateAutoSwitchUi(changePwdTogether);
        refreshPasswordVisibility();
        setConfirmEnabled(false);

        // HttpUtil targets the DEVICE_FAT_IP address and is set to the AP's lite mode;
        // PasswordModifier receives it together with the bean.
        httpUtil = new HttpUtil(
                ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), this, apBean, false);
        httpUtil.setIsLite(apBean.getLite());
    }

    private void initView() {
        NavigationBar navigationBar = (NavigationBar)findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        autoSwitchText = (TextView) findViewById(R.id.switch_box);
        pwdLayout = (LinearLayout) findViewById(R.id.pwd_layout);
        newPwdInput = (EditText) findViewById(R.id.new_pwd);

        showPwdIcon = (ImageView) findViewById(R.id.show_pwd);
        pwdLengthTip = (TextView) findViewById(R.id.password_length_tip);
        pwdContainsTip = (TextView) findViewById(R.id.password_contains_tip);
        pwdTypeTip = (TextView) findViewById(R.id.password_type_tip);

        confirmButton = (TextView) findViewById(R.id.confim_btn);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
    }

    private void bindListeners() {
        autoSwitchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeDevicePwdActivity.this.onAutoSwitchClick(view);
            }
        });

        showPwdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeDevicePwdActivity.this.onVisibilityClick(view);
            }
        });

        newPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String val = s.toString();

                // Only the typed text's validity decides the button here; the field is hidden
                // while together mode is on.
                setConfirmEnabled(isPwdValid(val));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String val = s.toString();

                // An empty field keeps the character hint grey without calling hasNoChinese.
                if (NetworkStrings.isNullOrEmpty(val)) {
                    pwdContainsTip.setTextColor(wordGrayColor);
                } else {
                    pwdContainsTip.setTextColor(
                            WifiUtil.hasNoChinese(val) ? quickGreenColor : wordGrayColor);
                }

                // Each hint turns green when its own rule is met, separately from the others.
                pwdLengthTip.setTextColor(
                        WifiUtil.isLengthValid(val) ? quickGreenColor : wordGrayColor);

                pwdTypeTip.setTextColor(
                        WifiUtil.hasEnoughCharTypes(val) ? quickGreenColor : wordGrayColor);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeDevicePwdActivity.this.onConfirmClick(view);
            }
        });
    }

    /**
     * A password must pass all three checks that colour the hints: length, character types and no
     * Chinese characters.
     */
    private boolean isPwdValid(String pwd) {
        return WifiUtil.isLengthValid(pwd)
                && WifiUtil.hasEnoughCharTypes(pwd)
                && WifiUtil.hasNoChinese(pwd);
    }

    /**
     * Shows the loading dialog and calls PasswordModifier. On success the admin password and
     * switch state are stored on the bean and saved, then on the UI thread the dialog is
     * dismissed, a toast shows and the screen closes. Failure text goes to showErrorMessage, which
     * moves to the UI thread.
     */
    private void modifyPassword(final String pwd) {
        if (null == apBean) {
            return;
        }

        loadingDialog.show();
        PasswordModifier.modify(context, httpUtil, apBean, pwd,
                new PasswordModifier.Callback() {
            @Override
            public void onSuccess() {
                apBean.setAdminPwd(pwd);
                apBean.setChangePwdTogether(changePwdTogether ? 1 : 0);

                saveApBean();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        Toast.makeText(context,
                                getString(R.string.modify_success), Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFail(String message) {
                showErrorMessage(message);
            }
        });
    }

    private void showErrorMessage(final String txt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorDialog(txt);
            }
        });
    }

    /**
     * Shows the failure text and closes the loading dialog so the user can try again.
     */
    private void showErrorDialog(String txt) {
        new TipDialog(context, txt,
                getString(R.string.confirm)).show();
        loadingDialog.dismiss();
    }

    private void saveApBean() {
        if (null == apBean) {
            return;
        }

        LeaderApDao<LeaderApBean> leaderApDao = new LeaderApDao<>(context, LeaderApBean.class);
        leaderApDao.update(apBean);
    }

    private void updateAutoSwitchUi(boolean changePwdTogether) {
        // Together mode hides the password field, since the Wi-Fi password is used instead.
        pwdLayout.setVisibility(changePwdTogether ? View.GONE : View.VISIBLE);
        autoSwitchText.setTextColor(ResourceUtil.getColor(
                changePwdTogether ? R.color.icon_blue : R.color.lightgray));
        autoSwitchText.setText(getString(changePwdTogether
                ? R.string.wifi_auto_switch_on : R.string.wifi_auto_switch_off));
    }

    private void refreshPasswordVisibility() {
        int passwordInputType = passwordVisible
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        newPwdInput.setInputType(passwordInputType);

        showPwdIcon.setImageResource(passwordVisible
                ? com.huawei.libcommon.R.mipmap.alading_login_eye_open
                : com.huawei.libcommon.R.mipmap.alading_login_eye);

        // Changing between password input types can change the font, so sans-serif is set again to
        // keep both states looking the same.
        newPwdInput.setTypeface(Typeface.SANS_SERIF);

        Editable eyeText = newPwdInput.getText();
        // Moves the cursor to the end, since changing the input type can leave it at the start.
        Selection.setSelection(eyeText, eyeText.length());
    }

    private void updateConfirmState(boolean changePwdTogether) {
        // Confirm stays disabled while the switch matches the saved flag. Example: saved flag 1
        // and switch turned off gives false against true, so the code falls through and the typed
        // password decides. Turning the switch on from a saved 0 enables confirm at once, because
        // the Wi-Fi password is checked only on submit.
        if (null == apBean
                || changePwdTogether == (apBean.getChangePwdTogether() == 1)) {
            setConfirmEnabled(false);
            return;
        }

        if (changePwdTogether) {
            setConfirmEnabled(true);
            return;
        }

        String newPwd = newPwdInput.getText().toString();

        setConfirmEnabled(isPwdValid(newPwd));
    }

    private void setConfirmEnabled(boolean enabled) {
        // Uses clickability and the background drawable rather than setEnabled: a disabled button
        // stays visible in grey but ignores taps.
        confirmButton.setClickable(enabled);
        confirmButton.setBackground(enabled
                ? ResourceUtil.getDrawable(R.drawable.circle_shape_button)
                : ResourceUtil.getDrawable(R.drawable.circle_shape_button_gray));
    }

    /**
     * Runs after the Wi-Fi password fails validation: turns together mode off, shows the field
     * again and checks confirm against the typed text.
     */
    private void disableAutoSwitch() {
        changePwdTogether = false;

        updateAutoSwitchUi(false);
        updateConfirmState(false);
    }
}

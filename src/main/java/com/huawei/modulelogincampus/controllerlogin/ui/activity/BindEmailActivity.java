/*
 * Lets the user bind an email address by requesting a verification code and then submitting it,
 * with LoginModelImpl carrying both requests. A non-empty preset address from the launching intent
 * locks the input field and skips the format check; otherwise the typed address must pass
 * isValidEmail. Each server reply is dropped if the activity is finishing, and otherwise posted to
 * uiHandler so dialogs and views are touched on the main thread. A successful code request starts
 * a one-second Timer countdown that keeps the send button disabled for 60 ticks. onDestroy cancels
 * both the timer and any posted replies.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.controllerlogin.bean.CheckEmailBean;
import com.huawei.modulelogincampus.controllerlogin.bean.GetEmailCodeBean;
import com.huawei.modulelogincampus.controllerlogin.services.LoginModelImpl;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class BindEmailActivity extends LoginBaseActivity {
    private EditText emailInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private LoadingDialog loadingDialog;
    private PreferenceHelper prefs;

    private String presetEmail;
    /**
     * Seconds left before another code may be requested; each tick decrements it and stopCountdown
     * resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * The timer and its task are created lazily by startCountdown and set back to null by
     * stopCountdown, so each countdown gets a new pair.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Created on the thread that builds the activity, so posts from the request callbacks run on
     * the UI thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * The address is checked after NetworkUtil.filter. The pattern accepts "a.b-c@x-y.com" but
     * rejects "a@b", because a dot and a final label must follow the @.
     */
    private boolean isValidEmail(String email) {
        String pattern = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        String formattedEmail = NetworkUtil.filter(email);
        return Pattern.compile(pattern).matcher(formattedEmail).matches();
    }

    private void initView() {
        TitleBar mTitleBar = findViewById(R.id.ll_title);
        mTitleBar.setTitleWithBack(getString(R.string.bind_email_check), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emailInput = findViewById(R.id.edit_Email);
        codeInput = findViewById(R.id.edit_Code);
        sendCodeButton = findViewById(R.id.btn_send);
        View confirmButton = findViewById(R.id.btn_confirm);
        initLoadingDialog();
        // Listeners are attached only inside this check, so with no intent neither button
        // responds.
        if (getIntent() != null) {
            presetEmail = getIntent().getStringExtra("email");
            emailInput.setText(presetEmail);
            // A non-empty preset address is made read-only, which is why the send and submit paths
            // skip format validation for it.
            if (!TextUtils.isEmpty(presetEmail)) {
                emailInput.setFocusable(false);
                emailInput.setFocusableInTouchMode(false);
            }
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestBindEmailCode();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitBindEmail();
                }
            });
        }
        // prefs must be set before any bind reply arrives, since handleBindResult writes the
        // verified flag through it.
        prefs = PreferenceHelper.getInstance(this);
    }

    private void submitBindEmail() {
        String email = emailInput.getText().toString();
        String code = codeInput.getText().toString();
        // Rejects an empty field, and applies the format check only when there is no preset
        // address; for example, a typed "a@b" with no preset is refused.
        if (TextUtils.isEmpty(email) || (TextUtils.isEmpty(presetEmail) && !isValidEmail(email))) {
            Toast.makeText(this, getString(R.string.bind_email_check_false), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.bind_email_code_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog cannot be cancelled, so it stays up until handleBindResult dismisses it.
        loadingDialog.show();
        LoginModelImpl loginModel = new LoginModelImpl();
        CheckEmailBean requestBody = new CheckEmailBean();
        // The address is sent only when presetEmail is null, meaning the intent had no email
        // extra; with a preset address the request carries only the code.
        requestBody.setEmail(presetEmail == null ? email : null);
        requestBody.setVerifyCode(code);
        loginModel.checkBindEmail(this, requestBody, new com.huawei.acceptance.libcommon.callback.RequestCallback() {
            @Override
            public void onResult(final int resultCode, String msg, Object data) {
                // A reply that arrives after the activity began finishing is discarded, so no
                // dialog is opened on a closing window.
                if (isFinishing()) {
                    return;
                }
                uiHandler.post(() -> {
                    handleBindResult(resultCode, msg);
                });
            }

            private void handleBindResult(int resultCode, String msg) {
                loadingDialog.dismiss();
                // Result code 1 means success: the verified flag is saved both in preferences and
                // in SingleApplication, then the main screen is opened by explicit component and
                // this screen closes.
                if (resultCode == 1) {
                    prefs.putBoolean("isEmailVerify", true);
                    SingleApplication.setEmailVerified(true);
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(
                            "com.huawei.acceptance",
                            "com.huawei.acceptance.MainActivity");
                    intent.setComponent(componentName);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the server's message is shown unchanged in a confirm dialog, and
                    // the screen stays open for another try.
                    ConfirmDialog dialog = new ConfirmDialog(BindEmailActivity.this, msg,
                            ResourceUtil.getString(R.string.acceptance_confirm_button, BindEmailActivity.this));
                    dialog.show();
                }
            }
        });
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        // Neither a touch outside nor back can close the loading dialog, so each request path must
        // dismiss it itself.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    private void requestBindEmailCode() {
        String email = emailInput.getText().toString();
        // Same validation as submitBindEmail, so no code is requested for an empty address, or for
        // a malformed one when there is no preset.
        if (TextUtils.isEmpty(email) || (TextUtils.isEmpty(presetEmail) && !isValidEmail(email))) {
            Toast.makeText(this, getString(R.string.bind_email_check_false), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        LoginModelImpl loginModel = new LoginModelImpl();
        GetEmailCodeBean requestBody = new GetEmailCodeBean();
        requestBody.setEmail(presetEmail == null ? email : null);
        loginModel.requestBindEmailCode(this, requestBody, new com.huawei.acceptance.libcommon.callback.RequestCallback() {
            @Override
            public void onResult(int resultCode, String msg, Object data) {
                if (isFinishing()) {
                    return;
                }
                uiHandler.post(() -> {
                    // The captured email is passed on so the success message names the address
                    // that was actually requested.
                    showSendCodeResult(resultCode, msg, email);
                });
            }
        });
    }

    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            // Each tick moves to the UI thread before touching the counter and button, so
            // countdownSeconds changes only on that thread.
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        countdownSeconds--;
                        // Starting from 60, the first tick after the 100 ms delay shows "59s", and
                        // the sixtieth tick reaches 0 about a minute later.
                        sendCodeButton.setText(countdownSeconds + "s");
                        if (countdownSeconds == 0) {
                            sendCodeButton.setClickable(true);
                            sendCodeButton.setText(ResourceUtil.getString(R.string.wlan_send_verification_code_hint, BindEmailActivity.this));
                            sendCodeButton.setBackground(ResourceUtil.getDrawable(R.drawable.layout_btn_send, BindEmailActivity.this));
                            sendCodeButton.setTextColor(ResourceUtil.getColor(R.color.word_blue, BindEmailActivity.this));
                            // Cancelling from inside the task ends the schedule and resets the
                            // counter to 60 for the next request.
                            stopCountdown();
                        }
                    });
                }
            };
        }
        if (countdownTimer != null) {
            // The first run comes after 100 ms, then one every 1000 ms.
            countdownTimer.schedule(countdownTask, 100, 1000);
        }
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Resetting here means a countdown cut short by onDestroy leaves no stale count behind.
        countdownSeconds = 60;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating views of a destroyed activity.
        stopCountdown();
        if (uiHandler != null) {
            // Passing null removes every pending post, so queued replies never run after
            // destruction.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showSendCodeResult(int resultCode, String msg, String email) {
        loadingDialog.dismiss();
        // The success text is built before the result is checked but used only when resultCode is
        // 1; Locale.ROOT keeps the formatting independent of the device language.
        String successMessage = String.format(Locale.ROOT, getString(R.string.bind_email_send_success), email);
        // On success the button is greyed out and made unclickable until the countdown's final
        // tick restores it; on failure the server message is shown as received.
        if (resultCode == 1) {
            startCountdown();
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackground(ResourceUtil.getDrawable(R.drawable.layout_btn_send_unclick, this));
            sendCodeButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, this));
            msg = successMessage;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, msg,
                ResourceUtil.getString(R.string.acceptance_confirm_button, this));
        dialog.show();
    }
}

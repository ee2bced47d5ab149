/*
 * Drives a change-password screen with fields for the old, new and confirmation passwords. When
 * the stored "isBindEmailShow" preference is "true", it also shows an email field and an
 * 8-character verification code field. The code button validates the email and asks the server
 * whether the address is registered; only on reply "0" does it request a code and start a
 * 60-second countdown on the button. The confirm button runs the local password rules and checks
 * that the code went to the email now in the field, then builds a request bean and submits it.
 * Each network callback is dropped if the activity is finishing; otherwise it is posted to the
 * main-thread handler, which onDestroy clears.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.RequestCallback;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.bean.ModifyUserPwdBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.common.ui.dialog.MessageDialog;
import com.huawei.modulelogincampus.common.ui.dialog.TipDialog;
import com.huawei.modulelogincampus.controllerlogin.services.LoginModelImpl;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用户密码 (登录)
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText emailEdit;
    private EditText codeEdit;
    private TextView requestCodeButton;
    private EditText usernameEdit;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private ImageView tipImageView;
    private TipDialog tipDialog;
    private LoadingDialog loadingDialog;
    private MessageDialog successDialog;
    /**
     * Timer and task are created lazily by startCountdown and nulled by stopCountdown, so each
     * countdown gets fresh instances; a cancelled Timer cannot schedule again, and a TimerTask
     * cannot be scheduled twice.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Seconds left on the code button; decremented once per tick and reset to 60 by stopCountdown.
     */
    private int countdownSeconds = 60;
    private String username;
    private View confirmButton;
    /**
     * Static and assigned in onCreate before initView, so it is ready before any read of
     * bindEmailShow or "unissorand".
     */
    private static PreferenceHelper sharedPrefs;
    /**
     * Email passed in the launching intent; requests send an empty email while the field still
     * equals this value.
     */
    private String originalEmail;
    // 是否显示绑定邮箱
    private String bindEmailShow;
    // 邮箱是否已被注册
    private boolean emailExists = false;
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread; onDestroy removes any still pending.
     */
    private Handler handler = new Handler();
    /**
     * Set only when a code is sent successfully, and then compared with the trimmed email at
     * submit, so editing the address after sending forces a new code.
     */
    private String pendingEmail = ""; // 验证码发送的 Email
    private TitleBar titleBar;
    private LinearLayout bindEmailLayout;

    /**
     * 校验邮箱
     *
     * @param email 邮箱地址
     * @return true为合法
     */
    private boolean isValidEmail(String email) {
        // Whole-string match: a local part of word characters joined by "-" or ".", then "@", then
        // a domain with at least one dot. For example "a.b-c@x-y.com" passes and "a@b" fails for
        // lack of a dot after "@".
        String emailRegex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        return Pattern.compile(emailRegex).matcher(NetworkUtil.normalize(email)).matches();
    }

    /**
     * 检查邮箱是否被注册，并处理结果
     * @param email email
     */
    private void checkEmailRegistered(String email) {
        // Reset before the asynchronous check, so a caller reading emailExists right after this
        // call sees false rather than the server's answer.
        emailExists = false;
        LoginModelImpl loginModel = new LoginModelImpl();
        String repeatEmail = emailEdit.getText().toString();
        new ModifyUserPwdBean().setEmail(email == null ? repeatEmail : null);
        loginModel.checkRepeatEmail(this, email,
                new RequestCallback() {
                    @Override
                    public void onResult(int code, String message, Object object) {
                        if (isFinishing()) {
                            return;
                        }
                        // The server's reply string, not the int code, selects the outcome in
                        // handleEmailCheckResult.
                        handler.post(() -> handleEmailCheckResult(message));
                    }
                });
    }

    /**
     * 处理邮箱检查结果，并更新UI
     *
     * @param code 响应码
     */
    private void handleEmailCheckResult(String code) {
        // "0" means the address is free and goes straight on to sending the code. "1" marks it
        // taken and clears the email and code fields. Any other reply does nothing visible.
        switch (code) {
            case "0":
                emailExists = false;
                sendEmailCode();
                break;
            case "1":
                emailExists = true;
                // 邮箱已被注册
                Toast
                        .makeText(this, R.string.pwd_email_exist, Toast.LENGTH_SHORT)
                        .show();
                emailEdit.setText("");
                codeEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 检查密码的复杂度
     * @param pwd pwd
     * @return boolean
     */
    private boolean isPasswordStrong(String pwd) {
        // Counts character classes present (uppercase, lowercase, digit) and needs at least two of
        // the three. "abcdefghi1" scores 2 and passes; "abcdefghij" scores 1 and fails.
        int complexityScore = 0; // 复杂度分数

        // 检查大写字母
        if (pwd.matches(".*[A-Z]+.*")) {
            complexityScore++;
        }

        // 检查小写字母
        if (pwd.matches(".*[a-z]+.*")) {
            complexityScore++;
        }

        //检查数字
        String numberReg = ".*\\d+.*";
        if (Pattern.compile(numberReg).matcher(NetworkUtil.normalize(pwd)).matches()) {
            complexityScore++;
        }

        return complexityScore >= 2;
    }

    /**
     * 检查密码的是否满足重复字符小于连续3位要求
     * @param pwd pwd
     * @return boolean
     */
    private boolean hasRepeatedTriple(String pwd) {
        pwd = NetworkUtil.normalize(pwd);
        if (pwd == null || pwd.isEmpty()) {
            return false;
        }

        // For each character, builds the triple ccc and searches for it. "xaaab" returns true,
        // while "aabaa" returns false because no run reaches three.
        for (char c : pwd.toCharArray()) {
            String tripleC = "" + c + c + c;
            if (pwd.contains(tripleC)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查密码是否存在 特殊字符
     * @param pwd pwd
     * @return boolean
     */
    private boolean hasIllegalChar(String pwd) {
        // find() rather than matches(), so one occurrence anywhere counts. The set covers ASCII
        // punctuation, space, underscore and tab, CR and LF, plus further characters written as
        // Unicode escapes.
        String pwdReg = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]|\n|\r|\t";
        Pattern pwdPattern = Pattern.compile(pwdReg);
        Matcher pwdMatcher = pwdPattern.matcher(NetworkUtil.normalize(pwd));
        return pwdMatcher.find();
    }

    /**
     * 校验邮箱相关页面数据是否规范，若合法，从服务器拉取邮箱是否存在
     *
     * @param isSenEmailCode 是否校验已填写的验证码
     * @return true为当前邮箱不存在于服务器
     */
    private boolean validateEmailStep(boolean isSenEmailCode) {
        String addEmail = emailEdit.getText().toString();
        // With email binding off (any value but "true", including the empty default), this whole
        // email step passes.
        if (!"true".equals(bindEmailShow)) {
            return true;
        }

        // 邮箱地址格式检查
        if (TextUtils.isEmpty(addEmail)
                || (TextUtils.isEmpty(originalEmail) && !(isValidEmail(addEmail)))) {
            String noticeStr = getString(R.string.bind_email_check_false);
            Toast.makeText(this, noticeStr, Toast.LENGTH_SHORT).show();
            return false;
        }

        // false is the send-code path, which starts the registration check. true is the submit
        // path, which validates the typed code instead.
        if (!isSenEmailCode) {
            // 点击发送按钮是否存在注册
            checkEmailRegistered(addEmail);
        } else {
            String addEmailCode = codeEdit.getText().toString();
            if (TextUtils.isEmpty(addEmailCode)) {
                String noEmailCodeStr = getString(R.string.bind_email_code_empty);
                Toast.makeText(this, noEmailCodeStr, Toast.LENGTH_SHORT).show();
                return false;
            }
            // The code must be exactly 8 characters; content is not checked here.
            if (addEmailCode.length() != 8) {
                String errorStr = getString(R.string.bind_email_code_format_error);
                Toast.makeText(this, errorStr, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // On the submit path this reflects the last check, which is true only after a "1" reply.
        return !emailExists;
    }

    /**
     * 封装了表格验证和邮箱验证的综合验证函数
     * @return boolean
     */
    private boolean validateSubmit() {
        // 表单初步校验
        if (!validatePasswordForm()) {
            return false;
        }

        // 验证新密码和确认密码的一致性
        String newPassword = newPwdEdit.getText().toString().trim();
        String confirmPassword = confirmPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd1_empty);
            return false;
        }
        if (confirmPassword.length() < 10) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_not_same);
            return false;
        }
        // On a mismatch both password fields are cleared so the user retypes the pair.
        if (NetworkStrings.isNullOrEmpty(confirmPassword) || !newPassword.equals(confirmPassword)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd2_empty);
            newPwdEdit.setText("");
            confirmPwdEdit.setText("");
            return false;
        }

        // 是否绑定邮箱，且验证邮箱
        if ("true".equals(bindEmailShow)) {
            String emailText = emailEdit.getText().toString().trim();
            // Only the address that received a code (pendingEmail) is accepted; otherwise the user
            // is asked to get a code first.
            if (!pendingEmail.equals(emailText)) {
                ToastUtil2.getInstance().showToast(this, R.string.pwd_get_code_first);
                return false;
            }
        }

        return validateEmailStep(true);
    }
    /**
     * 发送验证码
     */
    private void sendEmailCode() {
        // Dismissed in handleEmailCodeSent once the result is posted back.
        loadingDialog.show();
        LoginModelImpl loginModel = new LoginModelImpl();
        String email = emailEdit.getText().toString();
        // An unchanged original address is sent as an empty string.
        String requestEmail = email.equals(originalEmail) ? "" : email;

        loginModel.requestModifyPwdEmailCode(this, requestEmail, new RequestCallback() {
            @Override
            public void onResult(int code, String message, Object object) {
                dispatchResult(code, message);
            }

            private void dispatchResult(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                // Captures the email read at request time, so the success text and pendingEmail
                // use the address the code went to, even if the field has changed since.
                handler.post(() -> handleEmailCodeSent(code, message, email));
            }
        });
    }

    /**
     * 提交修改密码请求，根据响应结果更新UI信息
     */
    private void submitModifyPassword() {
        ModifyUserPwdBean bean = new ModifyUserPwdBean();
        // Read from preferences with an empty default; the stored value is not checked here.
        bean.setUnissorand(sharedPrefs.getString("unissorand", ""));
        bean.setBindEmailShow(bindEmailShow);
        String email = emailEdit.getText().toString();
        // Left empty unless the user entered an address different from the original one.
        bean.setEmail("");
        if (!email.equals(originalEmail)) {
            bean.setEmail(email);
        }
        bean.setVerifyCode(codeEdit.getText().toString());
        bean.setOldimt(oldPwdEdit.getText().toString().trim());
        bean.setNewimt(newPwdEdit.getText().toString().trim());
        bean.setChangePassword("true");
        bean.setEventId("submit");
        bean.setLt("");

        requestModifyPassword(bean);
    }

    /**
     * 启动验证码倒计时
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    updateCountdown();
                }
            };
        }
        if (countdownTimer != null) {
            // First tick after 100 ms, then every 1000 ms, on the Timer's own background thread.
            countdownTimer.schedule(countdownTask, 100, 1000);
        }

    }

    /**
     * 停止验证码倒计时
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Resets the counter so the next countdown starts again from 60.
        countdownSeconds = 60;
    }

    /**
     * 在主线程上更新验证码倒计时
     */
    private void updateCountdown() {
        // The task runs off the UI thread, so the counter change and view updates are posted to
        // the main thread.
        runOnUiThread(() -> {
            // The first tick turns 60 into "59s". After 60 ticks the counter reaches 0, the button
            // is restored, and the timer is stopped.
            countdownSeconds--;
            requestCodeButton.setText(countdownSeconds + "s");
            if (countdownSeconds == 0) {
                requestCodeButton.setClickable(true);
                requestCodeButton.setText(
                        ResourceUtil.getString(R.string.wlan_send_verification_code_hint, this));
                requestCodeButton.setBackground(
                        ResourceUtil.getDrawable(R.drawable.layout_btn_send, this));
                requestCodeButton.setTextColor(ResourceUtil.getColor(R.color.word_blue, this));
                stopCountdown();
            }
        });
    }

    public void initView() {
        bindEmailLayout = findViewById(R.id.ll_modify_pwd_2);
        // Preference values other than "true" or "false" leave the layout's default visibility.
        if ("false".equals(bindEmailShow)) {
            bindEmailLayout.setVisibility(View.GONE);
        } else if ("true".equals(bindEmailShow)) {
            bindEmailLayout.setVisibility(View.VISIBLE);
        }
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.bind_modify_pwd), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        emailEdit = findViewById(R.id.modify_email);
        usernameEdit = findViewById(R.id.modify_username);
        if (getIntent() != null) {
            originalEmail = getIntent().getStringExtra("email");
            emailEdit.setText(originalEmail);
            username = getIntent().getStringExtra("username");
            getIntent().getStringExtra("port");
            usernameEdit.setText(username);
            // A username supplied by the intent locks the field against editing.
            if(!TextUtils.isEmpty(username)){
                usernameEdit.setFocusable(false);
                usernameEdit.setFocusableInTouchMode(false);
            }
        }
        codeEdit = findViewById(R.id.modify_pwd_code);
        requestCodeButton = findViewById(R.id.btn_request_code);
        requestCodeButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.btn_modify_confirm);
        confirmButton.setOnClickListener(this);
        oldPwdEdit = findViewById(R.id.modify_old_pwd);
        newPwdEdit = findViewById(R.id.modify_new_pwd);
        confirmPwdEdit = findViewById(R.id.modify_confirm_pwd);
        oldPwdEdit.setTypeface(Typeface.SANS_SERIF);
        newPwdEdit.setTypeface(Typeface.SANS_SERIF);
        confirmPwdEdit.setTypeface(Typeface.SANS_SERIF);
        tipImageView = findViewById(R.id.tip_img_view);
        tipImageView.setOnClickListener(this);
    }

    /**
     * 对密码输入框的信息进行初步验证，不涉及复杂的业务逻辑
     *
     * @return boolean
     */
    public boolean validatePasswordForm() {
        // 验证旧密码
        String oldPwd = oldPwdEdit.getText().toString().trim();
        // Both old and new passwords are trimmed and must be at least 10 characters long.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd1_empty);
            return false;
        }
        if (oldPwd.length() < 10) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_length_new);
            return false;
        }

        // 验证新密码
        String newPwd = newPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd1_empty);
            return false;
        }

        if (newPwd.length() < 10) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_length_new);
            return false;
        }

        // Rules run in a fixed order and only the first failing rule's toast is shown.
        if (newPwd.equals(oldPwd)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_not_same);
            return false;
        }

        // The normalized username and its reverse must not appear in the new password. For
        // username "admin", both "Xadmin1234" and "nimda12345" are rejected.
        String currentU = usernameEdit.getText().toString().trim();
        currentU = NetworkUtil.normalize(currentU);
        if (!TextUtils.isEmpty(currentU)) {
            // 判断新密码是否同用户名
            if (newPwd.contains(currentU)) {
                ToastUtil2.getInstance().showToast(this, R.string.pwd_not_reverse);
                return false;
            }
            // 判断新密码是否同用户名逆序
            int length = currentU.length();
            currentU = TextUtils.getReverse(currentU, 0, length).toString();
            if (newPwd.contains(currentU)) {
                ToastUtil2.getInstance().showToast(this, R.string.pwd_not_reverse);
                return false;
            }
        }

        // 重复字符检查
        if (hasRepeatedTriple(newPwd)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_word_repeat);
            return false;
        }
        // 特殊字符检查
        if (!hasIllegalChar(newPwd)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_not_complex_1);
            return false;
        }

        // 密码复杂度检查
        if (!isPasswordStrong(newPwd)) {
            ToastUtil2.getInstance().showToast(this, R.string.pwd_not_complex_2);
            return false;
        }

        return true;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The return value is ignored here; the code request happens only through the asynchronous
        // registration-check result.
        if (viewId == R.id.btn_request_code) {
            // 获取验证码
            validateEmailStep(false);
        } else if (viewId == R.id.btn_modify_confirm) {
            // 修改密码
            boolean isCanSubmit = validateSubmit();
            if (isCanSubmit) {
                submitModifyPassword();
            }
        } else if (viewId == R.id.tip_img_view) {
            // The guard stops a second show while the tip is open; the dismiss listener is set on
            // each show.
            if (!tipDialog.isShowing()) {
                tipDialog.show();
                tipDialog.setOnConfirmListener(() -> tipDialog.dismiss());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // 防截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        sharedPrefs = PreferenceHelper.getInstance(this);
        successDialog = new MessageDialog(this, R.style.dialog);
        // Must be read before initView, which uses it to show or hide the email section.
        bindEmailShow = sharedPrefs.getString("isBindEmailShow", "");
        emailExists = false;

        initDialogs();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued result handlers so none touch views after destruction; stopCountdown then
        // cancels the timer thread.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopCountdown();
    }

    /**
     * 修改密码页面弹窗
     */
    public void initDialogs() {
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        tipDialog = new TipDialog(this, R.style.dialog);
    }

    /**
     * 处理提交密码返回结果
     *
     * @param code   响应码
     * @param result 返回的结果
     */
    private void handleModifyResult(int code, String result) {
        loadingDialog.dismiss();
        // A result string of "success" shows the success dialog; confirming it closes this screen.
        if ("success".equals(result)) {
            // 密码修改成功
            successDialog.show();
            successDialog.setMessage(R.string.modify_pwd_success);
            successDialog.setOnConfirmListener(() -> {
                successDialog.dismiss();
                finish();
            });
        } else {
            // 密码修改失败
            String message;
            // "400" always selects error_4, while the other listed code selects error_1; both
            // clear the email and code fields. "418" clears the old password, and "432" clears
            // both new password fields.
            switch (result) {
                case "0x021635d6":
                    message = ResourceUtil.getString("400".equals(result)
                            ? R.string.modify_pwd_submit_error_4
                            : R.string.modify_pwd_submit_error_1, this);
                    emailEdit.setText("");
                    codeEdit.setText("");
                    break;
                case "400":
                    message = ResourceUtil.getString("400".equals(result)
                            ? R.string.modify_pwd_submit_error_4
                            : R.string.modify_pwd_submit_error_1, this);
                    emailEdit.setText("");
                    codeEdit.setText("");
                    break;
                case "418":
                    message = ResourceUtil.getString(R.string.modify_pwd_submit_error_2, this);
                    oldPwdEdit.setText("");
                    break;
                case "432":
                    message = ResourceUtil.getString(R.string.modify_pwd_submit_error_3, this);
                    newPwdEdit.setText("");
                    confirmPwdEdit.setText("");
                    break;
                default:
                    message = ResourceUtil.getString(R.string.result_process_failed, this);
            }
            // The error dialog appears only when code is 1; other codes just dismiss loading, and
            // the field clearing above still happens.
            if (code == 1) {
                new ConfirmDialog(this, message,
                        ResourceUtil.getString(R.string.acceptance_confirm_button, this)).show();
            }
        }
    }

    /**
     * 向服务器发送请求修改用户密码
     *
     * @param bean 包含修改密码请求所需参数的对象
     */
    private void requestModifyPassword(ModifyUserPwdBean bean) {
        LoginModelImpl loginModel = new LoginModelImpl();
        loginModel.requestModifyUserPwd(this, bean,
                new RequestCallback() {
                    @Override
                    public void onResult(int code, String message, Object object) {
                        if (isFinishing()) {
                            return;
                        }
                        handler.post(() -> handleModifyResult(code, message));
                    }
                });
    }

    /**
     * 处理发送验证码的结果
     *
     * @param code        响应码
     * @param message     发送验证码之后的响应信息
     * @param email       用户所输入新邮箱
     */
    private void handleEmailCodeSent(int code, String message, String email) {
        loadingDialog.dismiss();
        // The success text is built with the email the code was sent to, using Locale.ROOT.
        String msg = String.format(
                Locale.ROOT, getString(R.string.bind_email_send_success), email);
        // On code 1 the countdown starts, the button is disabled and greyed, and pendingEmail is
        // recorded. Otherwise the server's own message is shown in the dialog.
        if (code == 1) {
            startCountdown();
            requestCodeButton.setClickable(false);
            requestCodeButton.setBackground(
                    ResourceUtil.getDrawable(R.drawable.layout_btn_send_unclick, this));
            requestCodeButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, this));
            message = msg;
            pendingEmail = email;
        }
        new ConfirmDialog(this, message,
                ResourceUtil.getString(R.string.acceptance_confirm_button, this)).show();
    }

}

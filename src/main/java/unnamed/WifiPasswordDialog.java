/*
 * Bottom-anchored dialog that collects a Wi-Fi account name and password and passes them to an
 * OnPasswordInputListener. onCreate inflates the layout, sizes the window, then runs initViews and
 * bindListeners, so the view fields are set only after creation. Connect validates both fields;
 * any failure shows a toast and keeps the dialog open. With complexCheckRequired set, it also
 * enforces account and password rules. Both listeners are optional and set through the setters,
 * and the password field is cleared on every dismissal.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.libcommon.R;

public class WifiPasswordDialog extends SafeDialog {
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView titleView;
    private Button cancelButton;
    private Button connectButton;
    private OnPasswordInputListener inputListener;
    private OnCancelListener cancelListener;
    private Context context;
    private boolean complexCheckRequired = false;

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnPasswordInputListener {
        void onInput(String password, String account);
    }

    /**
     * requireComplexCheck sets complexCheckRequired; the two-argument constructor leaves it false.
     */
    public WifiPasswordDialog(Context context, int themeResId, boolean requireComplexCheck) {
        // complexCheckRequired is fixed here because initViews reads it during onCreate and no
        // setter changes it later.
        super(context, themeResId);
        this.context = context;
        this.complexCheckRequired = requireComplexCheck;
    }

    public WifiPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void initViews() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.passwordEdit = (EditText) findViewById(R.id.edit_pwd);
        this.accountEdit = (EditText) findViewById(R.id.edit_admin);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.passwordEdit.setTypeface(Typeface.SANS_SERIF);
        this.connectButton = (Button) findViewById(R.id.btn_connect);
        View errorTipView = findViewById(R.id.auth_error_pwd_tip);
        View tipLayout = findViewById(R.id.layoutTip);
        View nameTipLayout = findViewById(R.id.layoutNameTip);
        View pwdTipLayout = findViewById(R.id.layoutPwdTip);
        if (this.complexCheckRequired) {
            // 8 and 0 are View.GONE and View.VISIBLE: complex mode hides the error tip, shows the
            // three rule-hint layouts and switches the title.
            errorTipView.setVisibility(8);
            tipLayout.setVisibility(0);
            nameTipLayout.setVisibility(0);
            pwdTipLayout.setVisibility(0);
            this.titleView.setText(this.context.getString(R.string.input_login_password_mix));
        } else {
            // Without the complex check only the error tip is made visible; the hint layouts keep
            // the visibility set in the layout.
            errorTipView.setVisibility(0);
        }
        EditTextHelper.applyInputFilter(this.passwordEdit);
    }

    private void bindListeners() {
        this.cancelButton.setOnClickListener(view -> onCancelClick(view));
        this.connectButton.setOnClickListener(view -> onConnectClick(view));
    }

    private void onCancelClick(View view) {
        OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        dismiss();
    }

    private void onConnectClick(View view) {
        String password = this.passwordEdit.getText().toString();
        String account = this.accountEdit.getText().toString();
        // The keyboard is hidden before validation, so it closes even when a toast rejects the
        // input.
        InputMethodUtil.hideKeyboard(this.context, view.getWindowToken());
        OnPasswordInputListener onPasswordInputListener;
        // Checks run in order: empty password, then empty account, then, in complex mode, account
        // shape and password mix. The first failure shows its toast and returns without
        // dismissing.
        if (!TextUtils.isEmpty(password)) {
            if (!TextUtils.isEmpty(account)) {
                if (this.complexCheckRequired) {
                    // The account must be 4 to 31 characters long and start with an ASCII letter;
                    // for example "ab12" passes, while "1abc" and "abc" fail.
                    if (account.length() < 4 || account.length() > 31 || !account.matches("^[a-zA-Z].*")) {
                        Toast.makeText(this.context, R.string.name_not_complex_txt, 0).show();
                        return;
                    }
                    // The password must contain a letter, a digit and a special character, as
                    // WifiUtil's helpers judge them.
                    if (!WifiUtil.containsLetter(password) || !WifiUtil.containsDigit(password) || !WifiUtil.containsSpecialChar(password)) {
                        Toast.makeText(this.context, R.string.pwd_not_complex_txt, 0).show();
                        return;
                    }
                }
                // With no listener set the dialog still closes, and the entered values are
                // dropped.
                onPasswordInputListener = this.inputListener;
                if (onPasswordInputListener != null) {
                    onPasswordInputListener.onInput(password, account);
                }
                dismiss();
                return;
            }
            Toast.makeText(this.context, R.string.account_empty, 0).show();
        } else {
            Toast.makeText(this.context, R.string.pwd1_empty, 0).show();
        }
    }

    public void setCancelListener(OnCancelListener onCancelListener) {
        this.cancelListener = onCancelListener;
    }

    public void setInputListener(OnPasswordInputListener onPasswordInputListener) {
        this.inputListener = onPasswordInputListener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_input_password);
        Window window = getWindow();
        NetworkUtil.requireNonNull(window);
        // 80 is Gravity.BOTTOM, which places the dialog at the foot of the screen.
        window.setGravity(80);
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        window.setLayout(-1, -2);
        initViews();
        bindListeners();
        // The password is cleared on every dismissal, whichever path caused it, so it is not shown
        // when the dialog opens again.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WifiPasswordDialog.this.passwordEdit.setText("");
            }
        });
    }
}

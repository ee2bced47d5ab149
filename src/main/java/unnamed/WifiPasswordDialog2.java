/*
 * Bottom-anchored dialog that collects a username and a password. Typing in either field reruns
 * that field's length check, which toggles its alert view and flag; the confirm button is then
 * enabled only when both flags are true. Confirm rejects empty input with a toast; otherwise it
 * dismisses the dialog and passes both strings to the confirm listener. Cancel notifies the
 * optional cancel listener and dismisses. Every dismissal clears both fields, and an eye icon
 * toggles whether the password is shown.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.moduleoperation.R;


public class WifiPasswordDialog2 extends SafeDialog {
    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView eyeToggle;
    private LinearLayout passwordAlert;
    private EditText passwordInput;
    /**
     * Starts false, so the first eye tap switches the field to the visible-password input type.
     */
    private boolean passwordVisible = false;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private EditText usernameInput;
    private LinearLayout usernameAlert;
    /**
     * Both flags start false, and each changes only when its own field's text changes, so a form
     * where only the password was typed keeps the confirm button disabled until the username is
     * edited too.
     */
    private boolean usernameValid;
    private boolean passwordValid;

    public WifiPasswordDialog2(Context context, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.cancelListener = onCancelListener;
        this.confirmListener = onConfirmListener;
    }

    private boolean validatePassword() {
        String password = passwordInput.getText().toString();
        // Accepts lengths 8 to 63: a 7-character or a 64-character password shows the alert and
        // clears the flag.
        if (password.length() <= 7 || password.length() >= 64) {
            passwordAlert.setVisibility(View.VISIBLE);
            passwordValid = false;
            return passwordValid;
        }
        passwordAlert.setVisibility(View.GONE);
        passwordValid = true;
        return passwordValid;
    }

    private boolean validateUsername() {
        // Any length up to 64 passes, including an empty name, which is why the confirm click
        // checks for emptiness separately.
        if (usernameInput.getText().toString().length() <= 64) {
            usernameAlert.setVisibility(View.GONE);
            usernameValid = true;
            return usernameValid;
        }
        usernameAlert.setVisibility(View.VISIBLE);
        usernameValid = false;
        return usernameValid;
    }

    private boolean isFormValid() {
        return usernameValid && passwordValid;
    }

    private void bindViews() {
        usernameInput = findViewById(R.id.device_admin);
        passwordInput = findViewById(R.id.device_pwd);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
        eyeToggle = findViewById(R.id.admin_pwd_status_change);
        usernameAlert = findViewById(R.id.username_input_alert);
        passwordAlert = findViewById(R.id.password_input_alert);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String password = passwordInput.getText().toString();
                String username = usernameInput.getText().toString();
                // Empty input only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.wlan_login_name_empty, context), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both strings are read before dismissing because the dismiss listener clears the
                // fields; the listener still receives the typed values.
                WifiPasswordDialog2.this.dismiss();
                confirmListener.onConfirm(username, password);
            }
        });
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // onTextChanged refreshes the flag before afterTextChanged reads it to set the button,
            // so the button always sees the new state.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                validateUsername();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                validatePassword();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        });
    }

    private void updateConfirmButton() {
        confirmButton.setEnabled(isFormValid());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_wifi_password_input_item);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        window.setLayout(-1, -2);
        NetworkUtil.applyWindowStyle(window);
        // Runs after setContentView, since the lookups need the inflated layout, and before any
        // listener setup, which dereferences these views.
        bindViews();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // setText fires the text watchers, so after a dismissal the empty password is
                // flagged invalid with its alert shown, and the confirm button is disabled.
                passwordInput.setText("");
                usernameInput.setText("");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                // The cancel listener may be null; when present, it is told before the dialog
                // dismisses.
                WifiPasswordDialog2.this.dismiss();
            }
        });
        eyeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                eyeToggle.setImageResource(passwordVisible ? R.mipmap.alading_login_eye_open : R.mipmap.alading_login_eye);
                // Size and bold typeface are applied again after each input-type switch.
                passwordInput.setTextSize(16.0f);
                passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Editable passwordText = passwordInput.getText();
                // Puts the cursor at the end of the text after the switch.
                Selection.setSelection(passwordText, passwordText.length());
            }
        });
        bindListeners();
    }

    public interface OnConfirmListener {
        void onConfirm(String username, String password);
    }

    public interface OnCancelListener {
        void cancel();
    }
}

/*
 * Dialog that reads a user name and password for a first login. onCreate inflates the layout, then
 * bindViews looks up the fields, then bindListeners attaches the two button handlers. Connect
 * passes both values to the listener only when neither is empty. Cancel closes the dialog and
 * reports code 5 with a localized message through ResultCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.libcommon.R;

/**
 * Collects user name and password for first login. Confirm goes to listener; cancel reports
 * failure through ResultCallback.
 */
public class FirstLoginDialog extends SafeDialog {
    private EditText nameEdit;

    private EditText pwdConfirmEdit;

    private TextView errorTip;

    private boolean showError = false;

    private Button cancelButton;

    private Button connectButton;

    private Context context;

    private CredentialsConfirmListener listener;

    private ResultCallback callback;

    /**
     * The context is kept for string lookup, toasts and hiding the keyboard; with a null callback,
     * cancel only dismisses.
     */
    public FirstLoginDialog(Context context, int themeResId, ResultCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
    }

    /**
     * 接口（回调接口）
     */
    public interface CredentialsConfirmListener {
        void onConfirm(String name, String pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_login_user_pwd);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        nameEdit = findViewById(R.id.edtName);
        pwdConfirmEdit = findViewById(R.id.et_confirm_pwd);
        cancelButton = findViewById(R.id.btn_cancel);
        pwdConfirmEdit.setTypeface(Typeface.SANS_SERIF);
        connectButton = findViewById(R.id.btn_connect);
        errorTip = findViewById(R.id.error_pwd_tip);
        // The tip's visibility is fixed once from showError when the views are bound.
        if (showError) {
            errorTip.setVisibility(View.VISIBLE);
        } else {
            errorTip.setVisibility(View.GONE);
        }
        // Both fields get the same input filter.
        EditTextHelper.applyInputFilter(nameEdit);
        EditTextHelper.applyInputFilter(pwdConfirmEdit);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        connectButton.setOnClickListener(this::onConnectClick);
    }

    /**
     * The dialog is dismissed before the failure is reported, so the callback runs with the dialog
     * already closing.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (callback != null) {
            callback.onFailure(5, context.getString(R.string.login_device_first_fail));
        }
    }

    private void onConnectClick(View view) {
        String userName = nameEdit.getText().toString();
        // The keyboard is hidden whichever branch follows, including when validation fails.
        InputMethodUtil.hideKeyboard(this.context, view.getWindowToken());
        String pwd = pwdConfirmEdit.getText().toString();
        // An empty name or empty password keeps the dialog open and shows a toast. Example: name
        // "admin" with an empty password never reaches the listener.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            // The dialog is dismissed before onConfirm. Without a listener, a valid confirm only
            // closes it.
            this.dismiss();
            if (listener != null) {
                listener.onConfirm(userName, pwd);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.acceptance_input_can_be_null), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Should be called before the user presses connect, because onConnectClick reads the field at
     * click time.
     */
    public void setListener(CredentialsConfirmListener listener) {
        this.listener = listener;
    }

}

/*
 * Builds the two-field login form when the dialog is created, and on each button it closes the
 * dialog before telling the listener. The cancel button is disabled when the dialog was made
 * non-cancelable.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.libcommon.R;

/**
 * Asks for the AP's user name and password when its console asks for a login; the prompt the
 * console showed is the dialog's title.
 */
public class LoginPromptDialog extends SafeDialog {
    private final String prompt;

    private final boolean cancelable;

    private Listener listener;

    public LoginPromptDialog(Context context, String prompt, boolean cancelable, int themeResId) {
        super(context, themeResId);
        this.prompt = prompt;
        this.cancelable = cancelable;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here and not in the constructor because they exist only after
        // setContentView.
        setContentView(R.layout.dialog_input_password);
        ((TextView) findViewById(R.id.tv_title)).setText(prompt);
        EditText name = findViewById(R.id.edit_admin);
        EditText password = findViewById(R.id.edit_pwd);
        // A disabled button takes no clicks, so onCancel comes only from a cancelable prompt's
        // button.
        findViewById(R.id.btn_cancel).setEnabled(cancelable);
        // The listener is called without a null check, so it has to be set before the user can tap
        // a button.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        findViewById(R.id.btn_connect).setOnClickListener(v -> {
            dismiss();
            // Both fields are sent as typed, with no trimming and no empty check.
            listener.onSubmit(name.getText().toString(), password.getText().toString());
        });
    }

    public interface Listener {
        void onCancel();

        void onSubmit(String username, String password);
    }
}

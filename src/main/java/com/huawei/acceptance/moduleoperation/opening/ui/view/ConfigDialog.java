package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.huawei.acceptance.moduleoperation.R;

import unnamed.SafeDialog;
import unnamed.ToastUtil2;

/**
 * Asks for the new password an AP's console demands in place of its default one, twice; the two
 * go to the listener when they match.
 */
public class ConfigDialog extends SafeDialog {
    private ConfigListener listener;

    /**
     * Told the new password and its confirmation.
     */
    public interface ConfigListener {
        void onPasswordEntered(String newPassword, String confirmPassword);
    }

    /**
     * @param action how the AP asked (3: it asks first whether to change the password)
     */
    public ConfigDialog(Context context, int theme, int action) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ap_select);
        ((android.widget.TextView) findViewById(R.id.ap_select_title)).setText(R.string.wlan_change_default_password);
        EditText first = findViewById(R.id.ap_select_password);
        EditText second = new EditText(getContext());
        second.setHint(R.string.wlan_confirm_password);
        second.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((android.view.ViewGroup) first.getParent()).addView(second, 2);
        findViewById(R.id.ap_select_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ap_select_confirm).setOnClickListener(v -> {
            String newPassword = first.getText().toString();
            String confirmPassword = second.getText().toString();
            if (newPassword.isEmpty() || !newPassword.equals(confirmPassword)) {
                ToastUtil2.getInstance().showToast(getContext(), getContext().getString(R.string.pwd2_empty));
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onPasswordEntered(newPassword, confirmPassword);
            }
        });
    }

    public void setConfigListener(ConfigListener listener) {
        this.listener = listener;
    }
}

package com.huawei.acceptance.moduleoperation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.moduleoperation.R;

import unnamed.SafeDialog;

/**
 * Asks for the password of an AP's management Wi-Fi (hw_manage...). The password typed is kept
 * (SessionCache) for the next connection and handed to the listener.
 */
public class ApSelectDialog extends SafeDialog {
    private ApSelectListener listener;

    /**
     * Told the password typed.
     */
    public interface ApSelectListener {
        void onApSelected(String password);
    }

    public ApSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ap_select);
        EditText passwordEdit = findViewById(R.id.ap_select_password);
        findViewById(R.id.ap_select_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ap_select_confirm).setOnClickListener(v -> {
            String password = passwordEdit.getText().toString();
            if (password.isEmpty()) {
                return;
            }
            SessionCache.store(password);
            dismiss();
            if (listener != null) {
                listener.onApSelected(password);
            }
        });
    }

    public void setListener(ApSelectListener listener) {
        this.listener = listener;
    }
}

package com.huawei.acceptance.modulewifidialtest.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.listener.WebsiteInputListener;

import unnamed.SafeDialog;

/**
 * Asks for one text (a web site, an address, a location name): a title, the field with its hint
 * and the text to edit, cancel and confirm. Either button closes the dialog and hands the answer
 * on; confirm hands on the trimmed text. In add mode confirm stays off while the field is empty.
 */
public class WebsiteInputDialog extends SafeDialog {
    private final EditText input;

    private final Button confirmButton;

    private final Button cancelButton;

    private boolean addMode;

    public WebsiteInputDialog(Context context, String title, String hint, String text,
        WebsiteInputListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_ping_address);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        input = findViewById(R.id.et_content);
        input.setHint(hint);
        input.setText(text);
        confirmButton = findViewById(R.id.btn_enter);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm(input.getText().toString().trim());
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirm();
            }
        });
    }

    public void setAddMode(boolean addMode) {
        this.addMode = addMode;
        updateConfirm();
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    private void updateConfirm() {
        confirmButton.setEnabled(!addMode || input.getText().toString().trim().length() > 0);
    }
}

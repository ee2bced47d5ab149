/*
 * A dialog that asks for one line of text. The constructor only stores the title, hint, id and
 * listener; the views are looked up and wired in onCreate, after setContentView.
 */
package com.huawei.acceptance.module.host.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;

import unnamed.EditStringListener;

/**
 * Asks for one line of text under a title. OK hands the text, with the id the caller gave, to
 * the listener; Cancel only closes.
 */
public class EditDialog extends Dialog {
    private final String title;

    private final String hint;

    /**
     * Returned unchanged with the text in setEidtString.
     */
    private final int id;

    private final EditStringListener listener;

    public EditDialog(Context context, String title, String hint, int id, EditStringListener listener) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.id = id;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which find nothing before the layout is set.
        setContentView(R.layout.dialog_edit_text);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        final EditText content = findViewById(R.id.et_content);
        content.setHint(hint);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the text as typed, empty included, before the dialog is
                // dismissed.
                listener.setEidtString(content.getText().toString(), id);
                dismiss();
            }
        });
    }
}

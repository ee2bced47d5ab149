/*
 * Shows a two-button confirmation dialog whose text is the message passed to the constructor, and
 * reports which button was pressed through ConfirmCallBack. The constructor stores the message,
 * the callback and an id. onCreate inflates the layout, fills the text view and wires both
 * buttons. Each button closes the dialog and then calls confirm or cancel with that id.
 */
package com.huawei.scancode.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * 通用弹窗界面
 */

public class CommonConfirmDialog extends Dialog {

    private Button mConfirmBtn;

    private Button mCancelBtn;

    private TextView devicenameEdt;

    private String message;
    private String title;

    /**
     * Passed back unchanged to both callback methods, so a caller sharing one ConfirmCallBack
     * across dialogs can tell which one answered.
     */
    private int dialogId;
    private ConfirmCallBack callBack;

    public CommonConfirmDialog(Context context, String message, ConfirmCallBack callBack, int id) {
        super(context, R.style.dialog);
        this.message = message;
        this.callBack = callBack;
        this.dialogId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scancode_confirm);

        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with this dialog already closing.
                dismiss();
                callBack.confirm(dialogId);
            }

        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.cancel(dialogId);
            }

        });

    }

    private void initView() {
        mConfirmBtn = findViewById(R.id.btn_save);
        mCancelBtn = findViewById(R.id.btn_not_save);
        devicenameEdt = findViewById(R.id.title_txt);
        devicenameEdt.setText(message);
    }
}

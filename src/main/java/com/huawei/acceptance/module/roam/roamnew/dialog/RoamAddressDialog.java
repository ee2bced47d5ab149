/*
 * Shows a small input dialog with a text field and confirm and cancel buttons. It reports either
 * the entered text or a cancellation to the supplied callback, and it closes itself in both cases.
 */
package com.huawei.acceptance.module.roam.roamnew.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;

public class RoamAddressDialog extends Dialog {

    private RoamAddressCallBack callBack;

    private Context mContext;

    private EditText devicenameEdt;

    private Button mCancelBtn;

    private Button mConfirmBtn;

    public RoamAddressDialog(Context mContext, RoamAddressCallBack callBack) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
        this.callBack = callBack;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById resolves against it and
        // would return null for these ids without it.
        setContentView(R.layout.dialog_roam_add);
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The raw field text is passed
                // on, including an empty string, with no trimming or validation.
                dismiss();
                callBack.confirm(devicenameEdt.getText().toString());
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.cancel();
            }
        });
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_save);
        mCancelBtn = (Button) findViewById(R.id.btn_not_save);
        devicenameEdt = (EditText) findViewById(R.id.devicename_edt);
        // Button captions are set from string resources here, replacing whatever text the layout
        // defines.
        mConfirmBtn.setText(mContext.getResources().getString(R.string.acceptance_confirm_button));
        mCancelBtn.setText(mContext.getResources().getString(R.string.acceptance_speed_cancel));

    }
}

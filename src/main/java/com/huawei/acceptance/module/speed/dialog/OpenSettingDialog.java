/*
 * A two-button dialog that passes confirmation to a caller-supplied OnConfirmInterFace. It closes
 * itself only on cancel.
 */
package com.huawei.acceptance.module.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.acceptance.R;

public class OpenSettingDialog extends Dialog implements View.OnClickListener {
    private Button mButtonConnect;

    private Button mButtonCancel;

    /**
     * May be null; then the connect button does nothing.
     */
    private OnConfirmInterFace mInterFace;

    public OpenSettingDialog(Context context, OnConfirmInterFace setInterface) {
        super(context, R.style.dialog);
        mInterFace = setInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_setting);
        initView();
    }

    private void initView() {
        mButtonConnect = (Button) findViewById(R.id.btn_connect);
        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mButtonConnect.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm does not dismiss the dialog, so the doConfirm implementation must close it
            // if needed.
            case R.id.btn_connect:
                if (mInterFace != null) {
                    mInterFace.doConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * dialog 确认后执行的接口
     *
     */
    public interface OnConfirmInterFace {
        /**
         * Called on each connect click while the dialog is showing, so repeated clicks call it
         * repeatedly.
         */
        void doConfirm();
    }
}

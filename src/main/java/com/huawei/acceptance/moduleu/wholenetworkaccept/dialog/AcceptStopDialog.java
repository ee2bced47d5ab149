/*
 * Confirmation dialog for ending the whole acceptance test: its confirm button runs the registered
 * StopAccepCallBack and then closes, while its other button only closes the dialog.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.acceptance.R;

public class AcceptStopDialog extends Dialog {
    private Button mConfirmBtn, mCancelBtn;
    private StopAccepCallBack callBack;

    public interface StopAccepCallBack{
        void stopWholeTest();
    }

    public AcceptStopDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_acceptstop);
        // initView must run before initListener, because the listeners are attached to the buttons
        // that initView looks up.
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验收结束
                if (callBack !=null){
                    callBack.stopWholeTest();
                }
                dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.acceptstop_confirm);
        mCancelBtn = (Button) findViewById(R.id.acceptstop_continue);
    }

    public void setCallBack(StopAccepCallBack callBack) {
        this.callBack = callBack;
    }
}

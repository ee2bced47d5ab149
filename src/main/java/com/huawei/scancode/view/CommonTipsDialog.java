/*
 * Shows a one-button notice: the constructor keeps the message and the button label, and onCreate
 * puts them into the layout's two text views. Touching outside does not close it; tapping the
 * label dismisses it, with no callback to the caller.
 */
package com.huawei.scancode.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class CommonTipsDialog extends Dialog {

    private String message, confirm;

    /**
     * 构造方法
     * @param context 上下文
     * @param message 消息
     * @param confirm 确认
     */
    public CommonTipsDialog(Context context, String message, String confirm) {
        super(context, R.style.dialog);
        this.message = message;
        this.confirm = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tip);
        TextView txtTip = findViewById(R.id.txtTip);
        txtTip.setText(message);

        TextView konwTv = findViewById(R.id.konw_tv);
        konwTv.setText(confirm);
        // Only outside touches are turned off here; the dialog stays cancelable, so the back key
        // can still close it.
        setCanceledOnTouchOutside(false);
        konwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

/*
 * Shows a fixed tip about turning on Wi-Fi in a dialog that closes through its acknowledge button,
 * not by touches outside it.
 */
package com.huawei.acceptance.module.searchap.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class TipDialog extends Dialog {
    private Context mContext;

    public TipDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_tip);
        TextView txtTip = (TextView)findViewById(R.id.txtTip);
        txtTip.setText(mContext.getResources().getString(R.string.acceptance_wifi_open_tip));
        TextView konwView = (TextView)findViewById(R.id.konw_tv);

        // Outside touches do not close it; the back key still can, since cancelable is left as the
        // Dialog default.
        setCanceledOnTouchOutside(false);

        // The button only dismisses; no result is reported to the caller.
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

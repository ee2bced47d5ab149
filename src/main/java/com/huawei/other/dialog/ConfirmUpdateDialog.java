/*
 * Shows a two-button upgrade prompt: confirm hands the upgrade to the IDownLoadService given at
 * construction and then closes, while cancel only closes. Views are looked up in onCreate, and the
 * listeners are attached only after that, once the layout exists.
 */
package com.huawei.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.other.service.IDownLoadService;

/**
 * 与服务端版本比较,若使用此对话框，则为升级。
 */

public class ConfirmUpdateDialog extends Dialog {
    private Context mContext;
    private TextView confirmTV;
    private TextView cancelTV;
    private TextView mErroMsgTxt;
    private IDownLoadService ids;

    /**
     * The theme goes straight to Dialog. idsIn must be non-null, because the confirm handler calls
     * it without a check.
     */
    public ConfirmUpdateDialog(Context context,int theme, IDownLoadService idsIn) {
        super(context,theme);
        mContext = context;
        ids = idsIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_updateconfirm);
        cancelTV = (TextView) findViewById(R.id.text_update_cancel);
        confirmTV = (TextView) findViewById(R.id.text_update_sure);
        mErroMsgTxt = (TextView)findViewById(R.id.update_msg);
        // Must run after the findViewById calls above, since it dereferences confirmTV and
        // cancelTV.
        addListener();
    }

    private void addListener() {
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进行apk升级
                ids.startDownLoadAPK();
                ConfirmUpdateDialog.this.dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmUpdateDialog.this.dismiss();
            }
        });
    }
}

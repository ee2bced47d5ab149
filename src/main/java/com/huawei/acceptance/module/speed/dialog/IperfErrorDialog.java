/*
 * Shows a fixed failure message with an acknowledge button that closes the dialog. It also shows
 * an optional detail link that expands to the caller's tip text when that tip is not empty.
 */
package com.huawei.acceptance.module.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class IperfErrorDialog extends Dialog {
    private Context mContext;

    private String mTip;

    /**
     * The tip may be null or empty; in that case the detail link is hidden.
     */
    public IperfErrorDialog(Context context, String tip) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mTip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_tip);
        TextView konwTv = (TextView) findViewById(R.id.konw_tv);
        // The same konw_tv view serves as the acknowledge button and gets its label here.
        konwTv.setText(mContext.getResources().getString(R.string.acceptance_speed_fail_config));
        TextView txtTip = (TextView) findViewById(R.id.txtTip);
        // Newlines before and after the message add blank lines around it.
        txtTip.setText(
                "\n" + mContext.getResources().getString(R.string.acceptance_speed_fail_message)
                        + "\n");
        // The detail link shows only for a non-empty tip. Clicking it swaps in the tip text and
        // disables the link so it expands once.
        final TextView txtSeeDetail = (TextView) findViewById(R.id.txtSeeDetail);
        txtSeeDetail.setVisibility(TextUtils.isEmpty(mTip) ? View.GONE : View.VISIBLE);
        txtSeeDetail
                .setText(mContext.getResources().getString(R.string.acceptance_see_detail));
        txtSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check repeats the visibility test, so a click with an empty tip changes
                // nothing.
                if (!TextUtils.isEmpty(mTip)) {
                    txtSeeDetail.setText(mTip);
                    txtSeeDetail.setEnabled(false);
                }
            }
        });
        // This looks up the same konw_tv view as konwTv above, only to attach the dismiss
        // listener.
        TextView konwView = (TextView) findViewById(R.id.konw_tv);
        // Touches outside the dialog are ignored, so the acknowledge button is the path shown for
        // closing it.
        setCanceledOnTouchOutside(false);
        konwView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

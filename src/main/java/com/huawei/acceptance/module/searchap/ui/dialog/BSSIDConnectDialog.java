/*
 * A dialog for connecting to a scanned access point that shows, hides or lets the user reveal a
 * password field, depending on the show type passed to the constructor. The host must call
 * setInterface before the user presses connect, or a valid press only dismisses the dialog.
 * findView runs from onCreate and sets the first visibility and the showEditText flag, which
 * onClick then reads and toggles. The confirm callback receives the same show type, so the caller
 * can tell which mode produced the password.
 */
package com.huawei.acceptance.module.searchap.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import unnamed.ToastUtil;
import com.huawei.acceptance.util.commonutil.ProhibitCopyPaste;
import unnamed.NetworkStrings;

public class BSSIDConnectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnConfirmInterFace mInterFace;
    private EditText mPwdEdt;
    private Button mButtonConnect;
    private Button mButtonCancel;
    private TextView tvChangePwd;
    /**
     * Picks the layout mode in findView: 2 shows the password field, 3 hides it behind the
     * change-password link, and any other value hides both.
     */
    private int showType;
    /**
     * True while the password field is visible; it decides whether an empty password blocks the
     * connect button.
     */
    private boolean showEditText;

    public BSSIDConnectDialog(Context context, int showType, int themeResId) {
        super(context, themeResId);
        mContext = context;
        this.showType = showType;
    }

    public void setInterface(OnConfirmInterFace confirminterface) {
        mInterFace = confirminterface;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bssid_connect);
        findView();
        initListener();
    }

    private void initListener() {
        mButtonConnect.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        tvChangePwd.setOnClickListener(this);
    }

    private void findView() {
        mPwdEdt = (EditText) findViewById(R.id.et_wifi_pwd);
        mButtonConnect = (Button) findViewById(R.id.btn_connect);
        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mPwdEdt.setTypeface(Typeface.SANS_SERIF);
        tvChangePwd = (TextView) findViewById(R.id.tv_change_pwd);
        // Reset on every onCreate so a rebuilt view starts from the mode chosen by showType, not
        // from the last toggle.
        showEditText = false;
        if (showType == 2) {
            showEditText = true;
            mPwdEdt.setVisibility(View.VISIBLE);
            tvChangePwd.setVisibility(View.GONE);
        } else if (showType == 3) {
            mPwdEdt.setVisibility(View.GONE);
            tvChangePwd.setVisibility(View.VISIBLE);
        } else {
            mPwdEdt.setVisibility(View.GONE);
            tvChangePwd.setVisibility(View.GONE);
        }
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(mPwdEdt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_connect) {
            String pwd = mPwdEdt.getText().toString();
            // An empty password blocks only while the field is visible; with the field hidden, the
            // callback still gets the field's text, which may be empty.
            if (NetworkStrings.isNullOrEmpty(pwd) && showEditText) {
                ToastUtil.getInstance().showText(mContext, mContext.getResources().getString
                        (R.string.acceptance_ap_info_connect_pwd_toast));
            } else {
                if (null != mInterFace) {
                    mInterFace.doConfirm(showType, pwd);
                }
                dismiss();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.tv_change_pwd) {
            // Each click flips between the two states and swaps the link text; in mode 3 the first
            // click reveals the field.
            if (showEditText) {
                showEditText = false;
                tvChangePwd.setText(mContext.getResources().getString(
                        R.string.acceptance_ap_info_change_password_toast));
                mPwdEdt.setVisibility(View.GONE);
            } else {
                showEditText = true;
                tvChangePwd.setText(mContext.getResources().getString(
                        R.string.acceptance_ap_info_cancel_change_password_toast));
                mPwdEdt.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnConfirmInterFace {
        void doConfirm(int showType, String pwd);
    }
}

/*
 * Shows a titled dialog with one text field for a file path and, on confirm, passes the trimmed
 * text and the caller's id to an EditStringListener. A TextWatcher updates the shared flag on
 * every edit and marks the field with an error icon when FileUtils2.isTraversalPath rejects the
 * text. The confirm button only reads that flag, so validation happens while typing, not on click.
 * Views are looked up in onCreate after the layout is set, and both listeners depend on them.
 */
package com.huawei.acceptance.module.speed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import unnamed.EditStringListener;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;
import unnamed.FileUtils2;
import unnamed.NetworkStrings;

/**
 * 编辑文件路径对话框
 *
 */
public class EditFileDialog extends Dialog {
    private Context mContext;

    private TextView mDialogTitle;

    private Button mConfirmBtn, mCancelBtn;

    private EditText nameEdt;

    private String title;

    private EditStringListener callback;
    private String hint;
    private int id;

    /**
     * Holds whether the latest text passed validation. It starts false, so confirming before
     * typing anything shows the toast and keeps the dialog open.
     */
    private boolean flag = false;

    public EditFileDialog(Context context, String title, String hint, int id,
                          EditStringListener callback) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.title = title;
        this.callback = callback;
        this.hint = hint;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_devicename);
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback gets the trimmed text, so surrounding spaces never reach the
                // listener.
                String nameStr = nameEdt.getText().toString().trim();
                if (checkInput()) {
                    callback.setEidtString(nameStr, id);
                    // The dialog closes only after the listener has been called.
                    dismiss();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean checkInput() {
        // Only reads the value set by the last onTextChanged call; nothing is checked again here.
        if (!flag) {
            ToastUtil.getInstance().show(mContext, R.string.acceptance_input_file_format_error);
        }
        return flag;
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.tv_title);
        mConfirmBtn = (Button) findViewById(R.id.btn_sure);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        nameEdt = (EditText) findViewById(R.id.devicename_edt);
        nameEdt.addTextChangedListener(new EditTextChangedListener());
        mDialogTitle.setText(title);
        nameEdt.setHint(hint);
    }

    private class EditTextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Here flag is cleared without calling setError, so emptied input shows the toast on
            // confirm but no field error.
            if (NetworkStrings.isNullOrEmpty(s.toString())) {
                flag = false;
            } else {
                String traceroute = s.toString().trim();
                // The trimmed text is tested again, so input made only of spaces, such as "   ",
                // is judged after trimming.
                if (NetworkStrings.isNullOrEmpty(traceroute) || FileUtils2.isTraversalPath(traceroute)) {
                    String error = mContext.getResources()
                            .getString(R.string.acceptance_input_file_format_error);
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.notcomplete);
                    // The icon is 20dp converted to pixels for this screen, and setBounds makes it
                    // a square of that size.
                    int size = DensityUtils.dpToPx(mContext, 20.0F);
                    drawable.setBounds(0, 0, size, size);// 设置 图片大小
                    nameEdt.setError(error, drawable);
                    // Any earlier error stays on the field until the user edits it again; only
                    // flag decides whether confirm succeeds.
                    flag = false;
                } else {
                    flag = true;
                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}

/*
 * Collects a typed device number for the scanning screen. onCreate inflates the number layout and
 * wires two text views. Confirm passes any non-empty entry to MipcaCaptureActivity.setDeviceNumber
 * and then closes; cancel just closes. The context given to the constructor must be a
 * MipcaCaptureActivity, because confirm casts it to one.
 */
package com.huawei.scancode.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libscan.activity.MipcaCaptureActivity;
import unnamed.NetworkStrings;

public class InputNumberDialog extends Dialog {

    private Context mContext;
    public InputNumberDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_number);
        initView();
    }

    private void initView(){
        TextView sureTxt = (TextView) findViewById(R.id.number_tip_confirm);
        TextView canacelTxt  = (TextView) findViewById(R.id.number_tip_cancle);
        // Declared final so the anonymous confirm listener can read the field's text at click
        // time.
        final EditText numberEdit = (EditText) findViewById(R.id.number_edit);
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty entry skips the activity call but still reaches dismiss, so confirming
                // blank text behaves like cancel.
                if (!NetworkStrings.isNullOrEmpty(numberEdit.getText().toString())) {
                    ((MipcaCaptureActivity)mContext).setDeviceNumber(numberEdit.getText().toString());
                }
                dismiss();
            }
        });
        canacelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

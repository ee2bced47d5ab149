/*
 * Shows a one-button notice dialog in the app's dialog style from the project_tip layout; tapping
 * the project_agreese text only closes it.
 */
package com.huawei.acceptance.module.wholenetworkaccept.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;

public class ProjectDialog extends Dialog
        implements View.OnClickListener {
    private Context context;
    private TextView tvAgree;
    //回调对象
    private DialogCallbackImp callback;
    private ReportExport mReportExport;

    public ProjectDialog(Context context, ReportExport mReportExport) {
        super(context, R.style.dialog);
        this.context = context;
        this.mReportExport = mReportExport;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.project_tip);

        tvAgree = (TextView) findViewById(R.id.project_agreese);

        tvAgree.setOnClickListener(this);
        // A view keeps a single click listener, so this one replaces the dialog set just above,
        // and a tap goes straight to dismiss().
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Left empty: after onCreate finishes, no view in this dialog has the dialog as its click
     * listener.
     */
    @Override
    public void onClick(View v) {
    }

}

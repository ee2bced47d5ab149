/*
 * Asks whether to export a report. Agree records a value under the "report_action" key of the
 * "acceptance_share_pre" settings, closes this dialog and opens an ExportDialog for the same
 * ReportExport. Refuse just closes the dialog. The remember checkbox only decides which value
 * Agree writes.
 */
package com.huawei.acceptance.module.wholenetworkaccept.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.module.exportpdfreport.dialog.ExportDialog;
import unnamed.SettingsStore;

public class ReportDialog extends Dialog
        implements View.OnClickListener {
    private Context context;
    /**
     * Mirrors the checkbox state and starts false, so an untouched box makes Agree write 3.
     */
    private boolean isRemember = false;
    private SettingsStore sp;
    private CheckBox cbRemember;
    private TextView tvAgree;
    private TextView tvRefuse;
    //回调对象
    private DialogCallbackImp callback;
    private ReportExport mReportExport;

    public ReportDialog(Context context, ReportExport mReportExport) {
        super(context, R.style.dialog);
        this.context = context;
        this.mReportExport = mReportExport;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_report);
        cbRemember = (CheckBox) findViewById(R.id.cb_rememberse);
        tvAgree = (TextView) findViewById(R.id.tv_agreese);
        tvRefuse = (TextView) findViewById(R.id.tv_refusese);
        tvAgree.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        // Created in onCreate, before any click can reach the Agree handler that writes to it.
        sp = new SettingsStore(context, "acceptance_share_pre");
        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemember = isChecked;
            }
        });
        // These listeners replace the dialog itself, which was set on tvAgree and tvRefuse above,
        // because a view holds one click listener.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked box stores 4 and an unticked box stores 3. Refuse writes nothing, so
                // any previously stored value stays.
                if (isRemember){
                    sp.putInt("report_action", 4);
                } else {
                    sp.putInt("report_action", 3);
                }
                // Dismissed before the export dialog is shown, so only the export dialog remains
                // on screen.
                dismiss();
                ExportDialog exportDialog = new ExportDialog(context, mReportExport);
                exportDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}

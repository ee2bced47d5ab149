package com.huawei.acceptance.modulewifidialtest.view;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.bean.InfoCheckBean;
import com.huawei.acceptance.modulewifidialtest.listener.ConfirmListener;

import unnamed.SafeDialog;

/**
 * Shows what a dial test is about to run with (project, 4G escape, rounds, scenario) for the user
 * to confirm or cancel; the listener decides what follows and closes the dialog.
 */
public class InfoCheckDialog extends SafeDialog {
    public InfoCheckDialog(Context context, InfoCheckBean info, ConfirmListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_info_check);
        ((TextView) findViewById(R.id.tv_check_project)).setText(info.getProjectName());
        ((TextView) findViewById(R.id.tv_check_use_4g)).setText(info.getUse4G());
        ((TextView) findViewById(R.id.tv_check_count)).setText(info.getTestCount());
        ((TextView) findViewById(R.id.tv_check_scenario)).setText(info.getTestScenario());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> listener.onConfirm());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> listener.cancel());
    }
}

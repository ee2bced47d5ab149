/*
 * Builds its layout in code rather than from a resource: a white vertical column holding the
 * legend text and an OK button that dismisses the dialog.
 */
package com.huawei.acceptance.moduleoperation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;

import unnamed.SafeDialog;

/**
 * Tells how the acceptance check reads its floor map.
 */
public class EquipmentAcceptanceDialog extends SafeDialog {
    public EquipmentAcceptanceDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(android.R.color.white);
        TextView message = new TextView(getContext());
        message.setText(R.string.operation_acceptance_legend);
        // setPadding takes raw pixels, so the margin looks smaller on denser screens.
        message.setPadding(32, 32, 32, 16);
        content.addView(message);
        Button close = new Button(getContext());
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> dismiss());
        content.addView(close);
        setContentView(content);
    }
}

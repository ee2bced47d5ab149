package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

import java.util.Arrays;

/**
 * The roles a device can take in its site (R.array.role_string_list), the current one checked;
 * the one tapped is handed to the listener.
 */
public class RoleSelectDialog {
    private final AlertDialog dialog;

    /**
     * Told the position of the role chosen.
     */
    public interface RoleSelectListener {
        void onRoleSelected(int position);
    }

    public RoleSelectDialog(Context context, String currentRole, RoleSelectListener listener) {
        String[] roles = context.getResources().getStringArray(R.array.role_string_list);
        dialog = new AlertDialog.Builder(context)
            .setSingleChoiceItems(roles, Arrays.asList(roles).indexOf(currentRole), (shown, position) -> {
                shown.dismiss();
                listener.onRoleSelected(position);
            })
            .create();
    }

    public void show() {
        dialog.show();
    }
}

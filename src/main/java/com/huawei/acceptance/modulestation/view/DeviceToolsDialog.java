package com.huawei.acceptance.modulestation.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;

/**
 * The actions on a device: location, configuration status, factory reset, re-deployment,
 * restart, replacement, deletion and, for a switch, its static routes. A tap tells the listener
 * the action's number (1 to 8) and closes the dialog.
 */
public class DeviceToolsDialog extends Dialog {
    private static final int[] ACTIONS = {1, 2, 3, 4, 5, 6, 7, 8};

    private static final int[] TITLES = {R.string.device_tool_location, R.string.device_tool_config_status,
        R.string.device_tool_restore, R.string.device_tool_redeploy, R.string.device_tool_restart,
        R.string.device_tool_replace, R.string.device_tool_delete, R.string.device_tool_static_route};

    public DeviceToolsDialog(Context context, OnToolSelectedListener listener, String deviceCategory) {
        super(context, R.style.dialog);
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_device_tools, null);
        LinearLayout tools = content.findViewById(R.id.ll_device_tools);
        for (int i = 0; i < ACTIONS.length; i++) {
            // static routes are a switch's
            if (ACTIONS[i] == 8 && !"LSW".equals(deviceCategory)) {
                continue;
            }
            TextView tool = (TextView) LayoutInflater.from(context).inflate(R.layout.item_device_tool, tools, false);
            tool.setText(TITLES[i]);
            int action = ACTIONS[i];
            tool.setOnClickListener(v -> {
                dismiss();
                listener.onActionSelected(action);
            });
            tools.addView(tool, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
    }

    /**
     * Told which action was chosen.
     */
    public interface OnToolSelectedListener {
        void onActionSelected(int action);
    }
}

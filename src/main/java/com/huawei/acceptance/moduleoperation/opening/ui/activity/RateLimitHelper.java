package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.acceptance.moduleoperation.R;

/**
 * The up and down rate limits of an SSID and of each of its terminals, read from their two limit
 * forms (each with an up and a down field). A limit that is switched off counts as 0 (none).
 */
class RateLimitHelper {
    private final Context context;

    private final View ssidLimitView;

    private final View terminalLimitView;

    private final Intent limits;

    private boolean ssidLimitEnabled;

    private boolean terminalLimitEnabled;

    /**
     * @param limits where the limits are put (a new intent when null)
     */
    RateLimitHelper(Context context, View ssidLimitView, View terminalLimitView, Intent limits) {
        this.context = context;
        this.ssidLimitView = ssidLimitView;
        this.terminalLimitView = terminalLimitView;
        this.limits = limits == null ? new Intent() : limits;
    }

    void setSsidLimitEnabled(boolean enabled) {
        ssidLimitEnabled = enabled;
    }

    void setTerminalLimitEnabled(boolean enabled) {
        terminalLimitEnabled = enabled;
    }

    /**
     * The limits as extras LIMIT_UP, LIMIT_DOWN, LIMIT_UP_TERMINAL and LIMIT_DOWN_TERMINAL (kbit/s);
     * null, after saying so, when a limit that is on is no number of 0 or more.
     */
    Intent getLimitIntent() {
        float[] ssid = read(ssidLimitView, ssidLimitEnabled);
        float[] terminal = read(terminalLimitView, terminalLimitEnabled);
        if (ssid == null || terminal == null) {
            Toast.makeText(context, R.string.wlan_rate_limit_invalid, Toast.LENGTH_SHORT).show();
            return null;
        }
        limits.putExtra("LIMIT_UP", ssid[0]);
        limits.putExtra("LIMIT_DOWN", ssid[1]);
        limits.putExtra("LIMIT_UP_TERMINAL", terminal[0]);
        limits.putExtra("LIMIT_DOWN_TERMINAL", terminal[1]);
        return limits;
    }

    private static float[] read(View form, boolean enabled) {
        if (!enabled) {
            return new float[] {0f, 0f};
        }
        try {
            float up = Float.parseFloat(((EditText) form.findViewById(R.id.edtLimitUp)).getText().toString().trim());
            float down = Float.parseFloat(
                ((EditText) form.findViewById(R.id.edtLimitDown)).getText().toString().trim());
            return up < 0 || down < 0 ? null : new float[] {up, down};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

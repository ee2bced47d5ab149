package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;

import com.huawei.acceptance.modulestation.R;

import java.util.regex.Pattern;

/**
 * Asks for a port's default VLAN: one VLAN id from 1 to 4094.
 */
public class DefaultVlanDialog extends AllowPassVlanDialog {
    private static final Pattern VLAN = Pattern.compile("^\\d{1,4}$");

    public DefaultVlanDialog(Context context, AllowPassVlanCallback callback, String vlan) {
        super(context, callback, vlan, R.string.default_vlan_hint, VLAN);
    }
}

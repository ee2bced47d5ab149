/*
 * Copies the "Address" string extra of each received broadcast into the "acceptance_share_pre"
 * settings store under the same key, so the latest broadcast wins. A missing extra is passed on as
 * null.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.SettingsStore;

public class AddressBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String address = intent.getStringExtra("Address");
        new SettingsStore(context, "acceptance_share_pre").putString("Address", address);
    }
}

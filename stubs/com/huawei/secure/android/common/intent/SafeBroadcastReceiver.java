// Replaces com.huawei.secure.android.common.intent.SafeBroadcastReceiver (vendor secure SDK, not
// served): hands each non-null broadcast, wrapped in a SafeIntent, to onReceiveMsg.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            onReceiveMsg(context, new SafeIntent(intent));
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}

package com.huawei.acceptance.modulewifitool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity.TimingTestResultActivity;

/**
 * Listens for the start broadcast TimingTestReceiver sends when a schedule fires (start 101) and
 * runs one round of the timing test as a timed start (startType 2).
 */
public class TimingTestStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("start", 0) != 101) {
            return;
        }
        Intent test = new Intent(context, TimingTestResultActivity.class);
        test.putExtra("startType", 2);
        test.putExtra("frequency", 1);
        test.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(test);
    }
}

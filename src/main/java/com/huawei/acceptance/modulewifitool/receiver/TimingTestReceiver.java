/*
 * Runs when a scheduled-test broadcast arrives: it loads the TimingTestBean whose id is in the
 * timingTestId extra and decides whether to send the test-start broadcast, which carries start 101
 * and the bean's time and is limited to holders of the acceptance permission. Type 1 always
 * starts, type 2 starts only on listed weekdays, and any other type is switched off in the
 * database before it starts once.
 */
package com.huawei.acceptance.modulewifitool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.DateUtils;
import unnamed.TimingTestDao;

/**
 * 定时测试广播
 *
 */
public class TimingTestReceiver extends BroadcastReceiver {

    private int timingTestId;

    private TimingTestDao timingTestManager;

    private TimingTestBean timingTest;

    private void sendStartBroadcast(Context context, String time) {
        // The start broadcast goes out only when the current Binder caller uid equals this
        // process's uid; otherwise the call returns silently.
        if (Binder.getCallingUid() != android.os.Process.myUid()) {
            return;
        }
        Intent testStartIntent = new Intent("com.huawei.acceptance.moduleu.timingtest.start");
        testStartIntent.putExtra("start", 101);
        testStartIntent.putExtra("time", time);
        context.sendBroadcast(testStartIntent, "com.huawei.acceptance.permission");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        timingTestId = safeIntent.getIntExtra("timingTestId", 0);
        timingTestManager = new TimingTestDao(context);
        timingTest = timingTestManager.queryById(timingTestId);
        if (timingTest != null) {
            if (timingTest.getType() == 1) {
                sendStartBroadcast(context, timingTest.getTime());
            } else if (timingTest.getType() == 2) {
                // Weekday check by substring, e.g. week "1,3,5" with day 3 gives index 2 and
                // starts the test.
                int canStartTest = timingTest.getWeek().indexOf("" + DateUtils.getDayOfWeek());
                if (canStartTest != -1) {
                    sendStartBroadcast(context, timingTest.getTime());
                }
            } else {
                timingTest.setOpen(0);
                timingTestManager.update(timingTest);
                sendStartBroadcast(context, timingTest.getTime());
            }
        }
    }

}

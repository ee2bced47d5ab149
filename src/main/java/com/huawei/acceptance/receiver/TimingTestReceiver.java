/*
 * Handles a broadcast carrying a timingTestId. It loads the matching TimingTestBean through
 * TimingTestDao and, depending on the bean's type, sends the start broadcast with the test's time.
 */
package com.huawei.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.acceptance.database.history.TimingTestDao;
import com.huawei.acceptance.model.timingtest.TimingTestBean;
import com.huawei.acceptance.util.WeekUtil;

public class TimingTestReceiver extends BroadcastReceiver {
    private int timingTestId;
    private TimingTestDao timingTestDao;
    private TimingTestBean timingTest;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives id 0; an id with no stored bean leaves the receiver doing nothing.
        timingTestId = intent.getIntExtra("timingTestId", 0);
        timingTestDao = new TimingTestDao(context);
        timingTest = timingTestDao.queryForId(timingTestId);
        if (timingTest != null) {
            if (timingTest.getType() == 1) {
                startTest(context, timingTest.getTime());
            } else if (timingTest.getType() == 2) {
                // Type 2 starts only if the week string contains the text of today's
                // WeekUtil.getDayOfWeek() value; for example, week "135" with day 3 matches.
                if (timingTest.getWeek().indexOf(WeekUtil.getDayOfWeek() + "") != -1) {
                    startTest(context, timingTest.getTime());
                }
            } else {
                // Any other type is switched off with open set to 0 and saved before the test
                // starts.
                timingTest.setOpen(0);
                timingTestDao.update(timingTest);
                startTest(context, timingTest.getTime());
            }
        }

    }

    private void startTest(Context context, String time) {
    	// The start extra is always 101, and time carries the bean's time string.
    	Intent mIntent = new Intent("com.huawei.acceptance.moduleu.timingtest.start");
        mIntent.putExtra("start",101);
        mIntent.putExtra("time",time);
        context.sendBroadcast(mIntent);
    }

}

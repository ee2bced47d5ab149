/*
 * Stand-in for the AnyOffice SDK's usage tracker (com.huawei.anyoffice.sdk.tracker.Tracker, not
 * in the tree), which reports to the vendor's analysis service. No such service is set up here:
 * the tracker is off, and what is sent anyway goes to Android's log.
 */
package com.huawei.anyoffice.sdk.tracker;

import android.util.Log;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static Tracker getTracker() {
        return INSTANCE;
    }

    public boolean getEnable() {
        return false;
    }

    public void send(Event event) {
        Log.i("Tracker", event.toString());
    }
}

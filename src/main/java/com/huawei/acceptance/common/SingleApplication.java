/*
 * Lazily creates one shared holder, under a lock, that keeps an application context, a list of
 * activities whose last entry counts as current, and a drive URL string. Activities are appended
 * as they are added, and the only way they are removed is all at once by clearActivityList, which
 * finishes each one first.
 */
package com.huawei.acceptance.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SingleApplication {
    private static SingleApplication mInstance;
    private Context mContext;
    private static final Object LOCK = new Object();
    private final List<Activity> activityList = new ArrayList(16);
    private String driveUrl = null;

    public static SingleApplication getInstance() {
        SingleApplication singleApplication;
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new SingleApplication();
            }
            singleApplication = mInstance;
        }
        return singleApplication;
    }

    public void initialize(Context context) {
        this.mContext = context;
    }

    public Context getApplicationContext() {
        return this.mContext;
    }

    public void addCurrentActivity(Activity activity) {
        this.activityList.add(activity);
    }

    /**
     * Returns the most recently added activity, or null when none has been added or the list was
     * cleared.
     */
    public Activity getCurrentActivity() {
        if (!this.activityList.isEmpty()) {
            return this.activityList.get(this.activityList.size() - 1);
        }
        return null;
    }

    public void clearActivityList() {
        int size = this.activityList.size();
        for (int i = 0; i < size; i++) {
            this.activityList.get(i).finish();
        }
        // Clearing after the loop drops the references to the finished activities, so
        // getCurrentActivity then returns null.
        this.activityList.clear();
    }

    public String getDriveUrl() {
        return this.driveUrl;
    }

    public void setDriveUrl(String driveUrl) {
        this.driveUrl = driveUrl;
    }
}

package com.huawei.acceptance.datacommon.database.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one dial test (settings, locations, run, results), so that finishing the dial
 * test on its result screen closes them all.
 */
public final class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered screen.
     */
    public synchronized void notifyFinish() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}

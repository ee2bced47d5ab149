/*
 * Keeps a process-wide record of activities as weak references, so recording one does not stop it
 * from being garbage collected. register, add and addActivity append to a shared static list.
 * unregister drops the first live entry holding the same object, and finishActivity unregisters
 * one activity and then finishes it. finishAll finishes every activity still alive and empties the
 * list, and getTopActivity returns the newest live entry. The lists are static, so every instance
 * shares them, and getInstance creates the single instance lazily with double-checked locking.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class ActivityCollector {
    /**
     * Volatile so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile ActivityCollector instance;

    private static Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * Cleared references are not pruned as they appear; they stay in the list until finishAll
     * empties it.
     */
    private static List<WeakReference<Activity>> weakActivities = new ArrayList<WeakReference<Activity>>();


    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        if (instance == null) {
            synchronized (ActivityCollector.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new ActivityCollector();
                }
            }
        }
        return instance;
    }


    public void register(Activity activity) {
        weakActivities.add(new WeakReference<Activity>(activity));
    }


    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity leaves tracking before finish is called, so it no longer shows up as
            // the top activity.
            activityStack.remove(activity);
            unregister(activity);
            activity.finish();
        }
    }


    public void add(Activity activity) {
        register(activity);
    }

    public void addActivity(Activity activity) {
        register(activity);
    }

    public void finishAllActivities() {
        finishAll();
    }

    public void finishAll() {
        Iterator i = weakActivities.iterator();
        WeakReference<Activity> ref;
        while (i.hasNext()){
            ref = (WeakReference<Activity>)i.next();
            // Entries whose activity was already collected are skipped; the whole list is cleared
            // afterwards either way.
            if(ref.get() != null){
                ref.get().finish();
            }
        }
        weakActivities.clear();
    }


    /**
     * The activity registered last that is still alive, or null.
     */
    public Activity getTopActivity() {
        // Walks from the newest entry backward past collected references; an empty or fully
        // collected list falls through to null.
        for (int i = weakActivities.size() - 1; i >= 0; i--) {
            Activity activity = weakActivities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public void unregister(Activity activity) {
        Iterator i = weakActivities.iterator();
        WeakReference<Activity> ref;
        while (i.hasNext()){
            ref = (WeakReference<Activity>)i.next();
            // Matches by identity. Only the first live match is removed, so an activity registered
            // twice keeps one entry.
            if(ref.get() != null && ref.get() == activity){
                weakActivities.remove(ref);
                // The loop stops right after removing through the list, because the iterator must
                // not be advanced after that change.
                break;
            }
        }
    }
}

/*
 * Tells a listener when the app as a whole comes to the foreground or goes to the background, by
 * counting activities that have started and not yet stopped in one set of lifecycle callbacks that
 * register attaches to the application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.huawei.acceptance.libcommon.BaseActivity;

public class ForegroundWatcher {

    private Listener listener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {

        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            // onForeground fires only on the step from zero to one, and only when that activity is
            // a BaseActivity; if the first started activity is of another type, no foreground call
            // is made until the count drops back to zero.
            if (activityCount == 1 && listener != null
                    && BaseActivity.class.isAssignableFrom(activity.getClass())) {
                listener.onForeground((BaseActivity) activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * 注册监听.
     *
     * @param app application
     * @param listener listener
     */
    public void register(Application app, Listener listener) {
        // The listener is stored before the callbacks are attached, so the very first callback
        // already sees it.
        this.listener = listener;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface Listener {
        /**
         * 前台回调.
         *
         * @param activity activity
         */
        void onForeground(BaseActivity activity);

        /**
         * 后台回调.
         */
        void onBack();
    }
}

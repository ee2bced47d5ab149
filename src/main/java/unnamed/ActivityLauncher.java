/*
 * Wraps startActivity and startActivityForResult so that a missing target activity or a
 * SecurityException is logged rather than thrown. start, startActivity, startSafely and
 * startActivitySafely all forward unchanged to launch. validateIntent narrows an intent in place
 * by clearing its explicit target and adding the browsable category.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Starts activities without letting a missing target crash the caller.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Context context, Intent intent) {
        try {
            // A context that is not an activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
            // added, and it is added to the caller's own intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            FileLogger.getInstance().log("error", "start activity fail");
        }
    }

    public static void start(Context context, Intent intent) {
        launch(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        launch(context, intent);
    }

    public static void startSafely(Context context, Intent intent) {
        launch(context, intent);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        launch(context, intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            FileLogger.getInstance().log("error", "start activity fail");
        }
    }

    public static Intent createDialIntent(String uri, int flags) throws URISyntaxException {
        // parseUri throws URISyntaxException for a malformed URI, and the flags are passed
        // straight through as Intent.parseUri flags.
        return Intent.parseUri(uri, flags);
    }

    /**
     * Keeps a parsed intent from reaching components other than the browsable ones it names.
     */
    public static void validateIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and the selector leaves resolution to the intent's action, its
        // data and the browsable category.
        intent.setComponent(null);
        intent.setSelector(null);
    }
}

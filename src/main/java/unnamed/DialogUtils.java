/*
 * Keeps at most one confirm dialog per Context: showing a new dialog first removes and dismisses
 * the one already mapped to that context.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One confirm dialog per screen.
 */
public class DialogUtils {
    /**
     * Weak keys let a finished screen's context be garbage-collected along with its map entry.
     */
    private static final Map<Context, AlertDialog> DIALOGS = new WeakHashMap<>();

    public static void showConfirmDialog(Context context, String message, String button, boolean cancelable,
        ResultListener listener) {
        dismissDialog(context);
        // Only the positive button reports to the listener; cancelling with back or an outside
        // touch does not call it.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(button, (d, which) -> listener.onResult(true)).create();
        DIALOGS.put(context, dialog);
        dialog.show();
    }

    public static void dismissDialog(Context context) {
        AlertDialog dialog = DIALOGS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Told which button closed the dialog.
     */
    public interface ResultListener {
        void onResult(boolean confirm);
    }
}

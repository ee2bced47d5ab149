/*
 * Finishes the given activity when a dialog is cancelled or when any of its buttons is clicked,
 * whichever button it is.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnDismissListener implements
        DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /**
     * Held for as long as this listener lives; finish is called on it each time either callback
     * fires.
     */
    private final Activity activity;

    public FinishOnDismissListener(Activity activity) {
        this.activity = activity;
    }

    private void finishActivity() {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finishActivity();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        finishActivity();
    }
}

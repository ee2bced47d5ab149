package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A spinning wait dialog.
 */
public class LoadingDialogs {
    public static AlertDialog show(Activity activity, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(new ProgressBar(activity))
            .setCancelable(cancelable).create();
        dialog.show();
        return dialog;
    }

    /**
     * The loading dialog with a message under the title; a tap outside closes it when asked.
     */
    public static AlertDialog showLoadingWithText(Activity activity, String message, boolean cancelOutside) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(new ProgressBar(activity))
            .setMessage(message).create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        return dialog;
    }
}

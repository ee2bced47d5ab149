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
}

package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * A list of options with one checked; the picked index goes as text to the activity's
 * EditStringListener with the dialog's flag.
 */
public class ChoiceListDialog {
    private final AlertDialog dialog;

    public ChoiceListDialog(Activity activity, String title, int flag, int selected, List<String> options) {
        dialog = new AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(options.toArray(new String[0]), selected, (d, which) -> {
                d.dismiss();
                if (activity instanceof EditStringListener) {
                    ((EditStringListener) activity).setEidtString(String.valueOf(which), flag);
                }
            })
            .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

/**
 * Picks one entry of a list; the listener gets the chosen position on confirm or the shown one on
 * cancel.
 */
public class ListPickerDialog {
    private final Context context;

    private final List<String> items;

    private final ConfirmCancelListener listener;

    private int position;

    public ListPickerDialog(Context context, List<String> items, int position, ConfirmCancelListener listener) {
        this.context = context;
        this.items = items;
        this.position = position;
        this.listener = listener;
    }

    /**
     * Shows the picker; a dialog needs no anchor.
     */
    public void showAt(View anchor) {
        final int shown = position;
        new AlertDialog.Builder(context)
            .setSingleChoiceItems(items.toArray(new String[0]), position, (dialog, which) -> position = which)
            .setPositiveButton(R.string.confirm, (dialog, which) -> listener.confirm(position))
            .setNegativeButton(R.string.cancel, (dialog, which) -> listener.cancel(shown))
            .show();
    }
}

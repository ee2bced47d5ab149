/*
 * Builds a single-choice list of the caller's counts with the custom entry appended, and reports a
 * pick through callback.setString. A listed count is passed as it is; the last entry opens a
 * second dialog with a number field, whose confirmed text is passed on.
 */
package com.huawei.acceptance.module.host.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.DialogCallbackImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how many times a test runs from a list, the last pick checked; the list's last entry
 * (named by the caller) lets the user type a number instead.
 */
public class ChooseTimesDialog {
    private final AlertDialog dialog;

    public ChooseTimesDialog(Context context, List<String> times, int lastPosition, String input,
        DialogCallbackImp callback) {
        // A copy, so appending the custom entry leaves the caller's list unchanged.
        List<String> entries = new ArrayList<>(times);
        entries.add(input);
        dialog = new AlertDialog.Builder(context)
            .setSingleChoiceItems(entries.toArray(new String[0]), lastPosition, (d, which) -> {
                d.dismiss();
                // An index equal to times.size() is the appended entry; with three counts, which =
                // 3 opens the number dialog.
                if (which < times.size()) {
                    callback.setString(times.get(which));
                } else {
                    EditText number = new EditText(context);
                    number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Cancel passes nothing; confirm passes the field's text as typed, empty text
                    // included.
                    new AlertDialog.Builder(context).setTitle(input).setView(number)
                        .setPositiveButton(R.string.confirm,
                            (d2, w) -> callback.setString(number.getText().toString()))
                        .setNegativeButton(R.string.acceptance_cancel, null)
                        .show();
                }
            })
            .create();
    }

    public void show() {
        dialog.show();
    }
}

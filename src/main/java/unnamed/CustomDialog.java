/*
 * Parses the incoming value once into checkedDays. Each time show runs, it builds a vertical
 * column of seven check boxes from those days, and on confirm it rebuilds the day string from the
 * boxes by index. An empty selection and the cancel button both report onCleared instead of a
 * value.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

import java.util.Arrays;
import java.util.List;

/**
 * Repeat-day picker for Lite devices: one check box per weekday. The value is the checked day
 * codes ("0" Sunday to "6" Saturday) joined by spaces, as the time plan's date range holds them.
 */
public class CustomDialog {
    /**
     * The index in this array is the day code, so the order must stay Sunday to Saturday.
     */
    private static final int[] DAY_NAMES = {R.string.aum_opera_ap_time_manage_sun,
        R.string.aum_opera_ap_time_manage_mon, R.string.aum_opera_ap_time_manage_tue,
        R.string.aum_opera_ap_time_manage_wed, R.string.aum_opera_ap_time_manage_thu,
        R.string.aum_opera_ap_time_manage_fri, R.string.aum_opera_ap_time_manage_sta};

    private final Context context;

    private final List<String> checkedDays;

    private final PickerCallback2 callback;

    public CustomDialog(Context context, String value, PickerCallback2 callback) {
        this.context = context;
        // Example: " 1 3 5" is trimmed and split into ["1","3","5"], so Monday, Wednesday and
        // Friday start checked; a null value starts with no days checked.
        this.checkedDays = Arrays.asList(value == null ? new String[0] : value.trim().split(" "));
        this.callback = callback;
    }

    /**
     * Shows the picker; the anchor view is not needed by a dialog.
     */
    public void show(View anchor) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The array is final so the confirm lambda can read each box's state when the button is
        // pressed.
        final CheckBox[] boxes = new CheckBox[DAY_NAMES.length];
        for (int i = 0; i < DAY_NAMES.length; i++) {
            boxes[i] = new CheckBox(context);
            boxes[i].setText(ResourceUtil.getString(DAY_NAMES[i], context));
            boxes[i].setChecked(checkedDays.contains(String.valueOf(i)));
            layout.addView(boxes[i]);
        }
        new AlertDialog.Builder(context).setView(layout)
            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                StringBuilder days = new StringBuilder();
                for (int i = 0; i < boxes.length; i++) {
                    if (boxes[i].isChecked()) {
                        // Codes come out in ascending order, joined by single spaces with no
                        // leading space; ticking Sunday and Saturday yields "0 6".
                        days.append(days.length() == 0 ? "" : " ").append(i);
                    }
                }
                // Confirming with no box ticked is treated the same as cancel.
                if (days.length() == 0) {
                    callback.onCleared();
                } else {
                    callback.onConfirm(days.toString());
                }
            })
            .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCleared())
            .show();
    }
}

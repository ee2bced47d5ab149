/*
 * Bottom popup for choosing a repeat rule among three preset strings or a custom value. The
 * constructor inflates the layout and maps the initial value to an index, using 3 and keeping the
 * value as customValue when it matches no preset. It then finds the views, wires the listeners and
 * ticks that option. Tapping a preset row ticks it and sets selectedIndex at once. The custom row
 * opens a CustomDialog, and only that dialog's confirm stores index 3 and the new text. Enter
 * passes options[selectedIndex] or customValue to the listener and dismisses; cancel or a tap on
 * the popup's background only dismisses.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.acceptance.moduleoperation.R;

import org.apache.commons.lang3.ArrayUtils;

public class RepeatTimePicker {
    private Context context;

    /**
     * Indices 0 to 2 line up with dayLayouts and dayCheckBoxes; slot 3 in those arrays is the
     * custom row, which has no preset string.
     */
    private String[] options = new String[]{"working-day", "off-day", "daily"};
    private LinearLayout[] dayLayouts = new LinearLayout[4];
    private CheckBox[] dayCheckBoxes = new CheckBox[4];

    private Button enterButton;
    private Button cancelButton;

    private String customValue = "";
    private int selectedIndex;
    private PickerCallback2 listener;

    private PopupWindow popupWindow;
    private View anchorView;

    public RepeatTimePicker(Context context, String defaultValue, PickerCallback2 listener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.reprat_time_layout, null, false);

        this.listener = listener;
        // ArrayUtils.indexOf returns -1 for anything not in options, null included, which selects
        // custom: "daily" gives 2, while "Mon,Wed" gives 3 and is kept as customValue.
        selectedIndex = ArrayUtils.indexOf(this.options, defaultValue);
        if (selectedIndex < 0) {
            selectedIndex = 3;
            customValue = defaultValue;
        }
        // checkDayOption must run after bindViews because it reads the check boxes that bindViews
        // looks up.
        popupWindow = createPopup(view);

        bindViews(view);
        bindListeners();
        checkDayOption(selectedIndex);
    }

    private boolean isCustomOption(int index) {
        return index == 3;
    }

    private void confirm() {
        String value = selectedIndex == 3 ? customValue : options[selectedIndex];
        listener.onConfirm(value);
        dismiss();
    }

    private void bindListeners() {
        for (int i = 0; i < dayLayouts.length; i++) {
            final int finalI = i;
            // finalI copies the loop variable because the lambda needs an effectively final value.
            dayLayouts[i].setOnClickListener(v -> onDayClicked(finalI, v));
        }
        enterButton.setOnClickListener(this::onEnterClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private PopupWindow createPopup(View view) {
        // The root view fills the screen, so a tap that no inner row or button handles lands here
        // and closes the popup.
        view.setOnClickListener(this::onPopupClicked);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        return popupWindow;
    }

    private void bindViews(View view) {
        dayLayouts[0] = view.findViewById(R.id.workday);
        dayLayouts[1] = view.findViewById(R.id.weekenday);
        dayLayouts[2] = view.findViewById(R.id.everyday);
        dayLayouts[3] = view.findViewById(R.id.self_custom);

        dayCheckBoxes[0] = view.findViewById(R.id.ch_workday);
        dayCheckBoxes[1] = view.findViewById(R.id.ch_weekenday);
        dayCheckBoxes[2] = view.findViewById(R.id.ch_everyday);
        dayCheckBoxes[3] = view.findViewById(R.id.ch_self_custom);

        enterButton = view.findViewById(R.id.btn_enter);
        cancelButton = view.findViewById(R.id.btn_cancel);
    }

    private void onDayClicked(int index, View view) {
        checkDayOption(index);
        // The custom row does not change selectedIndex here; if its dialog never confirms, the
        // earlier choice is what Enter reports.
        if (isCustomOption(index)) {
            showCustomDialog(index);
        } else {
            selectedIndex = index;
        }
    }

    private void onEnterClicked(View view) {
        confirm();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onPopupClicked(View view) {
        dismiss();
    }

    private void checkDayOption(int day) {
        // Returns early when the box is already ticked; otherwise ticks only this box and clears
        // the other three.
        if (dayCheckBoxes[day].isChecked()) return;
        for (int i = 0; i < dayCheckBoxes.length; i++)
            dayCheckBoxes[i].setChecked(i == day);
    }

    private void showCustomDialog(int index) {
        // anchorView is set only by show, so the dialog opens against the view the popup was last
        // shown at.
        new CustomDialog(context, customValue, new PickerCallback2() {
            @Override
            public void onCleared() {
                // If the dialog is cleared with no custom value, or while a preset is selected,
                // the tick goes back to the previous selection.
                if (TextUtils.isEmpty(customValue) || !isCustomOption(selectedIndex)) {
                    checkDayOption(selectedIndex);
                }
            }

            @Override
            public void onConfirm(String customValue) {
                // The parameter shadows the field, hence the qualified outer reference.
                RepeatTimePicker.this.customValue = customValue;
                selectedIndex = index;
            }
        }).show(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void show(View view) {
        // The anchor is stored for the custom dialog as well as for placing this popup at the
        // bottom of the window.
        this.anchorView = view;
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}

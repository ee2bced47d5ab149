/*
 * Shows a dialog anchored to the bottom of the window where the user picks a date and a 24-hour
 * time, starting from a string of year, month, day, hour and minute. onCreate sets the layout,
 * then bindViews looks up the views, then initPickers parses the start string and wires the
 * listeners; initPickers must come second because it uses the fields bindViews fills. Whenever
 * either picker changes, the text view is rebuilt from both pickers as year-MM-dd HH:mm, and
 * confirming hands that same string to the listener and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.acceptance.moduleoperation.R;

import java.util.Locale;

public class DateTimePickerDialog extends SafeDialog {
    private TextView timeView;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private String initialDateTime;
    private TextView titleView;
    private String title;
    private TextView cancelButton;
    private TextView confirmButton;
    private DateTimeSelectListener listener;

    /**
     * 回调接口
     */
    public interface DateTimeSelectListener {
        /**
         * 当确认更改时触发
         *
         * @param dateTime 时间
         */
        void onDateTimeSelected(String dateTime);
    }

    /**
     * Only stores the arguments; the start string is not parsed until onCreate, so a malformed one
     * fails when the dialog is shown.
     */
    public DateTimePickerDialog(Context context, String initialDateTime, String title,
            DateTimeSelectListener listener) {
        super(context, 0);
        this.initialDateTime = initialDateTime;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Turning spaces and colons into dashes lets one split yield year, month, day, hour and minute
     * for input shaped like yyyy-MM-dd HH:mm; fewer than five parts throws
     * ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and extra
     * parts such as seconds are ignored.
     */
    private void initPickers() {
        // 日期时间字符串
        String[] initialDateTimeArray = initialDateTime.replace(" ", "-")
                .replace(":", "-").split("-");
        int year = Integer.parseInt(initialDateTimeArray[0]);
        // The string's month is 1-based while DatePicker.init expects 0-11, hence month - 1 below.
        int month = Integer.parseInt(initialDateTimeArray[1]);
        int day = Integer.parseInt(initialDateTimeArray[2]);
        int hour = Integer.parseInt(initialDateTimeArray[3]);
        int minute = Integer.parseInt(initialDateTimeArray[4]);
        // 初始化DatePicker
        datePicker.init(year, month - 1, day,
                (view, year1, month1, dayOfMonth) -> onDateChanged(view, year1, month1, dayOfMonth));
        // 初始化TimePicker
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        // The listener is attached after the initial hour and minute are set, so those two calls
        // do not run onTimeChanged.
        timePicker.setOnTimeChangedListener(
                (view, hourOfDay, minute1) -> onTimeChanged(view, hourOfDay, minute1));
        // 初始化timeView
        timeView.setText(initialDateTime);
        // 添加按钮监听器
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // findViewById only finds these views after setContentView in onCreate, so this must run
        // after it.
        titleView = findViewById(R.id.title);
        titleView.setText(title);
        timeView = findViewById(R.id.time_view);
        datePicker = findViewById(R.id.date_picker);
        timePicker = findViewById(R.id.time_picker);
        // 24-hour mode keeps getCurrentHour in 0-23, matching the two-digit HH field.
        timePicker.setIs24HourView(Boolean.TRUE);
        cancelButton = findViewById(R.id.time_picker_cancel);
        confirmButton = findViewById(R.id.time_picker_confirm);
    }

    /**
     * Takes the new date from the arguments and the time from timePicker; monthOfYear 0,
     * dayOfMonth 5, hour 9, minute 7 give "-01-05 09:07" after the year, which uses plain %d and
     * is not padded.
     */
    private void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        String tempMonth = String.format(Locale.ROOT, "%02d", monthOfYear + 1);
        String tempDay = String.format(Locale.ROOT, "%02d", dayOfMonth);
        String tempHour = String.format(Locale.ROOT, "%02d", timePicker.getCurrentHour());
        String tempMinute = String.format(Locale.ROOT, "%02d", timePicker.getCurrentMinute());
        timeView.setText(String.format(Locale.ROOT, "%d-%s-%s %s:%s", year, tempMonth, tempDay, tempHour,
                tempMinute));
    }

    private void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Mirror of onDateChanged: the time comes from the arguments and the date is read back
        // from datePicker, whose month is 0-based.
        String tempMonth = String.format(Locale.ROOT, "%02d", datePicker.getMonth() + 1);
        String tempDay = String.format(Locale.ROOT, "%02d", datePicker.getDayOfMonth());
        String tempHour = String.format(Locale.ROOT, "%02d", hourOfDay);
        String tempMinute = String.format(Locale.ROOT, "%02d", minute);
        timeView.setText(String.format(Locale.ROOT, "%d-%s-%s %s:%s", datePicker.getYear(), tempMonth, tempDay,
                tempHour, tempMinute));
    }

    /**
     * 取消按钮点击事件
     *
     * @param view view
     */
    private void onCancelClick(View view) {
        // Closes without calling the listener, so the caller gets no value.
        this.dismiss();
    }

    /**
     * 确认按钮点击事件
     *
     * @param view view
     */
    private void onConfirmClick(View view) {
        // 确认选择监听
        confirmSelection();
    }

    /**
     * 确认时间
     */
    public void confirmSelection() {
        // 防止焦点识别冲突
        datePicker.clearFocus();
        // The result is rebuilt from the pickers, not read from timeView, in the same year-MM-dd
        // HH:mm form.
        String tempMonth = String.format(Locale.ROOT, "%02d", datePicker.getMonth() + 1);
        String tempDay = String.format(Locale.ROOT, "%02d", datePicker.getDayOfMonth());
        String tempHour = String.format(Locale.ROOT, "%02d", timePicker.getCurrentHour());
        String tempMinute = String.format(Locale.ROOT, "%02d", timePicker.getCurrentMinute());
        String dateTime = String.format(Locale.ROOT, "%d-%s-%s %s:%s", datePicker.getYear(), tempMonth,
                tempDay, tempHour, tempMinute);
        // The listener runs before dismiss; a null listener throws here and the dialog stays open.
        listener.onDateTimeSelected(dateTime);
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.date_picker_dialog);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // 绑定控件
        bindViews();
        // 初始化控件
        initPickers();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}

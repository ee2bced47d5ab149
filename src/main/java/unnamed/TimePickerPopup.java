/*
 * Full-screen popup for picking a 24-hour time, seeded from a colon-separated hour and minute
 * string, that reports the chosen time as text to a PickerCallback2. The constructor inflates the
 * layout, builds the window, initializes views and binds listeners in that order, because each
 * later step uses fields the earlier ones set. Picker changes are mirrored into a label and
 * confirm sends that label's text, while cancel or a tap on the popup's root view only dismisses.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.acceptance.moduleoperation.R;

public class TimePickerPopup {

    private Button confirmButton;
    private Button cancelButton;
    private TimePicker timePicker;
    private PopupWindow popupWindow;
    private TextView timeView, titleView;
    private String time;
    private PickerCallback2 callback;

    public TimePickerPopup(Context context, String time, String title, PickerCallback2 callback) {
        View timeView = LayoutInflater.from(context).inflate(R.layout.timepick_popview_layout, null,
                false);
        this.time = time;
        this.callback = callback;
        popupWindow = createPopupWindow(timeView);//新建弹窗
        initViews(timeView);//初始化控件和控件数据
        titleView.setText(title);
        // this.timeView is the label found in initViews, not the inflated root that the
        // constructor's local timeView names.
        this.timeView.setText(time);
        bindListeners();
    }

    private void submit(){
        // Reads the label rather than the picker, so the result is the initial string if the
        // picker was never moved.
        callback.onTimeSelected(timeView.getText().toString());
        dismiss();
    }

    private void bindListeners(){
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        timePicker.setOnTimeChangedListener(this::onTimeChanged);
    }

    private PopupWindow createPopupWindow(View timeView){
        // A click on the popup's root view dismisses it.
        timeView.setOnClickListener(this::onPopupClick);
        PopupWindow pw = new PopupWindow(timeView,ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setTouchable(true);// 设置popupwindow可点击
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);// 设置popupwindow外部可点击
        return pw;
    }

    private void initViews(View timeView){

        this.titleView = timeView.findViewById(R.id.title);
        this.timeView = (TextView) timeView.findViewById(R.id.time_show);
        this.timePicker = (TimePicker) timeView.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        // The stored time must hold a colon with numeric parts: "9:05" gives hour 9 and minute 5,
        // a string with no colon throws ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException.
        String[] time = this.time.split(":");

        timePicker.setCurrentHour(Integer.parseInt(time[0]));
        timePicker.setCurrentMinute(Integer.parseInt(time[1]));

        this.confirmButton = (Button) timeView.findViewById(R.id.btn_enter);
        this.cancelButton = (Button) timeView.findViewById(R.id.btn_cancel);
    }

    private void onConfirmClick(View view){
        submit();
    }

    private void onCancelClick(View view){
        dismiss();
    }

    private void onTimeChanged(TimePicker view, int hourOfDay, int minute){
        // Zero-pads both parts, so hour 9 and minute 5 show as 09:05.
        timeView.setText(String.format("%02d:%02d", hourOfDay, minute));
    }

    private void onPopupClick(View view){
        dismiss();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void show(View timeView){
        popupWindow.showAtLocation(timeView, Gravity.BOTTOM, 0, 0);
    }
}

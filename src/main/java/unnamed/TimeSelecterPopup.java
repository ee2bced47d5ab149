/*
 * Shows a full-screen popup at the bottom of the screen that lists time entries and reports the
 * chosen one through a PickerCallback2. The constructor inflates the layout, builds the
 * PopupWindow, sets up the list and buttons, then wires the click handlers. Tapping an item marks
 * only that entry as selected and refreshes the adapter. Confirming passes the adapter's selected
 * time to the callback and closes the popup, while cancel or a tap on the root view only closes
 * it.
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
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.TimeSelecterAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.TimeSelecterBean;

import java.util.List;

public class TimeSelecterPopup {
    private PopupWindow popupWindow;
    private Context context;
    private List<TimeSelecterBean> timeList;
    private TimeSelecterAdapter adapter;
    private PickerCallback2 onContent;

    private Button btnCancel;
    private Button btnEnter;

    /**
     * @param context    Context
     * @param timeList    List
     * @param onContent   PickerCallback2
     */
    public TimeSelecterPopup(Context context, List<TimeSelecterBean> timeList, PickerCallback2 onContent) {
        this.context = context;
        this.timeList = timeList;
        this.onContent = onContent;
        View view = LayoutInflater.from(context).inflate(R.layout.time_selecter_layout, null, false);
        popupWindow = createPopupWindow(view);
        initRecyclerView(view);
        // Must follow initRecyclerView: the button fields stay null until it runs, so binding
        // earlier would throw a NullPointerException.
        bindClickListeners();
    }

    private void confirmSelection() {
        String selectedTime = adapter.getSelectedTime();
        // A null or empty selection leaves the popup open and skips the callback.
        if (TextUtils.isEmpty(selectedTime)) {
            return;
        }
        onContent.onSelected(selectedTime);
        dismiss();
    }

    private void bindClickListeners() {
        btnCancel.setOnClickListener(this::onCancelClick);
        btnEnter.setOnClickListener(this::onEnterClick);
    }

    private PopupWindow createPopupWindow(View view) {
        view.setOnClickListener(this::onOutsideClick);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        return popupWindow;
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TimeSelecterAdapter(timeList, this::onItemSelected);
        recyclerView.setAdapter(adapter);
        btnEnter = view.findViewById(R.id.btn_enter);
        btnCancel = view.findViewById(R.id.btn_cancel);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onEnterClick(View view) {
        confirmSelection();
    }

    private void onOutsideClick(View v) {
        dismiss();
    }

    private void onItemSelected(int position) {
        // Sets every entry's flag so that only the tapped position is true, then hands the list
        // back to the adapter and refreshes it.
        for (int i = 0; i < timeList.size(); i++) {
            timeList.get(i).setSelect(position == i);
            adapter.setTimes(timeList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * dismiss
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * @param anchor  View
     */
    public void show(View anchor) {
        // Placed at the bottom with zero offsets; the anchor only supplies the window token.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}

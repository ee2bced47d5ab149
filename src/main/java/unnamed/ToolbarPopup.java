package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.acceptance.modulewifitool.R;

/**
 * Floating "cancel" button shown beside the point under test; tapping it asks to stop the test.
 */
public class ToolbarPopup extends PopupWindow {

    /**
     * Receives true when the cancel text is tapped.
     */
    public interface OnStopListener {
        void onStop(boolean stopRequested);
    }

    public ToolbarPopup(Context context, OnStopListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.module_popup_window_cancel, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onStop(true));
    }

    /**
     * x and y are offsets from the parent window's top-start corner; a showing popup moves there.
     */
    public void showAt(View parent, int x, int y) {
        if (isShowing()) {
            dismiss();
        }
        showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);
    }
}

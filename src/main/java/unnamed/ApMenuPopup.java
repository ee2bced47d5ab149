/*
 * Builds a vertical list of text items inside a popup and reports each tap by its position. The
 * caller maps that position back to an operation, because the same index means different things in
 * the delete-only menu and in the full menu.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Operations on one AP of the device management list. A default (un-set-up) AP offers only
 * delete; another AP offers rename (0), blink (1), reset (2) and, unless the AP is in limited
 * mode, restore default (3).
 */
public class ApMenuPopup {
    /**
     * Told the index of the tapped operation.
     */
    public interface OnItemClickListener {
        void onItemClick(int which);
    }

    private final PopupWindow popupWindow;

    private OnItemClickListener listener;

    public ApMenuPopup(Context context, boolean isDefaultOperation, boolean limitedMode) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Delete-only takes precedence: when isDefaultOperation is true, limitedMode is ignored
        // and the menu has a single item at index 0.
        int[] items = isDefaultOperation ? new int[]{R.string.leader_ap_menu_delete}
            : limitedMode ? new int[]{R.string.leader_ap_menu_rename, R.string.leader_ap_menu_blink,
                R.string.leader_ap_menu_reset}
            : new int[]{R.string.leader_ap_menu_rename, R.string.leader_ap_menu_blink,
                R.string.leader_ap_menu_reset, R.string.leader_ap_menu_default};
        for (int i = 0; i < items.length; i++) {
            // The index is copied to a final local so each click lambda captures its own value;
            // for example, the third item reports 2.
            final int which = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(v -> {
                // The listener is read when the item is clicked, so it can be set after
                // construction; with none set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(which);
                }
            });
            layout.addView(item);
        }
        // The final true makes the popup focusable; with outside touches enabled and a background
        // drawable set, a touch outside the popup dismisses it.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}

/*
 * Shows a non-focusable popup, built from module_quick_popup_window, with yes and no icons. It
 * passes the tapped choice to the OnChoiceListener given to the constructor. showAt places the
 * popup relative to the parent's top-start corner, first dismissing one already on screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.acceptance.modulewifitool.R;

/**
 * <pre>
 *     desc  ：快捷设置悬浮框
 * </pre>
 */
public class QuickPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used in onClick without a null check, so the constructor must receive a non-null listener.
     */
    private OnChoiceListener listener;

    public interface OnChoiceListener {
        void onChoice(boolean isYes);
    }

    private View contentView;

    private ImageView yesIcon;

    private ImageView noIcon;

    public QuickPopupWindow(Context context, OnChoiceListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.module_quick_popup_window, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否拦截点击外部的事件。此方法设置成true时，触摸外部时弹窗会消失，同时会拦截事件不向下传递
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Needs contentView inflated and set first, since both icons are looked up inside it.
        bindViews();
    }

    private void bindViews() {
        yesIcon = contentView.findViewById(R.id.iv_yes);
        noIcon = contentView.findViewById(R.id.iv_no);

        yesIcon.setOnClickListener(this);
        noIcon.setOnClickListener(this);
    }

    public void showAt(View parent, int x, int y) {
        // Dismissing first lets repeated calls move the popup to the new x and y.
        if (isShowing()) {
            dismiss();
        }
        showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other view are ignored.
        if (id == R.id.iv_yes) {
            listener.onChoice(true);
        } else if (id == R.id.iv_no) {
            listener.onChoice(false);
        }
    }
}

/*
 * A non-focusable popup showing a single cancel label; tapping it reports true to the
 * AcceptanceCancel callback passed in at construction. The caller places it with showPopupWindow,
 * which first dismisses any showing instance and then shows it at top-start offsets within the
 * window of the given view.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * 整网优化取消任务pop
 */
public class CancelPopupWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    private TextView tvCancel;

    private AcceptanceCancel callBack;

    /**
     * Implemented by the caller and only ever called with true, when the cancel label is tapped.
     * The popup does not dismiss itself on that tap.
     */
    public interface AcceptanceCancel{
        void isCancelAcceptance(boolean isCancel);
    }

    @SuppressLint("InflateParams")
    public CancelPopupWindow(Context context, AcceptanceCancel callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.module_popup_window_cancel, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the underlying window keeps input focus while this popup is shown.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
    }

    public void showPopupWindow(View parment, int x, int y) {
        if (this.isShowing()) {
            dismiss();
        }
        // x and y are offsets from the top-start corner of the window that holds parment.
        showAtLocation(parment, Gravity.TOP | Gravity.START, x, y);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            callBack.isCancelAcceptance(true);
        }
    }
}

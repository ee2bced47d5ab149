/*
 * A two-button popup asking whether to start acceptance. The yes image reports true and the no
 * image reports false through the AcceptanceCallBack given at construction. Like the cancel popup
 * it is non-focusable. showPopupWindow dismisses any current showing before showing it again at
 * top-start offsets within the window of the given view.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.acceptance.R;

/**
 * 路由定位，整网验收开始验收pop
 */
public class ConfirmAcceptancePopupWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    private ImageView ivYes;
    private ImageView ivNo;

    private AcceptanceCallBack callBack;

    /**
     * Receives the user's answer. The popup does not dismiss itself on either tap, so closing it
     * after an answer is left to the implementer.
     */
    public interface AcceptanceCallBack{
        void isAcceptance(boolean isAcceptance);
    }

    @SuppressLint("InflateParams")
    public ConfirmAcceptancePopupWindow(Context context, AcceptanceCallBack callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.module_quick_popup_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        ivYes = view.findViewById(R.id.iv_yes);
        ivNo = view.findViewById(R.id.iv_no);

        ivYes.setOnClickListener(this);
        ivNo.setOnClickListener(this);
    }

    public void showPopupWindow(View parment, int x, int y) {
        // Dismissing first means a repeated call moves the popup to the new x and y instead of
        // failing on an already-showing window.
        if (this.isShowing()) {
            dismiss();
        }
        showAtLocation(parment, Gravity.TOP | Gravity.START, x, y);
    }

    @Override
    public void onClick(View v) {
        // Both images share this listener; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.iv_yes) {
            callBack.isAcceptance(true);
        } else if (id == R.id.iv_no) {
            callBack.isAcceptance(false);
        }
    }
}

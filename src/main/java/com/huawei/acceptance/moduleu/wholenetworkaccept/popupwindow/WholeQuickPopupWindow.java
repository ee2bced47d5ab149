/*
 * A focusable drop-down menu with two entries that each report a history type to the
 * HistoryCallBack: 1 for the task entry and 2 for the report entry. showPopupWindow toggles the
 * menu, dropping it below the given view when hidden and closing it when already showing.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * 整网快速验收pop
 */
public class WholeQuickPopupWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    private TextView tvHistoryTask;
    private TextView tvHistoryReport;

    private HistoryCallBack callBack;

    public interface HistoryCallBack{
        void setHistoryType(int type);
    }

    @SuppressLint("InflateParams")
    public WholeQuickPopupWindow(Context context, HistoryCallBack callBack) {
        this.callBack = callBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_window_wholequick, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other two popups this one is focusable, so it takes input focus and a back
        // press closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        tvHistoryTask = (TextView) view.findViewById(R.id.tv_history_task);
        tvHistoryReport = (TextView) view.findViewById(R.id.tv_history_report);
        tvHistoryTask.setOnClickListener(this);
        tvHistoryReport.setOnClickListener(this);
    }

    /**
     * Acts as a toggle: a second call with the menu open closes it rather than moving it, so one
     * button calling this both opens and closes the menu.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The values sent are plain literals, so the callback must treat 1 as the task entry and 2
        // as the report entry. The menu stays open after either tap.
        int id = v.getId();
        if (id == R.id.tv_history_task) {
            callBack.setHistoryType(1);
        } else if (id == R.id.tv_history_report) {
            callBack.setHistoryType(2);
        }
    }
}

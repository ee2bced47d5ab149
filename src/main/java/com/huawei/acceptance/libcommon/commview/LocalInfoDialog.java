/*
 * Shows a dialog with a flow of nine fixed text labels, a checkbox and two buttons, and reports
 * the user's choice through a ConfirmCancelListener. The constructor sets the content layout;
 * onCreate then builds the label list from string resources, finds the views, and only after that
 * attaches the click handlers. The save button reports 1 through confirm when the box is ticked
 * and 0 otherwise, and the other button always reports 0 through cancel.
 */
package com.huawei.acceptance.libcommon.commview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.huawei.libcommon.R;

import java.util.Arrays;
import java.util.List;

import unnamed.ConfirmCancelListener;

public class LocalInfoDialog extends Dialog {
    private Context context;

    private Button saveButton;

    private Button notSaveButton;

    private List<String> localItems;

    private FlowLayout flowLayout;

    private LinearLayout checkBoxContainer;

    private CheckBox useLocalCheckBox;

    /**
     * Set through setCallback; both button handlers call it without a null check, so it must be
     * set before either button can be pressed.
     */
    private ConfirmCancelListener callback;

    public LocalInfoDialog(Context context) {
        super(context, R.style.dialog);
        // The layout is set here rather than in onCreate, so the views exist by the time initViews
        // looks them up.
        setContentView(R.layout.dialog_use_local_info);
        this.context = context;
    }

    private void bindListeners() {
        notSaveButton.setOnClickListener(this::onCancelClicked);

        saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void initViews() {
        saveButton = (Button) findViewById(R.id.btn_save);
        notSaveButton = (Button) findViewById(R.id.btn_not_save);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        checkBoxContainer = (LinearLayout) findViewById(R.id.ll_use_local_check_box);
        useLocalCheckBox = (CheckBox) findViewById(R.id.use_local_check_box);

        flowLayout.setAlignByCenter(2);
        flowLayout.setData(localItems, R.layout.use_local_flow_item, new FlowLayout.ItemBinder<String>() {
            @Override
            public void getCover(String localText, FlowLayout.ViewHolder itemView,
                View convertView, int position) {
                itemView.setText2(R.id.use_local_text, localText);
            }
        });

        // Tapping anywhere on the checkbox row flips the box, not just tapping the box itself.
        checkBoxContainer.setOnClickListener(this::onToggleCheckBox);
    }

    /**
     * 取消点击事件
     *
     * @param v 当前View
     */
    private void onCancelClicked(View v) {
        callback.cancel(0);
    }

    /**
     * 保存点击事件
     *
     * @param v 当前View
     */
    private void onSaveClicked(View v) {
        // For example, a ticked box gives confirm(1) and a clear box gives confirm(0).
        callback.confirm(useLocalCheckBox.isChecked() ? 1 : 0);
    }

    private void onToggleCheckBox(View v) {
        useLocalCheckBox.setChecked(!useLocalCheckBox.isChecked());
    }

    public void setCallback(ConfirmCancelListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The labels are read through the context when the dialog is created, so they follow its
        // current locale; Arrays.asList gives a fixed-size list.
        localItems = Arrays.asList(context.getString(R.string.local_net),
                context.getString(R.string.bottom_wifi_check),
                context.getString(R.string.home_new_test),
                context.getString(R.string.wlan_acceptance),
                context.getString(R.string.tool_acceptance_mutlipoint_test_loacl),
                context.getString(R.string.tool_acceptance_timing_test_by_time_loacl),
                context.getString(R.string.tool_acceptance_wifi_monitor_walking_test_loacl),
                context.getString(R.string.high_speed_xls_name),
                context.getString(R.string.tool_acceptance_dia_test));
        // initViews must run first because bindListeners uses the buttons it finds.
        initViews();
        bindListeners();
    }
}

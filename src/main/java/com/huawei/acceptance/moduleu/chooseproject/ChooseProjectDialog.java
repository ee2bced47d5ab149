package com.huawei.acceptance.moduleu.chooseproject;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.listener.ListActionListener;

/**
 * Tells that projects come from the planner account and offers to log in: the screen that shows
 * it, a ListActionListener, takes the action.
 */
public class ChooseProjectDialog extends Dialog {
    private final Context context;

    public ChooseProjectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_project);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((ListActionListener) context).onAction();
            }
        });
    }
}

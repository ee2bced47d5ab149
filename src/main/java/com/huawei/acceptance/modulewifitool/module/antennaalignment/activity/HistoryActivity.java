/*
 * Shows the history screen: it sets the layout and a title bar with a back action and the history
 * page title. The click and confirm/cancel callbacks it implements have empty bodies, so they
 * currently have no effect.
 */
package com.huawei.acceptance.modulewifitool.module.antennaalignment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.ConfirmCancelListener;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener, ConfirmCancelListener {
    /**
     * 标题
     */
    private TitleBar titleBar;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Holds this activity so initTitleBar can read string resources.
        context = this;
        initTitleBar();
    }
    /**
     * 加载标题
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(
                R.string.acceptance_history_page_title), null);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void confirm(int type) {

    }

    @Override
    public void cancel(int type) {

    }
}

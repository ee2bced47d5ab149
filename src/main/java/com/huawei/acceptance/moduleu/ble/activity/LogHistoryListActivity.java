/*
 * Shows the log lines passed in the "infolist" extra as one scrollable text, joined in order,
 * after stripping two terminal cursor-movement sequences. Tapping the title bar closes the screen.
 */
package com.huawei.acceptance.moduleu.ble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;

import java.util.List;

/**
 * 记录列表页面
 */
public class LogHistoryListActivity extends BaseActivity implements View.OnClickListener {
    private Intent intent;

    private TextView contentView;

    private List<String> infoList;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_history_list);

        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_history_page_title), this);
        contentView = (TextView) findViewById(R.id.tv_content);
        intent = getIntent();
        infoList = intent.getStringArrayListExtra("infolist");
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With no list or an empty list the text view stays blank.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        for (int i = 0, size = infoList.size(); i < size; i++) {
            // Entries are appended with no separator, so line breaks must already be inside each
            // entry.
            contentView.append(infoList.get(i));
        }

        // 去掉终端光标移动控制符
        String text = contentView.getText().toString()
                .replace("[16D", "")
                .replace("[16C", "");
        // Replacing runs on the whole joined text, so sequences split across two entries are
        // removed too.
        contentView.setText(text);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            finish();
        }
    }
}

/*
 * Shows the text of the file whose path arrives in the "filePath" intent extra, in a scrollable
 * text view under a title bar whose back action closes the screen.
 */
package com.huawei.acceptance.modulewifitool.moduleu.ble.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.FileUtils2;

public class LogHistoryListActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private SafeCommonIntent intent;
    private TextView contentText;
    private String filePath;

    /**
     * The file is read once at creation through FileUtils2.readFileContent;
     * ScrollingMovementMethod lets long content scroll inside the TextView.
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_history_page_title), this);
        contentText = (TextView) findViewById(R.id.tv_content);

        intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentText.setText(FileUtils2.readFileContent(filePath));
    }

    @Override
    public void onClick(View v) {
        // The title bar registers this activity as its listener, so a tap on the tv_title view
        // finishes the screen.
        if (v.getId() == R.id.tv_title) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_history_list);
        initView();
    }
}

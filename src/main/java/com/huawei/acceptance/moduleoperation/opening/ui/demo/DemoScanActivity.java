/*
 * Simulates a device scan. When the screen starts, a loading dialog appears that the user cannot
 * cancel. Two seconds later it closes and an ignore button appears that leads to the demo device
 * info screen. initView posts both steps to a Handler, and onDestroy clears any pending messages
 * so the delayed step cannot act on a destroyed screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

public class DemoScanActivity extends BaseActivity {

    private TitleBar titleBar;

    private LoadingDialog loadingDialog;

    private Button ignoreButton;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1: show the loading dialog; 2: hide it and offer the ignore button
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingDialog.show();
                    // The dialog shows no text while the simulated scan runs.
                    loadingDialog.setMessage("");
                    break;
                case 2:
                    loadingDialog.dismiss();
                    ignoreButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    };

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ignoreButton = findViewById(R.id.btn_scan_ignore);
        // The activity itself is the listener, and clicks arrive in the onClick override below.
        ignoreButton.setOnClickListener(this);
        ignoreButton.setVisibility(View.GONE);


        loadingDialog = new LoadingDialog(this, R.style.dialog);
        // Because outside touches and Back cannot close the dialog, only message 2 or onDestroy
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        Message message = Message.obtain();
        message.what = 1;
        handler.sendMessage(message);

        Message message2 = Message.obtain();
        message2.what = 2;
        // Message 1 is queued immediately and message 2 after 2000 ms, so the dialog stays up for
        // about two seconds.
        handler.sendMessageDelayed(message2, 2000);
    }

    /**
     * Passes the click to BaseActivity first, then handles the ignore button. Finishing keeps Back
     * on the device info screen from returning to the scan.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_scan_ignore) {
            startActivity(new Intent(this, DemoDeviceInfoActivity.class));
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_scan);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message, including a message 2 that
            // has not run yet.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Simulates an access point switching modes for the demo. On creation it starts three frame
 * animations, shows a progress bar and time text, and schedules one message for three seconds
 * later. When the Handler receives that message with the value 0, it replaces the progress bar
 * with a success image, sets the end status text, hides the time text and enables the confirm
 * button. Confirm opens SSIDListActivity with a demo type extra and closes this screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.configure.activity.SSIDListActivity;

public class DemoModeSwitchActivity extends BaseActivity implements ActionCallback {
    private TitleBar titleBar;
    private TextView timeText;
    private TextView statusText;
    private ProgressBar progressBar;
    private Button confirmButton;
    private ImageView startingImage;
    private ImageView runningImage;
    private ImageView successImage;
    private ImageView errorImage;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Checked first so a message that arrives while the activity is finishing leaves its
            // views alone.
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            // msg.obj is unboxed to int, so every message sent to this Handler must carry an
            // Integer. scheduleStatusUpdate always sends 0, which is the only value that changes
            // the screen.
            int times = (int) msg.obj;
            if (times == 0) {
                successImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.wlan_ap_online_end);
                timeText.setVisibility(View.INVISIBLE);
                confirmButton.setEnabled(true);


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode_switch);
        initView();
        setupListeners();
        scheduleStatusUpdate();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));
        progressBar = (ProgressBar) findViewById(R.id.pb_ap_online_on);
        statusText = (TextView) findViewById(R.id.tv_ap_online_end);
        successImage = (ImageView) findViewById(R.id.image_ap_onlie_end);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        startingImage = (ImageView) findViewById(R.id.iv_starting);
        runningImage = (ImageView) findViewById(R.id.iv_running);
        errorImage = (ImageView) findViewById(R.id.iv_error);
        // Each image background is set from a drawable resource, then cast to AnimationDrawable
        // and started. Those resources must therefore be animation drawables, or the cast throws.
        startingImage.setBackgroundResource(R.drawable.ap_starting);

        timeText = (TextView) findViewById(R.id.tv_ap_online_end_time);
        timeText.setVisibility(View.VISIBLE);

        successImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The fifth step row is hidden here, and nothing in this class shows it again.
        findViewById(R.id.rl_step_five).setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) startingImage.getBackground();
        animationDrawable.start();
        runningImage.setBackgroundResource(R.drawable.ap_running);
        animationDrawable = (AnimationDrawable) runningImage.getBackground();
        animationDrawable.start();
        errorImage.setBackgroundResource(R.drawable.ap_error);
        animationDrawable = (AnimationDrawable) errorImage.getBackground();
        animationDrawable.start();
    }

    private void scheduleStatusUpdate() {
        Message message = new Message();
        message.obj = 0;
        // 3 * 1000 ms is the fixed three-second wait before the success state appears.
        handler.sendMessageDelayed(message, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps the delayed update from running after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void setupListeners() {
        titleBar.setBack(v -> finish());
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(DemoModeSwitchActivity.this, SSIDListActivity.class);
                // Passes TYPE = TYPE_DEMO to SSIDListActivity. The finish() that follows removes
                // this screen, so going back from the SSID list does not return here.
                intent.putExtra("TYPE", "TYPE_DEMO");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onCancel(int errorCode) {

    }

    @Override
    public void onConfirm(int code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Button that, once clicked or restored, disables itself and counts down in whole seconds, then
 * re-enables with its click text. startCountdown arms a java.util.Timer whose task posts a message
 * every second. The Handler on the view's thread updates the text and stops the timer when time
 * runs out. onClick forwards to any listener set through setOnClickListener and starts the
 * countdown only after setStart(true). restoreState resumes a countdown from the public static
 * savedTimes map, which this class only reads and clears.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.huawei.modulelogincampus.R;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *时间控件按钮
 */
public class TimeButton extends Button implements View.OnClickListener {
    private static final String TIME = "time";
    private static final String CTIME = "ctime";
    /**
     * Read by restoreState under the keys time and ctime and cleared after one use; a null or
     * empty map means there is nothing to resume.
     */
    public static Map<String, Long> savedTimes;
    /**
     * Default countdown of 60 seconds; setDuration replaces it for the next start.
     */
    private long durationMillis = 60 * 1000; // 间隔
    private long remainingMillis; // 剩余毫秒

    private TimerTask timerTask;
    private Timer timer;

    private String reObtainText;
    private String clickObtainText;
    private OnClickListener userClickListener;

    private boolean autoStart = false;

    /**
     * Runs on the Looper of the thread that built the view; the Timer thread only posts empty
     * messages, so every text and enabled change happens here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() { // handler每秒刷新倒计时文本
        @Override
        public void handleMessage(Message msg) {
            // Shows the value before decrementing: with 60000 ms the ticks show 60 down to 1, and
            // the tick that writes 0 replaces it at once with the click text.
            TimeButton.this.setText(remainingMillis / 1000 + reObtainText); // 循环设置
            remainingMillis -= 1000;
            if (remainingMillis < 0) { // 流逝完毕
                TimeButton.this.setEnabled(true);
                TimeButton.this.setText(clickObtainText);
                cancelTimer();
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
        reObtainText = context.getString(R.string.re_obtain);
        clickObtainText = context.getString(R.string.click_obtain);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setDuration(long duration) { // 设置间隔
        this.durationMillis = duration;
        return this;
    }

    public TimeButton setClickText(String clickObtainText) { // 设置点击文本
        this.clickObtainText = clickObtainText;
        this.setText(clickObtainText);
        return this;
    }

    public TimeButton setReObtainText(String reObtainText) { // 设置文本
        this.reObtainText = reObtainText;
        return this;
    }

    private void prepareTimer() {
        // Each start gets a fresh Timer and TimerTask, because a cancelled Timer or task cannot be
        // scheduled again.
        remainingMillis = durationMillis;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The user listener runs first, then the optional automatic countdown.
        if (userClickListener != null) {
            userClickListener.onClick(v);
        }
        if (autoStart) {
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops queued ticks; any scheduled Timer is cancelled below.
            handler.removeCallbacksAndMessages(null);
        }
        cancelTimer();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only a TimeButton reaches the real View listener, and restoreState registers this button
        // that way; every other listener is kept for onClick to call.
        if (onClickListener instanceof TimeButton) {
            super.setOnClickListener(onClickListener);
        } else {
            this.userClickListener = onClickListener;
        }
    }

    public void setStart(boolean isStart) { // 设置重置方式
        this.autoStart = isStart;
    }

    public void startCountdown() { // 开始
        prepareTimer();
        // The text is set at once, even though the first tick at delay 0 repeats the same value.
        this.setText(remainingMillis / 1000 + reObtainText);
        this.setEnabled(false);
        // 参数为延时和间隔
        timer.schedule(timerTask, 0, 1000);
    }

    private void cancelTimer() { // 清除
        // Nulling the fields makes repeat calls do nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public void restoreState(Bundle savedInstanceState) {
        setOnClickListener(this);
        if (savedTimes == null) {
            return;
        }
        if (savedTimes.size() <= 0) {
            return;
        }
        // Equals now minus the two stored values, so a negative result is the time still left;
        // e.g. ctime 1000, time 30000 and now 11000 give -20000, resuming at 20 seconds.
        long elapsedTime = System.currentTimeMillis() - savedTimes.get(CTIME) - savedTimes.get(TIME); // 计算流逝时间去掉时间差
        // Cleared before the check, so a saved state is applied at most once.
        savedTimes.clear();
        // Zero or positive means the saved countdown already ran out, so the button stays as it
        // is.
        if (elapsedTime > 0) {
            return;
        }
        prepareTimer(); // 准备时间
        remainingMillis = Math.abs(elapsedTime);
        timer.schedule(timerTask, 0, 1000);
        this.setText(remainingMillis / 1000 + reObtainText);
        this.setEnabled(false);
    }
}

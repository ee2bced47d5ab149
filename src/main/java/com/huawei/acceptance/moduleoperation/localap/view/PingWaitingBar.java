/*
 * Shows three indicator images in a row and highlights them one after another every 200 ms until
 * the view is detached. A handler message's what field carries a step counter; each message
 * highlights the child at counter mod 3 and schedules the next counter. A message of -1 clears the
 * highlight and cancels pending steps. initIndicators builds the children and sends step 0 during
 * construction.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.acceptance.moduleoperation.R;

@SuppressLint("NewApi")
public class PingWaitingBar extends LinearLayout {
    /**
     * Each step restores the previous indicator and highlights the next one. For example, step 4
     * highlights child 1, since 4 mod 3 is 1, and then sends step 5.
     */
    @SuppressLint("HandlerLeak")
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int cur = msg.what;
            if (null != currentIndicator) {
                if (-1 != cur) {
                    currentIndicator.setBackgroundResource(R.drawable.office_waitingbar_indicator);
                    ImageView imageView = (ImageView) PingWaitingBar.this.getChildAt(cur % 3);
                    imageView.setBackgroundResource(R.drawable.office_waitingbar_indicator_sel);
                    currentIndicator = imageView;
                    cur += 1;
                    sendEmptyMessageDelayed(cur, 200);
                } else {
                    currentIndicator.setBackgroundResource(R.drawable.office_waitingbar_indicator);
                    removeCallbacksAndMessages(null);
                }
            }
        }
    };

    private ImageView currentIndicator;

    private Context context;

    private int margin = 10;

    public PingWaitingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initIndicators();
    }

    /**
     * Drops pending steps so the handler stops posting after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    public PingWaitingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initIndicators();
    }

    public PingWaitingBar(Context context) {
        super(context);
        this.context = context;
        initIndicators();
    }

    /**
     * Stores the value and requests a redraw; margins are applied to the children only in
     * initIndicators.
     */
    public void setMargin(int margin) {
        this.margin = margin;
        invalidate();
    }

    /**
     * Each indicator is sized to the decoded indicator bitmap, and all three share one
     * LayoutParams carrying the current margin. The first is highlighted and step 0 starts the
     * cycle.
     */
    private void initIndicators() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        ImageView imageView;
        Bitmap bitmap =
                BitmapFactory.decodeResource(getResources(), R.drawable.office_waitingbar_indicator);

        LayoutParams layoutParams =
                new LayoutParams(bitmap.getWidth(), bitmap.getHeight());

        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        int count = 3;
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.office_waitingbar_indicator_sel);
            } else {
                imageView.setBackgroundResource(R.drawable.office_waitingbar_indicator);
            }
            addView(imageView);
        }

        currentIndicator = (ImageView) getChildAt(0);

        Message msg = new Message();
        msg.obj = 0;
        animHandler.sendEmptyMessage(0);
    }
}

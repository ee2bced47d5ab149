/*
 * Shows three indicator images in a centred horizontal row and animates a highlight that steps
 * across them. init builds the children and posts message 0 to an inner Handler. Each handled
 * message moves the selected background to child what % 3 and posts what + 1 after 200 ms, so the
 * highlight loops until a message with what -1 arrives or the view is detached. The indicatorView
 * field is the state shared between the row and the animation.
 */
package com.huawei.acceptance.module.roam.ui.view;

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

import com.huawei.acceptance.R;

@SuppressLint("NewApi")
public class PingWaitingBar extends LinearLayout {
    /**
     * Child currently showing the selected background; the handler resets it to the plain image
     * before it highlights the next child.
     */
    private ImageView indicatorView;
    
    /**
     * Horizontal margin in pixels on each side of every indicator; init reads it once while the
     * children are built.
     */
    private int margin = 10;
    
    /**
     * Created with the default Handler constructor, so it is bound to the looper of the thread
     * that constructs the view.
     */
    private Handler handler = new WaitingHandler();
    
    private Context context;
    
    public PingWaitingBar(Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    public PingWaitingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    public PingWaitingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.office_waitingbar_indicator);
        // Each indicator is sized to the unselected bitmap's pixel width and height, and all three
        // children share this one LayoutParams instance.
        LayoutParams params = new LayoutParams(bmp.getWidth(), bmp.getHeight());
        params.leftMargin = margin;
        params.rightMargin = margin;
        for (int i = 0; i < 3; ++i) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.mipmap.office_waitingbar_indicator_sel);
            } else {
                imageView.setBackgroundResource(R.mipmap.office_waitingbar_indicator);
            }
            addView(imageView);
        }
        // Child 0 starts selected, matching the first message, so step 0 re-highlights child 0
        // before the cycle moves on.
        indicatorView = (ImageView) getChildAt(0);
        Message message = new Message();
        message.obj = 0;
        // Starts the cycle at once with what 0; every later step comes from the handler's own
        // delayed re-posts.
        handler.sendEmptyMessage(0);
    }
    
    @SuppressLint("HandlerLeak")
    private class WaitingHandler extends Handler {
        /**
         * what is a step counter: for example, what 4 highlights child 4 % 3 = 1 and schedules
         * what 5 in 200 ms. what -1 clears the current highlight and drops every pending step,
         * ending the loop.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int i = message.what;
            if (indicatorView != null) {
                if (-1 != i) {
                    indicatorView.setBackgroundResource(R.mipmap.office_waitingbar_indicator);
                    ImageView imageView = (ImageView) getChildAt(i % 3);
                    imageView.setBackgroundResource(R.mipmap.office_waitingbar_indicator_sel);
                    indicatorView = imageView;
                    sendEmptyMessageDelayed(i + 1, 200L);
                } else {
                    indicatorView.setBackgroundResource(R.mipmap.office_waitingbar_indicator);
                    removeCallbacksAndMessages(null);
                }
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending steps are dropped on detach, so the cycle stops with the view.
        handler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Stores the margin and requests a redraw; the existing children keep the LayoutParams built
     * in init.
     */
    public void setMargin(int margin) {
        this.margin = margin;
        invalidate();
    }
    
}

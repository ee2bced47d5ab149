/*
 * A FrameLayout that reports every touch event reaching it to an optional listener before normal
 * dispatch, so the listener sees events even when a child consumes them. The listener only
 * observes: it cannot stop delivery, and the return value still comes from standard dispatch.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchableWrapper extends FrameLayout {
    private TouchListener touchListener;

    public interface TouchListener {
        void onWrapperTouch(MotionEvent ev);
    }

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableWrapper(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener set, dispatch behaves like a plain FrameLayout.
        if (touchListener != null) {
            touchListener.onWrapperTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchWrapperListener(TouchListener listener) {
        this.touchListener = listener;
    }
}

package com.huawei.acceptance.module.highspeed.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 *
 * 可点击视图
 * 
 */
public class TouchableWrapper extends FrameLayout {

    /**
     * Holds a single listener. Setting a new one replaces the old one, and null turns notification
     * off.
     */
    private OnTouchWrapperListener listener;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public TouchableWrapper(Context context) {
        super(context);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public TouchableWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 属性
     */
    public TouchableWrapper(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 属性
     * @param defStyleRes 资源
     */
    public TouchableWrapper(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
        @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires for every event of a gesture (down, each move, up) before the children see it. It
        // never consumes the event, because the result still comes from super.
        if (listener != null) {
            listener.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置触摸监听
     *
     * @param listener 监听器
     */
    public void setOnTouchWrapperListener(OnTouchWrapperListener listener) {
        this.listener = listener;
    }

    /**
     *
     * Touch监听
     * 
     */
    //CHECKSTYLE:OFF
    public interface OnTouchWrapperListener {
        //CHECKSTYLE:ON
        /**
         * touch事件
         */
        void onTouch();
    }

}

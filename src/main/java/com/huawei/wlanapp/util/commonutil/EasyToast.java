package com.huawei.wlanapp.util.commonutil;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 封装自己的Toast
 *
 */
public final class EasyToast {
    /**
     * Guards only the creation of the shared instance; the show and cancel methods take no lock.
     */
    private static final Object LOCK = new Object();

    private static EasyToast instence = null;

    private Toast mtoast = null;

    /** 避免多次弹出toast */
    private static final long TIME_INTERVAL = 2000L;

    /** 居中toast的显示时长 */
    private static final int SIGNAL_TIME_INTERVAL = 500;

    private long toastTime = 0L;

    private EasyToast() {
        // No toast has been shown yet, so the throttle window starts closed and the first
        // throttled message is shown.
        toastTime = 0L;
    }

    /**
     * @return instence
     */
    public static EasyToast getInstence() {

        synchronized (LOCK) {
            if (instence == null) {
                instence = new EasyToast();
            }
            return instence;
        }
    }

    /**
     * 封装toast
     *
     * @param context 上下文
     * @param message toast内容
     */
    public void showShort(Context context, String message) {
        if (context != null) {
            showTextToast(context, message);
        }
    }

    private void showTextToast(Context context, String msg) {
        // Both showShort(context, message) forms reuse one Toast, so a new message replaces the
        // text of the visible one instead of queuing behind it.
        if (mtoast == null) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }

    /**
     * 封装toast
     *
     * @param context 上下文
     * @param message toast内容
     */
    public void showShort(Context context, int message) {
        showTextToast(context, message);
    }

    private void showTextToast(Context context, int msg) {
        if (mtoast == null) {
            mtoast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }

    /**
     * 居中显示toast，距上次显示不足TIME_INTERVAL时不再弹出
     *
     * @param context 上下文
     * @param message toast内容
     * @param length 未使用
     */
    public void showShort(Context context, int message, int length) {
        long currentTime = System.currentTimeMillis();
        // Calls within TIME_INTERVAL of the last shown toast are dropped without moving toastTime.
        // This method and showCenterSpaceShort share that window.
        if (currentTime - toastTime < TIME_INTERVAL) {

        } else {
            toastTime = currentTime;
            Toast nowtoast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            nowtoast.setGravity(Gravity.CENTER, 0, 0);
            nowtoast.show();
        }
    }

    /**
     * 封装toast
     *
     * @param context 上下文
     * @param message toast内容
     */
    public void showCenterShort(Context context, int message, int location) {
        Toast tt = Toast.makeText(context, message, SIGNAL_TIME_INTERVAL);
        tt.setGravity(Gravity.CENTER, 0, 0);
        tt.show();

    }

    /**
     * 封装toast
     *
     * @param context 上下文
     * @param message toast内容
     */
    public void showCenterSpaceShort(Context context, int message, int length) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - toastTime < TIME_INTERVAL) {

        } else {
            toastTime = currentTime;
            Toast nowtoast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            nowtoast.setGravity(Gravity.CENTER, 0, 0);
            nowtoast.show();
        }
    }

    /**
     * 封装toast
     *
     * @param context 上下文
     * @param message toast内容
     */
    public void showCenterStringShort(Context context, String message, int length) {
        Toast nowtoast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        nowtoast.setGravity(Gravity.CENTER, 0, 0);
        nowtoast.show();
    }

    /**
     * 取消toast
     *
     */
    public void cancelToast() {
        if (mtoast != null) {
            // Only the reused toast is cancelled, since the centered toasts are new objects each
            // time. Clearing the field makes the next showShort build a fresh Toast.
            mtoast.cancel();
            mtoast = null;
        }
    }
}

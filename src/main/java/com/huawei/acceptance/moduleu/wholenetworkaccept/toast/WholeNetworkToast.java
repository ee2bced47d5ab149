/*
 * Static helper that shows a toast with a custom layout, its text set to the message. The toast is
 * placed at the top, pushed down by half the default display's height. The text view of the last
 * toast is kept in sTextView and replaced on each call.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;

/**
 * 自定义Toast类
 *
 */
public final class WholeNetworkToast {
    @SuppressLint("StaticFieldLeak")
    private static TextView sTextView;

    private WholeNetworkToast() {

    }

    public static void showToast(Context context, String message){
        View view = LayoutInflater.from(context).inflate(R.layout.toast_new, null);
        sTextView = (TextView) view.findViewById(R.id.tv_toast_message);
        sTextView.setText(message);
        Toast toastStart = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2);
        // 1 is the value of Toast.LENGTH_LONG; 0 would give the short duration.
        toastStart.setDuration(1);
        toastStart.setView(view);
        toastStart.show();
    }
}

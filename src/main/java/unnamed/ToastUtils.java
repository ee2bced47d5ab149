package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.modulewifitool.R;

/**
 * toast的帮助类
 */

public final class ToastUtils {
    /**
     * Holds the inflated message view while the toast is built; cleared once it is shown.
     */
    private static TextView lastToastView;

    /**
     * 使用自定义布局的toast
     *
     * @param context 运行的上下文
     * @param message 提示消息内容
     */
    public static void showToast(Context context, String message) {
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_new, null);
        lastToastView = layout.findViewById(R.id.tv_toast_message);
        lastToastView.setText(message);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With top gravity, an offset of half the display height places the toast near the
        // vertical middle.
        toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        lastToastView = null;
    }
}

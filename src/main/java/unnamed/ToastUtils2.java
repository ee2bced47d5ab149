/*
 * Shows toasts, short by default, with a chosen duration as an alternative.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {
    public static void showToast(Context context, String message) {
        // Uses Toast.LENGTH_SHORT as the duration.
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}

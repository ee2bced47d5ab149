package unnamed;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives a screen's window the app's plain style: white status bar, input resizing the content.
 */
public final class WindowUtil {
    private WindowUtil() {
    }

    public static void applyStyle(Window window) {
        window.setStatusBarColor(Color.WHITE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

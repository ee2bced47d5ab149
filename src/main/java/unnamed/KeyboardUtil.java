package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a screen when the soft keyboard opens or closes, from the height its window loses.
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void registerListener(Activity activity, KeyboardListener listener) {
        View root = activity.getWindow().getDecorView();
        int[] lastHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            // More than a fifth of the screen hidden is taken as the keyboard.
            int height = root.getHeight() - frame.bottom;
            boolean shown = height > root.getHeight() / 5;
            if (shown && lastHeight[0] == 0) {
                listener.onKeyboardShow(height);
            } else if (!shown && lastHeight[0] != 0) {
                listener.onKeyboardHide(lastHeight[0]);
            }
            lastHeight[0] = shown ? height : 0;
        });
    }

    public interface KeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }
}

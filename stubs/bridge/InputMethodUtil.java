// BRIDGE for unnamed.InputMethodUtil (written by the home and speed parts, not yet on main): only
// hideKeyboard, which the AP login dialogs call. Delete when one of those parts lands.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodUtil {
    private InputMethodUtil() {
    }

    public static void hideKeyboard(Context context, IBinder token) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

/*
 * Casts any object to OnBackInvokedCallback; an object of the wrong type fails at runtime with
 * ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCompat {
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}

/*
 * Confirm dialog with an empty message and a single confirm button labelled from resources.
 * setErrorTitle sets the message, and setListener wraps an OnConfirmListener in the base class's
 * callback.
 */
package unnamed;

import android.content.Context;

import com.huawei.libcommon.R;

/**
 * A message with one confirm button.
 */
public class ErrorDialog extends ConfirmDialog {
    /**
     * Told when the confirm button is tapped.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public ErrorDialog(Context context) {
        super(context, "", context.getString(R.string.unnamed_dialog_confirm));
    }

    public void setListener(OnConfirmListener listener) {
        // Each call installs a new callback that replaces the previous one; only onConfirm is
        // overridden here.
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }
        });
    }

    public void setErrorTitle(String message) {
        setMessage(message);
    }
}

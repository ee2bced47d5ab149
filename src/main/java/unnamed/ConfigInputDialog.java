/*
 * Wraps a fresh EditText as the body of a default-layout ConfirmDialog and installs one callback.
 * On confirm it hands the typed text to the input listener, and on cancel it runs the cancel
 * runnable. The callback reads both fields only when a button is pressed, so the listeners may be
 * set after construction as long as that happens before a press.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

/**
 * Asks for one line of text to send to the AP.
 */
public class ConfigInputDialog extends ConfirmDialog {
    /**
     * Given the text entered when confirm is tapped.
     */
    public interface InputListener {
        void onInput(String text);
    }

    private InputListener inputListener;

    private Runnable cancelListener;

    public ConfigInputDialog(Context context, int theme) {
        this(context, new EditText(context));
    }

    private ConfigInputDialog(Context context, EditText input) {
        super(context, input, null);
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (inputListener != null) {
                    // The text is read at press time, so it is the text as it stands when confirm
                    // is tapped; with a body view the dialog has already been dismissed by then.
                    inputListener.onInput(input.getText().toString());
                }
            }

            @Override
            public void onCancel() {
                if (cancelListener != null) {
                    cancelListener.run();
                }
            }
        });
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setCancelListener(Runnable cancelListener) {
        this.cancelListener = cancelListener;
    }
}

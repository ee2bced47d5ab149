package unnamed;

import android.content.Context;

/**
 * A tip with cancel and confirm; its listener is told which button was tapped.
 */
public class TipDialogs extends ConfirmDialog {
    /**
     * Told which button of the tip was tapped.
     */
    public interface TipDialogListener {
        void doTipCancel();

        void doTipConfirm();
    }

    public TipDialogs(Context context, int theme) {
        super(context, (ConfirmCallback) null);
    }

    public void setTipListener(TipDialogListener listener) {
        setCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                listener.doTipConfirm();
            }

            @Override
            public void onCancel() {
                listener.doTipCancel();
            }
        });
    }
}

package unnamed;

/**
 * A tip dialog with cancel and confirm; its listener.
 */
public class TipDialogs {
    /**
     * Told which button of the tip was tapped.
     */
    public interface TipDialogListener {
        void doTipCancel();

        void doTipConfirm();
    }
}

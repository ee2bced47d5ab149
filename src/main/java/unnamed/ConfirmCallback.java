package unnamed;

/**
 * Told which button of a {@link ConfirmDialog} was pressed. Every event does nothing by default,
 * so callers override only those they need.
 */
public abstract class ConfirmCallback {

    public void onConfirm() {
    }

    public void onCancel() {
    }
}

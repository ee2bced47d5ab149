package unnamed;

/**
 * Told when the button of a {@link TipDialog} was pressed.
 */
public interface ConfirmCallback2 {
    void confirm();
}

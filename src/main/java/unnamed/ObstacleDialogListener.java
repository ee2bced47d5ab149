package unnamed;

/**
 * The two buttons of the obstacle setting dialog.
 */
public interface ObstacleDialogListener {
    void confirm();

    void cancel();
}

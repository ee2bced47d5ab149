/*
 * Minimal contract for showing, dismissing and cancelling a dialog-like object.
 */
package unnamed;

public interface DialogControl {
    void cancel();

    void dismiss();

    void show();
}

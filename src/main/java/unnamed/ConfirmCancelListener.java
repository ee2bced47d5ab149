/*
 * Declares two callbacks, confirm and cancel, each receiving an int entity id.
 */
package unnamed;

public interface ConfirmCancelListener {

    void confirm(int entityId);

    void cancel(int entityId);

}

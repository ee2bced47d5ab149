/*
 * Declares two callbacks, onStart and onCancel, for a task's start and its cancellation.
 */
package unnamed;

public interface TaskListener {
    void onStart();

    void onCancel();
}

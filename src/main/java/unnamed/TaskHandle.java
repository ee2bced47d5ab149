/*
 * Lets callers check whether a task is ready and fetch its session.
 */
package unnamed;

public interface TaskHandle {
    boolean isReady();

    ConstantTrueValue getSession();
}

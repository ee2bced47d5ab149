/*
 * Runnable-like task whose run method may throw any Throwable, checked or not.
 */
package unnamed;

@FunctionalInterface
public interface  ThrowingRunnable {

    void run() throws Throwable;

}

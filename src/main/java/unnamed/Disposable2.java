package unnamed;

/**
 * Represents something that can be disposed.
 */
public interface Disposable2 {

    /**
     * Disposes the resource.
     */
    void dispose();
}

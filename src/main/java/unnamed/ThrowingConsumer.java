package unnamed;

/**
 * Similar to {@link java.util.function.Consumer}, but may throw any {@link Throwable}.
 */
@FunctionalInterface
public interface ThrowingConsumer<T>
{
    /**
     * Callers must handle or declare Throwable, including checked exceptions and Errors.
     */
    void accept(T value)
            throws Throwable;
}

/*
 * Collector whose emit never returns normally: each call throws the stored error unchecked,
 * getting past Java's checked exception declarations.
 */
package unnamed;

/**
 * Collector for throwing an exception.
 */
public final class ErrorFlowCollector
        implements Continuation2<Object> {

    public Throwable error;

    @Override
    public Object emit(Object obj, Continuation<? super Unit> completion)
    {
        try
        {
            // If error is null, the throw itself raises NullPointerException, and that exception
            // is what gets rethrown.
            throw error;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // Rethrows any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

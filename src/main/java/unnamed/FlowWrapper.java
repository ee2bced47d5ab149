package unnamed;

/**
 * Declares no members of its own.
 */
public final class FlowWrapper<T>
        implements Continuation2 {
}

package unnamed;

/**
 * Four-argument function type whose R is also the ResultHolder type.
 */
public interface Function4<T1,T2,T3,T4,R> extends ResultHolder<R> {

    /**
     * Invokes the function with the specified arguments.
     */
    R invoke(T1 p1, T2 p2, T3 p3, T4 p4);
}

/*
 * Generic two-argument function returning R, built on FunctionBase.
 */
package unnamed;

public interface BiFunction2<P1, P2, R> extends FunctionBase<R> {
    R invoke(P1 p1, P2 p2);
}

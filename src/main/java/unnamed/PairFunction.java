/*
 * Generic type over T1 and T2, annotated as functional, that declares no methods.
 */
package unnamed;

@FunctionalInterface
public interface PairFunction<T1, T2> {
}

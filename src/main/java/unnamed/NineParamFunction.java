/*
 * Interface with nine parameter types and a result type, extending ResultHolder.
 */
package unnamed;

public interface NineParamFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> extends ResultHolder<R> {
}

/*
 * Function type with eight parameters returning R; it declares no methods beyond those of
 * FunctionBase.
 */
package unnamed;

public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends FunctionBase<R> {
}

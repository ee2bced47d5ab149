package unnamed;

/**
 * 五元function接口
 * <p>
 * [P1-P5>Input [R>Result
 */
public interface FiveArgFunction<P1, P2, P3, P4, P5, R>
        extends FunctionBase<R> {
    /**
     * Takes five inputs in order and returns one result.
     */
    R invoke(P1 t1, P2 t2, P3 t3, P4 t4, P5 t5);
}

/*
 * compose(a, b) builds an operator that applies a first and then feeds a's result to b as the
 * third argument; both receive the same first two arguments.
 */
package unnamed;

public interface ChainableOperator extends BiOperator {
    private static Object chain(ChainableOperator chainableOperator, ChainableOperator chainableOperator2, Object obj, String str, Object obj2) {
        return chainableOperator.apply(obj, str, chainableOperator2.apply(obj, str, obj2));
    }

    Object apply(Object obj, String str, Object obj2);

    static ChainableOperator compose(ChainableOperator chainableOperator, ChainableOperator chainableOperator2) {
        return (obj, str, obj2) -> chain(chainableOperator2, chainableOperator, obj, str, obj2);
    }
}

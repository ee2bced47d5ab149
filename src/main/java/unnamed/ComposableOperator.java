/*
 * Chains string operators that share a context and a second argument, feeding one operator's
 * output into the next.
 */
package unnamed;

public interface ComposableOperator extends BiOperator {

    // Applies f1 first, then f2 to its result
    static ComposableOperator compose(ComposableOperator f1, ComposableOperator f2) {
        return (ctx, x, y) -> applyPair(f2, f1, ctx, x, y);
    }

    /**
     * The arguments arrive from compose in swapped order, so the operator passed second here runs
     * first.
     */
    static private String applyPair(ComposableOperator f1, ComposableOperator f2, Object ctx, String x, Object y) {
        String middle = f2.apply(ctx, x, y);
        return f1.apply(ctx, middle, y);
    }

    String apply(Object ctx, String x, Object y);
}

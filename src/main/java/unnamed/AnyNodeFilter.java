/*
 * A single shared node test that matches every node, reporting priority 0, weight -0.5 and the
 * pattern "*"; callers reach the one instance through getInstance.
 */
package unnamed;

import org.jaxen.Context;

public class AnyNodeFilter
        extends NodeTest {
    private static AnyNodeFilter INSTANCE = new AnyNodeFilter();

    private AnyNodeFilter() {
    }

    public static AnyNodeFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public short getPriority() {
        return 0;
    }

    @Override
    public double getWeight() {
        return -0.5;
    }

    @Override
    public String getPattern() {
        return "*";
    }

    @Override
    public boolean matches(Object object, Context context) {
        return true;
    }
}

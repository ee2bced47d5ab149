/*
 * A concrete NodeTestBase subclass that adds no members of its own.
 */
package unnamed;

public class DefaultTypedNode extends NodeTestBase {
}

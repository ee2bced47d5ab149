/*
 * Fixes FlowProducer's type parameter to Object and adds no members.
 */
package unnamed;

public final class ObjectOrdering implements FlowProducer<Object> {
}

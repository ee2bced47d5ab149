/*
 * Implements FlowProducer for Object without declaring any members of its own.
 */
package unnamed;

public final class EmptyCallback implements FlowProducer<Object> {
}

/*
 * Implements FlowProducer over Object without adding any members of its own.
 */
package unnamed;

public final class EmptyCollector
        implements FlowProducer<Object> {
}

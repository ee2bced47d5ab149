/*
 * Declares a final FlowProducer of Object with no members of its own.
 */
package unnamed;

public final class ObjectProcessorFallback implements FlowProducer<Object> {
}

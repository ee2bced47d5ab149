/*
 * Declares a final FlowProducer of Object with no members of its own.
 */
package unnamed;

public final class PlaceholderImpl implements FlowProducer<Object> {
}

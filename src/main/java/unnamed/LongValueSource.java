/*
 * Declares an empty final class implementing FlowProducer of Long, adding no members.
 */
package unnamed;

public final class LongValueSource implements FlowProducer<Long> {
}

/*
 * Final class implementing FlowProducer over Object, with no members of its own.
 */
package unnamed;

public final class EmptyContinuation implements FlowProducer<Object> {
}

/*
 * Final implementation of FlowProducer over Object that declares no members itself.
 */
package unnamed;

public final class ObjectProcessorStub implements FlowProducer<Object> {
}

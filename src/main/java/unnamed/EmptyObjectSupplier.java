/*
 * Another final FlowProducer of Object with an empty body and no state.
 */
package unnamed;

public final class EmptyObjectSupplier implements FlowProducer<Object> {
}

/*
 * Wraps an ItemProducer as an ItemPublisher through a FlowableWrapper.
 */
package unnamed;

final class WrapperUtils {
    public static final <T> ItemPublisher<T> wrap(ItemProducer<T> sourceFunction) {
        return new FlowableWrapper<>(sourceFunction, null);
    }
}

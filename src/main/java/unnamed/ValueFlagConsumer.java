package unnamed;

/**
 * 值标志消费者接口.
 **/
@FunctionalInterface
public interface ValueFlagConsumer<T> {
    /**
     * 消费值和标志.
     *
     * @param value 值
     * @param optimist 标志.
     */
    void accept(T value, boolean optimist);
}

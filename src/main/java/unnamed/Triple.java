package unnamed;

/**
 * A triple of left, middle and right values.
 *
 * @param <L> the left value type.
 * @param <M> the middle value type.
 * @param <R> the right value type.
 */
public interface Triple<L, M, R> {
}

package unnamed;

/**
 * Generic marker interface.
 *
 * @param <T> marked type.
 */
public interface GenericMarker<T> {
}

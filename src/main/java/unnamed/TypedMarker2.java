package unnamed;

/**
 * Generic interface with no members. Its declaration does not use T.
 */
public interface TypedMarker2<T> {
}

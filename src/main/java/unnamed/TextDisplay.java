package unnamed;

/**
 * A text overlay of the scene; the road test sets none.
 */
public interface TextDisplay {
}

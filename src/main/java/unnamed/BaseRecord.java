package unnamed;

/**
 * Abstract base for {@link Record} implementations.
 */
public abstract class BaseRecord implements Record {
}

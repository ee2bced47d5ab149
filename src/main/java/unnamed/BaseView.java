package unnamed;

/**
 * The view of an AR screen's base classes.
 */
public interface BaseView {
}

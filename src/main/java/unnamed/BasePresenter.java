package unnamed;

/**
 * The presenter of an AR screen's base classes, for the view it drives.
 */
public interface BasePresenter<V extends BaseView> {
}

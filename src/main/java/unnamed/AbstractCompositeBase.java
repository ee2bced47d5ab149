/*
 * Abstract MainCoroutineDispatcher that also implements Delay; subclasses must construct it
 * through the DefaultMarker constructor, whose marker is ignored.
 */
package unnamed;

public abstract class AbstractCompositeBase extends MainCoroutineDispatcher implements Delay {
    private AbstractCompositeBase() {
    }

    public AbstractCompositeBase(DefaultMarker marker) {
        this();
    }
}

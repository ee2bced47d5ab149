package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jaxen.JaxenRuntimeException;
import org.jaxen.Navigator;
import org.jaxen.UnsupportedAxisException;

/**
 * Yields the context node first, then each parent in turn, until the navigator returns null.
 */
public class AncestorOrSelfIterator implements Iterator {
    private Object current;
    private Navigator navigator;

    /**
     * Create an ancestor or self iterator that begins from the context.
     *
     * @param contextNode the context node for the iterator
     * @param navigator the navigator for use with the context node
     */
    public AncestorOrSelfIterator(Object contextNode, Navigator navigator) {
        this.current = contextNode;
        this.navigator = navigator;
    }

    @Override
    public boolean hasNext() {
        return (current != null);
    }

    @Override
    public Object next() {
        try {
            if (hasNext()) {
                Object temp = current;
                // The node is saved before advancing, so the context node itself comes out first.
                current = navigator.getParentNode(current);
                return temp;
            } else {
                throw new NoSuchElementException("Exhausted ancestor-or-self axis");
            }
        } catch (UnsupportedAxisException e) {
            // Wraps the checked UnsupportedAxisException, because Iterator.next cannot throw
            // checked exceptions.
            throw new JaxenRuntimeException(e);
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
    
}

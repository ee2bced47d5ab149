/*
 * Declares one method that returns an Iterator over Element values.
 */
package unnamed;

import java.util.Iterator;

public interface TypedIterable<Element> {
    Iterator<Element> iterator();
}

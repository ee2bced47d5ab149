/*
 * A Collection of Item that also carries the KMappedMarker interface.
 */
package unnamed;

import java.util.Collection;

public interface ItemCollection extends Collection<Item>, KMappedMarker {

}

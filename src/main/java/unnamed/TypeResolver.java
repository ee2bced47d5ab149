/*
 * Adds resolving a named Type against a reference object to PropertyHolder.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeResolver extends PropertyHolder {

    Type resolveType(Object reference, String name);

}

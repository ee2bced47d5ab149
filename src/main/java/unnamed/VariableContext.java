/*
 * Looks up a variable's value by namespace, prefix and name, and may fail with Jaxen's
 * UnresolvableException.
 */
package unnamed;

import org.jaxen.UnresolvableException;

public interface VariableContext {
    Object getVariableValue(String namespace, String prefix, String name) throws UnresolvableException;
}

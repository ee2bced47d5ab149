package unnamed;

import org.jaxen.UnresolvableException;

/**
 * Resolves a name given as prefix, namespace URI and local name.
 */
public interface VariableResolver
{

    /** Resolves a name given by its three parts.
     * @throws UnresolvableException if the name cannot be resolved
     */
    ResolvedFunction resolve(String prefix, String namespaceURI, String variableName) throws UnresolvableException;
}

package unnamed;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A resolved instance of a {@link java.lang.reflect.Type}.
 *
 * @param <T> the resolved object type.
 */
public class ResolvedType<T extends Map> implements Type {

    /** The resolved raw type. */
    private Class<T> rawType;

    /** The resolved type arguments. */
    private Map<String, Type> typeArguments = new HashMap<String, Type>();

    /**
     * Gets the resolved raw type.
     *
     * @return The resolved raw type.
     */
    public Class<T> getRawType() {
        // May be null; nothing in this class requires the raw type to be set.
        return this.rawType;
    }

    /**
     * Gets the type argument with a given name, if it exists.
     *
     * @param name the name of the type argument.
     * @return The type argument with the given name, or <code>null</code> if it is not found.
     */
    public Type getTypeArgument(final String name) {
        // Only an exact name matches. A missing name gives null, the same as a name mapped to
        // null.
        return this.typeArguments.get(name);
    }
}

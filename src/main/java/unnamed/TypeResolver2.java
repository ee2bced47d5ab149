package unnamed;

import java.lang.reflect.Type;

/**
 * Produces a T from a java.lang.reflect.Type argument.
 */
public interface TypeResolver2<T> {
    /**
     * Resolves a value for the given type.
     *
     * @param luaValue the type to resolve
     * @return the resolved value
     */
    T resolve(Type luaValue);
}

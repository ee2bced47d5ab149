package unnamed;

import java.lang.reflect.Type;

/**
 * Extension of {@linkplain PropertyHolder PropertyHolder} adding type information
 * for properties.
 */
public interface TypedPropertyStore extends PropertyHolder {

    /**
     * Sets the value of the given property.
     *
     * @param key   String containing the key
     * @param value Object containing the value of the associated property
     */
    void setProperty(String key, Object value);

    /**
     * Returns the type of the property with the given name.
     *
     * @param name String identifying the name of the property
     * @return Type type of the property
     */
    Type getPropertyType(String name);
}

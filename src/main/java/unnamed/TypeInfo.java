/*
 * Read-only view of a raw type, element type and ordered and nullable flags; nothing here assigns
 * them, so they keep their defaults.
 */
package unnamed;

public class TypeInfo {
    private Class<?> rawType;
    private Class<?> elementType;
    private boolean ordered;
    private boolean nullable;
    
    public Class<?> getRawType() {
        return rawType;
    }
    
    public Class<?> getElementType() {
        return elementType;
    }
    
    public boolean isNullable() {
        return nullable;
    }
    
    public boolean isOrdered() {
        return ordered;
    }
}

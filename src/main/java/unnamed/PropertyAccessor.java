package unnamed;

/**
 * Adds a setter to Accessible, and the setter also works as a two-argument function.
 */
public interface PropertyAccessor<T, V> extends Accessible<T, V>, Descriptor {

    /**
     * @return the setter for the property
     */
    Setter<T, V>  getSetter();

    /**
     * <p> The setter for the property. </p>
     */
    interface Setter<T, V> extends ValueSetter<V>, BiFunction2<T, V, UnitValue> {

    }
}

/*
 * A delegated property descriptor that also exposes a setter callback.
 */
package unnamed;

public interface Settable<V> extends DelegatedProperty<V>, Descriptor {
   Settable.Setter<V> getSetter();

   public interface Setter<V> extends ValueSetter<V>, Callback3<V, Unit> {
   }
}

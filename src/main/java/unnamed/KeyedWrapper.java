/*
 * BaseSource subclass that keeps a key fixed at construction.
 */
package unnamed;

public abstract class KeyedWrapper<K, T> extends BaseSource<T> {

    final K key;

    protected KeyedWrapper(K key) {
        this.key = key;
    }
}

/*
 * Fixed-size hash table keyed by object identity rather than equals, with each bucket a singly
 * linked chain of entries. put only adds new entries at a chain head or overwrites a value in
 * place. Nothing is ever removed and the table never grows. A separate scan finds a Class key by
 * its name.
 */
package unnamed;

public class IdentityCache<K, V> {
    private final Entry2<K, V>[] table;
    private final int mask;

    public IdentityCache() {
        this(8192);
    }

    public IdentityCache(int size) {
        // size must be a power of two so that size - 1 works as a bit mask. The default 8192 gives
        // a mask of 8191, which keeps the low 13 bits of the identity hash.
        mask = size - 1;
        table = (Entry2<K, V>[]) new Entry2[size];
    }

    /**
     * A name cannot be mapped to an identity slot, so this scans every bucket and chain. It
     * returns the first Class key whose name matches, or null.
     */
    public Class findClassByName(String className) {
        for (int index = 0; index < table.length; ++index) {
            Entry2<K, V> bucket = table[index];
            if (bucket != null) {
                for (Entry2 entry = bucket; entry != null; entry = entry.next) {
                    Object key = entry.key;
                    if ((key instanceof Class) && (((Class) key).getName().equals(className))) {
                        return (Class) key;
                    }
                }
            }
        }
        return null;
    }

    public final V get(K key) {
        Entry2<K, V> entry = table[System.identityHashCode(key) & mask];
        while (entry != null) {
            // Keys are compared by reference, so two equal but distinct keys occupy separate
            // entries.
            if (key == entry.key) {
                return entry.value;
            }
            entry = entry.next;
        }
        return null;
    }

    public boolean put(K key, V value) {
        int hash = System.identityHashCode(key);
        int index = hash & mask;
        Entry2<K, V> entry = table[index];
        while (entry != null) {
            if (key == entry.key) {
                entry.value = value;
                // true means an existing key had its value replaced; false below means a new entry
                // was added.
                return true;
            }
            entry = entry.next;
        }
        // The new entry is pushed onto the head of the chain, which lets next stay final.
        table[index] = new Entry2<K, V>(key, value, hash, table[index]);
        return false;
    }


    protected static final class Entry2<K, V> {
        public final K key;
        public V value;
        public final Entry2<K, V> next;
        public final int hash;

        public Entry2(K key, V value, int hash, Entry2<K, V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
            this.hash = hash;
        }
    }
}

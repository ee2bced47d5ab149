package com.huawei.hms.scene.common.base.utils.collection;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects by key, each with the key of the object it belongs to. A view sees the objects its
 * descriptor takes as its type.
 */
public class CachePool<K> {
    private final Map<K, Entry> entries = new HashMap<>();

    public <V> View<K, V> createView(View.Descriptor descriptor) {
        return new View<>(this, descriptor);
    }

    private static final class Entry {
        private final Object value;

        private final Object owner;

        private Entry(Object value, Object owner) {
            this.value = value;
            this.owner = owner;
        }
    }

    public static class View<K, V> {
        private final CachePool<K> pool;

        private final Descriptor descriptor;

        private View(CachePool<K> pool, Descriptor descriptor) {
            this.pool = pool;
            this.descriptor = descriptor;
        }

        /**
         * Null when nothing is kept under the key or what is kept there is of another type.
         */
        @SuppressWarnings("unchecked")
        public V get(K key) {
            synchronized (pool.entries) {
                Entry entry = pool.entries.get(key);
                return entry == null ? null : (V) descriptor.cast(entry.value);
            }
        }

        public void put(K key, V value) {
            put(key, value, null);
        }

        public void put(K key, V value, Object owner) {
            synchronized (pool.entries) {
                pool.entries.put(key, new Entry(value, owner));
            }
        }

        public void remove(K key) {
            synchronized (pool.entries) {
                pool.entries.remove(key);
            }
        }

        /**
         * Takes an object as the view's type, or gives null.
         */
        public interface Descriptor {
            Object cast(Object object);
        }
    }
}

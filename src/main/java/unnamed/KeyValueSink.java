/*
 * Declares one callback that accepts a String key with any Object value.
 */
package unnamed;

/**
 * 键-值 接收器。
 */
public interface KeyValueSink {
    void put(String key, Object value);
}

/*
 * Runs formatValue with a per-thread writer and separator in scope, so nested calls on the same
 * thread do not see each other's values. processWithSeparator saves the previous pair, installs
 * the new one, and restores the old pair in finally, even when formatting throws.
 */
package unnamed;

public abstract class ScopedVisitor implements Formatter2 {
    private static final ThreadLocal<JsonWriter2> contextHolder = new ThreadLocal();
    private static final ThreadLocal<Character> separatorHolder = new ThreadLocal();
    private static final Character DEFAULT_SEPARATOR;

    final char processWithSeparator(JsonWriter2 writer, Object input, char separator) {
        JsonWriter2 prevWriter = (JsonWriter2)contextHolder.get();
        Character prevSeparator = (Character)separatorHolder.get();
        contextHolder.set(writer);
        separatorHolder.set(Character.valueOf(separator));
        try {
            this.formatValue(input);
            // Reads the separator after formatting and before finally restores the outer one.
            return ((Character)separatorHolder.get()).charValue();
        } finally {
            contextHolder.set(prevWriter);
            separatorHolder.set(prevSeparator);
        }
    }

    public abstract void formatValue(Object value);

    static {
        DEFAULT_SEPARATOR = Character.valueOf(',');
    }
}

/*
 * A mutable, public-field bag of settings for one option. Besides plain values it holds class
 * references from which a consumer or a reader is built on demand, and reset() returns it to its
 * defaults so it can be reused.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.function.BiConsumer;

public class OptionSpec {
    public String name;
    public String alias;
    public String prefix;
    public int radix;
    public long timeoutMillis;
    public boolean enabled;
    public Class<?> keyType;
    public Class<?> valueType;
    public Class<?> elementType;
    public Class<?> handlerClass;
    public Class<?> consumerClass;
    public String[] values;
    public boolean ignoreCase;
    public boolean lenient;
    public boolean nullable;
    public String format;
    public String zone;
    public Locale locale;
    public String encoding;

    public BiConsumer createConsumer() {
        Class<?> cls = this.consumerClass;
        // Null is returned for three cases: an unset class, a class that is not a BiConsumer, or a
        // constructor that throws. Each successful call builds a fresh instance.
        if (cls != null && BiConsumer.class.isAssignableFrom(cls)) {
            try {
                Constructor<?> constructor = cls.getDeclaredConstructor();
                // Makes a private no-arg constructor usable too; a class without any no-arg
                // constructor throws, which ends in null.
                constructor.setAccessible(true);
                return (BiConsumer) constructor.newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public ObjectReader createHandler() {
        Class<?> cls = this.handlerClass;
        // Follows the same rules as createConsumer, checked against ObjectReader instead.
        if (cls != null && ObjectReader.class.isAssignableFrom(cls)) {
            try {
                Constructor<?> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (ObjectReader) constructor.newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Every field, including both class references, returns to null, zero or false.
     */
    public void reset() {
        this.name = null;
        this.alias = null;
        this.prefix = null;
        this.radix = 0;
        this.timeoutMillis = 0L;
        this.enabled = false;
        this.values = null;
        this.keyType = null;
        this.valueType = null;
        this.elementType = null;
        this.handlerClass = null;
        this.nullable = false;
        this.ignoreCase = false;
        this.format = null;
        this.locale = null;
        this.zone = null;
        this.lenient = false;
        this.encoding = null;
        this.consumerClass = null;
    }
}

/*
 * Reads one JSON value and wraps it in a java.util.Optional, giving Optional.empty() for null. The
 * item reader is chosen on first use, a formatted reader when a format is set and otherwise one
 * obtained from the JSONReader, and cached in valueReader for both read methods.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Optional;

class OptionalObjectReader extends ObjectReaderBase {
    /**
     * Shared instance with no item type; create returns it for a null type, and it reads items
     * through O0() without any item reader.
     */
    static final OptionalObjectReader EMPTY = new OptionalObjectReader(null, null, null);

    final Type itemType;
    final Class itemClass;
    final String format;
    final Locale locale;
    ObjectReader valueReader;

    /**
     * The given type is treated as the full parameterized type: its single type argument becomes
     * itemType, and a raw type or one with several arguments leaves itemType null.
     */
    public OptionalObjectReader(Type type, String format, Locale locale) {
        super(Optional.class);
        Type itemType = null;
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if (actualTypeArguments.length == 1) {
                itemType = actualTypeArguments[0];
            }
        }
        this.itemType = itemType;
        this.itemClass = com.alibaba.fastjson2.util.a.k(this.itemType);
        this.format = format;
        this.locale = locale;
    }

    static OptionalObjectReader create(Type itemType, String format, Locale locale) {
        if (itemType == null) {
            return EMPTY;
        }
        return new OptionalObjectReader(itemType, format, locale);
    }

    @Override
    public Object readWithType(JSONReader reader, Type fieldType, Object fieldName, long features) {
        Object item;

        if (itemType == null) {
            item = reader.O0();
        } else {
            // Built on the first read and reused by later calls of either read method.
            if (valueReader == null) {
                ObjectReader itemReader = null;

                if (format != null) {
                    itemReader = FieldDescriptor.createFormattedReader(itemType, itemClass, format, locale);
                }

                if (itemReader == null) {
                    itemReader = reader.G(itemType);
                }

                valueReader = itemReader;
            }

            // Features are passed as 0, so the caller's features do not reach the item reader.
            item = valueReader.readWithType(reader, itemType, fieldName, 0L);
        }

        // Optional.of rejects null, so a null item has to become Optional.empty().
        if (item == null) {
            return Optional.empty();
        }

        return Optional.of(item);
    }

    @Override
    public Object readObjectFields(JSONReader reader, Type fieldType, Object fieldName, long features) {
        Object item;

        if (itemType == null) {
            item = reader.O0();
        } else {
            if (valueReader == null) {
                ObjectReader itemReader = null;

                if (format != null) {
                    itemReader = FieldDescriptor.createFormattedReader(itemType, itemClass, format, locale);
                }

                if (itemReader == null) {
                    itemReader = reader.G(itemType);
                }

                valueReader = itemReader;
            }

            item = valueReader.readObjectFields(reader, itemType, fieldName, 0L);
        }

        if (item == null) {
            return Optional.empty();
        }

        return Optional.of(item);
    }
}

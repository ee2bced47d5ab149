/*
 * Writes an object-array property to JSON. The array is read through the reflective getter, and
 * each element is handed to a writer chosen by its runtime class. Output takes one of two paths,
 * chosen by jsonWriter.d. writeFieldValue and writeFieldValueNonNull both delegate to writeArray,
 * and only the former writes the field name and may skip a null array. getObjectWriter runs again
 * only when the element class changes, and the general writer for valueType is kept in
 * cachedWriter across calls.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;

final class ArrayFieldWriter<T> extends AbstractFieldWriter<T> {
    final Type valueType;

    final Class valueClass;

    /**
     * Filled on the first fallback lookup in getObjectWriter and reused afterwards. The
     * format-aware writers are built per call and never stored here.
     */
    ObjectWriter3 cachedWriter;

    ArrayFieldWriter(
            String fieldName, Type valueType, int ordinal, long features, String format
            , String label
            , Type fieldType, Class fieldClass, Field field
            , Method method
    ) {
        super(fieldName, ordinal, features, format, null, label, fieldType, fieldClass, field, method);
        this.valueType = valueType;
        if (valueType instanceof Class) {
            valueClass = (Class) valueType;
        } else {
            valueClass = com.alibaba.fastjson2.util.a.p(valueType);
        }
    }

    @Override
    public Object getFieldValue(Object object) {
        try {
            // The value always comes from the getter method. Reflection failures, including
            // exceptions thrown inside the getter, are rethrown as JSONException naming the field.
            Object fieldValue = method.invoke(object);
            return fieldValue;
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            String msg = "field.get error, " + fieldName;
            throw new JSONException(msg, e);
        }
    }

    @Override
    public boolean writeFieldValue(JSONWriter jsonWriter, T object) {
        Object[] value = (Object[]) getFieldValue(object);
        if (value == null) {
            // A null array is written, as the name followed by o0, only if one of these three
            // features is set in the field's own features or in the writer's w(). Otherwise false
            // is returned and not even the name is written.
            long mask = JSONWriter.Feature.WriteNulls.mask
                    | JSONWriter.Feature.NullAsDefaultValue.mask
                    | JSONWriter.Feature.WriteNullListAsEmpty.mask;
            if (((features | jsonWriter.w()) & mask) != 0) {
                writeName(jsonWriter);
                jsonWriter.o0();
                return true;
            }

            return false;
        }

        writeArray(jsonWriter, true, value);
        return true;
    }

    @Override
    public void writeFieldValueNonNull(JSONWriter jsonWriter, T object) {
        Object[] value = (Object[]) getFieldValue(object);
        if (value == null) {
            // Unlike writeFieldValue, a null array is never skipped here. It goes to n1, and no
            // feature check applies.
            jsonWriter.n1();
            return;
        }

        writeArray(jsonWriter, false, value);
    }

    public ObjectWriter3 getObjectWriter(JSONWriter jsonWriter, Type fieldType) {
        // A type other than the declared element type is looked up fresh, without caching. With
        // itemClass from writeArray, this path is taken unless valueType is exactly that class.
        if (fieldType != null && fieldType != this.valueType) {
            return jsonWriter.A(fieldType, null);
        }

        ObjectWriter3 writer = cachedWriter;
        if (writer != null) {
            return writer;
        }

        // These checks run only when fieldType is null or equals valueType and nothing is cached
        // yet. For example, valueType Double.class with a format yields a new DoubleWriter for
        // that format, while no format returns the shared instance.
        if (fieldType == Float[].class) {
            if (format != null) {
                return new ObjectWriterArrayFloat(Float.class, format);
            } else {
                return ObjectWriterArrayFloat.FLOAT_ARRAY;
            }
        }

        if (fieldType == Double[].class) {
            if (format != null) {
                return new ObjectWriterArrayFloat(Double.class, format);
            } else {
                return ObjectWriterArrayFloat.DOUBLE_ARRAY;
            }
        }

        if (fieldType == BigDecimal[].class) {
            if (format != null) {
                return new ObjectWriterArrayFloat(BigDecimal.class, format);
            } else {
                return ObjectWriterArrayFloat.BIG_DECIMAL_ARRAY;
            }
        }

        if (fieldType == Float.class) {
            if (format != null) {
                return new FloatWriter(format);
            } else {
                return FloatWriter.INSTANCE;
            }
        }

        if (fieldType == Double.class) {
            if (format != null) {
                return new DoubleWriter(format);
            } else {
                return DoubleWriter.INSTANCE;
            }
        }

        if (fieldType == BigDecimal.class) {
            if (format != null) {
                return new BigDecimalWriter(format, null);
            } else {
                return BigDecimalWriter.INSTANCE;
            }
        }

        writer = jsonWriter.A(valueType, valueClass);
        cachedWriter = writer;
        return writer;
    }

    public void writeArray(JSONWriter jsonWriter, final boolean writeName, Object[] value) {
        if (writeName) {
            writeName(jsonWriter);
        }

        final boolean refDetect = jsonWriter.I();

        // With reference detection on, if e0 yields a path for this array, only that path goes to
        // x1 and the array body is skipped.
        if (refDetect) {
            String path = jsonWriter.e0(fieldName, value);
            if (path != null) {
                jsonWriter.x1(path);
                return;
            }
        }

        long features = this.features;

        // Read from the field's features only, not the writer's, and used only by the text branch
        // below.
        boolean writeAsString = (features & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0;
        // JSONB output writes type info and element references
        if (jsonWriter.d) {
            Class valueClass = value.getClass();
            // T1 is called only when the runtime array class differs from arrayClass.
            if (valueClass != arrayClass) {
                jsonWriter.T1(com.alibaba.fastjson2.util.a.q(valueClass));
            }

            int size = value.length;
            jsonWriter.h0(size);

            boolean refDetect0 = refDetect;

            Class lastClass = null;
            ObjectWriter3 objectWriter = null;
            for (int i = 0; i < size; i++) {
                Object item = value[i];
                if (item == null) {
                    jsonWriter.n1();
                    continue;
                }

                Class itemClass = item.getClass();
                // Writer lookup and the per-item reference flag are recomputed only when the
                // element class changes, so for elements of classes A, A, B, getObjectWriter runs
                // twice. Classes that TypeUtils2.isSimpleType accepts get no per-item reference
                // check.
                if (itemClass != lastClass) {
                    refDetect0 = jsonWriter.I();
                    objectWriter = getObjectWriter(jsonWriter, itemClass);
                    if (refDetect0) {
                        refDetect0 = !TypeUtils2.isSimpleType(itemClass);
                    }
                    lastClass = itemClass;
                }

                String itemPath = null;

                // If c0 returns a path for this element, that path replaces the element. b0 is
                // still called for the element, as it is after a normal write.
                if (refDetect0 && (itemPath = jsonWriter.c0(i, item)) != null) {
                    jsonWriter.x1(itemPath);
                    jsonWriter.b0(item);
                    continue;
                }

                objectWriter.writeJsonb(jsonWriter, item, i, valueType, this.features);
                if (refDetect0) {
                    jsonWriter.b0(item);
                }
            }

            if (refDetect) {
                jsonWriter.b0(value);
            }
        } else {
            jsonWriter.g0();

            Class componentType = null;
            ObjectWriter3 objectWriter = null;
            for (int i = 0; i < value.length; i++) {
                // x0 comes before every element except the first, so n elements give n-1 calls,
                // nulls included.
                if (i != 0) {
                    jsonWriter.x0();
                }
                Object item = value[i];

                if (item == null) {
                    jsonWriter.n1();
                    continue;
                }

                // With WriteNonStringValueAsString, each non-null element goes to F1 as its
                // toString() text, so Integer 5 becomes "5" and no element writer is used.
                if (writeAsString) {
                    jsonWriter.F1(item.toString());
                    continue;
                }

                Class itemClass = item.getClass();
                if (itemClass != componentType) {
                    objectWriter = getObjectWriter(jsonWriter, itemClass);
                    componentType = itemClass;
                }
                objectWriter.write(jsonWriter, item);
            }

            jsonWriter.s();

            if (refDetect) {
                jsonWriter.b0(value);
            }
        }
    }
}

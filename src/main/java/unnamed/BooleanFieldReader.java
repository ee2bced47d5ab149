/*
 * Reads a boolean field from a given object, either directly at a stored memory offset through
 * Unsafe or reflectively through the Field, and getFieldValue returns the same value boxed.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.lang.reflect.Field;

final class BooleanFieldReader
        extends BooleanFieldBase {
    BooleanFieldReader(String string, int n, long l, String string2, String string3, Field field, Class clazz) {
        super(string, n, l, string2, string3, clazz, clazz, field, null);
    }

    @Override
    public Object getFieldValue(Object object) {
        return this.readBoolean(object);
    }

    public boolean readBoolean(Object object) {
        if (object == null) {
            throw new JSONException("field.get error, " + this.fieldName);
        }
        try {
            long l = this.fieldOffset;
            // An offset of -1 marks the field as not readable by offset, so the reflective Field
            // path is used instead.
            if (l != -1L) {
                return UnsafeHolder.UNSAFE.getBoolean(object, l);
            }
            return this.field.getBoolean(object);
        } catch (IllegalArgumentException | IllegalAccessException reflectiveOperationException) {
            throw new JSONException("field.get error, " + this.fieldName, reflectiveOperationException);
        }
    }
}

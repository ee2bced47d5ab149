/*
 * Writes a long property that is read through a ToLongFunction, and treats zero as an absent value
 * when the property is written together with its name.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.ToLongFunction;

final class LongFieldWriter2<T>
        extends TypedFieldWriter<T> {
    final ToLongFunction longGetter;

    LongFieldWriter2(String string, int n, long l, String string2, String string3, Field field, Method method, ToLongFunction toLongFunction) {
        super(string, n, l, string2, string3, Long.TYPE, Long.TYPE, field, method);
        this.longGetter = toLongFunction;
    }

    @Override
    public Object getFieldValue(T object) {
        return this.longGetter.applyAsLong(object);
    }

    @Override
    public boolean writeField(JSONWriter jSONWriter, T object) {
        long l = this.longGetter.applyAsLong(object);
        // Zero is written as the field name followed by n1 only when the WriteNulls bit is set in
        // this field's features or in the writer's w() mask; otherwise false means nothing was
        // written. For example, 0 without WriteNulls writes nothing, while 5 goes to
        // writeLongField.
        if (l == 0L) {
            if (((this.features | jSONWriter.w()) & JSONWriter.Feature.WriteNulls.mask) != 0L) {
                this.writeFieldName(jSONWriter);
                jSONWriter.n1();
                return true;
            }
            return false;
        }
        this.writeLongField(jSONWriter, l);
        return true;
    }

    @Override
    public void writeFieldValue(JSONWriter jSONWriter, T object) {
        long l = this.longGetter.applyAsLong(object);
        this.writeLongValue(jSONWriter, false, l);
    }
}

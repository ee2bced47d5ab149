/*
 * Serializes an AtomicInteger as its current int value, with a typed variant that may first emit
 * the "AtomicInteger" type name. A shared instance with a null target class is kept for reuse, and
 * neither write path changes the counter.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

final class AtomicIntegerWriter
        extends PrimitiveObjectWriter
{
    static final AtomicIntegerWriter instance = new AtomicIntegerWriter(null);

    final Class targetClass;

    /**
     * The type name bytes are built once at class load, so each typed write reuses the same array.
     */
    static final byte[] typeNameBytes = com.alibaba.fastjson2.b.b("AtomicInteger");

    public AtomicIntegerWriter(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public void writeWithType(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // A null object is handled before the cast, so the cast below never sees null.
        if (object == null) {
            jsonWriter.o1();
            return;
        }

        AtomicInteger atomicInteger = (AtomicInteger) object;
        // The type name goes out only when jsonWriter.U returns true for this value and declared
        // field type; otherwise only the number follows.
        if (jsonWriter.U(atomicInteger, fieldType)) {
            jsonWriter.U1(typeNameBytes, 7576651708426282938L);
        }

        jsonWriter.R0(atomicInteger.intValue());
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.o1();
            return;
        }

        AtomicInteger atomicInteger = (AtomicInteger) object;
        jsonWriter.R0(atomicInteger.intValue());
    }
}

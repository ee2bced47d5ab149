/*
 * Serializes a ByteBuffer as a JSON object with its backing array, limit and position, and reads
 * one back by parsing that object into a ByteBufferState and wrapping the array. Position and
 * limit are saved separately from the array, so the rebuilt buffer keeps the same read window.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferCodec implements ObjectSerializer, Codec {
    public static final ByteBufferCodec INSTANCE = new ByteBufferCodec();

    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // This writes the whole backing array, not just the bytes between position and limit, and
        // array() throws for read-only buffers or buffers without an accessible array.
        final byte[] bytes = ((ByteBuffer) object).array();

        JsonOutputWriter k = serializer.out;

        k.write('{');
        k.writeFieldName("array");
        k.writeByteArray(bytes);
        k.writeFieldValue(',', "limit", ((ByteBuffer) object).limit());
        k.writeFieldValue(',', "position", ((ByteBuffer) object).position());
        k.write('}');
    }

    @Override
    public <T> T read(JsonParser2 parser, Type type, Object fieldName) {
        ByteBufferState byteBufferState = parser.parseObject(ByteBufferState.class);
        return (T) byteBufferState.toByteBuffer();
    }

    @Override
    public int getTypeCode() {
        return 14;
    }

    public static class ByteBufferState {
        public byte[] array;
        public int limit;
        public int position;

        public ByteBuffer toByteBuffer() {
            // wrap gives limit equal to the array length and position 0; limit is then set before
            // position so the position is checked against the restored limit, and a position above
            // it throws IllegalArgumentException.
            ByteBuffer byteBuffer = ByteBuffer.wrap(array);
            ((Buffer) byteBuffer).limit(limit);
            ((Buffer) byteBuffer).position(position);

            return byteBuffer;
        }
    }
}

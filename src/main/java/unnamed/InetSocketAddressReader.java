/*
 * Reads an InetSocketAddress from a JSON object with "address" and "port" fields, or returns null
 * for a JSON null. Field names are matched by comparing precomputed 64-bit hashes with
 * readFieldNameHashCode, and unknown fields are skipped.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class InetSocketAddressReader implements ObjectReader {
    /**
     * These are computed once and compared against readFieldNameHashCode, so field names are
     * matched without building name strings.
     */
    final static long addressHash = Fnv.hashCode64("address");
    final static long portHash = Fnv.hashCode64("port");

    private final Class targetClass;

    public InetSocketAddressReader(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object readWithType(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (jsonReader.nextIfNull()) {
            return null;
        }

        // Only InetSocketAddress itself is supported; a reader built for any other class throws on
        // every non-null value.
        if (targetClass != InetSocketAddress.class) {
            throw new JSONException(jsonReader.info("not support : " + targetClass.getName()));
        }

        // A missing field keeps its default, so an object without "address" passes null, which
        // InetSocketAddress treats as the wildcard address; a port outside 0 to 65535 makes the
        // constructor throw.
        InetAddress address = null;
        int port = 0;

        jsonReader.nextIfObjectStart();
        while (!jsonReader.nextIfObjectEnd()) {
            long nameHash = jsonReader.readFieldNameHashCode();
            if (nameHash == addressHash) {
                address = jsonReader.read(InetAddress.class);
            } else if (nameHash == portHash) {
                port = jsonReader.readInt32Value();
            } else {
                jsonReader.skipValue();
            }
        }
        // This consumes a trailing comma so an enclosing array or object reader continues at the
        // next element.
        jsonReader.nextIfComma();

        return new InetSocketAddress(address, port);
    }
}

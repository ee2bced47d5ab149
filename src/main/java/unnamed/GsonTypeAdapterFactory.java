/*
 * Contract for building a Gson TypeAdapter for a TypeReference-described type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public interface GsonTypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeReference<T> typeReference);
}

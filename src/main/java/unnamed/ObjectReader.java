/*
 * Defines a reader that builds objects of type T either from a JSONReader or from an already
 * parsed Map or Collection. Implementations supply field readers by name hash and an instance
 * factory; the default methods find the field reader for each key, create the target lazily and
 * hand each value to its field reader. An @type entry can redirect both paths to another
 * ObjectReader, which then does the rest of the work. Defaults that throw
 * UnsupportedOperationException, such as createInstance and readArray, must be overridden wherever
 * callers reach them.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public interface ObjectReader<T>
{
    long AUTO_TYPE_HASH = HashUtil.hashCode64("@type");

    default T createInstance(long features) {
        throw new UnsupportedOperationException();
    }

    T readWithType(JSONReader jsonReader, Type fieldType, Object fieldName, long features);

    default ObjectReader findAutoTypeReader(JSONReader.c ctx, long hash) {
        return ctx.i(hash);
    }

    default FieldReader getFieldReaderAlt(long hashCode) {
        return null;
    }

    default T readObjectFields(JSONReader jsonReader, Type fieldType, Object object, long features) {
        // When both P() and c0() return true, the field loop is skipped and the whole read goes to
        // readObjectFromType, which by default throws.
        if (jsonReader.P() && jsonReader.c0()) {
            return readObjectFromType(jsonReader, fieldType, object, features);
        }

        jsonReader.x0();

        JSONReader.c context = jsonReader.z();
        long contextFeatures = context.f() | features;

        Object typedInstance = null;
        int itemCnt = 0;
        while (!jsonReader.w0()) {
            long hashCode = jsonReader.b1();
            // The type key is honoured only as the first entry; a later @type key has a non-zero
            // hash and falls into the normal field branch below.
            if (hashCode == getAutoTypeHash() && itemCnt == 0) {
                ObjectReader<?> typeReader = findAutoTypeReader(context, jsonReader.e2());
                if (typeReader == null) {
                    String typeName = jsonReader.J();
                    typeReader = context.j(typeName, null);
                    if (typeReader == null) {
                        throw new JSONException(jsonReader.O("No suitable ObjectReader found for " + typeName));
                    }
                }

                // Delegation hands over the same jsonReader with its remaining entries, and the
                // object argument is passed as that reader's fieldName; when the reader found is
                // this one, the loop just continues with the next entry.
                if (typeReader != this) {
                    return (T) typeReader.readObjectFields(jsonReader, fieldType, object, features);
                }
            } else if (hashCode != 0) {
                FieldReader fieldReader = getFieldReaderByHash(hashCode);
                // An unmatched field gets a second try under the alternate hash from E(), but only
                // when f0 returns true for the combined features and the alternate hash actually
                // differs.
                if (fieldReader == null && jsonReader.f0(getFeatures() | contextFeatures)) {
                    long hashCodeAlt = jsonReader.E();
                    if (hashCodeAlt != hashCode) {
                        fieldReader = getFieldReaderAlt(hashCodeAlt);
                    }
                }

                if (fieldReader == null) {
                    jsonReader.n2();
                } else {
                    // The instance is created only at the first matched field, so input that
                    // switches type through @type never creates an instance of this reader's type;
                    // input with no matching fields still gets one after the loop.
                    if (typedInstance == null) {
                        typedInstance = createInstance(contextFeatures);
                    }

                    fieldReader.readFieldValue(jsonReader, typedInstance);
                }
            }

            ++itemCnt;
        }

        if (typedInstance == null) {
            typedInstance = createInstance(contextFeatures);
        }

        return (T) typedInstance;
    }

    default ObjectReader<?> getObjectReaderByHash(ReaderProvider hashCode, long typeHash) {
        return hashCode.getReaderByHash(typeHash);
    }

    default long getFeatures() {
        return 0L;
    }

    default FieldReader getFieldReader(String fieldName) {
        long fieldHash = HashUtil.hashCode64(fieldName);
        FieldReader fieldReader = getFieldReaderByHash(fieldHash);
        if (fieldReader == null) {
            // The lowercase-form hash is a fallback for names whose exact hash has no reader, and
            // getFieldReaderAlt is skipped when both hashes are equal.
            long fieldHashUnscaled = HashUtil.hashCode64LCase(fieldName);
            if (fieldHashUnscaled != fieldHash) {
                fieldReader = getFieldReaderAlt(fieldHashUnscaled);
            }
        }

        return fieldReader;
    }

    default void onExtraField(Object object, String name, Object value, long features) {
    }

    default T readArray(JSONReader reader, Type fieldType, Object fieldName, long features) {
        throw new UnsupportedOperationException();
    }

    default Function getFinisher() {
        return null;
    }

    default String getTypeKey() {
        return "@type";
    }

    default long getAutoTypeHash() {
        return AUTO_TYPE_HASH;
    }

    default FieldReader getFieldReaderByHash(long hashCode) {
        return null;
    }

    default Class<T> getObjectClass() {
        return null;
    }

    default T createFromMap(Map map, JSONReader.Feature... features) {
        long featuresValue = 0L;

        // Feature masks are OR-ed together, so two features give a value with both mask bits set,
        // and no features give 0.
        for (int i = 0; i < features.length; ++i) {
            JSONReader.Feature feature = features[i];
            featuresValue |= feature.mask;
        }

        return createFromMapInternal(map, featuresValue);
    }

    default T createFromList(Collection array) {
        return createFromCollection(array, 0L);
    }

    default T createFromCollection(Collection array, long features) {
        throw new UnsupportedOperationException(this.getClass().getName());
    }

    default T createFromCollectionWithFeatures(Collection array, JSONReader.Feature... features) {
        return createFromCollection(array, JSONReader.Feature.of(features));
    }

    default T readObjectWithHash(JSONReader jsonReader, long features) {
        return readWithType(jsonReader, null, null, features);
    }

    default T readObject(JSONReader jsonReader) {
        return readWithType(jsonReader, null, null, this.getFeatures());
    }

    default T readObjectFromType(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        throw new UnsupportedOperationException();
    }

    default T createFromMapInternal(Map map, long features) {
        ReaderProvider hashCode = com.alibaba.fastjson2.c.j();
        Object typeName = map.get(this.getTypeKey());
        if (typeName instanceof String) {
            String typeNameString = (String) typeName;
            long typeHash = HashUtil.hashCode64(typeNameString);

            // auto type lookup by hash only when enabled or for auto-type readers
            ObjectReader<?> reader = ((features & JSONReader.Feature.SupportAutoType.mask) == 0L
                && !(this instanceof AutoTypeObjectReader))
                ? null
                : this.getObjectReaderByHash(hashCode, typeHash);
            if (reader == null) {
                reader = hashCode.getReaderByTypeName(typeNameString, this.getObjectClass(),
                    this.getFeatures() | features);
            }

            if (reader != this && reader != null) {
                return (T) reader.createFromMapInternal(map, features);
            }
        }

        // A missing type key, a non-String type value, or no different reader all end here; the
        // instance is built with features 0, while the caller's features still go to the field
        // readers.
        return applyMapFields(this.createInstance(0L), map, features);
    }

    default T applyMapFields(T object, Map map, long features) {
        Set<Map.Entry> entrySet = map.entrySet();
        for (Map.Entry entry : entrySet) {
            String key = entry.getKey().toString();

            Object value = entry.getValue();
            FieldReader fieldReader = this.getFieldReader(key);
            if (fieldReader == null) {
                // Keys without a field reader go to onExtraField, whose default does nothing, so
                // they are dropped unless an implementation overrides it.
                this.onExtraField(object, key, entry.getValue(), features);
            } else {
                fieldReader.accept(object, value, features);
            }
        }

        // When a finisher is present, its return value, not the filled object, is what the caller
        // receives.
        Function finisher = this.getFinisher();
        T result;
        if (finisher != null) {
            result = (T) finisher.apply(object);
        } else {
            result = object;
        }
        return result;
    }
}

/*
 * Writes beans of exactly twelve properties, holding each field writer in its own final field
 * instead of looping over a list. The constructor copies the first twelve entries of the list.
 * Lookups compare a name hash against each writer in turn. write picks typed, array-mapped,
 * filtered or plain object output from the combined features, then emits the fields in list order.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.List;

public class FixedFieldObjectWriter<T> extends BeanWriterBase<T> {
    public final AbstractFieldWriter fieldWriter0;
    public final AbstractFieldWriter fieldWriter1;
    public final AbstractFieldWriter fieldWriter2;
    public final AbstractFieldWriter fieldWriter3;
    public final AbstractFieldWriter fieldWriter4;
    public final AbstractFieldWriter fieldWriter5;
    public final AbstractFieldWriter fieldWriter6;
    public final AbstractFieldWriter fieldWriter7;
    public final AbstractFieldWriter fieldWriter8;
    public final AbstractFieldWriter fieldWriter9;
    public final AbstractFieldWriter fieldWriter10;
    public final AbstractFieldWriter fieldWriter11;

    public FixedFieldObjectWriter(Class<T> objectType, String typeKey, String typeName,
                                  long features, List<AbstractFieldWriter> fieldWriters) {
        super(objectType, typeKey, typeName, features, fieldWriters);
        // The list must hold at least twelve writers, or get throws IndexOutOfBoundsException;
        // entries after the twelfth are not copied into fields.
        this.fieldWriter0 = fieldWriters.get(0);
        this.fieldWriter1 = fieldWriters.get(1);
        this.fieldWriter2 = fieldWriters.get(2);
        this.fieldWriter3 = fieldWriters.get(3);
        this.fieldWriter4 = fieldWriters.get(4);
        this.fieldWriter5 = fieldWriters.get(5);
        this.fieldWriter6 = fieldWriters.get(6);
        this.fieldWriter7 = fieldWriters.get(7);
        this.fieldWriter8 = fieldWriters.get(8);
        this.fieldWriter9 = fieldWriters.get(9);
        this.fieldWriter10 = fieldWriters.get(10);
        this.fieldWriter11 = fieldWriters.get(11);
    }

    @Override
    public final AbstractFieldWriter findFieldByHash(long hashCode) {
        // Checks run in list order, so if two writers share a hash the earlier one wins; with no
        // match the result is null.
        AbstractFieldWriter fieldWriter = this.fieldWriter0;
        if (hashCode == fieldWriter.nameHash) {
            return fieldWriter;
        }
        AbstractFieldWriter fieldWriter1 = this.fieldWriter1;
        if (hashCode == fieldWriter1.nameHash) {
            return fieldWriter1;
        }
        AbstractFieldWriter fieldWriter2 = this.fieldWriter2;
        if (hashCode == fieldWriter2.nameHash) {
            return fieldWriter2;
        }
        AbstractFieldWriter fieldWriter3 = this.fieldWriter3;
        if (hashCode == fieldWriter3.nameHash) {
            return fieldWriter3;
        }
        AbstractFieldWriter fieldWriter4 = this.fieldWriter4;
        if (hashCode == fieldWriter4.nameHash) {
            return fieldWriter4;
        }
        AbstractFieldWriter fieldWriter5 = this.fieldWriter5;
        if (hashCode == fieldWriter5.nameHash) {
            return fieldWriter5;
        }
        AbstractFieldWriter fieldWriter6 = this.fieldWriter6;
        if (hashCode == fieldWriter6.nameHash) {
            return fieldWriter6;
        }
        AbstractFieldWriter fieldWriter7 = this.fieldWriter7;
        if (hashCode == fieldWriter7.nameHash) {
            return fieldWriter7;
        }
        AbstractFieldWriter fieldWriter8 = this.fieldWriter8;
        if (hashCode == fieldWriter8.nameHash) {
            return fieldWriter8;
        }
        AbstractFieldWriter fieldWriter9 = this.fieldWriter9;
        if (hashCode == fieldWriter9.nameHash) {
            return fieldWriter9;
        }
        AbstractFieldWriter fieldWriter10 = this.fieldWriter10;
        if (hashCode == fieldWriter10.nameHash) {
            return fieldWriter10;
        }
        AbstractFieldWriter fieldWriter11 = this.fieldWriter11;
        if (hashCode == fieldWriter11.nameHash) {
            return fieldWriter11;
        }
        return null;
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // Type features, call features and the value of jsonWriter.w() are OR-ed together, so any
        // one of them can switch on BeanToArray or the serializable checks below.
        long featuresAll = this.typeFeatures | features | jsonWriter.w();
        boolean writeAsArray = (featuresAll & JSONWriter.Feature.BeanToArray.mask) != 0L;
        // When jsonWriter.d is set, the typed paths handle the whole write and every check below
        // is skipped.
        if (jsonWriter.d) {
            if (writeAsArray) {
                writeArrayMappingWithType(jsonWriter, object, fieldName, fieldType, features);
                return;
            } else {
                writeWithType(jsonWriter, object, fieldName, fieldType, features);
                return;
            }
        }
        if (writeAsArray) {
            // Array mapping receives the type and call features, but not the bits that come only
            // from jsonWriter.w().
            writeArrayMapping(jsonWriter, object, fieldName, fieldType, this.typeFeatures | features);
            return;
        }
        // For a non-serializable type, ErrorOnNoneSerializable is checked before
        // IgnoreNoneSerializable. With neither set, the object is written normally.
        if (!this.serializable) {
            if ((JSONWriter.Feature.ErrorOnNoneSerializable.mask & featuresAll) != 0) {
                errorOnNoneSerializable();
                return;
            }

            if ((featuresAll & JSONWriter.Feature.IgnoreNoneSerializable.mask) != 0) {
                jsonWriter.n1();
                return;
            }
        }

        if (hasFilter(jsonWriter)) {
            // The filtered path is given zero features rather than the combined value.
            writeWithFilter(jsonWriter, object, fieldName, fieldType, 0);
            return;
        }

        jsonWriter.i0();

        // WriteClassName is tested against the type and call features only, not featuresAll;
        // jsonWriter.R is consulted as the other trigger.
        if (((this.typeFeatures | features) & JSONWriter.Feature.WriteClassName.mask) != 0
                || jsonWriter.R(object, features)) {
            writeClassInfo(jsonWriter);
        }

        // Fields are written in the constructor's list order, and each writer receives the same
        // object.
        this.fieldWriter0.write(jsonWriter, object);
        this.fieldWriter1.write(jsonWriter, object);
        this.fieldWriter2.write(jsonWriter, object);
        this.fieldWriter3.write(jsonWriter, object);
        this.fieldWriter4.write(jsonWriter, object);
        this.fieldWriter5.write(jsonWriter, object);
        this.fieldWriter6.write(jsonWriter, object);
        this.fieldWriter7.write(jsonWriter, object);
        this.fieldWriter8.write(jsonWriter, object);
        this.fieldWriter9.write(jsonWriter, object);
        this.fieldWriter10.write(jsonWriter, object);
        this.fieldWriter11.write(jsonWriter, object);

        jsonWriter.t();
    }
}

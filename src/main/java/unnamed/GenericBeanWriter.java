/*
 * Bean writer specialised for exactly eleven field writers, which are cached in final fields so
 * that lookup and output need no loop over the list. findFieldByHash compares a name hash against
 * the eleven writers in order. writeTo picks one route from the merged features: when jsonWriter.d
 * is set, writeArrayMappingJSONB or writeJSONB; then array mapping; then the non-serializable
 * checks; then filters. The last route is the direct one, which writes optional type info and then
 * every field.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.List;

public class GenericBeanWriter<T>
        extends BeanWriterBase<T>
{
    public final AbstractFieldWriter field0;
    public final AbstractFieldWriter field1;
    public final AbstractFieldWriter field2;
    public final AbstractFieldWriter field3;
    public final AbstractFieldWriter field4;
    public final AbstractFieldWriter field5;
    public final AbstractFieldWriter field6;
    public final AbstractFieldWriter field7;
    public final AbstractFieldWriter field8;
    public final AbstractFieldWriter field9;
    public final AbstractFieldWriter field10;

    /**
     * Needs at least eleven writers, because get(10) throws IndexOutOfBoundsException on a shorter
     * list. Entries past index 10 go to the base class but are not cached here.
     */
    public GenericBeanWriter(Class<T> objectType, String typeKey, String typeName, long features, List<AbstractFieldWriter> fieldWriters) {
        super(objectType, typeKey, typeName, features, fieldWriters);
        this.field0 = fieldWriters.get(0);
        this.field1 = fieldWriters.get(1);
        this.field2 = fieldWriters.get(2);
        this.field3 = fieldWriters.get(3);
        this.field4 = fieldWriters.get(4);
        this.field5 = fieldWriters.get(5);
        this.field6 = fieldWriters.get(6);
        this.field7 = fieldWriters.get(7);
        this.field8 = fieldWriters.get(8);
        this.field9 = fieldWriters.get(9);
        this.field10 = fieldWriters.get(10);
    }

    @Override
    public final AbstractFieldWriter findFieldByHash(long nameHash) {
        // Returns the first writer whose nameHash matches, checking field0 through field10, or
        // null if none matches. A duplicate hash therefore resolves to the lower-numbered field.
        if (nameHash == this.field0.nameHash) {
            return this.field0;
        }
        if (nameHash == this.field1.nameHash) {
            return this.field1;
        }
        if (nameHash == this.field2.nameHash) {
            return this.field2;
        }
        if (nameHash == this.field3.nameHash) {
            return this.field3;
        }
        if (nameHash == this.field4.nameHash) {
            return this.field4;
        }
        if (nameHash == this.field5.nameHash) {
            return this.field5;
        }
        if (nameHash == this.field6.nameHash) {
            return this.field6;
        }
        if (nameHash == this.field7.nameHash) {
            return this.field7;
        }
        if (nameHash == this.field8.nameHash) {
            return this.field8;
        }
        if (nameHash == this.field9.nameHash) {
            return this.field9;
        }
        if (nameHash == this.field10.nameHash) {
            return this.field10;
        }
        return null;
    }

    @Override
    public void writeTo(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // Bean, call and writer-level features are merged, so an option set at any level applies.
        // For example, BeanToArray on the bean alone forces array output.
        long contextFeatures = this.beanFeatures | features | jsonWriter.w();

        boolean writeAsArray = (contextFeatures & JSONWriter.Feature.BeanToArray.mask) != 0L;
        // This route runs before the serializable and filter checks, and its two methods receive
        // only the call features.
        if (jsonWriter.d) {
            if (writeAsArray) {
                writeArrayMappingJSONB(jsonWriter, object, fieldName, fieldType, features);
            } else {
                writeJSONB(jsonWriter, object, fieldName, fieldType, features);
            }
            return;
        }

        if (writeAsArray) {
            // Unlike the jsonWriter.d route, this one passes the bean features merged in.
            writeArrayMapping(jsonWriter, object, fieldName, fieldType, features | this.beanFeatures);
            return;
        }

        // If both options are set, ErrorOnNoneSerializable wins because it is checked first. If
        // neither is set, the object is written normally.
        if (!this.serializable) {
            if ((contextFeatures & JSONWriter.Feature.ErrorOnNoneSerializable.mask) != 0L) {
                errorOnNoneSerializable();
                return;
            }

            if ((contextFeatures & JSONWriter.Feature.IgnoreNoneSerializable.mask) != 0L) {
                jsonWriter.n1();
                return;
            }
        }

        if (hasFilter(jsonWriter)) {
            writeWithFilter(jsonWriter, object, fieldName, fieldType, 0L);
            return;
        }

        jsonWriter.i0();

        // Writer-level features are not part of this check; when bean and call features lack
        // WriteClassName, jsonWriter.R decides.
        long forcWriteTypeInfo = (this.beanFeatures | features) & JSONWriter.Feature.WriteClassName.mask;
        if (forcWriteTypeInfo != 0L || jsonWriter.R(object, features)) {
            writeTypeInfo(jsonWriter);
        }

        // Fields are written in list order between i0() and t().
        this.field0.write(jsonWriter, object);
        this.field1.write(jsonWriter, object);
        this.field2.write(jsonWriter, object);
        this.field3.write(jsonWriter, object);
        this.field4.write(jsonWriter, object);
        this.field5.write(jsonWriter, object);
        this.field6.write(jsonWriter, object);
        this.field7.write(jsonWriter, object);
        this.field8.write(jsonWriter, object);
        this.field9.write(jsonWriter, object);
        this.field10.write(jsonWriter, object);
        jsonWriter.t();
    }
}

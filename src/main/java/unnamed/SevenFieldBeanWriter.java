/*
 * Serializes beans using the first seven field writers, each held in its own field so lookup and
 * writing need no loop over the list. writeObject chooses a path from the combined features: JSONB
 * output, array mapping, the non-serializable checks, a filtered write, or the default write. The
 * default write emits the seven fields in list order between jsonWriter.i0() and jsonWriter.t().
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.List;

public class SevenFieldBeanWriter<T>
        extends BeanObjectWriter<T>
    {
        public final AbstractFieldWriter firstField;
        public final AbstractFieldWriter secondField;
        public final AbstractFieldWriter thirdField;
        public final AbstractFieldWriter fourthField;
        public final AbstractFieldWriter fifthField;
        public final AbstractFieldWriter sixthField;
        public final AbstractFieldWriter seventhField;

        public SevenFieldBeanWriter(
                Class<T> objectClass,
                String typeKey,
                String typeName,
                long features,
                List<AbstractFieldWriter> fieldWriters
        ) {
            super(objectClass, typeKey, typeName, features, fieldWriters);
            // The list must hold at least seven writers, or get throws IndexOutOfBoundsException;
            // any writers past the seventh are seen only by the superclass.
            this.firstField = fieldWriters.get(0);
            this.secondField = fieldWriters.get(1);
            this.thirdField = fieldWriters.get(2);
            this.fourthField = fieldWriters.get(3);
            this.fifthField = fieldWriters.get(4);
            this.sixthField = fieldWriters.get(5);
            this.seventhField = fieldWriters.get(6);
        }

        @Override
        public final AbstractFieldWriter getFieldByHash(long hashCode) {
            if (hashCode == firstField.nameHash) {
                return firstField;
            }
            if (hashCode == secondField.nameHash) {
                return secondField;
            }
            if (hashCode == thirdField.nameHash) {
                return thirdField;
            }
            if (hashCode == fourthField.nameHash) {
                return fourthField;
            }
            if (hashCode == fifthField.nameHash) {
                return fifthField;
            }
            if (hashCode == sixthField.nameHash) {
                return sixthField;
            }

            if (hashCode == seventhField.nameHash) {
                return seventhField;
            }

            return null;
        }

        @Override
        public void writeObject(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
            // Combines the bean's features, the call's features and jsonWriter.w() into one mask
            // for the checks below.
            long featuresAll = beanFeatures | features | jsonWriter.w();
            boolean writeAsArray = (JSONWriter.Feature.BeanToArray.mask & featuresAll) != 0;
            // When jsonWriter.d is true, one of the two JSONB writers runs and the method returns
            // before any later check.
            if (jsonWriter.d) {
                if (writeAsArray) {
                    writeArrayMappingJsonb(jsonWriter, object, fieldName, fieldType, features);
                } else {
                    writeJsonb(jsonWriter, object, fieldName, fieldType, features);
                }
                return;
            }

            if (writeAsArray) {
                // Only the bean and call features are passed here, not the combined mask.
                writeArrayMapping(jsonWriter, object, fieldName, fieldType, this.beanFeatures | features);
                return;
            }

            // A non-serializable bean raises the error, or with IgnoreNoneSerializable calls
            // jsonWriter.n1() and writes no fields. With neither flag it falls through to a normal
            // write, and ErrorOnNoneSerializable wins when both are set.
            if (!this.serializable) {
                if ((JSONWriter.Feature.ErrorOnNoneSerializable.mask & featuresAll) != 0) {
                    this.errorOnNoneSerializable();
                    return;
                }

                if ((featuresAll & JSONWriter.Feature.IgnoreNoneSerializable.mask) != 0) {
                    jsonWriter.n1();
                    return;
                }
            }

            if (this.hasFilter(jsonWriter)) {
                // Filtered writes get 0 as features, unlike the other paths.
                writeWithFilter(jsonWriter, object, fieldName, fieldType, 0);
                return;
            }

            jsonWriter.i0();
            // Class info is written when WriteClassName is set on the bean or the call, or when
            // jsonWriter.R(object, features) returns true.
            if (((this.beanFeatures | features) & JSONWriter.Feature.WriteClassName.mask) != 0
                    || jsonWriter.R(object, features)
            ) {
                writeClassInfo(jsonWriter);
            }

            firstField.write(jsonWriter, object);
            secondField.write(jsonWriter, object);
            thirdField.write(jsonWriter, object);
            fourthField.write(jsonWriter, object);
            fifthField.write(jsonWriter, object);
            sixthField.write(jsonWriter, object);
            seventhField.write(jsonWriter, object);

            jsonWriter.t();
        }
    }

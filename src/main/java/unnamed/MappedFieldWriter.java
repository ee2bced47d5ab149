/*
 * Field writer whose value comes from applying a stored Function to the owning object.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Function;

final class MappedFieldWriter
        extends FieldWriterBase {
    final Function mapper;

    MappedFieldWriter(
            String fileName,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            Function mapper) {
        // Both type arguments passed to the base are Boolean.class, whatever the mapper returns.
        super(
                fileName,
                ordinal,
                features,
                format,
                label,
                Boolean.class,
                Boolean.class,
                field,
                method
        );

        this.mapper = mapper;
    }

    @Override
    public Object convert(Object object) {
        // The mapper receives the whole owning object, not a field value.
        return this.mapper.apply(object);
    }

    @Override
    public Function getMapper() {
        return mapper;
    }
}

/*
 * Runtime-visible annotation for fields, itself marked with FieldAnnotation; message, strArr and
 * intArr are optional and default to empty.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@FieldAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMeta {
    String message() default "";

    String[] strArr() default {};

    int[] intArr() default {};
}

/*
 * Runtime-retained annotation for types that names a with-prefix and a build method, defaulting to
 * "with" and "build".
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderConfig {
    String withPrefix() default "with";

    String buildMethod() default "build";
}

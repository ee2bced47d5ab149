// Stand-in for the AR Engine SDK's UsedByNative (not served): marks what the SDK's native library
// calls, so that a shrinker keeps it.
package com.huawei.hiar.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface UsedByNative {
    String value();
}

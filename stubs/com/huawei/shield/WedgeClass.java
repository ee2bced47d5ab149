/*
 * Stand-in for the vendor's app-shield annotation (com.huawei.shield.WedgeClass, not in the
 * tree): marks a class that the shield's build step puts in place of the named framework class.
 * No such step runs here; the mark is kept in the class file.
 */
package com.huawei.shield;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface WedgeClass {
    String value();
}

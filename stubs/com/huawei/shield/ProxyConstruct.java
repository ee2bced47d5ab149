/*
 * Stand-in for the vendor's app-shield annotation (com.huawei.shield.ProxyConstruct, not in the
 * tree): marks a class whose constructions of the named framework class (a view, where isView)
 * the shield's build step redirects to it. No such step runs here; the mark is kept in the class
 * file.
 */
package com.huawei.shield;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ProxyConstruct {
    String value();

    boolean isView() default false;
}

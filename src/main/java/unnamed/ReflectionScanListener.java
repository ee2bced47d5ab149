/*
 * Receives callbacks during a reflective scan: one each for a class, field, method, method
 * parameter and constructor parameter. Every method has an empty default body, so implementers
 * override only the events they need; parameter events also get the index.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public interface ReflectionScanListener {
    default void onClass(ComponentSpec component, Class<?> clazz) {} // 扫描到类

    default void onField(OptionSpec metadata, Class ownerClass, Field field) {} // 扫描到字段
    default void onMethod(OptionSpec metadata, Class ownerClass, Method method) {} // 扫描到方法
    default void onMethodParameter(OptionSpec metadata, Class ownerClass, Method method, int index, Parameter param) {} // 方法参数
    default void onConstructorParameter(OptionSpec metadata, Class ownerClass, Constructor ctor, int index, Parameter param) {} //构造函数参数
}

/*
 * Reads a public field's static value by class and field name through reflection and returns it as
 * a string, with null giving "null". Any lookup or access failure yields an empty string.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.lang.reflect.Field;

public class ReflectUtils {

    private ReflectUtils() {
    }

    public static final String getFiledValue(String className, String fileldName) {
        String value = "";
        try {
            Class cls = Class.forName(className);
            Field field = cls.getField(fileldName);
            value = String.valueOf(field.get(cls));
        } catch (Exception e) {
            MLog.w("Login", "[ReflectUtils.getFiledValue] ", e);
        }
        return value;
    }
}

package com.huawei.acceptance.modulewifitool.module.diagnosis.parser;

import org.dom4j.Element;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.LeaderApHelper;

/**
 * Reads the rows of a table the AP answers a MIB get with (the entries inside its featurename
 * element) into beans: each value goes to the bean's String field of the same name; values the
 * bean has no field for are left out. No rows for a reply that is no such XML.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static <T> List<T> parseList(String reply, Class<T> type) {
        List<T> rows = new ArrayList<>();
        for (Iterator<?> entries = LeaderApHelper.getFeatureElements(reply); entries.hasNext();) {
            Element entry = (Element) entries.next();
            T row;
            try {
                row = type.getDeclaredConstructor().newInstance();
                for (Element value : entry.elements()) {
                    set(row, type, value.getName(), value.getTextTrim());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no row bean: " + type.getName(), e);
            }
            rows.add(row);
        }
        return rows;
    }

    private static void set(Object row, Class<?> type, String name, String value) throws IllegalAccessException {
        Field field;
        try {
            field = type.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (field.getType() == String.class) {
            field.setAccessible(true);
            field.set(row, value);
        }
    }
}

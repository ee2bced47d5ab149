/*
 * Gson naming strategy that maps Java field names to output keys. A name found in the lookup table
 * is used as given; any other name becomes hyphen-separated lowercase. getData is a hook through
 * which subclasses supply a replacement table; here it returns null, so defaultData is used. The
 * constructors seed the defaults and can add entries or override existing ones.
 */
package com.huawei.map.maplayer;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.gson.FieldNamingStrategy;

/**
 * custom field naming strategy
 *
 */
public class CustomFieldNamingStrategy implements FieldNamingStrategy {
    /**
     * Extra entries given to a constructor overwrite defaults with the same key.
     */
    private HashMap<String, String> defaultData = new HashMap<>();

    /**
     * initialization
     */
    public CustomFieldNamingStrategy() {
        initData();
    }

    public CustomFieldNamingStrategy(String name, String newName) {
        initData();
        addDefault(name, newName);
    }

    /**
     * A null or empty map leaves only the defaults.
     */
    public CustomFieldNamingStrategy(HashMap<String, String> customData) {
        initData();
        if (customData != null && customData.size() > 0) {
            for (Map.Entry<String, String> iterator : customData.entrySet()) {
                addDefault(iterator.getKey(), iterator.getValue());
            }
        }
    }

    /**
     * When a subclass returns a non-null map, that map replaces defaultData entirely, including
     * entries added through constructors.
     */
    public HashMap<String, String> getData() {
        return null;
    }

    private void initData() {
        defaultData.put("baseStyle", "baseStyle");
        defaultData.put("symbolSortKey", "symbol-sortkey");
        defaultData.put("segmentStyle", "segmentStyle");
        defaultData.put("segmentField", "segmentField");
        defaultData.put("segmentType", "segmentType");
        defaultData.put("segmentFactor", "segmentFactor");
    }

    private void addDefault(String name, String newName) {
        defaultData.put(name, newName);
    }

    /**
     * separateCamelCase
     *
     * @param name attribute name
     * @param separator separator string
     * @return string separated by separator string
     */
    String separateCamelCase(String name, String separator) {
        // A separator goes before each uppercase letter except the first character, e.g. "ABc"
        // becomes "A-Bc".
        StringBuilder newName = new StringBuilder();
        for (int i = 0, length = name.length(); i < length; i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch) && newName.length() != 0)
                newName.append(separator);
            newName.append(ch);
        }
        return newName.toString();
    }

    /**
     * name to translate
     *
     * @param field field object
     * @return translate field name
     */
    @Override
    public String translateName(Field field) {

        String name = field.getName();
        HashMap<String, String> customFieldNamingStrategyData = getData();
        if (customFieldNamingStrategyData == null) {
            customFieldNamingStrategyData = defaultData;
        }
        String newName = customFieldNamingStrategyData.get(name);

        // A table entry with an empty value counts as no entry and falls through to hyphenation.
        if (!TextUtils.isEmpty(newName)) {
            return newName;
        }
        // Example: "circleRadius" becomes "circle-radius".
        return separateCamelCase(field.getName(), "-").toLowerCase(Locale.ENGLISH);
    }
}

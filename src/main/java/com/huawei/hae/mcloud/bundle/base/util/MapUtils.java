/*
 * Null-tolerant lookups on loosely typed maps. Values are read as strings, parsed as ints
 * (optionally removing the entry) or cast to nested maps and lists, and a default or null is
 * returned instead of an exception. newMap prefers an ArrayMap loaded by reflection and falls back
 * to HashMap.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static String getString(Map map, String key) {
        return getString(map, key, null);
    }

    public static String getString(Map map, String key, String defValue) {
        if (map != null) {
            Object val = map.get(key);
            if (val != null) {
                return val.toString();
            }
        }
        return defValue;
    }

    public static String getValueIgnoreCase(Map<String, String> map, String key) {
        String value = null;
        if (map != null) {
            value = map.get(key);
            if (value == null)
                value = map.get(key.toLowerCase());
        }
        return value;
    }

    public static int getInt(Map map, String key) {
        return getInt(map, key, 0);
    }

    public static int getInt(Map map, String key, int defValue) {
        try {
            if (map != null) {
                Object val = map.get(key);
                if (val != null) {
                    // Parsing goes through toString, so "12" and Integer 12 both give 12. A value
                    // like "1.5" throws, is logged and yields defValue.
                    return Integer.parseInt(val.toString());
                }
            }
        } catch (NumberFormatException e) {
            MLog.w("MapUtils", "", e);
        }
        return defValue;
    }

    public static int removeInt(Map map, String key) {
        return removeInt(map, key, 0);
    }

    public static int removeInt(Map map, String key, int defValue) {
        try {
            if (map != null) {
                // The entry is removed before parsing, so it is gone even when its value is not a
                // valid int and defValue is returned.
                Object val = map.remove(key);
                if (val != null) {
                    return Integer.parseInt(val.toString());
                }
            }
        } catch (NumberFormatException e) {
            MLog.w("MapUtils", "", e);
        }
        return defValue;
    }

    public static Object getObject(Map<String, Object> map, String key) {
        return getObject(map, key, null);
    }

    public static Object getObject(Map<String, Object> map, String key, Object defValue) {
        // defValue is used only for a null map; a present map with no such key returns null.
        return map != null ? map.get(key) : defValue;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getMap(Map<String, Object> map, String key) {
        try {
            if (map != null) {
                // Only the outer Map type is checked at runtime. A non-map value throws
                // ClassCastException, which is logged and gives null, but element types are not
                // checked.
                return (Map<String, String>) map.get(key);
            }
        } catch (Exception e) {
            MLog.w("MapUtils", "", e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> getListMap(Map<String, Object> map, String key) {
        try {
            if (map != null) {
                return (List<Map<String, String>>) map.get(key);
            }
        } catch (Exception e) {
            MLog.w("MapUtils", "", e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> newMap() {
        Map<String, T> map = null;
        try {
            //api 19+
            Class cls = Class.forName("android.util.ArrayMap");
            // Classes are loaded by name so their absence on a device is not fatal. Each failure
            // is logged and the next candidate is tried, ending with HashMap.
            map = (Map<String, T>) cls.newInstance();
        } catch (Exception e) {
            MLog.w("Login", "", e);
            try {
                //v4 lib
                Class cls = Class.forName("android.support.v4.util.ArrayMap");
                map = (Map<String, T>) cls.newInstance();
            } catch (Exception e1) {
                MLog.w("Login", "", e1);
                //HashMap
                map = new HashMap<>();
            }
        }

        return map;
    }

}

package com.huawei.wlanapp.util.commonutil;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON数据与JAVA对象之间相互转化的工具类 功能详细描述
 *
 */
public final class JsonUtil {
    /**
     * 默认构造函数
     */
    private JsonUtil() {

    }

    /**
     * 把java中的list集合转化为json字符串 功能详细描述
     *
     * @param <T> 参数
     * @param datas 参数
     * @return 转化后的字符串
     */
    public static <T> String listToJson(List<T> datas) {
        Gson gson = new Gson();
        // With raw List.class the element type is Object, so Gson writes each element by its
        // runtime class.
        return gson.toJson(datas, List.class);
    }

    /**
     * 把java中的对象转化为json字符串 功能详细描述
     *
     * @param <T> 参数
     * @param data 参数
     * @param classType json的外层字符的class
     * @return 转化后的字符串
     */
    public static <T> String objectToJson(T data, Class<T> classType) {
        Gson gson = new Gson();
        return gson.toJson(data, classType);
    }

    /**
     * 由json串转成对象
     *
     * <br>
     * 功能详细描述
     *
     * @param <T> 参数
     * @param json 参数
     * @param classType 目标对象的class
     * @return 转化后的结果
     */
    public static <T> T jsonToObject(String json, Class<T> classType) {
        Gson gson = new Gson();
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return gson.fromJson(json, classType);

    }

    /**
     * 把json字符串转化为List集合 功能详细描述
     *
     * @param <T> 参数
     * @param json 参数
     * @param classType 参数
     * @return 转化后的List集合
     */
    public static <T> List<T> jsonToList(String json, Type classType) {
        Gson gson = new Gson();
        // classType should describe the full list type, for example one built with TypeToken; the
        // result is not checked against T.
        return gson.fromJson(json, classType);
    }
}

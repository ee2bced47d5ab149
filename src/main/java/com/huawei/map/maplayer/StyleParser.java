package com.huawei.map.maplayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

/**
 * MapKit数据RowList样式解析器
 *
 */
public class StyleParser {

    /**
     * 获取featureCollection内的属性
     *
     * @param featureCollection MapKit中渲染图层的样式信息
     * @return 返回去除featureCollection标签后的features内具体内容
     */
    public JsonArray parseBaseAttr(String featureCollection) {
        // Any exception yields null, so callers must handle null for malformed input.
        try {
            JsonParser fileParser = new JsonParser();
            return fileParser.parse(featureCollection).getAsJsonObject().getAsJsonArray("features");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 对点的绘制项样式解析
     *
     * @param scatter MSD数据中存储的某个点类型的样式
     * @param style MSD数据中具体的样式标签信息
     * @return 返回解析后的文理结构体
     */
    public String[] parseScatterAttr(String scatter, JsonObject style) {
        // A new converter per call keeps featureId and multLang from an earlier point style from
        // carrying over.
        PointStyleConverter converter = new PointStyleConverter();
        return converter.convertPointStyle(scatter, style);
    }

    /**
     * 对面样式解析
     *
     * @param poly      MSD数据中存储的某个面类型的样式
     * @param polyStyle MSD数据中某个面的具体样式
     * @return 返回解析后的文理结构体
     */
    public String parseFillAttr(String poly, JsonObject polyStyle) {
        FillStyleConverter converter = new FillStyleConverter();
        return converter.convertFillStyle(poly, polyStyle);
    }

    /**
     * 对气泡标签解析
     *
     * @param bubble 某个气泡类型的样式
     * @param bubbleLabel 气泡要素的具体样式
     * @return 返回解析后的文理结构体
     */
    public String parseBubbleAttr(String bubble, JsonObject bubbleLabel) {
        CircleStyleConverter converter = new CircleStyleConverter();
        return converter.convertBubbleStyle(bubble, bubbleLabel);
    }
}

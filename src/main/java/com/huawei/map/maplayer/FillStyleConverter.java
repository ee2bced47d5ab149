/*
 * Turns a fill (polygon) style JSON object into a serialized map style string. The JSON is bound
 * to FillStyle, and a base style is built from the inherited base fields, the zIndex and the Fill
 * paint values. It is then serialized with a narrower naming strategy. Unlike the circle
 * converter, there is no segment style, no label handling and no handleMultLangSet step.
 */
package com.huawei.map.maplayer;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;

class FillStyleConverter extends StyleConverter {

    private static final String TAG = "FillStyleConverter";

    /**
     * Upper bound applied to the fill stroke width.
     */
    private static final Float MAX_STROKE_WIDTH = 5.0f;

    static class Fill {
        String fillColor;

        String strokeColor;

        Float strokeWidth;

        Float fillOpacity;

        public void setFillColor(String fillColor) {
            this.fillColor = fillColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setStrokeWidth(Float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setFillOpacity(Float fillOpacity) {
            this.fillOpacity = fillOpacity;
        }
    }

    static class FillStyle extends BaseStyle {
        Fill fill;

        public void setFill(Fill fill) {
            this.fill = fill;
        }
    }

    /**
     * Returns an empty string when either argument is null; otherwise stores the feature id before
     * parsing.
     */
    String convertFillStyle(String featureId, JsonObject fillStyle) {
        if (fillStyle == null || featureId == null) {
            Log.e(TAG, "convertToTextureStyle: parse fill style failed");
            return "";
        }
        this.featureId = featureId;
        FillStyle style = new Gson().fromJson(fillStyle.toString(), FillStyle.class);
        return convertToMapStyle(style);
    }

    /**
     * A missing stroke width becomes 0 and one above the cap is clamped, e.g. 8 gives 5.
     * fillOpacity is copied as-is and stays null when absent.
     */
    private void convertFillToPaint(Fill fill, Paint paint) {
        if (fill == null) {
            return;
        }
        ColorParser parser = new ColorParser();

        paint.fillColor = getStrColor(parser.convertColor(fill.fillColor));
        paint.fillstrokeColor = getStrColor(parser.convertColor(fill.strokeColor));
        paint.fillstrokeWidth = fill.strokeWidth == null ? 0f : fill.strokeWidth;
        if (paint.fillstrokeWidth > MAX_STROKE_WIDTH) {
            paint.fillstrokeWidth = MAX_STROKE_WIDTH;
        }
        paint.fillOpacity = fill.fillOpacity;
    }

    /**
     * zIndex is copied after the inherited conversion so that the parsed value is the final one.
     */
    private void convertToBaseStyle(MapBaseStyle baseStyle, FillStyle fill) {
        super.convertToBaseStyle(baseStyle, fill);
        baseStyle.paint.initCircle();
        baseStyle.layout.initCircle();
        baseStyle.zIndex = fill.zIndex;
        convertFillToPaint(fill.fill, baseStyle.paint);
    }

    /**
     * A null style gives an empty string; only baseStyle is set on the MapStyle.
     */
    private String convertToMapStyle(FillStyle fill) {
        if (fill == null) {
            Log.e(TAG, "convertToMapStyle: parse fill style converter");
            return "";
        }
        MapStyle mapStyle = new MapStyle();
        MapBaseStyle baseStyle = new MapBaseStyle();
        convertToBaseStyle(baseStyle, fill);
        mapStyle.baseStyle = baseStyle;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new CustomFileFieldNamingStrategy());
        return gsonBuilder.create().toJson(mapStyle);
    }

    /**
     * Because getData returns non-null, defaultData is ignored. Any name other than the two
     * listed, such as "segmentStyle", therefore falls back to hyphenated lowercase. The private
     * constructor limits creation to the enclosing class.
     */
    static class CustomFileFieldNamingStrategy extends CustomFieldNamingStrategy {
        private CustomFileFieldNamingStrategy() {
        }

        /**
         * A new map is built on every call, which means once per translated field name.
         */
        @Override
        public HashMap<String, String> getData() {
            HashMap<String, String> data = new HashMap<>();
            data.put("baseStyle", "baseStyle");
            data.put("symbolSortKey", "symbol-sortkey");
            return data;
        }
    }
}

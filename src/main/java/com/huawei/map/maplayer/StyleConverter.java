/*
 * Shared base for the style converters: it holds the Gson-mapped input types, the output map-style
 * types and the texture types, along with conversions common to every geometry kind. Subclasses
 * set featureId and call handleMultLangSet before convertToBaseStyle, since that method copies
 * both instance fields into the output. Scalar style values are wrapped by setStopsValue into a
 * single-stop structure, and the label helpers and Paint/Layout init methods use it. Label colors
 * go through ColorParser and getStrColor, and segment factors go through handleSegmentFactor.
 */
package com.huawei.map.maplayer;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;


/**
 * Style转换基类
 */
public class StyleConverter {
    private static final String TAG = "StyleConverter";

    /**
     * Used by both Layout init methods and as the fallback when a label's text size is negative.
     */
    protected static final Float DEFAULT_TEXT_SIZE = 16f;
    protected static final Float DEFAULT_RADIUS = 5f;

    /**
     * Set by a subclass before convertToBaseStyle, which writes it into MapBaseStyle.sourceLayer.
     */
    protected String featureId;

    /**
     * Stays null unless the input JSON has a multilingualOptions key; a null value leaves the
     * layout's multilingualOptions null.
     */
    HashMap<String, String> multLang;

    /**
     * Stops样式展示
     */
    static class StopsValue {
        /**
         * base holds the plain value, and stops holds pairs of a key and a value built by
         * setStopsValue.
         */
        Object base;
        Object[][] stops;

        public Object getBase() {
            return base;
        }

        public Object[][] getStops() {
            return stops;
        }
    }

    /**
     * Textures格式
     */
    static class Textures {
        ArrayList<Images> imgs;

        public ArrayList<Images> getImgs() {
            return imgs;
        }
    }

    /**
     * Textures结构体
     */
    static class TextureRoot {
        Textures textures;

        public Textures getTextures() {
            return textures;
        }
    }

    /**
     * MSD格式
     */
    static class BaseStyle {
        /**
         * These defaults survive Gson parsing when the input omits the key, so an absent minzoom
         * reaches convertToBaseStyle as 3.
         */
        Float minzoom = 3f;

        Float maxzoom = 20f;

        boolean visible = true;

        String symbolSortKey = "undefined";

        boolean collisionEnabled = true;

        Float zIndex = 0.0f;

        public void setCollisionEnabled(boolean collisionEnabled) {
            this.collisionEnabled = collisionEnabled;
        }

        public void setMaxzoom(Float maxzoom) {
            this.maxzoom = maxzoom;
        }

        public void setMinzoom(Float minzoom) {
            this.minzoom = minzoom;
        }

        public void setSymbolSortKey(String symbolSortKey) {
            this.symbolSortKey = symbolSortKey;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setzIndex(Float zIndex) {
            this.zIndex = zIndex;
        }
    }

    /**
     * Texture格式
     */
    static class Images {
        /**
         * Starts as "" so that equals can compare names before one is assigned.
         */
        String name = "";
        String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            // Hashes the name alone, matching equals, so a HashSet keeps one entry per name
            // whatever the url.
            return Objects.hash(name);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            }
            Images otherImage = (Images) obj;
            // Two images with the same name and different urls count as equal.
            return this.name.equals(otherImage.name);
        }
    }

    /**
     * 将数据转换为Map格式
     */
    static class MapStyle {
        MapBaseStyle baseStyle;
        MapSegStyle segmentStyle;

        public MapBaseStyle getBaseStyle() {
            return baseStyle;
        }

        public MapSegStyle getSegmentStyle() {
            return segmentStyle;
        }
    }

    /**
     * 地图格式样式
     */
    static class MapBaseStyle {
        boolean visibility;

        Float maxzoom;

        String sourceLayer;

        Float minzoom;

        String symbolSortKey;

        /**
         * Always written as 1; no method here changes it.
         */
        int languageStatus = 1;

        /**
         * Created up front, so convertToBaseStyle and the init methods can write into paint and
         * layout without null checks.
         */
        Paint paint = new Paint();

        Layout layout = new Layout();

        Float zIndex = 0.0f;

        public int getLanguageStatus() {
            return languageStatus;
        }

        public Layout getLayout() {
            return layout;
        }

        public Float getMaxzoom() {
            return maxzoom;
        }

        public Float getMinzoom() {
            return minzoom;
        }

        public Paint getPaint() {
            return paint;
        }

        public String getSourceLayer() {
            return sourceLayer;
        }

        public String getSymbolSortKey() {
            return symbolSortKey;
        }

        public Float getzIndex() {
            return zIndex;
        }

        public boolean isVisibility() {
            return visibility;
        }
    }

    /**
     * 地图样式结构体
     */
    static class Paint {
        String textStrokeColor;

        Float textStrokeOpacity;

        Float textStrokeWidth;

        String fillColor;

        Float fillOpacity;

        String fillstrokeColor;

        Float fillstrokeWidth;

        StopsValue textFillColor;

        Float circleRadius;

        Float iconOpacity;

        StopsValue optionsCollide;

        public Float getCircleRadius() {
            return circleRadius;
        }

        public String getFillColor() {
            return fillColor;
        }

        public Float getFillOpacity() {
            return fillOpacity;
        }

        public String getFillstrokeColor() {
            return fillstrokeColor;
        }

        public Float getFillstrokeWidth() {
            return fillstrokeWidth;
        }

        public Float getIconOpacity() {
            return iconOpacity;
        }

        public StopsValue getOptionsCollide() {
            return optionsCollide;
        }

        public StopsValue getTextFillColor() {
            return textFillColor;
        }

        public String getTextStrokeColor() {
            return textStrokeColor;
        }

        public Float getTextStrokeOpacity() {
            return textStrokeOpacity;
        }

        public Float getTextStrokeWidth() {
            return textStrokeWidth;
        }

        /**
         * Icon defaults: black text with a black stroke of width 1, full icon and stroke opacity;
         * the label and icon converters overwrite these afterwards.
         */
        public void initIcon() {
            StopsValue mainColorStops = new StopsValue();
            setStopsValue(mainColorStops, "#000000");
            this.textFillColor = mainColorStops;
            this.textStrokeWidth = 1f;
            this.textStrokeColor = "#000000";
            this.iconOpacity = 1f;
            this.textStrokeOpacity = 1f;
        }

        /**
         * Circle defaults: the same text colors, plus a black fill with opacity 1, a stroke width
         * of 0 and a radius of DEFAULT_RADIUS (5).
         */
        public void initCircle() {
            StopsValue mainColorStops = new StopsValue();
            setStopsValue(mainColorStops, "#000000");
            this.textFillColor = mainColorStops;
            this.textStrokeWidth = 1f;
            this.textStrokeColor = "#000000";
            this.circleRadius = DEFAULT_RADIUS;
            this.textStrokeOpacity = 1f;
            this.fillColor = "#000000";
            this.fillstrokeColor = "#000000";
            this.fillstrokeWidth = 0f;
            this.fillOpacity = 1f;
        }
    }

    /**
     * layout布局样式
     */
    static class Layout {
        StopsValue iconImage;

        StopsValue textSize;

        StopsValue picCollideExpand;

        String[] textAnchor;

        String textField;

        Float[] textOffset;

        Float[] iconAnchor;

        Float iconScale;

        String texture;

        HashMap<String, String> multilingualOptions;

        public Float[] getIconAnchor() {
            return iconAnchor;
        }

        public StopsValue getIconImage() {
            return iconImage;
        }

        public Float getIconScale() {
            return iconScale;
        }

        public HashMap<String, String> getMultilingualOptions() {
            return multilingualOptions;
        }

        public StopsValue getPicCollideExpand() {
            return picCollideExpand;
        }

        public String[] getTextAnchor() {
            return textAnchor;
        }

        public String getTextField() {
            return textField;
        }

        public Float[] getTextOffset() {
            return textOffset;
        }

        public StopsValue getTextSize() {
            return textSize;
        }

        public String getTexture() {
            return texture;
        }

        /**
         * Icon layout defaults: empty text, text size stops of 16, zero text offset and anchor,
         * scale 1 and collide stops of 1.
         */
        public void initIcon() {
            this.textField = "";
            StopsValue textSizeStops = new StopsValue();
            setStopsValue(textSizeStops, DEFAULT_TEXT_SIZE);
            this.textSize = textSizeStops;
            this.textOffset = new Float[]{0.0f, 0.0f};
            this.iconAnchor = new Float[]{0.0f, 0.0f};
            this.iconScale = 1.0f;
            StopsValue collideStops = new StopsValue();
            setStopsValue(collideStops, 1);
            this.picCollideExpand = collideStops;
        }

        public void initCircle() {
            this.textField = "";
            StopsValue textSizeStops = new StopsValue();
            setStopsValue(textSizeStops, DEFAULT_TEXT_SIZE);
            this.textSize = textSizeStops;
            this.textOffset = new Float[]{0.0f, 0.0f};
        }
    }

    /**
     * 分段MSD样式
     */
    static class MapSegStyle {
        String segmentField;

        String segmentType;
        SingelSegStyle[] styles;

        public String getSegmentField() {
            return segmentField;
        }

        public String getSegmentType() {
            return segmentType;
        }

        public SingelSegStyle[] getStyles() {
            return styles;
        }
    }

    /**
     * 转换为地图包含样式图例的结构体
     */
    static class SingelSegStyle {
        /**
         * Holds either the raw String or a JsonArray of integers, depending on what
         * handleSegmentFactor finds.
         */
        Object segmentFactor;

        MapSingelSegStyle style;

        public Object getSegmentFactor() {
            return segmentFactor;
        }

        public MapSingelSegStyle getStyle() {
            return style;
        }
    }

    /**
     * 地图分段样式
     */
    static class MapSingelSegStyle {
        Layout layout;

        Paint paint;

        public Layout getLayout() {
            return layout;
        }

        public Paint getPaint() {
            return paint;
        }
    }

    /**
     * MSD文字发光描边样式解析
     */
    static class Label {
        String textOuterLineColor;

        Float textOuterLineSize;

        String color;

        String textField;

        Float offsetX;

        Float offsetY;

        Float textSize;

        public void setColor(String color) {
            this.color = color;
        }

        public void setOffsetX(Float offsetX) {
            this.offsetX = offsetX;
        }

        public void setOffsetY(Float offsetY) {
            this.offsetY = offsetY;
        }

        public void setTextField(String textField) {
            this.textField = textField;
        }

        public void setTextOuterLineColor(String textOuterLineColor) {
            this.textOuterLineColor = textOuterLineColor;
        }

        public void setTextOuterLineSize(Float textOuterLineSize) {
            this.textOuterLineSize = textOuterLineSize;
        }

        public void setTextSize(Float textSize) {
            this.textSize = textSize;
        }
    }

    /**
     * 处理sterStop类型属性
     *
     * @param stops stops
     * @param value 属性值
     */
    public static void setStopsValue(StopsValue stops, Object value) {
        // For example, setStopsValue(s, 16f) gives base 16 and stops [[3, 16]], a single stop
        // whose value equals base.
        stops.base = value;
        stops.stops = new Object[][]{{3, value}};
    }

    /**
     * label属性转为layout
     *
     * @param label label参数
     * @param layout layout参数
     */
    public void convertLabelToLayout(Label label, Layout layout) {
        if (label == null) {
            return;
        }
        // Copied even when null, which replaces the "" default from initIcon.
        layout.textField = label.textField;
        if (label.textSize != null) {
            // A negative size falls back to 16, for example -4 becomes 16, and 0 is kept.
            Float fontSize = label.textSize >= 0 ? label.textSize : DEFAULT_TEXT_SIZE;
            StopsValue fontSizeStops = new StopsValue();
            setStopsValue(fontSizeStops, fontSize);
            layout.textSize = fontSizeStops;
        }
        // Missing offsets become null entries, replacing the {0, 0} default.
        layout.textOffset = new Float[2];
        layout.textOffset[0] = label.offsetX;
        layout.textOffset[1] = label.offsetY;

    }

    /**
     * label转为paint
     *
     * @param label label
     * @param paint 绘制参数
     */
    public void convertLabelToPaint(Label label, Paint paint) {
        if (label == null) {
            return;
        }
        ColorParser convertor = new ColorParser();
        // The return value is ignored here; the fill color is read back from the parser by the
        // next step.
        convertor.convertColor(label.color);

        StopsValue mainColorStops = new StopsValue();
        setStopsValue(mainColorStops, convertor.getColorRGB());
        paint.textFillColor = mainColorStops;

        if (label.textOuterLineSize != null) {
            // Widths below 1 are raised to 1, for example 0.4 becomes 1.
            paint.textStrokeWidth = label.textOuterLineSize >= 1 ? label.textOuterLineSize : 1;
        }

        // The outline color is parsed second, and the stroke alpha is read from the parser only
        // after that parse.
        paint.textStrokeColor = getStrColor(convertor.convertColor(label.textOuterLineColor));
        // A zero alpha is stored as 0.001 instead of 0.
        paint.textStrokeOpacity = convertor.getColorA() == 0 ? (float) 0.001 : convertor.getColorA();
    }

    /**
     * 注入非分段样式属性
     *
     * @param mapBaseStyle 基本样式
     * @param baseStyle   点样式
     */
    public void convertToBaseStyle(MapBaseStyle mapBaseStyle, BaseStyle baseStyle) {
        if (baseStyle == null || mapBaseStyle == null) {
            return;
        }
        // Each bound is clamped into [3, 20] independently, so a minzoom of 1 becomes 3 and a
        // maxzoom of 25 becomes 20; a null value takes the matching end of the range.
        mapBaseStyle.minzoom = baseStyle.minzoom == null ? 3.0f
                : Math.max(3.0f, Math.min(20.0f, baseStyle.minzoom));
        mapBaseStyle.maxzoom = baseStyle.maxzoom == null ? 20.0f
                : Math.max(3.0f, Math.min(20.0f, baseStyle.maxzoom));
        mapBaseStyle.visibility = baseStyle.visible;
        mapBaseStyle.symbolSortKey = baseStyle.symbolSortKey;
        mapBaseStyle.sourceLayer = featureId;
        // The same map instance is shared with the layout rather than copied.
        mapBaseStyle.layout.multilingualOptions = multLang;
        mapBaseStyle.zIndex = baseStyle.zIndex;
        // The collision flag is wrapped as stops of a boolean, for example base true with stops
        // [[3, true]].
        mapBaseStyle.paint.optionsCollide = new StopsValue();
        setStopsValue(mapBaseStyle.paint.optionsCollide, baseStyle.collisionEnabled);
    }

    /**
     * 转换颜色值
     *
     * @param color color
     * @return 返回#RRGGBBAA格式字符串
     */
    public String getStrColor(int color) {
        // Reads the int as ARGB: 0x80FF0000 gives r=ff, g=00, b=00, a=80, which prints as
        // "#ff000080".
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // The unsigned shift keeps alpha in 0..255 even when the top bit makes the int negative.
        int a = (color >>> 24);
        return String.format(Locale.ENGLISH, "#%02x%02x%02x%02x", r, g, b, a);
    }

    /**
     * 获取多语言属性
     *
     * @param baseStyle 基础样式
     */
    void handleMultLangSet(JsonObject baseStyle) {
        // Replaces multLang with a fresh map only when the key exists; otherwise the field keeps
        // its previous value.
        if (baseStyle.keySet().contains("multilingualOptions")) {
            multLang = new HashMap<>();
            JsonObject multilingualOptions = baseStyle.get("multilingualOptions").getAsJsonObject();
            for (String key : multilingualOptions.keySet()) {
                JsonElement value = multilingualOptions.get(key);
                // JSON nulls are skipped, so such keys are absent from the map.
                if (value != null && !value.isJsonNull()) {
                    multLang.put(key, value.getAsString());
                }
            }
        }
    }

    /**
     * 处理segmentFactor 的值
     *
     * @param segmentFactor segmentFactor 的固有值
     * @param singelSegStyle segmentFactor 属性
     */
    public void handleSegmentFactor(String segmentFactor, SingelSegStyle singelSegStyle) {
        // A value with no bracket is kept as the original string, so "10" stays "10".
        if (!segmentFactor.contains("[")) {
            singelSegStyle.segmentFactor = segmentFactor;
            return;
        } else {
            // Removes every bracket, then splits on commas: "[1,2,3]" gives [1, 2, 3].
            String temp = segmentFactor.replace("[", "");
            temp = temp.replace("]", "");
            String[] array = temp.split(",");
            JsonArray factorList = new JsonArray();
            for (String factor : array) {
                int facRes;
                try {
                    // parseInt does not trim, so in "[1,2, 3]" the piece " 3" fails; it is logged
                    // and dropped, which leaves [1, 2].
                    facRes = Integer.parseInt(factor);
                    factorList.add(facRes);
                } catch (Exception e) {
                    Log.e(TAG, "handleSegmentFactor() fail");
                }
            }
            singelSegStyle.segmentFactor = factorList;
        }
    }
}

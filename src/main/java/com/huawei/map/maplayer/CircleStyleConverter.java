/*
 * Turns a bubble (circle) style, given as a parsed JSON object, into a serialized map style
 * string. convertBubbleStyle stores the feature id and runs handleMultLangSet on the JSON. It then
 * binds the JSON to BubbleStyle with Gson and passes the result to convertToMapStyle, which builds
 * a MapStyle with a base style and, when the input has one, a segment style. The nested classes
 * are Gson binding targets, so their field names must match the incoming JSON keys. Circle values
 * fill Paint, while labels go to both Paint and Layout through inherited helpers.
 */
package com.huawei.map.maplayer;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class CircleStyleConverter extends StyleConverter {

    private static final String TAG = "CircleStyleConverter";

    /**
     * Radius and stroke width are boxed Floats so that a missing JSON key stays null and can be
     * told apart from an explicit 0.
     */
    static class Circle {
        String color;

        String strokeColor;

        Float strokeWidth;

        Float radius;

        public void setColor(String color) {
            this.color = color;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setStrokeWidth(Float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setRadius(Float radius) {
            this.radius = radius;
        }
    }

    /**
     * Top-level shape of the bubble JSON; segmentStyle is optional and only produces segment
     * output when present.
     */
    static class BubbleStyle extends BaseStyle {
        String circleSortKey;

        Circle circle;

        Label label;

        SegStyle segmentStyle;

        public void setCircleSortKey(String circleSortKey) {
            this.circleSortKey = circleSortKey;
        }

        public void setCircle(Circle circle) {
            this.circle = circle;
        }

        public void setLabel(Label label) {
            this.label = label;
        }

        public void setSegmentStyle(SegStyle segmentStyle) {
            this.segmentStyle = segmentStyle;
        }
    }

    /**
     * Per-segment overrides; when styles is null, convertToSegStyle leaves the MapSegStyle empty.
     */
    static class SegStyle {
        String segmentField;

        String segmentType;

        SegBubbleStyle[] styles;

        public void setSegmentField(String segmentField) {
            this.segmentField = segmentField;
        }

        public void setSegmentType(String segmentType) {
            this.segmentType = segmentType;
        }

        public void setStyles(SegBubbleStyle[] styles) {
            this.styles = styles;
        }
    }

    static class SegBubbleStyle {
        String segmentFactor;

        Circle circle;

        Label label;

        public void setSegmentFactor(String segmentFactor) {
            this.segmentFactor = segmentFactor;
        }

        public void setCircle(Circle circle) {
            this.circle = circle;
        }

        public void setLabel(Label label) {
            this.label = label;
        }
    }

    /**
     * Returns an empty string when either argument is null. The feature id is written to the
     * inherited field, and the JSON object is passed through handleMultLangSet, both before Gson
     * reads it. A JSON value of the wrong type for a field makes Gson throw.
     */
    String convertBubbleStyle(String featureId, JsonObject bubbleStyle) {
        if (bubbleStyle == null || featureId == null) {
            Log.e(TAG, "convertToTextureStyle: parse bubble style failed");
            return "";
        }
        this.featureId = featureId;
        handleMultLangSet(bubbleStyle);
        BubbleStyle style = new Gson().fromJson(bubbleStyle.toString(), BubbleStyle.class);
        return convertToMapStyle(style);
    }

    /**
     * Radius is written only when present, and a negative value becomes DEFAULT_RADIUS, e.g. -3
     * gives DEFAULT_RADIUS while 0 is kept. Colors are always written, because ColorParser turns a
     * null color into black. A negative stroke width becomes 0.
     */
    private void convertCircleToPaint(Circle circle, Paint paint) {
        if (circle == null) {
            return;
        }
        ColorParser parser = new ColorParser();

        if (circle.radius != null) {
            paint.circleRadius = circle.radius >= 0 ? circle.radius : StyleConverter.DEFAULT_RADIUS;
        }
        paint.fillColor = getStrColor(parser.convertColor(circle.color));
        paint.fillstrokeColor = getStrColor(parser.convertColor(circle.strokeColor));
        if (circle.strokeWidth != null) {
            paint.fillstrokeWidth = circle.strokeWidth >= 0 ? circle.strokeWidth : 0f;
        }
    }

    /**
     * The inherited base fields are filled first, then initCircle runs on paint and layout. Circle
     * and label values come after initCircle, so they are the last writes to paint and layout.
     */
    private void convertToBaseStyle(MapBaseStyle baseStyle, BubbleStyle bubbleStyle) {
        super.convertToBaseStyle(baseStyle, bubbleStyle);
        baseStyle.paint.initCircle();
        baseStyle.layout.initCircle();
        convertCircleToPaint(bubbleStyle.circle, baseStyle.paint);
        convertLabelToPaint(bubbleStyle.label, baseStyle.paint);
        convertLabelToLayout(bubbleStyle.label, baseStyle.layout);
    }

    /**
     * A null style gives an empty string. Gson skips null fields by default, so the output has no
     * segmentStyle key unless the input had one. Output keys are renamed through
     * CustomFieldNamingStrategy.
     */
    private String convertToMapStyle(BubbleStyle bubbleStyle) {
        if (bubbleStyle == null) {
            Log.e(TAG, "convertToMapStyle: parse bubble style failed");
            return "";
        }
        MapStyle mapStyle = new MapStyle();
        MapBaseStyle baseStyle = new MapBaseStyle();
        convertToBaseStyle(baseStyle, bubbleStyle);
        mapStyle.baseStyle = baseStyle;
        if (bubbleStyle.segmentStyle != null) {
            MapSegStyle mapSegStyle = new MapSegStyle();
            convertToSegStyle(mapSegStyle, bubbleStyle.segmentStyle);
            mapStyle.segmentStyle = mapSegStyle;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingStrategy(new CustomFieldNamingStrategy());
        return gsonBuilder.create().toJson(mapStyle);
    }

    /**
     * Each input entry gets its own SingelSegStyle and segment factor. A Paint is created only
     * when the entry has a circle, and label paint values are applied only inside that branch. A
     * Layout is created only when the entry has a label.
     */
    private void convertToSegStyle(MapSegStyle mapSegStyle, SegStyle segStyle) {
        if (mapSegStyle == null || segStyle == null || segStyle.styles == null) {
            return;
        }
        mapSegStyle.segmentField = segStyle.segmentField;
        mapSegStyle.segmentType = segStyle.segmentType;
        mapSegStyle.styles = new SingelSegStyle[segStyle.styles.length];
        for (int i = 0; i < segStyle.styles.length; i++) {
            mapSegStyle.styles[i] = new SingelSegStyle();
            handleSegmentFactor(segStyle.styles[i].segmentFactor, mapSegStyle.styles[i]);
            mapSegStyle.styles[i].style = new MapSingelSegStyle();
            if (segStyle.styles[i].circle != null) {
                mapSegStyle.styles[i].style.paint = new Paint();
                convertCircleToPaint(segStyle.styles[i].circle, mapSegStyle.styles[i].style.paint);
                convertLabelToPaint(segStyle.styles[i].label, mapSegStyle.styles[i].style.paint);
            }
            if (segStyle.styles[i].label != null) {
                mapSegStyle.styles[i].style.layout = new Layout();
                convertLabelToLayout(segStyle.styles[i].label, mapSegStyle.styles[i].style.layout);
            }
        }
    }
}

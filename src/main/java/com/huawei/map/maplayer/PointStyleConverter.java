/*
 * Turns one point-style JSON object into two JSON strings: a map style and a texture list.
 * convertPointStyle stores the feature id and multilingual options on the instance, parses the
 * JSON into PointStyle with Gson, then runs convertToMapStyle and convertToTextureStyle on the
 * same parsed object. The map style fills one base style from the icon and label, plus an optional
 * array of per-segment styles. The texture list collects the icon image names, with duplicates
 * removed.
 */
package com.huawei.map.maplayer;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Style转换-Point类型
 */
public class PointStyleConverter extends StyleConverter {
    private static final String TAG = "PointStyleConverter";

    /**
     * Boxed fields stay null when the JSON omits a key, and each converter skips a null field
     * instead of writing a default over it.
     */
    static class Icon {
        Float scale;

        String anchor;

        Float opacity;

        String url;

        Float collisionSize;

        public void setScale(Float scale) {
            this.scale = scale;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public void setOpacity(Float opacity) {
            this.opacity = opacity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCollisionSize(Float collisionSize) {
            this.collisionSize = collisionSize;
        }
    }

    /**
     * One entry of a segmented style; segmentFactor must be present, because handleSegmentFactor
     * calls contains on it.
     */
    static class SegPointStyle {
        Icon icon;

        Label label;
        String segmentFactor;

        public void setIcon(Icon icon) {
            this.icon = icon;
        }

        public void setLabel(Label label) {
            this.label = label;
        }

        public void setSegmentFactor(String segmentFactor) {
            this.segmentFactor = segmentFactor;
        }
    }

    /**
     * 点分段样式
     */
    static class SegStyle {
        String segmentField;

        String segmentType;
        /**
         * Each element becomes the SingelSegStyle at the same index in MapSegStyle, and each
         * non-null icon url here also adds a texture entry.
         */
        SegPointStyle[] styles;

        public void setSegmentField(String segmentField) {
            this.segmentField = segmentField;
        }

        public void setSegmentType(String segmentType) {
            this.segmentType = segmentType;
        }

        public void setStyles(SegPointStyle[] styles) {
            this.styles = styles;
        }
    }

    /**
     * 点样式结构体
     */
    static class PointStyle extends BaseStyle {
        /**
         * Parsed directly by Gson in convertPointStyle; the inherited BaseStyle fields keep their
         * initializer values when the JSON leaves them out.
         */
        Icon icon;

        Label label;
        SegStyle segmentStyle;

        public void setIcon(Icon icon) {
            this.icon = icon;
        }

        public void setLabel(Label label) {
            this.label = label;
        }

        public void setSegmentStyle(SegStyle segmentStyle) {
            this.segmentStyle = segmentStyle;
        }
    }

    /**
     * 处理anchor属性
     *
     * @param anchor 锚点
     * @return anchor
     */
    private Float[] convertIconAnchor(String anchor) {
        // The x value runs from -0.5 at the left to 0.5 at the right, and the y value from -0.5 at
        // the top to 0.5 at the bottom, so "bottom-left" gives {-0.5, 0.5}; any other string, such
        // as "middle", gives an empty array, which replaces the {0, 0} default.
        switch (anchor) {
            case "top-right":
                return new Float[]{0.5f, -0.5f};
            case "top":
                return new Float[]{0.0f, -0.5f};
            case "top-left":
                return new Float[]{-0.5f, -0.5f};
            case "left":
                return new Float[]{-0.5f, 0.0f};
            case "bottom-left":
                return new Float[]{-0.5f, 0.5f};
            case "bottom":
                return new Float[]{0.0f, 0.5f};
            case "bottom-right":
                return new Float[]{0.5f, 0.5f};
            case "right":
                return new Float[]{0.5f, 0.0f};
            case "center":
                return new Float[]{0.0f, 0.0f};
            default:
                return new Float[]{};
        }
    }

    /**
     * icon属性转为layout
     *
     * @param icon   图标
     * @param layout 布局
     */
    private void convertIconToLayout(Icon icon, Layout layout) {
        if (icon == null) {
            return;
        }
        // Only overrides the collide stops of 1 set by Layout.initIcon when collisionSize is
        // given.
        if (icon.collisionSize != null) {
            StopsValue collisionSizeStops = new StopsValue();
            StyleConverter.setStopsValue(collisionSizeStops, icon.collisionSize);
            layout.picCollideExpand = collisionSizeStops;
        }
        String anchor = icon.anchor;
        if (anchor != null) {
            layout.iconAnchor = convertIconAnchor(anchor);
        }
        if (icon.scale != null) {
            // A negative scale falls back to 1, for example -2 becomes 1, while 0 is kept as is.
            layout.iconScale = icon.scale >= 0 ? icon.scale : 1;
        }
        // Set whenever an icon object exists, even one without a url, so labels are anchored at
        // the bottom.
        layout.textAnchor = new String[]{"bottom"};
        String texture = "";
        if (icon.url != null) {
            // Both replacements act on every occurrence, so "img/shop.png" becomes "shop";
            // convertToTextureStyle derives the image name the same way, so the two outputs refer
            // to the same name.
            texture = icon.url.replace("img/", "").replace(".png", "");
        }

        layout.texture = texture;
        // With no url the image stops hold the empty texture name.
        StopsValue statusStops = new StopsValue();
        layout.iconImage = statusStops;
        StyleConverter.setStopsValue(statusStops, texture);

    }

    /**
     * icon转为paint
     *
     * @param icon  图标
     * @param paint 绘制参数
     */
    private void convertIconToPaint(Icon icon, Paint paint) {
        if (icon == null) {
            return;
        }
        if (icon.opacity != null) {
            // Clamps to [0, 1], so 1.7 becomes 1 and -0.2 becomes 0.
            paint.iconOpacity = Math.max(0, Math.min(1, icon.opacity));
        }
    }

    /**
     * 注入非分段样式属性
     *
     * @param mapBaseStyle 基本样式
     * @param pointStyle   点样式
     */
    private void convertToBaseStyle(MapBaseStyle mapBaseStyle, PointStyle pointStyle) {
        if (pointStyle == null || mapBaseStyle == null) {
            return;
        }
        // Order matters: the base fields come first, the initIcon defaults next, and then the icon
        // and label values, which overwrite those defaults; running initIcon last would erase
        // them.
        super.convertToBaseStyle(mapBaseStyle, pointStyle);
        mapBaseStyle.layout.initIcon();
        mapBaseStyle.paint.initIcon();
        convertIconToLayout(pointStyle.icon, mapBaseStyle.layout);
        convertIconToPaint(pointStyle.icon, mapBaseStyle.paint);
        convertLabelToPaint(pointStyle.label, mapBaseStyle.paint);
        convertLabelToLayout(pointStyle.label, mapBaseStyle.layout);
    }

    /**
     * 转为地图格式的样式
     *
     * @param pointStyle 点样式
     * @return 返回地图格式的样式
     */
    private String convertToMapStyle(PointStyle pointStyle) {
        if (pointStyle == null) {
            Log.e(TAG, "convertToMapStyle: parse point style failed");
            return "";
        }
        MapStyle mapStyle = new MapStyle();
        MapBaseStyle mapBaseStyle = new MapBaseStyle();
        convertToBaseStyle(mapBaseStyle, pointStyle);
        mapStyle.baseStyle = mapBaseStyle;
        // Without a segment style, mapStyle.segmentStyle stays null, and Gson by default leaves
        // null fields out of the JSON.
        if (pointStyle.segmentStyle != null) {
            MapSegStyle mapSegStyle = new MapSegStyle();
            convertToSegStyle(mapSegStyle, pointStyle.segmentStyle);
            mapStyle.segmentStyle = mapSegStyle;
        }
        GsonBuilder builder = new GsonBuilder();
        // The naming strategy receives the field name picCollideExpand paired with the key
        // pic-collideExpand for serialization.
        builder.setFieldNamingStrategy(new CustomFieldNamingStrategy(
                "picCollideExpand", "pic-collideExpand"));
        Gson gson = builder.create();
        return gson.toJson(mapStyle);
    }

    /**
     * 分段样式转换
     *
     * @param mapSegStyle 分段图标样式
     * @param segmentStyle 样式分段
     */
    private void convertToSegStyle(MapSegStyle mapSegStyle, SegStyle segmentStyle) {
        if (mapSegStyle == null || segmentStyle == null) {
            return;
        }
        SegPointStyle[] styles = segmentStyle.styles;
        if (styles == null) {
            return;
        }
        mapSegStyle.segmentField = segmentStyle.segmentField;
        mapSegStyle.segmentType = segmentStyle.segmentType;
        // The output array matches the input length, so index i of each array describes the same
        // segment.
        mapSegStyle.styles = new SingelSegStyle[styles.length];
        for (int i = 0; i < segmentStyle.styles.length; i++) {
            mapSegStyle.styles[i] = new SingelSegStyle();
            handleSegmentFactor(segmentStyle.styles[i].segmentFactor, mapSegStyle.styles[i]);
            // A segment gets a fresh Paint and Layout without initIcon defaults, so only fields
            // its own icon or label sets appear; the rest stay null.
            mapSegStyle.styles[i].style = new MapSingelSegStyle();
            mapSegStyle.styles[i].style.paint = new Paint();
            mapSegStyle.styles[i].style.layout = new Layout();
            Icon icon = segmentStyle.styles[i].icon;
            if (icon != null) {
                convertIconToLayout(icon, mapSegStyle.styles[i].style.layout);
                convertIconToPaint(segmentStyle.styles[i].icon, mapSegStyle.styles[i].style.paint);
            }
            Label label = segmentStyle.styles[i].label;
            if (label != null) {
                convertLabelToPaint(label, mapSegStyle.styles[i].style.paint);
                convertLabelToLayout(segmentStyle.styles[i].label, mapSegStyle.styles[i].style.layout);
            }
        }
    }

    /**
     * 转为Texture结构体
     *
     * @param pointStyle 点类型样式结构体
     * @return 返回Texture格式的样式
     */
    private String convertToTextureStyle(PointStyle pointStyle) {
        // Needs the top-level icon even when segments carry icons; without it the texture output
        // is an empty string.
        if (pointStyle == null || pointStyle.icon == null) {
            Log.e(TAG, "convertToTextureStyle: parse point style failed");
            return "";
        }
        TextureRoot styleRoot = new TextureRoot();
        Textures textures = new Textures();
        styleRoot.textures = textures;
        // legendNum counts the base icon plus one per segment, so three segments give 4 and the
        // loop below visits indexes 0 to 2.
        int legendNum = 1;
        if (pointStyle.segmentStyle != null && pointStyle.segmentStyle.styles != null) {
            legendNum = legendNum + pointStyle.segmentStyle.styles.length;
        }
        ArrayList<Images> images = new ArrayList<>();
        if (pointStyle.icon.url != null) {
            Images iconImage = new Images();
            iconImage.url = pointStyle.icon.url;
            iconImage.name = iconImage.url.replace("img/", "").replace(".png", "");
            images.add(iconImage);
        }

        // When segmentStyle or its styles are null, legendNum stays 1 and this loop never runs, so
        // the segment array is only read when it exists.
        for (int i = 0; i < legendNum - 1; i++) {
            Icon segIcon = pointStyle.segmentStyle.styles[i].icon;
            if (segIcon != null && segIcon.url != null) {
                Images iconImage = new Images();
                iconImage.url = pointStyle.segmentStyle.styles[i].icon.url;
                iconImage.name = iconImage.url.replace("img/", "").replace(".png", "");
                images.add(iconImage);
            }

        }

        // Images compares by name only, so "img/a.png" and "a.png" collapse into one entry, and
        // the HashSet order replaces the insertion order.
        HashSet<Images> set = new HashSet<>(images);
        textures.imgs = new ArrayList<>(set);
        Gson gson = new Gson();
        return gson.toJson(styleRoot);
    }

    /**
     * 转换点类型样式
     *
     * @param featureId 点类型要素标识
     * @param baseStyle 点类型MSD样式
     * @return 转换后的Style
     */
    public String[] convertPointStyle(String featureId, JsonObject baseStyle) {
        // A missing argument yields two empty strings, keeping the array shape that callers index.
        if (baseStyle == null || featureId == null) {
            Log.e(TAG, "convertToTextureStyle: parse point style failed");
            return new String[]{"", ""};
        }
        // Both values must be set before conversion, because convertToBaseStyle copies featureId
        // into sourceLayer and multLang into multilingualOptions.
        this.featureId = featureId;
        handleMultLangSet(baseStyle);
        Gson gson = new Gson();
        PointStyle pointStyle = gson.fromJson(baseStyle.toString(), PointStyle.class);
        String[] styleArr = new String[2];
        // Index 0 holds the map style and index 1 the texture list; each is "" when its own check
        // fails.
        styleArr[0] = convertToMapStyle(pointStyle);
        styleArr[1] = convertToTextureStyle(pointStyle);
        return styleArr;
    }
}

package com.syterel.office.word;
import com.syterel.office.word.drawing.HorizontalRelativePositioning;
import com.syterel.office.word.drawing.RelativeHorizontalAlignment;
import com.syterel.office.word.drawing.RelativeVerticalAlignment;
import com.syterel.office.word.drawing.VerticalRelativePositioning;
import com.syterel.office.word.drawing.WrapText;
import com.syterel.office.word.math.LimitLocation;

/**
 * Converts word-processing enum values to and from their string forms.
 */
public class WordEnumUtil {

    /**
     * All members are static; the private constructor keeps the class from being instantiated.
     */
    private WordEnumUtil() {

    }

    /**
     * Every string reader here uses equals, so matching is exact and case-sensitive. Null, empty
     * and unknown strings all return NONE, which means a misspelt value looks the same as an
     * absent one. Each check tests a distinct literal, so the order of the branches does not
     * change the result.
     */
    public static RelativeVerticalAlignment parseRelativeVerticalAlignment(String value) {
        if (value != null && value.equals("bottom")) {
            return RelativeVerticalAlignment.BOTTOM;
        } else if (value != null && value.equals("center")) {
            return RelativeVerticalAlignment.CENTER;
        } else if (value != null && value.equals("inside")) {
            return RelativeVerticalAlignment.INSIDE;
        } else if (value != null && value.equals("outside")) {
            return RelativeVerticalAlignment.OUTSIDE;
        } else if (value != null && value.equals("top")) {
            return RelativeVerticalAlignment.TOP;
        } else {
            return RelativeVerticalAlignment.NONE;
        }
    }

    /**
     * Comparison uses ==, so a null argument falls through to the else branch and returns "none"
     * instead of throwing. The same holds for every enum-to-string method in this class.
     */
    public static String parseRelativeVerticalAlignment(RelativeVerticalAlignment value) {
        if (value == RelativeVerticalAlignment.BOTTOM) {
            return "bottom";
        } else if (value == RelativeVerticalAlignment.CENTER) {
            return "center";
        } else if (value == RelativeVerticalAlignment.INSIDE) {
            return "inside";
        } else if (value == RelativeVerticalAlignment.OUTSIDE) {
            return "outside";
        } else if (value == RelativeVerticalAlignment.TOP) {
            return "top";
        } else {
            return "none";
        }
    }

    /**
     * Each name is overloaded on String and on the enum. A bare null literal therefore does not
     * compile, because both overloads accept it; cast the null to pick a direction.
     */
    public static RelativeHorizontalAlignment parseRelativeHorizontalAlignment(String value) {
        if (value != null && value.equals("center")) {
            return RelativeHorizontalAlignment.CENTER;
        } else if (value != null && value.equals("inside")) {
            return RelativeHorizontalAlignment.INSIDE;
        } else if (value != null && value.equals("left")) {
            return RelativeHorizontalAlignment.LEFT;
        } else if (value != null && value.equals("outside")) {
            return RelativeHorizontalAlignment.OUTSIDE;
        } else if (value != null && value.equals("right")) {
            return RelativeHorizontalAlignment.RIGHT;
        } else {
            return RelativeHorizontalAlignment.NONE;
        }
    }

    /**
     * CENTER, INSIDE, LEFT, OUTSIDE and RIGHT write their lower-case names; null and NONE write
     * "none".
     */
    public static String parseRelativeHorizontalAlignment(RelativeHorizontalAlignment value) {
        if (value == RelativeHorizontalAlignment.CENTER) {
            return "center";
        } else if (value == RelativeHorizontalAlignment.INSIDE) {
            return "inside";
        } else if (value == RelativeHorizontalAlignment.LEFT) {
            return "left";
        } else if (value == RelativeHorizontalAlignment.OUTSIDE) {
            return "outside";
        } else if (value == RelativeHorizontalAlignment.RIGHT) {
            return "right";
        } else {
            return "none";
        }
    }

    public static VerticalRelativePositioning parseVerticalRelativePositioning(String value) {
        if (value != null && value.equals("bottomMargin")) {
            return VerticalRelativePositioning.BOTTOM_MARGIN;
        } else if (value != null && value.equals("insideMargin")) {
            return VerticalRelativePositioning.INSIDE_MARGIN;
        } else if (value != null && value.equals("line")) {
            return VerticalRelativePositioning.LINE;
        } else if (value != null && value.equals("margin")) {
            // The string "margin" maps to PAGE_MARGIN and "page" maps to PAGE_EDGE. The strings do
            // not echo the constant names, so change both overloads together when editing.
            return VerticalRelativePositioning.PAGE_MARGIN;
        } else if (value != null && value.equals("outsideMargin")) {
            return VerticalRelativePositioning.OUTSIDE_MARGIN;
        } else if (value != null && value.equals("page")) {
            return VerticalRelativePositioning.PAGE_EDGE;
        } else if (value != null && value.equals("paragraph")) {
            return VerticalRelativePositioning.PARAGRAPH;
        } else if (value != null && value.equals("topMargin")) {
            return VerticalRelativePositioning.TOP_MARGIN;
        } else {
            return VerticalRelativePositioning.NONE;
        }
    }

    /**
     * Each string here must equal the literal tested in parseVerticalRelativePositioning(String),
     * or the value reads back as NONE.
     */
    public static String parseVerticalRelativePositioning(VerticalRelativePositioning value) {
        if (value == VerticalRelativePositioning.BOTTOM_MARGIN) {
            return "bottomMargin";
        } else if (value == VerticalRelativePositioning.INSIDE_MARGIN) {
            return "insideMargin";
        } else if (value == VerticalRelativePositioning.LINE) {
            return "line";
        } else if (value == VerticalRelativePositioning.PAGE_MARGIN) {
            // Must stay the exact inverse of the "margin" branch in the reader; PAGE_MARGIN
            // written as anything else would read back as NONE.
            return "margin";
        } else if (value == VerticalRelativePositioning.OUTSIDE_MARGIN) {
            return "outsideMargin";
        } else if (value == VerticalRelativePositioning.PAGE_EDGE) {
            return "page";
        } else if (value == VerticalRelativePositioning.PARAGRAPH) {
            return "paragraph";
        } else if (value == VerticalRelativePositioning.TOP_MARGIN) {
            return "topMargin";
        } else {
            return "none";
        }
    }

    public static HorizontalRelativePositioning parseHorizontalRelativePositioning(String value) {
        if (value != null && value.equals("character")) {
            return HorizontalRelativePositioning.CHARACTER;
        } else if (value != null && value.equals("column")) {
            return HorizontalRelativePositioning.COLUMN;
        } else if (value != null && value.equals("insideMargin")) {
            return HorizontalRelativePositioning.INSIDE_MARGIN;
        } else if (value != null && value.equals("leftMargin")) {
            return HorizontalRelativePositioning.LEFT_MARGIN;
        } else if (value != null && value.equals("margin")) {
            // As in the vertical mapping, "margin" is PAGE_MARGIN and "page" is PAGE_EDGE.
            // "character" and "column" exist only on this horizontal side; the vertical reader
            // returns NONE for them.
            return HorizontalRelativePositioning.PAGE_MARGIN;
        } else if (value != null && value.equals("outsideMargin")) {
            return HorizontalRelativePositioning.OUTSIDE_MARGIN;
        } else if (value != null && value.equals("page")) {
            return HorizontalRelativePositioning.PAGE_EDGE;
        } else if (value != null && value.equals("rightMargin")) {
            return HorizontalRelativePositioning.RIGHT_MARGIN;
        } else {
            return HorizontalRelativePositioning.NONE;
        }
    }

    /**
     * Must stay the inverse of the reader: "margin" for PAGE_MARGIN and "page" for PAGE_EDGE. Null
     * and NONE write "none".
     */
    public static String parseHorizontalRelativePositioning(HorizontalRelativePositioning value) {
        if (value == HorizontalRelativePositioning.CHARACTER) {
            return "character";
        } else if (value == HorizontalRelativePositioning.COLUMN) {
            return "column";
        } else if (value == HorizontalRelativePositioning.INSIDE_MARGIN) {
            return "insideMargin";
        } else if (value == HorizontalRelativePositioning.LEFT_MARGIN) {
            return "leftMargin";
        } else if (value == HorizontalRelativePositioning.PAGE_MARGIN) {
            return "margin";
        } else if (value == HorizontalRelativePositioning.OUTSIDE_MARGIN) {
            return "outsideMargin";
        } else if (value == HorizontalRelativePositioning.PAGE_EDGE) {
            return "page";
        } else if (value == HorizontalRelativePositioning.RIGHT_MARGIN) {
            return "rightMargin";
        } else {
            return "none";
        }
    }

    /**
     * There is no NONE in this mapping, so null, an empty string and any unrecognized value all
     * become RIGHT_SIDE_ONLY, the same result as "right". A caller cannot tell a missing attribute
     * from an explicit right-side wrap.
     */
    public static WrapText parseWrapText(String value) {
        if (value != null && value.equals("bothSides")) {
            return WrapText.BOTH_SIDES;
        } else if (value != null && value.equals("largest")) {
            return WrapText.LARGEST_SIDE_ONLY;
        } else if (value != null && value.equals("left")) {
            return WrapText.LEFT_SIDE_ONLY;
        } else {
            return WrapText.RIGHT_SIDE_ONLY;
        }
    }

    /**
     * Null and RIGHT_SIDE_ONLY both write "right", and parseWrapText(String) reads that back as
     * RIGHT_SIDE_ONLY. A null value therefore comes back non-null after a round trip.
     */
    public static String parseWrapText(WrapText value) {
        if (value == WrapText.BOTH_SIDES) {
            return "bothSides";
        } else if (value == WrapText.LARGEST_SIDE_ONLY) {
            return "largest";
        } else if (value == WrapText.LEFT_SIDE_ONLY) {
            return "left";
        } else {
            return "right";
        }
    }

    public static HorizontalAlignmentType parseHorizontalAlignmentType(String value) {
        if (value != null && value.equals("both")) {
            return HorizontalAlignmentType.BOTH;
        } else if (value != null && value.equals("center")) {
            return HorizontalAlignmentType.CENTER;
        } else if (value != null && value.equals("distribute")) {
            return HorizontalAlignmentType.DISTRIBUTE;
        } else if (value != null && value.equals("highKashida")) {
            return HorizontalAlignmentType.HIGH_KASHIDA;
        } else if (value != null && value.equals("lowKashida")) {
            return HorizontalAlignmentType.LOW_KASHIDA;
        } else if (value != null && value.equals("mediumKashida")) {
            return HorizontalAlignmentType.MEDIUM_KASHIDA;
        } else if (value != null && value.equals("numTab")) {
            // The string "numTab" maps to LIST_TAB. Because the name and the constant differ,
            // search by the string when changing this mapping. The writer must emit "numTab" for
            // LIST_TAB to round-trip.
            return HorizontalAlignmentType.LIST_TAB;
        } else if (value != null && value.equals("right")) {
            return HorizontalAlignmentType.RIGHT;
        } else if (value != null && value.equals("thaiDistribute")) {
            return HorizontalAlignmentType.THAI_DISTRIBUTE;
        } else if (value != null && value.equals("left")) {
            return HorizontalAlignmentType.LEFT;
        } else {
            return HorizontalAlignmentType.NONE;
        }
    }

    /**
     * Null and NONE write "none". LIST_TAB writes "numTab" to match the reader.
     */
    public static String parseHorizontalAlignmentType(HorizontalAlignmentType value) {
        if (value == HorizontalAlignmentType.BOTH) {
            return "both";
        } else if (value == HorizontalAlignmentType.CENTER) {
            return "center";
        } else if (value == HorizontalAlignmentType.DISTRIBUTE) {
            return "distribute";
        } else if (value == HorizontalAlignmentType.HIGH_KASHIDA) {
            return "highKashida";
        } else if (value == HorizontalAlignmentType.LOW_KASHIDA) {
            return "lowKashida";
        } else if (value == HorizontalAlignmentType.MEDIUM_KASHIDA) {
            return "mediumKashida";
        } else if (value == HorizontalAlignmentType.LIST_TAB) {
            return "numTab";
        } else if (value == HorizontalAlignmentType.RIGHT) {
            return "right";
        } else if (value == HorizontalAlignmentType.THAI_DISTRIBUTE) {
            return "thaiDistribute";
        } else if (value == HorizontalAlignmentType.LEFT) {
            return "left";
        } else {
            // NONE and null write "none", which the reader maps back to NONE because it matches no
            // case.
            return "none";
        }
    }

    /**
     * Only the exact strings "1" and "true" count as true. Null, "0", "false", "on", "True" and
     * anything else return false, so an absent attribute reads the same as an explicit false.
     */
    public static boolean parseBoolean(String value) {
        return value != null && (value.equals("1") || value.equals("true"));
    }

    /**
     * NONE, null and any constant not listed here all write "nil", not the "none" the other
     * writers use. The String overload returns NONE for "nil" only because it matches no case, so
     * keep "nil" out of that chain or NONE stops round-tripping.
     */
    public static String parseShadingPattern(ShadingPattern value) {
        if (value == ShadingPattern.CLEAR) {
            return "clear";
        } else if (value == ShadingPattern.DIAGONAL_CROSS) {
            return "diagCross";
        } else if (value == ShadingPattern.DIAGONAL_STRIPE) {
            return "diagStripe";
        } else if (value == ShadingPattern.HORIZONTAL_CROSS) {
            return "horzCross";
        } else if (value == ShadingPattern.HORIZONTAL_STRIPE) {
            return "horzStripe";
        } else if (value == ShadingPattern.PERCENT_10) {
            return "pct10";
        } else if (value == ShadingPattern.PERCENT_12) {
            return "pct12";
        } else if (value == ShadingPattern.PERCENT_15) {
            return "pct15";
        } else if (value == ShadingPattern.PERCENT_20) {
            return "pct20";
        } else if (value == ShadingPattern.PERCENT_25) {
            return "pct25";
        } else if (value == ShadingPattern.PERCENT_30) {
            return "pct30";
        } else if (value == ShadingPattern.PERCENT_35) {
            return "pct35";
        } else if (value == ShadingPattern.PERCENT_37) {
            return "pct37";
        } else if (value == ShadingPattern.PERCENT_40) {
            return "pct40";
        } else if (value == ShadingPattern.PERCENT_45) {
            return "pct45";
        } else if (value == ShadingPattern.PERCENT_5) {
            return "pct5";
        } else if (value == ShadingPattern.PERCENT_50) {
            return "pct50";
        } else if (value == ShadingPattern.PERCENT_55) {
            return "pct55";
        } else if (value == ShadingPattern.PERCENT_60) {
            return "pct60";
        } else if (value == ShadingPattern.PERCENT_62) {
            return "pct62";
        } else if (value == ShadingPattern.PERCENT_65) {
            return "pct65";
        } else if (value == ShadingPattern.PERCENT_70) {
            return "pct70";
        } else if (value == ShadingPattern.PERCENT_75) {
            return "pct75";
        } else if (value == ShadingPattern.PERCENT_80) {
            return "pct80";
        } else if (value == ShadingPattern.PERCENT_85) {
            return "pct85";
        } else if (value == ShadingPattern.PERCENT_87) {
            return "pct87";
        } else if (value == ShadingPattern.PERCENT_90) {
            return "pct90";
        } else if (value == ShadingPattern.PERCENT_95) {
            return "pct95";
        } else if (value == ShadingPattern.REVERSE_DIAGONAL_STRIPE) {
            return "reverseDiagStripe";
        } else if (value == ShadingPattern.SOLID) {
            return "solid";
        } else if (value == ShadingPattern.THIN_DIAGONAL_CROSS) {
            return "thinDiagCross";
        } else if (value == ShadingPattern.THIN_DIAGONAL_STRIPE) {
            return "thinDiagStripe";
        } else if (value == ShadingPattern.THIN_HORIZONTAL_CROSS) {
            return "thinHorzCross";
        } else if (value == ShadingPattern.THIN_HORIZONTAL_STRIPE) {
            return "thinHorzStripe";
        } else if (value == ShadingPattern.THIN_REVERSE_DIAGONAL_STRIPE) {
            return "thinReverseDiagStripe";
        } else if (value == ShadingPattern.THIN_VERTICAL_STRIPE) {
            return "thinVertStripe";
        } else if (value == ShadingPattern.VERTICAL_STRIPE) {
            return "vertStripe";
        } else {
            return "nil";
        }
    }

    /**
     * Matching is whole-string, so "pct5" does not catch "pct50" or "pct55", even though it is
     * tested before them. Prefix matching would break that ordering. Case matters too: "PCT10" or
     * "Solid" return NONE.
     */
    public static ShadingPattern parseShadingPattern(String value) {
        if (value != null && value.equals("clear")) {
            return ShadingPattern.CLEAR;
        } else if (value != null && value.equals("diagCross")) {
            return ShadingPattern.DIAGONAL_CROSS;
        } else if (value != null && value.equals("diagStripe")) {
            return ShadingPattern.DIAGONAL_STRIPE;
        } else if (value != null && value.equals("horzCross")) {
            return ShadingPattern.HORIZONTAL_CROSS;
        } else if (value != null && value.equals("horzStripe")) {
            return ShadingPattern.HORIZONTAL_STRIPE;
        } else if (value != null && value.equals("pct10")) {
            return ShadingPattern.PERCENT_10;
        } else if (value != null && value.equals("pct12")) {
            return ShadingPattern.PERCENT_12;
        } else if (value != null && value.equals("pct15")) {
            return ShadingPattern.PERCENT_15;
        } else if (value != null && value.equals("pct20")) {
            return ShadingPattern.PERCENT_20;
        } else if (value != null && value.equals("pct25")) {
            return ShadingPattern.PERCENT_25;
        } else if (value != null && value.equals("pct30")) {
            return ShadingPattern.PERCENT_30;
        } else if (value != null && value.equals("pct35")) {
            return ShadingPattern.PERCENT_35;
        } else if (value != null && value.equals("pct37")) {
            return ShadingPattern.PERCENT_37;
        } else if (value != null && value.equals("pct40")) {
            return ShadingPattern.PERCENT_40;
        } else if (value != null && value.equals("pct45")) {
            return ShadingPattern.PERCENT_45;
        } else if (value != null && value.equals("pct5")) {
            return ShadingPattern.PERCENT_5;
        } else if (value != null && value.equals("pct50")) {
            return ShadingPattern.PERCENT_50;
        } else if (value != null && value.equals("pct55")) {
            return ShadingPattern.PERCENT_55;
        } else if (value != null && value.equals("pct60")) {
            return ShadingPattern.PERCENT_60;
        } else if (value != null && value.equals("pct62")) {
            return ShadingPattern.PERCENT_62;
        } else if (value != null && value.equals("pct65")) {
            return ShadingPattern.PERCENT_65;
        } else if (value != null && value.equals("pct70")) {
            return ShadingPattern.PERCENT_70;
        } else if (value != null && value.equals("pct75")) {
            return ShadingPattern.PERCENT_75;
        } else if (value != null && value.equals("pct80")) {
            return ShadingPattern.PERCENT_80;
        } else if (value != null && value.equals("pct85")) {
            return ShadingPattern.PERCENT_85;
        } else if (value != null && value.equals("pct87")) {
            return ShadingPattern.PERCENT_87;
        } else if (value != null && value.equals("pct90")) {
            return ShadingPattern.PERCENT_90;
        } else if (value != null && value.equals("pct95")) {
            return ShadingPattern.PERCENT_95;
        } else if (value != null && value.equals("reverseDiagStripe")) {
            return ShadingPattern.REVERSE_DIAGONAL_STRIPE;
        } else if (value != null && value.equals("solid")) {
            return ShadingPattern.SOLID;
        } else if (value != null && value.equals("thinDiagCross")) {
            return ShadingPattern.THIN_DIAGONAL_CROSS;
        } else if (value != null && value.equals("thinDiagStripe")) {
            return ShadingPattern.THIN_DIAGONAL_STRIPE;
        } else if (value != null && value.equals("thinHorzCross")) {
            return ShadingPattern.THIN_HORIZONTAL_CROSS;
        } else if (value != null && value.equals("thinHorzStripe")) {
            return ShadingPattern.THIN_HORIZONTAL_STRIPE;
        } else if (value != null && value.equals("thinReverseDiagStripe")) {
            return ShadingPattern.THIN_REVERSE_DIAGONAL_STRIPE;
        } else if (value != null && value.equals("thinVertStripe")) {
            return ShadingPattern.THIN_VERTICAL_STRIPE;
        } else if (value != null && value.equals("vertStripe")) {
            return ShadingPattern.VERTICAL_STRIPE;
        } else {
            return ShadingPattern.NONE;
        }
    }

    /**
     * NONE and null write "none"; the reader returns NONE for it, so NONE round-trips. Strings
     * must match the reader's literals character for character, including case.
     */
    public static String parseTextDirection(TextDirection value) {
        if (value == TextDirection.BOTTOM_TOP_LEFT_RIGHT) {
            return "btLr";
        } else if (value == TextDirection.LEFT_RIGHT_TOP_BOTTOM) {
            return "lrTb";
        } else if (value == TextDirection.LEFT_RIGHT_TOP_BOTTOM_ROTATED) {
            return "lrTbV";
        } else if (value == TextDirection.TOP_BOTTOM_LEFT_RIGHT_ROTATED) {
            return "tbLrV";
        } else if (value == TextDirection.TOP_BOTTOM_RIGHT_LEFT) {
            return "tbRl";
        } else if (value == TextDirection.TOP_BOTTOM_RIGHT_LEFT_ROTATED) {
            return "tbRlV";
        } else {
            return "none";
        }
    }

    /**
     * A trailing "V" selects the ROTATED constant. For example, "tbRlV" gives
     * TOP_BOTTOM_RIGHT_LEFT_ROTATED, while "tbRl" gives TOP_BOTTOM_RIGHT_LEFT. Exact matching
     * keeps the shorter code from catching the longer one.
     */
    public static TextDirection parseTextDirection(String value) {
        if (value != null && value.equals("btLr")) {
            return TextDirection.BOTTOM_TOP_LEFT_RIGHT;
        } else if (value != null && value.equals("lrTb")) {
            return TextDirection.LEFT_RIGHT_TOP_BOTTOM;
        } else if (value != null && value.equals("lrTbV")) {
            return TextDirection.LEFT_RIGHT_TOP_BOTTOM_ROTATED;
        } else if (value != null && value.equals("tbLrV")) {
            return TextDirection.TOP_BOTTOM_LEFT_RIGHT_ROTATED;
        } else if (value != null && value.equals("tbRl")) {
            return TextDirection.TOP_BOTTOM_RIGHT_LEFT;
        } else if (value != null && value.equals("tbRlV")) {
            return TextDirection.TOP_BOTTOM_RIGHT_LEFT_ROTATED;
        } else {
            return TextDirection.NONE;
        }
    }

    public static String parseHorizontalAlignmentLocation(HorizontalAlignmentLocation value) {
        if (value == HorizontalAlignmentLocation.CENTER) {
            return "center";
        } else if (value == HorizontalAlignmentLocation.INSIDE) {
            return "inside";
        } else if (value == HorizontalAlignmentLocation.LEFT) {
            return "left";
        } else if (value == HorizontalAlignmentLocation.OUTSIDE) {
            return "outside";
        } else if (value == HorizontalAlignmentLocation.RIGHT) {
            return "right";
        } else {
            return "none";
        }
    }

    /**
     * Uses the same five strings as RelativeHorizontalAlignment, so identical input gives the
     * matching constant in either type.
     */
    public static HorizontalAlignmentLocation parseHorizontalAlignmentLocation(String value) {
        if (value != null && value.equals("center")) {
            return HorizontalAlignmentLocation.CENTER;
        } else if (value != null && value.equals("inside")) {
            return HorizontalAlignmentLocation.INSIDE;
        } else if (value != null && value.equals("left")) {
            return HorizontalAlignmentLocation.LEFT;
        } else if (value != null && value.equals("outside")) {
            return HorizontalAlignmentLocation.OUTSIDE;
        } else if (value != null && value.equals("right")) {
            return HorizontalAlignmentLocation.RIGHT;
        } else {
            return HorizontalAlignmentLocation.NONE;
        }
    }

    /**
     * INLINE is the one constant that has no counterpart in RelativeVerticalAlignment. Null and
     * NONE write "none".
     */
    public static String parseVerticalAlignmentLocation(VerticalAlignmentLocation value) {
        if (value == VerticalAlignmentLocation.BOTTOM) {
            return "bottom";
        } else if (value == VerticalAlignmentLocation.CENTER) {
            return "center";
        } else if (value == VerticalAlignmentLocation.INLINE) {
            return "inline";
        } else if (value == VerticalAlignmentLocation.INSIDE) {
            return "inside";
        } else if (value == VerticalAlignmentLocation.OUTSIDE) {
            return "outside";
        } else if (value == VerticalAlignmentLocation.TOP) {
            return "top";
        } else {
            return "none";
        }
    }

    /**
     * "inline" is accepted here, but RelativeVerticalAlignment's reader does not know it and
     * returns NONE. Moving a value between the two types can therefore lose it.
     */
    public static VerticalAlignmentLocation parseVerticalAlignmentLocation(String value) {
        if (value != null && value.equals("bottom")) {
            return VerticalAlignmentLocation.BOTTOM;
        } else if (value != null && value.equals("center")) {
            return VerticalAlignmentLocation.CENTER;
        } else if (value != null && value.equals("inline")) {
            return VerticalAlignmentLocation.INLINE;
        } else if (value != null && value.equals("inside")) {
            return VerticalAlignmentLocation.INSIDE;
        } else if (value != null && value.equals("outside")) {
            return VerticalAlignmentLocation.OUTSIDE;
        } else if (value != null && value.equals("top")) {
            return VerticalAlignmentLocation.TOP;
        } else {
            return VerticalAlignmentLocation.NONE;
        }
    }

    /**
     * No string maps to NONE explicitly. The writer's "none" comes back as NONE only through the
     * else branch, along with null and every unknown value.
     */
    public static FrameWrap parseFrameWrap(String value) {
        if (value != null && value.equals("around")) {
            return FrameWrap.AROUND;
        } else if (value != null && value.equals("auto")) {
            return FrameWrap.AUTO;
        } else if (value != null && value.equals("notBeside")) {
            return FrameWrap.NOT_BESIDE;
        } else if (value != null && value.equals("through")) {
            return FrameWrap.THROUGH;
        } else if (value != null && value.equals("tight")) {
            return FrameWrap.TIGHT;
        } else {
            return FrameWrap.NONE;
        }
    }

    /**
     * Null and NONE write "none"; every other constant writes the literal the reader tests for it.
     */
    public static String parseFrameWrap(FrameWrap value) {
        if (value == FrameWrap.AROUND) {
            return "around";
        } else if (value == FrameWrap.AUTO) {
            return "auto";
        } else if (value == FrameWrap.NOT_BESIDE) {
            return "notBeside";
        } else if (value == FrameWrap.THROUGH) {
            return "through";
        } else if (value == FrameWrap.TIGHT) {
            return "tight";
        } else {
            return "none";
        }
    }

    /**
     * NONE and null write "notSpecified", not "none". The reader returns NONE for it because it
     * matches neither "eMail" nor "letter", so NONE still round-trips.
     */
    public static String parseDocumentType(DocumentType value) {
        if (value == DocumentType.EMAIL) {
            return "eMail";
        } else if (value == DocumentType.LETTER) {
            return "letter";
        } else {
            return "notSpecified";
        }
    }

    /**
     * The match is case-sensitive: "email" or "Email" give NONE, and only "eMail" gives EMAIL.
     */
    public static DocumentType parseDocumentType(String value) {
        if (value != null && value.equals("eMail")) {
            return DocumentType.EMAIL;
        } else if (value != null && value.equals("letter")) {
            return DocumentType.LETTER;
        } else {
            return DocumentType.NONE;
        }
    }

    /**
     * Only "subSup" and "undOvr" are recognized. Null, "none" and any other string return NONE, so
     * the writer's "none" round-trips.
     */
    public static LimitLocation parseLimitLocation(String value) {
        if (value != null && value.equals("subSup")) {
            return LimitLocation.SUBSCRIPT_SUPERSCRIPT;
        } else if (value != null && value.equals("undOvr")) {
            return LimitLocation.UNDER_OVER;
        } else {
            return LimitLocation.NONE;
        }
    }

    /**
     * Null and NONE both write "none", so a null location reads back as NONE rather than null.
     */
    public static String parseLimitLocation(LimitLocation value) {
        if (value == LimitLocation.SUBSCRIPT_SUPERSCRIPT) {
            return "subSup";
        } else if (value == LimitLocation.UNDER_OVER) {
            return "undOvr";
        } else {
            return "none";
        }
    }

}

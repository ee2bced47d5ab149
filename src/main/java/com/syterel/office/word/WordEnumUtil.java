/*
 * Maps the text tokens found in word-processing document attributes to the library's enum
 * constants and back, mostly through pairs of static overloads that share one name per enum type.
 * Most String overloads run an if/else or conditional-operator chain of exact, case-sensitive
 * equals tests, each guarded by a null check, and return the first matching constant or a
 * fallback, most often NONE. The enum overloads compare by identity and return the matching token
 * or a fallback string, most often "none". Code that reads a document calls the String side and
 * code that writes one calls the enum side. A constant comes back unchanged after a write and a
 * read only when both chains list the same token for it. There are no fields, so calls share no
 * state and need no set order.
 */
package com.syterel.office.word;
import com.syterel.office.word.drawing.HorizontalRelativePositioning;
import com.syterel.office.word.drawing.RelativeHorizontalAlignment;
import com.syterel.office.word.drawing.RelativeVerticalAlignment;
import com.syterel.office.word.drawing.VerticalRelativePositioning;
import com.syterel.office.word.drawing.WrapText;
import com.syterel.office.word.math.LimitLocation;
import com.syterel.office.word.fields.InfoTextType;
import com.syterel.office.word.fonts.FontTypeHint;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.math.BinaryOperatorBreak;
import com.syterel.office.word.math.BinarySubtractionBreak;
import com.syterel.office.word.math.DelimiterShape;
import com.syterel.office.word.math.FractionType;
import com.syterel.office.word.math.HorizontalJustification;
import com.syterel.office.word.math.Justification;
import com.syterel.office.word.math.Script;
import com.syterel.office.word.math.SpacingRule;
import com.syterel.office.word.math.VerticalJustification;
import com.syterel.office.word.sections.DocumentGridType;
import com.syterel.office.word.sections.LineNumberRestart;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.customMarkup.CalendarType;
import com.syterel.office.word.customMarkup.LockingType;
import com.syterel.office.word.fonts.Pitch;
import com.syterel.office.word.footnoteEndnote.EndnotePositioningLocation;
import com.syterel.office.word.footnoteEndnote.RestartNumber;
import com.syterel.office.word.mailMerge.MailMergeDocumentType;
import com.syterel.office.word.mailMerge.MergeFieldMappingType;
import com.syterel.office.word.mailMerge.MailMergeSourceType;
import com.syterel.office.word.customMarkup.DateMappingType;
import com.syterel.office.word.fields.ComplexFieldCharacterType;
import com.syterel.office.word.fields.TextBoxFormFieldType;
import com.syterel.office.word.fonts.FontFamily;
import com.syterel.office.word.footnoteEndnote.FootnoteEndnoteType;
import com.syterel.office.word.footnoteEndnote.FootnotePositioningLocation;
import com.syterel.office.word.headerFooter.HeaderFooterType;
import com.syterel.office.word.math.TopBottomAlignment;
import com.syterel.office.word.numbering.MultiLevelType;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.TableLayout;
import com.syterel.office.word.tables.TableOverlap;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.math.MathStyle;
import com.syterel.office.word.sections.ChapterSeparatorType;
import com.syterel.office.word.sections.PageBorderDisplayType;
import com.syterel.office.word.sections.PageBorderOffset;
import com.syterel.office.word.sections.PageBorderZOrder;
import com.syterel.office.word.sections.PageOrientation;
import com.syterel.office.word.sections.SectionType;
import com.syterel.office.word.tables.TableStyleConditionalFormattingType;
import com.syterel.office.word.tables.VerticalMergeRevisionType;

/**
 * Converts word-processing enum values to and from their string forms.
 */
public class WordEnumUtil {

    /**
     * Other classes cannot construct this one because the constructor is private and empty. Every
     * method shown is static, so callers use the class name directly.
     */
    private WordEnumUtil() {

    }

    /**
     * Tests the token against five literals in turn. The null check comes before each equals call,
     * so a null value fails every test and ends at NONE instead of throwing. Matching is exact and
     * case-sensitive with no trimming, so "Top" or " top" also give NONE. Example: "inside" fails
     * the "bottom" and "center" tests and returns INSIDE on the third.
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
            // NONE marks both an absent token and an unknown one. The writer below turns it into
            // "none", which has no branch here, so it reads back as NONE.
            return RelativeVerticalAlignment.NONE;
        }
    }

    /**
     * Identity comparison is enough because each enum constant is a single instance. A null
     * argument matches no branch and yields "none", the same text as NONE. The overload is picked
     * by the argument's static type, so passing a bare null literal to this name would be
     * ambiguous between the two overloads and would not compile.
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
     * Same shape as the vertical reader, but with "left" and "right" where that one has "bottom"
     * and "top", so "top" falls through to NONE here. The tokens are distinct whole strings, so
     * the order of the tests changes only how many comparisons run, never the result.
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
     * Writes the five horizontal alignments back to the tokens the reader above accepts, so each
     * listed constant comes back unchanged after a write and a read. NONE and null both give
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

    /**
     * Several tokens differ from the constant names: "margin" yields PAGE_MARGIN and "page" yields
     * PAGE_EDGE, so renaming either constant leaves the stored text unchanged. Example:
     * "topMargin" fails the seven earlier tests, including "margin", because equals compares the
     * whole string, and returns TOP_MARGIN.
     */
    public static VerticalRelativePositioning parseVerticalRelativePositioning(String value) {
        if (value != null && value.equals("bottomMargin")) {
            return VerticalRelativePositioning.BOTTOM_MARGIN;
        } else if (value != null && value.equals("insideMargin")) {
            return VerticalRelativePositioning.INSIDE_MARGIN;
        } else if (value != null && value.equals("line")) {
            return VerticalRelativePositioning.LINE;
        } else if (value != null && value.equals("margin")) {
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
            // Reached for null and for any token not listed above, for example "bottom", which
            // only the alignment readers accept.
            return VerticalRelativePositioning.NONE;
        }
    }

    /**
     * Mirror of the reader above. PAGE_MARGIN writes "margin" and PAGE_EDGE writes "page", so both
     * survive a write and a read. Anything unmatched, null included, writes "none".
     */
    public static String parseVerticalRelativePositioning(VerticalRelativePositioning value) {
        if (value == VerticalRelativePositioning.BOTTOM_MARGIN) {
            return "bottomMargin";
        } else if (value == VerticalRelativePositioning.INSIDE_MARGIN) {
            return "insideMargin";
        } else if (value == VerticalRelativePositioning.LINE) {
            return "line";
        } else if (value == VerticalRelativePositioning.PAGE_MARGIN) {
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

    /**
     * Shares "insideMargin", "margin", "outsideMargin" and "page" with the vertical reader but
     * returns the horizontal enum. The vertical-only tokens "line" and "paragraph" give NONE here,
     * while "character", "column", "leftMargin" and "rightMargin" are accepted only here.
     */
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
            return HorizontalRelativePositioning.PAGE_MARGIN;
        } else if (value != null && value.equals("outsideMargin")) {
            return HorizontalRelativePositioning.OUTSIDE_MARGIN;
        } else if (value != null && value.equals("page")) {
            return HorizontalRelativePositioning.PAGE_EDGE;
        } else if (value != null && value.equals("rightMargin")) {
            return HorizontalRelativePositioning.RIGHT_MARGIN;
        } else {
            // Null, the vertical-only tokens and any mis-cased token end here.
            return HorizontalRelativePositioning.NONE;
        }
    }

    /**
     * Writes the eight horizontal positions. PAGE_MARGIN becomes "margin" and PAGE_EDGE becomes
     * "page", matching the reader, so each survives a write and a read. Null and NONE write
     * "none".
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
     * Unlike most readers here, this one has no NONE result. The final else returns
     * RIGHT_SIDE_ONLY, so "right", a null value and any unknown token such as "both" all yield the
     * same constant. Example: "largest" returns LARGEST_SIDE_ONLY on the second test.
     */
    public static WrapText parseWrapText(String value) {
        if (value != null && value.equals("bothSides")) {
            return WrapText.BOTH_SIDES;
        } else if (value != null && value.equals("largest")) {
            return WrapText.LARGEST_SIDE_ONLY;
        } else if (value != null && value.equals("left")) {
            return WrapText.LEFT_SIDE_ONLY;
        } else {
            // The fallback is an ordinary constant, so a caller cannot tell a missing attribute
            // from an explicit "right" by the result alone.
            return WrapText.RIGHT_SIDE_ONLY;
        }
    }

    /**
     * The default branch writes "right", so RIGHT_SIDE_ONLY and a null argument both produce it.
     * Read back, "right" lands in the reader's fallback and gives RIGHT_SIDE_ONLY, so the four
     * listed constants all come back unchanged.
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

    /**
     * Ten tokens are recognised. "numTab" maps to LIST_TAB, so token and constant name differ.
     * "left" is tested last, but every test is a whole-string match, so its position has no effect
     * on which constant comes back. Example: "mediumKashida" passes over "highKashida" and
     * "lowKashida" and returns MEDIUM_KASHIDA.
     */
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
            return HorizontalAlignmentType.LIST_TAB;
        } else if (value != null && value.equals("right")) {
            return HorizontalAlignmentType.RIGHT;
        } else if (value != null && value.equals("thaiDistribute")) {
            return HorizontalAlignmentType.THAI_DISTRIBUTE;
        } else if (value != null && value.equals("left")) {
            return HorizontalAlignmentType.LEFT;
        } else {
            // Reached for null and for any token outside the ten literals, including "justify" and
            // mis-cased forms such as "Left".
            return HorizontalAlignmentType.NONE;
        }
    }

    /**
     * Identity chain mirroring the reader; LIST_TAB writes "numTab". NONE and null write "none",
     * which the reader turns back into NONE.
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
            return "none";
        }
    }

    /**
     * Returns true only for the exact strings "1" and "true"; "0", "false", "TRUE", "on" and null
     * all give false. The null test comes first and && short-circuits, so equals is never called
     * on a null reference. No method here writes booleans back.
     */
    public static boolean parseBoolean(String value) {
        return value != null && (value.equals("1") || value.equals("true"));
    }

    /**
     * The fallback text is "nil" rather than the "none" used by most writers. The String overload
     * has no branch for "nil", so NONE and null both read back as NONE. Identity tests do not
     * depend on position, so PERCENT_5, listed after PERCENT_45, still writes "pct5".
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
            // Reached for NONE, for a null argument and for any constant without a test above.
            return "nil";
        }
    }

    /**
     * equals compares whole strings, so "pct5" does not match at the earlier "pct45" test and
     * "pct50" does not match at "pct5". The listing order therefore never picks the wrong
     * percentage. Example: "pct50" passes every earlier test, including "pct5", and returns
     * PERCENT_50. Unknown text, null and "nil" give NONE.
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
            // This also catches "nil", the token the writer above produces for NONE, which closes
            // the round trip for that value.
            return ShadingPattern.NONE;
        }
    }

    /**
     * Writes six direction tokens. Each is a distinct whole string, so "tbRl" and "tbRlV" never
     * collide. NONE and null write "none".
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
     * Example: "tbRlV" fails the "tbRl" test because equals needs the full string, then returns
     * TOP_BOTTOM_RIGHT_LEFT_ROTATED. Mixed-case variants such as "BTLR" give NONE.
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
            // Null, "none" and any unlisted direction token land here.
            return TextDirection.NONE;
        }
    }

    /**
     * Produces the same five tokens as the relative horizontal alignment writer, but for a
     * different enum, so neither type can be passed in place of the other. NONE and null write
     * "none".
     */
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
     * Reads the same tokens as parseRelativeHorizontalAlignment, but into
     * HorizontalAlignmentLocation. "top" or any unlisted word gives NONE.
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
     * Handles six tokens. INLINE writes "inline", a token the relative vertical alignment writer
     * never produces. Null and NONE write "none".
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
     * Example: "inline" passes the "bottom" and "center" tests and returns INLINE on the third.
     * The relative vertical reader would give NONE for the same text.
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
     * Example: "notBeside" returns NOT_BESIDE on the third test. "notbeside" in lower case matches
     * nothing and gives NONE, as does null.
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
     * Mirrors the reader, so each of the five listed frame-wrap constants comes back unchanged
     * after a write and a read. NONE and null write "none".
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
     * The fallback is "notSpecified", not "none". The reader below has no branch for it, so NONE
     * written out and read back returns NONE.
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
     * Only "eMail", with a capital M, and "letter" are recognised. "email", "EMAIL" and
     * "notSpecified" all give NONE.
     */
    public static DocumentType parseDocumentType(String value) {
        if (value != null && value.equals("eMail")) {
            return DocumentType.EMAIL;
        } else if (value != null && value.equals("letter")) {
            return DocumentType.LETTER;
        } else {
            // Reached for null and for "notSpecified", the writer's fallback text, as well as any
            // other unlisted token.
            return DocumentType.NONE;
        }
    }

    /**
     * "subSup" and "undOvr" are matched as whole strings. Anything else, null included, gives
     * NONE.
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
     * Writes the two limit locations. NONE and null write "none", which the reader turns back into
     * NONE.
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


    /**
    * Static helpers that convert between enum constants and their string forms for document settings.
    */

    public static BinarySubtractionBreak parseBinarySubtractionBreak(String value) {
        // The nested conditional operators associate to the right, so the expression reads as an
        // else-if chain in which the first true test picks the constant. Example: "+-" fails "--"
        // and "-+" and returns PLUS_MINUS; "-" alone gives NONE.
        return value != null && value.equals("--") ? BinarySubtractionBreak.MINUS_MINUS : 
            value != null && value.equals("-+") ? BinarySubtractionBreak.MINUS_PLUS :
            value != null && value.equals("+-") ? BinarySubtractionBreak.PLUS_MINUS : BinarySubtractionBreak.NONE;
    }

    public static String parseBinarySubtractionBreak(BinarySubtractionBreak bsb) {
        // Reverse of the chain above. The three operator-pair tokens come back unchanged after a
        // write and a read, and NONE or null writes "none".
        return bsb == BinarySubtractionBreak.MINUS_MINUS ? "--" : 
            bsb == BinarySubtractionBreak.MINUS_PLUS ? "-+" :
            bsb == BinarySubtractionBreak.PLUS_MINUS ? "+-" : "none";
    }

    public static BinaryOperatorBreak parseBinaryOperatorBreak(String value) {
        // Example: "repeat" fails "after" and "before" and yields REPEAT. "Repeat" gives NONE
        // because matching is case-sensitive.
        return value != null && value.equals("after") ? BinaryOperatorBreak.AFTER : value != null && value.equals("before") ? BinaryOperatorBreak.BEFORE :
                value != null && value.equals("repeat") ? BinaryOperatorBreak.REPEAT : BinaryOperatorBreak.NONE;
    }

    public static String parseBinaryOperatorBreak(BinaryOperatorBreak bob) {
        // Writes "after", "before" or "repeat". NONE and null write "none".
        return bob == BinaryOperatorBreak.AFTER ? "after" : bob == BinaryOperatorBreak.BEFORE ? "before" :
                bob == BinaryOperatorBreak.REPEAT ? "repeat" : "none";
    }

    public static RangePermisionEditingGroup parseRangePermisionEditingGroup(String value) {
        // The token "none" maps to NO_USERS, not to NONE, so NONE comes back only for null or an
        // unlisted token. Example: "everyone" fails four tests and returns ALL_USERS on the fifth.
        return value != null && value.equals("administrators") ? RangePermisionEditingGroup.ADMINISTRATORS_GROUP: 
            value != null && value.equals("contributors") ? RangePermisionEditingGroup.CONTRIBUTORS_GROUP :
                value != null && value.equals("current") ? RangePermisionEditingGroup.CURRENT_GROUP :
                    value != null && value.equals("editors") ? RangePermisionEditingGroup.EDITORS_GROUP :
                        value != null && value.equals("everyone") ? RangePermisionEditingGroup.ALL_USERS :
                            value != null && value.equals("none") ? RangePermisionEditingGroup.NO_USERS :
                                value != null && value.equals("owners") ? RangePermisionEditingGroup.OWNERS_GROUP :
                                RangePermisionEditingGroup.NONE;
    }

    public static String parseRangePermisionEditingGroup(RangePermisionEditingGroup group) {
        // NONE and null write "notdefined", which the reader has no branch for and so reads as
        // NONE. NO_USERS writes "none", which the reader maps back to NO_USERS. Both values
        // therefore survive a write and a read despite the unusual tokens.
        return group == RangePermisionEditingGroup.ADMINISTRATORS_GROUP ? "administrators" : 
            group == RangePermisionEditingGroup.CONTRIBUTORS_GROUP ? "contributors" :
                group == RangePermisionEditingGroup.CURRENT_GROUP ? "current" :
                    group == RangePermisionEditingGroup.EDITORS_GROUP ? "editors" :
                        group == RangePermisionEditingGroup.ALL_USERS ? "everyone" :
                            group == RangePermisionEditingGroup.NO_USERS ? "none" :
                                group == RangePermisionEditingGroup.OWNERS_GROUP ? "owners" :
                                 "notdefined";
    }

    public static ChapterSeparator parseChapterSeparator(String value) {
        // Handles five separator tokens. "emDash" and "enDash" differ in one letter but are
        // separate whole-string tests. Null or unknown text gives NONE. ChapterSeparatorType
        // further down reads the same tokens into a different enum.
        return value != null && value.equals("colon") ? ChapterSeparator.COLON : value != null && value.equals("emDash") ? ChapterSeparator.EM_DASH :
             value != null && value.equals("enDash") ? ChapterSeparator.EN_DASH : value != null && value.equals("hyphen") ? ChapterSeparator.HYPHEN :
                 value != null && value.equals("period") ? ChapterSeparator.PERIOD : ChapterSeparator.NONE;
     }
 
     public static String parseChapterSeparator(ChapterSeparator separator) {
         // Mirrors the reader. NONE and null write "none".
         return separator == ChapterSeparator.COLON ? "colon" : separator == ChapterSeparator.EM_DASH ? "emDash" :
             separator == ChapterSeparator.EN_DASH ? "enDash" : separator == ChapterSeparator.HYPHEN ? "hyphen" :
                 separator == ChapterSeparator.PERIOD ? "period" : "none";
     }

     public static CaptionPosition parseCaptionPosition(String value) {
        // Handles four caption positions; "top" or "bottom" are not accepted and give NONE.
        // Example: "left" fails "above" and "below" and returns LEFT.
        return value != null && value.equals("above") ? CaptionPosition.ABOVE : value != null && value.equals("below") ? CaptionPosition.BELOW :
           value != null && value.equals("left") ? CaptionPosition.LEFT : value != null && value.equals("right") ? CaptionPosition.RIGHT : CaptionPosition.NONE;
    }

    public static String parseCaptionPosition(CaptionPosition position) {
        // Writes the caption position token. NONE and null write "none".
        return position == CaptionPosition.ABOVE ? "above" : position == CaptionPosition.BELOW ? "below" :
            position == CaptionPosition.LEFT ? "left" : position == CaptionPosition.RIGHT ? "right" : "none";
    }

    public static DocumentView parseDocumentView(String value) {
        // The whole chain sits on one line. "normal" maps to DRAFT, so the token differs from the
        // constant name. Example: "web" fails four tests and returns WEB, while "draft" gives
        // NONE.
        return value != null && value.equals("print") ? DocumentView.PRINT : value != null && value.equals("outline") ? DocumentView.OUTLINE : value != null && value.equals("masterPages") ? DocumentView.MASTER_PAGES : value != null && value.equals("normal") ? DocumentView.DRAFT : value != null && value.equals("web") ? DocumentView.WEB : DocumentView.NONE;
    }

    public static String parseDocumentView(DocumentView view) {
        // DRAFT writes "normal", which the reader turns back into DRAFT. NONE and null write
        // "none".
        return view == DocumentView.PRINT ? "print" : view == DocumentView.OUTLINE ? "outline" :
            view == DocumentView.MASTER_PAGES ? "masterPages" : view == DocumentView.DRAFT ? "normal" :
                view == DocumentView.WEB ? "web": "none";
    }

    public static String parseLineSpacingRule(LineSpacingRule rule) {
        // MINIMUM writes "atLeast". parseHeightRule produces the same three tokens for its own
        // enum. NONE and null write "none".
        return rule == LineSpacingRule.AUTO ? "auto" : rule == LineSpacingRule.MINIMUM ? "atLeast" : rule == LineSpacingRule.EXACT ? "exact" : "none";
    }

    public static LineSpacingRule parseLineSpacingRule(String value) {
        // "atLeast" yields MINIMUM. "atleast" in lower case, null and unlisted tokens yield NONE.
        return value != null && value.equals("auto") ? LineSpacingRule.AUTO : value != null && value.equals("atLeast") ? LineSpacingRule.MINIMUM : value != null && value.equals("exact") ? LineSpacingRule.EXACT : LineSpacingRule.NONE;
    }

    public static StyleType parseStyleType(String value) {
        // Handles four style kinds. Example: "table" fails "character", "numbering" and
        // "paragraph" and returns TABLE.
        return value != null && value.equals("character") ? StyleType.CHARACTER  : value != null && value.equals("numbering") ? StyleType.NUMBERING :
            value != null && value.equals("paragraph") ? StyleType.PARAGRAPH : value != null && value.equals("table") ? StyleType.TABLE : StyleType.NONE;
    }

    public static String parseStyleType(StyleType type) {
        // Writes the style-kind token. NONE and null write "none".
        return type == StyleType.CHARACTER ? "character" : type == StyleType.NUMBERING ? "numbering" :
            type == StyleType.PARAGRAPH ? "paragraph" : type == StyleType.TABLE ? "table" : "none";
    }

    public static String  parseHeightRule(HeightRule rule) {
        // Writer half of the height-rule pair; its reader sits below parseJustification. MINIMUM
        // writes "atLeast", matching that reader, so all three listed constants survive a write
        // and a read.
        return rule == HeightRule.AUTO ? "auto" : rule == HeightRule.MINIMUM ? "atLeast" : rule == HeightRule.EXACT ? "exact" : "none";
    }

    public static Justification parseJustification(String value) {
        // "center" and "centerGroup" are separate whole-string tests, so "centerGroup" does not
        // stop at "center". Example: "centerGroup" returns CENTER_GROUP on the second test.
        return value != null && value.equals("center") ? Justification.CENTER : value != null && value.equals("centerGroup") ? Justification.CENTER_GROUP :
                 value != null && value.equals("left") ? Justification.LEFT : value != null && value.equals("right") ? Justification.RIGHT : Justification.NONE;
    }

    public static String parseJustification(Justification justification) {
        // Writes the four justification tokens. NONE and null write "none".
        return justification == Justification.CENTER ? "center" : justification == Justification.CENTER_GROUP ? "centerGroup" :
            justification == Justification.LEFT ? "left" : justification == Justification.RIGHT ? "right" : "none";
    }

    public static HeightRule parseHeightRule(String value) {
        // Reader half of the height-rule pair written by parseHeightRule(HeightRule) above.
        // "atLeast" gives MINIMUM, and null or unknown text gives NONE.
        return value != null && value.equals("auto") ? HeightRule.AUTO : value != null && value.equals("atLeast") ? HeightRule.MINIMUM : value != null && value.equals("exact") ? HeightRule.EXACT : HeightRule.NONE;
    }

    public static LineNumberRestart parseLineNumberRestart(String value) {
        // Example: "newSection" passes "continuous" and "newPage" and returns NEW_SECTION.
        // "eachSect", used by parseRestartNumber, gives NONE here.
        return value != null && value.equals("continuous") ? LineNumberRestart.CONTINUOUS : value != null && value.equals("newPage") ? LineNumberRestart.NEW_PAGE : value != null && value.equals("newSection") ? LineNumberRestart.NEW_SECTION : LineNumberRestart.NONE;
    }

    public static String parseLineNumberRestart(LineNumberRestart restart) {
        // Writes the three restart tokens. NONE and null write "none".
        return restart == LineNumberRestart.CONTINUOUS ? "continuous" : restart == LineNumberRestart.NEW_PAGE ? "newPage" : restart == LineNumberRestart.NEW_SECTION ? "newSection" : "none";
    }

    public static AnchorLocation parseAnchorLocation(String value) {
        // "margin", "page" and "text" map to MARGIN, PAGE and TEXT. Anything else, null included,
        // gives NONE.
        return value != null && value.equals("margin") ? AnchorLocation.MARGIN : value != null && value.equals("page") ? AnchorLocation.PAGE : value != null && value.equals("text") ? AnchorLocation.TEXT : AnchorLocation.NONE;
    }

    public static String parseAnchorLocation(AnchorLocation location) {
        // Mirrors the reader. NONE and null write "none".
        return location == AnchorLocation.MARGIN ? "margin" : location == AnchorLocation.PAGE ? "page" : location == AnchorLocation.TEXT ? "text" : "none";
    }

    public static String parseDropCap(DropCap cap) {
        // DROP writes "drop" and MARGIN writes "margin". NONE and null write "none", which the
        // reader maps back to NONE because it has no branch for that text.
        return cap == DropCap.DROP ? "drop" : cap == DropCap.MARGIN ? "margin" : "none";
    }

    public static DropCap parseDropCap(String value) {
        // Only "drop" and "margin" are recognised; "none" and null give NONE.
        return value != null && value.equals("drop") ? DropCap.DROP : value != null && value.equals("margin") ? DropCap.MARGIN : DropCap.NONE;
    }

    public static String parseHighlightColor(HighlightColor color) {
        // Sixteen colours are listed, and the fallback is "none" for NONE and null. The dark
        // variants write camel-case tokens such as "darkYellow", which match the reader's literals
        // exactly.
        return color == HighlightColor.BLACK ? "black" : color == HighlightColor.BLUE ? "blue" :
             color == HighlightColor.CYAN ? "cyan" : color == HighlightColor.DARK_BLUE ? "darkBlue" :
                color == HighlightColor.DARK_CYAN ? "darkCyan" : color == HighlightColor.DARK_GRAY ? "darkGray" :
                    color == HighlightColor.DARK_GREEN ? "darkGreen" : color == HighlightColor.DARK_MAGENTA ? "darkMagenta" :
                        color == HighlightColor.DARK_RED ? "darkRed" : color == HighlightColor.DARK_YELLOW ? "darkYellow" : 
                            color == HighlightColor.GREEN ? "green" :
                                color == HighlightColor.LIGHT_GRAY ? "lightGray" : color == HighlightColor.MAGENTA ? "magenta" :
                                    color == HighlightColor.RED ? "red" :  color == HighlightColor.WHITE ? "white" :
                                        color == HighlightColor.YELLOW ? "yellow" : "none";
    }

    public static HighlightColor parseHighlightColor(String value) {
        // Matching is case-sensitive, so "darkblue" or "DarkBlue" give NONE. Example: "lightGray"
        // fails eleven earlier tests and returns LIGHT_GRAY on the twelfth.
        return value != null && value.equals("black") ? HighlightColor.BLACK : value != null && value.equals("blue") ? HighlightColor.BLUE :
             value != null && value.equals("cyan") ? HighlightColor.CYAN : value != null && value.equals("darkBlue") ? HighlightColor.DARK_BLUE :
                value != null && value.equals("darkCyan") ? HighlightColor.DARK_CYAN : value != null && value.equals("darkGray") ? HighlightColor.DARK_GRAY :
                    value != null && value.equals("darkGreen") ? HighlightColor.DARK_GREEN : value != null && value.equals("darkMagenta") ? HighlightColor.DARK_MAGENTA :
                        value != null && value.equals("darkRed") ? HighlightColor.DARK_RED : value != null && value.equals("darkYellow") ? HighlightColor.DARK_YELLOW :
                            value != null && value.equals("green") ? HighlightColor.GREEN : value != null && value.equals("lightGray") ? HighlightColor.LIGHT_GRAY :
                                value != null && value.equals("magenta") ? HighlightColor.MAGENTA : value != null && value.equals("red") ? HighlightColor.RED :
                                    value != null && value.equals("white") ? HighlightColor.WHITE : value != null && value.equals("yellow") ? HighlightColor.YELLOW :
                                    HighlightColor.NONE;
    }

    public static String parseThemeFont(ThemeFont font) {
        // Token and constant names differ: "majorBidi" and "minorBidi" go with the complex-script
        // constants, and "majorHAnsi" and "minorHAnsi" go with the high-ANSI ones. NONE and null
        // write "none".
        return font == ThemeFont.MAJOR_ASCII ? "majorAscii" : font == ThemeFont.MAJOR_COMPLEX_SCRIPT ? "majorBidi" :
            font == ThemeFont.MAJOR_EAST_ASIA ? "majorEastAsia" : font == ThemeFont.MAJOR_HIGH_ANSI ? "majorHAnsi" :
                font == ThemeFont.MINOR_ASCII ? "minorAscii" : font == ThemeFont.MINOR_COMPLEX_SCRIPT ? "minorBidi" :
                    font == ThemeFont.MINOR_EAST_ASIA ? "minorEastAsia" : font == ThemeFont.MINOR_HIGH_ANSI ? "minorHAnsi" : "none";
    }

    public static ThemeFont parseThemeFont(String value) {
        // Example: "minorHAnsi" fails seven tests and returns MINOR_HIGH_ANSI on the eighth.
        // "minorHansi", with a lower-case a, gives NONE.
        return value != null && value.equals("majorAscii") ? ThemeFont.MAJOR_ASCII : value != null && value.equals("majorBidi") ? ThemeFont.MAJOR_COMPLEX_SCRIPT :
            value != null && value.equals("majorEastAsia") ? ThemeFont.MAJOR_EAST_ASIA : value != null && value.equals("majorHAnsi") ? ThemeFont.MAJOR_HIGH_ANSI :
                value != null && value.equals("minorAscii") ? ThemeFont.MINOR_ASCII : value != null && value.equals("minorBidi") ? ThemeFont.MINOR_COMPLEX_SCRIPT :
                    value != null && value.equals("minorEastAsia") ? ThemeFont.MINOR_EAST_ASIA : value != null && value.equals("minorHAnsi") ? ThemeFont.MINOR_HIGH_ANSI :
                        ThemeFont.NONE;
    }

    public static FractionType parseFractionType(String value) {
        // The short tokens "lin" and "skw" map to LINEAR and SKEWED. "linear" or "skewed" spelled
        // out give NONE.
        return value != null && value.equals("bar") ? FractionType.BAR : value != null && value.equals("lin") ? FractionType.LINEAR :
            value != null && value.equals("noBar") ? FractionType.NO_BAR : value != null && value.equals("skw") ? FractionType.SKEWED : FractionType.NONE;
    }

    public static String parseFractionType(FractionType type) {
        // Writes "bar", "lin", "noBar" or "skw". NONE and null write "none".
        return type == FractionType.BAR ? "bar" : type == FractionType.LINEAR ? "lin" : type == FractionType.NO_BAR ? "noBar" : 
            type == FractionType.SKEWED ? "skw" : "none";
    }

    public static Script parseScript(String value) {
        // Some tokens contain hyphens ("double-struck", "sans-serif") and are compared whole, so
        // "sans serif" or "sansSerif" give NONE.
        return value != null && value.equals("double-struck") ? Script.DOUBLE_STRUCK : value != null && value.equals("fraktur") ? Script.FRAKTUR :
            value != null && value.equals("monospace") ? Script.MONOSPACE : value != null && value.equals("roman") ? Script.ROMAN :
                value != null && value.equals("sans-serif") ? Script.SANS_SERIF : value != null && value.equals("script") ? Script.SCRIPT : Script.NONE;
    }

    public static String parseScript(Script script) {
        // Mirrors the reader, writing the hyphenated tokens for DOUBLE_STRUCK and SANS_SERIF. NONE
        // and null write "none".
        return script == Script.DOUBLE_STRUCK ? "double-struck" : script == Script.FRAKTUR ? "fraktur" :
            script == Script.MONOSPACE ? "monospace" : script == Script.ROMAN ? "roman" :
                script == Script.SANS_SERIF ? "sans-serif" : script == Script.SCRIPT ? "script" : "none";
    }

    public static SpacingRule parseSpacingRule(String value) {
        // The tokens are digit strings compared as text, not parsed as numbers: "0" gives ONE, "1"
        // gives ONE_AND_HALF, and so on up to "4", which gives MULTIPLE. Example: "2" returns TWO
        // on the third test, while "02", "2.0" and "5" all give NONE.
        return value != null && value.equals("0") ? SpacingRule.ONE : value != null && value.equals("1") ? SpacingRule.ONE_AND_HALF :
            value != null && value.equals("2") ? SpacingRule.TWO : value != null && value.equals("3") ? SpacingRule.EXACTLY :
                value != null && value.equals("4") ? SpacingRule.MULTIPLE : SpacingRule.NONE;
    }

    public static String parseSpacingRule(SpacingRule rule) {
        // Writes the digit token for each listed rule, and "none" for NONE and null. "none" is not
        // a digit string, so the reader returns NONE for it.
        return rule == SpacingRule.ONE ? "0": rule == SpacingRule.ONE_AND_HALF ? "1": rule == SpacingRule.TWO ? "2": 
            rule == SpacingRule.EXACTLY ? "3": rule == SpacingRule.MULTIPLE ? "4" : "none";
    }

    public static HorizontalJustification parseHorizontalJustification(String value) {
        // Handles three tokens; "justify" or "both" are not accepted here and give NONE.
        return value != null && value.equals("left") ? HorizontalJustification.LEFT : value != null && value.equals("center") ? HorizontalJustification.CENTER :
            value != null && value.equals("right") ? HorizontalJustification.RIGHT : HorizontalJustification.NONE;
    }

    public static String parseHorizontalJustification(HorizontalJustification justification) {
        // Writes "left", "center" or "right". NONE and null write "none".
        return justification == HorizontalJustification.LEFT ? "left" : justification == HorizontalJustification.CENTER ? "center" :
            justification == HorizontalJustification.RIGHT ? "right" : "none";
    }

    public static VerticalJustification parseVerticalJustification(String value) {
        // Bottom is spelled "bot" here, so a full "bottom" matches nothing and gives NONE.
        // Example: "bot" fails "top" and "center" and returns BOTTOM.
        return value != null && value.equals("top") ? VerticalJustification.TOP : value != null && value.equals("center") ? VerticalJustification.CENTER :
            value != null && value.equals("bot") ? VerticalJustification.BOTTOM : VerticalJustification.NONE;
    }

    public static String parseVerticalJustification(VerticalJustification justification) {
        // BOTTOM writes "bot", matching the reader, so it survives a write and a read. NONE and
        // null write "none".
        return justification == VerticalJustification.TOP ? "top" : justification == VerticalJustification.CENTER ? "center" :
            justification == VerticalJustification.BOTTOM ? "bot" : "none";
    }

    public static DelimiterShape parseDelimiterShape(String value) {
        // Example: "match" fails "centered" and returns MATCH. "center" gives NONE because equals
        // needs the full "centered".
        return value != null && value.equals("centered") ? DelimiterShape.CENTERED : value != null && value.equals("match") ? DelimiterShape.MATCH : DelimiterShape.NONE;
    }

    public static String parseDelimiterShape(DelimiterShape shape) {
        // Writes "centered" or "match". NONE and null write "none".
        return shape == DelimiterShape.CENTERED ? "centered" : shape == DelimiterShape.MATCH ? "match"  : "none";
    }

    public static FontTypeHint parseFontTypeHint(String value) {
        // "cs" gives COMPLEX_SCRIPT and "default" gives HIGH_ANSI, so these tokens do not follow
        // the constant names. Null and unknown text give NONE.
        return value != null && value.equals("cs") ? FontTypeHint.COMPLEX_SCRIPT: value != null && value.equals("eastAsia") ? FontTypeHint.EAST_ASIA :
            value != null && value.equals("default") ? FontTypeHint.HIGH_ANSI : FontTypeHint.NONE;
    }

    public static String parseFontTypeHint(FontTypeHint hint) {
        // HIGH_ANSI writes "default", which the reader maps back to HIGH_ANSI. NONE and null write
        // "none".
        return hint == FontTypeHint.COMPLEX_SCRIPT ? "cs" : hint == FontTypeHint.EAST_ASIA ? "eastAsia" : hint == FontTypeHint.HIGH_ANSI ? "default" : "none";
    }

    public static String parseEmphasisMarkType(EmphasisMarkType type) {
        // Handles four marks; UNDER_DOT writes "underDot". NONE and null write "none".
        return type == EmphasisMarkType.DOT ? "dot" : type == EmphasisMarkType.COMMA ? "comma" : type == EmphasisMarkType.CIRCLE ? "circle" :
            type == EmphasisMarkType.UNDER_DOT ? "underDot" : "none";
    }

    public static EmphasisMarkType parseEmphasisMarkType(String value) {
        // Example: "underDot" fails "dot", "comma" and "circle" and returns UNDER_DOT, while "dot"
        // alone stops at the first test.
        return value != null && value.equals("dot") ? EmphasisMarkType.DOT : value != null && value.equals("comma") ? EmphasisMarkType.COMMA :
            value != null && value.equals("circle") ? EmphasisMarkType.CIRCLE : value != null && value.equals("underDot") ? EmphasisMarkType.UNDER_DOT :
            EmphasisMarkType.NONE;
    }

    public static InfoTextType parseInfoTextType(String value) {
        // "text" yields LITERAL_TEXT and "autoText" yields AUTO_TEXT. Anything else, null
        // included, yields NONE.
        return value != null && value.equals("autoText") ? InfoTextType.AUTO_TEXT : value != null && value.equals("text") ? InfoTextType.LITERAL_TEXT : InfoTextType.NONE;
    }

    public static String parseInfoTextType(InfoTextType type) {
        // Writes "autoText" or "text". NONE and null write "none".
        return type == InfoTextType.AUTO_TEXT ? "autoText" : type == InfoTextType.LITERAL_TEXT ? "text" : "none";
    }

    public static DocumentGridType parseDocumentGridType(String value) {
        // "default" maps to the DEFAULT constant, which is a real value rather than the fallback;
        // NONE is kept for null and unlisted tokens. "snapToChars" maps to CHARACTER.
        return value != null && value.equals("default") ? DocumentGridType.DEFAULT : value != null && value.equals("lines") ? DocumentGridType.LINE :
            value != null && value.equals("linesAndChars") ? DocumentGridType.LINE_AND_CHARACTER : value != null && value.equals("snapToChars") ? DocumentGridType.CHARACTER :
                DocumentGridType.NONE;
    }

    public static String parseDocumentGridType(DocumentGridType type) {
        // Mirrors the reader: CHARACTER writes "snapToChars" and LINE_AND_CHARACTER writes
        // "linesAndChars". NONE and null write "none".
        return type == DocumentGridType.DEFAULT ? "default" : type == DocumentGridType.LINE ? "lines" : type == DocumentGridType.LINE_AND_CHARACTER ?
            "linesAndChars" : type == DocumentGridType.CHARACTER ? "snapToChars" : "none";
    }


	
	/**
	 * BLACK_DASHED_LINE writes "antsBlack" and MARCHING_RED_ANTS writes "antsRed". The six listed
	 * effects survive a write and a read through the reader below, and NONE and null write "none".
	 */
	public static String parseTextEffect(TextEffect textEffect)
	{
		return textEffect == TextEffect.BLACK_DASHED_LINE ? "antsBlack" : 
            textEffect == TextEffect.LIGHTS ? "lights" : 
            textEffect == TextEffect.BLINKING_BACKGROUND ? "blinkBackground" : 
            textEffect == TextEffect.MARCHING_RED_ANTS ? "antsRed" : 
            textEffect == TextEffect.SHIMMER ? "shimmer" : 
            textEffect == TextEffect.SPARKLING_LIGHTS ? "sparkle" : "none";
	}
	
	/**
	 * Example: "sparkle" fails five tests and returns SPARKLING_LIGHTS. "sparkling" gives NONE.
	 */
	public static TextEffect parseTextEffect(String value)
	{
		return value != null && value.equals("antsBlack") ? TextEffect.BLACK_DASHED_LINE : 
            value != null && value.equals("lights") ? TextEffect.LIGHTS : 
            value != null && value.equals("blinkBackground") ? TextEffect.BLINKING_BACKGROUND : 
            value != null && value.equals("antsRed") ? TextEffect.MARCHING_RED_ANTS : 
            value != null && value.equals("shimmer") ? TextEffect.SHIMMER : 
            value != null && value.equals("sparkle") ? TextEffect.SPARKLING_LIGHTS : TextEffect.NONE;
	}
	
	/**
	 * Writes the four bracket shapes. NONE and null write "none".
	 */
	public static String parseCombineBrackets(CombineBrackets combineBrackets)
	{
		return combineBrackets == CombineBrackets.ANGLE ? "angle" : 
            combineBrackets == CombineBrackets.CURLY ? "curly" : 
            combineBrackets == CombineBrackets.ROUND ? "round" : 
            combineBrackets == CombineBrackets.SQUARE ? "square" : "none";
	}

	/**
	 * Only "angle", "curly", "round" and "square" are recognised; unknown text and null give NONE.
	 */
	public static CombineBrackets parseCombineBrackets(String value)
	{
		return value != null && value.equals("angle") ? CombineBrackets.ANGLE : 
            value != null && value.equals("curly") ? CombineBrackets.CURLY : 
            value != null && value.equals("round") ? CombineBrackets.ROUND : 
            value != null && value.equals("square") ? CombineBrackets.SQUARE : CombineBrackets.NONE;
	}

	/**
	 * "eachSect" is shortened while "eachPage" is not, so "eachSection" matches nothing and gives
	 * NONE.
	 */
	public static RestartNumber parseRestartNumber(String value)
	{
		return value != null && value.equals("continuous") ? RestartNumber.CONTINUOUS : 
            value != null && value.equals("eachPage") ? RestartNumber.EACH_PAGE : 
            value != null && value.equals("eachSect") ? RestartNumber.EACH_SECTION : RestartNumber.NONE;
	}

	/**
	 * EACH_SECTION writes "eachSect", matching the reader. NONE and null write "none".
	 */
	public static String parseRestartNumber(RestartNumber restartNumber)
	{
		return restartNumber == RestartNumber.CONTINUOUS ? "continuous" : 
            restartNumber == RestartNumber.EACH_PAGE ? "eachPage" : 
            restartNumber == RestartNumber.EACH_SECTION ? "eachSect" : "none";
	}

	/**
	 * LINES is the only constant with its own token; every other value, null included, writes
	 * "none".
	 */
	public static String parseTextCombinationType(TextCombinationType type)
	{
		return type == TextCombinationType.LINES ? "lines" : "none";
	}

	/**
	 * Only the exact string "lines" is recognised; anything else gives NONE.
	 */
	public static TextCombinationType parseTextCombinationType(String value)
	{
		return value != null && value.equals("lines") ? TextCombinationType.LINES : TextCombinationType.NONE;
	}

	/**
	 * Handles three zoom presets. Example: "textFit" fails "bestFit" and "fullPage" and returns
	 * TEXT_FIT.
	 */
	public static ZoomType parseZoomType(String value)
	{
		return value != null && value.equals("bestFit") ? ZoomType.BEST_FIT : 
            value != null && value.equals("fullPage") ? ZoomType.FULL_PAGE : 
            value != null && value.equals("textFit") ? ZoomType.TEXT_FIT : ZoomType.NONE;
	}

	/**
	 * Mirrors the reader. NONE and null write "none".
	 */
	public static String parseZoomType(ZoomType zoomType)
	{
		return zoomType == ZoomType.BEST_FIT ? "bestFit" : 
            zoomType == ZoomType.FULL_PAGE ? "fullPage" : 
            zoomType == ZoomType.TEXT_FIT ? "textFit" : "none";
	}

	/**
	 * Handles four protection kinds. "readonly" in lower case gives NONE because matching is
	 * case-sensitive.
	 */
	public static DocumentProtectionType parseDocumentProtectionType(String value)
	{
		return value != null && value.equals("comments") ? DocumentProtectionType.COMMENTS : 
            value != null && value.equals("forms") ? DocumentProtectionType.FORMS : 
            value != null && value.equals("readOnly") ? DocumentProtectionType.READ_ONLY : 
            value != null && value.equals("trackedChanges") ? DocumentProtectionType.TRACKED_CHANGES : 
            DocumentProtectionType.NONE;
	}	

	/**
	 * Writes the protection token. NONE and null write "none", which reads back as NONE.
	 */
	public static String parseDocumentProtectionType(DocumentProtectionType documentProtectionType)
	{
		return documentProtectionType == DocumentProtectionType.COMMENTS ? "comments" : 
            documentProtectionType == DocumentProtectionType.FORMS ? "forms" : 
            documentProtectionType == DocumentProtectionType.READ_ONLY ? "readOnly" : 
            documentProtectionType == DocumentProtectionType.TRACKED_CHANGES ? "trackedChanges" : "none";
	}

	/**
	 * "rsaAES" gives AES and "rsaFull" gives ANY. Constant and token names differ, so any change
	 * on one side must keep this pairing.
	 */
	public static CryptographicProviderType parseCryptographicProviderType(String value)
	{
		return value != null && value.equals("rsaAES") ? CryptographicProviderType.AES : 
            value != null && value.equals("rsaFull") ? CryptographicProviderType.ANY : 
            CryptographicProviderType.NONE;
	}

	/**
	 * AES writes "rsaAES" and ANY writes "rsaFull". NONE and null write "none".
	 */
	public static String parseCryptographicProviderType(CryptographicProviderType cryptographicProviderType)
	{
		return cryptographicProviderType == CryptographicProviderType.AES ? "rsaAES" : 
            cryptographicProviderType == CryptographicProviderType.ANY ? "rsaFull" : "none";
	}

	/**
	 * Only "typeAny" is recognised and gives ANY; null and all other text give NONE.
	 */
	public static CryptographicAlgorithmType parseCryptographicAlgorithmType(String value)
	{
		return value != null && value.equals("typeAny") ? CryptographicAlgorithmType.ANY : CryptographicAlgorithmType.NONE;
	}

	/**
	 * ANY writes "typeAny"; every other value, null included, writes "none".
	 */
	public static String parseCryptographicAlgorithmType(CryptographicAlgorithmType cryptographicAlgorithmType)
	{
		return cryptographicAlgorithmType == CryptographicAlgorithmType.ANY ? "typeAny" : "none";
	}

	/**
	 * Only "hash" gives HASHING; null and other text give NONE.
	 */
	public static CryptographicAlgorithmClass parseCryptographicAlgorithmClass(String value)
	{
		return value != null && value.equals("hash") ? CryptographicAlgorithmClass.HASHING : CryptographicAlgorithmClass.NONE;
	}

	/**
	 * HASHING writes "hash"; anything else writes "none".
	 */
	public static String parseCryptographicAlgorithmClass(CryptographicAlgorithmClass cryptographicAlgorithmClass)
	{
		return cryptographicAlgorithmClass == CryptographicAlgorithmClass.HASHING ? "hash" : "none";
	}

	/**
	 * Twelve tokens are recognised. "background1", "background2", "text1" and "text2", which
	 * parseThemeColor accepts, give NONE here. Example: "light2" is the last test and returns
	 * LIGHT_2.
	 */
	public static ThemeColorReference parseThemeColorReference(String value)
	{
		return value != null && value.equals("accent1") ? ThemeColorReference.ACCENT_1 : 
            value != null && value.equals("accent2") ? ThemeColorReference.ACCENT_2 : 
            value != null && value.equals("accent3") ? ThemeColorReference.ACCENT_3 : 
            value != null && value.equals("accent4") ? ThemeColorReference.ACCENT_4 : 
            value != null && value.equals("accent5") ? ThemeColorReference.ACCENT_5 : 
            value != null && value.equals("accent6") ? ThemeColorReference.ACCENT_6 : 
            value != null && value.equals("dark1") ? ThemeColorReference.DARK_1 : 
            value != null && value.equals("dark2") ? ThemeColorReference.DARK_2 : 
            value != null && value.equals("followedHyperlink") ? ThemeColorReference.FOLLOWED_HYPERLINK : 
            value != null && value.equals("hyperlink") ? ThemeColorReference.HYPERLINK : 
            value != null && value.equals("light1") ? ThemeColorReference.LIGHT_1 : 
            value != null && value.equals("light2") ? ThemeColorReference.LIGHT_2 : ThemeColorReference.NONE;
	}

	/**
	 * Writes the twelve reference tokens, each matching a reader branch, so all of them survive a
	 * write and a read. NONE and null write "none".
	 */
	public static String parseThemeColorReference(ThemeColorReference themeColorReference)
	{
		return themeColorReference == ThemeColorReference.ACCENT_1 ? "accent1" : 
            themeColorReference == ThemeColorReference.ACCENT_2 ? "accent2" : 
            themeColorReference == ThemeColorReference.ACCENT_3 ? "accent3" : 
            themeColorReference == ThemeColorReference.ACCENT_4 ? "accent4" : 
            themeColorReference == ThemeColorReference.ACCENT_5 ? "accent5" : 
            themeColorReference == ThemeColorReference.ACCENT_6 ? "accent6" : 
            themeColorReference == ThemeColorReference.DARK_1 ? "dark1" : 
            themeColorReference == ThemeColorReference.DARK_2 ? "dark2" : 
            themeColorReference == ThemeColorReference.FOLLOWED_HYPERLINK ? "followedHyperlink" : 
            themeColorReference == ThemeColorReference.HYPERLINK ? "hyperlink" : 
            themeColorReference == ThemeColorReference.LIGHT_1 ? "light1" : 
            themeColorReference == ThemeColorReference.LIGHT_2 ? "light2" : "none";
	}

	/**
	 * Sixteen tokens: the twelve accepted by parseThemeColorReference plus "background1",
	 * "background2", "text1" and "text2". Example: "text2" runs through every earlier test and
	 * returns TEXT_2.
	 */
	public static ThemeColor parseThemeColor(String value)
	{
		return value != null && value.equals("accent1") ? ThemeColor.ACCENT_1 : 
            value != null && value.equals("accent2") ? ThemeColor.ACCENT_2 : 
            value != null && value.equals("accent3") ? ThemeColor.ACCENT_3 : 
            value != null && value.equals("accent4") ? ThemeColor.ACCENT_4 : 
            value != null && value.equals("accent5") ? ThemeColor.ACCENT_5 : 
            value != null && value.equals("accent6") ? ThemeColor.ACCENT_6 : 
            value != null && value.equals("background1") ? ThemeColor.BACKGROUND_1 : 
            value != null && value.equals("background2") ? ThemeColor.BACKGROUND_2 : 
            value != null && value.equals("dark1") ? ThemeColor.DARK_1 : 
            value != null && value.equals("dark2") ? ThemeColor.DARK_2 : 
            value != null && value.equals("followedHyperlink") ? ThemeColor.FOLLOWED_HYPERLINK : 
            value != null && value.equals("hyperlink") ? ThemeColor.HYPERLINK : 
            value != null && value.equals("light1") ? ThemeColor.LIGHT_1 : 
            value != null && value.equals("light2") ? ThemeColor.LIGHT_2 : 
            value != null && value.equals("text1") ? ThemeColor.TEXT_1 : 
            value != null && value.equals("text2") ? ThemeColor.TEXT_2 : ThemeColor.NONE;
	}

	/**
	 * Mirrors the reader, so each listed constant survives a write and a read. NONE or null writes
	 * "none".
	 */
	public static String parseThemeColor(ThemeColor themeColor)
	{
		return themeColor == ThemeColor.ACCENT_1 ? "accent1" : 
            themeColor == ThemeColor.ACCENT_2 ? "accent2" : 
            themeColor == ThemeColor.ACCENT_3 ? "accent3" : 
            themeColor == ThemeColor.ACCENT_4 ? "accent4" : 
            themeColor == ThemeColor.ACCENT_5 ? "accent5" : 
            themeColor == ThemeColor.ACCENT_6 ? "accent6" : 
            themeColor == ThemeColor.BACKGROUND_1 ? "background1" : 
            themeColor == ThemeColor.BACKGROUND_2 ? "background2" : 
            themeColor == ThemeColor.DARK_1 ? "dark1" : 
            themeColor == ThemeColor.DARK_2 ? "dark2" : 
            themeColor == ThemeColor.FOLLOWED_HYPERLINK ? "followedHyperlink" : 
            themeColor == ThemeColor.HYPERLINK ? "hyperlink" : 
            themeColor == ThemeColor.LIGHT_1 ? "light1" : 
            themeColor == ThemeColor.LIGHT_2 ? "light2" : 
            themeColor == ThemeColor.TEXT_1 ? "text1" : 
            themeColor == ThemeColor.TEXT_2 ? "text2" : "none";
	}

	/**
	 * Handles three clear options. NONE and null write "none".
	 */
	public static String parseBreakClear(BreakClear clear)
	{
		return clear == BreakClear.ALL ? "all" : 
            clear == BreakClear.LEFT ? "left" : 
            clear == BreakClear.RIGHT ? "right" : "none";
	}

	/**
	 * Example: "right" fails "all" and "left" and returns RIGHT. "both" gives NONE.
	 */
	public static BreakClear parseBreakClear(String value)
	{
		return value != null && value.equals("all") ? BreakClear.ALL : 
            value != null && value.equals("left") ? BreakClear.LEFT : 
            value != null && value.equals("right") ? BreakClear.RIGHT : BreakClear.NONE;
	}

	/**
	 * LINE writes "textWrapping", so the token does not follow the constant name. NONE and null
	 * write "none".
	 */
	public static String parseBreakType(BreakType type)
	{
		return type == BreakType.COLUMN ? "column" : 
            type == BreakType.PAGE ? "page" :
            type == BreakType.LINE ? "textWrapping" : "none";
	}

	/**
	 * "textWrapping" gives LINE, while "line" gives NONE. "column" and "page" give COLUMN and
	 * PAGE.
	 */
	public static BreakType parseBreakType(String value)
	{
		return value != null && value.equals("column") ? BreakType.COLUMN : 
            value != null && value.equals("page") ? BreakType.PAGE :
            value != null && value.equals("textWrapping") ? BreakType.LINE : BreakType.NONE;
	}

	/**
	 * Accepts only "docEnd" and "sectEnd". The footnote reader further down also accepts
	 * "beneathText" and "pageBottom", which give NONE here.
	 */
	public static EndnotePositioningLocation parseEndnotePositioningLocation(String value)
	{
		return value != null && value.equals("docEnd") ? EndnotePositioningLocation.END_OF_DOCUMENT : 
            value != null && value.equals("sectEnd") ? EndnotePositioningLocation.END_OF_SECTION : EndnotePositioningLocation.NONE;
	}

	/**
	 * Writes "docEnd" or "sectEnd". NONE and null write "none".
	 */
	public static String parseEndnotePositioningLocation(EndnotePositioningLocation endnotePositioningLocation)
	{
		return endnotePositioningLocation == EndnotePositioningLocation.END_OF_DOCUMENT ? "docEnd" : 
            endnotePositioningLocation == EndnotePositioningLocation.END_OF_SECTION ? "sectEnd" : "none";
	}

	/**
	 * The four-letter text "null" maps to NOT_MAPPED. A Java null reference fails the value !=
	 * null guard and gives NONE, so the two cases stay apart.
	 */
	public static MergeFieldMappingType parseMergeFieldMappingType(String value)
	{
		return value != null && value.equals("dbColumn") ? MergeFieldMappingType.DB_COLUMN : 
            value != null && value.equals("null") ? MergeFieldMappingType.NOT_MAPPED : MergeFieldMappingType.NONE;
	}

	/**
	 * NOT_MAPPED writes the text "null", which the reader maps back to NOT_MAPPED. NONE and a null
	 * argument write "none".
	 */
	public static String parseMergeFieldMappingType(MergeFieldMappingType mergeFieldMappingType)
	{
		return mergeFieldMappingType == MergeFieldMappingType.DB_COLUMN ? "dbColumn" : 
            mergeFieldMappingType == MergeFieldMappingType.NOT_MAPPED ? "null" : "none";
	}

	/**
	 * The parentheses around each test do not change evaluation, because && already binds tighter
	 * than the conditional operator. The tokens "envelopes", "formLetters" and "mailingLabels" are
	 * plural, while their constants are singular.
	 */
	public static MailMergeDocumentType parseMailMergeDocumentType(String value)
	{
		return (value != null && value.equals("catalog")) ? MailMergeDocumentType.CATALOG : 
            (value != null && value.equals("email")) ? MailMergeDocumentType.EMAIL : 
            (value != null && value.equals("envelopes")) ? MailMergeDocumentType.ENVELOPE : 
            (value != null && value.equals("fax")) ? MailMergeDocumentType.FAX : 
            (value != null && value.equals("formLetters")) ? MailMergeDocumentType.FORM_LETTER : 
            (value != null && value.equals("mailingLabels")) ? MailMergeDocumentType.MAILING_LABEL : MailMergeDocumentType.NONE;
	}

	/**
	 * Writes the six listed document kinds. EMAIL writes "email", which parseMailMergeSourceType
	 * also reads, but into a different enum. NONE and null write "none".
	 */
	public static String parseMailMergeDocumentType(MailMergeDocumentType mailDocumentType)
	{
		return mailDocumentType == MailMergeDocumentType.CATALOG ? "catalog" : 
            mailDocumentType == MailMergeDocumentType.EMAIL ? "email" : 
            mailDocumentType == MailMergeDocumentType.ENVELOPE ? "envelopes" : 
            mailDocumentType == MailMergeDocumentType.FAX ? "fax" : 
            mailDocumentType == MailMergeDocumentType.FORM_LETTER ? "formLetters" : 
            mailDocumentType == MailMergeDocumentType.MAILING_LABEL ? "mailingLabels" : "none";
	}

	/**
	 * Example: "sdtLocked" fails "contentLocked" and "sdtContentLocked" and returns
	 * STRUCTURED_DOCUMENT_TAG. "locked" alone gives NONE.
	 */
	public static LockingType parseLockingType(String value)
	{
		return value != null && value.equals("contentLocked") ? LockingType.CONTENT : 
            value != null && value.equals("sdtContentLocked") ? LockingType.STRUCTURED_DOCUMENT_TAG_AND_CONTENT : 
            value != null && value.equals("sdtLocked") ? LockingType.STRUCTURED_DOCUMENT_TAG : 
            value != null && value.equals("unlocked") ? LockingType.UNLOCKED : LockingType.NONE;
	}

	/**
	 * Mirrors the reader. NONE and null write "none", while "unlocked" is a real token for
	 * UNLOCKED, not the fallback.
	 */
	public static String parseLockingType(LockingType type)
	{
		return type == LockingType.CONTENT ? "contentLocked" : 
            type == LockingType.STRUCTURED_DOCUMENT_TAG_AND_CONTENT ? "sdtContentLocked" : 
            type == LockingType.STRUCTURED_DOCUMENT_TAG ? "sdtLocked" : 
            type == LockingType.UNLOCKED ? "unlocked" : "none";
	}

	/**
	 * Handles ten calendar tokens; "japan", "korea" and "saka" map to constants with longer names.
	 * Unknown text and null give NONE.
	 */
	public static CalendarType parseCalendarType(String value)
	{
		return value != null && value.equals("gregorian") ? CalendarType.GREGORIAN : 
            value != null && value.equals("gregorianXlitEnglish") ? CalendarType.GREGORIAN_TRANSLITERATED_ENGLISH : 
            value != null && value.equals("gregorianXlitFrench") ? CalendarType.GREGORIAN_TRANSLITERATED_FRENCH : 
            value != null && value.equals("hebrew") ? CalendarType.HEBREW : 
            value != null && value.equals("hijri") ? CalendarType.HIJRI : 
            value != null && value.equals("japan") ? CalendarType.JAPANESE_EMPEROR_ERA : 
            value != null && value.equals("korea") ? CalendarType.KOREAN_TANGUN_ERA : 
            value != null && value.equals("saka") ? CalendarType.SAKA_ERA : 
            value != null && value.equals("taiwan") ? CalendarType.TAIWAN : 
            value != null && value.equals("thai") ? CalendarType.THAI : CalendarType.NONE;
	}

	/**
	 * Mirrors the reader, so each listed constant survives a write and a read. NONE or null writes
	 * "none".
	 */
	public static String parseCalendarType(CalendarType type)
	{
		return type == CalendarType.GREGORIAN ? "gregorian" : 
            type == CalendarType.GREGORIAN_TRANSLITERATED_ENGLISH ? "gregorianXlitEnglish" : 
            type == CalendarType.GREGORIAN_TRANSLITERATED_FRENCH ? "gregorianXlitFrench" : 
            type == CalendarType.HEBREW ? "hebrew" : 
            type == CalendarType.HIJRI ? "hijri" : 
            type == CalendarType.JAPANESE_EMPEROR_ERA ? "japan" : 
            type == CalendarType.KOREAN_TANGUN_ERA ? "korea" : 
            type == CalendarType.SAKA_ERA ? "saka" : 
            type == CalendarType.TAIWAN ? "taiwan" : 
            type == CalendarType.THAI ? "thai" : "none";
	}

	/**
	 * "default" gives DEFAULT, a real constant, so NONE is kept for null and unknown text.
	 */
	public static Pitch parsePitch(String value)
	{
		return value != null && value.equals("default") ? Pitch.DEFAULT : 
            value != null && value.equals("fixed") ? Pitch.FIXED : 
            value != null && value.equals("variable") ? Pitch.VARIABLE : Pitch.NONE;
	}

	/**
	 * Writes "default", "fixed" or "variable". NONE and null write "none".
	 */
	public static String parsePitch(Pitch pitch)
	{
		return pitch == Pitch.DEFAULT ? "default" : 
            pitch == Pitch.FIXED ? "fixed" : 
            pitch == Pitch.VARIABLE ? "variable" : "none";
	}

	/**
	 * There is no "none" output: LEFT, null and any constant other than CENTER and RIGHT write
	 * "left".
	 */
	public static String parseAbsolutePositionTabAlignment(AbsolutePositionTabAlignment absolutePositionTabAlignment)
	{
		return absolutePositionTabAlignment == AbsolutePositionTabAlignment.CENTER ? "center" : 
            absolutePositionTabAlignment == AbsolutePositionTabAlignment.RIGHT ? "right" : "left";
	}

	/**
	 * The fallback is LEFT, so "left", null and unknown tokens such as "decimal" all give LEFT.
	 * Together with the writer, CENTER, RIGHT and LEFT survive a write and a read.
	 */
	public static AbsolutePositionTabAlignment parseAbsolutePositionTabAlignment(String value)
	{
		return value != null && value.equals("center") ? AbsolutePositionTabAlignment.CENTER : 
            value != null && value.equals("right") ? AbsolutePositionTabAlignment.RIGHT : AbsolutePositionTabAlignment.LEFT;
	}

	/**
	 * "middleDot" gives CENTERED_DOT. "heavy", which parseTabLeaderCharacter accepts, gives NONE
	 * here.
	 */
	public static AbsolutePositionTabLeader parseAbsolutePositionTabLeader(String value)
	{
		return value != null && value.equals("dot") ? AbsolutePositionTabLeader.DOT : 
            value != null && value.equals("hyphen") ? AbsolutePositionTabLeader.HYPHEN : 
            value != null && value.equals("underscore") ? AbsolutePositionTabLeader.UNDERSCORE : 
            value != null && value.equals("middleDot") ? AbsolutePositionTabLeader.CENTERED_DOT : AbsolutePositionTabLeader.NONE;
	}

	/**
	 * Writes four leader tokens, with CENTERED_DOT as "middleDot". NONE and null write "none".
	 */
	public static String parseAbsolutePositionTabLeader(AbsolutePositionTabLeader absolutePositionTabLeader)
	{
		return absolutePositionTabLeader == AbsolutePositionTabLeader.DOT ? "dot" : 
            absolutePositionTabLeader == AbsolutePositionTabLeader.HYPHEN ? "hyphen" : 
            absolutePositionTabLeader == AbsolutePositionTabLeader.UNDERSCORE ? "underscore" : 
            absolutePositionTabLeader == AbsolutePositionTabLeader.CENTERED_DOT ? "middleDot" : "none";
	}

	/**
	 * A two-way choice with no "none" output: INDENT writes "indent", and every other value, null
	 * included, writes "margin".
	 */
	public static String parseAbsolutePositionTabPositioningBase(AbsolutePositionTabPositioningBase absolutePositionTabPositioningBase)
	{
		return absolutePositionTabPositioningBase == AbsolutePositionTabPositioningBase.INDENT ? "indent" : "margin";
	}

	/**
	 * Only "indent" gives INDENT; "margin", null and any other text give MARGIN.
	 */
	public static AbsolutePositionTabPositioningBase parseAbsolutePositionTabPositioningBase(String value)
	{
		return value != null && value.equals("indent") ? AbsolutePositionTabPositioningBase.INDENT : AbsolutePositionTabPositioningBase.MARGIN;
	}

	/**
	 * Five leaders, one more than the absolute-position variant, since HEAVY writes "heavy". NONE
	 * and null write "none".
	 */
	public static String parseTabLeaderCharacter(TabLeaderCharacter tabLeaderCharacter)
	{
		return tabLeaderCharacter == TabLeaderCharacter.DOT ? "dot" : 
            tabLeaderCharacter == TabLeaderCharacter.HYPHEN ? "hyphen" : 
            tabLeaderCharacter == TabLeaderCharacter.UNDERSCORE ? "underscore" : 
            tabLeaderCharacter == TabLeaderCharacter.CENTERED_DOT ? "middleDot" : 
            tabLeaderCharacter == TabLeaderCharacter.HEAVY ? "heavy" : "none";
	}

	/**
	 * Example: "heavy" fails four tests and returns HEAVY on the fifth. "Heavy" gives NONE.
	 */
	public static TabLeaderCharacter parseTabLeaderCharacter(String value)
	{
		return value != null && value.equals("dot") ? TabLeaderCharacter.DOT : 
            value != null && value.equals("hyphen") ? TabLeaderCharacter.HYPHEN : 
            value != null && value.equals("underscore") ? TabLeaderCharacter.UNDERSCORE : 
            value != null && value.equals("middleDot") ? TabLeaderCharacter.CENTERED_DOT : 
            value != null && value.equals("heavy") ? TabLeaderCharacter.HEAVY : TabLeaderCharacter.NONE;
	}

	/**
	 * LIST writes "num". LEFT is tested last, which has no effect because identity tests cannot
	 * overlap. NONE and null write "none".
	 */
	public static String parseTabType(TabType tabType)
	{
		return tabType == TabType.BAR ? "bar" : 
            tabType == TabType.CENTER ? "center" : 
            tabType == TabType.CLEAR ? "clear" : 
            tabType == TabType.DECIMAL ? "decimal" : 
            tabType == TabType.LIST ? "num" : 
            tabType == TabType.RIGHT ? "right" : 
            tabType == TabType.LEFT ? "left" : "none";
	}

	/**
	 * "num" gives LIST, while "numTab", the HorizontalAlignmentType token, gives NONE here.
	 * Example: "left" runs through six tests before returning LEFT.
	 */
	public static TabType parseTabType(String value)
	{
		return value != null && value.equals("bar") ? TabType.BAR : 
            value != null && value.equals("center") ? TabType.CENTER : 
            value != null && value.equals("clear") ? TabType.CLEAR : 
            value != null && value.equals("decimal") ? TabType.DECIMAL : 
            value != null && value.equals("num") ? TabType.LIST : 
            value != null && value.equals("right") ? TabType.RIGHT : 
            value != null && value.equals("left") ? TabType.LEFT : TabType.NONE;
	}

	
	
	
	/**
	 * Handles nine source kinds. "master" maps to AGGREGATE, and "document1" and "document2" map
	 * to the alternate-format constants. Null and unknown text give NONE.
	 */
	public static MailMergeSourceType parseMailMergeSourceType(String enumValue)
    {
        return enumValue != null && enumValue.equals("addressBook") ? MailMergeSourceType.ADDRESS_BOOK :
            enumValue != null && enumValue.equals("database") ? MailMergeSourceType.DATABASE :
            enumValue != null && enumValue.equals("document1") ? MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_1 :
            enumValue != null && enumValue.equals("document2") ? MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_2 :
            enumValue != null && enumValue.equals("email") ? MailMergeSourceType.EMAIL :
            enumValue != null && enumValue.equals("legacy") ? MailMergeSourceType.LEGACY_DOCUMENT_FORMAT :
            enumValue != null && enumValue.equals("master") ? MailMergeSourceType.AGGREGATE :
            enumValue != null && enumValue.equals("native") ? MailMergeSourceType.NATIVE :
            enumValue != null && enumValue.equals("text") ? MailMergeSourceType.TEXT_FILE :               
            MailMergeSourceType.NONE;
    }
	
	/**
	 * Mirrors the reader, with AGGREGATE writing "master". NONE and null write "none".
	 */
	public static String parseMailMergeSourceType(MailMergeSourceType enumValue)
    {
        return enumValue == MailMergeSourceType.ADDRESS_BOOK ? "addressBook" :
            enumValue == MailMergeSourceType.DATABASE ? "database" :
            enumValue == MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_1 ? "document1" :
            enumValue == MailMergeSourceType.ALTERNATE_DOCUMENT_FORMAT_2 ? "document2" :
            enumValue == MailMergeSourceType.EMAIL ? "email" :
            enumValue == MailMergeSourceType.LEGACY_DOCUMENT_FORMAT ? "legacy" :
            enumValue == MailMergeSourceType.AGGREGATE ? "master" :
            enumValue == MailMergeSourceType.NATIVE ? "native" :
            enumValue == MailMergeSourceType.TEXT_FILE ? "text" :                 
            "none";
    }
	
	/**
	 * A long chain scanned from the top, so the cost of a lookup grows with the token's position:
	 * "single" is found on the first test, "zigZagStitch" only after every other token. Several
	 * tokens differ from their constant names; for example, "cup" gives CUPID, "seattle" gives
	 * UMBRELLA, "northwest" gives PATTERNED and "heebieJeebies" gives PATTERN. "nil" is a real
	 * token for NIL, and NONE is kept for null and unknown text.
	 */
	public static StandardBorderStyle parseStandardBorderStyle(String enumValue)
    {
        // Each new token needs its own test somewhere in this chain and a matching line in the
        // writer below. Because equals compares whole strings, "zigZag" and "zigZagStitch" can sit
        // in either order.
        return enumValue != null && enumValue.equals("single") ? StandardBorderStyle.SINGLE_LINE :
            enumValue != null && enumValue.equals("nil") ? StandardBorderStyle.NIL :
            enumValue != null && enumValue.equals("apples") ? StandardBorderStyle.APPLE :
            enumValue != null && enumValue.equals("archedScallops") ? StandardBorderStyle.ARCHED_SCALLOPS :
            enumValue != null && enumValue.equals("babyPacifier") ? StandardBorderStyle.BABY_PACIFIER :
            enumValue != null && enumValue.equals("babyRattle") ? StandardBorderStyle.BABY_RATTLE :
            enumValue != null && enumValue.equals("balloons3Colors") ? StandardBorderStyle.BALLOONS_3_COLORS :
            enumValue != null && enumValue.equals("balloonsHotAir") ? StandardBorderStyle.BALLOONS_HOT_AIR :
            enumValue != null && enumValue.equals("basicBlackDashes") ? StandardBorderStyle.BASIC_BLACK_DASH :
            enumValue != null && enumValue.equals("basicBlackDots") ? StandardBorderStyle.BASIC_BLACK_DOT :
            enumValue != null && enumValue.equals("basicBlackSquares") ? StandardBorderStyle.BASIC_BLACK_SQUARE :
            enumValue != null && enumValue.equals("basicThinLines") ? StandardBorderStyle.BASIC_THIN_LINE :
            enumValue != null && enumValue.equals("basicWhiteDashes") ? StandardBorderStyle.BASIC_WHITE_DASH :
            enumValue != null && enumValue.equals("basicWhiteDots") ? StandardBorderStyle.BASIC_WHITE_DOT :
            enumValue != null && enumValue.equals("basicWhiteSquares") ? StandardBorderStyle.BASIC_WHITE_SQUARE :
            enumValue != null && enumValue.equals("basicWideInline") ? StandardBorderStyle.BASIC_WIDE_INLINE :
            enumValue != null && enumValue.equals("basicWideMidline") ? StandardBorderStyle.BASIC_WIDE_MIDLINE :
            enumValue != null && enumValue.equals("basicWideOutline") ? StandardBorderStyle.BASIC_WIDE_OUTLINE :
            enumValue != null && enumValue.equals("bats") ? StandardBorderStyle.BAT :
            enumValue != null && enumValue.equals("birds") ? StandardBorderStyle.BIRD :
            enumValue != null && enumValue.equals("birdsFlight") ? StandardBorderStyle.BIRDS_FLYING :
            enumValue != null && enumValue.equals("cabins") ? StandardBorderStyle.CABIN :
            enumValue != null && enumValue.equals("cakeSlice") ? StandardBorderStyle.CAKE :
            enumValue != null && enumValue.equals("candyCorn") ? StandardBorderStyle.CANDY_CORN :
            enumValue != null && enumValue.equals("celticKnotwork") ? StandardBorderStyle.KNOTWORK :
            enumValue != null && enumValue.equals("certificateBanner") ? StandardBorderStyle.CERTIFICATE_BANNER :
            enumValue != null && enumValue.equals("chainLink") ? StandardBorderStyle.CHAIN_LINK :
            enumValue != null && enumValue.equals("champagneBottle") ? StandardBorderStyle.CHAMPAGNE_BOTTLE :
            enumValue != null && enumValue.equals("checkedBarBlack") ? StandardBorderStyle.BLACK_AND_WHITE_BAR :
            enumValue != null && enumValue.equals("checkedBarColor") ? StandardBorderStyle.CHECKED_BAR_COLOR :
            enumValue != null && enumValue.equals("checkered") ? StandardBorderStyle.CHECKERBOARD :
            enumValue != null && enumValue.equals("christmasTree") ? StandardBorderStyle.CHRISTMAS_TREE :
            enumValue != null && enumValue.equals("circlesLines") ? StandardBorderStyle.CIRCLES_AND_LINES :
            enumValue != null && enumValue.equals("circlesRectangles") ? StandardBorderStyle.CIRCLES_AND_RECTANGLES :
            enumValue != null && enumValue.equals("classicalWave") ? StandardBorderStyle.CLASSICAL_WAVE :
            enumValue != null && enumValue.equals("clocks") ? StandardBorderStyle.CLOCK :
            enumValue != null && enumValue.equals("compass") ? StandardBorderStyle.COMPASS :
            enumValue != null && enumValue.equals("confetti") ? StandardBorderStyle.CONFETTI :
            enumValue != null && enumValue.equals("confettiGrays") ? StandardBorderStyle.CONFETTI_GRAYS :
            enumValue != null && enumValue.equals("confettiOutline") ? StandardBorderStyle.CONFETTI_OUTLINE :
            enumValue != null && enumValue.equals("confettiStreamers") ? StandardBorderStyle.CONFETTI_STREAMERS :
            enumValue != null && enumValue.equals("confettiWhite") ? StandardBorderStyle.CONFETTI_WHITE :
            enumValue != null && enumValue.equals("cornerTriangles") ? StandardBorderStyle.CORNER_TRIANGLE :
            enumValue != null && enumValue.equals("couponCutoutDashes") ? StandardBorderStyle.COUPON_CUTOUT_DASHES :
            enumValue != null && enumValue.equals("couponCutoutDots") ? StandardBorderStyle.COUPON_CUTOUT_DOTS :
            enumValue != null && enumValue.equals("crazyMaze") ? StandardBorderStyle.MAZE :
            enumValue != null && enumValue.equals("creaturesButterfly") ? StandardBorderStyle.BUTTERFLY :
            enumValue != null && enumValue.equals("creaturesFish") ? StandardBorderStyle.FISH :
            enumValue != null && enumValue.equals("creaturesInsects") ? StandardBorderStyle.INSECTS :
            enumValue != null && enumValue.equals("creaturesLadyBug") ? StandardBorderStyle.LADYBUG :
            enumValue != null && enumValue.equals("crossStitch") ? StandardBorderStyle.CROSS_STITCH :
            enumValue != null && enumValue.equals("cup") ? StandardBorderStyle.CUPID :
            enumValue != null && enumValue.equals("dashDotStroked") ? StandardBorderStyle.DASH_DOT_STROKES_LINE :
            enumValue != null && enumValue.equals("dashed") ? StandardBorderStyle.DASHED :
            enumValue != null && enumValue.equals("dashSmallGap") ? StandardBorderStyle.DASHED_LINE_SMALL_GAP :
            enumValue != null && enumValue.equals("decoArch") ? StandardBorderStyle.ARCHWAY :
            enumValue != null && enumValue.equals("decoArchColor") ? StandardBorderStyle.ARCHWAY_COLOR :
            enumValue != null && enumValue.equals("decoBlocks") ? StandardBorderStyle.BLOCKS :
            enumValue != null && enumValue.equals("diamondsGray") ? StandardBorderStyle.DIAMOND_GRAY :
            enumValue != null && enumValue.equals("dotDash") ? StandardBorderStyle.DOT_DASH_LINE :
            enumValue != null && enumValue.equals("dotDotDash") ? StandardBorderStyle.DOT_DOT_DASH_LINE :
            enumValue != null && enumValue.equals("dotted") ? StandardBorderStyle.DOTTED_LINE :
            enumValue != null && enumValue.equals("double") ? StandardBorderStyle.DOUBLE_LINE :
            enumValue != null && enumValue.equals("doubleD") ? StandardBorderStyle.DOUBLE_D :
            enumValue != null && enumValue.equals("doubleDiamonds") ? StandardBorderStyle.DIAMOND :
            enumValue != null && enumValue.equals("doubleWave") ? StandardBorderStyle.DOUBLE_WAVE :
            enumValue != null && enumValue.equals("earth1") ? StandardBorderStyle.EARTH_1 :
            enumValue != null && enumValue.equals("earth2") ? StandardBorderStyle.EARTH_2 :
            enumValue != null && enumValue.equals("eclipsingSquares1") ? StandardBorderStyle.SHADOWED_SQUARE_1 :
            enumValue != null && enumValue.equals("eclipsingSquares2") ? StandardBorderStyle.SHADOWED_SQUARE_2 :
            enumValue != null && enumValue.equals("eggsBlack") ? StandardBorderStyle.PAINTED_EGG :
            enumValue != null && enumValue.equals("fans") ? StandardBorderStyle.FANS :
            enumValue != null && enumValue.equals("film") ? StandardBorderStyle.FILM_REEL :
            enumValue != null && enumValue.equals("firecrackers") ? StandardBorderStyle.FIRECRACKER :
            enumValue != null && enumValue.equals("flowersBlockPrint") ? StandardBorderStyle.FLOWERS :
            enumValue != null && enumValue.equals("flowersDaisies") ? StandardBorderStyle.FLOWERS_DAISIES :
            enumValue != null && enumValue.equals("flowersModern1") ? StandardBorderStyle.FLOWERS_MODERN_1 :
            enumValue != null && enumValue.equals("flowersModern2") ? StandardBorderStyle.FLOWERS_MODERN_2 :
            enumValue != null && enumValue.equals("flowersPansy") ? StandardBorderStyle.FLOWERS_PANSY :
            enumValue != null && enumValue.equals("flowersRedRose") ? StandardBorderStyle.FLOWERS_RED_ROSE :
            enumValue != null && enumValue.equals("flowersRoses") ? StandardBorderStyle.FLOWERS_ROSES :
            enumValue != null && enumValue.equals("flowersTeacup") ? StandardBorderStyle.FLOWERS_IN_TEACUP :
            enumValue != null && enumValue.equals("flowersTiny") ? StandardBorderStyle.FLOWERS_TINY :
            enumValue != null && enumValue.equals("gems") ? StandardBorderStyle.GEMS :
            enumValue != null && enumValue.equals("gingerbreadMan") ? StandardBorderStyle.GINGERBREAD_MAN :
            enumValue != null && enumValue.equals("gradient") ? StandardBorderStyle.TRIANGLE_GRADIENT :
            enumValue != null && enumValue.equals("handmade1") ? StandardBorderStyle.HANDMADE_1 :
            enumValue != null && enumValue.equals("handmade2") ? StandardBorderStyle.HANDMADE_2 :
            enumValue != null && enumValue.equals("heartBalloon") ? StandardBorderStyle.HEART_SHAPED_BALLOON :
            enumValue != null && enumValue.equals("heartGray") ? StandardBorderStyle.HEART_GRAY :
            enumValue != null && enumValue.equals("hearts") ? StandardBorderStyle.HEARTS :
            enumValue != null && enumValue.equals("heebieJeebies") ? StandardBorderStyle.PATTERN :
            enumValue != null && enumValue.equals("holly") ? StandardBorderStyle.HOLLY :
            enumValue != null && enumValue.equals("houseFunky") ? StandardBorderStyle.HOUSE :
            enumValue != null && enumValue.equals("hypnotic") ? StandardBorderStyle.HYPNOTIC :
            enumValue != null && enumValue.equals("iceCreamCones") ? StandardBorderStyle.ICE_CREAM_CONES :
            enumValue != null && enumValue.equals("inset") ? StandardBorderStyle.INSET :
            enumValue != null && enumValue.equals("lightBulb") ? StandardBorderStyle.LIGHT_BULB :
            enumValue != null && enumValue.equals("lightning1") ? StandardBorderStyle.LIGHTNING_1 :
            enumValue != null && enumValue.equals("lightning2") ? StandardBorderStyle.LIGHTNING_2 :                   
            enumValue != null && enumValue.equals("mapleLeaf") ? StandardBorderStyle.MAPLE_LEAF :
            enumValue != null && enumValue.equals("mapleMuffins") ? StandardBorderStyle.MAPLE_MUFFINS :
            enumValue != null && enumValue.equals("mapPins") ? StandardBorderStyle.MAP_PINS :
            enumValue != null && enumValue.equals("marquee") ? StandardBorderStyle.MARQUEE :
            enumValue != null && enumValue.equals("marqueeToothed") ? StandardBorderStyle.MARQUEE_TOOTHED :
            enumValue != null && enumValue.equals("moons") ? StandardBorderStyle.MOON :
            enumValue != null && enumValue.equals("mosaic") ? StandardBorderStyle.MOSAIC :
            enumValue != null && enumValue.equals("musicNotes") ? StandardBorderStyle.MUSICAL_NOTE :
            enumValue != null && enumValue.equals("northwest") ? StandardBorderStyle.PATTERNED :
            enumValue != null && enumValue.equals("outset") ? StandardBorderStyle.OUTSET :
            enumValue != null && enumValue.equals("ovals") ? StandardBorderStyle.OVAL :
            enumValue != null && enumValue.equals("packages") ? StandardBorderStyle.PACKAGES :
            enumValue != null && enumValue.equals("palmsBlack") ? StandardBorderStyle.PALMS_BLACK :
            enumValue != null && enumValue.equals("palmsColor") ? StandardBorderStyle.PALMS_COLOR :
            enumValue != null && enumValue.equals("paperClips") ? StandardBorderStyle.PAPER_CLIPS :
            enumValue != null && enumValue.equals("papyrus") ? StandardBorderStyle.PAPYRUS :
            enumValue != null && enumValue.equals("partyFavor") ? StandardBorderStyle.PARTY_FAVOR :
            enumValue != null && enumValue.equals("partyGlass") ? StandardBorderStyle.PARTY_GLASS :
            enumValue != null && enumValue.equals("pencils") ? StandardBorderStyle.PENCILS :
            enumValue != null && enumValue.equals("people") ? StandardBorderStyle.PEOPLE :
            enumValue != null && enumValue.equals("peopleHats") ? StandardBorderStyle.PEOPLE_HATS :
            enumValue != null && enumValue.equals("peopleWaving") ? StandardBorderStyle.PEOPLE_WAVING :
            enumValue != null && enumValue.equals("poinsettias") ? StandardBorderStyle.POINSETTIA :
            enumValue != null && enumValue.equals("postageStamp") ? StandardBorderStyle.POSTAGE_STAMP :
            enumValue != null && enumValue.equals("pumpkin1") ? StandardBorderStyle.PUMPKIN :
            enumValue != null && enumValue.equals("pushPinNote1") ? StandardBorderStyle.PUSH_PIN_NOTE_1 :
            enumValue != null && enumValue.equals("pushPinNote2") ? StandardBorderStyle.PUSH_PIN_NOTE_2 :
            enumValue != null && enumValue.equals("pyramids") ? StandardBorderStyle.PYRAMID :
            enumValue != null && enumValue.equals("pyramidsAbove") ? StandardBorderStyle.PYRAMIN_ABOVE :
            enumValue != null && enumValue.equals("quadrants") ? StandardBorderStyle.QUADRANTS :
            enumValue != null && enumValue.equals("rings") ? StandardBorderStyle.RINGS :
            enumValue != null && enumValue.equals("safari") ? StandardBorderStyle.SAFARI :
            enumValue != null && enumValue.equals("sawtooth") ? StandardBorderStyle.SAW_TOOTH :
            enumValue != null && enumValue.equals("sawtoothGray") ? StandardBorderStyle.SAW_TOOTH_GRAY :
            enumValue != null && enumValue.equals("scaredCat") ? StandardBorderStyle.SCARED_CAT :
            enumValue != null && enumValue.equals("seattle") ? StandardBorderStyle.UMBRELLA :
            enumValue != null && enumValue.equals("shadowedSquares") ? StandardBorderStyle.SHADOWED_SQUARES :
            enumValue != null && enumValue.equals("sharksTeeth") ? StandardBorderStyle.SHARK_TOOTH :
            enumValue != null && enumValue.equals("shorebirdTracks") ? StandardBorderStyle.BIRD_TRACKS :
            enumValue != null && enumValue.equals("skyrocket") ? StandardBorderStyle.ROCKET :
            enumValue != null && enumValue.equals("snowflakeFancy") ? StandardBorderStyle.SNOWFLAKE_FANCY :
            enumValue != null && enumValue.equals("snowflakes") ? StandardBorderStyle.SNOWFLAKE :
            enumValue != null && enumValue.equals("sombrero") ? StandardBorderStyle.SOMBRERO :
            enumValue != null && enumValue.equals("southwest") ? StandardBorderStyle.SOUTHWEST :
            enumValue != null && enumValue.equals("stars") ? StandardBorderStyle.STARS :
            enumValue != null && enumValue.equals("stars3d") ? StandardBorderStyle.STARS_3D :
            enumValue != null && enumValue.equals("starsBlack") ? StandardBorderStyle.STARS_BLACK :
            enumValue != null && enumValue.equals("starsShadowed") ? StandardBorderStyle.STARS_SHADOWED :
            enumValue != null && enumValue.equals("starsTop") ? StandardBorderStyle.STARS_ON_TOP :
            enumValue != null && enumValue.equals("sun") ? StandardBorderStyle.SUN :
            enumValue != null && enumValue.equals("swirligig") ? StandardBorderStyle.WHIRLIGIG :
            enumValue != null && enumValue.equals("thick") ? StandardBorderStyle.THICK :
            enumValue != null && enumValue.equals("thickThinLargeGap") ? StandardBorderStyle.THICK_THIN_LARGE_GAP :
            enumValue != null && enumValue.equals("thickThinMediumGap") ? StandardBorderStyle.THICK_THIN_MEDIUM_GAP :
            enumValue != null && enumValue.equals("thickThinSmallGap") ? StandardBorderStyle.THICK_THIN_SMALL_GAP :
            enumValue != null && enumValue.equals("thinThickLargeGap") ? StandardBorderStyle.THIN_THICK_LARGE_GAP :
            enumValue != null && enumValue.equals("thinThickMediumGap") ? StandardBorderStyle.THIN_THICK_MEDIUM_GAP :
            enumValue != null && enumValue.equals("thinThickSmallGap") ? StandardBorderStyle.THIN_THICK_SMALL_GAP :
            enumValue != null && enumValue.equals("thinThickThinLargeGap") ? StandardBorderStyle.THIN_THICK_THIN_LARGE_GAP :
            enumValue != null && enumValue.equals("thinThickThinMediumGap") ? StandardBorderStyle.THIN_THICK_THIN_MEDIUM_GAP :
            enumValue != null && enumValue.equals("thinThickThinSmallGap") ? StandardBorderStyle.THIN_THICK_THIN_SMALL_GAP :
            enumValue != null && enumValue.equals("threeDEmboss") ? StandardBorderStyle.THREE_D_EMBOSS :
            enumValue != null && enumValue.equals("threeDEngrave") ? StandardBorderStyle.THREE_D_ENGRAVE :
            enumValue != null && enumValue.equals("tornPaper") ? StandardBorderStyle.TORN_PAPER :
            enumValue != null && enumValue.equals("tornPaperBlack") ? StandardBorderStyle.TORN_PAPER_BLACK :
            enumValue != null && enumValue.equals("trees") ? StandardBorderStyle.TREE :
            enumValue != null && enumValue.equals("triangleParty") ? StandardBorderStyle.TRIANGLE_PARTY :
            enumValue != null && enumValue.equals("triangles") ? StandardBorderStyle.TRIANGLES :
            enumValue != null && enumValue.equals("tribal1") ? StandardBorderStyle.TRIBAL_1 :
            enumValue != null && enumValue.equals("tribal2") ? StandardBorderStyle.TRIBAL_2 :
            enumValue != null && enumValue.equals("tribal3") ? StandardBorderStyle.TRIBAL_3 :
            enumValue != null && enumValue.equals("tribal4") ? StandardBorderStyle.TRIBAL_4 :
            enumValue != null && enumValue.equals("tribal5") ? StandardBorderStyle.TRIBAL_5 :
            enumValue != null && enumValue.equals("tribal6") ? StandardBorderStyle.TRIBAL_6 :
            enumValue != null && enumValue.equals("triple") ? StandardBorderStyle.TRIPLE :
            enumValue != null && enumValue.equals("twistedLines1") ? StandardBorderStyle.TWISTED_LINES_1 :
            enumValue != null && enumValue.equals("twistedLines2") ? StandardBorderStyle.TWISTED_LINES_2 :
            enumValue != null && enumValue.equals("vine") ? StandardBorderStyle.VINE :
            enumValue != null && enumValue.equals("wave") ? StandardBorderStyle.WAVE :
            enumValue != null && enumValue.equals("waveline") ? StandardBorderStyle.WAVE_LINE :
            enumValue != null && enumValue.equals("weavingAngles") ? StandardBorderStyle.WEAVING_ANGLES :
            enumValue != null && enumValue.equals("weavingBraid") ? StandardBorderStyle.WEAVING_BRAID :
            enumValue != null && enumValue.equals("weavingRibbon") ? StandardBorderStyle.WEAVING_RIBBON :
            enumValue != null && enumValue.equals("weavingStrips") ? StandardBorderStyle.WEAVING_STRIPS :
            enumValue != null && enumValue.equals("whiteFlowers") ? StandardBorderStyle.WHITE_FLOWERS :
            enumValue != null && enumValue.equals("woodwork") ? StandardBorderStyle.WOODWORK :
            enumValue != null && enumValue.equals("xIllusions") ? StandardBorderStyle.X_ILLUSIONS :
            enumValue != null && enumValue.equals("zanyTriangles") ? StandardBorderStyle.ZANY_TRIANGLES :
            enumValue != null && enumValue.equals("zigZag") ? StandardBorderStyle.ZIG_ZAG :
            enumValue != null && enumValue.equals("zigZagStitch") ? StandardBorderStyle.ZIG_ZAG_STITCH :                   
            StandardBorderStyle.NONE;
    }


/*
    * Conversion helpers that map between word-processing enum constants and their
    * string names.
    */

	public static String parseStandardBorderStyle(StandardBorderStyle style ) {		
		// Identity chain that mirrors the reader token for token, so each listed constant survives
		// a write and a read. NIL writes "nil", while NONE and null fall to the final "none",
		// which the reader turns back into NONE.
		return style == StandardBorderStyle.SINGLE_LINE ? "single" : 
			   style == StandardBorderStyle.NIL ? "nil" : 
			   style == StandardBorderStyle.APPLE ? "apples" : 
			   style == StandardBorderStyle.ARCHED_SCALLOPS ? "archedScallops" : 
			   style == StandardBorderStyle.BABY_PACIFIER ? "babyPacifier" : 
			   style == StandardBorderStyle.BABY_RATTLE ? "babyRattle" : 
			   style == StandardBorderStyle.BALLOONS_3_COLORS ? "balloons3Colors" : 
			   style == StandardBorderStyle.BALLOONS_HOT_AIR ? "balloonsHotAir" : 
			   style == StandardBorderStyle.BASIC_BLACK_DASH ? "basicBlackDashes" : 
			   style == StandardBorderStyle.BASIC_BLACK_DOT ? "basicBlackDots" : 
			   style == StandardBorderStyle.BASIC_BLACK_SQUARE ? "basicBlackSquares" : 
			   style == StandardBorderStyle.BASIC_THIN_LINE ? "basicThinLines" : 
			   style == StandardBorderStyle.BASIC_WHITE_DASH ? "basicWhiteDashes" : 
			   style == StandardBorderStyle.BASIC_WHITE_DOT ? "basicWhiteDots" : 
			   style == StandardBorderStyle.BASIC_WHITE_SQUARE ? "basicWhiteSquares" : 
			   style == StandardBorderStyle.BASIC_WIDE_INLINE ? "basicWideInline" : 
			   style == StandardBorderStyle.BASIC_WIDE_MIDLINE ? "basicWideMidline" : 
			   style == StandardBorderStyle.BASIC_WIDE_OUTLINE ? "basicWideOutline" : 
			   style == StandardBorderStyle.BAT ? "bats" : 
			   style == StandardBorderStyle.BIRD ? "birds" : 
			   style == StandardBorderStyle.BIRDS_FLYING ? "birdsFlight" : 
			   style == StandardBorderStyle.CABIN ? "cabins" : 
			   style == StandardBorderStyle.CAKE ? "cakeSlice" : 
			   style == StandardBorderStyle.CANDY_CORN ? "candyCorn" : 
			   style == StandardBorderStyle.KNOTWORK ? "celticKnotwork" : 
			   style == StandardBorderStyle.CERTIFICATE_BANNER ? "certificateBanner" : 
			   style == StandardBorderStyle.CHAIN_LINK ? "chainLink" : 
			   style == StandardBorderStyle.CHAMPAGNE_BOTTLE ? "champagneBottle" : 
			   style == StandardBorderStyle.BLACK_AND_WHITE_BAR ? "checkedBarBlack" : 
			   style == StandardBorderStyle.CHECKED_BAR_COLOR ? "checkedBarColor" : 
			   style == StandardBorderStyle.CHECKERBOARD ? "checkered" : 
			   style == StandardBorderStyle.CHRISTMAS_TREE ? "christmasTree" : 
			   style == StandardBorderStyle.CIRCLES_AND_LINES ? "circlesLines" : 
			   style == StandardBorderStyle.CIRCLES_AND_RECTANGLES ? "circlesRectangles" : 
			   style == StandardBorderStyle.CLASSICAL_WAVE ? "classicalWave" : 
			   style == StandardBorderStyle.CLOCK ? "clocks" : 
			   style == StandardBorderStyle.COMPASS ? "compass" : 
			   style == StandardBorderStyle.CONFETTI ? "confetti" : 
			   style == StandardBorderStyle.CONFETTI_GRAYS ? "confettiGrays" : 
			   style == StandardBorderStyle.CONFETTI_OUTLINE ? "confettiOutline" : 
			   style == StandardBorderStyle.CONFETTI_STREAMERS ? "confettiStreamers" : 
			   style == StandardBorderStyle.CONFETTI_WHITE ? "confettiWhite" : 
			   style == StandardBorderStyle.CORNER_TRIANGLE ? "cornerTriangles" : 
			   style == StandardBorderStyle.COUPON_CUTOUT_DASHES ? "couponCutoutDashes" : 
			   style == StandardBorderStyle.COUPON_CUTOUT_DOTS ? "couponCutoutDots" : 
			   style == StandardBorderStyle.MAZE ? "crazyMaze" : 
			   style == StandardBorderStyle.BUTTERFLY ? "creaturesButterfly" : 
			   style == StandardBorderStyle.FISH ? "creaturesFish" : 
			   style == StandardBorderStyle.INSECTS ? "creaturesInsects" : 
			   style == StandardBorderStyle.LADYBUG ? "creaturesLadyBug" : 
			   style == StandardBorderStyle.CROSS_STITCH ? "crossStitch" : 
			   style == StandardBorderStyle.CUPID ? "cup" : 
			   style == StandardBorderStyle.DASH_DOT_STROKES_LINE ? "dashDotStroked" : 
			   style == StandardBorderStyle.DASHED ? "dashed" : 
			   style == StandardBorderStyle.DASHED_LINE_SMALL_GAP ? "dashSmallGap" : 
			   style == StandardBorderStyle.ARCHWAY ? "decoArch" : 
			   style == StandardBorderStyle.ARCHWAY_COLOR ? "decoArchColor" : 
			   style == StandardBorderStyle.BLOCKS ? "decoBlocks" : 
			   style == StandardBorderStyle.DIAMOND_GRAY ? "diamondsGray" : 
			   style == StandardBorderStyle.DOT_DASH_LINE ? "dotDash" : 
			   style == StandardBorderStyle.DOT_DOT_DASH_LINE ? "dotDotDash" : 
			   style == StandardBorderStyle.DOTTED_LINE ? "dotted" : 
			   style == StandardBorderStyle.DOUBLE_LINE ? "double" : 
			   style == StandardBorderStyle.DOUBLE_D ? "doubleD" : 
			   style == StandardBorderStyle.DIAMOND ? "doubleDiamonds" : 
			   style == StandardBorderStyle.DOUBLE_WAVE ? "doubleWave" : 
			   style == StandardBorderStyle.EARTH_1 ? "earth1" : 
			   style == StandardBorderStyle.EARTH_2 ? "earth2" : 
		       style == StandardBorderStyle.SHADOWED_SQUARE_1 ? "eclipsingSquares1" : 
			   style == StandardBorderStyle.SHADOWED_SQUARE_2 ? "eclipsingSquares2" : 
			   style == StandardBorderStyle.PAINTED_EGG ? "eggsBlack" : 
			   style == StandardBorderStyle.FANS ? "fans" : 
			   style == StandardBorderStyle.FILM_REEL ? "film" : 
			   style == StandardBorderStyle.FIRECRACKER ? "firecrackers" : 
			   style == StandardBorderStyle.FLOWERS ? "flowersBlockPrint" : 
			   style == StandardBorderStyle.FLOWERS_DAISIES ? "flowersDaisies" : 
			   style == StandardBorderStyle.FLOWERS_MODERN_1 ? "flowersModern1" : 
			   style == StandardBorderStyle.FLOWERS_MODERN_2 ? "flowersModern2" : 
			   style == StandardBorderStyle.FLOWERS_PANSY ? "flowersPansy" : 
			   style == StandardBorderStyle.FLOWERS_RED_ROSE ? "flowersRedRose" : 
			   style == StandardBorderStyle.FLOWERS_ROSES ? "flowersRoses" : 
			   style == StandardBorderStyle.FLOWERS_IN_TEACUP ? "flowersTeacup" : 
			   style == StandardBorderStyle.FLOWERS_TINY ? "flowersTiny" : 
			   style == StandardBorderStyle.GEMS ? "gems" : 
			   style == StandardBorderStyle.GINGERBREAD_MAN ? "gingerbreadMan" : 
			   style == StandardBorderStyle.TRIANGLE_GRADIENT ? "gradient" : 
			   style == StandardBorderStyle.HANDMADE_1 ? "handmade1" : 
			   style == StandardBorderStyle.HANDMADE_2 ? "handmade2" : 
			   style == StandardBorderStyle.HEART_SHAPED_BALLOON ? "heartBalloon" : 
			   style == StandardBorderStyle.HEART_GRAY ? "heartGray" : 
			   style == StandardBorderStyle.HEARTS ? "hearts" : 
			   style == StandardBorderStyle.PATTERN ? "heebieJeebies" : 
			   style == StandardBorderStyle.HOLLY ? "holly" : 
			   style == StandardBorderStyle.HOUSE ? "houseFunky" : 
			   style == StandardBorderStyle.HYPNOTIC ? "hypnotic" : 
			   style == StandardBorderStyle.ICE_CREAM_CONES ? "iceCreamCones" : 
			   style == StandardBorderStyle.INSET ? "inset" : 
			   style == StandardBorderStyle.LIGHT_BULB ? "lightBulb" : 
			   style == StandardBorderStyle.LIGHTNING_1 ? "lightning1" : 
			   style == StandardBorderStyle.LIGHTNING_2 ? "lightning2" : 
			   style == StandardBorderStyle.MAPLE_LEAF ? "mapleLeaf" : 
			   style == StandardBorderStyle.MAPLE_MUFFINS ? "mapleMuffins" : 
			   style == StandardBorderStyle.MAP_PINS ? "mapPins" : 
			   style == StandardBorderStyle.MARQUEE ? "marquee" : 
			   style == StandardBorderStyle.MARQUEE_TOOTHED ? "marqueeToothed" : 
			   style == StandardBorderStyle.MOON ? "moons" : 
			   style == StandardBorderStyle.MOSAIC ? "mosaic" : 
			   style == StandardBorderStyle.MUSICAL_NOTE ? "musicNotes" : 
			   style == StandardBorderStyle.PATTERNED ? "northwest" : 
			   style == StandardBorderStyle.OUTSET ? "outset" : 
			   style == StandardBorderStyle.OVAL ? "ovals" : 
			   style == StandardBorderStyle.PACKAGES ? "packages" : 
			   style == StandardBorderStyle.PALMS_BLACK ? "palmsBlack" : 
			   style == StandardBorderStyle.PALMS_COLOR ? "palmsColor" : 
		       style == StandardBorderStyle.PAPER_CLIPS ? "paperClips" : 
			   style == StandardBorderStyle.PAPYRUS ? "papyrus" : 
			   style == StandardBorderStyle.PARTY_FAVOR ? "partyFavor" : 
			   style == StandardBorderStyle.PARTY_GLASS ? "partyGlass" : 
			   style == StandardBorderStyle.PENCILS ? "pencils" : 
			   style == StandardBorderStyle.PEOPLE ? "people" : 
			   style == StandardBorderStyle.PEOPLE_HATS ? "peopleHats" : 
			   style == StandardBorderStyle.PEOPLE_WAVING ? "peopleWaving" : 
			   style == StandardBorderStyle.POINSETTIA ? "poinsettias" : 
			   style == StandardBorderStyle.POSTAGE_STAMP ? "postageStamp" : 
			   style == StandardBorderStyle.PUMPKIN ? "pumpkin1" : 
			   style == StandardBorderStyle.PUSH_PIN_NOTE_1 ? "pushPinNote1" : 
			   style == StandardBorderStyle.PUSH_PIN_NOTE_2 ? "pushPinNote2" : 
			   style == StandardBorderStyle.PYRAMID ? "pyramids" : 
			   style == StandardBorderStyle.PYRAMIN_ABOVE ? "pyramidsAbove" : 
			   style == StandardBorderStyle.QUADRANTS ? "quadrants" : 
			   style == StandardBorderStyle.RINGS ? "rings" : 
			   style == StandardBorderStyle.SAFARI ? "safari" : 
			   style == StandardBorderStyle.SAW_TOOTH ? "sawtooth" : 
			   style == StandardBorderStyle.SAW_TOOTH_GRAY ? "sawtoothGray" : 
			   style == StandardBorderStyle.SCARED_CAT ? "scaredCat" : 
			   style == StandardBorderStyle.UMBRELLA ? "seattle" : 
			   style == StandardBorderStyle.SHADOWED_SQUARES ? "shadowedSquares" : 
			   style == StandardBorderStyle.SHARK_TOOTH ? "sharksTeeth" : 
			   style == StandardBorderStyle.BIRD_TRACKS ? "shorebirdTracks" : 
			   style == StandardBorderStyle.ROCKET ? "skyrocket" : 
			   style == StandardBorderStyle.SNOWFLAKE_FANCY ? "snowflakeFancy" : 
			   style == StandardBorderStyle.SNOWFLAKE ? "snowflakes" : 
			   style == StandardBorderStyle.SOMBRERO ? "sombrero" : 
			   style == StandardBorderStyle.SOUTHWEST ? "southwest" : 
			   style == StandardBorderStyle.STARS ? "stars" : 
			   style == StandardBorderStyle.STARS_3D ? "stars3d" : 
			   style == StandardBorderStyle.STARS_BLACK ? "starsBlack" : 
			   style == StandardBorderStyle.STARS_SHADOWED ? "starsShadowed" : 
			   style == StandardBorderStyle.STARS_ON_TOP ? "starsTop" : 
			   style == StandardBorderStyle.SUN ? "sun" : 
			   style == StandardBorderStyle.WHIRLIGIG ? "swirligig" : 
			   style == StandardBorderStyle.THICK ? "thick" : 
			   style == StandardBorderStyle.THICK_THIN_LARGE_GAP ? "thickThinLargeGap" : 
			   style == StandardBorderStyle.THICK_THIN_MEDIUM_GAP ? "thickThinMediumGap" : 
			   style == StandardBorderStyle.THICK_THIN_SMALL_GAP ? "thickThinSmallGap" : 
			   style == StandardBorderStyle.THIN_THICK_LARGE_GAP ? "thinThickLargeGap" : 
			   style == StandardBorderStyle.THIN_THICK_MEDIUM_GAP ? "thinThickMediumGap" : 
			   style == StandardBorderStyle.THIN_THICK_SMALL_GAP ? "thinThickSmallGap" : 
			   style == StandardBorderStyle.THIN_THICK_THIN_LARGE_GAP ? "thinThickThinLargeGap" : 
			   style == StandardBorderStyle.THIN_THICK_THIN_MEDIUM_GAP ? "thinThickThinMediumGap" : 
			   style == StandardBorderStyle.THIN_THICK_THIN_SMALL_GAP ? "thinThickThinSmallGap" : 
			   style == StandardBorderStyle.THREE_D_EMBOSS ? "threeDEmboss" : 
			   style == StandardBorderStyle.THREE_D_ENGRAVE ? "threeDEngrave" : 
			   style == StandardBorderStyle.TORN_PAPER ? "tornPaper" : 
			   style == StandardBorderStyle.TORN_PAPER_BLACK ? "tornPaperBlack" : 
			   style == StandardBorderStyle.TREE ? "trees" : 
			   style == StandardBorderStyle.TRIANGLE_PARTY ? "triangleParty" : 
			   style == StandardBorderStyle.TRIANGLES ? "triangles" : 
			   style == StandardBorderStyle.TRIBAL_1 ? "tribal1" : 
			   style == StandardBorderStyle.TRIBAL_2 ? "tribal2" : 
			   style == StandardBorderStyle.TRIBAL_3 ? "tribal3" : 
			   style == StandardBorderStyle.TRIBAL_4 ? "tribal4" : 
			   style == StandardBorderStyle.TRIBAL_5 ? "tribal5" : 
			   style == StandardBorderStyle.TRIBAL_6 ? "tribal6" : 
			   style == StandardBorderStyle.TRIPLE ? "triple" : 
			   style == StandardBorderStyle.TWISTED_LINES_1 ? "twistedLines1" : 
			   style == StandardBorderStyle.TWISTED_LINES_2 ? "twistedLines2" : 
			   style == StandardBorderStyle.VINE ? "vine" : 
			   style == StandardBorderStyle.WAVE ? "wave" : 
			   style == StandardBorderStyle.WAVE_LINE ? "waveline" : 
			   style == StandardBorderStyle.WEAVING_ANGLES ? "weavingAngles" : 
			   style == StandardBorderStyle.WEAVING_BRAID ? "weavingBraid" : 
			   style == StandardBorderStyle.WEAVING_RIBBON ? "weavingRibbon" : 
			   style == StandardBorderStyle.WEAVING_STRIPS ? "weavingStrips" : 
			   style == StandardBorderStyle.WHITE_FLOWERS ? "whiteFlowers" : 
			   style == StandardBorderStyle.WOODWORK ? "woodwork" : 
			   style == StandardBorderStyle.X_ILLUSIONS ? "xIllusions" : 
			   style == StandardBorderStyle.ZANY_TRIANGLES ? "zanyTriangles" : 
			   style == StandardBorderStyle.ZIG_ZAG ? "zigZag" : 
			   style == StandardBorderStyle.ZIG_ZAG_STITCH ? "zigZagStitch" : "none";
	}
	
	/**
	 * Handles seventeen patterns. Several tokens put the parts in the opposite order to the
	 * constant name; for example, "dotDash" gives DASH_DOT and "dotDotDash" gives DASH_DOT_DOT.
	 * "words" gives NON_SPACE_CHARACTERS_ONLY. Null and unknown text give NONE.
	 */
	public static UnderlinePattern parseUnderlinePattern(String value) {		
		// Example: "dashLongHeavy" fails the earlier "dashLong" test because equals needs the
		// whole string, and returns THICK_LONG_DASHED on the sixth test.
		return value != null && value.equals("dash") ? UnderlinePattern.DASHED :
				value != null && value.equals("dashDotDotHeavy") ? UnderlinePattern.THICK_DASH_DOT_DOT :
				value != null && value.equals("dashDotHeavy") ? UnderlinePattern.THICK_DASH_DOT :
				value != null && value.equals("dashedHeavy") ? UnderlinePattern.THICK_DASHED :
				value != null && value.equals("dashLong") ? UnderlinePattern.LONG_DASHED :
				value != null && value.equals("dashLongHeavy") ? UnderlinePattern.THICK_LONG_DASHED :
				value != null && value.equals("dotDash") ? UnderlinePattern.DASH_DOT :
				value != null && value.equals("dotDotDash") ? UnderlinePattern.DASH_DOT_DOT :
				value != null && value.equals("dotted") ? UnderlinePattern.DOTTED :
				value != null && value.equals("dottedHeavy") ? UnderlinePattern.THICK_DOTTED :
				value != null && value.equals("double") ? UnderlinePattern.DOUBLE :
				value != null && value.equals("single") ? UnderlinePattern.SINGLE :
				value != null && value.equals("thick") ? UnderlinePattern.THICK :
				value != null && value.equals("wave") ? UnderlinePattern.WAVE :
				value != null && value.equals("wavyDouble") ? UnderlinePattern.DOUBLE_WAVE :
				value != null && value.equals("wavyHeavy") ? UnderlinePattern.HEAVY_WAVE :
				value != null && value.equals("words") ? UnderlinePattern.NON_SPACE_CHARACTERS_ONLY : UnderlinePattern.NONE;
	}
	
	/**
	 * Mirrors the reader. THICK_DASHED writes "dashedHeavy" and THICK_DASH_DOT writes
	 * "dashDotHeavy", so similar constants do not share a token pattern. NONE and null write
	 * "none".
	 */
	public static String parseUnderlinePattern(UnderlinePattern pattern ) {		
		return pattern == UnderlinePattern.DASHED ? "dash" :
			   pattern == UnderlinePattern.THICK_DASH_DOT_DOT ? "dashDotDotHeavy" :
			   pattern == UnderlinePattern.THICK_DASH_DOT ? "dashDotHeavy" :
			   pattern == UnderlinePattern.THICK_DASHED ? "dashedHeavy" :
			   pattern == UnderlinePattern.LONG_DASHED ? "dashLong" :
			   pattern == UnderlinePattern.THICK_LONG_DASHED ? "dashLongHeavy" :
			   pattern == UnderlinePattern.DASH_DOT ? "dotDash" :
			   pattern == UnderlinePattern.DASH_DOT_DOT ? "dotDotDash" :
			   pattern == UnderlinePattern.DOTTED ? "dotted" :
			   pattern == UnderlinePattern.THICK_DOTTED ? "dottedHeavy" :
			   pattern == UnderlinePattern.DOUBLE ? "double" :
			   pattern == UnderlinePattern.SINGLE ? "single" :
			   pattern == UnderlinePattern.THICK ? "thick" :
			   pattern == UnderlinePattern.WAVE ? "wave" :
			   pattern == UnderlinePattern.DOUBLE_WAVE ? "wavyDouble" :
			   pattern == UnderlinePattern.HEAVY_WAVE ? "wavyHeavy" :
			   pattern == UnderlinePattern.NON_SPACE_CHARACTERS_ONLY ? "words" : "none";  					   
	}
	
	/**
	 * Handles three vertical text positions; "super" or "sub" give NONE.
	 */
	public static VerticalAlignment parseVerticalAlignment(String value) {		
		return value != null && value.equals("baseline") ? VerticalAlignment.BASELINE : 
			   value != null && value.equals("superscript") ? VerticalAlignment.SUPERSCRIPT : 
		       value != null && value.equals("subscript") ? VerticalAlignment.SUBSCRIPT : VerticalAlignment.NONE;
	}
	
	/**
	 * Writes "baseline", "superscript" or "subscript". NONE and null write "none".
	 */
	public static String parseVerticalAlignment(VerticalAlignment alignment ) {		
		return alignment == VerticalAlignment.BASELINE ? "baseline" : 
			   alignment == VerticalAlignment.SUPERSCRIPT ? "superscript" : 
			   alignment == VerticalAlignment.SUBSCRIPT ? "subscript" : "none";
	}
	
	/**
	 * Writes the three compression tokens. NONE and null write "none".
	 */
	public static String parseCharacterSpacing(CharacterSpacing spacing ) {		
		return spacing == CharacterSpacing.DO_NOT_COMPRESS ? "doNotCompress" : 
			   spacing == CharacterSpacing.COMPRESS_PUNCTUATION ? "compressPunctuation" : 
			   spacing == CharacterSpacing.COMPRESS_PUNCTUATION_AND_JAPANESE_KANA ? "compressPunctuationAndJapaneseKana" : "none";
	}
	
	/**
	 * Example: "compressPunctuationAndJapaneseKana" fails "doNotCompress" and the shorter
	 * "compressPunctuation" test, since equals needs the full string, then returns
	 * COMPRESS_PUNCTUATION_AND_JAPANESE_KANA.
	 */
	public static CharacterSpacing parseCharacterSpacing(String value) {		
		return value != null && value.equals("doNotCompress") ? CharacterSpacing.DO_NOT_COMPRESS : 
			   value != null && value.equals("compressPunctuation") ? CharacterSpacing.COMPRESS_PUNCTUATION : 
			   value != null && value.equals("compressPunctuationAndJapaneseKana") ? CharacterSpacing.COMPRESS_PUNCTUATION_AND_JAPANESE_KANA : CharacterSpacing.NONE;
	}
	

// Converts between Word enum constants and their string values.
	
	public static String parseTextboxTightWrap(TextboxTightWrap wrap) {
		// Starts from "none", lets at most one branch overwrite it, then returns once. A null
		// argument or NONE leaves the starting value.
		String result = "none";
		
		if(wrap == TextboxTightWrap.ALL_LINES) {
			result = "allLines";
		}
		else  if(wrap == TextboxTightWrap.FIRST_AND_LAST_LINE) {
			result = "firstAndLastLine";
		}
		else if(wrap == TextboxTightWrap.FIRST_LINE_ONLY) {
			result = "firstLineOnly";
		}
		else if(wrap == TextboxTightWrap.LAST_LINE_ONLY) {
			result = "lastLineOnly";
		}
		
		return result;
	}
	
	/**
	 * Starts from NONE and overwrites it on the first matching token. Null skips every branch, so
	 * the starting value is returned.
	 */
	public static TextboxTightWrap parseTextboxTightWrap(String s) {
		TextboxTightWrap result = TextboxTightWrap.NONE;
		
		if(s != null && s.equals("allLines")) {
			result = TextboxTightWrap.ALL_LINES;
		}
		else if(s != null && s.equals("firstAndLastLine")) {
			result = TextboxTightWrap.FIRST_AND_LAST_LINE;
		}
		else if(s != null && s.equals("firstLineOnly")) {
			result = TextboxTightWrap.FIRST_LINE_ONLY;
		}
		else if(s != null && s.equals("lastLineOnly")) {
			result = TextboxTightWrap.LAST_LINE_ONLY;
		}
		
		return result;
	}
	
	/**
	 * Handles six families, including "auto". Null and unknown text keep the starting NONE.
	 * Example: "swiss" is the last test and sets SWISS.
	 */
	public static FontFamily parseFontFamily(String s) {
		FontFamily result = FontFamily.NONE;
		
		if(s != null && s.equals("auto")) {
			result = FontFamily.AUTO;
		}
		else if(s != null && s.equals("decorative")) {
			result = FontFamily.DECORATIVE;
		}
		else if(s != null && s.equals("modern")) {
			result = FontFamily.MODERN;
		}
		else if(s != null && s.equals("roman")) {
			result = FontFamily.ROMAN;
		}
		else if(s != null && s.equals("script")) {
			result = FontFamily.SCRIPT;
		}
		else if(s != null && s.equals("swiss")) {
			result = FontFamily.SWISS;
		}
		
		return result;
	}
	
	/**
	 * Writes the six family tokens. NONE, null and any unmatched value keep the initial "none".
	 */
	public static String parseFontFamily(FontFamily family) {
		String result = "none";
		
		if(family == FontFamily.AUTO) {
			result = "auto";
		}
		else if(family == FontFamily.DECORATIVE) {
			result = "decorative";
		}
		else if(family == FontFamily.MODERN) {
			result = "modern";
		}
		else if(family == FontFamily.ROMAN) {
			result = "roman";
		}
		else if(family == FontFamily.SCRIPT) {
			result = "script";
		}
		else if(family == FontFamily.SWISS) {
			result = "swiss";
		}
		
		return result;
	}
	
	/**
	 * Handles five tokens. "auto" maps to AUTO, a real constant, so NONE is kept for null and
	 * unknown text.
	 */
	public static VerticalTextAlignment parseVerticalTextAlignment(String s) {
		VerticalTextAlignment result = VerticalTextAlignment.NONE;
		
		if(s != null && s.equals("auto")) {
			result = VerticalTextAlignment.AUTO;
		}
		else if(s != null && s.equals("baseline")) {
			result = VerticalTextAlignment.BASELINE;
		}
		else if(s != null && s.equals("bottom")) {
			result = VerticalTextAlignment.BOTTOM;
		}
		else if(s != null && s.equals("center")) {
			result = VerticalTextAlignment.CENTER;
		}
		else if(s != null && s.equals("top")) {
			result = VerticalTextAlignment.TOP;
		}
		
		return result;
	}
	
	/**
	 * Mirrors the reader, keeping the initial "none" for NONE and null.
	 */
	public static String parseVerticalTextAlignment(VerticalTextAlignment alignment) {
		String s = "none";
		
		if(alignment == VerticalTextAlignment.AUTO) {
			s = "auto";
		}
		else if(alignment == VerticalTextAlignment.BASELINE) {
			s = "baseline";
		}
		else if(alignment == VerticalTextAlignment.BOTTOM) {
			s = "bottom";
		}
		else if(alignment == VerticalTextAlignment.CENTER) {
			s = "center";
		}
		else if(alignment == VerticalTextAlignment.TOP) {
			s = "top";
		}
		
		return s;
	}
	
	/**
	 * Starts from "nil" rather than "none", so NONE and null write "nil". The reader has no branch
	 * for "nil", so it reads back as NONE. POINT writes "dxa".
	 */
	public static String parseTableWidthUnit(TableWidthUnit unit) {
		String s = "nil";
		
		if(unit == TableWidthUnit.AUTO) {
			s = "auto";
		}
		else if(unit == TableWidthUnit.PERCENT) {
			s = "pct";
		}
		else if(unit == TableWidthUnit.POINT) {
			s = "dxa";
		}
		
		return s;
	}
	
	/**
	 * "dxa" gives POINT and "pct" gives PERCENT; "nil", null and unknown text keep NONE. Example:
	 * "pct" fails "auto" and sets PERCENT.
	 */
	public static TableWidthUnit parseTableWidthUnit(String s) {
		TableWidthUnit result = TableWidthUnit.NONE;
		
		if(s != null && s.equals("auto")) {
			result = TableWidthUnit.AUTO;
		}
		else if(s != null && s.equals("pct")) {
			result = TableWidthUnit.PERCENT;
		}
		else if(s != null && s.equals("dxa")) {
			result = TableWidthUnit.POINT;
		}
		
		return result;
	}
	
	/**
	 * "next" gives NEXT and "prev" gives PREVIOUS; "previous" spelled out gives NONE.
	 */
	public static DisplacedByCustomXml parseDisplacedByCustomXml(String s) {
		DisplacedByCustomXml result = DisplacedByCustomXml.NONE;
		
		if(s != null && s.equals("next")) {
			result = DisplacedByCustomXml.NEXT;
		}
		else if(s != null && s.equals("prev")) {
			result = DisplacedByCustomXml.PREVIOUS;
		}
		
		return result;
	}
	
	/**
	 * PREVIOUS writes "prev", matching the reader. NONE and null keep "none".
	 */
	public static String parseDisplacedByCustomXml(DisplacedByCustomXml xml) {
		String result = "none";
		
		if(xml == DisplacedByCustomXml.NEXT) {
			result = "next";
		}
		else if(xml == DisplacedByCustomXml.PREVIOUS) {
			result = "prev";
		}
		
		return result;
	}
	
	/**
	 * Handles four locations. "docEnd" and "sectEnd" are the same tokens the endnote reader
	 * accepts, but here they give the footnote enum.
	 */
	public static FootnotePositioningLocation parseFootnotePositioningLocation(String s) {
		FootnotePositioningLocation result = FootnotePositioningLocation.NONE;
		
		if(s != null && s.equals("beneathText")) {
			result = FootnotePositioningLocation.BENEATH_TEXT;
		}
		else if(s != null && s.equals("docEnd")) {
			result = FootnotePositioningLocation.END_OF_DOCUMENT;
		}
		else if(s != null && s.equals("pageBottom")) {
			result = FootnotePositioningLocation.PAGE_BOTTOM;
		}
		else if(s != null && s.equals("sectEnd")) {
			result = FootnotePositioningLocation.END_OF_SECTION;
		}
		
		return result;
	}
	
	/**
	 * Mirrors the reader. NONE and null keep "none".
	 */
	public static String parseFootnotePositioningLocation(FootnotePositioningLocation location) {
		String result = "none";
		
		if(location == FootnotePositioningLocation.BENEATH_TEXT) {
			result = "beneathText";
		}
		else if(location == FootnotePositioningLocation.END_OF_DOCUMENT) {
			result = "docEnd";
		}
		else if(location == FootnotePositioningLocation.PAGE_BOTTOM) {
			result = "pageBottom";
		}
		else if(location == FootnotePositioningLocation.END_OF_SECTION) {
			result = "sectEnd";
		}
		
		return result;
	}
	
	/**
	 * "gramEnd", "gramStart", "spellEnd" and "spellStart" map to the start and end constants;
	 * anything else keeps NONE.
	 */
	public static ProofingErrorType parseProofingErrorType(String s) {
		ProofingErrorType result = ProofingErrorType.NONE;
		
		if(s != null && s.equals("gramEnd")) {
			result = ProofingErrorType.GRAMMATICAL_ERROR_END;
		}
		else if(s != null && s.equals("gramStart")) {
			result = ProofingErrorType.GRAMMATICAL_ERROR_START;
		}
		else if(s != null && s.equals("spellEnd")) {
			result = ProofingErrorType.SPELLING_ERROR_END;
		}
		else if(s != null && s.equals("spellStart")) {
			result = ProofingErrorType.SPELLING_ERROR_START;
		}
		
		return result;
	}
	
	/**
	 * Writes the four tokens. NONE and null keep "none".
	 */
	public static String parseProofingErrorType(ProofingErrorType type) {
		String result = "none";
		
		if(type == ProofingErrorType.GRAMMATICAL_ERROR_END) {
			result = "gramEnd";
		}
		else if(type == ProofingErrorType.GRAMMATICAL_ERROR_START) {
			result = "gramStart";
		}
		else if(type == ProofingErrorType.SPELLING_ERROR_END) {
			result = "spellEnd";
		}
		else if(type == ProofingErrorType.SPELLING_ERROR_START) {
			result = "spellStart";
		}
		
		return result;
	}
	
	/**
	 * Handles four note kinds. "continuationNotice" gives CONTINUATION_NOTICE_SEPARATOR, whose
	 * name is longer than its token.
	 */
	public static FootnoteEndnoteType parseFootnoteEndnoteType(String s) {
		FootnoteEndnoteType result = FootnoteEndnoteType.NONE;
		
		if(s != null && s.equals("continuationNotice")) {
			result = FootnoteEndnoteType.CONTINUATION_NOTICE_SEPARATOR;
		}
		else if(s != null && s.equals("continuationSeparator")) {
			result = FootnoteEndnoteType.CONTINUATION_SEPARATOR;
		}
		else if(s != null && s.equals("normal")) {
			result = FootnoteEndnoteType.NORMAL;
		}
		else if(s != null && s.equals("separator")) {
			result = FootnoteEndnoteType.SEPARATOR;
		}
		
		return result;
	}
	
	/**
	 * Mirrors the reader. NONE and null keep "none".
	 */
	public static String parseFootnoteEndnoteType(FootnoteEndnoteType type) {
		String result = "none";
		
		if(type == FootnoteEndnoteType.CONTINUATION_NOTICE_SEPARATOR) {
			result = "continuationNotice";
		}
		else if(type == FootnoteEndnoteType.CONTINUATION_SEPARATOR) {
			result = "continuationSeparator";
		}
		else if(type == FootnoteEndnoteType.NORMAL) {
			result = "normal";
		}
		else if(type == FootnoteEndnoteType.SEPARATOR) {
			result = "separator";
		}
		
		return result;
	}
	
	/**
	 * The tokens differ in case from one another: "hybridMultilevel" and "multilevel" use a
	 * lower-case l, while "singleLevel" uses an upper-case L. A mis-cased token keeps NONE.
	 */
	public static MultiLevelType parseMultiLevelType(String s) {
		MultiLevelType result = MultiLevelType.NONE;
		
		if(s != null && s.equals("hybridMultilevel")) {
			result = MultiLevelType.HYBRID_MULTI_LEVEL;
		}
		else if(s != null && s.equals("multilevel")) {
			result = MultiLevelType.MULTI_LEVEL;
		}
		else if(s != null && s.equals("singleLevel")) {
			result = MultiLevelType.SINGLE_LEVEL;
		}
		
		return result;
	}
	
	/**
	 * Writes the same three tokens with the casing the reader accepts. NONE and null keep "none".
	 */
	public static String parseMultiLevelType(MultiLevelType type) {
		String result = "none";
		
		if(type == MultiLevelType.HYBRID_MULTI_LEVEL) {
			result = "hybridMultilevel";
		}
		else if(type == MultiLevelType.MULTI_LEVEL) {
			result = "multilevel";
		}
		else if(type == MultiLevelType.SINGLE_LEVEL) {
			result = "singleLevel";
		}
		
		return result;
	}
	
	/**
	 * "begin" gives START and "separate" gives SEPARATOR, so the tokens do not follow the constant
	 * names; "start" gives NONE.
	 */
	public static ComplexFieldCharacterType parseComplexFieldCharacterType(String s) {
		ComplexFieldCharacterType result = ComplexFieldCharacterType.NONE;
		
		if(s != null && s.equals("begin")) {
			result = ComplexFieldCharacterType.START;
		}
		else if(s != null && s.equals("end")) {
			result = ComplexFieldCharacterType.END;
		}
		else if(s != null && s.equals("separate")) {
			result = ComplexFieldCharacterType.SEPARATOR;
		}
		
		return result;
	}
	
	/**
	 * START writes "begin" and SEPARATOR writes "separate". NONE and null keep "none".
	 */
	public static String parseComplexFieldCharacterType(ComplexFieldCharacterType type) {
		String result = "none";
		
		if(type == ComplexFieldCharacterType.START) {
			result = "begin";
		}
		else if(type == ComplexFieldCharacterType.END) {
			result = "end";
		}
		else if(type == ComplexFieldCharacterType.SEPARATOR) {
			result = "separate";
		}
		
		return result;
	}
	
	/**
	 * "date" and "dateTime" are separate whole-string tests, so "dateTime" is not caught by
	 * "date". Null and unknown text keep NONE.
	 */
	public static DateMappingType parseDateMappingType(String s) {
		DateMappingType result = DateMappingType.NONE;
		
		if(s != null && s.equals("date")) {
			result = DateMappingType.DATE;
		}
		else if(s != null && s.equals("dateTime")) {
			result = DateMappingType.DATE_TIME;
		}
		else if(s != null && s.equals("text")) {
			result = DateMappingType.TEXT;
		}
		
		return result;
	}
	
	/**
	 * Mirrors the reader. NONE and null keep "none".
	 */
	public static String parseDateMappingType(DateMappingType type) {
		String result = "none";
		
		if(type == DateMappingType.DATE) {
			result = "date";
		}
		else if(type == DateMappingType.DATE_TIME) {
			result = "dateTime";
		}
		else if(type == DateMappingType.TEXT) {
			result = "text";
		}
		
		return result;
	}
	
	/**
	 * Handles six form-field kinds. Example: "currentTime" fails "calculated" and "currentDate"
	 * and sets CURRENT_TIME.
	 */
	public static TextBoxFormFieldType parseTextBoxFormFieldType(String s) {
		TextBoxFormFieldType result = TextBoxFormFieldType.NONE;
		
		if(s != null && s.equals("calculated")) {
			result = TextBoxFormFieldType.CALCULATED;
		}
		else if(s != null && s.equals("currentDate")) {
			result = TextBoxFormFieldType.CURRENT_DATE;
		}
		else if(s != null && s.equals("currentTime")) {
			result = TextBoxFormFieldType.CURRENT_TIME;
		}
		else if(s != null && s.equals("date")) {
			result = TextBoxFormFieldType.DATE;
		}
		else if(s != null && s.equals("number")) {
			result = TextBoxFormFieldType.NUMBER;
		}
		else if(s != null && s.equals("regular")) {
			result = TextBoxFormFieldType.REGULAR;
		}
		
		return result;
	}
	
	/**
	 * Mirrors the reader. NONE and null keep "none".
	 */
	public static String parseTextBoxFormFieldType(TextBoxFormFieldType type) {
		String result = "none";
		
		if(type == TextBoxFormFieldType.CALCULATED) {
			result = "calculated";
		}
		else if(type == TextBoxFormFieldType.CURRENT_DATE) {
			result = "currentDate";
		}
		else if(type == TextBoxFormFieldType.CURRENT_TIME) {
			result = "currentTime";
		}
		else if(type == TextBoxFormFieldType.DATE) {
			result = "date";
		}
		else if(type == TextBoxFormFieldType.NUMBER) {
			result = "number";
		}
		else if(type == TextBoxFormFieldType.REGULAR) {
			result = "regular";
		}
		
		return result;
	}
	
	/**
	 * Bottom is written "bot", as in parseVerticalJustification, so "bottom" keeps NONE.
	 */
	public static TopBottomAlignment parseTopBottomAlignment(String s) {
		TopBottomAlignment result = TopBottomAlignment.NONE;
		
		if(s != null && s.equals("top")) {
			result = TopBottomAlignment.TOP;
		}
		else if(s != null && s.equals("bot")) {
			result = TopBottomAlignment.BOTTOM;
		}
		
		return result;
	}
	
	/**
	 * BOTTOM writes "bot". NONE and null keep "none".
	 */
	public static String parseTopBottomAlignment(TopBottomAlignment alignment) {
		String result = "none";
		
		if(alignment == TopBottomAlignment.TOP) {
			result = "top";
		}
		else if(alignment == TopBottomAlignment.BOTTOM) {
			result = "bot";
		}
		
		return result;
	}
	
	/**
	 * "continue" and "restart" give CONTINUE and RESTART. The shorter "cont" and "rest", read by
	 * parseVerticalMergeRevisionType, keep NONE here.
	 */
	public static MergeCellType parseMergeCellType(String s) {
		MergeCellType result = MergeCellType.NONE;
		
		if(s != null && s.equals("continue")) {
			result = MergeCellType.CONTINUE;
		}
		else if(s != null && s.equals("restart")) {
			result = MergeCellType.RESTART;
		}
		
		return result;
	}
	
	/**
	 * Mirrors the reader. NONE and null keep "none".
	 */
	public static String parseMergeCellType(MergeCellType type) {
		String result = "none";
		
		if(type == MergeCellType.CONTINUE) {
			result = "continue";
		}
		else if(type == MergeCellType.RESTART) {
			result = "restart";
		}
		
		return result;
	}
	
	/**
	 * AUTO_FIT writes "autofit" in all lower case. NONE and null keep "none".
	 */
	public static String parseTableLayout(TableLayout layout) {
		String result = "none";
		
		if(layout == TableLayout.AUTO_FIT) {
			result = "autofit";
		}
		else if(layout == TableLayout.FIXED) {
			result = "fixed";
		}
		
		return result;
	}
	
	/**
	 * Only the lower-case "autofit" gives AUTO_FIT; "autoFit" keeps NONE.
	 */
	public static TableLayout parseTableLayout(String s) {
		TableLayout result = TableLayout.NONE;
		
		if(s != null && s.equals("autofit")) {
			result = TableLayout.AUTO_FIT;
		}
		else if(s != null && s.equals("fixed")) {
			result = TableLayout.FIXED;
		}
		
		return result;
	}
	
	/**
	 * Handles two tokens; unknown text and null keep NONE.
	 */
	public static TableOverlap parseTableOverlap(String s) {
		TableOverlap result = TableOverlap.NONE;
		
		if(s != null && s.equals("never")) {
			result = TableOverlap.NEVER;
		}
		else if(s != null && s.equals("overlap")) {
			result = TableOverlap.OVERLAP;
		}
		
		return result;
	}
	
	/**
	 * Writes "never" or "overlap". NONE and null keep "none".
	 */
	public static String parseTableOverlap(TableOverlap overlap) {
		String result = "none";
		
		if(overlap == TableOverlap.NEVER) {
			result = "never";
		}
		else if(overlap == TableOverlap.OVERLAP) {
			result = "overlap";
		}
		
		return result;
	}
	
	/**
	 * Starts from "default", so DEFAULT, null and any constant other than FIRST and EVEN write
	 * "default". There is no "none" output.
	 */
	public static String parseHeaderFooterType(HeaderFooterType type) {
		String result = "default";
		
		if(type == HeaderFooterType.FIRST) {
			result = "first";
		}
		else if(type == HeaderFooterType.EVEN) {
			result = "even";
		}
		
		return result;
	}
	
	/**
	 * Starts from DEFAULT, which covers "default" without a branch of its own. Null and unknown
	 * text also give DEFAULT, so this reader has no separate marker for a missing value.
	 */
	public static HeaderFooterType parseHeaderFooterType(String s) {
		HeaderFooterType result = HeaderFooterType.DEFAULT;
		
		if(s != null && s.equals("first")) {
			result = HeaderFooterType.FIRST;
		}
		else if(s != null && s.equals("even")) {
			result = HeaderFooterType.EVEN;
		}
		
		return result;
	}
	
	/**
	 * "any" gives ALL and "default" gives NO_GALLERY, so NONE is kept for null and unknown text.
	 * Tokens that share a prefix, such as "custPgNum" and "custPgNumB", are told apart by
	 * whole-string equals. Example: "pgNumT" fails the earlier "pgNum", "pgNumB" and
	 * "pgNumMargins" tests and sets PAGE_NUMBERS_AT_TOP.
	 */
	public static GlossaryDocumentGalleryType parseGlossaryDocumentGalleryType(String s) {
		GlossaryDocumentGalleryType result = GlossaryDocumentGalleryType.NONE;
		
		if(s != null && s.equals("any")) {
			result = GlossaryDocumentGalleryType.ALL;
		}
		else if(s != null && s.equals("autoTxt")) {
			result = GlossaryDocumentGalleryType.AUTO_TEXT;
		}
		else if(s != null && s.equals("bib")) {
			result = GlossaryDocumentGalleryType.BIBLIOGRAPHY;
		}
		else if(s != null && s.equals("coverPg")) {
			result = GlossaryDocumentGalleryType.COVER_PAGE;
		}
		else if(s != null && s.equals("custAutoTxt")) {
			result = GlossaryDocumentGalleryType.CUSTOM_AUTO_TEXT;
		}
		else if(s != null && s.equals("custBib")) {
			result = GlossaryDocumentGalleryType.CUSTOM_BIBLIOGRAPHY;
		}
		else if(s != null && s.equals("custCoverPg")) {
			result = GlossaryDocumentGalleryType.CUSTOM_COVER_PAGE;
		}
		else if(s != null && s.equals("custEq")) {
			result = GlossaryDocumentGalleryType.CUSTOM_EQUATION;
		}
		else if(s != null && s.equals("custFtrs")) {
			result = GlossaryDocumentGalleryType.CUSTOM_FOOTER;
		}
		else if(s != null && s.equals("custHdrs")) {
			result = GlossaryDocumentGalleryType.CUSTOM_HEADER;
		}
		else if(s != null && s.equals("custom1")) {
			result = GlossaryDocumentGalleryType.CUSTOM_1;
		}
		else if(s != null && s.equals("custom2")) {
			result = GlossaryDocumentGalleryType.CUSTOM_2;
		}
		else if(s != null && s.equals("custom3")) {
			result = GlossaryDocumentGalleryType.CUSTOM_3;
		}
		else if(s != null && s.equals("custom4")) {
			result = GlossaryDocumentGalleryType.CUSTOM_4;
		}
		else if(s != null && s.equals("custom5")) {
			result = GlossaryDocumentGalleryType.CUSTOM_5;
		}
		else if(s != null && s.equals("custPgNum")) {
			result = GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER;
		}
		else if(s != null && s.equals("custPgNumB")) {
			result = GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER_AT_BOTTOM;
		}
		else if(s != null && s.equals("custPgNumMargins")) {
			result = GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER_AT_MARGINS;
		}
		else if(s != null && s.equals("custPgNumT")) {
			result = GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER_AT_TOP;
		}
		else if(s != null && s.equals("custQuickParts")) {
			result = GlossaryDocumentGalleryType.CUSTOM_QUICK_PARTS;
		}
		else if(s != null && s.equals("custTblOfContents")) {
			result = GlossaryDocumentGalleryType.CUSTOM_TABLE_OF_CONTENTS;
		}
		else if(s != null && s.equals("custTbls")) {
			result = GlossaryDocumentGalleryType.CUSTOM_TABLE;
		}
		else if(s != null && s.equals("custTxtBox")) {
			result = GlossaryDocumentGalleryType.CUSTOM_TEXT_BOX;
		}
		else if(s != null && s.equals("custWatermarks")) {
			result = GlossaryDocumentGalleryType.CUSTOM_WATERMARK;
		}
		else if(s != null && s.equals("default")) {
			result = GlossaryDocumentGalleryType.NO_GALLERY;
		}
		else if(s != null && s.equals("docParts")) {
			result = GlossaryDocumentGalleryType.DOCUMENT_PARTS;
		}
		else if(s != null && s.equals("eq")) {
			result = GlossaryDocumentGalleryType.EQUATIONS;
		}
		else if(s != null && s.equals("ftrs")) {
			result = GlossaryDocumentGalleryType.FOOTERS;
		}
		else if(s != null && s.equals("hdrs")) {
			result = GlossaryDocumentGalleryType.HEADERS;
		}
		else if(s != null && s.equals("pgNum")) {
			result = GlossaryDocumentGalleryType.PAGE_NUMBERS;
		}
		else if(s != null && s.equals("pgNumB")) {
			result = GlossaryDocumentGalleryType.PAGE_NUMBERS_AT_BOTTOM;
		}
		else if(s != null && s.equals("pgNumMargins")) {
			result = GlossaryDocumentGalleryType.PAGE_NUMBERS_AT_MARGINS;
		}
		else if(s != null && s.equals("pgNumT")) {
			result = GlossaryDocumentGalleryType.PAGE_NUMBERS_AT_TOP;
		}
		else if(s != null && s.equals("placeholder")) {
			result = GlossaryDocumentGalleryType.STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT;
		}
		else if(s != null && s.equals("tblOfContents")) {
			result = GlossaryDocumentGalleryType.TABLE_OF_CONTENTS;
		}
		else if(s != null && s.equals("tbls")) {
			result = GlossaryDocumentGalleryType.TABLE;
		}
		else if(s != null && s.equals("txtBox")) {
			result = GlossaryDocumentGalleryType.TEXT_BOX;
		}
		else if(s != null && s.equals("watermarks")) {
			result = GlossaryDocumentGalleryType.WATERMARK;
		}
		
		// One return serves every branch, because each else-if assigns result and skips the rest.
		return result;
	}

// Static helpers that convert between Word enum values and their string forms, in both
// directions, for glossary, proofing, table, page, math and section settings.

	public static String parseGlossaryDocumentGalleryType(GlossaryDocumentGalleryType type)
	{
		// Writes each gallery constant back as the token the reader accepts: ALL writes "any" and
		// NO_GALLERY writes "default". NONE and null reach the final else and write "none".
		if (type == GlossaryDocumentGalleryType.ALL)
		{
			return "any";
		}
		else if (type == GlossaryDocumentGalleryType.AUTO_TEXT)
		{
			return "autoTxt";
		}
		else if (type == GlossaryDocumentGalleryType.BIBLIOGRAPHY)
		{
			return "bib";
		}
		else if (type == GlossaryDocumentGalleryType.COVER_PAGE)
		{
			return "coverPg";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_AUTO_TEXT)
		{
			return "custAutoTxt";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_BIBLIOGRAPHY)
		{
			return "custBib";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_COVER_PAGE)
		{
			return "custCoverPg";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_EQUATION)
		{
			return "custEq";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_FOOTER)
		{
			return "custFtrs";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_HEADER)
		{
			return "custHdrs";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_1)
		{
			return "custom1";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_2)
		{
			return "custom2";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_3)
		{
			return "custom3";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_4)
		{
			return "custom4";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_5)
		{
			return "custom5";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER)
		{
			return "custPgNum";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER_AT_BOTTOM)
		{
			return "custPgNumB";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER_AT_MARGINS)
		{
			return "custPgNumMargins";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_PAGE_NUMBER_AT_TOP)
		{
			return "custPgNumT";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_QUICK_PARTS)
		{
			return "custQuickParts";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_TABLE_OF_CONTENTS)
		{
			return "custTblOfContents";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_TABLE)
		{
			return "custTbls";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_TEXT_BOX)
		{
			return "custTxtBox";
		}
		else if (type == GlossaryDocumentGalleryType.CUSTOM_WATERMARK)
		{
			return "custWatermarks";
		}
		else if (type == GlossaryDocumentGalleryType.NO_GALLERY)
		{
			return "default";
		}
		else if (type == GlossaryDocumentGalleryType.DOCUMENT_PARTS)
		{
			return "docParts";
		}
		else if (type == GlossaryDocumentGalleryType.EQUATIONS)
		{
			return "eq";
		}
		else if (type == GlossaryDocumentGalleryType.FOOTERS)
		{
			return "ftrs";
		}
		else if (type == GlossaryDocumentGalleryType.HEADERS)
		{
			return "hdrs";
		}
		else if (type == GlossaryDocumentGalleryType.PAGE_NUMBERS)
		{
			return "pgNum";
		}
		else if (type == GlossaryDocumentGalleryType.PAGE_NUMBERS_AT_BOTTOM)
		{
			return "pgNumB";
		}
		else if (type == GlossaryDocumentGalleryType.PAGE_NUMBERS_AT_MARGINS)
		{
			return "pgNumMargins";
		}
		else if (type == GlossaryDocumentGalleryType.PAGE_NUMBERS_AT_TOP)
		{
			return "pgNumT";
		}
		else if (type == GlossaryDocumentGalleryType.STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT)
		{
			return "placeholder";
		}
		else if (type == GlossaryDocumentGalleryType.TABLE_OF_CONTENTS)
		{
			return "tblOfContents";
		}
		else if (type == GlossaryDocumentGalleryType.TABLE)
		{
			return "tbls";
		}
		else if (type == GlossaryDocumentGalleryType.TEXT_BOX)
		{
			return "txtBox";
		}
		else if (type == GlossaryDocumentGalleryType.WATERMARK)
		{
			return "watermarks";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * "clean" and "dirty" give CLEAN and DIRTY; null and unknown text give NONE.
	 */
	public static ProofStateType parseProofStateType(String proofStateTypeString)
	{
		if (proofStateTypeString != null && proofStateTypeString.equals("clean"))
		{
			return ProofStateType.CLEAN;
		}
		else if (proofStateTypeString != null && proofStateTypeString.equals("dirty"))
		{
			return ProofStateType.DIRTY;
		}
		else
		{
			return ProofStateType.NONE;
		}
	}

	/**
	 * Writes "clean" or "dirty". NONE and null write "none".
	 */
	public static String parseProofStateType(ProofStateType proofStateType)
	{
		if (proofStateType == ProofStateType.CLEAN)
		{
			return "clean";
		}
		else if (proofStateType == ProofStateType.DIRTY)
		{
			return "dirty";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Only the short tokens "cont" and "rest" are read. The full "continue" and "restart", used by
	 * parseMergeCellType, give NONE here.
	 */
	public static VerticalMergeRevisionType parseVerticalMergeRevisionType(String verticalMergeRevisionTypeString)
	{
		if (verticalMergeRevisionTypeString != null && verticalMergeRevisionTypeString.equals("cont"))
		{
			return VerticalMergeRevisionType.VERTICALLY_MERGED_CELL;
		}
		else if (verticalMergeRevisionTypeString != null && verticalMergeRevisionTypeString.equals("rest"))
		{
			return VerticalMergeRevisionType.VERTICALLY_SPLIT_CELL;
		}
		else
		{
			return VerticalMergeRevisionType.NONE;
		}
	}

	/**
	 * VERTICALLY_MERGED_CELL writes "cont" and VERTICALLY_SPLIT_CELL writes "rest". NONE and null
	 * write "none".
	 */
	public static String parseVerticalMergeRevisionType(VerticalMergeRevisionType verticalMergeRevisionType)
	{
		if (verticalMergeRevisionType == VerticalMergeRevisionType.VERTICALLY_MERGED_CELL)
		{
			return "cont";
		}
		else if (verticalMergeRevisionType == VerticalMergeRevisionType.VERTICALLY_SPLIT_CELL)
		{
			return "rest";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * "content", "p" and "pg" are whole-string tests, so "pg" is not caught by "p". Example: "pg"
	 * fails "content" and "p" and returns PAGE.
	 */
	public static InsertionBehavior parseInsertionBehavior(String insertionBehaviorString)
	{
		if (insertionBehaviorString != null && insertionBehaviorString.equals("content"))
		{
			return InsertionBehavior.CONTENT;
		}
		else if (insertionBehaviorString != null && insertionBehaviorString.equals("p"))
		{
			return InsertionBehavior.PARAGRAPH;
		}
		else if (insertionBehaviorString != null && insertionBehaviorString.equals("pg"))
		{
			return InsertionBehavior.PAGE;
		}
		else
		{
			return InsertionBehavior.NONE;
		}
	}

	/**
	 * PARAGRAPH writes "p" and PAGE writes "pg". NONE and null write "none".
	 */
	public static String parseInsertionBehavior(InsertionBehavior insertionBehavior)
	{
		if (insertionBehavior == InsertionBehavior.CONTENT)
		{
			return "content";
		}
		else if (insertionBehavior == InsertionBehavior.PARAGRAPH)
		{
			return "p";
		}
		else if (insertionBehavior == InsertionBehavior.PAGE)
		{
			return "pg";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Handles six entry kinds whose tokens do not follow the constant names; for example,
	 * "speller" gives AUTO_CORRECT_ENTRY and "toolbar" gives AUTO_TEXT_USER_INTERFACE_ENTRY. Null
	 * and unknown text give NONE.
	 */
	public static GlossaryDocumentEntryType parseGlossaryDocumentEntryType(String glossaryDocumentEntryTypeString)
	{
		if (glossaryDocumentEntryTypeString != null && glossaryDocumentEntryTypeString.equals("autoExp"))
		{
			return GlossaryDocumentEntryType.AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT;
		}
		else if (glossaryDocumentEntryTypeString != null && glossaryDocumentEntryTypeString.equals("bbPlcHdr"))
		{
			return GlossaryDocumentEntryType.STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT;
		}
		else if (glossaryDocumentEntryTypeString != null && glossaryDocumentEntryTypeString.equals("formFld"))
		{
			return GlossaryDocumentEntryType.FORM_FIELD_HELP_TEXT;
		}
		else if (glossaryDocumentEntryTypeString != null && glossaryDocumentEntryTypeString.equals("normal"))
		{
			return GlossaryDocumentEntryType.NORMAL;
		}
		else if (glossaryDocumentEntryTypeString != null && glossaryDocumentEntryTypeString.equals("speller"))
		{
			return GlossaryDocumentEntryType.AUTO_CORRECT_ENTRY;
		}
		else if (glossaryDocumentEntryTypeString != null && glossaryDocumentEntryTypeString.equals("toolbar"))
		{
			return GlossaryDocumentEntryType.AUTO_TEXT_USER_INTERFACE_ENTRY;
		}
		else
		{
			return GlossaryDocumentEntryType.NONE;
		}
	}

	/**
	 * Mirrors the reader, so each listed constant survives a write and a read. NONE and null write
	 * "none".
	 */
	public static String parseGlossaryDocumentEntryType(GlossaryDocumentEntryType glossaryDocumentEntryType)
	{
		if (glossaryDocumentEntryType == GlossaryDocumentEntryType.AUTOMATICALLY_REPLACE_NAME_WITH_CONTENT)
		{
			return "autoExp";
		}
		else if (glossaryDocumentEntryType == GlossaryDocumentEntryType.STRUCTURED_DOCUMENT_TAG_PLACEHOLDER_TEXT)
		{
			return "bbPlcHdr";
		}
		else if (glossaryDocumentEntryType == GlossaryDocumentEntryType.FORM_FIELD_HELP_TEXT)
		{
			return "formFld";
		}
		else if (glossaryDocumentEntryType == GlossaryDocumentEntryType.NORMAL)
		{
			return "normal";
		}
		else if (glossaryDocumentEntryType == GlossaryDocumentEntryType.AUTO_CORRECT_ENTRY)
		{
			return "speller";
		}
		else if (glossaryDocumentEntryType == GlossaryDocumentEntryType.AUTO_TEXT_USER_INTERFACE_ENTRY)
		{
			return "toolbar";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Handles four tokens, including "both"; null and unknown text give NONE.
	 */
	public static VerticalAlignmentType parseVerticalAlignmentType(String verticalAlignmentTypeString)
	{
		if (verticalAlignmentTypeString != null && verticalAlignmentTypeString.equals("both"))
		{
			return VerticalAlignmentType.BOTH;
		}
		else if (verticalAlignmentTypeString != null && verticalAlignmentTypeString.equals("bottom"))
		{
			return VerticalAlignmentType.BOTTOM;
		}
		else if (verticalAlignmentTypeString != null && verticalAlignmentTypeString.equals("center"))
		{
			return VerticalAlignmentType.CENTER;
		}
		else if (verticalAlignmentTypeString != null && verticalAlignmentTypeString.equals("top"))
		{
			return VerticalAlignmentType.TOP;
		}
		else
		{
			return VerticalAlignmentType.NONE;
		}
	}

	/**
	 * Writes "both", "bottom", "center" or "top". NONE and null write "none".
	 */
	public static String parseVerticalAlignmentType(VerticalAlignmentType verticalAlignmentType)
	{
		if (verticalAlignmentType == VerticalAlignmentType.BOTH)
		{
			return "both";
		}
		else if (verticalAlignmentType == VerticalAlignmentType.BOTTOM)
		{
			return "bottom";
		}
		else if (verticalAlignmentType == VerticalAlignmentType.CENTER)
		{
			return "center";
		}
		else if (verticalAlignmentType == VerticalAlignmentType.TOP)
		{
			return "top";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Accepts only "back" and "front"; other text and null give NONE.
	 */
	public static PageBorderZOrder parsePageBorderZOrder(String pageBorderZOrderString)
	{
		if (pageBorderZOrderString != null && pageBorderZOrderString.equals("back"))
		{
			return PageBorderZOrder.BACK;
		}
		else if (pageBorderZOrderString != null && pageBorderZOrderString.equals("front"))
		{
			return PageBorderZOrder.FRONT;
		}
		else
		{
			return PageBorderZOrder.NONE;
		}
	}

	/**
	 * Mirrors the reader. NONE and null write "none".
	 */
	public static String parsePageBorderZOrder(PageBorderZOrder pageBorderZOrder)
	{
		if (pageBorderZOrder == PageBorderZOrder.BACK)
		{
			return "back";
		}
		else if (pageBorderZOrder == PageBorderZOrder.FRONT)
		{
			return "front";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * "page" and "text" give PAGE and TEXT; null and unknown text give NONE.
	 */
	public static PageBorderOffset parsePageBorderOffset(String pageBorderOffsetString)
	{
		if (pageBorderOffsetString != null && pageBorderOffsetString.equals("page"))
		{
			return PageBorderOffset.PAGE;
		}
		else if (pageBorderOffsetString != null && pageBorderOffsetString.equals("text"))
		{
			return PageBorderOffset.TEXT;
		}
		else
		{
			return PageBorderOffset.NONE;
		}
	}

	/**
	 * Mirrors the reader. NONE and null write "none".
	 */
	public static String parsePageBorderOffset(PageBorderOffset pageBorderOffset)
	{
		if (pageBorderOffset == PageBorderOffset.PAGE)
		{
			return "page";
		}
		else if (pageBorderOffset == PageBorderOffset.TEXT)
		{
			return "text";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Handles three display choices. "notFirstPage" is a separate whole-string test from
	 * "firstPage", so neither catches the other.
	 */
	public static PageBorderDisplayType parsePageBorderDisplayType(String pageBorderDisplayTypeString)
	{
		if (pageBorderDisplayTypeString != null && pageBorderDisplayTypeString.equals("allPages"))
		{
			return PageBorderDisplayType.ALL_PAGES;
		}
		else if (pageBorderDisplayTypeString != null && pageBorderDisplayTypeString.equals("firstPage"))
		{
			return PageBorderDisplayType.FIRST_PAGE;
		}
		else if (pageBorderDisplayTypeString != null && pageBorderDisplayTypeString.equals("notFirstPage"))
		{
			return PageBorderDisplayType.NOT_FIRST_PAGE;
		}
		else
		{
			return PageBorderDisplayType.NONE;
		}
	}

	/**
	 * Writes the three tokens. NONE and null write "none".
	 */
	public static String parsePageBorderDisplayType(PageBorderDisplayType pageBorderDisplayType)
	{
		if (pageBorderDisplayType == PageBorderDisplayType.ALL_PAGES)
		{
			return "allPages";
		}
		else if (pageBorderDisplayType == PageBorderDisplayType.FIRST_PAGE)
		{
			return "firstPage";
		}
		else if (pageBorderDisplayType == PageBorderDisplayType.NOT_FIRST_PAGE)
		{
			return "notFirstPage";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Handles thirteen tokens. The corner tokens "neCell", "nwCell", "seCell" and "swCell" map to
	 * TOP_RIGHT_CELL, TOP_LEFT_CELL, BOTTOM_RIGHT_CELL and BOTTOM_LEFT_CELL, and "band2Horz" and
	 * "band2Vert" map to the even-stripe constants. Null and unknown text give NONE.
	 */
	public static TableStyleConditionalFormattingType parseTableStyleConditionalFormattingType(String tableStyleConditionalFormattingTypeString)
	{
		if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("band1Horz"))
		{
			return TableStyleConditionalFormattingType.BANDED_ROW;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("band1Vert"))
		{
			return TableStyleConditionalFormattingType.BANDED_COLUMN;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("band2Horz"))
		{
			return TableStyleConditionalFormattingType.EVEN_ROW_STRIPE;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("band2Vert"))
		{
			return TableStyleConditionalFormattingType.EVEN_COLUMN_STRIPE;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("firstCol"))
		{
			return TableStyleConditionalFormattingType.FIRST_COLUMN;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("firstRow"))
		{
			return TableStyleConditionalFormattingType.FIRST_ROW;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("lastCol"))
		{
			return TableStyleConditionalFormattingType.LAST_COLUMN;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("lastRow"))
		{
			return TableStyleConditionalFormattingType.LAST_ROW;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("neCell"))
		{
			return TableStyleConditionalFormattingType.TOP_RIGHT_CELL;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("nwCell"))
		{
			return TableStyleConditionalFormattingType.TOP_LEFT_CELL;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("seCell"))
		{
			return TableStyleConditionalFormattingType.BOTTOM_RIGHT_CELL;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("swCell"))
		{
			return TableStyleConditionalFormattingType.BOTTOM_LEFT_CELL;
		}
		else if (tableStyleConditionalFormattingTypeString != null && tableStyleConditionalFormattingTypeString.equals("wholeTable"))
		{
			return TableStyleConditionalFormattingType.WHOLE_TABLE;
		}
		else
		{
			// Reached for null and for any token outside the thirteen listed, such as a mis-cased
			// "FirstRow".
			return TableStyleConditionalFormattingType.NONE;
		}
	}

	/**
	 * Mirrors the reader, so each of the thirteen listed constants survives a write and a read.
	 * NONE and null write "none".
	 */
	public static String parseTableStyleConditionalFormattingType(TableStyleConditionalFormattingType tableStyleConditionalFormattingType)
	{
		if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.BANDED_ROW)
		{
			return "band1Horz";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.BANDED_COLUMN)
		{
			return "band1Vert";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.EVEN_ROW_STRIPE)
		{
			return "band2Horz";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.EVEN_COLUMN_STRIPE)
		{
			return "band2Vert";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.FIRST_COLUMN)
		{
			return "firstCol";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.FIRST_ROW)
		{
			return "firstRow";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.LAST_COLUMN)
		{
			return "lastCol";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.LAST_ROW)
		{
			return "lastRow";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.TOP_RIGHT_CELL)
		{
			return "neCell";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.TOP_LEFT_CELL)
		{
			return "nwCell";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.BOTTOM_RIGHT_CELL)
		{
			return "seCell";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.BOTTOM_LEFT_CELL)
		{
			return "swCell";
		}
		else if (tableStyleConditionalFormattingType == TableStyleConditionalFormattingType.WHOLE_TABLE)
		{
			return "wholeTable";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * The tokens are single letters plus "bi", compared whole, so "bi" does not stop at "b".
	 * Example: "bi" fails "b" and returns BOLD_ITALIC, while "B" gives NONE.
	 */
	public static MathStyle parseMathStyle(String mathStyleString)
	{
		if (mathStyleString != null && mathStyleString.equals("b"))
		{
			return MathStyle.BOLD;
		}
		else if (mathStyleString != null && mathStyleString.equals("bi"))
		{
			return MathStyle.BOLD_ITALIC;
		}
		else if (mathStyleString != null && mathStyleString.equals("i"))
		{
			return MathStyle.ITALIC;
		}
		else if (mathStyleString != null && mathStyleString.equals("p"))
		{
			return MathStyle.PLAIN;
		}
		else
		{
			return MathStyle.NONE;
		}
	}

	/**
	 * Writes "b", "bi", "i" or "p". NONE and null write "none".
	 */
	public static String parseMathStyle(MathStyle mathStyle)
	{
		if (mathStyle == MathStyle.BOLD)
		{
			return "b";
		}
		else if (mathStyle == MathStyle.BOLD_ITALIC)
		{
			return "bi";
		}
		else if (mathStyle == MathStyle.ITALIC)
		{
			return "i";
		}
		else if (mathStyle == MathStyle.PLAIN)
		{
			return "p";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Handles five section-break kinds. Example: "oddPage" fails four tests and returns ODD_PAGE.
	 * Null and unknown text give NONE.
	 */
	public static SectionType parseSectionType(String sectionTypeString)
	{
		if (sectionTypeString != null && sectionTypeString.equals("continuous"))
		{
			return SectionType.CONTINUOUS;
		}
		else if (sectionTypeString != null && sectionTypeString.equals("evenPage"))
		{
			return SectionType.EVEN_PAGE;
		}
		else if (sectionTypeString != null && sectionTypeString.equals("nextColumn"))
		{
			return SectionType.NEXT_COLUMN;
		}
		else if (sectionTypeString != null && sectionTypeString.equals("nextPage"))
		{
			return SectionType.NEXT_PAGE;
		}
		else if (sectionTypeString != null && sectionTypeString.equals("oddPage"))
		{
			return SectionType.ODD_PAGE;
		}
		else
		{
			return SectionType.NONE;
		}
	}

	/**
	 * Mirrors the reader. NONE and null write "none".
	 */
	public static String parseSectionType(SectionType sectionType)
	{
		if (sectionType == SectionType.CONTINUOUS)
		{
			return "continuous";
		}
		else if (sectionType == SectionType.EVEN_PAGE)
		{
			return "evenPage";
		}
		else if (sectionType == SectionType.NEXT_COLUMN)
		{
			return "nextColumn";
		}
		else if (sectionType == SectionType.NEXT_PAGE)
		{
			return "nextPage";
		}
		else if (sectionType == SectionType.ODD_PAGE)
		{
			return "oddPage";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Writes the resolution text for eleven sizes. The strings are fixed literals, not built from
	 * numbers. NONE and null write "none".
	 */
	public static String parseScreenSize(ScreenSize screenSize)
	{
		if (screenSize == ScreenSize.SIZE_1024x768)
		{
			return "1024x768";
		}
		else if (screenSize == ScreenSize.SIZE_1152x882)
		{
			return "1152x882";
		}
		else if (screenSize == ScreenSize.SIZE_1152x900)
		{
			return "1152x900";
		}
		else if (screenSize == ScreenSize.SIZE_1280x1024)
		{
			return "1280x1024";
		}
		else if (screenSize == ScreenSize.SIZE_1600x1200)
		{
			return "1600x1200";
		}
		else if (screenSize == ScreenSize.SIZE_1800x1440)
		{
			return "1800x1440";
		}
		else if (screenSize == ScreenSize.SIZE_1920x1200)
		{
			return "1920x1200";
		}
		else if (screenSize == ScreenSize.SIZE_544x376)
		{
			return "544x376";
		}
		else if (screenSize == ScreenSize.SIZE_640x480)
		{
			return "640x480";
		}
		else if (screenSize == ScreenSize.SIZE_720x512)
		{
			return "720x512";
		}
		else if (screenSize == ScreenSize.SIZE_800x600)
		{
			return "800x600";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Compares the text as a whole rather than parsing two numbers, so "1024X768" with a capital
	 * X, or "1024 x 768", gives NONE. Example: "800x600" runs through ten tests and returns
	 * SIZE_800x600.
	 */
	public static ScreenSize parseScreenSize(String screenSizeString)
	{
		if (screenSizeString != null && screenSizeString.equals("1024x768"))
		{
			return ScreenSize.SIZE_1024x768;
		}
		else if (screenSizeString != null && screenSizeString.equals("1152x882"))
		{
			return ScreenSize.SIZE_1152x882;
		}
		else if (screenSizeString != null && screenSizeString.equals("1152x900"))
		{
			return ScreenSize.SIZE_1152x900;
		}
		else if (screenSizeString != null && screenSizeString.equals("1280x1024"))
		{
			return ScreenSize.SIZE_1280x1024;
		}
		else if (screenSizeString != null && screenSizeString.equals("1600x1200"))
		{
			return ScreenSize.SIZE_1600x1200;
		}
		else if (screenSizeString != null && screenSizeString.equals("1800x1440"))
		{
			return ScreenSize.SIZE_1800x1440;
		}
		else if (screenSizeString != null && screenSizeString.equals("1920x1200"))
		{
			return ScreenSize.SIZE_1920x1200;
		}
		else if (screenSizeString != null && screenSizeString.equals("544x376"))
		{
			return ScreenSize.SIZE_544x376;
		}
		else if (screenSizeString != null && screenSizeString.equals("640x480"))
		{
			return ScreenSize.SIZE_640x480;
		}
		else if (screenSizeString != null && screenSizeString.equals("720x512"))
		{
			return ScreenSize.SIZE_720x512;
		}
		else if (screenSizeString != null && screenSizeString.equals("800x600"))
		{
			return ScreenSize.SIZE_800x600;
		}
		else
		{
			return ScreenSize.NONE;
		}
	}

	/**
	 * Writes "landscape" or "portrait". NONE and null write "none".
	 */
	public static String parsePageOrientation(PageOrientation pageOrientation)
	{
		if (pageOrientation == PageOrientation.LANDSCAPE)
		{
			return "landscape";
		}
		else if (pageOrientation == PageOrientation.PORTRAIT)
		{
			return "portrait";
		}
		else
		{
			return "none";
		}
	}

	/**
	 * Only the two lower-case tokens are accepted; "Landscape" and null give NONE.
	 */
	public static PageOrientation parsePageOrientation(String pageOrientationString)
	{
		if (pageOrientationString != null && pageOrientationString.equals("landscape"))
		{
			return PageOrientation.LANDSCAPE;
		}
		else if (pageOrientationString != null && pageOrientationString.equals("portrait"))
		{
			return PageOrientation.PORTRAIT;
		}
		else
		{
			return PageOrientation.NONE;
		}
	}

	/**
	 * Reads the same five tokens as parseChapterSeparator but returns ChapterSeparatorType, so the
	 * two enums are filled from identical text. Null and unknown text give NONE.
	 */
	public static ChapterSeparatorType parseChapterSeparatorType(String chapterSeparatorTypeString)
	{
		if (chapterSeparatorTypeString != null && chapterSeparatorTypeString.equals("colon"))
		{
			return ChapterSeparatorType.COLON;
		}
		else if (chapterSeparatorTypeString != null && chapterSeparatorTypeString.equals("emDash"))
		{
			return ChapterSeparatorType.EM_DASH;
		}
		else if (chapterSeparatorTypeString != null && chapterSeparatorTypeString.equals("enDash"))
		{
			return ChapterSeparatorType.EN_DASH;
		}
		else if (chapterSeparatorTypeString != null && chapterSeparatorTypeString.equals("hyphen"))
		{
			return ChapterSeparatorType.HYPHEN;
		}
		else if (chapterSeparatorTypeString != null && chapterSeparatorTypeString.equals("period"))
		{
			return ChapterSeparatorType.PERIOD;
		}
		else
		{
			return ChapterSeparatorType.NONE;
		}
	}

	/**
	 * Mirrors the reader. NONE and null write "none".
	 */
	public static String parseChapterSeparatorType(ChapterSeparatorType chapterSeparatorType)
	{
		if (chapterSeparatorType == ChapterSeparatorType.COLON)
		{
			return "colon";
		}
		else if (chapterSeparatorType == ChapterSeparatorType.EM_DASH)
		{
			return "emDash";
		}
		else if (chapterSeparatorType == ChapterSeparatorType.EN_DASH)
		{
			return "enDash";
		}
		else if (chapterSeparatorType == ChapterSeparatorType.HYPHEN)
		{
			return "hyphen";
		}
		else if (chapterSeparatorType == ChapterSeparatorType.PERIOD)
		{
			return "period";
		}
		else
		{
			return "none";
		}
	}

// Conversions between the NumberingFormat enum and its string names, in both directions.

	  public static String parseNumberingFormat(NumberingFormat format) {
	        // Each if returns at once, so this run of separate ifs behaves as an else-if chain and
	        // only the first match takes effect. HEBREW_NUMERALS writes "hebrew1" and
	        // HEBREW_ALPHABET writes "hebrew2". DECIMAL_FULL_WIDTH_ALTERNATE and
	        // KOREAN_DIGITAL_ALTERNATE write tokens ending in "2".
	        if (format == NumberingFormat.AIUEO) {
	            return "aiueo";
	        }
	        if (format == NumberingFormat.AIUEO_FULL_WIDTH) {
	            return "aiueoFullWidth";
	        }
	        if (format == NumberingFormat.ARABIC_ABJAD) {
	            return "arabicAbjad";
	        }
	        if (format == NumberingFormat.ARABIC_ALPHA) {
	            return "arabicAlpha";
	        }
	        if (format == NumberingFormat.BULLET) {
	            return "bullet";
	        }
	        if (format == NumberingFormat.CARDINAL_TEXT) {
	            return "cardinalText";
	        }
	        if (format == NumberingFormat.CHICAGO) {
	            return "chicago";
	        }
	        if (format == NumberingFormat.CHINESE_COUNTING) {
	            return "chineseCounting";
	        }
	        if (format == NumberingFormat.CHINESE_COUNTING_THOUSAND) {
	            return "chineseCountingThousand";
	        }
	        if (format == NumberingFormat.CHINESE_LEGAL_SIMPLIFIED) {
	            return "chineseLegalSimplified";
	        }
	        if (format == NumberingFormat.CHOSUNG) {
	            return "chosung";
	        }
	        if (format == NumberingFormat.DECIMAL) {
	            return "decimal";
	        }
	        if (format == NumberingFormat.DECIMAL_ENCLOSED_CIRCLE) {
	            return "decimalEnclosedCircle";
	        }
	        if (format == NumberingFormat.DECIMAL_ENCLOSED_CIRCLE_CHINESE) {
	            return "decimalEnclosedCircleChinese";
	        }
	        if (format == NumberingFormat.DECIMAL_ENCLOSED_FULLSTOP) {
	            return "decimalEnclosedFullstop";
	        }
	        // DECIMAL_ENCLOSED_PARANTHESIS writes the shorter "decimalEnclosedParen", which the
	        // reader maps back to the same constant.
	        if (format == NumberingFormat.DECIMAL_ENCLOSED_PARANTHESIS) {
	            return "decimalEnclosedParen";
	        }
	        if (format == NumberingFormat.DECIMAL_FULL_WIDTH) {
	            return "decimalFullWidth";
	        }
	        if (format == NumberingFormat.DECIMAL_FULL_WIDTH_ALTERNATE) {
	            return "decimalFullWidth2";
	        }
	        if (format == NumberingFormat.DECIMAL_HALF_WIDTH) {
	            return "decimalHalfWidth";
	        }
	        if (format == NumberingFormat.DECIMAL_ZERO) {
	            return "decimalZero";
	        }
	        if (format == NumberingFormat.GANADA) {
	            return "ganada";
	        }
	        if (format == NumberingFormat.HEBREW_NUMERALS) {
	            return "hebrew1";
	        }
	        if (format == NumberingFormat.HEBREW_ALPHABET) {
	            return "hebrew2";
	        }
	        if (format == NumberingFormat.HEXADECIMAL) {
	            return "hex";
	        }
	        // HINDI_CONSANANTS writes "hindiConsonants", and the reader maps that exact token back
	        // to this constant.
	        if (format == NumberingFormat.HINDI_CONSANANTS) {
	            return "hindiConsonants";
	        }
	        if (format == NumberingFormat.HINDI_COUNTING) {
	            return "hindiCounting";
	        }
	        if (format == NumberingFormat.HINDI_NUMBERS) {
	            return "hindiNumbers";
	        }
	        if (format == NumberingFormat.HINDI_VOWELS) {
	            return "hindiVowels";
	        }
	        if (format == NumberingFormat.IDEOGRAPH_DIGITAL) {
	            return "ideographDigital";
	        }
	        if (format == NumberingFormat.IDEOGRAPH_ENCLOSED_CIRCLE) {
	            return "ideographEnclosedCircle";
	        }
	        if (format == NumberingFormat.IDEOGRAPH_LEGAL_TRADITIONAL) {
	            return "ideographLegalTraditional";
	        }
	        if (format == NumberingFormat.IDEOGRAPH_TRADITIONAL) {
	            return "ideographTraditional";
	        }
	        if (format == NumberingFormat.IDEOGRAPH_ZODIAC) {
	            return "ideographZodiac";
	        }
	        if (format == NumberingFormat.IDEOGRAPH_ZODIAC_TRADITIONAL) {
	            return "ideographZodiacTraditional";
	        }
	        if (format == NumberingFormat.IROHA) {
	            return "iroha";
	        }
	        if (format == NumberingFormat.IROHA_FULL_WIDTH) {
	            return "irohaFullWidth";
	        }
	        if (format == NumberingFormat.JAPANESE_COUNTING) {
	            return "japaneseCounting";
	        }
	        if (format == NumberingFormat.JAPANESE_DIGITAL_TEN_THOUSAND) {
	            return "japaneseDigitalTenThousand";
	        }
	        if (format == NumberingFormat.JAPANESE_LEGAL) {
	            return "japaneseLegal";
	        }
	        if (format == NumberingFormat.KOREAN_COUNTING) {
	            return "koreanCounting";
	        }
	        if (format == NumberingFormat.KOREAN_DIGITAL) {
	            return "koreanDigital";
	        }
	        if (format == NumberingFormat.KOREAN_DIGITAL_ALTERNATE) {
	            return "koreanDigital2";
	        }
	        if (format == NumberingFormat.KOREAN_LEGAL) {
	            return "koreanLegal";
	        }
	        if (format == NumberingFormat.LOWER_LETTER) {
	            return "lowerLetter";
	        }
	        if (format == NumberingFormat.LOWER_ROMAN) {
	            return "lowerRoman";
	        }
	        if (format == NumberingFormat.NUMBER_IN_DASH) {
	            return "numberInDash";
	        }
	        if (format == NumberingFormat.ORDINAL) {
	            return "ordinal";
	        }
	        if (format == NumberingFormat.ORDINAL_TEXT) {
	            return "ordinalText";
	        }
	        if (format == NumberingFormat.RUSSIAN_LOWER) {
	            return "russianLower";
	        }
	        if (format == NumberingFormat.RUSSIAN_UPPER) {
	            return "russianUpper";
	        }
	        if (format == NumberingFormat.TAIWANESE_COUNTING) {
	            return "taiwaneseCounting";
	        }
	        if (format == NumberingFormat.TAIWANESE_COUNTING_THOUSAND) {
	            return "taiwaneseCountingThousand";
	        }
	        if (format == NumberingFormat.TAIWANESE_DIGITAL) {
	            return "taiwaneseDigital";
	        }
	        if (format == NumberingFormat.THAI_COUNTING) {
	            return "thaiCounting";
	        }
	        if (format == NumberingFormat.THAI_LETTERS) {
	            return "thaiLetters";
	        }
	        if (format == NumberingFormat.THAI_NUMBERS) {
	            return "thaiNumbers";
	        }
	        if (format == NumberingFormat.UPPER_LETTER) {
	            return "upperLetter";
	        }
	        if (format == NumberingFormat.UPPER_ROMAN) {
	            return "upperRoman";
	        }
	        if (format == NumberingFormat.VIETNAMESE_COUNTING) {
	            return "vietnameseCounting";
	        }

	        // Reached for NONE, for null and for any constant without a test above.
	        return "none";
	    }

	    /**
	     * Separate ifs that each return, so the first matching token wins. "decimal" is tested
	     * before the longer decimal tokens, but equals needs the full string, so "decimalZero"
	     * passes it and returns DECIMAL_ZERO further down. Null fails every guard and reaches
	     * NONE.
	     */
	    public static NumberingFormat parseNumberingFormat(String str) {
	        if (str != null && str.equals("aiueo")) {
	            return NumberingFormat.AIUEO;
	        }
	        if (str != null && str.equals("aiueoFullWidth")) {
	            return NumberingFormat.AIUEO_FULL_WIDTH;
	        }
	        if (str != null && str.equals("arabicAbjad")) {
	            return NumberingFormat.ARABIC_ABJAD;
	        }
	        if (str != null && str.equals("arabicAlpha")) {
	            return NumberingFormat.ARABIC_ALPHA;
	        }
	        if (str != null && str.equals("bullet")) {
	            return NumberingFormat.BULLET;
	        }
	        if (str != null && str.equals("cardinalText")) {
	            return NumberingFormat.CARDINAL_TEXT;
	        }
	        if (str != null && str.equals("chicago")) {
	            return NumberingFormat.CHICAGO;
	        }
	        if (str != null && str.equals("chineseCounting")) {
	            return NumberingFormat.CHINESE_COUNTING;
	        }
	        if (str != null && str.equals("chineseCountingThousand")) {
	            return NumberingFormat.CHINESE_COUNTING_THOUSAND;
	        }
	        if (str != null && str.equals("chineseLegalSimplified")) {
	            return NumberingFormat.CHINESE_LEGAL_SIMPLIFIED;
	        }
	        if (str != null && str.equals("chosung")) {
	            return NumberingFormat.CHOSUNG;
	        }
	        if (str != null && str.equals("decimal")) {
	            return NumberingFormat.DECIMAL;
	        }
	        if (str != null && str.equals("decimalEnclosedCircle")) {
	            return NumberingFormat.DECIMAL_ENCLOSED_CIRCLE;
	        }
	        if (str != null && str.equals("decimalEnclosedCircleChinese")) {
	            return NumberingFormat.DECIMAL_ENCLOSED_CIRCLE_CHINESE;
	        }
	        if (str != null && str.equals("decimalEnclosedFullstop")) {
	            return NumberingFormat.DECIMAL_ENCLOSED_FULLSTOP;
	        }
	        if (str != null && str.equals("decimalEnclosedParen")) {
	            return NumberingFormat.DECIMAL_ENCLOSED_PARANTHESIS;
	        }
	        if (str != null && str.equals("decimalFullWidth")) {
	            return NumberingFormat.DECIMAL_FULL_WIDTH;
	        }
	        if (str != null && str.equals("decimalFullWidth2")) {
	            return NumberingFormat.DECIMAL_FULL_WIDTH_ALTERNATE;
	        }
	        if (str != null && str.equals("decimalHalfWidth")) {
	            return NumberingFormat.DECIMAL_HALF_WIDTH;
	        }
	        if (str != null && str.equals("decimalZero")) {
	            return NumberingFormat.DECIMAL_ZERO;
	        }
	        if (str != null && str.equals("ganada")) {
	            return NumberingFormat.GANADA;
	        }
	        // "hebrew1" and "hebrew2" are distinct whole strings, giving HEBREW_NUMERALS and
	        // HEBREW_ALPHABET respectively.
	        if (str != null && str.equals("hebrew1")) {
	            return NumberingFormat.HEBREW_NUMERALS;
	        }
	        if (str != null && str.equals("hebrew2")) {
	            return NumberingFormat.HEBREW_ALPHABET;
	        }
	        if (str != null && str.equals("hex")) {
	            return NumberingFormat.HEXADECIMAL;
	        }
	        if (str != null && str.equals("hindiConsonants")) {
	            return NumberingFormat.HINDI_CONSANANTS;
	        }
	        if (str != null && str.equals("hindiCounting")) {
	            return NumberingFormat.HINDI_COUNTING;
	        }
	        if (str != null && str.equals("hindiNumbers")) {
	            return NumberingFormat.HINDI_NUMBERS;
	        }
	        if (str != null && str.equals("hindiVowels")) {
	            return NumberingFormat.HINDI_VOWELS;
	        }
	        if (str != null && str.equals("ideographDigital")) {
	            return NumberingFormat.IDEOGRAPH_DIGITAL;
	        }
	        if (str != null && str.equals("ideographEnclosedCircle")) {
	            return NumberingFormat.IDEOGRAPH_ENCLOSED_CIRCLE;
	        }
	        if (str != null && str.equals("ideographLegalTraditional")) {
	            return NumberingFormat.IDEOGRAPH_LEGAL_TRADITIONAL;
	        }
	        if (str != null && str.equals("ideographTraditional")) {
	            return NumberingFormat.IDEOGRAPH_TRADITIONAL;
	        }
	        if (str != null && str.equals("ideographZodiac")) {
	            return NumberingFormat.IDEOGRAPH_ZODIAC;
	        }
	        if (str != null && str.equals("ideographZodiacTraditional")) {
	            return NumberingFormat.IDEOGRAPH_ZODIAC_TRADITIONAL;
	        }
	        if (str != null && str.equals("iroha")) {
	            return NumberingFormat.IROHA;
	        }
	        if (str != null && str.equals("irohaFullWidth")) {
	            return NumberingFormat.IROHA_FULL_WIDTH;
	        }
	        if (str != null && str.equals("japaneseCounting")) {
	            return NumberingFormat.JAPANESE_COUNTING;
	        }
	        if (str != null && str.equals("japaneseDigitalTenThousand")) {
	            return NumberingFormat.JAPANESE_DIGITAL_TEN_THOUSAND;
	        }
	        if (str != null && str.equals("japaneseLegal")) {
	            return NumberingFormat.JAPANESE_LEGAL;
	        }
	        if (str != null && str.equals("koreanCounting")) {
	            return NumberingFormat.KOREAN_COUNTING;
	        }
	        if (str != null && str.equals("koreanDigital")) {
	            return NumberingFormat.KOREAN_DIGITAL;
	        }
	        if (str != null && str.equals("koreanDigital2")) {
	            return NumberingFormat.KOREAN_DIGITAL_ALTERNATE;
	        }
	        if (str != null && str.equals("koreanLegal")) {
	            return NumberingFormat.KOREAN_LEGAL;
	        }
	        if (str != null && str.equals("lowerLetter")) {
	            return NumberingFormat.LOWER_LETTER;
	        }
	        if (str != null && str.equals("lowerRoman")) {
	            return NumberingFormat.LOWER_ROMAN;
	        }
	        if (str != null && str.equals("numberInDash")) {
	            return NumberingFormat.NUMBER_IN_DASH;
	        }
	        if (str != null && str.equals("ordinal")) {
	            return NumberingFormat.ORDINAL;
	        }
	        if (str != null && str.equals("ordinalText")) {
	            return NumberingFormat.ORDINAL_TEXT;
	        }
	        if (str != null && str.equals("russianLower")) {
	            return NumberingFormat.RUSSIAN_LOWER;
	        }
	        if (str != null && str.equals("russianUpper")) {
	            return NumberingFormat.RUSSIAN_UPPER;
	        }
	        if (str != null && str.equals("taiwaneseCounting")) {
	            return NumberingFormat.TAIWANESE_COUNTING;
	        }
	        if (str != null && str.equals("taiwaneseCountingThousand")) {
	            return NumberingFormat.TAIWANESE_COUNTING_THOUSAND;
	        }
	        if (str != null && str.equals("taiwaneseDigital")) {
	            return NumberingFormat.TAIWANESE_DIGITAL;
	        }
	        if (str != null && str.equals("thaiCounting")) {
	            return NumberingFormat.THAI_COUNTING;
	        }
	        if (str != null && str.equals("thaiLetters")) {
	            return NumberingFormat.THAI_LETTERS;
	        }
	        if (str != null && str.equals("thaiNumbers")) {
	            return NumberingFormat.THAI_NUMBERS;
	        }
	        if (str != null && str.equals("upperLetter")) {
	            return NumberingFormat.UPPER_LETTER;
	        }
	        if (str != null && str.equals("upperRoman")) {
	            return NumberingFormat.UPPER_ROMAN;
	        }
	        if (str != null && str.equals("vietnameseCounting")) {
	            return NumberingFormat.VIETNAMESE_COUNTING;
	        }

	        // Unknown text, mis-cased tokens and null end here.
	        return NumberingFormat.NONE;
	    }

}

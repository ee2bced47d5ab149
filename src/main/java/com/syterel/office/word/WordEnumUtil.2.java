package com.syterel.office.word;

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

/**
 * Static helpers that convert between enum constants and their string forms for document settings.
 */
public class WordEnumUtil {

    /**
     * This pattern is shared by every string-to-enum parser in this class. Matching uses equals,
     * so it is exact and case-sensitive. The null check comes first, so a null value never throws.
     * Null or any unlisted string returns the NONE constant. Because each overload pair shares one
     * name, a bare null literal argument does not compile and must be cast to String or to the
     * enum type.
     */
    public static BinarySubtractionBreak parseBinarySubtractionBreak(String value) {
        return value != null && value.equals("--") ? BinarySubtractionBreak.MINUS_MINUS : 
            value != null && value.equals("-+") ? BinarySubtractionBreak.MINUS_PLUS :
            value != null && value.equals("+-") ? BinarySubtractionBreak.PLUS_MINUS : BinarySubtractionBreak.NONE;
    }

    /**
     * This pattern is shared by every enum-to-string writer here. Null, NONE and any constant not
     * listed give "none". The matching parser does not recognise "none", so it turns back into
     * NONE. A constant added to an enum needs a branch in both directions, or it is written as
     * "none" and read back as NONE.
     */
    public static String parseBinarySubtractionBreak(BinarySubtractionBreak bsb) {
        return bsb == BinarySubtractionBreak.MINUS_MINUS ? "--" : 
            bsb == BinarySubtractionBreak.MINUS_PLUS ? "-+" :
            bsb == BinarySubtractionBreak.PLUS_MINUS ? "+-" : "none";
    }

    public static BinaryOperatorBreak parseBinaryOperatorBreak(String value) {
        return value != null && value.equals("after") ? BinaryOperatorBreak.AFTER : value != null && value.equals("before") ? BinaryOperatorBreak.BEFORE :
                value != null && value.equals("repeat") ? BinaryOperatorBreak.REPEAT : BinaryOperatorBreak.NONE;
    }

    public static String parseBinaryOperatorBreak(BinaryOperatorBreak bob) {
        return bob == BinaryOperatorBreak.AFTER ? "after" : bob == BinaryOperatorBreak.BEFORE ? "before" :
                bob == BinaryOperatorBreak.REPEAT ? "repeat" : "none";
    }

    /**
     * Unlike most parsers here, "none" is a real value: it maps to NO_USERS, not to NONE. Only
     * null or an unlisted string, "notdefined" included, gives NONE.
     */
    public static RangePermisionEditingGroup parseRangePermisionEditingGroup(String value) {
        return value != null && value.equals("administrators") ? RangePermisionEditingGroup.ADMINISTRATORS_GROUP: 
            value != null && value.equals("contributors") ? RangePermisionEditingGroup.CONTRIBUTORS_GROUP :
                value != null && value.equals("current") ? RangePermisionEditingGroup.CURRENT_GROUP :
                    value != null && value.equals("editors") ? RangePermisionEditingGroup.EDITORS_GROUP :
                        value != null && value.equals("everyone") ? RangePermisionEditingGroup.ALL_USERS :
                            value != null && value.equals("none") ? RangePermisionEditingGroup.NO_USERS :
                                value != null && value.equals("owners") ? RangePermisionEditingGroup.OWNERS_GROUP :
                                RangePermisionEditingGroup.NONE;
    }

    /**
     * NONE, null and any other constant not listed all fall through to "notdefined", while
     * NO_USERS is written as "none". Reading "notdefined" back matches no branch and gives NONE,
     * so both NONE and NO_USERS survive a round trip.
     */
    public static String parseRangePermisionEditingGroup(RangePermisionEditingGroup group) {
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
        return value != null && value.equals("colon") ? ChapterSeparator.COLON : value != null && value.equals("emDash") ? ChapterSeparator.EM_DASH :
             value != null && value.equals("enDash") ? ChapterSeparator.EN_DASH : value != null && value.equals("hyphen") ? ChapterSeparator.HYPHEN :
                 value != null && value.equals("period") ? ChapterSeparator.PERIOD : ChapterSeparator.NONE;
     }
 
     public static String parseChapterSeparator(ChapterSeparator separator) {
         return separator == ChapterSeparator.COLON ? "colon" : separator == ChapterSeparator.EM_DASH ? "emDash" :
             separator == ChapterSeparator.EN_DASH ? "enDash" : separator == ChapterSeparator.HYPHEN ? "hyphen" :
                 separator == ChapterSeparator.PERIOD ? "period" : "none";
     }

     public static CaptionPosition parseCaptionPosition(String value) {
        return value != null && value.equals("above") ? CaptionPosition.ABOVE : value != null && value.equals("below") ? CaptionPosition.BELOW :
           value != null && value.equals("left") ? CaptionPosition.LEFT : value != null && value.equals("right") ? CaptionPosition.RIGHT : CaptionPosition.NONE;
    }

    public static String parseCaptionPosition(CaptionPosition position) {
        return position == CaptionPosition.ABOVE ? "above" : position == CaptionPosition.BELOW ? "below" :
            position == CaptionPosition.LEFT ? "left" : position == CaptionPosition.RIGHT ? "right" : "none";
    }

    /**
     * "normal" maps to DRAFT; there is no pairing with a constant of that name. The writer below
     * uses the same pairing, so the value round-trips.
     */
    public static DocumentView parseDocumentView(String value) {
        return value != null && value.equals("print") ? DocumentView.PRINT : value != null && value.equals("outline") ? DocumentView.OUTLINE : value != null && value.equals("masterPages") ? DocumentView.MASTER_PAGES : value != null && value.equals("normal") ? DocumentView.DRAFT : value != null && value.equals("web") ? DocumentView.WEB : DocumentView.NONE;
    }

    /**
     * DRAFT is written as "normal", mirroring parseDocumentView(String).
     */
    public static String parseDocumentView(DocumentView view) {
        return view == DocumentView.PRINT ? "print" : view == DocumentView.OUTLINE ? "outline" :
            view == DocumentView.MASTER_PAGES ? "masterPages" : view == DocumentView.DRAFT ? "normal" :
                view == DocumentView.WEB ? "web": "none";
    }

    /**
     * MINIMUM is written as "atLeast", the same string form parseHeightRule(HeightRule) uses for
     * HeightRule.
     */
    public static String parseLineSpacingRule(LineSpacingRule rule) {
        return rule == LineSpacingRule.AUTO ? "auto" : rule == LineSpacingRule.MINIMUM ? "atLeast" : rule == LineSpacingRule.EXACT ? "exact" : "none";
    }

    /**
     * "atLeast" maps to MINIMUM. "minimum" is not recognised and gives NONE.
     */
    public static LineSpacingRule parseLineSpacingRule(String value) {
        return value != null && value.equals("auto") ? LineSpacingRule.AUTO : value != null && value.equals("atLeast") ? LineSpacingRule.MINIMUM : value != null && value.equals("exact") ? LineSpacingRule.EXACT : LineSpacingRule.NONE;
    }

    public static StyleType parseStyleType(String value) {
        return value != null && value.equals("character") ? StyleType.CHARACTER  : value != null && value.equals("numbering") ? StyleType.NUMBERING :
            value != null && value.equals("paragraph") ? StyleType.PARAGRAPH : value != null && value.equals("table") ? StyleType.TABLE : StyleType.NONE;
    }

    public static String parseStyleType(StyleType type) {
        return type == StyleType.CHARACTER ? "character" : type == StyleType.NUMBERING ? "numbering" :
            type == StyleType.PARAGRAPH ? "paragraph" : type == StyleType.TABLE ? "table" : "none";
    }

    /**
     * MINIMUM is written as "atLeast". The matching reader is parseHeightRule(String) further
     * down.
     */
    public static String  parseHeightRule(HeightRule rule) {
        return rule == HeightRule.AUTO ? "auto" : rule == HeightRule.MINIMUM ? "atLeast" : rule == HeightRule.EXACT ? "exact" : "none";
    }

    /**
     * "centerGroup" maps to CENTER_GROUP, and "centergroup" gives NONE because matching is
     * case-sensitive.
     */
    public static Justification parseJustification(String value) {
        return value != null && value.equals("center") ? Justification.CENTER : value != null && value.equals("centerGroup") ? Justification.CENTER_GROUP :
                 value != null && value.equals("left") ? Justification.LEFT : value != null && value.equals("right") ? Justification.RIGHT : Justification.NONE;
    }

    public static String parseJustification(Justification justification) {
        return justification == Justification.CENTER ? "center" : justification == Justification.CENTER_GROUP ? "centerGroup" :
            justification == Justification.LEFT ? "left" : justification == Justification.RIGHT ? "right" : "none";
    }

    /**
     * Reads the strings written by parseHeightRule(HeightRule), with "atLeast" mapping to MINIMUM.
     */
    public static HeightRule parseHeightRule(String value) {
        return value != null && value.equals("auto") ? HeightRule.AUTO : value != null && value.equals("atLeast") ? HeightRule.MINIMUM : value != null && value.equals("exact") ? HeightRule.EXACT : HeightRule.NONE;
    }

    public static LineNumberRestart parseLineNumberRestart(String value) {
        return value != null && value.equals("continuous") ? LineNumberRestart.CONTINUOUS : value != null && value.equals("newPage") ? LineNumberRestart.NEW_PAGE : value != null && value.equals("newSection") ? LineNumberRestart.NEW_SECTION : LineNumberRestart.NONE;
    }

    public static String parseLineNumberRestart(LineNumberRestart restart) {
        return restart == LineNumberRestart.CONTINUOUS ? "continuous" : restart == LineNumberRestart.NEW_PAGE ? "newPage" : restart == LineNumberRestart.NEW_SECTION ? "newSection" : "none";
    }

    public static AnchorLocation parseAnchorLocation(String value) {
        return value != null && value.equals("margin") ? AnchorLocation.MARGIN : value != null && value.equals("page") ? AnchorLocation.PAGE : value != null && value.equals("text") ? AnchorLocation.TEXT : AnchorLocation.NONE;
    }

    public static String parseAnchorLocation(AnchorLocation location) {
        return location == AnchorLocation.MARGIN ? "margin" : location == AnchorLocation.PAGE ? "page" : location == AnchorLocation.TEXT ? "text" : "none";
    }

    public static String parseDropCap(DropCap cap) {
        return cap == DropCap.DROP ? "drop" : cap == DropCap.MARGIN ? "margin" : "none";
    }

    public static DropCap parseDropCap(String value) {
        return value != null && value.equals("drop") ? DropCap.DROP : value != null && value.equals("margin") ? DropCap.MARGIN : DropCap.NONE;
    }

    public static String parseHighlightColor(HighlightColor color) {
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

    /**
     * Color names are camel case, as in "darkBlue". Because matching is case-sensitive, "darkblue"
     * gives NONE.
     */
    public static HighlightColor parseHighlightColor(String value) {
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

    /**
     * The complex-script constants use "Bidi" in their string form, and the high-ANSI ones use
     * "HAnsi". For example, MAJOR_COMPLEX_SCRIPT becomes "majorBidi".
     */
    public static String parseThemeFont(ThemeFont font) {
        return font == ThemeFont.MAJOR_ASCII ? "majorAscii" : font == ThemeFont.MAJOR_COMPLEX_SCRIPT ? "majorBidi" :
            font == ThemeFont.MAJOR_EAST_ASIA ? "majorEastAsia" : font == ThemeFont.MAJOR_HIGH_ANSI ? "majorHAnsi" :
                font == ThemeFont.MINOR_ASCII ? "minorAscii" : font == ThemeFont.MINOR_COMPLEX_SCRIPT ? "minorBidi" :
                    font == ThemeFont.MINOR_EAST_ASIA ? "minorEastAsia" : font == ThemeFont.MINOR_HIGH_ANSI ? "minorHAnsi" : "none";
    }

    /**
     * Inverse of the writer above. "minorBidi" gives MINOR_COMPLEX_SCRIPT, while
     * "minorComplexScript" gives NONE.
     */
    public static ThemeFont parseThemeFont(String value) {
        return value != null && value.equals("majorAscii") ? ThemeFont.MAJOR_ASCII : value != null && value.equals("majorBidi") ? ThemeFont.MAJOR_COMPLEX_SCRIPT :
            value != null && value.equals("majorEastAsia") ? ThemeFont.MAJOR_EAST_ASIA : value != null && value.equals("majorHAnsi") ? ThemeFont.MAJOR_HIGH_ANSI :
                value != null && value.equals("minorAscii") ? ThemeFont.MINOR_ASCII : value != null && value.equals("minorBidi") ? ThemeFont.MINOR_COMPLEX_SCRIPT :
                    value != null && value.equals("minorEastAsia") ? ThemeFont.MINOR_EAST_ASIA : value != null && value.equals("minorHAnsi") ? ThemeFont.MINOR_HIGH_ANSI :
                        ThemeFont.NONE;
    }

    /**
     * The stored forms are abbreviated: "lin" is LINEAR and "skw" is SKEWED. "linear" or "skewed"
     * give NONE.
     */
    public static FractionType parseFractionType(String value) {
        return value != null && value.equals("bar") ? FractionType.BAR : value != null && value.equals("lin") ? FractionType.LINEAR :
            value != null && value.equals("noBar") ? FractionType.NO_BAR : value != null && value.equals("skw") ? FractionType.SKEWED : FractionType.NONE;
    }

    public static String parseFractionType(FractionType type) {
        return type == FractionType.BAR ? "bar" : type == FractionType.LINEAR ? "lin" : type == FractionType.NO_BAR ? "noBar" : 
            type == FractionType.SKEWED ? "skw" : "none";
    }

    /**
     * The hyphenated forms "double-struck" and "sans-serif" must match exactly, so "doubleStruck"
     * gives NONE.
     */
    public static Script parseScript(String value) {
        return value != null && value.equals("double-struck") ? Script.DOUBLE_STRUCK : value != null && value.equals("fraktur") ? Script.FRAKTUR :
            value != null && value.equals("monospace") ? Script.MONOSPACE : value != null && value.equals("roman") ? Script.ROMAN :
                value != null && value.equals("sans-serif") ? Script.SANS_SERIF : value != null && value.equals("script") ? Script.SCRIPT : Script.NONE;
    }

    public static String parseScript(Script script) {
        return script == Script.DOUBLE_STRUCK ? "double-struck" : script == Script.FRAKTUR ? "fraktur" :
            script == Script.MONOSPACE ? "monospace" : script == Script.ROMAN ? "roman" :
                script == Script.SANS_SERIF ? "sans-serif" : script == Script.SCRIPT ? "script" : "none";
    }

    /**
     * The stored form is a digit, not a word: "0" is ONE, "1" ONE_AND_HALF, "2" TWO, "3" EXACTLY
     * and "4" MULTIPLE. Comparison is on the exact string, so "00" or " 1" gives NONE.
     */
    public static SpacingRule parseSpacingRule(String value) {
        return value != null && value.equals("0") ? SpacingRule.ONE : value != null && value.equals("1") ? SpacingRule.ONE_AND_HALF :
            value != null && value.equals("2") ? SpacingRule.TWO : value != null && value.equals("3") ? SpacingRule.EXACTLY :
                value != null && value.equals("4") ? SpacingRule.MULTIPLE : SpacingRule.NONE;
    }

    /**
     * Writes the digit codes read by parseSpacingRule(String). NONE and null give "none" rather
     * than a digit.
     */
    public static String parseSpacingRule(SpacingRule rule) {
        return rule == SpacingRule.ONE ? "0": rule == SpacingRule.ONE_AND_HALF ? "1": rule == SpacingRule.TWO ? "2": 
            rule == SpacingRule.EXACTLY ? "3": rule == SpacingRule.MULTIPLE ? "4" : "none";
    }

    public static HorizontalJustification parseHorizontalJustification(String value) {
        return value != null && value.equals("left") ? HorizontalJustification.LEFT : value != null && value.equals("center") ? HorizontalJustification.CENTER :
            value != null && value.equals("right") ? HorizontalJustification.RIGHT : HorizontalJustification.NONE;
    }

    public static String parseHorizontalJustification(HorizontalJustification justification) {
        return justification == HorizontalJustification.LEFT ? "left" : justification == HorizontalJustification.CENTER ? "center" :
            justification == HorizontalJustification.RIGHT ? "right" : "none";
    }

    /**
     * Bottom is stored as "bot", so "bottom" gives NONE.
     */
    public static VerticalJustification parseVerticalJustification(String value) {
        return value != null && value.equals("top") ? VerticalJustification.TOP : value != null && value.equals("center") ? VerticalJustification.CENTER :
            value != null && value.equals("bot") ? VerticalJustification.BOTTOM : VerticalJustification.NONE;
    }

    /**
     * BOTTOM is written as "bot", the only form parseVerticalJustification(String) accepts.
     */
    public static String parseVerticalJustification(VerticalJustification justification) {
        return justification == VerticalJustification.TOP ? "top" : justification == VerticalJustification.CENTER ? "center" :
            justification == VerticalJustification.BOTTOM ? "bot" : "none";
    }

    public static DelimiterShape parseDelimiterShape(String value) {
        return value != null && value.equals("centered") ? DelimiterShape.CENTERED : value != null && value.equals("match") ? DelimiterShape.MATCH : DelimiterShape.NONE;
    }

    public static String parseDelimiterShape(DelimiterShape shape) {
        return shape == DelimiterShape.CENTERED ? "centered" : shape == DelimiterShape.MATCH ? "match"  : "none";
    }

    /**
     * "default" maps to HIGH_ANSI here, while parseDocumentGridType maps the same string to
     * DocumentGridType.DEFAULT. Its meaning depends on which parser is called.
     */
    public static FontTypeHint parseFontTypeHint(String value) {
        return value != null && value.equals("cs") ? FontTypeHint.COMPLEX_SCRIPT: value != null && value.equals("eastAsia") ? FontTypeHint.EAST_ASIA :
            value != null && value.equals("default") ? FontTypeHint.HIGH_ANSI : FontTypeHint.NONE;
    }

    /**
     * HIGH_ANSI is written as "default", mirroring parseFontTypeHint(String).
     */
    public static String parseFontTypeHint(FontTypeHint hint) {
        return hint == FontTypeHint.COMPLEX_SCRIPT ? "cs" : hint == FontTypeHint.EAST_ASIA ? "eastAsia" : hint == FontTypeHint.HIGH_ANSI ? "default" : "none";
    }

    public static String parseEmphasisMarkType(EmphasisMarkType type) {
        return type == EmphasisMarkType.DOT ? "dot" : type == EmphasisMarkType.COMMA ? "comma" : type == EmphasisMarkType.CIRCLE ? "circle" :
            type == EmphasisMarkType.UNDER_DOT ? "underDot" : "none";
    }

    public static EmphasisMarkType parseEmphasisMarkType(String value) {
        return value != null && value.equals("dot") ? EmphasisMarkType.DOT : value != null && value.equals("comma") ? EmphasisMarkType.COMMA :
            value != null && value.equals("circle") ? EmphasisMarkType.CIRCLE : value != null && value.equals("underDot") ? EmphasisMarkType.UNDER_DOT :
            EmphasisMarkType.NONE;
    }

    /**
     * "text" maps to LITERAL_TEXT. Any other spelling, "literalText" included, gives NONE.
     */
    public static InfoTextType parseInfoTextType(String value) {
        return value != null && value.equals("autoText") ? InfoTextType.AUTO_TEXT : value != null && value.equals("text") ? InfoTextType.LITERAL_TEXT : InfoTextType.NONE;
    }

    public static String parseInfoTextType(InfoTextType type) {
        return type == InfoTextType.AUTO_TEXT ? "autoText" : type == InfoTextType.LITERAL_TEXT ? "text" : "none";
    }

    /**
     * The plural string forms pair with singular constant names: "lines" is LINE and "snapToChars"
     * is CHARACTER.
     */
    public static DocumentGridType parseDocumentGridType(String value) {
        return value != null && value.equals("default") ? DocumentGridType.DEFAULT : value != null && value.equals("lines") ? DocumentGridType.LINE :
            value != null && value.equals("linesAndChars") ? DocumentGridType.LINE_AND_CHARACTER : value != null && value.equals("snapToChars") ? DocumentGridType.CHARACTER :
                DocumentGridType.NONE;
    }

    /**
     * LINE is written as "lines" and CHARACTER as "snapToChars", mirroring
     * parseDocumentGridType(String).
     */
    public static String parseDocumentGridType(DocumentGridType type) {
        return type == DocumentGridType.DEFAULT ? "default" : type == DocumentGridType.LINE ? "lines" : type == DocumentGridType.LINE_AND_CHARACTER ?
            "linesAndChars" : type == DocumentGridType.CHARACTER ? "snapToChars" : "none";
    }

}

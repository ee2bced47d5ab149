package com.syterel.office.word;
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

// Converts between Word enum constants and their string values.
public class WordEnumUtil {
	
	/**
	 * Every enum-to-string method here compares with ==, so a null argument never throws. It falls
	 * through to the default string, here "none". Each method name is overloaded for String and
	 * for the enum type, so a bare null literal argument does not compile; it has to be cast to
	 * one of the two types.
	 */
	public static String parseTextboxTightWrap(TextboxTightWrap wrap) {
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
	 * Matching is exact and case-sensitive. Null, empty, "AllLines" or any other unknown value all
	 * yield NONE. Every string-to-enum method here follows the same rule. The branches test
	 * distinct literals, so their order does not change the result.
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
	 * NONE has no string of its own on input. Both "none" and unknown values arrive here as NONE,
	 * so a value written as "none" by the FontFamily overload round-trips.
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
	 * NONE and null both produce "none". A new FontFamily constant added without a branch here
	 * would also be written as "none", silently.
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
	 * "center" is matched in this exact spelling. "centre" or "middle" fall back to NONE.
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
	 * The default here is "nil", not the "none" used elsewhere, so NONE and null serialize as
	 * "nil". POINT is written as "dxa", not as a "point" spelling. Reading "nil" back gives NONE
	 * only because it matches no branch.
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
	 * Only the three attribute spellings "auto", "pct" and "dxa" are recognized. "nil", "point",
	 * "percent" and null all become NONE. This keeps NONE written as "nil" and read back as NONE.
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
	 * PREVIOUS is written as the short form "prev", to match what
	 * parseDisplacedByCustomXml(String) accepts.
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
	 * END_OF_DOCUMENT and END_OF_SECTION are stored as "docEnd" and "sectEnd". Each literal must
	 * stay identical to the one tested in the String overload, or that value stops round-tripping.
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
	 * Start and end markers are separate constants. "gramStart" and "gramEnd" are not
	 * interchangeable, and a mismatch yields NONE rather than an error.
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
	 * CONTINUATION_NOTICE_SEPARATOR is read from "continuationNotice", without a "Separator"
	 * suffix. "continuationSeparator" is a different value, CONTINUATION_SEPARATOR.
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
	 * The casing differs between literals: "hybridMultilevel" and "multilevel" use a lowercase l,
	 * while "singleLevel" uses an uppercase L. Since equals is case-sensitive, "hybridMultiLevel"
	 * gives NONE.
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
	 * START is written as "begin" and SEPARATOR as "separate". The enum names differ from the
	 * stored strings, so the literals, not the constant names, must be kept in sync with the
	 * string-to-enum direction.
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
	 * "date", "dateTime" and "text" are the only accepted values. Other casings such as "datetime"
	 * give NONE.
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
	 * "date" is also a DateMappingType string. The two enums are parsed by separate methods, so
	 * the same text maps to different constants depending on which method the caller chooses.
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
	 * Only "top" and "bot" are accepted. The string "bottom" falls through to NONE.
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
	 * The bottom value is spelled "bot", not "bottom" as in parseVerticalTextAlignment. Writing
	 * "bottom" here would not read back as BOTTOM; it would read as NONE.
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
	 * Only "continue" and "restart" are recognized. A merge attribute with any other text, or none
	 * at all, reads as NONE.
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
	 * AUTO_FIT is written as "autofit", all lowercase. "autoFit" would not be recognized by the
	 * String overload and would read back as NONE.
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
	 * "never" and "overlap" are the only accepted values; null gives NONE.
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
	 * This pair has no NONE value: null and any unrecognized input map to DEFAULT and "default". A
	 * missing or misspelled type attribute therefore reads as a default header or footer rather
	 * than as absent. The string "default" itself needs no branch, because it is the fallback.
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
	 * Only "first" and "even" are tested. Everything else, including null, "odd" and "FIRST",
	 * gives DEFAULT.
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
	 * This type has only a string-to-enum direction in this class. "default" maps to NO_GALLERY
	 * and "any" maps to ALL, while NONE is reserved for null or unrecognized input. So NONE and
	 * NO_GALLERY stay distinguishable. The abbreviated literals must match exactly, e.g.
	 * "custPgNumB", not "custPgNumBottom".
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
		
		return result;
	}
}

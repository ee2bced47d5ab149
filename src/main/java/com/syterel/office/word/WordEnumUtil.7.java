package com.syterel.office.word;
import com.syterel.office.word.math.MathStyle;
import com.syterel.office.word.sections.ChapterSeparatorType;
import com.syterel.office.word.sections.PageBorderDisplayType;
import com.syterel.office.word.sections.PageBorderOffset;
import com.syterel.office.word.sections.PageBorderZOrder;
import com.syterel.office.word.sections.PageOrientation;
import com.syterel.office.word.sections.SectionType;
import com.syterel.office.word.tables.TableStyleConditionalFormattingType;
import com.syterel.office.word.tables.VerticalMergeRevisionType;

// Static helpers that convert between Word enum values and their string forms, in both
// directions, for glossary, proofing, table, page, math and section settings.
public class WordEnumUtil
{

	/**
	 * Only the enum-to-string direction exists for gallery types. Every constant not matched
	 * below, and a null argument, fall through to "none", so adding a constant without a branch
	 * silently writes "none".
	 */
	public static String parseGlossaryDocumentGalleryType(GlossaryDocumentGalleryType type)
	{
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
			// NO_GALLERY is written as "default", not "none". The "none" result is kept for the
			// fall-through case.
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
			// The fall-through string is "none", the same text every other writer here uses for
			// its NONE constant or null.
			return "none";
		}
	}

	/**
	 * Each setting has two overloads named parse..., one per direction, chosen by argument type. A
	 * bare null literal matches both the String and the enum overload, so it does not compile
	 * without a cast.
	 */
	public static ProofStateType parseProofStateType(String proofStateTypeString)
	{
		// The null check comes before equals so a missing attribute yields NONE instead of
		// throwing. Matching is exact and case-sensitive, so "Clean" or " clean" also yields NONE.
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
	 * CLEAN and DIRTY write their own codes. Everything else writes "none".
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
			// Both NONE and null write "none". Reading "none" back matches no branch and gives
			// NONE, so NONE round-trips, but null comes back as NONE, not null.
			return "none";
		}
	}

	/**
	 * Null or any code other than "cont" and "rest" gives NONE.
	 */
	public static VerticalMergeRevisionType parseVerticalMergeRevisionType(String verticalMergeRevisionTypeString)
	{
		if (verticalMergeRevisionTypeString != null && verticalMergeRevisionTypeString.equals("cont"))
		{
			// "cont" maps to VERTICALLY_MERGED_CELL and "rest" to VERTICALLY_SPLIT_CELL. The
			// writer below uses the same pairs, and a change to one side must be mirrored on the
			// other.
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
	 * NONE and null write "none", which the parser above maps back to NONE.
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
	 * Exact, case-sensitive match. Null or any other text gives NONE.
	 */
	public static InsertionBehavior parseInsertionBehavior(String insertionBehaviorString)
	{
		if (insertionBehaviorString != null && insertionBehaviorString.equals("content"))
		{
			return InsertionBehavior.CONTENT;
		}
		else if (insertionBehaviorString != null && insertionBehaviorString.equals("p"))
		{
			// "p" means PARAGRAPH here but PLAIN in parseMathStyle. Each method has its own table,
			// so the same code never crosses between settings.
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
	 * An unknown or null entry type gives NONE, which the writer below turns into "none".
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
			// "speller" maps to AUTO_CORRECT_ENTRY and "toolbar" to
			// AUTO_TEXT_USER_INTERFACE_ENTRY. The codes do not follow the enum names, so both
			// directions must use these same pairs.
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
	 * Exact, case-sensitive match on the four alignments. Null or any other text gives NONE.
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
	 * Only "back" and "front" are recognised. Null or any other text gives NONE.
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

	public static TableStyleConditionalFormattingType parseTableStyleConditionalFormattingType(String tableStyleConditionalFormattingTypeString)
	{
		// The table style codes use "band1"/"band2" and compass corners rather than the enum
		// names. For example, "band2Horz" is EVEN_ROW_STRIPE and "neCell" is TOP_RIGHT_CELL.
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
			// Compass corners map as ne to TOP_RIGHT_CELL, nw to TOP_LEFT_CELL, se to
			// BOTTOM_RIGHT_CELL and sw to BOTTOM_LEFT_CELL. The writer below uses the same pairs.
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
			return TableStyleConditionalFormattingType.NONE;
		}
	}

	/**
	 * This is the inverse of the string parser above, with the same thirteen pairs. Anything else,
	 * including null, writes "none".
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
	 * Codes are case-sensitive, so "B" does not match BOLD and gives NONE.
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
			// "p" here is PLAIN, unrelated to the "p" that parseInsertionBehavior reads as
			// PARAGRAPH.
			return MathStyle.PLAIN;
		}
		else
		{
			return MathStyle.NONE;
		}
	}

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
	 * Exact, case-sensitive match. Null or an unlisted break type gives NONE rather than a default
	 * break.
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
	 * The screen size text is the constant's suffix after "SIZE_", width then height. For example,
	 * SIZE_1024x768 writes "1024x768". Null and NONE write "none".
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
	 * Only the eleven listed resolutions are recognised. Any other text, such as "1366x768", or
	 * null gives NONE instead of an error.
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
	 * Only LANDSCAPE and PORTRAIT have codes. NONE and null write "none".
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
	 * Exact, case-sensitive match. Null or any other text gives NONE.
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
	 * Exact, case-sensitive match on the five separator names. Null or any other text gives NONE.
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
}

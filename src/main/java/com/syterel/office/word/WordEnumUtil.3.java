package com.syterel.office.word;

import com.syterel.office.word.customMarkup.CalendarType;
import com.syterel.office.word.customMarkup.LockingType;
import com.syterel.office.word.fonts.Pitch;
import com.syterel.office.word.footnoteEndnote.EndnotePositioningLocation;
import com.syterel.office.word.footnoteEndnote.RestartNumber;
import com.syterel.office.word.mailMerge.MailMergeDocumentType;
import com.syterel.office.word.mailMerge.MergeFieldMappingType;

/**
 * Converts between enum constants and the string tokens stored in document markup, with one
 * overload for each direction. Each pair must stay exact inverses. If a constant or token is added
 * to only one overload, it reads back as the fallback. Matching uses String.equals, so it is
 * case-sensitive and does not trim whitespace. Null or unrecognised strings never throw. They
 * become the fallback constant, so bad input is lost silently rather than reported.
 */
public class WordEnumUtil {
	
	/**
	 * A null argument is written as "none", the same as NONE. This holds for every enum-to-string
	 * overload in this class.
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
	 * Tokens and constant names differ here: "antsBlack" maps to BLACK_DASHED_LINE and "sparkle"
	 * to SPARKLING_LIGHTS. "none" has no branch of its own. It reaches NONE through the fallback,
	 * as null and unknown text do.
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
	
	public static String parseCombineBrackets(CombineBrackets combineBrackets)
	{
		return combineBrackets == CombineBrackets.ANGLE ? "angle" : 
            combineBrackets == CombineBrackets.CURLY ? "curly" : 
            combineBrackets == CombineBrackets.ROUND ? "round" : 
            combineBrackets == CombineBrackets.SQUARE ? "square" : "none";
	}

	/**
	 * "none" and any unknown bracket text both become NONE, so they are indistinguishable once
	 * parsed.
	 */
	public static CombineBrackets parseCombineBrackets(String value)
	{
		return value != null && value.equals("angle") ? CombineBrackets.ANGLE : 
            value != null && value.equals("curly") ? CombineBrackets.CURLY : 
            value != null && value.equals("round") ? CombineBrackets.ROUND : 
            value != null && value.equals("square") ? CombineBrackets.SQUARE : CombineBrackets.NONE;
	}

	public static RestartNumber parseRestartNumber(String value)
	{
		// EACH_SECTION uses the shortened token "eachSect". The reverse overload must write the
		// same spelling.
		return value != null && value.equals("continuous") ? RestartNumber.CONTINUOUS : 
            value != null && value.equals("eachPage") ? RestartNumber.EACH_PAGE : 
            value != null && value.equals("eachSect") ? RestartNumber.EACH_SECTION : RestartNumber.NONE;
	}

	public static String parseRestartNumber(RestartNumber restartNumber)
	{
		return restartNumber == RestartNumber.CONTINUOUS ? "continuous" : 
            restartNumber == RestartNumber.EACH_PAGE ? "eachPage" : 
            restartNumber == RestartNumber.EACH_SECTION ? "eachSect" : "none";
	}

	public static String parseTextCombinationType(TextCombinationType type)
	{
		// Only LINES has a token. Every other value, including null, is written as "none".
		return type == TextCombinationType.LINES ? "lines" : "none";
	}

	public static TextCombinationType parseTextCombinationType(String value)
	{
		return value != null && value.equals("lines") ? TextCombinationType.LINES : TextCombinationType.NONE;
	}

	public static ZoomType parseZoomType(String value)
	{
		return value != null && value.equals("bestFit") ? ZoomType.BEST_FIT : 
            value != null && value.equals("fullPage") ? ZoomType.FULL_PAGE : 
            value != null && value.equals("textFit") ? ZoomType.TEXT_FIT : ZoomType.NONE;
	}

	public static String parseZoomType(ZoomType zoomType)
	{
		return zoomType == ZoomType.BEST_FIT ? "bestFit" : 
            zoomType == ZoomType.FULL_PAGE ? "fullPage" : 
            zoomType == ZoomType.TEXT_FIT ? "textFit" : "none";
	}

	public static DocumentProtectionType parseDocumentProtectionType(String value)
	{
		// Only the four listed protection tokens are recognised. Any other text becomes NONE.
		return value != null && value.equals("comments") ? DocumentProtectionType.COMMENTS : 
            value != null && value.equals("forms") ? DocumentProtectionType.FORMS : 
            value != null && value.equals("readOnly") ? DocumentProtectionType.READ_ONLY : 
            value != null && value.equals("trackedChanges") ? DocumentProtectionType.TRACKED_CHANGES : 
            DocumentProtectionType.NONE;
	}	

	public static String parseDocumentProtectionType(DocumentProtectionType documentProtectionType)
	{
		return documentProtectionType == DocumentProtectionType.COMMENTS ? "comments" : 
            documentProtectionType == DocumentProtectionType.FORMS ? "forms" : 
            documentProtectionType == DocumentProtectionType.READ_ONLY ? "readOnly" : 
            documentProtectionType == DocumentProtectionType.TRACKED_CHANGES ? "trackedChanges" : "none";
	}

	/**
	 * AES is stored as "rsaAES" and ANY as "rsaFull". Any other text, including a token in
	 * different case, becomes NONE.
	 */
	public static CryptographicProviderType parseCryptographicProviderType(String value)
	{
		return value != null && value.equals("rsaAES") ? CryptographicProviderType.AES : 
            value != null && value.equals("rsaFull") ? CryptographicProviderType.ANY : 
            CryptographicProviderType.NONE;
	}

	public static String parseCryptographicProviderType(CryptographicProviderType cryptographicProviderType)
	{
		return cryptographicProviderType == CryptographicProviderType.AES ? "rsaAES" : 
            cryptographicProviderType == CryptographicProviderType.ANY ? "rsaFull" : "none";
	}

	/**
	 * Only "typeAny" is recognised. Everything else, including null, becomes NONE.
	 */
	public static CryptographicAlgorithmType parseCryptographicAlgorithmType(String value)
	{
		return value != null && value.equals("typeAny") ? CryptographicAlgorithmType.ANY : CryptographicAlgorithmType.NONE;
	}

	public static String parseCryptographicAlgorithmType(CryptographicAlgorithmType cryptographicAlgorithmType)
	{
		return cryptographicAlgorithmType == CryptographicAlgorithmType.ANY ? "typeAny" : "none";
	}

	/**
	 * Only "hash" maps to HASHING. All other input becomes NONE.
	 */
	public static CryptographicAlgorithmClass parseCryptographicAlgorithmClass(String value)
	{
		return value != null && value.equals("hash") ? CryptographicAlgorithmClass.HASHING : CryptographicAlgorithmClass.NONE;
	}

	public static String parseCryptographicAlgorithmClass(CryptographicAlgorithmClass cryptographicAlgorithmClass)
	{
		return cryptographicAlgorithmClass == CryptographicAlgorithmClass.HASHING ? "hash" : "none";
	}

	/**
	 * Accepts only the twelve tokens listed. "background1", "background2", "text1" and "text2" are
	 * valid for ThemeColor but yield NONE here.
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
	 * Accepts the same tokens as parseThemeColorReference plus background1/2 and text1/2. The two
	 * enums must not be swapped, or those four values are lost.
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

	public static String parseBreakClear(BreakClear clear)
	{
		return clear == BreakClear.ALL ? "all" : 
            clear == BreakClear.LEFT ? "left" : 
            clear == BreakClear.RIGHT ? "right" : "none";
	}

	public static BreakClear parseBreakClear(String value)
	{
		return value != null && value.equals("all") ? BreakClear.ALL : 
            value != null && value.equals("left") ? BreakClear.LEFT : 
            value != null && value.equals("right") ? BreakClear.RIGHT : BreakClear.NONE;
	}

	/**
	 * LINE is written as "textWrapping", not "line". The string overload must keep the same
	 * pairing.
	 */
	public static String parseBreakType(BreakType type)
	{
		return type == BreakType.COLUMN ? "column" : 
            type == BreakType.PAGE ? "page" :
            type == BreakType.LINE ? "textWrapping" : "none";
	}

	public static BreakType parseBreakType(String value)
	{
		return value != null && value.equals("column") ? BreakType.COLUMN : 
            value != null && value.equals("page") ? BreakType.PAGE :
            value != null && value.equals("textWrapping") ? BreakType.LINE : BreakType.NONE;
	}

	public static EndnotePositioningLocation parseEndnotePositioningLocation(String value)
	{
		// The tokens are shortened forms: "docEnd" maps to END_OF_DOCUMENT and "sectEnd" to
		// END_OF_SECTION.
		return value != null && value.equals("docEnd") ? EndnotePositioningLocation.END_OF_DOCUMENT : 
            value != null && value.equals("sectEnd") ? EndnotePositioningLocation.END_OF_SECTION : EndnotePositioningLocation.NONE;
	}

	public static String parseEndnotePositioningLocation(EndnotePositioningLocation endnotePositioningLocation)
	{
		return endnotePositioningLocation == EndnotePositioningLocation.END_OF_DOCUMENT ? "docEnd" : 
            endnotePositioningLocation == EndnotePositioningLocation.END_OF_SECTION ? "sectEnd" : "none";
	}

	/**
	 * The token "null" is literal text that maps to NOT_MAPPED. A Java null argument does not
	 * match it and yields NONE.
	 */
	public static MergeFieldMappingType parseMergeFieldMappingType(String value)
	{
		return value != null && value.equals("dbColumn") ? MergeFieldMappingType.DB_COLUMN : 
            value != null && value.equals("null") ? MergeFieldMappingType.NOT_MAPPED : MergeFieldMappingType.NONE;
	}

	/**
	 * NOT_MAPPED is written as the four-character text "null", not as an absent value. It
	 * therefore reads back through the string overload as NOT_MAPPED.
	 */
	public static String parseMergeFieldMappingType(MergeFieldMappingType mergeFieldMappingType)
	{
		return mergeFieldMappingType == MergeFieldMappingType.DB_COLUMN ? "dbColumn" : 
            mergeFieldMappingType == MergeFieldMappingType.NOT_MAPPED ? "null" : "none";
	}

	public static MailMergeDocumentType parseMailMergeDocumentType(String value)
	{
		// Several tokens are plural ("envelopes", "formLetters", "mailingLabels") while the
		// constants are singular. Both overloads must use the plural text.
		return (value != null && value.equals("catalog")) ? MailMergeDocumentType.CATALOG : 
            (value != null && value.equals("email")) ? MailMergeDocumentType.EMAIL : 
            (value != null && value.equals("envelopes")) ? MailMergeDocumentType.ENVELOPE : 
            (value != null && value.equals("fax")) ? MailMergeDocumentType.FAX : 
            (value != null && value.equals("formLetters")) ? MailMergeDocumentType.FORM_LETTER : 
            (value != null && value.equals("mailingLabels")) ? MailMergeDocumentType.MAILING_LABEL : MailMergeDocumentType.NONE;
	}

	public static String parseMailMergeDocumentType(MailMergeDocumentType mailDocumentType)
	{
		return mailDocumentType == MailMergeDocumentType.CATALOG ? "catalog" : 
            mailDocumentType == MailMergeDocumentType.EMAIL ? "email" : 
            mailDocumentType == MailMergeDocumentType.ENVELOPE ? "envelopes" : 
            mailDocumentType == MailMergeDocumentType.FAX ? "fax" : 
            mailDocumentType == MailMergeDocumentType.FORM_LETTER ? "formLetters" : 
            mailDocumentType == MailMergeDocumentType.MAILING_LABEL ? "mailingLabels" : "none";
	}

	public static LockingType parseLockingType(String value)
	{
		// "sdtContentLocked" maps to STRUCTURED_DOCUMENT_TAG_AND_CONTENT and "sdtLocked" to
		// STRUCTURED_DOCUMENT_TAG. Because every test is an exact match, the shared "Locked"
		// suffix causes no overlap.
		return value != null && value.equals("contentLocked") ? LockingType.CONTENT : 
            value != null && value.equals("sdtContentLocked") ? LockingType.STRUCTURED_DOCUMENT_TAG_AND_CONTENT : 
            value != null && value.equals("sdtLocked") ? LockingType.STRUCTURED_DOCUMENT_TAG : 
            value != null && value.equals("unlocked") ? LockingType.UNLOCKED : LockingType.NONE;
	}

	public static String parseLockingType(LockingType type)
	{
		return type == LockingType.CONTENT ? "contentLocked" : 
            type == LockingType.STRUCTURED_DOCUMENT_TAG_AND_CONTENT ? "sdtContentLocked" : 
            type == LockingType.STRUCTURED_DOCUMENT_TAG ? "sdtLocked" : 
            type == LockingType.UNLOCKED ? "unlocked" : "none";
	}

	public static CalendarType parseCalendarType(String value)
	{
		// The tokens do not follow the constant names. "japan", "korea" and "saka" map to the era
		// constants, and the "Xlit" tokens map to the transliterated Gregorian constants.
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
	 * "default" is a real token mapped to Pitch.DEFAULT. It is distinct from NONE, which is used
	 * for null and unknown text.
	 */
	public static Pitch parsePitch(String value)
	{
		return value != null && value.equals("default") ? Pitch.DEFAULT : 
            value != null && value.equals("fixed") ? Pitch.FIXED : 
            value != null && value.equals("variable") ? Pitch.VARIABLE : Pitch.NONE;
	}

	public static String parsePitch(Pitch pitch)
	{
		return pitch == Pitch.DEFAULT ? "default" : 
            pitch == Pitch.FIXED ? "fixed" : 
            pitch == Pitch.VARIABLE ? "variable" : "none";
	}

	/**
	 * This enum has no NONE branch. A null argument, or any constant other than CENTER and RIGHT,
	 * is written as "left".
	 */
	public static String parseAbsolutePositionTabAlignment(AbsolutePositionTabAlignment absolutePositionTabAlignment)
	{
		return absolutePositionTabAlignment == AbsolutePositionTabAlignment.CENTER ? "center" : 
            absolutePositionTabAlignment == AbsolutePositionTabAlignment.RIGHT ? "right" : "left";
	}

	/**
	 * Null or unrecognised text falls back to LEFT. So "left" needs no check of its own, and LEFT
	 * still round-trips.
	 */
	public static AbsolutePositionTabAlignment parseAbsolutePositionTabAlignment(String value)
	{
		return value != null && value.equals("center") ? AbsolutePositionTabAlignment.CENTER : 
            value != null && value.equals("right") ? AbsolutePositionTabAlignment.RIGHT : AbsolutePositionTabAlignment.LEFT;
	}

	public static AbsolutePositionTabLeader parseAbsolutePositionTabLeader(String value)
	{
		// "middleDot" maps to CENTERED_DOT. Unlike TabLeaderCharacter, "heavy" is not recognised
		// here and becomes NONE.
		return value != null && value.equals("dot") ? AbsolutePositionTabLeader.DOT : 
            value != null && value.equals("hyphen") ? AbsolutePositionTabLeader.HYPHEN : 
            value != null && value.equals("underscore") ? AbsolutePositionTabLeader.UNDERSCORE : 
            value != null && value.equals("middleDot") ? AbsolutePositionTabLeader.CENTERED_DOT : AbsolutePositionTabLeader.NONE;
	}

	public static String parseAbsolutePositionTabLeader(AbsolutePositionTabLeader absolutePositionTabLeader)
	{
		return absolutePositionTabLeader == AbsolutePositionTabLeader.DOT ? "dot" : 
            absolutePositionTabLeader == AbsolutePositionTabLeader.HYPHEN ? "hyphen" : 
            absolutePositionTabLeader == AbsolutePositionTabLeader.UNDERSCORE ? "underscore" : 
            absolutePositionTabLeader == AbsolutePositionTabLeader.CENTERED_DOT ? "middleDot" : "none";
	}

	/**
	 * Everything that is not INDENT, including a null argument, is written as "margin".
	 */
	public static String parseAbsolutePositionTabPositioningBase(AbsolutePositionTabPositioningBase absolutePositionTabPositioningBase)
	{
		return absolutePositionTabPositioningBase == AbsolutePositionTabPositioningBase.INDENT ? "indent" : "margin";
	}

	/**
	 * MARGIN is the fallback for null and unknown text, so "margin" reads back correctly without
	 * an explicit match.
	 */
	public static AbsolutePositionTabPositioningBase parseAbsolutePositionTabPositioningBase(String value)
	{
		return value != null && value.equals("indent") ? AbsolutePositionTabPositioningBase.INDENT : AbsolutePositionTabPositioningBase.MARGIN;
	}

	public static String parseTabLeaderCharacter(TabLeaderCharacter tabLeaderCharacter)
	{
		return tabLeaderCharacter == TabLeaderCharacter.DOT ? "dot" : 
            tabLeaderCharacter == TabLeaderCharacter.HYPHEN ? "hyphen" : 
            tabLeaderCharacter == TabLeaderCharacter.UNDERSCORE ? "underscore" : 
            tabLeaderCharacter == TabLeaderCharacter.CENTERED_DOT ? "middleDot" : 
            tabLeaderCharacter == TabLeaderCharacter.HEAVY ? "heavy" : "none";
	}

	/**
	 * Accepts the same tokens as the absolute position tab leader, plus "heavy" for HEAVY.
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
	 * LIST is stored as "num". The order of the tests has no effect, because each one compares
	 * against a distinct constant.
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
}

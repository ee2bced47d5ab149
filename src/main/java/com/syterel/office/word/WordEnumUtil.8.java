package com.syterel.office.word;

// Conversions between the NumberingFormat enum and its string names, in both directions.
public class WordEnumUtil {

	  /**
	   * Enum constants are singletons, so == is enough here. A null argument matches no branch and
	   * returns "none". A bare null literal passed to parseNumberingFormat does not compile,
	   * because both overloads accept it; cast the null to choose one.
	   */
	  public static String parseNumberingFormat(NumberingFormat format) {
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
	        // This string is shorter than the constant name. Keep "decimalEnclosedParen" paired
	        // with this constant here and in the string-to-enum overload.
	        if (format == NumberingFormat.DECIMAL_ENCLOSED_PARANTHESIS) {
	            return "decimalEnclosedParen";
	        }
	        if (format == NumberingFormat.DECIMAL_FULL_WIDTH) {
	            return "decimalFullWidth";
	        }
	        // Alternate forms use a trailing "2" rather than a word, as koreanDigital2 does below.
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
	        // hebrew1 is the numerals form and hebrew2 the alphabet form. Swapping them in one
	        // method only makes the two styles trade places when a value is read back.
	        if (format == NumberingFormat.HEBREW_NUMERALS) {
	            return "hebrew1";
	        }
	        if (format == NumberingFormat.HEBREW_ALPHABET) {
	            return "hebrew2";
	        }
	        // The name is "hex", not the full constant name.
	        if (format == NumberingFormat.HEXADECIMAL) {
	            return "hex";
	        }
	        // The constant name and its string are spelled differently. The string
	        // "hindiConsonants" is what is written and matched.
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

	        // Reached for NONE, for null, and for any constant without a branch above. A new enum
	        // constant left out here is written as "none" instead of failing.
	        return "none";
	    }

	    /**
	     * Matching uses equals, so it is exact and case-sensitive. "decimal" never matches
	     * "decimalZero", and branch order does not matter. Each string must be the same one the
	     * other overload returns for that constant, or a value read back will differ from the one
	     * written.
	     */
	    public static NumberingFormat parseNumberingFormat(String str) {
	        // The null check is repeated on every branch. Removing it from any branch makes a null
	        // argument throw NullPointerException at that equals call instead of falling through
	        // to NONE.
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
	        // Must stay identical to the string written for DECIMAL_ENCLOSED_PARANTHESIS above,
	        // since it does not follow the constant name.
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
	        // hebrew1 reads as numerals and hebrew2 as alphabet, mirroring the enum-to-string
	        // overload.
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
	            // The string spelling differs from the constant name. Matching is on
	            // "hindiConsonants" exactly.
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

	        // Reached for null, the empty string, "none", a different case such as "Decimal", and
	        // any unknown name. An unrecognised value silently becomes NONE rather than raising an
	        // error.
	        return NumberingFormat.NONE;
	    }

}
